package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class FixedTimestampList.
 */
public class FixedTimestampList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedTimestampList.
     */
    private java.util.ArrayList _fixedTimestampList;


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedTimestampList() {
        super();
        // The list is created here and never reassigned, so it is never null. A new instance
        // yields an empty array, not null.
        this._fixedTimestampList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vFixedTimestamp
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFixedTimestamp(final FixedTimestamp vFixedTimestamp)
        throws java.lang.IndexOutOfBoundsException {
        // ArrayList.add appends at the end and throws no IndexOutOfBoundsException here. Nulls and
        // duplicates are kept.
        this._fixedTimestampList.add(vFixedTimestamp);
    }

    /**
     * Method enumerateFixedTimestamp.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateFixedTimestamp() {
        // The enumeration reads the live list, so changing the list while enumerating can fail.
        return java.util.Collections.enumeration(this._fixedTimestampList);
    }

    /**
     * Method getFixedTimestamp.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public FixedTimestamp[] getFixedTimestamp() {
        // The array is a fresh copy of the list, but it holds the same FixedTimestamp objects.
        // Example: with 3 entries, it returns a length-3 array, and editing an element changes the
        // stored one.
        int size = this._fixedTimestampList.size();
        FixedTimestamp[] array = new FixedTimestamp[size];
        for (int index = 0; index < size; index++) {
            array[index] = (FixedTimestamp) this._fixedTimestampList.get(index);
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
