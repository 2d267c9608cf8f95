/*
 * Describes to Castor how the abstract QualityType maps onto its schema type. The type has four
 * child elements in sequence: Quailty, Count, PercentageTotalDelivery and TotalPenaltyPoints. For
 * each field the constructor builds a field descriptor, an anonymous handler that moves values
 * between the object and Castor, and a FieldValidator, then registers them in that order. That
 * order is the order the elements are written and expected. Primitive fields are boxed on the way
 * out and come back as null when their _has_ flag is false, so the element is left out. On the way
 * in, a null leaves the field unset or clears its flag.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType;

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
import org.exolab.castor.xml.validators.DoubleValidator;
import org.exolab.castor.xml.validators.IntegerValidator;

public class QualityTypeDescriptor extends XMLClassDescriptorImpl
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
	public QualityTypeDescriptor()
	{
		super();
		this.nsURI = "http://schemas.fortum.com/amm/StatisticReportQualityPenalties";
		this.xmlName = "QualityType";
		// False marks QualityType as a named type rather than a global element.
		this.elementDefinition = false;
		// Sequence: the four elements below must appear in the order they are added.
		setCompositorAsSequence();

		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- initialize element descriptors
		// -- _quailty
		desc = new XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType.class, "_quailty", "Quailty", NodeType.Element);
		// This handler works with QuailtyType objects; the wrapper built next converts between
		// those objects and the element text before delegating here.
		handler = (new XMLFieldHandler()
		{
			@Override
			public Object getValue(Object object) throws IllegalStateException
			{
				QualityType target = (QualityType) object;
				return target.getQuailty();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
			{
				try
				{
					QualityType target = (QualityType) object;
					target.setQuailty((QuailtyType) value);
				}
				catch (Exception ex)
				{
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent)
			{
				// Returns null: no empty QuailtyType is created for Castor to fill, because the
				// wrapper builds the value from the text.
				return null;
			}
		});
		// EnumFieldHandler turns the element text into a QuailtyType when reading and the value
		// back into text when writing, and delegates the get and set calls to the handler above.
		handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType.class, handler);

		// Immutable: Castor replaces the whole value through setValue instead of changing an
		// existing instance in place.
		desc.setImmutable(true);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
		// Required together with minOccurs 1 below, so validation fails when Quailty is missing.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// Validation code for: _quailty
		fieldValidator = new FieldValidator();
		{ // -- local scope
			fieldValidator.setMinOccurs(1);
		}
		desc.setValidator(fieldValidator);

		// -- _count
		desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_count", "Count", NodeType.Element);
		handler = (new XMLFieldHandler()
		{
			@Override
			public Object getValue(Object object) throws IllegalStateException
			{
				QualityType target = (QualityType) object;
				// Returning null while the flag is down makes the marshaller skip Count instead of
				// writing the default 0.
				if (!target.hasCount())
				{
					return null;
				}
				return Integer.valueOf(target.getCount());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
			{
				try
				{
					QualityType target = (QualityType) object;
					// A null value returns early and leaves both the count and its flag unchanged,
					// unlike the double fields below, which clear their flag.
					if (value == null)
					{
						return;
					}
					// setCount stores the unboxed value and raises _has_count; a value that is not
					// an Integer ends up as IllegalStateException through the catch.
					target.setCount(((Integer) value).intValue());
				}
				catch (Exception ex)
				{
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent)
			{
				return null;
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
		// Count is required, so an object whose hasCount is false fails validation even though its
		// int field holds 0.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// Validation code for: _count
		fieldValidator = new FieldValidator();
		{ // -- local scope
			fieldValidator.setMinOccurs(1);
			// No limits are configured on this IntegerValidator, so any int value is accepted.
			IntegerValidator typeValidator = new IntegerValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);

		// -- _percentageTotalDelivery
		desc = new XMLFieldDescriptorImpl(Double.TYPE, "_percentageTotalDelivery", "PercentageTotalDelivery", NodeType.Element);
		handler = (new XMLFieldHandler()
		{
			@Override
			public Object getValue(Object object) throws IllegalStateException
			{
				QualityType target = (QualityType) object;
				if (!target.hasPercentageTotalDelivery())
				{
					return null;
				}
				return Double.valueOf(target.getPercentageTotalDelivery());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
			{
				try
				{
					QualityType target = (QualityType) object;
					// if null, use delete method for optional primitives
					if (value == null)
					{
						// Clearing the flag means a later marshal leaves PercentageTotalDelivery
						// out entirely.
						target.deletePercentageTotalDelivery();
						return;
					}
					target.setPercentageTotalDelivery(((Double) value).doubleValue());
				}
				catch (Exception ex)
				{
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent)
			{
				return null;
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
		// Neither required nor given a minimum count, so PercentageTotalDelivery is optional,
		// unlike Count.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// Validation code for: _percentageTotalDelivery
		fieldValidator = new FieldValidator();
		{ // -- local scope
			// DoubleValidator with no limits configured accepts any double.
			DoubleValidator typeValidator = new DoubleValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);

		// -- _totalPenaltyPoints
		desc = new XMLFieldDescriptorImpl(Double.TYPE, "_totalPenaltyPoints", "TotalPenaltyPoints", NodeType.Element);
		handler = (new XMLFieldHandler()
		{
			@Override
			public Object getValue(Object object) throws IllegalStateException
			{
				QualityType target = (QualityType) object;
				if (!target.hasTotalPenaltyPoints())
				{
					return null;
				}
				return Double.valueOf(target.getTotalPenaltyPoints());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException
			{
				try
				{
					QualityType target = (QualityType) object;
					// if null, use delete method for optional primitives
					if (value == null)
					{
						// Same rule as the percentage: a null clears _has_totalPenaltyPoints and
						// keeps the old number hidden.
						target.deleteTotalPenaltyPoints();
						return;
					}
					target.setTotalPenaltyPoints(((Double) value).doubleValue());
				}
				catch (Exception ex)
				{
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent)
			{
				return null;
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
		// Optional like PercentageTotalDelivery: no required flag and no minimum count.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// Validation code for: _totalPenaltyPoints
		fieldValidator = new FieldValidator();
		{ // -- local scope
			DoubleValidator typeValidator = new DoubleValidator();
			fieldValidator.setValidator(typeValidator);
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
		// Returning null declares no access mode.
		return null;
	}

	/**
	 * Method getExtends.
	 * @return the extends for this class.
	 */
	@Override
	public ClassDescriptor getExtends()
	{
		// No parent descriptor: QualityType is described here without any base type.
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
		// The described class is abstract, so this descriptor alone cannot create instances of
		// that exact class.
		return QualityType.class;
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
		// Returns itself so the field validators registered in the constructor are what check a
		// QualityType.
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
