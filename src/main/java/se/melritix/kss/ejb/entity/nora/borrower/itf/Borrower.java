/*
 * Declares the remote client view of the borrower entity bean: clients read or replace the whole
 * record as a BorrowerBeanData through getData and setData, or one field at a time through the
 * paired getters and setters. Every method can throw RemoteException because calls cross the
 * container's remote boundary. The data object travels by serialization, so edits to a returned
 * copy reach the bean only when passed back through setData.
 */
package se.melritix.kss.ejb.entity.nora.borrower.itf;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;

public interface Borrower extends EJBObject {

	//***********************************
	// GET-metoder
	//***********************************

	public BorrowerBeanData getData() throws java.rmi.RemoteException;

	/**
	 * Each single-field getter is a separate remote call, so reading several fields at once is
	 * cheaper through getData.
	 */
	public String getBorActive() throws java.rmi.RemoteException;

	public String getBorAsgId() throws java.rmi.RemoteException;

	public String getBorAuthEndDate() throws java.rmi.RemoteException;

	public String getBorAuthGrantDate() throws java.rmi.RemoteException;

	public String getBorChanged() throws java.rmi.RemoteException;

	public String getBorChangedUserId() throws java.rmi.RemoteException;

	public String getBorCreated() throws java.rmi.RemoteException;

	public String getBorCreatedUserId() throws java.rmi.RemoteException;

	public String getBorDepartment() throws java.rmi.RemoteException;

	public String getBorTypeCustomer() throws java.rmi.RemoteException;

	public String getBorTypeProduction() throws java.rmi.RemoteException;

	//***********************************
	// SET-metoder
	//***********************************

	public void setData(BorrowerBeanData borrowerData) throws java.rmi.RemoteException;

	public void setBorActive(String pBorActive) throws java.rmi.RemoteException;

	public void setBorAsgId(String pBorAsgId) throws java.rmi.RemoteException;

	public void setBorAuthEndDate(String pBorAuthEndDate) throws java.rmi.RemoteException;

	public void setBorAuthGrantDate(String pBorAuthGrantDate) throws java.rmi.RemoteException;

	public void setBorChanged(String pBorChanged) throws java.rmi.RemoteException;

	public void setBorChangedUserId(String pBorChangedUserId) throws java.rmi.RemoteException;

	public void setBorCreated(String pBorCreated) throws java.rmi.RemoteException;

	public void setBorCreatedUserId(String pBorCreatedUserId) throws java.rmi.RemoteException;

	public void setBorDepartment(String pBorDepartment) throws java.rmi.RemoteException;

	public void setBorTypeCustomer(String pBorTypeCustomer) throws java.rmi.RemoteException;

	public void setBorTypeProduction(String pBorTypeProduction) throws java.rmi.RemoteException;

}
