/*
 * Renders and reads back a form block for changing a work order's current transformers, one block
 * per timestamp type. doStartTag writes an HTML table in which each row pairs an existing current
 * trafo (its id, a remove checkbox and, for one configured customer, a preserve checkbox) with
 * inputs for a new trafo, padded to at least three rows. parseRequest later reads the submitted
 * form. It sets or clears the end flag on each existing trafo and replaces the delivery site's
 * new-trafo list with the submitted rows. It calls setTimestamp for removals, for new trafos and
 * when the preserved count equals the trafo count. Both sides build field names with
 * getInputFieldName, so the row index and the timestamp type id tie each rendered input to its
 * parsed value.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Presents a form for changing the CurrentTrafo-Configuration.
 * One row is rendered for each current trafo, and at least 3 rows
 * are always shown so that new current trafos can be entered.
 * 
 */
public class ChangeCurrentTrafoTagHandler extends BaseTimestampTagHandler {

    public ChangeCurrentTrafoTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    /**
     * @see javax.servlet.jsp.tagext.BodyTag#doStartTag()
     */
    public int doStartTag() throws JspException {
        try {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            // Add Labels
            CurrentCurrentTrafoList trafoList = workOrder.getData().getDeliverySite().getCurrentCurrentTrafoList();
            // Either list may be null; every use below checks for null before reading a count.
            NewCurrentTrafoList newTrafoList = workOrder.getData().getDeliverySite().getNewCurrentTrafoList();
            // The first cell and the fieldset legend both show the timestamp's name.
            pageContext.getOut().println("\n<td width=\"150\">" + timestampInfo.getTimestampName() + "</td>");
            pageContext.getOut().println("<td>");
            pageContext.getOut().println("<fieldset>");
            pageContext.getOut().println("<legend>" + timestampInfo.getTimestampName() + "</legend>");
            pageContext.getOut().println("<table><tr>");

            // The Current and Remove headers appear only when there is at least one current trafo;
            // each row uses the same test, so header and body cells stay aligned.
            if (trafoList != null && trafoList.getTrafoInfoCount() > 0) {
                pageContext.getOut().println("<td><b>" + Lang.getText("Current") + "</b></td><td><b>" + Lang.getText("Remove") + "</b></td>");
                pageContext.getOut().println("<td width= \"20\">&nbsp;</td>");

                // The Preserve column is added only when the configured customer equals one
                // specific value; the same test guards the preserve cell in each row and the two
                // extra filler cells in padding rows.
                if (WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")) {
                    pageContext.getOut().println("<td><b>" + Lang.getText("Preserve") + "</b></td>");
                    pageContext.getOut().println("<td width= \"20\">&nbsp;</td>");
                }
            }

            // These four columns (new id, search icon, primary throughput, constant) are written
            // whatever the current list holds.
            pageContext.getOut().println("<td width= \"80\"><b>" + Lang.getText("New") + "</b></td>");
            pageContext.getOut().println("<td width= \"30\">&nbsp;</td>");
            pageContext.getOut().println("<td width= \"70\">" + Lang.getText("Primary throughput") + "</td>");
            pageContext.getOut().println("<td width= \"40\">" + Lang.getText("Constant") + "</td></tr>");

            // The loop runs for the larger of the current trafo count and three, so new trafos can
            // be entered even when few exist: with five current trafos it writes rows 0 to 4, with
            // one it writes rows 0 to 2, and rows 1 and 2 get filler cells on the left.
            for (int i = 0; (trafoList != null && i < trafoList.getTrafoInfoCount()) ||
            					i < 3 ||
            					(request.getAttribute(getInputFieldName("history_currentCurrentTrafo", i)) != null
            						&& i < 3); i++) {
                pageContext.getOut().println("<tr>");

                if (trafoList != null && trafoList.getTrafoInfoCount() > 0) {
                    if (i < trafoList.getTrafoInfoCount()) {
                        TrafoInfo trafo = trafoList.getTrafoInfo(i);
                        String attributeCurrentTrafo = "";
                        // A non-blank request attribute such as history_currentCurrentTrafo_0_7
                        // takes precedence over the stored trafo id when the row is shown.
                        if (request.getAttribute(getInputFieldName("history_currentCurrentTrafo", i)) != null) {
                            attributeCurrentTrafo = (String)request.getAttribute(getInputFieldName("history_currentCurrentTrafo", i));
                        }

                        /**
                         * Current trafo
                         */
                        if (!StringUtil.isBlank(attributeCurrentTrafo)) {
                            // The field is disabled, so browsers do not submit it; parseRequest
                            // identifies existing trafos only by their row index.
                            pageContext.getOut().println("<td><input disabled class=\"textfield\" name=\""
                                    + getInputFieldName("currentCurrentTrafo", i)
                                    + "\" type=\"text\" value=\""
                                    + escapeHtml(attributeCurrentTrafo) + "\"></td>");
                        } else {
                            pageContext.getOut().println("<td><input disabled class=\"textfield\" name=\""
                                    + getInputFieldName("currentCurrentTrafo", i)
                                    + "\" type=\"text\" value=\""
                                    + escapeHtml(trafo.getTrafoId()) + "\"></td>");
                        }

                        /**
                         * Remove trafo
                         */
                        String removeCurrentTrafoAttribute = "";
                        if (request.getAttribute(getInputFieldName("history_removeCurrentTrafo", i)) != null) {
                            removeCurrentTrafoAttribute = (String)request.getAttribute(getInputFieldName("history_removeCurrentTrafo", i));
                        }

                        // The box is checked when the history attribute is non-blank; otherwise it
                        // mirrors the stored end flag, checked only when getEndTrafo() is the
                        // string 1, which is the value parseRequest writes for a removed trafo.
                        if (!StringUtil.isBlank(removeCurrentTrafoAttribute)) {
                            // The onclick passes the row index and the two box kinds to the page
                            // script uncheck, remove first; the preserve box passes them in the
                            // opposite order.
                            pageContext.getOut().println("<td align=\"center\"><input type=\"checkbox\" onclick=\"uncheck(" + i + ", 'remove', 'preserve');\" name=\""
                                    + getInputFieldName("removeCurrentTrafo", i)
                                    + "\" "
                                    + ((!StringUtil.isBlank(removeCurrentTrafoAttribute)) ? "checked" : "")
                                    +">" + "</td>");
                        } else {
                            pageContext.getOut().println("<td align=\"center\"><input type=\"checkbox\" onclick=\"uncheck(" + i + ", 'remove', 'preserve');\" name=\""
                                    + getInputFieldName("removeCurrentTrafo", i)
                                    + "\" "
                                    + (("1".equals(trafo.getEndTrafo())) ? "checked" : "")
                                    +">" + "</td>");
                        }

                        // Spacer cell matching the 20-pixel header column after Remove.
                        pageContext.getOut().println("<td>" + "&nbsp;" + "</td>");

                        if (WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")) {
                            String preserveCurrentTrafoAttribute = "";
                            if (request.getAttribute(getInputFieldName("history_preserveCurrentTrafo", i)) != null) {
                                preserveCurrentTrafoAttribute = (String)request.getAttribute(getInputFieldName("history_preserveCurrentTrafo", i));
                            }

                            /**
                             * Preserve trafo
                             */
                            if (!StringUtil.isBlank(preserveCurrentTrafoAttribute)) {
                                // Unlike the remove box, the preserve box has no stored fallback:
                                // without a non-blank history attribute it is rendered unchecked.
                                pageContext.getOut().print("<td align=\"center\"><input type=\"checkbox\" onclick=\"uncheck(" + i + ", 'preserve', 'remove');\" name=\"");
                                pageContext.getOut().print(getInputFieldName("preserveCurrentTrafo", i) + "\" ");
                                pageContext.getOut().print((!StringUtil.isBlank(preserveCurrentTrafoAttribute)) ? "checked" : "");
                                pageContext.getOut().println(">" + "</td>");
                            }
                            else {
                                pageContext.getOut().print("<td align=\"center\"><input type=\"checkbox\" onclick=\"uncheck(" + i + ", 'preserve', 'remove');\" name=\"");
                                pageContext.getOut().print(getInputFieldName("preserveCurrentTrafo", i) + "\" ");
                                pageContext.getOut().print(">" + "</td>");
                            }

                            pageContext.getOut().println("<td>&nbsp;</td>");
                        }
                    } else {
                        // Rows past the end of the current list get filler cells so the new-trafo
                        // inputs line up: three for current, remove and spacer, plus two more when
                        // the preserve column is shown.
                        if (WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")) {
                            pageContext.getOut().println("<td>&nbsp;</td>" + "<td>&nbsp;</td>");
                        }
                        pageContext.getOut().println("<td>&nbsp;</td>" + "<td>&nbsp;</td>" + "<td>&nbsp;</td>");
                    }
                }

                String trafoId = "";
                String throughput = "";
                String constant = "";

                // A stored new trafo at this index supplies id, throughput and constant; otherwise
                // only the id can come from a non-blank history attribute, and throughput and
                // constant stay empty.
                if (newTrafoList != null && newTrafoList.getTrafoInfoCount() > 0 && i < newTrafoList.getTrafoInfoCount()) {
                    TrafoInfo trafo = newTrafoList.getTrafoInfo(i);

                    trafoId = trafo.getTrafoId();
                    throughput = trafo.getPrimaryThroughput();
                    constant = trafo.getConstant();
                } else {
                    String attributeTrafoId = "";
                    if (request.getAttribute(getInputFieldName("history_newCurrentTrafo", i)) != null) {
                        attributeTrafoId = (String)request.getAttribute(getInputFieldName("history_newCurrentTrafo", i));
                    }

                    if (!StringUtil.isBlank(attributeTrafoId)) {
                        trafoId = attributeTrafoId;
                    }
                }

                /**
                 * New Current trafo
                 */
                pageContext.getOut().println("<td align=\"left\"><input class=\"textfield\" style=\"width:80px\" value=\""
                        + escapeHtml(trafoId)
                        + "\" name=\""
                        + getInputFieldName("newCurrentTrafo", i)
                        + "\"></td>");

                // The search icon calls the page script loadCurrentTrafo with the row index.
                pageContext.getOut().println(
                        "<td align=\"left\"><img id= \"searchImg\" src=\"/WMS/images/wms/iconSearch.gif\" onclick= \"loadCurrentTrafo(" + i + ")\"> "
                                + "</td>");

                // Read-only fields, unlike disabled ones, are still submitted, which lets
                // parseRequest read newCurPrimThrough and newCurConstant for this row.
                pageContext.getOut().println("<td align=\"left\"><input type=\"text\" readonly class=\"textfieldReadOnly\" style=\"width:50px\" value=\""
                        + escapeHtml(throughput)
                        + "\" name=\""
                        + getInputFieldName("newCurPrimThrough", i)
                        + "\"></td>");
                pageContext.getOut().println("<td align=\"left\"><input type=\"text\" readonly class=\"textfieldReadOnly\" style=\"width:30px\" value=\""
                        + escapeHtml(constant)
                        + "\"name=\""
                        + getInputFieldName("newCurConstant", i)
                        + "\"></td>");

                pageContext.getOut().println("</tr>");
            }
            pageContext.getOut().println("</table></fieldset></td>"  );
        } catch (Exception e) {
            // Any exception raised while writing, including I/O errors from the JSP writer, leaves
            // this method as a JspException.
            throw new JspException(e);
        }
        // EVAL_BODY_INCLUDE makes the container evaluate the tag body into the output after this
        // markup.
        return Tag.EVAL_BODY_INCLUDE;
    }

    /**
     * Fetch the removed currenttransformers and set them to enddate and recreate all the
     * currenttransformers that should be new.
     *
     * @param request The request.
     * @see com.lannezo.wms.workorder.web.taglib.BaseTimestampTagHandler#parseRequest(javax.servlet.http.HttpServletRequest)
     */
    @Override
    public List parseRequest(HttpServletRequest request) {
        // Existing trafos are matched to form rows purely by position, so the list must be in the
        // same order it had when doStartTag rendered it.
        CurrentCurrentTrafoList trafoList = workOrder.getData().getDeliverySite().getCurrentCurrentTrafoList();

        // Fix the Deleted CurrentTrafos
        int preservedTrafoCount = 0;
        if (trafoList != null) {
            for (int i = 0; i < trafoList.getTrafoInfoCount(); i++) {

                TrafoInfo trafo = trafoList.getTrafoInfo(i);
                if (trafo != null) {
                    // Unchecked checkboxes are not submitted, and getRequestValue turns missing or
                    // blank values into null, so only a ticked remove box reaches this branch;
                    // each such trafo also triggers setTimestamp.
                    if (!StringUtil.isBlank(getRequestValue(request, getInputFieldName("removeCurrentTrafo", i)))) {
                        trafo.setEndTrafo("1"); // Marks the CT as ended
                        setTimestamp(request);
                    } else {
                        trafo.setEndTrafo(null); // Make sure the trafo is not ended
                        // Preserve is only counted for trafos that are not removed, so ticking
                        // both boxes on one row counts as a removal.
                        if (!StringUtil.isBlank(getRequestValue(request, getInputFieldName("preserveCurrentTrafo", i)))) {
                            preservedTrafoCount++;
                        }
                    }
                }
            }
        }

        // The timestamp is also set when every current trafo was preserved; an empty non-null list
        // gives 0 == 0, so that case calls setTimestamp as well.
        if (trafoList != null && preservedTrafoCount == trafoList.getTrafoInfoCount()) {
            setTimestamp(request);
        }

        // Fix the new CurrentTrafos.
        int i = 0;
        // The new-trafo list is replaced rather than merged, so it ends up holding only the rows
        // with a non-blank id submitted in this request.
        workOrder.getData().getDeliverySite().setNewCurrentTrafoList(new NewCurrentTrafoList());
        // Rows are read until the first index with no submitted trafo field; rows with a blank
        // trafo id are skipped, so later rows are still read.
        while(request.getParameterValues(getInputFieldName("newCurrentTrafo", i)) != null) {
            String trafoId = getRequestValue(request, getInputFieldName("newCurrentTrafo", i));
            if (trafoId == null) {
                i++;
                continue;
            }
            String throughput = getRequestValue(request, getInputFieldName("newCurPrimThrough", i));
            String constant = getRequestValue(request, getInputFieldName("newCurConstant", i));

            TrafoInfo trafo = new TrafoInfo();
            trafo.setTrafoId(trafoId);
            trafo.setPrimaryThroughput(throughput);
            trafo.setConstant(constant);

            workOrder.getData().getDeliverySite().getNewCurrentTrafoList().addTrafoInfo(trafo);
            // setTimestamp runs once per new trafo added, so it may be called several times in one
            // parse.
            setTimestamp(request);
            i++;
        }

        // The returned list is always empty; the results are the changes made to the work order
        // above.
        return new ArrayList();
    }

    /**
     * Replaces the five characters that are special in HTML text and attributes with entities, so
     * values can sit inside the double-quoted value attributes above; for example a"b&c becomes
     * a&quot;b&amp;c.
     */
    private static String escapeHtml(String value) {
        // A null value is shown as an empty string.
        String text = (value == null) ? "" : value;
        StringBuilder sb = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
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
     * Builds the name shared by rendering, request attributes and parsing from the base name, row
     * and timestamp type id joined by underscores: newCurrentTrafo with row 2 and type id 7 gives
     * newCurrentTrafo_2_7, and history attributes prefix the base name, as in
     * history_newCurrentTrafo_2_7.
     */
    protected String getInputFieldName(String baseName, int number) {
        return(baseName + "_" + number + "_" + timestampInfo.getTimestampTypeId());
    }

    /**
     * Returns only the first submitted value, trimmed, or null when the parameter is missing or
     * blank: "  T12 " gives T12, while "   " gives null.
     */
    protected String getRequestValue(HttpServletRequest request, String name) {
        String[] values = request.getParameterValues(name);
        return((values == null ||
                values[0] == null ||
                values[0].trim().equals("")) ?
                null : values[0].trim());
    }
}
