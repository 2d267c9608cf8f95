/*
 * Remote component interface of the Case entity bean, exposing a case as String properties and its
 * whole state as a CaseBeanData. Remote clients obtain it from CaseHome. They then call single
 * getters and setters, each a separate remote call, or use getData and setData to move everything
 * at once. getCompositeCaseVO is the only method that takes a CaseBeanData and returns another
 * type, a CompositeCaseVO. All methods declare RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;

/**
 * As an EJBObject, the reference also carries getPrimaryKey, remove, isIdentical, getHandle and
 * getEJBHome from the container.
 */
public interface Case extends EJBObject {

	String getAAddressSeq() throws RemoteException;

	String getAAddressType() throws RemoteException;

	String getAgreedCaseDate() throws RemoteException;

	String getCCustomerId() throws RemoteException;

	String getCaseDate() throws RemoteException;

	String getCaseInfo() throws RemoteException;

	String getCaseName() throws RemoteException;

	String getCaseReasonId() throws RemoteException;

	String getCaseTimeConsumption() throws RemoteException;

	String getCaseTypeGroupId() throws RemoteException;

	/**
	 * caseTypeGroupName can be set through setCaseTypeGroupName, but caseTypeName below has no
	 * setter and is read-only through this interface.
	 */
	String getCaseTypeGroupName() throws RemoteException;

	String getCaseTypeId() throws RemoteException;

	String getCaseTypeName() throws RemoteException;

	/**
	 * EJBException is unchecked, so listing it does not force callers to catch it; for a remote
	 * client, the container reports bean system failures as RemoteException.
	 */
	CompositeCaseVO getCompositeCaseVO(CaseBeanData data)
			throws EJBException, RemoteException;

	String getContactId() throws RemoteException;

	String getCopyCaseId() throws RemoteException;

	String getCreatedByCaseId() throws RemoteException;

	/**
	 * Returns the whole case in one remote call instead of one per getter.
	 */
	CaseBeanData getData() throws RemoteException;

	String getDestroyUserDate() throws RemoteException;

	String getDestroyUserName() throws RemoteException;

	String getDistrictId() throws RemoteException;

	/**
	 * Dates such as this one, getStartDate, getCaseDate and getAgreedCaseDate are Strings, and the
	 * interface fixes no format.
	 */
	String getEndDate() throws RemoteException;

	String getFirmContactId() throws RemoteException;

	String getIInstallationId() throws RemoteException;

	String getINetwork() throws RemoteException;

	String getInstallerNr() throws RemoteException;

	String getMeterNo() throws RemoteException;

	String getNewCustomerId() throws RemoteException;

	String getOrdererId() throws RemoteException;

	/**
	 * The parent case is referenced by id strings, getParentCaseId and getParentCaseTypeId, not by
	 * a Case reference.
	 */
	String getParentCaseId() throws RemoteException;

	String getParentCaseTypeId() throws RemoteException;

	String getPerformerUnitId() throws RemoteException;

	String getRegionId() throws RemoteException;

	/**
	 * Typed as a String rather than a boolean, so the type does not fix which values are accepted.
	 */
	String getSendMailSms() throws RemoteException;

	String getStartDate() throws RemoteException;

	String getStatusId() throws RemoteException;

	String getStatusName() throws RemoteException;

	String getUserName() throws RemoteException;

	void setAAddressSeq(String aAddressSeq) throws RemoteException;

	void setAAddressType(String aAddressType) throws RemoteException;

	void setAgreedCaseDate(String agreedCaseDate) throws RemoteException;

	void setCCustomerId(String cCustomerId) throws RemoteException;

	void setCaseDate(String caseDate) throws RemoteException;

	void setCaseInfo(String caseInfo) throws RemoteException;

	void setCaseName(String caseName) throws RemoteException;

	void setCaseReasonId(String caseReasonId) throws RemoteException;

	void setCaseTimeConsumption(String caseTimeConsumption)
			throws RemoteException;

	void setCaseTypeGroupId(String caseTypeGroupId) throws RemoteException;

	void setCaseTypeGroupName(String caseTypeGroupName) throws RemoteException;

	void setCaseTypeId(String caseTypeId) throws RemoteException;

	void setContactId(String contactId) throws RemoteException;

	void setCopyCaseId(String copyCaseId) throws RemoteException;

	void setCreatedByCaseId(String createdByCaseId) throws RemoteException;

	/**
	 * Sends a full CaseBeanData in one call, as the counterpart of getData.
	 */
	void setData(CaseBeanData data) throws RemoteException;

	void setDestroyUserDate(String destroyUserDate) throws RemoteException;

	void setDestroyUserName(String destroyUserName) throws RemoteException;

	void setDistrictId(String districtId) throws RemoteException;

	void setEndDate(String endDate) throws RemoteException;

	void setFirmContactId(String firmContactId) throws RemoteException;

	void setIInstallationId(String iInstallationId) throws RemoteException;

	void setINetwork(String network) throws RemoteException;

	void setInstallerNr(String installerNr) throws RemoteException;

	void setMeterNo(String meterNo) throws RemoteException;

	void setNewCustomerId(String newCustomerId) throws RemoteException;

	void setOrdererId(String ordererId) throws RemoteException;

	void setParentCaseId(String parentCaseId) throws RemoteException;

	void setParentCaseTypeId(String parentCaseTypeId) throws RemoteException;

	void setPerformerUnitId(String performerUnitId) throws RemoteException;

	void setRegionId(String regionId) throws RemoteException;

	void setSendMailSms(String sendMailSms) throws RemoteException;

	void setStartDate(String startDate) throws RemoteException;

	/**
	 * statusId and statusName are separate properties with separate setters, so a caller that
	 * changes one writes the other with its own call.
	 */
	void setStatusId(String statusId) throws RemoteException;

	void setStatusName(String statusName) throws RemoteException;

	void setUserName(String userName) throws RemoteException;
}
