package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CustomerDataDescriptor.
 */
@SuppressWarnings("unused")
public class CustomerDataDescriptor extends CustomerDataTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public CustomerDataDescriptor() {
		// Field mappings for every customer field come from CustomerDataTypeDescriptor.
		super();
		// Links the customer type descriptor as an unflattened parent.
		setExtendsWithoutFlatten(new CustomerDataTypeDescriptor());
		// The element binds only in this namespace.
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "CustomerData";
		// Marks CustomerData as a named element.
		elementDefinition = true;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override()
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends classDescriptor
	 */
	@Override()
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if there is none
	 */
	@Override()
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// Always the parent's identity, since the local one is never assigned.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override()
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CustomerData.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override()
	public java.lang.String getNameSpacePrefix() {
		// Null, so the marshaller picks the prefix.
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override()
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override()
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// Validation of CustomerData goes through the inherited customer field rules.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override()
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 *         element or element with anonymous type definition.
	 */
	@Override()
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
