/*
 * Turns WMS case data, installation beans and errand info into PSL JMS events that describe a
 * delivery site, and sends them through a PSL JMS client. Most public methods choose an event type
 * (update, create, rollback or a POST_ variant), let a private builder assemble a BaseCaseInfo
 * payload, and pass the event to sendRequestAndWaitForAllResponses. The builders place an
 * ElectricityServiceDeliveryPoint (or, for errand input, district heating sites) in the payload's
 * change, add-change or original list. They enrich it with contract, tariff, grid price area and
 * meter data from remote services, then copy the site id and case id onto the event. The user
 * stored by setUser becomes the requesting user of most events, so it must be set before they are
 * built. The load methods work the other way: they request district heating site info and map its
 * house type name to a cached id.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.psl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ExtendedBeanUtils;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.service.PSLJMSClientService;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerToCustomerBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToBaseCaseDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.DeliverySiteUtil;
import com.norlelor.wms.ext.psl.service.handling.DeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.management.itf.ManagementService;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHome;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * One instance serves both integration interfaces. Its only state is the user and clientService
 * fields, which every event builder and send reads, so all calls on an instance share the last
 * values stored through the setters.
 */
public class PSLDeliverySiteIntegrationServiceImpl implements DeliverySiteIntegrationService,
            EDMSDeliverySiteIntegrationService {

    /**
     * Holds null until setUser is called. The builders copy it into each event's requesting user,
     * except createServiceDeliveryPoint and updateOrderedPower, which leave that field unset.
     */
    private String user;
    /**
     * Starts as a fresh service and can be replaced through setClientService. getClient asks it
     * for the named client on every send rather than caching a client here.
     */
    private PSLJMSClientService clientService = new PSLJMSClientService();

    @Override
    public void sendMeterChange(InstallationChangeCase caseData) {
    }

    @Override
    public void updateInstallation(InstallationBeanData ibd) throws ApplicationException {

    }

    /**
     * Sends an installation update for installation change cases; other case types are ignored.
     */
    @Override
    public void updateInstallation(BaseCaseData ibd) throws ApplicationException {
        if (ibd instanceof InstallationChangeCase) {
            EventType eventTypeUpdate = new EventType(
                    EventTypes.Installation.INSTALLATION_UPDATE);
            JMSEvent<BaseCaseInfo> event = getUpdateInstallationEvent(ibd, eventTypeUpdate);
            // Case flag 52 lets the case date, parsed with the yyyy-MM-dd pattern, replace the
            // errand date produced by the converter. Without the flag, or when the case date is
            // null, the payload keeps whatever date conversion gave it.
            if (ibd.isForced(52) && ibd.getCaseDate() != null) {
                event.getPayLoad().setErrandDate(DateUtil.parseDate(ibd.getCaseDate(), "yyyy-MM-dd"));
            }
            // This blocks until the client has collected all responses. Any client failure reaches
            // the caller as a PSLIntegrationException.
            sendRequestAndWaitForAllResponses(event);
        }
    }

    /**
     * This is the district heating path for errands. It cleans the errand and merges the change
     * site with the original site, so the single change entry that is sent carries a complete
     * site.
     */
    @Override
    public void updateInstallation(ErrandInfo errandInfo, Collection<String> forcedSystemsList)
            throws ApplicationException {
        EventType eventTypeUpdate = new EventType(
                EventTypes.Installation.INSTALLATION_UPDATE);
            // The forced systems collection travels on the event type unchanged. An empty or null
            // collection is passed on as given.
            eventTypeUpdate.setForcedSystems(forcedSystemsList);
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventTypeUpdate);
        event.setRequestingUser(user);
        try {
            // From here on every read goes through the payload returned by clean(), not through
            // errandInfo. The merges below therefore act on the cleaned data.
            event.setPayLoad(errandInfo.clean());
            // The three excluded property names keep the nested Address, Contract and Customer
            // objects out of this top-level merge. The next three statements merge each of them
            // separately from the change and original values and attach the result to the new
            // site.
            DistrictHeatingServiceDeliveryPoint resultServiceDeliveryPoint =
                    ExtendedBeanUtils.mergePropertiesIntoNewTargetObject(event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class),
                            event.getPayLoad().getOriginalData(DistrictHeatingServiceDeliveryPoint.class), new String[] {"Address", "Customer", "Contract"});
            resultServiceDeliveryPoint.setAddress(ExtendedBeanUtils.mergePropertiesIntoNewTargetObject(
                    event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class).getAddress(),
                    event.getPayLoad().getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getAddress()));
            resultServiceDeliveryPoint.setContract(ExtendedBeanUtils.mergePropertiesIntoNewTargetObject(
                    event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class).getContract(),
                    event.getPayLoad().getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getContract()));
            resultServiceDeliveryPoint.setCustomer(ExtendedBeanUtils.mergePropertiesIntoNewTargetObject(
                    event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class).getCustomer(),
                    event.getPayLoad().getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getCustomer()));

            // The change list is emptied and refilled with only the merged site. getChangeData
            // then returns that merged object, so the delivery site id read below comes from the
            // merged data.
            event.getPayLoad().getChangeDataList(DistrictHeatingServiceDeliveryPoint.class).clear();
            event.getPayLoad().getChangeDataList(DistrictHeatingServiceDeliveryPoint.class).add(resultServiceDeliveryPoint);

            event.setInstallationId(event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId());
            event.setCaseId(event.getPayLoad().getId());
        } catch (Exception e) {
            throw new PSLIntegrationException(e);

        }
        sendRequestAndWaitForAllResponses(event);
    }

    /**
     * Uses the same payload as the update for an InstallationChangeCase, but with event type
     * POST_INSTALLATION_UPDATE and without the forced case date override. Other case types send
     * nothing.
     */
    @Override
    public void postUpdateInstallation(BaseCaseData ibd) throws ApplicationException {
        if (ibd instanceof InstallationChangeCase) {
            EventType eventTypePostUpdate = new EventType("POST_INSTALLATION_UPDATE");
            JMSEvent<BaseCaseInfo> postEvent = getUpdateInstallationEvent(ibd, eventTypePostUpdate);
            sendRequestAndWaitForAllResponses(postEvent);
        }
    }

    /**
     * Only an InstallationChangeCase can pass. getCreateInstallationEvent casts the case inside
     * its try block, so any other case type ends as an ApplicationException before anything is
     * sent.
     */
    @Override
    public void createInstallation(BaseCaseData baseCaseData) throws ApplicationException {

        EventType createEvent = new EventType(EventTypes.Installation.INSTALLATION_CREATE
                .getEventType());

        JMSEvent<BaseCaseInfo> event = getCreateInstallationEvent(baseCaseData, createEvent);

        sendRequestAndWaitForAllResponses(event);
    }

    /**
     * Builds a plain JMSEvent rather than a BaseCaseInfoJMSEvent. The case id comes from the
     * errand id, and the installation id comes from the errand's add-change
     * ErrandServiceDeliveryPoint, read before clean() runs.
     */
    public void createInstallation(ErrandInfo errandInfo) throws ApplicationException {
        EventType createEventType = new EventType(
                EventTypes.Installation.INSTALLATION_CREATE.getEventType());
        JMSEvent<BaseCaseInfo> createEvent = new JMSEvent<BaseCaseInfo>();
        createEvent.setEventType(createEventType);
        createEvent.setRequestingUser(user);
        createEvent.setCaseId(errandInfo.getId().longValue());
        createEvent.setInstallationId(errandInfo.getAddChangeData(ErrandServiceDeliveryPoint.class).getDeliverySiteId());
        try {
            createEvent.setPayLoad(errandInfo.clean());
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        sendRequestAndWaitForAllResponses(createEvent);
    }
    
    /**
     * Sends INSTALLATION_PRE_CREATE for a new site. It sets no requesting user, case id or
     * installation id on the event; only the event type and the cleaned payload are set.
     */
    public void createServiceDeliveryPoint(ErrandInfo errandInfo) throws ApplicationException {

        EventType eventType = new EventType(
                EventTypes.Installation.INSTALLATION_PRE_CREATE.getEventType());

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);

        Contract contract = new Contract();
        // The add-change site is changed in place on the errand, so the contract and product name
        // set below are present when clean() runs afterwards.
        ErrandServiceDeliveryPoint serviceDeliveryPointInfo = errandInfo.getAddChangeData(ErrandServiceDeliveryPoint.class);
        // DeliverySiteUtil derives the contract category from the site viewed as a
        // ServiceDeliveryPoint. The product start is the errand date as formatted by
        // DateUtil.formatDate.
        contract.setContractCategory(DeliverySiteUtil.getContractCategory((ServiceDeliveryPoint) serviceDeliveryPointInfo));
        contract.setProductCode(serviceDeliveryPointInfo.getProductCode());
        contract.setProductFrom(DateUtil.formatDate(errandInfo.getErrandDate()));
        contract.setProductType("1");
        serviceDeliveryPointInfo.setContract(contract);
        // The product name is taken from the product code, so both hold the same value in the
        // payload.
        serviceDeliveryPointInfo.setProductName(serviceDeliveryPointInfo.getProductCode());
        serviceDeliveryPointInfo.setProductCode(serviceDeliveryPointInfo.getProductCode());

        try {
            // clean() runs only after the contract is attached, so whatever it returns is derived
            // from the updated errand.
            event.setPayLoad(errandInfo.clean());
        } catch (Exception e) {
            throw new PSLIntegrationException (e);
        }
        sendRequestAndWaitForAllResponses(event);
    }

    /**
     * Sends ORDERED_POWER_UPDATE. The site is taken from add-change data first, then change data,
     * then original data. Only the change-data case sets mergingNeeded, which makes the cleaned
     * change site be merged with the original site.
     */
    public void updateOrderedPower(ErrandInfo errandInfo) throws ApplicationException{
        EventType eventType = new EventType("ORDERED_POWER_UPDATE");
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.setCaseId(errandInfo.getId());
        // Example: an errand with no add-change site but with a change site sets this flag. An
        // errand with only original data leaves it false, and that site is sent as it is.
        boolean mergingNeeded = false;
        ErrandServiceDeliveryPoint serviceDeliveryPointInfo = errandInfo.getAddChangeData(ErrandServiceDeliveryPoint.class);
        if (serviceDeliveryPointInfo == null) {
            serviceDeliveryPointInfo = errandInfo.getChangeData(ErrandServiceDeliveryPoint.class);
            if (serviceDeliveryPointInfo == null) {
                serviceDeliveryPointInfo = errandInfo.getOriginalData(ErrandServiceDeliveryPoint.class);
            } else {
                mergingNeeded = true;
            }

        }
        // The installation id is read from the site chosen above, before cleaning. Like
        // createServiceDeliveryPoint, this event gets no requesting user.
        event.setInstallationId((serviceDeliveryPointInfo).getDeliverySiteId());
        try {
            event.setPayLoad(errandInfo.clean());
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        // The merge works on the cleaned payload's district heating change and original sites and
        // replaces the change list with the single merged result, as the errand update path does,
        // but here without separate handling of nested objects.
        if (mergingNeeded) {
            DistrictHeatingServiceDeliveryPoint resultServiceDeliveryPoint = ExtendedBeanUtils.mergePropertiesIntoNewTargetObject(event.getPayLoad().getChangeData(DistrictHeatingServiceDeliveryPoint.class), event.getPayLoad().getOriginalData(DistrictHeatingServiceDeliveryPoint.class));
            event.getPayLoad().getChangeDataList(DistrictHeatingServiceDeliveryPoint.class).clear();
            event.getPayLoad().getChangeDataList(DistrictHeatingServiceDeliveryPoint.class).add(resultServiceDeliveryPoint);
        }
        sendRequestAndWaitForAllResponses(event);
    }
        

    /**
     * Sends the POST_INSTALLATION_CREATE event built by createPostInstallationEvent. That event
     * carries the created site in both its add-change and change lists, plus the first new meter.
     */
    @Override
    public void postCreateInstallation(BaseCaseData baseCaseData) throws ApplicationException {

        JMSEvent<BaseCaseInfo> eventPost = createPostInstallationEvent(baseCaseData);

        sendRequestAndWaitForAllResponses(eventPost);
    }


    /**
     * Same payload as createInstallation. The forced systems are set on the event type after it is
     * built, so they are part of the message that is sent.
     */
    @Override
    public void resendCreateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList)
            throws ApplicationException {
        EventType createEvent = new EventType(
                EventTypes.Installation.INSTALLATION_CREATE);

        JMSEvent<BaseCaseInfo> event = getCreateInstallationEvent(baseCaseData, createEvent);
        event.getEventType().setForcedSystems(forcedSystemsList);
        sendRequestAndWaitForAllResponses(event);


    }

    /**
     * Post variant of the resend: it builds the POST_INSTALLATION_CREATE event and then sets the
     * forced systems.
     */
    @Override
    public void postResendCreateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList)
            throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = createPostInstallationEvent(baseCaseData);
        event.getEventType().setForcedSystems(forcedSystemsList);

        sendRequestAndWaitForAllResponses(event);

    }


/**
 * Looks up the grid price area for the site id and grid area on the current date. When the lookup
 * raises ObjectNotFoundException, the method returns null, which callers read as "no area".
 * RemoteException becomes an ApplicationException.
 */
private GridPriceAreaBeanData getGridPriceArea(ServiceDeliveryPoint deliverySite) throws ApplicationException {
        try {
            return ServiceProvider.getInstallationService().getGridPriceAreaForInstallation(deliverySite.getDeliverySiteId(), deliverySite.getGridArea(), XDINUtil.getCurrentDateAsString());
        } catch (ObjectNotFoundException onfe) {
          // no grid price area found for the delivery site
        } catch (RemoteException re) {
            throw new ApplicationException(re);
        }
        return null;
    }

    /**
     * Delegates with null grid price area code and start. createEvent then stores a null code and
     * skips the start date.
     */
    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String activatedDate , BaseCaseData baseCaseData) throws ApplicationException {
        createActiveInstallation(ibd, null, null, activatedDate, baseCaseData);
    }

    /**
     * Despite the create name, this sends an INSTALLATION_UPDATE event built from the installation
     * bean, the grid price area values and the optional case.
     */
    @Override
    public void createActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {

        EventType createUpdateEvent = new EventType(EventTypes.Installation.INSTALLATION_UPDATE);

        JMSEvent<BaseCaseInfo> event = createEvent(ibd, gridPriceAreaCode, gridPriceAreaFrom, baseCaseData, createUpdateEvent);

        sendRequestAndWaitForAllResponses(event);
    }

    @Override
    public void postCreateActiveInstallation(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, String activatedDate, BaseCaseData baseCaseData) throws ApplicationException {

        EventType createPostUpdateEvent = new EventType("POST_INSTALLATION_UPDATE");
        JMSEvent<BaseCaseInfo> postEvent = createEvent(ibd, gridPriceAreaCode, gridPriceAreaFrom, baseCaseData, createPostUpdateEvent);
        // The snapshot must be a separate ArrayList because the live list returned by
        // getChangeDataList is cleared on the next line. Re-adding from that same list after the
        // clear would add nothing.
        List<ElectricityServiceDeliveryPoint> builtSites = new ArrayList<ElectricityServiceDeliveryPoint>(postEvent.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class));
        postEvent.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class).clear();
        // The post event must carry the delivery site in the change list. createEvent builds the
        // site in the change list, so the list is cleared and refilled with the sites it built.
        postEvent.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class).addAll(builtSites);
        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * Sends FUSE_SIZE_UPDATE through sendRequest, not the wait-for-all path, so only that call's
     * outcome is awaited. The site is obtained from a fresh errand's change data and filled in
     * place.
     */
    @Override
    public void changeFuseClass(String installationId, String network, String fuseClass, String fuseClassFromDate , BaseCaseData baseCaseData) throws ApplicationException {

        PSLJMSClient client = getClient();

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(EventTypes.Installation.FUSE_SIZE_UPDATE);
        event.setRequestingUser(user);

        BaseCaseInfo errand = new BaseCaseInfo();

        ElectricityServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
        deliverySite.setDeliverySiteId(installationId);
        deliverySite.setGridArea(network);
        deliverySite.setFuseClass(fuseClass);
        // The grid owner code and the country come from the WMS configuration, not from the
        // caller. The status date is fuseClassFromDate parsed with the yyyy-MM-dd pattern.
        deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
        deliverySite.setAddress(new com.norlelor.utility.model.Address());
        deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
        deliverySite.setStatusDate(XDINUtil.formatStringToDateByPattern(fuseClassFromDate, "yyyy-MM-dd"));

        // Without a case, neither the errand nor the event gets a case id. With a case, its id
        // must parse as a long, or Long.valueOf throws NumberFormatException.
        if (baseCaseData != null) {
            errand.setId(Long.valueOf(baseCaseData.getCaseId()));
            event.setCaseId(Long.valueOf(baseCaseData.getCaseId()));

        }
        event.setPayLoad(errand);
        event.setInstallationId(deliverySite.getDeliverySiteId());

        // Both the PSL client exception and any other exception are wrapped the same way. Callers
        // therefore see only PSLIntegrationException.
        try {
            client.sendRequest(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Rollback counterpart of changeFuseClass. It builds the same payload under FUSE_SIZE_ROLLBACK
     * and sends it through sendRequest.
     */
    @Override
    public void regretFuseClassChange(String installationId, String network, String fuseClass, String fuseClassFromDate , BaseCaseData baseCaseData) throws ApplicationException {

        PSLJMSClient client = getClient();

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(EventTypes.Installation.FUSE_SIZE_ROLLBACK);
        event.setRequestingUser(user);

        BaseCaseInfo errand = new BaseCaseInfo();

        ElectricityServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
        deliverySite.setDeliverySiteId(installationId);
        deliverySite.setGridArea(network);
        deliverySite.setFuseClass(fuseClass);
        deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
        deliverySite.setAddress(new com.norlelor.utility.model.Address());
        deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
        deliverySite.setStatusDate(XDINUtil.formatStringToDateByPattern(fuseClassFromDate, "yyyy-MM-dd"));
        event.setPayLoad(errand);

        if (baseCaseData != null) {
            event.setCaseId(Long.valueOf(baseCaseData.getCaseId()));
            errand.setId(Long.valueOf(baseCaseData.getCaseId()));
        }
        event.setInstallationId(deliverySite.getDeliverySiteId());

        try {
            client.sendRequest(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    @Override
    public void changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate , BaseCaseData baseCaseData) throws ApplicationException {
    }

    @Override
    public void regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate , BaseCaseData baseCaseData) throws ApplicationException {
    }

    /**
     * Sends GET_DELIVERY_SITE_ID with an empty district heating site and returns the delivery site
     * id of the site in the reply. It returns null when the client returns no site.
     */
    @Override
    public String generateServiceDeliveryPointId() throws ApplicationException {
        PSLJMSClient client = getClient();
        DeliverySiteJMSEvent event = new DeliverySiteJMSEvent();

        ServiceDeliveryPoint deliverySite = new DistrictHeatingServiceDeliveryPoint();

        event.setPayLoad(deliverySite);
        event.setEventType(EventTypes.Installation.GET_DELIVERY_SITE_ID);
        event.setRequestingUser(user);
        // The installation id is whatever the newly constructed site holds, because no id exists
        // yet.
        event.setInstallationId(deliverySite.getDeliverySiteId());

        try {
            deliverySite = client.sendRequest(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        if (deliverySite != null) {
            return deliverySite.getDeliverySiteId();
        } else {
            return null;
        }
    }

    @Override
    public void setUser(String name) {
        this.user = name;
    }

    /**
     * The converter is built with sendCurrentValues set to true. After the rollback event is
     * built, the sites from the change list are moved into the original list and the change list
     * is emptied, so the rollback carries them only as original data.
     */
    @Override
    public void regretInstallationUpdate(BaseCaseData baseCaseData) throws ApplicationException {
        final boolean sendCurrentValues = true;
        DeliverySiteToBaseCaseDataConverter baseCaseDataConverter = new DeliverySiteToBaseCaseDataConverter(sendCurrentValues);

        if (baseCaseData instanceof InstallationChangeCase) {
            EventType eventType = new EventType("INSTALLATION_UPDATE_ROLLBACK");
            JMSEvent<BaseCaseInfo> event = createRollbackEvent(baseCaseData, baseCaseDataConverter, eventType);
            event.getPayLoad().getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            // The installation id was already taken from the change site inside
            // createRollbackEvent. Moving the list here does not affect it.
            event.getPayLoad().getOriginalDataList(ElectricityServiceDeliveryPoint.class).addAll(event.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class));
            event.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class).clear();

            sendRequestAndWaitForAllResponses(event);
        }
        
    }

    @Override
    public void regretInstallationUpdate(ErrandInfo errandInfo) throws ApplicationException {
        //not implemented
    }

    /**
     * Same converter setting and builder as the rollback, but the lists are sent as the converter
     * produced them, without the change-to-original move.
     */
    @Override
    public void postRegretInstallationUpdate(BaseCaseData baseCaseData) throws ApplicationException {
        final boolean sendCurrentValues = true;
        DeliverySiteToBaseCaseDataConverter baseCaseDataConverter = new DeliverySiteToBaseCaseDataConverter(sendCurrentValues);

        if (baseCaseData instanceof InstallationChangeCase) {
            EventType eventType = new EventType("POST_INSTALLATION_UPDATE_ROLLBACK");
            JMSEvent<BaseCaseInfo> event = createRollbackEvent(baseCaseData, baseCaseDataConverter, eventType);

            sendRequestAndWaitForAllResponses(event);
        }

    }

    /**
     * Marks the event with external system "WMS" and uses the converter's output as the payload.
     * The installation id is read from the change site and the case id from the payload id, so the
     * converted payload must contain an electricity change site.
     */
    private JMSEvent<BaseCaseInfo> createRollbackEvent(BaseCaseData baseCaseData, DeliverySiteToBaseCaseDataConverter baseCaseDataConverter, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.getEventType().setExternalSystem("WMS");
        event.setRequestingUser(user);

        //convert the WMS case data to the PSL payload
        event.setPayLoad(baseCaseDataConverter.convertBack(baseCaseData));
        event.setInstallationId(event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        event.setCaseId(event.getPayLoad().getId());
        return event;
    }

    /**
     * The caseId string must hold a decimal long. A null, blank or non-numeric value makes
     * Long.parseLong throw NumberFormatException before anything is sent.
     */
    @Override
    public void updateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {

        EventType installationUpdateEvent = new EventType(EventTypes.Installation.INSTALLATION_UPDATE);
        JMSEvent<BaseCaseInfo> event = createInstallationUpdateEvent(ibd, caseId, installationUpdateEvent);

        sendRequestAndWaitForAllResponses(event);

    }

    /**
     * Uses the regret builder, which places the site in the original list and fills its contract
     * from the latest contract of a composite installation.
     */
    @Override
    public void regretInstallation(InstallationBeanData installation, String caseId) throws ApplicationException {

        EventType regretInstallationUpdateEvent = new EventType("INSTALLATION_UPDATE_ROLLBACK");
        JMSEvent<BaseCaseInfo> event = createRegretInstallationUpdateEvent(installation, caseId, regretInstallationUpdateEvent);

        sendRequestAndWaitForAllResponses(event);
    }

    @Override
    public void postUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {

        EventType installationPostUpdateEvent = new EventType("POST_INSTALLATION_UPDATE");
        JMSEvent<BaseCaseInfo> postEvent = createInstallationUpdateEvent(ibd, caseId, installationPostUpdateEvent);
        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * Unlike regretInstallation, this post rollback builds its payload with
     * createInstallationUpdateEvent, so the site sits in the change list.
     */
    @Override
    public void postRegretUpdateInstallation(InstallationBeanData ibd, String caseId) throws ApplicationException {
        EventType installationPostUpdateEvent = new EventType("POST_INSTALLATION_UPDATE_ROLLBACK");
        JMSEvent<BaseCaseInfo> postEvent =  createInstallationUpdateEvent(ibd, caseId, installationPostUpdateEvent);
        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * Passes regret false, so contract data comes from populateContractData, which selects a
     * contract by the installation's status.
     */
    public void updateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        EventType eventType = new EventType(EventTypes.Installation.INSTALLATION_UPDATE);
        JMSEvent<BaseCaseInfo> event = createInstallationUpdate(ibd, caseData, eventType, false);
        sendRequestAndWaitForAllResponses(event);
    }

    @Override
    public void postUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        EventType eventPostType = new EventType("POST_INSTALLATION_UPDATE");
        JMSEvent<BaseCaseInfo> postEvent = createInstallationUpdate(ibd, caseData, eventPostType, false);
        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * Passes regret true, so the contract is looked up only by the case date, with the latest
     * contract as a fallback.
     */
    @Override
    public void postRegretUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData) throws ApplicationException {
        EventType eventPostType = new EventType("POST_INSTALLATION_UPDATE_ROLLBACK");
        JMSEvent<BaseCaseInfo> postEvent = createInstallationUpdate(ibd, caseData, eventPostType, true);
        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * A blank id is rejected before any request is made. The site is loaded as district heating
     * and converted to an InstallationBeanData with utility type DISTRICT_HEATING.
     */
    @Override
    public InstallationBeanData loadInstallation(String installationId) throws ApplicationException {
        if (StringUtil.isBlank(installationId)) {
                throw new ApplicationException("Error when loading installation - installation id must be filled in");
            }

            try {
                DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();
                districtHeatingServiceDeliveryPoint.setDeliverySiteId(installationId);

                DistrictHeatingServiceDeliveryPoint result = loadDHDeliverySIte(districtHeatingServiceDeliveryPoint);

                DeliverySiteToInstallationBeanDataConverter deliverySiteToInstallationBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
                deliverySiteToInstallationBeanDataConverter.setDelSiteUtilityType(UtilityType.DISTRICT_HEATING);

                InstallationBeanData installationBeanData = deliverySiteToInstallationBeanDataConverter.convert(result);
                return installationBeanData;
            } catch (PSLIntegrationException psle) {
                throw new ApplicationException(psle);
            } catch (Exception e) {
                throw new DataNotFoundException("Delivery site with id " + installationId + " not found");
            }
    }

    /**
     * Same lookup as loadInstallation but returns the site without converting it, with the same
     * blank-id check and the same exception mapping.
     */
    public ServiceDeliveryPoint loadServiceDeliveryPoint(String installationId) throws ApplicationException {
        if (StringUtil.isBlank(installationId)) {
                throw new ApplicationException("Error when loading installation - installation id must be filled in");
            }

            try {
                DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();
                districtHeatingServiceDeliveryPoint.setDeliverySiteId(installationId);

                ServiceDeliveryPoint result = loadDHDeliverySIte(districtHeatingServiceDeliveryPoint);

                return result;
            } catch (PSLIntegrationException psle) {
                throw new ApplicationException(psle);
            } catch (Exception e) {
                throw new DataNotFoundException("Delivery site with id " + installationId + " not found");
            }
    }

    /**
     * Differs from loadServiceDeliveryPoint only in using the GET_DELIVERY_SITE_INFO_SIMPLE
     * request.
     */
    public ServiceDeliveryPoint loadSimpleServiceDeliveryPoint(String installationId) throws ApplicationException {
        if (StringUtil.isBlank(installationId)) {
                throw new ApplicationException("Error when loading installation - installation id must be filled in");
            }

            try {
                DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();
                districtHeatingServiceDeliveryPoint.setDeliverySiteId(installationId);

                ServiceDeliveryPoint result = loadDHDeliverySiteSimple(districtHeatingServiceDeliveryPoint);

                return result;
            } catch (PSLIntegrationException psle) {
                throw new ApplicationException(psle);
            } catch (Exception e) {
                throw new DataNotFoundException("Delivery site with id " + installationId + " not found");
            }
    }

    /**
     * Requests GET_DELIVERY_SITE_INFO with the given site as payload, waits for all responses and
     * casts the result to a district heating site. The mapping below replaces the house type name
     * with its id.
     */
    private DistrictHeatingServiceDeliveryPoint loadDHDeliverySIte(DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint) throws Exception {

        DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
        deliverySiteJMSEvent.setEventType(new EventType("GET_DELIVERY_SITE_INFO"));
        deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);
        PSLJMSClient client = getClient();
        DistrictHeatingServiceDeliveryPoint result = (DistrictHeatingServiceDeliveryPoint) client.sendRequestAndWaitForAllResponses(deliverySiteJMSEvent);

        // Map the house type name in the payload to its WMS id
        if (result != null && !StringUtil.isBlank(result.getHouseType())) {
            @SuppressWarnings("unchecked")
            Collection<ListBoxBeanData> houseTypes = (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("HOUSE_TYPE");

            // Example: the HOUSE_TYPE list holds entries named A and B, and the site reports B;
            // the site's house type becomes B's id. The first exact name match wins. With no
            // match, the name is left unchanged.
            for (ListBoxBeanData houseType : houseTypes) {
                if (result.getHouseType().equals(houseType.getName())) {
                    // found it
                    result.setHouseType(houseType.getId());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same as loadDHDeliverySIte, house type mapping included, except for the
     * GET_DELIVERY_SITE_INFO_SIMPLE event type.
     */
    private DistrictHeatingServiceDeliveryPoint loadDHDeliverySiteSimple(DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint) throws Exception {

        DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
        deliverySiteJMSEvent.setEventType(new EventType("GET_DELIVERY_SITE_INFO_SIMPLE"));
        deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);

        PSLJMSClient client = getClient();
        DistrictHeatingServiceDeliveryPoint result = (DistrictHeatingServiceDeliveryPoint) client.sendRequestAndWaitForAllResponses(deliverySiteJMSEvent);

        // Map the house type name in the payload to its WMS id
        if (result != null && !StringUtil.isBlank(result.getHouseType())) {
            @SuppressWarnings("unchecked")
            Collection<ListBoxBeanData> houseTypes = (Collection<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("HOUSE_TYPE");

            for (ListBoxBeanData houseType : houseTypes) {
                if (result.getHouseType().equals(houseType.getName())) {
                    // found it
                    result.setHouseType(houseType.getId());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A non-blank creating system name of the case is added to the event type's blocked systems. A
     * blank or null name adds nothing.
     */
    private void handleErrandParams(BaseCaseData caseData, JMSEvent<BaseCaseInfo> event) {
        if (!StringUtil.isBlank(caseData.getCreatingSystemName())) {
            event.getEventType().getBlockedSystems().add(caseData.getCreatingSystemName());
        }
    }

    /**
     * Builds the payload with the four-argument createEvent, which applies the forced systems and
     * populateContractData and sets ids only when caseData is present.
     */
    @Override
    public void resendUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList)
            throws ApplicationException {
        EventType eventType = new EventType(
                EventTypes.Installation.INSTALLATION_UPDATE.getEventType());
        JMSEvent<BaseCaseInfo> event = createEvent(ibd, caseData, forcedSystemsList, eventType);

        sendRequestAndWaitForAllResponses(event);
    }

    @Override
    public void postResendUpdateInstallation(InstallationBeanData ibd, BaseCaseData caseData, Collection<String> forcedSystemsList)
            throws ApplicationException {
        EventType eventPostType = new EventType("POST_INSTALLATION_UPDATE");
        JMSEvent<BaseCaseInfo> postEvent = createEvent(ibd, caseData, forcedSystemsList, eventPostType);

        sendRequestAndWaitForAllResponses(postEvent);
    }

    /**
     * Only an InstallationChangeCase is sent. For any other case type the call returns without
     * doing anything.
     */
    @Override
    public void resendUpdateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList)
            throws ApplicationException {
        if (baseCaseData instanceof InstallationChangeCase) {
            EventType eventTypeUpdate = new EventType(
                    EventTypes.Installation.INSTALLATION_UPDATE);
            JMSEvent<BaseCaseInfo> event = getUpdateInstallationEvent(baseCaseData, eventTypeUpdate);
            event.getEventType().setForcedSystems(forcedSystemsList);

            sendRequestAndWaitForAllResponses(event);
        }
        
    }

    @Override
    public void postResendUpdateInstallation(BaseCaseData baseCaseData, Collection<String> forcedSystemsList)
            throws ApplicationException {

        if (baseCaseData instanceof InstallationChangeCase) {
            EventType eventTypePostUpdate = new EventType("POST_INSTALLATION_UPDATE");
            JMSEvent<BaseCaseInfo> postEvent = getUpdateInstallationEvent(baseCaseData, eventTypePostUpdate);
            postEvent.getEventType().setForcedSystems(forcedSystemsList);
            sendRequestAndWaitForAllResponses(postEvent);
        }
    }

    @Override
    public void resendMeterChange(InstallationChangeCase caseData, Collection<String> forcedSystemsList) {
    }

    /**
     * Each call asks the client service for the client registered as "PSLJMSDelSiteIntegrator".
     * Every send in this class goes through that name.
     */
    private PSLJMSClient getClient() {
        return clientService.getJMSClient("PSLJMSDelSiteIntegrator");
    }
    
    /**
     * Looks up the management service home through EJBHomeFactory by its JNDI name and creates a
     * service. Any lookup or create failure is wrapped in a ClientException.
     * getCreateInstallationEvent uses this, while populateContract uses ServiceProvider.
     */
    protected ManagementService getManagementService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ManagementServiceHome home = (ManagementServiceHome) hFact.lookUpHome(
                    ManagementServiceHome.class,
                    "ejb/service/management/ManagementService");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ManagementServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }

    }

        
    /**
     * Chooses the contract by installation status. An installation that is not "Active" uses the
     * contract by end date at the case date. An active ContractCase reuses its composite
     * installation's latest contract when present. Any other active case uses the contract by case
     * date.
     */
    private void populateContractData(InstallationBeanData installationBeanData, BaseCaseData baseCaseData, BaseCaseInfo errand)
    throws ApplicationException
    {
        ContractService service = ServiceProvider.getContractService();
        ContractVO contractVO = null;
        try {
            if (!"Active".equals(installationBeanData.getIStatus())) {
                contractVO = service.getContractByEndDate(installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), baseCaseData.getCaseDate());
            } else if (baseCaseData instanceof ContractCase) {
                ContractCase contractCase = (ContractCase)baseCaseData;
                if (contractCase.getCompositeInstallation() != null &&
                        contractCase.getCompositeInstallation().getLatestContract() != null) {
                    contractVO = contractCase.getCompositeInstallation().getLatestContract();
                } else {
                    contractVO = service.getContractByDate(installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), baseCaseData.getCaseDate());
                }
            } else {
                contractVO = service.getContractByDate(installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), baseCaseData.getCaseDate());

            }
        } catch (ObjectNotFoundException onfe) {
            try {
                contractVO = service.getLatestContract(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());
            } catch (ObjectNotFoundException onfe2) {
                return;
            } catch (RemoteException re) {
                throw new ClientException(re);
            }
        } catch (RemoteException re) {
            throw new ClientException(re);
        }

        populateContract(baseCaseData, errand, contractVO);
    }

    /**
     * Rollback variant: it always looks up the contract valid on the case date, then falls back to
     * the latest contract, or to no contract data at all.
     */
    private void populateContractDataForRollback(InstallationBeanData installationBeanData, BaseCaseData baseCaseData, BaseCaseInfo errand)
    throws ApplicationException
    {
        ContractService service = ServiceProvider.getContractService();
        ContractVO contractVO = null;
        try {
            contractVO = service.getContractByDate(installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), baseCaseData.getCaseDate());

        } catch (ObjectNotFoundException onfe) {
            try {
                contractVO = service.getLatestContract(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());
            } catch (ObjectNotFoundException onfe2) {
                return;
            } catch (RemoteException re) {
                throw new ClientException(re);
            }
        } catch (RemoteException re) {
            throw new ClientException(re);
        }

        populateContract(baseCaseData, errand, contractVO);
    }

    /**
     * With a null contract nothing is set. Otherwise the contract's product id, start, id, end and
     * status are copied into the change site's contract, which is created if missing, and the
     * product id also becomes the site's product code.
     */
    private void populateContract(BaseCaseData baseCaseData, BaseCaseInfo errand, ContractVO contractVO) throws ApplicationException {
        if (contractVO != null) {

            if (errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract() == null) {
                errand.getChangeData(ElectricityServiceDeliveryPoint.class).setContract(new Contract());
            }
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract().setProductCode(contractVO.getProductId());
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract().setProductFrom(contractVO.getStartDate());
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract().setContractNo(contractVO.getContractId());
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract().setProductTo(contractVO.getEndDate());
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).getContract().setStatus(contractVO.getStatus());
            errand.getChangeData(ElectricityServiceDeliveryPoint.class).setProductCode(contractVO.getProductId());

            ProductBeanData filter = new ProductBeanData();
            if (!StringUtil.isBlank(contractVO.getProductId())) {
                filter.setPrProductId(contractVO.getProductId());
                Collection<ProductBeanData> tariffList = null;
                try {
                    tariffList = ServiceProvider.getManagementService().getTariffList(filter);
                } catch (RemoteException re) {
                    throw new ClientException(re);
                }
                if (tariffList != null && !tariffList.isEmpty()) {
                    // Every tariff whose product id matches sets the product name, because there
                    // is no break, so the last match wins. The name stored is that tariff's
                    // product code.
                    for (ProductBeanData productBeanData : tariffList) {
                        if (productBeanData != null && productBeanData.getPrProductId().equals(contractVO.getProductId())) {
                            errand.getChangeData(ElectricityServiceDeliveryPoint.class).setProductName(productBeanData.getPrProductCode());
                        }
                    }
                }

                if (errand.getChangeData(ElectricityServiceDeliveryPoint.class).getCustomer() == null) {
                    errand.getChangeData(ElectricityServiceDeliveryPoint.class).setCustomer(new Customer());
                }

                // The case's customer is converted in only when the site has no customer id yet,
                // the contract names a customer and the case carries customer info. This step runs
                // only when the contract has a product id.
                if (StringUtil.isBlank(errand.getChangeData(ElectricityServiceDeliveryPoint.class).getCustomer().getCustomerId()) && !StringUtil.isBlank(contractVO.getCustomerId())) {
                    if (baseCaseData.getCustomerInfo() != null) {
                        CustomerToCustomerBeanDataConverter customerBeanDataConverterConverter = new CustomerToCustomerBeanDataConverter();
                        errand.getChangeData(ElectricityServiceDeliveryPoint.class).setCustomer(customerBeanDataConverterConverter.convertBack(baseCaseData.getCustomerInfo()));
                    }
                }
            }
        }
    }

    /**
     * The converter builds the payload from the case, and the creating system is blocked. Annual
     * consumption and meters are added before the installation and case ids are copied from the
     * payload's change site.
     */
    private JMSEvent<BaseCaseInfo> getUpdateInstallationEvent(BaseCaseData ibd,
            EventType eventType) throws ApplicationException {


        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.setRequestingUser(user);
        event.setPayLoad(new DeliverySiteToBaseCaseDataConverter().convertBack(ibd));
        handleErrandParams(ibd, event);

        // Only when internal resources are off is the latest annual consumption fetched from the
        // latest meter reading. A non-blank value is parsed with Double.valueOf, so a non-numeric
        // value throws NumberFormatException.
        if(!WMSConfig.getServerProperty().getUseInternalResources()){
            String annualConsumption = ServiceContainer.get(AnnualConsumptionService.class).getLatestAnnualConsumption(ibd.getLatestMeterReading());
            if (!StringUtil.isBlank(annualConsumption)) {
                (event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class)).setYearlyConsumption(Double.valueOf(annualConsumption));
            }
        }
        populateMetersFromInstallationChangeCase(event.getPayLoad(), ibd);

        event.setInstallationId(event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        event.setCaseId(event.getPayLoad().getId());

        return event;
    }

    /**
     * Does nothing when there is no change site or its id is blank. The meter lookup date is the
     * errand date, or the current date when the errand has none.
     */
    private void populateInstMeter(BaseCaseInfo errand) throws ApplicationException {

        ServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
        if (deliverySite == null || StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
            return;
        }
        Date date;
        if (errand.getErrandDate() == null) {
            date = XDINUtil.getCurrentDate();
        } else {
            date = errand.getErrandDate();
        }

        try {
            // Meters are looked up only when internal resources are off. When the lookup returns
            // meters, the site's meter list is replaced by a single meter holding the first
            // meter's number; an empty result leaves the site's meters unchanged.
            if (!WMSConfig.getServerProperty().getUseInternalResources()) {

                InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
                List<CompositeMeter> meterList = installationMeterServiceInterface.getInstMeters(deliverySite.getDeliverySiteId(),
                        deliverySite.getGridArea(), XDINUtil.formatDate(date));

                if (meterList != null && !meterList.isEmpty()) {
                    deliverySite.setMeters(new ArrayList<ElectricityMeter>());
                    ElectricityMeter meter = new ElectricityMeter();
                    meter.setMeterNo(meterList.iterator().next().getMeterBeanData().getMMeterNo());

                    deliverySite.getMeters().add(meter);
                }
            }
        } catch (NotValidDateException nvde) {
            throw new ApplicationException(nvde);
        }
    }

    /**
     * Only an InstallationChangeCase with a change site that has an id is handled. The case meter
     * is chosen in the order NEW, then CHANGED, then ORIGINAL.
     */
    private void populateMetersFromInstallationChangeCase(BaseCaseInfo errand, BaseCaseData ibd) throws ApplicationException {
        if (!(ibd instanceof InstallationChangeCase)) {
            return;
        }
        ServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
        if (deliverySite == null || StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
            return;
        }

        InstallationChangeCase installationChangeCase = (InstallationChangeCase) ibd;
        CaseMeterInfoData caseMeterInfoData = installationChangeCase.getCaseMeter("NEW");
        if (caseMeterInfoData == null) {

            caseMeterInfoData = installationChangeCase.getCaseMeter("CHANGED");
        }

        if (caseMeterInfoData == null) {
            caseMeterInfoData = installationChangeCase.getCaseMeter("ORIGINAL");
        }

        // With no case meter the site's meters are left as they were. Otherwise the list is
        // replaced by one meter carrying the chosen case meter's number.
        if (caseMeterInfoData == null) return;

        deliverySite.setMeters(new ArrayList<ElectricityMeter>());
        ElectricityMeter meterToSetInErrand = new ElectricityMeter();
        meterToSetInErrand.setMeterNo(caseMeterInfoData.getMeterno());

        deliverySite.getMeters().add(meterToSetInErrand);
    }

    /**
     * The case id must parse as a long. The site is converted from the case's installation info,
     * placed in the add-change list, and given the case date as its status date.
     */
    private JMSEvent<BaseCaseInfo> getCreateInstallationEvent(BaseCaseData baseCaseData, EventType eventType) throws ApplicationException {

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.setRequestingUser(user);
        event.setCaseId(Long.valueOf(baseCaseData.getCaseId()));
        event.setInstallationId(baseCaseData.getInstallationId());

        ElectricityServiceDeliveryPoint deliverySite = (ElectricityServiceDeliveryPoint) new DeliverySiteToInstallationBeanDataConverter().convertBack(baseCaseData.getInstallationInfo());
        deliverySite.setStatusDate(XDINUtil.formatStringToDate(baseCaseData.getCaseDate()));

        BaseCaseInfo errand = new BaseCaseInfo();

        errand.getAddChangeDataList(ElectricityServiceDeliveryPoint.class).add(deliverySite);

        errand.setId(Long.valueOf(baseCaseData.getCaseId()));

        // The errand date is set only when the case has a date-time. The order number always comes
        // from the project number, even when that is null.
        if (baseCaseData.getCaseDateTime() != null) {

            errand.setErrandDate(baseCaseData.getCaseDateTime());
        }
        errand.setOrderNumber(baseCaseData.getProjectNo());

        // A fresh contract is always attached. It is filled from the latest contract only when the
        // installation info is a CompositeInstallationVO.
        deliverySite.setContract(new Contract());

        if (baseCaseData.getInstallationInfo() != null && baseCaseData.getInstallationInfo() instanceof CompositeInstallationVO) {
            ContractVO contractVO = ((CompositeInstallationVO) baseCaseData.getInstallationInfo()).getLatestContract();
            deliverySite.getContract().setProductFrom(contractVO.getStartDate());
            deliverySite.getContract().setStatus(contractVO.getStatus());
        }

        // Grid price area data is added only when a matching area exists. The start date is set
        // only when the area has a non-blank start.
        GridPriceAreaBeanData gridPriceArea = getGridPriceArea(deliverySite);
        if (gridPriceArea != null) {
            deliverySite.setGridPriceAreaCode(gridPriceArea.getGpaGridPriceAreaCode());
            if (!StringUtil.isBlank(gridPriceArea.getGpaStartDate())) {
                deliverySite.setGridPriceAreaStart(XDINUtil.formatStringToDate(gridPriceArea.getGpaStartDate()));
            }
        }

        // The cast inside this try means any case other than an InstallationChangeCase ends as an
        // ApplicationException. The tariff comes from the CHANGED installation info, or from
        // ORIGINAL when CHANGED is missing or has a blank tariff.
        try {
            CaseInstallationInfoData infoData = ((InstallationChangeCase)baseCaseData).getCaseInstallationInfo("CHANGED");
            if(infoData ==null || StringUtil.isBlank(infoData.getTariff())) {
                infoData = ((InstallationChangeCase)baseCaseData).getCaseInstallationInfo("ORIGINAL");
            }
            if(infoData !=null &&!StringUtil.isBlank(infoData.getTariff())) {
                deliverySite.setProductCode(infoData.getTariff());
                deliverySite.getContract().setProductCode(infoData.getTariff());

                ProductBeanData filter = new ProductBeanData();
                filter.setPrProductCode(infoData.getTariff());

                Collection<ProductBeanData> tariffList = getManagementService().getTariffList(filter);
                if (tariffList != null && !tariffList.isEmpty()) {
                    // The lookup filters by product code, and the first entry whose product code
                    // equals the tariff sets the product name, after which the loop stops.
                    for (ProductBeanData productBeanData : tariffList) {
                        if (productBeanData != null && productBeanData.getPrProductCode().equals(infoData.getTariff())) {

                            deliverySite.setProductName(productBeanData.getPrProductCode());
                            break;
                        }

                    }
                }
            }
        }  catch (Exception e) {
            throw new ApplicationException(e);
        }
        // The payload is attached only after the site is complete. A failure earlier in the method
        // leaves no event to send.
        deliverySite.setCustomer(new CustomerToCustomerBeanDataConverter().convertBack(baseCaseData.getCustomerInfo()));
        event.setPayLoad(errand);
        return event;
    }

    /**
     * The grid price area code is always written, so a null argument leaves the change site's code
     * null. The start date is parsed only when it is non-blank. The event gets a case id only when
     * baseCaseData is present, and the payload id is never set here.
     */
    private JMSEvent<BaseCaseInfo> createEvent(InstallationBeanData ibd, String gridPriceAreaCode, String gridPriceAreaFrom, BaseCaseData baseCaseData, EventType eventType) throws ApplicationException {

        JMSEvent<BaseCaseInfo> event = createBaseInstallationEvent(ibd, eventType);
        event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).setGridPriceAreaCode(gridPriceAreaCode);
        if (!StringUtil.isBlank(gridPriceAreaFrom)) {
            event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).setGridPriceAreaStart(XDINUtil.formatStringToDate(gridPriceAreaFrom));
        }
        if (baseCaseData != null) {
            event.setCaseId(Long.valueOf(baseCaseData.getCaseId()));
        }

        return event;
    }

    /**
     * The same caseId string sets both the payload id and the event case id, so it must be
     * numeric.
     */
    private JMSEvent<BaseCaseInfo> createInstallationUpdateEvent(InstallationBeanData installation, String caseId, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = createBaseInstallationEvent(installation, eventType);
        event.getPayLoad().setId(Long.parseLong(caseId));
        event.setCaseId(Long.valueOf(caseId));
        return event;
    }

    /**
     * Like createInstallationUpdateEvent, but built on the regret base event, so the site is in
     * the original list.
     */
    private JMSEvent<BaseCaseInfo> createRegretInstallationUpdateEvent(InstallationBeanData installation, String caseId, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = createBaseRegretInstallationEvent(installation, eventType);
        event.getPayLoad().setId(Long.parseLong(caseId));
        event.setCaseId(Long.valueOf(caseId));
        return event;
    }

    /**
     * The payload id, errand date and order number are set only when caseData has a non-blank case
     * id. Flag 52 selects the case date parsed as yyyy-MM-dd; without it, the case date-time is
     * used when present.
     */
    private JMSEvent<BaseCaseInfo> createInstallationUpdate(InstallationBeanData ibd, BaseCaseData caseData,
                                                EventType eventType, boolean regret) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = createBaseInstallationEvent(ibd, eventType);
        if (caseData != null && !StringUtil.isBlank(caseData.getCaseId())) {
            BaseCaseInfo er = event.getPayLoad();
            er.setId(Long.valueOf(caseData.getCaseId()));
            if (caseData.isForced(52)) {
                if (caseData.getCaseDate() != null) {
                    er.setErrandDate(DateUtil.parseDate(caseData.getCaseDate(), "yyyy-MM-dd"));
                }
            } else if (caseData.getCaseDateTime() != null) {
                er.setErrandDate(caseData.getCaseDateTime());
            }
            er.setOrderNumber(caseData.getProjectNo());
        }
        if (!regret) {
            populateContractData(ibd, caseData, event.getPayLoad());
        } else {
            populateContractDataForRollback(ibd, caseData, event.getPayLoad());
        }
        // The meter lookup runs a second time here because the errand date may have just been set.
        // The first lookup, in createBaseInstallationEvent, always used the current date.
        populateInstMeter(event.getPayLoad());
        // The ids are set again whenever caseData is present, and the creating system is blocked
        // only in this branch.
        if (caseData != null) {
            event.getPayLoad().setId(Long.parseLong(caseData.getCaseId()));
            event.setCaseId(Long.valueOf(caseData.getCaseId()));
            handleErrandParams(caseData, event);
        }
        return event;

    }

    /**
     * The forced systems go on the event type before the contract data is filled in. The payload
     * id and case id are set only when caseData is given.
     */
    private JMSEvent<BaseCaseInfo> createEvent(InstallationBeanData ibd, BaseCaseData caseData,
            Collection<String> forcedSystemsList, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = createBaseInstallationEvent(ibd, eventType);
        event.getEventType().setForcedSystems(forcedSystemsList);
        populateContractData(ibd, caseData, event.getPayLoad());

        if (caseData != null) {
            event.getPayLoad().setId(Long.parseLong(caseData.getCaseId()));
            event.setCaseId(Long.valueOf(caseData.getCaseId()));
        }
        return event;
    }

/**
 * The installation is converted to an electricity site and added as the payload's only change
 * entry. Without an errand date at this point, populateInstMeter looks up meters for the current
 * date.
 */
private JMSEvent<BaseCaseInfo> createBaseInstallationEvent(InstallationBeanData installation, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.setRequestingUser(user);

        BaseCaseInfo errand = new BaseCaseInfo();

        errand.getChangeDataList(ElectricityServiceDeliveryPoint.class).add((ElectricityServiceDeliveryPoint) new DeliverySiteToInstallationBeanDataConverter().convertBack(installation));

        event.setPayLoad(errand);
        populateInstMeter(event.getPayLoad());

        // The installation id is read from the change site that was just added, so it equals the
        // converted installation's id.
        event.setInstallationId(event.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

        return event;
    }

    /**
     * When the installation is a CompositeInstallationVO, the site's contract product start and
     * status are taken from its latest contract before the site is stored.
     */
    private JMSEvent<BaseCaseInfo> createBaseRegretInstallationEvent(InstallationBeanData installation, EventType eventType) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(eventType);
        event.setRequestingUser(user);

        BaseCaseInfo errand = new BaseCaseInfo();

        ElectricityServiceDeliveryPoint elServiceDeliveryPoint = (ElectricityServiceDeliveryPoint) new DeliverySiteToInstallationBeanDataConverter().convertBack(installation);
        if (installation != null && installation instanceof CompositeInstallationVO) {
            ContractVO contractVO = ((CompositeInstallationVO) installation).getLatestContract();
            elServiceDeliveryPoint.getContract().setProductFrom(contractVO.getStartDate());
            elServiceDeliveryPoint.getContract().setStatus(contractVO.getStatus());
        }

        // The regret site goes only into the original data list, unlike
        // createBaseInstallationEvent, which uses the change list; its id is read from the original data.
        errand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(elServiceDeliveryPoint);

        event.setPayLoad(errand);
        populateInstMeter(event.getPayLoad());

        // The id is read from the original data because the change list of this payload stays
        // empty.
        event.setInstallationId(event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

        return event;
    }

    public void setClientService(PSLJMSClientService clientService) {
        this.clientService = clientService;
    }

    /**
     * Builds the create payload under POST_INSTALLATION_CREATE and copies the add-change sites
     * into the change list, so the site appears in both lists. The first NEW case meter then
     * replaces the site's meters.
     */
    private JMSEvent<BaseCaseInfo> createPostInstallationEvent(BaseCaseData baseCaseData) throws ApplicationException {
        EventType createPostEvent = new EventType("POST_INSTALLATION_CREATE");
        JMSEvent<BaseCaseInfo> eventPost = getCreateInstallationEvent(baseCaseData, createPostEvent);
        eventPost.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class).clear();
        eventPost.getPayLoad().getChangeDataList(ElectricityServiceDeliveryPoint.class).addAll(
                eventPost.getPayLoad().getAddChangeDataList(ElectricityServiceDeliveryPoint.class));
        ElectricityServiceDeliveryPoint deliverySite = eventPost.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class);
        // getCreateInstallationEvent has already turned any other case type into an
        // ApplicationException, so this cast only sees an InstallationChangeCase.
        List<CaseMeterInfoData> meters = ((InstallationChangeCase)baseCaseData).getCaseMeterList("NEW");
        if(meters != null && !meters.isEmpty()) {
            deliverySite.setMeters(new ArrayList<ElectricityMeter>());
            ElectricityMeter meter = new ElectricityMeter();
            meter.setMeterNo(meters.iterator().next().getMeterno());
            deliverySite.getMeters().add(meter);
        }
        return eventPost;
    }

    /**
     * Returns the client's reply object, which the event-sending callers in this class discard.
     * Both the PSL exception and any other exception become a PSLIntegrationException.
     */
    private Object sendRequestAndWaitForAllResponses(JMSEvent<BaseCaseInfo> event) throws ApplicationException {
        PSLJMSClient client = getClient();
        try {
            return client.sendRequestAndWaitForAllResponses(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }
}
