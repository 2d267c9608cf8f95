/*
 * Message-driven bean that takes a BatchExecutionDescriptor from each incoming ObjectMessage and
 * passes it to the BatchService session bean. onMessage catches and logs every exception, so none
 * reaches the container. executeBatchProgram does the work: it sets up the home factory, looks up
 * and creates a BatchService, binds a batch user identity, runs the program and removes the
 * service in finally. Class-wide counters number instances and messages for the log lines.
 */
package se.melritix.kss.ejb.mdb.batch;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.jaas.jee5.LoginUtil;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is basically a delegate for the BatchService EJB.
 */
public class BatchProcessorMDB implements MessageDrivenBean, MessageListener {
	/**
	 * The container context and an InitialContext built once in setMessageDrivenContext; ejbRemove
	 * closes the InitialContext.
	 */
	MessageDrivenContext ejbContext;
    Context jndiContext;
    /**
     * Class-wide counters read before increment, so the first bean is numbered 0 and the first
     * message 0.
     */
    private static int msgCount = 0;
    private static int allBeansCount = 0;
    private int beanNumber;
    public void ejbCreate() {
    	beanNumber = allBeansCount++;
    	BaseLogHandler.debug(BatchProcessorMDB.class.getName(),true,"BatchProcessorMDB INSTANCE CREATED --->"+" "+beanNumber);
    }
    
    public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) {
    	ejbContext = messageDrivenContext;
        try {
            // A NamingException is wrapped in EJBException, so the container cannot finish setting
            // up this instance.
            jndiContext = new InitialContext();
        } catch(NamingException ne) {
         throw new EJBException(ne);
      }
    }
    
 
    public void onMessage(Message message) {
    	int thisMessageNo = msgCount++;
    	BaseLogHandler.debug(BatchProcessorMDB.class.getName(),true,"BatchProcessorMDB " +beanNumber + "received a Message --->    COUNT " + thisMessageNo);
    	try {
    		// A message that is not an ObjectMessage, or whose payload is not a
    		// BatchExecutionDescriptor, fails here with ClassCastException and goes to the catch
    		// below without running anything.
    		ObjectMessage object = (ObjectMessage)message;
    		BatchExecutionDescriptor bp = (BatchExecutionDescriptor)object.getObject();
    		BaseLogHandler.debug(BatchProcessorMDB.class.getName(),true, beanNumber + " EXECUTING BP msg " + thisMessageNo + "APPID "   + bp.getAppId());
 			executeBatchProgram(bp);
    		BaseLogHandler.debug(BatchProcessorMDB.class.getName(),true, beanNumber + " EXECUTED BP msg " + thisMessageNo + "APPID "   + bp.getAppId());
    	}catch(Exception ex) {
    		// Logs the short message at debug and the full exception at error, then returns
    		// normally.
    		BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, beanNumber + " EXCEPTION in onMessage() ---> " + ex.getMessage());
    		BaseLogHandler.error(BatchProcessorMDB.class.getName(),true,ex);
    	}
    }
    
    private void executeBatchProgram(BatchExecutionDescriptor batchExecution) throws Exception {
    	BatchServiceHome home = null;
		BatchService service = null;
		
		try {
			// Records which JAAS login configuration is in effect before the credentialed factory
			// setup.
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, " java.security.auth.login.config = " + System.getProperty("java.security.auth.login.config"));
			// The instance is discarded; constructing it sets up the factory returned by getFactory()
			new EJBHomeFactory("BatchProcessorMDB", "password");
			home = (BatchServiceHome) EJBHomeFactory.getFactory().lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
			// A new BatchService is created for each message and removed again in finally.
			service = home.create();
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "onMessage() --> \n" + batchExecution);
			// The bound user is "Batch " followed by the descriptor's app id, so an app id of X7
			// binds "Batch X7".
			LoginUtil.bindUser("Batch " + (batchExecution == null ? "" : batchExecution.getAppId()));
			service.processBatchProgram(batchExecution);
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "onMessage() ---> KLART.");
		} catch (EJBException ejbe) {
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "\n\n---------------MDB Caught EJBException!!!");
			// The parsed ApplicationException goes back to onMessage, where it is logged.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (HomeFactoryException hfe) {
			// Lookup failures become a ClientException carrying user-facing texts, the origin
			// method name and "KSS".
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
					getClass().getName() + ".executeBatchProgram()", "KSS", hfe);
		} catch(Exception ce){
		 
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(),false,getClass().getName() + ": "+ce.getMessage());
			// Exceptions thrown from the catch blocks above do not reach this one, so only other
			// failures are wrapped in EJBException.
			throw new EJBException(ce);
		} finally{
			try {
				// A failure while removing is logged and not rethrown, so an exception already
				// leaving the try block still propagates.
				service.remove();
				service = null;
				home = null;
			} catch (Exception ignore) {
				BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "---->" + "Exception removing EJB references.");
			}
		}
    }
	public void ejbRemove() throws EJBException {
		BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "..........REMOVING...");
		try {
			// Closing errors are only logged, so removal still finishes.
			jndiContext.close();
			jndiContext = null;
			ejbContext = null;
		} catch (Exception ignore) {
			BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "Exception in BatchProcessorMDB.ejbRemove " + ignore.getMessage());
		}
		BaseLogHandler.debug(BatchProcessorMDB.class.getName(), true, "REMOVED!!!!!!!!!!!!!");
	}
}
