package se.melritix.kss.ejb.entity.nora.order.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;

/**
 * Remote view of one Order entity. Every call may cross RMI, so each method declares
 * RemoteException. OrderLocal offers the same methods to callers in the same JVM. Read all fields
 * through getData in one round trip rather than one call per getter.
 */
public interface Order extends EJBObject {

	/**
	 * Returns an OrderBeanData with all data bean attributes loaded.
	 */
	public OrderBeanData getData() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: ordActive.<p>
	 */
	public String getOrdActive() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: Beställnings-id f&ouml;r bor&auml;renden.<p>
	 */
	public String getOrdBorId() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: ordCreated.<p>
	 */
	public String getOrdCreated() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: Skapad av applikation.<p>
	 */
	public String getOrdCreatedApplicationId() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: Skapad av användare.<p>
	 */
	public String getOrdCreatedUserId() throws RemoteException;
	/**
	 * Get accessor for persistent attribute: Önskat datum för leverans.<p>
	 */
	public String getOrdDeliveryDate() throws RemoteException;
	/**
	 * Sets the state of the data bean attributes from a Data Bean.
	 */
	public void setData(OrderBeanData parmData) throws RemoteException;
	/**
	 * Set accessor for persistent attribute: ordActive.<p>
	 */
	public void setOrdActive(String newOrdActive) throws RemoteException;
	/**
	 * Set accessor for persistent attribute: Önskat datum för leverans.<p>
	 */
	public void setOrdDeliveryDate(String newOrdDeliveryDate) throws RemoteException;
}
