/*
 * Local EJB contract that searches contact relations, using a ContactRelationBeanData as the
 * search request, and returns the matches.
 */
package com.norlelor.wms.core.service.internal.additional;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;

@Local
public interface SearchContactService {

	public Collection<ContactRelationBeanData> searchContactRelations( ContactRelationBeanData searchRequest );

}
