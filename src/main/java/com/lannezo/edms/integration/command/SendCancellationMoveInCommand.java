/*
 * Cancels a customer move-in by configuring the shared actor command base and running its logic.
 * At execution time it selects the event SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS, turns off the stop
 * register and turns on the cancel message. The setters forward case data, change date, customer
 * and the moving-in actor to the base.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendCancellationMoveInCommand extends EdmsActorBaseCommand {

	@Override
	public void setCaseData(BaseCaseData caseData) {
		super.setCaseData(caseData);
	}

	@Override
	public void setDateOfChange(Date dateOfChange) {
		super.setDateOfChange(dateOfChange);
	}
	
	public void setMoveInCustomer(CustomerBeanData customer){
		super.setCustomer(customer);
	}
	
	/**
	 * The moving-in actor is passed as the new actor.
	 */
	public void setMoveInActorInfo(InstActorBeanData instActorBeanData){
		super.setNewActorInfo(instActorBeanData);
	}
	
	@Override
	protected void myExecute() throws ApplicationException{

		// Set inside myExecute just before super.myExecute, so these flags override any earlier
		// values for this run.
		this.eventName = "SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS";
		this.sendStopRegister = false;
		this.sendCancelMessage = true;
		super.myExecute();
	}

}
