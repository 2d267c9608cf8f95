/*
 * Serializable value object that carries one customer key loan as flat strings. Alongside the loan
 * it holds the matching key and key bunch values, an error message, a security tag, and references
 * to three bean data objects. Callers fill it through the setters and read it back through the
 * getters, and no field is derived from another. The static factories return raw Comparators for
 * sorting lists of these objects by archive id and key number, bunch id, one of the three loan
 * dates, bunch key identity or loan comment. Every comparator returns 0 when a cast or its final
 * comparison throws, so bad input sorts as equal instead of failing the sort.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.util.KSSUtil;

public class CustomerKeyLoanVO implements Serializable {

    /**
     * Every String field starts as an empty string, so a getter returns null only if a setter
     * stored null. The comparators below call methods on these values directly, and a null value
     * makes them return 0.
     */
    private String cklId = "";
    private String borId = "";
    private String cklStartDate = "";
    private String cklPlannedEndDate = "";
    private String cklEndDate = "";
    private String cklComment = "";
    private String cklBorrowerName = "";

    /**
     * ckeArcId and ckeNumber drive getComparatorForKeyNumber. ckeNumber must hold an integer
     * string, or pairs that tie on ckeArcId compare as equal.
     */
    private String ckeId = "";
    private String ckeArcId = "";
    private String ckeKeyNumber = "";
    private String ckeNumber = "";
    private String ckeNotInUse = "";
    private String ckeInformation = "";
    private String ckeNotAddressed = "";
    private String ckeNotAddressedCompany = "";
    private String ckeNotAddressedPhone = "";

    /**
     * ckbId drives getComparatorForBunch and ckbKeyIdentity drives getComparatorForKeyIdentity.
     * The other ckb fields are only stored and returned.
     */
    private String ckbId = "";
    private String ckbNoOfKeys = "";
    private String ckbPolicereport = "";
    private String ckbDiscarded = "";
    private String ckbDeregistred = "";
    private String ckbLost = "";
    private String ckbSealed = "";
    private String ckbComment = "";
    private String ckbKeyIdentity = "";

    /**
     * Only stored and returned; no comparator or other method here reads it.
     */
    private String cklSecurityTag = "";

    private String errorMsg = "";


    /**
     * These references default to null and are held independently of the string fields, so setting
     * one does not update any string above, and vice versa.
     */
    private CustomerKeyBeanData customerKeyBeanData = null;
    private CustomerKeyBunchBeanData customerKeyBunchBeanData = null;
    private CustomerKeyLoanBeanData customerKeyLoanBeanData = null;

    public String getCklId() {
        return cklId;
    }

    public void setCklId(String cklId) {
        this.cklId = cklId;
    }

    public String getBorId() {
        return borId;
    }

    public void setBorId(String borId) {
        this.borId = borId;
    }

    public String getCklStartDate() {
        return cklStartDate;
    }

    public void setCklStartDate(String cklStartDate) {
        this.cklStartDate = cklStartDate;
    }

    public String getCklPlannedEndDate() {
        return cklPlannedEndDate;
    }

    public void setCklPlannedEndDate(String cklPlannedEndDate) {
        this.cklPlannedEndDate = cklPlannedEndDate;
    }

    public String getCklEndDate() {
        return cklEndDate;
    }

    public void setCklEndDate(String cklEndDate) {
        this.cklEndDate = cklEndDate;
    }

    public String getCklComment() {
        return cklComment;
    }

    public void setCklComment(String cklComment) {
        this.cklComment = cklComment;
    }

    public String getCklBorrowerName() {
        return cklBorrowerName;
    }

    public void setCklBorrowerName(String cklBorrowerName) {
        this.cklBorrowerName = cklBorrowerName;
    }

    public String getCkeId() {
        return ckeId;
    }

    public void setCkeId(String ckeId) {
        this.ckeId = ckeId;
    }

    public String getCkeArcId() {
        return ckeArcId;
    }

    public void setCkeArcId(String ckeArcId) {
        this.ckeArcId = ckeArcId;
    }

    public String getCkeKeyNumber() {
        return ckeKeyNumber;
    }

    public void setCkeKeyNumber(String ckeKeyNumber) {
        this.ckeKeyNumber = ckeKeyNumber;
    }

    public String getCkeNumber() {
        return ckeNumber;
    }

    public void setCkeNumber(String ckeNumber) {
        this.ckeNumber = ckeNumber;
    }

    public String getCkeNotInUse() {
        return ckeNotInUse;
    }

    public void setCkeNotInUse(String ckeNotInUse) {
        this.ckeNotInUse = ckeNotInUse;
    }

    public String getCkeInformation() {
        return ckeInformation;
    }

    public void setCkeInformation(String ckeInformation) {
        this.ckeInformation = ckeInformation;
    }

    public String getCkeNotAddressed() {
        return ckeNotAddressed;
    }

    public void setCkeNotAddressed(String ckeNotAddressed) {
        this.ckeNotAddressed = ckeNotAddressed;
    }

    public String getCkeNotAddressedCompany() {
        return ckeNotAddressedCompany;
    }

    public void setCkeNotAddressedCompany(String ckeNotAddressedCompany) {
        this.ckeNotAddressedCompany = ckeNotAddressedCompany;
    }

    public String getCkeNotAddressedPhone() {
        return ckeNotAddressedPhone;
    }

    public void setCkeNotAddressedPhone(String ckeNotAddressedPhone) {
        this.ckeNotAddressedPhone = ckeNotAddressedPhone;
    }

    public String getCkbId() {
        return ckbId;
    }

    public void setCkbId(String ckbId) {
        this.ckbId = ckbId;
    }

    public String getCkbNoOfKeys() {
        return ckbNoOfKeys;
    }

    public void setCkbNoOfKeys(String ckbNoOfKeys) {
        this.ckbNoOfKeys = ckbNoOfKeys;
    }

    public String getCkbPolicereport() {
        return ckbPolicereport;
    }

    public void setCkbPolicereport(String ckbPolicereport) {
        this.ckbPolicereport = ckbPolicereport;
    }

    public String getCkbDiscarded() {
        return ckbDiscarded;
    }

    public void setCkbDiscarded(String ckbDiscarded) {
        this.ckbDiscarded = ckbDiscarded;
    }

    public String getCkbDeregistred() {
        return ckbDeregistred;
    }

    public void setCkbDeregistred(String ckbDeregistred) {
        this.ckbDeregistred = ckbDeregistred;
    }

    public String getCkbLost() {
        return ckbLost;
    }

    public void setCkbLost(String ckbLost) {
        this.ckbLost = ckbLost;
    }

    public String getCkbSealed() {
        return ckbSealed;
    }

    public void setCkbSealed(String ckbSealed) {
        this.ckbSealed = ckbSealed;
    }

    public String getCkbComment() {
        return ckbComment;
    }

    public void setCkbComment(String ckbComment) {
        this.ckbComment = ckbComment;
    }

    public String getCkbKeyIdentity() {
        return ckbKeyIdentity;
    }

    public void setCkbKeyIdentity(String ckbKeyIdentity) {
        this.ckbKeyIdentity = ckbKeyIdentity;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CustomerKeyBeanData getCustomerKeyBeanData() {
        return customerKeyBeanData;
    }

    public void setCustomerKeyBeanData(CustomerKeyBeanData customerKeyBeanData) {
        this.customerKeyBeanData = customerKeyBeanData;
    }

    public CustomerKeyBunchBeanData getCustomerKeyBunchBeanData() {
        return customerKeyBunchBeanData;
    }

    public void setCustomerKeyBunchBeanData(CustomerKeyBunchBeanData customerKeyBunchBeanData) {
        this.customerKeyBunchBeanData = customerKeyBunchBeanData;
    }

    public CustomerKeyLoanBeanData getCustomerKeyLoanBeanData() {
        return customerKeyLoanBeanData;
    }

    public void setCustomerKeyLoanBeanData(CustomerKeyLoanBeanData customerKeyLoanBeanData) {
        this.customerKeyLoanBeanData = customerKeyLoanBeanData;
    }

    public String getCklSecurityTag() {
        return cklSecurityTag;
    }

    public void setCklSecurityTag(String cklSecurityTag) {
        this.cklSecurityTag = cklSecurityTag;
    }

    //Returnerar ett objekt Comparator som sorterar på arkiv-id och sedan nyckelnummer fallande
    public static Comparator getComparatorForKeyNumber() {
        // Each call returns a new, stateless comparator. The primary order is ascending by
        // ckeArcId using String.compareTo, so ids compare character by character: "10" sorts
        // before "9".
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                int num1 = 0;
                int num2 = 0;
                int retVal = 0;

                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    try {

                        // The archive id decides the order first; key numbers are parsed only when
                        // the two archive ids are equal.
                        retVal = vo1.getCkeArcId().compareTo(vo2.getCkeArcId());
                        if (retVal == 0) {
                            // If either ckeNumber does not parse as an int, the
                            // NumberFormatException is caught below and the tied pair is treated
                            // as equal.
                            num1 = Integer.parseInt(vo1.getCkeNumber());
                            num2 = Integer.parseInt(vo2.getCkeNumber());

                            // Subtracting the first number from the second gives descending order.
                            // For key numbers 3 and 7 the result is 7 - 3 = 4, which is positive,
                            // so the object with 3 sorts after the one with 7.
                            return num2 - num1;

                        } else {
                            return retVal;
                        }

                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                // Reached only when a cast, a null getter result or the parse throws. Returning 0
                // leaves the pair in its current relative order under a stable sort.
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar på bunt-id
    public static Comparator getComparatorForBunch() {
        // Sorts ascending by ckbId with plain String.compareTo, so numeric-looking ids order by
        // characters, not by value: "12" comes before "3".
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    try {
                        return vo1.getCkbId().compareTo(vo2.getCkbId());
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                // A null ckbId on either side, or an element that is not a CustomerKeyLoanVO, ends
                // here as 0.
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar startdatum 0-9
    public static Comparator getComparatorForStartDate() {
        // Orders ascending by cklStartDate. Each value is passed through
        // KSSUtil.getStringWhithoutMinusChar and compared as a long; if that fails, the same
        // helper results are compared as text.
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    long l1;
                    long l2;
                    try {
                        // Both values must parse as long for the numeric path. If either parse
                        // throws, the catch below switches both to the text comparison.
                        l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo1.getCklStartDate()));
                        l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo2.getCklStartDate()));

                        // Explicit three-way result rather than subtraction: 5 against 12 gives
                        // -1, 12 against 5 gives 1, and equal values give 0.
                        return (l1 > l2) ? 1 : (l1 < l2) ? -1 : 0;

                    } catch(Exception e) {
                        try {
                            // Text fallback, which orders by characters rather than magnitude.
                            // When only one value parses, the pair is still compared as strings,
                            // so "9" sorts after "10".
                            return KSSUtil.getStringWhithoutMinusChar(vo1.getCklStartDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(vo2.getCklStartDate()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                // Returned when the cast fails or the text fallback itself throws.
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar planerat slutdatum 0-9
    public static Comparator getComparatorForPlannedEndDate() {
        // Same numeric-then-text scheme as getComparatorForStartDate, applied to
        // cklPlannedEndDate.
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    long l1;
                    long l2;
                    try {
                        l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo1.getCklPlannedEndDate()));
                        l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo2.getCklPlannedEndDate()));

                        // Both planned end dates parsed; ascending three-way result.
                        return (l1 > l2) ? 1 : (l1 < l2) ? -1 : 0;

                    } catch(Exception e) {
                        try {
                            // At least one planned end date did not parse, so both helper results
                            // are compared as strings.
                            return KSSUtil.getStringWhithoutMinusChar(vo1.getCklPlannedEndDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(vo2.getCklPlannedEndDate()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar slutdatum 0-9
    public static Comparator getComparatorForEndDate() {
        // Same numeric-then-text scheme as getComparatorForStartDate, applied to cklEndDate.
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    long l1;
                    long l2;
                    try {
                        l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo1.getCklEndDate()));
                        l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo2.getCklEndDate()));

                        // Both end dates parsed; ascending three-way result.
                        return (l1 > l2) ? 1 : (l1 < l2) ? -1 : 0;

                    } catch(Exception e) {
                        try {
                            // Character-wise fallback used when either end date fails to parse as
                            // a long.
                            return KSSUtil.getStringWhithoutMinusChar(vo1.getCklEndDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(vo2.getCklEndDate()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar buntens nyckelidentitet a till ö
    public static Comparator getComparatorForKeyIdentity() {
        return new Comparator() {
            // One Swedish-locale Collator is created per comparator instance, so each call to
            // getComparatorForKeyIdentity gets its own collator.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    try {
                        //Använd svenska regler vid sortering
                        collator.setStrength(Collator.SECONDARY);
                        // With SECONDARY strength, which is set just above on every call, letters
                        // that differ only in case compare equal while accent differences still
                        // count. Collator.compare throws on a null key identity, and the catch
                        // turns that into 0.
                        return collator.compare(vo1.getCkbKeyIdentity(), vo2.getCkbKeyIdentity());
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }

    //Returnerar ett objekt Comparator som sorterar kommentar a till ö
    public static Comparator getComparatorForComment() {
        return new Comparator() {
            // Separate Swedish-locale collator for this comparator instance, used to order
            // cklComment from a to ö.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    CustomerKeyLoanVO vo1 = (CustomerKeyLoanVO) data1;
                    CustomerKeyLoanVO vo2 = (CustomerKeyLoanVO) data2;

                    try {
                       //Använd svenska regler vid sortering
                        collator.setStrength(Collator.SECONDARY);
                        // SECONDARY strength ignores case but keeps accent differences. A null
                        // comment makes the collator throw, which yields 0.
                        return collator.compare(vo1.getCklComment(), vo2.getCklComment());
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }
}
