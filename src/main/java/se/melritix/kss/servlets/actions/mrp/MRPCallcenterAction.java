/*
 * Handles the call-center case list pages as Struts action methods: searching and paging a case
 * list, and taking, taking over or releasing single cases. Search criteria and paging state live
 * in the HTTP session under the keys MRP_CALLCENTER_SEARCH_ATTRIBUTE and
 * MRP_CALLCENTER_SCROLL_PARAMS. Request parameters fill those objects,
 * MRPServicesDelegate.getCallcenterCases runs the query, and the result goes to the request
 * attribute listMrpCallcenterCaseVO before forwarding to a view. The take and release methods
 * reload the list from those same session objects when oldPageCall is "true", so caseView or
 * caseViewBooking must have stored them earlier; dispatch removes both keys so the next list
 * request starts a new search. ConstraintException messages go back to the calling view, and other
 * failures go to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.mrp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ScrollableViewParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.MRPServicesDelegate;
import se.melritix.kss.ejb.service.mrp.CompositeMrpCaseViewVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields, so all state between requests is kept in the HTTP session; getDelegate and
 * getParameterNVL are not declared here and are inherited. Every action method takes the Struts
 * mapping, form, request and response and returns the forward to render.
 */
public class MRPCallcenterAction extends FocusBaseAction {

	
	/**
	 * Will dispatch calls to specified href from imports start page
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Stays null unless a non-empty dispatchPage maps to a forward; the null check after the
		// try then chooses between that forward and the error page.
		ActionForward dispPage = null;
		try {
			
			// A missing parameter becomes "", so the checks further down only need equals("") and
			// leave the request attribute unset for empty values.
			String backUrl = request.getParameter("backUrl")!=null ?  request.getParameter("backUrl") : "";
			String currentPhoneList = request.getParameter("currentPhoneList")!=null ?  request.getParameter("currentPhoneList") : "";
			
			if(request.getParameter("dispatchPage") != null && ! request.getParameter("dispatchPage").equals("")){
				String dpp = request.getParameter("dispatchPage");
				HttpSession session_tmp = request.getSession();
				// Removing both session keys ends any earlier search, so the next list request
				// finds no stored criteria or paging state and builds fresh ones.
				session_tmp.removeAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
				session_tmp.removeAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
				
				/* Find (map) this forward, then forward (dispatch) to this destination forward */
				dispPage = mapping.findForward( request.getParameter("dispatchPage"));
				
				// findForward gives null for a name the mapping does not know, which leads to the
				// error page below rather than to an exception.
				dispPage = mapping.findForward( dpp );
			}
			
			// Copied to request attributes so the forwarded page can read them.
			if(!backUrl.equals(""))
				request.setAttribute("backUrl",backUrl);
			
			if(!currentPhoneList.equals(""))
				request.setAttribute("currentPhoneList",currentPhoneList);
		}
		catch (Exception e) {
			// The exception is only logged; dispPage keeps whatever it held, and the code after
			// the try turns a null into the error page.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.mrp.export.MRPExportAction", true, 
					"Exception in " + this.getClass().getName() 
					+ "dispatch() dispatchPage=" + request.getParameter("dispatchPage") 
					+ " mapped to "+ mapping.findForward( request.getParameter("dispatchPage")));
		}

		if ( dispPage != null )
			return dispPage;
		
		// Reached when dispatchPage was missing, empty or unmapped, or when an exception came
		// before a forward was found; the message carries the requested name and what it mapped
		// to.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward( request.getParameter("dispatchPage")) + ")", "Oväntat fel", this.getClass().getName() + "dispatchb()", "KSS");
		// Stored under the standard JSP error attribute name so the globalErrorPage forward can
		// render it.
		request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
		return mapping.findForward("globalErrorPage");
	}
	
//----------------------------------------------------------------------------------------------------------------------------	
	
	public ActionForward caseViewBooking(ActionMapping mapping, ActionForm form,  
			HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {

		// Searches the booking variant of the case list, or pages through an earlier result. A
		// request carrying flipPage, firstPosition, lastPosition or backUrl=true counts as paging
		// and reuses the session criteria; any other request is a new search that must name at
		// least one network, AMM area and case type. The result list goes to the request, and
		// criteria and paging state go back to the session.
		MRPServicesDelegate delegate = null;
		
		String oldPageCall = request.getParameter("oldPageCall")!=null ? request.getParameter("oldPageCall") : "";
		String backUrl = request.getParameter("backUrl")!=null ? request.getParameter("backUrl") : "";

		
		try { 
			// "" means the request asked for no paging move; listSize defaults to "20" and is
			// later parsed with Integer.parseInt, so a non-numeric value ends in the Throwable
			// handler and globalErrorPage.
			String firstPos = request.getParameter("firstPosition")!=null ? request.getParameter("firstPosition") : "";
			String lastPos = request.getParameter("lastPosition")!=null ? request.getParameter("lastPosition") : "";
			String flipPage = getParameterNVL(request, "flipPage");
			String listSize = request.getParameter("listSize")!=null ? request.getParameter("listSize") : "20";
			
			String[] tmpNetwork = request.getParameterValues("network");
			String[] tmpAMMAreas = request.getParameterValues("ammAreas");
			String[] tmpCaseType = request.getParameterValues("caseType");
			
			// These defaults matter only for a new search; when paging they are replaced by the
			// stored values.
			String orderBy = request.getParameter("orderBy")!=null ? request.getParameter("orderBy") : "modified_date";
			String order = request.getParameter("order")!=null ? request.getParameter("order") : "asc";
			
			String phoneTScomment = request.getParameter("phoneTSComment")!=null ? request.getParameter("phoneTSComment") :"";
			String phoneTS =  request.getParameter("phoneTS")!=null ? request.getParameter("phoneTS") : "";
			
			ArrayList network = new ArrayList();
			List ammAreas = new ArrayList();
			ArrayList caseType = new ArrayList();
			
			HttpSession session = request.getSession();
			// Either may be null on the first visit or after dispatch has removed them.
			ScrollableViewParameters listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
			MRPCallcenterSearchAttributes searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
			
			// If the session attribute does not exist, create it
			if (searchAttributes == null) 
				searchAttributes = new MRPCallcenterSearchAttributes();
			
			// When paging or returning to the page...
			if(!flipPage.equalsIgnoreCase("") ||
					!lastPos.equals("") ||
					!firstPos.equals("") ||
					(request.getParameter("backUrl") != null &&  request.getParameter("backUrl").equals("true"))
					){
					// read this information from the session instead
					network = searchAttributes.getNetwork();
					// Taken from the session so paging keeps the earlier criteria, sort and phone
					// fields even if the form sent other values; the stored date ranges are not
					// touched on this path.
					ammAreas = searchAttributes.getAmmAreas();
					caseType = searchAttributes.getCaseType();
					orderBy = searchAttributes.getOrderBy();
					order = searchAttributes.getOrder();
					
					phoneTScomment = searchAttributes.getComment();
					phoneTS = searchAttributes.getPhoneCall();
					
				}
			else{
				/* Read networks */
				if ( tmpNetwork!=null && tmpNetwork.length>0 ) for ( int i=0; i<tmpNetwork.length; i++ ) network.add( tmpNetwork[i] );
				else throw new ConstraintException("Du måste välja minst ett nätområde att söka på!");

				/* Read AMM Area */
				if ( tmpAMMAreas!=null && tmpAMMAreas.length>0 ) for ( int i=0; i<tmpAMMAreas.length; i++ ) ammAreas.add( tmpAMMAreas[i] );
				else throw new ConstraintException("Du måste välja minst ett AMM-område att söka på!");

				/* Read Case types */
				if ( tmpCaseType!=null && tmpCaseType.length>0 ) for ( int i=0; i<tmpCaseType.length; i++ ) caseType.add( tmpCaseType[i] );
				else throw new ConstraintException("Du måste välja minst en ärendetyp att söka på!");

				// Each date is formatted only when non-empty; a missing or empty parameter gives
				// "".
				String caseDateFrom, caseDateTo, returnToCustFrom, returnToCustTo;
				try{
					caseDateFrom = !KSSUtil.NVL(request.getParameter("caseDateFrom"),"").equals("") ? KSSUtil.formatDate(request.getParameter("caseDateFrom")) : "";
					caseDateTo = !KSSUtil.NVL(request.getParameter("caseDateTo"),"").equals("") ? KSSUtil.formatDate(request.getParameter("caseDateTo")) : "";
					
					returnToCustFrom = !KSSUtil.NVL(request.getParameter("returnToCustFrom"),"").equals("") ? KSSUtil.formatDate(request.getParameter("returnToCustFrom")) : "";
					returnToCustTo = !KSSUtil.NVL(request.getParameter("returnToCustTo"),"").equals("") ? KSSUtil.formatDate(request.getParameter("returnToCustTo")) : "";
				}
				catch(NotValidDateException nvde){
					// Any unparsable date becomes a ConstraintException, which the handler below
					// shows on the same view.
					throw new ConstraintException("Datumet har inte rätt format!");
				}
				
				// XOR is true when exactly one end of the range is filled: from filled and to
				// empty gives false ^ true, which throws, while both empty or both filled passes.
				// Every check runs before the first setter, so a rejected search leaves the
				// session criteria as they were.
				if(caseDateFrom.equals("") ^ caseDateTo.equals(""))
					throw new ConstraintException("Du måste fylla i 2 datum i intervallet!");
				
				if(returnToCustFrom.equals("") ^ returnToCustTo.equals(""))
					throw new ConstraintException("Du måste fylla i 2 datum i intervallet!");
				
				// Date ranges are written only on a new search.
				searchAttributes.setCaseDateFrom(caseDateFrom);
				searchAttributes.setCaseDateTo(caseDateTo);
				searchAttributes.setReturnToCustomerFrom(returnToCustFrom);
				searchAttributes.setReturnToCustomerTo(returnToCustTo);
			}
					
			//network area has changed, destroy old ScrollPageBean
			if(searchAttributes!=null && !searchAttributes.getNetwork().equals(network)) {
				// On the paging path network was read from this same object, so the lists are
				// equal and nothing changes; on a new search whose networks differ from the stored
				// ones, the old paging state is dropped and the new-search branch below creates a
				// fresh ScrollableViewParameters.
				listviewParameters=null;
			}

			CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();

			// Written before the query so the delegate sees the values chosen above; the same
			// object is stored in the session after the query.
			searchAttributes.setCaseType(caseType);
			searchAttributes.setNetwork(network);
			searchAttributes.setAmmAreas(ammAreas);
			searchAttributes.setOrderBy(orderBy);
			searchAttributes.setOrder(order);
			
			searchAttributes.setComment(phoneTScomment);
			searchAttributes.setPhoneCall(phoneTS);
			
			
			
			// With no network or no AMM area, for example when paging with empty stored criteria,
			// no query runs and both session keys are removed instead.
			if (network != null && network.size() > 0 && ammAreas != null && ammAreas.size() > 0) {
				if( !flipPage.equalsIgnoreCase("") ||
						!lastPos.equals("") || 
						!firstPos.equals("") ||
						(request.getParameter("backUrl") != null &&  request.getParameter("backUrl").equals("true"))
						){
					
					// Paging with no stored state first puts an empty ScrollableViewParameters
					// into the session so the moves below have an object to work on.
					if(session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS") == null){
						ScrollableViewParameters composite = new ScrollableViewParameters();
						session.setAttribute("MRP_CALLCENTER_SCROLL_PARAMS", composite);
					}
					
					listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
					
					String viewToScrollStr = getParameterNVL( request, "scrollView" );
					if ( !viewToScrollStr.equalsIgnoreCase("") )
					{
						
						ScrollableViewParameters viewToScroll = null;
						// Only scrollView "caseList" moves the list; the two flags record whether
						// this request asked for the last or the first page.
						if ( viewToScrollStr.equalsIgnoreCase("caseList") ) {
							viewToScroll = listviewParameters;	
							if(lastPos.equals("true"))
								listviewParameters.setLastPosition(true);
							else
								listviewParameters.setLastPosition(false);
							
							if(firstPos.equals("true"))
								listviewParameters.setFirstPosition(true);
							else
								listviewParameters.setFirstPosition(false);
						}
						
						// One move per request, in this priority: next, prev, lastPosition=true,
						// then firstPosition=true.
						if( viewToScroll != null )
						{
							/* Scroll in the data view */
							if ( flipPage.equalsIgnoreCase("next") )
							{
								viewToScroll.nextPage();
							}						
							else if ( flipPage.equalsIgnoreCase("prev") )
							{
								viewToScroll.prevPage();
							}

							else if(lastPos.equals("true"))
								viewToScroll.lastPage();
							else if(firstPos.equals("true"))
								viewToScroll.firstPage();
							
						}
					}
				
				}else{
					// New search: the old object is reused if it survived the network check,
					// otherwise a new one is made; its data size is reset to -1 before the query.
					if(listviewParameters == null)
						listviewParameters = new ScrollableViewParameters();
					listviewParameters.setDataSize(-1);
				}
				
				// Example with listSize "20" and currPos 41: the query gets position 40 and view
				// size 20, and after the call the position is set back to 41 for the view.
				int currPos = listviewParameters.getCurrentPosition();
				
				/* The View List always start on position 1 so the first position has to be 0 in database query */
				if(currPos > 1)
					listviewParameters.setCurrentPosition(currPos-1);
				// The view size is lowered by one for the query only when currPos is 0, or 1 while
				// going back: listSize 20 gives 19 for the query, and 20 is restored after it.
				listviewParameters.setViewSize(Integer.parseInt(listSize));
				
				/* If we are on a new page or on the ealired page, take the object length in dataBase query.
				 * The objects have to be more than current View Size 
				 * */
				if(currPos == 0 || (currPos == 1 && flipPage.equalsIgnoreCase("prev")))
					listviewParameters.setViewSize(Integer.parseInt(listSize)-1);
				
				compVO.setListSize(listSize); 
				compVO.setListParameters(listviewParameters);

				// The delegate is fetched only on paths that actually query.
				delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	

				// The returned composite replaces compVO, and its list parameters are the ones
				// saved to the session, so position and size changes made by the query carry over
				// to the next page.
				compVO = delegate.getCallcenterCases(searchAttributes, compVO);

				if(currPos == 0 || (currPos == 1 && flipPage.equalsIgnoreCase("prev")))
					compVO.getListParameters().setViewSize(Integer.parseInt(listSize));
				
				if(currPos > 1)
					compVO.getListParameters().setCurrentPosition(currPos);
				
				session.setAttribute("MRP_CALLCENTER_SCROLL_PARAMS", compVO.getListParameters());
				request.setAttribute("listMrpCallcenterCaseVO", compVO.getCaseList());
				
				// listSize is never null here because of its default; the int stored here is what
				// the take and release reloads read through getListSize.
				if ( listSize!=null && !"".equals( listSize ) )
					searchAttributes.setListSize( Integer.parseInt( listSize ) );
				
				session.setAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE", searchAttributes);
			}
			else{
				// Removing both keys keeps a later paging request from working on half-filled
				// state.
				session.removeAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
				session.removeAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
			}
			
			// Set on every successful path, as "" when the parameter was absent.
			request.setAttribute("backUrl",backUrl);
			
			return mapping.findForward("caseViewBooking");
		}
		catch (ConstraintException appe) {
			// Validation messages go to the "exception" attribute and the same view, so the user
			// sees the error on the search page.
			request.setAttribute("exception", appe);
			return mapping.findForward("caseViewBooking");
		}
		catch (BackendException backend) {
			// Backend failures are shown through the JSP error attribute on globalErrorPage.
			request.setAttribute( "javax.servlet.jsp.jspException", backend );
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable appe) {
			// Catches everything else, including NumberFormatException from listSize and errors
			// from missing session objects, prints the stack trace and shows globalErrorPage.
			request.setAttribute( "javax.servlet.jsp.jspException", appe );
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------	
	
	public ActionForward caseView(ActionMapping mapping, ActionForm form,  
			HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {

		// Follows the same search and paging steps as caseViewBooking, but only when oldPageCall
		// is "true"; otherwise it forwards to caseViewNew without a query. The search needs
		// networks and case types but no AMM areas, sorts by network by default, and stores no
		// sort direction, comment or phone call.
		MRPServicesDelegate delegate = null;
		
		String oldPageCall = request.getParameter("oldPageCall")!=null ? request.getParameter("oldPageCall") : "";
		String backUrl = request.getParameter("backUrl")!=null ? request.getParameter("backUrl") : "";
		
		try { 
			String handlerCaseList = request.getParameter("caseList")!=null ? request.getParameter("caseList") : "";
			
			String firstPos = request.getParameter("firstPosition")!=null ? request.getParameter("firstPosition") : "";
			String lastPos = request.getParameter("lastPosition")!=null ? request.getParameter("lastPosition") : "";
			String flipPage = getParameterNVL(request, "flipPage");
			String listSize = request.getParameter("listSize")!=null ? request.getParameter("listSize") : "20";
			
			String[] tmpNetwork = request.getParameterValues("network");
			String[] tmpCaseType = request.getParameterValues("caseType");
			String orderBy = request.getParameter("orderBy")!=null ? request.getParameter("orderBy") : "network";
			
			// Compared ignoring case, while the ConstraintException handler compares with equals,
			// so only the exact value "true" sends a validation error back to caseView.
			if ( "true".equalsIgnoreCase(oldPageCall) ){
				ArrayList network = new ArrayList();
				ArrayList caseType = new ArrayList();
				
				HttpSession session = request.getSession();
				ScrollableViewParameters listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
				MRPCallcenterSearchAttributes searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
				
				// If the session attribute does not exist, create it
				if (searchAttributes == null) 
					searchAttributes = new MRPCallcenterSearchAttributes();
				
				// When paging or returning to the page...
				if(!flipPage.equalsIgnoreCase("") ||
						!lastPos.equals("") ||
						!firstPos.equals("") ||
						(request.getParameter("backUrl") != null &&  request.getParameter("backUrl").equals("true"))
						){
						// read this information from the session instead
						network = searchAttributes.getNetwork();
						// Paging reuses the stored network, case types and orderBy; stored AMM
						// areas, order and dates stay as they are.
						caseType = searchAttributes.getCaseType();
						orderBy = searchAttributes.getOrderBy();
						
					}
				else{
					/* Read networks */
					if ( tmpNetwork!=null && tmpNetwork.length>0 ) for ( int i=0; i<tmpNetwork.length; i++ ) network.add( tmpNetwork[i] );
					else throw new ConstraintException("Du måste välja minst ett nätområde att söka på!");

					/* Read Case types */
					if ( tmpCaseType!=null && tmpCaseType.length>0 ) for ( int i=0; i<tmpCaseType.length; i++ ) caseType.add( tmpCaseType[i] );
					else throw new ConstraintException("Du måste välja minst en ärendetyp att söka på!");
					
					String caseDateFrom, caseDateTo, returnToCustFrom, returnToCustTo;
					try{
						caseDateFrom = !KSSUtil.NVL(request.getParameter("caseDateFrom"),"").equals("") ? KSSUtil.formatDate(request.getParameter("caseDateFrom")) : "";
						caseDateTo = !KSSUtil.NVL(request.getParameter("caseDateTo"),"").equals("") ? KSSUtil.formatDate(request.getParameter("caseDateTo")) : "";
						
						returnToCustFrom = !KSSUtil.NVL(request.getParameter("returnToCustFrom"),"").equals("") ? KSSUtil.formatDate(request.getParameter("returnToCustFrom")) : "";
						returnToCustTo = !KSSUtil.NVL(request.getParameter("returnToCustTo"),"").equals("") ? KSSUtil.formatDate(request.getParameter("returnToCustTo")) : "";
					}
					catch(NotValidDateException nvde){
						throw new ConstraintException("Datumet har inte rätt format!");
					}
					
					// Same XOR rule as the booking list: exactly one filled end of a range is
					// rejected.
					if(caseDateFrom.equals("") ^ caseDateTo.equals(""))
						throw new ConstraintException("Du måste fylla i 2 datum i intervallet!");
					
					if(returnToCustFrom.equals("") ^ returnToCustTo.equals(""))
						throw new ConstraintException("Du måste fylla i 2 datum i intervallet!");
					
					searchAttributes.setCaseDateFrom(caseDateFrom);
					searchAttributes.setCaseDateTo(caseDateTo);
					searchAttributes.setReturnToCustomerFrom(returnToCustFrom);
					searchAttributes.setReturnToCustomerTo(returnToCustTo);
				}
					
				//network area has changed, destroy old ScrollPageBean
				if(searchAttributes!=null && !searchAttributes.getNetwork().equals(network)) {
					// Same reset as the booking list when a new search changes the network list.
					listviewParameters=null;
				}

				CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();

				searchAttributes.setCaseType(caseType);
				searchAttributes.setNetwork(network);
				searchAttributes.setOrderBy(orderBy);
				
				// Only the network list decides whether a query runs here.
				if (network != null && network.size() > 0) {
					if( !flipPage.equalsIgnoreCase("") ||
							!lastPos.equals("") || 
							!firstPos.equals("") ||
							(request.getParameter("backUrl") != null &&  request.getParameter("backUrl").equals("true"))
							){
						
						if(session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS") == null){
							ScrollableViewParameters composite = new ScrollableViewParameters();
							session.setAttribute("MRP_CALLCENTER_SCROLL_PARAMS", composite);
						}
						
						listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
						
						String viewToScrollStr = getParameterNVL( request, "scrollView" );
						if ( !viewToScrollStr.equalsIgnoreCase("") )
						{
							
							ScrollableViewParameters viewToScroll = null;
							if ( viewToScrollStr.equalsIgnoreCase("caseList") ) {
								viewToScroll = listviewParameters;	
								if(lastPos.equals("true"))
									listviewParameters.setLastPosition(true);
								else
									listviewParameters.setLastPosition(false);
								
								if(firstPos.equals("true"))
									listviewParameters.setFirstPosition(true);
								else
									listviewParameters.setFirstPosition(false);
							}
							
							if( viewToScroll != null )
							{
								/* Scroll in the data view */
								if ( flipPage.equalsIgnoreCase("next") )
								{
									viewToScroll.nextPage();
								}						
								else if ( flipPage.equalsIgnoreCase("prev") )
								{
									viewToScroll.prevPage();
								}

								else if(lastPos.equals("true"))
									viewToScroll.lastPage();
								else if(firstPos.equals("true"))
									viewToScroll.firstPage();
								
							}
						}
					
					}else{
						if(listviewParameters == null)
							listviewParameters = new ScrollableViewParameters();
						listviewParameters.setDataSize(-1);
					}
					
					// Same shift as the booking list: for currPos 41 and listSize 20 the query
					// starts at 40, and 41 is restored afterwards.
					int currPos = listviewParameters.getCurrentPosition();
					
					/* The View List always start on position 1 so the first position has to be 0 in database query */
					if(currPos > 1)
						listviewParameters.setCurrentPosition(currPos-1);
					listviewParameters.setViewSize(Integer.parseInt(listSize));
					
					/* If we are on a new page or on the ealired page, take the object length in dataBase query.
					 * The objects have to be more than current View Size 
					 * */
					if(currPos == 0 || (currPos == 1 && flipPage.equalsIgnoreCase("prev")))
						listviewParameters.setViewSize(Integer.parseInt(listSize)-1);
					
					compVO.setListSize(listSize); 
					compVO.setListParameters(listviewParameters);

					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	

					compVO = delegate.getCallcenterCases(searchAttributes, compVO);

					if(currPos == 0 || (currPos == 1 && flipPage.equalsIgnoreCase("prev")))
						compVO.getListParameters().setViewSize(Integer.parseInt(listSize));
					
					if(currPos > 1)
						compVO.getListParameters().setCurrentPosition(currPos);
					
					session.setAttribute("MRP_CALLCENTER_SCROLL_PARAMS", compVO.getListParameters());
					request.setAttribute("listMrpCallcenterCaseVO", compVO.getCaseList());
					
					if ( listSize!=null && !"".equals( listSize ) )
						searchAttributes.setListSize( Integer.parseInt( listSize ) );
					
					session.setAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE", searchAttributes);
				}
				else{
					session.removeAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
					session.removeAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
				}
				
				request.setAttribute("backUrl",backUrl);
				
				return mapping.findForward("caseView");
			}
			else{
				// The new view gets no list; only fromOldPhoneView is passed on when present.
				if(request.getParameter("fromOldPhoneView")!=null)
					request.setAttribute("fromOldPhoneView",request.getParameter("fromOldPhoneView"));
				
				return mapping.findForward("caseViewNew");
			}
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// oldPageCall decides which view shows the validation message.
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}
			else
				return mapping.findForward("caseViewNew");
				
		}
		catch (BackendException backend) {
			request.setAttribute( "javax.servlet.jsp.jspException", backend );
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable appe) {
			request.setAttribute( "javax.servlet.jsp.jspException", appe );
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------	
	
	public ActionForward takeCase(ActionMapping mapping, ActionForm form,  
			HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		
		// Claims a case through takeCallcenterCase. With oldPageCall "true" it then reruns the
		// stored search at the current position so the list shows the change; this needs both
		// session objects from an earlier list request, and without them the Throwable handler
		// shows globalErrorPage after the claim has already been made. With no caseToUse it only
		// forwards.
		MRPServicesDelegate delegate = null;
		String backUrl = request.getParameter("backUrl")!=null ? request.getParameter("backUrl") : "";
		String oldPageCall = request.getParameter("oldPageCall")!=null ? request.getParameter("oldPageCall") : "";
		
		try { 
			String caseToUse = request.getParameter("caseToUse");
			String networkToUse = request.getParameter("networkToUse");
			CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();
			String listSize = request.getParameter("listSize")!=null ? request.getParameter("listSize") : "20";
			
			if(caseToUse != null && !"".equals(caseToUse) ){
				if ( oldPageCall.equals("true") ){
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	
					// The claim is made before the reload so the reloaded list includes it.
					delegate.takeCallcenterCase(caseToUse);
					
					/* We have to load the list again to get the right object updated*/
					HttpSession session = request.getSession();
					ScrollableViewParameters listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
					MRPCallcenterSearchAttributes searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
					// The same position shift as the list pages, but here the view size is lowered
					// for currPos 0 or 1 whatever the direction: listSize 20 and currPos 1 query
					// with size 19, then 20 is restored.
					int currPos = listviewParameters.getCurrentPosition();
					
					/* The View List always start on position 1 so the first position has to be 0 in database query */
					if(currPos > 1)
						listviewParameters.setCurrentPosition(currPos-1);
					
					/* If we are on a new page or on the ealired page, take the object length in dataBase query.
					 * The objects have to be more than current View Size 
					 * */
					if(currPos == 0 || currPos == 1){
						listviewParameters.setViewSize(Integer.parseInt(listSize)-1);
					}
					
					// The composite list size comes from the stored criteria, while the view size
					// uses the request's listSize, defaulting to "20".
					compVO.setListSize(""+searchAttributes.getListSize()); 
					compVO.setListParameters(listviewParameters);

					searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute(  "MRP_CALLCENTER_SEARCH_ATTRIBUTE" );

					compVO = delegate.getCallcenterCases(searchAttributes, compVO);
					
					if(currPos == 0 || currPos == 1)
						compVO.getListParameters().setViewSize(Integer.parseInt(listSize));
					
					if(currPos > 1)
						compVO.getListParameters().setCurrentPosition(currPos);
					
					// Only the paging state and the list are refreshed; the stored search criteria
					// stay unchanged.
					session.setAttribute ( "MRP_CALLCENTER_SCROLL_PARAMS" , compVO.getListParameters() );
					request.setAttribute ( "listMrpCallcenterCaseVO" , compVO.getCaseList() );
					request.setAttribute ( "backUrl" , backUrl );
				}
				else{
					// New view path: only the claim is made, and no list is put in the request.
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	
					delegate.takeCallcenterCase(caseToUse);
				}
			}
			// oldPageCall alone picks the view, whether or not a case was given.
			if ( oldPageCall.equals("true") )
				return mapping.findForward("caseView");
			else
				return mapping.findForward("caseViewNew");
		}	
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}
			else
				return mapping.findForward("caseViewNew");
		}
		catch (BackendException backend) {
			request.setAttribute( "javax.servlet.jsp.jspException", backend );
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable appe) {
			request.setAttribute( "javax.servlet.jsp.jspException", appe );
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------	
	
	public ActionForward takeOverCase(ActionMapping mapping, ActionForm form,  
			HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		
		// Takes over a case by releasing it and then claiming it. With oldPageCall "true" it
		// reloads the list exactly as takeCase does, under the same need for stored session
		// objects.
		MRPServicesDelegate delegate = null;
		String backUrl = request.getParameter("backUrl")!=null ? request.getParameter("backUrl") : "";
		String oldPageCall = request.getParameter("oldPageCall")!=null ? request.getParameter("oldPageCall") : "";
		
		try { 
			String caseToUse = request.getParameter("caseToUse");
			String networkToUse = request.getParameter("networkToUse");
			CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();
			String listSize = request.getParameter("listSize")!=null ? request.getParameter("listSize") : "20";
			
			if(caseToUse != null && !"".equals(caseToUse) ){
				if ( oldPageCall.equals("true") ){
					// Release must come before take; if the release throws, the take is skipped
					// and the matching handler runs.
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	

					/* First we have to release the case */
					delegate.releaseCallcenterCase(caseToUse);
					
					/* Then we take it */
					delegate.takeCallcenterCase(caseToUse);
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
					
					/* We have to load the list again to get the right object updated*/
					HttpSession session = request.getSession();
					ScrollableViewParameters listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
					MRPCallcenterSearchAttributes searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
					// Reload as in takeCase: positions above 1 are shifted down by one for the
					// query, and for 0 or 1 the view size is lowered by one.
					int currPos = listviewParameters.getCurrentPosition();

					/* The View List always start on position 1 so the first position has to be 0 in database query */
					if(currPos > 1)
						listviewParameters.setCurrentPosition(currPos-1);
					
					/* If we are on a new page or on the ealired page, take the object length in dataBase query.
					 * The objects have to be more than current View Size 
					 * */
					if(currPos == 0 || currPos == 1){
						listviewParameters.setViewSize(Integer.parseInt(listSize)-1);
					}
					
					compVO.setListSize(""+searchAttributes.getListSize()); 
					compVO.setListParameters(listviewParameters);

					compVO = delegate.getCallcenterCases(searchAttributes, compVO);
					
					if(currPos == 0 || currPos == 1)
						compVO.getListParameters().setViewSize(Integer.parseInt(listSize));
					
					if(currPos > 1)
						compVO.getListParameters().setCurrentPosition(currPos);
					
					session.setAttribute ( "MRP_CALLCENTER_SCROLL_PARAMS" , compVO.getListParameters() );
					request.setAttribute ( "listMrpCallcenterCaseVO" , compVO.getCaseList() );
				}
				else{
					/* Same but only with case ID input */
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	
					// Release then take, without a reload.
					delegate.releaseCallcenterCase(caseToUse);
					delegate.takeCallcenterCase(caseToUse);
				}
			}
			// On success backUrl is set here for the old view, whether or not a case was given.
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}else
				return mapping.findForward("caseViewNew");
		}	
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}
			else
				return mapping.findForward("caseViewNew");
		}
		catch (BackendException backend) {
			request.setAttribute( "javax.servlet.jsp.jspException", backend );
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable appe) {
			request.setAttribute( "javax.servlet.jsp.jspException", appe );
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------	

	public ActionForward releaseCase(ActionMapping mapping, ActionForm form,  
			HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		
		// Releases a case through releaseCallcenterCase. With oldPageCall "true" it reloads the
		// stored search at the current position, needing both session objects from an earlier list
		// request.
		MRPServicesDelegate delegate = null;
		String backUrl = request.getParameter("backUrl")!=null ? request.getParameter("backUrl") : "";
		String oldPageCall = request.getParameter("oldPageCall")!=null ? request.getParameter("oldPageCall") : "";
		
		try { 
			String caseToUse = request.getParameter("caseToUse");
			String networkToUse = request.getParameter("networkToUse");
			CompositeMrpCaseViewVO compVO = new CompositeMrpCaseViewVO();
			String listSize = request.getParameter("listSize")!=null ? request.getParameter("listSize") : "20";
			
			if(caseToUse != null && !"".equals(caseToUse) ){
				if ( oldPageCall.equals("true") ){
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	
					// The release is made before the reload so the reloaded list shows the case as
					// released.
					delegate.releaseCallcenterCase(caseToUse);
					
					/* We have to load the list again to get the right object updated*/
					HttpSession session = request.getSession();
					ScrollableViewParameters listviewParameters = (ScrollableViewParameters)session.getAttribute("MRP_CALLCENTER_SCROLL_PARAMS");
					MRPCallcenterSearchAttributes searchAttributes = (MRPCallcenterSearchAttributes)session.getAttribute("MRP_CALLCENTER_SEARCH_ATTRIBUTE");
					// Same reload steps as takeCase: with currPos 41 the query starts at 40, and
					// 41 is restored afterwards.
					int currPos = listviewParameters.getCurrentPosition();

					/* The View List always start on position 1 so the first position has to be 0 in database query */
					if(currPos > 1)
						listviewParameters.setCurrentPosition(currPos-1);
					
					/* If we are on a new page or on the ealired page, take the object length in dataBase query.
					 * The objects have to be more than current View Size 
					 * */
					if(currPos == 0 || currPos == 1){
						listviewParameters.setViewSize(Integer.parseInt(listSize)-1);
					}
					
					compVO.setListSize(""+searchAttributes.getListSize()); 
					compVO.setListParameters(listviewParameters);

					compVO = delegate.getCallcenterCases(searchAttributes, compVO);
					
					if(currPos == 0 || currPos == 1)
						compVO.getListParameters().setViewSize(Integer.parseInt(listSize));
					
					if(currPos > 1)
						compVO.getListParameters().setCurrentPosition(currPos);
					
					session.setAttribute ( "MRP_CALLCENTER_SCROLL_PARAMS" , compVO.getListParameters() );
					request.setAttribute ( "listMrpCallcenterCaseVO" , compVO.getCaseList() );
				}
				else{
					/* Same but only with case ID input */
					delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);	
					// Only the release is made; no list is loaded for the new view.
					delegate.releaseCallcenterCase(caseToUse);
				}
			}
			// Forward chosen by oldPageCall, with backUrl passed on for the old view.
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}else
				return mapping.findForward("caseViewNew");
		}	
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			if ( oldPageCall.equals("true") ){
				request.setAttribute("backUrl",backUrl);
				return mapping.findForward("caseView");
			}
			else
				return mapping.findForward("caseViewNew");
			
		}
		catch (BackendException backend) {
			request.setAttribute( "javax.servlet.jsp.jspException", backend );
			return mapping.findForward("globalErrorPage");
		}
		catch (Throwable appe) {
			request.setAttribute( "javax.servlet.jsp.jspException", appe );
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}
	}
	
}
