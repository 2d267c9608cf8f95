/*
 * Castor descriptor for the Header element, built on HeaderTypeDescriptor. The super() call
 * registers whatever field descriptors that type's constructor adds. The constructor then links a
 * separate HeaderTypeDescriptor as the base and sets its own name, namespace and element flag.
 * getJavaClass points Castor at Header when it creates or validates objects for this element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

@SuppressWarnings("rawtypes")
public class HeaderDescriptor extends HeaderTypeDescriptor {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private boolean elementDefinition;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public HeaderDescriptor() {
		super();
		// The base is linked without flattening, so the parent's fields are not registered a
		// second time.
		setExtendsWithoutFlatten(new HeaderTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/Acknowledgement";
		xmlName = "Header";
		// Stored in this class's own field, which the overridden isElementDefinition reads;
		// HeaderTypeDescriptor's copy stays as its constructor left it.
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
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header.class;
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
