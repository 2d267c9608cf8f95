/*
 * Castor XML class descriptor that binds the CommunicationInformationList class to an element of
 * that name in the report's namespace. The constructor runs the
 * CommunicationInformationTypeDescriptor constructor. It then registers a fresh instance of that
 * descriptor as its base and sets the name, namespace and element flag. The overriding getters
 * hand these fixed values back to Castor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("rawtypes")
public class CommunicationInformationListDescriptor extends
		CommunicationInformationTypeDescriptor {

	@SuppressWarnings("unused")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public CommunicationInformationListDescriptor() {

		super();

		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CommunicationInformationTypeDescriptor());

		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";

		xmlName = "CommunicationInformationList";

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
		// identity is never assigned here, so the parent's identity descriptor is always returned.
		return identity == null ? super.getIdentity() : identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CommunicationInformationList.class;
	}

	@Override
	public java.lang.String getNameSpacePrefix() {
		// nsPrefix is never assigned, so this returns null and no prefix is supplied.
		return nsPrefix;
	}

	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	@SuppressWarnings("unchecked")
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
