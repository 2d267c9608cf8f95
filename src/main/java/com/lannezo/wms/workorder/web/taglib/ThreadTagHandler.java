/*
 * Renders a select of thread choices for one timestamp and, on submit, stores the chosen value as
 * the thread of the delivery site's new installation configuration. The options come from the list
 * box cache under "THREAD_LIST". A non-blank request attribute "history_timestamp" plus the type
 * id preselects a value. The select is named "timestamp" plus the type id, the same parameter
 * parseRequest reads back.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.util.ListBoxCacheManager;

public class ThreadTagHandler extends BaseTimestampTagHandler {

    /**
     * @param workOrder
     *            work order.
     * @param timestampInfo
     *            timestamp info.
     */
    public ThreadTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    /**
     * @return integer value EVAL_BODY_INCLUDE = 1
     * @throws JspException
     *             for given exception
     */
    public int doStartTag() throws JspException {
        try {
            this.pageContext.getOut().println("\n" + "<td width=\"150\">" + Lang.getText(this.timestampInfo.getTimestampName()) + "</td>");
            this.pageContext.getOut().println("<td>");

            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            // The cached object is cast to Vector, so anything else stored under this key fails
            // here and is rethrown as a JspException.
            selectListBoxTag.setSelectList((Vector) ListBoxCacheManager.getInstance().getCachedObject("THREAD_LIST"));
            selectListBoxTag.setChooseValue("");
            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
            String threadAttribute = (String) request.getAttribute("history_timestamp" + this.timestampInfo.getTimestampTypeId());
            if (!StringUtil.isBlank(threadAttribute)) {
                selectListBoxTag.setDefaultValue(threadAttribute);
            }
            selectListBoxTag.setStyleClass("select");
            selectListBoxTag.setName("timestamp" + this.timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(this.pageContext.getOut());

            this.pageContext.getOut().println("</td>");

        } catch (Exception e) {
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

        if (value != null) {
            if ((null != value[0]) && !"".equals(value[0].trim())) {
                // setTimestamp runs before the thread is written, and only when the first value is
                // non-blank.
                setTimestamp(request);

                // Set value to WO
                if (this.workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                    this.workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                }

                NewInstallationConfiguration nic = this.workOrder.getData().getDeliverySite().getNewInstallationConfiguration();
                // The submitted string is stored as sent, not trimmed; " x" keeps its leading
                // space, because trimming is only used for the blank check.
                nic.setThread(value[0]);

            }
        }
        // A new empty list is returned on every path, so no validation errors are reported.
        return new ArrayList();
    }
}
