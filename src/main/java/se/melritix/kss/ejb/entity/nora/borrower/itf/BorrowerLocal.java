/*
 * Declares the local client view of the borrower entity bean, matching the remote Borrower
 * interface method for method but without RemoteException. Whole-record access goes through
 * getData and setData with BorrowerBeanData, and single fields through the paired getters and
 * setters.
 */
package se.melritix.kss.ejb.entity.nora.borrower.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;

public interface BorrowerLocal extends EJBLocalObject {

	//***********************************
	// GET-metoder
	//***********************************

	public BorrowerBeanData getData();

	/**
	 * Local calls stay in-process, so each single-field getter avoids network cost, although it
	 * still passes through the container.
	 */
	public String getBorActive();

	public String getBorAsgId();

	public String getBorAuthEndDate();

	public String getBorAuthGrantDate();

	public String getBorChanged();

	public String getBorChangedUserId();

	public String getBorCreated();

	public String getBorCreatedUserId();

	public String getBorDepartment();

	public String getBorTypeCustomer();

	public String getBorTypeProduction();

	//***********************************
	// SET-metoder
	//***********************************

	public void setData(BorrowerBeanData pBorrowerBeanData);

	public void setBorActive(String pBorActive);

	public void setBorAsgId(String pBorAsgId);

	public void setBorAuthEndDate(String pBorAuthEndDate);

	public void setBorAuthGrantDate(String pBorAuthGrantDate);

	public void setBorChanged(String pBorChanged);

	public void setBorChangedUserId(String pBorChangedUserId);

	public void setBorCreated(String pBorCreated);

	public void setBorCreatedUserId(String pBorCreatedUserId);

	public void setBorDepartment(String pBorDepartment);

	public void setBorTypeCustomer(String pBorTypeCustomer);

	public void setBorTypeProduction(String pBorTypeProduction);

}
