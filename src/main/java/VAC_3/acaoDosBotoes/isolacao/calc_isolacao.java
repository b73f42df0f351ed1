/*
 * Keeps a table of up to 100 rows, each holding a frequency in hertz, the same frequency in RPM
 * and a value computed by FNIso from the hertz value, Mtot, deslocamento_cg and F, and shows it in
 * a Swing window over a parent frame. Language strings come from state.vac and the table data from
 * isol.vtemp, an array of slots in which row S-1 holds this table beside a double[4] of Mtot,
 * deslocamento_cg, F and Npt. Each change in row count builds a new data_isol array and rebuilds
 * every window through new_table, so Npt must match the number of rows. actionPerformed routes the
 * commands of the buttons and menu items, and exiting hands control back to the parent frame,
 * asking to save while save_verif is false.
 */
package VAC_3.acaoDosBotoes.isolacao;

import VAC_3.TabelModel.IsolacaoTabelaModel;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.keylisteners.text_field_key_listener_isolacao;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapter;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class calc_isolacao implements ActionListener, KeyListener, WindowListener {

    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    // Variaveis do objecto
    private String[][] idioma_string;
    /**
     * Read from state_file; element 0 is the String[][] language table and element 1 the Integer
     * column chosen in it.
     */
    private Object state_vac[];
    private int idioma_col;
    private String opcoes_tabela_string;
    private String voltar_string;
    private String add_line_string;
    private String del_last_line_string;
    private String del_mid_line_string;
    private String clean_table_string;
    private String imprimir_string;
    private String add_calculo_isolacao_string;
    private String guardar_dados_sim_string;
    private String title_main_win;
    private String numero_simulacao;
    private String maximo_string;
    private String minimo_string;
    private String informacao_string;
    private String numero_minimo_simulacao;
    private String cancelar_string;
    private String title_del_line_win;
    private String line_string;
    private String choose_point_between_1;
    private String escolha_opcao_freq_string;
    private String freq_invalida_string;
    private String escolha_freq_vibracao_string;
    private String title_freq_vib_win;
    private String calcular_isolacao_string;
    private String freq_string;
    private String msg_data_saved_string;
    private String title_dialog_win;
    private String msgm_save_data_before_exit;
    private String title_main_win_exit;
    private String msg_error_separador_decimal;
    // Dados da tabela
    private Object[][] data_isol;
    /**
     * Whole content of isol.vtemp: one row per slot, column 0 the table data and column 1 the
     * double[4] from prepare_data_to_save; a fresh one has three empty slots.
     */
    private Object[][] data_isol_final;
    /**
     * Previous data_isol, kept by copy_data while it copies rows into the resized array.
     */
    private Object[][] aux;
    /**
     * Mtot, deslocamento_cg, F and Npt, in that order, stored beside the table so a reload
     * restores them.
     */
    private double[] dados_simulacao;
    /**
     * Parent window; it is disabled while table_win is open and re-enabled by exiting.
     */
    private JFrame table_win_amort;
    private JFrame isol_win;
    private double deslocamento_cg;
// FRAMES
    private JFrame table_win;
    private JFrame del_line_win;
    private JFrame chooseWin;
// widgets das opcoes da tabela 
    private JMenuBar bar;
    private JMenu fileMenu;
    private JMenuItem print;
    private JMenuItem add_line;
    private JMenuItem del_last_line;
    private JMenuItem del_line;
    private JMenuItem clean_table;
    private JPanel table_panel;
    private JPanel del_line_panel;
    private JPanel isol_panel;
    private JTable tabela_coordenadas;
    private JScrollPane scrollPane;
    private JButton save;
    private JButton add_calculo_isolacao;
    private JButton calc_isol;
    private JButton back;
    private JButton Ok_del_line;
    private JButton cancelar_del_line;
    private GridBagConstraints cgridbag;
    private ExcelAdapter tab_coord;
    private IsolacaoTabelaModel tbl;
    // windows da funcao frequencia de vibracao
    private JLabel label_del_line;
    private JTextField del_line_text_field;
    private JRadioButton hertz;
    private JRadioButton rpm;
    private JTextField freq_text;
    private JLabel freq_label;
    private JButton back_table;
    // Para tabela da resposta
    private JTextField[] freq_text_table;
    private JLabel[] freq_label_table;
    /**
     * Same directory rule as state_file; holds data_isol_final.
     */
    final String destino = System.getProperty("user.dir").replace("\\", "//") + "/isol.vtemp";
    // Objecto FNIso
    private double Mtot;
    /**
     * Npt is the row count of data_isol, kept within 1 to 100 by set_table_size; S is the 1-based
     * slot used as index S-1 into data_isol_final; l is only a loop bound in copy_data.
     */
    private int Npt, l, F, S;
    /**
     * Set to the hertz value by analisa_freq_isol and passed to FNIso.
     */
    private double Fex;
    private double Fex_rpm;
    private double Fex_hz;
    private DecimalFormat decimal;
    // Verificar se guardei algo
    private boolean save_verif=true;
    // mostrar o aviso do separador decimal so uma vez
    private boolean error_verif=true;

// Construtor principal
    public calc_isolacao(JFrame table_win_amort, double deslocamento_cg, double Mtot, int F, int S) {
        // Constructor arguments are only defaults: when slot S already holds data,
        // prepare_data_loaded replaces Mtot, deslocamento_cg, F and Npt with the saved values.
        this.table_win_amort = table_win_amort;
        this.deslocamento_cg = deslocamento_cg;
        this.Mtot = Mtot;
        this.F = F;
        this.S = S;
        Npt = 1;
        carregar_data_language();
        // carregar_data_language leaves idioma_string null after a read failure; returning here
        // leaves the object without windows or table data.
        if (idioma_string == null) return;
        inicializar_strings();
        try
        {
        // Any failure here, such as an empty slot whose null double[] is indexed or an S above the
        // slot count, falls back to one blank row with Npt still 1.
        carregar_data_isol();
        prepare_data_loaded();
        }
        catch(Exception e){
            inicializar_objeto_isol_temp(Npt);
        }
        // Order matters: inicializar_variaveis builds the model from data_isol and creates the
        // frame and buttons, configurar_table lays them out and shows the frame, and
        // build_isol_win needs calc_isol from the first step.
        inicializar_variaveis();
        configurar_table();
        build_isol_win();
    }

// Construtor a partir dos dados gravados
    public calc_isolacao(JFrame isol_win, int S) {
        // Unlike the first constructor, an empty slot or unreadable file makes prepare_data_loaded
        // throw out of this constructor, since there is no fallback.
        table_win_amort = isol_win;
        this.S = S;
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_strings();
        carregar_data_isol();
        prepare_data_loaded();
        inicializar_variaveis();
        configurar_table();
        build_isol_win();
    }
// Construtor que apenas carrega os dados gravados
    public calc_isolacao(int S) {
        // Reads only the data file; language strings and all windows stay null.
        this.S = S;
        carregar_data_isol();
        
    }

// Funcoes sobre dados para gravar, carregar e apagar
    public void carregar_data_isol() {
        // Any failure, including a missing file or content of another type, gives a fresh array of
        // three empty slots instead of an error.
        try {
            FileInputStream in = new FileInputStream(destino);
            ObjectInputStream out = new ObjectInputStream(in);
            data_isol_final = (Object[][]) out.readObject();
            out.close();
        } catch (Exception e) {
            data_isol_final = new Object[3][2];
        }
    }

    public void prepare_data_loaded() {
        // Throws NullPointerException when slot S was never saved or was cleared, since both cells
        // are then null; the first constructor relies on that to fall back to a blank table.
        data_isol = (Object[][]) data_isol_final[S - 1][0];
        dados_simulacao = (double[]) data_isol_final[S - 1][1];
        Mtot = dados_simulacao[0];
        deslocamento_cg = dados_simulacao[1];
        // F and Npt travel as doubles in the array and are truncated back to int.
        F = (int) dados_simulacao[2];
        Npt = (int) dados_simulacao[3];
    }

    public void prepare_data_to_save() {
        // Reloads the file first so slots written by other simulations since this object loaded
        // are kept; only slot S is overwritten.
        carregar_data_isol();
        dados_simulacao = new double[4];
        dados_simulacao[0] = Mtot;
        dados_simulacao[1] = deslocamento_cg;
        dados_simulacao[2] = F;
        dados_simulacao[3] = Npt;
        data_isol_final[S - 1][0] = data_isol;
        data_isol_final[S - 1][1] = dados_simulacao;
        salvar_data_isol();
    }

    /**
     * A write failure is shown and leaves the data marked unsaved. The confirmation dialog is
     * shown only when the write completes.
     */
    public void salvar_data_isol() {
        try {
            FileOutputStream fs = new FileOutputStream(destino);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(data_isol_final);
            os.flush();
            os.close();
            JOptionPane.showMessageDialog(table_win, msg_data_saved_string, title_dialog_win, JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(table_win, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
            save_verif=false;
        }


    }

    public void apagar_data_isol() {
        // Same read-modify-write as prepare_data_to_save, but empties slot S; write errors are
        // ignored and no dialog is shown.
        carregar_data_isol();
        data_isol_final[S - 1][0] = null;
        data_isol_final[S - 1][1] = null;
        try {
            FileOutputStream fs = new FileOutputStream(destino);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(data_isol_final);
            os.flush();
            os.close();
        } catch (Exception e) {
        }
    }
// Funcoes a correr quando inicializamos o objecto

    private void carregar_data_language() {
        // A failure shows the exception text in a dialog and leaves idioma_string null for the
        // constructors to check.
        try {
            FileInputStream in = new FileInputStream(state_file);
            ObjectInputStream out = new ObjectInputStream(in);

            state_vac = (Object[]) out.readObject();
            prepare_data_idioma_loaded();
            out.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_idioma_loaded() {
        // The casts throw ClassCastException if the file holds other types; that is caught in
        // carregar_data_language.
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (Integer) state_vac[1];
    }

    private void inicializar_strings() {
        // Each string is row n of the language table in column idioma_col; a table with fewer than
        // 178 rows throws ArrayIndexOutOfBoundsException, which propagates out of the constructor.
        opcoes_tabela_string = idioma_string[27][idioma_col];
        voltar_string = idioma_string[28][idioma_col];
        add_line_string = idioma_string[30][idioma_col];
        del_last_line_string = idioma_string[31][idioma_col];
        del_mid_line_string = idioma_string[32][idioma_col];
        clean_table_string = idioma_string[33][idioma_col];
        imprimir_string = idioma_string[29][idioma_col];
        add_calculo_isolacao_string = idioma_string[100][idioma_col];
        guardar_dados_sim_string = idioma_string[101][idioma_col];
        title_main_win = idioma_string[102][idioma_col];
        numero_simulacao = idioma_string[107][idioma_col];
        minimo_string = idioma_string[22][idioma_col];
        maximo_string = idioma_string[23][idioma_col];
        informacao_string = idioma_string[17][idioma_col];
        numero_minimo_simulacao = idioma_string[103][idioma_col];
        cancelar_string = idioma_string[14][idioma_col];
        line_string = idioma_string[83][idioma_col];
        title_del_line_win = idioma_string[84][idioma_col];
        choose_point_between_1 = idioma_string[85][idioma_col];
        escolha_opcao_freq_string = idioma_string[104][idioma_col];
        freq_invalida_string = idioma_string[105][idioma_col];
        escolha_freq_vibracao_string = idioma_string[106][idioma_col];
        title_freq_vib_win = idioma_string[108][idioma_col];
        calcular_isolacao_string = idioma_string[109][idioma_col];
        freq_string = idioma_string[110][idioma_col];
        msg_data_saved_string = idioma_string[111][idioma_col];
        title_dialog_win = idioma_string[112][idioma_col];
        msgm_save_data_before_exit=idioma_string[150][idioma_col];
        title_main_win_exit=idioma_string[151][idioma_col];
        msg_error_separador_decimal=idioma_string[177][idioma_col];
        
    }

    private void inicializar_objeto_isol_temp(int Npt) {
        // Labels use 16 spaces before the 1-based number, so row 0 gets 16 spaces then 1; data
        // cells start as a single space.
        data_isol = new Object[Npt][4];
        for (int i = 0; i < Npt; i++) {
            data_isol[i][0] = new String("                " + String.valueOf(i + 1));
            for (int j = 1; j < 4; j++) {
                data_isol[i][j] = new String(" ");
            }
        }
    }

    private void inicializar_variaveis() {
        // Pattern 0.0 keeps one decimal and a leading digit, so 12.345 gives 12.3 and 0.25 gives
        // 0.2 under the default half-even rounding; the separator follows the default locale.
        decimal = new DecimalFormat("0.0");
        freq_text_table = new JTextField[2];
        // Only digits and the dot can be typed, the dot being the separator Double.parseDouble
        // accepts in analisa_freq_isol.
        freq_text_table[0] = new JTextField(new AllowedCharsPlainDocument("1234567890."), "", 20);
        freq_text_table[1] = new JTextField(new AllowedCharsPlainDocument("1234567890."), "", 20);
        freq_label_table = new JLabel[3];
        freq_label_table[0] = new JLabel("        " + freq_string + "    ", SwingConstants.CENTER);
        freq_label_table[1] = new JLabel(" Hertz:    ", SwingConstants.CENTER);
        freq_label_table[2] = new JLabel(" RPM:    ", SwingConstants.CENTER);
        freq_label = new JLabel(freq_string);
        table_win = new JFrame(title_main_win);
        table_win.setLocation(400, 150);
        JMenuBar bar = new JMenuBar();
        fileMenu = new JMenu(opcoes_tabela_string);
        fileMenu.setMnemonic(KeyEvent.VK_O);
        bar.add(fileMenu);  // bar e onde coloquei as opcoes
        back = new JButton(voltar_string);
        add_calculo_isolacao = new JButton(add_calculo_isolacao_string);
        calc_isol = new JButton(calcular_isolacao_string);
        save = new JButton(guardar_dados_sim_string);
        print = new JMenuItem(imprimir_string);
        add_line = new JMenuItem(add_line_string);
        del_last_line = new JMenuItem(del_last_line_string);
        del_line = new JMenuItem(del_mid_line_string);
        clean_table = new JMenuItem(clean_table_string);
        table_win.setJMenuBar(bar);
        fileMenu.add(clean_table);
        fileMenu.add(del_line);
        fileMenu.add(del_last_line);
        // The model receives the current data_isol array; new_table calls this method again after
        // data_isol is replaced so the table gets the new array.
        tbl = new IsolacaoTabelaModel(data_isol);
        tabela_coordenadas = new JTable(tbl);
        scrollPane = new JScrollPane(tabela_coordenadas);
        table_panel = new JPanel(new GridBagLayout());
        // Shared constraints object used by del_line_win, which resets each field before every
        // add.
        cgridbag = new GridBagConstraints();
    }

    private void configurar_table() {
        table_win.setSize(780, 480);
        table_win.setResizable(false);
        // Registering this object makes windowOpened disable the parent and windowClosing run
        // exiting; each rebuild by new_table registers it on the new frame.
        table_win.addWindowListener(this);
        tabela_coordenadas.setFillsViewportHeight(true);
        tabela_coordenadas.setCellSelectionEnabled(true);
        
        tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
        tabela_coordenadas.getTableHeader().getColumnModel().getColumn(0).setMaxWidth(110);
        tabela_coordenadas.getTableHeader().getColumnModel().getColumn(0).setMinWidth(100);
        add_calculo_isolacao.setVerticalTextPosition(AbstractButton.TOP);
        add_calculo_isolacao.setHorizontalTextPosition(AbstractButton.CENTER);
        add_calculo_isolacao.setMnemonic(KeyEvent.VK_A);
        // Action commands are the strings actionPerformed compares against; changing one here
        // needs the same change there.
        add_calculo_isolacao.setActionCommand("Ok_tabela");
        add_calculo_isolacao.addActionListener(this);
        // Key presses on this button go to keyPressed, which moves focus.
        add_calculo_isolacao.addKeyListener(this);
        calc_isol.setVerticalTextPosition(AbstractButton.TOP);
        calc_isol.setHorizontalTextPosition(AbstractButton.CENTER);
        calc_isol.setMnemonic(KeyEvent.VK_C);
        // calc_isol is placed in the frequency window by addWidgets_isol, not in the table window.
        calc_isol.setActionCommand("ok_freq");
        calc_isol.addActionListener(this);
        back.setVerticalTextPosition(AbstractButton.TOP);
        back.setHorizontalTextPosition(AbstractButton.CENTER);
        back.setMnemonic(KeyEvent.VK_O);
        back.setActionCommand("back");
        back.addActionListener(this);
        add_line.setMnemonic(KeyEvent.VK_A);
        add_line.setActionCommand("add_line");
        add_line.addActionListener(this);
        save.setMnemonic(KeyEvent.VK_S);
        save.setActionCommand("save");
        save.addActionListener(this);
        print.setMnemonic(KeyEvent.VK_P);
        print.setActionCommand("print");
        print.addActionListener(this);
        clean_table.setMnemonic(KeyEvent.VK_C);
        clean_table.setActionCommand("clean_table");
        clean_table.addActionListener(this);
        del_last_line.setMnemonic(KeyEvent.VK_D);
        del_last_line.setActionCommand("del_last_line");
        del_last_line.addActionListener(this);
        del_line.setMnemonic(KeyEvent.VK_L);
        del_line.setActionCommand("del_line");
        del_line.addActionListener(this);
        // Each listener gets both fields and its own index.
        freq_text_table[0].addKeyListener(new text_field_key_listener_isolacao(freq_text_table, 0));
        freq_text_table[1].addKeyListener(new text_field_key_listener_isolacao(freq_text_table, 1));
        // Constraint fields carry over between adds unless reset: the ipadx of 100 set for the
        // hertz field also applies to the RPM label, the RPM field and the add button, until the
        // table cell sets its own padding.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.CENTER;
        c.weightx=0.5;
        c.gridx = 0;
        c.gridy = 0;
        table_panel.add(freq_label_table[0], c);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.weightx=0.5;
        c.gridx = 0;
        c.gridy = 1;
        table_panel.add(freq_label_table[1], c);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.weightx=0.5;
        c.ipadx=100;
        c.gridx = 1;
        c.gridy = 1;
        table_panel.add(freq_text_table[0], c);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.weightx=0.5;
        c.gridx = 0;
        c.gridy = 2;
        table_panel.add(freq_label_table[2], c);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.weightx=0.5;
        c.gridx = 1;
        c.gridy = 2;
        table_panel.add(freq_text_table[1], c);
        c.fill = GridBagConstraints.CENTER;
        c.weightx=0.5;
        c.gridx = 2;
        c.gridy = 2;
        table_panel.add(add_calculo_isolacao, c);
        c.insets=new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 3;
        // The scroll pane spans all three columns of row 3.
        c.ipadx=810;
        c.ipady=300;
        c.weighty=0.0;
        c.weightx=0.0;
        c.gridwidth=3;
        table_panel.add(scrollPane, c);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.ipadx=0;
        c.ipady=0;
        c.gridx=0;
        c.gridy=4;
        c.weighty=0.0;
        c.weightx=0.0;
        c.gridwidth=1;
        table_panel.add(back,c);
        c.fill = GridBagConstraints.HORIZONTAL;
        // Right inset of 240 pixels on the save button, which takes the rest of row 4 from column
        // 2.
        c.insets=new Insets(0,0,0,240);
        c.ipadx=0;
        c.ipady=0;

        c.gridx = 2;
        c.gridy = 4;
        c.weighty=0.0;
        c.weightx=0.0;
        c.gridwidth=GridBagConstraints.REMAINDER;
        table_panel.add(save, c);
        table_win.add(table_panel);
        // The table is wrapped in ExcelAdapter after layout, and the field then holds the table
        // the adapter returns, which print_table uses.
        tab_coord = new ExcelAdapter(tabela_coordenadas);
        tabela_coordenadas = tab_coord.getJTable();
        table_win.setVisible(true);
    }

    private void set_table_size(int t) {
        // Npt is changed before copy_data, which sizes the new array from it; a request outside 1
        // to 100 rows changes nothing and shows the limits, as when deleting the last row of a
        // one-row table.
        if (Npt + t >= 1 && Npt + t <= 100) {
            Npt = Npt + t;
            copy_data(t);
            new_table();
        } else {
            JOptionPane.showMessageDialog(table_win, numero_minimo_simulacao + "\n" + maximo_string + "100" + "\n" + minimo_string + "1", informacao_string, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void copy_data(int t) {
        // Needs a non-empty old array, since aux[0] gives the column count; the floor of 1 row
        // keeps that true.
        aux = data_isol;
        data_isol = new Object[Npt][4];
        int i;
        // Growing: all old rows are copied and the new last row, index l after the loop, gets
        // empty data cells.
        if (t == 1) {
            l = aux.length;
            for (i = 0; i < l; i++) {
                for (int j = 1; j < aux[0].length; j++) {
                    data_isol[i][j] = aux[i][j];
                }
            }
            for (int j = 1; j < aux[0].length; j++) {
                data_isol[i][j] = "";
            }
        } else {
            // Shrinking: only as many old rows as the new array holds are copied, so the last row
            // is dropped.
            l = data_isol.length;
            for (i = 0; i < l; i++) {
                for (int j = 1; j < aux[0].length; j++) {
                    data_isol[i][j] = aux[i][j];
                }
            }
        }
        // Labels are rewritten for every row, since the copies above start at column 1.
        for (i = 0; i < data_isol.length; i++) {
            data_isol[i][0] = "                " + (i + 1);
        }
    }

    private void del_line_win() {
        // Builds a new frame each time it is opened; the row number typed here is read by
        // del_specific_line on Ok.
        del_line_win = new JFrame(title_del_line_win);
        del_line_panel = new JPanel(new GridBagLayout());
        Ok_del_line = new JButton("Ok");
        cancelar_del_line = new JButton(cancelar_string);
        // Digits only, so the parse in del_specific_line fails only on an empty entry or one too
        // large for int.
        del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
        label_del_line = new JLabel(line_string);
        del_line_win.setLocation(600, 230);
        del_line_win.setSize(330, 130);
        del_line_win.setResizable(false);
        del_line_win.addWindowListener(new listenerJanelaSecundaria(table_win, del_line_win));
        del_line_text_field.addKeyListener(new text_field_key_listener(del_line_text_field));
        Ok_del_line.setMnemonic(KeyEvent.VK_O);
        Ok_del_line.addActionListener(this);
        Ok_del_line.setActionCommand("Ok_del_win");
        Ok_del_line.addKeyListener(new buttons_key_listener(Ok_del_line));
        cancelar_del_line.setMnemonic(KeyEvent.VK_C);
        cancelar_del_line.addActionListener(this);
        cancelar_del_line.setActionCommand("Cancelar_del_win");
        cancelar_del_line.addKeyListener(new buttons_key_listener(cancelar_del_line));
        // Every constraint field is set again before each add, since cgridbag is shared and keeps
        // earlier values.
        cgridbag.insets = new Insets(0, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0d;
        cgridbag.weightx = 1.0d;
        cgridbag.gridx = 0;
        cgridbag.gridy = 0;
        del_line_panel.add(label_del_line, cgridbag);
        cgridbag.insets = new Insets(0, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0d;
        cgridbag.weightx = 1.0d;
        cgridbag.gridx = 50;
        cgridbag.gridy = 0;
        del_line_panel.add(del_line_text_field, cgridbag);
        cgridbag.insets = new Insets(20, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0d;
        cgridbag.weightx = 1.0d;
        cgridbag.gridx = 0;
        cgridbag.gridy = 20;
        del_line_panel.add(Ok_del_line, cgridbag);
        cgridbag.insets = new Insets(20, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0d;
        cgridbag.weightx = 1.0d;
        cgridbag.gridx = 50;
        cgridbag.gridy = 20;
        del_line_panel.add(cancelar_del_line, cgridbag);
        del_line_win.add(del_line_panel);
        del_line_win.setVisible(true);
    }

    private void del_specific_line() {
        try {
            // t is 1-based, as shown in the label column.
            int t = Integer.parseInt(del_line_text_field.getText());
            // Needs at least two rows so one is left, and t between 1 and Npt.
            if (Npt - 1 >= 1 && Npt - 1 <= 100 && t < Npt + 1 && t > 0) {
                int i, j;
                Npt--;
                Object[][] data_temp = data_isol;

                data_isol = new Object[Npt][4];

                // Example with Npt 3 and t 2: Npt becomes 2, old row 0 is copied, then old row 2
                // moves to index 1, and labels become 1 and 2.
                for (i = 0; i < t - 1; i++) {
                    for (j = 0; j < 4; j++) {
                        data_isol[i][j] = data_temp[i][j];
                    }
                }
                for (i = t - 1; i < Npt; i++) {
                    for (j = 0; j < 4; j++) {
                        data_isol[i][j] = data_temp[i + 1][j];
                    }
                }
                for (i = 0; i < data_isol.length; i++) {
                    // These labels use 4 leading spaces, while the other builders use 16.
                    data_isol[i][0] = "    " + (i + 1);
                }
                // The table frame is re-enabled and the dialog closed only on success; a bad entry
                // keeps the dialog open and shows the allowed range.
                table_win.setEnabled(true);
                del_line_win.dispose();
                new_table();
            } else {
                JOptionPane.showMessageDialog(del_line_win, choose_point_between_1 + Npt, informacao_string, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) {
            // Reached for an empty entry or a number too large for int.
            JOptionPane.showMessageDialog(del_line_win, choose_point_between_1 + Npt, informacao_string, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void new_table() {
        // Disposes the table frame and rebuilds it, its widgets, its model and the frequency
        // window from the current data_isol and Npt.
        table_win.dispose();
        inicializar_variaveis();
        configurar_table();
        build_isol_win();
    }

    private void print_table() {
        // Column 1 preferred width is set to 4 before FIT_WIDTH printing scales the table to the
        // page width.
        tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
        // JTable.print fills {0} in header and footer with the page number.
        MessageFormat header = new MessageFormat("Page {0,number,integer}");
        MessageFormat footerFormat = new MessageFormat("- {0} -");
        try {
            tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
        } catch (PrinterException e1) {
            // A print failure is only written to standard error; no dialog is shown.
            System.err.format("Cannot print %s%n", e1.getMessage());
        }
    }

    private void build_isol_win() {
        // A fresh frequency window is built on each rebuild; its calc_isol command runs
        // analisa_freq_isol, which reads the two table-window fields, not freq_text.
        isol_win = new JFrame(title_freq_vib_win);
        // Six cells filled row by row in addWidgets_isol: hertz, rpm, label, field, back and
        // calculate.
        isol_panel = new JPanel(new GridLayout(3, 2));
        back_table = new JButton(voltar_string);
        freq_text = new JTextField(new AllowedCharsPlainDocument("1234567890."), "", 20);
        hertz = new JRadioButton("Hertz");
        rpm = new JRadioButton("RPM");
        addWidgets_isol();
    }

    private void addWidgets_isol() {
        isol_win.setLocation(650, 230);
        isol_win.setSize(420, 150);
        isol_win.setResizable(false);
        // The window listener gets table_win as well as this window.
        isol_win.addWindowListener(new listenerJanelaSecundaria(table_win, isol_win));
        freq_text.addKeyListener(new text_field_key_listener(freq_text));
        hertz.addKeyListener(new radiobuttons_key_listener(hertz));
        rpm.addKeyListener(new radiobuttons_key_listener(rpm));
        // Grouping makes hertz and RPM exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(hertz);
        group.add(rpm);
        back_table.setMnemonic(KeyEvent.VK_C);
        back_table.addActionListener(this);
        back_table.setActionCommand("back_table");
        back_table.addKeyListener(new buttons_key_listener(back_table));
        isol_panel.add(hertz);
        isol_panel.add(rpm);
        isol_panel.add(freq_label);
        isol_panel.add(freq_text);
        isol_panel.add(back_table);
        isol_panel.add(calc_isol);
        isol_panel.setBorder(BorderFactory.createTitledBorder(escolha_freq_vibracao_string));
        isol_win.add(isol_panel);
    }

    private void analisa_freq_isol() {
        try {
            // Fex first receives the RPM value divided by 60 and is then overwritten by the hertz
            // value, so FNIso gets the hertz field; both fields must parse, so 50 and 3000 give
            // Fex 50.
            Fex = Double.parseDouble(freq_text_table[1].getText()) / 60.0d;
            Fex = Double.parseDouble(freq_text_table[0].getText());
            Fex_hz = Double.parseDouble(freq_text_table[0].getText());
            Fex_rpm = Double.parseDouble(freq_text_table[1].getText());
            // Runs only when both fields parse; an empty field or text such as 1.2.3 throws
            // NumberFormatException into the catch.
            add_result_to_table();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(table_win, freq_invalida_string, informacao_string, JOptionPane.ERROR_MESSAGE);
            // The decimal separator hint follows the error only the first time for each object.
            if (error_verif){
                JOptionPane.showMessageDialog(table_win, msg_error_separador_decimal, informacao_string, JOptionPane.INFORMATION_MESSAGE);
                error_verif=false;
            }
        }
    }

    private void add_result_to_table() {
        try {
            // Closes the frequency window and re-enables the table before resizing, since
            // set_table_size rebuilds the windows.
            isol_win.dispose();
            table_win.setEnabled(true);
            int n = Npt;
            set_table_size(1);
            // Npt unchanged means the 100-row limit stopped the growth, so nothing is written.
            if (Npt == n) return;
            // Npt - 2 is the row that was last before growth, so results fill it and the new blank
            // row stays below; from one blank row, Npt becomes 2, row 0 gets the values and row 1
            // is empty.
            data_isol[Npt - 2][1] = "                       " + decimal.format(Fex_hz);
            data_isol[Npt - 2][2] = "                       " + decimal.format(Fex_rpm);
            // Any exception from FNIso or formatting is swallowed, so cells written so far stay in
            // data_isol without the closing rebuild.
            data_isol[Npt - 2][3] = "                       " + decimal.format(new FNIso(Fex, Mtot, deslocamento_cg, F, table_win).get_FNIso());
            // Rebuilds again so the window shows the values written after set_table_size had
            // already rebuilt it.
            new_table();
        } catch (Exception e) {
        }
    }

    private void set_data_isolacao_blank() {
        // Callers set Npt to 1 first so the count matches this single row, whose data cells are
        // empty strings rather than the single spaces of inicializar_objeto_isol_temp.
        data_isol = new Object[1][4];
        data_isol[0][0] = new String("                "+"1");
        for (int i = 1; i < 4; i++) {
            data_isol[0][i] = "";
        }
        new_table();
    }
    public void exiting(){
            // Asks only while save_verif is false; answering No skips saving, and the window
            // closes either way.
            if(!save_verif){
                int r=JOptionPane.showConfirmDialog(table_win, msgm_save_data_before_exit, title_main_win_exit, JOptionPane.YES_NO_OPTION);
                if(r==JOptionPane.YES_OPTION){
                    prepare_data_to_save();
                }
            }
            // The parent is re-enabled, shown and put on top, reversing windowOpened.
            table_win.dispose();
            table_win.setAlwaysOnTop(false);
            table_win_amort.setEnabled(true);
            table_win_amort.setVisible(true);
            table_win_amort.setAlwaysOnTop(true);
    }

// ESTE E O DIRECTOR DO FLUXO DA PROGRAMACAO
    @Override
    public void actionPerformed(ActionEvent e) {
        // The add button marks data unsaved before analysing, while ok_freq runs the same analysis
        // without that mark.
        if ("Ok_tabela".equals(e.getActionCommand())) {
            save_verif=false;
            analisa_freq_isol();
        } else if ("ok_freq".equals(e.getActionCommand())) {
            analisa_freq_isol();
        } else if ("back_table".equals(e.getActionCommand())) {
            table_win.setEnabled(true);
            isol_win.dispose();
        } else if ("back".equals(e.getActionCommand())) {
            exiting();
        } else if ("save".equals(e.getActionCommand())) {
            // Set true before saving; salvar_data_isol sets it back to false if the write fails.
            save_verif=true;
            prepare_data_to_save();
        } else if ("print".equals(e.getActionCommand())) {
            table_win.setAlwaysOnTop(false);
            print_table();
        } else if ("clean_table".equals(e.getActionCommand())) {
            // Npt must be reset before set_data_isolacao_blank rebuilds from it.
            Npt = 1;
            set_data_isolacao_blank();
        } else if ("add_line".equals(e.getActionCommand())) {
            set_table_size(1);
        } else if ("del_last_line".equals(e.getActionCommand())) {
            set_table_size(-1);
        } else if ("del_line".equals(e.getActionCommand())) {
            // The dialog opens only when a row can be removed while one stays.
            if (Npt > 1) {
                del_line_win();
            } else {
                JOptionPane.showMessageDialog(table_win, numero_minimo_simulacao, informacao_string, JOptionPane.INFORMATION_MESSAGE);
            }
        } else if ("Ok_del_win".equals(e.getActionCommand())) {
            del_specific_line();
        } else if ("Cancelar_del_win".equals(e.getActionCommand())) {
            table_win.setEnabled(true);
            del_line_win.dispose();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Prints each key name to standard output.
        System.out.println(KeyEvent.getKeyText(e.getKeyCode()));
        // Key names from KeyEvent.getKeyText depend on the platform locale, so each branch runs
        // only for a key whose name there equals the string.
        if ("Acima".equals(KeyEvent.getKeyText(e.getKeyCode()))) {
            add_calculo_isolacao.transferFocusBackward();
        } else if ("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode()))) {
            add_calculo_isolacao.transferFocus();
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // Fires for each new table_win, including rebuilds, keeping the parent disabled and behind
        // the table window.
        table_win_amort.setEnabled(false);
        table_win_amort.setAlwaysOnTop(false);
        table_win_amort.setVisible(true);
        table_win.setAlwaysOnTop(true);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Closing the window goes through the same unsaved-data check as the back button.
        exiting();
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }
// Testar a janela com o look and feel do Windows
public static void main(String args[]){
    try {
    // Each failure is printed and the window is still built with the current look and feel.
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
    JFrame w=new JFrame();
    // Closing this parent ends the JVM; windowOpened makes it visible when the table window opens.
    w.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // Slot 1 is used. Without a readable state.vac, the error is shown and no window opens.
    new calc_isolacao(w,0.015,2000,3,1);
}
}
