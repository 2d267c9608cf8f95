/*
 * Declares the EJB local business contract for storing, querying, listing and removing
 * AmmAvailableServiceData records. Every method takes that same data type, so one argument carries
 * both the record to write and the values to search by.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AmmAvailableService {

    public AmmAvailableServiceData createAmmAvailableService(AmmAvailableServiceData ammAvailableService) throws DAOException,LogicException,ClientException;

    /**
     * Returns a raw List whose element type the compiler does not check, so callers must cast;
     * DataNotFoundException is declared as its own failure path next to the parameter and DAO
     * errors.
     */
    public List findAmmAvailableServicesByData(AmmAvailableServiceData ammAvailableService) throws ParameterException,DAOException,DataNotFoundException,ClientException;

    public void removeAmmAvailableService(AmmAvailableServiceData ammAvailableService) throws ParameterException,DAOException,DataNotFoundException,ClientException;

    /**
     * Unlike the other three methods it declares no checked exceptions, and its result is a typed
     * list.
     */
    public List<AmmAvailableServiceData> getAllAmmAvailableServices(AmmAvailableServiceData ammAvailableService);




}
