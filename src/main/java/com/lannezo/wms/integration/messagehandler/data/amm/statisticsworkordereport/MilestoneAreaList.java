package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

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
 * Class MilestoneAreaList.
 */
@SuppressWarnings("all")
public class MilestoneAreaList implements Serializable {
	private ArrayList _milestoneAreaIdList;

	public MilestoneAreaList() {
		super();
		// The list starts empty, never null, so count and array getters return 0 and an empty
		// array before anything is added.
		this._milestoneAreaIdList = new ArrayList();
	}

	/**
	 * Appends a milestone area id.
	 * 
	 * @param vMilestoneAreaId
	 */
	public void addMilestoneAreaId(String vMilestoneAreaId) throws IndexOutOfBoundsException {
		this._milestoneAreaIdList.add(vMilestoneAreaId);
	}

	/**
	 * Inserts a milestone area id at the given position.
	 * 
	 * @param index
	 * @param vMilestoneAreaId
	 */
	public void addMilestoneAreaId(int index, String vMilestoneAreaId) throws IndexOutOfBoundsException {
		// Index may equal the current size to append; anything outside 0..size throws
		// IndexOutOfBoundsException.
		this._milestoneAreaIdList.add(index, vMilestoneAreaId);
	}

	/**
	 * Method clearMilestoneAreaId.
	 */
	public void clearMilestoneAreaId() {
		this._milestoneAreaIdList.clear();
	}

	/**
	 * Method enumerateMilestoneAreaId.
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateMilestoneAreaId() {
		// The enumeration wraps a live iterator, so changing the list while enumerating can fail.
		return new IteratorEnumeration(this._milestoneAreaIdList.iterator());
	}

	/**
	 * Method getMilestoneAreaId.
	 * 
	 * @param index
	 * @return String
	 */
	public String getMilestoneAreaId(int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._milestoneAreaIdList.size()) {
			// Checked here so callers get a plain IndexOutOfBoundsException for a negative or too
			// large index, for example index 3 on a list of size 3.
			throw new IndexOutOfBoundsException();
		}

		return (String) _milestoneAreaIdList.get(index);
	}

	/**
	 * Method getMilestoneAreaId.Returns the contents of the collection in an Array.
	 * 
	 * @return String
	 */
	public String[] getMilestoneAreaId() {
		// Returns a new array each call, so changing the array does not change the list.
		int size = this._milestoneAreaIdList.size();
		String[] mArray = new String[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (String) this._milestoneAreaIdList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getMilestoneAreaIdCount.
	 * 
	 * @return int
	 */
	public int getMilestoneAreaIdCount() {
		return this._milestoneAreaIdList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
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
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws IOException
	 *             if an IOException occurs during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeMilestoneAreaId.
	 * 
	 * @param vMilestoneAreaId
	 * @return boolean
	 */
	public boolean removeMilestoneAreaId(String vMilestoneAreaId) {
		// Removes only the first equal id; duplicates added earlier stay in the list.
		boolean removed = _milestoneAreaIdList.remove(vMilestoneAreaId);
		return removed;
	}

	/**
	 * Replaces the milestone area id at the given position.
	 * 
	 * @param index
	 * @param vMilestoneAreaId
	 */
	public void setMilestoneAreaId(int index, String vMilestoneAreaId) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._milestoneAreaIdList.size()) {
			// set can only replace existing entries; use addMilestoneAreaId to grow the list.
			throw new IndexOutOfBoundsException();
		}
		this._milestoneAreaIdList.set(index, vMilestoneAreaId);
	}

	/**
	 * Replaces all milestone area ids with the given ones.
	 * 
	 * @param milestoneAreaIdArray
	 */
	public void setMilestoneAreaId(String[] milestoneAreaIdArray) {
		// -- copy array
		_milestoneAreaIdList.clear();

		// A null array throws NullPointerException after the list has already been cleared,
		// leaving it empty.
		for (int i = 0; i < milestoneAreaIdArray.length; i++) {
			this._milestoneAreaIdList.add(milestoneAreaIdArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return MilestoneAreaList
	 */
	public static com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.MilestoneAreaList unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.MilestoneAreaList) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.MilestoneAreaList.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
