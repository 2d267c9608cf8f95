/*
 * Remote EJB interface with three operations. findCase takes nothing, findInstallationsForExport
 * returns a raw Collection, and importMeterreading takes a date String and returns an int.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface InvoiceExporManager extends EJBObject
{

    public void findCase() throws RemoteException;

    public java.util.Collection findInstallationsForExport( String p_matnr ) throws RemoteException;

    public int importMeterreading( String aDate ) throws ApplicationException, RemoteException;

}
