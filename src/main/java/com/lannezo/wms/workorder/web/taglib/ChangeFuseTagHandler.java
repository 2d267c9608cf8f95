/*
 * Renders and reads back a fuse selection row for one work-order timestamp. doStartTag writes a
 * label cell and a select list filled from the cached FUSE_LIST, preselecting a value from request
 * history or from the delivery site's installation configurations. parseRequest reads the
 * parameter with the same "timestamp" plus type-id name, turns the chosen entry into a fuse size
 * through the fuse class service, and may store it on the delivery site's new installation
 * configuration. Both methods work on the work order and timestamp info passed to the constructor.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.web.taglibs.SelectListBoxTag;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import com.lannezo.wms.util.FuseUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import se.melritix.kss.util.ListBoxCacheManager;

public class ChangeFuseTagHandler extends BaseTimestampTagHandler {
    public ChangeFuseTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo) {
        super(workOrder, timestampInfo);
    }

    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().println("\n<td width=\"150\">" + Lang.getText(timestampInfo.getTimestampName()) +
                                         "</td>");

            pageContext.getOut().println("<td>");

            SelectListBoxTag selectListBoxTag = new SelectListBoxTag();
            selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.getInstance().getCachedObject("FUSE_LIST"));
            selectListBoxTag.setSelectList((Vector)ListBoxCacheManager.getInstance().getCachedObject("FUSE_LIST"));
            
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			String fuseAttribute = "";
			// A non-blank request attribute named history_timestamp plus the type id takes
			// priority over anything stored on the work order.
			if (request.getAttribute("history_timestamp"+timestampInfo.getTimestampTypeId())!=null){
				fuseAttribute = (String) request.getAttribute("history_timestamp"+timestampInfo.getTimestampTypeId());
			}
			
            if(!StringUtil.isBlank(fuseAttribute)){
                selectListBoxTag.setDefaultValue(fuseAttribute);
            }
            else if(workOrder.getData().getDeliverySite().getNewInstallationConfiguration() != null &&
               workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getFuse() != null) {
                selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getNewInstallationConfiguration().getFuse());
            }
            else if(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
                selectListBoxTag.setDefaultValue(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getFuse());
            }
            else {
                selectListBoxTag.setDefaultValue("");
            }

            selectListBoxTag.setStyleClass("select");
            // parseRequest reads its parameter back under this exact name, so the two must stay in
            // step.
            selectListBoxTag.setName("timestamp" + timestampInfo.getTimestampTypeId());
            selectListBoxTag.printSelectList(pageContext.getOut());

            pageContext.getOut().println("</td>");
            // The value 1 is Tag.EVAL_BODY_INCLUDE, so the tag body is processed after this row.
            return 1;
        }
        catch (Exception e) {
            // Any failure, including a writer IO error, reaches the JSP container as a
            // JspException.
            throw new JspException(e);
        }
    }

    @Override
    public List parseRequest(HttpServletRequest request) {
        String[] value = request.getParameterValues("timestamp" + timestampInfo.getTimestampTypeId());

        // Only the first submitted value counts; a missing or blank value leaves the work order
        // unchanged and sets no timestamp.
        if (value != null && value[0] != null && !"".equals(value[0].trim())) {
            // The new configuration is created here so that the setFuse call further down always
            // has a target.
            if (workOrder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                workOrder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
            }
            String oldValue = "";           

            // oldValue stays "" when there is no current configuration, which forces the write
            // below.
            if(workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
                oldValue = workOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getFuse();
            }

            FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class);

            // The trimmed selection is resolved by the fuse class service, and FuseUtil reduces
            // the result to the size string that is stored.
            String newValue = FuseUtil.getFuseSize(fService.getFuse(value[0].trim()));
            
            boolean mandatory = false; 
            
            // Only the first timestamp whose type id reads "501" is used; if there is none,
            // mandatory stays false.
            Enumeration timestampList = workOrder.getData().getTimestampList().enumerateTimestampInfo();
            while (timestampList.hasMoreElements()){
            	// This local variable hides the timestampInfo field only inside the loop.
            	TimestampInfo timestampInfo = (TimestampInfo) timestampList.nextElement();
            	if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("501")){
            		mandatory = timestampInfo.getMandatory();
            		break;
            	}      
            }
            
            // Example: an old fuse of "16", a new size of "16" and a non-mandatory timestamp store
            // nothing and set no timestamp, while a new size of "20" would store and stamp.
            if (oldValue == null || oldValue.equals("") || !newValue.equals(oldValue) || mandatory)
            {
                workOrder.getData().getDeliverySite().getNewInstallationConfiguration().setFuse(newValue);
                setTimestamp(request);
            }
        }

        // An empty list is always returned, whatever was parsed.
        return new ArrayList();
    }
}
