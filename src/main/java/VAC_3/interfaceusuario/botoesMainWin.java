package VAC_3.interfaceusuario;

import VAC_3.acaoDosBotoes.calculoCG.interface_CG;
import VAC_3.acaoDosBotoes.cargasDefinidas.interface_cargas_definidas;
import VAC_3.acaoDosBotoes.escolhaManual.interface_escolha_amort_cg_def;
import VAC_3.print.interface_print;
import VAC_3.util.change_language;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Routes each main-window menu action to the window or dialog that handles it; every handler
 * builds a new object on each call and keeps only the latest reference.
 */
public class botoesMainWin 
{
	private JFrame VAC;
	
	private JMenuItem[] arquivo_menu_item;
	private JMenu[] menu_bar;
	
	private interface_CG calculoCG;
	private interface_escolha_amort_cg_def amort_cg_def;
	private interface_cargas_definidas carga_def;
	private save_file save;
	private open_file open;
	private new_simulation new_sim;
	private exit sair;
	private exibir_resultado_isolacao isol_results;
	private exibir_resultado_simulacao sim_results;
	
	private change_language language;
	private interface_dados_projeto insert_data_project;
	private interface_print print;
	
	public botoesMainWin(JFrame VAC, JMenuItem[] arquivo_menu_item, JMenu[] menu_bar)
	{
		this.VAC = VAC;
		this.arquivo_menu_item = arquivo_menu_item;
		this.menu_bar = menu_bar;		
	}
	
	/*this method is called when you press the button "Calculo do Centro de Gravidade"*/
	public void calculoCG()
	{
		// The second argument 2 is passed through as given; its meaning lives in interface_CG.
		calculoCG = new interface_CG(VAC, 2);
	}
	
	/*this method is called when you press the button "Centro de Gravidade definido atraves
	  de possicoes de cargas especificas"*/
	public void set_amort_cargas()
	{
		carga_def = new interface_cargas_definidas(VAC);
	}
	
	/*this method is called when you press the button "Centro de Gravidade definido manualmente"*/
	public void set_amort_manual()
	{
		// Manual and automatic CG choice share one dialog class and differ only in the mode
		// argument: 0 here, 1 in set_amort_auto.
		amort_cg_def = new interface_escolha_amort_cg_def(VAC, 0);
	}
	
	/*this method is called when you press the button "Centro de Gravidade definido automaticamente"*/
	public void set_amort_auto()
	{
		amort_cg_def = new interface_escolha_amort_cg_def(VAC, 1);
	}
	
	/*this method is called when you press the button "Exibir resultados"*/
	public void show_results()
	{
		sim_results = new exibir_resultado_simulacao(VAC);
	}
	
	/*this method is called when you press the button "Calculo de isolacao"*/
	public void calculo_isolacao()
	{
		isol_results = new exibir_resultado_isolacao(VAC);
	}
	
	/*this method is called when you press the button "Salvar"*/
	public void salvar_arquivo()
	{
		// The 0 passed to save_file is forwarded unchanged; its meaning is defined by save_file.
		save = new save_file(VAC, 0);
	}
	
	/*this method is called when you press the button "Abrir"*/
	public void abrir_arquivo()
	{
		open = new open_file(VAC);
	}
	
	/*this method is called when you press the button "Nova simulacao"*/
	public void nova_simulacao()
	{
		new_sim = new new_simulation(VAC);
	}
	
	/*this method is called when you press the button "Sair"*/
	public void sair()
	{
		sair = new exit(VAC);
	}
	
	/*this method is called when you press the button that you choose your desired language*/
	public void definir_idioma(int idioma_col)
	{
		// The frame is disposed before the menu texts are replaced and shown again afterwards, so
		// it reappears with the new language applied.
		VAC.dispose();
		language = new change_language(idioma_col, arquivo_menu_item, menu_bar);
		VAC.setVisible(true);
	}
	
	/*this method is called when you press the button "Dados do projeto"*/
	public void inserir_dados_projeto()
	{
		insert_data_project = new interface_dados_projeto(VAC);
	}
	
	/*this method is called when you press the button "Imprimir"*/
	public void print()
	{
		print = new interface_print(VAC);
	}
}
