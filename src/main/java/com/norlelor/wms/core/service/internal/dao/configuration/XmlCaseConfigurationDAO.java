/*
 * Builds a case build composite for one case type from the current XML case configuration.
 * Operations under the case type's case methods become the update method's operation list. Each
 * case timestamp becomes a timestamp connection that carries its converted data and, if present,
 * its own converted operations. When the case type is not found, an empty composite with neither
 * part set is returned.
 */
package com.norlelor.wms.core.service.internal.dao.configuration;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.CaseEventOperationDataConverter;
import com.norlelor.wms.core.model.casehandling.config.util.CaseTimestampConnectionDataConverter;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseMethodComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

import java.util.ArrayList;
import java.util.List;

public class XmlCaseConfigurationDAO extends BaseXmlConfigDAO {

    public CaseBuildComposite findCaseTypeConfiguration(String caseTypeId)
            throws ParameterException, DAOException, DataNotFoundException {
        CaseBuildComposite result = new CaseBuildComposite();
        WMSCaseConfiguration config = this.getCurrentConfig();
        CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, caseTypeId);
        if (caseType != null) {
            // The update method is only set when the whole chain down to the operation array
            // exists; otherwise the result has no update method.
            if (caseType.getCaseMethods() != null && caseType.getCaseMethods().getCaseEventOperationList() != null
                    && caseType.getCaseMethods().getCaseEventOperationList().getCaseEventOperation() != null) {
                List<CaseEventOperationData> caseOperations = new ArrayList<CaseEventOperationData>();
                CaseMethodComposite caseMethodComposite = new CaseMethodComposite();
                // The list is attached before it is filled, so the composite sees every operation
                // added in the loop below.
                caseMethodComposite.setOperationList(caseOperations);
                result.setUpdateMethod(caseMethodComposite);
                for (CaseEventOperation caseEventOperation : caseType.getCaseMethods().getCaseEventOperationList()
                        .getCaseEventOperation()) {
                    // The requested caseTypeId is passed to the converter for every operation,
                    // both here and for timestamp operations below.
                    caseOperations.add(CaseEventOperationDataConverter.convertTo(caseEventOperation, caseTypeId));
                }
            }
            // Unlike the update method, the timestamp connection list is always set once the case
            // type is found, and stays empty when the case type has no timestamps.
            List<CaseTimestampConnectionComposite> timestampComposites = new ArrayList<CaseTimestampConnectionComposite>();
            result.setCaseTimestampConnections(timestampComposites);
            if (caseType.getCaseTimestampList() != null && caseType.getCaseTimestampList().getCaseTimestamp() != null) {
                for (CaseTimestamp caseTimestamp : caseType.getCaseTimestampList().getCaseTimestamp()) {
                    CaseTimestampConnectionComposite timestampComposite = new CaseTimestampConnectionComposite();
                    timestampComposites.add(timestampComposite);
                    timestampComposite.setCtcData(CaseTimestampConnectionDataConverter.convertTo(caseTimestamp,
                            caseType.getId()));
                    if (caseTimestamp != null && caseTimestamp.getCaseEventOperationList() != null
                            && caseTimestamp.getCaseEventOperationList().getCaseEventOperation() != null) {
                        // A timestamp without operations gets no operation list on its composite.
                        List<CaseEventOperationData> operations = new ArrayList<CaseEventOperationData>();
                        timestampComposite.setOperationList(operations);
                        for (CaseEventOperation caseEventOperation : caseTimestamp.getCaseEventOperationList()
                                .getCaseEventOperation()) {
                            operations.add(CaseEventOperationDataConverter.convertTo(caseEventOperation, caseTypeId));
                        }
                    }
                }
            }
        }
        return result;
    }
}
