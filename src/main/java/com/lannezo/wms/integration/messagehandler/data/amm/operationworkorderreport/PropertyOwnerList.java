package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class PropertyOwnerList.
 */
public class PropertyOwnerList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _propertyOwnerList.
     */
    private java.util.ArrayList _propertyOwnerList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PropertyOwnerList() {
        super();
        // The list is created once and never replaced, so getPropertyOwner never sees a null list.
        // With no owners added it returns an empty array.
        this._propertyOwnerList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vPropertyOwner
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPropertyOwner(final PropertyOwner vPropertyOwner)
        throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate owners are stored exactly as given. Owners are returned in the order
        // they were added.
        this._propertyOwnerList.add(vPropertyOwner);
    }

    /**
     * Method getPropertyOwner.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public PropertyOwner[] getPropertyOwner() {
        // A new array is built on each call, so resizing or reordering it leaves the list alone,
        // but the PropertyOwner objects are shared. After two adds, size is 2 and the array holds
        // both in add order.
        int size = this._propertyOwnerList.size();
        PropertyOwner[] array = new PropertyOwner[size];
        for (int index = 0; index < size; index++) {
            array[index] = (PropertyOwner) this._propertyOwnerList.get(index);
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
        // Only a ValidationException is turned into false. Any other exception still reaches the
        // caller.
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
