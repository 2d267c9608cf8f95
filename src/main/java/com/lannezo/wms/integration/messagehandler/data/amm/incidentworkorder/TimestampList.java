package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

/**
 * Class TimestampList.
 */
public class TimestampList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampInfoList.
     */
    private java.util.ArrayList _timestampInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampList() {
        super();
        // Created up front so add and get never meet a null list; a new instance returns an empty
        // array, not null.
        this._timestampInfoList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vTimestampInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTimestampInfo(final TimestampInfo vTimestampInfo)
        throws java.lang.IndexOutOfBoundsException {
        // There is no null check and no de-duplication, so a null or repeated entry is stored as
        // given.
        this._timestampInfoList.add(vTimestampInfo);
    }

    /**
     * Method getTimestampInfo.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public TimestampInfo[] getTimestampInfo() {
        int size = this._timestampInfoList.size();
        // A fresh array is built on every call, so replacing slots in it leaves the list
        // unchanged, though the elements themselves are shared.
        TimestampInfo[] array = new TimestampInfo[size];
        for (int index = 0; index < size; index++) {
            array[index] = (TimestampInfo) this._timestampInfoList.get(index);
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
            // Only a ValidationException becomes false; any other exception thrown while
            // validating still propagates.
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
