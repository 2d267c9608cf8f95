/*
 * Declares the local home for the same installation-measurand records, mirroring the remote home
 * for callers in the same container. No method here declares RemoteException.
 */
package se.melritix.kss.ejb.entity.instmeasurand.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

public interface InstMeasurandHomeLocal extends javax.ejb.EJBLocalHome {
	/**
	 * Differs from the remote home's names by the "Local" suffix, so both views can be bound side
	 * by side.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstMeasurandBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/instmeasurand/InstMeasurandLocal";

	/**
	 * Returns a local reference, which must not be passed outside the container.
	 */
	public InstMeasurandLocal create(InstMeasurandBeanData bd) throws
			javax.ejb.CreateException;

	public InstMeasurandLocal findByCounter(String imdcounterno, String imdfunctionid,
			String imdinstallationid, String imdmeasurandid, String imdmeterno,
			String imdnetwork) throws javax.ejb.FinderException;

	public Collection findByDate(String imdenddate, String imdmeterstartdate, String imdstartdate,
			String imdinstallationid) throws javax.ejb.FinderException;

	public Collection findByInstallation(String imdinstallationid, String imdnetwork)
			throws javax.ejb.FinderException;

	public Collection findByMeasurandId(String imdmeasurandid) throws
			javax.ejb.FinderException;

	/**
	 * Only CreateException and FinderException are checked here, so callers need no
	 * RemoteException handling.
	 */
	public InstMeasurandLocal findByPrimaryKey(InstMeasurandPK primaryKey) throws
			javax.ejb.FinderException;
}
