/*
 * Drives the point-by-point body entry of the CG calculation through its windows. One test runs it
 * to an automatic damper choice and checks both the table and the saved cg.vtemp. The other checks
 * that going back from the first body keeps a body already accepted.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class CalculoCGPontoAPontoTest extends TesteGui {

	@Test
	void pontoAPontoComEscolhaAutomatica() throws Exception {
		FluxoCG.interface_CG(this, "Ponto a ponto", "Automática", 4);
		Window w = janela("Coordenadas dos corpos (ponto a ponto)");
		for (String[] c : FluxoCG.CORPOS) {
			// Fields are found in tree order: mass first, X and Y next, and the name fourth. Each
			// Avançar accepts one body, so four passes fill the four bodies.
			JTextField massa = campo(w, 0), x = campo(w, 1), y = campo(w, 2), nome = campo(w, 3);
			edt(() -> {
				nome.setText(c[0]);
				x.setText(c[1]);
				y.setText(c[2]);
				massa.setText(c[3]);
			});
			clicar(botao(w, "Avançar"));
		}
		FluxoCG.familia(this, 4, 0);
		Window am = janela("Escolha dos amortecedores");
		String[][] xy = new String[4][2];
		for (int i = 0; i < 4; i++) {
			xy[i] = new String[]{FluxoCG.AMORTECEDORES[i][0], FluxoCG.AMORTECEDORES[i][1]};
		}
		preencher(tabela(am), xy, 1);
		clicar(botao(am, "Executar escolha"));
		JTable t = tabela(janela("Escolha dos amortecedores"));
		Object[] cg = FluxoCG.ler(pasta, "cg.vtemp", 3);
		// Element 8 of cg.vtemp's second object holds {mass, X, Y}. Four 100 kg bodies give 400
		// kg, X = (200+800+200+1000)/4 = 550 and Y = (100+100+500+500)/4 = 300.
		assertArrayEquals(new double[]{400, 550, 300}, (double[]) ((Object[]) cg[1])[8], 1e-9);
		Object[][] dados = (Object[][]) cg[2];
		String[] modelos = {"MA-2: mola 40-110 kgf", "MA-3: mola 80-180 kgf", "MA-3: mola 80-180 kgf", "MA-2: mola 40-110 kgf"};
		double[] cargas = {90, 110, 110, 90};
		for (int i = 0; i < 4; i++) {
			assertEquals(modelos[i], t.getValueAt(i, 3));
			assertEquals(modelos[i], dados[i][3]);
			assertEquals(cargas[i], CalculoCGTest.num(dados[i][5]), 1e-9);
			assertEquals("Normal", dados[i][7]);
		}
	}

	@Test
	void voltarDoPrimeiroCorpoGuardaOsCorposJaAceitos() {
		FluxoCG.interface_CG(this, "Ponto a ponto", "Manual", 4);
		Window w = janela("Coordenadas dos corpos (ponto a ponto)");
		JTextField massa = campo(w, 0), x = campo(w, 1), y = campo(w, 2), nome = campo(w, 3);
		edt(() -> {
			nome.setText("A");
			x.setText("200");
			y.setText("100");
			massa.setText("100");
		});
		clicar(botao(w, "Avançar"));
		// Two Voltar clicks lead from the second body screen back to the CG window, whose Avançar
		// opens one dialog, answered with option 0.
		clicar(botao(w, "Voltar"));
		clicar(botao(w, "Voltar"));
		clicar(botao(janela("Cálculo do centro de gravidade"), "Avançar"), 0);
		Window w2 = janela("Coordenadas dos corpos (ponto a ponto)");
		// The numbers come back formatted as doubles, so the typed "200" reads "200.0".
		assertArrayEquals(new String[]{"100.0", "200.0", "100.0", "A"},
				edt(() -> todos(w2, JTextField.class).stream().limit(4).map(JTextField::getText).toArray()));
	}
}
