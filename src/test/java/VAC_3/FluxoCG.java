package VAC_3;

import static VAC_3.TesteGui.*;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import VAC_3.interfaceusuario.mainWin;

/** Runs the "Cálculo do CG" flow through its windows, from new mainWin() to the damper table. */
public class FluxoCG {

	/** Four bodies {name, X, Y, mass}: total 400 kg, CG at (550, 300). */
	public static final String[][] CORPOS = {{"A", "200", "100", "100"}, {"B", "800", "100", "100"},
			{"C", "200", "500", "100"}, {"D", "1000", "500", "100"}};
	/** Four mounts {X, Y, model} of family 0 at the corners of 1000 x 600 mm: loads 90, 110, 110, 90 kgf. */
	public static final String[][] AMORTECEDORES = {{"0", "0", "MA-3: mola 80-180 kgf"},
			{"1000", "0", "MA-3: mola 80-180 kgf"}, {"1000", "600", "MA-3: mola 80-180 kgf"},
			{"0", "600", "MA-3: mola 80-180 kgf"}};

	/** Main window → CALCULO_CG → interface_CG: entry ("Tabela"/"Ponto a ponto"), mode ("Manual"/"Automática"), n. */
	public static void interface_CG(TesteGui t, String entrada, String modo, int n) {
		// janela below waits for this window to show.
		edt(() -> new mainWin());
		t.clicar(botao(janela("VAC"), "CALCULO_CG"));
		Window w = janela("Cálculo do centro de gravidade");
		AbstractButton e = botao(w, entrada), m = botao(w, modo);
		// The first text field of this window holds the number of bodies.
		JTextField npt = campo(w, 0);
		// All three settings are made in one event-thread call before Avançar is clicked.
		edt(() -> {
			e.setSelected(true);
			m.setSelected(true);
			npt.setText(String.valueOf(n));
		});
		t.clicar(botao(w, "Avançar"));
	}

	/** Family window: number of mounts and family index, Avançar answering respostas. */
	public static void familia(TesteGui t, int nam, int f, Object... respostas) {
		Window w = janela("Famílias de amortecedores");
		JTextField n = campo(w, 0);
		edt(() -> {
			n.setText(String.valueOf(nam));
			// Radio buttons are counted in tree order, and f picks one of them.
			todos(w, JRadioButton.class).get(f).setSelected(true);
		});
		t.clicar(botao(w, "Avançar"), respostas);
	}

	/** Job 1 up to the damper table with CORPOS and AMORTECEDORES, loads computed: returns the damper window. */
	public static Window tabelaCalculada(TesteGui t) {
		interface_CG(t, "Tabela", "Manual", 4);
		Window corpos = janela("Coordenadas dos corpos");
		// The bodies fill the table from column 0: name, X, Y and mass.
		preencher(tabela(corpos), CORPOS, 0);
		t.clicar(botao(corpos, "Avançar"));
		familia(t, 4, 0);
		Window am = janela("Escolha dos amortecedores");
		// X, Y and model go into columns 1 to 3. The CG is 0.55 of the 1000 mm span, so the loads
		// are 400*0.45*0.5 = 90 at x=0 and 400*0.55*0.5 = 110 at x=1000.
		preencher(tabela(am), AMORTECEDORES, 1);
		t.clicar(botao(am, "Calcular cargas"));
		// The window is looked up again by title because the click may replace it.
		return janela("Escolha dos amortecedores");
	}

	/** The objects of a temp file in the test folder (e.g. "cg.vtemp": bodies, aux, dampers). */
	public static Object[] ler(Path pasta, String arquivo, int n) throws Exception {
		Object[] obj = new Object[n];
		// Objects are read in the order they were written. n larger than the number stored makes
		// readObject throw.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pasta.resolve(arquivo).toFile()))) {
			for (int i = 0; i < n; i++) {
				obj[i] = in.readObject();
			}
		}
		return obj;
	}
}
