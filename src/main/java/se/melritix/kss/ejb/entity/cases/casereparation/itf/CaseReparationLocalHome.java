package se.melritix.kss.ejb.entity.cases.casereparation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;

/**
 * Local home interface for the CaseReparation entity.
 */
public interface CaseReparationLocalHome extends EJBLocalHome {

    /**
     * These names differ from the remote home's only by the Local suffix; looking up the remote
     * name yields the remote home, not this interface.
     */
    public static final String JNDI_NAME = "ejb/entity/cases/casereparation/CaseReparationLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/CaseReparationBeanLocal";

    /**
     * method for creating a CaseReparation using datavalues
     */
    CaseReparationLocal create(CaseReparationBeanData data) throws CreateException;

    /**
     * find the CaseReparation
     *
     * @param key The primary key
     * @return the local CaseReparation
     */
    CaseReparationLocal findByPrimaryKey(CaseReparationPK key) throws FinderException;

}
