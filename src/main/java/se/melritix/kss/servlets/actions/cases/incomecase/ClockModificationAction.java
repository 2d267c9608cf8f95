/*
 * Handles web requests for a clock modification case. Each action copies request parameters into a
 * composite value object kept in the HTTP session, passes it to ClockModificationServicesDelegate
 * to load, save or destroy the case, stores the result back in the session and forwards to the
 * clockModification page. The session composite is the shared state: getCompositeFromSession
 * creates it on demand, the populate helpers change it in place, and each successful delegate call
 * replaces it. A newSession=true parameter on dispatch or load resets it first. Constraint
 * failures return to the same page with the error, while other failures go to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.cases.incomecase;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.ClockModificationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.CompositeClockModificationVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Action object for clock modification cases. Loads, saves and destroys
 * clock modifications through the ClockModificationServicesDelegate and
 * keeps the composite value object in the session.
 */
public class ClockModificationAction extends FocusBaseAction{
    /**
     * Session attribute key under which the composite is stored; the session helpers all read or
     * write it through this name, so changing it detaches any composite already held in live
     * sessions.
     */
    private static final String ATTRIB_NAME_CLOCK_MODIFICATION     = "clockModificationVO";

    /**
     * Dispatch action method. Decides what page to show from the dispatchPage parameter.
     * @return ActionForward
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // Stays null unless a forward is found, and a null value selects the error path after the
        // try block.
        ActionForward dispPage = null;
        try
        {
            // Resetting happens before the forward is chosen, so the page shown starts from an
            // empty composite rather than one left by an earlier case in the same session.
            if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("true"))
                clearSessionComposite(request);
            if (request.getParameter("dispatchPage") != null
                    && !request.getParameter("dispatchPage").equals(""))
            {
            	// The parameter value is used directly as a forward name; when the mapping has no
            	// forward of that name, findForward gives null and the error page below is used.
            	dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e)
        {
        	// The exception is only logged at debug level and not rethrown; dispPage keeps
        	// whatever value it had, so a failure before the lookup ends on the error page.
        	BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.incomecase.ClockModificationAction", true,
            		"Exception in " + this.getClass().getName() + "dispatch()" +
            		" dispatchPage="+request.getParameter("dispatchPage") +
            		" mapped to " + mapping.findForward(request.getParameter("dispatchPage"))
            		);
        }
        if (dispPage != null)
            return dispPage;

        // Reached when dispatchPage is missing, empty, names no forward, or the lookup failed; the
        // wrapped exception is placed where the error page reads it.
        ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod vid dispatch i klocändring, kunde inte visa sida (dispatchPage="+request.getParameter("dispatchPage") +
					" mapped to " + mapping.findForward(request.getParameter("dispatchPage"))+")",
                "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
        request.setAttribute(PageContext.EXCEPTION, exWrap);
        return mapping.findForward("globalErrorPage");
    }
    
    /**
     * Copies installation id and network from the first value of each parameter onto the given
     * bean. A parameter that is absent, or whose first value is empty, leaves that field
     * untouched, so values from earlier requests in the session survive. Any exception is rethrown
     * as a ClientException.
     */
    private void populateInstallationData(InstallationBeanData idata,
            HttpServletRequest request) throws ClientException,
            ParameterException {
        
        try
        {
            if (request.getParameterValues("installationId") != null)
                if (!request.getParameterValues("installationId")[0].equals(""))
            idata.setIInstallationId(request.getParameterValues("installationId")[0]);
            if (request.getParameterValues("network") != null)
                if (!request.getParameterValues("network")[0].equals(""))
            idata.setINetwork(request.getParameterValues("network")[0]);            
        } catch (Exception ex)
        {
            throw new ClientException(
                    "Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateCaseData()",
                    "KSS", ex);
        }           
        
    }
    

    /**
     * Overlays case fields from the request onto the session's case bean, using the first value of
     * each parameter and skipping absent or empty ones. For example, a first request with
     * caseId=123 followed by one with caseId empty leaves the bean's case id at 123.
     */
    private void populateCaseData(CaseBeanData cdata, HttpServletRequest request)
            throws ClientException, ParameterException {
        try
        {
            if (request.getParameterValues("caseId") != null)
                if (!request.getParameterValues("caseId")[0].equals(""))
                    cdata.setCaseId(request.getParameterValues("caseId")[0]);
            // The raw string is not stored here; the date is read through WMSRequestUtil, and any
            // exception from that conversion ends in the catch below.
            if (request.getParameterValues("caseDate") != null)
                if (!request.getParameterValues("caseDate")[0].equals(""))
                    cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest(
                            "caseDate", request));
            if (request.getParameterValues("caseReasonId") != null)
                if (!request.getParameterValues("caseReasonId")[0].equals(""))
                    cdata.setCaseReasonId(request
                            .getParameterValues("caseReasonId")[0]);
            if (request.getParameterValues("installationId") != null)
                if (!request.getParameterValues("installationId")[0].equals(""))
                    cdata.setIInstallationId(request
                            .getParameterValues("installationId")[0]);
            if (request.getParameterValues("network") != null)
                if (!request.getParameterValues("network")[0].equals(""))
                    cdata.setINetwork(request.getParameterValues("network")[0]);
            if (request.getParameterValues("customerId") != null)
                if (!request.getParameterValues("customerId")[0].equals(""))
                    cdata.setCCustomerId(request
                            .getParameterValues("customerId")[0]);         
            if (request.getParameterValues("caseInfo") != null)
                if (!request.getParameterValues("caseInfo")[0].equals(""))
                    cdata.setCaseInfo(request.getParameterValues("caseInfo")[0]);
            if (request.getParameterValues("performerUnitId") != null)
                if (!request.getParameterValues("performerUnitId")[0].equals(""))
                    cdata.setPerformerUnitId(request.getParameterValues("performerUnitId")[0]);                                  
            // case type id of clock modification cases
            cdata.setCaseTypeId("27");
        } catch (Exception ex)
        {
            // Every exception in the block, including one from the date conversion or a setter, is
            // wrapped in one ClientException with the original as cause.
            throw new ClientException(
                    "Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateCaseData()",
                    "KSS", ex);
        }

    }
    
    /**
     * Overlays case id, clock id, function id and start date onto the clock bean with the same
     * rule: only the first non-empty value of a present parameter is copied.
     */
    private void populateCaseClockData(CaseClockBeanData ccdata, HttpServletRequest request)
            throws ClientException, ParameterException {
        try
        {
            if (request.getParameterValues("caseId") != null)
                if (!request.getParameterValues("caseId")[0].equals(""))
                    ccdata.setCaseId(request.getParameterValues("caseId")[0]);
            if (request.getParameterValues("clockId") != null)
                if (!request.getParameterValues("clockId")[0].equals(""))
                    ccdata.setClockId(request.getParameterValues("clockId")[0]);
            if (request.getParameterValues("functionId") != null)
                if (!request.getParameterValues("functionId")[0].equals(""))
                    ccdata.setFunctionId(request.getParameterValues("functionId")[0]);
            // Unlike caseDate, the start date is passed on as the unparsed parameter string.
            if (request.getParameterValues("startDate") != null)
                if (!request.getParameterValues("startDate")[0].equals(""))
                    ccdata.setStartDate(request.getParameterValues("startDate")[0]);            
        } catch (Exception ex)
        {
            throw new ClientException(
                    "Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateCaseClockData()",
                    "KSS", ex);
        }
    }    
    

    /**
     * Resets by storing a fresh composite rather than removing the attribute, so later reads find
     * an empty object without going through the lazy-creation path.
     */
    private void clearSessionComposite(HttpServletRequest request)
    {
    	saveCompositeToSession(request,new CompositeClockModificationVO()); 
    }
    
    private void saveCompositeToSession(HttpServletRequest request, CompositeClockModificationVO comp)
    {
        // Passing true creates a session if none exists, so the composite is always stored.
        HttpSession session = request.getSession(true);
        session.setAttribute(ATTRIB_NAME_CLOCK_MODIFICATION, comp);              
    }        
    
    /**
     * Returns the live session object, not a copy; callers that change it change the session state
     * directly.
     */
    private CompositeClockModificationVO getCompositeFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        // Creating the composite when the attribute is missing means callers never receive null
        // and can call its getters at once.
        if (session.getAttribute(ATTRIB_NAME_CLOCK_MODIFICATION) == null)
        {
            CompositeClockModificationVO composite = new CompositeClockModificationVO();
            session.setAttribute(ATTRIB_NAME_CLOCK_MODIFICATION, composite);
        }
        // The cast throws ClassCastException if something of another type was stored under the
        // key; the callers' catch of Exception turns that into a wrapped ClientException.
        return (CompositeClockModificationVO) session.getAttribute(ATTRIB_NAME_CLOCK_MODIFICATION);             
    }     
    
    /**
     * Loads a case: request parameters narrow or identify the case in the session composite, the
     * delegate fills it, and the result replaces the session composite before forwarding to
     * clockModification.
     */
    public ActionForward loadClockModification(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {


        ClockModificationServicesDelegate delegate = null;
        CompositeClockModificationVO clockModificationVO = null;
        
        try
        {            
            if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("true"))
                clearSessionComposite(request);            	                   
            // Fetching the session composite before populating means request values are laid over
            // what earlier requests left, rather than over an empty object.
            clockModificationVO = getCompositeFromSession(request);               
            this.populateCaseData(clockModificationVO.getCaseBeanData(),request);
            this.populateCaseClockData(clockModificationVO.getCaseClockBeanData(),request);
            this.populateInstallationData(clockModificationVO.getInstallationBeanData(), request);
            delegate = (ClockModificationServicesDelegate) this.getDelegate(ClockModificationServicesDelegate.class,
            		request, response);
            // The delegate's return value, not the object passed in, becomes the session state on
            // the next line.
            clockModificationVO = delegate.loadClockModification(clockModificationVO);
            this.saveCompositeToSession(request,clockModificationVO);            
      
        } catch (ConstraintException appe)
        {
            // Stored under the plain name "exception" rather than PageContext.EXCEPTION, so the
            // clockModification page can show the constraint error beside the form; this catch
            // precedes the others, so such errors never reach the error page.
            request.setAttribute("exception", appe);
            return mapping.findForward("clockModification");
        } catch (BackendException backend)
        {
            request.setAttribute(PageContext.EXCEPTION, backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe)
        {
            request.setAttribute(PageContext.EXCEPTION, appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e)
        {
            // Any other exception is wrapped with the original kept as cause, so the error page
            // receives an ApplicationException in every failure case.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en klockändring skulle hämtas ",
                    "Oväntat fel", this.getClass().getName() + "loadClockModification()",
                    "KSS", e);
            request.setAttribute(PageContext.EXCEPTION, exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("clockModification");        
   	}  
    
    /**
     * Saves the case held in the session after overlaying the request's values, then reloads the
     * saved case and stores the fresh copy in the session.
     */
    public ActionForward saveClockModification(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException
    {

        ClockModificationServicesDelegate delegate = null;
        CompositeClockModificationVO clockModificationVO = null;        
        
        
        try
        {
            
            // Because the populate calls change the session object in place, the submitted values
            // stay in the session even when validation or saving fails below, so the returned page
            // still shows them.
            clockModificationVO = getCompositeFromSession(request);
            
            this.populateCaseData(clockModificationVO.getCaseBeanData(),request);
            this.populateCaseClockData(clockModificationVO.getCaseClockBeanData(),request);
            this.populateInstallationData(clockModificationVO.getInstallationBeanData(), request);
            
            delegate = (ClockModificationServicesDelegate) this.getDelegate(ClockModificationServicesDelegate.class,
            		request, response);  
            
            // The performer unit check reads the request itself, not the bean, so a value left in
            // the session from an earlier request does not satisfy it.
            String performerUnitId = request.getParameter("performerUnitId");
            if (performerUnitId == null || performerUnitId.equals(""))
            {
                throw new ParameterException("Utförarenhet måste anges!");    
            }            
            
            
            clockModificationVO = delegate.saveClockModification(clockModificationVO); 
            // A new composite carrying only the saved case id is loaded, so the session afterwards
            // holds what the delegate loads for that id instead of the submitted object.
            CompositeClockModificationVO clockModificationVONew = new CompositeClockModificationVO();
            clockModificationVONew.getCaseBeanData().setCaseId(clockModificationVO.getCaseBeanData().getCaseId()); 
            clockModificationVONew = delegate.loadClockModification(clockModificationVONew);
            this.saveCompositeToSession(request,clockModificationVONew);
            
        } catch (ConstraintException appe)
        {
            // Constraint errors from saving go back to the form page with the error under
            // "exception", as in loadClockModification.
            request.setAttribute("exception", appe);
            return mapping.findForward("clockModification");
        } catch (BackendException backend)
        {
            request.setAttribute(PageContext.EXCEPTION, backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe)
        {
            request.setAttribute(PageContext.EXCEPTION, appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en klockändring skulle hämtas ",
                    "Oväntat fel", this.getClass().getName() + "saveClockModification()",
                    "KSS", e);
            request.setAttribute(PageContext.EXCEPTION, exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("clockModification");
    }     
    
    /**
     * Destroys the case currently held in the session composite; no request parameters are read,
     * so the target is whichever case the last load or save left there.
     */
    public ActionForward destroyCase(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        ClockModificationServicesDelegate delegate = null;
        CompositeClockModificationVO clockModificationVO= null;
        CompositeClockModificationVO retVO= null;
        
        try
        {
            // If the session holds no composite, a new empty one is created and its empty case
            // bean is what the delegate receives.
            clockModificationVO = getCompositeFromSession(request);
            delegate = (ClockModificationServicesDelegate) this.getDelegate(ClockModificationServicesDelegate.class,
            		request, response);
            // Try to destroy case
            retVO = delegate.destroyCase(clockModificationVO.getCaseBeanData());
            // The delegate's returned composite replaces the session state, so the page shows the
            // result of the destroy call.
            this.saveCompositeToSession(request,retVO);
        } catch (ConstraintException appe)
        {
            // Constraint errors from the destroy call return to the form page under "exception",
            // leaving the session composite unchanged.
            request.setAttribute("exception", appe);
            return mapping.findForward("clockModification");
        } catch (BackendException backend)
        {
            request.setAttribute(PageContext.EXCEPTION, backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe)
        {
            request.setAttribute(PageContext.EXCEPTION, appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om ett klockändring skulle makuleras ",
                    "Oväntat fel", this.getClass().getName() + "destroyCase()",
                    "KSS", e);
            request.setAttribute(PageContext.EXCEPTION, exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("clockModification");
    }            
    
}
