/*
 * Prints a line to standard output when a table cell edit stops or is cancelled, and changes no
 * state.
 */
package VAC_3.keylisteners;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class listener_tabelas implements CellEditorListener{

	@Override
	public void editingStopped(ChangeEvent e) {
		    System.out.println("Edição finalizada");
		    
	}

	@Override
	public void editingCanceled(ChangeEvent e) {
		System.out.println("Edição cancelada");		
	}

	
	
}
