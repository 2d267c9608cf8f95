package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;
import com.lannezo.wms.administration.productgroup.delegate.ProductGroupDelegate;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.delegate.ProductPriceListDelegate;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Struts action whose public methods each take one request and return a forward name.
 * "priceListProductGroup" and "priceListProductPriceList" redisplay the list pages, and
 * "globalErrorPage" shows the error page. Constraint errors go back to the list page with the
 * "exception" request attribute set. Backend and other application errors go to "globalErrorPage"
 * under "javax.servlet.jsp.jspException".
 */
public class ManagementAction extends FocusBaseAction {
	
	/**
	 * Searches product groups using the request parameters as criteria. The criteria object is put
	 * back on the request so the form on the page keeps what the user typed.
	 */
	public ActionForward viewPriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		// Created before the try so that the constraint handler can still put it on the request
		// when the lookup fails.
		ProductGroupData data = new ProductGroupData();
		
    	try {	    	   			
    		    productGroup_delegate = (ProductGroupDelegate) getDelegate(com.lannezo.wms.administration.productgroup.delegate.ProductGroupDelegate.class, request, response);											
				// Populate comes after getDelegate, so a failure to get the delegate leaves the
				// criteria empty when the form is shown again.
				RequestUtils.populate(data,request);
				listProductGroup = productGroup_delegate.findProductGroupByData(data);				
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);				

		} catch (com.lannezo.exception.ConstraintException appe) {	    		
    		request.setAttribute("exception", appe);
    		request.setAttribute("priceListProductGroupData",data);	
    		return mapping.findForward("priceListProductGroup");
    		
		} catch (com.lannezo.exception.BackendException backend) {			
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		   	
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewPriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewPriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}		
    	return mapping.findForward("priceListProductGroup");		
	}
	
	/**
	 * Creates a product group from the request parameters. It then reloads the full list, because
	 * empty criteria return every group.
	 */
	public ActionForward savePriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		ProductGroupData data = new ProductGroupData();
		
    	try {
    		data = new ProductGroupData();
			RequestUtils.populate(data,request);
			productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);				
			// The result of the create replaces the submitted data. The page therefore shows
			// whatever the delegate returned, not the raw input.
			data = productGroup_delegate.createProductGroupData(data);
			listProductGroup = productGroup_delegate.findProductGroupByData(new ProductGroupData());
												
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// On a constraint error, the list is searched again using the submitted values as
			// criteria. This shows the rows that conflict with the input.
			try{
				productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);
				// If this lookup fails, the failure is not reported and listProductGroup stays
				// null. The page then gets a null list together with the constraint error.
				listProductGroup = productGroup_delegate.findProductGroupByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("priceListProductGroupList",listProductGroup);	
			request.setAttribute("priceListProductGroupData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductGroup");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.savePriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "savePriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductGroup");
	}	
	
	
	/**
	 * Removes the product group identified by the request parameters, then reloads the full list.
	 */
	public ActionForward deletePriceListProductGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductGroupDelegate productGroup_delegate = null;
		List listProductGroup = null;
		ProductGroupData data = new ProductGroupData();
			
		try{						
			data = new ProductGroupData();
			RequestUtils.populate(data,request);
						
    		productGroup_delegate = (ProductGroupDelegate) getDelegate(ProductGroupDelegate.class, request, response);
			productGroup_delegate.removeProductGroupData(data);
			// Reloading with empty criteria returns all groups, which keeps the page complete
			// after the delete.
			listProductGroup = productGroup_delegate.findProductGroupByData(new ProductGroupData());
			
			request.setAttribute("priceListProductGroupList",listProductGroup);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("priceListProductGroupList",listProductGroup);
			request.setAttribute("priceListProductGroupData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductGroup");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePriceListProductGroup() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deletePriceListProductGroup()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductGroup");
	}
    
    
    /**
     * Searches product price lists by the request parameters. The result goes on the request for
     * this page and in the session for later requests.
     */
    public ActionForward viewProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPriceList = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {	    	   			
    		    priceList_delegate = (ProductPriceListDelegate) getDelegate(com.lannezo.wms.administration.productpricelist.delegate.ProductPriceListDelegate.class, request, response);											
				RequestUtils.populate(data,request);
				listPriceList = priceList_delegate.findProductPriceListByData(data);				
			request.setAttribute("productPriceListList",listPriceList);	
			request.setAttribute("productPriceListData",data);
			HttpSession session = request.getSession();
			// The session copy stays in place until the next search overwrites it. Later requests
			// in the same session can read it without searching again.
			session.setAttribute("productPriceListList",listPriceList);			

		} catch (com.lannezo.exception.ConstraintException appe) {	    		
    		request.setAttribute("exception", appe);
    		request.setAttribute("productPriceListData",data);	
    		return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (ApplicationException appe) {
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		   	
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}		
    	return mapping.findForward("priceListProductPriceList");		
	}
	
	/**
	 * Creates a price list from the request parameters, then reloads all price lists with empty
	 * criteria.
	 */
	public ActionForward saveProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {
    		data = new ProductPriceListData();
			RequestUtils.populate(data,request);
			priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);				
			data = priceList_delegate.createProductPriceListData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
												
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// On a constraint error, the search is repeated with the submitted data as criteria.
			// Any error from that search leaves listPrice null.
			try{
				priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
				listPrice = priceList_delegate.findProductPriceListByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductPriceList");
	}	
	
	
	/**
	 * Removes the price list identified by the request parameters, then reloads every price list
	 * for the page.
	 */
	public ActionForward deleteProductPriceList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductPriceListDelegate priceList_delegate = null;
		List listPriceList = null;
		ProductPriceListData data = new ProductPriceListData();
			
		try{						
			data = new ProductPriceListData();
			RequestUtils.populate(data,request);
						
    		priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
			priceList_delegate.removeProductPriceListData(data);
			listPriceList = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
			
			request.setAttribute("productPriceListList",listPriceList);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("productPriceListList",listPriceList);
			request.setAttribute("productPriceListData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductPriceList");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductPriceList");
	}
	
	
	/**
	 * Uses the same flow as saveProductPriceList but calls createProductPriceData. The page still
	 * lists price lists, not individual prices.
	 */
	public ActionForward saveProductPrice(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {	
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
		
    	try {
    		data = new ProductPriceListData();
			RequestUtils.populate(data,request);
			priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);				
			// The returned object replaces the submitted data and is what the page displays.
			data = priceList_delegate.createProductPriceData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
												
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
									
		} catch (com.lannezo.exception.ConstraintException appe){
			// The conflicting rows are looked up with the submitted data as criteria. If that
			// lookup itself fails, listPrice stays null.
			try{
				priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
				listPrice = priceList_delegate.findProductPriceListByData(data);
			}catch(Exception ex){				
			}			
			request.setAttribute("productPriceListList",listPrice);	
			request.setAttribute("productPriceListData",data);
			request.setAttribute("exception", appe);			
			return mapping.findForward("priceListProductPriceList");
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
    		
    	} catch(Exception e) {
    		// The log text and the ClientException context both name saveProductPriceList, so log
    		// entries from this method carry that name.
    		BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}     	
		return mapping.findForward("priceListProductPriceList");
	}	
	
	
	/**
	 * Removes a single price identified by the request parameters, then reloads all price lists.
	 */
	public ActionForward deleteProductPrice(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{		
		ProductPriceListDelegate priceList_delegate = null;
		List listPrice = null;
		ProductPriceListData data = new ProductPriceListData();
			
		try{						
			data = new ProductPriceListData();
			RequestUtils.populate(data,request);
						
    		priceList_delegate = (ProductPriceListDelegate) getDelegate(ProductPriceListDelegate.class, request, response);
			// This is removeProductPriceData, not removeProductPriceListData. Only the price entry
			// is targeted, not the whole list.
			priceList_delegate.removeProductPriceData(data);
			listPrice = priceList_delegate.findProductPriceListByData(new ProductPriceListData());
			
			request.setAttribute("productPriceListList",listPrice);			
			
		} catch (com.lannezo.exception.ConstraintException appe) {							
			request.setAttribute("productPriceListList",listPrice);
			request.setAttribute("productPriceListData",data);
    		request.setAttribute("exception", appe); 
    		return mapping.findForward("priceListProductPriceList");    			
    		
		} catch (com.lannezo.exception.BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);				
			return mapping.findForward("globalErrorPage");
			
    	} catch (com.lannezo.exception.ApplicationException appe) {    		
    		request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");	
    		
    	} catch(Exception e) {
    		// The logged method name here is deleteProductPriceList, so log entries from this
    		// method appear under that name.
    		BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductPriceList() " + e.getMessage());
    		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductPriceList()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException" ,exWrap);		        	
    		return mapping.findForward("globalErrorPage");
    	}
    	    	
		return mapping.findForward("priceListProductPriceList");
	}
	
	/**
	 *	This method generates an Excel report from the searched results if there are any.
	 */
	public void exportProductTimeDivisionToExcel(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws Exception, javax.servlet.ServletException {
		// The criteria object is filled only on the error path. It is used to redisplay the search
		// form.
		ProductTimeDivisionData searchCriteria = new ProductTimeDivisionData();
		Collection resultList = new ArrayList();
		Collection headerNameArray = new ArrayList();
		java.io.OutputStream os = null;
		
		try {				
			HttpSession session = request.getSession();			
			// Reads the list from the session, where a search must have stored it under
			// "productTimeDivisionList". Without a prior search in this session there is nothing
			// to export.
			resultList = (Collection)session.getAttribute("productTimeDivisionList"); 
			if(resultList == null){
				// This exception is caught just below. That handler logs it, puts the criteria and
				// list on the request, and throws it on to the caller.
				throw new ApplicationException("No data found to create excel report");
			}else{
				// The file name starts with the current date and contains spaces. It is sent
				// unquoted in the Content-disposition header.
				String filename = KSSUtil.getCurrentDateAsString() + " Tidsindelningstyp - Rapport.xls";
				String title = "Tidsindelningstyper";
					// The order of these headers has to match the column order that ReportUtil
					// writes for each row.
					headerNameArray.add("Time Division ID");
					headerNameArray.add("Time Division Code");
					headerNameArray.add("Function ID");
					headerNameArray.add("Function Desc");
				
				HSSFWorkbook workbook = ReportUtil.createProductTimeDivisionExcelReport(resultList, headerNameArray, title);		
				// The content type and header are set before getOutputStream and write. Once the
				// stream has been written to and committed, headers can no longer be changed.
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-disposition", "attachment;filename=" + filename);
				os = response.getOutputStream();
				workbook.write(os);			
			}
										
			
		} catch(ApplicationException app_ex) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "resultLits is null in " + getClass().getName() + ".exportProductTimeDivisionToExcel()");
			RequestUtils.populate(searchCriteria, request);
			// resultList is null on this path, so the request attribute is set to null as well.
			request.setAttribute("productTimeDivisionList", resultList);
			request.setAttribute("productTimeDivisionData",searchCriteria);	
			throw app_ex;
		} catch(IOException e) {
			throw new ClientException("Ett kommunikationsfel uppstod när filen strömmades till klienten.");			
		} catch(Exception e) {
			BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction", "exportProductTimeDivisionToExcel", getClass().getName() + ".exportProductTimeDivisionToExcel()");			
		}finally {
			try{
				if (os != null) {
					os.close();
				}
				
			}catch(Exception e) {
				BaseLogHandler.error("se.melritix.kss.servlets.actions.management.ManagementAction", "exportToExcel", "resultLits is null in " + getClass().getName() + ".exportToExcel()");
			}
		}  
	
	}
	

}
