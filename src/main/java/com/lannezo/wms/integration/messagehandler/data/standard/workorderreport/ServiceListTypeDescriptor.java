/*
 * Maps ServiceListType to XML as a sequence holding one repeated field of Service elements. When
 * reading XML, newInstance supplies an empty Service for each element and setValue appends the
 * result with addService. When writing XML, getValue hands over the collected services from
 * getService. The field validator allows the list to contain no Service at all.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceListTypeDescriptor.
 */
public class ServiceListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ServiceListTypeDescriptor() {
		super();
		this.nsURI = "http://schemas.example/std/WorkOrderReport";
		this.xmlName = "ServiceListType";
		this.elementDefinition = false;
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- _serviceList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service.class,
				"_serviceList", "Service", org.exolab.castor.xml.NodeType.Element);
		// The element name is Service, not ServiceList, so each entry appears as its own Service
		// child element.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ServiceListType target = (ServiceListType) object;
				return target.getService();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ServiceListType target = (ServiceListType) object;
					// Appends rather than replaces, so each parsed Service adds one entry to the
					// list.
					target.addService((com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				// Returns a new, empty Service for each Service element encountered.
				return new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		// Multivalued: the field collects any number of Service elements instead of holding a
		// single one.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _serviceList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// minOccurs 0, so a list with no Service elements still passes validation.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// No parent here; ServiceListDescriptor is the class that registers this type as its
		// parent.
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListType.class;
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
