/*
 * Local EJB interface with one operation that writes a CABContractVO and fails with
 * ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

import se.melritix.kss.external.cab.CABContractVO;

@Local
public interface CABWMSIntegrationService {
    public void writeContract(CABContractVO contract) throws ApplicationException;


}
