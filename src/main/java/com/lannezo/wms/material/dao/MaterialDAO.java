/*
 * Declares create, update, lookup by key, search by example, and remove operations for material
 * info and for case materials. Every method receives the Connection to use from its caller.
 */
package com.lannezo.wms.material.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for all classes that implement database access
 * calls for materials and case materials.
 */
public interface MaterialDAO {

    // Material
    public MaterialData createMaterialInfo(MaterialData materialInfoData, Connection con)
            throws DAOException, LogicException;

    /**
     * Returns MaterialData as create does, and declares LogicException as well as DAOException.
     */
    public MaterialData updateMaterialInfo(MaterialData materialInfoData, Connection con)
            throws DAOException, LogicException;

    /**
     * Looks up one material by a String key, whose parameter is named customerID.
     */
    public MaterialData findMaterialInfoByPrimaryKey(String customerID, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Returns a raw List of matches for the criteria held in the given MaterialData.
     */
    public List findMaterialInfosByData(MaterialData customerData, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;

    public void removeMaterialInfo(MaterialData customerData, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;

    // Material Case
    public CaseMaterialData createCaseMaterial(CaseMaterialData caseMaterialData, Connection con)
            throws DAOException, LogicException;

    /**
     * The case-material methods mirror the material ones in their signatures and declared
     * exceptions.
     */
    public CaseMaterialData updateCaseMaterial(CaseMaterialData caseMaterialData, Connection con)
            throws DAOException, LogicException;

    public CaseMaterialData findCaseMaterialByPrimaryKey(String caseMaterialID, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;

    public List findCaseMaterialsByData(CaseMaterialData caseMaterialData, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Removal returns nothing, like removeMaterialInfo.
     */
    public void removeCaseMaterial(CaseMaterialData caseMaterialData, Connection con)
            throws ParameterException, DAOException, DataNotFoundException;
}
