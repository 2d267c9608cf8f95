/*
 * Carries one imported volume row as strings: read date, series, name, installation, volume,
 * several further columns, an error message, reading type and user names. It is the volume half
 * that VolumesErrorVO pairs with a meter reading, and like it, it extends KSSSerializer.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class VolumesVO extends KSSSerializer {
    /**
     * Every field starts as "", so a getter returns "" rather than null for any value never set;
     * only a setter given null makes one return null.
     */
    protected String readDate = "";
    protected String serieId = "";
    protected String name = "";
    protected String installationId = "";
    protected String volume = "";
    protected String est = "";
    protected String osak = "";
    protected String sak = "";
    protected String saknTim = "";
    protected String errorMsg = "";
    protected String idReadingType = "";
    /**
     * Held as one string; this class does no splitting or joining of several names.
     */
    protected String userNames = "";

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getEst() {
        return est;
    }

    public void setEst(String est) {
        this.est = est;
    }

    public String getOsak() {
        return osak;
    }

    public void setOsak(String osak) {
        this.osak = osak;
    }

    public String getSak() {
        return sak;
    }

    public void setSak(String sak) {
        this.sak = sak;
    }

    public String getSaknTim() {
        return saknTim;
    }

    public void setSaknTim(String saknTim) {
        this.saknTim = saknTim;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIdReadingType() {
        return idReadingType;
    }

    public void setIdReadingType(String idReadingType) {
        this.idReadingType = idReadingType;
    }

    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }
}
