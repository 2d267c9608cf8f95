/*
 * Serves account-facing requests for meter readings, installation actors and move-in/move-out
 * cases. Reading lookups fill a MeterReadingVO, mostly in place, through a MeasurandDAO from
 * SimpleContainer. When the VO carries an LL measurand id, the same lookup runs again for it and
 * the results are copied into the VO's *LL fields. Installation and case lookups open a named JDBC
 * connection from ConnectionFactory and close it in a finally block, while saves and case changes
 * go through local EJB homes found by the private lookup helpers. Errors are reshaped so that
 * callers mostly get an ApplicationException: EJBException goes through ExceptionParser and
 * CreateException becomes a ClientException.
 */
package se.melritix.kss.external.myaccount.myaccountservice;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Session bean implementation class FocusMyAccountServiceBean
 */
public class FocusMyAccountServiceBean implements SessionBean {
    /**
     * Set by the container in setSessionContext. addMeterReading reads the caller principal from
     * it and closeContract marks rollback on it, so both fail with NullPointerException if called
     * before the container has set it.
     */
    public SessionContext sessionCtx;

    /**
     * Hämtar fullständiga avläsningsdata för mätaren. Metoden tar som input in-parametern MeterReadingVO mrvo som minst ska
     * innehålla mätningsnummer och datum för avläsning.
     */
    public MeterReadingVO getCompleteMeterReadingVO(MeterReadingVO mrvo) throws ApplicationException {

        // Logs entry with a timestamp; the next statement writes the same message a second time.
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getCompleteMeterReadingVO");
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getCompleteMeterReadingVO");

        Connection meterConnection = null;

        try {
            // A MeasurandDAO is fetched afresh on every call, and the application and user strings
            // are set on it before any query, as in the other reading methods.
            MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
            measurandDAO.setApplication("xdin");
            measurandDAO.setUser("xdin");

            // The return value is not used, so the caller only sees what this call writes into
            // mrvo. mrvo must already hold the measurand id and read date.
            measurandDAO.getCompleteMeterReading(mrvo);

            // Hämta data för LL om LL finns
            if ((mrvo.getMeasurandIdLL() != null) && (!(mrvo.getMeasurandIdLL().equals("")))) {
                // A separate VO carries the LL measurand id with the same read date so that the
                // same DAO query runs for that measurand. For example, LL id "L1" with read date D
                // fills mrLL, and its values then land in mrvo's *LL fields. A null or empty LL id
                // skips the block and leaves those fields untouched.
                MeterReadingVO mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDt(mrvo.getReadDt());

                measurandDAO.getCompleteMeterReading(mrLL);

                // Only these five values are copied back; anything else the DAO put into mrLL is
                // dropped.
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }

            // Returns the caller's own object, now filled in.
            return mrvo;
        } catch (ApplicationException e) {
            // Rethrown as is so the original type and message reach the caller.
            throw e;
        } catch (EJBException ejbe) {
            // Runtime EJBException from the DAO or container is turned into the declared checked
            // ApplicationException. Other runtime exceptions, such as a NullPointerException for a
            // null mrvo, pass through unchanged.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                if (meterConnection != null)
                    meterConnection.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Hämtar gällande bal- och delansvarige för input installningsid:t. Följande fält måste finnas i
     * affärsobjektet:
     *
     * iaInstallationId		Installationsid
     * iaNetwork				Ortnät
     * iaStartDate				Startdatum
     */

    public InstActorBeanData getInstActorsByDate(InstActorBeanData iabd) throws ApplicationException {
        // Needs iabd with installation id, network and start date set. It returns the same object
        // with Del, Bal and Net actor ids filled in.
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getInstActorsByDate");

        Connection instConnection = null;
        InstallationBeanData ibd = null;
        CompositeHistoryVO vo = null;


        try {
            // The lookup key is an InstallationBeanData whose status date is the caller's start
            // date, so the actor search is tied to that date.
            ibd = new InstallationBeanData();
            ibd.setIInstallationId(iabd.getIaInstallationId());
            ibd.setINetwork(iabd.getIaNetwork());
            ibd.setIStatusDate(iabd.getIaStartDate());

            //Hämta databasen
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // Uses the "InstallationDB" connection, which the finally block closes whether the
            // search succeeds or throws.
            instConnection = connFty.getConnection("InstallationDB");
            OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
            instDAO.setApplication("xdin");
            instDAO.setUser("xdin");
            // vo is null or has an empty Del id when nothing matches; both cases take the fallback
            // branch below.
            vo = instDAO.getRecentActor(ibd, instConnection);

            // Om uppgifter hittas, sätt data i affärsobjektet, annars sätts förvalda bal-/delansvariga.
            if ((vo != null) && (vo.getActorIdDel() != null) && (!(vo.getActorIdDel().equals("")))) {
                // On a hit, the caller's start date is overwritten with the found record's date,
                // so afterwards iaStartDate may differ from the date that was asked for.
                iabd.setIaActorIdDel(vo.getActorIdDel());
                iabd.setIaActorIdBal(vo.getActorIdBal());
                iabd.setIaStartDate(vo.getStartDate());
            } else {
                // SET ActorIdBal=40900
                // SET ActorIdDel=40910
                iabd.setIaActorIdDel("40910");
                // Fixed fallback ids are used in this branch, and iaStartDate keeps the caller's
                // value.
                iabd.setIaActorIdBal("40900");
            }

            // SET ActorIdNet=14900
            iabd.setIaActorIdNet("14900");

            // The Net actor id has just been set to the same fixed value on both branches.
            return iabd;

        } catch (ApplicationException e) {
            throw e;
        } catch (ConnectionFactoryException e) {
            // A failure to get the factory or the connection is reported as a ClientException
            // carrying a Swedish user message, a category, the origin and the cause.
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getCompleteMeterReadingVO()",
                    "Mätvärdesdatabasen",
                    e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                if (instConnection != null) {
                    instConnection.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Unlike the other reading methods, the DAO here returns a new VO that replaces the caller's.
     * Of the input, only measurandId and measurandIdLL are used.
     */
    public MeterReadingVO getStartMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getStartMeterReading");

        String measurandIdLL;

        try {
            // Spara undan mätornumret för LL
            measurandIdLL = mrvo.getMeasurandIdLL();

            MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
            measurandDAO.setApplication("xdin");
            measurandDAO.setUser("xdin");
            // From here on mrvo is the object returned by the DAO, not the one passed in.
            mrvo = measurandDAO.getStartMeterReading(mrvo.getMeasurandId());

            // Om mätvärde för LL finns, ska dessa också anropas och sättas in i ursprungsobjektet
            if ((measurandIdLL != null) && (!(measurandIdLL.equals("")))) {
                MeterReadingVO mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(measurandIdLL);
                mrLL.setReadDt(mrvo.getReadDt());

                // mrLL is replaced by the DAO's own result. Only its measurand id went into the
                // query.
                mrLL = measurandDAO.getStartMeterReading(mrLL.getMeasurandId());

                // The saved LL id is copied onto the returned object so the caller still finds it
                // there.
                mrvo.setMeasurandIdLL(measurandIdLL);
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
            }

            // Returns the DAO's object, not the argument. Callers must use the return value.
            return mrvo;
        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws ApplicationException {
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getOldMeterReadings");

        try {
            MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
            measurandDAO.setApplication("xdin");
            measurandDAO.setUser("xdin");
            // Fills mrvo in place. Its return value is not kept here, unlike the LL call below.
            measurandDAO.getOldMeterReadings(mrvo);

            // Hämta data för LL om LL finns
            if ((mrvo.getMeasurandIdLL() != null) && (!(mrvo.getMeasurandIdLL().equals("")))) {
                MeterReadingVO mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDt(mrvo.getReadDt());

                // For the LL measurand the DAO's returned object is the one read back, so the
                // values come from whatever getOldMeterReadings returns.
                mrLL = measurandDAO.getOldMeterReadings(mrLL);

                mrvo.setMeterReadingLL(mrLL.getMeterReading());
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
            }

            return mrvo;
        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Hämtar grunddata för mätaren som ska avläsas. Metoden returnerar samma MeterReadingVO-objekt med kompletterande data.
     */
    public MeterReadingVO getInstMeasurandInfo(MeterReadingVO mrvo) throws Exception {
        // Fills mrvo in place from the installation database and returns it. It declares
        // Exception, and what it throws is either a rebuilt ApplicationException or an
        // EJBException.
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true, "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getInstMeasurandInfo");

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            cdao = new OracleSearchInstallationDAO();
            // The application string here differs from the one set by the MeasurandDAO-based
            // methods.
            cdao.setApplication("FOCUS");
            cdao.setUser("xdin");
            // The search writes its results into mrvo. The connection is closed in finally.
            cdao.searchInstMeasurandInfo(mrvo, conn);

            return mrvo;
        } catch (ApplicationException ex) {
            // Rebuilt as a plain ApplicationException whose message is the original's toString, so
            // the caller gets the base type and text but not the original cause.
            throw new ApplicationException(ex.toString());
        } catch (Exception ce) {
            // Every other exception, including ConnectionFactoryException, is logged and then
            // wrapped in an EJBException.
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hämtar mätare, mätningar, senaste avläsning och årsförbrukning för varje installation som ska läsas av.
     */
    public Collection getMeterReadingInformationForInstallations(Collection installationsToRead) throws ApplicationException {
        Iterator instColIt = null;
        ArrayList readingDataCollection = null;

        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                "[SB] " + KSSUtil.getDateTimeAsString() +
                        " FocusMyAccountServiceBean.getMeterReadingInformationForInstallations");

        try {
            // The output list is pre-sized to the input and gets one new VO per input element, in
            // iteration order. A null collection throws NullPointerException here.
            readingDataCollection = new ArrayList(installationsToRead.size());

            instColIt = installationsToRead.iterator();

            while (instColIt.hasNext()) {
                // Every element must be a MeterReadingVO, or the cast throws ClassCastException.
                // Only installation id and network are read from it.
                MeterReadingVO installationData = (MeterReadingVO) instColIt.next();

                // Results go into fresh objects, so the input elements are not changed.
                MeterReadingVO readingData = new MeterReadingVO();
                String installationId = installationData.getInstallationId();
                String networkId = installationData.getNetwork();

                // The home lookup and create run once per installation. A CreateException on any
                // element aborts the whole call, and results built so far are discarded.
                MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
                MeterReadingServicesLocal readingService = readingHome.create();

                // Hämta grundläggande avläsningsdata baserat på installationsid och nätid
                InstallationBeanData installation = new InstallationBeanData();
                installation.setIInstallationId(installationId);
                installation.setINetwork(networkId);

                CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
                readingConfiguration.setInstBean(installation);
                // The configuration is looked up by installation id and network only.
                readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);

                readingData.setInstallationId(installationData.getInstallationId());
                readingData.setNetwork(installationData.getNetwork());
                // Assumes the configuration has a meter bean; if it is null, NullPointerException
                // aborts the loop.
                readingData.setMeterNo(readingConfiguration.getInstMeterBean().getImMeterNo());

                Hashtable instMeasurands = readingConfiguration.getInstMeasurands();
                // Key "1" is read as the HL measurand and is required, since a missing entry fails
                // on the next line. Key "2" is optional and sets the LL id only when present.
                InstMeasurandBeanData measurandHL = (InstMeasurandBeanData) instMeasurands.get("1");
                readingData.setMeasurandId(measurandHL.getImdMeasurandId());

                if (instMeasurands.get("2") != null) {
                    InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) instMeasurands.get("2");
                    readingData.setMeasurandIdLL(measurandLL.getImdMeasurandId());
                }

                MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
                // Application and user are set to "Internet" here, unlike in the other reading
                // methods.
                measurandDAO.setApplication("Internet");
                measurandDAO.setUser("Internet");

                // Fills readingData in place with the latest reading for the ids set above.
                measurandDAO.getLatestMeterReading(readingData);

                // Annual consumption is fetched in a separate call from the latest reading.
                String annualConsHL = measurandDAO.getLatestAnnualConsumption(readingData.getMeasurandId());
                readingData.setAnnualConsumption(annualConsHL);

                // LL annual consumption is looked up only when an LL id was set from key "2" and
                // is non-empty; otherwise those fields stay unset.
                if (readingData.getMeasurandIdLL() != null) {
                    if (!readingData.getMeasurandIdLL().equalsIgnoreCase("")) {
                        String annualConsLL = measurandDAO.getLatestAnnualConsumption(readingData.getMeasurandIdLL());
                        readingData.setAnnualConsumptionLL(annualConsLL);
                    }
                }

                readingDataCollection.add(readingData);
            }

            // For input [A/net1, B/net2], the result is [data for A, data for B].
            return readingDataCollection;
        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterReadingInformationForInstallations()",
                    "FOCUS",
                    e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Lägg in mätvärdet. Metoden anropar ImportsManager för att spara avläsningen.
     */
    public void addMeterReading(MeterReadingVO newReading) throws ApplicationException {
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;

        try {
            // Logs the caller's principal name from sessionCtx, which must already be set.
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() +
                            " FocusMyAccountServiceBean.addMeterReading called by " +
                            sessionCtx.getCallerPrincipal().getName());

            // Sätt avläsningar som Självavläsningar
            newReading.setIdReadingType("S");

            // Som Avläsningsanledning sätts 1
            newReading.setIdMeterReason("1");

            // Saknas externsignatur eller externsystem sätts Internet
            if (newReading.getExternalReadBySign() == null || newReading.getExternalReadBySign().equalsIgnoreCase("")) {
                // Defaults apply only to null or empty values. A caller-supplied sign such as
                // "abc" is kept.
                newReading.setExternalReadBySign("Internet");
            }

            if (newReading.getExternalSystemName() == null || newReading.getExternalSystemName().equalsIgnoreCase("")) {
                newReading.setExternalSystemName("Internet");
            }

            // Validation is not skipped, and consumption is cleared to an empty string, so any
            // consumption sent by the caller is not passed to the save.
            newReading.setIgnoreValidation("N");
            newReading.setConsumption("");

            importsHome = getImportsManagerHome();
            // A new ImportsManager instance is created for each saved reading.
            importsMgr = importsHome.create();

            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() +
                            " FocusMyAccountServiceBean.addMeterReading calls ImportsManager.saveMeterReading()");

            // The save runs with its boolean flag set to true; its outcome reaches the caller only
            // as the exceptions caught below.
            importsMgr.saveMeterReading(newReading, true);

            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() +
                            " FocusMyAccountServiceBean.addMeterReading successfully saved Meter reading.");

        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".addMeterReading()",
                    "FOCUS",
                    e);

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } finally {
            importsMgr = null;
            importsHome = null;
        }
    }

    /**
     * Skapar ett nytt ärende. Metoden anropar CustomerCaseManager för att generera ärende. Följande info ska anges i
     * in-parametern:
     * <p/>
     * CompositeMoveManagement-objektet med installationsid och nät, det datum som ärendet ska börja gälla
     * ( = inflyttningsdatum) samt uppgift om inflyttande kund.
     */
    public void newContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
        // Needs cmmVO with installation id, network, start date, incoming customer id and comment.
        // It builds two case VOs, ccvoAv and ccvoIn, saves them as one move and then updates
        // ccvoAv's timestamps.
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.newContract");

        CustomerCaseServiceLocal customerCaseMgr = null;
        CustomerCaseServiceHomeLocal customerCaseHome = null;

        try {
            CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
            CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();
            // caseDate is the parsed start date passed through DateUtil.addCurrentTimeToDate. It
            // becomes ccvoIn's case time and, one day earlier, possibly ccvoAv's.
            Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate());
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            // Both VOs are keyed to the same installation and network and differ only in case
            // type.
            ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());

            ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());

            ccvoAv.getCaseBeanData().setCaseTypeId("4");
            ccvoIn.getCaseBeanData().setCaseTypeId("5");

            // Before loading, only ccvoIn gets the date and customer id; ccvoAv keeps just
            // installation, network and type.
            ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
            ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());

            customerCaseHome = getCustomerCaseManagerHome();
            customerCaseMgr = customerCaseHome.create();

            // Loads existing move data into both VOs. The ccvoIn values set again below therefore
            // come from cmmVO and take precedence over what loading put there.
            customerCaseMgr.loadMoveManagement(ccvoAv, ccvoIn);

            // Only a case date that is the empty string after loading gets a value: one day before
            // caseDate, so a start date D gives ccvoAv the time D minus one day. A null case date
            // or a non-empty one is left as loaded.
            if (ccvoAv.getCaseBeanData().getCaseDate() != null && ccvoAv.getCaseBeanData().getCaseDate().equals("")) {
                ccvoAv.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(caseDate, -1));
            }

            ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
            // The incoming customer id is repeated into the case, customer, installation-customer
            // and address beans so that all of them point to the same customer.
            ccvoIn.getInstCustomerBeanData().setIcInstallationId(cmmVO.getInstallationId());
            ccvoIn.getInstCustomerBeanData().setIcNetwork(cmmVO.getNetwork());

            ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getInstCustomerBeanData().setIcCustomerId(cmmVO.getCustIdIn());
            ccvoIn.getAddressBeanData().setACustomerId(cmmVO.getCustIdIn());
            ccvoIn.getCaseBeanData().setCaseInfo(cmmVO.getComment());

            // Saves both cases with an empty MeterReadingVO. The returned map is read below under
            // the keys "ccvoAv" and "ccvoIn".
            HashMap moves = customerCaseMgr.saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

            // Lookup failures from getCaseService surface as EJBException and are turned into
            // ApplicationException by the catch below.
            CaseServiceLocal caseService = getCaseService();

            // The saved versions replace the local objects, so the timestamps edited below are
            // those returned by the save.
            ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");

            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();

            HashMap timestamp_vec = null;
            TimeStampVO vo = null;
            // Timestamps are keyed by string codes. Each key read below must be present, or the
            // next call on the null entry throws NullPointerException.
            timestamp_vec = tsbdAv.getTimeStampMap();

            vo = (TimeStampVO) timestamp_vec.get("2");
            // The caller's comment is stored on the entry under key "2".
            vo.setTimeStampComment(cmmVO.getComment());

            vo = (TimeStampVO) timestamp_vec.get("84");

            // Branches on the entry for "84". An empty-string date stamps "84", "70" and "114"
            // with today and "PW" and then calls creDelSurveillance, while a non-empty or null
            // date stamps only "70" and "114".
            if (vo.getTimeStampDate() != null && vo.getTimeStampDate().equals("")) {
                vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                vo.setTimeStampSign("PW");

                vo = (TimeStampVO) timestamp_vec.get("70");
                vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                vo.setTimeStampSign("PW");

                vo = (TimeStampVO) timestamp_vec.get("114");
                vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                vo.setTimeStampSign("PW");

                // This runs before updateTimeStamp, so if the controller throws, the timestamp
                // changes are not saved by this method.
                ElegansController elegans = ElegansControllerFactory.getDefaultController("PW");
                elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
            } else {
                vo = (TimeStampVO) timestamp_vec.get("70");
                vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                vo.setTimeStampSign("PW");

                vo = (TimeStampVO) timestamp_vec.get("114");
                vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                vo.setTimeStampSign("PW");
            }

            // Only ccvoAv's timestamps are saved here; ccvoIn's are left as returned by the save.
            caseService.updateTimeStamp(tsbdAv);

        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".newContract()",
                    "FOCUS",
                    e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            customerCaseMgr = null;
            customerCaseHome = null;
        }
    }

    /**
     * Hämtar ärenden för kund och installation för Object Surveillance
     */
    public Collection getObjectSurveillance(String idnr, String installationId) throws ApplicationException {

        // Returns the cases matching a customer id and installation id from the "ArendeDB"
        // connection, which the finally block closes.
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getObjectSurveillance");

        Collection caseinfo;
        Connection case_conn = null;
        CaseDAO caseDao = null;
        CaseBeanData caseData = new CaseBeanData();

        try {
            // The case DAO comes from FocusDAOFactory by name rather than from SimpleContainer, as
            // the MeasurandDAO does.
            caseDao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            case_conn = connFty.getConnection("ArendeDB");
            caseDao.setApplication("Produktwebben");
            caseDao.setUser("PW");
            // The search template is a fresh CaseBeanData with only customer id and installation
            // id set, so every other search field keeps its default.
            caseData.setCCustomerId(idnr);
            caseData.setIInstallationId(installationId);

            // The "desc" argument is passed through to searchCase as its order setting.
            caseinfo = caseDao.searchCase(caseData, "desc", case_conn);
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getObjectSurveillance OK");

            return caseinfo;
        } catch (ApplicationException e) {
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[ERROR] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getObjectSurveillance, ApplicationException " + e.getMessage());
            throw e;
        } catch (ConnectionFactoryException e) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getObjectSurveillance()",
                    "Mätvärdesdatabasen",
                    e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[ERROR] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getObjectSurveillance, EJBException  " + ejbe.getMessage());
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[ERROR] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.getObjectSurveillance, Exception  " + e.getMessage());
            // Any other exception becomes an ApplicationException carrying only the message, after
            // being logged.
            throw new ApplicationException(e.getMessage());
        } finally {
            try {
                if (case_conn != null)
                    case_conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Unlike newContract, only ccvoAv is filled from cmmVO, using the outgoing customer id. ccvoIn
     * goes to load and save as a fresh, empty VO.
     */
    public void closeContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
        BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.closeContract");

        CustomerCaseServiceLocal customerCaseMgr = null;
        CustomerCaseServiceHomeLocal customerCaseHome = null;

        try {
            CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
            CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();

            Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate());
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
            ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
            ccvoAv.getCaseBeanData().setCaseTypeId("4");
            // ccvoAv gets the full caseDate with no one-day shift.
            ccvoAv.getCaseBeanData().setCaseDateTime(caseDate);
            ccvoAv.getCaseBeanData().setCCustomerId(cmmVO.getCustIdAv());
            customerCaseHome = getCustomerCaseManagerHome();
            customerCaseMgr = customerCaseHome.create();

            ccvoAv.getCaseBeanData().setCaseInfo(cmmVO.getComment());
            // The comment is set as case info before loading and is also written to timestamp "1"
            // after the save.
            customerCaseMgr.loadMoveManagement(ccvoAv, ccvoIn);

            HashMap moves = customerCaseMgr.saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

            CaseServiceLocal caseService = getCaseService();

            // As in newContract, the saved versions from the returned map replace the local VOs
            // before their timestamps are edited.
            ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
            ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");

            TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
            HashMap timestamp_vec = null;
            TimeStampVO vo = null;
            timestamp_vec = tsbdAv.getTimeStampMap();

            // Keys "1", "84", "21" and "114" must all be present in the map. The last three are
            // stamped with today and "PW" without any condition.
            vo = (TimeStampVO) timestamp_vec.get("1");
            vo.setTimeStampComment(cmmVO.getComment());

            vo = (TimeStampVO) timestamp_vec.get("84");
            vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
            vo.setTimeStampSign("PW");

            vo = (TimeStampVO) timestamp_vec.get("21");
            vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
            vo.setTimeStampSign("PW");

            vo = (TimeStampVO) timestamp_vec.get("114");
            vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
            vo.setTimeStampSign("PW");

            // Timestamps are saved before the surveillance call, the reverse of newContract's
            // order, so a controller failure here comes after they are stored.
            caseService.updateTimeStamp(tsbdAv);

            ElegansController elegans = ElegansControllerFactory.getDefaultController("PW");
            elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
        } catch (ApplicationException e) {

            System.out.print("[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.closeContract caught APPLICATION EXCEPTION ");

            // Marks the current transaction rollback-only once so that changes made by this call
            // are rolled back even though an application exception is thrown. The check only
            // decides which message is logged. The EJBException path below does not set this flag.
            if (!sessionCtx.getRollbackOnly()) {
                sessionCtx.setRollbackOnly();
                BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                        ", ROLLING BACK");

            } else {
                BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                        ", ALREADY MARKED FOR ROLLBACK");
            }

            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() + " THROWING APPEX TO REMOTE CLIENT" +
                            " (" + e.getClass().getName() + ")");

            // Rethrown to the caller unchanged after rollback has been marked.
            throw e;

        } catch (CreateException e) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".addMeterReading()",
                    "FOCUS",
                    e);

        } catch (EJBException ejbe) {
            BaseLogHandler.debug(FocusMyAccountServiceBean.class.getName(), true,
                    "[SB] " + KSSUtil.getDateTimeAsString() + " FocusMyAccountServiceBean.closeContract caught EJBEXCEPTION");
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            customerCaseMgr = null;
            customerCaseHome = null;
        }
    }

    /**
     * Creates a new CaseServiceLocal on each call. Unlike the home helpers below, it wraps
     * failures in EJBException, which callers then pass through ExceptionParser.
     */
    private CaseServiceLocal getCaseService() {
        CaseServiceLocal caseService = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Hämta fysisk EJB Home
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal)
                    hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            caseService = csHome.create();

        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }

        return caseService;
    }

    /**
     * Returns only the home found under this java:comp/env name; callers must call create on it. A
     * lookup failure becomes a ClientException.
     */
    private MeterReadingServicesHomeLocal getMeterReadingServicesHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal readingHome =
                    (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return readingHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterReadingServicesHome()",
                    "FOCUS",
                    hfe);
        }
    }

    /**
     * Looks up the customer-case home by its java:comp/env name and reports a lookup failure as a
     * ClientException.
     */
    private CustomerCaseServiceHomeLocal getCustomerCaseManagerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CustomerCaseServiceHomeLocal customerCaseServiceHome =
                    (CustomerCaseServiceHomeLocal) hfty.lookUpLocalHome(CustomerCaseServiceHomeLocal.class, "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
            return customerCaseServiceHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCustomerCaseManagerHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Looks up the imports-manager home by its java:comp/env name. Callers create one instance per
     * save.
     */
    private ImportsManagerHomeLocal getImportsManagerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal importsMgrHome =
                    (ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
            return importsMgrHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getEquipmentServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Nothing needs restoring or releasing: the only field is sessionCtx, and connections and
     * service references live in method locals.
     */
    @Override
    public void ejbActivate() throws EJBException, RemoteException {
    }

    @Override
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    @Override
    public void ejbRemove() throws EJBException, RemoteException {
    }

    @Override
    public void setSessionContext(SessionContext sessionContext) throws EJBException {
        // The container calls this before any business method; the stored context is what
        // addMeterReading and closeContract rely on.
        sessionCtx = sessionContext;
    }

}
