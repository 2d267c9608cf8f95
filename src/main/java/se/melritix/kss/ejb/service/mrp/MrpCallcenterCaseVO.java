package se.melritix.kss.ejb.service.mrp;

import java.io.Serializable;

/**
 * vo class for an MRP callcenter case
 * 
 */
public class MrpCallcenterCaseVO implements Serializable
{
	/**
	 * Value object for one MRP callcenter case. Every field is a String defaulting to "", so unset
	 * values read as empty rather than null, including dates and flags.
	 */
	protected String caseId = "";
	protected String parentCaseId = "";
	protected String caseTypeId = "";
	protected String caseDate = "";
	protected String caseTypeGroupId = "";	
	protected String copyCaseId = "";	
	protected String customerId = "";
	protected String statusId = "";
	protected String caseReasonName = "";	
	protected String districtId = "";	
	protected String installationId = "";
	protected String installationStreet = "";
	protected String installationStreetNo = "";
	protected String installationPostCode = "";
	/**
	 * Field name spelled "Adress"; the getter and setter use the same spelling, so renaming one
	 * breaks the property pairing.
	 */
	protected String installationPostAdress = "";	
	protected String readingBasisSentDate = "";
	protected String network = "";
	
	protected String caseInfo = "";	
	/**
	 * Three numbered call attempts, each stored as a sign and a date pair; the sign and date are
	 * set independently.
	 */
	protected String call1_sign = "";
	protected String call1_date = "";	
	protected String call2_sign = "";
	protected String call2_date = "";
	protected String call3_sign = "";
	protected String call3_date = "";	
	/**
	 * takenSign and takenDate record who took the case and when.
	 */
	protected String takenSign = "";	
	protected String takenDate = "";
	/**
	 * isdayErrand and returnToCust are flag-like values kept as strings.
	 */
	protected String isdayErrand = "";
	protected String returnToCust = "";
	protected String modifiedDate = "";
	
	public MrpCallcenterCaseVO ()
	{
		super();
	}
	
	/**
	 * takenDate.
	 * @return Returns the takenDate.
	 */
	public String getTakenDate()
	{
		return takenDate;
	}
	/**
	 * takenDate to set.
	 * @param takenDate The takenDate to set.
	 */
	public void setTakenDate(String takenDate)
	{
		this.takenDate = takenDate;
	}
	/**
	 * caseDate.
	 * @return Returns the caseDate.
	 */
	public String getCaseDate()
	{
		return caseDate;
	}
	/**
	 * caseDate to set.
	 * @param caseDate The caseDate to set.
	 */
	public void setCaseDate(String caseDate)
	{
		this.caseDate = caseDate;
	}

	/**
	 * takenSign.
	 * @return Returns the takenSign.
	 */
	public String getTakenSign()
	{
		return takenSign;
	}
	/**
	 * takenSign to set.
	 * @param takenSign The takenSign to set.
	 */
	public void setTakenSign(String takenSign)
	{
		this.takenSign = takenSign;
	}
	/**
	 * readingBasisSentDate.
	 * @return Returns the readingBasisSentDate.
	 */
	public String getReadingBasisSentDate()
	{
		return readingBasisSentDate;
	}
	
	/**
	 * readingBasisSentDate to set.
	 * @param readingBasisSentDate The readingBasisSentDate to set.
	 */
	public void setReadingBasisSentDate(String readingBasisSentDate)
	{
		this.readingBasisSentDate = readingBasisSentDate;
	}
	
	/**
	 * parentCaseId
	 * @return Returns the parentCaseId.
	 */
	public String getParentCaseId()
	{
		return parentCaseId;
	}
	
	/**
	 * parentCaseId to set.
	 * @param parentCaseId The parentCaseId to set.
	 */
	public void setParentCaseId(String parentCaseId)
	{
		this.parentCaseId = parentCaseId;
	}	
	
	/**
	 * @return Returns the copyCaseId.
	 */
	public String getCopyCaseId()
	{
		return copyCaseId;
	}
	
	/**
	 * copyCaseId to set.
	 * @param copyCaseId The copyCaseId to set.
	 */
	public void setCopyCaseId(String copyCaseId)
	{
		this.copyCaseId = copyCaseId;
	}
	
	/**
	 * caseTypeGroupId
	 * @return Returns the caseTypeGroupId.
	 */
	public String getCaseTypeGroupId()
	{
		return caseTypeGroupId;
	}
	/**
	 * @param caseTypeGroupId The caseTypeGroupId to set.
	 */
	public void setCaseTypeGroupId(String caseTypeGroupId)
	{
		this.caseTypeGroupId = caseTypeGroupId;
	}
	
	/**
	 * caseId.
	 * @return Returns the caseId.
	 */
	public String getCaseId()
	{
		return caseId;
	}
	/**
	 * caseId to set.
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}

	/**
	 * caseTypeId.
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId()
	{
		return caseTypeId;
	}
	/**
	 * caseTypeId to set.
	 * @param caseTypeId The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId)
	{
		this.caseTypeId = caseTypeId;
	}
	
	/**
	 * customerId.
	 * @return Returns the customerId.
	 */
	public String getCustomerId()
	{
		return customerId;
	}
	/**
	 * customerId to set.
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	/**
	 * statusId.
	 * @return Returns the statusId.
	 */
	public String getStatusId()
	{
		return statusId;
	}
	/**
	 * statusId to set.
	 * @param statusId The statusId to set.
	 */
	public void setStatusId(String statusId)
	{
		this.statusId = statusId;
	}
	/**
	 * caseReasonName.
	 * @return Returns the caseReasonName.
	 */
	public String getCaseReasonName()
	{
		return caseReasonName;
	}
	/**
	 * caseReasonName to set.
	 * @param caseReasonName The caseReasonName to set.
	 */
	public void setCaseReasonName(String caseReasonName)
	{
		this.caseReasonName = caseReasonName;
	}
	/**
	 * districtId.
	 * @return Returns the districtId.
	 */
	public String getDistrictId()
	{
		return districtId;
	}
	/**
	 * districtId to set.
	 * @param districtId The districtId to set.
	 */
	public void setDistrictId(String districtId)
	{
		this.districtId = districtId;
	}


	/**
	 * installationId.
	 * @return Returns the installationId.
	 */
	public String getInstallationId()
	{
		return installationId;
	}
	/**
	 * installationId to set.
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId)
	{
		this.installationId = installationId;
	}
	/**
	 * network.
	 * @return Returns the network.
	 */
	public String getNetwork()
	{
		return network;
	}
	/**
	 * network to set.
	 * @param network The network to set.
	 */
	public void setNetwork(String network)
	{
		this.network = network;
	}
	/**
	 * caseInfo.
	 * @return Returns the caseInfo.
	 */
	public String getCaseInfo()
	{
		return caseInfo;
	}
	/**
	 * caseInfo to set.
	 * @param caseInfo The caseInfo to set.
	 */
	public void setCaseInfo(String caseInfo)
	{
		this.caseInfo = caseInfo;
	}
	/**
	 * call1_sign.
	 * @return Returns the call1_sign.
	 */
	public String getCall1_sign()
	{
		return call1_sign;
	}
	/**
	 * call1_sign to set.
	 * @param call1_sign The call1_sign to set.
	 */
	public void setCall1_sign(String call1_sign)
	{
		this.call1_sign = call1_sign;
	}
	/**
	 * call1_date.
	 * @return Returns the call1_date.
	 */
	public String getCall1_date()
	{
		return call1_date;
	}
	/**
	 * call1_date to set.
	 * @param call1_date The call1_date to set.
	 */
	public void setCall1_date(String call1_date)
	{
		this.call1_date = call1_date;
	}
	/**
	 * call2_sign.
	 * @return Returns the call2_sign.
	 */
	public String getCall2_sign()
	{
		return call2_sign;
	}
	/**
	 * call2_sign to set.
	 * @param call2_sign The call2_sign to set.
	 */
	public void setCall2_sign(String call2_sign)
	{
		this.call2_sign = call2_sign;
	}
	/**
	 * call2_date.
	 * @return Returns the call2_date.
	 */
	public String getCall2_date()
	{
		return call2_date;
	}
	/**
	 * call2_date to set.
	 * @param call2_date The call2_date to set.
	 */
	public void setCall2_date(String call2_date)
	{
		this.call2_date = call2_date;
	}
	/**
	 * call3_sign.
	 * @return Returns the call3_sign.
	 */
	public String getCall3_sign()
	{
		return call3_sign;
	}
	/**
	 * call3_sign to set.
	 * @param call3_sign The call3_sign to set.
	 */
	public void setCall3_sign(String call3_sign)
	{
		this.call3_sign = call3_sign;
	}
	/**
	 * call3_date.
	 * @return Returns the call3_date.
	 */
	public String getCall3_date()
	{
		return call3_date;
	}
	/**
	 * call3_date to set.
	 * @param call3_date The call3_date to set.
	 */
	public void setCall3_date(String call3_date)
	{
		this.call3_date = call3_date;
	}
	/**
	 * isdayErrand.
	 * @return Returns the isdayErrand.
	 */
	public String getIsdayErrand()
	{
		return isdayErrand;
	}
	/**
	 * isdayErrand to set.
	 * @param isdayErrand The isdayErrand to set.
	 */
	public void setIsdayErrand(String isdayErrand)
	{
		this.isdayErrand = isdayErrand;
	}
	/**
	 * returnToCust.
	 * @return Returns the returnToCust.
	 */
	public String getReturnToCust()
	{
		return returnToCust;
	}
	/**
	 * returnToCust to set.
	 * @param returnToCust The returnToCust to set.
	 */
	public void setReturnToCust(String returnToCust)
	{
		this.returnToCust = returnToCust;
	}

    /**
     * Installation address accessors with no null handling; setting null replaces the "" default.
     */
    public String getInstallationStreet()
    {
        return installationStreet;
    }
    public void setInstallationStreet(String installationStreet)
    {
        this.installationStreet = installationStreet;
    }
    public String getInstallationStreetNo()
    {
        return installationStreetNo;
    }
    public void setInstallationStreetNo(String installationStreetNo)
    {
        this.installationStreetNo = installationStreetNo;
    }
    public String getInstallationPostCode()
    {
        return installationPostCode;
    }
    public void setInstallationPostCode(String installationPostCode)
    {
        this.installationPostCode = installationPostCode;
    }
    public String getInstallationPostAdress()
    {
        return installationPostAdress;
    }
    public void setInstallationPostAdress(String installationPostAdress)
    {
        this.installationPostAdress = installationPostAdress;
    }

	/**
	 * modifiedDate.
	 * @return Returns the modifiedDate.
	 */
	public String getModifiedDate()
	{
		return modifiedDate;
	}

	/**
	 * modifiedDate to set.
	 * @param modifiedDate The modifiedDate to set.
	 */
	public void setModifiedDate(String modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
}
