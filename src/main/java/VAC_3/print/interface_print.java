/*
 * Lets the user pick which of three saved simulation results to print, in a small Swing window
 * tied to the parent frame VAC. The constructor first loads the language table and its column from
 * the state file, then reads three serialized result files and an auxiliary save file from the
 * working directory. If no result data loaded, or the auxiliary record lacks slot 1, only an error
 * dialog appears. Otherwise the window is built, and options whose data did not load are disabled.
 * The "next" button builds the printer for the chosen option, while "cancelar" just closes the
 * window; both paths re-enable and show VAC.
 */
package VAC_3.print;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class interface_print implements ActionListener {

    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    private String[][] idioma_string;
    private Object[] state_vac;
    private int idioma_col;
    private String cancelar_string;
    private String title_main_win;
    private String calc_cg_string;
    private String cargas_def_string;
    private String cg_def_string;
    private String calc_cg_tool_tip;
    private String cargas_def_tool_tip;
    private String cg_def_tool_tip;
    private String title1_string;
    private String title2_string;
    private String msg_dialog_continuar;
    private String msg_executar_sim;
    private String print_string;
    private JFrame VAC;
    private JFrame print_win;
    private JPanel print_panel;
    private JRadioButton[] tipos_sim;
    private JButton next;
    private JButton cancelar;
    private JLabel[] label_aux;
    final String cg_file_temp = System.getProperty("user.dir").replace("\\", "//") + "/cg.vtemp";
    final String manual_file_temp = System.getProperty("user.dir").replace("\\", "//") + "/manual.vtemp";
    final String cargas_def_file_temp = System.getProperty("user.dir").replace("\\", "//") + "/cargas_def.vtemp";
    private Object[][] data_temp;
    private Object[] data_aux_temp;
    private Object[][] data_amortecedores_temp;
    private Object[][] data_amortecedores_temp2;
    private Object[] data_cg_temp2;
    private Object[] data_aux_temp2;
    private Object[] data_aux_temp3;
    private Object[][] data_cargas_definidas_temp;
    private Object[][] data_amortecedores_temp3;
    private Object[] data_aux_save;
    final String aux_temp = System.getProperty("user.dir").replace("\\", "//") + "/data_aux.vtemp";
    private boolean verif;
    private print_memoria_calculo print_cg;
    private print_memoria_calculo_cg_definido print_cg_definido;
    private print_memoria_calculo_carga_definida print_cg_cargas_definidas;

    public interface_print(JFrame VAC) {
        this.VAC = VAC;
        carregar_data_language();
        // Without a language table no text can be looked up, so construction ends here with no
        // window and VAC left untouched.
        if (idioma_string == null) return;
        inicializar_strings();
        look_file_temp();
    }

    private void look_file_temp() {
        carregar_data_cg_indefinido();
        carregar_data_carga_definida();
        carregar_data_cg_definido();
        load_data_aux_save();
        verif = false;
        // Any one of the three damper arrays is enough to offer printing; each is non-null only if
        // every read before it in its file also succeeded.
        if (data_amortecedores_temp == null ? false : true) {
            verif = true;
        }
        if (data_amortecedores_temp2 == null ? false : true) {
            verif = true;
        }
        if (data_amortecedores_temp3 == null ? false : true) {
            verif = true;
        }
        // This overrides the checks above: when the auxiliary file could not be read, the fallback
        // array from load_data_aux_save has slot 1 null, so the error dialog is always shown.
        if (data_aux_save[1] == null) {
            verif = false;
        }
        if (!verif) {
            JOptionPane.showMessageDialog(VAC, msg_executar_sim, "Erro", JOptionPane.ERROR_MESSAGE);
        } else {
            inicializar_variaveis();
            configurar_janela();
            configurar_jradiobutton();
        }
    }

    private void load_data_aux_save() {
        // Any failure, including a missing file or a record that is not an Object[], is replaced
        // by a ten-slot array holding 0 in slot 0 and nulls elsewhere.
        try (FileInputStream in = new FileInputStream(aux_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            data_aux_save = (Object[]) out.readObject();
            out.close();
        } catch (Exception e) {
            data_aux_save = new Object[10];
            data_aux_save[0] = 0;
        }
    }

    private void carregar_data_language() {
        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);
            // A failure here is shown and leaves idioma_string null, so the constructor stops
            // before inicializar_strings indexes the table.
            state_vac = (Object[]) out.readObject();
            prepare_data_loaded();
            out.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_loaded() {
        // Slot 0 holds the texts indexed by message row and language column; slot 1 holds the
        // column to use. A bad cast throws inside the try of carregar_data_language and is
        // reported there.
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (Integer) state_vac[1];
    }

    private void inicializar_strings() {
        // Every text is read at a fixed row in the chosen column, so the table needs at least 150
        // rows and more than idioma_col columns; an index error here is not caught and escapes the
        // constructor.
        cancelar_string = idioma_string[14][idioma_col];
        title_main_win = idioma_string[129][idioma_col];
        calc_cg_string = idioma_string[114][idioma_col];
        cargas_def_string = idioma_string[115][idioma_col];
        cg_def_string = idioma_string[116][idioma_col];
        calc_cg_tool_tip = idioma_string[117][idioma_col];
        cargas_def_tool_tip = idioma_string[118][idioma_col];
        cg_def_tool_tip = idioma_string[119][idioma_col];
        title1_string = idioma_string[131][idioma_col];
        title2_string = idioma_string[132][idioma_col];
        msg_dialog_continuar = idioma_string[122][idioma_col];
        print_string = idioma_string[130][idioma_col];
        msg_executar_sim = idioma_string[149][idioma_col];

    }

    private void carregar_data_cg_indefinido() {
        try (FileInputStream in = new FileInputStream(cg_file_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            // Reads must follow the order in which the file was written. If a later read fails,
            // the earlier fields keep their values and the damper array stays null, which disables
            // option 0.
            data_temp = (Object[][]) out.readObject();
            data_aux_temp = (Object[]) out.readObject();
            data_amortecedores_temp = (Object[][]) out.readObject();
            out.close();
        } catch (Exception e) {
            // Unlike the other two loaders, a failure here re-enables the parent frame.
            VAC.setEnabled(true);
        }
    }

    private void carregar_data_cg_definido() {
        // Failures are ignored, leaving data_amortecedores_temp2 null so option 2 is disabled.
        try (FileInputStream in = new FileInputStream(manual_file_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            data_cg_temp2 = (Object[]) out.readObject();
            data_aux_temp2 = (Object[]) out.readObject();
            data_amortecedores_temp2 = (Object[][]) out.readObject();
            out.close();
        } catch (Exception e) {
        }
    }

    private void carregar_data_carga_definida() {
        try (FileInputStream in = new FileInputStream(cargas_def_file_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            // Lembrar que a ordem dos objetos a serem lidos deve ser
            // a mesma ordem como foram escritos
            data_aux_temp3 = (Object[]) out.readObject();
            data_cargas_definidas_temp = (Object[][]) out.readObject();
            data_amortecedores_temp3 = (Object[][]) out.readObject();
            out.close();
        } catch (Exception e) {
        }
    }

    private void inicializar_variaveis() {
        print_win = new JFrame(title_main_win);
        // Five rows of two cells, filled row by row in configurar_janela: the two titles, each
        // radio button beside a blank label, then cancel and next.
        print_panel = new JPanel(new GridLayout(5, 2));
        tipos_sim = new JRadioButton[3];
        next = new JButton(print_string);
        cancelar = new JButton(cancelar_string);
        label_aux = new JLabel[5];
    }

    private void configurar_janela() {
        print_win.setLocation(500, 230);
        print_win.setSize(400, 210);
        print_win.setResizable(false);
        print_win.addWindowListener(new listenerJanelaSecundaria(VAC, print_win));
        // With language column 2 the window is widened from 400 to 520 pixels; the height stays
        // 210.
        if (idioma_col == 2) {
            print_win.setSize(520, 210);
        }
        print_panel.setBorder(BorderFactory.createRaisedBevelBorder());
        tipos_sim[0] = new JRadioButton(calc_cg_string);
        tipos_sim[0].setToolTipText(calc_cg_tool_tip);
        tipos_sim[1] = new JRadioButton(cargas_def_string);
        tipos_sim[1].setToolTipText(cargas_def_tool_tip);
        tipos_sim[2] = new JRadioButton(cg_def_string);
        tipos_sim[2].setToolTipText(cg_def_tool_tip);
        // Adiciobando os listeners para os JRadiobuttons
        tipos_sim[0].addKeyListener(new radiobuttons_key_listener(tipos_sim[0]));
        tipos_sim[1].addKeyListener(new radiobuttons_key_listener(tipos_sim[1]));
        tipos_sim[2].addKeyListener(new radiobuttons_key_listener(tipos_sim[2]));
        // The group keeps at most one option selected. None is selected at first, which sends
        // analisar_opcoes to its error dialog until the user chooses one.
        ButtonGroup group = new ButtonGroup();
        group.add(tipos_sim[0]);
        group.add(tipos_sim[1]);
        group.add(tipos_sim[2]);
        // Configuranto os botões e seus listener
        next.setMnemonic(KeyEvent.VK_A);
        next.addActionListener(this);
        // These command strings must match the ones compared in actionPerformed.
        next.setActionCommand("next");
        next.addKeyListener(new buttons_key_listener(next));
        cancelar.setMnemonic(KeyEvent.VK_C);
        cancelar.addActionListener(this);
        cancelar.setActionCommand("cancelar");
        cancelar.addKeyListener(new buttons_key_listener(cancelar));
        label_aux[0] = new JLabel(title1_string, SwingConstants.RIGHT);
        label_aux[1] = new JLabel(title2_string, SwingConstants.LEFT);
        label_aux[2] = new JLabel("");
        label_aux[3] = new JLabel("");
        label_aux[4] = new JLabel("");
        print_panel.add(label_aux[0]);
        print_panel.add(label_aux[1]);
        print_panel.add(tipos_sim[0]);
        print_panel.add(label_aux[2]);
        print_panel.add(tipos_sim[1]);
        print_panel.add(label_aux[3]);
        print_panel.add(tipos_sim[2]);
        print_panel.add(label_aux[4]);
        print_panel.add(cancelar);
        print_panel.add(next);
        print_win.add(print_panel);
        print_win.setVisible(true);
    }

    private void configurar_jradiobutton() {
        // The button-to-file mapping differs from the load order: option 0 uses cg.vtemp, option 2
        // uses manual.vtemp and option 1 uses cargas_def.vtemp. A disabled button cannot be
        // selected, so analisar_opcoes only reaches options whose data loaded.
        if (data_amortecedores_temp == null) {
            tipos_sim[0].setEnabled(false);
        }
        if (data_amortecedores_temp2 == null) {
            tipos_sim[2].setEnabled(false);
        }
        if (data_amortecedores_temp3 == null) {
            tipos_sim[1].setEnabled(false);
        }
    }

    private void analisar_opcoes() {
        verif = false;
        // Each selected option constructs its printer class, then closes this window and gives
        // control back to VAC. When nothing is selected the window stays open behind the error
        // dialog.
        if (tipos_sim[0].isSelected()) {
            new print_mem_calc();
            print_win.dispose();
            VAC.setEnabled(true);
            VAC.setVisible(true);
        } else if (tipos_sim[1].isSelected()) {            
            print_cg_cargas_definidas = new print_memoria_calculo_carga_definida();            
            print_win.dispose();
            VAC.setEnabled(true);
            VAC.setVisible(true);
        } else if (tipos_sim[2].isSelected()) {
            print_cg_definido = new print_memoria_calculo_cg_definido();            
            print_win.dispose();
            VAC.setEnabled(true);
            VAC.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(print_win, msg_dialog_continuar, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the two commands set in configurar_janela are handled; any other command is
        // ignored.
        if ("next".equals(e.getActionCommand())) {
            analisar_opcoes();
        } else if ("cancelar".equals(e.getActionCommand())) {
            print_win.dispose();
            VAC.setEnabled(true);
            VAC.setVisible(true);
        }
    }
    
    /**
     * Runs the window alone, with an empty frame standing in for VAC; that frame is first shown
     * when printing or cancelling calls setVisible, and closing it ends the program.
     */
    public static void main(String[] args) {
        try {
            // On platforms without this look and feel the exception is printed and the default
            // look is kept.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");     
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        JFrame t = new JFrame();
        t.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        new interface_print(t);
    }
}
