/*
 * Local EJB view that adds nothing to ProductService and only provides a separate injectable type.
 */
package com.norlelor.wms.core.service.additional;

import javax.ejb.Local;

@Local
public interface ProductServiceInternalInterface extends ProductService{

}
