/*
 * Local counterpart of the remote home, offering the same create and finders by data, case id or
 * CaseCounterPK. It returns CaseCounterLocal and declares no RemoteException, so it serves callers
 * inside the same container.
 */
package se.melritix.kss.ejb.entity.cases.casecounter.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;

public interface CaseCounterLocalHome extends EJBLocalHome
{
    /**
     * These names differ from the remote home's by the Local suffix; for example, COMP_NAME
     * becomes "java:comp/env/ejb/CaseCounterBeanLocal".
     */
    public static final String COMP_NAME="java:comp/env/ejb/" + "CaseCounterBeanLocal";
	public static final String JNDI_NAME="ejb/entity/cases/casecounter/" + "CaseCounterLocal";
    public CaseCounterLocal create(CaseCounterBeanData data) throws CreateException;
    public Collection findByData(CaseCounterBeanData data) throws FinderException;
    public Collection findByCaseId(String caseId) throws FinderException;
    public CaseCounterLocal findByPrimaryKey (CaseCounterPK primaryKey) throws FinderException;

}
