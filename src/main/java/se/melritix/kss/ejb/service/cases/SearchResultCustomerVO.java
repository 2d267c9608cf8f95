/*
 * Holds one customer row of a search result: ids, names, communication, address fields including
 * type and sequence, and customer type and status. All are strings that start empty rather than
 * null. SearchResultComposite pairs it with an installation row. Its compareTo and the customer
 * name comparator read CLastName, and the comparator also reads CFirstName. A null name set
 * through a setter makes compareTo throw, while the comparator lets the pair compare as equal.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

public class SearchResultCustomerVO extends KSSSerializer implements Serializable
{

  private String CCustomerId = "";
  private String COrgNo = "";
  private String CLastName = "";
  private String CFirstName = "";
  private String CoCommunication = "";
  private String AStreet = "";
  private String APostCode = "";
  private String APostAddress = "";
  /**
   * Address type and sequence exist here on the result row but have no counterpart among the
   * search criteria.
   */
  private String AAddressType = "";
  private String AAddressSeq = "";
  private String CCustomerType = "";
  private String CCustomerStatus = "";

  public String getCCustomerId()
  {
    return CCustomerId;
  }

  public void setCCustomerId(String CCustomerId)
  {
    this.CCustomerId = CCustomerId;
  }

  public String getCOrgNo()
  {
    return COrgNo;
  }

  public void setCOrgNo(String COrgNo)
  {
    this.COrgNo = COrgNo;
  }

  public String getCLastName()
  {
    return CLastName;
  }

  public void setCLastName(String CLastName)
  {
    this.CLastName = CLastName;
  }

  public String getCFirstName()
  {
    return CFirstName;
  }

  public void setCFirstName(String CFirstName)
  {
    this.CFirstName = CFirstName;
  }

  public String getCoCommunication()
  {
    return CoCommunication;
  }

  public void setCoCommunication(String CoCommunication)
  {
    this.CoCommunication = CoCommunication;
  }

  public String getAStreet()
  {
    return AStreet;
  }

  public void setAStreet(String AStreet)
  {
    this.AStreet = AStreet;
  }

  public String getAPostCode()
  {
    return APostCode;
  }

  public void setAPostCode(String APostCode)
  {
    this.APostCode = APostCode;
  }

  public String getAPostAddress()
  {
    return APostAddress;
  }

  public void setAPostAddress(String APostAddress)
  {
    this.APostAddress = APostAddress;
  }

  public String getCCustomerType()
  {
    return CCustomerType;
  }

  public void setCCustomerType(String CCustomerType)
  {
    this.CCustomerType = CCustomerType;
  }

  /**
   * Allocates an empty Vector and returns; it prints nothing and changes no state.
   */
  public static void main(String[] args)
  {
    new Vector();
  }

  public String getAAddressType()
  {
    return AAddressType;
  }

  public void setAAddressType(String AAddressType)
  {
    this.AAddressType = AAddressType;
  }

  public String getAAddressSeq()
  {
    return AAddressSeq;
  }

  public void setAAddressSeq(String AAddressSeq)
  {
    this.AAddressSeq = AAddressSeq;
  }

  public String getCCustomerStatus()
  {
    return CCustomerStatus;
  }

  public void setCCustomerStatus(String CCustomerStatus)
  {
    this.CCustomerStatus = CCustomerStatus;
  }
}
