package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ActionList.
 */
public class ActionList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _actionInfoList.
     */
    private java.util.ArrayList _actionInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ActionList() {
        super();
        // The list starts empty and is never null, so getActionInfo returns a zero-length array
        // when no ActionInfo was added.
        this._actionInfoList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vActionInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addActionInfo(final ActionInfo vActionInfo)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so the list keeps the order of the calls. A null argument is stored
        // like any other entry.
        this._actionInfoList.add(vActionInfo);
    }

    /**
     * Method enumerateActionInfo.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateActionInfo() {
        // The enumeration is backed by the live list; adding an item while enumerating makes it
        // throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._actionInfoList);
    }

    /**
     * Method getActionInfo.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ActionInfo[] getActionInfo() {
        // Copies into a new array, so changes to the returned array do not touch the list.
        int size = this._actionInfoList.size();
        ActionInfo[] array = new ActionInfo[size];
        for (int index = 0; index < size; index++) {
            array[index] = (ActionInfo) this._actionInfoList.get(index);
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
        // Only ValidationException yields false; any other exception from validate propagates to
        // the caller.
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
