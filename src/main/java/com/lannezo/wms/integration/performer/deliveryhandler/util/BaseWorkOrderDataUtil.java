/*
 * Shared helpers for performer work order handling: they look up the performer timestamp setup for
 * a case type in the cache, convert between case timestamps and the TimestampInfo records of a
 * WorkOrder message, and marshal message objects to UTF-8 XML bytes through Castor.
 * getPerformedDate reads a report through getTimestampFromWorkOrderReport and accepts a date only
 * when the fixed comment counts as positive. getWorkorderDeliveryHandler first maps a work order
 * case type to its main case type before asking the handler factory. The class has no fields, so
 * its instance methods keep no state between calls.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.util;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.service.PerformerIntegrationService;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.cache.CasePerformerTimestampCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.ejb.service.WorkOrderDeliveryHandlerFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.SessionContext;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class BaseWorkOrderDataUtil {

   /**
    * Retrieves performer timestamps from the cache.
    * 
    * If none exist for the case type, the work order group of the case type is searched instead.
    * 
    * @param caseTypeId
    * @param version
    * @param orderBySortOrder
    * @param performerUnitGroupId
    * @return
    * @throws ApplicationException
    */
   public Collection<CasePerformerTimestampData> getCasePerformerTimestamps(String caseTypeId, String version, boolean orderBySortOrder,
         String performerUnitGroupId) throws ApplicationException {
      // search based on exact case type
      List<CasePerformerTimestampData> performerTimestamps = searchPerformerTimestamps(caseTypeId, performerUnitGroupId, version);
      // The group id is read before the fallback so that it can also go into the exception text
      // below.
      String workOrderGroupId = CaseUtil.getWorkorderGroupByCaseType(caseTypeId);
      // The work order group is searched only when the exact case type gives null or an empty
      // list, e.g. a case type with no rows of its own uses its group's rows.
      if (performerTimestamps == null || performerTimestamps.isEmpty()) {
         // search based on default order group
         performerTimestamps = searchPerformerTimestamps(workOrderGroupId, performerUnitGroupId, version);
      }
      // Only a null result throws; an empty list from the group search is returned as it is.
      if (performerTimestamps == null) {
         throw new ApplicationException("No performer timestamps defined for caseTypeId: '" + caseTypeId
               + "', workOrderGroupId: '" + workOrderGroupId + "', performerUnitGroupId: '" + performerUnitGroupId + "', version: '" + version + "'");
      }

      // With orderBySortOrder true the list keeps the order the cache returned; otherwise it is
      // sorted in place by execution order.
      if(!orderBySortOrder){
         Collections.sort(performerTimestamps, CasePerformerTimestampData.EXECUTION_ORDER_COMPARATOR);
      }

      return performerTimestamps;
   }

   private List<CasePerformerTimestampData> searchPerformerTimestamps(String caseTypeId, String performerUnitGroupId, String version)
         throws ApplicationException {
      // The filter carries the three keys the cache's "BASIC_FILTER" lookup is given; when called
      // as the fallback, the caseTypeId argument holds a work order group id instead of a case
      // type.
      CasePerformerTimestampData searchFilter = new CasePerformerTimestampData();
      searchFilter.setCaseTypeId(caseTypeId);
      searchFilter.setPerformerUnitGroupId(performerUnitGroupId);
      searchFilter.setVersion(version);
      return Cache.getInstance().getCachedFilterItems(CasePerformerTimestampCacheLoader.class,
              "BASIC_FILTER",
              searchFilter);
   }

   /**
    * Converts a case timestamp to a TimestampInfo
    * 
    * @param in
    * @return TimestampInfo
    */
   public TimestampInfo getTimestamp(BaseTimestampData in) {
      // The comment, fixed comment id, type id and header are copied for every timestamp; the type
      // id is parsed as an int, so a non-numeric id throws NumberFormatException.
      TimestampInfo out = new TimestampInfo();
      out.setTimestampComment(in.getComment());
      out.setTimestampFixedComment(in.getCommentId());
      out.setTimestampTypeId(Integer.parseInt(in.getTimestampId()));
      out.setTimestampName(in.getHeader());
      out.setTimestampTypeId(Integer.parseInt(in.getTimestampId()));
      // Only set date and user for signed timestamps or timestamp 2
      if ((in.getTimestampSignature() != null) || (in.getTimestampId().equals("2"))) {
         out.setTimestampDate(in.getTimestampDate());
         out.setTimestampUser(in.getTimestampSignature());
      }

      // Any exception while building the Castor date is ignored, so the TimestampInfo is still
      // returned, only without a target date.
      try {
         out.setTargetDate(new org.exolab.castor.types.Date(in.getTargetDate()));
      } catch (Exception e) {
      }
      return out;
   }

   public String getWorkorderMessageId() throws ApplicationException {

      // The id is the configured prefix and the message id from the performer integration service
      // joined by an underscore, e.g. prefix "WMS" and id 42 give "WMS_42".
      return new StringBuilder().append(WMSConfig.getMessageHandlingProperty().getMessageIdPrefix()).append("_")
            .append(ServiceLocator.getLocalService(PerformerIntegrationService.class).getMessageId()).toString();
   }

   public byte[] marshal(Object xmlObjectToMarshal) throws IOException, ValidationException, MarshalException {
      Marshaller marshaller = null;
      StringWriter xmlWriter = new StringWriter();
      byte[] result = null;
      marshaller = getMarshaller(xmlWriter);
      // XSI type attributes are left out of the generated XML.
      marshaller.setSuppressXSIType(true);
      marshaller.marshal(xmlObjectToMarshal);
      // The XML is built in memory in the StringWriter and only then encoded as UTF-8 bytes,
      // matching the encoding set in getMarshaller.
      result = xmlWriter.toString().getBytes("UTF-8");
      return result;
   }

   public Marshaller getMarshaller(Writer writer) throws IOException {
      OutputFormat of = new OutputFormat();
      of.setEncoding("UTF-8");
      of.setIndenting(true);
      // The maximum line width keeps the serializer from wrapping long lines while indenting stays
      // on.
      of.setLineWidth(Integer.MAX_VALUE);
      XMLSerializer serializer = new XMLSerializer(writer, of);
      // Castor sends its output as SAX events into the serializer, which writes the text to the
      // given writer.
      return new Marshaller(serializer.asDocumentHandler());
   }

   public EventHandler getEventHandler(Message message) throws ApplicationException {
      // The handler is chosen only by the message's event name.
      return EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
   }

   /**
    * Get performed date. If the activation timestamp is not 0, this function returns the date of the
    * performer timestamp in the work order report if it exists and its fixed comment is positive,
    * otherwise null
    * 
    * @param perfTS
    * @param workOrderReport
    * @return performed date
    * @throws ApplicationException
    */
   public java.util.Date getPerformedDate(CasePerformerTimestampData perfTS, WorkOrder workOrderReport) throws ApplicationException {
      java.util.Date performedDate = null;
      // An activation timestamp of "0" gives null without looking at the report at all.
      if (!perfTS.getActivationTimestamp().equals("0")) {
         TimestampInfo timestamp = getTimestampFromWorkOrderReport(workOrderReport, perfTS.getTimestampId());
         if ((timestamp != null) && (timestamp.getTimestampDate() != null)) {
            // A date is returned only when the fixed comment counts as positive: a timestamp whose
            // fixed comment is "1000" or blank yields its date, and any other comment yields null.
            if (isRecievedFixedCommentPositive(timestamp.getTimestampFixedComment())) {
               performedDate = timestamp.getTimestampDate();
            }
         }
      }
      return performedDate;
   }

   private boolean isRecievedFixedCommentPositive(String fixedComment) {
      // True for a blank comment or for exactly "1000"; every other value gives false.
      return StringUtil.isBlank(fixedComment) || fixedComment== null || fixedComment.equals("1000");
   }

   public static TimestampInfo getTimestampFromWorkOrderReport(WorkOrder workOrderReport, String timestampTypeId) {
      // A report without a timestamp list has no match, so null comes back before the id is
      // parsed.
      if (workOrderReport.getData().getTimestampList() == null) {
         return null;
      }
      // The id string is parsed once; a non-numeric id throws NumberFormatException.
      int timestampTypeIdInt = Integer.parseInt(timestampTypeId);
      for (TimestampInfo timestampInfo : workOrderReport.getData().getTimestampList().getTimestampInfo()) {
         // The first entry with the same type id wins, and later entries with that id are never
         // reached.
         if (timestampInfo.getTimestampTypeId() == timestampTypeIdInt) {
            return timestampInfo;
         }
      }
      return null;
   }

   public String getErrorCommentForClosedTimestamp(String errorMessage, String originalMessage) {
      // With a non-blank original the result is the error, a period, the translated label and the
      // original, e.g. "Closed" and "Old" give "Closed. <label>: Old"; a blank original returns
      // the error message alone.
      if (!StringUtil.isBlank(originalMessage)) {
         String comment = errorMessage + ". " + Lang.getText("Previous comment") + ": " + originalMessage;
         // A comment longer than 1000 characters is cut to its first 999, e.g. 1200 characters
         // become 999.
         if (comment.length() > 1000) {
            comment = comment.substring(0, 999);
         }
         return comment;
      }
      return errorMessage;
   }
   


   public TimestampList getTimestampListFromWorkOrderReport(WorkOrder report) {
      // The list orders its timestamps with a comparator built from the report's task type id;
      // when the report has no timestamp list, it is returned empty.
      TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(String.valueOf(report.getData().getTaskTypeId())));
      if (report.getData().getTimestampList() == null) {
         return tsList;
      }
      Collection<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
      int i = 0;
      for (TimestampInfo timestampInfo : report.getData().getTimestampList().getTimestampInfo()) {
         // Each entry gets a new timestamp object of the kind the factory gives for the report's
         // task type.
         BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(String.valueOf(report.getData().getTaskTypeId()));
         tsData.setCaseId(String.valueOf(report.getData().getTaskId()));
         tsData.setComment(timestampInfo.getTimestampComment());
         tsData.setCommentId(timestampInfo.getTimestampFixedComment());
         // Sequence numbers follow report order starting at 0, so three entries get 0, 1 and 2.
         tsData.setSequence(i++);
         // The date is copied only when the report has one; otherwise the object keeps whatever
         // date it was created with.
         if (timestampInfo.getTimestampDate() != null) {
            tsData.setTimestampDate(timestampInfo.getTimestampDate());
         }
         tsData.setTimestampId(String.valueOf(timestampInfo.getTimestampTypeId()));
         tsData.setTimestampSignature(timestampInfo.getTimestampUser());
         // The case timestamp id is set to the same type id string as the timestamp id.
         tsData.setCaseTimestampId(String.valueOf((timestampInfo.getTimestampTypeId())));

         timestamps.add(tsData);
      }

      tsList.setTimestampList(timestamps);
      return tsList;
   }

   public WorkOrderDeliveryHandler getWorkorderDeliveryHandler(String woMainCaseTypeId, String performerUnitId, String districtId, SessionContext context)
   throws ApplicationException {

      // The handler factory is given the main case type, not the work order's own type.
      String mainCaseTypeId = getMainCaseTypeId(woMainCaseTypeId);

      return WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(performerUnitId,
            districtId, mainCaseTypeId, context);
   }

   // Maps a work order case type to the case type of its main case
   private String getMainCaseTypeId(String woCaseMainCaseTypeId) {
      // Each listed work order type maps to the id one below it, e.g. "162" becomes "161" and
      // "209" becomes "208"; any id not listed passes through unchanged.
      String mainCaseTypeId = woCaseMainCaseTypeId;
      if (mainCaseTypeId.equals(String.valueOf(162))) {
         mainCaseTypeId = String.valueOf(161);
      } else if (mainCaseTypeId.equals(String.valueOf(160))) {
         mainCaseTypeId = String.valueOf(159);
      } else if (mainCaseTypeId.equals(String.valueOf(166))) {
         mainCaseTypeId = String.valueOf(165);
      } else if (mainCaseTypeId.equals(String.valueOf(172))) {
         mainCaseTypeId = String.valueOf(171);
      } else if (mainCaseTypeId.equals(String.valueOf(168))) {
         mainCaseTypeId = String.valueOf(167);
      } else if (mainCaseTypeId.equals(String.valueOf(157))) {
         mainCaseTypeId = String.valueOf(156);
      } else if (mainCaseTypeId.equals(String.valueOf(209))) {
         mainCaseTypeId = String.valueOf(208);
      } else if (mainCaseTypeId.equals(String.valueOf(180))) {
         mainCaseTypeId = String.valueOf(179);
      } else if (mainCaseTypeId.equals(String.valueOf(174))) {
         mainCaseTypeId = String.valueOf(173);
      } else if (mainCaseTypeId.equals(String.valueOf(170))) {
         mainCaseTypeId = String.valueOf(169);
      }   
      return mainCaseTypeId;
   }

   /**
    * Add the main case date to meter readings in the work order report that have no reading date
    * 
    * @param workorder
    * @param mainCase
    */
   public static void addDateToMeterReading(WorkOrder workorder, BaseCaseData mainCase){

      // Each register in the current meter's register configuration is visited, and registers
      // without a meter reading are left alone.
      for (Enumeration en = workorder.getData().getDeliverySite()
            .getCurrentMeter().getRegisterConfigurationList().enumerateRegister(); en
            .hasMoreElements();) {
         Register currRegister = (Register) en.nextElement();
         // Only registers that have a reading without a date
         if (currRegister.getMeterReading() != null) {
            if (currRegister.getMeterReading().getReadingDate() == null) {
               // Readings that already carry a date keep it; only a missing date takes the main
               // case's date and time.
               currRegister.getMeterReading().setReadingDate(mainCase.getCaseDateTime());
            }
         }
      }
   }
   
   /**
    * Return the latest non AMM work order that is related to the main case to workOrderCase
    * Only Check cases of type work order which are not related AMM or Network workorders.
    * @param workOrderCase
    * @return latest non AMM work order or null in case there is not any  (only AMM work orders)
    * @throws ApplicationException 
    */
   public static BaseCaseData getLatestNonAmmWorkOrder(BaseCaseData workOrderCase) throws ApplicationException {
      // The search looks for other cases with the same installation, network and main case in case
      // type group 6, leaving out the given case itself.
      BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      caseFilter.setCaseIdNotIn(workOrderCase.getCaseId());
      caseFilter.setInstallationId(workOrderCase.getInstallationId());
      caseFilter.setNetwork(workOrderCase.getNetwork());
      caseFilter.setCaseTypeGroupId(String.valueOf(6));
      caseFilter.setMainCaseId(workOrderCase.getMainCaseId());
      
      Collection<BaseSearchCaseData> foundCases = ServiceProvider.getCaseHandlingServiceLocal().searchCase(caseFilter); 
      String latestNonAmmWorkOrderId = null;
      for (BaseSearchCaseData foundCase : foundCases) {
         // Cases of types 235, 234, 500 and 501 are skipped; among the rest the highest case id is
         // kept, e.g. ids "9", "40" and "12" give "40".
         if (!CaseUtil.caseTypeEquals(foundCase.getCaseTypeId(), 235, 234, 500, 501)) {
            if (latestNonAmmWorkOrderId == null) {
               latestNonAmmWorkOrderId = foundCase.getCaseId(); 
            } else if (Integer.parseInt(latestNonAmmWorkOrderId) < Integer.parseInt(foundCase.getCaseId())) {
               latestNonAmmWorkOrderId = foundCase.getCaseId();               
            }             
         }
      }
      
      if (latestNonAmmWorkOrderId != null) {
         // The chosen case is loaded again with a filter that asks for its timestamp list, because
         // the search only returned BaseSearchCaseData.
         FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
         filter.setGetTimestampList(true);         
         return (BaseCaseData) ServiceProvider.getCaseHandlingServiceLocal().getCaseData(latestNonAmmWorkOrderId, filter);
      } 
      // Null when the search found nothing or every match had one of the skipped types.
      return null;
   }
   
}
