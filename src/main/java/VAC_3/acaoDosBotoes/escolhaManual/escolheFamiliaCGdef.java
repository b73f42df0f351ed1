/*
 * Shows a window where the user types the number of dampers and picks a damper family from a grid
 * of family names and characteristics. It then starts either manual or automatic damper selection
 * for the given centre-of-gravity results. Construction loads, in order, the language table from
 * state.vac, the family table from data_principal.vac and earlier form values from manual.vtemp,
 * and then builds and pre-fills the form. The field c chooses the next step: 0 opens
 * choose_amortecedor_CG_definido and 1 opens choose_amortecedor_am_auto_CG_def. The back button
 * writes the temp file again and reopens interface_escolha_amort_cg_def.
 */
package VAC_3.acaoDosBotoes.escolhaManual;

import VAC.calculoDasCargas.Distr;

import VAC_3.acaoDosBotoes.escolhaAutomatica.choose_amortecedor_am_auto_CG_def;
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

public class escolheFamiliaCGdef implements ActionListener{
	
	final String state_file=(System.getProperty("user.dir").replace("\\", "//")+"/state.vac");
	/**
	 * Language table read from state.vac: rows are fixed message slots, and idioma_col picks the
	 * column of the active language.
	 */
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
	

	
	/**
	 * Row 0 holds the family names; take_column supplies four characteristic strings per family.
	 */
	private Object[][] data_principal;

	private Object[][] data_cargas;

	/**
	 * Read from and written back to manual.vtemp in the order data_cg, data_aux_temp2,
	 * data_amortecedores_temp; data_aux_temp2 slots 0, 1 and 2 hold c, Nam and F.
	 */
	private Object[][] data_amortecedores_temp;
	private Object[] data_cg;
	private Object[] data_aux_temp2;

	private JFrame familias_frame;
	/**
	 * Main window: re-enabled on a parse error and passed on to the next step and to the back
	 * screen.
	 */
	private JFrame VAC;
	private JFrame def_win;
	private JPanel famPanel;
	
	private JLabel media_label;
	private JLabel carga_label;
	private JLabel[] titulo_label=new JLabel[5];
	private JLabel[] caract_label=new JLabel[5];
	private JLabel[] npt_label=new JLabel[1];

	private JTextField npt_text_field;
	
	private text_field_key_listener_familias text_field_listener;
	
	private JButton Ok_FAM;
	private JButton back;
	
	/**
	 * One radio button per family in table order, all in one ButtonGroup, so the index of the
	 * selected button is the family index F.
	 */
	private JRadioButton[] fam;
	
	private int Nam;
	private int F;
	/**
	 * Next-step mode: 0 is manual and 1 is automatic; the one-argument constructor leaves it at 0.
	 */
	private int c;
	private int numero_de_familias;

	/**
	 * Total load divided by the saved damper count; shown as the pre-filled average load.
	 */
	private double carga_media;
	private double carga_total;
	private double[] dados_cg;

	private Distr D1;
		
	private String[] familias;
	private String[] titulo;
	/**
	 * Caption row under the five titles; only the load-range column gets MIN/MAX captions.
	 */
	final String[] caract={"",
						   "",
						   "",
						   "       MIN                 MÁX",
						   ""};

	
	/**
	 * Temp file that holds this form's saved values between steps of the flow.
	 */
	final String destino=(System.getProperty("user.dir").replace("\\", "//")+"/manual.vtemp");	//Tempo
	
	private String[][] caract_fam;
	private JLabel[][] caract_fam_label;
	
	private take_column def_fam;
	
	private DecimalFormat decimal;
	
	private choose_amortecedor_CG_definido escolhe_am;
	private choose_amortecedor_am_auto_CG_def escolhe_am_auto;
	
	private double[] resultados_cg;

	/**
	 * Entry from def_win; if the language file cannot be read, def_win is shown again and no
	 * window is built.
	 */
	public escolheFamiliaCGdef(JFrame VAC,JFrame def_win,double[] resultados_cg,int c){
		this.VAC=VAC;
		this.def_win=def_win;
		this.resultados_cg=resultados_cg;
		this.c=c;
		// Taken from the argument for now; carregar_data_corpos replaces it when the temp file
		// loads.
		carga_total=resultados_cg[0];
		this.carregar_data_language();
		if(idioma_string==null){ def_win.setVisible(true); return; }
		this.inicializar_strings();
		// The family table must load before inicializar, which sizes the grid and the button array
		// from its family count.
		carregar_data_principal();
		carregar_data_corpos();			//Esse metodo e de reurpeacao dos dados
		inicializar();	
		configurar_interface_fam_win();
	}
	
	/**
	 * Same as the constructor above, but it also keeps data_cargas in its field.
	 */
	public escolheFamiliaCGdef(JFrame VAC,JFrame def_win,double[] resultados_cg,Object[][] data_cargas,int c){
		this.VAC=VAC;
		this.def_win=def_win;
		this.resultados_cg=resultados_cg;
		this.data_cargas=data_cargas;
		this.c=c;
		carga_total=resultados_cg[0];
		this.carregar_data_language();
		if(idioma_string==null){ def_win.setVisible(true); return; }
		this.inicializar_strings();
		carregar_data_principal();
		carregar_data_corpos();			//Esse metodo e de reurpeacao dos dados
		inicializar();	
		configurar_interface_fam_win();
	}
	
	/**
	 * Entry from the main window only: c stays 0, and resultados_cg and the load values exist only
	 * if the temp file loads.
	 */
	public escolheFamiliaCGdef(JFrame VAC){
		this.VAC=VAC;
		this.carregar_data_language();
		if(idioma_string==null){ VAC.setEnabled(true); return; }
		this.inicializar_strings();
		carregar_data_principal();
		carregar_data_corpos();			//Esse metodo e de reurpeacao dos dados
		inicializar();	
		configurar_interface_fam_win();
	}
	
	
	private void carregar_data_principal(){
		try{
			//Carrega os dados principais salvos em arquivo
        	final String path=(System.getProperty("user.dir").replace("\\", "//")+"/data_principal.vac");			
        	FileInputStream fichier=new FileInputStream(path);	//Abre o arquivo
        	ObjectInputStream ois=new ObjectInputStream(fichier);	
        	data_principal=(Object[][])ois.readObject();
        	ois.close();
        	
        	
        	familias=new String[data_principal[0].length];
    		caract_fam=new String[data_principal[0].length][4];
    		caract_fam_label=new JLabel[data_principal[0].length][4];
    		fam=new JRadioButton[data_principal[0].length];
    		
    		
    		def_fam=new take_column(data_principal);
    		
    		numero_de_familias=data_principal[0].length;
    		
    		
    		// Family i's name is data_principal[0][i]; its four characteristic strings come from
    		// take_column.get_string(i, j) for j from 0 to 3.
    		for(int i=0;i<data_principal[0].length;i++){
    			familias[i]=(String)data_principal[0][i];
    			for(int j=0;j<4;j++){
    				caract_fam[i][j]=def_fam.get_string(i, j);
    			}
    		}
        	
		}catch (Exception ex){	//Para qualquer erro
			// This runs before inicializar, so in the constructors familias_frame is still null
			// and the message has no owner.
			if(familias_frame!=null){
				familias_frame.setAlwaysOnTop(false);
			}
			JOptionPane.showMessageDialog(familias_frame,erro_load_data_principal,"Erro",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
	private void carregar_data_corpos(){
		
		try{
			FileInputStream fichier=new FileInputStream(destino);	//Abre o arquivo temporario
        	ObjectInputStream ois=new ObjectInputStream(fichier);       	
        	
        	data_cg=(Object[])ois.readObject();
        	data_aux_temp2=(Object[])ois.readObject();
        	data_amortecedores_temp=(Object[][])ois.readObject();
        	
        	ois.close();
        	
        	// Nam and F come from the aux slots written by save_data_corpos; resultados_cg then
        	// replaces the constructor argument.
        	Nam=(Integer)data_aux_temp2[1];
    		F=(Integer)data_aux_temp2[2];
    		
    		this.resultados_cg=(double[])data_cg[0];
    		
			carga_total=resultados_cg[0];
			
			
			// Double division: a saved Nam of 0 gives Infinity rather than an exception.
			carga_media=carga_total/Nam;
			
        	
		}catch (Exception ex){	//Para qualquer erro
			
		}
		
	}
	
	
	private void save_data_corpos(){
		// Writes the three objects in the same order carregar_data_corpos reads them, so changing
		// one side requires changing the other.
		try(FileOutputStream fs=new FileOutputStream(destino)){
	        ObjectOutputStream os= new ObjectOutputStream(fs);
	        
	        
	        // data_aux_temp2 comes from the temporary file; if it was never loaded it is created
	        // here, so c, Nam and F are still saved.
	        if(data_aux_temp2==null) data_aux_temp2=new Object[5];
	        // Saves the current field values, so the values last parsed or reloaded are what the
	        // next screen sees.
	        data_aux_temp2[0]=c;
	        data_aux_temp2[1]=Nam;
	        data_aux_temp2[2]=F;
	        
	        
	        os.writeObject(data_cg);
	        os.writeObject(data_aux_temp2);
	        os.writeObject(data_amortecedores_temp);
	        
	        os.flush();
	        os.close();
	        
		}catch(Exception ex){
			
		}
	}
	
	
	
	private void carregar_data_language(){
		
		try{
			//Carrega o estado salvo (idioma)
        	final String path=(System.getProperty("user.dir").replace("\\", "//")+"/state.vac");			
        	FileInputStream fichier=new FileInputStream(path);	//Abre o arquivo
        	ObjectInputStream ois=new ObjectInputStream(fichier);	
        	state_vac=(Object[])ois.readObject();
        	
        	// Strings are read before the stream closes; if the file is missing, idioma_string
        	// stays null and the constructors stop after showing the error.
        	prepare_data_loaded();
        	
        	ois.close();
        	
		}catch (Exception ex){	//Para qualquer erro
			// Shows the raw exception text, since no localised strings are loaded yet.
			JOptionPane.showMessageDialog(null, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	
	private void prepare_data_loaded(){
		// Slot 0 of the saved state is the table and slot 1 is the language column.
		idioma_string=(String[][])state_vac[0];
		idioma_col=(Integer)state_vac[1];
	}
	
	
	
	private void inicializar_strings(){
		
		// Fixed row numbers into the language table, all read from the column idioma_col.
		avançar_string=idioma_string[15][idioma_col];
		informacao_string=idioma_string[17][idioma_col];
		numero_npt_string=idioma_string[16][idioma_col];
		minimo_string=idioma_string[22][idioma_col];
		maximo_string=idioma_string[23][idioma_col];
		voltar_string=idioma_string[28][idioma_col];
		escolha_fam_amr_string=idioma_string[55][idioma_col];
		fam_amr_string=idioma_string[56][idioma_col];
		num_amr_string=idioma_string[57][idioma_col];
		carga_media_string=idioma_string[58][idioma_col];
		familia_string=idioma_string[59][idioma_col];
		freq_nat_string=idioma_string[60][idioma_col];
		deflex_nom_string=idioma_string[61][idioma_col];
		faixa_carga_string=idioma_string[62][idioma_col];
		rotacao_min_string=idioma_string[63][idioma_col];
		selecione_fam_amr_string=idioma_string[64][idioma_col];
		preencher_campo_amr_string=idioma_string[65][idioma_col];
		tip_string=idioma_string[70][idioma_col];
		
		erro_load_data_principal=idioma_string[86][idioma_col];
		
		
		// Titles in grid column order: the family name over the radio buttons, then the four
		// characteristic columns.
		titulo=new String[5];
		titulo[0]=familia_string;
		titulo[1]=freq_nat_string;
		titulo[2]=deflex_nom_string;
		titulo[3]=faixa_carga_string;
		titulo[4]=rotacao_min_string;
		
	}
	
	
	
	private void configurar_interface_fam_win(){
		
		try{
			// Fills the form only with saved values; Nam of zero counts as nothing saved.
			if(Nam!=0){
				
				// Restores the saved count and average load and re-selects family F; an F beyond
				// the current family list throws, and the catch leaves the form partly filled.
				npt_text_field.setText(""+Nam);
				carga_label.setText(decimal.format(carga_media)+" Kgf");
	    		
	    		fam[F].setSelected(true);
	    		
	    		
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	private void back_coord_corpos(){
		
		// Reloads the file first: in the automatic flow this window is shown again after the
		// table has saved its rows there, so the copy loaded at construction is stale.
		carregar_data_corpos();
		save_data_corpos();
		familias_frame.dispose();
		// The frame is disposed first, so going back always builds a fresh previous screen.
		new interface_escolha_amort_cg_def(VAC);
		
	}

	
	private void inicializar(){
		
		
		decimal=new DecimalFormat("0.0");
		
		

        familias_frame=new JFrame(fam_amr_string);
        familias_frame.addWindowListener (new listenerJanelaSecundaria(VAC,familias_frame));	//Implementação do listener criado (Listener mais simples que ja existe para o form_secundario)
        familias_frame.setLocation(400, 150);
        
        famPanel=new JPanel();
        // One grid row per family plus five for the input, title, caption, spacer and button rows;
        // GridLayout derives the column count from the number of cells added.
        famPanel.setLayout(new GridLayout(numero_de_familias+5,2));
        
        familias_frame.getContentPane().add(famPanel,BorderLayout.CENTER);
        addWidgets_escolher_familia(carga_media);	//Adiciona componentes ao painel
        
        
        familias_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        familias_frame.pack();
        // Called after pack, so this fixed size replaces the packed size.
        familias_frame.setSize(700, 420);
        familias_frame.setResizable(false);
        familias_frame.setVisible(true);

	}
	
	
	private void addWidgets_escolher_familia(double carga){
		
		decimal.format(carga);
		
        media_label=new JLabel(carga_media_string,SwingConstants.RIGHT);
        carga_label=new JLabel("--",SwingConstants.LEFT);
        
        npt_label[0]=new JLabel(num_amr_string);
        // The document is given only the digits as allowed characters.
        npt_text_field=new JTextField(new AllowedCharsPlainDocument("1234567890"),"",20);
        
        // The listener receives the field, the average-load label and carga_total.
        text_field_listener=new text_field_key_listener_familias(npt_text_field,carga_label,carga_total);
        
        npt_text_field.addKeyListener(text_field_listener);
        npt_text_field.setToolTipText(tip_string);
		// Pressing Enter in the field sends "npt_text", which actionPerformed does not handle, so
		// only the buttons act.
		npt_text_field.setActionCommand("npt_text");
		npt_text_field.addActionListener(this);
		
		media_label.setForeground(Color.red);
		carga_label.setForeground(Color.red);
        
        JLabel[] Vazio_vet=new JLabel[11];
        
        for(int i=0;i<10;i++){
        	Vazio_vet[i]=new JLabel("");
        }
        
        for(int i=0;i<familias.length;i++){
        	fam[i]=new JRadioButton(familias[i]);
    		// The action command is the family name; the selected family is found by scanning
    		// isSelected, not by command.
    		fam[i].setActionCommand(familias[i]);
    		fam[i].addKeyListener(new radiobuttons_key_listener(fam[i]));
        }

        ButtonGroup Group=new ButtonGroup();
        
        for(int i=0;i<familias.length;i++){
        	Group.add(fam[i]);
        }
        
        
        for(int i=0;i<5;i++){
        	titulo_label[i]=new JLabel(titulo[i]);
        	titulo_label[i].setBorder(BorderFactory.createEtchedBorder());
        	caract_label[i]=new JLabel(caract[i]);
        }
        
        
        for(int i=0;i<familias.length;i++){
        	
        	for(int j=0;j<4;j++){
        		caract_fam_label[i][j]=new JLabel(caract_fam[i][j]);
        	}
        	
        }
        

        
        famPanel.add(npt_label[0]);
        
        famPanel.add(npt_text_field);
        
        media_label.setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(media_label);
        
        carga_label.setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(carga_label);
        
        Vazio_vet[0].setBorder(BorderFactory.createEmptyBorder());
        Vazio_vet[1].setBorder(BorderFactory.createEmptyBorder());
        Vazio_vet[2].setBorder(BorderFactory.createEmptyBorder());
        famPanel.add(Vazio_vet[2]);
        
        for(int i=0;i<5;i++){
        	famPanel.add(titulo_label[i]);
        }
        
        
        for(int i=0;i<5;i++){
        	famPanel.add(caract_label[i]);
        }
        
        famPanel.add(caract_fam_label[0][0]);
        
        // Each family row is the radio button followed by its four characteristic labels, under
        // the five titles.
        for(int i=0;i<familias.length;i++){
        	
        	famPanel.add(fam[i]);
        	
        	for(int j=0;j<4;j++){
        		famPanel.add(caract_fam_label[i][j]);
        	}
        	
        }
        
        
        for(int i=3;i<8;i++){
        	Vazio_vet[i].setBorder(BorderFactory.createEmptyBorder());
        	famPanel.add(Vazio_vet[i]);
        }
        
        
        
        
        Ok_FAM=new JButton(avançar_string);
        Ok_FAM.setMnemonic('O');
        Ok_FAM.addActionListener(this);
        Ok_FAM.setActionCommand("Ok_FAM");
        Ok_FAM.addKeyListener(new buttons_key_listener(Ok_FAM));
        
        
        back=new JButton(voltar_string);
        back.setMnemonic('B');
        back.addActionListener(this);
        back.setActionCommand("back");
        back.addKeyListener(new buttons_key_listener(back));
        

        famPanel.add(Vazio_vet[8]);
        
        // GridLayout ignores the BorderLayout constraint; each button takes the next grid cell
        // after a spacer.
        famPanel.add(back,BorderLayout.PAGE_END);
        
        famPanel.add(Vazio_vet[9]);
        
        famPanel.add(Ok_FAM,BorderLayout.PAGE_END);
        
        
        famPanel.setBorder(BorderFactory.createTitledBorder(escolha_fam_amr_string));

        familias_frame.add(famPanel);

	}
	

	private void analisa_opcoes(){
		
		try{
			

			// Empty or non-numeric text throws NumberFormatException, which the catch below
			// handles; Nam is overwritten even when the value is then rejected.
			Nam=Integer.parseInt(npt_text_field.getText());
			F=-1;
			

			// Accepts 3 to 100 dampers; e.g. 2 or 101 shows the range message with minimum 3 and
			// maximum 100.
			if(Nam>2&&Nam<101){

                // ButtonGroup allows at most one selected button, so the first match is the
                // family; F stays -1 when none is selected.
                for(int i=0;i<data_principal[0].length;i++){
                    if(fam[i].isSelected()){
                        F=i;
                        break;
                    }
                }

                if(F>-1){				//Familia amortecedor selecionada
				

					// Hidden, not disposed: the automatic step receives familias_frame and can
					// show it again.
					familias_frame.setVisible(false);
					
					System.out.println("Variavel c:"+c);
					
					// A c other than 0 or 1 leaves the frame hidden without opening a step.
					if(c==0){
						escolhe_am=new choose_amortecedor_CG_definido(VAC,resultados_cg,Nam,F);
					}else if(c==1){
						escolhe_am_auto=new choose_amortecedor_am_auto_CG_def(VAC,familias_frame,resultados_cg,Nam,F);
					}
					
				}else{
					JOptionPane.showMessageDialog(familias_frame,selecione_fam_amr_string,informacao_string,JOptionPane.INFORMATION_MESSAGE);	
				}
				
				
			}else{
				JOptionPane.showMessageDialog(familias_frame,numero_npt_string+"\n"+minimo_string+3+"\n"+maximo_string+100,informacao_string,JOptionPane.ERROR_MESSAGE);
			}
			
		}catch(Exception e){
			// Re-enables the main window before showing the fill-in message.
			VAC.setEnabled(true);
			JOptionPane.showMessageDialog(familias_frame,preencher_campo_amr_string,"Erro",JOptionPane.ERROR_MESSAGE);
		}
		
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Only the two button commands are handled; any other command does nothing.
		if ("Ok_FAM".equals(e.getActionCommand())) { //Botão avançar		
			analisa_opcoes();
			
		}else if ("back".equals(e.getActionCommand())) { //Botão voltar		
			back_coord_corpos();
		}
		
		
	}

	
	
}
