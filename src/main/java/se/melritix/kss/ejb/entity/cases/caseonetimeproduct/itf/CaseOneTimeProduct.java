/*
 * Remote client view of one case one-time-product entity, where each getter and setter reads or
 * writes one field over RMI and may throw RemoteException. getData and setData carry all nine
 * fields as a CaseOneTimeProductBeanData, so one call replaces nine round trips.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;

public interface CaseOneTimeProduct extends EJBObject {

	public String getCaseId() throws RemoteException;
	public void setCaseId(String caseId) throws RemoteException;

	public String getSeqNo() throws RemoteException;
	public void setSeqNo(String seqNo) throws RemoteException;

	public String getProductCode() throws RemoteException;
	public void setProductCode(String productCode) throws RemoteException;

	public String getInstallationId() throws RemoteException;
	public void setInstallationId(String installationId) throws RemoteException;

	public String getNetwork() throws RemoteException;
	public void setNetwork(String network) throws RemoteException;

	public String getCustomerId() throws RemoteException;
	public void setCustomerId(String customerId) throws RemoteException;

	public String getPrice() throws RemoteException;
	public void setPrice(String price) throws RemoteException;

	public String getSentToInvoice() throws RemoteException;
	public void setSentToInvoice(String sentToInvoice) throws RemoteException;

	public String getDisabled() throws RemoteException;
	public void setDisabled(String disabled) throws RemoteException;

	/**
	 * Over RMI the result arrives as a serialized copy, so changing it affects the entity only
	 * once it is passed back through setData.
	 */
	public CaseOneTimeProductBeanData getData() throws RemoteException;
	public void setData(CaseOneTimeProductBeanData dataObject) throws RemoteException;

}
