/*
 * Chooses, for each damper position, one model from the selected family whose load range covers
 * that position's load. It then hands the chosen model columns to CalculoVAC, which returns real
 * loads, deflections and the centre-of-gravity shift, and stores them as display strings. The
 * family's table is read from data_principal.vac in the working directory before any selection is
 * made. The two constructors differ only in where the per-position loads come from: an estimate by
 * CalculoVAC or an array from the caller. If any one position has no fitting model, every position
 * gets placeholder text instead of results.
 */
package VAC_3.acaoDosBotoes.escolhaAutomatica;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.util.take_column;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class escolha_am_auto{
	
	
	/**
	 * Owner of the error dialog, and passed on to CalculoVAC when real loads are computed.
	 */
	private JFrame table_win;			//Componente

	
	private Object[][] data_principal;
	/**
	 * Characteristics of the selected family, one column per model: rows 1 and 2 are read as the
	 * low and high ends of a model's load range, and the length of row 0 gives the model count.
	 */
	private double[][] caract_amortecedores;	
	private double[] carga_estimada;
	private String[] carga_real;
	private String[] deflexao;
	private String[] carregamento;
	private String[] amortecedor;
	private String[] amortecedores_str;
	/**
	 * Chosen model column for each position; also indexes amortecedores_str to get the model name.
	 */
	private int index[];
	
	
	private int Nam;			//Numero de amortecedores
	/**
	 * Reset to 0 for each position and set to 1 when a model is found; its value after the loop
	 * decides between results and placeholders.
	 */
	private int a_auto;			//Variavel q indica q encontrou o amortecedor do na faixa de operacao do carregamento apliado 
	private int F;				//Coordenada do vetor de algumas das caracteristicas do amortecedor

	private int T2;
	private double Mtot;
	private double k_auto;
	private double R_auto;
	private double M1_auto;
	private double M2_auto;
	private double D1_auto;
	private double D2_auto;

	private double deslocamento_CG;

	private CalculoVAC estimar_carga_VAC;
	private CalculoVAC carga_real_VAC;
	private DecimalFormat decimal;

	public escolha_am_auto(JFrame table_win,Object[][] data_amortecedores,double[] resultados_cg,int F){		//Construtor do VAC com principal

		this.table_win=table_win;
		this.F=F;
		// Must come after F is assigned, since the loader uses F to pick the family's table.
		carregar_dados();

		Nam=data_amortecedores.length;		//(Número de linhas)
		Mtot=resultados_cg[0];

		index=new int[Nam];
		k_auto=Mtot*1e3/Nam;				//S rigidez fixa

		deflexao=new String[Nam];				//Caracteristicas dos amortecedores ajustes
		carregamento=new String[Nam];
		amortecedor=new String[Nam];

		decimal=new DecimalFormat("0.0");

		take_column Amortecedores_tc=new take_column(data_principal);

		// Model names of family F, in the same column order as caract_amortecedores.
		amortecedores_str=Amortecedores_tc.get_string_vector(F);




		this.estimar_carga_VAC=new CalculoVAC(data_amortecedores,resultados_cg,1);
		carga_estimada=estimar_carga_VAC.get_carga_estimada();

		T2=caract_amortecedores[0].length;

		for(int i=0;i<Nam;i++){
			a_auto=0;
			R_auto=carga_estimada[i];				//Pega a carga media

			for(int j=0;j<T2;j++){
				// A model qualifies when the load lies between 90% of its low end and 115% of its
				// high end; e.g. a 100–200 range accepts loads above 90 and below 230. The first
				// qualifying column in order is taken before the neighbour check.
				if(caract_amortecedores[1][j]*0.90 < R_auto && caract_amortecedores[2][j]*1.15 > R_auto){		//10% abaixo da faixa de operacao consistente	
					M1_auto=(caract_amortecedores[1][j]+caract_amortecedores[2][j])/2.0;

					if(j+1<T2){		//Se existe a proxima coluna

						M2_auto=(caract_amortecedores[1][j+1]+caract_amortecedores[2][j+1])/2.0;
		   				D1_auto=Math.abs(R_auto-M1_auto);
		   				D2_auto=Math.abs(R_auto-M2_auto);

		   				// Moves to the next column when that column's range midpoint is closer:
		   				// with R=210, this midpoint at 150 and the next at 240, D1=60 > D2=30, so
		   				// j+1 is picked on distance alone.
		   				if(D1_auto>D2_auto){
		   					j++;
		   				}
					}

					index[i]=j;
					a_auto=1;
					break;
				}
			}

			// Stops at the first position with no fitting model; a_auto stays 0, so the
			// placeholder branch runs for all positions. With Nam of 0 the loop never runs and the
			// field's initial 0 leads there too.
			if(a_auto==0){
				break;
			}		
		}

		if(a_auto!=0){

			// Real loads are computed only once every position has a chosen column in index.
			this.carga_real_VAC=new CalculoVAC(table_win,data_amortecedores,resultados_cg,index,F,1);

			deslocamento_CG=carga_real_VAC.retorna_deslocamento_cg();

			carga_real=new String[Nam];
			for(int i=0;i<Nam;i++){
				// Loads are formatted to one decimal place, e.g. 152.46 becomes "152.5".
				carga_real[i]=decimal.format(this.carga_real_VAC.get_carga_real()[i]);
				deflexao[i]=this.carga_real_VAC.get_deflexao(i);
				carregamento[i]=this.carga_real_VAC.get_carregamento(i);
				amortecedor[i]=amortecedores_str[index[i]];
			}

		}else{
			carga_real=new String[Nam];
			for(int i=0;i<Nam;i++){
				deflexao[i]="--";
				carregamento[i]="--";
				amortecedor[i]="Sem solução";
				carga_real[i]="--";
			}
		}
	}


	/**
	 * Runs the same selection as the first constructor, but the loads to fit come straight from
	 * carga_ponto, which must hold at least Nam entries.
	 */
	public escolha_am_auto(JFrame table_win,Object[][] data_amortecedores,double[] resultados_cg,int F,double[] carga_ponto){		//Construtor do VAC com carga individual

		this.table_win=table_win;
		this.F=F;
		carregar_dados();

		Nam=data_amortecedores.length;		//(Número de linhas)
		Mtot=resultados_cg[0];

		index=new int[Nam];
		k_auto=Mtot*1e3/Nam;				//S rigidez fixa

		deflexao=new String[Nam];				//Caracteristicas dos amortecedores ajustes
		carregamento=new String[Nam];
		amortecedor=new String[Nam];

		decimal=new DecimalFormat("0.0");

		take_column Amortecedores_tc=new take_column(data_principal);

		amortecedores_str=Amortecedores_tc.get_string_vector(F);




		carga_estimada=carga_ponto; 

		T2=caract_amortecedores[0].length;

		for(int i=0;i<Nam;i++){
			a_auto=0;
			R_auto=carga_estimada[i];				//Pega a carga media

			for( int j=0; j<T2 ; j++ ){
				if(caract_amortecedores[1][j]*0.90 < R_auto && caract_amortecedores[2][j]*1.15 > R_auto){		//10% abaixo da faixa de operacao consistente	
					M1_auto=(caract_amortecedores[1][j]+caract_amortecedores[2][j])/2.0;

					if(j+1<T2){		//Se existe a proxima coluna

						M2_auto=(caract_amortecedores[1][j+1]+caract_amortecedores[2][j+1])/2.0;
		   				D1_auto=Math.abs(R_auto-M1_auto);
		   				D2_auto=Math.abs(R_auto-M2_auto);

		   				if(D1_auto>D2_auto){
		   					j++;
		   				}
					}

					index[i]=j;
					a_auto=1;
					break;
				}
			}

			if(a_auto==0){
				break;
			}		
		}

		if(a_auto!=0){

			this.carga_real_VAC=new CalculoVAC(table_win,data_amortecedores,resultados_cg,index,F,1);

			deslocamento_CG=carga_real_VAC.retorna_deslocamento_cg();

			carga_real=new String[Nam];
			for(int i=0;i<Nam;i++){
				carga_real[i]=decimal.format(this.carga_real_VAC.get_carga_real()[i]);
				deflexao[i]=this.carga_real_VAC.get_deflexao(i);
				carregamento[i]=this.carga_real_VAC.get_carregamento(i);
				amortecedor[i]=amortecedores_str[index[i]];
			}

		}else{
			carga_real=new String[Nam];
			for(int i=0;i<Nam;i++){
				deflexao[i]="--";
				carregamento[i]="--";
				amortecedor[i]="Sem solução";
				carga_real[i]="--";
			}
		}
	}




	
	private void carregar_dados(){	//Método para carregar os dados passados do frame principal
		try{
			//Carrega os dados principais salvos em arquivo
        	final String path=(System.getProperty("user.dir").replace("\\", "//")+"/data_principal.vac");			
        	FileInputStream fichier=new FileInputStream(path);	//Abre o arquivo
        	ObjectInputStream ois=new ObjectInputStream(fichier);	
        	data_principal=(Object[][])ois.readObject();
        	ois.close();
        	// Row 3 of the saved table holds each family's characteristic matrix; F picks the one
        	// for the chosen family.
        	caract_amortecedores=(double[][])data_principal[3][F];
        	
		}catch (Exception ex){	//Para qualquer erro
			JOptionPane.showMessageDialog(table_win,"Não foi possível encontrar o arquivo data_principal!","Erro",JOptionPane.ERROR_MESSAGE);
		}
	}



	/**
	 * Getters take a position from 0 to Nam-1 and return the text prepared by the constructor,
	 * including the "--" and "Sem solução" placeholders.
	 */
	public String get_deflexao(int i){
		return deflexao[i];
	}


	public String get_carregamento(int i){
		return carregamento[i];
	}

	public String get_amortecedor(int i){
		return amortecedor[i];
	}
	
	
	public String get_carga_real(int i){
		return carga_real[i];
	}

	
	/**
	 * Stays 0 when no solution was found, since it is set only in the results branch.
	 */
	public double retorna_deslocamento_cg(){
		return deslocamento_CG;
	}

	

}
