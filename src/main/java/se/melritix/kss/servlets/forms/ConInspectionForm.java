/*
 * Holds the fields of a connection inspection case as strings for a Struts form and copies them to
 * and from a ConInspectionBeanData. One constructor fills the form from a bean, and the two
 * getData methods build a new bean from the form's current values. Struts calls reset before each
 * request populates the form, so every field except action starts out null. The same 21 properties
 * appear in the constructor, both getData methods and reset, so a new property must be added to
 * all four to survive a full round trip.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;

/**
 * Getters and setters only assign and return values, so there is no trimming, parsing or null
 * handling here. Dates and flags such as inspectionDate and sealedMeter stay as raw strings, and
 * an empty request value stays an empty string rather than becoming null.
 */
public class ConInspectionForm extends BirkaValidatorForm implements Serializable {

    /**
     * Not in the bean copy, not in getData and not cleared by reset, so it keeps the value from
     * its last setter call or from the property Struts populates for the request.
     */
    private String action = null;

    /**
     * Protected rather than private, so subclasses can read or write these directly and bypass the
     * setters.
     */
    protected String inspected;
    protected String unInspected;
    protected String unApproved;
    protected String placedMeter;
    protected String collectedMeter;
    protected String securityControl;
    protected String reservedMeterJob;
    protected String inspectedServis;
    protected String postInspection;
    protected String note;
    protected String inspectionDate;
    protected String newConInspection;
    protected String inspectionResp;
    protected String reminder;
    protected String lastDeliveryDate;
    protected String recordDelivered;
    protected String caseId;
    protected String sealedMeter;
    protected String sealBreak;
    protected String sealWatch;
    protected String installationAddress;


    /**
     * Leaves every field null, so this is the state Struts works from before request parameters
     * are applied.
     */
    public ConInspectionForm() {
        super();
    }

    /**
     * Copies each of the 21 bean properties through the matching setter. The setters are plain
     * assignments, so the order of the calls does not matter. A null dataHolder throws a
     * NullPointerException at the first getter call, and action stays null because it is not part
     * of the bean.
     */
    public ConInspectionForm(ConInspectionBeanData dataHolder) {
        super();

        setInspected(dataHolder.getInspected());
        setUnInspected(dataHolder.getUnInspected());
        setUnApproved(dataHolder.getUnApproved());
        setPlacedMeter(dataHolder.getPlacedMeter());
        setCollectedMeter(dataHolder.getCollectedMeter());
        setSecurityControl(dataHolder.getSecurityControl());
        setReservedMeterJob(dataHolder.getReservedMeterJob());
        setInspectedServis(dataHolder.getInspectedServis());
        setPostInspection(dataHolder.getPostInspection());
        setNote(dataHolder.getNote());
        setInspectionDate(dataHolder.getInspectionDate());
        setNewConInspection(dataHolder.getNewConInspection());
        setInspectionResp(dataHolder.getInspectionResp());
        setReminder(dataHolder.getReminder());
        setLastDeliveryDate(dataHolder.getLastDeliveryDate());
        setRecordDelivered(dataHolder.getRecordDelivered());
        setCaseId(dataHolder.getCaseId());
        setSealedMeter(dataHolder.getSealedMeter());
        setSealBreak(dataHolder.getSealBreak());
        setSealWatch(dataHolder.getSealWatch());
        setInstallationAddress(dataHolder.getInstallationAddress());
    }

    /**
     * Nothing else in this class reads this value, so it is never copied to or from the bean.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    /**
     * Returned exactly as stored. No date format is checked or applied at this point.
     */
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

    /**
     * The case id goes into the bean only as a string. Nothing in this class checks that it is
     * numeric or present.
     */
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

    /**
     * Starts from new ConInspectionBeanData(dataHolder) and then overwrites the 21 form
     * properties. Anything the bean holds beyond those 21 keeps whatever that constructor gave it,
     * and form fields that are null overwrite the bean's values with null. The dataHolder passed
     * in is not itself changed by these setters, since they act on the new object.
     */
    public ConInspectionBeanData getData(ConInspectionBeanData dataHolder) {
        ConInspectionBeanData retData = new ConInspectionBeanData(dataHolder);

        retData.setInspected(getInspected());
        retData.setUnInspected(getUnInspected());
        retData.setUnApproved(getUnApproved());
        retData.setPlacedMeter(getPlacedMeter());
        retData.setCollectedMeter(getCollectedMeter());
        retData.setSecurityControl(getSecurityControl());
        retData.setReservedMeterJob(getReservedMeterJob());
        retData.setInspectedServis(getInspectedServis());
        retData.setPostInspection(getPostInspection());
        retData.setNote(getNote());
        retData.setInspectionDate(getInspectionDate());
        retData.setNewConInspection(getNewConInspection());
        retData.setInspectionResp(getInspectionResp());
        retData.setReminder(getReminder());
        retData.setLastDeliveryDate(getLastDeliveryDate());
        retData.setRecordDelivered(getRecordDelivered());
        retData.setCaseId(getCaseId());
        retData.setSealedMeter(getSealedMeter());
        retData.setSealBreak(getSealBreak());
        retData.setSealWatch(getSealWatch());
        retData.setInstallationAddress(getInstallationAddress());
        return retData;
    }

    /**
     * Builds from an empty bean, so the result holds only the 21 form properties and whatever
     * defaults the no-argument constructor sets. This gives a different result from the other
     * getData whenever the bean has state outside those 21 fields.
     */
    public ConInspectionBeanData getData() {
        ConInspectionBeanData retData = new ConInspectionBeanData();

        retData.setInspected(getInspected());
        retData.setUnInspected(getUnInspected());
        retData.setUnApproved(getUnApproved());
        retData.setPlacedMeter(getPlacedMeter());
        retData.setCollectedMeter(getCollectedMeter());
        retData.setSecurityControl(getSecurityControl());
        retData.setReservedMeterJob(getReservedMeterJob());
        retData.setInspectedServis(getInspectedServis());
        retData.setPostInspection(getPostInspection());
        retData.setNote(getNote());
        retData.setInspectionDate(getInspectionDate());
        retData.setNewConInspection(getNewConInspection());
        retData.setInspectionResp(getInspectionResp());
        retData.setReminder(getReminder());
        retData.setLastDeliveryDate(getLastDeliveryDate());
        retData.setRecordDelivered(getRecordDelivered());
        retData.setCaseId(getCaseId());
        retData.setSealedMeter(getSealedMeter());
        retData.setSealBreak(getSealBreak());
        retData.setSealWatch(getSealWatch());
        retData.setInstallationAddress(getInstallationAddress());
        return retData;
    }

    /**
     * Sets all 21 copied properties back to null so that values from an earlier request cannot
     * remain when a field is missing from the next submission. For example, an unchecked box sends
     * no parameter, so sealBreak stays null instead of keeping its old value. The action property
     * is left as it was.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        inspected = null;
        unInspected = null;
        unApproved = null;
        placedMeter = null;
        collectedMeter = null;
        securityControl = null;
        reservedMeterJob = null;
        inspectedServis = null;
        postInspection = null;
        note = null;
        inspectionDate = null;
        newConInspection = null;
        inspectionResp = null;
        reminder = null;
        lastDeliveryDate = null;
        recordDelivered = null;
        caseId = null;
        sealedMeter = null;
        sealBreak = null;
        sealWatch = null;
        // This must be the last field in the list of copied properties. Any property added to the
        // constructor and to getData also needs clearing here, or its old value carries over into
        // the next request.
        installationAddress = null;
    }
}
