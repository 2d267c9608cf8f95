package com.lannezo.wms.util.web.gui.template;

import com.lannezo.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;

/**
 * Used for sorting TableModel row data based on a specified comparator.
 * @see com.lannezo.wms.util.web.gui.template.TableModel
 */
public class TableModelHelper implements Comparator {

    public static final int COMPARE_AS_STRING = 1;
    public static final int COMPARE_AS_INT = 2;

    private int compareType = -1;
    private int columnIndex = -1;


    /**
       @param compareType the type of comparison, choose any constant prefixed with COMPARE_ 
       @param columnIndex the index of the column that we want to compare on
    */
    public TableModelHelper(int compareType, int columnIndex) {
        this.compareType = compareType;
        this.columnIndex = columnIndex;
    }

    /**
     * A null row sorts first, checked before the cast. When both rows are null, the result is -1
     * either way.
     */
    public int compare(Object obj1, Object obj2) {
        if (obj1 == null) {
            return -1;
        } else if (obj2 == null) {
            return 1;
        }

        String[] nci1 = (String[]) obj1;
        String[] nci2 = (String[]) obj2;

        String value1 = nci1[this.columnIndex];
        String value2 = nci2[this.columnIndex];


        // Must handle the null case in a 'neutral' way
        if (StringUtil.isBlank(value1)) {
            return StringUtil.isBlank(value2) ? 0 : -1;
        } else if (StringUtil.isBlank(value2)) {
            return 1;
        }

        if (this.compareType == COMPARE_AS_INT) {
            // If either value fails to parse as an int, the comparison falls back to a string
            // comparison. For example, "10" against "9" then gives a negative result.
            try {
                int i1 = Integer.parseInt(value1);
                int i2 = Integer.parseInt(value2);

                return new Integer(i1).compareTo(new Integer(i2));

            } catch (Exception e) {
                // Just resort to string compare
            }

            return value1.compareTo(value2);

        } else if (this.compareType == COMPARE_AS_STRING) {
            return value1.compareTo(value2);
        } else {
            // An unknown compareType always returns 1, so the result gives no ordering.
            return 1;
        }
    }

    /**
       @param  tableModel the table model that we should sort by overwriting the current row-data
    */
    public void sort(TableModel tableModel) {
        // Only the row data list is reordered. The row results stay in insertion order, so after a
        // sort the two lists no longer line up by index.
        Collections.sort(tableModel.getRowDataList(), this);
    }
}
