/*
 * Local component interface of the customer key entity, with the same twelve String attributes and
 * getData/setData as CustomerKey but no RemoteException. Being a local EJB view, it is reachable
 * only in the same JVM. Its arguments and results are passed by reference instead of being
 * serialized as in CustomerKey.
 */
package se.melritix.kss.ejb.entity.nora.customerkey.itf;

public interface CustomerKeyLocal extends javax.ejb.EJBLocalObject 
{
  public java.lang.String getCkeArcId();
  public java.lang.String getCkeChanged();
  public java.lang.String getCkeChangedUserId();
  public java.lang.String getCkeCreated();
  public java.lang.String getCkeCreatedUserId();
  public java.lang.String getCkeInformation();
  public java.lang.String getCkeKeyNumber();
  public java.lang.String getCkeNotAddressed();
  public java.lang.String getCkeNotAddressedCompany();
  public java.lang.String getCkeNotAddressedPhone();
  public java.lang.String getCkeNotInUse();
  public java.lang.String getCkeNumber();
  public void setCkeArcId(java.lang.String val);
  public void setCkeChanged(java.lang.String val);
  public void setCkeChangedUserId(java.lang.String val);
  public void setCkeCreated(java.lang.String val);
  public void setCkeCreatedUserId(java.lang.String val);
  public void setCkeInformation(java.lang.String val);
  public void setCkeKeyNumber(java.lang.String val);
  public void setCkeNotAddressed(java.lang.String val);
  public void setCkeNotAddressedCompany(java.lang.String val);
  public void setCkeNotAddressedPhone(java.lang.String val);
  public void setCkeNotInUse(java.lang.String val);
  public void setCkeNumber(java.lang.String val);
  /**
   * One local call returns every attribute in a CustomerKeyBeanData, so a caller needing several
   * attributes can avoid calling each getter.
   */
  public se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData getData();
  public void setData(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData val);

}
