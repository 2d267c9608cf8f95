/*
 * Remote EJB interface for the privilege and installation checks; clients obtain it through
 * PwServiceHome.create(), and every call may cross a network, so each method declares
 * RemoteException, while PwServiceLocal offers the same three operations without it.
 */
package se.melritix.kss.ejb.service.pw.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * @ejb:bean name="ejb/service/pw/PwService"
 *           jndi-name="ejb/service/pw/PwService"
 *           type="Session"
 *           view-type="remote" 
 *           local-jndi-name="ejb/service/pw/PwServiceLocal"
 *           transaction-type="Container"
 *           
 * @ejb:interface remote-class="se.melritix.kss.ejb.service.pw.itf.PwService" extends="javax.ejb.EJBObject"
 *
 */

public interface PwService extends EJBObject 
{
	public void reloadPrivilegesListCache() throws RemoteException;

	public boolean checkPrivilegesForUser(
		String userId,
		String privilegeId,
		int privilegeLevel)
		throws RemoteException;

	public boolean isGasInstallation(
		String installationId,
		String concession)
		throws RemoteException;
}
