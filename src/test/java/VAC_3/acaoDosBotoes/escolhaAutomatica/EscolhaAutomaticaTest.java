/*
 * Checks the automatic choice of damper models from a defined CG. It covers the model, load and
 * state columns of the table, the rows saved to manual.vtemp, and the warning shown when
 * data_principal.vac is missing at the families step.
 */
package VAC_3.acaoDosBotoes.escolhaAutomatica;

import static VAC_3.FluxoEscolha.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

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
		// In the file, slot [1] begins with 1 after this flow, and each row of slot [2] has its
		// model at column 3.
		assertEquals(1, ((Object[]) salvo[1])[0]);
		for (int i = 0; i < 4; i++) {
			assertEquals(modelos[i], ((Object[][]) salvo[2])[i][3]);
		}
	}

	@Test
	void semDataPrincipalAvisaEVoltaAsFamilias() throws Exception {
		cg(this, principal(), "ESCO_AUTO", CG);
		// The file is removed only after the CG step, so the error comes from Avançar in the
		// families window, and that window must stay open.
		Files.delete(pasta.resolve("data_principal.vac"));
		Window fam = janela("Famílias de amortecedores");
		JTextField n = campo(fam, 0);
		JRadioButton f0 = edt(() -> { return todos(fam, JRadioButton.class).get(0); });
		// Four dampers and the first family radio button are set on the event thread before
		// advancing.
		edt(() -> {
			n.setText("4");
			f0.setSelected(true);
		});
		assertEquals(List.of("Não foi possível encontrar o arquivo data_principal!"), clicar(botao(fam, "Avançar"), 0));
		assertTrue(aberta("Famílias de amortecedores"));
	}
}
