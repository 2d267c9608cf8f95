package se.melritix.kss.external.smr.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * This is the business interface for SmrService enterprise bean.
 */
public interface SmrService extends EJBObject {

    /**
     * Declared on the remote interface, so callers must also handle RemoteException from the
     * container as well as the application exceptions.
     */
    void saveMeterReading(MeterReadingVO aMeterReadingVO) throws ApplicationException, ClientException, RemoteException;

    /**
     * Throws when the SMR system cannot be reached, so callers can use it as a connectivity probe.
     */
    void checkCommunication() throws ApplicationException, ClientException, RemoteException;

    /**
     * Utvärderar inkommande anläggningsid. Genom att konsultera SMR systemet väljs utgångsvärdet.
     *
     * @param anInstallationId är anläggningen
     * @return statuskod för anläggningen
     * @throws ApplicationException
     * @throws ClientException
     */
    int checkInstallation(String anInstallationId) throws ApplicationException, ClientException, RemoteException;
}
