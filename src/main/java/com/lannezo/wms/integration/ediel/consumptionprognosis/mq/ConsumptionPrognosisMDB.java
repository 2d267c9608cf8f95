package com.lannezo.wms.integration.ediel.consumptionprognosis.mq;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.ediel.impl.itf.EdielIntegrationService;
import com.lannezo.wms.integration.ediel.impl.itf.EdielIntegrationServiceHome;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Consumes prognosis request messages whose body is a String array of installation id at index 0
 * and task date string at index 1.
 */
public class ConsumptionPrognosisMDB  implements MessageDrivenBean, MessageListener{
    private static final BaseLogHandler log = BaseLogHandler.getInstance(ConsumptionPrognosisMDB.class);

	MessageDrivenContext mdbContext;

    /**
     * Shared by all instances and updated without synchronization, so the count is only a rough
     * figure for the log lines.
     */
    private static int numberOfBeans = 0;
	private int beanNumber = 0;


	/**
	 * @see MessageListener#onMessage(Message)
	 * MessageDrivenBean onMessage method.
	 * This method overrides the onMessage method it is
	 * inherited from the MessageListener interface.
	 */

    public void onMessage(Message message) {
		try
		{
			ObjectMessage object = (ObjectMessage) message;
			// A non-ObjectMessage, a body that is not a String array, or an array shorter than 2
			// ends in the catch below.
			String[] prognosisRequestMsg = (String[]) object.getObject();
			String installationId   = prognosisRequestMsg[0];
			String dateStr    = prognosisRequestMsg[1];
			log.debug("Send consumption request for installation "+ installationId
					+ " taskDate " + dateStr);
			Date taskDate = XDINUtil.formatStringToDate(dateStr);
			EdielIntegrationService edielIntegrationService = getEdielIntegrationHome().create();
			edielIntegrationService.prognosisRequestReciever(taskDate,installationId);

		}
		catch(Exception ex)
		{
		    log.debug(this.beanNumber + " EXCEPTION in onMessage() ---> " + ex.getMessage());
			log.error(ex);
			// Rethrowing as EJBException makes the container treat delivery as failed instead of
			// silently consuming the message.
			throw new EJBException(ex);
		}
    }

	/**
	 * ejbCreate: in this case, it does nothing.  However, the code tracks how many
	 * bean instances have been created.
	 *
	 */
	public void ejbCreate(){
		// Gives each instance a sequence number used only to tag its log lines.
		this.beanNumber = ++this.numberOfBeans;
	    log.debug("[EXP] "+KSSUtil.getDateTimeAsString()+" ConsumptionPrognosisMDB.ejbCreate MDB "+ this.beanNumber +"/" + this.numberOfBeans);
	}

	/**
	 * This method is required by the EJB Specification,
	 * but is not used by this example.
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException
	{
		mdbContext = ctx;
	}

	/**
	 * This method is required by the EJB Specification,
	 * but is not used by this example.
	 */
	public void ejbRemove() throws EJBException
	{
		// keep track of the number of instances we're using
	    log.debug("[EXP] "+KSSUtil.getDateTimeAsString()+" ConsumptionPrognosisMDB.ejbRemove MDB "+ this.beanNumber +"/" + this.numberOfBeans);

	    this.beanNumber = 0;
		// Decrements the shared count so the figure logged by later instances stays roughly
		// current.
		this.numberOfBeans--;
	}

	/**
	 * Looks up the home on every message; no reference is cached between calls.
	 */
	private EdielIntegrationServiceHome getEdielIntegrationHome() throws ClientException {
				try {
		    			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
						EdielIntegrationServiceHome edielIntergrationHome = (EdielIntegrationServiceHome) hFact.lookUpHome(EdielIntegrationServiceHome.class, "service/integration/ediel/EdielIntegrationService");
						return edielIntergrationHome;
				} catch (HomeFactoryException hfe) {
						throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName() +".getEdielIntegrationServiceLocal()",
								"FOCUS", hfe);
				}
	}

}
