/*
 * Supplies the mail parts for a rebooking notice sent by ParameterNotifyByEmailFunction. The
 * sender comes from the mail configuration, and the recipient is chosen by server instance type.
 * The subject carries the external work order reference. The body compares the newest reservation
 * with the one before it. getBody finds the earlier type 1141 timestamp by sequence and reads both
 * reservations from the booking EJB that retrieveBookingService obtains. When no earlier
 * reservation exists, it throws a ParameterException saying no email is sent, wrapped in an
 * ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.Iterator;

import javax.ejb.CreateException;

public class SendNotifyEmailToEndCustomerFunction extends ParameterNotifyByEmailFunction {

  public SendNotifyEmailToEndCustomerFunction() {
    super();
  }

  public SendNotifyEmailToEndCustomerFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    super(caseServiceHandler, coInfo);
  }

  /**
   * @see com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction#getMailFromAddress(com.lannezo.wms.casehandling.data.cases.BaseCaseData)
   */
  protected String getMailFromAddress(BaseCaseData caseData) throws ApplicationException {
    return WMSConfig.getMailProperty().getMailFromAddress();
  }

  /**
   * @see com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction#getMailTo(com.lannezo.wms.casehandling.data.cases.BaseCaseData)
   */
  protected String getMailTo(BaseCaseData caseData) throws ApplicationException {

    // Only the exact string PRODUCTION selects the production recipient; any other instance type,
    // including a different letter case, gets the other address.
    if (WMSConfig.getServerProperty().getInstanceType().equals("PRODUCTION")) {
      return "tidsbokning@contractor.example";
    } else {
      return "itoperation@vendor.example";
    }
  }

  /**
   * @see com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction#getMailToCC(com.lannezo.wms.casehandling.data.cases.BaseCaseData)
   */
  protected String getMailToCC(BaseCaseData caseData) throws ApplicationException {
    // Delegates unchanged, so CC recipients are whatever the superclass provides.
    return super.getMailToCC(caseData);
  }

  /**
   * @see com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction#getSubject(com.lannezo.wms.casehandling.data.cases.BaseCaseData)
   */
  protected String getSubject(BaseCaseData caseData) throws ApplicationException {
    return "Ombokning av mätarbyte: " + caseData.getExtWorkOrderRefNumber();
  }

  /**
   * @see com.lannezo.wms.casehandling.operation.function.cases.ParameterNotifyByEmailFunction#getBody(com.lannezo.wms.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
   */
  protected String getBody(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    try {

      // A latest 1141 timestamp with sequence 0 has no predecessor, so the search below could not
      // succeed and the method stops early.
      if (caseData.getTimestampList().getLatestTimestampOfType("1141").getSequence() == 0) {
        throw new ParameterException("Could not find previous reservation. No email sent.");
      }

      // The earlier reservation belongs to the 1141 timestamp one sequence below the latest, e.g.
      // a latest sequence of 3 means searching for sequence 2.
      int sequence = (caseData.getLatestTimestamp("1141").getSequence() - 1);
      TimestampData ts = null;

      // Without a matching timestamp there is no previous reservation to compare against.
      for (Iterator<TimestampData> timestampIter = caseData.getTimestampList().iterator(); timestampIter.hasNext();) {
        TimestampData candidate = timestampIter.next();
        if (candidate.getTimestampId().equals("1141") && candidate.getSequence() == sequence) {
          ts = candidate;
          break;
        }
      }
      if (ts == null) {
        throw new ParameterException("Could not find previous reservation. No email sent.");
      }

      BookingService service = retrieveBookingService();

      // Both reservations are read as historic records keyed by case id and case timestamp id, the
      // older from the matched timestamp and the newer from the latest 1141 timestamp.
      ReservationInfoComposite histreservation = service.getHistoricReservation(caseData.getCaseId(), ts.getCaseTimestampId());
      ReservationInfoComposite reservation = service.getHistoricReservation(caseData.getCaseId(), caseData.getLatestTimestamp("1141")
          .getCaseTimestampId());

      // Lines are separated by \n\r, and the POD value joins network and installation id with no
      // separator between them.
      String body = "Ombokning av tid för mätarbyte.\n\rEON orderid: " + caseData.getExtWorkOrderRefNumber() + "\n\r" + "POD: "
          + caseData.getNetwork() + caseData.getInstallationId() + "\n\r" + "Ny tid: "
          + DateUtil.formatDateTime(reservation.getReservationStartTime()) + " - "
          + DateUtil.formatDateTime(reservation.getReservationEndTime()) + "\n\r" + "Tidigare tid: "
          + DateUtil.formatDateTime(histreservation.getReservationStartTime()) + " - "
          + DateUtil.formatDateTime(histreservation.getReservationEndTime());

      return body;

    } catch (Exception e) {
      throw new ApplicationException(e);
    }
  }

  /**
   * Looks up the booking service home under ejb/service/booking/BookingService and calls create on
   * each call; getBody calls it once per body it builds.
   */
  protected BookingService retrieveBookingService() throws HomeFactoryException, CreateException, RemoteException {
    BookingServiceHome home = (BookingServiceHome) EJBHomeFactory.getFactory().lookUpHome(BookingServiceHome.class,
        "ejb/service/booking/BookingService");
    return home.create();
  }
}
