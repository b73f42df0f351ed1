/*
 * Lets the user place shock absorbers on a table of coordinates, pick a model for each row and
 * compute the load each one carries, given the mass and centre-of-gravity results passed in. One
 * constructor opens a blank or previously saved table from the load-definition flow. The other
 * reopens the last saved table from a results window and recomputes right away. Both read the
 * language table from state.vac and the model names from one column of data_principal.vac.
 * data_amortecedores holds the rows, and every structural change rebuilds the whole window from it
 * through new_table(). The table is saved to cg.vtemp so it can be reloaded later.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_amortecedores;
import VAC_3.TabelModel.AmortecedoresTabelaModel;
import VAC_3.acaoDosBotoes.isolacao.calc_isolacao;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapterTabelaAmortecedor;
import VAC_3.util.find_index;
import VAC_3.util.somatorio;
import VAC_3.util.take_column;
import VAC_3.visualization_3d.corps_main_win_3d;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.media.opengl.GLProfile;
import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.table.TableColumn;

public class choose_amortecedor implements ActionListener, MouseListener{

	/**
	 * Working-directory path of the serialized state whose element 0 is the language string table
	 * and element 1 the column of the active language.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
	private String[][] idioma_string;
	private Object[] state_vac;
	private int idioma_col;
	
	private String position_amort_string;
	private String visualization_3d_string;
	
	private String titulo_win_string;
	private String opcoes_tabela_string;
	private String voltar_string;
	private String calcular_cargas_string;
	private String imprimir_string;
	private String add_line_string;
	private String del_last_line_string;
	private String del_mid_line_string;
	private String clean_table_string;
	
	private String calc_isolacao_string;
	private String isolacao_vib_string;
	
	private String carga_est_string;
	private String sem_solucao_string;
	private String msg_isol_string;

	private String fill_all_fields_string;
	
	private String numero_npt;
	private String maximo_string;
	private String minimo_string;
	private String informacao_string;
	
	private String numero_minimo_ponto;
	private String msg_sem_solucao_visualizacao;
	
	private String carregar_coord_definidas;
	private String title_carregar_coord_dialog;
	private String cancelar_string;
	
	private String title_del_line_win;
	private String line_string;
	private String choose_point_between_1;
	
	private String erro_load_data_principal;
	
	private String msg_previous_isol_data_deleted;
	
	/**
	 * data_corpos and data_aux_temp are read from cg.vtemp and written back unchanged, except that
	 * slots 5 and 6 of data_aux_temp receive F and Nam on save.
	 */
	private Object[][] data_principal, data_corpos;
	/**
	 * Row per absorber with 8 columns: 0 label, 1 X, 2 Y, 3 model name, 4 deflection, 5 load, 6 a
	 * column hidden at width 0, 7 loading; the _temp array holds the copy read from cg.vtemp.
	 */
	private Object[][] data_amortecedores, data_amortecedores_temp;
	private Object[] data_aux_temp;

	private double[] carga_real, carga_estimada, resultados_cg;
	private int[] index;
	private double deslocamento_cg, Mtot, carga_total;
	/**
	 * Nam is the row count, kept between 3 and 100 by the resize paths; F selects the column of
	 * data_principal that lists the models; q stores the load-dialog answer and q2 records which
	 * window opened this one.
	 */
	private int Nam, c, l, F, tamanho_limitante, col_limitante, q, q2;

	private String carga_estimada_string;

	
	/**
	 * Temporary file shared by save and load; its three objects must be written and read in the
	 * same order: data_corpos, data_aux_temp, data_amortecedores.
	 */
	final String destino = System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp";
	private boolean verific = true;
	/**
	 * True once an isolation calculation has run, so the next load calculation knows to delete its
	 * stored data first.
	 */
	private boolean verific_calc_isol = false;
	private JFrame VAC;
	private JFrame table_win, familias_frame, del_line_win ;
	private JMenuBar bar;
	private JMenu fileMenu,visualizationMenu, isol_menu;
	private JMenuItem print, add_line, del_last_line, del_line, clean_table, isol_button, visualize_system;
	private JPanel table_panel, del_line_panel ; 
	private JTable tabela_coordenadas;
	private JScrollPane scrollPane;
	private JButton Ok_tabela, Ok_del_line, cancelar_del_line, back;
	private GridBagConstraints cgridbag;
	private ExcelAdapterTabelaAmortecedor tab_coord;
	private AmortecedoresTabelaModel tbl;
	private JTextField campo_coordenadas, campo_denominacao, del_line_text_field;
	private DefaultCellEditor coord_cellEditor, denom_cellEditor;
	private DefaultCellEditor amort_cellEditor;
	private String[] amortecedores_str;
	private JComboBox campo_amortecedor;
	private JLabel label_del_line,carga_estimada_label;
	private CalculoVAC estimar_carga_VAC, carga_real_VAC;
	private analisa_coordenadas_amortecedores check;
	private calc_isolacao isol2;
	private DecimalFormat decimal;
	
	/**
	 * resultados_cg[0] is taken as the total mass Mtot that every load sum is checked against.
	 */
	public choose_amortecedor(JFrame VAC, double[] resultados_cg, int Nam, int F){
		this.VAC = VAC;
		this.resultados_cg = resultados_cg;
		this.Nam = Nam;
		this.F = F;
		
		data_amortecedores = new Object[Nam][8];

		Mtot = resultados_cg[0]; 
		q2 = 0; // esse valor serve para dizer se essa classe foi chamada pela janela principal de definição de carga (0) ou pela janela de resultados (1)
		
		// Each loader reports its own failure in a dialog; the null checks then re-enable the
		// calling window and stop before any table window is built.
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		carregar_data_principal();
		if(amortecedores_str == null){ VAC.setEnabled(true); return; }
		// Must run after Nam sizes data_amortecedores and after the model list is known, since it
		// may fill the rows from the saved file.
		carregar_data_amortecedores();
		inicializar_variaveis();
		configurar_variaveis();
		add_variaveis_win();
		configurar_table();
		
		table_win.setVisible(true);
		
		// Requests the JOGL GL2 profile, which throws GLException if the platform cannot provide
		// it.
		GLProfile.get(GLProfile.GL2);
	}

	/**
	 * Entry from a results window: nothing is asked, and the saved table, row count, family column
	 * and CG results all come from cg.vtemp.
	 */
	public choose_amortecedor(JFrame result_win, boolean verific_calc_isol2) {
		VAC = result_win;
		verific_calc_isol = verific_calc_isol2;
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		mostrar_amortecedores_escolhidos();
		GLProfile.get(GLProfile.GL2);
	}
	
	private void mostrar_amortecedores_escolhidos(){
		// If cg.vtemp is missing, data_aux_temp stays null and the following cast throws out of
		// this constructor.
		carregar_data_amortecedores_2();
		data_amortecedores = data_amortecedores_temp;
		// Slot 8 of the saved auxiliary array holds the CG results and slots 5 and 6 the family
		// column and row count written by salvar_data_amortecedores.
		resultados_cg = (double[])data_aux_temp[8];
		Nam = (int)data_aux_temp[6];
		F = (int)data_aux_temp[5];
		carregar_data_principal();
		if(amortecedores_str == null){ VAC.setEnabled(true); return; }
	
		Mtot = resultados_cg[0];   
	
		q2 = 1; // esse valor serve para dizer se essa classe foi chamada pela janela principal de definição de carga (0) ou pela janela de resultados (1)
		inicializar_variaveis();
		configurar_variaveis();
		add_variaveis_win();
		configurar_table();
	
		// Runs the full load calculation immediately, so the reopened window shows results instead
		// of an empty load column.
		mostrar_resultados();
	
		table_win.setVisible(true);
	}

	/**
	 * Reads the main data table and takes column F as the list of model names offered in the model
	 * column. On any failure amortecedores_str stays null, which both constructors test to abort.
	 */
	private void carregar_data_principal() {
		String path = System.getProperty("user.dir").replace("\\", "//")+"/data_principal.vac";
		try (FileInputStream in = new FileInputStream(path)) {
			ObjectInputStream out = new ObjectInputStream(in);
			data_principal = (Object[][]) out.readObject();
			amortecedores_str = new take_column(data_principal).get_string_vector(F);
			out.close();
		}catch (Exception e) {
			// The first constructor reaches this before any window exists, hence the null guard
			// before changing the frame.
			if (table_win != null) { table_win.setAlwaysOnTop(false); }
			JOptionPane.showMessageDialog(table_win,erro_load_data_principal ,"Erro",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void carregar_data_language(){
		try (FileInputStream in = new FileInputStream(state_file)) {
			ObjectInputStream out = new ObjectInputStream(in);
			state_vac = (Object[])out.readObject();
			prepare_data_loaded();
			out.close();
		}catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Runs inside the loader's try, so a state file with the wrong shape fails the cast and is
	 * reported there, leaving idioma_string null.
	 */
	private void prepare_data_loaded(){
		idioma_string = (String[][])state_vac[0];
		idioma_col = (int)state_vac[1];
	}
		
	/**
	 * Each caption is row N of the language table, read at the active language column; the row
	 * numbers are fixed positions in that table.
	 */
	private void inicializar_strings(){
		cancelar_string = idioma_string[14][idioma_col];
		
		numero_npt = idioma_string[16][idioma_col];
		minimo_string = idioma_string[22][idioma_col];
		maximo_string = idioma_string[23][idioma_col];
		informacao_string = idioma_string[17][idioma_col];
		
		opcoes_tabela_string = idioma_string[27][idioma_col];
		voltar_string = idioma_string[28][idioma_col];
		imprimir_string = idioma_string[29][idioma_col];
		add_line_string = idioma_string[30][idioma_col];
		del_last_line_string = idioma_string[31][idioma_col];
		del_mid_line_string = idioma_string[32][idioma_col];
		clean_table_string = idioma_string[33][idioma_col];

		numero_minimo_ponto = idioma_string[34][idioma_col];
		
		titulo_win_string = idioma_string[66][idioma_col];
		
		calc_isolacao_string = idioma_string[52][idioma_col];
		isolacao_vib_string = idioma_string[53][idioma_col];
		
		fill_all_fields_string = idioma_string[67][idioma_col];
		
		calcular_cargas_string = idioma_string[68][idioma_col];
		carga_est_string = idioma_string[69][idioma_col];
		sem_solucao_string = idioma_string[71][idioma_col];
		msg_isol_string = idioma_string[72][idioma_col];
		
		carregar_coord_definidas = idioma_string[80][idioma_col];
		title_carregar_coord_dialog = idioma_string[81][idioma_col];

		line_string = idioma_string[83][idioma_col];
		title_del_line_win = idioma_string[84][idioma_col];
		choose_point_between_1 = idioma_string[85][idioma_col];
		erro_load_data_principal =  idioma_string[86][idioma_col];
		
		visualization_3d_string = idioma_string[169][idioma_col];
		position_amort_string = idioma_string[158][idioma_col];
		msg_sem_solucao_visualizacao = idioma_string[175][idioma_col];

		msg_previous_isol_data_deleted = idioma_string[176][idioma_col];
	}
	
	/**
	 * Writes F and Nam into the auxiliary array so that a later load can detect a change of family
	 * or row count. Any error, including a null data_aux_temp, is silently ignored, so nothing is
	 * saved in that case.
	 */
	private void salvar_data_amortecedores(){		
		try{
			data_aux_temp[5] = F;
			data_aux_temp[6] = Nam;
			
			FileOutputStream fs = new FileOutputStream(destino);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			os.writeObject(data_corpos);
			os.writeObject(data_aux_temp);
			os.writeObject(data_amortecedores);
			os.flush(); os.close();
		}catch (Exception e1) {
		}
	}
	
	/**
	 * Reads all three saved objects without asking the user; errors leave the fields as they were.
	 */
	private void carregar_data_amortecedores_2(){
		try{
			FileInputStream in = new FileInputStream(destino);
			ObjectInputStream out = new ObjectInputStream(in);
			data_corpos = (Object[][]) out.readObject();
			data_aux_temp = (Object[]) out.readObject();
			data_amortecedores_temp = (Object[][]) out.readObject();
			out.close();

		}catch (Exception e) {
		}
	}	
	/**
	 * Same read as above, but the saved rows are offered to the user and any failure falls back to
	 * a blank table sized by Nam.
	 */
	private void carregar_data_amortecedores(){
		try{
			FileInputStream in = new FileInputStream(destino);
			ObjectInputStream out = new ObjectInputStream(in);
			data_corpos = (Object[][]) out.readObject();
			data_aux_temp = (Object[]) out.readObject();
			data_amortecedores_temp = (Object[][]) out.readObject();
			out.close();
			
			if(data_amortecedores_temp != null){
				choose_loaded_data();
			}else{
				set_data_amortecedores_blank();
			}

		}catch (Exception e) {
			set_data_amortecedores_blank();
		}
	}	
	
	private void choose_loaded_data(){
		// Modal yes/no prompt asking whether to reuse the previously defined coordinates.
		q = JOptionPane.showConfirmDialog(null, carregar_coord_definidas, title_carregar_coord_dialog,JOptionPane.YES_NO_OPTION);
		if(q == JOptionPane.YES_OPTION){
			set_data_amortecedores_loaded();
		}else{
			set_data_amortecedores_blank();
		}
	}
	
	/**
	 * Copies saved rows into the freshly sized table. When the family column F differs from the
	 * saved one, col_limitante is -1, so only label, X and Y are kept and the model column is
	 * cleared, because the old model names belong to another list. Example: 5 saved rows into
	 * Nam=4 copies 4 rows; 3 saved rows into Nam=5 copies 3 and blanks columns 1 up to the kept
	 * limit in rows 3 and 4.
	 */
	private void set_data_amortecedores_loaded(){	
		
		if(F == (int)data_aux_temp[5]){
			col_limitante = 0;
		}else{
			col_limitante = -1;
		}
		
		if(data_amortecedores_temp.length > data_amortecedores.length){
			tamanho_limitante = data_amortecedores.length;
		}else{
			tamanho_limitante = data_amortecedores_temp.length;
		}
		
		for(int i = 0; i < tamanho_limitante; i++){
			for(int j = 0; j < 4+col_limitante; j++){
				data_amortecedores[i][j] = data_amortecedores_temp[i][j];
			}
		}
		
		for(int i = tamanho_limitante; i < data_amortecedores.length; i++){
			for(int j = 1; j < 4+col_limitante; j++){
				data_amortecedores[i][j] = new String(" ");
			}
		}
		
		// Result columns, and the model column when the family changed, always start blank,
		// because they are only valid for the geometry they were computed with.
		for(int i = 0; i < data_amortecedores.length; i++){
			for(int j = 4+col_limitante; j < data_amortecedores[0].length; j++){
				data_amortecedores[i][j] = new String(" ");
			}
		}
	}

	/**
	 * Labels are the row number padded with nine spaces. A single space marks an empty cell, which
	 * is the value the model-column checks look for. The estimate is discarded with the data.
	 */
	private void set_data_amortecedores_blank(){	
		for(int i = 0; i < data_amortecedores.length; i++){
			data_amortecedores[i][0] = new String("         "+(i+1));
			for(int j = 1; j < data_amortecedores[0].length; j++){
				data_amortecedores[i][j] = new String(" ");
			}
		}
		carga_estimada = null;
	}

	
	/**
	 * Builds a completely new window and components on every call; new_table() relies on this to
	 * show data_amortecedores after its array is replaced.
	 */
	private void inicializar_variaveis(){		
		table_win = new JFrame(titulo_win_string);
		table_win.setLocation(220,110);
		
		campo_denominacao = new JTextField();
		// The coordinate editor accepts only digits, the point and the minus sign.
		campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"),"0",20);
		campo_amortecedor = new JComboBox(amortecedores_str);
		// Pressing the mouse on the model combo box is what triggers validation and the load
		// estimate, through mousePressed.
		campo_amortecedor.addMouseListener(this);
		
		bar = new JMenuBar();		
		fileMenu = new JMenu(opcoes_tabela_string);
		fileMenu.setMnemonic(KeyEvent.VK_O);
		visualizationMenu = new JMenu(visualization_3d_string);
		visualizationMenu.setMnemonic(KeyEvent.VK_V);
		isol_menu = new JMenu(isolacao_vib_string);
		isol_menu.setMnemonic(KeyEvent.VK_I);
		Ok_tabela = new JButton(calcular_cargas_string);
		back = new JButton(voltar_string);
		
		visualize_system = new JMenuItem(position_amort_string);
		
		print = new JMenuItem(imprimir_string);
		add_line = new JMenuItem(add_line_string);
		del_last_line = new JMenuItem(del_last_line_string);
		del_line = new JMenuItem(del_mid_line_string);
		clean_table = new JMenuItem(clean_table_string);
		isol_button = new JMenuItem(calc_isolacao_string);
				
		coord_cellEditor = new DefaultCellEditor(campo_coordenadas);
		denom_cellEditor = new DefaultCellEditor(campo_denominacao);
		amort_cellEditor = new DefaultCellEditor(campo_amortecedor);
		
		// The model is built over the current data_amortecedores array, so later replacing that
		// array needs a rebuild through new_table().
		tbl = new AmortecedoresTabelaModel(data_amortecedores);

		tabela_coordenadas = new JTable(tbl);
		scrollPane = new JScrollPane(tabela_coordenadas);
		// The spreadsheet adapter wraps the table, and configurar_table later takes the table back
		// from it.
		tab_coord = new ExcelAdapterTabelaAmortecedor(tabela_coordenadas);
		
		table_panel = new JPanel(new GridBagLayout());
		cgridbag = new GridBagConstraints();
		
		carga_estimada_label = new JLabel(carga_est_string+" [Kgf]"+": -- ");
		carga_estimada_label.setForeground(Color.red);
		
		// One decimal place, e.g. 123.456 becomes "123.5" (the separator depends on the default
		// locale).
		decimal = new DecimalFormat("0.0");
	}
	
	private void configurar_variaveis(){	
		table_win.setSize(950, 455);
		table_win.setResizable(false);
		// The listener is given both the calling window and this one.
		table_win.addWindowListener(new listenerJanelaSecundaria(VAC, table_win));
		
		Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
        Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
        Ok_tabela.setMnemonic(KeyEvent.VK_O);
        Ok_tabela.setActionCommand("Ok_tabela");
        Ok_tabela.addActionListener(this);
        Ok_tabela.setForeground(Color.red);
        
        back.setVerticalTextPosition(AbstractButton.TOP);
        back.setHorizontalTextPosition(AbstractButton.CENTER);
        back.setMnemonic(KeyEvent.VK_B);
        back.setActionCommand("back");
        back.addActionListener(this);        
    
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
 		clean_table.addActionListener(this);
 		
 		del_last_line.setMnemonic(KeyEvent.VK_D);
 		del_last_line.setActionCommand("del_last_line");
 		del_last_line.addActionListener(this);

 		del_line.setMnemonic(KeyEvent.VK_L);
 		del_line.setActionCommand("del_line");
 		del_line.addActionListener(this);	

 		isol_button.setActionCommand("isol_button");
 		isol_button.addActionListener(this);	
		
		table_win.setJMenuBar(bar);
	}
	
	private void add_variaveis_win(){	
		bar.add(fileMenu);
		bar.add(isol_menu);
		bar.add(visualizationMenu);
		fileMenu.add(clean_table);
		fileMenu.add(add_line);
		fileMenu.add(del_line);
		fileMenu.add(del_last_line);
		
		visualizationMenu.add(visualize_system);
		
		isol_menu.add(isol_button);
		
		// Table at grid row 2, estimate label at row 0, and both buttons share row 20, separated
		// by their insets and weights.
		cgridbag.insets = new Insets(0,0,0,0);
		cgridbag.fill = GridBagConstraints.BOTH;
		cgridbag.anchor = GridBagConstraints.PAGE_START;
		cgridbag.gridx = 0;
		cgridbag.gridy = 2;
		cgridbag.ipadx = 810;
		cgridbag.ipady = 300;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 0.0;
		table_panel.add(scrollPane,cgridbag);
		
		cgridbag.insets = new Insets(0,0,0,180);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 0.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 0;
		table_panel.add(carga_estimada_label,cgridbag);		

		cgridbag.insets = new Insets(15,0,0,790);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		table_panel.add(back,cgridbag);		
						
		cgridbag.insets = new Insets(15,30,0,0);
		cgridbag.fill = GridBagConstraints.NONE;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 4.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		table_panel.add(Ok_tabela,cgridbag);
		
		table_win.add(table_panel);
	}
	
	/**
	 * Assigns editors and widths per column: text for the label, the restricted numeric editor for
	 * X and Y, the model combo for columns 3 and 4, and plain text for 5 to 7.
	 */
	private void configurar_table(){
		tabela_coordenadas = tab_coord.getJTable();
		tabela_coordenadas.setFillsViewportHeight(true);
		tabela_coordenadas.setCellSelectionEnabled(true);
		tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
		
		TableColumn soprtColumn0 = tabela_coordenadas.getColumnModel().getColumn(0);
		soprtColumn0.setCellEditor(denom_cellEditor);
		soprtColumn0.setPreferredWidth(60);
		soprtColumn0.setMaxWidth(80);
		soprtColumn0.setMinWidth(40);
		
		TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1);
		soprtColumn1.setCellEditor(coord_cellEditor);
		soprtColumn1.setPreferredWidth(100);
		soprtColumn1.setMaxWidth(190);
		soprtColumn1.setMinWidth(40);
		
		TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2);
		soprtColumn2.setCellEditor(coord_cellEditor);
		soprtColumn2.setPreferredWidth(100);
		soprtColumn2.setMaxWidth(190);
		soprtColumn2.setMinWidth(40);
		
		TableColumn soprtColumn3 = tabela_coordenadas.getColumnModel().getColumn(3);
		soprtColumn3.setCellEditor(amort_cellEditor);
		soprtColumn3.setPreferredWidth(180);
		soprtColumn3.setMaxWidth(300);
		soprtColumn3.setMinWidth(150);
		
		TableColumn soprtColumn4 = tabela_coordenadas.getColumnModel().getColumn(4);
		soprtColumn4.setCellEditor(amort_cellEditor);
		soprtColumn4.setPreferredWidth(140);
		soprtColumn4.setMaxWidth(300);
		soprtColumn4.setMinWidth(150);
		
		for(int i = 5; i < 8; i++){
		TableColumn soprtColumn5 = tabela_coordenadas.getColumnModel().getColumn(i);
		soprtColumn5.setCellEditor(denom_cellEditor);
		soprtColumn5.setPreferredWidth(180);
		soprtColumn5.setMaxWidth(190);
		soprtColumn5.setMinWidth(100);
		}
				
		// Width 0 hides column 6 from view while keeping it in the data.
		tabela_coordenadas.getColumnModel().getColumn(6).setMaxWidth(0);
		tabela_coordenadas.getColumnModel().getColumn(6).setMinWidth(0);
		tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMaxWidth(0);
		tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMinWidth(0);
	}
	
	/**
	 * Discards the old window and rebuilds every component from data_amortecedores; this is how
	 * every resize, clear and result update gets shown.
	 */
	private void new_table(){
		table_win.dispose();
		inicializar_variaveis();
		configurar_variaveis();
		add_variaveis_win();
		configurar_table();
		table_win.setVisible(true);
	}
	
	/**
	 * When a coordinate cell (column 1 or 2) is still being edited, its value is pushed into the
	 * table first, so the check below sees what was just typed.
	 */
	private void analisar_tabela(){
		
		if(tabela_coordenadas.getSelectedColumn() > 0 && tabela_coordenadas.getSelectedColumn() < 3){
			if(tabela_coordenadas.getEditingRow() > -1 && tabela_coordenadas.getEditingColumn() > -1){
				tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
			}
		}
		
		check = new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas,table_win);
		// Sets verific to false when any row still has no model, using the single-space blank
		// marker.
		for(int i = 0; i < data_amortecedores.length; i++){
			if(" ".equals((String) data_amortecedores[i][3])){
				verific = false;
				break;
			}else{
				verific = true;
			}
		}
			
		set_carga_estimada();
	}
	
	/**
	 * Only when the analyser accepts the coordinates: CalculoVAC in mode 2 gives a per-row
	 * estimate, which is kept only if its sum lies between 90% and 105% of Mtot. Example:
	 * Mtot=1000 accepts a sum of 1040 but rejects 1060 or 890, leaving carga_estimada null.
	 */
	private void set_carga_estimada(){
		if(check.get_validacao()){
			try{
				estimar_carga_VAC = new CalculoVAC(data_amortecedores,resultados_cg,2);
				carga_estimada = estimar_carga_VAC.get_carga_estimada();
				carga_total = new somatorio(carga_estimada).get_somatorio();
				if(carga_total > 1.05*Mtot || carga_total < 0.90*Mtot){
					carga_estimada = null;
				}
			}catch(Exception e){
				// On a calculation error, column 6 is cleared, the labels are renumbered and the
				// window is rebuilt.
				for(int i = 0; i < data_amortecedores.length; i++){
					data_amortecedores[i][6] = " ";
					data_amortecedores[i][0] = new String("         "+(i+1));
				}
				new_table();
				return;
			}
			
		}
	}
	
	/**
	 * Shows the estimate for the row being edited, numbered from 1. A null estimate, or a row
	 * index of -1 when nothing is edited, throws and shows the no-solution text instead.
	 */
	private void show_carga_estimada(){	
		try{
			carga_estimada_label.setText(carga_est_string + " " + (tabela_coordenadas.getEditingRow()+1)+ ": "+decimal.format(carga_estimada[tabela_coordenadas.getEditingRow()])+" [Kgf]");
			carga_estimada_label.setForeground(Color.red);
		}catch(Exception e){
			carga_estimada_label.setText(sem_solucao_string);
			carga_estimada_label.setForeground(Color.red);
		}
	}

	/**
	 * Looks up each row's model in the model list to get its index, then runs CalculoVAC in mode 0
	 * for the real loads. The same 90% to 105% band around Mtot decides between writing
	 * deflection, load and loading into columns 4, 5 and 7, or marking every row as without
	 * solution.
	 */
	private void set_carga_real(){
		if(check.get_validacao()){
			try{
				index = new int[data_amortecedores.length];
				for(int i = 0; i < index.length; i++){
					index[i] = new find_index(amortecedores_str, (String) data_amortecedores[i][3]).get_index();
				}
				carga_real_VAC = new CalculoVAC(table_win,data_amortecedores,resultados_cg,index,F,0);
				carga_real = carga_real_VAC.get_carga_real();
				carga_total = new somatorio(carga_real).get_somatorio();
				if(carga_total < 1.05*Mtot && carga_total > 0.90*Mtot){
					// The CG shift is kept only for an accepted solution; set_isolacao uses it
					// later.
					deslocamento_cg = carga_real_VAC.retorna_deslocamento_cg();
					for(int i = 0; i < data_amortecedores.length; i++){
						data_amortecedores[i][4] = carga_real_VAC.get_deflexao(i);
						data_amortecedores[i][5] = decimal.format(carga_real[i]);
						data_amortecedores[i][7] = carga_real_VAC.get_carregamento(i);
					}
					add_data_table(carga_real,5);
				}else{
					for(int i = 0; i < data_amortecedores.length; i++){
						data_amortecedores[i][4] = "--";
						data_amortecedores[i][5] = "Sem solução";
						data_amortecedores[i][6] = "--";
						data_amortecedores[i][7] = "--";
					}
					new_table();
				}
			}catch(Exception e){
				JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);	
				for(int i = 0; i < data_amortecedores.length; i++){
					data_amortecedores[i][5] = "";
				}
				new_table();
			}
		}else{
			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	/**
	 * Writes carga_real, formatted with one decimal, into column col and rebuilds the window; the
	 * array argument itself is not read.
	 */
	private void add_data_table(double[] carga,int col){
		for(int i = 0; i < data_amortecedores.length; i++){
			data_amortecedores[i][col] = decimal.format(carga_real[i]);
		}	
		new_table();
	}
	
	// funções auxiliares da ==> tabela <==
	
	private void set_table_size(int t){
		// Keeps between 3 and 100 rows; e.g. Nam=3 with t=-1 would give 2, so only the limits
		// message is shown.
		if(Nam+t >= 3 && Nam+t <= 100){
			copy_data(t);
			new_table();
		}else{
			JOptionPane.showMessageDialog(table_win,numero_npt+"\n"+maximo_string+"100"+"\n"+minimo_string+"3",informacao_string ,JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	 * Grows by one row or drops the last one, copying label, X, Y and model for the surviving
	 * rows. Result columns are reset to three spaces, because loads computed for the old row set
	 * no longer apply.
	 */
	private void copy_data(int t){		
		Nam = Nam + t;
		Object[][] data_temp = data_amortecedores;
		data_amortecedores = new Object[Nam][8];
		int step = 0;
		
		// When growing, only the old rows are copied; the new last row gets its label and a blank
		// model marker. When shrinking, every row of the shorter array is copied and the last old
		// row is dropped.
		if(t == 1){
			step = data_amortecedores.length-1; 
			data_amortecedores[Nam-1][0] = new String("         "+Nam);	//Denominação	
			data_amortecedores[Nam-1][3] = new String(" ");	
		}else if(t == -1){
			step = data_amortecedores.length;
		}
		
		for(int i = 0; i < step; i++){
			data_amortecedores[i][0] = new String("         "+(i+1));			
			for(int j = 1; j < 4; j++){
				data_amortecedores[i][j] = data_temp[i][j];
			}
			for(int j = 4; j < data_temp[0].length; j++){
				data_amortecedores[i][j] = "   ";
			}
		}	
	}
	
	/**
	 * Small dialog asking for the 1-based number of the row to delete; its buttons report back
	 * through this class's actionPerformed.
	 */
	private void del_line_win(){
		del_line_win = new JFrame(title_del_line_win);
		del_line_panel = new JPanel(new GridBagLayout());
		Ok_del_line = new JButton("Ok");
		cancelar_del_line = new JButton(cancelar_string);
		// Digits only, so a negative number cannot be typed, though an empty field still fails the
		// parse below.
		del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
		label_del_line = new JLabel(line_string);
		
		del_line_win.setLocation(600,230);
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
		
		cgridbag.insets = new Insets(0,0,0,0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 0;
		del_line_panel.add(label_del_line,cgridbag);
			
		cgridbag.insets = new Insets(0,0,0,0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 50;
		cgridbag.gridy = 0;
		del_line_panel.add(del_line_text_field,cgridbag);
		
		cgridbag.insets = new Insets(20,0,0,0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 40;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		del_line_panel.add(Ok_del_line,cgridbag);
		
		cgridbag.insets = new Insets(20,0,0,0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 40;
		cgridbag.ipady = 10;
		cgridbag.weighty = 0.0;
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 50;
		cgridbag.gridy = 20;
		del_line_panel.add(cancelar_del_line,cgridbag);

		del_line_win.add(del_line_panel);
		del_line_win.setVisible(true);
	}
	
	/**
	 * Removes row t (1-based) by copying the rows before it and shifting the rows after it up by
	 * one. Example: Nam=5, t=2 gives 4 rows: old row 0, then old rows 2, 3 and 4. Result columns
	 * are blanked and the labels renumbered.
	 */
	private void del_specific_line(){
		try{
			int t = Integer.parseInt(del_line_text_field.getText());
			// Checked before Nam is decremented: the table must keep at least 3 rows and t must be
			// between 1 and the current row count.
			if(Nam-1 >= 3 && Nam-1 <= 100 && t < Nam+1 && t > 0){
				Nam=Nam-1;
				Object[][] data_temp = data_amortecedores;
				data_amortecedores = new Object[Nam][8];	
				for(int i = 0; i < t-1; i++){
					for(int j = 0; j < 4; j++){
						data_amortecedores[i][j] = data_temp[i][j];
					}
					for(int j = 4; j < data_amortecedores[0].length; j++){
						data_amortecedores[i][j] = " ";
					}
				}	
				for(int i = t-1; i < Nam; i++){									
					for(int j = 0; j < 4; j++){
						data_amortecedores[i][j] = data_temp[i+1][j];
					}
					for(int j = 4; j < data_amortecedores[0].length; j++){
						data_amortecedores[i][j] = " ";
					}
				}	
				for(int i = 0; i < data_amortecedores.length; i++){
					data_amortecedores[i][0] = new String("         "+(i+1));
				}
				new_table();
				table_win.setEnabled(true);
				del_line_win.dispose();
				return;
			}else{
				JOptionPane.showMessageDialog(del_line_win,choose_point_between_1+Nam,informacao_string ,JOptionPane.INFORMATION_MESSAGE);
			}
		}catch(Exception e){
			JOptionPane.showMessageDialog(del_line_win,choose_point_between_1+Nam,informacao_string ,JOptionPane.INFORMATION_MESSAGE);
		}
	
	}
	
	/**
	 * Opens the isolation calculation with the CG shift from the last accepted real-load solution;
	 * the flag records whether it started, so the next load calculation can delete its data.
	 */
	private void set_isolacao(){
		try{
			isol2 = new calc_isolacao(table_win, deslocamento_cg,Mtot,F,1);
			verific_calc_isol = true;
		}catch(Exception e){
			JOptionPane.showMessageDialog(table_win,msg_isol_string,informacao_string,JOptionPane.ERROR_MESSAGE);
			verific_calc_isol = false;
		}
	}
	
	/**
	 * Narrows the X column before printing; FIT_WIDTH scales the table to the page width, with a
	 * page-number header and a footer.
	 */
	private void print_table(){
		tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
		MessageFormat header = new MessageFormat("Page {0,number,integer}");
		MessageFormat footerFormat= new MessageFormat("- {0} -");
		try {
		tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
		} catch (PrinterException e1) {
		System.err.format("Cannot print %s%n", e1.getMessage());
		}
	}

	/**
	 * Requires a model in every row before the real-load calculation runs. The table is saved
	 * afterwards whether or not the calculation succeeded.
	 */
	private void mostrar_resultados(){
		
		boolean q4 = true;
		try{
			for(int i = 0; i < data_amortecedores.length; i++){
				if(" ".equals(data_amortecedores[i][3])){
					q4 = false;
					break;
				}
			}
			
			if(q4){
				check = new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas,table_win);
				set_carga_real();
			}else{
				JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);	
			}
			
		}catch(Exception e){
			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);		
		}
		salvar_data_amortecedores();
	}
	
	/**
	 * Saves first, then recomputes the real loads and passes X, Y, deflection, load and loading
	 * per row to the 3D window. Coordinates are parsed from the table's strings, so a non-numeric
	 * cell throws and shows the fill-all-fields message.
	 */
	private void iniciar_visualizacao_3D(){
		salvar_data_amortecedores();
	
		boolean q4 = true;
		try{
			for(int i = 0; i < data_amortecedores.length; i++){
				if(" ".equals(data_amortecedores[i][3])){
					q4 = false;
					break;
				}
			}
			
			if(q4){
				check = new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas,table_win);
				set_carga_real();
				
				// Arrays are sized by Nam, which must match the table's row count for the reads by
				// row index below.
				float[][] coord_temp = new float[Nam][2];					
				String[] deflexao_string = new String[Nam];
				String[] carga_amortecedor= new String[Nam];	
				String[] carregamento= new String[Nam];	
					
				for(int i = 0; i < Nam; i++){
					coord_temp[i][0] = Float.parseFloat((String)tabela_coordenadas.getValueAt(i, 1));	//X
					coord_temp[i][1] = Float.parseFloat((String)tabela_coordenadas.getValueAt(i, 2));	//Y
					deflexao_string[i] = (String)tabela_coordenadas.getValueAt(i, 4);					//Deflexão
					carga_amortecedor[i] = (String)tabela_coordenadas.getValueAt(i, 5);					//Carga atuante nos amortecedores 
					carregamento[i] = (String)tabela_coordenadas.getValueAt(i, 7);					//Carregamento
				}
				new corps_main_win_3d(coord_temp,deflexao_string,carga_amortecedor,carregamento,"simulacao_amortecedor",table_win,resultados_cg);
				
			}else{
				JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);	
			}
			
		}catch(Exception e){
			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);		
		}
	
	}

	/**
	 * Dispatches on the action command strings set in configurar_variaveis and del_line_win.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		if(("Ok_tabela").equals(e.getActionCommand())){	
			// A new load calculation invalidates any isolation results, so they are deleted after
			// telling the user. When this instance never ran the isolation, isol2 is null and a
			// fresh calc_isolacao instance does the delete instead.
			if(verific_calc_isol == true){
				JOptionPane.showMessageDialog(table_win,msg_previous_isol_data_deleted,"",JOptionPane.INFORMATION_MESSAGE);					
				try{
					isol2.apagar_data_isol();
				}catch(Exception exc){
					new calc_isolacao(1).apagar_data_isol();
				}
			}
			verific_calc_isol = false;
			mostrar_resultados();
		}
		else if(("back").equals(e.getActionCommand())){
			
			// Saves before leaving. q2 chooses the way back: the family chooser for the
			// load-definition flow, or re-showing the results window.
			salvar_data_amortecedores();
			if(q2 == 0){
				table_win.dispose();
				new escolhe_familia(VAC);
			}else if(q2 == 1){
				table_win.dispose();
				VAC.setVisible(true);
				VAC.setEnabled(true);
			}
		}
		else if(("isol_button").equals(e.getActionCommand())){	
			
			// check is only set after a mouse press on the model column or a calculation, so
			// before either the null check throws and the fill-all-fields message is shown.
			try{
				if(check.get_validacao()){
					set_isolacao();
				}else{
					JOptionPane.showMessageDialog(table_win,msg_isol_string,"Erro",JOptionPane.ERROR_MESSAGE);	
				}
			}catch(Exception exc){
				JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);	
			}
		}
		else if(("print").equals(e.getActionCommand())){	
			// Lets the print dialog come in front of the table window.
			table_win.setAlwaysOnTop(false);
			print_table();
		}
		else if(("clean_table").equals(e.getActionCommand())){	
			
				set_data_amortecedores_blank();
				new_table();
			
		}
		else if(("add_line").equals(e.getActionCommand())){	
			set_table_size(1);
		}
		else if(("del_last_line").equals(e.getActionCommand())){	
			set_table_size(-1);
		}
		else if(("del_line").equals(e.getActionCommand())){	
			// Deleting a chosen row needs more than 3 rows, matching the minimum enforced when the
			// row is actually removed.
			if(Nam > 3){
				del_line_win();
			}else{
				JOptionPane.showMessageDialog(table_win,numero_minimo_ponto+"3!",informacao_string ,JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if(("Ok_del_win").equals(e.getActionCommand())){	
			del_specific_line();
		}
		else if(("Cancelar_del_win").equals(e.getActionCommand())){	
			// Re-enables the table window and closes the delete dialog without changing data.
			table_win.setEnabled(true);
			del_line_win.dispose();
		}
		else if(("visualize").equals(e.getActionCommand())){	
			iniciar_visualizacao_3D();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	/**
	 * Registered only on the model combo box, so each press there validates the table and
	 * refreshes the estimate label.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		analisar_tabela();
		show_carga_estimada();
	}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

}
