/*
 * Declares the remote home through which clients create a case reparation entity from a
 * CaseReparationBeanData holder or look one up by its CaseReparationPK. Failures surface as
 * CreateException or FinderException, besides RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casereparation.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;

/**
 * Home interface for the CaseReparation entity.
 */
public interface CaseReparationHome extends EJBHome {

    /**
     * Global JNDI name under which clients look up this home.
     */
    public static final String JNDI_NAME = "ejb/entity/cases/casereparation/CaseReparation";
    /**
     * Name in the component's own java:comp/env namespace, for code that reaches the home through
     * an EJB reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/CaseReparationBean";

    /**
     * method for creating a CaseReparation
     */
    CaseReparation create(CaseReparationBeanData data) throws RemoteException, CreateException;

    /**
     * @param key
     * @return CaseReparation
     */
    CaseReparation findByPrimaryKey(CaseReparationPK key) throws RemoteException, FinderException;
}
