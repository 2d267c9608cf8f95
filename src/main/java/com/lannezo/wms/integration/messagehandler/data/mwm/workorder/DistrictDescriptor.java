package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DistrictDescriptor.
 */
@SuppressWarnings("serial")
public class DistrictDescriptor extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictTypeDescriptor {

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

	public DistrictDescriptor() {
		super();
		// Chaining to the type descriptor without flattening lets the element reuse DistrictType's
		// field descriptors while keeping its own element name.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictTypeDescriptor());
		// Marshalled elements are put in this namespace; unmarshalling expects District elements
		// there.
		nsURI = "http://schemas.fortum.com/mwm/WorkOrder";
		xmlName = "District";
		// True marks District as a global element rather than a named type, so Castor may use it
		// as a document root.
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
		// No identity is ever assigned here, so this always falls back to the inherited identity.
		return identity == null ? super.getIdentity() : identity;
	} // -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.mwm.workorder.District.class;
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
		// The descriptor acts as its own type validator, so validation uses the field validators
		// inherited through the chain.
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
