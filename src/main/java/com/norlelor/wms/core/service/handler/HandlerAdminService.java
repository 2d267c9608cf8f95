/*
 * Declares a local EJB contract that takes a user record and returns handler-group entries for it,
 * as handler-admin or performer value objects.
 */
package com.norlelor.wms.core.service.handler;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Local
public interface HandlerAdminService {
    public Collection<CompositeHandlerAdminVO> searchUserHandlerGroups(AcsUserBeanData acsUserBeanData);

    public Collection<CompositePerformerVO> searchPerformerHandlerGroups(AcsUserBeanData acsUserBeanData);
}
