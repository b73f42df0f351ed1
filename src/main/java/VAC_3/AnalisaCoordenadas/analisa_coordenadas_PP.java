package VAC_3.AnalisaCoordenadas;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//--------------------------------------------------------------------
// ESTA CLASSE VERIFICA SE A LOCALIZACAO DO CG, DEFINIDA PELO USUARIO,
// FOI PREENCHIDA CORRETAMENTE. A FLAG t SOMENTE RETORNA FALSE
// CASO NAO SE TENHA DADOS NUMERICOS. CASO CONTRARIO SERA TRUE, E A CLASSE
// SEGUINTE PODERA PROSSEGUIR.
//--------------------------------------------------------------------

public class analisa_coordenadas_PP {
    private boolean t = true;
    private double[] def_ponto;
    private Object[] caract_ponto;
    private String denominacao;
    private int num_ponto;
    private int[] check;
    
    // CONSTRUTOR DA CLASSE
    public analisa_coordenadas_PP(JFrame coord_win, String [] dados, int num_ponto)
    {
    // Index 0 is unused; indices 1 and 2 hold X and Y and index 3 holds the mass, mirroring the
    // table layout.
    def_ponto = new double[4]; // MATRIZ QUE RECEBERA OS VALORES DOUBLE
    check = new int[4];  // MATRIZ QUE RECEBE FLAGS DE ERRO, SE 1 ERRO SE 0, OK
    caract_ponto = new Object [4]; // DADOS A SEREM EXIBIDOS NA TABELA DE PONTOS, Object PARA SEREM ACEITOS STRINGS
    
    // DEFINICAO DOS DADOS DO PONTO
    this.num_ponto = num_ponto;
    
    // VERIFICACAO DA MASSA, SE NAO NUMERICO, ENTAO ERRO E MENSAGEM E EXIBIDA
    try{
        // Mass is checked first and has no zero default; a bad value only sets the error flag.
        def_ponto[3] = Double.parseDouble(dados[3]);
    }catch(Exception e)
    {
        JOptionPane.showMessageDialog(coord_win, "Massa inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
        check[3] = 1;
    }
    
    // VERIFICACAO DA COORDENADA X, SE NAO NUMERICO, ENTAO ERRO E MENSAGEM E EXIBIDA
    // SE FOR ESTE O CASO, O USUARIO PODERA DECIDIR SE ADOTA 0 OU NAO.
    int q;
    try{
         def_ponto[1] = Double.parseDouble(dados[1]);
    }catch(Exception e){
        q=JOptionPane.showConfirmDialog(coord_win, "Coordenada X do CG do corpo  inválida.\nDefinir como igual a 0?" , "Informação" , JOptionPane.YES_NO_OPTION);
        // Accepting zero clears the flag; declining or closing the dialog marks the coordinate as
        // an error.
        if (q==0)
        {
            def_ponto[1] = 0;
            check[1] = 0;
        }else{check[1] = 1;}
    
    }
    
    // VERIFICACAO DA COORDENADA Y, SE NAO NUMERICO, ENTAO ERRO E MENSAGEM E EXIBIDA
    // SE FOR ESTE O CASO, O USUARIO PODERA DECIDIR SE ADOTA 0 OU NAO.
    try{
         def_ponto[2] = Double.parseDouble(dados[2]);
    }catch(Exception e){
        q=JOptionPane.showConfirmDialog(coord_win, "Coordenada Y do CG do corpo  inválida.\nDefinir como igual a 0?" , "Informação" , JOptionPane.YES_NO_OPTION);
        if (q==0)
        {
            def_ponto[2] = 0;
            check[2] = 0;
        }else{check[2] = 1;}
    
    }
    
    // DEFINICAO DA DENOMINACAO DO PONTO
    denominacao = dados[0];
    
    // Must run after all three checks, since it reads the check flags they set.
    definir_caract_ponto();
    
    }
    // DEFINICAO DAS CARACTERISTICAS DO PONTO
    private void definir_caract_ponto ()
    {
        for (int i=1; i<4; i++)
        {
           if (check[i]==1)
           {caract_ponto [i] = ""; // SE HOUVE ERRO, ADOTAR CELULA VAZIA
           }else{caract_ponto [i] = def_ponto[i];}}
        caract_ponto [0] = denominacao;
    }
    
    // RETORNA OS DADOS DO PONTO
    public Object [] get_dados ()
    {
        return caract_ponto;
    }
    
    // METODO QUE RETORNA SE O PROCESSO PODE SER CALCULADO
    // RETORNA () : FALSE, SE NAO, TRUE, SE SIM.
    public boolean get_verificacao_coordenadas()
    {
        for (int i=0; i<4; i++)
        {
        // The == compares references and relies on the same "" literal set above; caract_ponto[0]
        // is the name and is compared too.
        if (caract_ponto [i] == "")
        {t = false;}    
        }
        // t is never reset to true, so once false it stays false on later calls.
        return t;
    }
        
}
