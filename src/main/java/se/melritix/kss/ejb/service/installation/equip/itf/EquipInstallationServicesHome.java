/*
 * Remote home whose create() yields EquipInstallationServices. COMP_NAME is the
 * component-environment lookup name and JNDI_NAME the global binding.
 */
package se.melritix.kss.ejb.service.installation.equip.itf;

public interface EquipInstallationServicesHome extends javax.ejb.EJBHome {
   public static final String COMP_NAME = "java:comp/env/ejb/EquipInstallationServicesBean";
   public static final String JNDI_NAME = "ejb/service/installation/equip/EquipInstallationServices";

   public EquipInstallationServices create() throws
         javax.ejb.CreateException, java.rmi.RemoteException;
}
