/*
 * Carries message metadata shared by the messages in this package: country, language, ids, type,
 * name, version, sender system and user, two timestamps, a dispatch id, a record count and error
 * fields. It is a plain bean that Castor maps to and from XML; unmarshal builds an instance from a
 * Reader, marshal writes one out, and validate and isValid check it against the mapping's rules.
 * Header extends this class, so every field and accessor here is also part of Header. The record
 * count is a primitive int, so a has-flag records whether it was set.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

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

public class HeaderType implements Serializable {
    
    private String _countryCode;
    private String _languageCode;
    private String _messageId;
    private String _correlationId;
    private String _messageType;
    private String _messageName;
    private String _messageVersion;
    /**
     * Every new HeaderType, and so every new Header, starts with "WMS" as the requesting system
     * until setRequestingSystem changes it.
     */
    private String _requestingSystem= "WMS";
    private String _requestingUser;
    private Date _messageCreatedTimestamp;
    private Date _messageReceivedTimestamp;
    private String _dispatchId;
    /**
     * An int defaults to 0, so the value alone cannot show whether a count of zero was sent or
     * nothing was sent; _has_recordCount tells the two apart.
     */
    private int _recordCount;
    private boolean _has_recordCount;
    private String _errorCode;
    private String _errorMessage;
    
    /**
     * Goes through the setter as well as the field initializer, so the "WMS" default is in place
     * once construction ends.
     */
    public HeaderType() {
        setRequestingSystem("WMS");
    }
    
    /**
     * Only the flag is cleared; getRecordCount keeps returning the last stored number. For
     * example, setRecordCount(5) then deleteRecordCount() leaves hasRecordCount() false and
     * getRecordCount() still 5.
     */
    public void deleteRecordCount() {
        
        this._has_recordCount= false;
    }
    
    public String getCorrelationId() {
        
        return this._correlationId;
    }
    
    public String getCountryCode() {
        
        return this._countryCode;
    }
    
    public String getDispatchId() {
        
        return this._dispatchId;
    }
    
    public String getErrorCode() {
        
        return this._errorCode;
    }
    
    public String getErrorMessage() {
        
        return this._errorMessage;
    }
    
    public String getLanguageCode() {
        
        return this._languageCode;
    }
    
    public Date getMessageCreatedTimestamp() {
        
        return this._messageCreatedTimestamp;
    }
    
    public String getMessageId() {
        
        return this._messageId;
    }
    
    public String getMessageName() {
        
        return this._messageName;
    }
    
    public Date getMessageReceivedTimestamp() {
        
        return this._messageReceivedTimestamp;
    }
    
    public String getMessageType() {
        
        return this._messageType;
    }
    
    public String getMessageVersion() {
        
        return this._messageVersion;
    }
    
    /**
     * Returns 0 for a header whose count was never set, so check hasRecordCount first when zero
     * could be a real count.
     */
    public int getRecordCount() {
        
        return this._recordCount;
    }
    
    public String getRequestingSystem() {
        
        return this._requestingSystem;
    }
    
    public String getRequestingUser() {
        
        return this._requestingUser;
    }
    
    /**
     * True after any setRecordCount call, including setRecordCount(0), and false again after
     * deleteRecordCount.
     */
    public boolean hasRecordCount() {
        
        return this._has_recordCount;
    }
    
    public boolean isValid() {
        
        try {
            validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    public void marshal(Writer out) throws MarshalException, ValidationException {
        
        Marshaller.marshal(this, out);
    }
    
    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        
        Marshaller.marshal(this, handler);
    }
    
    public void setCorrelationId(String correlationId) {
        
        this._correlationId = correlationId;
    }
    
    public void setCountryCode(String countryCode) {
        
        this._countryCode = countryCode;
    }
    
    public void setDispatchId(String dispatchId) {
        
        this._dispatchId = dispatchId;
    }
    
    public void setErrorCode(String errorCode) {
        
        this._errorCode = errorCode;
    }
    
    public void setErrorMessage(String errorMessage) {
        
        this._errorMessage = errorMessage;
    }
    
    public void setLanguageCode(String languageCode) {
        
        this._languageCode = languageCode;
    }
    
    public void setMessageCreatedTimestamp(Date messageCreatedTimestamp) {
        
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    }
    
    public void setMessageId(String messageId) {
        
        this._messageId = messageId;
    }
    
    public void setMessageName(String messageName) {
        
        this._messageName = messageName;
    }
    
    public void setMessageReceivedTimestamp(Date messageReceivedTimestamp) {
        
        this._messageReceivedTimestamp = messageReceivedTimestamp;
    }
    
    public void setMessageType(String messageType) {
        
        this._messageType = messageType;
    }
    
    public void setMessageVersion(String messageVersion) {
        
        this._messageVersion = messageVersion;
    }
    
    /**
     * Storing the count and raising the flag together keeps hasRecordCount in step with the value;
     * any int, negative ones too, is accepted here.
     */
    public void setRecordCount(int recordCount) {
        
        this._recordCount = recordCount;
        this._has_recordCount = true;
    }
    
    public void setRequestingSystem(String requestingSystem) {
        
        this._requestingSystem = requestingSystem;
    }
    
    public void setRequestingUser(String requestingUser) {
        
        this._requestingUser = requestingUser;
    }
    
    /**
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType unmarshal(Reader reader) throws MarshalException, ValidationException {
        // Asks Castor for a HeaderType itself; Header has its own unmarshal, which asks for a
        // Header instead.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.HeaderType.class, reader);
    }
    
    public void validate() throws ValidationException {
        
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
