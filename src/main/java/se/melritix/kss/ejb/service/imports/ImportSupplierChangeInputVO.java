/*
 * Holds one supplier change input row as twelve string fields, covering the case date, delivery
 * site, installation, net area, errand and customer numbers, reason, start date, balance owner,
 * supplier and the ba_id and lev_id codes. Each field starts as an empty string and is stored and
 * returned exactly as given, with no checks and no links between fields. ImportSupplierChangeError
 * keeps a reference to an instance like this together with its error message.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class ImportSupplierChangeInputVO extends KSSSerializer {

    /**
     * The empty-string defaults mean an unset field reads as "" rather than null; only a setter
     * called with null makes a getter return null.
     */
    private String caseDate = "";

    private String deliverySiteId = "";

    private String installationId = "";

    private String netArea = "";

    private String errandNo = "";

    private String customerNo = "";

    private String reason = "";

    private String startDate = "";

    private String balanceOwner = "";

    private String ba_id = "";

    private String supplier = "";

    private String lev_id = "";

    public String getDeliverySiteId() {
        return this.deliverySiteId;
    }

    /**
     * @return the caseDate
     */
    public String getCaseDate() {
        return this.caseDate;
    }

    /**
     * @param caseDate the caseDate to set
     */
    public void setCaseDate(String caseDate) {
        this.caseDate = caseDate;
    }

    /**
     * Stores the value as given, so null or blank ids are accepted and then passed on to whoever
     * reads the row.
     */
    public void setDeliverySiteId(String deliverySiteId) {

        this.deliverySiteId = deliverySiteId;
    }

    public String getInstallationId() {
        return this.installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetArea() {
        return this.netArea;
    }

    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }

    public String getErrandNo() {
        return this.errandNo;
    }

    public void setErrandNo(String errandNo) {
        this.errandNo = errandNo;
    }

    public String getCustomerNo() {
        return this.customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBalanceOwner() {
        return this.balanceOwner;
    }

    public void setBalanceOwner(String balanceOwner) {
        this.balanceOwner = balanceOwner;
    }

    public String getBa_id() {
        return this.ba_id;
    }

    public void setBa_id(String ba_id) {
        this.ba_id = ba_id;
    }

    public String getSupplier() {
        return this.supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getLev_id() {
        return this.lev_id;
    }

    public void setLev_id(String lev_id) {
        this.lev_id = lev_id;
    }
}
