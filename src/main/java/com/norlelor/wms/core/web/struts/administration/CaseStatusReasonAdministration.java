/*
 * Struts action for administering user-defined case status reasons. Each public action puts two
 * things on the request and forwards to "dispatch": the reasons flagged USER_DEFINED under
 * "caseStatusReasonColl", and a handling-group map under "handlingGroupList". save and remove
 * change data through the service, then reload the "CASE_STATUS_REASON_LIST" list-box cache so
 * later list boxes reflect the change. A ValidationException re-renders the page with
 * "validationErrors". Any other exception is stored under the JSP exception attribute and forwards
 * to "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ValidationException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;
import com.lannezo.wms.administration.handlinggroup.web.delegate.HandlingGroupDelegate;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.util.ListBoxCacheManager;

public class CaseStatusReasonAdministration extends FocusBaseAction {

	public ActionForward dispatch(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	        final HttpServletResponse response) throws ApplicationException, IOException, ServletException {
		try {
			final CaseStatusReason caseStatusReasonToShow = new CaseStatusReason();
			// Only the user-defined flag is set on this example object, so the listing is not
			// narrowed by any request parameter, unlike in search.
			caseStatusReasonToShow.setUserDefined(CaseStatusReason.USER_DEFINED);
			request.setAttribute("caseStatusReasonColl",
			        getCaseStatusReasonService().findCollection(caseStatusReasonToShow));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));
		}
		catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("dispatch");
	}

	public ActionForward search(final ActionMapping mapping, final ActionForm form,
	        final HttpServletRequest request, final HttpServletResponse response) throws IOException,
	        ServletException {
		try {
			final CaseStatusReason caseStatusReason = new CaseStatusReason();
			// Populating first and setting the flag afterwards means whatever the request wrote
			// into userDefined is overwritten, so search results stay limited to user-defined
			// reasons.
			WMSRequestUtil.populate(caseStatusReason, request);
			caseStatusReason.setUserDefined(CaseStatusReason.USER_DEFINED);
			request.setAttribute("caseStatusReasonColl", getCaseStatusReasonService().findCollection(caseStatusReason));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));
		}
		catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("dispatch");
	}

	public ActionForward save(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	        final HttpServletResponse response) throws Exception {

		final CaseStatusReason caseStatusReason = new CaseStatusReason();
		final CaseStatusReason caseStatusReasonToShow = new CaseStatusReason();

		try {

			// The request's name and handlingGroupId fields are checked before anything is
			// populated. A non-empty result throws at once, so create and the cache reload are
			// skipped.
			final Collection<ValidationData> errors = ValidationUtils.validateSimple(caseStatusReason, request, "name",
			        "handlingGroupId");

			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			WMSRequestUtil.populate(caseStatusReason, request);
			// Set after populate so every reason created here is user-defined whatever the request
			// contained, and so it shows up in the listings, which filter on that flag.
			caseStatusReason.setUserDefined(CaseStatusReason.USER_DEFINED);

			getCaseStatusReasonService().create(caseStatusReason);



			final ListBoxCacheManager listBoxCacheMngr = ListBoxCacheManager.getInstance();
			// Reloaded only after create succeeds. If create throws, the catch blocks run and the
			// cache keeps its old contents.
			listBoxCacheMngr.reloadCacheInstance("CASE_STATUS_REASON_LIST");


			// A separate blank example is used for the listing so the just-saved values do not act
			// as a filter on the list shown afterwards.
			caseStatusReasonToShow.setUserDefined(CaseStatusReason.USER_DEFINED);
			request.setAttribute("caseStatusReasonColl",
			        getCaseStatusReasonService().findCollection(caseStatusReasonToShow));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));


		}
		catch (final ValidationException e) {

			request.setAttribute("validationErrors", e);
			// Copies the object's current field values back onto the request so the form can show
			// them next to the validation errors.
			WMSRequestUtil.populateObjectToRequest(caseStatusReason, request);
			caseStatusReasonToShow.setUserDefined(CaseStatusReason.USER_DEFINED);
			// The list and handling groups are rebuilt here too, because the page is rendered via
			// "dispatch" rather than the error page and needs both attributes.
			request.setAttribute("caseStatusReasonColl",
			        getCaseStatusReasonService().findCollection(caseStatusReasonToShow));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));
		}
		catch (final Exception e) {
			WMSRequestUtil.populateObjectToRequest(caseStatusReason, request);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("dispatch");
	}

	public ActionForward remove(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
	        final HttpServletResponse response) throws Exception {
		final CaseStatusReason caseStatusReason = new CaseStatusReason();
		final CaseStatusReason caseStatusReasonToShow = new CaseStatusReason();
		try {

			// The id parameter is validated before it is parsed below. A value that passes
			// validation but is not a number makes Long.valueOf throw NumberFormatException, which
			// the generic catch turns into the error page.
			final Collection<ValidationData> errors = ValidationUtils.validateSimple(caseStatusReason, request, "id");

			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			// The service receives an object carrying nothing but the id.
			caseStatusReason.setId(Long.valueOf(request.getParameter("id")));
			getCaseStatusReasonService().remove(caseStatusReason);



			final ListBoxCacheManager listBoxCacheMngr = ListBoxCacheManager.getInstance();
			listBoxCacheMngr.reloadCacheInstance("CASE_STATUS_REASON_LIST");

			caseStatusReasonToShow.setUserDefined(CaseStatusReason.USER_DEFINED);
			request.setAttribute("caseStatusReasonColl",
			        getCaseStatusReasonService().findCollection(caseStatusReasonToShow));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));


		}
		catch (final ValidationException e) {

			request.setAttribute("validationErrors", e);
			WMSRequestUtil.populateObjectToRequest(caseStatusReason, request);
			caseStatusReasonToShow.setUserDefined(CaseStatusReason.USER_DEFINED);
			request.setAttribute("caseStatusReasonColl",
			        getCaseStatusReasonService().findCollection(caseStatusReasonToShow));
			request.setAttribute("handlingGroupList", getHandlingGroupList(request, response));
		}
		catch (final Exception e) {
			WMSRequestUtil.populateObjectToRequest(caseStatusReason, request);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("dispatch");
	}

	/**
	 * Builds the handling-group choices keyed by the group id as a String, each value holding that
	 * id and the group's name. Because the map is a HashMap, its order is not the order of the
	 * composite. Groups with the same id would keep only the last one. Exceptions from the
	 * delegate propagate to the caller's catch block.
	 */
	private Map<String,ListBoxBeanData> getHandlingGroupList(final HttpServletRequest request,
	        final HttpServletResponse response) throws Exception {
		ListBoxBeanData listBoxBeanData;

		// The delegate is obtained per call through the inherited getDelegate, which takes the
		// current request and response.
		final HandlingGroupDelegate handlingGroupDelegate = (HandlingGroupDelegate) getDelegate(
		        HandlingGroupDelegate.class, request, response);

		final HandlingGroupAdministrationComposite handlingGroupAdministrationComposite = handlingGroupDelegate
		        .loadHandlingGroupAdministrationComposite(null, false);

		final Map<String,ListBoxBeanData> handlingGroupList = new HashMap<String, ListBoxBeanData>();
		final Iterator groups = handlingGroupAdministrationComposite.getHandlingGroupVOs();
		while (groups.hasNext()) {
			final HandlingGroupVO handlingGroupVO = (HandlingGroupVO) groups.next();
			listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(handlingGroupVO.getHandlingGroupId());
			listBoxBeanData.setName(handlingGroupVO.getName());
			handlingGroupList.put(String.valueOf(handlingGroupVO.getHandlingGroupId()), listBoxBeanData);
		}

		return handlingGroupList;
	}

	/**
	 * The service is looked up through ServiceLocator on every call rather than being kept in a
	 * field.
	 */
	private CaseStatusReasonService getCaseStatusReasonService() {
		return ServiceLocator.getLocalService(CaseStatusReasonService.class);
	}
}
