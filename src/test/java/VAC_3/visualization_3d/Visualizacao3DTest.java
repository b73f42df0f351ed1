/*
 * Opens each 3D view through the FluxoCG and FluxoEscolha flows and checks that it renders. For
 * that check, desenhou attaches a listener to the window's first GLCanvas and waits for one
 * display call. It records glGetError at that point, stops the animator and asserts the result.
 * One test instead checks that a damper layout without a solution is refused with a message and
 * that no view is opened.
 */
package VAC_3.visualization_3d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLCanvas;

import org.junit.jupiter.api.Test;

import VAC_3.FluxoCG;
import VAC_3.FluxoEscolha;
import VAC_3.TesteGui;

class Visualizacao3DTest extends TesteGui {

	/** Waits until the renderer of the 3D window has drawn a frame with no GL error, then stops the animator. */
	static void desenhou(Window w) throws Exception {
		// Takes the first GLCanvas found in the window; a window without one makes get(0) throw.
		GLCanvas canvas = edt(() -> todos(w, GLCanvas.class).get(0));
		CountDownLatch quadro = new CountDownLatch(1);
		// A one-element array lets the anonymous listener write the result; -1 stays only if
		// display never runs.
		int[] erro = {-1};
		canvas.addGLEventListener(new GLEventListener() {
			public void init(GLAutoDrawable d) { }
			public void reshape(GLAutoDrawable d, int x, int y, int l, int a) { }
			public void dispose(GLAutoDrawable d) { }
			public void display(GLAutoDrawable d) {
				// glGetError returns the error flag left by earlier GL calls, so a nonzero value
				// exposes drawing errors made before this listener ran.
				erro[0] = d.getGL().glGetError();
				quadro.countDown();
			}
		});
		boolean desenhado = quadro.await(20, TimeUnit.SECONDS);
		// The animator is stopped before asserting, so a failed assertion does not leave it
		// running.
		canvas.getAnimator().stop();
		assertTrue(desenhado);
		assertEquals(GL.GL_NO_ERROR, erro[0]);
	}

	@Test
	void corposDaTabelaDoCGSaoDesenhados() throws Exception {
		FluxoCG.interface_CG(this, "Tabela", "Manual", 4);
		Window t = janela("Coordenadas dos corpos");
		preencher(tabela(t), FluxoCG.CORPOS, 0);
		clicar(botao(t, "Visualizar corpos do sistema"));
		desenhou(janela("Visualização dos corpos do sistema"));
	}

	@Test
	void amortecedoresDaTabelaCalculadaSaoDesenhados() throws Exception {
		clicar(botao(FluxoCG.tabelaCalculada(this), "Visualizar posição dos amortecedores"));
		desenhou(janela("Visualização dos amortecedores"));
	}

	@Test
	void amortecedorSemSolucaoNaoEDesenhado() {
		FluxoCG.interface_CG(this, "Tabela", "Automática", 4);
		Window corpos = janela("Coordenadas dos corpos");
		preencher(tabela(corpos), new String[][]{{"A", "0", "0", "5000"}, {"B", "1000", "0", "100"}, {"C", "1000", "600", "100"}, {"D", "0", "600", "100"}}, 0);
		clicar(botao(corpos, "Avançar"));
		FluxoCG.familia(this, 4, 0);
		Window am = janela("Escolha dos amortecedores");
		// The damper positions go in starting at column 1, one at each corner of the 1000×600
		// rectangle.
		preencher(tabela(am), new String[][]{{"0", "0"}, {"1000", "0"}, {"1000", "600"}, {"0", "600"}}, 1);
		clicar(botao(am, "Executar escolha"));
		// Asking for the view returns only this message, and the check after it confirms no
		// visualization window opened.
		assertEquals(List.of("Impossível visualizar: existem pontos sem solução!"), clicar(botao(am, "Visualizar posicão dos amortecedores"), 0));
		assertFalse(aberta("Visualização dos amortecedores"));
	}

	@Test
	void cargasDefinidasSaoDesenhadasSemErroDePilha() throws Exception {
		Window coord = FluxoEscolha.tabelaDeCargas(this, FluxoEscolha.principal(), 4);
		preencher(tabela(coord), FluxoEscolha.PONTOS, 0);
		clicar(botao(coord, "visualize"));
		desenhou(janela("Visualizar posição dos amortecedores"));
	}

	@Test
	void iniciarVisualizacaoAbreAVistaDosQuatroCorpos() throws Exception {
		// Calling main with no arguments opens the body view directly, without any table flow.
		iniciar_visualizacao.main(new String[0]);
		desenhou(janela("Visualização dos corpos do sistema"));
	}
}
