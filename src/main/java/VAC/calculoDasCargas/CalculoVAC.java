/*
 * Computes how a supported mass shares its weight among several supports, from the CG position and
 * each support's stiffness and coordinates. Each constructor first reads the language table and
 * returns early, leaving all results unset, if that fails. Each then builds a Matrigid system and
 * solves it with Resolv. The first two turn Distr's per-support displacement into a load as
 * stiffness times displacement over 9.81. The first uses one shared stiffness to estimate loads,
 * the second uses chosen models and labels each load, and the third only solves for the CG
 * displacement.
 */
package VAC.calculoDasCargas;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CalculoVAC {

    final String state_file = (System.getProperty("user.dir").replace("\\", "//")) + "/state.vac";
    
    private String[][] idioma_string;
    private Object[] state_vac;
    private int idioma_col;
    
    private String normal;
    private String sub_carregado;
    private String super_carregado;
    private String tracao;
    
    private Object[][] dados_sistema;
    private Object[][] data_principal;
    private Object[][] data_manual;
    private Object[][] data_auto;
    private Object[] data_calculo_vac;
    private String[] deflex_str;
    private String[] carregamento;

    private JFrame table_win;

    private double Mtot;
    private double xcg;
    private double ycg;
    private double K;
    private double carga;

    private int Nam;
    private int c;
    private int F;

    /**
     * Read by the second constructor, with one column per model: row 0 holds the stiffness, and
     * rows 1 and 2 hold the lower and upper load bounds used for the labels.
     */
    private double caract_amortecedores[][];
    private double coordenadas[][];
    private double dados[];

    private double Rpt[];
    private double J[];
    private double R[];
    private double carga_estimada[];
    private double carga_real[];

    private int Tipo[];
    
    private boolean verific = false;

    private RigidezMola Kam;
    private Matrigid Rw;
    private Resolv Sw;
    private Distr Diss;
    private Distr D1;

    private DecimalFormat decimal;

    /**
     * Estimates loads before any model is chosen, so every support gets the same stiffness
     * Mtot*1000/Nam; 4 supports under a Mtot of 200 give 50000 each. Each row of dados_sistema
     * must hold x and y as strings in columns 1 and 2.
     */
    public CalculoVAC(Object[][] dados_sistema, double resultados_cg[], int c) {

        this.dados_sistema = dados_sistema;
        
        // Carregar strings e configuraçãoes de idioma
        carregar_data_language();        
        if (idioma_string == null) return;
        
        inicializar_strings();

        // Coordenadas do Centro de Gravidade
        Mtot = resultados_cg[0];
        xcg = resultados_cg[1];
        ycg = resultados_cg[2];

        Nam = dados_sistema.length;
        Rpt = new double[Nam];
        Tipo = new int[Nam];
        J = new double[Nam];
        R = new double[Nam];
        carga_estimada = new double[Nam];

        for (int i = 0; i < Nam; i++) {
            Rpt[i] = (Mtot * 1000) / Nam;
        }

        set_coordenadas(dados_sistema);

        Rw = new Matrigid(Nam, xcg, ycg, Mtot, Rpt, coordenadas);
        Sw = new Resolv(Rw);
        Diss = new Distr(Nam, Mtot, xcg, ycg, Sw, coordenadas, Rpt);

        for (int i = 0; i < Nam; i++) {
            // Distr sums this same form, stiffness times displacement over 9.81, when it checks
            // the total mass.
            carga_estimada[i] = (Rpt[i] * Diss.Retorna_Elemento_distr(i) / 9.81);
        }

        // Se não há solução, zera as tabelas de dados manual e auto
        if (Sw.Retorna_sol() == 0) {
            // Resolv sets sol to 0 only when elimination finished, so true here means the system
            // was solved.
            verific = true;
        } else {
            data_manual = null;
            data_auto = null;
        }

    }

    /**
     * index[i] picks the model column for support i, F picks the model entry inside
     * data_principal.vac, and c chooses whether the manual (0) or auto (1) table of 7 columns is
     * allocated. carregar_dados must fill caract_amortecedores before the stiffness loop.
     */
    public CalculoVAC(JFrame table_win, Object[][] dados_sistema, double resultados_cg[], int index[], int F, int c) {

        this.table_win = table_win;
        this.dados_sistema = dados_sistema;
        this.F = F;
        this.c = c;

        // Carregar strings e configuraçãoes de idioma
        carregar_data_language();
        if (idioma_string == null) return;

        // Language strings must load first.
        inicializar_strings();

        // Carregar data_principal que contem todos os dados modelos de amortecedores
        carregar_dados();

        // Coordenadas do Centro de Gravidade
        Mtot = resultados_cg[0];
        xcg = resultados_cg[1];
        ycg = resultados_cg[2];

        // Quantidade de linhas da matriz de dados
        Nam = dados_sistema.length;

        J = new double[Nam];
        R = new double[Nam];
        carga_real = new double[Nam];
        carregamento = new String[Nam];
        deflex_str = new String[Nam];

        decimal = new DecimalFormat("0.0");

        // Rigidez de cada amortecedor
        for (int i = 0; i < Nam; i++) {
            J[i] = caract_amortecedores[0][index[i]];
        }

        set_coordenadas(dados_sistema);

        Rw = new Matrigid(Nam, xcg, ycg, Mtot, J, coordenadas);
        Sw = new Resolv(Rw);
        Diss = new Distr(Nam, Mtot, xcg, ycg, Sw, coordenadas, J);

        if (c == 0) {
            data_manual = new Object[Nam][7];
        } else if (c == 1) {
            data_auto = new Object[Nam][7];
        }

        for (int i = 0; i < Nam; i++) {
            carga_real[i] = (J[i] * Diss.Retorna_Elemento_distr(i)) / 9.81;
            // Displacement times 1000 gives the shown deflection with one decimal, so 0.00234
            // becomes "2.3".
            double deflexao = 1000 * Diss.Retorna_Elemento_distr(i);
            deflex_str[i] = decimal.format(deflexao);

            // A negative load is traction; otherwise the load is compared with the model's bounds.
            // With bounds 50 and 100, a load of 30 is under-loaded, 80 and 100 are normal because
            // both bounds are inclusive, and 120 is over-loaded.
            if (carga_real[i] < 0) {
                carregamento[i] = tracao;
            } else if (carga_real[i] < caract_amortecedores[1][index[i]]) {
                carregamento[i] = sub_carregado;
            } else if (carga_real[i] >= caract_amortecedores[1][index[i]] && carga_real[i] <= caract_amortecedores[2][index[i]]) {
                carregamento[i] = normal;
            } else if (carga_real[i] > caract_amortecedores[2][index[i]]) {
                carregamento[i] = super_carregado;
            }

        }

    }

    /**
     * data_isolacao[0] holds Mtot, xcg, ycg and the support count as doubles, [1] the 2-by-N
     * coordinates, and [2] a type per support that RigidezMola turns into a stiffness. No Distr is
     * built, so only retorna_deslocamento_cg yields a result.
     */
    public CalculoVAC(Object[] data_isolacao, JFrame VAC1) {

        // Carregar strings e configuraçãoes de idioma
        carregar_data_language();
        if (idioma_string == null) return;

        inicializar_strings();

        dados = (double[]) data_isolacao[0];
        coordenadas = (double[][]) data_isolacao[1];
        Tipo = (int[]) data_isolacao[2];

        Kam = new RigidezMola();

        Mtot = dados[0];
        xcg = dados[1];
        ycg = dados[2];

        Nam = (int) dados[3];

        J = new double[Nam];
        R = new double[Nam];

        decimal = new DecimalFormat("0.0");

        for (int i = 0; i < Nam; i++) {
            J[i] = Kam.Retorna_rigidez(Tipo[i]);
        }

        Rw = new Matrigid(Nam, xcg, ycg, Mtot, J, coordenadas);
        Sw = new Resolv(Rw);

    }

    /**
     * Entry [3][F] of the serialized table must be a double[][] of model data. On any failure,
     * table_win is taken off always-on-top so the error dialog can show.
     */
    private void carregar_dados() {

        String path = (System.getProperty("user.dir").replace("\\", "//")) + "/data_principal.vac";
        try (FileInputStream in = new FileInputStream(path)) {
            ObjectInputStream out = new ObjectInputStream(in);

            data_principal = (Object[][]) out.readObject();
            caract_amortecedores = (double[][]) data_principal[3][F];

        } catch (Exception e) {
            table_win.setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(table_win, "Não foi possível encontrar o arquivo data_principal!", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Row 0 gets x from column 1 and row 1 gets y from column 2. Nam must already be set, and a
     * non-numeric cell throws NumberFormatException.
     */
    private void set_coordenadas(Object[][] dados_sistema) {

        coordenadas = new double[2][Nam];

        for (int i = 0; i < Nam; i++) {
            coordenadas[0][i] = Double.parseDouble((String) dados_sistema[i][1]);
            coordenadas[1][i] = Double.parseDouble((String) dados_sistema[i][2]);
        }

    }
    
    /**
     * state.vac must hold an Object[] whose element 0 is the String[][] table and whose element 1
     * is the Integer column. A failure is shown in a dialog and leaves idioma_string null, which
     * stops each constructor.
     */
    private void carregar_data_language() {
        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);

            state_vac = ((Object[]) out.readObject());

            prepare_data_idioma_loaded();

            out.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(table_win, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }

    }

    private void prepare_data_idioma_loaded() {
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (Integer) state_vac[1];
    }

    /**
     * Reads rows 178 to 181 of the chosen language column, so the table needs at least 182 rows.
     */
    private void inicializar_strings() {
        normal = idioma_string[180][idioma_col];
        sub_carregado = idioma_string[179][idioma_col];
        super_carregado = idioma_string[181][idioma_col];
        tracao = idioma_string[178][idioma_col];
    }

    /**
     * This is the unknown that Distr applies unchanged at the CG. It stays 0 when elimination
     * stopped on a near-zero pivot, since Sw is filled only on success.
     */
    public double retorna_deslocamento_cg() {
        return Sw.Solucao()[0];
    }

    public boolean get_verific() {
        return verific;
    }

    public double[] get_carga_estimada() {
        return carga_estimada;
    }

    public double[] get_carga_real() {
        return carga_real;
    }

    public String get_carregamento(int i) {
        return carregamento[i];
    }

    public String get_deflexao(int i) {
        return deflex_str[i];
    }

}
