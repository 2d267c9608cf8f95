package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

/*
 * Singleton that returns the correct timestamp tag handler factory based
 * on the status of the workorder passed into it
 * 
 */
public class TimestampTagHandlerFactory {

    private static TimestampTagHandlerFactory instance = null;

    private TimestampTagHandlerFactory() {

    }

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static TimestampTagHandlerFactory getInstance() {
        if (instance == null) {
            synchronized (TimestampTagHandlerFactory.class) {
                if (instance == null) {
                    instance = new TimestampTagHandlerFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the timestamp tag factory based on the status
     * @param workorder
     * @return
     */
    public TagHandlerFactoryInterface getTimestampTagHandlerFactory(WorkOrder workorder) {
        // The status type decides which factory builds the handlers.
        int taskStatus = workorder.getData().getStatusId().getType();

        // Status type 9 selects the equipment factory; all other statuses use the base factory.
        if (taskStatus == 9) {
            return EquipmentTimestampTagHandlerFactory.getInstance();
        }

        return BaseTimestampTagHandlerFactory.getInstance();
    }

}
