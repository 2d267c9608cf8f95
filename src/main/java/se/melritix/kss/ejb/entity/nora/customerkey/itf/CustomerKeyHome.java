/*
 * Remote home for customer key entities. Clients look it up by name and use it to create an entity
 * from a CustomerKeyBeanData, or to find one by primary key, by key number, or through
 * findPrimaryKeyNotInUse with a String argument.
 */
package se.melritix.kss.ejb.entity.nora.customerkey.itf;

public interface CustomerKeyHome extends javax.ejb.EJBHome 
{

  /**
   * COMP_NAME is the reference inside the component's own java:comp/env naming context, and
   * JNDI_NAME is a name outside it.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/CustomerKeyBean";
  public static final String JNDI_NAME = "ejb/entity/customerkey/CustomerKey";

  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKey create(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData param1) throws java.rmi.RemoteException, javax.ejb.CreateException ;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKey findByPrimaryKey(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK param1) throws java.rmi.RemoteException, javax.ejb.FinderException;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKey findByKeyNumber(java.lang.String param1) throws java.rmi.RemoteException, javax.ejb.FinderException;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKey findPrimaryKeyNotInUse(java.lang.String param1) throws java.rmi.RemoteException, javax.ejb.FinderException;

}
