/*
 * Declares the persistence operations for production key loans that OracleProductionKeyLoanDAO
 * implements against Oracle. Every data method works on a Connection the caller supplies and owns,
 * and reports a missing row through DataNotFoundException and other failures through DAOException.
 * The user set with setUser is what the implementation writes into the created and changed user
 * columns of each inserted or updated row.
 */
package se.melritix.kss.ejb.dao.nora.productionkeyloan;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanPK;

public interface ProductionKeyLoanDAO {
  /**
   * The implementation stores this value as text in pkl_createduserid on insert and in
   * pkl_changeduserid on update.
   */
  public String getUser();

  public void setUser(String user);

  public String getApplication();

  public void setApplication(String application);

  public void findProductionKeyLoanByPK(ProductionKeyLoanPK pk, Connection con) throws DAOException,
      DataNotFoundException;

  public void createProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con) throws DAOException;

  public void storeProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con) throws DAOException,
      DataNotFoundException;

  public void loadProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con) throws DAOException,
      DataNotFoundException;

  /**
   * history false counts only loans still open; history true counts all loans of the key type.
   */
  public int getProductionKeyLoansCount(String pktId, boolean history, Connection con) throws DAOException,
          DataNotFoundException;

  public void deleteProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con) throws DAOException,
      DataNotFoundException;


  /**
   * Unlike the count, history true here returns only ended loans and false only open ones.
   */
  public Collection searchProductionKeyLoanByBorId(String borId,  boolean history, Connection con) throws DAOException;
}
