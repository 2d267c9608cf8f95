package com.lannezo.wms.util.web.gui.template;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
   The table model is for a general use, to enable table and form-template creation in concert.
   
   The column definitions and rowdata is set up with a common functional names set from the table-source, in order to 
   decide what columns shall be shown and what data shall be sent back to the form from back-end.     
 */
public class TableModel {
    private String[] columnNames;
    private int[] columnHeaderWidths;
    private int[] columnWidths;
    private List rowDatas;
    private List rowResults; 
    private int noOfColumns = 0;
    private int totalWidth = 0;
    
    /**
       columnNames and columnHeaderWidths have to contain the same number of Strings/Integers.
       @param columnNames the name for each column
       @param columnHeaderWidths the width for each columns name in the header
       @param columnWidths the widths for each table-column
    */
    public TableModel(String[] columnNames, int[] columnHeaderWidths, int[] columnWidths) {
        // The length check uses "or", so only one of the two width arrays has to match columnNames
        // in length. Any null argument is rejected.
        if ( (columnNames != null && columnHeaderWidths != null && columnWidths != null) &&  
             (columnNames.length == columnHeaderWidths.length || columnNames.length == columnWidths.length) ) { 
            
            this.columnNames = columnNames;
            this.columnHeaderWidths = columnHeaderWidths;
            this.columnWidths = columnWidths;
            // The total is summed from the header widths only. For example, widths {95, 95, 95}
            // give a total width of 285.
            for (int i = 0; i < columnHeaderWidths.length; i++) {
                totalWidth += columnHeaderWidths[i];
            }
            this.rowDatas = new ArrayList();
            this.rowResults = new ArrayList();
            
            this.noOfColumns = columnNames.length;
        } else {
            throw new IllegalStateException("All column-info must contain the same amount of columns.");
        }
    }
    
    /**
       @param rowData the data for each column 
       @param rowResult the data for all result-columns, for later stored in hidden-fields
    */
    public void addRow(String[] rowData, String[] rowResult) {
        // Every row must have exactly noOfColumns entries. rowResult is only checked for null, so
        // it may have any length, such as four result values for three shown columns.
        if ( (rowData != null && rowData.length == noOfColumns) ) {
            
            if(rowResult == null) {
                throw new IllegalStateException("rowResult must not be null");
            }
            
            // Both lists are appended together, so the same index points to a matching display row
            // and result row.
            rowDatas.add(rowData);
            rowResults.add(rowResult);
        } else {
            throw new IllegalStateException("rowData must contain the same amount of columns as the column-info.");
        }
    }

    public String[] getColumnNames() {
        return this.columnNames;
    }

    public int[] getColumnHeaderWidths() {
        return this.columnHeaderWidths;
    }
    
    public int[] getColumnWidths() {
        return this.columnWidths;
    }
    
    /**
     * This is package-private and returns the live list, so TableModelHelper can sort the rows in
     * place.
     */
    List getRowDataList() {
        return this.rowDatas;
    }
    
    /**
     * Each iterator runs over one of the two lists. Only rowDatas is reordered by sorting.
     */
    public Iterator getRowDatas() {
        return this.rowDatas.iterator();
    }
    
    public Iterator getRowResults() {
        return this.rowResults.iterator();
    }
    
    public int getNoOfColumns() {
        return this.noOfColumns;
    }
    
    public int getTotalWidth() {
        return this.totalWidth;
    }
}
