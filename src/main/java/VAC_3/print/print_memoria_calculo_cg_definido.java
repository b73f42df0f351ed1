/*
 * Builds and prints a one-page report showing three numeric results, a numbered results table and,
 * when its file can be read, an isolation table, with captions taken from the language table in
 * the saved state file. The constructor runs the whole flow. It reads the language table, sizes
 * and fills the caption arrays, and reads the optional project header lines. Then print() loads
 * the result tables from temp files in the working directory and opens the printer dialog. Every
 * file is read before printing starts, so the Printable callback only lays out fields that are
 * already filled, top to bottom, tracking each section's vertical offset in position_y.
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

public class print_memoria_calculo_cg_definido implements Printable {

    /**
     * Backslashes in the working-directory path become double forward slashes, so the same file
     * name is built on every platform; the three temp-file paths below use the same pattern.
     */
    final String state_file = (System.getProperty("user.dir").replace("\\", "//") + "/state.vac");

    private String idioma_string[][];
    private Object state_vac[];
    private int idioma_col;

    final String aux_temp = (System.getProperty("user.dir").replace("\\", "//") + "/data_aux.vtemp");
    final String manual_temp = (System.getProperty("user.dir").replace("\\", "//") + "/manual.vtemp");
    final String isol_temp = (System.getProperty("user.dir").replace("\\", "//") + "/isol.vtemp");

    /**
     * Holds at least three values, for the first, second and third result columns, taken from slot
     * 0 of the first object in the manual temp file.
     */
    private double resultados_cg[];
    /**
     * One vertical offset per report section (title, results, table, isolation, footer),
     * recomputed on every call to the print callback.
     */
    private int position_y[];

    private String amortecedores_string[][];
    private String isolacao_string[][];
    private String header[] = {};
    private String campos_dados_projeto[];
    private String campos_resultados_cg[];
    private String campos_resultado_amortecedores[];
    private String campos_resultado_isolacao[];
    private String title_dados_cg, title_resultado_cg, title_resultado_amortecedores, title_resultado_isolacao;

    private Object data_aux_save[];
    private Object data_cg[];
    private Object data_aux_temp[];
    private Object data_amortecedores[][];
    private Object data_isol[][];

    private DecimalFormat decimal;

    private BufferedImage header_img = null;
    private BufferedImage footer_img = null;

    public print_memoria_calculo_cg_definido() {
        carregar_data_language();
        // When the state file cannot be read, nothing is set up and no print dialog appears.
        if (idioma_string == null) return;
        // Allocation must come before configurar_variaveis, which writes into these arrays by
        // index.
        inicializar_variaveis();
        configurar_variaveis();
        load_data_aux_save();
        prepare_data_loaded();
        print();
    }

    private void print() {
        load_data_corpos();
        // resultados_cg stays null when the manual temp file cannot be read or cast, and
        // load_data_corpos has already shown the error, so printing is abandoned. The isolation
        // file, by contrast, is optional.
        if (resultados_cg == null) return;
        load_data_isol();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        // job.print() runs only if the user confirms the dialog; cancelling ends the flow
        // silently.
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

    private void carregar_data_language() {
        try (FileInputStream in = new FileInputStream(state_file)) {
            ObjectInputStream out = new ObjectInputStream(in);
            // The state file holds an Object[] whose slot 0 is the label table (rows by language)
            // and slot 1 the column index of the chosen language. If reading fails, the error is
            // shown, idioma_string stays null and the constructor stops.
            state_vac = (Object[]) out.readObject();
            prepare_data_language_loaded();
            out.close();
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, erro.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_language_loaded() {
        idioma_string = (String[][]) state_vac[0];
        idioma_col = (int) state_vac[1];
    }

    private void configurar_variaveis() {

        // Captions are fixed rows of the language table read in the chosen language's column, so
        // the table must contain at least row 142.
        title_dados_cg = idioma_string[139][idioma_col];
        title_resultado_cg = idioma_string[140][idioma_col];
        title_resultado_amortecedores = idioma_string[141][idioma_col];
        title_resultado_isolacao = idioma_string[142][idioma_col];

        campos_dados_projeto[0] = idioma_string[133][idioma_col];
        campos_dados_projeto[1] = idioma_string[134][idioma_col];
        campos_dados_projeto[2] = idioma_string[135][idioma_col];
        campos_dados_projeto[3] = idioma_string[136][idioma_col];
        campos_dados_projeto[4] = idioma_string[137][idioma_col];

        campos_resultados_cg[0] = idioma_string[96][idioma_col];
        // Both position captions reuse row 97; the second replaces every "X" with "Y", so one
        // translated label serves both axes.
        campos_resultados_cg[1] = "Pos. " + idioma_string[97][idioma_col];
        campos_resultados_cg[2] = "Pos. " + idioma_string[97][idioma_col].replace("X", "Y");

        campos_resultado_amortecedores[0] = "Nº";
        // Keeps only the first four characters of the label, so that label must be at least four
        // characters long in every language.
        campos_resultado_amortecedores[1] = idioma_string[39][idioma_col].substring(0, 4);
        // Drops the last four characters of the label; for example, a 12-character label keeps its
        // first 8.
        campos_resultado_amortecedores[2] = idioma_string[36][idioma_col].substring(0, idioma_string[36][idioma_col].length() - 4);
        campos_resultado_amortecedores[3] = idioma_string[37][idioma_col].substring(0, idioma_string[37][idioma_col].length() - 4);
        campos_resultado_amortecedores[4] = idioma_string[40][idioma_col].substring(0, idioma_string[40][idioma_col].length() - 4);
        // Keeps the first six characters of this label.
        campos_resultado_amortecedores[5] = idioma_string[41][idioma_col].substring(0, 6);
        campos_resultado_amortecedores[6] = idioma_string[42][idioma_col];

        campos_resultado_isolacao[0] = "Nº";
        campos_resultado_isolacao[1] = idioma_string[138][idioma_col];
        campos_resultado_isolacao[2] = idioma_string[53][idioma_col];

    }

    private void inicializar_variaveis() {
        position_y = new int[5];
        campos_dados_projeto = new String[5];
        campos_resultados_cg = new String[3];
        campos_resultado_amortecedores = new String[7];
        campos_resultado_isolacao = new String[3];
        // Pattern "0.0" prints exactly one decimal, for example 12.34 as "12.3" and 5 as "5.0".
        decimal = new DecimalFormat("0.0");
    }

    private void load_data_aux_save() {
        try (FileInputStream in = new FileInputStream(aux_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            // Slot 1 of this array, when it is a String[], supplies the project header lines drawn
            // beside campos_dados_projeto.
            data_aux_save = (Object[]) out.readObject();
            out.close();
        } catch (Exception erro) {
            // When no saved project exists, an empty 10-slot array is used, so slot 1 is null and
            // header stays empty.
            data_aux_save = new Object[10];
            data_aux_save[0] = 0;
        }
    }

    private void prepare_data_loaded() {
        if (data_aux_save[1] != null) {
            try {
                // A slot 1 that is not a String[] throws ClassCastException, which is swallowed,
                // so header keeps its empty default.
                header = (String[]) data_aux_save[1];
            } catch (Exception e) {
            }
        }
    }

    private void load_data_corpos() {

        try (FileInputStream in = new FileInputStream(manual_temp)) {
            // The manual file must hold three objects in this exact order: the results array, an
            // auxiliary array, and the table rows.
            ObjectInputStream out = new ObjectInputStream(in);
            data_cg = (Object[]) out.readObject();
            data_aux_temp = (Object[]) out.readObject();
            data_amortecedores = (Object[][]) out.readObject();
            out.close();
            prepare_data_corpos_loaded();
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, erro.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void prepare_data_corpos_loaded() {

        // Reorders the source columns for display. Source columns 3, 1, 2, 4, 5 and 7 become
        // display columns 1 to 6, and source columns 0 and 6 are not shown. Column 0 is a 1-based
        // row number, so the third row reads "3".
        amortecedores_string = new String[data_amortecedores.length][7];
        for (int i = 0; i < amortecedores_string.length; i++) {
            amortecedores_string[i][0] = i + 1 + "";
            amortecedores_string[i][1] = (String) data_amortecedores[i][3];
            amortecedores_string[i][2] = (String) data_amortecedores[i][1];
            amortecedores_string[i][3] = (String) data_amortecedores[i][2];
            amortecedores_string[i][4] = (String) data_amortecedores[i][4];
            amortecedores_string[i][5] = (String) data_amortecedores[i][5];
            amortecedores_string[i][6] = (String) data_amortecedores[i][7];
        }
        
        resultados_cg = (double[]) data_cg[0];

    }

    public void load_data_isol() {

        try (FileInputStream in = new FileInputStream(isol_temp)) {
            ObjectInputStream out = new ObjectInputStream(in);
            Object[][] data_isol_final = (Object[][]) out.readObject();
            out.close();
            // The isolation table lives at row 2, column 0 of the saved grid. Any read or cast
            // failure, including one inside prepare_data_isol, leaves data_isol null so the report
            // skips that section.
            data_isol = (Object[][]) data_isol_final[2][0];
            prepare_data_isol();
        } catch (Exception erro) {
            data_isol = null;
        }

    }

    private void prepare_data_isol() {

        // Copies only the first four cells of each row, each of which must be a String.
        isolacao_string = new String[data_isol.length][4];

        for (int i = 0; i < isolacao_string.length; i++) {
            for (int j = 0; j < isolacao_string[0].length; j++) {

                isolacao_string[i][j] = (String) data_isol[i][j];

            }
        }

    }

    @Override
    public int print(Graphics g, PageFormat pf, int page)
            throws PrinterException {

        if (page > 0) { /* We have only one page, and 'page' is zero-based */

            return NO_SUCH_PAGE;

        }

        /* User (0,0) is typically outside the imageable area, so we must
         * translate by the X and Y values in the PageFormat to avoid clipping
         */
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());

        g.setFont(new Font("Arial", Font.PLAIN, 10));

        /*--------------------------------HEADER----------------------------------------*/
        try {
            // The image is reloaded on each call to the callback. An IOException leaves any
            // previously loaded image in place.
            header_img = ImageIO.read(getClass().getResource("/Resources2/header.png"));
        } catch (IOException ex) {
        }

        g.drawImage(header_img, 40, 5, 500, 70, null);

        // The number of header lines comes from the saved header, and each one is paired with
        // campos_dados_projeto, which has only 5 labels. With no saved project the header is empty,
        // and more than 5 entries overflows the label array.
        for (int j = 0; j < header.length; j++) {

            g.drawString(campos_dados_projeto[j], 40, 15 * j + 100);
            g.drawString(header[j], 180, 15 * j + 100);

        }
        
        g.drawLine(10, 170, 600, 170);

        /* --------------------CORPO -------------------------------------*/
        position_y[0] = 195;

        // Layout trace: the section title sits at y=195, the results heading at 215, the column
        // captions at 230 and the values at 240. The divider is then drawn at 255 and the table
        // title at 290.
        g.drawString(title_dados_cg, 110, position_y[0]);
        position_y[1] = position_y[0] + 20;
        
        g.drawString(title_resultado_cg, 240, position_y[1]);
        g.drawString(campos_resultados_cg[0], 50, position_y[1] + 15);
        g.drawString(campos_resultados_cg[1], 250, position_y[1] + 15);
        g.drawString(campos_resultados_cg[2], 450, position_y[1] + 15);
        
        position_y[1] = position_y[1] + 25;
        g.drawString(decimal.format(resultados_cg[0]), 80, position_y[1]);
        g.drawString(decimal.format(resultados_cg[1]), 280, position_y[1]);
        g.drawString(decimal.format(resultados_cg[2]), 480, position_y[1]);
       
        position_y[2] = position_y[1] + 50;
        
        g.drawLine(10, position_y[2] - 35, 600, position_y[2] - 35);
        g.drawString(title_resultado_amortecedores, 70, position_y[2]);
        position_y[2] = position_y[2] + 30;
        
        g.drawString(campos_resultado_amortecedores[0], 20, position_y[2]);
        g.drawString(campos_resultado_amortecedores[1], 60, position_y[2]);
        g.drawString(campos_resultado_amortecedores[2], 150, position_y[2]);
        g.drawString("[mm]", 170, position_y[2] + 15);
        g.drawString(campos_resultado_amortecedores[3], 240, position_y[2]);
        g.drawString("[mm]", 260, position_y[2] + 15);
        g.drawString(campos_resultado_amortecedores[4], 320, position_y[2]);
        g.drawString("[mm]", 320, position_y[2] + 15);
        g.drawString(campos_resultado_amortecedores[5], 400, position_y[2]);
        g.drawString("[Kgf]", 400, position_y[2] + 15);
        g.drawString(campos_resultado_amortecedores[6], 470, position_y[2]);

        position_y[2] = position_y[2] + 30;

        // With data rows starting 30 points below the column captions at y=320, row i is drawn at
        // 350 + 10*i.
        for (int i = 0; i < amortecedores_string.length; i++) {
            g.drawString(amortecedores_string[i][0], 20, position_y[2] + 10 * i);
            try {
                // Shows only the text before the first colon, so "A: b" prints "A". A value with
                // no colon or a null value throws, and the caption from row 71 is drawn instead.
                g.drawString(amortecedores_string[i][1].substring(0, amortecedores_string[i][1].indexOf(":")), 60, position_y[2] + 10 * i);
            } catch (Exception e) {
                g.drawString(idioma_string[71][idioma_col], 60, position_y[2] + 10 * i);
            }
            g.drawString(amortecedores_string[i][2], 170, position_y[2] + 10 * i);
            g.drawString(amortecedores_string[i][3], 260, position_y[2] + 10 * i);
            g.drawString(amortecedores_string[i][4], 320, position_y[2] + 10 * i);
            g.drawString(amortecedores_string[i][5], 400, position_y[2] + 10 * i);

            // Only the exact status "Normal" is drawn in black; any other status is drawn in red,
            // and the colour is reset to black so later text is unaffected.
            if ("Normal".equals(amortecedores_string[i][6])) {
                g.drawString(amortecedores_string[i][6], 470, position_y[2] + 10 * i);
            } else {
                g.setColor(Color.red);
                g.drawString(amortecedores_string[i][6], 470, position_y[2] + 10 * i);
                g.setColor(Color.black);
            }

        }

        // Points just below the last table row; with 3 rows it is 350 + 30 = 380, which puts the
        // isolation title at 400 and its first data row at 460.
        position_y[3] = position_y[2] + amortecedores_string.length * 10;
        
        if (data_isol != null) {

            g.drawString(title_resultado_isolacao, 120, position_y[3] + 20);
            g.drawString(campos_resultado_isolacao[0], 70, position_y[3] + 40);
            g.drawString(campos_resultado_isolacao[1], 210, position_y[3] + 40);
            g.drawString("[Hz]", 220, position_y[3] + 60);
            g.drawString("[RPM]", 300, position_y[3] + 60);
            g.drawString(campos_resultado_isolacao[2], 430, position_y[3] + 40);
            g.drawString("[%]", 460, position_y[3] + 60);

            position_y[3] = position_y[3] + 80;

            // The loop stops one short of the table length, so the last row of the isolation table
            // is never drawn.
            for (int i = 0; i < isolacao_string.length - 1; i++) {
                
                g.drawString(isolacao_string[i][0], 26, position_y[3] + 10 * i);
                g.drawString(isolacao_string[i][1], 155, position_y[3] + 10 * i);
                g.drawString(isolacao_string[i][2], 238, position_y[3] + 10 * i);

                try {
                    // Commas become dots so the value parses as a decimal. The cell is changed in
                    // place, so a repeated call to the callback finds it already converted. A null
                    // cell throws here, and that exception is ignored.
                    isolacao_string[i][3] = isolacao_string[i][3].replace(",", ".");
                } catch (Exception e) {
                }
 
                // Negative values are drawn in red, and black is restored after each cell.
                if (Double.parseDouble(isolacao_string[i][3]) < 0){
                    g.setColor(Color.red); 
                }
                g.drawString(isolacao_string[i][3], 395, position_y[3]+ 10*i);
                g.setColor(Color.black);
     
            }

        }
        
        // The footer is placed at a fixed y of 670, whatever the number of rows drawn above it.
        position_y[4] = 670;

        /* --------------------FOOTER ----------------------------------*/
        try {
            footer_img = ImageIO.read(getClass().getResource("/Resources2/footer.png"));
        } catch (IOException ex) {
        }

        g.drawImage(footer_img, 40, position_y[4], 500, 80, null);

        /* tell the caller that this page is part of the printed document */
        return PAGE_EXISTS;
    }
}
