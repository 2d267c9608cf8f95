/*
 * Declares the local, same-JVM view of a support case entity: one getter and setter pair per
 * stored value, plus getData and setData to move all values at once through a SupportBeanData
 * holder. As an EJBLocalObject, its methods declare no RemoteException.
 */
package se.melritix.support.ejb;

import java.sql.Date;

import javax.ejb.EJBLocalObject;

public interface SupportLocal extends EJBLocalObject {
	public String getAdminSign();

	public String getCallingForm();

	public int getCallingSystemId();

	/**
	 * Dates here use java.sql.Date, the JDBC date type, rather than java.util.Date.
	 */
	public Date getChangeDate();

	public String getChangeSign();

	public Date getConfirmdate();

	public SupportBeanData getData();

	public String getDescription();

	public int getDocumentId();

	public String getEmail();

	public Date getEnddate();

	public String getErrorArea();

	public int getErrorSourceId();

	public String getErrorTerm();

	public String getInstallationId();

	public Date getOrderdate();

	public int getPrioId();

	public Date getRegDate();

	public String getRespond();

	public int getResponsibleId();

	public String getSign();

	public String getStackTrace();

	public int getStatusId();

	/**
	 * This is the only id getter typed as Integer instead of int, so it can return null where the
	 * other ids cannot.
	 */
	public Integer getSupportId();

	public String getTelephone();

	public String getTimeestimation();

	public int getTypeId();

	public int getVersionId();

	public void setAdminSign(String adminSign);

	public void setCallingForm(String callingForm);

	public void setCallingSystemId(int callingSystemId);

	public void setChangeDate(Date changeDate);

	public void setChangeSign(String changeSign);

	public void setConfirmdate(Date confirmdate);

	public void setData(SupportBeanData data);

	public void setDescription(String description);

	public void setEmail(String email);

	public void setEnddate(Date enddate);

	public void setErrorArea(String errorArea);

	public void setErrorSourceId(int errorSourceId);

	public void setErrorTerm(String errorTerm);

	public void setInstallationId(String installationId);

	public void setOrderdate(Date orderdate);

	public void setPrioId(int prioId);

	public void setRegDate(Date regDate);

	public void setRespond(String respond);

	public void setResponsibleId(int responsibleId);

	/**
	 * The parameter is named signature, but it pairs with getSign.
	 */
	public void setSign(String signature);

	public void setStackTrace(String stackTrace);

	public void setStatusId(int statusId);

	public void setTelephone(String telephone);

	public void setTimeestimation(String timeestimation);

	public void setTypeId(int typeId);

	public void setVersionId(int versionId);

}
