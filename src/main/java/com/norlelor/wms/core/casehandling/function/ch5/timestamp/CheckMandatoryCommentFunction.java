/*
 * Rejects a timestamp before it is created when the operation's parameters demand a free-text
 * comment or a fixed comment id and the timestamp lacks it. Each check is switched on by its own
 * parameter. The free-text check runs first, so when both are missing only the comment error is
 * raised.
 */
package com.norlelor.wms.core.casehandling.function.ch5.timestamp;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

/**
 * This function throws an exception when an operationTimestampComment and/or a comment must
 * be provided before creating the timestamp.
 * 
 */
public class CheckMandatoryCommentFunction extends BaseCaseFunction
{
    private final String mandatoryComment = "COMMENT_IS_MANDATORY";
    
    private final String mandatoryFixedComment = "FIXED_COMMENT_IS_MANDATORY";
    
    /** {@inheritDoc} */
    @Override
    public void process( ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp )
        throws Exception
    {
        // Only the text "true", in any letter case, turns the check on; a missing parameter or any
        // other value leaves it off.
        boolean isCommentMandatory = "true".equalsIgnoreCase( getParameter( mandatoryComment ) );
        
        if ( isCommentMandatory && StringUtil.isBlank( initiatedByTimestamp.getComment() ) )
        {
            throw new LogicException(
                        "It's mandatory to fill a comment when setting the timestamp id: {0} on case type: {1}",
                        initiatedByTimestamp.getTimestampId(), errandInfo.getErrandTypeId() );
        }
        
        boolean isFixedCommentMandatory =
            "true".equalsIgnoreCase( getParameter( mandatoryFixedComment ) );
        
        // Reached only when the comment check passed; a fixed comment id that StringUtil judges
        // blank fails here.
        if ( isFixedCommentMandatory
             && StringUtil.isBlank( initiatedByTimestamp.getTimestampCommentId() ) )
        {
            throw new LogicException(
                        "It's mandatory to fill a fixed comment when setting timestamp id: {0} on case type: {1}",
                        initiatedByTimestamp.getTimestampId(), errandInfo.getErrandTypeId() );
        }
    }
}
