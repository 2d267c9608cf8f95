package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.MrpParamTypeData;

/** 
* MrpParamTypeDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpParamTypeData</code> instances 
* to a data source. 
*/
public interface MrpParamTypeDAO
{

  /** 
  * Creates A MrpParamTypeData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpParamTypeData createMrpParamType(MrpParamTypeData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpparamtype with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpParamTypeData findMrpParamTypeByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpparamtypes matching the given data
  *
  * @param data - MrpParamTypeData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpParamTypesByData(MrpParamTypeData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 

  /** 
  * Stores the values in an existing MrpParamTypeData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpParamTypeData updateMrpParamType(MrpParamTypeData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpParamTypeData from the database 
  * @exception DataNotFoundException if there's no MrpParamTypeData in the database with the pk 
  */
  public void removeMrpParamType(MrpParamTypeData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;
  
}
