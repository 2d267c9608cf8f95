/*
 * Keeps an in-memory cache of lookup lists for list boxes, keyed by name, loading each list on
 * demand from backend delegates and services and, when a servlet context is set, mirroring it into
 * that context. A single instance comes from getInstance once the application is initialized.
 * getCachedObject reads the cache and, on a miss, calls reloadCacheInstance, which picks a loader
 * by key, stores the result and drops any derived map for that key. getCachedObjectAsHash builds
 * and memoizes a map keyed by entry id from a cached list, and the static name lookup and removal
 * helpers work on top of those two. reloadCacheInstance may hand a key to an asynchronous reload
 * instead of loading it inline, and a few lists are built from fixed entries or converted from
 * entity beans into id/name pairs.
 */
package se.melritix.kss.util;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.internal.cache.loader.CacheLoader;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cachemanager.CacheManagerDelegateReload;
import com.norlelor.wms.core.util.cachemanager.CacheManagerServiceLocator;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.properties.WMSStartUp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.service.elvira.ElviraActorBean;
import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Extends ListBoxCacheConstants, which supplies key constants such as LETTER_TO_ADDRESS_TYPES used
 * by reloadCacheInstance; all cached data lives in the instance fields below.
 */
public class ListBoxCacheManager extends ListBoxCacheConstants
{

	/**
	 * Process-wide instance returned by getInstance; it is created lazily there or replaced
	 * directly through setManager, for example with a subclass instance, since the constructor is
	 * protected.
	 */
	private static ListBoxCacheManager manager = null;

	/**
	 * Primary store from key to loaded value, usually a collection of ListBoxBeanData but for some
	 * keys a Hashtable, a delegate-defined map or an Integer. Being a ConcurrentHashMap it rejects
	 * null keys and values, so a loader that yields null never produces an entry here.
	 */
	private Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	/**
	 * Memoized HashMaps built by getCachedObjectAsHash from the value in cache under the same key;
	 * every write through reloadCacheInstance or putToCache removes the matching entry, so the map
	 * is rebuilt from the new list on the next request.
	 */
	private Map<String, Object> hashCache = new ConcurrentHashMap<String, Object>();

	/**
	 * When non-null, each value stored by reloadCacheInstance or putToCache is also set as a
	 * servlet context attribute under its key, and under a JEE6 container the placeholder for a
	 * failed load is published only here.
	 */
	private ServletContext context = null;

	/**
	 * Holds the delegate objects (casedel, instdel, mgmtdel, measdel and others) that the reload
	 * branches call; its init is run by initDelegates.
	 */
	private CacheManagerDelegateReload del = new CacheManagerDelegateReload();

	/**
	 * Delegates are set up at construction, so a failing init makes construction fail and
	 * getInstance wraps that failure.
	 */
	protected ListBoxCacheManager() throws Exception
	{
		initDelegates();
	}

	/**
	 * Replaces the shared instance without taking the lock used by getInstance; once a non-null
	 * value is set here, getInstance returns it instead of constructing its own.
	 */
	public static void setManager(ListBoxCacheManager listBoxCacheManager)
	{
		manager = listBoxCacheManager;
	}

	/**
	 * Outside a JEE6 container the delegate holder is initialized explicitly; inside one, del.init
	 * is skipped and the holder is used as constructed.
	 */
	protected void initDelegates() throws ClientException
	{
		if (!WMSConfig.getServerProperty().isJee6Container())
		{
			del.init();
		}
	}

	/**
	 * Used by getCachedObject before its second load attempt; it reruns initDelegates and turns a
	 * ClientException into a plain Exception carrying the original message, so the caller's single
	 * catch handles every failure alike.
	 */
	private void reCreateDelegates() throws Exception
	{
		try
		{
			initDelegates();
		}
		catch (ClientException e)
		{
			throw new Exception(
					"Exception trying to create delegate instances. " + e.getMessage());
		}
	}

	/**
	 * Retrieves the single shared instance of ListBoxCacheManager, creating it on
	 * first use. Returns null while the application is not yet initialized.
	 */
	public synchronized static ListBoxCacheManager getInstance()
	{
		// Check-and-create runs under the class lock, so concurrent first callers end up sharing
		// one constructed instance.
		if (manager == null)
		{
			// Before startup completes no instance is stored, so a call made after initialization
			// still creates one; every caller must handle the null returned here.
			if (!WMSStartUp.isInitialized())
			{
				return null;
			}
			try
			{
				manager = new ListBoxCacheManager();
			}
			catch (Exception e)
			{
				// A constructor failure is logged at debug and rethrown unchecked; manager stays
				// null, so the next call tries to construct again.
				BaseLogHandler.debug(ListBoxCacheManager.class, e);
				throw new IllegalArgumentException(e);
			}
		}
		return manager;
	}

	/**
	 * Loads the value for one key and stores it in cache, clears the derived map and mirrors the
	 * value into the servlet context. The first branch whose key string equals the argument
	 * supplies the value; most pass a delegate or service result through unchanged, so the cached
	 * type is whatever that call returns. Every failure, including an unknown key, reaches the
	 * caller as an IllegalArgumentException.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void reloadCacheInstance(String key)
	{
		// Stays null when a branch leaves it unset, and a null value makes the final cache put
		// throw a NullPointerException, which is handled by the catch further down.
		Object values = null;
		try
		{
			// The reload may be handed off by the cache manager service locator; when it answers
			// TRUE this call stores nothing itself, so a read right after it can still find the
			// key missing.
			CacheManagerServiceLocator.Reloading reloading = CacheManagerServiceLocator.reloadAsync(key, this);
			if (reloading == CacheManagerServiceLocator.Reloading.TRUE)
			{
				// We are done the reload will be handled by the system.
				return;
			}

			try
			{
				// CASE_STATUS_LIST is the only branch that writes CASE_STATUS_HASH, so
				// isCacheLoadedBefore for the hash turns true only after a list reload with a
				// non-null result.
				if (key.equals("CASE_STATUS_HASH"))
				{
					// Loading CASE_STATUS_HASH first reloads CASE_STATUS_LIST, which is the branch
					// that stores CASE_STATUS_HASH. No other branch matches this key, so the
					// method returns once the hash has been stored.
					this.reloadCacheInstance("CASE_STATUS_LIST");
					return;
				}
				if (key.equals("REGION_LIST"))
				{
					// From here each branch calls one delegate method; a NullPointerException from
					// any of these calls is reported as a cache that is not implemented.
					values = del.casedel.getRegionList();
				}
				else if (key.equals("REMARK_CODE_LIST"))
				{
					values = del.casedel.getRemarkCodeList();
				}
				else if (key.equals("CONCASE_TYPE_LIST"))
				{
					values = del.casedel.getConCaseTypeList();
				}
				else if (key.equals("SEVERITY_LIST"))
				{
					values = del.casedel.getSeverityList();
				}
				else if (key.equals("CASE_REASON_LIST"))
				{
					values = del.casedel.getCaseReasonList();
				}
				else if (key.equals("CASE_REASON_LIST_ACTIVE"))
				{
					values = del.casedel.getCaseReasonListActive();
				}
				else if (key.equals("CASE_TYPE_LIST_ALL"))
				{
					values = del.casedel.getCaseTypeListAll();
				}
				else if (key.equals("EXTRANET_CASE_TYPE_LIST"))
				{
					values = del.casedel.getExtranetCaseTypeGroupList();
				}
				else if (key.equals("SPECIAL1_CASE_TYPE_LIST"))
				{
					values = del.casedel.getSpecial1CaseTypeList();
				}
				else if (key.equals("CUSTOMER_CASE_TYPE_LIST"))
				{
					values = del.casedel.getCustomerCaseTypeList();
				}
				else if (key.equals("INTERRUPTION_CASE_TYPE_LIST"))
				{
					values = del.pwdel.getInterruptionCaseTypeList();
				}
				else if (key.equals("ALL_CASE_TYPE_BY_GROUP_LIST"))
				{
					values = del.casedel.getAllCaseTypeByGroupList();
				}
				else if (key.equals("CASE_TYPE_CASE_TYPE_GROUP"))
				{
					values = del.casedel.getCaseTypeCaseTypeGroupMap();
				}
				else if (key.equals("CASE_TYPE_WMS_CASE"))
				{
					values = del.casedel.getCaseTypeWMSCase();
				}
				else if (key.equals("CALLCENTER_CASE_TYPE_BY_GROUP_LIST"))
				{
					values = del.casedel.getCallcenterCaseTypeByGroupList();
				}
				else if (key.equals("CONTRACTOR_LIST"))
				{
					values = del.casedel.getContractorList();
				}
				else if (key.equals("INST_DEBIT_SYSTEM_LIST"))
				{
					values = del.casedel.getInstDebitSystemList();
				}
				else if (key.equals("ALL_DISTRICT_BY_REGION_LIST"))
				{
					values = del.casedel.getAllDistrictByRegionList();
				}
				else if (key.equals("WORKORDER_CASE_TYPE_LIST"))
				{
					values = del.casedel.getWorkOrderCaseTypeList();
				}
				else if (key.equals("WORKORDER_TYPE_GROUP_LIST"))
				{
					values = del.casedel.getWorkOrderGroupTypeList();
				}
				else if (key.equals("CUSTOMER_TYPE_LIST"))
				{
					values = del.cusdel.getCustomerTypeList();
				}
				else if (key.equals("ADDRESS_TYPE_LIST"))
				{
					values = del.cusdel.getAddressTypeList();
				}
				else if (key.equals("INSTALLATION_DISTRICT_LIST"))
				{
					values = del.instdel.getInstallationDistrictList();
				}
				else if (key.equals("INSTALLATION_WORK_DISTRICT_LIST"))
				{
					values = del.instdel.getInstallationWorkDistrictList();
				}
				else if (key.equals("INST_GRIDPRICEAREA_LIST"))
				{
					values = del.instdel.getInstallationGridPriceAreaList();
				}
				else if (key.equals("INSTALLATION_NETWORK_LIST"))
				{
					values = del.instdel.getInstallationNetworkList();
				}
				else if (key.equals("OWNER_LIST"))
				{
					values = del.instdel.getOwnerList();
				}
				else if (key.equals("INSTALLATION_STATUS_LIST"))
				{
					values = del.instdel.getInstallationStatusList();
				}
				else if (key.equals("CABLE_TYPE_LIST"))
				{
					// CABLE_TYPE_LIST is always an empty Vector; no delegate is consulted, but the
					// key still counts as loaded afterwards.
					values = new Vector();
				}
				else if (key.equals("SERVIS_TYPE_LIST"))
				{
					values = del.casedel.getServisTypeList();
				}
				else if (key.equals("FUSE_LIST_ALL"))
				{
					values = del.instdel.getFuseListAll();
				}
				else if (key.equals("CATEGORY_CODE_LIST"))
				{
					values = del.instdel.getCategoryCodeList();
				}
				else if (key.equals("INSTALLATION_NETWORK_CONC_AREA_LIST"))
				{
					values = del.instdel.getInstallationNetworkConcAreaList();
				}
				else if (key.equals("INSTALLATION_CONC_AREA_LIST"))
				{
					values = del.instdel.getInstallationConcAreaList();
				}
				else if (key.equals("INSTALLATION_READING_AREA_LIST"))
				{
					values = del.instdel.getInstallationReadingAreaList();
				}
				else if (key.equals("LEASED_METER_OWNER_LIST"))
				{
					values = del.leasedmeterdel.getLeasedMeterOwnerList();
				}
				else if (key.equals("LEASED_METER_V_CATEGORY"))
				{
					values = del.leasedmeterdel.getLeasedMeterVCategory();
				}
				else if (key.equals("WORKORDER_COMMENT_LIST"))
				{
					values = del.casedel.getWorkorderCommentList();
				}
				else if (key.equals("CASE_STATUS_LIST"))
				{
					// Besides caching the list, this branch derives CASE_STATUS_HASH, a Hashtable
					// from each entry's id to its name; entries ("10","Open") and ("20","Closed")
					// give {"10"="Open","20"="Closed"}, and a repeated id keeps the later name.
					// Each element must be a ListBoxBeanData, and a null id or name makes
					// Hashtable throw a NullPointerException.
					values = del.casedel.getCaseStatusList();
					BaseLogHandler.debug("se.melritix.kss.util.ListBoxCacheManager", true,
							"CASE_STATUS_LIST values = " + values);
					if (values != null)
					{

						Collection col = (Collection) values;
						Hashtable hash = new Hashtable(col.size());
						ListBoxBeanData o = null;
						Iterator iterator = col.iterator();
						while (iterator.hasNext())
						{
							o = (ListBoxBeanData) iterator.next();
							hash.put(o.getId(), o.getName());
						}
						BaseLogHandler.debug("se.melritix.kss.util.ListBoxCacheManager", true,
								"hash = " + hash);
						// The hash goes straight into cache, without the hashCache removal and
						// context mirroring that the end of the method applies to the list itself.
						cache.put("CASE_STATUS_HASH", hash);
					}
				}
				else if (key.equals("CASE_NAME_LIST"))
				{
					// After a failure values stays null, so the store step throws a
					// NullPointerException and the key is handled as not implemented rather than
					// cached as an empty list.
					try
					{
						values = del.casedel.getCaseNameList();
					}
					catch (Exception e)
					{
						// A failure to load this list is ignored.
					}
				}
				else if (key.equals("COUNTRY_CODE_LIST"))
				{
					// Each country code bean becomes an id/name pair, with the country code as id
					// and the country name as display name, kept in the order the delegate returns
					// them.
					Collection<AddressCountryCodeBeanData> coll = del.mgmtdel
							.getCountryCodeList(new AddressCountryCodeBeanData());

					values = new Vector<ListBoxBeanData>();
					for (AddressCountryCodeBeanData accbd : coll)
					{
						ListBoxBeanData lbbd = new ListBoxBeanData();
						lbbd.setId(accbd.getAccCountryCode());
						lbbd.setName(accbd.getAccCountryName());
						((Vector) values).add(lbbd);
					}

				}
				else if (key.equals("MEASURMENT_COLLECTOR_LIST"))
				{
					values = del.instdel.getMeasurmentCollectorList();
				}
				else if (key.equals("METER_REASON_LIST"))
				{
					values = del.measdel.getMeterReasonList();
				}
				else if (key.equals("VOLTAGE_LIST"))
				{
					values = del.mgmtdel.getVoltageList(new VoltageBeanData());
				}
				else if (key.equals("FUNCTIONS_LIST"))
				{
					values = del.mgmtdel.getFunctionsList();
				}
				else if (key.equals("TRAFO_MR_FUNCTIONS_LIST"))
				{
					values = del.mgmtdel.getTrafoMRFunctionsList();
				}
				else if (key.equals("CLOCK_FUNCTIONS_LIST"))
				{
					values = del.mgmtdel.getClockFunctionsList();
				}
				else if (key.equals("INST_CUSTOMER_TARIFF_LIST"))
				{
					values = del.mgmtdel.getInstCustomerTariffList(new ProductBeanData());
				}
				else if (key.equals("POMAX_TARIFF_LIST"))
				{

					// Same tariff query as PRODUCT_DEBITSYSTEM_LIST but narrowed by a debit system
					// id criterion of "0"; the result is cached unconverted.
					ProductBeanData criteria = new ProductBeanData();
					criteria.setPrDebitSystemId("0");

					values = del.mgmtdel.getTariffList(criteria);
				}
				else if (key.equals("PRODUCT_DEBITSYSTEM_LIST"))
				{

					// With empty criteria every tariff is read, and each becomes an entry whose id
					// is the product id and whose name is the debit system id; product "P1" on
					// debit system "0" gives entry ("P1","0"), so a name lookup on this key maps a
					// product id to its debit system id.
					ProductBeanData criteria = new ProductBeanData();
					Collection coll = del.mgmtdel.getTariffList(criteria);
					Iterator it = coll.iterator();
					values = new Vector<ListBoxBeanData>();
					while (it.hasNext())
					{
						ProductBeanData pbd = (ProductBeanData) it.next();
						ListBoxBeanData lbbd = new ListBoxBeanData();
						lbbd.setId(pbd.getPrProductId());
						lbbd.setName(pbd.getPrDebitSystemId());
						((Vector<ListBoxBeanData>) values).add(lbbd);
					}
				}
				else if (key.equals("NET_REPORT_TARIFF_LIST"))
				{
					values = del.mgmtdel.getAvailableNetReportTariffs();
				}
				else if (key.equals("INSTALLATION_READINGMETHOD_LIST"))
				{
					values = del.mgmtdel
							.getInstallationReadingMethod(new InstallationReadingMethodBeanData());
				}
				else if (key.equals("READINGMETHOD_LIST"))
				{
					values = del.mgmtdel.getReadingMethodList();
				}
				else if (key.equals("PRICE_LIST"))
				{
					values = del.mgmtdel.getPriceList();
				}
				else if (key.equals("PRICE_LIST_FIXED_CHARGE_TYPE"))
				{
					values = del.mgmtdel.getPriceListFixedChargeType();
				}
				else if (key.equals("PRICE_LIST_NAMES"))
				{
					values = del.mgmtdel.getPriceListNames();
				}
				else if (key.equals("PRICE_LIST_PARENT_TYPE"))
				{
					values = del.mgmtdel.getPriceListParentType();
				}
				else if (key.equals("PRICE_LIST_ELEMENT_TYPE"))
				{
					values = del.mgmtdel.getPriceListElementType();
				}
				else if (key.equals("PRICE_LIST_ELEMENT_UNIT"))
				{
					values = del.mgmtdel.getPriceListElementUnit();
				}
				else if (key.equals("PRICE_LIST_ELEMENT_PERIOD"))
				{
					values = del.mgmtdel.getPriceListElementPeriod();
				}
				else if (key.equals("PRICE_LIST_COUNTERS"))
				{
					values = del.mgmtdel.getPriceListCounters();
				}
				else if (key.equals("MEAS_METHOD_LIST"))
				{
					values = del.measdel.getMethodList();
				}
				else if (key.equals("MEAS_SETTLE_LIST"))
				{
					values = del.measdel.getSettleList();
				}
				else if (key.equals("UTILITY_LIST"))
				{
					values = del.measdel.getUtilityList();
				}
				else if (key.equals("CURRENT_TRANSF_STATUS_LIST"))
				{
					values = del.instdel.getCurrentTransfStatusList();
				}
				else if (key.equals("VOLTAGE_TRANSF_STATUS_LIST"))
				{
					values = del.instdel.getVoltageTransfStatusList();
				}
				else if (key.equals("METER_STATUS_LIST"))
				{
					values = del.instdel.getMeterStatusList();
				}
				else if (key.equals("CLOCK_STATUS_LIST"))
				{
					values = del.instdel.getClockStatusList();
				}
				else if (key.equals("TERMINAL_STATUS_LIST"))
				{
					values = del.instdel.getTerminalStatusList();
				}
				else if (key.equals("INSTALLER_TYPE_LIST"))
				{
					values = del.instdel.getInstallerTypeList();
				}
				else if (key.equals("INSTALLER_AUTHORIZATION_LEVEL_LIST"))
				{
					values = del.levelOfAuthorizationService.getInstallerAuthorizationLevelList();
				}
				else if (key.equals("SENDER_LIST"))
				{
					values = del.measdel.getSenderList();
				}
				else if (key.equals("FILE_STATUS_LIST"))
				{
					values = del.measdel.getFileStatusList();
				}
				else if (key.equals("FILE_DETAIL_STATUS_LIST"))
				{
					values = del.measdel.getFileDetailStatusList();
				}
				else if (key.equals("METER_CONSTANT_LIST"))
				{
					values = del.instdel.getMeterConstantList();
				}
				else if (key.equals("METER_IMPULSE_OUTPUT_TYPE_LIST"))
				{
					values = del.instdel.getMeterImpulseOutputTypeList();
				}
				else if (key.equals("METER_LABEL_VOLTAGE_LIST"))
				{
					values = del.instdel.getMeterLabelVoltageList();
				}
				else if (key.equals("METER_LOAD_LIST"))
				{
					values = del.instdel.getMeterLoadList();
				}
				else if (key.equals("METER_PROG_CURRENT_LIST"))
				{
					values = del.instdel.getMeterProgCurrentList();
				}
				else if (key.equals("METER_PROG_VOLTAGE_LIST"))
				{
					values = del.instdel.getMeterProgVoltageList();
				}
				else if (key.equals("METER_COUNTER_UNIT_LIST"))
				{
					values = del.instdel.getMeterCounterUnitList();
				}
				else if (key.equals("METER_TYPE_LIST"))
				{
					values = del.instdel.getMeterTypeList();
				}
				else if (key.equals("VOLTAGE_TRANSF_DESIGN_VOLTAGE_LIST"))
				{
					values = del.instdel.getVoltageTransfDesignVoltageList();
				}
				else if (key.equals("VOLTAGE_TRANSF_LABEL_LOAD_METER_LIST"))
				{
					values = del.instdel.getVoltageTransfLabelLoadMeterList();
				}
				else if (key.equals("VOLTAGE_TRANSF_LABEL_LOAD_RELAY_LIST"))
				{
					values = del.instdel.getVoltageTransfLabelLoadRelayList();
				}
				else if (key.equals("VOLTAGE_TRANSF_MANUF_NORM"))
				{
					values = del.instdel.getVoltageTransfManufNormList();
				}
				else if (key.equals("VOLTAGE_TRANSFF_CLASS"))
				{
					values = del.instdel.getVoltageTransfClassList();
				}
				else if (key.equals("VOLTAGE_TRANSF_OWNER"))
				{
					values = del.instdel.getVoltageTransfOwnerList();
				}
				else if (key.equals("VOLTAGE_TRANSF_PRIMARY_VOLTAGE"))
				{
					values = del.instdel.getVoltageTransfPrimaryVoltageList();
				}
				else if (key.equals("VOLTAGE_TRANSF_SHORT_CIRCUIT_CURRENT"))
				{
					values = del.instdel.getVoltageTransfShortCircuitCurrentList();
				}
				else if (key.equals("MUNICIPALITY_LIST"))
				{
					values = del.instdel.getMunicipalityList("");
				}
				else if (key.equals("COUNTY_LIST"))
				{
					values = del.instdel.getCountyList();
				}
				else if (key.equals("PARISH_LIST"))
				{
					values = del.instdel.getParishList("", "");
				}
				else if (key.equals("SCB_LIST"))
				{
					values = del.instdel.getScbList();
				}
				else if (key.equals("SNI_LIST"))
				{
					values = del.instdel.getSniList();
				}
				else if (key.equals("SENDER_LIST"))
				{
					values = del.measdel.getSenderList();
				}
				else if (key.equals("VOLTAGE_TRANSF_SECONDARY_METER_VOLTAGE"))
				{
					values = del.instdel.getVoltageTransfSecondaryMeterVoltageList();
				}
				else if (key.equals("VOLTAGE_TRANSF_SECONDARY_RELAY_VOLTAGE"))
				{
					values = del.instdel.getVoltageTransfSecondaryRelayVoltageList();
				}
				else if (key.equals("RAWVALUE24_STATUS_LIST"))
				{
					values = del.hourlyDel.getRaw24StatusList();
				}
				else if (key.equals("MRP_PARAMS"))
				{
					values = del.mrpDelegate.getAllParams();
				}
				else if (key.equals("MRP_PROCESS_TYPES_BY_ID"))
				{
					values = del.mrpDelegate.getAllProcessTypesById();
				}
				else if (key.equals("MRP_PROCESS_PARAMS_BY_PROCESSTYPE"))
				{
					values = del.mrpDelegate.getMrpParamsByProcessType();
				}
				else if (key.equals("MRP_PROCESS_TYPES_BY_MAIN"))
				{
					values = del.mrpDelegate.getProcessTypesByMainProcess();
				}
				else if (key.equals("MRP_MAIN_PROCESS_TYPES"))
				{
					values = del.mrpDelegate.getMainProcessTypes();
				}
				else if (key.equals("DAY_INTERVALLS"))
				{
					values = del.batchDelegate.getDayIntevalls();
				}
				else if (key.equals("HOUR_INTERVALLS"))
				{
					values = del.batchDelegate.getHourIntevalls();
				}
				else if (key.equals("BATCH_STATUS"))
				{
					values = del.batchDelegate.getBatchStatusList();
				}
				else if (key.equals("CURRENT_TRANSF_DESIGN_VOLTAGE_LIST"))
				{
					values = del.instdel.getCurrentTransfDesignVoltageList();
				}
				else if (key.equals("CURRENT_TRANSF_MANUF_NORM_LIST"))
				{
					values = del.instdel.getCurrentTransfManufNormList();
				}
				else if (key.equals("CURRENT_TRANSF_CLASS_LIST"))
				{
					values = del.instdel.getCurrentTransfClassList();
				}
				else if (key.equals("CURRENT_TRANSF_SHORT_CIRCUIT_CURRENT_LIST"))
				{
					values = del.instdel.getCurrentTransfShortCircuitCurrentList();
				}
				else if (key.equals("CURRENT_TRANSF_PRIMARY_CURRENT_LIST"))
				{
					values = del.instdel.getCurrentTransfPrimaryCurrentList();
				}
				else if (key.equals("CURRENT_TRANSF_SECONDARY_CURRENT_LIST"))
				{
					values = del.instdel.getCurrentTransfSecondaryCurrentList();
				}
				else if (key.equals("CURRENT_TRANSF_OWNER"))
				{
					values = del.instdel.getCurrentTransfOwnerList();
				}
				else if (key.equals("INSTALLATION_READING_INTERVAL_LIST"))
				{
					values = del.instdel.getInstallationReadingIntervalList();
				}
				else if (key.equals("METER_MANUF_METER_SORT_LIST"))
				{
					values = del.instdel.getMeterManufMeterSortList();
				}
				else if (key.equals("TERMINAL_INPUT_ENERGY_TYPE_LIST"))
				{
					values = del.instdel.getTerminalInputEnergyTypeList();
				}
				else if (key.equals("TERMINAL_INPUT_INPUT_FUNCTION_LIST"))
				{
					values = del.instdel.getTerminalInputInputFunctionList();
				}
				else if (key.equals("TERMINAL_PHONE_SUBSCR_OWNER_LIST"))
				{
					values = del.instdel.getTerminalPhoneSubscrOwnerList();
				}
				else if (key.equals("METER_MANUF_TYPE_LIST"))
				{
					values = del.instdel.getMeterManufTypeList();
				}
				else if (key.equals("METER_MANUF_CODE_LIST"))
				{
					values = del.instdel.getMeterManufCodeList();
				}
				else if (key.equals("VOLTAGE_TRANSF_MANUF_CODE_LIST"))
				{
					values = del.instdel.getVoltageTransfManufCodeList();
				}
				else if (key.equals("CURRENT_TRANSF_MANUF_CODE_LIST"))
				{
					values = del.instdel.getCurrentTransfManufCodeList();
				}
				else if (key.equals("CLOCK_MANUF_CODE_LIST"))
				{
					values = del.instdel.getClockManufCodeList();
				}
				else if (key.equals("TERMINAL_MANUF_CODE_LIST"))
				{
					values = del.instdel.getTerminalManufCodeList();
				}
				else if (key.equals("MEASURAND_UNIT_LIST"))
				{
					values = del.measdel.getMeasurandUnitList();
				}
				else if (key.equals("CURRENT_TRANSF_LABEL_LOAD"))
				{
					values = del.instdel.getCurrentTransfLabelLoadList();
				}
				else if (key.equals("COUNTERS_ENERGY_TYPE_LIST"))
				{
					values = del.instdel.getCountersEnergyTypeList();
				}
				else if (key.equals("COUNTERS_COUNTER_CODE_LIST"))
				{
					values = del.instdel.getCountersCounterCodeList();
				}
				else if (key.equals("COUNTERS_MEASURE_UNIT_LIST"))
				{
					values = del.instdel.getCountersMeasureUnitList();
				}
				else if (key.equals("FORMULA_RULE_LIST"))
				{
					values = del.measdel.getFormulaRuleList();
				}
				else if (key.equals("NOTE_CHANNELS_LIST"))
				{
					values = del.notedel.getNotesChannelsList();
				}
				else if (key.equals("NOTE_TYPES_LIST"))
				{
					values = del.notedel.getNotesTypesList();
				}
				else if (key.equals("PERFORMER_UNIT_LIST"))
				{
					values = del.mgmtdel.getPerformerUnitList(new PerformerUnitBeanData());
				}
				else if (key.equals("VERIFICATION_STATUS_LIST"))
				{
					values = del.verdel.getVerificationStatusTypeList();
				}
				else if (key.equals("NETWORK_CONCESSION_AREA_LIST"))
				{
					values = del.instdel.getNetworkConcessionAreaList();
				}
				else if (key.equals("CONCESSION_AREA_LIST"))
				{
					values = del.concessionAreaService.getAllConcessionArea();
				}
				else if (key.equals("OPERATION_CENTRAL_LIST"))
				{
					values = del.instdel.getOperationCentralList();
				}
				else if (key.equals("VERIFICATION_CONTRACTOR_LIST"))
				{
					values = del.verdel.getVerificationContractorList();
				}
				else if (key.equals("FUSE_TYPE_LIST"))
				{
					values = del.instdel.getFuseTypeList();
				}
				else if (key.equals("BICONDUCTOR_AREA_LIST"))
				{
					values = del.verdel.getVerificationBiconductorAreaList();
				}
				else if (key.equals("INST_CATEGORY_LEVEL_LIST"))
				{
					values = del.instdel.getInstCategoryLevelList();
				}
				else if (key.equals("PAYMENT_STATE_LIST"))
				{
					values = del.caseinterruptdel.getPaymentStateList();
				}
				else if (key.equals("TIMESTAMP_COMMENT_LIST"))
				{
					values = del.timestampcommdel.getTimeStampCommentList();
				}
				else if (key.equals("CASE_TIMESTAMP_COMMENT_LIST"))
				{
					values = del.casetimestampcommdel.getCaseTimeStampCommentList();
				}
				else if (key.equals("TIMESTAMP_COMMENT_CASE_TYPE_LIST"))
				{
					values = del.casedel.getTimestampCommentCaseTypeList();
				}
				else if (key.equals("VIEW_FILTER_FOR_TIMESTAMPS"))
				{
					values = del.reqtimestampdelegate.getViewFilterForTimestamps();
				}
				else if (key.equals("SAVE_FILTER_FOR_TIMESTAMPS"))
				{
					values = del.reqForTermination.getSaveFilterForTimestamps();
				}
				else if (key.equals("PRODUCT_GROUP"))
				{
					values = del.mgmtdel.getProductGroups(null);
				}
				else if (key.equals("WMS_ROLLOUT_LIST"))
				{
					values = del.excludedListDelegate.getPlanRolloutLists();
				}
				else if (key.equals("WMS_ROLLOUT_EXCLUDE_REASON_LIST"))
				{
					values = del.excludeReasonListDelegate.getExcludeReasonList();
				}
				else if (key.equals("WMS_PREDEFINED_SEARCH_CRITERIAS"))
				{
					values = del.planRolloutDelegate.getPredefinedSearchCriteriaList();
				}
				else if (key.equals("WMS_MILESTONE_AREA"))
				{
					values = del.planRolloutDelegate.getMilestoneArea();
				}
				else if (key.equals("WMS_MILESTONE_AREA_WITH_BATCH"))
				{
					values = del.planRolloutDelegate.getMilestoneAreaWithBatch();
				}
				else if (key.equals("WMS_MILESTONE_AREA_WITHOUT_BATCH"))
				{
					values = del.planRolloutDelegate.getMilestoneAreaWithoutBatch();
				}
				else if (key.equals("WMS_MILESTONE_REGION"))
				{
					values = del.planRolloutDelegate.getMilestoneRegion();
				}
				else if (key.equals("GRID_PRICE_AREA_LIST"))
				{

					// Grid price areas are loaded only when CAB is the active invoice system;
					// otherwise the key is cached as an empty Vector, which still counts as
					// loaded.
					if (CABControllerFactory.cabIsActiveInvoiceSystem())
					{
						// CAB

						values = del.mgmtdel.getGridPriceAreaList();
					}
					else
					{
						values = new Vector();
					}
				}
				else if (key.equals("METERREADING_NO_OF_LAPS_CHOICES"))
				{
					// Fixed choices in display order, the first with an empty id; no backend call
					// is made for this key.
					Vector v = new Vector(5);
					v.add(new ListBoxBeanData("", "Auto"));
					v.add(new ListBoxBeanData("0", "Nej"));
					v.add(new ListBoxBeanData("1", "Ja, 1 varv"));
					v.add(new ListBoxBeanData("2", "Ja, 2 varv"));
					v.add(new ListBoxBeanData("3", "Ja, 3 varv"));
					v.add(new ListBoxBeanData("-1", "Ja, -1 varv"));
					values = v;
				}
				else if (key.equals("INST_METER_PLACEMENT_LIST"))
				{
					// Fixed placement choices whose id equals their displayed text, so a stored id
					// reads back as the same word.
					Vector list = new Vector(7);

					list.add(new ListBoxBeanData("Inomhus", "Inomhus"));
					list.add(new ListBoxBeanData("Fasadsk\u00e5p", "Fasadsk\u00e5p"));
					list.add(new ListBoxBeanData("Elrum", "Elrum"));
					list.add(new ListBoxBeanData("Stolsk\u00e5p", "Stolsk\u00e5p"));
					list.add(new ListBoxBeanData("Tunnel", "Tunnel"));
					list.add(new ListBoxBeanData("Grop", "Grop"));
					list.add(new ListBoxBeanData("Schakt", "Schakt"));

					values = list;
				}
				else if (key.equals("FUSE_CLASS_LIST"))
				{
					// Each fuse class becomes an id/name pair, with the fuse class id as id and
					// its code as display name.
					Collection coll = del.fuseClassServiceDelegate.getAllFuseClasses();
					Iterator it = coll.iterator();
					values = new Vector<ListBoxBeanData>();
					while (it.hasNext())
					{
						FuseClassBeanData fcbd = (FuseClassBeanData) it.next();
						ListBoxBeanData lbbd = new ListBoxBeanData();
						lbbd.setId(fcbd.getFclFuseClassId());
						lbbd.setName(fcbd.getFclFuseClassCode());
						((Vector<ListBoxBeanData>) values).add(lbbd);
					}
				}

				else if (key.equals("FUSE_CLASS_SUFFIX_LIST"))
				{
					// Suffix ids are turned into strings with String.valueOf so they match the
					// string keys used by the map lookups; a suffix with id 4 gets id "4".
					Collection coll = del.fuseClassServiceDelegate.getFuseClassSuffix();
					Iterator it = coll.iterator();
					values = new Vector<ListBoxBeanData>();
					while (it.hasNext())
					{
						FuseClassSuffix fcbd = (FuseClassSuffix) it.next();
						ListBoxBeanData lbbd = new ListBoxBeanData();
						lbbd.setId(String.valueOf(fcbd.getId()));
						lbbd.setName(fcbd.getName());
						((Vector<ListBoxBeanData>) values).add(lbbd);
					}
				}
				else if (key.equals("POWER_SUPPLIERS"))
				{
					// Actor beans of type "3" are cached unconverted; POWER_SUPPLIERS_LIST below
					// runs the same query and converts each actor into an id/name pair for list
					// boxes.
					values = del.esd.getActor("3");
				}
				else if (key.equals("POWER_SUPPLIERS_LIST"))
				{
					Collection coll = del.esd.getActor("3");
					Iterator it = coll.iterator();
					values = new Vector<ListBoxBeanData>();
					while (it.hasNext())
					{
						ElviraActorBean fcbd = (ElviraActorBean) it.next();
						ListBoxBeanData lbbd = new ListBoxBeanData();
						lbbd.setId(fcbd.getActorID());
						lbbd.setName(fcbd.getName());
						((Vector<ListBoxBeanData>) values).add(lbbd);
					}
				}
				else if (key.equals("NET_OWNERS"))
				{
					// NET_OWNERS and BALANCE_RESPONSIBLES cache actor beans of other type codes,
					// also unconverted.
					values = del.esd.getActor("1");
				}
				else if (key.equals("BALANCE_RESPONSIBLES"))
				{
					values = del.esd.getActor("2");
				}

				else if (key.equals("BORROWER_LIST"))
				{
					values = del.lbdel.getBorrowerList();
				}
				else if (key.equals("ASSIGNER_LIST"))
				{
					values = del.lbdel.getAssignerList();
				}
				else if (key.equals("ATTEST_LIST"))
				{
					values = del.lbdel.getAttestList();
				}
				else if (key.equals("PRODUCTION_KEY_TYPE_LIST"))
				{
					values = del.lbdel.getProductionKeyTypeList();
				}
				else if (key.equals("PRODUCTION_LOAN_TYPE_LIST"))
				{
					values = del.lbdel.getProductionLoanTypeList();
				}
				else if (key.equals("AREA_CODE_LIST"))
				{
					values = del.lbdel.getAreaCodeList();
				}
				else if (key.equals("ERROR_REPORT_TYPE_LIST"))
				{
					values = del.lbdel.getErrorReportTypeList();
				}
				else if (key.equals("ERROR_REPORT_PURPOSE_LIST"))
				{
					values = del.lbdel.getErrorReportPurposeList();
				}
				else if (key.equals("ERROR_REPORT_SOURCE_LIST"))
				{
					values = del.lbdel.getErrorReportSourceList();
				}
				else if (key.equals("ERROR_REPORT_STATUS_LIST"))
				{
					values = del.lbdel.getErrorReportStatusList();
				}
				else if (key.equals("CREATE_ERROR_REPORT_USER_LIST"))
				{
					values = del.lbdel.getCreateErrorReportUserList();
				}
				else if (key.equals("IMPORT_INTERRUPTION_PARAMETER_SIZE"))
				{
					// Stores a single Integer, not a collection; read it with getCachedObject,
					// since getCachedObjectAsHash casts the value to Collection.
					values = new Integer(del.caceInterruptionServiceDelegate
							.getImportInterruptionParameterSize());
				}
				else if (key.equals("EVENT_LIST"))
				{
					values = del.messageLogDelegate.getEventList();
				}
				else if (key.equals("WMS_SERVICE"))
				{
					values = del.casedel.getServiceList();
				}
				else if (key.equals(LETTER_TO_ADDRESS_TYPES))
				{
					// Fixed address-type choices with ids "1" to "3"; the key string comes from
					// ListBoxCacheConstants.
					List letterTypes = new ArrayList();
					letterTypes.add(new ListBoxBeanData("1",
							"Customer Main Address"));
					letterTypes.add(new ListBoxBeanData("2",
							"Delivery Site Address"));
					letterTypes.add(new ListBoxBeanData("3",
							"Invoice Address"));
					values = letterTypes;
				}
				else if (key.equals("IMPORT_TYPE"))
				{
					values = del.mgmtdel.getImportTypeList();
				}
				else if (key.equals("CASE_STATUS_REASON_LIST"))
				{
					// Some of the keys below are served by a locally located service or by the
					// CacheLoader in ServiceContainer rather than by the delegate holder, so they
					// do not depend on initDelegates having run.
					values = ServiceLocator.getLocalService(CaseStatusReasonService.class)
							.getStatusReasonList();
				}
				else if (key.equals("REPORT_FREQUENCE_LIST"))
				{
					values = InstallationUtil.getReportFrequencyList();
				}
				else if (key.equals("SNI_CODE"))
				{
					// ServiceContainer is queried on each reload, so this class keeps no
					// CacheLoader reference of its own.
					values = ServiceContainer.get(CacheLoader.class).getSniCodeList();
				}
				else if (key.equals("HOUSE_TYPE"))
				{
					values = ServiceContainer.get(CacheLoader.class).getHouseTypeList();
				}
				else if (key.equals("METER_PLACEMENT"))
				{
					values = ServiceContainer.get(CacheLoader.class).getMeterPlacementList();
				}
				else if (key.equals("GRID_AREA"))
				{
					values = ServiceContainer.get(CacheLoader.class).getGridAreaList();
				}
				else if (key.equals("POST_CODE"))
				{
					values = ServiceContainer.get(CacheLoader.class).getPostCodeList();
				}
				else if (key.equals("SCB_CODE"))
				{
					values = ServiceContainer.get(CacheLoader.class).getSCBCodeList();
				}
				else if (key.equals("READING_INTERVAL"))
				{
					values = ServiceContainer.get(CacheLoader.class).getReadingIntervalList();
				}
				else if (key.equals("TEMPERATURE_AREA"))
				{
					values = ServiceContainer.get(CacheLoader.class).getTemperatureAreaList();
				}
				else if (key.equals("CONSUMPTION_TYPE"))
				{
					values = ServiceContainer.get(CacheLoader.class).getConsumptionTypeList();
				}
				else if (key.equals("TARIFF"))
				{
					values = ServiceContainer.get(CacheLoader.class).getTariffList();
				}
				else if (key.equals("CRITICAL_FOR_DH"))
				{
					values = ServiceContainer.get(CacheLoader.class).getCriticalForDH();
				}
				else if (key.equals("FUNCTION_COUNTER_DH"))
				{
					values = del.functionListBoxDataService.getFunctionDHList();
				}
				else if (key.equals("ACCOUNT_STRING_SERVICE_TYPE_LIST"))
				{
					// Initialize an empty list
					values = new ArrayList<ListBoxBeanData>();
					// Get ALL cases listed for ListBox
					Collection<ListBoxBeanData> valuesAll = del.casedel.getCaseTypeListAccountString();

					// Iterate case types and keep those of group "6"
					for (ListBoxBeanData caseData : valuesAll)
					{
						// Get the first part of the Id as it is the group
						String group = CaseUtil.getCaseTypeGroupId(caseData.getId());
						// Matching entries keep their source order; the result is an ArrayList,
						// not a Vector, so removeGivenNameFromCachList, which casts to Vector,
						// cannot be used on this key.
						if ("6".equals(group))
							((ArrayList) values).add(caseData);
					}

				}
				else if (key.equals("COMMUNICATION_CARD_TYPE"))
				{
					// Fixed card types with ids "1" to "13" in display order.
					List letterTypes = new ArrayList();
					letterTypes.add(new ListBoxBeanData("1", "MBus"));
					letterTypes.add(new ListBoxBeanData("2", "MBus med puls"));
					letterTypes.add(new ListBoxBeanData("3", "wMbus"));
					letterTypes.add(new ListBoxBeanData("4", "Pulskort"));
					letterTypes.add(new ListBoxBeanData("5", "Radiokort"));
					letterTypes.add(new ListBoxBeanData("6", "LON"));
					letterTypes.add(new ListBoxBeanData("7", "RadioRouter"));
					letterTypes.add(new ListBoxBeanData("8", "SIOX"));
					letterTypes.add(new ListBoxBeanData("9", "ZigBee"));
					letterTypes.add(new ListBoxBeanData("10", "M-Bus Medium datapakke"));
					letterTypes.add(new ListBoxBeanData("11", "GSM 6H"));
					letterTypes.add(new ListBoxBeanData("12", "GSM8H 3G-modul"));
					letterTypes.add(new ListBoxBeanData("13", "N2"));
					values = letterTypes;
				}
				else if (key.equals("UTILITY_TYPE"))
				{
					List types = new ArrayList();
					// One entry per UtilityType constant, in declaration order, with the constant
					// name as both id and display name.
					for (UtilityType utilityType : UtilityType.values())
					{
						types.add(new ListBoxBeanData(String.valueOf(utilityType.name()), utilityType.name()));
					}
					values = types;
				}
				else if (key.equals("METERING_UNIT"))
				{
					// Fixed units whose id equals their displayed text.
					List types = new ArrayList();
					types.add(new ListBoxBeanData("kWh", "kWh"));
					types.add(new ListBoxBeanData("MWh", "MWh"));
					types.add(new ListBoxBeanData("m3", "m3"));

					values = types;
				}
				else if (key.equals("COUNTRY_CODE"))
				{
					values = ServiceContainer.get(CacheLoader.class).getCountryCodeList();
				}
				else
				{
					// An unrecognized key raises an Exception here, which the outer catch rethrows
					// as IllegalArgumentException; getCachedObject then logs it and returns null.
					throw new Exception(getClass().getName()
							+ ".reloadCacheInstance(): Could not find instance for key: " + key);
				}

				// Store order is cache first, then the derived map is dropped, then the value is
				// mirrored to context; a null value makes the ConcurrentHashMap put throw before
				// the later steps, landing in the NullPointerException handler below.
				cache.put(key, values);
				// Also remove the entry from the hash cache.
				hashCache.remove(key);
				if (context != null)
					context.setAttribute(key, values);
			}
			catch (NullPointerException npe)
			{
				// Any NullPointerException from a branch or from the store is logged as a cache
				// that is not implemented instead of being passed on unchanged.
				BaseLogHandler.error(ListBoxCacheManager.class, "Cache " + key
						+ " is not implemented yet!");
				// Under JEE6 the failure is swallowed and, if a context exists, a one-entry
				// placeholder list with id "0" is published there; cache itself gets no entry, so
				// getCachedObject still returns null for the key.
				if (WMSConfig.getServerProperty().isJee6Container())
				{
					if (context != null)
					{
						values = new ArrayList(1);
						ListBoxBeanData notImplemented = new ListBoxBeanData();
						notImplemented.setId("0");
						notImplemented.setName("Sorry, cache " + key + " is not implemented yet!");
						((ArrayList) values).add(notImplemented);
						context.setAttribute(key, values);
					}
				}
				else
				{
					// Outside JEE6 the exception is rethrown; because this handler sits inside the
					// outer try, the catch below wraps it a second time.
					throw new IllegalArgumentException(npe);
				}
			}
		}
		catch (Exception ce)
		{
			// Every failure reaches callers as an IllegalArgumentException wrapping the cause,
			// after a debug log.
			BaseLogHandler.debug(ListBoxCacheManager.class, ce);
			throw new IllegalArgumentException(ce);
		}
	}

	/**
	 * Retrieves a cached object of the type Collection. If the object is not found
	 * in the cached, it reloads the data once again
	 */
	public Object getCachedObject(String key)
	{
		// On a hit the stored reference is returned at once and no delegate is touched.
		Object o = cache.get(key);
		if (o == null)
		{
			try
			{
				BaseLogHandler
						.debug("se.melritix.kss.util.ListBoxCacheManager", true,
								"Could not find cached instance for key: " + key
										+ ", trying to reload the instance.");
				// A failed reload is logged and swallowed, leaving o null so the second attempt
				// below runs; a reload handed off asynchronously also leaves o null here.
				reloadCacheInstance(key);
				o = cache.get(key);
			}
			catch (Exception e)
			{
				BaseLogHandler.error(ListBoxCacheManager.class, e);
			}
		}
		// Still nothing found: recreate the delegates and try once more.
		if (o == null)
		{
			try
			{
				// The second attempt reinitializes the delegates first (a no-op inside JEE6
				// containers) and reloads once more; if that also fails or stores nothing, the
				// method returns null.
				reCreateDelegates();
				reloadCacheInstance(key);
				o = cache.get(key);
			}
			catch (Exception e)
			{
				BaseLogHandler.error(ListBoxCacheManager.class, e);
			}
		}
		return o;
	}

	/**
	 * Returns the cached list as a map keyed by entry id (or by
	 * "county;municipality" for municipality entries). The map is itself cached.
	 */
	public HashMap getCachedObjectAsHash(String key)
	{
		// We check whether the key is in our hash.
		if (hashCache.containsKey(key))
			return (HashMap) hashCache.get(key);

		// This means it is not cached, hence we have to cache it.
		HashMap hashCacheValues = new HashMap();

		// On a hash miss the list is fetched through getCachedObject, so a hash lookup can trigger
		// a backend reload.
		Object o = getCachedObject(key);
		Collection coll;
		// It should return -- actually -- a collection, we just
		// want to make sure it does not blow up in our face
		// if it does not in fact return a collection.
		if (o instanceof Hashtable)
			coll = ((Hashtable) o).values();
		else
			coll = (Collection) o;

		// A missing value becomes an empty Vector, so the result is an empty map that is still
		// memoized until the key is stored again through reloadCacheInstance or putToCache.
		if (coll == null)
			coll = new Vector();

		Iterator iterator = coll.iterator();

		while (iterator.hasNext())
		{
			Object cacheEntryObj = iterator.next();
			// A later entry with the same id replaces the earlier one in the map.
			if (cacheEntryObj instanceof ListBoxBeanData)
			{
				ListBoxBeanData lbbd = (ListBoxBeanData) cacheEntryObj;
				// The id of the entry is used as the map key.
				hashCacheValues.put(lbbd.getId(), lbbd);
			}
			else
			{
				// Municipality entries are keyed by county and municipality joined with ";", so
				// county "01" and municipality "80" give "01;80"; objects of any other type are
				// left out of the map.
				if (cacheEntryObj instanceof CompositeMunicipalityVO)
				{
					CompositeMunicipalityVO muniVO = (CompositeMunicipalityVO) cacheEntryObj;
					hashCacheValues.put(muniVO.getCounty() + ";" + muniVO.getMunicipality(), muniVO);
				}
			}
		}

		// Now we place this in the hash cache.
		hashCache.put(key, hashCacheValues);
		return hashCacheValues;
	}

	/**
	 * Returns the name of the entry with the given id in the named cached list.
	 */

	public static String getSelectedNameFromCachList(String listName, String id)
	{
		// Requires an initialized application, because getInstance returns null before startup and
		// the call would then fail.
		HashMap listMap = getInstance().getCachedObjectAsHash(listName);
		return (getSelectedNameFromCachList(listMap, id));
	}

	/**
	 * Returns the name of the entry with the given id, "Unknown" if there is no
	 * such entry, or an empty string if the map is null.
	 */

	public static String getSelectedNameFromCachList(Map list, String id)
	{
		Map listMap = list;
		if (listMap != null)
		{
			// Values must be ListBoxBeanData, so a map holding municipality entries fails this
			// cast. For LETTER_TO_ADDRESS_TYPES, id "3" gives "Invoice Address" and id "9" gives
			// "Unknown".
			ListBoxBeanData lbbd = (ListBoxBeanData) (listMap.get(id));
			if (lbbd == null)
				return "Unknown";

			return (lbbd.getName());
		}
		else
			return ("");

	}

	/**
	 * Removes the entries whose id equals lbbdId from the cached Vector itself and returns that
	 * same Vector, so the change is seen by every later reader of the key. A blank id removes
	 * nothing, and the cached value for listName must be a Vector. The memoized map in hashCache
	 * is not rebuilt here, so it keeps the removed entry until the key is stored again.
	 */
	public static Vector removeGivenNameFromCachList(String listName, String lbbdId)
	{
		Vector list = (Vector) getInstance().getCachedObject(listName);
		for (int i = 0; i < list.size(); i++)
		{
			ListBoxBeanData lbbd = (ListBoxBeanData) list.get(i);

			if (!StringUtil.isBlank(lbbdId))
			{
				// Entry ids must be non-null here, because equals is called on the entry's id.
				if (lbbd.getId().equals(lbbdId))
					list.removeElement(lbbd);
			}
		}

		return list;
	}

	/**
	 * This method was created to put objects to the cache.
	 * 
	 * @param key
	 *            java.lang.String
	 * @param values
	 *            java.lang.Object
	 */
	public void putToCache(String key, Object values)
	{
		// Same store sequence as the end of reloadCacheInstance: replacing the value drops the
		// memoized map so the next getCachedObjectAsHash rebuilds it. A null key or value makes
		// the ConcurrentHashMap throw a NullPointerException before hashCache or context is
		// touched.
		cache.put(key, values);
		// Also remove the entry from the hash cache.
		hashCache.remove(key);
		if (context != null)
			context.setAttribute(key, values);
	}

	public boolean isCacheLoadedBefore(String key)
	{
		// Only reports presence and never triggers a load, unlike getCachedObject; a key whose
		// JEE6 placeholder went only to the servlet context does not count.
		return cache.containsKey(key);
	}

}
