/*
 * Carries the criteria of a borrower search as strings, plus the matching results in the borrowers
 * collection, in one serializable object. Every criterion starts as an empty string except
 * external, which starts as null, so a criterion nobody set reads as "" rather than null. The
 * static factories each build a new Comparator that casts both arguments to this class and orders
 * them by one field. Each compare catches the exceptions its comparison throws, and whatever is
 * not handled ends in a final return of 0, so the pair counts as equal.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

public class SearchBorrowerVO implements Serializable {


  private String id                = "";
  private String personalNo        = "";
  private String firstname         = "";
  private String lastname          = "";
  private String ckeKeyNumber      = "";
  private String pklKeyNumber      = "";
  private String pklPktId          = "";
  private String ckbKeyIdentity    = "";
  private String antiTheftBadge    = "";
  private String authEndDate       = "";
  private String active            = "";
  private String attId             = "";
  private String companyName       = "";
  private String orderBy           = "";
  private String includeHistory    = "";
  private String attFirstname      = "";
  private String attLastname       = "";
  private String assignerName      = "";
  private String customerType      = "";
  private String productionType    = "";
  private String allContacts       = "";
  private String ckbId             = "";
  private String withExceedDate    = "";
  /**
   * The only criterion with no initial value, so getExternal returns null until setExternal stores
   * something.
   */
  private String external;

  /**
   * Starts as an empty Vector; getBorrowers returns this same collection and setBorrowers replaces
   * the reference, so adding to the returned collection changes this object's results.
   */
  private Collection borrowers = new Vector();

  public SearchBorrowerVO()
  {
  }

   /**
    * Builds a multi-line text framed by separator rows, printing only some of the fields;
    * pklPktId, ckbKeyIdentity, customerType, productionType, allContacts, ckbId, withExceedDate,
    * external and the borrowers collection are left out.
    */
   public String toString ()
   {
      StringBuffer sb = new StringBuffer (1000);
      sb.append ("\n\n::::::::::::::::::::SearchBorrowerVO:::::::::::::::::::::::\n");
      sb.append ("\nid = " + id);
      sb.append ("\npersonalNo = " + personalNo);
      sb.append ("\nfirstname = " + firstname);
      sb.append ("\nlastname = " + lastname);
      sb.append ("\nckeKeyNumber = " + ckeKeyNumber);
      sb.append ("\npklKeyNumber = " + pklKeyNumber);
      sb.append ("\nantiTheftBadge = " + antiTheftBadge);
      sb.append ("\nauthEndDate = " + authEndDate);
      sb.append ("\nactive = " + active);
      sb.append ("\nattId = " + attId);
      sb.append ("\ncompanyName = " + companyName);
      sb.append ("\norderBy = " + orderBy);
      sb.append ("\nincludeHistory = " + includeHistory);
      sb.append ("\nattFirstname = " + attFirstname);
      sb.append ("\nattLastname = " + attLastname);
      sb.append ("\nassignerName = " + assignerName);
      sb.append ("\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
      return sb.toString ();
   }

  public String getExternal()
  {
    return external;
  }

  public void setExternal(String external)
  {
    this.external = external;
  }

  public String getPersonalNo() {
    return personalNo;
  }

  public void setPersonalNo(String personalNo) {
    this.personalNo = personalNo;
  }

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }

  public String getLastname() {
    return lastname;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
  }

  public String getCkeKeyNumber() {
    return ckeKeyNumber;
  }

  public void setCkeKeyNumber(String ckeKeyNumber) {
    this.ckeKeyNumber = ckeKeyNumber;
  }

  public String getPklKeyNumber() {
    return pklKeyNumber;
  }

  public void setPklKeyNumber(String pklKeyNumber) {
    this.pklKeyNumber = pklKeyNumber;
  }

  public String getCkbKeyIdentity() {
    return ckbKeyIdentity;
  }

  public void setCkbKeyIdentity(String ckbKeyIdentity) {
    this.ckbKeyIdentity = ckbKeyIdentity;
  }

  public String getPklPktId() {
    return pklPktId;
  }

  public void setPklPktId(String pklPktId) {
    this.pklPktId = pklPktId;
  }

  public String getAntiTheftBadge() {
    return antiTheftBadge;
  }

  public void setAntiTheftBadge(String antiTheftBadge) {
    this.antiTheftBadge = antiTheftBadge;
  }

  public String getAuthEndDate() {
    return authEndDate;
  }

  public void setAuthEndDate(String authEndDate) {
    this.authEndDate = authEndDate;
  }

  public String getAttId() {
    return attId;
  }

  public void setAttId(String attId) {
    this.attId = attId;
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public String getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  public String getIncludeHistory() {
    return includeHistory;
  }

  public void setIncludeHistory(String includeHistory) {
    this.includeHistory = includeHistory;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAttFirstname() {
    return attFirstname;
  }

  public void setAttFirstname(String attFirstname) {
    this.attFirstname = attFirstname;
  }

  public String getAttLastname() {
    return attLastname;
  }

  public void setAttLastname(String attLastname) {
    this.attLastname = attLastname;
  }

  public String getActive() {
    return active;
  }

  public void setActive(String active) {
    this.active = active;
  }

  public String getAssignerName() {
    return assignerName;
  }

  public void setAssignerName(String assignerName) {
    this.assignerName = assignerName;
  }

  public String getCustomerType() {
    return customerType;
  }

  public void setCustomerType(String customerType) {
    this.customerType = customerType;
  }

  public String getProductionType() {
    return productionType;
  }

  public void setProductionType(String productionType) {
    this.productionType = productionType;
  }

  public String getAllContacts() {
    return allContacts;
  }

  public void setAllContacts(String allContacts) {
    this.allContacts = allContacts;
  }

  public String getCkbId() {
    return ckbId;
  }

  public void setCkbId(String ckbId) {
    this.ckbId = ckbId;
  }

  public String getWithExceedDate() {
    return withExceedDate;
  }

  public void setWithExceedDate(String withExceedDate) {
    this.withExceedDate = withExceedDate;
  }

  public Collection getBorrowers() {
    return borrowers;
  }

  public void setBorrowers(Collection borrowers) {
    this.borrowers = borrowers;
  }


// comparators
 public static Comparator getComparatorForName()
  {
    return new Comparator()
    {
      // Created once per comparator and reused by every compare call. SECONDARY strength makes
      // names that differ only in letter case compare as equal, while accented letters still sort
      // apart from plain ones.
      Collator collator = Collator.getInstance (new Locale ("sv", "SV"));
      public int compare (Object data1, Object data2)
      {
        // An argument of another type fails the cast, and a null firstname makes the collator
        // throw. Both exceptions are swallowed and the pair falls through to return 0.
        try {
          SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
          SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
          try {
            collator.setStrength (Collator.SECONDARY);
            return collator.compare (export1.getFirstname (), export2.getFirstname ());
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

  public static Comparator getComparatorForPersonalNo()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        try {
          SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
          SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
          try {
            // Both values pass through KSSUtil.getStringWhithoutMinusChar and are parsed as long.
            // When both parse, the order is numeric, so "9" sorts before "10".
            long l1 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(export1.getPersonalNo()));
            long l2 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(export2.getPersonalNo()));
            // Comparing with the ternary rather than returning l1 - l2 avoids the overflow that
            // narrowing a long difference to int could cause.
            return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
          }
          catch (Exception e) {
            // Reached when either value fails to parse, for example an empty string or one
            // containing letters. The converted strings are then compared character by character,
            // where "9" sorts after "10".
            try {
              return KSSUtil.getStringWhithoutMinusChar(export1.getPersonalNo()).compareTo (KSSUtil.getStringWhithoutMinusChar(export2.getPersonalNo()));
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
   * Same collator rule as getComparatorForName, applied to companyName; a null name or a wrong
   * argument type gives 0.
   */
  public static Comparator getComparatorForCompanyName()
{
  return new Comparator()
  {
    Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

    public int compare (Object data1, Object data2)
    {
      try {
        SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
        SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
        try {
          collator.setStrength (Collator.SECONDARY);
          return collator.compare (export1.getCompanyName (), export2.getCompanyName ());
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

  /**
   * Same collator rule as getComparatorForName, applied to assignerName.
   */
  public static Comparator getComparatorForAssignerName()
  {
  return new Comparator()
  {
    Collator collator = Collator.getInstance (new Locale ("sv", "SV"));

    public int compare (Object data1, Object data2)
    {
      try {
        SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
        SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
        try {
          collator.setStrength (Collator.SECONDARY);
          return collator.compare (export1.getAssignerName (), export2.getAssignerName ());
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

  /**
   * Same parse-then-text order as getComparatorForPersonalNo, applied to authEndDate. If either
   * value does not parse, for example an empty string, the pair is compared as text instead.
   */
  public static Comparator getComparatorForAuthEndDate()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        try {
          SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
          SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
          try {
            long l1 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(export1.getAuthEndDate()));
            long l2 = Long.parseLong (KSSUtil.getStringWhithoutMinusChar(export2.getAuthEndDate()));
            return (l1 > l2 ? 1 : (l1 < l2 ? -1 : 0));
          }
          catch (Exception e) {
            try {
              return KSSUtil.getStringWhithoutMinusChar(export1.getAuthEndDate()).compareTo (KSSUtil.getStringWhithoutMinusChar(export2.getAuthEndDate()));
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

  public static Comparator getComparatorForStatus()
  {
    return new Comparator()
    {
      public int compare (Object data1, Object data2)
      {
        try {
          SearchBorrowerVO export1 = (SearchBorrowerVO) data1;
          SearchBorrowerVO export2 = (SearchBorrowerVO) data2;
          try {
            // Plain String.compareTo on active, so the order is by character code and
            // case-sensitive. A null active on either side throws and ends in 0.
            return export1.getActive ().compareTo (export2.getActive ());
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
