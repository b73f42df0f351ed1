package VAC_3.TabelModel;

//tabela de corpos do calculo do CG: denominacao, X, Y e massa
public class CorposTabelaModel extends TabelaModel {

	public CorposTabelaModel(Object[][] data){
		// Four columns, all of them editable. The test of this model relies on the edits landing
		// in data.
		super(data, new int[]{35, 36, 37, 45}, new boolean[]{true, true, true, true});
	}
}
