package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class ResultCodeListItemDescriptor.
 */
public class ResultCodeListItemDescriptor extends ResultCodeTypeDescriptor {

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
	 * Constructor. Instantiates a new resultCodeListItem descriptor.
	 */
	public ResultCodeListItemDescriptor() {
		// The type descriptor's own fields are reached through the extends link set below, not
		// copied into this descriptor.
		super();

		// Without flattening, the parent type stays a separate descriptor, so its fields are
		// inherited through getExtends rather than duplicated here.
		setExtendsWithoutFlatten(new ResultCodeTypeDescriptor());
		// Element name and namespace must match the schema exactly, or unmarshalling will not
		// match this element to this class.
		nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
		xmlName = "ResultCodeList";
		// True marks this as an element declaration rather than a named type, unlike the parent
		// descriptor, which sets false.
		elementDefinition = true;
	}

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode() {
		// A null access mode leaves the choice to the framework default.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor.
	 */
	@Override
	public ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, or the inherited one if none is set.
	 */
	@Override
	public FieldDescriptor getIdentity() {
		// No identity field is ever assigned here, so this always falls back to the parent
		// descriptor's identity.
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Class corresponding to this descriptor.
	 */
	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.ResultCodeListItem.class;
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
		// The descriptor validates instances itself, using the field validators registered on it.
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
