/*
 * Local EJB contract that resolves a name from fuse, distance and work order type.
 */
package com.norlelor.wms.core.service.internal.additional.installation;

import javax.ejb.Local;

@Local
public interface Local1ParameterService {

    String getLocal1Parameter(Integer fuse, Integer distance, Integer woTypeId);

}
