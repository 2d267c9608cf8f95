/*
 * Serves the list-maintenance pages for a set of reference tables: cable types, cable areas,
 * systems, servis types, servis cable fuses, servis fuses, numbers of cables and servis zones.
 * Each public method handles one request with the Struts action signature and follows the same
 * path. It fills a fresh data bean from the request parameters, calls
 * ServisListManagementDelegate, and puts the resulting list and bean into request attributes for
 * the JSP. It then returns the list forward, or "globalErrorPage" on failure. Successful saves and
 * deletes, except those for servis types, then reload the matching list in the shared Cache so
 * that readers of the cache see the change.
 */
package com.lannezo.wms.servishandling.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.servishandling.cache.CableAreaCacheLoader;
import com.lannezo.wms.servishandling.cache.CableTypeAreaCacheLoader;
import com.lannezo.wms.servishandling.cache.CableTypeCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisCableFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisFuseCacheLoader;
import com.lannezo.wms.servishandling.cache.ServisNumberOfCablesCacheLoader;
import com.lannezo.wms.servishandling.cache.SystemCacheLoader;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;
import com.lannezo.wms.servishandling.delegate.ServisListManagementDelegate;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no fields of its own. Every method builds its beans and looks up its delegate per request,
 * so the only state shared between requests here is the Cache reached through Cache.getInstance().
 */
public class ServisListManagementAction extends FocusBaseAction {

	/**
	 * Lists cable types for the "cableTypeList" page. A blank name parameter gives the full list;
	 * any other value gives a filtered search built from the populated bean.
	 */
	public ActionForward viewCableType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CableTypeData cableTypeData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection cableTypeList = null;
		try {
			cableTypeData = new CableTypeData();
			// Struts copies each request parameter whose name matches a bean property into that
			// property. Parameters with no matching property are ignored, and properties without a
			// parameter keep the defaults of the new bean.
			RequestUtils.populate(cableTypeData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Only null and "" count as blank here. A literal "null" text is passed on to the
			// filtered search, unlike in the save method, which rejects it.
			if (cableTypeData.getCableTypeName() == null || cableTypeData.getCableTypeName().equals("")) {
				cableTypeList = servisDelegate.getCableTypes();
			} else {
				cableTypeList = servisDelegate.findCableTypeInfoByData(cableTypeData);
			}
			// The list attribute is set only on this success path; none of the catch branches
			// below sets it.
			request.setAttribute("cableTypeList", cableTypeList);
		} catch (ConstraintException appe) {
			// A constraint failure keeps the user on the list page and exposes the exception under
			// "exception" for the page to show. No "cableTypeList" attribute is set in this case.
			request.setAttribute("exception", appe);
			return mapping.findForward("cableTypeList");
		} catch (BackendException backend) {
			// "javax.servlet.jsp.jspException" is the request attribute a JSP error page reads as
			// its implicit exception object, so the page behind "globalErrorPage" can render this
			// exception directly.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			// If ConstraintException or BackendException is a subtype of ApplicationException, its
			// clause has to stay above this one. Java rejects a catch that follows one for its
			// supertype, and the first matching clause is the one that runs.
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Anything not caught above is wrapped in a ClientException carrying a user message, a
			// title, the origin as class name plus method, a code and the original exception as
			// cause. Because it is an ApplicationException, the error page always receives that
			// type.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabeltyp skulle hämtas",
					"Oväntat fel", this.getClass().getName() + ".viewCableType()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Reached only when no exception occurred; the same forward as the constraint branch, but
		// with the list attribute present.
		return mapping.findForward("cableTypeList");

	}

	/**
	 * Creates or updates one cable type from the request and then shows the refreshed list. The
	 * cable type cache is reloaded only when the whole save path succeeds.
	 */
	public ActionForward saveCableType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		CableTypeData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection cableTypeList = null;
		try {
			data = new CableTypeData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// The name is required. Null, empty and the literal text "null" are all rejected
			// before the delegate is called.
			if (data.getCableTypeName() == null || data.getCableTypeName().equals("") || data.getCableTypeName().equals("null")) {
				// Control passes to the first catch below whose type matches ParameterException.
				// No write is made and no cache is reloaded.
				throw new ParameterException("Fältet Kabeltyp är obligatoriskt.");
			}
			// The bean returned by the delegate replaces the request bean, so "cableTypeData"
			// below holds whatever the delegate hands back rather than the raw form input.
			data = mgmt_delegate.updateOrCreateCableType(data);
			// An empty criteria bean is used, so the list shown after a save is not narrowed by
			// the values just saved.
			cableTypeList = mgmt_delegate.findCableTypeInfoByData(new CableTypeData());
			request.setAttribute("cableTypeList", cableTypeList);
			request.setAttribute("cableTypeData", data);
			// This runs last, after both the write and the list query. If the reload throws, the
			// generic catch sends the user to the error page even though the save has already gone
			// through.
			Cache.getInstance().reloadCacheList(CableTypeCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the cable type list
			try {
				// The delegate is fetched again because the exception may have been raised before
				// the first assignment, which would leave mgmt_delegate null.
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// If updateOrCreateCableType threw, data is still the bean populated from the
				// request. The list is then filtered by what the user submitted, for example only
				// rows matching a typed name, instead of showing all rows.
				cableTypeList = mgmt_delegate.findCableTypeInfoByData(data);
			} catch (Exception ex) {

			}
			// A failure inside the re-query above is swallowed, so cableTypeList may still be null
			// here. The page gets the constraint exception and the submitted bean either way.
			request.setAttribute("cableTypeList", cableTypeList);
			request.setAttribute("cableTypeData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("cableTypeList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Writes a debug entry under a fixed category string with the flag set to true; the
			// message includes only e.getMessage(), not the stack trace.
			BaseLogHandler.debug("com.lannezo.wms.cableType.web.action.CableTypeAction", true,
					"Exception in ServisListManagementAction.deleteCableType() " + e.getMessage());

			// Same wrapping as in viewCableType, with the save method named as origin and "WMS" as
			// the code, so the error page receives an ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabeltyp skulle hämtas.",
					"Oväntat fel", this.getClass().getName() + ".saveCableType()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("cableTypeList");

	}

	/**
	 * Deletes the cable type named by cableTypeId, then shows the refreshed list and reloads the
	 * cable type cache.
	 */
	public ActionForward deleteCableType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CableTypeData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection cableTypeList = null;
		try {
			data = new CableTypeData();
			RequestUtils.populate(data, request);
			// Delete the specified cable type
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Deletion is keyed on the id alone; the name is not checked. Null, empty and literal
			// "null" ids stop the request before the delegate is called.
			if (data.getCableTypeId() == null || data.getCableTypeId().equals("") || data.getCableTypeId().equals("null")) {
				throw new ParameterException("Kabeltypen med det angivna namnet finns inte i databasen.");
			}
			// The delete runs before the list query, so the refreshed list is read after the row
			// change has been made.
			mgmt_delegate.deleteCableType(data);
			// Get the cabletypes list
			cableTypeList = mgmt_delegate.findCableTypeInfoByData(new CableTypeData());
			request.setAttribute("cableTypeList", cableTypeList);
			// As in save, a reload failure after a completed delete still ends on the error page.
			Cache.getInstance().reloadCacheList(CableTypeCacheLoader.class);

		} catch (ConstraintException appe) {
			// There is no re-query in this branch. If deleteCableType itself raised the
			// constraint, cableTypeList is still null, so the page receives a null list together
			// with the submitted bean.
			request.setAttribute("cableTypeList", cableTypeList);
			request.setAttribute("cableTypeData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("cableTypeList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Logged under this class's own name as category, unlike the fixed category string
			// used in the save methods.
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteCableType() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabeltyp skulle raderas",
					"Oväntat fel", this.getClass().getName() + ".deleteCableType()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("cableTypeList");

	}

	/**
	 * Lists cable areas and also loads the parent cable type when an id is given, so the page can
	 * show both the type and its areas.
	 */
	public ActionForward viewCableArea(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CableAreaData cableAreaData = null;
		CableTypeData cableTypeData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection cableAreaList = null;
		try {
			cableAreaData = new CableAreaData();
			cableTypeData = new CableTypeData();
			// Both beans are filled from the same parameters, so a cableTypeId parameter lands in
			// both cableAreaData and cableTypeData.
			RequestUtils.populate(cableAreaData, request);
			RequestUtils.populate(cableTypeData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// With a non-empty cableTypeId, the bean from the request is replaced by the record
			// the delegate finds for that primary key. Without an id, the page gets the bare
			// populated bean.
			if (cableTypeData != null && cableTypeData.getCableTypeId() != null && !cableTypeData.getCableTypeId().equals("")) {
				cableTypeData = servisDelegate.findCableTypeInfoByPrimaryKey(cableTypeData.getCableTypeId());
			}
			// The full list is fetched only when both the area and the type id are blank. A
			// request with cableTypeId=7 and no cableArea goes to the filtered search with the
			// type id as its only criterion.
			if ((cableAreaData.getCableArea() == null || cableAreaData.getCableArea().equals(""))
					&& (cableAreaData.getCableTypeId() == null || cableAreaData.getCableTypeId().equals(""))) {
				cableAreaList = servisDelegate.getCableAreas();
			} else {
				cableAreaList = servisDelegate.findCableAreaInfoByData(cableAreaData);
			}
			// All three attributes are set only on success. The constraint branch below sets just
			// "exception", leaving the page without data beans.
			request.setAttribute("cableAreaData", cableAreaData);
			request.setAttribute("cableTypeData", cableTypeData);
			request.setAttribute("cableAreaList", cableAreaList);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("cableAreaList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabelarea skulle hämtas",
					"Oväntat fel", this.getClass().getName() + ".viewCableArea()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("cableAreaList");
	}

	/**
	 * Creates or updates one cable area, which needs both an area value and a cable type id, then
	 * refreshes the list and two cache lists.
	 */
	public ActionForward saveCableArea(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		CableAreaData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection cableAreaList = null;
		try {
			data = new CableAreaData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// The area is checked before the type id, so a request missing both reports the area
			// field first.
			if (data.getCableArea() == null || data.getCableArea().equals("") || data.getCableArea().equals("null")) {
				throw new ParameterException("Fältet Kabelarea är obligatoriskt.");
			}
			if (data.getCableTypeId() == null || data.getCableTypeId().equals("") || data.getCableTypeId().equals("null")) {
				throw new ParameterException("Fältet Kabeltyp är obligatoriskt.");
			}
			// The returned bean replaces the submitted one for the "cableAreaData" attribute, as
			// in saveCableType.
			data = mgmt_delegate.updateOrCreateCableArea(data);
			cableAreaList = mgmt_delegate.findCableAreaInfoByData(new CableAreaData());

			request.setAttribute("cableAreaList", cableAreaList);
			request.setAttribute("cableAreaData", data);
			// Two cache lists depend on cable areas and are reloaded in this order. If the first
			// reload throws, the second is skipped and the generic catch takes over.
			Cache.getInstance().reloadCacheList(CableTypeAreaCacheLoader.class);
			Cache.getInstance().reloadCacheList(CableAreaCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the cable area list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// When the write raised the constraint, this filters by the submitted area and
				// type id, showing the rows that match the rejected input.
				cableAreaList = mgmt_delegate.findCableAreaInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("cableAreaList", cableAreaList);
			request.setAttribute("cableAreaData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("cableAreaList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Logs under a fixed category string, then wraps the exception with saveCableArea
			// named as origin.
			BaseLogHandler.debug("com.lannezo.wms.cableArea.web.action.CableAreaAction", true,
					"Exception in ServisListManagementAction.deleteCableArea() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabelarea skulle hämtas.",
					"Oväntat fel", this.getClass().getName() + ".saveCableArea()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("cableAreaList");

	}

	/**
	 * Deletes a cable area identified by its area value plus cable type id rather than by a
	 * separate id field.
	 */
	public ActionForward deleteCableArea(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CableAreaData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection cableAreaList = null;
		try {
			data = new CableAreaData();
			RequestUtils.populate(data, request);
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Both key parts are required, and with the same checks as in the save method, so the
			// delegate never receives a partial key from this action.
			if (data.getCableArea() == null || data.getCableArea().equals("") || data.getCableArea().equals("null")) {
				throw new ParameterException("Fältet Kabelarea är obligatoriskt.");
			}
			if (data.getCableTypeId() == null || data.getCableTypeId().equals("") || data.getCableTypeId().equals("null")) {
				throw new ParameterException("Fältet Kabeltyp är obligatoriskt.");
			}
			// The whole populated bean is handed to the delegate; any extra parameters in the
			// request travel with it.
			mgmt_delegate.deleteCableArea(data);
			cableAreaList = mgmt_delegate.findCableAreaInfoByData(new CableAreaData());
			request.setAttribute("cableAreaList", cableAreaList);
			// Only the type–area cache list is reloaded after a delete, while saveCableArea
			// reloads both lists.
			Cache.getInstance().reloadCacheList(CableTypeAreaCacheLoader.class);

		} catch (ConstraintException appe) {
			// cableAreaList is null here whenever deleteCableArea raised the constraint, because
			// the list query had not run yet.
			request.setAttribute("cableAreaList", cableAreaList);
			request.setAttribute("cableAreaData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("cableAreaList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteCableArea() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabelarea skulle raderas",
					"Oväntat fel", this.getClass().getName() + ".deleteCableArea()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("cableAreaList");

	}

	/**
	 * Lists systems; a blank systemName gives the full list via getSystems, anything else a
	 * filtered search.
	 */
	public ActionForward viewSystem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		SystemData systemData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection systemList = null;
		try {
			systemData = new SystemData();
			RequestUtils.populate(systemData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// As in the other view methods, only null and "" count as blank; a literal "null" goes
			// to the filtered search.
			if (systemData.getSystemName() == null || systemData.getSystemName().equals("")) {
				systemList = servisDelegate.getSystems();
			} else {
				systemList = servisDelegate.findSystemInfoByData(systemData);
			}
			request.setAttribute("systemList", systemList);
		} catch (ConstraintException appe) {
			// A constraint failure returns to the system list page without a "systemList"
			// attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward("systemList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när system skulle hämtas",
					"Oväntat fel", this.getClass().getName() + ".viewSystem()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("systemList");
	}

	/**
	 * Creates or updates a system, refreshes the list with empty criteria and reloads the system
	 * cache list.
	 */
	public ActionForward saveSystem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		SystemData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection systemList = null;
		try {
			data = new SystemData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Null, empty and literal "null" names are rejected, and the delegate is never reached
			// on such input.
			if (data.getSystemName() == null || data.getSystemName().equals("") || data.getSystemName().equals("null")) {
				throw new ParameterException("Fältet Kabeltyp är obligatoriskt.");
			}
			// The delegate's result becomes the "systemData" attribute in place of the submitted
			// bean.
			data = mgmt_delegate.updateOrCreateSystem(data);
			systemList = mgmt_delegate.findSystemInfoByData(new SystemData());
			request.setAttribute("systemList", systemList);
			request.setAttribute("systemData", data);
			// The cache is reloaded only after both delegate calls succeed; a reload failure still
			// ends on the error page after the write.
			Cache.getInstance().reloadCacheList(SystemCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the system list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// Filters by the submitted system bean when the write itself failed; an exception
				// in this re-query is swallowed and may leave systemList null.
				systemList = mgmt_delegate.findSystemInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("systemList", systemList);
			request.setAttribute("systemData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("systemList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Debug output goes under a fixed category string, and the wrap below names saveSystem
			// as origin.
			BaseLogHandler.debug("com.lannezo.wms.system.web.action.SystemAction", true,
					"Exception in ServisListManagementAction.deleteSystem() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när system skulle hämtas.",
					"Oväntat fel", this.getClass().getName() + ".saveSystem()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("systemList");

	}

	/**
	 * Deletes the system named by systemId, then reads the list with empty criteria and reloads
	 * the system cache list.
	 */
	public ActionForward deleteSystem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		SystemData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection systemList = null;
		try {
			data = new SystemData();
			RequestUtils.populate(data, request);
			// Delete the specified system
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Only the id is required for deletion. Null, empty and literal "null" are rejected
			// before any delegate call.
			if (data.getSystemId() == null || data.getSystemId().equals("") || data.getSystemId().equals("null")) {
				throw new ParameterException("Kabeltypen med det angivna namnet finns inte i databasen.");
			}
			// Runs before the list query, so a constraint raised here leaves systemList null for
			// the page.
			mgmt_delegate.deleteSystem(data);
			// Get the systems list
			systemList = mgmt_delegate.findSystemInfoByData(new SystemData());
			request.setAttribute("systemList", systemList);
			// Reached only after the delete and the list query both returned normally.
			Cache.getInstance().reloadCacheList(SystemCacheLoader.class);

		} catch (ConstraintException appe) {
			// No re-query is made in this branch, in contrast to saveSystem.
			request.setAttribute("systemList", systemList);
			request.setAttribute("systemData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("systemList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteSystem() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när system skulle raderas",
					"Oväntat fel", this.getClass().getName() + ".deleteSystem()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("systemList");

	}

	/**
	 * Lists servis types; a blank servisTypeName gives getServisTypes, otherwise a search built
	 * from the populated bean.
	 */
	public ActionForward viewServisType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisTypeData servisTypeData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection servisTypeList = null;
		try {
			servisTypeData = new ServisTypeData();
			RequestUtils.populate(servisTypeData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// A literal "null" is not treated as blank here, so it becomes a search criterion.
			if (servisTypeData.getServisTypeName() == null || servisTypeData.getServisTypeName().equals("")) {
				servisTypeList = servisDelegate.getServisTypes();
			} else {
				servisTypeList = servisDelegate.findServisTypeInfoByData(servisTypeData);
			}
			request.setAttribute("servisTypeList", servisTypeList);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("servisTypeList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när servistyp skulle hämtas",
					"Oväntat fel", this.getClass().getName() + ".viewServisType()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisTypeList");

	}

	/**
	 * Creates or updates a servis type and refreshes the list. This is the only save method here
	 * that reloads no cache list.
	 */
	public ActionForward saveServisType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		ServisTypeData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisTypeList = null;
		try {
			data = new ServisTypeData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// The name is required; null, empty and the literal text "null" all stop the request
			// before the delegate call.
			if (data.getServisTypeName() == null || data.getServisTypeName().equals("") || data.getServisTypeName().equals("null")) {
				throw new ParameterException("Fältet Servistyp är obligatoriskt.");
			}
			// The returned bean is the one stored under "servisTypeData" on success.
			data = mgmt_delegate.updateOrCreateServisType(data);
			servisTypeList = mgmt_delegate.findServisTypeInfoByData(new ServisTypeData());
			request.setAttribute("servisTypeList", servisTypeList);
			// The try block ends without a Cache reload, so a successful save touches only the
			// delegate and the request attributes.
			request.setAttribute("servisTypeData", data);

		} catch (ConstraintException appe) {
			// Re-get the servis type list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// Filters by the submitted servis type when the write raised the constraint; any
				// failure here is swallowed and may leave the list null.
				servisTypeList = mgmt_delegate.findServisTypeInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("servisTypeList", servisTypeList);
			request.setAttribute("servisTypeData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisTypeList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.servisType.web.action.ServisTypeAction", true,
					"Exception in ServisListManagementAction.deleteServisType() " + e.getMessage());

			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när servistyp skulle hämtas.",
					"Oväntat fel", this.getClass().getName() + ".saveServisType()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisTypeList");

	}

	/**
	 * Deletes the servis type named by servisTypeId and refreshes the list; like saveServisType,
	 * it reloads no cache list.
	 */
	public ActionForward deleteServisType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisTypeData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisTypeList = null;
		try {
			data = new ServisTypeData();
			RequestUtils.populate(data, request);
			// Delete the specified servis type
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// The id is the only required value. Null, empty and literal "null" are rejected.
			if (data.getServisTypeId() == null || data.getServisTypeId().equals("") || data.getServisTypeId().equals("null")) {
				throw new ParameterException("Servistypen med det angivna namnet finns inte i databasen.");
			}
			// Any constraint raised here skips the list query, so the constraint branch sends a
			// null list.
			mgmt_delegate.deleteServisType(data);
			// Get the servis types list
			servisTypeList = mgmt_delegate.findServisTypeInfoByData(new ServisTypeData());
			// Set only after the delete and the list query both succeeded.
			request.setAttribute("servisTypeList", servisTypeList);

		} catch (ConstraintException appe) {
			// No re-query here; the page gets whatever servisTypeList held when the exception was
			// raised.
			request.setAttribute("servisTypeList", servisTypeList);
			request.setAttribute("servisTypeData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisTypeList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteServisType() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när servistyp skulle raderas",
					"Oväntat fel", this.getClass().getName() + ".deleteServisType()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("servisTypeList");

	}

	/**
	 * Lists servis cable fuses; a blank name gives getServisCableFuses, otherwise a search by the
	 * populated bean.
	 */
	public ActionForward viewServisCableFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisCableFuseData servisCableFuseData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection servisCableFuseList = null;
		try {
			servisCableFuseData = new ServisCableFuseData();
			RequestUtils.populate(servisCableFuseData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Only null and "" select the full list; a literal "null" is searched for.
			if (servisCableFuseData.getServisCableFuseName() == null || servisCableFuseData.getServisCableFuseName().equals("")) {
				servisCableFuseList = servisDelegate.getServisCableFuses();
			} else {
				servisCableFuseList = servisDelegate.findServisCableFuseInfoByData(servisCableFuseData);
			}
			request.setAttribute("servisCableFuseList", servisCableFuseList);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("servisCableFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när servislednings\u00E4kring skulle hämtas", "Oväntat fel",
					this.getClass().getName() + ".viewServisCableFuse()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisCableFuseList");

	}

	/**
	 * Creates or updates a servis cable fuse, refreshes the list with empty criteria and reloads
	 * its cache list.
	 */
	public ActionForward saveServisCableFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		ServisCableFuseData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisCableFuseList = null;
		try {
			data = new ServisCableFuseData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Null, empty and literal "null" names are rejected before the delegate is reached.
			if (data.getServisCableFuseName() == null || data.getServisCableFuseName().equals("")
					|| data.getServisCableFuseName().equals("null")) {
				throw new ParameterException("Fältet Servislednings\u00E4kring är obligatoriskt.");
			}
			// The delegate's return value replaces the submitted bean for the
			// "servisCableFuseData" attribute.
			data = mgmt_delegate.updateOrCreateServisCableFuse(data);
			servisCableFuseList = mgmt_delegate.findServisCableFuseInfoByData(new ServisCableFuseData());
			request.setAttribute("servisCableFuseList", servisCableFuseList);
			request.setAttribute("servisCableFuseData", data);
			// Runs only after the write and list query succeed; a reload failure still routes to
			// the error page.
			Cache.getInstance().reloadCacheList(ServisCableFuseCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the servis cable fuse list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// Filters by the submitted values when the write failed on a constraint; an
				// exception here is swallowed.
				servisCableFuseList = mgmt_delegate.findServisCableFuseInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("servisCableFuseList", servisCableFuseList);
			request.setAttribute("servisCableFuseData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisCableFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.servisCableFuse.web.action.ServisCableFuseAction", true,
					"Exception in ServisListManagementAction.deleteServisCableFuse() " + e.getMessage());

			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när servislednings\u00E4kring skulle hämtas.", "Oväntat fel",
					this.getClass().getName() + ".saveServisCableFuse()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisCableFuseList");

	}

	/**
	 * Deletes the servis cable fuse named by servisCableFuseId, refreshes the list and reloads its
	 * cache list.
	 */
	public ActionForward deleteServisCableFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisCableFuseData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisCableFuseList = null;
		try {
			data = new ServisCableFuseData();
			RequestUtils.populate(data, request);
			// Delete the specified servis cable fuse
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Deletion needs the id only. Null, empty and literal "null" ids are rejected before
			// any delegate call.
			if (data.getServisCableFuseId() == null || data.getServisCableFuseId().equals("")
					|| data.getServisCableFuseId().equals("null")) {
				throw new ParameterException(
						"Servislednings\u00E4kringen med det angivna namnet finns inte i databasen.");
			}
			mgmt_delegate.deleteServisCableFuse(data);
			// Get the servis cable fuses list
			servisCableFuseList = mgmt_delegate.findServisCableFuseInfoByData(new ServisCableFuseData());
			request.setAttribute("servisCableFuseList", servisCableFuseList);
			// Reached only when the delete and the list query both returned without an exception.
			Cache.getInstance().reloadCacheList(ServisCableFuseCacheLoader.class);

		} catch (ConstraintException appe) {
			// servisCableFuseList is null here when the delete itself raised the constraint.
			request.setAttribute("servisCableFuseList", servisCableFuseList);
			request.setAttribute("servisCableFuseData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisCableFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteServisCableFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när servislednings\u00E4kring skulle raderas", "Oväntat fel",
					this.getClass().getName() + ".deleteServisCableFuse()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("servisCableFuseList");

	}

	/**
	 * Lists servis fuses; a blank servisFuseName gives getServisFuses, any other value a filtered
	 * search.
	 */
	public ActionForward viewServisFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisFuseData servisFuseData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection servisFuseList = null;
		try {
			servisFuseData = new ServisFuseData();
			RequestUtils.populate(servisFuseData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// A literal "null" name is passed to the filtered search rather than treated as blank.
			if (servisFuseData.getServisFuseName() == null || servisFuseData.getServisFuseName().equals("")) {
				servisFuseList = servisDelegate.getServisFuses();
			} else {
				servisFuseList = servisDelegate.findServisFuseInfoByData(servisFuseData);
			}
			request.setAttribute("servisFuseList", servisFuseList);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("servisFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när serviss\u00E4kring skulle hämtas", "Oväntat fel",
					this.getClass().getName() + ".viewServisFuse()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisFuseList");

	}

	/**
	 * Creates or updates a servis fuse, refreshes the list with empty criteria and reloads the
	 * servis fuse cache list.
	 */
	public ActionForward saveServisFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		ServisFuseData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisFuseList = null;
		try {
			data = new ServisFuseData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// The name is mandatory; null, empty and literal "null" are all rejected.
			if (data.getServisFuseName() == null || data.getServisFuseName().equals("")
					|| data.getServisFuseName().equals("null")) {
				throw new ParameterException("Fältet Serviss\u00E4kring är obligatoriskt.");
			}
			// The bean returned here is what the page sees under "servisFuseData" on success.
			data = mgmt_delegate.updateOrCreateServisFuse(data);
			servisFuseList = mgmt_delegate.findServisFuseInfoByData(new ServisFuseData());
			request.setAttribute("servisFuseList", servisFuseList);
			request.setAttribute("servisFuseData", data);
			// Placed after both delegate calls, so the cache is reloaded only once the write and
			// the list query have succeeded.
			Cache.getInstance().reloadCacheList(ServisFuseCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the servis fuse list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// Shows the rows matching the rejected input when the constraint came from the
				// write; failures here are swallowed.
				servisFuseList = mgmt_delegate.findServisFuseInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("servisFuseList", servisFuseList);
			request.setAttribute("servisFuseData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.servisFuse.web.action.ServisFuseAction", true,
					"Exception in ServisListManagementAction.deleteServisFuse() " + e.getMessage());

			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när serviss\u00E4kring skulle hämtas.", "Oväntat fel",
					this.getClass().getName() + ".saveServisFuse()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("servisFuseList");

	}

	/**
	 * Deletes the servis fuse named by servisFuseId, refreshes the list and reloads the servis
	 * fuse cache list.
	 */
	public ActionForward deleteServisFuse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisFuseData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection servisFuseList = null;
		try {
			data = new ServisFuseData();
			RequestUtils.populate(data, request);
			// Delete the specified servis fuse
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Only the id is checked. Null, empty and literal "null" ids stop the request before
			// the delegate call.
			if (data.getServisFuseId() == null || data.getServisFuseId().equals("") || data.getServisFuseId().equals("null")) {
				throw new ParameterException(
						"Serviss\u00E4kringen med det angivna namnet finns inte i databasen.");
			}
			mgmt_delegate.deleteServisFuse(data);
			// Get the servis fuses list
			servisFuseList = mgmt_delegate.findServisFuseInfoByData(new ServisFuseData());
			request.setAttribute("servisFuseList", servisFuseList);
			// A reload failure after a completed delete ends on the error page via the generic
			// catch.
			Cache.getInstance().reloadCacheList(ServisFuseCacheLoader.class);
		} catch (ConstraintException appe) {
			// No re-query; the list attribute is null if the delete raised the constraint.
			request.setAttribute("servisFuseList", servisFuseList);
			request.setAttribute("servisFuseData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("servisFuseList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteServisFuse() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när serviss\u00E4kring skulle raderas", "Oväntat fel",
					this.getClass().getName() + ".deleteServisFuse()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("servisFuseList");

	}

	/**
	 * Lists numbers of cables; a blank name gives the full list via getNumberOfCabless, otherwise
	 * a filtered search.
	 */
	public ActionForward viewNumberOfCables(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		NumberOfCablesData numberOfCablesData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection numberOfCablesList = null;
		try {
			numberOfCablesData = new NumberOfCablesData();
			RequestUtils.populate(numberOfCablesData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Only null and "" select the full list; a literal "null" is searched for.
			if (numberOfCablesData.getNumberOfCablesName() == null || numberOfCablesData.getNumberOfCablesName().equals("")) {
				numberOfCablesList = servisDelegate.getNumberOfCabless();
			} else {
				numberOfCablesList = servisDelegate.findNumberOfCablesInfoByData(numberOfCablesData);
			}
			request.setAttribute("numberOfCablesList", numberOfCablesList);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("numberOfCablesList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när kabelantal skulle hämtas", "Oväntat fel",
					this.getClass().getName() + ".viewNumberOfCables()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("numberOfCablesList");

	}

	/**
	 * Creates or updates a number-of-cables entry, refreshes the list with empty criteria and
	 * reloads ServisNumberOfCablesCacheLoader's list.
	 */
	public ActionForward saveNumberOfCables(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, ApplicationException {
		NumberOfCablesData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection numberOfCablesList = null;
		try {
			data = new NumberOfCablesData();
			RequestUtils.populate(data, request);

			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Null, empty and literal "null" names are rejected before the delegate call.
			if (data.getNumberOfCablesName() == null || data.getNumberOfCablesName().equals("")
					|| data.getNumberOfCablesName().equals("null")) {
				throw new ParameterException("Fältet Kabelantal är obligatoriskt.");
			}
			// The returned bean replaces the submitted one for the "numberOfCablesData" attribute.
			data = mgmt_delegate.updateOrCreateNumberOfCables(data);
			numberOfCablesList = mgmt_delegate.findNumberOfCablesInfoByData(new NumberOfCablesData());
			request.setAttribute("numberOfCablesList", numberOfCablesList);
			request.setAttribute("numberOfCablesData", data);
			// Reloaded only after the write and the list query both succeed; a failure here still
			// ends on the error page.
			Cache.getInstance().reloadCacheList(ServisNumberOfCablesCacheLoader.class);

		} catch (ConstraintException appe) {
			// Re-get the number of cables list
			try {
				mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
				// Filters by the submitted entry when the write raised the constraint; any
				// exception in this re-query is swallowed.
				numberOfCablesList = mgmt_delegate.findNumberOfCablesInfoByData(data);
			} catch (Exception ex) {

			}
			request.setAttribute("numberOfCablesList", numberOfCablesList);
			request.setAttribute("numberOfCablesData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("numberOfCablesList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("com.lannezo.wms.numberOfCables.web.action.NumberOfCablesAction", true,
					"Exception in ServisListManagementAction.deleteNumberOfCables() " + e.getMessage());

			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när kabelantal skulle hämtas.", "Oväntat fel",
					this.getClass().getName() + ".saveNumberOfCables()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("numberOfCablesList");

	}

	/**
	 * Deletes the entry named by numberOfCablesId, refreshes the list and reloads the
	 * number-of-cables cache list.
	 */
	public ActionForward deleteNumberOfCables(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		NumberOfCablesData data = null;
		ServisListManagementDelegate mgmt_delegate = null;
		Collection numberOfCablesList = null;
		try {
			data = new NumberOfCablesData();
			RequestUtils.populate(data, request);
			// Delete the specified number of cables entry
			mgmt_delegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// Deletion is keyed on the id only. Null, empty and literal "null" values are
			// rejected.
			if (data.getNumberOfCablesId() == null || data.getNumberOfCablesId().equals("")
					|| data.getNumberOfCablesId().equals("null")) {
				throw new ParameterException(
						"Kabelantalen med det angivna namnet finns inte i databasen.");
			}
			// Raised constraints here skip the list query and the cache reload.
			mgmt_delegate.deleteNumberOfCables(data);
			// Get the number of cables list
			numberOfCablesList = mgmt_delegate.findNumberOfCablesInfoByData(new NumberOfCablesData());
			request.setAttribute("numberOfCablesList", numberOfCablesList);
			// Reached only after the delete and the list query succeeded.
			Cache.getInstance().reloadCacheList(ServisNumberOfCablesCacheLoader.class);

		} catch (ConstraintException appe) {
			// numberOfCablesList is still null when the delete raised the constraint, because no
			// re-query is made in this branch.
			request.setAttribute("numberOfCablesList", numberOfCablesList);
			request.setAttribute("numberOfCablesData", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("numberOfCablesList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), true,
					"Exception in ServisListManagementAction.deleteNumberOfCables() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när kabelantal skulle raderas", "Oväntat fel",
					this.getClass().getName() + ".deleteNumberOfCables()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("numberOfCablesList");

	}

	/**
	 * Lists servis zones. This class offers only the view for zones, with no save or delete
	 * method.
	 */
	public ActionForward viewServisZone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ServisZoneData servisZoneData = null;
		ServisListManagementDelegate servisDelegate = null;
		Collection servisZoneList = null;
		try {
			servisZoneData = new ServisZoneData();
			RequestUtils.populate(servisZoneData, request);
			servisDelegate = (ServisListManagementDelegate) this.getDelegate(ServisListManagementDelegate.class, request, response);
			// A blank servisZoneName gives getServisZones; a literal "null" is treated as a search
			// value.
			if (servisZoneData.getServisZoneName() == null || servisZoneData.getServisZoneName().equals("")) {
				servisZoneList = servisDelegate.getServisZones();
			} else {
				servisZoneList = servisDelegate.findServisZoneInfoByData(servisZoneData);
			}
			request.setAttribute("servisZoneList", servisZoneList);
		} catch (ConstraintException appe) {
			// A constraint failure returns to the zone list page with the exception and no
			// "servisZoneList" attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward("servisZoneList");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Unexpected exceptions are wrapped with viewServisZone named as origin and "KSS" as
			// the code, like the other view methods.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kabeltyp skulle hämtas",
					"Oväntat fel", this.getClass().getName() + ".viewServisZone()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Reached only on success, with "servisZoneList" set for the page.
		return mapping.findForward("servisZoneList");

	}

}
