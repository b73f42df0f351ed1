/*
 * Builds a window where the user types a count from 3 to 100 and picks one family from radio
 * buttons, then either moves on to choose_amortecedor_cargas_definidas or goes back to
 * coord_corpos_cargas_definidas. The constructor reads three serialized files in order: state.vac
 * for the language table, data_principal.vac for the family names and their four text columns, and
 * cargas_def.vtemp for the saved count, family index and a result array whose first entry is a
 * total. The window is built after those loads and then pre-filled from the saved values. Leaving
 * by either button writes the count and family index back to cargas_def.vtemp, with the other
 * stored objects kept as they were read.
 */
package VAC_3.acaoDosBotoes.cargasDefinidas;

import VAC.calculoDasCargas.Distr;

import VAC_3.acaoDosBotoes.escolhaManual.choose_amortecedor_CG_definido;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.radiobuttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener_familias;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.take_column;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;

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

public class escolhe_familia_cargas_definidas implements ActionListener {

	/**
	 * Each backslash in the working directory becomes two forward slashes, so every file this
	 * class uses sits in the working directory.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\","//") + "/state.vac";
	
	private String[][] idioma_string;
	private Object[] state_vac;
	private int idioma_col;
	
	private String escolha_fam_amr_string;
	private String fam_amr_string;
	private String num_amr_string;
	private String carga_media_string;
	private String familia_string;
	private String freq_nat_string;
	private String deflex_nom_string;
	private String faixa_carga_string;
	private String rotacao_min_string;
	private String selecione_fam_amr_string;
	private String preencher_campo_amr_string;
	private String tip_string;
	private String avançar_string;
	private String voltar_string;
	private String numero_npt_string;
	private String maximo_string;
	private String minimo_string;
	private String informacao_string;
	private String erro_load_data_principal;
	
	private Object[][] data_principal;
	private Object[][]	data_cargas;
	/**
	 * Holds, in order, the count, the family index, q2 and a double array; save_data_corpos
	 * overwrites only the first three slots.
	 */
	private Object[] 	data_aux_temp3;
	private Object[][]  data_cargas_definidas_temp;
	private Object[][]	data_amortecedores_temp;
	private Object q2;
	
	private JFrame familias_frame;
	private JFrame VAC;
	private JFrame def_win;
	private JPanel famPanel;
	private JLabel media_label;
	private JLabel carga_label;
	private JLabel [] titulo_label = new JLabel [5];
	private JLabel [] caract_label = new JLabel [5];
	private JLabel [] npt_label = new JLabel[1];
	private JTextField npt_text_field;
	private text_field_key_listener_familias text_field_listener;
	private JButton Ok_FAM;
	private JButton back;
	private JRadioButton [] fam;
	
	private int Npt;
	/**
	 * Index into fam of the chosen family; analisa_opcoes uses -1 for none chosen, but if
	 * cargas_def.vtemp cannot be read this field keeps its default 0.
	 */
	private int F;
	private int numero_de_familias;
	private double carga_media;
	private double carga_total;
	private double [] dados_cg;
	
	private Distr D1;
	
	private String [] familias;
	private String [] titulo;
	final String [] caract = {"","","","       MIN                 MÁX",""};
	final String destino = System.getProperty("user.dir").replace("\\","//") + "/cargas_def.vtemp";
	
	private String [][] caract_fam;
	private JLabel [][] caract_fam_label;
	private take_column def_fam;
	private DecimalFormat decimal;
	private choose_amortecedor_CG_definido escolhe_am;
	private choose_amortecedor_cargas_definidas escolhe_am_auto_cargas_definidas;
	
	private double [] resultados_cg;
	
	/**
	 * Order matters: the strings must exist before carregar_data_principal can show its error
	 * text, carga_total must be loaded before inicializar hands it to the key listener, and the
	 * widgets must exist before configurar_interface_fam_win writes into them. Each early return
	 * re-enables VAC because no window of this screen has been opened.
	 */
	public escolhe_familia_cargas_definidas(JFrame VAC) {
		this.VAC = VAC;
		carregar_data_language();
		if (idioma_string == null) { VAC.setEnabled(true); return; }
		inicializar_strings();
		carregar_data_principal();
		if (familias == null) { VAC.setEnabled(true); return; }
		carregar_data_corpos();
		inicializar();
		configurar_interface_fam_win();
	}
	
	private void carregar_data_principal(){
		String path = System.getProperty("user.dir").replace("\\","//") + "/data_principal.vac";
		try(FileInputStream in = new FileInputStream(path)){
			ObjectInputStream out = new ObjectInputStream(in);
			data_principal = (Object[][]) out.readObject();
			out.close();
			
			// Row 0 of data_principal has one entry per family, so its length sizes every
			// per-family array, and radio button i matches column i of that table.
			familias 	 = new String [data_principal[0].length];
			caract_fam	 = new String [data_principal[0].length][4];
			caract_fam_label = new JLabel [data_principal[0].length][4];
			fam			 = new JRadioButton[data_principal[0].length];
			def_fam	 	 = new take_column(data_principal);
			
			numero_de_familias = data_principal[0].length;
			for(int i=0; i<data_principal[0].length; i++){
				familias[i] = (String) data_principal[0][i];
				for(int j=0; j<4; j++){
					// The four text values per family fill the four cells after that family's
					// radio button in its grid row.
					caract_fam[i][j] = def_fam.get_string(i,j);
				}
			}
		} catch (Exception e){
			// familias_frame has not been created yet when this runs from the constructor, so the
			// dialog then has no parent and the constructor stops after it.
			if (familias_frame != null) { familias_frame.setAlwaysOnTop(false); }
			JOptionPane.showMessageDialog(familias_frame, erro_load_data_principal, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	private void carregar_data_corpos(){
		try{
			FileInputStream in = new FileInputStream(destino);
			ObjectInputStream out = new ObjectInputStream(in);
			// The reads follow the order save_data_corpos writes in; any failure is swallowed,
			// leaving Npt, F and carga_total at 0.
			data_aux_temp3 =(Object[]) out.readObject();
			data_cargas_definidas_temp = (Object[][]) out.readObject();
			data_amortecedores_temp = (Object[][]) out.readObject();
			out.close();
			Npt = (int) data_aux_temp3[0];
			F	= (int) data_aux_temp3[1];
			q2  = data_aux_temp3[2];
			resultados_cg = (double[]) data_aux_temp3[3];
			carga_total = resultados_cg[0];
			// Double division: a total of 250.0 with Npt 4 gives 62.5, shown as "62.5 Kgf". With
			// Npt 0 the quotient is infinite or NaN, but configurar_interface_fam_win only shows
			// it when Npt is not 0.
			carga_media = (carga_total/Npt);
		} catch (Exception e){}
	}
	
	private void save_data_corpos(){
		try{
			// This screen stores 0 in the third slot, while interface_cargas_definidas stores 1
			// there.
			q2 = 0;
			// If the load failed, data_aux_temp3 is null, the exception here is swallowed and
			// nothing is written.
			data_aux_temp3[0] = Npt;
			data_aux_temp3[1] = F;
			data_aux_temp3[2] = q2;
			
	        FileOutputStream fs = new FileOutputStream(destino);
	        ObjectOutputStream os = new ObjectOutputStream(fs);
	        os.writeObject(data_aux_temp3);
	        os.writeObject(data_cargas_definidas_temp);
	        os.writeObject(data_amortecedores_temp);
	        os.flush();
	        os.close();
		} catch (Exception e){}
	}
	
	private void carregar_data_language(){
    	try(FileInputStream in = new FileInputStream(state_file)){
			ObjectInputStream out = new ObjectInputStream(in);
			// If anything here fails, idioma_string stays null and the constructor stops after the
			// error dialog.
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
		// Rows index the shared language table and idioma_col picks the language column;
		// interface_cargas_definidas uses the same rows 15, 17, 22 and 23 for the same texts.
		avançar_string			= idioma_string[15][idioma_col];
    	informacao_string		= idioma_string[17][idioma_col];
    	numero_npt_string 		= idioma_string[16][idioma_col];
    	minimo_string			= idioma_string[22][idioma_col];
    	maximo_string			= idioma_string[23][idioma_col];
    	voltar_string			= idioma_string[28][idioma_col];
		escolha_fam_amr_string	= idioma_string[55][idioma_col];
		fam_amr_string			= idioma_string[56][idioma_col];
		num_amr_string			= idioma_string[57][idioma_col];
		carga_media_string		= idioma_string[58][idioma_col];
		familia_string			= idioma_string[59][idioma_col];
		freq_nat_string			= idioma_string[60][idioma_col];
		deflex_nom_string	 	= idioma_string[61][idioma_col];
		faixa_carga_string		= idioma_string[62][idioma_col];
		rotacao_min_string		= idioma_string[63][idioma_col];
		selecione_fam_amr_string= idioma_string[64][idioma_col];
		preencher_campo_amr_string=idioma_string[65][idioma_col];
		tip_string				= idioma_string[70][idioma_col];
		erro_load_data_principal= idioma_string[86][idioma_col];
		
		// The five headings line up with the five grid columns: the family, then its four
		// characteristic columns.
		titulo = new String[5];
		titulo[0] = familia_string;
		titulo[1] = freq_nat_string;
		titulo[2] = deflex_nom_string;
		titulo[3] = faixa_carga_string;
		titulo[4] = rotacao_min_string;
	}
	
	private void configurar_interface_fam_win(){
		try{
			// Zero means no earlier value was saved, so the field keeps "--". A saved F is used
			// directly as a radio button index; it is -1 until a family has been chosen.
			if(Npt!=0){
				npt_text_field.setText(""+Npt);
				carga_label.setText(decimal.format(carga_media) + " Kgf");
			}
			if(F>-1){
				fam[F].setSelected(true);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void back_coord_corpos(){
		// Saving first keeps the count and family index in cargas_def.vtemp; these are whatever
		// analisa_opcoes last parsed, even a rejected entry.
		save_data_corpos();
		familias_frame.dispose();
		new coord_corpos_cargas_definidas(VAC);
	}
	
	private void inicializar(){
		decimal = new DecimalFormat ("0.0");
		familias_frame = new JFrame(fam_amr_string);	
		familias_frame.addWindowListener(new listenerJanelaSecundaria(VAC,familias_frame));
		familias_frame.setLocation(400,150);
		famPanel = new JPanel();		
		// With a non-zero row count GridLayout derives the columns from the number of components,
		// and the widgets added below fill numero_de_familias+5 rows of five cells each.
		famPanel.setLayout(new GridLayout(numero_de_familias+5,2));
		familias_frame.getContentPane().add(famPanel, BorderLayout.CENTER);
		addWidgets_escolher_familia(carga_media);

		familias_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		familias_frame.pack();
		// Setting the size after pack fixes the window at 700 by 420, whatever the number of
		// families.
		familias_frame.setSize(700,420);
		familias_frame.setResizable(false);
		familias_frame.setVisible(true);
	}
	
	private void addWidgets_escolher_familia(double carga){
		decimal.format(carga);
		media_label = new JLabel (carga_media_string,SwingConstants.RIGHT); //carga média
		carga_label = new JLabel ("--", SwingConstants.LEFT);
		
		npt_label[0] = new JLabel (num_amr_string);
		npt_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
		// The listener gets carga_label and carga_total, which carregar_data_corpos has already
		// loaded by this point.
		text_field_listener = new text_field_key_listener_familias(npt_text_field,carga_label,carga_total);
		npt_text_field.addKeyListener(text_field_listener);
		npt_text_field.setToolTipText(tip_string);
		npt_text_field.setActionCommand("npt_text");
		// Pressing Enter here sends the npt_text command, which actionPerformed does not handle.
		npt_text_field.addActionListener(this);
		
		media_label.setForeground(Color.red);
		carga_label.setForeground(Color.red);
	
		JLabel [] Vazio_vet = new JLabel [11];
		for(int i=0; i<10; i++){
			Vazio_vet[i] = new JLabel ("");
		} 
		
		for(int i=0; i<familias.length; i++){
			fam[i] = new JRadioButton(familias[i]);
			// The commands are the family names, but analisa_opcoes finds the choice with
			// isSelected, not by command.
			fam[i].setActionCommand(familias[i]);
			fam[i].addKeyListener(new radiobuttons_key_listener(fam[i]));
		}
	
		// The group lets at most one button be selected, so the scan in analisa_opcoes finds the
		// single choice.
		ButtonGroup group = new ButtonGroup();
		for(int i=0; i<familias.length; i++){
			group.add(fam[i]);
		}
		
		for(int i=0; i<5; i++){
			titulo_label[i] = new JLabel (titulo[i]);
			titulo_label[i].setBorder(BorderFactory.createEtchedBorder());
			caract_label[i] = new JLabel (caract[i]);
		}
		
		for(int i=0; i<familias.length; i++){
			for(int j=0; j<4; j++){
				caract_fam_label[i][j] = new JLabel(caract_fam[i][j]);
			}
		}
		
		// First grid row: count label, count field, mean label, mean value and one blank cell.
		famPanel.add(npt_label[0]); //Num_amortecedores
		famPanel.add(npt_text_field); //Num_amortecedores
		
		media_label.setBorder(BorderFactory.createEmptyBorder());
		famPanel.add(media_label); //carga
		carga_label.setBorder(BorderFactory.createEmptyBorder());
		famPanel.add(carga_label); //carga
		
		Vazio_vet[0].setBorder(BorderFactory.createEmptyBorder());
		Vazio_vet[1].setBorder(BorderFactory.createEmptyBorder());
		Vazio_vet[2].setBorder(BorderFactory.createEmptyBorder());
		famPanel.add(Vazio_vet[2]);
 //Familia
		for(int i=0; i<5; i++){
			famPanel.add(titulo_label[i]);
		}
				
		for(int i=0; i<5; i++){
			famPanel.add(caract_label[i]);
		}

		famPanel.add(caract_fam_label[0][0]);
		
		// One grid row per family: its radio button followed by its four text values.
		for(int i=0; i<familias.length; i++){
			famPanel.add(fam[i]);
			for(int j=0; j<4; j++){
				famPanel.add(caract_fam_label[i][j]);
			}
		}
			
		// A full row of five blanks separates the families from the buttons.
		for(int i=3; i<8; i++){
			Vazio_vet[i].setBorder(BorderFactory.createEmptyBorder());
			famPanel.add(Vazio_vet[i]);
		}

		Ok_FAM = new JButton (avançar_string);
		Ok_FAM.setMnemonic(KeyEvent.VK_O);
		Ok_FAM.addActionListener(this);
		Ok_FAM.setActionCommand("Ok_FAM");
		Ok_FAM.addKeyListener(new buttons_key_listener(Ok_FAM));
		
		back = new JButton (voltar_string);
		back.setMnemonic(KeyEvent.VK_B);
		back.addActionListener(this);
		back.setActionCommand("back");
		back.addKeyListener(new buttons_key_listener(back));

		famPanel.add(Vazio_vet[8]);
		// The panel uses GridLayout, so the button simply takes the next cell and the constraint
		// has no effect.
		famPanel.add(back,BorderLayout.AFTER_LAST_LINE);
		famPanel.add(Vazio_vet[9]);
		famPanel.add(Ok_FAM,BorderLayout.AFTER_LAST_LINE);
		
		famPanel.setBorder(BorderFactory.createTitledBorder(escolha_fam_amr_string));
		familias_frame.add(famPanel);
	}

	/**
	 * Checks the count against 3 to 100 inclusive (Npt>2 && Npt<101), then requires a selected
	 * family. Npt and F are assigned before these checks, so a rejected count, with F left at -1,
	 * is what a later back press saves.
	 */
	private void analisa_opcoes(){
		try{
			Npt = Integer.parseInt(npt_text_field.getText());
			F = -1;
			if(Npt>2 && Npt<101){
				for(int i=0; i<data_principal[0].length; i++){
					if(fam[i].isSelected() == true){
						F = i;
						break;
					}
				}
				if(F>-1){
					// The window is hidden, not disposed, before saving and opening the next
					// screen.
					familias_frame.setVisible(false);
					save_data_corpos();
					escolhe_am_auto_cargas_definidas = new choose_amortecedor_cargas_definidas(VAC,0,false);
				} else {
					 JOptionPane.showMessageDialog(familias_frame,selecione_fam_amr_string, informacao_string, JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(familias_frame,numero_npt_string+"\n"+minimo_string+"3"+"\n"+maximo_string+"100", informacao_string, JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e){
				e.printStackTrace();
				if (!familias_frame.isVisible()) VAC.setEnabled(true);
				JOptionPane.showMessageDialog(familias_frame, preencher_campo_amr_string, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Only the two button commands are handled; the npt_text command from the field falls through.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if ("Ok_FAM".equals(e.getActionCommand())) {
			analisa_opcoes();
		} else if ("back".equals(e.getActionCommand())) {
			back_coord_corpos();
		}
	}
}
