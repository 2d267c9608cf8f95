/*
 * Session bean that takes imported meter readings, meter and installation changes and case
 * updates, and passes the work to other local beans looked up by JNDI name on every call.
 * saveMeterReading resolves a reading to one installation, meter and counter through entity
 * finders and optionally validates it. It then stores the reading, or for a two-counter meter
 * stores it together with a calculated reading while holding a meter lock, and updates cases,
 * marking the transaction rollback-only on any failure. The mass meter change import validates or
 * resolves a case, builds before and after case objects and saves and activates them through calls
 * on this bean's own local interface. It records each outcome on work order timestamps or as a
 * support case. The session context is the only instance state; it supplies rollback marking and
 * the caller name.
 */
package se.melritix.kss.external.amr;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.AmrLogicException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocal;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocalHome;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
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
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.external.amr.exception.MeterInstChangeValidationException;
import se.melritix.kss.external.amr.itf.AmrServiceHomeLocal;
import se.melritix.kss.external.amr.itf.AmrServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.SupportServices;
import se.melritix.support.ejb.SupportServicesHome;

/**
 * Holds no state besides the container's session context; each public method fetches the homes and
 * services it needs again on every call instead of caching them in fields.
 */
public class AmrServiceBean implements SessionBean
{
    /**
     * Assigned by setSessionContext; read to mark the current transaction rollback-only and to
     * take the caller principal's name as signature on timestamps, support cases and destroyed
     * cases.
     */
    public SessionContext objCtxt;

    /**
     * Resolves the incoming reading to exactly one installation, meter link, meter and counter,
     * writes the resolved network, meter number, counter number and measurand id back into vo,
     * then saves it and updates cases. The caller therefore sees the resolved values in vo
     * afterwards. Each failing step is reported as AmrLogicException with its own code between
     * AMR2_1_1 and AMR2_1_9, so the code tells which lookup or save went wrong.
     */
    public void saveMeterReading(MeterReadingVO vo) throws ApplicationException, ClientException
    {

        InstallationLocalHome iHome = null;
        InstallationBeanData iData = null;

        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocal = null;

        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        InstMeasurandBeanData imdData = null;
        InstMeterBeanData imData = null;

        MeterReadingServicesLocal meterReadingService = null;
        ImportsManagerLocal importService = null;

        Collection instColl = null;
        Collection instMeterColl = null;
        Collection fcColl = null;
        // Starts at -1 but is always overwritten before the branches below read it, because a
        // finder failure throws instead of falling through.
        int numOfInst = -1;

        // Counts every function counter of the meter's function, matched or not; the total picks
        // the save path further down.
        int numOfCounters = 0;
        // Like numOfInst, set from the finder result before any branch reads it.
        int numOfMeters = -1;

        EJBHomeFactory hfty = null;

        FunctionCounterLocal fcLocal = null;
        FunctionCounterHomeLocal fcHome = null;
        Iterator fcIter = null;

        MeterLocal mLocal = null;
        MeterLocalHome mHome = null;

        CountersHomeLocal couHome = null;
        CountersLocal couLocal = null;

        // Becomes true when at least one counter matches the SVK description or counter number in
        // vo; if it stays false the method stops with AMR2_1_6 before anything is saved.
        boolean SVKCodeOK = false;

        // All homes are looked up and both service beans created before any data is read, so a
        // missing JNDI entry or a failed create ends the call as ApplicationException before any
        // entity is touched.
        try
        {
            hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");

            imHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(
                    InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");

            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                    InstMeasurandHomeLocal.class,
                    "java:comp/env/ejb/InstMeasurandBeanLocal");

            // The reading service and the import service are created here; the other lookups only
            // fetch homes, whose finders are called later.
            meterReadingService = ((MeterReadingServicesHomeLocal)
                    hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();

            importService = ((ImportsManagerHomeLocal)
                    hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal")).create();

            fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(
                    FunctionCounterHomeLocal.class,
                    "java:comp/env/ejb/FunctionCounterBeanLocal");

            mHome = (MeterLocalHome) hfty.lookUpLocalHome(
                    MeterLocalHome.class,
                    "java:comp/env/ejb/MeterBeanLocal");

            couHome = (CountersHomeLocal) hfty.lookUpLocalHome(
                    CountersHomeLocal.class,
                    "java:comp/env/ejb/CountersBeanLocal");
        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        /* Check if installation exists. */
        try
        {
            // A FinderException from this lookup is reported as AMR2_1_1, separately from the
            // count check below.
            instColl = iHome.findByIInstallationId(vo.getInstallationId());
            numOfInst = instColl.size();
        } catch (FinderException onfe)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Ingen anläggning hittades med id" +
                            vo.getInstallationId(),
                    "AMR2_1_1");
        }

        // Exactly one installation is accepted. For example, an id that matches two installations
        // fails with AMR2_1_2 and one that matches none fails with AMR2_1_3.
        if (numOfInst == 1)
        {
            iData =
                    ((InstallationLocal) instColl.iterator().next()).getData();
            // The network comes from the installation rather than from the caller, because the
            // meter and counter finders below key on installation plus network.
            vo.setNetwork(iData.getINetwork());
        } else if (numOfInst > 1)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Flera anläggningar hittades med id " +
                            vo.getInstallationId(), "AMR2_1_2");
        } else if (numOfInst == 0)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Ingen anläggning hittades med id " + vo.getInstallationId(),
                    "AMR2_1_3");
        }

        /* Check if installationid-network combination has one or more
         meters. */
        try
        {
            // Uses the network that was just copied from the installation into vo.
            instMeterColl = imHome.findByInstallationAndNetwork(
                    vo.getInstallationId(), vo.getNetwork());
            numOfMeters = instMeterColl.size();
        } catch (FinderException onfe)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Ingen koppling mellan anläggning - mätare hittades",
                    "AMR2_1_4");
        }

        // With a single meter link, its meter number replaces whatever vo carried. With several
        // links, vo must name one of them, and an empty or null meter number fails with AMR2_1_5.
        if (numOfMeters == 1)
        {
            imData =
                    ((InstMeterLocal) instMeterColl.iterator().next()).getData();
            vo.setMeterNo(imData.getImMeterNo());
        } else if (numOfMeters > 1 && (vo.getMeterNo() != null &&
                !vo.getMeterNo().equals("")))
        {   // Take the imData from the installationid-network-no-combination
            // Each link whose meter number equals the one in vo overwrites imData, so if several
            // links carry the same number, the last one in iteration order is used.
            Iterator instMeterIter = instMeterColl.iterator();
            while (instMeterIter.hasNext())
            {
                imLocal = (InstMeterLocal) instMeterIter.next();
                if (imLocal.getImMeterNo().equals(vo.getMeterNo()))
                {
                    imData = imLocal.getData();
                }
            }
            // When no link carries the requested meter number, the error uses the same code,
            // AMR2_1_4, as when there is no link at all.
            if (imData == null)
            {
                throw new AmrLogicException(this.getClass().getName(),
                        "saveMeterReading",
                        "Ingen koppling mellan anläggning - mätare hittades", "AMR2_1_4");
            }
        } else if (numOfMeters > 1 &&
                (vo.getMeterNo() == null || vo.getMeterNo().equals("")))
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Anläggningen har fler än 1 mätare och ingen mätare är angiven",
                    "AMR2_1_5");
        } else if (numOfMeters == 0)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Ingen koppling mellan anläggning - mätare hittades", "AMR2_1_4");
        }

        /* Check if meter exists. */
        try
        {
            // The meter number now always comes from imData, which is set on every path that
            // reaches this line; the meter's function id then selects the function counters.
            mLocal = mHome.findByPrimaryKey(new MeterPK(imData.getImMeterNo()));
        } catch (FinderException dnfe)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "saveMeterReading",
                    "Mätare " + imData.getImMeterNo() + " saknas.",
                    "AMR2_1_5");
        }

        /* Check if SVK code exists. */
        try
        {
            // For each function counter, the counter definition is loaded, followed by the
            // installation measurand for this installation, network, meter start date, meter
            // number, function and counter number. A missing measurand for any counter aborts with
            // AMR2_1_6 even if another counter would have matched.
            fcColl = fcHome.findByFunctionId(mLocal.getMFunctionId());
            fcIter = fcColl.iterator();
            while (fcIter.hasNext())
            {
                fcLocal = (FunctionCounterLocal) fcIter.next();
                couLocal = couHome.findByPrimaryKey(
                        new CountersPK(fcLocal.getFcCounterId()));
                try
                {
                    imdLocal = imdHome.findByCounter(
                            vo.getInstallationId(),
                            vo.getNetwork(),
                            imData.getImStartDate(),
                            imData.getImMeterNo(),
                            fcLocal.getFcFunctionId(),
                            fcLocal.getFcCounterNo());
                } catch (FinderException onfe)
                {
                    // This inner catch keeps a missing measurand apart from a missing counter
                    // definition, although both report AMR2_1_6.
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveMeterReading",
                            "Ingen koppling mellan anläggning - mätpunkt hittades",
                            "AMR2_1_6");
                }
                // A counter matches when the SVK description equals its counter code, or when vo's
                // counter number equals its function counter number. With several matches, the
                // values of the last match remain in vo.
                if (vo.getSVKDesc().equals(couLocal.getCouCounterCode()) ||
                        vo.getCounterNo().equals(fcLocal.getFcCounterNo()))
                {
                    // Writes the matched counter number and measurand id into vo; the
                    // reasonableness check and the reading save further down rely on them.
                    vo.setCounterNo(fcLocal.getFcCounterNo());
                    vo.setMeasurandId(imdLocal.getImdMeasurandId());
                    SVKCodeOK = true;
                } else
                {
                    // The measurand of a counter that did not match is kept for
                    // saveTwoMeterReadings, which creates the calculated reading for that other
                    // counter.
                    imdData = imdLocal.getData(); // Det ena får inte vara null
                }
                numOfCounters++;
            }

        } catch (FinderException onfe)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    ".saveMeterReading",
                    "Ingen koppling mellan anläggning - mätpunkt hittades",
                    "AMR2_1_6");
        }

        if (!SVKCodeOK)
        {
            // The message includes the SVK description, the counter number, the meter number and
            // how many counters were checked, to help trace a mismatch.
            throw new AmrLogicException(this.getClass().getName(),
                    ".saveMeterReading",
                    "Inget räkneverk med SVK-kod '" + vo.getSVKDesc() +
                            "' eller räkneverksnummer '" + vo.getCounterNo() +
                            "'hittades." +
                            "Mätaren " + imData.getImMeterNo() +
                            " har " + numOfCounters + " räkneverk",
                    "AMR2_1_6");
        }

        // Everything from here is inside one try. Any failure marks the transaction rollback-only,
        // and the finally block calls releaseLockedMeter for vo's meter number whichever save path
        // ran.
        try
        {
            /* meter reading reason */
            vo.setIdMeterReason("1");

            /* Check if meter reading is reasonable. */
            if (!vo.getForceMeterReading().equals("Y"))
            {
                // The check is skipped when vo asks to force the reading with Y. An
                // UnreasonableMeterReadingException with level 1 stops the save; any other level
                // lets it go on, with ignoreValidation set to Y on vo.
                try
                {
                    isMeterReadingReasonable(vo.getMeasurandId(), vo.getReadDt(),
                            vo.getMeterReading(), vo.getInstallationId());
                } catch (UnreasonableMeterReadingException umre)
                {
                    if (umre.getReasonableLevel() == 1)
                    {
                        throw umre;
                    } else
                    {
                        vo.setIgnoreValidation("Y");
                    }
                }
            }

            // The counter total picks the save path: one counter saves the reading directly, two
            // save it together with a calculated reading for the other counter, and more than two
            // is rejected with AMR2_1_9.
            if (numOfCounters == 0)
            {
                throw new AmrLogicException(this.getClass().getName(),
                        "saveMeterReading",
                        "The meter have no counters", "AMR2_1_9");
            } else if (numOfCounters == 1)
            {   // save single meter reading
                try
                {
                    // An empty or null external system name and read-by sign both get the same
                    // default text before the reading is saved.
                    if (vo.getExternalSystemName() == null ||
                            vo.getExternalSystemName().equals(""))
                    {
                        vo.setExternalSystemName("CBUS/AMR");
                    }
                    if (vo.getExternalReadBySign() == null ||
                            vo.getExternalReadBySign().equals(""))
                    {
                        vo.setExternalReadBySign("CBUS/AMR");
                    }
                    // An ApplicationException from the reading service is rethrown as AMR2_1_7,
                    // carrying the original text.
                    meterReadingService.saveMeterReading(vo);
                } catch (ApplicationException ce)
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveMeterReading",
                            ce.toString(),
                            "AMR2_1_7");
                }
            } else if (numOfCounters == 2)
            {   // save one meter reading and one calculated
                // Repeats while the stopwatch reports less than 30 seconds. Once the meter is
                // found unlocked, the lock is taken, the thread pauses five seconds and both
                // readings are saved. If the lock is still held when the loop ends, AMR2_1_9
                // reports that nothing was saved.
                StopWatch sw = new StopWatch();
                boolean saved = false;
                double numOfSeconds = 0;
                while (numOfSeconds < 30)
                {   // Try to save 30 seconds
                    sw.start();
                    // The lock is keyed by the meter number that vo holds at this point, which is
                    // the resolved one.
                    if (meterIsLocked(vo.getMeterNo()))
                    {   // Wait and try again
                        numOfSeconds = sw.getDurationInSeconds(); // add time
                    } else
                    {   // The meter is not locked - save meter readings
                        lockMeter(vo.getMeterNo());
                        try
                        {
                            Thread.sleep(5000);
                        } catch (InterruptedException ignore)
                        {
                            /* Nothing to do here */
                        }
                        // imdData holds the measurand of the counter that did not match, which
                        // becomes the target of the calculated reading.
                        saveTwoMeterReadings(vo, imdData);
                        saved = true;
                        break;
                    }
                }
                if (!saved)
                {   // The meter reading have not been saved
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveMeterReading",
                            "The meter reading has not been saved", "AMR2_1_9");
                }
            } else if (numOfCounters > 2)
            {
                throw new AmrLogicException(this.getClass().getName(),
                        "saveMeterReading",
                        "The meter have more than two counters", "AMR2_1_9");
            }

            try
            {
                // Runs only after the reading or readings were saved; a ConstraintException here
                // becomes AMR2_1_8 and, like every failure in this try, rolls back the readings
                // saved above as well.
                importService.updateCases(vo);
            } catch (ConstraintException ce)
            {
                throw new AmrLogicException(this.getClass().getName(),
                        "saveMeterReading",
                        ce.toString(),
                        "AMR2_1_8");
            }

        } catch (ApplicationException ae)
        {
            // Each catch marks the transaction rollback-only before rethrowing. Application
            // exceptions pass through unchanged, EJBExceptions are turned into application
            // exceptions by ExceptionParser, and anything else is wrapped in a new EJBException
            // carrying its text.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe)
        {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e)
        {
            objCtxt.setRollbackOnly();
            throw new EJBException(e.toString());
        } catch (Throwable t)
        {
            objCtxt.setRollbackOnly();
            throw new EJBException(t.toString());
        } finally
        {
            // Runs after success and after failure alike.
            releaseLockedMeter(vo.getMeterNo());
        }
    }

    /**
     * Each lock helper builds a new AmrLockManager per call; no manager instance is kept between
     * the check, the lock and the release.
     */
    private boolean meterIsLocked(String meterNo)
    {
        AmrLockManager lockManager = new AmrLockManager();
        return lockManager.meterIsLocked(meterNo);
    }

    private void lockMeter(String meterNo)
    {
        AmrLockManager lockManager = new AmrLockManager();
        lockManager.lockMeter(meterNo);
    }

    private void releaseLockedMeter(String meterNo)
    {
        AmrLockManager lockManager = new AmrLockManager();
        lockManager.releaseLockedMeter(meterNo);
    }

    /**
     * Stores the matched reading of a two-counter meter. It first asks MeasurandDAO for an
     * existing reading on the same measurand and date. If that reading is not of type B, the save
     * is refused with AMR2_2_3. If it is of type B, it is deleted and only vo is saved. If there
     * is none, a calculated reading for imdData's measurand is created first and then vo is saved.
     * Codes AMR2_2_1 to AMR2_2_5 tell the failing step.
     */
    private void saveTwoMeterReadings(MeterReadingVO vo, InstMeasurandBeanData imdData) throws ApplicationException, AmrLogicException
    {
        MeterReadingServicesLocal meterReadingService = null;
        EJBHomeFactory hfty = null;
        MeterReadingVO newMeterReadingVo = null;
        String idReadingType = null;

        try
        {
            hfty = EJBHomeFactory.getFactory();
            meterReadingService = ((MeterReadingServicesHomeLocal)
                    hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        try
        {
            newMeterReadingVo = new MeterReadingVO();


            // The reading reason is set to 1 again, so this method does not depend on the caller
            // having done it.
            vo.setIdMeterReason("1");

            // The DAO is taken from SimpleContainer instead of a JNDI lookup like the services.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            MeterReadingVO existingMeterReading = dao.getMeterReading(vo.getMeasurandId(), vo.getReadDt());

            if (existingMeterReading != null)
            {

                // An existing reading of any type other than B is left untouched and blocks the
                // save.
                if (!existingMeterReading.getIdReadingType().equals("B"))
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveTwoMeterReadings",
                            "Det finns redan en icke beräknad mätarställning",
                            "AMR2_2_3");
                }

                /* Remove existing calculated meter reading */
                try
                {
                    // StartReading N and the matched measurand id are filled in on the loaded
                    // reading before deletion, the same two fields deleteMeterReading sets on its
                    // own request.
                    existingMeterReading.setStartReading("N");
                    existingMeterReading.setMeasurandId(vo.getMeasurandId());
                    meterReadingService.deleteMeterReading(existingMeterReading);
                } catch (ConstraintException ce)
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveTwoMeterReadings",
                            ce.toString(),
                            "AMR2_2_1");
                }

                /* Create the meterreading. */
                try
                {
                    // In this branch the existing type B reading is replaced by vo and no new
                    // calculated reading is created for the other counter.
                    meterReadingService.saveMeterReading(vo);
                } catch (ConstraintException ce)
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveTwoMeterReadings",
                            ce.toString(),
                            "AMR2_2_2");
                }

            } else
            {
                try
                {   // Skapa mätarställning för beräknad mätare
                    // The calculated reading is given no value of its own; only measurand, date,
                    // reason and the external sign and system copied from vo are set.
                    newMeterReadingVo.setMeasurandId(imdData.getImdMeasurandId());
                    newMeterReadingVo.setReadDt(vo.getReadDt());
                    newMeterReadingVo.setIdMeterReason("1");
                    newMeterReadingVo.setExternalReadBySign(vo.getExternalReadBySign());
                    newMeterReadingVo.setExternalSystemName(vo.getExternalSystemName());
                    meterReadingService.saveCalculatedMeterReading(newMeterReadingVo);
                } catch (ConstraintException ce)
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveTwoMeterReadings",
                            ce.toString(),
                            "AMR2_2_4");
                }
                /* Skapa mätarställningen */
                try
                {
                    // The calculated reading is stored before the real one in this branch.
                    meterReadingService.saveMeterReading(vo);
                } catch (ConstraintException ce)
                {
                    throw new AmrLogicException(this.getClass().getName(),
                            "saveTwoMeterReadings",
                            ce.toString(),
                            "AMR2_2_5");
                }
            }
        } catch (AmrLogicException le)
        {
            throw le;
        } catch (ApplicationException ae)
        {
            throw ae;
        } catch (Exception e)
        {
            throw new ApplicationException(e.toString());
        }
    }

    /**
     * Passes the before and after case objects unchanged to the measuring instrument service; a
     * LogicException from it becomes AMR2_3_1.
     */
    public void prepareMeterChange(CompositeCaseVO caseVOPre, CompositeCaseVO caseVO) throws ApplicationException
    {

        EJBHomeFactory hfty = null;
        ConMeasInstrServiceLocal conMeasInstrService = null;
        try
        {
            hfty = EJBHomeFactory.getFactory();
            conMeasInstrService = ((ConMeasInstrServiceHomeLocal)
                    hfty.lookUpLocalHome(ConMeasInstrServiceHomeLocal.class, "java:comp/env/ejb/ConMeasInstrServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        try
        {
            conMeasInstrService.saveCaseMeterChange(caseVOPre, caseVO);
        } catch (LogicException le)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "prepareMeterChange",
                    le.toString(),
                    "AMR2_3_1");
        }
    }

    /**
     * Finds the measurand of the given counter number among the installation's measurands on the
     * network, then asks the reading service to delete the reading of the given type on the given
     * date. If several measurands carry that counter number, the last one is used. If none does,
     * the request is still sent, with a null measurand id.
     */
    public void deleteMeterReading(String installationId,
                                   String network,
                                   String readDt,
                                   String counterNo,
                                   String idReadingType)
            throws ApplicationException
    {

        EJBHomeFactory hfty = null;
        MeterReadingServicesLocal meterReadingService = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        String measurandId = null;
        Collection imdColl = null;
        Iterator imdIter = null;

        try
        {
            hfty = EJBHomeFactory.getFactory();
            meterReadingService = ((MeterReadingServicesHomeLocal)
                    hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                    InstMeasurandHomeLocal.class,
                    "java:comp/env/ejb/InstMeasurandBeanLocal");

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        try
        {
            // A FinderException here becomes AMR2_4_1, with the installation and network in the
            // message.
            imdColl = imdHome.findByInstallation(installationId, network);
        } catch (FinderException fe)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "deleteMeterReading",
                    "Measure point missing for installation. (" + installationId +
                            "," + network + ")",
                    "AMR2_4_1");
        }
        try
        {
            imdIter = imdColl.iterator();
            while (imdIter.hasNext())
            {
                imdLocal = (InstMeasurandLocal) imdIter.next();
                // Counter numbers are compared as strings, so a counter number given with
                // different formatting does not match.
                if (imdLocal.getImdCounterNo().equals(counterNo))
                {
                    measurandId = imdLocal.getImdMeasurandId();
                }
            }

            MeterReadingVO mrvo = new MeterReadingVO();

            mrvo.setMeasurandId(measurandId);
            mrvo.setReadDt(readDt);
            mrvo.setIdReadingType(idReadingType);
            // StartReading is always N for deletes made through this method.
            mrvo.setStartReading("N");
            meterReadingService.deleteMeterReading(mrvo);
        } catch (LogicException le)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "deleteMeterReading",
                    le.toString(),
                    "AMR2_4_2");
        } catch (ApplicationException ae)
        {
            throw ae;
        }

    }

    /**
     * Runs activateAndEnd and then saveAll for the case and execution date, with both calls
     * sharing one confirm map. A LogicException from either call becomes AMR2_5_1, and when
     * activateAndEnd fails, saveAll is not reached.
     */
    public void importMeterChange(String caseId, String executionDate)
            throws ApplicationException
    {

        EJBHomeFactory hfty = null;
        ConMeasInstrServiceLocal conMeasInstrService = null;
        HashMap confirmMap = null;

        try
        {
            hfty = EJBHomeFactory.getFactory();
            conMeasInstrService = ((ConMeasInstrServiceHomeLocal)
                    hfty.lookUpLocalHome(ConMeasInstrServiceHomeLocal.class, "java:comp/env/ejb/ConMeasInstrServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        // Every confirmation key the service reads is present with an empty value, so no check is
        // skipped by an answer given in advance.
        confirmMap = new HashMap();
        confirmMap.put("ignoreValidation", "");
        confirmMap.put("forceTariffChange", "");
        confirmMap.put("ignoreCurTransfDebitConstDiff", "");
        confirmMap.put("ignoreClockFunctionDiff", "");
        confirmMap.put("isMultiMeter", "");
        confirmMap.put("ignoreMeterReading", "");
        confirmMap.put("moveTrafos", "");

        try
        {
            conMeasInstrService.activateAndEnd(caseId, executionDate, confirmMap);
            conMeasInstrService.saveAll(caseId, executionDate, confirmMap);
        } catch (LogicException le)
        {
            throw new AmrLogicException(this.getClass().getName(),
                    "importMeterChange",
                    le.toString(),
                    "AMR2_5_1");
        }
    }

    /**
     * Returns normally when the measurand service accepts the reading; nothing is returned, and
     * the result is given only through exceptions. An unreasonable reading surfaces as
     * UnreasonableMeterReadingException, tagged with this class and method, whose level
     * saveMeterReading then inspects. A ConstraintException becomes AMR2_6_3.
     */
    private void isMeterReadingReasonable(String measurandId,
                                          String readDt,
                                          String reading,
                                          String installationId)
            throws ApplicationException
    {

        MeasurandServiceLocal measurandService = null;

        EJBHomeFactory hfty = null;

        MeterReadingVO meterReading = null;

        try
        {
            hfty = EJBHomeFactory.getFactory();
            measurandService = ((MeasurandServiceHomeLocal)
                    hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        try
        {
            // The reading is wrapped in a fresh VO with reason 1, the same reason saveMeterReading
            // sets before saving.
            meterReading = new MeterReadingVO();
            meterReading.setMeasurandId(measurandId);
            meterReading.setReadDt(readDt);
            meterReading.setIdMeterReason("1"); // default
            meterReading.setMeterReading(reading);
            meterReading.setInstallationId(installationId);
            measurandService.validateMeterReading(meterReading);

        } catch (UnreasonableMeterReadingException umre)
        {

            // The exception is tagged and logged at debug level, then rethrown as the same object
            // rather than a wrapper, so its reasonable level reaches the caller.
            umre.setClassName(this.getClass().getName());
            umre.setMethodName("isMeterReadingReasonable");
            BaseLogHandler.debug("se.melritix.kss.external.amr.AmrServiceBean", true, "UnreasonableMeterReadingException = " + umre.toString());
            throw umre;

        } catch (ConstraintException ce)
        {

            throw new AmrLogicException(this.getClass().getName(),
                    "isMeterReadingReasonable",
                    ce.toString(),
                    "AMR2_6_3");
        }
    }

    /**
     * Creates a case for a meter reading. It resolves the installation, the meter of its first
     * link and the counter named by the case meter reading data, then fills in counter number,
     * measurand, function, meter number and counter code. It then creates or updates the case and
     * creates a case meter reading pointing to it. Returns data with the saved case bean data in
     * place of the input one.
     */
    public CompositeCaseVO createCase(CompositeCaseVO data)
            throws ApplicationException
    {

        EJBHomeFactory hfty = null;
        CaseServiceLocal caseService = null;
        CaseMeterReadingLocalHome cmrHome = null;
        CaseMeterReadingBeanData cmrData = null;
        CaseBeanData cData = new CaseBeanData();
        InstallationLocalHome iHome = null;
        InstallationBeanData iData = null;
        InstMeterHomeLocal imHome = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        InstMeterBeanData imData = null;
        Collection instColl = null;
        Collection instMeterColl = null;
        Collection fcColl = null;
        FunctionCounterLocal fcLocal = null;
        FunctionCounterHomeLocal fcHome = null;
        Iterator fcIter = null;
        MeterLocal mLocal = null;
        MeterLocalHome mHome = null;
        CountersHomeLocal couHome = null;
        CountersLocal couLocal = null;

        try
        {
            hfty = EJBHomeFactory.getFactory();
            caseService = ((CaseServiceHomeLocal)
                    hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            imHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(
                    InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                    InstMeasurandHomeLocal.class,
                    "java:comp/env/ejb/InstMeasurandBeanLocal");
            fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(
                    FunctionCounterHomeLocal.class,
                    "java:comp/env/ejb/FunctionCounterBeanLocal");
            mHome = (MeterLocalHome) hfty.lookUpLocalHome(
                    MeterLocalHome.class,
                    "java:comp/env/ejb/MeterBeanLocal");
            couHome = (CountersHomeLocal) hfty.lookUpLocalHome(
                    CountersHomeLocal.class,
                    "java:comp/env/ejb/CountersBeanLocal");
            cmrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(
                    CaseMeterReadingLocalHome.class,
                    "java:comp/env/ejb/CaseMeterReadingBeanLocal");

        } catch (HomeFactoryException hfe)
        {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException(ce.toString());
        }

        try
        {
            // cmrData is the object held by data, so the counter fields set below also change the
            // caller's data.
            cmrData = data.getCaseMeterReadingBeanData();

            /*
            * Hämta data om installationen */
            instColl = iHome.findByIInstallationId(
                    data.getCaseBeanData().getIInstallationId());
            // Unlike saveMeterReading, the installation, meter and counter lookups take the first
            // hit without checking the count. An empty collection is reported as
            // ObjectNotFoundException, which is caught as FinderException.
            if (instColl.isEmpty())
            {
                throw new ObjectNotFoundException("Ingen anläggning hittades med id " +
                        data.getCaseBeanData().getIInstallationId());
            }
            iData =
                    ((InstallationLocal) instColl.iterator().next()).getData();
            // The installation's network overwrites the network in the incoming case bean data
            // before the case is saved.
            data.getCaseBeanData().setINetwork(iData.getINetwork());

			/*
            * Hämta mätarbeteckningen */
            instMeterColl = imHome.findByInstallationAndNetwork(iData.getIInstallationId(), iData.getINetwork());
            if (instMeterColl.isEmpty())
            {
                throw new ObjectNotFoundException("Ingen koppling mellan anläggning - mätare hittades");
            }
            imData = ((InstMeterLocal) instMeterColl.iterator().next()).getData();

			/*
			* Hämta SVK-koden */
             /* Check if meter exists. */

            mLocal = mHome.findByPrimaryKey(new MeterPK(imData.getImMeterNo()));

			/* Check if SVK code exists. */

            fcColl = fcHome.findByFunctionId(mLocal.getMFunctionId());
            fcIter = fcColl.iterator();

            // Unlike saveMeterReading, a counter that does not match is not an error. If no
            // counter matches, the case meter reading is created with the counter fields as they
            // were given. A missing counter definition or measurand still fails through
            // FinderException.
            while (fcIter.hasNext())
            {
                fcLocal = (FunctionCounterLocal) fcIter.next();
                couLocal = couHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
                imdLocal = imdHome.findByCounter(
                        iData.getIInstallationId(),
                        iData.getINetwork(),
                        imData.getImStartDate(),
                        imData.getImMeterNo(),
                        fcLocal.getFcFunctionId(),
                        fcLocal.getFcCounterNo());

                // Same match rule as saveMeterReading, with the counter code from the case meter
                // reading data in place of the SVK description; with several matches, the last one
                // wins.
                if (cmrData.getCounterCode().equals(couLocal.getCouCounterCode()) ||
                        cmrData.getCounterNo().equals(fcLocal.getFcCounterNo()))
                {
                    cmrData.setCounterNo(fcLocal.getFcCounterNo());
                    cmrData.setMeasurandId(imdLocal.getImdMeasurandId());
                    cmrData.setFunctionId(imdLocal.getImdFunctionId());
                    cmrData.setMeterNo(imdLocal.getImdMeterNo());
                    cmrData.setCounterCode(couLocal.getCouCounterCode());
                }

            }


           /* Skapa ärende */
            cData = caseService.updateOrCreateCase(data.getCaseBeanData());

			/*
			* Sätt tillhörande ärende på CaseMeterReading */
            cmrData.setCaseId(cData.getCaseId());
            // The case id is set just before creation so the new case meter reading refers to the
            // case saved one step earlier.
            cmrHome.create(cmrData);

        } catch (FinderException fe)
        {
            throw new ApplicationException("Could not create new case: " + fe.toString());
        } catch (CreateException ce)
        {
            throw new ApplicationException("Could not create new case: " + ce.toString());
        } catch (ApplicationException ae)
        {
            throw ae;
        }


        // Swaps in the case bean data returned by the case service, so the caller gets the saved
        // case, for example its case id.
        data.setCaseBeanData(cData);

        return data;

    }

    /**
     * Imports one meter and installation change and reports failures as support cases and log
     * entries instead of throwing them. The other steps are called through amrService, this bean's
     * own local interface, so each call goes through the container rather than directly on this
     * instance. That is why validateImportCase and finishWorkOrderOnMeterCaseInNewTransaction are
     * public.
     */
    public void importMeterAndInstallationChange(MassMeterInstallationChangeImportVO impVO) throws ApplicationException
    {
        XDINLogger logger = BaseLogHandler.getLogger("AmrServiceBean", "importMeterAndInstallationChange");
        BaseLogHandler.setMDC("installationId", impVO.getInstallationId());

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseServiceLocal caseService = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
            ConMeasInstrServiceLocal cmiService = ((ConMeasInstrServiceHomeLocal) hfty.lookUpLocalHome(ConMeasInstrServiceHomeLocal.class, "java:comp/env/ejb/ConMeasInstrServiceBeanLocal")).create();
            AmrServiceLocal amrService = ((AmrServiceHomeLocal) hfty.lookUpLocalHome(AmrServiceHomeLocal.class, "java:comp/env/ejb/AmrServiceBeanLocal")).create();
            // Validation may write the resolved case id into impVO, and every later step reads the
            // case id from impVO.
            amrService.validateImportCase(impVO, caseService, cmiService);
            String workOrderComment = "";
            // When the import reports an unfinished work order, only the work order and the main
            // case timestamps are updated, with the given reason as comment, and no meter or
            // installation data is saved.
            if (impVO.isWorkOrderNotFinished())
            {
                amrService.finishWorkOrderOnMeterCaseInNewTransaction(impVO.getCaseId(), impVO, KSSUtil.formatDate(new Date()), true, impVO.getWorkOrderNotFinishedReason(), caseService);
            } else
            {
                try
                {
                    // Order matters: the present case is loaded and filled with the current meter
                    // before the new case is built from its case bean data. Both are saved, the
                    // work order is finished with an empty comment, and the case is activated and
                    // ended before saveAll runs, with an empty confirm map for both.
                    CompositeCaseVO ccvoPre = cmiService.loadCaseInNewTransaction(impVO.getCaseId());
                    ccvoPre = populateCCVOPre(impVO, ccvoPre, cmiService);
                    CompositeCaseVO ccvoNew = populateCCVONew(impVO, ccvoPre.getCaseBeanData(), cmiService);
                    cmiService.saveCaseAllInNewTransaction(ccvoPre, ccvoNew, impVO.getCaseDate());
                    amrService.finishWorkOrderOnMeterCaseInNewTransaction(impVO.getCaseId(), impVO, KSSUtil.formatDate(new Date()), false, workOrderComment, caseService);
                    HashMap confirmMap = new HashMap();
                    cmiService.activateAndEndInNewTransaction(impVO.getCaseId(), impVO.getCaseDate(), confirmMap);
                    cmiService.saveAllInNewTransaction(impVO.getCaseId(), impVO.getCaseDate(), confirmMap);
                } catch (Exception e)
                {
                    String message = e.getMessage();
                    if (e instanceof EJBException)
                    {
                        Throwable cause = ((EJBException) e).getCausedByException();
                        if (cause != null)
                        {
                            if (cause instanceof EJBException)
                            {
                                message = ExceptionParser.parse(e).getMessage();
                            } else
                            {
                                message = cause.getMessage();
                            }
                        } else
                        {
                            message = ExceptionParser.parse(e).getMessage();
                        }
                    }
                    BaseLogHandler.log(logger, 40000, "Fel vid import mätarbyte", e);
                    // The comment is cut to its first 999 characters; for example, a
                    // 1500-character message keeps characters 0 to 998. A null message is passed
                    // on as a null comment.
                    if (message != null && message.length() > 999)
                    {
                        workOrderComment = message.substring(0, 999);
                    } else
                    {
                        workOrderComment = message;
                    }
                    // With a non-empty comment and a finished flag, this call also attaches the
                    // serialized import parameters to the main case timestamp. An exception thrown
                    // here leaves this catch and is handled by the outer catches below.
                    amrService.finishWorkOrderOnMeterCaseInNewTransaction(impVO.getCaseId(), impVO, KSSUtil.formatDate(new Date()), false, workOrderComment, caseService);
                }

            }
        } catch (MeterInstChangeValidationException e)
        {
            createSupportCase("\nValideringsfel vid import av mätarbyte fjärr ärendenr: " + impVO.getCaseId() + "\n\n", e.getMessage(), impVO);
            BaseLogHandler.log(logger, 40000, "Valideringsfel vid import mätarbyte", e);
        } catch (ApplicationException e)
        {
            createSupportCase("\nApplikationsfel vid import av mätarbyte fjärr ärendenr: " + impVO.getCaseId() + "\n\n", e.getMessage(), impVO);
            BaseLogHandler.log(logger, 40000, "Fel vid import mätarbyte", e);
        } catch (Exception e)
        {
            createSupportCase("\nOspecificerat fel vid import av mätarbyte fjärr ärendenr: " + impVO.getCaseId() + "\n\n", e.getMessage(), impVO);
            BaseLogHandler.log(logger, 40000, "Fel vid import mätarbyte", e);
        }

    }

    /**
     * Files a support case with fixed type, status, calling system, error source and priority ids,
     * signed with the caller's name. Any failure is logged and swallowed so the import's own error
     * handling does not fail because of it.
     */
    private void createSupportCase(final String message, final String errorMessage, MassMeterInstallationChangeImportVO impVO)
    {
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            // Unlike the other services, this one is looked up through a home under a name outside
            // java:comp/env.
            SupportServices supportService = ((SupportServicesHome) hfty.lookUpHome(SupportServicesHome.class, "ejb/support/SupportServices")).create();
            SupportBeanData sData = new SupportBeanData();
            sData.setDescription(message);
            sData.setInstallationId(impVO.getInstallationId());
            sData.setTypeId("1");
            sData.setStatusId("1");
            sData.setSign(objCtxt.getCallerPrincipal().getName());
            sData.setCallingSystemId("20");
            sData.setErrorSourceId("1");
            sData.setPrioId("1");
            sData.setErrorArea(errorMessage);

            supportService.addSupportCase(sData);

        } catch (Exception e)
        {
            XDINLogger logger = BaseLogHandler.getLogger("AmrServiceBean", "createSupportCase");
            BaseLogHandler.log(logger, 40000, "Error saving support case", e);
            BaseLogHandler.error("se.melritix.kss.external.amr.AmrServiceBean", false, e);
        }
    }

    /**
     * Imports the VOs in list order, one call each through this bean's local interface. Any
     * exception that reaches this method stops the loop, leaving the remaining VOs unimported. It
     * is logged and rethrown as an ApplicationException, or as the original one.
     */
    public void importMeterAndInstallationChange(List impVOList) throws ApplicationException
    {
        XDINLogger logger = BaseLogHandler.getLogger("AmrServiceBean", "importMeterAndInstallationChange");

        try
        {
            logger.info("Importing " + impVOList.size() + " meter and installation changes");

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            AmrServiceLocal amrService = ((AmrServiceHomeLocal) hfty.lookUpLocalHome(AmrServiceHomeLocal.class, "java:comp/env/ejb/AmrServiceBeanLocal")).create();

            Iterator it = impVOList.iterator();
            while (it.hasNext()) //for each vo, import the meter change through amrService
            {
                amrService.importMeterAndInstallationChange((MassMeterInstallationChangeImportVO) it.next());
            }

        } catch (ApplicationException e)
        {
            BaseLogHandler.log(logger, 40000, "Fel vid massimport mätarbyten, import avbryts", e);
            throw e;
        } catch (Exception e)
        {
            BaseLogHandler.log(logger, 40000, "Fel vid massimport mätarbyten, import avbryts", e);
            throw new ApplicationException("Fel vid massimport mätarbyten, import avbryts: " + e.getMessage());
        }

    }

    /**
     * Checks that the import points at a suitable case. With a case id, the case must exist, have
     * the VO's case type and belong to the VO's installation and network. Without one, the case is
     * searched by installation, network, type and date, and its id is written into impVO. Each
     * failure is logged and thrown as MeterInstChangeValidationException, and the number passed to
     * each constructor differs per check; unexpected errors use 5.
     */
    public void validateImportCase(MassMeterInstallationChangeImportVO impVO, CaseServiceLocal caseService, ConMeasInstrServiceLocal cmiService) throws Exception
    {
        XDINLogger logger = BaseLogHandler.getLogger("AmrServiceBean", "validateImportCase");
        logger.debug("Validating meter change import. caseId: " + impVO.getCaseId() + ", installationId: " + impVO.getInstallationId() + ", network: " + impVO.getNetwork() + ", caseDate: " + impVO.getCaseDate());
        CaseBeanData cbd = null;
        try
        {
            if (impVO.getCaseId() != null && !impVO.getCaseId().equals(""))
            {
                try
                {
                    cbd = caseService.getCase(impVO.getCaseId());
                    // The case type is compared before the installation and network check, so a
                    // case of the wrong type is reported even if it belongs to another
                    // installation.
                    if (!cbd.getCaseTypeId().equals(impVO.getCaseTypeId()))
                    {
                        throw new MeterInstChangeValidationException("Ärende: " + impVO.getCaseId() + " existerar ej eller har felaktig ärendetyp: " + impVO.getCaseTypeId(), 4);
                    }
                } catch (LogicException e)
                {
                    throw new MeterInstChangeValidationException("Ärende: " + impVO.getCaseId() + " existerar ej", 1, e);
                }

                if (!cbd.getIInstallationId().equals(impVO.getInstallationId()) ||
                        !cbd.getINetwork().equals(impVO.getNetwork()))
                {
                    throw new MeterInstChangeValidationException("Anläggning: " + impVO.getInstallationId() + ", nätområde: " + impVO.getNetwork() + " existerar ej på ärende: " + impVO.getCaseId(), 2);
                }

            } else
            {
                // The search criteria carry only installation, network, case type and case date;
                // any failure of the search, including no match, becomes the same validation
                // error.
                CaseBeanData criteria = new CaseBeanData();
                criteria.setIInstallationId(impVO.getInstallationId());
                criteria.setINetwork(impVO.getNetwork());
                criteria.setCaseTypeId(impVO.getCaseTypeId());
                criteria.setCaseDate(impVO.getCaseDate());
                try
                {
                    cbd = caseService.getCaseByInstallationAndCasetypeAndDate(criteria);
                    // Later steps in the import read the case id from impVO, so writing it back
                    // here is what makes them work on the found case.
                    impVO.setCaseId(cbd.getCaseId()); //update values in vo with the actual caseid
                } catch (Exception e)
                {
                    throw new MeterInstChangeValidationException("Ärende på anläggning: " + impVO.getInstallationId() + ", typ: " + impVO.getCaseTypeId() + ", datum: " + impVO.getCaseDate() + " existerar ej", 1, e);
                }
            }
        } catch (MeterInstChangeValidationException e)
        {

            BaseLogHandler.log(logger, 40000, "Fel vid validering av mätarbyte", e);
            // A wrapped cause is logged separately so its stack trace is kept next to the
            // validation message.
            if (e.getCause() != null)
            {
                BaseLogHandler.log(logger, 40000, "---cause---", e.getCause());
            }
            throw e;
        } catch (Exception e)
        {
            BaseLogHandler.log(logger, 40000, "Fel vid validering av mätarbyte", e);
            // Errors that are not validation errors are wrapped with the number 5 and keep the
            // original as cause.
            throw new MeterInstChangeValidationException("Okänt fel: " + e.getMessage(), 5, e);
        }
    }


    /**
     * Finds the work order child case of the main case by asking the case service with the
     * argument 60, first with the flag true and then false, treating an empty case id like not
     * found. If both fail, LogicException is thrown. The work order and then the main case get
     * timestamps signed by the caller with finishDate and comment.
     */
    public void finishWorkOrderOnMeterCaseInNewTransaction(String mainCaseId, MassMeterInstallationChangeImportVO impVO, String finishDate, boolean workOrderNotFinished, String comment, CaseServiceLocal caseService) throws ApplicationException
    {

        CaseBeanData woData = null;

        try
        {
            woData = caseService.getCaseByParentCaseId(mainCaseId, "60", true);
            if (woData.getCaseId().equals(""))
            {
                throw new ObjectNotFoundException("");
            }
        } catch (ObjectNotFoundException e)
        {
            try
            {
                woData = caseService.getCaseByParentCaseId(mainCaseId, "60", false);
                if (woData.getCaseId().equals(""))
                {
                    throw new ObjectNotFoundException("");
                }
            } catch (ObjectNotFoundException e1)
            {
                throw new LogicException("Det finns ingen arbetsorder på ärendet !");
            }
        }

        // A work order whose status is not 3 gets timestamp 218 first when unfinished, then
        // timestamp 25, and is saved with status 3. One already at status 3 only has timestamp 25
        // written again, and its status is left as it is.
        if (!woData.getStatusId().equals("3"))
        {
            TimeStampBeanData woTSBD = caseService.getTimeStamp(woData.getCaseId());
            if (workOrderNotFinished)
            {
                caseService.setTimeStampValue("218", objCtxt.getCallerPrincipal().getName(), finishDate, comment, woTSBD);
            }
            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), finishDate, comment, woTSBD);
            woData.setStatusId("3");
            caseService.updateOrCreateCase(woData);
        } else
        {
            TimeStampBeanData woTSBD = caseService.getTimeStamp(woData.getCaseId());
            TimeStampVO tsvo = (TimeStampVO) woTSBD.getTimeStampMap().get("25");
            caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), finishDate, comment, woTSBD);
        }


        // Use the first final timestamp that exists on the main case
        String timestampToUpdate = "331";
        // The final timestamp of the main case is picked by fallback: 331, 324, 108 for a finished
        // order and 332, 325, 218 for an unfinished one, taking the first code found in the main
        // case's timestamp map. If none is found, the last candidate is still written. For
        // example, a finished case holding only 324 and 108 gets 324.
        if (workOrderNotFinished) timestampToUpdate = "332";
        TimeStampBeanData tsbd = caseService.getTimeStamp(mainCaseId);
        TimeStampVO tsVO = (TimeStampVO) tsbd.getTimeStampMap().get(timestampToUpdate);
        if (tsVO == null)
        {
            timestampToUpdate = "324";
            if (workOrderNotFinished) timestampToUpdate = "325";
            tsVO = (TimeStampVO) tsbd.getTimeStampMap().get(timestampToUpdate);
        }

        if (tsVO == null)
        {
            timestampToUpdate = "108";
            if (workOrderNotFinished) timestampToUpdate = "218";
            tsVO = (TimeStampVO) tsbd.getTimeStampMap().get(timestampToUpdate);
        }

        // Writes the chosen timestamp into the map loaded above, signed with the caller's name.
        caseService.setTimeStampValue(timestampToUpdate, objCtxt.getCallerPrincipal().getName(), finishDate, comment, tsbd);

        // Runs for a finished order with a non-empty comment, which the import passes only when it
        // recorded an error. The timestamps are read again after the write so the entry set above
        // is fetched before the document is attached.
        if (!workOrderNotFinished && comment != null && !comment.equals(""))
        {   // Attach the import parameters as a text file to the final timestamp when there is a comment
            tsbd = caseService.getTimeStamp(mainCaseId);
            tsVO = (TimeStampVO) tsbd.getTimeStampMap().get(timestampToUpdate);
            String docString = ObjectSerializer.objectToFormattedString(impVO);
            tsVO.setCaseId(mainCaseId);
            tsVO.setContentType("text/plain");
            // File size and document both come from getBytes on the same string, so the size
            // always matches the stored bytes.
            tsVO.setFileSize(docString.getBytes().length);
            tsVO.setDocument(docString.getBytes());
            // For main case 12345 the link name becomes Parametrar_case_12345.txt.
            tsVO.setLinkName("Parametrar_case_" + mainCaseId + ".txt");
            caseService.updateOrCreateTimeStampDocument(tsVO);
        }

    }

    /**
     * Fills the before-change case with the meter currently installed, loaded for today. Counter 1
     * is always added, and counter 2 only when the present meter has one. Each is copied from the
     * loaded composite counter and gets the import's end reading and reading type, HL for counter
     * 1 and LL for counter 2. The case's counter map is replaced, not merged.
     */
    private CompositeCaseVO populateCCVOPre(MassMeterInstallationChangeImportVO impVO, CompositeCaseVO vo, ConMeasInstrServiceLocal cmiService) throws Exception
    {
        // The meter number comes from the case meter already on the loaded case, not from the
        // import.
        CompositeMeter compMeter = cmiService.loadPresentMeter(impVO.getInstallationId(), impVO.getNetwork(), vo.getCaseMeterBeanData().getMeterNo(), KSSUtil.formatDate(new Date()));
        HashMap map = compMeter.getCounterMap();
        vo.setCaseCounterBeanMap(new HashMap());
        CompositeCounter cc = (CompositeCounter) map.get("1");
        CaseCounterBeanData ccbd = new CaseCounterBeanData();
        vo.getCaseCounterBeanMap().put("1", ccbd);

        // Only an empty function id on the case meter is filled from counter 1; an existing one is
        // kept.
        if (vo.getCaseMeterBeanData().getFunctionId().equals(""))
        {
            vo.getCaseMeterBeanData().setFunctionId(cc.getFunctionsBean().getFFunctionId());
        }

        ccbd.setCaseId(impVO.getCaseId());
        ccbd.setConsmptPatt(cc.getMeasurandBean().getConsmptPatt());
        ccbd.setConsumption(cc.getMeasurandBean().getConsumption());
        ccbd.setCounterCode(cc.getCountersBean().getCouCounterCode());
        ccbd.setFunctionId(cc.getFunctionsBean().getFFunctionId());
        ccbd.setDebitConstant(cc.getInstMeasurandBean().getImdDebitConstant());
        ccbd.setMeasurandId(cc.getMeasurandBean().getMeasurandId());
        ccbd.setMeasurandName(cc.getMeasurandBean().getMeasurandName());
        ccbd.setMeasurandUnit(cc.getFunctionCounterBean().getFcMeasurandUnit());
        ccbd.setMeasureUnit(cc.getCountersBean().getCouMeasureUnit());
        ccbd.setMeterNo(compMeter.getMeterBeanData().getMMeterNo());
        ccbd.setCounterNo("1");
        ccbd.setEndReading(impVO.getEndReadingHL());
        ccbd.setReadingType(impVO.getEndReadingTypeHL());
        // Counter 2 is looked up in the same map, and its absence simply leaves the counter map
        // with one entry.
        cc = (CompositeCounter) map.get("2");
        if (cc != null)
        {
            ccbd = new CaseCounterBeanData();
            vo.getCaseCounterBeanMap().put("2", ccbd);

            ccbd.setCaseId(impVO.getCaseId());
            ccbd.setConsmptPatt(cc.getMeasurandBean().getConsmptPatt());
            ccbd.setConsumption(cc.getMeasurandBean().getConsumption());
            ccbd.setCounterCode(cc.getCountersBean().getCouCounterCode());
            ccbd.setFunctionId(cc.getFunctionsBean().getFFunctionId());
            ccbd.setDebitConstant(cc.getInstMeasurandBean().getImdDebitConstant());
            ccbd.setMeasurandId(cc.getMeasurandBean().getMeasurandId());
            ccbd.setMeasurandName(cc.getMeasurandBean().getMeasurandName());
            ccbd.setMeasurandUnit(cc.getFunctionCounterBean().getFcMeasurandUnit());
            ccbd.setMeasureUnit(cc.getCountersBean().getCouMeasureUnit());
            ccbd.setMeterNo(compMeter.getMeterBeanData().getMMeterNo());
            ccbd.setCounterNo("2");
            ccbd.setEndReading(impVO.getEndReadingLL());
            ccbd.setReadingType(impVO.getEndReadingTypeLL());
        }
        return vo;
    }

    /**
     * Builds the after-change case around the case bean data from the before case. A meter number
     * in the import turns on the meter change and requires debit constant HL for counter 1,
     * throwing LogicException otherwise. Counter 2 is added only when debit constant LL is
     * present. Each non-empty installation field is copied and turns on the installation save. The
     * clock part follows clock id and clock function id.
     */
    private CompositeCaseVO populateCCVONew(MassMeterInstallationChangeImportVO impVO, CaseBeanData cbd, ConMeasInstrServiceLocal cmiService) throws ApplicationException
    {
        CompositeCaseVO vo = cmiService.loadNewCaseMeter(impVO.getCaseId(), impVO.getMeterNo());
        vo.setCaseBeanData(cbd);
        CaseMeterBeanData cmbd = vo.getCaseMeterBeanData();
        cmbd.setCaseId(cbd.getCaseId());
        // A meter number of only spaces counts as absent here, because it is trimmed before the
        // check; the installation fields below are not trimmed.
        if (impVO.getMeterNo() != null && !impVO.getMeterNo().trim().equals(""))
        {
            cmbd.setMeterNo(impVO.getMeterNo());
            // Without a new meter number, the case meter loaded from the service is left as it is
            // and the meter change is not enabled.
            vo.setSaveCaseMeterChange(true);
            HashMap caseCounterMap = new HashMap();
            if (impVO.getDebitConstantHL() == null || impVO.getDebitConstantHL().trim().equals(""))
            {
                throw new LogicException("Den nya mätaren saknar räkneverksinfo för räkneverk 1");
            } else
            {
                CaseCounterBeanData ccbd = new CaseCounterBeanData();
                ccbd.setCaseId(impVO.getCaseId());
                ccbd.setMeterNo(impVO.getMeterNo());
                ccbd.setConsmptPatt(impVO.getConsmptPattHL());
                ccbd.setConsumption(impVO.getConsumptionHL());
                ccbd.setCounterNo("1");
                ccbd.setDebitConstant(impVO.getDebitConstantHL());
                ccbd.setMeasurandName(impVO.getMeasurandNameHL());
                ccbd.setMeasureUnit(impVO.getMeasureUnitHL());
                ccbd.setMeasurandUnit(impVO.getMeasurandUnitHL());
                ccbd.setReadingType(impVO.getReadingTypeHL());
                ccbd.setStartReading(impVO.getStartReadingHL());
                caseCounterMap.put("1", ccbd);
            }

            if (impVO.getDebitConstantLL() != null && !impVO.getDebitConstantLL().trim().equals(""))
            {
                CaseCounterBeanData ccbd = new CaseCounterBeanData();
                ccbd.setCaseId(impVO.getCaseId());
                ccbd.setMeterNo(impVO.getMeterNo());
                ccbd.setConsmptPatt(impVO.getConsmptPattLL());
                ccbd.setConsumption(impVO.getConsumptionLL());
                ccbd.setCounterNo("2");
                ccbd.setDebitConstant(impVO.getDebitConstantLL());
                ccbd.setMeasurandName(impVO.getMeasurandNameLL());
                ccbd.setMeasureUnit(impVO.getMeasureUnitLL());
                ccbd.setMeasurandUnit(impVO.getMeasurandUnitLL());
                ccbd.setReadingType(impVO.getReadingTypeLL());
                ccbd.setStartReading(impVO.getStartReadingLL());
                caseCounterMap.put("2", ccbd);
            }
            // The counter map is replaced only when a new meter is given, so it then holds counter
            // 1 and, optionally, counter 2.
            vo.setCaseCounterBeanMap(caseCounterMap);
        }

        // A case installation is always attached, but it is saved only if at least one field below
        // was non-empty.
        CaseInstallationBeanData cibd = new CaseInstallationBeanData();
        vo.setCaseInstallationBeanData(cibd);
        cibd.setCaseId(cbd.getCaseId());
        if (impVO.getFuse() != null && !impVO.getFuse().equals(""))
        {
            cibd.setFuse(impVO.getFuse());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getFuseClass() != null && !impVO.getFuseClass().equals(""))
        {
            cibd.setFuseClass(impVO.getFuseClass());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getCalculationMethod() != null && !impVO.getCalculationMethod().equals(""))
        {
            cibd.setCalculationMethod(impVO.getCalculationMethod());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getMeterBoard() != null && !impVO.getMeterBoard().equals(""))
        {
            cibd.setMeterboard(impVO.getMeterBoard());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getMeasureMethod() != null && !impVO.getMeasureMethod().equals(""))
        {
            cibd.setMeasureMethod(impVO.getMeasureMethod());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getReadingInterval() != null && !impVO.getReadingInterval().equals(""))
        {
            cibd.setReadingInterval(impVO.getReadingInterval());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getSelfReading() != null && !impVO.getSelfReading().equals(""))
        {
            cibd.setSelfReading(impVO.getSelfReading());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getPhaseNo() != null && !impVO.getPhaseNo().equals(""))
        {
            cibd.setPhaseNo(impVO.getPhaseNo());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getReadingMethod() != null && !impVO.getReadingMethod().equals(""))
        {
            cibd.setReadingMethod(impVO.getReadingMethod());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getThread() != null && !impVO.getThread().equals(""))
        {
            cibd.setThread(impVO.getThread());
            vo.setSaveCaseInstallation(true);
        }
        if (impVO.getMeterPlacement() != null && !impVO.getMeterPlacement().equals(""))
        {
            cibd.setMeterPlacement(impVO.getMeterPlacement());
            vo.setSaveCaseInstallation(true);
        }
        // The meter street alone decides whether the meter address group is copied; entrance,
        // letter and stairs are then copied even when empty.
        if (impVO.getMeterStreet() != null && !impVO.getMeterStreet().equals(""))
        {
            cibd.setMeterEntrance(impVO.getMeterEntrance());
            cibd.setMeterLetter(impVO.getMeterLetter());
            cibd.setMeterStairs(impVO.getMeterStairs());
            cibd.setMeterStreet(impVO.getMeterStreet());
            cibd.setMeterStreetNo(impVO.getStreetNo());
            vo.setSaveCaseInstallation(true);
        }
        // Likewise, the street alone decides whether the installation address group, including the
        // apartment number, is copied.
        if (impVO.getStreet() != null && !impVO.getStreet().equals(""))
        {
            cibd.setEntrance(impVO.getEntrance());
            cibd.setLetter(impVO.getLetter());
            cibd.setStairs(impVO.getStairs());
            cibd.setStreet(impVO.getStreet());
            cibd.setStreetNo(impVO.getStreetNo());
            cibd.setApartmentNo(impVO.getApartmentNo());
            vo.setSaveCaseInstallation(true);
        }

        // A case clock is always attached, but only one of the two flags below, change or save,
        // can be set.
        CaseClockBeanData ccbd = new CaseClockBeanData();
        ccbd.setCaseId(cbd.getCaseId());
        vo.setCaseClockBeanData(ccbd);

        //Check if there are any clock change
        if (impVO.getClockId() != null && !impVO.getClockId().equals(""))
        {
            // A clock id makes this a clock change; a non-null clock function id goes with it,
            // even an empty one.
            ccbd.setClockId(impVO.getClockId());

            if (impVO.getClockFunctionId() != null)
            {
                ccbd.setFunctionId(impVO.getClockFunctionId());
            }
            vo.setSaveCaseClockChange(true);
        } else if (impVO.getClockFunctionId() != null)
        {
            // Without a clock id, any non-null clock function id, even an empty one, turns on the
            // clock save.
            ccbd.setFunctionId(impVO.getClockFunctionId());
            vo.setSaveCaseClock(true);
        }

        return vo;
    }

    /**
     * Updates the master case through the case performer service. When a non-empty reply is given,
     * it is stored on the reparation record of the case's parent case. Application exceptions pass
     * through; anything else, including EJBExceptions from the reply update, becomes an
     * ApplicationException with its message.
     */
    public void updateWorkOrder(CompositeCasePerformer _case,
                                String replyToCustomer) throws ApplicationException {

        CasePerformerServiceLocal caseHome = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            caseHome = ((CasePerformerServiceHomeLocal) hfty.lookUpLocalHome(CasePerformerServiceHomeLocal.class, "java:comp/env/ejb/CasePerformerServiceBeanLocal")).create();
            caseHome.updateMasterCase(_case);

            // The reply is written only after the master case update succeeded, since a failure
            // there throws first.
            if (replyToCustomer != null &&
                    !replyToCustomer.equals("")) {
                updateMessageToCustomer(_case.getCaseBeanData().getParentCaseId(),
                        replyToCustomer);
            }


        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ApplicationException("Fel när ett ärende skulle uppdateras: " + e.getMessage());
        }
        }

    /**
     * Sets the reply on the reparation record for caseId, or creates a record with that reply when
     * none exists. EJBExceptions are parsed into application exceptions, and other failures are
     * logged and rethrown inside an EJBException.
     */
    private void updateMessageToCustomer(String caseId, String messageToCustomer)
            throws ApplicationException {

        CaseReparationBeanData repData = null;

        XDINLogger logger = null;

        try {
            logger = BaseLogHandler.getLogger("AmrServiceBean", "updateMessageToCustomer");

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome)
                    hfty.lookUpLocalHome(CaseReparationLocalHome.class,
                            "java:comp/env/ejb/CaseReparationBeanLocal");
            try {
                CaseReparationLocal caseRepBean = caseRepHome.findByPrimaryKey(new
                        CaseReparationPK(caseId));
                caseRepBean.setReplyToCustomer(messageToCustomer);
            } catch (ObjectNotFoundException oex) {
                repData = new CaseReparationBeanData();
                repData.setCaseId(caseId);
                repData.setReplyToCustomer(messageToCustomer);
                caseRepHome.create(repData);
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.log(logger, 40000,
                    "Fel när ett CaseReparation skulle uppdateras", ce);
            throw new EJBException(ce);
        }
            }

    /**
     * Counts rows of a log view for four messages, each query filtered by the same optional from
     * date, to date and installation id. The counts are returned as strings under numOfSuccess,
     * numOfMeterReadings, numOfUnreasonable and numOfSupport. A key is absent when its query
     * returns no row.
     */
    public Map getAmrCbusStatistic(CompositeSearchCaseVO searchCriteria) throws ApplicationException
    {
        Connection cbus_conn = null;
        Map statistic = new HashMap();
        PreparedStatement stmt = null;
        ResultSet results = null;
        try
        {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            cbus_conn = cfty.getConnection("CBUSArendeDB");

            StringBuffer buff = new StringBuffer();

            //******************* Number of success **************************
            buff.append(" SELECT count(*) FROM cbusjmsuser.AMR_LOG_VIEW log ");
            buff.append("where msg = 'MeterReading saved' ");
            if (searchCriteria.getCaseDateFrom() != null &&
                    !searchCriteria.getCaseDateFrom().equals(""))
            {
                // Log dates are turned into year-month-day text and compared as strings, so the
                // criteria must use the same text form for the range to work.
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') >= ? ");
            }

            if (searchCriteria.getCaseDateTo() != null &&
                    !searchCriteria.getCaseDateTo().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') <= ? ");
            }

            if (searchCriteria.getIInstallationId() != null &&
                    !searchCriteria.getIInstallationId().equals(""))
            {
                buff.append("and log.installationid = ?");
            }
            // The placeholders are bound by bindSearchCriteria, which checks the same conditions
            // in the same order as the appends above.
            stmt = cbus_conn.prepareStatement(buff.toString());
            bindSearchCriteria(stmt, searchCriteria);
            results = stmt.executeQuery();
            if (results.next())
            {
                statistic.put("numOfSuccess", results.getString(1));
            }

            //******************* Number of meterreadings **************************
            buff = new StringBuffer();

            buff.append(" SELECT count(*) FROM cbusjmsuser.AMR_LOG_VIEW log ");
            // The same filters are rebuilt for each message; only the message text in the where
            // clause and the map key differ.
            buff.append("where msg = 'Running saveMeterReading' ");
            if (searchCriteria.getCaseDateFrom() != null &&
                    !searchCriteria.getCaseDateFrom().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') >= ? ");
            }

            if (searchCriteria.getCaseDateTo() != null &&
                    !searchCriteria.getCaseDateTo().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') <= ? ");
            }

            if (searchCriteria.getIInstallationId() != null &&
                    !searchCriteria.getIInstallationId().equals(""))
            {
                buff.append("and log.installationid = ?");
            }
            stmt = cbus_conn.prepareStatement(buff.toString());
            bindSearchCriteria(stmt, searchCriteria);
            results = stmt.executeQuery();
            if (results.next())
            {
                statistic.put("numOfMeterReadings", results.getString(1));
            }

            //******************* Number of unreasonable meterreadings **************************
            buff = new StringBuffer();
            buff.append(" SELECT count(*) FROM cbusjmsuser.AMR_LOG_VIEW log ");
            buff.append("where msg = 'Running unreasonableMeterReading' ");
            if (searchCriteria.getCaseDateFrom() != null &&
                    !searchCriteria.getCaseDateFrom().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') >= ? ");
            }

            if (searchCriteria.getCaseDateTo() != null &&
                    !searchCriteria.getCaseDateTo().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') <= ? ");
            }

            if (searchCriteria.getIInstallationId() != null &&
                    !searchCriteria.getIInstallationId().equals(""))
            {
                buff.append("and log.installationid = ?");
            }
            stmt = cbus_conn.prepareStatement(buff.toString());
            bindSearchCriteria(stmt, searchCriteria);
            results = stmt.executeQuery();
            if (results.next())
            {
                statistic.put("numOfUnreasonable", results.getString(1));
            }

            //******************* Number of support cases **************************
            buff = new StringBuffer();
            buff.append(" SELECT count(*) FROM cbusjmsuser.AMR_LOG_VIEW log ");
            buff.append("where msg = 'Running createSupportCase' ");
            if (searchCriteria.getCaseDateFrom() != null &&
                    !searchCriteria.getCaseDateFrom().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') >= ? ");
            }

            if (searchCriteria.getCaseDateTo() != null &&
                    !searchCriteria.getCaseDateTo().equals(""))
            {
                buff.append("and to_char(log.LOGDATE,'YYYY-MM-DD') <= ? ");
            }

            if (searchCriteria.getIInstallationId() != null &&
                    !searchCriteria.getIInstallationId().equals(""))
            {
                buff.append("and log.installationid = ?");
            }
            stmt = cbus_conn.prepareStatement(buff.toString());
            bindSearchCriteria(stmt, searchCriteria);
            results = stmt.executeQuery();
            if (results.next())
            {
                statistic.put("numOfSupport", results.getString(1));
            }

            // The map is returned from inside the try; the finally block still closes the
            // resources first.
            return statistic;

        } catch (ConnectionFactoryException cfe)
        {

            // A connection failure is reported as ClientException naming the database; other
            // failures are parsed or wrapped in EJBException.
            throw new ClientException(
                    "Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas", this.getClass().getName() +
                    ".getAmrCbusStatistic()", "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce);
        } finally
        {
            // Each close has its own try so a failure closing one resource does not keep the next
            // from being closed.
            try
            {
                if (results != null)
                {
                    results.close();
                }
            } catch (Exception ignore)
            {/* Nothing to do here*/}
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            } catch (Exception ignore)
            {/* Nothing to do here*/}
            try
            {
                if (cbus_conn != null)
                {
                    cbus_conn.close();
                }
            } catch (Exception ignore)
            {/* Nothing to do here*/}
        }
    }

    // Binds the optional search criteria in the same order as they are added to the query
    private void bindSearchCriteria(PreparedStatement stmt, CompositeSearchCaseVO searchCriteria) throws SQLException
    {
        // With only a to date and an installation id, the to date binds to parameter 1 and the id
        // to parameter 2, matching the two placeholders in the query.
        int index = 1;
        if (searchCriteria.getCaseDateFrom() != null &&
                !searchCriteria.getCaseDateFrom().equals(""))
        {
            stmt.setString(index++, searchCriteria.getCaseDateFrom());
        }
        if (searchCriteria.getCaseDateTo() != null &&
                !searchCriteria.getCaseDateTo().equals(""))
        {
            stmt.setString(index++, searchCriteria.getCaseDateTo());
        }
        if (searchCriteria.getIInstallationId() != null &&
                !searchCriteria.getIInstallationId().equals(""))
        {
            stmt.setString(index++, searchCriteria.getIInstallationId());
        }
    }

    /**
     * Saves the reading carried by the case through saveMeterReading, then loads the case and
     * closes it as a reading case. A failed save throws before the case is closed. Because the
     * save is a direct call on this instance, its rollback marking on failure applies to this
     * call's transaction too.
     */
    public void saveMeterReadingAndCloseUnreasonableCase(
            CompositeReadingCaseVO ucase) throws
            ApplicationException {
        UnreasonableReadingCasesServiceLocal unreasonableCaseService = null;
        CaseServiceLocal caseService = null;
        CaseBeanData cmr = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            unreasonableCaseService = ((UnreasonableReadingCasesServiceHomeLocal)
                    hfty.lookUpLocalHome(UnreasonableReadingCasesServiceHomeLocal.class,
                            "java:comp/env/ejb/UnreasonableReadingCasesServiceBeanLocal")).create();
            caseService = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();

            /* Spara mätarställning */
            saveMeterReading(ucase.getMvo());

            /* Avsluta ärendet */
            cmr = caseService.getCase(ucase.getCaseData().getCaseId());
            unreasonableCaseService.closeReadingCase(cmr);

        } catch (HomeFactoryException hfe) {
            throw new ApplicationException(hfe.toString());
        } catch (CreateException ce) {
            throw new ApplicationException(ce.toString());
        } catch (Exception ce) {
            // ApplicationExceptions from the save or the close are also caught here and wrapped in
            // EJBException.
            throw new EJBException(ce);
                    }
                }

    /**
     * Reloads the case and appends a note with today's date in the sv_SE short format and the
     * caller's name. It then sets status 4, the destroy date and the destroy user, and saves.
     * Constraint failures pass through, EJBExceptions are parsed into application exceptions, and
     * anything else is wrapped.
     */
    public void destroyUnreasonableCase(CaseBeanData data) throws ApplicationException
    {
        String user = null;
        String caseInfo = "";
        CaseServiceLocal caseService = null;
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseService = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            user = objCtxt.getCallerPrincipal().getName();
            // The reloaded case replaces the argument, so the note is appended to the stored case
            // info rather than to whatever the caller sent.
            data = caseService.getCase(data);
            caseInfo = data.getCaseInfo() + "\n\nÄrendet makulerat datum: " + f.format(new Date()) + " av: " + user + ". ";
            data.setCaseInfo(caseInfo);
            data.setStatusId("4");                          //Makulerad
            data.setDestroyUserDate(f.format(new Date()));
            data.setDestroyUserName(user);
            caseService.updateOrCreateCase(data);
        } catch (ConstraintException ce)
        {
            throw ce;
        } catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce);
        }
    }

    /**
     * The lifecycle callbacks do nothing, since the bean keeps no resources between calls.
     */
    public void ejbActivate()
            throws EJBException, RemoteException
    {

    }

    public void ejbPassivate()
            throws EJBException, RemoteException
    {
    }

    public void ejbRemove()
            throws EJBException, RemoteException
    {
    }

    /**
     * The stored context is used later for rollback marking and the caller's name.
     */
    public void setSessionContext(SessionContext sessionContext)
            throws EJBException, RemoteException
    {
        objCtxt = sessionContext;
    }
}
