/*
 * Defines the persistence contract for pre-installation notifications: an existence check by
 * primary key, plus create, store and load, which write or read a
 * PreInstallationNotificationBeanData over a connection passed in by the caller.
 */
package se.melritix.kss.ejb.dao.preinstallationnotification;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;

public interface PreInstallationNotificationDAO {

  /**
   * Returns the key when a row exists and throws DataNotFoundException when none does.
   */
  public PreInstallationNotificationPK findPreInstallationNotificationByPrimaryKey(PreInstallationNotificationPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException;

  public void storePreInstallationNotification(PreInstallationNotificationBeanData data,
      Connection conn) throws DAOException, ConstraintException;
  
  public void createPreInstallationNotification(PreInstallationNotificationBeanData data,
      Connection conn) throws DAOException, ConstraintException;
  
  /**
   * Fills the bean that is passed in rather than returning a new one.
   */
  public void loadPreInstallationNotification(PreInstallationNotificationBeanData data, Connection conn) throws DAOException;
}
