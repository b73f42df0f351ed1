/*
 * Lets the user pick a .vac project file and deserializes it as an 11-slot Object[] through a
 * stream that resolves only java.* and VAC_3.* classes. It then writes the slots into five
 * temporary .vtemp files in the working directory. The frame title becomes the file name and
 * reverts to VAC on failure. Slots 0-2 go to cg.vtemp, 3-5 to manual.vtemp, 6-8 to
 * cargas_def.vtemp, 9 to isol.vtemp and 10 to data_aux.vtemp.
 */
package VAC_3.interfaceusuario;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class open_file {
	
	final String origem = System.getProperty("user.dir");
	final String arq = ".+\\.vtemp";
	final File pasta = new File(origem);
	final File[] arquivos = pasta.listFiles();
	final String cg_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp";
	final String manual_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/manual.vtemp";
	final String cargas_def_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/cargas_def.vtemp";
	final String isol_file_temp = System.getProperty("user.dir").replace("\\", "//")+"/isol.vtemp";
	final String aux_temp = System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
	private Object[] data_final;
	private Object[][] data_temp;
	private Object[] data_aux_temp;
	private Object[][] data_amortecedores_temp;
	private Object[][] data_amortecedores_temp2;
	private Object[] data_cg_temp2;
	private Object[] data_aux_temp2;
	private Object[] data_aux_temp3;
	private Object[][] data_cargas_definidas_temp;
	private Object[][] data_amortecedores_temp3;
	private Object[][] data_isol;
	private Object[] data_aux_save;
	private JFrame VAC;
	private File diretorio,arquivo;
	private String path,nome_arquivo;
	private boolean verif;
	private JFileChooser open;
	private int op;

	public open_file(JFrame VAC){
		this.VAC = VAC;
		VAC.setAlwaysOnTop(false);
		inicializar_variaveis();
		select_file_to_load();
	}
	/**
	 * Only .vac files are offered. These UIManager texts are global and replace the localized
	 * open-button text set in mainWin.set_text_UIManager for choosers created afterwards.
	 */
	private void inicializar_variaveis(){
		open = new JFileChooser();
		data_final = new Object[11];
		open.setFileFilter(new FileNameExtensionFilter("vac","vac"));
		open.setAcceptAllFileFilterUsed(false);
		UIManager.put("FileChooser.acceptAllFileFilterText", ".vac");
		UIManager.put("FileChooser.openButtonText", "Abrir");
	}
	private void select_file_to_load(){		
		op = open.showOpenDialog(open);
		if(op == JFileChooser.APPROVE_OPTION){
			arquivo = open.getSelectedFile();
			nome_arquivo = arquivo.getName();
			VAC.setTitle(nome_arquivo);
			path = arquivo.toString();
			path.replace("\\", "/");
			System.out.println(path);
			// Any read, top-level cast or class-filter failure lands in the catch, which shows a
			// generic invalid-file message.
			try (FileInputStream in = new FileInputStream(path)) {
				ObjectInputStream out = abrir_fluxo_projeto(in);
				data_final = (Object[]) out.readObject();
				out.close();
				copy_data_to_object();
				// Temporary files are written only when every slot cast succeeded.
				// copy_data_to_object reports its own failures, so this method shows no second
				// dialog for them.
				if(verif) copy_file_to_root_directory();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(open, "Arquivo inválido!", "Erro", JOptionPane.ERROR_MESSAGE);
				VAC.setTitle("VAC");
			}
		}
	}
	/**
	 * Wraps the stream so that each class named in the data is checked before it is loaded.
	 */
	private ObjectInputStream abrir_fluxo_projeto(FileInputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String nome = desc.getName();
				int i = 0;
				while (i < nome.length() && nome.charAt(i) == '[') {
					i++;
				}
				String base = nome.substring(i);
				if (i > 0 && base.length() == 1) {
					return super.resolveClass(desc);
				}
				if (i > 0 && base.startsWith("L") && base.endsWith(";")) {
					base = base.substring(1, base.length() - 1);
				}
				if (!base.startsWith("java.") && !base.startsWith("VAC_3.")) {
					throw new InvalidClassException(nome, "Classe não permitida");
				}
				return super.resolveClass(desc);
			}
			// Dynamic proxy classes are always refused.
			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Proxy não permitido");
			}
		};
	}
	/**
	 * Each cast must match the slot's expected array type. A wrong type or fewer than 11 slots
	 * throws, leaves verif false, and nothing is written.
	 */
	private void copy_data_to_object(){
		try {

			data_temp = (Object[][]) data_final[0];
			data_aux_temp = (Object[]) data_final[1];
			data_amortecedores_temp = (Object[][]) data_final[2];
			data_cg_temp2 = (Object[]) data_final[3];
			data_aux_temp2 = (Object[]) data_final[4];
			data_amortecedores_temp2 = (Object[][]) data_final[5];
			data_aux_temp3 = (Object[]) data_final[6];
			data_cargas_definidas_temp = (Object[][]) data_final[7];
			data_amortecedores_temp3 = (Object[][]) data_final[8];
			data_isol = (Object[][]) data_final[9];
			data_aux_save = (Object[]) data_final[10];
			verif = true;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(open, "Arquivo inválido!", "Erro", JOptionPane.ERROR_MESSAGE);
			VAC.setTitle("VAC");
			System.out.println("Nao copiou os dados do arquivo data_final. (classe open_file metodo set_file_to_temp)");
		}
	}
	/**
	 * Objects are written one after another in each file, so readers must call readObject in the
	 * same order and the same number of times. A failure partway leaves the files already written
	 * in place.
	 */
	private void copy_file_to_root_directory(){
		try {
			FileOutputStream fs = new FileOutputStream(cg_file_temp);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			os.writeObject(data_temp);
			os.writeObject(data_aux_temp);
			os.writeObject(data_amortecedores_temp);
			os.flush();
			os.close();		

			FileOutputStream fs2 = new FileOutputStream(manual_file_temp);
			ObjectOutputStream os2 = new ObjectOutputStream(fs2);
			os2.writeObject(data_cg_temp2);
			os2.writeObject(data_aux_temp2);
			os2.writeObject(data_amortecedores_temp2);
			os2.flush();
			os2.close();

			FileOutputStream fs3 = new FileOutputStream(cargas_def_file_temp);
			ObjectOutputStream os3 = new ObjectOutputStream(fs3);
			os3.writeObject(data_aux_temp3);
			os3.writeObject(data_cargas_definidas_temp);
			os3.writeObject(data_amortecedores_temp3);
			os3.flush();
			os3.close();

			FileOutputStream fs4= new FileOutputStream(isol_file_temp);
			ObjectOutputStream os4 = new ObjectOutputStream(fs4);
			os4.writeObject(data_isol);
			os4.flush();
			os4.close();

			FileOutputStream fs5= new FileOutputStream(aux_temp);
			ObjectOutputStream os5 = new ObjectOutputStream(fs5);
			os5.writeObject(data_aux_save);
			os5.flush();
			os5.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(open, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
			VAC.setTitle("VAC");
		}
	}
}
