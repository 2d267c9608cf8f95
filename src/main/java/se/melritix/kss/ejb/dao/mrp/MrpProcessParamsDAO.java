package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.MrpProcessParamsData;

/** 
* MrpProcessParamsDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpProcessParamsData</code> instances 
* to a data source. 
*/
public interface MrpProcessParamsDAO
{

  /** 
  * Creates A MrpProcessParamsData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessParamsData createMrpProcessParams(MrpProcessParamsData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpprocessparams with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpProcessParamsData findMrpProcessParamsByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpprocessparams matching the given data
  *
  * @param data - MrpProcessParamsData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpProcessParamssByData(MrpProcessParamsData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 

  /** 
  * Stores the values in an existing MrpProcessParamsData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessParamsData updateMrpProcessParams(MrpProcessParamsData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpProcessParamsData from the database 
  * @exception DataNotFoundException if there's no MrpProcessParamsData in the database with the pk 
  */
  public void removeMrpProcessParams(MrpProcessParamsData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;
  
}
