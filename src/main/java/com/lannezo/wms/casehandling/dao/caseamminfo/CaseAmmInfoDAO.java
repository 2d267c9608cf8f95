package com.lannezo.wms.casehandling.dao.caseamminfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

/**
 * CaseAmmInfo interface for Oracle and other types of databases.
 */
public interface CaseAmmInfoDAO {

  /**
   * Creates data into the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmInfoData createCaseAmmInfo(CaseAmmInfoData data, Connection conn)
      throws DAOException, LogicException;

  /**
   * Updates data in the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmInfoData updateCaseAmmInfo(CaseAmmInfoData data, Connection conn)
      throws DAOException, LogicException;

  /**
   * Finds data in the database based on primary key.
   * 
   * @param caseId
   *          the case id
   */
  public CaseAmmInfoData findCaseAmmInfoByPrimaryKey(String caseId, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException;

  /**
   * Finds datas into the database, based on selected information into data
   * object.
   * 
   * @param data
   *          the caseAmmInfo data
   * @return a list of caseAmmInfos
   */
  public List findCaseAmmInfosByData(CaseAmmInfoData data, Connection conn) throws ParameterException,
      DAOException, DataNotFoundException;
  
  /**
   * Return a result of postcodes for the given areas.
   * 
   * @param areas
   *          the areas
   */
  public Collection findPostcodes(Collection areas, Connection conn) throws DAOException;
  
  /**
   * Return a result of reading areas
   * 
   * @param areas
   *          the areas
   */
  public Collection findReadingAreas(Collection areas, Connection conn) throws DAOException;  
  
  /**
   * Removes data from the database.
   * 
   * @param data
   *          the data
   */
  public void removeCaseAmmInfo(CaseAmmInfoData data, Connection conn) throws ParameterException,
      DAOException, DataNotFoundException;

  /**
   * Return a collection of all postcodes located in amm areas
   * 
   * @return the postcodes located in amm areas
   */
  public Collection getPostcodesInAmmAreas(Connection conn) throws DAOException;
  
  /**
   * Finds all created batches, which means amm infos found for a specific 
   * ammarea.
   * 
   * @return - a collection of all created batches
   */
  public Collection getAllCreatedBatches(Connection conn) throws DAOException, LogicException;

  /**
   * Checks if a created amm info has a unique search criteria.
   * 
   * @param postCodes
   *          the postal codes
   * @param readingAreas
   *          the reading areas
   * @param networkIds
   *          the nework areas
   * @return the number of amm areas that are in the list.
   */
  public int checkIfSearchCriteriaIsUnique(Collection postCodes, Collection readingAreas,
      Collection networkIds, Connection conn) throws DAOException;
  
  /**
   * Finds all created amm areas
   * 
   * @return a collection of amm areas
   */
  public Collection findAmmAreas(String msaId, String readingAreaId, String ammAreaId, Connection conn) throws DAOException;
  
  /**
   * Get all postcodes by msaId.
   * 
   * @param data
   *          the data holding the msaId
   */
  public void getPostcodesByMSAId(CaseAmmInfoData data, Connection conn) throws ParameterException,
      DAOException;

  
  /**
   * Get all reading areas used by a message servicing area.
   * 
   * @param msaId
   *          the id of a MSA
   * @return an string of reading areas
   */
  public Collection getMSAReadingAreas(String msaId, String areaType, Connection conn)
      throws ParameterException, DAOException;
  
  /**
   * Removes reading areas used by a message servicing area.
   * 
   * @param msaId
   *          the id of a MSA
   */
  public void removeMSAReadingAreas(String msaId, String areaType, Connection conn)
      throws ParameterException, DAOException;
  
  /**
   * Inserts reading areas used by a message servicing area.
   * 
   * @param msaId
   *          the id of a MSA
   */
  public void insertMSAReadingAreas(String msaId, String areaType, Connection conn)
      throws ParameterException, DAOException;
  
  /**
   * Removes one row from MSA_NETWORK_TABLE using parameter value.
   * 
   * @param msaId
   *          the id of a MSA
   */
  public void removeMSANetwork(String msaId, String networkId, Connection conn)
      throws ParameterException, DAOException;

  /**
   * Creates one row into the MSA_NETWORK_TABLE using parameter value.
   * 
   * @param msaId
   *          the id of a MSA
   */
  public void insertMSANetwork(String msaId, String networkId, Connection conn)
      throws ParameterException, DAOException;


  /**
   * Get all networks used by a message servicing area.
   * 
   * @param msaId
   *          the id of a MSA
   * @return an string of networks
   */
  public Collection getMSANetworks(String msaId, String areaType, Connection conn)
      throws ParameterException, DAOException;

  /**
   * Get all msaids existing in the msa table
   * 
   * @return
   *          the id of a MSA
   */
  public Collection getMsaIds(Connection conn) throws DAOException;  

  
  /**
   * Get all msa areas listed from msadm package.
   * 
   * @return
   *          the areas received from msadm oljadm
   */
  public Collection getMilestoneAreaList(Connection conn) throws DAOException;
  
  
  /**
   * Return a result of networks for the given areas.
   * 
   * @param areas
   *          the areas
   */
  public Collection findNetworks(Collection areas, Connection conn) throws DAOException  ;
  
  
}
