/*
 * Remote EJB counterpart of the local delivery site info view, with the same two lookups: all
 * records, or a collection for a given DeliverySiteDetailedInfo. Only the full listing declares
 * ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface DeliverySiteDetailedInfoServiceRemote {

        List<DeliverySiteDetailedInfo> findAllDeliverySiteDetailedInfo() throws ApplicationException;

    Collection<DeliverySiteDetailedInfo> findCollection(DeliverySiteDetailedInfo deliverySiteDetailedInfo);

}
