package VAC_3.visualization_3d;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Static fields mean a second instance replaces the shared frame and bar.
 */
public class thread implements Runnable
{
    static  JFrame     frmMain;
    static  Container     pane;
    static  JProgressBar  barDo;
    static int index = 0;
    private volatile boolean finished;

    public thread()
    {
        try
        {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        }
        catch (Exception e) {}

    frmMain = new JFrame("Carregando visualização 3D");
    frmMain.setSize(300,70);
    frmMain.setLocation(480,250);
    pane = frmMain.getContentPane();
    pane.setLayout(null);
    frmMain.setDefaultCloseOperation(
          WindowConstants.DISPOSE_ON_CLOSE
    );

    barDo = new JProgressBar(0,100);
    pane.add(barDo);
    barDo.setBounds(10,10,280,20);


    frmMain.setResizable(false);
    frmMain.setVisible(true);


    }


    public void finish()
    {
        finished = true;
        index = 99;

    }

    public void run()
    {

        index = 0;


        // The loop only ends once index passes 100; it holds at 80 until finish() sets finished.
        // The flag, unlike index, is not reset here, so a finish() that comes before this loop
        // starts still ends it.
        for (index=0;index<=100;)
        {
            barDo.setValue(index);
            barDo.repaint(); ///Tem que dar repaint na barra

            try { Thread.sleep(10); } catch (InterruptedException er){}

            ///Fica parado em 80 ate que finish() seja chamado
            if(index==80 && !finished){index=79;}

            index++;

        }


// The frame closes itself once the loop reaches 101.
frmMain.dispose();
    }


}
