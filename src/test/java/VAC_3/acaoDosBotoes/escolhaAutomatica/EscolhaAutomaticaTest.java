package VAC_3.acaoDosBotoes.escolhaAutomatica;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class EscolhaAutomaticaTest extends TesteGui {

	@Test
	void escolheOsModelosPeloCgDefinido() throws Exception {
		Window w = auto(this, principal());
		String[] modelos = {"MA-2: mola 40-110 kgf", "MA-3: mola 80-180 kgf", "MA-3: mola 80-180 kgf", "MA-2: mola 40-110 kgf"};
		assertArrayEquals(modelos, coluna(w, 3));
		assertArrayEquals(new String[]{"80.0", "120.0", "120.0", "80.0"}, coluna(w, 5));
		assertArrayEquals(new String[]{"Normal", "Normal", "Normal", "Normal"}, coluna(w, 7));
		Object[] salvo = FluxoCG.ler(pasta, "manual.vtemp", 3);
		assertEquals(1, ((Object[]) salvo[1])[0]);
		for (int i = 0; i < 4; i++) {
			assertEquals(modelos[i], ((Object[][]) salvo[2])[i][3]);
		}
	}
}
