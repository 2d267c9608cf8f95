/*
 * Handles the servis page. dispatch picks a page forward, while saveServis, getServis and
 * searchServis create or update, fetch, or search servis records through ServisServicesDelegate.
 * Each handler reads the case id from the first caseId parameter and works on a ServisBeanData.
 * Before returning to the servis forward it puts that bean under "sdata" and the case id under
 * "caseId" on the request. Constraint failures return to the same page with the exception under
 * "exception". Backend, application and unexpected errors go to globalErrorPage with the exception
 * in javax.servlet.jsp.jspException, and unexpected ones are first wrapped in a ClientException.
 */
package se.melritix.kss.servlets.actions.servis;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ServisServicesDelegate;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class ServisAction extends FocusBaseAction
{


    public ServisAction()
    {
    }

    public ActionForward dispatch( ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response )
                                   throws IOException, ServletException
    {
        HttpSession  session = null;
        ActionForward dispPage = null;

        try
        {
            if( request.getParameter("dispatchPage")!=null &&
                !request.getParameter("dispatchPage").equals("") )
            {
                // Only these two targets clear servis_back_url from the session; other pages keep
                // it.
                if( request.getParameter("dispatchPage").equals("customerInfo") ||
                    request.getParameter("dispatchPage").equals("servis") )
                {
                    // getSession() creates a session if none exists, so the removal always has a
                    // session to act on.
                    session = request.getSession();
                    session.removeAttribute("servis_back_url");
                }
                dispPage = mapping.findForward( request.getParameter("dispatchPage") );
            }
        }
        catch (Exception e)
        {
            // Logs only; dispPage stays null, which leads to the error page below.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.servis.ServisAction",
                true, "Exception in "+this.getClass().getName()+"dispatch()"
                + " dispatchPage="+request.getParameter("dispatchPage")
                + " mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
        }

        // dispPage is null when dispatchPage is missing or empty, names no forward, or an
        // exception occurred.
        if( dispPage!=null )
        {
            return dispPage;
        }
        else
        {
            // Passed to the error page as a request attribute; it is not thrown.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod vid dispatch i concase, kunde inte visa sida (dispatchPage="+
                    request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName()+"dispatch()",
                    "KSS" );
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    public ActionForward saveServis( ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response )
        throws IOException, ServletException
    {
        ServisBeanData sdata = null;
        String caseId = null;
        try
        {
            // Takes the first caseId value, or an empty string when the parameter is absent; it is
            // passed back to the page on success and on a constraint failure.
            caseId = ((request.getParameterValues("caseId")!=null)?
                     request.getParameterValues("caseId")[0]:"");

            ServisServicesDelegate servis_delegate = (ServisServicesDelegate) getDelegate( ServisServicesDelegate.class, request, response);

            // Created before the delegate call so that a ConstraintException still has the posted
            // values to show again; sdata stays null only if the failure comes earlier.
            sdata=new ServisBeanData();
            // Copies request parameters onto the bean's properties by matching names.
            RequestUtils.populate(sdata, request);
            // Each of the seven date properties is set again from WMSRequestUtil.parse with the
            // date formatter class, replacing whatever populate put there; searchServis does the
            // same for the same dates.
            sdata.setSEndDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SEndDate",request));
            sdata.setSStartDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SStartDate",request));
            sdata.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SGCImpDate",request));
            sdata.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SGCCDate",request));
            sdata.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SMaxSCCDate",request));
            sdata.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SSCImpDate",request));
            sdata.setSMaxInitialCurrentDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SMaxInitialCurrentDate",request));

            // Both "-" and a single space mean no cable count was given and are stored as an empty
            // string; null is left as it is.
            if( (sdata.getSNoOfCables()!=null && (sdata.getSNoOfCables().equals("-") || sdata.getSNoOfCables().equals(" "))) )
            {
                // Sätt att inget antal kablar är angivet
                sdata.setSNoOfCables("");
            }

            // The bean is replaced by the one the delegate returns, so the page shows what was
            // stored rather than the posted form.
            sdata=servis_delegate.updateOrCreateServis(sdata);
            request.setAttribute("caseId", caseId);
            request.setAttribute("sdata", sdata);
        }
        catch (ConstraintException appe)
        {
            // Behandla felet
            request.setAttribute("exception", appe);
            // On a constraint failure the page is shown again with the posted bean, not a delegate
            // result.
            request.setAttribute("caseId", caseId);
            request.setAttribute("sdata", sdata);
            return mapping.findForward("servis");
        }
        catch (BackendException backend)
        {
            // If ConstraintException and BackendException extend ApplicationException, their
            // catches must stay above its catch, or Java rejects them as unreachable.
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            /* Ett tillämpningsfel har inträffat, skicka felet vidare till felsidan */
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            // Unexpected exceptions are logged with their message, then wrapped together with the
            // cause for the error page.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.servis.ServisAction",true,
                "Exception in ServisAction.saveServis() "+e.getMessage());
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till",
                "Ov\u00e4ntat fel",
                this.getClass().getName()+"updateConServis()",
                "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only after a successful save.
        return mapping.findForward("servis");
    }

    public ActionForward getServis( ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response )
        throws IOException, ServletException
    {
        ServisBeanData data = null;
        ServisServicesDelegate servis_delegate = null;
        String caseId = null;
        try
        {
            // Same caseId rule as in saveServis.
            caseId = ((request.getParameterValues("caseId")!=null)?
                     request.getParameterValues("caseId")[0]:"");

            data=new ServisBeanData();
            // Only the servis number and the GIS server id, both trimmed, make up the search key;
            // all other fields keep their defaults.
            data.setSServisNo( (request.getParameterValues("SServisNo")!=null)?
                               request.getParameterValues("SServisNo")[0].trim():"" );
            data.setSGisServerId( (request.getParameterValues("SGisServerId")!=null)?
                                  request.getParameterValues("SGisServerId")[0].trim():"" );

            servis_delegate = (ServisServicesDelegate) getDelegate( ServisServicesDelegate.class, request, response);

            java.util.Vector servisVec = (java.util.Vector)servis_delegate.searchServis(data);
            // More than one match stops with a ParameterException, so the page never shows one hit
            // picked from several.
            if( servisVec!=null && servisVec.size()>1 )
                throw new ParameterException("S\u00f6kningen gav mer \u00e4n ett resultat. Klicka p\u00e5 knappen 'S\u00f6k' ist\u00e4llet. ");
                java.util.Iterator iterator = servisVec.iterator();
            // With exactly one match the found bean replaces the key; with none, the key bean
            // itself goes to getServis.
            if( iterator.hasNext() )
                data = (ServisBeanData)iterator.next();

            // The delegate loads the full record from whichever bean was chosen above.
            data=servis_delegate.getServis(data);
            request.setAttribute("sdata", data);
            request.setAttribute("caseId", caseId);
        }
        catch (ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            // Shows either the key bean or the search hit, whichever was current when the failure
            // happened.
            request.setAttribute("sdata", data);
            return mapping.findForward("servis");
        }
        catch (BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            /* Ett tillämpningsfel har inträffat, skicka felet vidare till felsidan */
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r servis info skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName()+"getServis()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("servis");
    }

    public ActionForward searchServis( ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response )
        throws IOException, ServletException
    {
        ServisBeanData data = null;
        ServisServicesDelegate servis_delegate = null;
        // Starts as an empty Vector, so a failure before the search still gives the page a
        // non-null result list.
        Vector result = new Vector();
        String caseId = null;
        try
        {
            caseId = ((request.getParameterValues("caseId")!=null)?
                     request.getParameterValues("caseId")[0]:"");

            data=new ServisBeanData();
            // Same parameter copying and date handling as in saveServis, so the search is made
            // from the full form.
            RequestUtils.populate(data, request);
            data.setSEndDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SEndDate",request));
            data.setSStartDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SStartDate",request));
            data.setSGCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SGCImpDate",request));
            data.setSGCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SGCCDate",request));
            data.setSMaxSCCDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SMaxSCCDate",request));
            data.setSSCImpDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SSCImpDate",request));
            data.setSMaxInitialCurrentDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"SMaxInitialCurrentDate",request));

            servis_delegate = (ServisServicesDelegate) getDelegate( ServisServicesDelegate.class, request, response);

            // Removes surrounding spaces from the servis number before it reaches the delegate.
            data.setSServisNo(data.getSServisNo().trim());
            result = (Vector)servis_delegate.searchServis(data);

            // The form values, the hit list and the case id go back together, so the page can show
            // both the form and the result.
            request.setAttribute("sdata", data);
            request.setAttribute("result", result);
            request.setAttribute("caseId", caseId);
        }
        catch (ConstraintException appe)
        {
            // Shows the form values and whatever result exists so far together with the exception.
            request.setAttribute("exception", appe);
            request.setAttribute("sdata", data);
            request.setAttribute("result", result);
            request.setAttribute("exception", appe);
            return mapping.findForward("servis");
        }
        catch (BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException",backend);
            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe)
        {
            /* Ett tillämpningsfel har inträffat, skicka felet vidare till felsidan */
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            // Wrapped with the cause, so the error page can show the underlying exception.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r vi s\u00f6kning av serviser.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName()+"searchServis()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only after a successful search.
        return mapping.findForward("servis");
    }
}
