/*
 * Runs jobs that arrive as JMS object messages. onMessage unwraps a Job, gets its performer, marks
 * the job running with a start time and stores it in the shared JobContainer. It then runs the
 * performer and stores the job again with its final outcome, so the container holds the job twice
 * over its life: first while running, then finished or failed. Exceptions outside the perform call
 * are logged and swallowed, so they never leave onMessage. setMessageDrivenContext opens the JNDI
 * context that ejbRemove later closes.
 */
package se.melritix.kss.ejb.mdb.job;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.job.Job;
import se.melritix.kss.ejb.service.job.JobContainer;
import se.melritix.kss.ejb.service.job.JobPerformer;
import se.melritix.kss.logging.BaseLogHandler;

public class JobProcessorMsgBean implements MessageDrivenBean, MessageListener {

	MessageDrivenContext ejbContext;

	Context jndiContext;

	public void ejbCreate() {
		BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
				"............... JobProcessorMsgBean INSTANCE CREATED!");
	}

	public void setMessageDrivenContext(MessageDrivenContext ctx) {
		this.ejbContext = ctx;

		try {
			// A naming failure here is rethrown as EJBException, so the bean instance cannot be
			// set up without a JNDI context.
			jndiContext = new InitialContext();
		} catch (NamingException ne) {
			throw new EJBException(ne);
		}
	}

	public void onMessage(Message message) {
		BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
				"[\\/]...........JobProcessorMsgBean received a Message!");

		try {

			// A message that is not an ObjectMessage throws ClassCastException here; the outer
			// catch only logs it.
			ObjectMessage envelope = (ObjectMessage) message;

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					"Envelope message is of type "
							+ envelope.getClass().getName());

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					"Getting object from message.");
			Object object = envelope.getObject();

			// The payload must be a Job; any other object fails this cast and reaches the same
			// outer catch.
			Job jobToPerform = (Job) object;
			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					".......Getting performer");
			JobPerformer performer = jobToPerform.getPerformerInstance();

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					".......Getting container instance");
			JobContainer container = JobContainer.getContainerInstance();

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					container);

			// status 2: job is being performed
			jobToPerform.setStatus(2);
			jobToPerform.setStartTime(new Date(System.currentTimeMillis()));

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					".......Setting job");
			// The job is stored before performing so that the container shows status 2 while the
			// job runs.
			container.setJob(jobToPerform);

			try {
				BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
						"....Performing...");
				performer.perform(jobToPerform);
				BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
						"....DONE.");

				// status 4: job finished
				jobToPerform.setStatus(4);
				jobToPerform.setCompletionTime(new Date(System
						.currentTimeMillis()));

			} catch (Exception e) {
				BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
						"ERROR WHILE PERFORMING: " + e.getMessage());
				// status 3: job failed
				jobToPerform.setStatus(3);
				// On failure only the status and the exception message are recorded; getMessage
				// can be null, and no completion time is set on this path.
				jobToPerform.setErrorMessage(e.getMessage());
			}

			// Storing again makes the container hold the final status, either 4 or 3, in place of
			// the running state.
			container.setJob(jobToPerform);

			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					"container size" + container.getJobs().size());
		} catch (Exception ex) {
			BaseLogHandler.debug(JobProcessorMsgBean.class.getName(), true,
					"............EXCEPTION in onMessage()");
			BaseLogHandler.error(JobProcessorMsgBean.class.getName(), false,
					ex);
		}
	}

	public void ejbRemove() throws EJBException {
		try {
			// Closing the context releases the one opened in setMessageDrivenContext before the
			// references are cleared.
			jndiContext.close();
			jndiContext = null;
			ejbContext = null;
		} catch (NamingException ignore) {
		}
	}
}
