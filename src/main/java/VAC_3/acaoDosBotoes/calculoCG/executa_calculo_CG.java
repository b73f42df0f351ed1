package VAC_3.acaoDosBotoes.calculoCG;

public class executa_calculo_CG {
    private double[][] coordenadas;
    private double[] massa;
    private double[] resultados;
    private int Npt, Dim;

    /**
     * Each row is one body: column 0 is skipped, the middle columns are coordinates and the last
     * is the mass, so Dim is the column count minus two; an empty array throws on row 0.
     */
    public executa_calculo_CG(Object[][] dados_conjunto) {

        Npt = dados_conjunto.length;
        Dim = dados_conjunto[0].length - 2;
        coordenadas = new double[Dim][Npt];
        massa = new double[Npt];
        resultados = new double[Dim + 1];

        // preenche a matriz de coordenadas (coordenadas) e
        // preenche o vetor de massas (massa)

        for (int i = 0; i < Npt; i++) {
            for (int j = 0; j < Dim; j++) {
                // Coordinates go through their text form so both numbers and strings are accepted;
                // the mass cast below needs a Double.
                coordenadas[j][i] = Double.parseDouble(String.valueOf(dados_conjunto[i][j + 1]));
            }
            // massa
            massa[i] = (double) dados_conjunto[i][Dim + 1];
        }
        executar_calculo_cg();
    }

    private void executar_calculo_cg() {
        double[] result_temp = new double[Dim + 1];
        for (int i = 0; i < Npt; i++) {
            // massa total
            result_temp[0] += massa[i];
            for (int j = 0; j < Dim; j++) {
                // coordenadas nas posições respectivas
                result_temp[j + 1] += coordenadas[j][i] * massa[i];
            }
        } // fim do cálculo das coordenadas do cg
          // distribuindo massa total e cg info nos resultados
        resultados[0] = result_temp[0];
        // normalizando a informação sobre as coordenadas do cg em relação a
        // massa total
        for (int t = 1; t < (Dim + 1); t++) {
            // Mass weighted mean: masses 2 and 6 at x 0 and 4 give (0 + 24) / 8 = 3; a total mass
            // of 0 yields NaN.
            resultados[t] = result_temp[t] / result_temp[0];
        }
    }

    /**
     * Index 0 holds the total mass and indexes 1 to Dim the centre of gravity coordinates.
     */
    public double[] get_dados_cg() {
        return resultados;
    }
}
