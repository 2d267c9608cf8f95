package com.lannezo.wms.integration.data;

/**
 * One monthly value of a consumption prognosis: the consumption, when it was registered and
 * its status (reading type).
 */
public class ConsumptionPrognosisMeterReading implements java.io.Serializable {

    /**
     * Null means no consumption value. It is not the same as zero.
     */
    private Double consumption = null;
    private java.util.Date registrationDate = null;
    private String status;

    public Double getConsumption() {
        return consumption;
    }

    public void setConsumption(Double consumption) {
        this.consumption = consumption;
    }

    public java.util.Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(java.util.Date registrationDate) {
        // The Date object is kept as given, so changing it afterwards also changes this reading.
        this.registrationDate = registrationDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
