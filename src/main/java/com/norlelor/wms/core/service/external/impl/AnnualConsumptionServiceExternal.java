/*
 * Adapts annual-consumption requests to AnnualConsumptionServiceInterface and
 * MeterReadingServiceInterface, which ServiceLocator looks up afresh in each method. Write methods
 * build or pass on AnnualConsumptionVO lists and save them for the installation. Several of them
 * then re-read the stored consumptions from the from-date and map them onto the composite's
 * function counters by counter number. That mapping goes through getAnnualConsumptionForCounter,
 * which tries the counter number, then the SVK code, then the mapped counter code, and falls back
 * to an empty VO. getCounterTypeCode picks the counter type for the single-reading calls.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ReadingUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

public class AnnualConsumptionServiceExternal implements
		AnnualConsumptionService {

	/**
	 * Fetches the latest consumptions for the installation id held in the composite's installation
	 * meter bean, and returns one full VO per function counter number.
	 */
	public Hashtable getLatestAnnualConsumptionsFull(
			CompositeMeterReadingVO composite) throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);
		Collection<AnnualConsumptionVO> annualConsumptionList = annualConsuptionService
				.getLatestAnnualConsumptions(composite.getInstMeterBean().getImInstallationId());
		return getHashTableConsumptionsFullFromCollection(composite, annualConsumptionList);
	}

	public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId,
			String fromDate) throws ApplicationException {
		throw new UnsupportedOperationException(
				"AnnualConsumptionServiceExternal.getAnnualConsumptionByDate(): method not implemented.");
	}

	public AnnualConsumptionVO getAnnualConsumptionDecimalByDate(
			MeterReadingVO mrvo, String fromDate) throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);
		// The decimal converter is switched on just around findAnnualConsumption and switched off
		// again afterwards, so later calls on the same service run without it.
		annualConsuptionService.useDecimalConverter();
		// Uses the meter time frame directly, unlike updateAnnualConsumption, which falls back to
		// the LL time frame through getCounterTypeCode.
		AnnualConsumptionVO acVO = annualConsuptionService.findAnnualConsumption(mrvo.getInstallationId(), 
				mrvo.getMeterTimeFrame(), fromDate);
		annualConsuptionService.useWithoutDecimalConverter();
		return acVO;
	}

	public AnnualConsumptionVO getAnnualConsumptionByDate(MeterReadingVO mrvo,
			String fromDate) throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);
		return annualConsuptionService.findAnnualConsumption(mrvo.getInstallationId(), 
				mrvo.getMeterTimeFrame(), fromDate);
	}

	public Hashtable updateAnnualConsumptionEntry(
			CompositeMeterReadingVO composite, Hashtable annualConsumptionTable,
			String annualFromDate, boolean notifyEdiel)
			throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);
		// The table is passed on unchanged. The re-read that follows makes the returned table show
		// the stored rows from annualFromDate, not the input.
		annualConsuptionService.updateAnnualConsumptions(composite.getInstMeterBean()
				.getImInstallationId(), annualConsumptionTable, annualFromDate);
		// Collect results and prepare the response
		Collection<AnnualConsumptionVO> annualConsumptionList = annualConsuptionService
				.findAnnualConsumptions(composite.getInstMeterBean().getImInstallationId(), annualFromDate);
		return getHashTableConsumptionsFullFromCollection(composite, annualConsumptionList);
	}

	/**
	 * Builds one VO per key of the table, treating each key as a counter number and its value as
	 * the consumption. Values are converted with String.valueOf, so an Integer 4500 becomes
	 * "4500"; Hashtable holds no null values, so no "null" string can appear. The VOs are saved
	 * with the network of the installation meter bean and then re-read.
	 */
	public Hashtable updateAnnualConsumptionEntry(
			CompositeMeterReadingVO composite,
			Hashtable annualConsumptionTable, String annualFromDate,
			String externalSystemUser, boolean notifyEdiel)
			throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);

		Enumeration<String> counterNumbers = annualConsumptionTable
				.keys();
		List<AnnualConsumptionVO> annualConsumptions = new ArrayList<AnnualConsumptionVO>();

		while (counterNumbers.hasMoreElements()) {
			String counterNo = counterNumbers.nextElement();
			// Each key must be a counter number present in the composite's function counters. A
			// key with no counter gives a null here, and the next line then throws
			// NullPointerException.
			FunctionCounterVO functionCounterVO = composite
					.getFunctionCounters().get(counterNo);

			AnnualConsumptionVO annualConsumptionVO = new AnnualConsumptionVO();
			annualConsumptionVO.setSvkCode(functionCounterVO
					.getCountersBean().getCouCounterCode());
			annualConsumptionVO.setConsumption(String
					.valueOf(annualConsumptionTable.get(counterNo)));
			// Set counter number
			annualConsumptionVO.setCounterNo(counterNo);
			// The external system name is set only for a non-blank user that starts with CAB, e.g.
			// "CABIMPORT" gives CAB. Any other user leaves it unset.
			if (!StringUtil.isBlank(externalSystemUser)
					&& externalSystemUser.startsWith("CAB")) {
				annualConsumptionVO.setExternalSystemName("CAB");
			}
			// Every entry built in this loop gets the current date as its created date and
			// annualFromDate as its from-date.
			annualConsumptionVO.setCreatedDate(XDINUtil
					.getCurrentDateAsString());
			annualConsumptionVO.setFromDate(annualFromDate);
			annualConsumptions.add(annualConsumptionVO);
		}

		annualConsuptionService.saveAnnualConsumptions(composite
				.getInstMeterBean().getImInstallationId(),
				annualConsumptions,
				DateUtil.parseSimpleDate(annualFromDate), null,
				composite.getInstMeterBean().getImNetwork());

		// Collect results and prepare the response
		Collection<AnnualConsumptionVO> annualConsumptionList = annualConsuptionService
				.findAnnualConsumptions(composite.getInstMeterBean()
						.getImInstallationId(), annualFromDate);
		return getHashTableConsumptionsFullFromCollection(composite,
				annualConsumptionList);
	}

	public Hashtable deleteAnnualConsumptionEntry(
			CompositeMeterReadingVO composite, Hashtable counterNumbersTable,
			String annualFromDate) throws ApplicationException {
		throw new UnsupportedOperationException(	"AnnualConsumptionServiceExternal.deleteAnnualConsumptionEntry(): method not implemented.");
	}

	@SuppressWarnings("unchecked")
	public Hashtable insertAnnualConsumption(CompositeMeterReadingVO composite,
			Hashtable annualConsumptionTable, String annualFromDate)
			throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);

		// The list follows the composite's counters rather than the table's keys, so a counter
		// missing from the table is saved with a null consumption. The network comes from the
		// installation bean, while the other composite-based save uses the installation meter
		// bean.
		List<AnnualConsumptionVO> annualConsVOList = getAnnualConsumptionVOList(
				composite, annualConsumptionTable);
		String networkId = composite.getInstBean().getINetwork();
		annualConsuptionService
				.saveAnnualConsumptions(composite.getInstMeterBean().getImInstallationId(), annualConsVOList,
						DateUtil.parseSimpleDate(annualFromDate), null, networkId);

		// Collect results and prepare the response
		Collection<AnnualConsumptionVO> annualConsumptionList = annualConsuptionService
				.findAnnualConsumptions(composite.getInstMeterBean().getImInstallationId(), annualFromDate);
		return getHashTableConsumptionsFullFromCollection(composite, annualConsumptionList);
	}

	public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(
			String measurandId, String fromDate) throws ApplicationException {
		throw new UnsupportedOperationException(	"AnnualConsumptionServiceExternal.getAnnualConsumptionForMeasurandIdAndDate(): method not implemented.");
	}

	/**
	 * Delegates to the five-argument overload with a null external user.
	 */
	public void insertAnnualConsumption(String installationId, String network,
			String annualConsumptionDate, Collection annualConsumptions)
			throws ApplicationException {
		insertAnnualConsumption(installationId, network,
				annualConsumptionDate, annualConsumptions, null);

	}

	public void insertAnnualConsumption(String installationId, String network,
			String annualConsumptionDate, Collection annualConsumptions,
			String externalUser) throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsumptionService = ServiceLocator
				.getLocalService(AnnualConsumptionServiceInterface.class);
		// The raw collection is copied into a typed list. Its elements must be
		// AnnualConsumptionVO, because saveAnnualConsumptions receives them as such.
		List<AnnualConsumptionVO> annualConsVOList = new ArrayList<AnnualConsumptionVO>();
		annualConsVOList.addAll(annualConsumptions);
		annualConsumptionService.saveAnnualConsumptions(installationId,
				annualConsVOList,DateUtil
				.parseSimpleDate(annualConsumptionDate), null,
				network);
	}

	/**
	 * The hourly variant takes the same path as insertAnnualConsumption, with no separate
	 * handling.
	 */
	public void insertAnnualConsumptionForHourly(String installationId,
			String network, String annualConsumptionDate,
			Collection annualConsumptions, String externalUser)
			throws ApplicationException {
		insertAnnualConsumption(installationId, network,
				annualConsumptionDate, annualConsumptions, externalUser);
	}

	public void updateAnnualConsumption(MeterReadingVO mrvo, String fromDate,
			String annualConsumption) throws ApplicationException {
		AnnualConsumptionServiceInterface annualConsumptionService =
				ServiceLocator .getLocalService(AnnualConsumptionServiceInterface.class);
		// The counter type comes from getCounterTypeCode, which throws BusinessLogicException when
		// both time frames are blank.
		annualConsumptionService.updateAnnualConsumption(mrvo.getInstallationId(), getCounterTypeCode(mrvo), 
				annualConsumption, fromDate);
	}

	/**
	 * A null composite gives null. Otherwise each function counter number maps to a consumption
	 * string rather than a VO, with no district heating fallback.
	 */
	public Hashtable getLatestAnnualConsumptions(CompositeMeterReadingVO composite)
			throws ApplicationException {
		if (composite != null) {
			AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
					.getLocalService(AnnualConsumptionServiceInterface.class);
			Collection<AnnualConsumptionVO> annualConsumptionList =
					annualConsuptionService.getLatestAnnualConsumptions(
							composite.getInstMeterBean().getImInstallationId());
			return getHashTableConsumptionsFromCollection(composite, annualConsumptionList);
		} else {
			return null;
		}
	}

	/**
	 * A null reading gives null. Otherwise it returns the consumption string of the latest entry
	 * for the installation and counter type.
	 */
	public String getLatestAnnualConsumption(MeterReadingVO mrvo)
			throws ApplicationException {
		if (mrvo != null) {
			AnnualConsumptionServiceInterface annualConsuptionService = ServiceLocator
					.getLocalService(AnnualConsumptionServiceInterface.class);
			AnnualConsumptionVO acVO = annualConsuptionService.getLatestAnnualConsumption(mrvo.getInstallationId(), 
					getCounterTypeCode(mrvo));
			return acVO.getConsumption();
		} else {
			return null;
		}
	}

	/**
	 * Estimates a reading for each input VO at its calculation date and stores a three-element
	 * vector [min valid, reading, max valid] under its meter number. The element at index 0 takes
	 * the HL values and all later ones take the LL values. With inputs for meters A and B, A gets
	 * the HL triple and B the LL triple. An empty vector gives an empty map.
	 */
	public HashMap calculateAnnualConsumption(Vector data)
			throws ApplicationException {
		HashMap<String, Object> calcResult = new HashMap<String, Object>();

		MeterReadingServiceInterface meterReadingIntService = ServiceLocator
				.getLocalService(MeterReadingServiceInterface.class);

		for (int i = 0; i < data.size(); i++) {
			CalculateAnnualConsumptionVO calcInData = (CalculateAnnualConsumptionVO) data
					.elementAt(i);
			Vector<String> calcReading = new Vector<String>();

			MeterReadingEstimationVO meterReadingEstimation = meterReadingIntService
					.calculateMeterReading(
							calcInData.getInstallationId(),
							calcInData.getMeterNo(),
							DateUtil.parseSimpleDate(calcInData.getCalcDate()));

			if (i == 0) {
				calcReading.addElement(meterReadingEstimation
						.getReadingMinValidValueHL());
				calcReading
						.addElement(meterReadingEstimation.getMeterReadingHL());
				calcReading.addElement(meterReadingEstimation
						.getReadingMaxValidValueHL());
				// A meter number that occurs twice keeps only the vector from its later position.
				calcResult.put(calcInData.getMeterNo(), calcReading);

			} else {
				calcReading.addElement(meterReadingEstimation
						.getReadingMinValidValueLL());
				calcReading
						.addElement(meterReadingEstimation.getMeterReadingLL());
				calcReading.addElement(meterReadingEstimation
						.getReadingMaxValidValueLL());
				calcResult.put(calcInData.getMeterNo(), calcReading);
			}
		}
		return calcResult;
	}

	public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading)
			throws ApplicationException {
		throw new UnsupportedOperationException(	"AnnualConsumptionServiceExternal.savePreCalculatedAnnualConsumption(): method not implemented.");
	}
	@Override
	public void updateOrCreateAnnualConsumptionData(AnnualConsumptionData annualConsumptionData) throws ApplicationException {
		throw new UnsupportedOperationException(	"AnnualConsumptionServiceExternal.createOrUpdateAnnualConsumption(): method not implemented.");

	}
	@Override
	public AnnualConsumptionData getAnnualConsumptionData(Long installationId,
														  String network)
			throws ApplicationException {
		return null;
	}
	/**
	 * Retrieves the consumption for a specified counter from consumptions
	 * collection.
	 *
	 * @param functionCounter
	 *            The counter for which we search the consumption value.
	 * @param annualConsumptionList
	 *            The consumptions collection.
	 * @return The matching consumption, or an empty one if none matches.
	 */
	private AnnualConsumptionVO getAnnualConsumptionForCounter(
			FunctionCounterVO functionCounter,
			Collection<AnnualConsumptionVO> annualConsumptionList) {
		// The first pass takes the first VO, in collection order, whose counter number equals the
		// counter's number. It also accepts a VO whose SVK code equals the counter code, but only
		// when that code is not blank.
		AnnualConsumptionVO result = null;

		for (AnnualConsumptionVO annualConsumption : annualConsumptionList) {
			if (annualConsumption.getCounterNo().equals(
					functionCounter.getFunctionCounterBean().getFcCounterNo())
					|| (!StringUtil.isBlank(functionCounter.getCountersBean().getCouCounterCode())
							&& annualConsumption.getSvkCode().equals(
									functionCounter.getCountersBean().getCouCounterCode()))) {
				result = annualConsumption;
				break;
			}
		}

		// The second pass runs only when the first found nothing. It translates each VO's SVK code
		// through COUNTER_DESC_MAPPING and compares the result with the counter's code; an
		// unmapped code yields null and never matches.
		if (!annualConsumptionList.isEmpty() && result == null) { // Fall back to mapped counter codes
			for (AnnualConsumptionVO annualConsumption : annualConsumptionList) {
				String mappedCounterCode = ReadingUtil.COUNTER_DESC_MAPPING.get(annualConsumption.getSvkCode());

				if (functionCounter.getCountersBean().getCouCounterCode().equals(mappedCounterCode)) {
					result = annualConsumption;
					break;
				}
			}
		}

		// Callers always get a non-null VO, so they can call getConsumption without checking. The
		// empty VO has no consumption set.
		if (result == null) {
			result = new AnnualConsumptionVO();
		}

		return result;
	}

	/**
	 * Populates the HashTable with consumption data for each counter.
	 *
	 * @param annualConsumptionList
	 *            The consumptions collection.
	 * @return An HashTable object with annual consumption data for each
	 *         function counter.
	 */
	private Hashtable getHashTableConsumptionsFullFromCollection(CompositeMeterReadingVO composite,
			Collection<AnnualConsumptionVO> annualConsumptionList) {
		// The table is keyed by function counter number and is sized to the counter count. A
		// composite without function counters raises BusinessLogicException instead of returning
		// an empty table.
		if (composite.getFunctionCounters() != null) {
			Enumeration fcEnum = composite.getFunctionCounters().elements();
			Hashtable<String, AnnualConsumptionVO> annualConsumptionTable = new Hashtable<String, AnnualConsumptionVO>(composite
					.getFunctionCounters().size());

			while (fcEnum.hasMoreElements()) {
				FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum
						.nextElement();
				AnnualConsumptionVO consumptionForCounter = getAnnualConsumptionForCounter(fcvo, annualConsumptionList);
				// For district heating counters without consumption, fall back to the first consumption in the list
				if (composite.getInstBean() != null && StringUtil.isBlank(consumptionForCounter.getConsumption())
						&& UtilityType.DISTRICT_HEATING.equals(
								composite.getInstBean().getiUtilityType())
						&& !annualConsumptionList.isEmpty()) {
					consumptionForCounter = annualConsumptionList.iterator().next();
				}

				// Counters with the same counter number overwrite each other, so the last one
				// enumerated wins.
				annualConsumptionTable.put(fcvo.getFunctionCounterBean()
						.getFcCounterNo(), consumptionForCounter);
			}

			return annualConsumptionTable;
		} else {
			throw new BusinessLogicException("Composite is missing");
		}
	}

	private Hashtable getHashTableConsumptionsFromCollection(CompositeMeterReadingVO composite,
			Collection<AnnualConsumptionVO> annualConsumptionList) {
		if (composite.getFunctionCounters() != null) {
			Enumeration fcEnum = composite.getFunctionCounters().elements();
			Hashtable<String, String> annualConsumptionTable =
					new Hashtable<String, String>(composite.getFunctionCounters().size());

			while (fcEnum.hasMoreElements()) {
				FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();

				annualConsumptionTable.put(fcvo.getFunctionCounterBean().getFcCounterNo(),
						getAnnualConsumptionForCounter(fcvo, annualConsumptionList).getConsumption());
			}

			return annualConsumptionTable;
		} else {
			throw new BusinessLogicException("Composite is missing");
		}
	}

	private String getCounterTypeCode(MeterReadingVO mrvo) {
		String counterTypeCode;
		// The main time frame is preferred and the LL time frame is used only when it is blank.
		// When both are blank there is no counter type, so BusinessLogicException is thrown.
		if (!StringUtil.isBlank(mrvo.getMeterTimeFrame())) {
			counterTypeCode = mrvo.getMeterTimeFrame();
		} else if (!StringUtil.isBlank(mrvo.getMeterTimeFrameLL())) {
			counterTypeCode = mrvo.getMeterTimeFrameLL();
		} else {
			throw new BusinessLogicException("Counter type code is mandatory for annual consumption");
		}

		return counterTypeCode;
	}
	
	/**
	 * Populates list of annualConsumptionVO to be saved as given through request
	 * 
	 * @param mrco
	 * @param annualConsumptionValuesTable
	 * @return list of AnnualConsumptionVO
	 */
	protected List<AnnualConsumptionVO> getAnnualConsumptionVOList(CompositeMeterReadingVO mrco,
			Hashtable annualConsumptionValuesTable) {
		// Builds one VO per function counter, not per table key, looking the value up by counter
		// number. Values must be Strings because of the cast. A counter absent from the table gets
		// a null consumption, and only the SVK code is set, not the counter number.
		List<AnnualConsumptionVO> annualConsVOList = new ArrayList<AnnualConsumptionVO>();

		/* Function counters for installation */
		Hashtable<String, FunctionCounterVO> counterTable = mrco.getFunctionCounters();
		for (FunctionCounterVO counter : counterTable.values()) {
			/**
			 * Map Hashtable with values. This hashtable contains counter and
			 * corresponding annual consumption value/s, to be updated
			 */
			String counterNo = counter.getFunctionCounterBean().getFcCounterNo();
			String svkCode = counter.getCountersBean().getCouCounterCode();
			String annualConsumption = (String) annualConsumptionValuesTable.get(counterNo);

			AnnualConsumptionVO annualConVO = new AnnualConsumptionVO();
			annualConVO.setConsumption(annualConsumption);
			annualConVO.setSvkCode(svkCode);
			annualConsVOList.add(annualConVO);
		}

		return annualConsVOList;
	}
}
