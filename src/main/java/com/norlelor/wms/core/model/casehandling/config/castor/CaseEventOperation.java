package com.norlelor.wms.core.model.casehandling.config.castor;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CaseEventOperation.
 * 
 */
public class CaseEventOperation implements java.io.Serializable
{
	
	
	/**
	 * A primitive int cannot show absence, so _has_id records whether id was set.
	 */
	private int _id;
	
	
	/**
	 * False until setId is called; Castor uses it to decide whether to write id.
	 */
	private boolean _has_id;
	
	
	private java.lang.String _operationId;
	
	
	private java.lang.String _eventName;
	
	
	private java.lang.String _executionOrder;
	
	
	private java.lang.String _failOnError;
	
	
	private java.lang.String _errorCode;
	
	
	private java.lang.String _parameters;
	
	
	private java.lang.String _errorHandler;
	
	
	private java.lang.String _status;
	
	
	private java.lang.String _comment;
	
	
	public CaseEventOperation()
	{
	    super();
	}
	
	/**
	 * Method deleteId.
	 */
	public void deleteId()
	{
	    // Only clears the flag; _id keeps its old value, so getId may still return a stale number.
	    _has_id= false;
	}
	
	/**
	 * Returns the value of field 'comment'.
	 * 
	 * @return the value of field 'comment'.
	 */
	public java.lang.String getComment()
	{
	    return this._comment;
	}
	
	/**
	 * Returns the value of field 'errorCode'.
	 * 
	 * @return the value of field 'errorCode'.
	 */
	public java.lang.String getErrorCode()
	{
	    return this._errorCode;
	}
	
	/**
	 * Returns the value of field 'errorHandler'.
	 * 
	 * @return the value of field 'errorHandler'.
	 */
	public java.lang.String getErrorHandler()
	{
	    return this._errorHandler;
	}
	
	/**
	 * Returns the value of field 'eventName'.
	 * 
	 * @return the value of field 'eventName'.
	 */
	public java.lang.String getEventName()
	{
	    return this._eventName;
	}
	
	/**
	 * Returns the value of field 'executionOrder'.
	 * 
	 * @return the value of field 'executionOrder'.
	 */
	public java.lang.String getExecutionOrder()
	{
	    return this._executionOrder;
	}
	
	/**
	 * Returns the value of field 'failOnError'.
	 * 
	 * @return the value of field 'failOnError'.
	 */
	public java.lang.String getFailOnError()
	{
	    return this._failOnError;
	}
	
	/**
	 * Returns the value of field 'id'.
	 * 
	 * @return the value of field 'id'.
	 */
	public int getId()
	{
	    // Returns 0 when never set; check hasId to tell that apart from a real 0.
	    return this._id;
	}
	
	/**
	 * Returns the value of field 'operationId'.
	 * 
	 * @return the value of field 'operationId'.
	 */
	public java.lang.String getOperationId()
	{
	    return this._operationId;
	}
	
	/**
	 * Returns the value of field 'parameters'.
	 * 
	 * @return the value of field 'parameters'.
	 */
	public java.lang.String getParameters()
	{
	    return this._parameters;
	}
	
	/**
	 * Returns the value of field 'status'.
	 * 
	 * @return the value of field 'status'.
	 */
	public java.lang.String getStatus()
	{
	    return this._status;
	}
	
	/**
	 * Method hasId.
	 * 
	 * @return true if the id has been set
	 */
	public boolean hasId()
	{
	    return this._has_id;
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
	    // Fields left null are omitted from the output.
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
	 * Sets the value of field 'comment'.
	 * 
	 * @param comment the value of field 'comment'.
	 */
	public void setComment(java.lang.String comment)
	{
	    this._comment = comment;
	}
	
	/**
	 * Sets the value of field 'errorCode'.
	 * 
	 * @param errorCode the value of field 'errorCode'.
	 */
	public void setErrorCode(java.lang.String errorCode)
	{
	    this._errorCode = errorCode;
	}
	
	/**
	 * Sets the value of field 'errorHandler'.
	 * 
	 * @param errorHandler the value of field 'errorHandler'.
	 */
	public void setErrorHandler(java.lang.String errorHandler)
	{
	    this._errorHandler = errorHandler;
	}
	
	/**
	 * Sets the value of field 'eventName'.
	 * 
	 * @param eventName the value of field 'eventName'.
	 */
	public void setEventName(java.lang.String eventName)
	{
	    this._eventName = eventName;
	}
	
	/**
	 * Sets the value of field 'executionOrder'.
	 * 
	 * @param executionOrder the value of field 'executionOrder'.
	 */
	public void setExecutionOrder(java.lang.String executionOrder)
	{
	    this._executionOrder = executionOrder;
	}
	
	/**
	 * Sets the value of field 'failOnError'.
	 * 
	 * @param failOnError the value of field 'failOnError'.
	 */
	public void setFailOnError(java.lang.String failOnError)
	{
	    this._failOnError = failOnError;
	}
	
	/**
	 * Sets the value of field 'id'.
	 * 
	 * @param id the value of field 'id'.
	 */
	public void setId(int id)
	{
	    // Order does not matter, but both assignments must stay so hasId reflects the value.
	    this._id = id;
	    this._has_id = true;
	}
	
	/**
	 * Sets the value of field 'operationId'.
	 * 
	 * @param operationId the value of field 'operationId'.
	 */
	public void setOperationId(java.lang.String operationId)
	{
	    this._operationId = operationId;
	}
	
	/**
	 * Sets the value of field 'parameters'.
	 * 
	 * @param parameters the value of field 'parameters'.
	 */
	public void setParameters(java.lang.String parameters)
	{
	    this._parameters = parameters;
	}
	
	/**
	 * Sets the value of field 'status'.
	 * 
	 * @param status the value of field 'status'.
	 */
	public void setStatus(java.lang.String status)
	{
	    this._status = status;
	}
	
	/**
	 * 
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXExceptions are thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
		 @return the unmarshaled
	 * com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation
	 */
	public static com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    // Any id in the input passes through setId, so hasId is true afterwards.
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation) Unmarshaller.unmarshal(com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation.class, reader);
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
