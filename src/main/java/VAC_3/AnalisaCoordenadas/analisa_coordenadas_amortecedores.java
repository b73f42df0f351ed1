package VAC_3.AnalisaCoordenadas;

import VAC_3.util.somatorio;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Validates only the X and Y columns of a damper table; no mass or sum check is done, and no CG is
 * computed here.
 */
public class analisa_coordenadas_amortecedores
{
	
	private String[][] idioma_string;		// VETOR COM STRINGS EM UNIVERSAL LANGUADE
	private Object [] state_vac;				// CARREGA A LINHA DE LINGUAGEM DO USUARIO
	private int idioma_col;						// LINGUAGEM DO USUARIO
	
	/**
	 * Backslashes are swapped for "//" so the working directory can be joined with "/state.vac".
	 */
	final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac"; // ENDERACO PARA O CONFIGURATION FILE
	
	private String msg_erro_string; 			// MENSAGEM DE ERRO
	private String informacao_string; 			// TITULO INFORMACAO
	private String coord_x_string; 				// STRING COORDENADA X
	private String coord_y_string; 				// STRING COORDENADA Y
	private String invalid_string; 				// String invalido/a
	private String definir_como_string; 		// STRING DEFINIR COMO
	// DEFINICAO DAS VARIAVEIS LOCAIS
    private Object[][] data;
    private Object[][] dados_corpos;    
    private JFrame table_win;
    private double[] resultados_cg;
    private double valor_somatorio;
    
    private double num_temp;
    
    private somatorio t;
    
    // DEFINICAO DAS VARIAVEIS DA CLASSE
    private int Dim;
    private int Nam;
    private String nome;
    private String x;
    private String y;
    private String z;

    private boolean verific = false;
    // CONSTRUTOR DA CLASSE
	public analisa_coordenadas_amortecedores (Object[][] data, JTable tabela_coordenadas, JFrame table_win)
    	{
        this.data = data;
        this.table_win = table_win;
        
        // Must run before inicializar_strings, which indexes the loaded table; if the file is
        // missing the table stays null and the analysis stops unvalidated.
        carregar_data_language(); 		// CARREGAR A LINGUAGEM DO USUARIO
        if (idioma_string == null) return;
        inicializar_strings();			// INICIALIZAR AS STRINGS ESCOLHIDAS PELO USUARIO
        
        // Dim is derived as in the mass table, though only columns 1 and 2 are read below.
        Dim = data[0].length-2;
        Nam = data.length; // Definicao do numero de linhas da matriz
        
        dados_corpos = new Object [Nam][Dim+2];
        
        int q;
        int count = 1;
        
        // AVISO UNICO CASO ALGUMA COORDENADA NAO SEJA NUMERICA
        for(int i=0; i<Nam;i++){
            // The cast assumes String cells; a 0 written back by an earlier run would throw
            // ClassCastException.
            x = (String) data[i][1];
                y = (String) data[i][2];
                try{
                    num_temp = Double.parseDouble(x); num_temp = Double.parseDouble(y);
                }catch(Exception e)
                    {
                    JOptionPane.showMessageDialog(table_win, msg_erro_string, "Erro", JOptionPane.ERROR_MESSAGE);
                    break;
                    } 
            }
        
            for (int i=0; i<Nam; i++)
            {
                x = (String) data[i][1];
                y = (String) data[i][2];
                
                try
                {
                dados_corpos[i][1] = Double.parseDouble(x);
                } catch (Exception e)
                {
                q=JOptionPane.showConfirmDialog(table_win, coord_x_string + " " + (i+1) + " " + invalid_string + "\n" + definir_como_string , informacao_string , JOptionPane.YES_NO_OPTION);
                // 0 is YES_OPTION; any other answer stops the loop and leaves verific false.
                if (q==0)
                    {
                	dados_corpos[i][1] = 0;
                	data[i][1] = 0;
                	
                   tabela_coordenadas.setValueAt("0", i, 1);
                    }else{
                    count = 0;
                    break;}
                }// fim try/catch

                try
                {
                dados_corpos[i][2] = Double.parseDouble(y);
                } catch (Exception e)
                {
               q=JOptionPane.showConfirmDialog(table_win, coord_y_string + " " + (i+1) + " " + invalid_string + "\n" + definir_como_string , informacao_string , JOptionPane.YES_NO_OPTION);
                if (q==0) 
                    {
                    dados_corpos[i][2] = 0;
                    data[i][2] = 0;
                    
                    tabela_coordenadas.setValueAt("0", i, 2);
                    }else{
                    count = 0;
                    break;}
                }// fim try/catch

            }
		// verific is the only success signal, because resultados_cg is never assigned in this
		// class.
		if (count == 1) 
			{
			verific = true;
			}
        }
        
        // ----------------------------------------------------------------- //
		    /**
		 * CARREGAR A TABELA DE LINGUAGEM DO ARQUIVO DE ESTADO.
		 */
		private void carregar_data_language()
		{
			// Any failure, a missing file included, is shown and leaves the language fields null.
			try (FileInputStream in = new FileInputStream(state_file)) {
					ObjectInputStream out = new ObjectInputStream (in);
					state_vac = (Object[]) out.readObject();
					prepare_data_loaded();
					out.close();
				}catch (Exception e) {	JOptionPane.showMessageDialog(table_win, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE); }
		}
		/**
		 * PREPARAR OS DADOS CARREGADOS.
		 */
		private void prepare_data_loaded() 
					{
						idioma_string = (String[][]) state_vac [0]; 
						// The unboxing cast requires the second element to be an Integer.
						idioma_col = (int) state_vac [1];
					}
		/**
		 * INICIALIZAR AS STRINGS COM A LINGUAGEM ESCOLHIDA
		 */
		
		private void inicializar_strings () 
			{
				// The row indices pick fixed entries of the language table; its rows must keep
				// this order.
				informacao_string = idioma_string[17][idioma_col];
				msg_erro_string = idioma_string[73][idioma_col];
				coord_x_string = idioma_string[74][idioma_col];
				coord_y_string = idioma_string[75][idioma_col];
				invalid_string = idioma_string[76][idioma_col];
				definir_como_string = idioma_string[77][idioma_col];
			}
			    	     	

        
        // -----------------------------------------------------------------//
        
        // METODO GET. RETORNA OS RESULTADOS DO CALCULO DO CG.
        // 		saida: resultados_cg
        
        public double [] getResultadosCG()
        {
            return resultados_cg;
        }
        
        // RETORNA A MATRIZ DE DADOS DO SISTEMA.
        public Object [][] get_dados_sistema ()
        {
            return dados_corpos;
        }
        
        // RETORNAR SE O PROBLEMA SERA CALCULADO.
        // 		saida: boolean - Possivel calcular o problema.
        public boolean get_validacao ()
        {
            return verific;
        }
        // -----------------------------------------------------------------//

}
