/*
 * Handles the work order update port. For each WOstate it parses the status text to an int and
 * passes installation id, status and comment to iscuWOupdate on a delegate fetched once per call.
 * A failure on one item is logged and marked in that item's result, and the remaining items are
 * still processed.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.BackendException;
import com.lannezo.wms.adoptations.skagerak.amm.delegate.AmmBookingServiceDelegate;

import java.rmi.RemoteException;

import se.melritix.kss.logging.BaseLogHandler;

public class UpdateAmmWorkOrdersBindingImpl implements UpdateAmmWorkOrders_PortType{

	private static final String REMOTE_USER_SIGN = "iscu";
	
	public WOUpdateResult[] process(WOstate[] payload) throws RemoteException {
        // Results are one per input at the same index; a null payload throws NullPointerException
        // here, outside both try blocks.
        WOUpdateResult[] response =new WOUpdateResult[payload.length];
        AmmBookingServiceDelegate delegate;
        try {
            delegate = (AmmBookingServiceDelegate)DelegateFactory.getInstance().getDelegate(AmmBookingServiceDelegate.class,REMOTE_USER_SIGN);
            
            for(int i=0;i<payload.length;i++) {
                
                // These reads sit outside the inner try, so a null element ends the whole call
                // with NullPointerException.
                String instId = payload[i].getINSTALLATIONID();
                String statusStr = payload[i].getSTATUS();
                String comment = payload[i].getCOMMENT();
                boolean error = false;

                try {
                    // A status of "x" fails here and, like a delegate failure, yields RESULT "2";
                    // a status of "1" parses to 1 and is passed on.
                    int status = Integer.parseInt(statusStr);
                    delegate.iscuWOupdate(instId, status, comment);
                } catch (Exception e) {
                    BaseLogHandler.error(UpdateAmmWorkOrdersBindingImpl.class.getName(), true, e );
                    error = true;
                }

                response[i]= new WOUpdateResult();
                response[i].setINSTALLATIONID(instId);
                if(error){
                    response[i].setRESULT("2"); //error
                } else {
                    response[i].setRESULT("1");
                }
            }

        } catch (BackendException e) {
            // Any BackendException caught here is logged and rethrown as RemoteException, so the
            // caller gets no partial results.
            BaseLogHandler.error(UpdateAmmWorkOrdersBindingImpl.class.getName(), true, e );
            throw new RemoteException(e.getMessage(),e);
        }

            return response;
	}

}
