/*
 * Keeps a pair of frequency fields in step: index 0 is hertz and index 1 is rpm. Releasing a key
 * in one field rewrites the other. Up, Down and Enter move focus from the field at this index.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.JTextField;

public class text_field_key_listener_isolacao implements KeyListener {
	
	private JTextField[] freq_text_table;
	private int index;
	private double freq_hertz;
	private double freq_rpm;
	private String freq_hertz_string;
	private String freq_rpm_string;
	private DecimalFormat decimal = new DecimalFormat("0.0");
	
	public text_field_key_listener_isolacao(JTextField[] freq_text_table, int index) {
	  this.freq_text_table = freq_text_table;
	  this.index = index;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
		set_freq();

	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				freq_text_table[index].transferFocusBackward();
		}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Enter".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				freq_text_table[index].transferFocus();
		}
		
	}
	
	private void set_freq(){
		
		try{
			
			// Hz to rpm multiplies by 60, so 12.5 gives 750.0; rpm to Hz divides by 60, so 1500
			// gives 25.0. Any index other than 0 counts as the rpm field, and text that doesn't
			// parse leaves the other field unchanged.
			if( index == 0){
				
				freq_hertz = Double.parseDouble(freq_text_table[0].getText());
				freq_rpm = freq_hertz*60;
				freq_rpm_string = decimal.format(freq_rpm);
				try{
					// DecimalFormat follows the default locale and may write a comma; replacing it
					// lets Double.parseDouble read the value back. The pattern has no grouping, so
					// only the decimal mark changes.
					freq_rpm_string = freq_rpm_string.replace(",",".");
				}catch(Exception e){
					
				}
				freq_text_table[1].setText(freq_rpm_string);
				
			} else {
				
				freq_rpm = Double.parseDouble(freq_text_table[1].getText());
				freq_hertz = freq_rpm/60;
				freq_hertz_string = decimal.format(freq_hertz);
				try{
					freq_hertz_string = freq_hertz_string.replace(",",".");
				}catch(Exception e){
					e.printStackTrace();
				}
				freq_text_table[0].setText(freq_hertz_string);
			}
			
		}catch(Exception e){
		
		}
		
	}
	
}
