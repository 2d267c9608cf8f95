package se.melritix.kss.ejb.service.management;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Plain serializable carrier for one required-timestamp row keyed by case type and timestamp id;
 * it only holds values and does no validation.
 */
public class RequiredTimestampData
    extends KSSSerializer
    implements Serializable
{
    /**
     * Every field defaults to an empty string rather than null, so an unset field reads as ""
     * until a setter stores something else.
     */
    private String caseTypeId = "";
    private String timestampId = "";
    /**
     * The meter reading flags are stored as strings, in whatever form the data layer supplies;
     * nothing here checks or converts their values.
     */
    private String yearMeterReading = "";
    private String moveMeterReading = "";
    private String supplierchangeMeterReading = "";
    private String controlMeterReading = "";
    private String selfMeterReadingYes = "";
    private String selfMeterReadingNo = "";

    /**
     * @return Returns the caseTypeId.
     */
    public String getCaseTypeId()
    {
        return caseTypeId;
    }

    /**
     * @param caseTypeId
     *            The caseTypeId to set.
     */
    public void setCaseTypeId(String caseTypeId)
    {
        // The setters keep any value as given, including null, which overrides the empty-string
        // default.
        this.caseTypeId = caseTypeId;
    }

    /**
     * @return Returns the timestampId.
     */
    public String getTimestampId()
    {
        return timestampId;
    }

    /**
     * @param timestampId
     *            The timestampId to set.
     */
    public void setTimestampId(String timestampId)
    {
        this.timestampId = timestampId;
    }

    /**
     * @return Returns the yearMeterReading.
     */
    public String getYearMeterReading()
    {
        return yearMeterReading;
    }

    /**
     * @param yearMeterReading
     *            The yearMeterReading to set.
     */
    public void setYearMeterReading(String yearMeterReading)
    {
        this.yearMeterReading = yearMeterReading;
    }

    /**
     * @return Returns the moveMeterReading.
     */
    public String getMoveMeterReading()
    {
        return moveMeterReading;
    }

    /**
     * @param moveMeterReading
     *            The moveMeterReading to set.
     */
    public void setMoveMeterReading(String moveMeterReading)
    {
        this.moveMeterReading = moveMeterReading;
    }

    /**
     * @return Returns the supplierchangeMeterReading.
     */
    public String getSupplierchangeMeterReading()
    {
        return supplierchangeMeterReading;
    }

    /**
     * @param supplierchangeMeterReading
     *            The supplierchangeMeterReading to set.
     */
    public void setSupplierchangeMeterReading(String supplierchangeMeterReading)
    {
        this.supplierchangeMeterReading = supplierchangeMeterReading;
    }

    /**
     * @return Returns the controlMeterReading.
     */
    public String getControlMeterReading()
    {
        return controlMeterReading;
    }

    /**
     * @param controlMeterReading
     *            The controlMeterReading to set.
     */
    public void setControlMeterReading(String controlMeterReading)
    {
        this.controlMeterReading = controlMeterReading;
    }

    /**
     * @return Returns the selfMeterReadingYes.
     */
    public String getSelfMeterReadingYes()
    {
        return selfMeterReadingYes;
    }

    /**
     * @param selfMeterReadingYes
     *            The selfMeterReadingYes to set.
     */
    public void setSelfMeterReadingYes(String selfMeterReadingYes)
    {
        this.selfMeterReadingYes = selfMeterReadingYes;
    }

    /**
     * @return Returns the selfMeterReadingNo.
     */
    public String getSelfMeterReadingNo()
    {
        return selfMeterReadingNo;
    }

    /**
     * @param selfMeterReadingNo
     *            The selfMeterReadingNo to set.
     */
    public void setSelfMeterReadingNo(String selfMeterReadingNo)
    {
        this.selfMeterReadingNo = selfMeterReadingNo;
    }

}
