/*
 * Carries one error report for export as a flat set of string fields, plus a nested status-history
 * object and a collection of error sources. Every string field starts as the empty string, so a
 * new instance reads as blanks rather than nulls. Each accessor only reads or replaces its field,
 * with no trimming, parsing, validation or copying, and the class keeps no rule linking one field
 * to another.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it and stops older serialized
 * instances from being read back.
 */
public class ActarisErrorReportExportVO implements Serializable
{

    /**
     * The empty-string defaults hold only until a setter runs: every setter stores its argument as
     * given, so passing null makes the matching getter return null.
     */
    private String errId = "";
    private String ertName = ""; //FK for error category in ACT
    private String conFirstname = "";
    private String conLastname = "";
    private String asgName = "";
    /**
     * Kept as plain text; nothing here parses or checks its format, so callers comparing or
     * sorting by it get string order.
     */
    private String errCreated = "";
    private String ersId = ""; //Error stateid for error
    /**
     * ersId and ersName are separate fields with no link between them, so a caller that changes
     * one must also set the other to keep them consistent.
     */
    private String ersName = ""; //Error state name
    /**
     * Ids and numbers such as this one are held as text, so leading zeros and non-digit characters
     * pass through unchanged and nothing checks them.
     */
    private String errInstallationId = "";
    private String errMeasurandNo = "";
    /**
     * The street, number and letter here and the meter street, number and letter below are two
     * independent address sets; nothing copies one into the other.
     */
    private String errStreet = "";
    private String errStreetNo = "";
    private String errLetter = "";
    private String errMeterStreet = "";
    private String errMeterStreetNo = "";
    private String errMeterLetter = "";
    private String errMeterboard = "";
    private String errMeterNo = "";
    private String ckbId = "";
    private String proInformation = "";
    private String arcName = "";
    private String errBlock = "";
    private String errPlot = "";
    private String ckeKeyNumber = "";
    private String errMessage = "";
    private String errComment = "";
    private String errCreatedUserId = ""; //FK for user table
    private String erpName = ""; // FK for error placement
    private String errKeeperPhone = "";
    private String errCFirstName = "";
    private String errCLastName = "";
    /**
     * erhCreated and erhCreatedUserId sit flat on the report apart from statusHistory; changing
     * one does not touch the nested object, or the reverse.
     */
    private String erhCreated = "";
    private String erhCreatedUserId = "";
    private String errCustContactPhone = "";
    private String errCustContactLetter = "";

    // Stored objects
    private ErrorReportStatusHistoryVO statusHistory = new ErrorReportStatusHistoryVO();

    // Multiple values to support collections.
    private Collection errorSource = new Vector(0);

    public String getErrId()
    {
        return errId;
    }

    /**
     * Any value is accepted, including null or blank; nothing here enforces that an id is present
     * or unique.
     */
    public void setErrId(String errId)
    {
        this.errId = errId;
    }

    public String getErtName()
    {
        return ertName;
    }

    public void setErtName(String ertName)
    {
        this.ertName = ertName;
    }

    public String getConFirstname()
    {
        return conFirstname;
    }

    public void setConFirstname(String conFirstname)
    {
        this.conFirstname = conFirstname;
    }

    public String getConLastname()
    {
        return conLastname;
    }

    public void setConLastname(String conLastname)
    {
        this.conLastname = conLastname;
    }

    public String getErrCreated()
    {
        return errCreated;
    }

    public void setErrCreated(String errCreated)
    {
        this.errCreated = errCreated;
    }

    public String getErsName()
    {
        return ersName;
    }

    public void setErsName(String ersName)
    {
        this.ersName = ersName;
    }

    public String getErsId()
    {
        return ersId;
    }

    public void setErsId(String ersId)
    {
        this.ersId = ersId;
    }

    public String getArcName()
    {
        return arcName;
    }

    public void setArcName(String arcName)
    {
        this.arcName = arcName;
    }

    public String getCkeKeyNumber()
    {
        return ckeKeyNumber;
    }

    public void setCkeKeyNumber(String ckeKeyNumber)
    {
        this.ckeKeyNumber = ckeKeyNumber;
    }

    public String getErrMessage()
    {
        return errMessage;
    }

    public void setErrMessage(String errMessage)
    {
        this.errMessage = errMessage;
    }

    public String getErrComment()
    {
        return errComment;
    }

    public void setErrComment(String errComment)
    {
        this.errComment = errComment;
    }

    public String getErrCreatedUserId()
    {
        return errCreatedUserId;
    }

    public void setErrCreatedUserId(String errCreatedUserId)
    {
        this.errCreatedUserId = errCreatedUserId;
    }

    public String getErrInstallationId()
    {
        return errInstallationId;
    }

    public void setErrInstallationId(String errInstallationId)
    {
        this.errInstallationId = errInstallationId;
    }

    public String getErrStreet()
    {
        return errStreet;
    }

    public void setErrStreet(String errStreet)
    {
        this.errStreet = errStreet;
    }

    public String getErrStreetNo()
    {
        return errStreetNo;
    }

    public void setErrStreetNo(String errStreetNo)
    {
        this.errStreetNo = errStreetNo;
    }

    public String getErrLetter()
    {
        return errLetter;
    }

    public void setErrLetter(String errLetter)
    {
        this.errLetter = errLetter;
    }

    public String getErrMeterStreet()
    {
        return errMeterStreet;
    }

    public void setErrMeterStreet(String errMeterStreet)
    {
        this.errMeterStreet = errMeterStreet;
    }

    public String getErrMeterStreetNo()
    {
        return errMeterStreetNo;
    }

    public void setErrMeterStreetNo(String errMeterStreetNo)
    {
        this.errMeterStreetNo = errMeterStreetNo;
    }

    public String getErrMeterLetter()
    {
        return errMeterLetter;
    }

    public void setErrMeterLetter(String errMeterLetter)
    {
        this.errMeterLetter = errMeterLetter;
    }

    public String getErrMeterboard()
    {
        return errMeterboard;
    }

    public void setErrMeterboard(String errMeterboard)
    {
        this.errMeterboard = errMeterboard;
    }

    public String getErrMeterNo()
    {
        return errMeterNo;
    }

    public void setErrMeterNo(String errMeterNo)
    {
        this.errMeterNo = errMeterNo;
    }

    public String getCkbId()
    {
        return ckbId;
    }

    public void setCkbId(String ckbId)
    {
        this.ckbId = ckbId;
    }

    public String getErrBlock()
    {
        return errBlock;
    }

    public void setErrBlock(String errBlock)
    {
        this.errBlock = errBlock;
    }

    public String getErrPlot()
    {
        return errPlot;
    }

    public void setErrPlot(String errPlot)
    {
        this.errPlot = errPlot;
    }

    public String getErpName()
    {
        return erpName;
    }

    public void setErpName(String erpName)
    {
        this.erpName = erpName;
    }

    public String getErrKeeperPhone()
    {
        return errKeeperPhone;
    }

    public void setErrKeeperPhone(String errKeeperPhone)
    {
        this.errKeeperPhone = errKeeperPhone;
    }

    public String getErrCFirstName()
    {
        return errCFirstName;
    }

    public void setErrCFirstName(String errCFirstName)
    {
        this.errCFirstName = errCFirstName;
    }

    public String getErrCLastName()
    {
        return errCLastName;
    }

    public void setErrCLastName(String errCLastName)
    {
        this.errCLastName = errCLastName;
    }

    public String getErrMeasurandNo()
    {
        return errMeasurandNo;
    }

    public void setErrMeasurandNo(String errMeasurandNo)
    {
        this.errMeasurandNo = errMeasurandNo;
    }

    public String getErhCreated()
    {
        return erhCreated;
    }

    public void setErhCreated(String erhCreated)
    {
        this.erhCreated = erhCreated;
    }

    public String getErhCreatedUserId()
    {
        return erhCreatedUserId;
    }

    public void setErhCreatedUserId(String erhCreatedUserId)
    {
        this.erhCreatedUserId = erhCreatedUserId;
    }

    public String getErrCustContactPhone()
    {
        return errCustContactPhone;
    }

    public void setErrCustContactPhone(String errCustContactPhone)
    {
        this.errCustContactPhone = errCustContactPhone;
    }

    public String getErrCustContactLetter()
    {
        return errCustContactLetter;
    }

    public void setErrCustContactLetter(String errCustContactLetter)
    {
        this.errCustContactLetter = errCustContactLetter;
    }

    public String getAsgName()
    {
        return asgName;
    }

    public void setAsgName(String asgName)
    {
        this.asgName = asgName;
    }

    public String getProInformation()
    {
        return proInformation;
    }

    public void setProInformation(String proInformation)
    {
        this.proInformation = proInformation;
    }

    /**
     * Returns the held object itself, so setting fields on the result changes this report's
     * history directly.
     */
    public ErrorReportStatusHistoryVO getStatusHistory()
    {
        return statusHistory;
    }

    /**
     * Replaces the nested object by reference; passing null leaves getStatusHistory returning
     * null, unlike the default empty ErrorReportStatusHistoryVO.
     */
    public void setStatusHistory(ErrorReportStatusHistoryVO statusHistory)
    {
        this.statusHistory = statusHistory;
    }

    /**
     * Returns the live collection, not a copy, so items a caller adds become part of this report;
     * the raw Collection type lets any element type in.
     */
    public Collection getErrorSource()
    {
        return errorSource;
    }

    /**
     * Stores the caller's collection without copying and drops the default empty Vector; later
     * changes through the caller's reference show up here, and serialization works only if the
     * collection and its elements are serializable.
     */
    public void setErrorSource(Collection errorSource)
    {
        this.errorSource = errorSource;
    }
}
