/*
 * Remote component interface through which clients reach a customer key bunch entity bean over
 * RMI, so every method declares RemoteException for transport failures. State can be read and
 * written one string property at a time with the getCkb/setCkb pairs, or in a single call through
 * a CustomerKeyBunchBeanData holder. A collection lookup by CkeId is declared on the component
 * itself, alongside the home interface's finder.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch.itf;

import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;

/**
 * Because this extends EJBObject, the container supplies the implementing stub, and clients obtain
 * instances from CustomerKeyBunchHome instead of constructing them.
 */
public interface CustomerKeyBunch extends EJBObject {

	//fields
	public String getCkbChanged() throws java.rmi.RemoteException;
	public String getCkbChangedUserId() throws java.rmi.RemoteException;
	public String getCkbComment() throws java.rmi.RemoteException;
	public String getCkbCreated() throws java.rmi.RemoteException;
	public String getCkbCreatedUserId() throws java.rmi.RemoteException;
	public String getCkbDeregistred() throws java.rmi.RemoteException;
	public String getCkbDiscarded() throws java.rmi.RemoteException;
	public String getCkbKeyIdentity() throws java.rmi.RemoteException;
	public String getCkbLost() throws java.rmi.RemoteException;
	/**
	 * Every property is typed as String, including the number of keys, so any numeric handling is
	 * left to callers.
	 */
	public String getCkbNoOfKeys() throws java.rmi.RemoteException;
	public String getCkbPolicereport() throws java.rmi.RemoteException;
	public String getCkbSealed() throws java.rmi.RemoteException;

	/**
	 * Each setter is a separate remote round trip, while setData below writes state from one
	 * holder in a single call.
	 */
	public void setCkbChanged(java.lang.String cklChanged) throws java.rmi.RemoteException;
	public void setCkbChangedUserId(java.lang.String cklChangedUserId) throws java.rmi.RemoteException;
	public void setCkbCkeId(java.lang.String cklCkeId) throws java.rmi.RemoteException;
	public void setCkbComment(java.lang.String cklComment) throws java.rmi.RemoteException;
	public void setCkbCreated(java.lang.String cklCreated) throws java.rmi.RemoteException;
	public void setCkbCreatedUserId(java.lang.String cklCreatedUserId) throws java.rmi.RemoteException;
	public void setCkbDeregistred(java.lang.String cklDeregistered) throws java.rmi.RemoteException;
	public void setCkbDiscarded(java.lang.String cklDiscarded) throws java.rmi.RemoteException;
	public void setCkbKeyIdentity(java.lang.String cklKeyIdentity) throws java.rmi.RemoteException;
	public void setCkbLost(java.lang.String cklLost) throws java.rmi.RemoteException;
	public void setCkbNoOfKeys(java.lang.String cklNoOfKeys) throws java.rmi.RemoteException;
	public void setCkbPolicereport(java.lang.String cklPolicereport) throws java.rmi.RemoteException;
	public void setCkbSealed(java.lang.String cklSealed) throws java.rmi.RemoteException;

	//dataholderer
	public CustomerKeyBunchBeanData getData() throws java.rmi.RemoteException;
	public void setData(CustomerKeyBunchBeanData dataHolder) throws java.rmi.RemoteException;

	// methods
	public Collection ejbFindByCkeId(String ckeId) throws java.rmi.RemoteException;;


}
