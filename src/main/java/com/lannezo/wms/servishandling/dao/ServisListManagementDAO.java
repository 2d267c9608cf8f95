/*
 * Declares the data-access contract for the service lookup lists: cable types, cable areas,
 * systems, servis types, servis cable fuses, servis fuses, number-of-cables entries and servis
 * zones. Every list except zones gets the same six operations: create, update, find by key, find
 * by example object, remove and list-all. Zones get only two finders and a list-all. Each method
 * takes a Connection from the caller, so one connection can be shared across several calls.
 * Results come back as the package's data objects, or as raw Collections whose element type the
 * signatures leave open.
 */
package com.lannezo.wms.servishandling.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.sql.Connection;
import java.util.Collection;

/**
 * Title:KSS Projesi</p>
 * Description: Bu interface KSS projesinde Serviste kullanýlan liste iþlemleri için gerekli operasyonlarý tanýmlamaktadýr.<br>
 */
public interface ServisListManagementDAO
{

  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************Cable Type LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public CableTypeData createCableTypeInfo (
    CableTypeData cableTypeData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Returns a CableTypeData instead of void. Like create, it declares LogicException but neither
   * ParameterException nor DataNotFoundException.
   */
  public CableTypeData updateCableTypeInfo (
    CableTypeData cableTypeData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Looks up one entry by its String id. Beyond DAOException, callers must catch
   * ParameterException and DataNotFoundException.
   */
  public CableTypeData findCableTypeInfoByPrimaryKey (
    String cableTypeId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    
           
  /**
   * The search criteria arrive as a CableTypeData used as an example. The result is a raw
   * Collection, so callers cast each element themselves.
   */
  public Collection findCableTypeInfoByData (
    CableTypeData cableTypeData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Removal takes the whole CableTypeData rather than only the id that the key finder uses.
   */
  public void removeCableTypeInfo (
    CableTypeData cableTypeData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Needs nothing but the connection. DataNotFoundException is still declared, so callers must
   * handle it alongside any returned Collection.
   */
  public Collection getCableTypes (Connection connection)
    throws DAOException, DataNotFoundException;



  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************CABLE AREA LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public CableAreaData createCableAreaInfo (CableAreaData cableAreaData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Same shape as the cable type update: a CableAreaData goes in and a CableAreaData comes back.
   */
  public CableAreaData updateCableAreaInfo (CableAreaData cableAreaData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Unlike every other key finder here, this one returns only the area's name as a String, not a
   * full CableAreaData.
   */
  public String findCableAreaNameByPrimaryKey (String cableAreaId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    
           
  /**
   * A CableAreaData example carries a cableTypeId next to the area id and value, so one object can
   * hold both kinds of criteria.
   */
  public Collection findCableAreaInfoByData (CableAreaData cableAreaData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Like the other removals, it takes the data object and declares DataNotFoundException besides
   * ParameterException and DAOException.
   */
  public void removeCableAreaInfo (CableAreaData cableAreaData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Full list of cable areas over the supplied connection, returned as a raw Collection.
   */
  public Collection getCableAreas (Connection connection)
    throws DAOException, DataNotFoundException;

  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************SYSTEM LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public SystemData createSystemInfo (SystemData systemData, Connection connection)
    throws DAOException, LogicException;

  /**
   * System updates follow the same contract as the other lists: LogicException and DAOException,
   * returning a SystemData.
   */
  public SystemData updateSystemInfo (SystemData systemData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Key lookup for a single SystemData by its String id.
   */
  public SystemData findSystemInfoByPrimaryKey (String systemId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    
           
  /**
   * Example-based search that returns a raw Collection of matches.
   */
  public Collection findSystemInfoByData (SystemData systemData, Connection connection)
    throws ParameterException,  DAOException, DataNotFoundException;

  /**
   * Takes the SystemData to delete rather than a bare id.
   */
  public void removeSystemInfo (SystemData systemData, Connection connection)
    throws ParameterException, DAOException, DataNotFoundException;

  /**
   * Lists every system. Only DAOException and DataNotFoundException are declared, with no
   * ParameterException because there is no argument besides the connection.
   */
  public Collection getSystems (Connection connection) throws DAOException, DataNotFoundException;


  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************Servis Type LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public ServisTypeData createServisTypeInfo (
    ServisTypeData servisTypeData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Takes and returns a ServisTypeData, with LogicException available for rule failures on top of
   * DAOException.
   */
  public ServisTypeData updateServisTypeInfo (
    ServisTypeData servisTypeData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Finds one servis type by its String id.
   */
  public ServisTypeData findServisTypeInfoByPrimaryKey (
    String servisTypeId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    

  /**
   * A ServisTypeData serves as the search example. Its id and name are both Strings.
   */
  public Collection findServisTypeInfoByData (
    ServisTypeData servisTypeData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Deletes using the data object passed in.
   */
  public void removeServisTypeInfo (
    ServisTypeData servisTypeData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Returns all servis types as an untyped Collection.
   */
  public Collection getServisTypes (Connection connection)
    throws DAOException, DataNotFoundException;


  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************SERVISCABLE FUSE LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public ServisCableFuseData createServisCableFuseInfo (
    ServisCableFuseData servisCableFuseData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Update for a servis cable fuse entry, returning a ServisCableFuseData.
   */
  public ServisCableFuseData updateServisCableFuseInfo (
    ServisCableFuseData servisCableFuseData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Single servis cable fuse lookup keyed by a String id.
   */
  public ServisCableFuseData findServisCableFuseInfoByPrimaryKey (
    String servisCableFuseId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    

  /**
   * Example search on a ServisCableFuseData, returning a raw Collection.
   */
  public Collection findServisCableFuseInfoByData (
    ServisCableFuseData servisCableFuseData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Removal driven by the full ServisCableFuseData object.
   */
  public void removeServisCableFuseInfo (
    ServisCableFuseData servisCableFuseData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Lists all servis cable fuses for the given connection.
   */
  public Collection getServisCableFuses (Connection connection)
    throws DAOException, DataNotFoundException;

  /**
   * Sits among the fuse operations but lists servis zones. Zones have no create, update or remove
   * in this contract, only this list and the two finders at the end.
   */
  public Collection getServisZones (Connection connection)
      throws DAOException, DataNotFoundException;
  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************SERVISFUSE LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public ServisFuseData createServisFuseInfo (
    ServisFuseData servisFuseData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Update for a servis fuse, declaring LogicException like the other writes.
   */
  public ServisFuseData updateServisFuseInfo (
    ServisFuseData servisFuseData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Looks up one servis fuse by its String id.
   */
  public ServisFuseData findServisFuseInfoByPrimaryKey (
    String servisFuseId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    

  /**
   * Searches servis fuses by example and returns the matches untyped.
   */
  public Collection findServisFuseInfoByData (
    ServisFuseData servisFuseData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Removes the servis fuse described by the given object.
   */
  public void removeServisFuseInfo (
    ServisFuseData servisFuseData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Lists every servis fuse entry.
   */
  public Collection getServisFuses (Connection connection)
    throws DAOException, DataNotFoundException;

  /////////////////////////////////////////////////////////////////////////////////
  //*****************************************************************************
  //*********************************NUMBER OF CABLES LÝST***********************************
  //*****************************************************************************
  ///////////////////////////////////////////////////////////////////////////////// 

  public NumberOfCablesData createNumberOfCablesInfo (
    NumberOfCablesData numberOfCablesData, Connection connection)
    throws DAOException, LogicException;

  /**
   * Update for a number-of-cables entry, returning a NumberOfCablesData.
   */
  public NumberOfCablesData updateNumberOfCablesInfo (
    NumberOfCablesData numberOfCablesData, Connection connection)
    throws DAOException, LogicException;
  
  /**
   * Finds one number-of-cables entry by its String id.
   */
  public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey (
    String numberOfCablesId, Connection connection)
    throws ParameterException,DAOException,
           DataNotFoundException;    

  /**
   * Example search using a NumberOfCablesData.
   */
  public Collection findNumberOfCablesInfoByData (
    NumberOfCablesData numberOfCablesData, Connection connection)
    throws ParameterException,  DAOException,
           DataNotFoundException;

  /**
   * Removal for a number-of-cables entry, taking the data object.
   */
  public void removeNumberOfCablesInfo (
    NumberOfCablesData numberOfCablesData, Connection connection)
    throws ParameterException, DAOException,
           DataNotFoundException;

  /**
   * Lists all number-of-cables entries as a raw Collection.
   */
  public Collection getNumberOfCables (Connection connection)
    throws DAOException, DataNotFoundException;
    
  /**
   * Zone search by example. ServisZoneData carries an id, a name and a value, all Strings.
   */
  public Collection findServisZoneInfoByData(ServisZoneData servisZoneData,Connection connection) 
      throws ParameterException, DAOException, DataNotFoundException;
  
  /**
   * Returns the whole ServisZoneData for the key, unlike the cable area key finder, which returns
   * only a name.
   */
  public ServisZoneData findServisZoneInfoByPrimaryKey(String servisZoneId,Connection connection)
      throws ParameterException, DAOException, DataNotFoundException;     
}
