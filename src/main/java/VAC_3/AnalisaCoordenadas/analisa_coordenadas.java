package VAC_3.AnalisaCoordenadas;

import VAC_3.acaoDosBotoes.calculoCG.executa_calculo_CG;
import VAC_3.util.somatorio;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

//------------------------------------------------------------------------
//    CLASSE QUE EXECUTA A ANALISE DAS COORDENADAS DO PROBLEMA
//------------------------------------------------------------------------
public class analisa_coordenadas {
	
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
        public analisa_coordenadas(Object[][] data, JTable tabela_coordenadas, JFrame table_win)
        {
        this.data = data;
        this.table_win = table_win;
        
        // Column 0 holds the point name and the last column the mass, so the coordinate count is
        // the width minus 2; a 4-column table gives Dim 2, a 5-column table Dim 3.
        Dim = data[0].length-2;
        // An empty data array fails on data[0] above, so at least one row is required.
        Nam = data.length; // Definicao do numero de linhas da matriz
        
        // Column 0 is never filled here, so every row of dados_corpos keeps null in its name slot.
        dados_corpos = new Object [Nam][Dim+2];
        
        int q;
        int count = 1;
        
        // PROCEDIMENTO QUE VERIFICA SE EXISTE ALGUM VALOR DE COORDENADA NAO NUMERICO. CASO HAJA,
        // UMA CAIXA DE DIALOGO SERA EXIBIDA PARA DECIDIR SOBRE A MELHOR ACAO,
        // ALERTANDO SOBRE A COORDENADA NAO NUMERICA E AS POSSIBILIDADES DE ACAO.
        // A RESPOSTA AFIRMATIVA OU NEGATIVA SERA TRATADA LOGO ABAIXO
            for (int i=0; i<Nam; i++)
            {
                // The cast needs String cells; a cell set to the Integer 0 by an earlier run would
                // throw ClassCastException out of the constructor.
                x = (String) data[i][1];
                y = (String) data[i][2];
                
                // With Dim 2 the mass sits in column 3, with Dim 3 it moves to column 4.
                if (Dim == 2){massa = (String) data[i][3];}
                else {z = (String) data[i][3]; massa = (String) data[i][4];}
                try
                {
                	// DEFINICAO DOS DADOS EM UM VETOR DOUBLE
                dados_corpos[i][1] = Double.parseDouble(x);
                } catch (Exception e)
                {
                q=JOptionPane.showConfirmDialog(table_win, "Coordenada X do ponto " + (i+1) + " inválida.\nDefinir como igual a 0?" , "Informação" , JOptionPane.YES_NO_OPTION);
                // 0 is JOptionPane.YES_OPTION; any other answer, including closing the dialog,
                // cancels the whole analysis.
                if (q==0)
                    {
                	dados_corpos[i][1] = 0;
                	// The source array and the visible table are both overwritten so the
                	// substituted zero survives a later re-run.
                	data[i][1] = 0;
                	
                   tabela_coordenadas.setValueAt("0", i, 1);
                    }else{
                    // count 0 blocks the CG calculation; the break leaves the rows after this one
                    // unparsed.
                    count = 0;
                    break;}
                }// fim try/catch

                try
                {
                dados_corpos[i][2] = Double.parseDouble(y);
                } catch (Exception e)
                {
               q=JOptionPane.showConfirmDialog(table_win, "Coordenada Y do ponto " + (i+1) + " inválida.\nDefinir como igual a 0?" , "Informação" , JOptionPane.YES_NO_OPTION);
                if (q==0) 
                    {
                    dados_corpos[i][2] = 0;
                    data[i][2] = 0;
                    
                    tabela_coordenadas.setValueAt("0", i, 2);
                    }else{
                    count = 0;
                    break;}
                }// fim try/catch
            //-----------------------------------------------------
            // SE FOR 3D A COORDENADA Z E TAMBEM VERIFICADA, CASO SEJA INVALIDA, UMA MENSAGEM SERA EXIBIDA
            // DESTACANDO O ERRO.
            	if (Dim==3)
            	{
            		try{
            		dados_corpos[i][3] = Double.parseDouble(z);
                    } catch (Exception e)
            		{
                    q=JOptionPane.showConfirmDialog(table_win, "Coordenada Z do ponto " + (i+1) + " inválida.\nDefinir como igual a 0?" , "Informação" , JOptionPane.YES_NO_OPTION);
                    if (q==0) 
                    {
                        dados_corpos[i][3] = 0;
                        data[i][3] = 0;
                        
                        tabela_coordenadas.setValueAt("0", i, 3);
                        }else{
                        count = 0;
                        break;}
                     }
                // AQUI A MASSA E VERIFICADA
                    try{
                    dados_corpos[i][4] = Double.parseDouble(massa);
                        }catch (Exception e)
                        {
                        // An invalid mass offers no default, because a zero mass would silently
                        // drop the point from the weighted average.
                        JOptionPane.showMessageDialog(table_win, "Massa do ponto " + (i+1) + " inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                        count=0; 
                        break;}
            	}else
            	{
            		try{
            		dados_corpos[i][3] = Double.parseDouble(massa);
                            }catch (Exception e)
                            {
                            JOptionPane.showMessageDialog(table_win, "Massa do ponto " + (i+1) + " inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                            count=0;
                            break;}
            	}
            }
            
            // PROLEMA PODE OCORRER NO CALCULO DA MASSA TOTAL, AQUI E EXECUTADO UM PROCEDIMENTO PARA VERIFICAR
            // SE NÃO HOURVE UM ERRO. SE NAO TIVER NENHUM ERRO, CARCULA-SE AS COORDENADAS DO CG DOS PONTOS, A PARTIR
            // DECOORDENADAS E MASSAS.
            try{
                // The mass column (Dim + 1) is summed: column 3 in 2D, column 4 in 3D.
                // The sum also runs after a break, over rows still holding null.
                somatorio t = new somatorio(dados_corpos, Dim + 1);
            // A non-positive total mass would make the weighted average divide by zero or flip
            // sign.
            if (t.get_somatorio() <= 0)
            {	// ERRO DE MASSA TOTAL MENOR OU IGUAL A ZERO, UMA MENSAGEM SERA EXIBIDA
                count = 0;
                JOptionPane.showMessageDialog(table_win, "Massa total menor ou igual a 0!\nImpossível continuar", "Erro", JOptionPane.ERROR_MESSAGE);
            }
            }catch (Exception e)
            {count = 0;}
            
            // SE NAO HOUVE ERROS NAS VALIDACOES, EXECUTA O CALCULO DO CG

            if (count==1)
            {
               executa_calculo_CG coord_CG = new executa_calculo_CG (dados_corpos); 
                resultados_cg = coord_CG.get_dados_cg();
            }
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
            // resultados_cg is set only when every check passed, so null doubles as the failure
            // flag.
            if (resultados_cg == null)
            {return false;}else{ return true;}
        }
        // -----------------------------------------------------------------//
}
