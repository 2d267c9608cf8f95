/*
 * Declares the operations callers use to reach the CAB web service, so that CABControllerFactory
 * can hand back either CABWSController or the do-nothing CABEmptyController behind one type. Every
 * method may throw ApplicationException, dates and codes are passed as plain strings, and several
 * change operations have a matching regret operation taking the same or nearly the same arguments.
 */
package se.melritix.kss.external.cab.client;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

/**
 * A common interface for access functions of the CAB web service;
 */
public interface CABController {
    void	saveCustomer(CustomerBeanData cIn) throws ApplicationException;

    /**
     * Unlike the save methods it returns a String; CABEmptyController returns null, so callers
     * must accept null.
     */
    String	createCustomer(CustomerBeanData customer) throws ApplicationException;

    void	saveAddress(AddressBeanData address) throws ApplicationException;

    void	createAddress(AddressBeanData address) throws ApplicationException;

    void	saveCommunication(CommunicationBeanData communication) throws ApplicationException;

    void    createCommunication(CommunicationBeanData communication) throws ApplicationException;


    /**
     * The reading to remove is identified by the whole MeterReadingVO, not by separate id
     * arguments.
     */
    void 	deleteMeterValue(MeterReadingVO mrVO) throws ApplicationException;

    void	updateInstallation(InstallationBeanData ibd) throws ApplicationException;

    void    createActiveInstallationInCAB(InstallationBeanData ibd, String activatedDate) throws ApplicationException;

    /**
     * Overload of the two-argument form that also carries a grid price area code and its start
     * date.
     */
    void    createActiveInstallationInCAB(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate) throws ApplicationException;

    void    sendMoveInDebitFee(CaseBeanData cbd, String moveInFee) throws ApplicationException;

    void    changeFuseClass(String installationId, String network, String fuse, String fuseFromDate) throws ApplicationException;

    /**
     * Takes exactly the four arguments of changeFuseClass, in the same order.
     */
    void    regretFuseClassChange(String installationId, String network, String fuse, String fuseFromDate) throws ApplicationException;

    void    sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason)  throws ApplicationException;

    /**
     * Same five arguments, in the same order, as sendInvoiceStop.
     */
    void    regretInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException;

    /**
     * Shares its seven-argument list with changeProduct, including the invoice address.
     */
    void    createOrUpdateDistributionContract(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException;

    void    writeMeter(SimpleMeterVO mvo, String startDate) throws ApplicationException;

    void    changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException;

    /**
     * Mirrors changeExternalSuppliers but has no balanceEdielNo argument.
     */
    void    regretChangeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate) throws ApplicationException;

    void    changeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException;

    /**
     * Mirrors changeProduct but has no invoiceAddress argument.
     */
    void    regretChangeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo) throws ApplicationException;

    void    changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException;

    /**
     * Same four arguments, in the same order, as changeGridPriceArea.
     */
    void    regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException;

    /**
     * Takes the same seven arguments as changeExternalSuppliers, balanceEdielNo included.
     */
    void    endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException;

    void    sendOneTimeProduct(OneTimeProductVO otpIn) throws ApplicationException;

    /**
     * Order a forced writing of the list of contracts into the external system.
     * @param contracts collection of contracts to be output to the  billing system
     * @throws ApplicationException If problems are occurring with the contact with the billing system
     */
    public void     writeContracts(Collection contracts) throws ApplicationException;


    /**
     * CABEmptyController answers true here without contacting anything, so a true result alone
     * does not show that CAB was reached.
     */
    boolean cabIsAlive() throws ApplicationException;

    /**
     * Declared separately from cabIsAlive; CABEmptyController answers true for both.
     */
    boolean cabIsAliveSimple() throws ApplicationException;
}
