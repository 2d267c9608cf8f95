package se.melritix.kss.servlets.listener;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.TaskScheduler;
import se.melritix.kss.servlets.scheduler.batch.manager.BatchProgramManagerTask;
import se.melritix.kss.util.KSSUtil;

/**
 * Start the scheduling here!
 */
public final class FocusSchedulerInitializer implements ServletContextListener {
	/**
	 * True when an earlier instance in this JVM already ran contextInitialized and its context has
	 * not been destroyed yet, so the scheduler is not started twice.
	 */
	public boolean loaded = false;
	private static final String FOCUS_SCHEDULER_PROPERTY =
		"FocusSchedulerInitializer";
	private static final String FOCUS_SCHEDULER_SHOULD_RUN =
		"focus.batch.scheduling";

	private static TaskScheduler scheduler = null;

	// How often to run the Batch Process Manager
	private static final int interval = 60000;
	
	public FocusSchedulerInitializer() {
		super();
		// When we are invoked, we check this property to see if we have been run already
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSchedulerInitializer",true,
				"FocusSchedulerInitializer ");
		// The flag is a JVM-wide system property, so it outlives this listener instance and the
		// web application's class loader.
		loaded =
			System.getProperty(FOCUS_SCHEDULER_PROPERTY) != null
				&& System.getProperty(FOCUS_SCHEDULER_PROPERTY).equals("true");
	}
	/****************************************************************************************
	 * Stops the scheduler.
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		stopScheduler();
		if (!loaded)
			System.clearProperty(FOCUS_SCHEDULER_PROPERTY);
	}

	/****************************************************************************************
	 * Stop the scheduler.
	 */
	private void stopScheduler() {
		// Null when scheduling was disabled or never started, so stopping is skipped.
		if (scheduler != null)
			scheduler.stop();
	}

	
	
	/****************************************************************************************
	 * Init the scheduler.
	 */

	public void contextInitialized(ServletContextEvent servletContextEvent) throws IllegalArgumentException {
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSchedulerInitializer",true,
				"FocusSchedulerInitializer.contextInitialized");
		// Returns before scheduling and before setting the property again when an earlier instance
		// already ran in this JVM.
		if (loaded)
			return;

		// Compared case-insensitively, so "TRUE" and "True" also enable scheduling; a missing
		// property disables it.
		boolean shouldSchedule = System.getProperty(FOCUS_SCHEDULER_SHOULD_RUN)!=null && System.getProperty(FOCUS_SCHEDULER_SHOULD_RUN).toLowerCase().equals("true");

		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSchedulerInitializer",true,
				"shouldSchedule = "  + shouldSchedule);

		if (shouldSchedule) initScheduler();

		// Set even when scheduling was disabled, so a later start in the same JVM before this
		// context is destroyed will not schedule even if the property changes.
		System.setProperty(FOCUS_SCHEDULER_PROPERTY, "true");
		
	}
	/****************************************************************************************
	 * Start new scheduler.
	 */
	private void initScheduler() {
		BaseLogHandler.debug(
				"se.melritix.kss.servlets.listener.FocusSchedulerInitializer",true,
				"FocusSchedulerInitializer.initScheduler");
		
		// The scheduler is static, so a second call in the same class loader schedules nothing.
		if (scheduler == null) {
			
			scheduler = TaskScheduler.getInstance();
			Calendar cal = Calendar.getInstance(KSSUtil.GMT_TIME_ZONE);
			// Sets the first run 15 seconds ahead, giving startup time to finish; Calendar rolls
			// the overflow, so 50 seconds becomes 05 of the next minute.
			cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + 15);
			Date date = cal.getTime();
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.listener.FocusSchedulerInitializer",true,
					"Scheduler will start for the first time at *"
					+ KSSUtil.getDateTimeAsStringWithPattern(date, "yyyy-MM-dd HH:mm:ss")
					+ "*");
			// The same start date and interval go to both the task and the scheduler.
			scheduler.schedule(
					new BatchProgramManagerTask(date, interval),
					date,
					interval);
		}
	}

	
}
