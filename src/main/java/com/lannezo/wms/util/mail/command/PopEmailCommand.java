/*
 * A command that reads every message in one POP3 folder into a PopMessageData and marks each read
 * message as deleted. Callers set host, port, login, password and folder path through
 * setConnectionParameters, execute the command, then take the result from getMessageData.
 * myExecute calls readAvailableMessages, which connects through PopFolderMailManager and opens the
 * folder. It copies each message's sender, subject and attachment bytes, sorting messages into an
 * ok or error list by whether reading and marking succeeded. A finally block then closes the
 * folder with closeFolder(true) and disconnects, whatever happened while reading.
 */
package com.lannezo.wms.util.mail.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Command for reading email messages from POP3 account.
 */
public class PopEmailCommand extends WMSEJBCommandBase {

  // ---------------------------------------------------------------------------
  //
  // Constants
  //
  // ---------------------------------------------------------------------------

  private static final BaseLogHandler log = BaseLogHandler.getInstance(PopEmailCommand.class);

  // ---------------------------------------------------------------------------
  //
  // Mailer helper variables
  //
  // ---------------------------------------------------------------------------

  private PopFolderMailManager mailer = new PopFolderMailManager();

  // ---------------------------------------------------------------------------
  //
  // pop3 variables
  //
  // ---------------------------------------------------------------------------

  private String host = "";

  /**
   * Defaults that hold only until setConnectionParameters replaces them.
   */
  private int port = 101;

  private String user = "";

  private String pass = "";

  /**
   * Folder names from the root down. They are joined with '/' only for log and error text.
   */
  private String[] path = new String[0]; // pop directory folder list

  // ---------------------------------------------------------------------------
  //
  // email variables
  //
  // ---------------------------------------------------------------------------

  private PopMessageData messageData = new PopMessageData();

  // ---------------------------------------------------------------------------
  //
  // Private functional methods
  //
  // ---------------------------------------------------------------------------

  private static String convertPathToString(String[] path) {

    // For example, {"INBOX", "Sub"} gives "INBOX/Sub" and {"INBOX"} gives "INBOX". A null or empty
    // path gives an empty string.
    String pathString = "";

    if ((path != null) && (path.length != 0)) {
      pathString = path[0];
      for (int ix = 1; ix < path.length; ix++) {
        pathString += ("/" + path[ix]);
      }
    }

    return pathString;
  }

  /**
   * Creates a byte array representing the email attachment data.
   *
   * @param messageIndex Message index.
   * @param attachmentIndex Attachment index.
   * @return Byte array.
   * @throws MessagingException Email error.
   */
  private byte[] getAttachmentByteArray(int messageIndex, int attachmentIndex)
      throws MessagingException {

    // initialize buffer variables
    int len = 1024;
    // The attachment is copied in chunks of up to 1024 bytes.
    byte buffer[] = new byte[len];
    int readCount;

    // initialize buffer streams
    InputStream inputStream = null;
    ByteArrayOutputStream byteOutputStream = null;
    BufferedInputStream buffInputStream = null;
    BufferedOutputStream buffOutputStream = null;

    try {

      inputStream = mailer.openAttachmentInputStream(messageIndex,
          attachmentIndex);

      // initialize streams
      byteOutputStream = new ByteArrayOutputStream();
      buffInputStream = new BufferedInputStream(inputStream);
      buffOutputStream = new BufferedOutputStream(byteOutputStream);

      // read data
      while ((readCount = buffInputStream.read(buffer, 0, buffer.length)) != -1) {
        // Writes only readCount bytes, so a short last read does not append stale bytes left in
        // the buffer.
        buffOutputStream.write(buffer, 0, readCount);
      }
      // The flush must come before toByteArray because the buffered stream may still hold the
      // tail. For an attachment smaller than its buffer, nothing would have reached
      // byteOutputStream yet.
      buffOutputStream.flush();

      byte byteArray[] = byteOutputStream.toByteArray();

      return byteArray;
    }
    catch (IOException ex) {

      // IOException becomes MessagingException so the per-message catch in readAvailableMessages
      // treats a broken attachment like any other read failure of that message.
      throw new MessagingException(ex.getMessage(), ex);
    }
    finally {

      // cleanup

      if (inputStream != null) {
        // Each stream is closed in its own try, so a failing close is only logged and does not
        // replace the return value or the pending exception.
        try {
          inputStream.close();
        }
        catch (IOException ex) {
          log.error("IOException in closing inputstream", ex);
        }
      }
      if (buffInputStream != null) {
        try {
          buffInputStream.close();
        }
        catch (IOException ex) {
          log.error("IOException in closing buffInputStream", ex);
        }
      }
      if (byteOutputStream != null) {
        try {
          byteOutputStream.close();
        }
        catch (IOException ex) {
          log.error("IOException in closing byteOutputStream", ex);
        }
      }
      if (buffOutputStream != null) {
        try {
          buffOutputStream.close();
        }
        catch (IOException ex) {
          log.error("IOException in closing buffOutputStream", ex);
        }
      }
    }
  }

  private void readAvailableMessages(String host, int port, String user,
      String pass, String[] path)
      throws ApplicationException {

    // initialize message data
    messageData = new PopMessageData();

    // Both flags start false so the finally block only undoes the steps that actually succeeded.
    boolean isConnected = false;
    boolean isOpen = false;

    try {

      // connect
      isConnected = mailer.connect(host, port, user, pass);
      // A failed connect throws ClientException. messageData was already reset above, so the
      // caller then finds empty lists.
      if (!isConnected) {

        log.error("Unable to connect to POP3 server.");

        throw new ClientException(
            PopEmailCommand.class.getName()
                + " : Unable to connect to POP3 server.");
      }

      // open folder
      isOpen = mailer.openFolder(path);
      // A failed folder open still goes through finally, which disconnects because isConnected is
      // true.
      if (!isOpen) {

        String pathString = convertPathToString(path);
        log.error("Unable to open POP3 folder '" + pathString + "'.");

        throw new ClientException(PopEmailCommand.class.getName()
            + " : Unable to open POP3 folder '" + pathString + "'.");
      }

      // read messages
      int count = mailer.getMessageCount();
      for (int ix = 0; ix < count; ix++) {

        // Created outside the inner try, so a message that fails partway is still added to the
        // error list with whatever sender, subject and attachments were set before the failure.
        PopMessage message = new PopMessage();

        try {

          // get sender information
          String senderName = mailer.getMessageSender(ix);
          String senderEmail = mailer.getMessageSenderEmail(ix);

          // get subject
          String subject = mailer.getMessageSubject(ix);

          // set message information
          message.setSenderName(senderName);
          message.setSenderEmail(senderEmail);
          message.setSubject(subject);

          // get attachment data and add to message
          int attachmentCount = mailer.getAttachmentCount(ix);
          for (int aix = 0; aix < attachmentCount; aix++) {

            String attachmentName = mailer.getAttachmentName(ix, aix);
            // The name and the bytes are fetched separately by index, and getAttachmentByteArray
            // holds the whole attachment in memory.
            byte[] attachmentContent = getAttachmentByteArray(ix, aix);

            EmailDocumentData attachment = new EmailDocumentData();

            attachment.setName(attachmentName);
            attachment.setContent(attachmentContent);

            message.addAttachment(attachment);
          }

          // mark the message as deleted
          boolean marked = mailer.setMessageDeleted(ix);
          if (marked) {
            messageData.addOkMessage(message);
          }
          else {
            messageData.addErrorMessage(message);
            log.error("Unable mark message as deleted (sender: " + senderName
                + "[" + senderEmail + "]" + ", subject: " + subject + ").");
          }

        }
        catch (MessagingException ex) {

          // A MessagingException affects only this message, and the loop continues with the next
          // index. Other exception types leave the loop, but the finally block still runs.
          messageData.addErrorMessage(message);
          log.error("Unable read message data.", ex);

        }

      }

    }
    finally {

      // close connection

      // close folder
      if (isOpen) {

        String pathString = convertPathToString(path);
        log.info("Trying to close POP3 folder '" + pathString
            + "' and deleting messages.");
        // Called with true and logged as deleting the messages marked above. It runs even after a
        // failure during reading, so messages marked before that point are included.
        mailer.closeFolder(true);
      }

      // disconnect
      if (isConnected) {
        mailer.disconnect();
        // The state after disconnect is checked only to log the outcome; nothing is thrown either
        // way.
        if (!mailer.isConnected()) {
          log.info("Disconnected from POP3 server.");
        }
        else {
          log.error("Unable to disconnect from POP3 server.");
        }
      }
    }

  }

  // ---------------------------------------------------------------------------
  //
  // Public functional methods
  //
  // ---------------------------------------------------------------------------

  /**
   * Set the pop3 connection parameters.
   *
   * @param host POP3 host.
   * @param port POP3 port.
   * @param user POP3 user.
   * @param pass POP3 password.
   * @param path POP3 folder path.
   */
  public void setConnectionParameters(String host, int port, String user,
      String pass, String[] path) {

    // All four references must be non-null, or NullPointerException is thrown and no field
    // changes. The port is taken as given, with no range check.
    if ((host != null) && (user != null) && (pass != null) && (path != null)) {
      this.host = host;
      this.port = port;
      this.user = user;
      this.pass = pass;
      this.path = path;
    }
    else {
      throw new NullPointerException("Null input parameter.");
    }
  }

  public PopMessageData getMessageData() {

    // Returns the data of the last run, or an empty PopMessageData before any run.
    return messageData;
  }

  // ---------------------------------------------------------------------------
  //
  // Implementation of base class
  //
  // ---------------------------------------------------------------------------

  @Override
  protected void myExecute()
      throws ApplicationException {

    // read available messages

    readAvailableMessages(host, port, user, pass, path);
  }

}
