package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class ReportList.
 */
public class ReportList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _reportList.
     */
    private java.util.ArrayList _reportList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportList() {
        // Holds ReportType entries in insertion order. The list starts empty and is never null.
        super();
        this._reportList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vReport
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addReport(final ReportType vReport)
        throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate reports are appended as is.
        this._reportList.add(vReport);
    }

    /**
     * Method enumerateReport.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateReport() {
        // Walks the live list, so changing it during enumeration can throw
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._reportList);
    }

    /**
     * Method getReport.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ReportType[] getReport() {
        // Builds a fresh array on each call, zero-length when the list is empty. The ReportType
        // objects are shared, not copied.
        int size = this._reportList.size();
        ReportType[] array = new ReportType[size];
        for (int index = 0; index < size; index++) {
            array[index] = (ReportType) this._reportList.get(index);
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
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The failure reason is dropped here; call validate() to get the exception.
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
