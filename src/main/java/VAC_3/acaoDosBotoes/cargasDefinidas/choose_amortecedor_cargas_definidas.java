/*
 * Shows and edits an eight-column table of points, which are name, X, Y and load, followed by four
 * result columns that escolha_am_auto fills in. Between windows the table is kept in the
 * serialized file cargas_def.vtemp. The constructor reads the language table from state.vac and
 * the model list from data_principal.vac. With modo_abertura 0 it rebuilds the rows from the four
 * saved input columns with blank results; with modo_abertura 1 it shows the saved rows together
 * with their results. Every button and menu item reports to actionPerformed, which dispatches on
 * the action-command string, and any change in row count, blanking or new results rebuilds the
 * whole window through new_table.
 */
package VAC_3.acaoDosBotoes.cargasDefinidas;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_amortecedores_cargas;
import VAC_3.AnalisaCoordenadas.analisa_coordenadas_cargas;
import VAC_3.TabelModel.AmortecedoresCargaDefinidaTabelaModel;
import VAC_3.acaoDosBotoes.escolhaAutomatica.escolha_am_auto;
import VAC_3.acaoDosBotoes.isolacao.calc_isolacao;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapterTabelaAmortecedor;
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
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;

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

public class choose_amortecedor_cargas_definidas implements ActionListener {
	
	/**
	 * Path of the serialized language state, built from the working directory with each backslash
	 * replaced by "//", so a directory a\b gives a//b/state.vac.
	 */
	final String state_file = new String(System.getProperty("user.dir").replace("\\", "//")+"/state.vac");
    private String[][] idioma_string;
    /**
     * Element 0 is the translation table and element 1 is the column index of the chosen language,
     * as read by prepare_data_loaded.
     */
    private Object[] state_vac;
    private int idioma_col;
    private String position_amort_string;
	private String visualization_3d_string;
	private String title_win_string;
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
    private String msg_sem_solucao_visualizacao;
    private String fill_all_fields_string;
    private String numero_npt;
    private String maximo_string;
    private String minimo_string;
    private String informacao_string;
    private String numero_minimo_ponto;
    private String carregar_coord_definidas;
	private String title_carregar_coord_dialog;
	private String cancelar_string;
	private String title_del_line_win;
	private String line_string;
	private String choose_point_between_1;
	private String erro_load_data_principal;
    private String msg_previous_isol_data_deleted;
    /**
     * Scratch file shared with the previous window. save_data_cargas writes three objects to it in
     * a fixed order, and both loaders read them back in that same order.
     */
    final String destino = new String(System.getProperty("user.dir").replace("\\", "//")+"/cargas_def.vtemp");
	private Object[][] data_principal;
	/**
	 * Working table with Npt rows by 8 columns: 0 name, 1 X, 2 Y, 3 load, 4 model, 5 deflection, 6
	 * real load, 7 loading, as the column comments in configurar_table label them.
	 */
	private Object[][] data_amortecedores;
	private Object[][] data_cargas_definidas;
	/**
	 * Four-slot header stored first in the file: [0] Npt, [1] num_cargas, [2] indice_salvo, [3]
	 * the double[] resultados_cg whose element 0 is used as Mtot.
	 */
	private Object[] dados_aux;
	private Object[][] data_cargas_definidas_temp;
	private Object[][] data_amortecedores_temp;
	private Object indice_salvo;
	private double[] carga_real;
	private double[] resultados_cg;
	private int[] index;
	private double Mtot;
	private double deslocamento_CG;
    /**
     * Current row count. Resizing keeps it between 3 and 100.
     */
    private int Npt;
    private int coluna_cursor;
    private int linha_cursor;
	private int num_cargas;
    /**
     * Smaller of the saved-load row count and the working-table row count, computed in
     * set_data_amortecedores_loaded.
     */
    private int tamanho_limitante;
    private int quantidade_extra;
    /**
     * 0 means opened from the previous selection step with results cleared; 1 means reopening
     * saved results. It also decides where the back button returns.
     */
    private int modo_abertura;
    private JFrame VAC;
    private JFrame table_win;
	private JFrame del_line_win;
	private JMenuBar bar;
	private JMenu fileMenu;
	private JMenu visualizationMenu;
	private JMenu isol_menu;
	private JMenuItem print;
	private JMenuItem add_line;
	private JMenuItem del_last_line;
	private JMenuItem del_line;
	private JMenuItem clean_table;
	private JMenuItem isol_button;
	private JMenuItem visualize_system;
	private JPanel table_panel;
	private JPanel del_line_panel;
	private JTable tabela_coordenadas;
	private JScrollPane scrollPane;
	private JButton Ok_tabela;
	private JButton back;
	private JButton Ok_del_line;
	private JButton cancelar_del_line;
	private GridBagConstraints cgridbag;
	private ExcelAdapterTabelaAmortecedor tab_coord;
	private AmortecedoresCargaDefinidaTabelaModel tbl;
	private JTextField campo_cargas;
	private JTextField campo_coordenadas;
	private JTextField campo_denominacao;
	private JTextField del_line_text_field;
	private String[] amortecedores_str;
	private JComboBox campo_amortecedor;	
	private JLabel label_del_line;
	private CalculoVAC estimar_carga_VAC;
	private analisa_coordenadas_amortecedores_cargas check;
	private calc_isolacao isol2;
	private escolha_am_auto esc_auto;
    /**
     * Set once an isolation calculation has succeeded, or passed in by the caller. While it is
     * true, the next calculation first deletes the stored isolation data.
     */
    private boolean verific_calc_isol = false;
    
    /**
     * The constructor loads its data first and builds the window only after every load has
     * succeeded. If the language or model list is missing, the parent window is re-enabled and no
     * table window is created.
     */
    public choose_amortecedor_cargas_definidas(JFrame VAC,int modo_abertura,boolean verific_calc_isol){
    	carregar_data_language();
    	// Nothing is built without strings, because every label and message comes from
    	// idioma_string.
    	if(this.idioma_string==null){ VAC.setEnabled(true); return; }
    	inicializar_strings();
    	carregar_data_principal();
    	// Without the model list the combo box cannot be built, so construction stops here and
    	// control returns to the parent window.
    	if(this.amortecedores_str==null){ VAC.setEnabled(true); return; }
    	this.VAC=VAC;
    	this.modo_abertura=modo_abertura;
    	this.verific_calc_isol=verific_calc_isol;
    	// In mode 0 the result columns 4 to 7 are overwritten with a single space after loading.
    	// Only the name, coordinates and loads carry over.
    	if(modo_abertura==0){
    		this.carregar_data_corpos();
    		inicializar_variaveis();
    		for(int i=0;i<Npt;i++){
    			for(int j=4;j<8;j++){
    				this.data_amortecedores[i][j]=new String(" ");
    			}
    		}
    		this.configurar_table();
    	}else if(modo_abertura==1){
    		this.mostrar_amortecedores_escolhidos();
    	}
    	
    }

	/**
	 * Reopening path that shows the rows exactly as last saved, result columns included, instead
	 * of rebuilding them from the four input columns.
	 */
	private void mostrar_amortecedores_escolhidos() {
		this.carregar_data_amortecedores_2();
		this.resultados_cg=(double[])dados_aux[3];
		this.data_amortecedores=data_amortecedores_temp;
		this.data_cargas_definidas=data_cargas_definidas_temp;
		this.Npt=(int)dados_aux[0];
		this.num_cargas=(int)dados_aux[1];
		// Element 0 of the saved centre-of-gravity results is taken as the total mass later passed
		// to the isolation calculation.
		this.Mtot=this.resultados_cg[0];
		this.inicializar_variaveis();
		this.configurar_table();
	}
	
	/**
	 * Reads the main data table and derives from it, via take_column, the string array that
	 * becomes the model combo box items. When the file is missing or the cast fails, an error
	 * dialog appears and amortecedores_str stays null, which stops the constructor.
	 */
	private void carregar_data_principal() {
		final String path=new String(System.getProperty("user.dir").replace("\\", "//")+"/data_principal.vac");//principal tabela com dados
		try(final FileInputStream in = new FileInputStream(path)){
			final ObjectInputStream out = new ObjectInputStream(in);
			this.data_principal = (Object[][])out.readObject();
			this.amortecedores_str=new take_column(this.data_principal).get_string_vector(this.num_cargas);
		}catch(Exception e){
			// table_win has not been created yet when this runs, so the dialog has no owner
			// window.
			JOptionPane.showMessageDialog(table_win,erro_load_data_principal,"Erro",JOptionPane.ERROR_MESSAGE);
		}
		
	}

	/**
	 * Writes the current table back to cargas_def.vtemp. Nothing returned by the write is checked,
	 * and any failure is discarded silently.
	 */
	private void save_data_cargas(){
    	try{
    		// The saved index is always reset to 0 here.
    		this.indice_salvo=0;
    		// Npt is re-read from the real row count, so the header always matches the arrays
    		// written after it.
    		this.Npt=this.data_amortecedores.length;
    		this.dados_aux[0]=this.Npt;
    		this.dados_aux[1]=this.num_cargas;
    		this.dados_aux[2]=this.indice_salvo;
    		this.dados_aux[3]=this.resultados_cg;
    		// Only the first four columns (name, X, Y, load) go into this copy. The full
    		// eight-column table is written separately as the third object.
    		this.data_cargas_definidas_temp=new Object[this.Npt][4];//N,X,Y,carga
    		for(int i=0;i<this.data_cargas_definidas_temp.length;i++){
    			for(int j=0;j<this.data_cargas_definidas_temp[0].length;j++){
    				this.data_cargas_definidas_temp[i][j]=this.data_amortecedores[i][j];
    			}
    		}
    		final FileOutputStream fs = new FileOutputStream(this.destino);
    		final ObjectOutputStream os = new ObjectOutputStream(fs);
    		// Write order dados_aux, load copy, full table. carregar_data_corpos and
    		// carregar_data_amortecedores_2 read in this same order and cast each object, so
    		// changing it breaks both.
    		os.writeObject(this.dados_aux);
    		os.writeObject(this.data_cargas_definidas_temp);
    		os.writeObject(this.data_amortecedores);
    		os.flush();
    		os.close();
    	}catch(Exception e){}
    }
    
    /**
     * Mode 0 loader: rebuilds an eight-column table of Npt rows from the saved four-column loads.
     * If reading or casting fails, the parent window is re-enabled and the fields keep their
     * previous values.
     */
    private void carregar_data_corpos(){
    	try{
    		final FileInputStream in = new FileInputStream(this.destino);
    		final ObjectInputStream out = new ObjectInputStream(in);
    		this.dados_aux=(Object[])out.readObject();
    		this.data_cargas_definidas_temp=(Object[][])out.readObject();
    		this.data_amortecedores_temp=(Object[][])out.readObject();
    		out.close();
    		this.Npt=(int)this.dados_aux[0];
    		this.num_cargas=(int)this.dados_aux[1];
    		this.data_cargas_definidas=data_cargas_definidas_temp;
    		this.resultados_cg=(double[])dados_aux[3];
    		// This array is sized from the saved header, not from the saved arrays, before
    		// set_data_amortecedores_loaded copies into it.
    		this.data_amortecedores=new Object[Npt][8];
    		this.set_data_amortecedores_loaded();
    	}catch(Exception e){
    		this.VAC.setEnabled(true);
    	}
    }

	/**
	 * Mode 1 loader: it only reads the three objects into the temp fields.
	 * mostrar_amortecedores_escolhidos then copies them into the working state, and failures are
	 * ignored.
	 */
	private void carregar_data_amortecedores_2() {
		try{
    		final FileInputStream in = new FileInputStream(this.destino);
    		final ObjectInputStream out = new ObjectInputStream(in);
    		this.dados_aux=(Object[])out.readObject();
    		this.data_cargas_definidas_temp=(Object[][])out.readObject();
    		this.data_amortecedores_temp=(Object[][])out.readObject();
    		out.close();
    	}catch(Exception e){}
	}

	/**
	 * Both loops copy columns 0 up to data_cargas_definidas[0].length - 1 from the saved loads,
	 * which is 4 when the file came from save_data_cargas. They fill every remaining column with a
	 * single space. The first loop covers rows up to the smaller of the two lengths; the second
	 * covers any rows after that.
	 */
	private void set_data_amortecedores_loaded() {
		if(this.data_cargas_definidas_temp.length>this.data_amortecedores.length){
			this.tamanho_limitante=this.data_amortecedores.length;
		}else{
			this.tamanho_limitante=this.data_cargas_definidas_temp.length;
		}
		for(int i=0;i<this.tamanho_limitante;i++){
			for(int j=0;j<this.data_cargas_definidas[0].length;j++){
				this.data_amortecedores[i][j]=this.data_cargas_definidas_temp[i][j];
			}
			for(int j=this.data_cargas_definidas[0].length;j<this.data_amortecedores[0].length;j++){
				this.data_amortecedores[i][j]=" ";
			}
		}
		for(int i=this.tamanho_limitante;i<this.data_amortecedores.length;i++){
			for(int j=0;j<this.data_cargas_definidas[0].length;j++){
				this.data_amortecedores[i][j]=this.data_cargas_definidas_temp[i][j];
			}
			for(int j=this.data_cargas_definidas[0].length;j<this.data_amortecedores[0].length;j++){
				this.data_amortecedores[i][j]=" ";
			}
		}
		
	}

	/**
	 * Clears the table but keeps its size. Column 0 gets nine spaces followed by the 1-based row
	 * number, so row index 0 becomes "         1", and every other cell becomes a single space.
	 */
	private void set_data_amortecedores_blank() {
		for(int i=0;i<this.data_amortecedores.length;i++){
			this.data_amortecedores[i][0]=new String("         "+(i+1));
			for(int j=1;j<this.data_amortecedores[0].length;j++){
				this.data_amortecedores[i][j]=new String(" ");
			}
		}
	}
	
	/**
	 * Any failure, including a missing file or a cast error in prepare_data_loaded, is shown as
	 * the raw exception text and leaves idioma_string null, which the constructor checks.
	 */
	private void carregar_data_language(){
		try(final FileInputStream in = new FileInputStream(this.state_file)){
			final ObjectInputStream out = new ObjectInputStream(in);
			this.state_vac=(Object[])out.readObject();
			this.prepare_data_loaded();
			out.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void prepare_data_loaded() {
		this.idioma_string=(String[][])this.state_vac[0];
		this.idioma_col=(int)this.state_vac[1];
	}
	
	/**
	 * Each label is one row of the translation table read at column idioma_col. The row numbers
	 * are fixed positions in that table, so they must follow its layout.
	 */
	private void inicializar_strings() {
		this.cancelar_string=this.idioma_string[14][this.idioma_col];
		this.numero_npt=this.idioma_string[16][this.idioma_col];
		this.minimo_string=this.idioma_string[22][this.idioma_col];
		this.maximo_string=this.idioma_string[23][this.idioma_col];
		this.informacao_string=this.idioma_string[17][this.idioma_col];
		this.opcoes_tabela_string=this.idioma_string[27][this.idioma_col];
		this.voltar_string=this.idioma_string[28][this.idioma_col];
		this.imprimir_string=this.idioma_string[29][this.idioma_col];
		this.add_line_string=this.idioma_string[30][this.idioma_col];
		this.del_last_line_string=this.idioma_string[31][this.idioma_col];
		this.del_mid_line_string=this.idioma_string[32][this.idioma_col];
		this.clean_table_string=this.idioma_string[33][this.idioma_col];
		this.numero_minimo_ponto=this.idioma_string[34][this.idioma_col];
		this.title_win_string=this.idioma_string[66][this.idioma_col];
		this.calc_isolacao_string=this.idioma_string[52][this.idioma_col];
	    this.isolacao_vib_string=this.idioma_string[53][this.idioma_col];
		this.fill_all_fields_string=this.idioma_string[67][this.idioma_col];
		this.calcular_cargas_string=this.idioma_string[54][this.idioma_col];
		this.carga_est_string=this.idioma_string[69][this.idioma_col];
	    this.sem_solucao_string=this.idioma_string[71][this.idioma_col];
		this.msg_isol_string=this.idioma_string[72][this.idioma_col];
		this.carregar_coord_definidas=this.idioma_string[80][this.idioma_col];
		this.title_carregar_coord_dialog=this.idioma_string[81][this.idioma_col];
		this.line_string=this.idioma_string[83][this.idioma_col];
		this.title_del_line_win=this.idioma_string[84][this.idioma_col];
		this.choose_point_between_1=this.idioma_string[85][this.idioma_col];
		this.erro_load_data_principal=this.idioma_string[86][this.idioma_col];
		this.visualization_3d_string=this.idioma_string[169][this.idioma_col];
		this.position_amort_string=this.idioma_string[158][this.idioma_col];
		this.msg_sem_solucao_visualizacao=this.idioma_string[175][this.idioma_col];
		this.msg_previous_isol_data_deleted=this.idioma_string[176][this.idioma_col];
	}
	
	/**
	 * Builds a fresh frame, menus, buttons, table model and combo box from the current
	 * data_amortecedores. new_table calls it on every rebuild, so these fields never refer to
	 * components of an earlier window.
	 */
	private void inicializar_variaveis() {
		this.table_win=new JFrame(this.title_win_string);
		this.campo_denominacao= new JTextField();
		// The coordinate and load editors are built on AllowedCharsPlainDocument with the
		// character set 1234567890.- and start with the text "0".
		this.campo_coordenadas= new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		this.campo_cargas=new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		JMenuBar bar=new JMenuBar();
		this.fileMenu= new JMenu(this.opcoes_tabela_string);
		this.fileMenu.setMnemonic(KeyEvent.VK_O);
		this.visualizationMenu=new JMenu(this.visualization_3d_string);
		this.visualizationMenu.setMnemonic(KeyEvent.VK_V);
		this.isol_menu=new JMenu(this.isolacao_vib_string);
		this.isol_menu.setMnemonic(KeyEvent.VK_I);
		bar.add(this.fileMenu);
		bar.add(this.isol_menu);
		bar.add(this.visualizationMenu);
		this.back= new JButton(this.voltar_string);
		this.Ok_tabela= new JButton(this.calcular_cargas_string);
		this.visualize_system=new JMenuItem(this.position_amort_string);
		this.print= new JMenuItem(this.imprimir_string);
		this.add_line= new JMenuItem(this.add_line_string);
		this.del_last_line= new JMenuItem(this.del_last_line_string);
		this.del_line= new JMenuItem(this.del_mid_line_string);
		this.clean_table= new JMenuItem(this.clean_table_string);
		this.isol_button= new JMenuItem(this.calc_isolacao_string);
		this.table_win.setJMenuBar(bar);
		this.fileMenu.add(this.clean_table);
		this.fileMenu.add(this.add_line);
		this.fileMenu.add(this.del_line);
		this.fileMenu.add(this.del_last_line);
		this.visualizationMenu.add(this.visualize_system);
		this.isol_menu.add(this.isol_button);
		// The table model wraps data_amortecedores itself, so edits committed in the table are
		// what the later analysis and save steps read.
		this.tbl= new AmortecedoresCargaDefinidaTabelaModel(this.data_amortecedores);
		this.tabela_coordenadas=new JTable(tbl);
		this.scrollPane= new JScrollPane(this.tabela_coordenadas);
		this.table_panel= new JPanel(new GridBagLayout());
		this.cgridbag = new GridBagConstraints();
		this.campo_amortecedor= new JComboBox(this.amortecedores_str);
	}
	
	/**
	 * Lays out the frame built by inicializar_variaveis and must run after it. It sets per-column
	 * editors and width limits, wires every control to actionPerformed through its action command,
	 * and shows the window.
	 */
	private void configurar_table(){
		this.table_win.setSize(990,440);
		this.table_win.setLocation(220,110);
		this.table_win.setResizable(false);
		// The window listener receives both the parent frame and this table window.
		this.table_win.addWindowListener(new listenerJanelaSecundaria(this.VAC,this.table_win));
		this.tabela_coordenadas.setFillsViewportHeight(true);
		this.tabela_coordenadas.setCellSelectionEnabled(true);
		this.tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
		TableColumn soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(0);//denominacao
		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_denominacao));
    	soprtColumn.setPreferredWidth(80);
    	soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(1);//x
		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_coordenadas));
    	soprtColumn.setPreferredWidth(100);
    	soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(2);//y
		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_coordenadas));
    	soprtColumn.setPreferredWidth(100);
    	soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(3);//carga
		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_cargas));
    	soprtColumn.setPreferredWidth(100);
    	soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(4);//modelo amortecedor
		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_cargas));
    	soprtColumn.setPreferredWidth(140);
    	// Columns 5 to 7 hold computed values, so they share the plain name editor with no
    	// character limit.
    	for(int i=5;i<8;i++){//deflexao,carga real, carga no carregamento
    		soprtColumn = this.tabela_coordenadas.getColumnModel().getColumn(i);
    		soprtColumn.setCellEditor(new DefaultCellEditor(this.campo_denominacao));
    		soprtColumn.setPreferredWidth(120);
    		soprtColumn.setMaxWidth(190);
    		soprtColumn.setMinWidth(80);
    	}
    	// Columns 0 to 2 are held between 90 and 100 pixels wide; load, model and column 6 get
    	// their own wider ranges below.
    	for(int i=0;i<3;i++){
    		this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(i).setMaxWidth(100);
    		this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(i).setMinWidth(90);
    	}
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(3).setMaxWidth(140);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(3).setMinWidth(120);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(4).setMaxWidth(190);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(4).setMinWidth(180);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMaxWidth(160);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMinWidth(140);
    	this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setPreferredWidth(150);
		this.Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
		this.Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
		this.Ok_tabela.setMnemonic(KeyEvent.VK_O);
		this.Ok_tabela.setActionCommand("Ok_tabela");
		this.Ok_tabela.addActionListener(this);
		this.Ok_tabela.setForeground(Color.red);
		this.back.setVerticalTextPosition(AbstractButton.TOP);
		this.back.setHorizontalTextPosition(AbstractButton.CENTER);
		this.back.setMnemonic(KeyEvent.VK_B);
		this.back.setActionCommand("back");
		this.back.addActionListener(this);
		this.visualize_system.setVerticalTextPosition(AbstractButton.TOP);
		this.visualize_system.setHorizontalTextPosition(AbstractButton.CENTER);
		this.visualize_system.setMnemonic(KeyEvent.VK_O);
		this.visualize_system.setActionCommand("visualize");
		this.visualize_system.addActionListener(this);
		this.add_line.setMnemonic(KeyEvent.VK_A);
		this.add_line.setActionCommand("add_line");
		this.add_line.addActionListener(this);
		this.print.setMnemonic(KeyEvent.VK_P);
		this.print.setActionCommand("print");
		this.print.addActionListener(this);
		this.clean_table.setMnemonic(KeyEvent.VK_C);
		this.clean_table.setActionCommand("clean_table");
		this.clean_table.addActionListener(this);
		this.del_last_line.setMnemonic(KeyEvent.VK_D);
		this.del_last_line.setActionCommand("del_last_line");
		this.del_last_line.addActionListener(this);
		this.del_line.setMnemonic(KeyEvent.VK_L);
		this.del_line.setActionCommand("del_line");
		this.del_line.addActionListener(this);
        this.isol_button.setActionCommand("isol_button");
        this.isol_button.addActionListener(this);
		
		// The scroll pane sits in grid cell (0,0) with 810 by 300 of internal padding. Both
		// buttons then share cell (0,20) and are separated only by their insets and weights.
		this.cgridbag.insets= new Insets(0, 0, 0, 0);
    	this.cgridbag.fill = GridBagConstraints.BOTH;
    	this.cgridbag.anchor=GridBagConstraints.PAGE_START;
    	this.cgridbag.gridx=0;
    	this.cgridbag.gridy=0;
    	this.cgridbag.ipadx=810;
    	this.cgridbag.ipady=300;
    	this.cgridbag.weighty=0;
    	this.cgridbag.weightx=0;
    	this.table_panel.add(this.scrollPane,this.cgridbag);
    	//back
    	this.cgridbag.insets= new Insets(15, 0, 0, 790);
    	this.cgridbag.fill = GridBagConstraints.CENTER;
    	this.cgridbag.ipadx=0;
    	this.cgridbag.ipady=10;
    	this.cgridbag.weighty=0;
    	this.cgridbag.weightx=1;
    	this.cgridbag.gridx=0;
    	this.cgridbag.gridy=20;
    	this.table_panel.add(this.back,this.cgridbag);
    	
    	//ok_tabela
    	this.cgridbag.insets= new Insets(15, 30, 0, 0);
    	this.cgridbag.fill = GridBagConstraints.NONE;
    	this.cgridbag.ipadx=0;
    	this.cgridbag.ipady=10;
    	this.cgridbag.weighty=0;
    	this.cgridbag.weightx=4;
    	this.cgridbag.gridx=0;
    	this.cgridbag.gridy=20;
    	this.table_panel.add(this.Ok_tabela,this.cgridbag);
  
  
    	table_win.add(this.table_panel);
    	// The Excel adapter wraps the table, and the field is reassigned to the table it returns
    	// so later reads go through that instance.
    	this.tab_coord= new ExcelAdapterTabelaAmortecedor(this.tabela_coordenadas);
    	this.tabela_coordenadas=this.tab_coord.getJTable();
		this.table_win.setVisible(true);

	}

	/**
	 * A cell still being edited has not reached the model, so its editor value is written in
	 * first. This is done only when the selected column is past column 0 and a cell is actively
	 * being edited. The table is then validated, results are filled if possible, and the file is
	 * saved whether or not validation passed.
	 */
	private void analisar_tabela() {
		if(this.tabela_coordenadas.getSelectedColumn()>0 && this.tabela_coordenadas.getEditingRow()>-1 && this.tabela_coordenadas.getEditingColumn()>-1){
			this.tabela_coordenadas.setValueAt(this.tabela_coordenadas.getCellEditor().getCellEditorValue(),this.tabela_coordenadas.getEditingRow(),this.tabela_coordenadas.getEditingColumn());
		}
		this.check= new analisa_coordenadas_amortecedores_cargas(this.data_amortecedores,tabela_coordenadas,table_win);
		this.set_carga_auto();
		this.save_data_cargas();
	}

    /**
     * Runs only when the analysis reports a fully valid table. A second check on the load data
     * must then also pass before escolha_am_auto is given the column-3 loads as doubles, the
     * centre-of-gravity results and num_cargas. For every row it returns model, deflection, real
     * load and loading, written into columns 4 to 7, after which the window is rebuilt.
     */
    private void set_carga_auto() {
		if(this.check.get_validacao()){//table completamente preenchida
			try{
				analisa_coordenadas_cargas check_cargas=new analisa_coordenadas_cargas(this.data_cargas_definidas,tabela_coordenadas,table_win);
				if(check_cargas.get_validacao()){//os resultados existe p/ preencher coluna de cargas definidas
					double[] carga_nos_pontos=new take_column(this.data_amortecedores,3).get_column();
					this.esc_auto=new escolha_am_auto(this.table_win,this.data_amortecedores,check_cargas.getResultadosCG(),this.num_cargas, carga_nos_pontos);
					for(int i=0;i<this.data_amortecedores.length;i++){
						this.data_amortecedores[i][4]=this.esc_auto.get_amortecedor(i);
						this.data_amortecedores[i][5]=this.esc_auto.get_deflexao(i);
						this.data_amortecedores[i][6]=this.esc_auto.get_carga_real(i);
						this.data_amortecedores[i][7]=this.esc_auto.get_carregamento(i);
					}
					this.new_table();
					}
			}catch(Exception e){
				for(int i=0;i<this.data_amortecedores.length;i++){
					this.data_amortecedores[i][6]=" ";
				}
				this.new_table();
			}
		}
    }
    
    /**
     * t is +1 to add a row or -1 to remove the last one. The resulting count must stay within
     * 3..100: with Npt 3 and t -1 the result is 2, so only the information dialog appears and
     * nothing changes.
     */
    private void set_table_size(int t){
    	if(this.Npt+t<3 || this.Npt+t>100){
    		JOptionPane.showMessageDialog(table_win,this.numero_npt+"\n"+this.maximo_string+"100"+"\n"+this.minimo_string+"3", this.informacao_string,JOptionPane.INFORMATION_MESSAGE);
    	}else{
    		this.Npt+=t;
    		this.copy_data(t);
    		this.tbl= new AmortecedoresCargaDefinidaTabelaModel(data_amortecedores);
    		this.tabela_coordenadas=new JTable(tbl);
    		this.scrollPane= new JScrollPane(this.tabela_coordenadas);
    		this.new_table();
    	}
    }
    
    /**
     * Copies the old rows into a new array of Npt rows, keeping columns 0 to 3 and blanking
     * columns 4 onward. On +1, step equals the old length: every old row is kept, and the new last
     * row gets only a space in column 0 while its other cells stay null. On -1, step equals the
     * new length, so the old last row is dropped; Npt 5 becomes 4 with rows 0 to 3 copied.
     */
    private void copy_data(int t) {
		Object[][] data_temp=this.data_amortecedores;
		this.data_amortecedores=new Object[this.Npt][8];
		int step=0;//ao adicionar uma linha, a ultima fica sem copia
		if(t==1){
			step=this.data_amortecedores.length-1;
			this.data_amortecedores[this.Npt-1][0]=new String(" ");
		}else if(t==-1){
			step=this.data_amortecedores.length;
		}
		for(int i=0;i<step;i++){
			for(int j=0;j<4;j++){
				this.data_amortecedores[i][j]=data_temp[i][j];
			}
			for(int j=4;j<data_temp[0].length;j++){
				this.data_amortecedores[i][j]=" ";
			}
		}
	}
    
	/**
	 * Builds the small dialog that asks for a 1-based row number; its text field is built on
	 * AllowedCharsPlainDocument with the character set 1234567890. Its Ok and Cancel buttons
	 * report to actionPerformed as Ok_del_win and Cancelar_del_win.
	 */
	private void del_line_win() {
		this.del_line_win= new JFrame(this.title_del_line_win);
		this.del_line_panel= new JPanel(new GridBagLayout());
		this.Ok_del_line= new JButton("Ok");
		this.cancelar_del_line= new JButton(this.cancelar_string);
		this.del_line_text_field=new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
		this.label_del_line= new JLabel(this.line_string);
		this.del_line_win.setLocation(600,230);
		this.del_line_win.setSize(330,130);
		this.del_line_win.setResizable(false);
		this.del_line_win.addWindowListener(new listenerJanelaSecundaria(this.table_win,this.del_line_win));
		this.del_line_text_field.addKeyListener(new text_field_key_listener(this.del_line_text_field));
		this.Ok_del_line.setMnemonic(KeyEvent.VK_O);
		this.Ok_del_line.addActionListener(this);
		this.Ok_del_line.setActionCommand("Ok_del_win");
		this.Ok_del_line.addKeyListener(new buttons_key_listener(this.Ok_del_line));
		this.cancelar_del_line.setMnemonic(KeyEvent.VK_C);
		this.cancelar_del_line.addActionListener(this);
		this.cancelar_del_line.setActionCommand("Cancelar_del_win");
		this.cancelar_del_line.addKeyListener(new buttons_key_listener(this.cancelar_del_line));
		this.cgridbag.insets= new Insets(0,0,0,0);
		this.cgridbag.fill = GridBagConstraints.CENTER;
		this.cgridbag.ipadx=0;
		this.cgridbag.ipady=10;
		this.cgridbag.weighty=0;
		this.cgridbag.weightx=1;
		this.cgridbag.gridx=0;
		this.cgridbag.gridy=0;
		this.del_line_panel.add(this.label_del_line,this.cgridbag);
		this.cgridbag.insets= new Insets(0,0,0,0);
		this.cgridbag.fill = GridBagConstraints.CENTER;
		this.cgridbag.ipadx=0;
		this.cgridbag.ipady=10;
		this.cgridbag.weighty=0;
		this.cgridbag.weightx=1;
		this.cgridbag.gridx=50;
		this.cgridbag.gridy=0;
		this.del_line_panel.add(this.del_line_text_field,this.cgridbag);
		this.cgridbag.insets= new Insets(20,0,0,0);
		this.cgridbag.fill = GridBagConstraints.CENTER;
		this.cgridbag.ipadx=40;
		this.cgridbag.ipady=10;
		this.cgridbag.weighty=0;
		this.cgridbag.weightx=1;
		this.cgridbag.gridx=0;
		this.cgridbag.gridy=20;
		this.del_line_panel.add(this.Ok_del_line,this.cgridbag);
		this.cgridbag.insets= new Insets(20,0,0,0);
		this.cgridbag.fill = GridBagConstraints.CENTER;
		this.cgridbag.ipadx=40;
		this.cgridbag.ipady=10;
		this.cgridbag.weighty=0;
		this.cgridbag.weightx=1;
		this.cgridbag.gridx=50;
		this.cgridbag.gridy=20;
		this.del_line_panel.add(this.cancelar_del_line,this.cgridbag);
		this.del_line_win.add(this.del_line_panel);
		this.del_line_win.setVisible(true);
	}
	
	/**
	 * The row number t is 1-based. It is accepted only if 1 <= t <= Npt and the remaining count
	 * Npt-1 stays within 3..100. For example, with Npt 5 and t 3, rows 0 and 1 are kept and old
	 * rows 3 and 4 move up to indices 2 and 3. All result columns are blanked.
	 */
	private void del_specific_line() {
		try{
			// Empty or non-numeric text throws here and reaches the catch, which shows the same
			// range message.
			final int t=Integer.parseInt(this.del_line_text_field.getText());//retorna linha para deletar ex 3
			if(this.Npt-1<3 || this.Npt-1>100 || t>=this.Npt+1 || t<=0){
				JOptionPane.showMessageDialog(del_line_win,this.choose_point_between_1+this.Npt, this.informacao_string,JOptionPane.INFORMATION_MESSAGE);
			}else{
				this.Npt-=1;
				final Object[][] data_temp=this.data_amortecedores;
				this.data_amortecedores=new Object[this.Npt][8];
				for(int i=0;i<t-1;i++){//no caso o 0,1
					for(int j=0;j<4;j++){
						this.data_amortecedores[i][j]=data_temp[i][j];
					}
					for(int j=4;j<this.data_amortecedores[0].length;j++){
						this.data_amortecedores[i][j]=" ";
					}
				}
				for(int i=t-1;i<this.Npt;i++){//start 2
					for(int j=0;j<4;j++){
						this.data_amortecedores[i][j]=data_temp[i+1][j];
					}
					for(int j=4;j<this.data_amortecedores[0].length;j++){
						this.data_amortecedores[i][j]=" ";
					}
				}
				this.tbl= new AmortecedoresCargaDefinidaTabelaModel(data_amortecedores);
				this.tabela_coordenadas=new JTable(tbl);
	    		this.scrollPane= new JScrollPane(this.tabela_coordenadas);
	    		this.new_table();
	    		// The table window is re-enabled before the dialog closes, matching what the
	    		// Cancel branch does.
	    		this.table_win.setEnabled(true);
	    		this.del_line_win.dispose();
			}
		}catch(Exception e){
			JOptionPane.showMessageDialog(del_line_win,this.choose_point_between_1+this.Npt, this.informacao_string,JOptionPane.INFORMATION_MESSAGE);
		}
		
	}

	/**
	 * A full rebuild: the old frame is disposed, then all components are recreated from
	 * data_amortecedores. Any earlier reference to the table or frame is stale after this call.
	 */
	private void new_table(){
    	this.table_win.dispose();
    	this.inicializar_variaveis();
    	this.configurar_table();
    }
	
	/**
	 * Needs the centre-of-gravity displacement from the last automatic choice. If esc_auto was
	 * never created or the call throws, the error message is shown and the flag stays false, so
	 * the next calculation does not try to delete isolation data.
	 */
	private void set_isolacao() {
		try{
        	this.Mtot=this.resultados_cg[0];
        	this.deslocamento_CG=this.esc_auto.retorna_deslocamento_cg();
        	isol2=new calc_isolacao(this.table_win,this.deslocamento_CG,this.Mtot,this.num_cargas,2);
        	this.verific_calc_isol=true;
        }catch(Exception e){
        	JOptionPane.showMessageDialog(this.table_win,this.msg_isol_string,this.informacao_string, JOptionPane.ERROR_MESSAGE);
        	this.verific_calc_isol=false;
        }
	}

	/**
	 * Column 1 is narrowed before printing in FIT_WIDTH mode. JTable fills the page number into
	 * {0} of both the header and footer formats. A printer failure is only written to standard
	 * error.
	 */
	private void print_table() {
		this.tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
    	MessageFormat header = new MessageFormat("Page {0,number,integer}");
        MessageFormat footerFormat = new MessageFormat("- {0} -");
	    try{
            this.tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
        }catch (PrinterException e1) {
            System.err.format("Cannot print %s%n", e1.getMessage());
        }
	}
    
	/**
	 * Commits any open edit, re-runs the analysis and automatic choice, and stops if validation
	 * fails. Because set_carga_auto may rebuild the window, the values below are read from the
	 * rebuilt table.
	 */
	private void iniciar_visualizacao_3D() {
    	if(this.tabela_coordenadas.getSelectedColumn()>0 && this.tabela_coordenadas.getEditingRow()>-1 && this.tabela_coordenadas.getEditingColumn()>-1){
			this.tabela_coordenadas.setValueAt(this.tabela_coordenadas.getCellEditor().getCellEditorValue(),this.tabela_coordenadas.getEditingRow(),this.tabela_coordenadas.getEditingColumn());
		}
		this.check= new analisa_coordenadas_amortecedores_cargas(this.data_amortecedores,tabela_coordenadas,table_win);
		this.set_carga_auto();
		if(!this.check.get_validacao()) return;//coordenada em branco ou invalida: a analise ja avisou
		final float[][] coord_temp=new float[this.Npt][2];
		final String[] deflexao_string=new String[this.Npt];
		final String[] carga_amortecedor=new String[this.Npt];
		final String[] carregamento=new String[this.Npt];
        for(int i=0;i<this.Npt;i++){
        	// Columns 1 and 2 are cast to String and parsed as floats, so each coordinate cell
        	// must hold parseable text at this point.
        	coord_temp[i][0]=Float.parseFloat((String) (this.tabela_coordenadas.getValueAt(i, 1)));
			coord_temp[i][1]=Float.parseFloat((String) (this.tabela_coordenadas.getValueAt(i, 2)));
			deflexao_string[i]=(String) (this.tabela_coordenadas.getValueAt(i, 5));
			carga_amortecedor[i]=(String) (this.tabela_coordenadas.getValueAt(i, 6));
			carregamento[i]=(String) (this.tabela_coordenadas.getValueAt(i, 7));
		}
		boolean temp=true;
		for(int i=0;i<this.Npt;i++){
			// Column 4 holds the literal "Sem solução" for a point with no model. A single such
			// row blocks the 3D view and shows an error instead.
			if("Sem solu\u00e7\u00e3o".equals(this.tabela_coordenadas.getValueAt(i, 4))){
				temp=false;
				break;
			}
		}
		if(temp){
			new corps_main_win_3d(coord_temp,deflexao_string,carga_amortecedor,carregamento,"simulacao_amortecedor",this.table_win,this.resultados_cg);
		}else{
			JOptionPane.showMessageDialog(this.table_win,this.msg_sem_solucao_visualizacao,"Error",JOptionPane.ERROR_MESSAGE);
		}
		
	}
    
    /**
     * Routes every button and menu item by action command. Calculating with verific_calc_isol set
     * first warns that earlier isolation data will be deleted, then resets the flag before
     * analysing the table.
     */
    public void actionPerformed(ActionEvent e){
        if("Ok_tabela".equals(e.getActionCommand())){
        	if(this.verific_calc_isol){
        		JOptionPane.showMessageDialog(this.table_win, this.msg_previous_isol_data_deleted,"" ,JOptionPane.INFORMATION_MESSAGE);
        		try{
        			// If no isolation was run in this window, isol2 is null and the throw falls
        			// back to a new calc_isolacao built with mode 2 to delete the data.
        			isol2.apagar_data_isol();
				}catch(Exception e2){
        			calc_isolacao atual= new calc_isolacao(2);
        			atual.apagar_data_isol();
				}
        	}
        	this.verific_calc_isol=false;
        	this.analisar_tabela();
        }else if("back".equals(e.getActionCommand())){
        	// In mode 0 the table is saved after the window closes and the previous selection step
        	// is reopened with the parent frame. In mode 1 the parent frame is shown and
        	// re-enabled.
        	if(this.modo_abertura==0){
        		this.table_win.dispose();
        		this.save_data_cargas();
            	new escolhe_familia_cargas_definidas(VAC);
        	}else if(this.modo_abertura==1){
        		this.table_win.dispose();
        		this.VAC.setVisible(true);
        		this.VAC.setEnabled(true);
        	}
        }else if("print".equals(e.getActionCommand())){
        	// The window is taken off always-on-top so the print dialog can appear above it.
        	this.table_win.setAlwaysOnTop(false);
        	this.print_table();
        }else if("isol_button".equals(e.getActionCommand())){
        	// check is only set once the table has been analysed. Pressing this before any
        	// calculation throws, and the fill-all-fields message is shown instead.
        	try{
	        	if(this.check.get_validacao()){//table completamente preenchida
	                this.set_isolacao();
	        	}else{
	        		JOptionPane.showMessageDialog(this.table_win,this.msg_isol_string,"Erro", JOptionPane.ERROR_MESSAGE);
	        	}
        	}catch(Exception e2){
        		JOptionPane.showMessageDialog(this.table_win,this.fill_all_fields_string,"Erro", JOptionPane.ERROR_MESSAGE);
        	}
        }else if("clean_table".equals(e.getActionCommand())){
        	this.set_data_amortecedores_blank();
    		this.new_table();
        }else if("add_line".equals(e.getActionCommand())){
        	this.set_table_size(1);
        }else if("del_last_line".equals(e.getActionCommand())){
        	this.set_table_size(-1);
        }else if("del_line".equals(e.getActionCommand())){
        	// Row deletion needs more than 3 rows to start with; at exactly 3 only the
        	// minimum-rows message is shown.
        	if(this.Npt>3){
        		this.del_line_win();
        	}else{
        		JOptionPane.showMessageDialog(table_win,this.numero_minimo_ponto+"3!",this.informacao_string,JOptionPane.INFORMATION_MESSAGE);
        	}
        }else if("Ok_del_win".equals(e.getActionCommand())){
        	this.del_specific_line();
        }else if("Cancelar_del_win".equals(e.getActionCommand())){
        	this.table_win.setEnabled(true);
        	this.del_line_win.dispose();
        }else if("visualize".equals(e.getActionCommand())){
        	this.iniciar_visualizacao_3D();
        }
    }
	
}
