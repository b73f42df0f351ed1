/*
 * Moves focus out of a text field: Up goes to the previous component, and Down or Enter to the
 * next. Left and Right are not handled here, and the key names come from KeyEvent.getKeyText.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class text_field_key_listener implements KeyListener {
	
	private JTextField campo_de_texto;
	
	public text_field_key_listener(JTextField campo_de_texto) {
	  this.campo_de_texto = campo_de_texto;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				campo_de_texto.transferFocusBackward();
		}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Enter".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				campo_de_texto.transferFocus();
		}
	}
	
}
