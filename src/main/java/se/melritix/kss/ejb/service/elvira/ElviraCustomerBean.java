package se.melritix.kss.ejb.service.elvira;

import java.io.Serializable;

/**
 * Holds Elvira customer data with setters and getters.
 */
public class ElviraCustomerBean implements Serializable{


	//Elvira customer Data	
	//Customer Data
	private String ext_id = "";		// Xml id
	private String installation_id = "";
	private String idnr = "";
	/**
	 * Booleans default to false. The constructor sets them to false again.
	 */
	private boolean notes = false;
	private String network = "";		// Network
	private String cust_nr = "";		// Kundnummer
	private String person_nr = "";		// Personnummer
	private String firstname = "";		// Fornamn
	private String lastname = "";		// Efternamn/foretagsnamn
	private String adress = "";		// address -- gata
	private String post_nr = "";		// Postnummer
	private String ort = "";		// ort
	private String telefon = "";		// Telefon
	private String anl_adress = "";		// anlaggning -- adress
	private String anl_post_nr = "";	// anlaggning -- postnummer
	private String anl_ort = "";		// anlaggning -- ort
	private String customer_status = "";	// kundstatus
	private String status = "";		// anlaggningin status
	private String customer_from_date = "";	// kundfrom_datum
	private String customer_end_date = "";	// kundslutatum
	private String anl_status = "";		// anlaggningstatus
	private String anl_start_date = "";	// anlaggningstartdatum
	private String anl_end_date = "";	// anlaggning -- slutdatum

	// Customer route Data
	private String net_owner_id = "";	// Ngt\u00e4gare (ID)
	private String net_owner_name = "";	// Ngt\u00e4gare (NAMN)
	private String el_supp_id = "";		// Elleverant\u00f6r (ID)
	private String el_supp_name = "";	// Elleverant\u00f6r (NAMN)
	private String bal_respons_id = ""; 	// Balansansvarig (ID)
	private String bal_respons_name = "";	// Balansansvarig (NAMN)
	private String prev_net_owner_id = "";	// Ngt\u00e4gare (ID)
	private String prev_net_owner_name = "";	// Ngt\u00e4gare (NAMN)
	private String prev_el_supp_id = "";		// Elleverant\u00f6r (ID)
	private String prev_el_supp_name = "";	// Elleverant\u00f6r (NAMN)
	private String prev_bal_respons_id = ""; 	// Balansansvarig (ID)
	private String prev_bal_respons_name = "";	// Balansansvarig (NAMN)
	private String ombud_id = "";		// Ombud 
	private String ombud_name = "";		// Ombud (NAMN)
	private String start_date = "";		// Giltig fr\u00e4n -- Start- date
	private String end_date = "";		// Giltig till -- Slut datum
	private String prev_start_date = "";		// Giltig fr\u00e4n -- previous Start- date

	//Customer Data 
	private String year_cons1 = "";		//  J\u00e5rfb\u00e4nd\u00e5rsf\u00f6rbrukning
	/**
	 * Unlike every other field, this one has no initializer and is not set in the constructor, so
	 * getYearCons2() returns null until setYearCons2 is called.
	 */
	private String year_cons2;

	// Elvira meter data
	private String meter_read1 = "";	// Senaste avl\u00e4sning
	private String meter_read2 = "";
	private String meter_const1 = "";	// Avl\u00e4snings f\u00e5ktor1
	private String meter_const2 = "";
	private String meter_capac1 = "";	// Effekttak
	private String meter_capac2 = "";
	private String meter_nr1 = "";		// M\u00e4ternummer
	private String meter_nr2 = "";
	private String serie_id1 = "";		// Serie id
	private String read_method = "";	// Avl\u00e4sningsmetod
	private String calc_method = "";	// Ber\u00e4kningstyp
	private String change_reason = "";	// \u00c4ndringsorsak
	private String reading_date = "";	// Avl\u00e4sningsdatum
	private String countType1 = "";
	private String countType2 = "";
	private String readtype = "";
	
	//Elvira KundFlyttadmoment Data
	
	private String customer_date = "";
	private boolean get_customer = false;
	private boolean email = false;
	private String cust_type = "";
	/**
	 * Constructor presetting the fields to empty values.
	 **/
	   public ElviraCustomerBean()
	   {
		   // These assignments repeat the field initializers. ext_id, network and year_cons2 are
		   // not listed here, so the first two keep their initial empty string and year_cons2
		   // stays null.
		   installation_id = "";
		   idnr = "";
		   notes = false;
		   cust_nr = "";
		   person_nr ="";		// Personnummer
		   firstname = "";		// Fornamn
		   lastname = "";		// Efternamn/foretagsnamn
		   adress = "";		// address -- gata
		   post_nr = "";		// Postnummer
		   ort = "";		// ort
		   telefon = "";		// Telefon
		   anl_adress = "";		// anlaggning -- adress
		   anl_post_nr = "";	// anlaggning -- postnummer
		   anl_ort = "";		// anlaggning -- ort
		   status = ""; 		   // Kundstatus
		   customer_status = "";	// Kundstatus type
		   customer_from_date = "";	// kundfrom_datum
		   customer_end_date = "";	// kundslutatum
		   anl_status = "";		// anlaggningstatus
		   anl_start_date = "";		// anlaggningstartdatum
		   anl_end_date = "";		// anlaggning -- slutdatum

		   // Customer route Data
		   net_owner_id = "";		// Ngt\u00e4gare (ID)
		   net_owner_name = "";		// Ngt\u00e4gare (NAMN)
		   el_supp_id  = "";		// Elleverant\u00f6r (ID)
		   el_supp_name = "";		// Elleverant\u00f6r (NAMN)
		   bal_respons_id = ""; 	// Balansansvarig (ID)
		   bal_respons_name = "";	// Balansansvarig (NAMN)
		   prev_net_owner_id = "";		// Ngt\u00e4gare (ID)
		   prev_net_owner_name = "";	// Ngt\u00e4gare (NAMN)
		   prev_el_supp_id  = "";		// Elleverant\u00f6r (ID)
		   prev_el_supp_name = "";		// Elleverant\u00f6r (NAMN)
		   prev_bal_respons_id = ""; 	// Balansansvarig (ID)
		   prev_bal_respons_name = "";	// Balansansvarig (NAMN)
		   ombud_id = "";		// Ombud 
		   ombud_name = "";		// Ombud (NAMN)
		   start_date = "";		// Giltig fr\u00e4n -- Start- date
		   end_date = "";		// Giltig till -- Slut datum
		   prev_start_date = "";		// Giltig fr\u00e4n -- previous Start- date
  
		   //Customer Data 
		   year_cons1 = "";		//  J\u00e5rfb\u00e4nd\u00e5rsf\u00f6rbrukning   

		   // Elvira meter data
		   meter_read1 = "";		// Senaste avl\u00e4sning
		   meter_read2 = "";
		   meter_const1 = "";	    // Avl\u00e4snings f\u00e5ktor
		   meter_const2 = "";
		   meter_capac1 = "";		// Effekttak
		   meter_capac2 = "";
		   meter_nr1 = "";			// M\u00e4ternummer  
		   meter_nr2 = "";
		   serie_id1 = "";		// Serie id
		   read_method = "";		// Avl\u00e4sningsmetod
		   calc_method = "";		// Ber\u00e4kningstyp
		   change_reason = "";	    // \u00c4ndringsorsak
		   reading_date = "";		// Avl\u00e4sningsdatum
		   countType1="";
		   countType2="";
		   readtype="";
		   
		   //KundFlyttadmoment
		   customer_date = "";
		   get_customer = false;
		   email=false;
		   cust_type="";
	   }
	//**End constructor

	/*
	 * Setter and getter methods
	 */
  /* Methods for set extID */
    public void setExtID(String ext_id)
    {
    	this.ext_id = ext_id;
    }
    public String getExtID()
    {
		return ext_id; //get the ext_id
    }

	
	public void setNotes(boolean notes)
    {
    	this.notes = notes;
    }
    public boolean getNotes()
    {
		return notes;
    }


  /* Methods for set network */
    public void setNetwork(String network)
    {
    	this.network = network;
    }
    public String getNetwork()
    {
    	return network;
    }


  /* Methods for set custome number */
  public void setCustNr(String cust_nr)
  {
    this.cust_nr = cust_nr;
  }
  public String getCustNr()
  {
    return cust_nr; 
  }

  /* Methods for set customer Person number */
  public void setPersonNr(String person_nr)
  {
    this.person_nr = person_nr; 
  }
  public String getPersonNr()
  {
    return person_nr; 
  }
  
  /* Methods for set customer First name */
  public void setFirstName(String firstname)
  {
    this.firstname = firstname;
  }
  public String getFirstName()
  {
    return firstname; 
  }

  
  /* Methods for set customer Last name */
  public void setLastName(String lastname)
  {
    this.lastname = lastname; 
  }
  public String getLastName()
  {
    return lastname; 
  }
 
 /* Methods for set customer address */
  public void setAdress(String adress)
  {
    this.adress = adress; 
  }
  public String getAdress()
  {
    return adress; 
  }
 
 /* Methods for set customer post number */
  public void setPostNr(String post_nr)
  {
    this.post_nr = post_nr; 
  }
  public String getPostNr()
  {
    return post_nr; 
  }
 
 
 /* Methods for set customer ort */
  public void setOrt(String ort)
  {
    this.ort = ort; 
  }
  public String getOrt()
  {
    return ort; 
  }
   
   /* Methods for customer telefon */
  public void setTelefon(String telefon)
  {
    this.telefon = telefon; 
  }
  public String getTelefon()
  {
    return telefon; 
  }
   
    /* Methods for customer anl_address */
  public void setAnlAdress(String anl_adress)
  {
    this.anl_adress = anl_adress; 
  }
  public String getAnlAdress()
  {
    return anl_adress; 
  }
    
   /* Methods for customer anlaggning post number */
  public void setAnlPostNr(String anl_post_nr)
  {
    this.anl_post_nr = anl_post_nr; 
  }
  public String getAnlPostNr()
  {
    return anl_post_nr; 
  }

   /* Methods for customer install ort */
  public void setAnlOrt(String anl_ort)
  {
    this.anl_ort = anl_ort; 
  }
  public String getAnlOrt()
  {
    return anl_ort; 
  }
 
  /* Methods for customer customer_status  */
  public String getCustomerStatus()
  {
	return customer_status;
  }
  public void setCustomerStatus(String customer_status)
  {
	this.customer_status = customer_status;
  }
  
  /* Methods for customer status */
   public void setStatus(String status)
  {
    this.status = status;
  }
  public String getStatus()
  {
    return status; 
  }
  
   /* Methods for customer customer_from_Date */
   public void setCustomerFromDate(String customer_from_date)
  {
    this.customer_from_date = customer_from_date;
  }
  public String getCustomerFromDate()
  {
    return customer_from_date; 
  }
  
  
   /* Methods for customer customer_end_date */
   public void setCustomerEndDate(String customer_end_date)
  {
    this.customer_end_date = customer_end_date;
  }
  public String getCustomerEndDate()
  {
    return customer_end_date; 
  }
  
   /* Methods for customer AanlStatus */
  public String getAnlStatus()
  {
	return anl_status;
  }
  public void setAnlStatus(String anl_status)
  {
	this.anl_status = anl_status;
  }
  
    /* Methods for customer anlaggning start_date */
  public String getAnlStartDate()
  {
	return anl_start_date;
  }
  public void setAnlStartDate(String anl_start_date)
  {
	this.anl_start_date = anl_start_date;
  }
  
    /* Methods for customer anlaggning  end_date */
  public String getAnlEndDate()
  {
	return anl_end_date;
  }
  public void setAnlEndDate(String anl_end_date)
  {
	this.anl_end_date = anl_end_date;
  }



    /* Methods for set Ngt\u00e4gare nummer */
    public void setNetOwnerID(String net_owner_id)
    {
    	this.net_owner_id = net_owner_id; 
    }
    public String getNetOwnerID()
    {
    	return net_owner_id; 
    }
    
    /* Methods for set name Ngt\u00e4gare*/
    public void setNetOwnerName(String net_owner_name)
    {
    	this.net_owner_name = net_owner_name; 
    }
    public String getNetOwnerName()
    {
    	return net_owner_name; 
    }


    /* Methods for set Elleverant\u00f6r (ID) */
    public void setElSuppID(String el_supp_id)
    {
    	this.el_supp_id = el_supp_id; 
    }
    public String getElSuppID()
    {
    	return el_supp_id; 
    }

    /* Methods for set Elleverant\u00f6r (NAMN) */
    public void setElSuppName(String el_supp_name)
    {
    	this.el_supp_name = el_supp_name; 
    }
    public String getElSuppName()
    {
    	return el_supp_name; 
    }

    /* Methods for set Balansansvarig (ID) */
    public void setBalResponsID(String bal_respons_id)
    {
    	this.bal_respons_id = bal_respons_id; 
    }
    public String getBalResponsID()
    {
    	return bal_respons_id; 
    }

    /* Methods for set Balansansvarig (NAMN) */
    public void setBalResponsName(String bal_respons_name)
    {
    	this.bal_respons_name = bal_respons_name; 
    }
    
    public String getBalResponsName()
    {
    	return bal_respons_name; 
    }

    /* Methods for set Ngt\u00e4gare nummer */
    public void setPrevNetOwnerID(String prev_net_owner_id)
    {
    	this.prev_net_owner_id = prev_net_owner_id; 
    }
    public String getPrevNetOwnerID()
    {
    	return prev_net_owner_id; 
    }
    
    /* Methods for set name Ngt\u00e4gare*/
    public void setPrevNetOwnerName(String prev_net_owner_name)
    {
    	this.prev_net_owner_name = prev_net_owner_name; 
    }
    public String getPrevNetOwnerName()
    {
    	return prev_net_owner_name; 
    }


    /* Methods for set Elleverant\u00f6r (ID) */
    public void setPrevElSuppID(String prev_el_supp_id)
    {
    	this.prev_el_supp_id = prev_el_supp_id; 
    }
    public String getPrevElSuppID()
    {
    	return prev_el_supp_id; 
    }

    /* Methods for set Elleverant\u00f6r (NAMN) */
    public void setPrevElSuppName(String prev_el_supp_name)
    {
    	this.prev_el_supp_name = prev_el_supp_name; 
    }
    public String getPrevElSuppName()
    {
    	return prev_el_supp_name; 
    }

    /* Methods for set Balansansvarig (ID) */
    public void setPrevBalResponsID(String prev_bal_respons_id)
    {
    	this.prev_bal_respons_id = prev_bal_respons_id; 
    }
    public String getPrevBalResponsID()
    {
    	return prev_bal_respons_id; 
    }

    /* Methods for set Balansansvarig (NAMN) */
    public void setPrevBalResponsName(String prev_bal_respons_name)
    {
    	this.prev_bal_respons_name = prev_bal_respons_name; 
    }
    
    public String getPrevBalResponsName()
    {
    	return prev_bal_respons_name; 
    }

    /* Methods for set Ombud Id */
    public void setOmbudID(String ombud_id)
    {
    	this.ombud_id = ombud_id; 
    }
    public String getOmbudID()
    {
    	return ombud_id; 
    }

    /* Methods for set Ombud (NAMN) */
    public void setOmbudName(String ombud_name)
    {
    	this.ombud_name= ombud_name; 
    }
    
    public String getOmbudName()
    {
    	return ombud_name; 
    }
    /* Methods for set Giltig from date */
    public void setStartDate(String start_date)
    {
    	this.start_date= start_date; 
    }
    
    public String getStartDate()
    {
    	return start_date; 
    }
    
    /* Methods for set Giltig till date */
    public String getEndDate()
    {
    	return end_date; 
    }
    
    public void setEndDate(String end_date)
    {
    	this.end_date = end_date; 
    }
    
    /* Methods for set Giltig pevios  from date */
    public void setPrevStartDate(String prev_start_date)
    {
    	this.prev_start_date= prev_start_date; 
    }
    
    public String getPrevStartDate()
    {
    	return prev_start_date; 
    }
   
     /* Methods for set year consumption */
    public void setYearCons1(String year_cons1)
    {
    	this.year_cons1= year_cons1; 
    }
    
	public String getYearCons1()
	{
		return year_cons1; 
	}

    /**
     * This is the only String getter that can return null on a freshly built bean.
     */
    public void setYearCons2(String year_cons2)
    {
    	this.year_cons2= year_cons2; 
    }
    
	public String getYearCons2()
	{
		return year_cons2; 
	}
    


  	/* Methods for set Senaste avl\u00e4sning */
  	public void setMeterRead1(String meter_read1)
  	{
    	this.meter_read1= meter_read1; 
  	}
  	public String getMeterRead1()
  	{
    	return meter_read1; 
  	}

  	public void setMeterRead2(String meter_read2)
  	{
    	this.meter_read2= meter_read2; 
  	}
  	public String getMeterRead2()
  	{
    	return meter_read2; 
  	}
   
  	/* Methods for set Senaste avl\u00e4snings fafktor */
  	public void setMeterConst1(String meter_const1)
  	{
    	this.meter_const1= meter_const1; 
  	}
  	public String getMeterConst1()
  	{
    return meter_const1; 
  	}

  	public void setMeterConst2(String meter_const2)
  	{
    	this.meter_const2= meter_const2; 
  	}
  	public String getMeterConst2()
  	{
    return meter_const2; 
  	}
   
  	/* Methods for set Effekttak */
  	public void setMeterCapac1(String meter_capac1)
  	{
    	this.meter_capac1= meter_capac1; 
  	}
  	public String getMeterCapac1()
  	{
    return meter_capac1; 
  	}

  	public void setMeterCapac2(String meter_capac2)
  	{
    	this.meter_capac2= meter_capac2; 
  	}
  	public String getMeterCapac2()
  	{
    return meter_capac2; 
  	}
   

  	/* Methods for set M\u00e4ternummer */
  	public void setMeterNr1(String meter_nr1)
  	{
    	this.meter_nr1= meter_nr1; 
  	}
  	public String getMeterNr1()
  	{
    	return meter_nr1; 
  	}

  	public void setMeterNr2(String meter_nr2)
  	{
    	this.meter_nr2= meter_nr2; 
  	}
  	public String getMeterNr2()
  	{
    	return meter_nr2; 
  	}

  	/* Methods for set Serie id */
  	public void setSerieID1(String serie_id1)
  	{
    	this.serie_id1= serie_id1; 
  	}
  	public String getSerieID1()
  	{
    	return serie_id1; 
  	}
   

  	/* Methods for set Avl\u00e4sningsmetod */
  	public void setReadMethod(String read_method)
  	{
    	this.read_method= read_method; 
  	}
  	public String getReadMethod()
  	{
    		return read_method; 
  	}

 	 /* Methods for set meterCalc */
  	public void setCalcMethod(String calc_method)
  	{
    	this.calc_method= calc_method; 
  	}
  	public String getCalcMethod()
  	{
    	return calc_method; 
  	}

  	/* Methods for set Installaion id */
    public void setInstallationId(String i)
    {
    	installation_id = i; 
    }
   public String getInstallationId()
   {
   	return installation_id; 
   }
  	/* Methods for set idnr */
  public void setIdnr(String i)
  {
    	idnr = i;
  }
  public String getIdnr()
  {
    	return idnr;
  }

  	/* Methods for set \u00c4ndringsorsak */
  public void setChangeReason(String change_reason)
  {
    	this.change_reason= change_reason; 
  }
  public String getChangeReason()
  {
    	return change_reason; 
  }

  	/* Methods for set Avl\u00e4sningsdatum */
  public void setReadingDate(String reading_date)
  {
    	this.reading_date= reading_date; 
  }
  public String getReadingDate()
  {
    	return reading_date; 
  }
  public void setCountType1(String countType1)
  {
    	this.countType1= countType1; 
  }
  public String getCountType1()
  {
    	return countType1; 
  }
  public void setCountType2(String countType2)
  {
    	this.countType2= countType2; 
  }
  public String getCountType2()
  {
    	return countType2; 
  }
  
  public void setReadType(String readtype)
  {
    	this.readtype= readtype; 
  }
  public String getReadType()
  {
    	return readtype; 
  }
  
  //KundFlyttadmoment
  public void setCustomerDate(String customer_date)
  {
    	this.customer_date= customer_date; 
  }
  public String getCustomerDate()
  {
    	return customer_date; 
  }
  
  /**
   * The getter is named getGetCustomer because the field itself starts with get.
   */
  public void setGetCustomer(boolean get_customer)
  {
    	this.get_customer= get_customer; 
  }
  public boolean getGetCustomer()
  {
    	return get_customer; 
  }
  public void setEmail(boolean email)
  {
    	this.email= email; 
  }
  public boolean getEmail()
  {
    	return email; 
  }
  
  /**
   * Stored unchanged. It starts as an empty string.
   */
  public void setCustType(String in)
  {
         this.cust_type = in;
  }

  public String getCustType()
  {
         return this.cust_type;
  }
    
}
