/*
 * Remote home of the case clock entity: it creates an entity from a CaseClockBeanData holder and
 * locates existing ones by primary key, by a data holder or by case id.
 */
package se.melritix.kss.ejb.entity.cases.caseclock.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;

public interface CaseClockHome extends EJBHome {

	/**
	 * COMP_NAME is the environment reference looked up under java:comp/env, while JNDI_NAME below
	 * is the global lookup name.
	 */
	static final String COMP_NAME = "java:comp/env/ejb/CaseClockBean";

	static final String JNDI_NAME = "ejb/entity/cases/caseclock/CaseClock";

	public CaseClock create(CaseClockBeanData data)
		throws RemoteException, CreateException;

	public CaseClock findByPrimaryKey(CaseClockPK key) 
		throws RemoteException, FinderException;

	public CaseClock findByData(CaseClockBeanData data) 
		throws RemoteException, FinderException;

	/**
	 * The collection is raw, so each element must be cast, and for this remote view narrowed, to
	 * CaseClock.
	 */
	public Collection findByCaseId(String caseId) 
		throws RemoteException, FinderException;
}
