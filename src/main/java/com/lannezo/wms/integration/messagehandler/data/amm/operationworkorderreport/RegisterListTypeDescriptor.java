/*
 * Tells Castor how to map RegisterListType to and from XML: a sequence of required, repeating
 * RegisterList elements, each bound to one RegisterListItem. The constructor builds one field
 * descriptor and a handler for it. The handler serves marshalling through the array getter and
 * unmarshalling through newInstance followed by setValue. The constructor also attaches a
 * validator that requires at least one occurrence. The other overrides return fixed metadata;
 * elementDefinition false marks this as a type description rather than a top-level element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class RegisterListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	/**
	 * Never assigned, so getIdentity returns null; nsPrefix likewise stays null, leaving the
	 * prefix choice to Castor.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	private boolean elementDefinition;

	public RegisterListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "RegisterListType";
		elementDefinition = false;
		// Child elements must appear in the order their field descriptors are added.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		
		// -- _registerListItemList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(RegisterListItem.class,
				"_registerListItemList", "RegisterList", org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			
			@Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
				final RegisterListType target = (RegisterListType) object;
				// Returns a fresh array copy of the list, which Castor writes out as one
				// RegisterList element per entry.
				return target.getRegisterListItem();
			}
			
			@Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final RegisterListType target = (RegisterListType) object;
					target.addRegisterListItem((RegisterListItem) value);
				} catch (final Exception ex) {
					// Any failure, such as a value that is not a RegisterListItem, surfaces as
					// IllegalStateException carrying only the original's toString text.
					throw new IllegalStateException(ex.toString());
				}
			}
			
			@Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
				// Empty item that the unmarshaller fills from the element's content before handing
				// it to setValue.
				return new RegisterListItem();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
		desc.setRequired(true);
		// Multivalued makes Castor call setValue once per matching element instead of setting a
		// single value.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		
		// -- validation code for: _registerListItemList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With zero items validation fails, so isValid on the bound object returns false; one item
		// is enough to pass.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	@Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}
	
	@Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Base type: there is no parent descriptor to consult.
		return null;
	}
	
	@Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}
	
	@Override
    public java.lang.Class getJavaClass() {
		return RegisterListType.class;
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
