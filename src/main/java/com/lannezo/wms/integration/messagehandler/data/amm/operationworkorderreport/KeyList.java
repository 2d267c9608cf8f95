package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class KeyList.
 */
public class KeyList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _keyList.
     */
    private java.util.ArrayList _keyList;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyList() {
        super();
        // The list is created in the constructor and never reassigned, so it is never null; a
        // KeyList with no Key elements has size 0.
        this._keyList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vKey
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addKey(final Key vKey)
        throws java.lang.IndexOutOfBoundsException {
        // Keys are appended in call order, which keeps the document order when unmarshalling. Null
        // is accepted and is later returned as null.
        this._keyList.add(vKey);
    }

    /**
     * Method enumerateKey.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateKey() {
        // The enumeration reads the live list, so adding Keys while enumerating may raise
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._keyList);
    }

    /**
     * Method getKey.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Key at the given index
     */
    public Key getKey(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._keyList.size()) {
            // On an empty list the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getKey: Index value '" + index + "' not in range [0.." + (this._keyList.size() - 1) + "]");
        }
        return (Key) _keyList.get(index);
    }

    /**
     * Method getKeyCount.
     *
     * @return the size of this collection
     */
    public int getKeyCount() {
        return this._keyList.size();
    }

    /**
     * Method getKey.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public Key[] getKey() {
        // Each call returns a new array, so changing the array leaves the list alone, but the Key
        // objects are shared with the list.
        int size = this._keyList.size();
        Key[] array = new Key[size];
        for (int index = 0; index < size; index++) {
            array[index] = (Key) this._keyList.get(index);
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
            // This reports only pass or fail; call validate() to get the reason.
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
