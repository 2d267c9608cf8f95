/*
 * Builds an exception from the operation's parameters and throws it, so this function always
 * fails. The class name and message come from parameters, and for PSLIntegrationException types
 * the external system name is attached before the throw.
 */
package com.norlelor.wms.core.casehandling.function.ch5.test;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;

/**
 * Operation that will throw an exception with specified message depending on parameters given.
 * 
 */
public class ThrowExceptionFunction extends BaseCaseFunction
{
    /** {@inheritDoc} */
    @Override
    public void process( ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp ) throws Exception
    {
        String exceptionType = this.getParameter( "EXCEPTION_CLASS" );
        String message = this.getParameter( "EXCEPTION_MESSAGE" );

        @SuppressWarnings( "unchecked" )
        Class<Exception> exceptionClass = (Class<Exception>) Class.forName( exceptionType );
        // The named class needs a public constructor taking one String, or getConstructor throws
        // NoSuchMethodException. A class that is not an Exception fails here with
        // ClassCastException, because the unchecked cast above checks nothing at runtime.
        Exception exception = exceptionClass.getConstructor( String.class ).newInstance( message );

        if ( exception instanceof PSLIntegrationException )
        {
            PSLIntegrationException integrationException = (PSLIntegrationException) exception;
            integrationException.setExternalSystemName( this.getParameter( "EXTERNAL_SYSTEM" ) );
        }

        throw exception;
    }
}
