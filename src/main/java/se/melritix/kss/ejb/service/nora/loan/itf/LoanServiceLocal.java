package se.melritix.kss.ejb.service.nora.loan.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.loan.CustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO;
import se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO;

/**
 * Local interface for the Nora Loan Business Component, i.e. the session bean
 */

public interface LoanServiceLocal extends EJBLocalObject {


    /**
     * Gets the paramaters for Nora.
     *
     * @return The HashMap with the parameters as strings (names)
     * @throws ApplicationException
     */
    public HashMap getProperties()
            throws ApplicationException;


    /**
     * Gets all customer key loans for a specific borrowerId
     *
     * @param borrowerID borrower ID
     * @return The Collection of customer key loanVOs
     * @throws ApplicationException
     */
    public Collection getCustomerKeyLoans(String borrowerID)
            throws ApplicationException;


    /**
     * Gets all production key loans for a specific borrowerId
     *
     * @param borrowerID borrower ID
     * @return The Collection of production key loanVOs
     * @throws ApplicationException
     */
    public Collection getProductionKeyLoans(String borrowerID)
            throws ApplicationException;


    /**
     * Gets the loan for a specific customer loan key
     *
     * @param loanID customer key loan ID
     * @return The CustomerKeyLoanBeanData
     * @throws ApplicationException
     */
    public CustomerKeyLoanBeanData getCustomerKeyLoan(String loanID)
            throws ApplicationException;

    /**
     * Gets the specified customer key loan VO
     *
     * @param loanId
     * @return CustomerKeyLoanVO
     * @throws ApplicationException
     */

    public CustomerKeyLoanVO getCustomerKeyLoanVO(String loanId)
            throws ApplicationException;


    /**
     * Gets the loan for a specific production key loan
     *
     * @param loanID production key loan ID
     * @return The prodcutionKeyLoanBeanData
     * @throws ApplicationException
     */
    public ProductionKeyLoanBeanData getProductionKeyLoan(String loanID)
            throws ApplicationException;


    /**
     * Gives back the loan specified by the loan ID
     *
     * @param customerKeyLoanID
     * @throws ApplicationException
     */
    public void giveBackCustomerKeyLoan(String customerKeyLoanID)
            throws ApplicationException;


    /**
     * Gives back the collection loans specified by the Collection, customerKeyLoanIDs
     *
     * @param customerKeyLoanIDs
     * @throws ApplicationException
     */
    public Collection giveBackCustomerKeyLoan(Collection customerKeyLoanIDs)
            throws ApplicationException;


    /**
     * Rollback a previous give back of the  loan specified by the loan ID
     *
     * @param customerKeyLoanID
     * @throws ApplicationException
     */
    public void rollbackGiveBackCustomerKeyLoan(String customerKeyLoanID)
            throws ApplicationException;

    /**
     * Gives back the loan specified by the loan ID
     *
     * @param productionKeyLoanID
     * @throws ApplicationException
     */
    public void giveBackProductionKeyLoan(String productionKeyLoanID)
            throws ApplicationException;


    /**
     * Rollback a previous give back of the  loan specified by the loan ID
     *
     * @param productionKeyLoanID
     * @throws ApplicationException
     */
    public void rollbackGiveBackProductionKeyLoan(String productionKeyLoanID)
            throws ApplicationException;


    /**
     * Gets the loan history for a specific customer key, i.e. returns
     * all given back loans
     *
     * @param customerKeyID customer key ID
     * @return The Collection of customer key loanVOs
     * @throws ApplicationException
     */
    public Collection getCustomerKeyLoanHistory(String customerKeyID)
            throws ApplicationException;


    /**
     * Gets the loan history for a specific production key, i.e. returns
     * all given back loans
     *
     * @param productionKeyID production key ID
     * @return The Collection of production key loanVOs
     * @throws ApplicationException
     */
    public Collection getProductionKeyLoanHistory(String productionKeyID)
            throws ApplicationException;


    /**
     * Saves a new loan or updates an old, depending on if the loanId is null/black
     * or not
     *
     * @param customerKeyLoanBeanData
     * @throws ApplicationException
     */
    public void updateOrCreateCustomerKeyLoan(CustomerKeyLoanBeanData customerKeyLoanBeanData)
            throws ApplicationException;


    /**
     * Saves a new loan or updates an old, depending on if the loanId is null/black
     * or not
     *
     * @param productionKeyLoanBeanData
     * @throws ApplicationException
     */
    public void updateOrCreateProductionKeyLoan(ProductionKeyLoanBeanData productionKeyLoanBeanData)
            throws ApplicationException;


    /**
     * Saves BorrowerData
     *
     * @param borrowerLoanVO
     * @return BorrowerLoanVO
     * @throws ApplicationException
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public BorrowerLoanVO saveBorrower(BorrowerLoanVO borrowerLoanVO)
            throws ApplicationException;


    /**
     * Updates BorrowerLoanData
     *
     * @param borrowerLoanVO
     * @throws ApplicationException
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public void saveBorrowerLoan(BorrowerLoanVO borrowerLoanVO)
            throws ApplicationException;



    /**
     * Assembles a Borrower Loan VO instance by using the supplied Borrower Id
     * as a search criteria.
     *
     * @param borrowerId the borrower Id to use as a search criteria
     * @return a Borrower Loan VO instance
     * @throws ApplicationException if a system exceptions occurs
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public BorrowerLoanVO getBorrowerLoan(String borrowerId)
            throws ApplicationException;


    /**
     * Assembles a Borrower Loand VO instance by using the supplied Personal No
     * as a search criteria.
     *
     * @param personalNo the personal no to search for
     * @return a populated Borrower Loan VO instance
     * @throws ApplicationException if a system problem occurs
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public BorrowerLoanVO getBorrowerLoanByPersonalNo(String personalNo)
            throws ApplicationException;


    /**
     * Searches for borrowers using the given search data
     *
     * @param searchBorrowerVO the data to search for
     * @return Collection of found borrowers
     * @throws ApplicationException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO
     */
    public Collection searchBorrower(SearchBorrowerVO searchBorrowerVO)
            throws ApplicationException;


    /**
     * Searches for customer key loans using search parameters
     *
     * @param searchCustomerKeyLoanVO the data to search for
     * @return Collection of found customer key loans
     * @throws ApplicationException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO
     */
    public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO searchCustomerKeyLoanVO)
            throws ApplicationException;


    /**
     * Searches for production key loans using search parameters
     *
     * @param searchProductionKeyLoanVO the data to search for
     * @return Collection of found production key loans
     * @throws ApplicationException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO
     */
    public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO searchProductionKeyLoanVO)
            throws ApplicationException;


    /**
     * Get information about a given key
     *
     * @param customerKeyID
     * @return The CustomerKeyBeanData
     * @throws ApplicationException , DataNotFoundException
     */
    public CustomerKeyBeanData getCustomerKey(String customerKeyID)
            throws ApplicationException, DataNotFoundException;


    /**
     * Get information about a given key
     *
     * @param keyNumber
     * @return The CustomerKeyBeanData
     * @throws ApplicationException , DataNotFoundException
     */
    public CustomerKeyBeanData getCustomerKeyByKeyNumber(String keyNumber)
            throws ApplicationException, DataNotFoundException;




    /**
     * Check if the production key is borrowed
     *
     * @param productionKeyLoanBeanData
     * @return true if the production key is borrowed
     * @throws ApplicationException
     */
    public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData productionKeyLoanBeanData)
            throws ApplicationException;

    /**
     * Check if the customer key is borrowed
     *
     * @param keyId
     * @param borrowerId
     * @return true if the customer key is borrowed
     * @throws ApplicationException
     */
    public boolean isCustomerKeyBorrowed(String keyId, String borrowerId)
            throws ApplicationException;

    /**
     * Get the customer key bunch for a given key number.
     *
     * @param keyNumber
     * @param language
     * @return The CustomerKeyBunchBeanData
     * @throws ApplicationException, LogicException
     * @see se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData
     */
    public CustomerKeyBunchBeanData getCustomerKeyBunch(String keyNumber, String language)
            throws ApplicationException, LogicException;


    /**
     * Creates customer key loans for the given borrower Id and the collection of keyIds
     *
     * @param keyIds     - Collection with keyIds (Strings)
     * @param borrowerId - the borrower of the keys
     * @throws ApplicationException
     */

    public void createCustomerKeyLoan(String borrowerId, Collection keyIds)
            throws ApplicationException;

    /**
     * Creates production key loans for the given borrower Id and the collection of keyIds
     *
     * @param keyIds     Collection with keyIds (Strings)
     * @param borrowerId the borrower of the keys
     * @throws ApplicationException
     */

    public void createProductionKeyLoan(String borrowerId, Collection keyIds)
            throws ApplicationException;

    /**
     * Returns a loan id for the AntiTheftBadge belonging to this attestId
     *
     * @param attestId
     * @return the loan id
     * @throws ApplicationException
     */
    public String isAntiTheftBadgeBorrowed(String attestId)
            throws ApplicationException;

    /**
     * Withdraws unauthorized borrowers.
     *
     * @return Vector of affected loan ids
     * @throws ApplicationException
     */
    public Vector withdrawUnauthorizedBorrower()
            throws ApplicationException;


}
