/*
 * Remote home for case counters: it creates one from a CaseCounterBeanData and finds them by data,
 * by case id, or as a single CaseCounter by CaseCounterPK. Each call can throw RemoteException as
 * well as its create or finder exception.
 */
package se.melritix.kss.ejb.entity.cases.casecounter.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;

public interface CaseCounterHome extends EJBHome
{

    /**
     * Both names are built by concatenation, so JNDI_NAME is
     * "ejb/entity/cases/casecounter/CaseCounter".
     */
    public static final String COMP_NAME="java:comp/env/ejb/" + "CaseCounterBean";
	public static final String JNDI_NAME="ejb/entity/cases/casecounter/" + "CaseCounter";
    public CaseCounter create (CaseCounterBeanData data) throws CreateException, RemoteException;
    public Collection findByData (CaseCounterBeanData data) throws FinderException, RemoteException;
    public Collection findByCaseId (String caseId) throws FinderException, RemoteException;

	public CaseCounter findByPrimaryKey (CaseCounterPK primaryKey) throws FinderException, RemoteException;

}
