package se.melritix.kss.ejb.entity.nora.assigner.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;

/**
 * Remote interface for Enterprise Bean: AssignerBean
 */
public interface Assigner extends EJBObject {

	/**
	 * Returns the value of the AsgActive attribute.
	 *
	 * @return AsgActive = java.lang.String
	 */
	public String getAsgActive() throws java.rmi.RemoteException;

	/**
	 * Returns the value of the AsgChanged attribute.
	 *
	 * @return AsgChanged = java.lang.String
	 */
	public String getAsgChanged() throws java.rmi.RemoteException;

	/**
	 * Returns the value of the AsgChangedUserId attribute.
	 *
	 * @return AsgChangedUserId = java.lang.String
	 */
	public String getAsgChangedUserId() throws RemoteException;

	/**
	 * Returns the value of the AsgCreated attribute.
	 *
	 * @return AsgCreated = java.lang.String
	 */
	public String getAsgCreated() throws java.rmi.RemoteException;

	/**
	 * Returns the value of the AsgCreatedUserId attribute.
	 *
	 * @return AsgCreatedUserId = java.lang.String
	 */
	public String getAsgCreatedUserId() throws RemoteException;

	/**
	 * Returns the value of the AsgName attribute.
	 *
	 * @return AsgName = java.lang.String
	 */
	public String getAsgName() throws RemoteException;

	/**
	 * Creates an AssignerBeanData object containing all Assigner entity data.
	 *
	 * @return AssignerBeanData object containing the entity data.
	 */
	public AssignerBeanData getData() throws java.rmi.RemoteException;

	/**
	 * Sets the value of the attribute AsgActive.
	 *
	 * @param value The new value of the AsgActive attribute. AsgActive = @param java.lang.String
	 */
	public void setAsgActive(String value) throws RemoteException;

	/**
	 * Sets the value of the attribute AsgChanged.
	 *
	 * @param value The new value of the AsgChanged attribute. AsgChanged = @param java.lang.String
	 */
	public void setAsgChanged(String value) throws RemoteException;

	/**
	 * Sets the value of the attribute AsgChangedUserId.
	 *
	 * @param value The new value of the AsgChangedUserId attribute. AsgChangedUserId = @param java.lang.String
	 */
	public void setAsgChangedUserId(String value) throws RemoteException;

	/**
	 * Sets the value of the attribute AsgCreated.
	 *
	 * @param value The new value of the AsgCreated attribute. AsgCreated = @param java.lang.String
	 */
	public void setAsgCreated(String value) throws RemoteException;

	/**
	 * Sets the value of the attribute AsgCreatedUserId.
	 *
	 * @param value The new value of the AsgCreatedUserId attribute. AsgCreatedUserId = @param java.lang.String
	 */
	public void setAsgCreatedUserId(String value) throws RemoteException;

	/**
	 * Sets the value of the attribute AsgName.
	 *
	 * @param value The new value of the AsgName attribute. AsgName = @param java.lang.String
	 */
	public void setAsgName(String value) throws RemoteException;

	/**
	 * Sets the value of the entity data to the EJB Entity using a data holder.
	 *
	 * @param data The data holder inserted into the EJB Entity.
	 */
	public void setData(AssignerBeanData data) throws java.rmi.RemoteException;
}
