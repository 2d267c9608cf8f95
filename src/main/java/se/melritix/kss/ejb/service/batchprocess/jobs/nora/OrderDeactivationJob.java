/*
 * A batch job that marks orders inactive once they are older than a configured number of months.
 * The constructor loads properties from the database into a map. execute then reads the month
 * count from keyservice configuration (default 3), selects the active orders whose creation date
 * plus that many months lies before now, and runs one update per selected id through setActive.
 * One connection serves both the query and the updates, and every JDBC resource is closed in
 * finally. Failures are logged under the run's transaction id and rethrown.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.nora.OraclePropertiesDAO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OrderDeactivationJob extends BatchJob
{

	public OrderDeactivationJob()
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		OraclePropertiesDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OraclePropertiesDAO();

			// The field's null initializer runs before this constructor body, even though the
			// field is declared below, so the loaded map is kept.
			properties = dao.loadProperties(conn);
		}
		catch (Exception e)
		{
			// A load failure is only logged, so the job is still built and properties stays null.
			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " Exception: "
					+ e.toString());
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException ioe)
				{
				}
			}
		}
	}

	private HashMap properties = null;

	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		Statement stmt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		Vector result = new Vector();
		int numOfUpdates = 0;
		String monthToDeactivate = null;
		String batchTxId = null;
		int logRowNum = 0;

		try
		{

			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " Batch"
					+ " startar.");

			batchTxId = getNextTransactionId();

			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Jobbet startar.");

			resultComposite.getBatchResult().setBrTransactionId(batchTxId);
			resultComposite.getBatchResult().setBrDatabase("ARENDEDB");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			// Prepared once and reused for each selected order id.
			pst = conn.prepareStatement("update nora.nora_order set ord_active = 'N' where ord_id = ? ");

			// A null config value falls back to "3". The value is placed straight into the SQL
			// text, so it has to be a plain number. With "3", an order created four months ago
			// matches, because add_months puts it one month in the past.
			monthToDeactivate = (WMSConfig.getKeyserviceProperty().getNumOfMonthBeforeDeactivateOrder() != null) ? WMSConfig
					.getKeyserviceProperty().getNumOfMonthBeforeDeactivateOrder()
					: "3";

			// This row is written before the query and the updates run.
			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Rekvisitioner äldre än " + monthToDeactivate + " månader har deaktiverats.");

			// retrieve active orders older than the configured number of months

			stmt = conn.createStatement();
			// Only rows with ord_active = 'Y' are selected, so orders already deactivated are
			// never updated again.
			rs = stmt.executeQuery("select ord_id from nora.nora_order "
					+ "where add_months(ord_created," + monthToDeactivate + ") < sysdate and ord_active = 'Y' ");

			// Each update runs while the result set is still open on the same connection, one
			// statement per row.
			while (rs.next())
			{
				setActive(pst, rs.getString(1));
				result.add(rs.getString(1));
				numOfUpdates++;
			}

			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ ", " + numOfUpdates + " orders are deactivated.");

			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Jobbet klart.");

			return resultComposite;
		}
		catch (Exception e)
		{
			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, "Exception "
					+ e.toString());

			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString()
					+ " Exception: " + e.toString());
			// Rethrown after logging, so the batch framework sees the failure.
			throw e;
		}
		finally
		{
			// Each resource is closed in its own try block, so a failure closing one does not stop
			// the others from closing.
			try
			{
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Exception e)
			{
				;
			}
			try
			{
				if (stmt != null)
				{
					stmt.close();
				}
			}
			catch (Exception e)
			{
				;
			}
			try
			{
				if (pst != null)
				{
					pst.close();
				}
			}
			catch (Exception e)
			{
				;
			}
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

	/**
	 * Binds the given id to the statement's only parameter and runs it. With the statement from
	 * execute, this sets ord_active to 'N' for that order. Both catches rethrow the exception
	 * unchanged.
	 */
	public void setActive(PreparedStatement pst, String borId) throws Exception
	{
		try
		{
			pst.setString(1, borId);
			pst.executeUpdate();
		}
		catch (SQLException sqlEx)
		{
			throw sqlEx;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

}
