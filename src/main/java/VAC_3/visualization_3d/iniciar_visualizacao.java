/*
 * Builds a fixed four-point test data set and shows it in a 3D window. The constructor fills
 * parallel arrays, opens a JFrame and starts a background thread on a `thread` runnable. It then
 * requests the GL2 profile and passes the coordinates, weights, centre-of-gravity result, names,
 * simulation type and frame to corps_main_win_3d. Once that constructor returns, it calls finish
 * on the runnable. main sets the Windows look and feel before building it.
 */
package VAC_3.visualization_3d;

import javax.media.opengl.GLProfile;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class iniciar_visualizacao {

    private JFrame frame;//frame base para a janela do GL2.

    //dados a serem passados para o frame.

    private String type_simulation = "simulacao_corpos";
    /**
     * Each row holds an x and a y; every per-point array is sized by lines, so index i names the
     * same point in all of them.
     */
    private float[][] coord;
    private float[] weight;
    /**
     * Placeholder centre-of-gravity result passed to the window.
     */
    private double[] resultados_cg={1000,500,500};
    private String[] denomination,deflexao_string,carga_amortecedor,carregamento;


    private Thread t1;
    private thread teste;

    private int lines = 4;
    public iniciar_visualizacao()//usado para teste das classes desta.
    {
        // lines is 4, matching the four points assigned below; more assignments without raising it
        // would overflow the arrays.
        coord = new float[lines][2];
        weight = new float[lines];
        denomination = new String[lines];
        deflexao_string = new String[lines];
        carga_amortecedor = new String[lines];
        carregamento = new String[lines];

        float risco = 1000f;
        float risco2 = 900f;
        float origem = 0f;

        // The points are the corners of a 1000 by 900 rectangle: (0,0), (1000,0), (1000,900) and
        // (0,900).
        coord[0][0]=origem; coord[0][1]=origem; weight[0] = 100;
        coord[1][0]=risco; coord[1][1]=origem; weight[1] = 110;
        coord[2][0]=risco; coord[2][1]=risco2; weight[2] = 120;
        coord[3][0]=origem; coord[3][1]=risco2; weight[3] = 150;

        denomination[0] = "Corpo "+1;
        denomination[1] = "Corpo "+2;
        denomination[2] = "Corpo "+3;
        denomination[3] = "Teste ";

        deflexao_string[0] = "13";
        deflexao_string[1] = "15";
        deflexao_string[2] = "15";
        deflexao_string[3] = "15 ";



        carga_amortecedor[0] = "200";
        carga_amortecedor[1] = "250";
        carga_amortecedor[2] = "200";
        carga_amortecedor[3] = "300";

        carregamento[0] = "Normal";
        carregamento[1] = "Normal";
        carregamento[2] = "Super carregado";
        carregamento[3] = "Sub carregado";

        frame = new JFrame("Teste");
        frame.setSize(300,300);
        frame.setLocation(450,250);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

        // The runnable is started before the 3D window is built, and finish is only called after
        // corps_main_win_3d returns.
        teste = new thread();
        t1 = new Thread(teste);

        t1.start();
        //Global Opengl Profile.
        GLProfile.get(GLProfile.GL2);
        //chamar o construtor da classe main_win para apresentar os dados.
        new corps_main_win_3d(coord,weight,resultados_cg,denomination,type_simulation,frame);
        teste.finish();
    }


    public static void main(String args[])
    {
        try
        {
            // Each failure is just printed, so the program still starts, keeping whatever look and
            // feel was already active.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        new iniciar_visualizacao();


    }


}
