/*
 * Remote home for the case-interruption entity. create inserts from a CaseInterruptionBeanData and
 * returns the remote view, findByPrimaryKey locates one entity by CaseInterruptionPK, and
 * findByCriteria returns a Collection, all across RMI.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK;

public interface CaseInterruptionHome extends EJBHome {
    /**
     * JNDI_NAME is the global lookup name, while COMP_NAME is a component-environment reference
     * that resolves only inside a component declaring it.
     */
    public static final String JNDI_NAME = "ejb/entity/cases/caseinterruption/CaseInterruption";
    public static final String COMP_NAME = "java:comp/env/ejb/CaseInterruptionBean";

    public CaseInterruption create(  CaseInterruptionBeanData data )
                                   throws  CreateException, RemoteException;
    public CaseInterruption findByPrimaryKey( CaseInterruptionPK pk ) throws FinderException, RemoteException;
    public Collection findByCriteria() throws FinderException, RemoteException;

}
