package se.melritix.kss.ejb.service.management;

import java.io.Serializable;

/**
 * Search criteria for the master conversion table: e-prefixed and c-prefixed fields are filters,
 * while error and reason carry a result status back to the caller.
 */
public class MasterConversionTableData implements Serializable {

    /**
     * Every string defaults to "" rather than null, so unset criteria can be compared without null
     * checks.
     */
    private String ekundnr = "";
    private String idnr = "";
    private String eorgnr = "";
    private String enamn = "";
    private String eadress = "";
    private String eleveransadrid = "";
    private String eanladr = "";
    private String eexterntAnlid = "";

    private String ccustomerid = "";
    private String corgnr = "";

    /**
     * false together with an empty reason means no error has been reported.
     */
    private boolean error = false;
    private String reason = "";

    public boolean isError() {
        return error;
    }

    /**
     * @param error
     */
    public void setError(boolean error) {
        this.error = error;
    }

    public String getReason() {
        return reason;
    }

    /**
     * @param reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @return Returns the ekundnr.
     */
    public String getEkundnr() {
        return ekundnr;
    }

    /**
     * @param ekundnr The ekundnr to set.
     */
    public void setEkundnr(String ekundnr) {
        this.ekundnr = ekundnr;
    }

    /**
     * @return Returns the idnr.
     */
    public String getIdnr() {
        return idnr;
    }

    /**
     * @param idnr The idnr to set.
     */
    public void setIdnr(String idnr) {
        this.idnr = idnr;
    }

    /**
     * @return Returns the eorgnr.
     */
    public String getEorgnr() {
        return eorgnr;
    }

    /**
     * @param eorgnr The eorgnr to set.
     */
    public void setEorgnr(String eorgnr) {
        this.eorgnr = eorgnr;
    }

    /**
     * @return Returns the enamn.
     */
    public String getEnamn() {
        return enamn;
    }

    /**
     * @param enamn The enamn to set.
     */
    public void setEnamn(String enamn) {
        this.enamn = enamn;
    }

    /**
     * @return Returns the eadress.
     */
    public String getEadress() {
        return eadress;
    }

    /**
     * @param eadress The eadress to set.
     */
    public void setEadress(String eadress) {
        this.eadress = eadress;
    }

    /**
     * @return Returns the eleveransadrid.
     */
    public String getEleveransadrid() {
        return eleveransadrid;
    }

    /**
     * @param eleveransadrid The eleveransadrid to set.
     */
    public void setEleveransadrid(String eleveransadrid) {
        this.eleveransadrid = eleveransadrid;
    }

    /**
     * @return Returns the eanladr.
     */
    public String getEanladr() {
        return eanladr;
    }

    /**
     * @param eanladr The eanladr to set.
     */
    public void setEanladr(String eanladr) {
        this.eanladr = eanladr;
    }

    /**
     * @return Returns the eexterntAnlid.
     */
    public String getEexterntAnlid() {
        return eexterntAnlid;
    }

    /**
     * @param eexterntAnlid The eexterntAnlid to set.
     */
    public void setEexterntAnlid(String eexterntAnlid) {
        this.eexterntAnlid = eexterntAnlid;
    }

    /**
     * @return Returns the ccustomerid.
     */
    public String getCcustomerid() {
        return ccustomerid;
    }

    /**
     * @param ccustomerid The ccustomerid to set.
     */
    public void setCcustomerid(String ccustomerid) {
        this.ccustomerid = ccustomerid;
    }

    /**
     * @return Returns the corgnr.
     */
    public String getCorgnr() {
        return corgnr;
    }

    /**
     * @param corgnr The corgnr to set.
     */
    public void setCorgnr(String corgnr) {
        this.corgnr = corgnr;
    }

}
