/*
 * Shows a window for editing five project fields and keeps their texts in slot 1 of the array
 * stored in data_aux.vtemp. The constructor loads that array first, then the language table from
 * state.vac, and builds the window only if the table loaded. It then fills the fields from the
 * stored values. Confirm copies the fields back into the array and rewrites the file. Cancel
 * closes the window without saving, and the menu item clears the fields.
 */
package VAC_3.interfaceusuario;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.windowslisteners.listener_interfaceCG;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("unused")
public class interface_dados_projeto implements ActionListener {
	final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
	private String[][] idioma_string; 
	private Object[] state_vac;
	private int idioma_col;
	/**
	 * Slot 1 of the array in this file holds the five field texts. Slot 0 is the flag the shutdown
	 * check reads.
	 */
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
	
	// strings
	private String option_string;
	private String clean_win_string;
	private String title_project_win;
	private String title_border_panel;
	private String confirmar_string;
	private String cancelar_string;
	private String[] campos_dados_projeto;
	private String msg_dialog_save;
	private String information;
	private String title_dialog_save;
	
	// GUI
	private String[] header;
	private JMenuBar bar;
	private JMenu 		fileMenu;
	private JMenuItem	clean_win;
	private JFrame 		project_win;
	private JFrame 		VAC;
	private JPanel 		project_panel;
	private JLabel[] 	label;
	private JTextField[] text_field;
	private JButton		Ok;
	private JButton		cancelar;
	private DateFormat df;
	private Object[] data_aux_save;
	
	public interface_dados_projeto(JFrame VAC){
		this.VAC				=			VAC;
		// Runs before the language check, so data_aux_save is set even when the window is not
		// built.
		load_data_aux_save();
		carregar_data_language();
		if(idioma_string == null) return;
		inicializar_strings();
		inicializar_variaveis();
		configurar_variaveis();
		// Must follow configurar_variaveis because it writes into the text fields created there.
		prepare_data_loaded();
		
	}

	/**
	 * If state.vac cannot be read, the error is shown and idioma_string stays null, so the window
	 * is not built.
	 */
	private void carregar_data_language() {
		try (FileInputStream in = new FileInputStream(state_file)) {
			ObjectInputStream out = new ObjectInputStream(in);
			
			state_vac =(Object[])out.readObject();
			
			
			prepare_data_language_loaded();
			
			out.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(VAC, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void prepare_data_language_loaded() {
		idioma_string = (String[][])state_vac[0];
		idioma_col = (Integer)state_vac[1];
	}

	/**
	 * Each string comes from a fixed row of idioma_string and the column idioma_col chosen in
	 * state.vac, so the labels follow the selected language.
	 */
	private void inicializar_strings() {
		
		campos_dados_projeto	= new String[5];
		campos_dados_projeto[0]=												idioma_string[133][idioma_col];
		campos_dados_projeto[1]=												idioma_string[134][idioma_col];
		campos_dados_projeto[2]=												idioma_string[135][idioma_col];
		campos_dados_projeto[3]=												idioma_string[136][idioma_col];
		campos_dados_projeto[4]=												idioma_string[137][idioma_col];
		
		title_project_win		=												idioma_string[144][idioma_col];
		title_border_panel 		=												idioma_string[145][idioma_col];
		confirmar_string		=												idioma_string[146][idioma_col];
		cancelar_string			=												idioma_string[14][idioma_col];
		option_string			=												idioma_string[89][idioma_col];
		clean_win_string		=												idioma_string[92][idioma_col];
		msg_dialog_save			= 												idioma_string[111][idioma_col];												
		information 			=												idioma_string[17][idioma_col];
		title_dialog_save		=												idioma_string[147][idioma_col];
		
	}

	private void inicializar_variaveis() {
		project_win 		= 			new JFrame(title_project_win);
		// Six rows of two cells: five label/field pairs, then the Cancel and Confirm buttons.
		project_panel 		= 			new JPanel(new GridLayout(6, 2));
		JMenuBar bar 		=			new JMenuBar();
		fileMenu			= 			new JMenu(option_string);
		fileMenu.setMnemonic(KeyEvent.VK_O);
		clean_win			=			new JMenuItem(clean_win_string);
		bar.add(fileMenu);
		project_win.setJMenuBar(bar);
		label 				= 			new JLabel[5];
		text_field 			= 			new JTextField[5];
		Ok 					= 			new JButton(confirmar_string);
		cancelar 			= 			new JButton(cancelar_string);
		df 					= 			new SimpleDateFormat("dd/MM/yyyy");
		header				=			new String[5];
	}
	
	private void configurar_variaveis() {
		project_win.setSize(530 , 240);
		project_win.setLocation(420, 230);
		project_win.setResizable(false);
		/* 
		 * Adiciona o listener de janela da interface.
		 */	
		project_win.addWindowListener(new listener_interfaceCG(VAC,project_win));
		for(int i=0;i<label.length;i++){
			label[i]= 												new JLabel(campos_dados_projeto[i]);
		}//fim do for
		// Stops one short so that the last field, index 4, starts with today's date formatted by
		// df.
		for(int i=0;i<text_field.length-1;i++){
			text_field[i]= 											new JTextField();
		}//fim do for
		text_field[4]=					 							new JTextField(df.format(new Date()));
		// label and text_field both have length 5, so each label lands beside its own field in
		// grid order.
		for(int i=0;i<label.length;i++){//for para setar algumas propriedades nos componentes
			label[i].setBorder(BorderFactory.createEtchedBorder());
			text_field[i].addKeyListener(new text_field_key_listener(text_field[i]));
			project_panel.add(label[i]);
			project_panel.add(text_field[i]);
		}//fim do for
		/*
		 * adiciona o key listener para o JButton Ok.
		 */
		Ok.addKeyListener(new buttons_key_listener(Ok));
		Ok.setMnemonic(KeyEvent.VK_C);
		Ok.addActionListener(this);
		Ok.setActionCommand("confirmar");
		/*
		 * Add o key listener ao botão cancelar
		 */
		cancelar.addKeyListener(new buttons_key_listener(cancelar));
		cancelar.setMnemonic(KeyEvent.VK_A);
		cancelar.addActionListener(this);
		cancelar.setActionCommand("cancelar");
		
		project_panel.add(cancelar);
		project_panel.add(Ok);
		
		project_panel.setBorder(BorderFactory.createTitledBorder(															title_border_panel));
		
		clean_win.setMnemonic(KeyEvent.VK_C);
		clean_win.setActionCommand("clean_win");
		clean_win.addActionListener(this);
		//adicionando os itens ao menu da janela
		fileMenu.add(clean_win);
		
		project_win.add(project_panel);
		project_win.setVisible(true);
	}
	
	/**
	 * On failure this builds a fresh 10-slot array with slot 0 = 0 and slot 1 null, so
	 * prepare_data_loaded leaves the fields as built.
	 */
	private void load_data_aux_save() {
		try (FileInputStream in = new FileInputStream(aux_temp)) {
			ObjectInputStream out = new ObjectInputStream(in);
			
			data_aux_save =(Object[])out.readObject();
			
			out.close();
		}catch(Exception e){
			data_aux_save = new Object[10];
			data_aux_save[0]=0;
		}
	}

	/**
	 * Stored values replace the defaults, including the date in field 4. Any exception is ignored.
	 * For example, with a stored array of length 3, fields 0 to 2 are set and the rest keep their
	 * defaults.
	 */
	private void prepare_data_loaded() {
		if(data_aux_save[1]!=null){
			try{
				header=(String[])data_aux_save[1];
				
				for(int i=0;i<text_field.length;i++){
					text_field[i].setText(header[i]);
				}//fim do for
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Only slot 1 changes; the other slots, such as the flag in slot 0, are written back as they
	 * were loaded.
	 */
	private void prepare_data_to_save() {
		for(int i=0;i<header.length;i++){
			header[i]=text_field[i].getText();
		}
		
		data_aux_save[1]=header;
		
		save_data_aux_save();
	}
	
	/**
	 * Overwrites data_aux.vtemp with the whole array. On failure the error is shown and the edits
	 * stay only in memory.
	 */
	private void save_data_aux_save() {
		try{
			FileOutputStream fs = new FileOutputStream(aux_temp);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			
			os.writeObject(data_aux_save);
			
			os.flush();
			os.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(VAC, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The message dialog is modal, so the frame is disposed and the data saved only after the
		// user dismisses it. The fields are still readable after dispose.
		if("confirmar".equals(e.getActionCommand())){
			/*
			 * dentro dessa opção habilita a janela principal
			 */
			JOptionPane.showMessageDialog(project_win, msg_dialog_save, title_dialog_save, JOptionPane.INFORMATION_MESSAGE);
			VAC.setEnabled(true);
			VAC.setVisible(true);
			project_win.dispose();
			prepare_data_to_save();
		}else if("cancelar".equals(e.getActionCommand())){
			VAC.setEnabled(true);
			VAC.setVisible(true);
			project_win.dispose();
		}else if("clean_win".equals(e.getActionCommand())){
			// Clears all five fields, the date included, without saving.
			for(int i=0;i<text_field.length;i++){
				text_field[i].setText("");
			}//fim do for
		}else return;
	}

}
