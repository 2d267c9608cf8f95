/*
 * Remote home for ExportProcessManager, found under COMP_NAME in the component environment or
 * under JNDI_NAME globally.
 */
package se.melritix.kss.ejb.service.mrp.export.itf;

public interface ExportProcessManagerHome extends javax.ejb.EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/ExportProcessManager";

	public static final String JNDI_NAME = "ejb/service/mrp/exports/ExportProcessManager";

	/**
	 * A new remote reference has to come from here before any manager method is called.
	 */
	ExportProcessManager create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
