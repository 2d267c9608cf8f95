/*
 * Handles statistics events exchanged with AMM, choosing the work by the configured event name.
 * The send event forwards the message outward. The get event takes an incoming report, picks a
 * save command by the report's class and header message type, and runs it. The save outcome is
 * folded into errorCode and errorMessage, then turned into an Acknowledgement that populateHeader
 * links to the incoming message id and marshalMessage writes as UTF-8 XML for the
 * SEND_ACKNOWLEDGEMENT handler. Any failure along the way is logged and rethrown as
 * ApplicationException.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.data.constants.StatisticReportConstants;
import com.lannezo.wms.amm.integration.command.ammstatistic.CreateStatisticReportAdditionalWorkRemoteCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.SaveStatisticReportAdditionalWorkCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.SaveStatisticReportQualityExceptionsCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.SaveStatisticReportQualityPenaltiesMRCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.SaveStatisticReportQualityPenaltiesWOAndNOSCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.SaveStatisticReportWOProgressMSAWeekdayCommand;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Event handler for statistical reports
 */
public class AmmStatisticEventHandler extends WMSEventHandler
{
	private static final BaseLogHandler log = BaseLogHandler.getInstance(CreateStatisticReportAdditionalWorkRemoteCommand.class);

	/**
	 * Event names compared with the configured event name in processMessage; with any other name,
	 * processMessage does nothing beyond the superclass call.
	 */
	public static final String SEND_STATISTICS_TO_AMM = "SEND_STATISTICS_TO_AMM";
	public static final String GET_STATISTICS_FROM_AMM = "GET_STATISTICS_FROM_AMM";
		
	/**
	 * Constructor
	 */
	public AmmStatisticEventHandler(EventConfiguration eventConfiguration)
	{
		// The handler keeps the configuration it was built with; processMessage reads the event
		// name and the endpoint from it on each call.
		EventConfiguration eventConfig = eventConfiguration;
		setEventConfiguration(eventConfig);
	}

	/**
	 * Process message
	 */
	@Override
	public void processMessage(Message message) throws ApplicationException
	{
		// Superclass processing runs first for every event, before the event name is checked.
		super.processMessage(message);
		
		// Stays null, like correlationId, when the payload matches none of the four report
		// classes, so the acknowledgement header then has no correlation id or received timestamp.
		Date messageReceived = null;

		String eventName = getEventConfiguration().getEventName();
		
		String correlationId = null;
		// Zero means success and 2 means no branch matched the message type; 1 is set when a save
		// command throws, and other values are whatever a command reports.
		int errorCode = 0;
		String errorMessage = null;
		
		try
		{
			// The send branch sends before it writes the log file, and no acknowledgement is built
			// for it.
			if (eventName.equals(SEND_STATISTICS_TO_AMM))
			{
				super.sendMessage(message);
				logToFile(message, "SendStatisticsToAMM");
			}
			else if (eventName.equals(GET_STATISTICS_FROM_AMM))
			{
				logToFile(message, "GetStatisticsFromAMM");
				EndpointConfiguration endpointConfig = getEventConfiguration().getEndpoint();
				// Becomes true only when both the report class and the header message type match a
				// known pair; a known class with an unknown type leaves it false.
				boolean foundMessageType = false;
			
				Object statisticReportObject = message.getMessageAsObject();

				// Four report classes share the simple name StatisticReport in different packages,
				// so fully qualified names are needed; this instanceof chain picks the one the
				// payload was unmarshalled into.
				if (statisticReportObject instanceof com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport)
				{
					com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport data = (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport)statisticReportObject;					

					// Read before the message type check, so the acknowledgement still refers to
					// the incoming message when its type is unknown.
					correlationId = data.getHeader().getMessageId();
					messageReceived = data.getHeader().getMessageReceivedTimestamp();

					if (data.getHeader().getMessageType().equalsIgnoreCase("StatisticReportQualityPenaltiesMR"))
					{
						String messageType = "StatisticReportQualityPenaltiesMR";
						// The inner try keeps a failing save from escaping: the exception text
						// goes into errorMessage, errorCode becomes 1, and an acknowledgement is
						// still sent.
						try
						{
							foundMessageType = true;
							logToFile(message, messageType);
							
							// The command is obtained through the EJB command factory under the
							// AMM user from configuration, and cast because the factory returns
							// the base type.
							SaveStatisticReportQualityPenaltiesMRCommand command = (SaveStatisticReportQualityPenaltiesMRCommand) WMSEJBCommandBase.getInstance(
									SaveStatisticReportQualityPenaltiesMRCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
							command.setStatisticReportCommand(data);
							// execute returns a command instance, which is reassigned so that the
							// error code read next comes from the executed result.
							command = (SaveStatisticReportQualityPenaltiesMRCommand) command.execute();
							
							// Only a non-zero code overwrites errorCode, so a successful save
							// leaves it at 0.
							if (command.getErrorCode() != 0)
							{
								errorCode = command.getErrorCode();
							}
						}
						catch (Exception e)
						{
							errorCode = 1;
							errorMessage = e.toString();
							
							log.error("Exception - processMessage (" + messageType + ")", e);
							EndpointHandler.getLogger().logException(endpointConfig, message, e);
						}
					}					
					else if (data.getHeader().getMessageType().equalsIgnoreCase("StatisticReportQualityPenaltiesWOAndNOS"))
					{
						String messageType = "StatisticReportQualityPenaltiesWOAndNOS";
						try
						{
							foundMessageType = true;
							logToFile(message, messageType);
							
							SaveStatisticReportQualityPenaltiesWOAndNOSCommand command = (SaveStatisticReportQualityPenaltiesWOAndNOSCommand) WMSEJBCommandBase.getInstance(
									SaveStatisticReportQualityPenaltiesWOAndNOSCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
							command.setStatisticReportCommand(data);
							command = (SaveStatisticReportQualityPenaltiesWOAndNOSCommand) command.execute();

							if (command.getErrorCode() != 0)
							{
								errorCode = command.getErrorCode();
							}
						}
						catch (Exception e)
						{
							errorCode = 1;
							errorMessage = e.toString();
							
							log.error("Exception - processMessage (" + messageType + ")", e);
							EndpointHandler.getLogger().logException(endpointConfig, message, e);
						}
					}
				}
				else if (statisticReportObject instanceof com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.StatisticReport)
				{
					com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.StatisticReport data = (com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.StatisticReport)statisticReportObject;					

					correlationId = data.getHeader().getMessageId();
					messageReceived = data.getHeader().getMessageReceivedTimestamp();

					if (data.getHeader().getMessageType().equalsIgnoreCase("StatisticReportQualityExceptions"))
					{
						String messageType = "StatisticReportQualityExceptions";
						try
						{
							foundMessageType = true;
							logToFile(message, messageType);
	
							SaveStatisticReportQualityExceptionsCommand command = (SaveStatisticReportQualityExceptionsCommand) WMSEJBCommandBase.getInstance(
									SaveStatisticReportQualityExceptionsCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
							command.setStatisticReportCommand(data);
							command = (SaveStatisticReportQualityExceptionsCommand) command.execute();
							
							if (command.getErrorCode() != 0)
							{
								errorCode = command.getErrorCode();
							}
						}
						catch (Exception e)
						{
							errorCode = 1;
							errorMessage = e.toString();
							
							log.error("Exception - processMessage (" + messageType + ")", e);
							EndpointHandler.getLogger().logException(endpointConfig, message, e);
						}
					}
				}
				else if (statisticReportObject instanceof com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.StatisticReport)
				{
					com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.StatisticReport data = 
						(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.StatisticReport)statisticReportObject;					

					correlationId = data.getHeader().getMessageId();
					messageReceived = data.getHeader().getMessageReceivedTimestamp();

					if (data.getHeader().getMessageType().equalsIgnoreCase("StatisticReportAdditionalWork"))
					{
						String messageType = "StatisticReportAdditionalWork";
						try
						{
							foundMessageType = true;
							logToFile(message, messageType);
							
							SaveStatisticReportAdditionalWorkCommand command = (SaveStatisticReportAdditionalWorkCommand) WMSEJBCommandBase.getInstance(
									SaveStatisticReportAdditionalWorkCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
							command.setStatisticReportCommand(data);
							command = (SaveStatisticReportAdditionalWorkCommand) command.execute();
							
							if (command.getErrorCode() != 0)
							{
								errorCode = command.getErrorCode();
							}
						}
						catch (Exception e)
						{
							errorCode = 1;
							errorMessage = e.toString();
							
							log.error("Exception - processMessage (" + messageType + ")", e);
							EndpointHandler.getLogger().logException(endpointConfig, message, e);
						}
					}
				}
				else if (statisticReportObject instanceof com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.StatisticReport)
				{
					com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.StatisticReport data = 
						(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.StatisticReport)statisticReportObject;					

					correlationId = data.getHeader().getMessageId();
					messageReceived = data.getHeader().getMessageReceivedTimestamp();

					if (data.getHeader().getMessageType().equalsIgnoreCase("StatisticReportWOProgressMSAWeekday"))
					{
						String messageType = "StatisticReportWOProgressMSAWeekday";
						try
						{
							foundMessageType = true;
							logToFile(message, messageType);

							SaveStatisticReportWOProgressMSAWeekdayCommand command = (SaveStatisticReportWOProgressMSAWeekdayCommand) WMSEJBCommandBase.getInstance(
									SaveStatisticReportWOProgressMSAWeekdayCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
							command.setStatisticReportCommand(data);
							command = (SaveStatisticReportWOProgressMSAWeekdayCommand) command.execute();
							
							if (command.getErrorCode() != 0)
							{
								errorCode = command.getErrorCode();
							}
						}
						catch (Exception e)
						{
							errorCode = 1;
							errorMessage = e.toString();
							
							log.error("Exception - processMessage (" + messageType + ")", e);
							EndpointHandler.getLogger().logException(endpointConfig, message, e);
						}
					}
				}


				// Example: a quality penalties report whose header type is "Other" sets the
				// correlation id, skips both branches, and ends here with errorCode 2; a payload
				// of none of the four classes ends here too.
				if (!foundMessageType)
				{
					log.error("processMessage - " + StatisticReportConstants.getErrorMessage(2));
				
					errorCode = 2;
				}

				// Built after dispatch so that the correlation id and received time from whichever
				// branch ran are included.
				Header header = populateHeader(correlationId, messageReceived);

				Data data = new Data();
				// Each acknowledgement covers exactly one report, so accepted plus errors is 1 in
				// both branches below.
				data.setTotalNumber(1);

				ResponseReasonList responseReasonList = new ResponseReasonList();
				ResponseReason responseReason = new ResponseReason();

				if (errorCode != 0)
				{
					data.setNumberAccepted(0);
					data.setNumberOfErrors(1);

					responseReason.setResponseReasonId(errorCode);
					// For code 1 the reason text is taken from the exception text; every other
					// non-zero code is looked up through StatisticReportConstants.getErrorMessage.
					if (errorCode == 1)
					{
						responseReason.setResponseReason("NOK:0 | " + errorMessage.substring(1, Math.min(errorMessage.length(), 100)));
					}
					else
					{
						responseReason.setResponseReason("NOK:0 | " +
								StatisticReportConstants.getErrorMessage(errorCode));
					}
				}
				else
				{
					data.setNumberAccepted(1);
					data.setNumberOfErrors(0);

					responseReason.setResponseReasonId(0);
					// A successful save is reported with reason id 0 and the text "OK:1".
					responseReason.setResponseReason("OK:1");
				}

				responseReasonList.addResponseReason(responseReason);

				Acknowledgement ack = new Acknowledgement();
				data.setResponseReasonList(responseReasonList);
				ack.setHeader(header);
				ack.setData(data);

				// The acknowledgement becomes a new Message under the SEND_ACKNOWLEDGEMENT event
				// and is handed straight to that handler's processMessage, so an exception from
				// sending reaches the outer catch.
				Message messageResponse = new Message(marshalMessage(ack), "SEND_ACKNOWLEDGEMENT");

				EventHandler senderEventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_ACKNOWLEDGEMENT");
				senderEventHandler.processMessage(messageResponse);
			}
		}
		catch (Exception e)
		{
			// Every exception, including ones from acknowledgement marshalling or sending, is
			// logged and rewrapped, keeping only its toString text as the message.
			log.error("Exception - processMessage", e);	
			throw new ApplicationException(e.toString());
		}
	}

	/**
	 * Populate header in acknowledgement message
	 */
	private Header populateHeader(String correlationId, Date messageReceived) throws ApplicationException
	{
        // Apart from the correlation id, the received timestamp, the message id and the version,
        // the header holds fixed values naming WMS as the sender.
        Header header = new Header();
        header.setCorrelationId(correlationId);
        // A fresh message id is taken from the inherited getMessageId for each acknowledgement;
        // the incoming id goes in the correlation id instead.
        header.setMessageId(getMessageId());
        header.setCountryCode("SE");
        header.setLanguageCode("sv_SE");
        header.setMessageName("Acknowledgement");
        header.setMessageType("Acknowledgement");	    
        header.setRecordCount(1);
        header.setRequestingSystem("WMS");
        header.setRequestingUser("wms-statistic");
		header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
        header.setMessageReceivedTimestamp(messageReceived);
        // The acknowledgement version comes from the AMM configuration rather than from the
        // incoming message.
        header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());

        return header;
	}

	/**
	 * Marshal the message to XML with Castor
	 */
	private byte[] marshalMessage(Object data) throws IOException, MarshalException, ValidationException
	{
		// Output is collected in a StringWriter and then encoded to bytes as UTF-8, matching the
		// encoding that setEncoding declares in the XML.
		StringWriter xmlWriter = new StringWriter();

		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		// Leaves xsi:type attributes out of the generated elements.
		marshaller.setSuppressXSIType(true);
		// do not validate
		marshaller.setValidation(false);
		// With validation off, an acknowledgement with unset fields is still marshalled rather
		// than rejected with ValidationException.
		marshaller.marshal(data);

		return xmlWriter.toString().getBytes("UTF-8");
	}
}
