/*
 * Answers user questions for callers as a stateless bean. Privilege checks go to the cache manager
 * singleton. isCH5User gets a fresh local user service from the injected home on each call, loads
 * the user by name and tells whether the user's preferred utility type is DISTRICT_HEATING. Any
 * failure along that path, whether lookup, creation or a missing user, produces false instead of
 * an error.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.xhr.UserServiceInterface;
import com.norlelor.wms.core.service.xhr.UserServiceInterfaceRemote;
import com.lannezo.exception.ApplicationException;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;

/**
 * User service impl.
 *
 */
@Stateless(name = "ejb3/UserService")
public class UserService implements UserServiceInterface, UserServiceInterfaceRemote {

    /**
     * Injected by the container; getAcsUserService creates a new service from it on every call.
     */
    @EJB(beanName = "AcsUserServicesBean",
            name = "ejb/AcsUserServicesBeanLocal",
            beanInterface = AcsUserServicesHomeLocal.class)
    private AcsUserServicesHomeLocal acsUserServicesHome;

    /**
     * {@inheritDoc}
     */
    public boolean checkPrivilegesForUser(String userName, String serviceName, int operation) {
        return ACSCacheManager.getInstance().checkPrivilegesForUser(userName, serviceName, operation);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCH5User(final String userName) {
        // Stays false when the user is not found or has no preferred utility type.
        boolean isCH5User = false;
        try {
            AcsUserBeanData bean = new AcsUserBeanData();
            bean.setUserName(userName);
            bean = getAcsUserService().getAcsUserByUserName(bean);
            if (bean != null && bean.getPreferredUtilityType() != null) {
                isCH5User = bean.getPreferredUtilityType().equals(UtilityType.DISTRICT_HEATING);
            }
        } catch (Throwable e) {
            // Catching Throwable turns every failure, including the ApplicationException from
            // getAcsUserService, into false, so callers cannot tell an error from a user who does
            // not match.
            return false;
        }
        return isCH5User;
    }

    /**
     * Creates a new local service on each call. A CreateException is logged and rethrown wrapped
     * in ApplicationException.
     */
    private AcsUserServicesLocal getAcsUserService() throws ApplicationException {
        AcsUserServicesLocal acsUserService;
        try {
            acsUserService = acsUserServicesHome.create();
        } catch (CreateException e) {
            BaseLogHandler.error(UserService.class,
                "Failed to lookup AcsUserService due to: ", e);
            throw new ApplicationException(e);
        }
        return acsUserService;
    }

}
