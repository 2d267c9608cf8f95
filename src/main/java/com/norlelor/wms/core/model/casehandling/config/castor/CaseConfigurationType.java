package com.norlelor.wms.core.model.casehandling.config.castor;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CaseConfigurationType.
 * 
 */
public class CaseConfigurationType implements java.io.Serializable
{
	
	
	/**
	 * Raw list holding CaseType entries; insertion order is kept and becomes document order when
	 * marshalled.
	 */
	private java.util.ArrayList _caseTypeList;
	
	
	public CaseConfigurationType()
	{
	    super();
	    // Starts empty rather than null, so count is 0 and the array getter returns a zero-length
	    // array before anything is added.
	    _caseTypeList = new java.util.ArrayList();
	}
	
	
	/**
	 * 
	 * 
	 * @param vCaseType
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void addCaseType(com.norlelor.wms.core.model.casehandling.config.castor.CaseType vCaseType)
	throws java.lang.IndexOutOfBoundsException
	{
	    // Nulls and duplicates are accepted; nothing here rejects them.
	    _caseTypeList.add(vCaseType);
	}
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vCaseType
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void addCaseType(int index, com.norlelor.wms.core.model.casehandling.config.castor.CaseType vCaseType)
	throws java.lang.IndexOutOfBoundsException
	{
	    // Valid index range is 0 to size inclusive; index equal to size appends.
	    _caseTypeList.add(index, vCaseType);
	}
	
	/**
	 * Method clearCaseType.
	 */
	public void clearCaseType()
	{
	    _caseTypeList.clear();
	}
	
	/**
	 * Method enumerateCaseType.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateCaseType()
	{
	    // The enumeration is backed by the live list, so changing the list while enumerating fails
	    // with ConcurrentModificationException on the next step.
	    return new org.exolab.castor.util.IteratorEnumeration(_caseTypeList.iterator());
	}
	
	/**
	 * Method getCaseType.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 * @return the value of the com.norlelor.wms.core.model.casehandling.config.castor.CaseType at the given index
	 */
	public com.norlelor.wms.core.model.casehandling.config.castor.CaseType getCaseType(int index)
	throws java.lang.IndexOutOfBoundsException
	{
	    //-- check bounds for index
	    if ((index < 0) || (index >= _caseTypeList.size())) {
	        // Thrown explicitly so a negative index fails with the same exception as one past the
	        // end.
	        throw new IndexOutOfBoundsException();
	    }
	    
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseType) _caseTypeList.get(index);
	}
	
	/**
	 * Method getCaseType.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.norlelor.wms.core.model.casehandling.config.castor.CaseType[] getCaseType()
	{
	    // Copies into a fresh array; writing to the array does not change the list, though the
	    // CaseType objects themselves are shared.
	    int size = _caseTypeList.size();
	    com.norlelor.wms.core.model.casehandling.config.castor.CaseType[] mArray = new com.norlelor.wms.core.model.casehandling.config.castor.CaseType[size];
	    for (int index = 0; index < size; index++) {
	        mArray[index] = (com.norlelor.wms.core.model.casehandling.config.castor.CaseType) _caseTypeList.get(index);
	    }
	    return mArray;
	}
	
	/**
	 * Method getCaseTypeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getCaseTypeCount()
	{
	    return _caseTypeList.size();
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
	 * Method removeCaseType.
	 * 
	 * @param vCaseType
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeCaseType(com.norlelor.wms.core.model.casehandling.config.castor.CaseType vCaseType)
	{
	    // Removes only the first entry equal to the argument, using CaseType.equals; false if none
	    // matched.
	    boolean removed = _caseTypeList.remove(vCaseType);
	    return removed;
	}
	
	/**
	 * 
	 * 
	 * @param index
	 * @param vCaseType
	 * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
	 */
	public void setCaseType(int index, com.norlelor.wms.core.model.casehandling.config.castor.CaseType vCaseType)
	throws java.lang.IndexOutOfBoundsException
	{
	    //-- check bounds for index
	    if ((index < 0) || (index >= _caseTypeList.size())) {
	        // set replaces only existing slots; use addCaseType to grow the list.
	        throw new IndexOutOfBoundsException();
	    }
	    _caseTypeList.set(index, vCaseType);
	}
	
	/**
	 * 
	 * 
	 * @param caseTypeArray
	 */
	public void setCaseType(com.norlelor.wms.core.model.casehandling.config.castor.CaseType[] caseTypeArray)
	{
	    //-- copy array
	    _caseTypeList.clear();
	    // Replaces the whole content; a null array throws NullPointerException after the list has
	    // already been cleared, leaving it empty.
	    for (int i = 0; i < caseTypeArray.length; i++) {
	        _caseTypeList.add(caseTypeArray[i]);
	    }
	}
	
	/**
	 * 
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXExceptions are thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
		 @return the unmarshaled com.norlelor.wms.core.model.casehandling.config.castor.CaseConfigurationType
	 */
	public static com.norlelor.wms.core.model.casehandling.config.castor.CaseConfigurationType unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    // Unmarshals with the type class itself, unlike the CaseConfiguration element variant.
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseConfigurationType) Unmarshaller.unmarshal(com.norlelor.wms.core.model.casehandling.config.castor.CaseConfigurationType.class, reader);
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
