/*
 * Decides whether a case event should produce a work order on the CBUS queue, and sends it.
 * Callers set cause, caseTypeId and caseId through the setters and then call doAction. doAction
 * checks a system property, the cause and the case type before calling sendWorkOrder, which sends
 * the case id through a CBUSMessageProducer. The instance holds the state of one event at a time.
 */
package se.melritix.kss.external.cbus;

import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Klassen ska vara servicefacade för funktioner som medför anrop till CBUSEN
 */
public class CBUSServiceFacade {

  private String cause = null;
  private String caseId = null;
  private String caseTypeId = null;
  private CaseBeanData caseBeanData = null;

  /**
   * doAction acts only on CASE_UPDATED and CASE_CREATED; a cause of UPDATE_CASE passes the empty
   * check and then does nothing.
   */
  public final static String CASE_UPDATED = "CASE_UPDATED";
  public final static String UPDATE_CASE = "UPDATE_CASE";
  public final static String CASE_CREATED = "CASE_CREATED";

  public CBUSServiceFacade() {
  }

  public String getCause() {
    return cause;
  }

  /**
   * @param cause
   *          cause of the action (CASE_CREATED or CASE_UPDATED);
   */
  public void setCause(String cause) {
    this.cause = cause;
  }

  public String getCaseId() {
    return caseId;
  }

  /**
   * @param caseId
   *          caseId that is referenced.
   */
  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getCaseTypeId() {
    return caseTypeId;
  }

  /**
   * @param caseTypeId
   *          caseTypeId that is referenced.
   */
  public void setCaseTypeId(String caseTypeId) {
    this.caseTypeId = caseTypeId;
  }

  public CaseBeanData getCaseBeanData() {
    return caseBeanData;
  }

  /**
   * @param caseBeanData
   *          caseBeanData that is referenced.
   */
  public void setCaseBeanData(CaseBeanData caseBeanData) {
    this.caseBeanData = caseBeanData;
  }

  public void doAction() throws ApplicationException {
    XDINLogger logger = null;

    try {
      logger = BaseLogHandler.getLogger(this.getClass().getName(), "doAction");

      // The integration stays off unless this JVM property is exactly "true"; an absent value or
      // "TRUE" makes doAction return before any parameter is checked.
      String useCbusIntegrationSystem = System
          .getProperty("use.cbus.integration.system");

      logger.debug("useCbusIntegrationSystem = " + useCbusIntegrationSystem);
      // returnera om properties-flaggan ar false
      if (useCbusIntegrationSystem == null
          || !useCbusIntegrationSystem.equals("true")) {
        return;
      }

      // kontrollera action
      logger.debug("cause = " + cause);
      // The cause is checked only after the property, so a missing cause is not reported while the
      // integration is off.
      if (cause == null || cause.equals("")) {
        throw new ParameterException("Action saknas");
      }

      // kontroll hanterar endast CASE_CREATED eller CASE_UPDATED event.
      if (cause.equals(CASE_UPDATED) || cause.equals(CASE_CREATED)) {

        // kontrollera CaseTypeId
        if (caseTypeId == null || caseTypeId.equals("")) {
          throw new ParameterException("CaseTypeId saknas");
        }

        // kontrollera om CaseType OK
        if (caseTypeId.equals("60")
            || caseTypeId.equals("61")
            || caseTypeId.equals(String.valueOf(154))
            || caseTypeId.equals(String.valueOf(177))
            || caseTypeId.equals(String.valueOf(151))
            || caseTypeId.equals(String.valueOf(203))
            || caseTypeId.equals(String.valueOf(175))
            || caseTypeId.equals(String.valueOf(190))
            || caseTypeId.equals(String.valueOf(176))
            || caseTypeId.equals(String.valueOf(191))
            || caseTypeId.equals(String.valueOf(155))
            || caseTypeId.equals(String.valueOf(192))
            || caseTypeId.equals(String.valueOf(152))
            || caseTypeId.equals(String.valueOf(153))) {
          // Example: cause CASE_CREATED with caseTypeId "154" reaches this point, but "154 " with
          // a trailing space does not, because the match is exact string equality.
          logger.debug("Cause = " + cause + ", CaseTypeId = " + caseTypeId);
          // skicka meddelande till cbusen
          sendWorkOrder();
        } // end if CaseType Ok
      } // end if CASE_UPDATED event

    } catch (Throwable t) {
      // Every failure, including the ParameterExceptions above and errors from sendWorkOrder,
      // becomes an ApplicationException that keeps only the original exception's text.
      logger.error("Exception: " + t.toString());
      throw new ApplicationException("Call to CBus failed: " + t.toString());
    }

  } // doAction

  private void sendWorkOrder() throws CreateException, RemoteException,
      HomeFactoryException, Exception {
    XDINLogger logger = null;
    CBUSMessageProducer messageProducer = null;

    try {
      logger = BaseLogHandler.getLogger(this.getClass().getName(),
          "sendWorkOrder");
      // The case id is checked here, not in doAction, so it is required only when the cause and
      // case type call for a work order.
      if (caseId == null || caseId.equals("")) {
        throw new ParameterException("Ärendenummer saknas");
      }

      // skapa object
      CBUSMessage message = new CBUSMessage();
      // Only the case id is filled; the other fields keep the constructor's empty strings.
      message.setCaseId(caseId);

      // skicka work order
      messageProducer = new CBUSMessageProducer(
          CBUSMessageProducer.WORK_ORDER_FROM_FOCUS_Q);
      // A new producer is created for each send, and it targets the WORK_ORDER_FROM_FOCUS_Q queue.
      messageProducer.send(message);
    } catch (Exception e) {
      logger.error("ApplicationException: " + e.toString());
      // The exception is rethrown unchanged after logging, and doAction then wraps it.
      throw e;
    }
  } // end sendWorkOrder

} // end CBUSServiceFacade
