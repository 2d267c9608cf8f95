/*
 * Sends a status request for one installation and waits for the matching reply in the message log.
 * myExecute builds a header and a single data element and marshals them to UTF-8 XML in
 * createMessage. It passes the message to the event handler registered for
 * SEND_INSTALLATION_STATUS_REQUEST_TO_AMM and then calls pollForReply. pollForReply searches the
 * log by correlation id until an entry parses as an Interruption, the configured timeout passes,
 * or 50 laps run out. The result is read through getMeterStatus and getMeterNo after execution,
 * and validateBeforeExecute rejects a blank installationId.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.CastorUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.dao.OracleMessageLogDAO;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.InstallationStatusRequest;
import com.lannezo.wms.integration.messagehandler.data.amm.interruption.Interruption;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class RequestMeterStatusCommand extends EdmsBaseCommand implements Serializable {

	/**
	 * Written into the header's message type by createHeader.
	 */
	final String messageType = "InstallationStatusRequestToAMM";

	/*
	 * In Parameters
	 */
	String installationId;

	/*
	 * Out Parameters
	 */
	String meterStatus;
	/**
	 * Set only when a reply parses. On timeout it keeps its previous value, while meterStatus
	 * receives a timeout text instead of a status.
	 */
	String meterNo;

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getMeterStatus() {
		return meterStatus;
	}

	public String getMeterNo() {
		return meterNo;
	}

	@Override
	protected void myExecute() throws ApplicationException {
		try {
			BaseLogHandler.debug(this.getClass(), "Search status for installation " + installationId);

			// 1. Create info
			InstallationStatusRequest statusRequest = new InstallationStatusRequest();
			statusRequest.setHeader(this.createHeader());
			// The request always carries exactly one Data element, and createMessage reads the
			// delivery site code from index 0.
			statusRequest.setData(new Data[] {createData(installationId)});

			// 2. Create the message
			Message message = this.createMessage(statusRequest);
			BaseLogHandler
			.debug(this.getClass(), "Message created, messageId=" + message.getMessageId());

			// 3. Send request to AMM
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_INSTALLATION_STATUS_REQUEST_TO_AMM");
			// Sending finishes before polling starts, so the reply is looked up only after
			// processMessage returns.
			eventHandler.processMessage(message);
			BaseLogHandler.debug(this.getClass(), "Message sent");

			// 4. Wait for the response
			meterStatus = pollForReply(message.getMessageId());
			BaseLogHandler.debug(this.getClass(), "Current status for installation "
					+ installationId
					+ "is "
					+ meterStatus);


		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), "Unexpected error!", e);
			// Every failure, including DAO, unmarshalling-setup or sleep interruption errors,
			// reaches the caller wrapped in ApplicationException.
			throw new ApplicationException(e);
		}

	}

	/**
	 * Returns the status text of the first matching reply that parses, or one of two timeout texts
	 * that differ only by a trailing period. It also sets meterNo as a side effect.
	 */
	private String pollForReply(String messageId) throws Exception {

		MessageLogData searchData = new MessageLogData();
		searchData.setCorrelationId(messageId);
		Connection conn = null;
		StopWatch watch = new StopWatch();

		// Compared against the stop watch's duration in milliseconds, so the configured value is
		// in milliseconds.
		int asyncPollTimeout = WMSConfig.getEdmsProperty().getAsyncPollTimeout();

		try {
			// One connection serves every lap and is closed in finally, whether the method returns
			// a status, times out or throws.
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");
			OracleMessageLogDAO messageLogDAO = getMessageDAO();
			watch.start();

			// 50 times = 250 seconds = 4min 10sec
			int nrOfLaps = 0;
			// The loop ends at the first of two limits: elapsed time above asyncPollTimeout or 50
			// laps. With a large timeout, 50 laps give about 250 s of sleep plus query time.
			while (nrOfLaps < 50) {
				nrOfLaps++;
				Collection col = messageLogDAO.searchMessageLog(searchData, conn).getResultTable();
				if (col != null && col.size() > 0) {
					Iterator it = col.iterator();
					BaseLogHandler.debug(this.getClass(), "Found " + col.size() + " messages!");
					while (it.hasNext()) {
						MessageLogData mld = (MessageLogData) it.next();
						// Only entries whose correlation id equals the sent message id are parsed;
						// other rows in the result are skipped.
						if (messageId.equals(mld.getCorrelationId())) {
							try {
								// The stored payload is loaded by log id and decoded as UTF-8
								// before unmarshalling.
								String message = new String(messageLogDAO.loadMessage(mld.getLogId(),
										conn), "UTF-8");
								Class interruptionClass = Class.forName(Interruption.class.getName());
								Unmarshaller unm = new Unmarshaller();
								unm.setResolver(CastorUtil.getInstance().getClassDescriptorResolver());

								Interruption data = (Interruption) Unmarshaller.unmarshal(
										interruptionClass, new StringReader(message));

								// Only the first Data element of the reply is read.
								meterNo = data.getData(0).getMeterId();
								meterStatus = data.getData(0).getStatusText();

								return meterStatus;

							} catch (Exception e) {
								// A reply that fails to parse is logged at debug level only. The
								// loop then tries the next entry and, if none parses, keeps
								// polling on the next lap.
								BaseLogHandler.debug(this.getClass(),
										"Error when parsing message with logId=" + mld.getLogId(),
										e);
							}
						}
					}

				}
				// Elapsed time is checked after each search and before sleeping, so the last
				// search can run just past the timeout.
				watch.mark();
				if (watch.getDurationInMillis() > asyncPollTimeout) {

					return "Timeout! Service not available.";
				}
				// Sleep 5 sec
				Thread.sleep(5000);

			}

			// Reached when 50 laps pass without a parsed reply and without exceeding
			// asyncPollTimeout.
			return "Timeout! Service not available";
		} finally {
			BaseDAO.closeSocket(conn);
		}

	}

	/**
	 * A new DAO is built per poll, tagged with a fixed application name and the calling user.
	 */
	private OracleMessageLogDAO getMessageDAO() throws ClientException {
		OracleMessageLogDAO dao = new OracleMessageLogDAO();
		dao.setApplication("Focus");
		dao.setUser(_getUser());

		return dao;
	}

	private Message createMessage(InstallationStatusRequest statusRequest) throws IOException,
	MarshalException, ValidationException {

		StringWriter xmlWriter = new StringWriter();
		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		marshaller.setSuppressXSIType(true);
		marshaller.marshal(statusRequest);

		// The Message gets the XML, the event name, the header's message id and the delivery site
		// EAN code; the remaining arguments are null.
		Message message = new Message(xmlWriter.toString(),
				"SEND_INSTALLATION_STATUS_REQUEST_TO_AMM", statusRequest
				.getHeader().getMessageId(), null, statusRequest.getData(0).getDeliverySiteEANCode(), null, null);
		message.setMessageAsObject(statusRequest);
		message.setRequestingSystem(statusRequest.getHeader().getRequestingSystem());

		return message;
	}

	private Data createData(String installationId) throws ApplicationException {

		// Loads the installation; its IInstallationId becomes the delivery site EAN code of the
		// request.
		InstallationBeanData installationBeanData = this.getInstallationService()
		.getInstallation(installationId, null);

		Data data = new Data();
		data.setStatusRequestId(156);
		data.setDeliverySiteEANCode(installationBeanData.getIInstallationId());

		return data;
	}

	/**
	 * @return InstallationStatusRequest Header
	 */
	private Header createHeader() throws ApplicationException {

		Header header = new Header();

		// The next EDMS sequence value becomes the header message id, which createMessage also
		// passes to the Message constructor.
		header.setMessageId(getNextEDMSSequence());
		header.setMessageType(this.messageType);
		header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
		header.setRequestingSystem("WMS");
		header.setRequestingUser(_getUser());

		return header;
	}

	@Override
	protected void validateBeforeExecute() throws ApplicationException {

		// A null or blank installation id is rejected with ParameterException.
		if (StringUtil.isBlank(this.installationId)) {
			throw new ParameterException("InstallationId is not set!");
		}
	}

}
