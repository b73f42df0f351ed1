/*
 * Builds and runs the main window. On construction it deletes leftover .vtemp files in the working
 * directory, loads the language table and column from state.vac, and sets localized dialog button
 * texts. It builds the window only if data_principal.vac deserializes. Eight image buttons and the
 * file and language menus all report to actionPerformed, which routes each action command to a
 * botoesMainWin instance; the language items also swap the background and button images. All text
 * comes from idioma_string rows read at column idioma_col, so the state must load before any
 * widget is built.
 */
package VAC_3.interfaceusuario;

import VAC_3.autenticacao.password_win;
import VAC_3.keylisteners.button_main_win;
import VAC_3.windowslisteners.listenerVAC;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.media.opengl.GLProfile;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class mainWin implements ActionListener {
		
	final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
	final String origem = System.getProperty("user.dir");
	/**
	 * Regex for temporary files: one or more characters followed by .vtemp, so cg.vtemp matches
	 * but a file named only .vtemp does not.
	 */
	final String arq = ".+\\.vtemp";
	final File pasta = new File(origem);
	/**
	 * Listed once when the object is created, before the constructor body runs; files created
	 * after that are not in this array.
	 */
	final File[] arquivos = pasta.listFiles();
	private String erro_load_data_principal;
	private JFrame VAC;
	private JPanel panel;
	private JButton[] botoes;
	private JMenuBar bar;
	private JMenu[] menu_bar;
	private JMenuItem tutorial ,info_empresa;
	private JMenuItem[] arquivo_menu_item;
	private JMenuItem portugues,frances,ingles,espanhol;
	private GridBagConstraints cgridbag;
	private Icon icone;
	private ImageIcon background;
	private JLabel backlabel;
	private botoesMainWin acao_botao;
	private String[][] idioma_string;
	private Object[] state_vac;
	/**
	 * idioma_col is the column of idioma_string for the current language; the language menu passes
	 * 0 for Portuguese, 1 English, 2 French and 3 Spanish.
	 */
	private int lin,col,idioma_col;
	
	/**
	 * Order matters: the language table must load before any text is read. If state.vac cannot be
	 * read, idioma_string stays null and construction stops after the error dialog, with no window
	 * built.
	 */
	public mainWin(){

		clean_file_temp();
		carregar_data_language();	
		if(idioma_string == null) return;
		set_text_UIManager();
		// The window itself is created inside this call, and only when data_principal.vac
		// deserializes.
		carregar_data_principal();
	}
	/**
	 * Builds the frame, menus and buttons from idioma_string at column idioma_col, so
	 * prepare_data_loaded must have run first.
	 */
	private void inicializar_variaveis(){
		VAC = new JFrame("VAC");
		VAC.setLocation(300, 50);
		// The frame ignores the close button by itself; closing is handled by the listenerVAC
		// added next.
		VAC.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		VAC.setSize(730, 660);
		VAC.setResizable(false);
		VAC.addWindowListener(new listenerVAC(VAC));

		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		bar = new JMenuBar();

		menu_bar = new JMenu[2];
		// Menu titles come from rows 0 and 1, and the four file-menu items from rows 2 to 5 (i+2).
		menu_bar[0] = new JMenu(idioma_string[0][idioma_col]);
		menu_bar[0].setMnemonic(KeyEvent.VK_R);
		menu_bar[1] = new JMenu(idioma_string[1][idioma_col]);
		menu_bar[1].setMnemonic(KeyEvent.VK_I);

		bar.add(menu_bar[0]);
		bar.add(menu_bar[1]);

		arquivo_menu_item = new JMenuItem[4];
		for(int i=0;i<4;i++){
			arquivo_menu_item[i] = new JMenuItem(idioma_string[i+2][idioma_col]);
			arquivo_menu_item[i].addActionListener(this);
		}
		tutorial = new JMenuItem("Tutorial");
		info_empresa = new JMenuItem("Informação sobre a empresa");
		portugues = new JMenuItem("Português");
		ingles = new JMenuItem("English");
		frances = new JMenuItem("Français");
		espanhol = new JMenuItem("Español");

		set_menu_bar_components();

		botoes = new JButton[8];
		for(int i=0;i<botoes.length;i++){
			botoes[i] = new JButton();
		}
		configurar_botoes();
		VAC.setJMenuBar(bar);
		((JPanel)VAC.getContentPane()).setOpaque(false);
		// The content pane is transparent, and the background label sits in the layered pane at
		// Integer.MIN_VALUE, the lowest layer, so it paints beneath the buttons. Its bounds are
		// set explicitly because the layered pane has no layout manager.
		background = new ImageIcon(getClass().getResource("/Resources_layout_idioma/lay_"+idioma_col+".png"));
		backlabel = new JLabel(background);
		VAC.getContentPane().setLayout(new FlowLayout());
		VAC.getContentPane().add(panel);
		VAC.getLayeredPane().add(backlabel, new Integer(Integer.MIN_VALUE));
		backlabel.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		VAC.setVisible(true);
		// acao_botao is created last, after the window is shown; actionPerformed forwards every
		// command to it.
		acao_botao = new botoesMainWin(VAC,arquivo_menu_item,menu_bar);
	}
	/**
	 * Each button i gets the icon button(i+1).jpg from the folder for the current language, an
	 * action command handled by actionPerformed, and a button_main_win key listener given its
	 * index and the whole array.
	 */
	private void configurar_botoes(){

		Icon icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button1"+".jpg"));
		botoes[0].setVerticalTextPosition(SwingConstants.CENTER);
		botoes[0].setHorizontalTextPosition(SwingConstants.RIGHT);
		botoes[0].setActionCommand("CALCULO_CG");
		botoes[0].addActionListener(this);
		botoes[0].addKeyListener(new button_main_win(0, botoes));
		botoes[0].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button2"+".jpg"));
		botoes[1].setVerticalTextPosition(SwingConstants.CENTER);
		botoes[1].setHorizontalTextPosition(SwingConstants.RIGHT);
		botoes[1].setActionCommand("ESCO_CARGAS");
		botoes[1].addActionListener(this);
		botoes[1].addKeyListener(new button_main_win(1, botoes));
		botoes[1].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button3"+".jpg"));
		botoes[2].setVerticalTextPosition(SwingConstants.TOP);
		botoes[2].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[2].setActionCommand("ESCO_MANUAL");
		botoes[2].addActionListener(this);
		botoes[2].addKeyListener(new button_main_win(2, botoes));
		botoes[2].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button4"+".jpg"));
		botoes[3].setVerticalTextPosition(SwingConstants.CENTER);
		botoes[3].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[3].setActionCommand("ESCO_AUTO");
		botoes[3].addActionListener(this);
		botoes[3].addKeyListener(new button_main_win(3, botoes));
		botoes[3].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button5"+".jpg"));
		botoes[4].setVerticalTextPosition(SwingConstants.BOTTOM);
		botoes[4].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[4].setActionCommand("SHOW");
		botoes[4].addActionListener(this);
		botoes[4].addKeyListener(new button_main_win(4, botoes));
		botoes[4].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button6"+".jpg"));
		botoes[5].setVerticalTextPosition(SwingConstants.BOTTOM);
		botoes[5].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[5].setActionCommand("ISOLACAO");
		botoes[5].addActionListener(this);
		botoes[5].setVisible(true);
		botoes[5].addKeyListener(new button_main_win(5, botoes));
		botoes[5].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button7"+".jpg"));
		botoes[6].setVerticalTextPosition(SwingConstants.BOTTOM);
		botoes[6].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[6].setActionCommand("DADOS_PROJETO");
		botoes[6].addActionListener(this);
		botoes[6].setVisible(true);
		botoes[6].addKeyListener(new button_main_win(6, botoes));
		botoes[6].setIcon(icone);

		icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma_col+"/button8"+".jpg"));
		botoes[7].setVerticalTextPosition(SwingConstants.BOTTOM);
		botoes[7].setHorizontalTextPosition(SwingConstants.CENTER);
		botoes[7].setActionCommand("PRINT");
		botoes[7].addActionListener(this);
		botoes[7].setVisible(true);
		botoes[7].addKeyListener(new button_main_win(7, botoes));
		botoes[7].setIcon(icone);

		// The grid has two columns (gridx 0 and 30) and four rows (gridy 20, 80, 110, 140).
		// GridBagLayout gives empty grid lines no size, so the gaps in these numbers only set
		// order. Row by row, the buttons placed are 6 and 0, then 1 and 2, then 3 and 4, then 5
		// and 7.
		cgridbag = new GridBagConstraints();
		// Only the first row gets a 130-pixel top inset, which pushes the whole grid down by that
		// amount.
		cgridbag.insets = new Insets(130,10,10,10);
		cgridbag.fill = GridBagConstraints.BOTH;
		cgridbag.gridx = 0;
		cgridbag.gridy = 20;
		panel.add(botoes[6],cgridbag);
		cgridbag.gridx = 30;
		cgridbag.gridy = 20;
		panel.add(botoes[0],cgridbag);
		cgridbag.insets = new Insets(0,10,10,10);
		cgridbag.gridx = 0;
		cgridbag.gridy = 80;
		panel.add(botoes[1],cgridbag);
		cgridbag.gridx = 30;
		cgridbag.gridy = 80;
		panel.add(botoes[2],cgridbag);
		cgridbag.gridx = 0;
		cgridbag.gridy = 110;
		panel.add(botoes[3],cgridbag);
		cgridbag.gridx = 30;
		cgridbag.gridy = 110;
		panel.add(botoes[4],cgridbag);
		cgridbag.gridx = 0;
		cgridbag.gridy = 140;
		panel.add(botoes[5],cgridbag);
		cgridbag.gridx = 30;
		cgridbag.gridy = 140;
		panel.add(botoes[7],cgridbag);
		// A fully transparent background and no content-area fill leave only each button's icon
		// visible.
		for(int i=0;i<botoes.length;i++){
			botoes[i].setBackground(new Color(0,0,0,0));
			botoes[i].setContentAreaFilled(false);
		}
	}
	/**
	 * The command strings set here must match the cases in actionPerformed. The language items get
	 * their listeners here; the file items got theirs in inicializar_variaveis.
	 */
	private void set_menu_bar_components(){
		arquivo_menu_item[0].setActionCommand("NOVA_SIM");
		arquivo_menu_item[1].setActionCommand("SALVAR");
		arquivo_menu_item[2].setActionCommand("ABRIR");
		arquivo_menu_item[3].setActionCommand("SAIR");
		tutorial.setActionCommand("TUTORIAL");

		portugues.addActionListener(this);
		portugues.setActionCommand("portugues");
		ingles.addActionListener(this);
		ingles.setActionCommand("ingles");
		ingles.setEnabled(true);
		frances.addActionListener(this);
		frances.setActionCommand("frances");
		espanhol.addActionListener(this);
		espanhol.setActionCommand("espanhol");

		for(int i=0;i<arquivo_menu_item.length;i++){
			menu_bar[0].add(arquivo_menu_item[i]);
		}
		menu_bar[1].add(portugues);
		menu_bar[1].add(ingles);
		menu_bar[1].add(frances);
		menu_bar[1].add(espanhol);
	}
	/**
	 * Reads data_principal.vac from the working directory. On any failure it shows the localized
	 * message loaded from state.vac, so carregar_data_language must have run first.
	 */
	private void carregar_data_principal(){
		String path = System.getProperty("user.dir")+"/data_principal.vac";
		path = path.replace("\\", "//");
		try (FileInputStream in = new FileInputStream(path)) {
			ObjectInputStream out = new ObjectInputStream(in);
			Object[][] data_principal = (Object[][]) out.readObject();
			out.close();
			inicializar_variaveis();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, erro_load_data_principal, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Loads state.vac and fills idioma_string and idioma_col through prepare_data_loaded. Any
	 * exception is shown as text in an error dialog.
	 */
	private void carregar_data_language(){
		try (FileInputStream in = new FileInputStream(state_file)) {
			ObjectInputStream out = new ObjectInputStream(in);
			state_vac = (Object[]) out.readObject();
			prepare_data_loaded();			
			out.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * state_vac[0] must be a String[][] of texts (rows) by language (columns), and state_vac[1] an
	 * Integer column index. Row 86 holds the message shown when data_principal.vac fails to load.
	 */
	private void prepare_data_loaded(){
		
		idioma_string = (String[][]) state_vac[0];
		idioma_col = (Integer) state_vac[1];
		erro_load_data_principal = idioma_string[86][idioma_col];
	}
	/**
	 * Sets the Yes/No/Cancel and file chooser button texts globally through UIManager, so it must
	 * run before any such dialog is created.
	 */
	private void set_text_UIManager(){
		
		UIManager.put("OptionPane.yesButtonText", idioma_string[78][idioma_col]);
		UIManager.put("OptionPane.noButtonText", idioma_string[79][idioma_col]);
		UIManager.put("OptionPane.cancelButtonText", idioma_string[14][idioma_col]);
		// The save text drops its last four characters and the open text keeps its first six; for
		// example, a 10-character row 3 gives 6 characters. Rows 3 and 4 need at least 4 and 6
		// characters, or substring throws.
		UIManager.put("FileChooser.saveButtonText", idioma_string[3][idioma_col].substring(0, idioma_string[3][idioma_col].length()-4));
		UIManager.put("FileChooser.openButtonText", idioma_string[4][idioma_col].substring(0, 6));

	}
	/**
	 * Deletes every .vtemp file in the directory listing taken at construction, so the new session
	 * starts without leftover temporary data.
	 */
	private void clean_file_temp(){

		for (int i = 0; i < arquivos.length; i++) {
			if (arquivos[i].getName().matches(arq)) {
				arquivos[i].delete();
			}
		}
	}
	/**
	 * Routes each action command to acao_botao by string comparison, and ignores unknown commands.
	 * The four language commands pass the column index 0 to 3 both to definir_idioma and to
	 * change_background.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if("DADOS_PROJETO".equals(e.getActionCommand())){
			acao_botao.inserir_dados_projeto();
		}else if("CALCULO_CG".equals(e.getActionCommand())){
			acao_botao.calculoCG();
		}else if("ESCO_CARGAS".equals(e.getActionCommand())){
			acao_botao.set_amort_cargas();
		}else if("ESCO_MANUAL".equals(e.getActionCommand())){
			acao_botao.set_amort_manual();
		}else if("ESCO_AUTO".equals(e.getActionCommand())){
			acao_botao.set_amort_auto();
		}else if("SHOW".equals(e.getActionCommand())){
			acao_botao.show_results();// funçao show das informacoes
		}else if("ISOLACAO".equals(e.getActionCommand())){
			acao_botao.calculo_isolacao();
		}else if("PRINT".equals(e.getActionCommand())){
			acao_botao.print();
		}else if("NOVA_SIM".equals(e.getActionCommand())){
			acao_botao.nova_simulacao();
		}else if("SALVAR".equals(e.getActionCommand())){
			acao_botao.salvar_arquivo();
		}else if("ABRIR".equals(e.getActionCommand())){
			acao_botao.abrir_arquivo();
		}else if("SAIR".equals(e.getActionCommand())){
			acao_botao.sair();
		}else if("portugues".equals(e.getActionCommand())){
			acao_botao.definir_idioma(0);
			change_background(0);
		}else if("ingles".equals(e.getActionCommand())){
			acao_botao.definir_idioma(1);
			change_background(1);
		}else if("frances".equals(e.getActionCommand())){
			acao_botao.definir_idioma(2);
			change_background(2);
		}else if("espanhol".equals(e.getActionCommand())){
			acao_botao.definir_idioma(3);
			change_background(3);
		}
	}
	/**
	 * Replaces the background label with lay_<idioma>.png and reloads every button icon from that
	 * language's folder, reusing the same panel and buttons.
	 */
	private void change_background(int idioma){
		VAC.getLayeredPane().remove(backlabel);
		((JPanel)VAC.getContentPane()).setOpaque(false);
		background = new ImageIcon(getClass().getResource("/Resources_layout_idioma/lay_"+idioma+".png"));
		backlabel = new JLabel(background);
		VAC.getContentPane().setLayout(new FlowLayout());
		VAC.getContentPane().add(panel);
		VAC.getLayeredPane().add(backlabel, new Integer(Integer.MIN_VALUE));
		backlabel.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		VAC.setVisible(true);
		// Icons follow the naming used in configurar_botoes, so button index 0 gets button1.jpg.
		for(int i=0;i<botoes.length;i++){
			icone = new ImageIcon(getClass().getResource("/Resources_button_"+idioma+"/button"+(i+1)+".jpg"));
			botoes[i].setIcon(icone);
		}
	}
	/**
	 * Look-and-feel failures are only printed; the default look stays in place and startup
	 * continues.
	 */
	public static void main(String[] args) {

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
		GLProfile.get("GL2");// Inicializa o perfil GL2 do JOGL
		new password_win();
	}
}
