/*
 * Builds the 3-by-4 augmented system that Resolv solves. Its left part is a symmetric 3-by-3
 * stiffness matrix summed from each support's stiffness and its offset from the CG, with offsets
 * scaled by 1/1000. Column 3 holds the weight 9.81*Mtot and two zero moments.
 */
package VAC.calculoDasCargas;

public class Matrigid {

    // Variaveis
    private double Rw[][] = new double[3][4];

    public Matrigid(int N, double xcg, double ycg, double Mtot, double R1[], double C[][]) {

        for (int i = 0; i < N; i++) {

            Rw[0][0] += R1[i];
            Rw[0][1] += ((R1[i] * (C[1][i] - ycg)) / 1000);
            Rw[0][2] = Rw[0][2] - (R1[i] * (C[0][i] - xcg) / 1000);

            Rw[1][1] += R1[i] * (C[1][i] - ycg) * (C[1][i] - ycg) / 1000000;
            Rw[1][2] -= R1[i] * (C[0][i] - xcg) * (C[1][i] - ycg) / 1000000;
            Rw[2][2] += R1[i] * (C[0][i] - xcg) * (C[0][i] - xcg) / 1000000;

        }

        // Only the upper entries are summed in the loop, so the lower triangle is copied to keep
        // the matrix symmetric.
        Rw[1][0] = Rw[0][1];
        Rw[2][0] = Rw[0][2];
        Rw[2][1] = Rw[1][2];

        Rw[0][3] = 9.81 * Mtot;
        Rw[1][3] = 0;
        Rw[2][3] = 0;

    }

    public double Retorna_elemento_Matrigid(int i, int j) {
        return Rw[i][j];
    }

}
