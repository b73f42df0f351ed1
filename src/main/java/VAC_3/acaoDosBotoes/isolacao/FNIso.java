/*
 * Estimates the isolation percentage of a mount. Stiffness comes from weight over static
 * deflection, and gives the natural frequency in Hz. The transmissibility of a
 * single-degree-of-freedom system with damping ratio 0.05 is then taken at the excitation
 * frequency. Example: Mtot 100 and Des 0.005 give Rig 196200 and Fpr about 7.05 Hz; Fex 21.15
 * gives F about 3, Trans about 0.13 and get_FNIso about 87.
 */
package VAC_3.acaoDosBotoes.isolacao;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FNIso {

    final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
    private JFrame frame;
    private double Rig, Fpr, C, F, Fex, Trans, FNIso_num;
    private int index_fam_elast;

    public FNIso(double Fex, double Mtot, double Des, int F1_familia, JFrame frame) {
        this.frame = frame;
        carregar_data_state();
        Rig = ((Mtot * 9.81) / (Math.abs(Des)));

        // Families whose index exceeds state_vac[4] minus 2 get 20% more stiffness.
        if (F1_familia > index_fam_elast) {
            Rig = 1.2 * Rig;
        }

        Fpr = (1. / (2 * Math.PI)) * Math.sqrt(Rig / Mtot);//hz

        C = 0.05;
        F = Fex / Fpr;
        Trans = Math.sqrt((1 + Math.pow((2 * C * F), 2)) / (Math.pow((1 - Math.pow(F, 2)), 2) + Math.pow((2 * C * F), 2)));
        FNIso_num = (1 - Trans) * 100;
    }

    private void carregar_data_state() {
        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);
            Object[] state_vac = (Object[]) out.readObject();
            out.close();
            index_fam_elast = (int) state_vac[4];
            index_fam_elast = index_fam_elast - 2;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, "Não foi possível encontrar o arquivo state!\nImpossível continuar", "Erro", JOptionPane.ERROR_MESSAGE);
        }

    }

    public double get_FNIso() {
        return FNIso_num;
    }
}
