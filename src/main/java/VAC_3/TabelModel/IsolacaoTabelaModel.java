package VAC_3.TabelModel;

//tabela de resultados da isolacao: Nº, frequencia em Hz e RPM e isolacao, nenhuma editavel
public class IsolacaoTabelaModel extends TabelaModel {

	public IsolacaoTabelaModel(Object[][] data){
		// No cell is editable, so paste through ExcelAdapter leaves this table unchanged.
		super(data, new int[]{44, 47, 48, 49}, new boolean[]{false, false, false, false});
	}
}
