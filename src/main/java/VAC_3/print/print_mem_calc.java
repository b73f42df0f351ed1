/*
 * Reads saved program state from serialized files in the working directory and prints a multi-page
 * report of bodies, centre-of-gravity results, damper results and isolation results through the
 * Java print API. The constructor does all the work in order: it loads the language table first,
 * since every label comes from it, then the project header, the body and damper data and the
 * isolation data. It then works out how many pages the body and damper tables need and opens the
 * print dialog. The printing system calls print(Graphics, PageFormat, int) once per page index,
 * and that method shares position_y, first_row and g with the draw methods, each of which moves
 * its own slot of position_y down as it writes.
 */
package VAC_3.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Acts as its own Printable: the constructor hands this object to the printer job, so the page
 * callback runs against the fields the constructor filled.
 */
public class print_mem_calc implements Printable {

    /**
     * Each path is the working directory with every backslash replaced by two forward slashes,
     * followed by the file name.
     */
    final String state_file = System.getProperty("user.dir").replace("\\", "//")+"/state.vac";
    private String [][] idioma_string;
    private Object [] state_vac;
    private int idioma_col;
    final String aux_temp= System.getProperty("user.dir").replace("\\", "//")+"/data_aux.vtemp";
    final String cg_temp= System.getProperty("user.dir").replace("\\", "//")+"/cg.vtemp";
    final String isol_temp= System.getProperty("user.dir").replace("\\", "//")+"/isol.vtemp";
    private double [] resultados_cg;
    /**
     * Vertical cursors shared by print and the draw methods: slot 0 for the body table, 1 for the
     * CG block, 2 for the damper table, 3 for the isolation table and 4 for the footer top. The
     * draw methods change their slot, so print sets each start value again on every page.
     */
    private int [] position_y;
    /**
     * corps_num_page counts pages holding body rows, amrt_num_page counts damper-only pages after
     * them (0 when the dampers fit on page 0), and first_row is the first table row drawn on the
     * current page.
     */
    private int corps_num_page, amrt_num_page, first_row;
    private String [][] data_corpos_string, amortecedores_string, isolacao_string;
    private String [] header = {}, campos_dados_projeto, campos_dados_cg, campos_resultados_cg,
            campos_resultado_amortecedores, campos_resultado_isolacao;
    private String title_dados_cg, title_resultado_cg, title_resultado_amortecedores,
            title_resultado_isolacao;
    private Object [] data_aux_save;
    private Object [][] data_corpos;
    private Object [] data_aux_temp;
    private Object [][] data_amortecedores;
    private Object [][] data_isol;
    private DecimalFormat decimal;
    private BufferedImage header_img = null, footer_img = null;
    /**
     * Graphics of the page being printed, set at the start of each page callback; the draw methods
     * use it, so they only work inside that callback.
     */
    private Graphics g;
    
    /**
     * Each step relies on the one before: configurar_variaveis fills arrays that
     * inicializar_variaveis creates, and prepare_data_loaded reads the array that
     * load_data_aux_save sets.
     */
    public print_mem_calc() {
    
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_variaveis();
        configurar_variaveis();
        load_data_aux_save();
        prepare_data_loaded();
        load_data_corpos();
        // data_corpos_string stays null when cg.vtemp cannot be read, and then nothing is printed;
        // a missing isolation file does not stop printing.
        if (data_corpos_string == null) return;
        load_data_isol();
        // Must run after both loads, since it reads the lengths of the body and damper arrays.
        set_number_pages();
        print();
    
    
    }
    
     private void print() {
    
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        // printDialog returns false when the user cancels, and no job is started.
        boolean ok = job.printDialog();
        if (ok) {
            try {
                // The job calls back print(Graphics, PageFormat, int) with rising page indices
                // until it returns NO_SUCH_PAGE.
                job.print();
            } catch (PrinterException ex) {
                /* The job did not successfully complete */
                JOptionPane.showMessageDialog(null, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
            }
        }
    
    }
     
     private void carregar_data_language() {

        try (FileInputStream in= new FileInputStream(state_file)) {
            
            ObjectInputStream out= new ObjectInputStream(in);
            // state.vac holds the language table at index 0 and the selected column at index 1. If
            // reading fails, the error is shown and idioma_string stays null, so the constructor
            // stops.
            state_vac= (Object[]) out.readObject();
            prepare_data_language_loaded();
            
            out.close();
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
        
    }
     
     private void prepare_data_language_loaded() {
    
        idioma_string= (String [][]) state_vac[0];
        // The cast unboxes the stored Integer; any other type at index 1 throws
        // ClassCastException, which carregar_data_language catches.
        idioma_col= (int) state_vac[1];
    
    }
     
     private void configurar_variaveis() {
    
        // Every label is read from column idioma_col of the language table; an index beyond the
        // table throws out of the constructor, since this method has no catch.
        title_dados_cg= idioma_string[139][idioma_col];
        title_resultado_cg= idioma_string[140][idioma_col];
        title_resultado_amortecedores= idioma_string[141][idioma_col];
        title_resultado_isolacao= idioma_string[142][idioma_col];
        
        campos_dados_projeto[0]= idioma_string[133][idioma_col];
        campos_dados_projeto[1]= idioma_string[134][idioma_col];
        campos_dados_projeto[2]= idioma_string[135][idioma_col];
        campos_dados_projeto[3]= idioma_string[136][idioma_col];
        campos_dados_projeto[4]= idioma_string[137][idioma_col];
        
        campos_dados_cg[0]= "Nº";
        campos_dados_cg[1]= idioma_string[35][idioma_col];
        campos_dados_cg[2]= idioma_string[36][idioma_col];
        campos_dados_cg[3]= idioma_string[37][idioma_col];
        campos_dados_cg[4]= idioma_string[45][idioma_col];
        
        campos_resultados_cg[0]= idioma_string[96][idioma_col];
        campos_resultados_cg[1]= "Pos. "+idioma_string[97][idioma_col];
        // The Y heading reuses the X heading text with each "X" replaced by "Y".
        campos_resultados_cg[2]= "Pos. "+idioma_string[97][idioma_col].replace("X", "Y");
        
        campos_resultado_amortecedores[0]= "Nº";
        // Keeps the first four characters of the label; a shorter label throws
        // StringIndexOutOfBoundsException.
        campos_resultado_amortecedores[1]= idioma_string[39][idioma_col].substring(0, 4);
        // Drops the last four characters of the label, so a label of length 10 keeps its first 6.
        campos_resultado_amortecedores[2]= idioma_string[36][idioma_col].substring(0,
                idioma_string[36][idioma_col].length()-4);
        campos_resultado_amortecedores[3]= idioma_string[37][idioma_col].substring(0,
                idioma_string[37][idioma_col].length()-4);
        campos_resultado_amortecedores[4]= idioma_string[40][idioma_col].substring(0,
                idioma_string[40][idioma_col].length()-4);
        campos_resultado_amortecedores[5]= idioma_string[41][idioma_col].substring(0, 6);
        campos_resultado_amortecedores[6]= idioma_string[42][idioma_col];
        
        campos_resultado_isolacao[0]= "Nº";
        campos_resultado_isolacao[1]= idioma_string[138][idioma_col];
        campos_resultado_isolacao[2]= idioma_string[53][idioma_col];
    
    }
     
     private void inicializar_variaveis() {
    
        // One slot for each of the five cursors described at the field.
        position_y= new int[5];
        
        campos_dados_projeto= new String[5];
        campos_dados_cg= new String[5];
        campos_resultados_cg= new String[3];
        campos_resultado_amortecedores= new String[7];
        campos_resultado_isolacao= new String[3];    
        
        // Pattern "0.0" prints one decimal digit, so 12.36 becomes 12.4; the decimal sign follows
        // the default locale.
        decimal= new DecimalFormat("0.0");
    
    }
     
     /**
      * Each table takes 40 rows to a page, so 41 bodies give 2 pages. The damper table stays on
      * page 0 when the bodies fit there and it ends above y = 700 below the CG results, whose
      * block puts it at y = 330 plus 10 per body row; else it starts on the page after the bodies.
      */
     private void set_number_pages() {
     
         // Ceiling division: 40 bodies give 1 page, 41 give 2, and 0 give 0.
         corps_num_page= (data_corpos.length + 39) / 40;
        
        // For example 10 bodies and 20 dampers give 330 + 100 + 200 + 30 = 660, below 700, so the
        // dampers share page 0.
        if((corps_num_page == 1) && ((330 + (10*data_corpos.length) + (10*data_amortecedores.length) + 30) < 700))
            amrt_num_page= 0;
        else
            amrt_num_page= (data_amortecedores.length + 39) / 40;
         
         // With no bodies and no dampers one page is still printed, holding the header and an
         // empty body table.
         if((corps_num_page + amrt_num_page) == 0)
             corps_num_page= 1;

    
    }
     
     private void load_data_aux_save() {

        try (FileInputStream in= new FileInputStream(aux_temp)) {
            
            ObjectInputStream out= new ObjectInputStream(in);
            data_aux_save= (Object[]) out.readObject();
            
            out.close();
            
        } catch (Exception e) {
            
            // When the aux file is missing or unreadable, a 10-slot array is used instead. Slot 1
            // then stays null, so header stays empty and page 0 has no project data.
            data_aux_save= new Object[10];
            data_aux_save[0]= 0;
            
        }
        
    }

    private void prepare_data_loaded() {

        // header is replaced only when slot 1 holds a String array; otherwise it keeps the empty
        // array it was given at declaration and draw_data_project writes no lines.
        if(data_aux_save[1]!= null) {

            try {
                
                header= (String []) data_aux_save[1];
                
            } catch (Exception e) {}

        }

    }
    
    private void load_data_corpos() {

        try (FileInputStream in= new FileInputStream(cg_temp)) {
            
            ObjectInputStream out= new ObjectInputStream(in);
            // The three objects are read in the order they are stored: bodies, the auxiliary
            // array, dampers.
            data_corpos= (Object[][]) out.readObject();
            data_aux_temp= (Object[]) out.readObject();
            data_amortecedores= (Object[][]) out.readObject();
            
            out.close();
            
            prepare_data_corpos_loaded();
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
        
    }

    private void prepare_data_corpos_loaded() {

        //-----CARREGA OS DADOS DOS AMORTECEDORES
        amortecedores_string= new String[data_amortecedores.length][7];

        for(int i=0; i<amortecedores_string.length; i++) {

            amortecedores_string[i][0]= ""+(i+1);
            // Printed columns 1 to 6 take source cells 3, 1, 2, 4, 5 and 7; a non-String cell
            // throws ClassCastException, caught in load_data_corpos.
            amortecedores_string[i][1]= (String) data_amortecedores[i][3];
            amortecedores_string[i][2]= (String) data_amortecedores[i][1];
            amortecedores_string[i][3]= (String) data_amortecedores[i][2];
            amortecedores_string[i][4]= (String) data_amortecedores[i][4];
            amortecedores_string[i][5]= (String) data_amortecedores[i][5];
            amortecedores_string[i][6]= (String) data_amortecedores[i][7];

        }

        //------CARREGA OS DADOS DE RESULTADOS DO CENTRO DE GRAVIDADE
        resultados_cg= (double []) data_aux_temp[8];

        //-----CARREGA OS DADOS DOS CORPOS
        data_corpos_string= new String[data_corpos.length][5];

        for(int i=0; i<data_corpos_string.length; i++) {
        
            data_corpos_string[i][0]= ""+(i+1);
            
            // Column 0 holds the row number from 1, and columns 1 to 4 take source cells 0 to 3.
            for(int j=1; j<data_corpos_string[0].length; j++)
                data_corpos_string[i][j]= (String) data_corpos[i][j-1];
        
        }

    }
    
    public void load_data_isol() {
    
        try (FileInputStream in= new FileInputStream(isol_temp)) {
            
            ObjectInputStream out= new ObjectInputStream(in);
            Object [][] data_isol_final= (Object [][]) out.readObject();
            
            out.close();
            
            // The isolation table is stored inside cell [0][0] of the saved array; any failure,
            // here or while preparing it, sets data_isol to null and draw_result_isol then draws
            // nothing.
            data_isol= (Object [][]) data_isol_final[0][0];
            
            prepare_data_isol();
            
        } catch (Exception e) {
            
            data_isol= null;
            
        }
    
    }

    private void prepare_data_isol() {
    
        // Source rows need at least four cells, each of which must be a String.
        isolacao_string= new String[data_isol.length][4];
        
        for(int i=0; i<isolacao_string.length; i++)
            for(int j=0; j<isolacao_string[0].length; j++)
                isolacao_string[i][j]= (String) data_isol[i][j];
    
    }
    
     public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
    
        this.g= g;

        // Valid indices run from 0 to corps_num_page + amrt_num_page - 1; with 2 body pages and 1
        // damper page, index 3 ends the job.
        if (page > (corps_num_page + amrt_num_page - 1))
            return NO_SUCH_PAGE;

        Graphics2D g2d= (Graphics2D) g;

        // Moves the origin to the top-left of the imageable area, so all later coordinates are
        // measured from there.
        g2d.translate(pf.getImageableX(), pf.getImageableY());

        draw_header_footer();

        if (page == 0) {
            
            draw_data_project();
            // The project block fills y = 100 to the line at 170, so the body table starts at 195
            // on page 0 and at 100 on later pages.
            position_y[0]= 195;
        
        } else
            position_y[0]= 100;

        if (page < corps_num_page) {
            
            // Page 1, for example, draws body rows 40 to 79.
            first_row= 40*page;
            draw_data_corps();
            // Each body row takes 10 units, plus a 20-unit gap; on the last body page this value
            // becomes the top of the CG result block.
            position_y[1]= (10*data_corpos_string.length)+position_y[0]+20;
            if (page == corps_num_page - 1)
                draw_result_cg();
            
        }

        // draw_result_cg has already moved position_y[1] 25 down to the CG value line, so the
        // damper title lands 50 below it.
        position_y[2]= position_y[1]+50;

        // set_number_pages adds pages after the bodies when the damper table would end below
        // y = 700 after the CG block; for example, position_y[2] = 300 with 40 rows gives
        // 300 + 400 + 30 = 730. They get that table, 40 rows each, and the last of them the
        // isolation table.
        if(page >= corps_num_page) {
            
            first_row= 40*(page - corps_num_page);
            // Damper-only pages start their table at the same height as later body pages.
            position_y[2]= 100;
            draw_result_amort();
            // The cursor was shifted up by 10 per earlier row, so adding 10 per damper gives the
            // end of this page's rows; with 50 dampers on the second damper page it is 100 + 60 -
            // 400 + 500 = 260, just below row 49 at 250.
            position_y[3]= position_y[2]+(10*amortecedores_string.length);
            if (page == corps_num_page + amrt_num_page - 1)
                draw_result_isol();
            
        } else {
            
            // Page 0 draws the damper table below the CG results when set_number_pages found that
            // it fits under y = 700 there.
            if ((amrt_num_page == 0) && (page == 0)) {
                
                position_y[2] = position_y[1] + 50;
                // Draws a rule 35 units above the damper title to part it from the CG block.
                g.drawLine(10, position_y[2] - 35, 600, position_y[2] - 35);
                draw_result_amort();
                position_y[3] = position_y[2] + (10 * amortecedores_string.length);
                // With everything on page 0 the isolation table follows the dampers there.
                draw_result_isol();
                
            }

        }

        return PAGE_EXISTS;
    
    }
     
     private void draw_header_footer() {

        g.setFont(new Font("Arial", Font.PLAIN, 10));

        try {
            
            // The header and footer images are read from the classpath again on every page.
            header_img= ImageIO.read(getClass().getResource("/Resources2/header.png"));
            
        } catch (IOException e) {}

         // Draws the image scaled into a 500 by 70 box at (40, 5).
         g.drawImage(header_img, 40, 5, 500, 70, null);

        // The footer box runs from 670 to 750.
        position_y[4]= 670;

        try {
            
            footer_img= ImageIO.read(getClass().getResource("/Resources2/footer.png"));
            
        } catch (IOException e) {}

        g.drawImage(footer_img, 40, position_y[4], 500, 80, null);

    }
     
     private void draw_data_project() {

        // One line per header entry, 15 apart from y = 100, so five entries end at 160 above the
        // rule at 170; header must not have more entries than the five labels.
        for (int j=0; j<header.length; j++) {

            g.drawString(campos_dados_projeto[j], 40, (15*j)+100);


            g.drawString(header[j], 180, (15*j)+100);

        }

        g.drawLine(10, 170, 600, 170);

    }

    private void draw_data_corps() {

        // The title sits at the cursor, the headings 20 lower and the first row 20 below them.
        g.drawString(title_dados_cg, 110, position_y[0]);

        position_y[0]+=20;

        g.drawString(campos_dados_cg[0], 40, position_y[0]);

        // Headings 1 to 3 go to x = 120, 240 and 360.
        for(int j=1; j<(campos_dados_cg.length-1); j++)
            g.drawString(campos_dados_cg[j], 00+(120*j), position_y[0]);

        g.drawString(campos_dados_cg[4], 460, position_y[0]);

        // Row i is drawn 10*i lower, less the rows of the pages before this one.
        position_y[0]+= 20 - (10*first_row);

        // At most 40 rows from first_row, fewer on the last page.
        for(int i=first_row; i<Math.min(data_corpos_string.length, first_row+40); i++) {

            g.drawString(data_corpos_string[i][0], 40, (10*i) + position_y[0]);
            g.drawString(data_corpos_string[i][1], 140, (10*i) + position_y[0]);

            // Columns 2 and 3 go to x = 280 and 400.
            for(int j=2; j<data_corpos_string[0].length-1; j++)
                g.drawString(data_corpos_string[i][j], (120*j)+40, (10*i) + position_y[0]);

            g.drawString(data_corpos_string[i][4], 480, (10*i) + position_y[0]);

        }

    }

    private void draw_result_cg() {
    
        g.drawString(title_resultado_cg, 240, position_y[1]);
        g.drawString(campos_resultados_cg[0], 50, position_y[1]+15);
        g.drawString(campos_resultados_cg[1], 250, position_y[1]+15);
        g.drawString(campos_resultados_cg[2], 450, position_y[1]+15);
        // Values sit 25 below the title and 10 below the headings.
        position_y[1]+=25;
        g.drawString(decimal.format(resultados_cg[0]), 80, position_y[1]);
        g.drawString(decimal.format(resultados_cg[1]), 280, position_y[1]);
        g.drawString(decimal.format(resultados_cg[2]), 480, position_y[1]);
    
    }

    private void draw_result_amort() {

        g.drawString(title_resultado_amortecedores, 70, position_y[2]);

        position_y[2]+= 30;

        //TITULO DOS CAMPOS
        g.drawString(campos_resultado_amortecedores[0], 20, position_y[2]);
        g.drawString(campos_resultado_amortecedores[1], 60, position_y[2]);
        g.drawString(campos_resultado_amortecedores[2], 150, position_y[2]);
        g.drawString("[mm]", 170, position_y[2]+15);
        g.drawString(campos_resultado_amortecedores[3], 240, position_y[2]);
        g.drawString("[mm]", 260, position_y[2]+15);
        g.drawString(campos_resultado_amortecedores[4], 320, position_y[2]);
        g.drawString("[mm]", 320, position_y[2]+15);
        g.drawString(campos_resultado_amortecedores[5], 400, position_y[2]);
        g.drawString("[Kgf]", 400, position_y[2]+15);
        g.drawString(campos_resultado_amortecedores[6], 470, position_y[2]);

        // Row i is drawn 10*i lower, less the rows of the pages before this one.
        position_y[2]+= 30 - (10*first_row);

        for(int i=first_row; i<Math.min(amortecedores_string.length, first_row+40); i++) {

            g.drawString(amortecedores_string[i][0], 20, position_y[2]+(10*i));
            try {
                // Prints the text before the first colon, so "A:B" gives "A"; with no colon,
                // indexOf returns -1 and substring throws, and with a null cell the call also
                // throws, so the fallback label from the language table is drawn.
                g.drawString(amortecedores_string[i][1].substring(0, amortecedores_string[i][1].indexOf(":")),
                        60, position_y[2] + (10 * i));
            } catch (Exception e) {
                
                g.drawString(idioma_string[71][idioma_col],
                        60, position_y[2] + (10 * i));
            }
            g.drawString(amortecedores_string[i][2], 170, position_y[2]+(10*i));
            g.drawString(amortecedores_string[i][3], 260, position_y[2]+(10*i));
            g.drawString(amortecedores_string[i][4], 320, position_y[2]+(10*i));
            g.drawString(amortecedores_string[i][5], 400, position_y[2]+(10*i));
            // Any status other than "Normal" is drawn in red, and the colour is set back to black
            // so the next rows stay black.
            if("Normal".equals(amortecedores_string[i][6]))
                g.drawString(amortecedores_string[i][6], 470, position_y[2]+(10*i));
            else {
                
                g.setColor(Color.red);
                g.drawString(amortecedores_string[i][6], 470, position_y[2]+(10*i));
                g.setColor(Color.black);
            
            }
        }

    }

    private void draw_result_isol() {

        if(data_isol != null) {

            // Title at +20, headings at +40, units at +60 and rows from +80 below the end of the
            // damper rows.
            g.drawString(title_resultado_isolacao, 120, position_y[3] + 20);

            g.drawString(campos_resultado_isolacao[0], 70, position_y[3] + 40);
            g.drawString(campos_resultado_isolacao[1], 210, position_y[3] + 40);
            g.drawString("[Hz]", 220, position_y[3] + 60);
            g.drawString("[RPM]", 300, position_y[3] + 60);
            g.drawString(campos_resultado_isolacao[2], 430, position_y[3] + 40);
            g.drawString("[%]", 460, position_y[3] + 60);

            position_y[3]+= 80;

            for(int i=0; i<isolacao_string.length-1; i++) {

                g.drawString(isolacao_string[i][0], 26, position_y[3] +(10*i));
                g.drawString(isolacao_string[i][1], 155, position_y[3] +(10*i));
                g.drawString(isolacao_string[i][2], 238, position_y[3] +(10*i));
                try {
                    
                    // Commas become points so that Double.parseDouble reads "-1,5" as -1.5.
                    isolacao_string[i][3]= isolacao_string[i][3].replace(",", ".");
                
                } catch (Exception e) {}
                
                // Negative values are drawn in red; the colour is reset to black after each one.
                if(Double.parseDouble(isolacao_string[i][3])<0)
                    g.setColor(Color.red);

                g.drawString(isolacao_string[i][3], 395, position_y[3] +(10*i));
                g.setColor(Color.black);

            }

        }

    }
}
