/*
 * Local view of the same three operations as PwService, for callers in the same container, so no
 * method declares RemoteException.
 */
package se.melritix.kss.ejb.service.pw.itf;

import javax.ejb.EJBLocalObject;

public interface PwServiceLocal extends EJBLocalObject 
{
	public void reloadPrivilegesListCache();

	public boolean checkPrivilegesForUser(
		String userId,
		String privilegeId,
		int privilegeLevel);

	public boolean isGasInstallation(
		String installationId,
		String concession);

}
