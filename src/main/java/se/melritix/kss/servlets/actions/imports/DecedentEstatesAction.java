/*
 * Struts action for decedent estate cases. Two export handlers rebuild row beans from indexed
 * request parameters and stream them to the client as an Excel workbook. A search handler runs a
 * paginated case search command and forwards to the results view. Both exports share
 * getDecedentEstatesFromRequest, which creates one bean per row and fills its String properties by
 * reflection. The header maps used by the import export are instance fields filled lazily by init,
 * which must run before they are read.
 */
package se.melritix.kss.servlets.actions.imports;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.web.taglibs.PaginatorTag;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.util.Paginator;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.imports.DecedentEstatesImportData;
import se.melritix.kss.ejb.service.imports.DecedentEstatesOverviewData;
import se.melritix.kss.servlets.actions.imports.command.SearchDecedentEstatesCommand;

public class DecedentEstatesAction extends FocusBaseAction {

	/**
	 * Each map goes from a bean property name to its column header. Its keys decide which request
	 * parameters are read and which setters are called, so every key needs a String setter on the
	 * bean class.
	 */
	private Map successHeaderNames =  new HashMap();
	private Map failedHeaderNames =  new HashMap();

	/**
	 * Ends up holding all eleven keys. Its non-empty state is the guard that keeps init from
	 * rebuilding the maps.
	 */
	private Map allHeaderNames =  new HashMap();
	

	/**
	 * Returns at once once allHeaderNames is non-empty, so the maps are built only on the first
	 * call.
	 */
	private void init()
	{
		if(allHeaderNames.size() > 0)
			return;

		allHeaderNames.put("socialSecurityNo","Social Security number");
		allHeaderNames.put("customerId","Customer ID");
		allHeaderNames.put("customerFirstName","Customer First Name");
		allHeaderNames.put("customerLastName","Customer Last Name");
		allHeaderNames.put("invoiceAddress","Invoice Address");
		allHeaderNames.put("deliverySiteId","Delivery Site ID");
		allHeaderNames.put("utility","Utility");
		allHeaderNames.put("dateOfDecease", "Date of decease");

		successHeaderNames =  new HashMap();
		failedHeaderNames =  new HashMap();

		// The copies are taken while allHeaderNames holds only the eight shared columns. Success
		// then gets ten keys and failed gets nine, and neither gets the other's extras.
		failedHeaderNames.putAll(allHeaderNames);
		successHeaderNames.putAll(allHeaderNames);

		successHeaderNames.put("caseId","Case ID");
		successHeaderNames.put("decedentLetterDate","Decedent letter date");

		failedHeaderNames.put("importResult","Import Result");

		// Added only after both copies are taken, so these extras reach allHeaderNames without
		// changing the other two maps.
		allHeaderNames.put("importResult","Import Result");
		allHeaderNames.put("caseId","Case ID");
		allHeaderNames.put("decedentLetterDate", "Decedent letter date");

	}

	/**
	 * XLStype "success" selects the success columns and file name. Any other value selects the
	 * failed ones.
	 */
	public ActionForward exportDecedentEstatesImportDataIntoXls(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		String type = request.getParameter("XLStype");
		String fileName = null;
		Map headerMapping;

		init();
		
		if(type.equals("success"))
		{
			headerMapping =  successHeaderNames;
			fileName = "Successfully Imported Decedent Estates.xls";
		}
		else
		{
			headerMapping =  failedHeaderNames;
			fileName = "Unsuccessfully Imported Decedent Estates.xls";
		}
			

		
		// With the success map, row 0 is read from parameters such as socialSecurityNo0 and
		// caseId0, one per key.
		Set headerNames = headerMapping.keySet();

		Collection collection;
		try 
		{
			collection = getDecedentEstatesFromRequest(request, headerNames, DecedentEstatesImportData.class);
		}catch (ApplicationException e1) {
			request.setAttribute("javax.servlet.jsp.jspException", e1);
			return mapping.findForward("globalErrorPage");
		}

		// With no rows nothing is written. Returning null in every path means Struts forwards
		// nowhere, and the response holds only what was written here.
		if(collection.size() > 0)
		{
			HSSFWorkbook workbook = ReportUtil.exportDataIntoXls(collection, headerMapping, "decedentEstates");
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename=" + fileName);

			OutputStream os = response.getOutputStream();
	    
			workbook.write(os);
			os.close();
		}
		
		return null;
	}


	/**
	 * Returns an empty list when "size" is absent or empty. A non-numeric size throws
	 * NumberFormatException before the try, so it is not wrapped in ApplicationException.
	 */
	private Collection getDecedentEstatesFromRequest(HttpServletRequest request,Set headerNames,Class clazz) throws ApplicationException
	{
		Collection collection = new ArrayList();
		
		String value = request.getParameter("size");
		if(value == null || value.equals("") )//no vos in request
			return collection; //return empty collection
			
		// For example, size "3" with 30 request parameters gives three rows, indexed 0 to 2.
		int size =  Integer.parseInt(value);		
		// every row is read from request parameters, so there cannot be more rows than parameters
		size = Math.min(size, request.getParameterMap().size());
		
		try 
		{
			for(int i = 0 ; i<size;i++)
			{
				Iterator it = headerNames.iterator();
				// Needs an accessible no-argument constructor. A failure here is wrapped like the
				// reflection errors below.
				Object data = clazz.newInstance();

				// fill each property through its String setter, reading the indexed request parameter
				while(it.hasNext())
				{
					String fieldName = (String)it.next();
					// A missing parameter yields null, and that null is passed to the setter as
					// is.
					value = request.getParameter(fieldName+i);
				
					// "caseId" becomes "setCaseId". getDeclaredMethod finds only methods declared
					// on the class itself, so an inherited setter, or one not taking a String,
					// fails.
					fieldName = "set"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
					Method m = data.getClass().getDeclaredMethod(fieldName, new Class[]{String.class});

					m.invoke(data, new Object[]{value});
				}
				collection.add(data);
			}
		}
		catch (Exception e) 
		{
			// Any failure on any row aborts the whole collection. No partial list is returned.
			throw new ApplicationException(e);			
		}
		

		return collection;
		
	}

	
	/**
	 * Looks up the case handling home by its JNDI name and creates a service instance from it.
	 * Lookup and create failures propagate to the caller.
	 */
	private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException 
	{
		EJBHomeFactory.getFactory();
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService casehandlingservice = home.create();
		return casehandlingservice;
	}
	

	/**
	 * Builds a case search for case type 236 restricted to status ids 1, 2 and 3, then runs it
	 * through the given delegate.
	 */
	private Collection getDecedentEstateCases(CaseHandlingServiceDelegate caseService,HttpServletRequest request) throws Exception
	{
		
		Collection caseCollection = null;
		try
		{
			String letterDateTo ;
			String letterDateFrom;
			
			request.getParameter("regDateTo");
			request.getParameter("regDateFrom");
			// The letter date range comes from the same parameters that searchDecedentEstates
			// parses as timestamp dates.
			letterDateFrom =  request.getParameter("timestampDateFrom1");
			letterDateTo = request.getParameter("timestampDateTo1");
			
			request.getParameter("letterSent");
						
			BaseSearchCaseData searchData =  CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setStatusId("1,2,3");//hardcoding as the id of decedent estate is 236
			searchData.setCaseTypeId(Integer.toString(236));
	        
	        TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
	        // Timestamp 604 is bounded by the letter date range on both its timestamp and schedule
	        // dates, using the same two values for each.
	        timestampSearchData.setTimestampId("604");//letterDate
	        timestampSearchData.setTimestampDateAfter(XDINUtil.formatStringToDate(letterDateFrom),true);
	        timestampSearchData.setTimestampDateBefore(XDINUtil.formatStringToDate(letterDateTo),true);
	        timestampSearchData.setScheduleDateAfter(XDINUtil.formatStringToDate(letterDateFrom),true);
	        timestampSearchData.setScheduleDateBefore(XDINUtil.formatStringToDate(letterDateTo), true);
	        
		    caseCollection = caseService.searchCase(searchData);
		}catch (Exception ce) {
			throw new EJBException(ce.getMessage());
		}
		catch (Throwable e) {
			throw e;
		}

		return caseCollection;
	}

	/**
	 * Fills the criteria, runs the search command, and publishes the page of results with the
	 * paginator state for the view.
	 */
	public ActionForward searchDecedentEstates(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws java.io.IOException, ServletException
	{


		CompositeSearchCaseVO caseVO = new CompositeSearchCaseVO();
		Paginator resultPaginator = PaginatorTag.getPaginator(request);

		try 
		{
			// populate copies matching request parameters onto the bean. The four date fields are
			// then set again from values parsed with the date formatter.
			RequestUtils.populate(caseVO, request);
			caseVO.setRegDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"regDateFrom", request));
			caseVO.setRegDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"regDateTo", request));
			caseVO.setTimestampDateFrom1(WMSRequestUtil.parse(Formatter.DATE_CLASS,"timestampDateFrom1", request));
			caseVO.setTimestampDateTo1(WMSRequestUtil.parse(Formatter.DATE_CLASS,"timestampDateTo1", request));


			caseVO.setResultPaginator(resultPaginator);				 
			//Assign the action now
			SearchDecedentEstatesCommand searchDecedentEstatesCommand = (SearchDecedentEstatesCommand) WMSEJBCommandBase.
			getInstance(SearchDecedentEstatesCommand.class,2, request);

			searchDecedentEstatesCommand.setSearchCaseVO(caseVO);

			// execute search
			searchDecedentEstatesCommand = (SearchDecedentEstatesCommand) WMSCommandManager.getInstance().executeCommand(searchDecedentEstatesCommand);


			caseVO =  searchDecedentEstatesCommand.getSearchCaseVO();

			resultPaginator = caseVO.getResultPaginator();
			Collection result = resultPaginator.getData();

			PaginatorTag.setPaginator(request, resultPaginator);

			request.setAttribute("resultCases", result);
			request.setAttribute("caseVO", caseVO);
			request.setAttribute("paginator_currentpage",(new Integer(resultPaginator.getCurrentPage())));
			request.setAttribute("paginator_resultsize", (new Integer(resultPaginator.getResultSize())));
			// The criteria are kept in the session, not just the request, so they outlive this
			// request.
			request.getSession().setAttribute("SEARCH_CASE_PAGE_CRITERIA", caseVO);
		} catch (ConstraintException appe) {
			request.setAttribute("caseVO", caseVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("searchDecendentEstates");
		} catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {

			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod under sökningen efter dödsbohanteringsärenden.",
			"Oväntat fel",getClass().getName() + "searchDecedentEstates()",
			"KSS",
			e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("searchDecendentEstates");
	}

	/**
	 * Exports overview rows as "Decedent Estates.xls". The row count and indexed parameters follow
	 * the same scheme as the import export.
	 */
	public ActionForward exportDecedentEstatesOverviewDataIntoXls(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		request.getParameter("XLStype");

		// The list fixes the column order passed to the report, since the order of the map's keys
		// is not defined.
		List headerNameArray  = new ArrayList();
		headerNameArray.add("Case id");
		headerNameArray.add("Delivery site id");
		headerNameArray.add("Delivery Site Address");
		headerNameArray.add("Customer id");
		headerNameArray.add("First name");
		headerNameArray.add("Last name");
		headerNameArray.add("Date of death");
		headerNameArray.add("Letter date");
		headerNameArray.add("Letter sent");


		// Keys are DecedentEstatesOverviewData property names, and each needs a String setter
		// declared on that class.
		Map headerNamesL =  new HashMap();
		headerNamesL.put("caseId","Case id");
		headerNamesL.put("deliverySiteId","Delivery site id");
		headerNamesL.put("deliverySiteAddress","Delivery Site Address");
		headerNamesL.put("customerId","Customer id");
		headerNamesL.put("customerFirstName", "First name");
		headerNamesL.put("customerLastName", "Last name");
		headerNamesL.put("dateOfDeath", "Date of death");		
		headerNamesL.put("letterDate", "Letter date");
		headerNamesL.put("letterSent", "Letter sent");


		Set headerNames = headerNamesL.keySet();

		Collection collection;
		try 
		{
			collection = getDecedentEstatesFromRequest(request, headerNames, DecedentEstatesOverviewData.class);
		}catch (Exception e1) {
			request.setAttribute("javax.servlet.jsp.jspException", e1);
			return mapping.findForward("globalErrorPage");
		}

		if(collection.size() > 0)
		{
			HSSFWorkbook workbook = ReportUtil.exportDecedentEstatesOverviewIntoXls(collection, headerNameArray, "decedentEstates");
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename="+"Decedent Estates.xls");

			OutputStream os = response.getOutputStream();

			workbook.write(os);
			os.close();
		}

		return null;
	}
}
