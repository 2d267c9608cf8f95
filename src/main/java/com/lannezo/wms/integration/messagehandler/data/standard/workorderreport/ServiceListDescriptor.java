/*
 * Describes the global ServiceList element. super() gives this object the repeated Service field
 * from ServiceListTypeDescriptor, another ServiceListTypeDescriptor is recorded as parent without
 * flattening, and the element name ServiceList is mapped to the ServiceList class.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceListDescriptor.
 */
public class ServiceListDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListTypeDescriptor {


	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ServiceListDescriptor() {
		super();
		// The parent is a fresh instance, separate from the field descriptors this object received
		// from super().
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListTypeDescriptor());
		this.nsURI = "http://schemas.example/std/WorkOrderReport";
		this.xmlName = "ServiceList";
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
		// Falls back to the parent's identity, because this class never sets its own.
		if (identity == null) {
			return super.getIdentity();
		}
		return identity;
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceList.class;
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
		// Validation uses the Service field validator inherited from ServiceListTypeDescriptor,
		// including its minimum of zero occurrences.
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
