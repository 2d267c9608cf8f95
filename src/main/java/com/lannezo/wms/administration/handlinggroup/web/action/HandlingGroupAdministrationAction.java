/*
 * Struts dispatch action for the handling-group administration pages. Each public method reads
 * request parameters, calls the remote handling-group service or the ACS admin delegate, stores
 * the result in a request attribute and returns a named forward. The list page works on a
 * HandlingGroupAdministrationComposite, which saveHandlingGroups rebuilds from the posted form
 * before saving and then reloads. On a ConstraintException the load and save actions keep the user
 * on the current page with an "exception" attribute; other errors go under
 * javax.servlet.jsp.jspException to globalErrorPage.
 */
package com.lannezo.wms.administration.handlinggroup.web.action;

import com.norlelor.wms.core.administration.handlinggroup.service.HandlingGroupServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.handlinggroup.data.HandlerVO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class HandlingGroupAdministrationAction extends FocusBaseAction {

	protected void noCacheResponse(HttpServletResponse res) {
		res.setHeader("Cache-Control","private, no-cache, no-store, must-revalidate, max-age=0, proxy-revalidate, s-maxage=0, max-stale=0, post-check=0, pre-check=0");
		res.setHeader("Pragma","no-cache");
		res.setHeader("Expires", "Mon, 26 Jul 1997 05:00:00 GMT");
		res.setHeader("Vary", "*");
	}
	
	/**
	 * Forwards to the mapping entry named by the dispatchPage parameter; a missing or empty
	 * parameter, or a name with no forward, leaves dispPage null and ends on globalErrorPage.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

		ActionForward dispPage=null;
		try {
			if(request.getParameter("dispatchPage")!=null &&
			   !request.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch(Exception e) {
			// An exception from the lookup is only logged; dispPage stays null, so the error
			// branch below handles it.
			BaseLogHandler.debug("com.lannezo.wms.integration.performer.handlinggroup.web.action.HandlingGroupAdministrationAction",
				true, "Exception in " + getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + 
				" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if(dispPage!=null) {
			return dispPage;
		} else {
			// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod vid dispatch i " +
				"DeliveryHandlerAdministrationAction, kunde inte visa sida" +
				" (dispatchPage=" + request.getParameter("dispatchPage") + 
				" mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
				"Ov\u00e4ntat fel",  getClass().getName() + "dispatch()", "FOCUS");
			// The error page reads the exception from the standard JSP exception attribute, the
			// same one every error path in this class uses.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * action: Shows all handling group
	 */
	public ActionForward loadAllHandlingGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		try {
			HandlingGroupServiceRemote handlingGroupService = ServiceLocator.getService(HandlingGroupServiceRemote.class);
			// A null id with withUsers false requests the list page's composite without handler
			// users.
			request.setAttribute("handlingGroupAdministrationComposite", handlingGroupService.loadHandlingGroupAdministrationComposite(null, false));
		} catch (ConstraintException appe) {
			// An empty composite is stored so the page can still render, with the constraint error
			// shown on it instead of the error page.
			request.setAttribute("handlingGroupAdministrationComposite", new HandlingGroupAdministrationComposite());
			request.setAttribute("exception", appe);
			return mapping.findForward("handlingGroupAdministration");
		} catch (ApplicationException appe) {
				// FORWARD EXCEPTION TO ERROR PAGE
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
		} catch(Exception e) {

			// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r handl\u00e4ggargrupper skulle visas.",
				"Ov\u00e4ntat fel",  getClass().getName() + "loadAllHandlingGroups()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		// Only reached when the load succeeded, because every catch branch returns first, so error
		// responses never get the no-cache headers.
		noCacheResponse(response);
		return mapping.findForward("handlingGroupAdministration");
	}

	/**
	 *     action: Shows a specific handling group and it's handlers
	 */
	public ActionForward loadHandlingGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		// Created before the try so the ConstraintException branch can still put a VO carrying the
		// requested id back on the page.
		HandlingGroupVO handlingGroupVO = new HandlingGroupVO();
		
		try {
			String handlingGroupId = StringUtil.nullToEmpty(request.getParameter("handlingGroupId"));
			handlingGroupVO.setHandlingGroupId(handlingGroupId);
			HandlingGroupServiceRemote handlingGroupService = ServiceLocator.getService(HandlingGroupServiceRemote.class);
			HandlingGroupAdministrationComposite handlingGroupAdministrationComposite = handlingGroupService.loadHandlingGroupAdministrationComposite(handlingGroupId, true);
	
			Iterator it = handlingGroupAdministrationComposite.getHandlingGroupVOs();
			// Only the first group in the composite is used; if it holds none, the VO built above
			// with just the id is shown.
			if (it.hasNext()) {
				handlingGroupVO = (HandlingGroupVO)it.next();
			}
			request.setAttribute("handlingGroupVO", handlingGroupVO);
			noCacheResponse(response);

		} catch (ConstraintException appe) {
			// add current handlingGroup to show in template again after exception
			request.setAttribute("handlingGroupVO", handlingGroupVO);
			request.setAttribute("exception", appe);
			
			return mapping.findForward("handlingGroupUsersTemplate");
		} catch (ApplicationException appe) {
				// FORWARD EXCEPTION TO ERROR PAGE
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
		} catch(Exception e) {

			// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r handl\u00e4ggargrupper skulle visas.",
				"Ov\u00e4ntat fel",  getClass().getName() + "loadHandlingGroupWithUsers()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("handlingGroupUsersTemplate");
	}

	/**
	 *     action: Saves all handling group and it's handlers
	 */
	public ActionForward saveHandlingGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		
		// Declared outside the try so the ConstraintException branch can reuse the service to
		// reload the list.
		HandlingGroupAdministrationComposite handlingGroupAdministrationComposite = null;
		HandlingGroupServiceRemote handlingGroupService = null;
		
		try {
			handlingGroupService = ServiceLocator.getService(HandlingGroupServiceRemote.class);
			// The posted form becomes a composite first; a failure here falls to the generic
			// branch and nothing is saved.
			handlingGroupAdministrationComposite = populateDeliveryHandlerAdministrationComposite(request);
			
			handlingGroupService.saveHandlingGroupAdministrationComposite(handlingGroupAdministrationComposite);
			// After a successful save the list is reloaded, so the page shows what the service
			// returns rather than the posted values.
			request.setAttribute("handlingGroupAdministrationComposite", handlingGroupService.loadHandlingGroupAdministrationComposite(null, false));
			
		} catch (ConstraintException appe) {
			//	Reload the handling group data so the page can be shown again after the error
			try {
				// An ApplicationException from this reload is ignored, so the page may render
				// without the composite while still showing the constraint error.
				request.setAttribute("handlingGroupAdministrationComposite", handlingGroupService.loadHandlingGroupAdministrationComposite(null, false));
			} catch(ApplicationException e) {}
			
			request.setAttribute("exception", appe);
			return mapping.findForward("handlingGroupAdministration");
		
		} catch (ApplicationException appe) {
			// FORWARD EXCEPTION TO ERROR PAGE
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch(Exception e) {

				// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
				ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r handl\u00e4ggargrupper skulle sparas.",
					"Ov\u00e4ntat fel",  getClass().getName() + "saveDeliveryHandlersForCaseType()", "WMS", e);
				request.setAttribute("javax.servlet.jsp.jspException", exWrap);
				return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("handlingGroupAdministration");
	}

	/**
	 *     action: Removes a handling group and all of it's handlers
	 */
	public ActionForward removeHandlingGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		HandlingGroupServiceRemote handlingGroupService = null;

		HandlingGroupData emptyHandlingGroup = new HandlingGroupData();
		
		// Every failure, ConstraintException included, goes to the error page here, unlike the
		// load and save actions.
		try {
			handlingGroupService = ServiceLocator.getService(HandlingGroupServiceRemote.class);

			// Only the id is copied from the request before the data object is passed to
			// removeHandlingGroup.
			emptyHandlingGroup.setHandlingGroupId(StringUtil.nullToEmpty(request.getParameter("handlingGroupId")));
			handlingGroupService.removeHandlingGroup(emptyHandlingGroup);

		} catch(Exception e) {

			// Generate an exception and forward the user to an error page
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r handl\u00e4ggargrupper skulle visas.",
				"Ov\u00e4ntat fel",  getClass().getName() + "loadHandlingGroupWithUsers()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	
		// On success the list is rebuilt through loadAllHandlingGroups, which also sets the
		// no-cache headers and picks the forward.
		return loadAllHandlingGroups(mapping, form, request, response);
	}
	
	/**
	 *     action: Creates a new handling group from the given id and name
	 */
	public ActionForward createHandlingGroupVO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

		HandlingGroupVO handlingGroupVO = new HandlingGroupVO();
		
		try {
			// Nothing is stored here; the VO only feeds handlingGroupTemplate. isNew holds the
			// string "true", the same field populateDeliveryHandlerAdministrationComposite fills
			// from the <id>.isNew parameter on save.
			handlingGroupVO.setIsNew("true");
			handlingGroupVO.setHandlingGroupId(StringUtil.nullToEmpty(request.getParameter("handlingGroupId")));
			handlingGroupVO.setName(StringUtil.nullToEmpty(request.getParameter("handlingGroupName")));
	
			request.setAttribute("handlingGroupVO", handlingGroupVO);

		} catch(Exception e) {

			// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en handl\u00e4ggargrupp skulle l\u00e4ggas till.",
				"Ov\u00e4ntat fel",  getClass().getName() + "createHandlingGroupVO()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("handlingGroupTemplate");
	}

	/**
	 *     action: Creates a new handler with all relevant handler information
	 */
	public ActionForward getHandlerUserVO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

		HandlerVO handlerVO = new HandlerVO();
		try {
			handlerVO.setHandlingGroupId(StringUtil.nullToEmpty(request.getParameter("handlingGroupId")));

			//Fetch acsUserId from acsUsername
			String acsUsername = StringUtil.nullToEmpty(request.getParameter("handlerUsername"));
			// The ACS lookup takes a bean carrying only the user name; the user id, first name and
			// last name of the returned bean are copied onto the handler.
			AcsUserBeanData acsUser = new AcsUserBeanData();
			acsUser.setUserName(acsUsername);
			AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate)getDelegate(AcsAdminServicesDelegate.class, request, response);
			acsUser = acsDelegate.getAcsUserByUserName(acsUser);

			// If the lookup returned null, this call throws and the generic catch sends the user
			// to globalErrorPage.
			handlerVO.setUserId(acsUser.getUserId());
			handlerVO.setUsername(acsUsername);
			handlerVO.setFirstname(acsUser.getFirstName());
			handlerVO.setLastname(acsUser.getLastName());

			request.setAttribute("handlerVO", handlerVO);
			
		} catch(Exception e) {

			// GENERATE EXCEPTION AND FORWARD TO ERROR PAGE
			ApplicationException exWrap = new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en handl\u00e4ggare skulle l\u00e4ggas.",
				"Ov\u00e4ntat fel",  getClass().getName() + "getHandlerUserVO()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Checked after the try, so a user name that yields a blank id is thrown to the container
		// as ServletException instead of going to globalErrorPage.
		if (StringUtil.isBlank(handlerVO.getUserId())) {
			throw new ServletException("Anv\u00e4ndaren finns inte");
		}
		
		return mapping.findForward("handlerTemplate");
	}
	
	/**
	 * Rebuilds the composite from the posted form. For each value of the multi-valued
	 * handlingGroupIds parameter, say G1, it reads G1.name, G1.isNew and G1.isModified, and builds
	 * one HandlerVO per value of G1.handlerUserIds. Example: handlingGroupIds=G1 and
	 * G1.handlerUserIds=u1,u2 give one group VO with two handlers, both with handlingGroupId G1.
	 */
	private HandlingGroupAdministrationComposite populateDeliveryHandlerAdministrationComposite(HttpServletRequest request) {
		HandlingGroupAdministrationComposite comp = new HandlingGroupAdministrationComposite();
		String[] handlingGroupIds = request.getParameterValues("handlingGroupIds");
		
		// The null check in the loop condition means a form without handlingGroupIds yields an
		// empty composite, which saveHandlingGroups still passes to the save call.
		for (int i=0; handlingGroupIds != null && i<handlingGroupIds.length; i++) {
			String handlingGroupId = handlingGroupIds[i];
			HandlingGroupVO handlingGroupVO = new HandlingGroupVO();
			
			handlingGroupVO.setHandlingGroupId(handlingGroupId);
			handlingGroupVO.setName(StringUtil.nullToEmpty(request.getParameter(handlingGroupId + ".name")));
			handlingGroupVO.setIsNew(StringUtil.nullToEmpty(request.getParameter(handlingGroupId + ".isNew")));
			handlingGroupVO.setIsModified(StringUtil.nullToEmpty(request.getParameter(handlingGroupId + ".isModified")));

			String[] handlerUserIds = request.getParameterValues(handlingGroupId + ".handlerUserIds");
			// A group posted without handlerUserIds gets no HandlerVOs.
			for (int j=0; handlerUserIds != null && j<handlerUserIds.length; j++) {
				String handlerUserId = handlerUserIds[j];
				HandlerVO handlerVO = new HandlerVO();
				
				handlerVO.setHandlingGroupId(handlingGroupId);
				handlerVO.setUserId(handlerUserId);
				handlingGroupVO.addHandlerVOs(handlerVO);
			}

			comp.addHandlingGroupVO(handlingGroupVO);
		}

		return comp;
	}
}
