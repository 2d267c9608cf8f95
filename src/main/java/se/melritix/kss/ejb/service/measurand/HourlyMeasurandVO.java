/*
 * Carries one hourly measurand's attributes as a serializable bean that a caller fills and passes
 * to the service interfaces in this package, which take or return it for create, update, get,
 * search and calculated-measurand calls. Every value except the nested list is held as a String,
 * so no field parses or checks its content. Most fields start as empty strings, four start with
 * fixed default codes, and the nested list starts as null.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so instances can go by value through the remote interface; String and
 * ArrayList are both serializable, but any element put in the nested list must be serializable too
 * or writing the object fails.
 */
public class HourlyMeasurandVO implements Serializable{

    /**
     * Empty-string defaults make each getter of a new object return "" rather than null; a setter
     * given null stores null, because no setter checks its argument.
     */
    private String measurandId = "";
    private String installationId = "";
    private String network = "";
    private String measurandName = "";
    private String idUnitInternal = "";
    private String idUtility = "";
    private String utilityName = "";
    /**
     * Four fields start with fixed code strings instead of "": this one, measureMethod,
     * calculationMethod and constant, so an object sent without setting them still carries those
     * values.
     */
    private String idMeterTimeFrame = "101";
    private String stopDate = "";
    private String idMeasurandType = "";
    private String measureMethod = "Z02";
    private String calculationMethod = "0";
    private String capacity = "";
    /**
     * Held as text like the rest; nothing in this class turns it into a number or checks that it
     * is one.
     */
    private String constant = "1";
    private String convIdIn = "";
    private String signConvIn = "";
    private String convIdOut = "";
    private String signConvOut = "";
    private String minValue = "";
    private String maxValue = "";
    /**
     * No ordering between fromDate, beginDate and stopDate is kept here; each is an unchecked
     * String that the setters store as given.
     */
    private String fromDate = "";

    private String beginDate = "";

    private String calculated = "";
    private String idUnitExternal = "";
    private String consmptPatt = "";
    private String created = "";
    private String createdBy = "";
    private String updated = "";
    private String updatedBy = "";
    private String limitationRule = "";
    private String limitationValue = "";
    /**
     * The only field that starts as null: getMeasurands returns null until setMeasurands is
     * called, so callers must check before iterating. The raw ArrayList type puts no limit on
     * element types.
     */
    private ArrayList measurands = null;

    public String getMeasurandId() {
        return measurandId;
    }


    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }


    public String getInstallationId() {
        return installationId;
    }


    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }


    public String getNetwork() {
        return network;
    }


    public void setNetwork(String network) {
        this.network = network;
    }


    public String getMeasurandName() {
        return measurandName;
    }


    public void setMeasurandName(String measurandName) {
        this.measurandName = measurandName;
    }


    public String getIdUnitInternal() {
        return idUnitInternal;
    }


    public void setIdUnitInternal(String idUnitInternal) {
        this.idUnitInternal = idUnitInternal;
    }


    public String getIdUtility() {
        return idUtility;
    }


    public void setIdUtility(String idUtility) {
        this.idUtility = idUtility;
    }


    public String getUtilityName() {
        return utilityName;
    }


    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }


    public String getIdMeterTimeFrame() {
        return idMeterTimeFrame;
    }


    /**
     * Overwrites the default code; passing "" or null replaces it, and nothing restores the
     * default afterwards.
     */
    public void setIdMeterTimeFrame(String idMeterTimeFrame) {
        this.idMeterTimeFrame = idMeterTimeFrame;
    }


    public String getStopDate() {
        return stopDate;
    }


    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }


    public String getMeasureMethod() {
        return measureMethod;
    }


    /**
     * Replaces the default measureMethod code with whatever string is given, unchecked.
     */
    public void setMeasureMethod(String measureMethod) {
        this.measureMethod = measureMethod;
    }


    public String getCalculationMethod() {
        return calculationMethod;
    }


    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }


    public String getCapacity() {
        return capacity;
    }


    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }


    public String getConstant() {
        return constant;
    }


    public void setConstant(String constant) {
        this.constant = constant;
    }


    public String getConvIdIn() {
        return convIdIn;
    }


    public void setConvIdIn(String convIdIn) {
        this.convIdIn = convIdIn;
    }


    public String getSignConvIn() {
        return signConvIn;
    }


    public void setSignConvIn(String signConvIn) {
        this.signConvIn = signConvIn;
    }


    public String getConvIdOut() {
        return convIdOut;
    }


    public void setConvIdOut(String convIdOut) {
        this.convIdOut = convIdOut;
    }


    public String getSignConvOut() {
        return signConvOut;
    }


    public void setSignConvOut(String signConvOut) {
        this.signConvOut = signConvOut;
    }


    public String getMinValue() {
        return minValue;
    }


    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }


    public String getMaxValue() {
        return maxValue;
    }


    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }


    public String getFromDate() {
        return fromDate;
    }


    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }


    public String getCalculated() {
        return calculated;
    }


    public void setCalculated(String calculated) {
        this.calculated = calculated;
    }


    public String getIdUnitExternal() {
        return idUnitExternal;
    }


    public void setIdUnitExternal(String idUnitExternal) {
        this.idUnitExternal = idUnitExternal;
    }


    public String getConsmptPatt() {
        return consmptPatt;
    }


    public void setConsmptPatt(String consmptPatt) {
        this.consmptPatt = consmptPatt;
    }


    public String getCreated() {
        return created;
    }


    public void setCreated(String created) {
        this.created = created;
    }


    public String getCreatedBy() {
        return createdBy;
    }


    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


    public String getUpdated() {
        return updated;
    }


    public void setUpdated(String updated) {
        this.updated = updated;
    }


    public String getUpdatedBy() {
        return updatedBy;
    }


    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }


    public String getIdMeasurandType() {
        return idMeasurandType;
    }


    public void setIdMeasurandType(String idMeasurandType) {
        this.idMeasurandType = idMeasurandType;
    }


    public String getBeginDate() {
        return beginDate;
    }


    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }


    public String getLimitationRule() {
        return limitationRule;
    }


    public void setLimitationRule(String limitationRule) {
        this.limitationRule = limitationRule;
    }


    public String getLimitationValue() {
        return limitationValue;
    }


    public void setLimitationValue(String limitationValue) {
        this.limitationValue = limitationValue;
    }


    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList getMeasurands() {
        return measurands;
    }


    /**
     * Keeps the caller's list, not a copy; later changes to that list by the caller are seen
     * through getMeasurands.
     */
    public void setMeasurands(ArrayList measurands) {
        this.measurands = measurands;
    }


}
