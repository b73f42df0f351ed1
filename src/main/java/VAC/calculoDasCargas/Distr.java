/*
 * Turns Resolv's three unknowns into a displacement per support that is linear in the support's
 * offset from the CG. It also sums stiffness times displacement over 9.81 into Pr1 for the check
 * against Mtot.
 */
package VAC.calculoDasCargas;

import javax.swing.JOptionPane;

public class Distr {

    private double D1[];
    private double Pr1 = 0;
    private double Mtot;

    public Distr(int N, double Mtot, double xcg, double ycg, Resolv Dw, double C[][], double R1[]) {

        D1 = new double[N];

        for (int i = 0; i < N; i++) {
            D1[i] = Dw.RetornaElemento_Resolv(0) + (C[1][i] - ycg) * (Dw.RetornaElemento_Resolv(1) / 1000) - (C[0][i] - xcg) * (Dw.RetornaElemento_Resolv(2) / 1000);
            Pr1 += (D1[i]) * (R1[i]) / (9.81);
        }

        this.Mtot = Mtot;
    }

    public void verificar_solucao() {

        // The accepted band is 99% to 109% of Mtot, so a Mtot of 100 accepts a Pr1 from 99 to 109.
        if ((Pr1 < 0.99 * Mtot) || (Pr1 > 1.09 * Mtot)) {
            JOptionPane.showMessageDialog(null, "Cuidado o problema nao tem solucao - Verificar a distribuicao dos amortecedores");
        }

    }

    public double Retorna_Elemento_distr(int i) {
        return D1[i];
    }
}
