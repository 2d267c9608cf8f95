/*
 * Administration screens for the list-box cache. Cache names are the public field names of
 * ListBoxCacheConstants, and the selected cache's content is converted into a sorted list of
 * ListBoxBeanData for display. Caches can be reloaded one at a time or all at once through
 * ListBoxCacheManager. The reload actions end in selectCache and selectCache ends in dispatch, so
 * each successful request re-renders the name list with the selected cache's content. Unexpected
 * errors are logged, wrapped in a ClientException and shown via 'globalErrorPage'.
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.ListBoxBeanDataComparator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheConstants;
import se.melritix.kss.util.ListBoxCacheManager;

public class CacheOverviewAction extends WMSBaseAction {
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		List<String> cacheNames = new ArrayList<String>();

		// getFields returns public fields, inherited ones included; the field names, not their
		// values, are the names shown here and passed to reloadCacheInstance, so renaming a
		// constant changes the cache name used.
		for (Field field : ListBoxCacheConstants.class.getFields()) {
			cacheNames.add(field.getName());
		}

		Collections.sort(cacheNames);
		request.setAttribute("cacheNames", cacheNames);

		return mapping.findForward("dispatch");
	}

	@SuppressWarnings("unchecked")
	public ActionForward selectCache(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ApplicationException exWrap;

		try {

			Object cacheContent = ListBoxCacheManager.getInstance().getCachedObject(
					request.getParameter("cacheName"));

			// A null result leaves 'cacheContent' unset, while 'cacheName' is still echoed back
			// below.
			if (cacheContent != null) {
				List<ListBoxBeanData> formattedCacheContent = new ArrayList<ListBoxBeanData>();

				// Map entries become key/value pairs through String.valueOf; content that is
				// neither a Map nor a List yields an empty list.
				if (cacheContent instanceof Map) {
					Map cacheContentMap = (Map) cacheContent;

					for (Object key : cacheContentMap.keySet()) {
						Object value = cacheContentMap.get(key);
						formattedCacheContent
								.add(new ListBoxBeanData(String.valueOf(key.toString()), String.valueOf(value)));

					}
				}

				if (cacheContent instanceof List) {
					List cacheContentList = (List) cacheContent;

					if (!cacheContentList.isEmpty()) {
						if (cacheContentList.get(0) instanceof ListBoxBeanData) {
							// A list whose first element is ListBoxBeanData is assumed to hold
							// only that type. It is copied, so the sort below leaves the cached
							// list as it is.
							formattedCacheContent = new ArrayList<ListBoxBeanData>((List<ListBoxBeanData>) cacheContent);
						} else {
							// Plain list elements are paired with their position as a string, so
							// [a, b] produces ("0", "a") and ("1", "b").
							int i = 0;

							for (Object value : cacheContentList) {
								formattedCacheContent.add(new ListBoxBeanData(String.valueOf(i++), String
										.valueOf(value)));
							}
						}
					}
				}

				// Display order comes from ListBoxBeanDataComparator, not from the order in the
				// cache.
				Collections.sort(formattedCacheContent, new ListBoxBeanDataComparator());

				request.setAttribute("cacheContent", formattedCacheContent);
			}

			request.setAttribute("cacheName", request.getParameter("cacheName"));

			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(getClass().getName(), "selectCache",
					"Error when searching for the cache: '" + request.getParameter("cacheName") + "'.", e);
			exWrap = new ClientException("An unexpected error occurred", "Unexpected error",
					getClass().getName() + "selectCache()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward reloadCache(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ApplicationException exWrap;

		try {
			String cacheName = request.getParameter("cacheName");

			// A blank name skips the reload but still shows the selection screen.
			if (!StringUtil.isBlank(cacheName)) {
				ListBoxCacheManager.getInstance().reloadCacheInstance(cacheName);
			}

			return selectCache(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(getClass().getName(), "reloadCache",
					"Error when reloading cache: '" + request.getParameter("cacheName") + "'.", e);
			exWrap = new ClientException("An unexpected error occurred", "Unexpected error",
					getClass().getName() + "reloadCache()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	public ActionForward reloadAllCaches(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ApplicationException exWrap;

		try {
			List<String> notReloadedCaches = new ArrayList<String>();

			for (Field field : ListBoxCacheConstants.class.getFields()) {
				// Each reload has its own try, so one failing cache does not stop the rest; the
				// names that failed are collected instead.
				try {
					ListBoxCacheManager.getInstance().reloadCacheInstance(field.getName());
				} catch (Exception e) {
					BaseLogHandler.log(getClass().getName(), "reloadAllCaches",
							"Error when reloading cache '" + field.getName() + "'.", e);
					notReloadedCaches.add(field.getName());
				}
			}

			// Failed names are sorted and appended one per line to a LogicException under
			// 'exception', while the page still renders normally.
			if (!notReloadedCaches.isEmpty()) {
				String msg = "Following caches were not reloaded! (See application log for details)";

				Collections.sort(notReloadedCaches);

				for (String notReloadedCache : notReloadedCaches) {
					msg += "\n" + notReloadedCache;
				}

				request.setAttribute("exception", new LogicException(msg));
			}

			// Shows the cache named by the 'cacheName' parameter, if there is one.
			return selectCache(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(getClass().getName(), "reloadAllCaches", "Error when reloading caches.", e);
			exWrap = new ClientException("An unexpected error occurred", "Unexpected error",
					getClass().getName() + "reloadAllCaches()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}
