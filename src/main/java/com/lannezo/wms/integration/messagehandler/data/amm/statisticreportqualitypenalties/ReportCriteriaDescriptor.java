package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Descriptor for the global ReportCriteria element; it reuses every field of CriteraTypeDescriptor
 * under a new element name.
 */
public class ReportCriteriaDescriptor extends CriteraTypeDescriptor
{
	// Field declarations
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;
	private XMLFieldDescriptor identity;

	/**
	 * Constructor
	 */
	public ReportCriteriaDescriptor()
	{
		super();
		// Links the type descriptor as parent without copying its fields, so inherited fields are
		// resolved through getExtends.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.CriteraTypeDescriptor() );
		this.nsURI = "http://schemas.fortum.com/amm/StatisticReportQualityPenalties";
		this.xmlName = "ReportCriteria";
		// True because ReportCriteria is a global element, unlike its base type.
		this.elementDefinition = true;

	}


	/**
	 * Method getAccessMode.
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode()
	{
		return null;
	}

	/**
	 * Method getExtends.
	 * @return the extends for this class.
	 */
	@Override
	public ClassDescriptor getExtends()
	{
		// Returns the descriptor set in the constructor so inherited fields can be found.
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * @return the identity for this class.
	 */
	@Override
	public FieldDescriptor getIdentity()
	{
		// No identity of its own is ever assigned here, so this always falls back to the parent's
		// identity.
		if(identity==null) {
			return super.getIdentity();
		}
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * @return the Java class being described by this descriptor.
	 */
	@Override
	public Class getJavaClass()
	{
		// Unmarshalled ReportCriteria elements become ReportCriteria objects, not the base type.
		return ReportCriteria.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public String getNameSpacePrefix()
	{
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public String getNameSpaceURI()
	{
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	@Override
	public TypeValidator getValidator()
	{
		return this;
	}

	/**
	 * Method getXMLName.
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public String getXMLName()
	{
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * @return true if XML schema definition of this Class is that of a global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition()
	{
		return elementDefinition;
	}

}
