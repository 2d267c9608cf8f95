/*
 * Local home for case documents, used by callers in the same JVM: it creates documents from a
 * CaseDocumentBeanData and finds them by primary key or by case id.
 */
package se.melritix.kss.ejb.entity.cases.casedocument.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentPK;

public interface CaseDocumentLocalHome
    extends EJBLocalHome {
  String COMP_NAME = "java:comp/env/ejb/CaseDocumentBeanLocal";
  String JNDI_NAME = "ejb/entity/cases/casedocument/CaseDocumentLocal";

  public abstract CaseDocumentLocal create(CaseDocumentBeanData cbdata)
      throws
      CreateException;

  public abstract Collection findByCaseId( String caseId )
        throws
          javax.ejb.FinderException;

  /**
   * A single-object finder, so a key with no matching document ends in a FinderException rather
   * than a null result.
   */
  public abstract CaseDocumentLocal findByPrimaryKey( CaseDocumentPK ccpk )
    throws
    FinderException;
}
