/*
 * Local contract that creates errands from an import file. Both file methods take an
 * ImportErrandVO together with a File and return a collection of ImportErrandVO. A separate method
 * stores a single errand in its own transaction.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;

import java.io.File;
import java.util.Collection;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.imports.ImportErrandVO;

@Local
public interface ImportFileCaseService {
    Collection<ImportErrandVO> createCaseFromFile(ImportErrandVO importErrand, File f) throws ApplicationException;

    Collection<ImportErrandVO> createCH5ErrandsFromFile(ImportErrandVO importErrand, File f) throws ApplicationException;

    /**
     * REQUIRES_NEW asks the EJB container to suspend any caller transaction and run this call in a
     * fresh one, so its commit or rollback does not depend on the caller's.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    void createErrandInNewTransaction(ErrandInfo errand) throws ApplicationException;

}
