package VAC_3.acaoDosBotoes.calculoCG;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.windowslisteners.listener_interfaceCG;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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

/**
 * Classe responsável por gerenciar o cálculo do centro de gravidade do sistema a ser analisado.
 * A classe contém dois contrutores:
 * 
 * <p> public interface_CG(JFrame VAC, int c);
 * <p> public interface_CG(JFrame VAC);
 * 
 * <p> Primeiro construtor requer a interface principal (VAC) e um inteiro 'c' que define a janela a ser exibida:
 * c = 0 escolha manual, c = 1 escolha automática e c = 2 cálculo do CG do sistema.
 * 
 * <p> Segundo construtor requer apenas a interface principal como parâmetro de entrada e preenche os campos
 * com os valores salvos anteriormente.
 * 
 * <p> Esta classe abre o arquivo 'state.vac' no diretório do usuário para recuperar os textos do idioma selecionado.
 * Além do mais, também abre o arquivo 'cg.vtemp' para recuperar as escolhas anteriores dos botões de opção e o Npt.
 * 
 * Esta classe salva dados em 'cg.vtemp' e 'data_aux.vtemp' antes de abrir as janelas de coordenadas
 * 'coord_corpos_2D.java' e 'coord_corpos_PP.java'.
 *
 */
public class interface_CG implements ActionListener{
	
	/**
	 * The backslashes in user.dir are replaced with "//", and the file name is appended with '/'.
	 * The state file is therefore read from the working directory.
	 */
	final String state_file = (System.getProperty("user.dir").replace("\\", "//") + "/state.vac");
	
	private String[][] idioma_string; /** Matriz de mensagens a serem impressas conforme a linguagem selecionada */
	private Object[] state_vac; /** É um vetor que armazena os parâmetros que foram salvos no arquivo state.vac */
	
	private int idioma_col;
	private String avancar_string; /** Mensagem impressa no botão 'OK' para transferir à próxima etapa. */
	private String cancelar_string; /** Mensagem impressa no botão 'Cancelar' para descartar as informações obtidas e retornar à janela principal. */
	private String numero_npt;
	private String maximo_string;
	private String minimo_string;
	private String informacao_string;
	private String entrada_dados_string;
	private String numero_corpos_sistema_string;
	private String escolha_amortecedores_string;
	private String tabela_string;
	private String ponto_ponto_string;
	private String manual_string;
	private String automatica_string;
	private String escolha_opcao; /** Variável String que se refere a mensagem impressa se o usuário não escolhe o modo de entrada do CG (se caso clicar em 'OK' e não escolher um modo) 
	por tabela ou por ponto-a-ponto. */
	private String definir_modo_escolha_amortecedor; /** Mensagem de alerta se o usuário não escolher o modo de escolha dos amortecedores/bombas (caso clique em OK sem selecionar manual ou automático). */
	private String escolha_manual_string;
	private String escolha_automatica_string;
	private String calculo_cg_string;
	
	private JFrame interface_cg_win; 
	private JFrame VAC;
	private JPanel choosePanel;
	private JPanel cg_panel;

	private JLabel[] titulos;
	
	private JTextField Nam_text_field; /** É o local para colocar o número total de amortecedores Npt. */
	
	
	private JRadioButton[] options_entrada;    /** Este vetor do tipo JRadioButton terá duas
	posições: índice 0 refere apenas ao botão 'ponto-a-ponto' e o índice 1 ao botão 'tabela' da
	interface de escolha do Centro de Gravidade (Posições). */ 
	
	private JRadioButton[] options_manual_auto;    /** Este vetor do tipo JRadioButton terá duas
	posições: índice 0 refere apenas ao botão 'manual' e o índice 1 ao botão 'automática' da
	interface de escolha do Centro de Gravidade (Posições). */ 
	

	private JButton Ok; /** botão Ok para proceder na escolha das informações, ou seja, após inserir o número de amortecedores/bombas Npt existente e saber
	 * se o usuário quer entrar com as informações de amortecedores/bombas ponto-a-ponto ou por tabela. */
	private JButton cancelar; /** botão cancelar. Fecha esta janela e reabilita a janela principal. */
	
	private int Npt; /** Número total de amortecedores/bombas presentes no sistema. */
	private int c; /** variável inteiro que define a janela exibida, sendo c = 0 escolha manual, c = 1 escolha automática e c = 2 cálculo do CG */
	private int q;
	private int F; /** Valor carregado de 'cg.vtemp' e salvo novamente em data_aux_temp[5]. */
	private coord_corpos_2D coordenadas_corpos; /**Referência à classe das coordenadas dos corpos por tabela. */
	private coord_corpos_PP coordenadas_corpos_pp; /** Referência à classe das coordenadas dos corpos ponto-a-ponto.*/
	private Object[][] data; /** 'data' é a matriz lida e salva no arquivo cg.vtemp. */
	
	private Object[] data_aux_temp; /** 'data_aux_temp' é o vetor auxiliar dos dados a ser salvo em 'cg.vtemp'. O primeiro parâmetro é o valor de c,
	o segundo valor é Npt, o terceiro é a opção da entrada do CG (0 para tabela e 1 para ponto-a-ponto), o quinto é o modo dos amortecedores/bombas
	(0 manual, 1 automático), o sexto é o valor de F e o oitavo é o estado (1) da interface.*/
    
	private Object[][] data_amortecedores_temp; /** é a matriz auxiliar dos dados dos amortecedores/bombas, lida e salva em 'cg.vtemp'.*/
	
	private Object[] data_aux_save; /** É o vetor de dados salvo no arquivo data_aux.vtemp. O índice 0 recebe 0 ao clicar em 'Ok'.*/
	
	/**
	 * cg.vtemp is also read when this window opens, so the choices made the last time reappear.
	 */
	final String destino = (System.getProperty("user.dir").replace("\\", "//") + "/cg.vtemp"); /** destino do arquivo cg.vtemp, que guarda 'data', 'data_aux_temp' e
	'data_amortecedores_temp' para quando o usuário refazer este processo.*/
	
	final String aux_temp = (System.getProperty("user.dir").replace("\\", "//") + "/data_aux.vtemp"); /** destino do vetor de dados auxiliar (data_aux_save).*/
	
	
	public interface_CG (JFrame VAC, int c){
		
		this.VAC = VAC;
		this.c = c;
		
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		
		// A cg.vtemp that loads successfully also sets c, for the one-argument constructor; here
		// the c passed in is put back, so the window opened is the one asked for.
		carregar_data_interface_CG(); /** Método responsável por carregar os valores de Npt, tipo de entrada (tabela ou ponto-a-ponto) e 
		escolha do modo dos amortecedores/bombas (manual ou automático)*/
		this.c = c;
		
		inicializar();
		
	}
	
	/**
	 * Unlike the two-argument constructor, this one applies the values loaded from cg.vtemp to the
	 * widgets. If cg.vtemp was never written, data_aux_temp stays null and configurar_interface_cg
	 * fails. The window shown depends on the c read from the file; if the file is missing, c keeps
	 * its default of 0.
	 */
	public interface_CG (JFrame VAC){
		
		this.VAC = VAC;
		
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		
		carregar_data_interface_CG(); /** Método responsável por carregar os valores de Npt, tipo de entrada (tabela ou ponto-a-ponto) e 
		escolha do modo dos amortecedores/bombas (manual ou automático)*/
		
		inicializar();
		// This must run after inicializar, because it writes into Nam_text_field and the radio
		// button arrays created there. When the saved c is 0 or 1, options_manual_auto is never
		// created, so reaching the options_manual_auto branch fails on a null array.
		configurar_interface_cg();
		
	}
	/**
	 * This reads data_aux.vtemp, sets index 0 to 0 and writes the array back, keeping the other
	 * entries. If the read fails, it starts from a new array of 10 nulls. Write errors are
	 * ignored.
	 */
	private void save_data_aux_save(){
		
		try{
			/** Abrindo o arquivo 'data_aux.vtemp' para salvar os estados atuais.
			 */
			
			FileInputStream in = new FileInputStream(aux_temp);
			ObjectInputStream out = new ObjectInputStream(in);
			data_aux_save = (Object[]) out.readObject();
			out.close();
			
			}
		catch ( Exception e){
			data_aux_save = new Object[10];
		}
		
		
	    try{
			data_aux_save[0] = 0;
			
			FileOutputStream fs = new FileOutputStream(aux_temp);
		    ObjectOutputStream os = new ObjectOutputStream(fs);
		    
		    	    
		    os.writeObject(data_aux_save);
		    os.flush();
		    os.close();
		    
	    } catch (Exception e){
	    	
	    }
	
	}
	/**
	 * Layout of data_aux_temp: [0] = c, [1] = Npt, [2] = entry type (0 table, 1 point-to-point),
	 * [4] = mode (0 manual, 1 automatic), [5] = F, [7] = 1. Slots 6 (Nam) and 8 (CG) keep what
	 * cg.vtemp held, as the saved damper table still needs them; on a first run they, and 3 and
	 * 9, are null. For example, a first run with c = 2, Npt = 5, table, automatic and F = 0 gives
	 * {2, 5, 0, null, 1, 0, null, 1, null, null}. The reader in carregar_data_interface_CG depends
	 * on these same indices.
	 */
	private void prepare_data_to_save(){
		
		if (data_aux_temp == null) data_aux_temp = new Object[10];
		
		data_aux_temp[0] = c;
		data_aux_temp[1] = Npt;
		
		
		if (options_entrada[1].isSelected()){
			data_aux_temp[2] = 0;
		}
		else if (options_entrada[0].isSelected()){
			data_aux_temp[2] = 1;
		}
		
		if (options_manual_auto[0].isSelected()){
			data_aux_temp[4] = 0;
		}
		else if (options_manual_auto[1].isSelected()){
			data_aux_temp[4] = 1;
		}
		 
		data_aux_temp[5] = F;
		
		data_aux_temp[7] = 1;
		
		// This rewrites all of cg.vtemp, including 'data' and 'data_amortecedores_temp' exactly as
		// they were loaded. Those may be null if no earlier file existed.
		save_data_interface_CG();
		
	}
	private void save_data_interface_CG(){
		
		try{
			
			// The objects are written in the order data, data_aux_temp, data_amortecedores_temp.
			// carregar_data_interface_CG reads them back in the same order, so the two methods
			// must change together.
			FileOutputStream fs = new FileOutputStream(destino);
		    ObjectOutputStream os = new ObjectOutputStream(fs);
		    
		    	    
		    os.writeObject(data);
		    os.writeObject(data_aux_temp);
		    os.writeObject(data_amortecedores_temp);
		    os.flush();
		    os.close();
		    
	    } catch (Exception e){
	    	
	    }
		
	}
		
	private void carregar_data_interface_CG(){
		
		try{
			
		/** Abrindo o arquivo 'cg.vtemp' para conferir se existem dados salvos. Caso tenha sido salvo anteriormente, os parâmetros de 'data_aux_temp' serão:
		 * c, Npt, tipo de entrada (0: tabela, 1: ponto-a-ponto) e modo (0: manual, 1: automático). Carregando essa informação também
		 * carrega as matrizes 'data' e 'data_amortecedores_temp'. 
		 */
		
		FileInputStream in = new FileInputStream(destino);
		ObjectInputStream out = new ObjectInputStream(in);
		data = (Object[][]) out.readObject();
		data_aux_temp = (Object[]) out.readObject();
		data_amortecedores_temp = (Object[][]) out.readObject();
		out.close();
		// The casts to int assume the array was written by prepare_data_to_save. Slots 0, 1 and 5
		// are always filled there, so they are never null when the file came from this class.
		c = (int) data_aux_temp[0];
		F = (int) data_aux_temp[5];
		Npt = (int) data_aux_temp[1];
		
		}
		catch(Exception e){
			
		}
		
	}
	
	private void configurar_interface_cg(){
		
		Nam_text_field.setText(String.valueOf(data_aux_temp[1]));
		// Slots 2 and 4 are filled only when a radio button was selected at save time. Saving
		// always passes through escolha_cg, which makes sure both choices exist, so these slots
		// hold a value here. If either were null, unboxing it for the comparison would throw.
		if ((int) data_aux_temp[2] == 0){
			options_entrada[1].setSelected(true);
		}
		else if ((int) data_aux_temp[2] == 1){
			options_entrada[0].setSelected(true);
		}
		if ((int) data_aux_temp[4] == 0){
			options_manual_auto[0].setSelected(true);
		}
		else if ((int) data_aux_temp[4] == 1){
			options_manual_auto[1].setSelected(true);
		}
		
		
	}
	
	private void carregar_data_language(){

		try (FileInputStream in = new FileInputStream(state_file)) {
		/** Abrindo o arquivo 'state.vac' para obter a matriz de textos dos idiomas e a coluna do idioma selecionado.
		*/

		ObjectInputStream out = new ObjectInputStream(in);
		state_vac = (Object[]) out.readObject();
		
		prepare_data_loaded();
		
		out.close();
		}
		
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
		
	}
	private void prepare_data_loaded(){
		
		// This expects state_vac[0] to be a String[][] and state_vac[1] to be an int column index.
		// It is called before out.close(); on a cast failure the stream is closed by the try.
		idioma_string = (String[][]) state_vac[0];
		idioma_col = (int) state_vac[1];
		
	}
	private void inicializar_strings(){
		/*
		* Responsável por carregar os textos referentes aos idiomas selecionados na interface do VAC
		*/
	
		entrada_dados_string = idioma_string[6][idioma_col];
		// The row indices are fixed positions in the language matrix, for example row 6 for data
		// entry and row 26 for the CG window title. Reordering the matrix changes every caption.
		numero_corpos_sistema_string = idioma_string[7][idioma_col];
		escolha_amortecedores_string = idioma_string[9][idioma_col];
		tabela_string = idioma_string[10][idioma_col];
		ponto_ponto_string = idioma_string[11][idioma_col];
		manual_string = idioma_string[12][idioma_col];
		automatica_string = idioma_string[13][idioma_col];
		cancelar_string = idioma_string[14][idioma_col];
		avancar_string = idioma_string[15][idioma_col];
		minimo_string = idioma_string[22][idioma_col];
		maximo_string = idioma_string[23][idioma_col];
		informacao_string = idioma_string[17][idioma_col];
		escolha_opcao = idioma_string[18][idioma_col];
		numero_npt = idioma_string[19][idioma_col];
		definir_modo_escolha_amortecedor = idioma_string[21][idioma_col];
		escolha_manual_string = idioma_string[24][idioma_col];
		escolha_automatica_string = idioma_string[25][idioma_col];
		calculo_cg_string = idioma_string[26][idioma_col];
		}

	public void inicializar(){
		
		// A c other than 0, 1 or 2 leaves interface_cg_win and choosePanel null. In that case no
		// widgets are added and nothing is shown.
		if (c == 0){
			interface_cg_win = new JFrame(escolha_manual_string);
		}
		else if (c == 1){
			interface_cg_win = new JFrame(escolha_automatica_string);
		}
		else if (c == 2){
			interface_cg_win = new JFrame(calculo_cg_string);
		}
		
		// For c = 0 or 1, options_manual_auto is never created. Any path that reads it must run
		// only when c is 2.
		if (c == 0 || c== 1){
			
			/** Criando o painel para os botões de opções e as mensagens dos parâmetros esperados:
			*  tipo da entrada (tabela ou ponto-a-ponto) e a quantidade de corpos do sistema */
			choosePanel = new JPanel(new GridLayout(4,2));
			
			/** Criando os rótulos da janela */
			titulos = new JLabel[3];
			
		}
		
		else if (c == 2){
			
			/** Criando o painel para os botões de opções e as mensagens dos parâmetros esperados:
			*  tipo da entrada (tabela ou ponto-a-ponto), modo dos amortecedores/bombas e a quantidade de corpos do sistema */
			choosePanel = new JPanel(new GridLayout(6,2));
			
			/** Criando os rótulos da janela */
			titulos = new JLabel[7];
			
			/** Criando os botões de opções para definir o modo dos amortecedores */
			options_manual_auto = new JRadioButton[2];
			
			
		}
		// Created here for all values of c, because both addWidgets and addWidgets_cg fill it.
		options_entrada = new JRadioButton[2];
		
		Ok = new JButton(avancar_string);
		cancelar = new JButton(cancelar_string);
		
		if (c == 0 || c== 1){
			addWidgets();
		}
		else if (c == 2){
			addWidgets_cg();
		}
      
	}
	
     //Adiciona componentes na interface
      private void addWidgets(){
      	
    	/** Definindo os locais das janelas */
       interface_cg_win.setLocation(500, 230);
       
       interface_cg_win.setSize(330, 210);
      
	   interface_cg_win.setResizable(false);
	   
	   // Closing the window through its title bar is handled by listener_interfaceCG, which
	   // receives the main window.
	   interface_cg_win.addWindowListener(new listener_interfaceCG(VAC, interface_cg_win));
    
       /** Criando o rótulo de titulos para instruir o usuário de cada janela */
       titulos[0] = new JLabel(entrada_dados_string, SwingConstants.RIGHT);
       // These empty labels take up grid cells so that each pair of controls lines up in a
       // two-column row.
       titulos[1] = new JLabel("", SwingConstants.LEFT);
       titulos[2] = new JLabel(numero_corpos_sistema_string, SwingConstants.CENTER);
       
       /** Criando o campo texto para entrar com o número de corpos do sistema. 
       Tamanho e tipo de dados aceitos.*/
       Nam_text_field = new JTextField (new AllowedCharsPlainDocument("1234567890.-"), "", 20);
       Nam_text_field.addKeyListener(new text_field_key_listener (Nam_text_field));
       
       /** Criando os botões de opções para definir o modo de inserção dos pontos ou por tabela*/
       options_entrada[0] = new JRadioButton("Ponto a ponto");
       // Unlike addWidgets_cg, these captions are fixed text and do not come from the language
       // table.
       options_entrada[1] = new JRadioButton("Tabela");
        
       options_entrada[0].addKeyListener(new radiobuttons_key_listener(options_entrada[0]));
       options_entrada[1].addKeyListener(new radiobuttons_key_listener(options_entrada[1]));
       
       options_entrada[0].setActionCommand("Ponto");
       options_entrada[1].setActionCommand("Tabela");
       
       ButtonGroup group = new ButtonGroup();
       
       group.add(options_entrada[0]);
       group.add(options_entrada[1]);
       
       Ok.setMnemonic(KeyEvent.VK_O);
       Ok.addActionListener(this);
       Ok.setActionCommand("Ok");
       Ok.addKeyListener(new buttons_key_listener(Ok));
       Ok.setBackground(new Color(0,0,102));
       
       cancelar.setMnemonic(KeyEvent.VK_C);
       cancelar.addActionListener(this);
       cancelar.setActionCommand("Cancelar");
       cancelar.addKeyListener(new buttons_key_listener(cancelar));
       
       /** Adicionando os componentes de texto ao painel e os rótulos dos botões */
       choosePanel.add(titulos[0]); 
       choosePanel.add(titulos[1]); 
       // The table button is added before the point-to-point button, so on screen the table option
       // sits in the left column.
       choosePanel.add(options_entrada[1]); /** Adicionando o botão da tabela */
       choosePanel.add(options_entrada[0]); /** Adicionando o botão pontos */
       choosePanel.add(titulos[2]); 
       choosePanel.add(Nam_text_field); 
       choosePanel.add(cancelar); /** Adicionando o botão cancelar */
       choosePanel.add(Ok); /** Adicionando o botão Ok */
       
       choosePanel.setBorder(BorderFactory.createRaisedBevelBorder());
       
       /** Adicionando tudo ao painel */
       interface_cg_win.add(choosePanel);
       
       /**Define a visibilidade da interface*/
       interface_cg_win.setVisible(true);
       
      }
      /** Interface responsável para entrar os parâmetros do CG do sistema analisado,
       * Npt, tipo de entrada (ponto-a-ponto ou tabela) e modo do amortecedor/Bomba (manual ou automático). */
      private void addWidgets_cg(){
      	
    	  /** Definindo os locais das janelas */
          interface_cg_win.setLocation(500, 230);
          
          interface_cg_win.setSize(380, 220);
         
   	   interface_cg_win.setResizable(false);
   	   
   	interface_cg_win.addWindowListener(new listener_interfaceCG(VAC, interface_cg_win));
       
          /** Criando o rótulo de titulos para instruir o usuário de cada janela */
          titulos[0] = new JLabel(entrada_dados_string, SwingConstants.CENTER);
          titulos[1] = new JLabel("", SwingConstants.LEFT);
          titulos[2] = new JLabel(numero_corpos_sistema_string, SwingConstants.CENTER);
          // titulos[3] and titulos[4] are not added to the panel. The six rows of two match the
          // twelve components added below.
          titulos[4] = new JLabel("", SwingConstants.LEFT);
          titulos[5] = new JLabel(escolha_amortecedores_string, SwingConstants.CENTER);
          titulos[6] = new JLabel("", SwingConstants.LEFT);
          
          /** Destacando os rótulos de entrada de dados e de escolha dos amortecedores através de uma borda de caixa */
          titulos[0].setBorder(BorderFactory.createEtchedBorder());
          titulos[5].setBorder(BorderFactory.createEtchedBorder());
          
          /** Criando o campo texto para entrar com o número de corpos do sistema. 
          Tamanho e tipo de dados aceitos.*/
          Nam_text_field = new JTextField (new AllowedCharsPlainDocument("1234567890.-"), "", 20);
          Nam_text_field.addKeyListener(new text_field_key_listener (Nam_text_field));
          
          /** Criando os botões de opções para definir o modo de inserção dos pontos ou por tabela */
          options_entrada[0] = new JRadioButton(ponto_ponto_string);
          options_entrada[1] = new JRadioButton(tabela_string);
           
           /** Criando os botões de opções para definir o modo dos amortecedores/bombas, manual ou automaticamente */
          options_manual_auto[0] = new JRadioButton(manual_string);
          options_manual_auto[1] = new JRadioButton(automatica_string);
           
          options_entrada[0].addKeyListener(new radiobuttons_key_listener(options_entrada[0]));
          options_entrada[1].addKeyListener(new radiobuttons_key_listener(options_entrada[1]));
          
          options_manual_auto[0].addKeyListener(new radiobuttons_key_listener(options_manual_auto[0]));
          options_manual_auto[1].addKeyListener(new radiobuttons_key_listener(options_manual_auto[1]));
          
          options_entrada[0].setActionCommand("Ponto");
          options_entrada[1].setActionCommand("Tabela");
          
          options_manual_auto[0].setActionCommand("manual");
          options_manual_auto[1].setActionCommand("auto");
          
          ButtonGroup group = new ButtonGroup();
          
          group.add(options_entrada[0]);
          group.add(options_entrada[1]);
          
          ButtonGroup group2 = new ButtonGroup();
          
          group2.add(options_manual_auto[0]);
          group2.add(options_manual_auto[1]);
          
          Ok.setMnemonic(KeyEvent.VK_O);
          Ok.addActionListener(this);
          Ok.setActionCommand("Ok");
          Ok.addKeyListener(new buttons_key_listener(Ok));
          
          cancelar.setMnemonic(KeyEvent.VK_C);
          cancelar.addActionListener(this);
          cancelar.setActionCommand("Cancelar");
          cancelar.addKeyListener(new buttons_key_listener(cancelar));
          
          /** Adicionando os componentes de texto ao painel e os rótulos dos botões */
          choosePanel.add(titulos[0]); 
          choosePanel.add(titulos[1]); 
          choosePanel.add(options_entrada[1]); /** Adicionando o botão de tabela */
          choosePanel.add(options_entrada[0]);  /** Adicionando o botão ponto a ponto */
          choosePanel.add(titulos[5]);
          choosePanel.add(titulos[6]);
          choosePanel.add(options_manual_auto[0]);
          choosePanel.add(options_manual_auto[1]);
          choosePanel.add(titulos[2]); 
          choosePanel.add(Nam_text_field); 
          choosePanel.add(cancelar); /** Adicionando o botão cancelar */
          choosePanel.add(Ok); /** Adicionando o botão Ok */
          
          /** Adicionando tudo ao painel */
          interface_cg_win.add(choosePanel);
          
          /**Define a visibilidade da interface*/
          interface_cg_win.setVisible(true);
        
      }
      private void analisar_dados(){
    	  /** Método responsável por apurar todos os dados no momento que 'Ok' for precionado. */
    
    	  if (c== 0 || c== 1){
    		  escolha_manual_auto();
    	  }
    	  else if (c == 2){
    		  escolha_cg();
    	  }
    	  
      }
      private void escolha_manual_auto(){
    	  /** Método para validar os parâmetros inseridos na interface de escolha manual ou automática:
    	   * a quantidade Npt e se algum modo de entrada (por tabela ou ponto-a-ponto) foi escolhido.*/
    	  
    	    /** Recuperando o número total de amortecedores/bombas*/
    	  try{
  		   // The limits of 1 and 100 are inclusive. Even when the values are valid, this path
  		   // neither saves data nor opens another window; it only shows the messages.
  		   Npt = Integer.parseInt(Nam_text_field.getText());
  		   
  		   
  		   /** Definindo a condição para Npt */
  		   if (Npt >= 1 && Npt <=100){
  			   
  			   if (!options_entrada[0].isSelected() && !options_entrada[1].isSelected()){
  			   JOptionPane.showMessageDialog(interface_cg_win, escolha_opcao, informacao_string,
  	                   JOptionPane.INFORMATION_MESSAGE); 
  			   
  			   }
  		   }
  		   else{
  			   JOptionPane.showMessageDialog(interface_cg_win, numero_npt +
  					   "\n" + maximo_string + "100" + "\n" + minimo_string + "1", informacao_string,
  		               JOptionPane.INFORMATION_MESSAGE); 
  		   }
  		   
  	   }
  	   catch (Exception e){
  		 JOptionPane.showMessageDialog(interface_cg_win, numero_npt +
  				   "\n" + maximo_string + "100" + "\n" + minimo_string + "1", informacao_string,
	                   JOptionPane.INFORMATION_MESSAGE);
  	   }
    	  
      }
      private void escolha_cg(){
    	  /** Método para analisar a quantidade de amortecedores/bombas e o modo do cálculo do centro de gravidade 
    	   * a ser feito (por tabela ou ponto-a-ponto) e se os amortecedores/bombas serão escolhidos automaticamente ou manualmente.*/
    	  
    	    /** Recuperando o número total de amortecedores/bombas*/
    	  try{
  		   Npt = Integer.parseInt(Nam_text_field.getText());
  		   
  		   
  		   /** Definindo a condição para Npt */
  		   if (Npt >= 1 && Npt <=100){
  			   
  			   // Npt has already been checked to be between 1 and 100 here. The entry type is
  			   // checked before the manual/automatic mode, so the mode warning appears only after
  			   // an entry type has been chosen.
  			   if (options_entrada[0].isSelected()){
  				   modo_escolha_de_amortecedor("ponto");  
  			   }
  			   else if (options_entrada[1].isSelected()){
  				 modo_escolha_de_amortecedor("tabela");  
  			   }
  			  else{
  			   JOptionPane.showMessageDialog(interface_cg_win, escolha_opcao, informacao_string,
  	                   JOptionPane.INFORMATION_MESSAGE); 
  			   
  			  }
  		   }
  		   else{
  			   // The limit values are concatenated as literal text and must match the check in the
  			   // condition above.
  			   JOptionPane.showMessageDialog(interface_cg_win, numero_npt +
  					   "\n" + maximo_string + "100" + "\n" + minimo_string + "1", informacao_string,
  		               JOptionPane.INFORMATION_MESSAGE); 
  		   }
  		   
  	   }
  	   catch (Exception e){
  		 // Unlike the range message, this one reports only the Npt text, without the limits. It is
  		 // shown when parseInt fails, for example on "2.5", "-" or an empty field; the field's
  		 // filter accepts '.' and '-'.
  		 JOptionPane.showMessageDialog(interface_cg_win, numero_npt, informacao_string,
	                   JOptionPane.INFORMATION_MESSAGE);
  	   }
    	  
      }
      private void modo_escolha_de_amortecedor(String modo){
    	  /*
    	   * Método para identificar o modo de escolha dos amortecedores/bombas, se manual ou automaticamente
    	   * e o tipo de entrada se por tabela ou ponto-a-ponto.
    	   */
    	  
    	    
  			   
				if (options_manual_auto[0].isSelected()){
					
					 // Each branch first closes this window, then saves the state, then opens the
					 // coordinate window. The next window therefore sees cg.vtemp already written.
					 // The third argument passed to it is 0 for manual and 1 for automatic.
					 if ("ponto".equals(modo)){
						 
							interface_cg_win.dispose();
							
							prepare_data_to_save();
							
  							coordenadas_corpos_pp = new coord_corpos_PP(VAC,Npt,0);
  							
						
						   }
					 else if ("tabela".equals(modo)){
						 
						 	interface_cg_win.dispose();
						 
						 	prepare_data_to_save();
						 
  							coordenadas_corpos = new coord_corpos_2D(VAC,Npt,0);
						}	 
				}
				else if (options_manual_auto[1].isSelected()){
					 if ("ponto".equals(modo)){
						 
						 interface_cg_win.dispose();
						 
						 prepare_data_to_save();
						 
  						coordenadas_corpos_pp = new coord_corpos_PP(VAC,Npt,1);
						 
					 }
					 else if ("tabela".equals(modo)){
						 
						 interface_cg_win.dispose();
						
						 prepare_data_to_save();
						
  						coordenadas_corpos = new coord_corpos_2D(VAC,Npt,1);
				}	
			  }
				else{
				JOptionPane.showMessageDialog(interface_cg_win, definir_modo_escolha_amortecedor, informacao_string,
		                   JOptionPane.INFORMATION_MESSAGE); 
					
				}
  			  
    	  
      }

@Override
public void actionPerformed(ActionEvent e) {
	if ("Ok".equals(e.getActionCommand())){
		// data_aux.vtemp is updated on every Ok click, before validation. A rejected Npt or a
		// missing option still resets index 0.
		save_data_aux_save();
		analisar_dados();
	}
	else if ("Cancelar".equals(e.getActionCommand())){
		
		// Cancel re-enables the main window before closing this one, and saves nothing.
		VAC.setEnabled(true);
		
		VAC.setVisible(true);
		
		interface_cg_win.dispose();
		
	}
	
}

}
