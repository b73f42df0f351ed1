package VAC_3.visualization_3d;

import com.jogamp.opengl.util.gl2.GLUT;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;

public class draw_system {

    /**
     * Path of the saved state file under the working directory; backslashes become "//" so the
     * path string never holds a Windows separator.
     */
    final String state_file = System.getProperty("user.dir").replace("\\", "//")+ "/state.vac";//PC


    /**
     * Indexed [string id][language column]; filled only if the state file loads, otherwise it
     * stays null and inicializar_strings throws.
     */
    private String[][] idioma_string;//array de strings para as duas línguas
    private Object[] state_vac;//array da variável state_vac, que contém as strings de idioma e o idioma selecionado
    private int idioma_col;//coluna do idioma selecionado na tabela de strings


    //strings a serem apresentadas
    private String cg_string;
    private String carga_resultante_string;
    private String carga_string;
    private String deflexao_string;
    private String carregamento_title_string;

    
    /**
     * The GL2, the drawable and the sizes are fixed by the constructor, so one instance serves
     * only the drawable it was built with.
     */
    private GL2 gl;
    /**
     * Not set in the constructor: it is created on the first draw_string call, so cones, cylinders
     * or spheres drawn before any text would meet a null glut.
     */
    private GLUT glut;
    private GLAutoDrawable drawable;

    //escala das coordenadas nos eixos.
    final float axis_length_ref = 5.7f;
    //calculo de pi
    final float GL_PI = 3.1415f;

    /**
     * x_axis and y_axis are half-lengths; each axis runs from -6 to +6 and is split into 10 tick
     * steps of 0.6.
     */
    private float height,width,length,angle_correction,size_rate,x_axis = 6f,y_axis = 6f;
    private float angle,z,position_arrows = 6;


    /**
     * Shared RGBA colour that draw_axis changes in place (red for Z, green for X, blue for Y), so
     * its value after a call is the last one set there.
     */
    float[] color_temp = new float[]{ 0, 0, 0, 1,};

    // Material properties
    float mambient[],mdiffuse[],mspecular[];
    float mshine;

    private DecimalFormat decimal;

    /**
     * Order matters: the language table must load before inicializar_strings reads it, and
     * light_ambient needs gl set.
     */
    public draw_system( GL2 gl, GLAutoDrawable drawable,float height,float width, float length,float size_rate)
    {

        this.gl = gl;
        this.drawable = drawable;
        this.height = height;
        this.width = width;
        this.length = length;
        this.size_rate = size_rate;
        this.decimal = new DecimalFormat( "0.0" );

        carregar_data_language();//verificar qual a língua selecionada.
        inicializar_strings();
        light_ambient();
    }

    /**
     * Any failure (missing file, bad format, wrong cast) is swallowed, leaving idioma_string null
     * for the next step.
     */
    private void carregar_data_language()//Verificar o idioma atualmente guardado no ficheiro.
    {
        try (FileInputStream in = new FileInputStream(state_file))
        {
            //obter o estado gravado no ficheiro state.vac com as strings de idioma e o idioma selecionado.
            ObjectInputStream out = new ObjectInputStream(in);
            state_vac = (Object[]) out.readObject();//método para ler o ficheiro state.vac
            // Runs before close; on a cast failure the try still closes the stream.
            prepare_data_loaded();// Preparar os dados lidos do ficheiro.
            out.close();//fechar método de leitura do ficheiro.
        }catch (Exception e){};
    }

    //Método para transformar o state_vac numa tabela de strings com valores do ficheiro.
    private void prepare_data_loaded()
    {
        // Expects state_vac[0] to be a String[][] and state_vac[1] an Integer; anything else
        // throws ClassCastException, which the caller swallows.
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (Integer) state_vac[1];
    }
    private void inicializar_strings()
    {
        // Rows 170, 171, 172, 40 and 42 must exist and have the idioma_col column.
        cg_string = idioma_string[170][idioma_col];
        carga_resultante_string = idioma_string[171][idioma_col];
        carga_string = idioma_string[172][idioma_col];
        deflexao_string = idioma_string[40][idioma_col];
        // Cuts the last 4 characters of row 40, so that string must be at least 4 characters long
        // or substring throws.
        deflexao_string = deflexao_string.substring(0,deflexao_string.length()-4);
        carregamento_title_string = idioma_string[42][idioma_col];


    }

    /**
     * 
     * Método para desenhar a base de desenho com os eixos, linhas e linha de escala. O eixo do P.O fica no ponto x:0,y:0 no plano Z=base_height
     * 
     *
     */
    public void draw_axis()
    {

        //Desenhar linha de escala, para demonstração de escala.

        if (size_rate!=0)
        {
            // The scale bar is skipped when size_rate is 0, since its label would read "0.0 mm".
            Material(drawable,color_temp);


            //Linha de escala com o comprimento de uma divisão do eixo X.

            float offset_x_temp = 3.5f;


            //coordenada em x:3.5,y:-3.5 para traçar horizontal
            float offset = x_axis/10f;


            // One tick step long: with x_axis 6 the bar runs from x 3.5 to 4.1 at y -3.5, and is
            // labelled with size_rate mm.
            float offset_y = -3.5f;
            gl.glBegin(gl.GL_LINES);
            gl.glVertex3f(offset_x_temp, offset_y, 0);
            gl.glVertex3f(offset_x_temp+offset, offset_y, 0);
            gl.glEnd();

            /*Medições verticais, limitadas. linha intermédia, depois linha vertical, inferior a superior, em cada extremo.
             */
            gl.glBegin(gl.GL_LINES);
            gl.glVertex3f(offset_x_temp, offset_y, -0.06f);
            gl.glVertex3f(offset_x_temp, offset_y, +0.06f);
            gl.glEnd();

            gl.glBegin(gl.GL_LINES);
            gl.glVertex3f(offset_x_temp+offset, offset_y, -0.06f);
            gl.glVertex3f(offset_x_temp+offset, offset_y, +0.06f);
            gl.glEnd();

            //Texto do comprimento da linha.
            gl.glPushMatrix();
            gl.glTranslated(offset_x_temp+0.1f, offset_y, -0.2f);
            draw_string(size_rate+" mm",0,0);
            gl.glPopMatrix();

        }
//Eixos X e Y.
        //Eixos desenhados no plano Z=base.
        gl.glPushMatrix();
        // Lifts the axes to the base plane at z = height; the pop further down restores the matrix
        // before the labels are placed.
        gl.glTranslatef(0f,0f, height);
        Material(drawable,color_temp);


        //Eixo X.
        gl.glBegin(gl.GL_LINES);
        gl.glVertex3f(-x_axis, 0, 0);
        gl.glVertex3f(x_axis, 0, 0);
        gl.glEnd();

        //desenhar limitadores do eixo X.
        for(float j=-x_axis; j<x_axis;j+=(x_axis/10))
        {
            // Float stepping from -x_axis by x_axis/10 can gather rounding error, so the tick at
            // +x_axis may or may not be drawn.
            gl.glBegin(gl.GL_LINES);
            gl.glVertex3f(j, 0, -0.1f);
            gl.glVertex3f(j, 0, +0.1f);
            gl.glEnd();
        }
        //eixo Y.
        gl.glBegin(gl.GL_LINES);
        gl.glVertex3f(0,-y_axis, 0);
        gl.glVertex3f(0,y_axis, 0);
        gl.glEnd();

        //desenhar limitadores do eixo Y.
        for(float j=-y_axis; j<y_axis;j+=(y_axis/10))
        {
            gl.glBegin(gl.GL_LINES);
            gl.glVertex3f(0, j, -0.1f);
            gl.glVertex3f(0, j, +0.1f);
            gl.glEnd();
        }
        //eixo Z
        gl.glBegin(gl.GL_LINES);
        gl.glVertex3f(0,0, 0);
        gl.glVertex3f(0,0, 3f);
        gl.glEnd();

        gl.glPopMatrix();
        //Fim  Desenho dos eixos

//Desenhar os letreiros X,Y,Z nos sítios deste.
        //eixo x.
        gl.glPushMatrix();
        // Only the X and Y labels lie inside the push/pop; the Z label and the Z cone undo their
        // own translations by hand.
        gl.glTranslated(6.3,0,0);
        draw_string("X",0,0);

        //Eixo Y.
        gl.glTranslated(-6.3,6.3,0);
        draw_string("Y",0,0);
        gl.glPopMatrix();

        //eixo Z.
        gl.glTranslatef(0f,0f,3.4f);
        draw_string("Z",0,0);
        gl.glTranslatef(0f,0f,-3.4f);

        //Ponta no eixo Z
        color_temp[0] = 1;
        Material(drawable,color_temp);
        gl.glTranslatef(0f,0f,3f);
        glut.glutSolidCone(0.1, 0.3, 40, 40);
        gl.glTranslatef(0f,0f,-3f);

//Ponta no eixo X
        gl.glPushMatrix();
        color_temp[0] = 0;
        color_temp[1] = 1;
        Material(drawable,color_temp);
        // position_arrows matches x_axis, so the X cone sits at the end of the axis; rotating +90
        // about Y points its tip along +X.
        gl.glTranslatef(position_arrows,0f,0.05f);
        gl.glRotatef(90, 0f, 1.0f, 0.0f);
        glut.glutSolidCone(0.1, 0.3, 40, 40);
        gl.glPopMatrix();

        //Ponta no eixo Y.
        gl.glPushMatrix();
        color_temp[1] = 0;
        color_temp[2] = 1;
        Material(drawable,color_temp);
        gl.glTranslatef(0,position_arrows,0.05f);
        // Rotating -90 about X turns the cone's +Z tip toward +Y.
        gl.glRotatef(-90, 1.0f, 0.0f, 0.0f);
        glut.glutSolidCone(0.1, 0.3, 40, 40);
        gl.glPopMatrix();

    }

    /**
     * A rectangle from (0,0) to (length,width) at z = height with normal +Z, drawn in a
     * translucent colour (alpha 0.55).
     */
    public void draw_base()
    {
        //desenhar a base.
        Material(drawable,new float[]{0.3f,0.7f,0.9f,0.55f});
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(0,0,1);
        gl.glVertex3f(length,width,height);
        gl.glVertex3f(length , 0f,  height);
        gl.glVertex3f(0f, 0.0f,  height);
        gl.glVertex3f(0f,  width, height);
        gl.glEnd();

    }


    /**
     * 
     * Método draw_corp para desenhar os corpos.
     * Desenha os corpos em cubo com as dimensões fornecidas e apresenta informação dos corpos de acordo com o boolean de opções.
     *
     *
     *parâmetros.
     * @param x
     * @param y
     * Coordenadas de xy do corpo a desenhar.
     * @param side
     * Tamanho do corpo a desenhar.
     * @param denomination
     * Nome a ser exposto acima do corpo desenhado.
     * @param weight
     * Valor da carga aplicada no corpo, para escrever em cima da representação gráfica deste.
     * @param option_denomination
     * opção de nome e carga possível de mostrar para o cube. Índices 0 e 1 respetivamente
     */

    public void draw_corp(float x, float y, float side,String denomination,float weight, boolean[] option_denomination)
    {
        // The side is scaled by 0.3 and used only as the cube's height; the footprint is always
        // 0.4 x 0.4.
        float size = 0.3f;
        side = side*size;
        //Multiplicação das coordenadas para a escala dos eixos atribuída.
        float x_temp = x*axis_length_ref;
        // Coordinates are expected normalised; a value of 1 maps to 5.7 units, inside the ±6 axes.
        float y_temp = y*axis_length_ref;


        Material(drawable,new float[]{0.0f,1f,1f,0.55f},new float[]{1f,1f,0.04136f,0.55f},new float[]{1f,0.626959f,0.626959f,0.55f});
        gl.glPushMatrix();
        // Shifts by half the 0.4 footprint so the cube is centred on the point.
        gl.glTranslatef(x_temp-(0.2f),y_temp-(0.2f),height);
        gl.glPushMatrix();
        draw_cube(side,0.4f,0.4f);

        gl.glPopMatrix();

        // Text uses black, so labels do not take the cube's colour.
        Material(drawable,new float[]{0.0f,0.0f,0.0f,1f});
        //apresentar o nome do corpo, se a opção for deferida.
        if (option_denomination[0] == true)
        {
            gl.glPushMatrix();
            gl.glTranslatef(0.4f, 0,0.5f);
            draw_string(denomination,0,0);
            gl.glPopMatrix();
        }
        //apresentar o valor do corpo em Kg, se a opção for deferida.
        if (option_denomination[1] == true)
        {
            gl.glPushMatrix();
            gl.glTranslatef(0.4f, 0,0.1f);
            draw_string(String.valueOf(weight)+" kg",0,0);
            gl.glPopMatrix();
        }
        gl.glPopMatrix();
    }
    public void draw_applied_load (float x,float y,float intensity,String denomination,float load_value,boolean option_boolean[])
    {

        // Red is (i+1)^(1-i): 1 at i=0, 1 at i=1, about 1.23 at i=0.5; green rises and blue falls
        // with i.
        Material(drawable,new float[]{(float)Math.pow(intensity+1,1-intensity),intensity,1f-intensity,1f});
        gl.glPushMatrix();
        // Arrow size is 0.3 times the intensity; a scaled value between 0 and 0.01 is raised to
        // 0.1 so it stays visible. Exactly 0.01 and exactly 0 are left unchanged.
        intensity = 0.3f*intensity;

        //corrigir efeitos da variabilidade da intensidade das vetores.
        if (intensity>0.01)
        {
            // angle_correction is only stored here and stays set once assigned.
            angle_correction = 180;
        }else if (intensity<0.01 && intensity > 0)
        {
            intensity = 0.1f;
        }
        else if (intensity<0)
        {
            angle_correction = 180;
        }
        //Multiplicação das coordenadas para a escala dos eixos atribuída.
        float x_temp = x*axis_length_ref;
        float y_temp = y*axis_length_ref;
        //medidas para ser desenhado.
        float largura_cone = 0.1f;
        float largura_cilindro = 0.05f;
        float altura_cone = intensity;
        float altura_cilindro = intensity*1.5f;

        //desenhar a seta
        //Cone.
        gl.glPushMatrix();

        // The cone is flipped 180° about Y so its tip points down, ending at the base plane.
        gl.glTranslatef(x_temp,y_temp,height+intensity);
        gl.glRotatef(180,0f,1f,0f);
        glut.glutSolidCone(largura_cone, altura_cone, 40, 40);
        gl.glPopMatrix();
        //cilindro.
        gl.glPushMatrix();
        gl.glTranslatef(x_temp,y_temp,height+intensity);
        // The cylinder starts at the cone's base and rises 1.5 times the intensity.
        glut.glutSolidCylinder(largura_cilindro, altura_cilindro, 40, 40);
        gl.glPopMatrix();
        //apresentar o nome do cilindro, se a opção for deferida.
        if (option_boolean[0] == true)
        {
            gl.glPushMatrix();
            gl.glTranslatef(x_temp+0.3f, y_temp,height+intensity*1.5f);
            Material(drawable,new float[]{0.0f,0.0f,0.0f,1f});
            draw_string(denomination,0,0);
            gl.glPopMatrix();
        }
        //Mostrar a carga em KgForça a aplicar se a opção estiver deferida
        if (option_boolean[1] == true)
        {
            gl.glPushMatrix();
            // The load label sits 0.3 under the name, at the top of the cylinder.
            gl.glTranslatef(x_temp+0.3f, y_temp,height+intensity*1.5f-0.3f);
            draw_string(String.valueOf(load_value)+" kgf",0,0);
            gl.glPopMatrix();
        }
        gl.glPopMatrix();
    }

    /**
     * x and y are used unscaled here, unlike draw_corp and draw_spring, and the sphere sits at z
     * 0.1, not at height.
     */
    public void draw_cg(float x, float y,float total_weight, boolean option_boolean[])
    {
            gl.glPushMatrix();
            Material(drawable,new float[]{1f,0f,0f,1f});
            gl.glTranslatef(x,y,0.1f);
            glut.glutSolidSphere(0.1, 40, 40);
            Material(drawable,new float[]{0f,0f,0f,1f});
            gl.glTranslatef(0,0,1);
            // Only the title depends on option_boolean[0]; the weight and coordinates are always
            // drawn.
            if(option_boolean[0] == true) {

                draw_string(cg_string, 0, 0);

            }
            gl.glTranslatef(0.0f,0.0f,-.2f);
            gl.glTranslatef(0,0,-.1f);
            draw_string(String.valueOf(total_weight)+" Kg",0,0);
            gl.glTranslatef(0,0,-0.25f);
            // Turns the position back into mm: 10*size_rate*x/5.7. With size_rate 5 and x 5.7 this
            // gives 50.0.
            draw_string("x: "+decimal.format((10*size_rate*x)/axis_length_ref)+" mm",0,0);
            gl.glTranslatef(0,0,-0.25f);
            draw_string("y: "+decimal.format((10*size_rate*y)/axis_length_ref)+" mm",0,0);
            gl.glPopMatrix();

    }


    public void draw_resultant_load(float x, float y,float total_load,boolean option_boolean[])
    {
        //medidas para ser desenhado.
        float largura_cone = 0.15f;
        float largura_cilindro = 0.08f;
        float altura_cone = 0.4f;
        float altura_cilindro = 1.2f;

        //Cone.
        gl.glPushMatrix();
        Material(drawable,new float[]{1f,0f,0f,1f});

        // The arrow is fixed in size and placed at z 0.5, not above the base height.
        gl.glTranslatef(x,y,0.5f);
        gl.glRotatef(180,0f,1f,0f);
        glut.glutSolidCone(largura_cone, altura_cone, 40, 40);
        gl.glPopMatrix();

        //cilindro.
        gl.glPushMatrix();
        gl.glTranslatef(x,y,0.5f);
        glut.glutSolidCylinder(largura_cilindro, altura_cilindro, 40, 40);
        gl.glPopMatrix();


        //mostrar texto sobre o valor da carga resultante e cg do sistema.
        gl.glPushMatrix();
        Material(drawable,new float[]{0f,0f,0f,1f});
        // The text sits beside the cone, at the 1.6 top of the arrow.
        gl.glTranslatef(x+largura_cone +0.1f, y,altura_cone + altura_cilindro);
        if(option_boolean[0] == true) {
            draw_string(carga_resultante_string + " ", 0, 0);
        }
        gl.glTranslatef(0.0f,0.0f,-.4f);
        draw_string(String.valueOf(total_load)+" Kgf",0,0);
        gl.glTranslatef(0,0,-0.25f);
        draw_string("x: "+decimal.format((10*size_rate*x)/axis_length_ref)+" mm",0,0);
        gl.glTranslatef(0,0,-0.25f);
        draw_string("y: "+decimal.format((10*size_rate*y)/axis_length_ref)+" mm",0,0);
        gl.glPopMatrix();
    }

    public void draw_spring(float x, float y, String denomination, String load_string,String deflection_string,String carregamento_string, boolean option_boolean[])
    {

        //Verificar o carregamento do injector para indicar graficamente no seu circulo a sua cor.
        if("Sub carregado".equals(carregamento_string))
        {
            Material(drawable,new float[]{1f,1f,0f,1f});//injector sub carregado - amarelo
        }
        else if("Super carregado".equals(carregamento_string))
        {
            Material(drawable,new float[]{1f,0f,0f,1f});//injector super carregado - vermelho
        }
        else if("Tração".equals(carregamento_string))
        {
            Material(drawable,new float[]{0.8f,0f,0.8f,1f});//injector em tração - magenta

        }
        else
        {
            Material(drawable,new float[]{0f,1f,0f,1f});//injector bem carregado - verde.
        }


        //Multiplicação das coordenadas para a escala dos eixos atribuída.
        float x_temp = x*axis_length_ref;
        float y_temp = y*axis_length_ref;
        // z and angle are fields, so this call overwrites them each time.
        z = 0;
        float teta_const = 0.1f;
        gl.glPushMatrix();
        gl.glTranslatef(x_temp,y_temp,height);
        gl.glBegin(gl.GL_LINE_STRIP);
        //calculo para desenhar o circulo.
        //Gerar a espiral subindo 0.0005 em z a cada passo de .1 radianos do contador angle.
        for(angle = 0;angle<=2*GL_PI*10;angle+= teta_const)
        {

            // Reuses the x and y parameters as spiral offsets; the label positions use x_temp and
            // y_temp, which were set before this.
            x = (0.2f * (float) Math.sin(angle));
            y = (0.2f * (float) Math.cos(angle));
            gl.glVertex3f(x,y,z);
            z+=0.0005f;

        }
        gl.glEnd();
        gl.glPopMatrix();


        //mostrar o nome do corpo, se opção deferida
        if(option_boolean[0] == true)
        {
            gl.glPushMatrix();
            // Label heights are absolute (0.8, 0.6, 0.3, 0.1) and do not add height.
            gl.glTranslatef(x_temp+0.3f, y_temp,0.8f);
            Material(drawable,new float[]{0.0f,0.0f,0.0f,1f});
            draw_string(denomination,0,0);
            gl.glPopMatrix();
        }
        //mostrar a carga em Kgf se opção deferida.
        if(option_boolean[1] == true)
        {
            gl.glPushMatrix();
            gl.glTranslatef(x_temp + 0.3f, y_temp, 0.6f);
            draw_string(carga_string + ": " + load_string + " kgf", 0, 0);
            gl.glPopMatrix();
        }


        //mostrar a defleção em mm, se opção deferida.
        if(option_boolean[3] == true)
        {
            gl.glPushMatrix();
            gl.glTranslatef(x_temp+0.3f, y_temp,0.3f);
            draw_string(deflexao_string+": "+deflection_string+" mm",0,0);
            gl.glPopMatrix();
        }


        //mostrar a situação do carregamento, se opção deferida.
        if(option_boolean[4] == true)
        {

            gl.glPushMatrix();
            gl.glTranslatef(x_temp+0.3f, y_temp,0.1f);
            draw_string(carregamento_title_string+": "+carregamento_string,0,0);
            gl.glPopMatrix();
        }
    }


    /**
     * 
     * Método para desenhar cubos com dimensões de largura da caixa.
     * 
     * height, width e length são as dimensões da caixa.
     * serão desenhados lados consoante a informação das variáveis supra.
     * @param height
     * @param width
     * @param length
     */
    private void draw_cube(float height, float width, float length)
    {
//front

        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(-1,0,0); // Normal facing outwards the screen
        gl.glVertex3f(0f,0f,0.0f);
        gl.glVertex3f(0f,0f,height);
        gl.glVertex3f(length,0f,height);
        gl.glVertex3f(length,0f,0f);

        gl.glEnd();
//back
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(0,0,-1); // Normal facing outwards the screen
        gl.glVertex3f(0f,0f,0.0f);
        gl.glVertex3f(length,0f,0f);
        gl.glVertex3f(length,width,0f);
        gl.glVertex3f(0f,width,0.0f);
        gl.glEnd();

        //Right
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(1,0,0); // Normal facing outwards the screen
        gl.glVertex3f(length,width,0);
        gl.glVertex3f(length,width,height);
        gl.glVertex3f(0,width,height);
        gl.glVertex3f(0,width,0);
        gl.glEnd();

        //top
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(0,0,1); // Normal facing outwards the screen
        gl.glVertex3f(length,width,height);
        gl.glVertex3f(length  , 0f,  height);
        gl.glVertex3f(0f, 0.0f,  height);
        gl.glVertex3f(0f,  width, height);
        gl.glEnd();



        //Left
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(0,1,0); // Normal facing outwards the screen
        gl.glVertex3f(0,0,0);
        gl.glVertex3f(0,width,0);
        gl.glVertex3f(0,width,height);
        gl.glVertex3f(0,0,height);
        gl.glEnd();


        //Bottom
        gl.glBegin(gl.GL_POLYGON);
        gl.glNormal3f(0,-1,0);
        gl.glVertex3f(length,0,0);
        gl.glVertex3f(length  , 0f,  height);
        gl.glVertex3f(length, width, height);
        gl.glVertex3f(length, width, 0);
        gl.glEnd();
    }

    //método desenhar informação em letras no ecran.
    private void draw_string(String string,int x,int y)
    {
        // Creates a new GLUT on every call and stores it in the field that the cone and sphere
        // calls also use.
        glut = new GLUT();//GLUT é a classe que permite fazer o render de strings e outros objetos gráficos.
        // The raster position goes through the current modelview matrix, so the glTranslate calls
        // before draw_string set where the text appears.
        gl.glRasterPos2i( x, y );//definir em que ponto (2D) é que vai desenhar a string.
        glut.glutBitmapString( GLUT.BITMAP_9_BY_15, string );//desenhar a string
    }


    /**
     * 
     * Método para definição de cor de um objeto a desenhar, nos parâmetros color_vector estão as componentes de cor aplicadas ao material.
     * 
     * @param drawable
     * Igual ao objecto a fazer o render.
     * @param color_vector
     * vector de cor a ser aplicado para ambient,diffusion e specular light.
     */
    public void Material(GLAutoDrawable drawable,float[] color_vector)
    {
        // Uses the drawable's own GL, not the gl field; the other Material overload uses the
        // field.
        GL2 gl = drawable.getGL().getGL2();// obter uma referência da classe de GL para fazer os renders.

        //componente ambiente do material.
        mambient = color_vector;


        //componente difusa do material.
        mdiffuse = color_vector;
        //componente especular do material.
        mspecular= color_vector;
        //qualidade da superfícies do objeto, simulando o brilho que este possa ter dependendo do seu material.
        mshine = 76.8f;

        //atribuição da luz ambiente do vector do método como ambient
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_AMBIENT, mambient, 0);

        //atribuição do vector diffusion do método como diffusion
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_DIFFUSE, mdiffuse, 0);

        ////atribuição do vector specular do método como specular
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_SPECULAR, mspecular, 0);

        //atribuição do brilho do material.
        gl.glMaterialf(GL2.GL_FRONT, GL2.GL_SHININESS, mshine);

        //habilitar iluminação
        gl.glEnable(GL2.GL_LIGHTING);

        //habilitar luz
        gl.glEnable (GL2.GL_LIGHT0);

        // Activar teste de profundidade.
        gl.glEnable(GL2.GL_DEPTH_TEST);
        //habilitar normalização das normais.
        gl.glEnable(GL2.GL_NORMALIZE);

    }


    /**
     * 
     * Método para definição do material de um objeto a desenhar, nos parâmetros estes são os valores de luz diferentes de componentes.
     * 
     * @param drawable
     * Igual ao objecto a fazer o render.
     * @param mambient
     * @param mdiffuse
     * @param mspecular
     * componentes ambiente, difusa e especular do material.
     */
    public void Material(GLAutoDrawable drawable,float[] mambient,float[] mdiffuse,float[] mspecular)
    {


        //qualidade da superfícies do objeto, simulando o brilho que este possa ter dependendo do seu material.
        mshine = 76.8f;

        //atribuição da luz ambiente do vector do método como ambient
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_AMBIENT, mambient, 0);

        //atribuição do vector diffusion do método como diffusion
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_DIFFUSE, mdiffuse, 0);

        ////atribuição do vector specular do método como specular
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_SPECULAR, mspecular, 0);

        //atribuição do brilho do material.
        gl.glMaterialf(GL2.GL_FRONT, GL2.GL_SHININESS, mshine);

        //habilitar iluminação
        gl.glEnable(GL2.GL_LIGHTING);

        //habilitar luz
        gl.glEnable (GL2.GL_LIGHT0);

        // Activar teste de profundidade.
        gl.glEnable(GL2.GL_DEPTH_TEST);
        //habilitar normalização das normais.
        gl.glEnable(GL2.GL_NORMALIZE);


        // The w value of 0.5 is not zero, so the light is positional; the position is set under
        // whatever modelview matrix is current.
        float position[] = {-2.0f,2.0f, 5.0f, .5f};
        gl.glLightfv (GL2.GL_LIGHT0, GL2.GL_POSITION, position, 0);



    }



    /**
     * 
     * Definição das componentes e valores relativos a luz ambiente.
     * 
     */
    public void light_ambient()
    {
        //definir a cor de fundo do frame ecran.
        gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);

        // Flat shading gives each polygon one colour, so the cylinders and cones show facets.
        gl.glShadeModel(GL2.GL_FLAT);
        //definir características iniciais no início da GUI.
        float ambient[]={0.5f,0.5f, 0.3f, 1.0f};//luz ambiente.
        float diffuse[]={0.7f,0.7f, 0.7f, 1.0f};//luz difusa.
        float specular[]={0.2f,0.5f, 0.7f, 1.0f};//componente especular do material.
        float position[]={-2.0f,2.0f, 5.0f, .5f};//posição da luz.
        gl.glLightfv (GL2.GL_LIGHT0, GL2.GL_AMBIENT, ambient,0);
        gl.glLightfv (GL2.GL_LIGHT0, GL2.GL_DIFFUSE, diffuse,0);
        gl.glLightfv (GL2.GL_LIGHT0, GL2.GL_POSITION, position,0);
        gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_SPECULAR, specular,0);

    }

}
