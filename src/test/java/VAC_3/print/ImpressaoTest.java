/*
 * Each test runs one simulation flow, types the project data and goes through the print window. It
 * then builds the report Printable again and renders its pages into an SVG, comparing the drawn
 * texts with the saved temp files. pagina turns a page into a list of texts, and contem looks for
 * a run of consecutive texts in that list. amortecedores and formatar build those runs from file
 * rows and coordinates. Printer dialogs are closed through fechar_dialogo_de_impressao, so the
 * tests run without a printer.
 */
package VAC_3.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.svg.SVGGraphics2D;
import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.FluxoEscolha;
import VAC_3.TesteGui;

/**
 * PRINT: the print window sends each kind of report to the PrinterJob (its dialog is closed
 * here), and the report's own Printable, drawn on a recording Graphics2D, carries the data.
 */
class ImpressaoTest extends TesteGui {

	/**
	 * Project data typed before printing. relatorio expects each value right after its label on
	 * page 0.
	 */
	static final String[] PROJETO = {"ACME", "Bomba 3", "Compressor", "Ana", "01/02/2024"};
	/**
	 * The four report kinds, each built fresh by its Supplier. Tests that loop over them expect
	 * the same behaviour from all four.
	 */
	static final List<Supplier<Printable>> RELATORIOS = List.of(print_mem_calc::new, print_memoria_calculo::new,
			print_memoria_calculo_carga_definida::new, print_memoria_calculo_cg_definido::new);

	@Test
	void relatorioDoCalculoDoCG() throws Exception {
		Window am = FluxoCG.tabelaCalculada(this);
		clicar(botao(am, "isol_button"));
		Window iso = janela("Cálculo da isolação de vibração");
		JTextField hz = campo(iso, 0), rpm = campo(iso, 1);
		edt(() -> { hz.setText("25"); rpm.setText("1500"); });
		clicar(botao(iso, "Ok_tabela"));
		clicar(botao(janela("Cálculo da isolação de vibração"), "save"), 0);
		Window vac = janela("VAC");
		// Before the project data are confirmed, PRINT refuses with a message.
		assertEquals(List.of("Execute uma simulação e preencha os dados do projeto antes de imprimir!"), clicar(botao(vac, "PRINT"), 0));

		List<String> t = imprimir(vac, "Cálculo do CG", print_mem_calc::new);
		Object[] cg = FluxoCG.ler(pasta, "cg.vtemp", 3);
		for (int i = 0; i < 4; i++) {
			// Each row starts with its number, 1 to 4, followed by the body fields.
			contem(t, i + 1, FluxoCG.CORPOS[i]);
		}
		// cg.vtemp keeps the CG at [1][8], and the report shows it with one decimal.
		contem(t, formatar((double[]) ((Object[]) cg[1])[8]));
		// In the CG flow the model is column 3 of each saved row. The defined-loads flow uses
		// column 4 and shifts the load and deflection columns by one.
		amortecedores(t, (Object[][]) cg[2], 3, 1, 2, 4, 5, 7);
		Object[][] isol = (Object[][]) ((Object[][]) FluxoCG.ler(pasta, "isol.vtemp", 1)[0])[0][0];
		// The isolation row is number 1, with 25 Hz and 1500 rpm in "0.0" format, followed by the
		// result saved at column 3.
		contem(t, 1, new Object[]{new DecimalFormat("0.0").format(25), new DecimalFormat("0.0").format(1500), isol[0][3]});
	}

	@Test
	void relatorioDasCargasDefinidas() throws Exception {
		Window vac = FluxoEscolha.principal();
		FluxoEscolha.cargas(this, vac);
		List<String> t = imprimir(vac, "Cargas definidas", print_memoria_calculo_carga_definida::new);
		Object[] c = FluxoCG.ler(pasta, "cargas_def.vtemp", 3);
		for (int i = 0; i < 4; i++) {
			contem(t, i + 1, ((Object[][]) c[1])[i]);
		}
		contem(t, formatar((double[]) ((Object[]) c[0])[3]));
		amortecedores(t, (Object[][]) c[2], 4, 1, 2, 5, 6, 7);
	}

	@Test
	void relatorioDoCGDefinido() throws Exception {
		Window vac = FluxoEscolha.principal();
		FluxoEscolha.manual(this, vac);
		List<String> t = imprimir(vac, "CG definido", print_memoria_calculo_cg_definido::new);
		Object[] m = FluxoCG.ler(pasta, "manual.vtemp", 3);
		contem(t, formatar((double[]) ((Object[]) m[0])[0]));
		amortecedores(t, (Object[][]) m[2], 3, 1, 2, 4, 5, 7);
	}

	@Test
	void relatorioDoCGComDezoitoCorposEDezoitoAmortecedoresTemDuasPaginas() throws Exception {
		// 18 bodies sit on a 6×3 grid with x = 200·(i % 6) and y = 300·(i / 6); for example, i = 7
		// gives (200, 300). The dampers are placed at the same spots.
		String[][] corpos = new String[18][], am = new String[18][];
		for (int i = 0; i < 18; i++) {
			corpos[i] = new String[]{"C" + (i + 1), "" + 200 * (i % 6), "" + 300 * (i / 6), "100"};
			am[i] = new String[]{"" + 200 * (i % 6), "" + 300 * (i / 6), "MA-3: mola 80-180 kgf"};
		}
		FluxoCG.interface_CG(this, "Tabela", "Manual", 18);
		Window c = janela("Coordenadas dos corpos");
		preencher(tabela(c), corpos, 0);
		clicar(botao(c, "Avançar"));
		FluxoCG.familia(this, 18, 0);
		Window w = janela("Escolha dos amortecedores");
		preencher(tabela(w), am, 1);
		clicar(botao(w, "Calcular cargas"));
		// With this many rows the report needs two pages: page 1 must exist, and page 2 must
		// return NO_SUCH_PAGE, which pagina turns into null.
		Printable rel = relatorio(janela("VAC"), "Cálculo do CG", print_mem_calc::new);
		List<String> t = new ArrayList<>(pagina(rel, 0));
		List<String> p2 = pagina(rel, 1);
		assertNotNull(p2, "no page 2");
		assertNull(pagina(rel, 2));
		t.addAll(p2);
		for (int i = 0; i < 18; i++) {
			contem(t, i + 1, corpos[i]);
		}
		// The damper rows are looked for only on the second page (index 1).
		amortecedores(p2, (Object[][]) FluxoCG.ler(pasta, "cg.vtemp", 3)[2], 3, 1, 2, 4, 5, 7);
	}

	@Test
	void relatoriosSemDadosDoProjetoSaoDesenhados() throws Exception {
		FluxoEscolha.fechar(FluxoCG.tabelaCalculada(this));
		Window vac = janela("VAC");
		FluxoEscolha.fechar(FluxoEscolha.cargas(this, vac));
		FluxoEscolha.fechar(FluxoEscolha.manual(this, vac));
		for (Supplier<Printable> r : RELATORIOS) {
			AtomicReference<Printable> rel = new AtomicReference<>();
			// Building each report opens the printer dialog, so it is built through the helper
			// that closes that dialog.
			fechar_dialogo_de_impressao(() -> rel.set(r.get()));
			List<String> t = pagina(rel.get(), 0);
			// No project data were confirmed, so the header labels are absent while the table
			// heading is still drawn.
			assertFalse(t.contains("Cliente:"));
			contem(t, "Nº", "Tipo");
		}
	}

	@Test
	void relatoriosSemSimulacaoMostramOErro() {
		for (Supplier<Printable> r : RELATORIOS) {
			// With no simulation run, each report must show a file-not-found error and no printer
			// dialog.
			erro(r::get);
		}
	}

	@Test
	void semStateVacAImpressaoMostraOErro() throws Exception {
		Files.delete(pasta.resolve("state.vac"));
		erro(() -> new interface_print(new JFrame()));
		assertFalse(aberta("Imprimir memória de cálculo"));
		for (Supplier<Printable> r : RELATORIOS) {
			erro(r::get);
		}
	}

	/** The action shows a file's error and then no other dialog (no printer dialog). */
	void erro(Runnable acao) {
		List<String> m = responder(acao, 0);
		// Only the first message is checked, and it must begin with the exception's class name.
		assertTrue(m.get(0).startsWith("java.io.FileNotFoundException"), m.toString());
		// Any JDialog still showing at this point would be a printer dialog, which must not open.
		assertFalse(edt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing())));
	}

	/** DADOS_PROJETO, then PRINT → the kind's radio → Imprimir: returns the texts of the report's first page. */
	List<String> imprimir(Window vac, String tipo, Supplier<Printable> relatorio) throws Exception {
		return pagina(relatorio(vac, tipo, relatorio), 0);
	}

	/** As imprimir, returning the report built once more after the print window, its project data checked on page 0. */
	Printable relatorio(Window vac, String tipo, Supplier<Printable> relatorio) throws Exception {
		clicar(botao(vac, "DADOS_PROJETO"));
		Window d = janela("Dados do projeto");
		escrever(d, PROJETO);
		clicar(botao(d, "Confirmar"), 0);
		clicar(botao(vac, "PRINT"));
		Window p = janela("Imprimir memória de cálculo");
		AbstractButton r = botao(p, tipo);
		edt(() -> r.setSelected(true));
		// Clicking next opens the print job's dialog, which the helper closes. The print window
		// then closes as well.
		fechar_dialogo_de_impressao(botao(p, "next")::doClick);
		assertFalse(aberta("Imprimir memória de cálculo"));

		AtomicReference<Printable> rel = new AtomicReference<>();
		// The report is built a second time, on its own, for the text checks. Its page 0 must show
		// each label followed by its value.
		fechar_dialogo_de_impressao(() -> rel.set(relatorio.get()));
		contem(pagina(rel.get(), 0), "Cliente:", PROJETO[0], "Projeto:", PROJETO[1], "Equipamento:", PROJETO[2], "Responsável:", PROJETO[3], "Data:", PROJETO[4]);
		return rel.get();
	}

	/** The texts drawn on page n of the report, each checked to end above y = 700; null past its last page. */
	static List<String> pagina(Printable rel, int n) throws Exception {
		// Draws on a 600×800 canvas, with the default PageFormat setting the layout.
		SVGGraphics2D g = new SVGGraphics2D(600, 800);
		if (rel.print(g, new PageFormat(), n) == Printable.NO_SUCH_PAGE) {
			return null;
		}
		List<String> t = new ArrayList<>();
		// Matches each SVG text element, capturing its y coordinate and its content.
		Matcher m = Pattern.compile("<text[^>]*y='([^']*)'[^>]*>([^<]*)</text>").matcher(g.getSVGElement());
		while (m.find()) {
			// Any text at y 700 or more fails the test as drawn past the page.
			assertTrue(Double.parseDouble(m.group(1)) < 700, m.group(2) + " at y " + m.group(1) + ", past the page");
			// &amp; is turned back into & so that names containing ampersands compare as typed.
			t.add(m.group(2).replace("&amp;", "&").trim());
		}
		return t;
	}

	/** The damper rows of the report: Nº, model (before ":"), X, Y, deflection, load, state (columns given). */
	static void amortecedores(List<String> t, Object[][] am, int... col) {
		for (int i = 0; i < am.length; i++) {
			Object[] linha = new Object[6];
			for (int j = 0; j < 6; j++) {
				linha[j] = am[i][col[j]];
			}
			// Only the model code before the colon is printed, so "MA-2: mola 40-110 kgf" becomes
			// "MA-2".
			linha[0] = ((String) linha[0]).split(":")[0];
			contem(t, i + 1, linha);
		}
	}

	static String[] formatar(double[] v) {
		DecimalFormat f = new DecimalFormat("0.0");
		// Only the first three values are formatted, each with one decimal in the default locale:
		// 400 becomes "400.0", or "400,0" where the locale uses a decimal comma.
		return new String[]{f.format(v[0]), f.format(v[1]), f.format(v[2])};
	}

	static void contem(List<String> t, int n, Object[] linha) {
		// Puts the row number first, so the run searched for is the number followed by the fields,
		// all as trimmed strings.
		List<Object> l = new ArrayList<>(List.of(n));
		l.addAll(List.of(linha));
		contem(t, l.stream().map(o -> String.valueOf(o).trim()).toArray(String[]::new));
	}

	static void contem(List<String> t, String... seq) {
		// indexOfSubList requires the texts to appear as one consecutive run in drawing order, not
		// scattered across the page.
		assertTrue(Collections.indexOfSubList(t, List.of(seq)) >= 0, List.of(seq) + " not in the report " + t);
	}

	/**
	 * Runs the action on the event thread and closes the modal dialog the PrinterJob opens: the
	 * print dialog, or Java's "No print service found." where the machine has no printer.
	 */
	static void fechar_dialogo_de_impressao(Runnable acao) {
		// invokeLater lets the action block on the modal dialog while this thread finds that
		// dialog and disposes of it.
		SwingUtilities.invokeLater(acao);
		Window d = dialogo_modal();
		assertNotNull(d, "no printer dialog");
		edt(d::dispose);
		// An empty task on the event thread waits until everything the action did after the dialog
		// closed has run.
		edt(() -> { });
	}
}
