/*
 * Wraps the list of contract documents to print and supplies the orderings used to sort them. The
 * list is a raw Vector held by reference: the setter keeps the caller's Vector and the getter
 * hands back that same object, so changes made through either side are shared. Each static factory
 * builds a new comparator from a local class that orders PrintContractDocumentVO objects by a
 * primary text field and, on a tie, by a secondary one, using a Swedish-locale Collator set to
 * PRIMARY strength. Any exception during a comparison, such as a wrong element type or a null
 * field, is swallowed and reported as equality.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

public class PrintContractVO
{
   /**
    * Null until setPrintContractDocument is called, because nothing here creates a Vector; the
    * comparators give a real order only when its elements are PrintContractDocumentVO objects.
    */
   private Vector printContractDocument = null;

   public Vector getPrintContractDocument()
   {
      return printContractDocument;
   }

   public void setPrintContractDocument(Vector printContractDocument)
   {
      this.printContractDocument = printContractDocument;
   }


   /**
    * A Comparator for sort order by Network then Avc last name.
    */
   public static Comparator getNetworkAvcLastNameSorter()
   {
      // A local class, so an instance can only be obtained through this method; each call returns
      // a fresh comparator with its own Collator field.
      final class NetworkAvcLastNameComparator implements Comparator
      {
         Collator col = Collator.getInstance(new Locale("sv", "SE"));

         public NetworkAvcLastNameComparator()
         {
            // PRIMARY strength makes the collator weigh only base-letter differences, so variants
            // the Swedish rules rank below base letters, such as case, compare equal; those rules
            // also place å, ä and ö after z.
            col.setStrength(Collator.PRIMARY);
         }

         public int compare(Object data1, Object data2)
         {
            try
            {
               final PrintContractDocumentVO result1 = (PrintContractDocumentVO) data1;
               PrintContractDocumentVO result2 = (PrintContractDocumentVO) data2;
               try
               {
                  final int i = col.compare(result1.getiNetwork().toLowerCase(),
                     result2.getiNetwork().toLowerCase());
                  // Example: networks "Nät A" and "nät a" give 0, so the last names decide, and
                  // "Andersson" comes before "Åberg" because å follows z in Swedish order.
                  if (i == 0)
                  {
                     final int j = col.compare(result1.getAvcLastName().toLowerCase(),
                        result2.getAvcLastName().toLowerCase());
                     return j;
                  }
                  else
                  {
                     return i;
                  }
               }
               catch (Exception e)
               {
               }
               // Reached when a getter returned null and toLowerCase threw; the pair is reported
               // as equal, so under a stable sort the two keep their input order.
               return 0;
            }
            catch (Exception e)
            {
            }
            // Reached when a cast fails because an element is not a PrintContractDocumentVO; the
            // pair is again reported as equal instead of raising an error.
            return 0;
         }
      }
      return new NetworkAvcLastNameComparator();
   }


   /**
    * A Comparator for sort order by Ava Postcode then Street.
    */
   public static Comparator getAvaPostCodeStreetSorter()
   {
      final class AvaPostCodeStreetComparator implements Comparator
      {
         Collator col = Collator.getInstance(new Locale("sv", "SE"));

         public AvaPostCodeStreetComparator()
         {
            col.setStrength(Collator.PRIMARY);
         }

         public int compare(Object data1, Object data2)
         {
            try
            {
               final PrintContractDocumentVO result1 = (PrintContractDocumentVO) data1;
               PrintContractDocumentVO result2 = (PrintContractDocumentVO) data2;
               try
               {
                  // Postcodes are compared as text, character by character, so "10000" sorts
                  // before "9000" because '1' ranks before '9'.
                  final int i = col.compare(result1.getAvaPostCode().toLowerCase(),
                     result2.getAvaPostCode().toLowerCase());
                  if (i == 0)
                  {
                     // Only reached on equal postcodes; the street comparison then decides, and
                     // equal streets give 0.
                     final int j = col.compare(result1.getAvaStreet().toLowerCase(),
                        result2.getAvaStreet().toLowerCase());
                     return j;
                  }
                  else
                  {
                     return i;
                  }
               }
               catch (Exception e)
               {
               }
               // Same fallback as in the other sorters: a null postcode or street makes the pair
               // count as equal.
               return 0;
            }
            catch (Exception e)
            {
            }
            return 0;
         }
      }
      return new AvaPostCodeStreetComparator();
   }


   /**
    * A Comparator for sort order by Network then Inc last name.
    */
   public static Comparator getNetworkIncLastNameSorter()
   {
      final class NetworkIncLastNameComparator implements Comparator
      {
         Collator col = Collator.getInstance(new Locale("sv", "SE"));

         public NetworkIncLastNameComparator()
         {
            col.setStrength(Collator.PRIMARY);
         }

         public int compare(Object data1, Object data2)
         {
            try
            {
               final PrintContractDocumentVO result1 = (PrintContractDocumentVO) data1;
               PrintContractDocumentVO result2 = (PrintContractDocumentVO) data2;
               try
               {
                  final int i = col.compare(result1.getiNetwork().toLowerCase(),
                     result2.getiNetwork().toLowerCase());
                  // A non-zero network result is returned as is, so the last name only orders
                  // documents within one network.
                  if (i == 0)
                  {
                     final int j = col.compare(result1.getIncLastName().toLowerCase(),
                        result2.getIncLastName().toLowerCase());
                     return j;
                  }
                  else
                  {
                     return i;
                  }
               }
               catch (Exception e)
               {
               }
               return 0;
            }
            catch (Exception e)
            {
            }
            return 0;
         }
      }
      return new NetworkIncLastNameComparator();
   }

   /**
    * A Comparator for sort order by Ina Postcode then Street.
    */
   public static Comparator getInaPostCodeStreetSorter()
   {
      final class InaPostCodeStreetComparator implements Comparator
      {
         Collator col = Collator.getInstance(new Locale("sv", "SE"));

         public InaPostCodeStreetComparator()
         {
            col.setStrength(Collator.PRIMARY);
         }

         public int compare(Object data1, Object data2)
         {
            try
            {
               final PrintContractDocumentVO result1 = (PrintContractDocumentVO) data1;
               PrintContractDocumentVO result2 = (PrintContractDocumentVO) data2;
               try
               {
                  final int i = col.compare(result1.getInaPostCode().toLowerCase(),
                     result2.getInaPostCode().toLowerCase());
                  // With equal postcodes, inaStreet decides; this block has no street number to
                  // break a further tie.
                  if (i == 0)
                  {
                     final int j = col.compare(result1.getInaStreet().toLowerCase(),
                        result2.getInaStreet().toLowerCase());
                     return j;
                  }
                  else
                  {
                     return i;
                  }
               }
               catch (Exception e)
               {
               }
               return 0;
            }
            catch (Exception e)
            {
            }
            return 0;
         }
      }
      return new InaPostCodeStreetComparator();
   }

   /**
    * A Comparator for sort order by installation Postcode then Street.
    */
   public static Comparator getIPostCodeStreetSorter()
   {
      final class IPostCodeStreetComparator implements Comparator
      {
         Collator col = Collator.getInstance(new Locale("sv", "SE"));

         public IPostCodeStreetComparator()
         {
            col.setStrength(Collator.PRIMARY);
         }

         public int compare(Object data1, Object data2)
         {
            try
            {
               final PrintContractDocumentVO result1 = (PrintContractDocumentVO) data1;
               PrintContractDocumentVO result2 = (PrintContractDocumentVO) data2;
               try
               {
                  // Same text comparison as for the other postcodes, applied to the installation
                  // address fields.
                  final int i = col.compare(result1.getiPostcode().toLowerCase(),
                     result2.getiPostcode().toLowerCase());
                  if (i == 0)
                  {
                     final int j = col.compare(result1.getiStreet().toLowerCase(),
                        result2.getiStreet().toLowerCase());
                     return j;
                  }
                  else
                  {
                     return i;
                  }
               }
               catch (Exception e)
               {
               }
               return 0;
            }
            catch (Exception e)
            {
            }
            return 0;
         }
      }
      // Like the other factories, this returns a new instance on every call rather than a shared
      // one.
      return new IPostCodeStreetComparator();
   }

}
