/*
 * Checks that project data typed and confirmed are written to data_aux.vtemp, as the second object
 * of its array, and that they fill the five fields again when the window reopens.
 */
package VAC_3.interfaceusuario;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;


import org.junit.jupiter.api.Test;

import VAC_3.TesteGui;

class DadosProjetoTest extends TesteGui {

	@Test
	void dadosConfirmadosFicamNoTempEVoltamAoReabrir() throws Exception {
		String[] dados = {"ACME", "Bomba 3", "Compressor", "Ana", "01/02/2024"};
		edt(() -> new mainWin());
		Window vac = janela("VAC");
		clicar(botao(vac, "DADOS_PROJETO"));
		Window w = janela("Dados do projeto");
		escrever(w, dados);
		assertEquals(List.of("Dados salvos com sucesso!"), clicar(botao(w, "Confirmar"), 0));
		// The temp file is read back directly with Java serialization, so this check depends on
		// its layout: a String[] at index 1.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pasta.resolve("data_aux.vtemp").toFile()))) {
			assertArrayEquals(dados, (String[]) ((Object[]) in.readObject())[1]);
		}
		clicar(botao(vac, "DADOS_PROJETO"));
		Window w2 = janela("Dados do projeto");
		for (int i = 0; i < 5; i++) {
			assertEquals(dados[i], campo(w2, i).getText());
		}
	}
}
