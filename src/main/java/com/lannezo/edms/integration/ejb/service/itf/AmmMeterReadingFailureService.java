/*
 * Declares the remote business contract for meter reading failure records, each carried as an
 * AmmMeterReadingFailureData: a query by example data, a lookup by String primary key, and create,
 * update, save and remove. Clients get an instance from
 * AmmMeterReadingFailureServiceHome.create(), and each call can fail with RemoteException as well
 * as ApplicationException.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote service interface for AmmMeterReadingFailure. Server side business logic.
 * Can be called remotely. Data is passed by value.
 */
public interface AmmMeterReadingFailureService extends EJBObject{

    /**
     * The List is untyped, so callers cast each element themselves.
     */
    public List findAmmMeterReadingFailuresByData(AmmMeterReadingFailureData data) throws ApplicationException, RemoteException;

    public void removeAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException, RemoteException;

    public AmmMeterReadingFailureData createAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException, RemoteException;

    public AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey(String pk) throws ApplicationException, RemoteException;

    public AmmMeterReadingFailureData updateAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException, RemoteException;

    public AmmMeterReadingFailureData saveAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException, RemoteException;
}
