/*
 * Implements a session bean that external callers use to self-report manual meter readings.
 * checkCommunication only opens and closes connections to three named data sources.
 * checkInstallation and saveMeterReading share one lookup chain. That chain maps a possibly old
 * installation id to the current one, requires exactly one installation and one installed meter,
 * and then counts the meter's counters. saveMeterReading then validates each reading through
 * isMeterReadingReasonable, saves it through the imports service and updates the alternative fuse
 * class from the summed latest annual consumption. Business failures surface as SmrLogicException
 * carrying a numeric code, and the session context is used to mark the transaction for rollback.
 */
package se.melritix.kss.external.smr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.SmrLogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SmrServiceBean implements SessionBean {

    /**
     * Set by setSessionContext and used only by saveMeterReading, which calls setRollbackOnly on
     * it when the save path fails.
     */
    public SessionContext objCtxt;

    /**
     * Compared with the installation's reading method in checkInstallation, which accepts only
     * this manual value and rejects anything else with code -5.
     */
    public static final String READING_METHOD_MANUAL = "1";
    public static final String READING_METHOD_REMOTE = "2";

    /**
     * Service-metoden som kan anropas för att kontrollera att kommunikationen 
     * fungerar avseende både nätverk och kvalificerad tjänst. 
     * @throws ApplicationException
     * @throws ClientException
     */
    public void checkCommunication()
            throws ApplicationException, ClientException {
        // Declared outside the try so the finally block can close whichever connections were
        // actually opened before a failure.
        Connection instConn = null;
        Connection meterConn = null;
        Connection arendeConn = null;

        XDINLogger logger =
            BaseLogHandler.getLogger(this.getClass(), "checkCommunication");

        try {

            // Logs the incoming call before any connection is requested, so the entry is written
            // even when the first connection fails.
            BaseLogHandler.log(logger, 10000, "Incoming call");

            // Opening a connection to each of the three data sources is the whole check; no query
            // is run, so success only means all three could be obtained.
            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            meterConn = ConnectionFactory.getFactory().getConnection("MeterDB");
            arendeConn = ConnectionFactory.getFactory().getConnection("ArendeDB");

        } catch (Exception ae) {
            // Any failure, including getting the factory itself, is logged and rethrown as an
            // ApplicationException holding the original exception's text.
            BaseLogHandler.log(logger, 40000, "Exception in checkComminication", ae);
            throw new ApplicationException(ae.toString());
        } finally {
            // Lets try to close the connections in the finally to avoid
            // running out of connections.
            try {
                // Each close has its own try so that a failure closing one connection does not
                // keep the remaining ones open.
                if (instConn != null) instConn.close();
            } catch (Exception e) {
                // ignore..
            }
            // A failure while closing is swallowed, so a close error never replaces the result or
            // exception from the try block.
            try {
                if (meterConn != null) meterConn.close();
            } catch (Exception e) {
                // ignore..
            }
            try {

                // Runs even when only the first one or two connections were opened, because each
                // close is guarded by its own null check.
                if (arendeConn != null) arendeConn.close();
            } catch (Exception e) {
                // ignore..
            }
        }
    }

    /**
     * Denna metod söker upp anläggningen, kontrollerar att avläsningen är manuell
     * samt hittar antalet räkneverk på anläggningens mätare.
     *
     * @param installationId The PK for the installation
     * @return int Antalet räkneverk på mätaren
     * @throws ApplicationException
     * @throws ClientException
     */
    public int checkInstallation(String installationId)
            throws ApplicationException, ClientException {

        // Stays 0 unless all checks pass; on success it holds the counter count, which can be 0, 1
        // or 2.
        int result = 0;

        InstallationLocalHome iHome = null;
        InstallationBeanData iData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterBeanData imData = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        FunctionCounterHomeLocal fcHome = null;
        EJBHomeFactory hfty = null;

        Collection instColl = null;
        Collection instMeterColl = null;
        Collection fcColl = null;

        // The -1 values are only starting values; each is overwritten by a collection size before
        // it is tested.
        int numOfInst = -1;
        int numOfCounters = -1;
        int numOfMeters = -1;

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "checkInstallation");

        try {

            try {

                // A lookup failure becomes an ApplicationException, which the outer catch logs and
                // rethrows as it is instead of mapping it to code -1.
                hfty = EJBHomeFactory.getFactory();
                iHome =
                        (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                                                                     "java:comp/env/ejb/InstallationBeanLocal");
                imHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(InstMeterHomeLocal.class,
                                                                   "java:comp/env/ejb/InstMeterBeanLocal");
                mHome =
                        (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
                fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(FunctionCounterHomeLocal.class,
                                                                         "java:comp/env/ejb/FunctionCounterBeanLocal");
            } catch (HomeFactoryException hfe) {
                throw new ApplicationException(hfe.toString());
            }

            // Check if installationId is old installation ID (orgmid)
            installationId = checkOldInstallationId(iHome, installationId);

            // The id has already been resolved by checkOldInstallationId; no match gives code -3
            // and more than one match gives code -4.
            instColl = iHome.findByIInstallationId(installationId);
            numOfInst = instColl.size();
            if (numOfInst == 0)
                throw new SmrLogicException("", -3);
            else if (numOfInst != 1) throw new SmrLogicException("", -4);
            else
                iData = ((InstallationLocal) instColl.iterator().next()).getData();

            // Kontroll att anläggningen är manuell.
            if (!iData.getIReadingMethod().equals(READING_METHOD_MANUAL)) {
                // Only installations whose reading method equals READING_METHOD_MANUAL go on to
                // the meter check.
                throw new SmrLogicException("", -5);
            } else {
                // Meters are looked up by installation id and network; a null collection counts as
                // zero meters (code -6), and more than one meter gives code -7.
                instMeterColl =
                        imHome.findByInstallationAndNetwork(iData.getIInstallationId(), iData.getINetwork());
                if (instMeterColl != null)
                    numOfMeters = instMeterColl.size();
                else
                    numOfMeters = 0;

                if (numOfMeters == 0)
                    throw new SmrLogicException("", -6);
                else if (numOfMeters != 1) throw new SmrLogicException("", -7);
                else { // Kontrollera antalet mätarställningar som ska rapporteras.
                    // The counters are found through a chain: installed meter number, then meter,
                    // then the meter's function id, then its function counters. For example, 2
                    // counters return 2, 0 counters return 0, and 3 counters give code -8.
                    imData = ((InstMeterLocal) instMeterColl.iterator().next()).getData();
                    mLocal = mHome.findByPrimaryKey(new MeterPK(imData.getImMeterNo()));
                    fcColl = fcHome.findByFunctionId(mLocal.getMFunctionId());
                    numOfCounters = fcColl.size();
                    if (numOfCounters <= 2)
                        result = numOfCounters;
                    else
                        throw new SmrLogicException("", -8);
                }
            }
        } catch (ApplicationException ae) {
            // ApplicationException instances, including lookup failures, are logged and passed on
            // unchanged.
            BaseLogHandler.log(logger, 40000, "Exception in checkInstallation", ae);
            throw ae;
        }
        catch (Exception e) {
            // Any other exception, such as a FinderException from the meter or counter lookups, is
            // logged and reported only as code -1.
            BaseLogHandler.log(logger, 40000, "Exception in checkInstallation", e);
            throw new SmrLogicException("", -1);
        }
        return result;
    }

    /**
     * Denna metod söker upp anläggningen och dess mätare, validerar den
     * registrerade mätarställningen och sparar den. Därefter uppdateras vid
     * behov den alternativa säkringsklassen utifrån den senaste årsförbrukningen.
     *
     * @param meterReading
     * @throws ApplicationException
     * @throws ClientException
     */
    public void saveMeterReading(MeterReadingVO meterReading)
            throws ApplicationException, ClientException {

        InstallationLocalHome iHome = null;
        InstallationBeanData iData = null;
        InstMeterHomeLocal imHome = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        InstMeasurandBeanData imdDataNL = null;
        InstMeterBeanData imData = null;
        ImportsManagerLocal importService = null;
        FuseClassServiceLocal fcService = null;
        MeasurandServiceLocal mService = null;

        Collection instColl = null;
        Collection instMeterColl = null;
        Collection instMeasColl = null;

        int numOfCounters = -1;
        int numOfInst = -1;
        int numOfMeters = -1;

        EJBHomeFactory hfty = null;
        String installationId = null;
        // Accumulates the latest annual consumption of the one or two measurands after the save,
        // and decides whether the fuse class update runs.
        int totalAnnualconsumption = 0;
        AnnualConsumptionVO vo = null;

        try {

            // Lookups and create() calls happen before the main try, so a failure here becomes an
            // ApplicationException without being logged there and without marking rollback.
            hfty = EJBHomeFactory.getFactory();
            iHome =
                    (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                                                                 "java:comp/env/ejb/InstallationBeanLocal");
            imHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(InstMeterHomeLocal.class,
                                                               "java:comp/env/ejb/InstMeterBeanLocal");
            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
                                                                    "java:comp/env/ejb/InstMeasurandBeanLocal");

            importService = ((ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class,
                                                                            "java:comp/env/ejb/ImportsManagerBeanLocal")).create();

            fcService = ((FuseClassServiceHomeLocal) hfty.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                                                                          "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();

            mService = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                                                                         "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe) {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce) {
            throw new ApplicationException(ce.toString());
        }

        // Save installationId
        installationId = meterReading.getInstallationId();

        // Check if installationId is old installation ID (orgmid)
        installationId = checkOldInstallationId(iHome, installationId);

        // A finder failure is reported as code -3, the same code checkInstallation uses for zero
        // matches.
        try { // Hitta anläggningen.

            instColl = iHome.findByIInstallationId(installationId);
            numOfInst = instColl.size();
        }

        catch (FinderException onfe) {
            throw new SmrLogicException("", -3);
        }

        // Any installation count other than one, including zero, ends in code -4 at the final else
        // below.
        if (numOfInst == 1) {
            // Writes the resolved current id back into the incoming value object, so validation,
            // saving and the fuse class update all use the current id rather than an old one.
            meterReading.setInstallationId(installationId);
            iData = ((InstallationLocal) instColl.iterator().next()).getData();
            // A finder failure here is also reported as code -3. A null collection counts as zero
            // meters.
            try { // Finn mätare på anläggning

                instMeterColl =
                        imHome.findByInstallationAndNetwork(iData.getIInstallationId(), iData.getINetwork());
                if (instMeterColl != null)
                    numOfMeters = instMeterColl.size();
                else
                    numOfMeters = 0;
            } catch (FinderException onfe) {
                throw new SmrLogicException("", -3);
            }

            // When there are two or more meters, -7 is reported, as in checkInstallation.
            if (numOfMeters == 0)
                throw new SmrLogicException("", -6);
            else if (numOfMeters == 1) {
                // Exactly one installed meter; its installation, network, meter number and start
                // date select the measurands below.
                imData = ((InstMeterLocal) instMeterColl.iterator().next()).getData();
            } else
                throw new SmrLogicException("", -7);
            // The number of measurands tied to the meter at its start date decides which
            // validation branch runs; a finder failure gives code -13.
            try { // Finn antal räkneverk

                instMeasColl =
                        imdHome.findByDate(imData.getImInstallationId(), imData.getImNetwork(),
                                           imData.getImMeterNo(), imData.getImStartDate());

                numOfCounters = instMeasColl.size();
            } catch (FinderException onfe) {
                throw new SmrLogicException("Ingen koppling mellan anl\u00e4ggning - m\u00e4tpunkt hittades", -13);
            }

            try {

                Iterator instMeasIter = instMeasColl.iterator();

                // A reading dated after the current date is rejected with code 13 before any
                // counter-specific checks are made.
                if (KSSUtil.formatStringToDate(meterReading.getReadDt()).after(KSSUtil.getCurrentDate()))
                    throw new SmrLogicException("Det g\u00e5r inte att registrera en framtida m\u00e4tarst\u00e4llning.",
                                                13);

                // Two counters require both the high-load and low-load readings (codes -10 and
                // -11). One counter requires a single reading, and any other count falls to the
                // final else with code -13.
                if (numOfCounters == 2) // Om två räkneverk
                {
                    if (meterReading.getMeterReading() == null || meterReading.getMeterReading().equals(""))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast saknas", -10);
                    if (meterReading.getMeterReadingLL() == null ||
                        meterReading.getMeterReadingLL().equals(""))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning l\u00e5glast saknas", -11);

                    // Loop instMeasurands
                    while (instMeasIter.hasNext()) {
                        // Counter "1" supplies the high-load measurand id and counter "2" the
                        // low-load one; measurands with any other counter number are skipped.
                        imdLocal = (InstMeasurandLocal) instMeasIter.next();
                        if (imdLocal.getImdCounterNo().equals("1"))
                            meterReading.setMeasurandId(imdLocal.getImdMeasurandId());
                        else if (imdLocal.getImdCounterNo().equals("2"))
                            meterReading.setMeasurandIdLL(imdLocal.getImdMeasurandId());
                    }

                    // getLatestMeterReading
                    MeterReadingVO latestReading = new MeterReadingVO();
                    // Only the high-load measurand's latest reading is used for the date check.
                    // The new date must be strictly later, so a reading on the same date is also
                    // rejected with code 12, and the check is skipped when no earlier date exists.
                    latestReading.setMeasurandId(meterReading.getMeasurandId());
                    latestReading = importService.getLatestMeterReading(latestReading);

                    if (latestReading.getReadDt() != null && !latestReading.getReadDt().equals(""))
                        if (!KSSUtil.formatStringToDate(meterReading.getReadDt()).after(KSSUtil.formatStringToDate(latestReading.getReadDt())))
                            throw new SmrLogicException("Det finns en avl\u00e4sning med samma eller senare datum.",
                                                        12);

                    // Validate HL och validate LL
                    int reasonableLevelHL =
                        isMeterReadingReasonable(meterReading.getMeasurandId(), meterReading.getReadDt(),
                                                 meterReading.getMeterReading(),
                                                 meterReading.getInstallationId());
                    // Each counter is validated on its own; the two returned levels are then
                    // combined in the checks below.
                    int reasonableLevelLL =
                        isMeterReadingReasonable(meterReading.getMeasurandIdLL(), meterReading.getReadDt(),
                                                 meterReading.getMeterReadingLL(),
                                                 meterReading.getInstallationId());

                    // Level 2 can be overridden by a force flag of "Y": high only gives 3, low
                    // only gives 4, and both give 5. Level 1 cannot be forced: 6, 8 and 9 for the
                    // same cases.
                    if (reasonableLevelHL == 2 && reasonableLevelLL == 0 &&
                        !meterReading.getForceMeterReading().equals("Y"))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast \u00e4r orimlig.", 3);
                    if (reasonableLevelHL == 0 && reasonableLevelLL == 2 &&
                        !meterReading.getForceMeterReading().equals("Y"))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning l\u00e5glast \u00e4r orimlig.", 4);
                    if (reasonableLevelHL == 2 && reasonableLevelLL == 2 &&
                        !meterReading.getForceMeterReading().equals("Y"))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast och l\u00e5glast \u00e4r orimliga.", 5);

                    if (reasonableLevelHL == 1 && reasonableLevelLL == 0)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast \u00e4r ogiltig.", 6);
                    if (reasonableLevelHL == 0 && reasonableLevelLL == 1)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning l\u00e5glast \u00e4r ogiltig.", 8);
                    if (reasonableLevelHL == 1 && reasonableLevelLL == 1)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast och l\u00e5glast \u00e4r ogiltiga.", 9);

                    // Mixed levels are never forcible. For example, high level 2 with low level 1
                    // gives code 10 even with the force flag set to "Y".
                    if (reasonableLevelHL == 2 && reasonableLevelLL == 1)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast \u00e4r orimlig och m\u00e4tarst\u00e4llning l\u00e5glast \u00e4r ogiltig.",
                                                    10);
                    // Combinations not matched by these checks, such as 0 and 0 or a forced 2 and
                    // 0, fall through to saving.
                    if (reasonableLevelHL == 1 && reasonableLevelLL == 2)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning h\u00f6glast \u00e4r ogiltig och m\u00e4tarst\u00e4llning l\u00e5glast \u00e4r orimlig.",
                                                    11);
                } else if (numOfCounters == 1) { // Om ett räkneverk

                    // In the single-counter branch the only measurand taken from the iterator
                    // becomes the reading's measurand id; the low-load id is left as it came in.
                    if (meterReading.getMeterReading() == null || meterReading.getMeterReading().equals(""))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning normallast saknas", -10);

                    // Take the only measurand
                    imdDataNL = ((InstMeasurandLocal) instMeasIter.next()).getData();
                    meterReading.setMeasurandId(imdDataNL.getImdMeasurandId());

                    // getLatestMeterReading
                    MeterReadingVO latestReading = new MeterReadingVO();
                    latestReading.setMeasurandId(meterReading.getMeasurandId());
                    latestReading = importService.getLatestMeterReading(latestReading);

                    // As in the two-counter branch, the new reading must be dated strictly after
                    // the latest stored one, or code 12 is thrown.
                    if (latestReading.getReadDt() != null && !latestReading.getReadDt().equals(""))
                        if (!KSSUtil.formatStringToDate(meterReading.getReadDt()).after(KSSUtil.formatStringToDate(latestReading.getReadDt())))
                            throw new SmrLogicException("Det finns en avl\u00e4sning med samma eller senare datum.",
                                                        12);

                    // Validate NL
                    int reasonableLevelNL =
                        isMeterReadingReasonable(meterReading.getMeasurandId(), meterReading.getReadDt(),
                                                 meterReading.getMeterReading(),
                                                 meterReading.getInstallationId());

                    // Level 2 is rejected with code 3 unless forced with "Y"; level 1 is always
                    // rejected with code 6.
                    if (reasonableLevelNL == 2 && !meterReading.getForceMeterReading().equals("Y"))
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning normallast \u00e4r orimlig.", 3);
                    if (reasonableLevelNL == 1)
                        throw new SmrLogicException("M\u00e4tarst\u00e4llning normallast \u00e4r ogiltig.", 6);
                } else
                    throw new SmrLogicException("", -13);

                try {
                    // Save the reading
                    meterReading.setIgnoreValidation(meterReading.getForceMeterReading());
                    // The force flag is copied into the ignore-validation field just before this
                    // call, so a forced reading is saved with that flag set.
                    importService.saveMeterReading(meterReading, true);
                    
                    // Get latest updated annual consumption so it can be used to update alternative fuse class 
                    if (meterReading.getMeasurandId() != null && !meterReading.getMeasurandId().equals("")) {
                        // Reads back each measurand's latest annual consumption after the save and
                        // adds them up. For example, 3000 for high load plus 1500 for low load
                        // passes 4500 to the fuse class check.
                        vo = mService.getLatestAnnualConsumption(meterReading.getMeasurandId());
                        totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
                    }                    
                    if (meterReading.getMeasurandIdLL() != null && !meterReading.getMeasurandIdLL().equals("")) {
                        vo = mService.getLatestAnnualConsumption(meterReading.getMeasurandIdLL());
                        totalAnnualconsumption += Integer.parseInt(vo.getConsumption());
                    }
                    
                    // The fuse class check runs only with a non-empty reading date and a positive
                    // total, so a summed consumption of 0 skips it.
                    if (meterReading.getReadDt() != null && !"".equals(meterReading.getReadDt()) && totalAnnualconsumption > 0) { 
                       fcService.checkAndUpdateAlternativeFuseClass(meterReading.getInstallationId(), 
                                                                meterReading.getNetwork(), KSSUtil.formatStringToDate(meterReading.getReadDt()), totalAnnualconsumption);
                    }
                    
                } catch (ConstraintException ce) {
                    // A constraint violation during save or update is logged at debug level and
                    // turned into code -13 carrying the exception text.
                    BaseLogHandler.debug("se.melritix.kss.external.smr.SmrServiceBean", true,
                                         "ConstraintException " + ce.toString());
                    throw new SmrLogicException(ce.toString(), -13);
                }
            } // End of try
            catch (ApplicationException ae) {
                // Each catch below marks the transaction rollback-only, so the saved reading is
                // not committed when a later step fails.
                XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "saveMeterReading");
                BaseLogHandler.log(logger, 40000, "Exception in saveMeterReading", ae);
                objCtxt.setRollbackOnly();
                throw ae;
            } catch (EJBException ejbe) {
                XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "saveMeterReading");
                BaseLogHandler.log(logger, 40000, "Exception in saveMeterReading", ejbe);
                objCtxt.setRollbackOnly();
                // EJBExceptions are turned into an ApplicationException by ExceptionParser, while
                // other exceptions below are wrapped in a new EJBException.
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            } catch (Exception e) {
                XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "saveMeterReading");
                BaseLogHandler.log(logger, 40000, "Exception in saveMeterReading", e);
                objCtxt.setRollbackOnly();
                throw new EJBException(e.toString());
            }
        } else {
            // Reached when the installation count is not exactly one.
            throw new SmrLogicException("", -4);
        }
    }

    /**
     * Checks if the meter reading is reasonable.
     * 
     * @param measurandId
     * @param readDt
     * @param reading
     * @param installationId
     * @return 0 if the reading is reasonable, otherwise the reasonable level
     *         reported by the validation
     */
    private int isMeterReadingReasonable(String measurandId, String readDt, String reading,
                                         String installationId) throws ApplicationException {
        // A fresh measurand service is created on each call, independent of the one
        // saveMeterReading already holds.
        MeasurandServiceLocal measurandService = null;
        EJBHomeFactory hfty = null;

        MeterReadingVO meterReading = null;

        try {

            hfty = EJBHomeFactory.getFactory();
            measurandService = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                                                                                 "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce) {
            throw new ApplicationException(ce.toString());
        }

        try {
            // VALIDATE METERREADING
            meterReading = new MeterReadingVO();
            // Builds a minimal reading with a fixed reason value of "1" so that the validation
            // service can judge this one value.
            meterReading.setMeasurandId(measurandId);
            meterReading.setReadDt(readDt);
            meterReading.setIdMeterReason("1");
            meterReading.setMeterReading(reading);
            meterReading.setInstallationId(installationId);

            // A normal return means level 0. An UnreasonableMeterReadingException returns its
            // level, which callers treat as 1 meaning always rejected and 2 meaning rejected
            // unless forced.
            measurandService.validateMeterReading(meterReading);
            return 0; // Reading is OK
        } catch (UnreasonableMeterReadingException umre) {
            return umre.getReasonableLevel();
        } catch (ConstraintException ce) {
            // Constraint failures are not a level; they abort the caller with code -13.
            throw new SmrLogicException(ce.toString(), -13);
        }
    }

    /**
     * ejbActivate, ejbPassivate and ejbRemove are empty because the bean keeps no resources
     * between calls.
     */
    public void ejbActivate() throws EJBException, RemoteException {
        // The default implementation does nothing.
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        // The default implementation does nothing.
    }

    public void ejbRemove() throws EJBException, RemoteException {
        // The default implementation does nothing.
    }

    public void setSessionContext(SessionContext sessionContext)
            throws EJBException, RemoteException {
        // Must run before saveMeterReading can mark a rollback, since the stored context is the
        // only state the bean holds.
        objCtxt = sessionContext;
    }

    /**
     * Just a help function that checks if the installationId is an old 
     * installationId (OrignalMeteringPoidId) and if it is, get current 
     * installationId.
     * 
     * @param iHome
     * @param installationId
     * @return current installationId
     * @throws SmrLogicException
     */
    private String checkOldInstallationId(InstallationLocalHome iHome, String installationId)
            throws SmrLogicException {

        
        // Looks up by the old id only while the EAN setting is on and the id's length is not 18;
        // otherwise the id is returned as it was given.
        InstallationBeanData iOldData = null;
        Collection instOldColl = null;
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "checkOldInstallationId");

        try {
            if (WMSConfig.getEANProperty().usingEAN()) {
                // The installationId is not a valid EAN number, check with old installationId
                // then
                if (installationId.length() != 18) {
                    BaseLogHandler.log(logger, 10000,
                                       "Not EAN number, check with installationIdOld '" + installationId +
                                       "'");
                    // Zero matches on the old id give code -3 and several matches give code -4. A
                    // single match yields that installation's current id.
                    instOldColl = iHome.findByIInstallationIdOld(installationId);
                    if (instOldColl.size() == 0)
                        throw new SmrLogicException("", -3);
                    else if (instOldColl.size() != 1)
                        throw new SmrLogicException("", -4);
                    else {
                        iOldData = ((InstallationLocal) instOldColl.iterator().next()).getData();
                        BaseLogHandler.log(logger, 10000,
                                           "Found EAN number '" + iOldData.getIInstallationId() +
                                           "' from installationIdOld '" + installationId + "'");
                        installationId = iOldData.getIInstallationId();
                    }
                }
            }
        } catch (FinderException fe) {
            // A finder failure is logged and reported as code -1.
            BaseLogHandler.log(logger, 40000, "Exception in checkInstallation", fe);
            throw new SmrLogicException("", -1);
        }
        return installationId;
    }

}
