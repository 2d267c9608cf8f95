/*
 * Local EJB contract for storing a user's handling-group data, either plainly or by old values,
 * and for loading the entries for one handling group and user.
 */
package com.norlelor.wms.core.service.internal.dao.handler;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;

@Local
public interface UserHandlingGroupServiceDAO
{
    public Void storeUserHandlingGroupByOldVal( UserHandlingGroupBeanData userHandlingGroupBeanData );

    public Void storeUserHandlingGroup( UserHandlingGroupBeanData userHandlingGroupBeanData );

    public List<UserHandlingGroupBeanData>  loadUserHandlingGroup( String handlingGroupID, String userId );
}
