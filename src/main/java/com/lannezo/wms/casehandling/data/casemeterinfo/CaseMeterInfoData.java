package com.lannezo.wms.casehandling.data.casemeterinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one meter's data within a case, including a free-form map of extra meter information keyed
 * by the names in METER_INFORMATION.
 */
public class CaseMeterInfoData extends KSSSerializer implements Serializable
{
    private String caseMeterInfoId = "";
    private String caseId = "";
    private String meterSort = "";
    private String meterno = "";
    private String capacity = "";
    private String functionId = "";
    private String startDate = "";
    private String endMeter = "";
    private String capacityDecimal = "";
    private String newMeterno = "";
    private String status = "";
    private String beforeChange = "";
    /**
     * Raw map of extra meter attributes; each instance starts with its own empty HashMap, so a
     * lookup on a fresh instance finds nothing rather than failing.
     */
    private Map meterInformation = new HashMap();
    /**
     * Defaults to false, so a meter stays on the case unless a caller sets this explicitly.
     */
    private boolean removeFromCase = false;
    private String primaryAligned = "";

    /**
     * @return Returns the caseMeterInfoId.
     */
    public String getCaseMeterInfoId() {
        return caseMeterInfoId;
    }

    /**
     * @param caseMeterInfoId The caseMeterInfoId to set.
     */
    public void setCaseMeterInfoId(String caseMeterInfoId) {
        this.caseMeterInfoId = caseMeterInfoId;
    }

    /**
     * @return Returns the caseId.
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * @param caseId The caseId to set.
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * @return Returns the meterSort.
     */
    public String getMeterSort() {
        return meterSort;
    }

    /**
     * @param meterSort The meterSort to set.
     */
    public void setMeterSort(String meterSort) {
        this.meterSort = meterSort;
    }

    /**
     * @return Returns the meterno.
     */
    public String getMeterno() {
        return meterno;
    }

    /**
     * @param meterno The meterno to set.
     */
    public void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    /**
     * @return Returns the capacity.
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * @param capacity The capacity to set.
     */
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * @return Returns the functionId.
     */
    public String getFunctionId() {
        return functionId;
    }

    /**
     * @param functionId The functionId to set.
     */
    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /**
     * @return Returns the startDate.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate The startDate to set.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return Returns the endMeter.
     */
    public String getEndMeter() {
        return endMeter;
    }

    /**
     * @param endMeter The endMeter to set.
     */
    public void setEndMeter(String endMeter) {
        this.endMeter = endMeter;
    }

    /**
     * @return Returns the capacityDecimal.
     */
    public String getCapacityDecimal() {
        return capacityDecimal;
    }

    /**
     * @param capacityDecimal The capacityDecimal to set.
     */
    public void setCapacityDecimal(String capacityDecimal) {
        this.capacityDecimal = capacityDecimal;
    }

    /**
     * @return Returns the newMeterno.
     */
    public String getNewMeterno() {
        return newMeterno;
    }

    /**
     * @param newMeterno The newMeterno to set.
     */
    public void setNewMeterno(String newMeterno) {
        this.newMeterno = newMeterno;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the beforeChange.
     */
    public String getBeforeChange() {
        return beforeChange;
    }

    /**
     * @param beforeChange The beforeChange to set.
     */
    public void setBeforeChange(String beforeChange) {
        this.beforeChange = beforeChange;
    }

    /**
     * @return Returns the removeFromCase.
     */
    public boolean isRemoveFromCase() {
        return removeFromCase;
    }

    /**
     * @param remove The removeFromCase to set.
     */
    public void setRemoveFromCase(boolean remove) {
        this.removeFromCase = remove;
    }

    /**
     * @return Returns the meterInformation.
     */
    public Map getMeterInformation() {
        // Returns the stored map itself, so changes made through the returned map change this
        // object's meter information.
        return meterInformation;
    }

    /**
     * Casts the stored value to String, so a non-string value under the key throws
     * ClassCastException; a missing key returns null. Throws NullPointerException if the map was
     * set to null.
     */
    public String getMeterInformationValue(String key) {
        return (String) meterInformation.get(key);
    }

    /**
     * @param meterInformation The meterInformation to set.
     */
    public void setMeterInformation(Map meterInformation) {
        // Keeps the given map itself rather than a copy, and accepts null, which later makes
        // getMeterInformationValue fail.
        this.meterInformation = meterInformation;
    }

    public String getPrimaryAligned() {
        return primaryAligned;
    }

    public void setPrimaryAligned(String primaryAligned) {
        this.primaryAligned = primaryAligned;
    }

    /**
     * Keys for the meterInformation map; use these constants rather than literal strings so
     * lookups match the keys that were stored.
     */
    public static interface METER_INFORMATION {

        public static final String ANTENNA = "ANTENNA";
        public static final String LOAD_CONTROL = "LOAD_CONTROL";
        public static final String ROLBAS = "ROLBAS";
    }
}
