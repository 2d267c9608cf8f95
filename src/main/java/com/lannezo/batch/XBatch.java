package com.lannezo.batch;

import com.lannezo.util.XDINCommonLogHandler;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class XBatch{

	/**
	 * Point to point mechanism
	 */

	QueueSession session;
	QueueConnection conn;
	Queue queue;
	
	PropertyHandler propHnd = PropertyHandler.instance();

    /**
	 * set up a connection for our point to point mechanism
	 */
	public void setupPTP() throws JMSException, NamingException {
		
		// Every loaded property, including messagequeue and exportfile, is passed as JNDI
		// environment.
		Context ctx = new InitialContext(propHnd.getProperties());
		QueueConnectionFactory factory = (QueueConnectionFactory) ctx
				.lookup("QueueConnectionFactory");

		conn = factory.createQueueConnection();
		session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		// A missing messagequeue property passes null to lookup.
		queue = (Queue) ctx.lookup(propHnd.get("messagequeue"));

		conn.start();
	}

	public void stop() throws JMSException {
		// Stops delivery but does not close the connection.
		if(conn != null)
			conn.stop();
	}

	/** 
	 * gets a message that is to be sent to the message 
	 * node, in this case it is simply text.
	 */
	public String getMessage() {
		return propHnd.get("exportfile");
	}

	/**
	 * sends a message using the Queue in the message node.
	 */
	public void sendMessage() throws JMSException, NamingException {

		// Sets up a new connection on every call, replacing the previous one without closing it.
		setupPTP();

		QueueSender sender = session.createSender(queue);
		TextMessage msg = session.createTextMessage();
		msg.setText(getMessage());
		sender.send(msg);
	}

    //main method.
    public static void main(String[] args) throws Exception{
    	if(args.length == 0){
    		XDINCommonLogHandler.debug("com.lannezo.batch.XBatch",true,"\nXBatch: Must have property file as an argument.");
    		return;
    	}
    	
    	PropertyHandler propHnd = PropertyHandler.instance();
    	int returnCode = propHnd.loadPropertyFile (args[0]);
    	
    	if (returnCode != ErrorHandler.STATUS_OK){
    		XDINCommonLogHandler.debug("com.lannezo.batch.XBatch",true,"\nXBatch: Property file could not be loaded.");
    		return;
    	}

    	XBatch xbatch = new XBatch();
        xbatch.sendMessage();
		xbatch.stop();
		// Forces JVM exit, since JMS client threads can otherwise keep it running.
		System.exit(0);
    }
}
