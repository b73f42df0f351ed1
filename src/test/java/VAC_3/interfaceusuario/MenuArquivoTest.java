/*
 * Checks the File menu of the main window: saving with nothing to save, new simulation and exit
 * asking to save, saving and reopening a project with its damper table, and a bad project file
 * being refused while the temp files stay. simulacao_nao_salva sets up the unsaved project data
 * that several tests start from. vac is set either by that method or by the test itself.
 */
package VAC_3.interfaceusuario;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class MenuArquivoTest extends TesteGui {

	private Window vac;

	/** Main window with project data typed in and not saved: data_aux.vtemp exists with [0] = 0. */
	private void simulacao_nao_salva() {
		edt(() -> new mainWin());
		vac = janela("VAC");
		clicar(botao(vac, "DADOS_PROJETO"));
		clicar(botao(janela("Dados do projeto"), "Confirmar"), 0);
		assertTrue(Files.exists(pasta.resolve("data_aux.vtemp")));
	}

	@Test
	void salvarSemDadosAvisa() {
		edt(() -> new mainWin());
		assertEquals(List.of("Não há dados para salvar!"), clicar(botao(janela("VAC"), "SALVAR"), 0));
	}

	@Test
	void novaSimulacaoPerguntaEApagaOsTemporarios() {
		simulacao_nao_salva();
		// Answer 1 is given. The temp file is then deleted and the main window stays open.
		assertEquals(List.of("Deseja salvar os dados da simulação?"), clicar(botao(vac, "NOVA_SIM"), 1));
		assertFalse(Files.exists(pasta.resolve("data_aux.vtemp")));
		assertTrue(aberta("VAC"));
	}

	/** "Cancel" keeps the program running: the other answers end it with System.exit. */
	@Test
	void sairEFecharPerguntamPorSalvar() {
		simulacao_nao_salva();
		String pergunta = "Deseja salvar os dados antes de sair?";
		assertEquals(List.of(pergunta), clicar(botao(vac, "SAIR"), 2));
		// The window-closing event asks the same question as SAIR. Answer 2 leaves both the window
		// and data_aux.vtemp in place.
		assertEquals(List.of(pergunta), responder(() -> vac.dispatchEvent(new WindowEvent(vac, WindowEvent.WINDOW_CLOSING)), 2));
		assertTrue(aberta("VAC"));
		assertTrue(Files.exists(pasta.resolve("data_aux.vtemp")));
	}

	@Test
	void salvarNovaEAbrirDevolvemATabela() throws Exception {
		Window am = FluxoCG.tabelaCalculada(this);
		Object[][] antes = valores(tabela(am));
		vac = janela("VAC");
		// Saved under the name "proj", the project appears on disk as proj.vac.
		clicar(botao(vac, "SALVAR"), "proj");
		assertTrue(Files.exists(pasta.resolve("proj.vac")));
		edt(am::dispose);
		clicar(botao(vac, "NOVA_SIM"));
		// NOVA_SIM must remove cg.vtemp, so the table seen later can only come from proj.vac.
		assertFalse(Files.exists(pasta.resolve("cg.vtemp")));
		clicar(botao(vac, "ABRIR"), "proj.vac");
		// The frame title shows the name of the opened file.
		assertEquals("proj.vac", edt(((Frame) vac)::getTitle));
		clicar(botao(vac, "SHOW"));
		Window show = janela("Exibir resultados");
		AbstractButton cg = botao(show, "Cálculo do CG");
		edt(() -> cg.setSelected(true));
		clicar(botao(show, "next"));
		assertArrayEquals(antes, valores(tabela(janela("Escolha dos amortecedores"))));
	}

	/** A project file of three slots is refused and the working temp files stay as they were. */
	@Test
	void abrirArquivoInvalidoGuardaOsTemporarios() throws Exception {
		simulacao_nao_salva();
		try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(pasta.resolve("ruim.vac").toFile()))) {
			// An array of three objects is written, so the file can be read but is refused as
			// invalid.
			os.writeObject(new Object[3]);
		}
		assertEquals(List.of("Arquivo inválido!"), clicar(botao(vac, "ABRIR"), "ruim.vac", 0));
		assertEquals("VAC", edt(((Frame) vac)::getTitle));
		// Slot [0] of data_aux.vtemp still holds 0, the unsaved mark that simulacao_nao_salva set.
		assertEquals(0, ((Object[]) FluxoCG.ler(pasta, "data_aux.vtemp", 1)[0])[0]);
	}

	private static Object[][] valores(JTable t) {
		return edt(() -> {
			// Copies every cell on the event thread so tables can still be compared after their
			// windows close.
			Object[][] v = new Object[t.getRowCount()][t.getColumnCount()];
			for (int i = 0; i < v.length; i++)
				for (int j = 0; j < v[i].length; j++)
					v[i][j] = t.getValueAt(i, j);
			return v;
		});
	}
}
