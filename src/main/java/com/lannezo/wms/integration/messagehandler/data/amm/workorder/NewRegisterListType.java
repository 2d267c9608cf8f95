package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

import java.util.ArrayList;

/**
 * Class NewRegisterListType.
 */
@SuppressWarnings("serial")
public abstract class NewRegisterListType implements java.io.Serializable {

    // ----------------/
    // - Variables -/
    // ----------------/

    private java.util.ArrayList _newRegisterList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public NewRegisterListType() {
        super();
        // The list is created here and never replaced, so every accessor below may assume it is
        // non-null.
        this._newRegisterList = new ArrayList<NewRegister>();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * 
     * 
     * @param vNewRegister
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of
     *             the collection
     */
    public void addNewRegister(final NewRegister vNewRegister)
            throws java.lang.IndexOutOfBoundsException {
        // Appends without checking for null or duplicates; the same NewRegister may appear more
        // than once.
        this._newRegisterList.add(vNewRegister);
    }

    /**
     * 
     * 
     * @param index
     * @param vNewRegister
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of
     *             the collection
     */
    public void addNewRegister(final int index, final NewRegister vNewRegister)
            throws java.lang.IndexOutOfBoundsException {
        // Inserts and shifts later entries up; index may equal the size to append, and anything
        // above it throws from the ArrayList itself.
        this._newRegisterList.add(index, vNewRegister);
    }

    /**
     * Method clearNewRegister.
     */
    public void clearNewRegister() {
        this._newRegisterList.clear();
    }

    /**
     * Method enumerateNewRegister.
     * 
     * @return an Enumeration over all possible elements of this
     *         collection
     */
    public java.util.Enumeration enumerateNewRegister() {
        // The enumeration walks the live list, so adding or removing entries while it is in use
        // fails on the next step.
        return new org.exolab.castor.util.IteratorEnumeration(this._newRegisterList.iterator());
    }

    /**
     * Method getNewRegister.
     * 
     * @param index
     * @return the value of the NewRegister at the given index
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of
     *             the collection
     */
    public NewRegister getNewRegister(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._newRegisterList.size())) {
            // Thrown before the list is touched so a negative index gets the same bare exception
            // as one past the end.
            throw new IndexOutOfBoundsException();
        }

        return (NewRegister) _newRegisterList.get(index);
    }

    /**
     * Method getNewRegister.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public NewRegister[] getNewRegister() {
        // Size is read once; the copy is a fresh array, so changing it does not change the list,
        // though the elements are shared.
        int size = this._newRegisterList.size();
        NewRegister[] mArray = new NewRegister[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (NewRegister) _newRegisterList.get(index);
        }
        return mArray;
    }

    /**
     * Method getNewRegisterCount.
     * 
     * @return the size of this collection
     */
    public int getNewRegisterCount() {
        return this._newRegisterList.size();
    }

    /**
     * 
     * 
     * @param vNewRegister
     * @return true if the object is removed from the collection.
     */
    public boolean removeNewRegister(final NewRegister vNewRegister) {
        // Removes only the first entry equal to the argument; returns false when none matches.
        boolean removed = _newRegisterList.remove(vNewRegister);
        return removed;
    }
    /**
     * 
     * 
     * @param index
     * @param vNewRegister
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds of
     *             the collection
     */
    public void setNewRegister(final int index, final NewRegister vNewRegister)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._newRegisterList.size())) {
            // Set only replaces an existing slot; to grow the list use addNewRegister instead.
            throw new IndexOutOfBoundsException();
        }

        this._newRegisterList.set(index, vNewRegister);
    }

    /**
     * 
     * 
     * @param newRegisterArray
     */
    public void setNewRegister(final NewRegister[] newRegisterArray) {
        // -- copy array
        _newRegisterList.clear();

        // Any earlier contents are already cleared, so a null array throws here after leaving the
        // list empty.
        for (int i = 0; i < newRegisterArray.length; i++) {
            this._newRegisterList.add(newRegisterArray[i]);
        }
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Validation failure is turned into false; the reason from the exception is dropped.
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Checks this object against its descriptor, including the rule of at least one
        // NewRegister.
        validator.validate(this);
    }
}
