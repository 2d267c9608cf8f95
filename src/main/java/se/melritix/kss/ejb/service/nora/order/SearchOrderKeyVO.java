/*
 * Carries the key fields of an order search as plain strings: ordId, ckeId, arcId, created,
 * ckeKeyNumber and ckeNumber. The setters store values as given, with no check or conversion.
 * Every field starts as an empty string, so its getter returns null only after its setter was
 * given null.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.io.Serializable;

public class SearchOrderKeyVO implements Serializable
{

    private String ordId = "";
    private String ckeId = "";
    private String arcId = "";
    private String created = "";

    private String ckeKeyNumber = "";
    private String ckeNumber = "";

    public String getOrdId()
    {
        return ordId;
    }

    public void setOrdId(String ordId)
    {
        this.ordId = ordId;
    }

    public String getCreated()
    {
        return created;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }

    public String getCkeId()
    {
        return ckeId;
    }

    public void setCkeId(String ckeId)
    {
        this.ckeId = ckeId;
    }

    public String getArcId()
    {
        return arcId;
    }

    public void setArcId(String arcId)
    {
        this.arcId = arcId;
    }

    public String getCkeKeyNumber()
    {
        return ckeKeyNumber;
    }

    public void setCkeKeyNumber(String ckeKeyNumber)
    {
        this.ckeKeyNumber = ckeKeyNumber;
    }

    public String getCkeNumber()
    {
        return ckeNumber;
    }

    public void setCkeNumber(String ckeNumber)
    {
        this.ckeNumber = ckeNumber;
    }
}
