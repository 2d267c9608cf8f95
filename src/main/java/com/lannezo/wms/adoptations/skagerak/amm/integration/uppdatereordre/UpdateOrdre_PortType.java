/*
 * Remote interface that takes UpdateOrdre records in one batch and returns Resultat objects.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UpdateOrdre_PortType extends Remote {
    public Resultat[] process(UpdateOrdre[] payload) throws RemoteException;
}
