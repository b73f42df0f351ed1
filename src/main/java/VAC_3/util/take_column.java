package VAC_3.util;

/**
 * data row 1 holds String arrays for get_string, row 2 holds String arrays for get_string_vector,
 * and get_column reads numeric strings from every row.
 */
public class take_column 
{
	private Object [][]data_principal;
	private String []dados_familia = new String[4];
	private double []coluna;
	private int col;
	
	//este construtor serve para get_string e get_string_vector
	public take_column(Object [][]data)
	{
		data_principal = data;
	}
	
	//este construtor serve para get_column, que pega a coluna column
	public take_column(Object [][]data, int column)
	{
		data_principal = data;
		col = column;
	}
	
	//retorna a string da linha f e coluna c
	//do vetor que está dentro da celula de index 1
	public String get_string(int f, int c)
	{
		// Casts cell [1][f] to String[]; the field's initial array of length 4 is simply replaced.
		dados_familia = (String [])data_principal[1][f];
		return dados_familia[c];
	}
	
	//retorna o vetor de strings de dentro da celula 2(contendo vetores de string)
	public String [] get_string_vector(int F)
	{
		return (String [])data_principal[2][F];
	}
	
	//retorna a coluna col em formato double
	public double[] get_column()
	{
		coluna = new double[data_principal.length];
		for(int i = 0; i < data_principal.length; i++)
		{
			// Every cell in col must be a String that parses as a number, otherwise
			// ClassCastException or NumberFormatException is thrown.
			coluna[i] = Double.parseDouble((String)data_principal[i][col]);
		}
		
		return coluna;
	}
}
