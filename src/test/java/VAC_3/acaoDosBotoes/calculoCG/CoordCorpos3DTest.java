/*
 * Drives the 3D body table window of the CG calculation, checking its computed CG, its refusal of
 * a zero total mass, and its clear button.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import VAC_3.TesteGui;

class CoordCorpos3DTest extends TesteGui {

	@Test
	void corposEmZIgualAZeroDaoOCG() {
		edt(() -> new coord_corpos_3D(new JFrame(), 1));
		Window w = janela("Coordenadas do centro de gravidade dos corpos do conjunto");
		clicar(botao(w, "Adicionar linha"));
		clicar(botao(w, "Adicionar linha"));
		// Two added rows give three to fill. Masses 1, 2 and 3 sum to 6, giving X = 300·2/6 = 100,
		// Y = 600·3/6 = 300 and Z = 0.
		preencher(tabela(w), new String[][]{{"A", "0", "0", "0", "1"}, {"B", "300", "0", "0", "2"}, {"C", "0", "600", "0", "3"}}, 0);
		assertEquals(List.of("Coordenadas do CG do conjunto: \nX [mm]: 100.0\nY [mm]: 300.0\nZ [mm]: 0.0\nMassa total [kg]: 6.0"),
				clicar(botao(w, "Calcular CG do sistema"), 0));
	}

	@Test
	void massaTotalZeroERecusadaMesmoComZ() {
		edt(() -> new coord_corpos_3D(new JFrame(), 1));
		Window w = janela("Coordenadas do centro de gravidade dos corpos do conjunto");
		// A single zero-mass body is refused by the total-mass check even though its Z is nonzero.
		preencher(tabela(w), new String[][]{{"A", "10", "20", "500", "0"}}, 0);
		assertEquals(List.of("Massa total menor ou igual 0!\nImpossível continuar"), clicar(botao(w, "Calcular CG do sistema"), 0));
	}

	@Test
	void limparATabelaNaoAcumulaAcoesNoItemENoVoltar() {
		edt(() -> new coord_corpos_3D(new JFrame(), 1));
		Window w = janela("Coordenadas do centro de gravidade dos corpos do conjunto");
		AbstractButton limpar = botao(w, "Limpar dados da tabela");
		for (int i = 0; i < 3; i++) {
			clicar(limpar);
		}
		AbstractButton voltar = botao(w, "<< Voltar");
		// Three clears must leave exactly one listener on each button, so clearing the table
		// registers no extra listeners.
		assertEquals(1, (int) edt(() -> limpar.getActionListeners().length));
		assertEquals(1, (int) edt(() -> voltar.getActionListeners().length));
	}
}
