package VAC_3.util;

/**
 * Finds the first position where palavra equals an element; if nothing matches, the index stays 0,
 * so no match cannot be told apart from a match at 0.
 */
public class find_index 
{
	//encontra o index da string passada em outro array de strings
	private int index;
	
	//o primeiro parametro é o vetor de string em que a palavra se encontra
	//o segundo é a palavra pra qual se quer encontrar o index
	public find_index(String []vetor, String palavra)
	{
		// Calls equals on palavra, so a null palavra fails here, while null elements in vetor are
		// only compared and never throw.
		for(int i = 0; i < vetor.length; i++)
		{
			//verifica se a palavra em questao é igual a correspondente
	 		//no vetor de strings passado no objeto
			if(palavra.equals(vetor[i]))
			{
				index = i;
				break;
			}
		}
	}
	
	public int get_index()
	{
		return index;
	}
}
