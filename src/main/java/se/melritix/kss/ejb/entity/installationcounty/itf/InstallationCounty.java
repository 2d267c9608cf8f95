/*
 * Remote view of a county entity: callers read or replace the whole record as an
 * InstallationCountyBeanData, or read and change only the name. Each of the four methods can fail
 * with RemoteException.
 */
package se.melritix.kss.ejb.entity.installationcounty.itf;

/**
 * Remote interface for InstallationCounty.
 */
public interface InstallationCounty extends javax.ejb.EJBObject {

	/**
	 * returns the dataholder class for this bean.
	 */
	public se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData getData() 
		throws java.rmi.RemoteException;

	public String getIcoCountyName() 
		throws java.rmi.RemoteException;

	public void setData(se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData dataHolder)
		throws java.rmi.RemoteException;

	public void setIcoCountyName(String icoCountyName) 
		throws java.rmi.RemoteException;

}
