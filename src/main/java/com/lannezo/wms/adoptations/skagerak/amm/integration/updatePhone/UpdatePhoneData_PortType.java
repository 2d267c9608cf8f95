/*
 * Remote interface that sends a batch of Kundedata records and returns Resultat objects.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UpdatePhoneData_PortType extends Remote {
    public Resultat[] process(Kundedata[] payload) throws RemoteException;
}
