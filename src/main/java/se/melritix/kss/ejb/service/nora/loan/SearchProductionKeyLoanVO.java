/*
 * Carries the criteria for searching production key loans (contact, key number, start and planned
 * end date ranges, history and exceeded-date flags) and the fields of one returned loan row in a
 * single serializable bean. Every String field starts as an empty string and productionKeys starts
 * as an empty Vector, so getters return null only after a setter stores null. The static factory
 * methods each return a Comparator that casts both arguments to this class and orders them by one
 * field, for sorting a collection of search results. Those comparators catch every exception and
 * return 0 or a partial result instead of throwing, so unparsable or mistyped values sort as
 * equal.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * SearchProductionKeyLoanVO is a java bean class that is used to get and set the returned data of a loan.
 * 
 */
public class SearchProductionKeyLoanVO implements Serializable { 
    
    /**
     * Criteria fields down to withExceedDate hold raw filter input as strings; nothing in this
     * class parses or checks them, and each defaults to the empty string.
     */
    private String contactId    			= ""; 
    private String firstname    			= ""; 
    private String lastname     			= ""; 
	private String pklKeyNumber				= ""; 
	private String includeHistory				= "";
	/**
	 * The From and Tom pairs hold the bounds for the start date and planned end date filters,
	 * stored as entered.
	 */
	private String pklPlannedEndDateFrom		= "";
	private String pklStartDateFrom				= "";
	private String pklPlannedEndDateTom			= "";
	private String pklStartDateTom				= "";
	private String withExceedDate				= "";
	
	/**
	 * Result fields for one loan; the three date fields are kept as strings and only interpreted
	 * by the date comparators below.
	 */
	private String pklId						= "";	
	private String pklPlannedEndDate			= "";	
	private String pklStartDate					= "";	
	private String pklEndDate					= "";	
	private String pklComment					= "";
	private String pklAntiTheftBadge			= "";

	/**
	 * Id and name pairs returned with the loan; the name halves are what the collator-based
	 * comparators sort on.
	 */
	private String attId						= "";
	private String attName						= "";
	private String pktId						= "";
	private String pktName						= "";
	private String pltId						= "";
	private String pltName						= "";

	/**
	 * Raw Collection, so any element type can be stored; it starts empty rather than null.
	 */
	private Collection productionKeys			= new Vector();

    public SearchProductionKeyLoanVO() {
    }
    
    /**
     * method getFirstname
     * @return   java.lang.String
     */ 
    public java.lang.String getFirstname() {
        return firstname;
    }
    /**
     * method setFirstname
     * @param    newFirstname    
     */ 
    public void setFirstname (java.lang.String newFirstname) {
        this.firstname = newFirstname;
    }
    /**
     * method getLastname
     * @return   java.lang.String
     */ 
    public java.lang.String getLastname() {
        return lastname;
    }
    /**
     * method setLastname
     * @param    newLastname    
     */ 
    public void setLastname (java.lang.String newLastname) {
        this.lastname = newLastname;
    }

	public String getPklKeyNumber() {
		return pklKeyNumber;
	}

	public void setPklKeyNumber(String string) {
		pklKeyNumber = string;
	}

	public String getIncludeHistory() {
		return includeHistory;
	}

	public void setIncludeHistory(String string) {
		includeHistory = string;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String string) {
		contactId = string;
	}

	public String getPklPlannedEndDateFrom() {
		return pklPlannedEndDateFrom;
	}

	public void setPklPlannedEndDateFrom(String string) {
		pklPlannedEndDateFrom = string;
	}

	public String getPklStartDateFrom() {
		return pklStartDateFrom;
	}

	public void setPklStartDateFrom(String string) {
		pklStartDateFrom = string;
	}

	public String getPklPlannedEndDateTom() {
		return pklPlannedEndDateTom;
	}

	public void setPklPlannedEndDateTom(String string) {
		pklPlannedEndDateTom = string;
	}

	public String getPklStartDateTom() {
		return pklStartDateTom;
	}

	public void setPklStartDateTom(String string) {
		pklStartDateTom = string;
	}

	public String getWithExceedDate() {
		return withExceedDate;
	}

	public void setWithExceedDate(String string) {
		withExceedDate = string;
	}
	
	public String getPklId() {
		return pklId;
	}

	public void setPklId(String string) {
		pklId = string;
	}

	public String getPklPlannedEndDate() {
		return pklPlannedEndDate;
	}

	public void setPklPlannedEndDate(String string) {
		pklPlannedEndDate = string;
	}
	
	public String getPklStartDate() {
		return pklStartDate;
	}

	public void setPklStartDate(String string) {
		pklStartDate = string;
	}

	public String getPklEndDate() {
		return pklEndDate;
	}

	public void setPklEndDate(String string) {
		pklEndDate = string;
	}
	
	public String getPklComment() {
		return pklComment;
	}

	public void setPklComment(String string) {
		pklComment = string;
	}

	public String getPklAntiTheftBadge() {
		return pklAntiTheftBadge;
	}

	public void setPklAntiTheftBadge(String string) {
		pklAntiTheftBadge = string;
	}

	public String getAttId() {
		return attId;
	}

	public void setAttId(String string) {
		attId = string;
	}

	public String getAttName() {
		return attName;
	}

	public void setAttName(String string) {
		attName = string;
	}

	public String getPktId() {
		return pktId;
	}

	public void setPktId(String string) {
		pktId = string;
	}

	public String getPltId() {
		return pltId;
	}

	public void setPltId(String string) {
		pltId = string;
	}

	public String getPktName() {
		return pktName;
	}

	public void setPktName(String string) {
		pktName = string;
	}

	public String getPltName() {
		return pltName;
	}

	public void setPltName(String string) {
		pltName = string;
	}

	public Collection getProductionKeys() {
		return productionKeys;
	}

	/**
	 * Stores the given reference without copying, so later changes the caller makes to that
	 * collection show through getProductionKeys.
	 */
	public void setProductionKeys(Collection collection) {
		productionKeys = collection;
	}

	/**
	 *	This method is used to sort by pklKeyNumber,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPklKeyNumber() {

		// Orders by key number parsed as an int, largest first: keys 5 and 12 give 12 - 5 = 7, so
		// 12 sorts ahead of 5.
		return new Comparator() {
			public int compare(Object data1, Object data2) {
				int ret = 0;
				int val1 = 0;
				int val2 = 0;
				try {
					// A non-matching argument type throws ClassCastException here, which the outer
					// catch turns into 0.
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						// If either key number is not a plain integer, the empty default included,
						// parseInt throws and the pair is reported as equal.
						val1 = Integer.parseInt(bVO.getPklKeyNumber());
						val2 = Integer.parseInt(aVO.getPklKeyNumber());
					} catch (Exception e) {
						return ret;
					}

					ret = val2 - val1;
					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}

	/**
	 *	This method is used to sort by pklStartDate,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPklStartDate() {

		// Orders by start date ascending, comparing numerically when possible and falling back to
		// string order.
		return new Comparator() {
			public int compare(Object data1, Object data2) {
				int ret = 0;
				long val1 = 0;
				long val2 = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						// Each date is passed through KSSUtil.getStringWhithoutMinusChar and
						// parsed as a long, so digit strings of equal length compare by numeric
						// value.
						val1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(bVO.getPklStartDate()));
						val2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(aVO.getPklStartDate()));
						// Explicit comparisons instead of subtraction keep the result within the
						// int range that compare must return.
						if (val1 > val2) {
							return 1;
						}

						if (val1 < val2) {
							return -1;
						}

						return 0;
					} catch (Exception e) {
						// Reached when either value does not parse as a long; the converted
						// strings are then compared lexicographically, and if that also throws,
						// ret is still 0.
						try {
							ret = KSSUtil.getStringWhithoutMinusChar(bVO.getPklStartDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(aVO.getPklStartDate()));
						} catch (Exception ex) {
							return ret;
						}

						return ret;
					}
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}

	/**
	 *	This method is used to sort by pklPlannedEndDate,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPklPlannedEndDate() {

		// Same scheme as the start date comparator, applied to pklPlannedEndDate: numeric
		// ascending first, then string order, then 0.
		return new Comparator() {
			public int compare(Object data1, Object data2) {
				int ret = 0;
				long val1 = 0;
				long val2 = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						val1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(bVO.getPklPlannedEndDate()));
						val2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(aVO.getPklPlannedEndDate()));
						if (val1 > val2) {
							return 1;
						}

						if (val1 < val2) {
							return -1;
						}

						return 0;
					} catch (Exception e) {
						try {
							// String fallback for values that failed long parsing; a mix of
							// parsable and unparsable dates is compared character by character
							// here.
							ret = KSSUtil.getStringWhithoutMinusChar(bVO.getPklPlannedEndDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(aVO.getPklPlannedEndDate()));
						} catch (Exception ex) {
							return ret;
						}

						return ret;
					}
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}
	
	
	/**
	 *	This method is used to sort by pklEndDate,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPklEndDate() {

		// Same scheme again for the actual end date, pklEndDate, in ascending order.
		return new Comparator() {
			public int compare(Object data1, Object data2) {
				int ret = 0;
				long val1 = 0;
				long val2 = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						val1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(bVO.getPklEndDate()));
						val2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(aVO.getPklEndDate()));
						if (val1 > val2) {
							return 1;
						}

						if (val1 < val2) {
							return -1;
						}

						return 0;
					} catch (Exception e) {
						try {
							// If getPklEndDate returns null on either side, this comparison throws
							// and the pair counts as equal.
							ret = KSSUtil.getStringWhithoutMinusChar(bVO.getPklEndDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(aVO.getPklEndDate()));
						} catch (Exception ex) {
							return ret;
						}

						return ret;
					}
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}
	
	/**
	 *	This method is used to sort by pltName,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPltName() {

		// Orders alphabetically by pltName using Swedish collation rules rather than raw char
		// values.
		return new Comparator() {
			// One Collator per returned comparator, kept as a field and reused by every compare
			// call on that instance.
			Collator collator = Collator.getInstance(new Locale("sv", "SV"));

			public int compare(Object data1, Object data2) {
				int ret = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						// SECONDARY strength ignores case differences but still separates accented
						// from unaccented letters, so "abc" and "ABC" compare equal.
						collator.setStrength(Collator.SECONDARY);
						// A null name makes Collator.compare throw, and the catch reports the pair
						// as equal.
						ret = collator.compare(bVO.getPltName(), aVO.getPltName());
					} catch (Exception e) {
						return ret;
					}

					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}
	
	/**
	 *	This method is used to sort by pktName,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPktName() {

		// Same Swedish collation ordering as the pltName comparator, applied to pktName.
		return new Comparator() {
			Collator collator = Collator.getInstance(new Locale("sv", "SV"));

			public int compare(Object data1, Object data2) {
				int ret = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						collator.setStrength(Collator.SECONDARY);
						ret = collator.compare(bVO.getPktName(), aVO.getPktName());
					} catch (Exception e) {
						return ret;
					}

					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}
	
	/**
	 *	This method is used to sort by PklAntiTheftBadge,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForPklAntiTheftBadge() {

		// Sorts the anti-theft badge values as text through the collator, so numeric-looking
		// badges follow character order rather than numeric order.
		return new Comparator() {
			Collator collator = Collator.getInstance(new Locale("sv", "SV"));

			public int compare(Object data1, Object data2) {
				int ret = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						collator.setStrength(Collator.SECONDARY);
						// Because this is a text comparison, "10" sorts before "9" here, unlike
						// the parsed key number comparator.
						ret = collator.compare(bVO.getPklAntiTheftBadge(), aVO.getPklAntiTheftBadge());
					} catch (Exception e) {
						return ret;
					}

					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};		
	}
	
	/**
	 *	This method is used to sort by attName,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForAttName() {

		// Swedish collation ordering on attName, with the same case-insensitive strength and
		// exception handling as the other name comparators.
		return new Comparator() {
			Collator collator = Collator.getInstance(new Locale("sv", "SV"));

			public int compare(Object data1, Object data2) {
				int ret = 0;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						collator.setStrength(Collator.SECONDARY);
						ret = collator.compare(bVO.getAttName(), aVO.getAttName());
					} catch (Exception e) {
						return ret;
					}

					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}
	
	/**
	 *	This method is used to sort by Borrower,
	 * 
	 * @return
	 */
	public static Comparator getComparatorForBorrower() {

		// Orders by borrower, built from the first and last name of each loan.
		return new Comparator() {
			Collator collator = Collator.getInstance(new Locale("sv", "SV"));

			public int compare(Object data1, Object data2) {
				int ret = 0;
				String bName = null;
				String aName = null;

				try {
					SearchProductionKeyLoanVO bVO = (SearchProductionKeyLoanVO) data1;
					SearchProductionKeyLoanVO aVO = (SearchProductionKeyLoanVO) data2;

					try {
						collator.setStrength(Collator.SECONDARY);
						// The names are joined without a separator, so "Ann" + "Berg" compares as
						// "AnnBerg" and the first name dominates the ordering; a null part becomes
						// the text "null" through string concatenation rather than throwing.
						bName = bVO.getFirstname() + bVO.getLastname();
						aName = aVO.getFirstname() + aVO.getLastname();
						// Compared under the SECONDARY strength set just above, so borrowers
						// differing only in letter case sort as equal.
						ret = collator.compare(bName, aName);
					} catch (Exception e) {
						return ret;
					}

					return ret;
				} catch (Exception e) {
					return ret;
				}
			}
		};
	}




}
