package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.List;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

/**
 * Case value object; string fields default to "", while the timestamp and contact list default to
 * null and must be checked before use.
 */
public class ExtranetCaseVO extends KSSSerializer implements Serializable {

	private String customerId="";
	private String customerFirstName="";
	private String customerLastName="";
	private String ordererId="";
	private String ordererFirstName="";
	private String ordererLastName="";
	private String installationId="";
	private String network="";
	private String parentCaseId="";
	private String caseId="";
	private String caseTypeName="";
	private String caseTypeId="";
	private String statusId="";
	private String statusName="";
	private String nextStatusId="";
	private String regDate="";
	private String districtId="";
	private String installerNr = "";
	
	/**
	 * Starts at zero, so a case whose count was never set reads as having no sub cases.
	 */
	private int noOfSubCase=0;
	
	/**
	 * Null until set; callers reading it must handle the unset case.
	 */
	private TimeStampVO timeStampVO = null;
	
	/**
	 * Raw list with no element type; its contents are whatever the caller stored, and it is null
	 * until set.
	 */
	private List contactList = null;

	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return Returns the customerFirstName.
	 */
	public String getCustomerFirstName() {
		return customerFirstName;
	}

	/**
	 * @param customerFirstName The customerFirstName to set.
	 */
	public void setCustomerFirstName(String customerFirstName) {
		this.customerFirstName = customerFirstName;
	}

	/**
	 * @return Returns the customerLastName.
	 */
	public String getCustomerLastName() {
		return customerLastName;
	}

	/**
	 * @param customerLastName The customerLastName to set.
	 */
	public void setCustomerLastName(String customerLastName) {
		this.customerLastName = customerLastName;
	}

	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	/**
	 * @return Returns the caseTypeName.
	 */
	public String getCaseTypeName() {
		return caseTypeName;
	}

	/**
	 * @param caseTypeName The caseTypeName to set.
	 */
	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
	}

	/**
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * @param caseTypeId The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * @return Returns the regDate.
	 */
	public String getRegDate() {
		return regDate;
	}

	/**
	 * @param regDate The regDate to set.
	 */
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}



	/**
	 * @return Returns the statusId.
	 */
	public String getStatusId() {
		return statusId;
	}

	/**
	 * @param statusId The statusId to set.
	 */
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	/**
	 * @return Returns the statusName.
	 */
	public String getStatusName() {
		return statusName;
	}

	/**
	 * @param statusName The statusName to set.
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * @return Returns the nextStatusId.
	 */
	public String getNextStatusId() {
		return nextStatusId;
	}

	/**
	 * @param nextStatusId The nextStatusId to set.
	 */
	public void setNextStatusId(String nextStatusId) {
		this.nextStatusId = nextStatusId;
	}

	/**
	 * @return Returns the noOfSubCase.
	 */
	public int getNoOfSubCase() {
		return noOfSubCase;
	}

	/**
	 * @param noOfSubCase The noOfSubCase to set.
	 */
	public void setNoOfSubCase(int noOfSubCase) {
		this.noOfSubCase = noOfSubCase;
	}

	/**
	 * @return Returns the ordererFirstName.
	 */
	public String getOrdererFirstName() {
		return ordererFirstName;
	}

	/**
	 * @param ordererFirstName The ordererFirstName to set.
	 */
	public void setOrdererFirstName(String ordererFirstName) {
		this.ordererFirstName = ordererFirstName;
	}

	/**
	 * @return Returns the ordererLastName.
	 */
	public String getOrdererLastName() {
		return ordererLastName;
	}

	/**
	 * @param ordererLastName The ordererLastName to set.
	 */
	public void setOrdererLastName(String ordererLastName) {
		this.ordererLastName = ordererLastName;
	}

	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId() {
		return installationId;
	}

	/**
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/**
	 * @return Returns the network.
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @param network The network to set.
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return Returns the parentCaseId.
	 */
	public String getParentCaseId() {
		return parentCaseId;
	}

	/**
	 * @param parentCaseId The parentCaseId to set.
	 */
	public void setParentCaseId(String parentCaseId) {
		this.parentCaseId = parentCaseId;
	}

	/**
	 * @return Returns the ordererId.
	 */
	public String getOrdererId() {
		return ordererId;
	}

	/**
	 * @param ordererId The ordererId to set.
	 */
	public void setOrdererId(String ordererId) {
		this.ordererId = ordererId;
	}

	/**
	 * @return Returns the timeStampVO.
	 */
	public TimeStampVO getTimeStampVO() {
		return timeStampVO;
	}

	/**
	 * @param timeStampVO The timeStampVO to set.
	 */
	public void setTimeStampVO(TimeStampVO timeStampVO) {
		this.timeStampVO = timeStampVO;
	}

	/**
	 * @return Returns the districtId.
	 */
	public String getDistrictId() {
		return districtId;
	}

	/**
	 * @param districtId The districtId to set.
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

   /**
    * @return Returns the contactList.
    */
   public List getContactList() {
      return contactList;
   }
   /**
    * @param contactList The contactList to set.
    */
   public void setContactList(List contactList) {
      this.contactList = contactList;
   }
	/**
	 * @return Returns the installerNr.
	 */
	public String getInstallerNr() {
		return installerNr;
	}
	/**
	 * @param installerNr The installerNr to set.
	 */
	public void setInstallerNr(String installerNr) {
		this.installerNr = installerNr;
	}
}
