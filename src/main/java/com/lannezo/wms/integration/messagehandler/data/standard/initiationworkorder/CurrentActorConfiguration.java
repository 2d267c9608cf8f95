package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class CurrentActorConfiguration.
 */
@SuppressWarnings("serial")
public class CurrentActorConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _balanceResponsible.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType _balanceResponsible;

    /**
     * Field _netOwner.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType _netOwner;

    /**
     * Field _powerSupplier.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType _powerSupplier;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentActorConfiguration() {
        // All three actor fields start as null and stay null until set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'balanceResponsible'.
     *
     * @return the value of field 'BalanceResponsible'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType getBalanceResponsible(
    ) {
        // Returns the stored reference itself, not a copy. The same holds for the other two
        // getters.
        return this._balanceResponsible;
    }

    /**
     * Returns the value of field 'netOwner'.
     *
     * @return the value of field 'NetOwner'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType getNetOwner(
    ) {
        return this._netOwner;
    }

    /**
     * Returns the value of field 'powerSupplier'.
     *
     * @return the value of field 'PowerSupplier'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType getPowerSupplier(
    ) {
        return this._powerSupplier;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false. Runtime exceptions from validate pass through
        // unchanged.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The signature lets a validation failure stop marshalling, not just a SAX or output
        // error.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'balanceResponsible'.
     *
     * @param balanceResponsible the value of field 'balanceResponsible'.
     */
    public void setBalanceResponsible(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType balanceResponsible) {
        // Stored as passed, null included. The three actor fields are independent and may even
        // hold the same instance.
        this._balanceResponsible = balanceResponsible;
    }

    /**
     * Sets the value of field 'netOwner'.
     *
     * @param netOwner the value of field 'netOwner'.
     */
    public void setNetOwner(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType netOwner) {
        this._netOwner = netOwner;
    }

    /**
     * Sets the value of field 'powerSupplier'.
     *
     * @param powerSupplier the value of field 'powerSupplier'.
     */
    public void setPowerSupplier(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType powerSupplier) {
        this._powerSupplier = powerSupplier;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is an instance of the class passed to unmarshal, which is why the cast holds.
        // Bad input ends in MarshalException or ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // isValid relies on this throwing ValidationException for an invalid object. A fresh
        // Validator is used on each call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
