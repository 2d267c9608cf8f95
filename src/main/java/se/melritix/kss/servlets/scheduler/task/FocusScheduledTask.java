/*
 * Base for jobs run by a java.util.Timer. Each firing calls run, which invokes preExecute, execute
 * and postExecute in that order and stops at the first TaskException, logging it. init stores the
 * properties table and setScheduler stores the owning scheduler, both in fields that subclasses
 * read.
 */
package se.melritix.kss.servlets.scheduler.task;

import java.util.Hashtable;
import java.util.TimerTask;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.TaskScheduler;

public abstract class FocusScheduledTask extends TimerTask implements ScheduledTask
{
    protected Hashtable proHashtable = null;
    
    protected TaskScheduler scheduler = null;

    public Hashtable getProHashtable()
    {
        return proHashtable;
    }

    public void init( Hashtable properties )
    {
        this.proHashtable = properties;
    }

    @Override
    public void run()
    {
        try
        {
            preExecute();

            execute();

            postExecute();
        }
        catch ( TaskException e )
        {
            // Only TaskException is caught here, so an unchecked exception from a hook leaves run
            // without being logged.
            BaseLogHandler.error( FocusScheduledTask.class.getName(), true, e );
        }
    }

    public TaskScheduler getScheduler()
    {
        return scheduler;
    }

    public void setScheduler( TaskScheduler scheduler )
    {
        this.scheduler = scheduler;
    }
}
