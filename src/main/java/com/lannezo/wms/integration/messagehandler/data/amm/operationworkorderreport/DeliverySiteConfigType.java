package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DeliverySiteConfigType.
 */
public abstract class DeliverySiteConfigType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _currentTrafoList.
     */
    private CurrentTrafoList _currentTrafoList;

    /**
     * Field _deliverySiteAddress.
     */
    private DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _serviceList.
     */
    private ServiceList _serviceList;

    /**
     * Field _voltageTrafoList.
     */
    private VoltageTrafoList _voltageTrafoList;

    /**
     * Field _fuse.
     */
    private int _fuse;

    /**
     * keeps track of state for field: _fuse
     */
    private boolean _has_fuse;

    /**
     * Field _deliverySiteCategoryId.
     */
    private java.lang.String _deliverySiteCategoryId;

    /**
     * Field _deliverySiteCategoryText.
     */
    private java.lang.String _deliverySiteCategoryText;

    /**
     * Field _heatedMeterPlacement.
     */
    private boolean _heatedMeterPlacement;

    /**
     * keeps track of state for field: _heatedMeterPlacement
     */
    private boolean _has_heatedMeterPlacement;

    /**
     * Field _mainSwitchPosition.
     */
    private java.lang.String _mainSwitchPosition;

    /**
     * Field _meterBoard.
     */
    private java.lang.String _meterBoard;

    /**
     * Field _meterPlacement.
     */
    private java.lang.String _meterPlacement;

    /**
     * Field _phaseNo.
     */
    private java.lang.String _phaseNo;

    /**
     * Field _premisesTypeId.
     */
    private java.lang.String _premisesTypeId;

    /**
     * Field _primaryAdaptedCategory.
     */
    private boolean _primaryAdaptedCategory;

    /**
     * keeps track of state for field: _primaryAdaptedCategory
     */
    private boolean _has_primaryAdaptedCategory;

    /**
     * Field _readingArea.
     */
    private java.lang.String _readingArea;

    /**
     * Field _readingInfo.
     */
    private java.lang.String _readingInfo;

    /**
     * Field _selfReading.
     */
    private boolean _selfReading;

    /**
     * keeps track of state for field: _selfReading
     */
    private boolean _has_selfReading;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;

    /**
     * Field _thread.
     */
    private java.lang.String _thread;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteConfigType() {
        // Holds one delivery site configuration: four nested objects plus scalar fields. Each int
        // or boolean field has a _has_ flag because a primitive cannot be null, so the flag is the
        // only record of whether the value was set. The class is abstract, so only subclasses are
        // instantiated.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteFuse() {
        // Clears only the presence flag; _fuse keeps its old value. For example, after setFuse(25)
        // then deleteFuse(), hasFuse() is false but getFuse() still returns 25.
        this._has_fuse = false;
    }

    /**
     */
    public void deleteHeatedMeterPlacement() {
        // Clears only the flag. getHeatedMeterPlacement() keeps returning the last value set.
        this._has_heatedMeterPlacement = false;
    }

    /**
     */
    public void deletePrimaryAdaptedCategory() {
        // Clears only the flag. getPrimaryAdaptedCategory() keeps returning the last value set.
        this._has_primaryAdaptedCategory = false;
    }

    /**
     */
    public void deleteSelfReading() {
        // Clears only the flag. getSelfReading() keeps returning the last value set.
        this._has_selfReading = false;
    }

    /**
     * Returns the value of field 'currentTrafoList'.
     *
     * @return the value of field 'CurrentTrafoList'.
     */
    public CurrentTrafoList getCurrentTrafoList() {
        // Returns the stored reference, or null when none was set. Every object and String getter
        // here behaves the same way.
        return this._currentTrafoList;
    }

    /**
     * Returns the value of field 'deliverySiteAddress'.
     *
     * @return the value of field 'DeliverySiteAddress'.
     */
    public DeliverySiteAddress getDeliverySiteAddress() {
        return this._deliverySiteAddress;
    }

    /**
     * Returns the value of field 'deliverySiteCategoryId'.
     *
     * @return the value of field 'DeliverySiteCategoryId'.
     */
    public java.lang.String getDeliverySiteCategoryId() {
        return this._deliverySiteCategoryId;
    }

    /**
     * Returns the value of field 'deliverySiteCategoryText'.
     *
     * @return the value of field 'DeliverySiteCategoryText'.
     */
    public java.lang.String getDeliverySiteCategoryText() {
        return this._deliverySiteCategoryText;
    }

    /**
     * Returns the value of field 'fuse'.
     *
     * @return the value of field 'Fuse'.
     */
    public int getFuse() {
        // Returns 0 when never set, which cannot be told apart from a real 0. Check hasFuse()
        // first.
        return this._fuse;
    }

    /**
     * Returns the value of field 'heatedMeterPlacement'.
     *
     * @return the value of field 'HeatedMeterPlacement'.
     */
    public boolean getHeatedMeterPlacement() {
        // Returns false when never set. Only hasHeatedMeterPlacement() tells unset apart from
        // false.
        return this._heatedMeterPlacement;
    }

    /**
     * Returns the value of field 'mainSwitchPosition'.
     *
     * @return the value of field 'MainSwitchPosition'.
     */
    public java.lang.String getMainSwitchPosition() {
        return this._mainSwitchPosition;
    }

    /**
     * Returns the value of field 'meterBoard'.
     *
     * @return the value of field 'MeterBoard'.
     */
    public java.lang.String getMeterBoard() {
        return this._meterBoard;
    }

    /**
     * Returns the value of field 'meterPlacement'.
     *
     * @return the value of field 'MeterPlacement'.
     */
    public java.lang.String getMeterPlacement() {
        return this._meterPlacement;
    }

    /**
     * Returns the value of field 'phaseNo'.
     *
     * @return the value of field 'PhaseNo'.
     */
    public java.lang.String getPhaseNo() {
        return this._phaseNo;
    }

    /**
     * Returns the value of field 'premisesTypeId'.
     *
     * @return the value of field 'PremisesTypeId'.
     */
    public java.lang.String getPremisesTypeId() {
        return this._premisesTypeId;
    }

    /**
     * Returns the value of field 'primaryAdaptedCategory'.
     *
     * @return the value of field 'PrimaryAdaptedCategory'.
     */
    public boolean getPrimaryAdaptedCategory() {
        // Returns false when never set. Only hasPrimaryAdaptedCategory() tells unset apart from
        // false.
        return this._primaryAdaptedCategory;
    }

    /**
     * Returns the value of field 'readingArea'.
     *
     * @return the value of field 'ReadingArea'.
     */
    public java.lang.String getReadingArea() {
        return this._readingArea;
    }

    /**
     * Returns the value of field 'readingInfo'.
     *
     * @return the value of field 'ReadingInfo'.
     */
    public java.lang.String getReadingInfo() {
        return this._readingInfo;
    }

    /**
     * Returns the value of field 'selfReading'.
     *
     * @return the value of field 'SelfReading'.
     */
    public boolean getSelfReading() {
        // Returns false when never set. Only hasSelfReading() tells unset apart from false.
        return this._selfReading;
    }

    /**
     * Returns the value of field 'serviceList'.
     *
     * @return the value of field 'ServiceList'.
     */
    public ServiceList getServiceList() {
        return this._serviceList;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    /**
     * Returns the value of field 'thread'.
     *
     * @return the value of field 'Thread'.
     */
    public java.lang.String getThread() {
        return this._thread;
    }

    /**
     * Returns the value of field 'voltageTrafoList'.
     *
     * @return the value of field 'VoltageTrafoList'.
     */
    public VoltageTrafoList getVoltageTrafoList() {
        return this._voltageTrafoList;
    }

    /**
     * Method hasFuse.
     *
     * @return true if at least one Fuse has been added
     */
    public boolean hasFuse() {
        // There is a single value, not a list. This is true from the last setFuse call until
        // deleteFuse.
        return this._has_fuse;
    }

    /**
     * Method hasHeatedMeterPlacement.
     *
     * @return true if at least one HeatedMeterPlacement has been added
     */
    public boolean hasHeatedMeterPlacement() {
        return this._has_heatedMeterPlacement;
    }

    /**
     * Method hasPrimaryAdaptedCategory.
     *
     * @return true if at least one PrimaryAdaptedCategory has been added
     */
    public boolean hasPrimaryAdaptedCategory() {
        return this._has_primaryAdaptedCategory;
    }

    /**
     * Method hasSelfReading.
     *
     * @return true if at least one SelfReading has been added
     */
    public boolean hasSelfReading() {
        return this._has_selfReading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // validate() throws ValidationException on a schema violation. isValid turns that into
            // false and drops the message, so call validate() directly to learn why. Exceptions of
            // other types still propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'currentTrafoList'.
     *
     * @param currentTrafoList the value of field 'currentTrafoList'.
     */
    public void setCurrentTrafoList(final CurrentTrafoList currentTrafoList) {
        // Stores the given reference without copying, and null clears the field. The other object
        // and String setters do the same.
        this._currentTrafoList = currentTrafoList;
    }

    /**
     * Sets the value of field 'deliverySiteAddress'.
     *
     * @param deliverySiteAddress the value of field 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(final DeliverySiteAddress deliverySiteAddress) {
        this._deliverySiteAddress = deliverySiteAddress;
    }

    /**
     * Sets the value of field 'deliverySiteCategoryId'.
     *
     * @param deliverySiteCategoryId the value of field 'deliverySiteCategoryId'.
     */
    public void setDeliverySiteCategoryId(final java.lang.String deliverySiteCategoryId) {
        this._deliverySiteCategoryId = deliverySiteCategoryId;
    }

    /**
     * Sets the value of field 'deliverySiteCategoryText'.
     *
     * @param deliverySiteCategoryText the value of field 'deliverySiteCategoryText'.
     */
    public void setDeliverySiteCategoryText(final java.lang.String deliverySiteCategoryText) {
        this._deliverySiteCategoryText = deliverySiteCategoryText;
    }

    /**
     * Sets the value of field 'fuse'.
     *
     * @param fuse the value of field 'fuse'.
     */
    public void setFuse(final int fuse) {
        this._fuse = fuse;
        // The flag is set for any value, so setFuse(0) still counts as present.
        this._has_fuse = true;
    }

    /**
     * Sets the value of field 'heatedMeterPlacement'.
     *
     * @param heatedMeterPlacement the value of field 'heatedMeterPlacement'.
     */
    public void setHeatedMeterPlacement(final boolean heatedMeterPlacement) {
        this._heatedMeterPlacement = heatedMeterPlacement;
        // Setting false still marks the value present, so false is then written rather than
        // omitted.
        this._has_heatedMeterPlacement = true;
    }

    /**
     * Sets the value of field 'mainSwitchPosition'.
     *
     * @param mainSwitchPosition the value of field 'mainSwitchPosition'.
     */
    public void setMainSwitchPosition(final java.lang.String mainSwitchPosition) {
        this._mainSwitchPosition = mainSwitchPosition;
    }

    /**
     * Sets the value of field 'meterBoard'.
     *
     * @param meterBoard the value of field 'meterBoard'.
     */
    public void setMeterBoard(final java.lang.String meterBoard) {
        this._meterBoard = meterBoard;
    }

    /**
     * Sets the value of field 'meterPlacement'.
     *
     * @param meterPlacement the value of field 'meterPlacement'.
     */
    public void setMeterPlacement(final java.lang.String meterPlacement) {
        this._meterPlacement = meterPlacement;
    }

    /**
     * Sets the value of field 'phaseNo'.
     *
     * @param phaseNo the value of field 'phaseNo'.
     */
    public void setPhaseNo(final java.lang.String phaseNo) {
        this._phaseNo = phaseNo;
    }

    /**
     * Sets the value of field 'premisesTypeId'.
     *
     * @param premisesTypeId the value of field 'premisesTypeId'.
     */
    public void setPremisesTypeId(final java.lang.String premisesTypeId) {
        this._premisesTypeId = premisesTypeId;
    }

    /**
     * Sets the value of field 'primaryAdaptedCategory'.
     *
     * @param primaryAdaptedCategory the value of field 'primaryAdaptedCategory'.
     */
    public void setPrimaryAdaptedCategory(final boolean primaryAdaptedCategory) {
        this._primaryAdaptedCategory = primaryAdaptedCategory;
        this._has_primaryAdaptedCategory = true;
    }

    /**
     * Sets the value of field 'readingArea'.
     *
     * @param readingArea the value of field 'readingArea'.
     */
    public void setReadingArea(final java.lang.String readingArea) {
        this._readingArea = readingArea;
    }

    /**
     * Sets the value of field 'readingInfo'.
     *
     * @param readingInfo the value of field 'readingInfo'.
     */
    public void setReadingInfo(final java.lang.String readingInfo) {
        this._readingInfo = readingInfo;
    }

    /**
     * Sets the value of field 'selfReading'.
     *
     * @param selfReading the value of field 'selfReading'.
     */
    public void setSelfReading(final boolean selfReading) {
        this._selfReading = selfReading;
        this._has_selfReading = true;
    }

    /**
     * Sets the value of field 'serviceList'.
     *
     * @param serviceList the value of field 'serviceList'.
     */
    public void setServiceList(final ServiceList serviceList) {
        this._serviceList = serviceList;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * Sets the value of field 'thread'.
     *
     * @param thread the value of field 'thread'.
     */
    public void setThread(final java.lang.String thread) {
        this._thread = thread;
    }

    /**
     * Sets the value of field 'voltageTrafoList'.
     *
     * @param voltageTrafoList the value of field 'voltageTrafoList'.
     */
    public void setVoltageTrafoList(final VoltageTrafoList voltageTrafoList) {
        this._voltageTrafoList = voltageTrafoList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created per call, so separate validations share no validator state.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
