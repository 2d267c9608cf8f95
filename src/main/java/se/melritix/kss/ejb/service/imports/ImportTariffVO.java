/*
 * Holds one tariff import row as strings, pairing a current tariff code and from-date with their
 * new counterparts. It also carries the fuse, annual consumption, installation id and network for
 * that row, plus an error message. Every field starts as an empty string and is stored and
 * returned exactly as given, without parsing or validation.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class ImportTariffVO extends KSSSerializer {

    /**
     * The new and current values are separate fields; nothing in this class compares them or
     * requires both to be set.
     */
    protected String tariffCodeNew = "";

    protected String tariffCode = "";

    protected String fromDateNew = "";

    protected String fromDate = "";
    
    protected String fuse = "";
    
    protected String annualConsumption = "";

    protected String installationId = "";

    protected String network = "";

    /**
     * Starts empty, and only setErrorMsg changes it; no other code in this class writes it.
     */
    protected String errorMsg = "";

    /**
     * Empty constructor, so each value must be filled in through its setter after creation.
     */
    public ImportTariffVO() {
    }

    public String getInstallationId() {
        return this.installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getTariffCode() {
        return this.tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
    }

    public String getFromDate() {
        return this.fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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
     * @return Returns the tariffCodeNew.
     */
    public String getTariffCodeNew() {
        return this.tariffCodeNew;
    }

    /**
     * @param tariffCodeNew The tariffCodeNew to set.
     */
    public void setTariffCodeNew(String tariffCodeNew) {
        this.tariffCodeNew = tariffCodeNew;
    }

    /**
     * @return Returns the fromDateNew.
     */
    public String getFromDateNew() {
        return this.fromDateNew;
    }

    /**
     * @param fromDateNew The fromDateNew to set.
     */
    public void setFromDateNew(String fromDateNew) {
        this.fromDateNew = fromDateNew;
    }

	public String getFuse() {
		return fuse;
	}

	public void setFuse(String fuse) {
		this.fuse = fuse;
	}

	public String getAnnualConsumption() {
		return annualConsumption;
	}

	public void setAnnualConsumption(String annualConsumption) {
		this.annualConsumption = annualConsumption;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

}
