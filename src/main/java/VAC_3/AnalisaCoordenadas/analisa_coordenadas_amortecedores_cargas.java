package VAC_3.AnalisaCoordenadas;

import VAC_3.util.somatorio;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Validates damper rows with X, Y and a load in column 3, and requires a positive total load; no
 * CG is computed.
 */
public class analisa_coordenadas_amortecedores_cargas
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
    private String carga;
    private boolean verific = false;

    public analisa_coordenadas_amortecedores_cargas(Object[][] data, JTable tabela_coordenadas, JFrame table_win) 
    {   
    
        this.data = data;
        this.table_win = table_win;
        
        // Must precede inicializar_strings, which indexes the loaded table; a failed load leaves
        // it null and the analysis stops unvalidated.
        carregar_data_language();
        if (idioma_string == null) return;
        inicializar_strings();
        
        Dim = data[0].length-2;
        Nam = data.length; // Definicao do numero de linhas da matriz
        
        dados_corpos = new Object [Nam][Dim+2];
        
        int q;
        int count = 1;
        
        // PROCEDIMENTO QUE VERIFICA SE EXISTE ALGUM VALOR DE COORDENADA NAO NUMERICO. CASO HAJA,
        // UMA CAIXA DE DIALOGO SERA EXIBIDA PARA DECIDIR SOBRE A MELHOR ACAO,
        // ALERTANDO SOBRE A COORDENADA NAO NUMERICA E AS POSSIBILIDADES DE ACAO.
        // A RESPOSTA AFIRMATIVA OU NEGATIVA SERA TRATADA LOGO ABAIXO
            for (int i=0; i<Nam; i++)
            {
                // String.valueOf accepts the Integer 0 written back by an earlier run, and turns a
                // null cell into "null", which then fails to parse.
                x = String.valueOf(data[i][1]);
                y = String.valueOf(data[i][2]);
                carga = String.valueOf(data[i][3]); // CARGA 
                
                try
                {
                	// DEFINICAO DOS DADOS EM UM VETOR DOUBLE
                dados_corpos[i][1] = Double.parseDouble(x);
                } catch (Exception e)
                {
                q=JOptionPane.showConfirmDialog(table_win, coord_x_string + " " + (i+1) + " " + invalid_string + "\n" + definir_como_string , informacao_string , JOptionPane.YES_NO_OPTION);
                // 0 is YES_OPTION; any other answer stops parsing and blocks validation.
                if (q==0)
                    {
                	dados_corpos[i][1] = 0;
                	// Source array and table both get the zero so a re-run sees a valid value.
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

            
                try{
                dados_corpos[i][3] = Double.parseDouble(carga);
              
                    }catch (Exception e)
                    {
                    // A bad load has no zero default; the analysis simply stops.
                    JOptionPane.showMessageDialog(table_win , carga_ponto + (i+1) + " " + invalid_string , "Erro", JOptionPane.ERROR_MESSAGE);
                    count=0; 
                    break;}
            }
            
            try{
                // Column 3 holds the load, so this is the total load; after an early break the
                // null rows make it throw.
                somatorio t = new somatorio(dados_corpos, 3);
            // A total load of zero or less is rejected, e.g. loads 5 and -5 sum to 0 and fail.
            if (t.get_somatorio() <= 0)
            {	// ERRO DE CARGA TOTAL MENOR OU IGUAL A ZERO, UMA MENSAGEM SERA EXIBIDA
                count = 0;
                JOptionPane.showMessageDialog(table_win, invalid_total_load, "Erro", JOptionPane.ERROR_MESSAGE);
            }
            }catch (Exception e)
            {count = 0;}
           
            // verific is the only success signal; resultados_cg stays null in this class.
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
				informacao_string = idioma_string[17][idioma_col];
				msg_erro_string = idioma_string[73][idioma_col];
				coord_x_string = idioma_string[74][idioma_col];
				coord_y_string = idioma_string[75][idioma_col];
				invalid_string = idioma_string[76][idioma_col];
				definir_como_string = idioma_string[77][idioma_col];
				
				// Rows 173 and 174 are fixed entries the load messages depend on.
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
            return verific;
        }
        // -----------------------------------------------------------------//

}
