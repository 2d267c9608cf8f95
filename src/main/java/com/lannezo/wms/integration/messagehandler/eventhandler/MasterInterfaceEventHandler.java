/*
 * Passes master-interface messages on according to the configured direction. Each message is first
 * written to the file log under its event name. An "IN" configuration then hands it, with the
 * event name and endpoint, to a receive service, and an "OUT" configuration sends it through the
 * base-class send. Any other direction leaves the message only logged.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import se.melritix.kss.logging.BaseLogHandler;

public class MasterInterfaceEventHandler extends WMSEventHandler
{

   public static final String SEND_WORKORDERS_FROM_WMS_TO_MASTER_INTERFACE = "SEND_WORKORDERS_FROM_WMS_TO_MASTER_INTERFACE";
   public static final String SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE = "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE";
   public static final String SEND_CANCEL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE = "SEND_CANCEL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE";
   public static final String MANUAL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE = "MANUAL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE";
   public static final String GET_WORKORDER_REPORT_FROM_MASTER_INTERFACE = "GET_WORKORDER_REPORT_FROM_MASTER_INTERFACE";
   public static final String GET_ACKNOWLEDGE_FROM_MASTER_INTERFACE = "GET_ACKNOWLEDGE_FROM_MASTER_INTERFACE";
   public static final String MANUAL_WORKORDER_REPORT_FROM_WMS = "GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)";

   public MasterInterfaceEventHandler(EventConfiguration config)
   {
      this.setEventConfiguration(config);     
   }

   @Override
   public void processMessage(Message message) throws ApplicationException
   {
      super.processMessage(message);
      String eventName = getEventConfiguration().getEventName();
      logToFile(message, eventName);


      //
      // IN-DIRECTION
      //
      if (getEventConfiguration().getDirection().equals("IN"))
      {
         getRecieveService().receive(message, eventName, getEventConfiguration().getEndpoint());
      }

      //
      // OUT-DIRECTION (TO MASTER INTERFACE)
      //
      else if (getEventConfiguration().getDirection().equals("OUT"))
      {
         send(message, eventName);
      }
   }

   private ReceiveService getRecieveService()
   {
      // A new StaticReceiveServiceImpl is created on each call, so this handler keeps no
      // receive-service state between messages.
      ReceiveService receiveService = new StaticReceiveServiceImpl();
      return receiveService;
   }

   private void send(Message message, String eventName) throws ApplicationException
   {
      // Any exception from sending is logged with the event name and rethrown wrapped in
      // ApplicationException, so callers see a single exception type.
      try
      {

         super.sendMessage(message);
      } catch (Exception e)
      {
         BaseLogHandler.log(this.getClass().getName(), "processMessage", "Stacktrace - "+eventName , e);
         throw new ApplicationException(e);
      }

   }

}
