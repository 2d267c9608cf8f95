package se.melritix.kss.servlets.scheduler;

import java.util.Date;
import java.util.Timer;

import javax.naming.Context;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.batch.JMS.JMSQueueSender;
import se.melritix.kss.servlets.scheduler.batch.manager.BatchProgramManagerTask;
import se.melritix.kss.servlets.scheduler.task.FocusScheduledTask;
import se.melritix.kss.util.KSSUtil;

/**
 *
 * This class "wraps" the <c>java.util.Timer</c> class and hands each scheduled task a reference to this scheduler.
 *
 *
 */

public class TaskScheduler {

  // The single instance of this class.
  private static TaskScheduler ourInstance=null;

  // The timer.
  private Timer timer=null;

  /**
   * Private constructor
   *
   */

  private TaskScheduler() {
    // The timer's thread is not a daemon, so it keeps the JVM alive until stop() is called.
    timer=new Timer();
  }

  /**
   * Returns the single instance of this class
   */
  public static synchronized TaskScheduler getInstance() {
    // Synchronized so two first callers cannot each create a scheduler with its own timer thread.
    if (ourInstance==null)
      ourInstance=new TaskScheduler();
    return ourInstance;
  }

  /**
   * Terminates this timer, discarding any currently scheduled tasks. Does not interfere with a currently executing task (if it exists). Once a timer has been terminated, its execution thread terminates gracefully, and no more tasks may be scheduled on it.
   *
   * Note that calling this method from within the run method of a timer task that was invoked by this schedular absolutely guarantees that the ongoing task execution is the last task execution that will ever be performed by this schedular.
   *
   *This method may be called repeatedly; the second and subsequent calls have no effect.
   */

  public void stop() {
    // After this every schedule call on this instance fails with IllegalStateException, and
    // getInstance still returns the same cancelled scheduler.
    timer.cancel();
  }

  /**
   * Schedules the specified task for execution after the specified delay.
   *
   * @param task The task to be executed.
   *
   *
   * @param delay The number of milliseconds in the future that the task should run after
   */
  public  void schedule(FocusScheduledTask task, long delay) {
    // The scheduler is set before the task is queued so that a task running with no delay already
    // sees it.
    task.setScheduler(this);
    // A negative delay throws IllegalArgumentException; a task already scheduled or cancelled
    // throws IllegalStateException, but only after setScheduler has changed the task.
    timer.schedule(task, delay);
  }

  /**
   * Schedules the specified task for execution at the specified time.
   *
   * @param task The task to be executed
   *
   *
   * @param time The time at which the task is to be executed.
   */
  public  void schedule(FocusScheduledTask task, Date time) {
    // A time already in the past makes the task run at once.
    task.setScheduler(this);
    timer.schedule(task, time);
  }

  /**
   * Schedules the specified task for repeated fixed-delay execution, beginning after the specified delay. Subsequent executions take place at approximately regular intervals separated by the specified period.
   
   <p>In fixed-delay execution, each execution is scheduled relative
   to the actual execution time of the previous execution.
   If an execution is delayed for any reason (such as
   garbage collection or other background activity), subsequent
   executions will be delayed as well.  In the long run, the
   frequency of execution will generally be slightly lower than
   the reciprocal of the specified period (assuming the system
   clock underlying <tt>Object.wait(long)</tt> is
   accurate).</p>
   *
   * @param task The task to be executed
   * @param delay amount of time in milliseconds before first execution.
   * @param period time in milliseconds between successive task executions.
   *
   */

  public  void schedule(FocusScheduledTask task, long delay, long period) {
    // The period must be positive, otherwise java.util.Timer throws IllegalArgumentException.
    task.setScheduler(this);
    timer.schedule(task, delay, period);
  }

  /**
   * Schedules the specified task for repeated fixed-delay execution, beginning at the specified time. Subsequent executions take place at approximately regular intervals, separated by the specified period.
   *
   *<p>In
   * fixed-delay execution, each execution is scheduled relative
   * to the actual execution time of the previous execution.
   * If an execution is delayed for any reason (such as
   * garbage collection or other background activity), subsequent
   * executions will be delayed as well.  In the long run, the
   * frequency of execution will generally be slightly lower than
   * the reciprocal of the specified period (assuming the system
   * clock underlying <tt>Object.wait(long)</tt> is
   * accurate).</p>
   * @param task The task to be executed
   * @param firstTime First time at which task is to be executed.
   * @param period time in milliseconds between successive task executions.
   *
   */

  public  void schedule(FocusScheduledTask task, Date firstTime, long period) {
    // With a first time in the past, fixed-delay execution runs once at once and then keeps the
    // period from that run.
    task.setScheduler(this);
    timer.schedule(task, firstTime, period);
  }

  /**
   * Schedules the specified task for repeated fixed-rate execution, beginning after the specified delay. Subsequent executions take place at approximately regular intervals separated by the specified period.
   *
   <p>In fixed-rate execution, each execution is scheduled relative
   to the scheduled execution time of the initial execution.
   If an execution is delayed for any reason (such as garbage
   collection or other background activity), two or more executions
   will occur in rapid succession to "catch up."  In the long run,
   the frequency of execution will be exactly the reciprocal of the
   specified period (assuming the system clock underlying
   <tt>Object.wait(long)</tt> is accurate).</p>
   <p> Fixed-rate execution is appropriate for recurring activities
   that are sensitive to <i>absolute</i> time, such as
   ringing a chime every hour on the hour, or running scheduled maintenance every day at a particular time.  It is also preferrable for recurring activities where total time to perform a fixed number of executions is important, such as a countdown timer that ticks once every second for ten seconds.
   Finally, fixed-rate execution is appropriate for scheduling multiple repeating timer tasks that must remain synchronized with respect to one another.
   *
   * @param task The task to be executed
   * @param delay amount of time in milliseconds before first execution.
   * @param period time in milliseconds between successive task executions.
   */

  public  void scheduleAtFixedRate(FocusScheduledTask task, long delay, long period) {
    // Fixed-rate scheduling means a run delayed by a long task is followed by catch-up runs in
    // quick succession.
    task.setScheduler(this);
    timer.scheduleAtFixedRate(task, delay, period);
  }

  /**
   * Schedules the specified task for repeated fixed-rate execution, beginning at the specified time.  Subsequent executions take place at approximately regular intervals, separated by the specified period.
   *
   *<p>In fixed-rate execution, each execution is scheduled relative
   * to the scheduled execution time of the initial execution.
   * If an execution is delayed for any reason (such as garbage
   * collection or other background activity), two or more executions
   * will occur in rapid succession to "catch up."  In the long run,
   * the frequency of execution will be exactly the reciprocal of the
   * specified period (assuming the system clock underlying
   * <tt>Object.wait(long)</tt> is accurate).</p>
   
   * @param task The task to be executed
   * @param firstTime First time at which task is to be executed.
   * @param period time in milliseconds between successive task executions.
   *
   */

  public  void scheduleAtFixedRate(FocusScheduledTask task, Date firstTime, long period) {
    // With a first time in the past, every missed period is run back to back to catch up.
    task.setScheduler(this);
    timer.scheduleAtFixedRate(task, firstTime, period);
  }

  /**
   * Manual test entry point: sets JNDI client properties, sends one message and then starts the
   * manager task.
   */
  public static void main(String[] args) throws Exception{
    System.setProperty("java.security.auth.login.config",
              "C:\\java\\apache\\JBoss2.4.4_Tomcat4.0.1\\jboss\\client\\auth.conf");
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY,
                              "org.jnp.interfaces.NamingContextFactory");
            System.setProperty(Context.PROVIDER_URL,"jnp://localhost:1199");
            System.setProperty(Context.URL_PKG_PREFIXES,"org.jboss.naming:org.jnp.interfaces");

    // Sends an empty string as a test message through the system properties set above.
    JMSQueueSender.sendMessageToQueue(new String(),null,"queue/BatchProgramProcessorQueue");

    Date date=KSSUtil.formatStringToDateByPattern("2002-12-15 14:39:00","yyyy-MM-dd HH:mm:ss");
    BaseLogHandler.debug(TaskScheduler.class.getName(),true,"date = "+date);
    TaskScheduler scheduler = TaskScheduler.getInstance();
    // run every 5 min.
    scheduler.schedule(new BatchProgramManagerTask(date,300000),date,300000);

    // Keeps the main thread alive while the timer thread does the work.
    Thread.sleep(1874919424L);

  }
}
