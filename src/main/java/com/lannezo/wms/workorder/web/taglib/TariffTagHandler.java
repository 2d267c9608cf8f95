/*
 * Renders a select for one timestamp and, on submit, maps a "1" or "2" answer onto the delivery
 * site's self-reading flag. The select is named "timestamp" plus the timestamp type id, the
 * parameter parseRequest reads back. A non-blank request attribute "history_timestamp" plus that
 * id becomes the preselected value.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class TariffTagHandler extends BaseTimestampTagHandler {
	
	public TariffTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo){
		super(workOrder, timestampInfo);
	}
	
    public int doStartTag() throws JspException {
        try {
        	// The label cell has a fixed width of 150 and its text is bold.
        	pageContext.getOut().println("\n" + "<td width=\"150\"><b>" + Lang.getText(timestampInfo.getTimestampName()) + "</b></td>");
            pageContext.getOut().println("<td>");
            
            ArrayList chooseList = new java.util.ArrayList();
            
            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            selectListBoxTag.setSelectList(chooseList);
            selectListBoxTag.setChooseValue("");
            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
            // A blank or absent attribute leaves the select without a default value.
            String attributeTarriff = (String) request.getAttribute("history_timestamp" + this.timestampInfo.getTimestampTypeId());
            if (!StringUtil.isBlank(attributeTarriff)) {
            	selectListBoxTag.setDefaultValue(attributeTarriff);
            }
            selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(this.pageContext.getOut());
            
            this.pageContext.getOut().println("</td>");

        } catch (Exception e) {
            // Any failure while writing the select is rethrown wrapped as a JspException.
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * @param request
     *            for given parameter
     * @return list of objects that were processed by the tag handler
     */
    public List parseRequest(HttpServletRequest request) {
        // Only the first value is considered; a blank value, or anything other than 1 or 2, leaves
        // the flag unchanged.
        String[] value = request.getParameterValues("timestamp" + this.timestampInfo.getTimestampTypeId());
        // update selfReading only when value is present
        if (value != null && null != value[0] && !"".equals(value[0].trim())) {
            if ("1".equalsIgnoreCase(value[0])) {
                this.workOrder.getData().getDeliverySite().setSelfReading(true);
            } else if ("2".equalsIgnoreCase(value[0])) {
                this.workOrder.getData().getDeliverySite().setSelfReading(false);
            }
        }
        // A new empty list is returned on every path, so no errors are reported.
        return new ArrayList();
    }

}
