/*
 * Maps a meter reading service contract onto local integration services, looked up through a
 * service locator on each call, and onto container beans found by JNDI name. The read paths build
 * a composite setup in getMeterReadingConfiguration: the meter, its counters, the customer and
 * annual consumption. The history methods then read that setup to label readings and group them by
 * counter. Every general save path runs the same steps in a fixed order: validateReading, then
 * handleCalculationOfReadingBeforeSave, then the save, then a case update. District heating
 * installations take their own branches for the customer lookup, annual consumption and saving,
 * and several contract methods return empty results, do nothing or throw
 * UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.exception.integration.IntegrationLogicException;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.converter.meterreading.CompactCaseMeterReadingToMeterReadingVOConverter;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.additional.FunctionCounterService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CounterCodeTextUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ReadingUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.service.handling.impl.psl.PSLContractIntegrationServiceImpl;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Interface for meter reading functionalities in other applications
 *
 * KSS specific implementation. Inefficient calls on a lot of data has been limited in this implementation.
 *
 */
public class MeterReadingServiceExternal implements MeterReadingService {

	/**
	 * Taken from the service container once per instance, at construction, and shared by the
	 * configuration and history paths for annual consumption lookups.
	 */
	protected AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);

	/**
	 * Upper limit on the readings fetched by getInactiveMeterReadingHistory; it reaches the
	 * integration service as the maximum result count through getMeterReadings.
	 */
	public static final int MAX_RESULTS_READING = 200;

	public MeterReadingServiceExternal() {
		super();
	}

	@Override
	public MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO data) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().toString() + ".calculateMeterReadingInBetween()");
	}

	/**
	 * Estimates a reading for the VO's installation and meter at its read date. The date string is
	 * parsed with DateUtil.parseSimpleDate, so readDt must be in that format.
	 * handleCalculationOfReadingBeforeSave calls this for "B" readings, and
	 * getCorrectedCaseMeterReading calls it for readings that exist only on the case.
	 */
	@Override
	public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO data) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.calculateMeterReading(data.getInstallationId(), data.getMeterNo(), DateUtil.parseSimpleDate(data.getReadDt()));
	}

 	/*
	 * INSTALLATION BEAN DATA
	 */
	@Override
	public CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO meterReadingSetup) throws ApplicationException {
        // Fills the caller's setup in place and returns that same object. It adds the active
        // meter, a table from counter number to FunctionCounterVO, the customer bean and name, and
        // two annual consumption tables. The setup must already carry an installation bean; for
        // multi-meter installations it must also carry an inst meter bean that names the meter. If
        // no meter is found, the method ends in DataNotFoundException.
        InstallationMeterServiceInterface instMeterService;

		if (meterReadingSetup == null) {
			throw new DataNotFoundException("Unable to search for meter reading configuration");
		}

		CompositeMeter latestInstMeter;
		instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
		
		InstallationBeanData installationData = meterReadingSetup.getInstBean();
		// A multi-meter installation (flag "Y", ignoring case) has no single latest meter, so the
		// meter number already in the setup picks the meter. Any other installation uses the
		// latest meter for its installation id and network.
		if (installationData.getIMultiMeter().equalsIgnoreCase("Y")) {
			latestInstMeter =
					instMeterService.getInstMeterByMeterNo(meterReadingSetup.getInstMeterBean().getImMeterNo());
		} else {
			latestInstMeter =
					instMeterService.getLatestInstMeter(installationData.getIInstallationId(), installationData.getINetwork());
		}

		if (latestInstMeter != null) {
			meterReadingSetup.setInstMeterBean(latestInstMeter.getInstMeterBeanData());
			meterReadingSetup.getCompMeterBean().setMeterBeanData(latestInstMeter.getMeterBeanData());

			Hashtable<String, FunctionCounterVO> functionCounterMap;
			// When the meter has a function id, its counters come from that function's
			// configuration for the utility type. Each counter is wrapped with a new
			// FunctionsBeanData carrying the counter's own description, and a CountersBeanData
			// holding only the looked-up counter code. Keys are counter numbers, so if two
			// counters share a number, the later one replaces the earlier.
			if (!StringUtil.isBlank(latestInstMeter.getMeterBeanData().getMFunctionId())) {
				UtilityType utilType = installationData.getiUtilityType();
				String functionId = latestInstMeter.getMeterBeanData().getMFunctionId();
				FunctionCounterService functionCounterService =
						ServiceLocator.getLocalService(FunctionCounterService.class);
				Collection<FunctionCounterBeanData> countersForFunction =
						functionCounterService.getFunctionCountersForFunction(functionId, utilType);

				functionCounterMap = new Hashtable<String, FunctionCounterVO>();
				for (FunctionCounterBeanData counter : countersForFunction) {
					FunctionCounterVO functionCounter = new FunctionCounterVO();
					functionCounter.setFunctionCounterBean(counter);
					FunctionsBeanData functionData = new FunctionsBeanData();
					functionData.setFFunctionDesc(counter.getFcCounterNoDesc());
					functionData.setFFunctionId(counter.getFcFunctionId());
					functionCounter.setFunctionsBean(functionData);
					String counterCode =
							functionCounterService.getCounterCode(counter.getFcFunctionId(), counter.getFcCounterNo(), utilType);
					CountersBeanData cbData = new CountersBeanData();
					cbData.setCouCounterCode(counterCode);
					functionCounter.setCountersBean(cbData);
					functionCounterMap.put(counter.getFcCounterNo(), functionCounter);
				}
			} else {
				// Without a function id, the meter's own counters are used. Each counter's
				// description is overwritten with the text CounterCodeTextUtil builds from its
				// counter code, and this write goes into the counter bean the meter object holds.
				functionCounterMap = new Hashtable<String, FunctionCounterVO>();
				for (String counterNumber : latestInstMeter.getCounterMap().keySet()) {
					CompositeCounter counter = latestInstMeter.getCounterMap().get(counterNumber);
					FunctionCounterVO functionCounterVO = new FunctionCounterVO();
					FunctionCounterBeanData functionCounter = counter.getFunctionCounterBean();
					functionCounter.setFcCounterNoDesc(CounterCodeTextUtil.getDescription("",
							counter.getCountersBean().getCouCounterCode(), 0));
					functionCounterVO.setFunctionCounterBean(functionCounter);
					functionCounterVO.setFunctionsBean(counter.getFunctionsBean());
					functionCounterVO.setCountersBean(counter.getCountersBean());
					functionCounterMap.put(counterNumber, functionCounterVO);
				}
			}

			String customerName = "";

			/*
			 * CUSTOMER AND INSTALLATION BEAN DATA
			 */
			InstCustomerBeanData instCustData;
			EquipInstallationServicesHomeLocal home;
			EquipInstallationServicesLocal equipInstService;

			// A district heating installation gets its customer from the active contracts on its
			// delivery site. Only exactly one contract fills the bean; zero or several contracts
			// leave a new, unfilled InstCustomerBeanData. Other utilities ask the equipment
			// installation bean for the installation's customer, and failures to look up or create
			// that bean are wrapped in ApplicationException.
			if (UtilityType.DISTRICT_HEATING.equals(installationData.getiUtilityType())) {
				PSLContractIntegrationServiceImpl contractIntegrationService = new PSLContractIntegrationServiceImpl();
				List<DistrictHeatingServiceDeliveryPoint> delSiteList =
						contractIntegrationService.searchActiveContractsByDeliverySite(meterReadingSetup.getInstBean()
																												 .getIInstallationId());
				instCustData = new InstCustomerBeanData();
				if (delSiteList != null && delSiteList.size() == 1) {
					DistrictHeatingServiceDeliveryPoint foundDelSiteContract = delSiteList.iterator().next();
					instCustData.setIcCustomerId(foundDelSiteContract.getCustomer().getCustomerId());
					instCustData.setIcInstallationId(foundDelSiteContract.getDeliverySiteId());
					instCustData.setIcEndDate(DateUtil.formatDate(foundDelSiteContract.getContract()
																					  .getContractEndDate()));
					instCustData.setIcNetwork(foundDelSiteContract.getGridArea());
					instCustData.setIcStartDate(DateUtil.formatDate(foundDelSiteContract.getContract()
																						.getContractStartDate()));
					instCustData.setIcStatus(foundDelSiteContract.getContract().getStatus());
				}
			} else {
				try {
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					home = (EquipInstallationServicesHomeLocal)hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,
							"java:comp/env/ejb/EquipInstallationServicesBeanLocal");
					equipInstService = home.create();
					instCustData = equipInstService.getInstCustomer(installationData.getIInstallationId(), installationData.getINetwork());
				} catch (HomeFactoryException hfex) {
					throw new ApplicationException(hfex);
				} catch (CreateException cex) {
					throw new ApplicationException(cex);
				}
			}
			// The name is only fetched when a customer bean exists. getCustomerName returns an
			// empty string when no customer has the id.
			if (instCustData != null) {
				customerName = getCustomerName(instCustData.getIcCustomerId());
			}
		
			meterReadingSetup.setInstCustomerBean(instCustData);
			meterReadingSetup.setCustomerName(customerName);
			// The function counters must be set on the setup before the annual consumption step
			// below. getAnnualCunsuptionDH reads them back from the setup to decide which keys it
			// fills.
			meterReadingSetup.setFunctionCounters(functionCounterMap);

			Hashtable<String, AnnualConsumptionVO> annualConsumptionTable;
			if (UtilityType.DISTRICT_HEATING.equals(meterReadingSetup.getInstBean().getiUtilityType())) {
				annualConsumptionTable = getAnnualCunsuptionDH(installationData.getIInstallationId(), meterReadingSetup);
			} else {
				annualConsumptionTable = annualConsumptionService.getLatestAnnualConsumptionsFull(meterReadingSetup);
			}

			// The full table keeps an AnnualConsumptionVO per counter number. The second table
			// keeps only each VO's consumption string under the same key, and
			// getMeterReadingHistoryForInstMeter labels its entries from that second table.
			meterReadingSetup.setFcFullAnnualConsumptionTable(annualConsumptionTable);
			meterReadingSetup.setFcAnnualConsumptionTable(populateAnnualConsumptionTable(annualConsumptionTable));

			return meterReadingSetup;
		} else {
			throw new DataNotFoundException("No meter found for installation id: {0}", installationData.getIInstallationId());
		}
	}

	/**
	 * Fetches one annual consumption for the installation as of today. It stores that same object
	 * under every counter number in the setup's function counters, so each counter of a district
	 * heating installation shows the installation-wide value. Example: counters "1" and "2" both
	 * map to the one VO. If the setup has no function counters, the result is an empty table.
	 */
	private Hashtable<String, AnnualConsumptionVO> getAnnualCunsuptionDH(String installationId, CompositeMeterReadingVO meterReadingSetup) throws ApplicationException {
		Hashtable<String, AnnualConsumptionVO> annualConsumptionTable = new Hashtable<String, AnnualConsumptionVO>();

		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(installationId);
		AnnualConsumptionVO fcFullAnnualConsumptionTable = annualConsumptionService.getAnnualConsumptionDecimalByDate(mrvo, DateUtil.formatDate(DateUtil.getNow()));
		if (meterReadingSetup.getFunctionCounters() != null) {
			Enumeration fcEnum = meterReadingSetup.getFunctionCounters().elements();
			annualConsumptionTable = new Hashtable<String, AnnualConsumptionVO>(meterReadingSetup.getFunctionCounters().size());
			while (fcEnum.hasMoreElements()) {
				FunctionCounterVO fcvo = (FunctionCounterVO)fcEnum.nextElement();
				annualConsumptionTable.put(fcvo.getFunctionCounterBean().getFcCounterNo(), fcFullAnnualConsumptionTable);
			}
		}
		return annualConsumptionTable;
	}

	/**
	 * Reduces a counter-keyed table of AnnualConsumptionVO to counter number and consumption
	 * string. Example: {"1": VO with consumption "4500"} becomes {"1": "4500"}. Every value must
	 * be an AnnualConsumptionVO, and Hashtable.put throws NullPointerException if a consumption is
	 * null.
	 */
	@SuppressWarnings({ "cast", "unchecked" })
	private Hashtable populateAnnualConsumptionTable(
			Hashtable fcFullAnnualConsumptionTable) {
		Hashtable<Object, String> fcAnnualConsumptionTable = new Hashtable<Object, String>();
		for (Object key : fcFullAnnualConsumptionTable.keySet()) {
			AnnualConsumptionVO annualConsumptionVO = (AnnualConsumptionVO) fcFullAnnualConsumptionTable.get(key);
			fcAnnualConsumptionTable.put(key, annualConsumptionVO.getConsumption());
		}
		return fcAnnualConsumptionTable;
	}

	/**
	 * Groups the installed meter's history entries by counter number, keeping each counter's
	 * entries in the order getMeterReadingHistoryForInstMeter produced them. Example: entries for
	 * counters "1", "2", "1" give {"1": [first, third], "2": [second]}. An entry without a counter
	 * number throws BusinessLogicException, and so does a setup without function counters. The
	 * number of function counters only sets the map's initial size.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public HashMap getMeterReadingHistory(CompositeMeterReadingVO composite) throws ApplicationException {
		Collection<MeterReadingHistoryEntryVO> readings = getMeterReadingHistoryForInstMeter(composite);

			if (composite.getFunctionCounters() != null) { //HashMap with Function Counters created with the counterno as a key
				HashMap<String, Vector<MeterReadingHistoryEntryVO>> historyMap =
						new HashMap<String, Vector<MeterReadingHistoryEntryVO>>(composite.getFunctionCounters().size());

				for (MeterReadingHistoryEntryVO mrvo : readings) {

					if (!StringUtil.isBlank(mrvo.getCounterNo())) {
						if (historyMap.get(mrvo.getCounterNo()) == null) {
							Vector<MeterReadingHistoryEntryVO> meterReadings =
									new Vector<MeterReadingHistoryEntryVO>();
							meterReadings.add(mrvo);
							historyMap.put(mrvo.getCounterNo(), meterReadings);
						} else {
							Vector<MeterReadingHistoryEntryVO> meterReadings =
									historyMap.get(mrvo.getCounterNo());
							meterReadings.add(mrvo);
						}
					}
					else {
						throw new BusinessLogicException("Counter number is missing");
					}
				}

				return historyMap;
			} else {
				throw new BusinessLogicException("Size of map is missing ");
			}
	}

	/**
	 * Looks up the counter with the reading's HI counter number, or its LL number when useLL is
	 * set. If no counter has that number, the reading's time frame is mapped through
	 * ReadingUtil.COUNTER_DESC_MAPPING. The first counter, in map iteration order, whose counter
	 * code equals the mapped value is then taken. Returns null when neither lookup matches.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static FunctionCounterVO getCorrespondingCounterData(Map<String, FunctionCounterVO> counterMap, MeterReadingVO meterReading, boolean useLL) {
		FunctionCounterVO functionCounterData = (!useLL ? counterMap.get(meterReading.getCounterNo()) : counterMap.get(meterReading.getCounterNoLL()));

		if (functionCounterData == null) {
			String counterDescription;
			counterDescription = (!useLL ? ReadingUtil.COUNTER_DESC_MAPPING.get(meterReading.getMeterTimeFrame()) : ReadingUtil.COUNTER_DESC_MAPPING.get(meterReading.getMeterTimeFrameLL()));

			for (Iterator iterator = counterMap.values().iterator(); iterator.hasNext(); ) {
				FunctionCounterVO counter = (FunctionCounterVO) iterator.next();
				if (counter.getCountersBean().getCouCounterCode().equals(counterDescription)) {
					functionCounterData = counter;
					break;
				}
			}
		}

		return functionCounterData;
	}

	/**
	 * Builds display text for a counter from the function counter when one is given. Otherwise it
	 * uses the reading's counter number and its HI or LL time frame. Any exception, for example
	 * from a counter number that is not an integer, gives an empty string instead of propagating.
	 */
	protected static String getCounterCodeDescription(FunctionCounterVO functionCounter, MeterReadingVO meterReading, boolean useLL) {
		String counterDescription = "";
		try {
			int counterNo;
			String counterCode;
			if (functionCounter != null) {
				FunctionCounterBeanData counterData = functionCounter.getFunctionCounterBean();
				counterNo = Integer.parseInt(counterData.getFcCounterNo());
				counterCode = counterData.getFcCounterNoDesc();
			}
			else {
				counterNo = Integer.parseInt(meterReading.getCounterNo());
				counterCode = (!useLL ? meterReading.getMeterTimeFrame() : meterReading.getMeterTimeFrameLL());
			}

			counterDescription = StringUtil.nullToEmpty(CounterCodeTextUtil.getDescription(null, counterCode, counterNo));
		} catch (Exception ex) {
			// Just use an empty description
		}
		return counterDescription;
	}

	/**
	 * Turns every reading of the setup's installed meter into history entries. It fetches readings
	 * between the meter's start and end dates with no result limit. Each reading yields one entry
	 * for the HI value, plus a second entry when an LL reading exists. The setup must come from
	 * getMeterReadingConfiguration, because its function counters and reduced annual consumption
	 * table label the entries. Without an inst meter bean the method throws
	 * BusinessLogicException.
	 */
	public Collection getMeterReadingHistoryForInstMeter(
			CompositeMeterReadingVO composite) throws ApplicationException {
		if (composite.getInstMeterBean() != null) {
			MeterReadingVO filter = new MeterReadingVO();
			filter.setInstallationId(composite.getInstMeterBean().getImInstallationId());
			filter.setMeterNo(composite.getInstMeterBean().getImMeterNo());
			String startDate = composite.getInstMeterBean().getImStartDate();
			String endDate = composite.getInstMeterBean().getImEndDate();
			MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
			Collection<MeterReadingVO> readingsForPeriod = meterReadingIntService.getMeterReadingsForPeriod(filter, startDate, endDate, Integer.MAX_VALUE);

			Collection<MeterReadingHistoryEntryVO> mrhevoCollection = new ArrayList<MeterReadingHistoryEntryVO>();
			MeterReadingHistoryEntryVO historyEntryVO;
			String capacity = "";
			String capacityDecimal = "";
			String meterConstant = "";

			// The meter constant and capacities stay empty strings when the setup has no meter
			// data; they are copied onto every entry.
			if (composite.getCompMeterBean() != null && composite.getCompMeterBean().getMeterBeanData() != null) {
				meterConstant = composite.getCompMeterBean().getMeterBeanData().getMMeterConstant();
				capacity = composite.getCompMeterBean().getMeterBeanData().getMCapacity();
				capacityDecimal = composite.getCompMeterBean().getMeterBeanData().getMCapacityDecimal();
			}

			for (MeterReadingVO meterReading : readingsForPeriod) {

				// Start readings show zero consumption, for the LL value too when an LL counter
				// exists. The zero is written into the fetched reading objects themselves.
				if (MeterReadingReason.START_READING.equals(meterReading.getMeterReadingReason())) {
					meterReading.setConsumption("0");
					if (!StringUtil.isBlank(meterReading.getCounterNoLL())) {
						meterReading.setConsumptionLL("0");
					}
				}

				historyEntryVO = setMeterReadingtoMeterReadingHistory(meterReading, false);

				// Copies the setup's function counters into a plain map for
				// getCorrespondingCounterData. The copy is rebuilt for every reading.
				Map<String,FunctionCounterVO> functionCounterMap = new HashMap<String,FunctionCounterVO>();
				for (String key : composite.getFunctionCounters().keySet()) {
					functionCounterMap.put(key, composite.getFunctionCounters().get(key));
				}

				FunctionCounterVO functionCounterVO = getCorrespondingCounterData(functionCounterMap, meterReading, false);

				// Uses the configured counter description when there is one. Otherwise it falls
				// back to the text derived from the reading itself, which may be empty.
				if (functionCounterVO != null && functionCounterVO.getFunctionCounterBean() != null) {
					historyEntryVO.setCounterDesc(functionCounterVO.getFunctionCounterBean().getFcCounterNoDesc());
				}
				else {
					historyEntryVO.setCounterDesc(getCounterCodeDescription(null, meterReading, false));
				}

				// A counter number the setup does not know is replaced by the number of the
				// counter whose code matches the reading's mapped time frame. The annual
				// consumption lookup below and the grouping in getMeterReadingHistory then use
				// configured numbers. If nothing matches, the original number stays.
				if (!composite.getFunctionCounters().keySet().contains(historyEntryVO.getCounterNo())) {
					String realCounterNo = convertCounterDescriptionAndGetCounterNo(meterReading.getMeterTimeFrame(), composite);
					if (realCounterNo != null) {
						historyEntryVO.setCounterNo(realCounterNo);
					}
				}

				// District heating entries can take any value of the table, because
				// getAnnualCunsuptionDH stores one shared consumption under every counter, so all
				// values are the same. Other utilities look up their own counter number.
				if (composite.getFcAnnualConsumptionTable() != null) {
					if (UtilityType.DISTRICT_HEATING.equals(composite.getInstBean().getiUtilityType())) {
						historyEntryVO.setAnnualConsumption(composite.getFcAnnualConsumptionTable().values().iterator().next());
					}
					else {
						historyEntryVO.setAnnualConsumption(composite.getFcAnnualConsumptionTable().get(historyEntryVO.getCounterNo()));
					}
				}

				historyEntryVO.setConstant(meterConstant);
				historyEntryVO.setCapacity(capacity);
				historyEntryVO.setCapacityDecimal(capacityDecimal);
				mrhevoCollection.add(historyEntryVO);

				// The LL entry goes through the same labelling steps, using the LL counter number,
				// LL time frame and LL values.
				if (!StringUtil.isBlank(meterReading.getMeterReadingLL())) {
					historyEntryVO = setMeterReadingtoMeterReadingHistory(meterReading, true);

					FunctionCounterVO functionCounterLL = getCorrespondingCounterData(functionCounterMap, meterReading, true);
					if (functionCounterLL != null && functionCounterLL.getFunctionCounterBean() != null) {
						historyEntryVO.setCounterDesc(functionCounterLL.getFunctionCounterBean().getFcCounterNoDesc());
					}
					else {
						historyEntryVO.setCounterDesc(getCounterCodeDescription(null, meterReading, true));
					}

					if (!composite.getFunctionCounters().keySet().contains(historyEntryVO.getCounterNo())) {
						String realCounterNo = convertCounterDescriptionAndGetCounterNo(meterReading.getMeterTimeFrameLL(), composite);
						if (realCounterNo != null) {
							historyEntryVO.setCounterNo(realCounterNo);
						}
					}

					if (composite.getFcAnnualConsumptionTable() != null) {
						if (UtilityType.DISTRICT_HEATING.equals(composite.getInstBean().getiUtilityType())) {
							historyEntryVO.setAnnualConsumption(composite.getFcAnnualConsumptionTable().values().iterator().next());
						}
						else {
							historyEntryVO.setAnnualConsumption(composite.getFcAnnualConsumptionTable().get(historyEntryVO.getCounterNo()));
						}
					}

					historyEntryVO.setConstant(meterConstant);
					historyEntryVO.setCapacity(capacity);
					historyEntryVO.setCapacityDecimal(capacityDecimal);
					mrhevoCollection.add(historyEntryVO);
				}
			}

			return mrhevoCollection;
		} else {
			throw new BusinessLogicException("Installation id,meter,start and end date are missing");
		}
	}

	/**
	 * Returns the number of the counter whose code equals the mapped description of the given time
	 * frame, or null. The loop does not stop at a match, so when several counters match, the last
	 * one in iteration order is returned, not the first as in getCorrespondingCounterData.
	 */
	protected static String convertCounterDescriptionAndGetCounterNo(
			String originalCounterDescription,
			CompositeMeterReadingVO composite) {

		String realCounterNo = null;

		for (FunctionCounterVO counter : composite.getFunctionCounters().values()) {
			if (counter.getCountersBean().getCouCounterCode() != null &&
				counter.getCountersBean().getCouCounterCode().equals(ReadingUtil.COUNTER_DESC_MAPPING.get(originalCounterDescription))) {
				realCounterNo = counter.getFunctionCounterBean().getFcCounterNo();
			}
		}

		return realCounterNo;
	}

	/**
	 * Builds history entries for readings of meters other than the installation's current latest
	 * meter, from at most MAX_RESULTS_READING readings of the installation. Meter details and
	 * counter labels are reloaded whenever the meter number differs from that of the previous
	 * inactive reading, so each run of readings for one meter costs one load. A blank installation
	 * id throws BusinessLogicException.
	 */
	public Collection getInactiveMeterReadingHistory(
			String installationId, String networkId) throws ApplicationException {
		if (!StringUtil.isBlank(installationId)) {
			String activeMeterNo = "";
			String inactiveMeterNo = "";
			String capacity = "";
			String capacityDecimal = "";
			String meterConstant = "";
			String counterDesc = "";

			InstallationMeterServiceInterface installationMeterServiceInterface =
					ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);

			// When no latest meter is found, activeMeterNo stays empty. Because blank meter
			// numbers get a placeholder below, every reading then counts as inactive.
			CompositeMeter latestMeter = installationMeterServiceInterface.getLatestInstMeter(installationId, null);

			if (latestMeter != null && latestMeter.getMeterBeanData() != null) {
				activeMeterNo = StringUtil.nullToEmpty(latestMeter.getMeterBeanData().getMMeterNo());
			}

			UtilityType utilType;
			try {
				DeliverySiteServiceInterface deliverySiteServiceInterface =
						ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
				// The utility type decides below where counters come from and how annual
				// consumption falls back. An installation without a delivery site is treated as
				// electricity.
				ServiceDeliveryPoint delSite = deliverySiteServiceInterface.loadDeliverySite(installationId);
				utilType = delSite.getUtility();
			} catch (DataNotFoundException dex) {
				utilType = UtilityType.ELECTRICITY;
			}

			MeterReadingVO filter = new MeterReadingVO();
			filter.setInstallationId(installationId);
			Collection<MeterReadingVO> readingsForPeriod = getMeterReadings(filter, MAX_RESULTS_READING);

			Collection<MeterReadingHistoryEntryVO> mrhevoCollection = new ArrayList<MeterReadingHistoryEntryVO>();
			Map<String, String> annualConsumptionMap = new HashMap<String, String>();

			// Looks up annual consumption once per counter of the latest meter, by setting that
			// counter's code as the filter's time frame. The filter is only changed after the
			// readings have been fetched with it. Keys are counter numbers, and blank results are
			// left out, so the map may be empty. Example: counter "1" whose lookup gives "3200"
			// stores "1" → "3200".
			if(latestMeter != null && latestMeter.getCounterMap() != null) {
				for(CompositeCounter counter : latestMeter.getCounterMap().values()) {
					filter.setMeterTimeFrame(counter.getCountersBean().getCouCounterCode());
					String annualConsumption = annualConsumptionService.getLatestAnnualConsumption(filter);
					if(!StringUtil.isBlank(annualConsumption)) {
						annualConsumptionMap.put(counter.getFunctionCounterBean().getFcCounterNo(), annualConsumption);
					}
				}
			}
			
			Map<String,FunctionCounterVO> functionCounterMap = new HashMap<String, FunctionCounterVO>();
			MeterReadingHistoryEntryVO historyEntryVO;
			for (MeterReadingVO meterReading : readingsForPeriod) {

				if (MeterReadingReason.START_READING.equals(meterReading.getMeterReadingReason())) {
					meterReading.setConsumption("0");
					if (!StringUtil.isBlank(meterReading.getCounterNoLL())) {
						meterReading.setConsumptionLL("0");
					}
				}

				// A reading without a meter number gets a placeholder, so it is compared with the
				// active meter and grouped like any other meter number.
				if (StringUtil.isBlank(meterReading.getMeterNo())) {
					meterReading.setMeterNo("METER_NO_MISSING");
				}
				
				if (!StringUtil.equals(meterReading.getMeterNo(), activeMeterNo)) {

					String annualConsumption;

					// inactiveMeterNo remembers the meter whose details were loaded last, and only
					// a change triggers the reload below. Example: readings for meters A, A, B, A
					// load A, then B, then A again.
					if (!StringUtil.equals(inactiveMeterNo, meterReading.getMeterNo())) {

						functionCounterMap = new HashMap<String, FunctionCounterVO>();
						InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
						CompositeMeter compositeMeter = installationMeterService.getMeter(installationId, meterReading.getMeterNo());

						try {
							EJBHomeFactory hFact = EJBHomeFactory.getFactory();
							EquipInstallationServicesHomeLocal home = (EquipInstallationServicesHomeLocal)hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,
									"java:comp/env/ejb/EquipInstallationServicesBeanLocal");

							EquipInstallationServicesLocal equipInstService = home.create();
							// Counters from the function configuration are used for a non district
							// heating meter that has a function id. Otherwise the meter's own
							// counter map is wrapped. If neither applies, the map stays empty and
							// getCorrespondingCounterData is skipped.
							if (!StringUtil.isBlank(compositeMeter.getMeterBeanData().getMFunctionId()) && !utilType.equals(UtilityType.DISTRICT_HEATING)) {
								@SuppressWarnings("rawtypes")
								Hashtable functionCounterTable = equipInstService.getFunctionCounters(compositeMeter.getMeterBeanData().getMFunctionId());

								for (String counterNo : (Set<String>)functionCounterTable.keySet()) {
									functionCounterMap.put(counterNo, (FunctionCounterVO) functionCounterTable.get(counterNo));
								}
							} else if (compositeMeter.getCounterMap() != null) {
								Map<String, CompositeCounter> counterMap = compositeMeter.getCounterMap();
								for (String counterNo : counterMap.keySet()) {
									FunctionCounterVO fcVO = new FunctionCounterVO();
									CompositeCounter cCounter = counterMap.get(counterNo);
									fcVO.setFunctionCounterBean(cCounter.getFunctionCounterBean());
									fcVO.setCountersBean(cCounter.getCountersBean());
									fcVO.setFunctionsBean(cCounter.getFunctionsBean());
									functionCounterMap.put(counterNo, fcVO);
								}
							}
							
							// counterDesc comes from the reading that triggered the reload and is
							// reused for later readings of the same meter.
							FunctionCounterVO functionCounter = (functionCounterMap.size() > 0 ? getCorrespondingCounterData(functionCounterMap, meterReading, false) : null);
							counterDesc = getCounterCodeDescription(functionCounter, meterReading, false);
						} catch (HomeFactoryException hfex) {
							throw new ApplicationException(hfex);
						} catch (CreateException cex) {
							throw new ApplicationException(cex);
						}

						// Capacity, decimal capacity and constant are turned from null into empty
						// strings and kept until the next meter change.
						if (compositeMeter.getMeterBeanData() != null) {
							capacity = StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMCapacity());
							capacityDecimal = StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMCapacityDecimal());
							meterConstant = StringUtil.nullToEmpty(compositeMeter.getMeterBeanData().getMMeterConstant());
						}

						inactiveMeterNo = meterReading.getMeterNo(); // only used to keep track of when to get new information from the meter
					}

					historyEntryVO = setMeterReadingtoMeterReadingHistory(meterReading, false);
					// Annual consumption is looked up by the HI counter number among the latest
					// meter's counters. District heating falls back to the first stored value. A
					// blank value leaves the entry's own value, copied from the reading,
					// unchanged, and so does a blank counterDesc.
					annualConsumption = annualConsumptionMap.get(meterReading.getCounterNo());

					if(UtilityType.DISTRICT_HEATING.equals(utilType) && annualConsumption == null && !annualConsumptionMap.isEmpty()) {
						annualConsumption = annualConsumptionMap.values().iterator().next();
					}

					if (!StringUtil.isBlank(annualConsumption)) {
						historyEntryVO.setAnnualConsumption(annualConsumption);
					}
					if (!StringUtil.isBlank(counterDesc)) {
						historyEntryVO.setCounterDesc(counterDesc);
					}

					historyEntryVO.setConstant(meterConstant);
					historyEntryVO.setCapacity(capacity);
					historyEntryVO.setCapacityDecimal(capacityDecimal);
					mrhevoCollection.add(historyEntryVO);

					// For the LL entry, non district heating installations look up the LL counter
					// number, while district heating keeps the HI value found above. A null result
					// leaves the value copied from the reading.
					if (!StringUtil.isBlank(meterReading.getMeterReadingLL())) {
						historyEntryVO = setMeterReadingtoMeterReadingHistory(meterReading,true);

						FunctionCounterVO functionCounterLL = getCorrespondingCounterData(functionCounterMap, meterReading, true);
						historyEntryVO.setCounterDesc(getCounterCodeDescription(functionCounterLL, meterReading, true));

						if(!UtilityType.DISTRICT_HEATING.equals(utilType)) {
							annualConsumption = annualConsumptionMap.get(meterReading.getCounterNoLL());
						}

						if (annualConsumption != null) {
							historyEntryVO.setAnnualConsumption(annualConsumption);
						}

						historyEntryVO.setConstant(meterConstant);
						historyEntryVO.setCapacity(capacity);
						historyEntryVO.setCapacityDecimal(capacityDecimal);
						mrhevoCollection.add(historyEntryVO);
					}
				}
			}

			return mrhevoCollection;
		}
		else {
			throw new BusinessLogicException("Installation id is missing");
		}
	}

	/**
	 * INSTALL BASIS INFORMATION
	 */
	@Override
	public HashMap getMSConsStatus(String installationId,
			String networkId) throws ApplicationException {
		// Install basis status is not provided by this implementation: these methods return a new
		// empty map or list.
		return new HashMap();
	}
	
	@Override
	public Collection getUtiltsStatus(String installationId, String networkId)
			throws ApplicationException {
		return new ArrayList();
	}

	@Override
	public Collection getUtiltsStatus(String installationId, String networkId,
			String assignedPowerSupplier) throws ApplicationException {
		return new ArrayList();
	}
	
	/**
	 * INSTALL BASIS INFORMATION END
	 */

	@Override
	public void addNewMeterReadingAndOrUpdateAnnualConsumption(
			CompositeMeterReadingVO composite, Hashtable meterReadings,
			Hashtable annualConsumptionTable, String annualFromDate,
			boolean force) throws ApplicationException {
		throw new UnsupportedOperationException(getClass()
				.getName() + ".addNewMeterReadingAndOrUpdateAnnualConsumption");
	}

	/**
	 * Saves one reading. When a setup is given, it fills the network, the unit code and, for
	 * district heating, the time frames from it. District heating readings go straight to
	 * saveMeterReadings with the force flag. Other readings go through
	 * populateAndSaveMeterReading; a forced reading is first recorded on an errand and then saved
	 * marked as forced. The setup may be null, as in the call from the forced variant of
	 * populateAndSaveMeterReading.
	 */
	@Override
	public void addNewMeterReading(CompositeMeterReadingVO composite,
			MeterReadingVO reading, boolean force) throws ApplicationException
	{
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

		if (composite != null && StringUtil.isBlank(reading.getNetwork())) {
			reading.setNetwork(composite.getInstBean().getINetwork());
		}

		// The unit code comes from the function counter with the reading's HI counter number, and
		// only when the reading has no unit code yet.
		if (composite != null && StringUtil.isBlank(reading.getUnitCode())) {
			FunctionCounterVO functionCounter =
					composite.getFunctionCounters().get(reading.getCounterNo());
			if (functionCounter != null && functionCounter.getFunctionCounterBean() != null) {
				reading.setUnitCode(functionCounter.getFunctionCounterBean().getFcMeasurandUnit());
			}
		}
		// District heating time frames are taken from the counter codes of the function counters
		// for the HI number and, when present, the LL number. The saved reading therefore carries
		// the configured codes.
		if (composite != null && UtilityType.DISTRICT_HEATING.equals(composite.getInstBean().getiUtilityType())) {
			FunctionCounterVO counterOne = composite.getFunctionCounters().get(reading.getCounterNo());
			if (counterOne != null && counterOne.getCountersBean() != null) {
				reading.setMeterTimeFrame(counterOne.getCountersBean().getCouCounterCode());
			}
			if (!StringUtil.isBlank(reading.getCounterNoLL())) {
				FunctionCounterVO counterTwo = composite.getFunctionCounters().get(reading.getCounterNoLL());
				if (counterTwo != null && counterTwo.getCountersBean() != null) {
					reading.setMeterTimeFrameLL(counterTwo.getCountersBean().getCouCounterCode());
				}
			}
			meterReadingIntService.saveMeterReadings(reading, UtilityType.DISTRICT_HEATING, force);

		} else {
			if (force) {
				ErrandMeterReadingService errandService;
				CaseHandlingService caseHandlingService;
				errandService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
				caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);

				try {
					// If an errand of the fixed case type 339 exists for the reading date and
					// installation, it is updated with this reading, unless the reading was itself
					// created by a case of that type. Otherwise a new incorrect reading errand is
					// created. Errand handling comes before the save.
					BaseCaseData existingIncorrectReadingErrand =
							caseHandlingService.getErrandForDelSiteAndDate(reading.getReadDt(), reading.getInstallationId(), String.valueOf(339));

					if (existingIncorrectReadingErrand != null &&
							(reading.getCreatedByCase() == null || !String.valueOf(339).equals(reading.getCreatedByCase().getCaseTypeId()))) {
						errandService.updateIncorrectReadingErrandWithReading((MeterReadingCase)existingIncorrectReadingErrand, reading);
					} else {
						errandService.createIncorrectReadingErrand(null, reading);
					}

				} catch (CreateException cex) {
					throw new ApplicationException(cex);
				}

				// The forced save marks the reading "Y". An UnreasonableMeterReadingException from
				// it is dropped here, while any other exception propagates.
				try {
					reading.setForceMeterReading("Y");
					populateAndSaveMeterReading(reading, meterReadingIntService);
				} catch (UnreasonableMeterReadingException umre) {}
			}
			else {
				populateAndSaveMeterReading(reading, meterReadingIntService);
			}
		}
	}

	/**
	 * Transfer requests to the external system are accepted and ignored by this implementation.
	 */
	@Override
	public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
		// Do nothing
	}

	@Override
	public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
		// Do nothing
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".getCompleteMeterReadingForElegans");
	}

	@Override
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService;
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.findMeterReading(mrvo);
	}

	@Override
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo) throws Exception {
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.getLatestMeterReading(mrvo.getInstallationId(), mrvo.getMeterNo());
	}

	@Override
	public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
			MeterReadingVO mrvo, String meterReadingType)
			throws ApplicationException {
		// Changes the caller's VO: the reading type is set on it before it is used as the search
		// filter.
		mrvo.setReadingType(meterReadingType);

		MeterReadingServiceInterface meterReadingIntService =
				ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.findMeterReading(mrvo);
	}

	@Override
	public MeterReadingVO getLastMeterReadingInInterval(String installationId,
			String network, String fromDate, String toDate)
			throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(installationId);
		mrvo.setNetwork(network);
		// Asks for a single reading in the interval and returns the first one the service gives.
		// If there is none, it throws DataNotFoundException.
		Collection<MeterReadingVO> meterReadingVOs = meterReadingIntService.getMeterReadingsForPeriod(mrvo, fromDate, toDate, 1);
		if (meterReadingVOs != null && !meterReadingVOs.isEmpty()) {
			return meterReadingVOs.iterator().next(); // Get the first value
		}
		throw new DataNotFoundException("No reading found for installation {0} in interval {1} - {2}", installationId, fromDate, toDate);
	}

	@Override
	public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".getReadingsBetweenDatesForElegansTransfer");
	}

	@Override
	public Collection getReadingTypeList() throws ApplicationException {
		MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
		return meterReadingService.getReadingTypeList();
	}

	@Override
	public Collection getMeterReasonList() throws ApplicationException {
		MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
		return meterReadingService.getMeterReasonList();
	}

	@Override
	public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".setElegansMeterReadingStatus");
	}

	@Override
	public void setElegansMeterReadingStatusInNewTX(MeterReadingVO mrvo,
			String elegansStatus) throws ApplicationException {
		// Do nothing
	}

	@Override
	public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

		// The latest reading is looked up by the installed meter's installation and meter number,
		// so the setup must carry an inst meter bean.
		String installationId = composite.getInstMeterBean().getImInstallationId();
		String meterNo = composite.getInstMeterBean().getImMeterNo();
		
		MeterReadingVO mrvo = meterReadingIntService.getLatestMeterReading(installationId, meterNo);
        deleteLatestReadingInExternalSystem(meterReadingIntService, installationId, mrvo);
	}

	@Override
	public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

		String installationId = composite.getInstMeterBean().getImInstallationId();
		String meterNo = composite.getInstMeterBean().getImMeterNo();
		MeterReadingVO mrvo = meterReadingIntService.getLatestMeterReading(installationId, meterNo);
        deleteLatestReadingInExternalSystem(meterReadingIntService, installationId, mrvo);
	}

	/**
	 * Unlike the other overloads, this one enriches the latest reading before deleting it. When
	 * removeMeterReadingInCAB is false, a fixed external system name is set on it. The function id
	 * comes from the meter, and the unit code and time frames come from the function counters
	 * keyed "1" and "2". Each value is set only when its source is present.
	 */
	@Override
	public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId, boolean removeMeterReadingInCAB) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		
		String installationId = composite.getInstMeterBean().getImInstallationId();
		String meterNo = composite.getInstMeterBean().getImMeterNo();
		
		MeterReadingVO mrvo = meterReadingIntService.getLatestMeterReading(installationId, meterNo);
		
		if (!removeMeterReadingInCAB) {
			mrvo.setExternalSystemName("CAB");
		}

		if (composite.getCompMeterBean() != null && composite.getCompMeterBean().getMeterBeanData() != null) {
			mrvo.setFunctionId(composite.getCompMeterBean().getMeterBeanData().getMFunctionId());
		}

		if (composite.getFunctionCounters() != null) {
			if (composite.getFunctionCounters().get("1") != null) {
				FunctionCounterVO functionCounter = composite.getFunctionCounters().get("1");
				if (functionCounter.getFunctionCounterBean() != null) {
					mrvo.setUnitCode(functionCounter.getFunctionCounterBean().getFcMeasurandUnit());
				}
				if (functionCounter.getCountersBean() != null) {
					mrvo.setMeterTimeFrame(functionCounter.getCountersBean().getCouCounterCode());
				}
			}
			if (composite.getFunctionCounters().get("2") != null) {
				FunctionCounterVO functionCounterLL = composite.getFunctionCounters().get("2");
				if (functionCounterLL.getCountersBean() != null) {
					mrvo.setMeterTimeFrameLL(functionCounterLL.getCountersBean().getCouCounterCode());
				}
			}
		}

        deleteLatestReadingInExternalSystem(meterReadingIntService, installationId, mrvo);
    }
    
    /**
     * Deletes first and only then reads the latest annual consumptions. When any exist, they are
     * saved again starting from the deleted reading's date. The returned collection is cast to
     * List, so the service must hand back a List.
     */
    private void deleteLatestReadingInExternalSystem(MeterReadingServiceInterface meterReadingIntService, String installationId,
            MeterReadingVO mrvo) throws ApplicationException {
        meterReadingIntService.deleteMeterReading(mrvo);
        
        AnnualConsumptionServiceInterface annualConsumptionService =
                ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class);
        Collection<AnnualConsumptionVO> latestAnnualConsumptions = 
                annualConsumptionService.getLatestAnnualConsumptions(installationId);
        
        if (latestAnnualConsumptions != null && !latestAnnualConsumptions.isEmpty()) {
            // Save the latest annual consumptions again from the deleted reading's date
            annualConsumptionService.saveAnnualConsumptions(installationId,
                    (List<AnnualConsumptionVO>)latestAnnualConsumptions, mrvo.getReadDateTime(), null, null);
        }
    }

	/**
	 * Deletes by installation, network and parsed read date only. Unlike deleteLatestReading, it
	 * does not save annual consumption again.
	 */
	@Override
	public void deleteReadingFromDate(String installationId, String network, String date) throws ApplicationException {
		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(installationId);
		mrvo.setNetwork(network);
		mrvo.setReadDateTime(DateUtil.parseSimpleDate(date));
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		meterReadingIntService.deleteMeterReading(mrvo);
	}

	@Override
	public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public void correctMeterReading(MeterReadingVO reading,
			String readingTypeBeforeChange) throws ApplicationException {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Returns an estimate holding only the corrected HI value. A reading that exists only on the
	 * case is converted and estimated directly. Otherwise the service recalculates the interval
	 * between two readings: the previous read reading from findPreviousReadReading, and the case's
	 * reading for the counter at the case date, preferring its changed version when that has a
	 * value. The entry for the reading's own date and counter is then taken from the result.
	 */
	@Override
	public MeterReadingEstimationVO getCorrectedCaseMeterReading(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrect) throws Exception {

		if (readingToCorrect.isCaseOnlyReading()) {
			CompactCaseMeterReadingToMeterReadingVOConverter converter = new CompactCaseMeterReadingToMeterReadingVOConverter();
			MeterReadingVO meterReadingVO = converter.convert(readingToCorrect);
			meterReadingVO.setInstallationId(caseData.getInstallationId());
			meterReadingVO.setNetwork(caseData.getNetwork());
			return calculateMeterReading(meterReadingVO);
		}

		// lastReading closes the correction interval at the case date. A changed copy whose value
		// is blank is ignored.
		CompactCaseMeterReadingData lastReading = caseData.getMeterReadingForCounterAndDate(DateUtil.parseSimpleDate(caseData.getCaseDate()), readingToCorrect.getCounterNo());
		CompactCaseMeterReadingData lastReadingChanged = caseData.getMeterReadingChanged(lastReading);
		if (lastReadingChanged != null && !StringUtil.isBlank(lastReadingChanged.getMeterReading())) {
			lastReading = lastReadingChanged;
		}

		CompactCaseMeterReadingData firstReading = findPreviousReadReading(readingToCorrect, caseData);
		MeterReadingServiceInterface readingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		CompactCaseMeterReadingToMeterReadingVOConverter converter = new CompactCaseMeterReadingToMeterReadingVOConverter();
		MeterReadingVO meterReadingVoFirst = converter.convert(firstReading);
		meterReadingVoFirst.setInstallationId(caseData.getInstallationId());
		MeterReadingVO meterReadingVoLast = converter.convert(lastReading);
		meterReadingVoLast.setInstallationId(caseData.getInstallationId());

		List<MeterReadingVO> meterReadingVOs = readingService.correctMeterReadings(meterReadingVoFirst, meterReadingVoLast);

		// A match needs the exact date string, the same counter number and a non-blank value. The
		// value is truncated, not rounded: "1234.8" becomes 1234. If nothing matches,
		// BusinessLogicException is thrown.
		for (MeterReadingVO reading : meterReadingVOs) {
			if (reading.getReadDt() != null &&
					reading.getReadDt().equals(readingToCorrect.getReadingDate()) &&
					readingToCorrect.getCounterNo().equals(reading.getCounterNo()) &&
					!com.norlelor.config.StringUtil.isBlank(reading.getMeterReading())) {

				//Make sure we have a meter reading HI and not LL
				MeterReadingEstimationVO recalculatedReading = new MeterReadingEstimationVO();
				Double doubleReading = Double.parseDouble(reading.getMeterReading());
				Long longReading = doubleReading.longValue();
				recalculatedReading.setMeterReadingHL(String.valueOf(longReading));
				return recalculatedReading;
			}
		}

		throw new BusinessLogicException("Unable to obtain correct reading value.");
	}

	/**
	 * Recalculates the readings between two case readings and returns the whole list.
	 * readingToCorrectTo is the earlier bound and becomes the first reading, while
	 * readingToCorrectFrom becomes the last. When the earlier bound is missing,
	 * findPreviousReadReading supplies it, and if none is found the method throws.
	 */
	@Override
	public List<MeterReadingVO> getRecalculatedCaseMeterReadings(MeterReadingCase caseData,
			CompactCaseMeterReadingData readingToCorrectFrom,
			CompactCaseMeterReadingData readingToCorrectTo)
					throws Exception {

		if (readingToCorrectTo == null) {
			readingToCorrectTo = findPreviousReadReading(readingToCorrectFrom, caseData);
			if (readingToCorrectTo == null) {
				throw new BusinessLogicException("No previous read reading found for the counter.");
			}
		}

		MeterReadingServiceInterface readingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
		CompositeMeter fromMeter = instMeterService.getInstMeterByMeterNo(readingToCorrectFrom.getMeterId());
		// Both readings first get the counter code of the from-meter's counter. When the earlier
		// reading belongs to another meter, its code is then replaced by that meter's own counter
		// code, but only if that meter has a matching counter.
		if (fromMeter != null && fromMeter.getCounterMap() != null && !fromMeter.getCounterMap().isEmpty()) {
			CompositeCounter fromCounter = fromMeter.getCounterMap().get(readingToCorrectFrom.getCounterNo());
			if (fromCounter != null && fromCounter.getCountersBean() != null) {
				readingToCorrectFrom.setCounterDesc(fromCounter.getCountersBean().getCouCounterCode());
				readingToCorrectTo.setCounterDesc(fromCounter.getCountersBean().getCouCounterCode());
			}
		}

		if (!readingToCorrectFrom.getMeterId().equals(readingToCorrectTo.getMeterId())) {
			CompositeMeter toMeter = instMeterService.getInstMeterByMeterNo(readingToCorrectTo.getMeterId());
			if (toMeter != null && toMeter.getCounterMap() != null && !toMeter.getCounterMap().isEmpty()) {
				CompositeCounter toCounter = toMeter.getCounterMap().get(readingToCorrectTo.getCounterNo());
				if (toCounter != null && toCounter.getCountersBean() != null) {
					readingToCorrectTo.setCounterDesc(toCounter.getCountersBean().getCouCounterCode());
				}
			}
		}

		CompactCaseMeterReadingToMeterReadingVOConverter converter = new CompactCaseMeterReadingToMeterReadingVOConverter();
		MeterReadingVO meterReadingVoFirst = converter.convert(readingToCorrectTo);
		meterReadingVoFirst.setInstallationId(caseData.getInstallationId());

		MeterReadingVO meterReadingVoLast = converter.convert(readingToCorrectFrom);
		meterReadingVoLast.setInstallationId(caseData.getInstallationId());


		List<MeterReadingVO> meterReadingVOs = readingService.correctMeterReadings(meterReadingVoFirst, meterReadingVoLast);

		// An empty recalculation result throws BusinessLogicException, so a returned list always
		// holds at least one reading.
		if (meterReadingVOs.size() == 0) {
			throw new BusinessLogicException("Unable to obtain correct reading value.");
		}

		return meterReadingVOs;
	}

	@Override
	public Collection getImportsMeterReadingsOnSign(String sign)
			throws ClientException, DAOException {
		throw new UnsupportedOperationException(getClass().getName() + ".getImportsMeterReadingsOnSign");
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Collection getAllReadingsAndConsumption(String installationId, String readdt)
			throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		MeterReadingVO filter = new MeterReadingVO();
		filter.setInstallationId(installationId);
		return meterReadingIntService.getMeterReadingsForPeriod(filter, readdt, readdt, Integer.MAX_VALUE);
	}

	/**
	 * Given a meter number, the result holds at most that meter's inst meter data. Otherwise it
	 * lists all inst meters of the installation, passing empty strings for network and date.
	 */
	@Override
	public Collection findInstMeters(InstMeterBeanData imbd, boolean activeonly) throws ApplicationException {
		InstallationMeterServiceInterface installationMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);


		@SuppressWarnings({ "unchecked", "rawtypes" })
		Vector<InstMeterBeanData> result = new Vector();

		if (!StringUtil.isBlank(imbd.getImMeterNo())) {
			CompositeMeter compMeter = installationMeterService.getInstMeterByMeterNo(imbd.getImMeterNo());
			if (compMeter != null) {
				result.add(compMeter.getInstMeterBeanData());
			}
		} else {
			List<CompositeMeter> instMeters = installationMeterService.getInstMeters(imbd.getImInstallationId(), "", "");
			if (instMeters != null) {
				for (CompositeMeter compMeter : instMeters) {
					result.add(compMeter.getInstMeterBeanData());
				}
			}
		}

		return result;
	}

	@Override
	public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		// Runs the common save pipeline: validation, calculation for "B" readings, the save and a
		// case update in the same transaction.
		populateAndSaveMeterReading(mrvo, meterReadingIntService);
	}

	@Override
	public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService;
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(changedReading, meterReadingIntService);
	}

	@Override
	public MeterReadingEstimationVO saveCalculatedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService;
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		meterReadingIntService.deleteMeterReading(mrvo);
	}

	@Override
	public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService;
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		meterReadingIntService.deleteMeterReading(mrvo);	}

	@Override
	public void deleteMeterReading(MeterReadingVO mrvo,	boolean deleteMeterReadingInCAB, boolean ignoreMRCabException) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService;
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		meterReadingIntService.deleteMeterReading(mrvo);
	}

	@Override
	public CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".getCompositeMeterReadingVO");
	}

	@Override
	public MeterReadingVO getMeterReadingForSearch(String installationId,
			String network) throws ApplicationException {
		throw new UnsupportedOperationException(getClass()
				.getName() + ".getMeterReadingForSearch");
	}

	@Override
	public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO cmrVO) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".getMeterReadingForSearch");
	}

	@Override
	public MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String network) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

		// Both latest-reading lookups by installation pass a null meter number to the integration
		// service.
		return meterReadingIntService.getLatestMeterReading(installationId, null);
	}

	@Override
	public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService; 
		meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.getLatestMeterReading(installationId, null);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Collection getAllMeterReadingsByInstallation(String installationId) throws ApplicationException {
		MeterReadingVO filter = new MeterReadingVO();
		filter.setInstallationId(installationId);
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.getMeterReadingsForPeriod(filter, null, null, Integer.MAX_VALUE);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Collection getMeterReadingsByInstallation(String installationId, String network, String readDt) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		MeterReadingVO filter = new MeterReadingVO();
		filter.setInstallationId(installationId);
		return meterReadingIntService.getMeterReadingsForPeriod(filter, readDt, readDt, Integer.MAX_VALUE);
	}

	@Override
	public boolean checkMeterReadingByInstallationAndDate(String installationId, String network, String readDt) throws ApplicationException {
		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(installationId);
		// True when any reading is found for the installation and the parsed date, whether or not
		// it holds a value, unlike meterReadingExists.
		mrvo.setReadDateTime(DateUtil.parseSimpleDate(readDt));
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.findMeterReading(mrvo) != null;
	}

	@Override
	public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReadingVO) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.findMeterReading(meterReadingVO);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Collection getMeterReadingsByInstallation(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		// Missing dates are passed on as empty strings, not null.
		String startDateString = "";
		if (startDate != null) {
			startDateString = DateUtil.formatDate(startDate);
		}

		String endDateString = "";
		if (endDate != null) {
			endDateString = DateUtil.formatDate(endDate);
		}
		MeterReadingVO filter = new MeterReadingVO();
		filter.setInstallationId(installationId);
		filter.setMeterNo(meterNo);
		return meterReadingIntService.getMeterReadingsForPeriod(filter, startDateString, endDateString, Integer.MAX_VALUE);
	}

	@Override
	public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().toString() + ".getMeterReadingsByInstallationWithCorrectionMeterReason()");
	}

	@Override
	public List getRemovedMeterReadingsForInstallation(String installationId) throws ApplicationException {
		return new ArrayList();
	}

	@Override
	public boolean equalMeterReadingExists(MeterReadingVO meterReading) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService =
				ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		// True only when the reading found for this filter equals the given VO under
		// MeterReadingVO.equals; a null result gives false.
		return meterReading.equals(meterReadingIntService.findMeterReading(meterReading));
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		return meterReadingIntService.findMeterReading(mrvo);
	}

	@Override
	public void doInterpolation(String batchType, Date mmrDoBatch4Date, Integer smrDayOffset, String truncFlag, String saveFlag) throws ApplicationException {
		// Do nothing
	}
    
    @SuppressWarnings("rawtypes")
	@Override
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex) throws ApplicationException {
    	// Returns null rather than an empty collection, so callers must handle null.
    	return null;
    }
    
    @Override
    public long getCountMMRInterpolatedValues() throws ApplicationException {
    	return 0L;
    }

	@Override
	public MeterReadingVO saveImportedMeterReading(MeterReadingVO mrVO, boolean sendReadingToEDMS) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		// Saves through the common pipeline and then returns what findMeterReading finds for the
		// same VO. Validation and calculation may have filled in meter number, counter numbers and
		// values on that VO.
		populateAndSaveMeterReading(mrVO, meterReadingIntService);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	@Override
	public MeterReadingVO saveImportedMeterReadingInNewTransaction(MeterReadingVO mrVO) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrVO, meterReadingIntService);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	/*
	 * Validates the reading, calculates it when needed and saves it
	 * Then updates the cases in the same transaction
	 */
	private void populateAndSaveMeterReading(MeterReadingVO mrVO,
			MeterReadingServiceInterface meterReadingIntService) throws ApplicationException {
		// Cases are updated directly in the current transaction, not through the queue.
		populateAndSaveMeterReadingWithSafeUpdateCases(mrVO, meterReadingIntService, false);
	}

	/*
	 * Validates the reading, calculates it when needed and saves it unless the save flag is "N"
	 * Then either enqueues the import meter value or updates the cases in the same transaction
	 */
	private void populateAndSaveMeterReadingWithSafeUpdateCases(MeterReadingVO mrVO,
			MeterReadingServiceInterface meterReadingIntService, boolean safeUpdateCases) throws ApplicationException {

		// The order matters. Validation fills in the meter number that calculateMeterReading
		// passes on for "B" readings, and both steps must finish before the save.
		validateReading(mrVO);
		handleCalculationOfReadingBeforeSave(mrVO);

		// A save flag of "N" skips both the save and the case update; null or any other value
		// saves.
		if (!"N".equals(mrVO.getSaveFlag())) {
			try {
				meterReadingIntService.saveMeterReading(mrVO);
			} catch (IntegrationLogicException e) {
                if(StringUtil.isBlank(e.getExternalSystemName()) || "Generis".equalsIgnoreCase(e.getExternalSystemName())) {
                	throw e;
                }
			}

			// newMeterReadingSafeUpdateCases is the only caller of this method that passes true
			// here. Every other caller updates cases through the imports manager in the current
			// transaction.
			if (safeUpdateCases) {
				meterReadingIntService.enqueueImportMeterValue(mrVO);
			}
			else {
				getImportsManager().updateCasesInTheSameTX(mrVO);
			}
		}
	}

	/**
	 * Only reading type "B" is calculated. The estimate replaces the HI value, and replaces the LL
	 * value only when the estimate has one; otherwise the existing LL value is kept.
	 */
	private void handleCalculationOfReadingBeforeSave(MeterReadingVO mrVO)
			throws ApplicationException {
		if (mrVO != null && !StringUtil.isBlank(mrVO.getIdReadingType())) {
			if ("B".equals(mrVO.getIdReadingType())) {
				MeterReadingEstimationVO meterReadingEstimationVO = calculateMeterReading(mrVO);
				mrVO.setMeterReading(meterReadingEstimationVO.getMeterReadingHL());
				if (!StringUtil.isBlank(meterReadingEstimationVO.getMeterReadingLL())) {
					mrVO.setMeterReadingLL(meterReadingEstimationVO.getMeterReadingLL());
				}
			}
		}
	}

	/**
	 * Fills in identifiers before saving. When the meter number is missing, start and end readings
	 * are rejected. Other readings take the number of the single meter installed at the read date;
	 * zero or several meters end in LogicException, as do lookup failures. Afterwards a missing
	 * counter number becomes "1", and an LL reading without an LL counter gets "2".
	 */
	private void validateReading(MeterReadingVO mrVO) throws LogicException {
		String message = "Cannot save meter reading. ";

		if (StringUtil.isBlank(mrVO.getMeterNo())) {
			if (MeterReadingReason.END_READING.equals(mrVO.getMeterReadingReason()) || MeterReadingReason.START_READING.equals(mrVO.getMeterReadingReason())) {
				throw new LogicException(message + "Meter number is missing.");
			}
			else {
				try {
					InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
					List<CompositeMeter> meterList = instMeterService.getInstMeters(mrVO.getInstallationId(), mrVO.getNetwork(), mrVO.getReadDt());
					if (meterList != null && meterList.size() == 1) {
						CompositeMeter meter = meterList.get(0);
						mrVO.setMeterNo(meter.getInstMeterBeanData().getImMeterNo());

						HashMap<String, CompositeCounter> counterMap = meter.getCounterMap();

						if (StringUtil.isBlank(mrVO.getCounterNo())) {
							mrVO.setCounterNo("1");
						}
						// The LL counter is picked from the meter's counters in two cases: an LL
						// value without an LL counter, or a "B" reading with no values on a meter
						// with exactly two counters, which the calculation step fills later. Any
						// key other than "1" is chosen. Example: counters {"1","2"} give LL
						// counter "2".
						if (!StringUtil.isBlank(mrVO.getMeterReadingLL()) && StringUtil.isBlank(mrVO.getCounterNoLL()) ||
								(StringUtil.isBlank(mrVO.getMeterReadingLL()) && StringUtil.isBlank(mrVO.getMeterReading()) && StringUtil.isBlank(mrVO.getCounterNoLL()) &&
								"B".equals(mrVO.getIdReadingType()) && counterMap != null && counterMap.size() == 2)) {
							for (String counterNo : counterMap.keySet()) {
								if (!counterNo.equals("1")) {
									mrVO.setCounterNoLL(counterNo);
								}
							}
						}

					} else {
						// Thrown only to reach the catch below, which reports it as a
						// LogicException naming the installation.
						throw new ApplicationException("Too many meters.");
					}
				} catch (ApplicationException aex) {
					throw new LogicException("Cannot load meter number for installation {0}", mrVO.getInstallationId());
				}
			}
		}

		// Also applies when the meter number was given. An LL counter already picked from the
		// meter above is kept.
		if (StringUtil.isBlank(mrVO.getCounterNo())) {
			mrVO.setCounterNo("1");
		}
		if (!StringUtil.isBlank(mrVO.getMeterReadingLL()) && StringUtil.isBlank(mrVO.getCounterNoLL())) {
			mrVO.setCounterNoLL("2");
		}
	}

	public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrVO, meterReadingIntService);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	/**
	 * The forceRemoteReading overloads use the forced-save variant. When a forced reading is
	 * rejected as unreasonable, that variant hands it to addNewMeterReading.
	 */
	public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO, boolean forceRemoteReading) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrVO, meterReadingIntService, forceRemoteReading);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrVO, meterReadingIntService);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO, boolean forceRemoteReading) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrVO, meterReadingIntService, forceRemoteReading);
		return meterReadingIntService.findMeterReading(mrVO);
	}

	/*
	 * Saves the reading, marked as forced when requested
	 * A forced reading that is rejected as unreasonable is added as a new forced reading instead
	 */
	protected void populateAndSaveMeterReading(MeterReadingVO mrvo,
			MeterReadingServiceInterface mrService, boolean forceReading) throws ApplicationException {

		// On UnreasonableMeterReadingException with forceReading true, the reading is retried
		// through addNewMeterReading with a null setup. That goes down its non district heating
		// branch: an errand is created or updated, and the save runs again marked forced. With
		// forceReading false, the exception is caught and nothing follows.
		try {
			if (forceReading) {
				mrvo.setForceMeterReading("Y");
			}
			populateAndSaveMeterReading(mrvo, mrService);

		} catch (UnreasonableMeterReadingException umre) {
			if (forceReading) {
				// Import reading anyway
				addNewMeterReading(null, mrvo, true);
			}
		}
	}

	@Override
	public void validateMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		throw new UnsupportedOperationException(getClass().getName() + ".validateMeterReading()");
	}

	/**
	 * Same pipeline as newMeterReading, but cases are updated through a queue instead of in the
	 * current transaction.
	 */
	public void newMeterReadingSafeUpdateCases(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReadingWithSafeUpdateCases(mrvo, meterReadingIntService, true);
	}
    
    public void newMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
        populateAndSaveMeterReading(mrvo, meterReadingIntService);
    }

	@Override
	public void newMeterReading(MeterReadingVO mrvo, boolean doRollback) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		populateAndSaveMeterReading(mrvo, meterReadingIntService);
		
	}

	@Override
	public void calculateBeforeLast(MeterReadingVO mrvo, String readDt) throws Exception {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public boolean meterReadingExists(MeterReadingVO mrvo, String readDt) throws Exception {
	    // Sets the parsed date as the caller's VO's read date. The reading counts only when one is
	    // found with a non-blank HI value, and the lookup runs twice.
	    MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
	    mrvo.setReadDateTime(DateUtil.parseSimpleDate(readDt));
	    return meterReadingService.findMeterReading(mrvo) != null && !StringUtil.isBlank(meterReadingService.findMeterReading(mrvo).getMeterReading());
	}

	@Override
	public Collection<MeterReadingVO> getMeterReadings(MeterReadingVO filter, Integer maxNumberOfResults) throws ApplicationException {
	    // The installation id is the only required criterion. No date bounds are passed, so
	    // maxNumberOfResults alone limits the result.
	    if(StringUtil.isBlank(filter.getInstallationId())) {
	        throw new BusinessLogicException("Cannot search for readings, no search criteria given!");
	    }
	    MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
	    
	    return meterReadingIntService.getMeterReadingsForPeriod(filter, null, null, maxNumberOfResults);
	}


	/**
	 * Sets the case's time stamp to now, and adds cbd to updatedCases, when the reading date falls
	 * inside the window configured for the case type. Not-read readings are skipped for case types
	 * whose ignore parameter is true. The start and end limits are the case date rolled by the
	 * configured values. With both limits, the date must lie between them; with one, it must lie
	 * on that limit's side; with neither, the standard rule decides.
	 */
	@SuppressWarnings("rawtypes")
	public void setTimeStampBasedOnReading(CaseAndTimeStampVO cst,
	       CaseBeanData cbd,
	       String signature,
	       MeterReadingVO mrVO,
	       BaseCaseData createdByCase,
	       Collection updatedCases, boolean ammInst) throws Exception {

		BaseCaseData baseCaseData;
		CaseTypeMiscParameterService miscParameterService = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);

	    if (isNotReadReadingIgnoringCaseType(cbd.getCaseTypeId(), miscParameterService)) {
	      // Case types configured to ignore not read readings skip those readings
	      if (MeterReadingUtil.isNotRead(mrVO)) {
	        return;
	      }
	    }

	    CaseTypeMiscParameter readingReceivedStart =
	            miscParameterService.findParameterForRelatedCaseType(Integer.valueOf(cst.getCaseTypeId()), Integer.valueOf(cst.getCaseTypeId()),
	                    CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_START_DAYS);
	    CaseTypeMiscParameter readingReceivedEnd =
	            miscParameterService.findParameterForRelatedCaseType(Integer.valueOf(cst.getCaseTypeId()), Integer.valueOf(cst.getCaseTypeId()),
	                    CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_END_DAYS);

	    Date meterReadingDate = KSSUtil.formatStringToDate(mrVO.getReadDt());
	    Date startLimit = null;
	    Date endLimit = null;

	    // Example: case date C with start value "-3" and end value "10" gives limits of C rolled
	    // by -3 and C rolled by 10. A reading at C rolled by 4 then sets the stamp, and one at C
	    // rolled by 12 does not. Both values are trimmed and must parse as integers.
	    if (readingReceivedStart != null && !StringUtil.isBlank(readingReceivedStart.getValue())) {
	      startLimit =
	              KSSUtil.formatStringToDate(KSSUtil.rollDateString(cst.getCaseDate(), Integer.parseInt(readingReceivedStart.getValue().trim())));
	    }
	    if (readingReceivedEnd != null && !StringUtil.isBlank(readingReceivedEnd.getValue())) {
	      endLimit = KSSUtil.formatStringToDate(KSSUtil.rollDateString(cst.getCaseDate(), Integer.parseInt(readingReceivedEnd.getValue().trim())));
	    }

	    // Standard rule when no limit is configured: the case date is before the read date rolled
	    // by 11, or the read date is after the case date. Example: reading at R and case at R
	    // rolled by 5 gives true; a case at R rolled by 15 is neither before R rolled by 11 nor
	    // before R, so it gives false.
	    boolean readDateWithinStdLimits =
	            KSSUtil.formatStringToDate(cst.getCaseDate()).before(
	                    KSSUtil.formatStringToDate(KSSUtil.rollDateString(mrVO.getReadDt(), 11)))
	                    || KSSUtil.formatStringToDate(mrVO.getReadDt()).after(KSSUtil.formatStringToDate(cst.getCaseDate()));

	    // Both start and end limit exists
	    if (startLimit != null && endLimit != null) {

	      // A date equal to either limit counts as inside, since only dates before the start or
	      // after the end are rejected.
	      if (meterReadingDate.before(startLimit) || meterReadingDate.after(endLimit)) {
	        // Don't set timestamp
	      } else {
	        // Each stamp reloads the full case by id, and the caller's cbd, not the loaded case,
	        // is added to updatedCases.
	        baseCaseData = getCaseHandlingService().getCaseDataAll(cst.getCaseId());
	        getCaseHandlingService().setTimestamp(baseCaseData, cst.getTimeStampId(), new Date());
	        updatedCases.add(cbd);
	      }

	      // Only start limit exists
	    } else if (startLimit != null) {

	      if (meterReadingDate.after(startLimit) || meterReadingDate.equals(startLimit)) {
	        // Set date
	        baseCaseData = getCaseHandlingService().getCaseDataAll(cst.getCaseId());
	        getCaseHandlingService().setTimestamp(baseCaseData, cst.getTimeStampId(), new Date());
	        updatedCases.add(cbd);

	      } else {
	        // Don't set timestamp
	      }

	      // Only end limit exists
	    } else if (endLimit != null) {

	      if (meterReadingDate.before(endLimit) || meterReadingDate.equals(endLimit)) {
	        // Set date
	        baseCaseData = getCaseHandlingService().getCaseDataAll(cst.getCaseId());
	        getCaseHandlingService().setTimestamp(baseCaseData, cst.getTimeStampId(), new Date());
	        updatedCases.add(cbd);
	      } else {
	        // Don't set timestamp
	      }

	    } else if (readDateWithinStdLimits) {
	      // Set date
	      baseCaseData = getCaseHandlingService().getCaseDataAll(cst.getCaseId());
	      getCaseHandlingService().setTimestamp(baseCaseData, cst.getTimeStampId(), new Date());
	      updatedCases.add(cbd);
	    }
	  }

	/**
	 * Copies one side of a reading into a history entry. useLL selects the LL reading,
	 * consumption, annual consumption, counter number and time frame, while date, type, reason,
	 * constant, capacity and audit fields are shared. The counter description starts as the raw
	 * time frame, which the history builders may replace.
	 */
	private MeterReadingHistoryEntryVO setMeterReadingtoMeterReadingHistory(
			MeterReadingVO mrvo, boolean useLL) {

		MeterReadingHistoryEntryVO mrho = new MeterReadingHistoryEntryVO();
		mrho.setReadDateTime(mrvo.getReadDateTime());
		mrho.setReadingType(mrvo.getReadingType());
		mrho.setMeterReading(!useLL ? mrvo.getMeterReading() : mrvo.getMeterReadingLL());
		mrho.setConsumption(!useLL ? mrvo.getConsumption() : mrvo.getConsumptionLL());
		// A null reason gives an empty reason id.
		mrho.setMeterReason(mrvo.getMeterReadingReason() != null ? mrvo.getMeterReadingReason().getReasonId() : "");
		mrho.setConstant(mrvo.getConstant());
		mrho.setCreatedDateTime(mrvo.getRegistrationDateTime());
		mrho.setReadBy(mrvo.getReadBy());
		mrho.setCreatedBy(mrvo.getCreatedBy());
		mrho.setStartReading(mrvo.getFromDt());
		mrho.setAnnualConsumption(!useLL ? mrvo.getAnnualConsumption() : mrvo.getAnnualConsumptionLL());
		mrho.setCapacity(mrvo.getCapacity());
		mrho.setElegansTransferStatus(mrvo.getElegansTransferStatus());
		mrho.setForced(mrvo.getDoForce());
		mrho.setMeterNo(mrvo.getMeterNo());
		mrho.setCounterNo(!useLL ? mrvo.getCounterNo() : mrvo.getCounterNoLL());
		mrho.setCounterDesc(!useLL ? mrvo.getMeterTimeFrame() : mrvo.getMeterTimeFrameLL());

		return mrho;
    }

	/**
	 * Looks up the customer entity by id. An unknown id gives an empty string; otherwise the name
	 * is the first and last name joined by one space. Container exceptions are parsed into
	 * application exceptions, and any other failure becomes a ClientException.
	 */
	private String getCustomerName(String customerId) throws ApplicationException {
		CustomerLocal custLocal;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerLocalHome customerhome = (CustomerLocalHome) hFact.lookUpLocalHome(CustomerLocalHome.class,
				"java:comp/env/ejb/CustomerBeanLocal");

			try {
				custLocal = customerhome.findByPrimaryKey(new CustomerPK(customerId));
			} catch (ObjectNotFoundException oe) {
				return "";
			}

			String customerName = custLocal.getCFirstName() + " " + custLocal.getCLastName();

			return customerName;
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception e) {
			throw new ClientException
				("Ett oväntat fel uppstod när kunden skulle hämtas från kunddatabasen.",
				"Oväntat fel",
				getClass().getName() + ".getCustomer()",
				"KSS",
				e);
		}
	}

	/**
	 * Returns the first earlier A reading for the same counter, or else the first earlier S reading.
	 *
	 * @param readingToCorrect The reading to correct
	 * @param caseData The caseData
	 * @return The found reading, or null if there is none.
	 */
	private CompactCaseMeterReadingData findPreviousReadReading(
			CompactCaseMeterReadingData readingToCorrect, MeterReadingCase caseData) {
		// The list order decides the result. The first earlier "A" reading in list order is
		// returned at once. An "S" reading is kept only if it is the first earlier one seen, and
		// is returned only when no "A" reading follows. Readings dated the same as the reading to
		// correct are left out, because the comparison is strict.
		List<CompactCaseMeterReadingData> readingsBeforeChange = caseData.getMeterReadingsBeforeChange();
		Date lastReadingDate = DateUtil.parseSimpleDate(readingToCorrect.getReadingDate());
		CompactCaseMeterReadingData latestSelfReadReading = null;
		for (CompactCaseMeterReadingData reading : readingsBeforeChange) {
			if (reading.getCounterNo() != null &&
					reading.getCounterNo().equals(readingToCorrect.getCounterNo()) &&
					!com.norlelor.config.StringUtil.isBlank(reading.getReadingDate())) {

				Date readDate = DateUtil.parseSimpleDate(reading.getReadingDate());
				if (readDate.before(lastReadingDate)) {
					if ("A".equals(reading.getReadingType())) {
						return reading;
					} else if ("S".equals(reading.getReadingType()) && latestSelfReadReading == null) {
						latestSelfReadReading = reading;
					}
				}
			}
		}

		return latestSelfReadReading;
	}

	/**
	 * Each call looks up and creates a new case handling bean, and any failure is reported as a
	 * CreateException.
	 */
	public CaseHandlingServiceLocal getCaseHandlingService() throws CreateException {
	    try {
	        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	        CaseHandlingServiceHomeLocal serviceHome = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(
	            CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
	        return serviceHome.create();
	    } catch (Exception e) {
	        throw new CreateException();
	    }
    }

	/**
	 * Creates a new imports manager bean on each call. Lookup and creation failures are wrapped in
	 * the unchecked EJBException, so callers need not declare them.
	 */
	public ImportsManagerLocal getImportsManager() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal home = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(
					ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Cases are updated after the corrected save. They are also updated when the save fails with
	 * the integration exception caught here, unless it names one specific external system, in
	 * which case it is rethrown without updating cases.
	 */
	@Override
	public void saveCorrectedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
		try {
			meterReadingIntService.saveCorrectedMeterReading(mrvo);
			getImportsManager().updateCasesInTheSameTX(mrvo);

		} catch (PSLIntegrationException e) {
			if ("Generis".equalsIgnoreCase(e.getExternalSystemName())) {
				throw e;
			}
			getImportsManager().updateCasesInTheSameTX(mrvo);
		}
	}

	@Override
	public void sendReadingToEDMS(MeterReadingVO mrVO) throws Exception {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Check if CaseType should be ignored, because it should be possible to save NR reading.
	 */
	protected static boolean isNotReadReadingIgnoringCaseType(String caseType, CaseTypeMiscParameterService miscParameterService) {
	    // The case type string must parse as an integer. The parameter is looked up with the case
	    // type as both its own and its related case type. Only a parameter that exists and whose
	    // boolean value is true counts.
	    CaseTypeMiscParameter ignoreNotReadReadingParameter =
	            miscParameterService.findParameterForRelatedCaseType(Integer.valueOf(caseType), Integer.valueOf(caseType),
	                    CaseTypeMiscParameter.ParameterType.IGNORE_NOT_READ_READINGS);

	    return ignoreNotReadReadingParameter != null && ignoreNotReadReadingParameter.getBooleanValue() == true;
	}

	@Override
	public MeterReadingEstimationVO calculateTermination(MeterReadingVO data) throws ApplicationException {
	    MeterReadingServiceInterface meterReadingIntService;
        meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
        return meterReadingIntService.calculateTermination(data);
    }
}
