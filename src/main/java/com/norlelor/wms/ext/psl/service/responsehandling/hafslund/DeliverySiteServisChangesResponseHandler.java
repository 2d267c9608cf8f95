/*
 * Handles an incoming extended errand event that reports delivery-site and servis changes, turning
 * it into cases and replying with an acknowledgement, a warning or a negative acknowledgement.
 * handleEvent fills in defaults, validates the original delivery point, rejects requests that have
 * neither a delivery site id nor a connection point number, and checks for active duplicate cases
 * before calling createOrUpdateCase. That method builds a main case of type 167 and keeps it only
 * when servis data changed. When a delivery site is given, it also updates the stored installation
 * and saves an installation change sub case linked to the main case. getCaseTypeId picks the sub
 * case type from the errand type name through caseTypesMapping, and handleEvent catches every
 * error and turns it into a nack.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCaseInstallationInfoConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationChangeCaseConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DeliverySiteUpdateDefaultValuePopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.hafslund.CaseDataPopulator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class DeliverySiteServisChangesResponseHandler extends DeliverySiteBaseHandler {

    private DeliverySiteToInstallationBeanDataConverter instBeanDataConverter;
    private DeliverySiteToInstallationChangeCaseConverter instChangeCaseConverter;
    private InstallationChangeCaseToErrandConverter installationChangeCaseToErrandConverter;
    private DefaultValuesPopulator<ExtendedErrand> defaultValuesPopulator;
    private DeliverySiteToCaseInstallationInfoConverter deliverySiteToCaseInstallationInfoConverter;
    private ValidationService<ServiceDeliveryPoint> deliverySiteValidationService;

    /**
     * Maps an errand type name to a sub case type id; getCaseTypeId falls back to 347 for blank
     * names and for names missing from this map.
     */
    private Map<String,Integer> caseTypesMapping;

    /**
     * Each handler instance builds its own converters, populator and validator and reuses them for
     * every event it handles. The converter's only-non-errand-fields flag is therefore
     * per-instance state, and createOrUpdateCase switches it on and off.
     */
    public DeliverySiteServisChangesResponseHandler() {
        logger = BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);
        instBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
        instChangeCaseConverter = new DeliverySiteToInstallationChangeCaseConverter();
        installationChangeCaseToErrandConverter = new InstallationChangeCaseToErrandConverter();
        defaultValuesPopulator = new DeliverySiteUpdateDefaultValuePopulator();
        deliverySiteToCaseInstallationInfoConverter = new DeliverySiteToCaseInstallationInfoConverter();
        deliverySiteValidationService = new DeliverySiteValidationService();
        caseTypesMapping = new HashMap<String, Integer>();
        caseTypesMapping.put(ExtendedErrand.ErrandTypeNameEnum.READING_INTERVAL_CHANGE.getName(), 446);
        caseTypesMapping.put(ExtendedErrand.ErrandTypeNameEnum.DATA_CORRECTION.getName(), 347);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        try {

            ExtendedErrand errand = defaultValuesPopulator.populateDefaultValues(event.getPayLoad());
            // Appends the current change data item to the change data list; createOrUpdateCase
            // later adds the stored delivery site to the same list before converting the errand
            // into a sub case.
            errand.getChangeDataList(ElectricityServiceDeliveryPoint.class).add(errand.getChangeData(ElectricityServiceDeliveryPoint.class));
            String userName = EventUtil.getUserFromEvent(event);
            deliverySiteValidationService.validate(errand.getOriginalData(ElectricityServiceDeliveryPoint.class));

            // Rejects the request when there is no original delivery point, or when the delivery
            // site id is empty and no usable connection point number is given. A request with only
            // a connection point number passes and is handled without a delivery site.
            if (errand.getOriginalData(ElectricityServiceDeliveryPoint.class) == null
                    || (StringUtils.isEmpty(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())
                    && (errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint() == null
                        || StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint().getConnectionPointNumber())))){

                throw new Exception("Request does not contain minimal data: Delivery site id or servis must be filled in!");
            }
            else if (errand.getOriginalData(ElectricityServiceDeliveryPoint.class) != null && !StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())){
                checkExistingCases(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId(), errand);
            }

            InstallationChangeCase caseData = createOrUpdateCase(errand,userName,event.getSourceExternalSystem());

            // A null case means no delivery site was given and populateServis reported no servis
            // change, so a warning is returned instead of an ack.
            if (caseData != null) {
                ExtendedErrand returnErrand = installationChangeCaseToErrandConverter.convert(caseData);
                // Replaces the returned errand's original data with its own change data, so both
                // lists describe the state after the change.
                returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
                returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
                ResponseEvent<AcknowledgementJMSEvent> responseEvent = ResponseUtil.createAck(EVENT_TYPE,returnErrand);
                return responseEvent;
            } else {
                return ResponseUtil.createWarning(EVENT_TYPE, "No change was performed", new BaseCaseInfo());
            }
        } catch (Throwable e) {
            // ValidationException is tested before ErrorCodeException so that its error message is
            // added to the nack text. Any other throwable gets the generic update error code with
            // its message appended, including the plain Exception thrown for missing minimal data.
            if (e instanceof ValidationException) {
                logger.error(e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException) e).getErrorCode().getCodeId(), ((ValidationException) e).getErrorCode().getCodeName() + " - " + ((ValidationException) e).getErrorMessage(), event.getPayLoad());
            } else if (e instanceof ErrorCodeException) {
                logger.error(e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException) e).getErrorCode().getCodeId(), ((ErrorCodeException) e).getErrorCode().getCodeName(), event.getPayLoad());
            } else {
                logger.error("It was not possible to update servis changes errand.", e);
                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(), ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
            }
        }
    }

    /**
     * Returns the saved sub case when a delivery site id was given, and an unsaved sub case
     * carrying the main case id when only a servis change was found. Otherwise it returns null.
     * Expects non-null original data, which handleEvent has already checked.
     */
    private InstallationChangeCase createOrUpdateCase(ExtendedErrand errand, String userName, String systemName) throws Exception {
        InstallationChangeCase connectionCaseSub = null;
        ElectricityServiceDeliveryPoint originalDelSite = null;
        CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
        boolean deliverySiteProvided = true;
        boolean newServisProvided = false;

        InstallationBeanData data = null;
        // Without a delivery site id no installation is loaded, so data stays null and every
        // delivery-site step below is skipped.
        if (StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
            deliverySiteProvided = false;
        } else {
            data = loadInstallationFromDB(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
            // Flags a new servis only when a connection point number is given and differs from the
            // one stored on the installation. For example, stored 100 with requested 200 sets the
            // flag, while requested 100 does not.
            if (errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint() != null && !StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint().getConnectionPointNumber()) && !errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint().getConnectionPointNumber().equals(data.getIServisNo())) {
                newServisProvided = true;
            }
        }

        MainConnectionCase connectionCaseMain;
        try {
            // createEmptyMainCase resolves type 167 to its parent type when one exists, and the
            // cast expects the factory to return a MainConnectionCase for that type. Any failure
            // while building the main case is reported as the main errand update error.
            connectionCaseMain = (MainConnectionCase) createEmptyMainCase(String.valueOf(167));
            caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
            connectionCaseMain.setExternalUser(userName);
            if (deliverySiteProvided) {
                connectionCaseMain.setInstallationId(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
            }
        } catch (Throwable t) {
            logger.error(t.getMessage());
            throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
        }

        try {
            boolean servisChanged = true;
            try {
                if (errand.getOriginalData(ElectricityServiceDeliveryPoint.class) != null && errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint() != null) {
                    // populateServis signals that nothing changed by throwing LogicException,
                    // which is handled as a normal outcome. When there is no connection point it
                    // is not called at all, and servisChanged stays true.
                    connectionCaseMain = caseDataPopulator.populateServis(connectionCaseMain, errand.getOriginalData(ElectricityServiceDeliveryPoint.class), true, true);
                }
            } catch (LogicException le) {
                //There was no servis change
                servisChanged = false;
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
            }

            try {
                if (!servisChanged) {
                    // Dropping the main case here means any sub case is saved without a main case
                    // id, and a request without a delivery site returns null.
                    connectionCaseMain = null;
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
            }

            if (deliverySiteProvided) {
                // Converts only the fields not carried by the errand and merges them into the
                // loaded installation data, before any servis change is applied.
                instBeanDataConverter.setConvertOnlyNonErrandFields(true);
                InstallationBeanData dataForDBChanges = instBeanDataConverter.convert(errand.getOriginalData(ElectricityServiceDeliveryPoint.class));
                updateDeliverySiteDataOutOfTheErrand(data,dataForDBChanges);


                try {
                    if (newServisProvided) {
                        data.setIServisNo(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint().getConnectionPointNumber());
                        ServisBeanData tmp = new ServisBeanData();
                        tmp.setSServisNo(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getConnectionPoint().getConnectionPointNumber());
                        // Looks up the servis by its number and copies the first match's GIS
                        // server id onto the installation; with no match the installation keeps
                        // its current GIS server id. The installation is persisted only in this
                        // new-servis branch.
                        Collection<ServisBeanData> foundServices = ServiceProvider.getServisService().searchServis(tmp);
                        if (foundServices != null && !foundServices.isEmpty()) {
                            data.setIGisServerId(foundServices.iterator().next().getSGisServerId());
                        }

                        ServiceProvider.getInstallationService().updateOrCreateInstallation(data);
                    }
                } catch (Throwable t) {
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
                }

                // Restores full conversion mode on the shared converter instance, so later calls
                // in this event and in following events convert every field.
                instBeanDataConverter.setConvertOnlyNonErrandFields(false);
            }

            if (deliverySiteProvided) {
                // The stored installation, after the merge and any servis update, becomes the
                // delivery point that is added to the change list and compared with the request.
                originalDelSite = (ElectricityServiceDeliveryPoint) instBeanDataConverter.convertBack(data);

                // Puts the case type id chosen by getCaseTypeId on the errand before it is
                // converted into the sub case.
                errand.setErrandTypeId(getCaseTypeId(errand));
                errand.getChangeDataList(ElectricityServiceDeliveryPoint.class).add(originalDelSite);
                connectionCaseSub = instChangeCaseConverter.convert(errand);
                connectionCaseSub.setExternalUser(userName);
                if (!StringUtil.isBlank(systemName)){
                    connectionCaseSub.setCreatingSystemName(systemName);
                }
            }


            if (deliverySiteProvided) {
                caseDataPopulator.populateSubCase(connectionCaseSub, errand);

                // Records on the sub case the differences between the stored delivery point and
                // the original data from the request.
                addChangesToCase(connectionCaseSub, originalDelSite, errand.getOriginalData(ElectricityServiceDeliveryPoint.class));
            }

            if (deliverySiteProvided) {
                try {
                    // The sub case is linked to the main case only when a servis change kept the
                    // main case. A failure while saving gets its own create error code.
                    if (connectionCaseMain != null) {
                        connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());
                    }
                    ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseSub);
                } catch (Throwable t) {
                    logger.error(t.getMessage());
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND);
                }
            }

        }catch (ErrorCodeException ece){
            throw ece;
        } catch (Exception e) {
            if (connectionCaseSub != null) {
                throw new Exception("Cannot update or create case with case type id: " + connectionCaseSub.getCaseTypeId() + ".", e);
            } else {
                throw e;
            }
        }

        // With only a servis change, a fresh sub case of the chosen type is created just to carry
        // the main case id back to handleEvent; it is not saved.
        if (!deliverySiteProvided && connectionCaseMain != null) {
            connectionCaseSub = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(getCaseTypeId(errand));
            connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());
        }
        // When a delivery site was given, the stored sub case already carries the main case id and
        // this sets it again. In the branch above, it also sets the same id again.
        if (connectionCaseMain != null) {
            connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());
        }
        return connectionCaseSub;
    }

    /**
     * Counts active cases on the installation twice with one search object: first for the errand's
     * sub case type, then for type 167 after changing only the type id. Statuses 3 and 4 are
     * excluded. The first count is checked first, so when both are non-zero only the data
     * correction message is sent.
     */
    private void checkExistingCases(String installationId, ExtendedErrand errand) throws ApplicationException,ValidationException{
        try {
            BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(getCaseTypeId(errand)));
            baseSearchCaseData.setInstallationId(installationId);
            baseSearchCaseData.setCaseTypeId(String.valueOf(getCaseTypeId(errand)));
            baseSearchCaseData.setCaseStatusNotIn("3,4");


            int numberOfFoundDataCorrections = ServiceProvider.getCaseHandlingService().countCasesBySearch(baseSearchCaseData);
            baseSearchCaseData.setCaseTypeId(String.valueOf(167));
            int numberOfFoundServisChanges = ServiceProvider.getCaseHandlingService().countCasesBySearch(baseSearchCaseData);

            if (numberOfFoundDataCorrections>0){
                throw new ValidationException(ErrorCodeConstants.ERROR_DUPLICATE_ACTIVE_ERRAND, " Data correction");
            }

            if (numberOfFoundServisChanges>0){
                throw new ValidationException(ErrorCodeConstants.ERROR_DUPLICATE_ACTIVE_ERRAND, " Servis change");
            }
        } catch (RemoteException e) {
            // A remote failure from the case service becomes an ApplicationException, which
            // handleEvent turns into a generic nack.
            throw new ApplicationException(e);
        }
    }

    /**
     * For example, a blank name gives 347, the READING_INTERVAL_CHANGE name gives 446, and an
     * unmapped name also gives 347.
     */
    private int getCaseTypeId(ExtendedErrand errand){
        if (StringUtil.isBlank(errand.getErrandTypeName())){
            return  347;
        }

        Integer caseTypeId =  caseTypesMapping.get(errand.getErrandTypeName());

        if (caseTypeId != null){
            return caseTypeId;
        }
        return 347;
    }

    /**
     * Reads the case type from the case type cache and creates empty case data for its parent type
     * when a parent is set, otherwise for the type itself. For example, a type with a blank parent
     * id yields a case of that same type.
     */
    private BaseCaseData createEmptyMainCase(String errandTypeId) throws ApplicationException {

        CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, errandTypeId);

        String parentTypeId = StringUtil.isBlank(caseTypeData.getParentCaseTypeId()) ? caseTypeData.getCaseTypeId() : caseTypeData
                .getParentCaseTypeId();
        return  CaseDataFactory.getInstance().getCaseData(parentTypeId);
    }

}
