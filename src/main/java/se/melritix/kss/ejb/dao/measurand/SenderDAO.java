package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;

/** 
* SenderDAO Data Access Object (DAO). 
* <p> 
* Used to denote a DAO that can persist <code>SenderBean</code> instances 
* to a data source. 
*/
public interface SenderDAO
{

  /** 
  * Checks that a SenderBeanData with the pk exists in the database 
  * @exception DataNotFoundException if there's no SenderBeanData in the database with the pk 
  */
  public void findSenderByPK(SenderPK pk)
     throws DAOException, ConstraintException, DataNotFoundException;

  /** 
  * Creates A SenderBeanData and stores it in the database 
  */
  public void createSender(SenderBeanData dataholder)
			throws DAOException, ConstraintException;

  /** 
  * Loads A SenderBeanData with information from the underlying database 
  */
  public void loadSender(SenderBeanData dataholder)
			 throws DAOException, ConstraintException;

  /** 
  * Stores the values in an existing SenderBeanData to the database 
  */
  public void saveSender(SenderBeanData dataholder)
			 throws DAOException, ConstraintException;

  /** 
  * Removes a SenderBeanData from the database 
  */
  public void deleteSender(SenderPK pk)
     throws DAOException, ConstraintException;

  /**
  * Sets the name of the application that uses this DAO.
  * This property is intended to be used when logging access.
  *
  * @param app - String
  */
  void setApplication(java.lang.String app);

   /**
  * Sets the name of the user of this DAO.
  * This property is intended to be used when logging access.
  *
  * @param usr - String
  */
  void setUser(java.lang.String usr);

  /**
  * Returns the name of the application that uses this DAO.
  * This property is intended to be used when logging access.
  *
  */
  java.lang.String getApplication();
 
  /**
  * Returns the name of the user of this DAO.
  * This property is intended to be used when logging access.
  *
  */
  java.lang.String getUser();
  
}
