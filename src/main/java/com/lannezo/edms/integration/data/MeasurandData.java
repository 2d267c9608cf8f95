/*
 * Holds the attributes of one measurand record: identifiers, names, method and settlement details,
 * meter constant, digit count, and validity and creation dates. It has a getter and setter per
 * field and no behaviour beyond storing values. Nothing is checked or converted. Setters keep the
 * reference they are given, so a Date passed in or handed out stays shared with the caller, and
 * later changes to it show up in this object.
 */
package com.lannezo.edms.integration.data;

import java.io.Serializable;
import java.util.Date;

public class MeasurandData implements Serializable {
    /**
     * The int fields default to 0 and cannot be null, so a record whose measurandId was never set
     * cannot be told apart from one with id 0.
     */
    private int measurandId;
    private String meterTimeFrameId;
    private String name;
    private String facilityId;
    private String netAreaId;
    /**
     * fromDate and stopDate are java.util.Date values with no ordering check; either may be null,
     * and stopDate may fall before fromDate.
     */
    private Date fromDate ;
    private String utilityId ;
    /**
     * isAggrFacility is a String whose accessors are named getAggrFacility and setAggrFacility, so
     * JavaBeans introspection sees the property as aggrFacility.
     */
    private String isAggrFacility;
    private String internalUnitId;
    private String measMethodId;
    private String methodName;
    private String measSettlementId;
    private String settlementName;
    private int conusmptionPatternId;
    /**
     * meterConstant and numberOfDigits are plain ints with no range check; zero or negative values
     * are stored as given.
     */
    private int meterConstant;
    private int numberOfDigits;
    private String measurandTypeId;
    private Date stopDate;
    private Date created;
    private String createdBy;

    /**
     * The explicit no-argument constructor leaves every field at its Java default: null for the
     * String and Date fields, 0 for the int fields.
     */
    public MeasurandData(){

    }




    public int getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(int measurandId) {
        this.measurandId = measurandId;
    }

    public String getMeterTimeFrameId() {
        return meterTimeFrameId;
    }

    public void setMeterTimeFrameId(String meterTimeFrameId) {
        this.meterTimeFrameId = meterTimeFrameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getNetAreaId() {
        return netAreaId;
    }

    public void setNetAreaId(String netAreaId) {
        this.netAreaId = netAreaId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getUtilityId() {
        return utilityId;
    }

    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }

    public String getAggrFacility() {
        return isAggrFacility;
    }

    /**
     * Assigns without this. because the parameter name aggrFacility differs from the field name
     * isAggrFacility.
     */
    public void setAggrFacility(String aggrFacility) {
        isAggrFacility = aggrFacility;
    }

    public String getInternalUnitId() {
        return internalUnitId;
    }

    public void setInternalUnitId(String internalUnitId) {
        this.internalUnitId = internalUnitId;
    }

    public String getMeasMethodId() {
        return measMethodId;
    }

    public void setMeasMethodId(String measMethodId) {
        this.measMethodId = measMethodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMeasSettlementId() {
        return measSettlementId;
    }

    public void setMeasSettlementId(String measSettlementId) {
        this.measSettlementId = measSettlementId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public int getConusmptionPatternId() {
        return conusmptionPatternId;
    }

    public void setConusmptionPatternId(int conusmptionPatternId) {
        this.conusmptionPatternId = conusmptionPatternId;
    }

    public int getMeterConstant() {
        return meterConstant;
    }

    public void setMeterConstant(int meterConstant) {
        this.meterConstant = meterConstant;
    }

    public int getNumberOfDigits() {
        return numberOfDigits;
    }

    public void setNumberOfDigits(int numberOfDigits) {
        this.numberOfDigits = numberOfDigits;
    }

    public String getMeasurandTypeId() {
        return measurandTypeId;
    }

    public void setMeasurandTypeId(String measurandTypeId) {
        this.measurandTypeId = measurandTypeId;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * created and createdBy are set independently; nothing here fills either of them in
     * automatically.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
