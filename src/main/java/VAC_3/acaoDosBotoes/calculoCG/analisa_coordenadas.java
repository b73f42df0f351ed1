/*
 * Parses a table of point bodies, given as strings (name, coordinates, mass), into numeric rows
 * and hands them to executa_calculo_CG to get the centre of gravity. The constructor does all the
 * work, so results can be read as soon as the object exists. When a coordinate is invalid, the
 * user may reset it to 0. In that case the table and the source array are updated too. An invalid
 * mass, a refused reset, or a total from somatorio of zero or less stops the run, and no results
 * are stored.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC_3.util.somatorio;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class analisa_coordenadas {
    private Object data[][];
    /**
     * Same shape as data: columns 1 to Dim hold the parsed coordinates and column Dim + 1 holds
     * the mass, all as numbers.
     */
    private Object dados_corpos[][];
    private JFrame table_win;
    private double valor_somatorio;
    private double resultados_cg [];
    private int Dim,Nam;
    private String nome, x, y, z, massa;
    private somatorio t;
    public  analisa_coordenadas(Object data[][], JTable tabela_coordenadas, JFrame table_win){
        this.data = data;
        this.table_win = table_win;
        // Every row holds a name and a mass besides the coordinates: 4 columns give Dim 2 (x, y)
        // and 5 give Dim 3 (x, y, z). data must have at least one row.
        Dim = (data[0].length - 2);
        Nam = data.length;
        dados_corpos = new Object[Nam][Dim + 2]; 
        int q;
        // Success flag: it stays 1 only if every row parses and the mass total check passes.
        int count = 1;
        for (int i = 0; i < Nam; i++){
            x = (String) (this.data[i][1]);
            y = (String) (this.data[i][2]);
            if (Dim == 2){
                massa = (String) (this.data[i][3]);
            }
            else{
                z = (String) (this.data[i][3]);
                massa = (String) (this.data[i][4]);
            }
            try {
                dados_corpos[i][1] = Double.parseDouble(x);
            }catch (Exception e) {
                // Answering Yes writes 0 into the parsed row, the source array and the visible
                // cell so all three agree. Answering No ends the loop, and any later rows stay
                // unparsed.
                q = JOptionPane.showConfirmDialog(table_win, "Coordenada X do ponto "+(i+1)+" inválida.\nDefinir como igual a 0?", "Informação",JOptionPane.YES_NO_OPTION);
                if(q == JOptionPane.YES_OPTION){
                    dados_corpos[i][1] = 0;
                    this.data[i][1] = 0;
                    tabela_coordenadas.setValueAt("0", i, 1);
                }
                else{
                    count = 0;
                    break;
                }    
            }
            try {
                dados_corpos[i][2] = Double.parseDouble(y);
            }catch (Exception e) {
                q = JOptionPane.showConfirmDialog(table_win, "Coordenada Y do ponto "+(i+1)+" inválida.\nDefinir como igual a 0?", "Informação",JOptionPane.YES_NO_OPTION);
                if(q == JOptionPane.YES_OPTION){
                    dados_corpos[i][2] = 0;
                    this.data[i][2] = 0;
                    tabela_coordenadas.setValueAt("0", i, 2);
                }
                else{
                    count = 0;
                    break;
                }    
            }
            if (Dim == 3){
                 try {
                    dados_corpos[i][3] = Double.parseDouble(z);
                 }catch (Exception e) {
                     q = JOptionPane.showConfirmDialog(table_win, "Coordenada Z do ponto "+(i+1)+" inválida.\nDefinir como igual a 0?", "Informação",JOptionPane.YES_NO_OPTION);
                    if(q == JOptionPane.YES_OPTION){
                        dados_corpos[i][3] = 0;
                        this.data[i][3] = 0;
                        tabela_coordenadas.setValueAt("0", i, 3);
                    }
                    else{
                        count = 0;
                        break;
                    }    
                 }
                 try {
                    dados_corpos[i][4] = Double.parseDouble(massa);
                 }catch (Exception e) {
                     // Unlike a coordinate, an invalid mass cannot be defaulted, so the run always
                     // stops here.
                     JOptionPane.showMessageDialog(table_win, "Massa do ponto "+(i+1)+" inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                     count = 0;
                     break;
                 }
            }
            else{
                try {
                    dados_corpos[i][3] = Double.parseDouble(massa);
                 }catch (Exception e) {
                     JOptionPane.showMessageDialog(table_win, "Massa do ponto "+(i+1)+" inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
                     count = 0;
                     break;
                 }
            }
        }
        // This also runs after a break. count is already 0 then, so the calculation is skipped
        // either way.
        try{
            somatorio t = new somatorio(dados_corpos,Dim + 1);
            if (t.get_somatorio() <= 0){
                count = 0;
                JOptionPane.showMessageDialog(table_win, "Massa total menor ou igual 0!\nImpossível continuar", "Erro", JOptionPane.ERROR_MESSAGE);
            }
        }catch(Exception e){
            // Any exception from the sum, such as one caused by unparsed rows, ends the run
            // without a message.
            count = 0;
        }
        
        
        if (count == 1){
            executa_calculo_CG coord_CG = new executa_calculo_CG(dados_corpos);
            this.resultados_cg = coord_CG.get_dados_cg();
        }
    }
    public double[] getResultadosCG(){
        return resultados_cg;
    }
    public Object[][] get_dados_sistema(){
        return this.dados_corpos;
    }
    public boolean get_validacao(){
        // resultados_cg is set only when the calculation ran, so a null here means the input was
        // rejected.
        if (resultados_cg == null){
            return false;
        }
        else{
            return true;
        }
    }
}
