package com.norlelor.wms.ext.psl.service.handling;

import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;

/**
 * Contract operations against the external contract and configuration system. Most methods declare
 * ApplicationException for failures in that system.
 */
public interface ContractIntegrationService {
    /**
     * Sets the user name used for later calls, so it is expected to be called before the other
     * methods.
     */
    public void setUser(String username);
    
    /**
     * Changes the move in date for a contract based on the order date of a case.
     * 
     * @param caseData - The case we are changing the move in date
     * @param stringDate - The new date to set
     * 
     * @throws ApplicationException
     */
    public void sendMoveInDebitFee(CaseBeanData caseData, String stringDate) throws ApplicationException;
    
    /** 
     * Sends an invoice stop to be registered in the external configurator.
     * 
     * @param stopFrom - When stop can start
     * @param stopTo - When stop ends
     * @param customerId - Customer that has the contract
     * @param deliverySiteId - Delivery site where the contract is located
     * @param productId - Product that will be displayed to stop
     * @param caseData - The data of the stop case
     * 
     * @throws ApplicationException
     */
    public void sendInvoiceStop(String stopFrom, String stopTo, String customerId,
        String deliverySiteId, String productId, BaseCaseData caseData)
        throws ApplicationException;
    
    /** 
     * Removes a previous invoice stop in the external configurator.
     * 
     * @param stopFrom - When stop can start
     * @param stopTo - When stop ends
     * @param customerId - Customer that has the contract
     * @param deliverySiteId - Delivery site where the contract is located
     * @param productId - Product that will be displayed to stop
     * @param caseData - The data of the stop case
     * 
     * @throws ApplicationException
     */
    public void regretInvoiceStop(String stopFrom, String stopTo,
        String customerId, String deliverySiteId, String productId,
        BaseCaseData caseData) throws ApplicationException;

    /**
     * Removes a previous product change in the external 
     * system(cis/configuration) & returns to previous product.
     *     
     * @param customerId - The customer id the serial number is to be removed from
     */
    
    public void regretChangeProduct(String customerId, String productOldId, String productNewId, String productId, 
            String dateFrom, String dateTo) throws ApplicationException;

    /**
     * Writes changes made to the external system to regret.
     * 
     * @param customerID - The customer id the serial number is to be removed from
     * @param contractId - The contract to be removed from the customer
     */    
    public void changeExternalSuppliers(String customerID,
            String contractId, String addEndis, String gridSupplier, String gsrn,
            String dateFrom, String endDate) throws ApplicationException;
    
    /**
     * Writes changes made to the external system to regret.
     * 
     * @param customerId - The customer id the serial number is to be removed from
     * @param contractId - The contract to be removed from the customer
     */
    public void regretChangeExternalSuppliers(String customerId,
            String contractId, String productName, String interval,
            String dateFrom, String endDate) throws ApplicationException;

    /**
     * Ends an external supplier
     * @param customerId - The customer id the serial number is to be removed from
     * @param contractId - The contract to be removed from the customer
     * @param productId - Product that will be regretted
     * @param dateFrom - Start date of the contract
     * @param dateTo - End date of the contract
     */
    public void endExternalSupplier(String customerId, String contractId,
            String productId, String dateFrom, String dateTo, String newProductId, String newDateFrom) throws ApplicationException;

    /**
     * Sends one time product
     * @param product - The one time product VO.
     * @throws ApplicationException
     */
    public void sendOneTimeProduct(OneTimeProductVO product) throws ApplicationException;

    /**
     * Writes contract changes made to outside service
     * @param changes - a list of the changes made to contracts
     * @throws ApplicationException
     */
    public void writeContracts(Collection changes) throws ApplicationException;

    /**
     * Changes a product in the external configuration system
     * @param caseData - The case that created the need to change product
     * @param customerId - The customer id the serial number is to be removed from
     * @param contractId - The contract to be removed from the customer
     * @param productId - Product that will be displayed
     * @param address - The address of the product change
     * @param attributes - a map of the attributes that changes the product
     */
    public void changeProduct(BaseCaseData caseData,
            String customerId, String contractId, String productId,
            AddressBeanData address, Map<String, String> attributes)
    throws ApplicationException;


    /** 
     * Sends the delivery obligation product to the external system.
     * @param changeCaseData The conversion change case
     * @param newProduct The created product
     * @throws ApplicationException
     */
    public void sendDeliveryObligationProduct(BaseCaseData changeCaseData,
        ProductBeanData newProduct) throws ApplicationException;
    
    /**
     * Search for all active customer contracts of deliverySiteActiveState & serviceIdActiveState.
     * @param customerId
     * @return List<DistrictHeatingServiceDeliveryPoint>
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByCustomer(
            String customerId) throws ApplicationException;
    
    /**
     * Search for all (regardless if they are active or not) customer contracts of deliverySiteActiveState & serviceIdActiveState.
     * @param customerId
     * @return List<DistrictHeatingServiceDeliveryPoint>
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchAllDHContractsByCustomer(
            String customerId) throws ApplicationException;
    
    /**
     * Search for active contracts by delivery site.
     *   
     * @param deliverySiteId
     * @return List<DistrictHeatingServiceDeliveryPoint>
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByDeliverySite(
            String deliverySiteId) throws ApplicationException;

    /**
     * Search for all contracts by delivery site.
     * 
     * @param deliverySiteId
     * @return List<DistrictHeatingServiceDeliveryPoint>
     * @throws ApplicationException
     */

    public List<DistrictHeatingServiceDeliveryPoint> searchAllContractsByDeliverySite(
            String deliverySiteId) throws ApplicationException;

    /**
     * Changes a product based on errand data rather than base case data; billServiceSupplierTax
     * carries the attributes for the change.
     */
    public void changeProduct(ErrandInfo caseData, String supplierId, String contractId,
        String productNumber, AddressBeanData address, Map<String, String> billServiceSupplierTax) throws ApplicationException;

    /**
     * Same as the overload above, but also passes a reason for the product change.
     */
    public void changeProduct(ErrandInfo caseData, String supplierId, String contractId,
        String productNumber, AddressBeanData address, Map<String, String> billServiceSupplierTax, String reason) throws ApplicationException;

    /**
     * Undoes a product change recorded in the given errand; the other overload takes the ids and
     * dates explicitly instead.
     */
    public void regretChangeProduct(ErrandInfo caseData) throws ApplicationException;
}
