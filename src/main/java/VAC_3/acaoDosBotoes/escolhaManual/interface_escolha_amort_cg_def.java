/*
 * Collects a total mass and the X and Y coordinates of a centre of gravity in a small
 * always-on-top window. It checks the values, stores them in manual.vtemp and opens the next step,
 * escolheFamiliaCGdef. Labels come from the language table in state.vac, and values saved by an
 * earlier run are loaded back into the fields. The constructor order matters: the labels need the
 * strings, and the saved data must load after build_win because build_win resets the values to
 * zeros. Advancing first resets slot 0 of data_aux.vtemp, then validates and saves; cancelling
 * re-enables the main window and discards this one.
 */
package VAC_3.acaoDosBotoes.escolhaManual;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class interface_escolha_amort_cg_def implements ActionListener {

    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    private String[][] idioma_string;
    private Object[] state_vac;
    private int idioma_col;
    private String title_main_win, Mtot_string, x_cg_string,
            y_cg_string, avancar_string, cancelar_string,
            msg_massa_invalida, msg_coord_x_invalida,
            msg_coord_y_invalida, msg_impossivel_continuar;
    private JFrame VAC, def_win;
    private JPanel def_panel;
    private JTextField Mtot_text_field, xcg_text_field, ycg_text_field;
    private JLabel Mtot_label, xcg_label, ycg_label;
    private JButton next, back;
    private int c;
    private double[] dados_cg;
    private Object[][] data_amortecedores_temp;
    /**
     * data_cg[0] holds the three-value array of mass, X and Y, and data_aux_temp2[0] holds the
     * value of c.
     */
    private Object[] data_cg, data_aux_temp2, data_aux_save;
    /**
     * manual.vtemp holds three objects in a fixed order: data_cg, data_aux_temp2,
     * data_amortecedores_temp. Readers must use the same order.
     */
    final String destino = System.getProperty("user.dir").replace("\\", "//") + "/manual.vtemp";
    final String aux_temp = System.getProperty("user.dir").replace("\\", "//") + "/data_aux.vtemp";
    private escolheFamiliaCGdef fam;

    public interface_escolha_amort_cg_def(JFrame VAC, int c) {
        this.VAC = VAC;
        // Preallocated so that a missing manual.vtemp still leaves slots for analisa_dados to
        // fill.
        data_cg = new Object[1];
        data_aux_temp2 = new Object[5];
        carregar_data_language();
        // Without the language table no label can be built, so the window is never shown.
        if (idioma_string == null) return;
        inicializar_strings();
        build_win();
        addWidgets_def();
        carregar_data_cg();
        // Assigned after carregar_data_cg so that the argument replaces any value restored from
        // the file.
        this.c = c;
        configurar_interface_cg();
    }

    public interface_escolha_amort_cg_def(JFrame VAC) {
        this.VAC = VAC;
        carregar_data_language();
        // This constructor re-enables the main frame here, so the user is not left facing a
        // disabled window when state.vac cannot be read.
        if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();
        build_win();
        addWidgets_def();
        // Here c keeps the value read from the file, or 0 if the file could not be read. data_cg
        // is still null at this point, and the catch in carregar_data_cg creates it.
        carregar_data_cg();
        configurar_interface_cg();
    }

    /**
     * Reads the array in data_aux.vtemp, or starts a fresh ten-slot array when the file is missing
     * or unreadable. It then sets slot 0 to 0 and writes the whole array back, so the other slots
     * survive. Write failures are ignored.
     */
    private void save_data_aux_save() {
        try {
            FileInputStream in = new FileInputStream(aux_temp);
            ObjectInputStream out = new ObjectInputStream(in);
            data_aux_save = (Object[]) out.readObject();
            out.close();
        } catch (Exception e) {
            data_aux_save = new Object[10];
        }

        try {
            data_aux_save[0] = 0;
            FileOutputStream fs = new FileOutputStream(aux_temp);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(data_aux_save);
            os.flush();
            os.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the three objects in the order carregar_data_cg reads them. Any I/O failure is
     * silently ignored, so the next step still opens.
     */
    private void save_data_cg() {
        try {
            FileOutputStream fs = new FileOutputStream(destino);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(data_cg);
            os.writeObject(data_aux_temp2);
            os.writeObject(data_amortecedores_temp);
            os.flush();
            os.close();
        } catch (Exception e) {
        }
    }

    private void carregar_data_cg() {
        try {
            FileInputStream in = new FileInputStream(destino);
            ObjectInputStream out = new ObjectInputStream(in);
            data_cg = (Object[]) out.readObject();
            data_aux_temp2 = (Object[]) out.readObject();
            data_amortecedores_temp = (Object[][]) out.readObject();
            out.close();
            // dados_cg now refers to the stored array itself, so later edits change data_cg[0]
            // too.
            dados_cg = (double[]) data_cg[0];
            c = (int) data_aux_temp2[0];
        } catch (Exception e) {
            // On a missing or corrupt file only null arrays are replaced; anything read before the
            // failure stays.
            if (data_cg == null) { data_cg = new Object[1]; }
            if (data_aux_temp2 == null) { data_aux_temp2 = new Object[5]; }
        }
    }

    private void carregar_data_language() {
        try {
            FileInputStream in = new FileInputStream(state_file);
            ObjectInputStream out = new ObjectInputStream(in);
            state_vac = (Object[]) out.readObject();
            prepare_data_loaded();
            out.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_loaded() {
        // state_vac[0] is the table of strings, indexed by message and then by language column.
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (int) state_vac[1];
    }

    private void inicializar_strings() {
        title_main_win = idioma_string[50][idioma_col];
        Mtot_string = idioma_string[96][idioma_col];
        x_cg_string = idioma_string[97][idioma_col];
        // The Y label and message are derived from the X ones by replacing every capital X; for
        // example "Coordenada X" becomes "Coordenada Y".
        y_cg_string = x_cg_string.replace("X", "Y");
        avancar_string = idioma_string[15][idioma_col];
        cancelar_string = idioma_string[14][idioma_col];
        msg_massa_invalida = idioma_string[93][idioma_col];
        msg_coord_x_invalida = idioma_string[98][idioma_col];
        msg_coord_y_invalida = msg_coord_x_invalida.replace("X", "Y");
        msg_impossivel_continuar = idioma_string[99][idioma_col];
    }

    private void configurar_interface_cg() {
        try {
            // A zero mass is taken to mean that nothing was saved, because build_win starts all
            // three values at zero. Any exception, such as a null stored array, just leaves the
            // fields empty.
            if (0. != dados_cg[0]) {
                Mtot_text_field.setText("" + dados_cg[0]);
                xcg_text_field.setText("" + dados_cg[1]);
                ycg_text_field.setText("" + dados_cg[2]);
            }
        } catch (Exception e) {
        }
    }

    private void build_win() {
        // Starts at zeros; carregar_data_cg may replace this array afterwards.
        dados_cg = new double[3];
        def_win = new JFrame(title_main_win);
        def_panel = new JPanel(new GridLayout(4, 2));
        // The mass field accepts only digits and dots, so a minus sign cannot be typed there; the
        // coordinate fields also accept "-". Text like "1.2.3" or an empty field still reaches
        // analisa_dados and fails to parse.
        Mtot_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890."), "", 20);
        xcg_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "", 20);
        ycg_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "", 20);
        Mtot_label = new JLabel(Mtot_string, SwingConstants.CENTER);
        xcg_label = new JLabel(x_cg_string, SwingConstants.CENTER);
        ycg_label = new JLabel(y_cg_string, SwingConstants.CENTER);
        next = new JButton(avancar_string);
        back = new JButton(cancelar_string);
    }

    private void addWidgets_def() {
        def_win.setSize(350, 170);
        def_win.setLocation(470, 200);
        def_win.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        def_win.setResizable(false);
        def_win.setAlwaysOnTop(true);
        def_win.addWindowListener(new listenerJanelaSecundaria(VAC, def_win));
        Mtot_text_field.addKeyListener(new text_field_key_listener(Mtot_text_field));
        xcg_text_field.addKeyListener(new text_field_key_listener(xcg_text_field));
        ycg_text_field.addKeyListener(new text_field_key_listener(ycg_text_field));
        Mtot_label.setBorder(BorderFactory.createEtchedBorder());
        xcg_label.setBorder(BorderFactory.createEtchedBorder());
        ycg_label.setBorder(BorderFactory.createEtchedBorder());
        // Alt+A triggers advance and Alt+C triggers cancel.
        next.setMnemonic(KeyEvent.VK_A);
        next.addActionListener(this);
        next.setActionCommand("next");
        next.addKeyListener(new buttons_key_listener(next));
        back.setMnemonic(KeyEvent.VK_C);
        back.addActionListener(this);
        back.setActionCommand("back");
        back.addKeyListener(new buttons_key_listener(back));
        //TextFields
        def_panel.add(Mtot_label);
        def_panel.add(Mtot_text_field);

        def_panel.add(xcg_label);
        def_panel.add(xcg_text_field);

        def_panel.add(ycg_label);
        def_panel.add(ycg_text_field);
        //buttons
        def_panel.add(back);
        def_panel.add(next);
        def_win.add(def_panel);
        def_win.setVisible(true);
    }

    /**
     * Parses the three fields independently, so one press can show up to three error dialogs.
     * count becomes 1 on any failure and blocks the save, but values that did parse are still
     * written into dados_cg.
     */
    private void analisa_dados() {
        int count = 0;
        try {
            dados_cg[0] = Double.parseDouble(Mtot_text_field.getText());
            // Negative masses are rejected; zero passes.
            if (dados_cg[0] < 0) {
                JOptionPane.showMessageDialog(def_win, msg_massa_invalida, "Erro", JOptionPane.ERROR_MESSAGE);
                count = 1;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(def_win, msg_massa_invalida, "Erro", JOptionPane.ERROR_MESSAGE);
            count = 1;
        }

        try {
            dados_cg[1] = Double.parseDouble(xcg_text_field.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(def_win, msg_coord_x_invalida + "\n" + msg_impossivel_continuar, "Erro", JOptionPane.ERROR_MESSAGE);
            count = 1;
        }

        try {
            dados_cg[2] = Double.parseDouble(ycg_text_field.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(def_win, msg_coord_y_invalida + "\n" + msg_impossivel_continuar, "Erro", JOptionPane.ERROR_MESSAGE);
            count = 1;
        }

        if (0 == count) {
            // The window is hidden rather than disposed, and it is passed on to
            // escolheFamiliaCGdef.
            def_win.setVisible(false);
            data_cg[0] = dados_cg;
            data_aux_temp2[0] = c;
            // Saved before the next window opens, so reopening this dialog restores the same
            // values.
            save_data_cg();
            fam = new escolheFamiliaCGdef(VAC, def_win, dados_cg, c);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("next".equals(e.getActionCommand())) {
            // Runs before validation, so slot 0 of data_aux.vtemp is reset even when the input is
            // rejected.
            save_data_aux_save();
            analisa_dados();
        } else if ("back".equals(e.getActionCommand())) {
            VAC.setEnabled(true);
            def_win.dispose();
        }
    }
}
