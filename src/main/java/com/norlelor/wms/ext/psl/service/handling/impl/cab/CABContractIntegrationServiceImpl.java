/*
 * Implements the contract integration operations by forwarding each supported call to a CAB
 * controller, obtained from the factory for the configured user. Forwarding methods pass their
 * arguments through unchanged. Some interface parameters are accepted but not passed on, such as
 * the case data in the invoice-stop methods. The ErrandInfo overloads of changeProduct and
 * regretChangeProduct return without doing anything. The delivery obligation and contract search
 * methods throw UnsupportedOperationException, so those operations are not available through this
 * class.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.cab;

import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.ext.psl.service.handling.ContractIntegrationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.external.cab.client.CABController;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class CABContractIntegrationServiceImpl implements ContractIntegrationService {


    /**
     * This user name is passed to the controller factory on every call. It is set through setUser
     * and stays null until then, in which case the factory receives null.
     */
    private String user;


    public void setUser(String user) {
        this.user = user;
    }



    /**
     * The case bean and fee string go straight to the controller, and anything the controller
     * throws reaches the caller unchanged.
     */
    public void sendMoveInDebitFee(CaseBeanData cbd, String moveInFee) throws ApplicationException {
        getCABController().sendMoveInDebitFee(cbd, moveInFee);
    }


    /**
     * The caseData argument is not used. Only the installation, network, period and reason strings
     * reach the controller.
     */
    public void sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason, BaseCaseData caseData) throws ApplicationException {
        getCABController().sendInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason);
    }


    /**
     * Mirrors sendInvoiceStop using the controller's regret call, and it also ignores caseData.
     */
    public void regretInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason, BaseCaseData caseData) throws ApplicationException {
        getCABController().regretInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason);
    }


    /**
     * All seven values are passed through in the same order, and no codes or dates are checked
     * here.
     */
    public void createOrUpdateDistributionContract(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException {
        getCABController().createOrUpdateDistributionContract(customerCode, installationId, network, productCode, productFrom, productTo, invoiceAddress);
    }


    /**
     * This overload takes the customer and installation keys directly. The BaseCaseData overload
     * below reads the same keys from the case and then calls the same controller method.
     */
    public void changeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException {
        getCABController().changeProduct(customerCode, installationId, network, productCode, productFrom, productTo, invoiceAddress);
    }


    /**
     * Unlike changeProduct, the regret call carries no invoice address.
     */
    public void regretChangeProduct(String customerCode, String installationId, String network, String productCode, String productFrom, String productTo) throws ApplicationException {
        getCABController().regretChangeProduct(customerCode, installationId, network, productCode, productFrom, productTo);
    }


    /**
     * balanceEdielNo is passed on here, but the regret variant below takes no such value.
     */
    public void changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
        getCABController().changeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }


    public void regretChangeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate) throws ApplicationException {
        getCABController().regretChangeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate);
    }


    /**
     * Takes the same argument list as changeExternalSuppliers and sends it to the controller's end
     * operation.
     */
    public void endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
        getCABController().endExternalSupplier(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }

    public void sendOneTimeProduct(OneTimeProductVO product) throws ApplicationException {
        getCABController().sendOneTimeProduct(product);
    }

    public void writeContracts(Collection contracts) throws ApplicationException {
        getCABController().writeContracts(contracts);
    }

    /**
     * Empty body: a product change for an ErrandInfo case is accepted with no effect. The same
     * holds for the blockedExternalSystem variant below.
     */
    public void changeProduct(ErrandInfo caseData, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress, Map<String, String> errandParameters) throws ApplicationException {}

    public void changeProduct(ErrandInfo caseData, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress, Map<String, String> errandParameters, String blockedExternalSystem) throws ApplicationException {}

    /**
     * Reads the customer id, installation id and network from caseData before forwarding, and
     * errandParameters is ignored. A null caseData fails here with a NullPointerException before
     * the controller is reached.
     */
    public void changeProduct(BaseCaseData caseData, String productCode, String productFrom, String productTo, AddressBeanData invoiceAddress, Map<String, String> errandParameters) throws ApplicationException {
        getCABController().changeProduct(caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork(), productCode, productFrom, productTo, invoiceAddress);
    }

    /**
     * Empty body, so nothing is sent for the errand.
     */
    public void regretChangeProduct(ErrandInfo errandInfo) throws ApplicationException {}

    /**
     * Throws at once with an unchecked exception rather than the declared ApplicationException
     * style.
     */
    public void sendDeliveryObligationProduct(BaseCaseData caseData, ProductBeanData deliveryObligationProduct) {
        throw new UnsupportedOperationException("sendDeliveryObligationProduct method is not implemented");
    }

    /**
     * All four search methods throw instead of returning a list, so none of them ever returns an
     * empty list or null.
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByCustomer(String customerCode) throws ApplicationException {
        throw new UnsupportedOperationException("searchActiveContractsByCustomer method is not implemented");
    }

    public List<DistrictHeatingServiceDeliveryPoint> searchAllDHContractsByCustomer(String customerCode) throws ApplicationException {
        throw new UnsupportedOperationException("searchAllDHContractsByCustomer method is not implemented");
    }

    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByDeliverySite(String deliverySiteId) throws ApplicationException {
        throw new UnsupportedOperationException("searchActiveContractsByDeliverySite method is not implemented");
    }

    public List<DistrictHeatingServiceDeliveryPoint> searchAllContractsByDeliverySite(String deliverySiteId) throws ApplicationException {
        throw new UnsupportedOperationException("searchAllContractsByDeliverySite method is not implemented");
    }

    /**
     * The factory is asked on each call and the result is not cached here, so a later setUser
     * affects later operations.
     */
    private CABController getCABController() {
        return CABControllerFactory.getInstance().getDefaultCABController(user);
    }

    
}
