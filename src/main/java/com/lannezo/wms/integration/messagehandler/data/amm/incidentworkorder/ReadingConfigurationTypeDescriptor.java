/*
 * Builds Castor's XML mapping for ReadingConfigurationType as a sequence of six child elements in
 * one namespace: MeasureMethod, SettlementMethod, ReadingInterval, ReadingMethod, ReadingDay and
 * ReadingTime, in that order. Each element gets an XMLFieldDescriptorImpl, an anonymous handler
 * that reads and writes the field through the type's getter and setter, and a FieldValidator. The
 * four enumerated fields wrap their handler in an EnumFieldHandler that converts between element
 * text and the enum type. The locals desc, handler and fieldValidator are reused for each field,
 * so each block has to finish before the next one reassigns them.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.SettlementMethodType;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.types.Time;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.DateTimeValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class ReadingConfigurationTypeDescriptor.
 */
public class ReadingConfigurationTypeDescriptor extends XMLClassDescriptorImpl {
	
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private XMLFieldDescriptor identity;
	private boolean elementDefinition;
	
	public ReadingConfigurationTypeDescriptor(
	) {
		super();
		nsURI= "http://schemas.fortum.com/amm/IncidentWorkOrder";
		xmlName= "ReadingConfigurationType";
		elementDefinition= false;
		// Child elements are expected in the order their descriptors are added below, so moving
		// one of these blocks changes the accepted XML order.
		setCompositorAsSequence();
		XMLFieldDescriptorImpl desc= null;
		FieldHandler handler= null;
		FieldValidator fieldValidator= null;
		
		// -- initialize element descriptors
		
		desc= new XMLFieldDescriptorImpl(MeasureMethodType.class, "_measureMethod", "MeasureMethod",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getMeasureMethod();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setMeasureMethod( (MeasureMethodType) value);
						
					} catch (Exception ex) {
						// Any failure in the cast or setter, such as a value of the wrong type,
						// becomes an IllegalStateException carrying only the original's toString.
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					// Returns null because the enum value is not built empty and filled; the
					// EnumFieldHandler wrapper produces the value from the element text instead.
					return null;
				}
			
		} );
		// The wrapper sits in front of the anonymous handler: it converts the element text to a
		// MeasureMethodType before the inner setValue runs, and converts back when writing.
		handler = new EnumFieldHandler(MeasureMethodType.class, handler);
		// Immutable tells Castor to replace the value as a whole instead of filling an existing
		// object.
		desc.setImmutable(true);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		// Single-valued: at most one MeasureMethod element maps to this field. No setRequired call
		// is made, so the element may be absent.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _measureMethod
		fieldValidator= new FieldValidator();
		// setValidator runs after addFieldDescriptor, which works because desc still points to the
		// same object that was added; it must happen before desc is reassigned. This validator
		// sets no occurrence bounds and no type validator.
		desc.setValidator(fieldValidator);
		desc= new XMLFieldDescriptorImpl(SettlementMethodType.class, "_settlementMethod", "SettlementMethod",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getSettlementMethod();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setSettlementMethod( (SettlementMethodType) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					return null;
				}
			
		} );
		// Same pattern as MeasureMethod: an enum wrapper around the anonymous handler, immutable,
		// single-valued, and not required.
		handler = new EnumFieldHandler(SettlementMethodType.class, handler);
		desc.setImmutable(true);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _settlementMethod
		fieldValidator= new FieldValidator();
		desc.setValidator(fieldValidator);
		desc= new XMLFieldDescriptorImpl(ReadingIntervalType.class, "_readingInterval", "ReadingInterval",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getReadingInterval();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setReadingInterval( (ReadingIntervalType) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					return null;
				}
			
		} );
		// The ReadingInterval text is converted by the wrapper into a ReadingIntervalType before
		// reaching setReadingInterval.
		handler = new EnumFieldHandler(ReadingIntervalType.class, handler);
		desc.setImmutable(true);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _readingInterval
		fieldValidator= new FieldValidator();
		desc.setValidator(fieldValidator);
		desc= new XMLFieldDescriptorImpl(ReadingMethodType.class, "_readingMethod", "ReadingMethod",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getReadingMethod();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setReadingMethod( (ReadingMethodType) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					return null;
				}
			
		} );
		// The ReadingMethod element follows the same enum pattern, converting element text to a
		// ReadingMethodType.
		handler = new EnumFieldHandler(ReadingMethodType.class, handler);
		desc.setImmutable(true);
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _readingMethod
		fieldValidator= new FieldValidator();
		desc.setValidator(fieldValidator);
		desc= new XMLFieldDescriptorImpl(String.class, "_readingDay", "ReadingDay",
		NodeType.Element);
		// String values are replaced whole, so this field is immutable like the enum fields,
		// though no wrapper handler is used.
		desc.setImmutable(true);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getReadingDay();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setReadingDay( (String) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					// null because a String is taken directly from the element text, so no empty
					// instance is needed first.
					return null;
				}
			
		} );
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _readingDay
		fieldValidator= new FieldValidator();
		StringValidator typeValidator5= new StringValidator();
		// With preserve, spaces in the day text are kept exactly, so " 15" and "15" stay different
		// values rather than being trimmed to one.
		typeValidator5.setWhiteSpace("preserve");
		fieldValidator.setValidator(typeValidator5);
		desc.setValidator(fieldValidator);
		desc= new XMLFieldDescriptorImpl(Time.class, "_readingTime", "ReadingTime",
		NodeType.Element);
		handler= (new XMLFieldHandler() {
			public Object getValue(
					final Object object
					) throws IllegalStateException {
					ReadingConfigurationType target = (ReadingConfigurationType) object;
					return target.getReadingTime();
				}
			
			public void setValue(
					final Object object,
					final Object value
					) throws IllegalStateException, IllegalArgumentException {
					try {
						ReadingConfigurationType target = (ReadingConfigurationType) object;
						target.setReadingTime( (Time) value);
						
					} catch (Exception ex) {
						throw new IllegalStateException(ex.toString());
					}
				}
			
			public Object newInstance(
					final Object parent
					) {
					// Unlike the other five fields, this handler hands Castor a new empty Time
					// when it asks for an instance of the field.
					return new Time();
				}
			
		} );
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/IncidentWorkOrder");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _readingTime
		fieldValidator= new FieldValidator();
		final DateTimeValidator typeValidator6= 
		new DateTimeValidator();
		// No minimum or maximum is set on the DateTimeValidator, so no range limit applies to the
		// reading time.
		fieldValidator.setValidator(typeValidator6);
		desc.setValidator(fieldValidator);
	}
	
	
	
	public AccessMode getAccessMode(
	) {
		return null;
	}
	
	public ClassDescriptor getExtends(
	) {
		// null: there is no base type descriptor, so the six fields added in the constructor make
		// up the whole mapping.
		return null;
	}
	
	public FieldDescriptor getIdentity(
	) {
		return identity;
	}
	
	public Class getJavaClass(
	) {
		return ReadingConfigurationType.class;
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
		// The descriptor is its own TypeValidator, so validating a ReadingConfigurationType runs
		// the six field validators set in the constructor.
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
