package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class MeterReadingListTypeDescriptor.
 */
@SuppressWarnings("all")
public class MeterReadingListTypeDescriptor extends XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field nsPrefix
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName
	 */
	private java.lang.String xmlName;

	/**
	 * Field elementDefinition
	 */
	private boolean elementDefinition;

	/**
	 * Field identity
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterReadingListTypeDescriptor() {
		super();
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrderReport";
		xmlName = "MeterReadingListType";
		// False marks this as a named schema type and not a global element. The element
		// descriptors that extend it set true.
		elementDefinition = false;

		// -- set grouping compositor
		setCompositorAsSequence();
		// These locals are reused for each field; here there is only the list field.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _meterReadingListList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(MeterReadingList.class, "_meterReadingListList",
				"MeterReadingList", org.exolab.castor.xml.NodeType.Element);
		// getValue returns a copied array of the entries, and setValue appends each
		// MeterReadingList as it is read, keeping document order.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				MeterReadingListType target = (MeterReadingListType) object;
				return target.getMeterReadingList();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					MeterReadingListType target = (MeterReadingListType) object;
					target.addMeterReadingList((MeterReadingList) value);
				} catch (Exception ex) {
					// Any failure while adding, such as a ClassCastException, is rethrown as
					// IllegalStateException with only the message text, so the original stack
					// trace is lost.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// This supplies the empty instance that Castor fills from each element.
				return new MeterReadingList();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrderReport");
		// Multivalued makes Castor write one element for each array entry.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _meterReadingListList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// minOccurs 0 makes an empty list valid.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extended ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// This is the root type descriptor, so it has no parent.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if there is no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReadingListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as
	 *         XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates its own fields using the FieldValidator set in the constructor.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that of a
	 *         global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
