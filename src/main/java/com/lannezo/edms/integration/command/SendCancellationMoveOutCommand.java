/*
 * Cancels a customer move-out by configuring the shared actor command base and running its logic.
 * At execution time it selects the event SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS, turns off the
 * start register and turns on the cancel message. The setters forward case data, change date,
 * customer and the moving-out actor to the base.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class SendCancellationMoveOutCommand extends EdmsActorBaseCommand {
	
	@Override
	protected void myExecute() throws ApplicationException{
		
		// Set just before super.myExecute, so these flags override any earlier values for this
		// run.
		this.eventName = "SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS";
		this.sendStartRegister = false;
		this.sendCancelMessage = true;
		super.myExecute();
	}
	
	@Override
	public void setCaseData(BaseCaseData caseData) {
		super.setCaseData(caseData);
	}

	@Override
	public void setDateOfChange(Date dateOfChange) {
		super.setDateOfChange(dateOfChange);
	}
	
	/**
	 * The moving-out actor is passed as the old actor.
	 */
	public void setMoveOutActorInfo(InstActorBeanData oldActorInfo){
		super.setOldActorInfo(oldActorInfo);
	}
	
	public void setMoveOutCustomer(CustomerBeanData customer){
		super.setCustomer(customer);
	}

}
