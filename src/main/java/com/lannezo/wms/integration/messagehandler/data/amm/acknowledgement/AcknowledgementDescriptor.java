/*
 * Describes to Castor how an Acknowledgement object maps to an XML element of that name in its
 * acknowledgement namespace. The constructor registers two child element descriptors, Header and
 * then Data. Each has a handler that reads or writes the matching property and creates a fresh
 * child object while unmarshalling. The compositor is a sequence and both children carry minOccurs
 * 1, so an Acknowledgement missing either child fails validation. The getters give Castor the
 * namespace, element name and target class, and the descriptor serves as its own type validator.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

@SuppressWarnings("rawtypes")
public class AcknowledgementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI = "http://schemas.fortum.com/amm/Acknowledgement";
	private java.lang.String xmlName = "Acknowledgement";
	private boolean elementDefinition;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public AcknowledgementDescriptor() {
		super();
		// True marks this descriptor as describing an element, whereas
		// AcknowledgementTypeDescriptor sets false for its named type.
		this.elementDefinition = true;

		// Marks the children as an ordered sequence, whose order is the order of the
		// addFieldDescriptor calls below, Header first.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _header
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header.class, "_header", "Header",
				org.exolab.castor.xml.NodeType.Element);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				Acknowledgement target = (Acknowledgement) object;
				return target.getHeader();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					Acknowledgement target = (Acknowledgement) object;
					// A value of any other type raises ClassCastException, which the catch rewraps
					// as an IllegalStateException carrying the exception's toString text.
					target.setHeader((com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// Gives the unmarshaller an empty Header to fill from its child elements before
				// setValue attaches it.
				return new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		// Required together with the minOccurs 1 validator below, so validation rejects an
		// Acknowledgement whose Header is null.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);

		// -- _data
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data.class, "_data", "Data",
				org.exolab.castor.xml.NodeType.Element);
		// Mirrors the Header handler, but newInstance supplies a Data object, and Castor describes
		// that object with DataDescriptor.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				Acknowledgement target = (Acknowledgement) object;
				return target.getData();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					Acknowledgement target = (Acknowledgement) object;
					target.setData((com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement.class;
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
		// Returns itself because the class descriptor also implements TypeValidator and checks the
		// required Header and Data through their field validators.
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
