/*
 * Carries one timestamp's id and case type id plus four flag strings, one per meter-reading case
 * reason, for ReadingSaveFilterTimestampComposite to sort. Every field starts as an empty string,
 * so an unset flag reads as not selected and equals checks on it do not fail.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Description:
 * <p/>
 * class that will hold data clicked/unclicked timestamps.data holder.
 */
public class ReqTimestampForTerminationData extends KSSSerializer implements Serializable {
    private String caseTypeId = "";
    /**
     * Used as the map key when the record is filed by reason, so two records with the same id
     * replace each other in the maps.
     */
    private String timestampId = "";
    /**
     * Each flag counts as selected only when it equals "Y", the composite's SELECTED value.
     */
    private String yearMeterReading = "";
    private String moveMeterReading = "";
    private String supplierchangeMeterReading = "";
    private String controlMeterReading = "";

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getTimestampId() {
        return timestampId;
    }

    /**
     * Setting null here makes the later Hashtable put throw.
     */
    public void setTimestampId(String timestampId) {
        this.timestampId = timestampId;
    }

    public String getYearMeterReading() {
        return yearMeterReading;
    }

    public void setYearMeterReading(String yearMeterReading) {
        this.yearMeterReading = yearMeterReading;
    }

    public String getMoveMeterReading() {
        return moveMeterReading;
    }

    public void setMoveMeterReading(String moveMeterReading) {
        this.moveMeterReading = moveMeterReading;
    }

    public String getSupplierchangeMeterReading() {
        return supplierchangeMeterReading;
    }

    public void setSupplierchangeMeterReading(String supplierchangeMeterReading) {
        this.supplierchangeMeterReading = supplierchangeMeterReading;
    }

    public String getControlMeterReading() {
        return controlMeterReading;
    }

    public void setControlMeterReading(String controlMeterReading) {
        this.controlMeterReading = controlMeterReading;
    }
}
