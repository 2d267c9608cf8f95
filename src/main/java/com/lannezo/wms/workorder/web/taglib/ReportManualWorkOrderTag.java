package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.logging.BaseLogHandler;

@SuppressWarnings("serial")
public class ReportManualWorkOrderTag extends TagSupport {

    // Log for the class
    private static final BaseLogHandler log = BaseLogHandler.getInstance(ReportManualWorkOrderTag.class);

    /**
     * Html <b>name</b> and <b>id</b> attribute for <b>task date</b> html input field.
     */
    protected static final String TASK_DATE = "taskDate";

    /**
     * Html <b>name</b> attribute part for <b>check box sign</b> html input field.
     */
    protected static final String IS_SIGNED = "signValue";

    /**
     * Html <b>name</b> and <b>id</b> attribute for <b>check box sign</b> html image declaration.
     */
    protected static final String TIMESTAMP_SIGN_IMAGE = "signImage";

    /**
     * This tag is collapsed state flag.
     */
    private boolean collapsed;

    /**
     * Work Order.
     */
    @SuppressWarnings("unused")
    protected WorkOrder workOrder;

    /**
     * Case Data.
     */
    @SuppressWarnings("unused")
    protected BaseCaseData caseData;

    /**
     * Passed on to the timestamp tag handler factory when creating handlers.
     */
    private boolean displayCloseTS = false;

    /**
     * Primary method to build a manual WO form.
     * 
     * @return integer value EVAL_BODY_INCLUDE = 1
     * @throws JspException
     *             for given exception
     */
    public int doStartTag() throws JspException {
        // Renders the manual work order form: an optional performing-date row, the mandatory
        // timestamp rows, then a collapsible section for optional timestamps. The work order, its
        // data and its timestamp list must be set. Any exception, including a null among these, is
        // logged and rethrown as a JspTagException that carries only the message.
        try {
            int optianalTimestampCount = 0;
            JspWriter out = pageContext.getOut();
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            String WEBPATH = request.getContextPath();
            TimestampList woTimestampList = getWorkOrder().getData().getTimestampList();
            // Defaults to status 3 when the work order has no status id, so such a work order
            // renders every timestamp disabled.
            int taskStatus = 3;
            if (getWorkOrder().getData().getStatusId() != null) {
                taskStatus = getWorkOrder().getData().getStatusId().getType();
            }

            // start building table
            out.println("");
            out.println("<!-- Start of ReportManualWorkOrderTag -->");
            out.println("<table width=\"100%\" cellpadding=\"2\" cellspacing=\"0\" border=\"0\">");

            boolean displayTaskDate = true;
            @SuppressWarnings("unchecked")
            Object timestampMapAttribute = request.getAttribute("closingTSVisibleOnWOs");
            // The request attribute "closingTSVisibleOnWOs" maps a task id, as a string, to a
            // Boolean. For example, task id 42 is looked up as "42".
            HashMap<String, Boolean> closingTimestampsForWOs = null;
            if (timestampMapAttribute != null) {
                closingTimestampsForWOs = (HashMap<String, Boolean>) timestampMapAttribute;
            }

            // The task date stays editable unless the map holds true for this task. A missing map,
            // a missing key or false all keep the editable row.
            if (closingTimestampsForWOs != null
                    && closingTimestampsForWOs.get(String.valueOf(getWorkOrder().getData().getTaskId())) != null) {
                displayTaskDate = !closingTimestampsForWOs.get(String.valueOf(getWorkOrder().getData().getTaskId()))
                        .booleanValue();
            }

            if (displayTaskDate) {
                // task performing date section
                out.println("<tr>");
                out.println("<td width=\"150\"><b>" + Lang.getText("Performing date") + "</b>");
                out.println("</td>");
                out.println("<td>");
                // Field names join two constants: signValue + taskDate gives signValuetaskDate,
                // and signImage + taskDate gives signImagetaskDate. The sign flag starts at 0 and
                // the date text field starts empty.
                out.println("<input type=\"hidden\" name=\"" + IS_SIGNED + TASK_DATE + "\" id=\"" + IS_SIGNED
                        + TASK_DATE + "\" value=\"0\">");
                out.println("<img style=\"float:left;\" src=\"" + "/WMS/images/wms/unchecked.gif\" name=\""
                        + TIMESTAMP_SIGN_IMAGE + TASK_DATE + "\" id=\"" + TIMESTAMP_SIGN_IMAGE + TASK_DATE
                        + "\" onMouseover=\"this.style.cursor = 'hand';\" onClick=\"fillDate('" + TASK_DATE + "');\">");
                out.println("<input type=\"text\" class=\"textfield\" name=\"" + TASK_DATE + "\" id=\"" + TASK_DATE
                        + "\" value=\"\"/>");
                out.println("</td>");
                out.println("</tr>");
            } else {
                // When the date row is hidden, taskDate is still posted as a hidden field, with
                // origDate holding the same value. A null task date posts an empty string in both.
                String dateAsString = "";
                if (workOrder.getData().getTaskDate() != null) {
                    dateAsString = WMSRequestUtil.format(Date.class, workOrder.getData().getTaskDate());
                }

                out.println("<input type=\"hidden\" name=\"origDate\" id=\"origDate\" value=\"" + dateAsString + "\"/>");
                out.println("<input type=\"hidden\" name=\"taskDate\" id=\"taskDate\" value=\"" + dateAsString + "\"/>");
            }

            // other mandatory timestamps.
            for (int i = 0; i < woTimestampList.getTimestampInfoCount(); i++) {
                if (woTimestampList.getTimestampInfo(i).getMandatory()) {
                    TimestampTagHandler handler = TimestampTagHandlerFactory.getInstance().getTimestampTagHandlerFactory(workOrder)
                            .getTimestampTagHandler(workOrder, woTimestampList.getTimestampInfo(i),
                                    displayCloseTS);
                    handler.setPageContext(pageContext);

                    /* Disable the timestamps if status is 3 or 2 */
                    if (taskStatus == 3 || taskStatus == 2) {
                        handler.setDisabled(true);
                    }

                    // Hidden handlers are created and configured, but nothing is written for them:
                    // they get no row and no doStartTag call.
                    if (!(handler instanceof HiddenTimestampTagHandler)) {
                        out.println("<tr>");
                        handler.doStartTag();
                        out.println("</tr>");
                    }
                } else {
                    // optional timestamp, rendered in the section below
                    optianalTimestampCount++;
                }
            }
            // optional timestamps
            if (optianalTimestampCount > 0) {
                // Closes the main table and opens a header whose plus icon calls
                // showHide('OptionalTimestampList'). The ids showsignOptionalTimestampList,
                // groupOptionalTimestampList and showOptionalTimestampList share that suffix. The
                // span starts hidden.
                out.println("</table>");
                out.println("<table width=\"100%\" cellpadding=\"2\" cellspacing=\"0\" border=\"0\">");
                out.println("<tr bgcolor=\"#D0DDEB\" height=\"20\">");
                out.println("<td colspan=\"2\"><img id=\"showsignOptionalTimestampList\" src=\"" + WEBPATH
                        + "/images/wms/iconPlus.gif\" onClick=\"showHide('OptionalTimestampList')\" style=\"cursor:hand\"> <b>"
                        + Lang.getText("Optional information") + "</b></td>");
                out.println("</tr>");
                out.println("</table>");
                out
                        .println("<span id=\"group"
                                + "OptionalTimestampList\" style=\"display: none;\">"
                                + "<input id=\"showOptionalTimestampList\" type=\"hidden\"/>"
                                + "<table width=\"100%\">");
                for (int i = 0; i < woTimestampList.getTimestampInfoCount(); i++) {
                    if (!woTimestampList.getTimestampInfo(i).getMandatory()) {
                        TimestampTagHandler handler = TimestampTagHandlerFactory.getInstance().getTimestampTagHandlerFactory(workOrder)
                                .getTimestampTagHandler(workOrder, woTimestampList.getTimestampInfo(i),
                                        displayCloseTS);
                        handler.setPageContext(pageContext);

                        /* Disable the timestamps if status is 3 or 2 */
                        if (taskStatus == 3 || taskStatus == 2) {
                            handler.setDisabled(true);
                        }

                        if (!(handler instanceof HiddenTimestampTagHandler)) {
                            out.println("<tr>");
                            handler.doStartTag();
                            out.println("</tr>");
                        }
                    }
                }
            }
            out.println("</table></span>");

            // close table
            out.println("<!-- End of ReportManualWorkOrderTag -->");
            out.println("");
            // Returns EVAL_BODY_INCLUDE, so the tag body is still evaluated after the form.
            return EVAL_BODY_INCLUDE;
        } catch (Exception e) {
            log.error("Error while generating ReportManualWorkOrder tag.", e);
            throw new JspTagException(e.getMessage());
        }
    }

    /**
     * Invoked when the end of the tag is encountered.
     * 
     * @return the value of the superclass implementation
     * @throws JspException
     *             for given exception
     */
    @Override
    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    /**
     * Returns the collapsed.
     * 
     * @return the collapsed
     */
    public boolean isCollapsed() {
        return this.collapsed;
    }

    /**
     * Sets the collapsed.
     * 
     * @param collapsed
     *            for given the collapsed to set
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Returns the workOrder.
     * 
     * @return the workOrder
     */
    public WorkOrder getWorkOrder() {
        return this.workOrder;
    }

    /**
     * Sets the workOrder.
     * 
     * @param workOrder
     *            for given the workOrder to set
     */
    public void setWorkOrder(WorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    /**
     * Returns the caseData.
     * 
     * @return the caseData
     */
    public BaseCaseData getCaseData() {
        return this.caseData;
    }

    /**
     * Sets the caseData.
     * 
     * @param caseData
     *            for given the caseData to set
     */
    public void setCaseData(BaseCaseData caseData) {
        this.caseData = caseData;
    }

    /**
     * Returns the displayCloseTS.
     * 
     * @return the displayCloseTS
     */
    public boolean isDisplayCloseTS() {
        return this.displayCloseTS;
    }

    /**
     * Sets the displayCloseTS.
     * 
     * @param displayCloseTS
     *            for given the displayCloseTS to set
     */
    public void setDisplayCloseTS(boolean displayCloseTS) {
        this.displayCloseTS = displayCloseTS;
    }

}
