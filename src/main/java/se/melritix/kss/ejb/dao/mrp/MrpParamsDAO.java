package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.MrpParamsData;

/** 
* MrpParamsDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpParamsData</code> instances 
* to a data source. 
*/
public interface MrpParamsDAO
{

  /** 
  * Creates A MrpParamsData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpParamsData createMrpParams(MrpParamsData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpparams with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpParamsData findMrpParamsByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpparams matching the given data
  *
  * @param data - MrpParamsData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpParamssByData(MrpParamsData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 

  /** 
  * Stores the values in an existing MrpParamsData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpParamsData updateMrpParams(MrpParamsData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpParamsData from the database 
  * @exception DataNotFoundException if there's no MrpParamsData in the database with the pk 
  */
  public void removeMrpParams(MrpParamsData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;
  
}
