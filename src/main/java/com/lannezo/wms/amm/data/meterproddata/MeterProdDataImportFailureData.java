/*
 * Records one failed meter production data import as six string fields: its failure id, import
 * date, message id, error text, meter serial number and meter id. Every field starts as an empty
 * string, so getters return "" rather than null unless a setter is passed null. toString lists all
 * six values for logging or display.
 */
package com.lannezo.wms.amm.data.meterproddata;

import java.io.Serializable;

/**
 * Placeholder for meterproddatafailure
 * 
 *  
 */
public class MeterProdDataImportFailureData implements Serializable {
    private String failureId = "";

    /**
     * The import date is kept as text rather than as a Date, so no parsing or formatting happens
     * in this class.
     */
    private String importDate = "";

    private String prodDataMsgId = "";

    private String errorMsg = "";

    private String serialNumber = "";

    private String meterId = "";

    /**
     * @return Returns the failureId.
     */
    public String getFailureId() {
        return failureId;
    }

    /**
     * @param failureId
     *            The failureId to set.
     */
    public void setFailureId(String failureId) {
        this.failureId = failureId;
    }

    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    public String getProdDataMsgId() {
        return prodDataMsgId;
    }

    public void setProdDataMsgId(String prodDataMsgId) {
        this.prodDataMsgId = prodDataMsgId;
    }

    /**
     * @return Returns the errorMsg.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * @param errorMsg
     *            The errorMsg to set.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * @return Returns the serialNumber.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber
     *            The serialNumber to set.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return Returns the meterId.
     */
    public String getMeterId() {
        return meterId;
    }

    /**
     * @param meterId
     *            The meterId to set.
     */
    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String toString() {
        // Each entry begins with a newline, so the result starts with a line break and shows one
        // getter label and its value per line, in the order the fields are declared.
        StringBuffer buff = new StringBuffer();

        buff.append("\nthis.getFailureId() " + this.getFailureId());
        buff.append("\nthis.getImportDate() " + this.getImportDate());
        buff.append("\nthis.getProdDataMsgId() "+ this.getProdDataMsgId());
        buff.append("\nthis.getErrorMsg() " + this.getErrorMsg());
        buff.append("\nthis.getSerialNumber() " + this.getSerialNumber());
        buff.append("\nthis.getMeterId()) " + this.getMeterId());

        return buff.toString();
    }

}
