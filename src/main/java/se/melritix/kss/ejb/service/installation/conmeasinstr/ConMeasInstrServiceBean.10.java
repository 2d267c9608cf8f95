package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINLogger;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;

/**
 * Stateful work area for one activateAndEnd call: the flags and option strings below are fields so
 * the save sub methods can set and read them, and activateAndEnd resets them all first, so an
 * earlier call leaves no state behind.
 */
public class ConMeasInstrServiceBean implements SessionBean {

	SessionContext sessionContext;
	
	private boolean NEW_INSTALLATION;
	private boolean END_INSTALLATION;
	private boolean END_TARIFF;
	private boolean CHANGE_METER;
	private boolean CHANGE_TARIFF;
	private boolean CHANGE_CONSTANT;
	private boolean STORE_INSTALLATION;
	private String executionDate;
	private String ignoreValidation;
	private String forceTariffChange;
	private String measureMethod;
	private String ignoreCurTransfDebitConstDiff;
	private String ignoreClockFunctionDiff;
	private String isMultiMeter;
	private String ignoreMeterReading;
	private String moveTrafos;
	private boolean meterReadingExcist;
	private boolean NEW_METER_PERFORMED;
	private boolean LAST_METER_ENDED;
	
	private boolean calculationMethodChanged;
	private boolean measureMethodChanged;
	private boolean measurandNotUpdated;
	private boolean capacityChanged;

	// Used by sub methods to activate and store meters.
	private Vector activateMeterVec;
	private Vector storeMeterVec;
	
	/**
	 * Activates one or more meters.
	 * Updates various connection and measuring instrument entities.
	 * If appropriate, completes one or many tariffs and one installation.
	 * Creates a work order and calls the debit system.
	 * Captures (and logs) application and system errors, marks the transaction
	 * for rollback and stops the flow of execution.
	 *
	 * @param	caseId
	 * @param	caseDateString
	 * @param	confirmMap
	 * @exception ApplicationException 
	 */
	public void activateAndEnd(String caseId, 
								String caseDateString, 
								HashMap confirmMap) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		TimeStampVO tsvo = null;
		CaseBeanData caseData = null;
		int caseTypeId = 0;
		Enumeration timestampEnum = null;
		MeterLocalHome mHome = null;
		MeterLocal    mLocal = null;
		HashMap h = null;
		Vector v = new Vector(0);
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "activateAndEnd");
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// These resets must stay before any save step, since the sub methods only ever set the
			// flags to true.
			NEW_INSTALLATION 			= false;
			END_INSTALLATION 			= false;
			END_TARIFF       			= false;
			CHANGE_METER     			= false;
			CHANGE_TARIFF    			= false;
			CHANGE_CONSTANT  			= false;
			STORE_INSTALLATION 			= false;
			NEW_METER_PERFORMED			= false;
			LAST_METER_ENDED			= false;
			
			measureMethod = null;
			measureMethodChanged 		= false;
			calculationMethodChanged 	= false;
			capacityChanged 			= false;
			// Starts as true so the measurand is updated at most once below, unless a sub method
			// has already updated it and cleared the flag.
			measurandNotUpdated 		= true;
			meterReadingExcist 			= false;
			activateMeterVec = new Vector(0);
			storeMeterVec = new Vector(0);
			
			executionDate = caseDateString;
			// A missing confirm option becomes "", so the checks below compare against "Y" without
			// null checks.
			ignoreValidation = (confirmMap.get("ignoreValidation") != null ? (String)confirmMap.get("ignoreValidation") : "");
			forceTariffChange = (confirmMap.get("forceTariffChange") != null ? (String)confirmMap.get("forceTariffChange") : "");
			ignoreCurTransfDebitConstDiff = (confirmMap.get("ignoreCurTransfDebitConstDiff") != null ? (String)confirmMap.get("ignoreCurTransfDebitConstDiff") : "");
			ignoreClockFunctionDiff = (confirmMap.get("ignoreClockFunctionDiff") != null ? (String)confirmMap.get("ignoreClockFunctionDiff") : "");
			isMultiMeter = (confirmMap.get("isMultiMeter") != null ? (String)confirmMap.get("isMultiMeter") : "");
			ignoreMeterReading = (confirmMap.get("ignoreMeterReading") != null ? (String)confirmMap.get("ignoreMeterReading") : "");
			moveTrafos = (confirmMap.get("moveTrafos") != null ? (String)confirmMap.get("moveTrafos") : "");
			
			boolean changeTariffInCAB = false;

			Date caseDate = DateUtil.parseSimpleDate(caseDateString);
			// The parsed case date has only a day; the current time is added so the case date time
			// also records when the case was activated.
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);

			caseComposite = loadCase(caseId);
			caseComposite.getCaseBeanData().setCaseDateTime(caseDate);

			caseData = caseComposite.getCaseBeanData();
			BaseLogHandler.setMDC("installationId", caseData.getIInstallationId());
			BaseLogHandler.setMDC("caseId", caseData.getCaseId());

			caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
			
			logger.debug("Activating conmeas case: " + caseData.getCaseId() + " of type: " + caseData.getCaseTypeId());
			//Check if there is an active contract
			ContractServiceLocal cService = 
			                   ((ContractServiceHomeLocal)hfty
							          .lookUpLocalHome(ContractServiceHomeLocal.class,
									                   "java:comp/env/ejb/ContractServiceBeanLocal"))
							   .create();
			ContractVO latestContract = null;
			boolean hasCustomer = false;
			try {
			    latestContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
			    // An active contract is the latest contract with no end date, either null or "".
			    // Only then does the installation count as having a customer and the product is
			    // checked.
			    if (latestContract != null && (latestContract.getEndDate()== null || latestContract.getEndDate().equals(""))) {
			        hasCustomer = true;
			    }
			} catch (ObjectNotFoundException onfe) {
			    // no contract, installation has no customer
			}
			// Case type 14 only ends the customer; fuse class recalculation and product validation
			// are skipped for it.
			if (caseTypeId == 14) {
				endCustomer(caseComposite);
			} else {
			    boolean manualFCChange = false;
				// a fuse class given on the case installation is a manual change
			    if (caseComposite.getCaseInstallationBeanData()!= null && 
			        caseComposite.getCaseInstallationBeanData().getFuseClass() != null && 
			        !caseComposite.getCaseInstallationBeanData().getFuseClass().equals("")) {
			        manualFCChange = true;
			    }
				// A fuse class entered on the case installation must not be overwritten, so the
				// automatic calculation runs only when CAB is the active invoice system and there
				// is no manual value.
				if (CABControllerFactory.cabIsActiveInvoiceSystem() && !manualFCChange) {
					calculateFuseClass(caseComposite, (String)confirmMap.get("forceFCRecalc"));
				}
				if (hasCustomer) {
					checkValidProduct(caseComposite, executionDate, ("Y".equals(forceTariffChange) ? true : false));					
				}
			}

			saveInstallation(caseComposite);

			// The result is held until after the fuse class update further down, where the tariff
			// is sent to CAB only if CAB is active.
			changeTariffInCAB = saveTariff(caseComposite);

			if ((caseTypeId == 21) || (caseTypeId == 23) || (caseTypeId == 25)) {
			    meterReadingExcist = meterReadingExcist(caseData);
				// Without a meter reading on the execution date the case stops with confirm code
				// C6; the caller may repeat the call with ignoreMeterReading "Y" to go on.
				if (!meterReadingExcist && !ignoreMeterReading.equals("Y")) {
					h = new HashMap();
					h.put("confirmCode", "C6");
					h.put("confirmMsg", "Avläsning saknas på datum " + executionDate + ". Vill du fortsätta?");
					v = new Vector();
					v.addElement(h);
					throw new LogicException(v);
				} else {
	                // measureMethod is reset to null at the start of each call and is read here
	                // without a null check, so an earlier save step must have set it for case
	                // types 21, 23 and 25.
	                if (!measureMethod.equalsIgnoreCase("Z02")) {
    					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "27",
    							sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
	                }
				}
			}
			
			saveFunctionChange(caseComposite);
			saveMeter(caseComposite);
			saveCounters(caseComposite);
			saveClock(caseComposite);	
			saveCurrentTransf(caseComposite);
			saveVoltageTransf(caseComposite);
			// update the measurand once if measure method, calculation method or capacity changed
			if ( (measureMethodChanged || calculationMethodChanged || capacityChanged) && measurandNotUpdated ) {
				updateMeasurand(caseData);
			}
			saveMeterReading(caseComposite);
			
			// Work on activate and store meters vecs.
			if (activateMeterVec.size() > 0) {
	 			mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 			for (Iterator meterIter = activateMeterVec.iterator(); meterIter.hasNext();) {
	 			 	mLocal = mHome.findByPrimaryKey(new MeterPK((String)meterIter.next()));
	 				mLocal.setMStatus(MeterStatus.ACTIVE.getRawStatus());
	 			}
			}

			if (NEW_METER_PERFORMED) {
				logger.debug("CaseInstallation: " + 
				ObjectSerializer.objectToCompactString(caseComposite.getCaseInstallationBeanData()));
				if (caseComposite.getCaseInstallationBeanData() != null) {
					activateInstallation(caseData.getIInstallationId(), caseData.getINetwork(), 
						caseComposite.getCaseInstallationBeanData().getTariff(), 
						caseComposite.getCaseInstallationBeanData().getFuseClass(), 
						caseData.getCaseTypeId());
				} else {
					activateInstallation(caseData.getIInstallationId(), caseData.getINetwork(), 
						null, null, caseData.getCaseTypeId());
				}
			} else {
		        // For case types 13, 17 and 28 the case may only be finished by activating the
		        // installation, so without a new meter the whole call rolls back.
		        if (caseTypeId == 13 || caseTypeId == 17 || caseTypeId == 28) {
					throw new LogicException("Ärendet får ej avslutas utan att anläggningen aktiveras.");					
				}
			}

			// Work on activate and store meters vecs.
			if (storeMeterVec.size() > 0) {
	 			mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 			for (Iterator meterIter = storeMeterVec.iterator(); meterIter.hasNext();) {
	 			 	mLocal = mHome.findByPrimaryKey(new MeterPK((String)meterIter.next()));
					endCurrentTransf(mLocal.getMMeterNo());
					endVoltageTransf(mLocal.getMMeterNo());
	 				mLocal.setMStatus(MeterStatus.STOCK.getRawStatus());
					mLocal.setData(mLocal.getData()); // write the meter data back
	 			}
			}
			// When the last meter has been removed, the terminal is ended before the installation.
			if (LAST_METER_ENDED) {
				endTerminal(caseData.getIInstallationId(), caseData.getINetwork());
				endInstallation(caseData.getIInstallationId(), caseData.getINetwork());
			}
			// Timestamps
			timestampEnum = caseComposite.getTimestampVec().elements();
			while (timestampEnum.hasMoreElements()) {
				tsvo = (TimeStampVO)timestampEnum.nextElement();

				// May be time stamp with no changes, only historical info
				if (tsvo.getTimeStampChange() != null && 
					tsvo.getTimeStampChange().equals("Y") &&
					tsvo.getTimeStampPrepared() != null && 
					tsvo.getTimeStampPrepared().equals("Y")) { 
					switch(Integer.parseInt(tsvo.getTimeStampId())) {
						case 20 :
							NEW_INSTALLATION = true;
							break;
						case 201 :
							END_INSTALLATION = true;
							break;
						case 202 :
							CHANGE_METER = true;
							break;
						case 203 :
							// Time stamp 203 reads the tariff from the case installation without a
							// null check, so it needs case installation data.
							checkDebitSystem((caseComposite.getCaseInstallationBeanData().getTariff()), 
								caseData.getIInstallationId(),
								caseData.getINetwork());
							break;
						case 211 :
							CHANGE_CONSTANT = true;
							break;
						case 230 :
						case 234 :
						case 236 :
						case 235 :
						case 208 :
						case 223 :
						case 226 :
						case 227 :
						case 228 :
						case 229 :
						case 231 :
						case 240 :
							STORE_INSTALLATION = true;
							
							break;
						default:
					}
					
					// A time stamp that already has a date is not stamped again.
					if (tsvo.getTimeStampDate().equals("")) {
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), 
								tsvo.getTimeStampId(),
								sessionContext.getCallerPrincipal().getName(),
								KSSUtil.getCurrentDateAsString(), 
								null, 
								"Y");
					}
				} // has changes
			} // while has more elements
			// The work order is saved after all time stamp flags are set.
			saveWorkOrder(caseComposite);

			if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			    FuseClassServiceLocal fuseClassService = getFuseClassService();
			    InstallationBeanData iData =  
			        ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
					        											"java:comp/env/ejb/InstallationBeanLocal"))
								.findByPrimaryKey(
								       new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()))
					                   .getData();

				fuseClassService.updateValidFuseClass(iData);
				checkAndUpdateAlternativeFuseClass(caseData.getIInstallationId(), caseData.getINetwork(), caseDate);
				if (changeTariffInCAB) {
					saveTariffInCAB(caseComposite);
				}
			}
			// The debit system is called last, after every entity update. Any failure marks the
			// transaction for rollback, so nothing done here is kept.
			callDebitSystem(caseComposite);
		} catch (ApplicationException ae) {
			sessionContext.setRollbackOnly();
			logger.error("AppException", ae);
			throw ae;			
		} catch (EJBException ejbe) {
			logger.error("EJBException", ejbe);
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	sessionContext.setRollbackOnly();
        	logger.error("Exception", ce);
            throw new EJBException(ce.toString(), ce);
        }
	}
	/**
	 * Compares the debit system of the given tariff's product with the one the installation had
	 * the day before the execution date, and sets CHANGE_TARIFF, NEW_INSTALLATION or
	 * END_INSTALLATION. Only debit systems "1" and "2" are considered; a null yesterday value
	 * counts as not active, so a tariff in system 1 or 2 with no earlier system gives
	 * NEW_INSTALLATION.
	 */
	private void checkDebitSystem(String tariffId, String installationId, String network) throws ApplicationException {
	    try {
        	EJBHomeFactory.getFactory();
	        String debitSystemToday = getProduct(tariffId).getPrDebitSystemId();
            // The day before the execution date is used, so a move between systems 1 and 2 sets
            // both NEW_INSTALLATION and END_INSTALLATION.
            String debitSystemYesterday = getDebitSystem(installationId, network, KSSUtil.rollDateString(executionDate, -1));
        	if (debitSystemToday.equals("1")) {
            	if (debitSystemYesterday != null && debitSystemYesterday.equals("1")) {
            	    CHANGE_TARIFF = true;
            	} else {
            	    NEW_INSTALLATION = true;
            	}
        	} else {
        	    // not active in debit system 1
        		if (debitSystemYesterday != null && debitSystemYesterday.equals("1")) {
        		    END_INSTALLATION = true;
        		}
        	}
        	
        	if (debitSystemToday.equals("2")) {
            	if (debitSystemYesterday != null && debitSystemYesterday.equals("2")) {
            	    CHANGE_TARIFF = true;
            	} else {
            	    NEW_INSTALLATION = true;
            	}
        	} else {
        	    // not active in debit system 2
        		if (debitSystemYesterday != null && debitSystemYesterday.equals("2")) {
        		    END_INSTALLATION = true;
        		}
        	}

	    } catch (ApplicationException ae) {
			throw ae;			
		} catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	throw new EJBException(ce.toString());
        }	    
	}

	/**
	 * Saves each part of the case only when the new composite asks for it, and always saves the
	 * case date. This method sets no rollback and catches nothing.
	 */
	public void saveCaseAllInNewTransaction(CompositeCaseVO ccvoPre, CompositeCaseVO ccvoNew, String caseDate)
		throws ApplicationException {
		if (ccvoNew.doSaveCaseMeterChange()) {
			saveCaseMeterChange(ccvoPre, ccvoNew);
		}
		if (ccvoNew.doSaveCaseInstallation()) {
			saveCaseInstallation(ccvoNew);
		}
		if (ccvoNew.doSaveCaseClockChange()) {
			saveCaseClockChange(ccvoNew);
		}
		if (ccvoNew.doSaveCaseClock()) {
			saveCaseClock(ccvoNew);
		}
		saveCaseDate(ccvoPre.getCaseBeanData().getCaseId(), caseDate);
	}

    /**
     * Marks the given meter as the present meter of the case.
     * Creates the case meter from the installation meter if it does not exist.
     * 
     * @param caseId
     * @param meterNo
     * @throws ApplicationException
     */
    public void changePresentMeter(String caseId, String meterNo) throws ApplicationException {
		CaseLocalHome   cHome = null;
		CaseLocal       cLocal = null;
		CaseBeanData    cData = null;
		
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal     cmLocalTmp = null;
        CaseMeterLocal     cmLocal = null;
        CaseMeterBeanData  cmData = null;
		
		InstMeterHomeLocal imHome = null;
		InstMeterLocal imLocal = null;
		InstMeterBeanData  imData = null;

		Iterator imIter = null;
		Iterator cmIter = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			cHome = (CaseLocalHome)
						hfty.lookUpLocalHome(CaseLocalHome.class, 
			                                 "java:comp/env/ejb/CaseBeanLocal");					
			cmHome = (CaseMeterLocalHome) 
						hfty.lookUpLocalHome(CaseMeterLocalHome.class, 
												"java:comp/env/ejb/CaseMeterBeanLocal");
			imHome = (InstMeterHomeLocal) 
						hfty.lookUpLocalHome(InstMeterHomeLocal.class, 
			                                 "java:comp/env/ejb/InstMeterBeanLocal");
                
			// When the case meter already exists, all meters of the case are cleared first and
			// then only this one is set, so exactly one meter is present.
			try {
				// Case - Meter has entity. 
                cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, meterNo));

				// If we get as far as the next line, we found one.
				// Clear present on all meters of the case.
				cmIter = cmHome.findByCaseId(caseId).iterator();    
				while (cmIter.hasNext()) {
					cmLocalTmp = (CaseMeterLocal)cmIter.next();
					cmLocalTmp.setPresent(""); 	
				}
				
				// All others updated, set only one present.
				cmLocal.setPresent("Y");
			} catch (ObjectNotFoundException objexp) {
				// No case meter yet, create it with the start date of the installation meter.
				cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
				cData = cLocal.getData();
				imIter = imHome.findByData(new InstMeterBeanData(
													cData.getIInstallationId(), 
													cData.getINetwork(),
				                                    meterNo,
													"","","",""), true).iterator();
				// If several installation meters match, the last one with the same meter number
				// wins. If none matches, imData stays null and the start date cannot be read.
				while (imIter.hasNext()) {
					imLocal = (InstMeterLocal)imIter.next();
					if (imLocal.getImMeterNo().equals(meterNo)) {
						imData = imLocal.getData();
					}
				}

				cmData = new CaseMeterBeanData();
                cmData.setMeterNo(meterNo);
				cmData.setCaseId(caseId);
                cmData.setStartDate(imData.getImStartDate());
				cmData.setPresent("Y");
                cmHome.create(cmData);
            }
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }
}
