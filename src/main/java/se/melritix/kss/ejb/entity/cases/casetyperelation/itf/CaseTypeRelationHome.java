/*
 * Remote home that creates case type relation beans from a CaseTypeRelationBeanData and finds them
 * by primary key or by attribute data, with the names it is looked up under.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationPK;

/**
 * Home interface for Enterprise Bean: CaseTypeRelation<br>
 * 
 */
public interface CaseTypeRelationHome extends EJBHome {

    /**
     * Interface fields are implicitly public, static and final; JNDI_NAME is the global lookup
     * name and COMP_NAME the name in the caller's java:comp/env environment.
     */
    static String JNDI_NAME = "ejb/entity/cases/casetyperelation/CaseTypeRelation";

    static String COMP_NAME ="java:comp/env/ejb/CaseTypeRelationBean";
    
    public CaseTypeRelation create(
        CaseTypeRelationBeanData caseTypeRelationBeanData
    )
        throws RemoteException, CreateException;

    public CaseTypeRelation findByPrimaryKey(
        CaseTypeRelationPK caseTypeRelationPK)
        throws RemoteException, FinderException;

    /**
     * Returns a Collection, so several beans can match one set of data.
     */
    public Collection findByData(
        CaseTypeRelationBeanData caseTypeRelationData)
        throws RemoteException, FinderException;
}
