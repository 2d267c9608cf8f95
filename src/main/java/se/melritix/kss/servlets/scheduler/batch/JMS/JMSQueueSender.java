package se.melritix.kss.servlets.scheduler.batch.JMS;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each send opens and closes its own connection; instances are not reused.
 */
public final class JMSQueueSender {

  QueueSession session;
  QueueConnection conn;
  Queue queue;
  QueueSender sender;
  Hashtable prop;

  private JMSQueueSender(Hashtable properties) {
    // The empty table is replaced right away by either the given properties or the system
    // properties.
    prop=new Hashtable();
    if (properties==null)
      prop=System.getProperties();
    else
      prop=properties;

  }

  public void initSession(String msgQueue) throws JMSException, NamingException{


      Context ctx =  new InitialContext(prop);
      QueueConnectionFactory factory = null;
      // The app.server system property picks the factory name; any value other than "oc4j", or no
      // value, uses the JBoss name.
      if ((System.getProperty("app.server")!=null) && ((System.getProperty("app.server").toLowerCase()).equals("oc4j"))){
        factory=(QueueConnectionFactory)ctx.lookup("java:comp/resource/focusJMS/QueueConnectionFactories/aqQcf");
        BaseLogHandler.debug(JMSQueueSender.class.getName(),true,"factory oc4j update = "+factory);
      }else{
        factory=(QueueConnectionFactory)ctx.lookup("QueueConnectionFactory");
        BaseLogHandler.debug(JMSQueueSender.class.getName(),true,"factory jboss update = "+factory);
      }

      conn = factory.createQueueConnection();
      // Non-transacted session, so every send is delivered on its own with no commit step.
      session = conn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
      queue = (Queue)ctx.lookup(msgQueue);
      // A failing lookup or start leaves conn open unless the caller goes on to close.
      conn.start();


  }
  /**
   * This sends a message to the sepcified msgQueue
   *
   * @param message of interface Serializable
   * @param prop Hashtable with the naming context properties; the system properties are used when null
   * @param que String denoting the name of the destination queue
   */
  public static void sendMessageToQueue(Serializable message, Hashtable prop, String que) throws JMSException, NamingException {
    //	send object message
    JMSQueueSender jmsSender = new JMSQueueSender(prop);
    try {
      jmsSender.initSession(que);
      jmsSender.send(message);
    } finally {
      // close runs even when initSession or send throws.
      jmsSender.close();
    }
  }

  /**
   * This sends a message to the sepcified msgQueue
   *
   * @param message of interface Serializable
   * @param que String denoting the name of the destination queue
   */
  public static void sendMessageToQueue(Serializable message, String que) throws JMSException, NamingException {
    //	send object message
    JMSQueueSender jmsSender = new JMSQueueSender(null);
    jmsSender.initSession(que);
    jmsSender.send(message);
    jmsSender.close();
  }


  public void close() throws JMSException {

    // Does nothing when initSession failed before the connection was created.
    if (conn!=null){
      conn.stop();
      conn.close();
    }
  }

  private void send(Serializable message) throws JMSException {
        // Needs initSession to have run first, since session and queue are null until then.
        sender = session.createSender(queue);
        ObjectMessage msg = session.createObjectMessage();
        msg.setObject(message);
        sender.send(msg);
  }

  public static void main (String[]args)throws Exception{
  }

}
