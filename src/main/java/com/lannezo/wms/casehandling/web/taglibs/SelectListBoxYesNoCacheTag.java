package com.lannezo.wms.casehandling.web.taglibs;

import java.util.ArrayList;
import java.util.List;

import com.lannezo.util.ListBoxBeanData;

import javax.servlet.jsp.JspException;

/**
 * A select list with the two choices yes and no, with values CHOICE_YES and CHOICE_NO and the
 * labels given with setLabelYes and setLabelNo.
 */
public class SelectListBoxYesNoCacheTag extends SelectListBoxTag {

	private static final String CHOICE_YES = "Y";
	private static final String CHOICE_NO = "N";

	/**
	 * Used when the page sets no labels.
	 */
	private String labelYes = "Yes";
	private String labelNo = "No";

	/**
	 * Built on each start so the current labels are used. It replaces any list the page gave, and
	 * because a list is now set, cacheName is ignored.
	 */
	public int doStartTag() throws JspException {
		List choices = new ArrayList();
		choices.add(new ListBoxBeanData(CHOICE_YES, labelYes));
		choices.add(new ListBoxBeanData(CHOICE_NO, labelNo));
		setSelectList(choices);
		return super.doStartTag();
	}

	/**
	 * The value of the yes choice.
	 */
	public String getCHOICE_YES() {
		// Lets a page compare its default value with the yes value.
		return CHOICE_YES;
	}

	/**
	 * The value of the no choice.
	 */
	public String getCHOICE_NO() {
		return CHOICE_NO;
	}

	public void setLabelYes(String labelYes) {
		this.labelYes = labelYes;
	}

	public void setLabelNo(String labelNo) {
		this.labelNo = labelNo;
	}
}
