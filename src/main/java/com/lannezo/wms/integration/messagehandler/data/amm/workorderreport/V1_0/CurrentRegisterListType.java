package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import java.util.ArrayList;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * List of current registers.
 */
public class CurrentRegisterListType implements java.io.Serializable {

    /**
     * Field _currentRegisterList.
     */
    private java.util.ArrayList<CurrentRegister> _currentRegisterList;


    /**
     * The list starts empty and is never reassigned, so the getters never meet a null list. An
     * empty list still fails validate(), because the descriptor requires at least one
     * CurrentRegister.
     */
    public CurrentRegisterListType() {
        super();
        _currentRegisterList = new ArrayList<CurrentRegister>();
    }


    /**
     * Appends a CurrentRegister to the collection.
     *
     * @param vCurrentRegister
     * @throws IndexOutOfBoundsException
     */
    public void addCurrentRegister(final CurrentRegister vCurrentRegister) throws IndexOutOfBoundsException {
        // Null and duplicate entries are accepted here; nothing checks them until validation or
        // marshaling.
        _currentRegisterList.add(vCurrentRegister);
    }

    /**
     * Inserts a CurrentRegister at the given index.
     *
     * @param index
     * @param vCurrentRegister
     * @throws IndexOutOfBoundsException
     */
    public void addCurrentRegister(final int index, final CurrentRegister vCurrentRegister) throws IndexOutOfBoundsException {
        // Valid indexes run from 0 to the current size; an index equal to the size appends. For a
        // list of 3, index 3 appends and index 4 throws IndexOutOfBoundsException from the
        // ArrayList.
        _currentRegisterList.add(index, vCurrentRegister);
    }

    public void clearCurrentRegister() {
        _currentRegisterList.clear();
    }

    /**
     * Method enumerateCurrentRegister.
     *
     * @return an Enumeration over all CurrentRegister elements
     */
    public java.util.Enumeration enumerateCurrentRegister() {
        // The enumeration walks the live list, so changing the list while enumerating makes the
        // next step fail with ConcurrentModificationException.
        return new IteratorEnumeration(_currentRegisterList.iterator());
    }

    /**
     * Method getCurrentRegister.
     *
     * @param index
     * @return the value of the CurrentRegister at the given index
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public CurrentRegister getCurrentRegister(final int index) throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _currentRegisterList.size())) {
            // Only existing slots can be read: for a list of 3, valid indexes are 0 to 2, and 3 or
            // -1 throws.
            throw new IndexOutOfBoundsException();
        }

        return _currentRegisterList.get(index);
    }

    /**
     * Method getCurrentRegister.Returns the contents of the
     * collection in an Array.
     *
     * @return this collection as an Array
     */
    public CurrentRegister[] getCurrentRegister() {
        // Returns a fresh array, zero-length when empty and never null. Changing its slots does
        // not touch the list, but the CurrentRegister objects are shared. The descriptor's handler
        // reads through this method when marshaling.
        final int size = _currentRegisterList.size();
        final CurrentRegister[] mArray = new CurrentRegister[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = _currentRegisterList.get(index);
        }

        return mArray;
    }

    /**
     * Method getCurrentRegisterCount.
     *
     * @return the size of this collection
     */
    public int getCurrentRegisterCount() {
        return _currentRegisterList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any ValidationException becomes false and its message is dropped; call validate() to see
        // which rule failed.
        try {
            this.validate();
        } catch (final ValidationException vex) {
            return false;
        }

        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object
     * is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Removes the given CurrentRegister from the collection.
     *
     * @param vCurrentRegister
     * @return true if the object was removed from the collection.
     */
    public boolean removeCurrentRegister(final CurrentRegister vCurrentRegister) {
        // Removes only the first element equal to the argument, and returns false if none matched.
        final boolean removed = _currentRegisterList.remove(vCurrentRegister);
        return removed;
    }

    /**
     * Replaces the CurrentRegister at the given index.
     *
     * @param index
     * @param vCurrentRegister
     * @throws IndexOutOfBoundsException
     */
    public void setCurrentRegister(final int index, final CurrentRegister vCurrentRegister) throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _currentRegisterList.size())) {
            // Unlike insertion, replacement needs an existing slot, so an index equal to the size
            // throws here.
            throw new IndexOutOfBoundsException();
        }

        _currentRegisterList.set(index, vCurrentRegister);
    }

    /**
     * Replaces the contents of the collection with the given array.
     *
     * @param vCurrentRegisterArray
     */
    public void setCurrentRegister(final CurrentRegister[] vCurrentRegisterArray) {
        //-- copy array
        _currentRegisterList.clear();

        // The list is cleared before the copy, so a null array throws NullPointerException with
        // the old contents already gone. Elements are copied by reference; later changes to the
        // array's slots do not reach the list.
        for (int i = 0; i < vCurrentRegisterArray.length; i++) {
            _currentRegisterList.add(vCurrentRegisterArray[i]);
        }
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterListType
     */
    public static CurrentRegisterListType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // As declared, this throws MarshalException for unreadable XML and ValidationException for
        // content that breaks the schema rules.
        return (CurrentRegisterListType) Unmarshaller.unmarshal(CurrentRegisterListType.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on every call; it checks this object against its descriptor,
        // including the minimum of one CurrentRegister.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
