/*
 * Session bean operations over leased meters for a GSIL year, concession area and owner. Most
 * methods check required fields of a LeasedMeterVO, open an "InstallationDB" connection through
 * ConnectionFactory, hand the work to OracleSearchLeasedMeterDAO and close the connection in a
 * finally block. updateEndedMeter combines a DAO update with changes to LeasedMeter entity beans
 * found through their local home, then returns the fresh list from listEndedMeter.
 * commitAndDeleteReplacingMeter works only through the entity beans. Errors follow one pattern:
 * ConstraintException is rethrown, EJBException is parsed into an ApplicationException, and
 * anything else is wrapped in an EJBException.
 */
package se.melritix.kss.ejb.service.leasedmeter;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.search.OracleSearchLeasedMeterDAO;
import se.melritix.kss.ejb.dao.search.SearchLeasedMeterDAO;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterPK;
import se.melritix.kss.ejb.entity.leasedmeter.itf.LeasedMeterLocal;
import se.melritix.kss.ejb.entity.leasedmeter.itf.LeasedMeterLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

public class LeasedMeterServiceBean implements SessionBean {

	/**
	 * Set by the container through setSessionContext.
	 */
	public SessionContext objCtxt;

	/**
	 * Updates the end date of the ended leased meters and marks them as regulated today.
	 * 
	 * @param meterVO
	 * @return the ended meters
	 * @throws ApplicationException
	 */
	public Collection updateEndedMeter(LeasedMeterVO meterVO) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;
		Vector endedVec = null;
		// Both are replaced on every loop pass: leasedData holds a row returned by the DAO, and
		// leasedDataTmp holds that meter's current entity data.
		LeasedMeterBeanData leasedData = new LeasedMeterBeanData();
		LeasedMeterBeanData leasedDataTmp = new LeasedMeterBeanData();
		LeasedMeterLocalHome meterHome = null;
		LeasedMeterLocal meterBean = null;
		EJBHomeFactory homeFac = null;

		try {

			// The checks run in order and the first missing field decides the message. For
			// example, an empty gsilYear together with a null contactId gives only the GSIL
			// message. A null meterVO fails here with a NullPointerException, which the generic
			// catch wraps in an EJBException.
			if (meterVO.getGsilYear() == null || meterVO.getGsilYear().equals("")) {

				throw new ParameterException("GSIL år är obligatoriskt.");

			} else if (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals("")) {

				throw new ParameterException("Konc.område är obligatoriskt.");

			} else if (meterVO.getContactId() == null || meterVO.getContactId().equals("")) {

				throw new ParameterException("Ägare är obligatoriskt.");
			}

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// Checking for ended
			dao = new OracleSearchLeasedMeterDAO();
			// The DAO updates the ended meters in the database and returns them as
			// LeasedMeterBeanData rows; the cast requires the result to be a Vector.
			endedVec = (Vector) dao.updateEndedMeter(meterVO, conn);

			// Update on beans
			homeFac = EJBHomeFactory.getFactory();
			meterHome = (LeasedMeterLocalHome) homeFac.lookUpLocalHome(LeasedMeterLocalHome.class,
					"java:comp/env/ejb/LeasedMeterBeanLocal");
			// Swedish short date style, used to stamp today's date as the regulated value of each
			// ended meter.
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

			for (int i = 0; i < endedVec.size(); i++) {

				leasedData = (LeasedMeterBeanData) endedVec.elementAt(i);
				// The entity is keyed by meter number plus start date. If a row has no entity, the
				// finder exception reaches the generic catch and stops the loop, leaving the
				// remaining rows unprocessed.
				meterBean = meterHome.findByPrimaryKey(new LeasedMeterPK(leasedData.getLmMeterNo(), leasedData
						.getLmStartDate()));

				// Only the regulated date and the end date are changed, so every other stored
				// field is written back as it was.
				leasedDataTmp = meterBean.getData();
				leasedDataTmp.setLmRegulated(f.format(new Date()));
				leasedDataTmp.setLmEndDate(leasedData.getLmEndDate());

				meterBean.setData(leasedDataTmp);
			}

			// Re-reads the ended meters through the public method, which repeats the validation
			// and opens a second connection while this one is still open. The finally block closes
			// this connection only after the returned value has been computed.
			return listEndedMeter(meterVO);
		} catch (ConstraintException cebe) {

			// Validation and constraint errors pass through unchanged, so the caller sees the
			// original message.
			throw cebe;

		} catch (EJBException ejbe) {

			// Errors raised by the entity beans are turned into an application-level exception by
			// ExceptionParser.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			// Any other failure, such as a connection or lookup error, is wrapped as a system
			// exception for the container.
			throw new EJBException(ce);

		} finally {

			// Errors while closing are ignored so they cannot replace the returned value or the
			// exception already being thrown.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Replace the ended meter with the replacing meter.
	 * 
	 * @param meterVO
	 * @throws ApplicationException
	 */
	public void replaceEndedMeter(LeasedMeterVO meterVO) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// Same three required fields as updateEndedMeter, checked in the same order.
			if (meterVO.getGsilYear() == null || meterVO.getGsilYear().equals("")) {

				throw new ParameterException("GSIL år är obligatoriskt.");

			} else if (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals("")) {

				throw new ParameterException("Konc.område är obligatoriskt.");

			} else if (meterVO.getContactId() == null || meterVO.getContactId().equals("")) {

				throw new ParameterException("Ägare är obligatoriskt.");
			}

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleSearchLeasedMeterDAO();
			// The whole replacement happens in one DAO call on this connection; nothing is
			// returned to the caller.
			dao.replaceEndedMeter(meterVO, conn);

		} catch (ConstraintException cebe) {

			throw cebe;

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			throw new EJBException(ce);

		} finally {

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clears the new-include flag of the committed meters and removes the meters to delete. Meters that are not
	 * found are skipped.
	 * 
	 * @param commitedMeters
	 * @param deleteMeters
	 * @return always null
	 * @throws ApplicationException
	 */
	public List commitAndDeleteReplacingMeter(List commitedMeters, List deleteMeters) throws ApplicationException {

		LeasedMeterLocalHome meterHome = null;
		LeasedMeterLocal meterBean = null;
		EJBHomeFactory homeFac = null;
		LeasedMeterBeanData meterData = null;

		try {
			homeFac = EJBHomeFactory.getFactory();
			meterHome = (LeasedMeterLocalHome) homeFac.lookUpLocalHome(LeasedMeterLocalHome.class,
					"java:comp/env/ejb/LeasedMeterBeanLocal");

			// Each committed item supplies only the meter number and start date used as its key. A
			// null list fails with a NullPointerException, which is wrapped in an EJBException.
			Iterator i = commitedMeters.iterator();
			while (i.hasNext()) {
				meterData = (LeasedMeterBeanData) i.next();

				// A meter with no entity is skipped silently, and processing continues with the
				// next item.
				try {
					meterBean = meterHome.findByPrimaryKey(new LeasedMeterPK(meterData.getLmMeterNo(), meterData
							.getLmStartDate()));

					// meterData is replaced by the entity's own data, so only the new-include
					// flag, cleared to an empty string, changes on write-back.
					meterData = meterBean.getData();
					meterData.setLmNewInclude("");
					meterBean.setData(meterData);

				} catch (ObjectNotFoundException oex) {
				}

			}

			// Deletions run only after every commit has been processed.
			Iterator i2 = deleteMeters.iterator();
			while (i2.hasNext()) {
				meterData = (LeasedMeterBeanData) i2.next();

				try {
					meterBean = meterHome.findByPrimaryKey(new LeasedMeterPK(meterData.getLmMeterNo(), meterData
							.getLmStartDate()));
					// Removing the entity deletes that leased meter; missing meters are skipped by
					// the catch below.
					meterBean.remove();

				} catch (ObjectNotFoundException oex) {
				}

			}

			// The result is always null, whatever the two lists contain.
			return null;

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			throw new EJBException(ce);

		}
	}

	/**
	 * List ended meter needed to replace
	 * 
	 * @param meterVO
	 * @return the ended meters
	 * @throws ApplicationException
	 */
	public Collection listEndedMeter(LeasedMeterVO meterVO) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// Same required-field checks as the other list methods.
			if (meterVO.getGsilYear() == null || meterVO.getGsilYear().equals("")) {

				throw new ParameterException("GSIL år är obligatoriskt.");

			} else if (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals("")) {

				throw new ParameterException("Konc.område är obligatoriskt.");

			} else if (meterVO.getContactId() == null || meterVO.getContactId().equals("")) {

				throw new ParameterException("Ägare är obligatoriskt.");
			}

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// Checking for ended
			dao = new OracleSearchLeasedMeterDAO();
			// The DAO result is returned as is. The connection is closed in the finally block
			// after the DAO call has finished.
			return dao.searchEndedMeter(meterVO, conn);

		} catch (ConstraintException cebe) {

			throw cebe;

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			throw new EJBException(ce);

		} finally {

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * List replacing meter
	 * 
	 * @param meterVO
	 * @return the replacing meters
	 * @throws ApplicationException
	 */
	public Collection listReplacingMeter(LeasedMeterVO meterVO) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// Only year and concession area are required here; contactId is not checked.
			if (meterVO.getGsilYear() == null || meterVO.getGsilYear().equals("")) {

				throw new ParameterException("GSIL år är obligatoriskt.");

			} else if (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals("")) {

				throw new ParameterException("Konc.område är obligatoriskt.");
			}

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleSearchLeasedMeterDAO();
			return dao.listReplacingMeter(meterVO, conn);

		} catch (ConstraintException cebe) {

			throw cebe;

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			throw new EJBException(ce);

		} finally {

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * List all leased meter
	 * 
	 * @param meterVO
	 * @return all leased meters
	 * @throws ApplicationException
	 */
	public Collection listAllLeasedMeter(LeasedMeterVO meterVO) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// All three fields are required, as in updateEndedMeter.
			if (meterVO.getGsilYear() == null || meterVO.getGsilYear().equals("")) {

				throw new ParameterException("GSIL år är obligatoriskt.");

			} else if (meterVO.getConcessionArea() == null || meterVO.getConcessionArea().equals("")) {

				throw new ParameterException("Konc.område är obligatoriskt.");

			} else if (meterVO.getContactId() == null || meterVO.getContactId().equals("")) {

				throw new ParameterException("Ägare är obligatoriskt.");
			}

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleSearchLeasedMeterDAO();
			// The DAO builds the full list for the given criteria using this connection.
			return dao.listAllLeasedMeter(meterVO, conn);

		} catch (ConstraintException cebe) {

			throw cebe;

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {

			throw new EJBException(ce);

		} finally {

			try {

				if (conn != null)
					conn.close();

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get leased meter owners
	 * 
	 * @return the leased meter owners
	 * @throws ApplicationException
	 */
	public Collection getLeasedMeterOwnerList() throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// Connection
			connFty = ConnectionFactory.getFactory();
			// This lookup takes no input, so there is no validation step.
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleSearchLeasedMeterDAO();
			return dao.getLeasedMeterOwnerList(conn);

		} catch (Exception ce) {

			// Every failure is logged and wrapped in an EJBException; unlike the other methods,
			// nothing is parsed into an ApplicationException.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.leasedmeter.LeasedMeterServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);

		} finally {

			try {

				if (conn != null)
					conn.close();

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get valid categories
	 * 
	 * @return the valid categories
	 * @throws ApplicationException
	 */
	public Collection getLeasedMeterVCategory() throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchLeasedMeterDAO dao = null;

		try {

			// Connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleSearchLeasedMeterDAO();
			// The DAO reads the valid categories using this connection.
			return dao.getLeasedMeterVCategory(conn);

		} catch (Exception ce) {

			// Same handling as the owner list: log the message, then wrap the exception.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.leasedmeter.LeasedMeterServiceBean", false,
					this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);

		} finally {

			try {

				if (conn != null)
					conn.close();

			} catch (Exception e) {
			}
		}
	}

	//$start--------------------------------------- EJB methods
	public LeasedMeterServiceBean() {
	}

	/**
	 * The lifecycle callbacks do nothing because the bean keeps no state across calls apart from
	 * the session context.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Stored for the lifetime of the bean instance.
		objCtxt = sessionContext;
	}

	//$end--------------------------------------- EJB methods

	private Connection getConnection(String database) throws ClientException {

		Connection conn = null;

		try {

			// A ConnectionFactoryException becomes a ClientException whose message names the
			// database that could not be reached.
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection(database);

		} catch (ConnectionFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma en koppling mot databasen " + database + ".", "Applikationsfel", this
							.getClass().getName()
							+ ".getConnection()", "Kss", hfe);
		}

		return conn;
	}
}
