/*
 * Lets one button pass focus with the arrow keys: Up and Left move to the previous component in
 * traversal order, Down and Right to the next, and other keys are ignored.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public class buttons_key_listener implements KeyListener {
	
	private JButton botao;
	
	public buttons_key_listener(JButton botao) {
	  this.botao = botao;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		// Keys are matched on the names KeyEvent.getKeyText gives, so the labels must equal the
		// runtime's key names.
		if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Esquerda".equals(KeyEvent.getKeyText(e.getKeyCode()))){
			botao.transferFocusBackward();
		}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Direita".equals(KeyEvent.getKeyText(e.getKeyCode()))){
			botao.transferFocus();
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
			
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

}
