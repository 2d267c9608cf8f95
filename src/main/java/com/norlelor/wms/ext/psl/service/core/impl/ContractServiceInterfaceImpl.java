/*
 * Forwards contract operations from the processes to a ContractIntegrationService looked up
 * through ServiceContainer, and stamps the caller's principal name on that service as its user
 * before each call. The overloads that add a trailing BaseCaseData behave in two ways: the invoice
 * stop ones pass the case data on, while the rest make the same service call as their shorter
 * sibling and drop the case data. createContract takes a different path: it builds a
 * CREATE_CONTRACT DeliverySiteJMSEvent and sends it through a PSLJMSClient bean fetched from
 * PSLSpringContextHolder. With SUPPORTS, each method joins the caller's transaction when there is
 * one and runs without one otherwise.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CreateContractConverter;
import com.norlelor.wms.ext.psl.service.handling.ContractIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;

/**
 * ContractServiceInterfaceImpl
 *
 * Implementation of contract service to processes
 *
 */
@Stateless(name = "ejb3/ContractServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ContractServiceInterfaceImpl implements ContractServiceInterface {

    /**
     * Injected by the container; getService and createContract both read the caller principal's
     * name from it, so the user is taken from whoever invokes the bean at that moment.
     */
    @Resource
    private SessionContext context;

    @Override
    public void sendMoveInDebitFee(CaseBeanData cbd, String moveInFee) throws ApplicationException {
        getService().sendMoveInDebitFee(cbd, moveInFee);
    }

    @Override
    public void sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException {
        // Passes null as the case data, so this overload and the six-argument one reach the same
        // service method.
        getService().sendInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason, null);
    }

    @Override
    public void sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason, BaseCaseData caseData) throws ApplicationException {
        getService().sendInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason, caseData);
    }

    @Override
    public void regretInvoiceStop(String installationId, String network, String startDate, String endDate, String message) throws ApplicationException {
        // Same pattern as sendInvoiceStop: null case data routes the call to the service's single
        // case-data-aware method.
        getService().regretInvoiceStop(installationId, network, startDate, endDate, message, null);
    }

    @Override
    public void regretInvoiceStop(String installationId, String network, String startDate, String endDate, String message, BaseCaseData caseData) throws ApplicationException {
        getService().regretInvoiceStop(installationId, network, startDate, endDate, message, caseData);
    }

    @Override
    public void regretChangeProduct(String customerCode, String installationId, String networkId, String productFrom, String productTo, String infoMessage) throws ApplicationException {
        getService().regretChangeProduct(customerCode, installationId, networkId, productFrom, productTo, infoMessage);

    }

    @Override
    public void regretChangeProduct(ErrandInfo errandInfo) throws ApplicationException {
        getService().regretChangeProduct(errandInfo);
    }

    @Override
    public void regretChangeProduct(String customerCode, String installationId, String networkId, String productFrom, String productTo, String infoMessage, BaseCaseData caseData) throws ApplicationException {
        // The case data argument is not forwarded, so this makes exactly the same service call as
        // the six-argument overload.
        getService().regretChangeProduct(customerCode, installationId, networkId, productFrom, productTo, infoMessage);
    }

    public void changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
        getService().changeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }

    public void changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo, BaseCaseData caseData) throws ApplicationException {
        // As with the other supplier overloads, the extra case data is dropped and the
        // seven-argument service method is called.
        getService().changeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }

    public void regretChangeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate) throws ApplicationException {
        getService().regretChangeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate);

    }

    public void regretChangeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, BaseCaseData caseData) throws ApplicationException {
        getService().regretChangeExternalSuppliers(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate);

    }

    public void endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
        getService().endExternalSupplier(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }

    public void endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo, String supplierFromDate, String supplierToDate, String balanceEdielNo, BaseCaseData caseData) throws ApplicationException {
        getService().endExternalSupplier(installationId, network, supplierEdielNo, supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    }

    @Override
    public void sendOneTimeProduct(OneTimeProductVO otpIn) throws ApplicationException {
        getService().sendOneTimeProduct(otpIn);
    }

    @Override
    public void sendOneTimeProduct(OneTimeProductVO otpIn, BaseCaseData caseData) throws ApplicationException {
        // The case data is not used; the result is identical to sendOneTimeProduct(otpIn).
        getService().sendOneTimeProduct(otpIn);
    }

    @Override
    public void writeContracts(Collection contracts) throws ApplicationException {
        getService().writeContracts(contracts);
    }

    @Override
    public void writeContracts(Collection contracts, BaseCaseData caseData) throws ApplicationException {
        getService().writeContracts(contracts);
    }

    /**
     * Fetches the service from ServiceContainer on every call and sets the user right away; every
     * caller uses the returned instance straight away, so the user set here is the current
     * caller's name for the call that follows.
     */
    private ContractIntegrationService getService() throws ApplicationException {
        ContractIntegrationService service = ServiceContainer
                .get(ContractIntegrationService.class);
        service.setUser(context.getCallerPrincipal().getName());
        return service;
    }

    @Override
    public void changeProduct(BaseCaseData caseData, String externalId, String productFrom, String productTo, AddressBeanData invoiceAddress, Map<String, String> params) throws ApplicationException {
        getService().changeProduct(caseData, externalId, productFrom, productTo, invoiceAddress, params);
    }


    @Override
    public void changeProduct(ErrandInfo errandInfo, String externalId, String productFrom, String productTo, AddressBeanData invoiceAddress, java.util.Map<String,String> parameters) throws ApplicationException {
        // Delegates with a null external system code, which sends the call down the blank branch
        // of the seven-argument overload.
        changeProduct(errandInfo, externalId, productFrom, productTo, invoiceAddress, parameters, null);
    }


    @Override
    public void changeProduct(ErrandInfo errandInfo, String externalId, String productFrom, String productTo, AddressBeanData invoiceAddress, java.util.Map<String,String> parameters, String externalSystemCode) throws ApplicationException {
        // Pass the blocked external system on only when one is given
        if (!StringUtil.isBlank(externalSystemCode)) {
            getService().changeProduct(errandInfo, externalId, productFrom, productTo, invoiceAddress, parameters, externalSystemCode);
        } else {
            // Reached both from the shorter overload and for any code that StringUtil.isBlank
            // rejects, so the service's six-argument method sees no external system code.
            getService().changeProduct(errandInfo, externalId, productFrom, productTo, invoiceAddress, parameters);
        }
    }

    @Override
    public void changeProduct(String caseId, String customerCode, String installationId,
            String network, String externalId, String productFrom, String productTo,
            AddressBeanData invoiceAddress, Map<String, String> parameters) throws ApplicationException {
        // Builds a fresh case data object from the factory and fills it from the loose arguments,
        // so the service's BaseCaseData-based changeProduct can be reused. parameters must not be
        // null, because it is read below.
        BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData("");
        caseData.setCaseId(caseId);
        caseData.setInstallationId(installationId);
        caseData.setNetwork(network);
        caseData.setCustomerId(customerCode);

        // The case type is set only when the map holds a non-null CASE_TYPE_ID; otherwise whatever
        // the factory put there stays. The full map is still passed to the service unchanged.
        if (parameters.get("CASE_TYPE_ID") != null) {
        	caseData.setCaseTypeId(parameters.get("CASE_TYPE_ID"));
        }
        getService().changeProduct(caseData, externalId, productFrom, productTo,
                invoiceAddress, parameters);
    }

    @Override
    public void sendDeliveryObligationProduct(BaseCaseData caseData,
    		ProductBeanData deliveryObligationProduct) throws ApplicationException {
    	getService().sendDeliveryObligationProduct(caseData,deliveryObligationProduct);
    }

    @Override
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByCustomer(String customerNumber) throws ApplicationException {
        // Each of the four search methods returns the service's list directly, with no filtering
        // or copying here.
        return getService().searchActiveContractsByCustomer(customerNumber);
    }

    @Override
    public List<DistrictHeatingServiceDeliveryPoint> searchAllDHContractsByCustomer(String customerNumber) throws ApplicationException {
        return getService().searchAllDHContractsByCustomer(customerNumber);
    }

    @Override
    public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByDeliverySite(String deliverySiteNumber) throws ApplicationException {
        return getService().searchActiveContractsByDeliverySite(deliverySiteNumber);
    }

    @Override
    public List<DistrictHeatingServiceDeliveryPoint> searchAllContractsByDeliverySite(String deliverySiteNumber) throws ApplicationException {
        return getService().searchAllContractsByDeliverySite(deliverySiteNumber);
    }

    @Override
    public void createContract(
            BaseCaseData caseData, InvoiceAddress invoiceAddress)
            throws ApplicationException {
        // Every exception thrown in this block, from parsing, conversion, the bean lookup or the
        // send, is rethrown wrapped in PSLIntegrationException. The case id must be a numeric
        // string: for example "12345" becomes 12345L, while null or "abc" fails in Long.valueOf
        // and is wrapped.
        try {
            DeliverySiteJMSEvent jMsg = new DeliverySiteJMSEvent();
            jMsg.setCaseId(Long.valueOf(caseData.getCaseId()));
            jMsg.setInstallationId(caseData.getInstallationId());
            // The payload comes from CreateContractConverter, which combines the case data with
            // the invoice address.
            jMsg.setPayLoad(new CreateContractConverter().convert(caseData, invoiceAddress));
            EventType et = new EventType("CREATE_CONTRACT");
            // The caller's name goes on the EventType itself, unlike sendCommunicationMessage in
            // the customer bean, which sets it as the event's requesting user.
            et.setUserName(context.getCallerPrincipal().getName());
            jMsg.setEventType(et);
            getClient().sendRequest((JMSEvent) jMsg);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Looks the client up by bean name on each call; the customer bean uses the same bean name for
     * its messages. A bean of another type fails the cast, and inside createContract that failure
     * is wrapped like any other.
     */
    private PSLJMSClient getClient(){
        return (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
    }

}
