package com.lannezo.wms.casehandling.web.taglibs;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes a text input field. Mode MODE_EDIT gives an editable field, MODE_READONLY a read-only
 * one. The label is not written by the tag; the tag handlers that use it write the label in
 * their own layout.
 */
public class StandardInputTag extends TagSupport {

	/** An editable field. */
	public static final int MODE_EDIT = 0;

	/** A read-only field. */
	public static final int MODE_READONLY = 1;

	private String name;
	private String value;
	private String label;
	private String title;
	private String onkeypress;
	/**
	 * -1 means no limit; any value of 0 or below writes no maxlength.
	 */
	private int maxlength = -1;
	private int mode = MODE_EDIT;
	private boolean disabled = false;

	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		html.append("<input type=\"text\"");
		appendAttribute(html, "name", name);
		// The id comes from the standard id attribute of TagSupport.
		appendAttribute(html, "id", getId());
		// The value attribute is always written, empty when null.
		appendAttribute(html, "value", value == null ? "" : value);
		appendAttribute(html, "title", title);
		appendAttribute(html, "onkeypress", onkeypress);
		if (maxlength > 0) {
			html.append(" maxlength=\"").append(maxlength).append("\"");
		}
		// Any mode other than MODE_READONLY gives the editable field.
		if (mode == MODE_READONLY) {
			html.append(" class=\"textfieldReadonly\" readonly");
		} else {
			// Focus and blur swap the CSS class to highlight the field being edited.
			html.append(" class=\"textfield\" onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\"");
		}
		if (disabled) {
			html.append(" disabled");
		}
		html.append(">");
		try {
			pageContext.getOut().println(html.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	private static void appendAttribute(StringBuffer html, String attribute, String value) {
		// Unlike SelectListBoxTag, an empty value is still written; only null is left out.
		if (value != null) {
			html.append(" ").append(attribute).append("=\"").append(escapeHtml(value)).append("\"");
		}
	}

	private static String escapeHtml(String value) {
		// Never called with null; appendAttribute checks it first.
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
	 * Restores the same defaults as the field initializers, so a reused instance behaves like a
	 * new one.
	 */
	public void release() {
		super.release();
		name = null;
		value = null;
		label = null;
		title = null;
		onkeypress = null;
		maxlength = -1;
		mode = MODE_EDIT;
		disabled = false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * For the tag handlers that write the label themselves.
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	/**
	 * MODE_EDIT or MODE_READONLY.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
