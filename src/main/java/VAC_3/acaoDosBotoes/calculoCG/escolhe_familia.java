/*
 * Shows a window where the user enters a damper count and picks one damper family, then opens the
 * next damper table or goes back to the body coordinates window. Each constructor runs the same
 * chain: read the language table from state.vac, fill the label strings, read the families from
 * data_principal.vac, read the saved session from cg.vtemp, build the window, then refill the
 * count, average load and family from the session. If the language or family data fails to load,
 * the main window is re-enabled and no window is built. The session file is read again and
 * rewritten when the user goes back.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC.calculoDasCargas.Distr;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener_familias;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.take_column;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class escolhe_familia implements ActionListener {
    /**
     * The path is built from the working directory with each backslash replaced by "//";
     * carregar_data_language reads it once per constructor.
     */
    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    private String[][] idioma_string;
    private Object[] state_vac;
    private int idioma_col;
    private String escolha_fam_amr_string;
    private String fam_amr_string;
    private String num_amr_string;
    private String carga_media_string;
    private String familia_string;
    private String freq_nat_string;
    private String deflex_nom_string;
    private String faixa_carga_string;
    private String rotacao_min_string;
    private String selecione_fam_amr_string;
    private String preencher_campo_amr_string;
    private String tip_string;
    private String avançar_string;
    private String voltar_string;
    private String numero_npt_string;
    private String maximo_string;
    private String minimo_string;
    private String informacao_string;
    private String erro_load_data_principal;
    private Object[][] data_principal;
    private Object[][] data_manual;
    private Object[][] data_auto;
    private Object[][] dados_sistema;
    private Object[][] data_cargas;
    // dados temporarios
    private Object[][] data_temp;
    private Object[][] data_amortecedores_temp;
    private Object[] data_aux_temp;
    /**
     * A boxed 0 that carregar_data_corpos and back_coord_corpos both store in data_aux_temp[7].
     */
    private Object zero_aux = 0;
    private Object extra_object;
    private JFrame familias_frame, VAC, table_win;
    private JPanel famPanel;
    private JLabel media_label;
    private JLabel carga_label;
    /**
     * The sizes of these arrays are fixed at 5 to match titulo and caract, which the loops in
     * addWidgets_escolher_familia walk with a bound of 5.
     */
    private JLabel titulo_label[] = new JLabel[5];
    private JLabel caract_label[] = new JLabel[5];
    private JLabel npt_label[] = new JLabel[1];
    private JTextField npt_text_field;
    private text_field_key_listener_familias text_field_listener;
    private JButton Ok_FAM, back;
    private JRadioButton[] fam;
    /**
     * c selects the next window in analisa_opcoes: 0 opens choose_amortecedor and 1 opens
     * choose_amortecedor_am_auto. F is the index of the selected radio button, and Nam is the
     * count typed by the user.
     */
    private int Nam, F, c, Npt, numero_de_familias;
    private double carga_media, carga_total;
    private double[] dados_cg;
    private double[][] coordenadas;
    private Distr D1;
    private String[] familias, titulo;
    /**
     * These are the texts for the second header row, one per column; only index 3 has text, and it
     * sits under the load range title.
     */
    final String[] caract = {"", "",
                             "", "       MIN                 MÁX",
                             ""};
    /**
     * cg.vtemp holds three serialized objects in a fixed order: data_temp, data_aux_temp, then
     * data_amortecedores_temp. Every read and write of this file keeps that order.
     */
    final String destino = System.getProperty("user.dir").replace("\\", "//") + "/cg.vtemp";
    private String[][] caract_fam;
    private JLabel[][] caract_fam_label;
    private take_column def_fam;
    private DecimalFormat decimal;
    private choose_amortecedor escolhe_am;
    private choose_amortecedor_am_auto escolhe_am_auto;
    private double[] resultados_cg;

    /**
     * The c and resultados_cg passed in are only fallbacks, because carregar_data_corpos
     * overwrites both when cg.vtemp loads.
     */
    public escolhe_familia(JFrame VAC, JFrame table_win, double[] resultados_cg, int c) {
        this.VAC = VAC;
        this.table_win = table_win;
        this.resultados_cg = resultados_cg;
        this.c = c;
        // carga_total is read here so it has a value even if cg.vtemp is absent. This line needs
        // resultados_cg to have at least one element.
        carga_total = resultados_cg[0];
        carregar_data_language(); // carrega o idioma selecionado no programa
        if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();
        carregar_data_principal(); // carrega data_principal.vac
        if (familias == null) { VAC.setEnabled(true); return; }
        carregar_data_corpos(); // carrega arquivo temporario dos dados de coordenadas 2D ou PP
        inicializar();
        configurar_interface_fam_win();
    }

    /**
     * This follows the same chain as the first constructor and also stores the given load table.
     */
    public escolhe_familia(JFrame VAC, JFrame table_win, double[] resultados_cg, Object[][] data_cargas, int c) {
        this.VAC = VAC;
        this.table_win = table_win;
        this.resultados_cg = resultados_cg;
        this.data_cargas = data_cargas;
        this.c = c;
        carga_total = resultados_cg[0];
        carregar_data_language(); // carrega o idioma selecionado no programa
        if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();
        carregar_data_principal(); // carrega data_principal.vac
        if (familias == null) { VAC.setEnabled(true); return; }
        carregar_data_corpos(); // carrega arquivo temporario dos dados de coordenadas 2D ou PP
        inicializar();
        configurar_interface_fam_win();
    }

    /**
     * With no arguments, c starts at 0 and resultados_cg at null. Both get values only if cg.vtemp
     * loads; otherwise carga_total stays 0.
     */
    public escolhe_familia(JFrame VAC) {
        this.VAC = VAC;
        carregar_data_language(); // carrega o idioma selecionado no programa
        if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();
        carregar_data_principal(); // carrega data_principal.vac
        if (familias == null) { VAC.setEnabled(true); return; }
        carregar_data_corpos(); // carrega arquivo temporario dos dados de coordenadas 2D ou PP
        inicializar();
        configurar_interface_fam_win();
    }

    /**
     * Row 0 of the table has one family name per column, so the column count sets how many radio
     * buttons and label rows are built. For example, 3 columns give 3 buttons and 3 by 4
     * characteristic labels, each filled through take_column.get_string(family, characteristic).
     */
    private void carregar_data_principal() {
        String path = System.getProperty("user.dir").replace("\\", "//") + "/data_principal.vac";
        try (FileInputStream in = new FileInputStream(path)) {
            ObjectInputStream out = new ObjectInputStream(in);
            data_principal = (Object[][]) out.readObject();
            out.close();
            // familias is set before the loop. A failure after this point therefore leaves it
            // non-null, and the constructor goes on.
            familias = new String[data_principal[0].length];
            caract_fam = new String[data_principal[0].length][4];
            caract_fam_label = new JLabel[data_principal[0].length][4];
            fam = new JRadioButton[data_principal[0].length];
            def_fam = new take_column(data_principal);
            numero_de_familias = data_principal[0].length;

            for (int i = 0; i < data_principal[0].length; i++) {
                familias[i] = (String) data_principal[0][i];
                for (int j = 0; j < 4; j++) {
                    caract_fam[i][j] = def_fam.get_string(i, j);
                }
            }
        } catch (Exception e) {
            // a janela ainda nao foi criada quando este metodo roda no construtor
            if (familias_frame != null) {
                familias_frame.setAlwaysOnTop(false);
            }
            // This runs from the constructor before inicializar, so familias_frame is still null
            // and the dialog has no parent; the later fields stay null and the constructor stops.
            JOptionPane.showMessageDialog(familias_frame, erro_load_data_principal, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The stored Object[] holds the translation table at index 0 and the column of the chosen
     * language at index 1.
     */
    private void carregar_data_language() {
        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);
            state_vac = (Object[]) out.readObject();
            // If state.vac is missing or unreadable, idioma_string stays null, the error is shown
            // and the constructor stops.
            prepare_data_loaded();
            out.close();
        } catch (Exception e) {
            // The parent is null because no window of this class exists yet when the constructor
            // calls this method.
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_loaded() {
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (int) state_vac[1];
    }

    /**
     * Each string is a fixed row of the translation table read at idioma_col, so the row numbers
     * must match the layout of the table stored in state.vac.
     */
    private void inicializar_strings() {
        avançar_string = idioma_string[15][idioma_col];
        informacao_string = idioma_string[17][idioma_col];
        numero_npt_string = idioma_string[16][idioma_col];
        minimo_string = idioma_string[22][idioma_col];
        maximo_string = idioma_string[23][idioma_col];
        voltar_string = idioma_string[28][idioma_col];
        escolha_fam_amr_string = idioma_string[55][idioma_col];
        fam_amr_string = idioma_string[56][idioma_col];
        num_amr_string = idioma_string[57][idioma_col];
        carga_media_string = idioma_string[58][idioma_col];
        familia_string = idioma_string[59][idioma_col];
        freq_nat_string = idioma_string[60][idioma_col];
        deflex_nom_string = idioma_string[61][idioma_col];
        faixa_carga_string = idioma_string[62][idioma_col];
        rotacao_min_string = idioma_string[63][idioma_col];
        selecione_fam_amr_string = idioma_string[64][idioma_col];
        preencher_campo_amr_string = idioma_string[65][idioma_col];
        tip_string = idioma_string[70][idioma_col];
        erro_load_data_principal = idioma_string[86][idioma_col];

        // The order of titulo is the order of the five column headers on screen.
        titulo = new String[5];
        titulo[0] = familia_string;
        titulo[1] = freq_nat_string;
        titulo[2] = deflex_nom_string;
        titulo[3] = faixa_carga_string;
        titulo[4] = rotacao_min_string;
    }

    /**
     * data_aux_temp slots read here: 1 is Npt, 4 is c, 5 is F, 6 is Nam and 8 is the CG result
     * array. Any exception, including a missing file, leaves the earlier values in place.
     */
    private void carregar_data_corpos() {
        try {
            FileInputStream in = new FileInputStream(destino);
            ObjectInputStream out = new ObjectInputStream(in);
            data_temp = (Object[][]) out.readObject();
            data_aux_temp = (Object[]) out.readObject();
            data_amortecedores_temp = (Object[][]) out.readObject();
            out.close();
            c = (int) data_aux_temp[4];
            Npt = (int) data_aux_temp[1];
            Nam = (int) data_aux_temp[6];
            F = (int) data_aux_temp[5];
            resultados_cg = (double[]) data_aux_temp[8];
            carga_total = resultados_cg[0];
            // For example, a total of 1200 with Nam 4 gives 300.0. With Nam 0 the double division
            // does not throw, and configurar_interface_fam_win then skips showing the value.
            carga_media = carga_total / Nam;
            // The flag is cleared only in memory; this method does not write the file.
            data_aux_temp[7] = zero_aux;
        } catch (Exception e) {
        }
    }

    /**
     * This must run after inicializar, since it writes into npt_text_field, carga_label and fam,
     * which are created there. An F outside the family range throws here and is swallowed, which
     * leaves the fields as they were.
     */
    private void configurar_interface_fam_win() {
        try {
            // Nam is non-zero only once a damper table has saved Nam and F, so a fresh session
            // leaves the fields empty and any family, 0 included, is reselected.
            if (Nam != 0) {
                npt_text_field.setText("" + Nam);
                carga_label.setText(decimal.format(carga_media) + " Kgf");
                fam[F].setSelected(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The three objects are written in the same order carregar_data_corpos reads them, replacing
     * the whole file.
     */
    private void save_data_corpos() {
        try {
            FileOutputStream fs = new FileOutputStream(destino);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(data_temp);
            os.writeObject(data_aux_temp);
            os.writeObject(data_amortecedores_temp);
            os.flush();
            os.close();
        } catch (Exception e) {
        }
    }

    /**
     * The file is read again rather than reusing the fields, so the data written back is the saved
     * state with only slot 7 changed.
     */
    private void back_coord_corpos() {
        try {
            FileInputStream in = new FileInputStream(destino);
            ObjectInputStream out = new ObjectInputStream(in);
            data_temp = (Object[][]) out.readObject();
            data_aux_temp = (Object[]) out.readObject();
            data_amortecedores_temp = (Object[][]) out.readObject();
            out.close();
            // This local Npt shadows the field and is taken fresh from the file for the
            // coordinates window.
            int Npt = (int) data_aux_temp[1];
            data_aux_temp[7] = zero_aux; // descarta a informação de ter passado
            // pelo cálculo do cg
            save_data_corpos();
            familias_frame.dispose();
            // A value of 0 in slot 2 reopens the 2D coordinates window; any other value opens the
            // PP one.
            if ((int) data_aux_temp[2] == 0) {
                new coord_corpos_2D(VAC, Npt, c);
            } else {
                new coord_corpos_PP(VAC, Npt, c);
            }
        } catch (Exception e) {
        }
    }

    private void inicializar() {
        decimal = new DecimalFormat("0.0");
        familias_frame = new JFrame(fam_amr_string);
        familias_frame.addWindowListener(new listenerJanelaSecundaria(VAC, familias_frame));
        familias_frame.setLocation(400, 150);
        famPanel = new JPanel();
        // GridLayout with a non-zero row count derives the column count from the number of
        // components. For 3 families this gives 8 rows, and the components added below give 5
        // columns.
        famPanel.setLayout(new GridLayout(numero_de_familias + 5, 2));
        familias_frame.getContentPane().add(famPanel, BorderLayout.CENTER);
        addWidgets_escolher_familia(carga_media);
        familias_frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        familias_frame.pack();
        // The fixed size set after pack replaces the packed size.
        familias_frame.setSize(700, 420);
        familias_frame.setResizable(false);
        familias_frame.setVisible(true);
    }

    private void addWidgets_escolher_familia(double carga) {
        media_label = new JLabel(carga_media_string, SwingConstants.RIGHT);
        carga_label = new JLabel("--", SwingConstants.LEFT);
        npt_label[0] = new JLabel(num_amr_string);
        // The document accepts only digits. Integer.parseInt can then fail only on empty text or
        // on a number too large for int, and both cases reach the catch in analisa_opcoes.
        npt_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
        // The listener receives the field, the load label and carga_total.
        text_field_listener = new text_field_key_listener_familias(npt_text_field, carga_label, carga_total);
        npt_text_field.addKeyListener(text_field_listener);
        npt_text_field.setToolTipText(tip_string);
        npt_text_field.setActionCommand("npt_text");
        npt_text_field.addActionListener(this);
        media_label.setForeground(Color.red);
        carga_label.setForeground(Color.red);
        // Only indexes 2 to 9 are placed on the panel, as spacer cells.
        JLabel[] Vazio_vet = new JLabel[11];
        for (int i = 0; i < 10; i++) {
            Vazio_vet[i] = new JLabel("");
        }

        for (int i = 0; i < familias.length; i++) {
            fam[i] = new JRadioButton(familias[i]);
            fam[i].setActionCommand(familias[i]);
            fam[i].addKeyListener(new radiobuttons_key_listener(fam[i]));
        }
        // The group keeps at most one button selected. No button is selected until the user picks
        // one or configurar_interface_fam_win restores F.
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < familias.length; i++) {
            group.add(fam[i]);
        }
        for (int i = 0; i < 5; i++) {
            titulo_label[i] = new JLabel(titulo[i]);
            titulo_label[i].setBorder(BorderFactory.createEtchedBorder());
            caract_label[i] = new JLabel(caract[i]);
        }
        // cria label de caracteristicas para as familias
        for (int i = 0; i < familias.length; i++) {
            for (int j = 0; j < 4; j++) {
                caract_fam_label[i][j] = new JLabel(caract_fam[i][j]);
            }
        }
        famPanel.add(npt_label[0]);
        famPanel.add(npt_text_field);
        media_label.setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(media_label);
        carga_label.setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(carga_label);
        Vazio_vet[0].setBorder(BorderFactory.createEmptyBorder());
        Vazio_vet[1].setBorder(BorderFactory.createEmptyBorder());
        Vazio_vet[2].setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(Vazio_vet[2]);
        for (int i = 0; i < 5; i++) {
            famPanel.add(titulo_label[i]);
        }
        for (int i = 0; i < 5; i++) {
            famPanel.add(caract_label[i]);
        }
        // The same label is added again in the loop below. AWT removes a component from its
        // container before re-adding it, so the label moves and the family rows start on the
        // fourth grid row.
        famPanel.add(caract_fam_label[0][0]);
        for (int i = 0; i < familias.length; i++) {
            famPanel.add(fam[i]);
            for (int j = 0; j < 4; j++) {
                famPanel.add(caract_fam_label[i][j]);
            }
        }
        for (int i = 3; i < 8; i++) {
            Vazio_vet[i].setBorder(BorderFactory.createEmptyBorder());
            famPanel.add(Vazio_vet[i]);
        }
        Ok_FAM = new JButton(avançar_string);
        Ok_FAM.setMnemonic(KeyEvent.VK_O);
        Ok_FAM.addActionListener(this);
        Ok_FAM.setActionCommand("Ok_FAM");
        Ok_FAM.addKeyListener(new buttons_key_listener(Ok_FAM));
        back = new JButton(voltar_string);
        back.setMnemonic(KeyEvent.VK_B);
        back.addActionListener(this);
        back.setActionCommand("back");
        back.addKeyListener(new buttons_key_listener(back));
        famPanel.add(Vazio_vet[8]);
        // GridLayout ignores the BorderLayout constraint, so placement follows the order of the
        // add calls: spacer, back, spacer, advance.
        famPanel.add(back, BorderLayout.PAGE_END);
        famPanel.add(Vazio_vet[9]);
        famPanel.add(Ok_FAM, BorderLayout.PAGE_END);
        famPanel.setBorder(BorderFactory.createTitledBorder(escolha_fam_amr_string));
        familias_frame.add(famPanel);
    }

    /**
     * Examples: "2" shows the range message; "12" with no family selected shows the select
     * message; empty text throws NumberFormatException and lands in the catch. On success the
     * window is hidden but not disposed.
     */
    private void analisa_opcoes() {
        try {
            Nam = Integer.parseInt(npt_text_field.getText());
            F = -1;
            // The count must be 3 to 100 inclusive, the same bounds the message below quotes.
            if (Nam > 2 && Nam < 101) {
                for (int i = 0; i < data_principal[0].length; i++) {
                    if (fam[i].isSelected()) {
                        F = i;
                        break;
                    }
                }
                if (F > -1) {
                    familias_frame.setVisible(false);
                    // A c other than 0 or 1 hides this window and opens nothing.
                    if (c == 0) {
                        escolhe_am = new choose_amortecedor(VAC, resultados_cg, Nam, F);
                    } else if (c == 1) {
                        escolhe_am_auto = new choose_amortecedor_am_auto(VAC, resultados_cg, Nam, F);
                    }
                } else {
                    JOptionPane.showMessageDialog(familias_frame, selecione_fam_amr_string, informacao_string, JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(familias_frame, numero_npt_string + "\n" + minimo_string + "3" + "\n" + maximo_string + "100", informacao_string, JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Re-enables the main window only when this window was already hidden for the damper
            // table, which then failed; on a parse failure this window stays open and in charge.
            if (!familias_frame.isVisible()) VAC.setEnabled(true);
            JOptionPane.showMessageDialog(familias_frame, preencher_campo_amr_string, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The event is dispatched by action command. Any other command, such as "npt_text" from
     * pressing Enter in the count field, is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Ok_FAM".equals(e.getActionCommand())) {
            analisa_opcoes();
        } else if ("back".equals(e.getActionCommand())) {
            back_coord_corpos();
        }
    }
}
