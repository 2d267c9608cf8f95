/*
 * Fills the initiating timestamp's free-text comment and fixed comment id from the same timestamp
 * on a related case. The CASE_RELATION parameter names a relation type, and relations of that type
 * are searched where this case is the second party. The first relation found gives the source
 * case, and that case's latest set timestamp with this function's timestamp id supplies the
 * values. When no relation, source case or source timestamp is found, the timestamp is left
 * unchanged.
 */
package com.norlelor.wms.core.casehandling.function.ch5.timestamp;

import com.norlelor.wms.casehandling.exception.BusinessLogicException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.casehandling.function.ch5.WMSBaseCaseFunction;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Function used to copy the operationTimestampComment and comment from another case.
 * 
 */
public class CopyTimestampCommentFunction extends WMSBaseCaseFunction
{
    protected enum Parameter implements NamedParameter
    {
        CASE_RELATION
    }
    
    
    /**
     * Does nothing; the only parameter, CASE_RELATION, is read inside process.
     */
    @Override
    protected void getParameters()
    {
    }
    
    @Override
    public void process( ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp )
        throws ApplicationException
    {
        String fromCaseRelation = getMandatoryParameter( Parameter.CASE_RELATION );
        String timestampId = getTimestampId();
        
        CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
        ctrData.setCaseId2( errandInfo.getId() );
        
        CaseTimestampRelationData.RelationType relationType =
            CaseTimestampRelationData.getRelationTypeByName( fromCaseRelation );
        
        if ( relationType == null )
        {
            // An unknown relation name stops the function; the operation name is joined to the
            // text with no separator.
            throw new BusinessLogicException( getOperationName()
                + "Cannot get RelationType of " + fromCaseRelation + "! Check spelling!" );
        }
        
        ctrData.setRelationType( relationType );
        
        Collection<CaseTimestampRelationData> caseTimestampRelationDatas =
            getCaseHandlingRelationService().searchCaseTimestampRelations( ctrData );
        ErrandInfo mainErrand = null;
        
        if ( caseTimestampRelationDatas != null )
        {
            Iterator iterator = caseTimestampRelationDatas.iterator();
            
            // Only the first relation the iterator yields is used; any further ones are ignored.
            if ( iterator.hasNext() )
            {
                CaseTimestampRelationData caseTimestampRelationData =
                    (CaseTimestampRelationData) iterator.next();
                mainErrand =
                    getCaseHandlingService().getErrand( caseTimestampRelationData.getCaseId1() );
            }
        }
        
        if ( mainErrand != null )
        {
            // The timestamp id must be numeric, otherwise parseInt throws NumberFormatException.
            ErrandTimestampInfo sourceTimestamp =
                mainErrand.getLatestSetTimestamp( Integer.parseInt( timestampId ) );
            
            if ( sourceTimestamp != null )
            {
                // Both values are copied as they stand, so a null in the source clears the
                // target's value.
                initiatedByTimestamp.setComment( sourceTimestamp.getComment() );
                initiatedByTimestamp.setTimestampCommentId( sourceTimestamp
                    .getTimestampCommentId() );
            }
        }
    }
}
