/*
 * Declares the remote business interface for installation changes. It creates and updates
 * installations, meters and calculation methods, and loads new equipment onto an
 * InstallationChangeCase. It applies meter, measurand, transformer and clock changes and reverses
 * them through rollback and undo operations, and it reads equipment, counters, products and dates.
 * Effective dates travel as Strings, while the send batch and changed actor methods use
 * java.sql.Date. Most case methods take the InstallationChangeCase together with a
 * CaseMeterInfoData or CaseClockInfoData, and every method declares both ApplicationException and
 * RemoteException.
 */
package com.lannezo.dsm.ejb.service.installationchange.itf;

import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

public interface InstallationChangeService extends EJBObject
{

	/**
	 * final on interface parameters is not part of the signature, so implementations may declare
	 * those parameters either way.
	 */
	public void checkAndUpdateAlternativeFuseClass(final String changeId,
			final String customerId, final String installationId)
			throws ApplicationException, RemoteException;

	public void createInstService(InstallationBeanData instBeanData)
			throws ApplicationException, RemoteException;

	public InstCalcMethodBeanData createInstCalcMethod(
			InstCalcMethodBeanData instCalcMethodData)
			throws ApplicationException, RemoteException;

	/**
	 * Returns a raw Collection, so the element type is fixed only by the implementation;
	 * findInstCalcMethodAfterDate, by contrast, is typed.
	 */
	public Collection findInstallations(String customerId, String effectiveDate)
			throws ApplicationException, RemoteException;

	public void endInstallation(InstallationChangeCase changeCase)
			throws ApplicationException, RemoteException;

	/**
	 * Differs from endInstallation and endTerminal only by the extra boolean flag.
	 */
	public void endCustomer(InstallationChangeCase changeCase,
			boolean takeAllInstallationsOutOfOperation)
			throws ApplicationException, RemoteException;

	public void endTerminal(InstallationChangeCase changeCase)
			throws ApplicationException, RemoteException;

	/**
	 * Has the same signature as createMeter further down; here the two differ only in name, so
	 * what separates them lies in the implementation and its deployment settings.
	 */
	public MeterBeanData createMeterInNewTx(MeterBeanData meterData)
			throws ApplicationException, RemoteException;

	public MeterBeanData getMeter(String meterId) throws ApplicationException, RemoteException;

	/**
	 * Takes a customer installation id and an effective date as Strings and returns a single
	 * InstCalcMethodBeanData. findInstCalcMethodAfterDate, with the same parameters, returns a
	 * typed Collection.
	 */
	public InstCalcMethodBeanData findLatestInstCalcMethod(String customerInstallationId,String effectiveDate) throws ApplicationException, RemoteException;

	public InstCalcMethodBeanData updateInstCalcMethod(InstCalcMethodBeanData instCalcMethodData) throws ApplicationException, RemoteException;

	public MeterBeanData createMeter(MeterBeanData meterData) throws ApplicationException, RemoteException;

	public Collection<InstCalcMethodBeanData> findInstCalcMethodAfterDate(String customerInstallationId,String effectiveDate) throws ApplicationException, RemoteException;;

	/**
	 * Overload of the three-argument version below, with an extra useMeterInstForReading flag;
	 * both return an InstallationChangeCase.
	 */
	public InstallationChangeCase	loadNewCaseMeterAndSetCase(InstallationChangeCase installationChangeCase, String internalMeterId, String meterInstallationId, boolean useMeterInstForReading) throws ApplicationException, RemoteException;

	/**
	 * Takes only a meter installation id, with no internal meter id.
	 */
	public InstallationChangeCase	loadTemporaryCaseMeterAndSetCase(InstallationChangeCase installationChangeCase, String meterInstallationId) throws ApplicationException, RemoteException;


	public InstallationChangeCase	loadNewCaseMeterAndSetCase(InstallationChangeCase installationChangeCase, String internalMeterId, String meterInstallationId) throws ApplicationException, RemoteException;

	/**
	 * The clock loader and both transformer loaders share one shape: the case, an internal
	 * equipment id, then that equipment's installation id.
	 */
	public InstallationChangeCase	loadNewClockOnCase(InstallationChangeCase installationChangeCase, String internalClockId, String clockInstallationId) throws ApplicationException, RemoteException;

	public InstallationChangeCase	loadNewCurrentTrafoOnCase(InstallationChangeCase installationChangeCase, String internalCurrentTransfId, String currentTransfInstallationId) throws ApplicationException, RemoteException;

	public InstallationChangeCase	loadNewVoltageTrafoOnCase(InstallationChangeCase installationChangeCase, String internalVoltageTransfId, String voltageTransfInstallationId) throws ApplicationException, RemoteException;

	/**
	 * performMeterChange and rollbackMeterChange take the same pair of arguments: the case and one
	 * CaseMeterInfoData.
	 */
	public void performMeterChange( InstallationChangeCase installationChangeCase, CaseMeterInfoData caseMeterInfoData) throws ApplicationException, RemoteException;

	public void updateMeasurand( InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfo) throws ApplicationException, RemoteException;

	/**
	 * This overload takes a boolean setOldCounterValues, whereas the next one takes an explicit
	 * List of CaseCounterInfoData instead.
	 */
	public InstallationChangeCase populateCaseCounters(InstallationChangeCase installationChangeCase,CaseMeterInfoData caseMeterInfoData, String technicalProductInstallationId, boolean setOldCounterValues) throws ApplicationException, RemoteException;

	public InstallationChangeCase populateCaseCounters(InstallationChangeCase installationChangeCase,CaseMeterInfoData caseMeterInfoData, String technicalProductInstallationId, List<CaseCounterInfoData> counterInfos) throws ApplicationException, RemoteException;

	/**
	 * Takes the populateCaseCounters parameters minus the last one.
	 */
	public InstallationChangeCase populateTemporaryCaseCounters(InstallationChangeCase installationChangeCase, CaseMeterInfoData caseMeterInfoData, String technicalProductInstallationId) throws ApplicationException, RemoteException;

	/**
	 * The only method here that takes a service reference, an InstallationServiceLocal, as a
	 * parameter, alongside a customer id and installation data.
	 */
	public void updateNewInstallationInCAB( String customerId,
			InstallationServiceLocal installationService, InstallationBeanData installationBeanData)
			throws ApplicationException, RemoteException;


	/**
	 * Takes both the new meter info and the new counter info, whereas updateMeasurand takes only
	 * the counter info.
	 */
	public void performMeasurandChanges(
			InstallationChangeCase changeCase,CaseMeterInfoData newCaseMeter, CaseCounterInfoData newCaseCounterInfo)
			throws ApplicationException, RemoteException;

	public void performEndMeter(InstallationChangeCase installationChangeCase,
			CaseMeterInfoData caseMeterInfoData) throws ApplicationException, RemoteException;

	public void performMeterParamChange(InstallationChangeCase installationChangeCase,
			CaseMeterInfoData oldCaseMeter)
			throws ApplicationException, RemoteException;

	public void performAddMeter(InstallationChangeCase installationChangeCase,
			CaseMeterInfoData oldCaseMeter)
			throws ApplicationException, RemoteException;

	/**
	 * The transformer and clock change methods take no equipment argument, only the case.
	 */
	public void performVoltageTransfChanges(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	public void performCurrentTransfChanges(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	public void performClockChanges(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	public void performSaveTariffInCAB(InstallationChangeCase installationChangeCase, String customerInstallationId) throws ApplicationException, RemoteException;

	/**
	 * The meter and clock rollbacks take the case plus the relevant CaseMeterInfoData or
	 * CaseClockInfoData. rollbackMeterReadings, rollbackDebitConstant and rollbackInstCalcMethod
	 * take the case alone.
	 */
	public void rollbackNewMeter(InstallationChangeCase installationChangeCase, CaseMeterInfoData oldCaseMeter) throws ApplicationException, RemoteException;
	public void rollbackMeterChange(InstallationChangeCase installationChangeCase, CaseMeterInfoData caseMeterInfoData) throws ApplicationException, RemoteException;
	public void rollbackMeterReadings(InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;
	public void rollbackRemoveMeter(InstallationChangeCase installationChangeCase, CaseMeterInfoData oldCaseMeterData) throws ApplicationException, RemoteException;
	public void rollbackMeterFunction(InstallationChangeCase installationChangeCase,
			CaseMeterInfoData oldCaseMeter)
			throws ApplicationException, RemoteException;
	public void rollbackMeterCapacity(InstallationChangeCase installationChangeCase,	CaseMeterInfoData oldCaseMeter) throws ApplicationException, RemoteException;
	public void rollbackDebitConstant(InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;
	public void rollbackInstCalcMethod(InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;
	public void rollbackCurrentClockFunctionChange(InstallationChangeCase installationChangeCase, CaseClockInfoData oldCaseClock) throws ApplicationException, RemoteException;
	public void rollbackChangeClock(InstallationChangeCase installationChangeCase, CaseClockInfoData oldCaseClock)	throws ApplicationException, RemoteException;
	/**
	 * Unlike the other clock rollbacks, this one is given the new clock info rather than the old.
	 */
	public void rollbackNewClock(InstallationChangeCase installationChangeCase, CaseClockInfoData newCaseClock)	throws ApplicationException, RemoteException;
	public void rollbackRemoveClock(InstallationChangeCase installationChangeCase, CaseClockInfoData oldCaseClock)	throws ApplicationException, RemoteException;

	/**
	 * The transformer rollbacks, like their perform counterparts, take only the case.
	 */
	public void rollbackCurrentTransf( InstallationChangeCase installationChangeCase)
			throws ApplicationException, RemoteException;

	public void rollbackVoltageTransf(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	/**
	 * undoMeasurand and undoMeasurandExport share one signature that takes only the case.
	 */
	public void undoMeasurand(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;
	
	
	public void undoMeasurandExport(
			InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	public void undoMeterChange( InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException;

	/**
	 * Takes one CaseMeterInfoData along with the case.
	 */
	public void performSaveCaseMeterReadingsForMeter(final InstallationChangeCase installationChangeCase,
			final CaseMeterInfoData caseMeterBeanData)
			throws ApplicationException, RemoteException;

	public Collection getFunctionCountersForFunction(final String customerInstallationId)
			throws ApplicationException, RemoteException;

	public MeterBeanData updateMeter(MeterBeanData meterData)
			throws ApplicationException, RemoteException;

	/**
	 * Uses java.sql.Date rather than a String date as the installation lookups do;
	 * getLastDateOfSendBatch returns the same type.
	 */
	public Collection getChangedActorsList(final Date fromDate)
			throws ApplicationException, RemoteException;

	public Date getLastDateOfSendBatch(final String sender) throws ApplicationException, RemoteException;


	/**
	 * Takes today's date as a String next to the customer and customer installation ids, and
	 * returns a single CompositeEquipmentVO.
	 */
	public CompositeEquipmentVO getInstallationEquipment(
			String customerId, String customerInstallationId, String todaysDate)
				throws ApplicationException, RemoteException;

	/**
	 * Both transformer getters take one customer installation id string and return one bean data
	 * object.
	 */
	public VoltageTransfBeanData getVoltageTransf(String customerInstId)
			throws ApplicationException, RemoteException;

	public CurrentTransfBeanData getCurrentTransf(String customerInstId)
			throws ApplicationException, RemoteException;

	/**
	 * Returns a String rather than a boolean.
	 */
	public String  meterReadingExcist(InstallationChangeCase changeCase) throws ApplicationException, RemoteException;

	/**
	 * Takes five String inputs plus a checkTariff flag; the result is a raw Collection.
	 */
	public Collection getAvailableProducts(String technicalInstallationId, String customerId, String tariffHandlingMode, String changeType, String customerType, boolean checkTariff)
			throws ApplicationException, RemoteException;


	/**
	 * Takes a counter id and a customer installation id and returns the code as a String.
	 */
	public String getCounterCode(String counterId, String customerInstallationId) throws ApplicationException, RemoteException;

}
