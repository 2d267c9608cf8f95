/*
 * Declares the remote business view of one installation-measurand record, whose values are all
 * strings. Callers read twelve fields one at a time or all at once through getData, and can change
 * six of them. Lookups by counter, date, installation and measurand id also appear here as
 * business methods. Every method can throw RemoteException, because calls cross the remote
 * boundary.
 */
package se.melritix.kss.ejb.entity.instmeasurand.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

public interface InstMeasurand extends javax.ejb.EJBObject {

	/**
	 * Takes six identifying strings and returns a single primary key rather than a stub. It is the
	 * only lookup here that also declares FinderException.
	 */
	public InstMeasurandPK ejbFindByCounter(
			String imdcounterno,
			String imdfunctionid,
			String imdinstallationid,
			String imdmeasurandid,
			String imdmeterno,
			String imdnetwork) throws javax.ejb.FinderException,
				java.rmi.RemoteException;

	/**
	 * Returns a raw Collection, so the element type is not fixed by this signature. Callers must
	 * cast the elements themselves. Only RemoteException is declared.
	 */
	public Collection ejbFindByDate(
			String imdenddate,
			String imdmeterstartdate,
			String imdstartdate,
			String imdinstallationid) throws java.rmi.RemoteException;

	public Collection ejbFindByInstallation(
			String imdinstallationid,
			String imdnetwork) throws java.rmi.RemoteException;

	public Collection ejbFindByMeasurandId(
			String imdmeasurandid) throws java.rmi.RemoteException;

	/**
	 * Returns every field of the record in one InstMeasurandBeanData, saving one remote call per
	 * field.
	 */
	public InstMeasurandBeanData getData() throws java.rmi.RemoteException;

	public java.lang.String getImdCounterNo() throws java.rmi.RemoteException;

	public java.lang.String getImdDebitConstant() throws java.rmi.RemoteException;

	public java.lang.String getImdEndDate() throws java.rmi.RemoteException;

	public java.lang.String getImdFunctionId() throws java.rmi.RemoteException;

	public java.lang.String getImdImpulseValue() throws java.rmi.RemoteException;

	public java.lang.String getImdInstallationId() throws java.rmi.RemoteException;

	public java.lang.String getImdMeasurandId() throws java.rmi.RemoteException;

	public java.lang.String getImdMeterNo() throws java.rmi.RemoteException;

	public java.lang.String getImdMeterStartDate() throws java.rmi.RemoteException;

	public java.lang.String getImdNetwork() throws java.rmi.RemoteException;

	public java.lang.String getImdStartDate() throws java.rmi.RemoteException;

	public java.lang.String getImdSumId() throws java.rmi.RemoteException;

	/**
	 * Replaces the record's values in bulk from the given data object. Which fields are actually
	 * taken is decided by the bean class.
	 */
	public void setData(InstMeasurandBeanData instMeasurandBeanData) throws java.rmi.RemoteException;

	/**
	 * Six of the twelve fields have setters. Counter number, function id, installation id, meter
	 * number, meter start date and network can only be read through this view.
	 */
	public void setImdDebitConstant(java.lang.String imdDebitConstant) throws java.rmi.RemoteException;

	public void setImdEndDate(java.lang.String imdEndDate) throws java.rmi.RemoteException;

	public void setImdImpulseValue(java.lang.String imdImpulseValue) throws java.rmi.RemoteException;

	public void setImdMeasurandId(java.lang.String imdMeasurandId) throws java.rmi.RemoteException;

	public void setImdStartDate(java.lang.String imdStartDate) throws java.rmi.RemoteException;

	public void setImdSumId(java.lang.String imdSumId) throws java.rmi.RemoteException;
}
