/*
 * Tells Castor how to map NewRegisterListType to and from XML: a sequence holding one repeated
 * NewRegister element that must occur at least once. The anonymous handler links the element to
 * the list: when reading it supplies a fresh NewRegister for each element and appends it, and when
 * writing it returns the whole array. The descriptor acts as its own type validator, so validating
 * the list checks the minimum count set here.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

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
 * Class NewRegisterListTypeDescriptor.
 */
public class NewRegisterListTypeDescriptor extends XMLClassDescriptorImpl {
	
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private XMLFieldDescriptor identity;
	private boolean elementDefinition;
	
	public NewRegisterListTypeDescriptor(
	) {
		super();
		nsURI= "http://schemas.fortum.com/amm/IncidentWorkOrder";
		xmlName= "NewRegisterListType";
		elementDefinition= false;
		// A sequence compositor expects child elements in the order their descriptors are added;
		// here there is only one.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc= null;
		FieldHandler handler= null;
		FieldValidator fieldValidator= null;
		
		// -- initialize element descriptors
		
		desc= new XMLFieldDescriptorImpl(NewRegister.class, "_newRegisterList", "NewRegister",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					NewRegisterListType target = (NewRegisterListType) object;
					// Returns an array with one entry per element to write; because the field is
					// multivalued, Castor writes each entry rather than the array as one value.
					return target.getNewRegister();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						NewRegisterListType target = (NewRegisterListType) object;
						// Each parsed element arrives on its own and is appended, so element order
						// in the XML becomes list order. Any failure, such as a wrongly typed
						// value in the cast, is rethrown as IllegalStateException carrying only
						// the original's text.
						target.addNewRegister( (NewRegister) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					// Gives Castor an empty NewRegister to fill from the element's content before
					// setValue adds it.
					return new NewRegister();
				}
			
		} );
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		// Required together with the minimum of 1 below, so a list with no entries fails
		// validation.
		desc.setRequired(true);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		
		//-- validation code for: _newRegisterList
		fieldValidator= new FieldValidator();
		// Only a lower bound is set, so one NewRegister passes, and zero does not.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}
	
	
	
	public AccessMode getAccessMode(
	) {
		return null;
	}
	
	public ClassDescriptor getExtends(
	) {
		return null;
	}
	
	public FieldDescriptor getIdentity(
	) {
		return identity;
	}
	
	public Class getJavaClass(
	) {
		// Maps to the abstract list type itself; with elementDefinition false, this describes a
		// named type rather than an element.
		return NewRegisterListType.class;
	}
	
	public String getNameSpacePrefix(
	) {
		return nsPrefix;
	}
	
	public String getNameSpaceURI(
	) {
		return nsURI;
	}
	
	public TypeValidator getValidator(
	) {
		return this;
	}
	
	public String getXMLName(
	) {
		return xmlName;
	}
	
	public boolean isElementDefinition(
	) {
		return elementDefinition;
	}
	
}
