package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

/**
 * Consumption Measurement Instruments Service
 *
 */
public class ConMeasInstrServiceBean implements SessionBean{

    SessionContext sessionContext;
    private boolean meterChange;



	private void saveCaseCounter(CompositeCaseVO caseComposite)throws ApplicationException{
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		CaseCounterLocal ccLocal = null;
		CaseBeanData caseData = null;
		InstMeasurandHomeLocal imdHome = null;
		InstMeasurandLocal imdLocal = null;
		InstMeasurandBeanData imdDataPre = null;
		MeasurandServiceLocal msbLocal = null;
		EquipMeasurandVO emvoPre = null;
		Collection imdColl = null;
		Iterator imdIter = null;
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
			imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,"java:comp/env/ejb/InstMeasurandBeanLocal");
            msbLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            //Get the different measurands for the intallation
			imdColl = imdHome.findByInstallation(caseData.getIInstallationId(),caseData.getINetwork());
			// Counters are read from the map under the keys "1".."n", so the map must hold exactly
			// those keys; a gap returns null and fails on the first getter. The key i is also the
			// counter number matched against the installation measurands below.
			for(int i = 1 ; i <= caseComposite.getCaseCounterBeanMap().size(); i++){
				ccData = (CaseCounterBeanData)caseComposite.getCaseCounterBeanMap().get(String.valueOf(i));
                //Check if measurand exist for installation . if so get from that and do not use
                //measurandInstalledId from UI
                imdIter = imdColl.iterator();
                while(imdIter.hasNext())	{
                    imdLocal = (InstMeasurandLocal)imdIter.next();
                    if(imdLocal.getImdCounterNo().equals(String.valueOf(i)))	{
                        imdDataPre = imdLocal.getData();
                        emvoPre = msbLocal.getMeasurand(imdDataPre.getImdMeasurandId());
                        // The installation's measurand id overrides whatever id the UI sent for
                        // this counter, before the case counter is looked up or created.
                        ccData.setMeasurandId(imdLocal.getImdMeasurandId());
                        break;
                    }
                }
				try{
					ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(
                                                                        ccData.getCaseId(),
                                                                        ccData.getMeterNo(),
                                                                        ccData.getFunctionId(),
                                                                        ccData.getCounterNo()));
					ccLocal.setCounterNo(ccData.getCounterNo());
					ccLocal.setCounterNoDesc(ccData.getCounterNoDesc());
					ccLocal.setMeasurandId(ccData.getMeasurandId());
                    if(!ccData.getDebitConstant().equals("")){
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getDebitConstant().equals(ccLocal.getDebitConstant()))   {
                            //Check if exist installation data
                            if(imdDataPre != null)  {
                                // A change is logged with the installation's previous value and
                                // the flag "Y" only when the new value differs from the
                                // installation data and this is not a meter change. Otherwise an
                                // entry for field 211 is still written, with empty values.
                                if(!ccData.getDebitConstant().equals(imdDataPre.getImdDebitConstant())  && !meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"","",imdDataPre.getImdDebitConstant(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                            }
                        }
                        ccLocal.setDebitConstant(ccData.getDebitConstant());
                    }   else    {
                        // An empty incoming debit constant never clears the stored one; it only
                        // logs a blank change when something was stored.
                        if(!ccLocal.getDebitConstant().equals(""))  {
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                        }
                    }
                    if(!ccData.getConsmptPatt().equals(""))  {
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getConsmptPatt().equals(ccLocal.getConsmptPatt()))   {
                            //Check if measurand exist in install MEAS data
                            if(emvoPre != null)  {
                                // This follows the same rule as the debit constant, but compares
                                // against the measurand fetched from the measurand service, under
                                // field code 226.
                                if(!ccData.getConsmptPatt().equals(emvoPre.getConsmptPatt())
							             &&	!meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"","",emvoPre.getConsmptPatt(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                            }
                        }
                        ccLocal.setConsmptPatt(ccData.getConsmptPatt());
                    }
                    else    {
                        // An empty incoming consumption pattern leaves the stored value in place,
                        // unlike the measurand name below, which is overwritten with the empty
                        // value.
                        if(!ccLocal.getConsmptPatt().equals(""))  {
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                        }
                    }
                    if(!ccData.getMeasurandName().equals(""))  {
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getMeasurandName().equals(ccLocal.getMeasurandName()))   {
                            //Check if exist measurand in main installation data
                            if(emvoPre != null)  {
                                if(!ccData.getMeasurandName().equals(emvoPre.getMeasurandName())
							           	&& !meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"","",emvoPre.getMeasurandName(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                            }
                        }
                        ccLocal.setMeasurandName(ccData.getMeasurandName());
                    }   else    if(!ccLocal.getMeasurandName().equals(""))  {
                        ccLocal.setMeasurandName(ccData.getMeasurandName());
                        updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                    }

                    //Changes Start/Stop read
                    if(!ccData.getStartReading().equals(""))
					        ccLocal.setStartReading(ccData.getStartReading());
                    if(!ccData.getConsumption().equals(""))
					        ccLocal.setConsumption(ccData.getConsumption());
                    if(!ccData.getEndReading().equals(""))
					        ccLocal.setEndReading(ccData.getEndReading());
                    ccLocal.setNumberOfLaps(ccData.getNumberOfLaps());
                    //Meter
                    if(!ccData.getVolumeReading().equals(""))    {
					        ccLocal.setVolumeReading(ccData.getVolumeReading());
                    }
                    // Reading type "B" logs field 225 and overwrites the meter reading even when
                    // the incoming reading is empty.
                    if(!ccData.getMeterReading().equals("") ||
                        ccData.getReadingType().equals("B"))    {
                        updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(225),
										"","","","Y");
					    ccLocal.setMeterReading(ccData.getMeterReading());
                    }
                    if(!ccData.getReadingType().equals(""))
					        ccLocal.setReadingType(ccData.getReadingType());
					ccLocal.setCounterNoDesc(ccData.getCounterNoDesc());
					ccLocal.setMeasureUnit(ccData.getMeasureUnit());
					ccLocal.setMeasurandUnit(ccData.getMeasurandUnit());
					ccLocal.setCounterCode(ccData.getCounterCode());
					ccLocal.setStartDate(ccData.getStartDate());
					// This writes the entity's own data back to itself after the setters. It is
					// kept as the final store step, as in the other save methods.
					ccLocal.setData(ccLocal.getData());
				}catch(javax.ejb.ObjectNotFoundException objexp){
                    /*
                     *  Nothing is stored when the installation data keeps the
                     *  same function and no counter values were entered
                     */
                    if(imdDataPre != null)
                    if(ccData.getFunctionId().equals(imdDataPre.getImdFunctionId())
                        && ccData.getDebitConstant().equals("")
                        && ccData.getConsmptPatt().equals("")
                        && ccData.getEndReading().equals("")
                        && ccData.getStartReading().equals("")
                        && ccData.getMeterReading().equals("")
                        && !ccData.getReadingType().equals("B"))        {
                        //Nothing to insert just continue
                        continue;
                    }
                    // For a new row only a differing value is logged, with the installation value
                    // and "Y". Unlike the update path, no blank entries are written.
                    if(imdDataPre != null)  {
                        if(!ccData.getDebitConstant().equals("")
                           && !ccData.getDebitConstant().equals(
							imdDataPre.getImdDebitConstant())
                           && !meterChange){
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"","",imdDataPre.getImdDebitConstant(),"Y");
                        }
                    }
                    if(emvoPre != null)  {
                        if(!ccData.getConsmptPatt().equals("")
                           && !ccData.getConsmptPatt().equals(
							emvoPre.getConsmptPatt())
                           && !meterChange){
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"","",emvoPre.getConsmptPatt(),"Y");
                        }
                    }

                    if(!ccData.getMeterReading().equals("")
                        || ccData.getReadingType().equals("B"))    {
                        updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),
									String.valueOf(225),"","","","Y");
                    }
                    // A missing function id falls back to the meter's function id. This must
                    // happen before the FunctionCounter lookup below, which is keyed on it.
                    if(ccData.getFunctionId() == null
                            || ccData.getFunctionId().equals(""))
                        ccData.setFunctionId(caseComposite.getCaseMeterBeanData()
                                                              .getFunctionId());
                    if(ccData.getCounterNoDesc() == null
                            || ccData.getCounterNoDesc().equals("")
                            || ccData.getCounterCode() == null
                            || ccData.getCounterCode().equals("")
                           )    {
                        // A missing description or counter code is filled from the
                        // function-counter definition. If that definition is missing,
                        // ObjectNotFoundException escapes to the outer handler and becomes an
                        // EJBException.
                        FunctionCounterLocal fcLocal =
                            ((FunctionCounterHomeLocal)hfty.lookUpLocalHome(
                            FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal"))
                                           .findByPrimaryKey(new FunctionCounterPK(
                                                                    ccData.getFunctionId(),
                                                                    ccData.getCounterNo()));
                        ccData.setCounterNoDesc(fcLocal.getFcCounterNoDesc());
                        if(ccData.getCounterCode() == null
                                || ccData.getCounterCode().equals(""))   {
                            CountersLocal cLocal =  ((CountersHomeLocal)hfty.lookUpLocalHome(
                                                            CountersHomeLocal.class,
                                                            "java:comp/env/ejb/CountersBeanLocal"))
                                       .findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
                            ccData.setCounterCode(cLocal.getCouCounterCode());
                        }
                    }
					// The row is created from ccData, which now carries the measurand id, function
					// id and counter texts filled in above.
					ccHome.create(ccData);
				}
			}
		}catch(ApplicationException ae)	{
			throw ae;
        }catch(EJBException ejbe){
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce.toString());
		}
	}

	private void saveCaseCounterPresent(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		CaseCounterLocal ccLocal = null;
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
			// This uses the same "1".."n" key rule as saveCaseCounter. It only copies a non-empty
			// start date onto existing case counters; counters with no row are silently skipped.
			for(int i = 1 ; i <= caseComposite.getCaseCounterBeanMap().size(); i++){

				ccData = (CaseCounterBeanData)caseComposite.getCaseCounterBeanMap().get(String.valueOf(i));
				try{
					ccLocal=ccHome.findByPrimaryKey(new CaseCounterPK(
                                                                        ccData.getCaseId(),
                                                                        ccData.getMeterNo(),
                                                                        ccData.getFunctionId(),
                                                                        ccData.getCounterNo()));
					if(ccData.getStartDate()!=null && !ccData.getStartDate().equals("")){
                    	ccLocal.setStartDate(ccData.getStartDate());
						ccLocal.setData(ccLocal.getData());
					}
				}catch(javax.ejb.ObjectNotFoundException objexp){
				}
			}
		}catch(EJBException ejbe){
				ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce.toString());
		}
	}	
	/**
	 * Saves a new consumption instrument clock
	 * @param caseComposite CompositeCaseVO
	 * @throws ApplicationException 
	 */
	public void saveCaseClock(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseBeanData caseData = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		CaseClockLocal ccLocal = null;
		ClockHomeLocal clHome = null;
		ClockLocal clLocal = null;
		InstClockLocal iclLocal = null;
		InstClockHomeLocal instClockHome = null; 
		boolean activeClock = true; 
		
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccData = caseComposite.getCaseClockBeanData();
			instClockHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class,"java:comp/env/ejb/InstClockBeanLocal");
			ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class,"java:comp/env/ejb/CaseClockBeanLocal");
			clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class,"java:comp/env/ejb/ClockBeanLocal");	
			try {
				// check for active clock				
				iclLocal = instClockHome.findByData(new InstClockBeanData(caseData.getIInstallationId(),caseData.getINetwork(),"","","")); 
				ccData.setStartDate(iclLocal.getIclStartDate());
				if (ccData.getClockId() == null || ccData.getClockId().equals("")) {
					// use clockId on present clock
					ccData.setClockId(iclLocal.getIclClockId());					
				}
			} catch(ObjectNotFoundException oe) {
				// When no clock is active, a new registration also logs field 209 below.
				activeClock = false;
			} // end of active clock check 
			try {
				// If this clock id has no Clock row, ObjectNotFoundException is thrown before
				// clLocal is set. The handler below then reads clLocal, which is null, so a
				// NullPointerException follows and becomes an EJBException.
				clLocal = clHome.findByPrimaryKey(new ClockPK(ccData.getClockId()));
				// check if exists in case clock
				ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
				// exists change data
				// Function id
				if (!ccData.getFunctionId().equals("")) {
					// A function change is logged with the clock's id and "Y" only when the new
					// function also differs from the clock's own function. Otherwise an entry for
					// field 205 is written with empty values.
					if (!ccData.getFunctionId().equals(ccLocal.getFunctionId())) {
						// Function id   
						if (!ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
								updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
								"","",clLocal.getClClockId(),"Y");
						} else {
							updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
							"","","","");
						}
					}
					ccLocal.setFunctionId(ccData.getFunctionId());
				} else {
					// An empty incoming function id leaves the stored one in place and only logs a
					// blank change.
					if (!ccLocal.getFunctionId().equals("")) {
						updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
						"","","","");
					}
				}
				//Changes Start Date			
				if (activeClock) {
					// use date from present clock
					ccLocal.setStartDate(ccData.getStartDate());					
				}
				ccLocal.setData(ccLocal.getData());				
			} catch(ObjectNotFoundException oe) {
				// first registration check if changes
				if(!ccData.getFunctionId().equals("") && !ccData.getFunctionId().equals(clLocal.getClFunctionId()))	{
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
							"","",clLocal.getClClockId(),"Y");
				}
				if (!activeClock) {
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(209),
					"","",clLocal.getClClockId(),"Y");			
				}	
				ccHome.create(ccData);				
			}
		}catch(ApplicationException ae)	{
			// Every failure marks the container transaction rollback-only, so any timestamps or
			// rows written earlier in this call are undone too.
			sessionContext.setRollbackOnly();
			throw ae;
        }catch(EJBException ejbe){
            sessionContext.setRollbackOnly();
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			sessionContext.setRollbackOnly();
			throw new EJBException(ce.toString());
		}
	}

	/**
	 * Changes the active clock of the installation
	 * @param caseComposite
	 * @throws ApplicationException 
	 */	
	public void saveCaseClockChange(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseBeanData caseData = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		CaseClockLocal ccLocal = null;
		ClockHomeLocal clHome = null;
		ClockLocal clLocal = null;
		InstClockLocal iclLocal = null;
		InstClockHomeLocal instClockHome = null; 


		
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccData = caseComposite.getCaseClockBeanData();
			instClockHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class,"java:comp/env/ejb/InstClockBeanLocal");
			ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class,"java:comp/env/ejb/CaseClockBeanLocal");
			clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class,"java:comp/env/ejb/ClockBeanLocal");	
			try {
				// check for active clock				
				iclLocal = instClockHome.findByData(new InstClockBeanData(caseData.getIInstallationId(),caseData.getINetwork(),"","","")); 
				// new clock
				if (!iclLocal.getIclClockId().equals(ccData.getClockId())) {
					try {
						ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),iclLocal.getIclClockId()));
						ccLocal.setEndClock("Y");			
						ccLocal.setNewClockId(ccData.getClockId());
						ccLocal.setStartDate(iclLocal.getIclStartDate());						
					} catch(ObjectNotFoundException objexp) {
						// create present end clock in case clock 
						ccHome.create(new CaseClockBeanData(ccData.getCaseId(),iclLocal.getIclClockId(),"",iclLocal.getIclStartDate(),"Y",ccData.getClockId()));
					}
					// new clock 				
					try {
						// From here the new clock is handled like saveCaseClock, but without the
						// start-date copy and without the field 209 log.
						clLocal = clHome.findByPrimaryKey(new ClockPK(ccData.getClockId()));
						// check if exists in case clock
						ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
						// exists change data
						// Function id
						if (!ccData.getFunctionId().equals("")) {
							if (!ccData.getFunctionId().equals(ccLocal.getFunctionId())) {
								// Function id   
								if (!ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
										updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
										"","",clLocal.getClClockId(),"Y");
								} else {
									updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
									"","","","");
								}
							}
							ccLocal.setFunctionId(ccData.getFunctionId());
						} else {
							if (!ccLocal.getFunctionId().equals("")) {
								updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
								"","","","");
							}
						}
						ccLocal.setData(ccLocal.getData());				
					} catch(ObjectNotFoundException oe) {
						// first registration check if changes
						if(!ccData.getFunctionId().equals("") && !ccData.getFunctionId().equals(clLocal.getClFunctionId()))	{
							updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
									"","",clLocal.getClClockId(),"Y");
						}
						ccHome.create(ccData);				
					}
					// end case changes
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(210),
					"","",iclLocal.getIclClockId(),"Y");
				} 
			} catch(ObjectNotFoundException objexp) {
				// A clock change requires an active clock. Without one, the LogicException is
				// thrown and the outer handler rolls the transaction back.
				throw new LogicException("Det finns inget aktivt ur att byta");
			}
		}catch(ApplicationException ae)	{
			sessionContext.setRollbackOnly();
			throw ae;
        }catch(EJBException ejbe){
            sessionContext.setRollbackOnly();
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			sessionContext.setRollbackOnly();
			throw new EJBException(ce.toString());
		}
	}
}
