/*
 * Implements the CAB controller interface as a set of no-ops for setups whose configured invoice
 * system is not CAB, as chosen by CABControllerFactory. Every method returns at once: void methods
 * do nothing, createCustomer returns null, and the boolean methods return true. No method calls
 * the inherited log or handleException, so the ignore flag passed to the constructor has no effect
 * here and no method throws.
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
 * A skeleton class used as an empty CABController instance
 * for all external systems/notes not set to CAB as invoice system.
 */
public class CABEmptyController extends BaseCABController {

    /**
     * The user and flag are stored by the base class only; nothing in this class reads them.
     */
    public CABEmptyController(String user, boolean ignore) {
        super(user, ignore);
    }

    public void	saveCustomer(CustomerBeanData cIn) throws ApplicationException {}

    /**
     * Returning null rather than an id means callers must check the result before using it.
     */
    public String	createCustomer(CustomerBeanData cIn) throws ApplicationException {return null;}

    public void	saveAddress(AddressBeanData aIn) throws ApplicationException {}

    public void	createAddress(AddressBeanData aIn) throws ApplicationException {}

    public void	saveCommunication(CommunicationBeanData cIn) throws ApplicationException {}

    public void	createCommunication(CommunicationBeanData cIn) throws ApplicationException {}


    /**
     * Always answers that the installation exists in CAB on the given date.
     */
    public boolean isCABInstallationOnDate(String installationId, String network, String date) throws ApplicationException {
    	// Also outside the interface; no date check is made, so any installation id, including
    	// null, yields true.
    	return true;
    }

    /**
     * Implements the interface overload that also takes a grid price area code and its start date.
     */
    public  void createActiveInstallationInCAB(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate) throws ApplicationException {};

    public void	deleteMeterValue(MeterReadingVO mrVO) throws ApplicationException {}

    public void	updateInstallation(InstallationBeanData ibd) throws ApplicationException {}

    public void	createActiveInstallationInCAB(InstallationBeanData ibd, String activatedDate) throws ApplicationException {}

    /**
     * Not declared in CABController, so only callers holding a CABEmptyController reference can
     * reach this overload; it differs from the seven-argument version by taking an installation
     * bean.
     */
    public void	createOrUpdateDistributionContract(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate) throws ApplicationException {}

    public void	sendMoveInDebitFee(CaseBeanData cbd, String moveInFee) throws ApplicationException {}

    public void	changeFuseClass(String installationId, String network, String fuse, String fuseFromDate) throws ApplicationException {}

    public void	regretFuseClassChange(String installationId, String network, String fuse, String fuseFromDate) throws ApplicationException {}

    public void	sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException {}

    public void	regretInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException {}

    /**
     * Also absent from the interface, so callers typed as CABController cannot call it.
     */
    public void	createDistributionContractOnNewInstallation(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo) throws ApplicationException {}

    /**
     * The meter and start date are ignored, so a null meter is accepted without error.
     */
    public void	writeMeter(SimpleMeterVO mvo, String startDate) throws ApplicationException {}

    public void	changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {}

    public void	regretChangeExternalSuppliers(String installationId, String network , String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate) throws ApplicationException {}

    public void	changeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException {}

    public void	regretChangeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo) throws ApplicationException {}

    public void	changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {}

    public void	regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {}

    /**
     * This is the overload that implements the interface method; the one above with an
     * installation bean is extra.
     */
    public  void	createOrUpdateDistributionContract(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo,	AddressBeanData invoiceAddress) throws ApplicationException {}

    public void	endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {}

    public void	sendOneTimeProduct(OneTimeProductVO otpIn) throws ApplicationException {}

    /**
     * The collection is not iterated, so null, empty or mixed-type collections are all accepted.
     */
    public void	 writeContracts(Collection contracts) throws ApplicationException {}

    /**
     * Reporting true keeps liveness checks passing when CAB is not the invoice system, though
     * nothing is contacted.
     */
    public boolean cabIsAlive() throws ApplicationException {return true;}

    /**
     * Same constant answer as cabIsAlive.
     */
    public boolean cabIsAliveSimple() throws ApplicationException {return true;}
}
