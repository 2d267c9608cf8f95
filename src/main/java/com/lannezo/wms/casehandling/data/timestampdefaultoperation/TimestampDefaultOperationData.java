package com.lannezo.wms.casehandling.data.timestampdefaultoperation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Holds one default operation attached to a timestamp. Every field, including executionOrder and
 * failOnError, is a String, so parsing and validation are left to the code that reads them.
 */
public class TimestampDefaultOperationData extends KSSSerializer implements Serializable
{


    /**
     * Every field starts as an empty string rather than null, so a new instance yields "" from its
     * getters. The setters accept null without checking, though, so that default does not last.
     */
    private String timestampId = "";

    private String caseOperationId = "";

    private String parameters = "";

    /**
     * Because this is a String, values sort by text order. For example "10" comes before "9"
     * unless the caller converts them to numbers first.
     */
    private String executionOrder = "";

    /**
     * Kept as free text. This class does not define which values mean true.
     */
    private String failOnError = "";

    private String timestampDefaultOperationId = "";

    private String onClear = "";

    public TimestampDefaultOperationData()
    {
        super();
    }

    public String getTimestampId()
    {
        return this.timestampId;
    }

    public void setTimestampId(final String timestampId)
    {
        this.timestampId = timestampId;
    }

    public String getCaseOperationId()
    {
        return this.caseOperationId;
    }

    public void setCaseOperationId(final String caseOperationId)
    {
        this.caseOperationId = caseOperationId;
    }




    /**
     * Getter method for parameters
     *
     * @return the parameters
     */
    public String getParameters()
    {
        return parameters;
    }


    /**
     * Setter method for parameters
     *
     * @param aParameters the parameters to set
     */
    public void setParameters(final String aParameters)
    {
        parameters = aParameters;
    }


    /**
     * Getter method for executionOrder
     *
     * @return the executionOrder
     */
    public String getExecutionOrder()
    {
        return executionOrder;
    }


    /**
     * Setter method for executionOrder
     *
     * @param aExecutionOrder the executionOrder to set
     */
    public void setExecutionOrder(final String aExecutionOrder)
    {
        executionOrder = aExecutionOrder;
    }


    /**
     * Getter method for failOnError
     *
     * @return the failOnError
     */
    public String getFailOnError()
    {
        return failOnError;
    }


    /**
     * Setter method for failOnError
     *
     * @param aFailOnError the failOnError to set
     */
    public void setFailOnError(final String aFailOnError)
    {
        failOnError = aFailOnError;
    }

    public String getTimestampDefaultOperationId()
    {
        return this.timestampDefaultOperationId;
    }

    public void setTimestampDefaultOperationId(final String timestampDefaultOperationId)
    {
        this.timestampDefaultOperationId = timestampDefaultOperationId;
    }

    public String getOnClear()
    {
        return this.onClear;
    }

    public void setOnClear(final String onClear)
    {
        this.onClear = onClear;
    }
}
