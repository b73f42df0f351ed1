/*
 * Makes a secondary window behave like a modal dialog over the main VAC frame. When the secondary
 * window opens, VAC is disabled and the secondary is kept on top. When the user closes it, the
 * secondary is disposed and VAC is re-enabled and brought back to the front.
 */
package VAC_3.windowslisteners;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class listenerJanelaSecundaria extends WindowAdapter
{
    private JFrame VAC;
    private JFrame janela_secundaria;

    public listenerJanelaSecundaria(JFrame VAC,JFrame janela_secundaria)
    {
        super();

        this.VAC = VAC;
        this.janela_secundaria= janela_secundaria;
    }//endConstructor

    public void windowClosing(WindowEvent e)
    {


      janela_secundaria.dispose();

      janela_secundaria.setAlwaysOnTop(false);

      // Re-enabling is required because windowOpened disabled VAC; without it the main window
      // would stay unresponsive after the secondary window closes.
      VAC.setEnabled(true); ///Habilita a tela do VAC
      VAC.setVisible(true);
      VAC.setAlwaysOnTop(true);




    }

    public void windowClosed(WindowEvent e)
    {
         ///abandone a implementação

    }

    public void windowOpened(WindowEvent e)
    {
       VAC.setEnabled(false); ///Desabilita a tela do VAC
       VAC.setAlwaysOnTop(false);
       VAC.setVisible(true);

       janela_secundaria.setAlwaysOnTop(true);



    }

    public void windowOpening(WindowEvent e)
    {

      VAC.setEnabled(false); ///Desabilita a tela do VAC

    }



}//endlistenerJanelaSecundaria
