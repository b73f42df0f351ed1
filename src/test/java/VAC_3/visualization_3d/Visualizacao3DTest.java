package VAC_3.visualization_3d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLCanvas;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import VAC_3.TesteGui;
import VAC_3.interfaceusuario.mainWin;

class Visualizacao3DTest extends TesteGui {

	/** The body table of CALCULO_CG, mode table and manual, with n rows. */
	static Window tabela_corpos(int n) {
		Window cg = janela("Cálculo do centro de gravidade");
		botao(cg, "Tabela").doClick();
		botao(cg, "Manual").doClick();
		JTextField npt = campo(cg, 0);
		edt(() -> npt.setText("" + n));
		botao(cg, "Avançar").doClick();
		return janela("Coordenadas dos corpos");
	}

	/** Waits until the renderer of the 3D window has drawn a frame with no GL error, then stops the animator. */
	static void desenhou(Window w) throws Exception {
		GLCanvas canvas = edt(() -> todos(w, GLCanvas.class).get(0));
		CountDownLatch quadro = new CountDownLatch(1);
		int[] erro = {-1};
		canvas.addGLEventListener(new GLEventListener() {
			public void init(GLAutoDrawable d) { }
			public void reshape(GLAutoDrawable d, int x, int y, int l, int a) { }
			public void dispose(GLAutoDrawable d) { }
			public void display(GLAutoDrawable d) {
				erro[0] = d.getGL().glGetError();
				quadro.countDown();
			}
		});
		boolean desenhado = quadro.await(20, TimeUnit.SECONDS);
		canvas.getAnimator().stop();
		assertTrue(desenhado);
		assertEquals(GL.GL_NO_ERROR, erro[0]);
	}

	@Test
	void corposDaTabelaDoCGSaoDesenhados() throws Exception {
		edt(() -> new mainWin());
		clicar(botao(janela("VAC"), "CALCULO_CG"));
		Window t = tabela_corpos(4);
		preencher(tabela(t), new String[][]{{"a", "0", "0", "100"}, {"b", "1000", "0", "110"}, {"c", "1000", "900", "120"}, {"d", "0", "900", "150"}}, 0);
		clicar(botao(t, "Visualizar corpos do sistema"));
		desenhou(janela("Visualização dos corpos do sistema"));
	}

	@Test
	void iniciarVisualizacaoAbreAVistaDosQuatroCorpos() throws Exception {
		iniciar_visualizacao.main(new String[0]);
		desenhou(janela("Visualização dos corpos do sistema"));
	}
}
