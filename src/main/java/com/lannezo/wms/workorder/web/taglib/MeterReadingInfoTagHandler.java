/*
 * Renders one sign-off row with a hidden signed flag, a clickable check image, a date field and a
 * reading-info text box, and parses the date and text back into the timestamp and work order.
 * doStartTag picks each displayed value from a request history attribute first and from stored
 * data after that. Once the timestamp has a user, the image, date field and text box are disabled
 * and the word "disabled" is spliced into several names and ids. parseRequest stores the reading
 * info only together with a non-blank date and turns exceptions into error messages instead of
 * throwing.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.lang.WMSRequestDateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Tag handler for installation meterReading info.
 */
public class MeterReadingInfoTagHandler extends BaseTimestampTagHandler {

    /**
     * Prefix of the date field name; the timestamp type id is appended both when rendering and in
     * parseRequest.
     */
    protected static final String TIMESTAMP_DATE = "timestamp" ; 
    protected static final String METER_READING_INFO = "meterReadingInfo" ; 
    /**
     * Request attribute prefixes under which earlier entered values are kept for redisplay.
     */
    protected static final String TIMESTAMP_DATE_HIST = "history_timestamp" ; 
    protected static final String METER_READING_INFO_HIST = "history_meterReadingInfo" ; 
    /**
     * Prefix of the hidden field that holds "1" for a signed row and "0" otherwise.
     */
    protected static final String IS_SIGNED = "signValue" ; 
    protected static final String TIMESTAMP_SIGN_IMAGE="signImage";

    
    public MeterReadingInfoTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    public int doStartTag() throws JspException {
        
        String activationDateString = "";
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();  
        // A non-blank history value is shown as it is and wins over the stored timestamp date.
        String previousActivationDase=(String)request.getAttribute(TIMESTAMP_DATE_HIST+timestampInfo.getTimestampTypeId());
        
        if(!StringUtil.isBlank(previousActivationDase)){
            activationDateString = previousActivationDase;
        }else{
            try {
                if(timestampInfo.getTimestampDate() != null) {
                    // The stored date is formatted by XDINUtil and then WMSRequestUtil; any
                    // exception from either leaves the field blank instead of failing the page.
                    activationDateString = WMSRequestUtil.format(Date.class, XDINUtil.formatDate(timestampInfo.getTimestampDate()));
                }
            } catch (Exception e) {
                activationDateString = ""; 
            }
        }

        
        String meterReadingInfoString = "";
        // Reading info falls back from the history attribute to the new configuration, then the
        // current configuration, then the delivery site itself; if all are blank the box stays
        // empty.
        String previousmeterReadingInfo = (String)request.getAttribute(METER_READING_INFO_HIST + timestampInfo.getTimestampTypeId());
        if (!StringUtil.isBlank(previousmeterReadingInfo)) {
            meterReadingInfoString = previousmeterReadingInfo;
        }else if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() != null && 
            !StringUtil.isBlank(workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getReadingInfo())){
            meterReadingInfoString = workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getReadingInfo();
        }else if(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null && 
                !StringUtil.isBlank(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getReadingInfo())){
            meterReadingInfoString = workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getReadingInfo();
        }else if(!StringUtil.isBlank(workOrder.getData().getDeliverySite().getReadingInfo())) {
            meterReadingInfoString = workOrder.getData().getDeliverySite().getReadingInfo() ;
        }
        
        boolean isSignedBool = false ;
        // A non-blank timestamp user marks the row as already signed.
        if (!StringUtil.isBlank(timestampInfo.getTimestampUser())) {
            isSignedBool = true ;
        }
        
        String isSigned = "0" ;
        // These defaults describe an unsigned row; the block below switches them to "1", the
        // checked image and the disabled attribute.
        String checked = "/WMS/images/wms/unchecked.gif" ;
        String disabled = "" ;
        if(isSignedBool){
            isSigned = "1" ;
            checked = "/WMS/images/wms/checked.gif" ;
            disabled = "disabled" ;
        }
        
        try {
            JspWriter out = pageContext.getOut();
            out.println("\n<td width=\"100\">");
            
				out.println(Lang.getText(timestampInfo.getTimestampName()));

            out.println("</td>");
            out.println("<td>");
            
            // The disabled string goes into the id but not the name: for type id 7 the id is
            // "signValue7" when unsigned and "signValuedisabled7" when signed, while the name
            // stays "signValue7".
            out.println("<input type=\"hidden\" name=\""+IS_SIGNED+timestampInfo.getTimestampTypeId()+"\" id=\""+IS_SIGNED+disabled+timestampInfo.getTimestampTypeId()+"\" value=\""+isSigned+"\">");
            out.println("<img style=\"float:left;\" src=\""+checked+"\" name=\""+TIMESTAMP_SIGN_IMAGE+timestampInfo.getTimestampTypeId()+"\" id=\""+TIMESTAMP_SIGN_IMAGE+disabled+timestampInfo.getTimestampTypeId()+"\" onMouseover=\"this.style.cursor = 'hand'; \" onClick=\"fillDate("+timestampInfo.getTimestampTypeId()+");\" "+disabled+">");
            // In a signed row this name becomes "timestampdisabled" plus the type id, so
            // parseRequest, which reads "timestamp" plus the type id, gets no date from it.
            out.println("<input style=\"float:left;\" type=\"text\" onkeyup=\"dateChanged('"+TIMESTAMP_DATE+"', "+timestampInfo.getTimestampTypeId()+")\" class=\"textarea\" name=\""+TIMESTAMP_DATE+disabled+timestampInfo.getTimestampTypeId()+"\" value=\""+escapeHtml(activationDateString)+"\" "+disabled+">");
            // The text is escaped before going inside the textarea so quotes or angle brackets in
            // stored data cannot break the markup.
            out.println("<textarea type=\"text\" style=\"width:150px;height:51px;\" class=\"textarea\" rows=\"3\" cols=\"20\"  name=\"" + METER_READING_INFO + timestampInfo.getTimestampTypeId() + "\" " + disabled + ">" + escapeHtml(meterReadingInfoString) + "</textarea>");
            out.println("</td>");
            
        } catch (Exception e) {
            throw new JspException(e);
        }
	return EVAL_BODY_INCLUDE;
    }

    /**
     * Replaces the five HTML special characters with entities and turns null into an empty string;
     * for example a<"b" becomes a&lt;&quot;b&quot;.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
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
     * Parse http request and store the timestamp and the meter reading info
     *
     * @param request   http request from web application
     * @return List of errors, empty if no errors were made
     */
    @Override
    public List parseRequest(HttpServletRequest request) {
       
        // Holds messages of caught exceptions; an empty list means nothing failed or no date was
        // submitted.
        ArrayList errorList = new ArrayList();

        String[] activationDate = request.getParameterValues(TIMESTAMP_DATE+timestampInfo.getTimestampTypeId());
        String[] meterReadingInfoString = request.getParameterValues(METER_READING_INFO + timestampInfo.getTimestampTypeId());
        
        // Nothing is stored unless a non-blank date arrives; without one the submitted reading
        // info is ignored as well.
        if (activationDate != null && activationDate[0] != null && !"".equals(activationDate[0].trim())) {
            try {
                // The submitted date is converted to a string, given the current time of day, and
                // parsed back into a Date; a failure at any step lands in the catch below.
                timestampInfo.setTimestampDate(DateUtil.parseSimpleDate(DateUtil.addCurrentTimeToDate(WMSRequestDateConverter.parseDateToString(activationDate[0]))));
                
                // The logged-in user's name becomes the timestamp user, which is what renders the
                // row as signed next time.
                timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
                
                // The text is saved trimmed and only when non-blank, creating the new
                // configuration first if it is missing.
                if (meterReadingInfoString != null && meterReadingInfoString[0] != null && !StringUtil.isBlank(meterReadingInfoString[0])) {
                    if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null){
                        workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                    }
                    String rInfoValue = meterReadingInfoString[0].trim() ;
                    workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setReadingInfo(rInfoValue);
                }

            } catch (Exception e) {
            		// The message is collected and parsing continues; the timestamp date may
            		// already have been set when a later step failed.
            		errorList.add(e.getMessage());
            }
        }
        
        return errorList;
       
    }  

}
