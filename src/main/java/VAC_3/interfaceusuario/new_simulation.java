/*
 * Handles a request for a new simulation by reading the saved flag from data_aux.vtemp. When work
 * is unsaved and temporary files exist, it asks whether to save. Otherwise it deletes the .vtemp
 * files and re-displays the frame titled VAC.
 */
package VAC_3.interfaceusuario;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class new_simulation {

	private JFrame VAC;
	private Object[] data_aux_save;
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
	final String arq = ".+\\.vtemp";
	final String path = System.getProperty("user.dir");
	final File pasta = new File(path);
	final File[] arquivos = pasta.listFiles();
	private int q;
	private boolean verif;
	private save_file save;

	public new_simulation(JFrame VAC){
		this.VAC = VAC;
		load_data_aux_save();
		// Any flag other than 0 or 1 leaves the window untouched.
		if((int)data_aux_save[0] == 0){ //simulacao nao salva, verifica se ha arquivos temporarios
			look_file_temp();
		}else if(1 == (int)data_aux_save[0]){ //simulacao foi salva, pode apagar o arquivo temporario
			apagar_arquivo_temporario();
			VAC.dispose();
			VAC.setTitle("VAC");
			VAC.setVisible(true);
		}
	}
	/**
	 * A missing or unreadable file is treated as an unsaved simulation.
	 */
	private void load_data_aux_save(){
		try (FileInputStream in = new FileInputStream(aux_temp)) {
			ObjectInputStream out = new ObjectInputStream(in);
			data_aux_save = (Object[]) out.readObject();
			out.close();
		} catch (Exception e) {
			data_aux_save = new Object[10];
			data_aux_save[0] = 0;//inicializando com 0(zero) = simulacao nao salva e 1 = simulacao salva
		}
	}
	private void look_file_temp(){

		// verif ends true only if some name matches, because the loop breaks on the first match.
		// An empty listing leaves it at its default of false.
		for (int i = 0; i < arquivos.length; i++) {
			if (arquivos[i].getName().matches(arq)) {
				verif = true;
				break;
			}
			verif = false;
		}
		if (verif) {
			choose_loaded_data();
		}else{
			apagar_arquivo_temporario();
			VAC.dispose();
			VAC.setTitle("VAC");
			VAC.setVisible(true);
		}
	}
	private void choose_loaded_data() {
		// Yes hands over to save_file with argument 1; Cancel, or closing the dialog, does
		// nothing.
		q = JOptionPane.showConfirmDialog(VAC,"Deseja salvar os dados da simulação?", "Salvar ",JOptionPane.YES_NO_CANCEL_OPTION);
		System.out.println("Valor de q "+q);
		if (q == JOptionPane.YES_OPTION) {
			save = new save_file(VAC,1);
		} else if (q == JOptionPane.NO_OPTION) {
			apagar_arquivo_temporario();
			// Calling dispose and then setVisible(true) re-displays the same frame with its title
			// reset.
			VAC.dispose();
			VAC.setTitle("VAC"); 
			VAC.setVisible(true);
		}
	}
	private void apagar_arquivo_temporario(){ //funcao para apagar os arquivos temporarios do diretorio atual
		for (int i = 0; i < arquivos.length; i++) {
			if (arquivos[i].getName().matches(arq)) {
				arquivos[i].delete();
			}
		}
	}
}
