/*
 * A session bean whose business method runs the borrower authorization-date check through an
 * Oracle DAO and wraps the rows it gets back in a CompositeTransactionVO. Each call gets its own
 * connection from the connection factory, passes it to the DAO and closes it in finally, so no
 * connection outlives the call. The lifecycle callbacks do nothing except store the session
 * context. A main method looks up the bean's home remotely, calls the check and logs how many
 * transactions came back.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.batch.nora.NoraBatchDAO;
import se.melritix.kss.ejb.dao.batch.nora.OracleNoraBatchDAO;
import se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf.NoraBatchService;
import se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf.NoraBatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.logging.BaseLogHandler;

public class NoraBatchServiceBean implements SessionBean
{

	private SessionContext objCtx;

	public void ejbActivate() throws EJBException, RemoteException
	{

	}

	public void ejbPassivate() throws EJBException, RemoteException
	{

	}

	public void ejbRemove() throws EJBException, RemoteException
	{

	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		objCtx = sessionContext;
	}

	private static String getCurrentDateAsString(Locale locale)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
		Date date = cal.getTime();
		// The output follows the short date pattern of the given locale.
		DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		return formater.format(date);
	}

	public CompositeTransactionVO checkAuthDateForBorrower() throws ApplicationException
	{
		// The capacity of 3 is only an initial size, because the DAO's vector replaces this one.
		Vector result = new Vector(3);
		CompositeTransactionVO composite = new CompositeTransactionVO();

		Connection conn = null;
		ConnectionFactory connFty = null;
		NoraBatchDAO dao = new OracleNoraBatchDAO();

		try
		{
			// The DAO's identity is set before any query runs on it.
			dao.setApplication("Focus");
			dao.setUser("NoraBatch");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			result = dao.checkAuthDateForBorrower(conn);

			composite.setTransactions(result);

			return (composite);

		}
		catch (ConstraintException ce)
		{
			// Constraint violations pass through unchanged. This catch must stay before the
			// general Exception catch, or they would be wrapped as EJBException.
			throw ce;
		}
		catch (ConnectionFactoryException cfe)
		{
			// A failure to get a connection reaches the client as a ClientException, with the
			// original exception attached.
			throw new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databas",
					getClass().getName() + ".checkAuthDateForBorrower()", "Installationdatabasen", cfe);
		}
		catch (Exception ce)
		{
			// Any other failure becomes an EJBException that keeps only the message text, not the
			// original exception.
			throw new EJBException(ce.getMessage());
		}
		finally
		{
			// Errors from close are swallowed, so they cannot replace the returned composite or
			// the exception already in flight.
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception e)
			{
				;
			}

		}
	}

	public static void main(String[] args) throws Exception
	{

		// Loads the Oracle JDBC driver and registers it with DriverManager before the connection
		// call below.
		Driver d = (Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
		DriverManager.registerDriver(d);

		DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:UANL", "nora", "<password>");

		// The factory is built here before getFactory is used for the lookup.
		new EJBHomeFactory("MDB", "****");
		NoraBatchServiceHome home = (NoraBatchServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				NoraBatchServiceHome.class, "ejb/service/batchprocess/jobs/nora/NoraBatchService");
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.nora.NoraBatchServiceBean", true, "home "
				+ home);

		NoraBatchService service = home.create();

		// A remote call. It runs the same check a container client would.
		CompositeTransactionVO vo = service.checkAuthDateForBorrower();
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.nora.NoraBatchServiceBean", true, "SIZE = "
				+ vo.getTransactions().size());
	}
}
