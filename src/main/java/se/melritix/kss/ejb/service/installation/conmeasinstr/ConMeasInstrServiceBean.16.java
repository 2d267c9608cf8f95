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
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements SessionBean {
    
    SessionContext sessionContext;
    
    /**
     * executionDate is used as the end date of ended installation meters and must be set before
     * saveMeter runs.
     */
    private String            executionDate;
    private String isMultiMeter;
    private boolean                   NEW_METER_PERFORMED = false;
    private boolean                   LAST_METER_ENDED = false;
    private boolean                   measurandNotUpdated;
    private boolean capacityChanged = false;
    
    /**
     * Both vectors are appended to in saveMeter and must be created before it is called.
     */
    private Vector activateMeterVec;
    private Vector storeMeterVec;

    
    /**
     * Applies a case's meter rows to the installation in two passes: first meter changes for ended
     * meters with a new number, then end or start of each meter not yet done, with counter,
     * function and capacity updates.
     */
    private void saveMeter(CompositeCaseVO caseComposite) throws ApplicationException {
        
        CaseMeterLocal             cmLocal     = null;
        CaseMeterLocalHome         cmHome      = null;
        CaseBeanData               caseData    = null;
        InstallationLocalHome      iHome       = null;
        InstallationLocal          iLocal      = null;
        InstMeterHomeLocal         imHome      = null;
        InstMeterLocal             imLocal     = null;
        MeterLocal                 mLocal      = null;
        MeterBeanData              mData       = null;
        MeterBeanData              mDataTmp    = null;
        MeterLocalHome             mHome       = null;
        Iterator                   meterIter   = null;
        CaseCounterLocal           ccLocal     = null;
        CaseCounterLocalHome       ccHome      = null;
        Vector                     v           = new Vector(0);
        HashMap                    h           = null;
        Collection                 numOfMeterColl = null;
        String                     numOfCounters = null;
        String                     tariffId    = null;
        
        try {
        
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        
            cmHome    = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            imHome    = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");            
            iHome     = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            mHome     = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            ccHome    = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            
            caseData  = caseComposite.getCaseBeanData();
            
            Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
            
            meterIter = caseMeterColl.iterator();
            
            
            while (meterIter.hasNext()) {

                cmLocal = (CaseMeterLocal)meterIter.next();
                // Only meters marked as ended, not yet done and given a replacement number are
                // handled as a meter change here, before the main loop below ends or starts any
                // meter.
                if ( (cmLocal.getEndMeter().equals("Y"))
                && !(cmLocal.getDone().equals("Y"))
                && !(cmLocal.getNewMeterNo().equals(""))){
                    
                    saveMeterChange(cmLocal.getMeterNo(),caseComposite);
                    updateTimeStamp( caseData.getCaseId(),
                    caseData.getCaseTypeId(),
                    String.valueOf(202),
                    sessionContext.getCallerPrincipal().getName(),
                    KSSUtil.getCurrentDateAsString(),
                    cmLocal.getMeterNo(),
                    "Y");
                }
                  
            }
            
            iLocal = iHome.findByPrimaryKey(new InstallationPK( caseData.getIInstallationId(), caseData.getINetwork()));
            
            // A fresh iterator walks the same collection again, so the second pass sees every case
            // meter, including those the first pass already passed to saveMeterChange.
            meterIter = caseMeterColl.iterator();
            
            while (meterIter.hasNext()) {
                
                cmLocal = (CaseMeterLocal)meterIter.next();
                
                // Rows already marked done are skipped, so a repeated call does not end, create or
                // update the same meter twice; setDone at the end of this block keeps that rule.
                if (!(cmLocal.getDone().equals("Y"))) {
                    
                    // The installation's meter rows are read again for each case meter, because
                    // earlier steps of this loop may have created new rows.
                    numOfMeterColl = imHome.findByInstallationAndNetwork(caseData.getIInstallationId(),caseData.getINetwork());
                    
                    if (cmLocal.getEndMeter().equals("Y")) {
                        
                        // With two meters, ending one leaves a single meter, so the installation
                        // is no longer multi-meter; with one, none is left, the flag is cleared
                        // and LAST_METER_ENDED is set.
                        if (numOfMeterColl.size() == 2) {
                            iLocal.setIMultiMeter("N");
                            iLocal.setData(iLocal.getData());
                        }
                        else if (numOfMeterColl.size() == 1) {
                            iLocal.setIMultiMeter("");
                            iLocal.setData(iLocal.getData());
                            LAST_METER_ENDED = true;
                        }
                        // The installation meter row is keyed by installation, network, meter
                        // number and start date, so the case meter's start date must match the
                        // stored row.
                        imLocal = imHome.findByPrimaryKey( new InstMeterPK(caseData.getIInstallationId(),
                        caseData.getINetwork(),
                        cmLocal.getMeterNo(),
                        cmLocal.getStartDate()));
                        
                        imLocal.setImEndDate(executionDate);
                        imLocal.setData(imLocal.getData());
                    }
                    
                    else if (cmLocal.getStartDate().equals("")) {
                        
                        
                        if (numOfMeterColl.size() == 1) {
                            
                            // With one active meter already present, adding another needs the
                            // caller's consent through isMultiMeter; otherwise a LogicException
                            // carrying confirm code C5 is returned to the client to ask first.
                            if (!isMultiMeter.equals("Y")) {
                                h = new HashMap();
                                h.put("confirmCode","C5");
                                h.put("confirmMsg","Det finns redan en aktiv mätare på anläggningen. Vill du fortsätta?");
                                v = new Vector();
                                v.addElement(h);
                                throw new LogicException(v);
                            }
                            
                            // The installation is fetched again before the flag is set, in place
                            // of the instance read before the loop.
                            iLocal = iHome.findByPrimaryKey(new InstallationPK( caseData.getIInstallationId(),caseData.getINetwork()));
                            iLocal.setIMultiMeter("Y");
                            iLocal.setData(iLocal.getData());
                        }
                        
                        imLocal = imHome.create(new InstMeterBeanData(caseData.getIInstallationId(),
                        caseData.getINetwork(),
                        cmLocal.getMeterNo(),
                        caseData.getCaseDate(),
                        "",
                        "",""));
                        
                        // A case holding only this one meter marks it as the present meter.
                        if (caseMeterColl.size()==1) {
                            cmLocal.setPresent("Y");
                        }
                        
                        NEW_METER_PERFORMED = true;
                    }
                    
                    // Counter updates are tied to this meter; when no counter exists, the
                    // ObjectNotFoundException is ignored and the meter is saved without them.
                    try {
                        //Updating the counter information, if it exists
                        CaseCounterBeanData ccData = new CaseCounterBeanData();
                        ccData.setCaseId(cmLocal.getCaseId());
                        ccData.setMeterNo(cmLocal.getMeterNo());
                        Collection counters = ccHome.findByData(ccData);
                        Iterator counterIter = counters.iterator();
                        while (counterIter.hasNext()) {
                            ccLocal = (CaseCounterLocal) counterIter.next();
                            saveCounter(caseData,ccLocal.getData());
                        }
                    } catch (ObjectNotFoundException onfe) {
                    }
                    
                    mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
                    mData = mLocal.getData();
                    // mDataTmp keeps the values from before this loop's changes, so the timestamp
                    // entries below log the old function and capacity.
                    mDataTmp = new MeterBeanData(mData);

                    // Ended meters go to storeMeterVec and newly started ones to activateMeterVec;
                    // a meter that is neither is updated but not added to either list.
                    if (cmLocal.getEndMeter().equals("Y")) {
                        storeMeterVec.add(mData.getMMeterNo());
                    }
                    else if (cmLocal.getStartDate().equals("")) {
                        activateMeterVec.add(mData.getMMeterNo());
                    }
                    
                    // An empty value in the case meter means "no change", so only non-empty values
                    // that differ from the stored meter are written.
                    if (!cmLocal.getFunctionId().equals("")) {
                        if (!mData.getMFunctionId().equals(cmLocal.getFunctionId())) {
                            mData.setMFunctionId(cmLocal.getFunctionId());
                            updateTimeStamp( caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(204),
                            sessionContext.getCallerPrincipal().getName(),
                            KSSUtil.getCurrentDateAsString(),
                            mDataTmp.getMFunctionId(),
                            "Y");
                        }
                    }
                    
                    if (!cmLocal.getCapacity().equals("")) {
                        if (!mData.getMCapacity().equals(cmLocal.getCapacity())) {
                            mData.setMCapacity(cmLocal.getCapacity());
                            // capacityChanged is a field, not a local, so its value remains set
                            // after this loop pass ends.
                            capacityChanged = true;
                        }
                    }
                    
                    if (!cmLocal.getCapacityDecimal().equals("")) {
                        if (!mData.getMCapacityDecimal().equals(cmLocal.getCapacityDecimal())) {
                            mData.setMCapacityDecimal(cmLocal.getCapacityDecimal());
                            capacityChanged = true;
                        }
                    }
                    
                    if (capacityChanged) {
                        updateTimeStamp( caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(222),
                        sessionContext.getCallerPrincipal().getName(),
                        KSSUtil.getCurrentDateAsString(),
                        mDataTmp.getMCapacity()+"\u00a4"+mDataTmp.getMCapacityDecimal(),
                        "Y");
                    }
                    
                    // All changes to mData are written with a single setData call.
                    mLocal.setData(mData);
                    
                    cmLocal.setDone("Y");
                }
            }
            
        } catch (ApplicationException ae) {
            throw ae;
            
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
            
        } catch (Exception ce) {
            // Any other failure becomes an EJBException holding only the message text of the
            // cause.
            throw new EJBException(ce.toString());
        }
    }
    
    /**
     * Saves every counter on the case; a case with no counters sets measurandNotUpdated instead.
     */
    private void saveCounters(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseCounterLocal ccLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseBeanData caseData = null;
        
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");

            try {
                Collection counterColl = ccHome.findByCaseId(caseData.getCaseId());
                // An empty result and an ObjectNotFoundException are handled differently: only the
                // empty collection sets measurandNotUpdated.
                if (counterColl.size() == 0) {
                    measurandNotUpdated = true;
                }

                Iterator counters = counterColl.iterator();
                while (counters.hasNext()) {
                    ccLocal = (CaseCounterLocal) counters.next();
                    saveCounter(caseData,ccLocal.getData());
                }
            } catch (ObjectNotFoundException onfe) {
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
}
