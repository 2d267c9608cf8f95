package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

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
 * Class ResultCodeListTypeDescriptor.
 * 
 */
public class ResultCodeListTypeDescriptor extends XMLClassDescriptorImpl {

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
	 * Constructor. Instantiates a new resultCodeListType descriptor.
	 */
	public ResultCodeListTypeDescriptor() {
		super();
		// The namespace is kept with the descriptor and must match the field namespace set below.
		nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
		xmlName = "ResultCodeListType";
		// False marks this as a named schema type, not a root element; the element form is
		// described by the subclass.
		elementDefinition = false;

		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// A sequence means child elements are read and written in the order their fields are
		// added.
		setCompositorAsSequence();
		// -- _resultCodeListItemList
		desc = new XMLFieldDescriptorImpl(
				ResultCodeListItem.class, "_resultCodeListItemList",
				"ResultCodeList",
				NodeType.Element);
		// Repeated ResultCodeList elements map onto the private list through this handler, not by
		// reflection.
		handler = new XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				ResultCodeListType target = (ResultCodeListType) object;
				// Marshalling reads a fresh array copy, so one element is written per list entry.
				return target.getResultCodeListItem();
			}

			// Unmarshalling calls this once per element, so items are appended in document order
			// and nothing is replaced.
			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					ResultCodeListType target = (ResultCodeListType) object;
					target.addResultCodeListItem((ResultCodeListItem) value);
				} catch (Exception ex) {
					// Any failure, including a wrong value type, is rethrown as
					// IllegalStateException carrying only the message text.
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Each new child object is created with the no-argument constructor before its
				// content is read.
				return new ResultCodeListItem();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
		// Setting multivalued is what lets setValue be called for each repeated element.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _resultCodeListItemList
		fieldValidator = new FieldValidator();
		// Zero is the minimum, so an empty list passes validation; no maximum is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor.
	 */
	@Override
	public ClassDescriptor getExtends() {
		// This type has no base type, so there is nothing to inherit.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if none is set.
	 */
	@Override
	public FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Class corresponding to this descriptor.
	 */
	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.ResultCodeListType.class;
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
