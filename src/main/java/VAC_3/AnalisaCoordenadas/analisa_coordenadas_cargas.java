package VAC_3.AnalisaCoordenadas;

import VAC_3.acaoDosBotoes.calculoCG.executa_calculo_CG;
import VAC_3.util.somatorio;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Same flow as the mass table, but column 3 holds a load that is used as the weight in the CG
 * calculation.
 */
public class analisa_coordenadas_cargas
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
	
	private String invalid_total_load;
	private String carga_ponto;
	
	// DEFINICAO DAS VARIAVEIS LOCAIS
    private Object[][] data;
    private Object[][] dados_corpos;    
    private JFrame table_win;
    private double valor_somatorio;
    private double[] resultados_cg;
    
    private somatorio t;
    
    // DEFINICAO DAS VARIAVEIS DA CLASSE
    private int Dim;
    private int Nam;
    private String nome;
    private String x;
    private String y;
    private String z;
    private String massa;
    
    	// CONSTRUTOR DA CLASSE
    	// Entradas: 
        //		data               - Dados inseridos na tabela.
        //		tabela_coordenadas - Nome da tabela.
        //		table_win          - Chama a janela principal.
    public analisa_coordenadas_cargas(Object[][] data, JTable tabela_coordenadas, JFrame table_win)
        {
	        this.data = data;
	        this.table_win = table_win;
	        
	        // Must precede inicializar_strings; a failed load leaves the table null and the
	        // analysis stops unvalidated.
	        carregar_data_language();
	        if (idioma_string == null) return;
	        inicializar_strings();
	        
	        // Only columns 1 to 3 are read, so any wider table is treated as 2D.
	        Dim = data[0].length-2;
	        Nam = data.length; // Definicao do numero de linhas da matriz
	        
	        dados_corpos = new Object [Nam][Dim+2];
	        
	        int count = 1;
	        
            for (int i=0; i<Nam; i++)
            {
                // String.valueOf tolerates the Integer 0 written back by earlier runs; a null cell
                // becomes "null" and fails to parse.
                x = String.valueOf(data[i][1]);
                y = String.valueOf(data[i][2]);
                // Despite the name, this column is the load, used as the weight.
                massa = String.valueOf(data[i][3]); // CARGA!
               
                try
                {
                	// DEFINICAO DOS DADOS EM UM VETOR DOUBLE
                dados_corpos[i][1] = Double.parseDouble(x);
                } catch (Exception e)
                {
                	int q;
                q=JOptionPane.showConfirmDialog(table_win, coord_x_string + " " + (i+1) + " " + invalid_string + "\n" + definir_como_string , informacao_string , JOptionPane.YES_NO_OPTION);
                // 0 is YES_OPTION; any other answer aborts the analysis.
                if (q==0) 
                    {
                	dados_corpos[i][1] = 0;
                	// Both the array and the table get the zero so the fix persists on re-run.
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
                	int q;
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

            try{

                dados_corpos[i][3] = Double.parseDouble(massa);
                    }catch (Exception e)
                    {
                    // No zero default for a load; the loop stops at the first bad one.
                    JOptionPane.showMessageDialog(table_win, carga_ponto + (i+1) + " " + invalid_string , "Erro", JOptionPane.ERROR_MESSAGE);
                    count=0; 
                    break;}

            }
            
            try{
                // Sums column 3, the loads; null rows left by an early break make it throw and
                // block the calculation.
                somatorio t = new somatorio(dados_corpos, 3);
            // A non-positive total would make the weighted average divide by zero or flip sign.
            if (t.get_somatorio() <= 0)
            {	// ERRO DE CARGA TOTAL MENOR OU IGUAL A ZERO, UMA MENSAGEM SERA EXIBIDA
                count = 0;
                JOptionPane.showMessageDialog(table_win, invalid_total_load, "Erro", JOptionPane.ERROR_MESSAGE);
            }
            }catch (Exception e)
            {count = 0;}
            

            // The calculation runs only when every row parsed and the total is positive.
            if (count==1)
            {
               executa_calculo_CG coord_CG = new executa_calculo_CG (dados_corpos); 
                resultados_cg = coord_CG.get_dados_cg();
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
				informacao_string = idioma_string[17][idioma_col];
				msg_erro_string = idioma_string[73][idioma_col];
				coord_x_string = idioma_string[74][idioma_col];
				coord_y_string = idioma_string[75][idioma_col];
				invalid_string = idioma_string[76][idioma_col];
				definir_como_string = idioma_string[77][idioma_col];
				
				invalid_total_load = idioma_string[173][idioma_col];
				carga_ponto = idioma_string[174][idioma_col];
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
            // Null result means some check failed, so it doubles as the validity flag.
            if (resultados_cg == null)
            {return false;}else{ return true;}
        }
        // -----------------------------------------------------------------//
}
