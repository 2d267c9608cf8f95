/*
 * Local counterpart of the remote home. Its create() returns FocusExtranetServiceLocal without
 * RemoteException, and it is looked up under the Local-suffixed names.
 */
package se.melritix.kss.external.valtech.valtechservice.itf;

public interface FocusExtranetServiceHomeLocal extends javax.ejb.EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/FocusExtranetServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/external/valtech/FocusExtranetServiceLocal";

    public FocusExtranetServiceLocal create() throws javax.ejb.CreateException;
}
