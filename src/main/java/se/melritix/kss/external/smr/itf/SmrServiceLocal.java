package se.melritix.kss.external.smr.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * This is the local business interface for SmrService enterprise bean.
 */
public interface SmrServiceLocal extends EJBLocalObject {

	/**
	 * Local view of the same operation, without RemoteException because calls stay in the same
	 * JVM.
	 */
	public void saveMeterReading(MeterReadingVO aMeterReadingVO) throws ApplicationException, ClientException;

	/**
	 * Same check as the remote interface, reached through local, in-JVM calls.
	 */
	public void checkCommunication() throws ApplicationException, ClientException;

	/**
	 * Utvärderar inkommande anläggningsid. Genom att konsultera SMR systemet väljs utgångsvärdet.
	 *
	 * @throws ApplicationException
	 * @throws ClientException
	 */
	public int checkInstallation(String anInstallationId) throws ApplicationException, ClientException;
}
