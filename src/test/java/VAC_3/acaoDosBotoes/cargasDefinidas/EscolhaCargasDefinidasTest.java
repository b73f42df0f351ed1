/*
 * Drives the defined-loads flow of the damper choice and checks both the table shown and the
 * cargas_def.vtemp file it writes. Each test starts from the main window that principal() returns
 * and walks to the loads table. The checks compare columns read off the window with the rows
 * serialized to the temp file, so the window and the file must stay in step. Other tests cover an
 * invalid point coordinate set to zero, a missing data_principal.vac, going back from the
 * coordinates window, and the 3D view refusing a blank cell.
 */
package VAC_3.acaoDosBotoes.cargasDefinidas;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class EscolhaCargasDefinidasTest extends TesteGui {

	@Test
	void escolheModeloDeflexaoCargaEEstadoPorPonto() throws Exception {
		Window w = cargas(this, principal());
		String[][] esperado = {
				{"MA-2: mola 40-110 kgf", "MA-3: mola 80-180 kgf", "MA-3: mola 80-180 kgf", "MA-2: mola 40-110 kgf"},
				{"26.7", "23.1", "23.1", "26.7"}, {"80.0", "120.0", "120.0", "80.0"},
				{"Normal", "Normal", "Normal", "Normal"}};
		// In the saved file, slot [1] holds the points as typed and slot [2] holds one result row
		// per damper, indexed by row and then by column.
		Object[] salvo = FluxoCG.ler(pasta, "cargas_def.vtemp", 3);
		// Columns 4 to 7 map to rows 0 to 3 of esperado: model, deflection, load and state for
		// each of the four points.
		for (int c = 4; c < 8; c++) {
			assertArrayEquals(esperado[c - 4], coluna(w, c));
			for (int i = 0; i < 4; i++) {
				// The text of a saved value may use a decimal comma, so commas are turned into
				// points before comparing with the window, e.g. "26,7" becomes "26.7".
				assertEquals(esperado[c - 4][i], ((Object[][]) salvo[2])[i][c].toString().replace(',', '.'));
			}
		}
		assertArrayEquals(PONTOS, (Object[][]) salvo[1]);
	}

	@Test
	void coordenadaInvalidaDeUmPontoPodeVirarZero() throws Exception {
		// Point 1 has a letter as its name and an empty X. The flow asks whether to set X to 0,
		// answer 0 accepts, and the file then stores "0" in that cell.
		String[][] pontos = {{"A", "", "0", "80"}, PONTOS[1], PONTOS[2], PONTOS[3]};
		List<String> msg = cargasAteFamilia(this, principal(), pontos, 0);
		assertEquals(List.of("Coordenada X do ponto 1 inválida.\nDefinir como igual a 0?"), msg);
		janela("Famílias de amortecedores");
		assertEquals("0", ((Object[][]) FluxoCG.ler(pasta, "cargas_def.vtemp", 3)[1])[0][1]);
	}

	@Test
	void semDataPrincipalAoAvancarDasCargasMostraOErroEVoltaAJanelaPrincipal() throws Exception {
		Window vac = principal();
		// The file is deleted after the main window is built, so only the step from the loads to
		// the families fails.
		Files.delete(pasta.resolve("data_principal.vac"));
		assertEquals(List.of("Não foi possível encontrar o arquivo data_principal!"), cargasAteFamilia(this, vac, PONTOS, 0));
		// After the error the main window must be enabled again, and the families window must
		// never open.
		assertTrue(edt(vac::isEnabled));
		assertFalse(aberta("Famílias de amortecedores"));
	}

	@Test
	void voltarAntesDeAvancarGuardaAsCargas() {
		Window coord = tabelaDeCargas(this, principal(), 4);
		preencher(tabela(coord), PONTOS, 0);
		clicar(botao(coord, "Voltar"));
		// The reopened coordinates window must show all four columns exactly as they were typed
		// before Voltar.
		clicar(botao(janela("Definição do conjunto de cargas"), "Avançar"), 0);
		Window reaberta = janela("Coordenadas das cargas");
		for (int c = 0; c < 4; c++) {
			assertArrayEquals(new String[]{PONTOS[0][c], PONTOS[1][c], PONTOS[2][c], PONTOS[3][c]}, coluna(reaberta, c));
		}
	}

	@Test
	void voltarDepoisDeAdicionarLinhaAbreUmaSoJanela() {
		Window coord = tabelaDeCargas(this, principal(), 4);
		clicar(botao(coord, "Adicionar linha"));
		clicar(botao(coord, "Voltar"));
		janela("Definição do conjunto de cargas");
		// Counts the showing frames with that title, on the event thread. A count of two would
		// mean Voltar built the window again after a row was added.
		int abertas = edt(() -> {
			int n = 0;
			for (Window j : Window.getWindows()) {
				if (j.isShowing() && j instanceof JFrame && "Definição do conjunto de cargas".equals(((JFrame) j).getTitle())) {
					n++;
				}
			}
			return n;
		});
		assertEquals(1, abertas);
	}

	@Test
	void visualizacao3DComCoordenadaEmBrancoRecusadaNaoFalha() {
		Window w = cargas(this, principal());
		preencher(tabela(w), new String[][]{{""}}, 1);
		AbstractButton ver = botao(w, "visualize");
		// A runtime exception from the click is caught and kept, so the test can assert that none
		// was thrown.
		AtomicReference<RuntimeException> erro = new AtomicReference<>();
		assertEquals(List.of("Coordenada X do ponto 1 inválida.\nDefinir como igual a 0?"), responder(() -> {
			try {
				ver.doClick();
			} catch (RuntimeException e) {
				erro.set(e);
			}
		}, 1));
		assertNull(erro.get());
	}
}
