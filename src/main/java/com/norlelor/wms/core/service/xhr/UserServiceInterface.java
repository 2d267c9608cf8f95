/*
 * Local EJB view that answers yes-or-no privilege and user-type checks for a user id.
 */
package com.norlelor.wms.core.service.xhr;

import javax.ejb.Local;

@Local
public interface UserServiceInterface {
    boolean checkPrivilegesForUser(String userId, String privilegeName, int privilegeType);

    boolean isCH5User(String userId);
}
