/*
 * Holds one site record as a plain bean that Castor maps to and from XML: string fields, a typed
 * installation status, a self-reading flag and nested PropertyOwnerList, KeyList, Servis and
 * NetStation objects. Values arrive through the setters or through the static unmarshal, which has
 * Castor build a new instance from a Reader. marshal writes the current state out as XML to a
 * Writer or a SAX ContentHandler. validate and isValid check the object against the rules Castor's
 * Validator finds for this class. Because the self-reading value is a primitive boolean, a
 * separate flag records whether it was ever set.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class DeliverySiteType implements Serializable {
    
    private String _deliverySiteId;
    private String _gridArea;
    private String _deliverySiteEANCode;
    private String _concessionCode;
    private String _readingArea;
    private String _technicalNumber;
    /**
     * A primitive boolean cannot be null, so false here cannot tell "set to false" apart from
     * "never set"; _has_selfReading carries that difference.
     */
    private boolean _selfReading;
    /**
     * Set to true only by setSelfReading and cleared only by deleteSelfReading; starts false for a
     * new instance.
     */
    private boolean _has_selfReading;
    private String _readingInfo;
    /**
     * Unlike the other status field, which is free text, this one holds an InstallationStatusType
     * value and is null until set.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.InstallationStatusType _siteStatusId;
    private String _siteStatus;
    private String _sniCode;
    private String _premisesTypeId;
    private String _premisesTypeOther;
    private String _meterPlacement;
    private String _meterBoard;
    private String _mainSwitchPosition;
    private PropertyOwnerList _propertyOwnerList;
    private String _realEstateName;
    private String _realEstateCode;
    private KeyList _keyList;
    private Servis _servis;
    private NetStation _netStation;
    
    /**
     * Clears only the has-flag and leaves _selfReading as it was. For example, after
     * setSelfReading(true) then deleteSelfReading(), hasSelfReading() is false while
     * getSelfReading() still returns true.
     */
    public void deleteSelfReading() {
        
        this._has_selfReading= false;
    }
    
    public String getConcessionCode() {
        
        return this._concessionCode;
    }
    
    public String getDeliverySiteEANCode() {
        
        return this._deliverySiteEANCode;
    }
    
    public String getDeliverySiteId() {
        
        return this._deliverySiteId;
    }
    
    public String getGridArea() {
        
        return this._gridArea;
    }
    
    public KeyList getKeyList() {
        
        return this._keyList;
    }
    
    public String getMainSwitchPosition() {
        
        return this._mainSwitchPosition;
    }
    
    public String getMeterBoard() {
        
        return this._meterBoard;
    }
    
    public String getMeterPlacement() {
        
        return this._meterPlacement;
    }
    
    public NetStation getNetStation() {
        
        return this._netStation;
    }
    
    public String getPremisesTypeId() {
        
        return this._premisesTypeId;
    }
    
    public String getPremisesTypeOther() {
        
        return this._premisesTypeOther;
    }
    
    public PropertyOwnerList getPropertyOwnerList() {
        
        return this._propertyOwnerList;
    }
    
    public String getReadingArea() {
        
        return this._readingArea;
    }
    
    public String getReadingInfo() {
        
        return this._readingInfo;
    }
    
    public String getRealEstateCode() {
        
        return this._realEstateCode;
    }
    
    public String getRealEstateName() {
        
        return this._realEstateName;
    }
    
    /**
     * Returns the stored value even when hasSelfReading() is false, in which case it is false for
     * a new object or the last value set before deleteSelfReading.
     */
    public boolean getSelfReading() {
        
        return this._selfReading;
    }
    
    public Servis getServis() {
        
        return this._servis;
    }
    
    public String getSiteStatus() {
        
        return this._siteStatus;
    }
    
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.InstallationStatusType getSiteStatusId() {
        
        return this._siteStatusId;
    }
    
    public String getSniCode() {
        
        return this._sniCode;
    }
    
    public String getTechnicalNumber() {
        
        return this._technicalNumber;
    }
    
    /**
     * Callers should test this before trusting getSelfReading, since it is the only way to tell an
     * unset flag from an explicit false.
     */
    public boolean hasSelfReading() {
        
        return this._has_selfReading;
    }
    
    /**
     * Turns the ValidationException from validate into a boolean, so the caller loses the message
     * that says which rule failed.
     */
    public boolean isValid() {
        
        try {
            validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Castor looks up the mapping for this class and writes it as XML; the declared
     * ValidationException means an object that breaks the mapping's rules can be refused here.
     */
    public void marshal(Writer out) throws MarshalException, ValidationException {
        
        Marshaller.marshal(this, out);
    }
    
    /**
     * Same as the Writer form, but the XML goes out as SAX events to the given handler, which can
     * also fail with IOException.
     */
    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        
        Marshaller.marshal(this, handler);
    }
    
    public void setConcessionCode(String concessionCode) {
        
        this._concessionCode = concessionCode;
    }
    
    public void setDeliverySiteEANCode(String deliverySiteEANCode) {
        
        this._deliverySiteEANCode = deliverySiteEANCode;
    }
    
    public void setDeliverySiteId(String deliverySiteId) {
        
        this._deliverySiteId = deliverySiteId;
    }
    
    public void setGridArea(String gridArea) {
        
        this._gridArea = gridArea;
    }
    
    public void setKeyList(KeyList keyList) {
        
        this._keyList = keyList;
    }
    
    public void setMainSwitchPosition(String mainSwitchPosition) {
        
        this._mainSwitchPosition = mainSwitchPosition;
    }
    
    public void setMeterBoard(String meterBoard) {
        
        this._meterBoard = meterBoard;
    }
    
    public void setMeterPlacement(String meterPlacement) {
        
        this._meterPlacement = meterPlacement;
    }
    
    public void setNetStation(NetStation netStation) {
        
        this._netStation = netStation;
    }
    
    public void setPremisesTypeId(String premisesTypeId) {
        
        this._premisesTypeId = premisesTypeId;
    }
    
    public void setPremisesTypeOther(String premisesTypeOther) {
        
        this._premisesTypeOther = premisesTypeOther;
    }
    
    public void setPropertyOwnerList(PropertyOwnerList propertyOwnerList) {
        
        this._propertyOwnerList = propertyOwnerList;
    }
    
    public void setReadingArea(String readingArea) {
        
        this._readingArea = readingArea;
    }
    
    public void setReadingInfo(String readingInfo) {
        
        this._readingInfo = readingInfo;
    }
    
    public void setRealEstateCode(String realEstateCode) {
        
        this._realEstateCode = realEstateCode;
    }
    
    public void setRealEstateName(String realEstateName) {
        
        this._realEstateName = realEstateName;
    }
    
    /**
     * Setting the value also marks it present, so any call, even setSelfReading(false), makes
     * hasSelfReading() return true.
     */
    public void setSelfReading(boolean selfReading) {
        
        this._selfReading = selfReading;
        this._has_selfReading = true;
    }
    
    public void setServis(Servis servis) {
        
        this._servis = servis;
    }
    
    public void setSiteStatus(String siteStatus) {
        
        this._siteStatus = siteStatus;
    }
    
    public void setSiteStatusId(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.InstallationStatusType siteStatusId) {
        
        this._siteStatusId = siteStatusId;
    }
    
    public void setSniCode(String sniCode) {
        
        this._sniCode = sniCode;
    }
    
    public void setTechnicalNumber(String technicalNumber) {
        
        this._technicalNumber = technicalNumber;
    }
    
    /**
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteType
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteType unmarshal(Reader reader) throws MarshalException, ValidationException {
        // Castor creates and fills a new DeliverySiteType from the XML in the reader; bad XML
        // gives MarshalException and content that breaks the mapping's rules gives
        // ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteType.class, reader);
    }
    
    /**
     * A fresh Castor Validator checks this object, and nested objects it reaches, against the
     * class's descriptor and throws on the first rule it finds broken.
     */
    public void validate() throws ValidationException {
        
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
