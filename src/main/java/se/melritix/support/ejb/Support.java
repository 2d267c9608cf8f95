/*
 * Remote view of a support entity. Each accessor reads or writes one field of the entity bean
 * across the EJB boundary, so each call can throw RemoteException. Numeric fields are exposed as
 * int or Integer and dates as java.sql.Date. SupportBeanData, by contrast, is string-typed and is
 * used by getData and setData to move the whole state in one call.
 */
package se.melritix.support.ejb;

import java.rmi.RemoteException;
import java.sql.Date;

import javax.ejb.EJBObject;

public interface Support extends EJBObject {
	/**
	 * This is the primary key; there is no matching setter, so a client cannot change it after
	 * creation.
	 */
	public Integer getSupportId() throws RemoteException;
	public Date getRegDate() throws RemoteException;
	public String getSign() throws RemoteException;
	public String getTelephone() throws RemoteException;
	public String getInstallationId() throws RemoteException;
	public String getEmail() throws RemoteException;
	public int getStatusId() throws RemoteException;
	public int getTypeId() throws RemoteException;
	public String getDescription() throws RemoteException;
	public String getRespond() throws RemoteException;
	public int getPrioId() throws RemoteException;
	public String getTimeestimation() throws RemoteException;
	public int getCallingSystemId() throws RemoteException;
	public String getCallingForm() throws RemoteException;
	public int getErrorSourceId() throws RemoteException;
	public String getErrorArea() throws RemoteException;    
	public Date getOrderdate() throws RemoteException;
	public Date getConfirmdate() throws RemoteException;
	public Date getEnddate() throws RemoteException;
	public int getResponsibleId() throws RemoteException;
	/**
	 * There is no setDocumentId here, so a document id can only be changed through setData.
	 */
	public int getDocumentId() throws RemoteException;
	/**
	 * The bean side keeps at most 3999 characters of the stack trace.
	 */
	public String getStackTrace() throws RemoteException;
	public String getChangeSign() throws RemoteException;
	public Date getChangeDate() throws RemoteException;
	public int getVersionId() throws RemoteException;
	public String getErrorTerm() throws RemoteException;
	public String getAdminSign() throws RemoteException;
	public void setErrorTerm(String term) throws RemoteException;

	/**
	 * This overrides the registration date that ejbCreate stamps with the current time.
	 */
	public void setRegDate(Date regDate) throws RemoteException;
	public void setSign(String sign) throws RemoteException;
	public void setTelephone(String telephone) throws RemoteException;
	public void setInstallationId(String installationId) throws RemoteException;
	public void setEmail(String email) throws RemoteException;
	public void setStatusId(int statusId) throws RemoteException;
	public void setTypeId(int typeId) throws RemoteException;
	public void setDescription(String description) throws RemoteException;
	public void setRespond(String respond) throws RemoteException;
	public void setPrioId(int prioId) throws RemoteException;
	public void setTimeestimation(String timeestimation) throws RemoteException;
	public void setCallingSystemId(int callingSystemId) throws RemoteException;
	public void setCallingForm(String callingForm) throws RemoteException;
	public void setErrorSourceId(int errorSourceId) throws RemoteException;
	public void setErrorArea(String errorArea) throws RemoteException;
	public void setOrderdate(Date orderdate) throws RemoteException;
	public void setConfirmdate(Date confirmdate) throws RemoteException;
	public void setEnddate(Date enddate) throws RemoteException;
	public void setResponsibleId(int responsibleId) throws RemoteException;
	public void setVersionId(int versionId) throws RemoteException;
	public void setAdminSign(String sign) throws RemoteException;
	public void setStackTrace(String stackTrace) throws RemoteException;
	public void setChangeSign(String changeSign) throws RemoteException;
	public void setChangeDate(Date changeDate) throws RemoteException;
	
	/**
	 * Copies the holder's string fields into the bean, parsing ids and dates. Empty numeric and
	 * date strings leave the stored value unchanged, while plain string fields are overwritten
	 * even with null.
	 */
	public void setData(SupportBeanData dataObjectHolder) throws RemoteException;
	/**
	 * Builds a holder with each numeric field rendered as a decimal string and each date in its
	 * java.sql.Date text form.
	 */
	public SupportBeanData getData() throws RemoteException;
}
