/*
 * Moves keyboard focus among an array of buttons with the arrow keys. The button's own index picks
 * which button focus is transferred from. Keys are recognized by the text KeyEvent.getKeyText
 * returns for the key code.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public class button_main_win implements KeyListener {
		
		private int key_number;
		private int size;
		private JButton[] key;

		public button_main_win(int key_number, JButton[] key) {
			  this.key_number = key_number;
			  this.key = key;
			  
			  size = key.length;
			  
		}
		
		@Override
		public void keyTyped(KeyEvent e) {
			
		}

		@Override
		public void keyPressed(KeyEvent e) {
			
			if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				
				// Up from index k greater than 1 transfers focus backward from key[k-1], so focus
				// lands on whatever precedes that button in traversal order; an index below 1 uses
				// the last button.
				if(key_number > 1){
					
					key[key_number-1].transferFocusBackward();
				
				}else if(key_number == 1){
					
					key[0].transferFocusBackward();
				
				}else{
					
					key[size-1].transferFocusBackward();
				}
				
			}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				
				// Down with size 5: indexes 0 to 2 transfer from key[k+1], index 4 from key[0],
				// and index 3 from key[4].
				if(key_number < size-2){
					
					key[key_number+1].transferFocus();
				
				}else if(key_number == size-1){
					
					key[0].transferFocus();
					
				}else{
					
					key[size-1].transferFocus();
				}
				
			}else if("Direita".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				
				key[key_number].transferFocus();
				
			}else if("Esquerda".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				
				key[key_number].transferFocusBackward();
				
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {

		}

}
