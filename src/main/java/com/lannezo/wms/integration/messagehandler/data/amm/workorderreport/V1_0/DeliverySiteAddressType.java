package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Address of delivery site.
 */
public class DeliverySiteAddressType extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType
        implements java.io.Serializable {

    /**
     * Field _letter.
     */
    private java.lang.String _letter;

    /**
     * Field _stairs.
     */
    private java.lang.String _stairs;

    /**
     * Field _entrance.
     */
    private java.lang.String _entrance;

    /**
     * Field _apartmentNo.
     */
    private java.lang.String _apartmentNo;


    /**
     * Extends AddressType with four extra string fields, letter, stairs, entrance and apartment
     * number, all null until set.
     */
    public DeliverySiteAddressType() {
        super();
    }

    /**
     * Method getApartmentNo.Returns the value of field
     * 'apartmentNo'.
     *
     * @return the value of field 'ApartmentNo'.
     */
    public java.lang.String getApartmentNo() {
        // May be null when the value was never set or was absent from the XML.
        return this._apartmentNo;
    }

    /**
     * Method getEntrance.Returns the value of field 'entrance'.
     *
     * @return the value of field 'Entrance'.
     */
    public java.lang.String getEntrance() {
        return this._entrance;
    }

    /**
     * Method getLetter.Returns the value of field 'letter'.
     *
     * @return the value of field 'Letter'.
     */
    public java.lang.String getLetter() {
        return this._letter;
    }

    /**
     * Method getStairs.Returns the value of field 'stairs'.
     *
     * @return the value of field 'Stairs'.
     */
    public java.lang.String getStairs() {
        return this._stairs;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException becomes false and its reason is lost; use validate() to see
            // it.
            this.validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // As declared, this throws ValidationException for content that breaks the schema,
        // covering the AddressType fields as well.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method setApartmentNo.Sets the value of field 'apartmentNo'.
     *
     * @param apartmentNo the value of field 'apartmentNo'.
     */
    public void setApartmentNo(final java.lang.String apartmentNo) {
        // Stored as given, with no format check; null clears the value.
        this._apartmentNo = apartmentNo;
    }

    /**
     * Method setEntrance.Sets the value of field 'entrance'.
     *
     * @param entrance the value of field 'entrance'.
     */
    public void setEntrance(final java.lang.String entrance) {
        this._entrance = entrance;
    }

    /**
     * Method setLetter.Sets the value of field 'letter'.
     *
     * @param letter the value of field 'letter'.
     */
    public void setLetter(final java.lang.String letter) {
        this._letter = letter;
    }

    /**
     * Method setStairs.Sets the value of field 'stairs'.
     *
     * @param stairs the value of field 'stairs'.
     */
    public void setStairs(final java.lang.String stairs) {
        this._stairs = stairs;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The declared return type is AddressType, but the object is built as
        // DeliverySiteAddressType, so callers need a cast to reach the extra fields.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddressType.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The Validator works from the runtime class, so a DeliverySiteAddress instance is checked
        // with its own descriptor.
        validator.validate(this);
    }

}
