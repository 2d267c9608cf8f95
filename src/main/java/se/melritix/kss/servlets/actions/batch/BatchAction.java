/*
 * Backs the batch-administration screens: it lists batch programs, saves their schedules and
 * parameters, starts a chosen job on demand, shows weekly and time-span run results and logs, and
 * serves result files and exports for download. Requests for one program arrive at
 * registerBatchCallback, which rebuilds a CompositeBatchAdminVO from indexed form fields through
 * getCompositeAdminVOFromRequest, saves or reloads it through BatchServicesDelegate, and, when a
 * start is asked for, looks up a five-argument job method by the program's resolve name and calls
 * it through reflection. Each job method builds a BatchExecutionDescriptor from the program's app
 * id and hands it to one delegate call. After each save or start, getBatchResultPerWeek works out
 * the year and week to show and stores the results as request attributes for the registerBatch
 * page. Pomax and hour-value export runs are recorded both in the user's session and in the
 * class-wide searchProgram vector.
 */
package se.melritix.kss.servlets.actions.batch;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.FTPBean;
import com.lannezo.util.FTPException;
import com.lannezo.wms.lang.WMSRequestDateConverter;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.BatchServicesDelegate;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.BatchLogCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.BatchResultSearchCriteriaVO;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.BatchProgramForm;
import se.melritix.kss.servlets.listener.KSSXml;
import se.melritix.kss.servlets.scheduler.TaskScheduler;
import se.melritix.kss.servlets.scheduler.batch.manager.BatchProgramManagerTask;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.XMLGeneratorUtil;

/**
 * Every handler gets its BatchServicesDelegate from the base class's getDelegate and keeps no
 * instance fields, so the only state shared between requests is the static vectors. The
 * four-argument methods return Struts forwards for pages. The five-argument methods are batch
 * jobs: registerBatchCallback finds them by name, so a new job must be a public method with
 * exactly that parameter list.
 */
public class BatchAction extends FocusBaseAction
{
    static Vector programs = new Vector();
    /**
     * Class-wide list of BatchProgram entries that pomaxTransactions and exportTimvarden append to
     * on every executed export. It is shared by all sessions and users, nothing in this class
     * removes entries, and concurrent appends rely on Vector's synchronized methods.
     */
    static Vector searchProgram = new Vector();
    /**
     * Request attribute key under which getPomaxManuellHantering stores the delegate's result for
     * the pomax_errors_excel view to render.
     */
    public static final String POMAX_MANUELL_HANTERING = "POMAX_MANUELL_HANTERING";

    /**
     * Forwards to the file dialog page.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     * 
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward dispatchToFileDialog(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        try
        {
            // Logs the resolved forward before returning it. Struts findForward yields null when
            // the mapping has no filedialog entry, so in that case the log shows null and Struts
            // forwards nowhere.
            BaseLogHandler.debug(BatchAction.class.getName(), true, "" + mapping.findForward("filedialog"));

            return mapping.findForward("filedialog");
        }
        catch (Exception e)
        {
            // Any failure is wrapped in a ClientException and put under the standard JSP exception
            // attribute for the globalErrorPage forward, the error pattern most handlers here
            // follow.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när batchprogram skulle låsas upp.", "Oväntat fel", getClass()
                            .getName() + "registerBatchCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Fetches the Pomax errors in excel format.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     * 
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward getPomaxManuellHantering(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        try
        {
            // The delegate is fetched per request through the base class, as in every handler
            // here, so nothing from one call is carried into the next.
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            // The result is stored before the forward so the pomax_errors_excel view can render
            // it.
            request.setAttribute(POMAX_MANUELL_HANTERING, delegate
                    .getPomaxManuellHantering());

            return mapping.findForward("pomax_errors_excel");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att registrera kontrollavläsning skulle visas.",
                    "Oväntat fel", getClass().getName() + ".getPomaxManuellHantering()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            // On failure this handler returns null rather than the error-page forward, so Struts
            // forwards nowhere and the exception attribute set above is not rendered by any error
            // page.
            return null;
        }
    }

    /**
     * Fetches the Batchrresults for a week.
     * 
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws Exception
     *             in case of errors
     */
    public void getBatchResultPerWeek(HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        // Called by registerBatchCallback after each save, start, plain load and constraint error.
        // It does nothing unless appId is present; otherwise it leaves batchResults (when a year
        // is set), batchResultData and Misc as request attributes. A brYear parameter with a
        // non-integer year, week or step makes Integer.parseInt throw NumberFormatException to the
        // caller.
        BatchResultSearchCriteriaVO batchResultData = null;

        // Today's date in the ECT zone with Monday as week start gives the default year and week
        // used when the request carries no brYear.
        Calendar current_date_cal = Calendar.getInstance(TimeZone
                .getTimeZone("ECT"));
        current_date_cal.setFirstDayOfWeek(Calendar.MONDAY);

        int year = current_date_cal.get(Calendar.YEAR);
        int week = current_date_cal.get(Calendar.WEEK_OF_YEAR);

        /**
         * the clear() method required to set the date to midnight
         */
        current_date_cal.clear();
        // Pins the calendar to the current week of the current year; new_year and new_week below
        // copy these defaults, and the calendar itself is rebuilt if navigation parameters arrive.
        current_date_cal.set(Calendar.YEAR, year);
        current_date_cal.set(Calendar.WEEK_OF_YEAR, week);

        // Defaults: a request with appId but no brYear shows the current year and week.
        int new_year = year;
        int new_week = week;

        ParamBeanData param = null;

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // get batchresults only when appId is set
        if (request.getParameter("appId") != null)
        {
            // The criteria are filled from the request and then partly overridden: brAppid always,
            // and brYear and brWeek after the week step is applied.
            batchResultData = new BatchResultSearchCriteriaVO();

            // populate the form
            KSSUtil.populate(batchResultData, request);

            // program id
            batchResultData.setBrAppid(request.getParameter("appId"));
            // set the new week for the calendar
            if (request.getParameter("brYear") != null)
            {
                // Rebuilds the calendar from the displayed year and week, so the step is taken
                // from the week the page was showing, not from today.
                current_date_cal.clear();
                // new date to work with
                current_date_cal.set(Calendar.YEAR, Integer
                        .parseInt(batchResultData.getBrYear()));
                current_date_cal.set(Calendar.WEEK_OF_YEAR, Integer
                        .parseInt(batchResultData.getBrWeek()));
                // save the current year and week
                int old_year = Integer
                        .parseInt(batchResultData.getBrYear());
                // The displayed year and week are kept to compare with the moved values and
                // correct the year below.
                int old_week = Integer.parseInt(batchResultData
                        .getBrWeek());

                // add the requested number of weeks to the new year and week
                current_date_cal.add(Calendar.WEEK_OF_YEAR, Integer
                        .parseInt(batchResultData.getBrAddWeek()));

                // Calendar.YEAR is the calendar year of the resolved date, which near new year can
                // differ from the year its week number belongs to; the four branches below correct
                // for that by comparing old and new values.
                new_year = current_date_cal.get(Calendar.YEAR);
                new_week = current_date_cal.get(Calendar.WEEK_OF_YEAR);

                // +1 for year
                if (batchResultData.getBrAddWeek().equals("-1")
                        && old_week > new_week && old_year > new_year)
                {
                    // Step back to a lower week while the calendar year dropped: the week still
                    // belongs to the old year. E.g. week 2 of 2024 moved to week 1 with the year
                    // read as 2023 shows week 1 of 2024.
                    new_year = new_year + 1;
                }
                // -1 for year
                else if (batchResultData.getBrAddWeek().equals("-1")
                        && old_week < new_week && old_year == new_year)
                {
                    // Step back to a higher week while the year read did not change: the week
                    // belongs to the previous year. E.g. week 1 to week 52 with both years read as
                    // 2025 shows week 52 of 2024.
                    new_year = new_year - 1;
                }
                // -1 for year
                else if (batchResultData.getBrAddWeek().equals("1")
                        && old_week < new_week && old_year < new_year)
                {
                    // Step forward to a higher week while the year read rose: the week still
                    // belongs to the old year. E.g. week 51 to week 52 with years read as 2024
                    // then 2025 shows week 52 of 2024.
                    new_year = new_year - 1;
                }
                // +1 for year
                else if (batchResultData.getBrAddWeek().equals("1")
                        && old_week > new_week && old_year == new_year)
                {
                    // Step forward to a lower week while the year read did not change: the week
                    // belongs to the next year. E.g. week 52 to week 1 with both years read as
                    // 2024 shows week 1 of 2025.
                    new_year = new_year + 1;
                }
            }

            // set the new year and week
            batchResultData.setBrYear("" + new_year);
            // The computed year and week are written back so the page shows them and the next step
            // starts from them.
            batchResultData.setBrWeek("" + new_week);

            // if al the search str are set
            if (!batchResultData.getBrYear().equals(""))
            {
                // get all the batches
                request.setAttribute("batchResults", delegate
                        .getBatchResultByJDOM(batchResultData));
            }
            // save the nessesary data
            request.setAttribute("batchResultData", batchResultData);
             
            // get the xml object
            request.setAttribute("Misc", KSSXml.batchMisc);

        }

    }

    /**
     * reads the program information from the selected user and opens the
     * register batch webpage
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     * 
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward registerBatchCallback(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        // Chooses a branch by which submit parameter is present, checked in this order:
        // saveProgram, startProgram, triggerSchedule, then an absent or empty appId, then a plain
        // load by appId. Every branch that does not fail ends on the registerBatch forward.
        CompositeBatchAdminVO composite = null;

        try
        {
            // i only numbers successive debug messages.
            int i = 0;
            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.registerBatchCallback"
                    + i++);

            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            // The program list is set first so the registerBatch page can render its selector on
            // every later path, including the ConstraintException path.
            request.setAttribute("allBatchPrograms", delegate.getAllBatchPrograms());

            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.registerBatchCallback"
                    + i++);
           
            
            
            //check if we are saving only
            if (request.getParameter("saveProgram") != null)
            {
                // Throws ParameterException when any schedule row is invalid; the composite has
                // already been stored as a request attribute by then, so the form can be shown
                // again with the entered values.
                composite = getCompositeAdminVOFromRequest(request);

                //update         
                composite = delegate.updateCompositeBatchAdminVO(composite);
                
                //get results for user viewing   
                this.getBatchResultPerWeek(request,response);
                                
                //save the data to the result screen
                request.setAttribute("composite", composite); 
                
                //go back
                return mapping.findForward("registerBatch");
               
              }            
            //check if we are starting batches only  
            else if (request.getParameter("startProgram") != null)
            {
                // The request must be authenticated: getUserPrincipal() is dereferenced here, and
                // a null principal ends on the generic error page before anything is started.
                BaseLogHandler.debug(BatchAction.class.getName(), true, "startProgram" + request.getParameter("appId") + " by user: " + request.getUserPrincipal().getName());

                // The form is parsed and validated even for MRP programs, so invalid schedule rows
                // stop the start before any job runs.
                composite = getCompositeAdminVOFromRequest(request);

                //check if we update or not
                if(!composite.getBatchProgramBeanData().getBatchType().equals("MRP"))
                    //update the object before it is loaded to the backend
                    composite = delegate.updateCompositeBatchAdminVO(composite);
                else {
                     // For MRP programs the submitted changes are not saved; the stored composite
                     // is reloaded by app id and that version is shown and handed to the job.
                     composite= delegate.getCompositeBatchAdminVO(composite.getBatchProgramBeanData().getAppId());
                }
                
                //save the data to the result screen
                request.setAttribute("composite", composite);                

                // gets the form for the data to be manipulated
                BatchProgramForm bform = (BatchProgramForm) form;

                // obtain the job to be executed
                BatchProgramBeanData data = composite.getBatchProgramBeanData();

                // get a description of the ourself class
                Class c = getClass();

                // for debugging purposes
                BaseLogHandler.debug(BatchAction.class.getName(), true, "data.getResolvName() " + data.getResolvName());

                // get the method to be run - this is the data from the
                // database
                BaseLogHandler.debug(BatchAction.class.getName(), true, "data.getResolvName()) = "
                        + data.getResolvName());

                // call method the module needs - Observe since this is all +
                // dynamic it should be very good to check the log if an
                // exception is encountered
                Method method = c.getMethod(data.getResolvName(), new Class[] { ActionMapping.class,
                        BatchProgramForm.class, HttpServletRequest.class, HttpServletResponse.class,
                        CompositeBatchAdminVO.class });

                // for debugging purposes
                BaseLogHandler.debug(BatchAction.class.getName(), true, "m:" + method);

                // invoke method dynamically and send the HttpRequest
                Object result = null;

                // getMethod above finds only public methods whose name equals the stored resolve
                // name and whose parameters are exactly ActionMapping, BatchProgramForm,
                // HttpServletRequest, HttpServletResponse and CompositeBatchAdminVO. A missing or
                // differently typed method raises NoSuchMethodException, which reaches the outer
                // catch and shows the generic error page.
                BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.registerBatchCallback"
                        + i++);

                // The job runs synchronously in the request thread; the week results are fetched
                // afterwards so the page shows the run the job has just recorded.
                try
                {
                    // obtain return value - the Action and the page to go to
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "anropa");

                    // call the method to be run - dynamic call
                    result = method.invoke(this, new Object[] { mapping, bform, request, response,
                            composite });

                    //get results for user viewing                    
                    this.getBatchResultPerWeek(request,response);

                }
                catch (InvocationTargetException e)
                {
                    //get results for user viewing                    
                    this.getBatchResultPerWeek(request,response);
                    // A failing job still gets the results refreshed, then its own exception is
                    // unwrapped and rethrown so the outer catches classify it; e.g. a
                    // ConstraintException returns to registerBatch with an exception attribute.
                    BaseLogHandler.error(BatchAction.class.getName(), false, e);
                    // A target that is an Error rather than an Exception is logged but not
                    // rethrown, and control continues to the forward below.
                    if (e.getTargetException() instanceof Exception)
                    {
                        throw (Exception) e.getTargetException();
                    }
                }
                catch (Exception e)
                {
                     // Other reflective failures, such as IllegalAccessException, are only logged
                     // at debug level and the page is shown as after a normal run.
                     BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.registerBatchCallback 2 " + e.getMessage());
                }

                // A non-null job result is cast to String and used as a forward name; the jobs
                // shown here all return null, which selects registerBatch.
                if (result != null)
                {
                    return mapping.findForward((String) result);
                }
                else
                {
                    return mapping.findForward("registerBatch");
                }

            }
            else if (request.getParameter("triggerSchedule") != null)
            {
                // Runs one BatchProgramManagerTask at once, stamped with the current time, with 10
                // as its second argument and the shared TaskScheduler attached. run() is called
                // directly, so the task completes before the response, and control then falls to
                // the registerBatch forward at the end of the try.
                TaskScheduler scheduler = TaskScheduler.getInstance();
                BatchProgramManagerTask task = new BatchProgramManagerTask(new Date(System
                        .currentTimeMillis()), 10);
                task.setScheduler(scheduler);
                task.run();
            }
            else if (request.getParameter("appId") == null
                    || request.getParameter("appId").equals(""))
            {

                // Without a program id there is nothing to load, so the page shows only the
                // program list.
                return mapping.findForward("registerBatch");
            }
            else
            {
                BaseLogHandler.debug(BatchAction.class.getName(), true,
                        "BatchAction.registerBatchCallback_X" + i++);

                // Plain selection of a program: its stored composite is loaded for display and
                // nothing is saved.
                composite = delegate.getCompositeBatchAdminVO(request
                        .getParameter("appId"));

                BaseLogHandler.debug(BatchAction.class.getName(), true,
                        "BatchAction.registerBatchCallback_X" + composite);

                //get results for user viewing                    
                this.getBatchResultPerWeek(request,response);

                BaseLogHandler.debug(BatchAction.class.getName(), true,
                        "BatchAction.registerBatchCallback_X" + i++);

                request.setAttribute("composite", composite);
                return mapping.findForward("registerBatch");
            }

            // Reached only from the triggerSchedule branch, which does not return by itself.
            return mapping.findForward("registerBatch");
        }

        catch (ConstraintException appe)
        {
            //get results for user viewing                    
            try { this.getBatchResultPerWeek(request,response);} catch(Exception e) { }
            
            // Constraint violations bring the user back to the same page with the exception for
            // display; the week results were rebuilt just above, ignoring any error there so the
            // page can still render.
            request.setAttribute("exception", appe);

            BaseLogHandler.debug(BatchAction.class.getName(), true,
                    "composite = " + request.getAttribute("composite"));

            return mapping.findForward("registerBatch");
        }        
        catch (BackendException backend)
        {
            // Backend failures go straight to the error page without being logged here.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            // Other application exceptions are logged before the error page is shown.
            BaseLogHandler.error(BatchAction.class.getName(), false, appe);
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när batchprogram skulle låsas upp.", "Oväntat fel", getClass()
                            .getName() + "registerBatchCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Calculates the installation yearly consumption.
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward calculate_consumption_hourlymeasurands(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {
        // Reached through registerBatchCallback when the program's resolve name is
        // calculate_consumption_hourlymeasurands; the mapping, form and request serve only the
        // delegate lookup.
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.calculate_consumption_hourlymeasurands" + composite);

        // The descriptor carries only the app id; the two strings are empty and no input Hashtable
        // is given.
        delegate.calculateAnnualConsumptionForHourlyMeasurands(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        // Null tells registerBatchCallback to fall back to the registerBatch forward.
        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback: it runs the delegate's hourly-measurand
     * consumption comparison for this program's app id with no input data, and returns null so the
     * caller shows registerBatch.
     */
    public ActionForward compare_consumption_hourlymeasurands(ActionMapping mapping,
          BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
          CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.compare_consumption_hourlymeasurands" + composite);

        // Any exception from the delegate leaves this method unchanged and reaches
        // registerBatchCallback wrapped in InvocationTargetException.
        delegate.compareConsumptionForHourlyMeasurands(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    
    
    /**
     * imports pomax result
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward import_resultfile_pomax(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.import_resultfile_pomax" + composite);

        // Uses the same delegate call, getPomaxTransaction, as mass_export_pomax; the two jobs
        // differ only in the app id they pass.
        delegate.getPomaxTransaction(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Prints move out confirmation
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward print_moveOutConfirmation(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.print_moveOutConfirmation"
                + composite);

        // Exceptions from the print call propagate out of the reflective call, and
        // registerBatchCallback unwraps and rethrows them to its own catches.
        delegate.print_moveOutConfirmation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Prints move in confirmation
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward print_moveInConfirmation(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.print_moveInConfirmation"
                + composite);

        // The composite reaching here comes either from getCompositeAdminVOFromRequest or from the
        // delegate reload for MRP programs; only its app id is used.
        delegate.print_moveInConfirmation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Prints move in get in contact
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward print_moveInGetInContact(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Only the delegate call runs here; the print job is identified to the backend by the app
        // id alone.
        delegate.print_moveInGetInContact(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Adds Cases to supervise disconnections for.
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward disconnectCasesBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Hands the disconnection job the program's app id; the returned null keeps the user on
        // registerBatch after the run.
        delegate.disconnectCasesBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Prints directive letter
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward print_directiveLetter(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.print_directiveletter"
                + composite);

        // The print runs synchronously inside the start request, so the page appears only after
        // the delegate returns.
        delegate.print_directiveLetter(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Elvira Msycons profile values export
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward elviraMsconsProfileValuesExportBatch(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.elviraMsconsProfileValuesExportBatch" + composite);

        // The export receives no input table; anything the backend needs beyond the app id comes
        // from its own stored program data.
        delegate.elviraMsconsProfileValuesExportBatch(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch semko service export contracts verify
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_semko_export_verify(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // processBatchManually is the shared entry point for most jobs here; the app id in the
        // descriptor is the only value that tells them apart.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Import Semko Event
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward import_semko_event(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the Semko event import through the generic manual-run call with this program's app
        // id.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));
        // The delegate is logged only after the run, so this line is skipped when the run throws.
        BaseLogHandler.debug(BatchAction.class.getName(), true, "delegate = " + delegate);

        return null;
    }

    /**
     * Batch symkp service export contracts
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_semko_export_contract(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same generic call as the other Semko export jobs; the contract export is chosen by the
        // app id alone.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch semko service export control readings
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_semko_export_controlreading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The run is keyed by app id; the form and response are not read beyond the delegate
        // lookup.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch semko service export move out
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_semko_export_moveout(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // A failure here is rethrown by registerBatchCallback after it refreshes the week results.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Posten default customers export
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_posten_scard(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run for this program; returning null sends the user back to
        // registerBatch.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS import meter readings
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsImportMeterReadings(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The descriptor's input table is null, so the import reads nothing from the request.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS AMM UpdateService
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateAMMService(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run keyed by this program's app id, executed in the request thread.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS update installations status
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateInstallationStatus(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same one-argument processBatchManually form as the other EDMS jobs; only the app id
        // changes.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS import annual consumption
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsImportAnnualConsumption(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The import gets no uploaded data from this action; it is started with the app id only.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS get information about new installations
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsNewInstallations(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the generic manual call; any ConstraintException it raises returns the user to
        // registerBatch with the message.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Get the actor list
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsActorList(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started with the program's app id; the null return means the caller picks the
        // registerBatch forward.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Pre test
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsPreTest(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Identical call shape to its EDMS neighbours, so the behaviour depends entirely on the
        // app id stored for this program.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Remove installations from network
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsRemoveInstallations(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The run finishes before the response is produced; the week results shown afterwards
        // include it.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Request meter readings
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsRequestMeterReadings(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run; the empty strings in the descriptor are passed as is for every job
        // here.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Request delete meter reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsRequestDeleteMeterReadings(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started by app id only, with no request data passed on.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Update registers
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateRegisters(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run for the register update program.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Update registers consumption comparison
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateRegistersConsumptionPattern(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same call as edmsUpdateRegisters; the app id selects the consumption-pattern variant.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Update registers swe code
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateRegistersSvkCode(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same call as edmsUpdateRegisters; the app id selects this program.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Update meter reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsUpdateMeterReading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run; exceptions reach registerBatchCallback unchanged apart from the
        // reflective wrapping.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Delete meter reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsDeleteMeterReading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started with the app id only; nothing from the form is used.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS Create work order
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsCreateWorkOrder(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run in the request thread, followed by the caller's results refresh.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch EDMS deliver MMR
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsDeliverMMR(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Passes the extra argument "Y" to the two-argument processBatchManually overload, as
        // edmsDeliverSMR does; every other processBatchManually job here uses the one-argument
        // form.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null), "Y");

        return null;
    }

    /**
     * Batch EDMS deliver SMR
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward edmsDeliverSMR(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same two-argument call with "Y" as edmsDeliverMMR; the app id selects this program.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null), "Y");

        return null;
    }

    /**
     * mdms import meter reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward mdmsImportMeterReading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run keyed by app id, with no input table.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * mdms request meter reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward mdmsRequestMeterReading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same one-argument call as mdmsImportMeterReading; only the app id differs.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * createWorkorderReportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward createWorkorderReportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run; the null return keeps the user on registerBatch.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * batch_close_year_reading
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward batch_close_year_reading(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started with the program's app id; the backend decides what the run covers.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * imports timvärden
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward import_timvarden(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        // reads a values from a frm with several input fields
        File file = null;
        String fileType = null;
        String fileName = null;
        FTPBean remote = null;

        // The upload comes from the BatchProgramForm bound to the start request; a null FormFile
        // makes the next line throw NullPointerException, which ends on the generic error page.
        FormFile dfile = form.getFileName();

        fileName = dfile.getFileName();
        file = FileUploadUtil.getTempFile(dfile);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "dfile = " + dfile);
        BaseLogHandler.debug(BatchAction.class.getName(), true, "file = " + file);

        Hashtable inputObject = null;

        // Only a non-empty upload is passed on, its bytes under FILE_KEY and the client-supplied
        // name under FILE_NAME_KEY; an empty upload leaves inputObject null and the job runs with
        // no input.
        if (dfile.getFileSize() != 0)
        {
            // hand the uploaded file content to the batch job
            inputObject = new Hashtable();
            inputObject.put("FILE_KEY", dfile.getFileData());
            inputObject.put("FILE_NAME_KEY", dfile.getFileName());
        }

        boolean flag = false;

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The Hashtable, or null, goes in the descriptor's fourth argument, which every other job
        // leaves null.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", inputObject));

        return null;
    }

    /**
     * export timvarden to pomax
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward export_timvarden_pomax(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.export_timvarden_pomax");

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The descriptor is built separately here but carries the same values as in the other
        // jobs: app id, two empty strings, no input.
        BatchExecutionDescriptor desc = new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null);

        // A failure propagates to registerBatchCallback, which refreshes the results and rethrows
        // it.
        delegate.exportHourValuesToPomax(desc);

        return null;
    }

    /**
     * import Stream Serve Workorders
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward importStreamServeWorkOrders(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.importStreamServeWorkOrders");

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BatchExecutionDescriptor desc = new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null);

        // Calls exportHourValuesToPomax, the same delegate method as export_timvarden_pomax, with
        // this program's app id.
        delegate.exportHourValuesToPomax(desc);

        return null;
    }

    /**
     * import export Pomax
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward export_pomax(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.export_pomax");

        // The installation fields come from the request and are also exposed as the installation
        // attribute, so the page can show them again after an error.
        InstallationBeanData data = new InstallationBeanData();

        KSSServletUtil.populate(data, request);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "data = " + data);

        request.setAttribute("installation", data);

        // Both the installation id and the network must be non-empty before the export is started.
        if (!data.getIInstallationId().equals("") && !data.getINetwork().equals(""))
        {
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            // The installation travels under INSTALLATION_KEY in the descriptor's input table to
            // getPomaxTransactionForInstallation.
            Hashtable inputObject = new Hashtable();
            inputObject.put("INSTALLATION_KEY", data);

            BatchExecutionDescriptor desc = new BatchExecutionDescriptor(composite
                    .getBatchProgramBeanData().getAppId(), "", "", inputObject);

            delegate.getPomaxTransactionForInstallation(desc);
        }
        else
        {
            Vector errors = new Vector(2);

            // The numeric parse of the id is tried only when the id is filled, which in this
            // branch means the network was empty; e.g. id 12a with an empty network yields two
            // messages, while 12a with a filled network never reaches this check.
            if (data.getIInstallationId().equals(""))
            {
                errors.add("Anl.id är ett obligatoriskt fält");
            }
            else
            {
                try
                {
                    Integer.parseInt(data.getIInstallationId());
                }
                catch (Exception e)
                {
                    errors.add("Anl.id är ej ett giltigt tal.");
                }
            }
            if (data.getINetwork().equals(""))
            {
                errors.add("Nätområde är ett obligatoriskt fält");
            }

            // The ParameterException leaves through the reflective call wrapped in
            // InvocationTargetException, and registerBatchCallback rethrows it to its catches.
            throw new ParameterException(errors);
        }

        return null;
    }

    /**
     * export mass pomax
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward mass_export_pomax(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        BaseLogHandler.debug(BatchAction.class.getName(), true,
                "BatchAction.mass_export_pomax" + composite);

        // Same getPomaxTransaction call as import_resultfile_pomax; the app id distinguishes the
        // two programs.
        delegate.getPomaxTransaction(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    private Hashtable requestToHashtable(HttpServletRequest request)
    {
        // Keeps only the first value of each parameter because getParameter is used; Hashtable
        // does not accept null values or keys.
        Hashtable values = new Hashtable();
        Enumeration names = request.getParameterNames();
        String name = null;

        while (names.hasMoreElements())
        {
            name = (String) names.nextElement();
            values.put(name, request.getParameter(name));
        }

        // Logs every parameter value at debug level.
        BaseLogHandler.debug(BatchAction.class.getName(), true, "values = " + values);

        return values;
    }

    /**
     * Test action, does nothing.
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param form
     *            the Struts ActionForm
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @throws IOException
     * @throws ServletException
     * @return always <code>null</code>
     */
    public ActionForward olof_test(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        return null;
    }

    /**
     * Fetches the Batchrresults for a week.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     */
    public ActionForward showBatchSupervisionPerWeek(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        BatchResultSearchCriteriaVO data = null;

        try
        {
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            data = new BatchResultSearchCriteriaVO();
            // Struts RequestUtils.populate binds request parameters to the criteria bean by
            // property name.
            RequestUtils.populate(data, request);

            request.setAttribute("searchCriteria", data);

            // An empty year skips the search and leaves batchResults unset, while the criteria and
            // program list are still shown.
            if (!data.getBrYear().equals(""))
            {
                request.setAttribute("batchResults", delegate.getBatchResultByJDOM(data));
            }

            // The program list is needed by the page whether or not a search ran.
            request.setAttribute("allBatchPrograms", delegate.getAllBatchPrograms());
             
            // get the xml object
            request.setAttribute("Misc", KSSXml.batchMisc);


            return mapping.findForward("viewSchemas");
        }

        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }

        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att visa Batchövervakning skulle visas.",
                    "Oväntat fel", getClass().getName() + ".showBatchSupervisionPerWeek()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Fetches the batch results for a specific timespan.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     */
    public ActionForward showBatchResultTimeSpan(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        BatchResultSearchCriteriaVO data = null;
        HashMap searchResult = null;
        BatchProgramBeanData batchProgram = null;

        try
        {
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            data = new BatchResultSearchCriteriaVO();
            RequestUtils.populate(data, request);
            request.setAttribute("searchCriteria", data);

            // The delegate returns a map keyed by app id; only the entry for the requested brAppid
            // is exposed, so the attribute is null when that program has no entry.
            searchResult = delegate.getBatchResultByAppTimespan(data);
            request.setAttribute("batchResultTimeSpan", searchResult.get(data.getBrAppid()));

            // The program bean is loaded separately so the page can show which program the time
            // span belongs to.
            batchProgram = delegate.getBatchProgramBeanData(data.getBrAppid());
            request.setAttribute("batchProgram", batchProgram);

            return mapping.findForward("viewBatchResultTimeSpan");
        }

        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }

        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att visa Batchövervakning med utvalt tidsspann skulle visas.",
                    "Oväntat fel", getClass().getName() + ".showBatchResultTimeSpan()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Fetches the batch logs for a specific Batch program, by year, week and
     * date.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     */
    public ActionForward showBatchResultLog(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        BatchResultBeanData batchResult = null;
        BatchLogCompositeVO batchLogCVO = null;

        try
        {
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            batchResult = new BatchResultBeanData();
            // The request parameters identify the run whose logs are wanted.
            RequestUtils.populate(batchResult, request);

            // The delegate returns the logs for that run bundled in a BatchLogCompositeVO for the
            // view.
            batchLogCVO = delegate.getBatchLogs(batchResult);
            request.setAttribute("batchLogCVO", batchLogCVO);

            return mapping.findForward("viewBatchResultLog");
        }

        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }

        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att visa Batchresultat för specifik körning skulle visas.",
                    "Oväntat fel", getClass().getName() + ".showBatchResultLog()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Opens a batchfile.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     */
    public ActionForward openBatchFile(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        BatchResultFile batchResultFile = null;
        BufferedOutputStream os = null;

        try
        {
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            batchResultFile = new BatchResultFile();
            RequestUtils.populate(batchResultFile, request);

            // The populated bean acts as the lookup key; the bean returned carries the content,
            // MIME type and name.
            batchResultFile = delegate.getBatchFile(batchResultFile);

            String contentType = batchResultFile.getBrFileMime();
            // A missing or blank MIME type falls back to application/octet-stream, and a blank
            // name to batch_export_file.txt; e.g. a file stored without metadata downloads as
            // batch_export_file.txt.
            contentType = (contentType == null || contentType.trim().equals("")) ? "application/octet-stream"
                    : contentType;
            String fileName = batchResultFile.getBrFileName();
            fileName = (fileName == null || fileName.trim().equals("")) ? "batch_export_file.txt"
                    : fileName;

            // The response is written directly, so the method returns null and Struts performs no
            // forward.
            KSSServletUtil.streamCopyWithContentType(batchResultFile.getFile(), response, contentType,
                    fileName, false);

            // if you get here everything has gone fine
            return null;
        }

        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }

        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när filen från en Batchkörning skulle öppnas.", "Oväntat fel",
                    getClass().getName() + ".openBatchFile()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    BaseLogHandler.error(BatchAction.class.getName(), true, e);
                }
            }
        }
    }

    /**
     * get the booth type of calls and put it in the composite vo
     * 
     * @param request
     *            the HttpServletRequest object
     * @return param the corresponding composite VO
     * @throws ServletException
     * @throws ApplicationException
     *             a ParameterException if the schedule data is invalid
     */
    private CompositeBatchAdminVO getCompositeAdminVOFromRequest(HttpServletRequest request)
            throws ServletException, ApplicationException
    {
        // Reads three indexed groups of fields: oldStartDate0.., schemaId0.. with its dayinterval,
        // hourinterval, startDate, restriction and endDate siblings, and pname0.. with pvalue,
        // ptype and pdesc. Each loop stops at the first missing index, so rows after a gap are
        // ignored.
        CompositeBatchAdminVO composite = null;
        ParamBeanData param = null;

        // get the compositeScheduler Vo
        composite = new CompositeBatchAdminVO();
        BatchProgramBeanData pdata = new BatchProgramBeanData();
        ExecutionPatternBeanData edata = null;

        KSSServletUtil.populate(pdata, request);

        BaseLogHandler.debug(BatchAction.class.getName(), true, "pdata = " + pdata);

        // load the parameters and put them in the composite
        param = new ParamBeanData();
        int i = 0;
        Vector execPatterns = new Vector();
        boolean errorEndDate = false;
        boolean errorStartDate = false;
        boolean mandatoryStartDate = false;
        ArrayList oldStartDates = new ArrayList();
        // Collects oldStartDate0, oldStartDate1, ... until the first missing index; e.g.
        // parameters oldStartDate0 and oldStartDate2 yield a one-element array.
        while (request.getParameter("oldStartDate" + i) != null)
        {
            oldStartDates.add(request.getParameter("oldStartDate" + i));
            i++;
        }
        composite.setOldStartDate((String[]) oldStartDates.toArray(new String[oldStartDates.size()]));
        i = 0;
        HashMap startDates = new HashMap();
        boolean uniqueStartDate = true;
        boolean errorOrder = false;
        // Every schedule row becomes an ExecutionPatternBeanData tied to the request's appId,
        // including rows that fail validation, because each row is added before it is checked.
        while (request.getParameter("schemaId" + i) != null)
        {
            edata = new ExecutionPatternBeanData();
            edata.setAppId(request.getParameter("appId"));
            if (request.getParameter("dayinterval" + i) != null)
            {
                edata.setDayId(request.getParameter("dayinterval" + i));
            }
            if (request.getParameter("hourinterval" + i) != null)
            {
                edata.setHourId(request.getParameter("hourinterval" + i));
            }
            if (request.getParameter("startDate" + i) != null)
            {
                // Dates pass through WMSRequestDateConverter.parseDateToString before being
                // stored, and the checks below work on that converted text.
                edata.setStartDate(WMSRequestDateConverter.parseDateToString(request
                        .getParameter("startDate" + i)));
            }
            if (request.getParameter("restriction" + i) != null)
            {
                // Boolean.valueOf yields true only for "true" in any case; e.g. a checkbox value
                // of "on" gives false.
                edata.setRestrictedPattern(Boolean.valueOf(request
                        .getParameter("restriction" + i)));
            }
            if (request.getParameter("endDate" + i) != null)
            {
                edata.setEndDate(WMSRequestDateConverter.parseDateToString(request
                        .getParameter("endDate" + i)));
            }

            execPatterns.addElement(edata);
            if (request.getParameter("endDate" + i) != null)
            {
                String endDate = WMSRequestDateConverter.parseDateToString(request
                        .getParameter("endDate" + i));
                // An empty end date is allowed; a non-empty one must match yyyy-MM-dd exactly.
                if (!endDate.equals("") && !validateDate(endDate, "yyyy-MM-dd"))
                {// wrong format of end date
                    errorEndDate = true;
                }
            }

            // A missing or empty start date in any row sets the mandatory flag.
            if (request.getParameter("startDate" + i) == null
                    || request.getParameter("startDate" + i).equals(""))
            {
                mandatoryStartDate = true;
            }
            else
            {
                String startDate = WMSRequestDateConverter.parseDateToString(request
                        .getParameter("startDate" + i));
                if (!validateDate(startDate, "yyyy-MM-dd"))
                {// wrong format of start date
                    errorStartDate = true;
                }
                else
                {
                    // Start dates seen so far are kept in startDates; a repeat found there marks
                    // the schedule set as not unique.
                    if (startDates.get(request.getParameter("startDate" + i)) != null)
                    {// start date not unique
                        uniqueStartDate = false;
                    }
                    else
                    {
                        startDates.put(
                                WMSRequestDateConverter.parseDateToString(request.getParameter("startDate" + i)),
                                WMSRequestDateConverter.parseDateToString(request.getParameter("startDate" + i)));
                    }
                }
            }

            // The flags accumulate over rows, so once any row has a malformed date the order check
            // is skipped for all later rows.
            if (!errorStartDate && !errorEndDate)
            {
                if (request.getParameter("endDate" + i) != null
                        && !request.getParameter("endDate" + i).equals("")
                        && request.getParameter("startDate" + i) != null
                        && !request.getParameter("startDate" + i).equals(""))
                {// if startdate and enddate is defined, check startdate is lower than enddates
                    java.util.Calendar calstart = java.util.Calendar.getInstance();
                    calstart.setTime(KSSUtil.formatStringToDateByPattern(
                            WMSRequestDateConverter.parseDateToString(request.getParameter("startDate" + i)),
                            "yyyy-MM-dd"));
                    java.util.Calendar calend = java.util.Calendar.getInstance();
                    calend.setTime(KSSUtil.formatStringToDateByPattern(
                            WMSRequestDateConverter.parseDateToString(request.getParameter("endDate" + i)),
                            "yyyy-MM-dd"));
                    // A start after the end sets errorOrder while equal dates pass; e.g.
                    // 2024-03-10 to 2024-03-01 fails and 2024-03-10 to 2024-03-10 passes.
                    if (!calstart.equals(calend) && calstart.after(calend))
                    {
                        errorOrder = true;
                    }
                }
            }

            i++;
        }

        // end of parameters for batchPattern

        i = 0;
        ParamBeanData paramdata = null;
        Vector params = new Vector(10);
        // Parameter rows stop at the first missing pnameN; pvalue, ptype and pdesc are copied as
        // is, so an absent one stays null.
        while (request.getParameter("pname" + i) != null)
        {
            paramdata = new ParamBeanData();
            paramdata.setPname(request.getParameter("pname" + i));
            paramdata.setPvalue(request.getParameter("pvalue" + i));
            paramdata.setPtype(request.getParameter("ptype" + i));
            paramdata.setPdesc(request.getParameter("pdesc" + i));

            // add the parameter to the collection
            i++;
            params.addElement(paramdata);
        }
        composite.setParamBeanVec(params);

        // end of parameters for pattern

        composite.setExecutionPatternVec(execPatterns);

        // set the composite object
        composite.setBatchProgramBeanData(pdata);

        // Stored before the validation errors are raised, so the page can show what the user
        // entered next to the messages.
        request.setAttribute("composite", composite);

        // All failures are reported together in one ParameterException, in a fixed order: missing
        // start, bad start, bad end, duplicate start, wrong order.
        if (errorStartDate || errorEndDate || mandatoryStartDate || !uniqueStartDate || errorOrder)
        {// some error have occurred
            Vector errors = new Vector(3);

            if (mandatoryStartDate)
            {
                errors.add("Startdatum är ett obligatoriskt fält.");
            }
            if (errorStartDate)
            {
                errors.add("Startdatum måste vara ett datum, (YYYY-MM-DD). ");
            }
            if (errorEndDate)
            {
                errors.add("Slutdatum måste vara ett datum, (YYYY-MM-DD). ");
            }
            if (!uniqueStartDate)
            {
                errors.add("Scheman kan inte ha samma startdatum.");
            }
            if (errorOrder)
            {
                errors.add("Slutdatum måste ligga efter Startdatum.");
            }

            throw new ParameterException(errors);
        }

        // return the schedulerComposite object
        return composite;
    }

    /**
     * importTimvarden batch on demand
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param form
     *            the Struts BatchProgramForm
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @throws IOException
     * @throws ServletException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward importTimvarden(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        // A failed transfer, reported either as a false storeFile result or as FTPException,
        // becomes a ConstraintException and returns to registerBatch with the exception attribute.
        try
        {
            File file = null;
            String fileType = null;
            String fileName = null;
            FTPBean remote = null;
            try
            {
                remote = new FTPBean("files.example", 21, "FTP_USERNAME", "FTP_PASSWORD", true);
                remote.setRemoteDirectory("/ora1/files/umat");
                boolean flag = remote.storeFile(fileName, file.toString(), 0);
                // Logout runs before the result is checked, so the FTP session is closed whichever
                // value storeFile returned.
                remote.logout();
                if (!flag)
                {// no success, report an error
                    throw new ConstraintException("Det gick inte att flytta över filen: " + fileName);
                }

            }
            catch (FTPException ftp)
            {
                throw new ConstraintException("Det gick inte att flytta över filen: " + fileName
                        + "Felmeddelande: " + ftp.getMessage());
            }

            BatchServicesDelegate batch_delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);

            return mapping.findForward("registerBatch");
        }

        catch (ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("registerBatch");
        }
        catch (BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när batchprogram skulle låsas upp.", "Oväntat fel", getClass()
                            .getName() + "registerBatchCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Validate checks if date is valid.
     * 
     * @param input
     *            String with the date info
     * @param pattern
     *            String with the input pattern
     * @return boolean true if valid, false if invalid
     */
    private boolean validateDate(String input, String pattern)
    {
        // checkLength is always true, so the length comparison below always applies.
        boolean checkLength = true;
        String patternText = pattern;
        String inputText = input;
        boolean result = true;

        if (inputText != null && patternText != null && patternText.length() > 0)
        {
            try
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat(patternText);
                // Non-lenient parsing rejects impossible values such as month 13 or 2023-02-30.
                simpledateformat.setLenient(false);
                simpledateformat.parse(inputText);

                // parse() accepts trailing text and short numeric fields, so the input must also
                // match the pattern's length; e.g. 2024-3-1 parses but has 8 characters against 10
                // and fails, and 2024-03-01x fails the same way.
                if (checkLength && patternText.length() != inputText.length())
                {
                    result = false;
                }
            }
            catch (Exception parseexception)
            {
                result = false;
            }
        }
        else
        {
            // A null input, or a null or empty pattern, counts as invalid.
            result = false;
        }
        return result;
    }

    /**
     * Handles the Pomax transaction export and the download of its result.
     * 
     * @param mapping
     *            the Struts ActionMapping instance.
     * @param form
     *            the Struts ActionForm instance.
     * @param request
     *            The HttpServletRequest object from the http connection.
     * @param response
     *            The HttpServletResponse object from the http connection.
     * @throws IOException
     *             in case of IO errors
     * @throws ServletException
     *             in case of Servlet errors
     */
    public ActionForward pomaxTransactions(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        XMLGeneratorUtil xmlGenerator = null;
        CompositeTransactionVO composite = null;
        try
        {
            BaseLogHandler.debug(BatchAction.class.getName(), true,
                    " pomaxTransactions SUBACTION " + request.getParameter("programs"));
            // The programs parameter selects the export: "2" is the mass export and "3" the export
            // for one installation; any other value, or none, returns null with no forward.
            String program = request.getParameter("programs");
            if (program != null && program.equals("2"))
            {// mass export

                // Each export answers three kinds of request: execute builds and stores the XML,
                // getFile downloads it, and a request with neither just shows the page.
                if (request.getParameter("execute") != null)
                {
                    BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    		BatchServicesDelegate.class, request, response);
                    DefaultXMLPoducer producer = new DefaultXMLPoducer();
                    // Options for XMLGeneratorUtil; "transactions" is put twice and only the last
                    // value, post, remains, because a Hashtable holds one value per key.
                    Hashtable xmlMapping = new Hashtable();
                    xmlMapping.put("TRIM", "true");
                    xmlMapping.put("root", "file");
                    xmlMapping.put("class", "NOT_REC");
                    xmlMapping.put("transactions", "NOT_INCLUDE");
                    xmlMapping.put("transactions", "post");
                    xmlMapping.put("EXCLUDE_ATTRIBUTE", "true");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.InstallationTransactionData",
                                    "post");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData",
                                    "post");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData",
                                    "post");
                    xmlGenerator = new XMLGeneratorUtil(producer, "", xmlMapping);
                    xmlGenerator.generate(composite);
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "xml length"
                            + producer.toString().length());
                    HttpSession session = request.getSession();
                    // The generated XML is kept only in the session under MASS_EXPORT_POMAX_RESULT
                    // until a later getFile request downloads it; a new execute replaces it.
                    session.setAttribute("MASS_EXPORT_POMAX_RESULT", producer.toString());
                    Vector result = (Vector) session.getAttribute("MASS_EXPORT_POMAX_PROGRAM_RESULT");
                    if (result == null)
                    {
                        result = new Vector();
                    }
                    // The run is recorded both in the session history list and in the class-wide
                    // searchProgram; the description is set twice on the same object, so the later
                    // text is what both lists show.
                    BatchProgram p = new BatchProgram();
                    p.setDesc("Mass export av transaktioner till Pomax.");
                    p.setExecuteDate(getCurrentDateAsString());
                    p.setStatus(2);
                    result.addElement(p);
                    session.setAttribute("MASS_EXPORT_POMAX_PROGRAM_RESULT", result);
                    p.setDesc("Mass export av transaktion till Pomax.");
                    p.setName("Mass Export - Pomax");
                    searchProgram.addElement(p);
                    return mapping.findForward("mass_export_pomax");
                }
                else if (request.getParameter("getFile") != null)
                {
                    HttpSession session = request.getSession();
                    // getFile needs an earlier execute in the same session; without it the
                    // attribute is null, getBytes throws, and the generic error page is shown.
                    String xml = (String) session.getAttribute("MASS_EXPORT_POMAX_RESULT");
                    // ISO-8859-1 uses one byte per character, so xml.length() below equals the
                    // byte count; characters outside that charset are replaced, not dropped.
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("ISO-8859-1"));
                    response.setHeader("Content-disposition", "attachment; filename=pomax.xml");
                    response.setContentLength(xml.length());
                    response.setContentType("octet-stream");
                    ServletOutputStream out = response.getOutputStream();
                    int read = -1;
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks, flushing after each, then returns null because the
                    // response has already been written.
                    while ((read = inputStream.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, read);
                        out.flush();
                    }
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "OK");
                    return null;

                }
                else
                {
                    return mapping.findForward("mass_export_pomax");
                }
            }
            else if (program != null && program.equals("3"))
            {// individuell
                InstallationBeanData installation = new InstallationBeanData();
                // The installation fields are bound from the request and always set as an
                // attribute, so the export_pomax page can show them on every step.
                RequestUtils.populate(installation, request);
                BaseLogHandler.debug(BatchAction.class.getName(), true, "installation " + installation);
                request.setAttribute("installation", installation);

                if (request.getParameter("execute") != null)
                {
                    BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    		BatchServicesDelegate.class, request, response);
                    DefaultXMLPoducer producer = new DefaultXMLPoducer();
                    Hashtable xmlMapping = new Hashtable();
                    xmlMapping.put("TRIM", "true");
                    xmlMapping.put("root", "file");
                    xmlMapping.put("class", "NOT_REC");
                    xmlMapping.put("transactions", "NOT_INCLUDE");
                    xmlMapping.put("transactions", "post");
                    xmlMapping.put("EXCLUDE_ATTRIBUTE", "true");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.InstallationTransactionData",
                                    "post");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData",
                                    "post");
                    xmlMapping
                            .put(
                                    "se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData",
                                    "post");
                    xmlGenerator = new XMLGeneratorUtil(producer, "", xmlMapping);
                    xmlGenerator.generate(composite);
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "xml length"
                            + producer.toString().length());
                    HttpSession session = request.getSession();
                    // Individual exports use their own session keys, EXPORT_POMAX_RESULT and
                    // EXPORT_POMAX_PROGRAM_RESULT, so a mass export and an individual export in
                    // the same session do not overwrite each other.
                    session.setAttribute("EXPORT_POMAX_RESULT", producer.toString());
                    Vector result = (Vector) session.getAttribute("EXPORT_POMAX_PROGRAM_RESULT");
                    if (result == null)
                    {
                        result = new Vector();
                    }
                    BatchProgram p = new BatchProgram();
                    p.setExecuteDate(getCurrentDateAsString());
                    p.setStatus(2);
                    result.addElement(p);
                    p.setDesc("Export av transaktion till Pomax.");
                    p.setName("Export - Pomax");
                    searchProgram.addElement(p);
                    session.setAttribute("EXPORT_POMAX_PROGRAM_RESULT", result);
                    return mapping.findForward("export_pomax");

                }
                else if (request.getParameter("getFile") != null)
                {
                    HttpSession session = request.getSession();
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "3");
                    // Same download steps as the mass export, reading the individual export's
                    // session key.
                    String xml = (String) session.getAttribute("EXPORT_POMAX_RESULT");
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("ISO-8859-1"));
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "3");
                    response.setHeader("Content-disposition", "attachment; filename=pomax.xml");
                    response.setContentLength(xml.length());
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "4");
                    response.setContentType("octet-stream");
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "5");
                    ServletOutputStream out = response.getOutputStream();
                    int read = -1;
                    byte[] buffer = new byte[8192];
                    while ((read = inputStream.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, read);
                        out.flush();
                    }
                    BaseLogHandler.debug(BatchAction.class.getName(), true, "OK");
                    return null;

                }
                else
                {
                    return mapping.findForward("export_pomax");
                }
            }
            else
            {
                return null;
            }
        }
        catch (ConstraintException appe)
        {
            // A ConstraintException goes to the sokExports forward instead of the error page.
            request.setAttribute("exception", appe);
            return mapping.findForward("sokExports");
        }
        catch (BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.", "Oväntat fel",
                    getClass().getName() + ".getExports()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * export timvardent
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param form
     *            the Struts ActionForm
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @throws IOException
     * @throws ServletException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward exportTimvarden(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        XMLGeneratorUtil xmlGenerator = null;
        CompositeTransactionVO composite = null;
        try
        {

            // Only bookkeeping happens on execute: a BatchProgram entry with the current date is
            // added to the session list EXPORT_TIMVARDEN_RESULT and to searchProgram, and both
            // paths show the export_timvarden page.
            if (request.getParameter("execute") != null)
            {
                HttpSession session = request.getSession();
                Vector result = (Vector) session.getAttribute("EXPORT_TIMVARDEN_RESULT");
                if (result == null)
                {
                    result = new Vector();
                }
                BatchProgram p = new BatchProgram();
                p.setExecuteDate(getCurrentDateAsString());
                p.setStatus(2);
                result.addElement(p);
                // The session list is put back every time, which also stores it the first time it
                // is created.
                session.setAttribute("EXPORT_TIMVARDEN_RESULT", result);
                p.setDesc("Export av timvärden till Pomax.");
                p.setName("Export - Timvärden");
                searchProgram.addElement(p);
                return mapping.findForward("export_timvarden");

            }
            else
            {
                return mapping.findForward("export_timvarden");
            }
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.", "Oväntat fel",
                    getClass().getName() + ".getExports()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Current date.
     * 
     * @return the current date as string
     */
    public static String getCurrentDateAsString()
    {
        // The Swedish locale fixes the short date style used for the execute dates of export runs.
        return getCurrentDateAsString(new Locale("sv", "SE"));
    }

    /**
     * Returns the current date as a <code>String</code>.
     * 
     * @param locale
     *            the <code>Locale</code> used for formatting
     * @return the current date as string
     */
    public static String getCurrentDateAsString(Locale locale)
    {
        // The ECT zone affects only this Calendar; cal.getTime() is an instant, and the DateFormat
        // created below formats it in the JVM's default time zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));

        // This returns the date.
        Date date = cal.getTime();

        // This formats the date in the short style of the given locale.
        DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, locale);

        return formater.format(date);
    }

    /**
     * export file
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param form
     *            the Struts ActionForm
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @throws IOException
     * @throws ServletException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward exportFile(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        try
        {
            // export_page is a context-relative path; resolveExportFile throws
            // FileNotFoundException for anything outside the web root or inside WEB-INF or
            // META-INF, which ends in the catch below with no content sent.
            File file = resolveExportFile(request.getParameter("export_page"));
            BaseLogHandler.debug(BatchAction.class.getName(), true, getServlet().getServletContext()
                    .getRealPath(request.getParameter("export_page")));

            InputStream input = new FileInputStream(file);
            byte[] kalle = new byte[8192];
            int read = -1;
            // The download name is the part of export_page after the last slash, e.g.
            // /reports/week.xls is offered as week.xls; a page without a slash is used whole
            // because lastIndexOf returns -1.
            response.setHeader("Content-disposition", "attachment; filename="
                    + request.getParameter("export_page").substring(
                            request.getParameter("export_page").lastIndexOf("/") + 1));
            response.setContentLength((int) file.length());
            // Every export is labelled as an Excel file whatever its extension.
            response.setContentType("application/vnd.ms-excel");
            BaseLogHandler.debug(BatchAction.class.getName(), true, "attachment; filename="
                    + request.getParameter("export_page").substring(
                            request.getParameter("export_page").lastIndexOf("/") + 1));

            ServletOutputStream out = response.getOutputStream();

            while ((read = input.read(kalle)) != -1)
            {
                out.write(kalle, 0, read);
                out.flush();
            }

        }
        catch (Exception e)
        {
            // Failures are only logged; the method still returns null, so the client receives
            // whatever was written before the failure, possibly nothing.
            BaseLogHandler.debug(BatchAction.class.getName(), true, e.getMessage());
            BaseLogHandler.error(BatchAction.class.getName(), false, e);
        }
        return null;
    }

    /**
     * Resolves an export page to a file inside the web application root,
     * outside of the WEB-INF and META-INF directories.
     * 
     * @param exportPage
     *            the context relative path of the export page
     * @return the file of the export page
     * @throws IOException
     *             if the page does not denote a public file of the web application
     */
    private File resolveExportFile(String exportPage) throws IOException
    {
        // Both the web root and the page are mapped to file paths; getRealPath returns null when
        // the container cannot translate a path to a file, and that case is treated as not found.
        String rootReal = getServlet().getServletContext().getRealPath("/");
        String pageReal = getServlet().getServletContext().getRealPath(exportPage);
        if (rootReal == null || pageReal == null)
        {
            throw new FileNotFoundException(exportPage);
        }
        // Canonical paths resolve .. segments and links, so the prefix test below compares real
        // locations; the separator is appended so a sibling directory such as /app/webx is not
        // taken to be inside /app/web.
        String rootPath = new File(rootReal).getCanonicalPath();
        if (!rootPath.endsWith(File.separator))
        {
            rootPath = rootPath + File.separator;
        }
        File file = new File(pageReal).getCanonicalFile();
        String filePath = file.getPath();
        // E.g. root /app/web and page /reports/a.xls give /app/web/reports/a.xls, which is
        // accepted; a page resolving to /tmp/a.xls, or to the root itself (no trailing separator),
        // is rejected.
        if (!filePath.startsWith(rootPath))
        {
            throw new FileNotFoundException(exportPage);
        }
        String relative = filePath.substring(rootPath.length());
        int sep = relative.indexOf(File.separatorChar);
        // Only the first segment under the root is compared, case-insensitively, so
        // WEB-INF/web.xml and web-inf/x are both refused while reports/WEB-INF/x is allowed.
        String first = sep < 0 ? relative : relative.substring(0, sep);
        if (first.equalsIgnoreCase("WEB-INF") || first.equalsIgnoreCase("META-INF"))
        {
            throw new FileNotFoundException(exportPage);
        }
        return file;
    }

    /**
     * check_borrower_auth_date
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward check_borrower_auth_date(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the borrower authorisation-date check for this program's app id with no input data.
        delegate.checkAuthDateForBorrower(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Deactivates old orders
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward deactivateOldOrders(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Hands the order deactivation to the delegate; the null return keeps the user on
        // registerBatch.
        delegate.deactivateOldOrders(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * exportErrorReportToActaris
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward exportErrorReportToActaris(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The error report export runs synchronously and any failure is rethrown by
        // registerBatchCallback.
        delegate.exportErrorReportToActaris(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * exportErrorReportToSemko
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward exportErrorReportToSemko(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same descriptor shape as every job here: app id, two empty strings, no input.
        delegate.exportErrorReportToSemko(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * importErrorReportToSemko
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward importErrorReportToSemko(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started with the app id only; nothing from the form or request is passed on.
        delegate.importErrorReportToSemko(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * netdocumentation
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward netdocumentation(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // netDocumentation is also the delegate call behind mrpBatch, alternativeFuseClassBatch
        // and errorRepairImportBatch; the app id tells them apart.
        delegate.netDocumentation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * calculateMeterReadingForSuppChange
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward calculateMeterReadingForSuppChange(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the meter-reading calculation for supplier changes keyed by this program's app id.
        delegate.calculateMeterReadingForSuppChange(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * reminderRemainingCases
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward reminderRemainingCases(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // reminderRemainingCases is also the delegate call behind closeCaseInterruption.
        delegate.reminderRemainingCases(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * closeCaseInterruption
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward closeCaseInterruption(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Calls reminderRemainingCases, the same delegate method as the reminderRemainingCases
        // job, with this program's app id.
        delegate.reminderRemainingCases(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * aperakExportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward aperakExportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The export is started by app id; the null return sends the user back to registerBatch.
        delegate.aperakExportBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * getInstallationStatusBatchJob
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward getInstallationStatusBatchJob(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the installation-status job for this program in the request thread.
        delegate.getInstallationStatusBatchJob(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * contrlExportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward contrlExportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Same call shape as the other export jobs; only the delegate method and app id differ.
        delegate.contrlExportBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * msconsCreateBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward msconsCreateBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Creation and export of MSCONS data are separate jobs with separate delegate methods,
        // each started by app id.
        delegate.msconsCreateBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * msconsExportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward msconsExportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Export counterpart of msconsCreateBatch, started with this program's app id.
        delegate.msconsExportBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * prodatExportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward prodatExportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started by app id with no input table.
        delegate.prodatExportBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * prodatZ02ExportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward prodatZ02ExportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {
        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Separate delegate method from prodatExportBatch, with the same descriptor shape.
        delegate.prodatZ02ExportBatch(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * buildCaseOverview
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward buildCaseOverview(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the case overview build for this program; failures are rethrown by the caller after
        // it refreshes the results.
        delegate.buildCaseOverview(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * mrpBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward mrpBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Calls netDocumentation, as do netdocumentation, alternativeFuseClassBatch and
        // errorRepairImportBatch; only the app id in the descriptor differs.
        delegate.netDocumentation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * alternativeFuseClassBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward alternativeFuseClassBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Also routed to netDocumentation; the program's app id is what distinguishes this run.
        delegate.netDocumentation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * errorRepairImportBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward errorRepairImportBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Also routed to netDocumentation with this program's app id.
        delegate.netDocumentation(new BatchExecutionDescriptor(composite.getBatchProgramBeanData().getAppId(),
                "", "", null));

        return null;
    }

    /**
     * sendMailToPerformer
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward sendMailToPerformer(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the performer mail job for this program, keyed by app id only.
        delegate.sendMailToPerformer(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * printRollOutInformationLetter
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward printRollOutInformationLetter(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The print job is started by app id; the null return means the caller uses the
        // registerBatch forward.
        delegate.printRollOutInformationLetter(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * startMainMethodBatchJob
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward startMainMethodBatchJob(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Hands the run to startMainMethodBatchJob on the delegate with this program's app id.
        delegate.startMainMethodBatchJob(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * followUpRollOutStatus
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward followUpRollOutStatus(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the roll-out status follow-up synchronously inside the start request.
        delegate.followUpRollOutStatus(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * setScheduledMeterReadingReceived
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward setScheduledMeterReadingReceived(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Started by app id with no input table; any exception reaches registerBatchCallback
        // wrapped by the reflective call.
        delegate.setScheduledMeterReadingReceived(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * createRollOutCaseForMissingInstallation
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward createRollOutCaseForMissingInstallation(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // The delegate method name differs from this action method's name; the action name is what
        // the stored resolve name must match.
        delegate.createRollOutCaseForMissingInstallationBatchJob(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * ammSendStatisticReportBatchJob
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward ammSendStatisticReportBatchJob(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Runs the statistic report job for this program's app id.
        delegate.ammSendStatisticReportBatchJob(new BatchExecutionDescriptor(composite
                .getBatchProgramBeanData().getAppId(), "", "", null));

        return null;
    }

    /**
     * ammWeeklyProgressReport
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward ammWeeklyProgressReport(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Weekly and daily progress reports use separate delegate methods, each started by app id.
        delegate.ammWeeklyProgressReport(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * ammDailyProgressReport
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward ammDailyProgressReport(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Daily counterpart of ammWeeklyProgressReport with the same descriptor shape.
        delegate.ammDailyProgressReport(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback; it starts the generic manual run for
     * this program's app id with no input and returns null, so the caller shows registerBatch.
     */
    public ActionForward importDocumentsBatchJob(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback; like importDocumentsBatchJob it uses the
     * generic manual run and differs only by the app id stored for the program.
     */
    public ActionForward mdmsCommunicationProblem(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback; it passes only the app id to
     * processBatchManually, and any exception is rethrown by the caller after the results refresh.
     */
    public ActionForward mdmsImportAnnualConsumption(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback; the method name must match the stored
     * resolve name exactly, spelling included, for getMethod to find it.
     */
    public ActionForward enforecementServicesRemindUserBatchJob(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * createDecedentEstatesLetterBatch
     * 
     * @param mapping
     *            the Struts ActionMapping
     * @param request
     *            http request object
     * @param response
     *            http response object
     * @param composite
     *            composite object
     * @param form
     *            the Struts BatchProgramForm
     * @throws Exception
     * @throws ServletException
     * @throws ApplicationException
     * @return <code>ActionForward</code> the Struts ActionForward object.
     */
    public ActionForward createDecedentEstatesLetterBatch(ActionMapping mapping,
            BatchProgramForm form, HttpServletRequest request, HttpServletResponse response,
            CompositeBatchAdminVO composite) throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        // Generic manual run keyed by this program's app id, with no input table.
        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Batch job found by name from registerBatchCallback; it starts the generic manual run for
     * this program and returns null so the caller shows registerBatch.
     */
    public ActionForward importActorInformationBatch(ActionMapping mapping, BatchProgramForm form,
            HttpServletRequest request, HttpServletResponse response, CompositeBatchAdminVO composite)
            throws Exception, ServletException, ApplicationException
    {

        BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                BatchServicesDelegate.class, request, response);

        delegate.processBatchManually(new BatchExecutionDescriptor(composite.getBatchProgramBeanData()
                .getAppId(), "", "", null));

        return null;
    }

    /**
     * Shows the mass-restriction page with all batch programs; only a failure to load them leads
     * to the error page.
     */
    public ActionForward showMassRestriction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        CompositeBatchAdminVO composite = null;
        try
        {
            // i only numbers the debug messages.
            int i = 0;
            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.showMassRestriction"
                    + i++);
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);
            request.setAttribute("allBatchPrograms", delegate.getAllBatchPrograms());
            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.showMassRestriction"
                    + i++);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Error when loading batches",
                    "Unexpected error", getClass().getName() + "showMassRestriction()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("batchMass");

    }

    /**
     * Adds one restricted execution pattern, with the same start and end dates, to every program
     * whose checkbox was ticked, then shows batchMass with the patterns the delegate refused.
     */
    public ActionForward saveMassRestriction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        try
        {
            int i = 0;
            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.registerBatchCallback"
                    + i++);
            BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(
                    BatchServicesDelegate.class, request, response);
            // The full program list serves both the page and the loop below, which looks up one
            // checkbox per program.
            Vector<BatchProgramBeanData> batches = delegate.getAllBatchPrograms();
            request.setAttribute("allBatchPrograms", batches);

            String startDate = null;
            String endDate = null;
            BatchProgramBeanData data = null;
            List<ExecutionPatternBeanData> restrictions = new ArrayList<ExecutionPatternBeanData>();

            // Either date may be absent and then stays null on every pattern created.
            if (request.getParameter("startDate") != null)
            {
                startDate = WMSRequestDateConverter.parseDateToString(request
                        .getParameter("startDate"));
            }

            if (request.getParameter("endDate") != null)
            {
                endDate = WMSRequestDateConverter.parseDateToString(request
                        .getParameter("endDate"));
            }

            // A ticked checkbox reports "on"; for app id A the parameter is checkA, and any other
            // value or none leaves that program out.
            for (int l = 0; l < batches.size(); l++)
            {
                data = batches.elementAt(l);
                String set = request.getParameter("check" + data.getAppId());
                if ("on".equals(set))
                {
                    ExecutionPatternBeanData restriction = new ExecutionPatternBeanData();
                    restriction.setStartDate(startDate);
                    restriction.setEndDate(endDate);
                    restriction.setAppId(data.getAppId());
                    restriction.setRestrictedPattern(true);
                    restrictions.add(restriction);
                }
            }

            // gettingRestrictions that were unvalid
            List<ExecutionPatternBeanData> notSaved = delegate.addExecutionPatterns(restrictions);
            // Each refused pattern gets its program's name put in its dateId field for display,
            // which costs one delegate lookup per refused entry.
            for (int z = 0; z < notSaved.size(); z++)
            {
                notSaved.get(z).setDateId(
                        delegate.getBatchProgramBeanData(notSaved.get(z).getAppId()).getName());
            }

            // saved=ok is set only when the delegate refused nothing.
            if (notSaved == null || notSaved.size() < 1)
            {
                request.setAttribute("saved", "ok");
            }

            request.setAttribute("notSavedBatches", notSaved);
            BaseLogHandler.debug(BatchAction.class.getName(), true, "BatchAction.saveMassRestriction"
                    + i++);
        }
        catch (ConstraintException ce)
        {
            // A ConstraintException from the delegate is exposed as DateEx, and the batchMass page
            // is shown rather than the error page.
            request.setAttribute("DateEx", ce);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Error when saving restrictions",
                    "Unexpected error", getClass().getName() + "saveMassRestriction()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("batchMass");
    }
}
