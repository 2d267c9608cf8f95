/*
 * Remote home for communication entities, whose naming entries are given by COMP_NAME and
 * JNDI_NAME. It creates an entity from a data holder, or finds an existing one by its composite
 * key or by data, each returning the remote Communication view.
 */
package se.melritix.kss.ejb.entity.communication.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public interface CommunicationHome extends EJBHome {

  public static final String COMP_NAME = "java:comp/env/ejb/CommunicationBean";
  public static final String JNDI_NAME = "ejb/entity/communication/Communication";

  public Communication create(CommunicationBeanData dataHolder) throws RemoteException, CreateException;

  public Communication findByPrimaryKey(CommunicationPK primaryKey) throws RemoteException, FinderException;
  public Communication findByData(CommunicationBeanData dataHolder) throws RemoteException, FinderException;
}
