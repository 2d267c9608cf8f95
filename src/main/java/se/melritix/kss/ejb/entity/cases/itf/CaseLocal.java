/*
 * Local component interface of the Case entity for callers in the same JVM. It has the same
 * properties, the same getData and setData pair and the same getCompositeCaseVO as the remote
 * Case. No method declares RemoteException, so container failures reach callers as the unchecked
 * EJBException.
 */
package se.melritix.kss.ejb.entity.cases.itf;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;

/**
 * EJBLocalObject adds getPrimaryKey, remove, isIdentical and getEJBLocalHome, and the reference
 * cannot leave the JVM.
 */
public interface CaseLocal extends EJBLocalObject {
	
	public String getAAddressSeq();

	public String getAAddressType();

	public String getAgreedCaseDate();

	public String getCCustomerId();

	public String getCaseDate();

	public String getCaseInfo();

	public String getCaseName();

	public String getCaseReasonId();

	public String getCaseTimeConsumption();

	public String getCaseTypeGroupId();

	public String getCaseTypeGroupName();

	public String getCaseTypeId();

	/**
	 * Read-only here: there is no setCaseTypeName, unlike caseTypeGroupName and caseTypeId.
	 */
	public String getCaseTypeName();

	/**
	 * Builds a CompositeCaseVO from the CaseBeanData passed in; EJBException is unchecked, so the
	 * throws clause only documents it.
	 */
	public CompositeCaseVO getCompositeCaseVO(CaseBeanData data) throws EJBException;

	public String getContactId();

	public String getCopyCaseId();

	public String getCreatedByCaseId();

	/**
	 * Returns the whole case as a CaseBeanData, the type that setData takes back.
	 */
	public CaseBeanData getData();

	public String getDestroyUserDate();

	public String getDestroyUserName();

	public String getDistrictId();

	public String getEndDate();

	public String getFirmContactId();

	public String getIInstallationId();

	public String getINetwork();

	public String getInstallerNr();

	public String getMeterNo();

	public String getNewCustomerId();

	public String getOrdererId();

	public String getParentCaseId();

	public String getParentCaseTypeId();

	public String getPerformerUnitId();

	public String getRegionId();

	public String getSendMailSms();

	public String getStartDate();

	/**
	 * statusId and statusName are separate properties, and each has its own setter.
	 */
	public String getStatusId();

	public String getStatusName();

	public String getUserName();

	public void setAAddressSeq(String aAddressSeq);

	public void setAAddressType(String aAddressType);

	public void setAgreedCaseDate(String agreedCaseDate);

	public void setCCustomerId(String cCustomerId);

	public void setCaseDate(String caseDate);

	public void setCaseInfo(String caseInfo);

	public void setCaseName(String caseName);

	public void setCaseReasonId(String caseReasonId);

	public void setCaseTimeConsumption(String caseTimeConsumption);

	public void setCaseTypeGroupId(String caseTypeGroupId);

	public void setCaseTypeGroupName(String caseTypeGroupName);

	public void setCaseTypeId(String caseTypeId);

	public void setContactId(String contactId);

	public void setCopyCaseId(String copyCaseId);

	public void setCreatedByCaseId(String createdByCaseId);

	/**
	 * Takes all properties as one CaseBeanData, as the counterpart of getData.
	 */
	public void setData(CaseBeanData data);

	public void setDestroyUserDate(String destroyUserDate);

	public void setDestroyUserName(String destroyUserName);

	public void setDistrictId(String districtId);

	public void setEndDate(String endDate);

	public void setFirmContactId(String firmContactId);

	public void setIInstallationId(String iInstallationId);

	/**
	 * The parameter is named network, but the property written is INetwork.
	 */
	public void setINetwork(String network);

	public void setInstallerNr(String installerNr);

	public void setMeterNo(String meterNo);

	public void setNewCustomerId(String newCustomerId);

	public void setOrdererId(String ordererId);

	public void setParentCaseId(String parentCaseId);

	public void setParentCaseTypeId(String parentCaseTypeId);

	public void setPerformerUnitId(String performerUnitId);

	public void setRegionId(String regionId);

	public void setSendMailSms(String sendMailSms);

	public void setStartDate(String startDate);

	public void setStatusId(String statusId);

	public void setStatusName(String statusName);

	/**
	 * Like the other setters, returns void; a caller reads the stored value back with getUserName
	 * or getData.
	 */
	public void setUserName(String userName);
}
