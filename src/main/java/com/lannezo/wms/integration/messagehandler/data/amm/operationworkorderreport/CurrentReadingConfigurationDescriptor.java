package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentReadingConfigurationDescriptor.
 */
@SuppressWarnings("unused")
public class CurrentReadingConfigurationDescriptor extends
		ReadingConfigurationTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public CurrentReadingConfigurationDescriptor() {
		// Field mappings come from ReadingConfigurationTypeDescriptor.
		super();
		// The reading configuration type is attached as parent without merging its fields here.
		setExtendsWithoutFlatten(new ReadingConfigurationTypeDescriptor());
		// Only elements in this namespace bind to CurrentReadingConfiguration.
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "CurrentReadingConfiguration";
		// true marks CurrentReadingConfiguration as a named element.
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
		// The identity field is never assigned, so lookup always falls back to the parent.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override()
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentReadingConfiguration.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override()
	public java.lang.String getNameSpacePrefix() {
		// Null prefix, so the marshaller chooses it.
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
		// The descriptor is its own validator, using the inherited field rules.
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
