package VAC_3.util;

/**
 * Every method reads element 0 first, so an empty array or matrix throws instead of returning a
 * value.
 */
public class math_function 
{
	public float get_max_abs(float [][]matriz, int col) //pega o máximo na coluna da matriz 	
	{
		float max_value_abs = Math.abs(matriz[0][col]);
        for (int i = 1; i < matriz.length; i++) 
        {
        	if(Math.abs(matriz[i][col]) > max_value_abs)
        	{
        		max_value_abs = Math.abs(matriz[i][col]);
        	}      
        }
        
        return max_value_abs;
	}

	public float get_max_abs(float [][]matriz) //pega o máximo em abs da matriz inteira
	{
		float max_value_abs = Math.abs(matriz[0][0]);
        for (int i = 0; i < matriz.length; i++) 
        {
        	// Uses the width of row 0 for every row, so a shorter row later in the matrix throws.
        	for (int j = 0; j < matriz[0].length; j++) 
        	{
        		max_value_abs = Math.max(max_value_abs, Math.abs(matriz[i][j]));
        	}
        }
                
        return max_value_abs;
	}	
	
	public float get_max_abs(float []vector) //pega o máximo em abs do vetor
	{
		float max_value_abs = Math.abs(vector[0]);
        for (int i = 1; i < vector.length; i++) 
        {
        	max_value_abs = Math.max(max_value_abs, Math.abs(vector[i]));      
        }
        
        return max_value_abs;
	}
	
	public int get_index_max_abs(float [][]matriz, int col) //pega o indice_max em abs
	{
		// Returns the first row whose absolute value in col equals the maximum; for the column {3,
		// -5, 5} the answer is 1.
		float max_value_abs = get_max_abs(matriz, col);
		int index_max_value_abs = 0;
        for (int i = 0; i < matriz.length; i++) 
        {
        	if(max_value_abs == Math.abs(matriz[i][col]))
        	{
        		index_max_value_abs = i;
        		break;
        	}
        }
        
        return index_max_value_abs;
	}
	
	public float get_max(float [][]matriz, int col) //pega o máximo na coluna da matriz 	
	{
		float max_value = matriz[0][col];
		
		for (int i = 1; i < matriz.length; i++) 
		{
        	max_value = Math.max(max_value, matriz[i][col]);      
        }
        
        return max_value;
	}
	
	public float get_min(float [][]matriz, int col) //pega o mínimo na coluna da matriz 	
	{
		float min_value = matriz[0][col];
        for (int i = 1; i < matriz.length; i++) 
        {
        	min_value = Math.min(min_value, matriz[i][col]);
        }
        
        return min_value;
	}
	
	/**
	 * Returns the absolute value of the signed minimum, not the smallest magnitude; for {-4, 1}
	 * the result is 4, and for {2, 3} it is 2.
	 */
	public float get_min_abs(float [][]matriz, int col) //pega o mínimo na coluna da matriz em abs
	{
		float min_value_abs = get_min(matriz, col);
		min_value_abs = Math.abs(min_value_abs);
		
		return min_value_abs;
	}
}
