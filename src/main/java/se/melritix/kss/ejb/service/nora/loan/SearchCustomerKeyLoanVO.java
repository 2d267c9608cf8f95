/*
 * Holds the criteria of a customer key loan search as strings, including several date fields
 * suffixed From and Tom, and keeps the found entries in customerKeys. It also carries per-loan
 * values such as cklId, cklStartDate, cklPlannedEndDate, cklEndDate, cklComment, borrowerName and
 * cklSecurityTag. The static comparator factories cast both arguments to this class, so lists
 * sorted with them hold instances of it and are ordered by those per-loan values. Every field
 * starts as an empty string, and customerKeys starts as an empty Vector. In each comparator, any
 * exception that is not handled leads to a final return of 0, so such a pair counts as equal.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

public class SearchCustomerKeyLoanVO implements Serializable {

  private String contactId = "";
  private String firstname = "";
  private String lastname = "";
  private String ckeKeyNumber = "";
  private String ckeNumber = "";
  private String ckbKeyIdentity = "";
  private String includeHistory = "";
  private String ckbId = "";
  private String cklPlannedEndDateFrom = "";
  private String cklStartDateFrom = "";
  private String cklPlannedEndDateTom = "";
  private String cklStartDateTom = "";
  private String withExceedDate = "";
  private String cklId = "";
  private String ckeId = "";
  private String cklPlannedEndDate = "";
  private String cklStartDate = "";
  private String cklEndDate = "";
  private String cklComment = "";
  private String arcId = "";
  private String borrowerName = "";
  private String cklSecurityTag = "";

  /**
   * getCustomerKeys returns this same collection and setCustomerKeys replaces the reference, so a
   * caller that adds to the returned collection changes this object's contents.
   */
  private Collection customerKeys = new Vector();

  public SearchCustomerKeyLoanVO() {
  }



  public String getFirstname()
  {
    return firstname;
  }

  public void setFirstname(String firstname)
  {
    this.firstname = firstname;
  }

  public String getLastname()
  {
    return lastname;
  }

  public void setLastname(String lastname)
  {
    this.lastname = lastname;
  }

  public String getCkeKeyNumber()
  {
    return ckeKeyNumber;
  }

  public void setCkeKeyNumber(String ckeKeyNumber)
  {
    this.ckeKeyNumber = ckeKeyNumber;
  }

  public String getCkeNumber() {
    return ckeNumber;
  }

  public void setCkeNumber(String ckeNumber) {
    this.ckeNumber = ckeNumber;
  }


  public String getCkbKeyIdentity() {
    return ckbKeyIdentity;
  }

  public void setCkbKeyIdentity(String ckbKeyIdentity) {
    this.ckbKeyIdentity = ckbKeyIdentity;
  }


  public String getIncludeHistory()
  {
    return includeHistory;
  }

  public void setIncludeHistory(String includeHistory)
  {
    this.includeHistory = includeHistory;
  }

  public String getContactId() {
    return contactId;
  }

  public void setContactId(String contactId) {
    this.contactId = contactId;
  }

  public String getCkbId() {
    return ckbId;
  }

  public void setCkbId(String ckbId) {
    this.ckbId = ckbId;
  }

 public String getCklPlannedEndDateFrom()
 {
   return cklPlannedEndDateFrom;
 }

 public void setCklPlannedEndDateFrom(String cklPlannedEndDateFrom)
 {
   this.cklPlannedEndDateFrom = cklPlannedEndDateFrom;
 }


 public String getCklStartDateFrom()
 {
   return cklStartDateFrom;
 }

 public void setCklStartDateFrom(String cklStartDateFrom)
 {
   this.cklStartDateFrom = cklStartDateFrom;
 }


 public String getCklPlannedEndDateTom()
 {
   return cklPlannedEndDateTom;
 }

public void setCklPlannedEndDateTom(String cklPlannedEndDateTom)
 {
   this.cklPlannedEndDateTom = cklPlannedEndDateTom;
 }


 public String getCklStartDateTom()
 {
   return cklStartDateTom;
 }

 public void setCklStartDateTom(String cklStartDateTom)
 {
   this.cklStartDateTom = cklStartDateTom;
 }


 public String getWithExceedDate()
 {
   return withExceedDate;
 }

 public void setWithExceedDate(String withExceedDate)
 {
   this.withExceedDate = withExceedDate;
 }


  public String getCklId()
  {
    return cklId;
  }

  public void setCklId(String cklId)
  {
    this.cklId = cklId;
  }

  public String getCkeId() {
    return ckeId;
  }

  public void setCkeId(String ckeId) {
    this.ckeId = ckeId;
  }

  public String getCklPlannedEndDate()
  {
    return cklPlannedEndDate;
  }

  public void setCklPlannedEndDate(String cklPlannedEndDate)
  {
    this.cklPlannedEndDate = cklPlannedEndDate;
  }

  public String getCklStartDate()
  {
    return cklStartDate;
  }

  public void setCklStartDate(String cklStartDate)
  {
    this.cklStartDate = cklStartDate;
  }

  public String getCklEndDate()
  {
    return cklEndDate;
  }

  public void setCklEndDate(String cklEndDate)
  {
    this.cklEndDate = cklEndDate;
  }

  public String getCklComment()
  {
    return cklComment;
  }

  public void setCklComment(String cklComment)
  {
    this.cklComment = cklComment;
  }

  public String getArcId()
  {
    return arcId;
  }

  public void setArcId(String arcId)
  {
    this.arcId = arcId;
  }

  public String getBorrowerName()
  {
    return borrowerName;
  }

  public void setBorrowerName(String borrowerName)
  {
    this.borrowerName = borrowerName;
  }

  public String getCklSecurityTag()
  {
    return cklSecurityTag;
  }

  public void setCklSecurityTag(String cklSecurityTag)
  {
    this.cklSecurityTag = cklSecurityTag;
  }

  public Collection getCustomerKeys()
  {
    return customerKeys;
  }

  public void setCustomerKeys(Collection customerKeys)
  {
    this.customerKeys = customerKeys;
  }

// comparators

 public static Comparator getComparatorForCklKeyNumber()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        int num1 = 0;
        int num2 = 0;
        int retVal = 0;

        try {
          // A wrong argument type or a null arcId makes the code throw and ends in the final 0. So
          // does a non-numeric ckeNumber when the arcIds tie.
          SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
          SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
          try {
            // Compare the arcId first, then the key number
            retVal = vo1.getArcId().compareTo(vo2.getArcId());
            // arcId order comes from String.compareTo, so it is ascending and case-sensitive. On a
            // tie, returning num2 - num1 puts higher key numbers first: for ckeNumber "3" against
            // "7" the result is 7 - 3 = 4, so the "3" row sorts after the "7" row.
            if ( retVal == 0 ) {
              num1 = Integer.parseInt (vo1.getCkeNumber());
              num2 = Integer.parseInt (vo2.getCkeNumber());
              return (num2 - num1);
            } else
              return retVal;
          }
          catch (Exception e) {
          }
        }
        catch (Exception e) {
        }

        return 0;
      }
    };
  }


 public static Comparator getComparatorForCkbId()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        try {
          SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
          SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
          try {
            // Text order of ckbId via String.compareTo, so digit strings compare character by
            // character and "10" sorts before "9". A null ckbId gives 0.
            return vo1.getCkbId().compareTo (vo2.getCkbId());
          }
          catch (Exception e) {
          }
        }
        catch (Exception e) {
        }

        return 0;
      }
    };
  }


public static Comparator getComparatorForCklStartDate()
 {
   return new Comparator()
   {
     public int compare (Object data1, Object data2)
     {
       try {
         SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
         SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
         try {
           // Each start date passes through KSSUtil.getStringWhithoutMinusChar and is parsed as
           // long, so when both parse the order is numeric.
           long l1 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo1.getCklStartDate()));
           long l2 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo2.getCklStartDate()));
           // The ternary returns only -1, 0 or 1, which avoids the overflow a long difference
           // would have when narrowed to int.
           return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
         }
         catch (Exception e) {
           // Reached when either value fails to parse, for example an empty cklStartDate. The
           // converted strings are then compared character by character, where "9" sorts after
           // "10".
           try {
             return KSSUtil.getStringWhithoutMinusChar(vo1.getCklStartDate()).compareTo (KSSUtil.getStringWhithoutMinusChar(vo2.getCklStartDate()));
           }
           catch (Exception ee) {
           }
         }
       }
       catch (Exception e) {
       }
       return 0;
     }
   };
 }


 /**
  * Same parse-then-text order as getComparatorForCklStartDate, applied to cklPlannedEndDate.
  */
 public static Comparator getComparatorForCklPlannedEndDate()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        try {
          SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
          SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
          try {
            long l1 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo1.getCklPlannedEndDate()));
            long l2 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo2.getCklPlannedEndDate()));
            return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
          }
          catch (Exception e) {
            try {
              return KSSUtil.getStringWhithoutMinusChar(vo1.getCklPlannedEndDate()).compareTo (KSSUtil.getStringWhithoutMinusChar(vo2.getCklPlannedEndDate()));
            }
            catch (Exception ee) {
            }
          }
        }
        catch (Exception e) {
        }
        return 0;
      }
    };
  }


  /**
   * Same parse-then-text order as getComparatorForCklStartDate, applied to cklEndDate; an empty
   * end date on either side switches the pair to the text comparison.
   */
  public static Comparator getComparatorForCklEndDate()
    {
      return new Comparator()
      {
        public int compare (Object data1, Object data2)
        {
          try {
            SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
            SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
            try {
              long l1 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo1.getCklEndDate()));
              long l2 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(vo2.getCklEndDate()));
              return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
            }
            catch (Exception e) {
              try {
                return KSSUtil.getStringWhithoutMinusChar(vo1.getCklEndDate()).compareTo (KSSUtil.getStringWhithoutMinusChar(vo2.getCklEndDate()));
              }
              catch (Exception ee) {
              }
            }
          }
          catch (Exception e) {
          }
          return 0;
        }
      };
    }



  public static Comparator getComparatorForCkbKeyIdentity()
  {
    return new Comparator()
    {
      // Created once per comparator and reused by every compare call. SECONDARY strength makes key
      // identities that differ only in letter case compare as equal, while accented letters still
      // differ.
      Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

      public int compare (Object data1, Object data2)
      {
        try {
          SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
          SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
          try {
            collator.setStrength (Collator.SECONDARY);
            // A null ckbKeyIdentity makes the collator throw; the exception is swallowed and the
            // pair falls through to return 0.
            return collator.compare (vo1.getCkbKeyIdentity (), vo2.getCkbKeyIdentity ());
          }
          catch (Exception ee) {
          }
        }
        catch (Exception e) {
        }

        return 0;
      }
    };
  }


 public static Comparator getComparatorForCklComment()
  {
    return new Comparator()
    {
      // Same Swedish collator at SECONDARY strength as in getComparatorForCkbKeyIdentity, so
      // comments that differ only in letter case count as equal.
      Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

      public int compare (Object data1, Object data2)
      {
        try {
          SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
          SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
          try {
            collator.setStrength (Collator.SECONDARY);
            return collator.compare (vo1.getCklComment (), vo2.getCklComment ());
          }
          catch (Exception ee) {
          }
        }
        catch (Exception e) {
        }

        return 0;
      }
    };
  }


  public static Comparator getComparatorForBorrower()
 {
   return new Comparator()
   {
     Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

     public int compare (Object data1, Object data2)
     {
       String name1 = null;
       String name2 = null;
       try {
         SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
         SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
         try {
           collator.setStrength (Collator.SECONDARY);
           // The names are read into locals and then compared with the collator; a null
           // borrowerName on either side makes collator.compare throw, and the pair ends in the
           // final 0.
           name1 = vo1.getBorrowerName();
           name2 = vo2.getBorrowerName();
           return collator.compare (name1, name2);
         }
         catch (Exception ee) {
         }
       }
       catch (Exception e) {
       }

       return 0;
     }
   };
 }

 public static Comparator getComparatorForCklSecurityTag()
 {
   return new Comparator()
   {
     // Same Swedish collator at SECONDARY strength as the other text comparators, applied to
     // cklSecurityTag.
     Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

     public int compare (Object data1, Object data2)
     {
       String name1 = null;
       String name2 = null;
       try {
         SearchCustomerKeyLoanVO vo1 = (SearchCustomerKeyLoanVO) data1;
         SearchCustomerKeyLoanVO vo2 = (SearchCustomerKeyLoanVO) data2;
         try {
           collator.setStrength (Collator.SECONDARY);
           name1 = vo1.getCklSecurityTag();
           name2 = vo2.getCklSecurityTag();

           // A null security tag on either side makes this call throw, so that pair counts as
           // equal.
           return collator.compare (name1, name2);
         }
         catch (Exception ee) {
         }
       }
       catch (Exception e) {
       }

       return 0;
     }
   };
 }

}
