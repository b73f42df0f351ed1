package VAC_3.util;

import javax.swing.JTable;

//copiar e colar das tabelas de amortecedores (8 colunas): so as celulas
//editaveis do modelo (coordenadas, modelo, cargas) recebem o texto colado
public class ExcelAdapterTabelaAmortecedor extends ExcelAdapter {

	public ExcelAdapterTabelaAmortecedor(JTable tabela){
		// Which cells take pasted text is decided only by the model's isCellEditable.
		super(tabela);
	}
}
