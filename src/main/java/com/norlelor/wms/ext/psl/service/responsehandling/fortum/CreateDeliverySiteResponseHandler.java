/*
 * Processes an errand event that either creates a new delivery site together with its installation
 * change case, or updates an existing one, and then updates the main connection case above it. The
 * payload's customer and orderer are first stored and reduced to their ids. The presence of an
 * errand id picks the update branch or the create branch. Invoice address, meter equipment, main
 * case, servis numbers, articles, process events and the ready-for-inspection date follow in that
 * order. The stored sub case is then converted back into the acknowledgement, warning or negative
 * acknowledgement that is returned.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.additional.ErrandDeliverySiteService;
import com.norlelor.wms.core.service.additional.PostcodeValidationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCaseInstallationInfoConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCompositeInstallationVO;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InvoiceAddressToAddressConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.ApartmentNoValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CreateDeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteAddressValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.CaseDataPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedAddress;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless EJB whose converters and validators are built once in the constructor and reused by
 * every call, so any per-call setting on them, such as the converter's non-errand-fields flag, has
 * to be reset before handleEvent returns.
 */
@Stateless(name = "ejb3/CreateDeliverySiteResponseHandlerInterfaceRemote")
public class CreateDeliverySiteResponseHandler
        extends com.norlelor.wms.ext.psl.service.responsehandling.hafslund.DeliverySiteBaseHandler
        implements CreateDeliverySiteResponseHandlerInterfaceRemote<ExtendedErrandJMSEvent> {

    /**
     * Container session context; here it is used only to mark the current transaction
     * rollback-only on the failure paths of handleEvent.
     */
    @Resource
    SessionContext objCtxt;

    /**
     * Default servis number that is used in cases where no servis number were specified
     */
    public static final String DEFAULT_SERVIS_NUMBER = "dummy";

    private DeliverySiteToCompositeInstallationVO converter;
    private InstallationChangeCaseToErrandConverter installationChangeCaseToErrandConverter;
    private DefaultValuesPopulator<ServiceDeliveryPoint> defaultValuesPopulator;
    private DeliverySiteToCaseInstallationInfoConverter deliverySiteToCaseInstallationInfoConverter;
    private DeliverySiteToInstallationBeanDataConverter instBeanDataConverter;
    /**
     * Applied on both the update and the create branch, unlike the address validator, which only
     * runs when a site is created.
     */
    private ValidationService<ServiceDeliveryPoint> deliverySiteValidationService;
    private ValidationService<Address> addressValidationService;
    private ValidationService<ServiceDeliveryPoint> createDeliverySiteValidationService;
    /**
     * Runs only when the installation properties enable apartment number validation, and only when
     * the delivery site carries an address.
     */
    private ValidationService<Address> apartmentNoValidationService;

    /**
     * Builds fresh converter and validator instances directly instead of looking them up. The
     * logger field it assigns comes from the base handler.
     */
    public CreateDeliverySiteResponseHandler() throws ApplicationException {
        logger = BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);
        converter = new DeliverySiteToCompositeInstallationVO();
        installationChangeCaseToErrandConverter = new InstallationChangeCaseToErrandConverter();
        deliverySiteToCaseInstallationInfoConverter = new DeliverySiteToCaseInstallationInfoConverter();
        instBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
        deliverySiteValidationService = new DeliverySiteValidationService();
        addressValidationService = new DeliverySiteAddressValidationService();
        createDeliverySiteValidationService = new CreateDeliverySiteValidationService();
        apartmentNoValidationService = new ApartmentNoValidationService();
    }

    /**
     * Runs inside the caller's transaction, or a new one. Every step whose failure must abort
     * wraps it in an ErrorCodeException carrying a specific code. The outer catch turns any
     * exception into a negative acknowledgement and marks the transaction for rollback. Failures
     * in servis propagation, articles and general process events are only added as warnings, so
     * the stored changes are kept and a warning response is returned.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        // Starts false and becomes true once the errand is known to exist or has just been stored.
        // The outer catch uses it to choose between the create and update unknown-error codes, and
        // the main case step uses it to choose between the new and changed population.
        boolean errandExists = false;
        // Collects non-fatal problems. If it is non-empty at the end, the response is a warning
        // instead of a plain acknowledgement.
        Collection<WarningCode> warnings = new ArrayList<>();
        try {
            String userName = EventUtil.getUserFromEvent(event);
            CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
            ErrandDeliverySiteService service = ServiceLocator.getLocalService(ErrandDeliverySiteService.class);
            ExtendedErrand errand = event.getPayLoad();
            // Can be null; the later delivery-site-specific steps are guarded by null checks.
            ElectricityServiceDeliveryPoint deliverySite = errand.getOriginalData(ElectricityServiceDeliveryPoint.class);

            // getFuseClassId returns null when the code is blank or unknown. Only a non-blank id
            // is later copied onto the installation VO.
            String fuseClassId = "";
            if (deliverySite != null) {
                fuseClassId = getFuseClassId(deliverySite.getFuseClass());

                try {
                    if (deliverySite.getCustomer() != null) {
                        // After storing the customer, the payload customer is replaced by a bare
                        // Customer with only the stored id and organisation number, so later
                        // conversions see just these two values and not the incoming details.
                        CompositeCustomerVO customerVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(deliverySite.getCustomer(), "CUSTOMER", false);
                        deliverySite.setCustomer(new Customer());
                        deliverySite.getCustomer().setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
                        deliverySite.getCustomer().setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
                    }
                } catch (ValidationException v) {
                    // Rethrown unchanged so the outer catch reports the validator's own error code
                    // instead of wrapping it as a customer update failure.
                    throw v;
                } catch (Throwable t) {
                    logger.error(t.getMessage());
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_CUSTOMER);
                }
            }
            try {
                if (errand.getOrderer() != null) {
                    // Handled like the customer above, under the ORDERER role. The rebuilt orderer
                    // keeps the stored organisation number, which decides later whether
                    // updateOrderer runs.
                    CompositeCustomerVO customerVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.getOrderer(), "ORDERER", false);
                    errand.setOrderer(new Customer());
                    errand.getOrderer().setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
                    errand.getOrderer().setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
                }
            } catch (ValidationException v) {
                throw v;
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ORDERER);
            }
            BaseCaseData connectionSubCase = null;
            // An id in the payload means the installation change case already exists and is
            // updated. Without an id, a new delivery site and case are created.
            errandExists = errand.getId() != null;

            if (errandExists) {
                // The update branch validates the delivery site and, if configured, the apartment
                // number. It does not run the address or creation validators.
                deliverySiteValidationService.validate(deliverySite);
                if (deliverySite.getAddress() != null) {
                    if (WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled()) {
                        apartmentNoValidationService.validate(deliverySite.getAddress());
                    }
                }

                // Loads the full case by errand id. Any other case type aborts with a plain
                // Exception, which the outer catch reports under the update unknown-error code
                // because errandExists is already true.
                connectionSubCase = ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());

                if (!(connectionSubCase instanceof InstallationChangeCase)) {
                    throw new Exception("Error - unable to update errand that is not of type Installation change case!!!");
                }
                if (deliverySite != null) {
                    //Load the stored installation and apply only the non-errand fields to it
                    InstallationBeanData data = loadInstallationFromDB(StringUtil.isBlank(deliverySite.getDeliverySiteId()) ? connectionSubCase.getInstallationId() : deliverySite.getDeliverySiteId());
                    // With the flag set, the converter produces only the fields kept outside the
                    // errand, and those are written straight to the stored installation. The flag
                    // is cleared again right after because the converter instance is shared by
                    // later calls.
                    instBeanDataConverter.setConvertOnlyNonErrandFields(true);
                    InstallationBeanData dataForDBChanges = instBeanDataConverter.convert(deliverySite);
                    updateDeliverySiteDataOutOfTheErrand(data, dataForDBChanges);
                    instBeanDataConverter.setConvertOnlyNonErrandFields(false);
                }

                InstallationChangeCase installationChangeCase = (InstallationChangeCase) connectionSubCase;
                // The installation info stored under CHANGED is converted back into a delivery
                // site. It serves as the baseline that addChangesToCase compares the incoming site
                // against.
                CaseInstallationInfoData installationInfo = installationChangeCase.getCaseInstallationInfo("CHANGED");
                ServiceDeliveryPoint originalDeliverySite = deliverySiteToCaseInstallationInfoConverter.convertBack(installationInfo);

                caseDataPopulator.populateSubCase(installationChangeCase, errand);

                if (deliverySite != null) {
                    addChangesToCase(installationChangeCase, originalDeliverySite, deliverySite);
                }
                try {
                    // Persists the populated sub case. Any failure is reported with the errand
                    // update error code.
                    ServiceProvider.getCaseHandlingService().updateOrCreateCase(installationChangeCase);
                } catch (Throwable t) {
                    logger.error(t.getMessage());
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_NEW_DELIVERY_SITE_ERRAND);
                }
            } else {
                if (deliverySite != null) {
                    // Municipality data and a default servis number are filled in before
                    // validation, so the validators see the completed site.
                    LocationListsUtil.handleMunicipalityCodeAndName(deliverySite);
                    populateServisNumber(deliverySite);
                    deliverySiteValidationService.validate(deliverySite);
                    if (deliverySite.getAddress() != null) {
                        addressValidationService.validate(deliverySite.getAddress());
                        if (WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled()) {
                            apartmentNoValidationService.validate(deliverySite.getAddress());
                        }
                    }
                    // The creation-specific validator runs last, after the general, address and
                    // apartment checks have passed.
                    createDeliverySiteValidationService.validate(deliverySite);
                    CompositeInstallationVO compositeInstallationVO = converter.convert(deliverySite);
                    // Aborts when the converter produced no customer data. The outer catch reports
                    // it under the create unknown-error code because errandExists is still false
                    // here.
                    if (compositeInstallationVO.getCustomerBeanData() == null) {
                        throw new Exception("Error no customer specified for errand creation!!!");
                    }

                    // The errand type id both selects the case class from the factory and is
                    // stored as the string case type id. The case district is copied from the
                    // converted installation's district.
                    compositeInstallationVO.setCaseBeanData((InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(errand.getErrandTypeId().intValue()));
                    compositeInstallationVO.getCaseBeanData().setCaseTypeId(String.valueOf(errand.getErrandTypeId().intValue()));
                    compositeInstallationVO.getCaseBeanData().setDistrictId(compositeInstallationVO.getInstallationBeanData().getIDistrict());
                    Long parentErrandId = errand.getParentId();
                    if (parentErrandId != null) {
                        compositeInstallationVO.getCaseBeanData().setMainCaseId(parentErrandId.toString());
                    }
                    if (errand.getErrandDate() != null) {
                        compositeInstallationVO.getCaseBeanData().setCaseDateTime(errand.getErrandDate());
                    }

                    // The external errand id is stored as misc info type 39. The map and the entry
                    // are created if missing, and an existing entry's value is overwritten.
                    if (errand.getExternalErrandId() != null) {
                        if (compositeInstallationVO.getCaseBeanData().getCaseMiscInfoMap() == null) {
                            compositeInstallationVO.getCaseBeanData().setCaseMiscInfoMap(new HashMap<String, CaseMiscInfoData>());
                        }
                        Map<String, CaseMiscInfoData> miscInfos = compositeInstallationVO.getCaseBeanData().getCaseMiscInfoMap();
                        CaseMiscInfoData data = miscInfos.get("39");
                        if (data == null) {
                            data = new CaseMiscInfoData();
                            data.setCaseMiscInfoType("39");
                            miscInfos.put(data.getCaseMiscInfoType(), data);
                        }
                        data.setValue(errand.getExternalErrandId());
                    }
                    if (!StringUtil.isBlank(fuseClassId)) {
                        compositeInstallationVO.setFuseClassId(fuseClassId);
                    }
                    // When the servis number is already known, the servis data is cut down to just
                    // that number. The creation then refers to the existing servis rather than
                    // sending the incoming servis details with it.
                    boolean servisExisted = servisExists(compositeInstallationVO.getServisBeanData().getSServisNo());

                    if (servisExisted) {
                        ServisBeanData servisBeanData = new ServisBeanData();
                        servisBeanData.setSServisNo(compositeInstallationVO.getServisBeanData().getSServisNo());
                        compositeInstallationVO.setServisBeanData(servisBeanData);
                    }
                    try {
                        compositeInstallationVO.getCaseBeanData().setExternalUser(userName);
                        // Tags the case with the event's user, then creates the site and case in
                        // one call. The returned installation id is written back onto the payload
                        // site, so populateServis and the response later refer to the new site.
                        connectionSubCase = service.createNewDeliverySiteProcess(compositeInstallationVO);
                        deliverySite.setDeliverySiteId(connectionSubCase.getInstallationId());

                        caseDataPopulator.populateSubCase((InstallationChangeCase) connectionSubCase, errand);

                        ServiceProvider.getErrandService().updateOrCreateCase(connectionSubCase);
                        // From here on, unexpected failures map to the update error codes. The
                        // main case step at the end also takes the changed-case path.
                        errandExists = true;
                    } catch (Throwable t) {
                        logger.error(t.getMessage());
                        throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE);
                    }

                    try {
                        // Annual consumption is saved as a separate step after the case exists,
                        // with its own error code.
                        if (deliverySite.getYearlyConsumption() != null) {
                            saveAnnualConsumption(deliverySite.getYearlyConsumption(), (InstallationChangeCase) connectionSubCase);
                        }
                    } catch (Throwable t) {
                        logger.error(t.getMessage());
                        throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ANNUAL_CONSUMPTION);
                    }
                }
            }
            // Unlike the steps around it, a failure here does not throw. The catch logs it, marks
            // rollback and returns a negative acknowledgement directly with the invoice address
            // error code and the cause's message.
            try {
                if (deliverySite.getInvoiceAddress() != null) {
                    // The invoice address already stored for the case is loaded so the converter
                    // can merge the incoming address into it for create or update.
                    InvoiceAddress invoiceAddressInDB = ServiceProvider.getInvoiceAddressService().find(Long.valueOf(connectionSubCase.getCaseId()));

                    InvoiceAddressToAddressConverter invoiceAddressToAddressConverter = new InvoiceAddressToAddressConverter();

                    InvoiceAddress invoiceAddress = invoiceAddressToAddressConverter.convertBackForCreateAndUpdate((ExtendedAddress) deliverySite.getInvoiceAddress(), invoiceAddressInDB);
                    invoiceAddress.setAddressType("IA");

                    PostcodeValidationService caseHandlingService = ServiceLocator.getLocalService(PostcodeValidationService.class);
                    // The postcode check is skipped only when both country code and postal code
                    // are blank. Otherwise the pair must pass validPostcode, for example a
                    // postcode with a blank country code is checked too, and a rejected pair ends
                    // in the negative acknowledgement above.
                    if (!(StringUtil.isBlank(invoiceAddress.getCountryCode()) && StringUtil.isBlank(invoiceAddress.getPostalCode()))
                            && !caseHandlingService.validPostcode(invoiceAddress.getPostalCode(), invoiceAddress.getCountryCode())) {
                        throw new ApplicationException("This pair postcode and country code is not valid in CAB");
                    }
                    ServiceProvider.getInvoiceAddressService().createOrUpdate(connectionSubCase.getCaseId(), invoiceAddress);
                }
            } catch (Throwable t) {
                logger.error(ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_INVOICE_ADDRESS.getCodeName(), t);
                objCtxt.setRollbackOnly();
                return ResponseUtil.createNack(event.getEventType().getEventType(), event.getPayLoad(), ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_INVOICE_ADDRESS, t.getMessage());
            }
            try {
                // The sub case is saved again only when handleMeterEquipment reports that it
                // changed something.
                boolean changed = handleMeterEquipment(errand, (InstallationChangeCase) connectionSubCase);
                if (changed) {
                    ServiceProvider.getErrandService().updateOrCreateCase(connectionSubCase);
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_METER_EQUIPMENT);
            }

            // The main case is loaded through the sub case's main case id. Any other type raises a
            // ClientException that names the case ids and types involved.
            BaseCaseData baseCaseData = ServiceProvider.getCaseHandlingService().getCaseDataAll(connectionSubCase.getMainCaseId());
            if (!(baseCaseData instanceof MainConnectionCase)) {
                throw new ClientException(this.getClass().getName() + ": Cannot get the main connection case"
                        + " (caseTypeId=" + errand.getErrandTypeId()
                        + ", mainCaseTypeId=" + connectionSubCase.getMainCaseTypeId()
                        + ", mainCaseId=" + connectionSubCase.getMainCaseId()
                        + "). The case type should be MainConnectionCase, but it is "
                        + baseCaseData + ".", "", "", "");
            }
            final MainConnectionCase connectionCaseMain = (MainConnectionCase) baseCaseData;

            // The three update flags below are combined so the main case is written at most once,
            // after population, orderer and servis have all been applied.
            boolean updateMainCase;
            try {
                if (!errandExists) {
                    updateMainCase = caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
                } else {
                    updateMainCase = caseDataPopulator.populateChangedMainConnectionCase(connectionCaseMain, errand);
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_INSTALLER);
            }
            boolean updateOrderer = false;
            try {
                // The orderer is only copied to the main case when it has an organisation number.
                if (errand.getOrderer() != null && !StringUtils.isEmpty(errand.getOrderer().getOrganizationNo())) {
                    caseDataPopulator.updateOrderer(connectionCaseMain, errand);
                    updateOrderer = true;
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ORDERER);
            }
            boolean updateServis = false;
            if (deliverySite != null) {
                try {
                    // populateServis is called for every non-null delivery site, so the flag is
                    // set whenever a site is present and this call succeeds.
                    caseDataPopulator.populateServis(connectionCaseMain, deliverySite, false, false);
                    updateServis = true;
                } catch (Throwable t) {
                    logger.error(t.getMessage());
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
                }
            }
            try {
                if (updateMainCase || updateServis || updateOrderer) {
                    ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
            }
            // Runs only after the main case has been saved, and uses the same main case object.
            setTimestampForSentSmsOrEmailToInstaller(connectionCaseMain);

            try {
                // After an update with servis data, the main case's servis number is copied onto
                // the installation of every sub case of the same errand type under this main case.
                // A failure here only adds a warning.
                if (updateServis && errandExists) {
                    BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

                    baseSearchCaseData.setCaseTypeId(errand.getErrandTypeId().toString());
                    baseSearchCaseData.setMainCaseId(connectionCaseMain.getCaseId());
                    Collection subCases = ServiceProvider.getErrandService().searchCase(baseSearchCaseData);

                    for (Object subCase : subCases) {
                        InstallationBeanData ibd = new InstallationBeanData();
                        BaseSearchCaseData refreshedSubCase = (BaseSearchCaseData) subCase;
                        ibd.setIInstallationId(refreshedSubCase.getInstallationId());

                        // The lookup is by installation id, and only the first installation
                        // returned is updated.
                        Vector installations = ServiceProvider.getInstallationService().getInstallationByInstallationId(ibd);

                        if (installations != null && !installations.isEmpty()) {
                            ibd = (InstallationBeanData) installations.iterator().next();
                            ibd.setIServisNo(connectionCaseMain.getCaseServisInfo().getServisNo());
                            ServiceProvider.getInstallationService().updateOrCreateInstallation(ibd, refreshedSubCase.getCaseId());
                        }
                    }
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                warnings.add(WarningCodeConstants.WARNING_UPDATE_DELIVERY_SITES_ON_SERVIS);
            }

            try {
                handleArticles(connectionSubCase, errand, userName);
            } catch (Throwable t) {
                logger.error(t.getMessage());
                warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES);
            }

            // The payload errand takes the stored case id before general process events run, so on
            // the create path those events refer to the newly created case.
            errand.setId(Long.valueOf(connectionSubCase.getCaseId()));

            try {
                handleGeneralProcessEvents(errand, userName);
            } catch (Throwable t) {
                logger.error(t.getMessage());
                warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_GENERAL_PROCESS_EVENTS);
            }

            // Set only when the errand is not a termination, carries a ready-for-inspection date
            // and the main case has its own main case id. The date is formatted and applied to
            // that id.
            boolean readyForInspectionSet = false;

            //Can't set ready for inspection if errand is Termination or if main case doesn't exist yet
            if (!errand.getErrandTypeId().equals(BaseDeliverySiteChangesResponseHandler.ERRAND_TYPE_TERMINATION) && errand.getReadyForInspectionDate() != null &&
                    !StringUtil.isBlank(connectionCaseMain.getMainCaseId())) {
                String readyForInspectionDate = DateUtil.formatDate(errand.getReadyForInspectionDate());
                handleReadyForInspectionDate(connectionCaseMain.getMainCaseId(), readyForInspectionDate, userName);
                readyForInspectionSet = true;
            }

            // The response errand is built from the stored sub case. Its original delivery site
            // list is then replaced with the single changed delivery site.
            ExtendedErrand returnErrand = installationChangeCaseToErrandConverter.convert((InstallationChangeCase) connectionSubCase);
            //Replace the original delivery sites of the response errand with the changed delivery site
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));

            // The converted case does not provide this date, so it is copied from the incoming
            // errand when it was applied.
            if (readyForInspectionSet) { // put the readyForInspectionDate from event info in the response errand
                returnErrand.setReadyForInspectionDate(errand.getReadyForInspectionDate());
            }
            if (warnings.isEmpty()) {
                return ResponseUtil.createAck(EVENT_TYPE, returnErrand);
            } else {
                return ResponseUtil.createWarning(EVENT_TYPE, returnErrand, warnings);
            }
        } catch (Throwable e) {
            // Every failure reaching this catch marks the transaction for rollback. Validation
            // errors report their own message, and ErrorCodeExceptions report their cause's
            // message. Any other exception reports the create or update unknown-error code
            // depending on errandExists, followed by the exception message.
            objCtxt.setRollbackOnly();
            if (e instanceof ValidationException) {
                logger.error(e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException) e).getErrorCode().getCodeId(), ((ValidationException) e).getErrorCode().getCodeName() + " - " + ((ValidationException) e).getErrorMessage(), event.getPayLoad());
            } else if (e instanceof ErrorCodeException) {
                logger.error(e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException) e).getErrorCode().getCodeId(), ((ErrorCodeException) e).getErrorCode().getCodeName() + " - " + e.getCause().getMessage(), event.getPayLoad());
            } else {
                if (!errandExists) {
                    logger.error("It was not possible to create installation.", e);
                    return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.UNKNOWN_ERROR_CREATE_NEW_DELIVERY_SITE.getCodeId(), ErrorCodeConstants.UNKNOWN_ERROR_CREATE_NEW_DELIVERY_SITE.getCodeName() + " " + e.getMessage(), event.getPayLoad());
                } else {
                    logger.error("It was not possible to update new connection errand.", e);
                    return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.UNKNOWN_ERROR_UPDATE_DELIVERY_SITE_ERRAND.getCodeId(), ErrorCodeConstants.UNKNOWN_ERROR_UPDATE_DELIVERY_SITE_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
                }
            }
        }
    }

    /**
     * Writes the yearly consumption, truncated to an integer (1234.9 becomes "1234"), onto every
     * counter in the case's NEW counter list and saves the case. A RemoteException is wrapped in
     * an ApplicationException. With a null value or case it does nothing and returns the case
     * unchanged. The caller ignores the returned case.
     */
    private InstallationChangeCase saveAnnualConsumption(final Double annualConsumption, InstallationChangeCase caseData) throws ApplicationException {
        if (annualConsumption != null && caseData != null) {
            final List<CaseCounterInfoData> caseCounterList = caseData.getCaseCounterList("NEW");
            for (CaseCounterInfoData counter:caseCounterList) {
                counter.setConsumption(String.valueOf(annualConsumption.intValue()));
            }
            try {
                caseData = (InstallationChangeCase) ServiceProvider.getCaseHandlingService().updateOrCreateCase(caseData);
                return caseData;
            } catch (RemoteException e) {
                throw new ApplicationException(e);
            }
        }
        return caseData;
    }



    /**
     * Looks up the fuse class id for a fuse class code. Returns null for a blank code, an unknown
     * code or a found class with a blank id. A lookup exception is rethrown with the code in its
     * message, and from handleEvent it reaches the outer catch as an unknown error.
     */
    private String getFuseClassId(String fuseClass) throws Exception {
        if (!StringUtil.isBlank(fuseClass)) {
            try {
                FuseClassBeanData fuseClassBeanData = ServiceProvider.getFuseClassService().getFuseClassFromCode(fuseClass);
                if (fuseClassBeanData == null || StringUtil.isBlank(fuseClassBeanData.getFclFuseClassId())) {
                    return null;
                } else {
                    return fuseClassBeanData.getFclFuseClassId();
                }
            } catch (Exception e) {
                throw new Exception("Unable to find fuse class for value: " + fuseClass, e);
            }
        }
        return null;
    }

    /**
     * Makes sure the site has a connection point number for servis handling. A missing connection
     * point is created, and a blank number becomes DEFAULT_SERVIS_NUMBER. A non-blank number and a
     * null site are left as they are.
     */
    private void populateServisNumber(ServiceDeliveryPoint deliverySite) throws ApplicationException {
        if (deliverySite == null) {
            return;
        }
        if (deliverySite.getConnectionPoint() == null || StringUtil.isBlank(deliverySite.getConnectionPoint().getConnectionPointNumber())) {
            if (deliverySite.getConnectionPoint() == null) {
                deliverySite.setConnectionPoint(new ConnectionPoint());
            }
            deliverySite.getConnectionPoint().setConnectionPointNumber(DEFAULT_SERVIS_NUMBER);
        }
    }

    /**
     * Only acts when the main case has an installer number and its latest timestamp 58 exists and
     * is not yet set. That timestamp is hidden and set first. Timestamp 508 is then set, if
     * present and unset, on the case object returned by the first setTimestamp call rather than on
     * the original one.
     */
    private void setTimestampForSentSmsOrEmailToInstaller(final MainConnectionCase connectionCaseMain) throws ApplicationException, RemoteException, CreateException {
        if (!StringUtil.isBlank(connectionCaseMain.getInstallerNr())) {
            final TimestampData stamped = connectionCaseMain.getLatestTimestamp("58");
            if (stamped != null && !CaseUtil.isTimestampSet(stamped)) {
                stamped.setHidden(true);

                final SimpleCaseData connectionMainCaseTS = ServiceProvider.getCaseHandlingService().setTimestamp(connectionCaseMain, stamped);

                final TimestampData timestampData = connectionCaseMain.getLatestTimestamp("508");
                if (timestampData != null && !CaseUtil.isTimestampSet(timestampData)) {
                    ServiceProvider.getCaseHandlingService().setTimestamp(connectionMainCaseTS, timestampData);
                }
            }
        }
    }
}
