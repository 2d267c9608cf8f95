/*
 * Local EJB contract for finding contact ids by organisation number.
 */
package com.norlelor.wms.core.service.internal.dao.contact;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ContactDAO {

	Collection<String> getContactIdsByOrgNo(String orgNo);

}
