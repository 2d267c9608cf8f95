package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class PeriodDescriptor.
 */
@SuppressWarnings("all")
public class PeriodDescriptor extends PeriodTypeDescriptor {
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
		return Period.class;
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
	 * Constructor PeriodDescriptor.
	 */
	public PeriodDescriptor() {
		super();
		// Period reuses the From and To fields of PeriodTypeDescriptor through this parent
		// descriptor.
		setExtendsWithoutFlatten(new PeriodTypeDescriptor());

		this.nsURI = "http://schemas.utilityco.example/amm/StatisticsWorkOrderReport";

		// Only the element name differs from PeriodReq; both share PeriodType's fields.
		this.xmlName = "Period";
		this.elementDefinition = true;

	}

}
