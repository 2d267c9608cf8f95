/*
 * Local component interface for the customer key bunch entity, mirroring the remote
 * CustomerKeyBunch method for method, but with in-JVM calls that throw no RemoteException.
 * Properties are read and written as strings, either one at a time or through a
 * CustomerKeyBunchBeanData holder, and a collection lookup by CkeId is also declared here.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;

public interface CustomerKeyBunchLocal extends EJBLocalObject {

	//fields
	public String getCkbChanged();
	public String getCkbChangedUserId();
	public String getCkbComment();
	public String getCkbCreated();
	public String getCkbCreatedUserId();
	public String getCkbDeregistred();
	public String getCkbDiscarded();
	public String getCkbKeyIdentity();
	public String getCkbLost();
	public String getCkbNoOfKeys();
	public String getCkbPolicereport();
	public String getCkbSealed();

	public void setCkbChanged(String cklChanged);
	public void setCkbChangedUserId(String cklChangedUserId);
	public void setCkbCkeId(String cklCkeId);
	public void setCkbComment(String cklComment);
	public void setCkbCreated(String cklCreated);
	public void setCkbCreatedUserId(String cklCreatedUserId);
	public void setCkbDeregistred(String cklDeregistered);
	public void setCkbDiscarded(String cklDiscarded);
	public void setCkbKeyIdentity(String cklKeyIdentity);
	public void setCkbLost(String cklLost);
	public void setCkbNoOfKeys(String cklNoOfKeys);
	public void setCkbPolicereport(String cklPolicereport);
	public void setCkbSealed(String cklSealed);

	//dataholderer
	public CustomerKeyBunchBeanData getData();
	/**
	 * Local calls pass the holder by reference, rather than serializing it as the remote setData
	 * does.
	 */
	public void setData(CustomerKeyBunchBeanData dataHolder);

	// methods
	public Collection ejbFindByCkeId(String ckeId);


  
}
