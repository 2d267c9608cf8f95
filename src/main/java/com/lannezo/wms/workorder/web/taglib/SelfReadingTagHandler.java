/*
 * Renders a Yes/No select for one timestamp and, on submit, stores the answer as the self-reading
 * flag of the work order's delivery site. The select is named "timestamp" plus the timestamp type
 * id, and parseRequest reads that same parameter, mapping "1" to true and "2" to false. doStartTag
 * needs the page context to be set. For a mandatory timestamp with no request value, it also needs
 * the work order to have a delivery site.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class SelfReadingTagHandler extends BaseTimestampTagHandler {

    /**
     * @param workOrder
     *            work order.
     * @param timestampInfo
     *            timestamp info.
     */
    public SelfReadingTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    public int doStartTag() throws JspException {
        try {
            this.pageContext.getOut().println("\n" + "<td width=\"150\">" + Lang.getText(this.timestampInfo.getTimestampName()) + "</td>");
            this.pageContext.getOut().println("<td>");

            // The option values 1 and 2 are the codes parseRequest interprets, so a change here
            // has to be matched there.
            ArrayList chooseList = new java.util.ArrayList();
            chooseList.add(new ListBoxBeanData("1", Lang.getText("Yes")));
            chooseList.add(new ListBoxBeanData("2", Lang.getText("No")));

            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            selectListBoxTag.setSelectList(chooseList);
            selectListBoxTag.setChooseValue("");
            selectListBoxTag.setStyleClass("select");
            selectListBoxTag.setName("timestamp" + this.timestampInfo.getTimestampTypeId());
            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
            // Default precedence: a non-blank request attribute wins. Otherwise a mandatory
            // timestamp whose site reports hasSelfReading uses the flag, true giving "1" and false
            // giving "2". Otherwise no default is set.
            String selfReadingAttribute = (String) request.getAttribute("history_timestamp" + this.timestampInfo.getTimestampTypeId());
            if (!StringUtil.isBlank(selfReadingAttribute)) {
                selectListBoxTag.setDefaultValue(selfReadingAttribute);
            } else if (this.timestampInfo.getMandatory() && this.workOrder.getData().getDeliverySite().hasSelfReading()) {
                // default value
                if (this.workOrder.getData().getDeliverySite().getSelfReading()) {
                    // default "Yes" when self reading is set
                    selectListBoxTag.setDefaultValue("1");
                } else {
                    // default "No" when self reading is not set
                    selectListBoxTag.setDefaultValue("2");
                }
            }
            selectListBoxTag.printSelectList(this.pageContext.getOut());

            this.pageContext.getOut().println("</td>");

        } catch (Exception e) {
            // Any failure, including a missing delivery site, is rethrown wrapped as a
            // JspException.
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
        String[] value = request.getParameterValues("timestamp" + this.timestampInfo.getTimestampTypeId());
        // update selfReading only when value is present
        if (value != null && null != value[0] && !"".equals(value[0].trim())) {
            // Any value other than 1 or 2 neither changes the flag nor calls setTimestamp.
            if ("1".equalsIgnoreCase(value[0])) {
                // "Yes" selected
                this.workOrder.getData().getDeliverySite().setSelfReading(true);
                setTimestamp(request);
            } else if ("2".equalsIgnoreCase(value[0])) {
                // "No" selected
                this.workOrder.getData().getDeliverySite().setSelfReading(false);
                setTimestamp(request);
            }
        }
        // No errors are reported; a fresh empty list comes back on every path.
        return new ArrayList();
    }
}
