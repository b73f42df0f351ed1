/*
 * Builds a window where the user places amortecedores by hand under a machine whose CG results are
 * already known, then computes each row's carga_real, deflexao and carregamento, and can pass the
 * result on to isolation and 3D views. Both constructors first read the language table from
 * state.vac, the amortecedor names of catalogue column F from data_principal.vac and any saved
 * table from manual.vtemp, because the labels and combo box entries are needed before the window
 * can be built. All table data lives in data_amortecedores, an N×8 Object array, and every change
 * to it rebuilds the window through new_table. Pressing the column-3 combo box shows an estimated
 * load for the row being edited, and the calculate button computes real loads and saves the table
 * back to manual.vtemp.
 */
package VAC_3.acaoDosBotoes.escolhaManual;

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

	/**
	 * This one instance is the action listener of every button and menu item and the mouse
	 * listener of the column-3 combo box, so all user input goes through actionPerformed and
	 * mousePressed here.
	 */
	public class choose_amortecedor_CG_definido implements ActionListener, MouseListener{
		//----------- Variables for state.vac file data transfer ------------
		final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
		/**
		 * Language table read from state.vac, with one row per message id and one column per
		 * language; idioma_col picks the column that inicializar_strings reads.
		 */
		private String[][] idioma_string;
		private Object[] state_vac;
		private int idioma_col;
		//-------------------------------------------------------------------
	
		private String position_amort_string,visualization_3d_string,titulo_win_string,opcoes_tabela_string,voltar_string,calcular_cargas_string,imprimir_string,
				   add_line_string,del_mid_line_string,del_last_line_string,clean_table_string,calc_isolacao_string,isolacao_vib_string,carga_est_string,
				   sem_solucao_string, msg_isol_string,fill_all_fields_string,numero_npt,maximo_string,minimo_string,informacao_string,numero_minimo_ponto,
				   carregar_coord_definidas, title_carregar_coord_dialog,cancelar_string,title_del_line_win,line_string,
				   choose_point_between_1,erro_load_data_principal,msg_previous_isol_data_deleted;
		/**
		 * data_amortecedores is the live N×8 table (label, two coordinates, amortecedor name,
		 * deflexao, carga, hidden column 6, carregamento); data_amortecedores_temp is what was
		 * read from manual.vtemp.
		 */
		private Object[][] data_principal,data_amortecedores,data_amortecedores_temp;
		/**
		 * data_cg and data_aux_temp2 are the first and second objects stored in manual.vtemp;
		 * indexes 1 and 2 of data_aux_temp2 hold the saved Nam and F.
		 */
		private Object[] data_aux_temp2,data_cg;
		/**
		 * carga_estimada is set to null whenever the estimate is out of range or cleared, and
		 * show_carga_estimada turns that into the no-solution text.
		 */
		private double[] carga_real, carga_estimada,resultados_cg;
		private int[] index;
		/**
		 * deslocamento_cg stays 0 until a carga_real calculation is accepted, and the isolation
		 * menu refuses to run while it is 0.
		 */
		private double deslocamento_cg,Mtot,carga_total;
		/**
		 * Nam is the row count, which the add and delete paths keep within 3–100. F is the
		 * catalogue column whose names fill the combo box. q2 is 0 for a fresh session and 1 when
		 * the table was reopened from manual.vtemp, and it decides where back goes.
		 */
		private int Nam,c,l,F,tamanho_limitante,col_limitante,q,q2;
		private String carga_estimada_string;
		
		/**
		 * Saved-table file, written by salvar_data_amortecedores and read by both loaders;
		 * backslashes in the working directory are replaced with "//" before the name is appended.
		 */
		final String destino = System.getProperty("user.dir").replace("\\", "//")+"/manual.vtemp";
		
		/**
		 * verific_calc_isol is true once isolation results exist, so the next calculation warns
		 * the user and deletes them first.
		 */
		private boolean verific = true,verific_calc_isol = false;
		
		private JFrame VAC,table_win,del_line_win;
		private JMenuBar bar;
		private JMenu fileMenu,visualizationMenu,isol_menu;
		private JMenuItem print,add_line,del_last_line,del_line,clean_table,isol_button,visualize_system;
		private JPanel table_panel,del_line_panel;
		private JTable tabela_coordenadas;
		private JScrollPane scrollPane;
		private JButton Ok_tabela,Ok_del_line,cancelar_del_line,back;
		private GridBagConstraints cgridbag;
		private ExcelAdapterTabelaAmortecedor tab_coord;
		private AmortecedoresTabelaModel tbl;
		private JTextField campo_coordenadas, campo_denominacao,del_line_text_field;
		private DefaultCellEditor coord_cellEditor,denom_cellEditor,amort_cellEditor ;
		private String[] amortecedores_str;
		private JComboBox        campo_amortecedor;
		private JLabel label_del_line,carga_estimada_label;
		private CalculoVAC  estimar_carga_VAC,carga_real_VAC;
		private analisa_coordenadas_amortecedores check;
		private calc_isolacao isol2;
		private DecimalFormat decimal;
		

		//-------------------------------------------------------------------------
		//----------------------------Construtor principal-------------------------
		//-------------------------------------------------------------------------

		public choose_amortecedor_CG_definido(JFrame VAC, double[] resultados_cg, int Nam,int F){
			

			this.VAC = VAC;
			this.resultados_cg = resultados_cg;
			this.Nam = Nam;
			this.F = F;
			// The array is sized to Nam rows before loading, because the loaded and blank fills
			// write into it, and saved rows are cut or padded to fit it.
			data_amortecedores = new Object[Nam][8];
			//----------------------
			/**
			 * 
			 * resultados_cg = vetor que contém os resultados do CG
			 */
			Mtot         = this.resultados_cg[0];
			// q2 = 0 makes the back button reopen escolheFamiliaCGdef rather than re-show VAC.
			q2=0;
			//----------------------
			//----------------------------Janela da tabela coordenada dos amortecedores-----------

			carregar_data_language();
			// Without language strings nothing can be labelled, so the caller's frame is
			// re-enabled and no window is built.
			if(idioma_string == null){ VAC.setEnabled(true); return; }
			inicializar_strings();
			carregar_data_principal();
			// amortecedores_str is null only when data_principal.vac failed to load and its error
			// was already shown; the combo box cannot be built without it.
			if(amortecedores_str == null){ VAC.setEnabled(true); return; }
			// Order matters from here: the table data must be filled before inicializar_variaveis
			// wraps it in the model, and the components must exist before they are configured,
			// laid out and tuned.
			carregar_data_amortecedores();
			inicializar_variaveis();
			configurar_variaveis();
			add_variaveis_win();
			configurar_table();

			table_win.setVisible(true);
			// init openGL and the JOGLProfile
			GLProfile.get(GLProfile.GL2);
		}
		
		//-------------------------------------------------------------------------
		//--Construtor com base em arquivo manual.vtemp para comparação de pontos--
		//------Escolhidos e condição problema--------------------------------------
		//-------------------------------------------------------------------------
		
		public choose_amortecedor_CG_definido(JFrame result_win,boolean verific_calc_isol2){
			// Reopens the table saved in manual.vtemp and recomputes its results at once;
			// verific_calc_isol2 tells whether isolation data from the earlier run must be deleted
			// on the next calculation.
			VAC = result_win;
			this.verific_calc_isol = verific_calc_isol2;
			carregar_data_language();
			if(idioma_string == null) return;
			inicializar_strings();
			mostrar_amortecedores_escolhidos();
			// init openGL and the JOGLProfile
			GLProfile.get(GLProfile.GL2);
		}
		
		private void mostrar_amortecedores_escolhidos(){
			// Unlike the first constructor, no yes/no prompt is shown. Rows, Nam, F and CG all
			// come from the file, and a read failure ends the method after the exception text is
			// shown.
			carregar_data_amortecedores_2();
			if(data_amortecedores_temp == null) return;
			//------------
			resultados_cg    = (double[]) data_cg[0];
			// The saved array becomes the live table, and Nam and F are restored from indexes 1
			// and 2 of data_aux_temp2, the slots that salvar_data_amortecedores writes.
			data_amortecedores       = data_amortecedores_temp;
			Nam                      = (Integer) data_aux_temp2[1];
			F                        = (Integer) data_aux_temp2[2];
			//------------
			carregar_data_principal();
			if(amortecedores_str == null) return;
			Mtot         = resultados_cg[0];
			// q2 = 1 makes back re-show the frame passed in instead of opening the family chooser.
			q2=1;
			//---------------------------------------------------
			inicializar_variaveis();
			configurar_variaveis();
			add_variaveis_win();
			configurar_table();
			//---------------------------------------------------
			mostrar_resultados();
			//---------------------------------------------------
			table_win.setVisible(true);
		}
		
		
		//---------------------------------------------------------
		//---carregar_data_principal-------------------------------
		//---------------------------------------------------------
		
		private void carregar_data_principal(){
			try{
				// data_principal.vac holds one Object[][] catalogue; column F of it, taken as
				// strings, becomes the list of amortecedor names offered in column 3.
				String path = System.getProperty("user.dir").replace("\\", "//")+"/data_principal.vac";
				FileInputStream in       = new FileInputStream(path);
				ObjectInputStream out    = new ObjectInputStream(in);
				data_principal        = (Object[][]) out.readObject();
				amortecedores_str = new take_column(data_principal).get_string_vector(F);
				out.close();
			}
			catch(Exception e){
				// the table window may not exist yet when this runs from a constructor
				if(table_win != null)
					table_win.setAlwaysOnTop(false);
				// On failure amortecedores_str keeps its previous value, which is null on the
				// first load, and the constructors test for that to stop.
				JOptionPane.showMessageDialog(table_win,erro_load_data_principal,"Erro",JOptionPane.ERROR_MESSAGE);
			}
		 }
		
		//---------------------------------------------------------
		//---salvarr_data_amortecedores------------------------------
		//---------------------------------------------------------
		
		private void salvar_data_amortecedores(){
			try{
				 // Nam and F are stored so a later session can tell whether the damper family
				 // changed and how many rows were saved; data_aux_temp2 is created (index 0 = 0,
				 // manual) when no file was loaded, and data_cg holds the CG of this table.
				 if(data_aux_temp2 == null) data_aux_temp2 = new Object[]{0, null, null, null, null};
				 // The objects are written in the order data_cg, data_aux_temp2,
				 // data_amortecedores; both loaders read them back in exactly this order, so the
				 // sequence must not change.
				 data_cg = new Object[]{resultados_cg};
				 data_aux_temp2[1] = Nam;
				 data_aux_temp2[2] = F;
				 // Opening the stream overwrites any earlier manual.vtemp, and an I/O error is
				 // caught below and dropped without a message.
				 FileOutputStream fs = new FileOutputStream(destino);
				 ObjectOutputStream os = new ObjectOutputStream(fs);	
				 os.writeObject(data_cg);
				 os.writeObject(data_aux_temp2);
				 os.writeObject(data_amortecedores);
				 os.flush();
				 os.close();
			}catch(Exception e){}
		}
		//---------------------------
		//---------------------------
		private void carregar_data_amortecedores_2(){
			try{
				// Reads the same three objects as carregar_data_amortecedores but without
				// prompting; on failure data_amortecedores_temp stays null, which
				// mostrar_amortecedores_escolhidos checks.
				FileInputStream in       = new FileInputStream(destino);
				ObjectInputStream out    = new ObjectInputStream(in);
				data_cg = (Object[]) out.readObject();
				data_aux_temp2   = (Object[]) out.readObject();
				data_amortecedores_temp = (Object[][]) out.readObject();
				out.close();
			}catch(Exception e){		
				JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
		//---------------------------------------------------------------------
		//-------------- carregar_data_amortecedores ----------------
		//---------------------------------------------------------------------
		
		private void carregar_data_amortecedores(){
			try{
				// A missing or unreadable file lands in the catch and gives a blank table, which
				// is what happens when no table has been saved yet.
				FileInputStream in       = new FileInputStream(destino);
				ObjectInputStream out    = new ObjectInputStream(in);
				data_cg = (Object[]) out.readObject();
				data_aux_temp2   = (Object[]) out.readObject();
				data_amortecedores_temp = (Object[][]) out.readObject();
				out.close();
				 // A saved table triggers the yes/no prompt. An exception anywhere down that path,
				 // such as unboxing a missing saved F in set_data_amortecedores_loaded, also falls
				 // back to the blank table.
				 if(data_amortecedores_temp != null) choose_loaded_data();
				else
					set_data_amortecedores_blank();
			}catch(Exception e){
				set_data_amortecedores_blank();
			}
		}
		//---------------------------
		//---choose_loaded_data-------
		//---------------------------
		private void choose_loaded_data(){
			// showConfirmDialog returns 0 (YES_OPTION) for yes; any other answer, including
			// closing the dialog (-1), gives a blank table.
			q = JOptionPane.showConfirmDialog(null,carregar_coord_definidas, title_carregar_coord_dialog, JOptionPane.YES_NO_OPTION);
			 if(q==0) set_data_amortecedores_loaded();
			 else 
				 set_data_amortecedores_blank();
		}
		//---------------------------
		//---set_data_amortecedores_loaded
		//---------------------------
		private void set_data_amortecedores_loaded(){
			// When the saved F equals the current F, col_limitante is 0 and columns 0–3 are
			// copied, including the amortecedor names. For a different F it is -1, so only the
			// label and the two coordinates are copied and column 3 is blanked below.
			if(F==(Integer) data_aux_temp2[2]) col_limitante = 0;
			else
				col_limitante = -1;
			//---------
			if(this.data_amortecedores_temp.length > this.data_amortecedores.length ) tamanho_limitante = this.data_amortecedores.length;
			else
			tamanho_limitante = this.data_amortecedores_temp.length;
			//-----------
			for(int i=0; i< tamanho_limitante;i++)
				for(int j=0; j< 4+col_limitante; j++)
				this.data_amortecedores[i][j]=this.data_amortecedores_temp[i][j];
			// Rows beyond the saved ones get their row label and blank inputs.
			for(int i=tamanho_limitante; i< this.data_amortecedores.length;i++){
					// tamanho_limitante is the smaller of the saved and current row counts. For
					// example, 6 saved rows into a 4-row table copies rows 1–4, while 4 saved rows
					// into 6 copies 4 and fills rows 5 and 6 here.
					this.data_amortecedores[i][0]=new String("         "+(i+1));
					for(int j=1; j< 4+col_limitante; j++)
					this.data_amortecedores[i][j]=new String(" ");
			}
			// Columns from 4+col_limitante onward are blanked for every row, so no earlier results
			// survive, and no amortecedor names survive when F changed.
			for(int i=0; i< this.data_amortecedores.length;i++)
				for(int j=4+col_limitante; j< this.data_amortecedores[0].length; j++)
					this.data_amortecedores[i][j] = new String(" ");
		}
		//---------------------------------
		//--------set_data_amortecedores_blank---
		//------------------------------------
			//-----------
			
		private void set_data_amortecedores_blank(){
			// Each row gets its padded label (nine spaces, then the 1-based number) and a single
			// space in every other column; a single space in column 3 is the marker the code tests
			// for an unchosen amortecedor.
			for(int i=0; i< this.data_amortecedores.length;i++){
				this.data_amortecedores[i][0]=new String("         "+(i+1));
				for(int j=1; j< this.data_amortecedores[0].length; j++)
					this.data_amortecedores[i][j]=new String(" "); 
			} 
			// Clearing carga_estimada makes the label show the no-solution text until a new
			// estimate is made.
			carga_estimada=null;
		}
		//---------------------------
		//----------- carregar_data_language
		//---------------------------
		private void carregar_data_language(){
			try{
				// state.vac holds one Object[] whose slot 0 is the language table and slot 1 the
				// chosen column; a failure leaves idioma_string null, which both constructors
				// check.
				FileInputStream in       = new FileInputStream(state_file);
				ObjectInputStream out    = new ObjectInputStream(in);
				state_vac = (Object[]) out.readObject();
				prepare_data_loaded();
				out.close();
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
		//---------------------------
		//---------------------------
		private void prepare_data_loaded(){
			idioma_string = (String[][]) state_vac[0];
			idioma_col    = (Integer) state_vac[1]; 
		}
		
		//-----------------------------------------
		//-----------------------------------------
		//          inicializar strings
		//-----------------------------------------
		//-----------------------------------------
		
		private void inicializar_strings(){
			// Each label is picked by its fixed row number in the language table and by the chosen
			// language column.
			cancelar_string = idioma_string[14][idioma_col];
			numero_npt = idioma_string[16][idioma_col];
			minimo_string = idioma_string[22][idioma_col];
			maximo_string = idioma_string[23][idioma_col];
			informacao_string = idioma_string[17][idioma_col];
			opcoes_tabela_string = idioma_string[27][idioma_col];
			voltar_string =idioma_string[28][idioma_col];
			imprimir_string =idioma_string[29][idioma_col];
			add_line_string =idioma_string[30][idioma_col];
			del_last_line_string =idioma_string[31][idioma_col];
			del_mid_line_string =idioma_string[32][idioma_col];
			clean_table_string =idioma_string[33][idioma_col];
			numero_minimo_ponto = idioma_string[34][idioma_col];
			titulo_win_string   = idioma_string[66][idioma_col];
			calc_isolacao_string = idioma_string[52][idioma_col];
			isolacao_vib_string= idioma_string[53][idioma_col];
			fill_all_fields_string =idioma_string[67][idioma_col];
			calcular_cargas_string=idioma_string[68][idioma_col];
			carga_est_string=idioma_string[69][idioma_col];
			sem_solucao_string=idioma_string[71][idioma_col];
			msg_isol_string =idioma_string[72][idioma_col];
			carregar_coord_definidas=idioma_string[80][idioma_col];
			title_carregar_coord_dialog = idioma_string[81][idioma_col];
			line_string = idioma_string[83][idioma_col];
			title_del_line_win = idioma_string[84][idioma_col];
			choose_point_between_1 = idioma_string[85][idioma_col];
			erro_load_data_principal = idioma_string[86][idioma_col];
			visualization_3d_string = idioma_string[169][idioma_col];
			position_amort_string = idioma_string[158][idioma_col];
			msg_previous_isol_data_deleted = idioma_string[176][idioma_col];
		}
		//-----------------------------------------
		//-----------------------------------------
		//          inicializar variaveis
		//-----------------------------------------
		//--------------------------------------------
		private void inicializar_variaveis(){
			// Every call builds a completely new window and component set around the current
			// data_amortecedores; new_table relies on this to show any change to the array.
			this.table_win = new JFrame(this.titulo_win_string);
			this.table_win.setLocation(220, 110);
			this.campo_denominacao = new JTextField();
			// The coordinate editor limits typed characters to digits, '.' and '-', and starts at
			// "0".
			this.campo_coordenadas =new JTextField(new AllowedCharsPlainDocument("1234567890.-"),"0",20); 
			this.campo_amortecedor =new JComboBox<String>(amortecedores_str);
			// This class registers itself as a mouse listener only on this combo box, the column-3
			// editor, so pressing it is what triggers the estimate in mousePressed.
			this.campo_amortecedor.addMouseListener(this);
			this.bar = new JMenuBar();
			this.fileMenu = new JMenu(this.opcoes_tabela_string);
			this.fileMenu.setMnemonic(KeyEvent.VK_O);
			this.visualizationMenu = new JMenu(visualization_3d_string);
			this.visualizationMenu.setMnemonic(KeyEvent.VK_V);
			this.isol_menu = new JMenu(this.isolacao_vib_string);
			this.isol_menu.setMnemonic(KeyEvent.VK_I);
			
			//---------------------------------------------------
			
			this.Ok_tabela   = new JButton(calcular_cargas_string);
			this.back   = new JButton(this.voltar_string);
			this.visualize_system	   =	new JMenuItem(this.position_amort_string);
			this.print       =	new JMenuItem(this.imprimir_string);
			this.add_line    =	new JMenuItem(this.add_line_string);
			this.del_last_line =	new JMenuItem(this.del_last_line_string);
			this.del_line    =	new JMenuItem(this.del_mid_line_string);
			this.clean_table =	new JMenuItem(this.clean_table_string);
			this.isol_button = new JMenuItem(this.calc_isolacao_string);
			this.coord_cellEditor   = new DefaultCellEditor(campo_coordenadas);
			this.denom_cellEditor   = new DefaultCellEditor(campo_denominacao);
			this.amort_cellEditor   = new DefaultCellEditor(campo_amortecedor);
			// The model is built on data_amortecedores itself, so each rebuild shows the array's
			// current content.
			this.tbl	      = new AmortecedoresTabelaModel(data_amortecedores);
			this.tabela_coordenadas = new JTable(tbl);
			this.scrollPane  = new JScrollPane(tabela_coordenadas);
			// The adapter wraps this table, and configurar_table takes the table back from it.
			this.tab_coord   = new ExcelAdapterTabelaAmortecedor(tabela_coordenadas);
			this.table_panel = new JPanel(new GridBagLayout());
			this.cgridbag = new GridBagConstraints();
			this.carga_estimada_label = new JLabel(carga_est_string+" [Kgf]: -- ");
			carga_estimada_label.setForeground(Color.red);
			//------------------------------------------
			this.decimal = new DecimalFormat("0.0");
		}
		//-----------------------------------------------------
		//------------configurar janela-------------------------
		//-----------------------------------------------------
		private void configurar_variaveis(){
			this.table_win.setSize(950, 455);
			this.table_win.setResizable(false);
			this.table_win.addWindowListener(new listenerJanelaSecundaria(VAC,this.table_win));
			//----------------------------------------------------
			
			this.Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
			this.Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
			this.Ok_tabela.setMnemonic(KeyEvent.VK_O); 
			// Each control's action command is the string that actionPerformed compares against,
			// so a renamed command must be renamed in both places.
			this.Ok_tabela.setActionCommand("Ok_tabela");
			this.Ok_tabela.addActionListener(this);
			this.Ok_tabela.setForeground(Color.red);
			//-------
			this.back.setVerticalTextPosition(AbstractButton.TOP);
			this.back.setHorizontalTextPosition(AbstractButton.CENTER);
			this.back.setMnemonic(KeyEvent.VK_B); 
			this.back.setActionCommand("back"); 
			this.back.addActionListener(this);
			//--------
			this.visualize_system.setVerticalTextPosition(AbstractButton.TOP);
			this.visualize_system.setHorizontalTextPosition(AbstractButton.CENTER);
			this.visualize_system.setMnemonic(KeyEvent.VK_O); 
			this.visualize_system.setActionCommand("visualize"); 
			this.visualize_system.addActionListener(this);
			//-------
			this.add_line.setMnemonic(KeyEvent.VK_A); 
			this.add_line.setActionCommand("add_line"); 
			this.add_line.addActionListener(this);
			//-------
			this.print.setMnemonic(KeyEvent.VK_P); 
			this.print.setActionCommand("print"); 
			this.print.addActionListener(this);
			//-------
			this.clean_table.setMnemonic(KeyEvent.VK_C); 
			this.clean_table.setActionCommand("clean_table"); 
			this.clean_table.addActionListener(this);
			//-------
			this.del_last_line.setMnemonic(KeyEvent.VK_D); 
			this.del_last_line.setActionCommand("del_last_line"); 
			this.del_last_line.addActionListener(this);
			//-------
			this.del_line.setMnemonic(KeyEvent.VK_L); 
			this.del_line.setActionCommand("del_line"); 
			this.del_line.addActionListener(this);
			//-------
			this.isol_button.setActionCommand("isol_button"); 
			this.isol_button.addActionListener(this);
			//---------------
		
			this.table_win.setJMenuBar(this.bar);
	     }
    //-----------------------------------------------------
	//------------ adicionar as var. na janela -------------
	//-----------------------------------------------------

	private void add_variaveis_win(){
		// Menu order on the bar is table options, then isolation, then 3D visualisation.
		this.bar.add(this.fileMenu);
		this.bar.add(this.isol_menu);
		this.bar.add(this.visualizationMenu);
		this.fileMenu.add(this.clean_table);
		this.fileMenu.add(this.add_line);
		this.fileMenu.add(this.del_line);
		this.fileMenu.add(this.del_last_line);
		this.visualizationMenu.add(this.visualize_system);
		this.isol_menu.add(this.isol_button);
		//---------------------------------------------------
		this.cgridbag.insets = new Insets(0,0,0,0);
		this.cgridbag.fill = GridBagConstraints.BOTH; 
		this.cgridbag.anchor = GridBagConstraints.PAGE_START;
		this.cgridbag.gridx = 0;
		this.cgridbag.gridy = 2;
		this.cgridbag.ipadx = 810; 
		this.cgridbag.ipady = 300;
		this.cgridbag.weighty = 0.0;
		this.cgridbag.weightx = 0.0;
		this.table_panel.add(this.scrollPane,this.cgridbag);
		
		this.cgridbag.insets = new Insets(0,0,0,180);
		this.cgridbag.fill = GridBagConstraints.CENTER; 
		this.cgridbag.ipadx = 0; 
		this.cgridbag.ipady=10; 
		this.cgridbag.weighty = 0.0;
		this.cgridbag.weightx = 0.0;
		this.cgridbag.gridx = 0;
		this.cgridbag.gridy = 0;
		this.table_panel.add(this.carga_estimada_label,this.cgridbag);
		
		// Back and the calculate button share grid column 0 and row 20. The 790 right inset pushes
		// back to the left, while the calculate button keeps a left inset of 30, so the two sit
		// apart in the same cell.
		this.cgridbag.insets = new Insets(15,0,0,790);
		this.cgridbag.fill = GridBagConstraints.CENTER; 
		this.cgridbag.ipadx = 0; 
		this.cgridbag.ipady=10; 
		this.cgridbag.weighty = 0.0;
		this.cgridbag.weightx = 1.0;
		this.cgridbag.gridx = 0;
		this.cgridbag.gridy = 20;
		this.table_panel.add(this.back,this.cgridbag);
		 
		
		this.cgridbag.insets = new Insets(15,30,0,0);
		this.cgridbag.fill = GridBagConstraints.NONE; 
		this.cgridbag.ipadx = 0; 
		this.cgridbag.ipady=10; 
		this.cgridbag.weighty = 0.0;
		this.cgridbag.weightx = 4.0;
		this.cgridbag.gridx = 0;
		this.cgridbag.gridy = 20;
		this.table_panel.add(this.Ok_tabela,this.cgridbag);
		//-----
		//----------------------------------------
	 	this.table_win.add(this.table_panel);
	}
	//-----------------------------------------------------
	//-----------------configurar table-------------------
	//-----------------------------------------------------
	private void configurar_table(){
		// The table is taken back from the adapter so the column setup applies to the same JTable
		// the adapter is attached to.
		this.tabela_coordenadas = this.tab_coord.getJTable(); 
		this.tabela_coordenadas.setFillsViewportHeight(true);
		this.tabela_coordenadas.setCellSelectionEnabled(true);
		// Column reordering is switched off because the code addresses columns by fixed index: 1–2
		// coordinates, 3 amortecedor, 5 carga, 6 hidden, 7 carregamento.
		this.tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
		//-----------------------------------------------------
		TableColumn soprtColumn0 = this.tabela_coordenadas.getColumnModel().getColumn(0);
		soprtColumn0.setCellEditor(this.denom_cellEditor);
		soprtColumn0.setPreferredWidth(60); 
		soprtColumn0.setMaxWidth(80);
		soprtColumn0.setMinWidth(40);
		
		TableColumn soprtColumn1 = this.tabela_coordenadas.getColumnModel().getColumn(1);
		// Columns 1 and 2 share one editor, so only one coordinate cell is edited at a time.
		soprtColumn1.setCellEditor(this.coord_cellEditor);
		soprtColumn1.setPreferredWidth(100); 
		soprtColumn1.setMaxWidth(190);
		soprtColumn1.setMinWidth(40);
		
		TableColumn soprtColumn2 = this.tabela_coordenadas.getColumnModel().getColumn(2);
		soprtColumn2.setCellEditor(this.coord_cellEditor);
		soprtColumn2.setPreferredWidth(100); 
		soprtColumn2.setMaxWidth(190);
		soprtColumn2.setMinWidth(40);
		
		TableColumn soprtColumn3 = this.tabela_coordenadas.getColumnModel().getColumn(3);
		soprtColumn3.setCellEditor(this.amort_cellEditor);
		soprtColumn3.setPreferredWidth(180); 
		soprtColumn3.setMaxWidth(300);
		soprtColumn3.setMinWidth(150);
		
		TableColumn soprtColumn4 = this.tabela_coordenadas.getColumnModel().getColumn(4);
		// Column 4 shares the amortecedor combo editor with column 3.
		soprtColumn4.setCellEditor(this.amort_cellEditor);
		soprtColumn4.setPreferredWidth(140); 
		soprtColumn4.setMaxWidth(300);
		soprtColumn4.setMinWidth(150);
		
		
		
		// Columns 5–7 use plain text editors, sharing the same editor as column 0.
		for(int i=5; i<8; i++){
			TableColumn soprtColumn5 = this.tabela_coordenadas.getColumnModel().getColumn(i);
		    soprtColumn5.setCellEditor(this.denom_cellEditor);
		    soprtColumn5.setPreferredWidth(180); 
		    soprtColumn5.setMaxWidth(190);
		    soprtColumn5.setMinWidth(100);
		    
		}
		
		// Column 6 is collapsed to zero width in both the body and the header, so it stays in the
		// model, where set_carga_estimada and set_carga_real write to it, but is not visible.
		this.tabela_coordenadas.getColumnModel().getColumn(6).setMaxWidth(0);
		this.tabela_coordenadas.getColumnModel().getColumn(6).setMinWidth(0);
		this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMaxWidth(0);
		this.tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMinWidth(0);
		
	}
   //-------------------------------------------------------------------
	//----------------definir nova tabela ---------------------------
	//-------------------------------------------------------------------
	private void new_table(){
		// Rebuilds the whole window by disposing the old frame and creating a new one from the
		// current data, so changes made directly to data_amortecedores appear on screen. Every
		// data change in this class ends here.
		this.table_win.dispose();
		this.inicializar_variaveis();
		this.configurar_variaveis();
		this.add_variaveis_win();
		this.configurar_table();
		
        this.table_win.setVisible(true);
	}
	//----analisar_tabela---
	private void analisar_tabela(){
		// While a coordinate cell (column 1 or 2) is still being edited, its editor value is
		// pushed into the table first, so the validation below sees what the user typed.
		if(this.tabela_coordenadas.getSelectedColumn() >0 &&
		   this.tabela_coordenadas.getSelectedColumn() <3 &&
		   this.tabela_coordenadas.getEditingRow() > -1 && 
		   this.tabela_coordenadas.getEditingColumn() > -1)
			this.tabela_coordenadas.setValueAt(this.tabela_coordenadas.getCellEditor().getCellEditorValue() ,this.tabela_coordenadas.getEditingRow(),this.tabela_coordenadas.getEditingColumn());
		// The get_validacao result of this check gates both the estimate and the real-load
		// calculation, and also the isolation menu.
		this.check = new analisa_coordenadas_amortecedores(this.data_amortecedores,this.tabela_coordenadas,this.table_win);
		// verific ends false if any row's column 3 still holds the single-space blank marker, and
		// true otherwise.
		for(int i=0;i<this.data_amortecedores.length;i++) {
			if(" ".equals((String)this.data_amortecedores[i][3]) ) {
				this.verific = false;
				break;
			}
			else
			this.verific = true;
		}
		set_carga_estimada();
	}
	
	//-----------------------------------------------------------------------------------------------------
	//------------set_carga_estimada-----------------------
	//------------------------------------------------
	private void set_carga_estimada(){
		// Only a validated table gets a new estimate; otherwise carga_estimada keeps its previous
		// value.
		if(check.get_validacao()) {
			try {
					// CalculoVAC is called here in mode 2 without index positions or F, unlike the
					// mode-0 real-load call.
					estimar_carga_VAC = new CalculoVAC(data_amortecedores,resultados_cg,2);
					carga_estimada    = estimar_carga_VAC.get_carga_estimada();
					carga_total       = new somatorio(carga_estimada).get_somatorio();
					// Totals outside 90%–105% of Mtot count as no solution. With Mtot = 1000,
					// totals of 900 or 1050 are kept, while 899 or 1051 drop the estimate.
					if(carga_total > (1.05*Mtot) || carga_total < (0.9*Mtot)){
						carga_estimada=null;
						   
					}
			 }
			catch (Exception e) {
					// If the estimate throws, column 6 is cleared, the labels are rewritten and
					// the window is rebuilt.
					for(int i=0;i<this.data_amortecedores.length;i++){
						this.data_amortecedores[i][6]=" ";
						this.data_amortecedores[i][0]=new String("         "+(i+1));
					}
					this.new_table();
					return;
			     }
				} 
			}
	
	
	//-----------show_carga_estimada-------------
	//-------------------------------------------------
	private void show_carga_estimada(){
		try{
		// Shows the estimate for the row being edited, numbered from 1, so editing row 2 shows "…
		// 3: …". A null carga_estimada, or no editing row (-1), throws here and falls to the
		// no-solution text.
		carga_estimada_label.setText(carga_est_string+" "+(this.tabela_coordenadas.getEditingRow()+1)+": "+decimal.format(carga_estimada[this.tabela_coordenadas.getEditingRow()])+" [Kgf]");
		carga_estimada_label.setForeground(Color.red); 
		}catch(Exception e){
		carga_estimada_label.setText(sem_solucao_string);
		carga_estimada_label.setForeground(Color.red);   
		} 
	}
	//-----------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------
	//------------------------set_carga_real------------------
	//----------------------------------------------------
	private void set_carga_real(){
		if(check.get_validacao()){
			try{
				   // Each row's amortecedor name is turned into its position in amortecedores_str,
				   // the list from catalogue column F, and CalculoVAC receives these positions
				   // together with F.
				   index = new int[data_amortecedores.length];
				   for (int i=0; i<index.length; i++){
				   index[i] = new find_index(amortecedores_str,(String)data_amortecedores[i][3]).get_index();
				   }
				   //-----------------
				   carga_real_VAC      = new CalculoVAC(table_win,data_amortecedores,resultados_cg,index,F,0);
				   carga_real          = carga_real_VAC.get_carga_real();
				   carga_total         = new somatorio(carga_real).get_somatorio();
				   // Here the band is exclusive: the total must lie strictly between 0.9 and 1.05
				   // times Mtot. With Mtot = 1000, a total of exactly 900 is rejected, unlike in
				   // the estimate check.
				   if(carga_total < (1.05*Mtot) && carga_total > (0.9*Mtot)){
					 // deslocamento_cg is updated only on success, and the isolation menu reads
					 // it.
					 deslocamento_cg = carga_real_VAC.retorna_deslocamento_cg();
					 for(int i=0;i<this.data_amortecedores.length;i++){
							data_amortecedores[i][4] = carga_real_VAC.get_deflexao(i);
							data_amortecedores[i][5] = carga_real[i];
							data_amortecedores[i][7] = carga_real_VAC.get_carregamento(i);
					     }
					 // Column 5 is then rewritten as formatted text and the window is rebuilt.
					 add_data_table(this.carga_real,5);
				   }
				   else{
					    // Out-of-band totals fill the result columns with placeholder text and
					    // rebuild the window; deslocamento_cg keeps its earlier value.
					    for(int i=0;i<this.data_amortecedores.length;i++){
					   		 data_amortecedores[i][4]="--";
							 data_amortecedores[i][5]="Sem solução";
							 data_amortecedores[i][6]="--";
							 data_amortecedores[i][7]="--";
					    }
					   new_table();
				   }
				   
			}
			catch(Exception e){
				// Any exception in the calculation shows the fill-all-fields message, empties
				// column 5 and rebuilds the window.
				JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
				for(int i=0;i<this.data_amortecedores.length;i++) this.data_amortecedores[i][5]="";
				new_table();
				return;		
			}
		}
        else
			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
	}
	
	//----------add_data_table(----------
	//----------------------------------------------------
	private void add_data_table(double[] carga, int col){
		// Writes carga_real, formatted to one decimal, into column col of every row and then
		// rebuilds the window.
		for(int i=0;i<this.data_amortecedores.length;i++){
			data_amortecedores[i][col] = decimal.format(carga_real[i]);
		} 
		new_table();
	}
	
	
	//--------------------------------------------------
	//-------------- SET TABLE SIZE ---------------
	//----------------------------------------
	private void set_table_size(int t){
		// The new row count must stay within 3–100, so with Nam = 100 adding a row is refused, and
		// with Nam = 3 removing one is refused.
		if(((this.Nam+t) >= 3) && ((this.Nam+t) <= 100)){	
			copy_data(t);
			this.new_table();	
		}
		else
		JOptionPane.showMessageDialog(this.table_win,numero_npt+"\n"+this.maximo_string+100+"\n"+this.minimo_string+3,informacao_string,JOptionPane.INFORMATION_MESSAGE);
	}
	
	//--------------------------------------------------
	//--------------------copy_data---------------
	//----------------------------------------
	private void copy_data(int t){
		
		// t = 1 appends a row and t = -1 drops the last one. With Nam = 5 and t = 1 the array
		// grows to 6, the first 5 rows keep columns 1–3, and row 6 gets only its label and a blank
		// column 3. With t = -1 the first 4 rows are kept. Result columns of copied rows become
		// three spaces.
		this.Nam=this.Nam+t;
		Object[][] data_temp = this.data_amortecedores;
		this.data_amortecedores = new Object[this.Nam][8];
		int step =0;
		if(t==1){
			step=this.data_amortecedores.length-1;
			data_amortecedores[Nam-1][0] = new String("         "+this.Nam);
			data_amortecedores[Nam-1][3] = " ";
		}
		else
			if(t==-1)
				step=this.data_amortecedores.length;
	for(int i=0; i<step;i++){
		data_amortecedores[i][0] = new String("         "+(i+1));
		for(int j=1; j<4; j++){
			data_amortecedores[i][j] = data_temp[i][j];
		}
		for(int j=4; j<data_temp[0].length; j++)
			data_amortecedores[i][j] = "   ";
	} 
	}
	
	//-------------------------------------------------------------------------
	//---------------------------del_line_win Window---------------------------
	//--------------------------------------------------------------------------
	
	private void del_line_win(){
		 // Opens a small dialog that asks for a 1-based row number; its Ok and cancel buttons
		 // report back through actionPerformed as Ok_del_win and Cancelar_del_win.
		 this.del_line_win    = new JFrame(this.title_del_line_win);
		 this.del_line_panel  = new JPanel(new GridBagLayout());
		 this.Ok_del_line     = new JButton("Ok");
		 this.cancelar_del_line = new JButton(this.cancelar_string);
		 // Only digits can be typed, and empty text fails parsing in del_specific_line.
		 this.del_line_text_field = new  JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
		 this.label_del_line  = new JLabel(line_string);
		//----------------------------------------------------------------------
		 this.del_line_win.setLocation(600, 230);
		 this.del_line_win.setSize(330, 130);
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
		 //-------------------------------------------------
		    this.cgridbag.insets = new Insets(0, 0, 0, 0);
			this.cgridbag.fill = GridBagConstraints.CENTER; 
			this.cgridbag.ipadx = 0; 
			this.cgridbag.ipady=10; 
			this.cgridbag.weighty = 0.0;
			this.cgridbag.weightx = 1.0;
			this.cgridbag.gridx = 0;
			this.cgridbag.gridy = 0;
			this.del_line_panel.add(this.label_del_line,this.cgridbag);
			
			this.cgridbag.insets = new Insets(0,0,0,0);
			this.cgridbag.fill = GridBagConstraints.CENTER; 
			this.cgridbag.ipadx = 0;
			this.cgridbag.ipady=10; 
			this.cgridbag.weighty =0.0; 
			this.cgridbag.weightx = 1.0;
			this.cgridbag.gridx = 50;
			this.cgridbag.gridy = 0;
			this.del_line_panel.add(this.del_line_text_field,this.cgridbag);
			
			//-------------
			
			this.cgridbag.insets = new Insets(20,0,0,0);
			this.cgridbag.fill = GridBagConstraints.CENTER; 
			this.cgridbag.ipadx = 40;
			this.cgridbag.ipady=10;
			this.cgridbag.weighty = 0.0;
			this.cgridbag.weightx = 1.0;
			this.cgridbag.gridx = 0;
			this.cgridbag.gridy = 20;
			this.del_line_panel.add(this.Ok_del_line,this.cgridbag);
			
			this.cgridbag.insets = new Insets(20,0,0,0);
			this.cgridbag.fill = GridBagConstraints.CENTER; 
			this.cgridbag.ipadx = 40;
			this.cgridbag.ipady=10;
			this.cgridbag.weighty = 0.0;
			this.cgridbag.weightx = 1.0;
			this.cgridbag.gridx = 50;
			this.cgridbag.gridy = 20;
			this.del_line_panel.add(this.cancelar_del_line,this.cgridbag);
		//---------------------------------------
		 this.del_line_win.add(this.del_line_panel);
		 this.del_line_win.setVisible(true);
		
		
	}
	//------------------------------------------
	//-------------del_specific_line-----------------
	//------------------------------------------
	
	private void del_specific_line(){
		
		try{
			// t is 1-based and is accepted when 1 ≤ t ≤ Nam and the remaining row count stays at
			// least 3.
			int t = Integer.parseInt(this.del_line_text_field.getText());
			if( ((this.Nam-1) >= 3) && ((this.Nam-1) <= 100) && (t<(this.Nam+1)) && t>0)
			{	
				this.Nam=this.Nam-1;
				Object[][] data_temp = this.data_amortecedores;
				this.data_amortecedores = new Object[this.Nam][8];
				
				// Rows before t are copied as they are and rows after t shift up by one, so Nam =
				// 5 and t = 2 keeps old rows 1, 3, 4 and 5. Columns 4–7 are blanked in all rows
				// and every label is rewritten.
				for(int i=0; i<t-1;i++){
					for(int j=0; j<4; j++){
						this.data_amortecedores[i][j] = data_temp[i][j];
					}
					for(int j=4; j<data_amortecedores[0].length; j++)
						data_amortecedores[i][j] = " ";
				} 
				for(int i=(t-1); i<Nam;i++){
					for(int j=0; j<4; j++){
						this.data_amortecedores[i][j] = data_temp[i+1][j];
					}
					for(int j=4; j<data_amortecedores[0].length; j++)
						data_amortecedores[i][j] = " ";
				} 
				for(int i=0; i<data_amortecedores.length;i++){
			   		data_amortecedores[i][0] = new String("         "+(i+1));
			    }
			    new_table();
			    // The main table window is re-enabled before the dialog is closed.
			    this.table_win.setEnabled(true);
			    this.del_line_win.dispose();
			}
			else
			JOptionPane.showMessageDialog(this.del_line_win,choose_point_between_1+this.Nam,informacao_string,JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception e){
			// Non-numeric or empty text ends up here with the same range message.
			JOptionPane.showMessageDialog(this.del_line_win,choose_point_between_1+this.Nam,informacao_string,JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
    //---------------------------------------------------------------------
	//--------------------set_isolacao------------------------------------
	//--------------------------------------------------------------------
	
	private void set_isolacao(){
		try{
			// deslocamento_cg, Mtot and F from the last accepted real-load calculation feed the
			// isolation calculation; a successful construction marks isolation data as present.
			isol2 = new calc_isolacao(this.table_win,deslocamento_cg,Mtot,F,3);
			verific_calc_isol = true;
		}catch(Exception e){
			JOptionPane.showMessageDialog(this.table_win,msg_isol_string,this.informacao_string,JOptionPane.ERROR_MESSAGE);
			verific_calc_isol = false;
			
		}
	}
	//----------------------------------------------------------------
	//---------------função imprimir------------------
	//----------------------------------------------------------------
	
	private void print_table(){
		
		// Column 1 is narrowed before printing. FIT_WIDTH scales the table to the page width, and
		// both the header and footer formats receive the page number as {0}.
		tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
		MessageFormat header = new MessageFormat("Page {0,number,integer}");
		MessageFormat footerFormat = new MessageFormat("- {0} -");
		try {
			   tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
			   }
			catch (PrinterException e1)
			 {
			  System.err.format("Cannot print %s%n", e1.getMessage());
		     }
		}
	//---------------------------------------------------------------------
	//-------------------mostrar_resultados---------------------------------------
	//---------------------------------------------------------------------
	
	private void mostrar_resultados(){
		// q4 ends false when any row's column 3 is the single-space marker, so only a table with
		// every amortecedor chosen is validated and calculated.
		boolean q4=true;
		try{
			for (int i=0;i<this.data_amortecedores.length;i++) {
				if(" ".equals(this.data_amortecedores[i][3]) ) {
					System.out.println(">>"+this.data_amortecedores[i][3]+"<<");
					q4 = false;
					break;
				}
			}
			if(q4){
			   check=new analisa_coordenadas_amortecedores(this.data_amortecedores,this.tabela_coordenadas,this.table_win);
			   this.set_carga_real();
			   }
			else
			   JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e2){
			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
		}
		// The table is saved whether or not the calculation succeeded.
		salvar_data_amortecedores();
		   
	}
	//---------------------------------------------------------------------
	//-------------------iniciar_visualizacao_3D---------------------------------------
	//---------------------------------------------------------------------
	private void iniciar_visualizacao_3D(){
  		// The table is saved before any check, so even an incomplete table is kept.
  		salvar_data_amortecedores();
  		boolean q4 = true;
  		try{
		 for (int i=0;i<this.data_amortecedores.length;i++)
		   if(" ".equals(this.data_amortecedores[i][3]) )  {
			   q4 = false;
			   break;
		   }
		   if(q4){
		   check=new analisa_coordenadas_amortecedores(this.data_amortecedores,this.tabela_coordenadas,this.table_win);
		   // set_carga_real rebuilds the window and replaces tabela_coordenadas, so the reads
		   // below come from the new table holding the fresh results.
		   this.set_carga_real();
		   float[][] coord_temp = new float[this.Nam][2];
		   String[] deflexao_string = new String[this.Nam];
		   String[] carga_amortecedor = new String[this.Nam];
		   String[] carregamento = new String[this.Nam];
		   
		   for(int i =0; i< this.Nam;i++)
		   {
			   // Cells are cast to String and parsed as float; a non-String value or unparseable
			   // text throws, and the catch below shows the fill-all-fields message.
			   coord_temp[i][0]      = Float.parseFloat((String)this.tabela_coordenadas.getValueAt(i, 1));
			   coord_temp[i][1]      = Float.parseFloat((String)this.tabela_coordenadas.getValueAt(i, 2));
			   deflexao_string[i]    = (String)this.tabela_coordenadas.getValueAt(i,4);
			   carga_amortecedor[i]  = (String)this.tabela_coordenadas.getValueAt(i,5);
			   carregamento[i]       = (String)this.tabela_coordenadas.getValueAt(i, 7);
		   }
		  	new corps_main_win_3d(coord_temp,deflexao_string,carga_amortecedor,carregamento,"simulacao_amortecedor",table_win,resultados_cg);
		   }
		   else
			   JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
  		}
  		catch(Exception e2){
  			JOptionPane.showMessageDialog(table_win,fill_all_fields_string,"Erro",JOptionPane.ERROR_MESSAGE);
  		}
	}
	     
		 //-------------------------------------------------------
		 //----------------actionPerformed-------------------------
		 //-------------------------------------------------------
		 
	 public void actionPerformed(ActionEvent e) 
	 {	
		 // Dispatches on the action command strings set in configurar_variaveis and del_line_win.
		 if("Ok_tabela".equals(e.getActionCommand()))
			 {
			 // Existing isolation results are deleted before recalculating. isol2 is null when the
			 // window came from the second constructor, so the resulting exception creates a fresh
			 // calc_isolacao(3) just to delete them.
			 if(verific_calc_isol) {
			    JOptionPane.showMessageDialog(this.table_win,msg_previous_isol_data_deleted,"",JOptionPane.INFORMATION_MESSAGE);
				try {isol2.apagar_data_isol();
				}catch(Exception e2){
					calc_isolacao isol_temp2 = new calc_isolacao(3);
					isol_temp2.apagar_data_isol();
				}
			 } 
			 verific_calc_isol=false;
			 mostrar_resultados();
			 }
		  else
			 if("back".equals(e.getActionCommand()))
			 {
				 // back saves the table first, then q2 chooses between reopening the family
				 // chooser (0) and returning to the frame passed in (1).
				 salvar_data_amortecedores();
				 if(q2==0){
					 this.table_win.dispose();
					 new escolheFamiliaCGdef(VAC);
				       }
				 else
					if(q2==1){
						 this.table_win.dispose();
						 this.VAC.setVisible(true);
						 this.VAC.setEnabled(true);
					}
			 }
			 else
				if("isol_button".equals(e.getActionCommand()))
				{
					try{
					   // Isolation needs a validated table and a nonzero deslocamento_cg. Before
					   // any combo press check is null, and that exception is caught so the same
					   // message is shown.
					   if(check.get_validacao() && deslocamento_cg != 0)
						   set_isolacao();
					   else
						   JOptionPane.showMessageDialog(this.table_win,msg_isol_string,"Erro",JOptionPane.ERROR_MESSAGE);
					}
					catch(Exception e2){
						JOptionPane.showMessageDialog(this.table_win,msg_isol_string,"Erro",JOptionPane.ERROR_MESSAGE);
					 }    
				 }
				else
					if("print".equals(e.getActionCommand()))
					{
						// The window is taken off always-on-top so the print dialog is not hidden
						// behind it.
						this.table_win.setAlwaysOnTop(false);
						print_table();
					}
				else
					if("clean_table".equals(e.getActionCommand()))
					{
				    	// Clearing also drops carga_estimada, and then the window is rebuilt
				    	// empty.
				    	set_data_amortecedores_blank();
						new_table();
					}
					else
						if("add_line".equals(e.getActionCommand()))
						{
							set_table_size(1);
						}
					else
						if("del_last_line".equals(e.getActionCommand()))
						{
							set_table_size(-1);
						}
				 else
					if("del_line".equals(e.getActionCommand()))
					   {
						// The dialog opens only with more than 3 rows, because a deletion must
						// leave at least 3.
						if(this.Nam>3) 
							 del_line_win();
						else
							JOptionPane.showMessageDialog(table_win,numero_minimo_ponto+"3!",informacao_string,JOptionPane.INFORMATION_MESSAGE);
					   }
					else
						if("Ok_del_win".equals(e.getActionCommand()))
						{
					    	del_specific_line();
						}
					else
						if("Cancelar_del_win".equals(e.getActionCommand()))
						{
							// The main window is re-enabled before the dialog is closed without
							// deleting anything.
							this.table_win.setEnabled(true);
							this.del_line_win.dispose();
						}
					else
						if("visualize".equals(e.getActionCommand()))
						{
							iniciar_visualizacao_3D();
						}
	}
        
	
    public void mouseClicked(MouseEvent e) {
    	
    }

    /**
     * Runs on press, before the combo box choice is made: pending coordinate edits are committed,
     * the table is validated, and the estimate for the editing row is shown.
     */
    public void mousePressed(MouseEvent e) {
    	analisar_tabela();
    	show_carga_estimada();

    }
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
