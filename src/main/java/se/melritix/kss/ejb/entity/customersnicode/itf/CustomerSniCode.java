/*
 * Remote client view of an entity holding an SNI code and its description, with per-field
 * accessors and whole-state transfer through a data object; every call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.customersnicode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodeBeanData;

public interface CustomerSniCode extends EJBObject
{
	String getCscSniCode() throws RemoteException;
	void setCscSniCode(String pValue) throws RemoteException;
	String getCscSniDesc() throws RemoteException;
	void setCscSniDesc(String pValue) throws RemoteException;


	CustomerSniCodeBeanData getData() throws RemoteException;
	void setData(CustomerSniCodeBeanData pValue) throws RemoteException;
}
