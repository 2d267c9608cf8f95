/*
 * Supplies the base for timestamp tag handlers: a JSP TagSupport bound to one work order and one
 * of its TimestampInfo entries, with flags for by-default, disabled and mandatory. Subclasses
 * render in doStartTag and implement parseRequest. setTimestamp fills in date and user only where
 * they are missing. setDependentTimestamps stamps the timestamps whose type ids a subclass lists,
 * looking each one up in the work order's timestamp list.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handles a more advanced timestamp tag.
 * 
 */
public abstract class BaseTimestampTagHandler extends TagSupport implements
	TimestampTagHandler {
    private static final BaseLogHandler log = BaseLogHandler
	    .getInstance(BaseTimestampTagHandler.class);
    /**
     * These fields are protected so subclasses read them directly. The no-argument constructor
     * leaves both null.
     */
    protected TimestampInfo timestampInfo;
    protected WorkOrder workOrder;
    private boolean byDefault;
    private boolean disabled;
    private boolean mandatory;

    /**
     * Returns a list of dependent timestamps. 
     * Child classes should overwrite this method if needed.
     * @return List of timestamp ids.
     */
    protected List getDependentTimestamps() {
	// The default list is empty, so setDependentTimestamps does nothing unless a subclass
	// overrides this to return Integer type ids.
	return new ArrayList();
    }

    protected BaseTimestampTagHandler() {
    }

    protected BaseTimestampTagHandler(WorkOrder workOrder,
	    TimestampInfo timestampInfo) {
	this.timestampInfo = timestampInfo;
	this.workOrder = workOrder;
    }

    public abstract List parseRequest(HttpServletRequest request)
	    throws LogicException;

    public boolean isSetTimestammpByDefault() {
	return byDefault;
    }

    public void setTimestammpByDefault(boolean byDefault) {
	this.byDefault = byDefault;
    }

    public boolean isDisabled() {
	return disabled;
    }

    public void setDisabled(boolean disabled) {
	this.disabled = disabled;
    }

    public boolean isMandatory() {
	return mandatory;
    }

    public TimestampInfo getTimestampInfo() {
	return timestampInfo;
    }
    
    public void setMandatory(boolean mandatory) {
	this.mandatory = mandatory;
    }
    
    public WorkOrder getWorkOrder() {
	return workOrder;
    }
    
    public void setWorkOrder(WorkOrder workOrder) {
	this.workOrder = workOrder;
    }
    
    protected void setTimestamp(HttpServletRequest request) {
	// An existing date or user is kept, so repeated calls never overwrite it. A new date is the
	// current server time.
	if (timestampInfo.getTimestampDate() == null) {
	    timestampInfo.setTimestampDate(new Date());
	}
	if (StringUtil.isBlank(timestampInfo.getTimestampUser())) {
	    // This needs an authenticated request, since the user name comes from the request's
	    // principal.
	    timestampInfo.setTimestampUser(request.getUserPrincipal()
		    .getName());
	}
    }

    protected String getDisabledString() {
	if (isDisabled()) {
	    // Returns attribute text for an input element. Disabled fields get the disabled style, and
	    // others switch CSS classes on focus and blur.
	    return "disabled class=\"textfielddisabled\"";
	} else {
	    return "class=\"textfield\" onFocus=\"this.className='textfieldFocus';\" onBlur=\"this.className='textfield';\"";
	}
    }
    
    /**
     * Final, so every handler shares this logic. Dependents are stamped only when this timestamp
     * already has a date, and unlike setTimestamp this overwrites their date and user.
     */
    public final void setDependentTimestamps(final HttpServletRequest request) {
	    Iterator i = getDependentTimestamps().iterator();
	    while (i.hasNext()) {
		// The cast requires Integer elements, so any other type throws ClassCastException.
		Integer timestampId = (Integer) i.next();
		TimestampInfo depTimestampInfo = getTimestamp(timestampId);
		if (depTimestampInfo != null) {
		    if (timestampInfo != null 
			    && timestampInfo.getTimestampDate() != null) {
			depTimestampInfo.setTimestampDate(new Date());
			depTimestampInfo.setTimestampUser(request
				.getUserPrincipal().getName());
		    }
		}
		else {
		    // An id that is missing from the work order is logged and skipped, not thrown.
		    log.error("Dependent timestamp with id [" + timestampId + "]" +
		    	" does not exist for timestamp [" + 
		    	timestampInfo.getTimestampTypeId() + "]."); 
		}
	    }
    }
    
    private TimestampInfo getTimestamp(Integer timestampId) {
	    // Uses a linear scan where the first entry with a matching type id wins, and returns null
	    // when none matches. For example, Integer 25 matches an entry whose getTimestampTypeId()
	    // returns 25.
	    Enumeration en = workOrder
		    .getData()
		    .getTimestampList().enumerateTimestampInfo();
	    while (en.hasMoreElements()) {
		// This local variable hides the field of the same name inside the loop.
		TimestampInfo timestampInfo = (TimestampInfo) en.nextElement();
		if (timestampId.equals(new Integer(timestampInfo.getTimestampTypeId()))) {
		    return timestampInfo;
		}
	    }
	    return null;
	}
    

}
