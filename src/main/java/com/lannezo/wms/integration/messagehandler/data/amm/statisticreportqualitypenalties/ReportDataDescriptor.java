package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor descriptor mapping the ReportData element to repeated DataRow children.
 */
public class ReportDataDescriptor extends XMLClassDescriptorImpl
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
	public ReportDataDescriptor()
	{
		super();
		this.nsURI = "http://schemas.fortum.com/amm/StatisticReportQualityPenalties";
		this.xmlName = "ReportData";
		this.elementDefinition = true;
		// Sequence compositor; the DataRow elements are the only children.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- initialize element descriptors
		// -- _dataRowList
		desc = new XMLFieldDescriptorImpl(DataRow.class, "_dataRowList", "DataRow", NodeType.Element);
		handler = (new XMLFieldHandler()
		{
			@Override
			public Object getValue(Object object) throws IllegalStateException
			{
				ReportData target = (ReportData) object;
				// Returns a copy of the rows as an array; Castor writes one DataRow element per
				// entry.
				return target.getDataRow();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
			{
				try
				{
					ReportData target = (ReportData) object;
					// Each DataRow element read is appended, so row order follows the document.
					target.addDataRow((DataRow) value);
				}
				catch (Exception ex)
				{
					// Errors are rethrown as IllegalStateException keeping only the message text,
					// so the original stack trace is lost.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent)
			{
				// Supplies an empty DataRow for Castor to fill while reading a DataRow element.
				return new DataRow();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
		// Marks the field as a list; without it only a single DataRow would be kept.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// Validation code for: _dataRowList
		fieldValidator = new FieldValidator();
		{ // -- local scope
			// Zero rows are valid, so a ReportData with no DataRow children passes validation.
			fieldValidator.setMinOccurs(0);
		}
		desc.setValidator(fieldValidator);
	}

	/**
	 * Method getAccessMode.
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode()
	{
		// Null means no access mode is declared.
		return null;
	}

	/**
	 * Method getExtends.
	 * @return the extends for this class.
	 */
	@Override
	public ClassDescriptor getExtends()
	{
		// No parent descriptor; the DataRow list is the only field.
		return null;
	}

	/**
	 * Method getIdentity.
	 * @return the identity for this class.
	 */
	@Override
	public FieldDescriptor getIdentity()
	{
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * @return the Java class being described by this descriptor.
	 */
	@Override
	public Class getJavaClass()
	{
		return ReportData.class;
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
		// The descriptor acts as its own type validator.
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
