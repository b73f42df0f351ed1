/*
 * Moves focus on Up, Down or Enter like the plain text-field listener. After each key release, it
 * shows the total load divided by the integer typed in the field in a label, as an average per
 * unit.
 */
package VAC_3.keylisteners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class text_field_key_listener_familias implements KeyListener {
	
	private JTextField campo_de_texto;
	private double carga_media;
	private double carga_total;
	private JLabel carga_label;
	private DecimalFormat decimal = new DecimalFormat("0.00");
	
	public text_field_key_listener_familias(JTextField campo_de_texto, JLabel carga_label, double carga_total) {
	  this.campo_de_texto = campo_de_texto;
	  this.carga_label = carga_label;
	  this.carga_total = carga_total;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
		set_carga_label();

	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		if("Acima".equals(KeyEvent.getKeyText(e.getKeyCode()))){
			
				campo_de_texto.transferFocusBackward();
				
		}else if("Abaixo".equals(KeyEvent.getKeyText(e.getKeyCode())) || "Enter".equals(KeyEvent.getKeyText(e.getKeyCode()))){
				
				campo_de_texto.transferFocus();
		}
		
	}
	
	/**
	 * Example: carga_total 1000 and text 3 give 333.33 Kgf, with the decimal mark of the default
	 * locale; empty or non-integer text shows --.
	 */
	private void set_carga_label(){
		
		try{
			
			int Npt = Integer.parseInt(campo_de_texto.getText()); 
				
			carga_media = carga_total/Npt;
			
			String carga_string = decimal.format(carga_media);

			// Dividing a double by zero yields Infinity rather than an exception, so a zero count
			// is caught here and shown as --.
			if(Npt == 0) carga_label.setText("--");
			else carga_label.setText(carga_string+" Kgf");
			
		}catch(Exception e){
			carga_label.setText("--");
		}
		
	}
}
