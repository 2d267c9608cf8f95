/*
 * Session bean offering three services: telling whether an installation is flagged as gas,
 * checking a user's privilege, and reloading the privilege-list cache. isGasInstallation finds the
 * installation entity through its local home, obtained via EJBHomeFactory, and reads its data; the
 * two privilege methods delegate to the singleton ACSCacheManager. Failures are logged through
 * BaseLogHandler and rethrown as EJBException, which the container treats as a system exception.
 * The only state kept is the session context stored by setSessionContext.
 */
package se.melritix.kss.ejb.service.pw;

import com.lannezo.ejb.util.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;

public class PwServiceBean implements SessionBean {
	/**
	 * Set by setSessionContext; no method here reads it.
	 */
	public SessionContext objCtxt;

	/**
	 * Performs a check whether the input contains a gas value in IGas field.
	 * Checks if IGas= Y.
	 * @param installationID
	 * @param network
	 * @return boolean
	 */
	public boolean isGasInstallation(String installationID, String network) {
		
		InstallationLocalHome iHome = null;
		InstallationLocal iBean = null;
		InstallationBeanData instData = null;
		EJBHomeFactory hFact = null;
		// Stays false when the installation is not found or its gas flag is anything other than
		// "Y".
		boolean retVal = false;
		try {
			hFact = EJBHomeFactory.getFactory();
			iHome = (InstallationLocalHome)hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
			try {
				// Key combines installationID and network; a missing row throws
				// ObjectNotFoundException, caught just below so the method returns false instead
				// of failing.
				iBean = iHome.findByPrimaryKey(new InstallationPK(installationID,network));
				instData = iBean.getData();
				// Null check first, then an exact, case-sensitive match, so "y" or "Yes" count as
				// not gas.
				if(instData.getIGas() != null && instData.getIGas().equals("Y")) {
					retVal = true;
				}
			}
            catch(ObjectNotFoundException oe) {
            }
            // Reached both when the installation was found and when it was missing.
            return retVal;
		}
		catch(Exception ce) {
            // Lookup failures and any other exception end here and are wrapped with the original
            // as cause.
            BaseLogHandler.debug(
                "se.melritix.kss.ejb.service.pw.PwServiceBean",
                false,
                this.getClass().getName()
            + ": " + ce.getMessage());
		throw new EJBException(ce);
		}
	}

	/**
	 * Privilege result comes entirely from ACSCacheManager; this method only adds logging and
	 * wrapping of failures.
	 */
	public boolean checkPrivilegesForUser(String userId, String serviceId, int privilegeId){
		try{
			ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
			return acsCacheManager.checkPrivilegesForUser(userId, serviceId, privilegeId);
		}
		catch(Exception ce) {
            BaseLogHandler.debug(
                "se.melritix.kss.ejb.service.pw.PwServiceBean",
                true,
                "[" + KSSUtil.getDateTimeAsString() + "] checkPrivilegesForUser Exception " + ce);
		throw new EJBException(ce);
		}
		catch(Throwable t) {
            // The Throwable branch catches errors as well; the EJBException thrown here carries no
            // cause, so the log line is the only record of the original. It must follow the
            // Exception branch, since Java rejects a superclass catch placed before its subclass.
            BaseLogHandler.debug(
                "se.melritix.kss.ejb.service.pw.PwServiceBean",
                true,
                "[" + KSSUtil.getDateTimeAsString() + "] checkPrivilegesForUser Throwable " + t);
        throw new EJBException();
		}
	}

	public void reloadPrivilegesListCache(){
		try{
			// Reloads only the cache region named "ACS_PRIVILEGES_LIST" through the shared cache
			// manager instance.
			ACSCacheManager.getInstance().reloadCacheInstance("ACS_PRIVILEGES_LIST");
			return;
		}
		catch(Exception ce) {
            BaseLogHandler.debug(
                "se.melritix.kss.ejb.service.pw.PwServiceBean",
                true,
                "[" + KSSUtil.getDateTimeAsString() + "] reloadPrivilegesListCache Exception " + ce);
		throw new EJBException(ce);
		}
		catch(Throwable t) {
            BaseLogHandler.debug(
                "se.melritix.kss.ejb.service.pw.PwServiceBean",
                true,
                "[" + KSSUtil.getDateTimeAsString() + "] reloadPrivilegesListCache Throwable " + t);
        throw new EJBException();
		}
	}

	/**
	 * Lifecycle callbacks have empty bodies; subclasses such as PwServiceBeanSession forward to
	 * them.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	
	public void ejbRemove() throws EJBException, RemoteException {
	}
	
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.objCtxt = sessionContext;
	}
}
