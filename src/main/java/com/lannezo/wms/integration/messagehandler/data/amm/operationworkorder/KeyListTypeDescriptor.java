package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class KeyListTypeDescriptor.
 */
@SuppressWarnings("all")
public class KeyListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	/** Field nsURI. */
	private java.lang.String nsURI;

	/** Field xmlName. */
	private java.lang.String xmlName;

	/** Field elementDefinition. */
	private boolean elementDefinition;

	/** Field nsPrefix. */
	private java.lang.String nsPrefix;

	/** Field identity. */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public KeyListTypeDescriptor() {
		super();
		// This descriptor describes the named type, not an element, so elementDefinition is false.
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "KeyListType";
		elementDefinition = false;
		// -- set compositor as sequence
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- _keyList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key.class, "_keyList", "Key", org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
				KeyListType target = (KeyListType) object;
				// Returns a copy array, which the marshaler writes as one Key element per entry.
				return target.getKey();
			}

			public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					KeyListType target = (KeyListType) object;
					// The unmarshaler calls this once per Key element, so keys are appended in
					// document order rather than replacing the list.
					target.addKey((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key) value);
				} catch (java.lang.Exception ex) {
					// Any failure, including a wrong value type, is rewrapped with only its
					// message text; the original stack trace is dropped.
					throw new IllegalStateException(ex.toString());
				}
			}

			public java.lang.Object newInstance(final java.lang.Object parent) {
				// Gives the unmarshaler an empty Key to fill before it is passed to setValue.
				return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key();
			}
		};
		desc.setHandler(handler);
		// Child Key elements must carry this namespace to be matched to the field.
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
		// Marks the field as repeating so each Key element is added instead of overwriting the
		// last.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		
		// -- validation code for: _keyList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A minimum of zero lets an empty KeyList validate; no maximum is set, so any count
		// passes.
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
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends value specified for this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Null because this is a root type with no parent descriptor.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// Never assigned, so this returns null: the type has no identity field.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.KeyListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}

}
