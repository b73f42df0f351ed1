/*
 * Runs the table entry of the CG calculation through its windows. It checks the loads saved to
 * cg.vtemp, how the damper table is rebuilt from that file, and what Voltar keeps. It also checks
 * the errors shown when state.vac or data_principal.vac is missing, each test working in the
 * temporary folder that TesteGui fills with those two files.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.FluxoEscolha;
import VAC_3.TesteGui;

class CalculoCGTest extends TesteGui {

	static double num(Object o) {
		// Saved cells are strings that may use a decimal comma, so "17,3" parses as 17.3.
		return Double.parseDouble(((String) o).trim().replace(",", "."));
	}

	@Test
	void tabelaManualDaCargasQueSomamAMassaTotal() throws Exception {
		JTable t = tabela(FluxoCG.tabelaCalculada(this));
		Object[] cg = FluxoCG.ler(pasta, "cg.vtemp", 3);
		assertArrayEquals(new double[]{400, 550, 300}, (double[]) ((Object[]) cg[1])[8], 1e-9);
		Object[][] am = (Object[][]) cg[2];
		// The expected loads follow the CG at x = 550, 50 mm right of the mounts' centre, with y =
		// 300 centred. So the two left mounts carry 90 and the two right ones 110, and
		// 90+110+110+90 = 400 matches the total mass.
		double[] cargas = {90, 110, 110, 90}, deflexoes = {17.3, 21.2, 21.2, 17.3};
		double soma = 0;
		for (int i = 0; i < 4; i++) {
			// Columns 3 to 7 of the shown table must equal the saved rows cell for cell.
			for (int j = 3; j < 8; j++) {
				assertEquals(am[i][j], t.getValueAt(i, j));
			}
			assertEquals(cargas[i], num(am[i][5]), 1e-9);
			assertEquals(deflexoes[i], num(am[i][4]), 1e-9);
			assertEquals("Normal", am[i][7]);
			soma += num(am[i][5]);
		}
		assertEquals(400, soma, 1e-9);
	}

	/** CALCULO_CG with table entry, the given choice mode and 4 bodies: the body table filled with CORPOS. */
	private Window corpos(String modo) {
		FluxoCG.interface_CG(this, "Tabela", modo, 4);
		Window corpos = janela("Coordenadas dos corpos");
		preencher(tabela(corpos), FluxoCG.CORPOS, 0);
		return corpos;
	}

	@Test
	void semDataPrincipalAoAvancarDaFamiliaMostraOErroEVoltaAJanelaPrincipal() throws Exception {
		Window corpos = corpos("Manual");
		clicar(botao(corpos, "Avançar"));
		Window fam = janela("Famílias de amortecedores");
		// The file is removed only after the family window is open, so the failure hits that
		// window's Avançar. Exactly one message pane is expected, answered with option 0.
		Files.delete(pasta.resolve("data_principal.vac"));
		JTextField n = campo(fam, 0);
		JRadioButton f0 = edt(() -> todos(fam, JRadioButton.class).get(0));
		edt(() -> {
			n.setText("4");
			f0.setSelected(true);
		});
		assertEquals(List.of("Não foi possível encontrar o arquivo data_principal!"), clicar(botao(fam, "Avançar"), 0));
		Window vac = janela("VAC");
		assertTrue(edt(vac::isEnabled));
		// aberta looks only at frames, so this asserts that no damper-table frame is left showing.
		assertFalse(aberta("Escolha dos amortecedores"));
	}

	@Test
	void tabelaAutomaticaReabertaSoDoArquivoTemTextosFamiliaEModelosSalvos() throws Exception {
		Window corpos = corpos("Automática");
		clicar(botao(corpos, "Avançar"));
		FluxoCG.familia(this, 4, 2);
		Window am = janela("Escolha dos amortecedores");
		preencher(tabela(am), new String[][]{{"0", "0"}, {"1000", "0"}, {"1000", "600"}, {"0", "600"}}, 1);
		clicar(botao(am, "Executar escolha"));
		Window calculada = janela("Escolha dos amortecedores");
		Object[][] salvo = (Object[][]) FluxoCG.ler(pasta, "cg.vtemp", 3)[2];
		Window vac = janela("VAC");
		// With the computed window disposed, choose_amortecedor_am_auto must rebuild the table
		// from the saved file alone. Family 2 gives models starting with "CE-".
		edt(calculada::dispose);
		responder(() -> new choose_amortecedor_am_auto((JFrame) vac), 0);
		JTable t = tabela(janela("Escolha dos amortecedores"));
		for (int i = 0; i < 4; i++) {
			assertTrue(((String) salvo[i][3]).startsWith("CE-"));
			assertEquals(salvo[i][3], t.getValueAt(i, 3));
		}
	}

	@Test
	void voltarAntesDeAvancarGuardaATabelaDosCorpos() {
		Window corpos = corpos("Manual");
		clicar(botao(corpos, "Voltar"));
		// After Voltar, Avançar opens one dialog answered with option 0, and the reopened table
		// must still hold the strings typed before.
		clicar(botao(janela("Cálculo do centro de gravidade"), "Avançar"), 0);
		JTable t = tabela(janela("Coordenadas dos corpos"));
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				assertEquals(FluxoCG.CORPOS[i][j], t.getValueAt(i, j));
			}
		}
	}

	@Test
	void janelaPedidaAbreMesmoComOutraSalvaNoCgVtemp() {
		FluxoCG.interface_CG(this, "Tabela", "Manual", 4);
		janela("Coordenadas dos corpos");
		Window vac = janela("VAC");
		// Opening interface_CG directly with 0 must show the manual choice window even though
		// cg.vtemp now holds the body table; janela fails after 20 s if it never appears.
		edt(() -> new interface_CG((JFrame) vac, 0));
		janela("Escolha manual dos amortecedores");
	}

	@Test
	void tabelaSalvaAindaAbrePorShowDepoisDeRecomecarOCalculo() {
		FluxoEscolha.fechar(FluxoCG.tabelaCalculada(this));
		Window vac = janela("VAC");
		clicar(botao(vac, "CALCULO_CG"));
		Window w = janela("Cálculo do centro de gravidade");
		AbstractButton tab = botao(w, "Tabela"), manual = botao(w, "Manual");
		JTextField n = campo(w, 0);
		edt(() -> {
			tab.setSelected(true);
			manual.setSelected(true);
			n.setText("4");
		});
		clicar(botao(w, "Avançar"), 0);
		FluxoEscolha.fechar(janela("Coordenadas dos corpos"));
		// The first run's damper table is expected to survive the restarted calculation, which was
		// closed before reaching its own table, and to reopen through SHOW.
		clicar(botao(vac, "SHOW"));
		Window r = janela("Exibir resultados");
		JRadioButton cg = edt(() -> todos(r, JRadioButton.class).get(0));
		edt(() -> cg.setSelected(true));
		clicar(botao(r, "Avançar"));
		JTable t = tabela(janela("Escolha dos amortecedores"));
		assertEquals("MA-3: mola 80-180 kgf", edt(() -> t.getValueAt(0, 3)));
	}

	@Test
	void semStateVacOCalculoMostraOErro() throws Exception {
		Window corpos = corpos("Manual");
		Files.delete(pasta.resolve("state.vac"));
		// Two dialogs are expected, each naming state.vac, before control returns with the main
		// window enabled.
		List<String> msg = clicar(botao(corpos, "Avançar"), 0, 0);
		assertTrue(msg.get(0).contains("state.vac"), msg.toString());
		assertTrue(msg.get(1).contains("state.vac"), msg.toString());
		assertTrue(edt(janela("VAC")::isEnabled));
	}
}
