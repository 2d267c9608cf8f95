/*
 * Renders and reads back the new-meter section of a work-order timestamp form. doStartTag writes a
 * table cell holding the meter id input, the capacity and function selects, one row per register
 * of the delivery site's new meter, and a hidden template row. When a request attribute prefixed
 * "history_" is non-blank, it takes precedence over the work order's own value. On submit,
 * parseRequest calls populateNewMeter, which calls populateNewRegisters, which runs
 * populateNewRegister and then populateStartReading for each numbered field group, writing posted
 * values into the shared WorkOrder and stamping the timestamp. Field names built while rendering
 * (suffixed with the timestamp type id or a 1-based counter number) are the names the parsing
 * methods read, so both halves must change together.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.casehandling.web.taglibs.StandardInputTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.web.taglib.util.ManualReportTagsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Declares no instance state of its own; the work order, timestamp info and page context it uses
 * are inherited, and rendering and parsing both read and modify the same WorkOrder instance.
 */
public class AddNewMeterTagHandler extends BaseTimestampTagHandler {
	
	/**
	 * Used only to record transformer values that fail to parse while a register constant is being
	 * derived.
	 */
	private static final BaseLogHandler log = BaseLogHandler.getInstance(AddNewMeterTagHandler.class);

	public AddNewMeterTagHandler(WorkOrder workorder, TimestampInfo timestampInfo) {
		super(workorder, timestampInfo);
    }

		
	/**
	 * Emits the whole section in one pass and returns EVAL_BODY_INCLUDE so the tag body is still
	 * evaluated; any exception, including write IOExceptions, is rethrown wrapped in a
	 * JspException.
	 */
	public int doStartTag() throws JspException {
		try {
			NewMeter newMeter = workOrder.getData().getDeliverySite()
			.getNewMeter();
			
			pageContext.getOut().println(
							"\n<td width=\"150\">"
							+ Lang.getText(timestampInfo.getTimestampName())
							+ "</td>");
			pageContext.getOut().println("<td>");
			pageContext.getOut().println("<fieldset>");
			pageContext.getOut().println(
							"<legend>"
							+ Lang.getText(timestampInfo.getTimestampName())
							+ "</legend>");
			pageContext.getOut().println("<table cellspacing=\"5\">");
			
			// The hidden measurand fields and the meterIsChanged flag are written only when the
			// new meter has a non-blank id and at least one register; the per-counter fields are
			// numbered from 1 to the register count.
			if (newMeter != null && !StringUtil.isBlank(newMeter.getMeterId()) &&  newMeter.getRegisterConfigurationList() != null && newMeter.getRegisterConfigurationList().getRegisterCount() > 0) {
				createHiddenInputs(newMeter.getRegisterConfigurationList()
                .getRegisterCount());
			}
			/*
			 * table header
			 */
			pageContext
                .getOut()
                .println(
                        "<tr><th>&nbsp;</th><th>"
                        + Lang.getText("No.")
                        + "</th>"
                        + "<th width=\"20\">&nbsp; </th>"
                        + "<th>"
                        + Lang.getText("Capacity")
                        + "</th>"
                        + "<th width=\"100\">"
                        + Lang.getText("Function")
                        + "</th><th>&nbsp;</th><th>&nbsp;</th>"
                        + "</tr>");
			
			pageContext.getOut().println(
							"<tr><th>" + Lang.getText("New") + "</th>");
			
			// METER-NUMMER
			pageContext.getOut().println("<td align=\"center\" >");
			
			StandardInputTag newMeterInput = new StandardInputTag();
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			// A non-blank request attribute overrides the meter id stored on the work order; a
			// missing new meter yields an empty field.
			String meterIdAttribute = (String)request.getAttribute("history_newMeterId" + timestampInfo.getTimestampTypeId());
			
			// The suffix is the timestamp type id, the same suffix parseRequest uses to read the
			// value back.
			newMeterInput.setName("newMeterId"+ timestampInfo.getTimestampTypeId());
			newMeterInput.setId("meter");
		
			if(!StringUtil.isBlank(meterIdAttribute))
				newMeterInput.setValue(meterIdAttribute);
			else
				newMeterInput.setValue(newMeter == null ? "" : newMeter.getMeterId());
			
			// The hand-built tag needs the page context before doStartTag so it writes into the
			// same output stream.
			newMeterInput.setPageContext(pageContext);
			newMeterInput.doStartTag();
			
			pageContext.getOut().println("</td>");

			pageContext
                .getOut()
                .println(
                        "<td align=\"left\"><img id= \"searchImg\" src=\"/WMS/images/wms/iconSearch.gif\" onclick=\"loadNewCaseMeter(false)\"> </td>");
			
			/* CAPACITY */
			pageContext.getOut().println("<td>");
			
			// Options come from a cache; writeCapacitySelectListBox explains how the current
			// choice is matched.
			writeCapacitySelectListBox(newMeter);
			
			pageContext.getOut().println("</td>");
			
			// Set meter function
			pageContext.getOut().println(
							"<td width=\"130\"><div style=\""
							+ "width:100px;"
							+ "padding-left:0px;"
							+ "float:left;overflow:hidden;"
							+ "\">");
			SelectListBoxTag functionSelectList = new SelectListBoxTag();
			functionSelectList.setName("newFunction"+ timestampInfo.getTimestampTypeId());
			functionSelectList.setStyleId("newFunction");
			functionSelectList.setCacheName("FUNCTIONS_LIST");
			functionSelectList.setChooseValue(Lang.getText("Select"));
			// Same precedence as the meter id: the request attribute first, then the new meter's
			// function id, otherwise empty.
			String newFunctionAttribute = (String) request.getAttribute("history_newFunction" + timestampInfo.getTimestampTypeId());
			if(!StringUtil.isBlank(newFunctionAttribute))
				functionSelectList.setDefaultValue(newFunctionAttribute);
			else 
				functionSelectList.setDefaultValue(newMeter == null ? "" : newMeter.getFunctionId());
			functionSelectList.setStyleClass("select");
			functionSelectList.setStyle("width:200px");
			functionSelectList
                .setOnChange("loadNewCaseMeter(true)");
			functionSelectList.setPageContext(pageContext);
			functionSelectList.doStartTag();
			functionSelectList.doEndTag();
			pageContext.getOut().println(
							"</div><img src=\"/WMS/images/wms/iconOpenList.gif\"></td>"
							+ "<td>&nbsp;</td>" + "<td>&nbsp;</td>");
			
			pageContext.getOut().println("</tr>");
			RegisterConfigurationList counters = null;
			Map counterFuncDescMap = null;
			// Registers are shown only when the meter also has a non-blank id, so a meter with
			// registers but no id renders like one without registers.
			if (newMeter != null && !StringUtil.isBlank(newMeter.getMeterId())) {
				counters = newMeter.getRegisterConfigurationList();
			}
			
			/* COUNTERS */
			if (counters != null && counters.getRegisterCount() > 0) {
				// Fetched only when rows will be written; the map is keyed by function id, a dash
				// and the 1-based counter number.
				counterFuncDescMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
				

				pageContext.getOut().println("<tr id=\"counterHeader\" >");
			} else {
				// The header row is written even without counters, only hidden, so the page always
				// contains it.
				pageContext.getOut().println("<tr id=\"counterHeader\" style=\"display:none;\">");
			}
			
			pageContext
                .getOut()
                .println(
                        "<th>"+ Lang.getText("Counter no") + "</th>"
                            + "<th>"+ Lang.getText("Func.count desc.") + "</th>"
                            + "<th>&nbsp;</th>"
                            + "<th>"+ Lang.getText("Constant") + "</th>"
                            + "<th>"+ Lang.getText("Annual consumption") + "</th>"
                            + "<th>"+ Lang.getText("Consumption pattern") + "</th>"
                            + "<th>"+ Lang.getText("Start reading") + "</th>"
                            + "</tr>");
					
			if (counters != null && counters.getRegisterCount() > 0) {
				int counterNo = 1;
				// counterNo is the 1-based position in the register list and suffixes every field
				// in the row; the parsing methods map it back to index counterNo minus one.
				for (Register register : counters.getRegister()) {
					pageContext.getOut().println("<tr id =\"counterRow" + counterNo + "\" >");
					// The hidden svkCode fields mark the rows: populateNewRegisters keeps reading
					// groups while svkCode1, svkCode2 and onward are non-blank, so numbering must
					// stay contiguous from 1.
					pageContext.getOut().println("<input type=\"hidden\" name=\"svkCode" +counterNo +"\" value=\"" + escapeAttribute(register.getSvkCode()) + "\">");

					// For function id "12" and the second register the key is "12-2"; the map
					// needs an entry for every row, because the description is read without a null
					// check.
					FunctionCounterBeanData counterBeanData =  (FunctionCounterBeanData)counterFuncDescMap.get(newMeter.getFunctionId() +"-"+ counterNo);
					
					pageContext.getOut().println(
					"<th>"+ counterNo + ".</th>" 
					+ "<td><input type=\"text\" id = \"couterfunc" + counterNo + "\" class=\"textfielddisabled\" readonly=\"true\" value = \"" + escapeAttribute(counterBeanData.getFcCounterNoDesc()) + "\">" + "</td>"
					+"<td>&nbsp;</td>"
					+"<td >");
				
					// May also change the register's stored constant when it is 0; see
					// writeConstantSelectListBox.
					writeConstantSelectListBox(register, Integer.toString(counterNo));
					
					
					// The history attribute for this counter wins over the register's stored
					// consumption, which is printed through String.valueOf.
					String annualConsumption = (String)request.getAttribute("history_annualcons"+counterNo);
					if(StringUtil.isBlank(annualConsumption))
						annualConsumption = register == null ? "" : String.valueOf(register.getConsumption());

					pageContext.getOut().println(
					"</td><td align=\"center\"><input type=\"text\" "+
					"class=\"textfield\" "+
					"name=\"annualcons"+counterNo+"\""+
					"value = \""+escapeAttribute(annualConsumption)+"\"></td>"
					+ "<td align=\"center\">");
					
					writeConsPatternSelectListBox(register, Integer.toString(counterNo));
					
				
					String startReading = (String)request.getAttribute("history_startReading" + counterNo);
					
					if(StringUtil.isBlank(startReading))
						startReading =  register.getMeterReading() == null ? "" : String.valueOf(register.getMeterReading().getReading());
					
					pageContext.getOut().println(
									"</td><td><input type=\"text\" "
									+ "class=\"textfield\" "
									+ "name=\"startReading"+counterNo+"\" "
									+ "value = \""
									+ escapeAttribute(startReading)
									+ "\"></td>"
									+ "</tr>");
					
					counterNo++;
				}
			}
			// Written after the real rows so the hidden template sits inside the same table.
			printTemplateForAjax();
			pageContext.getOut().println("</table>");
			pageContext.getOut().println("</fieldset>");
			pageContext.getOut().println("</td>");
		
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * A missing start reading is reported in the returned list rather than thrown; with
	 * method=forwardWorkorder nothing is read, and a blank meter id leaves the work order and
	 * timestamp untouched.
	 */
	public java.util.List parseRequest(HttpServletRequest request) throws LogicException {
		java.util.List errorList = new ArrayList();
		if("forwardWorkorder".equals(request.getParameter("method"))){
			return errorList;
		}
		String newMeterId = request.getParameter("newMeterId"+ timestampInfo.getTimestampTypeId());
		if (!StringUtil.isBlank(newMeterId)) {
			populateNewMeter(request, errorList, newMeterId);
			// The timestamp is stamped only when a meter id was submitted, and getUserPrincipal
			// must be non-null, so the request has to be authenticated.
			timestampInfo.setTimestampDate(new Date());
			timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
		}
		return errorList;
	}

	/**
	 * Capacity and function are always overwritten from the request, unlike register fields, which
	 * populateNewRegister keeps when their parameter is blank.
	 */
	protected void populateNewMeter(HttpServletRequest request, java.util.List errorList, String newMeterId) throws LogicException{
		NewMeter newMeter;
		
		// A non-blank meterIsChanged replaces the delivery site's new meter with an empty one
		// carrying only the entered id, as does a missing new meter. A blank value edits the
		// existing new meter in place.
		if(StringUtil.isBlank(request.getParameter("meterIsChanged")) && workOrder.getData().getDeliverySite().getNewMeter() != null){
			newMeter = workOrder.getData().getDeliverySite().getNewMeter();
		}else{
			newMeter = new NewMeter();
			newMeter.setMeterId(newMeterId);
			
			// Must be attached to the delivery site before populateNewRegisters runs, because
			// populateNewRegister fetches the new meter from the work order rather than from this
			// local variable.
			workOrder.getData().getDeliverySite().setNewMeter(newMeter);
		}
		
		// The posted value is the chosen option value of the capacity select and must parse into
		// two integers.
		int[] capacityArray = parseCapacity(request.getParameter("newCapacity"+ timestampInfo.getTimestampTypeId()));
		
		newMeter.setCapacity(capacityArray[0]);
		newMeter.setCapacityDecimal(capacityArray[1]);
		
		newMeter.setFunctionId(request.getParameter("newFunction"+ timestampInfo.getTimestampTypeId()));
		populateNewRegisters(request, errorList, newMeter);
	}

	/**
	 * Escapes the five HTML-significant characters so values can sit inside double-quoted
	 * attributes; for example 5"<x> becomes 5&quot;&lt;x&gt;. A null argument becomes the text
	 * "null" through String.valueOf.
	 */
	private static String escapeAttribute(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

	private int[] parseCapacity(String capacityString) {
	    StringTokenizer stringTokenizer = new StringTokenizer(capacityString, "\u00a4");
		int[] capacityArray = new int[2];
		capacityArray[0] = Integer.parseInt((String)stringTokenizer.nextElement());
		capacityArray[1] = Integer.parseInt((String)stringTokenizer.nextElement());
		return capacityArray;
    }

	/**
	 * Creates the register list when missing so the getRegister and addRegister calls that follow
	 * have a list to work on. With svkCode1 and svkCode2 posted and svkCode3 absent, two groups
	 * are handled, at indices 0 and 1; a gap in the numbering ends the loop early.
	 */
	protected void populateNewRegisters(HttpServletRequest request, java.util.List errorList, NewMeter newMeter)throws LogicException {
		if (newMeter.getRegisterConfigurationList() == null) {
			newMeter.setRegisterConfigurationList(new RegisterConfigurationList());
		}
		
		int newRegisterNr = 0;

		while (!StringUtil.isBlank(request.getParameter("svkCode" + Integer.toString(newRegisterNr + 1)))) {
			if (!StringUtil.isBlank(request.getParameter("svkCode" + Integer.toString(newRegisterNr + 1)))) {
				// The order matters: populateNewRegister first fetches or appends the register for
				// this position, and populateStartReading then reads it back by zero-based index.
				populateNewRegister(Integer.toString(newRegisterNr + 1), request);
				populateStartReading(request, errorList, newMeter, newRegisterNr);
			}
			newRegisterNr++;
		}
		
	}

	/**
	 * newRegisterNr is zero-based while field names are 1-based, so index 0 reads startReading1.
	 */
	protected void populateStartReading(HttpServletRequest request, java.util.List errorList, NewMeter newMeter, int newRegisterNr) throws LogicException{
		MeterReading startReading = new MeterReading();
		startReading.setReadingCategory(ReadingCategoryType.START);
		
		if (!StringUtil.isBlank(request.getParameter("startReading"+ Integer.toString(newRegisterNr + 1)))) {
			
			// A non-numeric value throws NumberFormatException out of parseRequest instead of
			// being added to errorList.
			startReading.setReading(Double.parseDouble(request.getParameter("startReading"	+ Integer.toString(newRegisterNr + 1))));
			newMeter.getRegisterConfigurationList().getRegister(newRegisterNr).setMeterReading(startReading);

			startReading.setReadingDate(ManualReportTagsUtil.getActivationDate(request));
			// The counter number is set only when a start reading was given, as the 1-based
			// position in text form.
			newMeter.getRegisterConfigurationList().getRegister(newRegisterNr).setCounterNumber(Integer.toString(newRegisterNr + 1));
		} else if (ManualReportTagsUtil.getTimestampDate(request, "910") != null) {
			// The {0} placeholder is filled with the localized timestamp name.
			errorList
                            .add(Lang
                                    .getText(
                                            "'{0}' requires start reading!",
                                            new Object[] { Lang
                                                    .getText(timestampInfo
                                                        .getTimestampName()) }));
		}
	}

	/**
	 * In edit mode (meterIsChanged blank) it updates the existing register at counterNo minus one,
	 * which must already exist; in change mode it builds a fresh Register. Each field is set only
	 * from a non-blank parameter, so a blank field keeps the register's current value. Numeric
	 * fields throw on non-numeric input.
	 */
	protected void populateNewRegister(String counterNo, HttpServletRequest request) {
		Register newRegister;
	
		if(StringUtil.isBlank(request.getParameter("meterIsChanged"))){
			newRegister = workOrder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().getRegister(Integer.parseInt(counterNo) - 1);
		}else{
			newRegister = new Register();
		}
		
		if (!StringUtil.isBlank(request.getParameter("measurandId"+ counterNo)))
			newRegister.setMeasurandId(Integer.parseInt(request.getParameter("measurandId"+ counterNo)));
		
		if (!StringUtil.isBlank(request.getParameter("newConstant" + counterNo)))
			newRegister.setConstant(Integer.parseInt(request.getParameter("newConstant"+ counterNo)));
		
		if (!StringUtil.isBlank(request.getParameter("annualcons" + counterNo)))
			newRegister.setConsumption(Double.parseDouble(request.getParameter("annualcons" + counterNo)));
		
		if (!StringUtil.isBlank(request.getParameter("newConsPattern" + counterNo)))
			newRegister.setConsumptionPattern(request.getParameter("newConsPattern"	+ counterNo));
		
		if (!StringUtil.isBlank(request.getParameter("measurandName" + counterNo)))
			newRegister.setMeasurandName(request.getParameter("measurandName" + counterNo));
		
		if (!StringUtil.isBlank(request.getParameter("svkCode" + counterNo)))
			newRegister.setSvkCode(request.getParameter("svkCode" + counterNo));
		
		if (!StringUtil.isBlank(request.getParameter("measurandUnit" + counterNo)))
			newRegister.setMeasurandUnit(request.getParameter("measurandUnit" + counterNo));
		
		if (!StringUtil.isBlank(request.getParameter("measureUnit" + counterNo)))
			newRegister.setMeasureUnit(request.getParameter("measureUnit" + counterNo));
		
		// The register is appended only after all its fields are filled; registers are appended in
		// counter order, which is the order populateStartReading relies on when it reads them back
		// by index.
		if(!StringUtil.isBlank(request.getParameter("meterIsChanged"))){
			workOrder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().addRegister(newRegister);
		}
	}

	/**
	 * For each counter from 1 to countersNr it writes four hidden inputs named as
	 * populateNewRegister reads them, then a single meterIsChanged field. All are rendered empty,
	 * so unless the page fills them they post blank and populateNewRegister leaves those register
	 * fields unchanged.
	 */
	protected void createHiddenInputs(int countersNr) throws JspException {
		try {
			for (int i = 1; i <= countersNr; i++) {
				pageContext.getOut().println(
									"<input type=\"hidden\" "
									+ "name=\"measurandId"+ i + "\""
									+ " id = \"measurandId"+ i + "\""
									+ "value = \"\">"
									
									+ "<input type=\"hidden\" id=\"measurandName"+ i + "\""
									+ " name=\"measurandName" + i + "\">"
									
									+ "<input type=\"hidden\" id=\"measurandUnit"+ i + "\""
									+ " name=\"measurandUnit" + i + "\">"
									
									+ "<input type=\"hidden\" id=\"measureUnit"+ i + "\""
									+ " name=\"measureUnit" + i + "\">");
			}
			
			// Written once, not per counter; its value switches populateNewMeter and
			// populateNewRegister between editing the existing meter and building a new one.
			pageContext.getOut().println(
					"<input type=\"hidden\" id=\"meterIsChanged\""
					+ " name=\"meterIsChanged\">");
			
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	/**
	 * No other timestamps depend on this one.
	 */
	protected java.util.List getDependentTimestamps() {
		return new ArrayList();
    }
	
	/**
	 * Options come from the DEBIT_CONSTANT_LIST cache. The option value is the entry id, but the
	 * selection is matched on the entry name, first against the history attribute and otherwise
	 * against the register's constant. A null counter, used for the template row, writes every
	 * option unselected.
	 */
	protected void writeConstantSelectListBox(Register counter,	String counterNo) throws IOException {
		Collection data = (Collection) ListBoxCacheManager.getInstance()
		.getCachedObject("DEBIT_CONSTANT_LIST");
		Iterator it = data.iterator();
		
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		String newConstantAttribute = (String) request.getAttribute("history_newConstant"+counterNo);
		
		pageContext.getOut().println(
		"<select id = \""+ "newConstant" + counterNo + "\" name=\"newConstant"+ counterNo
		+ "\" class=\"select\" >");
		pageContext.getOut().println("<option value=\"\">&nbsp;</option>");
		
		// A zero constant is replaced by one derived from the first current and first voltage
		// transformer entries. Example: current constant "20", primary throughput "11000/110" and
		// secondary "110" give 11000 / 110 = 100 and a constant of 20 * 100 = 2000. If only one of
		// the two sources is present, it is used alone.
		if(counter != null && counter.getConstant() == 0) {
			// Adjust the constant if set as '0' with the help of trafo info
			NewCurrentTrafoList currTrafoList = workOrder.getData().getDeliverySite().getNewCurrentTrafoList();
			NewVoltageTrafoList voltTrafoList  = workOrder.getData().getDeliverySite().getNewVoltageTrafoList();
			Integer trafoConstant = null;
			try {
				if(currTrafoList != null && currTrafoList.getTrafoInfoCount() > 0 && !StringUtil.isBlank(currTrafoList.getTrafoInfo(0).getConstant())) {
					trafoConstant = Integer.parseInt(currTrafoList.getTrafoInfo(0).getConstant());
				}
				if(voltTrafoList != null && voltTrafoList.getTrafoInfoCount() > 0 && !StringUtil.isBlank(voltTrafoList.getTrafoInfo(0).getPrimaryThroughput()) && !StringUtil.isBlank(voltTrafoList.getTrafoInfo(0).getSecondaryThroughput())) {
					// Only the text before the first slash of the primary throughput is used as
					// the primary voltage.
					Double primaryVoltage = Double.parseDouble(voltTrafoList.getTrafoInfo(0).getPrimaryThroughput().split("/")[0]);
					Double secondaryVoltage = Double.parseDouble(voltTrafoList.getTrafoInfo(0).getSecondaryThroughput());
					if(trafoConstant != null) {
						// The ratio is rounded to an int before multiplying, so a ratio of 1.4
						// contributes 1.
						trafoConstant = trafoConstant * (int) Math.round(primaryVoltage/secondaryVoltage); 
					} else {
						 trafoConstant = (int) Math.round(primaryVoltage/secondaryVoltage);
					}
				}
				// The derived value is stored on the register itself, so it is the value matched
				// against the options below and it stays on the work order model.
				if(trafoConstant != null) {
					counter.setConstant(trafoConstant);
				}
			} catch (NumberFormatException nfe) {
				log.error("Cannot parse trafo constants", nfe);
			}
		}
		
		while (it.hasNext()) {
			ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
			
			String selected = "";
			
			if(counter != null){
				if(!StringUtil.isBlank(newConstantAttribute))
					selected = lbbd.getName().equals(String.valueOf(newConstantAttribute)) ? "selected"	: "";					
				else
					selected = lbbd.getName().equals(String.valueOf(counter.getConstant())) ? "selected" : "";
			}
			pageContext.getOut().println("<option value=\""	+ lbbd.getId() + "\" "+ selected + ">"
			+ lbbd.getName() + "</option>");
		}
		
		pageContext.getOut().println("</select>");
	}
	
	/**
	 * Follows the same pattern as the constant list, but reads the CONS_PATTERN_LIST cache and
	 * matches on the entry id rather than its name.
	 */
	protected void writeConsPatternSelectListBox( Register counter, String counterNo) throws IOException {
		Collection data = (Collection) ListBoxCacheManager.getInstance().getCachedObject("CONS_PATTERN_LIST");
		Iterator it = data.iterator();
		
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		String newConsPatternAttribute = (String) request.getAttribute("history_newConsPattern"+counterNo);
		
		pageContext.getOut().println(
		"<select id = \""+ "newConsPattern" + counterNo	+ "\""
		+ " name=\"newConsPattern"+ counterNo +"\" class=\"select\" >");
		pageContext.getOut().println("<option value=\"\">&nbsp;</option>");
		
		while (it.hasNext()) {
			ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
			
			String selected = "";
			
			if(counter != null){
				if(!StringUtil.isBlank(newConsPatternAttribute))
					selected = lbbd.getId().equals(String.valueOf(newConsPatternAttribute)) ? "selected"	: "";					
				else
					selected = lbbd.getId().equals(String.valueOf(counter.getConsumptionPattern())) ? "selected" : "";
			}
			
			pageContext.getOut().println("<option value=\""	+ lbbd.getId() + "\" "+ selected + ">"
			+ lbbd.getName() + "</option>");
		}
		
		pageContext.getOut().println("</select>");
	}
	
	protected void writeCapacitySelectListBox(NewMeter newMeter) throws IOException{
		Collection data = (Collection)ListBoxCacheManager.getInstance().getCachedObject("METER_CAPACITY_LIST");
		Iterator it = data.iterator();
		
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		String newCapacityAttribute = (String) request.getAttribute("history_newCapacity" + timestampInfo.getTimestampTypeId());
        
		String capacity = "";
		String capacityDecimal = "";
		if(!StringUtil.isBlank(newCapacityAttribute)) {
			StringTokenizer stringTokenizer = new StringTokenizer(newCapacityAttribute, "\u00a4");
			capacity  = (String)stringTokenizer.nextElement();
			capacityDecimal  = (String)stringTokenizer.nextElement();
		}
		
		pageContext.getOut().println("<select id = \"newCapacity\" name=\"newCapacity"+ timestampInfo.getTimestampTypeId()	+ "\" class=\"select\" >");
		pageContext.getOut().println("<option value=\"\">&nbsp;</option>");
		
		while (it.hasNext()) {
			ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
			
			String selected = "";
			if(newMeter != null){
				if(!StringUtil.isBlank(newCapacityAttribute)) {
					selected = ((lbbd.getName().equals(String.valueOf(capacity)) && lbbd.getDescription().equals(String.valueOf(capacityDecimal))) ? "selected" : "");
				} else {
					selected = ((lbbd.getName().equals(
												String.valueOf(newMeter
													.getCapacity()))
									&& lbbd.getDescription().equals(
												String.valueOf(newMeter
													.getCapacityDecimal())) ? "selected" : ""));
				}
			}
			pageContext.getOut().println(
							"<option value=\"" + lbbd.getId() + "\" "
									+ selected + ">" + lbbd.getName() +", "
									+ lbbd.getDescription() + "</option>");
		}
		
		pageContext.getOut().println("</select>");
	}
	
	/**
	 * Writes a hidden row with the placeholder TMPNUM in every id and name, laid out like the
	 * counter rows in doStartTag. Because the names mirror those rows, a copy whose TMPNUM is
	 * replaced by a number N is read by populateNewRegisters like row N, including the svkCode
	 * marker that keeps its loop going.
	 */
	protected void printTemplateForAjax() throws IOException {
    	boolean isHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
		pageContext.getOut().println("<tr id =\"counterRowTMPNUM\" style=\"display:none;\">");

			pageContext.getOut().println(
				"<th>TMPNUM.</th>" 
				+ "<td><input type=\"text\" id = \"couterfuncTMPNUM\" class=\"textfielddisabled\" readonly=\"true\" value = \"\"></td>"
				+ "<td>&nbsp;</td>"
				+"<td >");
				writeConstantSelectListBox(null, "TMPNUM");
				pageContext.getOut().println(
				"</td><td align=\"center\"><input type=\"text\" "+
				"id = \"annualconsTMPNUM\" class=\"textfield\" name=\"annualconsTMPNUM\" "+
				"value = \"\"></td>"
				+ "<td align=\"center\">");
				
			 	writeConsPatternSelectListBox(null, "TMPNUM");
				
				// An extra empty cell is added only for the customer value checked above, unlike
				// the rows written in doStartTag.
				pageContext.getOut().println(
					"</td>"
					+ (isHafslund ? "<td>&nbsp;</td>" : "")
					+ "<td><input type=\"text\" class=\"textfield\" id = \"startReadingTMPNUM\"" +
				  			" name=\"startReadingTMPNUM\""
				  			+ " value = \"\"></td>");
				
				pageContext.getOut().println(
				"<input type=\"hidden\" id=\"svkCodeTMPNUM\" name=\"svkCodeTMPNUM\" value=\"\">");
	 
		pageContext.getOut().println("</tr>");
    }
}
