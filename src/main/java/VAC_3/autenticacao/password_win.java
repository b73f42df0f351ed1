/*
 * Decides at start-up whether this machine may open the main window. It looks up this machine's
 * MAC in state_vac[3], an array of rows holding a key and a MAC, and a match opens mainWin
 * directly. Otherwise a window asks for a key, which must not appear in any stored row and must
 * pass check_password. A valid key is appended together with this MAC, the whole state array is
 * written back to state.vac and mainWin opens.
 */
package VAC_3.autenticacao;

import VAC_3.interfaceusuario.mainWin;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class password_win implements ActionListener {

    private JFrame main_win;
    private JPanel panel;
    private JLabel[] label;
    private JTextField text_field;
    private JButton[] button;
    private String title_main_win, title_border, cancelar_string;
    private String[] label_string;
    private check_password senha;
    private String msg_senha_invalida;
    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    private InetAddress ip;
    private byte[] mac;
    private String password;
    private Object[] state_vac;
    /**
     * Each row holds a key at index 0 and a MAC string at index 1. old_password_temp is only the
     * enlarged copy made while appending.
     */
    private String[][] old_password, old_password_temp;
    private boolean verif1, verif2;

    public password_win() {
        getMac();
        carregar_data_state();
        verificar_autenticacao();

    }

    private void carregar_data_state() {
        try {
            FileInputStream in = new FileInputStream(state_file);
            ObjectInputStream out = new ObjectInputStream(in);
            state_vac = (Object[]) out.readObject();
            old_password = (String[][]) state_vac[3];
            out.close();
        } catch (Exception e) {
            // Fallback when state.vac is missing or unreadable: a single row of nulls, so no
            // lookup matches. A later save writes this ten-slot array.
            state_vac = new Object[10];
            old_password = new String[1][2];
        }
    }

    private void verificar_autenticacao() {
        verif2 = true;
        try {
            for (int i = 0; i < old_password.length; i++) {

                // getMac is called again for each row. When it returns null, the equals call
                // throws and the catch below treats the machine as not authenticated.
                if (getMac().equals(old_password[i][1])) {
                    verif2 = false;
                    break;
                } else {
                    verif2 = true;
                }
            }
        } catch (Exception e) {
            old_password = new String[1][2];
            verif2 = true;
        }

        // verif2 is false only when some stored row carries this machine's MAC.
        if (verif2 == false) {
            System.out.println("autenticado");
            new mainWin();
        } else {
            System.out.println("nãoo autenticado");
            inicializar_strings();
            inicializar_janela();
            configurar_janela();
        }
    }

    private void inicializar_strings() {
        title_main_win = "Chave de acesso ao software";
        title_border = "Para obter a chave de autenticação entre em contato com a EMPRESA EXEMPLO";
        cancelar_string = "Cancelar";
        label_string = new String[5];
        label_string[0] = "Telefone: ";
        label_string[1] = "00 00 0000-0000";
        label_string[2] = "Chave de autenticação";
        msg_senha_invalida = "Digite uma chave válida!";
    }

    private void inicializar_janela() {
        main_win = new JFrame(title_main_win);
        // Three rows of two cells: the phone label and number, the key label and text field, then
        // cancel and Ok.
        panel = new JPanel(new GridLayout(3, 2));
        text_field = new JTextField();
        button = new JButton[2];
        label = new JLabel[5];
    }

    private void configurar_janela() {
        main_win.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        main_win.setSize(400, 150);
        main_win.setLocation(500, 300);
        main_win.setResizable(false);
        button[0] = new JButton("Ok");
        button[0].addActionListener(this);
        button[0].setActionCommand("Ok");
        button[1] = new JButton(cancelar_string);
        button[1].addActionListener(this);
        button[1].setActionCommand("cancelar");

        label[0] = new JLabel(label_string[0], SwingConstants.RIGHT);
        label[1] = new JLabel(label_string[1], SwingConstants.LEFT);
        label[2] = new JLabel(label_string[2], SwingConstants.CENTER);

        panel.add(label[0]);
        panel.add(label[1]);
        panel.add(label[2]);
        panel.add(text_field);
        panel.add(button[1]);
        panel.add(button[0]);

        panel.setBorder(BorderFactory.createTitledBorder(title_border));
        main_win.add(panel);
        main_win.setVisible(true);
    }

    /**
     * Copies every row into an array one row longer and puts the typed key and this MAC in the
     * last row, so two stored rows become three. The new array goes back into slot 3 and is saved.
     */
    private void prepare_data_to_save() {
        password = text_field.getText();

        int tamanho = old_password.length;
        old_password_temp = new String[tamanho + 1][2];

        for (int i = 0; i < tamanho; i++) {
            old_password_temp[i][0] = old_password[i][0];
            old_password_temp[i][1] = old_password[i][1];
        }
        old_password_temp[tamanho][0] = password;
        old_password_temp[tamanho][1] = getMac();
        old_password = old_password_temp;
        state_vac[3] = old_password;
        save_data_password();
    }

    /**
     * A key already stored in any row is refused, even if it would pass check_password, so a saved
     * key cannot be used again.
     */
    private void analisar_chave() {
        verif1 = false;
        try {
            for (int i = 0; i < old_password.length; i++) {
                if (text_field.getText().equals(old_password[i][0])) {
                    verif1 = true;
                    break;
                }
            }
        } catch (Exception e) {
            verif1 = false;
        }

        if (verif1) {
            JOptionPane.showMessageDialog(main_win, "A chave já foi utilizada!", "Chave inválida", JOptionPane.ERROR_MESSAGE);
        } else {
            senha = new check_password(text_field.getText());
            if (senha.get_validacao() == true) {
                // Saved before the window closes, so the next start finds this MAC and skips the
                // prompt.
                prepare_data_to_save();
                main_win.dispose();
                new mainWin();
            } else {
                JOptionPane.showMessageDialog(main_win, msg_senha_invalida);
            }
        }
    }

    /**
     * Overwrites state.vac with the whole array. Write errors are ignored, and in that case the
     * key is asked for again on the next start.
     */
    private void save_data_password() {
        try {
            FileOutputStream fs = new FileOutputStream(state_file);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(state_vac);
            os.flush();
            os.close();
        } catch (Exception e) {

        }
    }

    /**
     * Takes the hardware address of the interface bound to the local host address and returns it
     * as upper-case hex bytes joined by dashes; for example, bytes 0x00 and 0x1A begin it as
     * "00-1A-". Returns null when the host cannot be resolved or a socket error occurs.
     */
    public String getMac() {
        String mac_string = null;
        try {
            ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            // no interface or no hardware address (e.g. loopback): no MAC available
            if (network == null) {
                return mac_string;
            }
            mac = network.getHardwareAddress();
            if (mac == null) {
                return mac_string;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                // %02X pads each byte to two digits, and no dash is added after the last byte.
                sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
            }
            mac_string = sb.toString();
            return mac_string;
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return mac_string;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Ok".equals(e.getActionCommand())) {
            analisar_chave();
        } else if ("cancelar".equals(e.getActionCommand())) {
            main_win.dispose();
        }
    }
}
