package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.RequiredTimestampData;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;

/**
 * Local twin of RequiredTimestampService; the two method lists and their Javadoc must stay in
 * step.
 */
public interface RequiredTimestampServiceLocal extends EJBLocalObject {

  /**
 * Create a required timestamp.
 *
 * @param requiredTimestampData the data type to create from
 * @return the created required timestamp data; must not be null!
 * @throws ApplicationException when create fails
 */
public RequiredTimestampData createRequiredTimestamp(
      RequiredTimestampData requiredTimestampData)
      throws ApplicationException;

  /**
 * Finds a requried timestamp
 *
 * @param id the required timestamp id
 * @return the required timestamp data for the provided id primary key; or null if none is found!
 * @throws ApplicationException when find fails
 */
public RequiredTimestampData findRequiredTimestampByPrimaryKey(String id)
      throws ApplicationException;

  /**
 * Finds required timestamps filtered by data.
 *
 * @param requiredTimestampData the data filter for the search
 * @return A list with all found elements; or an empty list if none can be found!
 * @throws ApplicationException when find fails
 */
public List findRequiredTimestampsByData(
      RequiredTimestampData requiredTimestampData)
      throws ApplicationException;

  /**
 * Finds required timestamps filtered by data.
 *
 * @param requiredTimestampData the data filter for the search
 * @return A list with all found elements; or an empty list if none can be found!
 * @throws ApplicationException when find fails
 */
public List findRequiredTimestampsByDataAndTimestampConnection(
      RequiredTimestampData requiredTimestampData)
      throws ApplicationException;

  /**
 * Gets the view filter for timestamps.
 *
 * @return The view filter for timestamps; must not be null!
 * @throws ApplicationException when action fails
 */
public ViewFilterTimestampComposite getViewFilterForTimestamps()
      throws ApplicationException;

  /**
 * Removes the supplied requiredTimestampData
 *
 * @param requiredTimestampData the required timestamp to remove
 * @throws ApplicationException when remove fails
 */
public void removeRequiredTimestamp(
      RequiredTimestampData requiredTimestampData)
      throws ApplicationException;

  /**
 * Updates the supplied required timestamps.
 *
 * @param requiredTimestampDatas list of required timestamps
 * @throws ApplicationException when update fails
 */
public void updateRequiredTimestamp(List requiredTimestampDatas)
      throws ApplicationException;
}
