/*
 * Remote EJB view that looks up one ErrandInfoWrapper by its Long id.
 */
package com.norlelor.wms.core.service.xhr;

import com.norlelor.wms.core.service.xhr.impl.ErrandInfoWrapper;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

@Remote
public interface ErrandInfoServiceInterfaceRemote
{

	ErrandInfoWrapper getErrandInfo(Long errandInfoId) throws ApplicationException;
}
