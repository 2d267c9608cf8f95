package se.melritix.kss.external.ediel;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * MSConsStatusVO is information about the status of a setting of meter-readings through MSCONS EDIEL-messages.
 *
 */
public class MSConsStatusVO extends KSSSerializer implements Serializable  {

    /**
     * Fixed status texts, one per colour state. beforeCabStatus covers readings from before the
     * date given in its text.
     */
    public static final String beforeCabStatus = "Före CAB temporära processer gick i drift 2006-03-03";
    public static final String noStatus = "Ingen status.";
    public static final String grayStatus = "Inget MSCONS är skapat.";
    public static final String blueStatus = "MSCONS är skapat men inte skickat.";
    public static final String yellowStatus = "MSCONS är skickat. Ingen Aperak mottagen.";
    public static final String greenStatus = "MSCONS är skickat. Positiv Aperak mottagen.";
    public static final String redStatus = "MSCONS är skickat. Negativ Aperak eller negativ CONTRL mottagen.";

    /**
     * String fields start as "" rather than null, so the getters return "" until a value is set.
     * meterReadingVO and previousMscons start null and have no accessors here.
     */
    private String meterNo = "";
    private String statusId = "";
    private String statusDescription = "";
    private String aperakStatus = "";
    private String meterReadingDate = "";
    private MeterReadingVO meterReadingVO;
    private Collection previousMscons;

    /**
     * @return The meterno for the mscons.
     */
    public String getMeterNo() {
        return meterNo;
    }

    /**
     * @param meterNo Meter no
     */
    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * Status-type of the mscons.
     *
     * @return statusId
     */
    public String getStatusId() {
        return statusId;
    }

    /**
     * @param statusId Status Id
     */
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * A textual description of the Status
     *
     * @return descriptive text about the status of the mscons
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * @param statusDescription Status Description
     */
    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * The aperak status
     *
     * @return aperak status
     */
    public String getAperakStatus() {
        return aperakStatus;
    }

    /**
     * @param aperakStatus Aperak Status
     */
    public void setAperakStatus(String aperakStatus) {
        this.aperakStatus = aperakStatus;
    }

    /**
     * The date in the MSCONS that was set as reading date
     *
     * @return meter reading date
     */
    public String getMeterReadingDate() {
        return meterReadingDate;
    }

    /**
     * @param meterReadingDate Meter Reading Date
     */
    public void setMeterReadingDate(String meterReadingDate) {
        this.meterReadingDate = meterReadingDate;
    }
}
