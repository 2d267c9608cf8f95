package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Describes the XML layout of KeyListType: a sequence of zero or more Key elements in the report
 * namespace.
 */
@SuppressWarnings({ "nls", "rawtypes", "unchecked" })
public class KeyListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl
{
	private boolean elementDefinition;

	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public KeyListTypeDescriptor()
	{
		super();
		this.nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
		this.xmlName = "KeyListType";
		// False marks this as a named type rather than an element. The subclass KeyListDescriptor
		// sets it to true for the KeyList element.
		this.elementDefinition = false;
		this.setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// : Initialize element descriptors

		// -- _keyList
		desc =
			new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key.class,
				"_keyList",
				"Key",
				org.exolab.castor.xml.NodeType.Element);
		// The getter returns the whole array and the setter appends one Key per call. During
		// unmarshalling each Key child is added in document order, for example three Key children
		// give getKeyCount() == 3.
		handler =
			(new org.exolab.castor.xml.XMLFieldHandler() {
				public Object getValue(Object object) throws IllegalStateException
				{
					KeyListType target = (KeyListType) object;
					return target.getKey();
				}
				public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
				{
					try
					{
						KeyListType target = (KeyListType) object;
						target.addKey((Key) value);
					}
					catch (Exception ex)
					{
						// Any failure, including a value that is not a Key, is rethrown as an
						// IllegalStateException carrying only the message text, so the original
						// stack trace is lost.
						throw new IllegalStateException(ex.toString());
					}
				}
				public Object newInstance(Object parent)
				{
					return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key();
				}
			});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
		// Without this flag, Castor would treat Key as a single value and would not call setValue
		// once per element.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _keyList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// No maximum is set, so the validator accepts any number of Key elements, including none.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	/** Method getAccessMode.
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode()
	{
		return null;
	}

	/** Method getExtends.
	 * @return the extends for this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends()
	{
		// KeyListType extends no other described type, and subclasses such as KeyListDescriptor
		// provide their own parent link.
		return null;
	}

	/** Method getIdentity.
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity()
	{
		return identity;
	}

	/** Method getJavaClass.
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass()
	{
		return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyListType.class;
	}

	/** Method getNameSpacePrefix.
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix()
	{
		return nsPrefix;
	}

	/** Method getNameSpaceURI.
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI()
	{
		return nsURI;
	}

	/** Method getValidator.
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator()
	{
		return this;
	}

	/** Method getXMLName.
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName()
	{
		return xmlName;
	}

	/** Method isElementDefinition.
	 * @return true if XML schema definition of this Class is that of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition()
	{
		return elementDefinition;
	}
}
