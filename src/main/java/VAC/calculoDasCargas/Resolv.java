/*
 * Solves the 3-by-3 system from Matrigid by Gauss-Jordan elimination with full pivoting, working
 * in place on a copy of the augmented matrix. Each of the three steps takes the largest entry
 * outside rows and columns already used as its pivot. It then normalizes the pivot row and
 * eliminates the pivot column from the other rows. Afterwards the recorded pivot positions map
 * each value in column M back to its unknown in Sw. sol reports 0 for solved and 1 for a near-zero
 * pivot or a failed mapping.
 */
package VAC.calculoDasCargas;

import javax.swing.JFrame;

public class Resolv {

    private JFrame VAC;
    private Matrigid Cw;
    private double[][] Tw = new double[3][4];
    private double D[] = new double[3];
    private double Sw[] = new double[3];
    private double Yw[] = new double[3];
    private int[] I1 = new int[3];
    private int[] J1 = new int[3];
    private double aux1;
    private double aux2;
    private double Tw2;
    /**
     * A pivot whose magnitude is at most 1e-7 counts as zero and stops the solve with sol = 1.
     */
    private double Ew = (1.e-7);
    /**
     * Running product of the pivots taken.
     */
    private double Dw = 1;
    private double Pw;
    /**
     * N is the last row index and M is the index of the right-hand-side column.
     */
    private int N = 2;
    private int M = 3;
    private int k1;
    private int b;
    private int a;
    private int I3;
    private int J3;
    private int I4;
    private int J4;
    private int sol;

    public Resolv(Matrigid r) {

        Cw = r;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                double valor = r.Retorna_elemento_Matrigid(i, j);
                Tw[i][j] = valor;
            }
        }

        for (int k = 0; k <= N; k++) {
            k1 = k - 1;
            Pw = 0;

            for (int i = 0; i <= N; i++) {
                for (int j = 0; j <= M; j++) {

                    // From the second step on, a cell in a row or column already used as a pivot
                    // is skipped; b becomes 1 when the cell is excluded.
                    if (k != 0) {

                        for (int I2 = 0; I2 <= k1; I2++) {
                            b = 0;
                            a = 0;
                            for (int J2 = 0; J2 <= k1; J2++) {
                                if (i == I1[I2]) {
                                    a = 1;
                                    break;
                                } else if (j == J1[J2]) {
                                    a = 1;
                                    break;
                                }
                            }
                            if (a == 1) {
                                b = 1;
                                break;
                            }
                        }

                        // The strict comparison keeps the first of several entries with equal
                        // magnitude.
                        if ((b != 1) && (!(Math.abs(Tw[i][j]) <= Math.abs(Pw)))) {
                            Pw = Tw[i][j];
                            I1[k] = i;
                            J1[k] = j;
                        }

                    } else if ((!(Math.abs(Tw[i][j]) <= Math.abs(Pw)))) {
                        Pw = Tw[i][j];
                        I1[k] = i;
                        J1[k] = j;
                    }
                }
            }

            if (Math.abs(Pw) > Ew) {
                sol = 0;
                I3 = I1[k];
                J3 = J1[k];
                Dw = Dw * Pw;

                for (int t = 0; t <= M; t++) {
                    aux1 = Tw[I3][t] / Pw;
                    Tw[I3][t] = aux1;
                }

                // The pivot cell stores 1/Pw and the other rows store -entry/Pw in the pivot
                // column, which is the in-place inversion form. The solution reads only column M.
                Tw[I3][J3] = 1 / Pw;

                for (int p = 0; p <= N; p++) {
                    Tw2 = Tw[p][J3];
                    if (p != I3) {
                        Tw[p][J3] = -Tw2 / Pw;

                        for (int l = 0; l <= M; l++) {
                            if (l != J3) {
                                aux2 = Tw[p][l] - Tw2 * Tw[I3][l];
                                Tw[p][l] = aux2;
                            }
                        }
                    }
                }
            } else {
                sol = 1;
                break;
            }
        }

        try {
            if (sol == 0) {
                for (int i = 0; i <= N; i++) {
                    I4 = I1[i];
                    J4 = J1[i];
                    // The pivot for unknown J4 sat in row I4, so that unknown's value is in row I4
                    // of column M.
                    D[I4] = J4;
                    Sw[J4] = Tw[I4][M];
                }
            }
        } catch (Exception e) {
            // An index past the end of Sw, as when a pivot was taken in column M, ends here and is
            // reported as no solution.
            sol = 1;
        }
    }

    public double[] Solucao() {
        return Sw;
    }

    public double RetornaElemento_Resolv(int i) {
        return Sw[i];
    }

    /**
     *
     * @return erro
     */
    public int Retorna_sol() {
        return sol;
    }

}
