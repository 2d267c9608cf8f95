/*
 * Remote client view of a function entity: its id and description can be read and written one
 * field at a time, or both moved at once as a FunctionsBeanData value. Every call can fail with
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.functions.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;

public interface Functions extends EJBObject {

	public String getFFunctionId() throws java.rmi.RemoteException;

	public void setFFunctionId(String fFunctionId) throws java.rmi.RemoteException;

	public String getFFunctionDesc() throws java.rmi.RemoteException;

	public void setFFunctionDesc(String fFunctionDesc) throws java.rmi.RemoteException;

	public FunctionsBeanData getData() throws java.rmi.RemoteException;

	public void setData(FunctionsBeanData data) throws java.rmi.RemoteException;
}
