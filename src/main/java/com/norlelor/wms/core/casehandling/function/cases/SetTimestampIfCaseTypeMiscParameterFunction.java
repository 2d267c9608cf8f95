package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import se.melritix.kss.logging.BaseLogHandler;

/*
 * This CaseFunction does setTimestamp based on value of CaseTypeMiscParameter (defined for a certain case type).
 * TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE is the id of timestamp to set.
 * TYPE means the misc parameter type defined in the CaseTypeMiscParameter entity class
 * VALUE is compared with the value of the CaseTypeMiscParameter
 * USE_WO_GROUP indicates whether to also use workorder group if no other was setup 
 */
public class SetTimestampIfCaseTypeMiscParameterFunction extends WMSBaseCaseFunction {

    private static final String PARAM_TYPE = "TYPE";
    private static final String PARAM_VALUE = "VALUE";
    private static final String PARAM_USE_WO_GROUP = "USE_WO_GROUP";
    private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
    private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
    private static final String PARAM_TIMESTAMP_SIGNATURE = "TIMESTAMP_SIGNATURE";
    private static final String PARAM_TIMESTAMP_COMMENT_TRUE = "TIMESTAMP_COMMENT_TRUE";
    private static final String PARAM_TIMESTAMP_COMMENT_FALSE = "TIMESTAMP_COMMENT_FALSE";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String type = getParameter(PARAM_TYPE);
        String value = getParameter(PARAM_VALUE);
        boolean useWorkOderGroup = "true".equalsIgnoreCase(getParameter(PARAM_USE_WO_GROUP)) ;
        String tsToSetTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
        String tsToSetFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
        String signature = getParameter(PARAM_TIMESTAMP_SIGNATURE);
        String commentTrue = getParameter(PARAM_TIMESTAMP_COMMENT_TRUE);
        String commentFalse = getParameter(PARAM_TIMESTAMP_COMMENT_FALSE);
        
        if( StringUtil.isNotBlank(type) && StringUtil.isNotBlank(value) ) {
            CaseTypeMiscParameter.ParameterType parameterType;
            try {
                // TYPE is trimmed and upper-cased, so the enum match ignores case. A failed match
                // throws LogicException listing all accepted values.
                parameterType = CaseTypeMiscParameter.ParameterType.valueOf(type.trim().toUpperCase());
            }
            catch(IllegalArgumentException iae) {
                StringBuilder msg = new StringBuilder();
                msg.append(String.format("Wrong configuration for case type: [%s] and function: [%s]! Parameter TYPE [%s] does not match any CaseTypeMiscParameter.ParameterType!%n", caseData.getCaseTypeId(), this.getClass().getName(), type));
                msg.append(String.format("Acceptable values are: "));
                for( CaseTypeMiscParameter.ParameterType typeTmp : CaseTypeMiscParameter.ParameterType.values()) {
                    msg.append(String.format("[%s] ", typeTmp.name()));
                }
                throw new LogicException(msg.toString());
            }

            CaseTypeMiscParameterService service = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
            // Both ids must be numeric strings; otherwise parseInt throws NumberFormatException,
            // which is not caught here.
            int caseTypeId = Integer.parseInt(caseData.getMainCaseTypeId());
            
            int workOrderOrServiceId = Integer.parseInt(caseData.getCaseTypeId());
            // Looks up the parameter first for the case's own type, then, only if nothing is found
            // and USE_WO_GROUP is "true", for its work-order group.
            CaseTypeMiscParameter caseTypeMiscParameter = service.findParameterForRelatedCaseType(workOrderOrServiceId, caseTypeId, parameterType);
            
            // see if parameter type value can be linked to any WO-type contained in any WO group
            
            if( caseTypeMiscParameter==null && useWorkOderGroup ) {
                WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupByCaseTypeId( caseData.getCaseTypeId() );
                if( workOrderGroup!=null ) {
                    // The logged id shows the group id whenever a group exists, even if that
                    // lookup also found nothing.
                    workOrderOrServiceId = workOrderGroup.getId().intValue();
                    caseTypeMiscParameter = service.findParameterForRelatedCaseType(workOrderOrServiceId, caseTypeId, parameterType);
                }
            }
            
            String msg = String.format("Searching value for workorder type: [%s], case type: [%s] and CaseTypeMiscParameter type: [%s]. Comparing with value: [%s]", workOrderOrServiceId, caseTypeId, parameterType.toString(), value );
            BaseLogHandler.debug(this.getClass().getName(), "process()", msg );
            // Unlike the misc info function, this comparison trims and ignores case. A missing or
            // blank value counts as a mismatch, so the false timestamp is set.
            if( caseTypeMiscParameter==null || StringUtil.isBlank(caseTypeMiscParameter.getValue()) || !caseTypeMiscParameter.getValue().trim().equalsIgnoreCase(value) ) {
                if (StringUtil.isNotBlank(tsToSetFalse)) {
                    setTimestamp(caseData, tsToSetFalse, signature, commentFalse);
                }
            }
            else {
                if (StringUtil.isNotBlank(tsToSetTrue)) {
                    setTimestamp(caseData, tsToSetTrue, signature, commentTrue);
                }
            }
        }
    }

	/**
	 * Set timestamp, and signature and comment if they exist in params
	 *
	 * @param caseData
	 * @param String timestamp - parameter value for timestamp id
	 * @param String signature - parameter value for signature (optional parameter)
	 * @param String comment - text key for the timestamp comment (optional parameter)
	 * @throws ApplicationException
	 */
	private void setTimestamp(BaseCaseData caseData, String timestamp, String signature, String comment) throws ApplicationException{
		// Nothing is set if the case has no timestamp with this id. The signature and the
		// translated comment are applied only when given.
		TimestampData timestampData = caseData.getLatestTimestamp(timestamp);
		if (timestampData != null) {
			if (StringUtil.isNotBlank(signature)) {
				timestampData.setTimestampSignature(signature);
			}
            if (StringUtil.isNotBlank(comment)) {
                timestampData.setComment(Lang.getText(comment));
            }
            getCaseService().setTimestamp(caseData, timestampData);
		}
	}
}
