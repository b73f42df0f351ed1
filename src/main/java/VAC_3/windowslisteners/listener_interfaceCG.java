package VAC_3.windowslisteners;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class listener_interfaceCG extends WindowAdapter
{

  private JFrame VAC;

  private JFrame janela_secundaria;

  /**
   * Backslashes in the working directory become double slashes, so the path is built with forward
   * separators.
   */
  final String destino = System.getProperty("user.dir").replace("\\","//")+"/data_simulacao_cg.temp";
  private Object [][] data_amortecedores_temp;
  private Object [] data_aux_temp;

      /**
       * @param VAC - janela por onde o usuario tem todas as opçoes possiveis, maximo em um clique
       *
       * @param janela_secundaria - janela de dialogo com suas opçoes
       *
       */
  public listener_interfaceCG(JFrame VAC,JFrame janela_secundaria)
    {
        super();

        this.VAC = VAC;
        this.janela_secundaria = janela_secundaria;
    }//endConstructor


    /**
     * This does not call setVisible on VAC, unlike listenerJanelaSecundaria; VAC is only
     * re-enabled and brought on top.
     */
    public void windowClosing(WindowEvent e)
    {
        janela_secundaria.dispose();
        janela_secundaria.setAlwaysOnTop(false);
        VAC.setEnabled(true);
        VAC.setAlwaysOnTop(true);
    }




    public void windowClosed(WindowEvent e)
    {
      System.out.println("Fechando.....(classe listener_interfaceCG");

    }//endWindowClosed


    /**
     * While the dialog is open the main window is disabled and loses always-on-top, so the dialog
     * stays in front.
     */
    public void windowOpened(WindowEvent e)
    {
        VAC.setEnabled(false); ///Desabilita a tela do VAC
        VAC.setAlwaysOnTop(false);

        janela_secundaria.setAlwaysOnTop(true);

    }



    /**
     * WindowAdapter never calls this method.
     */
    public void windowOpening(WindowEvent e)
    {

      VAC.setEnabled(false); ///Desabilita a tela do VAC

    }



}//END LISTENER JANELA
