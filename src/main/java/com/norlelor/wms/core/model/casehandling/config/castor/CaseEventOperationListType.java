package com.norlelor.wms.core.model.casehandling.config.castor;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CaseEventOperationListType.
 * 
 */
public class CaseEventOperationListType implements java.io.Serializable
{
	
	
	/**
	 * Raw list of CaseEventOperation entries; insertion order is kept and becomes document order
	 * when marshalled.
	 */
	private java.util.ArrayList _caseEventOperationList;
	
	
	public CaseEventOperationListType()
	{
	    super();
	    // Starts empty rather than null, so count is 0 and the array getter returns a zero-length
	    // array initially.
	    _caseEventOperationList = new java.util.ArrayList();
	}
	
	
	/**
	 * 
	 * 
	 * @param vCaseEventOperation
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void addCaseEventOperation(com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation vCaseEventOperation)
	throws java.lang.IndexOutOfBoundsException
	{
	    // Nulls and duplicates are accepted; nothing here rejects them.
	    _caseEventOperationList.add(vCaseEventOperation);
	}
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vCaseEventOperation
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void addCaseEventOperation(int index, com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation vCaseEventOperation)
	throws java.lang.IndexOutOfBoundsException
	{
	    // Valid index range is 0 to size inclusive; index equal to size appends.
	    _caseEventOperationList.add(index, vCaseEventOperation);
	}
	
	/**
	 * Method clearCaseEventOperation.
	 */
	public void clearCaseEventOperation()
	{
	    _caseEventOperationList.clear();
	}
	
	/**
	 * Method enumerateCaseEventOperation.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateCaseEventOperation()
	{
	    // Backed by the live list; changing the list while enumerating fails with
	    // ConcurrentModificationException on the next step.
	    return new org.exolab.castor.util.IteratorEnumeration(_caseEventOperationList.iterator());
	}
	
	/**
	 * Method getCaseEventOperation.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 * @return the value of the
	 * com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation at the given index
	 */
	public com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation getCaseEventOperation(int index)
	throws java.lang.IndexOutOfBoundsException
	{
	    //-- check bounds for index
	    if ((index < 0) || (index >= _caseEventOperationList.size())) {
	        // Thrown explicitly so a negative index fails with the same exception as one past the
	        // end.
	        throw new IndexOutOfBoundsException();
	    }
	    
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation) _caseEventOperationList.get(index);
	}
	
	/**
	 * Method getCaseEventOperation.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation[] getCaseEventOperation()
	{
	    // Copies into a fresh array; the operations themselves are shared, not cloned.
	    int size = _caseEventOperationList.size();
	    com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation[] mArray = new com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation[size];
	    for (int index = 0; index < size; index++) {
	        mArray[index] = (com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation) _caseEventOperationList.get(index);
	    }
	    return mArray;
	}
	
	/**
	 * Method getCaseEventOperationCount.
	 * 
	 * @return the size of this collection
	 */
	public int getCaseEventOperationCount()
	{
	    return _caseEventOperationList.size();
	}
	
	
	/**
	 * Returns false on any ValidationException and drops its detail.
	 */
	public boolean isValid()
	{
	    try {
	        validate();
	    }
	    catch (org.exolab.castor.xml.ValidationException vex) {
	        return false;
	    }
	    return true;
	}
	
	
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    Marshaller.marshal(this, out);
	}
	
	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXExceptions are thrown during marshaling
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    Marshaller.marshal(this, handler);
	}
	
	/**
	 * Method removeCaseEventOperation.
	 * 
	 * @param vCaseEventOperation
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeCaseEventOperation(com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation vCaseEventOperation)
	{
	    // Removes only the first entry equal to the argument; CaseEventOperation does not override
	    // equals here, so matching is by reference.
	    boolean removed = _caseEventOperationList.remove(vCaseEventOperation);
	    return removed;
	}
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vCaseEventOperation
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void setCaseEventOperation(int index, com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation vCaseEventOperation)
	throws java.lang.IndexOutOfBoundsException
	{
	    //-- check bounds for index
	    if ((index < 0) || (index >= _caseEventOperationList.size())) {
	        // set replaces only existing slots; use addCaseEventOperation to grow the list.
	        throw new IndexOutOfBoundsException();
	    }
	    _caseEventOperationList.set(index, vCaseEventOperation);
	}
	
	/**
	 * 
	 * 
	 * @param caseEventOperationArray
	 */
	public void setCaseEventOperation(com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation[] caseEventOperationArray)
	{
	    //-- copy array
	    _caseEventOperationList.clear();
	    // A null array throws NullPointerException after the list has already been cleared,
	    // leaving it empty.
	    for (int i = 0; i < caseEventOperationArray.length; i++) {
	        _caseEventOperationList.add(caseEventOperationArray[i]);
	    }
	}
	
	/**
	 * 
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXExceptions are thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
		 @return the unmarshaled
	 * com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListType
	 */
	public static com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListType unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    // Unmarshals with the type class itself, not the list element class.
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListType) Unmarshaller.unmarshal(com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListType.class, reader);
	}
	
	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
	    // A new Validator per call keeps this method free of shared state between threads.
	    Validator validator = new Validator();
	    validator.validate(this);
	}
	
}
