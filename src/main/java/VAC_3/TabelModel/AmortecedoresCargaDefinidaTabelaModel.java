package VAC_3.TabelModel;

//tabela de amortecedores das cargas definidas: denominacao, X, Y e carga editaveis
public class AmortecedoresCargaDefinidaTabelaModel extends TabelaModel {

	public AmortecedoresCargaDefinidaTabelaModel(Object[][] data){
		// Eight columns: the first four take edits and the last four are read-only. Each number is
		// a row of the language table that gives that column's title.
		super(data, new int[]{35, 36, 37, 38, 39, 40, 46, 42}, new boolean[]{true, true, true, true, false, false, false, false});
	}
}
