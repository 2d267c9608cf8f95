package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

/**
 * Class DataDescriptor.
 * 
 */
public class DataDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.WorkOrderTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/


	/**
	 * Field nsPrefix.
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName.
	 */
	private java.lang.String xmlName;

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DataDescriptor() {
		super();
		// Inherits the WorkOrderType fields without flattening them, so they stay in the parent
		// descriptor and are found through getExtends.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.WorkOrderTypeDescriptor());
		// These private fields shadow the parent's, so the getters below must read these and not
		// the parent values.
		this.nsURI = "http://schemas.company.example/amm/CancelWorkorder";
		this.xmlName = "Data";
		this.elementDefinition = true;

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
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends (if any) for this class.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Returns the WorkOrderTypeDescriptor set in the constructor.
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// No identity is ever assigned here, so this always falls back to the parent's identity.
		return this.identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Class<?> that this ClassDescriptor describes.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// Never assigned, so this is null and no prefix is declared.
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}
}
