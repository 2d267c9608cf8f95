/*
 * Local EJB contract that returns all concession areas as list-box entries.
 */
package com.norlelor.wms.core.service.internal.additional.installation;

import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ConcessionAreaService {

    public List<ListBoxBeanData> getAllConcessionArea();

}
