package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that assembles the connection and measuring-instrument view of a case. Installation
 * data is combined with the case rows that override it.
 */
public class ConMeasInstrServiceBean implements javax.ejb.SessionBean {
    /**
     * Retrieves an installation for a particular case, i.e. an instance of a
     * CompositeInstallation. A case implies installation data plus many outer
     * objects. This transfer object may contain the following objects:
     * <dl>
     * <dt>CompositeMeter
     * <dt>InstMeterBeanData
     * <dt>MeterBeanData
     * 
     * <dt>CompositeCounter  
     * <dt>FunctionCounterBeanData 
     * <dt>MeasurandBean 
     * <dt>InstMeasurandBeanData
     * 
     * </dl>
     */
    public CompositeInstallation loadCaseOverview(String f_caseId)
        throws ApplicationException {
        // All case data overrides installation data on the returned beans only. An empty string in
        // a case field means "not changed in this case" and leaves the installation value in
        // place.
        CompositeInstallation installationComposite = null;
        CompositeCounter compositeCounter = null;
        CompositeMeter meterComposite = null;
        InstClockHomeLocal iclHome = null;
        InstClockLocal iclLocal = null;
        InstClockBeanData iclData = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;
        ClockBeanData clData = null;
        TerminalLocal tlLocal = null;
        CaseInstallationLocal ciLocal = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationBeanData ciData = null;
        CaseMeterLocal cmLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterBeanData cmData = null;
        CaseLocal cLocal = null;
        CaseLocalHome cHome = null;
        CaseBeanData cData = null;
        CaseClockLocal cclLocal = null;
        CaseClockLocalHome cclHome = null;
        CaseCounterLocal ccLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterBeanData ccData = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstTariffBeanData itData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocal = null;
        InstMeterBeanData imData = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        MeterBeanData mData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CaseCurrentTransfBeanData cctData = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        CaseVoltageTransfLocal cvtLocal = null;
        CaseVoltageTransfBeanData cvtData = null;
        MeterCurrentTransfLocal mctLocal = null;
        MeterCurrentTransfBeanData mctData = null;
        MeterVoltageTransfLocal mvtLocal = null;
        MeterVoltageTransfBeanData mvtData = null;
        CurrentTransfLocal ctLocal = null;
        CurrentTransfBeanData ctData = null;
        VoltageTransfLocal vtLocal = null;
        VoltageTransfBeanData vtData = null;
        FunctionCounterBeanData fcData = null;
        InstMeasurandBeanData imdData = null;
        EquipMeasurandVO emvo = null;
        MeterReadingVO mrvo = null;
        AnnualConsumptionVO acvo = null;
        CompositeCurrentTransfVO cctvo = null;
        CompositeVoltageTransfVO cvtvo = null;
        // Ids of every case current and voltage transformer, ended ones included. Both kinds share
        // this one map, so a meter-linked transformer whose id is found here is never added a
        // second time. Values are unused; only the keys matter.
        HashMap trafoIdMap = new HashMap();
        // Every case meter is recorded here, including ended ones. Installation meters whose
        // number is found here are later skipped instead of being added as unchanged equipment.
        HashMap meterNoMap = new HashMap();
        // Cleared as soon as the case has any clock row, ended or not. The installation clock is
        // read only when the case has none at all.
        boolean loadClock = true;
        MeasurandServiceHomeLocal msbHome = null;
        MeasurandServiceLocal msbLocal = null;
        FunctionCounterLocal fcLocal = null;
        FunctionCounterHomeLocal fcHome = null;
        FunctionsHomeLocal fHome = null;
        FunctionsLocal fLocal = null;
        FunctionsBeanData fData = null;
        Collection fcColl = null;
        Iterator beanIter = null;
        VoltageTransfHomeLocal vtHome = null;
        MeterVoltageTransfHomeLocal mvthome = null;
        CurrentTransfHomeLocal ctHome = null;
        MeterCurrentTransfHomeLocal mcthome = null;
        Collection meterTransf = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalInputLocal tiLocal = null;
        try{
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            vtHome =
                (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            mvthome =
                (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            ctHome =
                (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            mcthome =
                (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            imHome =
                (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            installationComposite = new CompositeInstallation();
            cHome =
                (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            // A missing case is not caught by any inner handler. The finder exception falls
            // through to the generic catch at the end and reaches the caller as a ClientException,
            // not as an empty composite.
            cLocal = cHome.findByPrimaryKey(new CasePK(f_caseId));
            cData = cLocal.getData();
            try {
                iHome =
                    (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
                // If the installation of the case is missing, the catch at the end of this block
                // swallows it. The method then returns a composite with no installation bean,
                // tariff, clock or equipment set.
                iLocal =
                        iHome.findByPrimaryKey(new InstallationPK(cData.getIInstallationId(),
                                                                  cData.getINetwork()));
                iData = iLocal.getData();
                // Add a new tariff list within the composite
                ProductServiceLocal pService =
                    ((ProductServiceHomeLocal)hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                installationComposite.setTariffVect(pService.getAvailableProducts(iLocal.getIInstallationId(),
                                                                                  iLocal.getINetwork(),
                                                                                  true, true));
                InstFuseClassBeanData instFuseClass = 
                    getFuseClassService().getLatestInstFuseClass(cData.getIInstallationId(), cData.getINetwork());
                // The installation's latest fuse class is the default. A fuse class set on the
                // case replaces it further down.
                installationComposite.setFuseClassId(instFuseClass.getIfcFuseClassId());
                try{
                    ciHome =
                        (CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
                    ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(f_caseId));
                    ciData = ciLocal.getData();

                    // Updates Installation with case data
                    if (!ciData.getThread().equals("") && !ciData.getThread().equals(iData.getIThread())){
                        iData.setIThread(ciData.getThread());
                    }
                    if (!ciData.getMeterboard().equals("") && !ciData.getMeterboard().equals(iData.getIMeterboard())){
                        iData.setIMeterboard(ciData.getMeterboard());
                    }
                    if (!ciData.getMeterPlacement().equals("") && !ciData.getMeterPlacement().equals(iData.getIMeterPlacement())){
                        iData.setIMeterPlacement(ciData.getMeterPlacement());
                    }
                    if (!ciData.getMeasureMethod().equals("") && !ciData.getMeasureMethod().equals(iData.getIMeasureMethod())){
                        iData.setIMeasureMethod(ciData.getMeasureMethod());
                    }
                    if (!ciData.getCalculationMethod().equals("") && !ciData.getCalculationMethod().equals(iData.getICalculationMethod())){
                        iData.setICalculationMethod(ciData.getCalculationMethod());
                    }
                    if (!ciData.getReadingMethod().equals("") && !ciData.getReadingMethod().equals(iData.getIReadingMethod())){
                        iData.setIReadingMethod(ciData.getReadingMethod());
                    }
                    if (!ciData.getReadingInterval().equals("") && !ciData.getReadingInterval().equals(iData.getIReadingInterval())){
                        iData.setIReadingInterval(ciData.getReadingInterval());
                    }
                    if (!ciData.getFuse().equals("") && !ciData.getFuse().equals(iData.getIFuse())){
                        iData.setIFuse(ciData.getFuse());
                    }
                    // The case fuse class goes only into the composite's fuse class id; the
                    // installation bean is not changed. The stored class is flagged invalid only
                    // when the case did not supply a different class, so an override always leaves
                    // the valid flag untouched.
                    if (!ciData.getFuseClass().equals("") && !ciData.getFuseClass().equals(
                        instFuseClass.getIfcFuseClassId())){
                        installationComposite.setFuseClassId(ciData.getFuseClass());
                    } else {
                        if ("N".equals(instFuseClass.getIfcValidFuseClass())){
                            installationComposite.setValidFuseClass(false);
                        }
                    }
                    if (!ciData.getPhaseNo().equals("") && !ciData.getPhaseNo().equals(iData.getIPhaseNo())){
                        iData.setIPhaseNo(ciData.getPhaseNo());
                    }
                    if (!ciData.getSelfReading().equals("") && !ciData.getSelfReading().equals(iData.getISelfReading())){
                        iData.setISelfReading(ciData.getSelfReading());
                    }
                    if (!ciData.getStreet().equals("") && !ciData.getStreet().equals(iData.getIStreet())){
                        iData.setIStreet(ciData.getStreet());
                    }
                    if (!ciData.getStreetNo().equals("") && !ciData.getStreetNo().equals(iData.getIStreetNo())){
                        iData.setIStreetNo(ciData.getStreetNo());
                    }
                    if (!ciData.getStairs().equals("") && !ciData.getStairs().equals(iData.getIStairs())){
                        iData.setIStairs(ciData.getStairs());
                    }
                    if (!ciData.getEntrance().equals("") && !ciData.getEntrance().equals(iData.getIEntrance())){
                        iData.setIEntrance(ciData.getEntrance());
                    }
                    if (!ciData.getLetter().equals("") && !ciData.getLetter().equals(iData.getILetter())){
                        iData.setILetter(ciData.getLetter());
                    }
                    if (!ciData.getApartmentNo().equals("") && !ciData.getApartmentNo().equals(iData.getIApartmentNo())){
                        iData.setIApartmentNo(ciData.getApartmentNo());
                    }
                    if (!ciData.getMeterStreet().equals("") && !ciData.getMeterStreet().equals(iData.getIMeterStreet())){
                        iData.setIMeterStreet(ciData.getMeterStreet());
                    }
                    if (!ciData.getMeterStreetNo().equals("") && !ciData.getMeterStreetNo().equals(iData.getIMeterStreetNo())){
                        iData.setIMeterStreetNo(ciData.getMeterStreetNo());
                    }
                    if (!ciData.getMeterStairs().equals("") && !ciData.getMeterStairs().equals(iData.getIMeterStairs())){
                        iData.setIMeterStairs(ciData.getMeterStairs());
                    }
                    if (!ciData.getMeterEntrance().equals("") && !ciData.getMeterEntrance().equals(iData.getIMeterEntrance())){
                        iData.setIMeterEntrance(ciData.getMeterEntrance());
                    }
                    if (!ciData.getMeterLetter().equals("") && !ciData.getMeterLetter().equals(iData.getIMeterLetter())){
                        iData.setIMeterLetter(ciData.getMeterLetter());
                    }
                }catch(javax.ejb.ObjectNotFoundException objexp){}
                installationComposite.setInstBean(iData);
                // The InstTariffBeanData object contains an Installation and a Tariff
                try{
                    ContractServiceLocal cService =
                        ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                    // If the finder throws, itData keeps this empty object, so the composite still
                    // gets a non-null tariff bean.
                    itData = new InstTariffBeanData();
                    itData =
                            cService.findInstTariffByData(new InstTariffBeanData(cData.getIInstallationId(),
                                                                                 cData.getINetwork(),
                                                                                 "", "", ""));
                    // The case tariff wins only when a case installation row exists and its tariff
                    // is non-empty and differs from the installation tariff.
                    if (ciData != null && !ciData.getTariff().equals("") && !ciData.getTariff().equals(itData.getItTariffId())){
                        itData.setItTariffId(ciLocal.getTariff());
                    }
                }catch(javax.ejb.ObjectNotFoundException objexp){
                    // No installation tariff found: use the case tariff if there is a case
                    // installation row. Otherwise the empty bean created above is kept.
                    if (ciLocal != null){
                        itData = new InstTariffBeanData();
                        itData.setItTariffId(ciLocal.getTariff());
                    }
                }
                installationComposite.setInstTariffBeanData(itData);
                // The hash Map contains only one entry per meter. The other objects are represented as a Vector.
                installationComposite.setCompositeEquipmentVOHash(new Hashtable(1));
                try{
                    // Clock data may come from either InstClock- or CaseClock-table
                    cclHome =
                        (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
                    Iterator clockIter = cclHome.findByCaseId(f_caseId).iterator();
                    // When several case clocks are not ended, the last one iterated wins. If every
                    // case clock is ended, iclData and clData stay null and the installation clock
                    // is not read either.
                    while (clockIter.hasNext()){
                        cclLocal = (CaseClockLocal)clockIter.next();
                        if (!cclLocal.getEndClock().equals("Y")){
                            // The InstClock bean is left empty here; only the clock id and
                            // function id come from the case.
                            iclData = new InstClockBeanData();
                            clData = new ClockBeanData();
                            clData.setClClockId(cclLocal.getClockId());
                            clData.setClFunctionId(cclLocal.getFunctionId());
                        }
                        loadClock = false;
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                // Fallback to the installation clock, used only when the case has no clock rows at
                // all.
                if (loadClock){
                    try{
                        iclHome =
                            (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
                        iclLocal =
                                iclHome.findByData(new InstClockBeanData(cData.getIInstallationId(),
                                                                         cData.getINetwork(),
                                                                         "", "", ""));
                        iclData = iclLocal.getData();
                        clHome =
                            (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
                        clLocal = clHome.findByPrimaryKey(new ClockPK(iclLocal.getIclClockId()));
                        clData = clLocal.getData();
                    }catch(javax.ejb.ObjectNotFoundException dnfe2){}
                }
                installationComposite.setInstClockBean(iclData);
                installationComposite.setClockBean(clData);
                // Fetch Terminal beans
                try{
                    TerminalHomeLocal terminalHome =
                        (TerminalHomeLocal)hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
                    tlLocal =
                            terminalHome.findByPrimaryKey(new TerminalPK(iData.getITerminalId()));
                    installationComposite.setTerminalBean(tlLocal.getData());
                    tiHome = (TerminalInputHomeLocal)hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
                    // Only inputs of this installation are kept. If several match, the last one
                    // iterated is the one set on the composite.
                    Iterator tiIter = tiHome.findActiveByTerminalId(tlLocal.getTTerminalId()).iterator();
                    while (tiIter.hasNext()){
                        tiLocal = (TerminalInputLocal)tiIter.next();
                        if (tiLocal.getTiInstallationId().equals(cData.getIInstallationId())){
                            installationComposite.setTerminalInputBean(tiLocal.getData());
                        }
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe){}
                // Create the CompositeEquipmentVO objects, that contain meters,
                // counters and measurands.
                try{
                    cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
                    ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
                    mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
                    // A missing Meter row for any case meter (the lookup further down) is not
                    // caught per meter. It aborts the rest of this loop through the catch after
                    // it.
                    Iterator cmIter = cmHome.findByCaseId(f_caseId).iterator();
                    while (cmIter.hasNext()){
                        cmLocal = (CaseMeterLocal)cmIter.next();
                        cmData = cmLocal.getData();
                        // Recorded before the end check, so an ended meter still suppresses the
                        // matching installation meter further down.
                        meterNoMap.put(cmData.getMeterNo(), cmData);
                        // Ended case meters get no composite of their own. Their transformers may
                        // be moved to the replacing meter further down.
                        if (!cmData.getEndMeter().equals("Y")){
                            meterComposite = new CompositeMeter();
                            // Find the InstMeter object and create a CompositeMeter object.
                            try{
                                imLocal =
                                        imHome.findByPrimaryKey(new InstMeterPK(cData.getIInstallationId(),
                                                                                cData.getINetwork(),
                                                                                cmData.getMeterNo(),
                                                                                cmData.getStartDate()));
                                meterComposite.setInstMeterBeanData(imLocal.getData());
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){
                                meterComposite.setInstMeterBeanData(new InstMeterBeanData());
                            }
                            // Find the MeterBean and update it with the case meter data
                            mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));
                            mData = mLocal.getData();
                            // The key used for the equipment hash and for the counter and
                            // transformer lookups below is the case meter number.
                            mData.setMMeterNo(cmData.getMeterNo());
                            if (!cmData.getCapacity().equals("") && !cmData.getCapacity().equals(mData.getMCapacity())){
                                mData.setMCapacity(cmData.getCapacity());
                            }
                            if (!cmData.getCapacityDecimal().equals("") && !cmData.getCapacityDecimal().equals(mData.getMCapacityDecimal())){
                                 mData.setMCapacityDecimal(cmData.getCapacityDecimal());
                            }
                            if (!cmData.getFunctionId().equals("") &&  !cmData.getFunctionId().equals(mData.getMFunctionId())){
                                mData.setMFunctionId(cmData.getFunctionId());
                            }
                            meterComposite.setMeterBeanData(mData);
                            // Find the CaseCurrentTransf objects of the case.
                            // Create CompositeCurrentTransf objects, one for each relation.
                            try{
                                cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class,
                                                                                           "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
                                // The case transformers are looked up by case id, not by meter.
                                // Every non-ended case meter therefore gets the full list of
                                // non-ended case transformers.
                                Iterator cctIter = cctHome.findByCaseId(f_caseId).iterator();
                                meterComposite.setCompositeCurrentTransf(new java.util.Vector(3));
                                while (cctIter.hasNext()){
                                    cctvo = new CompositeCurrentTransfVO();
                                    /* Save relations */
                                    cctLocal = (CaseCurrentTransfLocal)cctIter.next();
                                    cctData = cctLocal.getData();
                                    // Ended case transformers are recorded too. This stops the
                                    // same transformer from coming back through the meter's own
                                    // links below.
                                    trafoIdMap.put(cctData.getCurrentTransfId(), "");
                                    if (!cctData.getEndCurrentTransf().equals("Y")){
                                        mctData = new MeterCurrentTransfBeanData();
                                        ctData = new CurrentTransfBeanData();
                                        // Transfer only the data used by the presentation
                                        ctData.setCtCurrentTransfId(cctData.getCurrentTransfId());
                                        ctData.setCtMeasureConstant(cctData.getMeasureConstant());
                                        ctData.setCtPrimaryCurrent(cctData.getPrimaryCurrent());
                                        cctvo.setMeterCurrentTransfBeanData(mctData);
                                        cctvo.setCurrentTransfBeanData(ctData);
                                        meterComposite.getCompositeCurrentTransf().add(cctvo);
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                            
                            //  See if there are any transformers connected to the MeterBean
                            try{
                                meterTransf =
                                        mcthome.findByMeterNoAndDate(mData.getMMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cctvo = new CompositeCurrentTransfVO();
                                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                                        mctData = mctLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mctData.getMctCurrentTransfId())){
                                            cctvo.setMeterCurrentTransfBeanData(mctLocal.getData());
                                            ctLocal =
                                                    ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                            cctvo.setCurrentTransfBeanData(ctLocal.getData());
                                            meterComposite.getCompositeCurrentTransf().add(cctvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            
                            // Same with voltage transformers
                            try{
                                cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class,
                                                                                           "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
                                Iterator cvtIter = cvtHome.findByCaseId(f_caseId).iterator();
                                meterComposite.setCompositeVoltageTransf(new java.util.Vector(3));
                                while (cvtIter.hasNext()){
                                    cvtvo = new CompositeVoltageTransfVO();
                                    /* Save relations */
                                    cvtLocal = (CaseVoltageTransfLocal)cvtIter.next();
                                    cvtData = cvtLocal.getData();
                                    // Voltage ids go into the same map as current ids.
                                    trafoIdMap.put(cvtData.getVoltageTransfId(),"");
                                    if (!cvtData.getEndVoltageTransf().equals("Y")){
                                        mvtData = new MeterVoltageTransfBeanData();
                                        vtData = new VoltageTransfBeanData();
                                        // Transfer only the data used by the presentation
                                        vtData.setVtVoltageTransfId(cvtData.getVoltageTransfId());
                                        vtData.setVtPrimaryVoltage(cvtData.getPrimaryVoltage());
                                        cvtvo.setMeterVoltageTransfBeanData(mvtData);
                                        cvtvo.setVoltageTransfBeanData(vtData);
                                        meterComposite.getCompositeVoltageTransf().add(cvtvo);
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                            
                            try{
                                meterTransf =
                                        mvthome.findByMeterNoAndDate(mData.getMMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cvtvo = new CompositeVoltageTransfVO();
                                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                                        mvtData = mvtLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mvtData.getMvtVoltageTransfId())){
                                            cvtvo.setMeterVoltageTransfBeanData(mvtLocal.getData());
                                            vtLocal =
                                                    vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                            cvtvo.setVoltageTransfBeanData(vtLocal.getData());
                                            meterComposite.getCompositeVoltageTransf().add(cvtvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            
                            // Find the CaseCounter objects that are connected to the MeterBean.
                            // Attach them to a map. First see if there are case specific counters.
                            // If not, retrieve the generic counter (and measurand) definitions.
                            meterComposite.setCounterMap(new HashMap(1));
                            try{
                                // The case, the meter number and the meter's possibly
                                // case-overridden function id together select the case counters.
                                ccData = new CaseCounterBeanData();
                                ccData.setCaseId(f_caseId);
                                ccData.setMeterNo(mData.getMMeterNo());
                                ccData.setFunctionId(mData.getMFunctionId());
                                try{
                                    Iterator counters = ccHome.findByData(ccData).iterator();
                                    while (counters.hasNext()){
                                        compositeCounter = new CompositeCounter();
                                        ccLocal = (CaseCounterLocal)counters.next();
                                        ccData = ccLocal.getData();
                                        // Case counters carry only the fields the view needs:
                                        // counter number, description, debit constant, consumption
                                        // pattern, measurand name, consumption and start reading.
                                        fcData = new FunctionCounterBeanData();
                                        fcData.setFcCounterNo(ccData.getCounterNo());
                                        fcData.setFcCounterNoDesc(ccData.getCounterNoDesc());
                                        compositeCounter.setFunctionCounterBean(fcData);
                                        imdData = new InstMeasurandBeanData();
                                        imdData.setImdDebitConstant(ccData.getDebitConstant());
                                        compositeCounter.setInstMeasurandBean(imdData);
                                        // Measurand data
                                        emvo = new EquipMeasurandVO();
                                        emvo.setConsmptPatt(ccData.getConsmptPatt());
                                        emvo.setMeasurandName(ccData.getMeasurandName());
                                        acvo = new AnnualConsumptionVO();
                                        acvo.setConsumption(ccData.getConsumption());
                                        emvo.setLatestAnnualConsumption(acvo);
                                        // Meter reading data
                                        mrvo = new MeterReadingVO();
                                        // The case start reading is shown as the latest meter
                                        // reading.
                                        mrvo.setMeterReading(ccData.getStartReading());
                                        emvo.setLatestMeterReading(mrvo);
                                        
                                        compositeCounter.setMeasurandBean(emvo);
                                        meterComposite.getCounterMap().put(ccData.getCounterNo(), compositeCounter);
                                    }
                                }catch(javax.ejb.ObjectNotFoundException dnfe){
                                    // Case specific counters missing. Take generic definition
                                    try{
                                        fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
                                        // The generic counter list is taken from the meter's
                                        // function id, which includes any case override made
                                        // above.
                                        fcColl = fcHome.findByFunctionId(mData.getMFunctionId());
                                        beanIter = fcColl.iterator();
                                        while (beanIter.hasNext()){
                                            compositeCounter = new CompositeCounter();
                                            fcLocal = (FunctionCounterLocal)beanIter.next();
                                            fcData = fcLocal.getData();
                                            // Save function counter beans
                                            compositeCounter.setFunctionCounterBean(fcData);
                                            try{
                                                // Save function beans
                                                fHome = (FunctionsHomeLocal)hfty.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
                                                // The Functions bean is optional. If it is missing,
                                                // the counter is still added without it.
                                                fLocal = fHome.findByPrimaryKey(new FunctionsPK(fcData.getFcFunctionId()));
                                                fData = fLocal.getData();
                                                compositeCounter.setFunctionsBean(fData);
                                            }catch(javax.ejb.ObjectNotFoundException oe){}
                                            try{
                                                // Save installation measurand beans
                                                InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
                                                // The installation measurand is located by
                                                // installation, network, the case meter's start
                                                // date, meter number, function and counter.
                                                InstMeasurandLocal imdLocal =                                                       
                                                    imdHome.findByCounter(cData.getIInstallationId(),
                                                                          cData.getINetwork(),
                                                                          cmData.getStartDate(), 
                                                                          cmData.getMeterNo(), 
                                                                          fData.getFFunctionId(), 
                                                                          fcData.getFcCounterNo());
                                                imdData = imdLocal.getData();
                                                compositeCounter.setInstMeasurandBean(imdData);
                                                // Save measurand beans
                                                msbHome =
                                                    (MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
                                                msbLocal = msbHome.create();
                                                // An empty measurand id leaves an empty
                                                // EquipMeasurandVO on the counter instead of null.
                                                emvo = new EquipMeasurandVO();
                                                if (!imdData.getImdMeasurandId().equals("")){
                                                    emvo = msbLocal.getMeasurand(imdData.getImdMeasurandId());
                                                    try{
                                                        // The latest reading and annual consumption are
                                                        // optional. When either is missing, that part of the
                                                        // VO is left unset.
                                                        emvo.setLatestMeterReading(msbLocal.getLatestMeterReading(imdData.getImdMeasurandId()));
                                                    }catch(DataNotFoundException dnfe1){}
                                                    try{
                                                        emvo.setLatestAnnualConsumption(msbLocal.getLatestAnnualConsumption(imdData.getImdMeasurandId()));
                                                    }catch(DataNotFoundException dnfe2){}
                                                }
                                                compositeCounter.setMeasurandBean(emvo);
                                            }catch(javax.ejb.ObjectNotFoundException dnfe3){}
                                            // The counter is added even when the Functions or
                                            // measurand lookups failed, so partly filled counters
                                            // can appear.
                                            meterComposite.getCounterMap().put(fcData.getFcCounterNo(), compositeCounter);
                                        }
                                    }catch(javax.ejb.ObjectNotFoundException oe){}
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            // Only non-ended case meters reach the equipment hash.
                            installationComposite.getCompositeEquipmentVOHash().put(cmData.getMeterNo(),meterComposite);
                        }
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe){}
                // Add any installation meters, currents and voltages to the case composite
                // that are not already added (or previously retired with direct replacement)
                Collection imColl = imHome.findByInstallationAndNetwork(cData.getIInstallationId(), cData.getINetwork());
                Iterator instMeterIter = imColl.iterator();
                while (instMeterIter.hasNext()){
                    imLocal = (InstMeterLocal)instMeterIter.next();
                    imData = imLocal.getData();
                    // If a case meter bean exists with the same meter no then nothing should be added.
                    cmData = new CaseMeterBeanData();
                    // A meter already present in the case is never added again from the
                    // installation side.
                    if (meterNoMap.containsKey(imData.getImMeterNo())){
                        cmData = (CaseMeterBeanData)meterNoMap.get(imData.getImMeterNo());
                        // Direct switch
                        if (cmData.getEndMeter().equals("Y") && !cmData.getNewMeterNo().equals("")){
                            try{
                                meterTransf =
                                        mcthome.findByMeterNoAndDate(cmData.getMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cctvo = new CompositeCurrentTransfVO();
                                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                                        mctData = mctLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mctData.getMctCurrentTransfId())){
                                            cctvo.setMeterCurrentTransfBeanData(mctData);
                                            ctLocal =
                                                    ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                            cctvo.setCurrentTransfBeanData(ctLocal.getData());
                                            ((CompositeMeter)installationComposite.getCompositeEquipmentVOHash().get(cmData.getNewMeterNo())).getCompositeCurrentTransf().add(cctvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            // Same with voltage transformers
                            try{
                                meterTransf =
                                        mvthome.findByMeterNoAndDate(cmData.getMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cvtvo = new CompositeVoltageTransfVO();
                                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                                        mvtData = mvtLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mvtData.getMvtVoltageTransfId())){
                                            cvtvo.setMeterVoltageTransfBeanData(mvtData);
                                            vtLocal =
                                                    vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                            cvtvo.setVoltageTransfBeanData(vtLocal.getData());
                                            ((CompositeMeter)installationComposite.getCompositeEquipmentVOHash().get(cmData.getNewMeterNo())).getCompositeVoltageTransf().add(cvtvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                        }
                        // A case meter without a direct switch contributes nothing more here.
                        continue;
                    }
                    // No change in meters
                    try{
                        // An unchanged installation meter is shown with its stored InstMeter and
                        // Meter beans only, without transformers or counters.
                        meterComposite = new CompositeMeter();
                        mLocal = mHome.findByPrimaryKey(new MeterPK(imData.getImMeterNo()));
                        mData = mLocal.getData();
                        meterComposite.setInstMeterBeanData(imData);
                        meterComposite.setMeterBeanData(mData);
                        // If the Meter row is missing, this installation meter is skipped and the
                        // loop goes on.
                        installationComposite.getCompositeEquipmentVOHash().put(mData.getMMeterNo(),meterComposite);
                    }catch(javax.ejb.ObjectNotFoundException dnfe){}
                }
                // Update status for installation bean if changes have been made to meters
                if (installationComposite.getCompositeEquipmentVOHash().size() == 0 &&
                    InstallationStatusLangComparator.compare(installationComposite.getInstBean().getIStatus(), "Active")){
                    installationComposite.getInstBean().setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
                    installationComposite.getInstBean().setIStatusDate(cData.getCaseDate());
                } else if (installationComposite.getCompositeEquipmentVOHash().size() > 0 
                           && !InstallationStatusLangComparator.compare(installationComposite.getInstBean().getIStatus(), "Active")){
                    installationComposite.getInstBean().setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
                    installationComposite.getInstBean().setIStatusDate(cData.getCaseDate());
                }
            }catch(javax.ejb.ObjectNotFoundException objexp){}
        }catch(javax.ejb.EJBException ejbe)
         {
            ApplicationException appe = ExceptionParser.parse(ejbe) ;
            // EJB container exceptions are mapped by ExceptionParser, so the caller gets the
            // application exception it carries rather than the generic message below.
            throw appe ;
        }catch(java.lang.Exception e){
            // Every other exception ends up here, including finder exceptions raised outside the
            // inner try blocks (for example a missing case, or a missing Meter row for a case
            // meter). The message texts are kept in Swedish as they are shown to the user.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel",
                                      this.getClass().getName() + ".loadCaseOverview()",
                                      "KSS",
                                      e);
        }
        // May return a composite whose parts are unset when the installation lookup failed.
        return installationComposite;
    }
}
