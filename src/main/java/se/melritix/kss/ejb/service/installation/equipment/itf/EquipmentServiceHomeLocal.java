/*
 * Local EJB home for the equipment service, whose create returns the in-process
 * EquipmentServiceLocal view with no RemoteException.
 */
package se.melritix.kss.ejb.service.installation.equipment.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EquipmentServiceHomeLocal extends EJBLocalHome
{
    /**
     * Same naming scheme as the remote home, using separate names so the local and remote views do
     * not collide.
     */
    public final static String COMP_NAME = "java:comp/env/ejb/EquipmentServicesBeanLocal";
    public final static String JNDI_NAME = "ejb/service/installation/equipment/EquipmentServiceLocal";

    /**
       *  Creates the local equipment service
       *
       * @return    equipmentservice
       * @exception  CreateException
       */
    public EquipmentServiceLocal create() throws CreateException;
}
