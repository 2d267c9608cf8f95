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

/**
 * Session bean facade over installation, case, meter and contract lookups. Each public method maps
 * failures the same way: an ApplicationException passes through as is, an EJBException is
 * converted by ExceptionParser, and other exceptions are wrapped with a Swedish user message.
 */
public class EquipInstallationServicesBean implements SessionBean {
    SessionContext sessionContext;

    private static final String YES = "Y";
    private static final String ELEGANS = "1";
    private static final String POMAX = "0";
    private static final String SCHABLON = "Z01";
    private static final String TIM = "Z02";

    private String createDate = "";

    private void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String getCreateDate() {
        return this.createDate;
    }

    public Vector findInstallations(String iInstallationId, String network, String measurandName) throws ApplicationException {
        InstallationLocal iLocal = null;
        Vector iBeans = null;
        Collection results = null;
        Iterator resIter = null;
        try {
            //Lookup the data access object
            MeasurandDAO dao = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);

            //get the Home interface
            InstallationLocalHome iHome = getInstallationHome();

            // Only two input combinations run a lookup: an id alone, or an id with a network. If a
            // network is given without an id, iBeans stays null. The result then depends on
            // measurandName: a non-empty name falls through to the measurand-only search below,
            // and an empty name makes the method return null rather than an empty Vector.
            if (network.equals("") && !iInstallationId.equals("")) {
                //If only an installation id is specified, then find all installations
                //with the specified id.
                results = iHome.findByIInstallationId(iInstallationId);
                // An id with no matches returns an empty Vector right away, so the measurand step
                // never runs for it.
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
                    // The Vector is created before the lookup, so a missing primary key leaves an
                    // empty Vector instead of null. The FinderException is swallowed on purpose,
                    // which means "not found" is never reported as an error here.
                    iBeans = new Vector(1);
                    iLocal = iHome.findByPrimaryKey(new InstallationPK(iInstallationId, network));
                    iBeans.add(iLocal.getData());

                } catch (FinderException dnfe) {
                }
            }

            // The measurand step runs only for a non-empty name. It runs after the installation
            // lookup, so it sees whatever that lookup produced.
            if (!measurandName.equals("")) {
                // Each installation already found is searched together with the measurand name,
                // its own id and its own network.
                if (iBeans != null && iBeans.size() > 0) {
                    for (int i = 0; i < iBeans.size(); i++) {
                        InstallationBeanData idata = (InstallationBeanData) iBeans.elementAt(i);
                        MeasurandVO mvo = new MeasurandVO();
                        mvo.setMeasurandName(measurandName);
                        mvo.setInstallationId(idata.getIInstallationId());
                        mvo.setNetwork(idata.getINetwork());

                        mvo = dao.searchMeasurand(mvo);
                        if (mvo.getMeasurands().size() == 0) {
                            idata = new InstallationBeanData();
                        }
                    }
                } else {
                    // This branch runs when no installation was found or none was asked for. The
                    // result is then built only from the measurand search. Each bean carries just
                    // the installation id and network, and every other field keeps the value a new
                    // InstallationBeanData has.
                    iBeans = new Vector();
                    MeasurandVO mvo = new MeasurandVO();
                    mvo.setMeasurandName(measurandName);
                    mvo = dao.searchMeasurand(mvo);
                    // Order follows the measurand list that the DAO returns. Duplicate id and
                    // network pairs there become duplicate beans.
                    for (int i = 0; i < mvo.getMeasurands().size(); i++) {
                        MeasurandVO mvoTemp = (MeasurandVO) mvo.getMeasurands().elementAt(i);

                        InstallationBeanData idata = new InstallationBeanData();
                        idata.setIInstallationId(mvoTemp.getInstallationId());
                        idata.setINetwork(mvoTemp.getNetwork());
                        iBeans.add(idata);
                    }
                }
            }
            // The result can be null, empty or filled, depending on the branches above. Callers
            // must handle all three.
            return iBeans;
        } catch (ClientException ce) {
            throw ce;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // EJBExceptions from the entity layer are turned back into application exceptions, so
            // the client gets the same exception type as for checked failures.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
    
    /**
     * Opens its own connection from the "InstallationDB" factory for a single DAO call. The
     * finally block closes it on every path.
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
    		// The failure to obtain a connection is reported separately from other errors, naming
    		// the installation database.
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
    		// Close failures are ignored. This way they cannot replace the returned map or the
    		// exception already being thrown.
    		try {
    			if (conn != null) conn.close();
    		} catch (Exception ignore) {
    			//ignore
    		}
    	}
    }

    /**
     * A missing installation becomes a ParameterException carrying a message Vector.
     * getInstallation below returns null in the same situation, so callers have to pick the method
     * that matches the behaviour they want.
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
     * Unexpected errors, including a null clockData, leave this method as an EJBException that
     * holds only the ClientException's text. They do not leave as an ApplicationException, unlike
     * most methods in this class.
     */
    public Collection getInstallationsByClockId(ClockBeanData clockData) throws ApplicationException {
        Connection conn = null;

        try {
            //Lookup the DataSource
            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // Get handle to the database
            conn = connFact.getConnection("InstallationDB");
            OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
            // The connection is handed to the DAO and closed in the finally block after the call
            // returns. The DAO's result must therefore not depend on the connection staying open.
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
     * Same contract as getInstallationsByClockId, keyed by terminal id. Unexpected errors also
     * surface as an EJBException here.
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
     * The case itself must exist. The installation and meter parts are optional and are left unset
     * in the VO when not found, so callers must expect them to be missing.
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
                // A missing case is turned into a ParameterException that names the case number.
                // This stops processing before the optional parts are read.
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
                // Only the case meter marked present ("Y") is read. The finder returns a single
                // object, and its absence is not an error.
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
            // Anything unexpected leaves as an EJBException carrying only the text of the original
            // exception.
            throw new EJBException(ce.toString());
        }
    }

    /**
     * An installation with no meters raises DataNotFoundException rather than returning an empty
     * Vector. The Vector keeps the finder's order. Runtime exceptions other than EJBException are
     * not caught here and propagate unchanged.
     */
    public Vector getInstMeterBeans(InstallationBeanData ibd) throws ApplicationException, DataNotFoundException {
        Vector v = null;

        try {
            InstMeterHomeLocal instMeterHome = this.getInstMeterHome();
            InstMeterLocal instMeter = null;

            // The lookup uses only the installation id and network from the given bean.
            Collection coll = instMeterHome.findByInstallationAndNetwork(ibd.getIInstallationId(), ibd.getINetwork());

            if (coll.isEmpty()) {
                throw new DataNotFoundException("Kunde inte hitta nï¿½gon mï¿½tare kopplad till den angivna anlï¿½ggningen",
                                                "Finder-fel",
                                                this.getClass().getName() + ".getInstMeter()",
                                                "KSS",
                                                new Object[0]);
            }

            // The Vector is sized to the collection so that it holds exactly one entry per meter.
            Enumeration instMeterEnum = Collections.enumeration(coll);
            v = new Vector(coll.size());

            while (instMeterEnum.hasMoreElements()) {
                instMeter = (InstMeterLocal) instMeterEnum.nextElement();
                v.addElement(instMeter.getData());
            }
            return v;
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
	 * Same contract as the overload above, but the finder is driven by the fields of an
	 * InstMeterBeanData and the result is an ArrayList. An empty match also raises
	 * DataNotFoundException.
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
     * The contract service does the lookup. "Not found" becomes DataNotFoundException with the
     * finder's message kept.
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
     * The tariff query is expressed as a bean in which only the installation id and network are
     * set. The contract service matches on those fields.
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
     * Unlike findInstallation, a missing installation returns null instead of throwing. Callers
     * must check for null.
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
        // A missing meter is passed through ExceptionParser rather than raised as a
        // ParameterException, so the exception type comes from the parser.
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
        // Same pattern as getMeterData: a missing manufacturer is converted by ExceptionParser,
        // and other unexpected errors are wrapped in a ClientException.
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
}
