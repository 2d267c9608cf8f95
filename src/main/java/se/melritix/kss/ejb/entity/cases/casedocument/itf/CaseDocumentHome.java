/*
 * Lets remote clients create case documents from a data holder and find them by primary key or by
 * case id.
 */
package se.melritix.kss.ejb.entity.cases.casedocument.itf;

import java.util.Collection;

import javax.ejb.EJBHome;

import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentPK;

public interface CaseDocumentHome
    extends EJBHome
{
    /**
     * COMP_NAME is looked up in the caller's own component environment, while JNDI_NAME is the
     * global name.
     */
    String COMP_NAME = "java:comp/env/ejb/CaseDocumentBean";
    String JNDI_NAME = "ejb/entity/cases/casedocument/CaseDocument";

    public abstract CaseDocument create(CaseDocumentBeanData cbdata )
        throws
            java.rmi.RemoteException,
            javax.ejb.CreateException;
   /**
    * This is a multi-object finder, so by the EJB contract it returns an empty Collection rather
    * than a FinderException when no document matches.
    */
   public abstract Collection findByCaseId(String caseId)
        throws
          java.rmi.RemoteException,
          javax.ejb.FinderException;
    public abstract CaseDocument findByPrimaryKey(CaseDocumentPK objKey )
        throws
            java.rmi.RemoteException,
            javax.ejb.FinderException;
}
