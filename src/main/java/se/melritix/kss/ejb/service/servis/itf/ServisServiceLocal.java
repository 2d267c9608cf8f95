/*
 * Local view of ServisService declaring only ApplicationException. searchServis gives a
 * one-element collection when servis number and GIS server id are both non-empty, otherwise the
 * DAO's search result.
 */
package se.melritix.kss.ejb.service.servis.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public interface ServisServiceLocal extends EJBLocalObject {
	public ServisBeanData updateOrCreateServis(ServisBeanData sdata) throws ApplicationException;
	public Collection searchServis(ServisBeanData sdata) throws ApplicationException;
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException;
}
