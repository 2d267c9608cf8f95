/*
 * Local home of the case clock entity, mirroring the remote home's create and finder methods
 * without RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.caseclock.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;

public interface CaseClockLocalHome extends EJBLocalHome {

	/**
	 * This name differs from the remote COMP_NAME, so local and remote references are looked up
	 * under separate names.
	 */
	static final String COMP_NAME = "java:comp/env/ejb/CaseClockBeanLocal";

	static final String JNDI_NAME = "ejb/entity/cases/caseclock/CaseClockLocal";

	public CaseClockLocal create(CaseClockBeanData data)
		throws CreateException;

	public CaseClockLocal findByPrimaryKey(CaseClockPK key) 
		throws FinderException;

	public CaseClockLocal findByData(CaseClockBeanData data) 
		throws FinderException;

	/**
	 * Elements of the raw collection are CaseClockLocal objects and need a cast.
	 */
	public Collection findByCaseId(String caseId) 
		throws FinderException;
}
