/*
 * Local persistence contract for handling-group rows: create one group, remove one group, and find
 * the groups that match the fields set on a HandlingGroupData filter, returned as a raw List.
 */
package com.norlelor.wms.core.administration.handlinggroup.service.dao.handlinggroup;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface HandlingGroupServiceDAO {
	public HandlingGroupData createHandlingGroup(HandlingGroupData handlingGroupData) throws DAOException, LogicException;

	public void removeHandlingGroup(HandlingGroupData hgd);

	public List findHandlingGroupsByData(HandlingGroupData hgd);
}
