package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import java.io.Serializable;

/**
 * Flat record of customer fields for the export. Every field starts as an empty string, so output
 * code can write unset fields without null checks.
 */
public class CustomerTransactionData extends TransactionData implements Serializable
{
 	//focus_customer_code	CHAR	END	Bolags kund-id
 	public String focus_customer_code = "";
 	//	customer_code	Char	END	Kundnummer
 	public String customer_code = "";
	//customer_name	Char	END	Fullständigt namn
 	public String customer_name = "";
	//enterprisenumber	Char	END	Org.Nr.
 	public String enterprisenumber = "";
 	/**
 	 * The only field without a describing comment. It holds a second organisation number beside
 	 * enterprisenumber and is set through setEnterprisenumber_concern.
 	 */
 	public String enterprisenumber_concern = "";
	//	streetname	Char	END	Gatu/postboxadress
 	public String streetname = "";
	//	postcode	Char	END	Postnummer
 	public String postcode = "";
	//	post_place	Char	END	Postort
 	public String post_place = "";
	//	coaddress	Char	END	C/O
 	public String coaddress = "";
	//	country	Char	END	Landskod
 	public String country = "";
	//	phonenumber	Char	END	Telefonnummer
 	public String phonenumber = "";
	//	mobilephone	Char	END	Mobiltelefon
 	public String mobilephone = "";
	//	faxnumber	Char	END	Fax
 	public String faxnumber = "";
	//	email_address	Char	END	E-postadress
 	public String email_address = "";
	//	payment_type	Char	END	Betalsätt
 	public String payment_type = "";
	//	business_sector	Char	END	Branschkod
 	public String business_sector = "";
	//	rating	Char	END	Kund kreditvärdighet
 	public String rating = "";
	//	rating_date	Char	END	Datum kredit granskning
 	public String rating_date = "";
	//	workphone	Char	END	Arbetsnummer
 	public String workphone = "";
	//	invoicetype	Char	END	Fakturatyp
 	public String invoicetype = "";	
	//	custtype	Char	END	Kundtyp
 	public String custtype = "";
	//	streetno	Char	END	Gatu/postboxnummer
 	public String streetno = "";
	//	floorno	Char	END	Trapp/våningsnummer
 	public String floorno = "";
	//	flatno	Char	END	Lagenhetsnummer
 	public String flatno = "";
	//	attention	Char	END	Att
 	public String attention = "";
	//	coattention	Char	END	C/O Att
 	public String coattention = "";
	/**
	 * The public fields and these accessors both reach the same data. Keep the names matched,
	 * because the getX/setX pairs follow bean naming.
	 */
	public String getFocus_customer_code() {
		return focus_customer_code;
	}
	public void setFocus_customer_code(String focus_customer_code) {
		this.focus_customer_code = focus_customer_code;
	}
	/**
	 * customer_code also appears on AgreementTransactionData; this class does not check that the
	 * two agree.
	 */
	public String getCustomer_code() {
		return customer_code;
	}
	public void setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getEnterprisenumber() {
		return enterprisenumber;
	}
	public void setEnterprisenumber(String enterprisenumber) {
		this.enterprisenumber = enterprisenumber;
	}
	public String getEnterprisenumber_concern() {
		return enterprisenumber_concern;
	}
	/**
	 * Unlike the other setters, the parameter name here differs from the field, which is why no
	 * "this." qualifier is needed.
	 */
	public void setEnterprisenumber_concern(String enterpricenumber_concern) {
		enterprisenumber_concern = enterpricenumber_concern;
	}
	public String getStreetname() {
		return streetname;
	}
	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getPost_place() {
		return post_place;
	}
	public void setPost_place(String post_place) {
		this.post_place = post_place;
	}
	public String getCoaddress() {
		return coaddress;
	}
	public void setCoaddress(String coaddress) {
		this.coaddress = coaddress;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getFaxnumber() {
		return faxnumber;
	}
	public void setFaxnumber(String faxnumber) {
		this.faxnumber = faxnumber;
	}
	public String getEmail_address() {
		return email_address;
	}
	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getBusiness_sector() {
		return business_sector;
	}
	public void setBusiness_sector(String business_sector) {
		this.business_sector = business_sector;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	/**
	 * rating_date is a plain string; no date format is enforced here.
	 */
	public String getRating_date() {
		return rating_date;
	}
	public void setRating_date(String rating_date) {
		this.rating_date = rating_date;
	}
	public String getWorkphone() {
		return workphone;
	}
	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}
	public String getInvoicetype() {
		return invoicetype;
	}
	public void setInvoicetype(String invoicetype) {
		this.invoicetype = invoicetype;
	}
	public String getCusttype() {
		return custtype;
	}
	public void setCusttype(String custtype) {
		this.custtype = custtype;
	}
	public String getStreetno() {
		return streetno;
	}
	public void setStreetno(String streetno) {
		this.streetno = streetno;
	}
	public String getFloorno() {
		return floorno;
	}
	public void setFloorno(String floorno) {
		this.floorno = floorno;
	}
	public String getFlatno() {
		return flatno;
	}
	public void setFlatno(String flatno) {
		this.flatno = flatno;
	}
	public String getAttention() {
		return attention;
	}
	public void setAttention(String attention) {
		this.attention = attention;
	}
	public String getCoattention() {
		return coattention;
	}
	public void setCoattention(String coattention) {
		this.coattention = coattention;
	}	
	
}
