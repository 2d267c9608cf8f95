/*
 * Declares the in-container counterpart of AmmMeterReadingFailureService: the same six operations
 * with the same parameters and return types, reached through
 * AmmMeterReadingFailureServiceHomeLocal.create(). Only ApplicationException is declared, since
 * local calls raise no RemoteException.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local service interface for AmmMeterReadingFailure. Server side business logic.
 * Local to the container. Data is passed by reference.
 */
public interface AmmMeterReadingFailureServiceLocal extends EJBLocalObject{

  public List findAmmMeterReadingFailuresByData(AmmMeterReadingFailureData data) throws ApplicationException ;

  public void removeAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException ;

  public AmmMeterReadingFailureData createAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException ;

  /**
   * Returns a single record for the key, whereas findAmmMeterReadingFailuresByData returns an
   * untyped List.
   */
  public AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey(String pk) throws ApplicationException ;

  public AmmMeterReadingFailureData updateAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException ;

  public AmmMeterReadingFailureData saveAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException ;
}
