package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class QualityList.
 */
public class QualityList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _qualityList.
     */
    private java.util.ArrayList _qualityList;


      //----------------/
     //- Constructors -/
    //----------------/

    public QualityList() {
        // The list starts empty and is never null. With no entries, getQuality returns a
        // zero-length array rather than null.
        super();
        this._qualityList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vQuality
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addQuality(final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality vQuality)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. Nulls and duplicates are accepted, and an append never throws the
        // declared IndexOutOfBoundsException.
        this._qualityList.add(vQuality);
    }

    /**
     * Method enumerateQuality.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateQuality() {
        // The enumeration reads the live list. Adding a Quality while enumerating fails with
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._qualityList);
    }

    /**
     * Method getQuality.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality[] getQuality() {
        // Builds a new array on each call, so replacing its slots leaves the list unchanged. The
        // Quality objects themselves are shared.
        int size = this._qualityList.size();
        com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality[] array = new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality[size];
        for (int index = 0; index < size; index++) {
            array[index] = (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality) this._qualityList.get(index);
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
            // An invalid list yields false with no detail. Use validate to get the
            // ValidationException.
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
