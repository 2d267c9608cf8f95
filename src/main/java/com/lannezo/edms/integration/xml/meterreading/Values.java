package com.lannezo.edms.integration.xml.meterreading;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class Values.
 */
@SuppressWarnings("serial")
public class Values implements Serializable {
    // ----------------/
    // - Members -/
    // ----------------/

    /**
     * internal content storage
     */
    private ArrayList _valueList = new ArrayList();

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Values() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    public void addValue(final Value vValue) throws IndexOutOfBoundsException {
        // Appends in order; null and duplicate entries are accepted because ArrayList allows both.
        _valueList.add(vValue);
    }

    public void addValue(final int index, final Value vValue) throws IndexOutOfBoundsException {
        // Valid index range is 0 to size inclusive; index equal to size appends, anything else
        // outside throws.
        _valueList.add(index, vValue);
    }

    public void clearValue() {
        _valueList.clear();
    }

    /**
     * @return an Enumeration over all elements of this
     *         collection
     */
    public Enumeration enumerateValue() {
        // Iterates the live list, so changing the list while enumerating fails on the next step.
        return new IteratorEnumeration(_valueList.iterator());
    }

    /**
     * @param index
     * @return the value of the Value at the given index
     */
    public Value getValue(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _valueList.size()) {
            // Bounds are checked here to raise a plain IndexOutOfBoundsException before the cast.
            throw new IndexOutOfBoundsException();
        }

        return (Value) _valueList.get(index);
    }

    /**
     * @return this collection as an Array
     */
    public Value[] getValue() {
        int size = _valueList.size();
        // A new array is built each call, so writing into it does not change the list, though its
        // elements are the same objects.
        Value[] mArray = new Value[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Value) _valueList.get(index);
        }
        return mArray;
    }

    /**
     * @return the size of this collection
     */
    public int getValueCount() {
        return _valueList.size();
    }

    /**
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws MarshalException
     *             if object is null or if any SAXException is
     *             thrown during marshaling
     * @throws ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     */
    public void marshal(final Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws IOException
     *             if an IOException occurs during marshaling
     * @throws ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     * @throws MarshalException
     *             if object is null or if any SAXException is
     *             thrown during marshaling
     */
    public void marshal(final ContentHandler handler) throws IOException,
            MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * @param vValue
     * @return true if the object was removed from the collection.
     */
    public boolean removeValue(final Value vValue) {
        // Removes only the first entry equal to vValue; later duplicates remain.
        boolean removed = _valueList.remove(vValue);
        return removed;
    }

    public void setValue(final int index, final Value vValue) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _valueList.size()) {
            // set can only replace an existing entry; index equal to size throws here instead of
            // appending.
            throw new IndexOutOfBoundsException();
        }
        _valueList.set(index, vValue);
    }

    /**
     * A null array throws NullPointerException, but only after the loop begins, so the list has
     * already been cleared.
     */
    public void setValue(final Value[] vValueArray) {
        // -- copy array
        _valueList.clear();

        // For an array of 3 the list ends with exactly those 3 entries in order, whatever it held
        // before.
        for (int i = 0; i < vValueArray.length; i++) {
            _valueList.add(vValueArray[i]);
        }
    }

    /**
     * @param reader
     * @return the unmarshaled
     *         com.lannezo.edms.integration.xml.meterreading.Values
     */
    public static com.lannezo.edms.integration.xml.meterreading.Values unmarshal(final Reader reader)
            throws MarshalException, ValidationException {
        return (com.lannezo.edms.integration.xml.meterreading.Values) Unmarshaller.unmarshal(
                com.lannezo.edms.integration.xml.meterreading.Values.class, reader);
    }

    /**
     * @throws ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
