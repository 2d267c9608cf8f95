package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that applies a case's measuring-instrument changes (tariff, clocks, current and
 * voltage transformers) to the installation and meter records. The fields executionDate,
 * ignoreCurTransfDebitConstDiff and ignoreClockFunctionDiff must be set before any save method
 * runs; they are dereferenced without null checks.
 */
public class ConMeasInstrServiceBean implements SessionBean {
    SessionContext sessionContext;
    private String executionDate;
    private String ignoreCurTransfDebitConstDiff;
    private String ignoreClockFunctionDiff;

    /**
     * Returns true only when the old contract was closed and a new one created with the case
     * tariff. A missing case installation or installation is swallowed by the inner catch and
     * yields false.
     */
    private boolean saveTariff(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseBeanData caseData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        HashMap h = null;
        String fuse = null;
        String numOfCounters = null;
        boolean tariffChanged = false;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            String focusUser = caseData.getExternalSignature();
            // An empty external signature falls back to the container caller, so the timestamp
            // below always has a user.
            if (focusUser == null || focusUser.equals("")) {
                focusUser = sessionContext.getCallerPrincipal().getName();
            }
            try {
                ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
                iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

                ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
                iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
                iData = iLocal.getData();

                ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
                ContractServiceLocal cService = cHome.create();
                // If case have a tariff
                if (!ciLocal.getTariff().equals("")) {
                    try {
                        //search for a contract and if installation status is not "Connecting" and the tariff is changed,
                        //close this contract the day before the execution date and create a new contract with the case tariff.
                        //validate that there is no contract on this installation that starts later than the execution date
                        ContractVO oldContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
                        // The result is discarded. The call is kept for whatever checks it
                        // performs on the tariff before any contract is touched.
                        getProduct(ciLocal.getTariff());
                        if (oldContract != null) {
                            // A contract whose product already equals the case tariff, or has no
                            // product, needs no change and is left alone.
                            if (oldContract.getProductId() != null && !oldContract.getProductId().equals(ciLocal.getTariff())) {
                                // Only an open-ended contract (null or empty end date) can be
                                // replaced. An already-ended latest contract is treated as no
                                // contract at all.
                                if (oldContract.getEndDate() == null || oldContract.getEndDate().equals("")) {
                                    if (ciLocal.getFuse().equals("")) {
                                        fuse = iData.getIFuse();
                                    } else {
                                        fuse = ciLocal.getFuse();
                                    }
                                    String fuseClass = ciLocal.getFuseClass();

                                    numOfCounters = String.valueOf(getNumOfCounters(ciLocal.getCaseId()));
                                    // The 203 timestamp records the old product id. It is written
                                    // even for an installation in Connecting status, where no
                                    // contract swap follows.
                                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(203), focusUser, KSSUtil.getCurrentDateAsString(), oldContract.getProductId(), "Y");
                                    if (!InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting")){
                                        // The execution date must pass compareDate against the old
                                        // start date. Otherwise a later contract exists and the
                                        // tariff change is refused.
                                        if (KSSUtil.compareDate(executionDate,oldContract.getStartDate())){
                                            //this end date must be one day earlier, then the executionDate
                                            cService.closeContractTariffChange(oldContract, KSSUtil.rollDateString(executionDate, -1));
                                            //creates a new contract, same as old but with tariff from case
                                            ContractVO newContract = oldContract.getNewContractBasedOnOld();
                                            // For example, with executionDate 2010-05-10 the old
                                            // contract ends 2010-05-09 and the new one starts
                                            // 2010-05-10, leaving no gap and no overlap.
                                            newContract.setStartDate(executionDate);
                                            newContract.setProductId(ciLocal.getTariff());
                                            //create new contract from old Contract with new tariff.
                                            cService.createContractProductChange(newContract,false);
                                            tariffChanged = true;
                                        } else {
                                            throw new LogicException("Det finns ett senare kontrakt på anläggningen (" + oldContract.getStartDate() + "), kan ej byta nätprodukt");
                                        }
                                    }

                                } else {
                                    throw new LogicException("Tariffen kan inte ändras eftersom kontrakt saknas på anläggningen.");
                                }
                            }
                        }
                    } catch(ObjectNotFoundException oe) {
                        // Rollback is marked explicitly here. The other LogicExceptions rely on
                        // the caller to undo their work.
                        sessionContext.setRollbackOnly();
                        throw new LogicException("Det finns inget befintligt kontrakt på anläggningen !");
                    }

                }

                // If the installation status is "Connecting"
                if (InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting")) {
                    // An installation in Connecting status keeps its latest contract but has its
                    // start moved to executionDate. Unlike the branch above, a null result is not
                    // checked here.
                    ContractVO contract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
                    contract.setStartDate(executionDate);
                    cService.updateContract(contract, "2",false);
                    //Now look up the installation tariff
                    InstTariffBeanData temp = new InstTariffBeanData();
                    temp.setItInstallationId(contract.getInstallationId());
                    temp.setItNetwork(contract.getNetwork());
                    // The fetched tariff is assigned but not used afterwards.
                    temp = cService.findInstTariffByData(temp);
                }


            } catch (ObjectNotFoundException oe) {
            }

            return tariffChanged;
        } catch (LogicException le) {
            throw le;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Container exceptions are translated to ApplicationException so callers see a domain
            // error. Any other exception is wrapped in EJBException, which loses the original
            // stack trace.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    private void saveClock(CompositeCaseVO caseComposite) throws ApplicationException {
        ClockLocal cLocal = null;
        ClockBeanData cDataTmp = null;
        CaseBeanData caseData = null;
        CaseClockLocal caseClockLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        Vector v = new Vector(0);
        HashMap h = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            InstClockHomeLocal icHome = (InstClockHomeLocal) hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
            ClockHomeLocal cHome = (ClockHomeLocal) hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            CaseClockLocalHome cclHome = (CaseClockLocalHome) hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            try {
                mLocal = mHome.findByPrimaryKey(new MeterPK(caseComposite.getCaseMeterBeanData().getMeterNo()));
            } catch (ObjectNotFoundException oe) {
            }
            Iterator clockIter = cclHome.findByCaseId(caseData.getCaseId()).iterator();
            while (clockIter.hasNext()) {
                caseClockLocal = (CaseClockLocal) clockIter.next();
                // A clock passes without a question when it is being removed, when no meter was
                // found, or when its function already matches the meter's. The meter lookup
                // swallows ObjectNotFoundException, so mLocal being null is an expected case here.
                if (caseClockLocal.getEndClock().equals("Y") || mLocal == null || mLocal.getMFunctionId().equals(caseClockLocal.getFunctionId())) {
                    // if the clock is to be removed, no meter was found or the clocks function is the same as the meter's, let go on
                } else if (!ignoreClockFunctionDiff.equals("Y")) {
                    // ask the user
                    h = new HashMap();
                    h.put("confirmCode", "C4");
                    h.put("confirmMsg", "Uret funktion är inte samma mätarens funktion. Vill du uppdatera urets funktion med mätarens? ");
                    v.addElement(h);
                    // The first mismatching clock aborts the whole loop with confirm code C4.
                    // Clocks handled before it in this pass may already be changed, so the caller
                    // is expected to retry with ignoreClockFunctionDiff set to "Y".
                    throw new LogicException(v);
                } else {
                    // Only reached when the user has confirmed (flag "Y"). The clock takes the
                    // meter's function, and the comparison below then pushes that onto the clock
                    // entity.
                    caseClockLocal.setFunctionId(mLocal.getMFunctionId());
                }

                // A non-empty start date means the clock is already installed. Its InstClock row
                // is keyed by that start date and ends at executionDate when the clock is removed.
                // A new clock gets a row starting at executionDate instead.
                if (!caseClockLocal.getStartDate().equals("")) {

                    InstClockLocal icLocal = icHome.findByPrimaryKey(new InstClockPK(caseData.getIInstallationId(), caseData.getINetwork(), caseClockLocal.getStartDate()));
                    cLocal = cHome.findByPrimaryKey(new ClockPK(caseClockLocal.getClockId()));
                    // The clock data is copied before any setter runs, so the audit timestamp
                    // below records the clock id from the unchanged state.
                    cDataTmp = new ClockBeanData(cLocal.getData());
                    if (caseClockLocal.getEndClock().equals("Y")) {
                        icLocal.setIclEndDate(executionDate);
                        icLocal.setData(icLocal.getData());
                        cLocal.setClStatus("Lager");
                    }
                    // The function is only written, and the 205 timestamp only logged, when the
                    // case holds a non-empty function that differs from the clock's current one.
                    if (!caseClockLocal.getFunctionId().equals("") && !cLocal.getClFunctionId().equals(caseClockLocal.getFunctionId())) {
                        cLocal.setClFunctionId(caseClockLocal.getFunctionId());
                        updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(205),
                                sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), cDataTmp.getClClockId(), "Y");
                    }

                } else if (!caseClockLocal.getEndClock().equals("Y")) {
                    // create installation clock
                    icHome.create(new InstClockBeanData(caseData.getIInstallationId(), caseData.getINetwork(), executionDate, caseClockLocal.getClockId(), ""));

                    cLocal = cHome.findByPrimaryKey(new ClockPK(caseClockLocal.getClockId()));
                    cLocal.setClFunctionId(caseClockLocal.getFunctionId());
                    cLocal.setClStatus("Aktiv");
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

    private void saveCurrentTransf(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseBeanData caseData = null;
        CaseCurrentTransfLocal cctLocal = null;
        Vector v = new Vector(0);
        HashMap h = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            CaseCurrentTransfLocalHome cctHome = (CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            MeterCurrentTransfHomeLocal mctHome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");



            Iterator cctIter = cctHome.findByCaseId(caseData.getCaseId()).iterator();
            while (cctIter.hasNext()) {
                cctLocal = (CaseCurrentTransfLocal) cctIter.next();
                // getDebitConstant is recomputed for every transformer in the loop. A mismatch is
                // only tolerated when ignoreCurTransfDebitConstDiff is "Y"; otherwise confirm code
                // C3 is raised before this transformer is touched.
                if (!cctLocal.getMeasureConstant().equals(getDebitConstant(caseData.getIInstallationId(), caseData.getINetwork())) &&
                    !ignoreCurTransfDebitConstDiff.equals("Y")) {
                    h = new HashMap();
                    h.put("confirmCode", "C3");
                    h.put("confirmMsg", "Strömtrafo har inte samma debiteringskonstant som mätpunken. Vill du fortsätta?");
                    v.addElement(h);
                    throw new LogicException(v);
                }
                // The done flag makes this loop idempotent. Transformers handled in an earlier
                // pass, such as one interrupted by the C3 question, are skipped on retry, so no
                // second meter link is created.
                if (!cctLocal.getDone().equals("Y")) {
                    // Only an existing link (a start date is set) that is marked for ending gets
                    // closed. Every other not-done row, including one with a start date but no end
                    // mark, falls to the else branch and creates a new link dated executionDate.
                    if (!cctLocal.getStartDate().equals("") && cctLocal.getEndCurrentTransf().equals("Y")) {
                        MeterCurrentTransfLocal mctLocal = mctHome.findByPrimaryKey(new MeterCurrentTransfPK(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(),
                                                                                                             cctLocal.getStartDate()));

                        mctLocal.setMctEndDate(executionDate);
                        mctLocal.setData(mctLocal.getData());

                        CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                        ctLocal.setCtStatus("Lager");
                        ctLocal.setData(ctLocal.getData());
                    } else {
                        MeterCurrentTransfLocal mctLocal = mctHome.create(new MeterCurrentTransfBeanData(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(), executionDate, ""));
                        CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                        ctLocal.setCtStatus("Aktiv");
                        ctLocal.setData(ctLocal.getData());
                    }
                    // set done to Y for this case current transformer
                    cctLocal.setDone("Y");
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

    private void saveVoltageTransf(CompositeCaseVO caseComposite) throws ApplicationException {

        CaseBeanData caseData = null;
        CaseVoltageTransfLocal cvtLocal = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            CaseVoltageTransfLocalHome cvtHome = (CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            MeterVoltageTransfHomeLocal mvtHome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");


            Iterator cctIter = cvtHome.findByCaseId(caseData.getCaseId()).iterator();
            while (cctIter.hasNext()) {
                cvtLocal = (CaseVoltageTransfLocal) cctIter.next();
                // This follows the same done/end/create rules as saveCurrentTransf, but there is
                // no debit-constant confirmation step.
                if (!cvtLocal.getDone().equals("Y")) {
                    if (!cvtLocal.getStartDate().equals("") && cvtLocal.getEndVoltageTransf().equals("Y")) {
                        MeterVoltageTransfLocal mvtLocal = mvtHome.findByPrimaryKey(new MeterVoltageTransfPK(cvtLocal.getMeterNo(),cvtLocal.getVoltageTransfId(),
                                                                                                             cvtLocal.getStartDate()));

                        mvtLocal.setMvtEndDate(executionDate);
                        mvtLocal.setData(mvtLocal.getData());

                        VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                        vtLocal.setVtStatus("Lager");
                        vtLocal.setData(vtLocal.getData());
                    } else {
                        MeterVoltageTransfLocal mvtLocal = mvtHome.create(new MeterVoltageTransfBeanData(cvtLocal.getMeterNo(), cvtLocal.getVoltageTransfId(),executionDate, ""));
                        VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                        vtLocal.setVtStatus("Aktiv");
                        vtLocal.setData(vtLocal.getData());
                    }
                    // set done to Y for this case voltage transformer
                    cvtLocal.setDone("Y");
                }
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

}
