/*
 * Local EJB interface that looks up contact ids for an organisation number.
 */
package com.norlelor.wms.core.service.contact;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ContactService {

	public Collection<String> getContactIdsByOrgNo(String custno);
}
