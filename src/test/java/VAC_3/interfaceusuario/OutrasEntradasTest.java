/*
 * Checks that each window with its own main method opens when that method is called on the event
 * thread. The body coordinates, load coordinates and isolation windows are chosen by index. The
 * print window is checked once a damper job and project data exist.
 */
package VAC_3.interfaceusuario;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;
import VAC_3.acaoDosBotoes.calculoCG.coord_corpos_PP;
import VAC_3.acaoDosBotoes.cargasDefinidas.coord_corpos_cargas_definidas;
import VAC_3.acaoDosBotoes.isolacao.calc_isolacao;
import VAC_3.print.interface_print;

/** The windows that have a main of their own open from it. */
class OutrasEntradasTest extends TesteGui {

	@ParameterizedTest
	@CsvSource({"0, Coordenadas dos corpos (ponto a ponto)", "1, Coordenadas das cargas", "2, Cálculo da isolação de vibração"})
	void mainAbreAJanela(int i, String titulo) {
		String[] a = {};
		edt(() -> {
			// The index i from the CSV row picks which main to call, and the expected title comes
			// in the same row.
			if (i == 0) coord_corpos_PP.main(a);
			else if (i == 1) coord_corpos_cargas_definidas.main(a);
			else calc_isolacao.main(a);
		});
		assertTrue(janela(titulo).isShowing());
	}

	/** interface_print opens its window only after a damper job and the project data. */
	@Test
	void mainDaImpressaoAbreAJanela() {
		FluxoCG.tabelaCalculada(this);
		clicar(botao(janela("VAC"), "DADOS_PROJETO"));
		clicar(botao(janela("Dados do projeto"), "Confirmar"), 0);
		edt(() -> interface_print.main(new String[0]));
		assertTrue(janela("Imprimir memória de cálculo").isShowing());
	}
}
