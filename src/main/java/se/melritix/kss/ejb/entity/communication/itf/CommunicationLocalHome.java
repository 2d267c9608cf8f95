/*
 * Local home matching CommunicationHome, where create and both finders return CommunicationLocal
 * views and throw only EJB checked exceptions. Its COMP_NAME and JNDI_NAME differ from the remote
 * home's, so each home has its own name.
 */
package se.melritix.kss.ejb.entity.communication.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public interface CommunicationLocalHome extends EJBLocalHome {

  public static final String COMP_NAME = "java:comp/env/ejb/CommunicationBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/communication/CommunicationLocal";

  public CommunicationLocal create(CommunicationBeanData dataHolder) throws CreateException;

  public CommunicationLocal findByPrimaryKey(CommunicationPK primaryKey) throws FinderException;
  public CommunicationLocal findByData(CommunicationBeanData dataHolder) throws FinderException;
}
