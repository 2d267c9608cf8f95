/*
 * Checked exception a hook throws to skip its remaining steps; it carries only a message.
 */
package se.melritix.kss.servlets.scheduler.task;

public class TaskException extends Exception
{
    public TaskException(String message)
    {
        super(message);
    }
}
