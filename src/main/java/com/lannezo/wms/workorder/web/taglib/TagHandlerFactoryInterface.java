/*
 * Declares the one factory call that yields a timestamp tag handler for a work order, its
 * timestamp info and the close-timestamp display flag.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

public interface TagHandlerFactoryInterface {
    public TimestampTagHandler getTimestampTagHandler(WorkOrder workOrder, TimestampInfo timestampInfo,
            boolean displayCloseTS);
}
