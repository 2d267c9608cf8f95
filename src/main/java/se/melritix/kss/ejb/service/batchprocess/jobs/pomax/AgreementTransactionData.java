package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import java.io.Serializable;

/**
 * Flat record of agreement fields for the export. Every field starts as an empty string rather
 * than null, so a writer can emit unset fields without null checks.
 */
public class AgreementTransactionData extends TransactionData implements Serializable
{
	//adressseq	CHAR	END	Anläggnings adresskod
	public String adressseq = "";
	//delsite_code	CHAR	END	Anläggnings kod
	public String delsite_code = "";
	//product_id	CHAR	END	Produkt kod
	public String product_id = "";
	//product_from	CHAR	END	Produkt gäller från
	public String product_from = "";
	//product_to	CHAR	END	Produkt gäller till
	public String product_to = "";
	//customer_code	CHAR	END	Kundnummer
	public String customer_code = "";
	//invoiceperiod	CHAR	END	Faktureringsperiod
	public String invoiceperiod = "";
	//regret	Char	END	Ångerrätt
	public String regret = "";
	//contract_code	Char	END	Avtalskoden
	public String contract_code = "";
	
	//invoice_streetname	CHAR	END	Gatu/postboxadress Fakturamottagare
	public String invoice_streetname = "";
	//invoice_postcode	CHAR	END	Postnummer Fakturamottagare
	public String invoice_postcode = "";
	//invoice_coaddress	CHAR	END	C/O
	public String invoice_coaddress = "";
	//invoice_attention	CHAR	END	Att
	public String invoice_attention = "";
	//invoice_streetno	CHAR	END	Gatu/postboxnummer
	public String invoice_streetno = "";
	//invoice_floorno	CHAR	END	Trapp/våningsnummer
	public String invoice_floorno = "";
	//invoice_flatno	CHAR	END	Lägenhetsnummer
	public String invoice_flatno = "";
	//invoice_coattention	CHAR	END	C/O Att
	public String invoice_coattention = "";
	
	//gridowner_edielcode	CHAR	END	Nätföretagets EDI/El-kod
	public String gridowner_edielcode = "";
	//country	CHAR	END	Landskod
	public String country = "";
	//contract_category	CHAR	END	Produkt kategori
	public String contract_category = "";
	//payterm	CHAR	END	Betalningsvillkor
	public String payterm = "";
	
	/**
	 * The fields are also public, so code may bypass these accessors. A setter that later adds
	 * validation will not see direct field writes.
	 */
	public String getInvoice_coattention() {
		return invoice_coattention;
	}
	public void setInvoice_coattention(String invoice_coattention) {
		this.invoice_coattention = invoice_coattention;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getInvoiceperiod() {
		return invoiceperiod;
	}
	public void setInvoiceperiod(String invoiceperiod) {
		this.invoiceperiod = invoiceperiod;
	}
	public String getContract_code() {
		return contract_code;
	}
	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}
	public String getDelsite_code() {
		return delsite_code;
	}
	public void setDelsite_code(String delsite_code) {
		this.delsite_code = delsite_code;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	/**
	 * product_from and product_to are kept as strings; this class neither parses them nor checks
	 * that from is before to.
	 */
	public String getProduct_from() {
		return product_from;
	}
	public void setProduct_from(String product_from) {
		this.product_from = product_from;
	}
	public String getProduct_to() {
		return product_to;
	}
	public void setProduct_to(String product_to) {
		this.product_to = product_to;
	}
	public String getCustomer_code() {
		return customer_code;
	}
	public void setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
	}
	public String getRegret() {
		return regret;
	}
	public void setRegret(String regret) {
		this.regret = regret;
	}
	public String getInvoice_streetname() {
		return invoice_streetname;
	}
	public void setInvoice_streetname(String invoice_streetname) {
		this.invoice_streetname = invoice_streetname;
	}
	public String getInvoice_postcode() {
		return invoice_postcode;
	}
	public void setInvoice_postcode(String invoice_postcode) {
		this.invoice_postcode = invoice_postcode;
	}
	public String getInvoice_coaddress() {
		return invoice_coaddress;
	}
	public void setInvoice_coaddress(String invoice_coaddress) {
		this.invoice_coaddress = invoice_coaddress;
	}
	public String getInvoice_attention() {
		return invoice_attention;
	}
	public void setInvoice_attention(String invoice_attention) {
		this.invoice_attention = invoice_attention;
	}
	public String getInvoice_streetno() {
		return invoice_streetno;
	}
	public void setInvoice_streetno(String invoice_streetno) {
		this.invoice_streetno = invoice_streetno;
	}
	public String getInvoice_floorno() {
		return invoice_floorno;
	}
	public void setInvoice_floorno(String invoice_floorno) {
		this.invoice_floorno = invoice_floorno;
	}
	public String getInvoice_flatno() {
		return invoice_flatno;
	}
	public void setInvoice_flatno(String invoice_flatno) {
		this.invoice_flatno = invoice_flatno;
	}
	public String getGridowner_edielcode() {
		return gridowner_edielcode;
	}
	public void setGridowner_edielcode(String gridowner_edielcode) {
		this.gridowner_edielcode = gridowner_edielcode;
	}
	/**
	 * The spelling "adressseq" is shared by the field and its accessors. Renaming one breaks
	 * anything that maps fields by name.
	 */
	public String getAdressseq() {
		return adressseq;
	}
	public void setAdressseq(String adressseq) {
		this.adressseq = adressseq;
	}
	public String getContract_category() {
		return contract_category;
	}
	public void setContract_category(String contract_category) {
		this.contract_category = contract_category;
	}
	public String getPayterm() {
		return payterm;
	}
	public void setPayterm(String payterm) {
		this.payterm = payterm;
	}
	
}
