/*
 * Lets a JTable copy and paste rectangular blocks of cells as tab-separated lines through the
 * system clipboard. The constructor binds Ctrl+C and Ctrl+V to this listener while the table has
 * focus, with the commands "Copy" and "Paste". actionPerformed routes those commands to copiar and
 * colar, and both reach cells only through the table's getValueAt, setValueAt and isCellEditable.
 */
package VAC_3.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

//copiar (Ctrl+C) e colar (Ctrl+V) blocos de celulas da tabela como texto
//separado por tabulacao e quebra de linha, como numa planilha
public class ExcelAdapter implements ActionListener {

	private JTable tabela;
	private Clipboard clipboard;

	public ExcelAdapter(JTable tabela){
		this.tabela = tabela;
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		KeyStroke copiar = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
		KeyStroke colar = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);
		tabela.registerKeyboardAction(this, "Copy", copiar, JComponent.WHEN_FOCUSED);
		tabela.registerKeyboardAction(this, "Paste", colar, JComponent.WHEN_FOCUSED);
	}
	public JTable getJTable(){
		return tabela;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if("Copy".equals(e.getActionCommand())){
			copiar();
		}else if("Paste".equals(e.getActionCommand())){
			colar();
		}
	}
	private void copiar(){
		int[] linhas = tabela.getSelectedRows();
		int[] colunas = tabela.getSelectedColumns();
		StringBuilder texto = new StringBuilder();
		// Each selected row becomes one line ending in a newline, with its cells joined by tabs.
		// Rows 0–1 and columns 1–2 holding 0, 0 and 1000, 0 give "0\t0\n1000\t0\n".
		for(int i=0;i<linhas.length;i++){
			for(int j=0;j<colunas.length;j++){
				Object valor = tabela.getValueAt(linhas[i], colunas[j]);
				texto.append(valor == null ? "" : valor.toString().trim());
				if(j < colunas.length-1){
					texto.append("\t");
				}
			}
			texto.append("\n");
		}
		StringSelection selecao = new StringSelection(texto.toString());
		clipboard.setContents(selecao, selecao);
	}
	private void colar(){
		// The paste starts at the first selected row and column, and does nothing when no cell is
		// selected.
		int linha_inicial = tabela.getSelectedRow();
		int coluna_inicial = tabela.getSelectedColumn();
		if(linha_inicial < 0 || coluna_inicial < 0){
			return;
		}
		try {
			String texto = (String) clipboard.getData(DataFlavor.stringFlavor);
			// Splitting on \r?\n accepts Windows line ends and drops the trailing empty line that
			// a copied block ends with.
			String[] linhas = texto.split("\r?\n");
			for(int i=0;i<linhas.length && linha_inicial+i < tabela.getRowCount();i++){
				// A limit of -1 keeps trailing empty cells, so a blank last value still lands in
				// its column. Text past the table's last row or column is dropped, and read-only
				// cells are skipped but keep their place.
				String[] valores = linhas[i].split("\t", -1);
				for(int j=0;j<valores.length && coluna_inicial+j < tabela.getColumnCount();j++){
					if(tabela.isCellEditable(linha_inicial+i, coluna_inicial+j)){
						tabela.setValueAt(valores[j].trim(), linha_inicial+i, coluna_inicial+j);
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
}
