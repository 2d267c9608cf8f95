/*
 * Starts or stops every queue dequeuer through the DequeueControllerManager singleton without any
 * EJB lookup, so these methods need no init call before use. Each method wraps any exception,
 * checked or unchecked, in a ClientException that names the method as the source.
 */
package com.lannezo.wms.amm.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueControllerManager;

public class EndpointAdministrationDelegate extends BaseDelegate
{

    public void stopAllDequeuers() throws ApplicationException
    {
        try
        {
        	DequeueControllerManager.getInstance().stopAllDequeuers();
        } 
        catch (Exception ejbe)
        {
            throw (new ClientException(
				"Ett oväntat fel uppstod när processerna för hämtning från köerna skulle avslutas.", 
				"Oväntat fel", 
				(new StringBuilder()).append(getClass().getName()).append(".stopAllDequeuers()").toString(), 
				"KSS", 
				ejbe));
        }
    }

    public void startAllDequeuers() throws ApplicationException
    {
        try
        {
        	// Same wrapping as stopAllDequeuers; only the message and the reported method name
        	// differ.
        	DequeueControllerManager.getInstance().startAllDequeuers();
        } 
        catch (Exception ejbe)
        {
            throw (new ClientException(
				"Ett oväntat fel uppstod när processerna för hämtning från köerna skulle startas.", 
				"Oväntat fel", 
				(new StringBuilder()).append(getClass().getName()).append(".startAllDequeuers()").toString(), 
				"KSS", 
				ejbe));
        }
    }
}
