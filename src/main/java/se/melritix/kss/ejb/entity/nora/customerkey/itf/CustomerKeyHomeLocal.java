/*
 * Local home counterpart of CustomerKeyHome, with the same create and finder methods. It returns
 * CustomerKeyLocal, declares no RemoteException, and serves callers in the same container.
 */
package se.melritix.kss.ejb.entity.nora.customerkey.itf;

public interface CustomerKeyHomeLocal extends javax.ejb.EJBLocalHome 
{

  /**
   * Both names carry a Local suffix, which keeps them apart from the remote home's names.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/CustomerKeyBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/customerkey/CustomerKeyLocal";

  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal create(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData param1) throws javax.ejb.CreateException ;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal findByPrimaryKey(se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK param1) throws javax.ejb.FinderException;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal findByKeyNumber(java.lang.String param1) throws javax.ejb.FinderException;
  public se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal findPrimaryKeyNotInUse(java.lang.String param1) throws javax.ejb.FinderException;

}
