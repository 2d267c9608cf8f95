/*
 * Exposes measurand, meter-reading, formula and export-measurand operations as a session bean. It
 * delegates to DAOs taken from SimpleContainer, to the shared MeterReadingService, and to local
 * homes looked up through EJBHomeFactory. Most business methods follow one pattern: fetch a DAO,
 * stamp it with the caller principal's name and a fixed application tag, make one DAO call, then
 * translate failures. ApplicationException is rethrown, EJBException is turned back into an
 * ApplicationException by ExceptionParser, and anything else is wrapped in EJBException or
 * ClientException. Instance state is only the container-supplied SessionContext and the
 * MeterReadingService resolved at construction, and the context must be set before any business
 * call.
 */
package se.melritix.kss.ejb.service.measurand;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandFormulaDAO;
import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;
import se.melritix.kss.ejb.entity.formula.itf.FormulaLocal;
import se.melritix.kss.ejb.entity.formula.itf.FormulaLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class MeasurandServiceBean
        implements SessionBean {

    /**
     * Set by the container in setSessionContext. Every method that stamps a DAO with the caller
     * name, or marks the transaction rollback-only, dereferences it. A business call made before
     * the context is set therefore fails with a NullPointerException.
     */
    private SessionContext objCtxt = null;

    /**
     * Resolved once per bean instance when it is constructed. The reading-type, meter-reason,
     * interval, estimation and validation methods forward to it as they are, without stamping a
     * user or application and without translating exceptions.
     */
    protected MeterReadingService meterReadingService = ServiceContainer
            .get(MeterReadingService.class);

    /**
     * Looks up the imports manager local home under its java:comp/env name and creates a new local
     * reference on every call, so callers never share one. A lookup or create failure is wrapped
     * in EJBException, which callers see as an unchecked exception rather than a declared one.
     */
    private ImportsManagerLocal getImportsService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ImportsManagerHomeLocal iHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(
                    ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");

            ImportsManagerLocal importsService = iHome.create();
            return importsService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Lifecycle callbacks have nothing to release or restore, because DAOs, homes and connections
     * are all obtained inside each business call.
     */
    @Override
    public void ejbActivate()
            throws EJBException, RemoteException {
    }

    @Override
    public void ejbPassivate()
            throws EJBException, RemoteException {
    }

    @Override
    public void ejbRemove()
            throws EJBException, RemoteException {
    }

    @Override
    public void setSessionContext(SessionContext sessionContext)
            throws EJBException, RemoteException {
        // Kept for getCallerPrincipal, which supplies the user stamped on every DAO, and for
        // setRollbackOnly in the formula methods.
        objCtxt = sessionContext;
    }

    /**
     * Upsert keyed on the measurand id. The consumption pattern must be non-null and non-empty,
     * and that check runs before either write path. findMeasurandByPK acts only as an existence
     * probe: a DataNotFoundException from it selects newMeasurand, and normal return selects
     * updateMeasurand.
     */
    public void updateOrCreateMeasurand(EquipMeasurandVO emvo) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            // The DAO gets the caller principal name and an application tag before any call on it.
            // The same pair of setters precedes DAO use throughout the class, and populateDAO does
            // the same thing for a few methods.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Null and the empty string both count as missing. The ParameterException is raised
            // before the DAO is touched, so nothing is written.
            if (emvo.getConsmptPatt() == null || emvo.getConsmptPatt().equals("")) {
                throw new ParameterException("F\u00f6rbr.m\u00f6nster m\u00e5ste anges!");
            }
            try {
                // The return value is discarded; only whether this call throws
                // DataNotFoundException matters. Any other exception skips both branches and goes
                // to the outer handlers.
                dao.findMeasurandByPK(emvo.getMeasurandId());
                dao.updateMeasurand(emvo);
            } catch (DataNotFoundException dnfe) {
                dao.newMeasurand(emvo);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // ExceptionParser turns an EJBException coming out of a nested bean or DAO call into
            // an ApplicationException, so it reaches the caller as a declared business error.
            // Other unexpected exceptions are wrapped in EJBException by the next catch.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Plain update with no consumption-pattern check and no existence probe, unlike
     * updateOrCreateMeasurand. Whatever the DAO does for a missing row is what the caller gets.
     */
    public void updateMeasurand(EquipMeasurandVO emvo) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.updateMeasurand(emvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Insert-only counterpart of updateOrCreateMeasurand. It enforces the same non-empty
     * consumption-pattern precondition before newMeasurand runs.
     */
    public void createMeasurand(EquipMeasurandVO emvo) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            if (emvo.getConsmptPatt() == null || emvo.getConsmptPatt().equals("")) {
                throw new ParameterException("F\u00f6rbr.m\u00f6nster m\u00e5ste anges!");
            }

            dao.newMeasurand(emvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Wraps the id in an otherwise empty EquipMeasurandVO as the lookup key and returns whatever
     * dao.getMeasurand gives for it. Unexpected failures become a ClientException carrying a user
     * message, a method tag and a subsystem label. stopMeasurand, meterChange and startMeasurand
     * call this to learn a measurand's installation id and network.
     */
    public EquipMeasurandVO getMeasurand(String measurandId) throws ApplicationException {
        try {
            EquipMeasurandVO emvo = new EquipMeasurandVO();
            emvo.setMeasurandId(measurandId);

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurand(emvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getMeasurand()", "KSS", e);
        }
    }

    /**
     * Opens its own connection to the InstallationDB data source and hands it to the DAO. The
     * finally block closes it on every path, and any close error is swallowed so it cannot replace
     * the result or the original exception. There is no ApplicationException pass-through here, so
     * one from the DAO is also wrapped by the catch-all ClientException.
     */
    public String getLatestMeasurandIdForCounter(String meterNo, String counterNo)
            throws ApplicationException {
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getLatestMeasurandIdForCounter(meterNo, counterNo, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt anläggningsdatabasen.", "Applikationsfel",
                    this.getClass().getName() + ".getLatestMeasurandIdForCounter()",
                    "Anläggningsdatabasen", cfe);
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när senaste mätpunktsid skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getLatestMeasurandIdForCounter()",
                    "KSS", e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Overload keyed by a MeterReadingVO; returns whatever dao.getMeasurand produces for that VO.
     * Only EJBException is translated by ExceptionParser. Any other exception, including an
     * application exception from the DAO, is rewrapped as a ClientException.
     */
    public MeterReadingVO getMeasurand(MeterReadingVO mrvo) throws ApplicationException {
        try {

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurand(mrvo);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getMeasurand()", "KSS", e);
        }
    }

    public MeterReadingVO getStartMeterReading(String measurandId) throws ApplicationException {
        MeterReadingVO mrvo = new MeterReadingVO();
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The placeholder VO created above is replaced by the DAO result, so if the DAO
            // returns null, null is what the caller receives.
            mrvo = dao.getStartMeterReading(measurandId);

            return mrvo;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getStartMeterReading()", "KSS", e);
        }
    }

    /**
     * Returns the locally built VO, not a DAO result, because dao.getLatestMeterReading is called
     * only for its effect on the VO passed to it. Only the measurand id is set beforehand, so
     * every other field the caller sees comes from that call filling the VO in place.
     */
    public MeterReadingVO getLatestMeterReading(String measurandId) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(measurandId);

            dao.getLatestMeterReading(mrvo);

            return mrvo;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getLatestMeterReading()", "KSS", e);
        }
    }

    public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network,
                                                        String fromDate, String toDate) throws ApplicationException {
        // Forwarded unchanged to MeterReadingService. The dates travel as strings, and this bean
        // adds no DAO stamping or exception translation.
        return this.meterReadingService
                .getLastMeterReadingInInterval(installationId, network, fromDate, toDate);
    }

    /**
     * Reads one reading for a measurand at a date given as a string, exactly as the DAO returns
     * it. Errors follow the usual pass-through, parse and ClientException pattern.
     */
    public MeterReadingVO getMeterReading(String measurandId, String date)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeterReading(measurandId, date);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getLatestMeterReading()", "KSS", e);
        }
    }

    /**
     * Removes the volume reading identified by measurand id, period-size id and date. All three
     * are passed to the DAO as strings without any checks here.
     */
    public void deleteVolumeReading(String measurandId, String idPeriodSize, String date)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.deleteVolumeReading(measurandId, idPeriodSize, date);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".deleteVolumeReading()", "KSS", e);
        }
    }

    /**
     * Ends a measurand at an end reading and date. Before the stop, the capacity-decimal setting
     * is read from the latest inactive meter of the measurand's installation and network. That
     * choice decides which DAO overload runs: for example, a decimal of "2" calls the
     * eight-argument stopMeasurand with 2. A missing meter, missing meter data, or a non-integer
     * value such as "x" or null instead calls the seven-argument overload with no decimal.
     */
    public void stopMeasurand(String measurandId, String endReading, String endDate,
                              String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps)
            throws ApplicationException {
        try {
            EquipMeasurandVO measurand = getMeasurand(measurandId);
            // The same InstallationMeterService type is obtained here through
            // ServiceLocator.getLocalService, whereas getMeterFunctionForInstallation uses
            // ServiceContainer.get.
            InstallationMeterService installationMeterService = ServiceLocator
                    .getLocalService(InstallationMeterService.class);
            CompositeMeter meter = installationMeterService
                    .getLatestInActiveInstMeter(measurand.getInstallationId(),
                            measurand.getNetwork());
            Integer capDecimal = null;
            if (meter != null && meter.getMeterBeanData() != null) {
                try {
                    // Integer.parseInt throws for null as well as for non-numeric text. Any such
                    // failure only leaves capDecimal null, so the stop still runs without a
                    // decimal rather than failing.
                    capDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
                } catch (Exception ignore) {
                }
            }

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            if (capDecimal == null) {
                dao.stopMeasurand(measurandId, endReading, endDate, ignoreValidation, counterNo,
                        readingTypeId, numberOfLaps);
            } else {
                dao.stopMeasurand(measurandId, endReading, endDate, ignoreValidation, counterNo,
                        readingTypeId, numberOfLaps, capDecimal);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".stopMeasurand()", "KSS", e);
        }
    }

    /**
     * Stops an hourly measurand through HourlyMeasurandDAO rather than MeasurandDAO. There is no
     * ApplicationException pass-through, so an application error from the DAO is wrapped by the
     * catch-all ClientException.
     */
    public void stopHourMeasurand(String measurandId, String endDate) throws ApplicationException {
        try {
            HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.stopHourlyMeasurand(measurandId, endDate);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".stopMeasurand()", "KSS", e);
        }
    }

    public Collection getReadingTypeList() throws ApplicationException {
        // The reading-type and meter-reason lists come from MeterReadingService, not from the DAO
        // that serves the other lookup lists below.
        return this.meterReadingService.getReadingTypeList();
    }

    public Collection getMeterReasonList() throws ApplicationException {
        return this.meterReadingService.getMeterReasonList();
    }

    /**
     * Returns the DAO's getMeterReasonConv value for the id. No user or application is stamped and
     * there is no catch, so DAO exceptions propagate as declared.
     */
    public String getMeterReasonConv(String meterReasonId) throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getMeterReasonConv(meterReasonId);
    }

    /**
     * Returns the function id of the latest installed meter for the installation and network. It
     * returns null when no meter exists or the meter carries no meter data, so callers must handle
     * null.
     */
    public String getMeterFunctionForInstallation(String installationId, String network)
            throws ApplicationException {
        Connection conn = null;
        InstallationMeterService instMeterService = ServiceContainer
                .get(InstallationMeterService.class);

        CompositeMeter instMeter = instMeterService
                .getLatestInstMeter(installationId, network);

        if (instMeter != null && instMeter.getMeterBeanData() != null) {
            return instMeter.getMeterBeanData().getMFunctionId();
        } else {
            return null;
        }
    }

    /**
     * The lookup-list getters from here through getFileDetailStatusList call a fresh DAO with no
     * catch, so exceptions reach the caller unchanged. Of these getters, only getMeasurandUnitList
     * stamps the DAO with user and application first.
     */
    public Collection getMethodList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getMethodList();
    }

    public Collection getSettleList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getSettleList();
    }

    public Collection getConsPatternList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getConsPatternList();
    }

    public Collection getUtilityList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getUtilityList();
    }

    public Collection getMeasurandUnitList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        return dao.getMeasurandUnitList();
    }

    public Collection getSenderList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getSenderList();
    }

    public Collection getFileStatusList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getFileStatusList();
    }

    public Collection getFileDetailStatusList() throws ApplicationException {
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        return dao.getFileDetailStatusList();
    }

    /**
     * Loads a calculated hourly measurand together with its formula parts, mutating and returning
     * the passed composite VO. If the request names an installation but no measurand id, the id is
     * first resolved by searching that installation's calculated hourly measurands. The measurand
     * is then reloaded and must be flagged as calculated. Each formula part listed by
     * MeasurandFormulaDAO is fetched again through the Formula entity bean by its composite key.
     */
    public CompositeMeasurandFormulaVO getMeasurandFormulaMain(CompositeMeasurandFormulaVO mfvo)
            throws ApplicationException {
        try {
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

            mdao.setUser(objCtxt.getCallerPrincipal().getName());
            mdao.setApplication("Focus");

            MeasurandFormulaDAO dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            HourlyMeasurandDAO hourMDao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
            // Only the user is set on the hourly DAO; it gets no application tag in this method.
            hourMDao.setUser(objCtxt.getCallerPrincipal().getName());

            //if the calculated measurand is not loaded yet and an installation id is set let's try to fetch the calc id
            if (!mfvo.getHourlyMeasurandVO().getInstallationId().equals("") && mfvo
                    .getHourlyMeasurandVO().getMeasurandId().equals("")) {

                // Reached only when the installation id is non-empty and the measurand id is
                // empty; both getters must return non-null strings, or equals throws. The search
                // asks for the same installation with the calculated flag Y and fixed
                // measure-method and calculation-method codes, passed as literals.
                HourlyMeasurandVO searchVO = new HourlyMeasurandVO();
                searchVO.setInstallationId(mfvo.getHourlyMeasurandVO().getInstallationId());
                searchVO.setCalculated("Y");
                searchVO.setMeasureMethod("Z02");
                searchVO.setCalculationMethod("0");

                ArrayList foundCalcArr = null;

                foundCalcArr = hourMDao.searchHourlyMeasurands(searchVO);

                // No matching calculated measurand is reported as a ParameterException holding one
                // message, and the load below is never attempted.
                if (foundCalcArr.isEmpty()) {
                    Vector errVec = new Vector(1);

                    errVec.add(
                            "Det finns ingen beräknad timmätt mätpunkt på det angivna anläggningsid-numret.");

                    throw new ParameterException(errVec);
                }

                // When several calculated measurands match, the first in the DAO's result order is
                // used and the rest are ignored.
                HourlyMeasurandVO firstMeasurand = (HourlyMeasurandVO) foundCalcArr.get(0);

                mfvo.getHourlyMeasurandVO().setMeasurandId(firstMeasurand.getMeasurandId());
            }

            // Reloading by id makes the returned VO the stored measurand rather than the caller's
            // search form. The caller's hourly VO is replaced entirely, not merged.
            HourlyMeasurandVO mainMeasurandVO = hourMDao
                    .loadHourlyMeasurand(mfvo.getHourlyMeasurandVO().getMeasurandId());

            mfvo.setHourlyMeasurandVO(mainMeasurandVO);

            // Case-insensitive, so a lowercase y also counts as calculated. A non-calculated
            // measurand stops the method with a ParameterException before any formula is read.
            boolean isCalculated = mainMeasurandVO.getCalculated().equalsIgnoreCase("Y");

            if (!isCalculated) {
                Vector errvec = new Vector(1);
                errvec.add("Mätpunkten '" + mainMeasurandVO.getMeasurandName() +
                        "' på den angivna anläggningen är inte beräknad!");

                throw new ParameterException(errvec);
            }

            // Only the measurand id is set, because it is the search key for getFormulaParts.
            FormulaBeanData fbd = new FormulaBeanData();
            fbd.setMeasurandId(mainMeasurandVO.getMeasurandId());

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            FormulaLocalHome fHome = (FormulaLocalHome) hFact.lookUpLocalHome(
                    FormulaLocalHome.class, "java:comp/env/ejb/FormulaBeanLocal");

            // The cast requires getFormulaParts to hand back a Vector. Any other collection type
            // fails here and ends up wrapped in an EJBException.
            Vector searchResults = (Vector) dao.getFormulaParts(fbd);

            // Formula parts the caller may have sent are discarded. The list is rebuilt from
            // storage, sized to the number of parts found.
            mfvo.setMeasurandFormula(new Vector(searchResults.size()));

            for (int i = 0; i < searchResults.size(); i++) {
                FormulaBeanData data = (FormulaBeanData) searchResults.elementAt(i);

                // The key is the pair of the part's own measurand id and part measurand id. The
                // returned element is the entity bean's data, not the DAO row. A part with no
                // entity raises ObjectNotFoundException, which the catch-all wraps in
                // EJBException.
                FormulaPK key = new FormulaPK(data.getMeasurandId(), data.getMeasurandIdPart());

                FormulaLocal fBean = fHome.findByPrimaryKey(key);

                mfvo.getMeasurandFormula().addElement(fBean.getData());
            }
            return mfvo;
        } catch (ApplicationException ae) {
            // Only ApplicationException passes through unchanged. Lookup, finder and cast
            // failures, and even an EJBException from a nested call, are wrapped in a new
            // EJBException instead of being parsed.
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * Fills a formula part's descriptive fields from the measurand it points at and returns the
     * same FormulaBeanData. When only an installation id is given, the imports service first
     * resolves that installation's measurand id through a scratch MeterReadingVO. The measurand
     * then loaded from the DAO supplies the part id, network, utility name, part name and
     * installation id.
     */
    public FormulaBeanData getMeasurandFormulaPart(FormulaBeanData fbd)
            throws ApplicationException {
        MeterReadingVO mrvo = new MeterReadingVO();
        MeasurandVO mvo = null;
        MeasurandDAO mdao = null;
        try {
            mvo = new MeasurandVO();

            mdao = SimpleContainer.getObject(MeasurandDAO.class);

            mdao.setUser(objCtxt.getCallerPrincipal().getName());
            mdao.setApplication("Focus");

            // Both getters must return non-null strings. The imports lookup runs only when the
            // installation id is non-empty and the measurand id is empty; otherwise the given
            // measurand id is used directly.
            if (!fbd.getInstallationId().equals("") && fbd.getMeasurandId().equals("")) {
                //get datamatning
                ImportsManagerLocal importsService = getImportsService();

                mrvo.setInstallationId(fbd.getInstallationId());

                // getInstMeasurandInfo is expected to set the measurand id on the passed VO. That
                // value, whatever it is, becomes the formula part's measurand id on the next line.
                importsService.getInstMeasurandInfo(mrvo);

                fbd.setMeasurandId(mrvo.getMeasurandId());
            }

            mvo.setMeasurandId(fbd.getMeasurandId());

            // The empty VO is replaced by the DAO result. The part id written next is the id
            // carried by that result, and the installation id is overwritten with the measurand's
            // own.
            mvo = mdao.getMeasurand(mvo);

            fbd.setMeasurandIdPart(mvo.getMeasurandId());
            fbd.setNetwork(mvo.getNetwork());
            fbd.setUtilityName(mvo.getUtilityName());
            fbd.setMeasurandPartName(mvo.getMeasurandName());
            fbd.setInstallationId(mvo.getInstallationId());

            return fbd;
        } catch (ObjectNotFoundException fouex) {
            throw new LogicException(
                    "Formel med mätpunkt = " + fbd.getMeasurandId() + " och delmätpunkt " + fbd
                            .getMeasurandIdPart() + " gick inte att hittas i systemet");
        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeasurandFormulaPart()", "KSS", hfe);
        } catch (EJBException ejbe) {
            // EJBExceptions from getImportsService or the imports bean arrive here and are
            // converted to an ApplicationException by ExceptionParser. Failures not otherwise
            // listed become EJBException.
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Deletes one formula part entity found by its key of measurand id and part measurand id. A
     * missing entity is reported as DataNotFoundException. Every failure path except an
     * EJBException marks the container transaction rollback-only before rethrowing. An
     * EJBException is only converted through ExceptionParser.
     */
    public void deleteMeasurandFormulaPart(FormulaBeanData fbd) throws ApplicationException {
        EJBHomeFactory hFact = null;
        FormulaLocalHome fHome = null;
        FormulaLocal fBean = null;
        InstMeasurandHomeLocal instMeasHome = null;
        InstMeasurandLocal instMeasLocal = null;

        InstallationServiceHomeLocal instServiceHomeLocal = null;
        InstallationServiceLocal instServiceLocal = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            fHome = (FormulaLocalHome) hFact
                    .lookUpLocalHome(FormulaLocalHome.class, "java:comp/env/ejb/FormulaBeanLocal");

            FormulaPK key = new FormulaPK(fbd.getMeasurandId(), fbd.getMeasurandIdPart());

            try {
                // The container's finder exception is translated into the application's not-found
                // type, so callers receive a business error with a readable message.
                fBean = fHome.findByPrimaryKey(key);
            } catch (ObjectNotFoundException onfe) {
                throw new DataNotFoundException("Formeldelen finns inte sparad i databasen!");
            }

            // Removing the local entity bean deletes its persistent state through the container,
            // inside the caller's transaction.
            fBean.remove();
        } catch (DataNotFoundException dnfe) {
            objCtxt.setRollbackOnly();
            throw dnfe;
        } catch (HomeFactoryException hfe) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".deleteMeasurandFormulaPart()", "KSS", hfe);
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the DAO's verdict on one formula part. DAOException and LogicException pass through
     * unchanged, which lets saveMeasurandFormula collect LogicException messages. Any other
     * exception becomes EJBException.
     */
    public boolean measurandFormulaTest(FormulaBeanData fbd) throws ApplicationException {
        MeasurandFormulaDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.measurandFormulaTest(fbd);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (LogicException le) {
            throw le;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Upserts every formula part of the composite VO through the Formula entity home, then tests
     * each part. Afterwards it updates the main measurand's limitation rule and value, but only if
     * they differ from the stored hourly measurand. A failing formula test does not stop the loop:
     * its message is kept, and once all parts have been written, one LogicException carrying every
     * collected message is thrown. In that case the rule and limit comparison is not reached.
     */
    public CompositeMeasurandFormulaVO saveMeasurandFormula(CompositeMeasurandFormulaVO mfvo)
            throws ApplicationException {
        // EJB classes
        EJBHomeFactory hFact = null;
        FormulaLocalHome fHome = null;
        FormulaLocal fBean = null;
        InstMeasurandHomeLocal instMeasHome = null;
        InstMeasurandLocal instMeasLocal = null;

        InstallationServiceHomeLocal instServiceHomeLocal = null;
        InstallationServiceLocal instServiceLocal = null;

        FormulaBeanData fbd = null;

        try {
            hFact = EJBHomeFactory.getFactory();

            HourlyMeasurandVO mainMeasurand = mfvo.getHourlyMeasurandVO();

            Vector formulaVector = mfvo.getMeasurandFormula();

            Vector formulaTestErrors = new Vector(formulaVector.size());
            Vector measurandErrors = new Vector(5);

            fHome = (FormulaLocalHome) hFact
                    .lookUpLocalHome(FormulaLocalHome.class, "java:comp/env/ejb/FormulaBeanLocal");

            // Upsert per part. The finder probes by the composite key, an existing bean receives
            // the new data through setData, and ObjectNotFoundException switches to creating a new
            // entity from the same data.
            for (int i = 0; i < formulaVector.size(); i++) {

                fbd = (FormulaBeanData) mfvo.getMeasurandFormula().elementAt(i);

                try {
                    fBean = fHome.findByPrimaryKey(
                            new FormulaPK(fbd.getMeasurandId(), fbd.getMeasurandIdPart()));

                    fBean.setData(fbd);
                } catch (ObjectNotFoundException oe) {
                    fBean = fHome.create(fbd);

                    savedAwayCodeForSumInstallations();
                }
                if (measurandErrors.isEmpty()) //no errors => check formula
                {
                    // Each part is tested right after it is written. A LogicException only records
                    // its message, so the remaining parts are still saved and tested; other
                    // exceptions from the test end the method.
                    try {
                        // test the formula, issue a warning if it is not correct
                        measurandFormulaTest(fbd);
                    } catch (LogicException lex) {
                        formulaTestErrors.add(lex.getMessage());
                    }
                }
            }

            if (!measurandErrors.isEmpty()) {
                if (!formulaTestErrors.isEmpty()) {
                    measurandErrors.addAll(formulaTestErrors);
                }
                throw new LogicException(measurandErrors);
            }
            // For example, saving three parts where two fail their test writes all three and then
            // throws one LogicException holding the two messages. The transaction is then marked
            // rollback-only by the ApplicationException handler, if LogicException reaches it.
            if (!formulaTestErrors.isEmpty()) {
                throw new LogicException(formulaTestErrors);
            }

            // The stored hourly measurand is reloaded so the incoming main measurand's rule and
            // limit can be compared with what is persisted.
            HourlyMeasurandDAO hourMDao = SimpleContainer.getObject(HourlyMeasurandDAO.class);

            hourMDao.setUser(objCtxt.getCallerPrincipal().getName());

            HourlyMeasurandVO storedMeasurand = hourMDao
                    .loadHourlyMeasurand(mainMeasurand.getMeasurandId());

            // Case-insensitive comparisons; the incoming rule and limit must be non-null, while a
            // null stored value simply counts as changed. Example: incoming rule "max" against
            // stored "MAX" is unchanged, but limit "10" against "12" triggers the update.
            boolean ruleChanged = !mainMeasurand.getLimitationRule()
                    .equalsIgnoreCase(storedMeasurand.getLimitationRule());
            boolean limitChanged = !mainMeasurand.getLimitationValue()
                    .equalsIgnoreCase(storedMeasurand.getLimitationValue());

            if (ruleChanged || limitChanged) {
                // Called directly on this instance rather than through a bean reference, so it
                // runs in the current call's transaction context with no container interception.
                updateMeasurandFormulaRuleAndLimit(mainMeasurand.getMeasurandId(),
                        mainMeasurand.getLimitationRule(), mainMeasurand.getLimitationValue());
            }
        } catch (HomeFactoryException hfe) {
            // Lookup failures and application errors mark the transaction rollback-only before
            // rethrowing. An EJBException is converted through ExceptionParser without that
            // marking.
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".saveMeasurandFormula()", "Focus", hfe);
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
        // Returns the same VO that was passed in. Nothing in it is refreshed from the database
        // after the writes.
        return mfvo;
    }

    // Intentionally empty.
    private void savedAwayCodeForSumInstallations() {
    }

    /**
     * Returns the rule vector from MeasurandFormulaDAO. Only DAOException passes through; any
     * other exception becomes EJBException.
     */
    public Vector loadFormulaRules() throws ApplicationException {
        MeasurandFormulaDAO dao = null;

        try {
            dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.loadFormulaRules();
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Runs the hourly search using the VO as criteria, stores the hit list back into that same VO,
     * and returns it, so criteria and results travel together.
     */
    public HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO mvo) throws ApplicationException {
        HourlyMeasurandDAO dao = null;

        try {
            dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            ArrayList result = dao.searchHourlyMeasurands(mvo);

            mvo.setMeasurands(result);

            return mvo;
        } catch (ApplicationException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Overload for ordinary measurands. It returns whatever VO the DAO builds from the criteria;
     * only DAOException passes through, and the rest become EJBException.
     */
    public MeterReadingVO searchMeasurand(MeterReadingVO mvo) throws ApplicationException {
        MeasurandDAO dao = null;

        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.searchMeasurand(mvo);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Finds a start reading using the installation data carried in the VO, and returns the DAO's
     * result as it is.
     */
    public MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO mvo)
            throws ApplicationException {
        MeasurandDAO dao = null;

        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getStartMeterReadingByInstallationId(mvo);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Upsert of an export measurand keyed by measurand id, export value type and external system.
     * When the key exists and the stored row has an end date, that row is reactivated: the
     * currently active export measurand for the measurand is ended at the incoming VO's tmp date,
     * and the stored row's end date is cleared. An existing row with no end date is left
     * untouched, even if the incoming VO differs. When the key is missing, the active row is ended
     * the same way and the incoming VO is inserted.
     */
    public void updateOrCreateExportMeasurand(ExportMeasurandVO emvo)
            throws ApplicationException {
        MeasurandDAO dao = null;

        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            try {
                // Existence probe only; a DataNotFoundException from it selects the create branch
                // below.
                dao.findExportMeasurandByPK(emvo.getMeasurandId(), emvo.getIdExportValuetype(),
                        emvo.getIdExternalSystem());

                ExportMeasurandVO tmpVo = dao
                        .getExportMeasurand(emvo.getMeasurandId(), emvo.getIdExportValuetype(),
                                emvo.getIdExternalSystem());

                //** if the stored measurand was already stopped => end the current active measurand
                // with emvo's tmp date and reactivate the stored one by clearing its end date
                if (tmpVo.getEndDate() != null && !tmpVo.getEndDate().equals("")) {
                    // Asks for the active export measurand of the same measurand id. The id getter
                    // on the result must be non-null, and an empty id there means no active row
                    // exists to end.
                    ExportMeasurandVO activeVo = this
                            .getLatestExportMeasurand(emvo.getMeasurandId(), true);
                    if (!activeVo.getIdExportMeasurand().equals("")) {
                        activeVo.setEndDate(emvo.getTmpDate());
                        dao.updateExportMeasurand(activeVo);
                    }
                    // Cleared with an empty string rather than null, which matches the emptiness
                    // test used above to decide whether a row is ended.
                    tmpVo.setEndDate("");
                    dao.updateExportMeasurand(tmpVo);
                }
            } catch (DataNotFoundException dnfe) {
                //**create a new exportmeasurand and set the enddate on the current active measurand if there is such
                ExportMeasurandVO activeVo = this
                        .getLatestExportMeasurand(emvo.getMeasurandId(), true);
                if (!activeVo.getIdExportMeasurand().equals("")) {
                    activeVo.setEndDate(emvo.getTmpDate());
                    dao.updateExportMeasurand(activeVo);
                }
                // Inserted only after the previously active row, if any, has been given its end
                // date.
                dao.createExportMeasurand(emvo);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void deleteExportMeasurand(ExportMeasurandVO emvo) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Deletes the export measurand described by the VO. DAOException passes through and
            // other exceptions become EJBException.
            dao.deleteExportMeasurand(emvo);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void updateExportMeasurand(ExportMeasurandVO emvo) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.updateExportMeasurand(emvo);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Builds a fresh VO whose only set field is the export-measurand id, and uses it as the DAO
     * lookup key.
     */
    public ExportMeasurandVO getExportMeasurand(String exportMeasurandId)
            throws ApplicationException {
        MeasurandDAO dao = null;
        ExportMeasurandVO emvo = new ExportMeasurandVO();
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            emvo.setIdExportMeasurand(exportMeasurandId);

            return dao.getExportMeasurand(emvo);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * The active flag is forwarded to the DAO unchanged. updateOrCreateExportMeasurand passes true
     * to find the row it must end.
     */
    public ExportMeasurandVO getLatestExportMeasurand(String measurandId, boolean active)
            throws ApplicationException {
        MeasurandDAO dao = null;
        ExportMeasurandVO emvo = new ExportMeasurandVO();
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            emvo.setMeasurandId(measurandId);

            return dao.getLatestExportMeasurand(emvo, active);
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void deleteMeasurand(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Deletes the measurand by id. ApplicationException passes through and everything else
            // becomes EJBException.
            dao.deleteMeasurand(measurandId);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Unlike the earlier lookup-list getters, this one stamps the DAO, but it still has no catch,
     * so exceptions propagate as declared.
     */
    public Collection getFormulaRuleList() throws ApplicationException {
        MeasurandFormulaDAO dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);

        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        return dao.getFormulaRuleList();
    }

    /**
     * Has no catch block, so DAO exceptions reach the caller as the declared types.
     * saveMeasurandFormula calls it only when the rule or limit actually changed.
     */
    public void updateMeasurandFormulaRuleAndLimit(String measurandId, String formulaRuleId,
                                                   String formulaRuleLimitValue)
            throws DAOException, ParameterException, LogicException, ClientException {
        MeasurandFormulaDAO dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);

        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        dao.updateMeasurandFormulaRuleAndLimit(measurandId, formulaRuleId, formulaRuleLimitValue);
    }

    /**
     * Records a meter change on a measurand, passing all caller values to the DAO. It also reads
     * capacity-decimal settings for both the latest inactive meter and the latest installed meter
     * of the measurand's installation and network. The two decimals get different defaults: the
     * old one is 0 with no meter and -1 when unparseable. The new one is -1 when unparseable and
     * null with no meter.
     */
    public void meterChange(String measurandId, String counterCode, String oldMeterReading,
                            String newMeterReading, String meterContant, String capacity,
                            String createDate, String ignoreValidation, String readingTypeId,
                            String oldNumberOfLaps, Date startDate, Date stopDate) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            EquipMeasurandVO measurand = getMeasurand(measurandId);
            InstallationMeterService installationMeterService = ServiceLocator
                    .getLocalService(InstallationMeterService.class);
            MeterBeanData oldMeter = installationMeterService
                    .getLatestInActiveInstMeterAsMeterBeanData(measurand.getInstallationId(),
                            measurand.getNetwork());
            MeterBeanData newMeter = installationMeterService.getLatestInstMeterAsMeterBeanData(
                    measurand.getInstallationId(), measurand.getNetwork());

            Integer capDecimalOld = null;
            // Example: an old meter with decimal "3" gives 3, a decimal of "x" or null gives -1,
            // and no old meter at all gives 0 through the check that follows.
            if (oldMeter != null) {
                try {
                    capDecimalOld = Integer.parseInt(oldMeter.getMCapacityDecimal());
                } catch (Exception ignore) {
                    capDecimalOld = -1;
                }
            }
            if (capDecimalOld == null) {
                capDecimalOld = 0;
            }
            Integer capDecimalNew = null;
            // No zero default on this side. With no current meter, capDecimalNew stays null and is
            // handed to the DAO as null.
            if (newMeter != null) {
                try {
                    capDecimalNew = Integer.parseInt(newMeter.getMCapacityDecimal());
                } catch (Exception ignore) {
                    capDecimalNew = -1;
                }
            }

            dao.meterChange(measurandId, counterCode, oldMeterReading, newMeterReading, meterContant,
                    capacity, createDate, ignoreValidation, readingTypeId, oldNumberOfLaps,
                    startDate, stopDate, capDecimalOld, capDecimalNew);
        } catch (ConstraintException daoe) {
            // Only ConstraintException passes through unchanged. Other checked exceptions from the
            // lookups or the DAO fall to the last catch and are wrapped in EJBException.
            throw daoe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    private MeterReadingVO convertToMeterReading(String measurandId, String meterReading,
                                                 String readDate) {
        MeterReadingVO mrvo = new MeterReadingVO();
        mrvo.setMeasurandId(measurandId);
        mrvo.setMeterReading(meterReading);
        mrvo.setReadDateTime(DateUtil.parseSimpleDate(readDate));
        return mrvo;
    }

    /**
     * Reverses a meter change for the measurand via the DAO. It uses the same exception shape as
     * meterChange: ConstraintException passes through, EJBException is parsed, and the rest is
     * wrapped.
     */
    public void undoMeterChange(String measurandId) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.undoMeterChange(measurandId);
        } catch (ConstraintException daoe) {
            throw daoe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the DAO's full latest annual-consumption record for the measurand.
     * ApplicationException passes through and other failures become EJBException.
     */
    public AnnualConsumptionVO getLatestAnnualConsumption(String measurandId)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getLatestAnnualConsumptionFull(measurandId);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Writes a start reading for a measurand from string consumption, start reading and start
     * date. The optional capacityDecimal vararg overrides the meter lookup, and only its first
     * element is parsed. When the vararg is absent, the decimal comes from the latest installed
     * meter of the measurand's installation and network. If no integer results, the DAO overload
     * without a decimal runs. Example: passing "1" calls newStartMeterReading with 1, while
     * passing "abc", or omitting it with no meter, calls the plain overload.
     */
    public void startMeasurand(String measurandId, String consumption, String startReading,
                               String startDate, String... capacityDecimal) throws ApplicationException {

        EquipMeasurandVO emvo = null;
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            emvo = new EquipMeasurandVO();
            emvo.setMeasurandId(measurandId);
            emvo.setConsumption(consumption);
            emvo.setStartReading(startReading);
            emvo.setStartDate(startDate);

            Integer capDecimal = null;
            if (capacityDecimal.length < 1) {
                // Unlike stopMeasurand, this uses the latest installed meter rather than the
                // latest inactive one.
                EquipMeasurandVO measurand = getMeasurand(measurandId);
                InstallationMeterService installationMeterService = ServiceLocator
                        .getLocalService(InstallationMeterService.class);
                CompositeMeter meter = installationMeterService
                        .getLatestInstMeter(measurand.getInstallationId(), measurand.getNetwork());
                if (meter != null && meter.getMeterBeanData() != null) {
                    try {
                        capDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
                    } catch (Exception ignore) {
                    }
                }
            } else {
                try {
                    capDecimal = Integer.parseInt(capacityDecimal[0]);
                } catch (Exception ignore) {
                }
            }

            if (capDecimal == null) {
                dao.newStartMeterReading(emvo);
            } else {
                dao.newStartMeterReading(emvo, capDecimal);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void restartMeasurand(String measurandId) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Restarts the measurand by id through the DAO. ApplicationException passes through
            // and other failures become EJBException.
            dao.restartMeasurand(measurandId);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Inserts a volume reading from the VO. Unexpected failures become a ClientException built
     * from the cause alone, with no message or method tag.
     */
    public void newVolumeReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.newVolumeReading(mrvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    public MeterReadingVO getLatestStartMeterReading(String measurandId)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Returns the DAO's latest start reading for the measurand as it is, including null if
            // the DAO returns null.
            return dao.getLatestStartMeterReading(measurandId);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public MeterReadingVO getStartMeterReadingOnDate(String measurandId, String date)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The date is passed as a string; it is not parsed or validated here.
            return dao.getStartMeterReadingOnDate(measurandId, date);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the readings the DAO selects for the measurand and the read date string.
     */
    public Collection getMeterReadings(String measurandId, String readDt)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeterReadings(measurandId, readDt);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Overload limited by count instead of date. numOfReadings reaches the DAO unchecked, so zero
     * or negative values are the DAO's to handle.
     */
    public Collection getMeterReadings(String measurandId, int numOfReadings)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeterReadings(measurandId, numOfReadings);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Passes both measurand ids and the read date straight to the DAO. Unexpected failures become
     * a ClientException with a subsystem label that differs from most of this class.
     */
    public MeterReadingVO getLatestStopMeterReading(String measurandId, String measurandIdLL,
                                                    String readDate) throws ApplicationException {
        MeasurandDAO dao = null;

        try {
            // get the dao
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getLatestStopMeterReading(measurandId, measurandIdLL, readDate);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätpunkts senaste slutavläsning skulle hämtas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".getLatestStopMeterReading()", "FOCUS", e);
        }
    }

    public void createAnnualConsumption(String measurandId, String fromDate, String annualConsumption )
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            // populateDAO stamps the same caller name and application tag that the inline setter
            // pairs use elsewhere.
            this.populateDAO(dao);

            dao.insertAnnualConsumptionForMeasurand(measurandId, fromDate, annualConsumption);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void updateAnnualConsumption(String measurandId, String fromDate, String annualConsumption )
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            this.populateDAO(dao);

            // Updates the annual consumption keyed by measurand id and from-date with the given
            // value, all as strings.
            dao.updateAnnualConsumptionForMeasurand( measurandId, fromDate, annualConsumption );
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Probes for an annual-consumption row keyed by measurand id and from-date, then delegates to
     * the public update or create method on this instance. Each of those obtains and stamps its
     * own DAO, so the DAO fetched here serves only the probe. A DataNotFoundException thrown by
     * the update call also lands in the inner catch and leads to a create.
     */
    public void updateOrCreateAnnualConsumption(String measurandId, String fromDate, String annualConsumption )
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            this.populateDAO(dao);

            try {
                dao.findAnnualConsumptionByPK( measurandId, fromDate );
                this.updateAnnualConsumption(measurandId, fromDate, annualConsumption);
            } catch (DataNotFoundException dnfe) {
                this.createAnnualConsumption(  measurandId, fromDate, annualConsumption);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    public MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO data)
            throws ApplicationException {
        // Interpolation and estimation are done entirely by MeterReadingService; this bean only
        // forwards the VO and returns the service's result.
        return this.meterReadingService.calculateMeterReadingInBetween(data);
    }

    public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO data)
            throws ApplicationException {
        return this.meterReadingService.calculateMeterReading(data);
    }

    public void validateMeterReading(MeterReadingVO data) throws ApplicationException {
        // Returns nothing itself; the outcome reaches the caller only through what the service
        // throws or sets on the VO.
        this.meterReadingService.validateMeterReading(data);
    }


    /**
     * Fills the two counter descriptions of the reading VO, sharing one InstallationDB connection
     * for both lookups and closing it in finally on every path. Each description is looked up only
     * when its measurand id is non-null and non-empty. A VO with neither id set therefore comes
     * back unchanged apart from the connection having been opened and closed.
     */
    public MeterReadingVO getCounterNoDescriptions(MeterReadingVO mrvo)
            throws ApplicationException {
        Connection anlConn = null;

        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            anlConn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            dao.setUser(objCtxt.getCallerPrincipal().getName());

            dao.setApplication("Focus");
            // The two calls pass different fixed literals to getMeasurandDescription alongside the
            // id. The first result goes to the HL description field and the second to the LL
            // field.
            if (mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
                mrvo.setCounterNoDescHL(dao
                        .getMeasurandDescription(mrvo.getMeasurandId(), "1", anlConn));
            }
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrvo.setCounterNoDescLL(dao
                        .getMeasurandDescription(mrvo.getMeasurandIdLL(), "2", anlConn));
            }
            return mrvo;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel",
                    this.getClass().getName() + ".validateMeterReading()", "Mätvärdesdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".validateMeterReading()", "KSS", e);
        } finally {
        	try {
        		if (anlConn != null)
        		{
        			anlConn.close();
        		}
        	} catch (Exception ignore){}
        } 
    }
    
    /**
     * The total comes from the DAO as a primitive long, so this method cannot return null.
     * Failures other than application and EJB exceptions become a ClientException.
     */
    public long getTotalLatestAnnualConsumption(String installationId, String networkId)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            long totalConsumption = dao.getTotalLatestAnnualConsumption(installationId, networkId);
            return totalConsumption;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när total årlig förbrukning skulle hämtas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".getTotalLatestAnnualConsumption()", "KSS", e);
        }
    }

    /**
     * The DAO is fetched and stamped through getInstMeasurandDAO before the try, so a failure
     * there escapes without translation. Inside the try, constraint, connection and DAO errors
     * become an EJBException carrying only the exception's toString text. The InstallationDB
     * connection opened here is closed in finally.
     */
    public Collection searchInstMeasurands(InstMeasurandBeanData data) throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        InstMeasurandDAO dao = this.getInstMeasurandDAO(); 

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            return dao.searchInstMeasurands(data, conn);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
        	try {
           	if (conn != null) conn.close();
           	} catch (Exception e) {};
        }
    }

    /**
     * Same connection handling and exception translation as searchInstMeasurands, but it calls
     * searchActiveInstMeasurands on the DAO.
     */
    public Collection searchActiveInstMeasurands(InstMeasurandBeanData data)
            throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        InstMeasurandDAO dao = this.getInstMeasurandDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            return dao.searchActiveInstMeasurands(data, conn);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
        	try {
           	if (conn != null) conn.close();
           	} catch (Exception e) {};
        }
    }

    /**
     * Has a ClientException catch-all and no ApplicationException pass-through, so an application
     * error from the DAO is wrapped rather than rethrown.
     */
    public void recalculateMeterReading(String measurandId, String date)
            throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            dao.recalculateMeterReading(measurandId, date);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätarsällning skulle beräknas om.",
                    "Oväntat fel", this.getClass().getName() + ".getMeasurand()", "KSS", e);
        }

    }

    /**
     * Maps an HL measurand id to an LL id through the DAO, using its own InstallationDB connection
     * that is closed in finally.
     */
    public String getMeasurandIdLLByMeasurandIdHL(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        Connection conn = null;

        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurandIdLLByMeasurandIdHL(measurandId, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeasurandIdLLByMeasurandIdHL()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".getMeasurand()", "KSS", e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * The counter-code lookups from here on each open their own InstallationDB connection and
     * rethrow ApplicationException unchanged. Other failures become a ClientException with only a
     * message. Their finally blocks call close without a null check, so when getConnection itself
     * failed, the empty catch absorbs the resulting NullPointerException.
     */
    public String getMeasurandCounterCodeByEndDate(String installationId, String measurandId,
                                                   String date) throws ApplicationException {
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurandCounterCodeByEndDate(installationId, measurandId, date, conn);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod när räkneverkskod skulle hämtas", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Same shape as the end-date lookup, but it asks the DAO for the counter code by start date.
     */
    public String getMeasurandCounterCodeByStartDate(String installationId, String measurandId,
                                                     String date) throws ApplicationException {
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurandCounterCodeByStartDate(installationId, measurandId, date, conn);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod när räkneverkskod skulle hämtas", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same shape again, but the DAO selects the counter code valid at the given date.
     */
    public String getMeasurandCounterCodeByDate(String installationId, String measurandId,
                                                String date) throws ApplicationException {
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getMeasurandCounterCodeByDate(installationId, measurandId, date, conn);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod när räkneverkskod skulle hämtas", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes no date: the DAO returns the active counter code for the installation and measurand.
     */
    public String getActiveMeasurandCounterCode(String installationId, String measurandId)
            throws ApplicationException {
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getActiveMeasurandCounterCode(installationId, measurandId, conn);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod när räkneverkskod skulle hämtas", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }
    
    public boolean isReaktivMeasurand(String measurandId) throws ApplicationException {
    	try {
          MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
          dao.setUser(objCtxt.getCallerPrincipal().getName());
          // This method stamps a different application tag from the rest of the class. There is no
          // ApplicationException pass-through, so an application error from the DAO becomes a
          // ClientException.
          dao.setApplication("WMS");
          
          return dao.isReaktivMeasurand(measurandId);
    	} catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + ".isReaktivMeasurand()", "KSS", e);
        }
    }

    /**
     * Only DAOException is caught, and it is wrapped in a new ApplicationException. Anything else
     * from the DAO propagates as thrown.
     */
    public EquipMeasurandVO searchLatestInactiveMeasurandForInstallation(String installationId, String endDate) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.getInactiveMeasurandByInstallationId(installationId, endDate);
        }catch (DAOException e){
            throw new ApplicationException(e);
        }
    }

    /**
     * Same handling as searchLatestInactiveMeasurandForInstallation, but uses InstMeasurandDAO and
     * returns a typed list of InstMeasurandBeanData.
     */
    public List<InstMeasurandBeanData> searchMeasurandForDate(InstMeasurandBeanData instMeasurandBeanData) throws ApplicationException {
        try{
            InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.searchMeasurandForDate(instMeasurandBeanData);
        }catch (DAOException e){
            throw new ApplicationException(e);
        }
    }

    /**
     * Fetches an InstMeasurandDAO and stamps it before returning it. searchInstMeasurands and
     * searchActiveInstMeasurands depend on this.
     */
    private InstMeasurandDAO getInstMeasurandDAO()
    {
        InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class); 
    	this.populateDAO(dao);
        return dao;
    }

    /**
     * Shared stamping helper for any BaseDAOItf, applying the same caller name and application tag
     * as the inline setter pairs. It needs objCtxt to have been set by the container.
     */
    private void populateDAO( BaseDAOItf dao )
    {
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
    }	
}
