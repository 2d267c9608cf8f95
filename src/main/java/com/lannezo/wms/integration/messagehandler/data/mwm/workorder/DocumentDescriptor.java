package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DocumentDescriptor.
 */
@SuppressWarnings("serial")
public class DocumentDescriptor extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentTypeDescriptor {

	// --------------------------------/
	// - Class/Member Variables -/
	// --------------------------------/

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

	/**
	 * Field nsPrefix.
	 */
	private String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private String nsURI;

	/**
	 * Field xmlName.
	 */
	private String xmlName;

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DocumentDescriptor() {
		super();
		// Reuses DocumentType's field descriptors under the Document element name without copying
		// them into this descriptor.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentTypeDescriptor());
		// This namespace must match the one the DocumentList field descriptor expects, or Document
		// children will not bind.
		nsURI = "http://schemas.fortum.com/mwm/WorkOrder";
		xmlName = "Document";
		// True lets Document stand as a global element in its own right.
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
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Null leaves the access mode to Castor's default.
		return null;
	} // -- org.exolab.castor.mapping.AccessMode getAccessMode()

	/**
	 * Method getExtends.
	 * 
	 * @return the extended "ClassDescriptor".
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	} // -- org.exolab.castor.mapping.ClassDescriptor getExtends()

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, or the inherited one if this
	 *         class has none of its own.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// Identity is never set, so the inherited identity is always returned.
		return identity == null ? super.getIdentity() : identity;
	} // -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Document.class;
	} // -- java.lang.Class getJavaClass()

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	} // -- java.lang.String getNameSpacePrefix()

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	} // -- java.lang.String getNameSpaceURI()

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates its own instances with the inherited field validators.
		return this;
	} // -- org.exolab.castor.xml.TypeValidator getValidator()

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	} // -- java.lang.String getXMLName()

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	} // -- boolean isElementDefinition()

}
