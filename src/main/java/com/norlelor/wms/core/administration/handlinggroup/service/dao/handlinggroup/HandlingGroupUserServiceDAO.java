/*
 * Local persistence contract for group membership: load the administration composite for a group
 * id, delete the user links of a group by its id, and insert one user link. When an existing group
 * is modified, the service save path calls all three in that order: load, remove, then create.
 */
package com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;

import javax.ejb.Local;

@Local
public interface HandlingGroupUserServiceDAO {
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers) throws DAOException;

	public void removeHandlingUsersByGroupId(String handlingGroupId) throws ParameterException, DAOException, DataNotFoundException;

	public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData userData) throws DAOException, LogicException;
}
