package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class HeaderDescriptor.
 */
@SuppressWarnings("all")
public class HeaderDescriptor extends HeaderTypeDescriptor {
	/** Field nsPrefix. */
	private String nsPrefix;
	/** Field nsURI. */
	private String nsURI;
	/** Field xmlName. */
	private String xmlName;
	/** Field identity. */
	private XMLFieldDescriptor identity;
	/** Field elementDefinition. */
	private boolean elementDefinition;

	/**
	 * Method getAccessMode.
	 * 
	 * @return AccessMode
	 */
	public AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return ClassDescriptor
	 */
	public ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return FieldDescriptor
	 */
	public FieldDescriptor getIdentity() {
		// Falls back to the parent descriptor's identity while this class sets none of its own.
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return Class
	 */
	public Class getJavaClass() {
		return Header.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return String
	 */
	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return String
	 */
	public String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return TypeValidator
	 */
	public TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return String
	 */
	public String getXMLName() {
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return boolean
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

	/**
	 * Constructor HeaderDescriptor.
	 */
	public HeaderDescriptor() {
		super();
		// The Header element gets its fields from HeaderTypeDescriptor as a parent descriptor
		// rather than copying them into this one.
		setExtendsWithoutFlatten(new HeaderTypeDescriptor());

		// The namespace and name are set after super() because the parent constructor fills in its
		// own type-level values first.
		this.nsURI = "http://schemas.utilityco.example/amm/StatisticsWorkOrderReport";

		this.xmlName = "Header";
		this.elementDefinition = true;

	}

}
