/*
 * Serializable bean holding one measurand's identifying fields plus a Vector of nested measurands,
 * used to pass measurand data between callers and services. Strings start empty and the Vector
 * starts as a new empty Vector, so a default-built object returns no null until a setter or
 * constructor supplies one. The Vector-taking constructor replaces the default list with the given
 * one.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;
import java.util.Vector;

public class MeasurandVO implements Serializable{

    /**
     * Starts non-null, unlike the list in HourlyMeasurandVO, so iterating a default object sees
     * zero elements instead of failing.
     */
    private Vector measurands = new Vector();
    private String measurandId = "";
    private String measurandName = "";
    private String network = "";
    private String installationId = "";
    private String utilityId = "";
    private String utilityName = "";
    private String facilityId = "";
    /**
     * Stored as an unchecked String; no date format is parsed or enforced here.
     */
    private String recDate = "";
    private String userId = "";
    private String calculated = "";
    private String aggrFacility = "";
    private String limitationRule = "";
    private String limitationValue = "";

    /**
     * Stores the given Vector itself, not a copy; passing null leaves measurands null, and later
     * changes to f show up through getMeasurands.
     */
    public MeasurandVO(Vector f) {
        measurands = f;
    }
    /**
     * Keeps the field defaults: empty strings and an empty Vector.
     */
    public MeasurandVO(){
        
    }

    /**
     * Returns the live Vector, so adding or removing elements changes this object's contents.
     */
    public Vector getMeasurands() {
        return measurands;
    }

    /**
     * Replaces the list reference; passing null makes getMeasurands return null from then on.
     */
    public void setMeasurands(Vector measurands) {
        this.measurands = measurands;
    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getMeasurandName() {
        return measurandName;
    }

    public void setMeasurandName(String measurandName) {
        this.measurandName = measurandName;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getUtilityId() {
        return utilityId;
    }

    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the calculated
     */
    public String getCalculated() {
        return calculated;
    }

    /**
     * @param calculated
     */
    public void setCalculated(String calculated) {
        this.calculated = calculated;
    }

    /**
     * @return the aggrFacility
     */
    public String getAggrFacility() {
        return aggrFacility;
    }

    /**
     * @param aggrFacility
     */
    public void setAggrFacility(String aggrFacility) {
        this.aggrFacility = aggrFacility;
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
}
