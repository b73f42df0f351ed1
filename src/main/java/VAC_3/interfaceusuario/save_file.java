/*
 * Saves the current unsaved work into a single .vac file chosen by the user. The constructor first
 * reads a saved-state flag from data_aux.vtemp. If the flag is 0, it loads the language texts from
 * state.vac, sets up the file chooser and checks the working directory for .vtemp files. If any
 * are found, it reads the four temp files and offers a save dialog. On approval, the loaded
 * objects are bundled into an 11-slot array and serialized. The flag is then set to 1, and
 * depending on q5 the temp files are deleted and the program exits.
 */
package VAC_3.interfaceusuario;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class save_file {
	final String origem = System.getProperty("user.dir");
    /**
     * Full-match pattern: at least one character followed by .vtemp, case-sensitive;
     * data_aux.vtemp matches too.
     */
    final String arq = ".+\\.vtemp";
    final File pasta = new File(origem);
    /**
     * The working directory is listed once, when the object is built; the temp-file check and the
     * deletion after saving both use this same snapshot.
     */
    final File[] arquivos = pasta.listFiles();
    
    /**
     * Each path is the working directory with backslashes swapped for //, plus a fixed file name;
     * state.vac supplies the language table and the .vtemp files hold the unsaved work.
     */
    final String state_file = System.getProperty("user.dir").replace ("\\" , "//")+"/state.vac";
    final String cg_file_temp = System.getProperty("user.dir").replace ("\\" , "//")+"/cg.vtemp";
    final String manual_file_temp = System.getProperty("user.dir").replace ("\\" , "//")+"/manual.vtemp";
    final String cargas_def_file_temp = System.getProperty("user.dir").replace ("\\" , "//")+"/cargas_def.vtemp";
    final String isol_file_temp = System.getProperty("user.dir").replace ("\\" , "//")+"/isol.vtemp";
    final String aux_temp = System.getProperty("user.dir").replace ("\\" , "//")+"/data_aux.vtemp";
    
    private String[][] idioma_string;
    private Object[] state_vac;
    
    private int lin;
    private int col;
    private int idioma_col;
    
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
    private File diretorio;
    private String path;
    private String nome_arquivo;
    private boolean verif;
    
    private JFileChooser fc;
    private int ans;
    private int q5;
    
    private String information_string;
    private String title_there_is_no_data_win;
    private String msg_file_already_saved;
    private String msg_there_is_no_data;
    private String msg_error_saving_data;
    
    /**
     * q5 decides what follows a successful save: 1 deletes the temp files, 2 deletes them and
     * exits, and any other value keeps them.
     */
    public save_file(JFrame VAC, int q5){
    	
    	this.VAC = VAC;
    	this.q5 = q5;
    	
    	// Must run first, because the flag it loads decides whether the save dialog is offered at
    	// all; the cast below expects an Integer in slot 0.
    	load_data_aux_save();
    	
    	// data_aux_save[0]: 0 = ainda não salvo, 1 = já salvo
    	if(0 == (int)data_aux_save[0]){
    		VAC.setAlwaysOnTop(false);
    		carregar_data_language();
        	inicializar_variaveis();
    		look_file_temp();
    	}else{
    		// A flag other than 0 or 1 makes the constructor do nothing more.
    		if( 1 == (int)data_aux_save[0]){
    			carregar_data_language();
    			JOptionPane.showMessageDialog(VAC, msg_file_already_saved, information_string, JOptionPane.INFORMATION_MESSAGE);
    		}
    	}
    	
    }
    
    /**
     * Fills the message fields from state.vac; if the file can't be read, the exception is
     * swallowed and the fields stay null.
     */
    private void carregar_data_language(){
    	try (FileInputStream in = new FileInputStream(state_file)) {
          	ObjectInputStream out = new ObjectInputStream(in);
          	
          	state_vac = (Object[]) out.readObject();
          	
          	prepare_data_loaded();
          	
          	out.close();
          } catch (Exception e) {

          }
    }
    
    private void prepare_data_loaded(){
    	// Slot 0 is the table of texts by row and slot 1 the column of the chosen language; rows
    	// 152 to 155 and 17 hold the messages this class shows.
    	idioma_string = (String[][]) state_vac[0];
     	idioma_col = (int) state_vac[1];
     	msg_file_already_saved = idioma_string[152][idioma_col];
     	msg_there_is_no_data = idioma_string[153][idioma_col];
     	title_there_is_no_data_win = idioma_string[154][idioma_col];
     	msg_error_saving_data = idioma_string[155][idioma_col];
     	information_string = idioma_string[17][idioma_col];
    }
    
    /**
     * Any read or cast failure, including a missing file, yields a fresh 10-slot array flagged 0,
     * so the work counts as not yet saved.
     */
    private void load_data_aux_save() {
  	   
  	  	try (FileInputStream in = new FileInputStream(aux_temp)) {
  	        	ObjectInputStream out = new ObjectInputStream(in);
  	        	
  	        	data_aux_save = (Object[]) out.readObject();
  	        	
  	        	out.close();
  	    } catch (Exception e) {
  	    		
  	    	data_aux_save = new Object[10];
  	  		data_aux_save[0] = 0;
  	    }
  	} 
    
    /**
     * Runs only after the .vac file is written; it sets slot 0 to 1 and persists the array, so the
     * next attempt shows the already-saved message.
     */
    private void save_data_aux_save() {
     	   	
     	try {
   	        	
    		data_aux_save[0] = 1;
    		
   	        FileOutputStream fs = new FileOutputStream(aux_temp);
   	        ObjectOutputStream os = new ObjectOutputStream(fs);
   	          
   	        os.writeObject(data_aux_save);

   	        os.flush();
   	        os.close();

   		
   		} catch (Exception e) {
   	        	
   	    }
     }
    
    /**
     * The filter lists only entries with the VAC extension and removes the accept-all choice from
     * the chooser.
     */
    private void inicializar_variaveis() {
    	
    	fc = new JFileChooser();
    	data_final = new Object[11];
    	
    	UIManager.put("FileChooser.acceptAllFileFilterText", ".VAC");
    	UIManager.put("FileChooser.saveButtonText", "Salvar");
		fc.setFileFilter(new FileNameExtensionFilter("VAC","VAC"));
		fc.setAcceptAllFileFilterUsed(false);
    }
    
    private void carregar_data_cg_indefinido() {
  	   
        	// The three objects must be read in the order the writer of cg.vtemp stored them; a
        	// missing file leaves these fields null, and they are saved as null.
        	try (FileInputStream in = new FileInputStream(cg_file_temp)) {
        	ObjectInputStream out = new ObjectInputStream(in);
        	
        	data_temp = (Object[][]) out.readObject();
        	data_aux_temp = (Object[]) out.readObject();
        	data_amortecedores_temp = (Object[][]) out.readObject();
        	
        	out.close();
        	
        	} catch (Exception e) {
        		
        		VAC.setEnabled(true);
        	}
    } 
    
    /**
     * Same pattern for manual.vtemp; any failure leaves its three fields null.
     */
    private void carregar_data_cg_definido() {
   	   
    	try (FileInputStream in = new FileInputStream(manual_file_temp)) {
        	ObjectInputStream out = new ObjectInputStream(in);
        	
        	
        	data_cg_temp2 = (Object[]) out.readObject();
        	data_aux_temp2 = (Object[]) out.readObject();
        	data_amortecedores_temp2 = (Object[][]) out.readObject();
        	
        	out.close();
        	
        } catch (Exception e) {
        	
        }
    } 
    
    /**
     * Same pattern for cargas_def.vtemp, whose objects come in the order aux, loads, dampers.
     */
    private void carregar_data_carga_definida() {
   	   
    	try (FileInputStream in = new FileInputStream(cargas_def_file_temp)) {
        	ObjectInputStream out = new ObjectInputStream(in);
        	
        	
        	data_aux_temp3 = (Object[]) out.readObject();
        	data_cargas_definidas_temp = (Object[][]) out.readObject();
        	data_amortecedores_temp3 = (Object[][]) out.readObject();
        	
        	out.close();
        	
        } catch (Exception e) {
        	
        }
    } 
    
    private void carregar_data_isolacao(){
    	
    	try (FileInputStream in = new FileInputStream(isol_file_temp)) {
            	ObjectInputStream out = new ObjectInputStream(in);
            	
            	data_isol = (Object[][]) out.readObject();
            	out.close();
            	
        } catch (Exception e) {
            	// No isolation yet: the empty table the readers of isol.vtemp expect (open_file writes it back).
            	data_isol = new Object[3][2];
        }
    	
    }
    
    private void look_file_temp(){

    	// verif becomes true as soon as one name matches; with an empty listing it keeps its
    	// default false and the error dialog is shown.
    	for(int i=0;i<arquivos.length;i++){
          	
          	if(arquivos[i].getName().matches(arq)){
          		verif = true;
              	break;
          	}else {verif = false;}
          }
          
          // The four loaders are independent, so a missing file only leaves its own slots empty in
          // the bundle.
          if(verif){
          	carregar_data_cg_indefinido();
        	carregar_data_cg_definido();
        	carregar_data_carga_definida();
        	carregar_data_isolacao();
        	choose_folder_to_save();
          }else{
        	  JOptionPane.showMessageDialog(VAC, msg_there_is_no_data, title_there_is_no_data_win, JOptionPane.ERROR_MESSAGE);
          }
    	
    }
    
    private void choose_folder_to_save(){
    	
    	// Any result other than approve, such as cancel, error or closing the window, saves
    	// nothing.
    	ans = fc.showSaveDialog(fc);
    	
    	switch (ans) {
		case JFileChooser.APPROVE_OPTION:
				
			save_data_final();			
			break;
			
		case JFileChooser.CANCEL_OPTION:
			break;
			
		}
    }
    
    private void save_data_final(){
    	
    	// Slot layout of the .vac file: 0 to 2 come from cg.vtemp, 3 to 5 from manual.vtemp, 6 to
    	// 8 from cargas_def.vtemp, 9 is the isolation table and 10 is the save flag.
    	data_final[0] = data_temp;
    	data_final[1] = data_aux_temp;
    	data_final[2] = data_amortecedores_temp;
    	data_final[3] = data_cg_temp2;
    	data_final[4] = data_aux_temp2;
    	data_final[5] = data_amortecedores_temp2;
    	data_final[6] = data_aux_temp3;
    	data_final[7] = data_cargas_definidas_temp;
    	data_final[8] = data_amortecedores_temp3;
    	data_final[9] = data_isol;
    	// The flag array is serialized while slot 0 is still 0; save_data_aux_save sets it to 1
    	// only afterwards.
    	data_final[10] = data_aux_save;
		
    	
    	File diretorio = fc.getSelectedFile();
    	
		path = diretorio.getPath();
		path.replace ("\\" , "/");
		// .vac is always appended: choosing proj gives proj.vac, and choosing proj.vac gives
		// proj.vac.vac.
		path = path+".vac";
		
		nome_arquivo = fc.getName(diretorio);
		// The window title is set before writing, so it changes even if the write fails.
		VAC.setTitle(nome_arquivo);
		
		try {
	        	
	        FileOutputStream fs = new FileOutputStream(path);
	        ObjectOutputStream os = new ObjectOutputStream(fs);
	          
	        os.writeObject(data_final);

	        os.flush();
	        os.close();
	        // Reached only when writing succeeded; on an exception the flag stays 0 and the temp
	        // files are kept.
	        save_data_aux_save();
	        if(q5 == 1 || q5 == 2)apagar_arquivo_temporario();
	        if(q5 == 2) System.exit(0);
	        
		} catch (Exception e) {
	        	
	    	JOptionPane.showMessageDialog(VAC, msg_error_saving_data, "Erro", JOptionPane.ERROR_MESSAGE);
		}
    	
    }
    
    private void apagar_arquivo_temporario(){
    	
    	// Uses the snapshot taken at construction, so .vtemp files created later are not removed;
    	// data_aux.vtemp, if it was listed then, is deleted right after being rewritten.
    	for(int i=0;i<arquivos.length;i++){
        	if(arquivos[i].getName().matches(arq))arquivos[i].delete();
        }
    	
    }

}
