package se.melritix.kss.servlets.scheduler.batch;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.batch.JMS.JMSQueueSender;
import se.melritix.kss.servlets.scheduler.task.TaskException;
import se.melritix.kss.servlets.scheduler.task.threaded.FocusThreadedTask;

/**
 *
<pre>Class Name:
    BatchProgramTask

Description:
    This class wraps a <code>BatchExecutionDescriptor</code> and sends it to the batch program queue when executed.
</pre>
 */

public class BatchProgramTask extends FocusThreadedTask {

  /**
   * Set by the constructor or the setter; execute dereferences it, so a null here ends the run
   * with a NullPointerException.
   */
  private BatchExecutionDescriptor executionDescriptor=null;

  public BatchProgramTask(BatchExecutionDescriptor descriptor) {
    super();
    this.executionDescriptor=descriptor;
  }

  /**
   *  Hook method envoked before execution of a task to provide possibility to extend functionality
   */
  public void preExecute(){
    // left empty, no implementation
  }

  /**
   * This method is executed when the thread execution is scheduled.
   * It sends the execution descriptor to the batch program queue.
   */
  public void execute() throws TaskException {
    // If the descriptor is null, this logging call throws before anything is sent.
    BaseLogHandler.debug(BatchProgramTask.class.getName(),true,"Running batchprogram "+executionDescriptor.getAppId()+" - Executed as separate Thread at "+executionDescriptor.getExecutionTime());

      // JMS and naming failures are logged and swallowed, so a lost message never reaches the
      // scheduler or the caller.
      try{
        // OC4J and JBoss use different queue JNDI names
        if ((System.getProperty("app.server")!=null) && ((System.getProperty("app.server").toLowerCase()).equals("oc4j"))){
          JMSQueueSender.sendMessageToQueue(executionDescriptor,null,"java:comp/resource/focusJMS/Queues/BatchProgramPQ");
        }else{
          JMSQueueSender.sendMessageToQueue(executionDescriptor,null,"queue/BatchProgramProcessorQueue");
        }

      }catch(JMSException e){
        BaseLogHandler.error(BatchProgramTask.class.getName(),true,e);
      }
      catch(NamingException e){
        BaseLogHandler.error(BatchProgramTask.class.getName(),true,e);
      }

  }

  /**
   * Runs the batch program directly through the batch service EJB instead of via the queue.
   */
  private void executeImmediate(BatchExecutionDescriptor immediateDescriptor){
    BatchServiceHome home=null;
    BatchService service=null;
    try{
      BaseLogHandler.debug(BatchProgramTask.class.getName(),true," java.security.auth.login.config = "+System.getProperty("java.security.auth.login.config"));
      // The created instance is not kept; the lookup below goes through
      // EJBHomeFactory.getFactory().
      new EJBHomeFactory("BatchProcessorMDB","<password>");
      // The JNDI name is spelled "BacthService" and must match the deployed bean exactly.
      home=(BatchServiceHome)EJBHomeFactory.getFactory().lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
      service=home.create();
      BaseLogHandler.debug(BatchProgramTask.class.getName(),true,"Exceute immediately BEGIN\n"+immediateDescriptor);
      service.processBatchProgram(immediateDescriptor);
      BaseLogHandler.debug(BatchProgramTask.class.getName(),true,"Exceute immediately END \n");
    }catch(NamingException e){
      // Every failure is logged and swallowed, so callers cannot tell whether the batch program
      // ran.
      BaseLogHandler.error(BatchProgramTask.class.getName(),false,e);
    }catch(HomeFactoryException e){
      BaseLogHandler.error(BatchProgramTask.class.getName(),false,e);
    }catch(CreateException e){
      BaseLogHandler.error(BatchProgramTask.class.getName(),false,e);
    }catch(RemoteException e){
      BaseLogHandler.error(BatchProgramTask.class.getName(),false,e);
    }catch(ApplicationException e){
      BaseLogHandler.error(BatchProgramTask.class.getName(),false,e);
    }
  }

  public void postExecute(){
  }

    public BatchExecutionDescriptor getExecutionDescriptor() {
        return executionDescriptor;
    }

    public void setExecutionDescriptor(BatchExecutionDescriptor executionDescriptor) {
        this.executionDescriptor = executionDescriptor;
    }
}
