/*
 * Local home for the servis bean, looked up under JNDI_NAME or the component reference COMP_NAME.
 * create takes a ServisBeanData, findByPrimaryKey takes a ServisPK, and both return ServisLocal.
 */
package se.melritix.kss.ejb.entity.servis.itf;

public interface ServisLocalHome extends javax.ejb.EJBLocalHome {
  
  public final static String COMP_NAME="java:comp/env/ejb/ServisBeanLocal";
  public final static String JNDI_NAME="ejb/entity/servis/ServisLocal";
  public ServisLocal create(se.melritix.kss.ejb.entity.servis.ServisBeanData dataHolder) throws  javax.ejb.CreateException;
  public ServisLocal findByPrimaryKey(se.melritix.kss.ejb.entity.servis.ServisPK pk) throws  javax.ejb.FinderException;
}
