package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DocumentListItemDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DocumentListItemDescriptor extends DocumentTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -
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
	// - Constructors -
	// ----------------/

	public DocumentListItemDescriptor() {
		// The superclass constructor fills in the document fields before the element settings
		// below are applied.
		super();
		// Links the document type descriptor without copying its fields into this one.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentTypeDescriptor());
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
		// This item element is named DocumentList, the same XML name used for the item field in
		// DocumentListTypeDescriptor. Both must change together, or list items will no longer
		// bind.
		xmlName = "DocumentList";
		// true marks this as an element definition rather than a plain type.
		elementDefinition = true;
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// null leaves the access mode to the Castor default.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends from this class
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 *         identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never set in this class, so this always defers to the parent.
		if (identity == null) {
			return super.getIdentity();
		}
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class being described
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// nsPrefix is never assigned, so this always returns null.
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor serves as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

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
	}

}
