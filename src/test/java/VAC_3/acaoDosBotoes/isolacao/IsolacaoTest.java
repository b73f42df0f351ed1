/*
 * Checks the vibration isolation window opened from the calculated damper table. It covers a row
 * added from a typed frequency, saving that row to isol.vtemp, and the row showing again when the
 * window is reached through the main ISOLACAO button.
 */
package VAC_3.acaoDosBotoes.isolacao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class IsolacaoTest extends TesteGui {

	static final String TITULO = "Cálculo da isolação de vibração";

	/**
	 * Opens the isolation window from the damper table that FluxoCG.tabelaCalculada builds.
	 */
	private Window abrir_isolacao() {
		clicar(botao(FluxoCG.tabelaCalculada(this), "Calcular isolação"));
		return janela(TITULO);
	}

	private static Object[] linha(JTable t, int i) {
		// Reads the first four cells of row i on the event thread.
		return edt(() -> new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3)});
	}

	@Test
	void isolacaoGuardadaEReabertaPeloBotaoIsolacao() throws Exception {
		Window w = abrir_isolacao();
		JTextField hz = campo(w, 0);
		edt(() -> {
			hz.setText("20");
			// The key release after setText lets the window react to the new value as it would to
			// typing.
			hz.dispatchEvent(new KeyEvent(hz, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
		});
		clicar(botao(w, "Adicionar cálculo"));
		w = janela(TITULO);
		Object[] resultado = linha(tabela(w), 0);
		// Cells are trimmed and commas become points before comparing, so "96,2" matches "96.2".
		assertArrayEquals(new String[]{"1", "20.0", "1200.0", "96.2"}, java.util.Arrays.stream(resultado)
				.map(o -> ((String) o).trim().replace(",", ".")).toArray());
		assertEquals(List.of("Dados salvos com sucesso!"), clicar(botao(w, "Guardar dados da simulação"), 0));
		// isol[0][0] holds the saved rows, and row 0 must equal what the table showed.
		Object[][] isol = (Object[][]) FluxoCG.ler(pasta, "isol.vtemp", 1)[0];
		assertArrayEquals(resultado, ((Object[][]) isol[0][0])[0]);
		clicar(botao(w, "Voltar"));
		assertFalse(aberta(TITULO));
		Window am = janela("Escolha dos amortecedores");
		// Closing the damper choice window returns to the main window, from which the isolation
		// window is reopened.
		edt(() -> am.dispatchEvent(new WindowEvent(am, WindowEvent.WINDOW_CLOSING)));
		clicar(botao(janela("VAC"), "ISOLACAO"));
		Window escolha = janela("Cálculo de isolação");
		clicar(botao(escolha, "Cálculo do CG"));
		clicar(botao(escolha, "Avançar"));
		assertArrayEquals(resultado, linha(tabela(janela(TITULO)), 0));
	}

	@Test
	void frequenciaVaziaERecusada() {
		Window w = abrir_isolacao();
		// An empty frequency is refused, so the table keeps only its single row.
		List<String> msg = clicar(botao(w, "Adicionar cálculo"), 0, 0);
		assertEquals("Frequência inválida!", msg.get(0));
		assertEquals(1, tabela(janela(TITULO)).getRowCount());
	}
}
