package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.integration.services.MeasurandService;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

public class InstallationChangesServiceBean implements SessionBean {

	/*
	 * Fyller i värden från ccOriginData till ccData om ccData har ett tomt värde.
	 */
	private CaseCounterInfoData fillMissingCounterData(CaseCounterInfoData ccData, CaseCounterInfoData ccOriginData) {
		// The target counts as empty when it is null or whitespace only. The source only has to be
		// non-null and non-empty. The passed ccData is modified in place and returned.
		if ((ccData.getConsumption() == null || ccData.getConsumption().trim().isEmpty()) && (ccOriginData.getConsumption() != null && !ccOriginData.getConsumption().isEmpty())) {
			ccData.setConsumption(ccOriginData.getConsumption());
		}
		if ((ccData.getConsumptionPatt() == null || ccData.getConsumptionPatt().trim().isEmpty()) && (ccOriginData.getConsumptionPatt() != null && !ccOriginData.getConsumptionPatt().isEmpty())) {
			ccData.setConsumptionPatt(ccOriginData.getConsumptionPatt());
		}
		if ((ccData.getDebitConstant() == null || ccData.getDebitConstant().trim().isEmpty()) && (ccOriginData.getDebitConstant() != null && !ccOriginData.getDebitConstant().isEmpty())) {
			ccData.setDebitConstant(ccOriginData.getDebitConstant());
		}
		// Mätarvärdesenhet
		if (StringUtil.isBlank(ccData.getMeasurandUnit()) && (!StringUtil.isBlank(ccOriginData.getMeasurandUnit()))) {
			ccData.setMeasurandUnit(ccOriginData.getMeasurandUnit());
		}
		// Mätaravläsningsenhet
		if ((StringUtil.isBlank(ccData.getMeasureUnit())) && (!StringUtil.isBlank(ccOriginData.getMeasureUnit()))) {
			ccData.setMeasureUnit(ccOriginData.getMeasureUnit());
		}

		return ccData;
	}

	/**
	 * Returns true once any new counter has a non-blank consumption that differs from an original
	 * counter's consumption. Once it is true, the remaining pairs are not compared.
	 */
	private boolean isAnnConsChange(List<CaseCounterInfoData> listCaseCounter, List<CaseCounterInfoData> listCaseCounterOrigin) {
		
		boolean annConsChange = false;
		
		for (CaseCounterInfoData ccData : listCaseCounter) {
			for (CaseCounterInfoData ccDataOrigin : listCaseCounterOrigin) {
				if (!annConsChange) {
					annConsChange = (ccData.getConsumption() != null && !ccData.getConsumption().trim().isEmpty()) 
							&& !ccDataOrigin.getConsumption().equals(ccData.getConsumption());	
				} 	
			}
		}
		
		return annConsChange;
	}
		
	/**
	 * Moves an installation from the original meter to the new one named by the CHANGED meter's
	 * new meter number. It relinks transformers, ends and starts the installation meters and
	 * measurands, sends end and start readings, and finally sets the meter statuses. It may throw
	 * QueryForceCaseException so the case can ask the user before continuing.
	 */
	public void performMeterChange(InstallationChangeCase caseData, CaseMeterInfoData caseMeterOriginal) throws ApplicationException {
		CaseInstallationInfoData changedCaseInstallation = caseData.getCaseInstallationInfo("CHANGED");
		CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED",caseMeterOriginal.getMeterno());
		CaseMeterInfoData caseMeterNew = caseData.getCaseMeter("NEW",changedCaseMeter.getNewMeterno());
		MeasurandServiceLocal measurandService = getMeasurandService();
		
		// "S" takes precedence over forced type 10 == 2 ("Y"). When neither applies, an empty
		// string is passed to meterChange.
		String ignoreValidation = "";
		if (ignoreReadingValidation(caseData)) {
			ignoreValidation="S";
		} else if (caseData.getForcedType(10) == 2) {
			ignoreValidation="Y";			
		}
		
		Collection meterTransfList = getMeterCurrentTransfList(caseMeterOriginal.getMeterno(), null);		
		if (meterTransfList != null) {
			Iterator meterTransfIter = meterTransfList.iterator();
			while (meterTransfIter.hasNext()) {
				MeterCurrentTransfBeanData mctData = (MeterCurrentTransfBeanData) meterTransfIter.next();				
				CaseCurrentTransfInfoData cctData = caseData.
					getCaseCurrentTransfInfoData("CHANGED", caseMeterOriginal.getMeterno(), mctData.getMctCurrentTransfId());
				if ("1".equals(cctData.getEndCurrentTransf()) == false) {
					cctData.setMeterNo(caseMeterNew.getMeterno());
										
					// Forced type 5 == 0 means the user has not answered yet. The question is
					// raised before any transformer row is changed in this iteration. Only the
					// answer 2 relinks the transformer. Any other answer just records the new
					// meter number on the case row.
					if (caseData.getForcedType(5) == 0) {
						throw new QueryForceCaseException("Skall den nya mï¿½taren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mï¿½taren?", 5);
					}
		
					// Relinking order: end the old link, put the transformer in stock ("Lager"),
					// create the new link, then set it back to "Aktiv". The transformer ends up
					// active, linked only to the new meter.
					if (caseData.getForcedType(5) == 2) {
						//MeterCurrentTrasnf
						mctData.setMctEndDate(caseData.getCaseDate());
						updateMeterCurrentTransf(mctData);
						
						//CurrentTrasnf
						CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
						ctData.setCtStatus("Lager");
						updateCurrentTransf(ctData);
						
						MeterCurrentTransfBeanData mctDataNew = new MeterCurrentTransfBeanData();						
						mctDataNew.setMctCurrentTransfId(mctData.getMctCurrentTransfId());						
						
						// The new link keeps the old link's start date when one exists, so the
						// transformer's connection history is not cut at the case date.
						if (!StringUtil.isBlank(mctData.getMctStartDate())) {
							mctDataNew.setMctStartDate(mctData.getMctStartDate());							
						} else {
							mctDataNew.setMctStartDate(caseData.getCaseDate());
						}
							
						mctDataNew.setMctMeterNo(caseMeterNew.getMeterno());
						createMeterCurrentTransf(mctDataNew);
						ctData.setCtStatus("Aktiv");
						updateCurrentTransf(ctData);
					}		
				} else {
					//MeterCurrentTrasnf
					mctData.setMctEndDate(caseData.getCaseDate());
					updateMeterCurrentTransf(mctData);
					
					//CurrentTrasnf
					CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
					ctData.setCtStatus("Lager");
					updateCurrentTransf(ctData);
						
				}							
			}			
		}
		
		meterTransfList = getMeterVoltageTransfList(caseMeterOriginal.getMeterno(), null);		
		if (meterTransfList != null) {
			Iterator meterTransfIter = meterTransfList.iterator();
			while (meterTransfIter.hasNext()) {
				MeterVoltageTransfBeanData mvtData = (MeterVoltageTransfBeanData) meterTransfIter.next();				
				CaseVoltageTransfInfoData cvtData = caseData.
					getCaseVoltageTransfInfoData("CHANGED", caseMeterOriginal.getMeterno(), mvtData.getMvtVoltageTransfId());
				if (!"1".equals(cvtData.getEndVoltageTransf())) {
		
					if (caseData.getForcedType(5) == 0) {
						throw new QueryForceCaseException("Skall den nya mï¿½taren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mï¿½taren?", 5);
					}
		
					if (caseData.getForcedType(5) == 2) {						
						cvtData.setMeterno(caseMeterNew.getMeterno());
						
						//mvtEndDate
						mvtData.setMvtEndDate(caseData.getCaseDate());
						updateMeterVoltageTransf(mvtData);
						
						//voltageTransfStat
						VoltageTransfBeanData vtData = getVoltageTransf(mvtData.getMvtVoltageTransfId());
						vtData.setVtStatus("Lager");
						updateVoltageTransf(vtData);
						
						MeterVoltageTransfBeanData mvtDataNew = new MeterVoltageTransfBeanData();						
						mvtDataNew.setMvtVoltageTransfId(mvtData.getMvtVoltageTransfId());
						// Unlike current transformers, a voltage transformer link always restarts
						// at the case date.
						mvtDataNew.setMvtStartDate(caseData.getCaseDate());							
							
						mvtDataNew.setMvtMeterNo(caseMeterNew.getMeterno());
						createMeterVoltageTransf(mvtDataNew);
						
						vtData.setVtStatus("Aktiv");
						updateVoltageTransf(vtData);
					}		
				} else {
					//mvtEndDate
					mvtData.setMvtEndDate(caseData.getCaseDate());
					updateMeterVoltageTransf(mvtData);
					
					//voltageTransfStat
					VoltageTransfBeanData vtData = getVoltageTransf(mvtData.getMvtVoltageTransfId());
					vtData.setVtStatus("Lager");
					updateVoltageTransf(vtData);
				}							
			}			
		}
		// The installation meters must be switched before counters are handled, because measurands
		// below are created against the new meter.
		endInstMeterOriginal(caseData, caseMeterOriginal);
		createIstMeterNew(caseData, caseMeterNew);		
		List originalCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeterOriginal.getMeterno());
		List newCounters = caseData.getCaseCountersForCaseMeter("NEW", caseMeterNew.getMeterno());
		List<MeterReadingVO> meterReadingVOsToHandle = new ArrayList<MeterReadingVO>();
		
		// Equal counter counts take the paired path: each original counter is matched to the new
		// counter with the same counter number, and the measurand is carried over or recreated.
		// Any other count ends every original measurand and creates a fresh one for each new
		// counter.
		if (originalCounters.size() == newCounters.size()) {
			CaseCounterInfoData ccDataOldTmp1 = null;
			CaseCounterInfoData ccDataNewTmp1 = null;
			CaseCounterInfoData ccDataOldTmp2 = null;
			CaseCounterInfoData ccDataNewTmp2 = null;
			// After this loop, ccDataOldTmp1 is the first original counter and ccDataOldTmp2 is
			// the last one after it. Tmp2 stays null when there is only one counter. For example,
			// with 3 counters, Tmp1 is counter 1 and Tmp2 is counter 3.
			for (Iterator countItTmp = originalCounters.iterator(); countItTmp.hasNext();) {
				if (ccDataOldTmp1 == null) {
					ccDataOldTmp1 = (CaseCounterInfoData) countItTmp.next();
				} else {
					ccDataOldTmp2 = (CaseCounterInfoData) countItTmp.next();
					
				}
			}
			for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();) {
				CaseCounterInfoData ccDataOld = (CaseCounterInfoData) countIt.next();
				ccDataOld.setAlreadyHandled(true);
				InstMeasurandBeanData imdDataOld = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), caseMeterOriginal.getStartDate(), caseMeterOriginal.getMeterno(), ccDataOld.getFunctionId(), ccDataOld.getCounterNo(), ccDataOld.getStartDate());
				imdDataOld.setImdEndDate(caseData.getCaseDate());				
				updateInstMeasurand(imdDataOld);
				
				
				// Lookup is by the old counter's counter number, so the new meter must carry the
				// same counter numbers as the old one.
				CaseCounterInfoData ccDataNew = caseData.getCaseCounterForCaseMeter("NEW", caseMeterNew.getMeterno(), ccDataOld.getCounterNo());
				// ccDataNewTmp1 is set only for multi-counter meters. It is the first new counter
				// processed and is later used as the LL measurand on start readings.
				if (newCounters.size() > 1) {
					if (ccDataNewTmp1 == null) {
						ccDataNewTmp1 = ccDataNew;
					}
				}
				MeasurandService measurandServiceI = 
				SimpleContainer.getObject(MeasurandService.class);
				// When measurands are reused, the new installation measurand points to the old
				// measurand id, so consumption history continues on one measurand. Otherwise a new
				// measurand is created and its id stored on the new counter.
				if (measurandServiceI.reuseMeasurand()){
					InstMeasurandBeanData instMeasurand = 
					new InstMeasurandBeanData(imdDataOld.getImdInstallationId(), 
											  imdDataOld.getImdNetwork(), 
											  caseData.getCaseDate(), 
											  ccDataNew.getMeterNo(), 
											  ccDataNew.getFunctionId(), 
											  ccDataNew.getCounterNo(), 
											  imdDataOld.getImdMeasurandId(), 
											  caseData.getCaseDate(), "", "", "", 
											  ccDataNew.getDebitConstant());
					createInstMeasurand(instMeasurand);
					ccDataNew.setMeasurandId(ccDataOld.getMeasurandId()); 
				} else {
					String measurandId = createMeasurand(caseData, ccDataNew, caseMeterNew, null, caseData.getCaseInstallationInfo("CHANGED"));
					ccDataNew.setMeasurandId(measurandId);
				}
			
				CaseMeterReadingInfoData caseMeterReadingOld = caseData.getCaseMeterReadingForCounter(ccDataOld.getCaseCounterInfoId());
				CaseMeterReadingInfoData caseMeterReadingNew = caseData.getCaseMeterReadingForCounter(ccDataNew.getCaseCounterInfoId());
				
				// Both a start reading for the new counter and an end reading for the old counter
				// are required. The start reading is checked first, and the LogicException stops
				// the change for this counter and all later counters.
				if (caseMeterReadingNew == null) {
					throw new LogicException("Startstï¿½llning saknas");
				} else {
					// A blank counter code is derived from the new meter's function id and the
					// counter number before it is passed to meterChange.
					if (ccDataNew.getCounterCode() == null || ccDataNew.getCounterCode().equals("")) {
						ccDataNew.setCounterCode(getCounterCode(caseMeterNew.getFunctionId(), ccDataNew.getCounterNo()));
					}
				}
				if (caseMeterReadingOld == null) {
					throw new LogicException("Avslutsstï¿½llning saknas");
				}
				// Registers the meter change on the old measurand id before the readings are sent,
				// so the readings below are handled against the changed measurand.
				measurandService.meterChange(imdDataOld.getImdMeasurandId(),
						                     ccDataNew.getCounterCode(), 
						                     caseMeterReadingOld.getMeterReading(),
						                     caseMeterReadingNew.getMeterReading(), 
						                     ccDataNew.getDebitConstant(),
						                     caseMeterNew.getCapacity(), 
						                     caseData.getCaseDate(), 
						                     ignoreValidation,
						                     caseMeterReadingOld.getReadingType(), 
						                     caseMeterReadingOld.getNumberOfLaps(),
						                     caseMeterReadingNew.getStartDateTime(), 
						                     caseMeterReadingOld.getStartDateTime());				


				EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
				caseMeterReadingNew.setMeasurandId(ccDataNew.getMeasurandId());
				// The end reading is tied to a measurand even when the case did not record one.
				if (StringUtil.isBlank(caseMeterReadingOld.getMeasurandId())) { //no measurand on the old reading, use the one of the old inst measurand
					caseMeterReadingOld.setMeasurandId(imdDataOld.getImdMeasurandId());
				}
				MeterReadingVO mrVOOld = this.convertToReading(caseMeterReadingOld, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
				if (ccDataOldTmp2 != null) {
					mrVOOld.setMeasurandIdLL(ccDataOldTmp2.getMeasurandId());
				}
				MeterReadingVO mrVONew = this.convertToReading(caseMeterReadingNew, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.START_READING.getReasonId());
				if (ccDataNewTmp1 != null) {
					mrVONew.setMeasurandIdLL(ccDataNewTmp1.getMeasurandId());
				}
				// Both readings are passed with true. The end reading is sent before the start
				// reading.
				ediService.handleMeterReading(mrVOOld, true);
				ediService.handleMeterReading(mrVONew, true);
				
				// The latest stop reading is collected here but handed to the imports manager only
				// after the meter statuses are updated at the end of the method.
				MeterReadingVO mrVO = measurandService.getLatestStopMeterReading(imdDataOld.getImdMeasurandId(), "",caseData.getCaseDate());
				mrVO.setCreatedByCaseId(caseData.getCaseId());
				mrVO.setInstallationId(caseData.getInstallationId());			
				mrVO.setNetwork(caseData.getNetwork());
				mrVO.setCreatedByCase(caseData);
				meterReadingVOsToHandle.add(mrVO);
					
				caseMeterReadingOld.setAlreadyHandled(true);
				caseMeterReadingNew.setAlreadyHandled(true);
				
				// An empty consumption leaves the annual consumption untouched. A null value would
				// throw here.
				if ( ! ccDataNew.getConsumption().equals("")) { //Calc consumption only if set
					measurandService.updateOrCreateAnnualConsumption(
						imdDataOld.getImdMeasurandId(), 
						caseData.getCaseDate(), 
						ccDataNew.getConsumption());
				}
				//Create VolumeReading if needed
				if (ccDataOld.getMeasureUnit().equals("Volym") && !caseMeterReadingOld.getVolumeReading().equals("")) {
					saveVolumeReading(imdDataOld.getImdMeasurandId(), ccDataOld.getCounterNo(), caseMeterReadingOld.getVolumeReading(), caseData.getCaseDate());
				}
				
				EquipMeasurandVO measVo = measurandService.getMeasurand(imdDataOld.getImdMeasurandId());
				// Fields are copied only when non-blank and different from the stored measurand.
				// The measurand is written at most once per counter, and only if something
				// changed.
				boolean updateMeasurand = false;
				// consmptPatt
				if (!StringUtil.isBlank(ccDataNew.getConsumptionPatt()) && !ccDataNew.getConsumptionPatt().equals(measVo.getConsmptPatt())) {
		            measVo.setConsmptPatt(ccDataNew.getConsumptionPatt());
		            updateMeasurand = true;
		        }         
	            // measurandName
	            if (ccDataNew.getMeasurandName() != null && !ccDataNew.getMeasurandName().equals("") && !ccDataNew.getMeasurandName().equals(measVo.getMeasurandName())) {
	                measVo.setMeasurandName(ccDataNew.getMeasurandName());
	                updateMeasurand = true;
	            }
	            // capacity
	            if (!caseMeterNew.getCapacity().equals("") && !caseMeterNew.getCapacity().equals(measVo.getCapacity())) {
	                measVo.setCapacity(caseMeterNew.getCapacity());
	                updateMeasurand = true;
	            }
	            // calculation_method
	            if (!changedCaseInstallation.getCalculationMethod().equals("") && !changedCaseInstallation.getCalculationMethod().equals(measVo.getCalculationMethod())) {
	                measVo.setCalculationMethod(changedCaseInstallation.getCalculationMethod());
	                updateMeasurand = true;
	            }
	            // measure_method
	            if (!changedCaseInstallation.getMeasureMethod().equals("") && !changedCaseInstallation.getMeasureMethod().equals(measVo.getMeasureMethod())) {
	                measVo.setMeasureMethod(changedCaseInstallation.getMeasureMethod());
	                updateMeasurand = true;
	            }
	            // calculation_method
	            if (!changedCaseInstallation.getCalculationMethod().equals("") && !changedCaseInstallation.getCalculationMethod().equals(measVo.getCalculationMethod())) {
	                measVo.setCalculationMethod(changedCaseInstallation.getCalculationMethod());
	                updateMeasurand = true;
	            }
	            // measure_method
	            if (!changedCaseInstallation.getMeasureMethod().equals("") && !changedCaseInstallation.getMeasureMethod().equals(measVo.getMeasureMethod())) {
	            	measVo.setMeasureMethod(changedCaseInstallation.getMeasureMethod());
	            	updateMeasurand = true;
	            }            
	            if (updateMeasurand){
	            	measurandService.updateMeasurand(measVo);
	            }
			}
		} else {
			CaseCounterInfoData ccDataOldTmp1 = null;
			CaseCounterInfoData ccDataNewTmp1 = null;
			CaseCounterInfoData ccDataOldTmp2 = null;
			CaseCounterInfoData ccDataNewTmp2 = null;
			for (Iterator countItTmp = originalCounters.iterator(); countItTmp.hasNext();) {
				if (ccDataOldTmp1 == null) {
					ccDataOldTmp1 = (CaseCounterInfoData) countItTmp.next();
				} else {
					ccDataOldTmp2 = (CaseCounterInfoData) countItTmp.next();
					
				}
			}
			
			// In this path, end readings are built from the counter data itself, not from case
			// meter readings, so no reading-present check is done.
			EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
			//All original counters start --> end.
			for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();) {
				CaseCounterInfoData ccDataOld = (CaseCounterInfoData) countIt.next();
				meterReadingVOsToHandle.add(this.endMeasurand(caseData, caseMeterOriginal, ccDataOld));
				
				// Create end reading
				MeterReadingVO mrVOOld = this.convertToReading(ccDataOld, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
				if (ccDataOldTmp2 != null) {
					mrVOOld.setMeasurandIdLL(ccDataOldTmp2.getMeasurandId());
				}
				ediService.handleMeterReading(mrVOOld, true);	
			}
			
			//All new counters start
			for (Iterator countIt = newCounters.iterator(); countIt.hasNext();) {
				CaseCounterInfoData ccData = (CaseCounterInfoData) countIt.next();				
				// Every new counter gets a newly created measurand here. Reuse is not considered
				// when the counter counts differ.
				String measurandId = createMeasurand(caseData, ccData, caseMeterNew, null, caseData.getCaseInstallationInfo("CHANGED"));	
				if (newCounters.size() > 1) {
					if (ccDataNewTmp1 == null) {
						ccDataNewTmp1 = ccData;
						// The measurand id is stored on the first new counter so that later start
						// readings in this loop can reference it as LL.
						ccDataNewTmp1.setMeasurandId(measurandId);
					}
				}
				MeterReadingVO mrVONew = this.convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.START_READING.getReasonId());
				mrVONew.setMeasurandId(measurandId);
				if (ccDataNewTmp1 != null) {
					mrVONew.setMeasurandIdLL(ccDataNewTmp1.getMeasurandId());
				}
				ediService.handleMeterReading(mrVONew, true);
			}
			
		}
		
		// The old meter goes to stock and the new one becomes active only after all counters have
		// been handled. An exception earlier leaves both statuses unchanged.
		updateMeter(changedCaseMeter, MeterStatus.STOCK.getRawStatus());
		updateMeter(caseMeterNew, MeterStatus.ACTIVE.getRawStatus());
		
		if (meterReadingVOsToHandle.size() > 0) {
			for (int i = 0; i < meterReadingVOsToHandle.size() ; i++) {
				// Each collected reading is passed on in the same transaction as the meter change.
				getImportsManager().updateCasesInTheSameTX(meterReadingVOsToHandle.get(i));	
			}
		}
	}
	
	/**
	 * Converts the CaseMeterReadingInfoData to a MeterReadingVO for the given
	 * installation, reading date and reason.
	 */
	private MeterReadingVO convertToReading(CaseMeterReadingInfoData meterReadingInfoData, String installationId, String readingDate, String reason) {
		MeterReadingVO meterReading = new MeterReadingVO();

		meterReading.setMeasurandId(meterReadingInfoData.getMeasurandId());
		// The case date string becomes the read time, and the reason is used both as the reason id
		// and as the reason.
		meterReading.setReadDateTime(DateUtil.parseSimpleDate(readingDate));
		meterReading.setInstallationId(installationId);
		meterReading.setMeterNo(meterReadingInfoData.getMeterno());
		meterReading.setCounterNo(meterReadingInfoData.getCounterno());
		meterReading.setIdMeterReason(reason);
		meterReading.setMeterReason(reason);

		return meterReading;
	}
	
	/**
	 * Creates a stop or start MeterReadingVO for the provided CaseCounterInfoData
	 */
	private MeterReadingVO convertToReading(CaseCounterInfoData ccData, String installationId, String readingDate, String reason) {
		MeterReadingVO meterReading = new MeterReadingVO();

		meterReading.setMeasurandId(ccData.getMeasurandId());
		meterReading.setInstallationId(installationId);
		meterReading.setMeterNo(ccData.getMeterNo());
		meterReading.setCounterNo(ccData.getCounterNo());
		meterReading.setReadDateTime(DateUtil.parseSimpleDate(readingDate));
		meterReading.setIdMeterReason(reason);
		meterReading.setMeterReason(reason);

		return meterReading;
	}
	
}
