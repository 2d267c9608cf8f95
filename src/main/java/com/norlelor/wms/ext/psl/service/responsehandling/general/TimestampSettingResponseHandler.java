/*
 * Sets case timestamps in reaction to events and to error responses, using mappings that the
 * constructor loads once and keys by the mapping objects themselves. handleEvent collects the ids
 * of non-error mappings that match the event type and sets each unset timestamp on the event's
 * case. When the payload is an Acknowledgement, handleEvent also stores its status as case misc
 * info of type "58", using one of two storage paths chosen by the case's case-handling version.
 * handleError keeps only the error mappings that fit the external system and the fail-on-error
 * flag, then sets or clones timestamps with the error text as comment. getEventMappingKey does the
 * key matching for both handlers, and setTimestamp does the per-timestamp work.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.casehandling.service.util.CaseHandlingVersion;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;
import com.norlelor.wms.ext.psl.service.MappingEventTimestampServiceRemote;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimestampSettingResponseHandler implements PSLResponseEventHandler<JMSEvent> {
	
	protected MappingEventTimestampServiceRemote mappingEventTimestampService;
	/**
	 * Keyed by the mapping object, so mappings that compare equal under MappingEventTimestamp's
	 * equality share one id list, and all others get their own list.
	 */
	protected Map<MappingEventTimestamp,List<String>> eventTimestampMapping = new HashMap<MappingEventTimestamp,List<String>>();
	protected Map<MappingEventTimestamp,List<String>> eventErrorTimestampMapping = new HashMap<MappingEventTimestamp,List<String>>();
	
	/**
	 * Fills the two maps once, routed by each mapping's error flag, and appends each mapping's
	 * timestamp id as a decimal string.
	 */
	public TimestampSettingResponseHandler() {
		mappingEventTimestampService = ServiceLocator.getService(MappingEventTimestampServiceRemote.class);		

		List<MappingEventTimestamp> mappings = mappingEventTimestampService.findAllMappingsEventTimestamp();
		
		for (MappingEventTimestamp mappingEventTimestamp : mappings) {

			if (mappingEventTimestamp.isErrorMapping()) {
				if (!eventErrorTimestampMapping.containsKey(mappingEventTimestamp)) {
					eventErrorTimestampMapping.put(mappingEventTimestamp, new ArrayList<String>());
				}
				
				eventErrorTimestampMapping.get(mappingEventTimestamp).add(Long.toString(mappingEventTimestamp.getTimestampId()));
			} else {
				if (!eventTimestampMapping.containsKey(mappingEventTimestamp)) {
					eventTimestampMapping.put(mappingEventTimestamp, new ArrayList<String>());
				}
				
				eventTimestampMapping.get(mappingEventTimestamp).add(Long.toString(mappingEventTimestamp.getTimestampId()));
			}
		}
	}

	/**
	 * Timestamp failures propagate as ApplicationException; failures while recording the
	 * acknowledgement status propagate as ClientException.
	 */
	@Override
	public void handleEvent(JMSEvent event) throws ApplicationException {
		// The filter carries only the event type and the non-error flag; getEventMappingKey uses
		// it to pick the matching keys.
		MappingEventTimestamp filter = new MappingEventTimestamp();
		filter.setEventType(event.getEventType().getEventType());
		filter.setErrorMapping(false);
		
		List<MappingEventTimestamp> keys = getEventMappingKey(filter);
		
		// Ids from every matching key are concatenated without removing duplicates. A repeated id
		// is harmless: the second call finds the timestamp already set and, with cloning off, does
		// nothing.
		List<String> timestampIds = new ArrayList<String>();
		
		for (MappingEventTimestamp mappingEventTimestamp : keys) {			
			List<String> timestamps = eventTimestampMapping.get(mappingEventTimestamp);
			if (timestamps != null) {
				timestampIds.addAll(timestamps);
			}
		}

		// Blank ids are skipped, and so is every id when the event has no case id; the user is
		// resolved again for each id.
		for (String timestampId : timestampIds) {
			if (StringUtil.isBlank(timestampId) || event.getCaseId() == null) {
				continue;
			}
            try {
                // A null comment and cloning off mean already-set timestamps stay untouched. A
                // mapped id missing on the case makes setTimestamp throw, which stops the
                // remaining ids.
                setTimestamp(String.valueOf(event.getCaseId()), timestampId, null, false, EventUtil.getUserFromEvent(event));
            } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
                throw new ApplicationException(e.getMessage());
            }
        }

        // The acknowledgement status is recorded whenever the payload is an Acknowledgement,
        // independent of whether any timestamp was mapped.
        if (event.getPayLoad() instanceof Acknowledgement) {
            Acknowledgement acknowledgement = (Acknowledgement) event.getPayLoad();
            try {
                BaseCaseData baseCaseData;
                FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
                baseCaseData = (BaseCaseData) getCaseHandlingService().getCaseData(event.getCaseId().toString(), caseFilter);
                boolean isCH5Case = false;

                // A case counts as CH5 only when CH5 is enabled in configuration and the case
                // type's case-handling version equals VERSION_5.
                if (WMSConfig.getCaseHandlingProperty().isCH5Enabled() && CaseHandlingVersion.VERSION_5.getValue() == CaseTypeCache.INSTANCE.getCaseTypeById(Integer.valueOf(baseCaseData.getCaseTypeId())).getCaseHandlingVersion()) {
                    isCH5Case = true;
                }
                if (!isCH5Case) {
                    // The non-CH5 path reloads the full case, then writes the misc info.
                    // addCaseMiscInfoDataToCase saves through ServiceProvider's service, and the
                    // following line saves again through the EJB bean.
                    baseCaseData = ServiceProvider.getCaseHandlingService().getCaseDataAll(event.getCaseId().toString());
                    addCaseMiscInfoDataToCase(baseCaseData, "58", acknowledgement.getStatus().toString());
                    getCaseHandlingService().updateOrCreateCaseMiscInfo(baseCaseData);
                } else {
                    // The CH5 path stores the status on the errand as misc data with type "58",
                    // used both as the type string and as the numeric type id, and then persists
                    // the errand.
                    ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(event.getCaseId());
                    ErrandMiscData miscData = new ErrandMiscData();
                    miscData.setCaseId(event.getCaseId());
                    miscData.setType("58");
                    miscData.setTypeId(Long.valueOf("58"));
                    miscData.setValue(acknowledgement.getStatus().toString());
                    errandInfo.setMiscData(miscData);
                    CaseHandlingServiceLocator.getService().persistErrand(errandInfo);
                }
            } catch (Exception e) {
                // Every failure in the acknowledgement handling, including a case that cannot be
                // loaded, is reported as a ClientException that names the case id.
                throw new ClientException("Cannot find the case with id " + event.getCaseId() + " and or cannot add a case misc info with the response error code.", "", "", "", e);
            }
        }
	}

    /**
     * Creates the misc-info map when it is null. It then adds a new entry for the type or
     * overwrites the value of the existing one, and saves. For example, an existing "58" entry
     * with value OK and new value FAILED leaves one "58" entry with value FAILED.
     */
    public void addCaseMiscInfoDataToCase(BaseCaseData baseCaseData, String caseMiscInfoType, String caseMiscInfoValue) throws ApplicationException, RemoteException {
        Map<String, CaseMiscInfoData> caseMiscInfoDataMap = baseCaseData.getCaseMiscInfoMap();
        if (caseMiscInfoDataMap == null) {
            caseMiscInfoDataMap = new HashMap<String, CaseMiscInfoData>();
            baseCaseData.setCaseMiscInfoMap(caseMiscInfoDataMap);
        }

        if (caseMiscInfoDataMap.get(caseMiscInfoType) == null) {
            CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
            caseMiscInfoData.setCaseMiscInfoType(caseMiscInfoType);
            caseMiscInfoData.setValue(caseMiscInfoValue);
            caseMiscInfoDataMap.put(caseMiscInfoType, caseMiscInfoData);
        } else {
            caseMiscInfoDataMap.get(caseMiscInfoType).setValue(caseMiscInfoValue);
        }
        ServiceProvider.getCaseHandlingService().updateOrCreateCaseMiscInfo(baseCaseData);
    }

	/**
	 * Does nothing for a blank case id. Otherwise it loads only the timestamp list and works on
	 * the latest timestamp with the given id. An unset timestamp is signed and set; a set
	 * timestamp is cloned, signed, commented and set only when cloneTimestampIfSet is true; in
	 * every other case nothing is sent to the service.
	 */
	private void setTimestamp(String caseId, String timestampId, String timestampComment, boolean cloneTimestampIfSet, String userName) throws ApplicationException {
		CaseHandlingService caseHandlingServiceBean = getCaseHandlingService();
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetTimestampList(true);
		try {
			if (!StringUtil.isBlank(caseId)) {
				BaseCaseData caseData = (BaseCaseData)caseHandlingServiceBean.getCaseData(caseId,filter);
				TimestampData timestamp = caseData.getLatestTimestamp(timestampId);
				if(timestamp == null){
					throw new ApplicationException("Wrong configuration! Timestamp with id: "+ timestampId +" not configured for case type: "+ caseData.getCaseTypeId()+ ".");
				}
				// The comment is applied before the set check, so when the timestamp is already
				// set and cloning is off the changed comment is not sent to the service.
				if(!StringUtil.isBlank(timestampComment)){
					timestamp.setComment(timestampComment);
				}
				if (!CaseUtil.isTimestampSet(timestamp)) {
					timestamp.setTimestampSignature(userName);
					caseHandlingServiceBean.setTimestamp(caseData, timestamp);
				} else {
			        // clone timestamp
                    if (cloneTimestampIfSet) {
						timestamp = caseHandlingServiceBean.cloneTimestamp(caseData, timestamp);
						timestamp.setTimestampSignature(userName);
						if(!StringUtil.isBlank(timestampComment)){
							timestamp.setComment(timestampComment);
						}
						caseHandlingServiceBean.setTimestamp(caseData, timestamp);
			        }
				}
			}

		} catch (Throwable e) {
			// Every Throwable, including the configuration error thrown above, is wrapped in a new
			// ApplicationException.
			throw new ApplicationException(e);
		}
	}
	
	public void handleError(ErrorResponseEvent event) throws ApplicationException {
		MappingEventTimestamp filter = new MappingEventTimestamp();
		
		// The error event type, when present, supplies the external system used for matching and
		// for the message prefix. The mapping lookup itself uses event.getEventType().
		EventType eventType;
		if (event.getErrorEventType() != null) {
			eventType = event.getErrorEventType();
		} else {
			eventType = event.getEventType();
		}
		
		filter.setEventType(event.getEventType().getEventType());
		filter.setErrorMapping(true);
		
		List<MappingEventTimestamp> keys = getEventMappingKey(filter);
		
		// A key is used only when it has ids and its external system name is blank or equal to the
		// event's external system.
		for (MappingEventTimestamp mappingEventTimestamp : keys) {
			List<String> timestampIds = eventErrorTimestampMapping.get(mappingEventTimestamp);
			if (timestampIds == null) {
				continue;
			}
			
			if (!StringUtil.isBlank(mappingEventTimestamp.getExternalSystemName()) && !mappingEventTimestamp.getExternalSystemName().equals(eventType.getExternalSystem())) {
				continue;
			}
			
			// A mapping is used only when its onlyIfFailOnError flag equals the event's failOnError.
			// It is skipped when the two differ.
			if (mappingEventTimestamp.isOnlyIfFailOnError() != event.isFailOnError()) {
				continue;
			}
			
			for (String timestampId : timestampIds) {
				if (StringUtil.isBlank(timestampId) || event.getCaseId() == null) {
					continue;
				}

				// The payload is cast to String and used as the timestamp comment. For example,
				// external system ABC and payload "timeout" give "Error response from ABC system:
				// timeout".
				String errorMessage = (String)event.getPayLoad();

				if (!StringUtil.isBlank(eventType.getExternalSystem())) {
					errorMessage = "Error response from " + eventType.getExternalSystem() + " system: " + errorMessage; 
				}
				
                try {
                    // Cloning is on here, so an error on an already-set timestamp adds a new
                    // signed and commented clone instead of being ignored.
                    setTimestamp(String.valueOf(event.getCaseId()), timestampId, errorMessage, true, EventUtil.getUserFromEvent(event));
                } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
                    throw new ApplicationException(e.getMessage());
                }
            }
		}
	}

	/**
	 * Chooses the key set by the filter's error flag. A key matches when its event type equals the
	 * filter's and the filter's external system is blank, the two names are equal, or the key's
	 * name is blank. For example, a filter of type X with a blank system matches every key of type
	 * X.
	 */
	private List<MappingEventTimestamp> getEventMappingKey(MappingEventTimestamp filter) {
		
		List<MappingEventTimestamp> result = new ArrayList<MappingEventTimestamp>();
		
		if (!filter.isErrorMapping()) {
			Set<MappingEventTimestamp> timestampMappingKeys = this.eventTimestampMapping.keySet();
			for (MappingEventTimestamp mappingEventTimestamp : timestampMappingKeys) {
				if (filter.getEventType().equals(mappingEventTimestamp.getEventType()) && 
						(StringUtil.isBlank(filter.getExternalSystemName())
						|| mappingEventTimestamp.getExternalSystemName().equals(filter.getExternalSystemName())
						|| StringUtil.isBlank(mappingEventTimestamp.getExternalSystemName()))) {
					result.add(mappingEventTimestamp);
				}
			}
		} else {
			Set<MappingEventTimestamp> timestampMappingKeys = this.eventErrorTimestampMapping.keySet();
			for (MappingEventTimestamp mappingEventTimestamp : timestampMappingKeys) {
				if (filter.getEventType().equals(mappingEventTimestamp.getEventType()) && 
						(StringUtil.isBlank(filter.getExternalSystemName())
						|| mappingEventTimestamp.getExternalSystemName().equals(filter.getExternalSystemName())
						|| StringUtil.isBlank(mappingEventTimestamp.getExternalSystemName()))) {
					result.add(mappingEventTimestamp);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Looks up the case-handling EJB home and creates a bean on every call, so setTimestamp
	 * obtains a fresh bean for each timestamp id. Failures are wrapped in a ClientException.
	 */
	protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "",e);
		}
	}
}
