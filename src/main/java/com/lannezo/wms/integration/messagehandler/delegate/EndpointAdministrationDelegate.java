/*
 * Thin client-side entry for starting and stopping every queue dequeuer. It forwards to the
 * DequeueControllerManager singleton and turns any failure into a ClientException carrying a
 * Swedish user message, a title, the calling method name and the cause.
 */
package com.lannezo.wms.integration.messagehandler.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueControllerManager;

public class EndpointAdministrationDelegate extends BaseDelegate {
	
	public void stopAllDequeuers () throws ApplicationException {
	    try {
	    	// Catching Exception, runtime exceptions included, means callers only ever see a
	    	// ClientException from this method.
	    	DequeueControllerManager.getInstance().stopAllDequeuers();
	    }
	    catch (Exception ejbe) {
	        throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r processerna f\u00f6r h\u00e4mtning fr\u00e5n k\u00f6erna skulle avslutas.", "Ov\u00e4ntat fel", 
	                  this.getClass().getName() + ".stopAllDequeuers()", "KSS", ejbe);
	    }
	  }
	
	public void startAllDequeuers () throws ApplicationException {
	    try {
	    	DequeueControllerManager.getInstance().startAllDequeuers();
	    }
	    catch (Exception ejbe) {
	        throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r processerna f\u00f6r h\u00e4mtning fr\u00e5n k\u00f6erna skulle startas.", "Ov\u00e4ntat fel", 
	                  this.getClass().getName() + ".startAllDequeuers()", "KSS", ejbe);
	    }
	  }
}
