package VAC_3.TabelModel;

//tabela de amortecedores de escolha manual: X, Y e amortecedor editaveis, resultados nao
public class AmortecedoresTabelaModel extends TabelaModel {

	public AmortecedoresTabelaModel(Object[][] data){
		// Eight columns: only columns 1 to 3 take edits. Column 6 has no title (-1).
		super(data, new int[]{44, 36, 37, 39, 40, 41, -1, 42}, new boolean[]{false, true, true, true, false, false, false, false});
	}
}
