/*
 * Local EJB view for reading DeliverySiteDetailedInfo records. One call returns all of them, and
 * the other returns a collection for a given DeliverySiteDetailedInfo. Only the first declares
 * ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface DeliverySiteDetailedInfoService {

        List<DeliverySiteDetailedInfo> findAllDeliverySiteDetailedInfo() throws ApplicationException;

    Collection<DeliverySiteDetailedInfo> findCollection(DeliverySiteDetailedInfo deliverySiteDetailedInfo);

}
