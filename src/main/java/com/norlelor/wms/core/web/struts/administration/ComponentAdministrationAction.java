/*
 * Struts action for component administration: listing, searching, creating and updating
 * components, and exporting every component to an Excel workbook. It also manages each component's
 * prices and its links to work-order groups. save, savePrice, saveWOGroup and removeWOGroup finish
 * through getComponentDetail, which reloads all components. When an "id" parameter is present,
 * getComponentDetail also puts that component's details on the request before forwarding to
 * "dispatch". Validation problems are collected as ValidationData and thrown as a
 * ValidationException so the page shows "validationErrors"; other exceptions go to
 * "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.ComponentPriceServiceRemote;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.handling.excel.ExcelExportService;
import com.norlelor.wms.core.service.handling.excel.additional.component.ComponentExcelExportService;
import com.norlelor.wms.core.service.handling.excel.exception.ExcelReportException;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.cache.Cache;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ComponentAdministrationAction extends WMSBaseAction {

	public ActionForward dispatch(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
		final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);

		try {
			// Lists every component with no filter; search is the filtered variant.
			request.setAttribute("components", componentService.findAll());
		} catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	public ActionForward search(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
		final HttpServletResponse response) throws IOException, ServletException {
		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		final Component component = new Component();

		try {

			// Validation runs before populate. On errors the forward still goes to "dispatch", but
			// without a "components" attribute, since the search line is skipped.
			final Collection errors = ValidationUtils.validateSimple(component, request);

			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			WMSRequestUtil.populate(component, request);
			request.setAttribute("components", componentService.findCollection(component));

		} catch (final ValidationException e) {
			request.setAttribute("validationErrors", e);
		} catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	public ActionForward save(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
		final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		final Component component = new Component();

		try {
			// The request's code, name, validFrom and entity fields are checked before populate; a
			// non-empty result throws immediately.
			final Collection<ValidationData> errors = ValidationUtils.validateSimple(component, request, "code", "name",
				"validFrom", "entity");

			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			WMSRequestUtil.populate(component, request);
			// Boolean.parseBoolean returns true only for "true" (any case) and false for null. So
			// a request without isWarrant, such as an unchecked box, stores false instead of
			// leaving the populated value.
			component.setIsWarrant(Boolean.parseBoolean(request.getParameter("isWarrant")));
			// getUserPrincipal returns null for an unauthenticated request, so this line would
			// throw into the generic catch and the error page.
			component.setUsername(request.getUserPrincipal().getName());

			// The period check needs the populated date values, so it runs after populate. errors
			// is empty at this point because any earlier error already threw, so it now holds only
			// period problems.
			errors.addAll(ValidationUtils.validatePeriod(component.getValidFrom(), component.getValidTo(), "validTo"));

			// A null id means a new component. The code is checked for uniqueness against all
			// existing components only on this create path; the update path checks just the
			// period.
			if (component.getId() == null) {

				errors.addAll(ValidationUtils.validateUnique(componentService.findAll(), component, "code"));

				if (!errors.isEmpty()) {
					throw new ValidationException(errors);
				}

				componentService.create(component);
			} else {

				if (!errors.isEmpty()) {
					throw new ValidationException(errors);
				}
				componentService.update(component);
			}
		} catch (final ValidationException e) {
			request.setAttribute("validationErrors", e);
			WMSRequestUtil.populateObjectToRequest(component, request);
		} catch (final Exception e) {
			WMSRequestUtil.populateObjectToRequest(component, request);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		// Both success and validation failure redisplay through getComponentDetail. For a create,
		// the request usually has no "id", so only the list is shown, without a detail section.
		return getComponentDetail(mapping, form, request, response);
	}

	public ActionForward toExcel(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
		final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		// Loaded outside the try, so a failure here is not routed to the error page by this
		// method.
		final Collection<Component> components = componentService.findAll();

		final ExcelExportService<Component> excelExportService = ServiceContainer
			.get(ComponentExcelExportService.class);

		try {
			// Only ExcelReportException is handled; the inherited appendExcelToResponse writes the
			// workbook into the response under the name "component_list".
			appendExcelToResponse(response, excelExportService.generateExcel(components), "component_list");
		} catch (final ExcelReportException e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		// the response is the workbook: nothing to forward to
		return null;

	}

	public ActionForward getComponentDetail(final ActionMapping mapping, final ActionForm form,
		final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		request.setAttribute("components", componentService.findAll());

		final String id = request.getParameter("id");

		// A blank or missing id yields the plain list; every detail attribute below is set only in
		// this branch.
		if (!StringUtil.isBlank(request.getParameter("id"))) {
			final Map<Long, String> woGroupMap = new HashMap<Long, String>();
			// Maps work-order group id to name from the cached groups, so ids in
			// "componentWOGroups" can be shown with their names.
			for (final WorkOrderGroup workOrderGroup : Cache.getInstance().getCollection(WorkOrderGroup.class)) {
				woGroupMap.put(workOrderGroup.getId(), workOrderGroup.getName());
			}
			request.setAttribute("woGroupMap", woGroupMap);

			// There is no try here, so a non-numeric id throws NumberFormatException out of this
			// method and out of every action that ends by calling it.
			final Long lId = Long.valueOf(id);

			final Component component = componentService.find(lId);

			// The component's entity is placed under the request attribute "Negative".
			request.setAttribute("Negative", component.getEntity());
			// Boolean.toString gives "true" or "false".
			request.setAttribute("isWarrant", component.getIsWarrant().toString());
			request.setAttribute("componentPrices", component.getComponentPrices());
			request.setAttribute("componentWOGroups", component.getWorkorderGroupIds());

			request.setAttribute("componentName", component.getCode());

			request.setAttribute("id", component.getId().toString());

			// Set only in this branch, so its absence marks a list-only request.
			request.setAttribute("showDetail", "true");
		}

		return mapping.findForward("dispatch");
	}

	public ActionForward savePrice(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
		final HttpServletResponse response) throws IOException, ServletException {

		final ComponentPriceServiceRemote componentPriceService = ServiceLocator
			.getService(ComponentPriceServiceRemote.class);
		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		// Parsed outside the try, so a missing or non-numeric id is not turned into a validation
		// error.
		final Long id = Long.valueOf(request.getParameter("id"));
		final ComponentPrice componentPrice = new ComponentPrice();

		try {

			// The "price" prefix matches the prefixed request field names checked here. The same
			// prefix is passed to populate and populateObjectToRequest so all three address the
			// price form's fields.
			final Collection errors = ValidationUtils.validateSimple("price", componentPrice, request,
				"priceperformerId", "pricedistrictId", "pricevalidFrom");
			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			WMSRequestUtil.populate("price", componentPrice, request);

			// The period check runs after populate because it needs the parsed validFrom and
			// validTo.
			errors.addAll(ValidationUtils.validatePeriod(componentPrice.getValidFrom(), componentPrice.getValidTo(),
				"pricevalidTo"));
			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			final Component component = componentService.find(id);
			ValidationData validationData;
			// Prices for the same performer and district must not overlap existing periods
			for (final ComponentPrice price : component.getComponentPrices()) {
				// Only prices with the same performer and district are compared, and only the new
				// validFrom is tested. Against a closed period, a price with a different id fails
				// if DateUtil.isInInterval places the new validFrom inside that period. Against an
				// open-ended period, a new price fails if its validFrom is on or before the
				// existing start. Example: with an open price starting on day 10, a new price from
				// day 5 or day 10 is rejected and one from day 11 is accepted.
				if (componentPrice.getPerformerId().equals(price.getPerformerId())
					&& componentPrice.getDistrictId().equals(price.getDistrictId())) {
					if (price.getValidTo() != null) {
						// When creating, componentPrice's id is null and
						// price.getId().equals(null) is false, so every closed price of the same
						// performer and district is tested. When editing, the price being edited
						// is skipped.
						if (!price.getId().equals(componentPrice.getId())
							&& DateUtil.isInInterval(price.getValidFrom(), price.getValidTo(), componentPrice
								.getValidFrom())) {
							validationData = new ValidationData("pricevalidFrom", null, Lang
								.getText("wrong date. 'valid from' date is already in another date interval."));
							final Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
							validationErrors.add(validationData);
							throw new ValidationException(validationErrors);
						}
					} else {
						// The open-ended rule is applied only when creating (id null); edits are
						// not checked against an open-ended price.
						if (componentPrice.getId() == null
							&& (componentPrice.getValidFrom().equals(price.getValidFrom()) || componentPrice
								.getValidFrom().before(price.getValidFrom()))) {
							validationData = new ValidationData("pricevalidFrom", null, Lang
								.getText("wrong date. 'valid from' date must be after then last date."));
							final Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
							validationErrors.add(validationData);
							throw new ValidationException(validationErrors);
						}
					}
				}
			}

			// The username and owning component are attached only after all checks pass, right
			// before the write.
			componentPrice.setUsername(request.getUserPrincipal().getName());
			componentPrice.setComponent(component);

			// A null id means the form submitted a new price; otherwise the existing price is
			// updated.
			if (componentPrice.getId() == null) {
				componentPriceService.create(componentPrice);
			} else {
				componentPriceService.update(componentPrice);
			}
		} catch (final ValidationException e) {
			request.setAttribute("validationErrors", e);
			WMSRequestUtil.populateObjectToRequest("price", componentPrice, request);
		} catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			WMSRequestUtil.populateObjectToRequest("price", componentPrice, request);
			return mapping.findForward("globalErrorPage");
		}

		return getComponentDetail(mapping, form, request, response);
	}

	public ActionForward saveWOGroup(final ActionMapping mapping, final ActionForm form,
		final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		final Long id = Long.valueOf(request.getParameter("id"));
		// Loaded before the try, so a bad id or a failed lookup is not caught by this method's
		// handlers.
		final Component component = componentService.find(id);

		try {
			// The blank check comes first so Long.valueOf below never sees an empty value;
			// non-numeric text still throws and goes to the error page.
			if (StringUtil.isBlank(request.getParameter("workorderGroupId"))) {
				final ValidationData validationData = new ValidationData("workorderGroupId", null,
					Lang.getText("Value is required."));
				final Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
				validationErrors.add(validationData);
				throw new ValidationException(validationErrors);
			}
			final Long workorderGroupId = Long.valueOf(request.getParameter("workorderGroupId"));
			// A group already linked to the component is rejected with "Must be unique." rather
			// than saved a second time.
			for (final Long woGroup : component.getWorkorderGroupIds()) {
				if (woGroup.equals(workorderGroupId)) {
					final ValidationData validationData = new ValidationData("workorderGroupId", null,
						Lang.getText("Must be unique."));
					final Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
					validationErrors.add(validationData);
					throw new ValidationException(validationErrors);
				}
			}
			// The current user's name is set on the loaded component before it is passed to the
			// service along with the new group id.
			component.setUsername(request.getUserPrincipal().getName());
			componentService.saveWorkorderGroupToComponent(component, workorderGroupId);
		} catch (final ValidationException e) {
			request.setAttribute("validationErrors", e);
		} catch (final Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return getComponentDetail(mapping, form, request, response);
	}

	public ActionForward removeWOGroup(final ActionMapping mapping, final ActionForm form,
		final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

		final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
		// A fresh Component carrying only the id and username is sent to the service. There is no
		// validation or try here, so a missing or non-numeric "id" or "workorderGroupIdRemove"
		// throws NumberFormatException out of the action.
		final Component component = new Component();

		component.setId(Long.valueOf(request.getParameter("id")));
		component.setUsername(request.getUserPrincipal().getName());
		componentService.removeWorkorderGroupFromComponent(component, Long.valueOf(request
			.getParameter("workorderGroupIdRemove")));

		return getComponentDetail(mapping, form, request, response);
	}
}
