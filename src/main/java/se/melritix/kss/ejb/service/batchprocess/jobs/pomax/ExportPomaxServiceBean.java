/*
 * Session bean that collects transactions for the Pomax export and records their export state, and
 * separately marks, fetches, exports and resets hourly measurement values. The transaction methods
 * open connections from ConnectionFactory by logical name. They run tariff-change processing
 * first, then merge customer, installation and agreement rows into one CompositeTransactionVO.
 * getPomaxTransactions stores the export status sequence on that composite, and
 * commitPomaxTransactions reads it back to stamp each row, so those two must be called in that
 * order with the same composite. The hourly-value methods delegate to DAOs taken from
 * SimpleContainer and mark the container transaction rollback-only when they fail, using the
 * context given to setSessionContext.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.batch.pomax.ExportPomaxDAO;
import se.melritix.kss.ejb.dao.customer.ExportPomaxCustomerDAOItf;
import se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The only state is the container's session context. The rollback paths in exportHourValuesToPomax
 * and the addExportValues methods dereference it, so setSessionContext must have run before those
 * methods are called.
 */
public class ExportPomaxServiceBean implements SessionBean {

	/**
	 * Assigned only in setSessionContext and read only to query or set rollback-only on the
	 * current container transaction.
	 */
	private SessionContext objCtx;

	public ExportPomaxServiceBean() {
		super();
	}

	/**
	 * The lifecycle callbacks are empty because no resources are held between calls; each business
	 * method opens and closes its own connections.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {

	}

	public void setSessionContext(SessionContext sessionContext)
	    throws EJBException, RemoteException {
		objCtx = sessionContext;
	}

	/**
	 * Returns today's date in the Swedish short date style by passing the sv_SE locale to the
	 * overload below.
	 */
	private static String getCurrentDateAsString() {
		return getCurrentDateAsString(new Locale("sv", "SE"));
	}

	/**
	 * DateFormat.SHORT formats the date part only, with no time, in the given locale's short
	 * pattern.
	 */
	private static String getCurrentDateAsString(Locale locale) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
		Date date = cal.getTime();
		DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT,
		    locale);
		return formater.format(date);
	}

	/**
	 * Returns the Pomax - transactions for indata installation
	 */
	public CompositeTransactionVO getPomaxTransactionForInstallation(
	    InstallationBeanData installation) throws ApplicationException {

		// Three is only the starting capacity; the Vector grows as the three transaction groups
		// are appended.
		Vector result = new Vector(3);

		CompositeTransactionVO composite = new CompositeTransactionVO();
		Connection conn_cust = null;
		Connection conn_inst = null;
		Connection conn_arende = null;
		ConnectionFactory connFty = null;

		// Two different classes named OracleExportPomaxDAO are used here. The installation-package
		// one processes tariff changes and marks the installation. The batch-package one, viewDao,
		// reads the transaction views.
		OracleExportPomaxDAO installationDao = new OracleExportPomaxDAO();
		// The customer DAO comes from a named factory, so both its implementation and the customer
		// database name it reports are set up outside this bean.
		ExportPomaxCustomerDAOItf customerDao = (ExportPomaxCustomerDAOItf) FocusDAOFactory
		    .getInstance("EXPORT_POMAX_DAO_FACTORY").getDAO();
		se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO viewDao = new se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO();
		try {
			// The key is built from the installation id and network, and it limits both the
			// marking and the view queries below to this single installation.
			InstallationPK pk = new InstallationPK(installation
			    .getIInstallationId(), installation.getINetwork());
			BaseLogHandler.debug(ExportPomaxServiceBean.class.getName(), true,
			    "InstallationPK" + pk);
			connFty = ConnectionFactory.getFactory();
			// All three connections are opened before any work starts. If one of them fails, the
			// ConnectionFactoryException becomes a ClientException and the finally block closes
			// whichever connections were already opened.
			conn_inst = connFty.getConnection("InstallationDB");
			conn_cust = connFty.getConnection(customerDao.getCustomerDBName());
			conn_arende = connFty.getConnection("ArendeDB");

			// Tariff changes are processed and the installation is marked before any view is read;
			// swapping these steps would run the reads before those updates.
			installationDao.processTariffChanges(conn_inst);
			installationDao.markInstallationForExport(pk, conn_inst);

			String status = "";

			BaseLogHandler.debug(ExportPomaxServiceBean.class.getName(), true,
			    "status = " + status);

			// fetch agreement transactions.
			Vector agreementTransactions = viewDao.getAgreementTransactions(
			    conn_inst, pk, status);

			// fetch invoiceaddress for each agreement in transactionslog
			agreementTransactions = customerDao
			    .getCustomerInvoiceAddressForAgreement(conn_cust,
			        agreementTransactions);

			// fetch installation transactions
			Vector installationTransactions = viewDao
			    .getInstallationTransactions(conn_inst, pk, status);

			// Passed to the customer DAO while still empty; the Vector the DAO returns becomes the
			// customer group. tmp and atmp are never read.
			Vector customerTransactions = new Vector(1);
			CustomerTransactionData tmp = null;
			AgreementTransactionData atmp = null;
			customerTransactions = customerDao.getCustomerTransactionsFromCustomer(
			    conn_cust, customerTransactions);

			// The combined list is ordered customers first, then installations, then agreements.
			result.addAll(customerTransactions);
			result.addAll(installationTransactions);
			result.addAll(agreementTransactions);

			composite.setTransactions(result);
			return composite;
		}
		catch (ConstraintException ce) {
			// ConstraintException is rethrown unchanged, because the generic Exception handler
			// below would otherwise wrap it.
			throw ce;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
			    "Systemet kunde inte komma åt anläggningdatabasen.", "Databas", this
			        .getClass().getName()
			        + ".getPomaxTransactionForInstallation()", "Installationdatabasen",
			    cfe);
		}
		catch (Exception ce) {
			// Any other exception becomes an EJBException that carries only the message text; the
			// original cause is not attached.
			throw new EJBException(ce.getMessage());
		}
		finally {
			// Each close has its own try, so one failing close does not skip the others, and close
			// errors are discarded.
			try {
				if (conn_cust != null) {
					conn_cust.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
			try {
				if (conn_inst != null) {
					conn_inst.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
			try {
				if (conn_arende != null) {
					conn_arende.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns the Pomax - transactions for the current export status sequence.
	 */
	public CompositeTransactionVO getPomaxTransactions()
		throws ApplicationException {
		
		CompositeTransactionVO composite = new CompositeTransactionVO();
		Connection conn_cust = null;
		Connection conn_inst = null;
		Connection conn_arende = null;
		ConnectionFactory connFty = null;
		
		OracleExportPomaxDAO installationDao = new OracleExportPomaxDAO();
		ExportPomaxCustomerDAOItf customerDao = (ExportPomaxCustomerDAOItf)
			FocusDAOFactory.getInstance("EXPORT_POMAX_DAO_FACTORY").getDAO();
		se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO viewDao = 
			new se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO();
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn_inst = connFty.getConnection("InstallationDB");
			conn_cust = connFty.getConnection(customerDao.getCustomerDBName());
			
			installationDao.processTariffChanges(conn_inst);
			// The sequence is read after tariff processing. It filters all three view queries and
			// is also saved on the composite so that commitPomaxTransactions can reuse it.
			String status = installationDao.getExportStatusSEQ(conn_inst);
			
			// set status on composite for tranaction saves later.
			composite.setExportStatusSeq(status);
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"status = " + composite.getExportStatusSeq());
			
			// fetch customer transactions
			Vector customerTransactions =
				viewDao.getCustomerTransactionsFromInstallation(conn_inst, status);
			
			// Skapa e-subscription för kunderna
			
			customerDao.createESubscription(customerTransactions, conn_cust);
			// E-subscriptions are created from the customer rows read on the installation side.
			// After that, the customer DAO's lookup replaces the Vector with its own result.
			customerTransactions =
				customerDao.getCustomerTransactionsFromCustomer(conn_cust,customerTransactions);
			
			// fetch installation transactions
			Vector installationTransactions =
				viewDao.getInstallationTransactions(conn_inst, null, status);
			// customerTransactions becomes the combined list: installation rows and then agreement
			// rows are appended to it. A null key is passed where the per-installation method
			// passes its key.
			customerTransactions.addAll(installationTransactions);
			
			// fetch agreement transactions
			Vector agreementTransactions =
				viewDao.getAgreementTransactions(conn_inst, null, status);
			agreementTransactions = customerDao.getCustomerInvoiceAddressForAgreement(conn_cust, agreementTransactions);
			customerTransactions.addAll(agreementTransactions);
			
			composite.setTransactions(customerTransactions);
			return composite;
		}
		catch (ConstraintException ce) {
			// Each handler prints the stack trace to standard output before rethrowing or wrapping
			// the exception.
			ce.printStackTrace(System.out);
			throw ce;
		}
		catch (ConnectionFactoryException cfe) {
			cfe.printStackTrace(System.out);
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningdatabasen.",
				"Databas",
				this.getClass().getName() + ".saveExportTransactionStatus()",
				"Installationdatabasen",
				cfe);
		}
		catch (Exception ce) {
			ce.printStackTrace(System.out);
			throw new EJBException(ce.getMessage());
		}
		finally {
			try {
				if (conn_arende != null) {
					conn_arende.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
			try {
				if (conn_inst != null) {
					conn_inst.close(); //close connection
					}
				}catch(Exception ignore){}
			try {
				if(conn_cust != null){
					conn_cust.close(); //close connection
				}
			}catch(Exception ignore){}
		}
	}
    /**
     * Returns data for manual handling of pomax export
     */
	public Collection getPomaxManuellHantering()
	    throws ApplicationException {

		// Only the installation database is needed. The DAO's collection is returned as is, and
		// the finally block closes the connection after that return value has been computed.
		Connection conn_inst = null;
		ConnectionFactory connFty = null;

		OracleExportPomaxDAO installationDao = new OracleExportPomaxDAO();

		try {
		    connFty = ConnectionFactory.getFactory();
			conn_inst = connFty.getConnection("InstallationDB");

		    return installationDao
		        .getPomaxManuellHantering(conn_inst);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
			    "Systemet kunde inte komma åt anläggningdatabasen.", "Databas",
			    this.getClass().getName() + ".getPomaxManuellHantering()",
			    "Installationdatabasen", cfe);
		}
		catch (Exception ce) {
			throw new EJBException(ce.getMessage());
		}
		finally {
			try {
				if (conn_inst != null) {
					conn_inst.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * Commits the exported transactions.
	 *  
	 */
	public void commitPomaxTransactions(CompositeTransactionVO composite)
	    throws ApplicationException {
		Connection conn_inst = null;
		ConnectionFactory connFty = null;

		OracleExportPomaxDAO installationDao = new OracleExportPomaxDAO();
		
		try {
		    connFty = ConnectionFactory.getFactory();
			conn_inst = connFty.getConnection("InstallationDB");
			
			// If composite is null, the NullPointerException raised here is caught by the generic
			// handler and surfaces as an EJBException.
			Vector exports = composite.getTransactions();

			// The status must already have been set by getPomaxTransactions;
			// getPomaxTransactionForInstallation never sets it on its composite.
			String status = composite.getExportStatusSeq(); // get saved status from propagated composite.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"status = " + status);
			
			TransactionData o = null;
			// Every element must be a TransactionData. A ClassCastException ends the loop and
			// surfaces as an EJBException, and rows earlier in the loop keep their new status.
			for(int i = 0; i < exports.size(); i++){
				o = (TransactionData) exports.elementAt(i);
				System.out.print(" export_id =" + o.getLinenumber());
				// A failure on one row is logged and skipped, so the remaining rows are still
				// processed, and the method returns normally even if every row failed.
				try {
					installationDao.setExportStatusSEQ(o.getLinenumber(), status, conn_inst);
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true," OK !");
				}
				catch (Exception e) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"FAIL !. Could not commit pomax transaction.");
				}
			}
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
			    "Systemet kunde inte komma åt anläggningdatabasen.", "Databas",
			    this.getClass().getName() + ".commitPomaxTransactions()",
			    "Installationdatabasen", cfe);
		}
		catch (Exception ce) {
			throw new EJBException(ce.getMessage());
		}
		finally {
			try {
				if (conn_inst != null) {
					conn_inst.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * Saves status
	 * 
	 *  
	 */
	public Vector saveExportTransactionStatus(Vector status)
	    throws ApplicationException {
		// The caller's status Vector goes to the DAO unchanged, and the DAO's Vector result is
		// returned directly.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleExportPomaxDAO dao = null;
		
		try {
			dao = new OracleExportPomaxDAO();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			return dao.saveTransactionStatus(status, conn);
		}
		catch (ConstraintException ce) {
			throw ce;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
			    "Systemet kunde inte komma åt anläggningdatabasen.", "Databas",
			    this.getClass().getName() + ".saveExportTransactionStatus()",
			    "Installationdatabasen", cfe);
		}
		catch (Exception ce) {
			throw new EJBException(ce.getMessage());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); //close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}


	/**
	 * Method markHourValuesForPomaxExport.
	 * @return int
	 */
    public int markHourValuesForPomaxExport() throws 
            ApplicationException{
	    
		// Delegates to the batch DAO without opening a connection here, and returns the int from
		// markPomaxHourValuesForExport unchanged.
		se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO pomaxDAO = new se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO();
		return pomaxDAO.markPomaxHourValuesForExport();
    }

	/**
	 * Method getBookmarkedPomaxHourValues.
	 * @param bookmarkId
	 * @return HMRaw24ValueSeries
	 */
    public se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries getBookmarkedPomaxHourValues(
            int bookmarkId) throws ApplicationException{
	
		try {
			// The DAO is taken from SimpleContainer rather than constructed here. An
			// ApplicationException passes through untouched, and any other exception is wrapped in
			// a ClientException.
			HourlyMeasurementsDAO hourvaluesDao = 
				SimpleContainer.getObject(HourlyMeasurementsDAO.class);
			HMRaw24ValueSeries valueSeries= 
				hourvaluesDao.getBookmarkedHourValuesForExport(bookmarkId);
			return valueSeries;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Ett oväntat fel uppstod när timmätserier för mätpunkten skulle hämtas.",
					"Oväntat fel","HourlyMeasurementsServicesBean.getActiveHourlyMeasurementsForMeasurand()",
					"Focus", e);
		}
    }

	/**
	 * Method exportHourValuesToPomax.
	 * @param bookmarkId
	 * @param exportSeries
	 * @return ArrayList containing logLines
	 */
	public ArrayList exportHourValuesToPomax(int bookmarkId,HMRaw24ValueSeries exportSeries )
			throws BackendException {
		Connection pomaxConn = null;

		ArrayList logLines = new ArrayList(10);

		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport getting connections.");
		try {
			// A failure to connect is turned into a ClientException outside the export try, so in
			// that case no rollback-only mark is set.
			pomaxConn = ConnectionFactory.getFactory().getConnection("PomaxDB");
		}
		catch (ConnectionFactoryException e) {
			throw new ClientException("Ingen db-koppling mot pomax.");
		}
		try {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport calling export DAO.");
			// The export DAO receives the open Pomax connection, the bookmark id and the caller's
			// series, and returns its log lines.
			ExportPomaxDAO pomaxExportDao = SimpleContainer.getObject(ExportPomaxDAO.class);
			ArrayList returnedLog = pomaxExportDao.exportHourlyMeasurementsToPomax(
				pomaxConn, bookmarkId,exportSeries);
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"\n\n[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport finished exporting all.\n\n");
			// The DAO's log is copied into the list created above, so the caller always gets that
			// separate ArrayList.
			logLines.addAll(returnedLog);
		}
		catch (ClientException e) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",false, e);
			// The transaction is marked rollback-only before rethrowing, so the container undoes
			// the work done in it. The Throwable handler below does the same for every other
			// error, including Errors, and wraps them in a BackendException.
			this.objCtx.setRollbackOnly();
			throw e;
    	} catch (Throwable t) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",false, t);
			this.objCtx.setRollbackOnly();
			throw new BackendException("Fel i exportera timvärden till Pomax: " + t.getMessage(),
				"", t.getClass().getName(), "");
		} finally {
			try {
				if (pomaxConn != null){
					pomaxConn.close(); //close connection
					}
				}catch(Exception ignore){}
			}

		return logLines;
	}

	/**
	 * Method resetBookmarkedPomaxHourValues.
	 * @param bookmarkId
  	 * @exception ClientException
  	 * @exception LogicException
  	 * @exception DAOException
	 */
	public void resetBookmarkedPomaxHourValues(int bookmarkId)
    	throws ClientException, LogicException, DAOException {
    
		// Delegates the reset to the container-supplied DAO; exceptions propagate without a
		// rollback mark being set here.
		ExportPomaxDAO pomaxDAO = SimpleContainer.getObject(ExportPomaxDAO.class);
		pomaxDAO.resetMeasurementsMarkedForExport(bookmarkId);
		
	}

	/**
	 * Method addExportValuesForHourlyMeasurands.
	 * @param measurands
	 * @param fromDate
	 * @param toDate
  	 * @exception ParameterException
  	 * @exception BackendException
  	 * @exception DAOException
  	 * @exception LogicException
	 */
	public void addExportValuesForHourlyMeasurands(
		Collection measurands,
		String fromDate,
		String toDate)
		throws
			ParameterException,
			BackendException,
			DAOException,
			LogicException {
	
		// Both dates are checked before any measurand is touched, so both problems are reported
		// together. For example, two invalid dates produce one ParameterException carrying two
		// messages.
		Vector paramErrors = new Vector(3);
			
		// 1 Kontrollera datum-strängar
		if (!KSSUtil.isDate(fromDate))
			paramErrors.add("Datumet "+ fromDate+" är inget giltigt fr.o.m.-datum.");
		if (!KSSUtil.isDate(toDate))
			paramErrors.add("Datumet "+ toDate+" är inget giltigt t.o.m.-datum.");
    
		if (!paramErrors.isEmpty()) {
			throw new ParameterException(paramErrors);
		}
    
		// 2 Loopa mätpunkterna och kalla på addExportValuesForHourlyMeasurand för
		// varje mätpunkt
		Iterator measIter = measurands.iterator();
		HourlyMeasurandVO hourlyMeasurandVO;
		while(measIter.hasNext()) {
			// Every element of measurands must be a HourlyMeasurandVO; each one is processed over
			// the whole date range before the loop moves to the next.
			hourlyMeasurandVO = (HourlyMeasurandVO)measIter.next();
			try {
				// A ParameterException from one measurand stops the loop without setting
				// rollback-only, while LogicException and BackendException do set it. Measurands
				// already processed therefore stay in the transaction unless the caller rolls it
				// back.
				addExportValuesForHourlyMeasurand(
					hourlyMeasurandVO.getMeasurandId(),
					fromDate,
					toDate);
			}
			catch (ParameterException e) {
				// Kasta e vidare
				throw e;
			}
			catch (LogicException e) {
				// Gör rollback och kasta e
				if (!objCtx.getRollbackOnly()) {
					objCtx.setRollbackOnly();
    			}
				throw e;
			}
			catch (BackendException e) {
				// Gör rollback och kasta e
				objCtx.setRollbackOnly();
				throw e;
			}
		}

		if (!paramErrors.isEmpty()) {
			objCtx.setRollbackOnly();
			throw new ParameterException(paramErrors);
		}

	}

	/**
	 * Method addExportValuesForHourlyMeasurand.
	 * @param measurandId
	 * @param fromDate
	 * @param toDate
  	 * @exception ParameterException
  	 * @exception ClientException
  	 * @exception DAOException
  	 * @exception LogicException
	 */
	public void addExportValuesForHourlyMeasurand(
		String measurandId,
		String fromDate,
		String toDate)
		throws
			ParameterException,
			ClientException,
			DAOException,
			LogicException {

		// 1 Kontrollera alla in-parametrar
		Vector paramErrors = new Vector(3);

		// All three parameters are checked before any conversion is done, so every invalid value
		// is reported in a single ParameterException.
		if (!KSSUtil.isDate(fromDate))
			paramErrors.add("Datumet "+ fromDate+" är inget giltigt fr.o.m.-datum.");
		if (!KSSUtil.isDate(toDate))
			paramErrors.add("Datumet "+ toDate+" är inget giltigt t.o.m.-datum.");
		if (!KSSUtil.isNumeric(measurandId))
			paramErrors.add("Mätpunktsid "+ measurandId+" är inget heltal.");
    
		if (!paramErrors.isEmpty()) {
			throw new ParameterException(paramErrors);
		}
    
		// 2 Kontrollera att fromDate <= toDate
		Date firstDate = KSSUtil.formatStringToDate(fromDate);
		Date lastDate = KSSUtil.formatStringToDate(toDate);

		// Equal dates pass this check and produce exactly one day of work.
		if (firstDate.after(lastDate))
		throw new ParameterException(
			"Fr.o.m.-datumet kan inte vara större än t.o.m.-datumet.");
    
		// 3 Loopa datumen dagvis och kalla på addExportValueForHourlyMeasurand
		int numberOfDaysAfterFirst = KSSUtil.getDateSpanInDays(firstDate, lastDate);
    
		int daysToIncrease = 0;
		String dateToAdd = "";
    
		// The bound is inclusive, so the loop runs numberOfDaysAfterFirst + 1 times. For example,
		// a span of 2 rolls fromDate by offsets 0, 1 and 2.
		while (daysToIncrease <= numberOfDaysAfterFirst) {
			// Each day is derived from the original fromDate string plus the offset, not from the
			// previous day's result.
			dateToAdd = KSSUtil.rollDateString(fromDate, daysToIncrease);
			try {
				addExportValueForHourlyMeasurand(
					measurandId,
					dateToAdd);
				// The counter advances only after a successful add. Any exception leaves the loop,
				// so no day is retried.
				daysToIncrease++;
			}
			catch (DAOException e) {
				// Rollback-only is set only for DAOException and LogicException; any other
				// exception propagates without that mark.
				this.objCtx.setRollbackOnly();
				throw e;
			}
			catch (LogicException e) {
				this.objCtx.setRollbackOnly();
				throw e;
			}
		}
	}

	/**
	 * Method addExportValueForHourlyMeasurand.
	 * @param measurandId
	 * @param fromDate
  	 * @exception DAOException
  	 * @exception LogicException
	 */
	private void addExportValueForHourlyMeasurand(
		String measurandId,
		String fromDate)
		throws DAOException, LogicException {
    
		// A DAO is fetched from the container on every call, which means once for each day of each
		// measurand.
		ExportPomaxDAO pomaxDAO = SimpleContainer.getObject(ExportPomaxDAO.class);
		pomaxDAO.addExportValueForHourlyMeasurand(
			measurandId, 
			fromDate);
			
	}

    private void testIdiotUpdate(Connection conn){
		String sql = "insert into arendeadm.OC4J_TEST_KANTASBORT values('"+KSSUtil.getDateTimeAsString()+"')";
		try {
			Statement ps = conn.createStatement(); 
			int i = ps.executeUpdate(sql);			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",true,"\n\n INSERT = "+i +"\n\n");
		}
		catch (SQLException e) {

			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.ExportPomaxServiceBean",false,e);
		}
	
    }
     
	public static void main(String args[]) throws Exception {
	
		ExportPomaxServiceBean esb = new ExportPomaxServiceBean();

		esb.addExportValuesForHourlyMeasurand("1","2003-01-01","2003-01-02");
	}

}
