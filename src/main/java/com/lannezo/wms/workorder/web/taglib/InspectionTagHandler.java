/*
 * Renders the inspection timestamp and reads the answer back. Only for type 481 does doStartTag
 * write a Yes/No select, a free-text comment, and a fixed-comment list built from the cached
 * comment table. For every type it then writes a hidden checkbox, checked when a timestamp user is
 * recorded. Values from a resubmitted form (request attributes prefixed history_) preselect the
 * fields. parseRequest books the timestamp when the field named timestamp plus the type id arrives
 * non-blank, and then requires at least one of the two comments. Comment text is HTML-escaped
 * before it goes into the textarea.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxYesNoCacheTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * This tag will transform the Inspection timestamp into a checkbox and a select form
 */
public class InspectionTagHandler extends BaseTimestampTagHandler {

	/**
	 * constructor: call super constructor  
	 */
	public InspectionTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
		super(workOrder, timestampInfo);
	}

	public int doStartTag() throws JspException {

		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			// These history attributes carry what the user entered on a submit that came back with
			// errors, so the fields can be refilled.
			String inspectionOKAttribute = (String) request.getAttribute("history_timestamp" +  timestampInfo.getTimestampTypeId());
			String inspectionCommentAttribute = (String) request.getAttribute("history_inspectionComment");
			String inspectionFixedCommentAttribute = (String) request.getAttribute("history_fixedInspectionComment");
			String timestampType = String.valueOf(timestampInfo.getTimestampTypeId());
			
			// True only when both a date and a non-blank user are stored.
			boolean isSet = isTimestampSet(timestampInfo);
			
			// the question with its comment fields is only rendered for the inspection OK timestamp
			if("481".equals(timestampType)){
				pageContext.getOut().println("<td>" + Lang.getText("Inspection OK") + "</td><td>");
			
				SelectListBoxYesNoCacheTag selectListBoxTag = new SelectListBoxYesNoCacheTag();
				// The select and the hidden checkbox written later share this name, so isChecked
				// sees whichever value arrives first under it.
				selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
				selectListBoxTag.setStyleClass("textfieldsmall");
				selectListBoxTag.setStyle("width:100px");
				selectListBoxTag.setChooseValue("<blank>");
				selectListBoxTag.setLabelYes(Lang.getText("Yes"));
				selectListBoxTag.setLabelNo(Lang.getText("No"));
				selectListBoxTag.setOnChange("setInspectionTag()");
				
				// roll back in case of error
				if (!StringUtil.isBlank(inspectionOKAttribute)) {
					selectListBoxTag.setDefaultValue(inspectionOKAttribute);
				}
				
				// This runs after the history default, so an already booked timestamp overrides a
				// resubmitted answer and shows Yes.
				if(isSet){
					if(timestampType.equals("481")){
						selectListBoxTag.setDefaultValue(selectListBoxTag.getCHOICE_YES());
					}
					if(timestampType.equals("506")){
						selectListBoxTag.setDefaultValue(selectListBoxTag.getCHOICE_NO());
					}
				}
				selectListBoxTag.setPageContext(pageContext);
			
				selectListBoxTag.doStartTag();
				selectListBoxTag.doEndTag();
			
				String editable = " class=\"textarea\"";
			
				// The text shown prefers the resubmitted comment, else the stored one. The title
				// always holds the stored comment, and both are escaped.
				if (!StringUtil.isBlank(inspectionCommentAttribute)){
					pageContext.getOut().println( "<textarea " + editable + " name=\"inspectionComment\" "
					                              + " style=\"width:150px;\" " + " rows=\"1\" cols=\"20\" title=\""
					                              + escapeHtml(timestampInfo.getTimestampComment()) + "\">"
					                              + escapeHtml(inspectionCommentAttribute)
					                              + "</textarea>"
					);
				}
				else{
					pageContext.getOut().println( "<textarea " + editable + " name=\"inspectionComment\" "
					                              + " style=\"width:150px;\" " + " rows=\"1\" cols=\"20\" title=\""
					                              + escapeHtml(timestampInfo.getTimestampComment()) + "\">"
					                              + escapeHtml(timestampInfo.getTimestampComment())
					                              + "</textarea>"
					);
				}
			
				SelectListBoxTag commentListBox = new SelectListBoxTag();
				// The cache is keyed by task type id as text. A task type with no entry gives a
				// null vector, which the loop condition treats as an empty list.
				Hashtable timestampCommentHashtable = (Hashtable) ListBoxCacheManager.getInstance().getCachedObject("CASE_TIMESTAMP_COMMENT_LIST");
				Vector timestampCommentVector = (Vector) timestampCommentHashtable.get(String.valueOf(workOrder.getData().getTaskTypeId()));

				ArrayList timestampCommentList = new ArrayList();
				for (int i = 0; timestampCommentVector != null && i < timestampCommentVector.size(); i++) {
					CaseTimestampCommentData ctdata =(CaseTimestampCommentData)timestampCommentVector.get(i);
					// Keeps only entries whose case type equals this work order's task type and
					// whose timestamp id is "506".
					if (ctdata.getCaseTypeId().equals(String.valueOf(workOrder.getData().getTaskTypeId())) 
					    && ctdata.getTimestampId().equals("506")) {
						ListBoxBeanData lbbd = new ListBoxBeanData(ctdata.getTimestampCommentId(), ctdata.getTimestampComment());
						timestampCommentList.add(lbbd);
					}
				}
				commentListBox.setSelectList(timestampCommentList);
				commentListBox.setName("fixedInspectionComment");
				commentListBox.setStyleClass("textfieldsmall");
				// The list starts hidden through display:none.
				commentListBox.setStyle("width:100px;display:none");			
				// The preselected fixed comment is the resubmitted one when present, otherwise the
				// stored fixed comment.
				if(timestampInfo.getTimestampTypeId()>0){
					if(!StringUtil.isBlank(inspectionFixedCommentAttribute))
						commentListBox.setDefaultValue(inspectionFixedCommentAttribute);
					else
						commentListBox.setDefaultValue(timestampInfo.getTimestampFixedComment());
				}
				commentListBox.setChooseValue(Lang.getText("Choose..."));
				commentListBox.printSelectList(pageContext.getOut());
			
				pageContext.getOut().println("<img alt=\" " + Lang.getText("Click in the field to choose") + " \" "
				                             + "src=\"" + ((HttpServletRequest) pageContext.getRequest()).getContextPath()
				                             + "/images/wms/iconOpenList.gif\">"
				);
			}
			
			// checkbox to show that an inspection question has been answered
			pageContext
				.getOut()
				.println("<tr><td><input type=\"checkbox\" "+getDisabledString()+"style=\"display:none\" id=\"checkbox"
			             + timestampInfo.getTimestampTypeId()
			             + "\" "
			             + "name=\"timestamp" + timestampInfo.getTimestampTypeId() + "\" "
			             + "value=\"checked\"" + (StringUtil.isBlank(timestampInfo.getTimestampUser()) ? "" : "checked")
			             + "></tr></td>"
			);

		} 
		catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * When the checkbox or select arrives non-blank, the timestamp is booked before the comments
	 * are checked. It therefore stays set even when the error is returned. Example: an empty fixed
	 * comment and free text "ok" store only the free text and return no error.
	 */
	@Override
	public List parseRequest(HttpServletRequest request) {

		// error messages
		List errorList = new ArrayList();
		
		if (isChecked(request)) {
			// a fixed or a free text comment is mandatory
			boolean commentSet = false;
			setTimestamp(request);
			String[] fixedCommentValues = request.getParameterValues("fixedInspectionComment");
			String[] commentValues = request.getParameterValues("inspectionComment");

			
			// Only the first submitted value of each comment field is used.
			if (fixedCommentValues != null && fixedCommentValues[0] != null &&
					!"".equals(fixedCommentValues[0])) {
			
				timestampInfo.setTimestampFixedComment(fixedCommentValues[0]);
				
				
				commentSet = true;
			}
			if (commentValues != null && commentValues[0] != null &&
					!"".equals(commentValues[0])) {
			
				timestampInfo.setTimestampComment(commentValues[0]);
								commentSet = true;
			}
			
			if(!commentSet)
				errorList.add(Lang.getText("Comment is madatory."));
		}
		return errorList;
	}

	/**
	 * Replaces the five HTML-significant characters with entities, so a<b"c becomes a&lt;b&quot;c.
	 * Null yields an empty string.
	 */
	private static String escapeHtml(String text) {
		// Null is rendered as an empty string.
		String value = text == null ? "" : text;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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
	 * Returns true if timestamp user and date is set, otherwise false.
	 */
	public static boolean isTimestampSet(TimestampInfo tsData) {
		// A null argument counts as not set.
		if(null != tsData){
			return tsData.getTimestampDate() != null && !StringUtil.isBlank(tsData.getTimestampUser());
		}
	return false;
}

	/**
	 * Determines whether the checkbox has been checked by the user.
	 *  
	 * @param request
	 * @return boolean
	 */
	protected boolean isChecked(HttpServletRequest request) {

		// Any non-blank first value counts as checked, whether it came from the select or the
		// checkbox's "checked".
		String[] values = request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());
		return values != null && values[0] != null && !StringUtil.isBlank(values[0]);
	}
}
