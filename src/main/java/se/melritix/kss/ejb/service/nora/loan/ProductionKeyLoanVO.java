/*
 * Serializable value object that holds one production key loan as strings. It also carries the id
 * and name of its key type and loan type, plus references to three bean data objects. Setters and
 * getters only store and return values, and no field is derived from another. The static factories
 * return raw Comparators that sort lists of these objects by key number, start date, planned end
 * date, loan type name or key type name. Each comparator treats a pair as equal (returns 0) when a
 * cast or its final comparison throws.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.util.KSSUtil;

public class ProductionKeyLoanVO implements Serializable {


    /**
     * Fields start as empty strings, so a getter returns null only if a setter stored null. A null
     * value makes the matching comparator return 0.
     */
    private String pklId          = "";
    private String pklBorId       = "";
    private String pklStartDate   = "";
    private String pklPlannedEndDate    = "";
    private String pklEndDate     = "";
    private String pklPltId       = "";
    private String pklPktId       = "";
    private String pklKeyNumber   = "";
    private String pklAttId       = "";
    private String pklAntiTheftBadge = "";
    /**
     * pktId/pktName and pltId/pltName are held separately from pklPktId and pklPltId, and nothing
     * here keeps them in step. The name comparators read pktName and pltName only.
     */
    private String pktId          = "";
    private String pktName        = "";
    private String pltId          = "";
    private String pltName        = "";

    public String getPklId() {
        return pklId;
    }

    public void setPklId(String pklId) {
        this.pklId = pklId;
    }

    public String getPklBorId() {
        return pklBorId;
    }

    public void setPklBorId(String pklBorId) {
        this.pklBorId = pklBorId;
    }

    public String getPklStartDate() {
        return pklStartDate;
    }

    public void setPklStartDate(String pklStartDate) {
        this.pklStartDate = pklStartDate;
    }

    public String getPklPlannedEndDate() {
        return pklPlannedEndDate;
    }

    public void setPklPlannedEndDate(String pklPlannedEndDate) {
        this.pklPlannedEndDate = pklPlannedEndDate;
    }

    public String getPklEndDate() {
        return pklEndDate;
    }

    public void setPklEndDate(String pklEndDate) {
        this.pklEndDate = pklEndDate;
    }

    public String getPklPltId() {
        return pklPltId;
    }

    public void setPklPltId(String pklPltId) {
        this.pklPltId = pklPltId;
    }

    public String getPklPktId() {
        return pklPktId;
    }

    public void setPklPktId(String pklPktId) {
        this.pklPktId = pklPktId;
    }

    public String getPklKeyNumber() {
        return pklKeyNumber;
    }

    public void setPklKeyNumber(String pklKeyNumber) {
        this.pklKeyNumber = pklKeyNumber;
    }

    public String getPklAttId() {
        return pklAttId;
    }

    public void setPklAttId(String pklAttId) {
        this.pklAttId = pklAttId;
    }

    public String getPklAntiTheftBadge() {
        return pklAntiTheftBadge;
    }

    public void setPklAntiTheftBadge(String pklAntiTheftBadge) {
        this.pklAntiTheftBadge = pklAntiTheftBadge;
    }

    public String getPktId() {
        return pktId;
    }

    public void setPktId(String pktId) {
        this.pktId = pktId;
    }

    public String getPktName() {
        return pktName;
    }

    public void setPktName(String pktName) {
        this.pktName = pktName;
    }

    public String getPltId() {
        return pltId;
    }

    public void setPltId(String pltId) {
        this.pltId = pltId;
    }

    public String getPltName() {
        return pltName;
    }

    public void setPltName(String pltName) {
        this.pltName = pltName;
    }

    /**
     * These default to null and are independent of the string fields above; setting one changes no
     * string.
     */
    private ProductionKeyLoanBeanData productionKeyLoanBeanData = null;
    private ProductionKeyTypeBeanData productionKeyTypeBeanData = null;
    private ProductionLoanTypeBeanData productionLoanTypeBeanData = null;

    public ProductionKeyLoanBeanData getProductionKeyLoanBeanData() {
        return productionKeyLoanBeanData;
    }

    public void setProductionKeyLoanBeanData(ProductionKeyLoanBeanData productionKeyLoanBeanData) {
        this.productionKeyLoanBeanData = productionKeyLoanBeanData;
    }

    public ProductionKeyTypeBeanData getProductionKeyTypeBeanData() {
        return productionKeyTypeBeanData;
    }

    public void setProductionKeyTypeBeanData(ProductionKeyTypeBeanData productionKeyTypeBeanData) {
        this.productionKeyTypeBeanData = productionKeyTypeBeanData;
    }

    public ProductionLoanTypeBeanData getProductionLoanTypeBeanData() {
        return productionLoanTypeBeanData;
    }

    public void setProductionLoanTypeBeanData(ProductionLoanTypeBeanData productionLoanTypeBeanData) {
        this.productionLoanTypeBeanData = productionLoanTypeBeanData;
    }

   //Returnerar ett objekt Comparator som sorterar nyckelnummer
    public static Comparator getComparatorForKeyNumber() {
        // Sorts ascending on pklKeyNumber using String.compareTo, with no numeric parsing, so
        // "100" sorts before "99".
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    ProductionKeyLoanVO vo1 = (ProductionKeyLoanVO)data1;
                    ProductionKeyLoanVO vo2 = (ProductionKeyLoanVO)data2;

                    try  {
                        return  vo1.getPklKeyNumber().compareTo(vo2.getPklKeyNumber());
                    } catch(Exception e) {}

                } catch(Exception e) {}

                // Reached when an element is not a ProductionKeyLoanVO or a key number is null;
                // the pair counts as equal.
                return 0;
            }
        };
    }


    //Returnerar ett objekt Comparator som sorterar startdatum 0-9
    public static Comparator getComparatorForStartDate() {
        // Orders ascending by pklStartDate. Each value is passed through
        // KSSUtil.getStringWhithoutMinusChar and compared as a long, falling back to text
        // comparison when parsing fails.
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    ProductionKeyLoanVO vo1 = (ProductionKeyLoanVO)data1;
                    ProductionKeyLoanVO vo2 = (ProductionKeyLoanVO)data2;

                    long l1;
                    long l2;
                    try {
                        // If either of these parses throws, both values go to the text comparison
                        // in the catch block.
                        l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo1.getPklStartDate()));
                        l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo2.getPklStartDate()));

                        // Three-way result: 5 against 12 gives -1, 12 against 5 gives 1, and equal
                        // values give 0.
                        return (l1 > l2) ? 1 : (l1 < l2) ? -1 : 0;

                    } catch(Exception e) {
                        try {
                            // Text fallback that orders by characters, not magnitude, so "9" sorts
                            // after "10".
                            return KSSUtil.getStringWhithoutMinusChar(vo1.getPklStartDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(vo2.getPklStartDate()));
                        } catch (Exception e2) {
                        }
                    }
                } catch(Exception e) {
                }
                // Returned when the cast fails or the text fallback throws.
                return 0;
            }
        };
    }


    //Returnerar ett objekt Comparator som sorterar planerat slutdatum 0-9
    public static Comparator getComparatorForPlannedEndDate() {
        // Same numeric-then-text scheme as getComparatorForStartDate, applied to
        // pklPlannedEndDate.
        return new Comparator() {
            public int compare(Object data1, Object data2) {

                try {
                    ProductionKeyLoanVO vo1 = (ProductionKeyLoanVO)data1;
                    ProductionKeyLoanVO vo2 = (ProductionKeyLoanVO)data2;

                    long l1;
                    long l2;
                    try {
                        l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo1.getPklPlannedEndDate()));
                        l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(vo2.getPklPlannedEndDate()));

                        // Both planned end dates parsed as long; ascending three-way result.
                        return (l1 > l2) ? 1 : (l1 < l2) ? -1 : 0;

                    } catch(Exception e) {
                        try {
                            // Used when either planned end date does not parse; the helper results
                            // are compared character by character.
                            return KSSUtil.getStringWhithoutMinusChar(vo1.getPklPlannedEndDate()).compareTo(KSSUtil.getStringWhithoutMinusChar(vo2.getPklPlannedEndDate()));
                        } catch (Exception e2) {
                        }
                    }

                } catch(Exception e) {
                }
                return 0;
            }
        };
    }


    //Returnerar ett objekt Comparator som sorterar lånetyp a till ö
    public static Comparator getComparatorForPltName() {
        return new Comparator() {
            // A Swedish-locale Collator is created once per comparator instance and reused for
            // every comparison that instance makes.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    ProductionKeyLoanVO vo1 = (ProductionKeyLoanVO)data1;
                    ProductionKeyLoanVO vo2 = (ProductionKeyLoanVO)data2;

                    try  {
                        //Använd svenska regler vid sortering
                        collator.setStrength(Collator.SECONDARY);
                        // SECONDARY strength, which is reset on every call, makes names that
                        // differ only in case equal while accents still count. A null pltName
                        // makes Collator.compare throw, which ends as 0.
                        return collator.compare(vo1.getPltName(), vo2.getPltName());
                    } catch(Exception e) {}

                } catch(Exception e) {}
                return 0;
            }
        };
    }


    //Returnerar ett objekt Comparator som sorterar nyckeltyp a till ö
    public static Comparator getComparatorForPktName() {
        return new Comparator() {
            // Separate Swedish-locale collator for this comparator instance, used to order pktName
            // from a to ö.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {

                try {
                    ProductionKeyLoanVO vo1 = (ProductionKeyLoanVO)data1;
                    ProductionKeyLoanVO vo2 = (ProductionKeyLoanVO)data2;

                    try  {
                       //Använd svenska regler vid sortering
                       collator.setStrength(Collator.SECONDARY);
                       // Same SECONDARY strength rule as the loan type sort: case is ignored,
                       // accents are not. A null pktName is caught and yields 0.
                       return collator.compare(vo1.getPktName(), vo2.getPktName());
                    } catch(Exception e) {}

                } catch(Exception e) {}

                // Reached on a failed cast or a null key type name.
                return 0;
            }
        };
    }
}
