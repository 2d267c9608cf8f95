package se.melritix.kss.ejb.dao.installation.histinstallation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 *  This interface declares methods for retrieving HistInstallations
 */
public interface HistInstallationDAO
{

  /**
   *  This method return a HistInstallation from the DataBase.
   *
   *  @param id  the id of the HistInstallation to find
   *  @param connection  the database connection to use
   *  @return  information connected to the id
   *  @exception ParameterException  if any of the input parameters are invalid
   *  @exception DataNotFoundException  if no data is found
   *  @exception DAOException thrown if a database or programming error has occured
   */
  HistInstallationData findHistInstallationByPrimaryKey(String id, Connection connection) throws ParameterException, DAOException, DataNotFoundException;

  /**
   *  This method performs a search for HistInstallations in the DataBase
   *  The HistInstallations returned match against the information provided in the HistInstallationData object
   *
   *  @param data  information of what HistInstallationData should be search for.
   *  @param connection  the database connection to use
   *  @return  A list filled with HistInstallationData objects
   *  @exception ParameterException  if any of the input parameters are invalid
   *  @exception DataNotFoundException  if no data is found
   *  @exception DAOException thrown if a database or programming error has occured
   */
  List findHistInstallationsByData(HistInstallationData data, Connection connection) throws ParameterException, DAOException, DataNotFoundException;
  
  
  /**
   * Returns the row with the newest TIMESTAMP for the given installation, network and column; all
   * three are compared exactly, not by prefix.
   */
  HistInstallationData findLatestHistInstallation(String installationId, String network, String columnName, Connection connection) throws ParameterException, DAOException, DataNotFoundException;

}
