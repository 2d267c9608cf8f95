package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;
import com.lannezo.wms.administration.gridpricearea.delegate.GridPriceAreaDelegate;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;
import com.lannezo.wms.administration.productpriceperiod.delegate.ProductPricePeriodDelegate;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.delegate.ProductTimeDivisionDelegate;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

// Struts action handlers for product time divisions, product price periods and grid price areas.
// Each handler populates its data from the request, calls the matching delegate, stores the
// results as request attributes, and forwards to a page, or to the global error page on
// unexpected errors.
public class ManagementAction extends FocusBaseAction {

	/**
	 * Deletes one product time division and then reloads the full list for the page. The list of
	 * function options comes from the shared list-box cache. It is read before the try block, so a
	 * failure while reading it reaches none of the handlers below.
	 */
	public ActionForward deleteProductTimeDivisionFunc(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null;
		// The cache entry may be absent or empty. In that case the lookup below is skipped and the
		// function description stays unset.
		Vector functionsList = (Vector)ListBoxCacheManager.getInstance().getCachedObject("FUNCTIONS_LISTBOX_LIST");
		ListBoxBeanData lbbd = null;
		
		try{
		    data = new ProductTimeDivisionData();
		    RequestUtils.populate(data, request);
		    
		    // Copies the display name of the matching function onto the data. If several entries
		    // share the ID, the last one wins. A null function ID throws here, but only when the
		    // list has entries, and the generic handler turns that into the error page.
		    if(functionsList != null && functionsList.size() > 0){
		        for(int i=0;i<functionsList.size();i++){
			        lbbd = (ListBoxBeanData)functionsList.get(i);
			        if(data.getPtdFunctionID().equals(lbbd.getId())){
			            data.setPtdFunctionDesc(lbbd.getName());
			        }
			    }
		    }
		    
		    // The delete runs first and the reload second. The list shown afterwards therefore no
		    // longer contains the removed row.
		    timeDiv_delegate = (ProductTimeDivisionDelegate)getDelegate(ProductTimeDivisionDelegate.class, request, response);			
			timeDiv_delegate.removeProductTimeDivisionFunc(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
						
	    }catch(ConstraintException appe){
			// listTimeDiv is assigned only when the reload returns. Whenever this handler runs,
			// the attribute is set to null, and the page gets the submitted data and the exception
			// instead.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
	        request.setAttribute("productTimeDivisionData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("productTimeDivision"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteProductTimeDivision() " + e.getMessage());
		    // Any unexpected exception is wrapped as a ClientException. The global error page
		    // therefore always finds an ApplicationException under the jspException attribute.
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deleteProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("productTimeDivision"));	
	}
	
	/**
	 * Lists price periods that match the fields posted in the request. An empty request gives an
	 * empty filter.
	 */
	public ActionForward viewPriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    // data is created before the try block. The constraint handler can therefore always return
	    // the data to the page, even if the failure happened before populating it.
	    ProductPricePeriodData data = new ProductPricePeriodData();
	    
	    try{
	        pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);
		    RequestUtils.populate(data, request);

			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(data);
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
			request.setAttribute("priceListPricePeriodData", data);
	    }catch(ConstraintException appe){
	        request.setAttribute("exception", appe);
	        request.setAttribute("priceListPricePeriodData", data);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewPriceListPricePeriod() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewPriceListPricePeriod()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Creates a price period and then shows the full list together with the stored object.
	 */
	public ActionForward savePriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodData data = null;
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    
		try{
		    //Lägg till objektet.
		    data = new ProductPricePeriodData();
		    RequestUtils.populate(data, request);

		    //Spara objektet
		    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			// data is replaced by the object the delegate returns, so the page shows the stored
			// version. If the create throws, data still holds the values populated from the
			// request.
			data = pricePeriod_delegate.createProductPricePeriodData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(new ProductPricePeriodData());
			
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
			request.setAttribute("priceListPricePeriodData", data);
			
	    }catch(ConstraintException appe){
	        // A failure to reload the list is ignored; the constraint error is shown anyway
	        try{
			    // The delegate is fetched again because the failure may have come before it was
			    // assigned. Unlike the success path, this reload filters by the submitted data,
			    // not by an empty object. If the reload fails, the list attribute stays null.
			    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			    listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(data);
	        }catch(Exception ex){}
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
	        request.setAttribute("priceListPricePeriodData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Deletes the price period identified by the request fields, then reloads every price period.
	 */
	public ActionForward deletePriceListPricePeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    ProductPricePeriodData data = null;
	    ProductPricePeriodDelegate pricePeriod_delegate = null;
	    List listPricePeriod = null;
	    
		try{
		    data = new ProductPricePeriodData();
		    RequestUtils.populate(data, request);

		    pricePeriod_delegate = (ProductPricePeriodDelegate)getDelegate(ProductPricePeriodDelegate.class, request, response);			
			pricePeriod_delegate.removeProductPricePeriodData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listPricePeriod = pricePeriod_delegate.findProductPricePeriodByData(new ProductPricePeriodData());
			
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
						
	    }catch(ConstraintException appe){
			// listPricePeriod is set only after a successful reload, so in this handler it is
			// null.
			request.setAttribute("priceListPricePeriodList", listPricePeriod);
	        request.setAttribute("priceListPricePeriodData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListPricePeriod"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePriceListPricePeriod() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ett tariffer skulle raderas", "Oväntat fel", getClass().getName() + "deletePriceListPricePeriod()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListPricePeriod"));	
	}
	
	/**
	 * Lists grid price areas that match the posted fields. The filter is echoed back so the page
	 * can refill its search fields.
	 */
	public ActionForward viewGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);
		    RequestUtils.populate(data, request);

			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(data);
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        request.setAttribute("exception", appe);
	        request.setAttribute("gridPriceAreaData", data);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", getClass().getName() + "viewGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Creates a grid price area and then shows all areas together with the stored object. The data
	 * assigned when it is declared is replaced before use.
	 */
	public ActionForward saveGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        
	        //Lägg till objektet.
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    //Spara objektet
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			// The delegate's result replaces the input. On a constraint error the catch block
			// still sees the request-populated object.
			data = gridPriceArea_delegate.createGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        // A failure to reload the list is ignored; the constraint error is shown anyway
	        try{
			    // The delegate is fetched again because the failure may have come before it was
			    // assigned. The reload filters by the submitted data, and an exception during the
			    // reload leaves the list null.
			    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			    listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(data);
	        }catch(Exception ex){}
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
	        request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Deletes the grid price area given by the request fields, then reloads every area with an
	 * empty filter.
	 */
	public ActionForward deleteGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	        
	    try{
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			gridPriceArea_delegate.removeGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
						
	    }catch(ConstraintException appe){
			// The list is still null whenever this handler runs, because it is assigned only after
			// the reload returns.
			request.setAttribute("gridPriceAreaList", listGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när Nätpris skulle raderas", "Oväntat fel", getClass().getName() + "deleteGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Saves a grid price area through createConcGridPriceArea. The page receives only the returned
	 * object, not a list, even on success.
	 */
	public ActionForward saveConcGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	    
	    try{
	        
	        //Lägg till objektet.
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    //Spara objektet
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			// The stored object comes back from the delegate. If the call throws, data keeps the
			// request values for the constraint handler.
			data = gridPriceArea_delegate.createConcGridPriceArea(data);
			
			request.setAttribute("gridPriceAreaData", data);
			
	    }catch(ConstraintException appe){
	        request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction", true, "Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när alla tariffer skulle hämtas.", "Oväntat fel", getClass().getName() + "saveProductTimeDivision()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
	
	/**
	 * Removes through removeConcGridPriceAreaData, then reloads every grid price area with an
	 * empty filter. The result goes under the same attribute the other grid price area actions
	 * use.
	 */
	public ActionForward deleteConcGridPriceArea(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
	    
	    GridPriceAreaDelegate gridPriceArea_delegate = null;
	    List listConcGridPriceArea = null;
	    GridPriceAreaData data = new GridPriceAreaData();
	        
	    try{
		    data = new GridPriceAreaData();
		    RequestUtils.populate(data, request);
		    
		    gridPriceArea_delegate = (GridPriceAreaDelegate)getDelegate(GridPriceAreaDelegate.class, request, response);			
			gridPriceArea_delegate.removeConcGridPriceAreaData(data);
			
		    //Sätt upp de listor som skall visas i jsp:en
			listConcGridPriceArea = gridPriceArea_delegate.findGridPriceAreaByData(new GridPriceAreaData());
			
			request.setAttribute("gridPriceAreaList", listConcGridPriceArea);
						
	    }catch(ConstraintException appe){
			// listConcGridPriceArea is assigned only after the reload, so it is null here. The
			// page shows the submitted data and the exception.
			request.setAttribute("gridPriceAreaList", listConcGridPriceArea);
			request.setAttribute("gridPriceAreaData", data);
	        request.setAttribute("exception", appe);
	        return (mapping.findForward("priceListGridPriceArea"));
		}catch(BackendException backend) {
		    request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return (mapping.findForward("globalErrorPage"));
		}catch(ApplicationException appe) {
		    request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return (mapping.findForward("globalErrorPage"));
		}catch(Exception e) {
		    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteConcGridPriceArea() " + e.getMessage());
		    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när Nätpris skulle raderas", "Oväntat fel", getClass().getName() + "deleteConcGridPriceArea()", "WMS",e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return (mapping.findForward("globalErrorPage"));
		}
		return (mapping.findForward("priceListGridPriceArea"));	
	}
}
