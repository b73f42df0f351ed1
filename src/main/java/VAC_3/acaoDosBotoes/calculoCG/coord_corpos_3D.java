/*
 * Builds and runs a Swing window with an editable table of body records, each row holding a text
 * name in column 0, three numeric coordinate columns (1 to 3) and a mass column (4), and computes
 * the assembly's centre of gravity from it. The rows live in the `data_3d` array, which is handed
 * to `CorposTabelaModel_3D` each time the table is built. Every button and menu item routes
 * through `actionPerformed` by action command. Resizing, clearing and deleting rows first rewrite
 * `data_3d` and update `Npt`, then call `new_table`, which tears down the panel and rebuilds it
 * from the array. The calculate button commits any pending cell edit, passes the array and table
 * to `analisa_coordenadas`, and shows the returned totals in a dialog.
 */
package VAC_3.acaoDosBotoes.calculoCG;

import VAC_3.TabelModel.CorposTabelaModel_3D;
import VAC_3.keylisteners.buttons_key_listener;
import VAC_3.keylisteners.text_field_key_listener;
import VAC_3.util.AllowedCharsPlainDocument;
import VAC_3.util.ExcelAdapter;
import VAC_3.windowslisteners.listenerJanelaSecundaria;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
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
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableColumn;

/**
 * One instance serves as the listener for all its own buttons and menu items, so each control
 * needs a distinct action command string.
 */
public class coord_corpos_3D implements ActionListener{
    
    /**
     * `interface_cg_win` is the caller's window, shown and re-enabled on "back"; `table_win` lives
     * for the whole instance and is reused across rebuilds; `del_line_win` is recreated each time
     * the row-deletion prompt opens.
     */
    private JFrame interface_cg_win, table_win, del_line_win;
    private JMenuBar bar;
    private JMenu fileMenu;
    private JMenuItem print, add_line, del_last_line, del_line, clean_table;
    private JPanel table_panel, del_line_panel;
    private JTable tabela_coordenadas;
    private JScrollPane scrollPane;
    private JButton Ok_tabela, back, Ok_del_line, cancelar_del_line;
    private GridBagConstraints cgridbag;
    private ExcelAdapter tab_coord;
    private CorposTabelaModel_3D tbl;
    private JTextField campo_coordenadas, campo_massa, campo_denominacao, del_line_text_field;
    private JLabel label_del_line;
    /**
     * Row data, sized `Npt` by 5; it is replaced by a new array whenever the row count changes.
     */
    private Object[][] data_3d; 
    /**
     * Filled from `analisa_coordenadas`: index 0 is total mass, and indexes 1 to 3 are X, Y and Z.
     */
    private double[] resultados_cg;
    /**
     * `Npt` is the current row count, which the resize and delete paths keep between 1 and 100.
     * `l` is a scratch row count used only inside `copy_data`.
     */
    private int Npt, l;
    
    /**
     * A negative `Npt` makes the array allocation throw `NegativeArraySizeException`; the 1 to 100
     * limit is not applied here, only when rows are later added or removed.
     */
    public coord_corpos_3D(JFrame interface_cg_win, int Npt){
        this.interface_cg_win = interface_cg_win;
        this.Npt = Npt;
        
        // The array must exist and be filled before `build_table`, because the table model is
        // created from it there.
        data_3d = new Object[Npt][5];
        set_data_corpos_blank();
        build_table();
    }

    /**
     * Puts a single-space string in every cell; with zero rows the outer loop never runs, so
     * `data_3d[0]` is never read.
     */
    private void set_data_corpos_blank(){
        
        for(int i = 0; i < data_3d.length; i++){
            for(int j = 0; j < data_3d[0].length; j++){
                data_3d[i][j] = new String(" ");
            }
        }
    }
    
    /**
     * Creates the components that are built only once, such as the frame, menu bar and back
     * button, then hands off to `inicializar_table` for sizing, editors, listeners and layout.
     */
    private void build_table(){
            
            table_win = new JFrame("Coordenadas do centro de gravidade dos corpos do conjunto");
            // Gives the parent window to the listener so it can deal with interface_cg_win when
            // this window closes; added here once, as new_table keeps the same frame.
            table_win.addWindowListener(new listenerJanelaSecundaria(interface_cg_win, table_win));
            
            campo_denominacao = new JTextField();
            // Coordinate and mass editors accept only digits, '.' and '-'. This limits characters,
            // not format, so input like "1-.2" can still be typed.
            campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
            campo_massa = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
            
            bar = new JMenuBar();
            fileMenu = new JMenu("Opções da tabela");
            fileMenu.setMnemonic(KeyEvent.VK_O);
            bar.add(fileMenu);
            back = new JButton("<< Voltar");
            Ok_tabela = new JButton("Calcular CG do sistema");
            print = new JMenuItem("Imprimir tabela");
            add_line = new JMenuItem("Adicionar linha");
            del_last_line = new JMenuItem("Deletar última linha");
            del_line = new JMenuItem("Deletar linha intermediária");
            clean_table = new JMenuItem("Limpar dados da tabela");
            table_win.setJMenuBar(bar);
            fileMenu.add(print);
            fileMenu.add(clean_table);
            fileMenu.add(add_line);
            fileMenu.add(del_line);
            fileMenu.add(del_last_line);
            // The model and table are rebuilt from `data_3d`; `new_table` repeats this sequence
            // each time the row count or contents change.
            tbl = new CorposTabelaModel_3D(data_3d);
            tabela_coordenadas = new JTable(tbl);
            scrollPane = new JScrollPane(tabela_coordenadas);
            table_panel = new JPanel(new GridBagLayout());
            cgridbag = new GridBagConstraints();
            
            inicializar_table();
    }
    
    /**
     * Called both at first build and from every `new_table`, so it must cope with `back` and
     * `clean_table` being the same objects it configured before.
     */
    private void inicializar_table(){
            
            table_win.setLocation(400, 150);
            table_win.setSize(780, 440);
            table_win.setResizable(false);
            tabela_coordenadas.setFillsViewportHeight(true);
            tabela_coordenadas.setCellSelectionEnabled(true);
            tabela_coordenadas.getTableHeader().setReorderingAllowed(false);
            
            //Set columns for the text fields
            
            TableColumn soprtComumn0 = tabela_coordenadas.getColumnModel().getColumn(0); 
            // Column 0 gets a plain text editor; columns 1 to 3 share one editor component, and
            // column 4 has its own.
            soprtComumn0.setCellEditor(new DefaultCellEditor(campo_denominacao));
            
            TableColumn soprtColumn1 = tabela_coordenadas.getColumnModel().getColumn(1); 
            soprtColumn1.setCellEditor(new DefaultCellEditor(campo_coordenadas));
            
            TableColumn soprtColumn2 = tabela_coordenadas.getColumnModel().getColumn(2); 
            soprtColumn2.setCellEditor(new DefaultCellEditor(campo_coordenadas));
            
            TableColumn soprtColumn3 = tabela_coordenadas.getColumnModel().getColumn(3); 
            soprtColumn3.setCellEditor(new DefaultCellEditor(campo_coordenadas));
            
            TableColumn soprtColumn4 = tabela_coordenadas.getColumnModel().getColumn(4);
            soprtColumn4.setCellEditor(new DefaultCellEditor(campo_massa));
            
            //Set button propreties of the frame
            Ok_tabela.setVerticalTextPosition(AbstractButton.TOP);
            Ok_tabela.setHorizontalTextPosition(AbstractButton.CENTER);
            Ok_tabela.setMnemonic(KeyEvent.VK_O); //botão com atalho
            // "Next" is the command that triggers the centre-of-gravity calculation in
            // `actionPerformed`.
            Ok_tabela.setActionCommand("Next");
            Ok_tabela.addActionListener(this);
            
            //Back button
            
            back.setVerticalTextPosition(AbstractButton.TOP);
            back.setHorizontalTextPosition(AbstractButton.CENTER);
            back.setMnemonic(KeyEvent.VK_O); //botão com atalho
            back.setActionCommand("back");
            // `back` is not recreated by `new_table`, so removing this listener first keeps it
            // registered once; without the removal, each rebuild would add one more and a click
            // would run "back" repeatedly. `clean_table` below follows the same pattern.
            back.removeActionListener(this);
            back.addActionListener(this);

            add_line.setMnemonic(KeyEvent.VK_A);
            add_line.setActionCommand("add_line");
            add_line.addActionListener(this);

            print.setMnemonic(KeyEvent.VK_P);
            print.setActionCommand("print");
            print.addActionListener(this);

            clean_table.setMnemonic(KeyEvent.VK_C);
            clean_table.setActionCommand("clean_table");
            clean_table.removeActionListener(this);
            clean_table.addActionListener(this);

            del_last_line.setMnemonic(KeyEvent.VK_D);
            del_last_line.setActionCommand("del_last_line");
            del_last_line.addActionListener(this);

            del_line.setMnemonic(KeyEvent.VK_L);
            del_line.setActionCommand("del_line");
            del_line.addActionListener(this);

            //Set grid bag layout
            cgridbag.insets = new Insets(0,0,0,0);
            cgridbag.fill = GridBagConstraints.BOTH;
            cgridbag.anchor = GridBagConstraints.PAGE_START;
            cgridbag.gridx = 0;
            cgridbag.gridy = 0;
            cgridbag.ipadx = 810;
            cgridbag.ipady = 300;
            cgridbag.weighty = 0.0;
            cgridbag.weightx = 0.0;
            table_panel.add(scrollPane, cgridbag);

            //Add back button to the layout
            cgridbag.insets = new Insets(15,0,0,620);
            cgridbag.fill = GridBagConstraints.CENTER;
            cgridbag.ipadx = 0;
            cgridbag.ipady = 10;
            cgridbag.weighty = 0.0;
            cgridbag.weightx = 1.0;
            cgridbag.gridx = 0;
            cgridbag.gridy = 20;
            table_panel.add(back, cgridbag);

            //Add button to the layout
            cgridbag.insets = new Insets(15,50,0,0);
            cgridbag.fill = GridBagConstraints.NONE;
            cgridbag.ipadx = 0;
            cgridbag.ipady = 10;
            cgridbag.weighty = 0.0;
            cgridbag.weightx = 4.0;
            cgridbag.gridx = 0;
            cgridbag.gridy = 20;
            table_panel.add(Ok_tabela, cgridbag);
            
            table_win.add(table_panel);
            // The field is reassigned to the table returned by `ExcelAdapter`, so later reads such
            // as `analisar_tabela` and printing use that instance.
            tab_coord = new ExcelAdapter(tabela_coordenadas);
            tabela_coordenadas = tab_coord.getJTable();
            table_win.setVisible(true);
            
    }
            

    /**
     * Reads the table through `analisa_coordenadas` and shows a result dialog only when that check
     * reports the data as valid; on failure, nothing further happens here.
     */
    private void analisar_tabela(){
        
        // If a numeric column is still being edited, the editor's current text is written into the
        // cell first, so a value typed without pressing Enter is included in the calculation.
        if(tabela_coordenadas.getSelectedColumn() > 0 && 
                tabela_coordenadas.getEditingRow() > -1 && 
                tabela_coordenadas.getEditingColumn() > -1 )
            tabela_coordenadas.setValueAt(tabela_coordenadas.getCellEditor().getCellEditorValue(), 
                                            tabela_coordenadas.getEditingRow(), tabela_coordenadas.getEditingColumn());
        
        analisa_coordenadas check = new analisa_coordenadas(data_3d, tabela_coordenadas, table_win);
        
        if(check.get_validacao()){
            resultados_cg = check.getResultadosCG();
            // Result indexes are mapped as 1, 2 and 3 to X, Y and Z in millimetres, and 0 to total
            // mass in kilograms.
            String resultado = "Coordenadas do CG do conjunto: "
                    + "\nX [mm]: " + resultados_cg[1]
                    + "\nY [mm]: " + resultados_cg[2]
                    + "\nZ [mm]: " + resultados_cg[3]
                    + "\nMassa total [kg]: " + resultados_cg[0];
            JOptionPane.showMessageDialog(table_win, resultado,
            "Centro de gravidade do conjunto", JOptionPane.INFORMATION_MESSAGE);
            
        }
    }

    /**
     * `t` is +1 to add a row at the end or -1 to drop the last one; the resulting count must stay
     * within 1 to 100.
     */
    private void set_table_size(int t){
        
        // For example, with `Npt` = 1, deleting the last row gives 0 and is refused with a
        // message; with `Npt` = 100, adding gives 101 and is also refused.
        if(Npt + t >= 1 && Npt + t <= 100){
            Npt = Npt + t;
            // `Npt` must already hold the new count, because `copy_data` sizes the new array from
            // it.
            copy_data(t);
            tbl = new CorposTabelaModel_3D(data_3d);
            tabela_coordenadas = new JTable(tbl);
            scrollPane = new JScrollPane(tabela_coordenadas);
            new_table();
        }
        else{
            JOptionPane.showMessageDialog(table_win, "Número de pontos:\nMínimo: 1\nMáximo: 100", 
                    "Informação", JOptionPane.INFORMATION_MESSAGE);
        }
        
    }
    
    /**
     * Grows or shrinks `data_3d` by one row, keeping the existing rows in order.
     */
    private void copy_data(int t){
        Object[][] data_temp = data_3d;
        data_3d = new Object[Npt][5];
        // When adding, for example going from 3 to 4 rows, `l` = 3. The new row 3 is filled with
        // empty strings, and rows 0 to 2 are copied over.
        if(t == 1) {l = data_temp.length; for(int j = 0; j < data_3d[0].length; j++) data_3d[l][j] = "";}
        else l = data_3d.length;
        for(int i = 0; i < l; i++){
            for(int j = 0; j < data_temp[0].length; j++){
                data_3d[i][j] = data_temp[i][j];
            }
        }
    }

    /**
     * Opens a small prompt asking which row to delete. Its Ok and Cancel buttons report back
     * through `actionPerformed` with the commands "Ok_del_win" and "Cancelar_del_win".
     */
    private void del_line_win(){
        
        del_line_win = new JFrame("Deletar linha");
        del_line_panel = new JPanel(new GridBagLayout());
           
        Ok_del_line = new JButton("Ok");
        cancelar_del_line = new JButton("Cancelar");
        // This field accepts digits only, so the row number typed in can never be negative.
        del_line_text_field = new JTextField(new AllowedCharsPlainDocument("1234567890"), "", 20);
        label_del_line = new JLabel("Linha: ");
 
        del_line_win.setLocation(600, 230);
        del_line_win.setSize(330, 130);
        del_line_win.setResizable(false);
        // The close listener is given `table_win` as the parent, matching how the table window is
        // registered with its own parent.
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
        
        // This reuses the table's shared constraints object, so every field is set again before
        // each add.
        cgridbag.insets = new Insets(0,0,0,0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 0;
        del_line_panel.add(label_del_line, cgridbag);
        
        cgridbag.insets = new Insets(0,0,0,0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 0;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 50;
        cgridbag.gridy = 0;
        del_line_panel.add(del_line_text_field, cgridbag);
         
        cgridbag.insets = new Insets(20,0,0,0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 0;
        cgridbag.gridy = 20;
        del_line_panel.add(Ok_del_line, cgridbag);
         
        cgridbag.insets = new Insets(20,0,0,0);
        cgridbag.fill = GridBagConstraints.CENTER;
        cgridbag.ipadx = 40;
        cgridbag.ipady = 10;
        cgridbag.weighty = 0.0;
        cgridbag.weightx = 1.0;
        cgridbag.gridx = 50;
        cgridbag.gridy = 20;
        del_line_panel.add(cancelar_del_line, cgridbag);

        del_line_win.add(del_line_panel);
        del_line_win.setVisible(true);
        
    }

    /**
     * The number typed in is a 1-based row index; rows after it each shift up by one.
     */
    private void del_specific_line(){
        
        try{
            int t = Integer.parseInt(del_line_text_field.getText());
            // The removal requires at least 2 rows and 1 ≤ t ≤ `Npt`. For example, with `Npt` = 4
            // and t = 2, the new `Npt` is 3, row 0 is kept, and new rows 1 and 2 take old rows 2
            // and 3.
            if(Npt-1 >= 1 && Npt-1 <= 100 && t < Npt+1 && t > 0){

                Npt = Npt - 1;
                Object data_temp[][] = data_3d;
                data_3d = new Object[Npt][5];

                // This copies the rows before the deleted one unchanged.
                for(int i = 0; i < t-1; i++){
                    for(int j = 0; j < data_3d[0].length; j++){
                        data_3d[i][j] = data_temp[i][j];
                    }
                }

                // This copies each later row one position up, reading from old index i+1.
                for(int i = t-1; i < Npt; i++){
                    for(int j = 0; j < data_3d[0].length; j++){
                        data_3d[i][j] = data_temp[i+1][j];
                    }
                }

                // The table window is re-enabled before the prompt closes and the table is rebuilt
                // from the shortened array.
                table_win.setEnabled(true);
                del_line_win.dispose();
                new_table();
                
            }
            else JOptionPane.showMessageDialog(del_line_win, 
                    "Escolha um ponto entre 1 e " + Npt, "Informação", JOptionPane.INFORMATION_MESSAGE);
        }
        
        catch(Exception e){
            // Empty or non-numeric text, or a number too large for `int`, makes `parseInt` throw
            // and reaches this branch, which shows the same range message.
            JOptionPane.showMessageDialog(del_line_win, 
                    "Escolha um ponto entre 1 e " + Npt, "Informação", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Removes the old panel from `table_win` and builds a fresh model, table, editors and layout
     * from the current `data_3d`, keeping the frame, menu bar, `back` and `clean_table`.
     */
    private void new_table(){
        // Without this removal, the new panel would be added alongside the old one in the same
        // frame.
        table_win.remove(table_panel);

        campo_denominacao = new JTextField();
        campo_coordenadas = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        campo_massa = new JTextField(new AllowedCharsPlainDocument("1234567890.-"), "0", 20);
        Ok_tabela = new JButton("Calcular CG do sistema");
        print = new JMenuItem("Imprimir tabela");
        add_line = new JMenuItem("Adicionar linha");
        del_last_line = new JMenuItem("Deletar última linha");
        del_line = new JMenuItem("Deletar linha intermediária");
        tbl = new CorposTabelaModel_3D(data_3d);
        tabela_coordenadas = new JTable(tbl);
        scrollPane = new JScrollPane(tabela_coordenadas);
        table_panel = new JPanel(new GridBagLayout());
        cgridbag = new GridBagConstraints();

        inicializar_table();
    }
   
    /**
     * Prints the table that is currently shown; it is called only from the "print" action.
     */
    private void print_table(){
        // Narrow the preferred width of column 1 before printing
        tabela_coordenadas.getColumnModel().getColumn(1).setPreferredWidth(4);

        // Initialize values
        MessageFormat header = new MessageFormat("Page {0,number,integer}");
        // `JTable` printing fills {0} in both the header and footer with the page number.
        MessageFormat footerFormat = new MessageFormat("- {0} -");

        // Print Table
        try 
        { 
            // `FIT_WIDTH` scales the table down when it is wider than the page, so every column
            // fits across it.
            tabela_coordenadas.print(JTable.PrintMode.FIT_WIDTH, header, footerFormat);
        } 
        catch (PrinterException e1)
        { 
            // A printing failure is only written to standard error; no dialog is shown to the
            // user.
            System.err.format("Cannot print %s%n", e1.getMessage()); 
        } 
    }
            
    /**
     * Dispatches on action command strings; any command not matched here is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
            
            if("Next".equals(e.getActionCommand())){
                
                analisar_tabela();
                
            }
            
            else if("back".equals(e.getActionCommand())){
                
                // The caller's window is shown and re-enabled before this window is disposed; the
                // table data is not passed back.
                interface_cg_win.setVisible(true);
                interface_cg_win.setEnabled(true);
                table_win.dispose();
                
            }
            
            else if("print".equals(e.getActionCommand())){
                
                // Always-on-top is switched off before printing begins.
                table_win.setAlwaysOnTop(false);
                print_table();
                
            }
            
            else if("clean_table".equals(e.getActionCommand())){
                
                // Blanks every cell in place, keeping the row count, and then rebuilds the table
                // so the cleared values are shown.
                set_data_corpos_blank();
                new_table(); // Reseting some features
                
            }
            
            else if("add_line".equals(e.getActionCommand())){
                
                set_table_size(1);
                
            }
            
            else if("del_last_line".equals(e.getActionCommand())){
                
                set_table_size(-1);
                
            }
            
            else if("del_line".equals(e.getActionCommand())){
                
                // With only one row there is nothing that may be deleted, because at least one row
                // must remain, so the prompt is not opened.
                if(Npt > 1){
                    del_line_win();
                }
                else JOptionPane.showMessageDialog(table_win, 
                        "O número mínimo dé pontos é 1!", "Informação", JOptionPane.INFORMATION_MESSAGE);
                
            }
            
            else if("Ok_del_win".equals(e.getActionCommand())){
                
                del_specific_line();
                
            }
            
            else if("Cancelar_del_win".equals(e.getActionCommand())){
                
                // Cancel re-enables the table window and closes the prompt without changing any
                // data.
                table_win.setEnabled(true);
                del_line_win.dispose();
                
            }
            
	}
        
        /**
         * Standalone launch with a single row and a new, never-shown frame as the parent window.
         */
        public static void main(String[] args){
            
        try {
            // If the Windows look-and-feel cannot be loaded, the exception is printed and Swing
            // keeps its default look.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
            new coord_corpos_3D(new JFrame(), 1);
        }
        
}
