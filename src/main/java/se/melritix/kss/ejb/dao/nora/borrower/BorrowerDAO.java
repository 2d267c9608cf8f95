/*
 * Declares the borrower persistence operations: an existence check by key, a key lookup by
 * organisation number, insert, update, load into a BorrowerBeanData, and delete. Each runs on a
 * Connection that the caller supplies and keeps open. The user property should be set before
 * writes, because the Oracle implementation stores getUser() as the creating or changing user.
 */
package se.melritix.kss.ejb.dao.nora.borrower;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;

public interface BorrowerDAO {

  public String getUser();

  public void setUser(String strUser);

  public String getApplication();

  public void setApplication(String strApplication);

  /**
   * Returns nothing, so the caller learns the outcome only from whether DataNotFoundException is
   * thrown.
   */
  public void findBorrowerByPK(BorrowerPK idObj, Connection con)
      throws DAOException, DataNotFoundException;

  public void createBorrower(BorrowerBeanData beanData, Connection con)
      throws DAOException;

  public void storeBorrower(BorrowerBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  public void loadBorrower(BorrowerBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  public void deleteBorrower(BorrowerBeanData beanData, Connection con)
      throws DAOException, DataNotFoundException;

  public BorrowerPK findBorrowerByOrgNo(String borOrgNo, Connection con)
      throws DAOException, DataNotFoundException;

}
