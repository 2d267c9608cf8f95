package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork;

/**
 * Class ReportData.
 */
public class ReportData implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _dataRowList.
     */
    private java.util.ArrayList _dataRowList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportData() {
        super();
        // The list is created here and never replaced, so it is never null. A ReportData with no
        // rows holds an empty list.
        this._dataRowList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vDataRow
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addDataRow(final DataRow vDataRow)
        throws java.lang.IndexOutOfBoundsException {
        // Appends in call order. Duplicates and null are stored as given.
        this._dataRowList.add(vDataRow);
    }

    /**
     * Method enumerateDataRow.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateDataRow() {
        // The enumeration walks the live list, so adding rows while enumerating is not supported.
        return java.util.Collections.enumeration(this._dataRowList);
    }

    /**
     * Method getDataRow.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public DataRow[] getDataRow() {
        // Builds a new array on each call, so changing the array leaves the list alone, but the
        // DataRow objects are shared. With no rows the result is a zero-length array, not null.
        int size = this._dataRowList.size();
        DataRow[] array = new DataRow[size];
        for (int index = 0; index < size; index++) {
            array[index] = (DataRow) this._dataRowList.get(index);
        }
        return array;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A schema violation becomes false and its reason is discarded. Use validate() for the
        // exception.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Checks this object against the rules ReportDataDescriptor registers for the DataRow
        // entries.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
