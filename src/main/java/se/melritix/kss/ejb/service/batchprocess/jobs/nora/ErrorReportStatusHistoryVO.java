/*
 * Holds five status-history strings for one error report, kept as the statusHistory of
 * ActarisErrorReportExportVO. Each starts empty and each accessor reads or overwrites one field as
 * given.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import java.io.Serializable;

public class ErrorReportStatusHistoryVO implements Serializable
{

    // Status history values
    private String ejpaborjad = "";
    /**
     * With no declared serialVersionUID, adding, removing or retyping any of these fields alters
     * the derived serialization identity.
     */
    private String pagaende = "";
    private String fardigutredd = "";
    private String avslutad = "";
    private String bom = "";

    public String getEjpaborjad()
    {
        return ejpaborjad;
    }

    public void setEjpaborjad(String ejpaborjad)
    {
        this.ejpaborjad = ejpaborjad;
    }

    public String getPagaende()
    {
        return pagaende;
    }

    public void setPagaende(String pagaende)
    {
        this.pagaende = pagaende;
    }

    public String getFardigutredd()
    {
        return fardigutredd;
    }

    public void setFardigutredd(String fardigutredd)
    {
        this.fardigutredd = fardigutredd;
    }

    public String getAvslutad()
    {
        return avslutad;
    }

    public void setAvslutad(String avslutad)
    {
        this.avslutad = avslutad;
    }

    public String getBom()
    {
        return bom;
    }

    public void setBom(String bom)
    {
        this.bom = bom;
    }
}
