/*
 * Undoes a case. process clears the timestamp of type "25" unless told not to, resets status "3"
 * to "2", rolls back the main case first when this case is a sub-case, and reverses installation
 * changes for active installation-change cases. It then removes schedule dates for the types named
 * in UNSCHEDULE_ON_REGRET and finally enqueues case event "5". rollbackInstallationChangeCase
 * drives the installation part. Each set timestamp type selects either a field restore from the
 * ORIGINAL installation snapshot or a call into the installation change service. Flags gathered
 * along the way decide which save, meter and measurand follow-up calls run at the end.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CaseUtils;
import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.installationchanges.web.action.InstallationChangesUtil;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;

/**
 * Rolls back a case and the installation changes it has made.
 */

public class RollbackCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * When true, rollbackInstallationChangeCase saves the installation even if no field-restoring
	 * timestamp was set. It defaults to false and is changed only through
	 * setForceInstallationSave.
	 */
	private boolean forceInstallationSave = false;

    public RollbackCaseFunction() {
    }

	/**
	 * rollbackMainCase uses this constructor with null operation info to run a separate rollback
	 * on the main case.
	 */
	public RollbackCaseFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);

	}

	/**
	 * The steps run in a fixed order: the main case is rolled back before this case's installation
	 * changes, and the event is enqueued last. Any ApplicationException propagates, so a failure
	 * in an earlier step stops the later ones, including the event.
	 */
	@Override
	public void process(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {

		TimestampData closedTS = caseData.getTimestampList().getLatestTimestampOfType("25");

		// Clearing is the default. Any parameter value other than "false" (compared
		// case-insensitively), including a missing value, clears the timestamp. For example,
		// "FALSE" keeps it and "no" clears it.
		if (closedTS.getTimestampDate() != null && !"false".equalsIgnoreCase(getParameter(CLEAR_CLOSED_TS))) {
			getCaseService().clearTimestamp(caseData, closedTS);
		}
		
		// Only status "3" is reset; a case in any other status keeps its status.
		if (caseData.getStatusId().equals("3")) {
			caseData.setStatusId("2");
		}

		// A case whose id differs from its main case id is a sub-case. Its main case is rolled
		// back first, and a LogicException thrown there aborts this rollback.
		if (!caseData.getCaseId().equals(caseData.getMainCaseId())) {
			rollbackMainCase(caseData, initiatedByTimestamp);
		}

		// The cast is only reached when isActiveInstallationChangeCase reports true for this case.
		if (caseData.isActiveInstallationChangeCase()) {
            rollbackInstallationChangeCase((InstallationChangeCase) caseData, initiatedByTimestamp);
		}

		//Unschedule timestamps
		String unscheduleOnRegret = getParameter("UNSCHEDULE_ON_REGRET");
		// The parameter is a comma-separated list of timestamp types; for example, "101,102" gives
		// two entries. Entries are not trimmed, so "101, 102" looks up " 102".
		if (!StringUtil.isBlank(unscheduleOnRegret)) {
			String[] timestampsToUnschedule = unscheduleOnRegret.split(",");
			for (int i = 0; i < timestampsToUnschedule.length; i++) {
				BaseTimestampData scheduledTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(timestampsToUnschedule[i]);
				// Only timestamps that are scheduled but not yet performed lose their schedule
				// date. Performed or unscheduled timestamps, and types with no timestamp at all,
				// are left unchanged.
				if (scheduledTS != null && scheduledTS.getScheduleDate() != null && scheduledTS.getTimestampDate() == null) {
					scheduledTS.setScheduleDate(null);
					getCaseService().updateTimestamp(caseData, scheduledTS);
				}
			}
		}

		// The event is enqueued only after all rollback steps above have completed without an
		// exception.
		EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
		command.setCaseEvent(caseData, "5");
		command.execute();

	}

    /**
     * Loads the main case with getCaseDataAll and acts only on its status. Status "4" aborts with
     * a LogicException, status "3" rolls the main case back, and any other status leaves it
     * untouched.
     */
    public void rollbackMainCase(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
		BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);

		if (mainCase.getStatusId().equals("4")) {
			throw new LogicException("Kan ej rulla tillbaka \u00e4rende. Huvud\u00e4rendet \u00e4r makulerat");
		}

		if (mainCase.getStatusId().equals("3")) {
			// If the main case has a timestamp of type "457", the rollback is recorded by stamping
			// it with the current time and user. Otherwise the main case is rolled back directly
			// by a nested RollbackCaseFunction.
			TimestampData rbTS = mainCase.getTimestampList().getLatestTimestampOfType("457");
			if (rbTS == null) {
				// om vi står i den tabellrad vi håller på att uppdatera
				// kommer denna uppdatering att bli utburkad
				// Annars kommer vi strunta i den uppdateringen....
				if (mainCase.trackingEnabled() && mainCase.hasChanged()) {
					caseServiceHandler.getDbHandler().updateChangedCaseData(mainCase);
				}
				// Changes still pending are written before tracking restarts. The change set seen
				// afterwards then holds only what the nested rollback changed.
				mainCase.trackChangedFields();

				// A new instance is used, so the main case rolls back with forceInstallationSave
				// at its default of false, whatever this instance holds.
				RollbackCaseFunction overridenFunction = new RollbackCaseFunction(caseServiceHandler, null);
				// If the main case is itself a sub-case, process recurses one level further up the
				// chain of main cases.
				overridenFunction.process(mainCase, initiatedByTimestamp);

				// Writes only the fields changed since trackChangedFields, which are the nested
				// rollback's effects.
				if (mainCase.hasChanged()) {
					caseServiceHandler.getDbHandler().updateChangedCaseData(mainCase);
				}
			} else {
				rbTS.setTimestampDate(new Date());
				rbTS.setTimestampSignature(caseServiceHandler.getUser());
				getCaseService().setTimestamp(mainCase, rbTS);
			}
		}
	}

	/**
	 * Requires timestamp type "336" to be set; otherwise it throws a LogicException before
	 * changing anything.
	 */
	public void rollbackInstallationChangeCase(final InstallationChangeCase caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
		TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");

		if (activateTS.getTimestampDate() == null) {
			throw new LogicException("Ett ej aktiverat \u00e4rende kan ej \u00e5ngras.");
		}

		// Uses the same default as CLEAR_CLOSED_TS: the timestamp is cleared unless the parameter
		// is "false".
		if (!"false".equalsIgnoreCase(getParameter(CLEAR_ACTIVATION_TS))) {
			getCaseService().clearTimestamp(caseData, activateTS);
		}


		// These flags gather follow-up work across the branches below, so each closing service
		// call runs at most once. For example, types "206" and "227" both set callUpdateMeasurand,
		// yet undoMeasurand runs once.
		boolean callUpdateMeasurand = false;
		boolean callUpdateMeasurandExport = false;
		boolean debitConstantChanged = false;
		boolean functionChange = false;
		boolean saveInstallation = false;

		// The ORIGINAL snapshot is the source of every installation field restored below.
		CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");
		// A signature starting with "CAB" marks a rollback started from CAB. rollbackTariff then
		// skips the product calls to the external contract service.
		boolean initiatedFromCAB = initiatedByTimestamp.getTimestampSignature().startsWith("CAB");

		// The field restores below change this composite installation in memory only; nothing is
		// written until saveInstallation runs.
		CompositeInstallationVO instData = caseData.getCompositeInstallation();

		//Kontrakt
		if (timestampIsSet(caseData, "203")) {
			rollbackTariff(caseData, initiatedFromCAB);
			callUpdateMeasurandExport = true;
		}

		if (timestampIsSet(caseData, "202")) {
			rollbackChangeMeter(caseData);
			callUpdateMeasurandExport = true;
		}

		// The transformer rollback runs for "213" or "212" only when the meter change "202" was
		// not set.
		if ((timestampIsSet(caseData, "213")    || timestampIsSet(caseData, "212")) && !(timestampIsSet(caseData, "202"))) {
			rollbackCurrentVoltageTrafo(caseData);

		}

		if (timestampIsSet(caseData, "208")) {
			instData.setIFuse(orgInst.getFuse());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "338")) {
			rollbackFuseClass(caseData, orgInst);
		}


		if (timestampIsSet(caseData, "340")) {
			instData.setIApartmentExemption(orgInst.getApartmentExemption());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "343")) {
			instData.setIApartmentFuseExemption(orgInst.getApartmentFuseExemption());
			saveInstallation = true;
		}

		// Records whether the calculation method rollback already ran, so that "206" and "227"
		// together call it only once.
		boolean instCalcMethodRolledBacked = false;
		if (timestampIsSet(caseData, "206")) {
			instData.setICalculationMethod(orgInst.getCalculationMethod());
			saveInstallation = true;
			rollbackInstCalcMethod(caseData);
			instCalcMethodRolledBacked = true;
			callUpdateMeasurand = true;
			callUpdateMeasurandExport = true;
		}

		if (timestampIsSet(caseData, "227")) {
			instData.setIMeasureMethod(orgInst.getMeasureMethod());
			saveInstallation = true;

			if (!instCalcMethodRolledBacked) {
				rollbackInstCalcMethod(caseData);
				instCalcMethodRolledBacked = true;
			}

			callUpdateMeasurand = true;
		}

		if (timestampIsSet(caseData, "231")) {
			instData.setIReadingMethod(orgInst.getReadingMethod());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "223")) {
			instData.setIReadingInterval(orgInst.getReadingInterval());
			// Restoring the reading interval also moves AMM status "7" to "6"; any other status
			// stays as it is.
			if (instData.getIAmmStatus().equals("7")) {
				instData.setIAmmStatus("6");
			}
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "498")) {
			// AMM status "9" or "7" falls back to "6", and the "498" timestamp itself is cleared
			// when it is dated.
			if (instData.getIAmmStatus().equals("9") || instData.getIAmmStatus().equals("7")) {
				instData.setIAmmStatus("6");
			}
			TimestampData activateServiceTS = caseData.getTimestampList().getLatestTimestampOfType("498");
			if (activateServiceTS.getTimestampDate() != null) {
				getCaseService().clearTimestamp(caseData, activateServiceTS);
			}
			TimestampData closedTS = caseData.getTimestampList().getLatestTimestampOfType("25");
			closedTS.setDependentTimestamps(new String[]{""});
			getCaseService().updateTimestamp(caseData, closedTS);

		}

		if (timestampIsSet(caseData, "228")) {
			instData.setIMeterboard(orgInst.getMeterBoard());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "229")) {
			instData.setIMeterPlacement(orgInst.getMeterPlacement());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "230")) {
			instData.setIThread(orgInst.getThread());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "234")) {
			instData.setISelfReading(orgInst.getSelfReading());
			saveInstallation = true;
		}

		// The key number ("562") is restored only for installations that
		// InstallationChangesUtil.isNoraInstallation accepts.
		if (InstallationChangesUtil.isNoraInstallation(caseData)) {
			if (timestampIsSet(caseData, "562")) {
				instData.setIKeyNo(orgInst.getKeyNumber());
				saveInstallation = true;
			}
		}

		if (timestampIsSet(caseData, "563")) {
			instData.setIHouseType(orgInst.getPremisesType());
			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "240")) {
			instData.setIPhaseNo(orgInst.getPhaseno());
			saveInstallation = true;
		}

		// The meter address is restored field by field from the ORIGINAL snapshot's meter address
		// object.
		if (timestampIsSet(caseData, "236")) {
			instData.setIMeterEntrance(orgInst.getMeterAddress().getEntrance());
			instData.setIMeterLetter(orgInst.getMeterAddress().getLetter());
			instData.setIMeterStairs(orgInst.getMeterAddress().getStairs());
			instData.setIMeterStreet(orgInst.getMeterAddress().getStreet());
			instData.setIMeterStreetNo(orgInst.getMeterAddress().getStreetno());

			saveInstallation = true;
		}

		if (timestampIsSet(caseData, "235")) {
			instData.setIApartmentNo(orgInst.getInstallationAddress().getApartmentno());
			instData.setIEntrance(orgInst.getInstallationAddress().getEntrance());
			instData.setILetter(orgInst.getInstallationAddress().getLetter());
			instData.setIStairs(orgInst.getInstallationAddress().getStairs());
			instData.setIStreet(orgInst.getInstallationAddress().getStreet());
			instData.setIStreetNo(orgInst.getInstallationAddress().getStreetno());
			saveInstallation = true;
		}


		// The installation is written once, after all field restores and before the clock and
		// meter rollbacks below.
		if (saveInstallation || forceInstallationSave) {
			saveInstallation(caseData, instData);
		}

		if (timestampIsSet(caseData, "209")) {
			rollbackNewClock(caseData);
		}

		if (timestampIsSet(caseData, "210")) {
			rollbackChangeClock(caseData);
		}

		if (timestampIsSet(caseData, "221")) {
			rollbackRemoveClock(caseData);
		}

		if (timestampIsSet(caseData, "205")) {
			rollbackCurrentClockFunctionChange(caseData);
		}

		if (timestampIsSet(caseData, "459")) {
			rollbackNewMeter(caseData);
		}

		if (timestampIsSet(caseData, "201")) {
			rollbackRemoveMeter(caseData);
		}

		// Call rollbackMeterFunction if the meter function has changed for a meter
		if (timestampIsSet(caseData, "204")) {
			rollbackMeterFunction(caseData);
			callUpdateMeasurand = true;
			callUpdateMeasurandExport = true;
			functionChange = true;
		}

		// Call rollbackMeterCapacity if the meter capacity has changed for a meter
		if (timestampIsSet(caseData, "222")) {
			rollbackMeterCapacity(caseData);
			callUpdateMeasurand = true;
			debitConstantChanged = true;
		}

		if (timestampIsSet(caseData, "211")) {
            // Both this debit constant rollback and the capacity rollback ("222") set
            // debitConstantChanged, which feeds the undoMeterChange decision below.
            getInstallationChangeService().rollbackDebitConstant(caseData);
			debitConstantChanged = true;
		}

		if (timestampIsSet(caseData, "225")) {
            getInstallationChangeService().rollbackMeterReadings(caseData);
		}

		if (timestampIsSet(caseData, "212")) {
            getInstallationChangeService().rollbackVoltageTransf(caseData);
		}

		if (timestampIsSet(caseData, "213")) {
            getInstallationChangeService().rollbackCurrentTransf(caseData);
		}

		// Types "224" and "226" only trigger the measurand undo; nothing else is rolled back for
		// them here.
		if (timestampIsSet(caseData, "224")) {
			callUpdateMeasurand = true;
		}

		if (timestampIsSet(caseData, "226")) {
			callUpdateMeasurand = true;
		}

        // Undo the meter change when the debit constant changed without a function change
        if (debitConstantChanged && !functionChange) {
            getInstallationChangeService().undoMeterChange(caseData);
        }


		// Both measurand undo calls run only when the server property getUseInternalResources is
		// true.
		if (callUpdateMeasurand && WMSConfig.getServerProperty().getUseInternalResources()) {
            getInstallationChangeService().undoMeasurand(caseData);
		}

		if (callUpdateMeasurandExport && WMSConfig.getServerProperty().getUseInternalResources()) {
            getInstallationChangeService().undoMeasurandExport(caseData);
		}

		// The valid fuse class is refreshed only when CAB is the active invoice system and the
		// case has a non-null, non-empty installation id.
		if (CABControllerFactory.cabIsActiveInvoiceSystem() && (caseData.getInstallationId() != null && !caseData.getInstallationId().equals(""))) {
			getFuseClassService().updateValidFuseClass(caseData.getInstallationInfo());
		}

		// Runs last, so the case picks up the latest meter reading after all meter changes have
		// been undone.
		caseData.setLatestMeterReading(getMeterReadingService().getLatestMeterReadingWOEntityCalls(caseData.getInstallationId(), caseData.getNetwork()));

	}

	/**
	 * Persists the installation with updateOrCreateInstallation and copies the stored result back
	 * into the case. It then calls regretInstallationUpdate on the delivery-site integration,
	 * unless CaseUtils.integrationRollbackForced is true for the case.
	 */
	public void saveInstallation(final InstallationChangeCase caseData, final CompositeInstallationVO instData) throws ApplicationException {
		InstallationBeanData ibd = getInstallationService().updateOrCreateInstallation(instData, caseData.getCaseId());
        ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, ibd);

		if (CaseUtils.integrationRollbackForced(caseData)) {
			return;
		}

		EDMSDeliverySiteIntegrationService delSiteService = ServiceContainer.get(EDMSDeliverySiteIntegrationService.class);
		delSiteService.regretInstallationUpdate(caseData);
	}

    /**
     * Removes the latest contract and reopens the contract that is latest after the removal. If
     * the rollback was not started from CAB and CAB is the active invoice system, the external
     * contract service is first told to regret the removed product. It is then told to change to
     * the reopened contract's product.
     */
    public void rollbackTariff(final InstallationChangeCase caseData, final boolean initiatedFromCAB) throws ApplicationException {
        ContractServiceLocal cService = getContractService();

        ContractVO contractToRemove = caseData.getCompositeInstallation().getLatestContract();

        // An ObjectNotFoundException from the outer steps becomes a LogicException. One raised
        // while finding or reopening the earlier contract is ignored, so a removal with no earlier
        // contract still completes.
        try {
            if (!initiatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {
                ProductBeanData product = getProduct(contractToRemove.getProductId());

                ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                contractServiceExt.regretChangeProduct(caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork(), product.getPrProductCode(), contractToRemove.getStartDate(), contractToRemove.getEndDate());
            }

            cService.removeContract(contractToRemove);
            try {
                ContractVO contract = cService.getLatestContract(caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork());

                contract = cService.openContract(contract);

                if (!initiatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {
                    ProductBeanData product = getProduct(contract.getProductId());

                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    contractServiceExt.changeProduct(caseData.getCaseId(), contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), product.getPrProductCode(), contract.getStartDate(), "", null, new HashMap());
                }
            } catch (ObjectNotFoundException e) {
                // No earlier contract to reopen
            }
        } catch (ObjectNotFoundException e) {
            throw new LogicException("Kunde ej \u00e5ngra tariffbyte, kontrakt hittades ej");
        }
    }

    /**
     * Only CHANGED rows with a non-empty new meter number are rolled back as meter changes. Rows
     * with an empty new meter number are handled by rollbackRemoveMeter.
     */
    protected void rollbackChangeMeter(final InstallationChangeCase caseData) throws ApplicationException {

        Iterator cmIter = caseData.getCaseMeterList("CHANGED").iterator();
        while (cmIter.hasNext()) {
            CaseMeterInfoData cmData = (CaseMeterInfoData) cmIter.next();
            if (!cmData.getNewMeterno().equals("")) {
                getInstallationChangeService().rollbackMeterChange(caseData, cmData);
            }
        }
    }

    protected void rollbackCurrentVoltageTrafo(final InstallationChangeCase caseData) throws ApplicationException {
    }

    /**
     * Reverts the fuse class through the fuse class service. It then clears the CHANGED snapshot's
     * fuse class and stores that snapshot, but only if it held a value.
     */
    protected void rollbackFuseClass(final InstallationChangeCase caseData, final CaseInstallationInfoData orgInst) throws ApplicationException {
        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        FuseClassServiceLocal fuseClassService = getFuseClassService();
        InstFuseClassBeanData fuseClass = fuseClassService.getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork());
        rollbackInExternalSystem(caseData, orgInst, fuseClassService, fuseClass);
        if (changedInst.getFuseClass() != null && !changedInst.getFuseClass().equals("")) {
            changedInst.setFuseClass("");
            ((WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler()).updateCaseInstallation(changedInst);
        }
    }

    /**
     * If the latest fuse class started on the case date, the change is regretted outright.
     * Otherwise that record is updated to the ORIGINAL fuse class and keeps its own start date.
     */
    public void rollbackInExternalSystem(final InstallationChangeCase caseData, final CaseInstallationInfoData orgInst, final FuseClassServiceLocal fuseClassService, final InstFuseClassBeanData fuseClass) throws ApplicationException {
        if (fuseClass.getIfcStartDate().equals(caseData.getCaseDate())) {
            fuseClassService.regretFuseClassChange(caseData.getInstallationId(), caseData.getNetwork(), fuseClass.getIfcFuseClassId(), caseData.getCaseDate(), true);
        } else {
            fuseClassService.updateInstFuseClass(caseData.getInstallationId(), caseData.getNetwork(), orgInst.getFuseClass(), fuseClass.getIfcFuseClassId(), fuseClass.getIfcStartDate(), true);
        }
    }

    private void rollbackInstCalcMethod(final InstallationChangeCase caseData) throws ApplicationException {
        getInstallationChangeService().rollbackInstCalcMethod(caseData);
    }

    protected void rollbackNewClock(final InstallationChangeCase caseData) throws ApplicationException {
        // Rolls back only when the NEW clock snapshot exists and has a non-empty clock id.
        CaseClockInfoData caseClock = caseData.getCaseClockInfo("NEW");
        if (caseClock != null && caseClock.getClockId() != null && !caseClock.getClockId().equals("")) {
            getInstallationChangeService().rollbackNewClock(caseData, caseClock);
        }
    }

    protected void rollbackChangeClock(final InstallationChangeCase caseData) throws ApplicationException {
        CaseClockInfoData caseClock = caseData.getCaseClockInfo("NEW");
        CaseClockInfoData orgCaseClock = caseData.getCaseClockInfo("ORIGINAL");

        // A clock change needs non-empty clock ids in both the NEW and ORIGINAL snapshots; the
        // rollback restores the ORIGINAL clock.
        if (caseClock != null && caseClock.getClockId() != null && !caseClock.getClockId().equals("") && orgCaseClock != null && orgCaseClock.getClockId() != null && !orgCaseClock.getClockId().equals("")) {
            getInstallationChangeService().rollbackChangeClock(caseData, orgCaseClock);
        }
    }

    protected void rollbackRemoveClock(final InstallationChangeCase caseData) throws ApplicationException {
        CaseClockInfoData caseClock = caseData.getCaseClockInfo("NEW");
        CaseClockInfoData orgCaseClock = caseData.getCaseClockInfo("ORIGINAL");

        // A removal is recognised by a missing or empty NEW clock id together with a present
        // ORIGINAL clock id.
        if ((caseClock == null || caseClock.getClockId() == null || caseClock.getClockId().equals("")) && (orgCaseClock != null && orgCaseClock.getClockId() != null && !orgCaseClock.getClockId().equals(""))) {
            getInstallationChangeService().rollbackRemoveClock(caseData, orgCaseClock);
        }
    }

    protected void rollbackCurrentClockFunctionChange(final InstallationChangeCase caseData) throws ApplicationException {
        getInstallationChangeService().rollbackCurrentClockFunctionChange(caseData, caseData.getCaseClockInfo("ORIGINAL"));
    }

    public void rollbackPostInstallationUpdates(final InstallationChangeCase caseData) throws ApplicationException {
    }

    protected void rollbackNewMeter(final InstallationChangeCase caseData) throws ApplicationException {
        List caseMeterList = caseData.getCaseMeterList("NEW");
        // Iterating over a copy keeps the loop valid even if the service changes the case's NEW
        // meter list during the rollback.
        Iterator caseMeterIt = new ArrayList(caseMeterList).iterator();
        while (caseMeterIt.hasNext()) {
            CaseMeterInfoData newCaseMeter = (CaseMeterInfoData) caseMeterIt.next();

            CaseMeterInfoData changedMeter = getChangedMeter(caseData, newCaseMeter);
            // A new meter that a CHANGED row names as its replacement is skipped, because
            // rollbackChangeMeter handles that meter.
            if (changedMeter == null) {
                getInstallationChangeService().rollbackNewMeter(caseData, newCaseMeter);
            }
        }
    }

    public void rollbackRemoveMeter(final InstallationChangeCase caseData) throws ApplicationException {

        Iterator cmIter = caseData.getCaseMeterList("CHANGED").iterator();
        while (cmIter.hasNext()) {
            CaseMeterInfoData cmData = (CaseMeterInfoData) cmIter.next();
            // A CHANGED row counts as a removal when its new meter number is empty and its end
            // meter flag is "1".
            if (cmData.getNewMeterno().equals("") && "1".equals(cmData.getEndMeter())) {
                getInstallationChangeService().rollbackRemoveMeter(caseData, cmData);
            }
        }
    }

    public void rollbackMeterFunction(final InstallationChangeCase caseData) throws ApplicationException {
        Iterator cmIter = caseData.getCaseMeterList("CHANGED").iterator();
        while (cmIter.hasNext()) {
            CaseMeterInfoData caseMeter = (CaseMeterInfoData) cmIter.next();
            CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());
            // A function change is a non-empty CHANGED function id that differs from the ORIGINAL
            // meter with the same meter number. For example, "2" against "1" triggers the
            // rollback, while "" never does.
            boolean functionChange = caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("") && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId());
            if (functionChange) {
                getInstallationChangeService().rollbackMeterFunction(caseData, originalMeter);
            }
        }
    }

    public void rollbackMeterCapacity(final InstallationChangeCase caseData) throws ApplicationException {
        Iterator cmIter = caseData.getCaseMeterList("CHANGED").iterator();
        while (cmIter.hasNext()) {
            CaseMeterInfoData caseMeter = (CaseMeterInfoData) cmIter.next();
            CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());
            // Uses the same rule as the function check, applied to capacity: a non-empty CHANGED
            // value that differs from the ORIGINAL meter's value.
            boolean capacityChange = caseMeter.getCapacity() != null && !caseMeter.getCapacity().equals("") && !caseMeter.getCapacity().equals(originalMeter.getCapacity());

            if (capacityChange) {
                getInstallationChangeService().rollbackMeterCapacity(caseData, originalMeter);
            }
        }
    }

    /**
     * Returns the first CHANGED row whose new meter number equals the given meter's number, or
     * null when no row matches.
     */
    protected CaseMeterInfoData getChangedMeter(final InstallationChangeCase caseData, final CaseMeterInfoData newCaseMeter) throws ApplicationException {
        Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
        while (it.hasNext()) {
            CaseMeterInfoData data = (CaseMeterInfoData) it.next();
            if (data.getNewMeterno() != null && data.getNewMeterno().equals(newCaseMeter.getMeterno())) {
                return data;
            }
        }
        return null;
    }

    protected boolean timestampIsSet(final BaseCaseData caseData, final String timestampId) {
        TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(timestampId);

        // A timestamp that exists but has no date, such as one that is only scheduled, counts as
        // not set.
        return ts != null && ts.getTimestampDate() != null;
    }

    private ProductBeanData getProduct(final String productId) throws ObjectNotFoundException, ApplicationException {
        return getProductService().getProduct(productId);
    }

    /**
     * This must be called before process for the forced save to apply.
     */
    public void setForceInstallationSave(final boolean forceInstallationSave) {
        this.forceInstallationSave = forceInstallationSave;
    }

    /**
     * These are parameter names passed to getParameter. Each one turns off clearing of its
     * timestamp only when its value is "false".
     */
    private static final String CLEAR_CLOSED_TS = "CLEAR_CLOSED_TS";
	private static final String CLEAR_ACTIVATION_TS = "CLEAR_ACTIVATION_TS";
}
