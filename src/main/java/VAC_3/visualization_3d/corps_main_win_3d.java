/*
 * Opens a Swing window with a JOGL canvas that draws either bodies with weights or damper results
 * in 3D, picked by the type string. Each constructor stores its inputs and reads the language
 * table from the saved state file. It then builds the menu and window titles from that table and
 * normalizes the centre of gravity. Next it measures the model, transforms the coordinates, and
 * creates a Renderer_3d driven by an Animator. Menu check boxes send on/off flags to the renderer
 * through actionPerformed.
 */
package VAC_3.visualization_3d;

import VAC_3.util.math_function;
import VAC_3.util.transf_matrix;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import com.jogamp.opengl.util.Animator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLCanvas;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class corps_main_win_3d implements ActionListener {

    /**
     * Path is built from the working directory with backslashes replaced by "//", so the file is
     * read from wherever the program is started.
     */
    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    /**
     * Rows are message numbers and columns are languages; idioma_col picks the column used for
     * every label below.
     */
    private String[][] idioma_string; //[linha][coluna]
    private Object[] state_vac;
    private int idioma_col;
    private JFrame main_win;
    private JFrame table_win;
    private JMenuBar bar;
    private JMenu fileMenu;
    private JCheckBoxMenuItem show_name;
    private JCheckBoxMenuItem show_load;
    private JCheckBoxMenuItem show_deflexao;
    private JCheckBoxMenuItem show_carregamento;
    private JCheckBoxMenuItem active_animation;
    private GLProfile profile;
    private GLCapabilities capabilities;
    private GLCanvas glcanvas;
    private Animator animator;
    private Renderer_3d renderer;
    private float[][] coord;
    private float[] weight;
    private float[] weight_transf;
    private float[] temp_cg;
    private double[] resultados_cg;
    private String[] denomination;
    private String type_visualizaton;
    private String title_main_win;
    private String title_menu_item_1;
    private String title_menu_item_2;
    private String[] deflexao_string;
    private String[] carga_amortecedor;
    private String[] carregamento;
    private float weight_ref;
    private float size_rate;
    private float width_real;
    private float length_real;
    private float min_side;
    private float max_side;
    private float max_size;


    /**
     * Constructor for the body views. The language table must load first because every later step
     * reads labels from it. If loading fails, the constructor returns early and no window is
     * built.
     */
    public corps_main_win_3d(float[][] coord, float[] weight, double[] resultados_cg, String[] denomination, String type_visualizaton, JFrame table_win) {

        this.coord = coord;
        this.weight = weight;
        this.resultados_cg = resultados_cg;
        this.denomination = denomination;
        this.type_visualizaton = type_visualizaton;
        this.table_win = table_win;
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_strings();
        configurar_option_bar();
        configurar_variaveis_visualizacao_win();
        transform_matrix();
        iniciar_visualizacao_3D();

    }

    /**
     * Constructor for the damper view; weight and denomination stay null here. For
     * "simulacao_amortecedor" that is fine, because transform_matrix skips the weight vector and
     * the renderer gets the damper constructor.
     */
    public corps_main_win_3d(float[][] coord, String[] deflexao_string, String[] carga_amortecedor, String[] carregamento, String type_visualizaton, JFrame table_win, double[] resultados_cg) {

        this.coord = coord;
        this.deflexao_string = deflexao_string;
        this.carga_amortecedor = carga_amortecedor;
        this.carregamento = carregamento;
        this.type_visualizaton = type_visualizaton;
        this.table_win = table_win;
        this.resultados_cg = resultados_cg;
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_strings();
        configurar_option_bar();
        configurar_variaveis_visualizacao_win();
        transform_matrix();
        iniciar_visualizacao_3D();

    }

    /**
     * Any failure (missing file, wrong class, bad cast) is caught and shown in a dialog.
     * idioma_string then stays null, which the constructors check before going on.
     */
    private void carregar_data_language() {

        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);
            state_vac = (Object[]) out.readObject();
            prepare_data_loaded();
            out.close();

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Expects element 0 to be the String[][] language table and element 1 a boxed Integer column
     * index. A wrong type throws ClassCastException, which the caller's catch reports.
     */
    private void prepare_data_loaded() {
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (Integer) state_vac[1];
    }

    private void inicializar_strings() {
    }

    /**
     * Titles are set only for the three known types; any other type leaves them null, so the items
     * and window get no text.
     */
    private void configurar_option_bar() {

        if ("simulacao_cargas".equals(type_visualizaton)) {

            title_menu_item_2 = idioma_string[156][idioma_col];
            title_menu_item_1 = idioma_string[157][idioma_col];
            title_main_win = idioma_string[158][idioma_col];

        } else if ("simulacao_corpos".equals(type_visualizaton)) {

            title_menu_item_2 = idioma_string[159][idioma_col];
            title_menu_item_1 = idioma_string[160][idioma_col];
            title_main_win = idioma_string[161][idioma_col];

        } else if ("simulacao_amortecedor".equals(type_visualizaton)) {

            title_menu_item_2 = idioma_string[162][idioma_col];
            title_menu_item_1 = idioma_string[163][idioma_col];
            title_main_win = idioma_string[164][idioma_col];

        }

        bar = new JMenuBar();
        fileMenu = new JMenu(idioma_string[168][idioma_col]);
        fileMenu.setMnemonic(KeyEvent.VK_O);
        bar.add(fileMenu);

        // The name item starts checked and the others unchecked; each item's action command is
        // what actionPerformed matches on.
        show_name = new JCheckBoxMenuItem(title_menu_item_1);
        show_name.setMnemonic(KeyEvent.VK_D);
        show_name.addActionListener(this);
        show_name.setActionCommand("show_name");
        show_name.setSelected(true);

        show_load = new JCheckBoxMenuItem(title_menu_item_2);
        show_load.setMnemonic(KeyEvent.VK_C);
        show_load.addActionListener(this);
        show_load.setActionCommand("show_load");
        show_load.setSelected(false);

        active_animation = new JCheckBoxMenuItem(idioma_string[165][idioma_col]);
        active_animation.setMnemonic(KeyEvent.VK_A);
        active_animation.addActionListener(this);
        active_animation.setActionCommand("activate_animation");
        active_animation.setSelected(false);

        fileMenu.add(show_name);
        fileMenu.add(show_load);

        // Only the damper view gets the deflection and loading items; otherwise these fields stay
        // null.
        if ("simulacao_amortecedor".equals(type_visualizaton)) {

            show_deflexao = new JCheckBoxMenuItem(idioma_string[166][idioma_col]);
            show_deflexao.setMnemonic(KeyEvent.VK_F);
            show_deflexao.addActionListener(this);
            show_deflexao.setActionCommand("show_deflection");
            show_deflexao.setSelected(false);

            show_carregamento = new JCheckBoxMenuItem(idioma_string[167][idioma_col]);
            show_carregamento.setMnemonic(KeyEvent.VK_N);
            show_carregamento.addActionListener(this);
            show_carregamento.setActionCommand("show_loading");
            show_carregamento.setSelected(false);

            fileMenu.add(show_deflexao);
            fileMenu.add(show_carregamento);
        }

        // Added last so the animation toggle sits at the bottom of the menu.
        fileMenu.add(active_animation);

    }

    private void configurar_variaveis_visualizacao_win() {

        // Largest absolute coordinate, used to scale the centre of gravity. Zero is replaced so
        // the divisions below don't give infinity or NaN.
        max_size = new math_function().get_max_abs(coord);

        if (max_size == 0) {
            max_size = 0.00001f;
        }

        temp_cg = new float[3];
        // Component 0 is copied unscaled; only 1 and 2 are divided. E.g. {5, 2, -4} with max_size
        // 4 gives {5, 0.5, -1}.
        temp_cg[0] = (float) resultados_cg[0];
        temp_cg[1] = (float) (resultados_cg[1] / max_size);
        temp_cg[2] = (float) (resultados_cg[2] / max_size);

        // More points give a smaller reference weight, e.g. 15 points give 0.8 and 30 or more give
        // 0.3; it is passed to get_transf_vector later.
        if (coord.length < 10) {
            weight_ref = 1.3f;
        } else if (coord.length < 20) {
            weight_ref = 0.8f;
        } else if (coord.length < 30) {
            weight_ref = 0.7f;
        } else {
            weight_ref = 0.3f;
        }
    }

    /**
     * Width comes from column 1 and length from column 0. When a column's values differ, the size
     * is the sum of get_min_abs and get_max_abs for that column. When they are all equal, it is
     * the absolute value of that single value.
     */
    private void transform_matrix() {

        //encontra a largura (coluna 1)
        min_side = new math_function().get_min(coord, 1);
        max_side = new math_function().get_max(coord, 1);

        if (min_side != max_side) {
            width_real = new math_function().get_min_abs(coord, 1) + new math_function().get_max_abs(coord, 1);
        } else {
            width_real = Math.abs(max_side);
        }

        //encontra x da tabela
        min_side = new math_function().get_min(coord, 0);
        max_side = new math_function().get_max(coord, 0);

        if (min_side != max_side) {
            length_real = new math_function().get_min_abs(coord, 0) + new math_function().get_max_abs(coord, 0);
        } else {
            length_real = Math.abs(max_side);
        }

        // E.g. width 8 and length 12 give size_rate 1.2. Both are measured before coord is
        // replaced on the next line, so they use the input coordinates.
        size_rate = Math.max(width_real, length_real) / 10f;

        // The transformed array replaces coord, and that is what the renderer receives.
        coord = new transf_matrix().get_transf_matrix(coord, 1.0F);

        // Damper views have no weight array, so weight_transf stays null for them.
        if (!"simulacao_amortecedor".equals(type_visualizaton)) {
            weight_transf = new transf_matrix().get_transf_vector(weight, weight_ref);
        }

    }

    private void iniciar_visualizacao_3D() {
        // Requests the GL2 profile.
        profile = GLProfile.get("GL2");
        capabilities = new GLCapabilities(profile);

        // The canvas 
        glcanvas = new GLCanvas(capabilities);
        // The damper view uses the renderer constructor that takes the three result string arrays;
        // every other type uses the one that takes weights and names.
        if ("simulacao_amortecedor".equals(type_visualizaton)) {
            renderer = new Renderer_3d(coord, deflexao_string, carga_amortecedor, carregamento, size_rate, type_visualizaton, temp_cg);
        } else {
            renderer = new Renderer_3d(coord, weight, weight_transf, temp_cg, denomination, size_rate, type_visualizaton);
        }

        glcanvas.addGLEventListener(renderer);
        glcanvas.setSize(700, 650);

        animator = new Animator(glcanvas);

        main_win = new JFrame(title_main_win);
        main_win.setJMenuBar(bar);

        main_win.getContentPane().add(glcanvas);

        // Methods of the JFrame
        main_win.setSize(main_win.getContentPane().getPreferredSize());
        // The listener receives both the table window and this window.
        main_win.addWindowListener(new listenerJanelaSecundaria(table_win, main_win));
        // The animator started below is stopped when the window is disposed.
        main_win.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                animator.stop();
            }
        });
        main_win.setLocation(260, 40);
        main_win.setSize(900, 650);
        main_win.setResizable(true);
        // Started before the window is shown; rendering then follows the animator until
        // windowClosed stops it.
        animator.start();
        main_win.setVisible(true);

    }

    /**
     * Each action command maps to a fixed renderer flag index: name 0, load 1, animation 2,
     * deflection 3, loading 4. The check box's current state is passed as the flag value.
     */
    public void actionPerformed(ActionEvent e) {

        if ("show_name".equals(e.getActionCommand())) {

            if (show_name.isSelected()) {
                renderer.set_parametros_visualizacao(true, 0);
            } else {
                renderer.set_parametros_visualizacao(false, 0);
            }

        } else if ("show_load".equals(e.getActionCommand())) {

            if (show_load.isSelected()) {
                renderer.set_parametros_visualizacao(true, 1);
            } else {
                renderer.set_parametros_visualizacao(false, 1);
            }
        } else if ("activate_animation".equals(e.getActionCommand())) {

            if (active_animation.isSelected()) {
                renderer.set_parametros_visualizacao(true, 2);
            } else {
                renderer.set_parametros_visualizacao(false, 2);
            }

        } else if ("show_deflection".equals(e.getActionCommand())) {
            // show_deflexao exists only in the damper view, which is the only menu that can send
            // this command.
            if (show_deflexao.isSelected()) {
                renderer.set_parametros_visualizacao(true, 3);
            } else {
                renderer.set_parametros_visualizacao(false, 3);
            }
        } else if ("show_loading".equals(e.getActionCommand())) {

            if (show_carregamento.isSelected()) {
                renderer.set_parametros_visualizacao(true, 4);
            } else {
                renderer.set_parametros_visualizacao(false, 4);
            }
        }
    }
}
