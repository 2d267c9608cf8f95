package se.melritix.kss.ejb.entity.installationreadingmethod.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;

/**
 * Remote view of the reading method entity. Every call crosses RMI, so getData fetches all fields
 * in one round trip instead of one call per getter.
 */
public interface InstallationReadingMethod extends EJBObject {

	public String getIrmReadingMethod() throws RemoteException;
	public void setIrmReadingMethod(String value) throws RemoteException;
	public String getIrmReadingMethodDesc() throws RemoteException;
	public void setIrmReadingMethodDesc(String value) throws RemoteException;

	/**
	 *
	 * @param data - The data object holding the new data for this entity bean.
	 */
	public void setData(InstallationReadingMethodBeanData data) throws RemoteException;

	/**
	 *
	 * @return A data object representing the actual data for this entity bean.
	 */
	public InstallationReadingMethodBeanData getData() throws RemoteException;
}
