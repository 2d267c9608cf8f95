/*
 * Remote business interface of the servis session bean, created through ServisServiceHome. In
 * ServisServiceBean, getServis returns an empty ServisBeanData when nothing matches, and
 * updateOrCreateServis rejects a servis that does not exist.
 */
package se.melritix.kss.ejb.service.servis.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public interface ServisService extends EJBObject {
	public ServisBeanData updateOrCreateServis(ServisBeanData sdata) throws ApplicationException,java.rmi.RemoteException;
	public Collection searchServis(ServisBeanData sdata) throws ApplicationException,java.rmi.RemoteException;
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException,java.rmi.RemoteException;
}
