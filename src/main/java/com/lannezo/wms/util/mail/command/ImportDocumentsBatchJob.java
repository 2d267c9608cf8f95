/*
 * A batch job that drains a POP3 inbox and stores each mail's attachments on a case. execute reads
 * host, port, login and password from the job parameters and runs PopEmailCommand to fetch the
 * messages. It then feeds each successfully read message to SaveDocumentsOnTimestampCommand, using
 * the trimmed subject as the case id. Progress goes to the file log and, through logInfo and
 * logError, to numbered rows in the batch log table under one transaction id. The outcome is
 * recorded on the BatchResultBeanData: ERROR for missing parameters, a caught fetch failure or any
 * message whose save threw ApplicationException, and OK otherwise.
 */
package com.lannezo.wms.util.mail.command;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.command.SaveDocumentsOnTimestampCommand;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ImportDocumentsBatchJob extends BatchJob {

  private static final BaseLogHandler log = BaseLogHandler
      .getInstance(ImportDocumentsBatchJob.class);

  // ---------------------------------------------------------------------------
  //
  // Email inbox definition
  //
  // ---------------------------------------------------------------------------

  // base path for electrical wms email inbox

  protected static final String[] FOLDER_PATH_INBOX = new String[] { "INBOX" };

  // KSS batch constants

  protected static final String IMPORT_DOCUMENTS_DATABASE_NAME = "ARENDEDB";

  // POP3 constants

  protected static final String POP3_HOST = "host";

  /**
   * Keys looked up in the job parameter properties, together with POP3_HOST above.
   */
  protected static final String POP3_PORT = "port";

  protected static final String POP3_LOGIN = "login";

  protected static final String POP3_PASSWORD = "password";

  /**
   * Row counter for the batch log table. logInfo and logError pre-increment it, so rows start at
   * 1. It is an instance field and execute never resets it.
   */
  protected int logRowNum = 0;

  // ---------------------------------------------------------------------------
  //
  // Methods
  //
  // ---------------------------------------------------------------------------

  /**
   * This method is invoked by the framework when the job is to be executed.
   */
  @Override
  public BatchResultCompositeVO execute(final BatchResultCompositeVO result)
      throws Exception {

    final BatchResultBeanData batchResult = result.getBatchResult();

    // Starts empty so the outer catch can still log when getNextTransactionId itself fails.
    String batchTxId = "";

    try {

      // retrieve the next transaction id
      batchTxId = getNextTransactionId();

      // LOG START
      String message = KSSUtil.getDateTimeAsString()
          + " Batch job started.";
      logInfo(batchTxId, message);

      batchResult.setBrTransactionId(batchTxId);
      batchResult.setBrDatabase(IMPORT_DOCUMENTS_DATABASE_NAME);

      // check documents

      PopEmailCommand command = (PopEmailCommand) WMSEJBCommandBase.getInstance(
          PopEmailCommand.class,
          3,
          3, getExecutingUser());

      // Null properties end the run with ERROR before any mail connection is made.
      Properties properties = getParametersAsProperties();

      if (properties == null) {

        message = KSSUtil.getDateTimeAsString()
            + " Missing job properties.";
        logError(batchTxId, message);

        batchResult.setBrComment(message);
        batchResult.setBrStatus(BatchJob.ERROR);

        return result;
      }

      String host = properties.getProperty(POP3_HOST);
      // A missing or non-numeric port makes parseInt throw NumberFormatException, which the
      // ApplicationException handler below does not catch, so it leaves execute. The port is
      // parsed before the null checks on the other three values.
      int port = Integer.parseInt(properties.getProperty(POP3_PORT));
      String user = properties.getProperty(POP3_LOGIN);
      String pass = properties.getProperty(POP3_PASSWORD);

      if ((host == null) || (user == null) || (pass == null)) {

        message = KSSUtil.getDateTimeAsString()
            + " Missing login parameters.";
        logError(batchTxId, message);

        batchResult.setBrComment(message);
        batchResult.setBrStatus(BatchJob.ERROR);

        return result;
      }

      // Only the top-level INBOX folder is read.
      command.setConnectionParameters(host, port, user, pass, FOLDER_PATH_INBOX);
      // executeCommand returns the command, which now holds the fetched messages.
      command = (PopEmailCommand) WMSCommandManager.getInstance().executeCommand(
          command);

      PopMessageData messageData = command.getMessageData();
      // Only the ok list is processed, and PopEmailCommand has already marked those messages
      // deleted on the server. The error list is not used here.
      PopMessage[] messages = messageData.getOkList();
      result.getBatchResult().setBrStatus(BatchJob.OK);

      // An empty inbox counts as a successful run, not an error.
      if (messages.length == 0) {

        message = KSSUtil.getDateTimeAsString()
            + " No messages to process.";
        logInfo(batchTxId, message);

        batchResult.setBrComment(message);
        batchResult.setBrStatus(BatchJob.OK);

        return result;
      }

      // read the mails

      String batchResultStatus = BatchJob.OK;

      // One save command is created and reused for all messages. Each iteration overwrites its
      // case id, attachments and timestamp id before executing it. batchResultStatus starts as OK
      // and only turns to ERROR in the catch below.
      SaveDocumentsOnTimestampCommand saveCommand = (SaveDocumentsOnTimestampCommand) WMSEJBCommandBase.getInstance(
          SaveDocumentsOnTimestampCommand.class,
          3,
          3, getExecutingUser());

      // mails (loop thru messages)

      for (int i = 0; i < messages.length; i++) {

        try {

          String caseId = null;

          // A null or blank subject leaves caseId null. For example, subject " 12345 " gives
          // "12345" and subject "   " gives null.
          if (!StringUtil.isBlank(messages[i].getSubject())) {
            caseId = messages[i].getSubject().trim();
          }

          saveCommand.setCaseId(caseId);
          saveCommand.setAttachments(messages[i].getAttachments());
          // The same fixed timestamp id is passed for every message.
          saveCommand.setTimestampId("585");

          saveCommand = (SaveDocumentsOnTimestampCommand) WMSCommandManager.getInstance().executeCommand(
              saveCommand);

          List infoList = saveCommand.getInfoList();
          List errorList = saveCommand.getErrorList();

          // The save command's info and error lists are copied to the batch log. Entries in its
          // error list do not change batchResultStatus; only an ApplicationException does.
          Iterator iter = infoList.iterator();
          String infoMessage;
          while (iter.hasNext()) {
            infoMessage = (String) iter.next();
            logInfo(batchTxId, infoMessage);
          }

          iter = errorList.iterator();
          String errorMessage;
          while (iter.hasNext()) {
            errorMessage = (String) iter.next();
            logError(batchTxId, errorMessage);
          }

        }
        catch (final ApplicationException ex) {

          // A failing message is logged and the loop moves on to the next one, so one bad mail
          // does not stop the batch.
          batchResultStatus = BatchJob.ERROR;

          message = KSSUtil.getDateTimeAsString()
              + " Error processing message : " + ex.getMessage();
          logError(batchTxId, message);
        }
      }

      // LOG END
      message = KSSUtil.getDateTimeAsString()
          + " Batch job completed OK.";
      // The closing text is the same whether or not a message failed. The status set below carries
      // the actual outcome.
      logInfo(batchTxId, message);

      batchResult.setBrComment(message);
      batchResult.setBrStatus(batchResultStatus);

      return result;

    }
    catch (final ApplicationException ex) {

      // LOG EX
      final String message = KSSUtil.getDateTimeAsString()
          + " Error executing batch job : " + ex.toString();
      // Reached for an ApplicationException thrown anywhere above, including by either command
      // execution. Other exception types propagate out of execute.
      logError(batchTxId, message);

      batchResult.setBrComment(message);
      batchResult.setBrStatus(BatchJob.ERROR);

      return result;

    }

  }

  /**
   * Logs an info message to the log file and the batch log table.
   */
  protected void logInfo(final String batchTxId, final String message)
      throws Exception {

    // log to the filesystem
    log.info(message);

    // log to the batch table
    logMessage(batchTxId,
        String.valueOf(++logRowNum), BatchLogVO.LOG_OK, null, null, message);

  }

  /**
   * Logs an error message to the log file and the batch log table.
   */
  protected void logError(final String batchTxId, final String message)
      throws Exception {

    // log to the filesystem
    log.error(message);

    // log to the batch table
    logMessage(batchTxId,
        String.valueOf(++logRowNum), BatchLogVO.LOG_ERR, null, null, message);

  }

  /**
   * Looks up the case handling EJB home under its JNDI name and creates a service from it. Lookup,
   * create and remote failures are all rethrown as ClientException with the cause attached.
   */
  protected CaseHandlingService retrieveCaseHandlingService()
      throws ApplicationException {
    try {
      final CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
          CaseHandlingServiceHome.class,
          "ejb/service/caseservice/CaseHandlingService");
      final CaseHandlingService service = home.create();
      return service;
    }
    catch (final HomeFactoryException ex) {
      throw new ClientException(
          "Error : " + ImportDocumentsBatchJob.class.getName() + " : "
              + ex.getMessage(), "", "", "", ex);
    }
    catch (final CreateException ex) {
      throw new ClientException(
          "Error : " + ImportDocumentsBatchJob.class.getName() + " : "
              + ex.getMessage(), "", "", "", ex);
    }
    catch (final RemoteException ex) {
      throw new ClientException(
          "Error : " + ImportDocumentsBatchJob.class.getName() + " : "
              + ex.getMessage(), "", "", "", ex);
    }
  }

}
