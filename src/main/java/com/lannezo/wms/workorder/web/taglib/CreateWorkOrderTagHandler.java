/*
 * Renders a fieldset with a performer-unit select list and a "Create W.O." button for one work
 * order task. doStartTag builds case data from the work order's parent and task ids through
 * CaseDataFactory. It then runs WOPerformerRuleMasterCommand through WMSCommandManager to get the
 * candidate performer units, and picks the default selection from the request history, the work
 * order or the case data. The button calls a client-side createWorkOrder() script. parseRequest
 * reads nothing and returns an empty list.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CreateWorkOrderTagHandler extends BaseTimestampTagHandler {

  public CreateWorkOrderTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
    super(workOrder, timestampInfo);
  }

  /**
   * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      List performerList;
      WOPerformerRuleMasterCommand command;

      //Set data to Case
      int parentCaseTypeId = workOrder.getData().getParentTaskTypeId();
      String timestampTypeId = String.valueOf(timestampInfo.getTimestampTypeId());

      int parentCaseId = workOrder.getData().getParentTaskId();
      int caseId = workOrder.getData().getTaskId();
      int caseTypeId = workOrder.getData().getTaskTypeId();

      String performerUnitId = workOrder.getData().getPerformerUnit().getPerformerUnitId();

      // The case data class is chosen by the parent task type id, and every id is copied onto it
      // as a string for the performer rules command.
      BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(parentCaseTypeId);
      caseData.setCaseId(String.valueOf(caseId));
      caseData.setCaseTypeId(String.valueOf(caseTypeId));
      caseData.setMainCaseId(String.valueOf(parentCaseId));
      caseData.setMainCaseTypeId(String.valueOf(parentCaseTypeId));
      caseData.setDistrictId(workOrder.getData().getDeliverySite().getDistrict().getDistrictId());

      // The command comes from CommandUtil, gets the case data and the work order task type, and
      // is replaced by the instance that executeCommand returns; the performer list is read from
      // that returned instance.
      command = (WOPerformerRuleMasterCommand)CommandUtil.getCommand(WOPerformerRuleMasterCommand.class);
      command.setCaseData(caseData);
      command.setWoCaseTypeId(String.valueOf(workOrder.getData().getTaskTypeId()));

      command = (WOPerformerRuleMasterCommand) WMSCommandManager.getInstance().executeCommand(command);
      performerList = command.getPerformerList();

       JspWriter writer = pageContext.getOut();
       // The context path prefixes the save icon URL so it resolves under whatever path the
       // application is deployed at.
       String contextPath = request.getContextPath();

      // The hidden timestamptypeId field posts which timestamp row this button belongs to.
      pageContext.getOut().println("<input type=\"hidden\" name=\"timestamptypeId\" value=" + timestampTypeId + ">");
      pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) + "</td>");
      pageContext.getOut().println("<td>");
      pageContext.getOut().println("<fieldset>");
      pageContext.getOut().println("<legend>" + Lang.getText(timestampInfo.getTimestampName()) + "</legend>");

      writer.println("<table width = \"400\"><tr><td>" + Lang.getText("Performer unit") + ":</td><td>");
      SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
      // When the rules give no list, setSelectList is skipped and the select keeps whatever list
      // SelectListBoxTag starts with.
      if (performerList != null) {
        selectListBoxTag.setSelectList(performerList);
      }
      selectListBoxTag.setName("timestampPerformerUnitId"+timestampTypeId);
		selectListBoxTag.setStyleClass("textfieldsmall");
		selectListBoxTag.setStyle("width:120px");
		// The select is disabled exactly when the work order status id is the string "3", and
		// enabled for every other status.
		selectListBoxTag.setDisabled(workOrder.getData().getStatusId().equals("3")?"disabled" :"");
      String performerId = "";
      // The work order's own performer unit wins over the one on the case data; e.g. a unit id of
      // "" falls through to caseData.getPerformerUnitId().
      if (performerUnitId != null && !performerUnitId.equals("")) {
          performerId = performerUnitId;
      }
      else
      {
    	  performerId = caseData.getPerformerUnitId();
      }
      
      String previousPerformerHist = (String) request.getAttribute("history_timestampPerformerUnitId"+timestampTypeId);
	  // A value posted before a page refresh overrides both defaults, so the user's last choice
	  // survives the reload.
	  if (!StringUtil.isBlank(previousPerformerHist)){
		  selectListBoxTag.setDefaultValue(previousPerformerHist);
	  }else{
		  selectListBoxTag.setDefaultValue(performerId);
	  }
      selectListBoxTag.setChooseValue(Lang.getText("Select..."));
      selectListBoxTag.printSelectList(writer);
      writer.println("</td>");

      writer.println("<td><div class='button' style='width:120px' onMouseover=\"this.className='buttonActive';\" "
          + "onMouseout=\"this.className='button';\" onClick=\"createWorkOrder();\">&nbsp;"
          + "<img src='" + contextPath + "/images/wms/iconSave.gif' align='absmiddle' border='0'>"
          + "&nbsp;" + Lang.getText("Create W.O.")
          + "</div></td>");

      writer.println("</tr></table>");
      pageContext.getOut().println("</fieldset>");
      pageContext.getOut().println("</td>");

      return EVAL_BODY_INCLUDE;
    } catch (Exception ex) {
      throw new JspException(ex);
    }
  }

  public List parseRequest(HttpServletRequest request) {
    List errorList = new ArrayList();

    return errorList;
  }
}
