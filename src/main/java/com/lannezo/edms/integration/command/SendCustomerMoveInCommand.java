/*
 * Sends a customer move-in to EDMS through the actor base command. myExecute sets the event name
 * SEND_CUSTOMER_MOVE_IN_TO_EDMS and clears sendStopRegister before it hands over to the inherited
 * myExecute.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendCustomerMoveInCommand extends EdmsActorBaseCommand
{
	protected void myExecute() throws ApplicationException
	{
		this.eventName = "SEND_CUSTOMER_MOVE_IN_TO_EDMS";
		this.sendStopRegister = false;
		super.myExecute();
	}

	/**
	 * A move-in has only an incoming side, so the actor is stored as the new actor info and this
	 * class has no old-actor setter.
	 */
	public void setMoveInActorInfo(InstActorBeanData instActorBeanData)
	{
		super.setNewActorInfo(instActorBeanData);
	}

	public void setMoveInCustomer(CustomerBeanData customer)
	{
		super.setCustomer(customer);
	}

	public void setCaseData(BaseCaseData caseData)
	{
		super.setCaseData(caseData);
	}

	public void setDateOfChange(Date dateOfChange)
	{
		super.setDateOfChange(dateOfChange);
	}

}
