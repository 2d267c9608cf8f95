/*
 * Remote factory and lookup for the current-transformer entity: create builds one from a data
 * bean, findByPrimaryKey and findByData each return a single entity, and findByCaseId and
 * findByCaseIdAndMeterNo return collections.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;

/**
 * Home interface for CaseCurrentTransfBean.
 */

public interface CaseCurrentTransfHome extends EJBHome
{
    /**
     * COMP_NAME is looked up through the component's own environment, JNDI_NAME through the global
     * naming context.
     */
    public static final String COMP_NAME="java:comp/env/ejb/CaseCurrentTransfBean";
    public static final String JNDI_NAME="ejb/entity/cases/casecurrenttransf/CaseCurrentTransf";

    public CaseCurrentTransf create(CaseCurrentTransfBeanData data)
        throws RemoteException, CreateException;

    public CaseCurrentTransf findByPrimaryKey(CaseCurrentTransfPK pk)
        throws RemoteException, FinderException;

    public CaseCurrentTransf findByData(CaseCurrentTransfBeanData data)
        throws RemoteException, FinderException;

    /**
     * Under EJB finder rules, a multi-entity finder returns an empty Collection when nothing
     * matches, while a single-entity finder reports no match with a FinderException.
     */
    public Collection findByCaseId(String caseId)
        throws RemoteException, FinderException;

    public Collection findByCaseIdAndMeterNo(String caseId ,String meterNo)
        throws RemoteException, FinderException;

}
