/*
 * Serializable holder that groups a borrower, a company, seven collections, a production key-loan
 * record, a customer key-loan VO and a loan-direction string into one object. Each field starts as
 * a fresh empty object, an empty Vector or an empty string, so a default-built instance returns no
 * null from its getters until a setter stores one. Getters and setters hand out and store the same
 * references without copying, so changes made through a returned collection change this object.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;

public class BorrowerLoanVO implements Serializable {
  private BorrowerVO borrowerVO = new BorrowerVO();
  private CompanyVO companyVO = new CompanyVO();
  /**
   * Vector is only the default: every collection setter accepts any Collection, so the concrete
   * type and Vector's synchronization are not guaranteed once a setter has been called.
   */
  private Collection productionKeyLoans = new Vector();
  private Collection customerKeyLoans = new Vector();
  private Collection newCustomerKeyLoans = new Vector();
  private Collection newProductionKeyLoans = new Vector();
  private Collection productionKeyLoansHistory = new Vector();
  private Collection customerKeyLoansHistory = new Vector();
  private Collection errorReportsHistory  = new Vector();
  private ProductionKeyLoanBeanData productionKeyLoanBeanData = new ProductionKeyLoanBeanData();
  private CustomerKeyLoanVO customerKeyLoanVO = new CustomerKeyLoanVO();
  private String loanDirection ="";

  public BorrowerLoanVO() {
  }

  /**
   * Shallow copy: the new object shares the source's BorrowerVO, CompanyVO and all seven
   * collections, so adding to a collection through either object shows in both.
   * productionKeyLoanBeanData, customerKeyLoanVO and loanDirection are not taken from the source
   * and keep their fresh defaults; for example, a source whose loanDirection is set yields a copy
   * whose loanDirection is empty. A null argument throws NullPointerException.
   */
  public BorrowerLoanVO(BorrowerLoanVO borrowerLoanVO) {
    this.borrowerVO = borrowerLoanVO.getBorrowerVO();
    this.companyVO = borrowerLoanVO.getCompanyVO();
    this.productionKeyLoans = borrowerLoanVO.getProductionKeyLoans();
    this.customerKeyLoans = borrowerLoanVO.getCustomerKeyLoans();
    this.newCustomerKeyLoans = borrowerLoanVO.getNewCustomerKeyLoans();
    this.newProductionKeyLoans = borrowerLoanVO.getNewProductionKeyLoans();
    this.productionKeyLoansHistory = borrowerLoanVO.getProductionKeyLoansHistory();
    this.customerKeyLoansHistory = borrowerLoanVO.getCustomerKeyLoansHistory();
    this.errorReportsHistory = borrowerLoanVO.getErrorReportsHistory();
  }

  /**
   * Sets only the borrower and the production loans; every other field keeps its default. Both
   * arguments are stored as given, so passing null makes the matching getter return null.
   */
  public BorrowerLoanVO(BorrowerVO bData, Collection productionKeyLoans) {
    this.borrowerVO = bData;
    this.productionKeyLoans = productionKeyLoans;
  }

  public BorrowerVO getBorrowerVO() {
    return borrowerVO;
  }

  public void setBorrowerVO(BorrowerVO borrowerBeanData) {
    this.borrowerVO = borrowerBeanData;
  }

  public Collection getProductionKeyLoans() {
    return productionKeyLoans;
  }

  public void setProductionKeyLoans(Collection productionKeyLoans) {
    this.productionKeyLoans = productionKeyLoans;
  }

  public Collection getCustomerKeyLoans() {
    return customerKeyLoans;
  }

  public void setCustomerKeyLoans(Collection customerKeyLoans) {
    this.customerKeyLoans = customerKeyLoans;
  }

  public CompanyVO getCompanyVO() {
    return companyVO;
  }

  public void setCompanyVO(CompanyVO companyVO) {
    this.companyVO = companyVO;
  }

  public Collection getNewCustomerKeyLoans() {
    return newCustomerKeyLoans;
  }

  public void setNewCustomerKeyLoans(Collection newCustomerKeyLoans) {
    this.newCustomerKeyLoans = newCustomerKeyLoans;
  }

  public Collection getNewProductionKeyLoans() {
    return newProductionKeyLoans;
  }

  public void setNewProductionKeyLoans(Collection newProductionKeyLoans) {
    this.newProductionKeyLoans = newProductionKeyLoans;
  }

  public Collection getProductionKeyLoansHistory() {
    return productionKeyLoansHistory;
  }

  public void setProductionKeyLoansHistory(Collection productionKeyLoansHistory) {
    this.productionKeyLoansHistory = productionKeyLoansHistory;
  }

  public Collection getCustomerKeyLoansHistory() {
    return customerKeyLoansHistory;
  }

  public void setCustomerKeyLoansHistory(Collection customerKeyLoansHistory) {
    this.customerKeyLoansHistory = customerKeyLoansHistory;
  }

  public ProductionKeyLoanBeanData getProductionKeyLoanBeanData() {
    return productionKeyLoanBeanData;
  }

  public void setProductionKeyLoanBeanData(ProductionKeyLoanBeanData productionKeyLoanBeanData) {
    this.productionKeyLoanBeanData = productionKeyLoanBeanData;
  }

  public CustomerKeyLoanVO getCustomerKeyLoanVO() {
    return customerKeyLoanVO;
  }

  public void setCustomerKeyLoanVO(CustomerKeyLoanVO customerKeyLoanVO) {
    this.customerKeyLoanVO = customerKeyLoanVO;
  }

  public String getLoanDirection() {
    return loanDirection;
  }

  public void setLoanDirection(String loanDirection) {
    this.loanDirection = loanDirection;
  }

  public Collection getErrorReportsHistory() {
    return errorReportsHistory;
  }

  public void setErrorReportsHistory(Collection errorReportsHistory) {
    this.errorReportsHistory = errorReportsHistory;
  }
}
