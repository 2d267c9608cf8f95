package com.norlelor.wms.core.model.casehandling.config.castor;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CaseMethods.
 * 
 */
public class CaseMethods extends CaseMethodsType
implements java.io.Serializable
{
	
	
	/**
	 * Reports validation failure as false and swallows the ValidationException, so callers lose
	 * the reason.
	 */
	@Override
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
	
	
	@Override
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    // Castor resolves the descriptor from the runtime class, so this writes a CaseMethods root
	    // element.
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
	@Override
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    Marshaller.marshal(this, handler);
	}
	
	/**
	 
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXExceptions are thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
		 @return the unmarshaled com.norlelor.wms.core.model.casehandling.config.castor.CaseMethods
	 */
	public static com.norlelor.wms.core.model.casehandling.config.castor.CaseMethodsType unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
	    // Unmarshals as CaseMethods but returns the supertype; callers needing the subclass must
	    // cast.
	    return (com.norlelor.wms.core.model.casehandling.config.castor.CaseMethodsType) Unmarshaller.unmarshal(com.norlelor.wms.core.model.casehandling.config.castor.CaseMethods.class, reader);
	}
	
	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
	 */
	@Override
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
	    // A new Validator per call keeps this method free of shared state between threads.
	    Validator validator = new Validator();
	    validator.validate(this);
	}
	
}
