/*
 * Struts dispatch action that lets an administrator view and save which handling groups, and which
 * handlers in each group, serve a case type in a district. Viewing and saving both get
 * CaseDistrictHandlingServiceRemote from ServiceLocator and load the composite by caseTypeId and
 * districtId. They then copy caseTypeGroupId and regionId from the request onto it and expose it
 * as the caseDistrictHandlingAdministrationComposite request attribute for the
 * caseDistrictHandlingAdministration forward. Saving first rebuilds the whole composite from
 * request parameters, persists it, then reloads it. Two further handlers build a single group or
 * handler value object for template forwards, and unexpected errors are wrapped in ClientException
 * and sent to globalErrorPage through the javax.servlet.jsp.jspException attribute.
 */
package com.lannezo.wms.administration.casedistricthandling.web.action;

import com.norlelor.wms.core.administration.casedistricthandling.service.CaseDistrictHandlingServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlerVO;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingGroupVO;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseDistrictHandlingAdministrationAction extends FocusBaseAction {
	
	/**
	 * Picks the page from the dispatchPage parameter, looked up as a forward name in the Struts
	 * mapping. If the parameter is missing or empty, or names no forward, dispPage stays null and
	 * the user gets globalErrorPage with a ClientException naming the requested page.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward dispPage= null;

		try{
			if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")){
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}			
		
			// Going to the performerGroupAdmin page clears performergroup_back_url from the
			// session, so a value stored earlier in the session is not carried into that page.
			if(request.getParameter("dispatchPage") != null && request.getParameter("dispatchPage").equals("performerGroupAdmin")){
				request.getSession().removeAttribute("performergroup_back_url");
			}
		}catch(Exception e){
			// Exceptions here are only logged at debug level. If one occurs after the forward was
			// found, that forward is still returned; otherwise the error page below is used.
			BaseLogHandler.debug("com.lannezo.wms.integration.performer.deliveryhandler.web.action.DeliveryHandlerAdministrationAction", true, "Exception in " + getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		if(dispPage != null)
			 return dispPage;
		 else{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i DeliveryHandlerAdministrationAction, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")" , "Oväntat fel", this.getClass().getName() + "dispatch()", "FOCUS");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		 }
	}
	
	// ------------------------------------------------------------------------
	// Public Action handle-methods
	// ------------------------------------------------------------------------

	public ActionForward viewHandlingGroupsForCaseTypeAndDistrict(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseDistrictHandlingAdministrationComposite caseDistrictHandlingAdministrationComposite = new CaseDistrictHandlingAdministrationComposite();
		
		try {
			// Service
			CaseDistrictHandlingServiceRemote caseDistrictHandlingService = ServiceLocator.getService(CaseDistrictHandlingServiceRemote.class);
			
			// Missing parameters become empty strings, so the service always gets non-null keys.
			// If the load throws, the page gets the fresh composite created above.
			String caseTypeId = StringUtil.nullToEmpty(request.getParameter("caseTypeId"));
			String districtId = StringUtil.nullToEmpty(request.getParameter("districtId"));
			caseDistrictHandlingAdministrationComposite = caseDistrictHandlingService.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);
			// The load is keyed only by case type and district, so the group and region selections
			// are copied from the request onto the loaded composite.
			caseDistrictHandlingAdministrationComposite.setCaseTypeGroupId(StringUtil.nullToEmpty(request.getParameter("caseTypeGroupId")));
			caseDistrictHandlingAdministrationComposite.setRegionId(StringUtil.nullToEmpty(request.getParameter("regionId")));
			request.setAttribute("caseDistrictHandlingAdministrationComposite", caseDistrictHandlingAdministrationComposite);
		}catch (ConstraintException appe) {
			// A constraint failure keeps the user on the administration page, with the error in
			// the exception attribute, instead of going to the global error page.
			request.setAttribute("caseDistrictHandlingAdministrationComposite", caseDistrictHandlingAdministrationComposite);
            request.setAttribute("exception", appe);
            return mapping.findForward("caseDistrictHandlingAdministration");
		}catch(ApplicationException appe){
			// Other application exceptions go to the error page as they are, without a
			// ClientException wrapper.
			request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.", "Oväntat fel", this.getClass().getName() + "viewHandlingGroupsForCaseTypeAndDistrict()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");	
		}
        return mapping.findForward("caseDistrictHandlingAdministration");
	}
	
	public ActionForward saveHandlingGroupsForCaseTypeAndDistrict(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		
		CaseDistrictHandlingAdministrationComposite caseDistrictHandlingAdministrationComposite = null;
		CaseDistrictHandlingServiceRemote caseDistrictHandlingService = null;
		
		// These are read before the try so that the constraint handler below can reload with the
		// same keys.
		String caseTypeId = StringUtil.nullToEmpty(request.getParameter("caseTypeId"));
		String districtId = StringUtil.nullToEmpty(request.getParameter("districtId"));
		
		try {
			// Service
			caseDistrictHandlingService = ServiceLocator.getService(CaseDistrictHandlingServiceRemote.class);
			// Populate web composite
			caseDistrictHandlingAdministrationComposite = populateCaseDistrictHandlingAdministrationComposite(request);
			// Persist re-populated web composite
			caseDistrictHandlingService.saveCaseDistrictHandlingAdministrationComposite(caseDistrictHandlingAdministrationComposite);
			// Load again to re-list the compontents
			caseDistrictHandlingAdministrationComposite = caseDistrictHandlingService.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);
			// As when viewing, group and region are not part of the load keys, so they are set
			// again after the reload.
			caseDistrictHandlingAdministrationComposite.setCaseTypeGroupId(StringUtil.nullToEmpty(request.getParameter("caseTypeGroupId")));
			caseDistrictHandlingAdministrationComposite.setRegionId(StringUtil.nullToEmpty(request.getParameter("regionId")));
			request.setAttribute("caseDistrictHandlingAdministrationComposite", caseDistrictHandlingAdministrationComposite);
		}catch (ConstraintException appe) {
			try {
				// On a constraint failure the stored state is reloaded, so the page shows what is
				// persisted rather than the rejected input, with the exception shown alongside it.
				caseDistrictHandlingAdministrationComposite = caseDistrictHandlingService.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);		
			}catch(ApplicationException ae) {
				// Reload failed; the submitted composite is shown instead
			}
			caseDistrictHandlingAdministrationComposite.setCaseTypeGroupId(StringUtil.nullToEmpty(request.getParameter("caseTypeGroupId")));
			caseDistrictHandlingAdministrationComposite.setRegionId(StringUtil.nullToEmpty(request.getParameter("regionId")));
			request.setAttribute("caseDistrictHandlingAdministrationComposite", caseDistrictHandlingAdministrationComposite);
            request.setAttribute("exception", appe);
            return mapping.findForward("caseDistrictHandlingAdministration");
		}catch(ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
    		return mapping.findForward("globalErrorPage");
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.", "Oväntat fel", this.getClass().getName() + "viewPerformerGroups()", "WMS", e);
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");	
		}
        return mapping.findForward("caseDistrictHandlingAdministration");
	}
	
	/**
	 * Builds a group value object only from the handlingGroupId and handlingGroupName parameters,
	 * with no service call, and renders it through caseDistrictHandlingGroupTemplate.
	 */
	public ActionForward getCaseDistrictHandlingGroupVO(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		CaseDistrictHandlingGroupVO caseDistrictHandlingGroupVO = new CaseDistrictHandlingGroupVO();
		
		try {
			// Get id
			caseDistrictHandlingGroupVO.setHandlingGroupId(StringUtil.nullToEmpty(request.getParameter("handlingGroupId")));
			caseDistrictHandlingGroupVO.setName(StringUtil.nullToEmpty(request.getParameter("handlingGroupName")));
			
			request.setAttribute("caseDistrictHandlingGroupVO", caseDistrictHandlingGroupVO);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.", "Oväntat fel", this.getClass().getName()+"getCaseDistrictHandlingGroupVO()", "WMS",e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("caseDistrictHandlingGroupTemplate");
	}
	
	/**
	 * Resolves the handlerUsername parameter to a user through the ACS admin delegate. It copies
	 * the user's id, names and preferred contact into a handler value object for
	 * caseDistrictHandlerTemplate.
	 */
	public ActionForward getCaseDistrictHandlerVO(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		CaseDistrictHandlerVO caseDistrictHandlerVO = new CaseDistrictHandlerVO();
		
		try {
			// Get id
			caseDistrictHandlerVO.setHandlingGroupId(StringUtil.nullToEmpty(request.getParameter("handlingGroupId")));
			
			String acsUsername = StringUtil.nullToEmpty(request.getParameter("handlerUsername"));
			// The lookup takes a bean with only the username set and returns the user data the
			// fields below are read from.
			AcsUserBeanData acsUser = new AcsUserBeanData();
			acsUser.setUserName(acsUsername);
			AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate) getDelegate(AcsAdminServicesDelegate.class, request, response);
			acsUser = acsDelegate.getAcsUserByUserName(acsUser);
			
			caseDistrictHandlerVO.setUserId(acsUser.getUserId());
			caseDistrictHandlerVO.setUsername(acsUsername);
			caseDistrictHandlerVO.setFirstname(acsUser.getFirstName());
			caseDistrictHandlerVO.setLastname(acsUser.getLastName());
			caseDistrictHandlerVO.setPreferedContactId(acsUser.getPreferedContactId());
			
			request.setAttribute("caseDistrictHandlerVO", caseDistrictHandlerVO);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.", "Oväntat fel", this.getClass().getName()+"getCaseDistrictHandlerVO()", "WMS",e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// This check is outside the try. An unknown user, seen as a blank user id, therefore
		// raises a ServletException to the container instead of being wrapped for the global error
		// page.
		if (StringUtil.isBlank(caseDistrictHandlerVO.getUserId())) {
			throw new ServletException("Användaren finns inte");
		}
		return mapping.findForward("caseDistrictHandlerTemplate");
	}
	
	/**
	 * Rebuilds the complete composite from the submitted form, and the save then persists it as a
	 * whole. Group ids come from the multi-valued handlingGroupIds parameter, and every other
	 * group and handler field is read from a parameter name prefixed with that group id.
	 */
	private CaseDistrictHandlingAdministrationComposite populateCaseDistrictHandlingAdministrationComposite(HttpServletRequest request){
		CaseDistrictHandlingAdministrationComposite comp = new CaseDistrictHandlingAdministrationComposite();
		// Unlike the handlers above, these are copied without nullToEmpty, so a missing parameter
		// leaves the field null.
		comp.setCaseTypeId(request.getParameter("caseTypeId"));
		comp.setCaseTypeGroupId(request.getParameter("caseTypeGroupId"));
		comp.setRegionId(request.getParameter("regionId"));
		comp.setDistrictId(request.getParameter("districtId"));
		
		CaseDistrictHandlingGroupVO caseDistrictHandlingGroupVO = null;
		CaseDistrictHandlerVO caseDistrictHandlerVO = null;
		
		// With no handlingGroupIds parameter the array is null and the loop runs zero times,
		// giving a composite with no groups.
		String[] performerUnitIds = request.getParameterValues("handlingGroupIds");
		for (int i = 0; performerUnitIds != null && i < performerUnitIds.length; i++) {
			String handlingGroupId = performerUnitIds[i];	
			caseDistrictHandlingGroupVO = new CaseDistrictHandlingGroupVO();
			caseDistrictHandlingGroupVO.setHandlingGroupId(handlingGroupId);
			caseDistrictHandlingGroupVO.setName(StringUtil.nullToEmpty(request.getParameter(handlingGroupId+".name")));
			// The default is a single handlingGroup.defaultHandlingGroup value compared with each
			// id. For ids 7 and 9 with that parameter set to 9, group 7 gets 0 and group 9 gets 1.
			caseDistrictHandlingGroupVO.setDefaultHandlingGroup(StringUtil.equals(handlingGroupId, request.getParameter("handlingGroup.defaultHandlingGroup")) ? "1" : "0");
			
			// Handler fields use keys built as group id, user id and field name. Group 7 with
			// handler u1 reads 7.u1.username, 7.u1.firstname and 7.u1.lastname.
			String[] handlerUserIds = request.getParameterValues(handlingGroupId+".handlerUserIds");
			for (int j = 0; handlerUserIds != null && j < handlerUserIds.length; j++) {
				String handlerUserId = handlerUserIds[j];
				
				caseDistrictHandlerVO = new CaseDistrictHandlerVO();
				caseDistrictHandlerVO.setHandlingGroupId(handlingGroupId);
				caseDistrictHandlerVO.setUserId(handlerUserId);
				caseDistrictHandlerVO.setUsername(StringUtil.nullToEmpty(request.getParameter(handlingGroupId+"."+handlerUserId+".username")));
				caseDistrictHandlerVO.setFirstname(StringUtil.nullToEmpty(request.getParameter(handlingGroupId+"."+handlerUserId+".firstname")));
				caseDistrictHandlerVO.setLastname(StringUtil.nullToEmpty(request.getParameter(handlingGroupId+"."+handlerUserId+".lastname")));
				
				caseDistrictHandlingGroupVO.addCaseDistrictHandlerVO(caseDistrictHandlerVO);
			}
			// Each group is added once all its handlers are attached. A repeated id in
			// handlingGroupIds yields a separate group object for each occurrence.
			comp.addCaseDistrictHandlingGroupVO(caseDistrictHandlingGroupVO);
		}
		
		return comp;
	}
}
