/*
 * Reacts to a close request on the main VAC frame by printing a message and handing that frame to
 * a new exit object.
 */
package VAC_3.windowslisteners;

import VAC_3.interfaceusuario.exit;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class listenerVAC extends WindowAdapter
{
    private JFrame VAC;
    private exit sair;

    public listenerVAC(JFrame VAC)
    {
        super();
        this.VAC = VAC;

    }//endConstructor listenerVAC

    public void windowClosing(WindowEvent e)
    {

      System.out.println("fechando...VAC");
        // Each close request builds a fresh exit, replacing whichever one sair held before.
        sair = new exit(VAC);

    }

    public void windowClosed(WindowEvent e)
    {
      ///abandone a implementação

    }

    public void windowOpened(WindowEvent e)
    {
      ///abandone

    }

    public void windowOpening(WindowEvent e)
    {
      ///abandone

    }



}///endlistenerVAC
