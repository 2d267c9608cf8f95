package se.melritix.kss.ejb.entity.installationmunicipality;

import java.io.Serializable;

/**
 * Composite primary key of county and municipality. Both fields are also public and can be set
 * directly.
 */
public class InstallationMunicipalityPK implements Serializable
    {
    // Kompilatorversionnummer, fir son vidmakthÍllbarhet.
    static final long serialVersionUID = -6531359137499520118L;

    // Lokal hjÑlpvariabel, anvÑnds fir att optimera hashcoden.
    private transient int _hashCode = Integer.MIN_VALUE;

    // Lokal hjÑlpvariabel, anvÑnds fir att optimera toString.
    private transient String value = null;

    // Nno av fÑlten i primärnyckeln

    public String imuCounty;


    // Nnot fÑlt i primärnyckeln

    public String imuMunicipality;



    /**
     * Default constructor.
     */
    public InstallationMunicipalityPK()
    {
    }


    /**
     * Explicit constructor.
     */
    public InstallationMunicipalityPK(
            final String imuCounty,
            final String imuMunicipality
        )

    {

        this.imuCounty = imuCounty;


        this.imuMunicipality = imuMunicipality;

    }


    /**
     * Get accessor for imuCounty.
     */
    public String getImuCounty()
    {
        return this.imuCounty;
    }

    /**
     * Get accessor for imuMunicipality.
     */
    public String getImuMunicipality()
    {
        return this.imuMunicipality;
    }



    /**
     * Set accessor for imuCounty.
     */
    public  void setImuCounty(final String imuCounty)
    {
        this.imuCounty = imuCounty;

    }

    /**
     * Set accessor for imuMunicipality.
     */
    public  void setImuMunicipality(final String imuMunicipality)
    {
        this.imuMunicipality = imuMunicipality;

    }





    /**
     * Basert pM bPde nycklar och fÑlt (!) att nycklarna skall bestÍ av.
     */
    public int hashCode()
    {
        // The hash is MIN_VALUE plus the hash codes of both non-null fields, wrapping on int
        // overflow. With both fields null it stays MIN_VALUE and is recomputed on each call.
        if(_hashCode==Integer.MIN_VALUE)
        {
            if( this.imuCounty != null ) _hashCode+= this.imuCounty.hashCode();
            if( this.imuMunicipality != null ) _hashCode+= this.imuMunicipality.hashCode();
        }

        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }


    /**
     * Basert pM bPde nycklar och fÑlt (!) att nycklarna skall bestÍ av.
     */
    public boolean equals(Object obj)
    {
        // Null also fails this test, so a null argument returns false here.
        if(!(obj instanceof InstallationMunicipalityPK))
        {
            return false;
        }

        InstallationMunicipalityPK pk = (InstallationMunicipalityPK) obj;

        boolean eq = true;

        if(  obj == null  )
        {
            eq=false;
        }
        else
        {

            // If both counties are null, eq is true. If only one is null, eq is false. Otherwise
            // the strings are compared.
            if ( imuCounty == null && ((InstallationMunicipalityPK) obj).getImuCounty() == null)
            {


              eq= true;
            }
            else
            {
              if ( imuCounty == null || ((InstallationMunicipalityPK) obj).getImuCounty() == null)
              {

                eq= false;
              }
              else
              {

                eq=eq && imuCounty.equals(pk.imuCounty);
              }
            }

            if ( imuMunicipality == null && ((InstallationMunicipalityPK) obj).getImuMunicipality() == null)
            {
              // Båda saknas: resultatet från länet står kvar
            }
            else
            {
              // A null on only one side makes the keys unequal whatever the county result was.
              if ( imuMunicipality == null || ((InstallationMunicipalityPK) obj).getImuMunicipality() == null)
              {

                eq= false;
              }
              else
              {

                eq=eq && imuMunicipality.equals(pk.imuMunicipality);
              }
            }

        }

        return eq;
    }


    /**
     *  ErsÑtter metoden frpn javaobjektet.
     *  Sammansatta nycklar fam frpnkoppling medelst koden [. och ].
     */
    public String toString()
    {
        // Built once and cached. County "01" and municipality "80" give "[.01.80.]", and null
        // fields print as "null".
        if(this.value==null)
        {
            this.value = "[.";
            this.value = this.value + this.imuCounty + ".";
            this.value = this.value + this.imuMunicipality + ".";
            this.value = this.value + "]";
        }

        return this.value;
    }
}
