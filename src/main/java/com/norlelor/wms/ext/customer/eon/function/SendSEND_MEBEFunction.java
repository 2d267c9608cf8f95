/*
 * Builds an outgoing notification XML for a case from the document on its type 1156 timestamp. The
 * document is unmarshalled with Castor into ZISU_DL_NOTIF. A text segment with the customer's
 * mobile number is added when one exists. The booked reservation's start and end are then set as
 * date and time fields. MarshallingUtil.sendWithArchiveCopy writes the result under out/SEND_MEBE
 * in the batch import directory. The written file is stored as a text/xml document on the latest
 * type 1160 timestamp, and the customer, booking and case-handling EJBs are each obtained through
 * their own retrieve method.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.customer.eon.batch.job.JobUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.ModelUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TEXT;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_TEXTSEGMENTType;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;

public class SendSEND_MEBEFunction extends WMSBaseCaseFunction implements CaseFunction {

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    try {
      DocumentData documentData = JobUtil.getTimestampDocument(caseData.getCaseId(), "1156", getCaseService());

      InputStream stream = new ByteArrayInputStream(documentData.getDocumentBytes());
      // The stored bytes are decoded as ISO-8859-1 before unmarshalling, so the source document is
      // read in that encoding.
      InputStreamReader reader = new InputStreamReader(stream, "ISO-8859-1");

      ZISU_DL_NOTIF _ZISU_DL_NOTIF = (ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, reader);

      String mobile = getMobile(caseData);
      // A null result, meaning no usable MOBIL entry, leaves the header's text segments unchanged.
      if(mobile != null) {
        Z1ISU_NOT_TEXT newZ1ISU_NOT_TEXT = new Z1ISU_NOT_TEXT();
        // The added segment has segment value 1, format >X and the prefixed mobile text as its
        // line, and is appended to the header's text segments.
        newZ1ISU_NOT_TEXT.setSEGMENT(Z1ISU_NOT_TEXTSEGMENTType.valueOf("1"));
        newZ1ISU_NOT_TEXT.setTDFORMAT(">X");
        newZ1ISU_NOT_TEXT.setTDLINE(getMobile(caseData));
        _ZISU_DL_NOTIF.getIDOC().getE1ISU_NOT_HD().addZ1ISU_NOT_TEXT(newZ1ISU_NOT_TEXT);
      }  
      
      BookingCaseComposite booking = retrieveBookingService().getBookingCaseComposite(caseData.getCaseId());
      
      // Empty strings are the defaults, so a booking without reservation info, or without a start
      // or end time, sends those header fields empty.
      String reservationStartDate = "";
      String reservationStartTime = "";
      String reservationEndDate = "";
      String reservationEndTime = "";
      
      if (booking.getReservationInfo() != null && booking.getReservationInfo().getReservationStartTime() != null) {
        // Each instant is split into a yyyyMMdd date and an HHmmss time, e.g. 09:30:05 gives a
        // time field of 093005.
        reservationStartDate = DateUtil.formatDate(booking.getReservationInfo().getReservationStartTime(), "yyyyMMdd");
        reservationStartTime = DateUtil.formatDate(booking.getReservationInfo().getReservationStartTime(), "HHmmss");
      }
      
      if (booking.getReservationInfo() != null && booking.getReservationInfo().getReservationEndTime() != null) {
        reservationEndDate = DateUtil.formatDate(booking.getReservationInfo().getReservationEndTime(), "yyyyMMdd");
        reservationEndTime = DateUtil.formatDate(booking.getReservationInfo().getReservationEndTime(), "HHmmss");
      }

      // The end date and time go to LTRMN and LTRUR, and the start date and time to STRMN and
      // STRUR.
      _ZISU_DL_NOTIF.getIDOC().getE1ISU_NOT_HD().setLTRMN(reservationEndDate);
      _ZISU_DL_NOTIF.getIDOC().getE1ISU_NOT_HD().setLTRUR(reservationEndTime);
      
      _ZISU_DL_NOTIF.getIDOC().getE1ISU_NOT_HD().setSTRMN(reservationStartDate);
      _ZISU_DL_NOTIF.getIDOC().getE1ISU_NOT_HD().setSTRUR(reservationStartTime);
      
      // The source document's link name and the out/SEND_MEBE folder are passed in, and the
      // returned File is read back below for its size, bytes and name.
      File file = MarshallingUtil.sendWithArchiveCopy(_ZISU_DL_NOTIF, documentData.getLinkName(), WMSConfig.getServerProperty()
          .getBatchJobImportDirectory() + "/out/SEND_MEBE/");

      CaseTimestampDocumentData data = new CaseTimestampDocumentData();
      // The document is attached to the case's latest 1160 timestamp, not to initiatedByTimestamp.
      data.setCaseTimestampId(caseData.getTimestampList().getLatestTimestampOfType("1160").getCaseTimestampId());
      data.setCaseId(caseData.getCaseId());
      data.setDocumentSize((int) file.length());
      data.setDocumentBytes(ModelUtil.getBytesFromFile(file));
      data.setLinkName(file.getName());
      data.setContentType("text/xml");

      // The store goes through the CaseHandlingService EJB looked up below, while the source
      // document was read through getCaseService.
      retrieveCaseService().updateOrCreateDocument(caseData, data);
    } catch (Exception e) {
      throw new ApplicationException(e);
    }
  }

  /**
   * Filters on the case's customer id alone, fetches the composite customer and takes the
   * communication entry keyed MOBIL. A missing entry, or a null or empty number, returns null;
   * otherwise it returns the number prefixed with "* [mobilnummer] ".
   */
  private String getMobile(BaseCaseData caseData) throws Exception {
    
    CustomerBeanData filter = new CustomerBeanData();
    filter.setCCustomerId(caseData.getCustomerId());
    CompositeCustomerVO compositeCustomer = retrieveCustomerService().getCustomerAddresses(filter);

    CommunicationBeanData communicationBeanData = compositeCustomer.getCommunicationTypes().get("MOBIL");

    if(communicationBeanData != null && communicationBeanData.getCoCommunication() != null && !communicationBeanData.getCoCommunication().equals("")) {
      return "* [mobilnummer] " + communicationBeanData.getCoCommunication();
    }
    
    return null;
  }
  
  /**
   * Each retrieve method looks up its home under a fixed name through EJBHomeFactory and returns
   * the result of create, performing the lookup anew on every call.
   */
  protected CustomerService retrieveCustomerService() throws HomeFactoryException, CreateException, RemoteException {
    CustomerServiceHome home = (CustomerServiceHome) EJBHomeFactory.getFactory().lookUpHome(CustomerServiceHome.class, "ejb/service/customer/CustomerService");
    return home.create();
  }
  
  protected BookingService retrieveBookingService() throws HomeFactoryException, CreateException, RemoteException {
    BookingServiceHome home = (BookingServiceHome) EJBHomeFactory.getFactory().lookUpHome(BookingServiceHome.class, "ejb/service/booking/BookingService");
    return home.create();
  }
  
  protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
    CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
    return home.create();
  }
}
