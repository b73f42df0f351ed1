package VAC_3.TabelModel;

//tabela de pontos de carga definida: denominacao, X, Y e carga
public class CargasDefinidasTabelaModel extends TabelaModel {

	public CargasDefinidasTabelaModel(Object[][] data){
		// Four columns, all of them editable.
		super(data, new int[]{35, 36, 37, 38}, new boolean[]{true, true, true, true});
	}
}
