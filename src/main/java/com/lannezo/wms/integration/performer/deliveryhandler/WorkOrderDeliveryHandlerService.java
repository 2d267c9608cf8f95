package com.lannezo.wms.integration.performer.deliveryhandler;

/**
 * Interface for the work order delivery handler service.<br>
 * 
 */
public interface WorkOrderDeliveryHandlerService {
    
    /**
     * Check if the specific timestamp that marks an error exists and has a comment attached.
     *
     * @param removeErrorMarker Should the marker be reset afterwards
     * @return true if specific timestamp exists. False otherwise.
     */
    public boolean hasErrorComment(boolean removeErrorMarker);
}
