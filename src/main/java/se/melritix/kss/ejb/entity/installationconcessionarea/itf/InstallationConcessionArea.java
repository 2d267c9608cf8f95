package se.melritix.kss.ejb.entity.installationconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;

/**
 * Remote view of a concession area entity. Every call may fail with RemoteException, and getData
 * and setData move all fields at once.
 */
public interface InstallationConcessionArea extends EJBObject {

	/**
	 * Get Data Object of the Object
	 *@return      InstallationConcessionAreaBeanData  holding the dataMembers
	 */
	public InstallationConcessionAreaBeanData getData()
						throws RemoteException;

	/**
	 * Get IcaConcessionAreaDesc
	 *@return      String  holding the description of the concession area
	 */
	public String getIcaConcessionAreaDesc()
						throws RemoteException;

	/**
	 * sets Data Object of the Object
	 *@param       dataHolder  InstallationConcessionAreaBeanData holding the dataMembers
	 */
	public void setData(InstallationConcessionAreaBeanData dataHolder)
						throws RemoteException;


	/**
	 * Set modified icaConcessionAreaDesc of the bean field
	 *@param       value  String holding the new description
	 */
	public void setIcaConcessionAreaDesc(String value)
						throws RemoteException;

}
