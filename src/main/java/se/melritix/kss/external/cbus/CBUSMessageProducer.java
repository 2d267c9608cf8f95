/*
 * Sends XML messages to JMS queues looked up by JNDI name and keeps a row per message in the
 * message_jms_log table so its status can be followed later. The constructor reserves an id from a
 * database sequence, and that id stays on the instance. send(CBUSMessage) checks the id and queue
 * name, copies the id into the message and marshals it to XML with Castor. It logs the XML with
 * MDC context, hands it to sendToQ or sendToQByPLSQL according to sloutionToCreateJMSMsg, and
 * inserts the backlog row. updateBackLogg later changes that row's status by message id. Every
 * send on one instance reuses the same id unless setMessageId replaces it.
 */
package se.melritix.kss.external.cbus;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 *
 * CBUSMessageProducer används för att skapa och skicka meddelanden till CBUSens
 * JMS Köer. <br>
 * Klassen utgår från att det finns 2 properties :<br>
 * queueName och messageId.<br>
 * <br>
 * queueName jndinamnet på den JMS Queue som är menat att ta emot messaget.<br>
 * messageId id-nummer i databasen under en viss sekvens. Denna används för att
 * säkerställa ett unikt id-nummer på sitt meddelande och ge möjlighet till att
 * koppla ihop ett svar med ett gjort anrop. ( detta id-nummer räknas från sista
 * versionen av 'message_id_seq' )<br>
 * <br>
 * Klassen har en send-funktion med vilken man kan skicka ett
 * CBUSMessage objekt som sedan konverteras till ett XML dokument.<br>
 * <br>
 * Klassen har en send-funktion med vilket man kan skicka en hårddefinierad
 * String.<br>
 *
 */

public class CBUSMessageProducer {
  // Properties
  private String queueName = null;
  /**
   * Filled by the constructor from the database sequence; if that lookup fails the exception is
   * swallowed and this stays null, which send(CBUSMessage) then rejects.
   */
  private String messageId = null;

  // solutionToCreateJMSMsg : "JAVA" sends the message directly through JMS,
  // "PL/SQL" sends it through the CBUSJMSUSER.JMS_Q package.
  private String sloutionToCreateJMSMsg = "JAVA";

  // Queue Name
  public static final String WORK_ORDER_FROM_FOCUS_Q = "WORK_ORDER_FROM_FOCUS_Q";
  /**
   * Like the constant above, a leaf name that sendToQ appends to the JNDI queue prefix and that
   * sendToQByPLSQL passes as the first procedure argument.
   */
  public static final String METER_READING_RESPONSE_Q = "METER_READING_RESPONSE_Q";

  // Backlog Message Status
  public static final String MESSAGE_STATUS_NEW = "MESSAGE_STATUS_NEW";
  /**
   * Stored as these literal strings in message_jms_log.status. createBackLogMessage always writes
   * MESSAGE_STATUS_NEW, while updateBackLogg accepts any status string.
   */
  public static final String MESSAGE_STATUS_ERROR = "MESSAGE_STATUS_ERROR";
  public static final String MESSAGE_STATUS_DONE = "MESSAGE_STATUS_DONE";

  Context jndiContext;

  /**
   * Each construction uses up one sequence value and one database round trip, even if the instance
   * never sends anything.
   */
  public CBUSMessageProducer(String queueName) {
    try {
      this.queueName = queueName;
      messageId = getNewMessageId();
    } catch (Exception ex) {
    }
  }

  /**
   * @return messageId
   */
  public String getMessageId() {
    return messageId;
  }

  /**
   * @param messageId messageId
   */
  public void setMessageId(String messageId) {
    // createBackLogMessage reads the id through getMessageId at send time, so a value set here is
    // used both in the XML and in the backlog row.
    this.messageId = messageId;
  }

  /**
   * @return queueName
   */
  public String getQueueName() {
    return queueName;
  }

  /**
   * Set the name of the queue in the JMS server that the message is sent to.
   *
   * @param queueName queueName
   */
  public void setQueueName(String queueName) {
    // Read at send time by both sendToQ and sendToQByPLSQL, so changing it between sends redirects
    // later messages.
    this.queueName = queueName;
  }

  /**
   * This function sends a ready cooked string message to CBUS .
   *
   * @param cbusMessage - the XML message you want to send to CBUS.
   * @throws ApplicationException throws error when something goes wrong.
   */
  public void send(String cbusMessage) throws ApplicationException {
    String xml_encoding = "UTF-8";
    // A zero delay means sendToQ sets no delay property. This overload also skips the id and queue
    // checks, the MDC logging and the backlog row, and it always uses the direct JMS path.
    int delay_time = 0;
    sendToQ(cbusMessage, xml_encoding, delay_time);
  } // method: send

  /**
   * Set the name of the queue in the JMS server and the messageId in a
   * CBUSMessage object to are belonging to the message you want to send to the
   * server. and call this function with that object as parameter.
   * 
   * @param cbusMessage
   *            a CBUSMessage object with values and properties set.
   * @throws ApplicationException
   *             throws error when something goes wrong.
   */

  public void send(CBUSMessage cbusMessage) throws ApplicationException {

    String message = null;
    String xml_encoding = "UTF-8";
    // Only sendToQ uses this delay. The PL/SQL path has no delay parameter and ignores it.
    int delay_time = 20;
    try {
      // Check for presence of values
      if (messageId == null || messageId.equals("")) {
        // Whichever catch below matches, the caller receives an ApplicationException whose text
        // starts with "Could not create new message: ".
        throw new ParameterException("MessageId saknas!");
      }
      if (queueName == null || queueName.equals("")) {
        throw new ParameterException("QueueName saknas!");
      }

      XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(),
          "send");
      // The id is set before marshalling so that it appears in the XML, and it is read back from
      // the message for the txId MDC key.
      cbusMessage.setRequestMessageId(messageId);
      message = getObjectAsXML(cbusMessage, xml_encoding);

      BaseLogHandler.setMDC("txId", cbusMessage.getRequestMessageId());
      BaseLogHandler.setMDC("caseId", cbusMessage.getCaseId());
      BaseLogHandler.setMDC("installationId", cbusMessage.getInstallationId());
      BaseLogHandler.setMDC("ext_system_id", "CBus");
      logger.info(message);

      // If the field holds neither "JAVA" nor "PL/SQL", nothing is sent, but the backlog row below
      // is still inserted.
      if (sloutionToCreateJMSMsg.equals("JAVA")) {
        sendToQ(message, xml_encoding, delay_time);
      } else if (sloutionToCreateJMSMsg.equals("PL/SQL")) {
        sendToQByPLSQL(message, xml_encoding);
      }
      // A failure to write the backlog row is only logged at info level, so the call still
      // succeeds once the message has gone out.
      try {
        // Skapa backloggmeddelande
        createBackLogMessage(cbusMessage);
      } catch (Exception e) {
        logger.info(e.toString());
      }
    } catch (ValidationException e) {
      // Every catch branch logs the exception and wraps its toString() in a new
      // ApplicationException; the branches differ only in the type they match.
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (MarshalException e) {
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (IOException e) {
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (ApplicationException e) {
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (Exception e) {
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    }

  } // method: send

  /**
   * This function sends a ready cooked string message to CBUS .
   *
   * @param message
   *            - the XML message you want to send to CBUS.
   * @throws ApplicationException
   *             throws error when something goes wrong.
   */
  public void sendToQ(String message, String encoding, int delay_time)
      throws ApplicationException {

    try {

      // A new InitialContext, connection and session are created for every message, and the
      // connection is stopped and closed after a successful send.
      InitialContext jndiCtx = new InitialContext();
      // Look up the connection factory
      QueueConnectionFactory factory = (QueueConnectionFactory) jndiCtx
          .lookup("java:comp/resource/cbusJMS/QueueConnectionFactories/aqQcf");
      QueueConnection qconn = factory.createQueueConnection();

      // to create session.
      QueueSession session = qconn.createQueueSession(false,
          QueueSession.AUTO_ACKNOWLEDGE);

      // Look up the queue and create a sender for it
      Queue queue = (Queue) jndiCtx.lookup("java:comp/resource/cbusJMS/Queues/"
          + queueName);

      // Start connection
      qconn.start();

      // to create sender
      QueueSender sender = session.createSender(queue);

      // to create message
      BytesMessage msg = session.createBytesMessage();

      // Write message
      msg.writeBytes(message.getBytes(encoding));

      // Only a positive delay sets the property, so the String overload's 0 sends the message for
      // immediate delivery.
      if (delay_time > 0) {
        // delay the message for delay_time seconds
        msg.setIntProperty("JMS_OracleDelay", delay_time);
      }

      // to send the entire message
      sender.send(msg);

      // stop the queue connection
      qconn.stop();
      qconn.close();
      // send success

    } catch (NamingException e) { // JNDI lookup error
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (JMSException e) { // JMS error
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    } catch (Exception e) {
      BaseLogHandler.error(this.getClass().getName(), true, e);
      throw new ApplicationException("Could not create new message: "
          + e.toString());
    }
  } // sendToQ

  /**
   * Write message to queue in Oracle AQ through PL/SQL package using
   * 'JMS_Q.writeMessageToQ' procedure.
   *
   * @param message
   */
  private void sendToQByPLSQL(String message, String xml_encoding)
      throws ApplicationException {
    XDINLogger logger = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    PreparedStatement pst = null;
    ByteArrayInputStream bais = null;

    try {
      logger = BaseLogHandler.getLogger(this.getClass().getName(),
          "sendToQByPLSQL");
      // get connection
      connFty = ConnectionFactory.getFactory();
      // "CBUSArendeDB" is the data source name used by every database method in this class.
      conn = connFty.getConnection("CBUSArendeDB");
      byte[] bindata = message.getBytes(xml_encoding);
      bais = new ByteArrayInputStream(bindata);
      // send message through JMS_Q
      pst = conn.prepareStatement("{call CBUSJMSUSER.JMS_Q.writeMessageToQ(?,?)}");
      pst.setString(1, queueName);
      // The stream length is the byte count in the chosen encoding, not the number of characters
      // in the string.
      pst.setBinaryStream(2, bais, bindata.length);
      logger.debug("Send message with messageId " + messageId);

      pst.executeUpdate();

      // The truncation affects only the debug log and happens after the send. For example, with
      // 5000 bytes the logged text is the first 3995 characters plus " ...", which gives 3999
      // characters.
      if (bindata.length > 3999) {
        message = message.substring(0, 3995);
        message = message + " ...";
      }
      logger.debug(message);
      // close prepared statement
      pst.close();

      // close connection
      conn.close();
    } catch (Exception ex) {
      BaseLogHandler.error(this.getClass().getName(), true, ex);
      throw new ApplicationException("Could not create new message: "
          + ex.toString());
    } finally {
      // release database resources
      try {
        // The statement and connection may already be closed by the normal path above. Closing
        // them again here covers the exception path, and any error from the second close is
        // ignored.
        if (pst != null) {
          pst.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }// sendToQByPLSQL (byte[])

  /**
   * for a quick test
   *
   */
  private void readFromQByPLSQL() throws ApplicationException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    CallableStatement cst = null;
    byte[] bindata = null;

    try {
      // get connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("CBUSArendeDB");
      // Calls a stored function whose result comes back as LONGVARBINARY from the fixed queue
      // WORK_ORDER_TO_FOCUS_Q, and prints it using the platform default charset.
      cst = conn
          .prepareCall("{? = call CBUSJMSUSER.JMS_Q.readMessageFromQ(?)}");
      cst.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
      cst.setString(2, "WORK_ORDER_TO_FOCUS_Q");
      cst.execute();
      bindata = cst.getBytes(1);
      System.out.println(new String(bindata));

      // close prepared statement
      cst.close();

      // close connection
      conn.close();
    } catch (Exception ex) {
      BaseLogHandler.error(this.getClass().getName(), true, ex);
      throw new ApplicationException("Could not read new message: "
          + ex.toString());
    } finally {
      // release database resources
      try {
        if (cst != null) {
          cst.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }// readFromQByPLSQL (byte[])

  // Marshals the message to an XML string in the given encoding
  public static String getObjectAsXML(CBUSMessage source, String encoding)
      throws Exception {
    // The Marshaller writes through an OutputStreamWriter into an in-memory byte buffer.
    // setEncoding makes the XML declaration name the same encoding that is used to decode the
    // bytes at the end.
    try {
      ByteArrayOutputStream fos = new ByteArrayOutputStream();

      OutputStreamWriter osw = new OutputStreamWriter(fos, encoding);

      Marshaller marshaller = new Marshaller(osw);

      marshaller.setEncoding(encoding);

      marshaller.marshal(source);

      fos.flush();

      try {
        // Large output whose size leaves remainder 1 modulo 4 is padded
        // with a trailing '\n'.
        if (fos.size() > 16777216) {
          // Output at or below the threshold is left as it is. For example, a size of 16777221
          // leaves remainder 1, so one newline byte is added and the size becomes 16777222; sizes
          // with any other remainder are not changed.
          int the_remainder = (fos.size() % 4);

          if (the_remainder == 1) {
            fos.write("\n".getBytes());
            fos.flush();
          }
        }
      } catch (IOException ioe) {
        // A failure while padding is logged without being fatal, and the unpadded XML is still
        // returned.
        BaseLogHandler.error("CBUSMessageProducer", false, ioe);
      }

      fos.close();

      return fos.toString(encoding);
    } catch (Exception e) {
      // The exception is logged here and rethrown unchanged; send(CBUSMessage) is what turns it
      // into an ApplicationException.
      BaseLogHandler.error("CBUSMessageProducer", false, e);
      throw e;
    }
  }

  /**
   * Get the new messageId to identify this unique message and distinguish it
   * from other.
   *
   * @throws Exception
   *             error when something goes wrong.
   */
  private String getNewMessageId() throws Exception {
    String messageId = null;
    ResultSet rs = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    Statement stmt = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("CBUSArendeDB");
      stmt = conn.createStatement();
      // nextval is selected from dual, so each call takes a fresh value from the sequence. The
      // value is returned as a string.
      rs = stmt
          .executeQuery("select CBUSJMSUSER.message_id_seq.nextval from dual");
      if (rs.next()) {
        messageId = rs.getString(1);
      } else {
        // An empty result is treated like any other failure, and the catch below replaces it with
        // a DAOException.
        throw new Exception();
      }
      rs.close();
      stmt.close();
      conn.close();
    } catch (Exception e) {
      throw new DAOException(
          "Det gick inte att få fram ett nytt id-nummer från databasen, vilket behövs för att skapa ett nytt meddelande till CBUS:en.",
          "Databasfel", this.getClass().getName() + ".getNewMessageId()",
          "Ärendedatabasen");
    } finally {
      // release database resources
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }

    }

    // This is reached only when a row was read, so a null is never returned; every failure ends as
    // a DAOException instead.
    return messageId;
  } // getNewMessageId

  private void createBackLogMessage(CBUSMessage cbusMessage) throws Exception {
    ConnectionFactory connFty = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer();

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("CBUSArendeDB");
      // The SQL is built with five placeholders for message_id, case_id, installation_id,
      // customer_id and status. create_timestamp comes from the database's sysdate, not from the
      // application clock.
      buff
          .append("insert into message_jms_log(message_id,create_timestamp,case_id,installation_id,customer_id,status) values(");
      // message_id
      buff.append("?").append(",");
      // create_timestamp
      buff.append("sysdate").append(",");
      // caseId, installationId, customerId, status
      buff.append("?,?,?,?)");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, getMessageId());
      // An empty case, installation or customer id is stored as NULL rather than as an empty
      // string.
      stmt.setString(2, cbusMessage.getCaseId().equals("") ? null
          : cbusMessage.getCaseId());
      stmt.setString(3, cbusMessage.getInstallationId().equals("") ? null
          : cbusMessage.getInstallationId());
      stmt.setString(4, cbusMessage.getCustomerId().equals("") ? null
          : cbusMessage.getCustomerId());
      stmt.setString(5, MESSAGE_STATUS_NEW);
      int i = stmt.executeUpdate();

      // Exactly one inserted row counts as success; any other count ends in a DAOException.
      if (i != 1) {
        throw new DAOException(
            "Ett databasfel uppstod vid skapande av backlogg caseid="
                + cbusMessage.getCaseId(), "executeUpdate", this.getClass()
                .getName()
                + ".createBackLogMessage()", "ARENDEDB");
      }
      stmt.close();
      conn.close();
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av backlogg.",
          "executeUpdate", getClass().getName() + ".createBackLogMessage()",
          "Ärendedatabasen");
    } finally {
      // release database resources
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * A static method that never throws to its caller. It sets the status and update_timestamp of
   * the row with the given message id, and also sets the exception column only when the exception
   * text is non-empty. If no row matches, it quietly updates nothing.
   */
  public static void updateBackLogg(String messageId, String status,
      String exception) {
    PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer();
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      // Update databasen
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("CBUSArendeDB");
      buff.append("UPDATE message_jms_log SET status = ?,");
      buff.append("update_timestamp = sysdate ");
      // When this is true the SQL becomes "UPDATE message_jms_log SET status = ?,update_timestamp
      // = sysdate ,exception = ? WHERE message_id=?". Otherwise the exception clause is left out
      // and messageId moves from parameter 3 to parameter 2.
      boolean hasException = exception != null && !exception.equals("");
      if (hasException) {
        buff.append(",exception = ? ");
      }
      buff.append("WHERE message_id=?");
      stmt = conn.prepareStatement(buff.toString());
      // The running index keeps the parameter positions in step with the optional clause above.
      int index = 1;
      stmt.setString(index++, status);
      if (hasException) {
        stmt.setString(index++, exception);
      }
      stmt.setString(index, messageId);
      stmt.executeUpdate();
    } catch (Exception e) {
      // Errors are logged at info level with txId and ext_system_id in the MDC instead of being
      // thrown, so a caller cannot tell whether the update happened.
      XDINLogger loggTest = BaseLogHandler.getLogger(
          "se.melritix.kss.external.cbus.service.workorder.CBUSMessageProducer",
          "UPDATE_MESSAGE_JMS_LOG");
      BaseLogHandler.setMDC("txId", messageId);
      BaseLogHandler.setMDC("ext_system_id", "CBus");
      loggTest.info(e.toString());
    } finally {
      // release database resources
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ignore) {
      }

      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }

    }
  }

} // class: CBUSMessageProducer
