/*
 * Carries the inspection record for a case as a serializable bean of string fields: inspection
 * outcome values, meter and seal details, dates, a note, reminder and delivery data, the owning
 * case id and a free-text installation address. It extends KSSSerializer, so whatever that base
 * class contributes also applies here. This class itself only stores and returns values: each
 * getter returns its field as is, and each setter replaces it without validation or conversion.
 */
package com.lannezo.wms.casehandling.data.caseinspectioninfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseInspectionInfoData extends KSSSerializer implements Serializable {



    /**
     * Every field starts as an empty string, so a new instance reads "" everywhere until it is
     * set. Because the fields are protected, subclasses and same-package code can also change them
     * without going through the setters.
     */
    protected String caseInspectionInfoId = "";
    /**
     * Outcome values such as inspected, unInspected and unApproved are separate free-text fields,
     * and nothing here keeps them consistent with one another.
     */
    protected String inspected = "";
    protected String unInspected = "";
    protected String unApproved = "";
    protected String placedMeter = "";
    protected String collectedMeter = "";
    protected String securityControl = "";
    protected String reservedMeterJob = "";
    protected String inspectedServis = "";
    protected String postInspection = "";
    protected String note = "";
    /**
     * Dates are held as strings with no parsing or format check, so comparing or ordering them
     * depends on the text that callers store.
     */
    protected String inspectionDate = "";
    protected String newConInspection = "";
    protected String inspectionResp = "";
    protected String reminder = "";
    protected String lastDeliveryDate = "";
    protected String recordDelivered = "";
    /**
     * Links this record to its case only as a string value, which is not checked against any case
     * data here.
     */
    protected String caseId = "";
    protected String sealedMeter = "";
    protected String sealBreak = "";
    protected String sealWatch = "";
    /**
     * The address is a single string here, unlike the seven-part AddressInfo type.
     */
    protected String installationAddress = "";


    /**
     * Calls the KSSSerializer no-argument constructor explicitly, which is the one Java would call
     * anyway. The empty-string field initializers run after it returns.
     */
    public CaseInspectionInfoData() {
        super();
    }

    public String getCaseInspectionInfoId() {
        return caseInspectionInfoId;
    }

    public void setCaseInspectionInfoId(String caseInspectionInfoId) {
        this.caseInspectionInfoId = caseInspectionInfoId;
    }

    public String getInspected() {
        return inspected;
    }

    public void setInspected(String inspected) {
        this.inspected = inspected;
    }

    public String getUnInspected() {
        return unInspected;
    }

    public void setUnInspected(String unInspected) {
        this.unInspected = unInspected;
    }

    public String getUnApproved() {
        return unApproved;
    }

    public void setUnApproved(String unApproved) {
        this.unApproved = unApproved;
    }

    public String getPlacedMeter() {
        return placedMeter;
    }

    public void setPlacedMeter(String placedMeter) {
        this.placedMeter = placedMeter;
    }

    public String getCollectedMeter() {
        return collectedMeter;
    }

    public void setCollectedMeter(String collectedMeter) {
        this.collectedMeter = collectedMeter;
    }

    public String getSecurityControl() {
        return securityControl;
    }

    public void setSecurityControl(String securityControl) {
        this.securityControl = securityControl;
    }

    public String getReservedMeterJob() {
        return reservedMeterJob;
    }

    public void setReservedMeterJob(String reservedMeterJob) {
        this.reservedMeterJob = reservedMeterJob;
    }

    public String getInspectedServis() {
        return inspectedServis;
    }

    public void setInspectedServis(String inspectedServis) {
        this.inspectedServis = inspectedServis;
    }

    public String getPostInspection() {
        return postInspection;
    }

    public void setPostInspection(String postInspection) {
        this.postInspection = postInspection;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getNewConInspection() {
        return newConInspection;
    }

    public void setNewConInspection(String newConInspection) {
        this.newConInspection = newConInspection;
    }

    public String getInspectionResp() {
        return inspectionResp;
    }

    public void setInspectionResp(String inspectionResp) {
        this.inspectionResp = inspectionResp;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getLastDeliveryDate() {
        return lastDeliveryDate;
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }

    public String getRecordDelivered() {
        return recordDelivered;
    }

    public void setRecordDelivered(String recordDelivered) {
        this.recordDelivered = recordDelivered;
    }


    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getSealedMeter() {
        return sealedMeter;
    }

    public void setSealedMeter(String sealedMeter) {
        this.sealedMeter = sealedMeter;
    }

    public String getSealBreak() {
        return sealBreak;
    }

    public void setSealBreak(String sealBreak) {
        this.sealBreak = sealBreak;
    }

    public String getSealWatch() {
        return sealWatch;
    }

    public void setSealWatch(String sealWatch) {
        this.sealWatch = sealWatch;
    }

    public String getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(String installationAddress) {
        this.installationAddress = installationAddress;
    }
}
