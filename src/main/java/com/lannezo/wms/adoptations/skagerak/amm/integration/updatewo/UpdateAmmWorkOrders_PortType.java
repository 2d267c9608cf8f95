/*
 * Remote interface that takes WOstate updates in one batch and returns WOUpdateResult objects.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UpdateAmmWorkOrders_PortType extends Remote {
    public WOUpdateResult[] process(WOstate[] payload) throws RemoteException;
}
