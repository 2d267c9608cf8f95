package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.Restriction;
import com.norlelor.wms.core.model.additional.RestrictionFilter;
import com.norlelor.wms.core.service.internal.additional.CalendarService;
import com.norlelor.wms.core.service.internal.additional.RestrictionService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Dispatcher for creating and maintaining Restrictions.
 */
public class RestrictionAction extends WMSBaseAction {

  // mapping names
  public static final String CASE_TYPE_NAME_MAPPING = "caseTypeName";
  public static final String SERVICE_TYPE_NAME_MAPPING = "serviceTypeName";
  public static final String CONCESSION_AREA_TYPE_NAME_MAPPING = "concessionAreaName";

  // parameter names
  public static final String SERVICE_TYPE_ID = "serviceTypeId";
  public static final String CONCESSION_AREA = "concessionArea";
  public static final String ACCESS_THROUGH_CUSTOMER = "accessThroughCustomer";

  // forward names
  public static final String DISPATCH_FORWARD = "dispatch";
  public static final String RESTRICTION_FILTER_FORWARD = "restrictionFilter";
  public static final String RESTRICTION_PREVIEW_FORWARD = "restrictionPreview";
  public static final String GLOBAL_ERROR_PAGE_FORWARD = "globalErrorPage";

  // request parameters
  public static final String RESTRICTIONS_PARAM = "restrictions";
  public static final String RESTRICTION_RESTRICTION_FILTERS_PARAM = "restrictionRestrictionFilters";
  public static final String SELECTED_RESTRICTION_PARAM = "selectedRestriction";
  public static final String SELECTED_RESTRICTION_ID_PARAM = "selectedRestrictionId";
  public static final String CALENDARS_PARAM = "calendars";

  public static final String JAVAX_SERVLET_JSP_JSP_EXCEPTION_PARAM = "javax.servlet.jsp.jspException";

  // other constants
  public static final String YES = "yes";
  public static final String NO = "no";
  public static final String DELIMITER = ",";

  // holds object representation for data from the restriction-page
  private class ChangedRestrictionHolder {

    private long temporaryId = -1L;
    private Restriction restriction;

    /**
     * Drops all unsaved changes. temporaryId keeps counting down, so temporary ids stay unique
     * within the session.
     */
    public void invalidate(){
      restriction = new Restriction();
    }

    public void createRestriction(Restriction restriction){
      this.restriction = restriction;
    }

    public Restriction getRestriction(){
      return restriction;
    }
  }

  private static final String CHANGED_RESTRICTION_HOLDER_ATTR = RestrictionAction.class.getName() + ".changedRestrictionHolder";

  // returns the holder kept in the user's session, creating it when missing
  private ChangedRestrictionHolder getChangedRestrictionHolder(HttpServletRequest request) {
    HttpSession session = request.getSession();
    // The session is locked so two parallel requests cannot each create and store their own
    // holder.
    synchronized (session) {
      ChangedRestrictionHolder holder = (ChangedRestrictionHolder) session.getAttribute(CHANGED_RESTRICTION_HOLDER_ATTR);
      if (holder == null) {
        holder = new ChangedRestrictionHolder();
        // Starts with an empty Restriction so callers can read the restriction without a null
        // check.
        holder.invalidate();
        session.setAttribute(CHANGED_RESTRICTION_HOLDER_ATTR, holder);
      }
      return holder;
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward dispatch(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // clear changedRestrictionHolder only when the request carries at most one parameter
    if(request.getParameterMap().size() <= 1){
      getChangedRestrictionHolder(request).invalidate();
    }

    try{

      // get all restrictions and calendars
      List<Restriction> restrictions = getRestrictionService().getAllRestrictions();
      List<Calendar> calendars = getCalendarService().getAllCalendars();

      // set up all needed request's parameters
      request.setAttribute(RESTRICTIONS_PARAM, restrictions);
      request.setAttribute(CALENDARS_PARAM, calendars);

      // forward
      return mapping.findForward(DISPATCH_FORWARD);

    }catch (Exception e) {
      String message = "Error when populating restriction.jsp page.";
      return processException(mapping, request, e, "dispatch()", "Error when populating restriction.jsp page.");
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward selectRestriction(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // setting up holder
    getChangedRestrictionHolder(request).invalidate();

    String restrictionId = request.getParameter("restrictionSelectBox");

    try{

      // A blank or non-numeric id loads nothing, and the page shows only the list.
      if(StringUtil.isNotBlank(restrictionId) && StringUtils.isNumeric(restrictionId)){

        // get restriction by restrictionId
        Restriction restriction = getRestrictionService().findRestrictionById(Long.valueOf(restrictionId));
        // get all calendars
        List<Calendar> calendars = getCalendarService().getAllCalendars();
        // set up restriction and all calendars as request parameters
        request.setAttribute(SELECTED_RESTRICTION_PARAM, restriction);
        request.setAttribute(CALENDARS_PARAM, calendars);
      }

      // call dispatch method
      return dispatch(mapping, form, request, response);

    }catch (Exception e) {
      String message = "Error when populating restriction with ID |" + restrictionId +"|.";
      return processException(mapping, request, e, "selectRestriction()", message);
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward deleteRestriction(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // setting up holder
    getChangedRestrictionHolder(request).invalidate();

    String restrictionId = request.getParameter("restrictionSelectBox");

    try{

      // A blank or non-numeric id deletes nothing.
      if(StringUtil.isNotBlank(restrictionId) && StringUtils.isNumeric(restrictionId)){
        getRestrictionService().deleteRestriction(Long.valueOf(restrictionId));
      }

      return dispatch(mapping, form, request, response);

    }catch (Exception e) {
      String message = "Error when deleting restriction with ID |" + restrictionId +"|.";
      return processException(mapping, request, e, "deleteRestriction()", message);
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward saveUpdateRestriction(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // get request parameters
    String restrictionIdTmp = request.getParameter("restrictionSelectBox");
    String restrictionNameTmp = request.getParameter("restrictionNameInputBox");
    String maxNumberTmp = request.getParameter("maxNumberInputBox");
    // ids,ids,ids -> split to id[]
    String[] deleteRestrictionFilterIds = convertToArray(request.getParameter("deleteRestrictionFilterIds"), DELIMITER);

    Restriction restriction = new Restriction();
    ChangedRestrictionHolder changedRestrictionHolder = getChangedRestrictionHolder(request);

    try{

      // set up restriction id
      if(StringUtil.isNotBlank(restrictionIdTmp) && StringUtils.isNumeric(restrictionIdTmp)){
        restriction.setId(Long.valueOf(restrictionIdTmp));
      }

      // validate restriction name
      validateRestrictionNameAgainstDatabase(restrictionNameTmp, restriction.getId());

      // set up restriction name
      String restrictionName = (StringUtil.isBlank(restrictionNameTmp)) ? null : restrictionNameTmp.trim();
      restriction.setName(restrictionName);

      // validate max number
      validateMaxNumber(maxNumberTmp);

      // set up max number
      Integer maxNumber = (StringUtil.isBlank(maxNumberTmp)) ? null : Integer.valueOf(maxNumberTmp.trim());
      restriction.setMaxNumber(maxNumber);

      // create or update restriction
      restriction = createUpdateRestriction(restriction);

      // remove prepared restriction filters from changedRestrictionHolder and from database
      deleteRestrictionFiltersFromHolder(changedRestrictionHolder, deleteRestrictionFilterIds);
      // Uses the reloaded restriction, so only filters really attached to it in the database are
      // deleted. Ids of zero or below are skipped there.
      deleteRestrictionFiltersFromDatabase(deleteRestrictionFilterIds, restriction);

      // add generated restriction filters
      addNewRestrictionFilters(changedRestrictionHolder, restriction);

      // create or update calendars
      restriction = updateCalendarsOnRestriction(request, restriction);

      changedRestrictionHolder.invalidate();
      request.setAttribute(SELECTED_RESTRICTION_PARAM, restriction);

      // call dispatch method
      return dispatch(mapping, form, request, response);

    }catch(ParameterException e){

      // On a validation error the holder takes the restriction built so far, so the page is
      // redrawn from it together with the error message.
      for (RestrictionFilter restrictionFilter : changedRestrictionHolder.getRestriction().getRestrictionFilters()) {
        restriction.addRestrictionFilter(restrictionFilter);
      }
      changedRestrictionHolder.createRestriction(restriction);
      request.setAttribute("validationError", e.getLocalizedMessage());
      return refreshRestrictionPage(mapping, form, request, response);
    }
    catch (Exception e) {
      String message = "Error when saving or updating restriction with ID ["
                        + restrictionIdTmp + "],name [" + restrictionNameTmp + "]";
      return processException(mapping, request, e, "saveUpdateRestriction()", message);
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward refreshRestrictionPage(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    try {

      ChangedRestrictionHolder changedRestrictionHolder = getChangedRestrictionHolder(request);

      // get all info from request -> restrictionName, maxNumber, ticked calendars,
      // restrictionFilterIds to delete, separated by ,   ->  1,2,7,8
      String restrictionName = request.getParameter("restrictionNameInputBox");
      // Not validated here, so a non-numeric value ends on the global error page.
      Integer maxNumber = (StringUtil.isBlank(request.getParameter("maxNumberInputBox")))
                              ? null : Integer.valueOf(request.getParameter("maxNumberInputBox"));
      String deleteRestrictionFilterIdsStr = request.getParameter("deleteRestrictionFilterIds");
      // ids,ids,ids -> split to id[]
      String[] deleteRestrictionFilterIds = convertToArray(deleteRestrictionFilterIdsStr, DELIMITER);

      List<Calendar> calendars = getCalendarService().getAllCalendars();
      List<Calendar> tickedCalendars = new ArrayList<Calendar>();
      // synchronize all calendars with calendarCheckBoxes
      for (int i = 0; i < calendars.size(); i++) {
        String calendarParamName = "calendarCheckBox_" + String.valueOf(calendars.get(i).getId());
        // Same rule as updateCalendarsOnRestriction: only the value "true", in any letter case,
        // ticks a calendar.
        Boolean tickedCalendar = Boolean.valueOf(request.getParameter(calendarParamName));
        if(tickedCalendar){
          tickedCalendars.add(calendars.get(i));
        }
      }

      // setting up values to holder
      changedRestrictionHolder.restriction.setName(restrictionName);
      changedRestrictionHolder.restriction.setMaxNumber(maxNumber);
      changedRestrictionHolder.restriction.setRestrictionCalendars(tickedCalendars);
      // remove restriction filters marked for deletion
      deleteRestrictionFiltersFromHolder(changedRestrictionHolder, deleteRestrictionFilterIds);

      // The page is drawn from the holder, not the database, so unsaved edits stay visible.
      request.setAttribute(SELECTED_RESTRICTION_PARAM, changedRestrictionHolder.getRestriction());
      // Sent back so the page can keep marking the filters still pending deletion.
      request.setAttribute("deleteRestrictionFilterIds", deleteRestrictionFilterIdsStr);

      // call dispatch method
      return dispatch(mapping, form, request, response);

    }catch (Exception e) {
      String message = "Error when refreshing restriction page from pop up.";
      return processException(mapping, request, e, "refreshRestriction()", "Error when refreshing restriction page from pop up.");
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward resetRestrictionPage(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // call dispatch method
    return dispatch(mapping, form, request, response);
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward dispatchRestrictionFilter(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // get restrictionId parameter
    String selectedRestrictionId = request.getParameter("selectedRestrictionId");
    ChangedRestrictionHolder changedRestrictionHolder = getChangedRestrictionHolder(request);

    try {

      // Loads from the database only when the holder has no filters yet. Filters added in the pop
      // up but not saved therefore survive reopening it.
      if (StringUtil.isNotBlank(selectedRestrictionId) && changedRestrictionHolder.restriction.getRestrictionFilters().isEmpty()){

        // get selected restriction from database
        Restriction restriction = getRestrictionService().findRestrictionById(Long.valueOf(selectedRestrictionId));
        // create object representation for data from jsp page
        changedRestrictionHolder.createRestriction(restriction);
      }

      // set up selected restriction id as a page parameter
      request.setAttribute(SELECTED_RESTRICTION_ID_PARAM, selectedRestrictionId);

      return mapping.findForward(RESTRICTION_FILTER_FORWARD);
    }catch (Exception e) {
      String message = "Error when opening restrictionFilter pop up. Selected restriction ID ["
              + selectedRestrictionId + "] ";
      return processException(mapping, request, e, "dispatchRestrictionFilter()", message);
    }
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward callbackRestrictionFilter(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    String counterTmp = request.getParameter("newRestrictionFilterCounter");
    ChangedRestrictionHolder changedRestrictionHolder = getChangedRestrictionHolder(request);

    try {

      // create actual counter
      int counter = StringUtil.isBlank(counterTmp) ? 0 : Integer.parseInt(counterTmp);

      List<RestrictionFilter> existingRestrictionFilters = changedRestrictionHolder.getRestriction().getRestrictionFilters();

      // Fields are numbered from 1 up to and including the counter. A blank counter adds nothing.
      for (int i = 1; i <= counter; i++) {

        String fieldName = "newRestrictionFilter_" + i;
        String newRestrictionFilterAsString = request.getParameter(fieldName);

        // add restriction filter if not exists
        if(isUnique(existingRestrictionFilters, newRestrictionFilterAsString)){

          // convert string to map
          Map<String, String> newRestrictionFilterMap = createMapFromRestrictionFilterAsString(newRestrictionFilterAsString);

          // add restriction filter to changedRestrictionHolder
          RestrictionFilter restrictionFilter = new RestrictionFilter();
          // New filters get temporary ids -1, -2, -3 and so on, counting down per session holder,
          // so they never clash with stored ids, which are positive. addNewRestrictionFilters
          // treats an id below zero as "not yet stored", and deleteRestrictionFiltersFromDatabase
          // ignores those ids.
          restrictionFilter.setId(changedRestrictionHolder.temporaryId--);
          restrictionFilter.setService(Long.valueOf(newRestrictionFilterMap.get(SERVICE_TYPE_ID)));
          restrictionFilter.setConsArea(newRestrictionFilterMap.get(CONCESSION_AREA));
          restrictionFilter.setSelfReading(newRestrictionFilterMap.get(ACCESS_THROUGH_CUSTOMER) == null
                  ? null : Boolean.valueOf(newRestrictionFilterMap.get(ACCESS_THROUGH_CUSTOMER)));
          changedRestrictionHolder.restriction.addRestrictionFilter(restrictionFilter);
        }
      }

    }catch (Exception e) {
      String message = "Error when submitting restrictionFilter pop up. Counter is ["
              + counterTmp + "].";
      return processException(mapping, request, e, "callbackRestrictionFilter()", message);
    }

    // Returning null tells Struts no forward follows. The pop up submission gets no page back from
    // this method.
    return null;
  }

  /**
   *
   * @param mapping Struts mapping (config).
   * @param form Struts form.
   * @param request Http request.
   * @param response Http response.
   * @return Struts forward.
   * @throws IOException Thrown when any IO problem.
   * @throws ServletException Thrown when any Servlet problem.
   */
  public ActionForward dispatchRestrictionPreview(ActionMapping mapping, ActionForm
          form, HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    // Keyed by restriction name. Names are kept unique by validateRestrictionNameAgainstDatabase.
    // HashMap gives no order.
    Map<String, List<RestrictionFilter>> restrictionRestrictionFilters = new HashMap<String, List<RestrictionFilter>>();

    try {

      // get all restrictions
      List<Restriction> restrictions = getRestrictionService().getAllRestrictions();

      for (Restriction restrictionTmp : restrictions) {
        // get restriction by id
        Restriction restriction = getRestrictionService().findRestrictionById(restrictionTmp.getId());
        String restrictionName = restriction.getName();
        List<RestrictionFilter> restrictionFilters = restriction.getRestrictionFilters();

        // put restrictionName and filters to map, only when there are some filters
        if(!restrictionFilters.isEmpty()){
          restrictionRestrictionFilters.put(restrictionName, restrictionFilters);
        }
      }
      request.setAttribute(RESTRICTION_RESTRICTION_FILTERS_PARAM, restrictionRestrictionFilters);

      return mapping.findForward(RESTRICTION_PREVIEW_FORWARD);

    }catch (Exception e) {
      String message = "Error when opening restrictionPreview.jsp pop up.";
      return processException(mapping, request, e, "dispatchRestrictionPreview()", "Error when opening restrictionPreview.jsp pop up.");
    }
  }

  /**
   *
   * @param existingRestrictionFilters List of existing restriction filters.
   * @param newRestrictionFilterAsString New restriction filter represented as a string.
   * @return True if filter is unique, false otherwise.
   */
  public boolean isUnique(List<RestrictionFilter> existingRestrictionFilters, String newRestrictionFilterAsString) {

    // An empty holder list means every filter is unique, and the string is not parsed at all.
    if(!existingRestrictionFilters.isEmpty()){

      // convert string to map
      Map<String, String> newRestrictionFilterMap = createMapFromRestrictionFilterAsString(newRestrictionFilterAsString);

      // Throws NumberFormatException when serviceTypeId is missing or not numeric.
      // callbackRestrictionFilter reports that through processException.
      Long serviceTypeId = Long.valueOf(newRestrictionFilterMap.get(SERVICE_TYPE_ID));
      String concessionArea = newRestrictionFilterMap.get(CONCESSION_AREA);
      Boolean accessThroughCustomer = newRestrictionFilterMap.get(ACCESS_THROUGH_CUSTOMER) == null
              ? null : Boolean.valueOf(newRestrictionFilterMap.get(ACCESS_THROUGH_CUSTOMER));

      for (RestrictionFilter restrictionFilter : existingRestrictionFilters) {
        if(serviceTypeId.equals(restrictionFilter.getService()) && (equalsConcessionArea(concessionArea, restrictionFilter.getConsArea()))
           && equalsAccessThroughCustomer(accessThroughCustomer, restrictionFilter.getSelfReading())){
          return false;
        }
      }
    }
    return true;
  }

  // creates or updates the restriction and reloads it from the database
  private Restriction createUpdateRestriction(Restriction restriction) {

    RestrictionService restrictionService = getRestrictionService();

    if(restriction.getId() == null){
      restriction = restrictionService.createRestriction(restriction);
    }else{
      restriction = restrictionService.updateRestriction(restriction);
    }
    // Reloaded by id so the caller gets the stored state, including filters and calendars, rather
    // than the submitted object.
    return restrictionService.findRestrictionById(restriction.getId());
  }

  private String[] convertToArray(String deleteRestrictionFilterIdsStr, String delimiter) {

    // For example, "1,2,7" gives ["1","2","7"]. Null or blank input gives an empty array, so
    // callers loop zero times.
    if(StringUtil.isNotBlank(deleteRestrictionFilterIdsStr) && StringUtil.isNotBlank(delimiter)){
      return deleteRestrictionFilterIdsStr.trim().split(delimiter);
    }
    return new String[0];
  }

  private void deleteRestrictionFiltersFromHolder(ChangedRestrictionHolder changedRestrictionHolder, String[] deleteRestrictionFilterIds) {

    List<RestrictionFilter> filtersToDelete = new ArrayList<RestrictionFilter>();

    // find all filters in holder with the given ids
    for (String deleteRestrictionIdStr : deleteRestrictionFilterIds) {
      // A non-numeric id throws NumberFormatException, which callers handle as an unexpected
      // error, not as a validation error.
      Long deleteRestrictionId = Long.valueOf(deleteRestrictionIdStr);
      for (RestrictionFilter restrictionFilter : changedRestrictionHolder.restriction.getRestrictionFilters()) {
        if(deleteRestrictionId.equals(restrictionFilter.getId())){
          filtersToDelete.add(restrictionFilter);
        }
      }
    }
    // Matches are collected first and removed afterwards, so the filter list is not changed while
    // it is being iterated.
    for (RestrictionFilter restrictionFilter : filtersToDelete) {
      changedRestrictionHolder.restriction.getRestrictionFilters().remove(restrictionFilter);
    }
  }

  private void deleteRestrictionFiltersFromDatabase(String[] deleteRestrictionFilterIds, Restriction restriction) {

    RestrictionService restrictionService = getRestrictionService();

    List<RestrictionFilter> filtersToDelete = new ArrayList<RestrictionFilter>();

    // find all filters (actual deleted filters, id is > 0)
    for (String deleteRestrictionIdStr : deleteRestrictionFilterIds) {
      Long deleteRestrictionId = Long.valueOf(deleteRestrictionIdStr);
      if(deleteRestrictionId > 0){
        for (RestrictionFilter restrictionFilter : restriction.getRestrictionFilters()) {
          if(deleteRestrictionId.equals(restrictionFilter.getId())){
            filtersToDelete.add(restrictionFilter);
          }
        }
      }
    }
    // delete all filters from database
    restrictionService.deleteRestrictionFilters(filtersToDelete);
  }

  private void addNewRestrictionFilters(ChangedRestrictionHolder changedRestrictionHolder, Restriction restriction) {

    RestrictionService restrictionService = getRestrictionService();

    List<RestrictionFilter> restrictionFilters = changedRestrictionHolder.restriction.getRestrictionFilters();

    // filters with a negative temporary id are new and not yet stored
    for (RestrictionFilter restrictionFilter : restrictionFilters) {
      // Negative id means created in the pop up. The id is cleared so the service assigns a real
      // one, and the filter is linked to the saved restriction.
      if(restrictionFilter.getId() < 0){
        restrictionFilter.setId(null);
        restrictionFilter.setRestrictionId(restriction.getId());
        restrictionService.createRestrictionFilter(restrictionFilter);
      }
    }
  }

  private Restriction updateCalendarsOnRestriction(HttpServletRequest request, Restriction restriction) {

    RestrictionService restrictionService = getRestrictionService();

    List<Calendar> calendars = getCalendarService().getAllCalendars();
    List<Calendar> tickedCalendars = new ArrayList<Calendar>();

    for (Calendar calendar : calendars) {
      String calendarId = request.getParameter("calendarCheckBox_" + calendar.getId());
      // Boolean.valueOf is true only for "true" in any letter case. A missing or unticked checkbox
      // counts as not ticked.
      if(Boolean.valueOf(calendarId)){
        tickedCalendars.add(calendar);
      }
    }
    restrictionService.createOrUpdateRestrictionCalendars(restriction.getId(), tickedCalendars);
    // Reloaded so the returned restriction reflects the calendar links just written.
    return restrictionService.findRestrictionById(restriction.getId());
  }

  // a blank list counts as equal to a list holding all concession areas
  private boolean equalsConcessionArea(String newConcessionAreaList, String existingConcessionAreaList) {

    if(StringUtil.isBlank(newConcessionAreaList) && StringUtil.isBlank(existingConcessionAreaList)){
      return true;
    }

    List<ListBoxBeanData> concessionAreas = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CONCESSION_AREA_LIST");

    if(StringUtil.isBlank(newConcessionAreaList) && StringUtil.isNotBlank(existingConcessionAreaList)){
      String existing[] = existingConcessionAreaList.trim().split(DELIMITER);
      if (existing.length == concessionAreas.size()) {
        return true;
      }
    }

    if(StringUtil.isBlank(existingConcessionAreaList) && StringUtil.isNotBlank(newConcessionAreaList)){
      String added[] = newConcessionAreaList.trim().split(DELIMITER);
      if (added.length == concessionAreas.size()) {
        return true;
      }
    }

    if(StringUtil.isNotBlank(newConcessionAreaList) && StringUtil.isNotBlank(existingConcessionAreaList)){
      String[] added = newConcessionAreaList.trim().split(DELIMITER);
      String existing[] = existingConcessionAreaList.trim().split(DELIMITER);
      Arrays.sort(added);
      Arrays.sort(existing);

      return Arrays.equals(added, existing);
    }
    return false;
  }

  private boolean equalsAccessThroughCustomer(Boolean newAccessThroughCustomer, Boolean existingAccessThroughCustomer) {

    // A null flag matches only another null. A non-null flag must be equal by value.
    if(newAccessThroughCustomer == null && existingAccessThroughCustomer == null){
      return true;
    }

    if(newAccessThroughCustomer != null && newAccessThroughCustomer.equals(existingAccessThroughCustomer)){
      return true;
    }

    return false;
  }

  private void validateRestrictionNameAgainstDatabase(String restrictionName,
                                                     Long restrictionId) throws ParameterException {

      // Only a missing parameter is rejected here. A blank name is turned into null later by the
      // caller.
      if(restrictionName == null){
        throw new ParameterException("You have to set some restriction name");
      }

      List<Restriction> restrictionsTmp = getRestrictionService().getAllRestrictions();

      for (Restriction restrictionTmp : restrictionsTmp) {
        // The match excludes the restriction's own id, so saving a restriction under its current
        // name passes. A new restriction has a null id and matches every existing name.
        if(restrictionName.equals(restrictionTmp.getName()) &&
           !restrictionTmp.getId().equals(restrictionId)){
          throw new ParameterException("You have to set different restriction name. Name: {0} is already used", restrictionName);
        }
      }
  }

  private void validateMaxNumber(String maxNumber) throws ParameterException{

    // isNumeric accepts digits only, so "-1", "1.5" and " 5" are rejected. An empty value means no
    // limit. A digit string too long for int still fails later in Integer.valueOf.
    if(StringUtil.isNotBlank(maxNumber) && !StringUtils.isNumeric(maxNumber)){
      throw new ParameterException("Wrong number: {0}. " +
              "You have to set zero or some positive number for field Service creation limit per day (or leave it empty)", maxNumber);
    }
  }

  // parses "key=value|key=value" into a map, blank values become null
  private Map<String, String> createMapFromRestrictionFilterAsString(String newRestrictionFilterAsString){

    if(StringUtil.isNotBlank(newRestrictionFilterAsString)){

      Map<String, String> newRestrictionFilterMap = new HashMap<String, String>();

      String[] parameters = newRestrictionFilterAsString.split("\\|");
      for (String parameter : parameters) {
        String[] keyAndValue = parameter.split("=");
        String key = keyAndValue[0];
        String value;
        if(keyAndValue.length == 2){
          value = StringUtil.isBlank(keyAndValue[1]) ? null : keyAndValue[1];
        }else{
          value = null;
        }
        newRestrictionFilterMap.put(key, value);
      }
      return newRestrictionFilterMap;
    }
    return new HashMap<String, String>();
  }

  private ActionForward processException(final ActionMapping mapping, final HttpServletRequest request, final Exception e,
                                        final String method, final String message) {

    // Logs first, then wraps the cause in a ClientException. The error page reads it from the JSP
    // exception attribute.
    BaseLogHandler.log(this.getClass().getName(), method, message, e);

    ApplicationException exWrap =  new ClientException("An unexpected error occurred", "Unexpected error", this.getClass().getName()+"."+method, "WMS", e);
    request.setAttribute(JAVAX_SERVLET_JSP_JSP_EXCEPTION_PARAM, exWrap);

    return mapping.findForward(GLOBAL_ERROR_PAGE_FORWARD);
  }

  private CalendarService getCalendarService() {
    return ServiceLocator.getLocalService(CalendarService.class);
  }

  private RestrictionService getRestrictionService() {
    return ServiceLocator.getLocalService(RestrictionService.class);
  }
}
