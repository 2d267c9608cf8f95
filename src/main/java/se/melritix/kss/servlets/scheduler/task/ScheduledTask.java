/*
 * Contract for a configurable job: init receives its properties, then FocusScheduledTask.run calls
 * the three hooks in declared order.
 */
package se.melritix.kss.servlets.scheduler.task;

import java.util.Hashtable;

public interface ScheduledTask
{
    public void init(Hashtable properties);
    public void preExecute() throws TaskException;
    public void execute() throws TaskException;
    public void postExecute() throws TaskException;
}
