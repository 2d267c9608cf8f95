/*
 * Reads, searches, creates, updates and deletes meter records in the installation database, as a
 * stateless session bean whose collaborators are injected by the container. Single-meter work goes
 * through the meter entity home, keyed by meter number. Searches and history reads instead use
 * search DAOs on a connection taken from the "InstallationDB" pool, and each such method closes
 * that connection in its finally block. getMeter chains the pieces: it finds the meter, loads its
 * inst measurands through a DAO, then adds the manufacturer, the manufacturer code and the
 * function counters. The write paths check business rules before touching entities, and
 * updateOrCreateMeter falls back to creating the meter and reloading it through getMeter.
 * Container EJBExceptions are turned into ApplicationException by ExceptionParser, and not-found
 * cases become ParameterException carrying user messages.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.norlelor.wms.ext.psl.service.core.converter.MeterStatusConverter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.history.OracleSearchHistoryDAO;
import se.melritix.kss.ejb.dao.history.SearchHistoryDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstEquipmentDAO;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufHomeLocal;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminaloutput.itf.TerminalOutputHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/MeterStorageService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterStorageServiceInternalImpl implements MeterStorageService {

    /**
     * Upper bound on how many meters one createMultiMeter call may create; a count above 10000 is
     * rejected before anything is created.
     */
    private int MAX_MULTIPLE_CREATE = 10000;

    /**
     * Session home for equipment installation services; getFunctionCounters creates a fresh
     * session object from it on each call.
     */
    @EJB(beanName = "EquipInstallationServicesBean", name = "ejb/EquipInstallationServicesBeanLocal", beanInterface = EquipInstallationServicesHomeLocal.class)
    EquipInstallationServicesHomeLocal equipInstallationServices;

    @EJB(beanName = "InstallationServiceBean", name = "ejb/InstallationServiceBeanLocal", beanInterface = InstallationServiceHomeLocal.class)
    InstallationServiceHomeLocal installationServiceHome;

    @EJB(beanName = "CaseServiceBean", name = "ejb/CaseServiceBeanLocal", beanInterface = CaseServiceHomeLocal.class)
    CaseServiceHomeLocal caseServiceHome;

    /**
     * Session home for measurand services, used only by updateMeasureCapacity to read a measurand,
     * change its capacity and store it again.
     */
    @EJB(beanName = "MeasurandServiceBean", name = "ejb/MeasurandServiceBeanLocal", beanInterface = MeasurandServiceHomeLocal.class)
    MeasurandServiceHomeLocal measurandServiceHome;

    @EJB(beanName = "EquipmentServicesBean", name = "ejb/EquipmentServicesBeanLocal", beanInterface = EquipmentServiceHomeLocal.class)
    EquipmentServiceHomeLocal equipmentServiceHome;

    @EJB(beanName = "CustomerServiceBean", name = "ejb/CustomerServiceBeanLocal", beanInterface = CustomerServiceHomeLocal.class)
    CustomerServiceHomeLocal customerServiceHome;

    @EJB(beanName = "HistoryServiceBean", name = "ejb/HistoryServiceBeanLocal", beanInterface = HistoryServiceHomeLocal.class)
    HistoryServiceHomeLocal historyServiceHome;

    /**
     * Meter entity home; every lookup, create and remove of a meter in this class goes through it,
     * with MeterPK built from the meter number.
     */
    @EJB(beanName = "MeterBean", name = "ejb/MeterBeanLocal", beanInterface = MeterLocalHome.class)
    MeterLocalHome meterHome;


	/*  Entityhome reference
	**************************************************************
	**************************************************************
	*/

    @EJB(beanName = "CaseBean", name = "ejb/CaseBeanLocal", beanInterface = CaseLocalHome.class)
    CaseLocalHome caseHome;

    @EJB(beanName = "CaseInstallationBean", name = "ejb/CaseInstallationBeanLocal", beanInterface = CaseInstallationLocalHome.class)
    CaseInstallationLocalHome caseInstallationHome;

    @EJB(beanName = "CurrentTransfManufBean", name = "ejb/CurrentTransfManufBeanLocal", beanInterface = CurrentTransfManufHomeLocal.class)
    CurrentTransfManufHomeLocal currentTransfManufHome;

    @EJB(beanName = "CurrentTransfManufCodeBean", name = "ejb/CurrentTransfManufCodeBeanLocal", beanInterface = CurrentTransfManufCodeHomeLocal.class)
    CurrentTransfManufCodeHomeLocal currentTransfManufCodeHome;

    @EJB(beanName = "CurrentTransfBean", name = "ejb/CurrentTransfBeanLocal", beanInterface = CurrentTransfHomeLocal.class)
    CurrentTransfHomeLocal currentTransfHome;

    @EJB(beanName = "VoltageTransfManufBean", name = "ejb/VoltageTransfManufBeanLocal", beanInterface = VoltageTransfManufHomeLocal.class)
    VoltageTransfManufHomeLocal voltageTransfManufHome;

    @EJB(beanName = "VoltageTransfManufCodeBean", name = "ejb/VoltageTransfManufCodeBeanLocal", beanInterface = VoltageTransfManufCodeHomeLocal.class)
    VoltageTransfManufCodeHomeLocal voltageTransfManufCodeHome;

    @EJB(beanName = "VoltageTransfBean", name = "ejb/VoltageTransfBeanLocal", beanInterface = VoltageTransfHomeLocal.class)
    VoltageTransfHomeLocal voltageTransfHome;

    @EJB(beanName = "ClockManufBean", name = "ejb/ClockManufBeanLocal", beanInterface = ClockManufHomeLocal.class)
    ClockManufHomeLocal clockManufHome;

    @EJB(beanName = "ClockManufCodeBean", name = "ejb/ClockManufCodeBeanLocal", beanInterface = ClockManufCodeHomeLocal.class)
    ClockManufCodeHomeLocal clockManufCodeHome;

    @EJB(beanName = "ClockBean", name = "ejb/ClockBeanLocal", beanInterface = ClockHomeLocal.class)
    ClockHomeLocal clockHome;

    /**
     * Manufacturer entity home, keyed by manufacturer id; getMeterManuf and
     * checkIfMeterManufChangeIsOk look manufacturers up through it.
     */
    @EJB(beanName = "MeterManufBean", name = "ejb/MeterManufBeanLocal", beanInterface = MeterManufHomeLocal.class)
    MeterManufHomeLocal meterManufHome;

    /**
     * Manufacturer code entity home, keyed by the manufacturer code that getMeterManuf reads off
     * the manufacturer entity.
     */
    @EJB(beanName = "MeterManufCodeBean", name = "ejb/MeterManufCodeBeanLocal", beanInterface = MeterManufCodeHomeLocal.class)
    MeterManufCodeHomeLocal meterManufCodeHome;

    @EJB(beanName = "TerminalBean", name = "ejb/TerminalBeanLocal", beanInterface = TerminalHomeLocal.class)
    TerminalHomeLocal terminalHomeLocal;

    @EJB(beanName = "TerminalManufBean", name = "ejb/TerminalManufBeanLocal", beanInterface = TerminalManufHomeLocal.class)
    TerminalManufHomeLocal terminalManufHome;

    @EJB(beanName = "TerminalManufCodeBean", name = "ejb/TerminalManufCodeBeanLocal", beanInterface = TerminalManufCodeHomeLocal.class)
    TerminalManufCodeHomeLocal terminalManufCodeHome;

    @EJB(beanName = "TerminalInputBean", name = "ejb/TerminalInputBeanLocal", beanInterface = TerminalInputHomeLocal.class)
    TerminalInputHomeLocal terminalInputHome;

    @EJB(beanName = "TerminalOutputBean", name = "ejb/TerminalOutputBeanLocal", beanInterface = TerminalOutputHomeLocal.class)
    TerminalOutputHomeLocal terminalOutputHome;

    @EJB(beanName = "InstallationBean", name = "ejb/InstallationBeanLocal", beanInterface = InstallationLocalHome.class)
    InstallationLocalHome installationLocal;

    /**
     * Inst measurand entity home; updateOrCreateMeter finds each inst measurand through its
     * six-part findByCounter lookup.
     */
    @EJB(beanName = "InstMeasurandBean", name = "ejb/InstMeasurandBeanLocal", beanInterface = InstMeasurandHomeLocal.class)
    InstMeasurandHomeLocal instMeasurandHome;

    @EJB(beanName = "FunctionCounterBean", name = "ejb/FunctionCounterBeanLocal", beanInterface = FunctionCounterHomeLocal.class)
    FunctionCounterHomeLocal functionCounterHome;

    @EJB(beanName = "CountersBean", name = "ejb/CountersBeanLocal", beanInterface = CountersHomeLocal.class)
    CountersHomeLocal countersHome;

    @EJB(beanName = "CustomerBean", name = "ejb/CustomerBeanLocal", beanInterface = CustomerLocalHome.class)
    CustomerLocalHome customerHome;

    @EJB(beanName = "AddressBean", name = "ejb/AddressBeanLocal", beanInterface = AddressLocalHome.class)
    AddressLocalHome addressHome;

    @EJB(beanName = "CommunicationBean", name = "ejb/CommunicationBeanLocal", beanInterface = CommunicationLocalHome.class)
    CommunicationLocalHome communicationHome;

    @EJB(beanName = "InstActorBean", name = "ejb/InstActorBeanLocal", beanInterface = InstActorLocalHome.class)
    InstActorLocalHome instActorHome;

    public MeterStorageServiceInternalImpl() {
    }

    /**
     * Fills the given composite with everything known about one meter and returns that same
     * composite. The caller sets the meter number in its MeterBeanData beforehand. The composite
     * must also already carry a MeterManufBeanData object, because the manufacturer id is written
     * into it before getMeterManuf runs.
     */
    public CompositeMeterVO getMeter(CompositeMeterVO composite)
            throws ApplicationException, CreateException {

        MeterLocal mLocal = null;
        OracleSearchInstallationDAO dao = null;
        Connection conn = null;

		/* Get data about meter from internal DB (INSTALLATION_DB).
		******************************************************************************************
		******************************************************************************************
		*/
        try {
            // A meter number with no entity becomes a ParameterException with a user message, so
            // nothing else is loaded.
            mLocal = this.findMeter(composite);
        } catch (FinderException fe) {
            Vector v = new Vector(1);
            v.add("Det finns ingen elmätare med det angivna egendomsnumret.");
            throw new ParameterException(v);
        }

        try {
            // Only the meter number is set on this criteria bean, so the DAO search is narrowed to
            // inst measurands of this one meter.
            InstMeasurandBeanData imbd = new InstMeasurandBeanData();
            imbd.setImdMeterNo(mLocal.getMMeterNo());

            dao = new OracleSearchInstallationDAO();
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            Collection coll = dao.searchInstMeasurand(imbd, conn);


            // The cast needs the DAO to hand back a Vector; any other Collection type would fail
            // here with a ClassCastException.
            composite.setInstMeasurandVect((Vector) coll);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Applikationsfel", this.getClass().getName() + ".searchInstMeasurand()", "KSS / Anläggningsdatabasen", cfe);
        } finally {
            // The connection is closed whether or not the search worked, and a failure while
            // closing is swallowed so it cannot hide the real result or error.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ignore) {
            }
        }
        try {
            // The meter data is copied from the entity after the inst measurand search, so the
            // composite's meter fields reflect the stored record, not the caller's input.
            composite.setMeterBeanData(mLocal.getData());
            // Manufacturer details and function counters are loaded only when the meter has a
            // manufacturer id. Without one, the composite keeps whatever manufacturer data and
            // counters it already held.
            if (composite.getMeterBeanData().getMManufId() != null) {
                composite.getMeterManufBeanData().setMmManufId(composite
                                                                       .getMeterBeanData().getMManufId());
                // getMeterManuf replaces the composite's manufacturer and manufacturer code data,
                // and returns the same composite.
                composite = this.getMeterManuf(composite);
                // The counters are looked up by the meter's function id, not by its manufacturer.
                composite
                        .setFunctionCounterHash(this.getFunctionCounters(composite
                                                                                 .getMeterBeanData().getMFunctionId()));
            }
            return composite;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Runs the DAO meter search with the given criteria on a pooled connection and returns its
     * results as composites. A pool failure is wrapped in a ClientException, and
     * ConnectionFactory.closeConnection releases the connection in every case.
     */
    public Vector<CompositeMeterVO> searchMeter(MeterBeanData criteria) throws ApplicationException {

        Connection conn = null;
        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            return dao.searchMeter(criteria, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(cfe);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Searches manufacturers matching the criteria through the equipment search DAO. The
     * connection is closed in finally, and any SQLException from that close is ignored.
     */
    public Vector searchMeterManuf(MeterManufBeanData criteria)
            throws ApplicationException {


        Connection conn = null;
        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            return dao.searchMeterManuf(criteria, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Applikationsfel", this.getClass().getName() + ".searchMeterManuf()", "KSS / Anläggningsdatabasen", cfe);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ignore) {
            }
        }
    }


    /**
     * Returns the history rows the history DAO finds for the given meter data. A pool failure
     * becomes a ClientException, container errors are parsed into ApplicationException, and any
     * other exception is wrapped in an EJBException.
     */
    public Collection getMeterHistory(MeterBeanData instData)
            throws ApplicationException {
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn_inst = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn_inst = connFty.getConnection("InstallationDB");
            return histDao.searchMeterHistory(instData, conn_inst);


        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass().getName() + ".getMeterHistory()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Any exception while closing is dropped here, so a close failure never replaces the
            // returned history or the exception already in flight.
            try {
                if (conn_inst != null) {
                    conn_inst.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Same flow as getMeterHistory, but asks the history DAO for the meter's change history
     * instead of its history rows.
     */
    public Collection getMeterChangesHistory(MeterBeanData data)
            throws ApplicationException {

        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            return histDao.searchMeterChangesHistory(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt anläggningsdatabasen.", "Databas",
                    this.getClass().getName() + ".getMeterChangesHistory()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Loads the manufacturer whose id is already set in the composite's MeterManufBeanData, then
     * its manufacturer code. Both are stored back into the composite, which is returned.
     */
    public CompositeMeterVO getMeterManuf(CompositeMeterVO composite)
            throws ApplicationException, CreateException {

        try {
            MeterManufLocal mmLocal = meterManufHome
                    .findByPrimaryKey(new MeterManufPK(composite
                                                               .getMeterManufBeanData().getMmManufId()));
            composite.setMeterManufBeanData(mmLocal.getData());

            // The manufacturer code is taken from the manufacturer entity, not from the caller, so
            // the code record always matches the manufacturer just found.
            MeterManufCodeBeanData manufCodeData = new MeterManufCodeBeanData();
            manufCodeData.setMmcManufCode(mmLocal.getMmManufCode());
            manufCodeData = this.getMeterManufCode(manufCodeData);

            composite.setMeterManufCodeBeanData(manufCodeData);

            return composite;
        } catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det finns inget elmätarfabrikat med den angivna registreringskoden.");
            throw new ParameterException(v);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Removes the meter whose number is in the composite. A missing meter becomes a
     * ParameterException, and a RemoveException becomes an ApplicationException whose message
     * includes the cause's message.
     */
    public void deleteMeter(CompositeMeterVO composite)
            throws ApplicationException {

        MeterLocal mLocal;
        try {
            mLocal = this.findMeter(composite);
            mLocal.remove();
        } catch (FinderException fe) {
            Vector v = new Vector(1);
            v.add("Det finns ingen elmätare med det angivna egendomsnumret.");
            throw new ParameterException(v);
        } catch (RemoveException re) {
            throw new ApplicationException(
                    "Det gick inte att ta bort elmätaren. " + re.getMessage());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Creates a run of meters from one template. The starting meter number and factory id are each
     * split into a text prefix and a numeric suffix, and the suffix is then counted up once per
     * meter. For example, meter number "00120" with 3 entries gives prefix "00" and start 119, and
     * creates "00120", "00121" and "00122". The input checks collect their messages before any
     * create, so the caller sees every input problem in one ParameterException.
     */
    public CompositeMeterVO createMultiMeter(CompositeMeterVO composite)
            throws ApplicationException {

        Vector v = new Vector();
        MeterLocal cLocal;

        long meterNoTemp = 0;
        int factoryNoTemp = 0;
        long start = 0;
        int fabriksNr = 0;
        String prefix = "";
        String meterNoStart = "";
        String factoryIdStart = "";
        String factoryPrefix = "";
        int strLentgh = 0;

        try {
            // first find the meter number start number and prefix
            meterNoStart = composite.getMeterBeanData().getMMeterNo();
            // If the meter number is null, length() throws here, before any validation message can
            // be collected.
            strLentgh = meterNoStart.length();

            // find the first position where the rest is a number without leading zero; the part before is the prefix
            for (int i = 0; i < strLentgh; i++) {
                try {
                    if ((meterNoStart.substring(i)).startsWith("0") || (EquipmentServicesBean.isLetter(meterNoStart.substring(i)))) {
                        // leading zero or letters in the rest: try the next position
                        throw new NumberFormatException("");
                    } else {
                        meterNoTemp = Long.parseLong(meterNoStart.substring(i));
                    }
                } catch (NumberFormatException mfe) {
                    continue;
                }
                // start is one below the first number because the create loop increments before
                // use.
                start = meterNoTemp - 1;
                prefix = meterNoStart.substring(0, i);
                break;
            }
            // meterNoTemp stays 0 when no suffix qualifies, for example with no digits or with letters
            // after the digits. That case is collected as an error, not thrown yet, so every input
            // problem is reported together.
            if (meterNoTemp <= 0) {
                // An input such as "0" or one with no digits never reaches a parse, so meterNoTemp
                // stays 0 and only this message is recorded.
                v.add("Egendomsnumret måste innehålla ett heltal större än 0.\\nDet får inte heller innehålla bokstäver efter sifferdelen.\\nEgendomsnumret \\'" + meterNoStart + "\\' är därför inte gilgigt.");
            }


            // then the factory id start number and factory prefix, the same way
            factoryIdStart = composite.getMeterBeanData().getMFactoryId();
            strLentgh = factoryIdStart.length();

            for (int i = 0; i < strLentgh; i++) {
                try {
                    if ((factoryIdStart.substring(i)).startsWith("0") || (EquipmentServicesBean.isLetter(factoryIdStart.substring(i)))) {
                        throw new NumberFormatException("");
                    } else {
                        factoryNoTemp = Integer.parseInt(factoryIdStart.substring(i));
                    }
                } catch (NumberFormatException mfe) {
                    continue;
                }
                // fabriksNr is also kept one below the first factory number, so both counters move
                // in step through the loop.
                fabriksNr = factoryNoTemp - 1;
                factoryPrefix = factoryIdStart.substring(0, i);
                break;
            }
            if (factoryNoTemp <= 0) {
                v.add("Fabriksnumret måste innehålla ett heltal större än 0.\\nDet får inte heller innehålla bokstäver efter sifferdelen.\\nFabriksnumret \\'" + factoryIdStart + "\\' är därför inte gilgigt.");
            }

            int numberofMeters = 0;

            try {
                // The count comes from a string field. A non-numeric value adds the message below,
                // and the loop will later run zero times because numberofMeters stays 0.
                numberofMeters = Integer.parseInt(composite.getMultipleEntries());
                if (numberofMeters > this.MAX_MULTIPLE_CREATE) {
                    if (numberofMeters <= 0) {
                        v.add("Antalet som skall massindateras måste vara \\nett positivt tal större än 0!");
                    }
                    v.add("Det går bara att massindatera högst " + this.MAX_MULTIPLE_CREATE + " mätare åt gången.");
                }
            } catch (NumberFormatException e) {
                v.add("Fältet massindatera måste vara ett tal!\\nTalet anger hur många ur som skall massindateras.");
            }
            // throw exception if problem so far
            if (v.size() > 0) {
                throw new ParameterException(v);
            }

            // last meter number to create
            long meterNoEnd = (start + numberofMeters);

            // actually create the meters in a loop, meterId is passed back in the composite to the client.
            while (start < meterNoEnd) {
                // start is one below the first number, so increase before use
                start++;
                // The factory number grows even when the meter number is skipped as already
                // existing, so factory ids stay paired with meter numbers. With "0099" and 2
                // entries, the meter numbers become "0099" and "00100", because the prefix is kept
                // and the digits simply widen.
                fabriksNr++;
                // The same composite's MeterBeanData is mutated on each pass and then used as the
                // create template, so every meter shares its other fields.
                composite.getMeterBeanData().setMMeterNo(String.valueOf(prefix + start));
                composite.getMeterBeanData().setMFactoryId(String.valueOf(factoryPrefix + fabriksNr));

                String key = composite.getMeterBeanData().getMMeterNo();
                try {
                    // An existing meter number is only recorded as a message, and the loop keeps
                    // creating the remaining numbers.
                    cLocal = meterHome.findByPrimaryKey(new MeterPK(key));
                    v.add("Finns redan en mätare med egendomsnr." + key);
                } catch (FinderException fe) {
                    cLocal = meterHome.create(composite.getMeterBeanData());
                    // The meter number is read back from the new entity, so after the loop the
                    // composite holds the last number written.
                    composite.getMeterBeanData().setMMeterNo(cLocal.getMMeterNo());
                }
            }

            // throw exception if problem so far
            if (v.size() > 0) {
                throw new ParameterException(v);
            }

            return composite;
        } catch (CreateException ejbe) {
            // This EJBException leaves the method directly; the following catch only handles
            // EJBExceptions raised inside the try block.
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Updates the meter if its number exists, otherwise creates it. Every rule is checked before
     * the data is written. An active meter may change manufacturer only if
     * checkIfMeterManufChangeIsOk passes, and it may not change function at all. The status may
     * change only from STOCK, and then only to DISCARDED or MISSING. A capacity change is also
     * pushed to the measurands linked to the meter's inst measurands.
     */
    public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO composite)
            throws ApplicationException {

        boolean updateMeasureCapacity = false;

        MeterLocal mLocal;
        try {

            String key = composite.getMeterBeanData().getMMeterNo();

            mLocal = meterHome.findByPrimaryKey(new MeterPK(key));

            // The stored status is compared to the enum values through MeterStatusLangComparator,
            // not by plain string equality.
            if ((MeterStatusLangComparator.compare(mLocal.getMStatus(), MeterStatus.ACTIVE)) && (!mLocal.getMManufId().equals(composite.getMeterBeanData().getMManufId())) ) {
                this.checkIfMeterManufChangeIsOk(mLocal.getMManufId(), composite.getMeterBeanData().getMManufId());
            }

            if ((MeterStatusLangComparator.compare(mLocal.getMStatus(), MeterStatus.ACTIVE)) && (!mLocal.getMFunctionId().equals(composite.getMeterBeanData().getMFunctionId()))) {
                throw new LogicException("Byte av funktion på en aktiv mätare måste ske i Koppla mätutrustning.");
            }

            // Only a change of capacity sets this flag; an equal capacity leaves the linked
            // measurands untouched.
            if (!mLocal.getMCapacity().equals(composite.getMeterBeanData().getMCapacity())) {
                updateMeasureCapacity = true;
            }

            // Outside STOCK the incoming status must equal the stored text exactly. For example,
            // an active meter sent back with the status it already has passes, while any other
            // value throws.
            if ((!MeterStatusLangComparator.compare(mLocal.getMStatus(), MeterStatus.STOCK)) && (!composite.getMeterBeanData().getMStatus().equals(mLocal.getMStatus()))) {
                throw new LogicException("Mätarens status får ej updateras om befintlig status inte är Lager");
            }

            // From STOCK, the incoming status may stay STOCK or become DISCARDED or MISSING; any
            // other target throws before anything is written.
            if ((MeterStatusLangComparator.compare(mLocal.getMStatus(), MeterStatus.STOCK)) && (!MeterStatusLangComparator.compare(composite.getMeterBeanData().getMStatus(), MeterStatus.STOCK)) && (!MeterStatusLangComparator.compare(composite.getMeterBeanData().getMStatus(), MeterStatus.DISCARDED)) && !(MeterStatusLangComparator.compare(composite.getMeterBeanData().getMStatus(), MeterStatus.MISSING))) {
                throw new LogicException("Mätarens status kan endast ändras från Lager till Skrotad eller Förkommen");
            }

            // The meter entity is written only after all the rule checks above have passed.
            mLocal.setData(composite.getMeterBeanData());

            try {
                InstMeasurandBeanData imdBean;
                // Each inst measurand in the composite must already exist: it is found by
                // installation, network, meter start date, meter number, function and counter
                // number, and then overwritten with the caller's data.
                for (Iterator iter = composite.getInstMeasurandVect().iterator(); iter.hasNext(); ) {
                    imdBean = (InstMeasurandBeanData) iter.next();

                    InstMeasurandLocal imdLocal =
                            instMeasurandHome.findByCounter(
                                    imdBean.getImdInstallationId(),
                                    imdBean.getImdNetwork(),
                                    imdBean.getImdMeterStartDate(),
                                    imdBean.getImdMeterNo(),
                                    imdBean.getImdFunctionId(),
                                    imdBean.getImdCounterNo()
                            );
                    imdLocal.setData(imdBean);

                    // if capacity has changed and a measurand id is set on the inst measurand
                    if (updateMeasureCapacity && !imdLocal.getImdMeasurandId().equals("")) {
                        this.updateMeasureCapacity(imdLocal.getImdMeasurandId(), composite.getMeterBeanData()
                                .getMCapacity());
                    }
                }
            } catch (FinderException fe) {

            }

            return composite;
        } catch (FinderException fe) {
            try {
                // Create a new meter
                mLocal = meterHome.create(composite.getMeterBeanData());
                composite.getMeterBeanData().setMMeterNo(
                        mLocal.getMMeterNo());
                // Reloading through getMeter fills the composite with the stored meter, its inst
                // measurands, manufacturer data and function counters, just as a plain read would.
                return this.getMeter(composite);
            } catch (CreateException ejbe) {
                BaseLogHandler.debug("com.norlelor.wms.core.service.internal.bean.MeterStorageServiceInternalImpl", true, "CreateException in updateOrCreateMeter");
                throw new EJBException(ejbe);
            }
        } catch (ApplicationException ae) {
            // Rule violations and other application errors are logged and passed on unchanged.
            BaseLogHandler.debug("com.norlelor.wms.core.service.internal.bean.MeterStorageServiceInternalImpl", true, "ApplicationException in updateOrCreateMeter");
            throw ae;
        } catch (EJBException ejbe) {
            BaseLogHandler.debug("com.norlelor.wms.core.service.internal.bean.MeterStorageServiceInternalImpl", true, "EJBException in updateOrCreateMeter");
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * Returns the function counter table for the given function id from a new equipment
     * installation services session. Container errors become ApplicationException, and other
     * failures are wrapped in an EJBException.
     */
    public Hashtable getFunctionCounters(String functionId)
            throws ApplicationException {
        try {
            EquipInstallationServicesLocal eisLocal = equipInstallationServices.create();
            return eisLocal.getFunctionCounters(functionId);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Looks up the manufacturer code record by the code set in data and returns the stored
     * record's data, not the argument. A missing code becomes a ParameterException.
     */
    public MeterManufCodeBeanData getMeterManufCode(
            MeterManufCodeBeanData data) throws ApplicationException {
        try {
            MeterManufCodeLocal mmcLocal = meterManufCodeHome.findByPrimaryKey(new MeterManufCodePK(data.getMmcManufCode()));
            return mmcLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det finns inget elmätarfabrikatsnamn med den angivna registreringskoden.");
            throw new ParameterException(v);
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * The meter with the given meter's number in the installation database's meter storage, its status (the
     * storage's raw status) and factory id put on the given meter; null when the storage has no such meter.
     */
    public Meter findMeter(Meter meter) {
        MeterBeanData data;
        try {
            data = meterHome.findByPrimaryKey(new MeterPK(meter.getMeterNo())).getData();
        } catch (FinderException e) {
            return null;
        }
        // The stored status text goes through MeterStatusConverter before it is set, so the Meter
        // gets the converted status. The argument itself is changed and returned, not a copy.
        meter.setStatus(MeterStatusConverter.getMeterStatus(data.getMStatus()));
        meter.setFactoryId(data.getMFactoryId());
        return meter;
    }


    /**
     * Finds the meter entity by the meter number in the composite's MeterBeanData; a
     * FinderException is passed on to the caller, which turns it into a user message.
     */
    private MeterLocal findMeter(CompositeMeterVO composite)
            throws FinderException {
        try {
            return meterHome.findByPrimaryKey(new MeterPK(composite
                                                                  .getMeterBeanData().getMMeterNo()));
        } catch (FinderException e) {
            throw e;
        }
    }

    /**
     * Checks that an active meter may switch from the old manufacturer to the new one. The new
     * manufacturer must exist, while a missing old manufacturer skips both comparisons. When both
     * exist, their counter counts and current limits must be equal.
     */
    private void checkIfMeterManufChangeIsOk(String oldMeterManufId, String newMeterManufId)
            throws ApplicationException {

        MeterManufLocal mmLocalOld = null;
        MeterManufLocal mmLocalNew = null;

        try {
            try {
                // Not finding the old manufacturer is tolerated; mmLocalOld stays null and the
                // comparisons below are skipped.
                mmLocalOld = meterManufHome.findByPrimaryKey(new MeterManufPK(oldMeterManufId));
            } catch (FinderException ae) {

            }
            try {
                mmLocalNew = meterManufHome.findByPrimaryKey(new MeterManufPK(newMeterManufId));
            } catch (FinderException ae) {
                throw new ParameterException("Elmätarfabrikat är obligatoriskt");
            }

            // For example, an old manufacturer with two counters and a new one with three fails
            // here, before the current limits are compared.
            if ((mmLocalOld != null) && (!mmLocalOld.getMmCounter().equals(mmLocalNew.getMmCounter()))) {
                throw new LogicException("Mätarfabrikat " + newMeterManufId + " har inte lika många räkneverk som mätarfabrikat " + oldMeterManufId);
            }

            if ((mmLocalOld != null) && (!mmLocalOld.getMmCurrentLimit().equals(mmLocalNew.getMmCurrentLimit()))) {
                throw new LogicException("Det nya mätarfabrikatets kapacitet stämmer inte med föregående mätarfabrikatets kapacitet");
            }

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Copies a new capacity into the measurand with the given id, through a new measurand service
     * session. The measurand is read, its capacity is set, and it is stored again. Application and
     * container errors are passed on as ApplicationException. Anything else becomes an
     * EJBException carrying only the cause's text.
     */
    private void updateMeasureCapacity(String measurandId, String capacity)
            throws ApplicationException {

        try {
            MeasurandServiceLocal msb = measurandServiceHome.create();
            EquipMeasurandVO emvo = msb.getMeasurand(measurandId);
            emvo.setCapacity(capacity);
            msb.updateMeasurand(emvo);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Translate any runtime error thrown by the EJB-container to an
            // application exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }
}
