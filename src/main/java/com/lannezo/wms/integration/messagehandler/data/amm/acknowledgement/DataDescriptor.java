/*
 * Castor descriptor for the Data element, whose content is the AcknowledgementType sequence. The
 * super() call registers the TotalNumber, NumberAccepted, NumberOfErrors and ResponseReasonList
 * field descriptors on this instance. The fields set afterwards give it its own element name,
 * namespace, element flag and Java class.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

@SuppressWarnings("rawtypes")
public class DataDescriptor extends AcknowledgementTypeDescriptor {

	/**
	 * These shadow the parent's private fields of the same names, and the overridden getters below
	 * read these copies rather than the parent's.
	 */
	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private boolean elementDefinition;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public DataDescriptor() {
		super();
		// Links a separate AcknowledgementTypeDescriptor as the base type without copying its
		// fields into this descriptor, because super() has already added them.
		setExtendsWithoutFlatten(new AcknowledgementTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/Acknowledgement";
		xmlName = "Data";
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

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity != null ? identity : super.getIdentity();
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data.class;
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

	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
