/*
 * Maps the concrete DocumentList class to a top-level DocumentList element for Castor XML. Its
 * repeated child-item mapping comes from the DocumentListTypeDescriptor constructor. This subclass
 * changes only the element name, the namespace and the element flag, so the list is written and
 * read under its own root element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class DocumentListDescriptor extends DocumentListTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public DocumentListDescriptor() {
		super();
		// Stores a second DocumentListTypeDescriptor as the parent without flattening it, so its
		// field descriptors are not added a second time.
		this.setExtendsWithoutFlatten(new DocumentListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "DocumentList";
		elementDefinition = true;
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Delegates to DocumentListTypeDescriptor.getExtends, which returns null.
		return super.getExtends();
	}

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * 
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned here, so this returns whatever DocumentListTypeDescriptor
		// returns, which is null.
		return identity == null ? super.getIdentity() : identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return DocumentList.class;
	}

	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * 
	 * 
	 * @return where or not this class is an element definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
