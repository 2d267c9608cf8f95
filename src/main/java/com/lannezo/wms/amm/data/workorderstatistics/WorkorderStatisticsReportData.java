package com.lannezo.wms.amm.data.workorderstatistics;

import com.lannezo.util.KSSSerializer;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Holder class for data used in creating workorder statistics reports.
 * <br><br>
 */
public class WorkorderStatisticsReportData extends KSSSerializer {
    /**
     * The map is nested as row key, then report type, then column key, then system name, and ends
     * in an Integer count.
     */
    protected HashMap reportMap = new HashMap(); // key = row key, value = HashMap (key = report type,
    // value = HashMap (key = column key, value = HashMap (key = system name, value = Integer)))
    protected Collection allColumnKeys = null; // contains one key for each unique column, used for sorting

    protected Collection allRowKeys = null; // contains one key for each unique row, used for sorting

    /**
     * System names are always sorted in natural order, whichever constructor is used.
     */
    protected Collection allSystemNames = new TreeSet(); // contains all system names

    /**
     * Default Constructor
     */
    public WorkorderStatisticsReportData() {
        allColumnKeys = new TreeSet();
        allRowKeys = new TreeSet();
    }

    /**
     * Constructor
     * 
     * @param sortColumns results in the columns sorted as defined in the column comparator
     * @param sortRows results in the rows sorted as defined in the row comparator
     */
    public WorkorderStatisticsReportData(Comparator sortColumns, Comparator sortRows) {
        // Column and row keys are sorted with the given comparators. With the quality comparator,
        // columns come out as A, B, C, D, TOTAL.
        allColumnKeys = new TreeSet(sortColumns);
        allRowKeys = new TreeSet(sortRows);
    }

    /**
     * Returns the system names
     * 
     * @return Collection containing system names
     */
    public Collection getSystemNames() {
        return this.allSystemNames;
    }

    /**
     * Returns the column keys
     * 
     * @return Collection containing column keys
     */
    public Collection getAllColumnKeys() {
        return this.allColumnKeys;
    }

    /**
     * Returns the row keys
     * 
     * @return Collection containing row keys
     */
    public Collection getAllRowKeys() {
        return this.allRowKeys;
    }

    /**
     * Returns the value of the given parameters
     * 
     * @param system the system name
     * @param reportType the report type name
     * @param rowKey name of row
     * @param colKey name of columns
     */
    public int getValue(String system, String reportType, String rowKey, String colKey) {
        HashMap reportTypeMap = null;
        HashMap dayMap = null;
        HashMap systemMap = null;

        reportTypeMap = (HashMap) reportMap.get(rowKey);
        if (reportTypeMap != null) {
            dayMap = (HashMap) reportTypeMap.get(reportType);
            if ((dayMap != null) && (dayMap.containsKey(colKey))) {
                systemMap = (HashMap) dayMap.get(colKey);
                // systemMap is never null here, because setValue always stores a map under each
                // column key.
                if (systemMap.containsKey(system)) {
                    return ((Integer) systemMap.get(system)).intValue();
                }
            }
        }
        // Any missing level returns 0, so an absent entry reads the same as a stored zero.
        return 0;
    }

    /**
     * Adds the value passed as parameter valueToAdd to the original value (and returns void)
     * 
     * @param system the system name
     * @param reportType the report type name
     * @param rowKey name of row
     * @param colKey name of columns
     * @param valueToAdd value to add to the original value
     */
    public void addToValue(String system, String reportType, String rowKey, String colKey, int valueToAdd) {
        // Read and write are separate steps, so concurrent callers can lose updates. For example,
        // a stored value of 2 plus 3 becomes 5, while a missing entry plus 3 becomes 3.
        int orgValue = getValue(system, reportType, rowKey, colKey);
        setValue(system, reportType, rowKey, colKey, orgValue + valueToAdd);
    }

    /**
     * Method for setting the value for the rest of the parameters
     * 
     * @param systemName name of the system
     * @param reportType the report type name
     * @param rowKey name of row
     * @param colKey name of columns
     * @param value value to be set
     */
    public void setValue(String systemName, String reportType, String rowKey, String colKey, int value) {
        // The keys are recorded even if the map update below fails. A comparator that treats two
        // keys as equal keeps only one of them in the key sets.
        addSystemName(systemName);
        addRowKey(rowKey);
        addColumnKey(colKey);
        // This new map is used only when a branch creates the column level. Otherwise it is
        // replaced by the existing map.
        HashMap systemMap = new HashMap();
        HashMap columnMap = null;
        HashMap reportTypeMap = null;

        systemMap.put(systemName, new Integer(value));

        reportTypeMap = (HashMap) reportMap.get(rowKey);
        if (reportTypeMap == null) {
            columnMap = new HashMap();
            columnMap.put(colKey, systemMap);
            reportTypeMap = new HashMap();
            reportTypeMap.put(reportType, columnMap);
            reportMap.put(rowKey, reportTypeMap);
        }
        else {
            columnMap = (HashMap) reportTypeMap.get(reportType);
            if (columnMap == null) {
                columnMap = new HashMap();
                columnMap.put(colKey, systemMap);
                reportTypeMap.put(reportType, columnMap);
            }
            else {
                systemMap = (HashMap) columnMap.get(colKey);
                if (systemMap == null) {
                    systemMap = new HashMap();
                    systemMap.put(systemName, new Integer(value));
                    columnMap.put(colKey, systemMap);
                }
                else {
                    // Replaces the value for this system and leaves the other systems under the
                    // same column unchanged.
                    systemMap.put(systemName, new Integer(value));
                }
            }
        }
    }

    /**
     * Sets the column key
     * 
     * @param key name of the column
     */
    private void addColumnKey(String key) {
        allColumnKeys.add(key);
    }

    /**
     * Sets the system name
     * 
     * @param systemName name of the system
     */
    private void addSystemName(String systemName) {
        allSystemNames.add(systemName);
    }

    /**
     * Sets the row key
     * 
     * @param key name of the row
     */
    private void addRowKey(String key) {
        allRowKeys.add(key);
    }
}
