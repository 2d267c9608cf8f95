/*
 * Remote client view of a Sender entity; every call crosses the EJB remote boundary and can throw
 * RemoteException. Name and sender id are read and written singly or exchanged as a SenderBeanData
 * holder.
 */
package se.melritix.kss.ejb.entity.sender.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.sender.SenderBeanData;

/**
 * Remote interface towards Sender bean. 
 */
public interface Sender extends EJBObject  {
	  
	public String getName() throws RemoteException;
	public void setName(String name) throws RemoteException;
	public String getIdSender() throws RemoteException;
	public void setIdSender(String idSender) throws RemoteException;

    public void setData(SenderBeanData dataHolder) throws RemoteException;
    public SenderBeanData getData() throws RemoteException;
     
}
