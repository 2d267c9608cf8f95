package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class PeriodReqDescriptor.
 */
@SuppressWarnings("all")
public class PeriodReqDescriptor extends PeriodTypeDescriptor {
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
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return Class
	 */
	public Class getJavaClass() {
		return PeriodReq.class;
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
	 * Constructor PeriodReqDescriptor.
	 */
	public PeriodReqDescriptor() {
		super();
		// PeriodReq takes the same From and To fields as Period; only its element name differs.
		setExtendsWithoutFlatten(new PeriodTypeDescriptor());

		this.nsURI = "http://schemas.utilityco.example/amm/StatisticsWorkOrderReport";

		// Set after super() so this element name is the one reported by getXMLName, not the type's
		// "PeriodType".
		this.xmlName = "PeriodReq";
		this.elementDefinition = true;

	}

}
