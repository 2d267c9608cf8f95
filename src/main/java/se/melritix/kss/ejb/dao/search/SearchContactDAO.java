/*
 * Declares the contact and company searches, each run on a JDBC Connection passed in by the caller
 * and returning its matches as a Collection, with failures reported as DAOException or
 * ConstraintException.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;

public interface SearchContactDAO {
  public Collection searchContactRelation(ContactBeanData contactBeanData, Connection conn)
          throws DAOException, ConstraintException;

  public Collection simpleSearchCompany(CompositeCompanyVO compoCompanyVO, Connection conn)
          throws DAOException, ConstraintException;

  public Collection searchCompany(CompositeCompanyVO compoCompanyVO, Connection conn)
          throws DAOException, ConstraintException;

  public Collection searchContactRelations(ContactRelationBeanData contactRelationBeanData, Connection conn)
          throws DAOException, ConstraintException;

  /**
   * Unlike the other searches it takes its criteria as two strings instead of a bean and receives
   * two connections, conn1 and conn2.
   */
  public Collection searchCandidateInstallers(String nt500Code,
                                              String startDate,
                                              Connection conn1,
                                              Connection conn2)
      throws DAOException, ConstraintException;

}
