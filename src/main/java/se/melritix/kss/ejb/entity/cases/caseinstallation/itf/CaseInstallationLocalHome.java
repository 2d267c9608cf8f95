/*
 * Local home for creating case-installation beans from a data holder or finding one by primary
 * key. It returns the in-JVM CaseInstallationLocal view and declares no RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;

public interface CaseInstallationLocalHome extends EJBLocalHome 
{

	String COMP_NAME="java:comp/env/ejb/CaseInstallationBeanLocal";
	String JNDI_NAME="ejb/entity/cases/caseinstallation/CaseInstallationLocal";
	
	public CaseInstallationLocal create(CaseInstallationBeanData data)
	 throws CreateException;
	/**
	 * A lookup that fails, including one with no match, surfaces as FinderException.
	 */
	public CaseInstallationLocal findByPrimaryKey(CaseInstallationPK key)
	 throws FinderException;

}
