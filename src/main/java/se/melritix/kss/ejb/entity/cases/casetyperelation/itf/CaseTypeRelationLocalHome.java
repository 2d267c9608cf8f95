/*
 * Local home counterpart of CaseTypeRelationHome, creating and finding beans as
 * CaseTypeRelationLocal objects without RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationPK;

/**
 * Home interface for Enterprise Bean: CaseTypeRelationBeanLocal<br>
 * 
 */
public interface CaseTypeRelationLocalHome extends EJBLocalHome {

    /**
     * These names differ from the remote home's, so the local and remote homes are bound under
     * separate names.
     */
    static String JNDI_NAME = "ejb/entity/cases/casetyperelation/CaseTypeRelationLocal";

    static String COMP_NAME = "java:comp/env/ejb/CaseTypeRelationBeanLocal";
    
    public CaseTypeRelationLocal create(
        CaseTypeRelationBeanData caseTypeRelationBeanData
    )
        throws CreateException;

    public CaseTypeRelationLocal findByPrimaryKey(
        CaseTypeRelationPK caseTypeRelationPK)
        throws FinderException;

    public Collection findByData(
        CaseTypeRelationBeanData caseTypeRelationData)
        throws FinderException;
}
