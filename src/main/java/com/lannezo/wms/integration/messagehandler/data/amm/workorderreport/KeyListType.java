/*
 * Keeps an ordered list of Key objects for a work order report and lets callers add, read,
 * replace, remove and clear entries by position or by object. KeyListTypeDescriptor reads the
 * whole list through getKey() and passes each unmarshalled Key to addKey(Key), so those two
 * methods carry the list to and from XML.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

@SuppressWarnings({ "nls", "rawtypes", "unchecked" })
public abstract class KeyListType implements java.io.Serializable
{

	private java.util.ArrayList _keyList = new java.util.ArrayList();

	public KeyListType()
	{
		super();
	}

	// Appends without checks, so null and duplicate keys are kept.
	public void addKey(Key vKey) throws IndexOutOfBoundsException
	{
		this._keyList.add(vKey);
	}

	public void addKey(int index, Key vKey)	throws IndexOutOfBoundsException
	{
		this._keyList.add(index, vKey);
	}

	public void clearKey()
	{
		this._keyList.clear();
	}

	public java.util.Enumeration enumerateKey()
	{
		return new org.exolab.castor.util.IteratorEnumeration(this._keyList.iterator());
	}

	// Checks 0 <= index < size itself; for example, with 2 keys, index 2 throws.
	public Key getKey(int index) throws IndexOutOfBoundsException
	{
		//check bounds for index
		if (index < 0 || index >= this._keyList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return (Key) _keyList.get(index);
	}

	// Builds a new array on each call, so changing it leaves the list untouched; with no keys the
	// array is empty.
	public Key[] getKey()
	{
		int size = this._keyList.size();
		Key[] mArray = new Key[size];

		for (int index = 0; index < size; index++)
		{
			mArray[index] = (Key) _keyList.get(index);
		}

		return mArray;
	}

	public int getKeyCount()
	{
		return this._keyList.size();
	}

	public boolean isValid()
	{
		try
		{
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}

		return true;
	}

	public boolean removeKey(Key vKey)
	{
		boolean removed = _keyList.remove(vKey);
		return removed;
	}

	public void setKey(int index, Key vKey) throws IndexOutOfBoundsException
	{
		//check bounds for index
		if (index < 0 || index >= this._keyList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		this._keyList.set(index, vKey);
	}

	// Clears the list before reading the array, so a null array leaves the list empty and then
	// fails with NullPointerException.
	public void setKey(Key[] keyArray)
	{
		//-- copy array
		_keyList.clear();

		for (int i = 0; i < keyArray.length; i++)
		{
			this._keyList.add(keyArray[i]);
		}
	}

	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
