package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

/**
 * Class Values.
 */
public class Values implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _valueList.
     */
    private java.util.ArrayList _valueList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Values() {
        super();
        // The list starts empty and is never null, so getValue returns a zero-length array when
        // nothing was added.
        this._valueList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vValue
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addValue(final Value vValue)
        throws java.lang.IndexOutOfBoundsException {
        // Null and duplicate entries are accepted and kept in insertion order.
        this._valueList.add(vValue);
    }

    /**
     * Method getValue.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public Value[] getValue() {
        // Copies into a new array, so changing the array does not change the list. The Value
        // objects themselves are shared.
        int size = this._valueList.size();
        Value[] array = new Value[size];
        for (int index = 0; index < size; index++) {
            array[index] = (Value) this._valueList.get(index);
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
