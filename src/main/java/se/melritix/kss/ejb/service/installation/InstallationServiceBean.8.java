package se.melritix.kss.ejb.service.installation;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.ejb.entity.address.itf.AddressLocal;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 *  Session bean implementing the Installation Service.
 *
 */
public class InstallationServiceBean implements SessionBean {
	/**
	 * The context of this Session Bean
	 * The objCtxt variable is used to hold the SessionContext supplied by the EJB Container.
	 */
	public SessionContext objCtxt;

	/**
	 * Gets Servis bean data. This is done with a primary key (servis number, gis server id).
	 *
	 * @param sServisNo				the servisnumber
	 * @param sGisServerId   		the gis server id
	 * @return                 		ServisBeanData
	 */
	public ServisBeanData getServisData(String sServisNo,String sGisServerId)
	throws ApplicationException {
		EJBHomeFactory hFact = null;
		ServisLocalHome servisHome = null;
		ServisLocal servis = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");
			// findByPrimaryKey throws ObjectNotFoundException when no row matches both the servis
			// number and the gis server id.
			servis = servisHome.findByPrimaryKey(new ServisPK(sServisNo,sGisServerId));
			return servis.getData();
		} catch (HomeFactoryException hfe) {
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".getServisData()","KSS",hfe);
		} catch (ObjectNotFoundException onfe) {
			// This exception is not severe
			Vector errvec = new Vector(1);
			errvec.add("Det finns ingen servis med det angivna servisnumret.");
			// A ParameterException thrown inside this catch block is not caught by the later catch
			// clauses of the same try, so it reaches the caller as it is.
			throw new ParameterException(errvec);
		} catch (EJBException ejbe) {
		    // EJBExceptions from the container or entity are turned into application exceptions by
		    // ExceptionParser instead of being passed on raw.
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
         // Any other checked exception is wrapped in the unchecked EJBException; this clause must
         // stay last, since it would otherwise hide the more specific handlers above.
         throw new EJBException(ce);
		}
	}


	/**
	 * Updates the Servis bean data if it exists, otherwise creates it.
	 *
	 * @param servisData			ServisBeanData
	 * @return                  	ServisBeanData
	 */
	public ServisBeanData updateOrCreateServis(ServisBeanData servisData)
	throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ServisLocalHome servisHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");
			try {
				// The lookup uses the key held in servisData itself, so the data decides whether
				// an existing row is updated or a new one is created.
				ServisLocal servisBean = servisHome.findByPrimaryKey(new ServisPK(servisData.getSServisNo(),servisData.getSGisServerId()));
				servisBean.setData(servisData);
				// The data is read back from the entity after setData, so the caller gets the
				// stored state rather than its own input object.
				return servisBean.getData();
			} catch (ObjectNotFoundException e) {
				// Reached only when no Servis exists for the key; the new entity is created from
				// the same data and its stored state is returned.
				return servisHome.create(servisData).getData();
			}
		} catch (HomeFactoryException hfe) {
		    // Home lookup failures become a ClientException naming this method, so the caller can
		    // tell which operation could not reach the resource.
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".updateOrCreateServis()","KSS",hfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
         throw new EJBException(ce);
		}
	}

    /**
     * Searches for property objects from the Installation database
     *
     * @param instData          InstallationBeanData
     * @return Collection of found property objects
     */
    public Collection searchProperty(InstallationBeanData instData)
            throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        SearchInstallationDAO dao = null;

        try {
            // Get connection to the datebase
            connFty = ConnectionFactory.getFactory();
            // All queries in this bean use the connection registered as "InstallationDB".
            conn = connFty.getConnection(
                    "InstallationDB");
            dao = new OracleSearchInstallationDAO();
            // The DAO runs its search on the connection opened here; the finally block below
            // closes it, not the DAO.
            return dao.searchProperty(instData, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Applikationsfel",
                    getClass().getName() + ".searchProperty()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (DAOException daoe) {
            // DAOException is rethrown as it is, so the catch-all below does not wrap it in an
            // EJBException.
            throw daoe;
        } catch (Exception ce) {
            // Only exceptions that were not handled above get here; the message is logged before
            // wrapping so the cause is kept even if the caller shows only the EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            // Runs on success and on every failure, so the connection is released exactly once per
            // call; conn is still null if the factory or getConnection failed before assignment.
            DatabaseUtil.closeSocket(conn);
        }
    }

	/**
	 * Verification of an specified address against anl database
	 *
	 * @param instData          InstallationBeanData
	 * @return InstallationBeanData
	 */
	public InstallationBeanData verifyAddress(InstallationBeanData instData) throws ApplicationException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
        OraclePropertyDataDAO dao  = null;
		try {
			// Get connection to the datebase
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OraclePropertyDataDAO();
            // The caller's principal name is handed to the DAO, so the lookup is tied to the user
            // that invoked this bean.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
			// The same instData object is returned below; whatever the DAO sets on it is what the
			// caller receives.
			dao.getPropertyData(instData,"",conn);
			return instData;
		} catch (ConstraintException ce) {
			// ConstraintException is passed on unchanged so the caller sees the original
			// constraint message; it must stay above the catch-all Exception clause, or it would
			// be wrapped in an EJBException.
			throw ce;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Applikationsfel",getClass().getName() + ".searchProperty()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean", false, getClass().getName()+": "+ce.getMessage());
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);	
		}
	}
	
	/**
	 * Verification of block/plot against anl data
	 *
	 * @param instData          InstallationBeanData
	 * @return InstallationBeanData
	 */
	public InstallationBeanData verifyBlockPlot(InstallationBeanData instData) throws ApplicationException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
        OraclePropertyDataDAO dao  = null;
		try {
			// Get connection to the datebase
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OraclePropertyDataDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
			// Returns the same instData that was passed in, so any values the check writes to it
			// are visible to the caller.
			dao.checkBlockPlot(instData,conn);
			return instData;
		} catch (ConstraintException ce) {
			// Unlike verifyAddress, a ConstraintException from the block/plot check is turned into
			// a ParameterException that keeps only its message, so callers handle it as a
			// parameter error.
			throw new ParameterException(ce.getMessage());
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Applikationsfel",getClass().getName() + ".searchProperty()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	
   /**
    * Saves a specified special address through the management service.
    *
    * @param idata contains all relevant address information
    */
	public void saveSpecialAddress(InstallationBeanData idata) throws ApplicationException {
		ManagementServiceHomeLocal mHome = null;
		ManagementServiceLocal mBean = null;
		EJBHomeFactory hFact = null;
		PropertyDataSpecialBeanData pds = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			// The special address is built field by field from the installation data; a field
			// added to either bean is not copied unless a line is added here.
			pds = new PropertyDataSpecialBeanData();
			pds.setPdsNetwork(idata.getINetwork());
			pds.setPdsStreet(idata.getIStreet());
			pds.setPdsStreetNo(idata.getIStreetNo());
			pds.setPdsBlock(idata.getIBlock());
			pds.setPdsCounty(idata.getICounty());
			pds.setPdsLetter(idata.getILetter());
			pds.setPdsMunicipality(idata.getIMunicipality());
			pds.setPdsParish(idata.getIParish());
			pds.setPdsPlot(idata.getIPlot());
			pds.setPdsPostAddress(idata.getIPostAddress());
			pds.setPdsPostCode(idata.getIPostCode());
			mHome = (ManagementServiceHomeLocal) hFact.lookUpLocalHome(ManagementServiceHomeLocal.class, "java:comp/env/ejb/ManagementServiceBeanLocal");
			// A new management session bean is created for each call.
			mBean = mHome.create();
			pds = mBean.updateOrCreateSpecialAddress(pds);
		} catch (HomeFactoryException hfe) {
		    throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".saveSpecialAddress()","KSS",hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		}
	}

	/**
	 * Returns the invoice address defined by customer id, address type and address sequence (a LogicException is thrown if it does not exist)
	 *
	 * @param objAddMe    Must contain the customer id, address type and address sequence
	 * @return AddressBeanData
	 */
	public AddressBeanData getInvoiceAddress(InstCustomerBeanData objAddMe) throws ApplicationException {
		EJBHomeFactory hFact = null;
		AddressLocalHome cHome = null;
		AddressLocal cBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			cHome = (AddressLocalHome) hFact.lookUpLocalHome(AddressLocalHome.class, "java:comp/env/ejb/AddressBeanLocal");
			// The key needs all three values: customer id, address type and address sequence. A
			// missing match gives a LogicException, not a ParameterException.
			cBean = cHome.findByPrimaryKey(new AddressPK(objAddMe.getIcCustomerId(),objAddMe.getIcAddressType(),objAddMe.getIcAddressSeq()));
			return cBean.getData();
		} catch (ObjectNotFoundException fouex) {
			// The message names only the customer id, even though the lookup also used address
			// type and sequence.
			throw new LogicException("Kunde inte hitta fakturaadressen för kund med kundid = "+objAddMe.getIcCustomerId());
		} catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".getInvoiceAddress()","KSS",hfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		}
	}
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different constants and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterConstants
	 */
	public Collection getMeterConstantList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// The same single column fills both id and name of each list entry. Without ORDER BY
			// the row order is whatever the database returns, and an empty table gives an empty
			// collection, not null.
			String query = "select meter_constant from anladm.list_meter_constant ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterConstantList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			// Closes result set, statement and connection together; any of them may still be null
			// if an earlier step failed.
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different impulse output type and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterImpulseOutputType
	 */
	public Collection getMeterImpulseOutputTypeList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select impulse_output_type from anladm.list_meter_impulse_output_type ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterImpulseOutputTypeList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different label voltages  and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterLabelVoltage
	 */
	public Collection getMeterLabelVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select label_voltage from anladm.list_meter_label_voltage ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterLabelVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different loads and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterLoad
	 */
	public Collection getMeterLoadList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select load from anladm.list_meter_load ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterLoadList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different programmed currents and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterProgCurrent
	 */
	public Collection getMeterProgCurrentList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select prog_current from anladm.list_meter_prog_current ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterProgCurrentList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point meter different programmed voltages and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all meterProgVoltage
	 */
	public Collection getMeterProgVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select prog_voltage from anladm.list_meter_prog_voltage ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getMeterProgVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
		    throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point voltage transformer different design voltages and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all voltageTransfDesignVoltage
	 */
	public Collection getVoltageTransfDesignVoltageList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select design_voltage from anladm.list_voltage_transf_design_v ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getVoltageTransfDesignVoltageList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	/**
	 * Returns a collection of the ListBoxBeanData elements containing the metering point voltage transformer different load on labels of meter and its corresponding id.
     *
     *  @return Collection of ListBoxBeanData for all voltageTransfLabelLoadMeter
	 */
	public Collection getVoltageTransfLabelLoadMeterList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			// Same pattern as getMeterConstantList: the one column is both id and name, and the
			// order is not fixed.
			String query = "select label_load_meter from anladm.list_voltage_transf_l_load_m ";
			results = stmt.executeQuery(query);
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas", getClass().getName() + ".getVoltageTransfLabelLoadMeterList()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
}
