/*
 * Checks the SHOW window. With no simulation it only warns. After the CG, defined-loads, manual
 * and automatic flows, each saved result reopens in the damper table with its own loads and
 * models.
 */
package VAC_3.interfaceusuario;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.util.List;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class ExibirResultadoSimulacaoTest extends TesteGui {

	@Test
	void semSimulacaoAvisaQueNenhumaFoiExecutada() {
		assertEquals(List.of("Nenhuma simulação foi executada!"), clicar(botao(principal(), "SHOW"), 0));
		assertFalse(aberta("Exibir resultados"));
	}

	@Test
	void cadaResultadoSalvoReabreNaSuaTabela() {
		// Each flow runs and its table is closed, so all four results are saved before SHOW is
		// opened.
		fechar(FluxoCG.tabelaCalculada(this));
		Window vac = janela("VAC");
		fechar(cargas(this, vac));
		fechar(manual(this, vac));
		fechar(auto(this, vac, 1));

		clicar(botao(vac, "SHOW"));
		Window show = janela("Exibir resultados");
		Window w = reabrir(show, "Cálculo do CG");
		// The CG result shows loads of 90 and 110 at column 5, unlike the 80 and 120 of the other
		// flows.
		assertArrayEquals(new String[]{"90.0", "110.0", "110.0", "90.0"}, coluna(w, 5));
		fechar(w);

		w = reabrir(show, "Cargas definidas");
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 6));
		// Executar escolha in the reopened defined-loads table must rebuild the damper choice with
		// the same loads and states.
		clicar(botao(w, "Executar escolha"));
		w = janela(TABELA);
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 6));
		assertArrayEquals(new String[]{"Normal", "Normal", "Normal", "Normal"}, coluna(w, 7));
		fechar(w);

		w = reabrir(show, "CG definido");
		assertArrayEquals(new String[]{"MA-2: mola 40-110 kgf", "MA-3: mola 80-180 kgf", "MA-3: mola 80-180 kgf", "MA-2: mola 40-110 kgf"}, coluna(w, 3));
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 5));
	}

	/** Picks a kind in the SHOW window (shown again when the reopened table closes), "Avançar". */
	private Window reabrir(Window show, String tipo) {
		clicar(botao(show, tipo));
		clicar(botao(show, "Avançar"));
		return janela(TABELA);
	}
}
