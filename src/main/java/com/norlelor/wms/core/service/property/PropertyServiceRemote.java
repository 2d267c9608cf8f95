/*
 * Remote EJB interface exposing a single boolean property read.
 */
package com.norlelor.wms.core.service.property;

import javax.ejb.Remote;

@Remote
public interface PropertyServiceRemote {

	public boolean getNewMenuProperty();

}
