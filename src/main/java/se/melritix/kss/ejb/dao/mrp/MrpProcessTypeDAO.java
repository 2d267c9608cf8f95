package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.MrpProcessTypeData;

/** 
* MrpProcessTypeDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpProcessTypeData</code> instances 
* to a data source. 
*/
public interface MrpProcessTypeDAO
{

  /** 
  * Creates A MrpProcessTypeData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessTypeData createMrpProcessType(MrpProcessTypeData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpprocesstype with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpProcessTypeData findMrpProcessTypeByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpprocesstypes matching the given data
  *
  * @param data - MrpProcessTypeData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpProcessTypesByData(MrpProcessTypeData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 


  /** 
  * Stores the values in an existing MrpProcessTypeData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcessTypeData updateMrpProcessType(MrpProcessTypeData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpProcessTypeData from the database 
  * @exception DataNotFoundException if there's no MrpProcessTypeData in the database with the pk 
  */
  public void removeMrpProcessType(MrpProcessTypeData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;
  
}
