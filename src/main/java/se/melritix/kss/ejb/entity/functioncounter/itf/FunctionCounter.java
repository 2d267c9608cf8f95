/*
 * Remote client view of a function counter entity, reached through FunctionCounterHome. Data moves
 * either as a whole FunctionCounterBeanData through getData and setData, or field by field.
 */
package se.melritix.kss.ejb.entity.functioncounter.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

public interface FunctionCounter extends EJBObject
{
	public FunctionCounterBeanData getData ( ) throws RemoteException;
	public void setData ( FunctionCounterBeanData data ) throws RemoteException;

	/**
	 * The two FunctionCounterPK key fields have getters only; the counter id, description,
	 * measurand unit and no-debit fields also have setters.
	 */
	public String getFcFunctionId() throws RemoteException;

	public String getFcCounterNo() throws RemoteException;

	public String getFcCounterId() throws RemoteException;

	public void setFcCounterId(String fcCounterId) throws RemoteException;

	public String getFcCounterNoDesc() throws RemoteException;

	public void setFcCounterNoDesc(String fcCounterNoDesc) throws RemoteException;

	public String getFcMeasurandUnit() throws RemoteException;

	public void setFcMeasurandUnit(String fcMeasurandUnit) throws RemoteException;

	public String getFcNoDebit() throws RemoteException;

	public void setFcNoDebit(String fcNoDebit) throws RemoteException;
}
