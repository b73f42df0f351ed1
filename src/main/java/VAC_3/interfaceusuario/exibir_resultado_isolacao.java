/*
 * Shows a secondary window where the user picks one of three saved simulation kinds to run an
 * isolation calculation for, and hands that pick to calc_isolacao. The constructor first reads the
 * language table and column from state.vac, then reads the isolation results array from
 * isol.vtemp. The window is built only when both reads succeed and at least one of the first three
 * rows holds data. Row i of that array governs radio button i, and pressing next with button i
 * chosen opens calc_isolacao with i+1, after slot 0 of data_aux.vtemp has been rewritten to 0.
 * Cancel closes the window and re-enables and shows the main frame.
 */
package VAC_3.interfaceusuario;

import VAC_3.acaoDosBotoes.isolacao.calc_isolacao;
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

public class exibir_resultado_isolacao implements ActionListener
{
	/**
	 * Backslashes in the working directory become double forward slashes. state.vac holds an
	 * Object[] whose slot 0 is the String[][] language table and slot 1 the Integer column into
	 * it.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
	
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
	private JFrame isol_win;
	private JPanel isol_panel;
	private JRadioButton[] tipos_sim;
	private JButton next;
	private JButton cancelar;
	private JLabel[] label_aux;
	
	//isolacao 
	final String destino = System.getProperty("user.dir").replace("\\", "//")+"/isol.vtemp";
	private Object[][] data_isol_final;
	
	//auxiliar data
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
	private Object[] data_aux_save;
	
	//auxiliar classes
	private boolean verif;
	private boolean verif_data_isol;
	private calc_isolacao isol3;
	
	/**
	 * Order matters: the strings must be set before carregar_data_isol, because its error dialog
	 * uses msg_executar_sim. A null table ends construction with no window.
	 */
	public exibir_resultado_isolacao(JFrame VAC)
	{
		this.VAC = VAC;
		
		carregar_data_language();
		if(idioma_string == null) return;
		inicializar_strings();
		carregar_data_isol();			
	}
	
	/**
	 * Reads the existing array from data_aux.vtemp, or starts a fresh ten-slot array if the file
	 * is missing or unreadable. It then stores Integer 0 in slot 0 and writes the whole array
	 * back, keeping the other slots as they were. Write failures are ignored.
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
	
//********************************************************************************************
	/*this method loads data from TEMP file and keep it on "data_isol_final"*/
	public void carregar_data_isol()
	{
		try (FileInputStream in = new FileInputStream(destino))
		{
			ObjectInputStream out = new ObjectInputStream(in);
			
			data_isol_final = (Object[][])out.readObject();

			out.close();
			
			// A row counts as present if either column is non-null. A row holding only column 1
			// therefore opens the window, yet its button still ends up disabled, because
			// configurar_jradiobutton tests column 0 alone.
			verif_data_isol = false;
			for(int i =0; i<3; i++)
				if(data_isol_final[i][0] != null || data_isol_final[i][1] != null)
					verif_data_isol = true;
		
			if(verif_data_isol)
			{
				inicializar_variaveis();
				configurar_janela();
				configurar_jradiobutton(); 
			}
			else
				JOptionPane.showMessageDialog(VAC, msg_executar_sim, "Erro", JOptionPane.ERROR_MESSAGE);	
		}
		catch(Exception e)
		{
			// Any failure shows the same run-a-simulation message as an empty array. That covers a
			// missing file, a wrong type and an error while building the window.
			JOptionPane.showMessageDialog(VAC, msg_executar_sim, "Erro", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	/**
	 * Any read failure is shown, leaving idioma_string null, so the constructor stops there.
	 */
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
		// If state.vac holds other types, these casts throw, and the exception reaches the catch
		// in carregar_data_language.
		idioma_string = (String[][])state_vac[0];
		idioma_col = (Integer)state_vac[1];
	}
	
	private void inicializar_strings()
	{
		// Row indices select entries in the shared language table, and the column picks the
		// language. Rows 114-116, 122 and 148 are also used by the simulation results window,
		// while rows 123-128 are this window's own title, tooltips and headings.
		cancelar_string = idioma_string[14][idioma_col];
		avancar_string = idioma_string[15][idioma_col];
		title_main_win = idioma_string[128][idioma_col];
		calc_cg_string =  idioma_string[114][idioma_col]; 
		cargas_def_string =  idioma_string[115][idioma_col]; 
		cg_def_string =  idioma_string[116][idioma_col]; 
		calc_cg_tool_tip =  idioma_string[123][idioma_col]; 
		cargas_def_tool_tip =  idioma_string[124][idioma_col]; 
		cg_def_tool_tip =  idioma_string[125][idioma_col]; 
		title1_string = idioma_string[126][idioma_col];
		title2_string = idioma_string[127][idioma_col];
		msg_dialog_continuar = idioma_string[122][idioma_col]; 
		msg_executar_sim = idioma_string[148][idioma_col];
	}
	
	private void inicializar_variaveis()
	{
		isol_win = new JFrame(title_main_win);
		// Five rows of two cells: the heading pair, three radio-button rows padded with empty
		// labels, then the two buttons.
		isol_panel = new JPanel(new GridLayout(5,2));
		tipos_sim = new JRadioButton[3];
		next = new JButton(avancar_string);
		cancelar = new JButton(cancelar_string);
		
		label_aux = new JLabel[5];
	}

	private void configurar_janela()
	{
		isol_win.setLocation(450, 230);
		isol_win.setSize(400, 210);
		isol_win.setResizable(false);
		isol_win.addWindowListener(new listenerJanelaSecundaria(VAC, isol_win));
		// Language column 2 gets a wider window, 520 instead of 400 pixels.
		if(idioma_col == 2)
			isol_win.setSize(520, 210);
		
		isol_panel.setBorder(BorderFactory.createRaisedBevelBorder());
		
		tipos_sim[0] = new JRadioButton(calc_cg_string);
		tipos_sim[0].setToolTipText(calc_cg_tool_tip);
		tipos_sim[1] = new JRadioButton(cargas_def_string);
		tipos_sim[1].setToolTipText(cargas_def_tool_tip);
		tipos_sim[2] = new JRadioButton(cg_def_string);
		tipos_sim[2].setToolTipText(cg_def_tool_tip);
		tipos_sim[0].addKeyListener(new radiobuttons_key_listener(tipos_sim[0]));
		tipos_sim[1].addKeyListener(new radiobuttons_key_listener(tipos_sim[1]));
		tipos_sim[2].addKeyListener(new radiobuttons_key_listener(tipos_sim[2]));
		
		// The group makes the three choices mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(tipos_sim[0]);
		group.add(tipos_sim[1]);
		group.add(tipos_sim[2]);
		
		// Alt+A triggers next and Alt+C triggers cancel. The action commands set here are what
		// actionPerformed matches on.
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
		
		// GridLayout fills left to right, top to bottom. This add order puts each radio button in
		// the left column with an empty label to its right, and puts cancel to the left of next on
		// the last row.
		isol_panel.add(label_aux[0]);
		isol_panel.add(label_aux[1]);
		isol_panel.add(tipos_sim[0]);
		isol_panel.add(label_aux[2]);
		isol_panel.add(tipos_sim[1]);
		isol_panel.add(label_aux[3]);
		isol_panel.add(tipos_sim[2]);
		isol_panel.add(label_aux[4]);
		isol_panel.add(cancelar);
		isol_panel.add(next);
		
		isol_win.add(isol_panel);
		isol_win.setVisible(true);
	}
	
	private void configurar_jradiobutton()
	{
		// Row i of the results array controls button i. A null column 0 disables that choice, so
		// it cannot be selected.
		for(int i = 0; i<data_isol_final.length; i++)
			if(data_isol_final[i][0] == null)
				tipos_sim[i].setEnabled(false);
	}
	
	private void analisar_opcoes()
	{
		verif = false;
		// Only the first selected button is used. Index i is passed as i+1, so the three choices
		// reach calc_isolacao as 1, 2 and 3.
		for(int i=0; i<tipos_sim.length; i++)
			if(tipos_sim[i].isSelected())
			{
				verif = true;
				isol3 = new calc_isolacao(isol_win, i+1);
				break;
			}
		
		// With no selection, a prompt appears over the isolation window and the window stays open.
		if(!verif)
			JOptionPane.showMessageDialog(isol_win, msg_dialog_continuar, "Erro", JOptionPane.ERROR_MESSAGE);
	}
	
//********************************************************************************************

	public void actionPerformed(ActionEvent e) 
	{
		if("next".equals(e.getActionCommand()))
		{
			// data_aux.vtemp is reset before the selection is checked, so the reset happens even
			// when nothing is selected.
			save_data_aux_save();
			analisar_opcoes();	
		}	
		else if("cancelar".equals(e.getActionCommand()))
		{
			isol_win.dispose();
			VAC.setEnabled(true);
			VAC.setVisible(true);
		}
	}
	
}
