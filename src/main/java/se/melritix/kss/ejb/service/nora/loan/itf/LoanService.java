package se.melritix.kss.ejb.service.nora.loan.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBObject;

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
 * Remote interface for the Nora Loan Business Component, i.e. the session bean
 */

public interface LoanService extends EJBObject {


    /**
     * Gets the paramaters for Nora.
     *
     * @return The HashMap with the parameters as strings (names)
     * @throws ApplicationException, RemoteException
     */
    public HashMap getProperties()
            throws ApplicationException, RemoteException;


    /**
     * Gets all customer key loans for a specific borrowerId
     *
     * @param borrowerID borrower ID
     * @return The Collection of customer key loanVOs
     * @throws ApplicationException, RemoteException
     */
    public Collection getCustomerKeyLoans(String borrowerID)
            throws ApplicationException, RemoteException;


    /**
     * Gets all production key loans for a specific borrowerId
     *
     * @param borrowerID borrower ID
     * @return The Collection of production key loanVOs
     * @throws ApplicationException, RemoteException
     */
    public Collection getProductionKeyLoans(String borrowerID)
            throws ApplicationException, RemoteException;


    /**
     * Gets the loan for a specific customer loan key
     *
     * @param loanID customer key loan ID
     * @return The CustomerKeyLoanBeanData
     * @throws ApplicationException, RemoteException
     */
    public CustomerKeyLoanBeanData getCustomerKeyLoan(String loanID)
            throws ApplicationException, RemoteException;

    /**
     * Gets the specified customer key loan VO
     *
     * @param loanId
     * @return CustomerKeyLoanVO
     * @throws ApplicationException
     * @throws RemoteException
     */

    public CustomerKeyLoanVO getCustomerKeyLoanVO(String loanId)
            throws ApplicationException, RemoteException;


    /**
     * Gets the loan for a specific production key loan
     *
     * @param loanID production key loan ID
     * @return The prodcutionKeyLoanBeanData
     * @throws ApplicationException, RemoteException
     */
    public ProductionKeyLoanBeanData getProductionKeyLoan(String loanID)
            throws ApplicationException, RemoteException;


    /**
     * Gives back the loan specified by the loan ID
     *
     * @param customerKeyLoanID
     * @throws ApplicationException, RemoteException
     */
    public void giveBackCustomerKeyLoan(String customerKeyLoanID)
            throws ApplicationException, RemoteException;


    /**
     * Gives back the collection loans specified by the Collection, customerKeyLoanIDs
     *
     * @param customerKeyLoanIDs
     * @throws ApplicationException, RemoteException
     */
    public Collection giveBackCustomerKeyLoan(Collection customerKeyLoanIDs)
            throws ApplicationException, RemoteException;



    /**
     * Rollback a previous give back of the  loan specified by the loan ID
     *
     * @param customerKeyLoanID
     * @throws ApplicationException, RemoteException
     */
    public void rollbackGiveBackCustomerKeyLoan(String customerKeyLoanID)
            throws ApplicationException, RemoteException;

    /**
     * Gives back the loan specified by the loan ID
     *
     * @param productionKeyLoanID
     * @throws ApplicationException, RemoteException
     */
    public void giveBackProductionKeyLoan(String productionKeyLoanID)
            throws ApplicationException, RemoteException;



    /**
     * Rollback a previous give back of the  loan specified by the loan ID
     *
     * @param productionKeyLoanID
     * @throws ApplicationException, RemoteException
     */
    public void rollbackGiveBackProductionKeyLoan(String productionKeyLoanID)
            throws ApplicationException, RemoteException;


    /**
     * Gets the loan history for a specific customer key, i.e. returns
     * all given back loans
     *
     * @param customerKeyID customer key ID
     * @return The Collection of customer key loanVOs
     * @throws ApplicationException, RemoteException
     */
    public Collection getCustomerKeyLoanHistory(String customerKeyID)
            throws ApplicationException, RemoteException;


    /**
     * Gets the loan history for a specific production key, i.e. returns
     * all given back loans
     *
     * @param productionKeyID production key ID
     * @return The Collection of production key loanVOs
     * @throws ApplicationException, RemoteException
     */
    public Collection getProductionKeyLoanHistory(String productionKeyID)
            throws ApplicationException, RemoteException;


    /**
     * Saves a new loan or updates an old, depending on if the loanId is null/black
     * or not
     *
     * @param customerKeyLoanBeanData
     * @throws ApplicationException, RemoteException
     */
    public void updateOrCreateCustomerKeyLoan(CustomerKeyLoanBeanData customerKeyLoanBeanData)
            throws ApplicationException, RemoteException;


    /**
     * Saves a new loan or updates an old, depending on if the loanId is null/black
     * or not
     *
     * @param productionKeyLoanBeanData
     * @throws ApplicationException, RemoteException
     */
    public void updateOrCreateProductionKeyLoan(ProductionKeyLoanBeanData productionKeyLoanBeanData)
            throws ApplicationException, RemoteException;


    /**
     * Saves BorrowerData
     *
     * @param borrowerLoanVO
     * @return BorrowerLoanVO
     * @throws ApplicationException, RemoteException
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public BorrowerLoanVO saveBorrower(BorrowerLoanVO borrowerLoanVO)
            throws ApplicationException, RemoteException;


    /**
     * Updates BorrowerLoanData
     *
     * @param borrowerLoanVO
     * @throws ApplicationException, RemoteException
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     */
    public void saveBorrowerLoan(BorrowerLoanVO borrowerLoanVO)
            throws ApplicationException, RemoteException;



    /**
     * Assembles a Borrower Loan VO instance by using the supplied Borrower Id
     * as a search criteria.
     *
     * @param borrowerId the borrower Id to use as a search criteria
     * @return a Borrower Loan VO instance
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     * @throws RemoteException if a remote error occurs
     * @throws ApplicationException if a system exceptions occurs
     */
    public BorrowerLoanVO getBorrowerLoan(String borrowerId)
            throws ApplicationException, RemoteException;


    /**
     * Assembles a Borrower Loand VO instance by using the supplied Personal No
     * as a search criteria.
     *
     * @param personalNo the personal no to search for
     * @return a populated Borrower Loan VO instance
     * @see se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO
     * @throws RemoteException if a remote problem occurs
     * @throws ApplicationException if a system problem occurs
     */
    public BorrowerLoanVO getBorrowerLoanByPersonalNo(String personalNo)
            throws ApplicationException, RemoteException;


    /**
     * Searches for borrowers using the given search data
     *
     * @param searchBorrowerVO the data to search for
     * @return Collection of found borrowers
     * @throws ApplicationException , RemoteException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO
     */
    public Collection searchBorrower(SearchBorrowerVO searchBorrowerVO)
            throws ApplicationException, RemoteException;


    /**
     * Searches for customer key loans using search parameters
     *
     * @param searchCustomerKeyLoanVO the data to search for
     * @return Collection of found customer key loans
     * @throws ApplicationException , RemoteException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO
     */
    public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO searchCustomerKeyLoanVO)
            throws ApplicationException, RemoteException;


    /**
     * Searches for production key loans using search parameters
     *
     * @param searchProductionKeyLoanVO the data to search for
     * @return Collection of found production key loans
     * @throws ApplicationException , RemoteException
     * @see se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO
     */
    public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO searchProductionKeyLoanVO)
            throws ApplicationException, RemoteException;


    /**
     * Get information about a given key
     *
     * @param customerKeyID
     * @return The CustomerKeyBeanData
     * @throws ApplicationException , DataNotFoundException, RemoteException
     */
    public CustomerKeyBeanData getCustomerKey(String customerKeyID)
            throws ApplicationException, DataNotFoundException, RemoteException;


    /**
     * Get information about a given key
     *
     * @param keyNumber
     * @return The CustomerKeyBeanData
     * @throws ApplicationException , DataNotFoundException, RemoteException
     */
    public CustomerKeyBeanData getCustomerKeyByKeyNumber(String keyNumber)
            throws ApplicationException, DataNotFoundException, RemoteException;




    /**
     * Check if the production key is borrowed
     *
     * @param productionKeyLoanBeanData
     * @return true if the production key is borrowed
     * @throws ApplicationException, RemoteException
     */
    public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData productionKeyLoanBeanData)
            throws ApplicationException, RemoteException;

    /**
     * Check if the customer key is borrowed
     *
     * @param keyId
     * @param borrowerId
     * @return true if the customer key is borrowed
     * @throws ApplicationException, RemoteException
     */
    public boolean isCustomerKeyBorrowed(String keyId, String borrowerId)
            throws ApplicationException, RemoteException;

    /**
     * Get the customer key bunch for a given key number.
     *
     * @param keyNumber
     * @param language
     * @return The CustomerKeyBunchBeanData
     * @throws ApplicationException, LogicException, RemoteException
     * @see se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData
     */
    public CustomerKeyBunchBeanData getCustomerKeyBunch(String keyNumber, String language)
            throws ApplicationException, LogicException, RemoteException;


    /**
     * Creates customer key loans for the given borrower Id and the collection of keyIds
     *
     * @param keyIds     - Collection with keyIds (Strings)
     * @param borrowerId - the borrower of the keys
     * @throws ApplicationException, RemoteException
     */

    public void createCustomerKeyLoan(String borrowerId, Collection keyIds)
            throws ApplicationException, RemoteException;

    /**
     * Creates production key loans for the given borrower Id and the collection of keyIds
     *
     * @param keyIds     Collection with keyIds (Strings)
     * @param borrowerId the borrower of the keys
     * @throws ApplicationException, RemoteException
     */

    public void createProductionKeyLoan(String borrowerId, Collection keyIds)
            throws ApplicationException, RemoteException;

    /**
     * Returns a loan id for the AntiTheftBadge belonging to this attestId
     *
     * @param attestId
     * @return the loan id
     * @throws ApplicationException, RemoteException
     */
    public String isAntiTheftBadgeBorrowed(String attestId)
            throws ApplicationException, RemoteException;

    /**
     * Withdraws unauthorized borrowers.
     *
     * @return Vector of affected loan ids
     * @throws ApplicationException, RemoteException
     */
    public Vector withdrawUnauthorizedBorrower()
            throws ApplicationException, RemoteException;


}
