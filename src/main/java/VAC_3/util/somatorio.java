/*
 * Adds up values into one double, from either one column of a table whose cells hold Double
 * objects or a plain double array; empty input sums to 0.
 */
package VAC_3.util;

public class somatorio //somatorio de valores Double
{
	private double valor_sum = 0;
	
	public somatorio(Object [][]vetor, int col)
	{
		for(int i = 0; i < vetor.length; i++)
		{
			valor_sum = ((Double)vetor[i][col]).doubleValue()  + valor_sum;
		}
	}
	
	public somatorio(double []vetor)
	{
		for(int i = 0; i < vetor.length; i++)
		{
			valor_sum = vetor[i]  + valor_sum;
		}
	}
	
	public double get_somatorio()
	{
		return valor_sum;
	}
}
