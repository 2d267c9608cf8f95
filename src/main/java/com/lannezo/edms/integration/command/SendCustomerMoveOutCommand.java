/*
 * Sends a customer move-out to EDMS through the actor base command. myExecute sets the event name
 * SEND_CUSTOMER_MOVE_OUT_TO_EDMS and clears sendStartRegister before it hands over to the
 * inherited myExecute.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendCustomerMoveOutCommand extends EdmsActorBaseCommand
{

	protected void myExecute() throws ApplicationException
	{
		this.eventName = "SEND_CUSTOMER_MOVE_OUT_TO_EDMS";
		this.sendStartRegister = false;
		super.myExecute();
	}

	public void setCaseData(BaseCaseData caseData)
	{
		super.setCaseData(caseData);
	}

	public void setDateOfChange(Date dateOfChange)
	{
		super.setDateOfChange(dateOfChange);
	}

	/**
	 * A move-out has only an outgoing side, so the actor is stored as the old actor info and this
	 * class has no new-actor setter.
	 */
	public void setMoveOutActorInfo(InstActorBeanData oldActorInfo)
	{
		super.setOldActorInfo(oldActorInfo);
	}

	public void setMoveOutCustomer(CustomerBeanData customer)
	{
		super.setCustomer(customer);
	}
}
