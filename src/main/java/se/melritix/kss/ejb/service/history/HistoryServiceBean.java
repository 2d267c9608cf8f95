/*
 * Session bean that looks up history for installations, customers, actors, cases, tariffs,
 * terminals and metering equipment, and writes actor history rows. Most read methods get a named
 * JDBC connection from the connection factory, pass it to a search DAO and close it in a finally
 * block. The equipment and meter history methods instead delegate to services taken from a service
 * container. getActorHistory builds its result from installation, customer and measurand session
 * beans, and searchInstallationById reuses it when a search finds exactly one installation. In
 * most methods, connection-factory failures become ClientExceptions, EJBExceptions are parsed into
 * ApplicationExceptions, and anything else is wrapped in an EJBException.
 */
package se.melritix.kss.ejb.service.history;

import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.history.OracleSearchHistoryDAO;
import se.melritix.kss.ejb.dao.history.SearchHistoryDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstActorDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstCalcMethodDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * EJB SessionBean for handling history functions.
 */
public class HistoryServiceBean implements SessionBean {
    /**
     * The container sets this once through setSessionContext. getCalcMeasuremethodHistory reads
     * the caller principal from it, and the three actor history writers use it to mark the current
     * transaction rollback-only when they fail.
     */
    private SessionContext objCtx;

    /**
     * The lifecycle callbacks are empty because the only field is the session context. Every
     * connection and bean reference is a local variable, opened and released within a single
     * method call.
     */
    public void ejbActivate() throws EJBException, RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }


    /**
     * Runs before any business method, so objCtx is already set when getCalcMeasuremethodHistory
     * or the actor history writers read it.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtx = sessionContext;
    }


    /**
     * Hämtar aktörshistoriken för en anläggning med kund- och mätarställningsuppgifter
     * @param instData
     * @return
     * @throws ApplicationException
     */
    public CompositeHistoryVO getActorHistory(InstallationBeanData instData) throws ApplicationException {
        CustomerBeanData cusData = null;
        InstCustomerBeanData instCusData = null;
        CompositeCustomerVO compCusData = null;

        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        EJBHomeFactory hFact = null;
        // The DAO and the result object are created before the try block, so they exist even if
        // the connection or a lookup fails. Only the connection needs cleanup in finally.
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        Connection inst_conn = null;
        ConnectionFactory connFty = null;

        // The installation and customer data are set on this object first, and the whole object is
        // then handed to searchActor. Its actor vector is replaced twice: first by the DAO result,
        // then by the enriched copy built in the loop.
        CompositeHistoryVO compHistVO = new CompositeHistoryVO();
        MeasurandServiceHomeLocal measHome = null;
        MeasurandServiceLocal measBean = null;

        // Receives the same actor entries in the same order after each one has its start meter
        // reading set. It replaces the DAO's vector only when at least one actor row exists.
        Vector actorVec = new Vector();

        try {
            instCusData = new InstCustomerBeanData();
            cusData = new CustomerBeanData();
            hFact = EJBHomeFactory.getFactory();

            connFty = ConnectionFactory.getFactory();
            // The connection is opened before any bean lookup. It is closed in finally on every
            // path that reaches this line.
            inst_conn = connFty.getConnection("InstallationDB");

            //Search the installation
            if (instData.getIInstallationId() != null && !instData.getIInstallationId().equals("")) {
                // This block runs only when the caller supplied a non-empty installation id.
                // Otherwise no installation is set on the result, instCusData stays the empty
                // object created above, and the customer step below is skipped.
                iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
                iBean = iHome.create();
                // instData is replaced by the installation returned from the installation service.
                // Later lines, including the loop's installation id, use this returned object
                // rather than the argument.
                instData = iBean.getInstallation(instData);
                compHistVO.setInstallationData(instData);

                //Search for customer related to the installation
                instCusData.setIcInstallationId(instData.getIInstallationId());
                instCusData.setIcNetwork(instData.getINetwork());
                // The customer link is found by installation id and network. The returned record
                // replaces the filter object, and its customer id decides whether the customer
                // step runs.
                instCusData = iBean.getInstCustomer(instCusData);
            }

            // Runs only when a customer with a non-empty id is linked to the installation. Without
            // one, the result has no CompositeCustomerVO and the actor search still runs.
            if (instCusData.getIcCustomerId() != null && !instCusData.getIcCustomerId().equals("")) {
                //Search for customeraddress related to the customer
                cusData.setCCustomerId(instCusData.getIcCustomerId());
                csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
                csBean = csHome.create();
                // Addresses are fetched as a composite from the customer service, not as a single
                // customer record as in getCalcMeasuremethodHistory.
                compCusData = csBean.getCustomerAddresses(cusData);
                compHistVO.setCompositeCustomerVO(compCusData);
            }

            //Search the actorhistory related to the installation
            compHistVO.setActorVec((Vector) instDao.searchActor(compHistVO, inst_conn));

            // The measurand service is looked up only when the actor vector is non-null and
            // non-empty. An installation with no actor history therefore costs no extra bean
            // lookup and keeps the DAO's vector as it is.
            if (compHistVO.getActorVec() != null && compHistVO.getActorVec().size() > 0) {
                MeterReadingVO actorMvo = null;
                CompositeHistoryVO tmpHistVO = null;

                measHome = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
                measBean = measHome.create();

                // Each element is itself a CompositeHistoryVO for one actor period. Its start date
                // string is parsed into the read date, and together with the installation id it
                // forms the query for the meter reading at the start of that period.
                for (int i = 0; i < compHistVO.getActorVec().size(); i++) {
                    actorMvo = new MeterReadingVO();
                    tmpHistVO = (CompositeHistoryVO) compHistVO.getActorVec().elementAt(i);
                    actorMvo.setReadDateTime(DateUtil.parseSimpleDate(tmpHistVO.getStartDate()));
                    actorMvo.setInstallationId(instData.getIInstallationId());

                    // The meter service is called only when both the read date and the
                    // installation id are non-empty. Otherwise actorMvo stays the freshly created
                    // VO, and its meter reading is copied to the history entry as it is.
                    if (actorMvo.getReadDt() != null && !actorMvo.getReadDt().equals("") && actorMvo.getInstallationId() != null && !actorMvo.getInstallationId().equals(""))
                        //Get the startmeterreading
                    {
                        // The returned VO replaces actorMvo, so the reading copied on the next
                        // line comes from the measurand service's answer.
                        actorMvo = measBean.getStartMeterReadingByInstallationId(actorMvo);
                    }

                    // The start reading is written onto the element taken from the DAO's vector,
                    // so the entry added to actorVec is that same object with the reading filled
                    // in.
                    tmpHistVO.setMeterReadingStartDate(actorMvo.getMeterReading());
                    actorVec.add(tmpHistVO);
                }

                // Replaces the DAO's vector with the enriched one. Both hold the same elements in
                // the same order.
                compHistVO.setActorVec(actorVec);
            }

            return compHistVO;
        }
        //Creates a clientexception if the HomeFactory throws an exception
        catch (HomeFactoryException hfe) {
            // A HomeFactoryException from any of the three bean lookups becomes a ClientException
            // that keeps the original as its cause.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".metodXXXXX()", "KSS", hfe);
        } catch (ConstraintException ce) {
            // Only ConstraintException passes through unchanged here. Any other checked exception
            // from the service calls falls to the last handler and is wrapped in an EJBException.
            throw ce;
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getCompositeCallcenterVO()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            // An EJBException raised by a local session bean is turned into an
            // ApplicationException by ExceptionParser, so the caller sees an application error
            // rather than a container exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            // Anything not caught above, including DAO or parse exceptions, leaves as an
            // EJBException with the original as its cause.
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                // The null check covers failures before the connection was obtained. A failing
                // close is ignored so it cannot replace the method's result or the exception
                // already in flight.
                if (inst_conn != null) inst_conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds the calc/measure method history view for one installation. It combines installation
     * data from the installation service, the linked customer record if there is one, and the
     * history list from the calc-method DAO. Unlike getActorHistory, it takes the id and network
     * as plain arguments and always looks up the installation.
     */
    public CompositeCalcMeasureHistoryVO getCalcMeasuremethodHistory(String installationId, String network) throws ApplicationException {
        Connection conn = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
            InstallationServiceLocal iService = iHome.create();

            // The installation is read first. Its returned id and network key the customer lookup,
            // while the DAO query below uses the raw arguments.
            InstallationBeanData instData = iService.getInstallation(installationId, network);

            InstCustomerBeanData instCustFilter = new InstCustomerBeanData();
            instCustFilter.setIcInstallationId(instData.getIInstallationId());
            instCustFilter.setIcNetwork(instData.getINetwork());
            InstCustomerBeanData instCust = iService.getInstCustomer(instCustFilter);

            // custData starts as an empty object and is replaced only when the installation has a
            // non-empty customer id. Without a linked customer, the VO carries this empty object.
            CustomerBeanData custData = new CustomerBeanData();
            if (instCust.getIcCustomerId() != null && !instCust.getIcCustomerId().equals("")) {
                custData.setCCustomerId(instCust.getIcCustomerId());
                CustomerServiceHomeLocal csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                        "java:comp/env/ejb/CustomerServiceBeanLocal");
                custData = csHome.create().getCustomer(custData);
            }
            CompositeCalcMeasureHistoryVO compVO = new CompositeCalcMeasureHistoryVO();
            compVO.setInstallationData(instData);
            compVO.setCustomerData(custData);

            // The database connection is opened only after all bean calls have succeeded, so a
            // failed lookup never opens it.
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
            // Before querying, the DAO is given the application name and the caller principal's
            // name, taken from the session context the container set.
            dao.setApplication("Focus");
            dao.setUser(objCtx.getCallerPrincipal().getName());
            compVO.setHistoryList(dao.getInstCalcMethodForInstallation(installationId, network, conn));
            return compVO;
        }
        //Creates a clientexception if the HomeFactory throws an exception
        catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCalcMeasuremethodHistory()", "KSS", hfe);
        } catch (ApplicationException ce) {
            // Here any ApplicationException from the service calls passes through unchanged.
            // getActorHistory lets only ConstraintException through.
            throw ce;
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen", "Databas", this.getClass().getName() + ".getCalcMeasuremethodHistory()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hämtar installationshistoriken med datum och huvudkundnr
     * @param instData
     * @return
     * @throws ApplicationException
     */
    public Collection getInstallationHistory(InstallationBeanData instData) throws ApplicationException {
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn_inst = null;
        Connection conn_cust = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            // The installation connection is always opened. The customer connection opened next
            // depends on which invoicing system is active.
            conn_inst = connFty.getConnection("InstallationDB");

            //har vi handa-baserade faktureringen eller cab-faktureringen?
            if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
                // The standard customer database is used when the CAB controller factory reports
                // that CAB is not the active invoice system; otherwise the CAB customer database
                // is used.
                conn_cust = connFty.getConnection("CustomerDB");
            } else { //Hämtas kunddatabasen
                conn_cust = connFty.getConnection("CustomerCABDB");
            }

            // Both connections go to the DAO in a single call and stay open until it returns.
            return histDao.searchInstallationHistory(instData, conn_inst, conn_cust);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getInstallationHistory()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                // Each close has its own try block, so a failure closing the installation
                // connection still lets the customer connection be closed.
                if (conn_inst != null) conn_inst.close();
            } catch (Exception ignore) {
            }
            try {
                if (conn_cust != null) conn_cust.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar kundhistoriken med datum och kundnr
     * @param custData
     * @return
     * @throws ApplicationException 
     */
    public Collection getCustomerHistory(CustomerBeanData custData) throws ApplicationException {
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;

        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            // Customer history is read from the installation database, not from either customer
            // database.
            conn = connFty.getConnection("InstallationDB");

            return histDao.searchCustomerHistory(custData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getInstallationHistory()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar installationsändringshistoriken
     * @param instData
     * @return
     * @throws ApplicationException 
     */
    public Collection getInstallationChangesHistory(InstallationBeanData instData) throws ApplicationException {
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // The DAO returns the installation change history directly. The only resource this
            // method owns is the connection closed in finally.
            return histDao.searchInstallationChangesHistory(instData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas",
                    this.getClass().getName() + ".getInstallationChangesHistory()",
                    "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar aktörändringshistoriken
     * @param instData
     * @return
     * @throws ApplicationException 
     */
    public Collection getActorChangesHistory(InstallationBeanData instData) throws ApplicationException {
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;

        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Actor change history is read through the installation database, like the other
            // installation-side histories.
            return histDao.searchActorChangesHistory(instData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getActorChangesHistory()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Hämtar aktörsändringshistoriken för en anläggning
     * @param instData
     * @param changedFromGUI
     * @return
     * @throws ApplicationException
     **/
    public List<InstActorChangeComposite> getInstActorPendingChanges(InstActorBeanData instData, boolean changedFromGUI) throws ApplicationException {
        OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
        Connection conn = null;

        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // The DAO returns InstActorChangeComposite entries, the same type that
            // rollbackActorChanges takes. changedFromGUI is passed to the DAO unchanged.
            return instActorDAO.getInstActorPendingChanges(instData, changedFromGUI, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getInstActorPendingChanges()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Tar bort väntande aktörsändringar
     * @param instData
     * @throws ApplicationException 
     */
    public void removeInstActorPendingChanges(InstActorBeanData instData) throws ApplicationException {
        OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
        Connection conn = null;

        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Unlike the actor history row writers below, this method does not mark the
            // transaction rollback-only on failure. Errors only go through the shared exception
            // mapping.
            instActorDAO.removeInstActorPendingChanges(instData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".removeInstActorPendingChanges()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }
    /**
     * Markerar ändringarna som genomförda
     * @param installationId
     * @throws ApplicationException 
     */
    public void markPendingChangesAsProcessed(String installationId) throws ApplicationException {
        OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Changes are marked processed by installation id alone, without a network. The DAO
            // does the update on the installation database connection.
            instActorDAO.markPendingChangesAsProcessed(installationId, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".markPendingChangesAsProcessed()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar kundändringshistoriken
     * @param custData
     * @return
     * @throws ApplicationException 
     */
    public HashMap getCustomerChangesHistory(CustomerBeanData custData) throws ApplicationException {
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();

            // The same invoice-system switch as in getInstallationHistory picks the customer
            // database. The installation database is not opened here.
            if (!CABControllerFactory.cabIsActiveInvoiceSystem()) {
                conn = connFty.getConnection("CustomerDB");
            } else {
                conn = connFty.getConnection("CustomerCABDB");
            }

            // The DAO's result is returned as a HashMap rather than a Collection.
            return histDao.searchCustomerChangesHistory(custData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getCustomerChangesHistory()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Söker i anläggning- och kunddatabasen efter de anläggningar som matchar
     * sökkriteriet. Den hämtar upp kunduppgifterna. Om det bara finns en träff hämtas aktörshistoriken.
     * @param obj   It cannot be null.
     * @return a Vector of CompositeInstCustomerVO, or a Vector with one CompositeHistoryVO if there is a single match
     * @throws ApplicationException
     */
    public Collection searchInstallationById(InstallationBeanData obj) throws ApplicationException {
        Connection conn_cus = null;
        Connection conn_inst = null;
        Vector instCustVec = null;
        InstallationBeanData instData = null;
        CompositeInstCustomerVO instcustVO = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // The search DAO comes from a DAO factory and itself names the customer database to
            // connect to. The customer connection therefore follows whichever DAO implementation
            // the factory returns.
            BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO) FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            conn_inst = connFty.getConnection("InstallationDB");

            // The DAO searches both databases for installations matching obj. The result is cast
            // to a Vector of CompositeInstCustomerVO.
            instCustVec = (Vector) ccdao.searchInstallationCustomer(obj, "", conn_inst, conn_cus);
            
            // With exactly one hit, the list is replaced by a one-element Vector holding that
            // installation's full actor history. The element type therefore depends on the hit
            // count. With zero or several hits, the search Vector is returned as it is, and a null
            // result is returned as null.
            if (instCustVec != null && instCustVec.size() == 1) {
                instcustVO = (CompositeInstCustomerVO) instCustVec.elementAt(0);
                instData = instcustVO.getInstallationBeanData();
                
                instCustVec = new Vector();
                // getActorHistory is called directly on this instance, so it opens and closes its
                // own installation connection while the two connections here are still open.
                instCustVec.add(getActorHistory(instData));
            }

            return instCustVec;
        } catch (ConnectionFactoryException cfe) {
            // Only connection-factory failures become a ClientException here. Every other
            // exception, including an ApplicationException from getActorHistory, is logged at
            // debug level and wrapped in an EJBException without ExceptionParser.
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasfel", this.getClass().getName() + ".searchInstallationCustomer()",
                    "Anläggningsdatabasen", cfe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.history.HistoryServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        } finally {
            try {
                if (conn_inst != null) conn_inst.close();
            } catch (Exception e) {
            }
            try {
                if (conn_cus != null) conn_cus.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Metod för att hämta historik för mätinstans (oavsett typ) med datum, displayName,
     * enhet.
     * @param data
     * @return
     * @throws ApplicationException 
     */
    public Collection getMeterChangesHistory(MeterBeanData data) throws ApplicationException {
        // No connection is opened here. The meter storage service fetched from the service
        // container does the whole lookup, and any exception it throws passes through unmapped.
        MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);
        return meterStorageService.getMeterChangesHistory(data);
    }

    /**
     * Hämtar ärendehistoriken för en kund
     * @param custData
     * @param caseData
     * @return
     * @throws ApplicationException 
     */
    public Collection getCaseHistoryByCustomer(CustomerBeanData custData, CaseBeanData caseData) throws ApplicationException {
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            // Case history is read through the ArendeDB connection, not the installation database.
            conn = connFty.getConnection("ArendeDB");

            return histDao.searchCaseHistoryByCustomer(custData, caseData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getCaseHistoryByCustomer()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar ärendehistoriken för en anläggning
     * @param instData
     * @param caseData
     * @return
     * @throws ApplicationException 
     */
    public Collection getCaseHistoryByInstallation(InstallationBeanData instData, CaseBeanData caseData) throws ApplicationException {
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;

        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Same case database and mapping as getCaseHistoryByCustomer, but filtered by
            // installation instead of customer.
            return histDao.searchCaseHistoryByInstallation(instData, caseData, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", this.getClass().getName() + ".getCaseHistoryByInstallation()", "Ärendedatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar ändringshistoriken
     * @param data
     * @return
     * @throws ApplicationException 
     */
    public Collection getCurrentTransfChangesHistory(CurrentTransfBeanData data) throws ApplicationException {
        // The equipment storage service is fetched from the container on each call, not cached in
        // a field. The bean adds no connection handling or exception mapping.
        EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
        return equipmentStorageService.getCurrentTransfChangesHistory(data);
    }

    /**
     * Hämtar ändringshistoriken
     * @param data
     * @return
     * @throws ApplicationException 
     */
    public Collection getVoltageTransfChangesHistory(VoltageTransfBeanData data) throws ApplicationException {
        EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
        // Voltage transformer change history comes from the same equipment storage service as the
        // current transformer history.
        return equipmentStorageService.getVoltageTransfChangesHistory(data);
    }


    /**
     * Hämtar ändringshistoriken
     * @param data
     * @return
     * @throws ApplicationException 
     */
    public Collection getClockChangesHistory(ClockBeanData data) throws ApplicationException {
        EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
        // Clock change history is also served by the equipment storage service, with no local
        // database access.
        return equipmentStorageService.getClockChangesHistory(data);
    }


    /**
     * Hämtar terminalhistoriken
     * @param data
     * @return
     * @throws ApplicationException 
     */
    public Collection getTerminalChangesHistory(TerminalBeanData data) throws ApplicationException {
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // Terminal history is read from the installation database. A connection failure is
            // reported against that database rather than the case database.
            return histDao.searchTerminalChangesHistory(data, conn);
        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass().getName() + ".getTerminalChangesHistory()", "Anläggningsdatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar mätarhistoriken
     * @param instData
     * @return
     * @throws ApplicationException
     */
    public Collection getMeterHistory(MeterBeanData instData) throws ApplicationException {
        // Meter history is delegated to the meter storage service, the same service that
        // getMeterChangesHistory uses.
        MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);
        return meterStorageService.getMeterHistory(instData);
    }


    /**
     * Hämtar mätarhistoriken mot anläggningen
     * @param instData
     * @return
     * @throws ApplicationException
     */
    public Collection getInstMeterHistory(InstMeterBeanData instData) throws ApplicationException {
        InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
        // Meter history for an installation comes from the installation meter service rather than
        // the meter storage service.
        return installationMeterService.getInstMeterHistory(instData);
    }


    /**
     * Hämtar anläggningstariffhistoriken
     * @param instData
     * @return
     * @throws ApplicationException
     */
    public Collection getInstTariffHistory(InstTariffBeanData instData) throws ApplicationException {
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn_inst = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn_inst = connFty.getConnection("InstallationDB");

            // The tariff history query runs only against the installation database, even though
            // the data type lives in the contract package.
            return histDao.searchInstTariffHistory(instData, conn_inst);

        }
        //Creates a clientexception for all connectionfactoryexceptions
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass().getName() + ".getInstTariffHistory()", "Anläggninsdatabasen", cfe);
        }
        //Converts EJBExceptions thrown from local bean sessions into application exceptions
        catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        //Wraps all other exceptions in an EJBException
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        //Closing connection
        finally {
            try {
                if (conn_inst != null) conn_inst.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Adds an actor history row
     * @param data
     * @throws ApplicationException
     */
    public void saveActorHistoryRow(InstActorBeanData data) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstActorLocalHome iaHome = null;

        try {
            hFact = EJBHomeFactory.getFactory();

            // Creating the entity through its local home inserts the actor history row. Any
            // failure marks the container transaction rollback-only before the exception leaves
            // this method.
            iaHome = (InstActorLocalHome) hFact.lookUpLocalHome(InstActorLocalHome.class, "java:comp/env/ejb/InstActorBeanLocal");
            iaHome.create(data);
        } catch (EJBException ejbe) {
            // setRollbackOnly is called in both handlers, so a failure dooms the current
            // transaction whether it is mapped to an ApplicationException or wrapped in an
            // EJBException.
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new javax.ejb.EJBException(ce);
        }
    }

    /**
     * Update an actor history row
     * @param data
     * @throws ApplicationException
     */
    public void updateActorHistoryRow(InstActorBeanData data) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstActorLocalHome iaHome = null;
        InstActorLocal iaBean = null;
        InstActorBeanData iaData = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            iaData = new InstActorBeanData();

            //Finns actorhistorik-raden?
            iaHome = (InstActorLocalHome) hFact.lookUpLocalHome(InstActorLocalHome.class, "java:comp/env/ejb/InstActorBeanLocal");
            // The row is found by its composite key of installation id, network and start date, so
            // this method cannot change the start date. If the finder fails, the transaction is
            // marked rollback-only.
            iaBean = iaHome.findByPrimaryKey(new InstActorPK(data.getIaInstallationId(), data.getIaNetwork(), data.getIaStartDate()));
            iaData = iaBean.getData();

            //Uppdateras aktörshistorikraden?
            iaData.setIaActorIdDel(data.getIaActorIdDel());
            iaData.setIaActorIdBal(data.getIaActorIdBal());
            iaData.setIaEndDate(data.getIaEndDate());
            iaData.setIaChangedFromGui(data.getIaChangedFromGui());
            // The changed copy is handed back to the entity with setData, which is the only write
            // this method performs.
            iaBean.setData(iaData);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            // Here only the exception's text goes into the EJBException, not the exception object
            // itself.
            throw new javax.ejb.EJBException(ce.toString());
        }
    }

    /**
     * Removes an actor history row
     * @param data
     * @throws ApplicationException
     */
    public void removeActorHistoryRow(InstActorBeanData data) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstActorLocalHome iaHome = null;
        InstActorLocal iaBean = null;

        try {
            hFact = EJBHomeFactory.getFactory();

            iaHome = (InstActorLocalHome) hFact.lookUpLocalHome(InstActorLocalHome.class, "java:comp/env/ejb/InstActorBeanLocal");
            // The key is built the same way as in updateActorHistoryRow, from installation id,
            // network and start date.
            InstActorPK newKey = new InstActorPK(data.getIaInstallationId(), data.getIaNetwork(), data.getIaStartDate());
            iaBean = iaHome.findByPrimaryKey(newKey);
            // The GUI flag from the argument is written to the entity before it is removed.
            iaBean.setIaChangedFromGui(data.getIaChangedFromGui());
            iaBean.remove();
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new javax.ejb.EJBException(ce);
        }
    }

    /**
     * Hämtar strömtransformatorhistoriken
     *
     * @param transfData
     */
    public Collection getCurrentTransfHistory(CurrentTransfBeanData transfData) throws ApplicationException {
        EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
        // Current transformer history is fetched from the equipment storage service on each call.
        return equipmentStorageService.getCurrentTransfHistory(transfData);
    }

    /**
     * Hämtar spänningstransformatorhistoriken
     *
     * @param transfData
     */
    public Collection getVoltageTransfHistory(VoltageTransfBeanData transfData) throws ApplicationException {
        EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
        // Voltage transformer history uses the same container-provided service as the current
        // transformer history.
        return equipmentStorageService.getVoltageTransfHistory(transfData);
    }


    /**
     * Get InstActors for installation
     * @param instActor
     * @return
     * @throws ApplicationException 
     */
    public Collection getInstActors(InstActorBeanData instActor) throws ApplicationException {
        Connection conn = null;
        try {
            conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleInstActorDAO instActorDao = new OracleInstActorDAO();
            // The DAO's collection is returned directly. The finally block closes the connection
            // before the caller receives the result.
            return instActorDao.getInstActors(instActor, conn);
        } catch (com.lannezo.util.ConnectionFactoryException e) {
            e.printStackTrace();
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * Method will calculate a rollback command and send it to the database for execution
     * @param instActorChange
     * @throws ApplicationException 
     */
    public void rollbackActorChanges(InstActorChangeComposite instActorChange) throws ApplicationException {
        //Initiate GUI rollback beandatastuctures
        InstActorBeanData instActorChanged = instActorChange.getChangedData();
        // The changed record's GUI flag is set to false before any compensating write. The CREATE
        // and DELETE branches, which use this record, carry that value.
        instActorChanged.setIaChangedFromGui(false);
        InstActorBeanData instActorOrginial = instActorChange.getOriginalData();

        // Each change type is undone by its inverse. A CREATE is undone by removing the created
        // row, a DELETE by saving the deleted row again, and an UPDATE by writing the original
        // values back. Any other change type does nothing. The calls go through this instance, so
        // they run in the caller's transaction, and their setRollbackOnly marks that transaction.
        if (instActorChange.getChangeType().equals(InstActorChangeComposite.ChangeType.CREATE)) {
            this.removeActorHistoryRow(instActorChanged);
        } else if (instActorChange.getChangeType().equals(InstActorChangeComposite.ChangeType.DELETE)) {
            this.saveActorHistoryRow(instActorChanged);
        } else if (instActorChange.getChangeType().equals(InstActorChangeComposite.ChangeType.UPDATE)) {
            // The UPDATE branch uses the original data, whose GUI flag is not cleared here, and
            // updateActorHistoryRow copies that flag onto the row it finds by the original's key.
            this.updateActorHistoryRow(instActorOrginial);
        }
    }

}
