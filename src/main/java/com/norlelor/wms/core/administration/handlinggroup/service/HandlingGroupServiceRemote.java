/*
 * Remote contract for handling-group administration: load a composite of groups, with users when
 * loadUsers is true, save such a composite, and remove a group. Only load and save declare
 * ApplicationException.
 */
package com.norlelor.wms.core.administration.handlinggroup.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;

import javax.ejb.Remote;

@Remote
public interface HandlingGroupServiceRemote {
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers) throws ApplicationException;
	public void saveHandlingGroupAdministrationComposite(HandlingGroupAdministrationComposite comp) throws ApplicationException;
	public void removeHandlingGroup(HandlingGroupData emptyHandlingGroup);
}
