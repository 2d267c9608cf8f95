package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class FixedCommentStatisticsList.
 */
public class FixedCommentStatisticsList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedCommentStatisticsList.
     */
    private java.util.ArrayList _fixedCommentStatisticsList;


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedCommentStatisticsList() {
        // Holds FixedCommentStatistics entries in insertion order. The list starts empty and is
        // never null.
        super();
        this._fixedCommentStatisticsList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vFixedCommentStatistics
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFixedCommentStatistics(final FixedCommentStatistics vFixedCommentStatistics)
        throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate entries are appended as is; nothing here rejects them.
        this._fixedCommentStatisticsList.add(vFixedCommentStatistics);
    }

    /**
     * Method enumerateFixedCommentStatistics.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateFixedCommentStatistics() {
        // The enumeration walks the live list, so changing the list while enumerating can throw
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._fixedCommentStatisticsList);
    }

    /**
     * Method getFixedCommentStatistics.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public FixedCommentStatistics[] getFixedCommentStatistics() {
        // Builds a new array on each call, and an empty list gives a zero-length array. The
        // entries themselves are shared, not copied.
        int size = this._fixedCommentStatisticsList.size();
        FixedCommentStatistics[] array = new FixedCommentStatistics[size];
        for (int index = 0; index < size; index++) {
            array[index] = (FixedCommentStatistics) this._fixedCommentStatisticsList.get(index);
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
            // The ValidationException is discarded, so callers learn only that validation failed,
            // not why.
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
