package com.lannezo.wms.casehandling.web.taglibs;

import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Writes an HTML select list. The options come from the list given with setSelectList, or else
 * from the list box cache named with setCacheName; an entry is a ListBoxBeanData (id as value,
 * name as text), another named cache item or a meter function (FunctionsBeanData). The option
 * whose value is the default value is selected, and a choose value, when given, is written first
 * as an option without value.
 * doStartTag (or printSelectList) writes the select element and its options, doEndTag closes it.
 */
public class SelectListBoxTag extends TagSupport {

	private String name;
	private String styleId;
	private String styleClass;
	private String style;
	private String onChange;
	private String disabled;
	private String defaultValue;
	private String chooseValue;
	private String cacheName;
	private Collection selectList;

	/**
	 * Any failure, including the IllegalStateException of a failed cache read, reaches the page as
	 * a JspException.
	 */
	public int doStartTag() throws JspException {
		try {
			printSelectList(pageContext.getOut());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	/**
	 * Always writes the closing tag; a caller of printSelectList outside this tag must close the
	 * select element itself.
	 */
	public int doEndTag() throws JspException {
		try {
			pageContext.getOut().println("</select>");
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	/**
	 * Writes the opening select element and the options; the caller closes the element.
	 */
	public void printSelectList(JspWriter out) throws IOException {
		StringBuffer html = new StringBuffer();
		html.append("<select");
		appendAttribute(html, "name", name);
		appendAttribute(html, "id", styleId);
		appendAttribute(html, "class", styleClass);
		appendAttribute(html, "style", style);
		appendAttribute(html, "onchange", onChange);
		if (!StringUtil.isBlank(disabled)) {
			html.append(" disabled");
		}
		html.append(">");
		out.println(html.toString());

		// Checked for null only, so an empty choose value still writes an empty first option.
		if (chooseValue != null) {
			out.println("<option value=\"\">" + escapeHtml(chooseValue) + "</option>");
		}
		Collection options = getOptions();
		if (options != null) {
			for (Iterator it = options.iterator(); it.hasNext();) {
				Object option = it.next();
				// Null entries are skipped without an option.
				if (option == null) {
					continue;
				}
				String value;
				String text;
				String optionClass = null;
				// Checked in this order; an object of more than one of these types is read as the
				// first. Only ListBoxBeanData gives an option class.
				if (option instanceof ListBoxBeanData) {
					ListBoxBeanData data = (ListBoxBeanData) option;
					value = data.getId();
					text = data.getName();
					optionClass = data.getStyleClass();
				} else if (option instanceof NamedCacheItem) {
					value = ((NamedCacheItem) option).getCacheId();
					text = ((NamedCacheItem) option).getName();
				} else if (option instanceof FunctionsBeanData) {
					// the meter functions of the list box cache FUNCTIONS_LIST (the work-order meter tags)
					value = ((FunctionsBeanData) option).getFFunctionId();
					text = ((FunctionsBeanData) option).getFFunctionDesc();
				} else {
					// Any other entry uses its toString as both value and text.
					value = option.toString();
					text = option.toString();
				}
				StringBuffer optionHtml = new StringBuffer("<option");
				// appendAttribute drops empty values, so an option with a null or empty value is
				// written without a value attribute; in HTML such an option submits its text.
				appendAttribute(optionHtml, "value", value == null ? "" : value);
				appendAttribute(optionHtml, "class", optionClass);
				// Exact, case-sensitive match; a null value is never selected, and every option
				// whose value matches is marked selected.
				if (value != null && value.equals(defaultValue)) {
					optionHtml.append(" selected");
				}
				optionHtml.append(">").append(escapeHtml(text)).append("</option>");
				out.println(optionHtml.toString());
			}
		}
	}

	/**
	 * The given list, or the cached list box named by cacheName.
	 */
	private Collection getOptions() {
		// A given list always wins over cacheName; with neither, the result is null and only the
		// choose option is written.
		if (selectList != null || StringUtil.isBlank(cacheName)) {
			return selectList;
		}
		try {
			return (Collection) ListBoxCacheManager.getInstance().getCachedObject(cacheName);
		} catch (Exception e) {
			// Any failure of the cache read, including a missing list box, becomes an
			// IllegalStateException.
			throw new IllegalStateException("Could not read list box cache " + cacheName + ": " + e.getMessage());
		}
	}

	private static void appendAttribute(StringBuffer html, String attribute, String value) {
		// Null or empty values write no attribute at all.
		if (value != null && value.length() > 0) {
			html.append(" ").append(attribute).append("=\"").append(escapeHtml(value)).append("\"");
		}
	}

	/**
	 * Attributes are written in double quotes, so escaping '"' keeps a value inside its attribute.
	 * Null gives "".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return "";
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Resets every attribute so a reused tag instance starts empty.
	 */
	public void release() {
		super.release();
		name = null;
		styleId = null;
		styleClass = null;
		style = null;
		onChange = null;
		disabled = null;
		defaultValue = null;
		chooseValue = null;
		cacheName = null;
		selectList = null;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	/**
	 * Any non-blank value (e.g. "disabled" or "true") disables the list.
	 */
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * The text of an option without value written before the others, e.g. "Choose...".
	 */
	public void setChooseValue(String chooseValue) {
		this.chooseValue = chooseValue;
	}

	/**
	 * The name of a list box in ListBoxCacheManager to take the options from.
	 */
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public void setSelectList(Collection selectList) {
		this.selectList = selectList;
	}
}
