/*
 * Remote port contract: process takes a Brevdata array and returns Resultat array.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SendBrev_PortType extends Remote {
    public Resultat[] process(Brevdata in0[]) throws RemoteException;
}
