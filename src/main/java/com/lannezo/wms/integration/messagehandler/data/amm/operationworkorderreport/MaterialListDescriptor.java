package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class MaterialListDescriptor.
 */
@SuppressWarnings("all")
public class MaterialListDescriptor extends XMLClassDescriptorImpl {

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

	public MaterialListDescriptor() {
		// Castor reads the XML name, the namespace and the element flag through the getters below,
		// so these fields fix how a MaterialList element is matched and written.
		super();
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrderReport";
		xmlName = "MaterialList";
		elementDefinition = true;

		// -- set grouping compositor
		setCompositorAsSequence();
		// These three locals get reused for each field descriptor that is set up below; this class
		// has only one.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _materialList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Material.class, "_materialList", "Material",
				org.exolab.castor.xml.NodeType.Element);
		// The handler links the Material elements to MaterialList. getValue hands back the whole
		// collection, and setValue appends one item for each element that is read.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				MaterialList target = (MaterialList) object;
				return target.getMaterial();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					// Each unmarshalled Material is appended rather than replacing anything, so
					// the document order of the elements is kept. A failure here, such as a wrong
					// type, comes back out as IllegalStateException carrying only the message
					// text.
					MaterialList target = (MaterialList) object;
					target.addMaterial((Material) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// Castor calls this to build an empty Material before it fills in the element
				// content.
				return new Material();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrderReport");
		// Multivalued lets Castor go through the returned collection and write one Material
		// element for each entry.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _materialList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With minOccurs 0 a MaterialList that has no Material entries still passes validation.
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
		// A null access mode leaves the choice to Castor's default behaviour.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extended ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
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
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList.class;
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
		// The descriptor acts as its own TypeValidator, so the field validators added in the
		// constructor are the ones applied.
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
