/*
 * Builds and publishes a daily progress report from two installation counts. execute reads both
 * counts over one InstallationDB connection and places them in a DailyProgressReport whose header
 * carries a new transaction id. It marshals the report to XML with Castor and hands it to the
 * SEND_DAILY_PROGRESS_REPORT event handler. The same XML is then attached to the batch result as a
 * file. The finally block closes the result set, both statements and the connection, each on its
 * own, whether the run succeeds or fails.
 */
package com.lannezo.wms.amm.batch.jobs;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport.DailyProgressReport;
import com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport.Header;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.servlets.actions.exports.ExportUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Reports installation counters: total (AMM status not 1 or 4) and installed
 * (AMM status 7, 9 or 10)
 */
public class DailyProgressReportJob extends BatchJob
{

	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
			throws Exception
	{
		String batchTxId = null;
        BatchResultFile batchFile = null;
        ArrayList batchResultFiles = new ArrayList(1);
        DailyProgressReport report = null;
		String messageType = "DailyProgressReport";

		ResultSet rset = null;
		Statement stmt1 = null;
		Statement stmt2 = null;
		Connection in_conn = null;
		// Per SQL semantics, rows with a NULL AMM_STATUS are excluded from both counts, because
		// NOT IN and IN never match NULL.
		String sqlStr1 = "select count(*) from anladm.info_installation i where i.AMM_STATUS not in (1,4) ";

		String sqlStr2 = "select count(*) from anladm.info_installation i where i.AMM_STATUS in (7,9,10) ";

		try
		{
			// The same transaction id becomes the message id in the header and the transaction id
			// on the batch result, so the published message and the batch run can be matched.
			batchTxId = getNextTransactionId();
			report = new DailyProgressReport();
			// Data must be set before the counters are filled, because the code below writes
			// through report.getData().
			report.setData(new Data());

			Header header = new Header();
			header.setMessageId(batchTxId);
			header.setMessageType(messageType);
			header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
			header.setRequestingSystem("WMS");
			report.setHeader(header);
			// fetch and assign counters

			// open and get info from db
			in_conn = getConnection("InstallationDB");
			stmt1 = in_conn.createStatement();
			rset = stmt1.executeQuery(sqlStr1);
			// count(*) without GROUP BY always returns exactly one row, so each if normally runs
			// once and sets its counter.
			if (rset.next())
			{
				report.getData().setTotal(rset.getInt(1));
			}
			stmt2 = in_conn.createStatement();
			rset = stmt2.executeQuery(sqlStr2);
			if (rset.next())
			{
				report.getData().setInstalled(rset.getInt(1));
			}

			// marshal and publish message
			StringWriter xmlWriter = new StringWriter();
			Marshaller marshaller = new Marshaller(xmlWriter);
			marshaller.setEncoding("UTF-8");
			// Suppressing xsi:type keeps Castor from writing type attributes into the published
			// XML.
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(report);

			EventHandler eventHandler = EventHandlerFactory.getInstance()
					.getEventHandler("SEND_DAILY_PROGRESS_REPORT");
			// The message id is the header id, which equals batchTxId.
			Message message = new Message(xmlWriter.toString());
			message.setMessageId(header.getMessageId());
			eventHandler.processMessage(message);

			// add file result
			resultComposite.getBatchResult().setBrTransactionId(batchTxId);
			resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
			// The name follows the pattern DailyProgressReport_yyyyMMdd_HHmmss.xml, and the two
			// parts come from separate reads of the current time.
			String fileName = messageType + "_"
					+ KSSUtil.getCurrentDateAsPattern("yyyyMMdd") + "_"
					+ KSSUtil.getCurrentDateAsPattern("HHmmss") + ".xml";
			batchFile = new BatchResultFile();
			// The stored file holds the same XML text that was published, encoded as ISO-8859-1
			// bytes.
			batchFile.setFile(xmlWriter.toString().getBytes("ISO-8859-1"));
			batchFile.setBrFileName(fileName);
			batchFile.setBrFileMime(ExportUtil
					.getExportFileMimeTypeForFileName(fileName));
			batchFile.setBrFileType(fileName);
			batchResultFiles.add(batchFile);
			resultComposite.setBatchFiles(batchResultFiles);
		}
		catch (Exception e)
		{
			// The exception is passed on unchanged, and the finally block still closes the JDBC
			// resources first.
			throw e;
		}
		finally
		{
			// Each close has its own try, so a failure closing one resource does not stop the
			// others from being closed. Only the last assigned result set is referenced here.
			try
			{
				if (rset != null)
				{
					rset.close();
				}
			}
			catch (Exception ignore)
			{
			}

			try
			{
				if (stmt1 != null)
				{
					stmt1.close();
				}
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (stmt2 != null)
				{
					stmt2.close();
				}
			}
			catch (Exception ignore)
			{
			}

			try
			{
				if (in_conn != null)
				{
					in_conn.close();
				}
			}
			catch (Exception ignore)
			{
			}

		}

		return resultComposite;
	}

	private Connection getConnection(String database) throws ClientException
	{
		try
		{
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);
		}
		catch (ConnectionFactoryException hfe)
		{
			// A connection failure becomes a ClientException naming the database and the method,
			// with the factory exception as its cause.
			throw new ClientException("Systemet kunde inte komma en koppling "
					+ "mot databasen " + database + ".",
					"Applikationsfel", getClass().getName()
							+ ".getConnection()", "WMS", hfe);
		}
	}
}
