/*
 * Keeps track of which timestamp comments are attached to each timestamp of a case type. The view
 * and save methods both build a pair of vectors for every timestamp returned for the case type:
 * the comments already selected and the ones that remain. These are stored in a HashMap under
 * timestampId + "_sel" and timestampId + "_all" and published as "commentMap", together with
 * "caseTimestampList" and "data", for the "caseTimestampComment" forward. shuffleSelectionVectors
 * splits the comments by comment id on a clone of the full list. Saving turns each row's checked
 * boxes into CaseTimestampCommentData entries, sends them in one update call, rebuilds the map and
 * reloads the "CASE_TIMESTAMP_COMMENT_LIST" cache.
 */
package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseTimestampCommentDelegate;
import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.ejb.service.management.TimestampCommentData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class CaseTimestampCommentAction extends FocusBaseAction {
    
	  /** 
    * Dispatch requests to a jsp page
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
    	HttpServletRequest request, HttpServletResponse response)
    	throws IOException, ServletException
    {
    	
    	// Null unless dispatchPage is non-empty and names a known forward; for example
    	// dispatchPage=caseTimestampComment returns that forward, and an unknown name leads to the
    	// global error page.
    	ActionForward dispPage = null;
    	
    	try
    	{
    		if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
    		{
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
    		}
    	} 
    	catch (Exception e){
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseTimestampCommentAction",
    			true,
    			"Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage")+
    			" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
    	} 
    	 
    	if (dispPage != null) return dispPage;
    	 
    	ApplicationException exWrap = new ClientException(
    		"An unexpected error occured in CaseTimestampCommentAction.dispatch()-method, couldn't show page" + 
    		" (dispatchPage="+request.getParameter("dispatchPage") + 
    		" mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
			"Unexpected Error",
			this.getClass().getName() + "dispatch()",
			"FocusRegisterHantering");
    	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    	return mapping.findForward("globalErrorPage");
    }
    
     /** 
    * Lists the timestamps of a case type with their selected and available comments
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */
    public ActionForward viewCaseTimestampComment(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
    	throws IOException, ServletException {
    		
    	HashMap timestampcommentMap = new HashMap();
    	CaseTimestampCommentDelegate caseTimestampCommentDelegate = null;
    	List caseTimestampList = null;
    	Vector timestampCommentList = null;
        Vector alltimestampCommentList = null;
    	CaseTimestampCommentData data = new CaseTimestampCommentData();
    	
    	try
    	{	
    		// populate copies request parameters into properties with matching names, so the case
    		// type id sent with the request drives both lookups below.
    		RequestUtils.populate(data, request);
    		
    		caseTimestampCommentDelegate = (CaseTimestampCommentDelegate) getDelegate(CaseTimestampCommentDelegate.class, request, response);
    		caseTimestampList = caseTimestampCommentDelegate.findTimestampIdByCaseTypeId(data);
    		// Fetched once and cloned for each timestamp below, because the split removes entries
    		// from the vector it is given.
    		alltimestampCommentList = caseTimestampCommentDelegate.findallTimestampComments(data);
    		
    		for (int i = 0; i < caseTimestampList.size(); i++)
    		{
    			CaseTimestampCommentData obj = (CaseTimestampCommentData)caseTimestampList.get(i);
    			String timestampId = obj.getTimestampId();
    			// Each timestamp row is itself passed to the delegate as the criteria for its
    			// selected comments.
    			timestampCommentList = caseTimestampCommentDelegate.findselectedTimestampComments(obj);
    			
                // Vector.clone is shallow, so each timestamp gets its own vector holding the same
                // TimestampCommentData objects, and moving items out of one clone leaves the
                // master list and the other timestamps untouched. Example: all = [A, B, C] and
                // selected = [B] for timestamp 5 give "5_sel" = [B] and "5_all" = [A, C].
                Vector allTimestampList = (Vector) alltimestampCommentList.clone();
                // The size is only an initial capacity; with no selections this vector stays empty
                // and the "_all" entry keeps every comment.
                Vector selTimestampList = new Vector(timestampCommentList.size());
                
                if (timestampCommentList.size() > 0)
                {
                    shuffleSelectionVectors(allTimestampList, timestampCommentList, selTimestampList);
                }         
                timestampcommentMap.put(timestampId + "_sel", selTimestampList);
                timestampcommentMap.put(timestampId + "_all", allTimestampList);
        	} 
    		
    		request.setAttribute("data", data);
    		request.setAttribute("caseTimestampList", caseTimestampList);
    		request.setAttribute("commentMap",timestampcommentMap);
    		
    	} catch (Exception e) 
    	{
    		// This method has a single catch, so every exception, constraint errors included, goes
    		// to the global error page rather than back to the form.
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseTimestampCommentAction",
    			true,
    			"Exception in CaseTimestampCommentAction.viewCaseTimestampComment() "+e.getMessage());
    		ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type CaseTimestampComment" +
    			"was about to be retrieved",
    			"Unexpected error",
    			this.getClass().getName() + "viewCaseTimestampComment()",
    			"FocusRegisterHantering", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    	return mapping.findForward("caseTimestampComment");
    }	
    
    /** 
    * Saves values to the DB
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @return
    * @throws IOException
    * @throws ServletException
    */  
    public ActionForward saveCaseTimestampComment(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
        throws IOException, ServletException{
    	CaseTimestampCommentDelegate caseTimestampCommentDelegate = null;
    	List caseTimestampCommentList = new ArrayList();
    	CaseTimestampCommentData data = new CaseTimestampCommentData();
    	List caseTimestampList = null;
        Vector alltimestampCommentList = null;
        Vector timestampCommentList = null;
    	HashMap timestampcommentMap = new HashMap();
    	
    	try
    	{
    		
    		caseTimestampCommentDelegate = (CaseTimestampCommentDelegate) getDelegate(
				CaseTimestampCommentDelegate.class, 
				request, 
				response);
    		// populate the data object from the request
    		RequestUtils.populate(data, request);
    		
    		// The client sends the number of timestamp rows; a missing value becomes "" and skips
    		// the loop, while a non-numeric one makes parseInt throw, which the generic catch
    		// turns into the error page.
    		String listSize = (request.getParameter("caseTimestampListsize") != null)  ? request.getParameter("caseTimestampListsize") : "";
    		
    		if (!listSize.equals("") && Integer.parseInt(listSize) > 0)
    		{
    			// Row i reads its checked comment ids from "selectgroup2" + i and its timestamp
    			// from "timestampId" + i. Example: size "2", selectgroup20 = {"7","9"} and
    			// timestampId0 = "3" give two entries for timestamp 3 with comments 7 and 9, while
    			// a row with no checked box adds nothing.
    			for(int i=0; i < (Integer.parseInt(listSize)); i++)
    			{
    				String[] timestampcbox = request.getParameterValues("selectgroup2" + i);
    				if (timestampcbox!=null && timestampcbox.length>0) {
	    				for (int j = 0; j < timestampcbox.length; j++)
	    				{
	    					// A new object is made for each checked box because the list keeps
	    					// references, and reusing one object would make every entry equal the
	    					// last. As a result, after the loop data holds the last entry built
	    					// rather than the populated request object.
	    					data = new CaseTimestampCommentData();
	    					data.setCaseTypeId((request.getParameter("caseTypeId") != null)  ? request.getParameter("caseTypeId") : "");
	    					data.setTimestampId((request.getParameter("timestampId"+i) != null)  ? request.getParameter("timestampId"+i) : "");
	    					data.setTimestampCommentId(timestampcbox[j].toString());
	    					caseTimestampCommentList.add(data);
	    				}
    				}
    			}
    		}
    		
    		// The whole list goes in one call; it is empty when nothing is checked or listSize is
    		// absent or zero.
    		caseTimestampCommentDelegate.updateCaseTimestampComments(caseTimestampCommentList);	
    		
    		// since the timestamp comments have been updated get refreshed lists to show
			
    		caseTimestampList = caseTimestampCommentDelegate.findTimestampIdByCaseTypeId(data);
    		// The refresh queries use data as it was left by the loop or by populate, and both
    		// carry the caseTypeId from the request.
    		alltimestampCommentList = caseTimestampCommentDelegate.findallTimestampComments(data);
    		
    		// Same split per timestamp as in viewCaseTimestampComment, now built from the
    		// selections just saved.
    		for (int i = 0; i < caseTimestampList.size(); i++)
    		{
    			CaseTimestampCommentData obj = (CaseTimestampCommentData)caseTimestampList.get(i);
    			String timestampId = obj.getTimestampId();
    			timestampCommentList = caseTimestampCommentDelegate.findselectedTimestampComments(obj);
    			
                Vector allTimestampList = (Vector) alltimestampCommentList.clone();
                Vector selTimestampList = new Vector(timestampCommentList.size());
                
                if (timestampCommentList.size() > 0)
                {
                    shuffleSelectionVectors(allTimestampList, timestampCommentList, selTimestampList);
                }         
                timestampcommentMap.put(timestampId + "_sel", selTimestampList);
                timestampcommentMap.put(timestampId + "_all", allTimestampList);
        	} 
			//update the cache, if caseTimestampComment table updated			
			updateListBoxCache("CASE_TIMESTAMP_COMMENT_LIST");
			
    		// The cache reload above runs after the update, so a reload failure sends the user to
    		// the error page even though the update call has already returned.
    		request.setAttribute("data", data);
    		request.setAttribute("caseTimestampList", caseTimestampList);
    		request.setAttribute("commentMap",timestampcommentMap);
			return mapping.findForward("caseTimestampComment");	
			
    	} catch (ConstraintException appe)
    	{
    		// On a constraint error the submitted entries and the current data are handed back,
    		// but caseTimestampList and commentMap are not set on this path.
    		request.setAttribute("caseTimestampCommentList", caseTimestampCommentList);
    		request.setAttribute("caseTimestampComment", data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("caseTimestampComment");	
    	} catch (BackendException backend)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", backend);
    		return mapping.findForward("globalErrorPage");
    	} catch (ApplicationException appe)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    	} catch (Exception e) 
    	{
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.CaseTimestampCommentAction",
    			true,
    			"Exception in CaseTimestampCommentAction.saveCaseTimestampComment() "+e.getMessage());
    		// Unexpected exceptions are logged at debug level and wrapped with their cause for the
    		// global error page.
    		ApplicationException exWrap = 
    			new ClientException("An unexpected error occured when objects of type CaseTimestampComment" +
    				" was about to be retrieved.",
    				"Unexpected error",
    				this.getClass().getName() + "viewCaseTimestampComment()",
    				"FocusRegisterHantering", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    }
    

   

	/**
	 * Shuffles the selected entries/indexes from the complete cache list that was
	 * given as the first argument to the selection list(second parameter), so that
	 * no item exist in both lists.
	 * 
	 * The third parameter is the list that can be used as the selection-list in the
	 * view. The first parameter-list should be used as the list of all items from which
	 * the user should be able to select from.
	 * 
	 * @param cacheList
     * @param selectionList
     * @param listForView
	 */
    private void shuffleSelectionVectors(
		Vector cacheList, 
		Vector selectionList, 
		Vector listForView)
	{
		// iterate over a copy of cacheList, since
		// items are removed from cacheList while iterating
		Vector copyCacheList = (Vector) cacheList.clone();
		// Enumerates a copy because removing from a Vector while enumerating it directly would
		// shift later elements and skip some.
		Enumeration cacheListEnum = copyCacheList.elements();

		Enumeration selectionListEnum = null;
		
		while (cacheListEnum.hasMoreElements())
		{
			TimestampCommentData lbd = (TimestampCommentData) cacheListEnum.nextElement();
			// The selection enumeration restarts for each cache item, so the work grows with the
			// product of both list sizes.
			selectionListEnum = selectionList.elements();
			
			while (selectionListEnum.hasMoreElements())
			{
				TimestampCommentData stscd = (TimestampCommentData) selectionListEnum.nextElement();

				// Items match by timestampCommentId rather than by object identity, since the
				// selected comments come from a separate delegate call.
				if (stscd.getTimestampCommentId().equals(lbd.getTimestampCommentId()))
				{
					// lbd is the same reference held in cacheList because the copy is shallow, so
					// remove finds it, and the break moves each cache item at most once.
					// listForView therefore follows the order of the full list, and selected ids
					// missing from it are not shown.
					cacheList.remove(lbd);
					listForView.add(lbd);
					break;
				}
			}
		}
	}
	
	/**
	 * Reloads the ListBoxCache instance with the given name
	 * @param cacheName
	 */
	private void updateListBoxCache(String cacheName) throws ClientException{
		// Reloads the named cache of the ListBoxCacheManager singleton; any failure is rethrown as
		// a ClientException with its cause, which saveCaseTimestampComment then handles.
		try {
			ServletContext context = getServlet()
							.getServletContext();

			ListBoxCacheManager cacheMgr = ListBoxCacheManager
									.getInstance();

			context.getAttribute("ListBoxCacheManager");

			cacheMgr.reloadCacheInstance(cacheName);
		}
		catch (Exception e) {
			throw new ClientException("Ett oväntat fel uppstod när cache:n för registret med cachenyckel "+cacheName+
				" skulle laddas om. Registret behövde"+
				" laddas om eftersom en uppdatering utförts i registret.",
				"Oväntat fel",
				this.getClass().getName() + ".updateListBoxCache()",
				"KSS",
				e);
		}
	 }
}
