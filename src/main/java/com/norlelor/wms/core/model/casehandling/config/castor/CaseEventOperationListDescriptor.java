/*
 * Describes to Castor how the CaseEventOperationList element maps to Java. The list's fields come
 * from CaseEventOperationListTypeDescriptor. This class supplies only the element name, the
 * element flag and the class to create. Its getters hand those values to Castor during marshalling
 * and unmarshalling.
 */
package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CaseEventOperationListDescriptor.
 * 
 */
@SuppressWarnings("all")
public class CaseEventOperationListDescriptor extends com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListTypeDescriptor
{
	
	
	private java.lang.String nsPrefix;
	
	/**
	 * Neither namespace field is assigned here, so getNameSpacePrefix and getNameSpaceURI return
	 * null.
	 */
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	private boolean elementDefinition;
	
	
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	
	public CaseEventOperationListDescriptor()
	{
	    super();
	    // Sets the type descriptor as the parent without flattening, keeping the field mappings on
	    // the parent.
	    setExtendsWithoutFlatten(new com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationListTypeDescriptor());
	    xmlName = "CaseEventOperationList";
	    elementDefinition = true;
	}
	
	
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode()
	{
	    return null;
	}
	
	
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends()
	{
	    return super.getExtends();
	}
	
	
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity()
	{
	    // identity stays null in this class, so the parent's identity is used.
	    if (identity == null) {
	        return super.getIdentity();
	    }
	    return identity;
	}
	
	
	@Override
	public java.lang.Class getJavaClass()
	{
	    return com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList.class;
	}
	
	
	@Override
	public java.lang.String getNameSpacePrefix()
	{
	    return nsPrefix;
	}
	
	
	@Override
	public java.lang.String getNameSpaceURI()
	{
	    return nsURI;
	}
	
	
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator()
	{
	    // The descriptor serves as its own TypeValidator, which the language allows only because
	    // it inherits that type.
	    return this;
	}
	
	
	@Override
	public java.lang.String getXMLName()
	{
	    return xmlName;
	}
	
	
	@Override
	public boolean isElementDefinition()
	{
	    return elementDefinition;
	}
	
}
