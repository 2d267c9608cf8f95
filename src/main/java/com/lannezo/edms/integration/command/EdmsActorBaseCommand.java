/*
 * Abstract base that builds a CISEDM03 message of start and stop register rows for installation
 * actor changes and sends it on a queue. Subclasses call the setters before myExecute runs; the
 * event name and case data are required. Rows come from the old and new actor info and from an
 * optional collection of changes, where each change is mapped by its change type. The
 * sendCancelMessage flag swaps which rows are stops and which are starts. The result is marshalled
 * to a string, sent, and logged against the case's installation id and case id.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;

import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public abstract class EdmsActorBaseCommand extends EdmsBaseCommand {

	protected BaseCaseData caseData = null;
	protected Date dateOfChange = null;
	protected InstActorBeanData newActorInfo = null;
	protected InstActorBeanData oldActorInfo = null;
	CustomerBeanData customer = null;
	protected String eventName = null;
	/**
	 * By default both stop and start rows are sent and cancel mode is off.
	 */
	protected boolean sendStopRegister = true;
	protected boolean sendStartRegister = true;
	protected boolean sendCancelMessage = false;
	private Collection<InstActorChangeComposite> newActorInfoCollection = null;


	@Override
	protected void myExecute() throws ApplicationException {

		// This check runs before a sequence number is consumed.
		if (eventName == null) {
			throw new ApplicationException("EventName måste vara satt");
		}

		// The sequence number is used both in the header and in the queued message.
		String sequence = getNextEDMSSequence();

		CISEDM03 cisedm03 = new CISEDM03();
		cisedm03.setHEADER(getCISEDM03Header(sequence));

		// Get the full customer info
		CustomerBeanData currentCustomer = new CustomerBeanData();
		// The full customer is fetched by the case's customer id, so caseData must be set by this
		// point.
		currentCustomer.setCCustomerId(caseData.getCustomerId());
		currentCustomer = getCustomerService().getCustomer(currentCustomer);

		// The boolean argument marks a stop register: old actor info becomes a stop row and new
		// actor info becomes a start row.
		if (sendStopRegister && oldActorInfo != null)
			cisedm03.addDATA(getCISEDM03Data(currentCustomer, oldActorInfo, true, dateOfChange, sendCancelMessage));
		if (sendStartRegister && newActorInfo != null)
			cisedm03.addDATA(getCISEDM03Data(currentCustomer, newActorInfo, false, dateOfChange, sendCancelMessage));

		/**
		 * If this collection is set, each change in it is sent
		 * as start and stop registers depending on its change type.
		 */
		if (sendStartRegister && newActorInfoCollection != null) {

			for (InstActorChangeComposite instActorChangeComposite : newActorInfoCollection) {
				// Null entries in the collection are skipped.
				if (instActorChangeComposite != null) {
					InstActorBeanData changedData = instActorChangeComposite.getChangedData();
					InstActorBeanData originalData = instActorChangeComposite.getOriginalData();

					//update the end date so the end date is one day later.
					updateEndDate(originalData);
					// This changes the collection's beans in place, so running the command twice
					// on the same collection moves each end date forward twice.
					updateEndDate(changedData);
					
					// In cancel mode, CREATE gives a stop row for the changed data, UPDATE gives a
					// stop row for the changed data then a start row for the original, and DELETE
					// gives a start row for the original. In normal mode, CREATE gives a start
					// row, UPDATE gives a stop row for the original then a start row, and DELETE
					// gives a stop row, appended in that order.
					if (sendCancelMessage) {

						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.CREATE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, changedData, true));
						}
						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.UPDATE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, changedData, true));
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, originalData, false));
						}
						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.DELETE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, originalData, false));
						}

					}else{
						
						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.CREATE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, changedData, false)); //Start register
						}
						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.UPDATE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, originalData, true)); //stop register
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, changedData, false)); //start register
						}
						if (instActorChangeComposite.getChangeType().equals(InstActorChangeComposite.ChangeType.DELETE)) {
							cisedm03.addDATA(getCISEDM03Data(currentCustomer, originalData, true)); //stop register
						}

					}

				}
			}
		}


		/**
		 * Marshall it into a string
		 */
		String xmlString = marshalObjectToString(cisedm03);

		Message message = createMessage(xmlString, caseData, sequence, eventName);
		EventHandler eventHandler = sendMessageOnQueueRet(message);

		// The handler returned by the send is used to log the message detail against the
		// installation id and case id.
		eventHandler.addMessageLogDetail(message, caseData.getInstallationId(), caseData.getCaseId());

	}

	/**
	 * If the end date is set, roll it one day forward.
	 * 
	 * @param instActorBeanData
	 * @throws ParameterException
	 */
	public void updateEndDate(InstActorBeanData instActorBeanData) throws ParameterException {
		// A null bean or a blank end date is left unchanged; any other end date moves forward by
		// exactly one day.
		if (instActorBeanData != null) {
			String endDate =  instActorBeanData.getIaEndDate();
			if (!StringUtil.isBlank(endDate)) {
				//roll to next day
				instActorBeanData.setIaEndDate(XDINUtil.rollDateString(endDate, 1));
			}
			
		}
		
	}

	/**
	 * @param caseData the caseData to set
	 */
	protected void setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
	}

	/**
	 * @param dateOfChange the dateOfChange to set
	 */
	protected void setDateOfChange(Date dateOfChange) {
		this.dateOfChange = dateOfChange;
	}

	/**
	 * @param actorInfo the newActorInfo to set
	 */
	protected void setNewActorInfo(InstActorBeanData actorInfo) {
		this.newActorInfo = actorInfo;
	}

	/**
	 * @param oldActorInfo the oldActorInfo to set
	 */
	protected void setOldActorInfo(InstActorBeanData oldActorInfo) {
		this.oldActorInfo = oldActorInfo;
	}

	/**
	 * @param customer the customer to set
	 */
	protected void setCustomer(CustomerBeanData customer) {
		this.customer = customer;
	}

	/**
	 * The collection is read only when sendStartRegister is true.
	 */
	protected void setNewActorInfoCollection(Collection<InstActorChangeComposite> newActorInfoCollection) {
		this.newActorInfoCollection = newActorInfoCollection;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * Cancel mode is passed into the rows built from the old and new actor info, and it also
	 * reverses how the collection's changes are mapped.
	 */
	public void setSendCancelMessage(boolean sendCancelMessage) {
		this.sendCancelMessage = sendCancelMessage;
	}




}
