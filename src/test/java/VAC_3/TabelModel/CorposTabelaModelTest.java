/*
 * Checks that cells written through a JTable land in the same array handed to CorposTabelaModel,
 * which analisa_coordenadas then reads. Masses 2, 6 and 8 give 16 kg, X = 4·6/16 = 1.5 and Y =
 * 8·8/16 = 4.
 */
package VAC_3.TabelModel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import VAC_3.acaoDosBotoes.calculoCG.analisa_coordenadas;

class CorposTabelaModelTest {

	@Test
	void edicoesDaTabelaChegamAoCalculoDoCG() {
		Object[][] data = new Object[3][4];
		JTable tabela = new JTable(new CorposTabelaModel(data));
		String[][] corpos = {{"a", "0", "0", "2"}, {"b", "4", "0", "6"}, {"c", "0", "8", "8"}};
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				tabela.setValueAt(corpos[i][j], i, j);
			}
		}
		double[] cg = new analisa_coordenadas(data, tabela, null).getResultadosCG();
		assertArrayEquals(new double[]{16, 1.5, 4}, cg, 1e-9);
	}
}
