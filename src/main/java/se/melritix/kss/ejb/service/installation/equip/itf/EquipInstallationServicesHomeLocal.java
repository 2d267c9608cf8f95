/*
 * Local home whose create() yields EquipInstallationServicesLocal. It is looked up by COMP_NAME or
 * JNDI_NAME and declares only CreateException.
 */
package se.melritix.kss.ejb.service.installation.equip.itf;

public interface EquipInstallationServicesHomeLocal extends javax.ejb.EJBLocalHome {
   public static final String COMP_NAME = "java:comp/env/ejb/EquipInstallationServicesBeanLocal";
   public static final String JNDI_NAME = "ejb/service/installation/equip/EquipInstallationServicesLocal";


   public EquipInstallationServicesLocal create()
         throws javax.ejb.CreateException;

}
