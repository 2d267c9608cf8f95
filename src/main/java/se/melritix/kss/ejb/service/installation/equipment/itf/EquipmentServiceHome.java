/*
 * Remote EJB home for the equipment service, and the entry point a client looks up and calls
 * create on to obtain an EquipmentService.
 */
package se.melritix.kss.ejb.service.installation.equipment.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EquipmentServiceHome extends EJBHome
{
    /**
     * COMP_NAME is the component's java:comp/env reference, while JNDI_NAME is the global binding.
     */
    public final static String COMP_NAME = "java:comp/env/ejb/EquipmentServicesBean";
    public final static String JNDI_NAME = "ejb/service/installation/equipment/EquipmentService";

    /**
     *  Creates the equipment service
     *
     * @return    equipmentservice
     * @exception  CreateException
     * @exception  RemoteException
     */
    public EquipmentService create() throws CreateException, RemoteException;

}
