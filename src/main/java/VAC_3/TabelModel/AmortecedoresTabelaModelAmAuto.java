package VAC_3.TabelModel;

//tabela de amortecedores de escolha automatica: so X e Y editaveis
public class AmortecedoresTabelaModelAmAuto extends TabelaModel {

	public AmortecedoresTabelaModelAmAuto(Object[][] data){
		// Same columns as AmortecedoresTabelaModel, but only columns 1 and 2 take edits.
		super(data, new int[]{44, 36, 37, 39, 40, 41, -1, 42}, new boolean[]{false, true, true, false, false, false, false, false});
	}
}
