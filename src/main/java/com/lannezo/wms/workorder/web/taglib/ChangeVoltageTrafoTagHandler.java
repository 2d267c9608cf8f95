/*
 * Renders and reads back the voltage transformer change row of a work order form, using the field
 * naming and request helpers inherited from ChangeCurrentTrafoTagHandler. doStartTag lays out a
 * table whose rows pair the delivery site's current voltage trafos, each with a removal checkbox,
 * with inputs for new trafos, prefilled from the work order lists or from history_ request
 * attributes. Each row's search icon calls the page script loadVoltageTrafo with the row index.
 * parseRequest writes removal flags onto the current trafos and rebuilds the new trafo list from
 * the submitted rows.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class ChangeVoltageTrafoTagHandler extends ChangeCurrentTrafoTagHandler {
	
	public ChangeVoltageTrafoTagHandler(WorkOrder wo, TimestampInfo para) {
		super(wo, para);
	}

	public int doStartTag()	throws JspException {
		try {
	    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	    
			// Either list may be null; rows are indexed in parallel, so row r shows current trafo
			// r next to new trafo r.
			CurrentVoltageTrafoList currentVoltageTrafoList = workOrder.getData().getDeliverySite().getCurrentVoltageTrafoList();
			NewVoltageTrafoList newVoltageTrafoList = workOrder.getData().getDeliverySite().getNewVoltageTrafoList();
			
			pageContext.getOut().println("\n<td width=\"150\">" + timestampInfo.getTimestampName() + "</td>");	
			pageContext.getOut().println("<td>");
			pageContext.getOut().println("<fieldset>");
	  		pageContext.getOut().println("<legend>" + timestampInfo.getTimestampName() + "</legend>");
	  		pageContext.getOut().println("<table><tr>");
	  		// The Current and Remove header columns, and the matching cells in each row, exist
	  		// only when there is at least one current trafo, so header and body stay aligned.
	  		if (currentVoltageTrafoList != null && currentVoltageTrafoList.getTrafoInfoCount() > 0) {
					pageContext.getOut().println("<td><b>" + Lang.getText("Current") + "</b></td><td><b>" + Lang.getText("Remove") + "</b></td>");
					pageContext.getOut().println("<td width= \"20\">&nbsp;</td>");
				}

				pageContext.getOut().println("<td width= \"80\"><b>" + Lang.getText("New") + "</b></td>");
				pageContext.getOut().println("<td width= \"30\">&nbsp;</td>");
				pageContext.getOut().println("<td width= \"70\">" + Lang.getText("Primary throughput") + "</td></tr>");				
				
				
				// one row per current trafo, but always at least three rows
				for (int r=0; 
					   (currentVoltageTrafoList != null && r < currentVoltageTrafoList.getTrafoInfoCount()) || 
					   (r < 3) ||
					   (request.getAttribute(getInputFieldName("history_currentVoltageTrafo", r)) != null && r < 3); r++) {
					
					// With four current trafos rows r = 0..3 are drawn; with none, or a null list,
					// rows 0..2 still give room for three new trafos.
					pageContext.getOut().println("<tr>");
										
					if (currentVoltageTrafoList != null && currentVoltageTrafoList.getTrafoInfoCount() > 0) {
						// Rows past the end of the current list get an empty disabled id field and
						// an unchecked box unless history attributes say otherwise.
						TrafoInfo trafoInfo = null;
						String trafoId = "";
						if (r < currentVoltageTrafoList.getTrafoInfoCount()) {
							trafoInfo = currentVoltageTrafoList.getTrafoInfo(r);
							trafoId = trafoInfo.getTrafoId();
						}
						
						String attrCurrentVoltageTrafo = (String)request.getAttribute(getInputFieldName("history_currentVoltageTrafo", r));
						if (!StringUtil.isBlank(attrCurrentVoltageTrafo)) {
							// The current id field is disabled, so the browser does not submit it;
							// parseRequest identifies current trafos by row index only.
							pageContext.getOut().println("<td><input disabled class=\"textfield\" name=\"" + getInputFieldName("currentVoltageTrafo", r) + "\" type=\"text\" value=\"" + escapeHtml(attrCurrentVoltageTrafo) + "\"></td>");
					  } else {			
							pageContext.getOut().println("<td><input disabled class=\"textfield\" name=\"" + getInputFieldName("currentVoltageTrafo", r) + "\" type=\"text\" value=\"" + escapeHtml(trafoId) + "\"></td>");
					  }
													
						String attrRemoveVoltageTrafo = (String)request.getAttribute(getInputFieldName("history_removeVoltageTrafo", r));				
						// A non-blank history value always renders the box checked; otherwise it
						// is checked when the trafo's end flag is "1", the value parseRequest
						// stores for a ticked box.
						if (!StringUtil.isBlank(attrRemoveVoltageTrafo)) {
							pageContext.getOut().println("<td align=\"center\"><input type=\"checkbox\" name=\"" + getInputFieldName("removeVoltageTrafo", r) + "\"" + (!StringUtil.isBlank(attrRemoveVoltageTrafo) ? "checked" : "") + "></td>");
						} else {
							pageContext.getOut().println("<td align=\"center\"><input type=\"checkbox\" name=\"" + getInputFieldName("removeVoltageTrafo", r) + "\"" 	+ ((trafoInfo != null && "1".equals(trafoInfo.getEndTrafo())) ?  "checked" : "") + "></td>");
						}
						pageContext.getOut().println("<td>&nbsp;</td>");																									
					}
					
					String newTrafoId = "";
					String primaryThroughput = "";
					String secondaryThroughput = "";
					
					// Values from the work order's new list take precedence; only rows beyond that
					// list fall back to a history attribute, and then only for the id, leaving the
					// throughput fields empty.
					if (newVoltageTrafoList != null && newVoltageTrafoList.getTrafoInfoCount() > 0 && r < newVoltageTrafoList.getTrafoInfoCount()) {
						TrafoInfo trafoInfo = newVoltageTrafoList.getTrafoInfo(r);
						newTrafoId = trafoInfo.getTrafoId();
						primaryThroughput = trafoInfo.getPrimaryThroughput();
						secondaryThroughput = trafoInfo.getSecondaryThroughput();
					} else {
						String attrNewVoltageTrafo = (String)request.getAttribute(getInputFieldName("history_newVoltageTrafo", r));
						if (!StringUtil.isBlank(attrNewVoltageTrafo)) {
							newTrafoId = attrNewVoltageTrafo;
					  }		
					}
					
					pageContext.getOut().println("<td align=\"left\"><input class=\"textfield\" style=\"width:80px\" value=\"" + escapeHtml(newTrafoId) + "\" name=\"" + getInputFieldName("newVoltageTrafo", r) +  "\"></td>");
					pageContext.getOut().println("<td align=\"left\"><img id= \"searchImg\" src=\"/WMS/images/wms/iconSearch.gif\" " +  "onclick= \"loadVoltageTrafo(" + r + ")\"> </td>");
					// The primary throughput is read-only and the secondary one hidden, so the
					// user cannot type either, yet both are submitted for parseRequest to copy.
					pageContext.getOut().println("<td align=\"left\"><input type=\"text\" readonly class=\"textfieldReadOnly\" style=\"width:50px\" value=\"" + escapeHtml(primaryThroughput) + "\" name=\"" + getInputFieldName("newVoltPrimThrough", r) + "\">"
						+ "<input type=\"hidden\" name=\"" + getInputFieldName("newVoltSecThrough", r) + "\" value=\"" + escapeHtml(secondaryThroughput) + "\" />" +"</td>");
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
	 * Escapes the five HTML-special characters for text and attribute values and returns an empty
	 * string for null input.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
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
		// Removal flags are applied by index: the checkbox at row n marks current trafo n, so the
		// list must keep the order it had when the form was rendered.
		CurrentVoltageTrafoList currentVoltageTrafoList = workOrder.getData().getDeliverySite().getCurrentVoltageTrafoList();

		if (currentVoltageTrafoList != null) {
			for (int n = 0; n < currentVoltageTrafoList.getTrafoInfoCount(); n++) {
				TrafoInfo trafoInfo = currentVoltageTrafoList.getTrafoInfo(n);
				if (trafoInfo != null) {
					// A box that is not ticked is not submitted, so its trafo's end flag is
					// cleared; the timestamp is set once for each ticked trafo.
					if (!StringUtil.isBlank(getRequestValue(request, getInputFieldName("removeVoltageTrafo", n)))) {
						trafoInfo.setEndTrafo("1");
						setTimestamp(request);
					} else {
						trafoInfo.setEndTrafo(null);
					}
				}
			}
		}
		
		int n = 0;
		// The new list is replaced, not merged: entries already in the work order are dropped and
		// rebuilt solely from the submitted rows, even when no row has an id.
		workOrder.getData().getDeliverySite().setNewVoltageTrafoList(new NewVoltageTrafoList());
		
		// Reading stops at the first index with no newVoltageTrafo parameter; rows with a blank
		// trafo id are skipped, so later rows are still read.
		while (request.getParameterValues(getInputFieldName("newVoltageTrafo", n)) != null ) {
			// For rows 0, 1, 2 with ids A, blank and C the list gets A and C in that order, and a
			// missing parameter at index 3 ends the loop.
			String value = getRequestValue(request, getInputFieldName("newVoltageTrafo", n));
			if (value == null) {
				n++;
				continue;
			}
			String primThroughputValue = getRequestValue(request, getInputFieldName("newVoltPrimThrough", n));
			String secThroughputValue = getRequestValue(request, getInputFieldName("newVoltSecThrough", n));
			
			TrafoInfo trafoInfo = new TrafoInfo();
			trafoInfo.setTrafoId(value);
			trafoInfo.setPrimaryThroughput(primThroughputValue);
			trafoInfo.setSecondaryThroughput(secThroughputValue);
			workOrder.getData().getDeliverySite().getNewVoltageTrafoList().addTrafoInfo(trafoInfo);
			// The timestamp is set whenever at least one new trafo id is submitted.
			setTimestamp(request);
			n++;
		}

		// No validation errors are reported.
		return new ArrayList();
	}
}
