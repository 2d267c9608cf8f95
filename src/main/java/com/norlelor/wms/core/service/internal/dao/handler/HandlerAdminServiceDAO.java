/*
 * Local EJB contract for two searches that take the same AcsUserBeanData filter: one returns
 * handler-admin composites for users, the other returns performer composites.
 */
package com.norlelor.wms.core.service.internal.dao.handler;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Local
public interface HandlerAdminServiceDAO
{
    public Collection<CompositeHandlerAdminVO> searchUserHandlerGroups( AcsUserBeanData filter );

    public Collection<CompositePerformerVO> searchPerformerHandlerGroups( AcsUserBeanData filter );

}
