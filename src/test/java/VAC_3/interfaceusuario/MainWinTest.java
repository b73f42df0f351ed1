/*
 * Checks the start windows. The access key window must refuse a bad key. The language menu must
 * switch every menu text among four languages, as recorded in state.vac. A missing state.vac must
 * produce an error. textos() gathers the menus and the upper-case command items in a fixed order,
 * and the table read by ler_state is indexed by that order.
 */
package VAC_3.interfaceusuario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.TesteGui;
import VAC_3.autenticacao.password_win;

class MainWinTest extends TesteGui {

	@Test
	void chaveInvalidaERecusada() {
		edt(() -> new password_win());
		Window w = janela("Chave de acesso ao software");
		JTextField chave = campo(w, 0);
		edt(() -> chave.setText("z123"));
		List<String> msg = clicar(botao(w, "Ok"), 0);
		assertEquals(List.of("Digite uma chave válida!"), msg);
		assertFalse(aberta("VAC"));
	}

	@Test
	void menuDeIdiomasTrocaOsTextosNosQuatroIdiomas() throws Exception {
		edt(() -> new mainWin());
		Window w = janela("VAC");
		String[] comandos = {"portugues", "ingles", "frances", "espanhol"};
		for (int idioma : new int[]{0, 1, 2, 3, 0}) {
			// The window starts in Portuguese, so the first pass clicks only if the text is not
			// already "Arquivo". The final 0 switches back.
			if (idioma != 0 || !textos(w).get(0).equals("Arquivo")) {
				clicar(botao(w, comandos[idioma]));
			}
			Object[] state = ler_state();
			String[][] idioma_string = (String[][]) state[0];
			// state.vac stores the text table at [0] and the chosen language at [1]. Row i, column
			// idioma gives the i-th menu text.
			assertEquals(idioma, state[1]);
			List<String> textos = textos(w);
			for (int i = 0; i < 6; i++) {
				assertEquals(idioma_string[i][idioma], textos.get(i));
			}
		}
		assertEquals("Arquivo", textos(w).get(0));
	}

	/** state.vac gone: changing the language and starting show the error, and no window is built. */
	@Test
	void semStateVacOErroAparece() throws Exception {
		edt(() -> new mainWin());
		Window w = janela("VAC");
		// With state.vac deleted, the language change shows an error naming the file and leaves
		// the texts unchanged, and a new main window does not open.
		Files.delete(pasta.resolve("state.vac"));
		List<String> msg = clicar(botao(w, "ingles"), 0);
		assertTrue(msg.get(0).contains("state.vac"), msg.toString());
		assertEquals("Arquivo", textos(w).get(0));
		edt(w::dispose);
		msg = responder(() -> new mainWin(), 0);
		assertTrue(msg.get(0).contains("state.vac"), msg.toString());
		assertFalse(aberta("VAC"));
	}

	private List<String> textos(Window w) {
		return edt(() -> {
			List<String> t = new java.util.ArrayList<>();
			for (JMenu m : todos(w, JMenu.class)) {
				t.add(m.getText());
			}
			for (JMenuItem m : todos(w, JMenuItem.class)) {
				// Only items whose action command is upper-case letters and underscores are kept.
				// JMenu items are skipped because the first loop already added them.
				if (!(m instanceof JMenu) && m.getActionCommand().matches("[A-Z_]+")) {
					t.add(m.getText());
				}
			}
			return t;
		});
	}

	private Object[] ler_state() throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pasta.resolve("state.vac").toFile()))) {
			return (Object[]) in.readObject();
		}
	}
}
