package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.lannezo.container.SimpleContainer;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.util.MeterPlacementUtil;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeTerminalVO;

public abstract class BaseWorkOrderDeliveryHandler implements
		WorkOrderDeliveryHandler<BaseCaseData> {

	protected void populateMeterPlacement(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		// For an active installation change case the value only goes onto the CHANGED copy of the
		// installation and nothing is persisted here; otherwise the live installation is updated
		// and saved at once.
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseInstallationInfoData ci = ic.getCaseInstallationInfo("CHANGED");
			// This branch does not check the delivery site or configuration for null, so a message
			// without them throws NullPointerException.
			ci.setMeterPlacement(MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorderMessage.getData().getDeliverySite()
					.getNewInstallationConfiguration().getMeterPlacement()));
		} else {
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement() != null) {
				// if a new meter placement is provided that is different than
				// the one that exists, then update
				if (!data.getInstallationInfo().getIMeterPlacement()
						.equals(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement())) {
					String value = "";
					if (data.getInstallationInfo() != null
							&& !StringUtil.isBlank(data.getInstallationInfo().getIMeterPlacement())) {
						value = data.getInstallationInfo().getIMeterPlacement();
					}
					// A blank old value is written out literally as "empty string" so the case
					// note always shows a from value.
					if (StringUtil.isBlank(value)) {
						value = "empty string";
					}
					// Change notes accumulate in case info, one per line, so earlier notes are
					// kept.
					if (StringUtil.isBlank(data.getCaseInfo())) {
						data.setCaseInfo(Lang.getText("Meter placement changed from") + " - " + value + " " + Lang.getText("to") + " "
								+ workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement());
					} else {
						data.setCaseInfo(data.getCaseInfo() + "\n" + Lang.getText("Meter placement changed from") + " - " + value
								+ " " + Lang.getText("to") + " "
								+ workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement());
					}
					// The note records the raw placement from the message, while the stored value
					// goes through the faulty placement correction and may differ.
					data.getInstallationInfo().setIMeterPlacement(MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorderMessage
							.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement()));
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}
	}

	protected void populateMeterBoard(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseInstallationInfoData ci = ic.getCaseInstallationInfo("CHANGED");
			ci.setMeterBoard(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard());
		} else {
			// Only the delivery site is null-checked; a missing new installation configuration
			// throws NullPointerException.
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard() != null) {
				// if a new meterboard is provided that is different than the
				// one that exists, then update
				if (!data.getInstallationInfo().getIMeterboard()
						.equals(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard())) {
					data.getInstallationInfo().setIMeterboard(
							workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard());
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}
	}

	protected void populateAndSavePhase(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			NewInstallationConfiguration newInstConf = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			if (newInstConf != null) {
				changedInst.setPhaseno(newInstConf.getPhaseNo());
			}
		}
	}

	protected void populateAndSaveFuse(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			NewInstallationConfiguration newInstConf = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			if (newInstConf != null) {
				FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class);
				// The fuse must be a decimal integer string; null or other text throws
				// NumberFormatException.
				changedInst.setFuse(fService.getFuse(Integer.parseInt(newInstConf.getFuse())));
			}
		}

	}

	protected void populateAndSavePremisesType(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			PremisesType premisesType = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			if (premisesType != null) {
				changedInst.setPremisesType(premisesType.toString());
			}
		} else {
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType() != null) {
				// if a new premises type is provided that is different than the
				// one that exists, then update
				if (!data.getInstallationInfo().getIHouseType()
						.equals(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString())) {

					// The old value in the note is the house type name, falling back to "empty
					// string" when the code is blank or has no name.
					String value = "";
					if (data.getInstallationInfo() != null && !StringUtil.isBlank(data.getInstallationInfo().getIHouseType())) {
						value = InstallationUtil.getInstallationHouseTypeName(data.getInstallationInfo().getIHouseType());
					}
					if (StringUtil.isBlank(value)) {
						value = "empty string";
					}
					if (StringUtil.isBlank(data.getCaseInfo())) {
						data.setCaseInfo(Lang.getText("Premises type changed from") + " - " + value + " " + Lang.getText("to") + " "
								+ InstallationUtil.getInstallationHouseTypeName(workorderMessage.getData().getDeliverySite()
										.getNewInstallationConfiguration().getPremisesType().toString()));
					} else {
						data.setCaseInfo(data.getCaseInfo() + "\n" + Lang.getText("Premises type changed from") + " - " + value + " "
								+ Lang.getText("to") + " "
								+ InstallationUtil.getInstallationHouseTypeName(workorderMessage.getData().getDeliverySite()
										.getNewInstallationConfiguration().getPremisesType().toString()));
					}

					data.getInstallationInfo().setIHouseType(
							workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString());
					// The installation is saved only when the premises type actually differs.
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}

	}

	protected void populateAndSaveVoltageTrafo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			String oldMeterno = "";

			if (workorderMessage.getData().getDeliverySite().getCurrentMeter() != null) {
				// A null meter id here makes the equals call below throw NullPointerException.
				oldMeterno = workorderMessage.getData().getDeliverySite().getCurrentMeter().getMeterId();
			}

			// Set trafos on old meter to end
			CurrentVoltageTrafoList oldTrafoList = workorderMessage.getData().getDeliverySite().getCurrentVoltageTrafoList();

			if (oldTrafoList != null && oldTrafoList.getTrafoInfoCount() > 0) {
				for (int i = 0; i < oldTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = oldTrafoList.getTrafoInfo(i);
					// Only trafos flagged with end marker "1" are closed on the old meter; any
					// other value or null leaves them untouched.
					if (trafo.getEndTrafo() != null && trafo.getEndTrafo().equals("1")) {
						CaseVoltageTransfInfoData data2 = ic.getCaseVoltageTransfInfoData("CHANGED",
								oldMeterno, trafo.getTrafoId());
						data2.setEndVoltageTransf("1");
					}
				}
			}

			// Save the new trafos on a new or an old meter.
			String meterNo = "";
			// The new trafos go on the new meter when it has a non-empty id, otherwise on the
			// current meter; with neither, they are keyed by an empty meter number.
			if (workorderMessage.getData().getDeliverySite().getNewMeter() != null
					&& !workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId().equals("")) {
				meterNo = workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId();
			} else if (!oldMeterno.equals("")) {
				meterNo = oldMeterno;
			}
			NewVoltageTrafoList voltageTrafoList = workorderMessage.getData().getDeliverySite().getNewVoltageTrafoList();
			if (voltageTrafoList != null) {
				for (int i = 0; i < voltageTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = voltageTrafoList.getTrafoInfo(i);
					CaseVoltageTransfInfoData currData = ic.getCaseVoltageTransfInfoData("NEW",
							meterNo, trafo.getTrafoId());
					currData.setPrimaryVoltage(trafo.getPrimaryThroughput());
				}
			}
		}

	}

	protected void populateAndSaveCurrentTrafo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;

			String oldMeterno = "";

			if (workorderMessage.getData().getDeliverySite().getCurrentMeter() != null) {
				oldMeterno = workorderMessage.getData().getDeliverySite().getCurrentMeter().getMeterId();
			}

			// Set trafos on old meter to end
			CurrentCurrentTrafoList oldTrafoList = workorderMessage.getData().getDeliverySite().getCurrentCurrentTrafoList();

			if (oldTrafoList != null && oldTrafoList.getTrafoInfoCount() > 0) {
				for (int i = 0; i < oldTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = oldTrafoList.getTrafoInfo(i);

					if (trafo.getEndTrafo() != null && trafo.getEndTrafo().equals("1")) {
						CaseCurrentTransfInfoData data2 = ic.getCaseCurrentTransfInfoData("CHANGED",
								oldMeterno, trafo.getTrafoId());
						data2.setEndCurrentTransf("1");
					}
				}
			}

			// Save the new trafos on a new or an old meter.
			String meterNo = "";
			// Unlike the voltage variant, this falls back to oldMeterno without checking it, which
			// gives the same result because oldMeterno starts as an empty string.
			if (workorderMessage.getData().getDeliverySite().getNewMeter() != null
					&& !workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId().equals("")) {
				meterNo = workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId();
			} else {
				meterNo = oldMeterno;
			}
			NewCurrentTrafoList currentTrafoList = workorderMessage.getData().getDeliverySite().getNewCurrentTrafoList();
			if (currentTrafoList != null) {
				for (int i = 0; i < currentTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = currentTrafoList.getTrafoInfo(i);
					CaseCurrentTransfInfoData currData = ic.getCaseCurrentTransfInfoData("NEW",
							meterNo, trafo.getTrafoId());
					currData.setMeasureConstant(trafo.getConstant());
					currData.setPrimaryCurrent(trafo.getPrimaryThroughput());
				}
			}
		}
	}

	protected void populateAndSaveTerminal(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;

			// Only ApplicationException is caught and printed, so a failure to link the terminal
			// does not stop the rest of the delivery; a missing new terminal still throws
			// NullPointerException.
			try {
				String terminalId = workorderMessage.getData().getDeliverySite().getNewTerminal().getTerminalId();
				CompositeTerminalVO terminalVO = new CompositeTerminalVO();
				terminalVO.setInstallationId(ic.getInstallationId());
				terminalVO.setNetwork(ic.getNetwork());
				terminalVO.setTerminalBeanData(new TerminalBeanData());
				terminalVO.getTerminalBeanData().setTTerminalId(terminalId);
				getEquipmentService().addInstallationToTerminal(terminalVO);
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
	}

	protected void populateAndSaveReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws NotValidDateException, ApplicationException, ParseException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			// Readings are always attached to the first ORIGINAL meter of the case; an empty
			// ORIGINAL list throws IndexOutOfBoundsException.
			CaseMeterInfoData oldMeter = (CaseMeterInfoData) ic.getCaseMeterList("ORIGINAL").get(0);
			Enumeration en = workorderMessage.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().enumerateRegister();
			List counterNos = new ArrayList();
			List measurandIds = new ArrayList();

			while (en.hasMoreElements()) {
				Register currRegister = (Register) en.nextElement();
				// The reading type is checked only when both the reading and its type are present,
				// but the reading itself is read unconditionally further down, so a register
				// without a meter reading throws NullPointerException there.
				if (currRegister.getMeterReading() != null && currRegister.getMeterReading().getReadingType() != null)
					isErrorOnMeter(currRegister.getMeterReading().getReadingType().toString(), workorderMessage);

				// The SVK code is mapped to a counter number through the cache; counterNo must
				// parse as an integer if it clashes, or parseInt below throws
				// NumberFormatException.
				String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(currRegister.getSvkCode());
				// A measurand id of 0 is treated as absent and kept as an empty string, so it
				// never counts as a new measurand for the clash check below.
				String currMeasurandId = currRegister.getMeasurandId() == 0 ? "" : String.valueOf(currRegister.getMeasurandId());
				// a counter number already seen without a new measurand id is moved to the next counter
				if (counterNos.contains(counterNo) && (currMeasurandId.length() == 0 || !measurandIds.contains(currMeasurandId))) {
					// A counter number already taken, with no new measurand id, is shifted to the
					// next number, e.g. a second register mapping to counter "2" is stored on
					// counter "3". The shift happens once, so a third clash lands on the same
					// shifted counter, and the shifted number is never added to counterNos.
					counterNo = String.valueOf((Integer.parseInt(counterNo) + 1));
				} else {
					counterNos.add(counterNo);
					measurandIds.add(currMeasurandId);
				}

				CaseCounterInfoData ccData = ic.getCaseCounterForCaseMeter("ORIGINAL",
						oldMeter.getMeterno(), counterNo);

				CaseMeterReadingInfoData cmrData = ic.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				// A reading row is created only once per case counter, so repeated messages
				// overwrite the value and date of the existing row instead of adding duplicates.
				if (cmrData == null) {
					cmrData = new CaseMeterReadingInfoData();
					cmrData.setMeterno(oldMeter.getMeterno());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setCaseId(ic.getCaseId());
					cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setMeasurandId(ccData.getMeasurandId());
					ic.getCaseMeterReadingList().add(cmrData);
				}

				// The reading is rounded to the nearest whole number before it is stored as text,
				// e.g. 1234.5 becomes "1235".
				cmrData.setMeterReading(String.valueOf(Math.round(currRegister.getMeterReading().getReading())));
				Date startDateTime = currRegister.getMeterReading().getReadingDate();
				cmrData.setStartDateTime(startDateTime);
			}
		} else {
			// Saves the readings in the workorderMessage on the main case.
			saveMeterReadingOnMainCase(workorderMessage, data);
		}
	}

	protected void populateEndCurrentMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseMeterInfoData oldMeter = (CaseMeterInfoData) ic.getCaseMeterList("ORIGINAL").get(0);
			// The CHANGED copy of the first original meter is marked as ended, and it points to
			// the first NEW meter when one exists.
			CaseMeterInfoData oldMeterChanged = ic.getCaseMeter("CHANGED", oldMeter.getMeterno());
			oldMeterChanged.setEndMeter("1");

			// Without a NEW meter the old meter is ended with no replacement meter number set.
			if (ic.getCaseMeterList("NEW").size() > 0) {
				CaseMeterInfoData caseMeterNew = (CaseMeterInfoData) ic.getCaseMeterList("NEW").get(0);
				oldMeterChanged.setNewMeterno(caseMeterNew.getMeterno());
			}
		}
	}

}
