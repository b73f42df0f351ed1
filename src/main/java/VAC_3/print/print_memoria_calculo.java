/*
 * Reads serialized state files from the working directory and prints a one-page calculation report
 * from them. The state file supplies a label table with a language column, the auxiliary file
 * supplies project header text, cg.vtemp supplies body, centre-of-gravity and damper data, and
 * isol.vtemp optionally supplies isolation rows. The constructor loads these and converts them
 * into string tables, then opens a print dialog, and PrinterJob calls back print(Graphics,
 * PageFormat, int) to draw each section. Sections share the position_y array: each draw method
 * advances its own slot, and the next section's start is computed from the slot the previous
 * section left behind.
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

public class print_memoria_calculo implements Printable{
    
    /**
     * Backslashes in the working directory path are replaced by two forward slashes; the other
     * temp paths below are built the same way.
     */
    final String state_file = (System.getProperty("user.dir")+"/state.vac").replace("\\", "//");
    /**
     * Label table indexed as [row][idioma_col]; each label used in the report is a fixed row
     * number read in the chosen language column.
     */
    private String[][] idioma_string;
    private Object[] state_vac;
    private int idioma_col;
    
    final String aux_temp = (System.getProperty("user.dir")+"/data_aux.vtemp").replace("\\", "//");
    final String cg_temp = (System.getProperty("user.dir")+"/cg.vtemp").replace("\\", "//");
    final String isol_temp = (System.getProperty("user.dir")+"/isol.vtemp").replace("\\", "//");
        
    private double[] resultados_cg;
    /**
     * Running y coordinates: slot 0 body table, 1 centre-of-gravity results, 2 damper table, 3
     * isolation table, 4 footer.
     */
    private int[] position_y;
    
    private String[][] data_corpos_string;
    private String[][] amortecedores_string;
    private String[][] isolacao_string;
    
    /**
     * Stays empty unless the auxiliary file holds a String[] in slot 1, and then
     * draw_data_project's loop draws nothing.
     */
    private String[] header = {};
    
    private String[] campos_dados_projeto;
    private String[] campos_dados_cg;
    private String[] campos_resultados_cg;
    private String[] campos_resultado_amortecedores;
    private String[] campos_resultado_isolacao;
    
    private String title_dados_cg;
    private String title_resultado_cg;
    private String title_resultado_amortecedores;
    private String title_resultado_isolacao;
    
    private Object[] data_aux_save;
    private Object[][] data_corpos;
    private Object[] data_aux_temp;
    private Object[][] data_amortecedores;
    private Object[][] data_isol;
    
    private DecimalFormat decimal;
    
    private BufferedImage header_img = null;
    private BufferedImage footer_img = null;
    
    private Graphics g;
    
    /**
     * Constructing the object runs the whole flow and opens the print dialog;
     * inicializar_variaveis must run before configurar_variaveis because the latter fills arrays
     * the former allocates.
     */
    public print_memoria_calculo() {     
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_variaveis();
        configurar_variaveis();
        load_data_aux_save();
        prepare_data_loaded();
        print();
    }
    
    private void print(){
        load_data_corpos();
        // If cg.vtemp could not be read, the error is already shown and no print job is started.
        if (data_corpos_string == null) return;
        // An isolation load failure is silent and only sets data_isol to null, which hides that
        // section.
        load_data_isol();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        // printDialog returns false when the user cancels, and then nothing is printed.
        boolean ok = job.printDialog();
        if (ok) {
             try {
                  job.print();
             } catch (PrinterException ex) {
              /* The job did not successfully complete */
              JOptionPane.showMessageDialog(null, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
             }
        }
    }
    
    private void carregar_data_language(){
        try (FileInputStream in= new FileInputStream(state_file)) {
            // The first object must be an Object[] whose slot 0 is a String[][] and slot 1 an
            // Integer; a wrong type throws inside the try and is reported by the catch below.
            ObjectInputStream out= new ObjectInputStream(in);
            this.state_vac = (Object[]) out.readObject();
            // A read failure is shown and leaves idioma_string null, so the constructor stops
            // before configurar_variaveis.
            prepare_data_language_loaded();
            out.close();
        }catch(Exception err){  
            JOptionPane.showMessageDialog(null, err.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }         
    }
    
    private void prepare_data_language_loaded(){
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (int) state_vac[1];
    }
    
    private void configurar_variaveis(){
        title_dados_cg = idioma_string[139][idioma_col];
        title_resultado_cg = idioma_string[140][idioma_col];
        title_resultado_amortecedores = idioma_string[141][idioma_col];
        title_resultado_isolacao = idioma_string[142][idioma_col];
        
        campos_dados_projeto[0] = idioma_string[133][idioma_col];
        campos_dados_projeto[1] = idioma_string[134][idioma_col];
        campos_dados_projeto[2] = idioma_string[135][idioma_col];
        campos_dados_projeto[3] = idioma_string[136][idioma_col];
        campos_dados_projeto[4] = idioma_string[137][idioma_col];
        
        campos_dados_cg[0] = "Nº";
        campos_dados_cg[1] = idioma_string[35][idioma_col];
        campos_dados_cg[2] = idioma_string[36][idioma_col];
        campos_dados_cg[3] = idioma_string[37][idioma_col];
        campos_dados_cg[4] = idioma_string[45][idioma_col];
        
        campos_resultados_cg[0] = idioma_string[96][idioma_col];
        // The Y-position label is derived from the X one, so "Pos. " plus row 97 with each "X"
        // turned into "Y".
        campos_resultados_cg[1] = "Pos. "+idioma_string[97][idioma_col];
        campos_resultados_cg[2] = "Pos. "+(idioma_string[97][idioma_col]).replace("X", "Y");
        
        campos_resultado_amortecedores[0] = "Nº";
        // Keeps the first four characters, so row 39 needs at least four, or substring throws
        // StringIndexOutOfBoundsException.
        campos_resultado_amortecedores[1] = (idioma_string[39][idioma_col]).substring(0, 4);
        // Drops the last four characters, for example a ten-character label keeps six; rows 37 and
        // 40 below are cut the same way.
        campos_resultado_amortecedores[2] = ((idioma_string[36][idioma_col]).substring(0, (idioma_string[36][idioma_col]).length()-4));
        campos_resultado_amortecedores[3] = ((idioma_string[37][idioma_col]).substring(0, (idioma_string[37][idioma_col]).length()-4));
        campos_resultado_amortecedores[4] = ((idioma_string[40][idioma_col]).substring(0, (idioma_string[40][idioma_col]).length()-4));
        campos_resultado_amortecedores[5] = (idioma_string[41][idioma_col]).substring(0, 6);
        campos_resultado_amortecedores[6] = idioma_string[42][idioma_col];
        
        campos_resultado_isolacao[0] = "Nº";
        campos_resultado_isolacao[1] = idioma_string[138][idioma_col];
        campos_resultado_isolacao[2] = idioma_string[53][idioma_col];
    }
    
    private void inicializar_variaveis(){
        position_y = new int[5];
        
        campos_dados_projeto = new String[5];
        campos_dados_cg = new String[5];
        campos_resultados_cg = new String[3];
        campos_resultado_amortecedores = new String[7];
        campos_resultado_isolacao = new String[3];
        
        // One fixed decimal place, for example 12.345 prints as "12.3".
        decimal = new DecimalFormat("0.0");
    }
    
    private void load_data_aux_save(){
        try (FileInputStream in= new FileInputStream(aux_temp)) {
            ObjectInputStream out= new ObjectInputStream(in);
            data_aux_save = (Object[]) out.readObject();
            out.close();
        }catch(Exception err){
            // With no saved auxiliary file, slot 1 stays null, so header stays empty and
            // draw_data_project draws no project data.
            data_aux_save = new Object[10];
            // The fallback array has only slot 0 set, so prepare_data_loaded finds slot 1 null.
            data_aux_save[0] = 0;
        } 
    }
    
    private void prepare_data_loaded(){
        if(data_aux_save[1]!=null){
            try{
                // A slot 1 that is not a String[] throws ClassCastException, which is ignored so
                // the header stays empty.
                header = (String[]) data_aux_save[1];
            }catch(Exception e){
            }
        } 
    }
    
    private void load_data_corpos(){
        try (FileInputStream in= new FileInputStream(cg_temp)) {
            ObjectInputStream out= new ObjectInputStream(in);
            // Three objects are read from the same stream in this order, so the writer of cg.vtemp
            // must have written them in the same order.
            this.data_corpos = (Object[][]) out.readObject();
            this.data_aux_temp = (Object[]) out.readObject();
            this.data_amortecedores = (Object[][]) out.readObject();
            out.close();
            prepare_data_corpos_loaded();
        }catch(Exception err){
            JOptionPane.showMessageDialog(null, err.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }    
    }
    
    private void prepare_data_corpos_loaded(){
        // Output columns take source indices 3, 1, 2, 4, 5 and 7 after the row number; source
        // indices 0 and 6 are not shown.
        amortecedores_string = new String[data_amortecedores.length][7];
        for(int i=0; i<amortecedores_string.length; i++){
            amortecedores_string[i][0] = ""+(i+1);
            amortecedores_string[i][1] = (String) data_amortecedores[i][3];
            amortecedores_string[i][2] = (String) data_amortecedores[i][1];
            amortecedores_string[i][3] = (String) data_amortecedores[i][2];
            amortecedores_string[i][4] = (String) data_amortecedores[i][4];
            amortecedores_string[i][5] = (String) data_amortecedores[i][5];
            amortecedores_string[i][6] = (String) data_amortecedores[i][7];
        }
        
        // Slot 8 must be a double[] with at least three values, drawn by draw_result_cg.
        resultados_cg = (double[]) data_aux_temp[8];
        
        data_corpos_string = new String[data_corpos.length][5];
        for(int i=0; i<data_corpos_string.length; i++){
            data_corpos_string[i][0] = ""+(i+1);
            // Bound is the width of row 0 (five), so j runs 1 to 4 and copies source columns 0 to
            // 3 one place to the right of the row number.
            for(int j=1; j<data_corpos_string[0].length; j++){
                data_corpos_string[i][j] = (String) data_corpos[i][j-1];
            }
        }       
    }
    
    public void load_data_isol(){
        try (FileInputStream in= new FileInputStream(isol_temp)) {
            ObjectInputStream out= new ObjectInputStream(in);
            Object[][] data_isol_final = (Object[][]) out.readObject();
            out.close();
            // The isolation table itself is stored nested at [0][0] of the outer array.
            data_isol = (Object[][]) data_isol_final[0][0];
            prepare_data_isol();
        }catch(Exception err){ 
            data_isol = null;
        }        
    }
    
    private void prepare_data_isol(){
        // Each source row must have at least four String entries; a short row or a non-String
        // entry throws, and the catch in load_data_isol then sets data_isol to null.
        isolacao_string = new String[data_isol.length][4];
        for(int i=0; i<isolacao_string.length; i++){
            for(int j=0; j<isolacao_string[0].length; j++){
                isolacao_string[i][j] = (String) data_isol[i][j];
            }
        }
    }
    
    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        
        // Kept in a field so the draw helpers can reach the current page's graphics.
        this.g = g;
        
        if (page > 0) { /* We have only one page, and 'page' is zero-based */
            return NO_SUCH_PAGE;
        }

        /* User (0,0) is typically outside the imageable area, so we must
         * translate by the X and Y values in the PageFormat to avoid clipping
         */
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        
        draw_header_footer();
        
        // Always true here, since any higher page index has already returned.
        if(page == 0){
            draw_data_project();
        }
        
        // Reset on every call because the print system may call print more than once for the same
        // page, and the draw methods advance these slots; with 3 body rows the CG title lands at
        // 235+20+30 = 285.
        position_y[0] = 195;
        draw_data_corps();
        
        position_y[1] = (position_y[0]+20)+10*data_corpos_string.length;
        draw_result_cg();
        
        // Uses position_y[1] after draw_result_cg moved it to the values row, so with the 285
        // example the damper title lands at 310+50 = 360.
        position_y[2] = position_y[1]+50;
        draw_result_amort();
        
        // Needs amortecedores_string set by load_data_corpos; if cg.vtemp failed to load, print()
        // stopped before the job.
        position_y[3] = position_y[2]+10*amortecedores_string.length;
        draw_result_isol();

        /* tell the caller that this page is part of the printed document */
        return PAGE_EXISTS;
    }
    
    private void draw_header_footer(){
        g.setFont(new Font("Arial", Font.PLAIN, 10));
        
        try {
            // Images are read again on each call; an IOException keeps the previous image, which
            // is null the first time, and it is scaled into a 500 by 70 box.
            header_img = ImageIO.read(getClass().getResource("/Resources2/header.png"));
        } catch (IOException ex) {}
        g.drawImage(header_img, 40, 5, 500, 70, null);
        
        position_y[4] = 670;        
        try {
            footer_img = ImageIO.read(getClass().getResource("/Resources2/footer.png"));
        } catch (IOException ex) {}
        g.drawImage(footer_img, 40, position_y[4], 500, 80, null);
    }
    
    private void draw_data_project(){
        // Each header entry is paired with a project label by index, so header can hold at most
        // five entries; rows are 15 apart from y = 100, with labels at x 40 and values at x 180.
        for(int j=0; j<header.length; j++){
            g.drawString(campos_dados_projeto[j], 40, 15*j+100);
            g.drawString(header[j], 180, 15*j+100);
        }
        g.drawLine(10, 170, 600, 170);
    }
    
    private void draw_data_corps(){
        g.drawString(title_dados_cg, 110, position_y[0]);
        
        position_y[0] = position_y[0] + 20;
        g.drawString(campos_dados_cg[0], 40, position_y[0]);
        // Middle headers fall at x = 120, 240 and 360; the last header is placed apart at x 460.
        for(int j=1; j<campos_dados_cg.length-1; j++){
            g.drawString(campos_dados_cg[j], 120*j, position_y[0]);
        }
        g.drawString(campos_dados_cg[4], 460, position_y[0]);
        
        position_y[0] = position_y[0] + 20;
        // Rows are 10 apart; the two middle data columns fall at 120*j+40, that is x 280 and 400.
        for(int i=0; i<data_corpos_string.length; i++){
            g.drawString(data_corpos_string[i][0], 40, 10*i+position_y[0]);
            g.drawString(data_corpos_string[i][1], 140, 10*i+position_y[0]);
            for(int j=2; j<data_corpos_string[0].length-1; j++){
                g.drawString(data_corpos_string[i][j], 120*j+40, 10*i+position_y[0]);
            }
            g.drawString(data_corpos_string[i][4], 480, 10*i+position_y[0]);
        }
    }
    
    private void draw_result_cg(){
        g.drawString(title_resultado_cg, 240, position_y[1]);
        g.drawString(campos_resultados_cg[0], 50, position_y[1]+15);
        g.drawString(campos_resultados_cg[1], 250, position_y[1]+15);
        g.drawString(campos_resultados_cg[2], 450, position_y[1]+15);
        
        position_y[1] = position_y[1]+25;
        // Each value sits 30 to the right of its label, one decimal place, 10 below the label row.
        g.drawString(decimal.format(resultados_cg[0]), 80, position_y[1]);
        g.drawString(decimal.format(resultados_cg[1]), 280, position_y[1]);
        g.drawString(decimal.format(resultados_cg[2]), 480, position_y[1]);
    }
    
    private void draw_result_amort(){
        // A separator rule 35 above the section title.
        g.drawLine(10, position_y[2]-35, 600, position_y[2]-35);
        g.drawString(title_resultado_amortecedores, 70, position_y[2]);
        
        position_y[2] = position_y[2]+30;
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
        
        position_y[2] = position_y[2]+30;
        for(int i=0; i<amortecedores_string.length; i++){
            g.drawString(amortecedores_string[i][0], 20,position_y[2]+10*i);
            try{
                // Prints only the text before the first colon; with no colon indexOf gives -1 and
                // substring throws, so row 71 of the label table is printed instead.
                g.drawString(amortecedores_string[i][1].substring(0, amortecedores_string[i][1].indexOf(":")), 60, position_y[2]+10*i);
            }catch(Exception e){
                g.drawString(idioma_string[71][idioma_col], 60, position_y[2]+10*i);
            }
            g.drawString(amortecedores_string[i][2], 170, position_y[2]+10*i);
            g.drawString(amortecedores_string[i][3], 260, position_y[2]+10*i);
            g.drawString(amortecedores_string[i][4], 320, position_y[2]+10*i);
            g.drawString(amortecedores_string[i][5], 400, position_y[2]+10*i);
            
            // Status "Normal" prints in black, any other status in red; colour is reset so the
            // following rows stay black.
            if("Normal".equals(amortecedores_string[i][6])){
                g.drawString(amortecedores_string[i][6], 470, position_y[2]+10*i);
            }else{
                g.setColor(Color.red);
                g.drawString(amortecedores_string[i][6], 470, position_y[2]+10*i);
                g.setColor(Color.black);
            }
        }
        
    }
    
    private void draw_result_isol(){
        // Skipped when isol.vtemp was missing or failed to convert.
        if(data_isol != null){
            g.drawString(title_resultado_isolacao, 120, position_y[3]+20);
            g.drawString(campos_resultado_isolacao[0], 70, position_y[3]+40);
            g.drawString(campos_resultado_isolacao[1], 210, position_y[3]+40);
            g.drawString("[Hz]", 220, position_y[3]+60);
            g.drawString("[RPM]", 300, position_y[3]+60);
            g.drawString(campos_resultado_isolacao[2], 430, position_y[3]+40);
            g.drawString("[%]", 460, position_y[3]+60);

            position_y[3] = position_y[3]+80;
            // Stops one short of the row count, so the last isolation row is not printed.
            for(int i=0; i<isolacao_string.length-1; i++){
                g.drawString(isolacao_string[i][0], 26, position_y[3]+10*i);
                g.drawString(isolacao_string[i][1], 155, position_y[3]+10*i);
                g.drawString(isolacao_string[i][2], 238, position_y[3]+10*i);
                // Commas become dots so parseDouble accepts them, for example "-3,5" becomes
                // "-3.5"; the change is stored back, so the dotted form is what is printed.
                try{ isolacao_string[i][3] = isolacao_string[i][3].replace(",", "."); }catch(Exception e){}
                // Negative values are drawn in red.
                if(Double.parseDouble(isolacao_string[i][3]) < 0){ 
                    g.setColor(Color.red);
                }
                g.drawString(isolacao_string[i][3], 395, position_y[3]+10*i);
                // Reset after every value so the next row starts in black.
                g.setColor(Color.black);
            }
        }
    }
}
