/*
 * Looks up message log entries for the event GET_ACKNOWLEDGE_FROM_AMM through the message handler
 * service and steps through the result table to its last entry. The service is obtained as a local
 * EJB from its JNDI home on each call to getMessageHandlerService.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class UpdateMessageActionTypeFunction
  extends WMSBaseCaseFunction
  implements CaseFunction  
{
  public UpdateMessageActionTypeFunction()
  {
  }

  public UpdateMessageActionTypeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
  {
    super(caseServiceHandler, coInfo);
  }

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
  {
    String parameterName = "MESSAGE_ACTION_TYPE";

    getParameter(parameterName);

    caseData.getWorkorderList();

    MessageLogData messageLog = new MessageLogData();

    MessageHandlerServiceLocal messageHandler = getMessageHandlerService();
    messageLog.setEventName("GET_ACKNOWLEDGE_FROM_AMM");
    // The prepared MessageLogData serves as the search input, and the object returned by
    // searchMessageLog replaces it in messageLog.
    messageLog = messageHandler.searchMessageLog(messageLog);
    // With a null or empty result table, messageLog stays the object returned by the search.
    if ((messageLog.getResultTable() != null) && (messageLog.getResultTable().size() > 0))
    {
      // The result table is walked through its iterator, keeping the last entry.
      Iterator it = messageLog.getResultTable().iterator();
      while (it.hasNext())
      {
        messageLog = (MessageLogData)it.next();
      }
    }
  }

  /**
   * Each call looks up the local home at java:comp/env/ejb/MessageHandlerServiceBeanLocal and
   * calls create on it. Lookup and create failures are rethrown as the unchecked EJBException, so
   * process need not declare them.
   */
  protected MessageHandlerServiceLocal getMessageHandlerService()
  {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      MessageHandlerServiceHomeLocal messageHandleHome = (MessageHandlerServiceHomeLocal)hFact.lookUpLocalHome(MessageHandlerServiceHomeLocal.class, "java:comp/env/ejb/MessageHandlerServiceBeanLocal");

      return messageHandleHome.create();
    } catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    } catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }
  }
}
