package VAC_3;

import static VAC_3.TesteGui.botao;
import static VAC_3.TesteGui.campo;
import static VAC_3.TesteGui.edt;
import static VAC_3.TesteGui.escrever;
import static VAC_3.TesteGui.janela;
import static VAC_3.TesteGui.preencher;
import static VAC_3.TesteGui.tabela;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JTextField;

import VAC_3.interfaceusuario.mainWin;

/**
 * Drivers of the damper-choice jobs of the main window (ESCO_CARGAS, ESCO_MANUAL, ESCO_AUTO), run
 * through the program's own windows as a user runs them. Each starts from the main window and
 * returns the damper table window with its computed results.
 */
public final class FluxoEscolha {

	/** Load points {name, X, Y, load}: a 1000 x 800 rectangle, heavier on the right. */
	public static final String[][] PONTOS = {{"A", "0", "0", "80"}, {"B", "1000", "0", "120"},
			{"C", "1000", "800", "120"}, {"D", "0", "800", "80"}};
	/** Mounts {X, Y} at the same corners. */
	public static final String[][] APOIOS = {{"0", "0"}, {"1000", "0"}, {"1000", "800"}, {"0", "800"}};
	/** CG typed in ESCO_MANUAL / ESCO_AUTO: 400 kg at (600, 400). */
	public static final String[] CG = {"400", "600", "400"};
	public static final String TABELA = "Escolha dos amortecedores";

	/**
	 * This class only holds static helpers.
	 */
	private FluxoEscolha() {
	}

	/** A new main window (behind the key check, as the tests start). */
	public static Window principal() {
		edt(() -> new mainWin());
		return janela("VAC");
	}

	/**
	 * ESCO_CARGAS up to the family window: number of points, the loads table filled with pontos,
	 * "Avançar" answering its dialogs with respostas. Returns the dialogs' messages.
	 */
	public static List<String> cargasAteFamilia(TesteGui t, Window vac, String[][] pontos, Object... respostas) {
		Window coord = tabelaDeCargas(t, vac, pontos.length);
		// The load table takes name, X, Y and load starting at column 0.
		preencher(tabela(coord), pontos, 0);
		return t.clicar(botao(coord, "Avançar"), respostas);
	}

	/** ESCO_CARGAS with n points: the load table, still empty. */
	public static Window tabelaDeCargas(TesteGui t, Window vac, int n) {
		t.clicar(botao(vac, "ESCO_CARGAS"));
		Window def = janela("Definição do conjunto de cargas");
		texto(campo(def, 0), "" + n);
		t.clicar(botao(def, "Avançar"));
		return janela("Coordenadas das cargas");
	}

	/** The whole ESCO_CARGAS job on PONTOS, one mount per point, family 0, "Executar escolha". */
	public static Window cargas(TesteGui t, Window vac) {
		cargasAteFamilia(t, vac, PONTOS);
		// One mount per load point.
		FluxoCG.familia(t, PONTOS.length, 0);
		t.clicar(botao(janela(TABELA), "Executar escolha"));
		return janela(TABELA);
	}

	/**
	 * ESCO_MANUAL: CG typed in, 4 mounts of family 0 at APOIOS, each an "MA-2", "Calcular cargas".
	 * respostas answer the dialogs the family window's "Avançar" opens (when manual.vtemp already
	 * holds a damper table: "reuse the coordinates?", e.g. 1 = no).
	 */
	public static Window manual(TesteGui t, Window vac, Object... respostas) {
		// CG is the resultant of PONTOS: 2*120*1000/400 = 600 and (120+80)*800/400 = 400. So the
		// three jobs see the same loads.
		cg(t, vac, "ESCO_MANUAL", CG);
		FluxoCG.familia(t, APOIOS.length, 0, respostas);
		Window w = janela(TABELA);
		String[][] linhas = new String[APOIOS.length][];
		for (int i = 0; i < linhas.length; i++) {
			// Each row is X, Y and model, written starting at column 1.
			linhas[i] = new String[]{APOIOS[i][0], APOIOS[i][1], "MA-2: mola 40-110 kgf"};
		}
		preencher(tabela(w), linhas, 1);
		t.clicar(botao(w, "Calcular cargas"));
		return janela(TABELA);
	}

	/** ESCO_AUTO: CG typed in, 4 mounts of family 0 at APOIOS, "Executar escolha"; respostas as in manual. */
	public static Window auto(TesteGui t, Window vac, Object... respostas) {
		cg(t, vac, "ESCO_AUTO", CG);
		FluxoCG.familia(t, APOIOS.length, 0, respostas);
		Window w = janela(TABELA);
		// Only X and Y are filled in; in this mode "Executar escolha" picks the models.
		preencher(tabela(w), APOIOS, 1);
		t.clicar(botao(w, "Executar escolha"));
		return janela(TABELA);
	}

	/** The CG dialog of ESCO_MANUAL / ESCO_AUTO: {mass, xcg, ycg} typed, "Avançar". */
	public static List<String> cg(TesteGui t, Window vac, String botao, String[] cg, Object... respostas) {
		// botao also matches by action command, which is how the main window's buttons are found.
		t.clicar(botao(vac, botao));
		Window def = janela("Definição do conjunto");
		// The first three text fields get mass, xcg and ycg, in that order.
		escrever(def, cg);
		return t.clicar(botao(def, "Avançar"), respostas);
	}

	public static void texto(JTextField f, String s) {
		edt(() -> f.setText(s));
	}

	/** Closes a window as its close box does. */
	public static void fechar(Window w) {
		// WINDOW_CLOSING runs the window's own close handling, which dispose would bypass.
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Column c of the table in w, row by row (a decimal comma read as a point). */
	public static String[] coluna(Window w, int c) {
		javax.swing.JTable tab = tabela(w);
		return edt(() -> {
			String[] col = new String[tab.getRowCount()];
			for (int i = 0; i < col.length; i++) {
				// A decimal comma becomes a point, and a null cell reads as "null".
				col[i] = String.valueOf(tab.getValueAt(i, c)).replace(',', '.');
			}
			return col;
		});
	}
}
