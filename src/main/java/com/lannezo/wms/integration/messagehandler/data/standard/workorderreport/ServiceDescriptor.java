/*
 * Describes the global Service element to Castor. super() builds ServiceTypeDescriptor's field
 * descriptors in this object, a separate ServiceTypeDescriptor is then recorded as the parent, and
 * this class overrides the element name, namespace and target class to Service.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceDescriptor.
 */
public class ServiceDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceTypeDescriptor {


	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ServiceDescriptor() {
		super();
		// Links the parent descriptor without flattening it, because this object already holds the
		// parent's fields from super().
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceTypeDescriptor());
		this.nsURI = "http://schemas.example/std/WorkOrderReport";
		this.xmlName = "Service";
		// true because Service is a top-level element, unlike the ServiceType schema type.
		this.elementDefinition = true;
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
		// This class never assigns identity, so the call falls through to the parent's identity.
		if (identity == null) {
			return super.getIdentity();
		}
		return identity;
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service.class;
	}

	@Override
	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	@Override
	public String getNameSpaceURI() {
		return nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	@Override
	public String getXMLName() {
		return xmlName;
	}

	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}


}
