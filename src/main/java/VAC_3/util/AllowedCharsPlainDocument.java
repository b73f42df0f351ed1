package VAC_3.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

//documento de campo de texto que so aceita os caracteres permitidos
//(digitados, colados ou o texto inicial do campo)
public class AllowedCharsPlainDocument extends PlainDocument {

	private String caracteres_permitidos;

	public AllowedCharsPlainDocument(String caracteres_permitidos){
		this.caracteres_permitidos = caracteres_permitidos;
	}
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// A null insert is ignored.
		if(str == null){
			return;
		}
		StringBuilder filtrado = new StringBuilder();
		for(char c : str.toCharArray()){
			// Characters not in the list are dropped and the rest keep their order. For example,
			// with "0123456789." allowed, "1,5a" becomes "15".
			if(caracteres_permitidos.indexOf(c) >= 0){
				filtrado.append(c);
			}
		}
		super.insertString(offs, filtrado.toString(), a);
	}
}
