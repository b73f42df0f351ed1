/*
 * Builds a Swing window holding an Nam-row, eight-column table and fills its result columns with
 * an automatic choice, using the supplied resultados_cg and family index F. The constructor loads
 * the UI strings from state.vac and the choice list from column F of data_principal.vac. It can
 * also restore a table saved earlier in manual.vtemp. On Ok, the table is checked by
 * analisa_coordenadas_amortecedores, filled from escolha_am_auto and written back to manual.vtemp.
 * Menu actions resize or clear the table, print it, compute isolation through calc_isolacao, or
 * open corps_main_win_3d. Any change to data_amortecedores is shown by rebuilding the whole window
 * through new_table.
 */
package VAC_3.acaoDosBotoes.escolhaAutomatica;

import VAC.calculoDasCargas.CalculoVAC;

import VAC_3.AnalisaCoordenadas.analisa_coordenadas_amortecedores;
import VAC_3.TabelModel.AmortecedoresTabelaModelAmAuto;
import VAC_3.acaoDosBotoes.isolacao.calc_isolacao;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapterTabelaAmortecedor;
import VAC_3.util.take_column;
import VAC_3.visualization_3d.corps_main_win_3d;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;

import javax.media.opengl.GLProfile;
import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * The class is the ActionListener for every button and menu item it creates, routing each by its
 * action command string in actionPerformed. It is also the MouseListener of campo_amortecedor,
 * whose handlers are all empty.
 */
public class choose_amortecedor_am_auto_CG_def implements ActionListener, MouseListener {
  /**
   * The path is built from the working directory with each backslash replaced by "//". The file
   * holds the serialized Object[] that carregar_data_language reads.
   */
  final String state_file = System.getProperty("user.dir").replace("\\", "//") + "/state.vac";
  private String [][] idioma_string;
  private Object [] state_vac;   
  private int idioma_col;   
  
  private String position_amort_string;
  private String visualization_3d_string;
  private String opcoes_tabela_string;  
  private String voltar_string;
  private String executar_escolha_string; 
  private String imprimir_string;
  private String add_line_string;
  private String del_last_line_string;
  private String del_mid_line_string;
  private String clean_table_string;
  private String isol_file_menu_string; 
  private String isol_string;    
  private String msg_isol_string;  
  private String fill_all_coord_fields;  
  private String numero_npt;  
  private String maximo_string; 
  private String minimo_string;
  private String informacao_string;
  private String numero_minimo_ponto;  
  private String carregar_coord_definidas;        
  private String title_carregar_coord_dialog;  
  private String title_win_string; 
  private String cancelar_string;  
  private String title_del_line_win; 
  private String line_string;    
  private String choose_point_between_1;  
  private String erro_load_data_principal;   
  private String msg_sem_solucao_visualizacao;   
  private String msg_previous_isol_data_deleted;
  
  /**
   * Read whole from data_principal.vac; only column F is used here, as the choice list for
   * campo_amortecedor.
   */
  private Object [][] data_principal;    
  /**
   * Always Nam rows by 8 columns. Column 0 holds the row label and columns 1 and 2 hold the
   * coordinates; set_carga_auto writes columns 3, 4, 5 and 7. The table model wraps this array, so
   * replacing it requires a window rebuild.
   */
  private Object [][] data_amortecedores;  
  /**
   * The table read back from manual.vtemp, kept apart so set_data_amortecedores_loaded can copy it
   * into an array of the current size.
   */
  private Object [][] data_amortecedores_temp;
  private Object [] data_aux_temp2;
  private Object [] data_cg;  
  
  private double [] carga_real;   
  private double [] carga_estimada;
  private double [] resultados_cg;
  private int [] index;   
  
  private double deslocamento_cg; 
  private double Mtot;  
  private double carga_total;   
  private int Nam;    
  private int c; 
  private int l;
  private int F;   
  /**
   * Both this and col_limitante are set in set_data_amortecedores_loaded: the rows to copy and the
   * column offset (0 or -1).
   */
  private int tamanho_limitante;
  private int col_limitante;   
  /**
   * Answer from the load-previous-data dialog, compared with JOptionPane.YES_OPTION.
   */
  private int q;
  
    
  /**
   * Holds three serialized objects in a fixed order, data_cg, data_aux_temp2, data_amortecedores;
   * saving and loading must keep this order.
   */
  final String destino = System.getProperty("user.dir").replace("\\", "//") + "/manual.vtemp";
  
  private JFrame VAC, table_win, familias_frame, del_line_win; 
  private JMenuBar bar;   
  private JMenu fileMenu, visualizationMenu, isol_menu;
  private JMenuItem print, add_line, del_last_line, del_line, clean_table, isol_button, visualize_system; 
  private JPanel table_panel, del_line_panel; 
  private JTable tabela_coordenadas;   
  private JScrollPane scrollPane;      
  private JButton Ok_tabela, back, Ok_del_line, cancelar_del_line;
  private GridBagConstraints cgridbag;  
  private ExcelAdapterTabelaAmortecedor tab_coord;   
  private AmortecedoresTabelaModelAmAuto tbl; 
  private JTextField campo_coordenadas, campo_denominacao, del_line_text_field;  
  private DefaultCellEditor coord_cellEditor, denom_cellEditor, amort_cellEditor;
  private String [] amortecedores_str;  
  private JComboBox campo_amortecedor;
  private JLabel label_del_line;
  
  private CalculoVAC estimar_carga_VAC, carga_real_VAC; 
  /**
   * Null until the first Ok or 3D action; the isolation action reads it, and the
   * NullPointerException raised before then is caught there.
   */
  private analisa_coordenadas_amortecedores check;
  private calc_isolacao isol2; 
  /**
   * Set only by set_carga_auto after a passing validation; set_isolacao and the isolation menu
   * need it to have run.
   */
  private escolha_am_auto esc_auto;
  /**
   * True once calc_isolacao was built; the next Ok then warns the user and deletes that isolation
   * data before recomputing.
   */
  private boolean verific_calc_isol = false;
  
  public choose_amortecedor_am_auto_CG_def(JFrame VAC, JFrame familias_frame, double[] resultados_cg, int Nam, int F ){   
    this.VAC = VAC;
    this.familias_frame = familias_frame;
    this.resultados_cg = resultados_cg;
    this.Nam = Nam;
    this.F = F;        
    
    // Allocated before any loading because both the restored path and the blank path fill this
    // array in place.
    data_amortecedores = new Object[Nam][8];
 
    carregar_data_language();
    // A failed language load leaves idioma_string null; the window is never built and the calling
    // frame is shown again.
    if(idioma_string == null){ familias_frame.setVisible(true); return; }
    inicializar_strings();  
    carregar_data_principal();  
    // A failed load of data_principal.vac leaves amortecedores_str null, so construction stops the
    // same way.
    if(amortecedores_str == null){ familias_frame.setVisible(true); return; }
    carregar_data_amortecedores();      
    inicializar_variaveis();
    configurar_variaveis();
    add_variaveis_win();
    configurar_table();
       
   table_win.setVisible(true);   
   // Requests the JOGL GL2 profile after the window is visible; GLProfile.get throws GLException
   // when that profile is unavailable, and nothing here catches it.
   GLProfile.get(GLProfile.GL2);
  }
    
  private void carregar_data_principal(){  
   try{
      String path = System.getProperty("user.dir").replace("\\", "//") +"/data_principal.vac";
            
      FileInputStream in = new FileInputStream(path);      
      ObjectInputStream out = new ObjectInputStream(in);   

      data_principal = (Object[][]) out.readObject();  
      // take_column turns column F of the loaded table into the String[] that fills the combo box
      // editor.
      amortecedores_str = new take_column(data_principal).get_string_vector(F);
       
    }catch(Exception e){
      // During construction table_win is still null, so the check avoids a NullPointerException
      // and the dialog gets no parent.
      if(table_win != null){ table_win.setAlwaysOnTop(false); }
      JOptionPane.showMessageDialog(table_win, erro_load_data_principal, "Erro", JOptionPane.ERROR_MESSAGE);
    }
  }  
  
  private void salvar_data_amortecedores(){
    try {
      // data_aux_temp2 is created (index 0 = 1, automatic) when no file was loaded; index 1
      // stores Nam and index 2 stores F. data_cg holds the CG of this table.
      if(data_aux_temp2 == null) data_aux_temp2 = new Object[]{1, null, null, null, null};
      data_cg = new Object[]{resultados_cg};
      data_aux_temp2[1] = Nam;
      data_aux_temp2[2] = F;
        
      // Writes in the same order carregar_data_amortecedores reads: data_cg, then data_aux_temp2,
      // then the table. A write error is caught and the method returns with no message.
      FileOutputStream fs = new FileOutputStream(destino);      
      ObjectOutputStream os = new ObjectOutputStream(fs);         
      
      os.writeObject(data_cg);
      os.writeObject(data_aux_temp2);
      os.writeObject(data_amortecedores);            
      os.flush();
      os.close();  
    }catch(Exception e) {   
    }    
  }
     
  private void carregar_data_amortecedores(){
    try {
      FileInputStream in = new FileInputStream(destino);       
      ObjectInputStream out = new ObjectInputStream(in);   
      
      // Reads must follow the write order in salvar_data_amortecedores; a missing file or a cast
      // error falls into the catch below.
      data_cg =  (Object[]) out.readObject();  
      data_aux_temp2 = (Object[]) out.readObject();  
      data_amortecedores_temp =  (Object[][]) out.readObject(); 
       out.close();      
      // Only a non-null stored table offers the user a restore; otherwise the table starts blank.
      if(data_amortecedores_temp != null){
         choose_loaded_data();        
         
      }else{
         set_data_amortecedores_blank();      
      }               
    }catch(Exception e) {       
       // Any failure, including one thrown inside choose_loaded_data or
       // set_data_amortecedores_loaded, ends with a fully blank table.
       set_data_amortecedores_blank();      
    }         
  } 
  
  private void choose_loaded_data(){
  
    // A null parent centres the dialog on the screen; the answer is kept in q.
    q =  JOptionPane.showConfirmDialog(null, carregar_coord_definidas, title_carregar_coord_dialog,JOptionPane.YES_NO_OPTION);
    
    if(q == JOptionPane.YES_OPTION){      
     set_data_amortecedores_loaded();
    
    }else{      
     // Both No and closing the dialog lead here and discard the stored rows.
     set_data_amortecedores_blank();
    }
      
  }
  
  private void set_data_amortecedores_loaded(){  
      
    // When the saved F matches the current one, columns 0 to 3 are copied (4 + 0), so the stored
    // choice in column 3 is kept. Otherwise only columns 0 to 2 are copied (4 - 1). A null or
    // non-Integer stored F throws here and ends in the blank table.
    if(F == (Integer) data_aux_temp2[2]){
       col_limitante = 0;   
    }else{
       col_limitante = -1;
    }
    
    // Copies no more rows than either array has. Example: 6 saved rows with Nam 4 copies 4 rows; 3
    // saved rows with Nam 5 copies 3 and fills rows 3 and 4 below.
    if(data_amortecedores_temp.length > data_amortecedores.length){
       tamanho_limitante = data_amortecedores.length ;
    }else{
       tamanho_limitante = data_amortecedores_temp.length ;
    }
    
    for(int i = 0; i < tamanho_limitante ; i++){   
           for(int j = 0 ; j < 4 + col_limitante ; j++){
            data_amortecedores[i][j] = data_amortecedores_temp[i][j];
               
           }
               
    } for(int i = tamanho_limitante; i< data_amortecedores.length; i++){
           // Extra rows get the same label form as a blank table, nine spaces plus the 1-based row
           // number, e.g. "         4" for index 3.
           data_amortecedores[i][0] = new String("         " + (i+1));
           for(int j = 1 ; j < 4 + col_limitante; j++){
                                 
            data_amortecedores[i][j] = new String(" ");
               
           } 
    }     for(int i = 0; i< data_amortecedores.length; i++){
             
           // Every column from 4 + col_limitante up to 7 is reset to " " in all rows, so results
           // computed for the saved table are never shown.
           for(int j = 4 + col_limitante ; j < data_amortecedores[0].length; j++){
                                 
            data_amortecedores[i][j] = new String(" ");
               
           } 
    }      
  }
   
  /**
   * state_vac[0] is the language table and state_vac[1] is the column index used for every UI
   * string. An error is shown and leaves idioma_string null, which stops the constructor.
   */
  private void carregar_data_language(){  
    try {
      FileInputStream in = new FileInputStream(state_file );   
      ObjectInputStream out = new ObjectInputStream(in);   
                   
      state_vac =  (Object []) out.readObject();      
                          
      // A state_vac whose first two entries are not a String[][] and an Integer throws
      // ClassCastException, which the catch reports; idioma_string may then remain null.
      prepare_data_loaded();            
      out.close();      
    }catch(Exception e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
    }   
  }  
    
  private void prepare_data_loaded(){
    idioma_string = (String [][]) state_vac[0];
    idioma_col = (Integer) state_vac[1];
  }     
    
  private void inicializar_strings(){
    // Each string is read from a fixed row at column idioma_col, so the language table needs at
    // least 177 rows and idioma_col must be a valid column; otherwise an unchecked
    // ArrayIndexOutOfBoundsException leaves the constructor.
    opcoes_tabela_string = idioma_string[27][idioma_col];
    title_win_string = idioma_string[66][idioma_col]; 
    cancelar_string = idioma_string[14][idioma_col];
    numero_npt = idioma_string[16][idioma_col];
    minimo_string = idioma_string[22][idioma_col];
    maximo_string = idioma_string[23][idioma_col];
    informacao_string = idioma_string[17][idioma_col];
    executar_escolha_string = idioma_string[54][idioma_col]; 
    voltar_string = idioma_string[28][idioma_col];
    imprimir_string = idioma_string[29][idioma_col];
    add_line_string = idioma_string[30][idioma_col];
    del_last_line_string = idioma_string[31][idioma_col];
    del_mid_line_string = idioma_string[32][idioma_col];
    clean_table_string = idioma_string[33][idioma_col];    
    msg_isol_string = idioma_string[72][idioma_col];    
    carregar_coord_definidas = idioma_string[80][idioma_col];        
    title_carregar_coord_dialog = idioma_string[81][idioma_col];    
    isol_string = idioma_string[53][idioma_col];    
    line_string = idioma_string[83][idioma_col];
    title_del_line_win = idioma_string[84][idioma_col];    
    choose_point_between_1 = idioma_string[85][idioma_col];    
    fill_all_coord_fields = idioma_string[87][idioma_col];    
    erro_load_data_principal = idioma_string[86][idioma_col];        
    visualization_3d_string = idioma_string[169][idioma_col]; 
    
    position_amort_string = idioma_string[158][idioma_col]; 
    msg_sem_solucao_visualizacao = idioma_string[175][idioma_col]; 
    msg_previous_isol_data_deleted = idioma_string[176][idioma_col]; 
    
  }   
   
  private void set_data_amortecedores_blank(){
    for(int i = 0; i < data_amortecedores.length; i++){
               
       // The label is nine spaces followed by i+1, e.g. "         1" for the first row; every
       // other cell becomes a single space.
       data_amortecedores[i][0] = new String("         " + (i+1)) ;
                     
       for(int j = 1 ; j < data_amortecedores[0].length; j++){                 
        data_amortecedores[i][j] = new String(" ");
       }            
    } carga_estimada = null;
  }
  
  private void inicializar_variaveis(){ 
    // Every widget is created anew on each call, because new_table rebuilds the window from the
    // current data_amortecedores.
    table_win = new JFrame(title_win_string);
    table_win.setLocation(220, 110);      

    campo_denominacao = new JTextField();   
    // AllowedCharsPlainDocument is given only the digits, '.' and '-' as allowed characters; the
    // field starts as "0".
    campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);  
    
    // The combo box choices are the strings from column F of data_principal.vac.
    campo_amortecedor = new JComboBox(amortecedores_str);
    campo_amortecedor.addMouseListener(this);
        
    bar = new JMenuBar();    
    fileMenu = new JMenu(opcoes_tabela_string);  
    fileMenu.setMnemonic(KeyEvent.VK_O);
    
    visualizationMenu = new JMenu(visualization_3d_string);  
    visualizationMenu.setMnemonic(KeyEvent.VK_V);            
    
    isol_menu = new JMenu(isol_string);  
    isol_menu.setMnemonic(KeyEvent.VK_I);    
       
    Ok_tabela = new JButton(executar_escolha_string);
    back =  new JButton(voltar_string); 
    
    visualize_system = new JMenuItem(position_amort_string); 
    
    print = new JMenuItem(imprimir_string);
    add_line = new JMenuItem(add_line_string);
    del_last_line = new JMenuItem(del_last_line_string);
    del_line = new JMenuItem(del_mid_line_string);
    clean_table = new JMenuItem(clean_table_string);
    isol_button = new JMenuItem(isol_string);       
     
    coord_cellEditor = new DefaultCellEditor(campo_coordenadas);
    denom_cellEditor = new DefaultCellEditor(campo_denominacao);
    amort_cellEditor = new DefaultCellEditor(campo_amortecedor);
            
    // The model wraps data_amortecedores directly, so edits in the table are written into the
    // array that gets validated and saved.
    tbl =  new AmortecedoresTabelaModelAmAuto(data_amortecedores);
    tabela_coordenadas = new JTable(tbl);
    scrollPane = new JScrollPane(tabela_coordenadas);
        
    // ExcelAdapterTabelaAmortecedor wraps the table, and configurar_table later takes the table
    // back from it through getJTable.
    tab_coord = new ExcelAdapterTabelaAmortecedor(tabela_coordenadas);     
    table_panel = new JPanel(new GridBagLayout());
    cgridbag = new GridBagConstraints();
  }
  
  private void configurar_variaveis(){
    table_win.setSize(950,455);    
    table_win.setResizable(false); 
    // listenerJanelaSecundaria receives both the main VAC frame and this window.
    table_win.addWindowListener(new listenerJanelaSecundaria(VAC, table_win));
        
    Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
    Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
    Ok_tabela.setMnemonic(KeyEvent.VK_O);
    // Each action command set below must match a string tested in actionPerformed, or the click
    // does nothing.
    Ok_tabela.setActionCommand("Ok_tabela");
    Ok_tabela.addActionListener(this);    
    Ok_tabela.setForeground(Color.red);    
        
    back.setVerticalTextPosition(AbstractButton.TOP);
    back.setHorizontalTextPosition(AbstractButton.CENTER);
    back.setMnemonic(KeyEvent.VK_B);
    back.setActionCommand("back");
    back.addActionListener(this);  
      
    visualize_system.setVerticalTextPosition(AbstractButton.TOP);
    visualize_system.setHorizontalTextPosition(AbstractButton.CENTER);
    visualize_system.setMnemonic(KeyEvent.VK_O);
    visualize_system.setActionCommand("visualize");
    visualize_system.addActionListener(this);    
                
    add_line.setMnemonic(KeyEvent.VK_A);
    add_line.setActionCommand("add_line");
    add_line.addActionListener(this);
       
    print.setMnemonic(KeyEvent.VK_P);
    print.setActionCommand("print");
    print.addActionListener(this);
    
    clean_table.setMnemonic(KeyEvent.VK_C);
    clean_table.setActionCommand("clean_table");
    clean_table.addActionListener(this);
     
    del_last_line.setMnemonic(KeyEvent.VK_D);
    del_last_line.setActionCommand("del_last_line");
    del_last_line.addActionListener(this);
   
    del_line.setMnemonic(KeyEvent.VK_L);
    del_line.setActionCommand("del_line");
    del_line.addActionListener(this);
     
    isol_button.setActionCommand("isol_button");
    isol_button.addActionListener(this);
    
    table_win.setJMenuBar(bar);
  }
  
  private void add_variaveis_win(){   
    bar.add(fileMenu);   
    bar.add(isol_menu);
    bar.add(visualizationMenu);
    
    fileMenu.add(clean_table);
    fileMenu.add(add_line);
    fileMenu.add(del_line);
    fileMenu.add(del_last_line);
        
    visualizationMenu.add(visualize_system);
    isol_menu.add(isol_button);    
   
    // The table sits in cell (0,2) with large internal padding, giving it most of the fixed
    // 950x455 window.
    cgridbag.insets = new Insets(0,0,0,0);
    cgridbag.fill = GridBagConstraints.BOTH ;
    cgridbag.anchor = GridBagConstraints.PAGE_START;   
    cgridbag.gridx = 0;
    cgridbag.gridy = 2;
    cgridbag.ipadx = 810;
    cgridbag.ipady = 300;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 0;        
    table_panel.add(scrollPane, cgridbag);    

    // The back button and Ok_tabela share cell (0,20); the 790-pixel right inset here and the
    // 30-pixel left inset below set their horizontal positions within it.
    cgridbag.insets = new Insets(15,0,0,790);       
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 1;  
    cgridbag.gridx = 0;
    cgridbag.gridy = 20;        
    table_panel.add(back, cgridbag);        
   
    cgridbag.insets = new Insets(15,30,0,0); 
    cgridbag.fill = GridBagConstraints.NONE;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 4;  
    cgridbag.gridx = 0;
    cgridbag.gridy = 20;        
    table_panel.add(Ok_tabela, cgridbag);    
    
    table_win.add(table_panel); 
  }
   
  private void configurar_table(){ 
    // The adapter's table replaces the field, so the column settings below apply to the table the
    // adapter handles.
    tabela_coordenadas = tab_coord.getJTable();
      
    tabela_coordenadas.setFillsViewportHeight(true);
    tabela_coordenadas.setCellSelectionEnabled(true); 
    tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
                
    // Columns 0 and 5 to 7 use the free-text editor, 1 and 2 the numeric editor and 4 the combo
    // box. Column 3 keeps the model's default editing behaviour.
    TableColumn soprtColumn0 = tabela_coordenadas.getColumnModel().getColumn(0);    
    soprtColumn0.setCellEditor(denom_cellEditor); 
    soprtColumn0.setPreferredWidth(60);
    soprtColumn0.setMaxWidth(80);
    soprtColumn0.setMinWidth(40);    
    
    TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1);    
    soprtColumn1.setCellEditor(coord_cellEditor); 
    soprtColumn1.setPreferredWidth(100);
    soprtColumn1.setMaxWidth(190);
    soprtColumn1.setMinWidth(40);
        
    TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2);    
    soprtColumn2.setCellEditor(coord_cellEditor); 
    soprtColumn2.setPreferredWidth(100);
    soprtColumn2.setMaxWidth(190);
    soprtColumn2.setMinWidth(40);
            
    TableColumn soprtColumn4 = tabela_coordenadas.getColumnModel().getColumn(4);    
    soprtColumn4.setCellEditor(amort_cellEditor); 
    soprtColumn4.setPreferredWidth(140);
    soprtColumn4.setMaxWidth(300);
    soprtColumn4.setMinWidth(150);
            
    for(int i=5; i < 8; i++){
        TableColumn soprtColumn5 = tabela_coordenadas.getColumnModel().getColumn(i);    
        soprtColumn5.setCellEditor(denom_cellEditor); 
        soprtColumn5.setPreferredWidth(180);
        soprtColumn5.setMaxWidth(190);
        soprtColumn5.setMinWidth(100);            
    }    
    
    // Setting both the maximum and minimum width to 0 hides column 6 on screen while its values
    // stay in the model.
    tabela_coordenadas.getColumnModel().getColumn(6).setMaxWidth(0);
    tabela_coordenadas.getColumnModel().getColumn(6).setMinWidth(0);
    
    tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMaxWidth(0);
    tabela_coordenadas.getTableHeader().getColumnModel().getColumn(6).setMinWidth(0);    
  }
  
  private void analisar_tabela(){ 
    // Pushes a value still being typed into its cell, so a cell that was never confirmed is still
    // validated. A pending edit in column 0 is not pushed.
    if( (tabela_coordenadas.getSelectedColumn() > 0) && (tabela_coordenadas.getEditingRow() > -1) && (tabela_coordenadas.getEditingColumn() > -1)){       
       tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
    }      
    // The checker is rebuilt each time from the current array and table.
    check = new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas, table_win);
    set_carga_auto();
    // The table is saved even when validation failed, so manual.vtemp holds whatever the user last
    // entered.
    salvar_data_amortecedores();
  }
  
  private void set_carga_auto(){        
    // Results are written only when analisa_coordenadas_amortecedores reports valid input;
    // otherwise the table stays as entered.
    if(check.get_validacao()){      
      try{            
          // escolha_am_auto computes one result per row; columns 3, 4, 5 and 7 of each row receive
          // the chosen item, deflection, real load and loading.
          esc_auto = new escolha_am_auto(table_win, data_amortecedores, resultados_cg, F);           
               
          for(int i = 0; i < data_amortecedores.length; i++){  
              data_amortecedores[i][3] = esc_auto.get_amortecedor(i);                  
              data_amortecedores[i][4] = esc_auto.get_deflexao(i);
              data_amortecedores[i][5] = esc_auto.get_carga_real(i);
              data_amortecedores[i][7] = esc_auto.get_carregamento(i);
        }   new_table();
              
       }catch(Exception e){         
        // If the choice throws, column 6 of every row is emptied. The window is rebuilt in both
        // branches so it shows the new array contents.
        for(int i = 0; i < data_amortecedores.length; i++){                        
            data_amortecedores[i][6] = "";
        }   new_table();
      }     
    }       
  }
  
  private void set_table_size(int t){
    // Keeps the row count between 3 and 100. Example: Nam 100 with t = 1 gives 101 and only shows
    // the limits message; Nam 4 with t = -1 gives 3 and is accepted.
    if((Nam + t >=3) && (Nam + t <= 100)){  
      Nam = Nam + t;
      // Nam is already updated before copy_data, which sizes the new array from it.
      copy_data(t);
     
      // A new array needs a new model, table and scroll pane before new_table builds the window
      // around them.
      tbl =  new AmortecedoresTabelaModelAmAuto(data_amortecedores);        
      tabela_coordenadas = new JTable(tbl);
      
      scrollPane = new JScrollPane(tabela_coordenadas);
      
      new_table();
          
    }else{
      JOptionPane.showMessageDialog(table_win, numero_npt + "\n"+ maximo_string +"\n"+ minimo_string, informacao_string, JOptionPane.INFORMATION_MESSAGE);     
    }
  }
  
  private void copy_data(int t){
         
    // Only columns 0 to 2 (label and coordinates) are carried over; columns 3 to 7 of the copied
    // rows become " ", so earlier results are cleared.
    Object [][] data_temp = data_amortecedores;    
    data_amortecedores = new Object[Nam][8];
      
    int step = 0;
      
    if(t == 1){
       // Growing: step equals the old row count, so all old rows are copied and the new last row
       // only gets its label. Example: 4 to 5 rows copies rows 0 to 3 and labels row 4 "
       // 5".
       step = data_amortecedores.length-1;
       data_amortecedores[Nam-1][0] = new String("         " + Nam) ;      
        
    }else if(t == -1){
       // Shrinking: step equals the new row count, so the last old row is dropped.
       step = data_amortecedores.length ;       
    }for(int i = 0; i < step; i++){                                   
         
        for(int j = 0 ; j < 3; j++){ 
         data_amortecedores[i][j] = data_temp[i][j];
         
        } for(int j = 3 ; j < data_temp[0].length; j++){ 
         data_amortecedores[i][j] = " ";
       }
       
    }
  }  
      
  private void del_line_win(){
    del_line_win = new JFrame(title_del_line_win);
    del_line_panel = new JPanel(new GridBagLayout());

    Ok_del_line = new JButton("Ok");
    cancelar_del_line = new JButton(cancelar_string);      
    // The row field accepts digits only, so a minus sign or decimal point cannot be entered.
    del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);      
    label_del_line = new JLabel(line_string);
      
    del_line_win.setLocation(600, 230);       
    del_line_win.setSize(330,130); 
    del_line_win.setResizable(false);      
    // listenerJanelaSecundaria is given the table window as parent of this dialog.
    del_line_win.addWindowListener(new listenerJanelaSecundaria(table_win, del_line_win));
      
    del_line_text_field.addKeyListener(new text_field_key_listener(del_line_text_field));                 
   
    Ok_del_line.setMnemonic(KeyEvent.VK_O);
    Ok_del_line.addActionListener(this);
    Ok_del_line.setActionCommand("Ok_del_win");
    Ok_del_line.addKeyListener(new buttons_key_listener(Ok_del_line));
            
    cancelar_del_line.setMnemonic(KeyEvent.VK_C);
    cancelar_del_line.addActionListener(this);
    cancelar_del_line.setActionCommand("Cancelar_del_win");
    cancelar_del_line.addKeyListener(new buttons_key_listener(cancelar_del_line));
                          
    // The shared cgridbag is reused; every constraint is set again for each component so nothing
    // is left over from the table layout.
    cgridbag.insets = new Insets(0, 0, 0, 0); 
    cgridbag.fill = GridBagConstraints.CENTER ;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 1;
    cgridbag.gridx = 0;
    cgridbag.gridy = 0;
    del_line_panel.add(label_del_line, cgridbag);
    
    cgridbag.insets = new Insets(0, 0, 0, 0); 
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 0;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 1;
    cgridbag.gridx = 50;
    cgridbag.gridy = 0;
    del_line_panel.add(del_line_text_field, cgridbag);
                                 
    cgridbag.insets = new Insets(20, 0, 0, 0);    
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 40;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 1;
    cgridbag.gridx = 0;
    cgridbag.gridy = 20;
    del_line_panel.add(Ok_del_line, cgridbag);
        
    cgridbag.insets = new Insets(20, 0, 0, 0);    
    cgridbag.fill = GridBagConstraints.CENTER;
    cgridbag.ipadx = 40;
    cgridbag.ipady = 10;    
    cgridbag.weighty = 0;
    cgridbag.weightx = 1;
    cgridbag.gridx = 50;
    cgridbag.gridy = 20;
    del_line_panel.add(cancelar_del_line, cgridbag);

    del_line_win.add(del_line_panel); 
    del_line_win.setVisible(true);
  }
  
  private void del_specific_line(){    
    try{
      // Empty or non-numeric text makes parseInt throw; the catch shows the valid range.
      int t = Integer.parseInt(del_line_text_field.getText());  
         
      // The row count after removal must stay between 3 and 100, and t must be a 1-based row from
      // 1 to Nam. Example: Nam 5 accepts t from 1 to 5; Nam 3 rejects every t.
      if(((Nam-1 >= 3) && (Nam-1 <= 100)) && (t < Nam+1) && (t> 0)){
          
         Nam = Nam -1;
                      
         Object[][] data_temp = data_amortecedores;
         data_amortecedores = new Object[Nam][8];       
       
         // Rows before the removed one keep their coordinates; column 0 is skipped here because
         // all labels are rewritten below.
         for(int i = 0 ; i < t-1 ; i++){
           for(int j = 1 ; j < 3; j++){                 
            data_amortecedores[i][j] = data_temp[i][j];
           }   
           for(int j = 3 ; j < data_amortecedores[0].length ; j++){                 
            data_amortecedores[i][j] = " ";
           } 
             
        }  for(int i = t-1 ; i < Nam; i++){
            // From the removed index on, each row takes the next old row. Example: Nam 5 and t = 2
            // gives 4 rows: row 0 is kept and rows 1 to 3 take old rows 2 to 4.
            for(int j = 0 ; j < 3; j++){
               data_amortecedores[i][j]= data_temp[i+1][j];
            }
                          
            for(int j = 3 ; j < data_amortecedores[0].length; j++){
              
               data_amortecedores[i][j] = " ";
            }        
        }
         
         // Labels are renumbered so they stay consecutive after the removal.
         for(int i = 0 ; i < data_amortecedores.length ; i++){   
          data_amortecedores[i][0] = new String ("         " + (i+1)); 
         }
          
         tbl =  new AmortecedoresTabelaModelAmAuto(data_amortecedores);        
         tabela_coordenadas = new JTable(tbl);
         scrollPane = new JScrollPane(tabela_coordenadas);
  
         new_table();
        
         // Re-enables the table window and closes the row dialog once the row is removed.
         table_win.setEnabled(true);
         del_line_win.dispose();
    
        }else{           
         // choose_point_between_1 is followed by the current Nam to show the upper limit of the
         // range.
         JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Nam, informacao_string, JOptionPane.INFORMATION_MESSAGE);     
      }
    }catch(Exception e){
       JOptionPane.showMessageDialog(del_line_win, choose_point_between_1+Nam, informacao_string, JOptionPane.INFORMATION_MESSAGE);           
       JOptionPane.showMessageDialog(del_line_win,"Escolha um ponto entre 1 e  "+Nam, "Informação", JOptionPane.INFORMATION_MESSAGE);     
    }    
  }  
  
  private void new_table(){          
      // The old window is disposed and all widgets are rebuilt in this order. Components must
      // exist before they are configured and added, and configurar_table needs columns 0 to 7 from
      // the new model.
      table_win.dispose();           
      inicializar_variaveis();
      configurar_variaveis();
      add_variaveis_win();
      configurar_table();  
      table_win.setVisible(true);       
  }
    
  private void set_isolacao(){
    try{
     // Mtot is taken from the first entry of resultados_cg.
     Mtot = resultados_cg[0];
    
     // Needs esc_auto from a successful set_carga_auto; if it is still null, the exception is
     // caught below and the flag is cleared.
     deslocamento_cg = esc_auto.retorna_deslocamento_cg();
     
     // calc_isolacao receives the CG displacement, Mtot, F and the constant 3.
     isol2 = new calc_isolacao(table_win, deslocamento_cg , Mtot, F, 3);  
     // Records that isolation data now exists, so the next Ok deletes it first.
     verific_calc_isol = true;
                                                    
    }catch (Exception e){
     JOptionPane.showMessageDialog(table_win, msg_isol_string, informacao_string, JOptionPane.ERROR_MESSAGE);                   
     verific_calc_isol = false;
    }       
  }
  
  private void print_table(){              
    // The preferred width of column 1 is reduced before printing with FIT_WIDTH.
    tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);
    
    MessageFormat header = new MessageFormat("Page {0,number,integer}");
    MessageFormat footerFormat = new MessageFormat("- {0} -");
    try {
        tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
    } catch(PrinterException e1) {
      // Printer errors are written to standard error only; the user sees no dialog.
      System.err.format("Cannot print %s%n", e1.getMessage());
    }        
  }
  
  private void iniciar_visualizacao_3D(){
    // Commits any pending edit and reruns validation and the automatic choice, exactly as
    // analisar_tabela does but without saving.
    if( (tabela_coordenadas.getSelectedColumn() > 0) && (tabela_coordenadas.getEditingRow() > -1) && (tabela_coordenadas.getEditingColumn() > -1)){       
       tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
    }      
    check = new analisa_coordenadas_amortecedores(data_amortecedores, tabela_coordenadas, table_win);
    set_carga_auto();
    
    
    // Reads from tabela_coordenadas, which set_carga_auto may have just rebuilt. Columns 1 and 2
    // of every row must hold numeric text, because Float.parseFloat throws otherwise and nothing
    // here catches it.
    float coord_temp[][] = new float[Nam][2];      
    String deflexao_string[] = new String[Nam];
    String carga_amortecedor[] = new String[Nam];
    String carregamento[] = new String[Nam];
            
    for(int i = 0; i < Nam ; i++){
      coord_temp[i][0] =  Float.parseFloat((String) tabela_coordenadas.getValueAt(i, 1));     
      coord_temp[i][1] = Float.parseFloat((String) tabela_coordenadas.getValueAt(i, 2));
      deflexao_string[i] = (String) tabela_coordenadas.getValueAt(i, 4);
      carga_amortecedor[i] = (String) tabela_coordenadas.getValueAt(i, 5);
      carregamento[i] = (String) tabela_coordenadas.getValueAt(i, 7);   
    }
     boolean temp = true;
      
    for(int i = 0; i < Nam; i++){     
           
      // One row whose column 3 equals "Sem solução" blocks the 3D view for the whole table.
      if("Sem solução".equals(tabela_coordenadas.getValueAt(i, 3))){     
        temp = false;  
        break;
                  
      }
    }
    if(temp){
      // corps_main_win_3d gets the coordinates, the text of columns 4, 5 and 7, the mode string
      // "simulacao_amortecedor", this window and resultados_cg.
      new corps_main_win_3d(coord_temp, deflexao_string, carga_amortecedor, carregamento, "simulacao_amortecedor", table_win, resultados_cg);    
   }else{
      JOptionPane.showMessageDialog(table_win, msg_sem_solucao_visualizacao, "Error",  JOptionPane.ERROR_MESSAGE);   
   }    
  }
  
  @Override
  public void actionPerformed(ActionEvent e){
    
    if("Ok_tabela".equals(e.getActionCommand())){
            // Recomputing the choice removes any earlier isolation result; errors from
            // apagar_data_isol are ignored and the flag is cleared in every case.
            if(verific_calc_isol){
                JOptionPane.showMessageDialog(table_win, msg_previous_isol_data_deleted, "", JOptionPane.INFORMATION_MESSAGE);        
                try{
                  isol2.apagar_data_isol();
                }catch(Exception e1){
                }
            }        
            verific_calc_isol = false;
      analisar_tabela();
    
    }else if("back".equals(e.getActionCommand())){
        // Saves the table before closing, so the next window for the same manual.vtemp can offer
        // to restore it.
        salvar_data_amortecedores();   
        table_win.dispose();
        familias_frame.setVisible(true);      
        
    }else if("isol_button".equals(e.getActionCommand())){   
            try{
             // Isolation needs a valid table and a non-zero CG displacement from esc_auto. Before
             // any Ok, check or esc_auto is null, and the NullPointerException leads to the catch
             // message.
             if(check.get_validacao() && esc_auto.retorna_deslocamento_cg() != 0){
                set_isolacao();   
              }else{                  
                  JOptionPane.showMessageDialog(table_win, "Primeiro escolha os amortecedores para os pontos de apoio para poder calcular a isolação da suspensão!", "Erro", JOptionPane.ERROR_MESSAGE);   
              }
            }catch(Exception e2){     
                JOptionPane.showMessageDialog(table_win, fill_all_coord_fields, "Erro", JOptionPane.ERROR_MESSAGE);   
            }        
        
    }else if("print".equals(e.getActionCommand())){
        // The table window is taken off always-on-top before printing.
        table_win.setAlwaysOnTop(false);  
        print_table();    
        
    }else if("clean_table".equals(e.getActionCommand())){         
        set_data_amortecedores_blank();   
        new_table();  
        
    }else if("add_line".equals(e.getActionCommand())){
        set_table_size(1); 
        
    }else if("del_last_line".equals(e.getActionCommand())){          
        set_table_size(-1); 
        
    }else if("del_line".equals(e.getActionCommand())){
        // Removing a row is offered only while more than 3 rows exist; del_specific_line checks
        // the range again.
        if(Nam > 3){
            del_line_win();                    
        }else{
         JOptionPane.showMessageDialog(table_win, numero_minimo_ponto+"3!", informacao_string, JOptionPane.INFORMATION_MESSAGE);     
       }    
               
    }else if("Ok_del_win".equals(e.getActionCommand())){              
        del_specific_line();
   
    }else if("Cancelar_del_win".equals(e.getActionCommand())){
        // Closes the row dialog without changing the table and re-enables the table window.
        table_win.setEnabled(true);               
        del_line_win.dispose();    
        
    }else if("visualize".equals(e.getActionCommand())){                  
        iniciar_visualizacao_3D();  
    }
    
  }

  /**
   * These five handlers receive mouse events from campo_amortecedor and each one does nothing.
   */
  @Override
  public void mouseClicked(MouseEvent e) {    
  }

  @Override
  public void mousePressed(MouseEvent e){
      
  }
  
  @Override
  public void mouseReleased(MouseEvent e){
  }
    
  @Override
  public void mouseEntered(MouseEvent e){       
  }
  
  @Override
  public void mouseExited(MouseEvent e){
  }  

}
