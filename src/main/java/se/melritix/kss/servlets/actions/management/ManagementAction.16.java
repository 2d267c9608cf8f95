package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.delegate.ProductTimeDivisionDelegate;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Supplies the actions of the management pages.
 * 
 */
public class ManagementAction extends FocusBaseAction {


	/**
	 * viewPerformerUnit.
	 * This action views the performer units.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	public ActionForward viewPerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {
		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			// populate copies only request parameters whose names match bean properties.
			// Parameters with no matching property are ignored.
			RequestUtils.populate(data, request);
			performerUnitList = mgmt_delegate.getPerformerUnitList(data);

			request.setAttribute("performerUnitList",performerUnitList );
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle visas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewPerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}

	
	/** 
	 * savePerformerUnit.
	 * This action saves a performer unit.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward savePerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			// The returned bean replaces the submitted one, but only the refreshed list is put on
			// the request.
			data = (PerformerUnitBeanData)mgmt_delegate.updateOrCreatePerformerUnit(data);
			
			// An empty bean, not the saved one, is passed as criteria, so the list is not narrowed
			// by the fields just submitted.
			performerUnitList = mgmt_delegate.getPerformerUnitList(new PerformerUnitBeanData());
			request.setAttribute("performerUnitList",performerUnitList );
			
			// The list box cache is refreshed only after a successful save. Any exception above
			// skips it, and the cached list keeps its old content.
			updateListBoxCache("PERFORMER_UNIT_LIST");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "savePerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}

	/** 
	 * deletePerformerUnit.
	 * This action deletes a performer unit.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward deletePerformerUnit(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Collection performerUnitList = null;
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		
		try {

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			mgmt_delegate.deletePerformerUnit(data);
			performerUnitList = mgmt_delegate.getPerformerUnitList(new PerformerUnitBeanData());
			request.setAttribute("performerUnitList",performerUnitList );
			
			// Refreshing the cache after the delete keeps drop-downs elsewhere from offering the
			// removed unit.
			updateListBoxCache("PERFORMER_UNIT_LIST");
	
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("performerUnit");
			
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenhet skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "savePerformerUnit()", //
					"FOCUS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("performerUnit");
	}







	/**
	 * Sets all new price list parameters.
	 *
	 * @param request
	 * The <code>HttpServletRequest</code> object for this session.
	 * @param tariffPriceListDataNew
	 * The <code>TariffPriceListBeanData</code> object for this session.
	 * @return <code>TariffPriceListBeanData</code>
	 */

	private TariffPriceListBeanData setTariffPriceListNewParameters(HttpServletRequest request, TariffPriceListBeanData tariffPriceListDataNew) {

		tariffPriceListDataNew.setTplEndDate(request.getParameter("tplEndDateNew") != null ? request.getParameter("tplEndDateNew") : "");
		tariffPriceListDataNew.setTplMaxFuseSinglePhase(request.getParameter("tplMaxFuseSinglePhaseNew") != null ? request.getParameter("tplMaxFuseSinglePhaseNew") : "");
		tariffPriceListDataNew.setTplMaxFuseThreePhase(request.getParameter("tplMaxFuseThreePhaseNew") != null ? request.getParameter("tplMaxFuseThreePhaseNew") : "");
		tariffPriceListDataNew.setTplMinFuseThreePhase(request.getParameter("tplMinFuseThreePhaseNew") != null ? request.getParameter("tplMinFuseThreePhaseNew") : "");
		tariffPriceListDataNew.setTplPriceListId(request.getParameter("tplPriceListIdNew") != null ? request.getParameter("tplPriceListIdNew") : "");
		tariffPriceListDataNew.setTplShowOnExtranet(request.getParameter("tplShowOnExtranetNew") != null ? request.getParameter("tplShowOnExtranetNew") : "");
		tariffPriceListDataNew.setTplStartDate(request.getParameter("tplStartDateNew") != null ? request.getParameter("tplStartDateNew") : "");
		tariffPriceListDataNew.setTplTariffId(request.getParameter("tfTariffId") != null ? request.getParameter("tfTariffId") : "");

		return tariffPriceListDataNew;

	}


	/**
	 * Sets all new tariff alternative parameters.
	 *
	 * @param request
	 * The <code>HttpServletRequest</code> object for this session.
	 * @param tariffAlternativeDataNew
	 * The <code>TariffAlternativeBeanData</code> object from this session.
	 * @return <code>TariffAlternativeBeanData</code>
	 */
	private TariffAlternativeBeanData setTariffAlternativeNewParameters(HttpServletRequest request, TariffAlternativeBeanData tariffAlternativeDataNew) {

		tariffAlternativeDataNew.setTaAlternativeTariffId(request.getParameter("taAlternativeTariffIdNew") != null ? request.getParameter("taAlternativeTariffIdNew") : "");
		tariffAlternativeDataNew.setTaConsumptionBreakPoint(request.getParameter("taConsumptionBreakPointNew") != null ? request.getParameter("taConsumptionBreakPointNew") : "");
		tariffAlternativeDataNew.setTaConsumptionOperator(request.getParameter("taConsumptionOperatorNew") != null ? request.getParameter("taConsumptionOperatorNew") : "");
		tariffAlternativeDataNew.setTaEndDate(request.getParameter("taEndDateNew") != null ? request.getParameter("taEndDateNew") : "");
		tariffAlternativeDataNew.setTaStartDate(request.getParameter("taStartDateNew") != null ? request.getParameter("taStartDateNew") : "");
		tariffAlternativeDataNew.setTaTariffId(request.getParameter("taTariffId") != null ? request.getParameter("taTariffId") : "");

		return tariffAlternativeDataNew;
	}


	/**
	 * View district.
	 * This action views the district data.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException, ServletException
	 */
	public ActionForward viewDistrict(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ManagementServicesDelegate mgmt_delegate = null;
		Vector districtList = null;
		DistrictBeanData data = new DistrictBeanData();

		try {
			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			RequestUtils.populate(data, request);
			// The cast requires the delegate to return a Vector. Any other Collection raises
			// ClassCastException, which ends in the generic Exception branch.
			districtList = (Vector) mgmt_delegate.getDistrictList(data);
			
			request.setAttribute("districtList", districtList);

		} catch (ConstraintException appe) {

			request.setAttribute("exception", appe);
			return mapping.findForward("district");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4nning skulle h\u00e4mtas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewVoltage()", //
					"KSS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("district");

	}


	/**
	 * Save district.
	 * This action saves district data.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException, ServletException
	 */
	public ActionForward saveDistrict(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		DistrictBeanData data = null;

		ManagementServicesDelegate mgmt_delegate = null;
		Vector districtList = null;

		try {
			data = new DistrictBeanData();
			// The bean is populated before the delegate is fetched, so the ConstraintException
			// handler below always has the submitted data to redisplay.
			RequestUtils.populate(data, request);

			mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
			mgmt_delegate.updateOrCreateDistrict(data);
			// The list is reloaded with the saved bean as criteria, unlike the performer unit
			// actions, which reload with an empty bean.
			districtList = (Vector) mgmt_delegate.getDistrictList(data);
			
			// Cache refreshes run only after both the save and the reload succeed.
			updateListBoxCache("DISTRICT_LIST");
			updateListBoxCache("DISTRICT_HASH");
			updateListBoxCache("ALL_CASE_TYPE_BY_GROUP_LIST");
			updateListBoxCache("ALL_DISTRICT_BY_REGION_LIST");
			
			request.setAttribute("districtList", districtList);
			
		} catch (ConstraintException appe) {
			// The list is reloaded so the district page can be redrawn with the user's input. Any
			// failure during the reload is swallowed and leaves districtList null or as it was.
			// The original constraint error is still the one shown.
			try {
				mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class, request, response);
				districtList = (Vector) mgmt_delegate.getDistrictList(data);
			} catch (Exception ex) {
				// ignored: the page is shown with whatever list could be loaded
			}
			
			request.setAttribute("districtList", districtList);
			// Submitted data is returned under "data" so the form keeps the user's values.
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("district");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagementAction.saveVoltage() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla sp\u00e4nningar skulle sparas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveVoltage()", //
					"KSS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("district");
	}


	/**
	 * View product time division description.
	 * This action view product time division description.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward viewProductTimeDivision(ActionMapping mapping, //
			ActionForm form, //
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null;
		ProductTimeDivisionData data = new ProductTimeDivisionData();


		try {

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			RequestUtils.populate(data, request);
			listTimeDiv = (List) timeDiv_delegate.findProductTimeDivisionByData(data);

			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData", data);
			
			// The list is also kept in the session, so it outlives this request. A session is
			// created if none exists, and each view overwrites the previous list.
			HttpSession session = request.getSession();
			session.setAttribute("productTimeDivisionList", listTimeDiv);

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// The criteria are sent back even on a constraint error so the search form stays
			// filled in.
			request.setAttribute("productTimeDivisionData", data);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagementAction.viewProductTimeDivision() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "viewProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("productTimeDivision");
	}	
 	
	  
 	/**
 	 * Save product time division.
 	 * This action save product time divison.
 	 * 
 	 * @param mapping
 	 * @param form
 	 * @param request
 	 * @param response
 	 * @return
 	 */
	public ActionForward saveProductTimeDivision(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException { 
		
		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null; 
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			// The delegate's returned bean replaces the submitted one and is what the page shows
			// afterwards.
			data = timeDiv_delegate.createProductTimeDivisionData(data);
			
			// The list is reloaded unfiltered with an empty bean, so the new entry appears
			// regardless of the submitted fields.
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			
		} catch (ConstraintException appe) {
			// This mirrors saveDistrict: a best-effort reload, using the submitted data as
			// criteria, with failures ignored.
			try {
				timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
				listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(data);
			} catch (Exception ex) {
				// ignored: the page is shown with whatever list could be loaded
			}
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction",
					true,
					"Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
					
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("productTimeDivision");
	} 

	
 	/**
 	 * Save product time division functions.
 	 * This action save product time divison functions.
 	 * 
 	 * @param mapping
 	 * @param form
 	 * @param request
 	 * @param response
 	 * @return
 	 */
	public ActionForward saveProductTimeDivisionFunc(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException { 
		
		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		// The functions list is read from the cache before the try block. If the cache entry is
		// absent, the lookup below is skipped.
		Vector functionsList = (Vector) ListBoxCacheManager.getInstance().getCachedObject("FUNCTIONS_LISTBOX_LIST");
	
		ListBoxBeanData lbbd = null;
		
		
		List listTimeDiv = null; 
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			
			// The description is taken from the cached function list entry whose id equals the
			// submitted function id. The loop does not stop at a match, so with duplicate ids the
			// last entry wins. With no match, or an empty or absent list, the description stays as
			// populated from the request. A null submitted function id throws here and is handled
			// by the generic Exception branch.
			if(functionsList != null && functionsList.size() > 0){
				for(int i=0; i<functionsList.size(); i++){
					lbbd = (ListBoxBeanData) functionsList.get(i);
					if(data.getPtdFunctionID().equals(lbbd.getId())){
						data.setPtdFunctionDesc(lbbd.getName());
					}
				}
			}
			
			// The returned bean replaces the submitted one after the description has been filled
			// in.
			data = timeDiv_delegate.createProductTimeDivisionDataFunc(data);
			
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			
		} catch (ConstraintException appe) {
			// Unlike saveProductTimeDivision, this makes no reload. If the constraint error comes
			// from the create call, the list attribute is null.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.material.web.action.ManagementAction",
					true,
					"Exception in ManagementAction.saveProductTimeDivision() " + e.getMessage());
					
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "saveProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("productTimeDivision");
	}

	
	
 	/**
	 * Delete product time division.
	 * This action delete product time division objekt.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	
	public ActionForward deleteProductTimeDivision(ActionMapping mapping, //
			ActionForm form,
			HttpServletRequest request, //
			HttpServletResponse response) throws IOException, ServletException {

		ProductTimeDivisionData data = null;
		ProductTimeDivisionDelegate timeDiv_delegate = null;
		List listTimeDiv = null; 
		
		
		try {
			
			data = new ProductTimeDivisionData();
			RequestUtils.populate(data, request);

			timeDiv_delegate = (ProductTimeDivisionDelegate) getDelegate(ProductTimeDivisionDelegate.class, request, response);
			timeDiv_delegate.removeProductTimeDivision(data);
			listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(new ProductTimeDivisionData());
			request.setAttribute("productTimeDivisionList", listTimeDiv);

		} catch (ConstraintException appe) {
			// If the removal fails with a constraint error, the list was never loaded, so the page
			// receives a null list together with the submitted data.
			request.setAttribute("productTimeDivisionList", listTimeDiv);
			request.setAttribute("productTimeDivisionData",data);
			request.setAttribute("exception", appe);
			return mapping.findForward("productTimeDivision");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",
					true,
					"Exception in ManagmentAction.deleteProductTimeDivision() " + e.getMessage());
			
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas", //
					"Ov\u00e4ntat fel", //
					getClass().getName() + "deleteProductTimeDivision()", //
					"WMS", //
					e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("productTimeDivision");
	}
}
