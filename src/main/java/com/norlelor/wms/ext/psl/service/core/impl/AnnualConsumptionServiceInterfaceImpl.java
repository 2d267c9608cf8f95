/*
 * Saves and reads annual electricity consumption for an installation by sending counter events
 * through a JMS client taken from the Spring context by name. Saving first looks up the
 * installation's meter and derives the counter number and unit code from the counter type code. It
 * returns without sending for reactive counters, and otherwise sends a Register payload that
 * carries one ExtendedReading. Reading first tries a short-lived cache keyed by installation and
 * date; on a miss it sends a find event and converts the returned Registers with the `converter`
 * field. That field can be swapped between decimal and non-decimal converters, and the two update
 * methods are unsupported.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.servicecache.CacheValueReturn;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CompleteCounterToAnnualConsumptionVOConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CompleteCounterToAnnualConsumptionVODecimalConverter;
import com.norlelor.wms.ext.psl.service.core.converter.ConverterBase;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CounterSearchJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

/**
 * The Stateless session bean for the ejb AnnualConsumptionServiceInterfaceImpl.
 * 
 * 
 */
@Stateless(name = "ejb3/AnnualConsumptionServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class AnnualConsumptionServiceInterfaceImpl implements AnnualConsumptionServiceInterface {

    /**
     * Used only by findAnnualConsumptions to turn returned Registers into AnnualConsumptionVOs. It
     * starts as the non-decimal converter and is replaced by useDecimalConverter or
     * useWithoutDecimalConverter for later calls on this instance.
     */
    ConverterBase converter = new CompleteCounterToAnnualConsumptionVOConverter();

    /**
     * Sends one save per element, in list order, passing each element's external system name as
     * the blocked system. The elements share validDate, caseId and networkId. An exception on one
     * element stops the loop, and elements already sent stay sent.
     */
    public void saveAnnualConsumptions(String installationId, List<AnnualConsumptionVO> annualConsumptions, Date validDate, Long caseId, String networkId) throws ApplicationException {
        for (AnnualConsumptionVO consumptionVO : annualConsumptions) {
            saveAnnualConsumptions(installationId, consumptionVO.getSvkCode(), consumptionVO.getConsumption(),
                validDate, caseId, networkId, consumptionVO.getExternalSystemName());
        }
    }

    /**
     * Same as the list variant for a single counter, but with no blocked system, so the reading
     * gets no blocked-systems collection.
     */
    public void saveAnnualConsumptions(String installationId, String counterTypeCode, String annualConsumption, Date validDate, Long caseId, String networkId)
        throws ApplicationException {
        saveAnnualConsumptions(installationId, counterTypeCode, annualConsumption, validDate, caseId, networkId, null);
    }

    /**
     * Builds and sends a SAVE_ANNUAL_CONSUMPTION event. It throws ClientException when the meter
     * cannot be found and PSLIntegrationException when sending fails. For reactive counters it
     * returns quietly without sending.
     */
    private void saveAnnualConsumptions(String installationId, String counterTypeCode, String annualConsumption, Date validDate, Long caseId, String networkId, String blockedSystem)
        throws ApplicationException {

        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("pslJMSCounterIntegrator");
        @SuppressWarnings("unchecked")
        JMSEvent<Register> event = (JMSEvent<Register>) new CounterSearchJMSEvent();
        event.setEventType(EventTypes.Counter.SAVE_ANNUAL_CONSUMPTION);
        Register counterSearch = new Register();
        counterSearch.setMeter(new ElectricityMeter());
        counterSearch.getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        counterSearch.getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        counterSearch.setAnnualConsumptionFromDate(validDate);
        // A null annualConsumption throws NullPointerException and a non-numeric one throws
        // NumberFormatException. Either happens before the meter lookup and is not wrapped in
        // ClientException.
        counterSearch.setAnnualConsumption(Double.valueOf(annualConsumption));
        counterSearch.setCounterTypeCode(counterTypeCode);
        // The counter number is set only when the type code maps to a non-blank value, and
        // Integer.valueOf throws if that value is not numeric. Whether it is set later decides
        // whether a unit code is looked up.
        String counterNo = CounterUtil.getCounterNoBySVKCode(counterTypeCode);
        if (!StringUtil.isBlank(counterNo)) {
            counterSearch.setCounterNumber(Integer.valueOf(counterNo));
        }

        CompositeMeter compositeMeter;

        try {
            // The server configuration chooses where the meter comes from: the internal
            // ServiceContainer or a local service from the ServiceLocator. Both are called with
            // only the installation id and nulls.
            if (WMSConfig.getServerProperty().getUseInternalResources()) {
                InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
                compositeMeter = instMeterService.getInstMeter(installationId, null, null);

            } else {
                InstallationMeterServiceInterface installationMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
                compositeMeter = installationMeterService.getInstMeter(installationId, null, null);

            }

            // A null meter or null bean data is turned into an exception here, so the catch below
            // reports it the same way as a failed lookup, as a ClientException with the cause
            // attached.
            if (compositeMeter == null || compositeMeter.getMeterBeanData() == null) {
                throw new Exception("Cannot find the meter reading for the installation id '" + installationId + "'.");
            }
        } catch (Exception e) {
            throw new ClientException("Cannot save the annual consumption.", "", "", "", e);
        }

        // The unit code stays empty when there is no counter number, and that value is still
        // written to the reading's metering unit further down.
        String unitCode = "";
        if (counterSearch.getCounterNumber() != null) {
            String functionId = compositeMeter.getMeterBeanData().getMFunctionId();
            String counterNumber = counterSearch.getCounterNumber().toString();
            unitCode = CounterUtil.getUnitCodeByFunctionId(functionId, counterNumber);
            counterSearch.setMeteringUnit(unitCode);
        }

        // Without a meter function id, reactivity is judged from the counter type code alone. With
        // one, it is judged from the function id and counterNo, which may be blank here. Either
        // way, a reactive counter ends the call with nothing sent.
        if (StringUtil.isBlank(compositeMeter.getMeterBeanData().getMFunctionId())) {
            // Reactive counters are not saved.
            if (CounterUtil.isReactiveCounter(counterTypeCode)) {
                return;
            }
        } else {
            // Reactive counters are not saved.
            if (CounterUtil.isReactiveCounter(compositeMeter.getMeterBeanData().getMFunctionId(), counterNo)) {
                return;
            }
        }

        // Replaces the meter built at the start, dropping its delivery point. Only the meter
        // number survives until the reading's meter replaces it again below.
        counterSearch.setMeter(new ElectricityMeter());
        counterSearch.getMeter().setMeterNo(compositeMeter.getMeterBeanData().getMMeterNo());

        // The single reading carries the installation id, meter number, counter number and type,
        // grid area from networkId, unit code, function id and yearly consumption. validDate is
        // the reading date, and the current time is used as both registration and modified time.
        ExtendedReading completeMeterValue = new ExtendedReading();
        completeMeterValue.setRegister(new Register());
        completeMeterValue.getRegister().setMeter(new ElectricityMeter());
        completeMeterValue.getRegister().getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        completeMeterValue.getRegister().getMeter().setMeterNo(compositeMeter.getMeterBeanData().getMMeterNo());
        if (counterSearch.getCounterNumber() != null) {
            completeMeterValue.getRegister().setCounterNumber(counterSearch.getCounterNumber());
        }
        completeMeterValue.getRegister().setCounterTypeCode(counterTypeCode);
        completeMeterValue.setModifiedTime(new Date());
        completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint().setGridArea(networkId);
        // The blocked system is added only when non-blank, so the public six-argument overload,
        // which passes null, never sets blocked systems.
        if (!StringUtil.isBlank(blockedSystem)) {
            Collection<String> blockedSystems = new ArrayList<String>();
            blockedSystems.add(blockedSystem);
            completeMeterValue.setBlockedSystems(blockedSystems);
        }
        completeMeterValue.getRegister().setMeteringUnit(unitCode);
        completeMeterValue.getRegister().getMeter().setMeterFunctionId(compositeMeter.getMeterBeanData().getMFunctionId());
        completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint().setYearlyConsumption(counterSearch.getAnnualConsumption());
        // After this line the payload and its reading share one meter object, so the payload's
        // meter also holds the delivery point with the grid area and yearly consumption.
        counterSearch.setMeter(completeMeterValue.getRegister().getMeter());
        completeMeterValue.setReadingDate(validDate);
        completeMeterValue.setRegistrationDate(new Date());
        counterSearch.addMeterValue(completeMeterValue);
        event.setCaseId(caseId);
        event.setPayLoad(counterSearch);
        event.setInstallationId(installationId);
        try {
            // The reply is ignored. Any failure to send is wrapped in PSLIntegrationException.
            client.sendRequest(event);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Always throws UnsupportedOperationException; nothing is updated.
     */
    public void updateAnnualConsumptions(String installationId, Hashtable annualConsumption, String FromDate) throws ApplicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Always throws UnsupportedOperationException, like the collection variant.
     */
    public void updateAnnualConsumption(String installationId, String counterTypeCode, String annualConsumption, String ValidDate) throws ApplicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Uses today's date, formatted as a string, as fromDate, so repeated calls on the same day can
     * be served from the short-lived cache.
     */
    public Collection<AnnualConsumptionVO> getLatestAnnualConsumptions(String installationId) throws ApplicationException {
        return findAnnualConsumptions(installationId, DateUtil.formatDate(DateUtil.getNow()));
    }

    public AnnualConsumptionVO getLatestAnnualConsumption(String installationId, String counterTypeCode) throws ApplicationException {
        return findAnnualConsumption(installationId, counterTypeCode, DateUtil.formatDate(DateUtil.getNow()));
    }

    /**
     * Queries for the available consumed AnnualConsumptionVO on that resourceId(an installationId) within the specified target system for a year.
     * 
     * @param installationId an resource that is related to the AnnualConsumptionVO data.
     * @param fromDate a date string which indicates which AnnualConsumptionVO is related to.
     * @return a collection of AnnualConsumptionVO data if no data were found an empty list is returned
     * @throws ApplicationException if something bad happens in the query it get wrapped in an ApplicationException and is thrown.
     */
    public Collection<AnnualConsumptionVO> findAnnualConsumptions(String installationId, String fromDate) throws ApplicationException {
        // A new handler is made for each call. A HIT returns the cached collection with no JMS
        // call, and any other hit type falls through to a query.
        ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        CacheValueReturn<AnnualConsumptionVO> cacheValueReturn = shortLivedCacheHandler.getCachedYearlyConsumption(installationId, fromDate);
        if (cacheValueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
            return cacheValueReturn.getValues();
        }
        Collection<AnnualConsumptionVO> searchResult = new ArrayList<AnnualConsumptionVO>();
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("pslJMSCounterIntegrator");
        @SuppressWarnings("unchecked")
        JMSEvent<Register> event = (JMSEvent<Register>) new CounterSearchJMSEvent();
        event.setEventType(EventTypes.Counter.FIND_ANNUAL_CONSUMPTION);
        Register counterSearch = new Register();
        counterSearch.setMeter(new ElectricityMeter());
        counterSearch.getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        counterSearch.getMeter().getServiceDeliveryPoint().setDeliverySiteId(installationId);
        // With a null fromDate no start date is set on the search. The cache lookup and store
        // still use the null date as part of the key.
        if (fromDate != null) {
            counterSearch.setStartDate(DateUtil.parseSimpleDate(fromDate));
        }
        event.setPayLoad(counterSearch);
        event.setInstallationId(installationId);
        try {
            @SuppressWarnings("unchecked")
            Collection<Register> unconvertedResult = (Collection<Register>) client.sendRequest(event);
            converter.convertCollection(unconvertedResult, searchResult);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
        // The result is cached even when it is empty, so a repeat call with the same installation
        // and date also skips the query.
        shortLivedCacheHandler.addCachedYearlyConsumption(installationId, fromDate, searchResult);
        return searchResult;
    }

    /**
     * Queries for the available consumed AnnualConsumptionVO on that resourceId(an installationId) within the specified target system for a year returning the first entry.
     * 
     * @param installationId an resource that is related to the AnnualConsumptionVO data.
     * @param fromDate a date string which indicates which AnnualConsumptionVO is related to.
     * @return the first AnnualConsumptionVO found if no data was found the empty AnnualConsumptionVO returned, with consumption 0.
     * @throws ApplicationException if something bad happens in the query it get wrapped in an ApplicationException and is thrown.
     */
    public AnnualConsumptionVO findAnnualConsumption(String installationId, String counterTypeCode, String fromDate) throws ApplicationException {
        // Returns the first non-null entry whose counter type matches counterTypeCode, or any entry when it is null.
        Collection<AnnualConsumptionVO> searchResult = findAnnualConsumptions(installationId, fromDate);
        for (AnnualConsumptionVO consumption : searchResult) {
            if (consumption != null && (counterTypeCode == null || counterTypeCode.equals(consumption.getSvkCode()))) {
                return consumption;
            }
        }
        // Used when nothing matches, including an empty result. Only the consumption is set, to
        // "0", and this fallback is not cached.
        AnnualConsumptionVO consumptionVO = new AnnualConsumptionVO();
        consumptionVO.setConsumption("0");
        return consumptionVO;
    }

    /**
     * Replaces the default implementation of the converter with a converter already configured to show decimals.
     */
    public void useDecimalConverter() {
        // Only conversions done after this call are affected. A result already cached from an
        // earlier conversion is returned as it was stored.
        converter = new CompleteCounterToAnnualConsumptionVODecimalConverter();
    }

    /**
     * Replaces the default implementation of the converter with a converter not configured to show decimals.
     */
    public void useWithoutDecimalConverter() {
        converter = new CompleteCounterToAnnualConsumptionVOConverter();
    }
}
