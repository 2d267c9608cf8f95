/*
 * Creates a new case from an incoming delivery-site event and replies with an ack, a warning or a
 * nack. handleEvent builds an empty errand of the payload's type and fills it in a fixed order:
 * the delivery point first, then meters, registers and readings, then the customer with addresses
 * and contacts. It persists the errand remotely and then hands the payload's article children to
 * ArticleSettingResponseHandler. A failed persist gives a nack, while a failure in article
 * handling is logged and turns the ack into a warning.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.standalone;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandAddressInfo;
import com.norlelor.wms.casehandling.model.ErrandContactInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.inner.CaseDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingServiceRemote;
import com.norlelor.wms.core.service.util.ClientServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerTypeConverter;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeanUtils;

import se.melritix.kss.logging.BaseLogHandler;

public class CreateDeliverySiteResponseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {
    protected BaseLogHandler logger = BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);

    @Override
    public ResponseEvent handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        Collection<WarningCode> warnings = new ArrayList<WarningCode>();
        String userName = null;        
        try {
            // The user is read before anything is built; the checked exception from EventUtil is
            // rethrown as the ApplicationException type this method declares.
            userName = EventUtil.getUserFromEvent(event);
        } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
            throw new ApplicationException(e.getMessage());
        }
        // Every reply from this handler, whether ack, warning or nack, uses this one event type
        // name.
        String eventTypeName = EventTypes.Installation.INSTALLATION_IMPORT_UPDATE_RESPONSE.getEventType();
        ExtendedErrand extendedErrand = event.getPayLoad();
        ErrandInfo errand = CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).createErrandObject(
            extendedErrand.getErrandTypeId());
        errand.setErrandInformation(extendedErrand.getErrandInformation());
        errand.setErrandDate(extendedErrand.getErrandDate());
        // Must run first, because populateMeterAndRegisters and populateCustomer read the delivery
        // point change that this step creates.
        errand = populateServiceDeliveryPoint(extendedErrand, errand);
        errand = populateMeterAndRegisters(errand);
        errand = populateCustomer(errand);

        ErrandInfo createdErrand;
        try {
            TransactionHandlingServiceRemote service = ClientServiceLocator
                .getService(TransactionHandlingServiceRemote.class);

            // Only the id of the returned object is copied back; the local errand is used for the
            // rest of the method.
            createdErrand = service.persistErrand(errand);
            errand.setId(createdErrand.getId());
        } catch (Exception e) {
            // The nack carries the errand as built, without an id.
            return ResponseUtil.createNack(eventTypeName, ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeId(),
                ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeName(), errand);

        }
        try {

            // Gives the reply payload the new case id.
            extendedErrand.setId(errand.getId());
            try {
                handleArticles(errand, extendedErrand, userName);
            } catch (Throwable t) {
                logger.error(t.getMessage());
                warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES);
            }
            if (warnings.isEmpty()) {
                return ResponseUtil.createAck(eventTypeName, extendedErrand);
            } else {
                return ResponseUtil.createWarning(eventTypeName, extendedErrand, warnings);
            }

        } catch (Exception e) {
            // The inner catch already takes everything thrown by article handling, so this one
            // covers the remaining steps, such as building the reply.
            return ResponseUtil.createNack(eventTypeName, ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeId(),
                ErrorCodeConstants.ERROR_CREATE_ERRAND.getCodeName(), errand);
        }
    }

    /**
     * Walks meters, then registers, then readings of the delivery point: each meter becomes a
     * change record, and each register and reading becomes an add record under its parent; returns
     * the same errand.
     */
    private ErrandInfo populateMeterAndRegisters(ErrandInfo errand) {
        ErrandServiceDeliveryPoint serviceDeliveryPoint = errand.getChange(
            ErrandServiceDeliveryPoint.class).getFrom();
        if (serviceDeliveryPoint != null && serviceDeliveryPoint.getMeters() != null) {
            ErrandInfoDataFactory errandInfoDataFactory = CaseHandlingServiceLocator
                .getService(ErrandInfoDataFactory.class);
            List<Meter> meters = serviceDeliveryPoint.getMeters();

            for (Meter meter : meters) {
                ErrandMeter errandMeter = errandInfoDataFactory.createChange(ErrandMeter.class, errand)
                    .getFrom();
                // The child collection and the back-reference are left out of the copy, because
                // the nested loops below create separate records for the children.
                BeanUtils.copyProperties(meter, errandMeter, new String[]{"registers", "serviceDeliveryPoint"});

                if (meter.getRegisters() != null) {
                    for (Register register : meter.getRegisters()) {

                        ErrandRegisterInfo errandRegister = errandInfoDataFactory.createAdd(
                            ErrandRegisterInfo.class, errand, errandMeter);
                        BeanUtils.copyProperties(register, errandRegister, new String[]{"meter", "meterValues"});

                        if (register.getMeterValues() != null) {
                            for (Reading reading : register.getMeterValues()) {
                                ErrandMeterReadingInfo errandReading = errandInfoDataFactory
                                    .createAdd(ErrandMeterReadingInfo.class, errand, errandRegister);
                                BeanUtils.copyProperties(reading, errandReading, new String[]{"register"});
                            }
                        }
                    }
                }

            }
        }

        return errand;
    }

    /**
     * Copies the electricity delivery point, or else the district heating one, into the errand.
     */
    private ErrandInfo populateServiceDeliveryPoint(ExtendedErrand extendedErrand, ErrandInfo errand) {
        // The electricity point wins when it is present with a non-blank delivery site id; for
        // example, an electricity point with a blank id falls through to the district heating one.
        ServiceDeliveryPoint serviceDeliveryPoint = (ServiceDeliveryPoint) extendedErrand
            .getOriginalData(ElectricityServiceDeliveryPoint.class);
        if (serviceDeliveryPoint == null || StringUtil.isBlank(serviceDeliveryPoint.getDeliverySiteId())) {
            serviceDeliveryPoint = (ServiceDeliveryPoint) extendedErrand
                .getOriginalData(DistrictHeatingServiceDeliveryPoint.class);
        }

        // The change is created on the errand whether or not any data is copied into it, so the
        // later steps always find it.
        ErrandServiceDeliveryPoint originalData = CaseHandlingServiceLocator.getService(
            ErrandInfoDataFactory.class).createChange(ErrandServiceDeliveryPoint.class, errand).getFrom();

        if (serviceDeliveryPoint != null && !StringUtil.isBlank(serviceDeliveryPoint.getDeliverySiteId())) {
            BeanUtils.copyProperties(serviceDeliveryPoint, originalData);
        }
        return errand;

    }

    /**
     * Moves the customer off the delivery point into its own change record, with each address and
     * contact stored as original data under it; returns early when there is no delivery point or
     * no customer.
     */
    private ErrandInfo populateCustomer(ErrandInfo errand) {
        ErrandServiceDeliveryPoint serviceDeliveryPoint = errand.getChange(
            ErrandServiceDeliveryPoint.class).getFrom();

        if (serviceDeliveryPoint == null) {
            return errand;
        }

        Customer customer = serviceDeliveryPoint.getCustomer();
        if (customer == null) {
            return errand;
        }
        // The customer type is converted to its id form before the properties are copied.
        customer.setCustomerType(CustomerTypeConverter.convertToCustomerTypeId(customer.getCustomerType()));

        // Detached from the delivery point, so the customer is kept only in its own change record.
        serviceDeliveryPoint.setCustomer(null);
        if (customer != null) {
            ErrandCustomerInfo errandCustomerInfo = CaseHandlingServiceLocator.getService(
                ErrandInfoDataFactory.class).createChange(ErrandCustomerInfo.class, errand).getFrom();
            BeanUtils.copyProperties(customer, errandCustomerInfo);

            // process addresses set
            List<Address> addresses = customer.getAddresses() != null
                ? new ArrayList<Address>(customer.getAddresses()) : null;
            // The addresses were first copied into a new list, then cleared on the customer, so
            // each address is stored only as its own record.
            customer.setAddresses(null);
            if (addresses != null) {
                for (Address address : addresses) {

                    List<ErrandAddressInfo> originalAddressList = CaseDataFactory
                        .createOriginalData(ErrandAddressInfo.class, errand, errandCustomerInfo).getOriginalDataList();
                    // Each createOriginalData call appends a new entry, so the last element is the
                    // one just created, and it receives this address.
                    ErrandAddressInfo newOriginalAddressInfo = originalAddressList.get(originalAddressList.size() - 1);
                    BeanUtils.copyProperties(address, newOriginalAddressInfo);
                }
            }

            // Process contacts set
            if (customer.getContacts() != null) {
                List<Contact> contacts = new ArrayList<Contact>(customer.getContacts());
                customer.setContacts(null);
                for (Contact contact : contacts) {

                    List<ErrandContactInfo> originalContactsList = CaseDataFactory
                        .createOriginalData(ErrandContactInfo.class, errand, errandCustomerInfo).getOriginalDataList();
                    // Same rule as for addresses: the last element of the list is the contact
                    // record just created.
                    ErrandContactInfo newOriginalContactInfo = originalContactsList.get(originalContactsList.size() - 1);
                    BeanUtils.copyProperties(contact, newOriginalContactInfo);
                }
            }
        }
        return errand;
    }

    
    /**
     * Runs only when the errand has been persisted and the payload has children; exceptions
     * propagate to handleEvent, which turns them into a warning.
     */
    protected void handleArticles(ErrandInfo caseData, ExtendedErrand errand, String userName) throws Exception {
        if(caseData.getId() != null && errand.getChildren() != null) {
            ArticleSettingResponseHandler articleSettingResponseHandler = new ArticleSettingResponseHandler();
            articleSettingResponseHandler.processErrand(errand, String.valueOf(caseData.getId()), userName);
        }       
    }    
    
    @Override
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        // Only logs the handler class; the incoming error event is returned unchanged as the
        // response.
        logger.info("Error occurred when handling delivery site from an external system in handler: "
            + this.getClass());
        return event;
    }
}
