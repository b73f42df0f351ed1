/*
 * Shows a secondary window listing the three simulation kinds whose saved results exist, and opens
 * the matching chooser for the one the user picks. After loading the language table from
 * state.vac, look_file_temp reads cg.vtemp, cargas_def.vtemp, manual.vtemp and isol.vtemp. The
 * window appears only if at least one of the three amortecedores arrays was read. Buttons 0, 1 and
 * 2 map to the cg, cargas_def and manual files, and each is disabled when its array is missing. On
 * next, the window resets slot 0 of data_aux.vtemp. It then passes the result window, plus a flag
 * telling whether isolation data exists for that kind, to the matching chooser.
 */
package VAC_3.interfaceusuario;

import VAC_3.acaoDosBotoes.calculoCG.choose_amortecedor;
import VAC_3.acaoDosBotoes.cargasDefinidas.choose_amortecedor_cargas_definidas;
import VAC_3.acaoDosBotoes.escolhaManual.choose_amortecedor_CG_definido;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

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
import javax.swing.SwingConstants;

public class exibir_resultado_simulacao implements ActionListener 
{
	/**
	 * Same path rule as the isolation window. destino is the same isolation results file that
	 * exibir_resultado_isolacao reads.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
	final String destino = System.getProperty("user.dir").replace("\\", "//")+"/isol.vtemp";
	
	private String[][] idioma_string; 
	private Object[] state_vac; 
	private int idioma_col;
	
//	language variables
	private String avancar_string;
	private String cancelar_string;
	private String title_main_win;
	private String calc_cg_string; 
	private String cargas_def_string;
	private String cg_def_string;
	private String calc_cg_tool_tip;  
	private String cargas_def_tool_tip;
	private String cg_def_tool_tip;
	private String title1_string;
	private String title2_string;
	private String msg_dialog_continuar;
	private String msg_executar_sim;
	
	private JFrame VAC;
	private JFrame result_win;
	private JPanel result_panel;
	private JRadioButton[] tipos_sim;
	private JButton next;
	private JButton cancelar;
	private JLabel[] label_aux;
	
	//auxiliar data
	final String cg_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp";
	final String manual_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/manual.vtemp";
	final String cargas_def_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/cargas_def.vtemp";
	
	//cg
	private Object[][] data_temp;
	private Object[] data_aux_temp;
	private Object[][] data_amortecedores_temp;
	
	//manual
	private Object[][] data_amortecedores_temp2;
	private Object[] data_cg_temp2;
	private Object[] data_aux_temp2;
	
	//cargas definidas
	private Object[] data_aux_temp3;
	private Object[][] data_cargas_definidas_temp;
	private Object[][] data_amortecedores_temp3;
	
	//auxiliar data
	private Object[] data_aux_save;
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
	
	//auxiliar classes
	private boolean verif;
	/**
	 * One flag per simulation kind, in the same index order as the radio buttons. A flag stays
	 * false unless analisar_data_isol finds isolation data for that row.
	 */
	private boolean verific_calc_isol[] = new boolean[3];
	private Object[][] data_isol_final;
	
	/**
	 * The strings must be in place before look_file_temp runs, since its error dialog uses
	 * msg_executar_sim.
	 */
	public exibir_resultado_simulacao(JFrame VAC)
	{
		this.VAC = VAC;
		
		carregar_data_language();
		if(idioma_string == null) return;
		inicializar_strings();
		look_file_temp();		
	}
	
//********************************************************************************************
	private void look_file_temp()
	{
		// Each loader leaves its fields null when its file is absent or unreadable, so the checks
		// below see null rather than an exception. carregar_data_isol must run before
		// analisar_data_isol, which indexes rows 0 to 2.
		carregar_data_cg_indefinido();
		carregar_data_carga_definida();
		carregar_data_cg_definido();
		carregar_data_isol();
		analisar_data_isol();
		
		// The window opens if any one of the three amortecedores arrays loaded. Otherwise only the
		// run-a-simulation error appears.
		verif = false;
		if(data_amortecedores_temp != null)
			verif = true;
		if(data_amortecedores_temp2 != null)
			verif = true;
		if(data_amortecedores_temp3 != null)
			verif = true;
		
		if(!verif)
			JOptionPane.showMessageDialog(VAC, msg_executar_sim, "Erro", JOptionPane.ERROR_MESSAGE);
		else
		{
			inicializar_variaveis();
			configurar_janela();
			configurar_jradiobutton();	
		}
	}
	
	private void carregar_data_language()
	{
		try (FileInputStream in = new FileInputStream(state_file))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			state_vac = (Object[])out.readObject();
			prepare_data_loaded();
			
			out.close();
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(VAC, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void prepare_data_loaded()
	{
		idioma_string = (String[][])state_vac[0];
		idioma_col = (Integer)state_vac[1];
	}
	
	/*this method loads data from TEMP file and keep it on "data_isol_final"*/
	public void carregar_data_isol()
	{
		try (FileInputStream in = new FileInputStream(destino))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			data_isol_final = (Object[][])out.readObject();
			
			out.close();
		}
		catch(Exception e)
		{
			// A failed read falls back to a 3 by 2 all-null array. analisar_data_isol can still
			// index it, and it leaves every flag false.
			data_isol_final = new Object[3][2];			
		}
		
	}
	
	private void analisar_data_isol()
	{
		// Row i counts as calculated if either of its two columns is non-null.
		for (int i = 0; i<3; i++)
			if(data_isol_final[i][0] != null || data_isol_final[i][1]!=null)
				verific_calc_isol[i] = true;
	}
	
	private void inicializar_strings()
	{
		cancelar_string = idioma_string[14][idioma_col];
		avancar_string = idioma_string[15][idioma_col];
		// Rows 113 and 117-121 give this window's title, tooltips and headings. Rows 114-116, 122
		// and 148 are shared with the isolation window.
		title_main_win = idioma_string[113][idioma_col];
		calc_cg_string =  idioma_string[114][idioma_col]; 
		cargas_def_string =  idioma_string[115][idioma_col]; 
		cg_def_string =  idioma_string[116][idioma_col]; 
		calc_cg_tool_tip =  idioma_string[117][idioma_col]; 
		cargas_def_tool_tip =  idioma_string[118][idioma_col]; 
		cg_def_tool_tip =  idioma_string[119][idioma_col]; 
		title1_string = idioma_string[120][idioma_col];
		title2_string = idioma_string[121][idioma_col];
		msg_dialog_continuar = idioma_string[122][idioma_col]; 
		msg_executar_sim = idioma_string[148][idioma_col];
	}
	
	/**
	 * Works as in the isolation window: it reads the array or creates a ten-slot one, sets slot 0
	 * to Integer 0 and writes it back, ignoring write errors.
	 */
	private void save_data_aux_save()
	{
		try (FileInputStream in = new FileInputStream(aux_temp))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			data_aux_save = (Object[])out.readObject();
			
			out.close();
		}
		catch(Exception e)
		{
			data_aux_save = new Object[10];
		}
		
		try
		{
			data_aux_save[0] = 0;
			
			FileOutputStream fs = new FileOutputStream(aux_temp);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			
			os.writeObject(data_aux_save);
			
			os.flush();
			os.close();
		}
		catch(Exception e)
		{}
	}
	
	/*this method is called when you open this frame and check if you have the resouces saved on TEMP file*/
	private void carregar_data_cg_indefinido()
	{
		try (FileInputStream in = new FileInputStream(cg_file_temp))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			// The objects are read in the order they sit in the file. If a later read fails, the
			// earlier fields keep their values but data_amortecedores_temp stays null, so the cg
			// choice counts as absent.
			data_temp = (Object[][])out.readObject();
			data_aux_temp = (Object[])out.readObject();
			data_amortecedores_temp = (Object[][])out.readObject();
			
			out.close();
		}
		catch(Exception e)
		{
			// Unlike the other two loaders, a failure here re-enables the main frame.
			VAC.setEnabled(true);
		}
		
	}
	
	private void carregar_data_cg_definido()
	{
		try (FileInputStream in = new FileInputStream(manual_file_temp))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			// Field order differs per file. Here the object read first is data_cg_temp2, and the
			// third is the amortecedores array.
			data_cg_temp2 = (Object[])out.readObject();
			data_aux_temp2 = (Object[])out.readObject();
			data_amortecedores_temp2 = (Object[][])out.readObject(); 
			
			out.close();
		}
		catch(Exception e)
		{}
	}
	
	private void carregar_data_carga_definida()
	{
		try (FileInputStream in = new FileInputStream(cargas_def_file_temp))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			// This file stores its auxiliary array first, then data_cargas_definidas_temp, then
			// the amortecedores array.
			data_aux_temp3 = (Object[])out.readObject();
			data_cargas_definidas_temp = (Object[][])out.readObject();
			data_amortecedores_temp3 = (Object[][])out.readObject();
			
			out.close();
		}
		catch(Exception e)
		{}
	}
	
	private void inicializar_variaveis()
	{
		result_win = new JFrame(title_main_win);
		result_panel = new JPanel(new GridLayout(5,2));
		tipos_sim = new JRadioButton[3];
		next = new JButton(avancar_string);
		cancelar = new JButton(cancelar_string);
		
		label_aux = new JLabel[5];
	}

	private void configurar_janela()
	{
		result_win.setLocation(500, 230);
		result_win.setSize(400, 210);
		result_win.setResizable(false);
		result_win.addWindowListener(new listenerJanelaSecundaria(VAC, result_win));
		// Language column 2 widens the window to 520 pixels. This window also sits 50 pixels
		// further right than the isolation window.
		if(idioma_col == 2)
			result_win.setSize(520, 210);
		
		result_panel.setBorder(BorderFactory.createRaisedBevelBorder());
		
		tipos_sim[0] = new JRadioButton(calc_cg_string);
		tipos_sim[0].setToolTipText(calc_cg_tool_tip);
		tipos_sim[1] = new JRadioButton(cargas_def_string);
		tipos_sim[1].setToolTipText(cargas_def_tool_tip);
		tipos_sim[2] = new JRadioButton(cg_def_string);
		tipos_sim[2].setToolTipText(cg_def_tool_tip);
		tipos_sim[0].addKeyListener(new radiobuttons_key_listener(tipos_sim[0]));
		tipos_sim[1].addKeyListener(new radiobuttons_key_listener(tipos_sim[1]));
		tipos_sim[2].addKeyListener(new radiobuttons_key_listener(tipos_sim[2]));
		
		ButtonGroup group = new ButtonGroup();
		group.add(tipos_sim[0]);
		group.add(tipos_sim[1]);
		group.add(tipos_sim[2]);
		
		next.setMnemonic(KeyEvent.VK_A);
		next.addActionListener(this);
		next.setActionCommand("next");
		next.addKeyListener(new buttons_key_listener(next));
		
		cancelar.setMnemonic(KeyEvent.VK_C);
		cancelar.addActionListener(this);
		cancelar.setActionCommand("cancelar");
		cancelar.addKeyListener(new buttons_key_listener(cancelar));
		
		label_aux[0] = new JLabel(title1_string, SwingConstants.RIGHT);
		label_aux[1] = new JLabel(title2_string, SwingConstants.LEFT);
		label_aux[2] = new JLabel("");
		label_aux[3] = new JLabel("");
		label_aux[4] = new JLabel("");
		
		// The 5 by 2 grid fills row by row: the headings, then each radio button with a blank cell
		// to its right, then cancel and next.
		result_panel.add(label_aux[0]);
		result_panel.add(label_aux[1]);
		result_panel.add(tipos_sim[0]);
		result_panel.add(label_aux[2]);
		result_panel.add(tipos_sim[1]);
		result_panel.add(label_aux[3]);
		result_panel.add(tipos_sim[2]);
		result_panel.add(label_aux[4]);
		result_panel.add(cancelar);
		result_panel.add(next);
		
		result_win.add(result_panel);
		result_win.setVisible(true);
	}
	
	private void configurar_jradiobutton()
	{
		// Button order is cg, cargas_def, manual. So temp2, from the manual file, controls index
		// 2, and temp3, from the cargas_def file, controls index 1.
		if(data_amortecedores_temp == null)
			tipos_sim[0].setEnabled(false);
		if(data_amortecedores_temp2 == null)
			tipos_sim[2].setEnabled(false);
		if(data_amortecedores_temp3 == null)
			tipos_sim[1].setEnabled(false);
	}
	
	private void analisar_opcoes()
	{
		verif = false;
		// Each chooser receives the isolation flag of the same index. The cargas_def chooser also
		// gets the constant 1.
		if(tipos_sim[0].isSelected())
			new choose_amortecedor(result_win, verific_calc_isol[0]);
		else if(tipos_sim[1].isSelected())
			new choose_amortecedor_cargas_definidas(result_win, 1, verific_calc_isol[1]);
		else if(tipos_sim[2].isSelected())
			new choose_amortecedor_CG_definido(result_win, verific_calc_isol[2]);
		else
			JOptionPane.showMessageDialog(result_win, msg_dialog_continuar, "Erro", JOptionPane.ERROR_MESSAGE);
	}

//********************************************************************************************
	
	public void actionPerformed(ActionEvent e) 
	{
		if("next".equals(e.getActionCommand()))
		{
			// Slot 0 of data_aux.vtemp is reset before the selection is checked, even if no choice
			// is made.
			save_data_aux_save();
			analisar_opcoes();	
		}	
		else if("cancelar".equals(e.getActionCommand()))
		{
			// Cancel closes only this window, then re-enables and shows the main frame.
			result_win.dispose();
			VAC.setEnabled(true);
			VAC.setVisible(true);
		}
	}
	
}
