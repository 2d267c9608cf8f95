package com.norlelor.wms.ext.psl.service.responsehandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;

import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norlelor.wms.casehandling.model.PhaseInfo;
import com.norlelor.wms.casehandling.model.PhaseType;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import se.melritix.testsupport.FocusHost;

/**
 * The PSL events that set timestamps of a case, sent to WMS through the PSL platform (its stand-in on the host's
 * broker) and handled in the dequeuing context: ERRAND_FINAL_STATUS (TimestampSettingResponseHandler), GENERAL_PROCESS
 * (TimestampSettingByMappingResponseHandler; with errand information it keeps the timestamp and stores the text, on
 * 47004 and 47000) and RECEIVE_SMS_OR_EMAIL_ACKNOWLEDGEMENT (AcknowledgementResponseHandler),
 * on the try-out cases 47001-47003 (sql/w3/pslevents.sql); on the CH5 errands 47101 and 47102 (through the CH5 engine),
 * CASE_PHASE_HANDLING_RESPONSE (CaseHandlingPhaseResponseHandler) runs the phase INITIALIZE, which sets 1, and
 * ERRAND_FINAL_STATUS sets 25 and stores the acknowledgement; a phase answer without its case is refused.
 */
public class PslTimestampEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    // The host is started once for the class, and every test sends its events through it.
    FocusHost.base();
  }

  /** Sends the event to WMS through the platform (forced to WMS); the answer within the wait, or null. */
  static Object send(JMSEvent<?> event, String type, long wait) throws Exception {
    EventType eventType = new EventType(type);
    eventType.setForcedSystems(Collections.singleton("WMS"));
    event.setEventType(eventType);
    // nanoTime keeps message ids distinct between calls. The acknowledgement test reuses the id as
    // its correlation id.
    event.setMessageId(System.nanoTime());
    event.setRequestingUser("kss");
    ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("tcp://localhost:" + System.getenv().getOrDefault("FOCUS_JMS_PORT", "61616"));
    // Without this, ActiveMQ refuses to deserialize an answer object from packages outside its
    // trusted list, and getObject throws.
    factory.setTrustAllPackages(true);
    javax.jms.Connection connection = factory.createConnection();
    try {
      connection.start();
      // The session is not transacted and acknowledges automatically, so the request goes out at
      // once and the answer is acknowledged when it is received.
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      TemporaryQueue reply = session.createTemporaryQueue();
      ObjectMessage message = session.createObjectMessage(event);
      message.setJMSReplyTo(reply);
      session.createProducer(session.createQueue("PSL.REQUEST")).send(message);
      ObjectMessage answer = (ObjectMessage) session.createConsumer(reply).receive(wait);
      return answer == null ? null : answer.getObject();
    } finally {
      connection.close();
    }
  }

  /** The date and comment of the case's timestamp, once set (waited for). */
  static String timestamp(long caseId, int timestampId) throws Exception {
    try (Connection db = FocusHost.database()) {
      // Events are handled asynchronously, so this polls 30 times a second apart, about 30 s, and
      // returns null if the timestamp is never set. The result is the date, a space and the
      // comment, for example "… Klar för inkoppling", which the tests check with endsWith.
      for (int i = 0; i < 30; i++) {
        ResultSet rs = db.createStatement().executeQuery("SELECT TIMESTAMP_DATE, TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP"
            + " WHERE CASE_ID = " + caseId + " AND TIMESTAMP_ID = " + timestampId + " AND TIMESTAMP_DATE IS NOT NULL");
        if (rs.next()) {
          return rs.getString(1) + " " + rs.getString(2);
        }
        Thread.sleep(1000);
      }
    }
    return null;
  }

  private static Acknowledgement ack(AcknowledgementStatus status) {
    Acknowledgement acknowledgement = new Acknowledgement();
    acknowledgement.setStatus(status);
    // This fixed text is later expected as the comment of timestamp 1346.
    acknowledgement.setStatusText("Ej levererat");
    return acknowledgement;
  }

  @Test
  public void theFinalStatusAnswerSetsItsTimestamp() throws Exception {
    JMSEvent<Acknowledgement> event = new JMSEvent<Acknowledgement>();
    event.setCaseId(47001L);
    event.setPayLoad(ack(AcknowledgementStatus.OK));
    send(event, "ERRAND_FINAL_STATUS", 1);
    // the listener takes one event at a time: once the second is answered, the first is handled
    event.setCaseId((Long) null);
    assertTrue(send(event, "ERRAND_FINAL_STATUS", 30000) instanceof ErrorResponseEvent);
    assertNotNull(timestamp(47001, 25));
    try (Connection db = FocusHost.database()) {
      // Misc info type 58 is expected to hold the acknowledgement status, "OK".
      ResultSet rs = db.createStatement().executeQuery(
          "SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID = 47001 AND CASE_MISC_INFO_TYPE = '58'");
      assertTrue(rs.next());
      assertEquals("OK", rs.getString(1));
    }
  }

  @Test
  public void aGeneralProcessSetsTheTimestampMappedToIt() throws Exception {
    GeneralProcessInfo process = new GeneralProcessInfo();
    process.setErrandId("47002");
    process.setProcessEventType("INSTALLATION_READY");
    process.setProcessEventComment("Klar för inkoppling");
    GeneralProcessJMSEvent event = new GeneralProcessJMSEvent();
    event.setPayLoad(process);
    assertEquals(AcknowledgementStatus.OK, status(send(event, "GENERAL_PROCESS", 30000)));
    assertTrue(timestamp(47002, 25).endsWith("Klar för inkoppling"));

    // Without a process event type no timestamp is mapped, and the answer is expected to be
    // FAILED.
    process.setProcessEventType(null);
    assertEquals(AcknowledgementStatus.FAILED, status(send(event, "GENERAL_PROCESS", 30000)));
  }

  @Test
  public void aGeneralProcessWithErrandInformationKeepsItsTimestampAndStoresTheText() throws Exception {
    // On both cases, timestamp 25 is expected to be set, the case info to be replaced by the text,
    // and the status to become 3.
    for (long caseId : new long[] {47004, 47000}) {
      GeneralProcessInfo process = new GeneralProcessInfo();
      process.setErrandId(String.valueOf(caseId));
      process.setProcessEventType("INSTALLATION_READY");
      process.setErrandInfo("Inkopplad " + caseId);
      GeneralProcessJMSEvent event = new GeneralProcessJMSEvent();
      event.setPayLoad(process);
      assertEquals(AcknowledgementStatus.OK, status(send(event, "GENERAL_PROCESS", 30000)));
      assertNotNull(timestamp(caseId, 25));
      try (Connection db = FocusHost.database()) {
        ResultSet rs = db.createStatement().executeQuery("SELECT CASE_INFO, STATUS_ID FROM ARENDEADM.CASE_INFO WHERE CASE_ID = " + caseId);
        assertTrue(rs.next());
        assertEquals("Inkopplad " + caseId + " 3", rs.getString(1) + " " + rs.getString(2));
      }
    }
  }

  @Test
  public void anUndeliveredMessageOfTheCaseSetsItsTimestamp() throws Exception {
    // the SMS the case sent: the platform logs it sent (OUT) with its message id
    JMSEvent<Serializable> sms = new JMSEvent<Serializable>();
    sms.setCaseId(47003L);
    send(sms, "SEND_SMS_OR_EMAIL", 1);
    Acknowledgement acknowledgement = ack(AcknowledgementStatus.FAILED);
    AcknowledgementJMSEvent event = new AcknowledgementJMSEvent();
    event.setPayLoad(acknowledgement);
    // The correlation id points back at the sent SMS's message id, which ties the acknowledgement
    // to case 47003.
    event.setCorrelationId(sms.getMessageId());
    assertEquals(AcknowledgementStatus.OK, status(send(event, "RECEIVE_SMS_OR_EMAIL_ACKNOWLEDGEMENT", 30000)));
    assertTrue(timestamp(47003, 1346).endsWith("Ej levererat"));

    // Without a correlation id the acknowledgement is expected to be answered FAILED.
    event.setCorrelationId(null);
    assertEquals(AcknowledgementStatus.FAILED, status(send(event, "RECEIVE_SMS_OR_EMAIL_ACKNOWLEDGEMENT", 30000)));
  }

  @Test
  public void onACh5ErrandThePhaseAnswerAndTheFinalStatusGoThroughTheEngine() throws Exception {
    JMSEvent<Acknowledgement> finalStatus = new JMSEvent<Acknowledgement>();
    finalStatus.setCaseId(47102L);
    finalStatus.setPayLoad(ack(AcknowledgementStatus.OK));
    // The answer is not read, so the wait is 1 ms; the refused phase answer further down shows
    // that this event has been handled.
    send(finalStatus, "ERRAND_FINAL_STATUS", 1);
    PhaseInfo phase = new PhaseInfo();
    phase.setCaseId(47101L);
    phase.setPhase(PhaseType.INITIALIZE);
    CaseHandlingPhaseJMSEvent event = new CaseHandlingPhaseJMSEvent();
    event.setPayLoad(phase);
    send(event, "CASE_PHASE_HANDLING_RESPONSE", 1);
    // handled in turn: once the phase answer without its case is refused, the two before are done
    phase.setCaseId(null);
    assertTrue(send(event, "CASE_PHASE_HANDLING_RESPONSE", 30000) instanceof ErrorResponseEvent);
    assertNotNull(timestamp(47101, 1));
    assertNotNull(timestamp(47102, 25));
    try (Connection db = FocusHost.database()) {
      ResultSet rs = db.createStatement().executeQuery(
          "SELECT \"VALUE\" FROM ARENDEADM.WMS_CASE_MISC_INFO WHERE CASE_ID = 47102 AND CASE_MISC_INFO_TYPE = '58'");
      assertTrue(rs.next());
      assertEquals("OK", rs.getString(1));
    }
  }

  /**
   * A null answer, meaning no reply within the wait, throws NullPointerException here instead of
   * yielding a status.
   */
  private static AcknowledgementStatus status(Object answer) {
    return ((AcknowledgementJMSEvent) ((ResponseEvent<?>) answer).getPayLoad()).getAcknowledgement().getStatus();
  }
}
