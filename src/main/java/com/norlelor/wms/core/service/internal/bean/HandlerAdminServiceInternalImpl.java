/*
 * Stateless session bean that answers handler-group searches by handing the user filter straight
 * to the injected DAO and returning its collections unchanged. With SUPPORTS it joins a caller's
 * transaction when there is one and starts none itself.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.handler.HandlerAdminService;
import com.norlelor.wms.core.service.internal.dao.handler.HandlerAdminServiceDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Stateless(name = "ejb3/HandlerAdminService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HandlerAdminServiceInternalImpl implements HandlerAdminService {

  /**
   * The container injects this DAO, and it does all the querying. Neither method adds filtering,
   * null checks or mapping around it.
   */
  @EJB
  private HandlerAdminServiceDAO handlerAdminServiceDAO;

  public Collection<CompositeHandlerAdminVO> searchUserHandlerGroups(AcsUserBeanData filter) {
    return handlerAdminServiceDAO.searchUserHandlerGroups(filter);
  }

  public Collection<CompositePerformerVO> searchPerformerHandlerGroups(AcsUserBeanData filter) {
    return handlerAdminServiceDAO.searchPerformerHandlerGroups(filter);
  }

}
