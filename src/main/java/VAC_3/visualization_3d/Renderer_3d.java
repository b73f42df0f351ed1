package VAC_3.visualization_3d;

import VAC_3.util.math_function;

import com.jogamp.opengl.util.gl2.GLUT;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Draws the loads, bodies or shock absorbers with the draw_system helper, and handles the mouse
 * and keyboard camera controls.
 */
public class Renderer_3d implements GLEventListener, KeyListener, MouseListener, MouseMotionListener, MouseWheelListener
{
    private GL2 gl;
    private GLU glu;
    private GLUT glut;
    private GLAutoDrawable glDrawable;
    private double angle;
    private double fAspect;
    
    //translation
    private float obsZ = 0.0f;
    private float obsX = 1.0f;
    
    //rotation
    private float view_rotx = 0.0f, view_rotz = 124.0f;
	
	private float zoom = 60.0f;
		
	//Rotation
	float thetaX = 0.0f, thetaZ = 0.0f;
	private int oldMouseX, oldMouseY;
		
	private draw_system draw_3d;
	
	//referência de tamanho dos eixos
	final float axis_length_ref = 5.7f;
	
	//support data
	private float [][]coord; 
	private float [] weight_transf, weight_real, resultados_cg;
	private String []denomination;
	private String []deflexao_string, carga_amortecedor, carregamento;
	/**
	 * Index 0 is on by default; index 2 turns on automatic rotation around z on every frame.
	 */
	private boolean []option_boolean = new boolean[5]; //opções de visualização, 2 = auto_rotation
	
	//base data
	private float x_min_abs, y_min_abs, x_min, y_min, x_max, y_max, width_temp, length_temp;
	
	//size_rate
	private float size_rate;
	
	//type_visualizaton
	private String type_visualizaton;

	/**
	 * @param coord[][]
	 * @param weight[]
	 * @param weight_transf[]
	 * @param resultados_cg[]
	 * @param denomination[]
	 * @param size_rate
	 * @param type_visualizaton
	 *
	 * parameters of visualization are inserted in set_parametros_visualizacao
	 */
    public Renderer_3d(float [][]coord, float []weight, float []weight_transf, float []resultados_cg, 
    							String []denomination, float size_rate, String type_visualizaton) //constructor_1
    {	
    	// Both constructors set only some of the data fields; which ones drawSystem reads depends
    	// on type_visualizaton.
    	option_boolean[0] = true; //opção 0 ligada por padrão
    	
    	this.coord = coord;
    	this.weight_real = weight;
    	this.weight_transf = weight_transf;
    	this.resultados_cg = resultados_cg;
    	this.denomination = denomination;
    	this.size_rate = size_rate;
    	this.type_visualizaton = type_visualizaton;
    	
        angle = 80.0;
        fAspect = 1.0;
    }
	
    //para a visualização de amortecedores
    public Renderer_3d(float [][]coord, String []deflexao_string, String []carga_amortecedor, String []carregamento,
    							float size_rate, String type_visualizaton, float []resultados_cg) //constructor_2
    {	
    	option_boolean[0] = true; //opção 0 ligada por padrão
    	
    	this.coord = coord;
    	this.deflexao_string = deflexao_string;
    	this.carga_amortecedor = carga_amortecedor;
    	this.carregamento = carregamento;
    	this.size_rate = size_rate;
    	this.type_visualizaton = type_visualizaton;
    	this.resultados_cg = resultados_cg;
    	
        angle = 80.0;
        fAspect = 1.0;
    }

    @Override
    public void init(GLAutoDrawable drawable)
    {
        glDrawable = drawable;
        // The GL context is kept for display; display uses gl and glu, so it assumes init has run
        // first.
        gl = drawable.getGL().getGL2();
        glu = new GLU();
        glut = new GLUT();
        
        // setup the clear-color (branco)
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        ((Component) drawable).addMouseListener(this);
        ((Component) drawable).addMouseMotionListener(this);
        ((Component) drawable).addMouseWheelListener(this);
        ((Component) drawable).addKeyListener(this);
    }

    @Override
    public void display(GLAutoDrawable drawable) 
    {     
    	// The depth buffer is cleared here, but this code never enables depth testing.
    	gl.glClear(
                GL2.GL_COLOR_BUFFER_BIT |
                GL2.GL_DEPTH_BUFFER_BIT);

        gl.glLoadIdentity();
        
        // Replaces the projection set in reshape on every frame, so zoom takes effect and the
        // window aspect is ignored in favour of a fixed 13/9.
        especifica_parametros_visualizacao();
        
        posiciona_observador();
        
        gl.glColor3f(0.0f, 0.0f, 1.0f);
        
        configurarTamanhoSistema();
        
        drawSystem(drawable);
    }

    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) 
    {
        System.out.println("reshape() called: x = "+x+", y = "+y+", width = "+width+", height = "+height);
        
        GL2 gl = drawable.getGL().getGL2();
        GLU glu = new GLU();
        
        // Get the aspect ratio of the window
        if (height <= 0) {
                // Guards against division by zero when the window is minimised to a height of 0.
                height = 1;
        }
        float h = (float) width / (float) height;
        gl.glViewport(0, 0, width, height);

        // Enable the projection transform
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();

        // Produce the perspective projection
        glu.gluPerspective(45.0, h, 1.0, 20.0);

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) 
    {
    }
    
    public void especifica_parametros_visualizacao()
    {   	
    	gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
       
        float h = 13f/9;   
        
        // zoom is the vertical field of view in degrees, kept between 40 and 80 by the input
        // handlers, with near and far planes at 1 and 20.
        glu.gluPerspective(zoom, h, 1, 20);
    }
    
    public void posiciona_observador()
    {
    	/* Model-view */
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        // The steps below are applied in this order: look-at, then a rotation about the point
        // (0.5, 0.5, 0.5), then the observer offset.
        gl.glLoadIdentity(); 
    	
    	//1 Posição da câmera  
    	glu.gluLookAt(6.0f, 6.0f, 4.0f, //posição do observador
                  0.0f, 2.0f, 1.0f, //posição do observado
                  0.0f, 0.0f, 1.0f); //posicção do vetor direção do observado
    	
    	//2 camera enquadrada com o base Id
    	gl.glTranslatef(0.5f, 0.5f, 0.5f);
    	
    	//3 camera rotacionada com o mouse
    	gl.glRotatef(view_rotx, 1.0f, 0.0f, 0.0f);   
    	gl.glRotatef(view_rotz, 0.0f, 0.0f, 1.0f);  
    	
    	//4 centraliza openglcoords no plano da base
    	gl.glTranslatef(-0.5f, -0.5f, -0.5f);
    	
    	//5 translação do observador
    	gl.glTranslated(obsX, 0, obsZ/2f);
    }
    
    /**
     * Recomputed on every frame from coord, so changes to the coordinates show up on the next
     * display.
     */
    private void configurarTamanhoSistema()
	{
		//configurar novo tamanho do sistema, somar xmin_abs com xmax... pois quero montar o eixo que passa
		//pelo meio da figura, mas ela pode estar deslocada em x, e isso faria deslocar todo meu eixo central
		
		x_min_abs = new math_function().get_min_abs(coord, 0); 	
		y_min_abs = new math_function().get_min_abs(coord, 1); 
		x_min = new math_function().get_min(coord, 0); 	
		y_min = new math_function().get_min(coord, 1); 
		x_max = new math_function().get_max(coord, 0); 	
		y_max = new math_function().get_max(coord, 1); 
		
		// Axis lengths are scaled by 5.7; for example y_min_abs 1 and y_max 2 give a width_temp of
		// 17.1.
		width_temp = (y_min_abs + y_max) * axis_length_ref;
		length_temp = (x_min_abs + x_max) * axis_length_ref;
	}
    
	private void drawSystem(GLAutoDrawable drawable)
	{	
		// A new drawer is created on every frame with the current sizes.
		draw_3d = new draw_system(gl, drawable, 0.05f, width_temp, length_temp, size_rate);
		
		//1 - auto rotação da camera
		if(option_boolean[2])
		{
			// Runs once per displayed frame, so the speed of rotation depends on how often display
			// is called.
			view_rotz = (float) (view_rotz + 0.2);
		}
		
		//2 - desenha eixos
		draw_3d.draw_axis(); 	
		
		//3 - desenha base
		gl.glPushMatrix();
		//multiplicado por axis_length_ref para posicionar os objetos corretamente
		gl.glTranslated(x_min * axis_length_ref, y_min * axis_length_ref, 0); 
		draw_3d.draw_base();
		gl.glPopMatrix();
		
		// The first two modes need weight_transf, denomination and weight_real, which only the
		// first constructor sets; the amortecedor mode needs the string arrays from the second
		// constructor.
		if("simulacao_cargas".equals(type_visualizaton))
		{
			//desenha cargas aplicadas
			for(int i = 0; i < coord.length; i++)
			{				
				draw_3d.draw_applied_load(coord[i][0], coord[i][1], weight_transf[i], denomination[i], weight_real[i], option_boolean);		
			}
			
			//desenha cargas resultante
			draw_3d.draw_resultant_load(resultados_cg[1] * axis_length_ref, resultados_cg[2] * axis_length_ref, resultados_cg[0], option_boolean);
			
		}else if("simulacao_corpos".equals(type_visualizaton))
		{
			//desenha corpos
			for(int i = 0; i < coord.length; i++)
			{				
				draw_3d.draw_corp(coord[i][0], coord[i][1], weight_transf[i], denomination[i], weight_real[i], option_boolean);			
			}
			
			//desenha cg
			draw_3d.draw_cg(resultados_cg[1] * axis_length_ref, resultados_cg[2] * axis_length_ref, resultados_cg[0], option_boolean);
				
		}else if("simulacao_amortecedor".equals(type_visualizaton))
		{
			//desenha amortecedor
			for(int i = 0; i < coord.length; i++)
			{
				// Springs are labelled starting at 1.
				String index_string = String.valueOf(i + 1);
				draw_3d.draw_spring(coord[i][0], coord[i][1], index_string, carga_amortecedor[i], deflexao_string[i], carregamento[i], option_boolean);	
			}
			
			//desenha cg
			draw_3d.draw_cg(resultados_cg[1] * axis_length_ref, resultados_cg[2] * axis_length_ref, resultados_cg[0], option_boolean);
		}
		
		gl.glFlush();
	}

    //altera a opção i de visualização; chamar display depois de alterar
    public void set_parametros_visualizacao(boolean t, int i)
    {	
    	// The index must be between 0 and 4.
    	option_boolean[i] = t;
    }
    
	@Override
	public void mouseClicked(MouseEvent e) 
	{
		//rotation
		view_rotx = 0.0f;
		// A click resets the camera and the zoom to their initial values but does not request a
		// redraw.
		view_rotz = 124.0f;
		
		//angle
		angle = 80.0;
		
		//translation
		obsZ = 0.0f;
		obsX = 1.0f;
		
		//Zoom
		zoom = 60.0f;
	}
	
	@Override
	public void keyPressed(KeyEvent e) 
	{
		switch (e.getKeyCode()) //rotação, zoom e reset pelo teclado
		{
			case KeyEvent.VK_UP:
				//rotação normal 3d
				view_rotx += 1.0f;
			    break;
			case KeyEvent.VK_DOWN:
				//rotação normal 3d
				view_rotx -= 1.0f;
			    break;
			case KeyEvent.VK_LEFT:
				//rotação em torno do eixo z
				view_rotz -= 1.0f;
			    break;
			case KeyEvent.VK_RIGHT :
				 //rotação em torno do eixo z
				view_rotz += 1.0f;
			    break;
			    
			case KeyEvent.VK_I :
				 //zoom IN
				if(zoom > 40.0f)
				{
					zoom -= 1;
				}
			    break;
			    
			case KeyEvent.VK_O :
				//zoom OUT
				if(zoom < 80.0f)
				{
					zoom += 1;
				}
			    break;
			case KeyEvent.VK_R :
				//reset
				view_rotx = 0.0f;
				view_rotz = 124.0f;
				
				//translation
				obsZ = 0.0f;
				obsX = 1.0f;
			    break;
		 }

		// Redraws after every key press, including keys that change nothing.
		glDrawable.display();
	}
	
	@Override
	public void keyTyped(KeyEvent e) 
	{
		
	}
	
	@Override
	public void keyReleased(KeyEvent e) 
	{
		
	}
	
	@Override
	public void dispose(GLAutoDrawable arg0)
	{
		
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) 
	{	
		//Get wheel rotation
		//positivo: zoom out, negativo: zoom in
		int notches = e.getWheelRotation();
		if (notches > 0) 
		{
			if(zoom < 80.0f)
			{
				zoom += 1;
			}
		} 
		else if(zoom > 40.0f)
		{
			// A rotation of 0 is treated as zoom in.
			zoom -= 1;
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
	    int x = e.getX();
	    int y = e.getY();
	      
	    //get size of opengl canvas
	    Dimension size =  e.getComponent().getSize();
	      
	    // Dragging across the full canvas height or width rotates by 360 degrees.
	    thetaX = 360.0F * ((float)(oldMouseY-y)/size.height);
	    thetaZ = 360.0F * ((float)(x-oldMouseX)/size.width);
	      
	    //save latest coordinate
	    oldMouseX = x;
	    oldMouseY = y;
	   
	    //Rotaçao
	    view_rotx += thetaX;
		view_rotz += thetaZ;
	}
	
	@Override
	public void mouseMoved(MouseEvent e) 
	{
		
	}
	
	@Override
	public void mousePressed(MouseEvent e) 
	{
		// Records the starting point so the first drag event does not jump.
		oldMouseX = e.getX();
        oldMouseY = e.getY();
	}
	
	@Override
	public void mouseReleased(MouseEvent e) 
	{
		
	}

	@Override
	public void mouseEntered(MouseEvent e) 
	{
		
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
		
	}


}
