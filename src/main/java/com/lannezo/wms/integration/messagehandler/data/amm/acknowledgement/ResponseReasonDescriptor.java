/*
 * Castor descriptor for the ResponseReason element, layered on ResponseReasonTypeDescriptor in the
 * same way as the Header and Data descriptors. The super() call registers the type's field
 * descriptors here, and the base is linked without flattening. The name, namespace and element
 * flag are then set to this element's own values. getJavaClass directs Castor to ResponseReason
 * when unmarshalling or validating.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

@SuppressWarnings("rawtypes")
public class ResponseReasonDescriptor extends ResponseReasonTypeDescriptor {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private boolean elementDefinition;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ResponseReasonDescriptor() {
		super();
		setExtendsWithoutFlatten(new ResponseReasonTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/Acknowledgement";
		xmlName = "ResponseReason";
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
		// Falls back to the base type's identity when this descriptor has none of its own.
		return identity != null ? identity : super.getIdentity();
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReason.class;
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
		// Returns itself, so Castor checks a ResponseReason with the field validators inherited
		// from the type descriptor's constructor.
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
