package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

public class ConMeasInstrServiceBean implements SessionBean {
    private String executionDate;
    private String ignoreValidation;
    private String moveTrafos;
    private Vector activateMeterVec;
    private Vector storeMeterVec;

    /*
     * Swaps a meter on an installation: moves transformers and counters over to the new meter,
     * updates the meter and measurand records, and marks the case rows as done.
     */
    private void saveMeterChange(String meterNoOld, CompositeCaseVO caseComposite)
            throws ApplicationException {
        CaseMeterLocal cmLocal = null;
        CaseMeterLocal cmLocalNew = null;
        CaseMeterLocal cmLocalOld = null;
        CaseMeterLocalHome cmHome = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocalOld = null;
        CaseCounterLocal ccLocalNew = null;
        CaseBeanData caseData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocalOld = null;
        MeterLocal mLocalOld = null;
        MeterLocal mLocalNew = null;
        MeterLocalHome mHome = null;
        CaseMeterBeanData cmDataOld = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocalOld = null;
        MeasurandServiceLocal msdLocal = null;
        boolean updateMeasurand = false;
        boolean changeCurrentTransf = false;
        boolean changeVoltageTransf = false;
        MeterCurrentTransfHomeLocal mcthome = null;
        MeterCurrentTransfLocal mctLocal = null;
        MeterCurrentTransfBeanData mctData = null;
        MeterVoltageTransfHomeLocal mvthome = null;
        MeterVoltageTransfLocal mvtLocal = null;
        MeterVoltageTransfBeanData mvtData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CurrentTransfLocal ctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        VoltageTransfLocal vtLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CaseVoltageTransfLocal cvtLocal = null;
        Collection meterTransf = null;
        Iterator meterTransfIter = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        String tariffId = null;
        // Collects the confirmation maps that are sent back to the caller in a LogicException.
        Vector v = new Vector(0);
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            cctHome = (se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            cvtHome = (se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            mcthome = (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            mvthome = (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            vtHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            caseData = caseComposite.getCaseBeanData();
            iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
            cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), meterNoOld));
            cmDataOld = cmLocal.getData();
            // hitta casemeter för nya mätaren
            cmLocalNew = cmHome.findByPrimaryKey(new CaseMeterPK(cmDataOld.getCaseId(), cmDataOld.getNewMeterNo()));
            // hitta casemeter för gamla mätaren
            cmLocalOld = cmHome.findByPrimaryKey(new CaseMeterPK(cmDataOld.getCaseId(), cmDataOld.getMeterNo()));
            // Move the active current transformers to the new meter
            try {
                meterTransf = mcthome.findByMeterNoAndDate(cmLocalOld.getMeterNo(),executionDate);
                if (meterTransf != null) {
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                        try {
                            cctLocal = cctHome.findByPrimaryKey(new CaseCurrentTransfPK(caseData.getCaseId(),mctLocal.getMctCurrentTransfId()));
                            // A case transformer row with an empty end value means the case does
                            // not end this transformer, so it stays active and should follow the
                            // meter. A transformer with no case row at all (the catch below) is
                            // treated the same way.
                            if (cctLocal.getEndCurrentTransf().equals("")) {
                                changeCurrentTransf = true;
                                cctLocal.setDone("Y");
                                cctLocal.setData(cctLocal.getData());
                            }
                        } catch (ObjectNotFoundException dnfe) {
                            changeCurrentTransf = true;
                        }
                        if (changeCurrentTransf) {
                            // An empty moveTrafos means the user has not answered yet. "Y" moves
                            // the links; any other value leaves the transformer on the old meter,
                            // although the case row above may already be marked done.
                            if (moveTrafos.equals("")) {
                                // Ask the user to confirm moving the transformers
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C1");
                                h.put("confirmMsg", "Skall den nya mätaren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mätaren?");
                                v.addElement(h);
                                // Throwing here stops the save before any meter-installation,
                                // counter or meter rows are written in this call. The caller gets
                                // the confirmation map in the vector and is expected to call again
                                // with moveTrafos set to the user's answer.
                                throw new LogicException(v);

                            }
                            if (moveTrafos.equals("Y")) {
                                // The order matters. The old link ends on executionDate, a new
                                // link to the new meter starts on the same date, and the
                                // transformer status goes through "Lager" and ends as "Aktiv".
                                // Example: with executionDate 2010-05-01 the old link gets end
                                // date 2010-05-01 and the new link gets start date 2010-05-01, so
                                // there is no gap.
                                mctLocal.setMctEndDate(executionDate);
                                mctLocal.setData(mctLocal.getData());
                                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                ctLocal.setCtStatus("Lager");
                                ctLocal.setData(ctLocal.getData());
                                mctData = new MeterCurrentTransfBeanData();
                                mctData.setMctCurrentTransfId(mctLocal.getMctCurrentTransfId());
                                mctData.setMctStartDate(executionDate);
                                mctData.setMctMeterNo(cmLocalNew.getMeterNo());
                                mcthome.create(mctData);
                                ctLocal.setCtStatus("Aktiv");
                                ctLocal.setData(ctLocal.getData());
                            }
                        }
                    }
                }
            } catch (ObjectNotFoundException dnfe) {}
            
            // Move the active voltage transformers to the new meter
            try {
                // The voltage transformers are checked after the current transformers. A
                // confirmation thrown during the current-transformer loop therefore stops the
                // method before any voltage link changes.
                meterTransf = mvthome.findByMeterNoAndDate(cmLocalOld.getMeterNo(),executionDate);
                if (meterTransf != null) {
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                        try {
                            cvtLocal = cvtHome.findByPrimaryKey(new CaseVoltageTransfPK(caseData.getCaseId(),mvtLocal.getMvtVoltageTransfId()));
                            if (cvtLocal.getEndVoltageTransf().equals("")) {
                                changeVoltageTransf = true;
                                cvtLocal.setDone("Y");
                                cvtLocal.setData(cvtLocal.getData());
                            }
                        } catch (ObjectNotFoundException dnfe) {
                            changeVoltageTransf = true;
                        }
                        
                        if (changeVoltageTransf) {
                            if (moveTrafos.equals("")) {
                                // Ask the user to confirm moving the transformers
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C1");
                                h.put("confirmMsg", "Skall den nya mätaren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mätaren?");
                                v.addElement(h);
                                throw new LogicException(v);

                            }
                            
                            // Same handling as for current transformers: end the old link, create
                            // a link to the new meter from executionDate, and leave the
                            // transformer "Aktiv".
                            if (moveTrafos.equals("Y")) {
                                mvtLocal.setMvtEndDate(executionDate);
                                mvtLocal.setData(mvtLocal.getData());
                                vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                vtLocal.setVtStatus("Lager");
                                vtLocal.setData(vtLocal.getData());
                                mvtData = new MeterVoltageTransfBeanData();
                                mvtData.setMvtVoltageTransfId(mvtLocal.getMvtVoltageTransfId());
                                mvtData.setMvtStartDate(executionDate);
                                mvtData.setMvtMeterNo(cmLocalNew.getMeterNo());
                                mvthome.create(mvtData);
                                vtLocal.setVtStatus("Aktiv");
                                vtLocal.setData(vtLocal.getData());
                            }
                        }
                        
                    }
                }
            } catch (ObjectNotFoundException dnfe) {}
            
            
            //mätstället
            imLocalOld = imHome.findByPrimaryKey(new InstMeterPK(caseData.getIInstallationId(), caseData.getINetwork(), cmLocalOld.getMeterNo(), cmLocalOld.getStartDate()));
            // The old meter-installation row ends on executionDate, and the new row below starts
            // on that same date.
            imLocalOld.setImEndDate(executionDate);
            imLocalOld.setData(imLocalOld.getData());
            //sätta in nya mätaren
            imHome.create(new InstMeterBeanData(caseData.getIInstallationId(), caseData.getINetwork(), cmLocalNew.getMeterNo(), executionDate, "", "", ""));
            
            FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
            int numOfCountersOld = fcHome.findByFunctionId(cmLocalOld.getFunctionId()).size();
            int numOfCountersNew = fcHome.findByFunctionId(cmLocalNew.getFunctionId()).size();
            
            // Readings and measurands are carried over counter by counter only when the old and
            // new function have the same number of counters. Example: 3 and 3 pairs counter 1 with
            // 1, 2 with 2 and so on. With 3 and 2, new counters are created by saveCounters
            // instead.
            if (numOfCountersOld == numOfCountersNew) {
                CaseCounterBeanData ccData = new CaseCounterBeanData();
                ccData.setCaseId(cmLocalOld.getCaseId());
                ccData.setMeterNo(cmLocalOld.getMeterNo());
                ccData.setFunctionId(cmLocalOld.getFunctionId());
                
                Iterator counters = ccHome.findByData(ccData).iterator();
                
                while (counters.hasNext()) {
                    ccLocalOld = (CaseCounterLocal)counters.next();
                    // The new counter row is matched by the old counter's number on the new meter
                    // and function. If it is missing, ObjectNotFoundException is not an
                    // ApplicationException, so it reaches the generic catch and leaves as an
                    // EJBException.
                    ccLocalNew = ccHome.findByPrimaryKey(new CaseCounterPK(ccLocalOld.getCaseId(), cmLocalNew.getMeterNo(), cmLocalNew.getFunctionId(), ccLocalOld.getCounterNo()));
                    // The measurand is found through the old meter-installation start date.
                    // imLocalOld still holds that start date even though its end date was set
                    // above.
                    imdLocalOld = imdHome.findByCounter(caseData.getIInstallationId(), caseData.getINetwork(), imLocalOld.getImStartDate(), ccLocalOld.getMeterNo(), ccLocalOld.getFunctionId(), ccLocalOld.getCounterNo());
                    // The old measurand link ends on executionDate and the new one starts on the
                    // same date, so the same measurand id continues on the new meter without a
                    // gap.
                    imdLocalOld.setImdEndDate(executionDate);
                    imdLocalOld.setData(imdLocalOld.getData());
                    imdHome.create(new InstMeasurandBeanData(imdLocalOld.getImdInstallationId(), imdLocalOld.getImdNetwork(), executionDate, ccLocalNew.getMeterNo(), ccLocalNew.getFunctionId(), ccLocalNew.getCounterNo(), imdLocalOld.getImdMeasurandId(), executionDate, "", "", "", ccLocalNew.getDebitConstant()));
                    // The old counter's end reading and the new counter's start reading are passed
                    // together, so consumption across the swap is the difference seen on each
                    // meter.
                    msdLocal.meterChange(imdLocalOld.getImdMeasurandId(),
                            ccLocalNew.getCounterCode(),
                            ccLocalOld.getEndReading(),
                            ccLocalNew.getStartReading(),
                            ccLocalNew.getDebitConstant(),
                            cmLocalNew.getCapacity(),
                            executionDate, 
                            ignoreValidation,
                            ccLocalNew.getReadingType(),
                            ccLocalOld.getNumberOfLaps(),
                            null,
                            null);
                    // An empty consumption value means no annual consumption was entered, and the
                    // stored one is left unchanged.
                    if (!ccLocalNew.getConsumption().equals("")) {
                        msdLocal.updateOrCreateAnnualConsumption(imdLocalOld.getImdMeasurandId(), executionDate, ccLocalNew.getConsumption());
                    }
                    // New measurand volume reading
                    if (ccLocalOld.getMeasureUnit().equals("Volym") && !ccLocalOld.getVolumeReading().equals(""))
                        saveVolumeReading(imdLocalOld.getImdMeasurandId(), ccLocalOld.getCounterNo(), ccLocalOld.getVolumeReading());
                    
                    EquipMeasurandVO measVo = msdLocal.getMeasurand(imdLocalOld.getImdMeasurandId());
                    
                    // Empty case values never overwrite the measurand. A value is copied only when
                    // it is non-empty and differs.
                    if (!ccLocalNew.getConsmptPatt().equals("") && !ccLocalNew.getConsmptPatt().equals(measVo.getConsmptPatt())) {
                        measVo.setConsmptPatt(ccLocalNew.getConsmptPatt());
                        updateMeasurand = true;
                    }
                    
                    if (!ccLocalNew.getMeasurandName().equals("") && !ccLocalNew.getMeasurandName().equals(measVo.getMeasurandName())) {
                        measVo.setMeasurandName(ccLocalNew.getMeasurandName());
                        updateMeasurand = true;
                    }
                    
                    if (!cmLocalNew.getCapacity().equals("") && !cmLocalNew.getCapacity().equals(measVo.getCapacity())) {
                        measVo.setCapacity(cmLocalNew.getCapacity());
                        updateMeasurand = true;
                    }
                    
                    // The measurand is written back only when at least one field was changed
                    // above.
                    if (updateMeasurand)
                        msdLocal.updateMeasurand(measVo);
                    
                    // The counter rows are marked done only after the readings and measurand have
                    // been saved, so a failure above leaves them not done.
                    ccLocalOld.setDone("Y");
                    ccLocalOld.setData(ccLocalOld.getData());
                    ccLocalNew.setDone("Y");
                    ccLocalNew.setData(ccLocalNew.getData());
                }
                
            } else { // Create new counter
                saveCounters(caseComposite);
            }
            // The old meter number is collected in storeMeterVec and the new one in
            // activateMeterVec. These are instance state filled across calls.
            mLocalOld = mHome.findByPrimaryKey(new MeterPK(imLocalOld.getImMeterNo()));
            storeMeterVec.add(mLocalOld.getMMeterNo());
            // On the old meter, the function id is copied from the case row only when it differs
            // and is non-empty.
            if (!mLocalOld.getMFunctionId().equals(cmLocalOld.getFunctionId()) &&
                  cmLocalOld.getFunctionId() != null && !cmLocalOld.getFunctionId().equals(""))
              mLocalOld.setMFunctionId(cmLocalOld.getFunctionId());
            // Capacity and decimal capacity follow the same rule: empty case values keep what the
            // meter already has.
            if (!cmLocalOld.getCapacity().equals("") && !mLocalOld.getMCapacity().equals(cmLocalOld.getCapacity()) &&
                cmLocalOld.getCapacity() != null && !cmLocalOld.getCapacity().equals(""))
              mLocalOld.setMCapacity(cmLocalOld.getCapacity());

            if (!cmLocalOld.getCapacityDecimal().equals("") &&
                !mLocalOld.getMCapacityDecimal().equals(cmLocalOld.getCapacityDecimal()) &&
                cmLocalOld.getCapacityDecimal() != null && !cmLocalOld.getCapacityDecimal().equals(""))
              mLocalOld.setMCapacityDecimal(cmLocalOld.getCapacityDecimal());
            
            mLocalOld.setData(mLocalOld.getData());
            mLocalNew = mHome.findByPrimaryKey(new MeterPK(cmLocalNew.getMeterNo()));
            activateMeterVec.add(mLocalNew.getMMeterNo());
            // On the new meter, the function id is overwritten whenever it differs, even with an
            // empty value. Capacity is still protected against empty values below.
            if (!mLocalNew.getMFunctionId().equals(cmLocalNew.getFunctionId()))// If the function ids differ, update the function id
              mLocalNew.setMFunctionId(cmLocalNew.getFunctionId());
            if (!cmLocalNew.getCapacity().equals("") && !mLocalNew.getMCapacity().equals(cmLocalNew.getCapacity()))
              mLocalNew.setMCapacity(cmLocalNew.getCapacity());

            if (!cmLocalNew.getCapacityDecimal().equals("") &&
                !mLocalNew.getMCapacityDecimal().equals(cmLocalNew.getCapacityDecimal()))
              mLocalNew.setMCapacityDecimal(cmLocalNew.getCapacityDecimal());
            mLocalNew.setData(mLocalNew.getData());
            // The case meter rows are marked done last, after the meters and counters have been
            // updated.
            cmLocalNew.setDone("Y");
            cmLocalNew.setData(cmLocalNew.getData());
            cmLocalOld.setDone("Y");
            cmLocalOld.setData(cmLocalOld.getData());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Container EJBExceptions are turned into application exceptions by the parser.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other checked exception, such as a finder or create failure, is wrapped as an
            // EJBException holding only its text.
            throw new EJBException(ce.toString());
        } 
    }
}
