/*
 * Drives the body-coordinate table window through the helpers inherited from TesteGui, checking
 * row deletion, copy, clearing, letter filtering in a coordinate cell and pasting. The steps must
 * run in this order, because the block copied with Ctrl+C from the first table sits on the
 * clipboard and is pasted later into a different three-row table reached through Voltar. Expected
 * values follow from FluxoCG.CORPOS after row B is removed.
 */
package VAC_3.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.TesteGui;

class EdicaoTabelaTest extends TesteGui {

	@Test
	void linhasCopiarColarECampoDeCoordenadaSemLetras() {
		FluxoCG.interface_CG(this, "Tabela", "Manual", 4);
		Window w = janela("Coordenadas dos corpos");
		preencher(tabela(w), FluxoCG.CORPOS, 0);
		clicar(botao(w, "Adicionar linha"));
		clicar(botao(w, "Apagar linha específica"));
		Window apagar = janela("Apagar linha");
		JTextField linha = campo(apagar, 0);
		edt(() -> linha.setText("9"));
		// After "Adicionar linha" the table has five rows, so 9 is out of range and the returned
		// list holds only the range message.
		assertEquals(List.of("Escolha uma linha entre 1 e 5"), clicar(botao(apagar, "Ok"), 0));
		edt(() -> linha.setText("2"));
		clicar(botao(apagar, "Ok"));
		// Deleting row 2 removes B, leaving A, C, D and the blank row added above.
		assertArrayEquals(new String[]{"A", "C", "D", ""}, coluna(tabela(w), 0));
		clicar(botao(w, "Apagar última linha"));
		assertArrayEquals(new String[]{"A", "C", "D"}, coluna(tabela(w), 0));
		JTable t1 = tabela(w);
		edt(() -> {
			t1.setRowSelectionInterval(0, 2);
			t1.setColumnSelectionInterval(1, 3);
		});
		// Rows 0–2 and columns 1–3 are selected, so the copy holds the three coordinates of A, C
		// and D.
		tecla(t1, KeyEvent.VK_C);
		clicar(botao(w, "Limpar tabela"));
		// Clearing leaves a single space, not an empty string, in each coordinate cell.
		assertArrayEquals(new String[]{" ", " ", " "}, coluna(tabela(w), 1));

		// Another body table, through Voltar (the saved one not reused): a letter typed in a coordinate is refused, then the block is pasted.
		clicar(botao(w, "Voltar"));
		Window cg = janela("Cálculo do centro de gravidade");
		JTextField npt = campo(cg, 0);
		edt(() -> npt.setText("3"));
		clicar(botao(cg, "Avançar"), 1);
		JTable t2 = tabela(janela("Coordenadas dos corpos"));
		JTextField x = edt(() -> {
			t2.editCellAt(2, 1);
			return (JTextField) t2.getEditorComponent();
		});
		// Each character arrives as a KEY_TYPED event, so the letters are dropped and the cell
		// ends as "12.5".
		for (char c : "1a2.b5".toCharArray()) {
			edt(() -> x.dispatchEvent(new KeyEvent(x, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
		}
		edt(() -> t2.getCellEditor().stopCellEditing());
		assertArrayEquals(new String[]{" ", " ", "12.5"}, coluna(t2, 1));
		edt(() -> t2.changeSelection(0, 1, false, false));
		tecla(t2, KeyEvent.VK_V);
		// Pasting from (0, 1) overwrites the whole 3×3 block, including the 12.5 typed into row 2.
		assertArrayEquals(new String[]{"200", "200", "1000"}, coluna(t2, 1));
		assertArrayEquals(new String[]{"100", "500", "500"}, coluna(t2, 2));
		assertArrayEquals(new String[]{"100", "100", "100"}, coluna(t2, 3));
	}

	/**
	 * Synthesizes a Ctrl+key press on the EDT directly on the table, so the table's own copy and
	 * paste key bindings handle it.
	 */
	private static void tecla(JTable t, int codigo) {
		edt(() -> t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, codigo, KeyEvent.CHAR_UNDEFINED)));
	}

	/**
	 * Each cell is cast to String, so a non-String cell value would throw ClassCastException.
	 */
	private static String[] coluna(JTable t, int j) {
		return edt(() -> {
			String[] c = new String[t.getRowCount()];
			for (int i = 0; i < c.length; i++) {
				c[i] = (String) t.getValueAt(i, j);
			}
			return c;
		});
	}
}
