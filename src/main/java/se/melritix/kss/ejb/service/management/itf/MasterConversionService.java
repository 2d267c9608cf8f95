/*
 * Remote view of the master conversion service. Both searches return raw Lists, and as an
 * EJBObject every call may also throw RemoteException besides ApplicationException.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.management.MasterConversionTableData;

public interface MasterConversionService extends EJBObject {
	public List searchInvoice(String invoiceNumber) throws ApplicationException, RemoteException;
    public List searchMasterConversionTable(MasterConversionTableData masterConvData) throws ApplicationException, RemoteException;
}
