/*
 * Maps a single DocumentListItem to an XML element for Castor, and inherits the document fields
 * from DocumentTypeDescriptor. The element name is DocumentList, which is also the name
 * DocumentListTypeDescriptor gives each repeated item inside a list, so each item is read and
 * written under that tag.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class DocumentListItemDescriptor extends DocumentTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public DocumentListItemDescriptor() {
		super();
		// Sets a fresh DocumentTypeDescriptor as the parent without copying its fields, because
		// super() has already added them.
		this.setExtendsWithoutFlatten(new DocumentTypeDescriptor());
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
		// identity is never assigned, so this always falls back to the superclass identity.
		return identity == null ? super.getIdentity() : identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return DocumentListItem.class;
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
		// Validation of an item runs through the field validators held by this descriptor.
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
