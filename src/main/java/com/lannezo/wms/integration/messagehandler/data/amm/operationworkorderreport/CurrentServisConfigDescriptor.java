package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentServisConfigDescriptor.
 */
@SuppressWarnings("unused")
public class CurrentServisConfigDescriptor extends ServisTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public CurrentServisConfigDescriptor() {
		// Field mappings come from ServisTypeDescriptor; the name is kept as it appears in the
		// schema.
		super();
		// Adds the type descriptor as an unflattened parent.
		setExtendsWithoutFlatten(new ServisTypeDescriptor());
		// The element is matched only in this namespace.
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "CurrentServisConfig";
		// Marks CurrentServisConfig as a named element.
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
		// The local identity is always null here, so the parent's identity is returned.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override()
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override()
	public java.lang.String getNameSpacePrefix() {
		// The prefix is never set, so null is returned.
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
		// Validation of CurrentServisConfig goes through this descriptor's inherited rules.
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
