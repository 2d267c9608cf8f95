/*
 * Links a process type id to a parameter type id in a serializable pair. Both values start as
 * empty strings and are stored unchecked by their setters.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class MrpProcesstypeParamData extends KSSSerializer implements Serializable
{
    private String      processTypeId           = "";
    private String      paramTypeId             = "";

    public String getProcessTypeId() { return processTypeId; }
    public void setProcessTypeId(String processTypeId) { this.processTypeId = processTypeId; }
    public String getParamTypeId() { return paramTypeId; }
    public void setParamTypeId(String paramTypeId) { this.paramTypeId = paramTypeId; }
}
