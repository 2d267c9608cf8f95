package se.melritix.kss.ejb.entity.instgridpricearea;

/**
 * Primary Key for the database table that holds data for an installation's grid network values.
 */
public class InstGridPriceAreaPK implements java.io.Serializable
{
    static final long serialVersionUID = -7338891647878676065L;
    /**
     * MIN_VALUE marks the hash as not yet computed; a sum that lands exactly on it is simply
     * recomputed on each call.
     */
    private transient int _hashCode = java.lang.Integer.MIN_VALUE;
    private transient java.lang.String value = null;

    /** Installation ID */
    public java.lang.String igpaInstallationId;

    /** Network ID */
    public java.lang.String igpaNetwork;

    /** Date start for row */
    public java.lang.String igpaStartDate;

    /**
     * Default constructor
     */
    public InstGridPriceAreaPK()
    {
    }

    /**
     * Constructor taking values
     */
    public InstGridPriceAreaPK(java.lang.String igpaInstallationId, java.lang.String igpaNetwork, java.lang.String igpaStartDate)
    {
        this.igpaInstallationId = igpaInstallationId;
        this.igpaNetwork = igpaNetwork;
        this.igpaStartDate = igpaStartDate;
    }

    /**
     * 
     * Getter for igpaInstallationId.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIgpaInstallationId()
    {
        return igpaInstallationId;
    }

    /**
     * 
     * Getter for igpaNetwork.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIgpaNetwork()
    {
        return igpaNetwork;
    }

    /**
     * 
     * Getter for igpaStartDate.
     * 
     * @return java.lang.String
     */
    public java.lang.String getIgpaStartDate()
    {
        return igpaStartDate;
    }

    /**
     * 
     * Setter for igpaInstallationId.
     * 
     * @param igpaInstallationId an installation id.
     */
    public void setIgpaInstallationId(java.lang.String igpaInstallationId)
    {
        this.igpaInstallationId = igpaInstallationId;
    }

    /**
     * 
     * Setter for igpaNetwork.
     * 
     * @param igpaNetwork a network id.
     */
    public void setIgpaNetwork(java.lang.String igpaNetwork)
    {
        this.igpaNetwork = igpaNetwork;
    }

    /**
     * 
     * Setter for igpaStartDate.
     * 
     * @param igpaStartDate a start date.
     */
    public void setIgpaStartDate(java.lang.String igpaStartDate)
    {
        this.igpaStartDate = igpaStartDate;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Computed once from all three fields, so set them before the first call; later setter
        // calls leave the cached hash unchanged. All three must be non-null here. Example: field
        // hashes summing to 5 give MIN_VALUE + 5 = -2147483643, and larger sums wrap around.
        if (_hashCode == java.lang.Integer.MIN_VALUE)
        {
            _hashCode += igpaInstallationId.hashCode();
            _hashCode += igpaNetwork.hashCode();
            _hashCode += igpaStartDate.hashCode();
        }
        return _hashCode;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof InstGridPriceAreaPK)) return false;

        InstGridPriceAreaPK pk = (InstGridPriceAreaPK) obj;
        boolean eq = true;

        if (obj == null)
        {
            eq = false;
        }
        else
        {
            // Each field matches when both sides are null or both are equal; one null side makes
            // the keys unequal. The result accumulates in eq across all three fields.
            if (igpaInstallationId == null && ((InstGridPriceAreaPK) obj).getIgpaInstallationId() == null)
            {
                eq = true;
            }
            else if (igpaInstallationId != null && ((InstGridPriceAreaPK) obj).getIgpaInstallationId() != null)
            {
                eq = eq && igpaInstallationId.equals(pk.igpaInstallationId);
            }
            else
            {
                eq = false;
            }

            if (igpaNetwork == null && ((InstGridPriceAreaPK) obj).getIgpaNetwork() == null)
            {
                // both null: this field matches, keep the result so far
            }
            else if (igpaNetwork != null && ((InstGridPriceAreaPK) obj).getIgpaNetwork() != null)
            {
                eq = eq && igpaNetwork.equals(pk.igpaNetwork);
            }
            else
            {
                eq = false;
            }

            if (igpaStartDate == null && ((InstGridPriceAreaPK) obj).getIgpaStartDate() == null)
            {
                // both null: this field matches, keep the result so far
            }
            else if (igpaStartDate != null && ((InstGridPriceAreaPK) obj).getIgpaStartDate() != null)
            {
                eq = eq && igpaStartDate.equals(pk.igpaStartDate);
            }
            else
            {
                eq = false;
            }
        }
        return eq;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public java.lang.String toString()
    {
        // Built once and cached, so later setter calls don't change it. Fields "A", "N" and "D"
        // give "[.A.N.D.]"; a null field prints as "null".
        if (value == null)
        {
            value = "[.";

            value += igpaInstallationId + ".";

            value += igpaNetwork + ".";

            value += igpaStartDate + ".";

            value += "]";
        }

        return value;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
    {
        in.defaultReadObject();
        _hashCode = java.lang.Integer.MIN_VALUE;
    }
}
