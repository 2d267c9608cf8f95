/*
 * Describes to Castor how TimestampListType maps to XML: a sequence holding one repeating
 * TimestampInfo element in the schema namespace. The constructor builds the field descriptor and
 * its handler, which Castor uses to read the list when marshalling and to append items when
 * unmarshalling. TimestampListDescriptor extends this class, passes a fresh instance to
 * setExtendsWithoutFlatten and supplies the element name and element flag, while this class stands
 * for the named type only.
 */
package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TimestampListTypeDescriptor.
 */
@SuppressWarnings("all")
public class TimestampListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field nsPrefix
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI
	 */
	private java.lang.String nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";

	/**
	 * Field xmlName
	 */
	private java.lang.String xmlName = "TimestampListType";

	/**
	 * Field elementDefinition
	 */
	private boolean elementDefinition = false;

	/**
	 * Field identity
	 */
	private XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -
	// ----------------/

	@SuppressWarnings("OverlyLongMethod")
	public TimestampListTypeDescriptor() {
		super();

		// -- set grouping compositor
		setCompositorAsSequence();
		// These three locals are filled once for the single field set up below.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _timestampInfoList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo.class,
				"_timestampInfoList", "TimestampInfo",
				org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(final java.lang.Object object)
					throws java.lang.IllegalStateException {
				final TimestampListType target = (TimestampListType) object;
				// Returns a new array filled from the list, so Castor iterates a snapshot rather
				// than the live list.
				return target.getTimestampInfo();
			}

			@Override
			public void setValue(final java.lang.Object object,
					final java.lang.Object value)
					throws java.lang.IllegalStateException,
					java.lang.IllegalArgumentException {
				try {
					final TimestampListType target = (TimestampListType) object;
					// Each call appends one item, so a document with three TimestampInfo elements
					// leads to three calls and a list of size three in document order.
					target.addTimestampInfo((com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo) value);
				} catch (final java.lang.Exception ex) {
					// Any failure, such as a value that is not a TimestampInfo, surfaces as
					// IllegalStateException carrying only the message text.
					throw new java.lang.IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(final java.lang.Object parent) {
				// Castor calls this to get an empty TimestampInfo to fill before passing it to
				// setValue.
				return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
		desc.setRequired(true);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _timestampInfoList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Together with setRequired above, validation fails when the list is empty; no upper bound
		// is set, so any count of one or more passes.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode
	 * 
	 * 
	 * 
	 * @return AccessMode
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends
	 * 
	 * 
	 * 
	 * @return ClassDescriptor
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Null marks this as the root of the descriptor chain; the subclass gets its parent from
		// setExtendsWithoutFlatten instead.
		return null;
	}

	/**
	 * Method getIdentity
	 * 
	 * 
	 * 
	 * @return FieldDescriptor
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return this.identity;
	}

	/**
	 * Method getJavaClass
	 * 
	 * 
	 * 
	 * @return Class
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampListType.class;
	}

	/**
	 * Method getNameSpacePrefix
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator
	 * 
	 * 
	 * 
	 * @return TypeValidator
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor itself serves as the type validator, so validating a TimestampListType
		// uses the field validator registered in the constructor.
		return this;
	}

	/**
	 * Method getXMLName
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}

}
