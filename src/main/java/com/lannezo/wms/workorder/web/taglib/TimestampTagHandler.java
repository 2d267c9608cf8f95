/*
 * Contract for a timestamp row handler. It is given a page context and a work order, renders its
 * row from doStartTag, and reads the submitted values back in parseRequest, which returns a List
 * and may throw LogicException.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.exception.LogicException;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public interface TimestampTagHandler {

    public int doStartTag() throws JspException;
    
    
    /** 
     * Abstract method that is used to parse incoming HTTP params.
     * 
     * @param request
     */
    public List parseRequest(HttpServletRequest request) throws LogicException;
    

    public WorkOrder getWorkOrder();

    public void setWorkOrder(WorkOrder workOrder);

    public void setPageContext(PageContext pageContext);
    
    public void setDependentTimestamps(HttpServletRequest request);
    
    public void setDisabled(boolean setDisabled);
}
