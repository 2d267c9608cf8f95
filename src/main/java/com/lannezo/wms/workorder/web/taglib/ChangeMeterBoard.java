/*
 * Shows and saves a delivery site's meter board as a text input for one work-order timestamp.
 * doStartTag chooses the initial value from request history, then the new installation
 * configuration, then the current one. It writes a label cell and an escaped input named
 * "timestamp" plus the timestamp type id. parseRequest reads that parameter, stores the trimmed
 * text on the new installation configuration, and stamps the timestamp info with the current time
 * and the requesting user.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class ChangeMeterBoard extends DefaultTimestampTagHandler {
    public ChangeMeterBoard(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    @Override
    public int doStartTag() throws JspException {
        String meterBoard = "";

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // A non-blank history attribute for this type id takes priority over the stored
        // configurations.
        String historyValue = (String) request.getAttribute("history_timestamp" + timestampInfo.getTimestampTypeId());
        
        if (!StringUtil.isBlank(historyValue)) {
        	meterBoard = historyValue;
        } else if (workOrder.getData().getDeliverySite().getNewInstallationConfiguration() != null &&
            workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard() != null) {
        	meterBoard = workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard();
        } else if (workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null &&
                workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterBoard() != null) {
        	meterBoard = workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterBoard();
        } else {
        	meterBoard = "";
        }

        try {
            JspWriter out = pageContext.getOut();
            out.println("\n<td width=\"100\">");
            out.println(Lang.getText(this.timestampInfo.getTimestampName()));
            out.println("</td>");
            out.println("<td>");
            // The value is escaped because it is placed inside a double-quoted attribute.
            out.println("<input style=\"float:left;\" type=\"text\" class=\"textarea\" name=\"timestamp" + timestampInfo.getTimestampTypeId() +  "\" value=\"" + escapeAttribute(meterBoard) + "\">");
            out.println("</td>");
            // The value 1 is Tag.EVAL_BODY_INCLUDE.
            return 1;
        } catch (Exception e) {
            throw new JspException(e);
        }
    }

    @Override
    public List parseRequest(HttpServletRequest request) {
        String[] value = request.getParameterValues("timestamp" + this.timestampInfo.getTimestampTypeId());

        // A missing or blank first value changes nothing and leaves the timestamp unstamped.
        if (value != null && value[0] != null && !"".equals(value[0].trim())) {
            if (this.workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                this.workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
            }

            // For example, "  B2 " is stored as "B2".
            String newValue = value[0].trim();
            this.workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setMeterBoard(newValue);
            // Date and user are set on every non-blank submission, even when the value equals the
            // one already stored.
            this.timestampInfo.setTimestampDate(new Date());
            this.timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
        }

        // An empty list is always returned.
        return new ArrayList();
    }

    // Escapes a value for use inside a double-quoted HTML attribute.
    private static String escapeAttribute(String text) {
        if (text == null) {
            return "";
        }
        // The ampersand is replaced first so the entities added after it are not escaped twice.
        // For example, a"b&c becomes a&quot;b&amp;c.
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
