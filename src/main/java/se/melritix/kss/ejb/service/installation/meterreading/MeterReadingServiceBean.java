/*
 * Session bean facade that passes each meter reading and annual consumption request to one of two
 * service objects fetched from ServiceContainer, and does no calculation of its own. Reading calls
 * go to meterReadingService and consumption calls to annualConsumptionService. Delegating methods
 * return the service's result unchanged and, with no try/catch anywhere, let its checked and
 * runtime exceptions propagate to the caller as they are. Several overload chains fill in default
 * arguments step by step before reaching the service, so changing a default in one overload
 * changes what every caller of the shorter forms sends. The only state is the two service
 * references and the container's session context.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Subclassed by MeterReadingServiceBeanSession, which inherits every business method below and
 * adds only lifecycle hooks.
 */
public class MeterReadingServiceBean implements SessionBean {
	/**
	 * Package-private and written only by setSessionContext when the container hands the context
	 * in.
	 */
	SessionContext sessionContext;
	/**
	 * Looked up as the instance is constructed, because field initialisers run before the
	 * constructor body; protected, so a subclass can read or replace it. Every reading-related
	 * method below delegates here.
	 */
	protected MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);

	/**
	 * Same lookup timing as meterReadingService. Every consumption-related method, including the
	 * combined add-and-update method, delegates here.
	 */
	protected AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);

	public MeterReadingServiceBean() {
	}
	public CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO meterReadingSetup) throws ApplicationException {
		return meterReadingService.getMeterReadingConfiguration(meterReadingSetup);
	}
	public HashMap getMeterReadingHistory(CompositeMeterReadingVO composite) throws ApplicationException {
		return meterReadingService.getMeterReadingHistory(composite);
	}
	public Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO composite) throws ApplicationException {
		return meterReadingService.getMeterReadingHistoryForInstMeter(composite);
	}
	public Collection getInactiveMeterReadingHistory(String installationId, String networkId) throws ApplicationException, DAOException {
		return meterReadingService.getInactiveMeterReadingHistory(installationId, networkId);
	}
	public HashMap getMSConsStatus(String installationId, String networkId) throws ApplicationException, DAOException {
		return meterReadingService.getMSConsStatus(installationId, networkId);
	}
	public Collection getUtiltsStatus(String installationId, String networkId) throws ApplicationException, DAOException {
		return meterReadingService.getUtiltsStatus(installationId, networkId);
	}
	/**
	 * Three-argument form that also passes assignedPowerSupplier; the service receives
	 * installationId, networkId and assignedPowerSupplier in that order.
	 */
	public Collection getUtiltsStatus(String installationId, String networkId, String assignedPowerSupplier) throws ApplicationException, DAOException {
		return meterReadingService.getUtiltsStatus(installationId, networkId, assignedPowerSupplier);
	}
	/**
	 * Makes a single call, to annualConsumptionService.insertAnnualConsumption with the composite,
	 * the consumption table and the from-date. The table that call returns is dropped here,
	 * whereas insertAnnualConsumption below hands it back to the caller.
	 */
	public void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeMeterReadingVO composite, Hashtable meterReadings,
			Hashtable annualConsumptionTable, String annualFromDate, boolean force) throws ApplicationException {
		annualConsumptionService.insertAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
	}
	public void addNewMeterReading(CompositeMeterReadingVO composite, MeterReadingVO reading, boolean force) throws ApplicationException {
		meterReadingService.addNewMeterReading(composite, reading, force);
	}
	public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
		meterReadingService.retransferReadingToElegans(reading);
	}
	public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
		meterReadingService.retransferCaseToElegans(caseToRetransfer);
	}
	public Hashtable insertAnnualConsumption(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable, String annualFromDate)
			throws ApplicationException {
		return annualConsumptionService.insertAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
	}
	public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String fromDate) throws ApplicationException {
		return annualConsumptionService.getAnnualConsumptionForMeasurandIdAndDate(measurandId, fromDate);
	}
	public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String fromDate) throws ApplicationException {
		return annualConsumptionService.getAnnualConsumptionByDate(measurandId, fromDate);
	}
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws ApplicationException {
		return meterReadingService.getCompleteMeterReadingForElegans(mrvo);
	}
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		return meterReadingService.getCompleteMeterReading(mrvo);
	}
	public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO mrvo, String meterReadingType) throws ApplicationException {
		return meterReadingService.getLatestMeterReadingBeforeDateAndByReadingType(mrvo, meterReadingType);
	}
	public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate)
			throws ApplicationException {
		return meterReadingService.getReadingsBetweenDatesForElegansTransfer(installationId, network, firstDate, lastDate);
	}
	public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException {
		meterReadingService.setElegansMeterReadingStatus(mrvo, elegansStatus);
	}
	/**
	 * Form without an external user; the five-argument overload below passes one on to the
	 * service.
	 */
	public void insertAnnualConsumption(String installationId, String network, String annualConsumptionDate, Collection annualConsumptions)
			throws ApplicationException {
		annualConsumptionService.insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptions);
	}
	public void insertAnnualConsumption(String installationId, String network, String annualConsumptionDate, Collection annualConsumptions,
			String externalUser) throws ApplicationException {
		annualConsumptionService.insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptions, externalUser);
	}

	/**
	 * Unlike the insertAnnualConsumption overloads, this routes to the service's
	 * insertAnnualConsumptionForHourly, passing all five arguments unchanged.
	 */
	public void insertAnnualConsumptionWithoutNotifying(String installationId, String network, String annualConsumptionDate,
			Collection annualConsumptions, String externalUser) throws ApplicationException {
		annualConsumptionService.insertAnnualConsumptionForHourly(installationId, network, annualConsumptionDate, annualConsumptions, externalUser); // TODO: Is hourly needed?
	}


	/**
	 * Defaults externalSystemUser to null and forwards to the four-argument overload, so both
	 * overloads reach the service through one path.
	 */
	public Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable, String annualFromDate)
			throws ApplicationException {
		return this.updateAnnualConsumptionEntry(composite, annualConsumptionTable, annualFromDate, null);
	}
	/**
	 * Appends a fixed true as the service's last argument, so every caller of either overload
	 * sends the same flag and none can choose it.
	 */
	public Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable, String annualFromDate,
			String externalSystemUser) throws ApplicationException {
		return annualConsumptionService.updateAnnualConsumptionEntry(composite, annualConsumptionTable, annualFromDate, externalSystemUser, true);// TODO: Is withEstimate justifiable?

	}

	public Hashtable deleteAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable counterNumbersTable, String annualFromDate)
			throws ApplicationException {
		return annualConsumptionService.deleteAnnualConsumptionEntry(composite, counterNumbersTable, annualFromDate);
	}

	/**
	 * First step of a three-step chain: the external user defaults to null here, and the next
	 * overload defaults removeMeterReadingInCAB to true. A plain call with composite C therefore
	 * reaches the service as (C, null, true).
	 */
	public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
		this.deleteLatestReading(composite, null);
	}
	/**
	 * Keeps the caller's externalUserId and adds true for removeMeterReadingInCAB; only the
	 * three-argument form lets a caller send false.
	 */
	public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId) throws ApplicationException {
		this.deleteLatestReading(composite, externalUserId, true);
	}
	public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId, boolean removeMeterReadingInCAB)
			throws ApplicationException {
		meterReadingService.deleteLatestReading(composite, externalUserId, removeMeterReadingInCAB);
	}
	public void deleteReadingFromDate(String installationId, String network, String date) throws ApplicationException {
		meterReadingService.deleteReadingFromDate(installationId, network, date);
	}
	public Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO composite) throws DataNotFoundException, ApplicationException {
		return annualConsumptionService.getLatestAnnualConsumptionsFull(composite);
	}
	public Hashtable getLatestAnnualConsumptions(CompositeMeterReadingVO composite) throws ApplicationException {
		return annualConsumptionService.getLatestAnnualConsumptions(composite);
	}
	public HashMap calculateAnnualConsumption(Vector cmrvos) throws ApplicationException {
		return annualConsumptionService.calculateAnnualConsumption(cmrvos);
	}
	/**
	 * Uses the reading's current type as readingTypeBeforeChange, so the service is told the type
	 * is unchanged. For example, a reading whose getReadingType() returns T arrives as (reading,
	 * T). reading must not be null, or the getter call throws NullPointerException before the
	 * service is reached.
	 */
	public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {
		correctMeterReading(reading, reading.getReadingType());
	}

	public void correctMeterReading(MeterReadingVO reading, String readingTypeBeforeChange) throws ApplicationException {
		meterReadingService.correctMeterReading(reading, readingTypeBeforeChange);
	}
	public Collection getImportsMeterReadingsOnSign(String sign) throws ClientException, DAOException {
		return meterReadingService.getImportsMeterReadingsOnSign(sign);
	}
	public Collection getAllReadingsAndConsumption(String installation_id, String readdt) throws ApplicationException, DAOException {
		return meterReadingService.getAllReadingsAndConsumption(installation_id, readdt);
	}
	public Collection findInstMeters(InstMeterBeanData imbd, boolean activeonly) throws ApplicationException, DAOException {
		return meterReadingService.findInstMeters(imbd, activeonly);
	}
	public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		meterReadingService.saveMeterReading(mrvo);
	}
	public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws ApplicationException {
		meterReadingService.savePreCalculatedMeterReading(changedReading);
	}
	public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws ApplicationException {
		annualConsumptionService.savePreCalculatedAnnualConsumption(changedReading);
	}
	public void saveCalculatedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		meterReadingService.saveCalculatedMeterReading(mrvo);
	}
	/**
	 * Defaults to (mrvo, true, false): deleteMeterReadingInCAB is true and ignoreMRCabException is
	 * false.
	 */
	public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		deleteMeterReading(mrvo, true, false);
	}
	/**
	 * Keeps the caller's deleteMeterReadingInCAB value and fixes ignoreMRCabException at false.
	 */
	public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB) throws ApplicationException {
		deleteMeterReading(mrvo, deleteMeterReadingInCAB, false);
	}
	public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB, boolean ignoreMRCabException)
			throws ApplicationException {
		meterReadingService.deleteMeterReading(mrvo, deleteMeterReadingInCAB, ignoreMRCabException);
	}
	public CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws ApplicationException {
		return meterReadingService.getCompositeMeterReadingVO(installationId, network);
	}
	/**
	 * Makes two service calls in order: it first builds the composite for the installation and
	 * network, then searches with that composite. An exception from the first call stops the
	 * method before any search runs.
	 */
	public MeterReadingVO getMeterReadingForSearch(String installationId, String network) throws ApplicationException {
		return getMeterReadingForSearch(getCompositeMeterReadingVO(installationId, network));
	}
	public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO cmrVO) throws ApplicationException {
		return meterReadingService.getMeterReadingForSearch(cmrVO);
	}
	public MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String network) throws ApplicationException {
		return meterReadingService.getLatestMeterReadingWOEntityCalls(installationId, network);
	}
	public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException {
		return meterReadingService.getLatestMeterReading(installationId, network);
	}
	public Collection getAllMeterReadingsByInstallation(String installationId) throws ApplicationException {
		return meterReadingService.getAllMeterReadingsByInstallation(installationId);
	}
	public Collection getMeterReadingsByInstallation(String installationId, String network, String readDt) throws ApplicationException {
		return meterReadingService.getMeterReadingsByInstallation(installationId, network, readDt);
	}
	public boolean checkMeterReadingByInstallationAndDate(String installationId, String network, String readDt) throws ApplicationException {
		return meterReadingService.checkMeterReadingByInstallationAndDate(installationId, network, readDt);
	}
	public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReadingVO) throws ApplicationException {
		return meterReadingService.getMeterReadingsByInstallationAndDate(meterReadingVO);
	}
	/**
	 * Shares its name with the three-string overload, but filters by meter number and a Date range
	 * instead of a single read-date string.
	 */
	public Collection getMeterReadingsByInstallation(String installationId, String meterNo, Date startDate, Date endDate)
			throws ApplicationException {
		return meterReadingService.getMeterReadingsByInstallation(installationId, meterNo, startDate, endDate);
	}
	/**
	 * Takes the same arguments as the Date-range overload above but calls a different service
	 * method, so the two return separately built collections.
	 */
	public Collection getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, String meterNo, Date startDate, Date endDate)
			throws ApplicationException {
		return meterReadingService.getMeterReadingsByInstallationWithCorrectionMeterReason(installationId, meterNo, startDate, endDate);
	}
	public List getRemovedMeterReadingsForInstallation(String installationId) throws ApplicationException {
		return meterReadingService.getRemovedMeterReadingsForInstallation(installationId);
	}
	public boolean equalMeterReadingExists(MeterReadingVO meterReading) throws ApplicationException {
		return meterReadingService.equalMeterReadingExists(meterReading);
	}

	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws ApplicationException {
		return meterReadingService.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrvo);
	}

	/**
	 * Hands all five batch parameters to the service unchanged; the bean checks none of them,
	 * including a null smrDayOffset or flag strings.
	 */
	public void doInterpolation(String batchType, Date mmrDoBatch4Date, Integer smrDayOffset, String truncFlag, String saveFlag)
			throws ApplicationException {
		meterReadingService.doInterpolation(batchType, mmrDoBatch4Date, smrDayOffset, truncFlag, saveFlag);
	}

	/**
	 * startIndex and endIndex go to the service as given; the bean does not check their order or
	 * range.
	 */
	public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex) throws ApplicationException {
		return meterReadingService.loadInstallationsForInterpolation(batchType, startIndex, endIndex);
	}

	public long getCountMMRInterpolatedValues() throws ApplicationException {
		return meterReadingService.getCountMMRInterpolatedValues();
	}

	// DO NOT CALL BY YOURSELF >>UNLESS YOU SERIOUSLY KNOW<< WHAT YOU ARE DOING!!!
	public void ejbActivate() throws EJBException {
	}
	/**
	 * Empty, so passivation leaves both service references and the session context as they were.
	 */
	public void ejbPassivate() throws EJBException {
	}
	/**
	 * Empty: removal releases nothing, because the bean opens no resources of its own.
	 */
	public void ejbRemove() throws EJBException {
	}
	/**
	 * Stores the container-supplied context; this is the only place sessionContext is assigned.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException {
		this.sessionContext = sessionContext;
	}
	public String getCustomerName(String customerId) throws ApplicationException {
		return "Kalle Exempelsson";
	}
	public String helloWorld() {
		return "Kalle Exempelsson";
	}

	/**
	 * Returns the estimation the service computes for the reading, with no change.
	 */
	public MeterReadingEstimationVO calculateTermination(MeterReadingVO data) throws ApplicationException{
		return meterReadingService.calculateTermination(data);
	}
}
