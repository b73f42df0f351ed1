/*
 * Shows an editable Swing table of points and runs an automatic selection over it, keeping the
 * rows in the two-dimensional array data_amortecedores. Each constructor first loads the language
 * table from state.vac, then the combo-box list (column F of data_principal.vac), then any rows
 * saved in cg.vtemp, and only then builds the window. The "Ok_tabela" command commits the cell
 * being edited, validates the table, copies the per-row results of escolha_am_auto into columns 3,
 * 4, 5 and 7, rebuilds the window and writes everything back to cg.vtemp. Adding, removing or
 * clearing rows replaces data_amortecedores and rebuilds the whole window through new_table.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_amortecedores;
import VAC_3.TabelModel.AmortecedoresTabelaModelAmAuto;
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

/**
 * A single listener serves every button and menu item; actionPerformed tells them apart by the
 * command strings set in configurar_variaveis and del_line_win.
 */
public class choose_amortecedor_am_auto implements ActionListener
{
/**
 * Message table read from slot 0 of state.vac: each row is one message, and idioma_col (slot 1)
 * selects the column for the current language.
 */
private String[][] idioma_string;
private Object[] state_vac;

/**
 * The file sits in the working directory, and any backslashes in that path are replaced by a
 * double slash.
 */
final String state_file = System.getProperty("user.dir").replace("\\", "//")+ "/state.vac";

	
private int idioma_col;
private String opcoes_tabela_string, voltar_string,executar_escolha_string;
private String imprimir_string, add_line_string, del_last_line_string, del_mid_line_string, clean_table_string; 
private String isol_file_menu_string;
private String isol_string, msg_isol_string, fill_all_coord_fields, numero_npt,maximo_string,minimo_string, informacao_string, numero_minimo_ponto;
private String carregar_coord_definidas;
private String title_carregar_coord_dialog;

private String title_win_string, cancelar_string, title_del_line_win, line_string, choose_point_between_1;
private String erro_load_data_principal;
private String msg_sem_solucao_visualizacao, msg_previous_isol_data_deleted;

/**
 * Each data_amortecedores row has 8 cells: column 0 is the row label, columns 1 and 2 hold
 * coordinates, and set_carga_auto writes columns 3, 4, 5 and 7. Column 6 is hidden in the table.
 */
private Object[][] data_principal, data_corpos, data_amortecedores, data_amortecedores_temp;
private Object[] data_aux_temp;
private double[] carga_real, carga_estimada,resultados_cg;
private int[] index; 
private double deslocamento_cg, Mtot, carga_total;

/**
 * Nam is the row count, which set_table_size keeps between 3 and 100. F is the column of
 * data_principal used for the combo list, and it is stored in slot 5 of the saved data.
 */
private int Nam, c, l,F, tamanho_limitante, col_limitante, q;
/**
 * This file holds three serialized objects in a fixed order: data_corpos, data_aux_temp and the
 * row array. The loaders read them in that same order.
 */
final String destino= System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp";
 
private JFrame VAC, table_win, familias_frame, del_line_win;

private JMenuBar bar;
private JMenu fileMenu, visualizationMenu,isol_menu;

private JMenuItem print, add_line, del_last_line, del_line, clean_table;
private	JMenuItem isol_button, visualize_system;


private JPanel table_panel, del_line_panel;
private JTable tabela_coordenadas;
private JScrollPane scrollPane;
private JButton Ok_tabela, back;
private JButton Ok_del_line, cancelar_del_line; 

private GridBagConstraints cgridbag;
private ExcelAdapterTabelaAmortecedor tab_coord;

private AmortecedoresTabelaModelAmAuto tbl;
private JTextField campo_coordenadas;
private JTextField campo_denominacao;
private JTextField del_line_text_field; 
private DefaultCellEditor coord_cellEditor, denom_cellEditor, amort_cellEditor;
private String[] amortecedores_str;
private JComboBox campo_amortecedor;

private JLabel label_del_line;

private CalculoVAC estimar_carga_VAC,carga_real_VAC; 

private analisa_coordenadas_amortecedores check;

private calc_isolacao isol2;

private escolha_am_auto esc_auto;

/**
 * Set only after set_isolacao succeeds. The next "Ok_tabela" then deletes the isolation data and
 * clears this flag.
 */
private boolean verific_calc_isol =false;

/**
 * Used when fresh results are passed in, with resultados_cg[0] taken as the total mass. If the
 * language table or the combo list fails to load, the main frame is enabled again and no window is
 * built. GLProfile.get("GL2") asks JOGL for the GL2 profile, and its result is not kept.
 */
public choose_amortecedor_am_auto(JFrame VAC,  double[] resultados_cg, int Nam, int F)
{
	this.VAC=VAC;
	this.resultados_cg = resultados_cg;	
	this.Nam = Nam;
	this.F = F;
	data_amortecedores = new Object[Nam][8];
	Mtot = resultados_cg[0];
	carregar_data_language();
	if(idioma_string == null){ VAC.setEnabled(true); return; }
	inicializar_strings();
	carregar_data_principal();
	if(amortecedores_str == null){ VAC.setEnabled(true); return; }
	carregar_data_amortecedores();
	inicializar_variaveis();
	configurar_variaveis();
	add_variaveis_win();
	configurar_table();
	table_win.setVisible(true);
	GLProfile.get("GL2");

}

/**
 * Used to reopen from cg.vtemp. Nam, F and resultados_cg all come from the saved auxiliary array
 * rather than from the caller.
 */
public choose_amortecedor_am_auto(JFrame VAC)
{
	this.VAC = VAC;
	carregar_data_language();
	if(idioma_string == null){ VAC.setEnabled(true); return; }
	inicializar_strings();
	// Must run before carregar_data_amortecedores, because that method copies into
	// data_amortecedores and this call sizes it from the saved row count; it also restores F, which
	// the model list of carregar_data_principal and the family comparison need.
	carregar_data_amortecedores_teste();
	carregar_data_principal();
	if(amortecedores_str == null){ VAC.setEnabled(true); return; }
	carregar_data_amortecedores();
	// Slots 5 and 6 are the ones salvar_data_amortecedores writes. Slot 8 is not written there, so
	// it keeps whatever value the loaded array already held.
	Nam = (int)data_aux_temp[6];
	F = (int)data_aux_temp[5];
	resultados_cg = (double[]) data_aux_temp[8];
	Mtot = resultados_cg[0];
	inicializar_variaveis();
	configurar_variaveis();
	add_variaveis_win();
	configurar_table();
	table_win.setVisible(true);
	GLProfile.get("GL2");

}


/**
 * If this fails, amortecedores_str stays null, and both constructors test for that. When called
 * from a constructor, table_win is still null, so the error dialog has no parent.
 */
private void carregar_data_principal()
{
	String path= System.getProperty("user.dir").replace("\\", "//")+ "/data_principal.vac";
	try (FileInputStream in= new FileInputStream(path)) {
        ObjectInputStream out= new ObjectInputStream(in);
        data_principal= (Object[][]) out.readObject();
        // The combo-box choices are the strings in column F, so F must already be set before this
        // call.
        amortecedores_str= new take_column(data_principal).get_string_vector(F);
	}
	catch(Exception e) 
	{if(table_win != null) table_win.setAlwaysOnTop(false);
	JOptionPane.showMessageDialog(table_win, erro_load_data_principal, "Erro", JOptionPane.ERROR_MESSAGE);
	}
}
/**
 * Reads the three saved objects only to size data_amortecedores to the saved row count and to
 * restore F. If the file is missing or unreadable, both are left as they were.
 */
private void carregar_data_amortecedores_teste()
{
	
	try{
		FileInputStream in = new FileInputStream(destino);
		ObjectInputStream out = new ObjectInputStream(in);
		Object[][] teste_1 = (Object[][])out.readObject();
		Object[]   teste_2 = (Object[])   out.readObject(); //Carregando informações sobre a estrutura para calcular o cg
		Object[][] teste_3 = (Object[][])   out.readObject();
		// The first two objects are read only to reach the third one, whose length gives the saved
		// row count.
		out.close();
		int Nam_teste = teste_3.length;
		F = (int)teste_2[5];
		data_amortecedores = new Object[Nam_teste][8];
	}catch(Exception e){return;}
}

/**
 * Stores the current F and Nam in slots 5 and 6 of data_aux_temp, so that data_aux_temp must
 * already be loaded. It then writes the three objects in the order carregar_data_amortecedores
 * reads them. Any exception is caught with no message.
 */
private void salvar_data_amortecedores()
{
	try{
		data_aux_temp[5] = F;
		data_aux_temp[6] = Nam;
		FileOutputStream fs = new FileOutputStream(destino);
		ObjectOutputStream os =  new ObjectOutputStream(fs);	
		os.writeObject(data_corpos);
		os.writeObject(data_aux_temp);
		os.writeObject(data_amortecedores);
		os.flush();
		os.close();}
	catch(Exception e){}
}

/**
 * Fills data_corpos, data_aux_temp and data_amortecedores_temp from cg.vtemp. A null third object
 * leads to blank rows, and so does any read error such as a missing file.
 */
private void carregar_data_amortecedores()
{
	try{
		FileInputStream in = new FileInputStream(destino);
		ObjectInputStream out = new ObjectInputStream(in);
		data_corpos = (Object[][])out.readObject();
		data_aux_temp = (Object[])   out.readObject(); //Carregando informações sobre a estrutura para calcular o cg
		data_amortecedores_temp = (Object[][])   out.readObject();
		out.close();
		
		if(data_amortecedores_temp != null)
			choose_loaded_data();
		else 
			set_data_amortecedores_blank();
	}
	catch(Exception e)
	{ 
			set_data_amortecedores_blank();
	}
}

private void choose_loaded_data()
{
	// The answer stays in q. Any reply other than yes, including closing the dialog, starts the
	// table blank.
	q = JOptionPane.showConfirmDialog(null, carregar_coord_definidas, title_carregar_coord_dialog, JOptionPane.YES_NO_OPTION);
	if(q == JOptionPane.YES_OPTION)
		set_data_amortecedores_loaded();
	else
		set_data_amortecedores_blank();
}

/**
 * When F matches the saved F, col_limitante is 0 and columns 0 to 3 are copied. Otherwise it is
 * -1, and only columns 0 to 2 are copied. For example, with 5 saved rows and 4 current rows, only
 * rows 0 to 3 are copied. With 3 saved rows and 5 current rows, rows 3 and 4 get " " in the copied
 * columns from 1 upward.
 */
private void set_data_amortecedores_loaded()
{
	if(F== (int)data_aux_temp[5])
		col_limitante = 0;
	else
		col_limitante = -1;
	if(data_amortecedores_temp.length > data_amortecedores.length)
		tamanho_limitante =data_amortecedores.length ;
	else
		tamanho_limitante = data_amortecedores_temp.length;
	
		
	
	for(int i = 0;i < tamanho_limitante; i++)
		for(int j= 0; j < 4+col_limitante; j++)
				data_amortecedores[i][j] = data_amortecedores_temp[i][j];
				
	for(int i = tamanho_limitante; i < data_amortecedores.length; i++)
		for(int j= 1; j < 4+col_limitante; j++)
			data_amortecedores[i][j] = new String(" ");
	
	// Each cell from column 4+col_limitante to the last one is reset to " " in every row. That is
	// columns 4 to 7 when F matches and columns 3 to 7 when it does not.
	for(int i = 0; i < data_amortecedores.length; i++)
		for(int j= 4+col_limitante; j < data_amortecedores[0].length; j++)
			data_amortecedores[i][j] = new String(" ");
}

/**
 * On any failure the exception text is shown, and idioma_string stays null, which the constructors
 * check.
 */
private void carregar_data_language()
{
    try (FileInputStream in= new FileInputStream(state_file)) {
        ObjectInputStream out= new ObjectInputStream(in);
        state_vac=  (Object[]) out.readObject();
        prepare_data_loaded();
        out.close();
    	}catch(Exception er){JOptionPane.showMessageDialog(null, er.toString(), "Erro", JOptionPane.ERROR_MESSAGE);}
}
   
private void prepare_data_loaded()
{
    idioma_string= (String[][])state_vac[0];
    idioma_col= (int) state_vac[1];
}
/**
 * Copies messages out of the table by fixed row numbers in the idioma_col column. It must run
 * after carregar_data_language has set idioma_string.
 */
private void inicializar_strings()
{

	opcoes_tabela_string = idioma_string[27][idioma_col];
    title_win_string = idioma_string[66][idioma_col];
    cancelar_string     = idioma_string[14][idioma_col];
	numero_npt     = idioma_string[16][idioma_col]; 
	minimo_string   = idioma_string[22][idioma_col]; 
	maximo_string   = idioma_string[23][idioma_col];
	informacao_string  = idioma_string[17][idioma_col];
	executar_escolha_string = idioma_string[54][idioma_col];
	voltar_string = idioma_string[28][idioma_col];
	imprimir_string = idioma_string[29][idioma_col];
	add_line_string = idioma_string[30][idioma_col];
	del_last_line_string = idioma_string[31][idioma_col];
	del_mid_line_string = idioma_string[32][idioma_col];
	clean_table_string = idioma_string[33][idioma_col];
	msg_isol_string = idioma_string[72][idioma_col];
    carregar_coord_definidas = idioma_string[80][idioma_col];
	title_carregar_coord_dialog = idioma_string[81][idioma_col];
	isol_string = idioma_string[53][idioma_col];
	isol_file_menu_string = idioma_string[54][idioma_col];
	line_string = idioma_string[83][idioma_col];  
	title_del_line_win  = idioma_string[84][idioma_col];
	choose_point_between_1  = idioma_string[85][idioma_col];
	fill_all_coord_fields = idioma_string[87][idioma_col];
	erro_load_data_principal = idioma_string[86][idioma_col];
	msg_sem_solucao_visualizacao = idioma_string[175][idioma_col];
}

/**
 * Column 0 gets a padded 1-based label, so row 0 becomes nine spaces followed by "1". Every other
 * cell is a single space.
 */
private void set_data_amortecedores_blank()
{
	//Inicializando a tabela sem nenhum dado
	for(int i = 0 ; i < data_amortecedores.length; i++)
	{
		data_amortecedores[i][0] = new String("         " +(i+1));//Índice
		for(int j = 1; j < data_amortecedores[0].length; j++)
				data_amortecedores[i][j]=new String(" ");//Outros campos
	}
	carga_estimada = null;
}

/**
 * Builds every window component from scratch. new_table calls this again, so each rebuild makes a
 * new model over whatever data_amortecedores currently is.
 */
private void inicializar_variaveis()
{  
	table_win = new JFrame(title_win_string);
	table_win.setLocation(220, 110);
	
	campo_denominacao = new JTextField();
	// The coordinate editor accepts only digits, '.' and '-', and it starts with the text "0".
	campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"),"0", 20);
	campo_amortecedor = new JComboBox(amortecedores_str);
	 
	bar = new JMenuBar();

	fileMenu= new JMenu(opcoes_tabela_string);
	fileMenu.setMnemonic(KeyEvent.VK_O);
	
	visualizationMenu = new JMenu("Visualização 3D");
	visualizationMenu.setMnemonic(KeyEvent.VK_V);
	
	isol_menu = new JMenu(isol_string);
	isol_menu.setMnemonic(KeyEvent.VK_I);

	Ok_tabela = new JButton(executar_escolha_string);
	back = new JButton(voltar_string);

	visualize_system	= new JMenuItem("Visualizar posic\u00e3o dos amortecedores");
	print       		= new JMenuItem(imprimir_string);
	add_line    		= new JMenuItem(add_line_string);
	del_last_line    	= new JMenuItem(del_last_line_string);
	del_line    		= new JMenuItem(del_mid_line_string);
	clean_table			= new JMenuItem(clean_table_string);

	isol_button 		= new JMenuItem(isol_string);

	coord_cellEditor = new DefaultCellEditor(campo_coordenadas);
	denom_cellEditor = new DefaultCellEditor(campo_denominacao);
	amort_cellEditor = new DefaultCellEditor(campo_amortecedor);

	// The model wraps the current array. Whenever data_amortecedores is replaced, a new model has
	// to be built before the table shows the new rows.
	tbl = new AmortecedoresTabelaModelAmAuto(data_amortecedores);
	tabela_coordenadas = new JTable(tbl);
	scrollPane=new JScrollPane(tabela_coordenadas);

	// configurar_table takes its table back from this adapter through getJTable.
	tab_coord = new ExcelAdapterTabelaAmortecedor(tabela_coordenadas);

	table_panel = new JPanel(new GridBagLayout()); 
	cgridbag = new GridBagConstraints();
}

/**
 * Sets the window size and attaches the listeners. Each action command set here has a matching
 * branch in actionPerformed.
 */
private void configurar_variaveis()
{
	table_win.setSize(950, 455);
	table_win.setResizable(false);
	// The listener is given both the main frame and this window.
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

/**
 * Places the menus and lays out the panel. The scroll pane sits at gridy 2, while "back" and
 * "Ok_tabela" share gridy 20, with their left and right insets keeping them apart.
 */
private void add_variaveis_win()
{

	bar.add(fileMenu);
	bar.add(isol_menu);
	bar.add(visualizationMenu);

	fileMenu.add(clean_table);
	fileMenu.add(add_line);
	fileMenu.add(del_line);
	fileMenu.add(del_last_line);

	visualizationMenu.add(visualize_system );
    
	isol_menu.add(isol_button);

    // cgridbag is shared by every add here and in del_line_win, so each field is set again before
    // every add.
    cgridbag.insets = new Insets(0,0,0,0);
    cgridbag.fill = GridBagConstraints.BOTH;
    cgridbag.anchor = GridBagConstraints.PAGE_START;
    cgridbag.gridx = 0;
    cgridbag.gridy = 2;
    cgridbag.ipadx = 810;
    cgridbag.ipady = 300;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 0.0;
    table_panel.add(scrollPane, cgridbag);
    
    cgridbag.insets = new Insets(15,0,0,790);
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 1.0;
    cgridbag.gridx =0;
    cgridbag.gridy = 20;
    table_panel.add(back, cgridbag);

    cgridbag.insets = new Insets(15,30,0,0);
    cgridbag.fill = GridBagConstraints.NONE;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 4.0;
    cgridbag.gridx =0;
    cgridbag.gridy = 20;
    table_panel.add(Ok_tabela, cgridbag);

    table_win.add(table_panel);
}

/**
 * Sets editors and widths: text for column 0, the numeric field for columns 1 and 2, the combo box
 * for column 4, and text for columns 5 to 7. Column 6 is hidden by giving it zero minimum and
 * maximum width in both the table and header column models.
 */
private void configurar_table()
{
	tabela_coordenadas=tab_coord.getJTable();
	tabela_coordenadas.setFillsViewportHeight(true);
	tabela_coordenadas.setCellSelectionEnabled(true);
	tabela_coordenadas.getTableHeader().setReorderingAllowed(false);

	TableColumn soprtColumn0 = tabela_coordenadas.getColumnModel().getColumn(0);
	soprtColumn0.setCellEditor(denom_cellEditor);
	soprtColumn0.setPreferredWidth(60);
	soprtColumn0.setMaxWidth(80);
	soprtColumn0.setMinWidth(40);

	//coord x1
	TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1);
	soprtColumn1.setCellEditor(coord_cellEditor);
	soprtColumn1.setPreferredWidth(100);
	soprtColumn1.setMaxWidth(190);
	soprtColumn1.setMinWidth(40);

	//Coord x2
	TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2);
	soprtColumn2.setCellEditor(coord_cellEditor);
	soprtColumn2.setPreferredWidth(100);
	soprtColumn2.setMaxWidth(190);
	soprtColumn2.setMinWidth(40);

	//Coluna 4 com a lista de amortecedores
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

	//Oculta a coluna 6
	tabela_coordenadas.getColumnModel().getColumn( 6 ).setMaxWidth( 0 );
	tabela_coordenadas.getColumnModel().getColumn( 6 ).setMinWidth( 0 );
	tabela_coordenadas.getTableHeader().getColumnModel().getColumn( 6 ).setMaxWidth( 0 );
	tabela_coordenadas.getTableHeader().getColumnModel().getColumn( 6 ).setMinWidth( 0 );
}

private void analisar_tabela()
{
	// Commits a cell that is still being edited so the value being typed is not lost. This applies
	// only when the selected column is above 0.
	if (tabela_coordenadas.getSelectedColumn() > 0 &&
			  tabela_coordenadas.getEditingRow() > -1 &&
			  tabela_coordenadas.getEditingColumn() > -1)
			{
			tabela_coordenadas.setValueAt(
				 tabela_coordenadas.getCellEditor().getCellEditorValue(),
				 tabela_coordenadas.getEditingRow(),
				 tabela_coordenadas.getEditingColumn());
			}
		
	// The validator is kept in check. The "isol_button" branch reads check later, and it stays
	// null until the first analysis.
	check=new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas,table_win);  
	set_carga_auto();
	salvar_data_amortecedores();
}
	
/**
 * Runs only when validation passes. The displacement is stored for set_isolacao, and each row's
 * results go into columns 3, 4, 5 and 7. If any step throws, column 6 is set to "" in every row,
 * and the window is rebuilt either way so the table shows the new values.
 */
private void set_carga_auto()
{
	if(check.get_validacao())
	{
		try{
		esc_auto = new escolha_am_auto(table_win,data_amortecedores, resultados_cg, F);
		deslocamento_cg= esc_auto.retorna_deslocamento_cg();
		
				
	    	for(int i = 0; i < data_amortecedores.length; i++)
	    	{ 	
	    		data_amortecedores[i][3] = esc_auto.get_amortecedor(i);
				data_amortecedores[i][4] = esc_auto.get_deflexao(i);
				data_amortecedores[i][5] = esc_auto.get_carga_real(i);
				data_amortecedores[i][7] = esc_auto.get_carregamento(i);
	    	}
	    	new_table();

		}
		catch(Exception e)
		{
			for(int i = 0; i < data_amortecedores.length; i++)
	    	{ 	data_amortecedores[i][6] = "";
	    	}
	    	new_table();
			return;
		}
	}
}

/**
 * t is +1 or -1, and the new count must stay between 3 and 100. For example, Nam 100 with t=1
 * gives 101, which is refused with the limits message. Nam 3 with t=-1 gives 2, which is also
 * refused.
 */
private void set_table_size(int t)
{   
	if( Nam+t>=3 && Nam+t<=100)
	{
        Nam=Nam+t;
        copy_data(t);
        tbl = new AmortecedoresTabelaModelAmAuto(data_amortecedores);
        tabela_coordenadas = new JTable(tbl);
        scrollPane = new JScrollPane(tabela_coordenadas);
        new_table();
        }
	else JOptionPane.showMessageDialog(table_win, numero_npt+"\n"+maximo_string+"\n"+minimo_string, informacao_string, JOptionPane.INFORMATION_MESSAGE);
}

/**
 * Runs after Nam has already been changed, so the new array takes the new size.
 */
private void copy_data(int t)
{ //Salva os dados inseridos pelo usuário, se o usuário só alterou o tamanho do vetor ele não terá que inserir denominação e coordenadas novamente
	Object[][] data_temp= data_amortecedores;
	data_amortecedores= new Object[Nam][8];
	int step=0;

	if(t==1)
	{
		step=data_amortecedores.length-1;//se o usuário adicionou +1 ao tamanho do vetor (passou de 3 pra 4 por ex), copia 3 voltas do vetor
		data_amortecedores[Nam-1][0] = new String("       "+Nam);
	}

	else if(t==-1)
	{
		step=data_amortecedores.length; //se o usuário tirou 1 ao tamanho do vetor (passou de 3 pra 2 por ex), copia 2 voltas do vetor
	}

	for(int i=0 ; i<step; i++)//inserindo dados digitados
	{

		//inserindo denominacao e coordenadas e atribuindo " " onde o usuário ainda não tinha inserido nada
			for(int j = 0; j < 3; j++) data_amortecedores[i][j] = data_temp[i][j];

			// Only columns 0 to 2 carry over. Every result cell from column 3 on returns to " ".
			for(int j = 3; j < data_temp[0].length; j++) data_amortecedores[i][j] = " ";
	}
} 

/**
 * Builds a small window with a field that accepts only digits. Its Ok and cancel buttons send
 * "Ok_del_win" and "Cancelar_del_win" to actionPerformed.
 */
private void del_line_win()
{
	del_line_win = new JFrame(title_del_line_win);
	del_line_panel = new JPanel(new GridBagLayout());

	Ok_del_line = new JButton("Ok");
	cancelar_del_line = new JButton(cancelar_string);

	del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
	label_del_line = new JLabel(line_string);

	del_line_win.setLocation(600, 230);
	del_line_win.setSize(330, 130);
	del_line_win.setResizable(false);
	// The window listener is given table_win, and the cancel branch enables table_win again.
	del_line_win.addWindowListener(new listenerJanelaSecundaria(table_win,del_line_win));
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
    del_line_panel.add(label_del_line, cgridbag);

    cgridbag.insets = new Insets(0,0,0,0);
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 1.0;
    cgridbag.gridx = 50;
    cgridbag.gridy =0;
    del_line_panel.add(del_line_text_field, cgridbag);

    cgridbag.insets = new Insets(20,0,0,0);
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 40;
    cgridbag.ipady = 10;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 1.0;
    cgridbag.gridx = 0;
    cgridbag.gridy = 20;
    del_line_panel.add(Ok_del_line, cgridbag);

    cgridbag.insets = new Insets(20,0,0,0);
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 40;
    cgridbag.ipady = 10;
    cgridbag.weighty = 0.0;
    cgridbag.weightx = 1.0;
    cgridbag.gridx = 50;
    cgridbag.gridy = 20;
    del_line_panel.add(cancelar_del_line, cgridbag);

    del_line_win.add(del_line_panel);
    del_line_win.setVisible(true);
}

/**
 * Takes the 1-based row number typed in the field. For example, with Nam 5 and t=2, Nam becomes 4,
 * row 0 is kept, old rows 2 to 4 move up into rows 1 to 3, and the labels are renumbered 1 to 4.
 * Text that is not a number throws inside parseInt and gets the same message as a number out of
 * range.
 */
private void del_specific_line()
{
	try{

		int t=Integer.parseInt((del_line_text_field.getText()));

		// The row check uses Nam before the decrement, so t may run from 1 up to the old count.
		if( (Nam-1>=3 && Nam-1<=100) && (t<Nam+1 && t>0))
		{
			Nam=Nam-1;
			Object[][] data_temp= data_amortecedores;
			data_amortecedores= new Object[Nam][8];
			for(int i=0; i<t-1;i++)
			{
				//inserindo coordenadas e atribuindo " " onde o usuário ainda não tinha inserido nada
					for(int j = 1; j < 3; j++) data_amortecedores[i][j] = data_temp[i][j];

					for(int j = 3; j <  data_amortecedores[0].length; j++) data_amortecedores[i][j] = " ";
				}

				for(int i=t-1;i<Nam;i++)
				{

				//inserindo denominacao e coordenadas e atribuindo " " onde o usuário ainda não tinha inserido nada
					for(int j = 0; j < 3; j++) data_amortecedores[i][j] = data_temp[i+1][j];

					for(int j = 3; j <  data_amortecedores[0].length; j++) data_amortecedores[i][j] = " ";
				}

				// Column 0 is rewritten for every row, which also covers the rows before t, whose
				// label cell was not copied.
				for(int i = 0 ; i<data_amortecedores.length; i++)
				{
					data_amortecedores[i][0] = new String("       " +(i+1));
                }

				tbl = new AmortecedoresTabelaModelAmAuto(data_amortecedores);
				tabela_coordenadas = new JTable(tbl);
				scrollPane = new JScrollPane(tabela_coordenadas);
				new_table();
				table_win.setEnabled(true);
				del_line_win.dispose();
		}
		else JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Nam, informacao_string, JOptionPane.INFORMATION_MESSAGE);
	}
	catch (Exception e){
			JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Nam, informacao_string, JOptionPane.INFORMATION_MESSAGE);
	}

}
/**
 * Disposes the window and rebuilds it from the current fields. inicializar_variaveis makes a fresh
 * model from data_amortecedores, so a model set by the caller is replaced. The later steps depend
 * on the objects it creates.
 */
private void new_table()
{
  table_win.dispose();
  inicializar_variaveis();
  configurar_variaveis();
  add_variaveis_win();
  configurar_table();
  table_win.setVisible(true);
}

/**
 * Uses deslocamento_cg from the last automatic selection, along with Mtot and F. On any exception
 * it shows an error and clears verific_calc_isol.
 */
private void set_isolacao()
{
	try
	{
	
		isol2= new calc_isolacao(table_win, deslocamento_cg, Mtot, F,1);
		verific_calc_isol=true;
	}catch(Exception e){
			  JOptionPane.showMessageDialog(table_win, msg_isol_string, informacao_string, JOptionPane.ERROR_MESSAGE);
			  verific_calc_isol = false;
	}
}

private void print_table()
{
tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
// JTable.print passes the page number as argument 0 to both the header and footer formats, so page
// 2 prints "Page 2" in the header and "- 2 -" in the footer.
MessageFormat header = new MessageFormat("Page {0,number,integer}");
MessageFormat footerFormat = new MessageFormat("- {0} -");

   try {   // imprime com o número da página no cabeçalho
      tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header,footerFormat);
   } catch (PrinterException pe) {
   System.err.format("Cannot print %s%n", pe.getMessage());
   }
 }


/**
 * Commits the cell being edited and runs the selection again, as "Ok_tabela" does but without
 * saving. It then reads the coordinates from columns 1 and 2 as floats and the values of columns
 * 4, 5 and 7 as strings, and opens the 3D view.
 */
private void iniciar_visualizacao_3D()
{

	if (tabela_coordenadas.getSelectedColumn() > 0 &&
			  tabela_coordenadas.getEditingRow() > -1 &&
			  tabela_coordenadas.getEditingColumn() > -1)
			{
			tabela_coordenadas.setValueAt(
				 tabela_coordenadas.getCellEditor().getCellEditorValue(),
				 tabela_coordenadas.getEditingRow(),
				 tabela_coordenadas.getEditingColumn());
			}

	check=new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas,table_win); 
	set_carga_auto();
	if(!check.get_validacao()) return; // a blank or invalid coordinate was refused; the check has already said so

	float[][]coord_temp = new float[Nam][2];
	String[]deflexao_string = new String[Nam];
	String[]carga_amortecedor = new String[Nam];
	String[]carregamento = new String[Nam];
	
		
	for(int i= 0; i < Nam; i++)
	{
		coord_temp[i][0] = Float.parseFloat((String) tabela_coordenadas.getValueAt(i, 1));
		coord_temp[i][1] = Float.parseFloat((String) tabela_coordenadas.getValueAt(i, 2));
		deflexao_string[i] = (String) tabela_coordenadas.getValueAt(i, 4);
		carga_amortecedor[i] = (String) tabela_coordenadas.getValueAt(i, 5);
			carregamento[i] = (String) tabela_coordenadas.getValueAt(i, 7);
	}
	
	boolean temp=true;
	
	// A single row whose column 3 holds "Sem solução" is enough to stop the 3D view and show a
	// message instead.
	for(int i = 0; i < Nam; i++)
	{
		if("Sem solução".equals(tabela_coordenadas.getValueAt(i, 3)))
		{					
			temp = false;
			break;
					
		}
	}
			
	if(temp == true)
		new corps_main_win_3d(coord_temp,deflexao_string, carga_amortecedor, carregamento, "simulacao_amortecedor", table_win,resultados_cg);
			
	else 	JOptionPane.showMessageDialog(table_win,msg_sem_solucao_visualizacao, "Error", JOptionPane.ERROR_MESSAGE);
	
	
}

@Override
public void actionPerformed(ActionEvent e)
{

if("Ok_tabela".equals(e.getActionCommand()))
{
	// Before a new selection, isolation data computed earlier is deleted after the user is told.
	// Any error during that deletion is ignored.
	if(verific_calc_isol)
	{
	JOptionPane.showMessageDialog(table_win, msg_previous_isol_data_deleted, "", JOptionPane.INFORMATION_MESSAGE);
	try{isol2.apagar_data_isol();}catch(Exception e1){}
	}
	verific_calc_isol=false;
	analisar_tabela();
}
else if("back".equals(e.getActionCommand()))
{
	// Saves the rows before closing, so the same data can be offered again when this window
	// reopens from cg.vtemp.
	salvar_data_amortecedores();
	table_win.dispose(); 

	new escolhe_familia(VAC);

}
else if ("isol_button".equals(e.getActionCommand()))
{
	// If the table has not been analysed yet, check is null, and the resulting exception leads to
	// the same "fill all fields" error as an invalid table.
	try{
	if(check.get_validacao())
		{
		set_isolacao();
		}
	else JOptionPane.showMessageDialog(table_win, fill_all_coord_fields, "Erro", JOptionPane.ERROR_MESSAGE);
	}catch(Exception er){JOptionPane.showMessageDialog(table_win, fill_all_coord_fields, "Erro", JOptionPane.ERROR_MESSAGE);}

}
else if ("print".equals(e.getActionCommand()))
{
	table_win.setAlwaysOnTop(false);
	print_table();
}
else if ("clean_table".equals(e.getActionCommand()))
{
	set_data_amortecedores_blank();
	new_table();
}
else if("add_line".equals(e.getActionCommand()))
{
	set_table_size(1);
}
else if("del_last_line".equals(e.getActionCommand()))
{
	set_table_size(-1);
}
else if ("del_line".equals(e.getActionCommand()))
{
	// A row can only be removed when more than 3 rows exist, which matches the minimum enforced in
	// del_specific_line.
	if(Nam>3)
	del_line_win();
	else JOptionPane.showMessageDialog(table_win, numero_minimo_ponto+"3!", informacao_string, JOptionPane.INFORMATION_MESSAGE);
}
else if("Ok_del_win".equals(e.getActionCommand()))
{
	del_specific_line();
}
else if("Cancelar_del_win".equals(e.getActionCommand()))
{
	// Cancelling enables the table window again and closes the row-removal window.
	table_win.setEnabled(true);
	del_line_win.dispose();
}
else if("visualize".equals(e.getActionCommand()))
{
	iniciar_visualizacao_3D();
}

}

}
