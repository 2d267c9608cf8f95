/*
 * Remote home for the damaged item entity bean. create takes a CaseDamagedItemBeanData holder and
 * findByPrimaryKey takes a composite key, and each returns a CaseDamagedItem remote object.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;

/**
 * Home interface for Enterprise Bean: CaseDamagedItem
 */
public interface CaseDamagedItemHome extends EJBHome {

/**
 * Lookup names for this home, the first in the component environment and the second in the global
 * JNDI tree.
 */
public static final String COMP_NAME = "java:comp/env/ejb/CaseDamagedItemBean";
public static final String JNDI_NAME = "ejb/entity/cases/casedamageditem/CaseDamagedItem";

	public CaseDamagedItem create(CaseDamagedItemBeanData data)
		throws RemoteException, CreateException;

	public CaseDamagedItem findByPrimaryKey(CaseDamagedItemPK pk)
		throws RemoteException, FinderException;

}
