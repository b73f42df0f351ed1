package VAC_3.TabelModel;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.table.AbstractTableModel;

//modelo comum das tabelas: mostra e edita o proprio vetor de dados passado,
//com os titulos das colunas lidos da tabela de idiomas do state.vac
public class TabelaModel extends AbstractTableModel {

	/**
	 * The path is built from user.dir when the model is created, so changing that property
	 * redirects later tables.
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
	private String[] columnNames;
	private Object[][] data;
	private boolean[] editavel;

	//linhas_idioma: linha da tabela de idiomas com o titulo de cada coluna (-1 = sem titulo)
	public TabelaModel(Object[][] data, int[] linhas_idioma, boolean[] editavel){
		this.data = data;
		this.editavel = editavel;
		// The column count comes from linhas_idioma alone, even if state.vac cannot be read.
		columnNames = new String[linhas_idioma.length];
		carregar_data_language(linhas_idioma);
	}
	private void carregar_data_language(int[] linhas_idioma){
		try {
			FileInputStream in = new FileInputStream(state_file);
			ObjectInputStream out = new ObjectInputStream(in);
			// state.vac holds one array. Index 0 is the language table, indexed [row][language].
			// Index 1 is the Integer column of the current language.
			Object[] state_vac = (Object[]) out.readObject();
			out.close();
			String[][] idioma_string = (String[][]) state_vac[0];
			int idioma_col = (Integer) state_vac[1];
			for(int i=0;i<linhas_idioma.length;i++){
				// A negative row gives an empty title instead of an index error.
				columnNames[i] = linhas_idioma[i] < 0 ? "" : idioma_string[linhas_idioma[i]][idioma_col];
			}
		} catch (Exception e) {

		}
	}
	public int getColumnCount() {
		return columnNames.length;
	}
	public int getRowCount() {
		return data.length;
	}
	public String getColumnName(int col) {
		return columnNames[col];
	}
	public Object getValueAt(int row, int col) {
		return data[row][col];
	}
	public boolean isCellEditable(int row, int col) {
		// Editability depends only on the column; every row follows the same rule.
		return editavel[col];
	}
	public void setValueAt(Object value, int row, int col) {
		// Writes into the shared array and then tells the view to repaint that cell.
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
}
