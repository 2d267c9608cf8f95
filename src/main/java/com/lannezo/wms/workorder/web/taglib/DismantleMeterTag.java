/*
 * Renders the dismantle form for the current meter and reads its end readings back into the same
 * meter's registers. doStartTag writes one table row per register, showing the previous reading
 * read-only and an end-reading input, prefilled when the register list already holds an END
 * reading for that register. parseRequest walks the registers in the same list order and writes
 * each submitted value onto its register as an END reading. The rows and the parameters are
 * matched only by position: the field name ends in i+1 when rendering, and the counter starts at 1
 * when parsing.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.workorder.web.taglib.util.ManualReportTagsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.logging.BaseLogHandler;

public class DismantleMeterTag extends BaseTimestampTagHandler {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(DismantleMeterTag.class);
	
	public DismantleMeterTag(WorkOrder workorder, TimestampInfo timestampInfo) {
		super(workorder, timestampInfo);
	}

	public int doStartTag() throws JspException {

		try {
			// Any failure in this chain, for instance a work order without a delivery site or
			// current meter, is rethrown as a JspException by the catch at the end.
			CurrentMeter currentMeter = workOrder.getData().getDeliverySite().getCurrentMeter();
			RegisterConfigurationList registerList = currentMeter.getRegisterConfigurationList();			
			pageContext.getOut().println("\n<td width=\"150\">"+Lang.getText(timestampInfo.getTimestampName())+"</td>");
			pageContext.getOut().println("<td>");
			pageContext.getOut().println("<fieldset>");
			pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");
			pageContext.getOut().println("<table cellspacing=\"5\">");
			pageContext.getOut().println("<tr><td>#</td><td>"+Lang.getText("Meter id") +"</td><td>"+ Lang.getText("Previous meterreading") +"</td><td>"+Lang.getText("End meter reading")+"</td></tr>");
			// Row i posts its end reading as endMeterReading(i+1), so the first register's field
			// is endMeterReading1.
			for (int i= 0; i<registerList.getRegisterCount() ; i++){
				Register register = registerList.getRegister(i);
				MeterReading meterReading = register.getMeterReading()!=null ? register.getMeterReading() : new MeterReading(); //If not, need dummy meterreading for exception in next step
				// The register's own counter number wins; only when it is blank is the SVK code
				// looked up in the cached mapping, and a code with no mapping leaves counterNo
				// null.
				String counterNo = !StringUtil.isBlank(register.getCounterNumber()) ? register.getCounterNumber() : (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(register.getSvkCode());
				
				//Check if End reading is already entered
				Register endReadingRegister = ManualReportTagsUtil.getRegister( registerList,ReadingCategoryType.END, register);
				// The value comes from String.valueOf on a double, so a stored 1234 shows as
				// "1234.0"; with no END register the field starts empty.
				String endReading = endReadingRegister != null ? String.valueOf(endReadingRegister.getMeterReading().getReading()) : "";
							

					pageContext.getOut().println("<tr>");
					pageContext.getOut().println("<td>" + counterNo + "</td>");
					pageContext.getOut().println("<td>" + currentMeter.getMeterId() + "</td>");					
					// The previous reading is rounded to the nearest whole number for display, so
					// 1234.5 shows as 1235, with the unit printed after the input.
					pageContext.getOut().println("<td><input disabled class=\"textfielddisabled\" style=\"text-align:right;\" type=\"text\" value=\""+ Math.round(meterReading.getReading()) +"\"/>" 
							+ register.getMeasurandUnit()
							+ "</td>");
					
					// Whether the end field is editable is decided by getDisabledString in the
					// base handler.
					pageContext.getOut().println("<td><input " +getDisabledString()+ " style=\"text-align:right;\" type=\"text\" name=\"endMeterReading"+(i+1)+"\" value=\""+endReading+"\"/>" + register.getMeasurandUnit() +"</td>");
					pageContext.getOut().println("</tr>");		

			}
			pageContext.getOut().println("</table></fieldset>");
			pageContext.getOut().println("</td>");

		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Returns one message per field that does not parse, for example the localized "End meter
	 * reading" followed by "2: abc", instead of throwing. A blank or missing field leaves its
	 * register unchanged.
	 */
	@Override
	public List parseRequest(HttpServletRequest request) throws LogicException {

		// error messages
		List errorList = new ArrayList();
		// book endreading in each register where it was sent
		int currentRegisterNr = 1;

		RegisterConfigurationList currentRegisterList = workOrder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList();
		for (Register currentRegister: currentRegisterList.getRegister()) {
			String endReading = request.getParameter("endMeterReading"+Integer.toString(currentRegisterNr));
			if (!com.lannezo.util.StringUtil.isBlank(endReading)){ 
				try {
					// Parsing happens before any setter runs, so a bad value changes nothing on
					// the register and skips setTimestamp for that row.
					populateEndReading(request,currentRegisterNr,currentRegister);
					setTimestamp(request);
				} catch (NumberFormatException e) {
					errorList.add(Lang.getText("End meter reading") + " " + currentRegisterNr + ": " + endReading);
				}
			}
			currentRegisterNr++;
		}
		return errorList;
	}

	/**
	 * The register's existing MeterReading object is reused when present, so its reading, category
	 * and date are overwritten in place. Otherwise a new reading is attached.
	 */
	private void populateEndReading(HttpServletRequest request, int currentRegisterNr, Register currentRegister) throws LogicException {
		MeterReading endReading= new MeterReading();
		if (currentRegister.getMeterReading()!=null){
			endReading = currentRegister.getMeterReading();
		}
		// A non-numeric value throws NumberFormatException from here; parseRequest reports it as an error.
		endReading.setReading(Double.parseDouble(request.getParameter("endMeterReading" + Integer.toString(currentRegisterNr))));
		endReading.setReadingCategory(ReadingCategoryType.END);
		// The reading date is taken from the activation date carried in the request, not from the
		// current time.
		endReading.setReadingDate(ManualReportTagsUtil.getActivationDate(request));
		currentRegister.setMeterReading(endReading);
	}
			
	@Override
	protected List getDependentTimestamps() {
		List dependentTimestamps = new ArrayList(); 
		dependentTimestamps.add(new Integer("502"));
		
		return dependentTimestamps;
	}
}
