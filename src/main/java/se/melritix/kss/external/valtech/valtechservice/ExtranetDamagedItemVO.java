package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * A class for a damaged item in a compensation claim in valtech.
 */
public class ExtranetDamagedItemVO implements Serializable {

	/** A valtech id for the damaged item. */
	private String damagedItemId = "";

	/** The description of the damaged item. */
	private String itemDescription = "";

	/** Number of items. */
	private String noOfItems = "";

	/** Year of purchase for the damaged item. */
	private String purchaseYear = "";

	/** Purchase price of the damaged item. */
	private String purchasePrice = "";

	/** The extent of the damage. */
	private String damageExtent = "";

	/** The claimed amount for the damaged item. */
	private String claimedAmount = "";

	/**
	 * Empty constructor.
	 */
	public ExtranetDamagedItemVO() {
	}

	/**
	 * "" is the initial value, so an id that was never set and one set to "" cannot be told apart.
	 * Nothing here checks the id.
	 */
	public String getDamagedItemId() {
		return damagedItemId;
	}

	public void setDamagedItemId(String damagedItemId) {
		this.damagedItemId = damagedItemId;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	/**
	 * Counts, years and amounts in this class are held as text and never parsed here. A value that
	 * is not a number passes through unchanged, so any conversion, and its failure, belongs to the
	 * caller.
	 */
	public String getNoOfItems() {
		return noOfItems;
	}

	public void setNoOfItems(String noOfItems) {
		this.noOfItems = noOfItems;
	}

	public String getPurchaseYear() {
		return purchaseYear;
	}

	public void setPurchaseYear(String purchaseYear) {
		this.purchaseYear = purchaseYear;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getDamageExtent() {
		return damageExtent;
	}

	public void setDamageExtent(String damageExtent) {
		this.damageExtent = damageExtent;
	}

	/**
	 * Like the other fields, this starts as "" and accepts null.
	 */
	public String getClaimedAmount(){
		return claimedAmount;
	}

	public void setClaimedAmount(String claimedAmount){
		this.claimedAmount = claimedAmount;
	}

}
