/*
 * Sends a change of supplier to EDMS through the actor base command. myExecute sets the event name
 * SEND_CHANGE_OF_SUPPLIER_TO_EDMS and then hands over to the inherited myExecute. The case data,
 * change date, old and new actor info and customer setters pass their values unchanged to the
 * inherited setters.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendChangeOfSupplierCommand extends EdmsActorBaseCommand
{

	protected void myExecute() throws ApplicationException
	{
		this.eventName = "SEND_CHANGE_OF_SUPPLIER_TO_EDMS";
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

	public void setNewActorInfo(InstActorBeanData newActorInfo)
	{
		super.setNewActorInfo(newActorInfo);
	}

	public void setOldActorInfo(InstActorBeanData oldActorInfo)
	{
		super.setOldActorInfo(oldActorInfo);
	}

	public void setCustomer(CustomerBeanData customer)
	{
		super.setCustomer(customer);
	}

	/**
	 * Unlike the balance-responsible command, this command also accepts a collection of
	 * InstActorChangeComposite entries and forwards it unchanged.
	 */
	public void setNewActorInfoCollection(Collection<InstActorChangeComposite> newActorInfoCollection)
	{
		super.setNewActorInfoCollection(newActorInfoCollection);
	}

}
