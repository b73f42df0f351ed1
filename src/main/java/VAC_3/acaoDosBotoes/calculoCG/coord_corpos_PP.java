/*
 * Runs a Swing window that collects a name, X and Y coordinates in millimetres and a mass for each
 * of Npt bodies, one body at a time, then computes their centre of gravity and hands the result
 * on. Interface text comes from a language table in state.vac. Earlier entries come from cg.vtemp,
 * which is read when the window opens and rewritten when the user finishes or backs out of the
 * first body. The Next and Back buttons move a shared index, count, through the data table, and
 * analisa_coordenadas_PP checks each body before it is stored. When the last body is accepted and
 * the masses sum above zero, executa_calculo_CG, CalculoVAC and escolhe_familia take over; a menu
 * item instead shows the bodies entered so far in a 3D window.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_PP;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.somatorio;
import VAC_3.visualization_3d.corps_main_win_3d;
import VAC_3.visualization_3d.thread;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.media.opengl.GLProfile;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class coord_corpos_PP implements ActionListener{

    	/**
    	 * Path of the saved application state; backslashes in the working directory are replaced
    	 * by "//" before the file name is appended.
    	 */
    	final String state_file = System.getProperty("user.dir").replace("\\","//") + "/state.vac";
	private String[][] idioma_string;
	/**
	 * Object array read from state.vac: slot 0 is the language table, indexed as [message
	 * row][language column], and slot 1 is the chosen column.
	 */
	private Object[] state_vac;
	private int idioma_col;

	private String visualization_3d_string;

	private String title_main_win;
    
	private String option_string;

	private String denominacao_string;

	private String massa_string;

	private String tool_tip_x_coord;

	private String tool_tip_y_coord;

	private String clean_win_string;

	private String avancar_string;

	private String voltar_string;

	private String corpo_string;	

	private String msg_massa_invalida;
	
	private String carregar_coord_definidas;
	
	private String title_carregar_coord_dialog;

	private JFrame VAC;

	private JFrame coord_win;
	
	private JPanel coord_panel;
	
	private JTextField X_text_field;

	private JTextField Y_text_field;

	private JTextField Massa_text_field;

	private JTextField Nome_text_field;

	private JLabel coordenadas_label;

	private JLabel ponto_label;

	private JLabel X_label;

	private JLabel Y_label;

	private JLabel Massa_label;

	private JLabel denominacao_label;

	private JButton next;

	private JButton back;

	private JMenuBar bar;

	private JMenu fileMenu;

	private JMenu visualizationMenu;
	
	private JMenuItem clean_table;
	
	private JMenuItem visualize_system;

    /**
     * One row per body, Npt rows of four cells: name, X, Y, mass. Cells hold Strings when loaded,
     * blanked or saved, and the checker's values for bodies accepted since.
     */
    private Object[][] data;

    private Object[][] data_temp;
    
    /**
     * Read from cg.vtemp and written back unchanged, so the third saved object survives this
     * window.
     */
    private Object[][] data_amortecedores_temp;

	private Object[][] data_visualization;

	/**
	 * Auxiliary array from cg.vtemp; slot 7 is the flag read into q2 and slot 8 receives the CG
	 * result on save.
	 */
	private Object[] data_aux_temp;

    private Object q2;

	private String[] dados_ponto;
	
	/**
	 * Temporary file holding three objects in a fixed order: body table, auxiliary array, third
	 * table; loading and saving must keep that order.
	 */
	final String destino = System.getProperty("user.dir").replace("\\","//") + "/cg.vtemp";	
	
	private int Npt;
	
	/**
	 * Index of the body now shown in the text fields; between 0 and Npt - 1, except for the moment
	 * after the last body is accepted.
	 */
	private int count;
	
	/**
	 * Passed unchanged to CalculoVAC and escolhe_familia.
	 */
	private int c;

	private int q;

	private int tamanho_limitante;

	private CalculoVAC calc;

	private escolhe_familia choose_fam;

	/**
	 * Set only when all bodies are accepted; the 3D preview uses its own local instance, so saves
	 * keep the last full result.
	 */
	private executa_calculo_CG coord_CG;
	
	private float[][] coord;

    private float[] weight;
	
	private String[] denomination;
	
	public coord_corpos_PP(JFrame VAC, int Npt, int c) {

		this.VAC = VAC;
		this.Npt = Npt;
		this.c = c;
		carregar_data_language();
		// If state.vac could not be read, no window is built and the parent frame is enabled
		// again.
		if (idioma_string == null) { VAC.setEnabled(true); return; }
        inicializar_strings();
		iniciar_entrada_coordenadas();

		// Saved bodies are loaded only after the window exists, because loading writes into the
		// text fields and uses coord_win as the dialog parent.
		carregar_data_corpos();
		
		coord_win.setVisible(true);

		// Obtains the GL2 OpenGL profile from JOGL once the window is shown.
		GLProfile.get("GL2");
	}
	
	/**
	 * Resets the table to Npt rows and count to 0, reloads the language data and builds the
	 * window; the cells stay null until carregar_data_corpos fills them.
	 */
	public void iniciar_entrada_coordenadas(){

		data = new Object[Npt][4];
		dados_ponto = new String[4];
		count = 0;

		carregar_data_language();
		inicializar_strings();
		build_coord_win();
	}
	
	/**
	 * Writes the three objects in the order carregar_data_corpos reads them; any exception ends
	 * the save without a message.
	 */
	private void save_data_corpos(){
	
        try {				
				// Slot 8 of data_aux_temp takes the current CG result, once it has been computed;
				// the other slots are written back exactly as they were loaded. If the load failed,
				// data_aux_temp is null, this throws, and the empty catch skips the whole save.
				if (coord_CG != null) data_aux_temp[8] = coord_CG.get_dados_cg();
				FileOutputStream fs = new FileOutputStream(destino);

				ObjectOutputStream os = new ObjectOutputStream(fs);

				os.writeObject(data);
				os.writeObject(data_aux_temp);
				os.writeObject(data_amortecedores_temp);

				os.flush();
				os.close();

			} catch (Exception e) {}		
	}
	
	private void carregar_data_corpos(){
	
		try {
            	 
				FileInputStream in = new FileInputStream(destino);

				ObjectInputStream out = new ObjectInputStream(in);
				data_temp = (Object[][])out.readObject();
				data_aux_temp = (Object[])out.readObject();
				data_amortecedores_temp = (Object[][])out.readObject();
				out.close();
				// q2 is read before data_temp is checked, so a missing auxiliary array falls into
				// the catch and gives blank rows even when bodies were saved.
				q2 = data_aux_temp[7];
				
				if (data_temp != null)
					choose_loaded_data();
				else
					set_data_corpos_blank();
			}catch (Exception e) {set_data_corpos_blank();}		

	}
	
	private void choose_loaded_data(){
		// A flag of 1 in slot 7 asks the user whether to reuse the saved bodies; any other value
		// loads them without asking. A null or non-Integer flag throws, and the caller's catch
		// gives blank rows.
		if(1 == (Integer)q2){
			q = JOptionPane.showConfirmDialog(coord_win, carregar_coord_definidas, 
						title_carregar_coord_dialog, JOptionPane.YES_NO_OPTION);
						
					if (q == JOptionPane.YES_OPTION) 
						set_data_corpos_loaded();
					else set_data_corpos_blank();
			
			} 
			else set_data_corpos_loaded();			
	}
	
	private void set_data_corpos_loaded(){
	
		// Copies at most Npt rows: with Npt = 4 and 6 saved rows, rows 0 to 3 are copied; with 2
		// saved rows, rows 0 and 1 are copied and rows 2 and 3 get a single space. Each saved row
		// needs at least four cells.
		if (data_temp.length > data.length)
						tamanho_limitante = data.length;
							else tamanho_limitante = data_temp.length;

		for (int i = 0 ;i < tamanho_limitante; i ++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = data_temp[i][j];
			}
		}

		for (int i = tamanho_limitante ;i < data.length; i ++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = new String(" ");
			}
		}

		// Only the first body is shown; these casts need the loaded cells to be Strings.
		Nome_text_field.setText((String)data[0][0]);
		X_text_field.setText((String)data[0][1]);
		Y_text_field.setText((String)data[0][2]);
		Massa_text_field.setText((String)data[0][3]);
	}
	
	/**
	 * Each cell becomes a single space, not an empty string; the text fields are not touched and
	 * keep their current text.
	 */
	private void set_data_corpos_blank(){
	
		for (int i = 0 ;i < data.length; i ++) {
				for (int j = 0; j < data[0].length; j++) {
					data[i][j] = new String(" ");
				}
			}
	}

	private void carregar_data_language(){

			try (FileInputStream in = new FileInputStream(state_file)) {

					ObjectInputStream out = new ObjectInputStream(in);

					state_vac = (Object[])out.readObject();
					
					// idioma_string and idioma_col are set only when state.vac reads successfully.
					// If the read fails, the error is shown and the constructor stops.
					prepare_data_loaded();
					out.close();

				} catch (Exception e) {JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);}
				
	}

	private void prepare_data_loaded(){

		idioma_string = (String[][])state_vac[0];

		idioma_col = (Integer)state_vac[1];
	}

	private void inicializar_strings(){

		// Each entry is one row of the language table in the chosen column; a table with fewer
		// rows than the highest index used here, 169, throws.
		title_main_win = idioma_string[88][idioma_col];
    
    		option_string = idioma_string[89][idioma_col];

    		denominacao_string = idioma_string[35][idioma_col];

    		massa_string = idioma_string[91][idioma_col];

    		tool_tip_x_coord = idioma_string[90][idioma_col];

    		// The y tooltip is derived from the x one by replacing every lowercase x, so a text
    		// such as "coordinate x" becomes "coordinate y".
    		tool_tip_y_coord = tool_tip_x_coord.replace("x","y");

		clean_win_string = idioma_string[92][idioma_col];

		avancar_string = idioma_string[15][idioma_col];

		voltar_string = idioma_string[28][idioma_col];

		corpo_string = idioma_string[94][idioma_col];

		msg_massa_invalida = idioma_string[93][idioma_col];
		
        	carregar_coord_definidas = idioma_string[80][idioma_col];
        	
        	title_carregar_coord_dialog = idioma_string[81][idioma_col];
        	
        	visualization_3d_string = idioma_string[169][idioma_col];
        
	}
	
	public void build_coord_win(){

		coord_win = new JFrame(title_main_win);
		
		coord_win.setLocation(500, 250);
		coord_win.setSize(380,230);
		coord_win.setResizable(false);
		coord_win.addWindowListener(new listenerJanelaSecundaria(VAC, coord_win));
		
		JMenuBar bar = new JMenuBar();
	
		fileMenu = new JMenu(option_string);
		fileMenu.setMnemonic(KeyEvent.VK_O);
		visualizationMenu = new JMenu(visualization_3d_string);
		visualizationMenu.setMnemonic(KeyEvent.VK_V);
	
		bar.add(fileMenu);
		bar.add(visualizationMenu);
	
		coord_win.setJMenuBar(bar);

		coord_panel = new JPanel();
		coord_win.getContentPane().add(coord_panel, BorderLayout.CENTER);
		// Six rows of two cells, filled left to right in the order of the add calls in
		// addWidgets_coordenadas: header, mass, X, Y, name, then Back and Next.
		coord_panel.setLayout(new GridLayout(6,2));

		addWidgets_coordenadas();
	
	}
	
	public void addWidgets_coordenadas(){

		// The numeric fields are built on AllowedCharsPlainDocument with digits, point and minus
		// as the given characters; the name field gets a plain document.
		X_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890.-"),
						    "", 20);
		Y_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890.-"),
						    "", 20);
		Massa_text_field = new JTextField(new AllowedCharsPlainDocument
								("1234567890.-"), "", 20);
		
		Nome_text_field = new JTextField(20);
		X_text_field.addKeyListener(new text_field_key_listener(X_text_field));
		Y_text_field.addKeyListener(new text_field_key_listener(Y_text_field));
		Massa_text_field.addKeyListener(new text_field_key_listener(Massa_text_field));
		Nome_text_field.addKeyListener(new text_field_key_listener(Nome_text_field));

		X_text_field.setToolTipText(tool_tip_x_coord);
		Y_text_field.setToolTipText(tool_tip_y_coord);
		Massa_text_field.setToolTipText(massa_string);
		Nome_text_field.setToolTipText(denominacao_string);

		coordenadas_label = new JLabel(corpo_string, SwingConstants.RIGHT);
		ponto_label = new JLabel(" 1", SwingConstants.LEFT);
		X_label = new JLabel("X [mm]: ", SwingConstants.CENTER);
		Y_label = new JLabel("Y [mm]: ", SwingConstants.CENTER);
		Massa_label = new JLabel(massa_string, SwingConstants.CENTER);
		denominacao_label = new JLabel(denominacao_string + ":", SwingConstants.CENTER);

		X_label.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		Y_label.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		Massa_label.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		denominacao_label.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		clean_table = new JMenuItem(clean_win_string);
		clean_table.setMnemonic(KeyEvent.VK_C);
		// The action commands set here are the strings actionPerformed compares against.
		clean_table.setActionCommand("clean_table");
		clean_table.addActionListener(this);
		
		visualize_system = new JMenuItem("Visualizar corpos do sistema");
		visualize_system.setMnemonic(KeyEvent.VK_V);
		visualize_system.setActionCommand("visualize_system");
		visualize_system.addActionListener(this);
	
		fileMenu.add(clean_table);
		visualizationMenu.add(visualize_system);
		
		next = new JButton(avancar_string);
		next.setMnemonic(KeyEvent.VK_N);
		next.addActionListener(this);
		next.setActionCommand("next");
		next.addKeyListener(new buttons_key_listener(next));

		back = new JButton(voltar_string);
		back.setMnemonic(KeyEvent.VK_C);
		back.addActionListener(this);
		// Back sends Cancelar_coord, which steps to the previous body or, on the first body, saves
		// and leaves.
		back.setActionCommand("Cancelar_coord");
		back.addKeyListener(new buttons_key_listener(back));
	
		coordenadas_label.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		ponto_label.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		coord_panel.add(coordenadas_label);
		coord_panel.add(ponto_label);
		coord_panel.add(Massa_label);
		coord_panel.add(Massa_text_field);
		coord_panel.add(X_label);
		coord_panel.add(X_text_field);
		coord_panel.add(Y_label);
		coord_panel.add(Y_text_field);
		coord_panel.add(denominacao_label);
		coord_panel.add(Nome_text_field);
		coord_panel.add(back);
		coord_panel.add(next);
		coord_win.add(coord_panel);
	}	
	
	/**
	 * Option 0 accepts the current body and advances; option 1 previews the bodies up to and
	 * including the current one in 3D without storing it or advancing.
	 */
	private void analisar_coord(int option){
		// Fields are packed as name, X, Y, mass, the same column order as the data rows; the
		// checker also gets the body number count + 1, counted from 1.
		dados_ponto[0] = Nome_text_field.getText();
		dados_ponto[1] = X_text_field.getText();
		dados_ponto[2] = Y_text_field.getText();
		dados_ponto[3] = Massa_text_field.getText();

		analisa_coordenadas_PP check_point = new analisa_coordenadas_PP
									(coord_win, dados_ponto, (count + 1));
		
		if (option == 0) {
			if (check_point.get_verificacao_coordenadas()) {

				 next.transferFocus();
	
				 // The checker's values, not the raw text, are stored, so row count takes whatever
				 // types get_dados returns.
				 for(int i=0; i<4; i++)
					data[count][i] = check_point.get_dados()[i];
	
				 // Prefills the next body from its row, which may hold loaded values or a single
				 // space; the label shows its number from 1, so count 0 leads to body 2.
				 if(count+1 < data.length){
					X_text_field.setText(String.valueOf(data[count+1][1]));
					Y_text_field.setText(String.valueOf(data[count+1][2]));
					Massa_text_field.setText(String.valueOf(data[count+1][3]));
					Nome_text_field.setText((String)data[count+1][0]);
					ponto_label.setText(" "+(count+2));
				}
	
				count++;
	
			}
			else{
				
						
					// On a failed check X, Y and name are reset from the checker's values, while
					// the mass field keeps its text.
					X_text_field.setText(check_point.get_dados()[1].toString());
					Y_text_field.setText(check_point.get_dados()[2].toString());
					Nome_text_field.setText(check_point.get_dados()[0].toString());
			}
			// Reached only once the last body is accepted, e.g. Npt = 3 with count moving from 2
			// to 3; count goes back to 2, so a retry of Next revalidates the last body.
			if (count == Npt) {
			count--;
			
			for (int i = 0; i < data.length; i++) {
							  // Every mass cell must be a Double here, so the checker must return
							  // its mass as a Double for every row.
							  data[i][3] =((Double)data[i][3]).doubleValue();
								}
   			
			// The total mass must be positive; otherwise the error is shown and the bodies stay in
			// the window for correction.
			if (( new somatorio(data, 3) ).get_somatorio() > 0) {							
			coord_win.setVisible(false);
            		this.coord_CG = new executa_calculo_CG(data);
            
            		// After the CG is computed, X, Y and mass are turned back into Strings so the
            		// saved file matches the String casts in set_data_corpos_loaded; the name
            		// column is left as it is.
            		for (int i = 0 ;i < data.length; i ++) {
						for (int j = 1; j < data[0].length; j++) {
							data[i][j] = String.valueOf(data[i][j]);
						}
							
					}
					
			// Saving after coord_CG is assigned puts the new CG result into slot 8.
			save_data_corpos();
				
			calc = new CalculoVAC(data, this.coord_CG.get_dados_cg(), c);
				
			choose_fam = new escolhe_familia(VAC, coord_win, this.coord_CG.get_dados_cg(), c);

			}
		else{
				JOptionPane.showMessageDialog(coord_win, msg_massa_invalida,
							"Erro", JOptionPane.ERROR_MESSAGE);
		}
		return;

		}
	}
	else if (option == 1) {
		System.out.println("visualização...");
		if (check_point.get_verificacao_coordenadas()) {
			// One row more than the accepted bodies: rows 0 to count - 1 come from data, parsed to
			// Double whether they hold Strings or Doubles, and the last row is the current,
			// unaccepted input.
			data_visualization = new Object[count + 1][4];
			
			for (int i = 0; i < count; i++) {
				data_visualization[i][0] = data[i][0];

				for (int j = 1; j < data_visualization[0].length; j++){
			    	 data_visualization[i][j] =
					Double.parseDouble(String.valueOf(data[i][j]));

                }
				
			}

				for(int i=0; i<4; i++){
					data_visualization[count][i] = check_point.get_dados()[i];
				}
			
				// The fields are rewritten with the checker's values, so the user sees the input
				// as the checker returned it.
				X_text_field.setText(String.valueOf(data_visualization[count][1]));
				Y_text_field.setText(String.valueOf(data_visualization[count][2]));
				Massa_text_field.setText(String.valueOf(data_visualization[count][3]));
				Nome_text_field.setText((String)data_visualization[count][0]);
					
				
			// Example: on body 3, count is 2, so three rows become float arrays of coordinates,
			// masses and names for the 3D window.
			coord = new float[count + 1][2];
			weight = new float[count + 1];
			denomination = new String[count + 1]; 
	
			for(int i = 0; i < (count + 1); i++){
				denomination[i] = String.valueOf(data_visualization[i][0]);
				coord[i][0] = Float.parseFloat(String.valueOf(data_visualization[i][1]));
				coord[i][1] = Float.parseFloat(String.valueOf(data_visualization[i][2]));
					
				
					
				weight[i] = Float.parseFloat(String.valueOf(data_visualization[i][3]));
			
				System.out.println("X = " + coord[i][0] + " Y = " + coord[i][1] + " Massa = " + weight[i]);
			}
			
			// A helper runnable is started before the CG and the 3D window are built, and told to
			// finish once the window has been created.
			thread temp = new thread();
			Thread t1 = new Thread(temp);
			t1.start();
				
			GLProfile.get("GL2");
				
			// This local instance shadows the field, so the CG saved later is not replaced by a
			// preview of only some of the bodies.
			executa_calculo_CG coord_CG = new executa_calculo_CG(data_visualization);
				
			new corps_main_win_3d(coord, weight, coord_CG.get_dados_cg(), denomination, 
								"simulacao_corpos", coord_win);		
			
		
			temp.finish();
		}
	}
	}
	
	private void back_last_point(){

		// Back moves one body earlier and shows its stored values; from the first body it saves
		// the table and returns to interface_CG instead.
		if(count > 0){
	    	 count--;
	    	 X_text_field.setText(String.valueOf(data[count][1]));
	    	 Y_text_field.setText(String.valueOf(data[count][2]));
	    	 Massa_text_field.setText(String.valueOf(data[count][3]));
	    	 Nome_text_field.setText((String)data[count][0]);
	    	 
	    	 ponto_label.setText("corpo " + (count+1));
		}
		else if (count == 0){
			// Accepted bodies hold Doubles until the last one is accepted; they are saved as
			// Strings, as the last step does, because the loader casts them to String.
			for (int i = 0; i < data.length; i++)
				for (int j = 1; j < data[0].length; j++) data[i][j] = String.valueOf(data[i][j]);
			save_data_corpos();
			coord_win.dispose();
			new interface_CG(VAC);
	    }
	}
	
	/**
	 * Dispatches on the action command strings set in addWidgets_coordenadas; any other command
	 * does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

		if ("next".equals(e.getActionCommand())) {
			analisar_coord(0);
		} else
		if ("clean_table".equals(e.getActionCommand())) {
			Massa_text_field.setText("");
			X_text_field.setText("");
			Y_text_field.setText("");
			Nome_text_field.setText("");
		} else
		if ("visualize_system".equals(e.getActionCommand())) {
			analisar_coord(1);
		} else
		if ("Cancelar_coord".equals(e.getActionCommand())) {
			back_last_point();
		}
	}
	
	/**
	 * Standalone start: the Windows look and feel is tried, with any failure only printed, then
	 * four bodies are entered with c = 1 under a frame that is never shown and ends the program on
	 * close.
	 */
	public static void main(String[] args){

		try{
			UIManager.setLookAndFeel("com.sun.java.swing."
					+"plaf.windows.WindowsLookAndFeel");
		}catch (javax.swing.UnsupportedLookAndFeelException ex) {
			ex.printStackTrace();
		}catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}catch (InstantiationException ex) {
			ex.printStackTrace();
		}catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}

        JFrame temp = new JFrame();
        temp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	new coord_corpos_PP(temp, 4, 1);
    }

}
