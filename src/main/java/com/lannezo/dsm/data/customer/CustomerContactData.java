/*
 * Holds one contact preference for a customer: which information type it concerns, whether that
 * type is active, and the channel type with its address or number. It can tell when none of its
 * fields has been set.
 */
package com.lannezo.dsm.data.customer;

import com.lannezo.util.KSSSerializer;

public class CustomerContactData extends KSSSerializer {
	protected     Long customerContactId;
	protected     String customerId;
	protected     Integer informationType;
	protected     String informationTypeActive;
	protected     String communicationType;
	protected     String communication;
	
	  public Long getCustomerContactId() {
		return customerContactId;
	}
	public void setCustomerContactId(Long customerContactId) {
		this.customerContactId = customerContactId;
	}
	  public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	  public Integer getInformationType() {
		return informationType;
	}
	public void setInformationType(Integer informationType) {
		this.informationType = informationType;
	}
	  public String getInformationTypeActive() {
		return informationTypeActive;
	}
	public void setInformationTypeActive(String informationTypeActive) {
		this.informationTypeActive = informationTypeActive;
	}
	  public String getCommunicationType() {
		return communicationType;
	}
	public void setCommunicationType(String communicationType) {
		this.communicationType = communicationType;
	}
	  public String getCommunication() {
		return communication;
	}
	public void setCommunication(String communication) {
		this.communication = communication;
	}
	
	/**
	 * The result is true only when all six fields are null. An empty string still counts as set,
	 * so customerId = "" makes it return false.
	 */
	public boolean isEmpty() {
		boolean empty = true;
		if(customerContactId != null) {
			empty = false;
		}
		if(customerId != null) {
			empty = false;
		}
		if(informationType != null) {
			empty = false;
		}
		if(informationTypeActive != null) {
			empty = false;
		}
		if(communicationType != null) {
			empty = false;
		}
		if(communication != null) {
			empty = false;
		}
		
		return empty;
	}
}
