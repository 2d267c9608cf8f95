package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.MrpProcesstypeParamData;

/** 
* MrpProcesstypeParamDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>MrpProcesstypeParamData</code> instances 
* to a data source. 
*/
public interface MrpProcesstypeParamDAO
{

  /** 
  * Creates A MrpProcesstypeParamData and stores it in the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcesstypeParamData createMrpProcesstypeParam(MrpProcesstypeParamData dataholder, 
                                          Connection connection)
			throws DAOException, LogicException;

  /**
  * Finds an instance of a Mrpprocesstypeparam with the specified PK
  *
  * @param pk - primary key
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public MrpProcesstypeParamData findMrpProcesstypeParamByPrimaryKey(String pk, Connection connection)
       throws ParameterException, DAOException, DataNotFoundException;
	 
  /**
  * Finds the Mrpprocesstypeparams matching the given data
  *
  * @param data - MrpProcesstypeParamData
  * @exception DAOException
  * @exception DataNotFoundException
  */
   public List findMrpProcesstypeParamsByData(MrpProcesstypeParamData data , Connection connection)
       throws ParameterException, DAOException, DataNotFoundException; 

  /** 
  * Stores the values in an existing MrpProcesstypeParamData to the database 
  * @exception LogicException If there's a logicalerror that hinders the operation 
  */
  public MrpProcesstypeParamData updateMrpProcesstypeParam(MrpProcesstypeParamData dataholder, Connection connection)
			 throws DAOException, LogicException;
  
  /** 
  * Removes a MrpProcesstypeParamData from the database 
  * @exception DataNotFoundException if there's no MrpProcesstypeParamData in the database with the pk 
  */
  public void removeMrpProcesstypeParam(MrpProcesstypeParamData data , Connection connection)
     throws ParameterException, DAOException, DataNotFoundException;
  
}
