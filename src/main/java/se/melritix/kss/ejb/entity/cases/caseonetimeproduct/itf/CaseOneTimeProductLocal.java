/*
 * In-JVM view of the same entity, for callers in the same container. It has the same field
 * accessors and getData and setData as the remote interface, but no RemoteException. Arguments and
 * results are passed by reference instead of being serialized as on the remote view.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;

public interface CaseOneTimeProductLocal extends EJBLocalObject {

	public String getCaseId();
	public void setCaseId(String caseId);

	public String getSeqNo();
	public void setSeqNo(String seqNo);

	public String getProductCode();
	public void setProductCode(String productCode);

	public String getInstallationId();
	public void setInstallationId(String installationId);

	public String getNetwork();
	public void setNetwork(String network);

	public String getCustomerId();
	public void setCustomerId(String customerId);

	public String getPrice();
	public void setPrice(String price);

	public String getSentToInvoice();
	public void setSentToInvoice(String sentToInvoice);

	public String getDisabled();
	public void setDisabled(String disabled);

	public CaseOneTimeProductBeanData getData();
	public void setData(CaseOneTimeProductBeanData dataObject);

}
