/*
 * Reads the saved state files in the working directory and prints a one-page calculation report:
 * project header, load table, centre-of-gravity results, shock absorber results and, when
 * available, isolation results. The constructor runs everything in a fixed order: it loads the
 * language table and stops if that fails, sizes the label arrays, fills them from the language
 * table, reads the project header, and then calls print(). That method loads the load, absorber
 * and isolation tables and opens the print dialog. The page callback reads only these fields and
 * places each section below the previous one using the row counts, keeping the running y positions
 * in position_y.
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

public class print_memoria_calculo_carga_definida implements Printable{
	  
    /**
     * The working directory has its backslashes replaced by double forward slashes before the file
     * name is appended; the three temp paths below are built the same way.
     */
    final String state_file = System.getProperty("user.dir").replace("\\","//")+"/state.vac";
    private String[][] idioma_string;
    private Object[] state_vac;	
    private int idioma_col;  
    
    /**
     * These files are read only by print(), so they must exist when the report is requested, not
     * when the labels are built.
     */
    final String aux_temp = System.getProperty("user.dir").replace("\\","//")+"/data_aux.vtemp";
    final String cargas_def_temp = System.getProperty("user.dir").replace("\\","//")+"/cargas_def.vtemp";
    final String isol_temp = System.getProperty("user.dir").replace("\\","//")+"/isol.vtemp";
    
    /**
     * Holds the three values printed in the centre-of-gravity row, read from slot 3 of the stored
     * result array.
     */
    private double[] resultados_cg;
    /**
     * One y baseline per section: 0 load table, 1 centre-of-gravity results, 2 absorbers, 3
     * isolation, 4 footer.
     */
    private int[] position_y;
    
    private String[][] data_corpos_string;
    private String[][] amortecedores_string;
    private String[][] isolacao_string;
    
    /**
     * Starts empty so the header loop in the page callback draws nothing when no project data was
     * saved.
     */
    private String[] header = {};
    /**
     * Header values are paired with these labels by index, so a saved header can have at most five
     * entries.
     */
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
    private Object[] data_aux_temp;
    
    private Object[][] data_cargas;
    private Object[][] data_amortecedores;
    private Object[][] data_isol;
    
    /**
     * One decimal place with the default locale's symbols, so 12.34 prints as "12.3".
     */
    private DecimalFormat decimal;
    
    private BufferedImage header_img = null;
    private BufferedImage footer_img = null;
    
    
    /**
     * Creating an instance does the whole job, including opening the print dialog.
     * configurar_variaveis writes into arrays that inicializar_variaveis creates, so that order
     * must hold.
     */
    public print_memoria_calculo_carga_definida() {		
    	carregar_data_language();
    	// The language table is null when state.vac could not be read; every label depends on it,
    	// so nothing else runs.
    	if (idioma_string == null) return;
        inicializar_variaveis();
        configurar_variaveis();       
        load_data_aux_save();
        prepare_data_loaded();        
        print();
    }
    
    /**
     * Loads the load and isolation tables just before the dialog opens, so the print always uses
     * the latest files; if the load table cannot be read, its error is shown and nothing is printed.
     * Opens the print dialog, and prints only if the user confirms; a failed job shows its error.
     */
    private void print() {    	
    	load_data_corpos();
    	if (data_corpos_string == null) return;
    	load_data_isol(); 
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        boolean ok = job.printDialog();
        if (ok) {
          try {
               job.print();
          } catch (PrinterException ex) {/* The job did not successfully complete */
               JOptionPane.showMessageDialog(null, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
          }
        }
    }
    
   /**
    * state.vac holds an Object[] whose element 0 is the String[][] language table (rows are text
    * ids, columns languages) and element 1 is the int column of the chosen language. If the file
    * cannot be read, the error is shown, both stay unset and the constructor stops.
    */
   private void carregar_data_language() {
    	try (FileInputStream in = new FileInputStream(state_file)) {
	        // Despite its name, this stream reads the serialized state.
	        ObjectInputStream out = new ObjectInputStream(in);	       
	        state_vac = (Object[]) out.readObject();
	        prepare_data_language_loaded();	
	        out.close();	
    	}catch(Exception e) {
    		JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
    	}
	}
    
    private void prepare_data_language_loaded() {
    	idioma_string = (String[][]) state_vac[0]; 
    	// The stored element is a boxed Integer, and the cast unboxes it.
    	idioma_col = (int) state_vac[1];
    }
    
    
    /**
     * Each label is taken from a fixed row of the language table in the selected language's
     * column.
     */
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
    	campos_dados_cg[4] = idioma_string[38][idioma_col];
    	
    	campos_resultados_cg[0] = idioma_string[143][idioma_col];
    	campos_resultados_cg[1] = "Pos. "+idioma_string[97][idioma_col];
    	// The Y label is made from the X label by replacing every capital X, e.g. "Pos. X" becomes
    	// "Pos. Y".
    	campos_resultados_cg[2] = "Pos. "+idioma_string[97][idioma_col].replace("X", "Y");
    	
    	campos_resultado_amortecedores[0] = "Nº";
    	// Labels are shortened by keeping a fixed prefix or dropping the last four characters; a
    	// 10-character text keeps its first 6. Texts shorter than the cut throw, and the
    	// constructor stops there.
    	campos_resultado_amortecedores[1] = idioma_string[39][idioma_col].substring(0, 4);
    	campos_resultado_amortecedores[2] = idioma_string[36][idioma_col].substring(0, idioma_string[36][idioma_col].length()-4);
    	campos_resultado_amortecedores[3] = idioma_string[37][idioma_col].substring(0, idioma_string[37][idioma_col].length()-4);
    	campos_resultado_amortecedores[4] = idioma_string[40][idioma_col].substring(0, idioma_string[40][idioma_col].length()-4);
    	campos_resultado_amortecedores[5] = idioma_string[41][idioma_col].substring(0, 6);
    	campos_resultado_amortecedores[6] = idioma_string[42][idioma_col];
    	
    	campos_resultado_isolacao[0] = "Nº";
    	campos_resultado_isolacao[1] = idioma_string[138][idioma_col];
    	campos_resultado_isolacao[2] = idioma_string[53][idioma_col];
    }
    
    private void inicializar_variaveis() {
    	position_y = new int[5];    	
    	campos_dados_projeto = new String[5];
    	campos_dados_cg = new String[5];
    	campos_resultados_cg = new String[3];
    	campos_resultado_amortecedores = new String[7];
    	campos_resultado_isolacao = new String[3];
    	// All format objects are created before configurar_variaveis fills them.
    	decimal = new DecimalFormat("0.0");
    }
    
    /**
     * If the file is missing or unreadable, a 10-slot array is used with slot 0 set to 0 and slot
     * 1 null, so prepare_data_loaded leaves header empty.
     */
    private void load_data_aux_save() {
    	try (FileInputStream in = new FileInputStream(aux_temp)) {
	        ObjectInputStream out = new ObjectInputStream(in);	       
	        data_aux_save = (Object[]) out.readObject();	
	        out.close();
	      }catch(Exception e) {
	    	  data_aux_save = new Object[10];
	    	  // Slot 1 stays null, so prepare_data_loaded keeps the empty header.
	    	  data_aux_save[0] = 0;
	      }
    }
    
    private void prepare_data_loaded(){
    	if(data_aux_save[1] != null) {
    		// A slot 1 that is not a String[] is ignored and the header stays empty.
    		try {header = (String[]) data_aux_save[1];}catch(Exception e) {};
    	}
    }
       
    /**
     * The three objects must be read in the order they were written: an Object[] of results, then
     * the load rows, then the shock absorber rows. Any failure is shown and leaves the tables unset.
     */
    private void load_data_corpos() {
    	try (FileInputStream in = new FileInputStream(cargas_def_temp)) {
	      ObjectInputStream out = new ObjectInputStream(in);	       
	      data_aux_temp = (Object[]) out.readObject();
	      data_cargas = (Object[][]) out.readObject();
	      data_amortecedores = (Object[][]) out.readObject();	
	      out.close();
	      // Conversion runs only after all three reads succeed; a cast failure inside it is also
	      // caught and shown.
	      prepare_data_corpos_loaded();	     
    	}catch(Exception e){
    		JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Absorber rows are numbered from 1 and copied into seven print columns in a new order: source
     * columns 4, 1, 2, 5, 6, 7. Source columns 0 and 3 are not printed. Every copied cell must be
     * a String or the cast throws.
     */
    private void prepare_data_corpos_loaded() {
    	amortecedores_string = new String[data_amortecedores.length][7];
    	for(int i = 0; i < amortecedores_string.length; i++) {
    		amortecedores_string[i][0]= (i+1)+""; 
    		amortecedores_string[i][1]= (String) data_amortecedores[i][4];
    		amortecedores_string[i][2]= (String) data_amortecedores[i][1]; 
    		amortecedores_string[i][3]= (String) data_amortecedores[i][2];
    		amortecedores_string[i][4]= (String) data_amortecedores[i][5];
    		amortecedores_string[i][5]= (String) data_amortecedores[i][6];
    		amortecedores_string[i][6]= (String) data_amortecedores[i][7]; 
    	}
    	// Slot 3 must be a double[] with at least three values, as the page callback reads indexes
    	// 0 to 2.
    	resultados_cg = (double[]) data_aux_temp[3];   	
    	
    	// Load rows get their number in column 0 and source columns 0 to 3 shifted into columns 1
    	// to 4. The width is read from row 0, so the inner loop runs only when rows exist.
    	data_corpos_string = new String[data_cargas.length][5];
    	for(int i = 0 ; i < data_corpos_string.length; i++) {
    		data_corpos_string[i][0]=(i+1)+"";   		
    		for(int j = 1; j < data_corpos_string[0].length; j++) {
    			data_corpos_string[i][j] =(String) data_cargas[i][j-1];			
    		}   		
    	}    	
    }
    
    public void load_data_isol(){
		try (FileInputStream in = new FileInputStream(isol_temp)) {
	        ObjectInputStream out = new ObjectInputStream(in);	       
	        Object data_isol_final[][]= (Object[][]) out.readObject();
	        out.close();
	        // The isolation file holds one Object[][] whose cell [1][0] is itself the table to
	        // print.
	        data_isol = (Object[][]) data_isol_final[1][0];
			prepare_data_isol();
		}catch(Exception e) {
			// Any read or cast failure leaves the table null, and the page callback then omits the
			// isolation section.
			data_isol = null;
		}
	}
    
    private void prepare_data_isol() {	
    		// Only the first four columns are copied, each cast to String.
    		isolacao_string = new String[data_isol.length][4];
	    	for(int i = 0; i < isolacao_string.length; i++) {
	    		for(int j = 0; j < isolacao_string[0].length; j++) {
	    			isolacao_string[i][j] = (String) data_isol[i][j];
	    		}
	    	}
    }   
  
    /**
     * Draws the whole report in one pass; y positions are recomputed on every call, so repeated
     * calls for page 0 give the same layout.
     */
    public int	print(Graphics g, PageFormat pf, int page) throws PrinterException {
      if (page > 0) { /* We have only one page, and 'page' is zero-based */
         return NO_SUCH_PAGE;
      }

      /* User (0,0) is typically outside the imageable area, so we must
       * translate by the X and Y values in the PageFormat to avoid clipping
       */
      Graphics2D g2d = (Graphics2D)g;
      g2d.translate(pf.getImageableX(), pf.getImageableY());
      g.setFont(new Font("Arial", Font.PLAIN, 10));
      
      try {
    	  // The image is read again on each call; an IOException keeps whatever value the field
    	  // already held.
    	  header_img = ImageIO.read(getClass().getResource("/Resources2/header.png"));
     } catch (IOException e) {
     }    
      g.drawImage(header_img,40,5,500,70,null);
      // Header lines start at y 100 and step by 15, with the label at x 40 and the value at x 180.
      for(int j = 0; j < header.length; j++) {    	  
    	  g.drawString(campos_dados_projeto[j], 40, 15*j+100);
    	  g.drawString(header[j], 180, 15*j+100);
      }
      
      g.drawLine(10, 170, 600, 170);
      
      // Load section: title at y 195, column headers at 215, first data row at 235, then 10 per
      // row.
      position_y[0] = 195;      
      g.drawString(title_dados_cg, 110, position_y[0]);
      position_y[0] = position_y[0]+20;
      g.drawString(campos_dados_cg[0], 40, position_y[0]);
      // Middle headers 1 to 3 sit at x 120, 240 and 360; the last is placed separately at 460.
      for(int j = 1; j < campos_dados_cg.length-1; j++) {    	  
    	  g. drawString(campos_dados_cg[j], 120*j, position_y[0]);
      }
      g.drawString(campos_dados_cg[4], 460, position_y[0]);      
      position_y[0] = position_y[0]+20;      
      for(int i = 0; i < data_corpos_string.length; i++) {    	  
    	  g.drawString(data_corpos_string[i][0], 40, 10*i+position_y[0]);
    	  g.drawString(data_corpos_string[i][1], 140, 10*i+position_y[0]);    	  
          // Columns 2 and 3 fall at x 280 and 400.
          for(int j = 2; j < data_corpos_string[0].length-1; j++) {    	  
        	  g. drawString(data_corpos_string[i][j], 120*j+ 40, 10*i+position_y[0]);
          }        
          g.drawString(data_corpos_string[i][4], 480, 10*i+position_y[0]);
      }      
      // Ten below the last load row plus a 20 gap; with 3 rows, 10*3+235+20 gives 285.
      position_y[1] =10*data_corpos_string.length+position_y[0]+20;    
      g.drawString(title_resultado_cg, 240, position_y[1]);      
      g.drawString(campos_resultados_cg[0], 50, position_y[1]+15);
      g.drawString(campos_resultados_cg[1], 250, position_y[1]+15);
      g.drawString(campos_resultados_cg[2], 450, position_y[1]+15);
      // The value row sits 25 below the title, and each value is formatted to one decimal.
      position_y[1] = position_y[1]+25;
      g.drawString(decimal.format(resultados_cg[0]), 80, position_y[1]);
      g.drawString(decimal.format(resultados_cg[1]), 280, position_y[1]);
      g.drawString(decimal.format(resultados_cg[2]), 480, position_y[1]);
      // The absorber title is 50 below the values, with a divider drawn 35 above it, which is 15
      // below the values.
      position_y[2] = position_y[1]+50;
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
      
      // Absorber rows start 30 below the header line and step by 10.
      for(int i = 0; i < amortecedores_string.length; i++) {
    	  g.drawString(amortecedores_string[i][0], 20,position_y[2]+10*i);    	  
    	  try{
    		  // Only the text before the first colon is printed. A missing colon gives indexOf -1
    		  // and a null cell throws; either way the language row 71 text is printed instead.
    		  g.drawString(amortecedores_string[i][1].substring(0, amortecedores_string[i][1].indexOf(":")), 60,position_y[2]+10*i);
    	  }catch(Exception e){
    		  g.drawString(idioma_string[71][idioma_col], 60,position_y[2]+10*i);
    	  }    	  
    	  g.drawString(amortecedores_string[i][2], 170,position_y[2]+10*i);
    	  g.drawString(amortecedores_string[i][3], 260,position_y[2]+10*i);
    	  g.drawString(amortecedores_string[i][4], 320,position_y[2]+10*i);
    	  g.drawString(amortecedores_string[i][5], 400,position_y[2]+10*i); 
    	  // Any status other than exactly "Normal" is drawn in red, then the colour is reset so
    	  // later text stays black.
    	  if("Normal".equals(amortecedores_string[i][6])) {
    		  g.drawString(amortecedores_string[i][6], 470,position_y[2]+10*i);
    	  }else {
    		  g.setColor(Color.red);
    		  g.drawString(amortecedores_string[i][6], 470,position_y[2]+10*i);
    		  g.setColor(Color.black);
    	  }    	  
      }
      // Marks the y just below the last absorber row; the isolation section is placed relative to
      // it.
      position_y[3] = position_y[2]+10*amortecedores_string.length;
      
      // Drawn only when the isolation table was loaded.
      if(data_isol != null) {
	      g.drawString(title_resultado_isolacao, 120, position_y[3]+20);
	      g.drawString(campos_resultado_isolacao[0], 70, position_y[3]+40);
	      g.drawString(campos_resultado_isolacao[1], 210, position_y[3]+40);
	      g.drawString("[Hz]", 220, position_y[3]+60);
	      g.drawString("[RPM]", 300, position_y[3]+60);
	      g.drawString(campos_resultado_isolacao[2], 430, position_y[3]+40);
	      g.drawString("[%]", 460, position_y[3]+60);
	      position_y[3] = position_y[3]+80;
	      
	      // The loop stops one short of the table length, so the final row is not drawn.
	      for(int i = 0; i < isolacao_string.length-1; i++) {
	    	  g.drawString(isolacao_string[i][0], 26,position_y[3]+10*i);    	  
	    	  g.drawString(isolacao_string[i][1], 155,position_y[3]+10*i);
	    	  g.drawString(isolacao_string[i][2], 238,position_y[3]+10*i);
	    	  try {
	    		  // A comma decimal is turned into a dot so parseDouble accepts it; "-12,5"
	    		  // becomes "-12.5", which is negative and printed in red. A null cell is skipped
	    		  // here.
	    		  isolacao_string[i][3] =  isolacao_string[i][3].replace(",",".");
	    	  }catch(Exception e) {}
	    	  if(Double.parseDouble(isolacao_string[i][3]) < 0) {
	    		  g.setColor(Color.red);
	    	  }
	    	  g.drawString(isolacao_string[i][3], 395 ,position_y[3]+10*i);
	    	  // Resets after each value so a red negative does not colour the next row.
	    	  g.setColor(Color.black);
	      }
      }
      
      // The footer is fixed at y 670 whatever the height of the sections above.
      position_y[4] = 670;
      try {
    	  footer_img = ImageIO.read(getClass().getResource("/Resources2/footer.png"));
     } catch (IOException e) {
     }   
      g.drawImage(footer_img,40,position_y[4],500,80,null); 
      
      // Reported for page 0, which is the only page the callback renders.
      return Printable.PAGE_EXISTS;
   }   
}
