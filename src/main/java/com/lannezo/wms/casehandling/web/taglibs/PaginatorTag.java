package com.lannezo.wms.casehandling.web.taglibs;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.util.Paginator;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Pages through a search result. A page posts the current page (paginator_currentpage), the
 * result size (paginator_resultsize) and the paging action (paginator_action: doFirst,
 * doPrevious, doNext, doLast or newSearch); getPaginator makes the Paginator for the search from
 * them. After the search the action stores the paginator with setPaginator, and the tag writes
 * the hidden fields and the links to the other pages. A link sets paginator_action and submits
 * the form named by the tag's formName.
 */
public class PaginatorTag extends TagSupport {

	public static final String PARAM_CURRENT_PAGE = "paginator_currentpage";
	public static final String PARAM_RESULT_SIZE = "paginator_resultsize";
	public static final String PARAM_ACTION = "paginator_action";

	/** The request attribute holding the paginator of the shown result. */
	public static final String PAGINATOR = "paginator";

	private String formName;

	/**
	 * Returns the paginator for the search of the request: at the page the request was on, moved
	 * by the requested paging action. A new search (no action or newSearch) starts at the first
	 * page.
	 */
	public static Paginator getPaginator(HttpServletRequest request) {
		Paginator paginator = new Paginator();
		String resultSize = request.getParameter(PARAM_RESULT_SIZE);
		String currentPage = request.getParameter(PARAM_CURRENT_PAGE);
		String action = request.getParameter(PARAM_ACTION);
		// A new search returns before the posted size and page are read, so values from the
		// previous result never carry over.
		if (StringUtil.isBlank(action) || Paginator.NEW_SEARCH.equals(action)) {
			paginator.doFirst();
			return paginator;
		}
		// Missing, non-numeric or out-of-int-range values leave the Paginator's own defaults;
		// isNumber keeps parseInt from throwing here.
		if (isNumber(resultSize)) {
			paginator.setResultSize(Integer.parseInt(resultSize.trim()));
		}
		if (isNumber(currentPage)) {
			paginator.setCurrentPage(Integer.parseInt(currentPage.trim()));
		}
		// Set after size and page, so the action moves from the posted page within the posted
		// size. The action text goes to Paginator as posted.
		paginator.setPageAction(action);
		return paginator;
	}

	/**
	 * Stores the paginator of the shown result for the tag.
	 */
	public static void setPaginator(HttpServletRequest request, Paginator paginator) {
		request.setAttribute(PAGINATOR, paginator);
	}

	public int doStartTag() throws JspException {
		Paginator paginator = (Paginator) pageContext.getRequest().getAttribute(PAGINATOR);
		// With no paginator stored the tag writes nothing, not even the hidden fields.
		if (paginator == null) {
			return SKIP_BODY;
		}
		StringBuffer html = new StringBuffer();
		html.append("<input type=\"hidden\" name=\"").append(PARAM_CURRENT_PAGE).append("\" value=\"").append(paginator.getCurrentPage()).append("\">");
		html.append("<input type=\"hidden\" name=\"").append(PARAM_RESULT_SIZE).append("\" value=\"").append(paginator.getResultSize()).append("\">");
		// Empty, so a submit not made through a paging link arrives as a new search and starts at
		// the first page.
		html.append("<input type=\"hidden\" name=\"").append(PARAM_ACTION).append("\" value=\"\">");
		if (paginator.getResultSize() > 0) {
			int first = paginator.getPosition();
			// E.g. position 21, page size 20, result size 35: 21 + 20 - 1 = 40, capped to 35,
			// shown as "21 - 35 (35)".
			int last = Math.min(first + paginator.getPageSize() - 1, paginator.getResultSize());
			html.append("<span class=\"paginator\">");
			// First and previous links only after the first page; next and last only before the
			// last.
			if (paginator.getCurrentPage() > Paginator.MIN_PAGE) {
				html.append(link(Paginator.DO_FIRST, "&lt;&lt;")).append("&nbsp;");
				html.append(link(Paginator.DO_PREVIOUS, "&lt;")).append("&nbsp;");
			}
			html.append(first).append(" - ").append(last).append(" (").append(paginator.getResultSize()).append(")");
			if (paginator.getCurrentPage() < paginator.getMaxPage()) {
				html.append("&nbsp;").append(link(Paginator.DO_NEXT, "&gt;"));
				html.append("&nbsp;").append(link(Paginator.DO_LAST, "&gt;&gt;"));
			}
			html.append("</span>");
		}
		try {
			pageContext.getOut().println(html.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	private String link(String action, String text) {
		// formName is put into the JavaScript unescaped, so it must be a valid form name for
		// document.<name>.
		String form = StringUtil.isBlank(formName) ? "forms[0]" : formName;
		return "<a href=\"javascript:document." + form + "." + PARAM_ACTION + ".value='" + action + "';document." + form
				+ ".submit();\">" + text + "</a>";
	}

	private static boolean isNumber(String value) {
		if (StringUtil.isBlank(value)) {
			return false;
		}
		try {
			Integer.parseInt(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Resets formName so a reused tag instance does not keep the form of an earlier use.
	 */
	public void release() {
		super.release();
		formName = null;
	}

	/**
	 * The name of the form the paging links submit; the first form of the page if not given.
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}
}
