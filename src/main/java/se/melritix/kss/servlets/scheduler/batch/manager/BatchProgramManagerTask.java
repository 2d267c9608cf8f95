package se.melritix.kss.servlets.scheduler.batch.manager;

import com.lannezo.ejb.util.EJBHomeFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.batch.BatchProgramTask;
import se.melritix.kss.servlets.scheduler.task.TaskException;
import se.melritix.kss.servlets.scheduler.task.threaded.FocusThreadedTask;
import se.melritix.kss.util.KSSUtil;

/**
 *
<pre>Class Name:
    BatchProgramManagerTask

Description:
    This class is the batch program manager task. This task is executed and finds a list of BatchProgramTasks to be executed. This list is fetched from an EJB.

    No transaction is currently used. If one operation fails, the operation will not continue. Roll back of operation
    that went well will not be roll backed.
</pre>
 */
public class BatchProgramManagerTask extends FocusThreadedTask {
  private Date       date=null;
  private int deplay=0;

  /**
  *
  * @param date Date for first execution
  * @param delay time delay in miliseconds for incremental scheduling
  */

  public BatchProgramManagerTask(Date date, int delay) {
    this.date=date;
    deplay=delay;
  }

  private int nrInvoke=0;

  public void preExecute(){
        // left empty, no implementation
  }

  /**
   * Execute the <c>BatchProgramManagerTask</c>.
   * Execute all the <c>BatchProgramTask</c>  recieved from the executing statement.
   * It then updates the Batch-table with a new execution time for the single task.
   *
   */
  public void execute() throws TaskException{
    Calendar cal=Calendar.getInstance();
    cal.setTime(date);
    // The offset grows with each postExecute. For example, a delay of 300000 and three earlier
    // runs give date plus 900000 ms; the result is not used further.
    cal.add(cal.MILLISECOND,deplay*nrInvoke);

    BaseLogHandler.debug(BatchProgramManagerTask.class.getName(),true,"*"+KSSUtil.getDateTimeAsString()+"* Checked for batch programs to be executed.");
    BatchExecutionDescriptor executionData=null;
    try {
      // Passes the current time as a string; the service decides which programs are due.
      Vector batchPrograms=getBatchProgramTasks();
      Iterator iterator=batchPrograms.iterator();
      while(iterator.hasNext()){
        executionData=(BatchExecutionDescriptor)iterator.next();
        BaseLogHandler.debug(BatchProgramManagerTask.class.getName(),true,"Schedule batchprogram "+executionData.getAppId()+" ("+executionData.getStartDate()+") to execute at *"+executionData.getExecutionTime()+"*");
        // The next execution is written back before scheduling, so a failed schedule still moves
        // the program on.
        executionData=setNextPlannedExecutionForBatchProgram(executionData);
        // The time must match yyyy-MM-dd HH:mm:ss; any failure stops the loop, and programs
        // already updated keep their new time.
        scheduler.schedule(new BatchProgramTask(executionData),KSSUtil.formatStringToDateByPattern(executionData.getExecutionTime(),"yyyy-MM-dd HH:mm:ss"));
      }
    }catch(Exception e){
      // Errors are logged only, so the periodic timer keeps running the manager task.
      BaseLogHandler.error(BatchProgramManagerTask.class.getName(),true,e);
    }

  }

  /**
   * This private method call the service <c>BatchService</c> via it's home-interface.
   * This method return a list of <code>BatchExecutionDescriptor</code>.
   *
   * @return Vector with <c>BatchExecutionDescriptor<c> to be executed
   */
  private Vector getBatchProgramTasks() throws Exception{
      BatchService    batchService=null;
      BatchServiceHome     home=null;
      // A new factory and bean are created on every call, with no caching.
      EJBHomeFactory factory=new EJBHomeFactory("batch_user","**********");
      home = (BatchServiceHome)factory.lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
      batchService = home.create();
      //get the list
      return batchService.getApplicationToSchedule(KSSUtil.getDateTimeAsString());

  }

  /**
   * This private method updates the Batch application table with the next execution date for the batch program in question.
   *
   * @param executionData <code>BatchExecutionDescriptor</code> that matches the task planned for execution.
   *
   * @return BatchExecutionDescriptor
   */
  private BatchExecutionDescriptor  setNextPlannedExecutionForBatchProgram(BatchExecutionDescriptor executionData) throws Exception{
      BatchService    batchService=null;
      BatchServiceHome     home=null;
      EJBHomeFactory factory=new EJBHomeFactory("batch_user","**********");
      home = (BatchServiceHome)factory.lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
      batchService = home.create();

      BatchExecutionDescriptor batchExecutionDescriptor=batchService.setNextPlannedExecutionForBatchProgram(executionData);
      return batchExecutionDescriptor;
  }

  public void postExecute(){
    // Counts completed runs, which drive the offset in execute.
    nrInvoke++;
  }
}
