/*
 * Loads a serialized Object array from state.vac, takes its cell 0 as a string table indexed
 * [entry][language column], stores the chosen column in cell 1, and applies that column's texts to
 * the menus, menu items and Swing dialog buttons. The constructor runs load, save and apply in
 * that order, and stops after loading when no table was read, so the file is rewritten only after
 * a successful read.
 */
package VAC_3.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class change_language 
{
	final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
	private JMenuItem[] arquivo_menu_item;
	private JMenu[] menu_bar;
	private Object state_vac[];
	private String idioma_string[][]; 
	private int idioma_col;
	private ImageIcon background;
    private JLabel backlabel; //background label
	
	public change_language(int col, JMenuItem[] itens, JMenu[] bar)
	{
		idioma_col = col;
		arquivo_menu_item = itens;
		menu_bar = bar;
		
		carregar_data_language();
		// A failed load leaves the menus with their current texts.
		if (idioma_string == null) return;
		save_data_language();
		set_text_menu_item();
	}
	
	//carrega a configuracao salva em state_file
    private void carregar_data_language()
    {
        try (FileInputStream in = new FileInputStream(state_file))
        {
            ObjectInputStream out = new ObjectInputStream(in);        
            state_vac = (Object[]) out.readObject(); 
            out.close();
            
            idioma_string = (String[][]) state_vac[0];
        }
        catch(Exception e)
        {
            // On any read or cast failure the error is shown and idioma_string stays null.
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    //salva o idioma selecionado em state_file
    private void save_data_language()
    {
        try
        {
            // The whole array is written back, so cell 0 keeps the table and only cell 1 changes.
            state_vac[1] = idioma_col;
            FileOutputStream fs = new FileOutputStream(state_file);
            ObjectOutputStream os =  new ObjectOutputStream(fs);
            os.writeObject(state_vac);
            os.flush();
            os.close();
            
            //idioma_string fica na celula 0 do array
        }
        catch(Exception e)
        {
        
        }
    }
	
	private void set_text_menu_item()
	{
		//idioma_string[menu_atual][idioma_selecionado]
		menu_bar[0].setText(idioma_string[0][idioma_col]);
		menu_bar[1].setText(idioma_string[1][idioma_col]);
		//os itens do menu usam as posicoes a partir de 2
		for (int i = 0; i < arquivo_menu_item.length; i++)
		{
			// Item i takes row i + 2, so the first item uses row 2 and the table needs at least
			// itens.length + 2 rows.
			arquivo_menu_item[i].setText(idioma_string[i + 2][idioma_col]);
		}
		
		//define language of message
		UIManager.put("OptionPane.yesButtonText", idioma_string[78][idioma_col]);
		UIManager.put("OptionPane.noButtonText", idioma_string[79][idioma_col]);
		UIManager.put("OptionPane.cancelButtonText", idioma_string[14][idioma_col]);
		
		//remove os 4 ultimos caracteres de idioma_string
		UIManager.put("FileChooser.saveButtonText", idioma_string[3][idioma_col].substring(0,idioma_string[3][idioma_col].length() - 4));
	
		//pega só os 6 primeiros caracteres
		String open_dialog_idioma = idioma_string[4][idioma_col].substring(0,6);
		// Needs row 4 to hold at least six characters, or substring throws.
		UIManager.put("FileChooser.openButtonText", open_dialog_idioma);
	}
}
