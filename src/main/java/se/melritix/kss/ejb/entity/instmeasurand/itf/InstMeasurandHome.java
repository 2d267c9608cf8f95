/*
 * Declares the remote home for installation-measurand records, used to create them from a data
 * object or look them up. Remote clients obtain it under one of the names below.
 */
package se.melritix.kss.ejb.entity.instmeasurand.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

public interface InstMeasurandHome extends javax.ejb.EJBHome {
	/**
	 * COMP_NAME is the component-environment reference. JNDI_NAME is the global binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstMeasurandBean";
	public static final String JNDI_NAME = "ejb/entity/instmeasurand/InstMeasurand";

	/**
	 * Builds a new record from all values in the data object and returns its remote stub.
	 */
	public InstMeasurand create(InstMeasurandBeanData bd) throws java.rmi.RemoteException,
			javax.ejb.CreateException;

	/**
	 * Returns one record. Under the EJB finder contract, a single-object finder signals "not
	 * found" with a FinderException subclass, while the collection finders below return an empty
	 * collection.
	 */
	public InstMeasurand findByCounter(String imdcounterno, String imdfunctionid,
			String imdinstallationid, String imdmeasurandid, String imdmeterno,
			String imdnetwork) throws java.rmi.RemoteException, javax.ejb.FinderException;

	public Collection findByDate(String imdenddate, String imdmeterstartdate, String imdstartdate,
			String imdinstallationid) throws java.rmi.RemoteException, javax.ejb.FinderException;

	public Collection findByInstallation(String imdinstallationid, String imdnetwork)
			throws java.rmi.RemoteException, javax.ejb.FinderException;

	public Collection findByMeasurandId(String imdmeasurandid) throws java.rmi.RemoteException,
			javax.ejb.FinderException;

	/**
	 * Looks up the record identified by the given key object.
	 */
	public InstMeasurand findByPrimaryKey(InstMeasurandPK primaryKey) throws java.rmi.RemoteException,
			javax.ejb.FinderException;
}
