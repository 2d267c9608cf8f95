package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentTrafoListDescriptor.
 */
@SuppressWarnings("unused")
public class CurrentTrafoListDescriptor extends TrafoListTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public CurrentTrafoListDescriptor() {
		// Field mappings, including the list content, come from TrafoListTypeDescriptor.
		super();
		// Links the list type descriptor as an unflattened parent.
		setExtendsWithoutFlatten(new TrafoListTypeDescriptor());
		// Only elements in this namespace bind to CurrentTrafoList.
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "CurrentTrafoList";
		// true marks CurrentTrafoList as a named element.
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
		// The identity is never set locally, so the parent's identity is used.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override()
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentTrafoList.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override()
	public java.lang.String getNameSpacePrefix() {
		// Null prefix, left to the marshaller.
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
		// The descriptor validates CurrentTrafoList using the inherited list rules.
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
