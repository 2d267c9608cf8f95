/*
 * Receives JMS messages and hands their text to an invoice-export session bean that each instance
 * obtains once, in ejbCreate. The container calls setMessageDrivenContext and ejbCreate before any
 * onMessage, so both the context and the session reference are ready when messages arrive.
 * onMessage chooses an operation by the text's prefix and delegates to one of two helper methods,
 * which share that session reference. Failures inside the session calls are logged and swallowed;
 * only failures while reading the message mark the transaction for rollback.
 */
package se.melritix.kss.ejb.entity.batchprocess;

import java.util.Random;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManager;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManagerHome;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is the bean class for the BatchProcessMsgBean enterprise bean.
 */
public class BatchProcessMsgBean implements MessageDrivenBean, MessageListener {

	private transient MessageDrivenContext mdc = null;
	/**
	 * Set in ejbCreate; if the lookup fails, ejbCreate throws and the instance is not used for
	 * any message.
	 */
	private InvoiceExporManager ieLocal = null;
	private Random processingTime = new Random();
	
	public BatchProcessMsgBean() {
		super();
		BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true, "In BatchProcessMsgBean.BatchProcessMsgBean()");
	}
    /* (non-Javadoc)
     * @see javax.ejb.MessageDrivenBean#setMessageDrivenContext(javax.ejb.MessageDrivenContext)
     */
    public void setMessageDrivenContext(MessageDrivenContext context) {
        BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true, "In BatchProcessMsgBean.setMessageDrivenContext()");
        // Kept so that onMessage can call setRollbackOnly when reading a message fails.
        this.mdc = context;
        
    }
    public void ejbCreate() {
        BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true, "In BatchProcessMsgBean.ejbCreate()");
        try {	
        	Context initial = new InitialContext();
			Object objref = initial.lookup("ejb/service/batchprocess/InvoiceExportManager");
			// A lookup may return a remote stub, so it is narrowed to the home type before create
			// is called.
			InvoiceExporManagerHome iem = (InvoiceExporManagerHome)PortableRemoteObject.narrow(objref,InvoiceExporManagerHome.class);
			ieLocal = iem.create();
        } catch (Exception ex) {
        	BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false, "BatchProcessMsgBean.ejbCreate: Exception: "+ex.toString());
        	throw new EJBException(ex);
        }
    }

	/**
	 * Routing is a case-sensitive prefix test: "/usr/data/x" goes to the invoice export, while
	 * "/tmp/x" or "/USR/x" goes to the meter reading import.
	 */
	public void onMessage(Message inMessage)  {
		TextMessage msg = null;
		String key = null;
		String name = null;
		String position = null;
		String equipmentList = null;
		try {
			// Non-text messages are only logged; the transaction is not marked for rollback, so
			// such a message is consumed and dropped.
			if (inMessage instanceof TextMessage) {
				msg = (TextMessage) inMessage;
				BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true,"  BatchProcessMsgBean: Message received:" + msg.getText());
				// Texts starting with /usr start the invoice export, all others a meter reading import
				if (msg.getText().startsWith("/usr")){
					BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true,"inne i c");
	                  callSessionBean(msg.getText());
				}else{
				        callSessionBeanImport(msg.getText());
				}
				
			}else {
				BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false,"Message of wrong type: " + inMessage.getClass().getName());
			}
		} catch (Exception e) {
			BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false,"BatchProcessMsgBean.onMessage: JMSException: " + e.toString());
			mdc.setRollbackOnly();
		} catch (Throwable te) {
			BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false,"BatchProcessMsgBean.onMessage: Exception: " + te.toString());
		}

	}
	  /**
	   * Passes the whole message text to findInstallationsForExport; any exception is caught here,
	   * so it never reaches the rollback in onMessage.
	   */
	  void callSessionBean(String msg){
	    
	        InvoiceExporManagerLocal ie = null;
	        try {
	           ieLocal.findInstallationsForExport(msg);
	           BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true,"mdb.callSessionBean: Varit inne i Sessionb\u00f6nan ");
	        }catch (Exception e) {
	            // log error here
	            BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false,"mdb.callSessionBean:Calling invoice function -"+e.getMessage());
	        }
	    }
	  /**
	   * Same pattern as callSessionBean, but for importMeterreading; failures are logged and the
	   * message still counts as handled.
	   */
	  void callSessionBeanImport(String msg){
		    
	        InvoiceExporManagerLocal ie = null;
	        try {
	           ieLocal.importMeterreading(msg);
	           BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true,"mdb.callSessionBeanImport: Varit inne i Sessionb\u00f6nan ");
	        }catch (Exception e) {
	            // log error here
	            BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), false,"mdb.callSessionBeanUmport:Calling invoice function -"+e.getMessage());
	        }
	    }

	
	/**
	 * <code>ejbRemove</code> - only logs the call.
	 * 
	 */
	public void ejbRemove() {
		BaseLogHandler.debug(BatchProcessMsgBean.class.getName(), true,"In BatchProcessMsgBean.ejbRemove()");
	}
}
