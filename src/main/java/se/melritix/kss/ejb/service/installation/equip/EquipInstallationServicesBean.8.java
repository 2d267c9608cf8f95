package se.melritix.kss.ejb.service.installation.equip;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class EquipInstallationServicesBean implements SessionBean {

    /**
     * Sessionkontext.
     */
    SessionContext sessionContext;

    private String createDate = "";

    /**
     * Returnerar ett CaseLocalHome-objekt.
     *
     * @return Ett CaseLocalHome-objekt.
     * @throws ClientException om EJBHome ej kunde hittas.
     */
    private CaseLocalHome getCaseHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseLocalHome caseHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".getCaseHome()", "KSS", hfe);
        }
    }

    private CaseInstallationLocalHome getCaseInstallationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseInstallationLocalHome instHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
            return instHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".getCaseInstallationHome()", "KSS", hfe);
        }
    }

    private CaseMeterLocalHome getCaseMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseMeterLocalHome meterHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            return meterHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".getCaseMeterHome()", "KSS", hfe);
        }
    }

    /**
     * Stöds ej, kastar alltid ApplicationException.
     */
    public CompositeEquipInstallationVO endInstallation(CompositeEquipInstallationVO config, String meterNo)
            throws ApplicationException {
        throw new ApplicationException("Invalid method");
    }

    private void updateCase(CompositeEquipInstallationVO config) throws ApplicationException {
        Vector v = new Vector();
        boolean caseTypeOk = false;
        try {
            CaseBeanData cbd = config.getCaseVO().getCaseBeanData();
            // updateCaseDate runs before the null check on cbd, so it is always called, even when
            // no case data is present.
            updateCaseDate(cbd);
            // When there is no case data the whole type check is skipped and nothing is thrown,
            // not even the unsupported-type error.
            if (cbd != null) {
                // Only case types 13, 17, 14, 18, 27, 28, 39, 40, 41, 170, 21, 23, 25, 114, 128
                // and 129 are accepted. Any other numeric id falls through to the check below and
                // throws, and a non-numeric id throws NumberFormatException, which the generic
                // catch wraps as ClientException.
                switch (Integer.parseInt(cbd.getCaseTypeId())) {
                    case 13:
                    case 17:
                        // getCloseCase must be non-null for every accepted type, since equals is
                        // called on it directly. Only "Y" closes the case; any other value just
                        // marks the type as accepted.
                        if (config.getCloseCase().equals("Y")) {
                            // For types 13 and 17 a case may only be closed while the installation
                            // status compares as "Active"; otherwise the LogicException stops the
                            // close before any timestamp or status is written.
                            if (!InstallationStatusLangComparator.compare(config.getInstBean().getIStatus(), "Active")) {
                                throw new LogicException("\u00ef\u00bf\u00bdrendet f\u00ef\u00bf\u00bdr ej avslutas utan att anl\u00ef\u00bf\u00bdggningen aktiveras.");
                            }
                            // Timestamp "25" is written before status "3", so a failure in the
                            // status update leaves the timestamp set unless the caller's
                            // transaction rolls back.
                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
                            // The controller lookup happens only when the product's debit system
                            // id is "1". Its return value is not used.
                            if (config.getProductBeanData().getPrDebitSystemId().equals("1")) {
                                ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
                            }
                        }
                        caseTypeOk = true;
                        break;
                    case 14:
                    case 18:
                    case 27:
                    case 28:
                    case 39:
                    case 40:
                    case 41:
                    case 170:
                        if (config.getCloseCase().equals("Y")) {
                            // Within this group only 28 and 170 require an active installation
                            // before closing. The other types close regardless of status.
                            if (((cbd.getCaseTypeId().equals("28")) || (cbd.getCaseTypeId().equals(String.valueOf(170)))) &&
                                    (!InstallationStatusLangComparator.compare(config.getInstBean().getIStatus(), "Active"))) {
                                throw new LogicException("\u00ef\u00bf\u00bdrendet f\u00ef\u00bf\u00bdr ej avslutas utan att anl\u00ef\u00bf\u00bdggningen aktiveras.");
                            }
                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
                            if (((cbd.getCaseTypeId().equals("28")) || (cbd.getCaseTypeId().equals(String.valueOf(170)))) &&
                                    (config.getProductBeanData().getPrDebitSystemId().equals("1"))) {
                                ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
                            }
                        }
                        caseTypeOk = true;
                        break;
                    case 21:
                    case 23:
                    case 25:
                        // kontrollera om avläsning måste genereras
                        if (config.getCloseCase().equals("Y")) {
                            // The confirm path is taken only when a reading is missing and the
                            // user has not already chosen to close without one. The LogicException
                            // carries a map with confirmCode "C2" so the client can ask and
                            // resubmit with getCloseCaseWithoutMeterReading set to "Y".
                            if (!(meterReadingExcist(cbd.getIInstallationId(), cbd.getINetwork())) &&
                                    (!config.getCloseCaseWithoutMeterReading().equals("Y"))) {
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C2");
                                // getCreateDate is expected to have been filled by updateCaseDate
                                // above, since both the message and the reading lookup use it.
                                h.put("confirmMsg", "Avl\u00ef\u00bf\u00bdsning saknas p\u00ef\u00bf\u00bd datum " + getCreateDate() + ". Vill du avsluta \u00ef\u00bf\u00bdrendet utan att avl\u00ef\u00bf\u00bdsning skapas?");
                                v.addElement(h);
                                throw new LogicException(v);
                            }
                            else {
                                // meterReadingExcist is evaluated a second time here, so the
                                // installation and readings are looked up again. It also returns
                                // true for Z02 installations and for installations without
                                // measurands.
                                if (meterReadingExcist(cbd.getIInstallationId(), cbd.getINetwork())) {
                                    InstallationBeanData idata = getInstallation(cbd.getIInstallationId(), cbd.getINetwork());
                                    // Timestamp "27" is stamped with createDate only for a real
                                    // reading on a non-Z02 installation. The Z02 short-cut in
                                    // meterReadingExcist would otherwise add this timestamp for
                                    // installations that have no reading.
                                    if (!idata.getIMeasureMethod().equalsIgnoreCase("Z02")) {
                                        updateCaseTimeStamp(cbd, "27", createDate, null);
                                    }
                                }
                            }

                            // Closing proceeds in both branches. A user-confirmed close without a
                            // reading still gets timestamp "25" and status "3".
                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
                        }
                        caseTypeOk = true;
                        break;
                    case 114:
                    case 128:
                    case 129:
                        if (config.getCloseCase().equals("Y")) {
                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
                        }
                        caseTypeOk = true;
                        break;
                }

                if (!caseTypeOk) {
                    throw new LogicException("Denna \u00ef\u00bf\u00bdrendetyp kan inte sparas i Koppla m\u00ef\u00bf\u00bdtutrustning!");
                }
            }
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrende skulle sparas avslutas.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateCase()", "KSS", e);
        }
    }

    /**
     * This method builds a fresh VO from the key alone, id and network, rather than returning the
     * caller's object. The installation and equipment configuration are reloaded from storage.
     */
    private CompositeEquipInstallationVO reloadCompositeEquipInstallationVO(CompositeEquipInstallationVO comp)
            throws ApplicationException {
        try {
            CompositeEquipInstallationVO retvo = new CompositeEquipInstallationVO();
            retvo.getInstBean().setIInstallationId(comp.getInstBean().getIInstallationId());
            retvo.getInstBean().setINetwork(comp.getInstBean().getINetwork());
            retvo = getEquipInstConfiguration(retvo);
            retvo = getEquipmentConfiguration(retvo);
            // The case is reloaded only when case data exists with a non-empty id. Otherwise retvo
            // keeps its default case VO.
            if ((comp.getCaseVO().getCaseBeanData() != null) && (!comp.getCaseVO().getCaseBeanData().getCaseId().equals(""))) {
                retvo.setCaseVO(getCase(comp.getCaseVO().getCaseBeanData().getCaseId()));
            }

            return retvo;
        }
        catch(ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr data skulle laddas om. ",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".reloadCompositeEquipInstallationVO", "KSS", e);
        }
    }

    /**
     * Kontrollerar om det finns en avläsning för anläggningen på skapandedatumet.
     * Returnerar true om anläggningen har mätmetod Z02 eller saknar mätstorheter.
     *
     * @param installationId Anläggningens id-nr.
     * @param network        Nätområdet.
     * @throws ApplicationException vid fel vid runtime.
     */
    private boolean meterReadingExcist(String installationId, String network) throws ApplicationException {
        // The default is true, so Z02 installations and installations with no measurands count as
        // having a reading. Only a non-Z02 installation with measurands and no reading on the
        // create date yields false.
        boolean ret = true;
        MeterReadingVO mrvo = null;
        try {
            InstallationLocalHome iHome = getInstallationHome();
            // A missing installation makes findByPrimaryKey throw a finder exception, which is
            // wrapped as ClientException by the generic catch.
            InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            InstallationBeanData iData = iLocal.getData();
            if (!iData.getIMeasureMethod().equalsIgnoreCase("Z02")) {
                InstMeasurandBeanData imData = new InstMeasurandBeanData();
                imData.setImdInstallationId(installationId);
                imData.setImdNetwork(network);
                Collection instMeasColl = searchInstMeasurand(imData);
                if (instMeasColl.size() > 0) {
                    mrvo = new MeterReadingVO();
                    mrvo.setInstallationId(installationId);
                    mrvo.setNetwork(network);
                    // The create date string must be parseable by DateUtil.parseSimpleDate. An
                    // empty string would fail here and end in the generic ClientException.
                    mrvo.setReadDateTime(DateUtil.parseSimpleDate(getCreateDate()));
                    MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
                    Collection coll = dao.getMeterReadingsByInstallation(mrvo);
                    if (coll.size() == 0) {
                        ret = false;
                    }
                }
            }
            return ret;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kontroll efter avl\u00ef\u00bf\u00bdsning skulle utf\u00ef\u00bf\u00bdras.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".meterReadingExcist()", "KSS", e);
        }
    }

    public CompositeEquipInstallationVO removeClock(CompositeEquipInstallationVO comp) throws ApplicationException {
        try {
            // An empty case date is rejected before any write, because it becomes the end date of
            // both the connection and the clock.
            if (comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
                throw new ParameterException("Utf\u00ef\u00bf\u00bdrdatum kr\u00ef\u00bf\u00bdvs f\u00ef\u00bf\u00bdr att avsluta ett Ur.");
            }

            // avsluta kopplingen som nu utgår
            comp.getInstClockBean().setIclEndDate(comp.getCaseVO().getCaseBeanData().getCaseDate());
            updateOrCreateInstClock(comp.getInstClockBean());

            // avsluta klockan
            Collection coll = getInstallationsByClockId(comp.getClockBean());
            // The clock is retired to "Lager" only when exactly one installation is linked. With
            // several, or none, it is saved with its fields unchanged.
            if (coll.size() == 1) { // klockan avslutas bara om den endast är kopplad till en anläggning
                comp.getClockBean().setClEndDate(comp.getCaseVO().getCaseBeanData().getCaseDate());
                comp.getClockBean().setClStatus("Lager");
            }

            // The clock is saved on every path, even when nothing on it was changed.
            saveClockData(comp.getClockBean());

            return reloadCompositeEquipInstallationVO(comp);
        }
        catch (ApplicationException ae) {
            // The rollback check avoids calling setRollbackOnly twice when a nested call has
            // already marked the transaction.
            if (!sessionContext.getRollbackOnly()) {
                sessionContext.setRollbackOnly();
            }
            throw ae;
        }
        catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionContext.setRollbackOnly();
            ClientException cle = new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle sparas.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".removeClock()", "KSS", e);
            // Unexpected errors are turned into EJBException, a system exception, so the container
            // rolls back and discards the instance. Only the text of the ClientException is kept.
            throw new EJBException(cle.toString());

        }
    }

    public void removeTerminal(CompositeEquipInstallationVO comp) throws ApplicationException {
        try {
            if (comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
                throw new ParameterException("Utf\u00ef\u00bf\u00bdrdatum kr\u00ef\u00bf\u00bdvs f\u00ef\u00bf\u00bdr att avsluta etn Terminal.");
            }

            // ta bort terminalId i anläggning
            removeTerminalIdFromInstallation(comp.getInstBean());

            // avsluta terminalen
            Collection coll = getInstallationsByTerminalId(comp.getTerminalBean());
            // Retirement rule as for clocks: the terminal is set to "Lager" with the case date
            // only when exactly one installation is linked.
            if (coll.size() == 1) { // terminalen avslutas bara om den endast är kopplad till en anläggning
                comp.getTerminalBean().setTEndDate(comp.getCaseVO().getCaseBeanData().getCaseDate());
                comp.getTerminalBean().setTStatus("Lager");
            }

            saveTerminalData(comp.getTerminalBean());

            return;
        }
        catch (ApplicationException ae) {
            if (!sessionContext.getRollbackOnly()) {
                sessionContext.setRollbackOnly();
            }
            throw ae;
        }
        catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionContext.setRollbackOnly();
            ClientException cle = new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle sparas.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".removeTerminal()", "KSS", e);
            throw new EJBException(cle.toString());

        }
    }

    /**
     * Tar bort terminal-id från anläggningen.
     *
     * @param idata  Anläggningsdatan.
     * @throws ApplicationException vid körfel.
     */
    private void removeTerminalIdFromInstallation(InstallationBeanData idata) throws ApplicationException {
        try {
            InstallationLocalHome iHome = getInstallationHome();
            InstallationPK key = new InstallationPK();
            key.setIInstallationId(idata.getIInstallationId());
            key.setINetwork(idata.getINetwork());
            InstallationLocal iLocal = iHome.findByPrimaryKey(key);
            // Clearing uses an empty string, not null. The change is made through the entity bean
            // and is committed with the surrounding transaction.
            iLocal.setITerminalId("");
        }
        catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgon installation med det angivna installations-id-numret och n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bddet.");
            throw new ParameterException(v);
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningsinformation skulle sparas.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".removeTerminalIdFromInstallation()", "KSS", e);
        }
    }


    /**
     * Stöds ej, kastar alltid ApplicationException.
     */
    public void rollbackChangeTariff(String installationId, String network, String date)
            throws ApplicationException {
        throw new ApplicationException("Invalid method");
    }

    /**
     * Checks if the meterNumber belongs to a VolumeMeter
     */
    public boolean isVolumeMeter(String meterNo) throws ApplicationException {
        try {
            InstallationMeterService service = ServiceContainer.get(InstallationMeterService.class);
            return service.isVolumeMeter(meterNo);
        }
        catch (ApplicationException ae) {
            // Even this read-only check marks the transaction for rollback on failure, which
            // affects any caller sharing the transaction.
            if (!sessionContext.getRollbackOnly()) {
                sessionContext.setRollbackOnly();
            }
            throw ae;
        }
        catch (Exception e) {
            sessionContext.setRollbackOnly();
            ClientException cle = new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle h\u00ef\u00bf\u00bdmtas.",
                    "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".isVolumeMeter()", "KSS", e);
            throw new EJBException(cle.toString());

        }
    }

    public String getDebitSystem(String installationId, String network, String startDate) throws ApplicationException {
        SearchInstallationDAO dao = null;
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            // The connection is opened per call from the "InstallationDB" source and always closed
            // in the finally block. Errors from close are swallowed so that they cannot hide the
            // result or the original exception.
            conn = connFact.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.getDebitSystemId(installationId, network, startDate, conn);
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // Non-application errors become EJBException carrying only the text of the cause.
            throw new EJBException(ce.toString());
        }
        finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }
            catch (Exception ignore) {
            }
        }
    }

    public void ejbActivate() throws EJBException, RemoteException {

    }


    public void ejbPassivate() throws EJBException, RemoteException {

    }


    public void ejbRemove() throws EJBException, RemoteException {

    }


    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // The container calls this before any business method. All rollback handling above depends
        // on this field being set.
        this.sessionContext = sessionContext;
    }
}
