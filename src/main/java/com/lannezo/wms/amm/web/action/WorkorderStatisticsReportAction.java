/*
 * Struts action methods that produce work-order statistics reports. Each report method copies
 * request parameters onto a CaseAmmInfoData bean, runs a report command through the default
 * command manager, and forwards to the statistics page or to an Excel view, with the result in
 * request attributes. getDefaultStatistics is the only method that stores its result in the
 * session under "PlanRollOutAction.resultDataStatistics". viewRollOutStatistics and
 * viewRollOutMaterialStatistics read that session bean to build a category list, so they depend on
 * getDefaultStatistics having run earlier in the same session. Failures follow one pattern: a
 * ConstraintException keeps the user on the statistics page with an "exception" attribute, while
 * other failures go under "javax.servlet.jsp.jspException" to "globalErrorPage".
 */
package com.lannezo.wms.amm.web.action;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.workorderstatistics.GetDailyWeeklyReportCommand;
import com.lannezo.wms.amm.command.workorderstatistics.GetFollowUpStatisticsCommand;
import com.lannezo.wms.amm.command.workorderstatistics.GetMonthlyReportCommand;
import com.lannezo.wms.amm.command.workorderstatistics.GetQualityReportCommand;
import com.lannezo.wms.amm.command.workorderstatistics.ImportReportCommand;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutStatisticResultData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.planrollout.web.form.StatisticsImportForm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.DiskFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * No fields are declared, so all per-request state lives in local variables, request attributes
 * and the session; nothing is shared between calls through the instance.
 */
public class WorkorderStatisticsReportAction extends  FocusBaseAction  {


  /**
  * dispatch<p>
  *
  * Forwards to the page named by the request parameter 'dispatchPage'.
  * If no such forward exists, the global error page is shown.<p>
    *
    * @param mapping    ActionMapping The ActionMapping used to select this instance.
    * @param form       ActionForm (optional) The ActionForm bean for this request (if any).
    * @param request    HttpServletRequest The HttpServletRequest we are processing.
    * @param response   HttpServletResponse The HttpServletResponse we are producing).
    * @return           ActionForward
   */
  public ActionForward dispatch( ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response )
    throws IOException, ServletException
  {
    // Stays null unless a non-empty dispatchPage names a forward defined in the mapping; a null
    // value leads to the error branch below.
    ActionForward dispPage = null;

    try
    {
      // Both checks are needed so that a missing parameter and an empty one each leave dispPage
      // null instead of asking the mapping for a forward.
      if ( (request.getParameter( "dispatchPage" ) != null ) && !(request.getParameter( "dispatchPage" ).equals("")))
      {
        dispPage = mapping.findForward( request.getParameter( "dispatchPage" ) );

      }
    }
    catch ( Exception e )
    {
      // A failed lookup is only logged; dispPage stays null, so the method still ends on the error
      // page.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.planrollout.PlanRollOutAction", true, "Exception in "+getClass().getName()+"dispatch() dispatchPage="+request.getParameter( "dispatchPage" )+" mapped to "+mapping.findForward( request.getParameter( "dispatchPage" ) )  );
    }

    if ( dispPage != null )
    {
      return dispPage;
    }

    // Reached when the parameter is missing, empty or unmapped. findForward is called again only
    // to put the lookup result into the message, so dispatchPage=foo with no such forward gives
    // "mapped to null" through string concatenation.
    ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod vid dispatch i PlanRollOutAction, kunde inte visa sida (dispatchPage="+request.getParameter( "dispatchPage" )+" mapped to "+mapping.findForward( request.getParameter( "dispatchPage" ) )+")", "Ov\u00e4ntat fel", getClass().getName()+"dispatch()", "KSS");
    // The error page reads the exception from this request attribute, the same key used by every
    // other error path in this class.
    request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
    return mapping.findForward( "globalErrorPage" );
  }


  /**
   * Only echoes the viewPage parameter to the statistics page; no report command runs here.
   */
  public ActionForward searchRollOutStatistics( ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response )
     throws IOException, ServletException
  {
     try
     {
       // getParameter returns null for an absent viewPage, and the null is stored as is.
       request.setAttribute("viewPage", request.getParameter("viewPage"));
    }
    catch ( Exception e )
    {
       ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod.", "Ov\u00e4ntat fel", getClass().getName()+"searchRollOutStatistics()", "WMS", e);
       request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
       return mapping.findForward( "globalErrorPage" );
    }

    return mapping.findForward("planRollOutStatistics");
  }



  /**
   * Runs the follow-up statistics command and keeps the result in the session, where both view
   * methods later read and refine it; it must run before them in the same session.
   */
  public ActionForward getDefaultStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    PlanRollOutServicesDelegate delegate = null;
    CaseAmmInfoData resultData     = new CaseAmmInfoData();
    // Declared outside the try so that the ConstraintException handler can also store data in the
    // session.
    HttpSession session            = null;

    try
    {
      session = request.getSession();
      // Struts copies request parameters onto bean properties with matching names, so the
      // submitted fields become the command's input criteria.
      RequestUtils.populate( resultData, request );

      // Commands are created through the factory with the request and then handed to the command
      // manager. The returned command, not the original reference, carries the result, which is
      // why the variable is reassigned.
      GetFollowUpStatisticsCommand getFollowUpStatisticsCommand = (GetFollowUpStatisticsCommand) WMSEJBCommandBase.getInstance(GetFollowUpStatisticsCommand.class, 2, request);
      getFollowUpStatisticsCommand.setCaseAmmInfoData(resultData);
      getFollowUpStatisticsCommand = (GetFollowUpStatisticsCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getFollowUpStatisticsCommand);
      resultData = getFollowUpStatisticsCommand.getCaseAmmInfoData();

      // The session copy is the input for viewRollOutStatistics and viewRollOutMaterialStatistics;
      // the request copy serves the page rendered now.
      session.setAttribute("PlanRollOutAction.resultDataStatistics", resultData);
      request.setAttribute("resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
    }
    catch( ConstraintException appe )
    {
      // If execute throws, resultData still holds only the populated request values, so the page
      // redisplays the user's criteria together with the constraint message under "exception".
      session.setAttribute("PlanRollOutAction.resultDataStatistics", resultData);
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
    }
    catch( BackendException backend )
    {
      // Backend and other application exceptions end on the global error page as is, without being
      // wrapped.
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      // Any other failure, for example a failed command cast, is wrapped in a ClientException that
      // keeps the cause and names this method.
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getDefaultStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }
    // Reached after success or after a ConstraintException; both cases render the statistics page.
    return mapping.findForward("planRollOutStatistics");
  }


  /**
   * Follows the same flow as getDefaultStatistics with the daily/weekly command. The result goes
   * only into the request, so it does not replace the session bean used by the view methods.
   */
  public ActionForward getDayWeekStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      GetDailyWeeklyReportCommand getDailyWeeklyCommand = (GetDailyWeeklyReportCommand) WMSEJBCommandBase.getInstance(GetDailyWeeklyReportCommand.class, 2, request);
      getDailyWeeklyCommand.setCaseAmmInfoData(resultData);
      getDailyWeeklyCommand = (GetDailyWeeklyReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getDailyWeeklyCommand);
      resultData = getDailyWeeklyCommand.getCaseAmmInfoData();

      request.setAttribute("resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
    }
    catch( ConstraintException appe )
    {
      // resultData here is the bean filled from the request, because the command result is only
      // assigned after execute returns.
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getDayWeekStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }

    return mapping.findForward("planRollOutStatistics");
  }

  /**
   * Runs the daily/weekly command and forwards to an Excel view chosen by the dayOrWeek parameter.
   * It passes the view a file name, a list name and the weekday key of selectedDate.
   */
  public ActionForward createDayWeekStatisticsExcel( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      // Absent parameters default to empty strings, so the equals checks below never run on a
      // null.
      String dayOrWeek = ( (request.getParameter("dayOrWeek") != null) ? request.getParameter("dayOrWeek") : "");
      String selectedDate = ( (request.getParameter("selectedDate") != null) ? request.getParameter("selectedDate") : "");
      Date date = XDINUtil.formatStringToDate(selectedDate);
      // The date is parsed and the weekday derived before the command runs, so any exception
      // thrown here skips the report fetch and is handled by the catches below.
      String dayKey = XDINUtil.getDayOfWeek(date);
      String week = ( (request.getParameter("week") != null) ? request.getParameter("week") : "");
      GetDailyWeeklyReportCommand getDailyWeeklyCommand = (GetDailyWeeklyReportCommand) WMSEJBCommandBase.getInstance(GetDailyWeeklyReportCommand.class, 2, request);
      getDailyWeeklyCommand.setCaseAmmInfoData(resultData);
      getDailyWeeklyCommand = (GetDailyWeeklyReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getDailyWeeklyCommand);
      resultData = getDailyWeeklyCommand.getCaseAmmInfoData();


      request.setAttribute("resultData", resultData);
      request.setAttribute("dayKey", dayKey);
      // This placeholder is overwritten by the day and week branches; it is the value that remains
      // only when dayOrWeek matches neither.
      request.setAttribute("fileName", "fileName");
      // Matching is exact and case-sensitive, so "Day" or an empty value matches neither branch.
      // Control then falls through to the plain statistics page with resultData set but no
      // viewPage attribute.
      if (dayOrWeek.equals("day")) {
           request.setAttribute("fileName", "Dag Statistik Rapport");
           request.setAttribute("listName", selectedDate);
        return mapping.findForward("dayStatisticsExcel");
      } else if (dayOrWeek.equals("week")) {
         request.setAttribute("fileName", "Vecka Excel Rapport");
         // For week "12" the list name becomes "vecka 12"; the day branch uses selectedDate
         // unchanged as its list name.
         request.setAttribute("listName", "vecka " + week);
         return mapping.findForward("weekStatisticsExcel");
      }

    }
    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getDayWeekStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }

    // Only reached for an unmatched dayOrWeek value or after a ConstraintException.
    return mapping.findForward("planRollOutStatistics");
  }





  /**
   * Same pattern as getDayWeekStatistics but with the monthly command; the result is placed only
   * in the request.
   */
  public ActionForward getMonthlyStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      GetMonthlyReportCommand getMonthlyReportCommand = (GetMonthlyReportCommand) WMSEJBCommandBase.getInstance(GetMonthlyReportCommand.class, 2, request);
      getMonthlyReportCommand.setCaseAmmInfoData(resultData);
      getMonthlyReportCommand = (GetMonthlyReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getMonthlyReportCommand);
      resultData = getMonthlyReportCommand.getCaseAmmInfoData();

      request.setAttribute("resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
    }
    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getMonthlyStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }
    return mapping.findForward("planRollOutStatistics");
  }

  /**
   * Builds the monthly Excel view. Unlike the on-screen version, it refuses an empty report before
   * forwarding.
   */
  public ActionForward createMonthlyStatisticsExcel( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      GetMonthlyReportCommand getMonthlyReportCommand = (GetMonthlyReportCommand) WMSEJBCommandBase.getInstance(GetMonthlyReportCommand.class, 2, request);
      getMonthlyReportCommand.setCaseAmmInfoData(resultData);
      getMonthlyReportCommand = (GetMonthlyReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getMonthlyReportCommand);
      resultData = getMonthlyReportCommand.getCaseAmmInfoData();

      // The null test comes first so that getWorkorderReport is never called on null. A report
      // whose getAllRowKeys is empty also counts as having no data.
      if (resultData == null || resultData.getWorkorderReport().getAllRowKeys().isEmpty())  {
        // This is thrown inside the try, so the catch that matches ParameterException decides the
        // page; in every case the Excel forward below is skipped.
        throw new ParameterException("Det finns ingen data.");
      }

      request.setAttribute("resultData", resultData);
      // Months are joined with commas, so months 01 and 02 give "01,02" at the end of the list
      // name.
      request.setAttribute("listName", "MSA:" + resultData.getAmmArea() +" M\u00e5nad:" + String.join(",", resultData.getMonths()));
      request.setAttribute("fileName", "M\u00e5natlig Excel Rapport");
      return mapping.findForward("monthlyStatisticsExcel");
    }
    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
      // Each path returns on its own, so no return follows the handlers. A constraint failure goes
      // back to the statistics page instead of the Excel view.
      return mapping.findForward("planRollOutStatistics");
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getMonthlyStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }

  }


  /**
   * Same request-to-command pattern, using the quality report command.
   */
  public ActionForward getQualityReportStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      GetQualityReportCommand getQualityReportCommand = (GetQualityReportCommand) WMSEJBCommandBase.getInstance(GetQualityReportCommand.class, 2, request);
      getQualityReportCommand.setCaseAmmInfoData(resultData);
      getQualityReportCommand = (GetQualityReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getQualityReportCommand);
      resultData = getQualityReportCommand.getCaseAmmInfoData();

      request.setAttribute("resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
    }
    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getQualityReportStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }
    return mapping.findForward("planRollOutStatistics");
  }

  /**
   * Excel variant of the quality report; unlike the monthly export, it forwards even when the
   * report has no rows.
   */
  public ActionForward createQualityStatisticsExcel( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    CaseAmmInfoData resultData     = new CaseAmmInfoData();

    try
    {
      RequestUtils.populate( resultData, request );
      GetQualityReportCommand getQualityReportCommand = (GetQualityReportCommand) WMSEJBCommandBase.getInstance(GetQualityReportCommand.class, 2, request);
      getQualityReportCommand.setCaseAmmInfoData(resultData);
      getQualityReportCommand = (GetQualityReportCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getQualityReportCommand);
      resultData = getQualityReportCommand.getCaseAmmInfoData();

      request.setAttribute("resultData", resultData);
      // Area, month and service type id are concatenated with fixed labels; a null value appears
      // as the text "null".
      request.setAttribute("listName", "MSA:" + resultData.getAmmArea() +" M\u00e5nad:" + resultData.getMonth() + " Arbetsordertyp:"+ resultData.getServiceTypeId());
      request.setAttribute("fileName", "Kvalitet Excel Rapport");
      return mapping.findForward("qualityStatisticsExcel");
    }
    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
      return mapping.findForward("planRollOutStatistics");
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getQualityReportStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }

  }



  /**
   * Takes the upload from a StatisticsImportForm, hands the stored file to the import command and
   * returns to the statistics page. No result data is read back from the command.
   */
  public ActionForward importStatisticsFile( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
     // Only read by the ConstraintException handler, where it is still an empty bean.
     CaseAmmInfoData resultData     = new CaseAmmInfoData();
    try
    {
        // open file for import
      BaseLogHandler.debug(getClass().getName(), "importStatisticsFile", "Import file begins.");
      // A form of another type fails this cast and ends in the generic catch, which wraps it in a
      // ClientException.
      StatisticsImportForm importReportForm = (StatisticsImportForm) form;

      // Validate form
      if (importReportForm == null || importReportForm.getFileName() == null||importReportForm.getFileName().equals("")) {
        // A missing form or upload is rejected before any file is accessed.
        throw new ParameterException("Val av fil f\u00f6r import \u00e4r obligatoriskt.");
      }

      // The upload is cast to Struts' DiskFile to reach its stored path. An upload object can
      // exist with an empty file name, so the name is checked a second time.
      DiskFile diskFile = (DiskFile) importReportForm.getFileName();
      if (diskFile.getFileName() == null || diskFile.getFileName().equals("")) {
        throw new ParameterException("Val av fil f\u00f6r import \u00e4r obligatoriskt.");
      }

      // The command receives the path where Struts stored the upload on the server, not the
      // client's file name.
      File file = new File(diskFile.getFilePath());
      ImportReportCommand importsCommand = (ImportReportCommand) WMSEJBCommandBase.getInstance(ImportReportCommand.class, 2, request);
      importsCommand.setImportFile(file);

      // import file

      importsCommand = (ImportReportCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(importsCommand);
      BaseLogHandler.debug(getClass().getName(), "importStatisticsFile", "File imported");

      // Defaults to an empty string, unlike the other methods, which store a null viewPage when
      // the parameter is absent.
      String viewpage = (request.getParameter("viewPage") != null) ? request.getParameter("viewPage"): "";
      request.setAttribute("viewPage", viewpage);
      return mapping.findForward("planRollOutStatistics");
    }

    catch( ConstraintException appe )
    {
      request.setAttribute( "resultData", resultData);
      request.setAttribute("viewPage", request.getParameter("viewPage"));
      request.setAttribute( "exception", appe );
      return mapping.findForward("planRollOutStatistics");
    }
    catch( BackendException backend )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", backend );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( ApplicationException appe )
    {
      request.setAttribute( "javax.servlet.jsp.jspException", appe );
      return mapping.findForward( "globalErrorPage" );
    }
    catch( Exception e )
    {
      ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av statistik.", "Ov\u00e4ntat fel", getClass().getName()+"getQualityReportStatistics()", "WMS", e);
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
    }
  }

  /**
   * Builds a work-order list for one category of the session's statistics. It also overwrites the
   * session bean's area, period and service operation with the values from this request.
   */
  public ActionForward viewRollOutStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    PlanRollOutServicesDelegate delegate = null;
    String categoryType                   = null;
    CaseAmmInfoData resultData     = new CaseAmmInfoData();
    HttpSession session            = null;

    List categoryList               = new ArrayList();


    try
    {
      // The delegate comes from getDelegate, which binds it to the calling user; a failure to
      // create it ends in the single catch below.
      delegate = (PlanRollOutServicesDelegate) getDelegate(PlanRollOutServicesDelegate.class, request, response);
      categoryType    = (request.getParameter("categoryType") != null) ? request.getParameter("categoryType") : "";


      session = request.getSession();
      // Reads the bean stored by getDefaultStatistics. If that has not run in this session, the
      // value is null, the setters below throw, and the request ends on the global error page.
      resultData = (CaseAmmInfoData) session.getAttribute("PlanRollOutAction.resultDataStatistics");

      // Missing parameters become empty strings, so each call clears the stored criteria instead
      // of keeping the old ones.
      resultData.setCaseAmmInfoId( (request.getParameter("ammArea") != null) ? request.getParameter("ammArea") : "");
      resultData.setPeriodFrom( (request.getParameter("periodFrom") != null) ? request.getParameter("periodFrom") : "");
      resultData.setPeriodTo( (request.getParameter("periodTo") != null) ? request.getParameter("periodTo") : "");
      resultData.setServiceOpertion((request.getParameter("serviceOperation") != null) ? request.getParameter("serviceOperation") : "");

     // Category names are matched ignoring case, so "TOTAL" selects the total branch.
     if (categoryType.equalsIgnoreCase("awaiting")) {
       categoryList.addAll(resultData.getAwaitingResponse());
     } else if (categoryType.equalsIgnoreCase("alreadyReported")) {
       categoryList.addAll(resultData.getAlreadyReported());
     } else if (categoryType.equalsIgnoreCase("total")) {
       // The total list is the awaiting list followed by the already-reported list; 3 and 2
       // entries give 5 entries in that order.
       categoryList.addAll(resultData.getAwaitingResponse());
       categoryList.addAll(resultData.getAlreadyReported());
     } else if (categoryType.equalsIgnoreCase("categoryTotal")) {
          categoryList = new ArrayList();
          Collection reportList = null;
          // The lists of all categories are appended in the map's key iteration order; an empty
          // map leaves an empty list.
          if (resultData.getCategoryMap().size() > 0) {
            Iterator iter = (resultData.getCategoryMap().keySet()).iterator();
            while (iter.hasNext()) {
              String listName = (String) iter.next();
              reportList = (ArrayList)resultData.getCategoryMap().get(listName);
              categoryList.addAll(reportList);
            }
          }
     } else {
          if (categoryType.length() > 0) {
            // Any other non-empty value is used as a key into the category map. A key with no
            // entry sets categoryList to null, and the page then receives that null.
            categoryList = (ArrayList)resultData.getCategoryMap().get(categoryType);
          }else {
             // With a single catch for Exception, this message reaches the global error page
             // wrapped in a ClientException.
             throw new ParameterException("Du m\u00e5ste v\u00e4lja en kategorityp");
          }
     }

     request.setAttribute("categoryList", categoryList);
     // Writes the same bean back, so the criteria set above persist for the next request.
     session.setAttribute("PlanRollOutAction.resultDataStatistics", resultData);
     request.setAttribute("resultData", resultData);

     return mapping.findForward("planRollOutStatistics");


  } catch (Exception e ) {
     ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av execel statistik rapport f\u00f6r roll out batch.", "Ov\u00e4ntat fel", getClass().getName()+"searchConCase()", "KSS", e);
     request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
     return mapping.findForward( "globalErrorPage" );
  }
}


   /**
    * Builds the work-order list for one material category from the session's case material map,
    * where each value is a PlanRollOutStatisticResultData.
    */
   public ActionForward viewRollOutMaterialStatistics( ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response )
                                             throws IOException, ServletException
  {
    String categoryType                   = null;
    CaseAmmInfoData resultData     = new CaseAmmInfoData();
    HttpSession session            = null;

    List categoryList               = new ArrayList();
    Set categoryNameSet             = new HashSet();


    try
    {
      categoryType    = (request.getParameter("categoryType") != null) ? request.getParameter("categoryType") : "";
      session = request.getSession();
      resultData = (CaseAmmInfoData) session.getAttribute("PlanRollOutAction.resultDataStatistics");
      String listNameMaterial="";
      PlanRollOutStatisticResultData statResData = null;
      // The empty test is exact and comes before any map access; an empty value is logged and
      // rejected.
      if (categoryType.equals("")){
        BaseLogHandler.error(getClass().getName(), ".viewRollOutMaterialStatistics", null);
        throw new ParameterException("Du m\u00e5ste v\u00e4lja en material kategori ");
      }
      // "totalt", in any case, gathers the work orders of every material entry in the map's key
      // order; any other value selects a single entry.
      if (categoryType.equalsIgnoreCase("totalt")) {
         Iterator iterMaterial = (resultData.getCaseMaterialMap().keySet()).iterator();
         while (iterMaterial.hasNext())
            {
              listNameMaterial = (String)iterMaterial.next();
              statResData = (PlanRollOutStatisticResultData)resultData.getCaseMaterialMap().get(listNameMaterial);
              ArrayList materialCollection = (ArrayList) statResData.getWorkOrderList();
              categoryList.addAll(materialCollection);
            }
      } else {
           // A key absent from the map gives null here, and the next call then throws into the
           // catch.
           statResData = (PlanRollOutStatisticResultData)resultData.getCaseMaterialMap().get(categoryType);
           // categoryList is set to the list returned by the entry, replacing the new list created
           // above.
           categoryList = (ArrayList) statResData.getWorkOrderList();
      }


     request.setAttribute("categoryList", categoryList);
     // Unlike viewRollOutStatistics, this method changes no criteria, so the write stores the bean
     // as it was read.
     session.setAttribute("PlanRollOutAction.resultDataStatistics", resultData);
     request.setAttribute("resultData", resultData);

     return mapping.findForward("planRollOutStatistics");


  } catch (Exception e ) {
     ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat feluppstod vid skapandet av execel statistik rapport f\u00f6r roll out batch.", "Ov\u00e4ntat fel", getClass().getName()+".viewRollOutMaterialStatistics()", "WMS", e);
     request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
     return mapping.findForward( "globalErrorPage" );
  }
}

  // Initializes the delegate with the user principal on JBoss, otherwise with the remote user
  @Override
  protected BaseDelegate getDelegate( Class className, HttpServletRequest request, HttpServletResponse response ) throws Exception
  {

    Object o = null;
    // Requires a public no-argument constructor. Instantiation failures propagate to the caller;
    // in viewRollOutStatistics they land in its catch.
    o = className.newInstance();

    if ( o instanceof BaseDelegate )
    {
        BaseDelegate delegate = ( BaseDelegate ) o;
        // The app.server system property is read on every call, so its value at call time decides
        // where the user name comes from.
        String appServer = System.getProperty("app.server");
        if (appServer != null && appServer.equals("jboss"))
            delegate.init( new FortumGenericPrincipal( request.getUserPrincipal().getName(), "" ) );
        else
          delegate.init( new FortumGenericPrincipal( request.getRemoteUser(), "" ) );
        return delegate;
    }
    else
    {
        // A class that does not extend BaseDelegate is rejected only after it has been
        // instantiated.
        throw new IllegalArgumentException( "The class is not a valid Delegate! " +
            "It should have an init(FortumGenericPrincipal principal) method " );
    }
  }
}
