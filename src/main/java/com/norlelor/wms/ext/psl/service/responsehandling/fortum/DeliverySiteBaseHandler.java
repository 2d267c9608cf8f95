/*
 * Records changes to delivery sites that arrive in errand response events on installation change
 * cases, and stores the related installation and meter equipment data for the abstract handlers
 * built on it. addChangesToCase compares an original and a changed ServiceDeliveryPoint field by
 * field through valueChanged, and writes only changed, non-null values into the case's "CHANGED"
 * installation info without persisting anything. handleMeterEquipment filters current and voltage
 * transformers out of the errand's device change data, finds or creates stored equipment for them,
 * and appends those not yet linked to the sub case's "NEW" transformer lists. The remaining
 * helpers load and merge installation bean data, check entrance cables, find sub errands and pass
 * articles and process timestamps on to general response handlers.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.wms.core.service.additional.ErrandDeliverySiteService;
import com.norlelor.wms.core.service.integration.EquipmentStorageServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCompositeCurrentTransfVO;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCompositeVoltageTransfVOConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.general.ArticleSettingResponseHandler;
import com.norlelor.wms.ext.psl.service.responsehandling.general.TimestampSettingByMappingResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.BeanUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Subclasses supply the rest of the callback contract; this class provides shared comparison,
 * lookup and equipment logic, and an error handler that only logs.
 */
public abstract class DeliverySiteBaseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {
    /**
     * Nothing in this class assigns the logger, yet handleError dereferences it, so a subclass
     * must set it before any error event is handled.
     */
    protected BaseLogHandler logger;

    /**
     * Resolved once when the class loads, from the installation import update response entry of
     * EventTypes, and exposed to subclasses as a plain string.
     */
    protected static final String EVENT_TYPE = EventTypes.Installation.INSTALLATION_IMPORT_UPDATE_RESPONSE.getEventType();
    /**
     * The array holds the two property names as separate entries. It is
     * passed to BeanUtil.copyProperties as the ignore list when stored installation data is merged
     * with changed data.
     */
    protected static final String[] ignoredFieldsWhenMergingInstallationData = new String[]{"iStatus", "iInstallationId"};

    /**
     * Written into the beforeChange field of every transformer row that handleMeterEquipment
     * appends with a blank beforeChange; rows that already carry a value keep it.
     */
    private static final String BEFORE_CHANGE_NEW = "0";

    /**
     * Both converters are instance fields shared by every call on the same handler instance; they
     * turn domain transformers into composite value objects before the equipment store is
     * searched.
     */
    private VoltageTransformerToCompositeVoltageTransfVOConverter voltageConverter = new VoltageTransformerToCompositeVoltageTransfVOConverter();
    private CurrentTransformerToCompositeCurrentTransfVO currentConverter = new CurrentTransformerToCompositeCurrentTransfVO();

    /**
     * This method investigates a part of changed fields on delivery site and (if anything has changed) adds some changes to the case
     * data. The case data is not persisted here.
     *
     * @param caseData                  the installation change case data
     * @param originalDeliverySite      delivery site data before change
     * @param changedDeliverySite       delivery site data after change
     * @throws Exception
     */
    protected void addChangesToCase(InstallationChangeCase caseData, ServiceDeliveryPoint originalDeliverySite,
            ServiceDeliveryPoint changedDeliverySite) throws Exception {
        // Every detected change below is written into this object taken from the case itself, so
        // the changes reach caseData without any setter call on the case.
        CaseInstallationInfoData delSiteInfo = caseData.getCaseInstallationInfo("CHANGED");
        // valueChanged returns false whenever the changed value is null, so a field that the
        // changed site leaves empty never clears the case value; for example, original phase 3 and
        // changed null leaves the phase untouched.
        if (valueChanged(originalDeliverySite.getPhaseNo(), changedDeliverySite.getPhaseNo())) {
            delSiteInfo.setPhaseno(changedDeliverySite.getPhaseNo());
        }
        if (valueChanged(originalDeliverySite.getCategoryCode(), changedDeliverySite.getCategoryCode())) {
            delSiteInfo.setCategoryCode(changedDeliverySite.getCategoryCode());
        }
        if (valueChanged(originalDeliverySite.getKeyNo(), changedDeliverySite.getKeyNo())) {
            delSiteInfo.setKeyNumber(changedDeliverySite.getKeyNo());
        }
        if (valueChanged(originalDeliverySite.getMeterBoard(), changedDeliverySite.getMeterBoard())) {
            delSiteInfo.setMeterBoard(changedDeliverySite.getMeterBoard());
        }
        if (valueChanged(originalDeliverySite.getMeterPlacement(), changedDeliverySite.getMeterPlacement())) {
            delSiteInfo.setMeterPlacement(changedDeliverySite.getMeterPlacement());
        }
        if (valueChanged(originalDeliverySite.getPremisesTypeId(), changedDeliverySite.getPremisesTypeId())) {
            // The premises type id is turned into a string with StringUtil.valueOf before it is
            // stored on the case info.
            delSiteInfo.setPremisesType(StringUtil.valueOf(changedDeliverySite.getPremisesTypeId()));
        }
        // Site type and sub type share one InstallationTypeData; whichever change is seen first
        // creates it, so setting one never drops the other.
        if (valueChanged(originalDeliverySite.getSiteType(), changedDeliverySite.getSiteType())) {
            if (delSiteInfo.getInstallationType() == null) {
                delSiteInfo.setInstallationType(new InstallationTypeData());
            }
            delSiteInfo.getInstallationType().setInstallationType(changedDeliverySite.getSiteType());
        }
        if (valueChanged(originalDeliverySite.getSubSiteType(), changedDeliverySite.getSubSiteType())) {
            if (delSiteInfo.getInstallationType() == null) {
                delSiteInfo.setInstallationType(new InstallationTypeData());
            }
            delSiteInfo.getInstallationType().setInstallationSubType(changedDeliverySite.getSubSiteType());
        }
        // Only the value of the settlement method object is stored, so the changed object must be
        // non-null before getValue is called.
        if (changedDeliverySite.getSettlementMethod() != null) {
            if (valueChanged(originalDeliverySite.getSettlementMethod(), changedDeliverySite.getSettlementMethod())) {
                delSiteInfo.setCalculationMethod(changedDeliverySite.getSettlementMethod().getValue());
            }
        }
        // Handled the same way as the settlement method: the null check guards the getValue call,
        // and only the value is stored.
        if (changedDeliverySite.getMeasureMethod() != null) {
            if (valueChanged(originalDeliverySite.getMeasureMethod(), changedDeliverySite.getMeasureMethod())) {
                delSiteInfo.setMeasureMethod(changedDeliverySite.getMeasureMethod().getValue());
            }
        }
        if (valueChanged(originalDeliverySite.getReadingMethod(), changedDeliverySite.getReadingMethod())) {
            delSiteInfo.setReadingMethod(changedDeliverySite.getReadingMethod());
        }
        if (valueChanged(originalDeliverySite.getReadingInterval(), changedDeliverySite.getReadingInterval())) {
            delSiteInfo.setReadingInterval(changedDeliverySite.getReadingInterval());
        }
        if (valueChanged(originalDeliverySite.getFuse(), changedDeliverySite.getFuse())) {
            // The fuse is stored as a string through StringUtil.valueOf.
            delSiteInfo.setFuse(StringUtil.valueOf(changedDeliverySite.getFuse()));
        }
        // The original fuse class is not read from the original site but from the latest stored
        // fuse class of the installation in the case's network; any failure, including a null
        // result whose id cannot be read, is rethrown with the installation id.
        String originalFuseClassId = null;
        try {
            originalFuseClassId = ServiceProvider.getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(),
                    caseData.getNetwork()).getIfcFuseClassId();
        } catch (Exception e) {
            throw new Exception("Unable to load original fuse class for installation:" + caseData.getInstallationId(), e);
        }
        // Stays null when the changed site has a blank fuse class code, and valueChanged then
        // reports no change, so the stored fuse class is kept.
        String changedFuseClassId = null;
        if (!StringUtil.isBlank(changedDeliverySite.getFuseClass())) {
            try {

                // The code from the changed site is resolved to a fuse class id, so the comparison
                // below is made between ids of the same kind; a failed lookup is rethrown with the
                // code in the message.
                changedFuseClassId = ServiceProvider.getFuseClassService()
                                                    .getFuseClassFromCode(changedDeliverySite.getFuseClass())
                                                    .getFclFuseClassId();
            } catch (Exception e) {
                throw new Exception("Unable to find fuse class for value: " + changedDeliverySite.getFuseClass(), e);
            }
        }
        // Example: the latest stored class id is "12" and the new code also resolves to "12", so
        // nothing is written; if it resolves to "14", "14" is set on the case.
        if (valueChanged(originalFuseClassId, changedFuseClassId)) {
            delSiteInfo.setFuseClass(changedFuseClassId);
        }
        if (valueChanged(originalDeliverySite.getProductCode(), changedDeliverySite.getProductCode())) {
            delSiteInfo.setTariff(changedDeliverySite.getProductCode());
        }
        if (valueChanged(originalDeliverySite.getThread(), changedDeliverySite.getThread())) {
            delSiteInfo.setThread(changedDeliverySite.getThread());
        }
        // The Boolean self reading flag is stored as "Y" for true and "N" for false.
        if (valueChanged(originalDeliverySite.isSelfReading(), changedDeliverySite.isSelfReading())) {
            if (changedDeliverySite.isSelfReading() != null) {
                if (changedDeliverySite.isSelfReading()) {
                    delSiteInfo.setSelfReading("Y");
                } else {
                    delSiteInfo.setSelfReading("N");
                }
            }
        }

        // When any compared address field differs, the installation address on the case is
        // replaced by a new AddressInfo built from the changed site's address fields listed below.
        if (isDelSiteAddressChanged(originalDeliverySite, changedDeliverySite)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setApartmentno(changedDeliverySite.getAddress().getApartmentNo());
            addressInfo.setObjectNo(changedDeliverySite.getAddress().getObjectNo());
            addressInfo.setEntrance(changedDeliverySite.getAddress().getEntrance());
            addressInfo.setStairs(changedDeliverySite.getAddress().getStairs());
            addressInfo.setStreet(changedDeliverySite.getAddress().getStreet());
            addressInfo.setLetter(changedDeliverySite.getAddress().getStreetLetter());
            addressInfo.setStreetno(changedDeliverySite.getAddress().getStreetNo());
            delSiteInfo.setInstallationAddress(addressInfo);
        }
        // The meter address is kept as five flat fields on the site rather than as an address
        // object; a change in any of them replaces the whole meter address on the case.
        if (isMeterAddressChanged(originalDeliverySite, changedDeliverySite)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setEntrance(changedDeliverySite.getMeterEntrance());
            addressInfo.setLetter(changedDeliverySite.getMeterLetter());
            addressInfo.setStairs(changedDeliverySite.getMeterStairs());
            addressInfo.setStreet(changedDeliverySite.getMeterStreet());
            addressInfo.setStreetno(changedDeliverySite.getMeterStreetNo());
            delSiteInfo.setMeterAddress(addressInfo);
        }
    }
    
    /**
     * Decides in this order: a null new value is never a change; a String original is compared
     * with StringUtil.equals; a null original with a non-null new value is a change; otherwise
     * equals decides. Example: original null and new "A" gives true, because a null original is
     * not an instance of String and reaches the null check.
     */
    private <T> boolean valueChanged (T originalValue, T newValue) {
        if (newValue == null) {
            return false;
        }
        if (originalValue instanceof String) {
            return !StringUtil.equals((String)originalValue, (String)newValue);
        }
        if (originalValue == null) {
            return true;
        }
        return !originalValue.equals(newValue);
    }

    /**
     * Returns false when either site or either address is null, so a missing address never counts
     * as a change; otherwise any difference among the fourteen compared fields returns true.
     */
    private boolean isDelSiteAddressChanged(ServiceDeliveryPoint originalDelSite, ServiceDeliveryPoint changedDelSite) {
        if (originalDelSite == null || changedDelSite == null || originalDelSite.getAddress() == null
            || changedDelSite.getAddress() == null)
            return false;

        if (StringUtil.equals(originalDelSite.getAddress().getApartmentNo(), changedDelSite.getAddress().getApartmentNo())
            && StringUtil.equals(originalDelSite.getAddress().getCity(), changedDelSite.getAddress().getCity())
            && StringUtil.equals(originalDelSite.getAddress().getCountry(), changedDelSite.getAddress().getCountry())
            && StringUtil.equals(originalDelSite.getAddress().getCounty(), changedDelSite.getAddress().getCounty())
            && StringUtil.equals(originalDelSite.getAddress().getEntrance(), changedDelSite.getAddress().getEntrance())
            && StringUtil.equals(originalDelSite.getAddress().getFloorNo(), changedDelSite.getAddress().getFloorNo())
            && StringUtil.equals(originalDelSite.getAddress().getMunicipality(), changedDelSite.getAddress().getMunicipality())
            && StringUtil.equals(originalDelSite.getAddress().getParish(), changedDelSite.getAddress().getParish())
            && StringUtil.equals(originalDelSite.getAddress().getStairs(), changedDelSite.getAddress().getStairs())
            && StringUtil.equals(originalDelSite.getAddress().getStreet(), changedDelSite.getAddress().getStreet())
            && StringUtil.equals(originalDelSite.getAddress().getStreetLetter(), changedDelSite.getAddress().getStreetLetter())
            && StringUtil.equals(originalDelSite.getAddress().getStreetNo(), changedDelSite.getAddress().getStreetNo())
            && StringUtil.equals(originalDelSite.getAddress().getZipCode(), changedDelSite.getAddress().getZipCode()) && StringUtil
                    .equals(originalDelSite.getAddress().getObjectNo(), changedDelSite.getAddress().getObjectNo()))
            return false;
        return true;
    }

    /**
     * Compares only the five meter address fields and returns false when either site is null.
     */
    private boolean isMeterAddressChanged(ServiceDeliveryPoint originalDelSite, ServiceDeliveryPoint changedDelSite) {
        if (originalDelSite == null || changedDelSite == null)
            return false;

        if (StringUtil.equals(originalDelSite.getMeterEntrance(), changedDelSite.getMeterEntrance())
            && StringUtil.equals(originalDelSite.getMeterLetter(), changedDelSite.getMeterLetter())
            && StringUtil.equals(originalDelSite.getMeterStairs(), changedDelSite.getMeterStairs())
            && StringUtil.equals(originalDelSite.getMeterStreet(), changedDelSite.getMeterStreet())
            && StringUtil.equals(originalDelSite.getMeterStreetNo(), changedDelSite.getMeterStreetNo()))
            return false;
        return true;
    }

    /**
     * Articles are passed on only when the case exists with a non-empty id and the errand has
     * children; the errand is dereferenced only after both case checks pass.
     */
    protected void handleArticles(BaseCaseData caseData, ExtendedErrand errand, String userName) throws Exception {
        if (caseData != null && !StringUtils.isEmpty(caseData.getCaseId()) && errand.getChildren() != null) {
            new ArticleSettingResponseHandler().processErrand(errand, caseData.getCaseId(), userName);
        }
    }

    /**
     * A single mapping handler serves every process info; each info is stamped with the errand id
     * as a string before its timestamps are set, and a null list does nothing.
     */
    protected void handleGeneralProcessEvents(ExtendedErrand errand, String userName) throws Exception {
        TimestampSettingByMappingResponseHandler mappingResponseHandler = new TimestampSettingByMappingResponseHandler();
        if (errand.getProcessEventInfoList() != null) {
            for (GeneralProcessInfo generalProcessInfo : errand.getProcessEventInfoList()) {
                generalProcessInfo.setErrandId(Long.toString(errand.getId()));
                mappingResponseHandler.setTimestamps(generalProcessInfo, userName);
            }
        }
    }

    /*
     * Retrieve the stored version of the delivery site from the database
     */
    protected InstallationBeanData loadInstallationFromDB(String installationId) throws Exception {
        // The installation is fetched with a null second argument to the service.
        InstallationBeanData installation = null;
        try {
            installation = ServiceProvider.getInstallationService().getInstallation(installationId, null);
            // A null result is turned into an exception here and caught by the catch below, so a
            // missing installation and a service failure surface as the same message carrying the
            // id.
            if (installation == null) {
                throw new Exception();
            }
        } catch (Exception e) {
            throw new Exception("Unable to find delivery site with id: " + installationId, e);
        }
        return installation;
    }

    /**
     * originalData is the object handed to updateOrCreateInstallation, so whatever
     * BeanUtil.copyProperties writes into it, minus the two ignored fields, is what gets stored.
     */
    protected void updateDeliverySiteDataOutOfTheErrand (InstallationBeanData originalData, InstallationBeanData changedData) throws Exception {
        try {
            BeanUtil.copyProperties(originalData, changedData, ignoredFieldsWhenMergingInstallationData, true, true);
            ServiceProvider.getInstallationService().updateOrCreateInstallation(originalData);
        } catch (Throwable t) {
            throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_FIELDS_OUT_OF_ERRAND);
        }
    }

    /**
     * Searches entrance cables with a filter holding only the cable number; existence means a
     * non-null, non-empty result, and a RemoteException becomes an ApplicationException with the
     * number in its message.
     */
    protected boolean servisExists(String servisId) throws ApplicationException {
        ServisBeanData filter = new ServisBeanData();
        filter.setSServisNo(servisId);
        Collection servises = null;
        try {
            servises = ServiceProvider.getConnectionCaseService().searchServis(filter);
        } catch (RemoteException e) {
            throw new ApplicationException("Error occured when searching the entrance cable with number " + servisId);
        }
        return (servises != null && !servises.isEmpty());
    }

    /**
     * Logs the handler's class and returns the same error event unchanged, so the error goes back
     * as the response.
     */
    @Override
    public ResponseEvent handleError(final ErrorResponseEvent event) throws ApplicationException {
        logger.info("Error occurred when handling delivery site from an external system in handler: " + this.getClass());
        return event;
    }

    /**
     * Looks up the local delivery site service on each call and returns the case data it produces
     * when setting or updating the ready-for-inspection date.
     */
    protected BaseCaseData handleReadyForInspectionDate(String mainErrandId, String readyForInspectionDate, String userName)
            throws CreateException, ApplicationException {
        ErrandDeliverySiteService service = ServiceLocator.getLocalService(ErrandDeliverySiteService.class);
        return service.setOrUpdateReadyForInspectionDate(mainErrandId, readyForInspectionDate, userName);
    }

    /**
     * Searches cases of the errand's own type under the errand's parent and returns the id of the
     * first one the collection yields, or null when none exist; both the type id and the parent id
     * must be non-null because toString is called on them.
     */
    protected String getFirstSubErrandId(BaseCaseInfo errand) throws ApplicationException, RemoteException {
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(errand.getErrandTypeId().toString());
        filter.setMainCaseId(errand.getParentId().toString());
        filter.setCaseTypeId(errand.getErrandTypeId().toString());
        Collection<BaseSearchCaseData> subCases = ServiceProvider.getCaseHandlingService().searchCase(filter);
        if (subCases != null && !subCases.isEmpty()) {
            return subCases.iterator().next().getCaseId();
        }
        return null;
    }

    /**
     * Runs a voltage pass and then a current pass over the errand's device change data; returns
     * true only if at least one new transformer row was appended to the sub case, and false when
     * there is no device data at all.
     */
    protected boolean handleMeterEquipment(BaseCaseInfo errand, InstallationChangeCase connectionSubCase)
            throws ApplicationException, CreateException {
        boolean callUpdate = false;

        // Do not continue if PSL didn't send any meter equipment to WMS.
        if (errand.getChangeDataList(DeviceAsset.class) == null || errand.getChangeDataList(DeviceAsset.class).isEmpty()) {
            return callUpdate;
        }

        List<VoltageTransformer> voltageTransformers =
                getVoltageTrafos(errand.getChangeDataList(DeviceAsset.class));
        // Find-or-create may create stored equipment even when every result is later skipped as
        // already linked to the sub case.
        List<CompositeVoltageTransfVO> foundCompositeVoltageTransformerColl = findOrCreateVoltageTrafo(voltageTransformers);
        // Checking if the voltage transformers were found/created:
        if (!foundCompositeVoltageTransformerColl.isEmpty()) {

            // Checking if those found voltage transformers are already connected with the installation:
            List<CompositeVoltageTransfVO> compositeVoltageTransfVOForConvertingColl =
                    new ArrayList<CompositeVoltageTransfVO>();

            // Rows already on the sub case under "NEW"; found transformers are matched against
            // them by transformer id so that the same transformer is never linked twice.
            List<CaseVoltageTransfInfoData> connectedCaseVoltageTransfInfoDataColl =
                    connectionSubCase.getCaseVoltageTransfInfoList("NEW");
            List<CaseVoltageTransfInfoData> forAddingCompositeVoltageTransformerColl =
                    new ArrayList<CaseVoltageTransfInfoData>();

            if (connectedCaseVoltageTransfInfoDataColl != null && !connectedCaseVoltageTransfInfoDataColl.isEmpty()) {
                for (CompositeVoltageTransfVO compositeVoltageTransfVO: foundCompositeVoltageTransformerColl) {
                    boolean addToCollection = true;
                    // Example: found ids A and B with A already linked; only B is converted, the
                    // list becomes A then B, and the method returns true.
                    for (CaseVoltageTransfInfoData caseVoltageTransfInfoData: connectedCaseVoltageTransfInfoDataColl) {
                        VoltageTransfBeanData voltageTransfBeanData = compositeVoltageTransfVO.getVoltageTransfBeanData();
                        // A found transformer without bean data can never match a linked row, so
                        // it is always added.
                        if (voltageTransfBeanData != null) {
                            String foundCompositeVoltageId = voltageTransfBeanData.getVtVoltageTransfId();
                            String connectedVoltageId = caseVoltageTransfInfoData.getVoltageTransfId();
                            if (foundCompositeVoltageId.equals(connectedVoltageId)) {
                                // They are connected already:
                                addToCollection = false;
                            }
                        }
                    }
                    if (addToCollection) {
                        compositeVoltageTransfVOForConvertingColl.add(compositeVoltageTransfVO);
                    }
                }
            } else {
                // There are no voltage transformers connected.
                compositeVoltageTransfVOForConvertingColl = foundCompositeVoltageTransformerColl;
            }

            CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter voltageTrafoConverterCaseConverter =
                    new CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter();

            forAddingCompositeVoltageTransformerColl.addAll(voltageTrafoConverterCaseConverter
                    .convertCollection(compositeVoltageTransfVOForConvertingColl));

            // Setting the caseId and beforeChange.
            for (CaseVoltageTransfInfoData caseVoltageTransfInfoData: forAddingCompositeVoltageTransformerColl) {
                caseVoltageTransfInfoData.setCaseId(connectionSubCase.getCaseId());

                // Only blank beforeChange values are set to the new marker; values given by the
                // converter are kept.
                if (StringUtil.isBlank(caseVoltageTransfInfoData.getBeforeChange())) {
                    caseVoltageTransfInfoData.setBeforeChange(BEFORE_CHANGE_NEW);
                }
            }

            // Now adding to the sub case
            if (!forAddingCompositeVoltageTransformerColl.isEmpty()) {
                // A null list from the case is replaced by a fresh one, and the list is set back
                // on the case so the case holds the appended rows even when it had none before.
                if (connectedCaseVoltageTransfInfoDataColl == null) {
                    connectedCaseVoltageTransfInfoDataColl = new ArrayList<CaseVoltageTransfInfoData>();
                }
                connectedCaseVoltageTransfInfoDataColl.addAll(forAddingCompositeVoltageTransformerColl);
                connectionSubCase.setCaseVoltageTransfInfoList("NEW",
                        connectedCaseVoltageTransfInfoDataColl);
                callUpdate = true;
            }
        }

        // The current pass runs whatever the voltage pass found and mirrors it step by step;
        // callUpdate stays true if the voltage pass already set it.
        List<CurrentTransformer> currentTransformers = getCurrentTrafos(errand.getChangeDataList(DeviceAsset.class));
        List<CompositeCurrentTransfVO> foundCompositeCurrentTransformerColl = findOrCreateCurrentTrafo(currentTransformers);
        // Checking if the current transformers were found/created:
        if (!foundCompositeCurrentTransformerColl.isEmpty()) {

            // Checking if those found current transformers are already connected with the installation:
            List<CompositeCurrentTransfVO> compositeCurrentTransfVOForConvertingColl =
                    new ArrayList<CompositeCurrentTransfVO>();

            List<CaseCurrentTransfInfoData> connectedCaseCurrentTransfInfoDataColl =
                    connectionSubCase.getCaseCurrentTransfInfoList("NEW");
            List<CaseCurrentTransfInfoData> forAddingCompositeCurrentTransformerColl =
                    new ArrayList<CaseCurrentTransfInfoData>();

            if (connectedCaseCurrentTransfInfoDataColl != null && !connectedCaseCurrentTransfInfoDataColl.isEmpty()) {
                for (CompositeCurrentTransfVO compositeCurrentTransfVO: foundCompositeCurrentTransformerColl) {
                    boolean addToCollection = true;
                    for (CaseCurrentTransfInfoData caseCurrentTransfInfoData: connectedCaseCurrentTransfInfoDataColl) {
                        // A found current transformer without bean data never matches a linked row
                        // and is therefore always added.
                        CurrentTransfBeanData currentTransfBeanData = compositeCurrentTransfVO.getCurrentTransfBeanData();
                        if (currentTransfBeanData != null) {
                            String foundCompositeCurrentId = currentTransfBeanData.getCtCurrentTransfId();
                            String connectedCurrentId = caseCurrentTransfInfoData.getCurrentTransfId();
                            if (foundCompositeCurrentId.equals(connectedCurrentId)) {
                                // They are connected already:
                                addToCollection = false;
                            }
                        }
                    }
                    if (addToCollection) {
                        compositeCurrentTransfVOForConvertingColl.add(compositeCurrentTransfVO);
                    }
                }
            } else {
                // There are no current transformers connected.
                compositeCurrentTransfVOForConvertingColl = foundCompositeCurrentTransformerColl;
            }

            CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter currentTrafoConverterCaseConverter =
                    new CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter();

            forAddingCompositeCurrentTransformerColl.addAll(currentTrafoConverterCaseConverter
                    .convertCollection(compositeCurrentTransfVOForConvertingColl));

            // Setting the caseId and beforeChange.
            for (CaseCurrentTransfInfoData caseCurrentTransfInfoData: forAddingCompositeCurrentTransformerColl) {
                caseCurrentTransfInfoData.setCaseId(connectionSubCase.getCaseId());

                // As in the voltage pass, only blank beforeChange values receive the new marker.
                if (StringUtil.isBlank(caseCurrentTransfInfoData.getBeforeChange())) {
                    caseCurrentTransfInfoData.setBeforeChange(BEFORE_CHANGE_NEW);
                }
            }

            // Now adding to the sub case
            if (!forAddingCompositeCurrentTransformerColl.isEmpty()) {
                // Same null handling as for voltage rows: a new list is made and set back on the
                // case.
                if (connectedCaseCurrentTransfInfoDataColl == null) {
                    connectedCaseCurrentTransfInfoDataColl = new ArrayList<CaseCurrentTransfInfoData>();
                }
                connectedCaseCurrentTransfInfoDataColl.addAll(forAddingCompositeCurrentTransformerColl);
                connectionSubCase.setCaseCurrentTransfInfoList("NEW",
                        connectedCaseCurrentTransfInfoDataColl);
                callUpdate = true;
            }
        }
        return callUpdate;
    }

    /**
     * Converts the domain transformers to value objects, then for each searches the equipment
     * store; all matches are added, otherwise a newly created one is. Example: two inputs, the
     * first matching two stored transformers and the second none, give three results.
     */
    private List<CompositeCurrentTransfVO> findOrCreateCurrentTrafo(List<CurrentTransformer> currentTrafoCollection)
            throws ApplicationException {
        List<CompositeCurrentTransfVO> currentTransormers = new ArrayList<CompositeCurrentTransfVO>();

        // An empty or null input, or an empty conversion result, returns an empty list without
        // looking up the equipment service.
        if (currentTrafoCollection == null || currentTrafoCollection.isEmpty()) {
            return currentTransormers;
        }

        List<CompositeCurrentTransfVO> compositeCurrentTransfVOCollection = currentConverter
                .convertCollection(currentTrafoCollection);

        if (compositeCurrentTransfVOCollection == null || compositeCurrentTransfVOCollection.isEmpty()) {
            return currentTransormers;
        }

        EquipmentStorageServiceInterface equipmentService = ServiceLocator
                .getLocalService(EquipmentStorageServiceInterface.class);

        for (CompositeCurrentTransfVO compositeCurrentTransfVO: compositeCurrentTransfVOCollection) {
            List<CompositeCurrentTransfVO> existingCurrentTransformer = equipmentService
                    .findCurrentTransformer(compositeCurrentTransfVO);
            if (existingCurrentTransformer != null && !existingCurrentTransformer.isEmpty()) {
                currentTransormers.addAll(existingCurrentTransformer);
            } else {
                currentTransormers.add(equipmentService.createCurrentTransformer(compositeCurrentTransfVO));
            }
        }
        return currentTransormers;
    }

    /**
     * Works exactly like the current transformer lookup: every match is added, otherwise one is
     * created, so one input can yield several results.
     */
    private List<CompositeVoltageTransfVO> findOrCreateVoltageTrafo(List<VoltageTransformer> voltageTrafoCollection)
            throws ApplicationException {
        List<CompositeVoltageTransfVO> voltageTransformers = new ArrayList<CompositeVoltageTransfVO>();

        if (voltageTrafoCollection == null || voltageTrafoCollection.isEmpty()) {
            return voltageTransformers;
        }

        List<CompositeVoltageTransfVO> compositeVoltageTransfVOCollection = voltageConverter
                .convertCollection(voltageTrafoCollection);

        if (compositeVoltageTransfVOCollection == null || compositeVoltageTransfVOCollection.isEmpty()) {
            return voltageTransformers;
        }

        EquipmentStorageServiceInterface equipmentService = ServiceLocator
                .getLocalService(EquipmentStorageServiceInterface.class);

        for (CompositeVoltageTransfVO compositeVoltageTransfVO: compositeVoltageTransfVOCollection) {
            // Each converted value object is searched separately, so duplicates in the input lead
            // to repeated searches and possibly repeated entries in the result.
            List<CompositeVoltageTransfVO> existingVoltageTransformer = equipmentService.findVoltageTransformer(compositeVoltageTransfVO);
            if (existingVoltageTransformer != null && !existingVoltageTransformer.isEmpty()) {
                voltageTransformers.addAll(existingVoltageTransformer);
            } else {
                voltageTransformers.add(equipmentService.createVoltageTransformer(compositeVoltageTransfVO));
            }
        }
        return voltageTransformers;
    }

    /**
     * Keeps assets whose device type is the current transformer type; the cast relies on that type
     * only being reported by CurrentTransformer instances.
     */
    private List<CurrentTransformer> getCurrentTrafos(List<DeviceAsset> assetList) {
        ArrayList<CurrentTransformer> result = new ArrayList<CurrentTransformer>();

        if (assetList == null || assetList.isEmpty()) {
            return result;
        }

        for (DeviceAsset meterEquipment : assetList) {
            if (UtilityObjectType.DeviceType.CURRENT_TRANSFORMER.equals(meterEquipment.getDeviceType())) {
                result.add((CurrentTransformer) meterEquipment);
            }
        }
        return result;
    }

    /**
     * Keeps assets whose device type is the voltage transformer type; the cast relies on that type
     * only being reported by VoltageTransformer instances.
     */
    private List<VoltageTransformer> getVoltageTrafos(List<DeviceAsset> assetList) {
        ArrayList<VoltageTransformer> result = new ArrayList<VoltageTransformer>();

        if (assetList == null || assetList.isEmpty()) {
            return result;
        }

        for (DeviceAsset meterEquipment : assetList) {
            if (UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER.equals(meterEquipment.getDeviceType())) {
                result.add((VoltageTransformer) meterEquipment);
            }
        }
        return result;
    }
}
