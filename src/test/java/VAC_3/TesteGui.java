package VAC_3;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the tests that drive the program's windows: each test runs in a temporary copy of the
 * working folder (the program builds every path from user.dir), and the modal dialogs are
 * answered from another thread.
 */
public abstract class TesteGui {

	/**
	 * Read when the class loads, before any test redirects user.dir.
	 */
	static final String raiz = System.getProperty("user.dir");
	@TempDir
	protected Path pasta;

	@BeforeEach
	void preparar_pasta() throws Exception {
		// Only these two files are copied into the temporary folder.
		for (String f : new String[]{"state.vac", "data_principal.vac"}) {
			Files.copy(Path.of(raiz, f), pasta.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		}
		// The program reads user.dir whenever it builds a path, so it now uses the copy.
		// TabelaModel reads it when a model is constructed.
		System.setProperty("user.dir", pasta.toString());
	}

	@AfterEach
	void fechar_janelas() {
		// Every window is disposed, hidden ones included, so the next test's title lookups cannot
		// find them.
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		// Restored so the next test copies from the real folder.
		System.setProperty("user.dir", raiz);
	}

	public static void edt(Runnable r) {
		edt(() -> { r.run(); return null; });
	}

	public static <T> T edt(Callable<T> c) {
		AtomicReference<T> res = new AtomicReference<>();
		AtomicReference<Throwable> erro = new AtomicReference<>();
		try {
			// invokeAndWait throws when called on the event thread, so these helpers must be
			// called from other threads.
			SwingUtilities.invokeAndWait(() -> {
				try {
					res.set(c.call());
				} catch (Throwable t) {
					// Errors are caught on the event thread and rethrown in the caller's thread.
					erro.set(t);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (erro.get() != null) {
			throw new RuntimeException(erro.get());
		}
		return res.get();
	}

	/** The showing frame or dialog with this title, waited for up to 20 s. */
	public static Window janela(String titulo) {
		// 400 tries of 50 ms each give a 20 s wait.
		for (int t = 0; t < 400; t++) {
			Window w = edt(() -> {
				for (Window j : Window.getWindows()) {
					// Only frames and dialogs have a title; other windows never match.
					String tit = j instanceof Frame ? ((Frame) j).getTitle() : j instanceof JDialog ? ((JDialog) j).getTitle() : null;
					if (j.isShowing() && titulo.equals(tit)) {
						return j;
					}
				}
				return null;
			});
			if (w != null) {
				return w;
			}
			pausa(50);
		}
		fail("no window " + titulo);
		return null;
	}

	public static boolean aberta(String titulo) {
		return edt(() -> {
			for (Window j : Window.getWindows()) {
				// Unlike janela, this checks frames only and does not wait.
				if (j.isShowing() && j instanceof Frame && titulo.equals(((Frame) j).getTitle())) {
					return true;
				}
			}
			return false;
		});
	}

	public static void pausa(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Every component of this class under c, menus included, in tree order. */
	public static <T> List<T> todos(Component c, Class<T> cls) {
		List<T> lista = new ArrayList<>();
		juntar(c, cls, lista);
		return lista;
	}

	private static <T> void juntar(Component c, Class<T> cls, List<T> lista) {
		if (cls.isInstance(c)) {
			lista.add(cls.cast(c));
		}
		// Menu items live in the popup, not among the menu's children, so they are walked
		// separately.
		if (c instanceof JMenu) {
			for (Component m : ((JMenu) c).getMenuComponents()) {
				juntar(m, cls, lista);
			}
		}
		if (c instanceof Container) {
			for (Component f : ((Container) c).getComponents()) {
				juntar(f, cls, lista);
			}
		}
	}

	/** The button or menu item showing this text (or with this action command). */
	public static AbstractButton botao(Component c, String texto) {
		return edt(() -> {
			for (AbstractButton b : todos(c, AbstractButton.class)) {
				// The first match in tree order wins.
				if (texto.equals(b.getText()) || texto.equals(b.getActionCommand())) {
					return b;
				}
			}
			throw new AssertionError("no button " + texto);
		});
	}

	public static JTable tabela(Component c) {
		// Throws if the component holds no table.
		return edt(() -> todos(c, JTable.class).get(0));
	}

	public static JTextField campo(Component c, int i) {
		return edt(() -> todos(c, JTextField.class).get(i));
	}

	/** Types the values into the window's first text fields, in order. */
	public static void escrever(Component c, String... valores) {
		edt(() -> {
			List<JTextField> campos = todos(c, JTextField.class);
			for (int i = 0; i < valores.length; i++) {
				campos.get(i).setText(valores[i]);
			}
		});
	}

	/** Writes a whole block of cells through the table, as the user's edits do. */
	public static void preencher(JTable t, String[][] valores, int col0) {
		edt(() -> {
			for (int i = 0; i < valores.length; i++) {
				for (int j = 0; j < valores[i].length; j++) {
					// JTable.setValueAt does not check isCellEditable, so read-only cells can be
					// written too.
					t.setValueAt(valores[i][j], i, col0 + j);
				}
			}
		});
	}

	/**
	 * Runs the action on the event thread while another thread answers, in order, the modal
	 * dialogs it opens: an Integer is the option chosen in a JOptionPane, a String the file name
	 * chosen in a file chooser (in the test folder). Returns the messages of the option panes.
	 */
	public List<String> responder(Runnable acao, Object... respostas) {
		List<String> mensagens = new ArrayList<>();
		// An array, so the lambda can update the count.
		int[] respondidos = {0};
		Thread t = new Thread(() -> {
			for (Object r : respostas) {
				// Each answer waits up to 20 s for the next modal dialog. If none appears,
				// answering stops and the count check below fails.
				Window d = dialogo_modal();
				if (d == null) {
					return;
				}
				edt(() -> {
					List<JOptionPane> op = todos(d, JOptionPane.class);
					if (!op.isEmpty()) {
						mensagens.add(String.valueOf(op.get(0).getMessage()));
						// Setting the value closes the option pane with that Integer as the chosen
						// option.
						op.get(0).setValue(r);
					} else {
						JFileChooser fc = todos(d, JFileChooser.class).get(0);
						fc.setSelectedFile(new File(pasta.toFile(), (String) r));
						fc.approveSelection();
					}
				});
				// Waits for this dialog to close so it cannot be answered twice.
				while (edt(d::isShowing)) {
					pausa(20);
				}
				respondidos[0]++;
			}
		});
		t.start();
		// invokeLater rather than invokeAndWait, because the action blocks inside its modal
		// dialogs.
		SwingUtilities.invokeLater(acao);
		try {
			// Waits at most 60 s for the answering thread.
			t.join(60000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// An empty event-thread call lets the events the action queued finish before the checks.
		edt(() -> { });
		if (respondidos[0] < respostas.length) {
			fail("expected " + respostas.length + " dialogs, saw " + mensagens);
		}
		return mensagens;
	}

	public List<String> clicar(AbstractButton b, Object... respostas) {
		return responder(b::doClick, respostas);
	}

	/** The showing modal dialog, waited for up to 20 s (null if none). */
	public static Window dialogo_modal() {
		for (int t = 0; t < 400; t++) {
			Window d = edt(() -> {
				for (Window w : Window.getWindows()) {
					// Only modal dialogs are answered; modeless ones are ignored.
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						return w;
					}
				}
				return null;
			});
			if (d != null) {
				return d;
			}
			pausa(50);
		}
		return null;
	}
}
