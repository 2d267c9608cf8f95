/*
 * Renders and reads back the terminal-change timestamp row of a work order form. doStartTag writes
 * a labelled fieldset with a terminal id input, plus an input number field for one configured
 * customer, prefilled from history_ request attributes or, for the terminal id, from the delivery
 * site's NewTerminal. parseRequest reads the same fields back into the shared WorkOrder, and
 * getInputFieldName keeps the two sides' field names in step.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class ChangeTerminalTagHandler extends BaseTimestampTagHandler {
	
	public ChangeTerminalTagHandler(WorkOrder wo, TimestampInfo para) {
		super(wo, para);
	}

	public int doStartTag()	throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			
			// A missing attribute becomes an empty string, so the isBlank check and the HTML
			// output never see null; when the attribute is set, the cast expects a String.
			String terminalIdAttr = request.getAttribute(getInputFieldName("history_terminalId")) == null ?
																										"" : (String)request.getAttribute(getInputFieldName("history_terminalId"));
			String inputNoAttr = request.getAttribute(getInputFieldName("history_inputNo")) == null ? 
																										 "" : (String)request.getAttribute(getInputFieldName("history_inputNo"));
			String terminalId = "";
			// A non-blank history attribute wins over the terminal id stored in the work order; if
			// neither is present the field renders empty.
			if (!StringUtil.isBlank(terminalIdAttr)) {
					terminalId = terminalIdAttr;
			} else if (workOrder.getData().getDeliverySite() != null 
								 && workOrder.getData().getDeliverySite().getNewTerminal() != null
			           && !StringUtil.isBlank(workOrder.getData().getDeliverySite().getNewTerminal().getTerminalId())) {
			     terminalId = workOrder.getData().getDeliverySite().getNewTerminal().getTerminalId();			          
			}
			pageContext.getOut().println("\n<td width=\"150\">" + timestampInfo.getTimestampName() + "</td>");	
			pageContext.getOut().println("<td>");
			pageContext.getOut().println("<fieldset>");
	  		pageContext.getOut().println("<legend>" + timestampInfo.getTimestampName() + "</legend>");
			pageContext.getOut().println("<table>");
			
			pageContext.getOut().println("<tr>");
			pageContext.getOut().println("<td>Terminal id:</td><td><input type\"textfield\" name=\"" + getInputFieldName("terminalId") + "\" value=\"" + escapeHtml(terminalId) + "\" " + getDisabledString() + "></td>");
			pageContext.getOut().println("</tr>");
			
			// The input number row is rendered only for one configured customer; for others
			// parseRequest finds no inputNo parameter and leaves the input number untouched.
			if (WMSConfig.getGUIProperty().getCustomer().equals("FORTUM")) {
				pageContext.getOut().println("<tr>");
				pageContext.getOut().println("<td>Input number:</td><td><input type\"textfield\" name=\"" + getInputFieldName("inputNo") + "\"  value=\"" + escapeHtml(inputNoAttr) + "\" " + getDisabledString() + "></td>");
				pageContext.getOut().println("</tr>");
			}
			pageContext.getOut().println("</table></fieldset></td>");
				
			return Tag.EVAL_BODY_INCLUDE;
		}
		catch (Exception e) {
			throw new JspException(e);
		}					
	}	
		
	/**
	 * Appends the timestamp type id, e.g. terminalId with type id 7 gives terminalId_7; rendering
	 * and parsing both use it, so the names always match.
	 */
	protected String getInputFieldName(String name) {
		return name + "_" + timestampInfo.getTimestampTypeId();
	}	

	/**
	 * Replaces the five HTML-special characters; unlike the copies in the other handlers it
	 * returns null for null input, though doStartTag only passes non-null values.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
		
  public List parseRequest(HttpServletRequest request) {	
		String value[]	 = request.getParameterValues(getInputFieldName("terminalId"));
		// Only the first value counts; a missing, null or whitespace-only value becomes null,
		// otherwise it is trimmed.
		String terminalId = value != null && value[0] != null && !value[0].trim().equals("") ? value[0].trim() : null;
		
		value	 = request.getParameterValues(getInputFieldName("inputNo"));
		String inputNo =  value != null && value[0] != null && !value[0].trim().equals("") ? value[0].trim() : null;
		
		// Without a terminal id nothing is written, even if an input number was sent; with one, a
		// NewTerminal is created on demand and the timestamp set.
		if (terminalId != null) {
    	if (workOrder.getData().getDeliverySite().getNewTerminal() == null) {
    		workOrder.getData().getDeliverySite().setNewTerminal(new NewTerminal());
    	}
    	NewTerminal newTerminal = workOrder.getData().getDeliverySite().getNewTerminal();
    	newTerminal.setTerminalId(terminalId);
    	if (inputNo != null) {
    		newTerminal.setInputNumber(inputNo);
    	}
    	setTimestamp(request);
		}
			
			
		// Always an empty list: this handler reports no validation errors.
		return new ArrayList();
  }
}
