/*
 * Renders the "change meter" part of a work order form as a JSP tag and reads the posted form back
 * into the work order. doStartTag writes one table with three parts: the current meter with an
 * end-reading input per register, a row for the new meter's id, capacity and function, and one row
 * per counter of the new meter. Inputs are numbered from 1 per register or counter, and
 * parseRequest reads the same names back. Request attributes prefixed "history_" take priority
 * over stored readings when the form is shown again. When the GUI customer is "HAFSLUND",
 * doStartTag adds counter-code and estimated-reading columns and populateEndReading reads the
 * checkbox back.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.CounterCodeTextUtil;
import com.norlelor.wms.core.util.CounterUtil;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.casehandling.web.taglibs.StandardInputTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.web.taglib.util.ManualReportTagsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class ChangeMeterTagHandler extends AddNewMeterTagHandler {
	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(ChangeMeterTagHandler.class);

	/**
	 * Passes the work order and timestamp to the superclass; every method below reads them through
	 * the inherited workOrder and timestampInfo fields.
	 */
	public ChangeMeterTagHandler(WorkOrder workOrder,
			TimestampInfo timestampInfo) {
		super(workOrder, timestampInfo);
	}

	public int doStartTag() throws JspException {

		try {
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();

			CurrentMeter currentMeter = workOrder.getData().getDeliverySite()
					.getCurrentMeter();

			// The match is exact and case-sensitive, and the flag drives the extra header cells,
			// data cells and checkboxes below.
			boolean isHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty()
					.getCustomer());

			// check if any meter in current case
			if (currentMeter == null) {
				// Nothing is written for this timestamp when the delivery site has no current
				// meter, not even the label cell.
				return TagSupport.SKIP_BODY; // NOOP
			}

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

			/* Firstly show the current meter */

			RegisterConfigurationList currentMeterregisterList = currentMeter
					.getRegisterConfigurationList();

			// Takes the register count of the current meter, the same count that bounds the
			// per-register rows below.
			createHiddenInputs(currentMeterregisterList.getRegisterCount());

			String funcDesc = "";
			String svkDesc = "";

			// Header cells are added only under the same conditions as the data cells for the
			// first register row and the padding cells after each register, so the columns line
			// up.
			if (currentMeter.getFunctionId() != null) {
				funcDesc = "<th width=\"100\">" + Lang.getText("Function")
						+ "</th>";
			}

			if (isHafslund) {
				svkDesc = "<th width=\"100\">" + Lang.getText("Counter code")
						+ "</th>";
			}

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
									+ funcDesc
									+ svkDesc
									+ "<th>&nbsp;</th>"
									+ "<th>"
									+ Lang.getText("End Reading")
									+ "</th>"
									// customer specific
									+ (isHafslund ? "<th>"
											+ Lang.getText("Calculated")
											+ "</th>" : "") + "</tr>");

			int counterNr = 0;

			StandardInputTag endMeterReading = new StandardInputTag();

			Register[] registerArray = currentMeterregisterList.getRegister();

			// Holds the counter number of the register whose row is being started; it is used for
			// the counter-code cell. parseInt throws on a null or non-numeric value, and the catch
			// at the end turns that into a JspException.
			int realCounterNr = Integer.parseInt(registerArray[counterNr]
					.getCounterNumber());

			// current meter
			if (currentMeter.getFunctionId() != null) {
				funcDesc = "<td align=\"center\" width=\"100\">"
						+ ListBoxCacheManager
								.getSelectedNameFromCachList(
										"FUNCTIONS_LISTBOX_LIST",
										currentMeter.getFunctionId())
						+ "</td>";
			}

			if (isHafslund) {
				svkDesc = "<td align=\"center\" width=\"100\">"
						+ CounterCodeTextUtil.getCounterDesc(currentMeter,
								realCounterNr, "SvkCode") + "</td>";
			}

			// Opens the first register row without closing it; the loop below adds that register's
			// number, input and optional cells and then closes the row.
			pageContext.getOut().println(
					"<tr><th>"
							+ Lang.getText("Current")
							+ "</th>"
							+ "<td align=\"center\" >"
							+ escapeHtml(currentMeter.getMeterId())
							+ "</td>"
							+ "<td align=\"center\" width=\"20\">&nbsp;</td>"
							+ "<td align=\"center\" >"
							+ currentMeter.getCapacity() + ", "
							+ currentMeter.getCapacityDecimal() + "</td>"
							+ funcDesc + svkDesc);

			// Each pass finishes the current row. If another register follows, it opens the next
			// row with placeholder cells and that register's counter code, looking one register
			// ahead through registerArray.
			for (Register register : currentMeterregisterList.getRegister()) {
				String cNr = register.getCounterNumber() != null ? register
						.getCounterNumber() : "0";
				pageContext.getOut().println(
						"<th align=\"right\" >" + cNr + "</th>");

				pageContext.getOut().println("<td align=\"center\" >");

				MeterReading oldReading = register.getMeterReading();
				// End reading

				endMeterReading.setName("endMeterReading"
						+ Integer.toString(counterNr + 1));
				endMeterReading.setId("endMeterReading"
						+ Integer.toString(counterNr + 1));

				// check if we have some input we need to use to present
				String endMeterReadingAttribute = (String) request
						.getAttribute("history_endMeterReading"
								+ Integer.toString(counterNr + 1));

				// Previously posted input wins. Otherwise the stored reading is shown only when
				// its category is END; for example, a reading of 1234.0 with another category
				// leaves the field empty.
				if (!StringUtil.isBlank(endMeterReadingAttribute)) {
					endMeterReading.setValue(endMeterReadingAttribute);
				} else {
					endMeterReading
							.setValue(oldReading != null
									&& oldReading.getReadingCategory()
											.getType() == ReadingCategoryType.END
											.getType() ? String
									.valueOf(oldReading.getReading()) : "");
				}

				endMeterReading.setPageContext(pageContext);

				// As with the end reading default above, a register without a meter reading gets
				// an empty type and keeps the input editable.
				String registerType = oldReading != null ? oldReading
						.getReadingType().toString() : "";
				// Mode 1 is chosen only when a stored reading exists and its reading type parses
				// as 2, which is the same test that pre-checks the estimated checkbox below.
				endMeterReading
						.setMode((oldReading != null && 2 == Integer
								.parseInt(registerType)) ? 1 : 0);

				endMeterReading.doStartTag();

				pageContext.getOut().println("</td>");

				// customer specific
				if (isHafslund) {
					// Both hidden fields carry the stored reading, numbered with the same 1-based
					// index as endMeterReadingN and the estimated checkbox.
					pageContext.getOut().println(
							"<input type=\"hidden\" name=\"estimatedMR"
									+ (counterNr + 1) + "\" id=\"estimatedMR"
									+ (counterNr + 1) + "\" value=\""
									+ (oldReading != null ? String.valueOf(oldReading.getReading()) : "")
									+ "\">");
					pageContext.getOut().println(
							"<input type=\"hidden\" name=\"readMR"
									+ (counterNr + 1) + "\" id=\"readMR"
									+ (counterNr + 1) + "\" value=\""
									+ (oldReading != null ? String.valueOf(oldReading.getReading()) : "")
									+ "\">");

					String htmlObjectName = "estimated"
							+ Integer.toString(counterNr + 1);

					pageContext.getOut().println("<td align=\"center\" >");

					// checked if B
					if (oldReading != null && 2 == Integer.parseInt(registerType)) {
						pageContext.getOut().println(
								"<input type=\"checkbox\" checked=\"checked\" value=\""
										+ registerType + "\" name=\""
										+ htmlObjectName + "\" id=\""
										+ htmlObjectName + "\" "
										+ "onclick=\"estimatedMR("
										+ (counterNr + 1) + ")\">");
					}

					else {
						pageContext.getOut().println(
								"<input type=\"checkbox\" value=\""
										+ registerType + "\" name=\""
										+ htmlObjectName + "\" id=\""
										+ htmlObjectName + "\" "
										+ "onclick=\"estimatedMR("
										+ (counterNr + 1) + ")\">");
					}
					pageContext.getOut().println("</td>");
				}
				pageContext.getOut().println("</tr>");

				// The index moves to the next register before the look-ahead, so
				// registerArray[counterNr] is the register whose row is opened next.
				counterNr++;

				// For a meter with 3 registers, rows are opened here after registers 1 and 2 but
				// not after 3, and realCounterNr becomes the counter number of register 2 and then
				// register 3.
				if (currentMeterregisterList.getRegisterCount() > counterNr) {
					realCounterNr = Integer
							.parseInt(registerArray[counterNr]
									.getCounterNumber());

					pageContext.getOut().println(
							"<tr><th>&nbsp;</th><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td>");
				}

				// This padding cell is written after every register, including the last.
				if (currentMeter.getFunctionId() != null) {
					pageContext.getOut().println(
							"<td align=\"center\" width=\"100\"></td>");
				}

				if (isHafslund
						&& currentMeterregisterList.getRegisterCount() > counterNr) {

					pageContext.getOut().println(
							"<td align=\"center\" width=\"100\">"
									+ CounterCodeTextUtil.getCounterDesc(
											currentMeter, realCounterNr,
											"SvkCode") + "</td>");
				}
			}

			// new meter row
			NewMeter newMeter = workOrder.getData().getDeliverySite()
					.getNewMeter();

			pageContext.getOut()
					.println("<tr><th>" + Lang.getText("New") + "</th>");

			pageContext.getOut().println("<td align=\"center\" >");

			// The input name carries the timestamp type id so that parseRequest, which builds the
			// same name, finds it. The element id is the fixed "meter".
			StandardInputTag newMeterInput = new StandardInputTag();
			newMeterInput.setName("newMeterId"
					+ timestampInfo.getTimestampTypeId());
			newMeterInput.setId("meter");
			newMeterInput.setValue(newMeter == null ? "" : newMeter
					.getMeterId());

			newMeterInput.setPageContext(pageContext);
			newMeterInput.doStartTag();
			pageContext.getOut().println("</td>");

			pageContext
					.getOut()
					.println(
							"<td align=\"left\"><img id= \"searchImg\" src=\"/WMS/images/wms/iconSearch.gif\" onMouseover=\"this.className='cursorHand';\" onMouseout=\"this.className='';\" onclick=\"loadNewCaseMeter(false)\"> </td>");

			pageContext.getOut().println("<td>");
			// Written by the superclass from the new meter, which may be null here.
			this.writeCapacitySelectListBox(newMeter);

			pageContext.getOut().println("</td>");

			pageContext
					.getOut()
					.println(
							"<td width=\"130\"><div style=\"width:100px;padding-left:0px;float:left;overflow:hidden;\">");
			SelectListBoxTag functionSelectList = new SelectListBoxTag();
			// The function list stays disabled until the new meter has a non-empty id.
			if (newMeter != null && newMeter.getMeterId() != null
					&& newMeter.getMeterId().length() > 0) {
				functionSelectList.setDisabled(null);
			}
			// disable it
			else {
				functionSelectList.setDisabled("true");
			}
			functionSelectList.setName("newFunction"
					+ timestampInfo.getTimestampTypeId());
			functionSelectList.setStyleId("newFunction");
			functionSelectList.setCacheName("FUNCTIONS_LIST");
			functionSelectList.setChooseValue(Lang.getText("Select"));

			functionSelectList
					.setDefaultValue(newMeter == null ? "" : newMeter
							.getFunctionId());
			functionSelectList.setStyleClass("select");
			functionSelectList.setStyle("width:200px");
			// on change - send to server, get counter info
			functionSelectList.setOnChange("loadNewCaseMeter(true)");

			functionSelectList.setPageContext(pageContext);

			// The tag is driven by hand outside the JSP engine, so the page context is set first
			// and then start and end are called in order.
			functionSelectList.doStartTag();
			functionSelectList.doEndTag();

			pageContext.getOut().println(
					"</div><img src=\"/WMS/images/wms/iconOpenList.gif\">"
							+ "</td>" + "<td>&nbsp;</td>" + "<td>&nbsp;</td>");

			pageContext.getOut().println("</tr>");

			RegisterConfigurationList counters = null;
			Map counterFuncDescMap = null;
			Collection<Register> newRegisters = null;

			// Counters are shown only for a new meter with a non-blank id; otherwise the header
			// row below is written hidden and no counter rows follow.
			if (newMeter != null
					&& !StringUtil.isBlank(newMeter.getMeterId())) {
				counters = newMeter.getRegisterConfigurationList();
			}

			/*
			 * new counterheader
			 */

			if (counters != null && counters.getRegisterCount() > 0) {
				newRegisters = Arrays.asList(counters.getRegister());
				counterFuncDescMap = FunctionCounterNoMappingCache
						.getInstance().getFunctionCounterNoMap();
				pageContext.getOut().println("<tr id=\"counterHeader\" >");
			}

			// new meter info might not be loaded at first - hidden
			else {
				pageContext.getOut().println(
						"<tr id=\"counterHeader\" style=\"display:none;\">");
			}

			pageContext
					.getOut()
					.println(
							"<th>"
									+ Lang.getText("Counter no")
									+ "</th>"
									+ "<th>"
									+ Lang.getText("Func.count desc.")
									+ "</th>"
									+ "<th>&nbsp;</th>"
									+ "<th>"
									+ Lang.getText("Constant")
									+ "</th>"
									+ "<th>"
									+ Lang.getText("Annual consumption")
									+ "</th>"
									+ "<th>"
									+ Lang.getText("Consumption pattern")
									+ "</th>"
									// customer specific
									+ (isHafslund ? "<th>&nbsp;</th>" : "")
									+ "<th>"
									+ Lang.getText("Start reading")
									+ "</th>"
									// customer specific
									+ (isHafslund ? "<th>&nbsp;</th>" : "")
									+ "</tr>");

			int newCounterNr = 0;
			if (newRegisters != null && newRegisters.size() > 0) {

				for (Register counter : newRegisters) {
					MeterReading reading = counter.getMeterReading();

					// The cache key is the new meter's function id, a hyphen and the 1-based
					// counter number; for example, function "F1" and the second counter give
					// "F1-2".
					FunctionCounterBeanData counterBeanData = (FunctionCounterBeanData) counterFuncDescMap
							.get(newMeter.getFunctionId() + "-"
									+ Integer.toString(newCounterNr + 1));

					String counterFuncDesc = counterBeanData
							.getFcCounterNoDesc();

					// counter row
					pageContext.getOut().println(
							"<tr id =\"counterRow"
									+ Integer.toString(newCounterNr + 1) + "\">");

					// keep svkcode as hidden field
					pageContext.getOut().println(
							"<input type=\"hidden\" name=\"svkCode"
									+ Integer.toString(newCounterNr + 1)
									+ "\" value=\"" + escapeHtml(counter.getSvkCode())
									+ "\">");
					// counter number and function description
					pageContext
							.getOut()
							.println(
									"<th>"
											+ Integer
													.toString(newCounterNr + 1)
											+ ".</th>"
											+ "<td><input type=\"text\" id = \"couterfunc"
											+ Integer
													.toString(newCounterNr + 1)
											+ "\" class=\"textfielddisabled\" readonly=\"true\" value = \""
											+ escapeHtml(counterFuncDesc) + "\">"
											+ "</td>"
											+ "<td>&nbsp;</td>"
											+ "<td >");

					// constant
					this.writeConstantSelectListBox(counter,
							Integer.toString(newCounterNr + 1));

					// check if any input we have from request

					String annualcon11Attribute = (String) request
							.getAttribute("history_annualcons"
									+ Integer.toString(newCounterNr + 1));

					boolean isReactiveCounter;

					// Without a function id the reactive test goes by the counter's code; with one
					// it goes by function id and counter position.
					if (StringUtil.isBlank(newMeter.getFunctionId())) {
						// counter is reactive or not
						isReactiveCounter = CounterUtil
								.isReactiveCounter(counter.getSvkCode());
					} else {
						isReactiveCounter = CounterUtil.isReactiveCounter(
								newMeter.getFunctionId(),
								Integer.toString(newCounterNr + 1));
					}

					String consumption;

					// A reactive counter always shows 0.0 and ignores any posted value, and its
					// input is written disabled, so browsers do not submit it. A non-reactive
					// counter takes the posted value first and then the stored consumption.
					if (isReactiveCounter) {
						consumption = String.valueOf(0.0);
					} else if (!StringUtil.isBlank(annualcon11Attribute)) {
						consumption = annualcon11Attribute;
					} else {
						consumption = String.valueOf(counter.getConsumption());
					}

					// annual consumption
					pageContext
							.getOut()
							.println(
									"</td>"
											+ "<td align=\"center\"><input "
											+ (isReactiveCounter ? "disabled"
													: "")
											+ " type=\"text\" class=\"textfield\""
											+ " onFocus=\"this.className='textfieldFocus';\""
											+ " onBlur=\"this.className='textfield';\""
											+ "name=\"annualcons"
											+ Integer
													.toString(newCounterNr + 1)
											+ "\" id=\"annualcons"
											+ Integer
													.toString(newCounterNr + 1)
											+ "\" value = \""
											+ escapeHtml(consumption)
											+ "\"></td>"
											+ "<td align=\"center\">");

					// consumption pattern
					this.writeConsPatternSelectListBox(counter,
							Integer.toString(newCounterNr + 1));

					// start reading
					String reading1Attribute = (String) request
							.getAttribute("history_startReading"
									+ Integer.toString(newCounterNr + 1));

					String readingStr;
					// As with consumption, a previously posted start reading wins over the
					// counter's stored reading, and a counter without a reading shows an empty
					// field.
					if (!StringUtil.isBlank(reading1Attribute)) {
						readingStr = reading1Attribute;
					} else {
						readingStr = reading == null ? "" : String
								.valueOf(reading.getReading());
					}

					pageContext
							.getOut()
							.println(
									"</td>"
											+ (isHafslund ? "<td>&nbsp;</td>"
													: "")
											+ "<td><input type=\"text\" class=\"textfield\" "
											+ " onFocus=\"this.className='textfieldFocus';\""
											+ " onBlur=\"this.className='textfield';\""
											+ "name=\"startReading"
											+ Integer.toString(newCounterNr + 1)
											+ "\" value = \"" + escapeHtml(readingStr)
											+ "\"></td>"
											+ (isHafslund ? "<td>&nbsp;</td>"
													: "") + "</tr>");
					newCounterNr++;

				}
			}

			// Called before the table is closed, so whatever the superclass writes ends up inside
			// this table.
			super.printTemplateForAjax();
			pageContext.getOut().println("</table>");
			pageContext.getOut().println("</fieldset>");
			pageContext.getOut().println("</td>");

		} catch (Exception e) {
			throw new JspException(e);
		}
		// The body is evaluated only when the table was rendered; the no-meter case returned
		// SKIP_BODY above.
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	/**
	 * Returns localized error texts and an empty list when nothing is wrong. When no new meter id
	 * was posted for this timestamp type, nothing in the work order or timestamp changes.
	 */
	public List parseRequest(HttpServletRequest request) throws LogicException {
		List errorList = new ArrayList();

		String newMeterId = request.getParameter("newMeterId"
				+ timestampInfo.getTimestampTypeId());

		// Starts at 1 to match the endMeterReadingN names written by doStartTag, and advances once
		// per current register whether or not a value was posted.
		int currentRegisterNr = 1;

		if (!StringUtil.isBlank(newMeterId)) {

			RegisterConfigurationList currentRegisterList = workOrder.getData()
					.getDeliverySite().getCurrentMeter()
					.getRegisterConfigurationList();

			for (Register currentRegister : currentRegisterList.getRegister()) {

				// Only non-blank end readings are applied. A blank one is an error only when the
				// request carries a date for timestamp "910"; otherwise the register is left as it
				// was.
				if (!StringUtil.isBlank(request.getParameter("endMeterReading"
						+ Integer.toString(currentRegisterNr)))) {
					try {
						populateEndReading(request, currentRegisterNr,
								currentRegister);
					} catch (NumberFormatException nfe) {
						errorList
								.add(Lang
										.getText(
												"'{0}' has an invalid end reading!",
												new Object[] { Lang
														.getText(timestampInfo
																.getTimestampName()) }));
					}
				} else if (ManualReportTagsUtil.getTimestampDate(request, "910") != null) {
					errorList
							.add(Lang
									.getText(
											"'{0}' requires start reading!",
											new Object[] { Lang
													.getText(timestampInfo
															.getTimestampName()) }));
				}

				currentRegisterNr++;
			}

			// The new meter is filled in by the superclass after the end readings, sharing the
			// same error list.
			populateNewMeter(request, errorList, newMeterId);

			// reading conf
			ReadingConfiguration newReadingConfiguration = getNewReadingConfiguration(
					workOrder.getData().getDeliverySite().getCurrentMeter()
							.getReadingConfiguration(), workOrder.getData()
							.getDeliverySite().getCurrentMeter()
							.getNewReadingConfiguration());

			workOrder.getData().getDeliverySite().getNewMeter()
					.setReadingConfiguration(newReadingConfiguration);

			// Stamps the timestamp with the current time and the logged-in user's name, only when
			// a new meter id was posted.
			timestampInfo.setTimestampDate(new Date());
			timestampInfo.setTimestampUser(request.getUserPrincipal().getName());
		}

		return errorList;
	}

	/**
	 * Populates the end reading of the given register from the request.
	 * 
	 * @throws LogicException
	 */
	private void populateEndReading(HttpServletRequest request,
			int currentRegisterNr, Register currentRegister)
			throws LogicException {
		/*
		 * Customer specific check of reported reading type
		 */
		if ("HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer())
				&& request.getParameter("estimated"
						+ Integer.toString(currentRegisterNr)) != null) {
			// Any posted value for the estimated checkbox, even empty, forces the reading type to
			// the converted "B" type; a register without a meter reading gets a new one.
			try {
				// force to be B
				if (currentRegister.getMeterReading() == null) {
					// A new reading is created so that the forced type has somewhere to live; the
					// end-reading step below then reuses it.
					currentRegister.setMeterReading(new MeterReading());
				}
				currentRegister.getMeterReading().setReadingType(
						ReadingType.valueOf(String
								.valueOf(AmmDataConverter
										.convertWMSReadingTypeToAMM("B"))));
			} catch (ApplicationException ae) {
				throw new LogicException(ae.getLocalizedMessage());
			}
		}

		// Populate end reading
		MeterReading endReading = new MeterReading();

		// Reusing the register's existing reading keeps any reading type set just above, together
		// with its other fields. Only the value, category and date are overwritten.
		if (currentRegister.getMeterReading() != null) {
			endReading = currentRegister.getMeterReading();
		}

		// A non-numeric posted value throws NumberFormatException, which parseRequest adds to
		// its error list; the caller only posts here for non-blank values.
		endReading
				.setReading(Double.parseDouble(request
						.getParameter("endMeterReading"
								+ Integer.toString(currentRegisterNr))));

		// end
		endReading.setReadingCategory(ReadingCategoryType.END);

		// reading date - activation date
		endReading.setReadingDate(ManualReportTagsUtil
				.getActivationDate(request));

		// Needed when endReading was newly created; when it was reused, this sets the same object
		// again.
		currentRegister.setMeterReading(endReading);
	}

	/**
	 * Each of the four fields is taken from the new configuration when it is present and non-null,
	 * and from the current one otherwise. For example, a new configuration with only a measure
	 * method set gives that measure method plus the current interval, reading method and
	 * settlement method. currentReadingConfiguration must be non-null whenever any field falls
	 * back to it.
	 */
	private ReadingConfiguration getNewReadingConfiguration(
			ReadingConfiguration currentReadingConfiguration,
			NewReadingConfiguration newReadingConfigurationFromMeter) {
		ReadingConfiguration newReadingConfiguration = new ReadingConfiguration();

		if (newReadingConfigurationFromMeter != null
				&& newReadingConfigurationFromMeter.getMeasureMethod() != null) {
			newReadingConfiguration
					.setMeasureMethod(newReadingConfigurationFromMeter
							.getMeasureMethod());
		} else {
			newReadingConfiguration.setMeasureMethod(currentReadingConfiguration
					.getMeasureMethod());
		}

		if (newReadingConfigurationFromMeter != null
				&& newReadingConfigurationFromMeter.getReadingInterval() != null) {
			newReadingConfiguration
					.setReadingInterval(newReadingConfigurationFromMeter
							.getReadingInterval());
		} else {
			newReadingConfiguration
					.setReadingInterval(currentReadingConfiguration
							.getReadingInterval());
		}

		if (newReadingConfigurationFromMeter != null
				&& newReadingConfigurationFromMeter.getReadingMethod() != null) {
			newReadingConfiguration
					.setReadingMethod(newReadingConfigurationFromMeter
							.getReadingMethod());
		} else {
			newReadingConfiguration.setReadingMethod(currentReadingConfiguration
					.getReadingMethod());
		}

		if (newReadingConfigurationFromMeter != null
				&& newReadingConfigurationFromMeter.getSettlementMethod() != null) {
			newReadingConfiguration
					.setSettlementMethod(newReadingConfigurationFromMeter
							.getSettlementMethod());
		} else {
			newReadingConfiguration
					.setSettlementMethod(currentReadingConfiguration
							.getSettlementMethod());
		}

		return newReadingConfiguration;
	}

	/**
	 * Replaces the five characters & < > " and ' with entities, so values can go into both element
	 * text and double-quoted attributes; for example, a"b<c becomes a&quot;b&lt;c. A null value
	 * comes out as the text "null", since String.valueOf is used.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Timestamp 502 is always listed. Timestamp 225 is added when the new meter is missing, has a
	 * blank id, or has an id exactly equal to "TEMP", which is case-sensitive.
	 */
	protected List getDependentTimestamps() {
		List dependentTimestamps = new ArrayList();
		dependentTimestamps.add(new Integer(502));

		// new meter not provided or is TEMP
		if (workOrder.getData().getDeliverySite().getNewMeter() == null
				|| StringUtil.isBlank(workOrder.getData().getDeliverySite()
						.getNewMeter().getMeterId())
				|| workOrder.getData().getDeliverySite().getNewMeter()
						.getMeterId().equals("TEMP")) {
			dependentTimestamps.add(new Integer(225));

		}
		return dependentTimestamps;
	}
}
