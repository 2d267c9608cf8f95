/*
 * Local EJB contract that returns every concession area as a list.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation;

import com.norlelor.wms.core.model.installation.ConcessionArea;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ConcessionAreaDAO {

    List<ConcessionArea> getAllConcessionArea();
}
