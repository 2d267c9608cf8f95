/*
 * Renders a text field for one timestamp and, on submit, copies its value onto a meter of the work
 * order's delivery site. doStartTag prefills the field from the request attribute
 * "history_timestamp" plus the timestamp type id. It names the field "timestamp" plus that id,
 * which is the parameter parseRequest reads back. Both methods rely on the workOrder and
 * timestampInfo passed to the constructor, and doStartTag needs the page context to be set first.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class RolbasTagHandler extends DefaultTimestampTagHandler {
    /**
     * @param workOrder
     *            work order.
     * @param timestampInfo
     *            timestamp info.
     */
    public RolbasTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    /**
     * @return integer value
     * @throws JspException
     *             for given exception
     */
    public int doStartTag() throws JspException {
        String inputString = "";
        HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
        // The attribute may be absent or blank, in which case the field starts empty, so
        // escapeAttribute is never handed null.
        String rolbasAttribute = (String) request.getAttribute("history_timestamp" + this.timestampInfo.getTimestampTypeId());
        if (!StringUtil.isBlank(rolbasAttribute)) {
            inputString = rolbasAttribute;
        }
        try {
            this.pageContext.getOut().println(
                    "\n" + "<td width=\"150\">" + Lang.getText(this.timestampInfo.getTimestampName()) + "</td>"
                            + "\n" + "<td><input type=\"text\" class=\"textfield\" name=\"timestamp"
                            + this.timestampInfo.getTimestampTypeId() + "\"/ value=\"" + escapeAttribute(inputString) + "\">" + "</td>");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Encodes a text value for use inside a quoted html attribute.
     */
    private static String escapeAttribute(String value) {
        // Each of the five special characters becomes its entity and every other character passes
        // through unchanged; for example a"b<c becomes a&quot;b&lt;c. The value must not be null,
        // since its length is read first.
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
     * @param request
     *            for given parameter
     * @return list of objects that were processed by the tag handler
     */
    public List parseRequest(HttpServletRequest request) {
        List errorList = new ArrayList();
        String[] values = request.getParameterValues("timestamp" + this.timestampInfo.getTimestampTypeId());
        if (values != null) {
            // Only the first submitted value is used; a missing, null or whitespace-only value
            // leaves both meters and the timestamp untouched.
            if ((null != values[0]) && !"".equals(values[0].trim())) {
                try {
                    DeliverySite deliverySite = workOrder.getData().getDeliverySite();
                    // The new meter takes precedence when present. If it exists but has a blank
                    // meter id, neither meter is updated, yet setTimestamp still runs.
                    if (deliverySite != null && deliverySite.getNewMeter() != null) {
                        if (!StringUtil.isBlank(deliverySite.getNewMeter().getMeterId())) {
                            deliverySite.getNewMeter().setRolbas(values[0]);
                        }
                    } else if (deliverySite != null) {
                        deliverySite.getCurrentMeter().setRolbas(values[0]);
                    }
                    setTimestamp(request);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        // Nothing is ever added, so callers always receive an empty error list.
        return errorList;
    }
}
