package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements SessionBean {
    SessionContext sessionContext = null;

    //Ändrad säkring
    private boolean CHANGE_FUSE=false;

    private String executionDate=null;
    private String measureMethod=null;
    private boolean calculationMethodChanged = false;
    private boolean measureMethodChanged = false;

    /**
     * Start a rollback for a specific time stamp
     * @param caseComposite CompositeCaseVO
     * @param timeStampId The time stamp to rollback
     * @exception ApplicationException
    */
    public void rollbackCaseAction(CompositeCaseVO caseComposite,
                                   String timeStampId) throws
            ApplicationException {
        CaseBeanData cData = null;
        CaseMeterBeanData cmData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        Iterator cvtIter = null;
        CaseCurrentTransfLocalHome cctHome = null;
        Iterator cctIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(
                    CaseInstallationLocalHome.class,
                    "java:comp/env/ejb/CaseInstallationBeanLocal");
            cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(
                    CaseVoltageTransfLocalHome.class,
                    "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(
                    CaseCurrentTransfLocalHome.class,
                    "java:comp/env/ejb/CaseCurrentTransfBeanLocal");

            // The passed composite is replaced by a fresh load from the case id, so only its case
            // id is used; every rollback below works on the stored case, not on caller edits.
            caseComposite = loadCase(caseComposite.getCaseBeanData().getCaseId());
            cData = caseComposite.getCaseBeanData();
            cmData = caseComposite.getCaseMeterBeanData();

            //Anläggning
            try {
                // A missing case installation is tolerated here, leaving ciLocal null; any time
                // stamp that then touches ciLocal (203, 206, 208, 223, 227 to 240) fails with a
                // NullPointerException, which ends up as an EJBException with rollback.
                ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(
                        cData.
                        getCaseId()));
            }
            catch (ObjectNotFoundException onfe) {
                ;
            }

            // timeStampId must be a decimal integer string; a non-numeric value throws
            // NumberFormatException, which the generic catch turns into an EJBException after
            // marking the transaction for rollback.
            switch (Integer.parseInt(timeStampId)) {
            case 20:
                this.rollbackCaseMeterNew(caseComposite);
                break;
            case 201:
                this.rollbackCaseMeterValue(caseComposite, 201);
                this.rollbackCaseCounterValue(caseComposite, 201);
                break;
            case 202:
                this.rollbackCaseMeterChange(caseComposite);
                break;
            case 203:
                ciLocal.setTariff("");
                break;
            case 204:
                this.rollbackCaseMeterValue(caseComposite, 204);
                this.rollbackCaseCounterValue(caseComposite, 204);
                break;
            case 205:
                this.rollbackCaseClockValue(caseComposite, 205);
                break;
            case 206:
                ciLocal.setCalculationMethod("");
                break;
            case 208:
                ciLocal.setFuse("");
                break;
            case 209:
                this.rollbackCaseClockValue(caseComposite, 209);
                break;
            case 210:
                this.rollbackCaseClockValue(caseComposite, 210);
                break;
            case 211:
                this.rollbackCaseCounterValue(caseComposite, 211);
                break;
            case 212:
                // Time stamp 212 removes every voltage transformer row for the case; an empty
                // result just leaves nothing to remove.
                cvtIter = cvtHome.findByCaseId(cData.getCaseId()).iterator();
                while (cvtIter.hasNext()) {
                    ( (CaseVoltageTransfLocal)cvtIter.next()).remove();
                }
                break;
            case 213:
                // Time stamp 213 removes every current transformer row for the case in the same
                // way.
                cctIter = cctHome.findByCaseId(cData.getCaseId()).iterator();
                while (cctIter.hasNext()) {
                    ( (CaseCurrentTransfLocal)cctIter.next()).remove();
                }
                break;
            case 221:
                this.rollbackCaseClockValue(caseComposite, 221);
                break;
            case 222:
                this.rollbackCaseMeterValue(caseComposite, 222);
                break;
            case 223:
                ciLocal.setReadingInterval("");
                break;
            case 224:
                this.rollbackCaseCounterValue(caseComposite, 224);
                break;
            case 225:
                this.rollbackCaseMeterReadingValue(caseComposite, 225);
                break;
            case 226:
                this.rollbackCaseCounterValue(caseComposite, 226);
                break;
            case 227:
                ciLocal.setMeasureMethod("");
                break;
            case 228:
                ciLocal.setMeterboard("");
                break;
            case 229:
                ciLocal.setMeterPlacement("");
                break;
            case 230:
                ciLocal.setThread("");
                break;
            case 231:
                ciLocal.setReadingMethod("");
                break;
            case 234:
                ciLocal.setSelfReading("");
                break;
            // The whole installation address is cleared as one unit because saveInstallation
            // records all six address fields under the single time stamp 235.
            case 235:
                ciLocal.setStreet("");
                ciLocal.setStreetNo("");
                ciLocal.setLetter("");
                ciLocal.setStairs("");
                ciLocal.setEntrance("");
                ciLocal.setApartmentNo("");
                break;
            // The meter placement address is cleared as one unit, matching the single time stamp
            // 236 written for the five meter address fields.
            case 236:
                ciLocal.setMeterStreet("");
                ciLocal.setMeterStreetNo("");
                ciLocal.setMeterLetter("");
                ciLocal.setMeterStairs("");
                ciLocal.setMeterEntrance("");
                break;
            case 240:
                ciLocal.setPhaseNo("");
                break;
            default:
                // Any time stamp not listed above is rejected as a LogicException, so adding a new
                // time stamp needs a case here as well as in the save path.
                throw new LogicException("Tidsläge " + timeStampId + " saknas!");
            }

            //Nollställ sign, datum och kommentar för aktuellt tidsläge
            updateTimeStamp(cData.getCaseId(),
                            cData.getCaseTypeId(),
                            timeStampId,
                            "",
                            "",
                            "",
                            "");
        }
        catch (ApplicationException ae) {
            // Every failure marks the container transaction for rollback, so entity removals and
            // setters above are undone together with the time stamp reset.
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            this.sessionContext.setRollbackOnly();
            // EJBExceptions are translated to ApplicationException so callers see one checked
            // exception type.
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // Any other exception is wrapped as an EJBException carrying only its text; the
            // original stack trace is not kept.
            this.sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    // Lägg till ändringar i Anläggningen. Från anmälan mät- och tariffplacering-------------------

    private void saveInstallation(CompositeCaseVO caseComposite) throws
            ApplicationException {
        CaseBeanData caseData = null;
        CaseInstallationBeanData ciData = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstallationBeanData iDataTmp = null;
        boolean addressChanged = false;
        boolean meterAddressChanged = false;
        String numOfCounters = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            ciData = caseComposite.getCaseInstallationBeanData();

            try {
                iHome = (InstallationLocalHome)hfty.lookUpLocalHome(
                        InstallationLocalHome.class,
                        "java:comp/env/ejb/InstallationBeanLocal");
                // The installation is keyed by installation id plus network; if it is not found
                // the whole update is skipped silently by the inner catch.
                iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.
                        getIInstallationId(), caseData.getINetwork()));
                /// Uppdatera endast fält som verkligen har ändrats.
                iData = iLocal.getData();
                //Skapa ett temporärt  Installation-objekt.
                iDataTmp = new InstallationBeanData(iData);
                // measureMethod is a bean field, so it keeps the value from the last call on this
                // session instance; a new value from the case wins, otherwise the installation's
                // current one is kept.
                if (ciData != null && !ciData.getMeasureMethod().equals("")) {
                    this.measureMethod = ciData.getMeasureMethod();
                }
                else {
                    this.measureMethod = iData.getIMeasureMethod();
                }

                if (ciData != null) {

                    /// Beräkningsmetod
                    if (!ciData.getCalculationMethod().equals("")) {
                        /// Nytt värde
                        if (!iData.getICalculationMethod().equals(ciData.
                                getCalculationMethod())) {
                            iData.setICalculationMethod(ciData.
                                    getCalculationMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(206),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getICalculationMethod(),
                                            "Y");
                            // Kept as a bean field and used below to decide whether a new
                            // calculation method period must be opened; the field is never reset
                            // in this method, so a true value from an earlier call carries over.
                            this.calculationMethodChanged = true;
                        }
                    }
                    /// Avläsningsmetod
                    if (!ciData.getReadingMethod().equals("")) {
                        if (!iData.getIReadingMethod().equals(ciData.
                                getReadingMethod())) {
                            iData.setIReadingMethod(ciData.getReadingMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(231),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIReadingMethod(),
                                            "Y");
                        }
                    }
                    /// Mätmetod
                    if (!ciData.getMeasureMethod().equals("")) {
                        if (!iData.getIMeasureMethod().equals(ciData.
                                getMeasureMethod())) {
                            iData.setIMeasureMethod(ciData.getMeasureMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(227),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeasureMethod(),
                                            "Y");
                            // Like calculationMethodChanged, this field is only ever set to true
                            // here and drives the calculation method history below.
                            this.measureMethodChanged = true;
                        }
                    }
                    /// Avläsningsintervall
                    if (!ciData.getReadingInterval().equals("")) {
                        if (!iData.getIReadingInterval().equals(ciData.
                                getReadingInterval())) {
                            iData.setIReadingInterval(ciData.
                                    getReadingInterval());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(223),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIReadingInterval(),
                                            "Y");
                        }
                    }
                    /// Huvudsäkring
                    if (!ciData.getFuse().equals("")) {
                        if (!iData.getIFuse().equals(ciData.getFuse())) {
                            iData.setIFuse(ciData.getFuse());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(208),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIFuse(),
                                            "Y");
                            // Set only when the main fuse really changed; the flag stays true for
                            // later calls on the same session instance.
                            this.CHANGE_FUSE=true;
                        }
                    }

                    //----------------------- SÄKRINGSKLASS START----------------------------------//

                    /// Kolla först om det är ett nyanmält kund fall
                    String caseTypeId = caseComposite.getCaseBeanData().getCaseTypeId();
                    boolean newConnection = false;
                    // Case types 13, 28 and 17 are treated as new connections; they skip the fuse
                    // class history and always get a fresh calculation method row. caseTypeId must
                    // be numeric or parseInt throws.
                    if (Integer.parseInt(caseTypeId) == 13 ||
                            Integer.parseInt(caseTypeId) == 28 ||
                            Integer.parseInt(caseTypeId) == 17) {
                        newConnection = true;
                    }

                    //Kolla om det är ett nyanmält kund fall eller inte
                    if(!newConnection) {
                    /// Hämta senaste säkringsklassen
                        String oldFuseClassId = getFuseClassService().getLatestInstFuseClass(iData.
                                getIInstallationId(),
                                iData.getINetwork()).
                                getIfcFuseClassId();
                        if (!ciData.getFuseClass().equals("")) {
                            // A new fuse class row is written only when the requested class
                            // differs from the latest one; executionDate is a bean field and is
                            // passed unchanged, null unless set elsewhere on this instance.
                            if (!oldFuseClassId.equals(ciData.getFuseClass())) {
                                //Stäng nuvarande och skapa en ny säkringsklass
                                getFuseClassService().updateOrCreateFuseClass(iData.getIInstallationId(),iData.getINetwork(), ciData.getFuseClass(),executionDate,null,false, false, true);
                                updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(338),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        oldFuseClassId,
                                        "Y");
                            }
                        }
                    }
                    //----------------------- SÄKRINGSKLASS STOP----------------------------------------//

                    /// Tråd
                    if (!ciData.getThread().equals("")) {
                        if (!iData.getIThread().equals(ciData.getThread())) {
                            iData.setIThread(ciData.getThread());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(230),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIThread(),
                                            "Y");
                        }
                    }
                    /// Mätartavla
                    if (!ciData.getMeterboard().equals("")) {
                        if (!iData.getIMeterboard().equals(ciData.
                                getMeterboard())) {
                            iData.setIMeterboard(ciData.getMeterboard());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(228),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeterboard(),
                                            "Y");
                        }
                    }
                    /// Mätarplacering
                    if (!ciData.getMeterPlacement().equals("")) {
                        if (!iData.getIMeterPlacement().equals(ciData.
                                getMeterPlacement())) {
                            iData.setIMeterPlacement(ciData.
                                                     getMeterPlacement());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(229),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeterPlacement(),
                                            "Y");
                        }
                    }
                    /// Fasnummer
                    if (!ciData.getPhaseNo().equals("")) {
                        if (!iData.getIPhaseNo().equals(ciData.getPhaseNo())) {
                            iData.setIPhaseNo(ciData.getPhaseNo());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(240),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIPhaseNo(),
                                            "Y");
                        }
                    }
                    /// Kunden lästa själv
                    if (!ciData.getSelfReading().equals("")) {
                        if (!iData.getISelfReading().equals(ciData.
                                getSelfReading())) {
                            iData.setISelfReading(ciData.getSelfReading());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(234),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getISelfReading(),
                                            "Y");
                        }
                    }
                    else if (iData.getISelfReading().equals("")) {
                        iData.setISelfReading("N");
                    }

                    /// Lägenhetsundantagna
                    if (!ciData.getApartmentExemption().equals("")) {
                        if (!iData.getIApartmentExemption().equals(ciData.
                                getApartmentExemption())) {
                            iData.setIApartmentExemption(ciData.
                                    getApartmentExemption());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(340),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIApartmentExemption(),
                                            "Y");
                        }
                    }
                    else if (iData.getIApartmentExemption().equals("")) {
                        iData.setIApartmentExemption("N");
                    }
                    /// Lägenhetssäkringund
                    if (!ciData.getApartmentFuseExemption().equals("")) {
                        if (!iData.getIApartmentFuseExemption().equals(ciData.
                                getApartmentFuseExemption())) {
                            iData.setIApartmentFuseExemption(ciData.
                                    getApartmentFuseExemption());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(343),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.
                                            getIApartmentFuseExemption(),
                                            "Y");
                        }
                    }
                    else if (iData.getIApartmentFuseExemption().equals("")) {
                        iData.setIApartmentFuseExemption("N");
                    }

                    //------------------------------- ADRESS --------------------------------------//

                    /// Gatuadress
                    if (!ciData.getStreet().equals("")) {
                        if (!iData.getIStreet().equals(ciData.getStreet())) {
                            iData.setIStreet(ciData.getStreet());
                            // Address parts are compared one by one, but only one time stamp (235)
                            // is written for any number of changed parts.
                            addressChanged = true;
                        }
                    }
                    /// Husnr
                    if (!ciData.getStreetNo().equals("")) {
                        if (!iData.getIStreetNo().equals(ciData.getStreetNo())) {
                            iData.setIStreetNo(ciData.getStreetNo());
                            addressChanged = true;
                        }
                    }
                    /// Bokstav
                    if (!ciData.getLetter().equals("")) {
                        if (!iData.getILetter().equals(ciData.getLetter())) {
                            iData.setILetter(ciData.getLetter());
                            addressChanged = true;
                        }
                    }
                    /// Trappa
                    if (!ciData.getStairs().equals("")) {
                        if (!iData.getIStairs().equals(ciData.getStairs())) {
                            iData.setIStairs(ciData.getStairs());
                            addressChanged = true;
                        }
                    }
                    /// Uppgång
                    if (!ciData.getEntrance().equals("")) {
                        if (!iData.getIEntrance().equals(ciData.getEntrance())) {
                            iData.setIEntrance(ciData.getEntrance());
                            addressChanged = true;
                        }
                    }
                    /// Lghetsnr
                    if (!ciData.getApartmentNo().equals("")) {
                        if (!iData.getIApartmentNo().equals(ciData.
                                getApartmentNo())) {
                            iData.setIApartmentNo(ciData.getApartmentNo());
                            addressChanged = true;
                        }
                    }

                    if (addressChanged) {
                        // The old address is stored as the six old parts joined with commas, for
                        // example "Storgatan,5,B,2,,12" when entrance was empty.
                        updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(235),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        iDataTmp.getIStreet() + ","
                                        + iDataTmp.getIStreetNo() + ","
                                        + iDataTmp.getILetter() + ","
                                        + iDataTmp.getIStairs() + ","
                                        + iDataTmp.getIEntrance() + ","
                                        + iDataTmp.getIApartmentNo(),
                                        "Y");
                    }

                    /// Gatuadress, mätarplacering
                    if (!ciData.getMeterStreet().equals("")) {
                        if (!iData.getIMeterStreet().equals(ciData.
                                getMeterStreet())) {
                            iData.setIMeterStreet(ciData.getMeterStreet());
                            meterAddressChanged = true;
                        }
                    }
                    /// Husnr, mätarplacering
                    if (!ciData.getMeterStreetNo().equals("")) {
                        if (!iData.getIMeterStreetNo().equals(ciData.
                                getMeterStreetNo())) {
                            iData.setIMeterStreetNo(ciData.getMeterStreetNo());
                            meterAddressChanged = true;
                        }
                    }
                    /// Bokstav, mätarplacering
                    if (!ciData.getMeterLetter().equals("")) {
                        if (!iData.getIMeterLetter().equals(ciData.
                                getMeterLetter())) {
                            iData.setIMeterLetter(ciData.getMeterLetter());
                            meterAddressChanged = true;
                        }
                    }
                    /// Trappa, mätarplacering
                    if (!ciData.getMeterStairs().equals("")) {
                        if (!iData.getIMeterStairs().equals(ciData.
                                getMeterStairs())) {
                            iData.setIMeterStairs(ciData.getMeterStairs());
                            meterAddressChanged = true;
                        }
                    }
                    /// Uppgång, mätarplacering
                    if (!ciData.getMeterEntrance().equals("")) {
                        if (!iData.getIMeterEntrance().equals(ciData.
                                getMeterEntrance())) {
                            iData.setIMeterEntrance(ciData.getMeterEntrance());
                            meterAddressChanged = true;
                        }
                    }
                    if (meterAddressChanged) {
                        // Same scheme for the meter address: one time stamp 236 with five comma
                        // separated old parts.
                        updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(236),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        iDataTmp.getIMeterStreet() + ","
                                        + iDataTmp.getIMeterStreetNo() + ","
                                        + iDataTmp.getIMeterLetter() + ","
                                        + iDataTmp.getIMeterStairs() + ","
                                        + iDataTmp.getIMeterEntrance(),
                                        "Y");
                    }

                    // New connections always get a new calculation method row starting on the case
                    // date, using the requested value when given and the installation value
                    // otherwise; no earlier row is closed.
                    if (newConnection) {
                        /// Skapa nytt rekord i sm_inst_calc_method för aktuell anläggning ifall
                        /// tariffplacering/mätplacering har ett nyanmält kund-ärende.
                        InstCalcMethodLocalHome icmHome = (
                                InstCalcMethodLocalHome)hfty.lookUpLocalHome(
                                InstCalcMethodLocalHome.class,
                                "java:comp/env/ejb/InstCalcMethodBeanLocal");
                        InstCalcMethodBeanData icmDataNew = new
                                InstCalcMethodBeanData();
                        icmDataNew.setIcmInstallationId(caseData.
                                getIInstallationId());
                        icmDataNew.setIcmNetwork(caseData.getINetwork());
                        // The null checks here are only a guard; the earlier comparisons already
                        // call equals on these values.
                        if (ciData.getCalculationMethod() != null && !ciData.
                            getCalculationMethod().equals("")) { // Nytt värde
                            icmDataNew.setIcmCalculationMethod(ciData.
                                    getCalculationMethod());
                        }
                        else { // Ej nytt värde
                            icmDataNew.setIcmCalculationMethod(iData.
                                    getICalculationMethod());
                        }
                        if (ciData.getMeasureMethod() != null && !ciData.getMeasureMethod().equals("")) { // Nytt värde
                            icmDataNew.setIcmMeasureMethod(ciData.
                                                           getMeasureMethod());
                        }
                        else { // Ej nytt värde
                            icmDataNew.setIcmMeasureMethod(iData.
                                    getIMeasureMethod());
                        }
                        icmDataNew.setIcmStartDate(caseData.getCaseDate());

                        icmHome.create(icmDataNew);
                    }
                    else if (this.calculationMethodChanged ||
                             this.measureMethodChanged) {
                        /// Skapa nytt rekord i sm_inst_calc_method för aktuell anläggning ifall
                        /// beräknings/mätmetoden har ändrats.
                        InstCalcMethodLocalHome icmHome = (
                                InstCalcMethodLocalHome)hfty.lookUpLocalHome(
                                InstCalcMethodLocalHome.class,
                                "java:comp/env/ejb/InstCalcMethodBeanLocal");
                        /// Om det finns en aktuell post, avsluta den.
                        try {
                            InstCalcMethodBeanData icmDataCurrent = new
                                    InstCalcMethodBeanData();
                            icmDataCurrent.setIcmInstallationId(caseData.
                                    getIInstallationId());
                            icmDataCurrent.setIcmNetwork(caseData.getINetwork());
                            InstCalcMethodLocal icmLocal =
                                    icmHome.findByData(icmDataCurrent);
                            icmDataCurrent = icmLocal.getData();
                            icmDataCurrent.
                                    setIcmEndDate(XDINUtil.rollDateString(caseData.
                                    getCaseDate(), -1));

                            icmLocal.setData(icmDataCurrent);
                        }
                        catch (ObjectNotFoundException oe) {
                            // No earlier row means this is the first period for the installation,
                            // and creation continues.
                            ;
                            /// Detta betyder att det inte finns någon tidigare post, det är ok bara fortsätt
                        }

                        /// Skapa en ny post med existerande information
                        InstCalcMethodBeanData icmDataNew = new
                                InstCalcMethodBeanData();
                        icmDataNew.setIcmInstallationId(caseData.
                                getIInstallationId());
                        icmDataNew.setIcmNetwork(caseData.getINetwork());
                        // iData already holds the updated values at this point, so the new row
                        // reflects the changes made above.
                        icmDataNew.setIcmCalculationMethod(iData.
                                getICalculationMethod());
                        icmDataNew.setIcmMeasureMethod(iData.
                                getIMeasureMethod());
                        icmDataNew.setIcmStartDate(caseData.getCaseDate());

                        icmHome.create(icmDataNew);
                    }

                    // The installation entity is written back once, after all comparisons, so
                    // every accepted change is saved together.
                    iLocal.setData(iData);
                }
            }
            catch (ObjectNotFoundException oe) {
                // A missing installation is silently ignored; no fields or time stamps are
                // written.
                ;
            }

        }
        catch (ApplicationException ae) {
            // Unlike rollbackCaseAction, these handlers do not mark the transaction for rollback;
            // the caller's transaction decides.
            throw ae;
        }
        catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

}
