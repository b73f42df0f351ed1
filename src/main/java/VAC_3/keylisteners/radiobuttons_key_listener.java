/*
 * Gives one radio button the same arrow-key focus movement as the button listener: Up and Left go
 * to the previous component, Down and Right to the next. The listener itself never changes the
 * selection.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JRadioButton;

public class radiobuttons_key_listener implements KeyListener {
	
	private JRadioButton botao;
	
	public radiobuttons_key_listener(JRadioButton botao) {
	  this.botao = botao;
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Esquerda".equals(KeyEvent.getKeyText(e.getKeyCode()))){
			botao.transferFocusBackward();
		}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Direita".equals(KeyEvent.getKeyText(e.getKeyCode()))){
			botao.transferFocus();
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}
	
}
