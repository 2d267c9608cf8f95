/*
 * Bridges the WMS equipment interface to PSL over JMS for current transformers, voltage
 * transformers and general device assets. Each public method turns the incoming screen VO into a
 * domain payload with one of the two converters. It wraps the payload in a MeterEquipmentJMSEvent
 * stamped with the caller's principal name and sends it through a PSLJMSClient fetched from the
 * Spring context. Searches then fetch details for every hit with one extra GET_DEVICE_DATA request
 * each and convert the results back to VOs. Updates and creates inspect the returned
 * Acknowledgement, and creates reload the stored transformer when an id was supplied.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.wms.core.service.integration.EquipmentStorageServiceInterface;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCompositeCurrentTransfVO;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCompositeVoltageTransfVOConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterEquipmentJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

/**
 * interface implementation for equipment (current and voltage transformers are retrieved from PSL)
 */
@Stateless(name = "ejb3/EquipmentStorageServiceInterface")
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
public class EquipmentStorageServiceInterfaceImpl implements EquipmentStorageServiceInterface {
    
    /**
     * Used in both directions: convertBack builds the outgoing CurrentTransformer payload from the
     * VO, while convert and convertCollection map PSL results back to VOs for the caller.
     */
    private CurrentTransformerToCompositeCurrentTransfVO currentCompositeConverter = new CurrentTransformerToCompositeCurrentTransfVO();
    /**
     * Voltage counterpart of the converter above, used the same way: convertBack for request
     * payloads, convert and convertCollection for results.
     */
    private VoltageTransformerToCompositeVoltageTransfVOConverter voltageCompositeConverter = new VoltageTransformerToCompositeVoltageTransfVOConverter();
    
    /**
     * Injected by the EJB container; every public method reads the caller principal name from it
     * and puts that name on the outgoing event as the requesting user.
     */
    @Resource
    private SessionContext sessionContext;

    /**
     * finds current transformer which meets passed input parameters
     *
     * @param compositeCurrentTransfVO
     * @return CurrentTransformer object which are set to the beans
     * @throws ApplicationException
     */
    @Override
    public List<CompositeCurrentTransfVO> findCurrentTransformer(CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        // A null VO or one without bean data returns an empty list before any request is built or
        // PSL is contacted.
        if (compositeCurrentTransfVO == null || compositeCurrentTransfVO.getCurrentTransfBeanData() == null) {
            // TODO throw some exception?
            return new ArrayList<>();
        }

        // The converted transformer becomes the payload of the FIND request, so the fields filled
        // on the screen VO are what PSL receives.
        CurrentTransformer currentTransformer = currentCompositeConverter.convertBack(compositeCurrentTransfVO);
        JMSEvent<CurrentTransformer> meterEquipmentEvent = new MeterEquipmentJMSEvent();
        meterEquipmentEvent.setPayLoad(currentTransformer);
        meterEquipmentEvent.setEventType(EventTypes.Meter.FIND_CURRENT_TRANSFORMER);
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        PSLJMSClient client = getClient();
        List<CurrentTransformer> responseList = null;
        try {
            // The cast relies on PSL answering a FIND request with a list; any other response type
            // ends up in the Throwable branch and is wrapped.
            responseList = (ArrayList<CurrentTransformer>) client.sendRequest(meterEquipmentEvent);
        } catch (DataNotFoundException e) {
            //TODO: maybe write some log ? because no data was found
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            // Only DataNotFoundException is turned into an empty result.
            // Anything else, including Errors, is wrapped in PSLIntegrationException.
            throw new PSLIntegrationException(t);
        }
        // The id is read only for the duplicate check below. Results are not filtered by it.
        String transformerId = compositeCurrentTransfVO.getCurrentTransfBeanData().getCtCurrentTransfId();
        // Reached with a null list when the DataNotFoundException branch above swallowed the
        // not-found case, so "nothing found" and "empty answer" both produce an empty list.
        if (responseList == null || responseList.isEmpty()) {
            return new ArrayList<>();
        } else if (!StringUtil.isBlank(transformerId) && responseList.size() > 1) {
            throw new DuplicateDataException("There are multiple current transformers with the same id: {0}", transformerId);
        } else {
            List<CurrentTransformer> detailedList = new ArrayList<>();
            for (CurrentTransformer foundTransformer : responseList) {
                // Each hit costs one more synchronous round trip to PSL, keyed by the hit's asset
                // number, so n hits mean n + 1 requests in total.
                DeviceAsset equipmentDetailedData = getEquipmentDetailedData(foundTransformer.getAssetNo());
                // Relies on the detail response for a current-transformer asset being a
                // CurrentTransformer; a different DeviceAsset subtype would fail this cast.
                detailedList.add((CurrentTransformer) equipmentDetailedData);
            }
            return currentCompositeConverter.convertCollection(detailedList);
        }
    }

    /**
     * finds voltage transformer which meets passed input parameters
     *
     * @param compositeVoltageTransfVO
     * @return VoltageTransformer object which are set to the beans
     * @throws com.lannezo.exception.ApplicationException
     */
    @Override
    public List<CompositeVoltageTransfVO> findVoltageTransformer(CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        // Same guard as the current-transformer search: missing input yields an empty list without
        // contacting PSL.
        if (compositeVoltageTransfVO == null || compositeVoltageTransfVO.getVoltageTransfBeanData() == null) {
            // TODO throw some exception?
            return new ArrayList<>();
        }
        // The VO's fields become the FIND_VOLTAGE_TRANSFORMER payload.
        VoltageTransformer voltageTransformer = voltageCompositeConverter.convertBack(compositeVoltageTransfVO);
        JMSEvent<VoltageTransformer> meterEquipmentEvent = new MeterEquipmentJMSEvent();
        meterEquipmentEvent.setPayLoad(voltageTransformer);
        meterEquipmentEvent.setEventType(EventTypes.Meter.FIND_VOLTAGE_TRANSFORMER);
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        PSLJMSClient client = getClient();
        List<VoltageTransformer> responseList = null;
        try {
            responseList = (ArrayList<VoltageTransformer>) client.sendRequest(meterEquipmentEvent);
        } catch (DataNotFoundException e) {
            //TODO: maybe write some log ? because no data was found
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            // Only not-found yields an empty list. Every other Throwable is wrapped.
            throw new PSLIntegrationException(t);
        }
        // The id only decides whether several hits count as duplicates; it does not narrow the
        // result list.
        String transformerId = compositeVoltageTransfVO.getVoltageTransfBeanData().getVtVoltageTransfId();
        if (responseList == null || responseList.isEmpty()) {
            return new ArrayList<>();
        } else if (!StringUtil.isBlank(transformerId) && responseList.size() > 1) {
            throw new DuplicateDataException("There are multiple voltage transformers with the same id: {0}", transformerId);
        } else {
            List<VoltageTransformer> detailedList = new ArrayList<>();
            for (VoltageTransformer foundTransformer : responseList) {
                // One extra GET_DEVICE_DATA request per hit, keyed by the hit's asset number.
                DeviceAsset equipmentDetailedData = getEquipmentDetailedData(foundTransformer.getAssetNo());
                // Assumes the detail response for a voltage-transformer asset is a
                // VoltageTransformer.
                detailedList.add((VoltageTransformer) equipmentDetailedData);
            }
            return voltageCompositeConverter.convertCollection(detailedList);
        }
    }

    /**
     * As in the transformer searches, a PSLException here is not swallowed. It is wrapped, and
     * DataNotFoundException is not caught separately. Exactly one match is expected.
     */
    @Override
    public List<DeviceAsset> findEquipment(DeviceAsset deviceAsset) throws ApplicationException {
        // The caller's DeviceAsset is sent as given, with no converter and no null check on the
        // argument.
        JMSEvent<DeviceAsset> meterEquipmentEvent = new MeterEquipmentJMSEvent();
        meterEquipmentEvent.setPayLoad(deviceAsset);
        // The event type is built from its name here rather than taken from the EventTypes
        // constants.
        meterEquipmentEvent.setEventType(new EventType("FIND_EQUIPMENT"));
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        PSLJMSClient client = getClient();
        List<DeviceAsset> responseList = null;
        try {
            responseList = (ArrayList<DeviceAsset>) client.sendRequest(meterEquipmentEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
        // Zero hits give an empty list. Exactly one hit is returned as PSL sent it, without a
        // detail lookup. Two or more raise DuplicateDataException carrying the input's asset
        // number.
        if (responseList == null || responseList.isEmpty()) {
            return new ArrayList<>();
        } else if (responseList.size() > 1) {
            throw new DuplicateDataException("There are multiple voltage transformers with the same id: {0}", deviceAsset.getAssetNo());
        } else {
            return responseList;
        }
    }

    /**
     * updates current transformer which is set as input parameter
     *
     * @param compositeCurrentTransfVO
     * @return CurrentTransformer object which are set to the beans
     * @throws ApplicationException
     */
    @Override
    public CompositeCurrentTransfVO updateCurrentTransformer(CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        // Returns null rather than an empty VO or an exception when there is nothing to update.
        if (compositeCurrentTransfVO == null || compositeCurrentTransfVO.getCurrentTransfBeanData() == null) {
            return null;
        }

        PSLJMSClient client = getClient();
        CurrentTransformer currentTransformer = currentCompositeConverter.convertBack(compositeCurrentTransfVO);
        JMSEvent<CurrentTransformer> meterEquipmentEvent = new MeterEquipmentJMSEvent();
        meterEquipmentEvent.setPayLoad(currentTransformer);
        meterEquipmentEvent.setEventType(EventTypes.Meter.UPDATE_CURRENT_TRANSFORMER);    //request update of current transformer
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        Acknowledgement acknowledgement = null;
        try {
            // Unlike the searches, an update expects a single Acknowledgement instead of a list.
            acknowledgement = (Acknowledgement) client.sendRequest(meterEquipmentEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
        // Only an OK status counts as success, and the caller then gets back its own input VO, not
        // data reloaded from PSL.
        if (acknowledgement != null) {
            if (acknowledgement.getStatus() == AcknowledgementStatus.OK) {
                return compositeCurrentTransfVO;
            } else {
                // Any status other than OK is reported with its status and status text in the
                // message.
                throw new ApplicationException(
                        "EquipmentServiceInterfaceImpl.updateCurrentTransf() error! "
                                + "Status: "
                                + acknowledgement.getStatus()
                                + " "
                                + "Text: "
                                + acknowledgement.getStatusText());
            }
        } else {
            // A missing acknowledgement is treated as a failure, so a silent PSL reply never
            // passes as a successful update.
            throw new ApplicationException(
                    "EquipmentServiceInterfaceImpl.updateCurrentTransf() error! "
                            + "Response status is not provided.");
        }
    }

    /**
     * updates voltage transformer which is set as input parameter
     *
     * @param compositeVoltageTransfVO
     * @return VoltageTransformer object which are set to the beans
     * @throws ApplicationException
     */
    @Override
    public CompositeVoltageTransfVO updateVoltageTransformer(CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        // Null input or missing bean data returns null without sending anything.
        if (compositeVoltageTransfVO == null || compositeVoltageTransfVO.getVoltageTransfBeanData() == null) {
            //TODO: what to do in case of null input parameter
            return null;
        }

        PSLJMSClient client = getClient();
        VoltageTransformer voltageTransformer =
                voltageCompositeConverter.convertBack(compositeVoltageTransfVO);
        JMSEvent<VoltageTransformer> meterEquipmentEvent =
                new MeterEquipmentJMSEvent();
        meterEquipmentEvent.setPayLoad(voltageTransformer);
        meterEquipmentEvent.setEventType(EventTypes.Meter.UPDATE_VOLTAGE_TRANSFORMER);
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        Acknowledgement acknowledgement = null;
        try {
            // The response must be an Acknowledgement; any other type ends up wrapped in
            // PSLIntegrationException.
            acknowledgement = (Acknowledgement) client.sendRequest(
                    meterEquipmentEvent);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
        if (acknowledgement != null) {
            // On OK the input VO is returned unchanged; the caller does not see any values PSL may
            // have altered.
            if (acknowledgement.getStatus() == AcknowledgementStatus.OK) {
                return compositeVoltageTransfVO;
            } else {
                // Non-OK statuses surface as ApplicationException with the status and its text.
                throw new ApplicationException(
                        "EquipmentServiceInterfaceImpl.updateVoltageTransf() error! "
                                + "Status: "
                                + acknowledgement.getStatus()
                                + " "
                                + "Text: "
                                + acknowledgement.getStatusText());
            }
        } else {
            // A null acknowledgement is rejected the same way as a failed one.
            throw new ApplicationException(
                    "EquipmentServiceInterfaceImpl.updateVoltageTransf() error! "
                            + "Response status is not provided.");
        }
    }

    /**
     * Create reports failure only through a FAILED acknowledgement and returns the stored
     * transformer only when the VO carries an id. Otherwise it returns null even after a
     * successful request.
     */
    @SuppressWarnings("unchecked")
    @Override
    public CompositeCurrentTransfVO createCurrentTransformer(CompositeCurrentTransfVO compositeCurrentTransfVO) throws ApplicationException {
        CompositeCurrentTransfVO currentTransfVO = null;
        // Missing input returns null before anything is sent.
        if (compositeCurrentTransfVO == null || compositeCurrentTransfVO.getCurrentTransfBeanData() == null) {
            return currentTransfVO;
        }
        JMSEvent<CurrentTransformer> meterEquipmentEvent =
                new MeterEquipmentJMSEvent();
        CurrentTransformer currentTransformer =
                currentCompositeConverter.convertBack(compositeCurrentTransfVO);
        meterEquipmentEvent.setPayLoad(currentTransformer);
        // The same event type name is used for voltage-transformer creation; only the payload
        // class differs between the two.
        EventType eventType = new EventType("CREATE_TRANSFORMER");
        eventType.setExternalSystem("WMS");
        // The caller name is set twice, once on the event type and once as the requesting user
        // below.
        eventType.setUserName(sessionContext.getCallerPrincipal().getName());
        meterEquipmentEvent.setEventType(eventType);
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        PSLJMSClient client = getClient();
        Acknowledgement response;
        try {
            response = (Acknowledgement) client.sendRequest(meterEquipmentEvent);
        } catch (DataNotFoundException e) {
            // Unlike the searches, a not-found reply during creation is an error, wrapped as
            // ApplicationException rather than turned into an empty result.
            throw new ApplicationException(e);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
        String transformerId = compositeCurrentTransfVO.getCurrentTransfBeanData().getCtCurrentTransfId();
        // Only FAILED throws. A null response or any other status falls through to the reload
        // step, and the message joins error type, status code and status text with spaces.
        if (response != null && response.getStatus() == AcknowledgementStatus.FAILED) {
            throw new ApplicationException(response.getErrorType() + " " + response.getStatusCode() + " " + response.getStatusText());
        }
        // With a blank id nothing is reloaded and null is returned.
        if (!StringUtil.isBlank(transformerId)) {
            // The reload is keyed by the VO's current-transformer id used as the asset number,
            // while the searches key their detail lookups by each hit's asset number.
            CurrentTransformer equipmentDetailedData = (CurrentTransformer) getEquipmentDetailedData(transformerId);
            currentTransfVO = currentCompositeConverter.convert(
                    equipmentDetailedData);
        }
        return currentTransfVO;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CompositeVoltageTransfVO createVoltageTransformer(CompositeVoltageTransfVO compositeVoltageTransfVO) throws ApplicationException {
        CompositeVoltageTransfVO voltageTransfVO = null;
        // Null input or missing bean data returns null without contacting PSL.
        if (compositeVoltageTransfVO==null || compositeVoltageTransfVO.getVoltageTransfBeanData()==null) {
            return voltageTransfVO; //TODO: throw some exception?
        }
        JMSEvent<VoltageTransformer> meterEquipmentEvent = new MeterEquipmentJMSEvent();
        VoltageTransformer voltageTransformer = voltageCompositeConverter.convertBack(compositeVoltageTransfVO);
        meterEquipmentEvent.setPayLoad(voltageTransformer);
        // Shares the CREATE_TRANSFORMER event type with current-transformer creation, tagged as
        // coming from WMS with the caller name.
        EventType eventType = new EventType("CREATE_TRANSFORMER");
        eventType.setExternalSystem("WMS");
        eventType.setUserName(sessionContext.getCallerPrincipal().getName());
        meterEquipmentEvent.setEventType(eventType);
        meterEquipmentEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());

        PSLJMSClient client = getClient();
        Acknowledgement response;
        try{
            response = (Acknowledgement)client.sendRequest(
                    meterEquipmentEvent);
        } catch (DataNotFoundException e) {
            // A not-found reply fails the creation with ApplicationException, unlike the voltage
            // search, which returns an empty list.
            throw new ApplicationException(e);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
        String transformerId = compositeVoltageTransfVO.getVoltageTransfBeanData().getVtVoltageTransfId();
        // Statuses other than FAILED, and a null response, are treated as success and continue to
        // the reload.
        if(response!=null && response.getStatus() == AcknowledgementStatus.FAILED){    //acknowledgement with error response
            throw new ApplicationException(
                    response.getErrorType()
                    + " "
                    + response.getStatusCode()
                    + " "
                    + response.getStatusText());
        }
        // Only a non-blank voltage transformer id triggers the reload; otherwise the method
        // returns null.
        if(!StringUtil.isBlank(transformerId)){
            // Looks up the stored transformer by its id as asset number and assumes PSL answers
            // with a VoltageTransformer.
            VoltageTransformer equipmentDetailedData = (VoltageTransformer) getEquipmentDetailedData(transformerId);
            voltageTransfVO = voltageCompositeConverter.convert(equipmentDetailedData);    //convert transformer object, retrieved by response, to the bean for screen
        }
        return voltageTransfVO;
    }

    //retrieve DeviceAsset object filled with Equipment data
    private DeviceAsset getEquipmentDetailedData(String equipmentId) throws ApplicationException {
        // Shared helper for both searches and both creates; each call is one synchronous
        // GET_DEVICE_DATA round trip to PSL.
        PSLJMSClient client = getClient();

        JMSEvent<DeviceAsset> event = new MeterEquipmentJMSEvent();
        // The request payload is a bare DeviceAsset with only the asset number set, so PSL
        // identifies the device by that number alone.
        event.setEventType(new EventType("GET_DEVICE_DATA"));
        DeviceAsset equipment = new DeviceAsset();
        equipment.setAssetNo(equipmentId);
        event.setPayLoad(equipment);

        DeviceAsset response = null;
        try {
            // The result may be null and is passed back unchecked; callers cast it to the expected
            // transformer subtype.
            response = (DeviceAsset)client.sendRequest(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        return response;
    }
    
    /**
     * The client is looked up by bean name on every call instead of being kept in a field, so each
     * public method uses whatever bean the Spring context holds at that moment.
     */
    private PSLJMSClient getClient(){
        return (PSLJMSClient) PSLSpringContextHolder.getBean("pslJMSMeterEquipmentIntegrator");
    }
    
 
}
