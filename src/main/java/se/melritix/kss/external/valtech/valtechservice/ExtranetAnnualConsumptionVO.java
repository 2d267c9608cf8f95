/*
 * Serializable value object holding one annual consumption record as strings: measurand, from
 * date, consumption, creation date and creator, installation and network, plus meter number and
 * two counter descriptions. Every field starts as an empty string rather than null, so reads on an
 * unset object return "" until a setter assigns another value.
 */
package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ExtranetAnnualConsumptionVO extends KSSSerializer implements Serializable {

    /**
     * Dates and consumption are kept as plain strings; no parsing or format check happens anywhere
     * in this class.
     */
    private String measurandId = "";
    private String fromDate = "";
    private String consumption = "";
    private String createdDate = "";
    private String createdBy = "";
    private String installationId = "";
    private String network = "";
    private String meterNo = "";
    private String counterDescLL = "";
    private String counterDescHL = "";

    /**
     * The no-argument constructor leaves every field at its empty-string default.
     */
    public ExtranetAnnualConsumptionVO() {;
    }

    /**
     * Fills seven of the ten fields; meterNo and both counter descriptions are not parameters and
     * keep their empty-string defaults until set. Arguments are stored as given, so a null
     * argument replaces the default with null.
     */
    public ExtranetAnnualConsumptionVO(String measurandId, String fromDate, String consumption, String createdDate, String createdBy, String installationId, String network) {
        this.measurandId = measurandId;
        this.fromDate = fromDate;
        this.consumption = consumption;
        this.createdDate = createdDate;
        this.createdBy = createdBy;
        this.installationId = installationId;
        this.network = network;
    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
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

    public String getMeterNo() {
        return meterNo;
    }

    /**
     * Neither constructor fills the meter number, so this setter is the only way to give it a
     * value.
     */
    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getCounterDescLL() {
        return counterDescLL;
    }

    public void setCounterDescLL(String counterDescLL) {
        this.counterDescLL = counterDescLL;
    }

    public String getCounterDescHL() {
        return counterDescHL;
    }

    public void setCounterDescHL(String counterDescHL) {
        this.counterDescHL = counterDescHL;
    }

}
