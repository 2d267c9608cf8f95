/*
 * Declares the remote client view of a customer key loan entity: a getter and a setter for each
 * String attribute, plus getData and setData, which move the whole record in one
 * CustomerKeyLoanBeanData holder. Every method declares RemoteException because each call goes
 * over RMI to the bean in the container. Reading or writing many attributes through the holder
 * therefore costs one round trip instead of one per field.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;

/**
 * CustomerKeyLoan entity bean remote interface.
 * Contains get and set methods for attributes.
 */
public interface CustomerKeyLoan extends EJBObject {

    /**
     * Attribute values are exchanged as Strings, dates and timestamps included; the interface
     * itself imposes no format on them.
     */
    public String getCklAsgId() throws RemoteException;

    public String getCklBorId() throws RemoteException;

    public String getCklCkbId() throws RemoteException;

    public String getCklCkeId() throws RemoteException;

    public String getCklStartDate() throws RemoteException;

    public String getCklEndDate() throws RemoteException;

    public String getCklPlannedEndDate() throws RemoteException;

    public String getCklComment() throws RemoteException;

    public String getCklChanged() throws RemoteException;

    public String getCklChangedUserId() throws RemoteException;

    public String getCklCreated() throws RemoteException;

    public String getCklCreatedUserId() throws RemoteException;

    public String getCklBorrowerName() throws RemoteException;

    /**
     * As a remote call, the returned holder is a copy on the client side, so changing it has no
     * effect on the entity until it is passed back through setData.
     */
    public CustomerKeyLoanBeanData getData() throws RemoteException;

    /**
     * Sets attributes.
     *
     * @param dataHolder data container.
     * @throws RemoteException thrown if RMI failure.
     */
    public void setData(CustomerKeyLoanBeanData dataHolder) throws RemoteException;

    /**
     * Each setter changes one attribute in its own remote call; updating several fields this way
     * means several round trips, which setData avoids.
     */
    public void setCklAsgId(String cklAsgId) throws RemoteException;

    public void setCklBorId(String cklBorId) throws RemoteException;

    public void setCklCkbId(String cklCkbId) throws RemoteException;

    public void setCklCkeId(String cklCkeId) throws RemoteException;

    public void setCklStartDate(String cklStartDate) throws RemoteException;

    public void setCklEndDate(String cklEndDate) throws RemoteException;

    public void setCklPlannedEndDate(String cklPlannedEndDate) throws RemoteException;

    public void setCklComment(String cklComment) throws RemoteException;

    public void setCklChanged(String cklChanged) throws RemoteException;

    public void setCklChangedUserId(String cklChangedUserId) throws RemoteException;

    public void setCklCreated(String cklCreated) throws RemoteException;

    public void setCklCreatedUserId(String cklCreatedUserId) throws RemoteException;

    public void setCklBorrowerName(String cklBorrowerName) throws RemoteException;
}
