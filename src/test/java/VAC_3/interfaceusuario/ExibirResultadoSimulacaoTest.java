package VAC_3.interfaceusuario;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.util.List;

import org.junit.jupiter.api.Test;

import VAC_3.TesteGui;

class ExibirResultadoSimulacaoTest extends TesteGui {

	@Test
	void semSimulacaoAvisaQueNenhumaFoiExecutada() {
		assertEquals(List.of("Nenhuma simulação foi executada!"), clicar(botao(principal(), "SHOW"), 0));
		assertFalse(aberta("Exibir resultados"));
	}

	@Test
	void cadaResultadoSalvoReabreNaSuaTabela() {
		Window vac = principal();
		fechar(cargas(this, vac));
		fechar(manual(this, vac));
		fechar(auto(this, vac, 1));

		Window w = reabrir(vac, "Cargas definidas");
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 6));
		clicar(botao(w, "Executar escolha"));
		w = janela(TABELA);
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 6));
		assertArrayEquals(new String[]{"Normal", "Normal", "Normal", "Normal"}, coluna(w, 7));
		fechar(w);

		w = reabrir(vac, "CG definido");
		assertArrayEquals(new String[]{"MA-2: mola 40-110 kgf", "MA-3: mola 80-180 kgf", "MA-3: mola 80-180 kgf", "MA-2: mola 40-110 kgf"}, coluna(w, 3));
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 5));
	}

	private Window reabrir(Window vac, String tipo) {
		clicar(botao(vac, "SHOW"));
		Window show = janela("Exibir resultados");
		clicar(botao(show, tipo));
		clicar(botao(show, "Avançar"));
		return janela(TABELA);
	}
}
