/*
 * Rescales a matrix or vector so its largest absolute entry becomes ref while the others keep
 * their proportions and signs; math_function finds that maximum.
 */
package VAC_3.util;

public class transf_matrix 
{
	private float [][]matrix_transf;
	private float [] vector_transf;
	private float max_value;
	private int lines, cols;
	
	//esse metodo recebe uma matriz, divide pelo
	//maior valor em abs e multiplica pela
	//referência passada
	public float [][] get_transf_matrix(float [][]matrix, float ref)
	{
		matrix_transf = new float[matrix.length][matrix[0].length];
		
		max_value = new math_function().get_max_abs(matrix); 
		if(max_value == 0)
		{
			// For all-zero input this tiny divisor avoids division by zero and every result stays
			// 0.
			max_value = 0.00001f;
		}
		
		for(int i = 0; i < matrix_transf.length; i++)
		{
			for(int j = 0; j < matrix_transf[0].length; j++)
			{
				// For entries {2, -4} with ref 1 the maximum is 4, giving {0.5, -1}.
				matrix_transf[i][j] = (matrix[i][j] / max_value) * ref;
				
			}
		}
		return matrix_transf;
	}
	
	public float [] get_transf_vector(float [] vector, float ref)
	{
		vector_transf = new float[vector.length];
		
		max_value = new math_function().get_max_abs(vector); 
		if(max_value == 0)
		{
			max_value = 0.00001f;
		}
		
		for(int i = 0; i < vector_transf.length; i++)
		{
			vector_transf[i] = (vector[i] / max_value) * ref;
		}
		return vector_transf;
	}
}
