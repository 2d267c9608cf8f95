/*
 * Tells Castor XML how to map the FixedCommentList class to a FixedCommentList element in the
 * StatisticsWorkOrderReport namespace. The constructor registers one field descriptor for repeated
 * FixedComment child elements, and its anonymous handler is how Castor reads and writes that list.
 * When marshalling, getValue hands over the current comments. When unmarshalling, Castor calls
 * newInstance for each child element and then setValue to append it. The getters report fixed
 * metadata that the framework queries while reading, writing or validating documents.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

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
 * Class FixedCommentListDescriptor.
 */
@SuppressWarnings("all")
public class FixedCommentListDescriptor extends XMLClassDescriptorImpl {
	/** Field nsPrefix. */
	private String nsPrefix;
	/** Field nsURI. */
	private String nsURI = "http://schemas.utilityco.example/amm/StatisticsWorkOrderReport";
	/** Field xmlName. */
	private String xmlName = "FixedCommentList";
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
		// Null because FixedCommentList has no base type whose descriptor would supply inherited
		// fields.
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
		return FixedCommentList.class;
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
		// The descriptor acts as its own type validator, so validating a FixedCommentList runs the
		// field validators registered in the constructor.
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
	 * Constructor FixedCommentListDescriptor.
	 */
	public FixedCommentListDescriptor() {
		super();
		// True because this descriptor defines a global element, not only a complex type that
		// other elements reuse.
		this.elementDefinition = true;
		// Child elements are expected in their declared order, which only matters once more than
		// one field is registered.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		FieldHandler handler = null;
		FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _fixedCommentList
		desc = new XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment.class,
				"_fixedCommentList", "FixedComment", NodeType.Element);
		handler = new XMLFieldHandler() {

			public Object getValue(Object object) throws IllegalStateException {
				FixedCommentList target = (FixedCommentList) object;
				return target.getFixedComment();
			}

			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					FixedCommentList target = (FixedCommentList) object;
					// Each unmarshalled FixedComment is appended rather than replacing the list,
					// so three FixedComment elements give three calls and a list of three in
					// document order.
					target.addFixedComment((FixedComment) value);
				} catch (Exception ex) {
					// Any failure, such as a ClassCastException when value is not a FixedComment,
					// is rethrown as IllegalStateException carrying that exception's text.
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Supplies the empty FixedComment that Castor fills from a child element before
				// passing it to setValue.
				return new FixedComment();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utilityco.example/amm/StatisticsWorkOrderReport");
		// Multivalued makes Castor collect every FixedComment child through repeated setValue
		// calls instead of treating the field as single.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _fixedCommentList
		fieldValidator = new FieldValidator();
		// Zero occurrences are allowed, so a FixedCommentList with no FixedComment children still
		// validates, and no maximum is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}
}
