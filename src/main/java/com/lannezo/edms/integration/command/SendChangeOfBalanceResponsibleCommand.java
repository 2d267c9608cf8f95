/*
 * Sends a change of balance responsible to EDMS through the actor base command. myExecute sets the
 * event name SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS and then hands over to the inherited myExecute.
 * The setters pass case data, customer, change date and the old and new actor info unchanged to
 * the inherited setters.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendChangeOfBalanceResponsibleCommand extends EdmsActorBaseCommand
{

	protected void myExecute() throws ApplicationException
	{
		this.eventName = "SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS";
		super.myExecute();
	}

	public void setCaseData(BaseCaseData caseData)
	{
		super.setCaseData(caseData);
	}

	public void setCustomer(CustomerBeanData customer)
	{
		super.setCustomer(customer);
	}

	public void setDateOfChange(Date dateOfChange)
	{
		super.setDateOfChange(dateOfChange);
	}

	public void setNewActorInfo(InstActorBeanData newActorInfo)
	{
		super.setNewActorInfo(newActorInfo);
	}

	public void setOldActorInfo(InstActorBeanData oldActorInfo)
	{
		super.setOldActorInfo(oldActorInfo);
	}

}
