/*
 * Remote home for the servis bean. Clients look it up under JNDI_NAME, then call create with a
 * ServisBeanData or findByPrimaryKey with a ServisPK to get a Servis.
 */
package se.melritix.kss.ejb.entity.servis.itf;

public interface ServisHome extends javax.ejb.EJBHome {
  
  public final static String COMP_NAME="java:comp/env/ejb/ServisBean";
  public final static String JNDI_NAME="ejb/entity/servis/Servis";
  public Servis create(se.melritix.kss.ejb.entity.servis.ServisBeanData dataHolder) throws  java.rmi.RemoteException, javax.ejb.CreateException;
  public Servis findByPrimaryKey(se.melritix.kss.ejb.entity.servis.ServisPK pk) throws  java.rmi.RemoteException, javax.ejb.FinderException;
}
