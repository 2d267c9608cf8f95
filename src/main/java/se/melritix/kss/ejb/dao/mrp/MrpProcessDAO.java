package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.CompositeMrpCaseViewVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;

/** 
* MrpProcessDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpProcessData</code> instances 
* to a data source. 
*/
public interface MrpProcessDAO
{

  /** 
  * Creates A MrpProcessData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessData createMrpProcess(MrpProcessData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpprocess with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpProcessData findMrpProcessByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpprocesses matching the given data
  *
  * @param data - MrpProcessData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpProcesssByData(MrpProcessData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 
   
  /**
  * Gets the callcenter cases for a specific network
  * 
  * @param gsrn network identifier
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public CompositeMrpCaseViewVO findMrpCallcenterCasesByNetwork(String gsrn, 
   		Connection conn, CompositeMrpCaseViewVO createSearchCriteria, 
   		Connection conn2)
   	throws ParameterException, DAOException, DataNotFoundException;

  /**
  * Gets the callcenter cases for specific search criterias
  *  
  * @param critaria, MRPCallcenterSearchAttributes
  * @return CompositeMrpCaseViewVO with the found cases
  * @exception DAOException
  * @exception DataNotFoundException 
  */
   public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(
   	MRPCallcenterSearchAttributes critaria , Connection conn, 
   	CompositeMrpCaseViewVO data, Connection conn2)
       throws ParameterException, DAOException, DataNotFoundException;   
   
  /** 
  * Stores the values in an existing MrpProcessData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessData updateMrpProcess(MrpProcessData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpProcessData from the database 
  * @exception DataNotFoundException if there's no MrpProcessData in the database with the pk 
  */
  public void removeMrpProcess(MrpProcessData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;

  /** 
   * Get a List of all Networks with Open Cases and their number of open cases.
   * 
   */  
   public List getNetworkCaseCounts(Connection conn) throws DAOException;
}
