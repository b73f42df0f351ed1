package VAC_3.acaoDosBotoes.calculoCG;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.TabelModel.CorposTabelaModel;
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
import javax.swing.table.TableColumn;

/*
 * Esta classe é utilizada para criar e gerenciar a tabela de corpos.
 * Esta tabela irá receber a denomição, a coordenada X, a coordenada Y e a massa
 * de cada corpo.
 * Uma vez preenchida a tela corretamente, se dá início ao calculo da posição do CG do
 * sistema e depois parte-se para a parte de escolha da família de VAC.
 */

@SuppressWarnings("unused")
public class coord_corpos_2D implements ActionListener{

	/*
	 * Caminho para o arquivo state.vac que contem as configurações do software,
	 * entre elas a linguagem escolhida.
	 */
	final String state_file = new String(System.getProperty("user.dir").replace("\\", "//")+"/state.vac");

	/*
	 * String utilizadas para a conversão de linguagem.
	 */
	private String[][] idioma_string;
	private Object[] state_vac;
	private int idioma_col;
	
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
	private String numero_minimo_ponto;
	private String carregar_coord_definidas;
	private String title_carregar_coord_dialog;
	private String title_main_win;
	private String cancelar_string;
	private String title_del_line_win;
	private String line_string;
	private String choose_point_between_1;
	private String erro_load_data_principal;
	
	/*
	 * Elementos da interface utilizados nessa classe.
	 */
	private JFrame VAC, table_win, del_line_win;
	private JMenuBar bar;
	private JMenu fileMenu, visualizationMenu;
	private JMenuItem print, add_line, del_last_line, del_line, clean_table, visualize_system;
	private JPanel table_panel, del_line_panel;
	private JTable tabela_coordenadas; 
	private JScrollPane scrollPane;
	private JButton Ok_tabela, back, Ok_del_line, cancelar_del_line;	
	private GridBagConstraints cgridbag;
	private ExcelAdapter tab_coord;
	
	
	private CorposTabelaModel tbl;
	
	private JTextField campo_coordenadas, campo_massa, campo_denominacao, del_line_text_field;
	
	private JLabel label_del_line;
	
	/*
	 * Variáveis utilizadas para calcular a posição do centro de gravidade do sistema.
	 */
	private Object[][] data, data_temp, data_amortecedores_temp;
	private Object[] data_aux_temp;
	private Object q2;
	private float[][] coord;
	private float[] weight;
	private String[] denomination;
	private int Npt, c, l, q, tamanho_limitante;
	
	/*
	 * Caminho para o arquivo temporário utilizado para salvar dados provisórios nessa classe.
	 */
	final String destino = new String(System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp");	
	
	/*
	 * Objetos utilizados nessa classe.
	 */
	private escolhe_familia choose_fam;
	private CalculoVAC calc;
	private analisa_coordenadas check;
	
	public coord_corpos_2D(JFrame VAC, int Npt, int c){
		this.VAC = VAC;
		this.Npt = Npt;//Número de pontos que o sistema possui
		this.c = c;
				
		// There are four columns: name, X, Y and mass, and one row per point.
		data = new Object[Npt][4];//Coloca a tabela como dimensão de Npt linhas e 4 colunas para denominação, X, Y e massa.
		
		//Realiza todos os carregamentos inicias necessários para essa classe.
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		carregar_data_corpos();
		build_table();
		GLProfile.get(GLProfile.GL2);//Ativa o OpenGL no software.
	}
	
	/*
	 * Salva os dados inseridos na tabela pelo cliente(inclusive o CG do sistema) para que o mesmo 
	 * não precise preencher a tabela todas as vezes em que rodar o software.
	 */	
	private void save_data_corpos(){
		try {			
			// data_aux_temp is only set when cg.vtemp was read successfully; the empty catch below
			// swallows any failure, so nothing is saved in that case.
			data_aux_temp[1] = Npt;//Salva o número de pontos.
			if (check != null) data_aux_temp[8] = check.getResultadosCG();//Salva a posição do centro do CG.
			FileOutputStream fs = new FileOutputStream(destino);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			// Objects are written in the same order carregar_data_corpos reads them: bodies,
			// auxiliary data, damper data.
			os.writeObject(data);//Dados dos corpos na tabela.
			os.writeObject(data_aux_temp);//Dados auxiliares da interface. Número de pontos e posição do CG.
			// Damper data is written back unchanged, so the next screen still finds it in the
			// file.
			os.writeObject(data_amortecedores_temp);//Dados do amortecedor carregados anteriormente.
			os.flush();
			os.close();
		} catch (Exception e) {}
	}
	
	/*
	 * Checa se possui algum dado salvo a respeito dos corpos e tenta carregá-los.
	 */
	private void carregar_data_corpos(){
		try {
			FileInputStream in = new FileInputStream(destino);//Lê o arquivo
			ObjectInputStream out = new ObjectInputStream(in);//Abre o arquivo
			data_temp = (Object[][]) out.readObject();//Dados dos corpos.
			data_aux_temp = (Object[]) out.readObject();//Dados auxiliares.
			data_amortecedores_temp = (Object[][]) out.readObject();//Dados do amortecedor(não serão utilizados nessa tela, mas são mantidos para serem salvos novamente).
			out.close();//Fecha o aquivo
			/*
			 * Decide se deve carregar dados antigos ou se deve deixar a tabela em branco para ser preenchida.
			 */
			q2 = data_aux_temp[7];
			if(data_temp!=null){
				choose_loaded_data();
			}
			else{
				set_data_corpos_blank();
			}
		} catch (Exception e) {
			// Any read failure, such as a missing file or a format mismatch, falls back to a blank
			// table.
			set_data_corpos_blank();}
	}

	/*
	 * Pergunta se o cliente deseja carregar os dados anteriores ou se prefere carregar a tabela em branco para 
	 * preenchimento.
	 */
	private void choose_loaded_data(){
		// The prompt only appears when the flag equals 1. Any other value loads the saved rows
		// without asking.
		if((int) q2==1){
			q = JOptionPane.showConfirmDialog(null, carregar_coord_definidas, title_carregar_coord_dialog, JOptionPane.YES_NO_OPTION);
			if(q==JOptionPane.YES_OPTION){
				set_data_corpos_loaded();
			}
			else set_data_corpos_blank();
		}
		else set_data_corpos_loaded();
	}
	
	
	/*
	 * Carrega a tabela antiga anteriormente preenchida.
	 */
	private void set_data_corpos_loaded(){
		// Only the smaller of the saved and current row counts is copied. Example: 6 saved rows
		// into a 4-point table copies 4; 3 saved rows into a 4-point table copies 3 and blanks the
		// fourth.
		if(data_temp.length>data.length)
			tamanho_limitante = data.length;
		else 
			tamanho_limitante = data_temp.length;//Carrega apenas o mínimo entre o total de linhas da tabela antiga no total de linhas da tabela atual.
		for (int i = 0; i < tamanho_limitante; i++) {//Carrega o limite máximo baseado naquilo que foi decidido acima.
			for (int j = 0; j < data[0].length; j++) {//Esse primeiro for carrega os dados na tabela atual.
				data[i][j]=data_temp[i][j];
			}
		}
		for (int i = tamanho_limitante; i < data.length; i++) {//Este for caso a tabela anterior tenha um tamanho menor que a atual.
			for (int j = 0; j < data[0].length; j++) {//Deixa as posições excedentes na tabela em branco.
				data[i][j]=new String(" ");
			}
		}
	}
	
	/*
	 * Carrega a tabela em branco para preenchimento do cliente.
	 */
	private void set_data_corpos_blank(){
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j]=new String(" ");
			}
		}
	}
	
	/*
	 * Checa o idioma no qual o sistema está ambientado.
	 */
	private void carregar_data_language() {
		try (FileInputStream in = new FileInputStream(state_file)) {//Lê o arquivo
			ObjectInputStream out = new ObjectInputStream(in);//Abre o arquivo
			state_vac = (Object[]) out.readObject();//Carrega os dados de estado.
			prepare_data_loaded();//Extirpa os dados de linguagem do arquivo state.vac
			out.close();//Fecha o arquivo.
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/*
	 * Somente extrai o idioma para ser aplicado nas strings.
	 */
	private void prepare_data_loaded(){
		idioma_string = (String[][]) state_vac[0];
		idioma_col = (int) state_vac[1];
	}
	
	
	/*
	 * Este método utiliza os recursos do idioma baseados no idioma que o sistema está ambientado.
	 */
	private void inicializar_strings(){
		// Row indices point into the language table loaded from state.vac, and idioma_col selects
		// the language column.
		cancelar_string = idioma_string[14][idioma_col];
		avancar_string = idioma_string[15][idioma_col];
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
		carregar_coord_definidas = idioma_string[80][idioma_col];
		title_carregar_coord_dialog = idioma_string[81][idioma_col];
		title_main_win = idioma_string[82][idioma_col];
		line_string = idioma_string[83][idioma_col];
		title_del_line_win = idioma_string[84][idioma_col];
		choose_point_between_1 = idioma_string[85][idioma_col];
		erro_load_data_principal = idioma_string[86][idioma_col];
		visualization_3d_string = idioma_string[169][idioma_col];
	}
	
	private void build_table(){
		table_win = new JFrame(title_main_win);
		table_win.addWindowListener(new listenerJanelaSecundaria(VAC, table_win));//uma vez só: new_table reaproveita a mesma janela.
		
		//preenche os componentes da interface.
		campo_denominacao = new JTextField();
		// The coordinate and mass editors accept only digits, dot and minus. The columns 1 and 2
		// editors share campo_coordenadas.
		campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		campo_massa = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		JMenuBar bar = new JMenuBar();
		fileMenu = new JMenu(opcoes_tabela_string);
		fileMenu.setMnemonic(KeyEvent.VK_O);//Alt + O
		
		visualizationMenu = new JMenu(visualization_3d_string);
		visualizationMenu.setMnemonic(KeyEvent.VK_V);//Alt + V
		
		//Adiciona os dois Menus na barra de menus.
		bar.add(fileMenu);
		bar.add(visualizationMenu);
		
		back = new JButton(voltar_string);
		Ok_tabela = new JButton(avancar_string);
		visualize_system = new JMenuItem("Visualizar corpos do sistema");
		print = new JMenuItem(imprimir_string);
		add_line = new JMenuItem(add_line_string);
		del_last_line = new JMenuItem(del_last_line_string);
		del_line = new JMenuItem(del_mid_line_string);
		clean_table = new JMenuItem(clean_table_string);
		
		//coloca os menus na frame
		table_win.setJMenuBar(bar);
		
		//adiciona os items do menu do botão de opções de tabela.
		fileMenu.add(clean_table);
		fileMenu.add(add_line);
		fileMenu.add(del_line);
		fileMenu.add(del_last_line);
		visualizationMenu.add(visualize_system);
		
		tbl = new CorposTabelaModel(data);//Preenche a tabela de acordo com tudo que foi carregado.
		tabela_coordenadas = new JTable(tbl);
		scrollPane = new JScrollPane(tabela_coordenadas);
		table_panel = new JPanel(new GridBagLayout());
		cgridbag = new GridBagConstraints();
		
		inicializar_table();
	}
	
	/*
	 * Configura a janela da tabela, os componentes e o layout GRIDBAGLAYOUT e exibe a janela.
	 */
	private void inicializar_table(){
		table_win.setLocation(400, 150);//acerta a posição da janela
		table_win.setSize(780, 440);
		table_win.setResizable(false);//não permite que a mesma seja redimensionada.
		
		
		tabela_coordenadas.setFillsViewportHeight(true);//Faz a tabela ocupar toda a altura da área visível.
		tabela_coordenadas.setCellSelectionEnabled(true);//Permite a seleção de células individuais.
		tabela_coordenadas.getTableHeader().setReorderingAllowed(false);//Não permite que você mude a ordem de apresentação da coluna de lugar com as outras colunas.
		
		//referencia tipos diferentes de edição para cada coluna
		TableColumn soprtComumn0 = tabela_coordenadas.getColumnModel().getColumn(0);
		soprtComumn0.setCellEditor(new DefaultCellEditor(campo_denominacao));
		
		TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1);
		soprtColumn1.setCellEditor(new DefaultCellEditor(campo_coordenadas));
		
		TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2);
		soprtColumn2.setCellEditor(new DefaultCellEditor(campo_coordenadas));
		
		TableColumn soprtColumn3 = tabela_coordenadas.getColumnModel().getColumn(3);
		soprtColumn3.setCellEditor(new DefaultCellEditor(campo_massa));
		
		///inicia o objeto Ok_tabela.
		Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
		Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
		Ok_tabela.setMnemonic(KeyEvent.VK_O);
		Ok_tabela.setActionCommand("Next");
		Ok_tabela.addActionListener(this);
		///
		
		///inicia o objeto back.
		back.setVerticalTextPosition(AbstractButton.TOP);
		back.setHorizontalTextPosition(AbstractButton.CENTER);
		back.setMnemonic(KeyEvent.VK_O);
		back.setActionCommand("back");
		back.addActionListener(this);
		///
		
		///inicia o objeto visualize_system.
		visualize_system.setVerticalTextPosition(AbstractButton.TOP);
		visualize_system.setHorizontalTextPosition(AbstractButton.CENTER);
		visualize_system.setMnemonic(KeyEvent.VK_O);
		visualize_system.setActionCommand("visualize");
		visualize_system.addActionListener(this);
		///
		
		///inicia o objeto add_line.
		add_line.setMnemonic(KeyEvent.VK_A);
		add_line.setActionCommand("add_line");
		add_line.addActionListener(this);
		///
		
		///inicia o objeto print.
		print.setMnemonic(KeyEvent.VK_P);
		print.setActionCommand("print");
		print.addActionListener(this);
		///
		
		///inicia o objeto clean_table.
		clean_table.setMnemonic(KeyEvent.VK_C);
		clean_table.setActionCommand("clean_table");
		clean_table.addActionListener(this);
		///
		
		///inicia o objeto del_last_line.
		del_last_line.setMnemonic(KeyEvent.VK_D);
		del_last_line.setActionCommand("del_last_line");
		del_last_line.addActionListener(this);
		///
		
		///inicia o objeto del_line.
		del_line.setMnemonic(KeyEvent.VK_L);
		del_line.setActionCommand("del_line");
		del_line.addActionListener(this);
		///
		
		cgridbag.insets = new Insets(0, 0, 0, 0);//Sem margens ao redor do componente
		cgridbag.fill = GridBagConstraints.BOTH;//esticará o componente tanto em X quanto em Y
		cgridbag.anchor = GridBagConstraints.PAGE_START;
		cgridbag.gridx = 0;//coloca o componente na primeira linha e coluna, sendo gridx=0 a primeira coluna e gridy=0 a primeira linha.
		cgridbag.gridy = 0;
		cgridbag.ipadx = 810;//acrescenta largura ao componente
		cgridbag.ipady = 300;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 0.0;//faz com que não fique mais espaçado que o propriamente necessário para o componente.
		table_panel.add(scrollPane, cgridbag);
		
		cgridbag.insets = new Insets(15, 0, 0, 620);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		table_panel.add(back, cgridbag);
		
		cgridbag.insets = new Insets(15, 0, 0, 0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		// These constraints are overwritten below before any component is added with them.
		cgridbag.gridy = 20;
		
		cgridbag.insets = new Insets(15, 650, 0, 0);
		cgridbag.fill = GridBagConstraints.NONE;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 4.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		table_panel.add(Ok_tabela, cgridbag);
	
		///
		
		table_win.add(table_panel);
		tab_coord = new ExcelAdapter(tabela_coordenadas);
		// The table reference is taken from the adapter so later calls act on the same table.
		tabela_coordenadas = tab_coord.getJTable();
		table_win.setVisible(true);
	}

	/*
	 * Início do cálculo das sitações partindo para a parte da avaliação dos amortecedores.
	 */
	private void analisar_tabela(int option) {
		// A cell still being edited has not reached the model yet, so its editor value is written
		// in first; otherwise validation would see the old value.
		if(tabela_coordenadas.getSelectedColumn()>0&&tabela_coordenadas.getEditingRow()>-1&&tabela_coordenadas.getEditingColumn()>-1)
		tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
		//Definir o valor da tabela na célula que ainda está sendo editada.
		check = new analisa_coordenadas(data, tabela_coordenadas, table_win);
		if(check.get_validacao()){
			if(option==0){//Segue para o cálculo e a escolha da família de amortecedores.			
				// The table is saved before moving on, so that returning to this screen can
				// restore it.
				save_data_corpos();//Salva no arquivo temporário os dados que foram inseridos na tabela de corpos.
				calc = new CalculoVAC(data, check.getResultadosCG(), c);
				choose_fam = new escolhe_familia(VAC, table_win, check.getResultadosCG(), c);
				table_win.dispose();//Fecha a tabela da window e prossegue para a window escolhe_familia.
			}
			else if(option==1){//Visualiza os corpos do sistema em 3D.
				coord = new float[Npt][2];
				weight = new float[Npt];
				denomination = new String[Npt];
				// The values are parsed as strings and assume analisa_coordenadas has already
				// validated the numeric columns.
				for (int i = 0; i < Npt; i++) {
					denomination[i] = (String) data[i][0];
					coord[i][0] = Float.parseFloat((String) data[i][1]);//Extrai a coordenada X do ponto i.
					coord[i][1] = Float.parseFloat((String) data[i][2]);//Extrai a coordenada Y do ponto i.
					weight[i] = Float.parseFloat((String) data[i][3]);//Extrai a massa do corpo do ponto i.
                    System.out.println("X = "+coord[i][0]+" Y = "+coord[i][1]+" Massa = "+weight[i]);
				}
				// Started before building the 3D window and finished after it.
				thread temp = new thread();
				Thread t1 = new Thread(temp);
				t1.start();
				@SuppressWarnings("unused")
				corps_main_win_3d main_win_corp_3d = new corps_main_win_3d(coord, weight, check.getResultadosCG(), denomination, new String("simulacao_corpos"), table_win);
				temp.finish();
			}
		}
	}
	
	/*
	 * Recria a tabela com um tamanho específico.
	 * Se a mesma não está dentro da faixa determinada, o software alerta o usuário.
	 */
	private void set_table_size(int t){
		// Npt only changes when the new size stays within 1 to 100; otherwise the table is left as
		// is and the user sees the allowed limits.
		if((Npt+t)>=1&&(Npt+t)<=100){
			Npt = Npt+t;
			// Npt must be updated before copy_data, because copy_data sizes the new array from
			// Npt.
			copy_data(t);
			tbl = new CorposTabelaModel(data);
			tabela_coordenadas = new JTable(tbl);
			scrollPane = new JScrollPane(tabela_coordenadas);
			new_table();
		}
		else JOptionPane.showMessageDialog(table_win, numero_npt+"\n"+ maximo_string +"100"+"\n" +minimo_string+ "1", informacao_string, JOptionPane.INFORMATION_MESSAGE);
	}
	
	/*
	 * Copia os dados já situados na tabela antiga para a tabela nova.
	 */
	private void copy_data(int t){
		// Row copy count depends on t: for an added row (t==1) it is the old row count, so the new
		// last row is set to empty strings; for a removed row it is the new, smaller count, so the
		// old last row is dropped.
		Object[][] data_temp = data;
		data = new Object[Npt][4];
		if(t==1){
			l = data_temp.length;
			for (int j = 0; j < data[0].length; j++) {
				// With t==1, l equals data_temp.length, which is exactly the index of the single
				// extra row in the enlarged array.
				data[l][j] = "";
			}
		}
		else l = data.length;
		for (int i = 0; i < l; i++) {
			for (int j = 0; j < data_temp[0].length; j++) {
				data[i][j]=data_temp[i][j];
			}
		}
	}

	/*
	 * Cria a window que será exibida quando o usuário escolher apagar alguma linha específica da tabela.
	 */
	private void del_line_win() {
		del_line_win = new JFrame(title_del_line_win);
		del_line_panel = new JPanel(new GridBagLayout());
		
		Ok_del_line = new JButton("Ok");
		cancelar_del_line = new JButton(cancelar_string);
		del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
		label_del_line = new JLabel(line_string);
		
		del_line_win.setLocation(600, 230);//acerta a posição da win no monitor
		del_line_win.setSize(330, 130);//define o tamanho dessa win
		del_line_win.setResizable(false);//não permite que a win seja redimensionável.
		del_line_win.addWindowListener(new listenerJanelaSecundaria(table_win, del_line_win));
		
		//adiciona o listener de teclado ao campo de texto.
		del_line_text_field.addKeyListener(new text_field_key_listener(del_line_text_field));
		
		/////inicia o botão Ok_del_line.
		Ok_del_line.setMnemonic(KeyEvent.VK_O);
		Ok_del_line.addActionListener(this);
		Ok_del_line.setActionCommand("Ok_del_win");
		Ok_del_line.addKeyListener(new buttons_key_listener(Ok_del_line));
		/////
		
		/////inicia o botão cancelar_del_line.
		cancelar_del_line.setMnemonic(KeyEvent.VK_C);
		cancelar_del_line.addActionListener(this);
		cancelar_del_line.setActionCommand("Cancelar_del_win");
		cancelar_del_line.addKeyListener(new buttons_key_listener(cancelar_del_line));
		////
		
		
		cgridbag.insets = new Insets(0, 0, 0, 0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;//coloca o componente na primeira coluna, sendo gridx=0 a primeira coluna e gridy=0 a primeira linha.
		cgridbag.gridy = 0;
		del_line_panel.add(label_del_line, cgridbag);
		
		cgridbag.insets = new Insets(0, 0, 0, 0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 0;
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 50;
		cgridbag.gridy = 0;
		del_line_panel.add(del_line_text_field, cgridbag);
		////////////

		//////////////////////////
		cgridbag.insets = new Insets(20, 0, 0, 0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 40;//acrescenta largura ao componente
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		del_line_panel.add(Ok_del_line, cgridbag);
		
		cgridbag.insets = new Insets(20, 0, 0, 0);
		cgridbag.fill = GridBagConstraints.CENTER;
		cgridbag.ipadx = 40;//acrescenta largura ao componente
		cgridbag.ipady = 10;//acrescenta altura, aumentando o componente na altura.		
		cgridbag.weighty = 0.0;//define o  espaço do componente na área de retângulo dividida entre todas as células. 0->bem justos... 1->mais inflados
		cgridbag.weightx = 1.0;
		cgridbag.gridx = 50;
		cgridbag.gridy = 20;
		del_line_panel.add(cancelar_del_line, cgridbag);
		////////

		del_line_win.add(del_line_panel);
		del_line_win.setVisible(true);
	}

	/*
	 * Apaga uma linha específica da tabela, cujo número deve estar escrito como inteiro no 
	 * text field da janela secundária.
	 */
	private void del_specific_line() {
		try {
			int t = Integer.parseInt(del_line_text_field.getText());
			// t is the 1-based row number typed by the user, so valid values run from 1 to Npt;
			// the table must also keep at least one row after the deletion.
			if((Npt-1)>=1&&(Npt-1)<=100&&t<Npt+1&&t>0){
				Npt = Npt-1;
				Object[][] data_temp = data;
				data = new Object[Npt][4];
				// Rows before the deleted one keep their index. Example: with Npt 5 and t 3, rows
				// 0 and 1 are copied unchanged.
				for (int i = 0; i < t-1; i++) {//Carrega os dados até a linha exatamente anterior à linha apagada.
					for (int j = 0; j < 4; j++)
						data[i][j]=data_temp[i][j];
				}
				// Later rows move up by one. In the same example, new rows 2 and 3 take old rows 3
				// and 4.
				for (int i = t-1; i < data.length; i++) {//Carrega o restante da tabela a partir de exatamente um valor posterior à linha cortada.
					for (int j = 0; j < 4; j++)
						data[i][j]=data_temp[i+1][j];
				}
				table_win.setEnabled(true);//habilita a win principal
				del_line_win.dispose();//fecha a win de remoção de linha
				new_table();
			}
			else JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Npt, "Informação", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Npt, "Informação", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/*
	 * Recria a tabela de acordo com os dados da tabela anterior. 
	 */
	private void new_table() {
		///
		table_win.remove(table_panel);
		campo_denominacao = new JTextField();
		campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		campo_massa = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
		Ok_tabela = new JButton(avancar_string);
		back = new JButton(voltar_string);
		visualize_system = new JMenuItem("Visualizar corpos do sistema");
		print = new JMenuItem(imprimir_string);
		add_line = new JMenuItem(add_line_string);
		del_last_line = new JMenuItem(del_last_line_string);
		del_line = new JMenuItem(del_mid_line_string);
		clean_table = new JMenuItem(clean_table_string);
		tbl = new CorposTabelaModel(data);
		tabela_coordenadas = new JTable(tbl);
		scrollPane = new JScrollPane(tabela_coordenadas);
		table_panel = new JPanel(new GridBagLayout());
		cgridbag = new GridBagConstraints();
		///	
		inicializar_table();
	}
	
	/*
	 * Prepara a tabela para ser impressa.
	 */
	private void print_table(){
		// The width of column 1 is narrowed before printing with FIT_WIDTH.
		tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
		
		MessageFormat header = new MessageFormat("Page {0,number,integer}");
		MessageFormat footerFormat = new MessageFormat("- {0} -");

		try {
			tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header,
					footerFormat);
		} catch (PrinterException e1) {
			System.err.format("Cannot print %s%n", e1.getMessage());
		}
				
	}

	/*
	 * Ações e tomadas pelo software.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		//Ok na tabela para partir para a próxima etapa de escolha de amortecedores.
		if ("Next".equals(e.getActionCommand())) {
			analisar_tabela(0);
		} //Contrário da escolha anterior, o usuário decidiu voltar para a interface anterior.
		else if("back".equals(e.getActionCommand())){
			save_data_corpos();
			table_win.dispose();
			new interface_CG(VAC);
		} //Irá imprimir a tabela.
		else if("print".equals(e.getActionCommand())){
			// The window is taken off always-on-top so the print dialog can appear in front of it.
			table_win.setAlwaysOnTop(false);
			print_table();
		}//Limpará a tabela.
		else if("clean_table".equals(e.getActionCommand())){
			set_data_corpos_blank();
			new_table();
		}//Adiciona uma linha na tabela.
		else if("add_line".equals(e.getActionCommand())){
			set_table_size(1);
		}//Apaga a última linha da tabela.
		else if("del_last_line".equals(e.getActionCommand())){
			set_table_size(-1);
		}//Apaga uma linha específica da tabela antiga.
		else if("del_line".equals(e.getActionCommand())){
			// Deleting a specific row is refused when only one row remains.
			if(Npt>1)
				del_line_win();
			else JOptionPane.showMessageDialog(table_win, numero_minimo_ponto+"1!", informacao_string, JOptionPane.INFORMATION_MESSAGE);
		}//Ok para janela secundária e continuar a remoção específica de uma linha.
		else if("Ok_del_win".equals(e.getActionCommand())){
			del_specific_line();
		}//Cancela o processamento da janela secundária e habilita novamente a janela principal.
		else if("Cancelar_del_win".equals(e.getActionCommand())){
			// Cancel re-enables the main window and closes the row-deletion window.
			table_win.setEnabled(true);
			del_line_win.dispose();
		}//Visualiza os corpos do sistema em 3D.
		else if("visualize".equals(e.getActionCommand())){
			analisar_tabela(1);
		}
	}

}
