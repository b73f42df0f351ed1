package VAC_3.TabelModel;

//tabela de corpos do CG em 3D: denominacao, X, Y, Z e massa
public class CorposTabelaModel_3D extends TabelaModel {

	public CorposTabelaModel_3D(Object[][] data){
		// Five columns, all of them editable. Each data row needs five entries.
		super(data, new int[]{35, 36, 37, 43, 45}, new boolean[]{true, true, true, true, true});
	}
}
