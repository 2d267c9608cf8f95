/*
 * Looks up meters on delivery sites by sending get-meter-info requests over a JMS client, with a
 * short-lived cache in front of most electricity lookups. It also turns installation change cases
 * and errands into BaseCaseInfo payloads and sends them as meter change, add, remove,
 * function-change, post and rollback events. Case-based payloads start from caseConverter; meters,
 * registers and readings are then converted and placed into the payload's original, change, add or
 * remove lists, and fixMissingCountersData fills register defaults. When a case carries the
 * forcing timestamp, readings are marked ManualAccept before sending. Each send waits for all
 * responses, and any failure is rethrown as PSLIntegrationException or an ApplicationException.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.districtheating.DistrictHeatingMeter;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ChangeableElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.core.util.servicecache.CacheValueReturn;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CaseCounterInfoDataToCounterConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CaseMeterInfoDataToMeterConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CaseMeterReadingInfoDataToMeterValueConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCompositeMeterConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.core.converter.fieldConverter.ConverterCumulative;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.jmsclient.service.exception.UnreasonableMeterReadingException;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.springframework.util.StringUtils;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Stateless session bean registered under the given EJB name. Its converter instances and
 * delSiteIntegratorClient are per-bean-instance state reused across calls, while the short-lived
 * cache handler and the errand client are obtained anew on each call.
 */
@Stateless(name="ejb3/InstallationMeterServiceInterface")
public class InstallationMeterServiceInterfaceImpl implements InstallationMeterServiceInterface {

    /**
     * Used only for the CACHE:HIT and CACHE:MISS debug lines of the lookup methods.
     */
    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(InstallationMeterServiceInterfaceImpl.class);

    /**
     * Turns the ServiceDeliveryPoint returned by a get-meter-info request into the CompositeMeter
     * list that the electricity lookups return and cache.
     */
    DeliverySiteToCompositeMeterConverter converter =
        new DeliverySiteToCompositeMeterConverter();

    /**
     * Produces the starting BaseCaseInfo for each event built from an InstallationChangeCase,
     * including its change-data delivery point with the meters already on the site.
     */
    InstallationChangeCaseToErrandConverter caseConverter =
        new InstallationChangeCaseToErrandConverter();

    /**
     * Converts one case meter record into an ElectricityMeter; its result is also assigned to
     * ChangeableElectricityMeter in the rollback list builder.
     */
    CaseMeterInfoDataToMeterConverter meterConverter =
        new CaseMeterInfoDataToMeterConverter();

    /**
     * Used through a one-argument overload for plain counters and a five-argument overload in
     * changeMeterFunction, which also receives the changed meter, the case, the original counter
     * and the original meter.
     */
    CaseCounterInfoDataToCounterConverter counterConverter =
        new CaseCounterInfoDataToCounterConverter();

    /**
     * Converts a case reading record into a Reading that is attached to a register and to the
     * payload's add list.
     */
    CaseMeterReadingInfoDataToMeterValueConverter readingConverter =
        new CaseMeterReadingInfoDataToMeterValueConverter();

    /**
     * Map keys shared by getCounterData, which fills the map, and fixMissingCountersData, which
     * reads it.
     */
    private final static String KEY_CONSUMPTION_PATTERN_ID = "CONSUMPTION_PATTERN_ID";

    private final static String KEY_ANNUAL_CONSUMPTION = "ANNUAL_CONSUMPTION";

    /**
     * Fallback consumption pattern id, used when the change-data delivery point has no register at
     * the same meter and counter position.
     */
    private final static String DEFAULT_CONSUMPTION_PATTERN_ID = "1";

    /**
     * Fallback annual consumption of zero, paired with the default pattern id above.
     */
    private final static Double DEFAULT_ANNUAL_CONSUMPTION = Double.valueOf(0);

    /**
     * Injected by the EJB container; sendRequest checks for null before reading the caller
     * principal, so the class still works when it is built outside a container.
     */
    @Resource
    private SessionContext sessionContext;

    /**
     * Client for delivery-site events. It is set through the setter or fetched lazily by
     * getDelSiteIntegratorClient; sendRequest does not read this field and fetches its own client
     * by bean name.
     */
    private PSLJMSClient delSiteIntegratorClient;

    public InstallationMeterServiceInterfaceImpl() {
        super();
    }

	/**
	 * A client set here replaces the lazy bean lookup for every event sent through
	 * getDelSiteIntegratorClient.
	 */
	public void setDelSiteIntegratorClient(PSLJMSClient delSiteIntegratorClient) {
		this.delSiteIntegratorClient = delSiteIntegratorClient;
	}

	/**
	 * Queries by installation id, with one meter whose only content is the start date acting as
	 * the filter. On a miss the converted list is cached before the emptiness check, so an empty
	 * result is cached and later hits return it as is, while this miss path returns null for it.
	 */
	public List<CompositeMeter> getInstMeters(String installationId, String network, String date) throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        deliverySite.setDeliverySiteId(installationId);
        ElectricityMeter meter = new ElectricityMeter();
        // DateUtil.parseSimpleDate turns the caller's date string into the meter's start date; the
        // query carries no meter number.
        meter.setStartDate(DateUtil.parseSimpleDate(date));

        deliverySite.addMeter(meter);
        // CACHE visit:
        final ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        // The query delivery point itself is the cache key, so two calls with the same
        // installation id and date look up the same entry.
        CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler.getCachedMeterInfo(deliverySite);
        if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
            LOGGER.debug("getInstMeters(String, String, String) CACHE:HIT {0} - {1}", installationId, date);
            // A hit returns the cached list unchanged, which can be empty, whereas a miss with an
            // empty result returns null below.
            return valueReturn.getValues();
        }
        ServiceDeliveryPoint response= sendRequest(deliverySite);
        List<CompositeMeter> meterList = converter.convert(response);
        LOGGER.debug("getInstMeters(String, String, String) CACHE:MISS {0} - {1}", installationId, date);
        // Stored before the check below, so empty and null conversions are cached as well.
        shortLivedCacheHandler.addCachedMeterInfo(deliverySite, meterList);
        if(meterList!=null&&!meterList.isEmpty()) {
            return meterList;
        }
        return null;
    }

    /**
     * Filters by installation id and meter number. A cache hit is used only when it holds exactly
     * one meter; otherwise the service is asked again and the fresh list replaces the cache entry.
     */
    public CompositeMeter getInstMeter(String installationId, String network,
        String meterNo)throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        deliverySite.setDeliverySiteId(installationId);

        ElectricityMeter meter = new ElectricityMeter();

        meter.setMeterNo(meterNo);
        deliverySite.addMeter(meter);

        // CACHE visit:
        final ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler.getCachedMeterInfo(deliverySite);
        if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
            // A hit holding zero or more than one meter falls through to the service request, so
            // only a single cached meter is returned directly.
            if (valueReturn.getValues().size() != 1) {
                // Has cache hit, get from PSL
            } else {
                // has cache hit
                LOGGER.debug("getInstMeter(String, String, String) CACHE:HIT {0} - {1}", installationId, meterNo);
                if (valueReturn.getValues() != null && valueReturn.getValues().size() > 0) {
                    return valueReturn.getValues().get(0);
                }
                return null;
            }
        }
        // Miss path: the whole converted list is cached, but only its first meter is returned.
        ServiceDeliveryPoint response=sendRequest(deliverySite);
        List<CompositeMeter> meterList = converter.convert(response);
        LOGGER.debug("getInstMeter(String, String, String) CACHE:MISS {0} - {1}", installationId, meterNo);
        shortLivedCacheHandler.addCachedMeterInfo(deliverySite, meterList);

        if(meterList!=null&&!meterList.isEmpty()) {
            return meterList.get(0);
        }
        return null;
    }

    // District heating related:
    public DistrictHeatingServiceDeliveryPoint getInstMeter(DistrictHeatingServiceDeliveryPoint serviceDeliveryPoint) throws ApplicationException {
        // District heating lookup without the cache. A fresh query is built from the caller's site
        // id and the number of the caller's first meter, if any, and the response is cast straight
        // back to the district heating type.
        ServiceDeliveryPoint deliverySite = new DistrictHeatingServiceDeliveryPoint();
        deliverySite.setDeliverySiteId(serviceDeliveryPoint.getDeliverySiteId());
        DistrictHeatingMeter meter = new DistrictHeatingMeter();
        // With no meters on the input, the query meter carries no number and only the site id
        // filters the request.
        if (serviceDeliveryPoint.getMeters() != null && !serviceDeliveryPoint.getMeters().isEmpty()) {
            meter.setMeterNo(serviceDeliveryPoint.getMeters().iterator().next().getMeterNo());
        }
        deliverySite.addMeter(meter);
        return (DistrictHeatingServiceDeliveryPoint) sendRequest(deliverySite);
    }

    public CompositeMeter getLatestInstMeter(String installationId, String network)throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        // The query holds only the installation id and an empty meter. The first converted meter
        // is returned, and unlike the other cached lookups a miss does not store its result in the
        // cache.
        deliverySite.setDeliverySiteId(installationId);
        deliverySite.addMeter(new ElectricityMeter());
        // CACHE visit:
        final ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler.getCachedMeterInfo(deliverySite);
        if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
            LOGGER.debug("getLatestInstMeter(String, String) CACHE:HIT {0}", installationId);
            if (valueReturn.getValues() != null && valueReturn.getValues().size() > 0) {
                return valueReturn.getValues().get(0);
            }
            return null;
        }
        ServiceDeliveryPoint response = sendRequest(deliverySite);
        List<CompositeMeter> meterList = converter.convert(response);
        LOGGER.debug("getLatestInstMeter(String, String) CACHE:MISS {0}", installationId);
        if(meterList!=null&&!meterList.isEmpty()) {
            return meterList.get(0);
        }
        return null;
    }

    /**
     * District heating lookup for an installation without the cache. The utility type is set
     * explicitly and the meters of the response are returned unconverted, or null when the service
     * returns nothing.
     */
    public List<? extends Meter> getLatestInstMeters(String installationId) throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new DistrictHeatingServiceDeliveryPoint();
        deliverySite.setDeliverySiteId(installationId);
        deliverySite.setUtility(UtilityType.DISTRICT_HEATING);

        // Filter to only fetch the latest meter
        deliverySite.addMeter(new DistrictHeatingMeter());

        ServiceDeliveryPoint<DistrictHeatingMeter> result = sendRequest(deliverySite);
        if (result != null) {
            return result.getMeters();
        }
        return null;
    }

    /**
     * Queries by meter number alone, with no delivery site id, so the result can span several
     * installations. Hit or miss, the list is returned as is, possibly empty or null.
     */
    public List<CompositeMeter> getInstMetersByMeterNo(String meterNo)throws ApplicationException {
        ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        ElectricityMeter meter = new ElectricityMeter();

        meter.setMeterNo(meterNo);
        deliverySite.addMeter(meter);

        // CACHE visit:
        final ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler.getCachedMeterInfo(deliverySite);
        if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
            LOGGER.debug("getInstMetersByMeterNo(String, String) CACHE:HIT {0}", meterNo);
            return valueReturn.getValues();
        }
        ServiceDeliveryPoint response = sendRequest(deliverySite);
        List<CompositeMeter> meterList = converter.convert(response);
        LOGGER.debug("getInstMetersByMeterNo(String, String) CACHE:MISS {0}", meterNo);
        // The conversion result is cached even when it is null or empty.
        shortLivedCacheHandler.addCachedMeterInfo(deliverySite, meterList);
        return meterList;
    }

    /**
     * Picks one meter from the by-number lookup. With several results, the first whose meter
     * number equals the query ignoring case wins; for example, a query for "ab12" against numbers
     * "AB11" and "AB12" returns the second.
     */
    public CompositeMeter getInstMeterByMeterNo(String meterNo)throws ApplicationException {
        List<CompositeMeter> meterList = getInstMetersByMeterNo(meterNo);

        if(meterList!=null&&!meterList.isEmpty()) {

            if (meterList.size() > 1) {
                for (CompositeMeter meter : meterList) {
                    if (meter.getMeterBeanData().getMMeterNo().equalsIgnoreCase(meterNo)){
                        return meter;
                    }
                }
            }
            // Reached with a single result or when no result matches ignoring case; the first
            // meter is returned either way.
            return meterList.get(0);
        }
        return null;
    }

    public void activateMeterValueCollection(
        BaseCaseData caseData) throws ApplicationException {
    }


    /**
     * Builds the same meter-change payload as changeMeters and sends it again with a list of
     * systems to force. No cache cycle reset follows, unlike sendChangeMeters.
     */
    @Override
    public void resendChangeMeters(
            InstallationChangeCase instCaseData,
            Collection<String> forcedSystemsList)
            throws ApplicationException{

        BaseCaseInfo changeMetersErrand = getMeterChangeEvent(instCaseData);

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        // A new EventType built from the constant's string means setForcedSystems below acts on
        // this event's own type object and not on the METER_CHANGE constant that sendChangeMeters
        // passes directly.
        event.setEventType(new EventType(EventTypes.Installation.METER_CHANGE.getEventType()));
        event.getEventType().setForcedSystems(forcedSystemsList);
        event.setPayLoad(changeMetersErrand);
        event.setCaseId(changeMetersErrand.getId());
        // The installation id always comes from the electricity change-data delivery point, so
        // this path assumes an electricity case.
        event.setInstallationId(changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

        // Must run after the payload is complete, because forceEndReading walks the payload's
        // meter change list and marks each reading on the "from" meters.
        if(isReadingForced(instCaseData)){
            forceEndReading(changeMetersErrand);
        }
        // Sent through the delivery-site client; an unreasonable meter reading response is
        // rethrown as the case-handling UnreasonableMeterReadingException tagged with this
        // method's name.
        sendRequestAndWaitForAllResponsesWithUMRE(getDelSiteIntegratorClient(), event, "resendChangeMeters()");
    }

    /**
     * POST_METER_CHANGE variant of the resend. It sends the same payload as changeMeters without
     * forced readings and without the unreasonable-reading translation.
     */
    @Override
    public void resendPostChangeMeters(
            InstallationChangeCase instCaseData,
            Collection<String> forcedSystemsList)
            throws ApplicationException{

        BaseCaseInfo changeMetersErrand = getMeterChangeEvent(instCaseData);

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("POST_METER_CHANGE"));
        event.getEventType().setForcedSystems(forcedSystemsList);
        event.setPayLoad(changeMetersErrand);
        event.setCaseId(changeMetersErrand.getId());
        event.setInstallationId(changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        sendRequestAndWaitForAllResponses(getDelSiteIntegratorClient(), event);
    }

    /**
     * Builds the full exchange payload from the case and passes the case's forcing flag along, so
     * the flag is computed on the case and applied on the payload.
     */
    public void changeMeters(
        InstallationChangeCase instCaseData) throws ApplicationException {

        BaseCaseInfo changeMetersErrand = getMeterChangeEvent(instCaseData);

        sendChangeMeters(changeMetersErrand, isReadingForced(instCaseData));
    }

    @Override
    public void changeMeters(ErrandInfo instCaseData) throws ApplicationException {
        // The errand is only cleaned into a BaseCaseInfo; meters, registers and readings are used
        // as the errand already holds them, with no conversion here.
        BaseCaseInfo baseCaseInfo = cleanErrand(instCaseData);
        sendChangeMeters(baseCaseInfo, isReadingForced(instCaseData));
    }

    /**
     * Shared send path for both changeMeters overloads. After a successful send the short-lived
     * cache life cycle is ended and begun again, so meter lookups that follow run in a new cycle
     * rather than one opened before the change; a failed send throws before the reset.
     */
    private void sendChangeMeters(BaseCaseInfo baseCaseInfo, boolean isReadingForced) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(EventTypes.Installation.METER_CHANGE);
        event.setPayLoad(baseCaseInfo);
        event.setCaseId(baseCaseInfo.getId());
        // getServiceDeliveryPoint picks the district heating or electricity original point, so
        // this path handles both utilities, unlike the resend methods.
        event.setInstallationId(getServiceDeliveryPoint(baseCaseInfo).getDeliverySiteId());

        if(isReadingForced){
            forceEndReading(baseCaseInfo);
        }

        sendRequestAndWaitForAllResponsesWithUMRE(getDelSiteIntegratorClient(), event, "changeMeters()");

        final ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
        shortLivedCacheHandler.endCacheLifeCycle();
        shortLivedCacheHandler.beginCacheLifeCycle();
    }

    /**
     * Prefers the district heating original point when change data of that type exists and the
     * original point has a non-blank site id; any other case, including a blank id, falls back to
     * the electricity original point.
     */
    private ServiceDeliveryPoint getServiceDeliveryPoint(BaseCaseInfo baseCaseInfo) {
        if ((baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class) != null) &&
                (StringUtils.hasText(
                        baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId()))) {
            return baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class);
        }
        return baseCaseInfo.getOriginalData(ElectricityServiceDeliveryPoint.class);
    }

    /**
     * Sends the exchange payload as POST_METER_CHANGE through the delivery-site client, without
     * forced-reading handling or unreasonable-reading translation.
     */
    public void postChangeMeters(
            InstallationChangeCase instCaseData) throws ApplicationException {

        BaseCaseInfo changeMetersErrand = getMeterChangeEvent(instCaseData);

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("POST_METER_CHANGE"));
        event.setPayLoad(changeMetersErrand);
        event.setCaseId(changeMetersErrand.getId());
        event.setInstallationId(changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        sendRequestAndWaitForAllResponses(getDelSiteIntegratorClient(), event);
    }

    /**
     * Turns an installation change case into the payload for a meter exchange. Each CHANGED record
     * with a new meter number becomes the NEW meter with its counters and start readings; one
     * without a new number becomes the ORIGINAL meter with its CHANGED counters. The built meters
     * are linked to the site's meters, site meters are copied into the original list, and register
     * defaults are filled last.
     */
    private BaseCaseInfo getMeterChangeEvent(
        InstallationChangeCase instCaseData) throws ApplicationException {

        BaseCaseInfo changeMetersErrand = caseConverter.convert(instCaseData);
        // The original delivery point list is reduced to the change-data point, so original and
        // change lists refer to the same delivery point object.
        changeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
        changeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
            changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
        // The cumulative converter is fetched from the service container once per call and reused
        // for every register built below.
        ConverterCumulative cumulative = ServiceContainer.get(ConverterCumulative.class);
        List<ElectricityMeter> changedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> changedMeters =
            instCaseData.getCaseMeterList("CHANGED");
        // Read only as a guard in the no-new-number branch: without any CHANGED counters, a
        // CHANGED meter lacking a new number yields nothing.
        List<CaseCounterInfoData> changedCounters =
        	instCaseData.getCaseCounterList("CHANGED");

        for (CaseMeterInfoData changedMeter : changedMeters) {

            if(!StringUtil.isBlank(changedMeter.getNewMeterno())) {
                // Consider as meter exchange

                ElectricityMeter convertedMeter =
                    meterConverter.convert(
                        instCaseData.getCaseMeter("NEW",
                            changedMeter.getNewMeterno()));
                // Each new meter points to the change-data delivery point, and oldMeterNo records
                // the meter it replaces; populateMeterRelations later links the two through that
                // number.
                convertedMeter.setServiceDeliveryPoint(
                        changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
                convertedMeter.setOldMeterNo(changedMeter.getMeterno());
                List<CaseCounterInfoData> caseCounters =
                        instCaseData.getCaseCountersForCaseMeter("NEW",
                                changedMeter.getNewMeterno());

                for (CaseCounterInfoData caseCounter : caseCounters) {
                    Register convertedCounter =
                        counterConverter.convert(caseCounter);
                    // Every register's annual consumption starts on the case date, parsed the same
                    // way as in the other builders.
                    convertedCounter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(instCaseData.getCaseDate()));
                    convertedCounter.setCapacity(convertedMeter.getCapacity());
                    convertedCounter.setCapacityDecimal(convertedMeter.getCapacityDecimal());
                    // A metering unit is derived only when the register has none, the meter has a
                    // function id and the counter has a number; for example, function id F with
                    // counter 2 calls CounterUtil.getUnitCodeByFunctionId(F, "2").
                    if(StringUtil.isBlank(convertedCounter.getMeteringUnit()) && !StringUtil.isBlank(convertedMeter.getMeterFunctionId())
                            && convertedCounter.getCounterNumber() != null){
                        convertedCounter.setMeteringUnit(CounterUtil.getUnitCodeByFunctionId(convertedMeter.getMeterFunctionId(),
                                String.valueOf(convertedCounter.getCounterNumber())));
                    }
                    // In the exchange branch the start reading is converted without a null check,
                    // unlike the no-new-number branch, which skips registers without a reading.
                    CaseMeterReadingInfoData startReading =
                        instCaseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
                    Reading convertedReading=
                        readingConverter.convert(startReading);
                    convertedCounter.addMeterValue(convertedReading);
                    // Register and meter are linked both ways before the register is stored, so
                    // payload consumers can navigate from either side.
                    convertedCounter.setMeter(convertedMeter);
                    convertedMeter.addRegister(convertedCounter);
                    // Cumulative is read for the NEW meter with the new number and cast to
                    // Boolean; a non-Boolean result throws ClassCastException.
                    convertedCounter.setCumulative((Boolean)cumulative.convert(instCaseData,
                            changedMeter.getNewMeterno(), "NEW"));
                    // Registers and readings also go into the payload's own add lists, besides
                    // hanging under the meter.
                    changeMetersErrand.getAddChangeDataList(Register.class).add(convertedCounter);
                    changeMetersErrand.getAddChangeDataList(Reading.class).add(convertedReading);
                }
                changedMeterList.add(convertedMeter);
            } else {
                if (changedCounters != null && changedCounters.size() > 0) { // To be completely sure changed counter undefined
                                                                             // we check counters
                    ElectricityMeter convertedMeter =
                        meterConverter.convert(
                            instCaseData.getCaseMeter("ORIGINAL",
                                changedMeter.getMeterno()));
                    convertedMeter.setServiceDeliveryPoint(
                        changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
                    convertedMeter.setOldMeterNo(changedMeter.getMeterno());
                    List<CaseCounterInfoData> caseCounters =
                            instCaseData.getCaseCountersForCaseMeter("CHANGED",
                                    changedMeter.getMeterno());
                    for (CaseCounterInfoData caseCounter : caseCounters) {
                        Register convertedCounter =
                            counterConverter.convert(caseCounter);
                        convertedCounter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(instCaseData.getCaseDate()));
                        convertedCounter.setCapacity(convertedMeter.getCapacity());
                        convertedCounter.setCapacityDecimal(convertedMeter.getCapacityDecimal());
                        if(StringUtil.isBlank(convertedCounter.getMeteringUnit()) && !StringUtil.isBlank(convertedMeter.getMeterFunctionId())
                                && convertedCounter.getCounterNumber() != null){
                            convertedCounter.setMeteringUnit(CounterUtil.getUnitCodeByFunctionId(convertedMeter.getMeterFunctionId(),
                                    String.valueOf(convertedCounter.getCounterNumber())));
                        }
                        CaseMeterReadingInfoData startReading =
                            instCaseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());

                        // Registers here are added even without a start reading; only the reading
                        // is optional.
                        if (startReading != null) {
                            Reading convertedReading =
                                readingConverter.convert(startReading);
                            convertedCounter.addMeterValue(convertedReading);
                            // The reading's back-reference is set here; the exchange branch relies
                            // on the later delivery-point loop or the register for that link.
                            convertedReading.setRegister(convertedCounter);
                            changeMetersErrand.getAddChangeDataList(Reading.class).add(convertedReading);
                        }

                        convertedCounter.setMeter(convertedMeter);
                        convertedMeter.addRegister(convertedCounter);
                        changeMetersErrand.getAddChangeDataList(Register.class).add(convertedCounter);
                    }
                    changedMeterList.add(convertedMeter);
                }
            }
        }

        // All built meters go into the change data list, and populateMeterRelations then needs
        // them there to link each one to the site meter it replaces.
        changeMetersErrand.getChangeDataList(ElectricityMeter.class).addAll(changedMeterList);
        populateMeterRelations(instCaseData, changeMetersErrand);

        // Force meter exchange on all meters here
        if (!changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters().isEmpty()) {
            List<ElectricityMeter> meterList = changeMetersErrand.
                    getChangeData(ElectricityServiceDeliveryPoint.class).getMeters();
            for (ElectricityMeter meter : meterList) {
                // Every meter already on the change-data delivery point is added to the original
                // meter list, and its registers and readings to the add lists, with each reading's
                // back-reference set to its register.
                changeMetersErrand.getOriginalDataList(ElectricityMeter.class).add(meter);
                List<Register> registers = meter.getRegisters();
                for (Register register : registers) {
                    changeMetersErrand.getAddChangeDataList(Register.class).add(register);
                    List<Reading> readings = register.getMeterValues();
                    for (Reading reading : readings) {
                        reading.setRegister(register);
                        changeMetersErrand.getAddChangeDataList(Reading.class).add(reading);
                    }
                }
            }
        }
        // Runs last because it reads the finished meter lists and the change-data delivery point
        // to fill blank patterns and missing annual consumption.
        fixMissingCountersData(changeMetersErrand);
        return changeMetersErrand;
    }

    /**
     * For each changed meter with an old meter number, links it with every site meter whose number
     * equals that number exactly, case-sensitive; changed meters without an old number stay
     * unlinked.
     */
    private void populateMeterRelations(InstallationChangeCase caseData,
                                        BaseCaseInfo baseCaseInfo) {
        List<ElectricityMeter> changedMeters = baseCaseInfo.getChangeDataList(ElectricityMeter.class);

        List<ElectricityMeter> originalMeters = baseCaseInfo.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters();
        for (ElectricityMeter changedMeter : changedMeters) {
            if (!StringUtil.isBlank(changedMeter.getOldMeterNo())) {
                for (ElectricityMeter originalMeter : originalMeters) {
                    if (changedMeter.getOldMeterNo().equals(originalMeter.getMeterNo())) {
                        linkItems(originalMeter, changedMeter);
                    }
                }
            }
        }
    }

    /**
     * Gives both items an id taken from their own hashCode and points the changed item's
     * correlation id at the original's id. Parsing the int's decimal string yields the same value
     * as a widening cast; a hashCode of -1234 gives id -1234L. Repeated calls on the same object
     * assign the same id while its hashCode is unchanged.
     */
    @Override
    public void linkItems(ChangeItemData originalData, ChangeItemData changedData) {
        originalData.setId(Long.parseLong(String.valueOf(originalData.hashCode())));
        changedData.setId(Long.parseLong(String.valueOf(changedData.hashCode())));
        changedData.setCorrelationId(originalData.getId());
    }

    /**
     * Builds a REMOVE_METER payload from the CHANGED records whose end flag is "1", each converted
     * from its ORIGINAL meter data with ORIGINAL counters and end readings. The result goes into
     * the remove list and is sent through the errand client.
     */
    public void removeMeters(
            InstallationChangeCase instCaseData) throws ApplicationException {

        BaseCaseInfo removeMetersErrand = caseConverter.convert(instCaseData);
        ConverterCumulative cumulative = ServiceContainer.get(ConverterCumulative.class);

        removeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
        removeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
            removeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
        List<ElectricityMeter> removedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> removedMeters = instCaseData.getCaseMeterList("CHANGED");

        for (CaseMeterInfoData caseMeter : removedMeters) {
            // Only records flagged exactly "1" are removed; the constant-first equals also treats
            // a null flag as not removed.
            if ("1".equals(caseMeter.getEndMeter())) {
                ElectricityMeter convertedMeter =
                    meterConverter.convert(
                        instCaseData.getCaseMeter("ORIGINAL",
                            caseMeter.getMeterno()));
                convertedMeter.setServiceDeliveryPoint(
                    removeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
                List<CaseCounterInfoData> caseCounters =
                instCaseData.getCaseCountersForCaseMeter("ORIGINAL",
                        caseMeter.getMeterno());

                for (CaseCounterInfoData caseCounter : caseCounters) {
                    Register convertedCounter =
                        counterConverter.convert(caseCounter);

                    convertedCounter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(instCaseData.getCaseDate()));
                    if(StringUtil.isBlank(convertedCounter.getMeteringUnit()) && !StringUtil.isBlank(convertedMeter.getMeterFunctionId())
                            && convertedCounter.getCounterNumber() != null){
                        convertedCounter.setMeteringUnit(CounterUtil.getUnitCodeByFunctionId(convertedMeter.getMeterFunctionId(),
                                String.valueOf(convertedCounter.getCounterNumber())));
                    }
                    // The counter's reading is treated as the end reading and converted without a
                    // null check.
                    CaseMeterReadingInfoData endReading =
                        instCaseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
                    Reading convertedReading=
                        readingConverter.convert(endReading);

                    convertedCounter.addMeterValue(convertedReading);
                    convertedCounter.setMeter(convertedMeter);
                    convertedCounter.setCumulative((Boolean)cumulative.convert(instCaseData,
                            caseMeter.getMeterno(), "ORIGINAL"));
                    convertedCounter.setCapacityDecimal(convertedMeter.getCapacityDecimal());
                    convertedCounter.setCapacity(convertedMeter.getCapacity());

                    convertedMeter.addRegister(convertedCounter);
                }
                removedMeterList.add(convertedMeter);
            }
        }

        // Defaults are filled after the remove list is set; fixMissingCountersData then picks this
        // list over the change and add lists.
        removeMetersErrand.getRemoveChangeDataList(ElectricityMeter.class).addAll(removedMeterList);
        fixMissingCountersData(removeMetersErrand);
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("REMOVE_METER"));
        event.setPayLoad(removeMetersErrand);
        event.setCaseId(removeMetersErrand.getId());
        event.setInstallationId(removeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

        // Only the first removed meter gets forced readings; see forceEndReadingForDismantling.
        if(isReadingForced(instCaseData)){
            forceEndReadingForDismantling(removeMetersErrand);
        }

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "removeMeters()");
    }

    /**
     * Errand variant of meter removal. Each removal entry is matched to an original meter through
     * its correlation id, and its meter number is kept. The cleaned payload's district heating
     * remove list is then rebuilt from its original meters with those numbers.
     */
    @Override
    public void removeMeters(ErrandInfo errandInfo) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("REMOVE_METER"));

        List<String> metersToRemove = new ArrayList<String>(errandInfo.getRemoveChangeDataList(ErrandMeter.class).size());
        for(ErrandMeter meterToRemove : errandInfo.getRemoveChangeDataList(ErrandMeter.class)) {
            for(ErrandMeter originalMeter : errandInfo.getOriginalDataList(ErrandMeter.class)) {
                // Correlation id must equal the original meter's id; the first match wins and an
                // entry with no match adds no number.
                if(meterToRemove.getCorrelationId().equals(originalMeter.getId())) {
                    metersToRemove.add(originalMeter.getMeterNo());
                    break;
                }
            }
        }

        event.setPayLoad(cleanErrand(errandInfo));
        BaseCaseInfo payload = event.getPayLoad();
        List<DistrictHeatingMeter> allMeters = payload.getOriginalDataList(DistrictHeatingMeter.class);
        // Cleared first so the remove list holds only the payload's own original meters matched by
        // number below.
        payload.getRemoveChangeDataList(DistrictHeatingMeter.class).clear();
        for (String meterNo : metersToRemove) {
            for (DistrictHeatingMeter originalMeter : allMeters) {
                // For each number the first district heating original meter with it is added; a
                // number with no such meter adds nothing.
                if (meterNo.equals(originalMeter.getMeterNo())) {
                    payload.getRemoveChangeDataList(DistrictHeatingMeter.class).add(originalMeter);
                    break;
                }
            }
        }

        event.setCaseId(errandInfo.getId());
        // The installation id is taken from the errand's change-data delivery point, not from the
        // cleaned payload.
        event.setInstallationId(errandInfo.getChangeData(ServiceDeliveryPoint.class).getDeliverySiteId());

        if(isReadingForced(errandInfo)){
            // Forced readings are applied to the payload, whose remove list was just rebuilt, not
            // to the errand.
            forceEndReadingForDismantling(payload);
        }

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "removeMeters()");
    }

    public void addMeters(
            InstallationChangeCase instCaseData) throws ApplicationException {

        // Builds the ADD_METER event from the case and sends it through the errand client with
        // unreasonable-reading translation.
        JMSEvent<BaseCaseInfo> event = getAddMetersEvent(instCaseData);

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "addMeters()");
    }

    @Override
    public void addMeters(ErrandInfo errandInfo) throws ApplicationException {
        // Errand variant: the site id comes from the added delivery point, or from the original
        // point when the errand adds none.
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("ADD_METER"));
        event.setCaseId(errandInfo.getId());
        ErrandServiceDeliveryPoint errandServiceDeliveryPoint =
                errandInfo.getAddChangeData(ErrandServiceDeliveryPoint.class);
        if(errandServiceDeliveryPoint == null) {
            errandServiceDeliveryPoint =
                    errandInfo.getOriginalData(ErrandServiceDeliveryPoint.class);
        }
        event.setInstallationId(errandServiceDeliveryPoint.getDeliverySiteId());
        event.setPayLoad(cleanErrand(errandInfo));

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "addMeters()");
    }

    /**
     * Same ADD_METER event as addMeters, with the forced systems set on its freshly built event
     * type.
     */
    public void resendAddMeters(
        InstallationChangeCase instCaseData, Collection<String> forcedSystemsList) throws ApplicationException {

        JMSEvent<BaseCaseInfo> event = getAddMetersEvent(instCaseData);
        event.getEventType().setForcedSystems(forcedSystemsList);

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "resendAddMeters()");
    }

    /**
     * POST_ADD_METER variant, sent without unreasonable-reading translation.
     */
    public void postAddMeters( InstallationChangeCase instCaseData) throws ApplicationException {

        JMSEvent<BaseCaseInfo> event = getPostAddMetersEvent(instCaseData);

        sendRequestAndWaitForAllResponses(getErrandIntegratorClient(), event);
    }

    /**
     * POST_ADD_METER resend with forced systems set on the event's own type object.
     */
    public void resendPostAddMeters(
        InstallationChangeCase instCaseData, Collection<String> forcedSystemsList) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = getPostAddMetersEvent(instCaseData);
        event.getEventType().setForcedSystems(forcedSystemsList);
        sendRequestAndWaitForAllResponses(getErrandIntegratorClient(), event);
    }

    /**
     * Builds the add-meter payload. The add list of delivery points is replaced by the change-data
     * points, and every NEW meter is converted with its NEW counters and start readings. All of
     * them go into the add lists before defaults are filled.
     */
    private BaseCaseInfo prepareDataForAddMeterEvents(InstallationChangeCase instCaseData) throws ApplicationException{
        BaseCaseInfo addMetersErrand = caseConverter.convert(instCaseData);
        addMetersErrand.getAddChangeDataList(ElectricityServiceDeliveryPoint.class).clear();
        addMetersErrand.getAddChangeDataList(ElectricityServiceDeliveryPoint.class).
        addAll(addMetersErrand.getChangeDataList(ElectricityServiceDeliveryPoint.class));
        ConverterCumulative cumulative = ServiceContainer.get(ConverterCumulative.class);
        List<ElectricityMeter> addedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> newMeters = instCaseData.getCaseMeterList("NEW");

        for (CaseMeterInfoData newMeter : newMeters) {

            ElectricityMeter convertedMeter =
                meterConverter.convert(newMeter);
            // Each added meter is linked to the delivery point taken from the add list filled just
            // above.
            convertedMeter.setServiceDeliveryPoint(
                    addMetersErrand.getAddChangeData(ElectricityServiceDeliveryPoint.class));
            List<CaseCounterInfoData> caseCounters =
            instCaseData.getCaseCountersForCaseMeter("NEW",
                    newMeter.getMeterno());
            for (CaseCounterInfoData caseCounter : caseCounters) {
                Register convertedCounter =
                    counterConverter.convert(caseCounter);
                // Cumulative is evaluated for the NEW meter by its number and cast to Boolean.
                convertedCounter.setCumulative((Boolean)cumulative.convert(instCaseData,
                        newMeter.getMeterno(), "NEW"));
                convertedCounter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(instCaseData.getCaseDate()));
                convertedCounter.setCapacity(convertedMeter.getCapacity());
                convertedCounter.setCapacityDecimal(convertedMeter.getCapacityDecimal());
                if(StringUtil.isBlank(convertedCounter.getMeteringUnit()) && !StringUtil.isBlank(convertedMeter.getMeterFunctionId())
                        && convertedCounter.getCounterNumber() != null){
                    convertedCounter.setMeteringUnit(CounterUtil.getUnitCodeByFunctionId(convertedMeter.getMeterFunctionId(),
                            String.valueOf(convertedCounter.getCounterNumber())));
               }
                // Start readings are converted without a null check, so each NEW counter is
                // expected to have one.
                CaseMeterReadingInfoData startReading =
                    instCaseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
                Reading convertedReading=
                    readingConverter.convert(startReading);
                // The reading's back-reference is set before it is attached, so both directions
                // are in place when the register joins the add list.
                convertedReading.setRegister(convertedCounter);
                convertedCounter.addMeterValue(convertedReading);
                convertedCounter.setMeter(convertedMeter);
                convertedMeter.addRegister(convertedCounter);
                addMetersErrand.getAddChangeDataList(Register.class).add(convertedCounter);
                addMetersErrand.getAddChangeDataList(Reading.class).add(convertedReading);
            }
            addedMeterList.add(convertedMeter);
        }
        addMetersErrand.getAddChangeDataList(ElectricityMeter.class).addAll(addedMeterList);
        fixMissingCountersData(addMetersErrand);
        return addMetersErrand;
    }

    /**
     * Installation id comes from the add-data delivery point, while getPostAddMetersEvent takes it
     * from the change data.
     */
    private JMSEvent<BaseCaseInfo> getAddMetersEvent(InstallationChangeCase instCaseData) throws ApplicationException{
        BaseCaseInfo addMetersErrand = prepareDataForAddMeterEvents(instCaseData);

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("ADD_METER"));
        event.setPayLoad(addMetersErrand);
        event.setCaseId(addMetersErrand.getId());
        event.setInstallationId(addMetersErrand.getAddChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        return event;
    }

    private JMSEvent<BaseCaseInfo> getPostAddMetersEvent(InstallationChangeCase instCaseData) throws ApplicationException{
        BaseCaseInfo addMetersErrand = prepareDataForAddMeterEvents(instCaseData);

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("POST_ADD_METER"));
        event.setPayLoad(addMetersErrand);
        event.setCaseId(addMetersErrand.getId());
        event.setInstallationId(addMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        return event;
    }

    /**
     * Sends ROLLBACK_METER_CHANGE with only the first site meter as original and the first
     * exchanged meter as changed, linked by linkItems. Any Throwable, including
     * IndexOutOfBoundsException when either list is empty, becomes PSLIntegrationException.
     */
    public void rollbackMeterChange(
        InstallationChangeCase instCaseData) throws ApplicationException {
        try{
            BaseCaseInfo errand = caseConverter.convert(instCaseData);
            JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
            event.setEventType(new EventType("ROLLBACK_METER_CHANGE"));
            List<ChangeableElectricityMeter> changedData = getRollbackMeterChangeList(instCaseData);
            List<ChangeableElectricityMeter> originalData = errand.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters();
            linkItems(originalData.get(0), changedData.get(0));
            errand.getOriginalDataList(ElectricityMeter.class).add(originalData.get(0));
            errand.getChangeDataList(ElectricityMeter.class).add(changedData.get(0));
            event.setPayLoad(errand);
            event.setCaseId(errand.getId());
            // The original point list is replaced by the change-data point, as in
            // getMeterChangeEvent, before the installation id is read.
            errand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            errand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
                    errand.getChangeData(ElectricityServiceDeliveryPoint.class));
            // Here the id is read from the "from" side of the delivery point change item, not from
            // the change data.
            event.setInstallationId(errand.getChange(ElectricityServiceDeliveryPoint.class).getFrom().getDeliverySiteId());
            sendRequestAndWaitForAllResponses(getDelSiteIntegratorClient(), event);
        }
        catch(Throwable t){
            throw new PSLIntegrationException(t);
        }
    }

    /**
     * Sends ROLLBACK_ADD_METER with every NEW meter in the add list; any failure is wrapped in
     * PSLIntegrationException.
     */
    public void rollbackAddMeter(
        InstallationChangeCase instCaseData) throws ApplicationException {
        try{
            BaseCaseInfo errand = caseConverter.convert(instCaseData);
            JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
            event.setEventType(new EventType("ROLLBACK_ADD_METER"));
            errand.getAddChangeDataList(ElectricityMeter.class).addAll(getRollbackAddMeterList(instCaseData));
            event.setPayLoad(errand);
            event.setCaseId(errand.getId());
            event.setInstallationId(errand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
            sendRequestAndWaitForAllResponses(getDelSiteIntegratorClient(), event);
        }
        catch(Throwable t){
            throw new PSLIntegrationException(t);
        }
    }

    /**
     * Sends ROLLBACK_REMOVE_METER with every ORIGINAL meter put back into the original list; any
     * failure is wrapped in PSLIntegrationException.
     */
    public void rollbackRemoveMeter(
        InstallationChangeCase instCaseData) throws ApplicationException {
        try{
            BaseCaseInfo errand = caseConverter.convert(instCaseData);
            JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
            event.setEventType(new EventType("ROLLBACK_REMOVE_METER"));
            errand.getOriginalDataList(ElectricityMeter.class).addAll(getRollbackRemoveMeterList(instCaseData));
            event.setPayLoad(errand);
            event.setCaseId(errand.getId());
            event.setInstallationId(errand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
            sendRequestAndWaitForAllResponses(getDelSiteIntegratorClient(), event);
        }
        catch(Throwable t){
            throw new PSLIntegrationException(t);
        }
    }

    /**
     * Only CHANGED records with a new meter number count; each yields the NEW meter data, with
     * oldMeterNo set to the replaced number.
     */
    private List<ChangeableElectricityMeter> getRollbackMeterChangeList(
        InstallationChangeCase instCaseData) throws ApplicationException{
        List<ChangeableElectricityMeter> changedMeterList = new ArrayList<ChangeableElectricityMeter>();
        List<CaseMeterInfoData> changedMeters =
            instCaseData.getCaseMeterList("CHANGED");

        for (CaseMeterInfoData changedMeter : changedMeters) {
            if(!StringUtil.isBlank(changedMeter.getNewMeterno())) {

                ChangeableElectricityMeter convertedMeter =
                    meterConverter.convert(
                        instCaseData.getCaseMeter("NEW",
                            changedMeter.getNewMeterno()));
                convertedMeter.setOldMeterNo(changedMeter.getMeterno());
                changedMeterList.add(convertedMeter);

            }
        }
        return changedMeterList;
    }

    /**
     * Every ORIGINAL meter is converted, with oldMeterNo set to its own number, so each one refers
     * to itself.
     */
    private List<ElectricityMeter> getRollbackRemoveMeterList(
        InstallationChangeCase instCaseData) throws ApplicationException{
        List<ElectricityMeter> changedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> oldMeters =
            instCaseData.getCaseMeterList("ORIGINAL");

        for (CaseMeterInfoData oldMeter : oldMeters) {
                ElectricityMeter convertedMeter =
                    meterConverter.convert(oldMeter);
                convertedMeter.setOldMeterNo(convertedMeter.getMeterNo());
                changedMeterList.add(convertedMeter);
        }
        return changedMeterList;
    }

    /**
     * Every NEW meter is converted without counters or back-links.
     */
    private List<ElectricityMeter> getRollbackAddMeterList(
        InstallationChangeCase instCaseData) throws ApplicationException{
        List<ElectricityMeter> changedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> newMeters = instCaseData.getCaseMeterList("NEW");

        for (CaseMeterInfoData newMeter : newMeters) {
            ElectricityMeter convertedMeter =
                meterConverter.convert(newMeter);
                changedMeterList.add(convertedMeter);
        }
        return changedMeterList;
    }

    /**
     * Builds a CHANGE_PRODUCT payload for CHANGED records without a new meter number, so the meter
     * stays and its function or registers change. Missing function id and capacities are taken
     * from the given original meter. Counters come from NEW records, falling back to CHANGED ones.
     * A register enters the add list only when a start reading is found for it or for its original
     * counter.
     */
    public void changeMeterFunction( InstallationChangeCase instCaseData,
        CaseMeterInfoData originalMeter)
        throws ApplicationException {

        BaseCaseInfo changeMetersErrand = caseConverter.convert(instCaseData);

        List<ElectricityMeter> changedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> changedMeters =
            instCaseData.getCaseMeterList("CHANGED");
        changeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
        changeMetersErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
            changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));

        for (CaseMeterInfoData changedMeter : changedMeters) {

            if (StringUtil.isBlank(changedMeter.getNewMeterno())) {

                ElectricityMeter convertedMeter =
                    meterConverter.convert(changedMeter);
                convertedMeter.setOldMeterNo(convertedMeter.getMeterNo());
                convertedMeter.setServiceDeliveryPoint(
                    changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class));

                // Take function id and capacity from the original meter when the changed meter lacks them
                if (StringUtil.isBlank(convertedMeter.getMeterFunctionId()) && originalMeter != null) {
                    convertedMeter.setMeterFunctionId(originalMeter.getFunctionId());
                }
                // Capacity is copied only when the changed record has none and the original has
                // one; it is parsed with Integer.parseInt, so "16" gives 16 and a non-numeric
                // value throws NumberFormatException.
                if (StringUtil.isBlank(changedMeter.getCapacity()) && originalMeter != null && !StringUtil.isBlank(originalMeter.getCapacity())) {
                    convertedMeter.setCapacity(Integer.parseInt(originalMeter.getCapacity()));
                }
                if (StringUtil.isBlank(changedMeter.getCapacityDecimal()) && originalMeter != null && !StringUtil.isBlank(originalMeter.getCapacityDecimal())) {
                    convertedMeter.setCapacityDecimal(Integer.parseInt(originalMeter.getCapacityDecimal()));
                }

                List<CaseCounterInfoData> caseCounters =
                        instCaseData.getCaseCountersForCaseMeter("NEW",
                            changedMeter.getMeterno());

                // A null or empty NEW counter list falls back to the CHANGED counters of the same
                // meter number.
                if(caseCounters == null || caseCounters.isEmpty() ){
                    caseCounters =
                        instCaseData.getCaseCountersForCaseMeter("CHANGED",
                                changedMeter.getMeterno());
                }

                for (CaseCounterInfoData caseCounter : caseCounters) {

                    // The original counter is matched by meter number and counter number among
                    // ORIGINAL records and can be null; it feeds the converter and the reading
                    // fallback.
                    CaseCounterInfoData originalCaseCounter =
                        instCaseData.getCaseCounterForCaseMeter("ORIGINAL",
                            changedMeter.getMeterno(), caseCounter.getCounterNo());

                    Register convertedCounter =
                        counterConverter.convert(caseCounter, changedMeter, instCaseData, originalCaseCounter, originalMeter);

                    CaseMeterReadingInfoData startReading =
                            instCaseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());

                    // The counter's own reading wins; otherwise the original counter's reading is
                    // used. Either way it is marked START_READING, and without any reading the
                    // register is attached to the meter but not added to the add lists.
                    if (startReading != null) {
                        Reading convertedReading = readingConverter.convert(startReading);
                        convertedCounter.addMeterValue(convertedReading);
                        convertedReading.setRegister(convertedCounter);
                        convertedReading.setReadingReason(ReadingReason.START_READING);
                        changeMetersErrand.getAddChangeDataList(Register.class).add(convertedCounter);
                        changeMetersErrand.getAddChangeDataList(Reading.class).add(convertedReading);
                    } else if (originalCaseCounter != null) {
                        CaseMeterReadingInfoData readingData =
                            instCaseData.getCaseMeterReadingForCounter(originalCaseCounter.getCaseCounterInfoId());
                        if (readingData != null) {
                            Reading convertedReading = readingConverter.convert(readingData);
                            convertedReading.setRegister(convertedCounter);
                            convertedReading.setReadingReason(ReadingReason.START_READING);
                            convertedCounter.addMeterValue(convertedReading);
                            changeMetersErrand.getAddChangeDataList(Register.class).add(convertedCounter);
                            changeMetersErrand.getAddChangeDataList(Reading.class).add(convertedReading);
                        }
                    }

                    convertedCounter.setMeter(convertedMeter);
                    convertedMeter.addRegister(convertedCounter);
                }
                changedMeterList.add(convertedMeter);
            }
        }

        changeMetersErrand.getChangeDataList(ElectricityMeter.class).addAll(changedMeterList);

        // Links each changed meter to the site meter with the same number, since oldMeterNo was
        // set to the meter's own number.
        populateMeterRelations(instCaseData, changeMetersErrand);

        // Force meter exchange on all meters here
        if (!changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters().isEmpty()) {
            List<ElectricityMeter> meterList = changeMetersErrand.
                    getChangeData(ElectricityServiceDeliveryPoint.class).getMeters();
            for (ElectricityMeter meter : meterList) {
                changeMetersErrand.getOriginalDataList(ElectricityMeter.class).add(meter);
                List<Register> registers = meter.getRegisters();
                for (Register register : registers) {
                    changeMetersErrand.getAddChangeDataList(Register.class).add(register);
                    List<Reading> readings = register.getMeterValues();
                    for (Reading reading : readings) {
                        reading.setRegister(register);
                        // Readings of the meters already on the delivery point are marked
                        // END_READING, while those built above from case readings were marked
                        // START_READING.
                        reading.setReadingReason(ReadingReason.END_READING);
                        changeMetersErrand.getAddChangeDataList(Reading.class).add(reading);
                    }
                }
            }
        }
        fixMissingCountersData(changeMetersErrand);
        // Forcing runs after defaults are filled and marks the readings of each changed meter's
        // "from" side as ManualAccept.
        if (isReadingForced(instCaseData)) {
            forceEndReading(changeMetersErrand);
        }

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("CHANGE_PRODUCT"));
        event.setPayLoad(changeMetersErrand);
        event.setCaseId(changeMetersErrand.getId());
        event.setInstallationId(changeMetersErrand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "changeMeterFunction()");
    }

    /**
     * Errand variant of the function change. The cleaned payload's add list of readings is
     * rebuilt: original registers receive the errand's END_READING readings and changed registers
     * its START_READING readings, matched by counter number.
     */
    @Override
    public void changeMeterFunction(ErrandInfo errandInfo) throws ApplicationException {
        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(new EventType("CHANGE_PRODUCT"));

        // Transform ErrandInfo object into basic one
        BaseCaseInfo payLoad = cleanErrand(errandInfo);

        List<ErrandMeterReadingInfo> meterReadings = errandInfo.getAddChangeDataList(ErrandMeterReadingInfo.class);

        List<Register> registersForRemoval = payLoad.getOriginalDataList(Register.class);
        List<Register> registersToAdd = payLoad.getChangeDataList(Register.class);

        // Cleared so the add list ends up with only the readings matched to registers below.
        payLoad.getAddChangeDataList(Reading.class).clear();
        payLoad.getAddChangeDataList(Reading.class).addAll(populateReadingsForFunctionChange(meterReadings, registersForRemoval,
                ReadingReason.END_READING));
        payLoad.getAddChangeDataList(Reading.class).addAll(populateReadingsForFunctionChange(meterReadings, registersToAdd,
                ReadingReason.START_READING));
        event.setPayLoad(payLoad);

        event.setCaseId(errandInfo.getId());
        event.setInstallationId(errandInfo.getChangeData(ErrandServiceDeliveryPoint.class).getDeliverySiteId());

        if (isReadingForced(errandInfo)) {
            forceEndReading(event.getPayLoad());
        }
        sendRequestAndWaitForAllResponsesWithUMRE(getErrandIntegratorClient(), event, "changeMeterFunction()");
    }

    /**
     * For each register, clears its readings and attaches every errand reading whose reason equals
     * the given one and whose register has the same counter number. For example, an END_READING
     * reading on counter 1 is attached to each register numbered 1 in the list; a Reading attached
     * to several registers keeps the last one as its register.
     */
    private List<Reading> populateReadingsForFunctionChange(List<ErrandMeterReadingInfo> meterReadings,
                                                            List<Register> registers,
                                                            ReadingReason readingReason) {
        List<Reading> resultList = new ArrayList<Reading>();
        for (Register register : registers) {
            register.getMeterValues().clear();
            for (ErrandMeterReadingInfo errandMeterReadingInfo : meterReadings) {
                if (readingReason.equals(errandMeterReadingInfo.getReadingReason()) &&
                        errandMeterReadingInfo.getRegister().getCounterNumber().equals(register.getCounterNumber())) {
                    Reading reading = errandMeterReadingInfo.getData();
                    reading.setRegister(register);
                    register.getMeterValues().add(reading);
                    resultList.add(reading);
                }
            }
        }
        return resultList;
    }

    /**
     * Sends ROLLBACK_CHANGE_PRODUCT with every CHANGED meter converted and listed both as original
     * and as changed, the same objects in both lists, each with oldMeterNo set to its own record's
     * number.
     */
    public void rollbackMeterFunctionChange( InstallationChangeCase instCaseData)
            throws ApplicationException {

        BaseCaseInfo errand = caseConverter.convert(instCaseData);

        List<ElectricityMeter> changedMeterList = new ArrayList<ElectricityMeter>();
        List<CaseMeterInfoData> changedMeters =
            instCaseData.getCaseMeterList("CHANGED");

        for (CaseMeterInfoData changedMeter : changedMeters) {
            ElectricityMeter convertedMeter =
                meterConverter.convert(changedMeter);
            convertedMeter.setOldMeterNo(changedMeter.getMeterno());
            changedMeterList.add(convertedMeter);
        }

        errand.getOriginalDataList(ElectricityMeter.class).addAll(changedMeterList);
        errand.getChangeDataList(ElectricityMeter.class).addAll(changedMeterList);

        PSLJMSClient client =
            (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSErrandIntegrator");

        JMSEvent<BaseCaseInfo> event = new BaseCaseInfoJMSEvent();
        event.setEventType(
            new EventType("ROLLBACK_CHANGE_PRODUCT"));
        event.setPayLoad(errand);
        event.setCaseId(errand.getId());
        event.setInstallationId(errand.getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
        sendRequestAndWaitForAllResponses(getErrandIntegratorClient(), event);
    }


    /**
     * Returns the CHANGED record whose new meter number equals the given meter's number exactly,
     * or null when none does; records without a new number never match.
     */
    protected CaseMeterInfoData getChangedMeter(
            InstallationChangeCase iccData,
            CaseMeterInfoData newCaseMeter) throws ApplicationException {

        List<CaseMeterInfoData> changedMeters = iccData.getCaseMeterList("CHANGED");

        for(CaseMeterInfoData changedMeter : changedMeters){
            if(changedMeter.getNewMeterno() != null &&
               changedMeter.getNewMeterno().equals(newCaseMeter.getMeterno())) {
                return changedMeter;
            }
        }
        return null;
    }

    /**
     * Fills blank consumption pattern ids and null annual consumption on the registers of one
     * meter list. Values are copied from the register at the same position on the change-data
     * delivery point, or fall back to "1" and 0.0. Values already set are left untouched.
     */
    private void fixMissingCountersData(BaseCaseInfo errand) {

        List<ElectricityMeter> meters = null;

        // Later non-empty lists override earlier ones, so remove beats add and add beats change.
        if(errand.getChangeDataList(ElectricityMeter.class) != null && !errand.getChangeDataList(ElectricityMeter.class).isEmpty()) {
            meters = errand.getChangeDataList(ElectricityMeter.class);
        }
        if(errand.getAddChangeDataList(ElectricityMeter.class) != null && !errand.getAddChangeDataList(ElectricityMeter.class).isEmpty()) {
            meters = errand.getAddChangeDataList(ElectricityMeter.class);
        }
        if(errand.getRemoveChangeDataList(ElectricityMeter.class) != null && !errand.getRemoveChangeDataList(ElectricityMeter.class).isEmpty()) {
            meters = errand.getRemoveChangeDataList(ElectricityMeter.class);
        }
        if( errand.getRemoveChangeDataList(ElectricityMeter.class) != null &&
                !errand.getRemoveChangeDataList(ElectricityMeter.class).isEmpty()) {
            meters = errand.getRemoveChangeDataList(ElectricityMeter.class);
        }

        if (meters != null && !meters.isEmpty()) {
            int meterIndex = 0;
            // Meters are walked from the list chosen for the meters variable
            // above. meterIndex and counterIndex are positions, paired by position with the
            // delivery point's meters and registers. Reordering either list changes which defaults
            // a register receives.
            for (Meter meter : meters) {
                int counterIndex = 0;
                for (Register counter : meter.getRegisters()) {
                    // For example, the second register of the first meter is filled from
                    // change-data meter 0, register 1 when it exists, otherwise from the defaults.
                    HashMap<String, Object> values = getCounterData(errand, meterIndex, counterIndex);
                    // Only blank values are filled, and getCounterData may itself return a null
                    // pattern or annual consumption copied from the source register.
                    if (StringUtil.isBlank(counter.getConsumptionPatternId())) {
                        counter.setConsumptionPatternId((String) values.get(KEY_CONSUMPTION_PATTERN_ID));
                    }
                    if (counter.getAnnualConsumption() == null) {
                        counter.setAnnualConsumption((Double) values.get(KEY_ANNUAL_CONSUMPTION));
                    }
                    counterIndex++;
                }
                meterIndex++;
            }
        }
    }

    /**
     * Looks up the register at position counterIndex on meter meterIndex of the change-data
     * delivery point. When it exists its values are returned even if null; otherwise the defaults
     * are used. With one site meter, meterIndex 1 always gets "1" and 0.0.
     */
    private HashMap<String, Object> getCounterData(BaseCaseInfo errand, int meterIndex, int counterIndex) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (errand.getChangeData(ElectricityServiceDeliveryPoint.class) != null &&
                errand.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters() != null &&
                errand.getChangeData(ElectricityServiceDeliveryPoint.class).getMeters().size() > meterIndex) {
            ElectricityServiceDeliveryPoint<ElectricityMeter> electricityServiceDeliveryPoint =
                    errand.getChangeData(ElectricityServiceDeliveryPoint.class);
            Meter meter = electricityServiceDeliveryPoint.getMeters().get(meterIndex);
            if (meter != null && meter.getRegisters() != null && meter.getRegisters().size() > counterIndex) {
                values.put(KEY_CONSUMPTION_PATTERN_ID, meter.getRegisters().get(counterIndex).getConsumptionPatternId());
                values.put(KEY_ANNUAL_CONSUMPTION, meter.getRegisters().get(counterIndex).getAnnualConsumption());
                return values;
            }
        }
        values.put(KEY_CONSUMPTION_PATTERN_ID, DEFAULT_CONSUMPTION_PATTERN_ID);
        values.put(KEY_ANNUAL_CONSUMPTION, DEFAULT_ANNUAL_CONSUMPTION);
        return values;
    }

    /**
     * Sends a GET_METER_INFO request for the given query point and returns the response cast to
     * ServiceDeliveryPoint, which can be null. The client is looked up by bean name on each call,
     * and every Throwable is rethrown as PSLIntegrationException.
     */
    private ServiceDeliveryPoint sendRequest(ServiceDeliveryPoint deliverySite)
            throws ApplicationException {

        PSLJMSClient client =
            (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");

        DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
        deliverySiteJMSEvent.setEventType(EventTypes.Installation.GET_METER_INFO);
        // The requesting user is set only when a session context was injected; outside a container
        // the event carries no user.
        if (sessionContext != null) {
            deliverySiteJMSEvent.setRequestingUser(sessionContext.getCallerPrincipal().getName());
        }
        deliverySiteJMSEvent.setInstallationId(deliverySite.getDeliverySiteId());
        deliverySiteJMSEvent.setDeliverySite(deliverySite);
        try {
            ServiceDeliveryPoint response = (ServiceDeliveryPoint) client.sendRequest(deliverySiteJMSEvent);

            return response;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        }catch (Throwable t) {
            throw new PSLIntegrationException(t);
        }
    }

    /**
     * True only when the case has a timestamp under key "989" and CaseUtil.isTimestampSet accepts
     * it; a missing timestamp means no forcing.
     */
    private boolean isReadingForced(BaseCaseData caseData){
        if(caseData.getLatestTimestamp("989") != null &&
            CaseUtil.isTimestampSet(caseData.getLatestTimestamp("989"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check for errands, whose timestamps are keyed by Integer, so the key is converted from
     * the same string.
     */
    private boolean isReadingForced(ErrandInfo caseData){
        if(caseData.getLatestTimestamp(Integer.valueOf("989")) != null &&
            CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("989")))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks every reading on the "from" meter of each meter change item as ManualAccept.
     * Electricity change items are used when present; otherwise district heating items are. A null
     * errand or a missing change list does nothing.
     */
    public void forceEndReading(BaseCaseInfo errand){
        if(errand != null) {
            ChangeSet<? extends ChangeItem<? extends Meter>> changeList = errand.getChangeList(ElectricityMeter.class);
            if (changeList == null || changeList.isEmpty()) {
                changeList = errand.getChangeList(DistrictHeatingMeter.class);
            }
            if(changeList != null) {
                for (ChangeItem<? extends Meter> changeItem : changeList) {
                    Meter meter = changeItem.getFrom();
                    if (meter != null) {
                        forceReadingOnMeter(meter);
                    }
                }
            }
        }
    }

    /**
     * Only the first meter of the remove list has its readings forced; other removed meters are
     * left as they are.
     */
    private void forceEndReadingForDismantling(BaseCaseInfo errand) {
        if (errand != null && errand.getRemoveChangeDataList(Meter.class) != null &&
                !errand.getRemoveChangeDataList(Meter.class).isEmpty()) {
            Meter meter = errand.getRemoveChangeDataList(Meter.class).iterator().next();
            forceReadingOnMeter(meter);
        }
    }

    /**
     * Sets the reading type of every reading on every register to ManualAccept; null or empty
     * register and reading lists are skipped.
     */
    private void forceReadingOnMeter(Meter meter) {
        if (meter.getRegisters() != null && !meter.getRegisters().isEmpty()) {
            for (Register counter : meter.getRegisters()) {
                if( counter.getMeterValues() != null && ! counter.getMeterValues().isEmpty()){
                    List<Reading> valueList = counter.getMeterValues();
                    for(Reading meterValue : valueList){
                        meterValue.setReadingType(ReadingType.ManualAccept);
                    }
                }
            }
        }
    }

    /**
     * Looked up by bean name on every call, unlike the delivery-site client, which is cached in a
     * field.
     */
    private PSLJMSClient getErrandIntegratorClient(){
        return (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSErrandIntegrator");
    }

    /**
     * Lazy lookup: the first call without a client set stores the bean in the field, and later
     * calls reuse it.
     */
    private PSLJMSClient getDelSiteIntegratorClient(){
        if(delSiteIntegratorClient == null){
            delSiteIntegratorClient =
                    (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
        }
        return delSiteIntegratorClient;
    }

    /**
     * Any exception from clean, checked or runtime, is rethrown wrapped in ApplicationException.
     */
    private BaseCaseInfo cleanErrand(ErrandInfo errandInfo) throws ApplicationException {
        try {
            return errandInfo.clean();
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Sends and waits for all responses. An unreasonable meter reading is caught ahead of
     * PSLException and rethrown as the case-handling exception carrying this class, the caller's
     * method name and the original message. Any other exception becomes PSLIntegrationException.
     */
    private Object sendRequestAndWaitForAllResponsesWithUMRE(PSLJMSClient client,
                                                             JMSEvent event,
                                                             String methodName) throws ApplicationException {
        try {
            return client.sendRequestAndWaitForAllResponses(event);
        } catch (UnreasonableMeterReadingException umre) {
            String message = umre.getMessage();
            throw new com.lannezo.exception.UnreasonableMeterReadingException(
                    getClass().getName(),
                    methodName,
                    message,
                    2);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * Same send without the unreasonable-reading translation: every exception, PSL or not, is
     * rethrown as PSLIntegrationException.
     */
    private Object sendRequestAndWaitForAllResponses(PSLJMSClient client,
                                                     JMSEvent event) throws ApplicationException {
        try {
            return client.sendRequestAndWaitForAllResponses(event);
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }
}
