package com.lannezo.wms.integration.messagehandler.data.amm.interruption;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Date;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Anmodnings- eller statussvar. Type: Punkt
 */
@SuppressWarnings("serial")
public class InterruptionType implements Serializable {
    
    /**
     * Entydig identifikation af request eller svar for udbud.
     */
    private int _interruptionId;
    
    /**
     * keeps track of state for field: _interruptionId
     */
    private boolean _has_interruptionId;
    
    /**
     * Kundens unikke reference til spørgsmålet (request). Nummeret bliver
     * gentaget i svaret (service response). 
     */
    private int _statusRequestId;
    
    /**
     * keeps track of state for field: _statusRequestId
     */
    private boolean _has_statusRequestId;
    
    /**
     * Statusreferencenummer bliver bl.a. brugt ved efterfølgende opslag i
     * wholesalerens system.
     */
    private int _statusId;

    /**
     * keeps track of state for field: _statusId
     */
    private boolean _has_statusId;

    /**
     * StatusId tekst
     */
    private String _statusText;

    /**
     * This field will contain the date this status was set.
     */
    private Date _statusDate;

    /**
     * Entydig identifikation af bagvedliggende årsag til
     * leveringsforstyrrelse.
     */
    private int _reasonTypeId;

    /**
     * keeps track of state for field: _reasonTypeId
     */
    private boolean _has_reasonTypeId;

    /**
     * Skriftligt supplerende udsagn til reasonTypeId
     */
    private String _reasonTypeText;

    /**
     * Påtænkt start-dato for press nedturdering efter flexordning
     */
    private Date _interruptionStartDateTime;

    /**
     * Påtænkt slutdato for press nedturdering efter flexordning
     */
    private Date _interruptionEndDateTime;

    /**
     * Entydig identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     */
    private String _deliverySiteId;

    /**
     * Code - identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     */
    private String _deliverySiteEANCode;

    /**
     * Et prisområde skal have et elnet id og et netselskab.
     */
    private String _gridArea;

    /**
     * Kode der refererer til normativ Standard fra Kundens side for
     * delnettilslutninger.
     */
    private String _concessionCode;

    /**
     * Terminal type (og terminal identifikation)
     */
    private String _terminalType;

    /**
     * Målertype/leverandør
     */
    private String _meterType;

    /**
     * Målerfabrikat/-type
     */
    private String _meterDesc;

    /**
     * Målervirksomhedens entydige identifkation af målerpunktet.
     */
    private String _meterId;
    
    public InterruptionType() {
        // Every reference and Date field starts as null, every int as 0, and every presence flag
        // as false.
        super();
    }
    public void deleteInterruptionId() {
        // Only the presence flag is cleared; the stored int keeps its last value, and
        // getInterruptionId() still returns it. Callers must check hasInterruptionId() before
        // trusting the getter.
        this._has_interruptionId= false;
    }
    
    public void deleteReasonTypeId() {
        // Clears presence only. getReasonTypeId() keeps returning the previous number, so read
        // hasReasonTypeId() first.
        this._has_reasonTypeId= false;
    }
    
    public void deleteStatusId() {
        // Clears presence only. The old status id stays in the field until setStatusId()
        // overwrites it.
        this._has_statusId= false;
    }
    
    public void deleteStatusRequestId() {
        // Clears presence only. getStatusRequestId() still returns the last value that was set.
        this._has_statusRequestId= false;
    }
    
    /**
     * Kode der refererer til normativ Standard fra Wholesalerens side for
     * delnettilslutninger.
     * 
     * @return String
     */
    public String getConcessionCode() {
        // Null when never set. Marshalling then omits the element or fails validation if the
        // schema requires it.
        return this._concessionCode;
    }
    
    /**
     * Code - identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     * 
     * @return String
     */
    public String getDeliverySiteEANCode() {
        // Stored as given, with no length or check-digit test in this class.
        return this._deliverySiteEANCode;
    }
    
    /**
     * Entydig identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     * 
     * @return String
     */
    public String getDeliverySiteId() {
        // Null until setDeliverySiteId() is called. No format is checked here; only validate()
        // applies schema rules.
        return this._deliverySiteId;
    }
    
    /**
     * Et prisområde skal have et elnet id og et netselskab.
     * 
     * @return String
     */
    public String getGridArea() {
        return this._gridArea;
    }
    
    /**
     * Påtænkt slutdato for press nedturdering efter flexordning
     * 
     * @return Date
     */
    public Date getInterruptionEndDateTime() {
        // The stored Date instance itself is returned, so changing it through the result also
        // changes this object.
        return this._interruptionEndDateTime;
    }
    
    /**
     * Entydig identifikation af request eller svar for udbud.
     * 
     * @return int
     */
    public int getInterruptionId() {
        // Returns 0 both when never set and when set to 0. Only hasInterruptionId() separates the
        // two.
        return this._interruptionId;
    }
    
    /**
     * Påtænkt start-dato for press nedturdering efter flexordning
     * 
     * @return Date
     */
    public Date getInterruptionStartDateTime() {
        // Returns the same Date instance that is held here, so mutating it alters this object.
        return this._interruptionStartDateTime;
    }
    
    /**
     * Målerfabrikat/-type
     * 
     * @return String
     */
    public String getMeterDesc() {
        return this._meterDesc;
    }
    
    /**
     * Målervirksomhedens entydige identifkation af målerpunktet.
     * 
     * @return String
     */
    public String getMeterId() {
        return this._meterId;
    }
    
    /**
     * Målertype/leverandør
     * 
     * @return String
     */
    public String getMeterType() {
        return this._meterType;
    }
    
    /**
     * Entydig identifikation af bagvedliggende årsag til leveringsforstyrrelse.
     * 
     * @return int
     */
    public int getReasonTypeId() {
        // Same rule as the other int fields: check hasReasonTypeId() before using this value.
        return this._reasonTypeId;
    }
    
    /**
     * Skriftligt supplerende udsagn til reasonTypeId
     * 
     * @return String
     */
    public String getReasonTypeText() {
        return this._reasonTypeText;
    }
    
    /**
     * This field will contain the date this status was set.
     * 
     * @return Date
     */
    public Date getStatusDate() {
        // Returns the held Date instance; a caller that modifies it changes the status date.
        return this._statusDate;
    }
    
    /**
     * Statusreferencenummer bliver bl.a. brugt ved efterfølgende opslag i
     * wholesalerens system.
     * 
     * @return int
     */
    public int getStatusId() {
        // Check hasStatusId() first, because 0 is also the unset default.
        return this._statusId;
    }
    
    /**
     * Kundens unikke reference til spørgsmålet (request). Nummeret bliver
     * gentaget i svaret (service response).
     * 
     * @return int
     */
    public int getStatusRequestId() {
        // Check hasStatusRequestId() first, because 0 is also the unset default.
        return this._statusRequestId;
    }
    
    /**
     * StatusId tekst
     * 
     * @return String
     */
    public String getStatusText() {
        return this._statusText;
    }
    
    /**
     * Terminal type (og terminal identifikation)
     * 
     * @return String
     */
    public String getTerminalType() {
        return this._terminalType;
    }
    
    /**
     * Method hasInterruptionId.
     * 
     * @return true if InterruptionId has been set
     */
    public boolean hasInterruptionId() {
        return this._has_interruptionId;
    }
    
    /**
     * Method hasReasonTypeId.
     * 
     * @return true if ReasonTypeId has been set
     */
    public boolean hasReasonTypeId() {
        return this._has_reasonTypeId;
    }
    
    /**
     * Method hasStatusId.
     * 
     * @return true if StatusId has been set
     */
    public boolean hasStatusId() {
        return this._has_statusId;
    }
    
    /**
     * Method hasStatusRequestId.
     * 
     * @return true if StatusRequestId has been set
     */
    public boolean hasStatusRequestId() {
        return this._has_statusRequestId;
    }
    
    /**
     * Checks whether this object is valid according to the schema.
     * 
     * @return boolean
     */
    public boolean isValid() {
        // Every ValidationException becomes false and its message is discarded. Call validate()
        // directly when the reason for the failure is needed.
        try {
            validate();
        } catch (ValidationException vex) {
            // Only ValidationException is caught. Any other runtime exception thrown during
            // validation still propagates out of isValid().
            return false;
        }
        return true;
    }
    
    /**
     * Marshals this object to the given writer.
     * 
     * @param out
     * @throws MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws ValidationException if this object is an invalid instance
     * according to the schema
     */
    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Castor marshalling validates this object before writing. An invalid instance throws
        // ValidationException, and the writer may already hold partial output.
        Marshaller.marshal(this, out);
    }
    
    /**
     * Marshals this object to the given content handler.
     * 
     * @param handler
     * @throws IOException if an IOException occurs during marshaling
     * @throws ValidationException if this object is an invalid instance
     * according to the schema
     * @throws MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        // Same as the Writer variant, but emits SAX events to the handler. IOException is declared
        // here as well.
        Marshaller.marshal(this, handler);
    }
    
    /**
     * Kode der refererer til normativ Standard fra Wholesalerens side for
     * delnettilslutninger.
     * 
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(String concessionCode) {
        // Null is accepted and simply clears the value.
        this._concessionCode = concessionCode;
    }
    
    /**
     * Code - identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     * 
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(String deliverySiteEANCode) {
        // Accepts any string, including null or empty.
        this._deliverySiteEANCode = deliverySiteEANCode;
    }
    
    /**
     * Entydig identifikation af leveringssted, identifikation af målerpunkt
     * (metering identification).
     * 
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(String deliverySiteId) {
        // No trimming or format check is done; any rules come from validate().
        this._deliverySiteId = deliverySiteId;
    }
    
    /**
     * Et prisområde skal have et elnet id og et netselskab.
     * 
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(String gridArea) {
        this._gridArea = gridArea;
    }
    
    /**
     * Påtænkt slutdato for press nedturdering efter flexordning
     * 
     * @param interruptionEndDateTime the value of field
     * 'interruptionEndDateTime'.
     */
    public void setInterruptionEndDateTime(Date interruptionEndDateTime) {
        // Keeps the caller's Date instance, so later changes the caller makes to it show up here.
        // Null clears the value.
        this._interruptionEndDateTime = interruptionEndDateTime;
    }
    
    /**
     * Entydig identifikation af request eller svar for udbud.
     * 
     * @param interruptionId the value of field 'interruptionId'.
     */
    public void setInterruptionId(int interruptionId) {
        this._interruptionId = interruptionId;
        // The flag is raised on every call, including a call with 0, so hasInterruptionId()
        // reports whether the value was assigned, not whether it is non-zero. An int cannot be
        // null, so this flag is the only way to tell an absent element from one that holds 0.
        this._has_interruptionId = true;
    }
    
    /**
     * Påtænkt start-dato for press nedturdering efter flexordning
     * 
     * @param interruptionStartDateTime the value of field
     * 'interruptionStartDateTime'.
     */
    public void setInterruptionStartDateTime(Date interruptionStartDateTime) {
        // Keeps the caller's Date instance rather than a copy.
        this._interruptionStartDateTime = interruptionStartDateTime;
    }
    
    /**
     * Målerfabrikat/-type
     * 
     * @param meterDesc the value of field 'meterDesc'.
     */
    public void setMeterDesc(String meterDesc) {
        this._meterDesc = meterDesc;
    }
    
    /**
     * Målervirksomhedens entydige identifkation af målerpunktet.
     * 
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(String meterId) {
        this._meterId = meterId;
    }
    
    /**
     * Målertype/leverandør
     * 
     * @param meterType the value of field 'meterType'.
     */
    public void setMeterType(String meterType) {
        this._meterType = meterType;
    }
    
    /**
     * Entydig identifikation af bagvedliggende årsag til leveringsforstyrrelse.
     * 
     * @param reasonTypeId the value of field 'reasonTypeId'.
     */
    public void setReasonTypeId(int reasonTypeId) {
        this._reasonTypeId = reasonTypeId;
        // Set together with the value, so a reason type of 0 still counts as present.
        this._has_reasonTypeId = true;
    }
    
    /**
     * Skriftligt supplerende udsagn til reasonTypeId
     * 
     * @param reasonTypeText the value of field 'reasonTypeText'.
     */
    public void setReasonTypeText(String reasonTypeText) {
        this._reasonTypeText = reasonTypeText;
    }
    
    /**
     * This field will contain the date this status was set.
     * 
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(Date statusDate) {
        // Keeps the caller's Date instance; passing null leaves the status date unset.
        this._statusDate = statusDate;
    }
    
    /**
     * Statusreferencenummer bliver bl.a. brugt ved efterfølgende opslag i
     * wholesalerens system.
     * 
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(int statusId) {
        this._statusId = statusId;
        // Marks the status id as present even when the value is 0, which is the same as the
        // field's default.
        this._has_statusId = true;
    }
    
    /**
     * Kundens unikke reference til spørgsmålet (request). Nummeret bliver
     * gentaget i svaret (service response).
     * 
     * @param statusRequestId the value of field 'statusRequestId'.
     */
    public void setStatusRequestId(int statusRequestId) {
        this._statusRequestId = statusRequestId;
        // Marks the request id as present. Before any set or after deleteStatusRequestId(), the
        // getter returns 0 or a stale value.
        this._has_statusRequestId = true;
    }
    
    /**
     * StatusId tekst
     * 
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(String statusText) {
        this._statusText = statusText;
    }
    
    /**
     * Terminal type (og terminal identifikation)
     * 
     * @param terminalType the value of field 'terminalType'.
     */
    public void setTerminalType(String terminalType) {
        this._terminalType = terminalType;
    }
    
    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return InterruptionType
     * @throws MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws ValidationException if this object is an invalid instance
     * according to the schema
     */
    public static InterruptionType unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // The cast relies on Castor returning an instance of the class it was given. Malformed XML
        // surfaces as MarshalException, and content that breaks the schema rules surfaces as
        // ValidationException.
        return (InterruptionType) Unmarshaller.unmarshal(InterruptionType.class, reader);
    }
    
    /**
     * Validates this object against the schema.
     * 
     * @throws ValidationException if this object is an invalid instance
     * according to the schema
     */
    public void validate()
            throws ValidationException {
        // A new Validator is made on each call, so no state is kept between validations.
        Validator validator = new Validator();
        // The Castor Validator checks this object against the rules of its class descriptor. It
        // throws on the first rule broken and returns normally when the object passes.
        validator.validate(this);
    }
    
}
