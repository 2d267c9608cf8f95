/*
 * Local home for the case-interruption entity. It mirrors CaseInterruptionHome but hands out
 * CaseInterruptionLocal objects and declares no RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK;

public interface CaseInterruptionLocalHome extends EJBLocalHome {
    /**
     * Both names differ from the remote home's only by a Local suffix, so a lookup must use the
     * pair that matches the view it wants.
     */
    public static final String JNDI_NAME = "ejb/entity/cases/caseinterruption/CaseInterruptionLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/CaseInterruptionBeanLocal";
    
    public CaseInterruptionLocal create(  CaseInterruptionBeanData data )
                                   throws  CreateException;
    public CaseInterruptionLocal findByPrimaryKey( CaseInterruptionPK pk ) throws FinderException;
    public Collection findByCriteria() throws FinderException;
    
}
