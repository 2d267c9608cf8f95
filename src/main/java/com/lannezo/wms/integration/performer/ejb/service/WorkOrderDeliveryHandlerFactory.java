package com.lannezo.wms.integration.performer.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.deliveryhandler.DefaultWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.ManualWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerDeliveryMethodCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheItem;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDeliveryMethodData;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.util.ManualWorkOrderThread;

import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Denna klass anvands for att ta fram ratt tekniska etableartre for en
 * anvandare. Information om tekniska etableraren som anvands for en entital
 * performergrupp hamtas fran cachen.
 * 
 */
public class WorkOrderDeliveryHandlerFactory {

	private static WorkOrderDeliveryHandlerFactory instance = null;

	// Constructor
	private WorkOrderDeliveryHandlerFactory() {
	}

	/**
	 * Double-checked locking on a non-volatile field; the factory holds no state, so a second
	 * instance would behave the same.
	 */
	public static WorkOrderDeliveryHandlerFactory getInstance() {
		// If the instance was not created...
		if (instance == null) {
			// Synchronize the object
			synchronized (WorkOrderDeliveryHandlerFactory.class) {

				// Recheck if an instance was created
				// If an instance was not created
				if (instance == null) {
					// Create an instance
					instance = new WorkOrderDeliveryHandlerFactory();
				}
			}
		}

		// Return the instance
		return instance;
	}

	/**
	 * Denna metod skapar en arbetsorderpluginklass baserat pa de parametrar som
	 * skickas in
	 * 
	 * @param performerUnitId utforande enhet
	 * @param distirctId distrikt
	 * @param mainCaseTypeId huvudarendetyp
	 * @param sessionContext sessionskontext for hanteraren
	 * 
	 * 
	 * @return performerWorkorderHandler THe handler that will be used to create
	 *         a workorder
	 * @throws ApplicationException
	 */
	public WorkOrderDeliveryHandler getPerformerWorkorderHandler(String performerUnitId,
			String distirctId, String mainCaseTypeId,
			SessionContext sessionContext) throws ApplicationException {

		PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
		pgbd.setPerformerUnitId(performerUnitId);
		pgbd.setDistrictId(distirctId);
		pgbd.setCaseTypeId(mainCaseTypeId);
		return getPerformerWorkorderHandler(pgbd, sessionContext);

	}

	/**
	 * Denna metod skapar en arbetsorderpluginklass baserat pa de parametrar som
	 * skickas in
	 * 
	 * @param woCase arbetsorderarendet
	 * @param sessionContext sessionskontext for hanteraren
	 * 
	 * 
	 * @return performerWorkorderHandler THe handler that will be used to create
	 *         a workorder
	 * @throws ApplicationException
	 */
	public WorkOrderDeliveryHandler getPerformerWorkorderHandler(BaseCaseData woCase,
			SessionContext sessionContext) throws ApplicationException {

		PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
		pgbd.setPerformerUnitId(woCase.getPerformerUnitId());
		pgbd.setDistrictId(woCase.getDistrictId());
		pgbd.setCaseTypeId(woCase.getMainCaseTypeId());
		return getPerformerWorkorderHandler(pgbd, sessionContext);

	}

	/**
	 * Denna metod skapar en arbetsorderpluginklass baserat pa de parametrar som
	 * skickas in
	 * 
	 * @param pgbd performergruppens nyckeldata
	 * @param sessionContext sessionskontext for hanteraren
	 * 
	 * 
	 * @return performerWorkorderHandler THe handler that will be used to create
	 *         a workorder
	 * @throws ApplicationException
	 */
	private WorkOrderDeliveryHandler getPerformerWorkorderHandler(PerformerGroupBeanData pgbd,
			SessionContext sessionContext) throws ApplicationException {

		WorkOrderDeliveryHandler handler = null;

		try {

			// The item is built only to derive the cache key; the cached item then replaces it and
			// may be null.
			PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(pgbd);
			pgci = (PerformerGroupCacheItem) Cache.getInstance().getCachedItem(
					PerformerGroupCacheLoader.class, pgci.getCacheId());

			// When handling is turned off on this server, the default handler is used whatever the
			// performer group says.
			if (!WMSConfig.getServerProperty().isWorkOrderHandlerActive()) {
				// Arbetsorderhanteringen ar avstangd pa denna server
				handler = new DefaultWorkOrderDeliveryHandler();
			} else if (pgci == null || pgci.getPerformerGroupBeanData() == null) {
				// With no performer group configured, routing falls back to manual handling
				// instead of failing.
				BaseLogHandler
						.debug(
								this.getClass().getName(),
								"getPerformerWorkorderHandler()",
								"No performer group found. Return handler instance ManualWorkOrderDeliveryHandler: "
										+ "CaseTypeId:" + pgbd.getCaseTypeId() + ", "
										+ "Distrikt:" + pgbd.getDistrictId() + ", "
										+ "PerformerUnitId:" + pgbd.getPerformerUnitId() + ", "
										+ "PerformerDeliveryMethodId:"
										+ pgbd.getPerformerDeliveryMethodId());
				handler = new ManualWorkOrderDeliveryHandler();
			} else {
				// Forced manual handling applies only when a performer group exists; the listed
				// delivery methods keep their own handler even then.
				if (this.isManualWorkorderForced()) {
					// Leveransmetoderna 2, 3, 5, 6 och 7 undantas fran tvingad manuell hantering
					if (!"2".equals(pgci.getPerformerGroupBeanData()
							.getPerformerDeliveryMethodId())
							&& !"5".equals(pgci.getPerformerGroupBeanData()
									.getPerformerDeliveryMethodId())
							&& !"3".equals(pgci.getPerformerGroupBeanData()
									.getPerformerDeliveryMethodId())
							&& !"6".equals(pgci.getPerformerGroupBeanData()
									.getPerformerDeliveryMethodId())
							&& !"7".equals(pgci.getPerformerGroupBeanData()
									.getPerformerDeliveryMethodId())) {
						WorkOrderDeliveryHandler manualHandler = new ManualWorkOrderDeliveryHandler();
						manualHandler.setSessionContext(sessionContext);
						// Returns at once, so the debug log of the chosen handler is skipped for
						// this path.
						return manualHandler;
					}
				}
				// From here pgbd is the cached group data, so the delivery method id used below
				// and in the log comes from configuration, not from the caller.
				pgbd = pgci.getPerformerGroupBeanData();

				PerformerDeliveryMethodData pdmd = (PerformerDeliveryMethodData) Cache.getInstance()
						.getCachedItem(PerformerDeliveryMethodCacheLoader.class,
								pgbd.getPerformerDeliveryMethodId());
				// The handler class name is read from configuration and loaded by reflection; it
				// needs a public no-argument constructor and must implement
				// WorkOrderDeliveryHandler.
				Class handlerClass = Class.forName(pdmd.getImplementation());
				handler = (WorkOrderDeliveryHandler) handlerClass.newInstance();
			}

			handler.setSessionContext(sessionContext);

			BaseLogHandler.debug(this.getClass().getName(), "getPerformerWorkorderHandler()",
					"Return handler instance " + handler.getClass().getName() + ": "
							+ "CaseTypeId:" + pgbd.getCaseTypeId() + ", " + "Distrikt:"
							+ pgbd.getDistrictId() + ", " + "PerformerUnitId:"
							+ pgbd.getPerformerUnitId() + ", " + "PerformerDeliveryMethodId:"
							+ pgbd.getPerformerDeliveryMethodId());

		} catch (Exception e) {
			// Every failure, including class loading and cache errors, reaches the caller as a
			// ClientException.
			throw new ClientException(e);
		}

		return handler;
	}

	private boolean isManualWorkorderForced() {

		// The manual handling flag is read from ManualWorkOrderThread at each call, so it can
		// change between lookups.
		if (ManualWorkOrderThread.isManualHandling()) {
			return true;
		} else {
			return false;
		}
	}
}
