/*
 * Holds the county, municipality and municipality name of one installation municipality as a
 * serializable value, which the entity interfaces pass in and out through getData and setData. The
 * primary key class holds only county and municipality, but equality and hashing here use all
 * three fields. toString reflects over the public no-argument get methods, optionally limited by a
 * name list set through setMehodMapping. It prints one line per value between a start banner and
 * an end banner.
 */
package se.melritix.kss.ejb.entity.installationmunicipality;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstallationMunicipalityBeanData implements Serializable
{
  /**
  * Denna klass håller data för entitetsbönor
  */

  //  Deklaration av f¦lt
  static final long serialVersionUID = 709384670792222760L;
  /**
   * The fields start as empty strings, not null, so a bean built with the default constructor
   * prints and compares as three empty values. The setters and the three-argument constructor can
   * still store null.
   */
  protected String imuCounty = "";
  protected String imuMunicipality = "";
  protected String imuMunicipalityName = "";
  /**
   *  Lista med metod-namn (som bör mappas mot dbms-columns)
   */
  private Vector   patternVec   = null;

  //  Konstruktor
  public InstallationMunicipalityBeanData()
  {
  }

  /**
   * Stores the three arguments as given, null included; equals and hashCode are written to cope
   * with null fields.
   */
  public InstallationMunicipalityBeanData(String imuCounty,String imuMunicipality,String imuMunicipalityName)
  {
    this.imuCounty = imuCounty;
    this.imuMunicipality = imuMunicipality;
    this.imuMunicipalityName = imuMunicipalityName;
  }

  /**
   * Copies the three field references from otherData but not its patternVec, so the copy prints
   * every getter until setMehodMapping is called on it. A null otherData throws
   * NullPointerException.
   */
  public InstallationMunicipalityBeanData(InstallationMunicipalityBeanData otherData)
  {
    this.imuCounty = otherData.imuCounty;
    this.imuMunicipality = otherData.imuMunicipality;
    this.imuMunicipalityName = otherData.imuMunicipalityName;
  }


  //  Accessmetoder ==============================================================

  public String getImuCounty()
  {
    return imuCounty;
  }

  public void setImuCounty(String ImuCounty)
  {
    this.imuCounty = ImuCounty;
  }

  public String getImuMunicipality()
  {
    return imuMunicipality;
  }

  public void setImuMunicipality(String ImuMunicipality)
  {
    this.imuMunicipality = ImuMunicipality;
  }

  public String getImuMunicipalityName()
  {
    return imuMunicipalityName;
  }

  public void setImuMunicipalityName(String ImuMunicipalityName)
  {
    this.imuMunicipalityName = ImuMunicipalityName;
  }

  //  Anropas för att tala om vilka metoder som ska mappas mot dbms-columns
  public void setMehodMapping(  Vector myMapping )
  {
      // Keeps the caller's Vector itself, not a copy, so later changes to that Vector change what
      // toString prints. Entries must be getter names without the get prefix, such as ImuCounty,
      // and passing null brings back printing of all getters.
      patternVec = myMapping;
  }


  //  Wrapper för toString()
  public String toString()
  {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
    boolean append = false;
    try
    {
      //  Hämta alla metoder
      beanMethods = beanClass.getMethods();
      // getMethods returns public methods, inherited ones included, in no fixed order. With no
      // mapping set, the output therefore also holds a Class line from getClass.
      for( int i = 0; i < beanMethods.length; i++ )
      {
        //  Ifall det är en getXXX()-metod
        if(  beanMethods[i].getName().startsWith( "get" )  &&
            (patternVec == null || (patternVec != null && patternVec.contains( beanMethods[i].getName().substring( 3 )))) )
        {
            try
            {
              //  Kolla att metoden inte har parametrar
              if(  beanMethods[i].getParameterTypes().length == 0  )
              {
                //  Hämta fältets värde
                value = beanMethods[i].invoke( this, null );
                // A null return value prints as a newline followed by null, because objectToString
                // falls through to string concatenation.
                valueString = ""+this.objectToString( value );
                append = true;
                beanString.append( beanMethods[i].getName().substring( 3 ));
                beanString.append( "\t\t" ).append( valueString ).append( "\n" );
              }
            }
            catch( IllegalAccessException e )
            {  System.out.println( "IllegalAccessException: The method " + beanMethods[i]+ " found. No permission to invoke it. Check access modifiers: "+e.getMessage() );  }
            catch( IllegalArgumentException e )
            {  System.out.println( "IllegalArgumentException: The method " + beanMethods[i]+ " threw an exception: "+e.getMessage() );  }
            catch( InvocationTargetException e )
            {   System.out.println( "InvocationTargetException: The method " + beanMethods[i]+ " threw an exception: "+e.getMessage() );  }
        }
      }
    }
    catch( Exception ex )
    {
      // Reflection failures outside the per-method handlers are only printed. The end banner is
      // still appended and the partial text is returned.
      System.out.println( "Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage() );
    }

    beanString.append( "********** "+this.getClass().getName()+" [ END ] **********\n" );

    return beanString.toString();
  }

  //  Gör objekt om till String
  private String objectToString( Object o )
  {
    String returnString = "";
    try
    {
      // Strings pass through unchanged and String arrays become a braced, comma-separated list.
      // Class objects use their own toString, and anything else, null included, goes on a new line
      // after the tab gap.
      if( o instanceof String )
      {
        returnString = (String)o;
      }

      else if( o instanceof String[] )
      {
        String[] array = (String[])o;

        StringBuffer buff = new StringBuffer();
        buff.append( "{" );
        for( int i=0; i<array.length; i++ )
        {
          // The last element gets no separator, so two elements x and y give {x, y}, and an empty
          // array gives {}.
          if( i == array.length-1 )
            buff.append( array[i] ).append( "" );
          else
            buff.append( array[i] ).append( ", " );
        }
        buff.append("}");
        returnString = buff.toString();
      }

      else if( o instanceof Class )
      {
        returnString = o.toString();
      }

      else
      {
        returnString = "\n" + o;
      }
    }
    catch( Exception ex )
    {
      System.out.println( "Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage() );
    }

    return returnString;
  }


  // Detta blir lite speciellt nu när okänt antal nycklar och fält används i primärnyckel..
  public boolean equals(  Object  pOther  )
  {
      // Null or any object that is not an InstallationMunicipalityBeanData is unequal. Each of the
      // three fields must be null on both sides or equal by String.equals, and every field is
      // checked even after a mismatch.
      if(  pOther instanceof InstallationMunicipalityBeanData  )
      {
          InstallationMunicipalityBeanData lTest = (InstallationMunicipalityBeanData) pOther;
          //Jämför nycklar..
          boolean lEquals = true;
            if(  this.imuCounty == null  )
            {
                lEquals = lEquals && (lTest.imuCounty == null);
            }
            else
            {
                lEquals = lEquals && this.imuCounty.equals( lTest.imuCounty );
            }
            if(  this.imuMunicipality == null  )
            {
                lEquals = lEquals && (lTest.imuMunicipality == null);
            }
            else
            {
                lEquals = lEquals && this.imuMunicipality.equals( lTest.imuMunicipality );
            }
            // Jämför även övriga fält !!!
            if(  this.imuMunicipalityName == null  )
            {
                lEquals = lEquals && (lTest.imuMunicipalityName == null);
            }
            else
            {
                lEquals = lEquals && this.imuMunicipalityName.equals( lTest.imuMunicipalityName );
            }

          return lEquals;
      }
      else
      {
           return false;
      }
  }

  // Bygger på samma tre fält som equals
  public int hashCode()
  {
      // Mixes the same three fields as equals, with seed 17 and factor 31 and null counted as 0,
      // so equal objects hash alike. All fields null gives 31*31*31*17 = 506447, and three empty
      // strings give the same value because an empty string hashes to 0.
      int lHash = 17;
      lHash = 31 * lHash + ( imuCounty == null ? 0 : imuCounty.hashCode() );
      lHash = 31 * lHash + ( imuMunicipality == null ? 0 : imuMunicipality.hashCode() );
      lHash = 31 * lHash + ( imuMunicipalityName == null ? 0 : imuMunicipalityName.hashCode() );
      return lHash;
  }
}
