package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style session facade over the installation database, the installation and meter entity
 * beans, and the CAB integration services. Each database method opens its own "InstallationDB"
 * connection and closes it before returning, so no connection outlives a call.
 */
public class InstallationServiceBean implements SessionBean {

    public SessionContext objCtxt = null;

    /**
     * Get an installation from local interface
     *
     * @param installationId
     * @return InstallationBeanData
     */
    public InstallationBeanData getInstallation(String installationId)
            throws ApplicationException {
        InstallationLocal iLocal = null;
        InstallationLocalHome instHome = null;
        Collection installations = null;

        try {
            instHome = (InstallationLocalHome) EJBHomeFactory.getFactory().lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            installations = instHome.findByIInstallationId(installationId);
            // Exactly one installation must match. Both zero and more than one throw
            // ParameterException, which the catch below turns into a plain ApplicationException
            // carrying the same message.
            if (installations == null || installations.size() == 0) {
                throw new ParameterException("Det finns ej några anläggningar med ID: " + installationId);
            } else {
                if (installations.size() > 1) {
                    throw new ParameterException("Det finns mer än 1 anläggning med ID: " + installationId);
                }
            }
            // Safe to take the first element because the checks above guarantee size is exactly 1.
            iLocal = (InstallationLocal) installations.iterator().next();
            return iLocal.getData();
        } catch (ObjectNotFoundException onfe) {
            String errorMsg = "Kunde inte hitta anläggningen med id = " + installationId;
            throw new LogicException(errorMsg);
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallation()",
                    "KSS",
                    hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ParameterException pe) {
            throw new ApplicationException(pe.getMessage());
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Update an installation in CAB with new status and status date
     *
     * @param installationId
     * @param network
     * @param statusDate
     * @param technicalStatus
     */
    public void transferInstallationDataToCAB(String installationId, String network, String statusDate, String technicalStatus)
            throws ApplicationException {

        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);
        ibd.setINetwork(network);
        ibd = getInstallation(ibd);
        // A null or empty status date or status leaves the value loaded from the installation
        // unchanged. Only non-empty values overwrite it before CAB is updated.
        if (statusDate != null && !statusDate.equals(""))
            ibd.setIStatusDate(statusDate);
        if (technicalStatus != null && !technicalStatus.equals(""))
            ibd.setIStatus(technicalStatus);

        //Update CAB with new information
        DeliverySiteServiceInterface delSiteServiceExt;
        delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
        try {
            // Sends the whole loaded installation, with any status changes applied, to CAB through
            // the delivery site service. ApplicationException is passed through unchanged.
            delSiteServiceExt.updateInstallation(ibd);
        } catch (ApplicationException e) {
            throw e;
        }

    }

    /**
     * Transfer a change of external supplier for an installation to CAB
     *
     * @param installationId
     * @param network
     * @param supplierEdielNo
     * @param supplierOrgNo
     * @param supplierFromDate
     * @param supplierToDate
     * @param balanceEdielNo
     */
    public void transferExternalActorChangeToCAB(String installationId,
                                                 String network,
                                                 String supplierEdielNo,
                                                 String supplierOrgNo,
                                                 String supplierFromDate,
                                                 String supplierToDate,
                                                 String balanceEdielNo)
            throws ApplicationException {

        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);
        ibd.setINetwork(network);
        ibd = getInstallation(ibd);

        //Update CAB with new information
        ContractServiceInterface contractServiceExt;
        // The supplier change goes to CAB through the contract service. It is keyed by
        // installationId and network as passed in, not by the loaded ibd.
        contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
        try {
            contractServiceExt.changeExternalSuppliers(installationId, network,
                    supplierEdielNo,
                    null,
                    supplierFromDate, supplierToDate, balanceEdielNo);
        } catch (ApplicationException e) {
            throw e;
        }

    }


    public MeterReadingVO getMeterReading(InstallationBeanData instdata) throws ApplicationException {
        MeterReadingVO mvo = null;

        try {
            mvo = new MeterReadingVO();
            mvo.setInstallationId(instdata.getIInstallationId());
            mvo.setNetwork(instdata.getINetwork());

            // getMeterInfo fills the same value object in place from the installation database,
            // including the counter number checked below.
            mvo = getMeterInfo(mvo);

            // Only look up the latest reading when a meter number was found
            if (!StringUtil.isBlank(mvo.getCounterNo())) {
                mvo = this.getLatestMeterReading(mvo);
            }
            return mvo;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        }  catch (ApplicationException app) {
            throw app;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ApplicationException appe = ExceptionParser.parse(e);
            throw appe;
        }
    }


    /**
     * Fills mvo in place by searching installation measurand info, and returns the same object for
     * chaining.
     */
    public MeterReadingVO getMeterInfo(MeterReadingVO mvo) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            dao.searchInstMeasurandInfo(mvo, conn);
            return mvo;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }


    /**
     * Unlike the MeterReadingVO overload, this returns a new object built by the DAO from the
     * criteria in mvo.
     */
    public MeterReadingVO getMeterInfo(InstMeasurandBeanData mvo) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.searchInstMeasurandInfo(mvo, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the latest inactive metering point for an installation according
     * to the specified search criteria.
     *
     * @param mvo
     * @return
     * @throws ApplicationException
     */
    public MeterReadingVO getLatestInActiveInstMeasurandInfo(InstMeasurandBeanData mvo)
            throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.searchLatestInActiveInstMeasurandInfo(mvo, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (LogicException lex) {
            throw lex;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the instmeasurands matching the filtering criteria
     * specified in the dml parameter.
     *
     * @param dml template with the filter criteria
     * @return a collection with instmeasurand objects
     * @throws ApplicationException
     */
    public Collection searchInstMeasurand(InstMeasurandBeanData dml) throws ApplicationException {
        OracleSearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.searchInstMeasurand(dml, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchInstMeasurandInfo()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Retrieves a the latest annual consumption for a specific measurand.
     *
     * @param measurandId
     * @return the annual consumption for the latest date
     */
    public String getLatestAnnualConsumption(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The parameter variable is reused to hold the result, so the returned value is the
            // consumption, not the id.
            measurandId = dao.getLatestAnnualConsumption(measurandId);
            return measurandId;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        }  catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the latest actor matching the given actor data.
     *
     * @throws ApplicationException
     */
    public InstActorBeanData getLatestActor(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The DAO result replaces the argument. What comes back is the DAO's object, not the
            // template passed in.
            instActorData = dao.getLatestInstActor(instActorData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
        return instActorData;
    }

    /**
     * Returns the previous actor matching the given actor data.
     *
     * @param instActorData
     * @return
     * @throws ApplicationException
     */
    public InstActorBeanData getPreviousInstActor(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // As in getLatestActor, the DAO result replaces the argument before it is returned
            // after the finally block.
            instActorData = dao.getPreviousInstActor(instActorData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getPreviousActor()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
        return instActorData;
    }

    /**
     * Returns every actor matching the filled-in fields of instActorData. The collection is passed
     * on as the DAO returns it.
     */
    public Collection findActorsByData(InstActorBeanData instActorData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.findActorsByData(instActorData, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".findActorsByData()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + "findActorsByData()" + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Returns the first actor from findActorsByData, or null when nothing matches. If several
     * actors match, which one comes first depends only on the order the DAO returns them in, so
     * callers should not rely on a particular choice.
     */
    public InstActorBeanData findActorByData(InstActorBeanData instActorData) throws ApplicationException {
        Collection resultList = findActorsByData(instActorData);
        for (Iterator it = resultList.iterator(); it.hasNext();) {
            return (InstActorBeanData) (it.next());
        }
        return null;
    }

    /**
     * Reads the previous actor history for the installation as a composite history object.
     */
    public CompositeHistoryVO getPrevoiusActor(InstallationBeanData installationBeanData) throws ApplicationException {
        SearchInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.getPreviusActor(installationBeanData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen",
                    cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Same user and application setup as getLatestAnnualConsumption, but returns the full
     * consumption value object instead of a single string.
     */
    public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getLatestAnnualConsumptionFull(measurandId);
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * The DAO fills mvo in place, and the same object is returned. Callers use the counter number
     * already set by getMeterInfo.
     */
    public MeterReadingVO getLatestMeterReading(MeterReadingVO mvo) throws ApplicationException {
        MeasurandDAO dao = null;
        try {
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.getLatestMeterReading(mvo);
            return mvo;
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Create or update an installation meter in local datasource
     *
     * @param objAddMe
     * @return InstMeterBeanData
     */
    public InstMeterBeanData updateOrCreateInstMeter(InstMeterBeanData objAddMe)
            throws ApplicationException {
        // Creates the installation meter if no entity exists for its primary key, and otherwise
        // updates it. Either way it returns the data as stored in the entity.
        EJBHomeFactory hFact = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imBean = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            imHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            try {
                // The key is built from installation id, network, meter number and start date. A
                // meter with the same number but a different start date is therefore a different
                // row and ends up in create below.
                imBean = imHome.findByPrimaryKey(new InstMeterPK(objAddMe.getImInstallationId(), objAddMe.getImNetwork(), objAddMe.getImMeterNo(), objAddMe.getImStartDate()));
                // Writes to the entity only when the stored data differs, so an unchanged meter
                // causes no update. This depends on InstMeterBeanData.equals comparing contents.
                if (!imBean.getData().equals(objAddMe)) {
                    imBean.setData(objAddMe);
                }
                return imBean.getData();
            } catch (ObjectNotFoundException oe) {
                imBean = imHome.create(objAddMe);
                return imBean.getData();

            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".updateOrCreateInstMeter()",
                    "KSS",
                    hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

}
