/*
 * Remote component interface of the customer key entity bean, which clients get back from
 * CustomerKeyHome. It exposes twelve String attributes, each as a getter and setter pair, plus
 * getData and setData, which move all of them at once in a CustomerKeyBeanData. Every method
 * declares RemoteException because each call may cross the network to the container.
 */
package se.melritix.kss.ejb.entity.nora.customerkey.itf;

public interface CustomerKey extends javax.ejb.EJBObject 
{
  /**
   * Each getter or setter is a separate remote call, so reading or changing several attributes
   * costs one round trip per attribute.
   */
  public java.lang.String getCkeArcId() throws java.rmi.RemoteException;
  public java.lang.String getCkeChanged() throws java.rmi.RemoteException;
  public java.lang.String getCkeChangedUserId() throws java.rmi.RemoteException;
  public java.lang.String getCkeCreated() throws java.rmi.RemoteException;
  public java.lang.String getCkeCreatedUserId() throws java.rmi.RemoteException;
  public java.lang.String getCkeInformation() throws java.rmi.RemoteException;
  public java.lang.String getCkeKeyNumber() throws java.rmi.RemoteException;
  public java.lang.String getCkeNotAddressed() throws java.rmi.RemoteException;
  public java.lang.String getCkeNotAddressedCompany() throws java.rmi.RemoteException;
  public java.lang.String getCkeNotAddressedPhone() throws java.rmi.RemoteException;
  public java.lang.String getCkeNotInUse() throws java.rmi.RemoteException;
  public java.lang.String getCkeNumber() throws java.rmi.RemoteException;
  public void setCkeArcId(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeChanged(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeChangedUserId(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeCreated(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeCreatedUserId(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeInformation(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeKeyNumber(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeNotAddressed(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeNotAddressedCompany(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeNotAddressedPhone(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeNotInUse(java.lang.String val) throws java.rmi.RemoteException;
  public void setCkeNumber(java.lang.String val) throws java.rmi.RemoteException;
  /**
   * Returns all the attributes in one CustomerKeyBeanData in a single call. As a remote result it
   * reaches the client by value, so changes the client makes to it stay local.
   */
  public se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData getData() throws java.rmi.RemoteException;
  /**
   * Sends a whole CustomerKeyBeanData in one call instead of twelve separate setter calls.
   */
  public void setData(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData val) throws java.rmi.RemoteException;

}
