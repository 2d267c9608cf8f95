/*
 * Local counterpart of the remote Communication view, with the same field accessors, data-holder
 * copy methods and key lookup. Nothing here throws RemoteException, so callers deal only with
 * FinderException from the lookup.
 */
package se.melritix.kss.ejb.entity.communication.itf;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public interface CommunicationLocal extends EJBLocalObject {

  public String getCoCustomerId();
  public String getCoCommunicationType();

  public void setCoCommunication(String coCommunication);
  public String getCoCommunication();

  public CommunicationPK ejbFindByData(CommunicationBeanData dataHolder) throws FinderException;
  public void setData(CommunicationBeanData dataHolder);

  public void setCoCustomerId(String coCustomerId);
  public void setCoCommunicationType(String coCommunicationType);

  public CommunicationBeanData getData();

}
