package se.melritix.kss.ejb.entity.tariffpricelist;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data class for entity EJB: TariffpricelistBean
 * 
 */
public class TariffPriceListBeanData implements Serializable 
{
  /**
   * Changing this number makes instances serialized under the old value fail to deserialize, since
   * the class is passed by value through the remote interface.
   */
  static final long serialVersionUID = -2240178732146022546L;

  // Bean variables of database maps to
  protected String  tplTariffPriceListId    = "";  // internal id
  /**
   * Every field starts as an empty string rather than null, so a bean built by the empty
   * constructor compares equal to another such bean and prints empty values.
   */
  protected String  tplTariffId             = "";  // internal id
  protected String  tplPriceListId          = "";
  /**
   * Dates and fuse sizes are kept as raw strings; no parsing or range check happens in this class.
   */
  protected String  tplStartDate            = "";
  protected String  tplEndDate              = "";
  protected String  tplMinFuseThreePhase    = "";
  protected String  tplMaxFuseThreePhase    = "";
  protected String  tplMaxFuseSinglePhase   = "";
  protected String  tplShowOnExtranet       = "";

  /**
   * Empty constructor
   */
  public TariffPriceListBeanData()
  {
    ;
  }

  /**
   * Constructor accepting values as parameter
   * @param myTplTariffPriceListId   ; String
   * @param myTplTariffId            ; String
   * @param myTplPriceListId         ; String
   * @param myTplStartDate           ; String
   * @param myTplEndDate             ; String
   * @param myTplMinFuseThreePhase   ; String
   * @param myTplMaxFuseThreePhase   ; String
   * @param myTplMaxFuseSinglePhase  ; String
   * @param myTplShowOnExtranet      ; String
   */
  public TariffPriceListBeanData( String myTplTariffPriceListId
                                , String myTplTariffId
                                , String myTplPriceListId
                                , String myTplStartDate
                                , String myTplEndDate
                                , String myTplMinFuseThreePhase
                                , String myTplMaxFuseThreePhase
                                , String myTplMaxFuseSinglePhase
                                , String myTplShowOnExtranet
                                )
  {
    // The values are stored as given, so a null argument replaces the empty-string default with
    // null.
    tplTariffPriceListId   = myTplTariffPriceListId;
    tplTariffId            = myTplTariffId;
    tplPriceListId         = myTplPriceListId;
    tplStartDate           = myTplStartDate;
    tplEndDate             = myTplEndDate;
    tplMinFuseThreePhase   = myTplMinFuseThreePhase;
    tplMaxFuseThreePhase   = myTplMaxFuseThreePhase;
    tplMaxFuseSinglePhase  = myTplMaxFuseSinglePhase;
    tplShowOnExtranet      = myTplShowOnExtranet;
  }

  /**
   * Clone constructor
   * @param otherData other TariffPriceListBeanData
   */
  public TariffPriceListBeanData(TariffPriceListBeanData otherData)
  {
    // Strings are immutable, so copying the references gives an independent copy. A null otherData
    // throws NullPointerException.
    tplTariffPriceListId   = otherData.tplTariffPriceListId;
    tplTariffId            = otherData.tplTariffId;
    tplPriceListId         = otherData.tplPriceListId;
    tplStartDate           = otherData.tplStartDate;
    tplEndDate             = otherData.tplEndDate;
    tplMinFuseThreePhase   = otherData.tplMinFuseThreePhase;
    tplMaxFuseThreePhase   = otherData.tplMaxFuseThreePhase;
    tplMaxFuseSinglePhase  = otherData.tplMaxFuseSinglePhase;
    tplShowOnExtranet      = otherData.tplShowOnExtranet;
  }

  /**
   * Get method
   * @return tplTariffPriceListId - internal id (String)
   */
  public String getTplTariffPriceListId()
  {
    return tplTariffPriceListId;
  }
  
  /**
   * Set method
   * @param myTplTariffPriceListId - internal id (String)
   */
  public void setTplTariffPriceListId(String myTplTariffPriceListId)
  {
    tplTariffPriceListId = myTplTariffPriceListId;
  }

  /**
   * Get method
   * @return tplTariffId - internal id (String)
   */
  public String getTplTariffId()
  {
    return tplTariffId;
  }
  
  /**
   * Set method
   * @param myTplTariffId - internal id (String)
   */
  public void setTplTariffId(String myTplTariffId)
  {
    tplTariffId = myTplTariffId;
  }
  
  /**
   * Get method
   * @return tplPriceListId - internal id (String)
   */
  public String getTplPriceListId()
  {
    return tplPriceListId;
  }
  
  /**
   * Set method
   * @param myTplPriceListId - internal id (String)
   */
  public void setTplPriceListId(String myTplPriceListId)
  {
    tplPriceListId = myTplPriceListId;
  }

  /**
   * Get method
   * @return tplStartDate -  (String)
   */
  public String getTplStartDate()
  {
    return tplStartDate;
  }
  
  /**
   * Set method
   * @param myTplStartDate -  (String)
   */
  public void setTplStartDate(String myTplStartDate)
  {
    tplStartDate = myTplStartDate;
  }

  /**
   * Get method
   * @return tplEndDate -  (String)
   */
  public String getTplEndDate()
  {
    return tplEndDate;
  }
  
  /**
   * Set method
   * @param myTplEndDate -  (String)
   */
  public void setTplEndDate(String myTplEndDate)
  {
    tplEndDate = myTplEndDate;
  }

  /**
   * Get method
   * @return tplMinFuseThreePhase -  (String)
   */
  public String getTplMinFuseThreePhase()
  {
    return tplMinFuseThreePhase;
  }
  
  /**
   * Set method
   * @param myTplMinFuseThreePhase -  (String)
   */
  public void setTplMinFuseThreePhase(String myTplMinFuseThreePhase)
  {
    tplMinFuseThreePhase = myTplMinFuseThreePhase;
  }

  /**
   * Get method
   * @return tplMaxFuseThreePhase -  (String)
   */
  public String getTplMaxFuseThreePhase()
  {
    return tplMaxFuseThreePhase;
  }
  
  /**
   * Set method
   * @param myTplMaxFuseThreePhase -  (String)
   */
  public void setTplMaxFuseThreePhase(String myTplMaxFuseThreePhase)
  {
    tplMaxFuseThreePhase = myTplMaxFuseThreePhase;
  }

  /**
   * Get method
   * @return tplMaxFuseSinglePhase -  (String)
   */
  public String getTplMaxFuseSinglePhase()
  {
    return tplMaxFuseSinglePhase;
  }
  
  /**
   * Set method
   * @param myTplMaxFuseSinglePhase -  (String)
   */
  public void setTplMaxFuseSinglePhase(String myTplMaxFuseSinglePhase)
  {
    tplMaxFuseSinglePhase = myTplMaxFuseSinglePhase;
  }

  /**
   * Get method
   * @return tplShowOnExtranet -  (String)
   */
  public String getTplShowOnExtranet()
  {
    return tplShowOnExtranet;
  }
  
  /**
   * Set method
   * @param myTplShowOnExtranet -  (String)
   */
  public void setTplShowOnExtranet(String myTplShowOnExtranet)
  {
    tplShowOnExtranet = myTplShowOnExtranet;
  }

  /**
   * Holds property names without the "get" prefix, for example "TplStartDate". When null, toString
   * prints every getter.
   */
  private Vector patternVec = null; 

  /**
   * The Vector is kept by reference, so later changes by the caller to it also change what
   * toString prints.
   */
  public void setMehodMapping( Vector myMapping )
  {
    patternVec = myMapping;
  } 
  
  /**
   * Method that makes as output text of all bean's values. </br>
   * Method calls: all get's methods </br>
   * @return String
   */
  public String toString()
  {	  
    // ---------------------------------------
    // Local variables
    Class beanClass = this.getClass();
    // The header, the per-getter lines and the trailer are built in this buffer, which is returned
    // even when reflection fails partway.
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    // ---------------------------------------

    // Header for output
    beanString.append( "********** " + this.getClass().getName() + " [ START ] **********\n" );
    
    boolean append = false;

    try
    {
      // getMethods also returns inherited public methods, so getClass from Object passes the
      // filter and is printed as well, through the Class branch of objectToString.
      beanMethods = beanClass.getMethods();
      // getMethods returns methods in no particular order, so the order of lines in the output can
      // differ between JVMs.
      for( int i = 0 ; i < beanMethods.length ; i++ )
      {
        // If the method is 'get' 
        if( beanMethods[i].getName().startsWith( "get" ) )
        {

          //  Values included into the output
          if( ( patternVec == null )
              ||
              ( ( patternVec != null ) && patternVec.contains( beanMethods[i].getName().substring( 3 ) ) )
            )
          {
            try
            {
              // Only methods without obligatory parameters
              if( beanMethods[ i ].getParameterTypes().length == 0 )
              {
                // A null argument array is read as no arguments for a method without parameters.
                value = beanMethods[ i ].invoke( this , null );
                // A getter returning null falls to the last branch of objectToString and is
                // printed as a line break followed by "null".
                valueString = ( ""+( objectToString( value ) ) );
                // This flag is set but never read later in the method.
                append = true;
                    
                // Removing the first three characters turns "getTplEndDate" into "TplEndDate", the
                // same key form matched against patternVec above.
                beanString.append( beanMethods[i].getName().substring( 3 ) ); // take out string "get"
                beanString.append( "\t\t" ).append( valueString ).append( "\n" );
              }
            }
            catch ( IllegalAccessException e )
            {
              // A failed getter is logged and skipped, so the remaining getters are still printed.
              System.out.println( "IllegalAccessException: "+"The method " + beanMethods[ i ] + " found. No permission to invoke it." + " Check access modifiers: " + e.getMessage());
            }
            catch ( IllegalArgumentException e )
            {
              System.out.println("IllegalArgumentException: "+"The method " + beanMethods[ i ] + " threw an exception: " + e.getMessage());
            }
            catch ( InvocationTargetException e )
            {
              System.out.println("InvocationTargetException: "+"The method " + beanMethods[ i ] + " threw an exception: " + e.getMessage());
            }
          }
        }
      }
    }
    catch( Exception ex )
    {
      // Any other failure ends the loop early, but the trailer is still appended and the partial
      // text is returned.
      System.out.println( "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage() );
    }
      
    // Tailing info
    beanString.append( "********** " + this.getClass().getName() + " [ END ] **********\n" ); 
    
    return beanString.toString();
  }
  
  /**
   * Method for transforming properties to string.</br>
   * @param o - object that needs transforming 
   * @return String
   */
  private String objectToString( Object o )
  {
    // Stays empty if the conversion throws, so the caller prints an empty value.
    String returnString = "";
    try
    {	  
      if( o instanceof String ) 
      {
        returnString = ( String )o;
      }
      else if( o instanceof String[] ) 
      {
        String[] array = (String[])o;
        
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++){
          // No separator after the last element, so {"a","b"} gives "{a, b}" and an empty array
          // gives "{}".
          if(i == array.length -1){
            buff.append(array[i]).append("");
          }else{
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else if( o instanceof Class ) 
      {
        returnString = ""+( o );
      }
      else 
      {
        // Other values, null included, begin on a new line after the tab-separated name.
        returnString = ( "\n"+o );
      }
    }
    catch( Exception ex )
    {
      System.out.println( "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage() );
    }

    return returnString;
  }


  /**
   * Method for bean comparison.
   * Beans are compared on all field values
   */
  public boolean equals(Object pOther)
  {
    // A subclass instance can be equal here, and the comparison uses only this class's fields.
    if (pOther instanceof TariffPriceListBeanData)
    {
      TariffPriceListBeanData lTest = (TariffPriceListBeanData) pOther;
      boolean lEquals = true;
      // Two nulls count as equal, while null and "" do not.
      if (tplTariffPriceListId == null) lEquals = lEquals && (lTest.tplTariffPriceListId == null);
      else lEquals = lEquals && tplTariffPriceListId.equals(lTest.tplTariffPriceListId);

      if (tplTariffId == null) lEquals = lEquals && (lTest.tplTariffId == null);
      else lEquals = lEquals && tplTariffId.equals(lTest.tplTariffId);

      if (tplPriceListId == null) lEquals = lEquals && (lTest.tplPriceListId == null);
      else lEquals = lEquals && tplPriceListId.equals(lTest.tplPriceListId);

      if (tplStartDate == null) lEquals = lEquals && (lTest.tplStartDate == null);
      else lEquals = lEquals && tplStartDate.equals(lTest.tplStartDate);

      if (tplEndDate == null) lEquals = lEquals && (lTest.tplEndDate == null);
      else lEquals = lEquals && tplEndDate.equals(lTest.tplEndDate);

      if (tplMinFuseThreePhase == null) lEquals = lEquals && (lTest.tplMinFuseThreePhase == null);
      else lEquals = lEquals && tplMinFuseThreePhase.equals(lTest.tplMinFuseThreePhase);

      if (tplMaxFuseThreePhase == null) lEquals = lEquals && (lTest.tplMaxFuseThreePhase == null);
      else lEquals = lEquals && tplMaxFuseThreePhase.equals(lTest.tplMaxFuseThreePhase);

      if (tplMaxFuseSinglePhase == null) lEquals = lEquals && (lTest.tplMaxFuseSinglePhase == null);
      else lEquals = lEquals && tplMaxFuseSinglePhase.equals(lTest.tplMaxFuseSinglePhase);

      if (tplShowOnExtranet == null) lEquals = lEquals && (lTest.tplShowOnExtranet == null);
      else lEquals = lEquals && tplShowOnExtranet.equals(lTest.tplShowOnExtranet);

      // equals is overridden but hashCode is not, so two equal instances can end up with different
      // hash codes.
      return lEquals;
    }
    return false;
  }
  
}
