/*
 * Serializable holder for one postal code and its post address, used to pass entity state into and
 * out of the bean. Equality and hashing cover both fields and treat two nulls as equal. toString
 * lists the values of public no-argument getters found by reflection, optionally limited to a
 * vector of names set through setMehodMapping.
 */
package se.melritix.kss.ejb.entity.addresspostcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AddressPostCodeBeanData implements Serializable{

static  final long serialVersionUID =  6433612847138539462L;

            protected String apcPostCode = "";

            protected String apcPostAddress = "";
      /**
       * Holds getter names without the get prefix, for example "ApcPostCode"; null means every
       * getter is listed.
       */
      private Vector patternVec = null;
   
   public AddressPostCodeBeanData()
   {
      super();
   }

   public AddressPostCodeBeanData(String apcPostCode, String apcPostAddress){
      super();
      this.apcPostCode = apcPostCode;
      this.apcPostAddress = apcPostAddress;
   }

   /**
    * Copies both field references but leaves patternVec null, so the copy's toString lists every
    * getter.
    */
   public AddressPostCodeBeanData(AddressPostCodeBeanData otherData) {
      super();
      apcPostCode = otherData.apcPostCode;
      apcPostAddress = otherData.apcPostAddress;
   }

   public String getApcPostCode(){
      return this.apcPostCode;
   }

   public void setApcPostCode(String apcPostCode) {
      this.apcPostCode = apcPostCode;
   }

   public String getApcPostAddress(){
      return this.apcPostAddress;
   }

   public void setApcPostAddress(String apcPostAddress) {
      this.apcPostAddress = apcPostAddress;
   }

   public void setMehodMapping(Vector myMapping){
      this.patternVec = myMapping;
      }

   /**
    *  toString method: creates a String representation of the object
    *
    *@return the String representation
    */
   public String toString()
   {
      Class    beanClass   = this.getClass();
      StringBuffer beanString  = new StringBuffer();
      Method[] beanMethods = null;
      Object   value       = null;
      String   valueString = "";
        
      beanString.append( "********** " + this.getClass().getName() + " [ START ] **********" + "\n" );

      boolean append = false;
      try
      {

         // getMethods returns public methods in no guaranteed order and includes inherited ones,
         // so getClass is listed too, as "Class" followed by the holder's class name.
         beanMethods = beanClass.getMethods();
         for( int intCount = 0; intCount < beanMethods.length; intCount++ )
         {
            // If method starts with get, it is a method in the class, and no pattern vector exits then get the value.
            // or
            // method starts with get, it is a method in the class, and a pattern vector exits 
            // and if pattern vector contains the method name, then get the value.
                 
            if( beanMethods[ intCount ].getName().startsWith("get") && 
                               (patternVec == null || 
                                ((patternVec != null && (patternVec.contains( beanMethods[ intCount ].getName().substring( 3 ) )) )))   ) {
               try
               {
                  // Getters that take parameters are skipped; append stays false for them, so
                  // nothing is written.
                  if( beanMethods[ intCount ].getParameterTypes().length == 0 )
                  {
                     value = beanMethods[ intCount ].invoke( this, null );
                     valueString = "" + objectToString ( value);
                     append = true;
                  }
                
                  if( append )
                  {
                     // Each line is the name without get, two tabs, then the value, so a post code
                     // of "12345" gives "ApcPostCode\t\t12345\n".
                     beanString.append( beanMethods[ intCount ].getName().substring( 3 ) );
                     beanString.append( "\t\t" ).append( valueString ).append( "\n" );
                     append = false;
                  }
               }
               catch( IllegalAccessException ex )
               {
                  // A reflection failure on one getter is printed to standard output, and the loop
                  // goes on with the next method.
                  System.out.println( "IllegalAccessException: The method " + beanMethods[ intCount ] + " found. No permission to invoke it. Check access modifiers: " + ex.getMessage() );
               }
               catch( IllegalArgumentException ex )
               {
                  System.out.println( "IllegalArgumentException: The method " + beanMethods[ intCount ] + " threw an exception: " + ex.getMessage() );
               }
               catch( InvocationTargetException ex )
               {
                  System.out.println( "InvocationTargetException: The method " + beanMethods[ intCount ] + " threw an exception: " + ex.getMessage() );
               }
            }

         } // for loop
      } //TRY
      catch( Exception ex )
      {
         System.out.println( "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage() ); 
      } //CATCH
      beanString.append( "********** " + this.getClass().getName() + " [ END ] **********" + "\n" );
      return beanString.toString();
   }//toString Method End

   /**
    *  objectToString Method, converts an object to a string
    *
    *@param  o  object to be converted to string
    *@return    a string which represent the object o
    */
   private String objectToString( Object o )
   {
      String       returnString  = "";
      try
      {
         // Strings are returned as they are. A null value matches none of the instanceof tests and
         // falls through to the last branch, giving "\nnull".
         if( o instanceof java.lang.String )
         {
            returnString = (java.lang.String)o;
         }
         else if( o instanceof java.lang.String[] )
         {
            // Arrays print inside braces with ", " between elements, so {"a","b"} becomes "{a, b}"
            // and an empty array becomes "{}".
            String[]     array = (String[])o;
            StringBuffer buff  = new StringBuffer();
            buff.append( "{" );

            for( int index = 0; index < array.length; index++ )
            { 
               if( index == array.length - 1 )
               {
                  buff.append( array[ index ] ).append( "" );
               }
               else
               {
                  buff.append( array[ index ] ).append( ", " );
               }
            }

            buff.append( "}" );
            returnString = buff.toString();
         }
         else if( o instanceof java.lang.Class )
         { 
            returnString = o.toString();
         }
         else
         {
            // Any other object is put on the line after its name by the leading newline.
            returnString = "\n" + o;
         }
      }
      catch( Exception ex )
      {
         System.out.println( "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage() ); 
      } //CATCH

      return returnString;
   } //objectToString method end
      
     
     
   /**
    * Returns true if, and only if, the objects are considered equal.
    *
    */
   public boolean equals( Object pOther ) {
      // Anything that is not an AddressPostCodeBeanData, null included, is unequal. Otherwise each
      // field must either be null on both sides or be equal by String.equals.
      if (pOther instanceof AddressPostCodeBeanData) {
         AddressPostCodeBeanData lTest = (AddressPostCodeBeanData) pOther;
         boolean lEquals = true;
         if (apcPostCode == null) {
            lEquals = lEquals && lTest.apcPostCode==null;
         } else {
            lEquals = lEquals && apcPostCode.equals(lTest.apcPostCode);
            }

         if (apcPostAddress == null) {
            lEquals = lEquals && lTest.apcPostAddress==null;
         } else {
            lEquals = lEquals && apcPostAddress.equals(lTest.apcPostAddress);
            }

         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Returns a hash code consistent with equals.
    *
    */
   public int hashCode() {
      // Uses the 17/31 combination with null counted as 0, which keeps it consistent with equals.
      // With both fields null the result is 31 * (31 * 17) = 16337.
      int lHash = 17;
      lHash = 31 * lHash + (apcPostCode == null ? 0 : apcPostCode.hashCode());
      lHash = 31 * lHash + (apcPostAddress == null ? 0 : apcPostAddress.hashCode());
      return lHash;
   }


} //class AddressPostCodeBeanData
