/*
 * Holds the data section of the report as an ordered, growable list of DataRow items and converts
 * it to and from XML with Castor. Rows can be added at the end or at an index, replaced, removed,
 * read one at a time, enumerated, or copied out as an array. ReportDataDescriptor's getValue uses
 * the array form when writing, and its setValue appends one row per DataRow element when reading.
 * marshal and unmarshal use Castor's static Marshaller and Unmarshaller.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class ReportData implements java.io.Serializable
{
	// Field
	private ArrayList _dataRowList;

	public ReportData()
	{
		// Starts empty, so getDataRowCount is 0 and getDataRow() returns a zero-length array until
		// rows are added.
		this._dataRowList = new ArrayList();
	}

	public void addDataRow(DataRow vDataRow) throws IndexOutOfBoundsException
	{
		this._dataRowList.add(vDataRow);
	}

	/**
	 * Inserts before the row at index and shifts later rows right; index may equal the size to
	 * append, and any other index outside 0..size makes ArrayList throw IndexOutOfBoundsException.
	 */
	public void addDataRow(int index, DataRow vDataRow) throws IndexOutOfBoundsException
	{
		this._dataRowList.add(index, vDataRow);
	}

	public void clearDataRow()
	{
		this._dataRowList.clear();
	}

	public Enumeration enumerateDataRow()
	{
		// The enumeration walks the live list; changing the list while enumerating makes the
		// underlying iterator throw ConcurrentModificationException on its next step.
		return new org.exolab.castor.util.IteratorEnumeration(this._dataRowList.iterator());
	}

	public DataRow getDataRow(int index) throws IndexOutOfBoundsException
	{
		// check bounds for index
		if ((index < 0) || (index >= this._dataRowList.size()))
		{
			// Checked here so callers get a plain IndexOutOfBoundsException; with 3 rows the valid
			// indexes are 0 to 2.
			throw new IndexOutOfBoundsException();
		}

		return (DataRow) _dataRowList.get(index);
	}

	/**
	 * Method getDataRow.Returns the contents of the collection in an Array.
	 */
	public DataRow[] getDataRow()
	{
		int size = this._dataRowList.size();
		// A new array is filled, so changing the array does not change the list, although the
		// DataRow objects themselves are shared.
		DataRow[] mArray = new DataRow[size];

		for (int index = 0; index < size; index++)
		{
			mArray[index] = (DataRow) _dataRowList.get(index);
		}

		return mArray;
	}

	/**
	 * Method getDataRowCount.
	 * @return the size of this collection
	 */
	public int getDataRowCount()
	{
		return this._dataRowList.size();
	}

	/**
	 * Method isValid.
	 * @return true if this object is valid according to the schema
	 */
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

	/**
	 * Method marshal.
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public boolean removeDataRow(DataRow vDataRow)
	{
		// Matches with equals, removes only the first matching row, and returns false when none
		// matches.
		boolean removed = _dataRowList.remove(vDataRow);
		return removed;
	}

	public void setDataRow(int index, DataRow vDataRow) throws IndexOutOfBoundsException
	{
		// check bounds for index
		if ((index < 0) || (index >= this._dataRowList.size()))
		{
			// Replacement needs an existing index: with 3 rows, index 3 is rejected here even
			// though addDataRow(3, row) would accept it.
			throw new IndexOutOfBoundsException();
		}
		this._dataRowList.set(index, vDataRow);
	}

	/**
	 * The list is cleared before copying, so the array fully replaces the current rows; a null
	 * array throws NullPointerException after the clear and leaves the list empty.
	 */
	public void setDataRow(DataRow[] dataRowArray)
	{
		// -- copy array
		_dataRowList.clear();

		for (int i = 0; i < dataRowArray.length; i++)
		{
			this._dataRowList.add(dataRowArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * @param reader
	 */
	public static ReportData unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Builds a new ReportData from the reader; malformed or invalid XML surfaces as
		// MarshalException or ValidationException.
		return (ReportData) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.ReportData.class, reader);
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
