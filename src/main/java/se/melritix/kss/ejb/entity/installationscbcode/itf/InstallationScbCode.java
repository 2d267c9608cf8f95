/*
 * Remote view of the installation code entity: clients read or replace its whole state as one data
 * object, or only its description. Every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.installationscbcode.itf;

public interface InstallationScbCode extends javax.ejb.EJBObject {
	public void setData(se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws java.rmi.RemoteException;

	/**
	 * Exposed as a business method, this returns a key object rather than a component reference.
	 */
	public se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK ejbFindByData(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData getData()
		throws java.rmi.RemoteException;
	public String getIscbScbDesc() throws java.rmi.RemoteException;
	public void setIscbScbDesc(String iscbScbDesc) throws java.rmi.RemoteException;
}
