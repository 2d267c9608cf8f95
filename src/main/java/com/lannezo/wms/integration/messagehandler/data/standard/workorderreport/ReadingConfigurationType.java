package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType;

/**
 * Class ReadingConfigurationType.
 */
@SuppressWarnings("serial")
public class ReadingConfigurationType implements java.io.Serializable {


	/**
	 * Each enum-typed field is bound by ReadingConfigurationTypeDescriptor through an
	 * EnumFieldHandler, so the XML text must match one of that type's values or unmarshalling
	 * fails.
	 */
	private MeasureMethodType _measureMethod;

	private SettlementMethodType _settlementMethod;
	private ReadingIntervalType _readingInterval;
	private ReadingMethodType _readingMethod;
	/**
	 * Kept as free text; the descriptor only attaches a StringValidator with whitespace preserved,
	 * so no range or format is enforced here.
	 */
	private String _readingDay;
	/**
	 * A Castor Time, checked by a DateTimeValidator during validate().
	 */
	private org.exolab.castor.types.Time _readingTime;

	/**
	 * Every field starts null; nothing is required at construction and validate() decides what
	 * must be present.
	 */
	public ReadingConfigurationType() {
		super();
	}

	public MeasureMethodType getMeasureMethod() {
		return _measureMethod;
	}

	/**
	 * Returns the value of field 'readingDay'.
	 * 
	 * @return the value of field 'ReadingDay'.
	 */
	public String getReadingDay() {
		return _readingDay;
	}

	/**
	 * Returns the value of field 'readingInterval'.
	 * 
	 * @return the value of field 'ReadingInterval'.
	 */
	public ReadingIntervalType getReadingInterval() {
		return _readingInterval;
	}

	/**
	 * Returns the value of field 'readingMethod'.
	 * 
	 * @return the value of field 'ReadingMethod'.
	 */
	public ReadingMethodType getReadingMethod() {
		return _readingMethod;
	}

	/**
	 * Returns the value of field 'readingTime'.
	 * 
	 * @return the value of field 'ReadingTime'.
	 */
	public org.exolab.castor.types.Time getReadingTime() {
		return _readingTime;
	}

	/**
	 * Returns the value of field 'settlementMethod'.
	 * 
	 * @return the value of field 'SettlementMethod'.
	 */
	public SettlementMethodType getSettlementMethod() {
		return _settlementMethod;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Any ValidationException becomes false here, so callers lose the reason; call validate()
		// directly to see which field failed.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor looks up ReadingConfigurationTypeDescriptor for the element names and order, so
		// renaming a getter or setter without updating that descriptor breaks the XML mapping.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'measureMethod'.
	 * 
	 * @param measureMethod the value of field 'MeasureMethod'.
	 */
	public void setMeasureMethod(final MeasureMethodType measureMethod) {
		_measureMethod = measureMethod;
	}

	/**
	 * Sets the value of field 'readingDay'.
	 * 
	 * @param readingDay the value of field 'ReadingDay'.
	 */
	public void setReadingDay(final String readingDay) {
		_readingDay = readingDay;
	}

	/**
	 * Sets the value of field 'readingInterval'.
	 * 
	 * @param readingInterval the value of field 'ReadingInterval'.
	 */
	public void setReadingInterval(final ReadingIntervalType readingInterval) {
		_readingInterval = readingInterval;
	}

	/**
	 * Sets the value of field 'readingMethod'.
	 * 
	 * @param readingMethod the value of field 'ReadingMethod'.
	 */
	public void setReadingMethod(final ReadingMethodType readingMethod) {
		_readingMethod = readingMethod;
	}

	/**
	 * Sets the value of field 'readingTime'.
	 * 
	 * @param readingTime the value of field 'ReadingTime'.
	 */
	public void setReadingTime(final org.exolab.castor.types.Time readingTime) {
		_readingTime = readingTime;
	}

	/**
	 * Sets the value of field 'settlementMethod'.
	 * 
	 * @param settlementMethod the value of field 'SettlementMethod'.
	 */
	public void setSettlementMethod(final SettlementMethodType settlementMethod) {
		_settlementMethod = settlementMethod;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.
	 *         ReadingConfigurationType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ReadingConfigurationType unmarshal(
			final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast is safe only because Castor is asked for exactly this class.
		return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ReadingConfigurationType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ReadingConfigurationType.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator is created for every call, so nothing is shared between threads.
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
