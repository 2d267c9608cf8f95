/*
 * Reads and saves the equipment set-up of an installation: its clock link, terminal, installed
 * meters, current and voltage transformers, function counters and the measurands tied to them.
 * Read methods look up local entity homes through EJBHomeFactory, or open an InstallationDB
 * connection for DAO searches, and assemble composite value objects such as
 * CompositeEquipInstallationVO and CompositeEquipmentVO. The save entry points
 * (saveEquipInstConfiguration, saveEquipmentChange, saveFunctionChange, saveDebitConstantChange,
 * saveClockFunctionChange) first store the case's performed date in the createDate field. The
 * private update-or-create helpers then use that field as start or end date, so it must be set
 * before those helpers run. Writes go through entity local interfaces and the case and measurand
 * session services, stamp the case with numbered timestamp ids, and on failure mark the container
 * transaction rollback-only.
 */
package se.melritix.kss.ejb.service.installation.equip;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import java.util.Hashtable;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.exception.LogicException;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.util.FuseUtil;
import java.util.Date;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.ConstraintException;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import com.lannezo.wms.integration.services.EdifactService;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import javax.ejb.CreateException;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import java.rmi.RemoteException;
import java.util.HashMap;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;


/**
 * Session bean facade over installation, case, meter and contract lookups. Each public method maps
 * failures the same way: an ApplicationException passes through as is, an EJBException is
 * converted by ExceptionParser, and other exceptions are wrapped with a Swedish user message.
 *
 * Session facade for equipment installation.
 *
 * Session bean for saving installation configurations, equipment changes and function changes.
 *
 * Stateless-style session bean for equipment changes on an installation. Each public entry point
 * marks the transaction rollback-only before rethrowing, so a failure in any step undoes the
 * earlier writes of that call.
 *
 * Session bean for equipment installation services.
 */
public class EquipInstallationServicesBean implements SessionBean {

    /**
     * Set by the container through setSessionContext. Methods here use it to mark the transaction
     * rollback-only and to read the caller principal's name, which is passed to the case timestamp
     * service, to the measurand DAO as user and to ElegansControllerFactory.
     */
    SessionContext sessionContext;

    private static final String YES = "Y";
    private static final String ELEGANS = "1";
    private static final String POMAX = "0";
    private static final String SCHABLON = "Z01";
    private static final String TIM = "Z02";
   /**
    * Performed date of the current save call; it starts as an empty string. Entry points overwrite
    * it before calling helpers. Helpers that create rows (updateOrCreateInstClock,
    * updateOrCreateInstMeter and the two transformer link methods) use it as start date. A helper
    * reached before any setter on this instance therefore sees either the empty string or the
    * value left by an earlier call.
    */
   private String createDate = "";

    private void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String getCreateDate() {
        return this.createDate;
    }

    /**
     * Builds a Vector of InstallationBeanData in two stages: a lookup by id alone or by id plus
     * network, then an optional filter by measurand name. Empty strings, not nulls, mean "not
     * given". A null argument throws NullPointerException in equals inside the try, and the last
     * catch wraps it in ClientException.
     */
    public Vector findInstallations(String iInstallationId, String network, String measurandName) throws ApplicationException {
        InstallationLocal iLocal = null;
        Vector iBeans = null;
        Collection results = null;
        Iterator resIter = null;
        try {
            //Lookup the data access object
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            //get the Home interface
            InstallationLocalHome iHome = getInstallationHome();

            // With an id and no network, findByIInstallationId can return several installations.
            // If neither this branch nor the next applies (empty id), iBeans stays null. The
            // method then returns null unless measurandName is set, in which case the name-only
            // branch below builds the list.
            if (network.equals("") && !iInstallationId.equals("")) {
                //If only an installation id is specified, then find all installations
                //with the specified id.
                results = iHome.findByIInstallationId(iInstallationId);
                // Returns at once on no match, so the measurand filter below is skipped. A
                // measurand name given with an id that matches nothing still yields an empty
                // Vector.
                if (results.isEmpty()) {
                    return new Vector(0);
                }
                iBeans = new Vector(results.size());
                resIter = results.iterator();
                while (resIter.hasNext()) {
                    iLocal = (InstallationLocal) resIter.next();
                    InstallationBeanData idata = iLocal.getData();

                    iBeans.add(idata);
                }
            } else if (!network.equals("") && !iInstallationId.equals("")) {
                //If a combination of installation id and network name is specified,
                //then find the installation with that primary key
                try {
                    // The Vector is created before the find, so a FinderException leaves an empty
                    // Vector rather than null. The measurand filter then treats it like no search
                    // at all and falls into the name-only branch, which returns the installations
                    // of the named measurand regardless of the id and network given.
                    iBeans = new Vector(1);
                    iLocal = iHome.findByPrimaryKey(new InstallationPK(iInstallationId, network));
                    iBeans.add(iLocal.getData());

                } catch (FinderException dnfe) {
                }
            }

            // The measurand filter runs only for a non-empty name. It either prunes the
            // installations found above or, when none were found, builds the list from the
            // measurand search alone.
            if (!measurandName.equals("")) {
                if (iBeans != null && iBeans.size() > 0) {
                    for (int i = 0; i < iBeans.size(); i++) {
                        InstallationBeanData idata = (InstallationBeanData) iBeans.elementAt(i);
                        MeasurandVO mvo = new MeasurandVO();
                        mvo.setMeasurandName(measurandName);
                        mvo.setInstallationId(idata.getIInstallationId());
                        mvo.setNetwork(idata.getINetwork());

                        // searchMeasurand is asked with name, installation id and network set. An
                        // empty getMeasurands() means this installation has no measurand of that
                        // name, so it is dropped.
                        mvo = dao.searchMeasurand(mvo);
                        if (mvo.getMeasurands().size() == 0) {
                            // removeElementAt shifts later entries left, so i is decremented to
                            // revisit the same index. Example: for [A, B, C] where B has no match,
                            // B is removed at i = 1, i drops back to 0, the loop increments it to
                            // 1, and C, now at index 1, is checked next.
                            iBeans.removeElementAt(i);
                            i--;
                        }
                    }
                } else {
                    // There is no installation list to filter, so the search runs by name only. It
                    // builds skeleton InstallationBeanData holding just the id and network of each
                    // hit; no other installation fields are filled in here.
                    iBeans = new Vector();
                    MeasurandVO mvo = new MeasurandVO();
                    mvo.setMeasurandName(measurandName);
                    mvo = dao.searchMeasurand(mvo);
                    for (int i = 0; i < mvo.getMeasurands().size(); i++) {
                        MeasurandVO mvoTemp = (MeasurandVO) mvo.getMeasurands().elementAt(i);

                        InstallationBeanData idata = new InstallationBeanData();
                        idata.setIInstallationId(mvoTemp.getInstallationId());
                        idata.setINetwork(mvoTemp.getNetwork());
                        iBeans.add(idata);
                    }
                }
            }
            return iBeans;
        } catch (ClientException ce) {
            throw ce;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Anything else, including the NullPointerException from a null argument, is wrapped
            // in ClientException with the cause kept.
            throw new ClientException(e);
        }
    }
    
    /**
     * Opens a connection to the InstallationDB data source and returns the Map the DAO builds on
     * it. The finally block closes the connection after the return value is computed or an
     * exception is thrown. A failure while closing is swallowed so it cannot replace the result or
     * the original exception.
     */
    public Map getSVKCounterNoMapping() throws ApplicationException {
    	OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
    	Connection conn = null;
    	
    	try {
    		//Lookup the DataSource
            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // Get handle to the database
            conn = connFact.getConnection("InstallationDB");
            
            return dao.getSVKCounterNoMapping(conn);
    	} catch (ConnectionFactoryException cfe) {
    		// Failure to obtain the factory or the connection gives a ClientException that names
    		// the data source and keeps the ConnectionFactoryException as cause.
    		throw new ClientException("Systemet kunde inte komma ï¿½t Anlï¿½ggningsdatabasen.", 
    	        "Applikationsfel",
    	        this.getClass().getName() + ".getCurrentTransformers()", 
    	        "Anlï¿½ggningsdatabasen",
    	        cfe);
    	} catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r sï¿½kning efter anlï¿½ggningar utfï¿½rdes.",
                    "Ovï¿½ntat fel",
                    this.getClass().getName() + ".findInstallations()",
                    "KSS",
                    e);
        } finally {
    		try {
    			if (conn != null) conn.close();
    		} catch (Exception ignore) {
    			//ignore
    		}
    	}
    }

    /**
     * Primary-key lookup on (id, network). getInstallation returns null for a missing row; this
     * method instead turns ObjectNotFoundException into a ParameterException with a one-message
     * Vector, so callers such as getEquipInstConfiguration get a user-facing validation error.
     */
    public InstallationBeanData findInstallation(String iInstallationId, String iNetwork) throws ApplicationException {
        try {
            InstallationLocalHome iHome = getInstallationHome();
            InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(iInstallationId, iNetwork));
            return iLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det gick inte att hitta nï¿½gon installation med det angivna installations-id-numret och nï¿½tomrï¿½det.");
            throw new ParameterException(v);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r sï¿½kning efter installationer utfï¿½rdes.",
                    "Ovï¿½ntat fel",
                    this.getClass().getName() + ".findInstallations()",
                    "KSS",
                    e);
        }
    }

    /**
     * DAO search on an InstallationDB connection; only the clock id of clockData is read.
     * getMetersByClockId casts the returned elements to InstallationPK, while removeClock and
     * saveClockFunctionChange use only the size of the result. The connection is closed in finally
     * with close errors ignored.
     */
    public Collection getInstallationsByClockId(ClockBeanData clockData) throws ApplicationException {
        Connection conn = null;

        try {
            //Lookup the DataSource
            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // Get handle to the database
            conn = connFact.getConnection("InstallationDB");
            OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.getInstallationsByClockId(clockData.getClClockId(), conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ClientException cle = new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r anlï¿½ggningar kopplade till ur skulle hï¿½mtas.",
                "Ovï¿½ntat fel",
                this.getClass().getName() + ".getInstallationsByClockId()",
                "KSS",
                e);
            // When this is called through the container, an EJBException is a system exception and
            // leads the container to roll back its transaction. Called directly from this bean, it
            // is just a runtime exception for the caller's own catch, such as the EJBException
            // branch in removeClock that sends it through ExceptionParser.
            throw new EJBException(cle.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
                //ignore
            }
        }
    }

    /**
     * Same steps as getInstallationsByClockId, keyed by the terminal id of terminalData.
     * removeTerminal uses only the size of the result to decide whether the terminal is still
     * shared with other installations.
     */
    public Collection getInstallationsByTerminalId(TerminalBeanData terminalData) throws ApplicationException {
        Connection conn = null;

        try {
            //Lookup the DataSource
            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // Get handle to the database
            conn = connFact.getConnection("InstallationDB");
            OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.getInstallationsByTerminalId(terminalData.getTTerminalId(), conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            ClientException cle = new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r anlï¿½ggningar kopplade till terminal skulle hï¿½mtas.",
                "Ovï¿½ntat fel",
                this.getClass().getName() + ".getInstallationsByTerminalId()",
                "KSS",
                e);
            throw new EJBException(cle.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
                //ignore
            }
        }
    }

    /**
     * Assembles a CompositeCaseVO in three lookups with different strictness. The case itself must
     * exist, and a missing case gives a ParameterException that includes the case id. The case
     * installation and the case meter flagged present with "Y" are optional and are simply left
     * unset on ObjectNotFoundException.
     */
    public CompositeCaseVO getCase(String caseId) throws ApplicationException {

        CaseLocal cLocal = null;
        CaseInstallationLocal ciLocal = null;
        CompositeCaseVO ccvo = new CompositeCaseVO();
        CaseMeterLocal cmLocal = null;

        try {
            /*
             * Get the ejb local object for a case with caseId number
             */

            try {
                cLocal = this.getCaseHome().findByPrimaryKey(new CasePK(caseId));
                ccvo.setCaseBeanData(cLocal.getData());
            /*
             * If CaseLocal can not be found that means that there
             * isn't such a case in the database
             */
            } catch (ObjectNotFoundException oe) {
                Vector v = new Vector(1);
                v.add("Det finns inget ï¿½rende med ï¿½rendenummer " + caseId + "!");
                throw new ParameterException(v);
            }

            /*
             * If CaseInstallationLocal can not be found that means that there
             * isn't a case installation with case id. No exception is thrown
             * in this case.
             */
            try {
                ciLocal = this.getCaseInstallationHome().findByPrimaryKey(new CaseInstallationPK(caseId));
                ccvo.setCaseInstallationBeanData(ciLocal.getData());
            } catch (ObjectNotFoundException onfe) {
            /*
             * No instalation found.
             */
            }

            /*
             * If CaseMeterLocal can not be found that means that there
             * isn't a case meter with case id that is marked as present ('Y').
             * No exception is thrown in this case.
             */
            try {
                cmLocal = this.getCaseMeterHome().findByCaseIdAndPresent(caseId, "Y");
                ccvo.setCaseMeterBeanData(cmLocal.getData());
            } catch (ObjectNotFoundException onfe) {
            /*
             * No CaseMeterLocal found.
             */
            }
            return ccvo;

        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Unexpected errors become an EJBException built from the cause's toString text alone,
            // so the cause object itself is not attached.
            throw new EJBException(ce.toString());
        }
    }

    /**
     * Lists the InstMeterBeanData of the installed-meter rows for the installation's id and
     * network, in the order the finder returns them. An empty result is reported as
     * DataNotFoundException rather than an empty Vector. getMetersByClockId,
     * getEquipmentConfiguration and addOneToMultiMeter catch it to mean "no meters".
     */
    public Vector getInstMeterBeans(InstallationBeanData ibd) throws ApplicationException, DataNotFoundException {
        Vector v = null;

        try {
            InstMeterHomeLocal instMeterHome = this.getInstMeterHome();
            InstMeterLocal instMeter = null;

            Collection coll = instMeterHome.findByInstallationAndNetwork(ibd.getIInstallationId(), ibd.getINetwork());

            if (coll.isEmpty()) {
                throw new DataNotFoundException("Kunde inte hitta nï¿½gon mï¿½tare kopplad till den angivna anlï¿½ggningen",
                                                "Finder-fel",
                                                this.getClass().getName() + ".getInstMeter()",
                                                "KSS",
                                                new Object[0]);
            }

            Enumeration instMeterEnum = Collections.enumeration(coll);
            v = new Vector(coll.size());

            while (instMeterEnum.hasMoreElements()) {
                instMeter = (InstMeterLocal) instMeterEnum.nextElement();
                v.addElement(instMeter.getData());
            }
            return v;
        } catch (FinderException fe) {
            // FinderException is a checked exception from the finder call and is converted through
            // ExceptionParser in the same way as an EJBException.
            ApplicationException appe = ExceptionParser.parse(fe);
            throw appe;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }
    
	/**
	 * Same as the installation overload, but searches with findByData using the given bean as a
	 * filter. The false second argument is passed to the finder unchanged, and its effect is
	 * defined by InstMeterHomeLocal. The result is an ArrayList instead of a Vector.
	 */
	public ArrayList getInstMeterBeans(InstMeterBeanData data) throws ApplicationException, DataNotFoundException {
		ArrayList result = null;
        try {
            InstMeterHomeLocal instMeterHome = this.getInstMeterHome();
            InstMeterLocal instMeter = null;

            Collection coll = instMeterHome.findByData(data, false);
            if (coll.isEmpty()) {
                throw new DataNotFoundException("Kunde inte hitta nï¿½gon mï¿½tare kopplad till den angivna anlï¿½ggningen",
                                                "Finder-fel",
                                                this.getClass().getName() + ".getInstMeter()",
                                                "KSS",
                                                new Object[0]);
            }

            Enumeration instMeterEnum = Collections.enumeration(coll);
            result = new ArrayList(coll.size());

            while (instMeterEnum.hasMoreElements()) {
                instMeter = (InstMeterLocal) instMeterEnum.nextElement();
                result.add(instMeter.getData());
            }
            return result;
        } catch (FinderException fe) {
            ApplicationException appe = ExceptionParser.parse(fe);
            throw appe;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
	}    

    /**
     * Delegates to a newly created contract service for the installation's current customer. A
     * missing customer becomes DataNotFoundException carrying the finder's message, which
     * getEquipInstConfiguration catches and ignores.
     */
    public InstCustomerBeanData getInstCustomer(String iInstallationId, String iNetwork) throws ApplicationException, DataNotFoundException {
        try {
            return this.getContractService().findInstCustomerByInstallationCurrentCust(iInstallationId, iNetwork);
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r installationens kund skulle hï¿½mtas.",
                                        "Ovï¿½ntat fel",
                                        this.getClass().getName() + ".getInstCustomer()",
                                        "KSS",
                                        e);
        }
    }

    /**
     * Builds a search bean with only installation id and network set and lets the contract service
     * match on those fields. ObjectNotFoundException becomes DataNotFoundException.
     * getEquipInstConfiguration ignores it, while in updateOrCreateCounters it escapes the loop
     * and stops the save.
     */
    public InstTariffBeanData getInstTariff(String iInstallationId, String iNetwork) throws ApplicationException, DataNotFoundException {
        try {
            ContractServiceLocal cService = this.getContractService();
            InstTariffBeanData itBean = new InstTariffBeanData();
            itBean.setItInstallationId(iInstallationId);
            itBean.setItNetwork(iNetwork);
            return cService.findInstTariffByData(itBean);
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r installationens koppling mot tariff skulle hï¿½mtas.",
                                        "Ovï¿½ntat fel",
                                        this.getClass().getName() + ".getInstTariff()",
                                        "KSS",
                                        e);
        }
    }

    /**
     * Returns null, not an exception, when no installation has this id and network.
     * findInstallation is the variant that raises ParameterException for the same case.
     */
    public InstallationBeanData getInstallation(String installationId, String network) throws ApplicationException {
        try {
            InstallationLocalHome home = this.getInstallationHome();
            InstallationLocal iLocal = null;

            try {
                iLocal = home.findByPrimaryKey(new InstallationPK(installationId, network));

            /*
             * If InstallationLocal can not be found that means that there is no
             * installation with such installationId and network in the database.
             */
            } catch (ObjectNotFoundException oe) {
                return null;
            }
            return iLocal.getData();
        } catch (ApplicationException ae){
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r installation skulle hï¿½mtas.",
                                        "Ovï¿½ntat fel",
                                        this.getClass().getName() + ".getInstallation()",
                                        "KSS",
                                        e);
        }
    }

    /**
     * Get meter bean data for a given meter number
     *
     * @param mMeterNo, id of meter
     * @throws ApplicationException when a system failure occurs.
     * @return meter bean data
     */
    public MeterBeanData getMeterData(String mMeterNo) throws ApplicationException {
        // Unlike findInstallation, a missing meter goes through ExceptionParser rather than a
        // hand-built ParameterException, so which ApplicationException a missing meter produces is
        // decided there.
        try {
            MeterLocalHome meterHome = this.getMeterHome();
            MeterLocal mLocal = meterHome.findByPrimaryKey(new MeterPK(mMeterNo));
            return mLocal.getData();
        } catch (ObjectNotFoundException oe) {
            ApplicationException appe = ExceptionParser.parse(oe);
            throw appe;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarens data skulle hï¿½mtas.",
                                        "Ovï¿½ntat fel",
                                        this.getClass().getName() + ".getMeterData()",
                                        "KSS",
                                        e);
        }
    }

    /**
     * Get meter manuf bean data for a given manufacturer id
     *
     * @param manufId, id of meter manuf
     * @throws ApplicationException when a system failure occurs.
     * @return meterManuf bean data
     */
    public MeterManufBeanData getMeterManufData(String manufId) throws ApplicationException {
        // Primary-key fetch of the manufacturer row. getEquipmentConfiguration stores it in the
        // meter composite, and saveEquipInstConfiguration later reads getMmTrafo from it to decide
        // whether transformer links are saved.
        try {
            MeterManufHomeLocal home = this.getMeterManufHome();
            MeterManufLocal mLocal = home.findByPrimaryKey(new MeterManufPK(manufId));
            return mLocal.getData();
        } catch (ObjectNotFoundException oe) {
            ApplicationException appe = ExceptionParser.parse(oe);
            throw appe;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarfabrikatets data skulle hï¿½mtas.",
                                        "Ovï¿½ntat fel",
                                        this.getClass().getName() + ".getMeterManufData()",
                                        "KSS",
                                        e);
        }
    }

	/**
	 * Fetches the data of a clock.
	 * 
	 * @return ClockBeanData
	 * @param clockId
	 *            String
	 */
	public ClockBeanData getClockData(String clockId)
			throws ApplicationException {
		// Primary-key fetch of a clock. The user message for a missing clock includes the
		// requested id, so the caller can show which number failed.
		final String METHOD_NAME = ".getClockData()";
		try {
			// Look up the ClockHome&Local
			ClockHomeLocal clockHome = getClockHome();

			// Setup the primary key
			ClockPK key = new ClockPK(clockId);

			ClockLocal clock = clockHome.findByPrimaryKey(key);
			return clock.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v
					.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgot ur med det angivna numret ("
							+ clockId + ").");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr ett urs information skulle h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
					getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getClockData()

	/**
	 * Fetches the link between an installation and a clock.
	 * 
	 * @return InstClockBeanData
	 * @param installationId
	 *            String
	 * @param network
	 *            String
	 * @param startDate
	 *            String
	 */
	public InstClockBeanData getInstClockData(String installationId,
			String network, String startDate) throws ApplicationException,
			ObjectNotFoundException {
		// Searches the installation-clock link with findByData, using installation id, network and
		// start date; getEquipmentConfiguration passes an empty start date.
		// ObjectNotFoundException is declared and rethrown as is rather than mapped, so each
		// caller decides whether a missing link is an error.
		final String METHOD_NAME = ".getInstClockData()";
		try {
			// Look up the InstClockHomeLocal
			InstClockHomeLocal home = getInstClockHome();

			// Build the search data from the installation information
			InstClockBeanData data = new InstClockBeanData();
			data.setIclInstallationId(installationId);
			data.setIclNetwork(network);
			data.setIclStartDate(startDate);

			// Look for the installation clock link in the database
			InstClockLocal clock = home.findByData(data);

			// Return the current data that is available
			return clock.getData();
		} catch (ObjectNotFoundException oe) {
			throw oe;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingen ur-anl\u00ef\u00bf\u00bdggnings information skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getInstClockData()

	/**
	 * Fetches the counters of a function, keyed by counter number.
	 * 
	 * @return Hashtable
	 * @param functionId
	 *            String
	 */
	public Hashtable getFunctionCounters(String functionId)
			throws ApplicationException {
		// Builds a Hashtable keyed by counter number, with one FunctionCounterVO per
		// function-counter row of the function. Each VO is enriched with its Functions row and its
		// Counters row when those exist. A missing Functions or Counters row leaves that part of
		// the VO unset instead of failing. If two rows share a counter number, the later put
		// replaces the earlier one.
		final String METHOD_NAME = ".getFunctionCounters()";

		// Variable declaration
		Collection counterBeans = null;
		Hashtable retHash = new Hashtable();

		try {
			try {
				/*
				 * Get all of the counters that are assigned to the function
				 * ID.
				 */
				FunctionCounterHomeLocal fcHome = getFunctionCounterHome();
				counterBeans = fcHome.findByFunctionId(functionId);
			} catch (ObjectNotFoundException oe) {
			}

			Iterator beanIter = counterBeans.iterator();

			while (beanIter.hasNext()) {

				// Create the function counter vo
				FunctionCounterVO fcvo = new FunctionCounterVO();

				// Get the current counter bean.
				FunctionCounterLocal fcLocal = (FunctionCounterLocal) beanIter
						.next();

				// Store the current data for the counter.
				fcvo.setFunctionCounterBean(fcLocal.getData());

				try {
					// The homes are looked up again on each pass. The Functions row is keyed by
					// the function id stored on the counter row itself, and the Counters row by
					// the counter row's counter id.
					FunctionsHomeLocal fHome = getFunctionHome();
					FunctionsLocal fLocal = fHome.findByPrimaryKey(
							new FunctionsPK(fcvo.getFunctionCounterBean()
									.getFcFunctionId()));
					fcvo.setFunctionsBean(fLocal.getData());
				} catch (ObjectNotFoundException oe) {
				}

				try {
					CountersHomeLocal cHome = getCountersHome();
					CountersLocal cLocal = cHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
					fcvo.setCountersBean(cLocal.getData());
				} catch (ObjectNotFoundException oe) {
				}

				// Put the current data into the return hashtable.
				retHash.put(fcvo.getFunctionCounterBean().getFcCounterNo(),
						fcvo);
			}
			return retHash;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr upps\u00ef\u00bf\u00bdttningen med funktionsr\u00ef\u00bf\u00bdkneverk f\u00ef\u00bf\u00bdr den aktuella funktionen skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getFunctionCounters()

	/**
	 * Fetches the stored link between a meter counter and a measurand.
	 * 
	 * @param data
	 *            InstMeasurandBeanData
	 */
	public InstMeasurandBeanData getInstMeasurandData(InstMeasurandBeanData data)
			throws ApplicationException, DataNotFoundException {
		// Copies the six key fields (installation id, network, meter start date, meter number,
		// function id, counter number) from the argument into an InstMeasurandPK; other fields of
		// data play no part in the lookup. A missing row becomes DataNotFoundException, which
		// getFunctionCounterAndMeasurand catches so it can keep the search bean as a placeholder.
		try {
			// Lookup our InstMeasurandHomeLocal
			InstMeasurandHomeLocal imHome = getInstMeasurandHome();

			// Create an InstMeasurandPK
			InstMeasurandPK key = new InstMeasurandPK();
			key.setImdInstallationId(data
					.getImdInstallationId());
			key.setImdNetwork(data.getImdNetwork());
			key.setImdMeterStartDate(data.getImdMeterStartDate());
			key.setImdMeterNo(data.getImdMeterNo());
			key.setImdFunctionId(data.getImdFunctionId());
			key.setImdCounterNo(data.getImdCounterNo());

			//Get the InstMeasurandLocal
			InstMeasurandLocal instMeasBean = imHome.findByPrimaryKey(key);

			//Return the data
			return instMeasBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (ApplicationException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce.toString());
		}
	}// getInstMeasurandData()

	/**
	 * Searches the links between measurands and installations.
	 * 
	 * @param imdata
	 *            InstMeasurandBeanData
	 */
	private Collection searchInstMeasurand(InstMeasurandBeanData imdata)
			throws ApplicationException {
		// DAO search on InstallationDB that uses imdata as its filter; meterReadingExcist sets
		// only installation id and network on it. Errors other than ApplicationException come back
		// as EJBException carrying the ClientException text, and the connection is closed in
		// finally.
		final String METHOD_NAME = ".searchInstMeasurand()";
		Connection conn = null;

		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("InstallationDB");

			OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();

			return dao.searchInstMeasurand(imdata, conn);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ClientException cle = new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingar m\u00ef\u00bf\u00bdtpunkt-anl\u00ef\u00bf\u00bdggning skulle h\u00ef\u00bf\u00bdmtas.",
					"Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
			throw new EJBException(cle.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}

	}// searchInstMeasurand()

	/**
	 * Fills the composite with the function counters of a function and the
	 * measurands linked to them.
	 * 
	 * @return CompositeEquipmentVO
	 * @param comp
	 *            CompositeEquipmentVO
	 * @param functionId
	 *            String
	 */
	public CompositeEquipmentVO getFunctionCounterAndMeasurand(
			CompositeEquipmentVO comp, String functionId)
			throws ApplicationException {
		// Fills comp with three tables keyed by counter number: the function counters, the
		// inst-measurand link for each counter, and the measurand for each counter. comp must
		// already hold its InstMeterBean and the meter data in its meter composite, because both
		// feed the search key; getEquipmentConfiguration sets them before calling. Missing links
		// are stored as beans holding only the search key, and missing measurands as an empty
		// EquipMeasurandVO, so the three tables share the same keys.
		final String METHOD_NAME = ".getFunctionCounterAndMeasurand()";
		try {
			// Get the hashtable information for the function and
			// the counter number used.
			Hashtable functionCounters = getFunctionCounters(functionId);

			// Store the function table in the comp
			comp.setFunctionCounterHash(functionCounters);

			// Create inst measurand hash table
			Hashtable instMeasTable = new Hashtable(functionCounters.size());

			// Create measurand hash table
			Hashtable measurandTable = new Hashtable(functionCounters.size());

			// Get the measurand for the current Inst meter bean
			Enumeration fcEnum = functionCounters.elements();

			while (fcEnum.hasMoreElements()) {
				// Get the next function counter vo
				FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum
						.nextElement();

				// Get the current counter number
				String counterId = fcvo.getFunctionCounterBean().getFcCounterNo();

				// Create the data bean that we will use for the search
				InstMeasurandBeanData instMeasurandData = new InstMeasurandBeanData();
				instMeasurandData.setImdInstallationId(comp
						.getInstMeterBean().getImInstallationId());
				instMeasurandData.setImdNetwork(comp.getInstMeterBean()
						.getImNetwork());
				instMeasurandData.setImdMeterStartDate(comp
						.getInstMeterBean().getImStartDate());
				instMeasurandData.setImdMeterNo(comp.getMeterComposite()
						.getMeterBeanData().getMMeterNo());
				instMeasurandData.setImdFunctionId(functionId);
				instMeasurandData.setImdCounterNo(counterId);

				// Try to get the instmeasurand data from the database
				try {
					// On success the stored row replaces the search bean. On DataNotFoundException
					// the search bean, holding only the key fields, is put under the same counter
					// number instead. A later save can then fill in a measurand on that bean and
					// create the link.
					instMeasurandData = getInstMeasurandData(instMeasurandData);

					/*
					 * Store the instmeasurand for use later in the gui. This
					 * will be used as a base when the installer will attach a
					 * measurand to the current function. The instmeasurand
					 * needs to remain in the hashtable if it have been found or
					 * not.
					 */
					instMeasTable.put(counterId, instMeasurandData);
				} catch (DataNotFoundException dnfe) {
					/*
					 * Put the current instmeasurand data bean into the hash
					 * table. The empty bean is used in the pop-up in the gui
					 * and is used when the user wishes to add a measurand to
					 * the counter.
					 */
					instMeasTable.put(counterId, instMeasurandData);
				}

				// Get the measurand id
				String measurandId = instMeasurandData.getImdMeasurandId();

				// Declare the temporary measurand vo
				EquipMeasurandVO measurand = new EquipMeasurandVO();

				// Only look up the measurand when an id is set
				if (!(measurandId == null) && !measurandId.equals("")) {
					// Try to get the measurand
					try {
						// getMeasurand also loads start, latest and annual readings. A
						// DataNotFoundException keeps the empty EquipMeasurandVO, and the export
						// statistics call after it still runs for this measurand id.
						// getMeasurandServiceHome returns a created service instance, not a home.
						measurand = getMeasurand(measurandId);
					} catch (DataNotFoundException dnf) {
						/*
						 * This exception can be thrown but we're going to throw
						 * it away since it is unimportant. The reason for this
						 * is that when a new measurand is created the gui needs
						 * the empty bean present in the hashtable, just the id
						 * is present.
						 */
					}

					// Set the export measurand statistics
					measurand.setExportMeasurand(getMeasurandServiceHome()
							.getLatestExportMeasurand(measurandId, true));
				}

				// Store the measurand and its id in the hash table
				// If the measurand can't be found then the empty bean is saved
				// and needs to remain.
				measurandTable.put(counterId, measurand);

				// Put the hashtables into the composite
				comp.setInstMeasurandTable(instMeasTable);
				// The same two Hashtable objects are set on each pass, so the last pass leaves
				// them complete. With zero counters the loop body does not run and comp keeps
				// whatever tables it held before.
				comp.setMeasurandTable(measurandTable);
			}

			// Return the composite
			return comp;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getFunctionCounterAndMeasurand()

	/**
	 * Fetches the equipment configuration of every meter installed at the
	 * installations of a clock.
	 * 
	 * @param clockId
	 *            String
	 * @return Collection
	 */
	public Collection getMetersByClockId(String clockId)
			throws ApplicationException {
		// Walks from a clock to its installations (as InstallationPK), from each installation to
		// its installed meters, and builds one fully loaded CompositeEquipmentVO per meter through
		// getEquipmentConfiguration. Installations without meters are skipped. Failures mark the
		// transaction rollback-only before rethrowing.
		final String METHOD_NAME = ".saveClockFunctionChange()";
		// Variable declaration
		InstallationLocalHome iHome = null;
		InstallationLocal iLocal = null;
		ClockBeanData cdata = new ClockBeanData();
		Vector retVect = new Vector(1);

		try {
			// Set the clock id in the bean data
			cdata.setClClockId(clockId);

			// Lookup our installation home
			iHome = getInstallationHome();

			// Get the installations for a certain clock
			Collection coll = getInstallationsByClockId(cdata);

			/*
			 * loop over the collection and get a localinterface and use that
			 * interface to store all the installations displayed.
			 */
			Iterator iter = coll.iterator();

			while (iter.hasNext()) {
				// Get the installationlocal from the home
				iLocal = iHome.findByPrimaryKey((InstallationPK) iter.next());

				// Get the installation beandata from the local interface
				InstallationBeanData iData = iLocal.getData();

				// Get the meterbeandata objects
				Vector instMeterVect;
				try {
					instMeterVect = getInstMeterBeans(iData);
				} catch (DataNotFoundException dnfe) {
					// getInstMeterBeans reports an installation with no meters through
					// DataNotFoundException, so continue moves on to the next installation instead
					// of failing the whole listing.
					continue;
				}

				for (int i = 0; i < instMeterVect.size(); i++) {
					CompositeEquipmentVO comp = new CompositeEquipmentVO();

					// Get the current instmeterbeandata
					InstMeterBeanData instMeterData = (InstMeterBeanData) instMeterVect
							.elementAt(i);

					// Set the instmeterbean and its installation in the composite
					comp.setInstMeterBean(instMeterData);
					comp
							.setInstallationId(instMeterData
									.getImInstallationId());
					comp.setNetwork(instMeterData.getImNetwork());

					// Get the rest of data
					comp = getEquipmentConfiguration(comp);

					// Add the current object to the return vector
					retVect.addElement(comp);
				}
			}
			return retVect;
		} catch (ApplicationException ae) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch (Exception e) {
			sessionContext.setRollbackOnly();
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + METHOD_NAME, "KSS", e);
		}
	}// getMetersByClockId()

	/**
	 * Fetches the current transformers connected to a meter today.
	 * 
	 * @return java.util.Vector
	 * @param meterNo
	 *            String
	 */
	private Vector getCurrentTransformers(String meterNo) throws ApplicationException {
		// Finds the meter's current-transformer links valid on today's date
		// (KSSUtil.getCurrentDateAsString), not on the case date. It then loads each transformer
		// row by the id on its link and pairs link and row in a CompositeCurrentTransfVO. A link
		// whose transformer row is missing makes findByPrimaryKey throw, which ends as
		// ClientException.
		final String METHOD_NAME = "getCurrentTransformers()";

		Collection meterTransf = null;
		Vector currentTransf = null;
		CurrentTransfLocal local = null;
		CompositeCurrentTransfVO cctvo = null;
		MeterCurrentTransfLocal mctbd = null;

		try {
			// Look up our local interface for the CurrentTransf entity bean
			CurrentTransfHomeLocal cthome = getCurrentTransfHome();

			// Look up our local interface for the
			// MeterCurrentTransf entity bean
			MeterCurrentTransfHomeLocal home = getMeterCurrentTransfHome();

			try {
				meterTransf = home.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());
			} catch (ObjectNotFoundException objexp) {
				// It is possible that a meter does not have a current
				// transformer connected to it so this should not be
				// treated as an error.
				// meterTransf is assigned null as per def in the beginning
				// of this method.
			}

			// The Vector is created whether or not links were found, so callers get an empty
			// Vector rather than null when the meter has no transformer.
			currentTransf = new Vector();
			if (meterTransf != null) {
				// Interate through the meterTransf and get the current
				// transformers for them
				Iterator meterTransfIter = meterTransf.iterator();
				while (meterTransfIter.hasNext()) {
					cctvo = new CompositeCurrentTransfVO();
					// Get the current transformer for the meter
					mctbd = (MeterCurrentTransfLocal) meterTransfIter.next();
					// Add the data to the composite
					cctvo.setMeterCurrentTransfBeanData(mctbd.getData());

					// Get the data
					local = cthome.findByPrimaryKey(new CurrentTransfPK(mctbd.getMctCurrentTransfId()));
					// Add the data to the composite
					cctvo.setCurrentTransfBeanData(local.getData());

					// Add the data to the return vector
					currentTransf.add(cctvo);
				}
			}
			return currentTransf;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr en listan \u00ef\u00bf\u00bdver anl\u00ef\u00bf\u00bdggningens str\u00ef\u00bf\u00bdmtrafon skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "."  + METHOD_NAME,
					"KSS", e);
		}
	}// getCurrentTransformers()

	/**
	 * Fetches the voltage transformers connected to a meter today.
	 * 
	 * @return java.util.Vector
	 * @param meterNo
	 *            String
	 */
	private Vector getVoltageTransformers(String meterNo) throws ApplicationException {
		// Same steps as getCurrentTransformers, applied to voltage-transformer links valid today.
		// The result follows the finder's collection order, and getEquipmentConfiguration pads it
		// to at least three slots.
		final String METHOD_NAME = "getVoltageTransformers()";

		Collection meterTransf = null;
		Vector voltageTransf = null;
		VoltageTransfLocal local = null;
		CompositeVoltageTransfVO cvtvo = null;
		MeterVoltageTransfLocal mvtbd = null;
		try {

			// Look up our local interface for the VoltageTransf entity bean
			VoltageTransfHomeLocal cthome = getVoltageTransfHome();

			// Look up our local interface for the
			// MeterVoltageTransf entity bean
			MeterVoltageTransfHomeLocal home = getMeterVoltageTransfHome();

			try {
				meterTransf = home.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());
			} catch (ObjectNotFoundException objexp) {
				// It is possible that a meter does not have a voltage
				// transformer connected to it so this should not be
				// treated as an error.
				// meterTransf is assigned null as per def in the beginning
				// of this method.
			}

			voltageTransf = new Vector();
			if (meterTransf != null) {
				// Interate through the meterTransf and get the voltage
				// transformers for them
				Iterator meterTransfIter = meterTransf.iterator();
				while (meterTransfIter.hasNext()) {
					cvtvo = new CompositeVoltageTransfVO();
					// Get the voltage transformer for the meter
					mvtbd = (MeterVoltageTransfLocal) meterTransfIter.next();
					// Add the data to the composite
					cvtvo.setMeterVoltageTransfBeanData(mvtbd.getData());

					// Get the data
					local = cthome.findByPrimaryKey(new VoltageTransfPK(mvtbd.getMvtVoltageTransfId()));
					// Add the data to the composite
					cvtvo.setVoltageTransfBeanData(local.getData());

					// Add the data to the return vector
					voltageTransf.add(cvtvo);
				}
			}
			return voltageTransf;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr en listan \u00ef\u00bf\u00bdver anl\u00ef\u00bf\u00bdggningens sp\u00ef\u00bf\u00bdnningstrafon skulle h\u00ef\u00bf\u00bdmtas."
					, "Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "."  + METHOD_NAME,
					"KSS", e);
		}
	}// getVoltageTransformers()

	/**
	 * Fetches the data of a current transformer.
	 */
	public CurrentTransfBeanData getCTransfData(String ctCurrentTransfId)
			throws ApplicationException {
		// Public primary-key fetch of a current transformer. A missing id gives ParameterException
		// with a message that includes the requested number; other failures follow the class's
		// usual mapping.
		final String METHOD_NAME = "getCTransfData()";
		try {
			// Look up the CurrentTransfHomeLocal
			CurrentTransfHomeLocal ctHome = getCurrentTransfHome();

			// Setup the primary key
			CurrentTransfPK key = new CurrentTransfPK(ctCurrentTransfId);

			CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(key);
			return ctLocal.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v
					.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgot str\u00ef\u00bf\u00bdmtrafo med det angivna str\u00ef\u00bf\u00bdmtrafonumret ("
							+ ctCurrentTransfId + ").");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod "
					+ "n\u00ef\u00bf\u00bdr ett str\u00ef\u00bf\u00bdmtrafos information skulle h\u00ef\u00bf\u00bdmtas.",
					"Ov\u00ef\u00bf\u00bdntat fel", getClass().getName() + "." + METHOD_NAME, "KSS",
					e);
		}
	}//getCTransfData()

    /**
     * Voltage-transformer counterpart of getCTransfData, with the same error mapping:
     * ParameterException naming the id when missing, ExceptionParser for EJBException,
     * ClientException otherwise.
     */
    public VoltageTransfBeanData getVTransfData(String vtVoltageTransfId)
            throws ApplicationException {
        try {
            VoltageTransfHomeLocal vtHome = getVoltageTransfHome();
            VoltageTransfPK key = new VoltageTransfPK(vtVoltageTransfId);
            VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(key);
            return vtLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector<String> v = new Vector<String>(1);

            v.add(
                "Det gick inte att hitta n\u00ef\u00bf\u00bdgot sp\u00ef\u00bf\u00bdnningstrafo med "
                + "det angivna sp\u00ef\u00bf\u00bdnningstrafonumret"
                + " (" + vtVoltageTransfId + ").");

            throw new ParameterException(v);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr ett "
                + "sp\u00ef\u00bf\u00bdnningstrafos information skulle h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getVTransfData()", "KSS", e);
        }
    }

    /**
     * Loads the ProductBeanData whose key is the tariff id from an InstTariffBeanData. A missing
     * product is DataNotFoundException. getEquipInstConfiguration ignores it, while
     * changeTariffInDebitSystem and updateOrCreateMeasurandExport read getPrDebitSystemId from the
     * result to pick their branch.
     */
    private ProductBeanData getTariffData(String tariffId)
            throws ApplicationException, DataNotFoundException {
        try {
            ProductHomeLocal tHome = getProductHome();
            ProductPK key = new ProductPK(tariffId);
            ProductLocal tLocal = tHome.findByPrimaryKey(key);
            return tLocal.getData();
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr tariff information skulle h\u00ef\u00bf\u00bdmtas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getTariffData()", 
                "KSS", e);
        }
    }

    /**
     * Primary-key fetch of a terminal. getEquipmentConfiguration calls it only for a non-empty
     * terminal id on the installation, so an id there with no terminal row becomes a
     * ParameterException naming that id.
     */
    private TerminalBeanData getTerminalData(String terminalId)
            throws ApplicationException {
        try {
            TerminalHomeLocal tHome = getTerminalHome();
            TerminalPK key = new TerminalPK(terminalId);
            TerminalLocal tLocal = tHome.findByPrimaryKey(key);
            return tLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector<String> v = new Vector<String>(1);

            v.add(
                "Det gick inte att hitta n\u00ef\u00bf\u00bdgot terminal med "
                + "det angivna terminalnumret"
                + " (" + terminalId + ").");

            throw new ParameterException(v);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr ett "
                + "terminalens information skulle h\u00ef\u00bf\u00bdmtas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getTerminalData()", "KSS", e);
        }
    }

    /**
     * Takes a composite that needs to carry only installation id and network in its InstBean. It
     * reloads the full installation through findInstallation, where a missing installation gives
     * ParameterException. It then adds the current customer, the current tariff and the tariff's
     * product, each optional. The product lookup reads getInstTariffBeanData from the composite,
     * so when no tariff was found it works on whatever tariff bean the composite already held.
     */
    public CompositeEquipInstallationVO getEquipInstConfiguration(
            CompositeEquipInstallationVO comp) throws ApplicationException {
        InstCustomerBeanData instCustData = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;

        try {
            String installationId = comp.getInstBean().getIInstallationId();
            String networkId = comp.getInstBean().getINetwork();

            comp.setInstBean(findInstallation(installationId, networkId));

            try {
                // hämta aktuell kund för anläggningen
                instCustData = getInstCustomer(installationId, networkId);

                comp.setInstCustomerBean(instCustData);
            } catch (DataNotFoundException dnf) {
            }

            try {
                // hämta aktuellt avtal/tariff
                instTariffData = getInstTariff(installationId, networkId);

                comp.setInstTariffBeanData(instTariffData);
            } catch (DataNotFoundException dnf) {
            }

            try {
                // hämta aktuell produktdata
                tariffData = getTariffData(
                    comp.getInstTariffBeanData().getItTariffId());

                comp.setProductBeanData(tariffData);
            } catch (DataNotFoundException dnf) {
            }

            return comp;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipInstConfiguration()",
                "KSS", e);
        }
    }

    /**
     * Adds to an installation composite its open clock link and clock, its terminal, and one
     * CompositeEquipmentVO per installed meter, stored in getCompositeEquipmentVOHash. It expects
     * the InstBean to be fully loaded already, because the terminal id is read from it;
     * reloadCompositeEquipInstallationVO therefore calls getEquipInstConfiguration first.
     */
    public CompositeEquipInstallationVO getEquipmentConfiguration(
        CompositeEquipInstallationVO composite) throws ApplicationException {
        try {
            String installationId = composite.getInstBean()
                                             .getIInstallationId();
            String networkId = composite.getInstBean().getINetwork();

            /* hämta aktuell klockkoppling */
            try {
                // An empty start date is passed, and which link findByData returns is up to the
                // finder. The link and its clock are used only while the link's end date is empty,
                // meaning it is still open; an ended link leaves both unset. A missing link is
                // caught below and is not an error.
                InstClockBeanData icbd = getInstClockData(installationId,
                        networkId, "");

                if (icbd.getIclEndDate().equals("")) {
                    composite.setInstClockBean(icbd);

                    /* hämta aktuell klocka */
                    ClockBeanData clockData = getClockData(icbd.getIclClockId());

                    composite.setClockBean(clockData);
                }
            } catch (ObjectNotFoundException dnfe) {
            }

            /* hämta terminalen */
            String terminalId = composite.getInstBean().getITerminalId();

            // Both null and an empty string mean the installation has no terminal, and the
            // terminal fields of the composite stay unset.
            if ((terminalId != null) && !terminalId.equals("")) {
                TerminalBeanData tbd = getTerminalData(terminalId);

                composite.setTerminalBean(tbd);
            }

            try {
                /** hämta alla mätare på inst-nivån */
                Vector instMeterVect = getInstMeterBeans(composite
                                                             .getInstBean());

                /** bygg upp hash'en med mätarnumret som nyckel */
                for (int i = 0; i < instMeterVect.size(); i++) {
                    CompositeEquipmentVO comp = new CompositeEquipmentVO();

                    comp.setInstallationId(installationId);
                    comp.setNetwork(networkId);
                    comp.setInstMeterBean((InstMeterBeanData) instMeterVect.elementAt(i));

                    // Each meter is loaded by the CompositeEquipmentVO overload. The hash key is
                    // the meter number read back from the loaded meter data, not from the
                    // InstMeterBean. If getInstMeterBeans finds no meters, its
                    // DataNotFoundException is caught below and the hash stays empty.
                    comp = getEquipmentConfiguration(comp);
                    composite.getCompositeEquipmentVOHash()
                             .put(comp.getMeterComposite()
                                      .getMeterBeanData().getMMeterNo(), comp);
                }
            } catch (DataNotFoundException dnfe) {
            }

            return composite;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipmentConfiguration()",
                "KSS", e);
        }
    }

    /**
     * Loads everything about one installed meter into comp. This covers meter data and
     * manufacturer; function counters and measurands when the meter has a function id; and current
     * and voltage transformers, each list padded to at least three entries. comp must carry its
     * InstMeterBean, whose meter number drives the lookups. The manufacturer lookup runs after the
     * meter lookup because it needs the meter's manufacturer id.
     */
    public CompositeEquipmentVO getEquipmentConfiguration(
        CompositeEquipmentVO comp) throws ApplicationException {
        MeterBeanData meterBeanData = null;
        MeterManufBeanData meterManufBeanData = null;

        try {
            // hämta aktuell mätare
            meterBeanData = getMeterData(comp.getInstMeterBean()
                                             .getImMeterNo());
            comp.getMeterComposite().setMeterBeanData(meterBeanData);

            // hämta mätarens tillverkardata
            meterManufBeanData = getMeterManufData(meterBeanData.getMManufId());
            comp.getMeterComposite().setMeterManufBeanData(meterManufBeanData);

            // getFunctionCounterAndMeasurand fills comp in place, so its return value is not
            // needed. A meter without a function id gets no counter or measurand tables from this
            // call.
            if ((meterBeanData.getMFunctionId() != null) &&
                    !meterBeanData.getMFunctionId().equals("")) {
                getFunctionCounterAndMeasurand(comp,
                    meterBeanData.getMFunctionId());
            }

            // hämta aktuella strömtrafoer
            comp.setCurrentTransfVect(getCurrentTransformers(
                    meterBeanData.getMMeterNo()));

            // fyll ut med tomma vect-platser till minst tre
            for (int ctPos = 1; ctPos < 4; ctPos++) {
                // Padding example: with one transformer found, ctPos 1 adds nothing (1 < 1 is
                // false), ctPos 2 adds an empty slot (size becomes 2) and ctPos 3 adds another
                // (size 3). With four found, nothing is added and all four stay.
                if (comp.getCurrentTransfVect().size() < ctPos) {
                    comp.getCurrentTransfVect().addElement(new CompositeCurrentTransfVO());
                }
            }

            //hämta aktuella spänningstrafoer
            comp.setVoltageTransfVect(getVoltageTransformers(
                    meterBeanData.getMMeterNo()));

            // fyll ut med tomma vect-platser till minst tre
            for (int vtPos = 1; vtPos < 4; vtPos++) {
                // Same padding for voltage transformers, using empty CompositeVoltageTransfVO
                // slots. The save methods skip these slots because their transformer id is empty.
                if (comp.getVoltageTransfVect().size() < vtPos) {
                    comp.getVoltageTransfVect().addElement(new CompositeVoltageTransfVO());
                }
            }

            return comp;
        } catch (DataNotFoundException dnfe) {
            // A DataNotFoundException from the lookups above is reported as LogicException naming
            // the installed meter number rather than the table that missed.
            throw new LogicException("M\u00ef\u00bf\u00bdtare " +
                comp.getInstMeterBean().getImMeterNo() + " hittades ej!");
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipmentConfiguration()",
                "KSS", e);
        }
    }

    /**
     * Upsert for one meter/voltage-transformer link keyed by transformer id, meter number and
     * start date. An existing link is overwritten only if its data differ. If the save ends a link
     * that was open (stored end date empty, new one set), the transformer's status becomes
     * "Lager". A missing link is created with its start date replaced by createDate, and the
     * transformer is set to "Aktiv".
     */
    public void updateOrCreateMeterVoltageTransf(
        MeterVoltageTransfBeanData saveObj) throws ApplicationException {
        try {
            MeterVoltageTransfLocal saveLocal = null;
            MeterVoltageTransfHomeLocal saveHome = getMeterVoltageTransfHome();
            boolean updateTrafoStatus = false;

            try {
                MeterVoltageTransfPK key = new MeterVoltageTransfPK();
                key.setMvtVoltageTransfId(saveObj.getMvtVoltageTransfId());
                key.setMvtMeterNo(saveObj.getMvtMeterNo());
                key.setMvtStartDate(saveObj.getMvtStartDate());
                saveLocal = saveHome.findByPrimaryKey(key);

                // The stored end date is read before setData overwrites it. Checking after the
                // write would compare the new value with itself and miss the fact that the link is
                // being ended.
                if (saveLocal.getMvtEndDate().equals("") &&
                        !saveObj.getMvtEndDate().equals("")) {
                    updateTrafoStatus = true;
                }

                // Comparing the data first avoids a write when the caller sends the row unchanged.
                if (!saveLocal.getData().equals(saveObj)) {
                    saveLocal.setData(saveObj);
                }

                if (updateTrafoStatus) {
                    updateVoltageTransfStatus(saveObj.getMvtVoltageTransfId(),
                        "Lager");
                }

                saveObj = saveLocal.getData();
            } catch (ObjectNotFoundException oe) {
                // The start date is forced to createDate, so the calling entry point must have set
                // that field. saveEquipmentChange and saveEquipInstConfiguration give the link the
                // same date beforehand, so the created row's key matches the one that was
                // searched.
                saveObj.setMvtStartDate(getCreateDate());
                saveLocal = saveHome.create(saveObj);
                saveObj = saveLocal.getData();

                updateVoltageTransfStatus(saveObj.getMvtVoltageTransfId(),
                    "Aktiv");
            }
        } catch (ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling m\u00ef\u00bf\u00bdtare - "
                + "sp\u00ef\u00bf\u00bdnningstrafo skulle sparas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() +
                ".updateOrCreateMeterVoltageTransf()", "KSS", e);
        }
    }

    /* -------------- Strömtrafo -------------- */
    public void updateOrCreateMeterCurrentTransf(
            MeterCurrentTransfBeanData saveObj) throws ApplicationException {
        // Current-transformer twin of updateOrCreateMeterVoltageTransf, with the same key shape,
        // the same end-of-link detection and the same "Lager" and "Aktiv" status values.
        // saveEquipmentChange calls it twice per transformer: first to end the old meter's link,
        // then to create the link to the new meter.
        try {
            MeterCurrentTransfLocal saveLocal = null;
            MeterCurrentTransfHomeLocal saveHome = getMeterCurrentTransfHome();
            boolean updateTrafoStatus = false;

            try {
                MeterCurrentTransfPK key = new MeterCurrentTransfPK();
                key.setMctCurrentTransfId(saveObj.getMctCurrentTransfId());
                key.setMctMeterNo(saveObj.getMctMeterNo());
                key.setMctStartDate(saveObj.getMctStartDate());
                saveLocal = saveHome.findByPrimaryKey(key);

                if (saveLocal.getMctEndDate().equals("") &&
                        !saveObj.getMctEndDate().equals("")) {
                    updateTrafoStatus = true;
                }

                if (!saveLocal.getData().equals(saveObj)) {
                    saveLocal.setData(saveObj);
                }

                if (updateTrafoStatus) {
                    updateCurrentTransfStatus(saveObj.getMctCurrentTransfId(),
                        "Lager");
                }

                saveObj = saveLocal.getData();
            } catch (ObjectNotFoundException oe) {
                saveObj.setMctStartDate(getCreateDate());
                saveLocal = saveHome.create(saveObj);
                saveObj = saveLocal.getData();

                /* uppdatera statusen på strömtrafon */
                updateCurrentTransfStatus(saveObj.getMctCurrentTransfId(),
                    "Aktiv");
            }
        } catch (ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling m\u00ef\u00bf\u00bdtare - "
                + "str\u00ef\u00bf\u00bdmtrafo skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".updateOrCreateMeterCurrentTransf()",
                "KSS", e);
        }
    }

    /**
     * Sets the status on the current-transformer entity, then writes its full data back through
     * setData. It marks the transaction rollback-only itself, so a failure here rolls back the
     * call even if a caller catches the exception.
     */
    private void updateCurrentTransfStatus(String currentTransfId,
        String status) throws ApplicationException {
        CurrentTransfLocal ctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfPK ctKey = null;

        try {
            ctHome = getCurrentTransfHome();
            ctKey = new CurrentTransfPK(currentTransfId);
            ctLocal = ctHome.findByPrimaryKey(ctKey);
            ctLocal.setCtStatus(status);
            ctLocal.setData(ctLocal.getData());
        } catch (ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr str\u00ef\u00bf\u00bdmtrafostatus skulle sparas.",
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".updateCurrentTransfStatus()",
                "KSS", e);
        }
    }

    /**
     * Voltage-transformer counterpart of updateCurrentTransfStatus, with the same write-back
     * through setData and the same rollback marking on failure.
     */
    private void updateVoltageTransfStatus(String voltageTransfId,
            String status) throws ApplicationException {
        VoltageTransfLocal vtLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        VoltageTransfPK vtKey = null;

        try {
            vtHome = getVoltageTransfHome();
            vtKey = new VoltageTransfPK(voltageTransfId);
            vtLocal = vtHome.findByPrimaryKey(vtKey);
            vtLocal.setVtStatus(status);
            vtLocal.setData(vtLocal.getData());
        } catch (ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                    "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr "
                    + "sp\u00ef\u00bf\u00bdnningstrafostatus skulle sparas.", 
                    "Ov\u00ef\u00bf\u00bdntat fel",
                    this.getClass().getName() 
                        + ".updateVoltageTransfStatus()", 
                    "KSS", e
            );
        }
    }

    /**
     * Overwrites an existing installed-meter row found by its four-part key. Unlike
     * updateOrCreateInstMeter, it neither creates a missing row nor compares before writing; a
     * missing row ends as ClientException through the generic catch.
     */
    private void saveInstMeter(InstMeterBeanData saveObj)
            throws ApplicationException {
        try {
            InstMeterHomeLocal saveHome = getInstMeterHome();
            InstMeterPK key = new InstMeterPK();

            key.setImInstallationId(saveObj.getImInstallationId());
            key.setImNetwork(saveObj.getImNetwork());
            key.setImMeterNo(saveObj.getImMeterNo());
            key.setImStartDate(saveObj.getImStartDate());

            InstMeterLocal saveLocal = saveHome.findByPrimaryKey(key);

            saveLocal.setData(saveObj);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens "
                + "m\u00ef\u00bf\u00bdtpunktsdata skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".saveInstMeter()", "KSS", e);
        }
    }

	/**
	 * This method finds selected installation and updates it's fields with changed values.
	 * @param idata
	 * @param cbd
	 * @throws ApplicationException
	 *  
	 */
	private void saveInstallationData(InstallationBeanData idata, CaseBeanData cbd) throws ApplicationException {
		// Writes idata over the stored installation only when the two differ. Before writing, it
		// compares old and new values to stamp the case: a changed measure method gives timestamp
		// 206, and a changed fuse gives 209 or 208. Each stamp carries the old value as comment
		// and createDate as date. A missing installation gives ParameterException.
		try {
			//first we find the installation
			InstallationLocalHome iHome = getInstallationHome();
			String today = KSSUtil.getCurrentDateAsString();

			InstallationPK key = new InstallationPK();
			key.setIInstallationId(idata.getIInstallationId());
			key.setINetwork(idata.getINetwork());
			InstallationLocal iLocal = iHome.findByPrimaryKey(key);
			if (!iLocal.getData().equals(idata)) {
				//If iStatusDate is empty then put in today's date
				if (iLocal.getIStatusDate().equals("")) {
					// The status date is checked on the stored row but set on idata, the object
					// that setData writes next, so an empty stored date is filled with today's
					// date rather than createDate.
					idata.setIStatusDate(today);
				}
				//Add a timestamp to the related case if measure method is changed
				if (!iLocal.getIMeasureMethod().equals(idata.getIMeasureMethod()) && !iLocal.getIMeasureMethod().equals("")) {
					// The stamp is written only when the stored method was non-empty, so setting a
					// method for the first time leaves no timestamp.
					updateCaseTimeStamp(cbd, "206", createDate, iLocal.getIMeasureMethod());
				}
				//Add a timestamp to the related case if fuse is changed
				if (!iLocal.getIFuse().equals("") && !iLocal.getIFuse().equals(idata.getIFuse())) {
					// Fuse check, reached when the stored fuse is non-empty and differs from the
					// new one. Integer.parseInt on FuseUtil.getFuseSize of both values decides the
					// stamp. If the sizes come out as 16 and 25, then 16 < 25 gives 209. Going
					// from 25 to 16, equal sizes, or an emptied new fuse give 208. A size that is
					// not an integer throws NumberFormatException, which is wrapped in
					// ClientException.
					if (!idata.getIFuse().equals("") && Integer.parseInt(FuseUtil.getFuseSize(iLocal.getIFuse())) < Integer.parseInt(FuseUtil.getFuseSize(idata.getIFuse()))) {
						updateCaseTimeStamp(cbd, "209", createDate, iLocal.getIFuse());
					} else {
						updateCaseTimeStamp(cbd, "208", createDate, iLocal.getIFuse());
					}
				}
				iLocal.setData(idata);
			}
		}
		//Throw an exception if the installation wasn't found
		catch (ObjectNotFoundException oe) {
			Vector<String> v = new Vector<String>(1);
			v.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgon installation med det angivna installations-id-numret och n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bddet.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningsinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveInstallationData()", "KSS",e);
		}
	}

	private boolean updateOrCreateInstTariff(InstTariffBeanData itdata, CaseBeanData cbd) throws ApplicationException {
		throw new ApplicationException("Invalid method");
	}
	
	public void changeTariff(InstTariffBeanData itdata)throws ApplicationException {
		
		throw new ApplicationException("Invalid method");
	}


	/**
	 * Chooses among three outcomes from two debit-system ids: the product's id for the new tariff,
	 * and getDebitSystem for the installation on the day before createDate (rollDateString with
	 * -1). New "1" and previous not "1": the installation composite is reloaded and a default
	 * controller obtained. Both "1": changeProduct on the controller. New not "1" and previous
	 * "1": endInstallation with the case. Neither "1": nothing happens. This method reads
	 * createDate but does not set it.
	 */
	public void changeTariffInDebitSystem(InstTariffBeanData itdata, CaseBeanData cbd) throws ApplicationException  {
		if (getTariffData(itdata.getItTariffId()).getPrDebitSystemId().equals("1")) {
			if (!getDebitSystem(itdata.getItInstallationId(), itdata.getItNetwork(), KSSUtil.rollDateString(getCreateDate(), -1)).equals("1")) {
				CompositeEquipInstallationVO composite = new CompositeEquipInstallationVO();
				composite.getCaseVO().setCaseBeanData(cbd);
				composite.getInstBean().setIInstallationId(itdata.getItInstallationId());
				composite.getInstBean().setINetwork(itdata.getItNetwork());
				composite = reloadCompositeEquipInstallationVO(composite);
				ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
			} else {
				ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
				elegans.changeProduct(itdata);
			}
			
		} else {
			if (getDebitSystem(itdata.getItInstallationId(), itdata.getItNetwork(), KSSUtil.rollDateString(getCreateDate(), -1)).equals("1")) {
				ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
				elegans.endInstallation(cbd);
			}
		}
				
				
	}



	/**
	 * This method finds selected clock and updates it's fields with changed values.
	 * @param cdata
	 * @throws ApplicationException
	 */
	private ClockBeanData saveClockData(ClockBeanData cdata) throws ApplicationException {
		// Overwrites the stored clock when the data differ and returns the entity's data after the
		// write. There is no ObjectNotFoundException branch, so a missing clock ends as
		// ClientException through the generic catch.
		try {
			//first we find the clock
			ClockHomeLocal cHome = getClockHome();
			ClockPK key = new ClockPK();
			key.setClClockId(cdata.getClClockId());

			ClockLocal cLocal = cHome.findByPrimaryKey(key);
			if (!cLocal.getData().equals(cdata)) {
				cLocal.setData(cdata);
			}
			cdata = cLocal.getData();
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr urinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveClockData()", "KSS",e);
		}
		return cdata;
	}

	/**
	 * This method finds selected instClock and updates it's fields with changed values.
	 * @param cdata
	 * @throws ApplicationException
	 */
	private InstClockBeanData updateOrCreateInstClock(InstClockBeanData cdata) throws ApplicationException {
		// Upsert for the installation-clock link keyed by installation id, network and start date.
		// On a hit it writes any differences and returns the stored data. On a miss it creates the
		// link with its start date replaced by createDate. removeClock passes an existing link
		// with its end date set, which takes the hit path.
		InstClockLocal icLocal = null;
		try {
			//first we find the installation clock
			InstClockHomeLocal cHome = getInstClockHome();
			try {
				InstClockPK key = new InstClockPK();
				key.setIclInstallationId(cdata.getIclInstallationId());

				key.setIclNetwork(cdata.getIclNetwork());

				key.setIclStartDate(cdata.getIclStartDate());

				icLocal = cHome.findByPrimaryKey(key);
				if (!icLocal.getData().equals(cdata)) {
					icLocal.setData(cdata);
				}
				cdata = icLocal.getData();
			} catch (ObjectNotFoundException oe) {
				cdata.setIclStartDate(getCreateDate());
				icLocal = cHome.create(cdata);
				cdata = icLocal.getData();
			}

		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling anl\u00ef\u00bf\u00bdggning - ur skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateOrCreateInstClock()", "KSS",e);
		}
		return cdata;
	}

	/**
	 * This method finds selected terminal data and updates it's fields with changed values.
	 * @param tdata
	 * @throws ApplicationException
	 */
	private void saveTerminalData(TerminalBeanData tdata) throws ApplicationException {
		// Overwrites the stored terminal when the data differ; a missing terminal gives
		// ParameterException with a one-message Vector.
		try {
			TerminalHomeLocal tHome = getTerminalHome();
			TerminalPK key = new TerminalPK();
			key.setTTerminalId(tdata.getTTerminalId());
			TerminalLocal tLocal = tHome.findByPrimaryKey(key);
			if (!tLocal.getData().equals(tdata)) {
				tLocal.setData(tdata);
			}
		}
		//Throw an exception if the terminal wasn't found
		catch (ObjectNotFoundException oe) {
			Vector<String> v = new Vector<String>(1);
			v.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgon installation med det angivna installations-id-numret och n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bddet.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr terminalinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveTerminalData()", "KSS",e);
		}
	}

	/**
	 * Delegates to a newly created InstallationServiceLocal. A CreateException or other non-EJB
	 * failure becomes an EJBException that wraps the cause.
	 */
	private void updateInstallationStatus(InstallationBeanData idata) throws ApplicationException {
		try {
			InstallationServiceHomeLocal instServiceHome = getInstallationServiceHome();
			InstallationServiceLocal instService = instServiceHome.create();
			instService.updateInstallationStatus(idata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * This method sets the status of a case and saves the case
	 * @param cdata
	 * @param status
	 * @throws ApplicationException
	 */
	private void updateCaseStatus(CaseBeanData cdata, String status) throws ApplicationException {
		// Sets the status id on the caller's CaseBeanData before saving, so the caller's bean
		// keeps the new status afterwards. The save goes through the case service's
		// updateOrCreateCase.
		try {

			CaseServiceHomeLocal caseService = getCaseServiceHome();
			cdata.setStatusId(status);
			CaseServiceLocal cLocal = caseService.create();
			cLocal.updateOrCreateCase(cdata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrendets status skulle updateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateCaseStatus()", "KSS",e);
		}
	}

	/**
	 * This method sets the case date to the create date with the current time of day
	 * @param cdata
	 * @throws ApplicationException
	 */
	private void updateCaseDate(CaseBeanData cdata) throws ApplicationException {
		// Re-reads the case through the case service, replaces its date-time with createDate plus
		// the current time of day, and saves it. Because cdata is reassigned locally, the caller's
		// bean keeps its old date-time. createDate must hold a date that DateUtil.parseSimpleDate
		// accepts.
		try {
			CaseServiceHomeLocal caseHome = getCaseServiceHome();
			CaseServiceLocal caseService = caseHome.create();
			cdata = caseService.getCase(cdata);
			Date caseDate = DateUtil.parseSimpleDate(createDate);
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
			cdata.setCaseDateTime(caseDate);
			caseService.updateOrCreateCase(cdata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrendets datum skulle updateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateCaseDate()", "KSS",e);
		}
	}

	/**
	 * Writes the meter only when its data differ. saveEquipmentChange and
	 * saveEquipInstConfiguration use it after changing the meter status between MeterStatus raw
	 * values, and a missing meter goes through ExceptionParser.
	 */
	private void updateMeter(MeterBeanData data) throws ApplicationException {
		try {
			MeterLocalHome meterHome = getMeterHome();
			MeterLocal mLocal = meterHome.findByPrimaryKey(new MeterPK(data.getMMeterNo()));
			if (!mLocal.getData().equals(data)) {
				mLocal.setData(data);
			}
		}
		catch (ObjectNotFoundException oe) {
			final ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			final ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtaren skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateMeter()", "KSS",e);
		}
	}

	/**
	 * This method will find a InstMeter bean and update it's value or create one. 
	 * A newly created InstMeter gets the create date as start date.
	 * @throws ApplicationException
	 */
	private void updateOrCreateInstMeter(InstMeterBeanData objAddMe) throws ApplicationException {
		// Upsert for the installed-meter row keyed by installation id, network, meter number and
		// start date. On a miss it first calls addOneToMultiMeter, then sets the start date to
		// createDate on the caller's own bean and creates the row. The count runs before the
		// create so it reflects the meters present before this one is added.
		EJBHomeFactory hFact = null;
		InstMeterHomeLocal imHome = null;
		InstMeterLocal imBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			imHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
			try {
				// The key takes the bean's start date as given. A bean for a newly placed meter
				// carries a start date with no matching row, so it goes down the create path
				// below.
				imBean = imHome.findByPrimaryKey(new InstMeterPK(objAddMe.getImInstallationId(), objAddMe.getImNetwork(), objAddMe.getImMeterNo(), objAddMe.getImStartDate()));
				if (!imBean.getData().equals(objAddMe)) {
					imBean.setData(objAddMe);
				}
				objAddMe = imBean.getData();
			} catch (ObjectNotFoundException oe) {
				addOneToMultiMeter(objAddMe.getImInstallationId(), objAddMe.getImNetwork());
				objAddMe.setImStartDate(getCreateDate());
				imBean = imHome.create(objAddMe);
				objAddMe = imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstMeter()", "KSS", hfe);
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * This method will find a InstMeasurand and update it's value or create one. 
	 * Returns true if the debit constant of an existing InstMeasurand was changed.
	 * @throws ApplicationException
	 */
	private boolean updateOrCreateInstMeasurand(InstMeasurandBeanData objAddMe, CaseBeanData cbd) throws ApplicationException {
		// Upsert for an inst-measurand link keyed by six fields. When an existing link differs and
		// its debit constant changed, the case gets timestamp 211 with the old constant as
		// comment, and the method returns true. Creation writes no stamp and returns false, taking
		// both start dates from objAddMe as given. cbd may be null only when the debit constant is
		// unchanged, because updateCaseTimeStamp rejects a null case.
		EJBHomeFactory hFact = null;
		InstMeasurandHomeLocal imHome = null;
		InstMeasurandLocal imBean = null;
		boolean debitConstantChanged = false;
		try {
			hFact = EJBHomeFactory.getFactory();
			imHome = (InstMeasurandHomeLocal) hFact.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			try {
				InstMeasurandPK key = new InstMeasurandPK();
				key.setImdInstallationId(objAddMe.getImdInstallationId());
				key.setImdNetwork(objAddMe.getImdNetwork());
				key.setImdMeterStartDate(objAddMe.getImdMeterStartDate());
				key.setImdMeterNo(objAddMe.getImdMeterNo());
				key.setImdFunctionId(objAddMe.getImdFunctionId());
				key.setImdCounterNo(objAddMe.getImdCounterNo());

				imBean = imHome.findByPrimaryKey(key);
				if (!imBean.getData().equals(objAddMe)) {
					if (!imBean.getImdDebitConstant().equals(objAddMe.getImdDebitConstant())) {
						debitConstantChanged = true;
						updateCaseTimeStamp(cbd, "211", createDate, imBean.getImdDebitConstant());
					}
					imBean.setData(objAddMe);
				}
				objAddMe = imBean.getData();
			} catch (ObjectNotFoundException oe) {
				imBean = imHome.create(objAddMe);
				objAddMe = imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstMeasurand()", "KSS", hfe);
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		return debitConstantChanged;
	}

	/**
	 * Sets the installation's multi-meter flag to "Y" when exactly one installed meter exists,
	 * meaning the meter about to be added will be the second. Example: one existing meter sets the
	 * flag to "Y"; two or more existing meters, or none (DataNotFoundException, swallowed), leave
	 * it untouched.
	 */
	private void addOneToMultiMeter(String installationId, String network) throws ApplicationException {
		Vector instMeterVect;
		String multiMeter = "";

		try {
			InstallationLocalHome iHome = getInstallationHome();
			InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
			InstallationBeanData iData = iLocal.getData();
			try {
				instMeterVect = getInstMeterBeans(iData);
				if (instMeterVect.size() == 1) {
					multiMeter = "Y";
					iData.setIMultiMeter(multiMeter);
					iLocal.setData(iData);
				}
			} catch (DataNotFoundException oe) {
			}
		} catch (ObjectNotFoundException oe) {
			ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens multi_meter skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".addOneToMultiMeter()", "KSS",e);
		}
	}

	/**
	 * Counterpart for removal: exactly two installed meters means one will remain, so the flag
	 * becomes "N". Unlike addOneToMultiMeter, a DataNotFoundException for zero meters is not
	 * swallowed here.
	 */
	private void subtractOneFromMultiMeter(String installationId, String network) throws ApplicationException {
		Vector instMeterVect;
		String multiMeter = "";

		try {
			InstallationLocalHome iHome = getInstallationHome();
			InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
			InstallationBeanData iData = iLocal.getData();
			instMeterVect = getInstMeterBeans(iData);
			if (instMeterVect.size() == 2) {
				multiMeter = "N";
				iData.setIMultiMeter(multiMeter);
				iLocal.setData(iData);
			}
		} catch (ObjectNotFoundException oe) {
			ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens multi_meter skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".subtractOneFromMultiMeter()", "KSS",e);
		}
	}

    /**
	 * Method saveEquipInstConfiguration.
	 * @param config
	 * @return CompositeEquipInstallationVO
	 * @throws ApplicationException
	 */
	public CompositeEquipInstallationVO saveEquipInstConfiguration (CompositeEquipInstallationVO config) throws ApplicationException
    {
        // Saves a whole installation configuration for a case in this order: validate the case and
        // its date, set createDate, replace or keep the clock, and save the installation and
        // tariff. When an equipment composite is present, it then saves transformers, installed
        // meter, meter, counters and measurands, and runs activation for the listed case types.
        // Finally it updates the case and returns a freshly reloaded composite. A failure marks
        // the transaction rollback-only.
        CompositeEquipInstallationVO reloadedConfig = null;
        String caseTypeId = null;
        try
        {
            // The case must exist with a non-empty id and a non-empty case date. That date becomes
            // createDate, the start or end date for the links and statuses written below.
            if ((config.getCaseVO().getCaseBeanData() == null) || (config.getCaseVO().getCaseBeanData().getCaseId().equals("")))
                 throw new ParameterException("ï¿½rende saknas!");
            if (config.getCaseVO().getCaseBeanData() != null && ((config.getCaseVO().getCaseBeanData().getCaseDate()).equals("")))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            
            setCreateDate(config.getCaseVO().getCaseBeanData().getCaseDate());
            caseTypeId = config.getCaseVO().getCaseBeanData().getCaseTypeId();
            InstallationBeanData installation = config.getInstBean();
           
            // A new clock replaces the installed one
            if (config.getClockBeanNew() != null && !config.getClockBeanNew().getClClockId().equals(""))
            {
                // Clock replacement: the current link is handed to changeInstClock together with a
                // new link starting on createDate. The old clock gets end date createDate and
                // status "Lager"; the new clock gets an empty end date, start createDate and
                // status "Aktiv". Timestamp 210 records the old clock id from the composite's
                // current link.
                InstClockBeanData icbdNew = new InstClockBeanData();
                icbdNew.setIclClockId(config.getClockBeanNew().getClClockId());
                icbdNew.setIclInstallationId(installation.getIInstallationId());
                icbdNew.setIclNetwork(installation.getINetwork());
                icbdNew.setIclStartDate(this.createDate);

                InstClockHomeLocal cHome = this.getInstClockHome();
                InstClockBeanData icbd = new InstClockBeanData();
                icbd.setIclInstallationId(config.getInstClockBean().getIclInstallationId());
                icbd.setIclNetwork(config.getInstClockBean().getIclNetwork());

                // findByData searches with only the installation id and network copied from the
                // composite's current link; the start date is left out of this search.
                InstClockLocal icLocal = cHome.findByData(icbd);
                icLocal.changeInstClock(icbdNew);
                config.getClockBean().setClEndDate(this.getCreateDate());
                config.getClockBean().setClStatus("Lager");
                this.saveClockData(config.getClockBean());
                config.getClockBeanNew().setClEndDate("");
                config.getClockBeanNew().setClStartDate(this.getCreateDate());
                config.getClockBeanNew().setClStatus("Aktiv");
                this.saveClockData(config.getClockBeanNew());

                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "210", this.createDate, config.getInstClockBean().getIclClockId());

            }
            // Keep the current clock installed
            else if (config.getClockBean() != null && !config.getClockBean().getClClockId().equals(""))
            {
                // When there is no link yet, a new one is built for the kept clock with start date
                // createDate. updateOrCreateInstClock then misses on that key and creates it.
                if (config.getInstClockBean() == null)
                {
                    InstClockBeanData icbd = new InstClockBeanData();
                    icbd.setIclClockId(config.getClockBean().getClClockId()); //Clockid
                    icbd.setIclInstallationId(installation.getIInstallationId());
                    icbd.setIclNetwork(installation.getINetwork());
                    icbd.setIclStartDate(this.createDate);
                    config.setInstClockBean(icbd);
                }
                this.updateOrCreateInstClock(config.getInstClockBean());
                // Reactivate the clock if it is not active
                if (!(config.getClockBean().getClStatus().equals("Aktiv")))
                {
                    // A kept clock whose status is not "Aktiv" is restarted on createDate with its
                    // end date cleared before it is saved.
                    config.getClockBean().setClStatus("Aktiv");
                    config.getClockBean().setClEndDate("");
                    config.getClockBean().setClStartDate(this.getCreateDate());
                }
                this.saveClockData(config.getClockBean());
            }

            // The case data is passed along so saveInstallationData can stamp measure-method and
            // fuse changes on this case.
            this.saveInstallationData(installation,config.getCaseVO().getCaseBeanData());
            this.updateOrCreateInstTariff(config.getInstTariffBeanData(),config.getCaseVO().getCaseBeanData());

            // Update equipment
            CompositeEquipmentVO cevo = config.getCompositeEquipmentVO();
            if (cevo != null)
            {
                // Save current transformator
                if (cevo.getMeterComposite().getMeterManufBeanData().getMmTrafo().equalsIgnoreCase("Y"))
                {
                    // Transformer links are saved only when the manufacturer's getMmTrafo is "Y",
                    // ignoring case. A slot with a transformer id but no start date counts as
                    // newly connected: it gets start date createDate, is upserted and stamped with
                    // 213. Slots that already have a start date are left alone, and padded empty
                    // slots fail the id check.
                    Vector ctVect = cevo.getCurrentTransfVect();
                    if (ctVect != null)
                    {
                        for (int k = 0; k < ctVect.size(); k++)
                        {
                            CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) ctVect.elementAt(k);
                            MeterCurrentTransfBeanData mctbd = cctVO.getMeterCurrentTransfBeanData();
                            // A selected transformer without start date is newly connected
                            if (!mctbd.getMctCurrentTransfId().equals("") && mctbd.getMctStartDate().equals(""))
                            {
                                mctbd.setMctStartDate(this.createDate);
                                this.updateOrCreateMeterCurrentTransf(mctbd);
                                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "213", this.createDate, mctbd.getMctCurrentTransfId());
                            }
                        }
                    }
                    // Save voltage transformator
                    Vector vtVect = cevo.getVoltageTransfVect();

                    if (vtVect != null)
                    {
                        for (int l = 0; l < vtVect.size(); l++)
                        {
                            // Voltage slots follow the same rule, stamped with 212 and the
                            // transformer id.
                            CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) vtVect.elementAt(l);
                            MeterVoltageTransfBeanData mvtbd = cvtVO.getMeterVoltageTransfBeanData();
                            // A selected transformer without start date is newly connected
                            if (!mvtbd.getMvtVoltageTransfId().equals("") && mvtbd.getMvtStartDate().equals(""))
                            {
                                mvtbd.setMvtStartDate(this.createDate);
                                this.updateOrCreateMeterVoltageTransf(mvtbd);
                                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "212", this.createDate, mvtbd.getMvtVoltageTransfId());
                            }
                        }
                    }
                    
                }

                // Save installed Meters
                this.updateOrCreateInstMeter(cevo.getInstMeterBean());

                // Save Meter
                if (cevo.getMeterComposite().getMeterBeanData().getMFunctionId().equals(""))
                    throw new ParameterException("Funktion ï¿½r obligatoriskt!");
                // When updateOrCreateInstMeter above creates a row, it sets the start date on
                // cevo's own InstMeterBean. updateOrCreateCounters below reads that date for new
                // inst-measurand links, so the installed meter must be saved first. The meter is
                // written only after the function-id check has passed.
                this.updateMeter(cevo.getMeterComposite().getMeterBeanData());
                // Save counters and measurands
                this.updateOrCreateCounters(cevo,config.getCaseVO().getCaseBeanData());

                // Activate installation and meter for these case types
                if (caseTypeId.equals("13") || caseTypeId.equals(String.valueOf(180)) || caseTypeId.equals("17") ||
                        caseTypeId.equals(String.valueOf(174)) || caseTypeId.equals("28") ||
                        caseTypeId.equals(String.valueOf(170)) || caseTypeId.equals("21") ||
                        caseTypeId.equals(String.valueOf(172)) || caseTypeId.equals("129") ||
                        caseTypeId.equals(String.valueOf(178)))
                {
                	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "3");
                	
                    // Activation applies only for the listed case type ids, and only when the
                    // installation status compares equal to "Connecting" or "Completed" under
                    // InstallationStatusLangComparator. Timestamp 207 records the installation id
                    // and network.
                    if (InstallationStatusLangComparator.compare(installation.getIStatus(), "Connecting") ||
                        InstallationStatusLangComparator.compare(installation.getIStatus(), "Completed"))
                    {
                    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "4");
                    	
                        this.activateInstallation(config);
                        this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "207", this.createDate, installation.getIInstallationId() + "ï¿½" + installation.getINetwork());
                    }

                    if (MeterStatusLangComparator.compare(cevo.getMeterComposite().getMeterBeanData().getMStatus(), MeterStatus.STOCK))
                    {
                    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "6");
                    	
                        // A meter still in STOCK is switched to ACTIVE's raw status, written, and
                        // stamped with 20 and the meter number.
                        cevo.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.ACTIVE.getRawStatus());
                        this.updateMeter(cevo.getMeterComposite().getMeterBeanData());
                        this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "20", this.createDate, cevo.getMeterComposite().getMeterBeanData().getMMeterNo());
                    }
                }
            }

            // For case types 13, 180, 17 and 174 the composite is reloaded first and the case is
            // updated on the reloaded copy, so updateCase checks the installation status as stored
            // after this save. closeCase is copied over because the reload does not carry it.
            // Other types update the case from the submitted composite and reload afterwards.
            if (!caseTypeId.equals("13") && !caseTypeId.equals(String.valueOf(180)) && !caseTypeId.equals("17") &&
                    !caseTypeId.equals(String.valueOf(174)))
            {
                this.updateCase(config);
                reloadedConfig = this.reloadCompositeEquipInstallationVO(config);
            }
            else
                {
                    reloadedConfig = this.reloadCompositeEquipInstallationVO(config);
                    reloadedConfig.setCloseCase(config.getCloseCase());
                    this.updateCase(reloadedConfig);
                }
                return reloadedConfig;
        }
        catch (ApplicationException ae)
        {
            // Marking rollback-only before rethrowing undoes the writes already made in this call,
            // such as the clock and installation saves.
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            this.sessionContext.setRollbackOnly();
            ClientException cle = new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r kopplingskonfigurationen skulle sparas.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveEquipInstConfiguration()",
                "KSS",
                e);
            // Unexpected errors are rethrown as EJBException holding the ClientException text,
            // which the container treats as a system exception.
            throw new EJBException(cle.toString());
        }
    }

    /**
     * Replaces the old meter with the new one, moving transformers, installed meter and measurands.
     * @param oldComp CompositeEquipmentVO
     * @param newComp CompositeEquipmentVO
     * @param createDate String
     * @param closeCase String
     * @param cbd CaseBeanData
     * @throws ApplicationException
     */
    public void saveEquipmentChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate,
            String closeCase, CaseBeanData cbd) throws ApplicationException
    {
        // Replaces an installed meter with another on date createDate. It moves each transformer
        // link from the old meter to the new one (ending the old link, creating the new one) and
        // replaces the installed-meter row through changeInstMeter. It then moves or restarts the
        // counters, sets the meters to STOCK and ACTIVE, stamps the case with 202 and the old
        // meter number, and sets case status "2". oldComp must be a loaded composite; newComp must
        // carry the new meter and its tables.
        Enumeration instMeasEnum = null;
        Enumeration instMeasEnumNew = null;
        String counterCode = null;
        try
        {
            // createDate is validated and stored before any write, because the helpers below read
            // the field.
            if (createDate == null || createDate.equals(""))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            this.setCreateDate(createDate);

            // End the voltage transformers on the old meter and connect them to the new meter
            if (oldComp.getVoltageTransfVect() != null && !oldComp.getVoltageTransfVect().isEmpty())
            {
                for (int i = 0; i < oldComp.getVoltageTransfVect().size(); i++)
                {
                    CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) oldComp.getVoltageTransfVect().elementAt(i);
                    MeterVoltageTransfBeanData mvtbd = cvtVO.getMeterVoltageTransfBeanData();
                    // Padded empty slots from getEquipmentConfiguration have no transformer id and
                    // are skipped here.
                    if (mvtbd.getMvtVoltageTransfId() != null && !mvtbd.getMvtVoltageTransfId().equals(""))
                    {
                        // The old link is ended by setting its end date and upserting. Its key,
                        // including the start date, is unchanged, so the existing row is found
                        // and, since an open link is being ended, the transformer is set to
                        // "Lager". The new link created next sets it back to "Aktiv".
                        mvtbd.setMvtEndDate(createDate);
                        this.updateOrCreateMeterVoltageTransf(mvtbd);
                        MeterVoltageTransfBeanData mvtbdNew = new MeterVoltageTransfBeanData();
                        mvtbdNew.setMvtVoltageTransfId(mvtbd.getMvtVoltageTransfId());
                        mvtbdNew.setMvtMeterNo(newComp.getMeterComposite().getMeterBeanData().getMMeterNo());
                        mvtbdNew.setMvtStartDate(createDate);
                        this.updateOrCreateMeterVoltageTransf(mvtbdNew);
                    }
                }
            }
            // End the current transformers on the old meter and connect them to the new meter
            if (oldComp.getCurrentTransfVect() != null && oldComp.getCurrentTransfVect().size() > 0)
            {
                for (int j = 0; j < oldComp.getCurrentTransfVect().size(); j++)
                {
                    CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) oldComp.getCurrentTransfVect().elementAt(j);
                    MeterCurrentTransfBeanData mctbd = cctVO.getMeterCurrentTransfBeanData();
                    if (mctbd.getMctCurrentTransfId() != null && !mctbd.getMctCurrentTransfId().equals(""))
                    {
                        // Same end-then-create order for current transformers. Reversing it would
                        // leave the transformer at "Lager" after the move.
                        mctbd.setMctEndDate(createDate);
                        this.updateOrCreateMeterCurrentTransf(mctbd);
                        MeterCurrentTransfBeanData mctbdNew = new MeterCurrentTransfBeanData();
                        mctbdNew.setMctCurrentTransfId(mctbd.getMctCurrentTransfId());
                        mctbdNew.setMctMeterNo(newComp.getMeterComposite().getMeterBeanData().getMMeterNo());
                        mctbdNew.setMctStartDate(createDate);
                        this.updateOrCreateMeterCurrentTransf(mctbdNew);
                    }
                }
            }

            // Replace the installed meter
            InstMeterBeanData imbdNew = new InstMeterBeanData();
            // The new installed-meter row starts on createDate. It is passed to changeInstMeter on
            // the old row, which is found by its full four-part key.
            imbdNew.setImInstallationId(newComp.getInstMeterBean().getImInstallationId());
            imbdNew.setImNetwork(newComp.getInstMeterBean().getImNetwork());
            imbdNew.setImMeterNo(newComp.getInstMeterBean().getImMeterNo());
            imbdNew.setImStartDate(createDate);
            InstMeterHomeLocal imHome = this.getInstMeterHome();
            InstMeterBeanData imbd = oldComp.getInstMeterBean();
            InstMeterLocal imLocal = imHome.findByPrimaryKey(new InstMeterPK(imbd.getImInstallationId(),
                    imbd.getImNetwork(), imbd.getImMeterNo(), imbd.getImStartDate()));
            imLocal.changeInstMeter(imbdNew);

            Hashtable instMeasTable = oldComp.getInstMeasurandTable();
            Hashtable instMeasTableNew = newComp.getInstMeasurandTable();
            // Same number of counters: move each measurand to the new meter
            if (instMeasTable != null && instMeasTableNew != null && instMeasTable.size() == instMeasTableNew.size())
            {
                // Equal table sizes are taken as a one-to-one pairing of counters by counter
                // number: for each old link, the new link with the same counter number is read.
                // Example: old counters {1, 2} and new {1, 2} move the measurand on old counter 1
                // to new counter 1. With differing sizes, or either table missing, the old
                // counters are stopped and the new ones started from scratch instead.
                MeasurandServiceLocal msb = this.getMeasurandServiceHome();
                instMeasEnum = instMeasTable.elements();
                while (instMeasEnum.hasMoreElements())
                {
                    InstMeasurandBeanData imb = (InstMeasurandBeanData) instMeasEnum.nextElement();
                    Hashtable fchash = this.getFunctionCounters(imb.getImdFunctionId());
                    FunctionCounterVO fcvo = (FunctionCounterVO) fchash.get(imb.getImdCounterNo());
                    Hashtable measurandTable = oldComp.getMeasurandTable();
                    EquipMeasurandVO measVo = (EquipMeasurandVO) measurandTable.get(imb.getImdCounterNo());
                    // The old link is ended on createDate with a null case. That works as long as
                    // the debit constant in oldComp's table matches the stored one, since a
                    // changed constant would need a case for timestamp 211.
                    imb.setImdEndDate(createDate);
                    this.updateOrCreateInstMeasurand(imb, null);

                    instMeasEnumNew = instMeasTableNew.elements();
                    // newComp's table must hold each counter number present in the old table,
                    // since the new link is read by that key.
                    InstMeasurandBeanData imbNew = (InstMeasurandBeanData) instMeasTableNew.get(imb.getImdCounterNo());
                    Hashtable fchashNew = this.getFunctionCounters(imbNew.getImdFunctionId());
                    FunctionCounterVO fcvoNew = (FunctionCounterVO) fchashNew.get(imbNew.getImdCounterNo());
                    measurandTable = newComp.getMeasurandTable();
                    EquipMeasurandVO measVoNew = (EquipMeasurandVO) measurandTable.get(imbNew.getImdCounterNo());
                    MeterBeanData meterNew = newComp.getMeterComposite().getMeterBeanData();
                    // The measurand id is carried over so the same measurand continues on the new
                    // meter. The link's meter start date becomes createDate to match the new
                    // installed-meter row.
                    imbNew.setImdMeasurandId(imb.getImdMeasurandId());
                    imbNew.setImdMeterStartDate(createDate);
                    if (imbNew.getImdStartDate().equals(""))
                        imbNew.setImdStartDate(createDate);
                    this.updateOrCreateInstMeasurand(imbNew, null);

                    counterCode = null;
                    if (!fcvo.getCountersBean().getCouCounterCode().equals(fcvoNew.getCountersBean().getCouCounterCode()))
                    {
                        // counterCode is reset for each counter, so only a counter whose code
                        // differs passes the new code.
                        counterCode = fcvoNew.getCountersBean().getCouCounterCode();
                    }
                    // meterChange receives the old end reading, the new start reading, the new
                    // debit constant and the new meter capacity, together with counterCode.
                    msb.meterChange(imb.getImdMeasurandId(), counterCode, measVo.getEndReading(),
                            measVoNew.getStartReading(), imbNew.getImdDebitConstant(), meterNew.getMCapacity(),
                            createDate, measVo.getIgnoreValidation(), measVo.getReadingTypeId(), "", null, null);

                    // Counters whose measure unit is "Volym" need an end volume, which is saved as
                    // a volume reading for the old counter; a missing value stops the change with
                    // ParameterException.
                    if (fcvo.getCountersBean().getCouMeasureUnit().equals("Volym"))
                    {
                        if (measVo.getEndVolume().equals(""))
                            throw new ParameterException("Du mï¿½ste ange volym fï¿½r alla rï¿½kneverk.");
                        this.saveVolumeReading(imb.getImdMeasurandId(), fcvo.getFunctionCounterBean().getFcCounterNo(),
                                measVo.getEndVolume());
                    }
                    // The new measurand VO in newComp's table gets the carried-over id and start
                    // date, so callers reading newComp afterwards see the moved measurand.
                    measVoNew.setMeasurandId(imb.getImdMeasurandId());
                    measVoNew.setStartDate(createDate);
                    newComp.getMeasurandTable().put(imb.getImdCounterNo(), measVoNew);
                }
            }
            else
            {
                // Fallback when counters cannot be paired: end the old counters, then create
                // counters on the new meter from newComp's tables.
                this.stopCounters(oldComp, cbd);
                this.updateOrCreateCounters(newComp, cbd);
            }

            // The old meter goes to STOCK and the new one to ACTIVE, each through updateMeter,
            // which writes only when the data differ.
            oldComp.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.STOCK.getRawStatus());
            this.updateMeter(oldComp.getMeterComposite().getMeterBeanData());
            newComp.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.ACTIVE.getRawStatus());
            this.updateMeter(newComp.getMeterComposite().getMeterBeanData());
            this.updateCaseTimeStamp(cbd, "202", this.createDate, oldComp.getMeterComposite().getMeterBeanData().getMMeterNo());
            this.updateCaseStatus(cbd, "2");
            ElegansControllerFactory.getDefaultController(this.sessionContext.getCallerPrincipal().getName());
            return;
        }
        catch (ApplicationException ae)
        {
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            this.sessionContext.setRollbackOnly();
            ClientException cle = new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarbyte skulle utfï¿½ras.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveEquipmentChange()",
                "KSS",
                e);
            throw new EJBException(cle.toString());
        }
    }

    /**
     * Changes the function of the meter: stops the old counters, creates the new ones and
     * reports a meter reading.
     * @param oldComp CompositeEquipmentVO
     * @param newComp CompositeEquipmentVO
     * @param createDate String
     * @param cbd CaseBeanData
     * @throws ApplicationException
     */
    public void saveFunctionChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate,
            CaseBeanData cbd) throws ApplicationException
    {
        // Changes the function of one meter on createDate. It ends the old counters, starts the
        // new ones on the old installed-meter row, stamps the case with 204 and the old function
        // id, and sets case status "2". It then writes the new function id to the meter and
        // reports a reading with status "Konstantbyte" through the default controller.
        try
        {
            if (createDate == null || createDate.equals(""))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            this.setCreateDate(createDate);
            this.stopCounters(oldComp, cbd);
            // newComp takes the old installed-meter row, so its new counters link to the same
            // meter row and its start date.
            newComp.setInstMeterBean(oldComp.getInstMeterBean());
            this.updateOrCreateCounters(newComp, cbd);
            MeterBeanData meterData = oldComp.getMeterComposite().getMeterBeanData();
            // The stamp reads the old function id before setMFunctionId replaces it on the same
            // bean, so this call must come before the change below.
            this.updateCaseTimeStamp(cbd, "204", createDate, meterData.getMFunctionId());
            this.updateCaseStatus(cbd, "2");
            meterData.setMFunctionId(newComp.getMeterComposite().getMeterBeanData().getMFunctionId());
            this.updateMeter(meterData);

            ElegansController elegans = ElegansControllerFactory.getDefaultController(this.sessionContext.getCallerPrincipal().getName());
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setInstallationId(oldComp.getInstMeterBean().getImInstallationId());
            mrvo.setNetwork(oldComp.getInstMeterBean().getImNetwork());
            mrvo.setMeterNo(oldComp.getMeterComposite().getMeterBeanData().getMMeterNo());
            mrvo.setReadDateTime(DateUtil.parseSimpleDate(createDate));
            mrvo.setStatusId("Konstantbyte");
            elegans.saveMeterReading(mrvo);
            return;
        }
        catch (ConstraintException ce)
        {
            this.sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (ApplicationException ae)
        {
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            this.sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r funktionsbyte skulle genomfï¿½ras.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveFunctionChange()",
                "KSS",
                e);
        }
    }



    /**
     * Applies changes to meter capacity, capacity decimal, debit constants, consumption pattern
     * and measurand names on one meter, then reports a "Konstantbyte" reading. A capacity change
     * or a changed debit constant sets callMeterChange. Because the flag is not reset inside the
     * loop, meterChange runs for that counter and for each later one. Example: counters 1, 2, 3
     * with only counter 2's constant changed and capacity unchanged: counter 1 gets no
     * meterChange, counters 2 and 3 do.
     */
    public void saveDebitConstantChange(CompositeEquipmentVO comp, 
      String createDate, CaseBeanData cbd) throws ApplicationException {
      String counterCode = null;
      boolean callMeterChange = false;
      boolean callUpdateMeasurentPlace = false;
      try {
          if (createDate == null || createDate.equals(""))
              throw new ParameterException("Utf\u00ef\u00bf\u00bdrtdatum m\u00ef\u00bf\u00bdste anges!");
          InstMeasurandBeanData imb = null;
          setCreateDate(createDate);
          Hashtable instMeasTable = comp.getInstMeasurandTable();
          Enumeration instMeasEnum = null;
          InstMeasurandHomeLocal imHome = null;
          InstMeasurandLocal instMeasBean = null;
          MeasurandServiceLocal msb = getMeasurandServiceHome();
          MeterLocalHome saveHome = getMeterHome();
          MeterLocal meterLocal = saveHome.findByPrimaryKey(
              new MeterPK(comp.getMeterComposite().
                  getMeterBeanData().getMMeterNo()));
          
          // Capacity is written straight to the entity through setMCapacity. The composite's value
          // is also what meterChange receives below.
          if(!meterLocal.getMCapacity().equals(comp.getMeterComposite().getMeterBeanData().getMCapacity())) {
          	meterLocal.setMCapacity(comp.getMeterComposite().getMeterBeanData().getMCapacity());
          	callMeterChange = true;
          }
          if(!meterLocal.getMCapacityDecimal().equals(comp.getMeterComposite().getMeterBeanData().getMCapacityDecimal()))
          	meterLocal.setMCapacityDecimal(comp.getMeterComposite().getMeterBeanData().getMCapacityDecimal());
          instMeasEnum = instMeasTable.elements();
          while (instMeasEnum.hasMoreElements()) {
              imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
              Hashtable measurandTable = comp.getMeasurandTable();
              EquipMeasurandVO measVo = 
                  (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
              imHome = getInstMeasurandHome();
              InstMeasurandPK key = new InstMeasurandPK();
              key.setImdInstallationId(imb.getImdInstallationId());
              key.setImdNetwork(imb.getImdNetwork());
              key.setImdMeterStartDate(imb.getImdMeterStartDate());
              key.setImdMeterNo(imb.getImdMeterNo());
              key.setImdFunctionId(imb.getImdFunctionId());
              key.setImdCounterNo(imb.getImdCounterNo());
              instMeasBean = imHome.findByPrimaryKey(key);
              // The stored and submitted constants are compared on the entity found by the
              // six-part key. Timestamp 211 is written with an empty comment, and only when a case
              // with a non-empty id is given.
              if(!instMeasBean.getImdDebitConstant().equals(imb.getImdDebitConstant())) {
  	            instMeasBean.setImdDebitConstant(imb.getImdDebitConstant());
	            if (cbd != null && !cbd.getCaseId().equalsIgnoreCase(""))
	                updateCaseTimeStamp(cbd, "211", createDate, "");
              	callMeterChange = true;
              }
              if(callMeterChange) {
				  // The end reading is passed as both end and start reading because the meter
				  // itself stays in place; counterCode stays null here.
				  String sameOrUpdatedMeterCapacity = comp.getMeterComposite().getMeterBeanData().getMCapacity();
	              msb.meterChange(measVo.getMeasurandId(), counterCode, measVo.getEndReading(), measVo.getEndReading(), measVo.getConstant(), 
	              		sameOrUpdatedMeterCapacity, createDate, measVo.getIgnoreValidation(), measVo.getReadingTypeId(), "", null, null);
              }
	          // The stored measurand is re-read to compare its consumption pattern and name. A
	          // pattern change saves the VO and sets callUpdateMeasurentPlace; a name change only
	          // saves it. When both changed, the VO is saved twice.
	          EquipMeasurandVO measVoTemp = msb.getMeasurand(measVo.getMeasurandId());
			  if(!measVoTemp.getConsmptPatt().equals(measVo.getConsmptPatt())) {
				  msb.updateOrCreateMeasurand(measVo);
	              callUpdateMeasurentPlace = true;
			  }
	          if(!measVoTemp.getMeasurandName().equals(measVo.getMeasurandName())) {
					msb.updateOrCreateMeasurand(measVo);
			  }
          }
          if(callUpdateMeasurentPlace) {
        	  ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
        	  InstMeterBeanData instMeter = new InstMeterBeanData();
        	  instMeter.setImInstallationId(comp.getInstMeterBean().getImInstallationId());
        	  instMeter.setImNetwork(comp.getInstMeterBean().getImNetwork());
          }

          // The reading uses the meter number from the entity and createDate as read time.
          ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
          MeterReadingVO mrvo = new MeterReadingVO();
          mrvo.setInstallationId(comp.getInstMeterBean().getImInstallationId());
          mrvo.setNetwork(comp.getInstMeterBean().getImNetwork());
          mrvo.setMeterNo(meterLocal.getMMeterNo());
          mrvo.setReadDateTime( DateUtil.parseSimpleDate( createDate ));
          mrvo.setStatusId("Konstantbyte");
          elegans.saveMeterReading(mrvo);
      }
      catch (ConstraintException ce) {
          sessionContext.setRollbackOnly();
          throw ce;
      }
      catch (ApplicationException ae) {
          sessionContext.setRollbackOnly();
          throw ae;
      }
      catch (Exception e) {
          sessionContext.setRollbackOnly();
          throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr konstantbyte skulle genomf\u00ef\u00bf\u00bdras.",
              "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".saveDebitConstantChange()","KSS" ,e);
      }
    }
	
 
    
    

      /**
       * For each inst-measurand link in cevo's table, paired with the measurand stored under the
       * same counter number, it creates or updates the measurand and updates its export settings
       * from the installation's tariff. It starts a reading when needed, fills the key fields of
       * new links and upserts the link. A counter is new when its measurand id is empty. It needs
       * a start reading when it is new or when it has neither a start nor a latest meter reading.
       */
      private void updateOrCreateCounters(CompositeEquipmentVO cevo, CaseBeanData cbd) throws ApplicationException {
          InstMeasurandBeanData imb = null;
          EquipMeasurandVO measVo = null;
          boolean newMeasurand = true;
          boolean hasStartReading = true;
          Enumeration instMeasEnum = null;
          int startReadingValues = 0;
          try {
              Hashtable instMeasTable = cevo.getInstMeasurandTable();
              MeasurandServiceLocal msb = getMeasurandServiceHome();
              InstallationBeanData idata = 
                  getInstallation(cevo.getInstMeterBean().getImInstallationId(), 
                  cevo.getInstMeterBean().getImNetwork());
              instMeasEnum = instMeasTable.elements();
              while (instMeasEnum.hasMoreElements()) {
                  // The flags are reset at the top of each pass so one counter's state does not
                  // carry into the next.
                  newMeasurand = true;
                  hasStartReading = true;
                  imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
                  Hashtable measurandTable = cevo.getMeasurandTable();
                   measVo = (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
                  if (!measVo.getMeasurandId().equals("")) 
                      newMeasurand = false;
                  if (measVo.getStartMeterReading().getMeasurandId().equals("") &&
                      measVo.getLatestMeterReading().getMeasurandId().equals(""))
                      hasStartReading = false;
                  // Counters that start now take the link's meter start date as start date, and an
                  // empty start date falls back to createDate. Example: a new link with an empty
                  // meter start date gets start date createDate.
                  if (newMeasurand || !hasStartReading)
                      measVo.setStartDate(imb.getImdMeterStartDate());
                  if (measVo.getStartDate().equals(""))
                     measVo.setStartDate(getCreateDate());
                  measVo.setInstallationId(idata.getIInstallationId());
                  measVo.setNetwork(idata.getINetwork());
                  measVo.setMeasureMethod(idata.getIMeasureMethod());
                  measVo.setCalculationMethod(idata.getICalculationMethod());
                  // For a new measurand the link copies getMeasurandId further down, so this call
                  // must leave the new id on measVo.
                  msb.updateOrCreateMeasurand(measVo);
                  InstTariffBeanData instTariffData = 
                      getInstTariff(measVo.getInstallationId(), measVo.getNetwork());
                  // setCounterNo must come before updateOrCreateMeasurandExport, which looks the
                  // counter up in the function's counter table by this number.
                  measVo.setCounterNo(imb.getImdCounterNo());
                  updateOrCreateMeasurandExport(instTariffData, measVo, imb.getImdFunctionId());
                  if (newMeasurand || !hasStartReading) {
                      // Both a start reading and a consumption value are required for a counter
                      // that starts now; if either is missing, ParameterException stops the save.
                      if (measVo.getStartReading().equals("") || measVo.getConsumption().equals(""))
                          throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange uppst\u00ef\u00bf\u00bdllning och \u00ef\u00bf\u00bdrsf\u00ef\u00bf\u00bdrbrukning f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
                      startNewMeterReading(measVo);
                      // startReadingValues counts the counters started in this call for the
                      // all-or-none check after the loop.
                      startReadingValues ++;
                  }
                  if (newMeasurand) {
                      imb.setImdInstallationId(cevo.getInstMeterBean().
                          getImInstallationId());
                      imb.setImdNetwork(cevo.getInstMeterBean().getImNetwork());
                      imb.setImdMeterNo(cevo.getInstMeterBean().getImMeterNo());
                      // New links take the installed meter's start date when it is set, otherwise
                      // createDate; their own start date is createDate.
                      if (cevo.getInstMeterBean().getImStartDate() != null &&
                           ! cevo.getInstMeterBean().getImStartDate().equals("")) {
                          imb.setImdMeterStartDate(cevo.getInstMeterBean().getImStartDate());
                      }
                      else
                          imb.setImdMeterStartDate(getCreateDate());
                      imb.setImdStartDate(getCreateDate());
                      imb.setImdMeasurandId(measVo.getMeasurandId());
                  }
                  // The updated measVo is put back under its counter number so cevo reflects the
                  // ids and dates set here.
                  cevo.getMeasurandTable().put(imb.getImdCounterNo(), measVo);
                  updateOrCreateInstMeasurand(imb, cbd);
              }
              // All or none: if some counters started but not all, the save is rejected. Example:
              // with 3 counters and 1 started, 1 > 0 and 1 ≠ 3, so ParameterException is thrown; 0
              // or 3 started passes.
              if (startReadingValues > 0 && startReadingValues != instMeasTable.size())
                  throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange uppst\u00ef\u00bf\u00bdllning och \u00ef\u00bf\u00bdrsf\u00ef\u00bf\u00bdrbrukning f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
          }
          catch (ApplicationException ae) {
              sessionContext.setRollbackOnly();
              throw ae;
          }
          catch (Exception e) {
              sessionContext.setRollbackOnly();
              throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras.",
                  "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".startCounters()","KSS" ,e);
          }
      }






      /**
       * Ends each counter in cevo's inst-measurand table on createDate. It ends the link and saves
       * a volume reading for counters measured in "Volym", then stops the measurand with its end
       * reading and ends its export entry. A null table does nothing. The updated measurand VO is
       * put back into cevo's table.
       */
      private void stopCounters(CompositeEquipmentVO cevo, CaseBeanData cbd) throws ApplicationException {
          InstMeasurandBeanData imb = null;
          EquipMeasurandVO measVo = null;
          Enumeration instMeasEnum = null;
          try {
              Hashtable instMeasTable = cevo.getInstMeasurandTable();
              // The returned service is discarded, but a lookup failure here still aborts before
              // any link is ended.
              getMeasurandServiceHome();
              if (instMeasTable != null) {
                  instMeasEnum = instMeasTable.elements();
                  while (instMeasEnum.hasMoreElements()) {
                      imb = (InstMeasurandBeanData)instMeasEnum.nextElement();
                      Hashtable fchash = getFunctionCounters(imb.getImdFunctionId());
                      FunctionCounterVO fcvo = (FunctionCounterVO)fchash.get(imb.getImdCounterNo());
                      CountersBeanData counter = fcvo.getCountersBean();
                      Hashtable measurandTable = cevo.getMeasurandTable();
                      measVo = (EquipMeasurandVO)measurandTable.get(imb.getImdCounterNo());
                      // The link is ended before the measurand is stopped, and both use
                      // createDate.
                      imb.setImdEndDate(getCreateDate());
                      updateOrCreateInstMeasurand(imb, cbd);
                      if (counter.getCouMeasureUnit().equals("Volym")) {
                          if (measVo.getEndVolume().equals(""))
                              throw new ParameterException("Du m\u00ef\u00bf\u00bdste ange volym f\u00ef\u00bf\u00bdr alla r\u00ef\u00bf\u00bdkneverk.");
                          saveVolumeReading(imb.getImdMeasurandId(), fcvo.getFunctionCounterBean().getFcCounterNo(), measVo.getEndVolume());
                      }
                      measVo.setCounterNo(imb.getImdCounterNo());
                      measVo.setEndDate(getCreateDate());
                      // endMeasurand needs an end reading on measVo and throws LogicException
                      // otherwise, which rolls back this call.
                      endMeasurand(measVo);
                      cevo.getMeasurandTable().put(imb.getImdCounterNo(), measVo);
                  }
              }
          } 
          catch (ApplicationException ae) {
              sessionContext.setRollbackOnly();
              throw ae;
          }
          catch (Exception e) {
              sessionContext.setRollbackOnly();
              throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr r\u00ef\u00bf\u00bdkneverk skulle avslutas.",
                  "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".stopCounters()","KSS" ,e);
          }
          
      }






  


    public void saveClockFunctionChange(
    ClockBeanData cdata, Collection debitConstantColl, 
    String newFunctionId, 
    String createDate, 
    CaseBeanData cbd) 
    throws ApplicationException {
        try {
            // The field is assigned directly, and the case stamp below receives it as its date.
            this.createDate = createDate;
             if (cdata.getClFunctionId().equals(newFunctionId)) 
                 throw new LogicException("Ingen ny funktion \u00ef\u00bf\u00bdr vald");
           
             Collection installations = getInstallationsByClockId(cdata);
             // Example: a clock shared by two installations gives size 2 > 1 and is rejected; zero
             // or one installation passes.
             if (installations.size() > 1)
                 throw new LogicException("Funktionen kan ej bytas pga att det finns flera anl\u00ef\u00bf\u00bdggningar kopplade mot detta ur.");
            
             // The stamp reads the old function id before setClFunctionId replaces it, then the
             // case status is set to "2" before the clock is saved.
             this.updateCaseTimeStamp(cbd, "205", this.createDate, cdata.getClFunctionId() );
             updateCaseStatus(cbd, "2"); 
             
             cdata.setClFunctionId(newFunctionId);
             saveClockData(cdata);
         }
         catch (ApplicationException ae) {
             sessionContext.setRollbackOnly();
             throw ae;
         }
         catch (Exception e) {
             sessionContext.setRollbackOnly();
             throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr funktionsbyte skulle genomf\u00ef\u00bf\u00bdras.",
                 "Ov\u00ef\u00bf\u00bdntat fel",""+this.getClass().getName() + ".saveClockFunctionChange()","KSS" ,e);
         }
    }
 
 
    
 
   /**
    * Stops the measurand through the measurand service with its end reading, end date, counter
    * number and reading type. If measVo carries an export entry with a non-empty id, that entry
    * gets the same end date and is saved.
    */
   private void endMeasurand(EquipMeasurandVO measVo)throws ApplicationException {
       try {
           MeasurandServiceLocal msb = getMeasurandServiceHome();
           if (measVo.getEndReading().equals(""))  {
               throw new LogicException("Det g\u00ef\u00bf\u00bdr inta att avsluta " + 
                   "kopplingskonfigurationen. Orsaken \u00ef\u00bf\u00bdr att inga avslutst\u00ef\u00bf\u00bdllningar " +
                   "f\u00ef\u00bf\u00bdr r\u00ef\u00bf\u00bdkneverken fanns tillg\u00ef\u00bf\u00bdngliga.");
           }
           msb.stopMeasurand(measVo.getMeasurandId(),
               measVo.getEndReading(), measVo.getEndDate(), 
               measVo.getIgnoreValidation(), measVo.getCounterNo(),
               measVo.getReadingTypeId(), "");
           if (!measVo.getExportMeasurand().getIdExportMeasurand().equals("")) {
               measVo.getExportMeasurand().setEndDate(measVo.getEndDate());
               msb.updateExportMeasurand(measVo.getExportMeasurand());
           }
       }
       catch (ApplicationException ae) {
           throw ae;
       }
       catch (Exception e) {
           throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtpunkts data skulle avslutas.",
          "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".endMeasurand()","KSS" ,e);
       }
   }
   
 

  
  private void activateInstallation(CompositeEquipInstallationVO config) throws ApplicationException {

     throw new ApplicationException("Invalid method");
  }




 /**
  * Writes timestamp timestampId for the case through a newly created CaseServiceLocal. It passes
  * the caller principal's name, the date (today's date when null) and the comment. Only the case
  * id and case type id are copied from caseData. A null case throws LogicException; the service is
  * created before that check.
  */
 private void updateCaseTimeStamp(CaseBeanData caseData, String timestampId, String date, String comment) 
 throws ApplicationException {
     try {
         CaseServiceHomeLocal caseHome = getCaseServiceHome();
         CaseServiceLocal caseService = caseHome.create();
         if (date == null)
             date = KSSUtil.getCurrentDateAsString();
         if (caseData == null)
             throw new LogicException("Det kr\u00ef\u00bf\u00bdvs ett \u00ef\u00bf\u00bdrende f\u00ef\u00bf\u00bdr att genomf\u00ef\u00bf\u00bdra dessa f\u00ef\u00bf\u00bdr\u00ef\u00bf\u00bdndringar!");
         TimeStampBeanData tsdata = new TimeStampBeanData();
         tsdata.setCaseId(caseData.getCaseId());
         tsdata.setCaseTypeId(caseData.getCaseTypeId());
         caseService.setTimeStampValue(timestampId,
             sessionContext.getCallerPrincipal().getName(),
             date,comment, tsdata);
     }
     catch (ApplicationException ae) {
         throw ae;
     } catch (EJBException ejbe) {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
     } catch (Exception ce) {
         throw new EJBException(ce.toString());
     }
 }
      



   /**
    * Loads the measurand and its start reading, then the latest reading and latest annual
    * consumption; the last two are optional. A missing start reading is not caught here, so it
    * propagates, and getFunctionCounterAndMeasurand catches it when it is a DataNotFoundException.
    */
   private EquipMeasurandVO getMeasurand(String measurandId)throws ApplicationException {
       EquipMeasurandVO emvo = new EquipMeasurandVO();
       try {
           MeasurandServiceLocal msb = getMeasurandServiceHome();
           emvo = msb.getMeasurand(measurandId);
           emvo.setStartMeterReading(msb.getStartMeterReading(measurandId));
           try {
               emvo.setLatestMeterReading(msb.getLatestMeterReading(measurandId));
           }
           catch (DataNotFoundException dnfe) {
           }
           try {
               emvo.setLatestAnnualConsumption(msb.getLatestAnnualConsumption(measurandId));
           }
           catch (DataNotFoundException dnfe) {
           }
       }
       catch (ApplicationException ae) {
           throw ae;
       }
       catch (Exception e) {
           throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtpunkts data skulle h\u00ef\u00bf\u00bdmtas.",
       "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".getMeasurand()","KSS" ,e);
       }
       return emvo;
   }
   
   
   
   
  /**
   * Stores the start reading through MeasurandDAO, then hands the same values, converted by
   * convertToReading, to EdifactService.handleMeterReading with true. Both objects come from
   * SimpleContainer. ConstraintException passes through unchanged; other exceptions are wrapped in
   * ClientException.
   */
  private void startNewMeterReading(EquipMeasurandVO measVo)throws ApplicationException {
      try {
      	  MeasurandDAO dao = SimpleContainer.getObject( MeasurandDAO.class);
      	  dao.newStartMeterReading( measVo);

      	  EdifactService edifact = SimpleContainer.getObject( EdifactService.class);
      	  edifact.handleMeterReading( convertToReading(measVo), true );
      }
      catch (ConstraintException ce) {
          throw ce;
      }
      catch (Exception e) {
          throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr en m\u00ef\u00bf\u00bdtaravl\u00ef\u00bf\u00bdsning skulle startas.",
      "Ov\u00ef\u00bf\u00bdntat fel","" + this.getClass().getName() + ".startNewMeterReading()","KSS" ,e);
      }
  }

   /**
    * Maps a measurand VO to a MeterReadingVO of reading type "S". It carries the measurand id,
    * start reading, consumption and the start date parsed by DateUtil.parseSimpleDate, so the
    * start date must be in that format.
    */
   private MeterReadingVO convertToReading(EquipMeasurandVO measVo) {
	   MeterReadingVO mrvo = new MeterReadingVO();
	   mrvo.setMeasurandId(measVo.getMeasurandId());
	   mrvo.setMeterReading(measVo.getStartReading());
	   mrvo.setReadDateTime(DateUtil.parseSimpleDate(measVo.getStartDate()));
	   mrvo.setReadingType("S");
	   mrvo.setConsumption(measVo.getConsumption());
	   return mrvo;
   }

    /**
     * Stores a volume reading for one counter: read time is today, from-date is createDate,
     * reading type id is "0" and reason "M". The caller principal's name is set as user on the
     * DAO.
     */
    private void saveVolumeReading(String measurandId, String counterNo,
            String reading) throws ApplicationException {
        try {
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

            mdao.setUser(sessionContext.getCallerPrincipal().getName());
            mdao.setApplication("Focus");

            MeterReadingVO readingVO = new MeterReadingVO();

            readingVO.setMeasurandId(measurandId);
            readingVO.setCounterNo(counterNo);
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
            readingVO.setIdReadingType("0");
            // from date
            readingVO.setFromDt(getCreateDate());
            // reason
            readingVO.setMeterReason("M");
            // value
            readingVO.setMeterReading(reading);

            mdao.newVolumeReading(readingVO);

        } catch (ConstraintException ce) {

            throw ce;
        } catch (Exception e) {

            throw new ClientException(e);
        }
    }

    /**
     * Chooses an export value type for the measurand's export entry and saves the entry only when
     * a type was chosen. The choice depends on the product's debit system id, the installation's
     * measure method, the counter's measure unit and the function id. The counter is found in the
     * function's counter table by emvo's counter number, so that number must already be set.
     */
    private void updateOrCreateMeasurandExport(
            InstTariffBeanData itData,
            EquipMeasurandVO emvo, String functionId) throws ApplicationException {
        try {
            ProductBeanData tariffData = getTariffData(itData.getItTariffId());
            InstallationBeanData idata = getInstallation(itData.getItInstallationId(), itData.getItNetwork());
            Hashtable functionCounters = getFunctionCounters(functionId);
            FunctionCounterVO fcvo = (FunctionCounterVO) functionCounters.get(emvo.getCounterNo());
            CountersBeanData cbd = fcvo.getCountersBean();

            ExportMeasurandVO exportVo = emvo.getExportMeasurand();

            exportVo.setMeasurandId(emvo.getMeasurandId());
            exportVo.setStartDate(createDate);
            exportVo.setTmpDate(createDate);

            // Start and temporary dates are createDate, and the external system id is the
            // product's debit system id. The branches that follow are tried in order and the first
            // match wins: system "0" gives "1"; "1" with method "Z02" and unit "Volym" gives "4";
            // "1" with "Z02" or "Z01" and the other unit literal gives "2"; "1" with function "27"
            // gives "3". Example: system "1", method "Z02", unit "Volym", function "27" gives "4".
            exportVo.setIdExternalSystem(tariffData.getPrDebitSystemId());

            // export value type from debit system, measure method, counter unit and function
            if (tariffData.getPrDebitSystemId().equals("0"))
            {
                exportVo.setIdExportValuetype("1");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z02") && cbd.getCouMeasureUnit().equals("Volym"))
            {
                exportVo.setIdExportValuetype("4");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z02") && cbd.getCouMeasureUnit().equals("St\u00ef\u00bf\u00bdllning"))
            {
                exportVo.setIdExportValuetype("2");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z01") && cbd.getCouMeasureUnit().equals("St\u00ef\u00bf\u00bdllning"))
            {
                exportVo.setIdExportValuetype("2");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && functionId.equals("27"))
            {
                exportVo.setIdExportValuetype("3");
            }

            // The save is skipped when no type is set; the check reads the VO, so a type already
            // on this export VO from earlier counts as chosen.
            if (!exportVo.getIdExportValuetype().equals("")) {

            	getMeasurandServiceHome().updateOrCreateExportMeasurand(exportVo);
            }

        } catch (ApplicationException ae) {

            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr debiteringssytem skulle anges i m\u00ef\u00bf\u00bdtv\u00ef\u00bf\u00bdrdesdatabasen.",
                    "Ov\u00ef\u00bf\u00bdntat fel",
                    this.getClass().getName() + ".updateOrCreateMeasurandExport()",
                    "KSS",
                    e);
        }
    }

    /**
     * Each get...Home helper below looks up a local home by its java:comp/env name through
     * EJBHomeFactory on every call and turns HomeFactoryException into ClientException. None of
     * them keeps the home in a field.
     */
    private InstallationLocalHome getInstallationHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstallationLocalHome instHome = (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");

            return instHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallationHome()",
                    "KSS",
                    hfe);
        }
    }

    private MeterLocalHome getMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterLocalHome meterHome = (MeterLocalHome) hfty.lookUpLocalHome(
                    MeterLocalHome.class,
                    "java:comp/env/ejb/MeterBeanLocal");

            return meterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterHome()",
                    "KSS",
                    hfe);
        }
    }

    private MeterManufHomeLocal getMeterManufHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterManufHomeLocal meterHome = (MeterManufHomeLocal) hfty.lookUpLocalHome(
                    MeterManufHomeLocal.class,
                    "java:comp/env/ejb/MeterManufBeanLocal");

            return meterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterManufHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstMeterHomeLocal getInstMeterHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstMeterHomeLocal instMeterHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(
                    InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");

            return instMeterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstMeterHome()",
                    "KSS",
                    hfe);
        }
    }

    private FunctionCounterHomeLocal getFunctionCounterHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(
                    FunctionCounterHomeLocal.class,
                    "java:comp/env/ejb/FunctionCounterBeanLocal");

            return fcHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getFunctionCounterHome()",
                    "KSS",
                    hfe);
        }
    }

    private FunctionsHomeLocal getFunctionHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            FunctionsHomeLocal fHome = (FunctionsHomeLocal) hfty.lookUpLocalHome(
                    FunctionsHomeLocal.class,
                    "java:comp/env/ejb/FunctionsBeanLocal");

            return fHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getFunctionHome()",
                    "KSS",
                    hfe);
        }
    }

    private CountersHomeLocal getCountersHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CountersHomeLocal cHome = (CountersHomeLocal) hfty.lookUpLocalHome(
                    CountersHomeLocal.class,
                    "java:comp/env/ejb/CountersBeanLocal");

            return cHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCountersHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstMeasurandHomeLocal getInstMeasurandHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstMeasurandHomeLocal imeasHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                    InstMeasurandHomeLocal.class,
                    "java:comp/env/ejb/InstMeasurandBeanLocal");

            return imeasHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstMeasurandHome()",
                    "KSS",
                    hfe);
        }
    }

    private ClockHomeLocal getClockHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ClockHomeLocal clockHome = (ClockHomeLocal) hfty.lookUpLocalHome(
                    ClockHomeLocal.class,
                    "java:comp/env/ejb/ClockBeanLocal");

            return clockHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getClockHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstClockHomeLocal getInstClockHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstClockHomeLocal clockHome = (InstClockHomeLocal) hfty.lookUpLocalHome(
                    InstClockHomeLocal.class,
                    "java:comp/env/ejb/InstClockBeanLocal");

            return clockHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstClockHome()",
                    "KSS",
                    hfe);
        }
    }

    private CurrentTransfHomeLocal getCurrentTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(
                    CurrentTransfHomeLocal.class,
                    "java:comp/env/ejb/CurrentTransfBeanLocal");

            return ctHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCurrentTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    private VoltageTransfHomeLocal getVoltageTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(
                    VoltageTransfHomeLocal.class,
                    "java:comp/env/ejb/VoltageTransfBeanLocal");

            return vtHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getVoltageTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    private MeterCurrentTransfHomeLocal getMeterCurrentTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterCurrentTransfHomeLocal home = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(
                    MeterCurrentTransfHomeLocal.class,
                    "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterCurrentTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    private MeterVoltageTransfHomeLocal getMeterVoltageTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterVoltageTransfHomeLocal home = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(
                    MeterVoltageTransfHomeLocal.class,
                    "java:comp/env/ejb/MeterVoltageTransfBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterVoltageTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Returns the home; callers create a new CaseServiceLocal from it for each operation.
     */
    private CaseServiceHomeLocal getCaseServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(
                    CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");

            return caseServiceHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCaseServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstallationServiceHomeLocal getInstallationServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstallationServiceHomeLocal instServiceHome = (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");

            return instServiceHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallationServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    private TerminalHomeLocal getTerminalHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            TerminalHomeLocal terminalHome = (TerminalHomeLocal) hfty.lookUpLocalHome(
                    TerminalHomeLocal.class,
                    "java:comp/env/ejb/TerminalBeanLocal");

            return terminalHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getTerminalServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    private ProductHomeLocal getProductHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ProductHomeLocal tariffHome = (ProductHomeLocal) hfty.lookUpLocalHome(
                    ProductHomeLocal.class,
                    "java:comp/env/ejb/ProductBeanLocal");

            return tariffHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getProductHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Creates a new contract service instance on each call. CreateException is mapped to the same
     * ClientException as a failed lookup.
     */
    private ContractServiceLocal getContractService() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            return ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
                    ContractServiceHomeLocal.class,
                    "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getContractService()",
                    "KSS",
                    hfe);
        } catch (CreateException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getContractService()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Despite its name, this returns a created MeasurandServiceLocal, one per call.
     * CreateException becomes EJBException rather than ClientException.
     */
    private MeasurandServiceLocal getMeasurandServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeasurandServiceHomeLocal serviceHome = (MeasurandServiceHomeLocal) hfty.
                    lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return serviceHome.create();
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeasurandServiceHome()",
                    "KSS",
                    hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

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

    /**
     * Applies the date and close logic for the case of config. updateCaseDate runs first, then a
     * switch on the numeric case type decides what closing requires. Timestamp 25 and status "3"
     * are the common close steps. v collects a confirmation request for the LogicException raised
     * when a reading is missing.
     */
    private void updateCase(CompositeEquipInstallationVO config) throws ApplicationException {
        Vector v = new Vector();
        boolean caseTypeOk = false;
        try {
            CaseBeanData cbd = config.getCaseVO().getCaseBeanData();
            updateCaseDate(cbd);
            if (cbd != null) {
                // Only case types 13, 180, 17, 174, 14, 18, 27, 28, 39, 40, 41, 170, 21, 172, 23,
                // 25, 114, 128, 129 and 178 are accepted. Any other numeric id falls through to the check below and
                // throws, and a non-numeric id throws NumberFormatException, which the generic
                // catch wraps as ClientException.
                switch (Integer.parseInt(cbd.getCaseTypeId())) {
                    case 13:
                    case 180:
                    case 17:
                    case 174:
                        // Closing happens only when closeCase is "Y". Other values just mark the
                        // type as accepted, leaving the case open.
                        if (config.getCloseCase().equals("Y")) {
                            // For types 13, 180, 17 and 174 a case may only be closed while the installation
                            // status compares as "Active"; otherwise the LogicException stops the
                            // close before any timestamp or status is written.
                            if (!InstallationStatusLangComparator.compare(config.getInstBean().getIStatus(), "Active")) {
                                throw new LogicException("\u00ef\u00bf\u00bdrendet f\u00ef\u00bf\u00bdr ej avslutas utan att anl\u00ef\u00bf\u00bdggningen aktiveras.");
                            }
                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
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
                            // Within this group, only types 28 and 170 require an active
                            // installation before closing, and only they may obtain a default
                            // controller afterwards.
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
                    case 172:
                    case 23:
                    case 25:
                        // kontrollera om avläsning måste genereras
                        if (config.getCloseCase().equals("Y")) {
                            // Types 21, 172, 23 and 25: closing without a reading on createDate
                            // needs explicit confirmation. The first attempt throws LogicException
                            // carrying a map with confirmCode "C2" and a message, and a retry with
                            // getCloseCaseWithoutMeterReading set to "Y" passes. When a reading
                            // exists and the measure method is not "Z02", timestamp 27 is also
                            // written.
                            if (!(meterReadingExcist(cbd.getIInstallationId(), cbd.getINetwork())) &&
                                    (!config.getCloseCaseWithoutMeterReading().equals("Y"))) {
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C2");
                                h.put("confirmMsg", "Avl\u00ef\u00bf\u00bdsning saknas p\u00ef\u00bf\u00bd datum " + getCreateDate() + ". Vill du avsluta \u00ef\u00bf\u00bdrendet utan att avl\u00ef\u00bf\u00bdsning skapas?");
                                v.addElement(h);
                                throw new LogicException(v);
                            }
                            else {
                                // meterReadingExcist is evaluated again here, so the reading check
                                // queries the database a second time.
                                if (meterReadingExcist(cbd.getIInstallationId(), cbd.getINetwork())) {
                                    InstallationBeanData idata = getInstallation(cbd.getIInstallationId(), cbd.getINetwork());
                                    if (!idata.getIMeasureMethod().equalsIgnoreCase("Z02")) {
                                        updateCaseTimeStamp(cbd, "27", createDate, null);
                                    }
                                }
                            }

                            updateCaseTimeStamp(cbd, "25", null, null);
                            updateCaseStatus(cbd, "3");
                        }
                        caseTypeOk = true;
                        break;
                    case 114:
                    case 128:
                    case 129:
                    case 178:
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
     * Builds a new composite from the installation id and network alone. It loads installation,
     * customer, tariff and product, then clock, terminal and meters, and reattaches the case when
     * comp has a case id. Nothing else from comp is carried over, so flags such as closeCase must
     * be copied by the caller, as saveEquipInstConfiguration does.
     */
    private CompositeEquipInstallationVO reloadCompositeEquipInstallationVO(CompositeEquipInstallationVO comp)
            throws ApplicationException {
        try {
            CompositeEquipInstallationVO retvo = new CompositeEquipInstallationVO();
            retvo.getInstBean().setIInstallationId(comp.getInstBean().getIInstallationId());
            retvo.getInstBean().setINetwork(comp.getInstBean().getINetwork());
            retvo = getEquipInstConfiguration(retvo);
            retvo = getEquipmentConfiguration(retvo);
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
        // The result starts at true. It becomes false only when the installation's method is not
        // "Z02", it has at least one inst-measurand link, and the DAO finds no reading for the
        // installation at createDate. Example: method "Z01", two links and no readings give false.
        boolean ret = true;
        MeterReadingVO mrvo = null;
        try {
            InstallationLocalHome iHome = getInstallationHome();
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

    /**
     * Ends the installation's clock link on the case date. When this installation is the only one
     * on the clock, it also ends the clock and sets it to "Lager". A clock shared with other
     * installations is saved with whatever comp holds. Returns a reloaded composite.
     */
    public CompositeEquipInstallationVO removeClock(CompositeEquipInstallationVO comp) throws ApplicationException {
        try {
            if (comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
                throw new ParameterException("Utf\u00ef\u00bf\u00bdrdatum kr\u00ef\u00bf\u00bdvs f\u00ef\u00bf\u00bdr att avsluta ett Ur.");
            }

            // avsluta kopplingen som nu utgår
            comp.getInstClockBean().setIclEndDate(comp.getCaseVO().getCaseBeanData().getCaseDate());
            updateOrCreateInstClock(comp.getInstClockBean());

            // avsluta klockan
            Collection coll = getInstallationsByClockId(comp.getClockBean());
            if (coll.size() == 1) { // klockan avslutas bara om den endast är kopplad till en anläggning
                comp.getClockBean().setClEndDate(comp.getCaseVO().getCaseBeanData().getCaseDate());
                comp.getClockBean().setClStatus("Lager");
            }

            saveClockData(comp.getClockBean());

            return reloadCompositeEquipInstallationVO(comp);
        }
        catch (ApplicationException ae) {
            // A helper may already have marked the transaction; the check skips a second
            // setRollbackOnly in that case.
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
            throw new EJBException(cle.toString());

        }
    }

    /**
     * Clears the installation's terminal id, ends the terminal (end date and "Lager") when only
     * one installation uses it, and saves the terminal. It requires a case date, as removeClock
     * does, but returns nothing.
     */
    public void removeTerminal(CompositeEquipInstallationVO comp) throws ApplicationException {
        try {
            if (comp.getCaseVO().getCaseBeanData().getCaseDate().equals("")) {
                throw new ParameterException("Utf\u00ef\u00bf\u00bdrdatum kr\u00ef\u00bf\u00bdvs f\u00ef\u00bf\u00bdr att avsluta etn Terminal.");
            }

            // ta bort terminalId i anläggning
            removeTerminalIdFromInstallation(comp.getInstBean());

            // avsluta terminalen
            Collection coll = getInstallationsByTerminalId(comp.getTerminalBean());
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
        // Sets the terminal id to an empty string directly on the entity, without reading or
        // comparing other fields.
        try {
            InstallationLocalHome iHome = getInstallationHome();
            InstallationPK key = new InstallationPK();
            key.setIInstallationId(idata.getIInstallationId());
            key.setINetwork(idata.getINetwork());
            InstallationLocal iLocal = iHome.findByPrimaryKey(key);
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
        // Delegates to InstallationMeterService from ServiceContainer; failures mark the
        // transaction rollback-only before rethrowing.
        try {
            InstallationMeterService service = ServiceContainer.get(InstallationMeterService.class);
            return service.isVolumeMeter(meterNo);
        }
        catch (ApplicationException ae) {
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

    /**
     * Looks up the installation's debit system id for startDate through the DAO.
     * changeTariffInDebitSystem passes the day before createDate and compares the result with "1".
     * The connection is closed in finally, with close errors ignored.
     */
    public String getDebitSystem(String installationId, String network, String startDate) throws ApplicationException {
        SearchInstallationDAO dao = null;
        Connection conn = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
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

    /**
     * Connections are opened and closed inside each method, so activation, passivation and removal
     * have nothing to release.
     */
    public void ejbActivate() throws EJBException, RemoteException {

    }


    public void ejbPassivate() throws EJBException, RemoteException {

    }


    public void ejbRemove() throws EJBException, RemoteException {

    }


    /**
     * Stores the context used for rollback marking and for the caller's principal name.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.sessionContext = sessionContext;
    }
}
