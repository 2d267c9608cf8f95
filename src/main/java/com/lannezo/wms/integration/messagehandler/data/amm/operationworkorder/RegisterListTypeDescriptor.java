/*
 * Tells the Castor XML framework how a RegisterListType maps to a complex type that holds a
 * sequence of RegisterList elements in the OperationWorkOrder namespace. The constructor registers
 * one required, multivalued field. Its handler reads the items as an array and adds them back one
 * at a time, and a validator demands at least one item. The getters report the fixed names to
 * Castor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class RegisterListTypeDescriptor.
 */
public class RegisterListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	/**
	 * nsPrefix and identity are never set, so their getters return null.
	 */
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public RegisterListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "RegisterListType";
		elementDefinition = false;

		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				RegisterListItem.class, "_registerListItemList",
				"RegisterList", org.exolab.castor.xml.NodeType.Element);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object)
					throws IllegalStateException {
				RegisterListType target = (RegisterListType) object;
				// Returns a new array copy of the items, so Castor marshals a snapshot of the
				// list.
				return target.getRegisterListItem();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					RegisterListType target = (RegisterListType) object;
					// Called once per RegisterList element, in document order. A wrongly typed
					// value becomes an IllegalStateException that carries only the cause's text.
					target.addRegisterListItem((RegisterListItem) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Supplies the empty item that Castor fills before handing it to setValue.
				return new RegisterListItem();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
		desc.setRequired(true);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _registerListItemList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With this minimum, an empty list fails validate, and isValid then returns false.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	public Class getJavaClass() {
		return RegisterListType.class;
	}

	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	public String getNameSpaceURI() {
		return nsURI;
	}

	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return xmlName;
	}

	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
