/*
 * Handles shutdown by checking for leftover temporary data. The constructor does all the work. It
 * reads the language table from state.vac for the dialog text, then reads the flag in slot 0 of
 * the data_aux.vtemp array. Flag 0 scans the working folder for .vtemp files and, if any exist,
 * asks the user what to do. Flag 1 deletes those files and ends the JVM.
 */
package VAC_3.interfaceusuario;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class exit {
	private JFrame VAC;
	private Object[] data_aux_save;
	final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
	final String origem = System.getProperty("user.dir");
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";	
	final String arq = ".+\\.vtemp"; //extesão dos aquivos temporários
	final String path =  System.getProperty("user.dir");
	final File pasta = new File(path);
	/**
	 * Listed once, when the object is created, so the scan and the deletion work on the same
	 * snapshot and miss files created later.
	 */
	final File[] arquivos = pasta.listFiles(); //arquivos dentro da pasta origem
	private String[][] idioma_string; 
	private Object[] state_vac;
	private int lin;
	private int col;
	private int idioma_col;
	private String msgm_save_data_before_exit;
	private String title_main_win;
	private int q;
	private boolean verif;
	private save_file save;

	public exit(JFrame VAC){
		this.VAC = VAC;
		carregar_data_language();
		load_data_aux_save();
		
		// A missing or unreadable data_aux.vtemp yields slot 0 = 0 and so leads to the folder
		// scan. Any other value besides 0 or 1 does nothing, and the program keeps running.
		if((Integer)data_aux_save[0] == 0){
			look_file_temp();
		}else{
			if(1 == (Integer)data_aux_save[0]){
				apagar_arquivo_temporario();
				System.exit(0);
			}
			
		}
	}

	private void carregar_data_language() {
		try (FileInputStream in = new FileInputStream(state_file)) {
			ObjectInputStream out = new ObjectInputStream(in);
			
			state_vac =(Object[])out.readObject();
			
			prepare_data_loaded();
			
			out.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(VAC, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void prepare_data_loaded() {
		idioma_string = (String[][])state_vac[0];
		idioma_col = (Integer)state_vac[1];
		msgm_save_data_before_exit = idioma_string[150][idioma_col];
		title_main_win = idioma_string[151][idioma_col];
	}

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

	private void look_file_temp(){								  
		for(int i=0;i<arquivos.length;i++){
			// data_aux.vtemp itself matches the pattern, so its presence alone sets verif to true.
			if(arquivos[i].getName().matches(arq)){
				verif = true;
				break;
			}else verif=false;
		}
		if(verif){
			choose_loaded_data();
		}else{
			System.exit(0);
		}
	}
	
	private void choose_loaded_data(){
		q=JOptionPane.showConfirmDialog(VAC, msgm_save_data_before_exit, title_main_win, JOptionPane.YES_NO_CANCEL_OPTION);
		// showConfirmDialog returns 0 for Yes and 1 for No. Cancel (2) or closing the dialog (-1)
		// falls through and leaves the program running.
		if(q==0){
			save = new save_file(VAC,2);
		}else if(q==1){
			apagar_arquivo_temporario();
			System.exit(0);
		}//fim do else
		
	}
	
	private void apagar_arquivo_temporario(){
		for(int i=0;i<arquivos.length;i++){
			if(arquivos[i].getName().matches(arq)){
				arquivos[i].delete();
			}//fim do if
		}//fim do for
	}


}
