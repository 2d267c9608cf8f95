/*
 * Home interface through which remote clients create case-installation beans from a data holder or
 * locate an existing one by primary key.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;

public interface CaseInstallationHome extends EJBHome 
{

	/**
	 * Name for lookup in the component's own environment, whereas JNDI_NAME is the global binding.
	 */
	String COMP_NAME="java:comp/env/ejb/CaseInstallationBean";
	String JNDI_NAME="ejb/entity/cases/caseinstallation/CaseInstallation";
	
	public CaseInstallation create(CaseInstallationBeanData data)
	 throws RemoteException, CreateException;
	public CaseInstallation findByPrimaryKey(CaseInstallationPK key)
	 throws java.rmi.RemoteException, FinderException;

}
