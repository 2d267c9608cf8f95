/*
 * Runs each timer firing on a new thread, so the timer's own thread returns at once. The final run
 * method builds a Thread named after the concrete class and the current date, then starts it. That
 * thread runs the three hooks in order and logs any exception.
 */
package se.melritix.kss.servlets.scheduler.task.threaded;

import java.util.Date;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.scheduler.task.FocusScheduledTask;

public abstract class FocusThreadedTask extends FocusScheduledTask
{
    private Thread t = null;

    public FocusThreadedTask() {
        initThread();    
    }
    
    @Override
    public final void run()
    {
        try
        {
            // A new Thread is needed on each firing because a Thread can be started only once. If
            // an earlier run is still going, the new one runs alongside it, and t then refers only
            // to the newest thread.
            initThread();
            t.start();
        }
        catch ( Exception e )
        {
            BaseLogHandler.error( FocusThreadedTask.class.getName(), true, e );        
        }
    }

    private void initThread()
    {
        t = new Thread( this.getClass().getName() + " - " + new Date() )
            {
                @Override
                public void run()
                {
                    try
                    {
                        preExecute();
    
                        execute();
    
                        postExecute();
                    }
                    catch ( Exception e )
                    {
                        BaseLogHandler.error( FocusThreadedTask.class.getName(), true, e );                        
                    }
                }
            };
    }
}
