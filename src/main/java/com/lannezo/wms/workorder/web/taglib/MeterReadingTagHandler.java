/*
 * Renders a table of the current meter's registers showing each latest reading with an input for a
 * new one, and stores submitted readings back into the register list. doStartTag lists registers
 * of category LATEST and prefills each input from a history attribute or a matching NEW register.
 * parseRequest walks every register and reads the input named "meaterReading" plus measurand id,
 * SVK code and counter number, so both methods must build that name the same way. A blank counter
 * number is replaced by a lookup of the SVK code in SVKCounterMappingCache. How a submitted
 * reading is stored depends on whether the request carries an activation date.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.CounterCodeTextUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.web.taglib.util.ManualReportTagsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Tag handler for current meter readings.
 */
public class MeterReadingTagHandler extends BaseTimestampTagHandler {

    /**
     * Class logger, used to trace readings stored while an activation date is present.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(MeterReadingTagHandler.class) ;
        
    
    public MeterReadingTagHandler() {
    }

    public MeterReadingTagHandler(WorkOrder workorder, TimestampInfo timestampInfo) {
        super(workorder, timestampInfo);
    }

    
    public int doStartTag() throws JspException {
        try {      
            // Counter-code descriptions are shown only when the configured customer equals one
            // fixed name.
            boolean hasSvk = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer()) ? true : false;
            CurrentMeter currentMeter = workOrder.getData().getDeliverySite().getCurrentMeter();

            // With no current meter, or with no LATEST registers below, no markup is written and
            // only the body is evaluated.
            if (currentMeter == null) {
                return EVAL_BODY_INCLUDE;
            }

            RegisterConfigurationList registerList = currentMeter.getRegisterConfigurationList();
            // Only LATEST registers get a row; the matching NEW register is looked up per row
            // further down.
            List<Register> registers = ManualReportTagsUtil.getRegisterList(registerList, ReadingCategoryType.LATEST);

            if (registers.isEmpty()) {
                return EVAL_BODY_INCLUDE;
            }
            
            pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
            pageContext.getOut().println("<td>");
            pageContext.getOut().println("<fieldset>");
            pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");
            pageContext.getOut().println("<table cellspacing=\"5\">");
            // Header row; the first column reads "# " plus the counter code label when counter
            // codes are shown, otherwise just "#".
            pageContext.getOut().println("<tr><td>" + (hasSvk ? "# " + Lang.getText("Counter code") : "#") + "</td><td colspan=\"2\">" + Lang.getText("Previous meterreading") + "</td><td>" + Lang.getText("New meter reading") + "</td></tr>");

            for (Register register : registers) {
                String counterNo = null;

                // A register's own counter number wins; otherwise it is mapped from the SVK code,
                // which can yield null, and string concatenation then writes "null" in the cell
                // and the field name.
                if (!StringUtil.isBlank(register.getCounterNumber())) {
                    counterNo = register.getCounterNumber();
                } else {
                    counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(register.getSvkCode());
                }

                HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
                // A history attribute keyed by measurand id and SVK code holds the value entered
                // earlier and takes priority.
                String rfd = (String)request.getAttribute("history_meterReading" + register.getMeasurandId() + register.getSvkCode());
                String newReading;
                if (!StringUtil.isBlank(rfd)) {
                    newReading = rfd;
                }else{
                    Register newReadingRegister = ManualReportTagsUtil.getRegister(registerList, ReadingCategoryType.NEW, register);
                    // Otherwise the matching NEW register supplies the prefill, rounded by
                    // Math.round: 1234.5 shows as 1235, and no match gives an empty field.
                    newReading = newReadingRegister != null ? String.valueOf(Math.round(newReadingRegister.getMeterReading().getReading())) : "";
                }
                
                pageContext.getOut().println("<tr>");
                // With counter codes on, a present counter number must parse as an integer or rendering
                // fails with a JspException.
                pageContext.getOut().println("<td>" + counterNo + "." + (hasSvk && counterNo != null ? " (" + CounterCodeTextUtil.getCounterDesc(currentMeter, Integer.parseInt(counterNo), "SvkCode") + ")" : "") + "</td>");
                // Read-only column with the latest reading date, formatted through XDINUtil and
                // WMSRequestUtil.
                pageContext.getOut().println("<td><input disabled class=\"textfielddisabled\" style=\"text-align:right;width:70px\" type=\"text\" value=\"" + WMSRequestUtil.format(java.util.Date.class, XDINUtil.formatDate(register.getMeterReading().getReadingDate())) + "\"/></td>");
                // Read-only latest reading, rounded the same way, followed by the measurand unit.
                pageContext.getOut().println("<td><input disabled class=\"textfielddisabled\" style=\"text-align:right;width:110px\" type=\"text\" value=\"" + Math.round(register.getMeterReading().getReading()) + "\"/>" + register.getMeasurandUnit() + "</td>");
                // This name must equal the one parseRequest builds: measurand 3, SVK code 12 and
                // counter "1" give "meaterReading3121"; getDisabledString decides whether the
                // field is editable.
                pageContext.getOut().println("<td><input " + getDisabledString() + " style=\"text-align:right;width:110px\" type=\"text\" name=\"meaterReading" + register.getMeasurandId() + register.getSvkCode() + counterNo + "\" value=\"" + escapeHtml(newReading) + "\"/>" + register.getMeasurandUnit() + "</td>");
                pageContext.getOut().println("</tr>");
            }
            pageContext.getOut().println("</table>");
            pageContext.getOut().println("</fieldset></td>");

            return EVAL_BODY_INCLUDE;
        } catch (Exception e) {
            // Any exception during rendering is rethrown as a JspException.
            throw new JspException(e);
        }
    }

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
     * Parse http request and store current meter reading data 
     *
     * @param request    http request from web application
     * @return List of errors, always empty
     */
    @Override
    public List parseRequest(HttpServletRequest request) throws LogicException {
        // Nothing is stored when there is no delivery site or no current meter.
        DeliverySite deliverySite = workOrder.getData().getDeliverySite();
        
        if(deliverySite != null && deliverySite.getCurrentMeter() != null){
            RegisterConfigurationList registerList = deliverySite.getCurrentMeter().getRegisterConfigurationList();
            
            // The count is read once, so registers appended inside the loop are never visited by
            // it, though the inner search below does see them.
            int noOfRegister = registerList.getRegisterCount();
            for(int i=0; i<noOfRegister; i++){
               Register register = registerList.getRegister(i);
                String counterNo = null;
                
                // Same counter number fallback as in doStartTag, but a lookup failure here gives
                // null, so the parameter name ends in "null".
                if(!StringUtil.isBlank(register.getCounterNumber())){
                    counterNo = register.getCounterNumber() ;
                }else{
                    try {
                        counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(register.getSvkCode());
                    } catch (Exception e) {
                        counterNo = null ;
                    }
                }
                
                String[] values = request.getParameterValues("meaterReading"+register.getMeasurandId()+register.getSvkCode()+counterNo);
                
                // Only the first non-blank value per register is used; Double.parseDouble below
                // throws NumberFormatException on non-numeric input, and nothing in this method
                // catches it.
                if(values != null && values[0] != null && !"".equals(values[0].trim())){
                    // With an activation date the register's own reading is overwritten as a NEW
                    // value; without one a NEW register with the same measurand and SVK code is
                    // reused, or else a separate one is added beside it, copying measurand, SVK code
                    // and constant.
                    Date historyDate = ManualReportTagsUtil.getActivationDate(request);
                    if(historyDate != null){
                        log.debug("Found new meter reading for measurand [" + register.getMeasurandId() + "]: " + values[0]);
                        // On this path the reading object is created if absent and its reading
                        // date cleared, and only this path calls setTimestamp.
                        if(register.getMeterReading() == null){
                            register.setMeterReading(new MeterReading());
                        }
                        register.getMeterReading().setReading(Double.parseDouble(values[0]));
                        register.getMeterReading().setReadingType(ReadingType.VALUE_1);
                        register.getMeterReading().setReadingCategory(ReadingCategoryType.NEW);
                        register.getMeterReading().setReadingDate(null);
                         
                        setTimestamp(request);
                    }else{
                        Register reg = null;
                        // Linear search that stops at the first register whose reading is NEW with
                        // the same measurand id and SVK code; the SVK codes are compared through
                        // String.valueOf.
                        for(int j=0; j<registerList.getRegisterCount() && reg == null; j++){
                            Register candidate = registerList.getRegister(j);
                            if(candidate.getMeterReading() != null && candidate.getMeterReading().getReadingCategory() != null
                                    && candidate.getMeterReading().getReadingCategory().getType() == ReadingCategoryType.NEW.getType()
                                    && candidate.getMeasurandId() == register.getMeasurandId()
                                    && String.valueOf(candidate.getSvkCode()).equals(String.valueOf(register.getSvkCode()))){
                                reg = candidate;
                            }
                        }
                        if(reg == null){
                            reg = new Register();
                            reg.setMeasurandId(register.getMeasurandId());
                            reg.setSvkCode(register.getSvkCode());
                            reg.setConstant(register.getConstant());
                            
                            registerList.addRegister(reg);
                        }
                        
                        // A new MeterReading replaces whatever reading the found register had; it
                        // carries no reading date and no timestamp is recorded on this path.
                        MeterReading newMeterReading = new MeterReading();
                        newMeterReading.setReading(Double.parseDouble(values[0]));
                        newMeterReading.setReadingType(ReadingType.VALUE_1);
                        newMeterReading.setReadingCategory(ReadingCategoryType.NEW);
                        
                        reg.setMeterReading(newMeterReading);
                        
                    }
                }
            }
        }
        // Errors are never collected here, so the list is always empty; failures surface as
        // exceptions instead.
        return new ArrayList();
    }  

}
