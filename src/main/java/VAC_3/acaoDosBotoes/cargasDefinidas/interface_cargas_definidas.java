/*
 * Shows a small always-on-top dialog that asks for a count from 3 to 100, pre-filled from
 * cargas_def.vtemp when that file holds a non-zero count. Next first resets slot 0 of
 * data_aux.vtemp, then validates the count, saves it with the stored family index to
 * cargas_def.vtemp and opens coord_corpos_cargas_definidas. Cancel only re-enables the main window
 * and closes the dialog. The dialog is made visible before the saved file is read, so the stored
 * count appears in a window that is already showing.
 */
package VAC_3.acaoDosBotoes.cargasDefinidas;

import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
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
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class interface_cargas_definidas implements ActionListener {
	
	final String state_file = System.getProperty("user.dir").replace("\\","//") + "/state.vac";
	
	private String[][] idioma_string;
	private Object[] state_vac;
	private int idioma_col;
	
	private String def_conjunto_string;
	private String titulo_def_conjunto_win;
	private String npt_string;
	private String cancelar_string;
	private String avancar_string;
	private String numero_npt;
	private String maximo_string;
	private String minimo_string;
	private String informacao_string;
	private String tip_string;
	
	private JFrame VAC;
	private JFrame def_win;
	private JFrame coord_win;
	private JFrame del_line_win;
	private JPanel def_panel;
	private JTextField Npt_text;
	private JLabel Npt_label;
	private JButton next_win;
	private JButton back_win;
	
	private int Npt;
	/**
	 * Kept at -1 when cargas_def.vtemp cannot be read, so that value is what save_data_cargas
	 * writes.
	 */
	private int F = -1; // -1 = nenhuma família escolhida ainda (0 é a primeira família)
	private Object[] data_aux_temp3;
	private Object[][]  data_cargas_definidas_temp;
	private Object[][]	data_amortecedores;
	private Object[] data_aux_save;
	private Object q2;
	
	final String destino 	= System.getProperty("user.dir").replace("\\","//")+"/cargas_def.vtemp";
	final String aux_temp 	= System.getProperty("user.dir").replace("\\","//")+"/data_aux.vtemp";
	
	/**
	 * carregar_data_corpos runs last, after the window is shown; it fills the text field and also
	 * ensures data_aux_temp3 exists for save_data_cargas.
	 */
	public interface_cargas_definidas(JFrame VAC){
		this.VAC = VAC;
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		inicializar_variaveis();
		addWidgets_def();
		carregar_data_corpos();
	}
	
	
private void carregar_data_language(){
    	try(FileInputStream in = new FileInputStream(state_file)){
			ObjectInputStream out = new ObjectInputStream(in);
			state_vac = (Object[]) out.readObject();
			prepare_data_loaded();
			out.close();
		} catch (Exception e){
			JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
    }
    
	private void prepare_data_loaded(){
    	idioma_string 	= (String[][]) state_vac[0];
    	idioma_col		= (int) state_vac[1];
    }
	
	private void inicializar_strings(){
		def_conjunto_string 	= idioma_string[50][idioma_col];
		titulo_def_conjunto_win	= idioma_string[51][idioma_col];
		npt_string				= idioma_string[16][idioma_col];
		cancelar_string			= idioma_string[14][idioma_col];
		avancar_string			= idioma_string[15][idioma_col];
		numero_npt				= idioma_string[19][idioma_col];
		minimo_string			= idioma_string[22][idioma_col];
		maximo_string			= idioma_string[23][idioma_col];
    	informacao_string		= idioma_string[17][idioma_col];
	}

	/**
	 * Reads data_aux.vtemp whole so that only slot 0 changes when it is written back; an
	 * unreadable file is replaced by a new ten-slot array whose other slots are null.
	 */
	private void save_data_aux_save(){
		try{
			FileInputStream in = new FileInputStream(aux_temp);
			ObjectInputStream out = new ObjectInputStream(in);
			data_aux_save = (Object[]) out.readObject();
			out.close();
		} catch (Exception e){
			data_aux_save = new Object[10];
		}
		try{
			data_aux_save[0] = 0;
	        FileOutputStream fs = new FileOutputStream(aux_temp);
	        ObjectOutputStream os = new ObjectOutputStream(fs);
	        os.writeObject(data_aux_save);
			os.flush();
			os.close();
		} catch (Exception e){}
	}

	private void save_data_cargas(){
		try{
			// Stores 1 in the third slot where escolhe_familia_cargas_definidas stores 0; slot 3
			// and both tables go back out as loaded, in the order carregar_data_corpos reads them.
			q2 = 1;
			data_aux_temp3[0] = Npt;
			data_aux_temp3[1] = F; 
			data_aux_temp3[2] = q2;
			
	        FileOutputStream fs = new FileOutputStream(destino);
	        ObjectOutputStream os = new ObjectOutputStream(fs);
	        os.writeObject(data_aux_temp3);
	        os.writeObject(data_cargas_definidas_temp);
	        os.writeObject(data_amortecedores);
	        os.flush();
	        os.close();
		} catch (Exception e){}
	}

	private void carregar_data_corpos(){
		try{
			FileInputStream in = new FileInputStream(destino);
			ObjectInputStream out = new ObjectInputStream(in);
			data_aux_temp3 =(Object[]) out.readObject();
			data_cargas_definidas_temp = (Object[][]) out.readObject();
			data_amortecedores = (Object[][]) out.readObject();
			out.close();
			Npt = (int) data_aux_temp3[0];
			F	= (int) data_aux_temp3[1];
			configurar_interface_cargas();
			
		} catch (Exception e){
			// A fresh five-slot array lets a later save still write the file; Npt stays 0 and F
			// keeps -1, and both tables are then written as null.
			data_aux_temp3 = new Object [5];
		}
	}

	
	private void configurar_interface_cargas(){
		// Zero counts as no saved value and leaves the field empty.
		if(Npt!=0){
			Npt_text.setText(""+Npt);
		}
	}
	private void inicializar_variaveis(){
		def_win     = new JFrame (titulo_def_conjunto_win);
		// Two rows of two cells: the label and field, then Cancel and Next.
		def_panel 	= new JPanel (new GridLayout(2,2));
		Npt_text 	= new JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
		Npt_label 	= new JLabel(npt_string,SwingConstants.CENTER);
		next_win  	= new JButton (avancar_string);
		back_win	= new JButton (cancelar_string);
	}
	
	private void addWidgets_def(){
		def_win.setSize(380,100);
		def_win.setLocation(470,200);
		def_win.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		def_win.setResizable(false);
		def_win.setAlwaysOnTop(true);
		def_win.addWindowListener(new listenerJanelaSecundaria(VAC,def_win));
		Npt_text.addKeyListener(new text_field_key_listener(Npt_text));
		Npt_label.setBorder(BorderFactory.createEtchedBorder());
		next_win.setMnemonic(KeyEvent.VK_A);
		next_win.addActionListener(this);
		next_win.setActionCommand("next_win");
		next_win.addKeyListener(new buttons_key_listener(next_win));
		back_win.setMnemonic(KeyEvent.VK_C);
		back_win.addActionListener(this);
		back_win.setActionCommand("back_win");
		back_win.addKeyListener(new buttons_key_listener(back_win));
		
		def_panel.add(Npt_label);
		def_panel.add(Npt_text);
		def_panel.add(back_win);
		def_panel.add(next_win);
			
		def_win.add(def_panel);
		def_win.setVisible(true);
	}
	
	private void analisa_npt(){
		try{
			Npt = Integer.parseInt(Npt_text.getText());
			// Same bounds as the family screen: 3 to 100 inclusive, for example 3 passes and 101
			// is rejected.
			if(Npt>=3 && Npt<=100){
				// Hidden rather than disposed; the save comes before the next screen opens, so the
				// new count is already in the file.
				def_win.setVisible(false);
				save_data_cargas();
				new coord_corpos_cargas_definidas(VAC);
			} else {
				JOptionPane.showMessageDialog(def_win,numero_npt+"\n"+maximo_string+"100"+"\n"+minimo_string+"3", informacao_string, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e){
			// Text that does not parse, such as an empty field, shows the same range message as a
			// value out of range. The main window is given back only if this dialog was already
			// hidden for the next window, which then failed; otherwise this dialog stays in charge.
			if (!def_win.isVisible()) VAC.setEnabled(true);
			JOptionPane.showMessageDialog(def_win,numero_npt+"\n"+maximo_string+"100"+"\n"+minimo_string+"3", informacao_string, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if ("next_win".equals(e.getActionCommand())) {
			// data_aux.vtemp is updated on every Next press, before and whether or not the count
			// is accepted.
			save_data_aux_save();
			analisa_npt();
		} else if("back_win".equals(e.getActionCommand())) {
			// Cancel saves nothing, so cargas_def.vtemp keeps whatever it held.
			VAC.setEnabled(true);
			def_win.dispose();
		}
	}
}
