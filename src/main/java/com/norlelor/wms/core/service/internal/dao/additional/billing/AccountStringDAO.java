/*
 * Declares local EJB persistence for account strings using only the generic operations, with
 * nothing added.
 */
package com.norlelor.wms.core.service.internal.dao.additional.billing;

import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

@Local
public interface AccountStringDAO extends PersistenceService<AccountString> {

}
