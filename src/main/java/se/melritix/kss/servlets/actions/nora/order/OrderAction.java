/*
 * Handles the web requests of the order screens: building an order from customer keys, saving it,
 * and searching, sorting, deactivating, printing and previewing orders. Each public method takes
 * the usual Struts arguments and returns a named forward. Expected validation errors arrive as
 * ConstraintException and send the user back to the same page under the request attribute
 * exception. Other ApplicationExceptions, and unexpected errors wrapped as ClientException, go to
 * globalErrorPage. State between requests lives in three HTTP session attributes: the order being
 * edited, the property-key search and the order search. They are read, replaced and reset through
 * the private helpers at the end, and key editing and sorting change the session objects in place.
 */
package se.melritix.kss.servlets.actions.nora.order;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.PrintRequisitionCommand;
import se.melritix.kss.delegate.nora.OrderServiceDelegate;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.nora.order.OrderKeyVO;
import se.melritix.kss.ejb.service.nora.order.OrderPrinterComposite;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.NoraXMLGenerator;

/**
 * Every public handler has the same shape: it gets the OrderServiceDelegate through getDelegate,
 * works on a session object, and maps the outcome to one of the forwards order,
 * order_search_result, order_confirmation, empty or globalErrorPage.
 */
public class OrderAction extends FocusBaseAction
{
	/**
	 * Session attribute keys for the order under edit, the property-key search and the order
	 * search. Each is written only by its save or clear helper and read through its get helper.
	 */
	public static final String ORDER_ATTRIB_NAME = "order";
	public static final String PROPERTY_KEY_SEARCH_ATTRIB_NAME = "searchPropertyKeyVO";
	public static final String ORDER_SEARCH_ATTRIB_NAME = "searchOrderVO"; 
	/**
	 * Idle limit used by checkOrderSession, in minutes. It is multiplied by 60000 there, so 5
	 * gives 300000 ms.
	 */
	private final static int ORDER_SESSION_TIMEOUT = 5; // minutes
	/**
	 * Name map handed to NoraXMLGenerator in viewOrders. It maps two fully qualified value-object
	 * class names to element names and also holds entries under the keys root and class. The
	 * static block fills it once and it is only read afterward, so all requests share the same
	 * instance.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	static
	{
		xmlMapping.put("se.melritix.kss.ejb.service.nora.order.OrderPrinterVO", "order");
		xmlMapping.put("se.melritix.kss.ejb.service.nora.order.SearchOrderKeyVO", "key");
		xmlMapping.put("root", "nora");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
	}

	/**
	 * Pure navigation: it optionally resets the order and property-key search state, then forwards
	 * to the forward named by the dispatchPage parameter.
	 */
	public ActionForward dispatch(	ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
							throws IOException, ServletException
	{
		ActionForward dispPage = null;
		try
		{
			// newSession=Y starts a fresh order and property-key search; the order search
			// attribute is left as it is.
			if(request.getParameter("newSession") != null && request.getParameter("newSession").equals("Y"))
			{
				this.clearSearchPropertyKeySession(request);
				this.clearOrderSession(request);
			}		
			// A missing or empty dispatchPage leaves dispPage null, which falls through to the
			// error page below. A name the mapping does not know leads to the same outcome
			// whenever findForward returns null for it.
			if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
			{
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		}
		catch(Exception e)
		{
			// Failures here are only printed to standard output. Control still reaches the null
			// check and therefore the error page.
			System.out.println("Exception in "+this.getClass().getName()+"dispatch() dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
		}
		if(dispPage != null)
		{
			return dispPage;
		}
		
		// The message repeats the lookup so the error page shows which forward name was requested
		// and what it resolved to.
		ApplicationException exWrap =	new ClientException(
											"An unexpected error occurred while dispatch the loan, could not display the page (dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+")", 
											"Unexpected error", 
											this.getClass().getName() + "dispatch()", 
											"Nora"
										);
		// Stored under the standard JSP exception attribute name so the global error page can
		// display it.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}



	/**
	 * Loads an order by the ordId parameter and makes it the session's current order, replacing
	 * whatever was being edited.
	 */
	public ActionForward getOrder(	ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
							throws IOException, ServletException
	{
		OrderVO data = null;
		String ordId = null;
		try
		{
			OrderServiceDelegate delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			
			if(request.getParameter("newSession") != null && request.getParameter("newSession").equals("Y"))
			{
				this.clearSearchPropertyKeySession(request);
				this.clearOrderSession(request);
			}		
			
			// A missing or empty ordId is passed on as the empty string; what loadOrder returns
			// for it is decided by the delegate.
			ordId = request.getParameter("ordId") != null && !request.getParameter("ordId").equals("") ? request.getParameter("ordId") : "";
			data = delegate.loadOrder(ordId);		
			// The stored VO is what later handlers such as addKeyToOrder, removeOrderKey and
			// saveOrder work on.
			this.saveOrderSession(request, data);
			return mapping.findForward("order");
		}
		catch(ConstraintException appe)
		{
			// Constraint failures keep the user on the order page, with the exception placed where
			// the page can list its messages.
			request.setAttribute("exception", appe);
			return mapping.findForward("order");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred while borrowers were searched.", "Unexpected error", this.getClass().getName()+".getErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}


	/**
	 * Adds one customer key to the session order. The key is identified either directly by ckeId
	 * or by an area letter plus a key number, and is checked for duplicates and for being unused
	 * first.
	 */
	public ActionForward addKeyToOrder(	ActionMapping mapping,
										ActionForm form,
										HttpServletRequest request,
										HttpServletResponse response)
								throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		OrderVO ordVO = null;
		String ckeId = null;
		String arcId = null;
		String ckeNumber = null;
		OrderKeyVO orkVO = null;
		CustomerKeyBeanData ckeData = null;
		OrderKeyBeanData orkData = null;
		Vector errorVect = new Vector();
		try
		{
			// Runs before the session order is read, so an order left idle past
			// ORDER_SESSION_TIMEOUT is replaced by an empty one and the key is added to that.
			checkOrderSession(mapping, request);
			ordVO = getOrderSession(request);
		    // Copies the posted form fields into the session order first, so the values typed by
		    // the user survive both a successful add and a validation failure.
		    populateOrderForm(ordVO, request);
			
			ckeId = request.getParameter("ckeId");
			arcId = request.getParameter("arcId");
			ckeNumber = request.getParameter("ckeNumber");
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			
			
			// ckeId takes priority. The area and number pair is used only when ckeId is empty;
			// with neither, the request just redisplays the order.
			if(ckeId != null && !ckeId.equals(""))
			{
				ckeData = delegate.getCustomerKey(ckeId);
			}
			else if(arcId != null	&& !arcId.equals("")
					&& ckeNumber != null && !ckeNumber.equals(""))
			{
				// Area errors are only collected here. The lookup below still runs, and all
				// collected messages are thrown together further down.
				if(!KSSUtil.isLetter(arcId))
				{
					errorVect.add(Lang.getText("The Bundle is required!"));
				}
				// Upper-casing lets a lower-case entry match: area s with number 123 passes the
				// check as S and is looked up as S123.
				arcId = arcId.toUpperCase();
				// Only these five letters are accepted as areas.
				if( !arcId.equals("V") && !arcId.equals("S") && !arcId.equals("C") && !arcId.equals("L") && !arcId.equals("T"))
				{
					errorVect.add(Lang.getText("Area {0} does not exist!", new String[] { arcId }));
				}	
				ckeData = delegate.getCustomerKeyByKeyNumber(arcId+ckeNumber);				
			}
			else
			{
				return mapping.findForward("order");
			}
			
			// Duplicates are detected by ckeId, so the same key is caught whether it was first
			// added by id or by area and number.
			if(ordVO.getOrderKeys().size() > 0)
			{
				for(Iterator keyIter = ordVO.getOrderKeys().iterator(); keyIter.hasNext(); )
				{
					orkVO = (OrderKeyVO)keyIter.next();
					if(orkVO.getOrderKeyBeanData().getCkeId().equals(ckeData.getCkeId()))
					{
						errorVect.add(Lang.getText("Key {0} is already registered", new String[] { ckeData.getCkeKeyNumber() }));
					}	
				}
			}
			
			// A key flagged as not in use (Y) is reported with the same wording as a key that does
			// not exist.
			if(ckeData.getCkeNotInUse().equals("Y"))
			{
				errorVect.add(Lang.getText("There is no key with number {0}.", new String[] { ckeData.getCkeKeyNumber() }));
			}
			
			
			// Throwing once with the whole vector lets the page show every problem at the same
			// time, not just the first.
			if(errorVect.size() > 0)
			{
				throw new ParameterException(errorVect);	
			}
			
			// The new entry carries the full customer key for display and an OrderKeyBeanData
			// holding only the ckeId. That ckeId is what the duplicate check above and
			// removeOrderKey compare.
			orkVO = new OrderKeyVO();
			orkData = new OrderKeyBeanData();
			orkVO.setCustomerKeyBeanData(ckeData);
			orkData.setCkeId(ckeData.getCkeId());
			orkVO.setOrderKeyBeanData(orkData);
			ordVO.getOrderKeys().add(orkVO);
			// Clearing ckeNumber empties the key-number field so the next key can be typed.
			ordVO.setCkeNumber("");	
			saveOrderSession(request, ordVO);
			return mapping.findForward("order");
		}
		catch(ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("order");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred while borrowers were searched.", "Unexpected error", this.getClass().getName()+".addKeyToOrder()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}



	/**
	 * Persists the session order and immediately issues a creation requisition print for it. It
	 * then clears the editing state and shows the confirmation page.
	 */
	public ActionForward saveOrder(	ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
							throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		OrderVO ordVO = null;
		try
		{
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			ordVO = getOrderSession(request);
			// Form fields are merged into the session order before validation, so a rejected save
			// still shows what was entered.
			populateOrderForm(ordVO, request);
			// Validation reads the request, not the VO, and only orgNo is checked.
			checkOrderForm(request);
			// The delegate's return value replaces the local reference, so the generated ordId is
			// available below.
			ordVO = delegate.saveOrder(ordVO);
			Collection orderIdColl = null;
			// orderIdColl stays null when the saved order carries no id; otherwise it is a
			// one-element collection with that id.
			if(ordVO != null && ordVO.getOrderBeanData() != null && ordVO.getOrderBeanData().getOrdId() != null && ordVO.getOrderBeanData().getOrdId() != "")
			{
				orderIdColl = new Vector(1);
				orderIdColl.add(ordVO.getOrderBeanData().getOrdId());	
			}
			
			// Runs with deactivate set and the CREATE_REQUISITION reason. printOrders, by
			// contrast, uses PRINT_REQUISITION and takes deactivation from the request.
			PrintRequisitionCommand command = (PrintRequisitionCommand)PrintRequisitionCommand.getInstance(PrintRequisitionCommand.class, 1);
			command.setPrintItems(orderIdColl);
			command.setDeactivate(true);
			command.setPrintReason(PrintRequisitionCommand.CREATE_REQUISITION);
			command.execute();
			
			// Both session states are reset only after the save and the print command succeed. Any
			// exception skips this and leaves the order in the session.
			clearSearchPropertyKeySession(request);	
			clearOrderSession(request);
			// The id is passed as a request attribute because the session order has just been
			// cleared.
			request.setAttribute("ordId", ordVO.getOrderBeanData().getOrdId());

			return mapping.findForward("order_confirmation");
  		}
		catch(ConstraintException appe)
		{
			// On a constraint failure the order is put back into the session so the order page
			// redisplays it with the messages.
			saveOrderSession(request, ordVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("order");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the requisition was saving.", "Unexpected error", this.getClass().getName()+".saveOrder()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}


	/**
	 * Runs a fresh order search filtered only by the active parameter. The result list is cached
	 * in the session for sortOrderList, deactivateOrder and the result page.
	 */
	public ActionForward searchOrder(	ActionMapping mapping,
										ActionForm form,
										HttpServletRequest request,
										HttpServletResponse response)
								throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		SearchOrderVO vo = null;
		Collection orderColl = null;
		String active = null;
		
		try
		{
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			// The previous search is discarded first, so a failed search leaves an empty search
			// object in the session rather than old results.
			clearSearchOrderSession(request);
			
			vo = new SearchOrderVO();
			active = request.getParameter("active");
			vo.setActive(active);
			orderColl = delegate.searchOrder(vo);
			vo.setOrders(orderColl);
			saveSearchOrderSession(request, vo);
			// active is echoed as a request attribute so the result page receives the filter value
			// that was used.
			request.setAttribute("active", active);

			return mapping.findForward("order_search_result");
  		}
		catch(ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("order_search_result");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred while requisitions were searched.", "Unexpected error", this.getClass().getName()+".searchOrder()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}




	/**
	 * Validates the order form fields of the current request; the only rule is a non-empty orgNo.
	 */
	private void checkOrderForm(	HttpServletRequest request)
								throws ClientException, ConstraintException
	{
		Vector errorVect = new Vector();
		try
		{
			if(	request.getParameter("orgNo") == null
				|| request.getParameter("orgNo").equals(""))
			{
				errorVect.add(Lang.getText("Personal number is required!"));
			}
			if(errorVect.size() > 0)
			{
				// Collecting into a vector gives the same error shape as addKeyToOrder, where
				// several messages are reported together.
				throw new ParameterException(errorVect);
			}   
		}
		catch(ConstraintException appe)
		{
			// Constraint exceptions are rethrown untouched so the caller's ConstraintException
			// branch can send the user back to the form. Anything else is wrapped as a
			// ClientException.
			throw appe;
		}   
		catch(Exception se1)
		{
			throw	new ClientException(
						"An error occurred when the form data were checked.",
						"Unexpected error",
						this.getClass().getName() + ".checkErrorReportForm()",
						"Nora",
						se1
					);
		}
	}  


	/**
	 * Searches property keys by address and plot criteria and keeps the result in the session
	 * alongside the order being edited.
	 */
	public ActionForward searchPropertyKey(ActionMapping mapping,
	                               				ActionForm form,
	                               				HttpServletRequest request,
	                               				HttpServletResponse response)
	                        				throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		boolean hasCriteria = false;
		String orgNo = null;
		OrderVO ordVO = null;
		try
		{
			orgNo = request.getParameter("orgNo");
			// A non-empty orgNo is copied into the session order so an entered personal number is
			// kept while the user searches.
			if(orgNo != null && !orgNo.equals(""))
			{
				ordVO = getOrderSession(request);
				ordVO.setOrgNo(orgNo);
			}
			
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			
			SearchPropertyKeyVO spkvo = new SearchPropertyKeyVO();
			// Struts fills the search VO from request parameters whose names match its properties.
			RequestUtils.populate(spkvo, request);
			// Any single non-empty criterion among street, street number, letter, block and plot
			// is enough to run the search.
			if(!spkvo.getStreet().equals(""))
			{
				hasCriteria = true;
			}
			if(!spkvo.getStreetNo().equals(""))
			{
				hasCriteria = true;
			}
			if(!spkvo.getLetter().equals(""))
			{
				hasCriteria = true;
			}
			if(!spkvo.getBlock().equals(""))
			{
				hasCriteria = true;
			}
			if(!spkvo.getPlot().equals(""))
			{
				hasCriteria = true;
			}
			// With no criteria the delegate is never called, and the previous search result in the
			// session stays as it was.
			if(!hasCriteria)
			{
				throw new ParameterException(Lang.getText("At least one search criteria must be entered!"));
			}
			
			Collection coll = delegate.searchPropertyKey(spkvo); 
			spkvo.setPropertyKeys(coll);

			saveSearchPropertyKeySession(request, spkvo);

			return mapping.findForward("order");
		}
		catch(ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("order");
		}
	    catch(ApplicationException appe)
		{
	      	request.setAttribute("javax.servlet.jsp.jspException", appe);
	      	return mapping.findForward("globalErrorPage");
	    }
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred while keys and properties were searched.", "Unexpected error", this.getClass().getName()+".searchPropertyKey()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}



	/**
	 * Sorts or reverses the cached property-key search result in place according to orderBy. A
	 * request flag per column toggles the direction.
	 */
	public ActionForward sortPropertyKeyList(	ActionMapping mapping,
    										  	ActionForm form,
    										  	HttpServletRequest request,
    										  	HttpServletResponse response)
    								   	throws IOException, ServletException
	{
		Collection list = null;
		String orderBy = null;
		SearchPropertyKeyVO vo = null;
		try
		{
			orderBy = request.getParameter("orderBy");
			vo = getSearchPropertyKeySession(request);
			list = vo.getPropertyKeys();
			// The list is the same object held by the session VO, so sorting it changes the
			// session state directly. An empty orderBy, or an empty or missing list, leaves it
			// untouched; a missing orderBy parameter fails on equals and ends on the error page.
			if(!orderBy.equals("") && list != null && list.size() != 0)
			{
				if(orderBy.equals("block"))
				{
					// Without blockSorted=true, the list is sorted by block and the flag is set
					// for the page. When the page sends blockSorted=true back, the already sorted
					// list is only reversed. For blocks 3, 1, 2 the first request gives 1, 2, 3
					// and the next gives 3, 2, 1.
					if(	request.getParameter("blockSorted") != null
					  	&& request.getParameter("blockSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchPropertyKeyVO.getComparatorForBlock());
						request.setAttribute("blockSorted", "true");	
					}
				}
				else if(orderBy.equals("street"))
				{
					// Same toggle for the street column, keyed by streetSorted.
					if(	request.getParameter("streetSorted") != null
					  	&& request.getParameter("streetSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchPropertyKeyVO.getComparatorForStreet());
						request.setAttribute("streetSorted", "true");	
					}
				}
				else if(orderBy.equals("keyNumberColl"))
				{
					// Same toggle for the key-number column, keyed by keyNumberCollSorted.
					if(	request.getParameter("keyNumberCollSorted") != null
					  	&& request.getParameter("keyNumberCollSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchPropertyKeyVO.getComparatorForKeyNumberColl());
						request.setAttribute("keyNumberCollSorted", "true");	
					}
				}
			}
			
			vo.setPropertyKeys(list);
			return mapping.findForward("order");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the list of error reports were sorted.", "Unexpected error", this.getClass().getName()+".sortPropertyKeyList()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}


	/**
	 * Uses the same toggling scheme as sortPropertyKeyList, applied to the cached order search
	 * result with seven sortable columns.
	 */
	public ActionForward sortOrderList(	ActionMapping mapping,
    								   	ActionForm form,
    								   	HttpServletRequest request,
    								   	HttpServletResponse response)
    						   	throws IOException, ServletException
	{
		Collection list = null;
		String orderBy = null;
		SearchOrderVO vo = null;
		try
		{
			orderBy = request.getParameter("orderBy");
			vo = getSearchOrderSession(request);
			list = vo.getOrders();
			// An orderBy value not listed below leaves the list in its current order.
			if(!orderBy.equals("") && list != null && list.size() != 0)
			{
				if(orderBy.equals("name"))
				{
					if(	request.getParameter("nameSorted") != null
					  	&& request.getParameter("nameSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForName());
						request.setAttribute("nameSorted", "true");	
					}
				}
				else if(orderBy.equals("orgNo"))
				{
					if(	request.getParameter("orgNoSorted") != null
					  	&& request.getParameter("orgNoSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForOrgNo());
						request.setAttribute("orgNoSorted", "true");	
					}
				}
				else if(orderBy.equals("companyName"))
				{
					if(	request.getParameter("companyNameSorted") != null
					  	&& request.getParameter("companyNameSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForCompanyName());
						request.setAttribute("companyNameSorted", "true");	
					}
				}
				else if(orderBy.equals("assignerName"))
				{
					if(	request.getParameter("assignerNameSorted") != null
					  	&& request.getParameter("assignerNameSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list,SearchOrderVO.getComparatorForAssignerName());
						request.setAttribute("assignerNameSorted", "true");	
					}
				}
				else if(orderBy.equals("created"))
				{
					if(	request.getParameter("createdSorted") != null
					  	&& request.getParameter("createdSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForCreated());
						request.setAttribute("createdSorted", "true");	
					}
				}
				else if(orderBy.equals("status"))
				{
					if(	request.getParameter("statusSorted") != null
					  	&& request.getParameter("statusSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForStatus());
						request.setAttribute("statusSorted", "true");	
					}
				}
				else if(orderBy.equals("deliveryDate"))
				{
					if(	request.getParameter("deliveryDateSorted") != null
					  	&& request.getParameter("deliveryDateSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForDeliveryDate());
						request.setAttribute("deliveryDateSorted", "true");	
					}
				}
				else if(orderBy.equals("application"))
					{
						if(	request.getParameter("applicationSorted") != null
							&& request.getParameter("applicationSorted").equals("true"))
						{
							java.util.Collections.reverse((java.util.List)list);
						}
						else
						{
							java.util.Collections.sort((java.util.List)list, SearchOrderVO.getComparatorForApplication());
							request.setAttribute("applicationSorted", "true");	
						}
					}
			}
			// active is passed on again so the result page keeps the same filter after sorting.
			vo.setOrders(list);
			String active = request.getParameter("active");
			request.setAttribute("active", active);
			
			return mapping.findForward("order_search_result");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred while the list of requisitions were sorted.", "Unexpected error", this.getClass().getName()+".sortOrderList()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Sorts or reverses the keys of the session order by key number, with the same toggle-flag
	 * pattern; only ckeKeyNumber is handled.
	 */
	public ActionForward sortOrderKeyList(	ActionMapping mapping,
    								   	ActionForm form,
    								   	HttpServletRequest request,
    								   	HttpServletResponse response)
    						   	throws IOException, ServletException
	{
		Collection list = null;
		String orderBy = null;
		OrderVO ordVO = null;
		try
		{
			orderBy = request.getParameter("orderBy");
			ordVO = getOrderSession(request);
			list = ordVO.getOrderKeys();
			if(!orderBy.equals("") && list != null && list.size() != 0)
			{
				if(orderBy.equals("ckeKeyNumber"))
				{
					if(	request.getParameter("ckeKeyNumberSorted") != null
					  	&& request.getParameter("ckeKeyNumberSorted").equals("true"))
					{
						java.util.Collections.reverse((java.util.List)list);
					}
					else
					{
						java.util.Collections.sort((java.util.List)list, OrderKeyVO.getComparatorForKeyNumber());
						request.setAttribute("ckeKeyNumberSorted", "true");	
					}
				}
			}
			ordVO.setOrderKeys(list);
			// Unlike the other sort handlers, this one stores the order back in the session
			// explicitly, which also refreshes the session's inactive interval.
			saveOrderSession(request, ordVO);
			return mapping.findForward("order");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the list of error reports were sorted.", "Oväntat fel", this.getClass().getName()+".sortOrderKeyList()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Removes every key from the session order by replacing its key list with a new empty Vector;
	 * other order fields are kept.
	 */
	public ActionForward emptyOrderKeyList(	ActionMapping mapping,
											ActionForm form,
											HttpServletRequest request,
											HttpServletResponse response)
									throws IOException, ServletException
	{
		Collection list = null;
		OrderVO ordVO = null;
		try
		{
			ordVO = getOrderSession(request);
			ordVO.setOrderKeys(new Vector(0));
			saveOrderSession(request, ordVO);
			return mapping.findForward("order");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the list of orders keys were retrieved.", "Unexpected error", this.getClass().getName()+".emptyOrderKeyList()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}  
	}
	
	/**
	 * Removes from the session order every key whose order key data has the given ckeId.
	 */
	public ActionForward removeOrderKey(	ActionMapping mapping,
											ActionForm form,
											HttpServletRequest request,
											HttpServletResponse response)
									throws IOException, ServletException
	{
		Collection list = null;
		OrderVO ordVO = null;
		OrderKeyVO orkVO = null;
		String ckeId = null;
		try
		{
			ckeId = request.getParameter("ckeId");
			ordVO = getOrderSession(request);
			list = ordVO.getOrderKeys();
			// Iterator.remove is used because removing through the collection while iterating it
			// would make the next call to next throw ConcurrentModificationException. The loop
			// continues after a match, so every entry with that ckeId is removed.
			for(Iterator keyIter = list.iterator(); keyIter.hasNext(); )
			{
				orkVO = (OrderKeyVO)keyIter.next();
				if(orkVO.getOrderKeyBeanData().getCkeId().equals(ckeId))
				{
					keyIter.remove();
				}
			}
			saveOrderSession(request, ordVO);
			return mapping.findForward("order");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the list of orders keys were deleted from the list.", "Unexpected error", this.getClass().getName()+".removeOrderKey()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}  
	}
	
	/**
	 * Deactivates one order through the delegate and drops it from the cached search result, so
	 * the result page stops listing it without a new search.
	 */
	public ActionForward deactivateOrder(	ActionMapping mapping,
											ActionForm form,
											HttpServletRequest request,
											HttpServletResponse response)
									throws IOException, ServletException
	{
		Collection list = null;
		SearchOrderVO ordVO = null;
		SearchOrderVO vo = null;
		String ordId = null;
		OrderServiceDelegate delegate = null;
		try
		{
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			ordId = request.getParameter("ordId");
			vo = getSearchOrderSession(request);
			list = vo.getOrders();
			// Elements of the cached list are SearchOrderVO objects themselves, and only the first
			// row with the matching ordId is removed.
			for(Iterator iter = list.iterator(); iter.hasNext(); )
			{
				ordVO = (SearchOrderVO)iter.next();
				if(ordVO.getOrdId().equals(ordId))
				{
					iter.remove();
					break;
				}
			}
			// The row is removed from the session list before the delegate call, and the updated
			// search object is saved only after the call returns.
			delegate.deactivateOrder(ordId);
			saveSearchOrderSession(request, vo);
			
			return mapping.findForward("order_search_result");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
				new ClientException("An unexpected error occurred when the list of orders keys were marked as ready.", "Unexpected error", this.getClass().getName()+".deactivateOrder()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}  
	}
	
	/**
	 * Prints requisitions for the checked orders through PrintRequisitionCommand, optionally
	 * deactivating them. It then repeats the order search so the list reflects the new state.
	 */
	public ActionForward printOrders(	ActionMapping mapping,
										ActionForm form,
										HttpServletRequest request,
										HttpServletResponse response)
								throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		Collection printItems = null;
		Collection orderIdColl = null;
		OrderPrinterComposite printerVO = null;
		File xmlFile = null;
		BufferedWriter buff = null;
		
		try
		{
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			
			// With no checked orders there is nothing to print, and the current result page is
			// shown again unchanged.
			if(request.getParameterValues("ordId") == null)
			{
				return mapping.findForward("order_search_result");
			}
			
			orderIdColl = new Vector(request.getParameterValues("ordId").length);
			for(int i = 0; i < request.getParameterValues("ordId").length; i++)
			{
				orderIdColl.add(request.getParameterValues("ordId")[i]);
			}
			
			// Only the exact value Y turns deactivation on; any other value, or no parameter,
			// leaves the orders active.
			boolean deactivateOrders = request.getParameter("deactivateOrders") != null && request.getParameter("deactivateOrders").equals("Y");
			
			PrintRequisitionCommand command = (PrintRequisitionCommand)CommandUtil.getCommand(PrintRequisitionCommand.class, 1);
			command.setPrintItems(orderIdColl);
			command.setDeactivate(deactivateOrders);
			command.setPrintReason(PrintRequisitionCommand.PRINT_REQUISITION);
			// The command's return value replaces the local reference, but nothing further is read
			// from it here.
			command = (PrintRequisitionCommand)command.execute();
			
			// Rerunning the search with the same active filter picks up whatever the print command
			// changed, such as deactivated orders.
			clearSearchOrderSession(request);
			SearchOrderVO vo = new SearchOrderVO();
			String active = request.getParameter("active");
			vo.setActive(active);
			Collection orderColl = delegate.searchOrder(vo);
			vo.setOrders(orderColl);
			saveSearchOrderSession(request, vo);
			request.setAttribute("active", active);
			
			return mapping.findForward("order_search_result");
		}
		catch(ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("order_search_result");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
					new ClientException("An unexpected error occurred while requisitions were printed.", "Unexpected error", this.getClass().getName()+".printOrders()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Produces a PDF preview of the checked orders. The orders are turned into XML, written to a
	 * temporary file, rendered with the order report template and streamed to the browser.
	 */
	public ActionForward viewOrders(	ActionMapping mapping,
										ActionForm form,
										HttpServletRequest request,
										HttpServletResponse response)
								throws IOException, ServletException
	{
		OrderServiceDelegate delegate = null;
		Collection printItems = null;
		Collection orderIdColl = null;
		OrderPrinterComposite printerVO = null;
		
		try
		{
			CrystalReportWrapper wrapper = new CrystalReportWrapper();
			DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
			// The generator writes into xmlProducer, whose text is read back further down;
			// xmlMapping supplies the element names.
			NoraXMLGenerator xmlGenerator = new NoraXMLGenerator(xmlProducer, "", xmlMapping);
			String xmlname = "nora_rekvisition_print";
			String filename = "Nora_Rekvisition";
			wrapper.setTemplateType(CrystalReportWrapper.ORDER_TEMPLATE);
			
			// The first value is also checked for null before all values are copied.
			if(request.getParameterValues("ordId") != null && request.getParameterValues("ordId")[0] != null)
			{
				orderIdColl = new Vector(request.getParameterValues("ordId").length);
				for(int i = 0; i < request.getParameterValues("ordId").length; i++)
				{
					orderIdColl.add(request.getParameterValues("ordId")[i]);
				}
			}
			
			boolean deactivateOrders = request.getParameter("deactivateOrders") != null && request.getParameter("deactivateOrders").equals("Y");
			
			// Both an absent and an empty id list are rejected with the same message, before the
			// delegate is contacted.
			if(orderIdColl == null)
			{
				throw new ParameterException(Lang.getText("No error reports have been reported for preview!"));
			}
			if(orderIdColl.size() == 0)
			{
				throw new ParameterException(Lang.getText("No error reports have been reported for preview!"));
			}
			
			printerVO = new OrderPrinterComposite();
			
			delegate = (OrderServiceDelegate)getDelegate(OrderServiceDelegate.class, request, response);
			// The Y flag is handed to the delegate together with the ids.
			printItems = delegate.getOrdersForPrinter(orderIdColl, deactivateOrders);
			
			// With no items the generator is skipped, yet the file is still written and a report
			// is still produced from whatever the producer holds.
			if(printItems.size() > 0)
			{
				printerVO.setOrder(printItems);
				xmlGenerator.generate(printerVO);
			}
			
			// Write to xml-file
			File xmlFile = File.createTempFile(xmlname, ".xml", CrystalReportWrapper.getCrystalWorkDir());
			xmlFile.deleteOnExit();
			
			// Written as ISO-8859-1 and closed before the wrapper reads the file.
			BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
			buff.write(xmlProducer.toString());
			buff.close();
			
			wrapper.setTemplateType(CrystalReportWrapper.ORDER_TEMPLATE);
			wrapper.setOutputType(CrystalReportWrapper.PDF_TYPE);
			wrapper.setXmlFile(xmlFile);
			wrapper.setOutputFileName(filename);
			File generatedFile = wrapper.generateDocument();
			// The download name is Nora_Rekvisition, an underscore, KSSUtil's current-date string
			// and .pdf; the 8192-byte array is the copy buffer.
			KSSServletUtil.streamCopyWithContentType(generatedFile, response, new byte[8192], true, (filename+"_"+KSSUtil.getCurrentDateAsString()+".pdf"));

			// The response body has already been written, so the empty forward is returned instead
			// of a page.
			return mapping.findForward("empty");
		}
		catch(ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			// Validation failures return to the order search result page, not to the order page.
			return mapping.findForward("order_search_result");
		}
		catch(ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			ApplicationException exWrap =
					new ClientException("An unexpected error occurred while requisitions were generated", "Unexpected error", this.getClass().getName()+".viewOrders()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/**
	 * Copies request parameters into both the order VO and its bean data. The created-application
	 * id is then fixed afterward, so a posted value cannot override it.
	 */
	private void populateOrderForm(OrderVO vo, HttpServletRequest request) throws Exception
	{
		try
		{
			RequestUtils.populate(vo, request);
			RequestUtils.populate(vo.getOrderBeanData(), request);
			vo.getOrderBeanData().setOrdCreatedApplicationId("INFO_KIOSK");
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
  	/**
  	 * Resetting stores a new empty OrderVO, so later getOrderSession calls never see null.
  	 */
  	private void clearOrderSession(HttpServletRequest request)
  	{
    	saveOrderSession(request, new OrderVO());
  	}
  	private void saveOrderSession(HttpServletRequest request, OrderVO data)
  	{
    	// getSession(true) creates a session if none exists. Each save also resets the idle limit
    	// to KSSServletUtil.MAX_INACTIVE_INTERVAL.
    	HttpSession session = request.getSession(true);
    	session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
    	session.setAttribute(ORDER_ATTRIB_NAME, data);
  	}
  	/**
  	 * Lazily creates and stores an empty OrderVO, so callers always receive a non-null object that
  	 * they may change in place.
  	 */
  	private OrderVO getOrderSession(HttpServletRequest request)
  	{
    	HttpSession session = request.getSession(true);
    	if(session.getAttribute(ORDER_ATTRIB_NAME) == null)
    	{
    		OrderVO data = new OrderVO();
      		session.setAttribute(ORDER_ATTRIB_NAME, data);
    	}
    	return (OrderVO)session.getAttribute(ORDER_ATTRIB_NAME);
  	}	
  	/**
  	 * Same clear, save and lazy-get pattern as the order helpers, applied to the property-key
  	 * search result.
  	 */
  	private void clearSearchPropertyKeySession(HttpServletRequest request)
  	{
    	saveSearchPropertyKeySession(request, new SearchPropertyKeyVO());
  	}
  	private void saveSearchPropertyKeySession(HttpServletRequest request, SearchPropertyKeyVO data)
  	{
    	HttpSession session = request.getSession(true);
    	session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
    	session.setAttribute(PROPERTY_KEY_SEARCH_ATTRIB_NAME, data);
  	}
  	private SearchPropertyKeyVO getSearchPropertyKeySession(HttpServletRequest request)
  	{
    	HttpSession session = request.getSession(true);
    	if(session.getAttribute(PROPERTY_KEY_SEARCH_ATTRIB_NAME) == null)
    	{
    		SearchPropertyKeyVO data = new SearchPropertyKeyVO();
      		session.setAttribute(PROPERTY_KEY_SEARCH_ATTRIB_NAME, data);
    	}
    	return (SearchPropertyKeyVO)session.getAttribute(PROPERTY_KEY_SEARCH_ATTRIB_NAME);
  	}
  	/**
  	 * Same pattern again, applied to the cached order search.
  	 */
  	private void clearSearchOrderSession(HttpServletRequest request)
  	{
    	saveSearchOrderSession(request, new SearchOrderVO());
  	}
  	private void saveSearchOrderSession(HttpServletRequest request, SearchOrderVO data)
  	{
    	HttpSession session = request.getSession(true);
    	session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
    	session.setAttribute(ORDER_SEARCH_ATTRIB_NAME, data);
  	}
  	private SearchOrderVO getSearchOrderSession(HttpServletRequest request)
  	{
    	HttpSession session = request.getSession(true);
    	if(session.getAttribute(ORDER_SEARCH_ATTRIB_NAME) == null)
    	{
    		SearchOrderVO data = new SearchOrderVO();
      		session.setAttribute(ORDER_SEARCH_ATTRIB_NAME, data);
    	}
    	return (SearchOrderVO)session.getAttribute(ORDER_SEARCH_ATTRIB_NAME);
  	}

  	// Controls session timeouts in the OrderAction
  	private void checkOrderSession(ActionMapping mapping, HttpServletRequest request)
  	{
  		
    	HttpSession session = request.getSession(true);
    	// getLastAccessedTime is the time of the previous request in this session, so the check
    	// measures the user's idle gap. With the limit of 5 minutes, a gap of 301000 ms exceeds
    	// 300000 and resets the order and the property-key search, while 299000 keeps them. The
    	// order search is never touched here.
    	if((System.currentTimeMillis() - session.getLastAccessedTime()) > (60000 * ORDER_SESSION_TIMEOUT))
    	{
    		saveOrderSession(request, new OrderVO());
    		saveSearchPropertyKeySession(request, new SearchPropertyKeyVO());
    		mapping.findForward("order");
    	}
  	}
}
