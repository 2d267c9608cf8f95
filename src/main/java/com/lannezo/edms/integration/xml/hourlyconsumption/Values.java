/*
 * Holds an ordered, growable list of Value entries and converts it to and from XML through Castor.
 * Callers fill the list with the add and set methods and read it by index, as an array copy or as
 * an Enumeration. The static unmarshal method builds a new instance from a Reader. Validation and
 * both marshal methods pass the whole object to Castor, which reads the list through the handler
 * in ValuesDescriptor, so the list contents at the time of the call are what gets checked or
 * written.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import java.util.ArrayList;
import java.util.Enumeration;

public class Values implements java.io.Serializable {

    /**
     * Created empty in the constructor and never replaced, so it is not null after construction;
     * entries keep insertion order and may repeat.
     */
    private ArrayList _valueList = null;

    public Values() {
        super();
        this._valueList = new ArrayList();
    }

    public void addValue(final Value vValue) throws IndexOutOfBoundsException {
        this._valueList.add(vValue);
    }

    public void addValue(
            final int index,
            final Value vValue)
            throws IndexOutOfBoundsException {
        // Inserts before the entry now at index and shifts later entries right; index equal to the
        // size appends, and anything outside 0 to size makes ArrayList throw
        // IndexOutOfBoundsException.
        this._valueList.add(index, vValue);
    }

    public void clearValue() {
        this._valueList.clear();
    }

    public Enumeration enumerateValue() {
        return new org.exolab.castor.util.IteratorEnumeration(this._valueList.iterator());
    }

    /**
     * Valid indices run from 0 to size minus one; with three entries, index 3 throws.
     */
    public Value getValue(final int index)
            throws IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._valueList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (Value) _valueList.get(index);
    }

    /**
     * Fills a new array sized to the list, so resizing or reassigning the array leaves this object
     * unchanged, but the Value objects are shared; an empty list yields a zero-length array.
     */
    public Value[] getValue() {
        final int size = this._valueList.size();
        final Value[] mArray = new Value[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (Value) this._valueList.get(index);
        }

        return mArray;
    }

    public int getValueCount() {
        return this._valueList.size();
    }

    /**
     * Turns a ValidationException into false; other exceptions still propagate.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }

        return true;
    }

    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Removes only the first entry equal to vValue by equals and returns false when none matches.
     */
    public boolean removeValue(final Value vValue) {
        final boolean removed = _valueList.remove(vValue);
        return removed;
    }

    public void setValue(
            final int index,
            final Value vValue)
            throws IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._valueList.size())) {
            throw new IndexOutOfBoundsException();
        }

        this._valueList.set(index, vValue);
    }

    /**
     * Replaces the list with the array's entries in order; because the list is cleared first, a
     * null array throws NullPointerException after the old contents are already gone.
     */
    public void setValue(final Value[] valueArray) {
        //-- copy array
        _valueList.clear();

        for (int i = 0; i < valueArray.length; i++) {
            this._valueList.add(valueArray[i]);
        }
    }

    public static Values unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (Values) org.exolab.castor.xml.Unmarshaller.unmarshal(Values.class, reader);
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
