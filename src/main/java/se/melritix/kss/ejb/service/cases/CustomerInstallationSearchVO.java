/*
 * Carries the criteria of a combined customer and installation search as bean properties, along
 * with the state around its result: the result Vector, a paginator, and a row limit with an
 * override flag. Every text criterion starts as the empty string, and the is-methods treat a
 * non-empty value, or a non-empty id collection, as an entered criterion. setINetwork and
 * setContactId also feed helper collections, which getContainsNetwork and the is-methods read. Two
 * static factories return comparators over SearchResultComposite rows, one by customer name and
 * one by numeric installation id. main exercises the id sorter on random data.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Cloneable is declared so that the clone method below can delegate to the superclass; without it
 * Object.clone throws CloneNotSupportedException instead of copying the fields.
 */
public class CustomerInstallationSearchVO extends KSSSerializer implements Serializable, Cloneable
{
  /**
   * Text criteria default to "" rather than null because the is-methods call equals on them.
   * Passing null to a setter makes those checks throw NullPointerException.
   */
  private String searchCriteriaConstraintMessage = "";
  private String IInstallationId = "";
  private String IInstallationIdOld = "";
  private String IcStatus = "";
  private String IStatus = "";
  private String IMeterboard = "";
  private String IStreet = "";
  private String IStreetNo = "";
  private String IPostCode = "";
  private String IMunicipality = "";
  private String IPostAddress = "";
  private String IPropertyNo = "";
  /**
   * Selected networks as last set. Null means no network criterion, while even an empty array
   * counts as entered in isEnteredIntallationCriteria.
   */
  private String[] INetwork = null;
  /**
   * Accumulates every element of every array passed to setINetwork, for the membership checks in
   * getContainsNetwork.
   */
  private Vector networkHelper = new Vector();

  private String MMeterNo = "";

  private String CCustomerId = "";
  private String COrgNo = "";
  private String workplaceNo = "";
  private String CLastName = "";
  private String CFirstName = "";
  private String CCustomerStatus = "";
  private String CoCommunication = "";
  private String AStreet = "";
  private String APostCode = "";
  private String APostAddress = "";
  private String CCustomerType = "";
  private String ILetter = "";
  private String MTariff = "";

  private String IBlock = "";
  private String IPlot = "";
  private String IApartmentNo = "";
  private String IObjectNo = "";
  private String ITechnicalNo = "";

  private String contactId = "";
  private String IVoltage = "";
  private String IMeasureMethod = "";

  /**
   * Read by both isCustomerView and getCustomerView.
   */
  private boolean customerView = false;

  private boolean enteredCustomerCriteria = false;
  private boolean enteredIntallationCriteria = false;

  private boolean onlyActiveCustomers = false;
  /**
   * Rows of the last search; null until setSearchResult is called.
   */
  private Vector searchResult = null;
  //za pretragu kontakta
  private Collection contactIds = new ArrayList();
  //za pretragu proprty
  private Collection propertyIds = new ArrayList();

  private String IHouseType = "";
  private String IServisNo ="";
  private String IStairs = "";
  private boolean blockFlag = true;
  private boolean plotFlag = false;
  private boolean municipalityFlag = false;

  private boolean streetFlag = true;
  /**
   * Reachable both directly and through its getter and setter; null until set.
   */
  public Paginator resultPaginator = null;
  private boolean maxLimitOverridden = false;
  /**
   * An Integer rather than an int, so it is null until setMaxRows is called, and callers that
   * unbox it must handle that.
   */
  private Integer maxRows;
  public Integer getMaxRows()
  {
    return maxRows;
  }
  public void setMaxRows(Integer maxRows)
  {
    this.maxRows = maxRows;
  }

  public boolean isMaxLimitOverridden()
  {
    return maxLimitOverridden;
  }

  public void setMaxLimitOverridden(boolean maxLimitOverridden)
  {
    this.maxLimitOverridden = maxLimitOverridden;
  }

  public Paginator getResultPaginator()
  {
    return resultPaginator;
  }

  public void setResultPaginator(Paginator resultPaginator)
  {
    this.resultPaginator = resultPaginator;
  }

  public String getIInstallationIdOld()
  {
    return IInstallationIdOld;
  }

  public void setIInstallationIdOld(String IInstallationIdOld)
  {
    this.IInstallationIdOld = IInstallationIdOld;
  }

  public Vector getSearchResult()
  {
    return searchResult;
  }

  public void setSearchResult(Vector searchResult)
  {
    this.searchResult = searchResult;
  }

  public String getIVoltage()
  {
    return IVoltage;
  }

  public void setIVoltage(String IVoltage)
  {
    this.IVoltage = IVoltage;
  }

  public String getIMeasureMethod()
  {
    return IMeasureMethod;
  }

  public void setIMeasureMethod(String IMeasureMethod)
  {
    this.IMeasureMethod = IMeasureMethod;
  }



  public String getSearchCriteriaConstraintMessage()
  {
    return searchCriteriaConstraintMessage;
  }
  public void setSearchCriteriaConstraintMessage(
    String searchCriteriaConstraintMessage)
  {
    this.searchCriteriaConstraintMessage = searchCriteriaConstraintMessage;
  }
  /**
   * Matches with equals against networkHelper, so a network from any earlier setINetwork call
   * still returns true.
   */
  public boolean getContainsNetwork(String network)
  {
    return networkHelper.contains(network);
  }
  public String getIInstallationId()
  {
    return IInstallationId;
  }
  public void setIInstallationId(String IInstallationId)
  {
    this.IInstallationId = IInstallationId;
  }


  public String getIPropertyNo()
  {
    return IPropertyNo;
  }
  public void setIPropertyNo(String IPropertyNo)
  {
    this.IPropertyNo = IPropertyNo;
  }
  public String getICStatus()
  {
    return IcStatus;
  }
  public void setICStatus(String IcStatus)
  {
    this.IcStatus = IcStatus;
  }
  public String getIMeterboard()
  {
    return IMeterboard;
  }
  public void setIMeterboard(String IMeterboard)
  {
    this.IMeterboard = IMeterboard;
  }
  public String getIStreet()
  {
    return IStreet;
  }
  public void setIStreet(String IStreet)
  {
    this.IStreet = IStreet;
  }
  public String getIStreetNo()
  {
    return IStreetNo;
  }
  public void setIStreetNo(String IStreetNo)
  {
    this.IStreetNo = IStreetNo;
  }
  public String getIPostCode()
  {
    return IPostCode;
  }
  public void setIPostCode(String IPostCode)
  {
    this.IPostCode = IPostCode;
  }
  public String getIPostAddress()
  {
    return IPostAddress;
  }
  public void setIPostAddress(String IPostAddress)
  {
    this.IPostAddress = IPostAddress;
  }
  public String[] getINetwork()
  {
    return INetwork;
  }

  public String getIBlock()
  {
    return IBlock;
  }
  public void setIBlock(String IBlock)
  {
    this.IBlock = IBlock;
  }
  public String getIPlot()
  {
    return IPlot;
  }
  public void setIPlot(String IPlot)
  {
    this.IPlot = IPlot;
  }
  public String getIApartmentNo()
  {
    return IApartmentNo;
  }
  public void setIApartmentNo(String IApartmentNo)
  {
    this.IApartmentNo = IApartmentNo;
  }
  public String getIObjectNo()
  {
    return IObjectNo;
  }
  public void setIObjectNo(String IObjectNo)
  {
    this.IObjectNo = IObjectNo;
  }
  /**
   * Replaces INetwork but only appends to networkHelper, without clearing it. Calling with {"A"}
   * and then {"B"} leaves both A and B reported by getContainsNetwork. A null array leaves
   * networkHelper as it was.
   */
  public void setINetwork(String[] INetwork)
  {
    this.INetwork = INetwork;
    if(INetwork!=null)
    {
      for(int i=0;i<INetwork.length;i++)
      {
        networkHelper.addElement(INetwork[i]);
      }
    }
  }
  public String getMMeterNo()
  {
    return MMeterNo;
  }
  public void setMMeterNo(String MMeterNo)
  {
    this.MMeterNo = MMeterNo;
  }




  public String getCOrgNo()
  {
    return COrgNo;
  }

  public void setCOrgNo(String COrgNo)
  {
    this.COrgNo = COrgNo;
  }
  public String getWorkplaceNo()
  {
    return workplaceNo;
  }
  public void setWorkplaceNo(String workplaceNo)
  {
    this.workplaceNo = workplaceNo;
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
  public String getCCustomerStatus()
  {
    return CCustomerStatus;
  }
  public void setCCustomerStatus(String CCustomerStatus)
  {
    this.CCustomerStatus = CCustomerStatus;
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
  public String getCOCommunication()
  {
    return CoCommunication;
  }
  public void setCOCommunication(String CoCommunication)
  {
    this.CoCommunication = CoCommunication;
  }
  public String getIStatus()
  {
    return IStatus;
  }
  public void setIStatus(String IStatus)
  {
    this.IStatus = IStatus;
  }
  public String getILetter()
  {
    return ILetter;
  }
  public void setILetter(String Letter)
  {
    this.ILetter= Letter;
  }

  public String getIStairs()
  {
    return IStairs;
  }
  public void setIStairs(String IStairs)
  {
    this.IStairs = IStairs;
  }

  public String getITechnicalNo()
  {
    return ITechnicalNo;
  }

  public void setITechnicalNo(String ITechnicalNo)
  {
    this.ITechnicalNo = ITechnicalNo;
  }


  public boolean isCustomerView()
  {
    return customerView;
  }

  public void setCustomerView(boolean customerView)
  {
    this.customerView = customerView;
  }

  /**
   * Returns the same value as isCustomerView, under a get- name as well.
   */
  public boolean getCustomerView()
  {
    return customerView;
  }

  public String getContactId()
  {
    return contactId;
  }

  /**
   * Besides replacing the single contactId, each call appends the value to contactIds. Two calls
   * with "5" therefore store it twice, and a call with null adds a null element. A non-empty
   * contactIds makes both isSearchCriteriaValid and isEnteredIntallationCriteria true.
   */
  public void setContactId(String contactId)
  {
    this.contactId = contactId;
    contactIds.add(contactId);
  }

  public String getCCustomerId()
  {
    return CCustomerId;
  }

  public void setCCustomerId(String CCustomerId)
  {
    this.CCustomerId = CCustomerId;
  }

  public String getMTariff()
  {
    return MTariff;
  }
  public void setMTariff(String MTariff)
  {
    this.MTariff= MTariff;
  }

  public Collection getPropertyIds()
  {
    return propertyIds;
  }

  /**
   * Replaces the collection the is-methods test with isEmpty; a null here makes those methods
   * throw.
   */
  public void setPropertyIds(Collection propertyIds)
  {
    this.propertyIds = propertyIds;
  }

  public Collection getContactIds()
  {
    return contactIds;
  }

  /**
   * Replaces the collection that setContactId appends to. A null here makes setContactId and the
   * is-methods throw.
   */
  public void setContactIds(Collection contactIds)
  {
    this.contactIds = contactIds;
  }

  public boolean isOnlyActiveCustomers()
  {
    return onlyActiveCustomers;
  }

  public void setOnlyActiveCustomers(boolean onlyActiveCustomers)
  {
    this.onlyActiveCustomers = onlyActiveCustomers;
  }

  /**
   * Widens clone to public; the result comes from the superclass clone.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * True when at least one of nine customer fields is non-empty. CFirstName counts here, but
   * workplaceNo and CCustomerStatus do not. Example: with only CFirstName = "Eva" set, the result
   * is true.
   */
  public boolean isEnteredCustomerCriteria()
  {
    return !(CCustomerId.equals("") &&
             COrgNo.equals("") &&
             CLastName.equals("") &&
             CFirstName.equals("") &&
             CoCommunication.equals("") &&
             AStreet.equals("") &&
             APostCode.equals("") &&
             APostAddress.equals("") &&
             CCustomerType.equals(""));
  }

  /**
   * True when any listed field is non-empty or either id collection holds an element. Only these
   * fields count: a search with just IPostCode or CFirstName set returns false.
   */
  public boolean isSearchCriteriaValid()
  {
    return !(IInstallationId.equals("") &&
             MMeterNo.equals("") &&
             IServisNo.equals("")&&
             IStatus.equals("")&&
             IStreet.equals("") &&
             CCustomerId.equals("") &&
             COrgNo.equals("") &&
             workplaceNo.equals("") &&
             CLastName.equals("") &&
             AStreet.equals("") &&
             IPropertyNo.equals("") &&
             IBlock.equals("") &&
             CoCommunication.equals("") &&
             contactIds.isEmpty() &&
             propertyIds.isEmpty());
  }

  /**
   * True when any listed installation field is non-empty, INetwork is non-null, or an id
   * collection is non-empty. INetwork is checked only for null, so setINetwork(new String[0])
   * alone makes this true.
   */
  public boolean isEnteredIntallationCriteria()
  {
    return !(IInstallationId.equals("") && IcStatus.equals("") && IStatus.equals("") && IStreet.equals("") && IStreetNo.equals("") && IPostCode.equals("") && IPostAddress.equals("") && IPropertyNo.equals("") && INetwork == null && MMeterNo.equals("")&&IMeterboard.equals("")&& contactIds.isEmpty() && propertyIds.isEmpty());
  }

  public String getIHouseType()
  {
    return IHouseType;
  }

  public void setIHouseType(String IHouseType)
  {
    this.IHouseType = IHouseType;
  }

  public String getIServisNo()
  {
    return IServisNo;
  }
  public void setIServisNo(String IServisNo)
  {
    this.IServisNo = IServisNo;
  }

  public String getIMunicipality()
  {
    return IMunicipality;
  }

  public void setIMunicipality(String IMunicipality)
  {
    this.IMunicipality = IMunicipality;
  }

  public boolean isBlockFlag()
  {
    return blockFlag;
  }

  public void setBlockFlag(boolean blockFlag)
  {
    this.blockFlag = blockFlag;
  }

  public boolean isPlotFlag()
  {
    return plotFlag;
  }

  public void setPlotFlag(boolean plotFlag)
  {
    this.plotFlag = plotFlag;
  }

  public boolean isMunicipalityFlag()
  {
    return municipalityFlag;
  }

  public void setMunicipalityFlag(boolean municipalityFlag)
  {
    this.municipalityFlag = municipalityFlag;
  }

  public boolean isStreetFlag()
  {
    return streetFlag;
  }

  public void setStreetFlag(boolean streetFlag)
  {
    this.streetFlag = streetFlag;
  }


  /**
   * Returns a new comparator on each call; the elements it sorts must be SearchResultComposite
   * rows.
   */
  static public Comparator getCustomerNameSorter()
  {

    class CustomerNameComparator implements Comparator
    {
      /**
       * Swedish collation. At PRIMARY strength only base-letter differences count, so case
       * differences are ignored.
       */
      Collator col = Collator.getInstance(new Locale("sv", "SE"));

      public CustomerNameComparator()
      {
        col.setStrength(Collator.PRIMARY);
      }

      /**
       * Orders rows descending by last name, then descending by first name when last names tie.
       * Names are lowercased before collating. Any exception, such as a ClassCastException or a
       * null name, makes the pair compare as equal, and Collections.sort then keeps their relative
       * order.
       */
      public int compare(Object data1, Object data2)
      {
        try
        {
          SearchResultCustomerVO result1 = ( (SearchResultComposite) data1).
            getCustomer();
          SearchResultCustomerVO result2 = ( (SearchResultComposite) data2).
            getCustomer();

          try
          {
            //reverse ordering of collated strings
            int i = -1 * col.compare(result1.getCLastName().toLowerCase(),
                                     result2.getCLastName().
                                     toLowerCase());
            // A tie on last name falls through to first name, which is also reversed.
            if(i == 0)
            {
              return -1 * col.compare(result1.getCFirstName().toLowerCase(),
                                      result2.getCFirstName().
                                      toLowerCase());
            }
            else
            {
              return i;
            }
          }
          catch(Exception e)
          {}
          return 0;
        }
        catch(Exception e)
        {
          return 0;
        }
      }
    }
    ;
    return new CustomerNameComparator();
  }

  /**
   * Orders rows ascending by installation id parsed as an int, so "7" sorts before "42", even
   * though "42" comes first as a string.
   */
  static public Comparator getInstallationIdSorter()
  {

    class InstallationIdComparator implements Comparator
    {

      public int compare(Object data1, Object data2)
      {
        try
        {
          SearchResultInstallationVO result1 = ( (SearchResultComposite) data1).
            getInstallation();
          SearchResultInstallationVO result2 = ( (SearchResultComposite) data2).
            getInstallation();

          // Ids that are null, non-numeric or outside int range make parseInt throw, and the pair
          // then compares as equal.
          try
          {
            int i1 = Integer.parseInt(result1.getIInstallationId());
            int i2 = Integer.parseInt(result2.getIInstallationId());
            // An explicit three-way result avoids the overflow that i1 - i2 could give for ids of
            // opposite sign.
            return i1 > i2 ? 1 : i1 == i2 ? 0 : -1;
          }
          catch(Exception e)
          {}
          return 0;
        }
        catch(Exception e)
        {
          return 0;
        }
      }
    }
    ;
    return new InstallationIdComparator();
  }

  /**
   * Builds 100 rows with random ids and names and logs the first 40 ids. It then sorts with
   * getInstallationIdSorter and logs the first 40 again.
   */
  public static void main(String[] args)
  {
    Random r = new Random();
    Vector v = new Vector();
    String s = "";

    // Builds the pool of single-character strings: 100 from 'A'..'J' (65 plus 0..9) and 100 from
    // 'a'..'j' (97 plus 0..9).
    for(int i = 0; i < 100; i++)
    {
      v.addElement(String.valueOf( (char) (65 + r.nextInt(10))));
      v.addElement(String.valueOf( (char) (97 + r.nextInt(10))));
    }
    // Adds 20 copies of each of six more characters, given by code point, for a pool of 320
    // strings.
    for(int i = 0; i < 20; i++)
    {
      v.addElement(String.valueOf( (char) 229));
      v.addElement(String.valueOf( (char) 228));
      v.addElement(String.valueOf( (char) 246));
      v.addElement(String.valueOf( (char) 197));
      v.addElement(String.valueOf( (char) 196));
      v.addElement(String.valueOf( (char) 214));
    }
    Collections.shuffle(v);
    Vector fname = new Vector();
    for(int i = 0; i < 40; i++)
    {
      // Appends one character per pass until the string is 11 long, then keeps its first 5
      // characters as a first name. s is reset after each name so that the next loop starts empty.
      while(s.length() <= 10)
      {
        s = s + (String) v.elementAt(r.nextInt(v.size()));
      }
      fname.addElement(s.substring(0, 5)); //store length is 5
      s = "";
    }
    Collections.shuffle(fname);

    Vector ename = new Vector();
    for(int i = 0; i < 40; i++)
    {
      // Works the same way for last names: the string grows to 19 characters and the first 15 are
      // kept.
      while(s.length() <= 18)
      {
        s = s + (String) v.elementAt(r.nextInt(v.size()));
      }
      ename.addElement(s.substring(0, 15)); //store length is 15
      s = "";
    }
    Collections.shuffle(ename);

    Vector result = new Vector();
    for(int i = 0; i < 100; i++)
    {
      SearchResultCustomerVO tmp = new SearchResultCustomerVO();
      SearchResultInstallationVO tmpi = new SearchResultInstallationVO();
      // nextInt(1000000000) yields 0..999999999, which always fits an int, so the id sorter can
      // parse it.
      tmpi.setIInstallationId(r.nextInt(1000000000) + "");
      tmp.setCLastName(ename.elementAt(r.nextInt(ename.size())) + "");
      tmp.setCFirstName(fname.elementAt(r.nextInt(fname.size())) + "");
      // Wraps both VOs in a composite, the element type the comparators cast to.
      SearchResultComposite mptS = new SearchResultComposite(tmpi, tmp);
      result.addElement(mptS);
    }

    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO",true,"***********************************************");
    for(int i = 0; i < 40; i++)
    {
      // Each line prints the same installation id twice between dashes.
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO",true,
        "-" + ( (SearchResultComposite) result.elementAt(i)).getInstallation().
                                                     getIInstallationId() + " " +
                              ( (SearchResultComposite) result.elementAt(i)).
                                                     getInstallation().
                                                     getIInstallationId() + "-");
    }
    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO",true,"***********************************************");

    // Collections.sort accepts the Vector because it is a List; the comparator orders it by parsed
    // id.
    Collections.sort(result, getInstallationIdSorter());

    for(int i = 0; i < 40; i++)
    {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO",true,
        "-" + ( (SearchResultComposite) result.elementAt(i)).getInstallation().
                                                     getIInstallationId() + " " +
                              ( (SearchResultComposite) result.elementAt(i)).
                                                     getInstallation().
                                                     getIInstallationId() + "-");
    }
  }
}
