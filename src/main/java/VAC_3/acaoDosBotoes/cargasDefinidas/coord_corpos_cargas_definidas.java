/*
 * Runs a Swing window holding a table of points, each row a free-text name, two coordinates and a
 * load value, which is restored from and saved to cargas_def.vtemp in the working directory. The
 * constructor reads a language table from state.vac, restores the saved rows, builds the frame and
 * shows it. Menu items add, remove or blank rows, and each of these rebuilds the table from
 * data_cargas_definidas. The forward button validates the rows, saves them and passes them with
 * the computed centre of gravity to CalculoVAC before opening the next window. The visualization
 * item instead converts the rows to floats for a 3D window, and back saves the rows and reopens
 * interface_cargas_definidas. Npt and data_cargas_definidas are the shared state, and every
 * resize, load and save sets Npt back to the array's row count.
 */
package VAC_3.acaoDosBotoes.cargasDefinidas;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_cargas;
import VAC_3.TabelModel.CargasDefinidasTabelaModel;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapter;
import VAC_3.visualization_3d.corps_main_win_3d;
import VAC_3.visualization_3d.thread;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;

import javax.media.opengl.GLProfile;
import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableColumn;

/**
 * Single ActionListener for every button and menu item it creates; actionPerformed picks the
 * action by its command string.
 */
public class coord_corpos_cargas_definidas implements ActionListener {
    
	/**
	 * Backslashes in the working directory are replaced by a double slash before the file name is
	 * appended, as is also done for destino.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    
    /**
     * Rows are message entries and idioma_col picks the language column; both come from state.vac,
     * at indexes 0 and 1.
     */
    private String [][] idioma_string;
    private Object [] state_vac;
    private int idioma_col;
    
    private String ponto_aplicacao_carga_string;
    
    private String visualization_3d_string;
    
    
    
    private String opcoes_tabela_string;
    private String voltar_string;
    private String avancar_string;

    private String imprimir_string;
    private String add_line_string;
    private String del_last_line_string;
    private String del_mid_line_string;
    private String clean_table_string;
    
    private String numero_npt;
    private String maximo_string;
    private String minimo_string;
    private String informacao_string;
    private String cancelar_string;
    private String title_del_line_win;
    private String line_string; 
    private String choose_point_between_1;
    
    private String carregar_coord_definidas;			
    private String title_carregar_coord_dialog;
    private String title_main_win;
    
    private JFrame VAC;
    
    private JFrame coord_win;           /*Janela que guarda o painel com a tabela e dados.*/
    
    private JFrame del_line_win;        /*Janela adjacente utilizada para deletar uma linha especifica.*/
    
    private JButton back_win;        /*Botao para voltar a janela anterior.*/
    
    private JMenuBar bar;                       /*Barra de menus.*/
    
    private JMenu fileMenu;                     /*Menu suspenso de opcoes.*/
    private JMenu visualizationMenu;
    
    private JMenuItem print;            /*Botao para imprimir o conteudo da tabela.*/
    
    private JMenuItem add_line;         /*Botao que adiciona uma linha na tabela.*/
    
    private JMenuItem del_last_line;    /*Botao que deleta a ultima linha da tabela.*/
    
    private JMenuItem del_line;         /*Botao que deleta uma linha especifica da tabela.*/
    
    private JMenuItem clean_table;      /*Botao que limpa os dados da tabela.*/
    
    private JMenuItem visualize_system; /*Botao que permite encaminhar os dados da tabela para a visualizacao.*/
    
    private JPanel table_panel;         /*Painel que abrange a tabela de coordenadas.*/
    private JPanel del_line_panel;      /*Painel na janela adjacente de deletar uma linha especifica.*/
    
    private JTable tabela_coordenadas;  /*Tabela em si, montada a partir do modelo CargasDefinidasTabelaModel.*/
    private JScrollPane scrollPane;     /*Barra de rolagem.*/
    
    private JButton Ok_tabela;          /*Botao tipo "proximo" utilizado para prosseguir na insercao dos dados.*/
    private JButton back;               /*Botao tipo "voltar" utilizado para retornar a janela anterior.*/
    
    private JButton Ok_del_line;        /*Ativa a operacao de deletar uma linha especifica.*/
    private JButton cancelar_del_line;  /*Cancela e fecha a janela que deleta uma linha especifica.*/
    
    private GridBagConstraints cgridbag;
    
    private ExcelAdapter tab_coord;
    
    private CargasDefinidasTabelaModel tbl; /*Conteudo de linhas e colunas da tabela.*/
    
    private JTextField campo_coordenadas;   /*Campo destinado as coordenadas em X e Y.*/
    private JTextField campo_carga;
    private JTextField campo_denominacao;   /*Campo destinado as denominacoes dos corpos.*/
    
    private JTextField del_line_text_field; /*Campo destinado a incerir valor referente a linha a ser deletada.*/    
    private JLabel label_del_line;          /*Rotulo do campo na janela que exclui uma linha especifica.*/
    
    private CalculoVAC calc;		/*Objeto que realiza o calculo das cargas.*/
    
    private escolhe_familia_cargas_definidas choose_fam;
    
    private analisa_coordenadas_cargas check;
    
    private int Npt;                        /*Numero de pontos da tabela.*/
    private int tamanho_copia;              /*Variavel destinada para delimitar o tamanho da tabela copiada atual.*/
    private int resposta_carga;
    private int tamanho_limitante;			/*Variavel destinada para delimitar o tamanho da tabela que sera atualizada.*/
    
    /**
     * Read from index 1 of the saved file and written back unchanged; nothing in this class
     * changes it.
     */
    private int flag_estado;		
    
    /**
     * Four columns: 0 is the name, 1 and 2 the coordinates, 3 the load; blank cells hold a single
     * space, rows added by add_line hold an empty string.
     */
    private Object [][] data_cargas_definidas;       /*Matriz que guarda os dados da tabela propriamente dita.*/
    
    private Object [] data_aux_temp3;                /*Auxiliar que guarda dados de tipo variado.*/
    private Object [][] data_cargas_definidas_temp;  /*Tabela gravada anteriormente, carregada do arquivo.*/
    /**
     * Passed through untouched: read as the third saved object and written back as the third
     * object, so saving here keeps it.
     */
    private Object [][] data_amortecedores;          /*Destinada a carregar os dados gravados da tabela de amortecedores.*/
    
    /**
     * Unboxed with an int cast in choose_loaded_data, so it must be an Integer; a null there
     * throws inside the load's try and the table starts blank.
     */
    private Object modo_carga_salvo;				/*Modo de carga salvo; se igual a 1 pergunta ao usuario se os dados anteriores devem ser usados.*/
    
    /**
     * These three arrays are filled only by analisar_tabela(1), sized Npt, for the 3D window.
     */
    private float[][] coord;                /*Coordenadas utilizadas no grafico.*/
    private float[] weight;                 /*Massa utilizada no grafico.*/
    private String[] denomination;          /*Denominacoes utilizadas no grafico.*/
    
    final String destino = System.getProperty("user.dir").replace("\\", "//") + "/cargas_def.vtemp";
    
    /**
     * Order matters: the saved rows must be loaded before inicializar_variaveis builds the table
     * model from data_cargas_definidas, and that must precede inicializar_table, which wires and
     * shows the components.
     */
    @SuppressWarnings("unchecked")
	public coord_corpos_cargas_definidas(JFrame VAC){
        this.VAC = VAC;
        data_aux_temp3 = new Object[5];     /* Dados de tipo variado salvos: no indice 0 é o numero de cargas definidas;
        									  no indice 1 é a flag de estado; no indice 2 é o modo carga anterior;
        									  no indice 3 é o array contendo o C.G da figura.*/       
        carregar_data_language();    /*Carrega o state.vac que possui os dados relativos ao idioma.*/
        // When state.vac could not be read no window is built, and the parent frame is enabled
        // again.
        if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();       /*Inicializa as strings que ficarao disponibilizadas na interface.*/
        carregar_data_corpos();      /*Carrega os dados das cargas salvos, se houver.*/
        inicializar_variaveis();     /*Inicializa caracteristicas e configuracoes basicas da interface.*/
        inicializar_table();
        // Requests the JOGL GL2 profile after the window is shown; JOGL throws a GLException if
        // that profile is unavailable.
        GLProfile.get(GLProfile.GL2);
    }
    
    /**
     * Writes three objects in a fixed order: the mixed-type array, the rows and the passed-through
     * table; carregar_data_corpos reads them back in the same order.
     */
    private void save_data_cargas(){
    	
        try{
            // Npt is resynced to the real row count so index 0 always matches the saved rows.
            Npt = data_cargas_definidas.length;
            
            data_aux_temp3[0] = Npt;
            data_aux_temp3[1] = flag_estado;
            data_aux_temp3[2] = modo_carga_salvo;
            // Index 3 holds the centre-of-gravity results of the last validation. Going back
            // before any validation (check not set yet) keeps the loaded value.
            if (check != null) data_aux_temp3[3] = check.getResultadosCG();
            
            // This is the same array reference, not a copy.
            data_cargas_definidas_temp = data_cargas_definidas;

            FileOutputStream fs = new FileOutputStream(destino);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            
            // The write order here must stay the same as the read order in carregar_data_corpos,
            // or the casts there fail.
            os.writeObject(data_aux_temp3);
            os.writeObject(data_cargas_definidas_temp);
            os.writeObject(data_amortecedores);
            
            os.flush();
            os.close();
        }catch(Exception e){}        
    }
    
    /**
     * Restores the last saved rows; Npt comes from index 0 of the first object, so the row array
     * is sized by the saved count, not by the saved table.
     */
    @SuppressWarnings("unchecked")
	private void carregar_data_corpos(){
        
        try{
            FileInputStream in = new FileInputStream(destino);
            ObjectInputStream out = new ObjectInputStream(in);
            
            data_aux_temp3 = (Object[])out.readObject();
            data_cargas_definidas_temp = (Object[][])out.readObject();
            data_amortecedores = (Object[][])out.readObject();
            out.close();
            
            // These unboxing casts require Integer values; a wrong type throws and falls into the
            // catch below.
            Npt = (int)data_aux_temp3[0];
            flag_estado = (int)data_aux_temp3[1];
            modo_carga_salvo = data_aux_temp3[2];
            
            data_cargas_definidas = new Object[Npt][4];
            
            // A saved null table still yields Npt blank rows.
            if(data_cargas_definidas_temp != null){
                choose_loaded_data();
            }else{
                set_data_corpos_blank();
            }
        }catch(Exception e){
        	e.printStackTrace();
        	// Without cargas_def.vtemp (the window's own main) the table starts with 3 blank points.
        	if(data_cargas_definidas == null) data_cargas_definidas = new Object[Npt = 3][4];
            set_data_corpos_blank();
        }
    }
    
    /**
     * Runs before coord_win exists, so the confirm dialog has no parent frame and is centred on
     * screen.
     */
    private void choose_loaded_data(){
        
        if(1 == (int)modo_carga_salvo){
            resposta_carga = JOptionPane.showConfirmDialog(coord_win, "Deseja utilizar as coordenadas definidas anteriormente?", "Carregar coordenadas", JOptionPane.YES_NO_OPTION);
            // 0 is YES_OPTION; No or closing the dialog (-1) both give a blank table of the saved
            // size.
            if(resposta_carga == 0){
                set_data_amortecedores_loaded();
            }else{
                set_data_corpos_blank();
            }
        }else{
            set_data_amortecedores_loaded();
        }
    }
    
    /**
     * Copies the shorter of the two row counts, then pads the rest with a space; e.g. 5 saved rows
     * into a 3-row array copies rows 0 to 2, while 2 saved rows into 3 copies rows 0 and 1 and
     * blanks row 2.
     */
    private void set_data_amortecedores_loaded(){
        
        if(data_cargas_definidas_temp.length > data_cargas_definidas.length){
            tamanho_limitante = data_cargas_definidas.length;
        }else{
            tamanho_limitante = data_cargas_definidas_temp.length;
        }
        
        for(int i = 0;i < tamanho_limitante;i++){
            // Only the first four columns are copied, since the inner bound is the target's column
            // count; each saved row needs at least four entries.
            for(int j = 0;j < data_cargas_definidas[0].length;j++){
                data_cargas_definidas[i][j] = data_cargas_definidas_temp[i][j];
            }
        }
        for(int i = tamanho_limitante;i < data_cargas_definidas.length;i++){
            for(int j = 0;j < data_cargas_definidas[0].length;j++){
                data_cargas_definidas[i][j] = new String(" ");
            }
        }
    }
    
    /**
     * Keeps the row count and overwrites every cell with a single space; with zero rows the loops
     * do not run.
     */
    private void set_data_corpos_blank(){
        for(int i = 0;i < data_cargas_definidas.length;i++){
            for(int j = 0;j < data_cargas_definidas[0].length;j++){
                data_cargas_definidas[i][j] = new String(" ");
            }
        }
    }
    
    /**
     * On any failure an error dialog shows the exception text and idioma_string stays null, which
     * makes the constructor stop early.
     */
    private void carregar_data_language(){
		
		// The try-with-resources closes the file stream even when reading or casting fails.
		try(FileInputStream in = new FileInputStream(state_file)){
			ObjectInputStream out = new ObjectInputStream(in);

			state_vac = (Object[])out.readObject();
			
			prepare_data_loaded();
			
			out.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Index 0 must be a String[][] and index 1 an Integer, or the casts throw into the caller's
	 * catch.
	 */
	private void prepare_data_loaded(){

		idioma_string = (String[][])state_vac[0];
		idioma_col = (int)state_vac[1];
	}
	
	/**
	 * Each entry is taken from a fixed row of the language table at the chosen language column; a
	 * table with too few rows throws here, outside any catch.
	 */
	private void inicializar_strings(){
		
		cancelar_string = idioma_string[14][idioma_col];
		avancar_string = idioma_string[15][idioma_col];
		opcoes_tabela_string = idioma_string[27][idioma_col];
		voltar_string = idioma_string[28][idioma_col];
		imprimir_string = idioma_string[29][idioma_col];
		add_line_string = idioma_string[30][idioma_col];
		del_last_line_string = idioma_string[31][idioma_col];
		del_mid_line_string = idioma_string[32][idioma_col];
		clean_table_string = idioma_string[33][idioma_col];
		numero_npt = idioma_string[16][idioma_col];
		minimo_string = idioma_string[22][idioma_col];
		maximo_string = idioma_string[23][idioma_col];
		informacao_string = idioma_string[17][idioma_col];
		carregar_coord_definidas = idioma_string[80][idioma_col];
		title_carregar_coord_dialog = idioma_string[81][idioma_col];			
		title_main_win = idioma_string[95][idioma_col];
		line_string = idioma_string[83][idioma_col];
		title_del_line_win = idioma_string[84][idioma_col];
		choose_point_between_1 = idioma_string[85][idioma_col];
		visualization_3d_string = idioma_string[169][idioma_col];
		ponto_aplicacao_carga_string = idioma_string[158][idioma_col];
	}
	
    /**
     * Builds the frame, editors, menus and a model over the rows loaded by carregar_data_corpos;
     * inicializar_table later wires and places them.
     */
    private void inicializar_variaveis(){
        coord_win = new JFrame(title_main_win);
        // Added once here: new_table keeps this frame and calls inicializar_table again.
        coord_win.addWindowListener(new listenerJanelaSecundaria(VAC, coord_win));
        
        campo_denominacao = new JTextField();
        // Only digits, dot and minus are accepted by the coordinate and load editors; both start
        // with "0".
        campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        campo_carga = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        
        JMenuBar bar = new JMenuBar();
        fileMenu = new JMenu(opcoes_tabela_string);
        fileMenu.setMnemonic(KeyEvent.VK_O);
        visualizationMenu = new JMenu(visualization_3d_string);
        visualizationMenu.setMnemonic(KeyEvent.VK_V);
		bar.add(fileMenu);
		bar.add(visualizationMenu);
		
                
        back_win = new JButton(voltar_string);
        Ok_tabela = new JButton(avancar_string);
        visualize_system = new JMenuItem(ponto_aplicacao_carga_string);
        print = new JMenuItem(imprimir_string);
        add_line = new JMenuItem(add_line_string);
        del_last_line = new JMenuItem(del_last_line_string);
        del_line = new JMenuItem(del_mid_line_string);
        clean_table = new JMenuItem(clean_table_string);
        
        coord_win.setJMenuBar(bar);
        fileMenu.add(clean_table);
        fileMenu.add(add_line);
        fileMenu.add(del_line);
        fileMenu.add(del_last_line);
        visualizationMenu.add(visualize_system);
        
        // The model wraps data_cargas_definidas as it is now; every resize builds a new model over
        // the new array.
        tbl = new CargasDefinidasTabelaModel(data_cargas_definidas);
        tabela_coordenadas = new JTable(tbl);
        scrollPane = new JScrollPane(tabela_coordenadas);
        table_panel = new JPanel(new GridBagLayout());
        cgridbag = new GridBagConstraints();
    }
    
    /**
     * Called once by the constructor and again by new_table after each resize or clear, always on
     * the same coord_win.
     */
    private void inicializar_table(){
        coord_win.setLocation(400, 150);
        coord_win.setSize(780, 440);
        coord_win.setResizable(false);
        
        tabela_coordenadas.setFillsViewportHeight(true);
        tabela_coordenadas.setCellSelectionEnabled(true);
        tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
        
        TableColumn soprtComumn0 = tabela_coordenadas.getColumnModel().getColumn(0);
        // Column 0 takes any text; columns 1 and 2 share the one campo_coordenadas field, and
        // column 3 has its own load field.
        soprtComumn0.setCellEditor(new DefaultCellEditor(campo_denominacao));
        
        TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1);
        soprtColumn1.setCellEditor(new DefaultCellEditor(campo_coordenadas));
        
        TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2);
        soprtColumn2.setCellEditor(new DefaultCellEditor(campo_coordenadas));
        
        TableColumn soprtColumn3 = tabela_coordenadas.getColumnModel().getColumn(3);
        soprtColumn3.setCellEditor(new DefaultCellEditor(campo_carga));
        
        Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
        Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
        Ok_tabela.setMnemonic(KeyEvent.VK_P);
        Ok_tabela.setActionCommand("Next");
        // "Next" makes actionPerformed run analisar_tabela(0).
        Ok_tabela.addActionListener(this);
        
        back_win.setVerticalTextPosition(AbstractButton.TOP);
        back_win.setHorizontalTextPosition(AbstractButton.CENTER);
        back_win.setMnemonic(KeyEvent.VK_V);
        back_win.setActionCommand("back");
        back_win.removeActionListener(this);
        back_win.addActionListener(this);
        
        visualize_system.setVerticalTextPosition(AbstractButton.TOP);
        visualize_system.setHorizontalTextPosition(AbstractButton.CENTER);
        visualize_system.setMnemonic(KeyEvent.VK_O);
        visualize_system.setActionCommand("visualize");
        visualize_system.addActionListener(this);
        
        add_line.setMnemonic(KeyEvent.VK_A);
        add_line.setActionCommand("add_line");
        add_line.addActionListener(this);
        
        print.setMnemonic(KeyEvent.VK_P);
        print.setActionCommand("print");
        print.addActionListener(this);
        
        clean_table.setMnemonic(KeyEvent.VK_C);
        clean_table.setActionCommand("clean_table");
        clean_table.removeActionListener(this);
        clean_table.addActionListener(this);
        
        del_last_line.setMnemonic(KeyEvent.VK_D);
        del_last_line.setActionCommand("del_last_line");
        del_last_line.addActionListener(this);
        
        del_line.setMnemonic(KeyEvent.VK_L);
        del_line.setActionCommand("del_line");
        del_line.addActionListener(this);
        
        //Iniciando os objetos do grid bag layout no table_panel e adicionando a ele.
        
        cgridbag.insets = new Insets(0, 0, 0, 0);
        // Row 0 holds the scroll pane with fixed padding and no weight, so the table keeps a fixed
        // size inside the non-resizable frame.
        cgridbag.fill = GridBagConstraints.BOTH;
        cgridbag.anchor = GridBagConstraints.PAGE_START;

        cgridbag.gridx = 0;
        cgridbag.gridy = 0;
        cgridbag.ipadx = 810;
        cgridbag.ipady = 300;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 0.0;
        table_panel.add(scrollPane, cgridbag);
        
        // Back and Next are placed in the same grid cell; the large right inset on back and left
        // inset on Next push them to opposite sides.
        cgridbag.insets = new Insets(15, 0, 0, 620);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 20;
        table_panel.add(back_win, cgridbag);
        
        cgridbag.insets = new Insets(15, 650, 0, 0);
        cgridbag.fill = GridBagConstraints.NONE;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 4.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 20;
        table_panel.add(Ok_tabela, cgridbag);
        
        coord_win.add(table_panel);        
        
        // The adapter is built around the table and the field is then pointed at the JTable it
        // returns, which later handlers read.
        tab_coord = new ExcelAdapter(tabela_coordenadas);
        
        tabela_coordenadas = tab_coord.getJTable();
  
        coord_win.setVisible(true);

    }
    
    /**
     * Option 0 validates, saves and moves on to the calculation; option 1 validates and opens the
     * 3D view of the points; nothing happens when validation fails.
     */
    private void analisar_tabela(int option){
        
        // A cell still being edited in columns 1 to 3 has its editor value written into the table
        // first, so validation sees the typed value.
        if(tabela_coordenadas.getSelectedColumn()>0 && tabela_coordenadas.getEditingRow() > -1 && tabela_coordenadas.getEditingColumn()>-1){
            tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
        }
        
        // A new analyser is made on each call, and save_data_cargas later reads its
        // centre-of-gravity results.
        check = new analisa_coordenadas_cargas(data_cargas_definidas, tabela_coordenadas, coord_win);
        
        if(check.get_validacao()){
        	if(option == 0){
        		// Saving happens before the calculation, so the file gets the rows just validated
        		// and the new centre of gravity.
        		save_data_cargas(); //Salvando os dados da tabela de Pontos de Corpos.
        		// The rows, the centre-of-gravity results and the number 1 are passed to
        		// CalculoVAC; the next window is opened and this frame is hidden, not disposed.
        		calc = new CalculoVAC(data_cargas_definidas, check.getResultadosCG(), 1);
        		choose_fam = new escolhe_familia_cargas_definidas(VAC);
        		coord_win.setVisible(false);
        	}else if(option == 1){
        		coord = new float[Npt][2];
        		weight = new float[Npt];
        		denomination = new String[Npt];
        		
        		for(int i = 0;i < Npt;i++){
        			denomination[i] = (String)data_cargas_definidas[i][0];
        			// Each cell is cast to String and parsed; a cell that is not a String or not a
        			// number throws out of the action handler.
        			coord[i][0] = Float.parseFloat((String)data_cargas_definidas[i][1]);
        			coord[i][1] = Float.parseFloat((String)data_cargas_definidas[i][2]);
        			weight[i] = Float.parseFloat((String)data_cargas_definidas[i][3]);

        			System.out.println("X = " + coord[i][0] + " Y = " + coord[i][1] + " Massa = " + weight[i]);
        		}
        		
        		// A thread instance runs on its own Thread while the 3D window is constructed, and
        		// finish is called on it once that constructor returns.
        		thread temp = new thread();
                Thread t1 = new Thread(temp);
                t1.start();
        		        		
        		new corps_main_win_3d(coord, weight, check.getResultadosCG(), denomination, new String("simulacao_cargas"), coord_win);
        		temp.finish();
        	}
        }
    }
    
    /**
     * Accepts a new count from 3 to 100 only; e.g. Npt 3 with t = -1 gives 2 and only shows the
     * limits message, while Npt 99 with t = 1 gives 100 and is allowed.
     */
    private void set_table_size(int t){
        if((Npt + t >= 3) && (Npt + t <= 100)){
            // Npt changes before copy_data, which sizes the new array from it.
            Npt += t;
            copy_data(t);
            tbl = new CargasDefinidasTabelaModel(data_cargas_definidas);
            tabela_coordenadas = new JTable(tbl);
            scrollPane = new JScrollPane(tabela_coordenadas);
            new_table();
        }else{
            JOptionPane.showMessageDialog(coord_win, numero_npt + "\n" + maximo_string + "100" + "\n" + minimo_string + "3", informacao_string, JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Adding keeps all old rows and makes the new last row empty strings; e.g. 4 rows become 5
     * with row 4 set to "". Removing copies only the new count, so 4 rows become 3 and the old row
     * 3 is dropped.
     */
    private void copy_data(int t){
        Object [][] data_temp = data_cargas_definidas;
        data_cargas_definidas = new Object[Npt][4];
        if(t == 1){
            tamanho_copia = data_temp.length;
            for(int j = 0;j < data_cargas_definidas[0].length;j++){
                data_cargas_definidas[tamanho_copia][j] = "";                
            }
        }else{
            tamanho_copia = data_cargas_definidas.length;
        }
        for(int i = 0;i < tamanho_copia;i++){
            for(int j = 0;j < data_temp[0].length;j++){
                data_cargas_definidas[i][j] = data_temp[i][j];
            }
        }
    }
    
    /**
     * Builds the small window asking which row to delete; its Ok and Cancel commands are handled
     * by actionPerformed.
     */
    private void del_line_win(){               
        del_line_win = new JFrame(title_del_line_win);
        del_line_panel = new JPanel(new GridBagLayout());
        Ok_del_line = new JButton("Ok");
        cancelar_del_line = new JButton(cancelar_string);
        // Only digits can be typed, so the text is empty or an unsigned number.
        del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
        label_del_line = new JLabel(line_string);
        
        del_line_win.setLocation(600, 230);
        del_line_win.setSize(330, 130);
        del_line_win.setResizable(false);
        del_line_win.addWindowListener(new listenerJanelaSecundaria(coord_win, del_line_win));
        
        del_line_text_field.addKeyListener(new text_field_key_listener(del_line_text_field));
        
        Ok_del_line.setMnemonic(KeyEvent.VK_O);
        Ok_del_line.addActionListener(this);
        Ok_del_line.setActionCommand("Ok_del_win");
        Ok_del_line.addKeyListener(new buttons_key_listener(Ok_del_line));
    
        cancelar_del_line.setMnemonic(KeyEvent.VK_C);
        cancelar_del_line.addActionListener(this);
        cancelar_del_line.setActionCommand("Cancelar_del_win");
        cancelar_del_line.addKeyListener(new buttons_key_listener(cancelar_del_line));
        
        // The shared constraints object can be changed between adds because GridBagLayout keeps
        // its own copy of the constraints for each component.
        cgridbag.insets = new Insets(0, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 0;
        del_line_panel.add(label_del_line, cgridbag);
        
        cgridbag.insets = new Insets(0, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        // Column 50 only orders the field after the label; the empty columns between take no
        // width.
        cgridbag.gridx = 50;
        cgridbag.gridy = 0;
        del_line_panel.add(del_line_text_field, cgridbag);
        
        cgridbag.insets = new Insets(20, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 20;
        del_line_panel.add(cancelar_del_line, cgridbag);
        
        cgridbag.insets = new Insets(20, 0, 0, 0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 50;
        cgridbag.gridy = 20;
        del_line_panel.add(Ok_del_line, cgridbag);
        
        del_line_win.add(del_line_panel);
        del_line_win.setVisible(true);
    }
    
    /**
     * The typed number is a 1-based row; any parse failure, such as empty text or a number too
     * large for int, shows the same range message.
     */
    private void del_specific_line(){
        try{
            int t = Integer.parseInt(del_line_text_field.getText());
            // Needs at least two rows and 1 <= t <= Npt; e.g. Npt 4 and t 2 gives 3 rows, old row
            // 0 kept and old rows 2 and 3 moved up. Unlike set_table_size, this allows going down
            // to one row.
            if((Npt-1 >= 1) && (Npt-1 <= 100) && t < (Npt+1) && t > 0){
                Npt--;
                Object [][] data_temp = data_cargas_definidas;
                data_cargas_definidas = new Object[Npt][4];
                for(int i = 0;i < t-1;i++){
                    for(int j = 0;j < 4;j++){
                        data_cargas_definidas[i][j] = data_temp[i][j];
                    }
                }
                for(int i = t-1;i < Npt;i++){
                    for(int j = 0;j < 4;j++){
                        data_cargas_definidas[i][j] = data_temp[i+1][j];
                    }
                }
                // The main window is enabled again and the delete window disposed before new_table
                // rebuilds the table over the shortened array.
                coord_win.setEnabled(true);
                del_line_win.dispose();
                new_table();
            }else{
                JOptionPane.showMessageDialog(del_line_win, choose_point_between_1 + Npt, informacao_string, JOptionPane.INFORMATION_MESSAGE);
            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(del_line_win, choose_point_between_1 + Npt, informacao_string, JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Removes the old panel and recreates the editors, buttons, model and layout constraints, then
     * inicializar_table wires them and rebuilds the panel from scratch. Back and the clear item are
     * kept, so inicializar_table removes this listener from them before adding it again.
     */
    private void new_table(){    
        coord_win.remove(table_panel);
        campo_denominacao = new JTextField();
        campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        campo_carga = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        Ok_tabela = new JButton(avancar_string);
        visualize_system = new JMenuItem("Visualizar corpos do sistema");
        print = new JMenuItem(imprimir_string);
        add_line = new JMenuItem(add_line_string);
        del_last_line = new JMenuItem(del_last_line_string);
        del_line = new JMenuItem(del_mid_line_string);
        tbl = new CargasDefinidasTabelaModel(data_cargas_definidas);
        tabela_coordenadas = new JTable(tbl);
        scrollPane = new JScrollPane(tabela_coordenadas);
        table_panel = new JPanel(new GridBagLayout());
        cgridbag = new GridBagConstraints();
        inicializar_table();    
    }
    
    /**
     * Column 1's preferred width is reduced before printing; FIT_WIDTH scales the table to the
     * page width.
     */
    private void print_table(){
        tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
        // The header shows the page number; the footer puts the same number between dashes.
        MessageFormat header = new MessageFormat("Page {0,number,integer}");
        MessageFormat footerFormat = new MessageFormat("- {0} -");
        try{
            // This form of JTable.print shows a print dialog first; a failure is written to
            // standard error and the table stays unchanged.
            tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
        }catch(PrinterException e1){
            System.err.format("Cannot print %s%n", e1.getMessage());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if("Next".equals(e.getActionCommand())){
            analisar_tabela(0);
        }else if("back".equals(e.getActionCommand())){
        	// Rows are saved before the window is disposed so the previous screen can find them in
        	// the file.
        	save_data_cargas();
            coord_win.dispose();
            new interface_cargas_definidas(VAC);
        }else if("print".equals(e.getActionCommand())){
            // Always-on-top is turned off before printing so this window does not stay above the
            // print dialog.
            coord_win.setAlwaysOnTop(false);
            print_table();   
        }else if("clean_table".equals(e.getActionCommand())){
            // Clears the cells but keeps the row count, then rebuilds the table.
            set_data_corpos_blank();
            new_table();
        }else if("add_line".equals(e.getActionCommand())){
            set_table_size(1);
        }else if("del_last_line".equals(e.getActionCommand())){
            set_table_size(-1);
        }else if("del_line".equals(e.getActionCommand())){
            // The delete window opens only with more than one row; the message shown otherwise
            // states the 3 to 100 limits.
            if(Npt > 1){
                del_line_win();
            }else{
                JOptionPane.showMessageDialog(coord_win, numero_npt + "\n" + maximo_string + "100" + "\n" + minimo_string + "3", informacao_string, JOptionPane.INFORMATION_MESSAGE);
            }
        }else if("Ok_del_win".equals(e.getActionCommand())){
            del_specific_line();
        }else if("Cancelar_del_win".equals(e.getActionCommand())){
            // Cancel enables the main window again before closing the delete window.
            coord_win.setEnabled(true);
            del_line_win.dispose();
        }else if("visualize".equals(e.getActionCommand())){
        	analisar_tabela(1);
        }
    }
    
    /**
     * Starts the window alone: the Windows look and feel is tried, and any failure is printed and
     * the default look is kept.
     */
    public static void main(String args[]){
        try {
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
        // This frame is never shown and serves only as the parent passed to the constructor;
        // closing it exits the program.
        JFrame temp = new JFrame();
        temp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        new coord_corpos_cargas_definidas(temp);
    }
}
