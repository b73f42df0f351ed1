/*
 * Drives the manual damper choice with a defined CG. It checks the loads computed for the models
 * typed into the table, what is saved to manual.vtemp, and three refusals: supports on one line,
 * an invalid CG X, and isolation asked for before the loads. linhas() builds the table rows that
 * two tests share, and several tests rebuild the table from the families window through
 * FluxoCG.familia.
 */
package VAC_3.acaoDosBotoes.escolhaManual;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class EscolhaManualTest extends TesteGui {

	@Test
	void calculaCargasDosModelosEscolhidos() throws Exception {
		Window w = manual(this, principal());
		int[] colunas = {4, 5, 7};
		String[][] esperado = {{"26.7", "40.0", "40.0", "26.7"}, {"80.0", "120.0", "120.0", "80.0"},
				{"Normal", "Super carregado", "Super carregado", "Normal"}};
		Object[] salvo = FluxoCG.ler(pasta, "manual.vtemp", 3);
		for (int k = 0; k < 3; k++) {
			assertArrayEquals(esperado[k], coluna(w, colunas[k]));
			for (int i = 0; i < 4; i++) {
				assertEquals(esperado[k][i], ((Object[][]) salvo[2])[i][colunas[k]].toString().replace(',', '.'));
			}
		}
		// The CG is saved as a double[] of three coordinates in slot [0][0].
		assertArrayEquals(new double[]{400, 600, 400}, (double[]) ((Object[]) salvo[0])[0]);
	}

	@Test
	void apoiosNumaLinhaNaoTemSolucao() {
		cg(this, principal(), "ESCO_MANUAL", CG);
		FluxoCG.familia(this, 4, 0);
		Window w = janela(TABELA);
		String m = "MA-2: mola 40-110 kgf";
		// All four supports lie on one line, y = 2x/3 (0,0; 300,200; 900,600; 1200,800), so every
		// load cell must read "Sem solução".
		preencher(tabela(w), new String[][]{{"0", "0", m}, {"300", "200", m}, {"900", "600", m}, {"1200", "800", m}}, 1);
		clicar(botao(w, "Calcular cargas"));
		assertArrayEquals(new String[]{"Sem solução", "Sem solução", "Sem solução", "Sem solução"}, coluna(janela(TABELA), 5));
	}

	@Test
	void xDoCgInvalidoERecusado() {
		// The X value "1-2" does not parse. Answering the message ends the flow before the
		// families window or manual.vtemp exists.
		List<String> msg = cg(this, principal(), "ESCO_MANUAL", new String[]{"400", "1-2", "400"}, 0);
		assertEquals(List.of("Coordenada X do CG inválida!\nImpossível continuar!"), msg);
		assertFalse(aberta("Famílias de amortecedores"));
		assertFalse(pasta.resolve("manual.vtemp").toFile().exists());
	}

	/** Mounts APOIOS, each an "MA-2", as FluxoEscolha.manual types them. */
	private static String[][] linhas() {
		String[][] l = new String[APOIOS.length][];
		for (int i = 0; i < l.length; i++) {
			l[i] = new String[]{APOIOS[i][0], APOIOS[i][1], "MA-2: mola 40-110 kgf"};
		}
		return l;
	}

	@Test
	void semManualVtempATabelaCalculadaESalvaComOCgAtual() throws Exception {
		cg(this, principal(), "ESCO_MANUAL", CG);
		// Even without manual.vtemp, the calculation must save the CG and the damper count, which
		// is 4 here, in slot [1][1].
		Files.delete(pasta.resolve("manual.vtemp"));
		FluxoCG.familia(this, APOIOS.length, 0);
		Window w = janela(TABELA);
		preencher(tabela(w), linhas(), 1);
		clicar(botao(w, "Calcular cargas"));
		Object[] salvo = FluxoCG.ler(pasta, "manual.vtemp", 3);
		assertArrayEquals(new double[]{400, 600, 400}, (double[]) ((Object[]) salvo[0])[0]);
		assertEquals(4, ((Object[]) salvo[1])[1]);
		assertEquals("Normal", ((Object[][]) salvo[2])[0][7]);
	}

	@Test
	void projetoAbertoSemCgDefinidoAvancaAsFamilias() {
		// The CG flow's table is closed, then the project is saved as proj and reopened. Choosing
		// ESCO_MANUAL with a CG must then still reach the families window.
		fechar(FluxoCG.tabelaCalculada(this));
		Window vac = janela("VAC");
		clicar(botao(vac, "SALVAR"), "proj");
		clicar(botao(vac, "ABRIR"), "proj.vac");
		cg(this, vac, "ESCO_MANUAL", CG);
		assertTrue(aberta("Famílias de amortecedores"));
	}

	@Test
	void isolacaoAntesDoCalculoDasCargasPedeAsCargas() {
		cg(this, principal(), "ESCO_MANUAL", CG);
		FluxoCG.familia(this, APOIOS.length, 0);
		JTable t = tabela(janela(TABELA));
		preencher(t, linhas(), 1);
		// A mouse press on the combo editor of column 3 touches the model column without
		// calculating loads, so the isolation button must ask for the loads first.
		edt(() -> {
			JComboBox<?> combo = (JComboBox<?>) ((DefaultCellEditor) t.getColumnModel().getColumn(3).getCellEditor()).getComponent();
			combo.dispatchEvent(new MouseEvent(combo, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
		});
		assertEquals(List.of("Calcule as cargas nos amortecedores antes de calcular a isolação!"),
				clicar(botao(janela(TABELA), "Calcular isolação"), 0));
	}
}
