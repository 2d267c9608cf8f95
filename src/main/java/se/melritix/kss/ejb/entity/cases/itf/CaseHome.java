/*
 * Remote home of the Case entity, found by JNDI_NAME or by COMP_NAME in java:comp/env.
 */
package se.melritix.kss.ejb.entity.cases.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;

public interface CaseHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/CaseBean";
	public static final String JNDI_NAME = "ejb/entity/cases/Case";

	/**
	 * Unlike ConServisHome, takes no separate key argument, only a CaseBeanData.
	 */
	public Case create(CaseBeanData data) throws RemoteException, CreateException;

	/**
	 * Returns an untyped Collection; callers cast its elements to Case.
	 */
	public Collection findByCriteria() throws RemoteException, FinderException;

	public Case findByPrimaryKey(CasePK pk) throws RemoteException, FinderException;

}
