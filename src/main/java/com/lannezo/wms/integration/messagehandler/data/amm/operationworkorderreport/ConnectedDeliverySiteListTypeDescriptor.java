/*
 * Castor descriptor for ConnectedDeliverySiteListType as a named type, not an element, whose
 * content is a sequence of ConnectedDeliverySiteList child elements. The constructor builds one
 * multivalued field descriptor with an anonymous handler that bridges Castor to the type's list
 * methods. It also attaches a validator that requires at least one child.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ConnectedDeliverySiteListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	@SuppressWarnings("unused")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public ConnectedDeliverySiteListTypeDescriptor() {

		super();

		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";

		xmlName = "ConnectedDeliverySiteListType";

		// False: this descriptor stands for a type, unlike the element descriptors in this
		// package.
		elementDefinition = false;

		setCompositorAsSequence();
		/* _connectedDeliverySiteListList */

		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;

		org.exolab.castor.mapping.FieldHandler handler = null;

		org.exolab.castor.xml.FieldValidator fieldValidator = null;

	
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(java.lang.Object object)
					throws IllegalStateException {

				ConnectedDeliverySiteListType target = (ConnectedDeliverySiteListType) object;

				// Returns the whole list as a freshly copied array rather than a single item, as
				// the field is multivalued.
				return target.getConnectedDeliverySiteList();

			}

			@Override
			public void setValue(java.lang.Object object, java.lang.Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {

					ConnectedDeliverySiteListType target = (ConnectedDeliverySiteListType) object;

					// Appends rather than replaces, so each repeated child element Castor reads is
					// added to the list in document order.
					target.addConnectedDeliverySiteList((ConnectedDeliverySiteList) value);
				} catch (java.lang.Exception ex) {
					// Any failure, including a ClassCastException for a value of the wrong type,
					// is rethrown as IllegalStateException carrying only the exception's string
					// form.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(
					java.lang.Object parent) {
				// Castor calls this to get an empty child before filling it from the element.
				return new ConnectedDeliverySiteList();
			}
		};
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				ConnectedDeliverySiteList.class,
				"_connectedDeliverySiteListList", "ConnectedDeliverySiteList",
				org.exolab.castor.xml.NodeType.Element);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
		desc.setRequired(true);
		desc.setMultivalued(true);

		addFieldDescriptor(desc);

	
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{
		
			// Together with setRequired, this makes a ConnectedDeliverySiteListType with an empty
			// list fail validation.
			fieldValidator.setMinOccurs(1);

		}
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Returns null because this type descriptor has no base type.
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this returns null.
		return identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteListType.class;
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
