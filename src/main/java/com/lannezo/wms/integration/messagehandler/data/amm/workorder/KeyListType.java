/*
 * Wraps an ordered, growable list of Key objects, with index-based and whole-array access plus
 * Castor validation. The list starts empty and the field is never reassigned, so it is never null.
 * When unmarshalling, KeyListTypeDescriptor's handler adds keys one at a time through addKey; when
 * marshalling, it reads them back through the array form of getKey.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

import java.util.ArrayList;

public abstract class KeyListType implements java.io.Serializable {
    /**
     * A raw list. Only the typed add and set methods put elements in, which is what lets getKey
     * cast every element to Key.
     */
    private java.util.ArrayList _keyList= new ArrayList();

    public KeyListType() {
        super();
    }

    /**
     * Appends at the end; null and duplicate keys are accepted.
     */
    public void addKey(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
        this._keyList.add(vKey);
    }

    /**
     * The index may range from 0 to the current size. With 2 keys, index 2 appends and index 3
     * makes the list throw IndexOutOfBoundsException.
     */
    public void addKey(final int index,final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
        this._keyList.add(index,vKey);
    }

    public void clearKey() {
        this._keyList.clear();
    }

    /**
     * Wraps the live iterator, not a copy; ArrayList's iterator is fail-fast, so changing the list
     * while enumerating can throw ConcurrentModificationException.
     */
    public java.util.Enumeration enumerateKey() {
        return new org.exolab.castor.util.IteratorEnumeration(this._keyList.iterator());
    }

    /**
     * Checks bounds explicitly and throws a plain IndexOutOfBoundsException for a negative index
     * or one at or past the size.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key getKey(final int index) throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= this._keyList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key) _keyList.get(index);
    }

    /**
     * Copies the references into a new array sized to the list. An empty list gives a zero-length
     * array, not null, and editing the array leaves the list unchanged, though the Key objects
     * themselves are shared.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key[] getKey() {
        com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key[] mArray= new com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key[_keyList.size()];

        for (int index= 0; index < mArray.length; ++index) {
            mArray[index]= (com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key) _keyList.get(index);
        }

        return mArray;
    }

    public int getKeyCount() {
        return this._keyList.size();
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Removes only the first element equal to vKey by Key's equals, and returns false when no such
     * element is present.
     */
    public boolean removeKey(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key vKey) {
        boolean removed= _keyList.remove(vKey);
        return removed;
    }

    /**
     * Replaces an existing entry only; unlike addKey with an index, index == size is rejected
     * here.
     */
    public void setKey(final int index,final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= this._keyList.size())) {
            throw new IndexOutOfBoundsException();
        }

        this._keyList.set(index,vKey);
    }

    /**
     * Clears before copying, so the call replaces rather than merges. A list holding [a, b]
     * becomes [c] after setKey with an array holding only c.
     */
    public void setKey(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key[] keyArray) {
        this._keyList.clear();

        for (int i= 0; i < keyArray.length; i++) {
            this._keyList.add(keyArray[i]);
        }
    }

    /**
     * Builds a fresh Castor Validator and passes this list object to it.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
