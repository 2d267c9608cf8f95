/*
 * Describes to Castor XML the abstract PeriodType complex type: an ordered From and To pair in the
 * StatisticsWorkOrderReport namespace, both required and both holding Castor Date values. It is
 * not an element on its own. PeriodDescriptor and PeriodReqDescriptor build on it through
 * setExtendsWithoutFlatten and supply the Period and PeriodReq element names. Each field's
 * anonymous handler casts the target to PeriodType. Marshalling reads getFrom and getTo, while
 * unmarshalling creates a Date with newInstance and stores it with setFrom or setTo.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.types.Date;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.DateTimeValidator;

/**
 * Class PeriodTypeDescriptor.
 */
@SuppressWarnings("all")
public class PeriodTypeDescriptor extends XMLClassDescriptorImpl {
	/** Field nsPrefix. */
	private String nsPrefix;
	/** Field nsURI. */
	private String nsURI = "http://schemas.utilityco.example/amm/StatisticsWorkOrderReport";
	/** Field xmlName. */
	private String xmlName = "PeriodType";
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
		// Null because PeriodType extends no other described type.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return FieldDescriptor
	 */
	public FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return Class
	 */
	public Class getJavaClass() {
		// Names an abstract class, which Java cannot instantiate, so concrete objects come through
		// the subclass descriptors.
		return PeriodType.class;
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
		// The descriptor serves as its own type validator, so the field validators set up below
		// are what validation checks.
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
	 * Constructor PeriodTypeDescriptor.
	 */
	public PeriodTypeDescriptor() {
		super();
		// False marks this as a type definition rather than an element, which is why the subclass
		// descriptors set their own names and set the flag to true.
		this.elementDefinition = false;
		// From must precede To in the XML, and a document with the two swapped breaks the
		// sequence.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _from
		desc = new XMLFieldDescriptorImpl(Date.class, "_from", "From", NodeType.Element);
		handler = new XMLFieldHandler() {

			public Object getValue(Object object) throws IllegalStateException {
				PeriodType target = (PeriodType) object;
				return target.getFrom();
			}

			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					PeriodType target = (PeriodType) object;
					// A value that is not a Castor Date fails this cast and surfaces as
					// IllegalStateException carrying the ClassCastException's text.
					target.setFrom((Date) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Supplies the empty Castor Date that Castor fills from the element text before
				// handing it to setValue.
				return new Date();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utilityco.example/amm/StatisticsWorkOrderReport");
		// Required here plus minOccurs 1 below means a period lacking a From element fails
		// validation.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _from
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			DateTimeValidator typeValidator;
			// DateTimeValidator checks the stored value during validation, and no minimum or
			// maximum bound is configured on it.
			typeValidator = new DateTimeValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);

		// -- _to
		desc = new XMLFieldDescriptorImpl(Date.class, "_to", "To", NodeType.Element);
		handler = new XMLFieldHandler() {

			public Object getValue(Object object) throws IllegalStateException {
				PeriodType target = (PeriodType) object;
				return target.getTo();
			}

			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					PeriodType target = (PeriodType) object;
					// Set independently of From, since the descriptor places no ordering
					// constraint between the two dates.
					target.setTo((Date) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				return new Date();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utilityco.example/amm/StatisticsWorkOrderReport");
		// To is required just like From, so a period must carry both elements to validate.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _to
		fieldValidator = new FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			DateTimeValidator typeValidator;
			typeValidator = new DateTimeValidator();
			fieldValidator.setValidator(typeValidator);
		}
		// Attaching the validator is what makes validation enforce minOccurs 1 and the date check
		// for To.
		desc.setValidator(fieldValidator);
	}
}
