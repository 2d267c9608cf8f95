/*
 * Local view of a Sender entity that mirrors the accessors and data-holder exchange of Sender
 * without RemoteException, for callers in the same container.
 */
package se.melritix.kss.ejb.entity.sender.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.sender.SenderBeanData;

/**
 * Local interface towards Sender bean. 
 */
public interface SenderLocal extends EJBLocalObject {
	  
	public String getName();
	public void setName(String name);
	public String getIdSender();
	public void setIdSender(String idSender);

    public void setData(SenderBeanData dataHolder);
    public SenderBeanData getData();
     
}
