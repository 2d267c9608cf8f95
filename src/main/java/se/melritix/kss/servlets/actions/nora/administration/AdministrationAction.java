/*
 * Handles the administration screens for four registers (attests, assigners, production key types
 * and production loan types) as Struts actions that each return a named forward. Each register has
 * a search action that stores its result list in a session attribute, and a do action that picks
 * one record out of that stored list by an id parameter. It also has save and delete actions that
 * call AdministrationServiceDelegate, then re-run the search with an empty bean, store the new
 * list and reload the register's list-box cache. The do actions therefore rely on an earlier
 * search, save or delete in the same session to have filled the list. Constraint errors are shown
 * on the register's own page under the "exception" attribute, while other failures go to
 * globalErrorPage under javax.servlet.jsp.jspException. Separate actions forward to a named page,
 * reload the privileges cache and set the "Nora" log level.
 */
package se.melritix.kss.servlets.actions.nora.administration;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.nora.AdministrationServiceDelegate;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Raw Vector and Collection types are used throughout for the session lists, so unchecked and
 * raw-type warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class AdministrationAction extends FocusBaseAction
{
    // Forwards to the page named by the dispatchPage parameter. For dispatchPage=attest it returns
    // the mapping's "attest" forward. An absent or empty parameter, or a name the mapping does not
    // define (findForward then gives null), falls through to globalErrorPage with a
    // ClientException naming the requested page.
    public ActionForward dispatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        ActionForward dispPage = null;
        // Any exception while resolving the forward is only printed; dispPage stays null and the
        // error branch below handles it.
        try
        {
            System.out.println("dispPage = "+dispPage);
            // Both null and empty values are rejected before findForward is called.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
            {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in " + getClass().getName()+ "dispatch() dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
        }
        // dispPage is non-null only when a forward was found, so this one check covers the missing
        // parameter, the unknown name and the exception case.
        if (dispPage != null)
        {
            return dispPage;
        }
        else
        {
        	 ApplicationException exWrap = new ClientException("An unexpected error occurred while dispatch the administration, could not display the page"
                     + request.getParameter("dispatchPage") +" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+ ")","Unexpected error",getClass().getName()+"dispatch()", "Nora");
            // The error page reads the exception from the standard JSP exception attribute, the
            // same key every handler in this class uses for global errors.
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Empties the stored attest list by replacing it with a new Vector, so doAttest cannot pick up
    // old records while a new list is being fetched.
    private void clearAttestListSession(HttpServletRequest request)
    {
        saveAttestListToSession(request,new Vector());
    }
    
    // Stores the given collection as the attest list that the page and doAttest read. Creates the
    // session if needed and resets its inactivity timeout to KSSServletUtil.MAX_INACTIVE_INTERVAL
    // seconds on every store.
    private void saveAttestListToSession(HttpServletRequest request, Collection data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute("attestCollection", data);
    }

    // Returns the stored attest list, first storing an empty Vector when none exists, so callers
    // get an empty list instead of null in a fresh session. Unlike the save helper it leaves the
    // session timeout unchanged.
    private Collection getAttestListFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        if(session.getAttribute("attestCollection") == null){
        	Vector data = new Vector();
            session.setAttribute("attestCollection", data);
        }
        return (Vector)session.getAttribute("attestCollection");
    }
    
    // Builds an AttestBeanData from the request parameters, checks the required names and converts
    // the two authorisation dates. It then saves through the delegate and puts the returned record
    // in the "attest" request attribute. Finally it reloads the attest list into the session and
    // the ATTEST_LIST list-box cache, so both reflect the change before forwarding to "attest".
    public ActionForward saveAttest(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        AttestBeanData abd = null;
        // Collects every validation message before throwing, so a form with both names empty
        // reports two messages in one ParameterException.
        Vector errorVect = new Vector();
        try
        {
            abd = new AttestBeanData();
            // Copies request parameters onto the bean's matching properties; the checks below run
            // on the populated values.
            RequestUtils.populate(abd, request);
            // If the name property were null, equals would throw here and the generic handler
            // would report it instead of a validation message.
            if (abd.getAttFirstName().equals("")){
            	errorVect.add(Lang.getText("First name is required!"));
            }
            if (abd.getAttLastName().equals("")){
            	errorVect.add(Lang.getText("Surname is required!"));
            }
            // Thrown before the dates are converted or the delegate is reached, so nothing is
            // saved when a name is missing; whichever catch block below matches its type handles
            // it.
            if (errorVect.size() > 0) throw new ParameterException(errorVect);
            
            // Only non-empty dates are converted; an empty date is passed on as an empty string.
            // Each value is replaced in place by the string WMSRequestUtil.parseToString returns
            // for Formatter.DATE_CLASS.
            if(!abd.getAttAuthEndDate().equals(""))
            	abd.setAttAuthEndDate(WMSRequestUtil.parseToString(Formatter.DATE_CLASS, abd.getAttAuthEndDate()));
            if(!abd.getAttAuthGrantDate().equals(""))
            	abd.setAttAuthGrantDate(WMSRequestUtil.parseToString(Formatter.DATE_CLASS, abd.getAttAuthGrantDate()));
            
            // The delegate is fetched only after validation, so an invalid form never reaches the
            // service layer.
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            // The page shows the record returned by the delegate, not the submitted bean.
            request.setAttribute("attest", delegate.saveAttest(abd));
//          update the session
            Collection coll = delegate.searchAttest(new AttestBeanData());
            // The list comes from a search on a freshly constructed bean, so no request parameter
            // narrows it, and it replaces whatever the last search stored.
            saveAttestListToSession(request, coll);
            // A cache reload failure is thrown as a ClientException and caught by the handlers
            // below, even though the save has already completed.
            updateListBoxCache("ATTEST_LIST");
            return mapping.findForward("attest");
        }
        catch(StringIndexOutOfBoundsException nvde)
        {
            // A StringIndexOutOfBoundsException from any step in the try is shown on the attest
            // page as an incorrectly entered form instead of on the global error page.
            request.setAttribute("exception",new ParameterException(Lang.getText("Incorrectly entered form")));
            return mapping.findForward("attest");
        }
        catch(ConstraintException appe)
        {
            // Returns to the attest page with the exception in the "exception" attribute, so the
            // user can correct the entry on the same screen.
            request.setAttribute("exception",appe);
            return mapping.findForward("attest");
        }
        catch(ApplicationException appe)
        {
            // Any other ApplicationException is passed unchanged to the global error page.
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            // Anything else is wrapped in a ClientException that keeps the original as its cause
            // and names this method for the error page.
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to save the attest.",
                    "Unexpected error",getClass().getName()+".saveAttest()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Runs a search using request parameters as criteria and stores the result as the attest list.
    // The session list is emptied first, so if the search fails the page and doAttest see an empty
    // list rather than the previous results.
    public ActionForward searchAttest(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearAttestListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            AttestBeanData data = new AttestBeanData();
            // Criteria are the request parameters copied onto a new bean; how each field filters
            // is decided by the delegate.
            RequestUtils.populate(data, request);
            Collection coll = delegate.searchAttest(data);
            saveAttestListToSession(request,coll);
            return mapping.findForward("attest");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("attest");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to search for the attest.",
                    "Unexpected error",getClass().getName()+".searchAttest()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Selects one attest from the session list by the attId parameter and exposes it as the
    // "attest" attribute without calling the delegate, so it shows the data as of the last stored
    // list.
    public ActionForward doAttest(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AttestBeanData abd = null;
        try
        {
            Collection coll = getAttestListFromSession(request);
            Iterator iter = coll.iterator();
            // Linear scan. With stored ids "3" and "7" and attId=7, the first element is reset to
            // null and the loop breaks on the second, leaving it in abd. With attId=9 every
            // element is reset and null is stored.
            while (iter.hasNext())
            {
                abd = (AttestBeanData)iter.next();
                // Ids are compared with equals, so a missing attId parameter matches no non-null
                // id, while an element whose id is null makes this call throw into the generic
                // handler.
                if (abd.getAttId().equals(request.getParameter("attId")))
                {
                    break;
                }
                // Reset after each non-matching element, so abd is null when the loop ends without
                // a match.
                abd = null;
            }
            request.setAttribute("attest", abd);
            return mapping.findForward("attest");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to present the attest.",
                    "Unexpected error",getClass().getName()+".doAttest()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Deletes the attest named by attId through the delegate, then refreshes the session list and
    // the ATTEST_LIST cache the same way saveAttest does. The session list is emptied before the
    // delete, so a failing delete leaves an empty list in the session.
    public ActionForward deleteAttest(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearAttestListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            delegate.deleteAttest(request.getParameter("attId"));
//          update the session
            Collection coll = delegate.searchAttest(new AttestBeanData());
            saveAttestListToSession(request, coll);
            updateListBoxCache("ATTEST_LIST");
            return mapping.findForward("attest");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("attest");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to delete the attest.",
                    "Unexpected error",getClass().getName()+".deleteAttest()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Same store-an-empty-Vector approach as the attest list, here under the assignerCollection
    // attribute.
    private void clearAssignerListSession(HttpServletRequest request)
    {
        saveAssignerListToSession(request,new Vector());
    }
    
    // Stores the assigner list and resets the session timeout, exactly as the attest helper does
    // for its own attribute.
    private void saveAssignerListToSession(HttpServletRequest request, Collection data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute("assignerCollection", data);
    }

    // Stores an empty Vector on first use so doAssigner always has a list to iterate.
    private Collection getAssignerListFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        if(session.getAttribute("assignerCollection") == null){
        	Vector data = new Vector();
            session.setAttribute("assignerCollection", data);
        }
        return (Vector)session.getAttribute("assignerCollection");
    }
    
    // Saves an assigner built from the request. It requires a name and derives the active flag
    // from the asgActive parameter. After the delegate save it refreshes the session list and the
    // ASSIGNER_LIST cache before forwarding to "assigner".
    public ActionForward saveAssigner(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        AssignerBeanData abd = null;
        Vector errorVect = new Vector();
        try
        {
            abd = new AssignerBeanData();
            RequestUtils.populate(abd, request);
            if (abd.getAsgName().equals("")){
            	errorVect.add(Lang.getText("Name is required!"));
            }
            // Only the parameter's presence matters: any value, even an empty string, gives "Y",
            // and a missing parameter gives "N", whatever populate set before.
            if(request.getParameter("asgActive") != null)
            	abd.setAsgActive("Y");
            else
            	abd.setAsgActive("N");
            // The active flag is already set when this throws, but the bean is then dropped, so
            // nothing is saved without a name.
            if (errorVect.size() > 0) throw new ParameterException(errorVect);
            
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            request.setAttribute("assigner", delegate.saveAssigner(abd));
//          update the session
            Collection coll = delegate.searchAssigner(new AssignerBeanData());
            saveAssignerListToSession(request, coll);
            updateListBoxCache("ASSIGNER_LIST");
            return mapping.findForward("assigner");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("assigner");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to save the assigner.",
                    "Unexpected error",getClass().getName()+".saveAssigner()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Clears the assigner list, searches with the request parameters as criteria and stores the
    // result under assignerCollection; a failed search leaves the list empty.
    public ActionForward searchAssigner(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearAssignerListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            AssignerBeanData data = new AssignerBeanData();
            RequestUtils.populate(data, request);
            Collection coll = delegate.searchAssigner(data);
            saveAssignerListToSession(request,coll);
            return mapping.findForward("assigner");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("assigner");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to search for the assigner.",
                    "Unexpected error",getClass().getName()+".searchAssigner()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Picks the assigner whose id equals the asgId parameter from the session list, using the same
    // reset-to-null loop as doAttest. No match gives a null "assigner" attribute.
    public ActionForward doAssigner(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AssignerBeanData abd = null;
        try
        {
            Collection coll = getAssignerListFromSession(request);
            Iterator iter = coll.iterator();
            while (iter.hasNext())
            {
                abd = (AssignerBeanData)iter.next();
                if (abd.getAsgId().equals(request.getParameter("asgId")))
                {
                    break;
                }
                abd = null;
            }
            request.setAttribute("assigner", abd);
            return mapping.findForward("assigner");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to present the assigner.",
                    "Unexpected error",getClass().getName()+".doAssigner()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Deletes by the asgId parameter, then stores a fresh list and reloads ASSIGNER_LIST. The list
    // is emptied before the delete, so on failure the session holds an empty list.
    public ActionForward deleteAssigner(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearAssignerListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            delegate.deleteAssigner(request.getParameter("asgId"));
//          update the session
            Collection coll = delegate.searchAssigner(new AssignerBeanData());
            saveAssignerListToSession(request, coll);
            updateListBoxCache("ASSIGNER_LIST");
            return mapping.findForward("assigner");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("assigner");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to delete the assigner.",
                    "Unexpected error",getClass().getName()+".deleteAssigner()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Empties the stored key type list, as the other clear helpers do for their registers.
    private void clearProductionKeyTypeListSession(HttpServletRequest request)
    {
    	saveProductionKeyTypeListToSession(request,new Vector());
    }
    
    // Stores the key type list under productionKeyTypeCollection and resets the session timeout.
    private void saveProductionKeyTypeListToSession(HttpServletRequest request, Collection data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute("productionKeyTypeCollection", data);
    }

    // Returns the stored key type list, storing an empty one first when the attribute is absent.
    private Collection getProductionKeyTypeListFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        if(session.getAttribute("productionKeyTypeCollection") == null){
        	Vector data = new Vector();
            session.setAttribute("productionKeyTypeCollection", data);
        }
        return (Vector)session.getAttribute("productionKeyTypeCollection");
    }
    
    // Saves a production key type. It requires a name, sets the active flag from the presence of
    // pktActive and parses the two count fields. It then saves, refreshes the session list and the
    // PRODUCTION_KEY_TYPE_LIST cache, and forwards to "keyType".
    public ActionForward saveProductionKeyType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        ProductionKeyTypeBeanData data = null;
        Vector errorVect = new Vector();
        try
        {
        	data = new ProductionKeyTypeBeanData();
            RequestUtils.populate(data, request);
            if (data.getPktName().equals("")){
            	errorVect.add(Lang.getText("Name is required!"));
            }
            if(request.getParameter("pktActive") != null)
            	data.setPktActive("Y");
            else
            	data.setPktActive("N");
            // availableKeyCount becomes an Integer only when it parses: "12" gives 12. A missing
            // or empty parameter, "abc", " 12" or "3000000000" (beyond int range) all give null,
            // so a bad number is cleared silently rather than reported.
            if(request.getParameter("availableKeyCount") != null && !request.getParameter("availableKeyCount").isEmpty()){
				try{
					data.setAvailableKeyCount(Integer.parseInt(request.getParameter("availableKeyCount")));
				}catch(NumberFormatException nfe){
					data.setAvailableKeyCount(null);
				}
			}else{
				data.setAvailableKeyCount(null);
			}
            // keyCount follows the same rule, so both counts end up as set here regardless of what
            // populate copied.
            if(request.getParameter("keyCount") != null && !request.getParameter("keyCount").isEmpty()){
				try{
					data.setKeyCount(Integer.parseInt(request.getParameter("keyCount")));
				}catch(NumberFormatException nfe){
					data.setKeyCount(null);
				}
			}else{
				data.setKeyCount(null);
			}
            // Only a missing name blocks the save; the count fields never add messages.
            if (errorVect.size() > 0) throw new ParameterException(errorVect);
            
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            request.setAttribute("keyType", delegate.saveProductionKeyType(data));
//          update the session
            Collection coll = delegate.searchProductionKeyType(new ProductionKeyTypeBeanData());
            saveProductionKeyTypeListToSession(request, coll);
            updateListBoxCache("PRODUCTION_KEY_TYPE_LIST");
            return mapping.findForward("keyType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("keyType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to save the key type.",
                    "Unexpected error",getClass().getName()+".saveProductionKeyType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Searches key types with the request criteria after emptying the stored list, so a failed
    // search leaves the list empty.
    public ActionForward searchProductionKeyType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearProductionKeyTypeListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            ProductionKeyTypeBeanData data = new ProductionKeyTypeBeanData();
            RequestUtils.populate(data, request);
            Collection coll = delegate.searchProductionKeyType(data);
            saveProductionKeyTypeListToSession(request,coll);
            return mapping.findForward("keyType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("keyType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to search for the key type. ",
                    "Unexpected error",getClass().getName()+".searchProductionKeyType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Finds the key type whose pktId equals the parameter in the stored list and exposes it as
    // "keyType", or null when none matches.
    public ActionForward doProductionKeyType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        ProductionKeyTypeBeanData data = null;
        try
        {
            Collection coll = getProductionKeyTypeListFromSession(request);
            Iterator iter = coll.iterator();
            while (iter.hasNext())
            {
                data = (ProductionKeyTypeBeanData)iter.next();
                if (data.getPktId().equals(request.getParameter("pktId")))
                {
                    break;
                }
                data = null;
            }
            request.setAttribute("keyType", data);
            return mapping.findForward("keyType");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to present the key type.",
                    "Unexpected error",getClass().getName()+".doProductionKeyType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Deletes the key type named by pktId, then refreshes the stored list and the
    // PRODUCTION_KEY_TYPE_LIST cache.
    public ActionForward deleteProductionKeyType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            delegate.deleteProductionKeyType(request.getParameter("pktId"));
            // Here the list is cleared only after the delete returns, so when the delete throws,
            // the previous list stays in the session. The other delete actions empty it first.
            clearProductionKeyTypeListSession(request);
//          update the session
            Collection coll = delegate.searchProductionKeyType(new ProductionKeyTypeBeanData());
            saveProductionKeyTypeListToSession(request, coll);
            updateListBoxCache("PRODUCTION_KEY_TYPE_LIST");
            return mapping.findForward("keyType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("keyType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to delete the key type.",
                    "Unexpected error",getClass().getName()+".deleteProductionKeyType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Empties the stored loan type list by storing a new Vector.
    private void clearProductionLoanTypeListSession(HttpServletRequest request)
    {
    	saveProductionLoanTypeListToSession(request,new Vector());
    }
    
    // Stores the loan type list under productionLoanTypeCollection and resets the session timeout.
    private void saveProductionLoanTypeListToSession(HttpServletRequest request, Collection data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute("productionLoanTypeCollection", data);
    }

    // Returns the stored loan type list, storing an empty Vector first when the attribute is
    // absent.
    private Collection getProductionLoanTypeListFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        if(session.getAttribute("productionLoanTypeCollection") == null){
        	Vector data = new Vector();
            session.setAttribute("productionLoanTypeCollection", data);
        }
        return (Vector)session.getAttribute("productionLoanTypeCollection");
    }
    
    // Saves a production loan type. It requires a name, takes the active flag from the presence of
    // pltActive and saves through the delegate. It then refreshes the stored list and the
    // PRODUCTION_LOAN_TYPE_LIST cache and forwards to "loanType".
    public ActionForward saveProductionLoanType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        ProductionLoanTypeBeanData data = null;
        Vector errorVect = new Vector();
        try
        {
        	data = new ProductionLoanTypeBeanData();
            RequestUtils.populate(data, request);
            if (data.getPltName().equals("")){
            	errorVect.add(Lang.getText("Name is required!"));
            }
            // As with the other registers, a present pltActive parameter of any value means "Y",
            // and absence means "N".
            if(request.getParameter("pltActive") != null)
            	data.setPltActive("Y");
            else
            	data.setPltActive("N");
            
            // No numeric fields are parsed for loan types, so the name is the only check.
            if (errorVect.size() > 0) throw new ParameterException(errorVect);
            
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            request.setAttribute("loanType", delegate.saveProductionLoanType(data));
//          update the session
            Collection coll = delegate.searchProductionLoanType(new ProductionLoanTypeBeanData());
            saveProductionLoanTypeListToSession(request, coll);
            updateListBoxCache("PRODUCTION_LOAN_TYPE_LIST");
            return mapping.findForward("loanType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("loanType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occured when trying to save the remark.",
                    "Unexpected error",getClass().getName()+".saveProductionLoanType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Searches loan types with the request criteria after emptying the stored list.
    public ActionForward searchProductionLoanType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearProductionLoanTypeListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            ProductionLoanTypeBeanData data = new ProductionLoanTypeBeanData();
            RequestUtils.populate(data, request);
            Collection coll = delegate.searchProductionLoanType(data);
            saveProductionLoanTypeListToSession(request,coll);
            return mapping.findForward("loanType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("loanType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to search for the key type.",
                    "Unexpected error",getClass().getName()+".searchProductionLoanType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Selects the loan type whose pltId equals the parameter from the stored list, storing null
    // when none matches.
    public ActionForward doProductionLoanType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        ProductionLoanTypeBeanData data = null;
        try
        {
            Collection coll = getProductionLoanTypeListFromSession(request);
            Iterator iter = coll.iterator();
            while (iter.hasNext())
            {
                data = (ProductionLoanTypeBeanData)iter.next();
                if (data.getPltId().equals(request.getParameter("pltId")))
                {
                    break;
                }
                data = null;
            }
            request.setAttribute("loanType", data);
            return mapping.findForward("loanType");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to present the remark.",
                    "Unexpected error",getClass().getName()+".doProductionLoanType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Deletes by pltId and refreshes the list and the cache; the stored list is emptied before the
    // delete, so a failure leaves it empty.
    public ActionForward deleteProductionLoanType(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        AdministrationServiceDelegate delegate = null;
        try
        {
            clearProductionLoanTypeListSession(request);
            delegate = (AdministrationServiceDelegate)getDelegate(AdministrationServiceDelegate.class,request,response);
            delegate.deleteProductionLoanType(request.getParameter("pltId"));
//          update the session
            Collection coll = delegate.searchProductionLoanType(new ProductionLoanTypeBeanData());
            saveProductionLoanTypeListToSession(request, coll);
            updateListBoxCache("PRODUCTION_LOAN_TYPE_LIST");
            return mapping.findForward("loanType");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception",appe);
            return mapping.findForward("loanType");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException",appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to delete the remark.",
                    "Unexpected error",getClass().getName()+".deleteProductionLoanType()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Reloads the ACS_PRIVILEGES_LIST cache in ACSCacheManager and then forwards to whatever page
    // the dispatchPage parameter names, so one action can serve several screens.
    public ActionForward reloadCache(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        try
        {
            ACSCacheManager.getInstance().reloadCacheInstance("ACS_PRIVILEGES_LIST");
            return mapping.findForward(request.getParameter("dispatchPage"));
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when trying to delete the remark.",
                    "Unexpected error",getClass().getName()+".reloadCacheInstance()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException",exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    // Reloads one named cache in ListBoxCacheManager after a save or delete, so list boxes built
    // from that register show the change. Any failure is rethrown as a ClientException naming the
    // cache key, which the calling action's catch blocks then handle.
    private void updateListBoxCache(String cacheName)throws ClientException
    {
        try
        {
            ServletContext context = getServlet().getServletContext();
            ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
            context.getAttribute("ListBoxCacheManager");
            cacheMgr.reloadCacheInstance(cacheName);
            return;
        }
        catch(Exception e)
        {
            throw new ClientException("An unexpected error occurred while cache:n for the register with the cache key "
                    + cacheName
                    + " was trying to reload. The register"
                    + " needed to reload because of an update performed on the register.", "Unexpected error",getClass().getName()+".updateListBoxCache()", "Nora", e);
        }
    }
    
    // Sets the level of the log4j logger named "Nora", which every class logging under that name
    // shares, from the loglevel parameter. Only the exact upper-case names DEBUG, INFO, WARN,
    // ERROR and FATAL take effect. "debug", "TRACE" or a missing parameter leave the level
    // unchanged.
    public ActionForward setLogLevel(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
    {
        if(request.getParameter("loglevel") != null){
        	// The dashes around the printed value make leading or trailing spaces visible in the
        	// output.
        	System.out.println("loglevel= -"+request.getParameter("loglevel")+"-");
			// Comparison is case-sensitive and the value is not trimmed, so " DEBUG" matches no
			// branch.
			if(request.getParameter("loglevel").equals("DEBUG"))
				Logger.getLogger("Nora").setPriority(Level.DEBUG);
			else if(request.getParameter("loglevel").equals("INFO"))
				Logger.getLogger("Nora").setPriority(Level.INFO);
			else if(request.getParameter("loglevel").equals("WARN"))
				Logger.getLogger("Nora").setPriority(Level.WARN);
			else if(request.getParameter("loglevel").equals("ERROR"))
				Logger.getLogger("Nora").setPriority(Level.ERROR);
			else if(request.getParameter("loglevel").equals("FATAL"))
				Logger.getLogger("Nora").setPriority(Level.FATAL);
		}
		
		// Returned whether or not the level changed.
		return mapping.findForward("empty");
        
        
    }
}
