/*
 * Struts dispatch action behind a message-log screen: it turns request parameters into a
 * MessageLogSearch, asks the remote PSL message service to find, resend or fetch logged messages,
 * and puts the results on the request for a JSP forward. Each handler calls
 * getMessageLogSearchParameters to read the filters. It then calls
 * populateRequestWithMessageLogSearch, which sets the search and the endpoint, event and
 * external-system option lists as request attributes. Those lists are instance fields that
 * populateConfig loads once from the service's supported event types and then reuses. Every
 * handler catches any exception, stores it under the JSP exception attribute and forwards to
 * globalErrorPage.
 */
package com.norlelor.wms.ext.psl.action;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.ext.psl.service.WMSPSLMessageServiceRemote;
import com.norlelor.wms.psl.model.logger.ExtendedLogMessage;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;
import com.norlelor.wms.psl.model.logger.MessageLogSearch.Direction;
import com.norlelor.wms.psl.model.logger.XMLStringExtendedLogMessage;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

public class MessageLogAction extends FocusBaseAction {
  /**
   * Page size used when the searchViewSize parameter is blank, both for new searches and for the
   * search shown on the page.
   */
  private static Integer DEFAULT_VIEW_SIZE = 50;

  BaseLogHandler logger = BaseLogHandler.getInstance(MessageLogAction.class);

  /**
   * Sorted option lists, filled lazily by populateConfig and kept on the instance, so later
   * requests reuse the first load. The two update sets are filled together with endpointList and
   * eventList and feed handleUpdateSearch.
   */
  private Set<String> endpointList;

  private Set<String> updateErrandEndpointSet;

  private Set<String> eventList;

  private Set<String> updateErrandEventSet;

  private Set<String> externalSystemList;

  /**
   * System name passed to the service when asking for supported event types.
   */
  private static final String restrictiveSystem = "WMS";

  private enum ConfigListType {
    ENDPOINT,
    UPDATE_ENDPOINT,
    EVENT,
    UPDATE_EVENT,
    EXTERNAL_SYSTEM;
  }

  /**
   * Builds one sorted set from the mappings, picking the field that listType names. Duplicates
   * collapse because the result is a TreeSet. For example, three mappings sharing one endpoint
   * give a single ENDPOINT entry. External systems skip blank names, and the two update kinds keep
   * only mappings flagged as update events.
   */
  private Set<String> getConfigSet(Set<MarshallerMapping> config, ConfigListType listType) {
    Set<String> result = new TreeSet<String>();
    for (MarshallerMapping marshallerMapping : config) {
      switch (listType) {
        case ENDPOINT:
          result.add(marshallerMapping.getEndpointName());
          break;
        case EVENT:
          result.add(marshallerMapping.getEventName());
          break;
        case EXTERNAL_SYSTEM:
          if (!StringUtil.isBlank(marshallerMapping.getExternalSystemName()))
            result.add(marshallerMapping.getExternalSystemName());
          break;
        case UPDATE_ENDPOINT:
          if (marshallerMapping.isUpdateEvent()) {
            result.add(marshallerMapping.getEndpointName());
          }
          break;
        case UPDATE_EVENT:
          if (marshallerMapping.isUpdateEvent()) {
            result.add(marshallerMapping.getEventName());
          }
          break;
      }
    }
    return result;
  }

  /**
   * Loads the option lists only while at least one of the three main lists is still null. The
   * first call makes one service call and fills all five sets, and later calls return at the first
   * check. Each list is rebuilt only if it is null, so a list that is already loaded is left as it
   * is.
   */
  public void populateConfig() throws ApplicationException {
    if ((this.endpointList != null) && (this.eventList != null) && (this.externalSystemList != null))
      return;
    WMSPSLMessageServiceRemote pslLoggingService = ServiceLocator.getService(WMSPSLMessageServiceRemote.class);
    Set<MarshallerMapping> supportedEventTypes = pslLoggingService.getSupportedEventTypes(restrictiveSystem);
    if (this.endpointList == null) {
      this.endpointList = getConfigSet(supportedEventTypes, ConfigListType.ENDPOINT);
      this.updateErrandEndpointSet = getConfigSet(supportedEventTypes, ConfigListType.UPDATE_ENDPOINT);
    }
    if (this.eventList == null) {
      this.eventList = getConfigSet(supportedEventTypes, ConfigListType.EVENT);
      this.updateErrandEventSet = getConfigSet(supportedEventTypes, ConfigListType.UPDATE_EVENT);
    }

    if (this.externalSystemList == null) {
      this.externalSystemList = getConfigSet(supportedEventTypes, ConfigListType.EXTERNAL_SYSTEM);
    }
  }

  /**
   * Runs the search built from the request and shows the results. With moveOut=Y it also searches
   * the cases whose main case is searchCaseId and appends their messages to the same result before
   * rendering.
   */
  public ActionForward searchMessages(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) {
    try {
      // Runs before the search is built because handleUpdateSearch, reached through
      // getMessageLogSearchParameters when errandSearch=Y, reads the update sets that this call
      // fills.
      populateConfig();
      MessageLogSearch search = getMessageLogSearchParameters(request);
      WMSPSLMessageServiceRemote pslLoggingService = ServiceLocator.getService(WMSPSLMessageServiceRemote.class);
      MessageLogSearch searchResult = pslLoggingService.findMessageLogs(search);

      if (!StringUtil.isBlank(request.getParameter("moveOut"))
          && (request.getParameter("moveOut").equalsIgnoreCase("Y"))) {
        CaseHandlingService caseHandlingServiceLocal = ServiceProvider.getCaseHandlingService();
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Case type id of the related move-in errands
        filter.setCaseTypeId(String.valueOf(182));
        // An empty searchCaseId leaves the main case id null here, so the filter then depends only
        // on the case type.
        filter.setMainCaseId(request.getParameter("searchCaseId"));
        Collection<BaseSearchCaseData> resultList = caseHandlingServiceLocal.searchCase(filter);
        if (resultList != null) {
          for (BaseSearchCaseData searchResultData : resultList) {
            if ((searchResultData != null) && (!StringUtil.isBlank(searchResultData.getCaseId()))) {
              // Reuses every request filter and swaps in the related case id, so each related case
              // is searched under the same dates, types and paging.
              MessageLogSearch moveInSearch = getMessageLogSearchParameters(request);
              moveInSearch.setCaseId(Long.valueOf(searchResultData.getCaseId()));
              MessageLogSearch moveInSearchResultData = pslLoggingService.findMessageLogs(moveInSearch);
              if ((moveInSearchResultData != null) && (moveInSearchResultData.getSearchResult() != null)) {
                // Merging sums the counts. For example, a main result with resultSize 10 and
                // viewSize 10 plus a related result of 3 and 3 becomes 13 and 13. When the main
                // list is null, the related list and its counts are adopted as they stand.
                if (searchResult.getSearchResult() != null) {
                  searchResult.getSearchResult().addAll(moveInSearchResultData.getSearchResult());
                  searchResult.setResultSize(searchResult.getResultSize().intValue()
                      + moveInSearchResultData.getResultSize().intValue());
                  searchResult.setViewSize(searchResult.getViewSize().intValue()
                      + moveInSearchResultData.getViewSize().intValue());
                } else {
                  searchResult.setSearchResult(moveInSearchResultData.getSearchResult());
                  searchResult.setResultSize(moveInSearchResultData.getResultSize());
                  searchResult.setViewSize(moveInSearchResultData.getViewSize());
                }
              }
            }
          }
        }
      }

      request.setAttribute("searchResult", searchResult.getSearchResult());
      populateRequestWithMessageLogSearch(request, searchResult);
      // errandSearch=Y selects the case-embedded page, and any other value selects the standalone
      // log page.
      if ((!StringUtil.isBlank(request.getParameter("errandSearch")))
          && (request.getParameter("errandSearch").equals("Y")))
        return mapping.findForward("case_message_log");
      return mapping.findForward("message_log");
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Replaces, rather than adds to, the message and endpoint type filters with the update-event
   * sets, so a single type picked on the form is dropped. These sets hold values only once
   * populateConfig has run on this instance.
   */
  private MessageLogSearch handleUpdateSearch(MessageLogSearch search) {
    search.setMessageTypes(this.updateErrandEventSet);
    search.setEndpointTypes(this.updateErrandEndpointSet);
    return search;
  }

  /**
   * Shows the search form prefilled from the request without querying the service, so the
   * searchResult attribute is not set.
   */
  public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) {
    try {
      MessageLogSearch search = getMessageLogSearchParameters(request);
      populateRequestWithMessageLogSearch(request, search);
      return mapping.findForward("message_log");
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * A missing searchLogId becomes an empty string, which makes Long.valueOf throw and sends the
   * request to the error page. Only the id is sent to the service, and the page is then redrawn
   * with the request's filters and no result list.
   */
  public ActionForward resendMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) {
    String logId = request.getParameter("searchLogId") != null ? request.getParameter("searchLogId") : "";
    try {
      MessageLogSearch search = getMessageLogSearchParameters(request);
      WMSPSLMessageServiceRemote pslLoggingService = ServiceLocator.getService(WMSPSLMessageServiceRemote.class);
      MessageLogSearch messageLogSearch = new MessageLogSearch();
      messageLogSearch.setId(Long.valueOf(logId));
      pslLoggingService.resendMessage(messageLogSearch);
      populateRequestWithMessageLogSearch(request, search);
      request.setAttribute("messageFromAction", "A message has been resent!!!");
      return mapping.findForward("message_log");
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Request entry point that passes null, so the page gets a fresh search that carries only cursor
   * position and view size.
   */
  public ActionForward populateRequestWithMessageLogSearch(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {
    try {
      populateRequestWithMessageLogSearch(request, null);
      return mapping.findForward("message_log");
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Cursor position defaults to 1 and view size defaults to DEFAULT_VIEW_SIZE. A non-numeric value
   * throws NumberFormatException. These two values are used only when no search is passed in.
   * populateConfig runs here so that the three option lists exist before they are exposed.
   */
  private void populateRequestWithMessageLogSearch(HttpServletRequest request,
      MessageLogSearch messageLogSearch) throws ApplicationException {
    Integer position = !StringUtil.isBlank(request.getParameter("searchCursorPosition")) ? Integer
        .parseInt(request.getParameter("searchCursorPosition")) : 1;
    Integer viewSize = !StringUtil.isBlank(request.getParameter("searchViewSize")) ? Integer
        .parseInt(request.getParameter("searchViewSize")) : DEFAULT_VIEW_SIZE;
    populateConfig();
    if (messageLogSearch == null) {
      messageLogSearch = new MessageLogSearch();
      messageLogSearch.setCursorPosition(null);
      messageLogSearch.setCursorPosition(position);
      messageLogSearch.setViewSize(viewSize);
    }
    request.setAttribute("messageLogSearch", messageLogSearch);
    request.setAttribute("eventList", this.eventList);
    request.setAttribute("endpointList", this.endpointList);
    request.setAttribute("externalSystemList", this.externalSystemList);
  }

  /**
   * Maps each search* parameter onto a new MessageLogSearch, turning a blank value into null or
   * into the default for paging. A non-numeric case id, cursor position or view size throws, and
   * so does a time that the rule below cannot split.
   */
  private MessageLogSearch getMessageLogSearchParameters(HttpServletRequest request) throws ConstraintException {
    MessageLogSearch messageLogSearch = new MessageLogSearch();
    messageLogSearch.setCaseId(!StringUtil.isBlank(request.getParameter("searchCaseId")) ? Long.valueOf(Long
        .parseLong(request.getParameter("searchCaseId"))) : null);

    messageLogSearch.setInstallationId(!StringUtil.isBlank(request.getParameter("searchInstallationId")) ? request
        .getParameter("searchInstallationId") : null);

    Date searchFromDateFinal = null;
    // With a time, the date comes from the named request parameter through WMSRequestUtil and
    // parseSimpleDate, and then gets the time added. Without a time, the raw date string is parsed
    // directly.
    if (!StringUtil.isBlank(request.getParameter("searchFromDate"))) {
      StringBuilder searchFromDateSB = new StringBuilder(request.getParameter("searchFromDate"));
      if (!StringUtil.isBlank(request.getParameter("searchFromTime"))) {
        searchFromDateFinal = DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "searchFromDate",
            request));
        StringBuilder time = new StringBuilder(request.getParameter("searchFromTime"));

        // The time parts are taken at fixed positions counted from the end of the string
        searchFromDateFinal = DateUtil.addTime(searchFromDateFinal,
            Integer.valueOf(time.substring(time.length() - 2, time.length())),
            Integer.valueOf(time.substring(time.length() - 5, time.length() - 3)),
            Integer.valueOf(time.substring(0, time.length() - 6)));
      } else {
        // Parse result is cast to Date, so the formatter for DATE_CLASS must return a Date here.
        searchFromDateFinal = (Date) WMSRequestUtil.parse(Formatter.DATE_CLASS, searchFromDateSB.toString());
      }
    }
    messageLogSearch.setFromDate(searchFromDateFinal);

    Date searchToDateFinal = null;
    if (!StringUtil.isBlank(request.getParameter("searchToDate"))) {
      StringBuilder searchToDateSB = new StringBuilder(request.getParameter("searchToDate"));
      if (!StringUtil.isBlank(request.getParameter("searchToTime"))) {
        searchToDateFinal = DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "searchToDate",
            request));
        StringBuilder time = new StringBuilder(request.getParameter("searchToTime"));

        // Same split as the from time. For example, 14:30:15 (length 8) passes 15, 30 and 14 in
        // that order. A value shorter than seven characters leaves the leading part empty or out
        // of range, which throws.
        searchToDateFinal = DateUtil.addTime(searchToDateFinal,
            Integer.valueOf(time.substring(time.length() - 2, time.length())),
            Integer.valueOf(time.substring(time.length() - 5, time.length() - 3)),
            Integer.valueOf(time.substring(0, time.length() - 6)));
      } else {
        searchToDateFinal = (Date) WMSRequestUtil.parse(Formatter.DATE_CLASS, searchToDateSB.toString());
      }
    }
    messageLogSearch.setToDate(searchToDateFinal);

    messageLogSearch.setMessageId(!StringUtil.isBlank(request.getParameter("searchMessageId")) ? request
        .getParameter("searchMessageId") : null);
    messageLogSearch.setCorrelationId(!StringUtil.isBlank(request.getParameter("searchCorrelationId")) ? request
        .getParameter("searchCorrelationId") : null);
    if (!StringUtil.isBlank(request.getParameter("searchMessageType")))
      messageLogSearch.addMessageType(request.getParameter("searchMessageType"));
    if (!StringUtil.isBlank(request.getParameter("searchEndpointType")))
      messageLogSearch.addEndpointType(request.getParameter("searchEndpointType"));

    messageLogSearch.setExternalSystemName(!StringUtil.isBlank(request.getParameter("searchExternalSystemName")) ? request
        .getParameter("searchExternalSystemName") : null);

    messageLogSearch.setCursorPosition(!StringUtil.isBlank(request.getParameter("searchCursorPosition")) ? Integer
        .parseInt(request.getParameter("searchCursorPosition")) : 1);

    messageLogSearch.setViewSize(!StringUtil.isBlank(request.getParameter("searchViewSize")) ? Integer
        .parseInt(request.getParameter("searchViewSize")) : DEFAULT_VIEW_SIZE);

    // Compared case-sensitively with the enum names IN and OUT. Any other value, such as "in",
    // leaves the direction null, so the direction filter is unset.
    Direction direction = null;
    if (!StringUtil.isBlank(request.getParameter("searchDirection"))) {
      if (request.getParameter("searchDirection").equals(Direction.IN.name())) {
        direction = Direction.IN;
      }
      if (request.getParameter("searchDirection").equals(Direction.OUT.name())) {
        direction = Direction.OUT;
      }
    }
    messageLogSearch.setDirection(direction);

    // Must come after the type parameters are added, because it overwrites those type filters with
    // the update-event sets.
    if ((!StringUtil.isBlank(request.getParameter("errandSearch")))
        && (request.getParameter("errandSearch").equals("Y")))
      handleUpdateSearch(messageLogSearch);
    return messageLogSearch;
  }

  /**
   * Streams one logged message as the response body, chosen by the logId parameter. A missing
   * logId makes Long.valueOf throw and leads to the error page.
   */
  public ActionForward getBinary(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) {
    try {
      FileInputStream fis = null;
      ByteArrayInputStream array_input = null;

      String logId = request.getParameter("logId") != null ? request.getParameter("logId") : "";
      WMSPSLMessageServiceRemote pslLoggingService = ServiceLocator.getService(WMSPSLMessageServiceRemote.class);
      MessageLogSearch messageLogSearch = new MessageLogSearch();
      messageLogSearch.setId(Long.valueOf(logId));
      ExtendedLogMessage message = pslLoggingService.getMessageLogDetails(messageLogSearch);

      // getBytes uses the platform default charset, so the bytes written depend on the server's
      // encoding.
      array_input = new ByteArrayInputStream(message.getMessage().getBytes());

      // XML-string messages are sent as text/xml, and every other message type is sent as
      // text/plain.
      if ((message instanceof XMLStringExtendedLogMessage)) {
        response.setContentType("text/xml");
      } else {
        response.setContentType("text/plain");
      }

      try {
        ServletOutputStream out = response.getOutputStream();

        // Copies in 4 KB chunks and flushes after each one. A 10,000-byte body goes out as 4096,
        // 4096 and 1808 bytes. An IOException while writing stops the copy, and the method still
        // returns null.
        byte[] buf = new byte[4 * 1024];
        int bytesRead;
        while ((bytesRead = array_input.read(buf)) != -1)
        {
          out.write(buf, 0, bytesRead);
          out.flush();
        }
      }
      catch (IOException ioException) {
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (Exception closeException) {
          }
        }
      }
      // Returns null because the response body has already been written, so Struts performs no
      // forward.
      return null;
    } catch (Exception e) {
      request.setAttribute("javax.servlet.jsp.jspException", e);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Unwraps an InvocationTargetException to the message of the exception it wraps. Any other
   * exception gives its own message, which may be null.
   */
  private String getExceptionMessage(Exception e) {
    String message;
    if ((e instanceof InvocationTargetException)) {
      InvocationTargetException ite = (InvocationTargetException) e;
      Throwable exception = ite.getTargetException();
      message = exception.getMessage();
    } else {
      Throwable exception = e;
      message = e.getMessage();
    }
    return message;
  }
}
