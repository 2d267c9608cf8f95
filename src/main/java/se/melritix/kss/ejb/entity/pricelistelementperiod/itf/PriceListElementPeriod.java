package se.melritix.kss.ejb.entity.pricelistelementperiod.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;

/**   
 * Remote Entity EJB Interface
 *
 */ 
public interface PriceListElementPeriod extends EJBObject{

/**
* Get private field plepPeriodId
*/
public String getPlepPeriodId() throws RemoteException;

/**
* Set private field plepPeriodId
*/
public void setPlepPeriodId(
String plepPeriodId) throws RemoteException;

/**
* Get private field plepPeriodCode
*/
public String getPlepPeriodCode() throws RemoteException;

/**
* Set private field plepPeriodCode
*/
public void setPlepPeriodCode(
String plepPeriodCode) throws RemoteException;

/**
* Get private field plepPeriodDesc
*/
public String getPlepPeriodDesc() throws RemoteException;

/**
* Set private field plepPeriodDesc
*/
public void setPlepPeriodDesc(
String plepPeriodDesc) throws RemoteException;

/**
* Get private field plepCounterCode
*/
public String getPlepCounterCode() throws RemoteException;

/**
* Set private field plepCounterCode
*/
public void setPlepCounterCode(
String plepCounterCode) throws RemoteException;

/**
* Get private field plepComments
*/
public String getPlepComments() throws RemoteException;

/**
* Set private field plepComments
*/
public void setPlepComments(
String plepComments) throws RemoteException;

/**
* Fetch and Update object data using a Java bean object
*/
public void setData( PriceListElementPeriodBeanData myBean) throws RemoteException;

/**
* Fetch and Update object data using a Java bean object
*/
public PriceListElementPeriodBeanData getData() throws RemoteException;

} // end of class PriceListElementPeriod
