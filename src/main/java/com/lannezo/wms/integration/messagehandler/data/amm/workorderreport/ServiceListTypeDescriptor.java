package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class ServiceListTypeDescriptor.
 * 
 *  
 */
public class ServiceListTypeDescriptor extends XMLClassDescriptorImpl {

	/** Field nsPrefix. */
	private String nsPrefix;

	/** Field nsURI. */
	private String nsURI;

	/** Field xmlName. */
	private String xmlName;

	/** Field elementDefinition. */
	private boolean elementDefinition;

	/** Field identity. */
	private XMLFieldDescriptor identity;

	/**
	 * Constructor. Instantiates a new serviceList type descriptor.
	 */
	public ServiceListTypeDescriptor() {
		super();

		// The namespace must match the field namespace set below and the one used by
		// ServiceListDescriptor.
		nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
		xmlName = "ServiceListType";
		// False marks this as a named schema type; the ServiceList element is described by the
		// subclass.
		elementDefinition = false;

		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// A sequence means child elements are read and written in the order their fields are
		// added.
		setCompositorAsSequence();
		// -- _serviceList
		desc = new XMLFieldDescriptorImpl(Service.class, "_serviceList",
				"Service", NodeType.Element);
		// Repeated Service elements reach the private list only through this handler.
		handler = new XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				ServiceListType target = (ServiceListType) object;
				// Marshalling gets an array copy and writes one Service element per entry.
				return target.getService();
			}

			// Called once per Service element while unmarshalling, so document order becomes list
			// order.
			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					ServiceListType target = (ServiceListType) object;
					target.addService((Service) value);
				} catch (Exception ex) {
					// Any failure, including a wrong value type, becomes an IllegalStateException
					// carrying only the message text.
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				return new Service();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
		// Setting multivalued is what lets setValue be called for each repeated element.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _serviceList
		fieldValidator = new FieldValidator();
		// Zero is the minimum, so a list with no Service elements is valid; no maximum is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor.
	 */
	@Override
	public ClassDescriptor getExtends() {
		// This type has no base type, so there is nothing to inherit.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if none is set.
	 */
	@Override
	public FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Class corresponding to this descriptor.
	 */
	@Override
	public Class getJavaClass() {
		return ServiceListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the nameSpace prefix to use when marshaling as XML.
	 */
	@Override
	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the nameSpace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class handled by this
	 *         ClassDescriptor.
	 */
	@Override
	public TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public String getXMLName() {
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that of a global
	 *         element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
