/*
 * Renders and reads back one checkbox-style timestamp row of a work order form, with a comment.
 * doStartTag writes a checkbox named timestamp plus the type id, then either a plain comment
 * textarea or, when the cached comment table holds choices for this task type and timestamp, a
 * select list of fixed comments beside the textarea. Values come from history_ request attributes
 * when present, otherwise from the TimestampInfo. parseRequest acts only when the box was ticked:
 * it sets the timestamp and copies site status and comments into the shared WorkOrder and
 * TimestampInfo, returning error texts.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class CheckBoxTagHandler extends BaseTimestampTagHandler {
	private static final BaseLogHandler log = BaseLogHandler.getInstance(CheckBoxTagHandler.class);

	public CheckBoxTagHandler() {
	}
 
	public CheckBoxTagHandler(WorkOrder wo, TimestampInfo para) {
		super(wo, para);
	}
  
	public int doStartTag()	throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();		

			// The checked state comes only from the history attribute, e.g. history_timestamp12
			// for type id 12; stored work order data never ticks the box.
			String attrTimestamp = (String)request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());
			pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
			pageContext.getOut().println("<td>");
			
			// The value "checked" is what isChecked looks for on submit; the onclick hands the
			// type id to a page script that handles timestamp combinations.
			pageContext.getOut().println("<div style=\"width:30px;float:left;overflow:hidden;\"><input type=\"checkbox\" " + getDisabledString() + 
				" name=\"timestamp" + timestampInfo.getTimestampTypeId() + "\" onclick='checkAndHandleProhibitedTSCombinations(" 
				+ timestampInfo.getTimestampTypeId()+ ");' value=\"checked\"" + (StringUtil.isBlank(attrTimestamp) ? "" : "checked") + "></div>");
				
				SelectListBoxTag listBoxTag = new SelectListBoxTag();
				// Comment choices are looked up by the work order's task type id and this
				// timestamp type id, both as strings; an empty result selects the plain textarea
				// layout.
				ArrayList timestampCommentList = getCommentList(Integer.toString(workOrder.getData().getTaskTypeId()), Integer.toString(timestampInfo.getTimestampTypeId()));					
				
          String tstyle = " class=\"textarea\"";
				String attrComment = (String)request.getAttribute("history_comment" + timestampInfo.getTimestampTypeId());
				if (timestampCommentList.isEmpty()) {
					// Both branches write the same textarea with the stored comment as tooltip; a
					// non-blank history comment replaces the stored comment as content.
					if (!StringUtil.isBlank(attrComment)) {
            pageContext.getOut().println("<textarea " + tstyle + " name=\"comment" + timestampInfo.getTimestampTypeId() + "\"  style=\"width:150px;\" " + " rows=\"1\" cols=\"20\"" +
	                                                    												" title=\"" + escapeHtml(timestampInfo.getTimestampComment()) + "\">" + escapeHtml(attrComment) + "</textarea>");
          } else {
            pageContext.getOut().println("<textarea " + tstyle + " name=\"comment" + timestampInfo.getTimestampTypeId() + "\"  style=\"width:150px;\" " + " rows=\"1\" cols=\"20\"" +
	                                                    												    	" title=\"" + escapeHtml(timestampInfo.getTimestampComment()) + "\">" + escapeHtml(timestampInfo.getTimestampComment()) + 
																																										"</textarea>");
          }
				} else {
					// The hover tip shows the selected option's text, only for a selection past
					// the first option; the script addresses the form as wmscase_form, so the page
					// must use that name.
					pageContext.getOut().println("<div onmouseover=\"if (wmscase_form.commentId" + timestampInfo.getTimestampTypeId() + ".options && wmscase_form.commentId" + timestampInfo.getTimestampTypeId() + ".selectedIndex > 0) {showHelpTip(event, wmscase_form.commentId" + timestampInfo.getTimestampTypeId() + ".options[wmscase_form.commentId" + timestampInfo.getTimestampTypeId() + ".selectedIndex" +"].text);}\" style=\"width:130px;float:left;overflow:hidden;\">");
					listBoxTag.setSelectList(timestampCommentList);
					listBoxTag.setName("commentId" + timestampInfo.getTimestampTypeId());
					listBoxTag.setStyleClass("textfieldsmall");
					listBoxTag.setStyle("width:300px");
          // A default selection is set only for positive type ids; the history comment id wins
          // over the stored fixed comment.
          if (timestampInfo.getTimestampTypeId() > 0) {
          	String attrCommentId = (String)request.getAttribute("history_commentId" + timestampInfo.getTimestampTypeId());
          	if (!StringUtil.isBlank(attrCommentId)) {
								listBoxTag.setDefaultValue(attrCommentId);
          	}	else {
          		listBoxTag.setDefaultValue(timestampInfo.getTimestampFixedComment());
          	}
					}
					listBoxTag.setChooseValue(Lang.getText("Choose..."));
					listBoxTag.printSelectList(pageContext.getOut());					
					pageContext.getOut().println("</select>");
					pageContext.getOut().println("</div>");
					// The context path keeps the icon URL correct wherever the application is
					// deployed.
					pageContext.getOut().println("<img alt=\" " + Lang.getText("Click in the field to choose") + " " + "\" src=\"" + ((HttpServletRequest)pageContext.getRequest()).getContextPath() + "/images/wms/iconOpenList.gif\">");
          if (!StringUtil.isBlank(attrComment)) {
						pageContext.getOut().println("<textarea " + tstyle + " name=\"comment" + timestampInfo.getTimestampTypeId() + "\"  style=\"width:150px;\" " +
		                                                      											" rows=\"1\" cols=\"20\">" + escapeHtml(attrComment) + "</textarea>");
          } else {
						pageContext.getOut().println("<textarea " + tstyle + " name=\"comment" + timestampInfo.getTimestampTypeId() + "\"  style=\"width:150px;\" " +
		                                                      											" rows=\"1\" cols=\"20\">" + escapeHtml(timestampInfo.getTimestampComment()) + "</textarea>");          	
          }
				} 				
			pageContext.getOut().println("</td>");
			return Tag.EVAL_BODY_INCLUDE;	
		} 
		catch (Exception e) {
			throw new JspException(e);
		} 
	}
		
	/**
	 * An unticked box returns an empty list and leaves the work order, timestamp and comments
	 * untouched.
	 */
	public List parseRequest(HttpServletRequest request) {
		List errorList = new ArrayList();
		if (isChecked(request)) {
			boolean validComment = false;
			setTimestamp(request);
			// Site status is optional: only a non-blank first value is trimmed and stored, and
			// only when the work order has a delivery site.
			String value[]	= request.getParameterValues("siteStatus" + timestampInfo.getTimestampTypeId());
			if (value != null && value[0] != null && !"".equals(value[0].trim()) && 
			    workOrder.getData().getDeliverySite() != null) {
				workOrder.getData().getDeliverySite().setSiteStatus(value[0].trim());
			}
			String commentIdValue[]	= request.getParameterValues("commentId" + timestampInfo.getTimestampTypeId());
			String commentValue[] = request.getParameterValues("comment" + timestampInfo.getTimestampTypeId());
			// A comment counts as given when either parameter is present at all; an empty textarea
			// still submits an empty string, so only a form lacking both fields, for example with
			// both disabled, yields the error.
			if (commentIdValue != null && commentIdValue[0] != null ) {
				timestampInfo.setTimestampFixedComment(commentIdValue[0]);
				validComment = true;
			}

			if (commentValue != null && commentValue[0] != null) {
				timestampInfo.setTimestampComment(commentValue[0]);
				validComment = true;
			}
			
			if (!validComment) {
				errorList.add(Lang.getText("Comment is madatory."));
			}
        }

   		return errorList;
   	}
   	
   	/**
   	 * Compares only the first submitted value, ignoring case, against the value the checkbox
   	 * renders.
   	 */
   	protected boolean isChecked(HttpServletRequest request) {
		String value[] 	= request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());
		return (value != null && value[0] != null && "checked".equalsIgnoreCase(value[0]));
	}
	
	/**
	 * Returns the bare HTML attribute disabled, or an empty string, for splicing into input tags.
	 */
	protected String getDisabledString() {
		if (isDisabled()) {
    	return "disabled";
    }
    
    return "";
	}
	
	/**
	 * Returns a class attribute only when disabled, and an empty string otherwise.
	 */
	protected String getClassString() {
		if (isDisabled()) {
    	return "class=\"textarea\"";
    }
    
    return "";
	}
	
	/**
	 * Null becomes an empty string, so a comment absent from TimestampInfo renders as empty text
	 * and tooltip.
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

	/**
	 * Reads the comment table cached under CASE_TIMESTAMP_COMMENT_LIST, keyed by case type string;
	 * if that key has no entries, or none for this timestamp, the table entry of the case type's
	 * work order group is used instead, which may also yield an empty list.
	 */
	private ArrayList getCommentList(String caseType, String timestampId) {
				
				Hashtable htbl = (Hashtable) ListBoxCacheManager.getInstance().getCachedObject("CASE_TIMESTAMP_COMMENT_LIST");
				
				Vector<CaseTimestampCommentData> caseTimestampCommentDataVect = (Vector<CaseTimestampCommentData>) htbl.get(caseType);
				ArrayList<ListBoxBeanData> timestampCommentList = getTimestampIdCommentList(caseTimestampCommentDataVect, timestampId);
				
				
				// fall back to the comments of the work order group of the case type
				if (caseTimestampCommentDataVect == null || caseTimestampCommentDataVect.isEmpty() || timestampCommentList.size() == 0) {
					caseTimestampCommentDataVect = (Vector<CaseTimestampCommentData>) htbl.get(CaseUtil.getWorkorderGroupByCaseType(String.valueOf(caseType)));
					timestampCommentList = getTimestampIdCommentList(caseTimestampCommentDataVect, timestampId);
				}
				return timestampCommentList;
	}
	
	/**
	 * Keeps entries whose timestamp id string equals the argument, in vector order, turning each
	 * into a list box pair of comment id and text; a null or empty vector gives an empty list.
	 */
	private ArrayList<ListBoxBeanData> getTimestampIdCommentList(Vector<CaseTimestampCommentData> caseTimestampCommentDataVect, String timestampId){
		ArrayList<ListBoxBeanData> timestampCommentList = new ArrayList<ListBoxBeanData>();
		if (caseTimestampCommentDataVect != null && caseTimestampCommentDataVect.size() > 0) {
			for (CaseTimestampCommentData timestampCommentData : caseTimestampCommentDataVect) {
				if (timestampCommentData.getTimestampId().equals(timestampId)) {
					ListBoxBeanData listBoxBeanData = new ListBoxBeanData(timestampCommentData.getTimestampCommentId(),
							timestampCommentData.getTimestampComment());
					timestampCommentList.add(listBoxBeanData);
				}
			}
		}
		return timestampCommentList;
	}

}
