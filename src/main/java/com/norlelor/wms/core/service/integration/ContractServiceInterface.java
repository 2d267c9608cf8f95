package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;

/**
 * Interface for the methods handling contracts
 */
@Local
public interface ContractServiceInterface {

	/**
	 * Sends a msg to the host system to indicate that a move-in debit fee has been added.
	 * @param caseData The case causing the move-in debit fee.
     * @param deliverySiteId
	 * @throws ApplicationException If the operation fails.
	 */
	void sendMoveInDebitFee(CaseBeanData caseData, String deliverySiteId) throws ApplicationException;

	/**
	 * Sends a msg to the host system to indicate that the invoice for a contract should be stopped.
	 * @param customerId Id of the customer.
	 * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
	 * @param invoStopStartDate The start date for the invoice stop.
	 * @param invoStopReasonCode The id for the reason code stopping the invoice.
	 * @throws ApplicationException If the operation fails.
	 */
	public void sendInvoiceStop(String customerId, String contractId, String deliverySiteId, String invoStopStartDate, String invoStopReasonCode) throws ApplicationException;

	/**
     * Undoes an invoice stop.
	 * @param customerId Id of the customer.
	 * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
	 * @param invoStopStartDate Start date for the invoice stop, YYYYMMDD.
	 * @param invoStopReasonCode The reason code for the invoice stop.
	 * @throws ApplicationException If the operation fails.
	 */
	public void regretInvoiceStop(String customerId, String contractId, String deliverySiteId, String invoStopStartDate, String invoStopReasonCode) throws ApplicationException;
	
    /**
     * Causes a product change for the specified contract.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
     * @param productId Id of the new product.
     * @param startDate The date when the new product starts.
     * @param reason Reason for the product change.
     * @param comment A description of this product change.
     * @param invoiceAddress Contains the address information if existing.
     * @param productAttributes Parameters and attribute values for the product.
     * @throws ApplicationException If the operation fails.
     */
    public void changeProduct(String customerId, String contractId, String deliverySiteId, String productId, String startDate, String reason, String comment, AddressBeanData invoiceAddress, Map<String, String> productAttributes) throws ApplicationException;

    /**
     * Undoes a product change made through changeProduct on the same contract and delivery site.
     * The productId, startDate and reason identify the change to undo, so they should match the
     * values sent with that change. This variant takes no case data. Use the BaseCaseData or
     * ErrandInfo overloads when the undo belongs to a case. Throws ApplicationException if the
     * operation fails.
     */
    public void regretChangeProduct(String customerId, String contractId, String deliverySiteId, String productId, String startDate, String reason) throws ApplicationException;

	/**
	 * Causes a change of external supplier for the specified contract.
	 * @param customerId Id of the customer.
	 * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
	 * @param externalSupplierId Id of the new external supplier.
	 * @param startDate The date when the new supplier is active.
	 * @param reason Reason for the change of supplier.
	 * @param comment A description of the change.
     */
	public void changeExternalSuppliers(String customerId, String contractId, String deliverySiteId, String externalSupplierId, String startDate, String reason, String comment) throws ApplicationException;
	
	/**
	 * Removes the change of external supplier for the specified contract.
	 * @param customerId Id of the customer.
	 * @param contractId Id of the contract.
	 * @param deliverySiteId the site id of the contract.
	 * @param externalSupplierId Id of the new external supplier.
	 * @param startDate The date when the new supplier is active.
	 * @param reason Reason for the change of supplier.
	 */
	public void regretChangeExternalSuppliers(String customerId, String contractId, String deliverySiteId, String externalSupplierId,
			String startDate, String reason) throws ApplicationException;
	
	/**
	 * Ends the relation with a specified external supplier on a specified
	 * contract. Should be same as ending a external supplier relation locally.
	 * @param contractId The id of the contract for which to end the supplier relation.
	 * @param customerId The id of the customer for which to end the supplier relation.
	 * @param deliverySiteId The delivery site id of the contract.
	 * @param externalSupplierId The id of the external supplier for which to end the relation.
	 * @param date The date which to end the supplier relation.
	 * @param text not in use.
	 * @param reason The reason for ending the external supplier relation.
	 * @throws ApplicationException
	 */
	public void endExternalSupplier(String customerId, String contractId, String deliverySiteId,
			String externalSupplierId, String date, String text, String reason) throws ApplicationException;

	/**
	 * Registers a part product to a contract.
	 * 
	 * @param oneTimePorduct The detail to send.
	 * @throws ApplicationException
	 */
	public void sendOneTimeProduct(OneTimeProductVO oneTimePorduct) throws ApplicationException;

	/**
	 * Creates a contract in the utility system.
	 *
	 * @param contracts Collection contains contract information.
	 * @throws ApplicationException
	 */
	public void writeContracts(Collection contracts) throws ApplicationException;
    
    /**
     * Sends a msg to the host system to indicate that the invoice for a contract should be stopped.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
     * @param invoStopStartDate The start date for the invoice stop.
     * @param invoStopReasonCode The id for the reason code stopping the invoice.
     * @param caseData case data.
     * @throws ApplicationException If the operation fails.
     */
    public void sendInvoiceStop(String customerId, String contractId, String deliverySiteId, String invoStopStartDate, String invoStopReasonCode, BaseCaseData caseData) throws ApplicationException;

    /**
     * Undoes an invoice stop.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
     * @param invoStopStartDate Start date for the invoice stop, YYYYMMDD.
     * @param invoStopReasonCode The reason code for the invoice stop.
     * @param caseData case data.
     * @throws ApplicationException If the operation fails.
     */
    public void regretInvoiceStop(String customerId, String contractId, String deliverySiteId, String invoStopStartDate, String invoStopReasonCode, BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Undoes a product change for the specified contract and delivery site, in the context of the
     * given case. The productId, startDate and reason identify the change to undo and should match
     * those sent with the change. This is the case-aware counterpart of the overload without
     * caseData, like the other BaseCaseData overloads in this interface. Throws
     * ApplicationException if the operation fails.
     */
    public void regretChangeProduct(String customerId, String contractId, String deliverySiteId, String productId, String startDate, String reason, BaseCaseData caseData) throws ApplicationException;

    /**
     * Causes a change of external supplier for the specified contract.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
     * @param externalSupplierId Id of the new external supplier.
     * @param startDate The date when the new supplier is active.
     * @param reason Reason for the change of supplier.
     * @param comment A description of the change.
     * @param caseData case data.
     */
    public void changeExternalSuppliers(String customerId, String contractId, String deliverySiteId, String externalSupplierId, String startDate, String reason, String comment, BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Removes the change of external supplier for the specified contract.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param deliverySiteId the site id of the contract.
     * @param externalSupplierId Id of the new external supplier.
     * @param startDate The date when the new supplier is active.
     * @param reason Reason for the change of supplier.
     * @param caseData case data.
     */
    public void regretChangeExternalSuppliers(String customerId, String contractId, String deliverySiteId, String externalSupplierId, String startDate, String reason, BaseCaseData caseData) throws ApplicationException;
    
    
    /**
     * Ends the relation with a specified external supplier on a specified contract.
     * @param customerId The id of the customer for which to end the supplier relation.
     * @param contractId The id of the contract for which to end the supplier relation.
     * @param deliverySiteId The delivery site id of the contract.
     * @param externalSupplierId The id of the external supplier for which to end the relation.
     * @param date The date which to end the supplier relation.
     * @param reason The reason for ending the external supplier relation.
     * @param comment The comment for ending the external supplier relation.
     * @param caseData case data.
     * @throws ApplicationException If the operation fails.
     */
    public void endExternalSupplier(String customerId, String contractId, String deliverySiteId, String externalSupplierId, String date, String reason, String comment, BaseCaseData caseData) throws ApplicationException;
    
	/**
	 * Registers a part product to a contract.
	 * 
	 * @param oneTimePorduct The detail to send.
	 * @param caseData case data.
	 * @throws ApplicationException If the operation fails.
	 */
	public void sendOneTimeProduct(OneTimeProductVO oneTimePorduct, BaseCaseData caseData) throws ApplicationException;

	/**
	 * Creates a contract in the utility system.
	 *
	 * @param contracts Collection contains contract information.
	 * @param caseData case data.
	 * @throws ApplicationException If the operation fails.
	 */
	public void writeContracts(Collection contracts, BaseCaseData caseData) throws ApplicationException;
    
    /**
     * Causes a product change for the specified contract.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param productId Id of the new product.
     * @param invoiceAddress Contains the address information if existing.
     * @param productAttributes Parameters and attribute values for the product.
     * @param caseData data for the main case.
     * @throws ApplicationException If the operation fails.
     */
    public void changeProduct(BaseCaseData caseData, String customerId, String contractId, String productId, AddressBeanData invoiceAddress, Map<String, String> productAttributes) throws ApplicationException;
    
    /**
     * Causes a product change for the specified contract.
     * @param caseData caseData for the main case.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param productId Id of the new product.
     * @param invoiceAddress Contains the address information if existing.
     * @param productAttributes Parameters and attribute values for the product.
     * @throws ApplicationException If the operation fails.
     */
    public void changeProduct(ErrandInfo caseData, String customerId, String contractId, String productId, AddressBeanData invoiceAddress, Map<String, String> productAttributes) throws ApplicationException;
    
    /**
     * Causes a product change for the specified contract.
     * @param caseData caseData for the main case.
     * @param customerId Id of the customer.
     * @param contractId Id of the contract.
     * @param productId Id of the new product.
     * @param invoiceAddress Contains the address information if existing.
     * @param productAttributes Parameters and attribute values for the product.
     * @param coment a comment.
     * @throws ApplicationException If the operation fails.
     */
    public void changeProduct(ErrandInfo caseData, String customerId, String contractId, String productId, AddressBeanData invoiceAddress, Map<String, String> productAttributes, String coment) throws ApplicationException;
    
    /**
     * Sends a delivery obligation product for DH contracts.
     * @param caseData caseData
     * @param product product
     * @throws ApplicationException
     */
    public void sendDeliveryObligationProduct(BaseCaseData caseData, ProductBeanData product) throws ApplicationException;
    
    /**
     * Sends a rejection of a product or service to the host system.
     * @param caseData The case causing the product/service.
     * @throws ApplicationException If the operation fails.
     */
    public void regretChangeProduct(ErrandInfo caseData) throws ApplicationException;
    
    /**
     * Finds the active contracts for a customer.
     * @param customerId
     * @return List of DistrictHeatingServiceDeliveryPoints
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByCustomer(String customerId) throws ApplicationException;
    
    /**
     * Finds all the contracts for a customer.
     * @param customerId
     * @return List of DistrictHeatingServiceDeliveryPoints
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchAllDHContractsByCustomer(String customerId) throws ApplicationException;
    
    /**
     * Finds the active contracts for a delivery site.
     * @param deliverySiteId
     * @return List of DistrictHeatingServiceDeliveryPoints
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByDeliverySite(String deliverySiteId) throws ApplicationException;
    
    /**
     * Finds all the contracts for a delivery site.
     * @param deliverySiteId
     * @return List of DistrictHeatingServiceDeliveryPoints
     * @throws ApplicationException
     */
    public List<DistrictHeatingServiceDeliveryPoint> searchAllContractsByDeliverySite(String deliverySiteId) throws ApplicationException;
    
    /**
     * Sends a create errand to SAP.
     * @param errand the errand
     * @param invoiceAddress invoiceAddress
     * @throws ApplicationException
     */
    public void createContract(BaseCaseData errand, InvoiceAddress invoiceAddress) throws ApplicationException;
		
}
