/*
 * Holds the criteria and result fields of an error-report search as strings, plus a collection of
 * result objects, and offers static factories that return Comparators for sorting lists of these
 * objects by one field. Text fields are ordered ascending with a Swedish-locale Collator at
 * SECONDARY strength, errId numerically descending, block then plot, and created as a number with
 * a plain string fallback. Every comparator turns any exception, such as a failed cast, a null
 * field or an unparsable number, into 0, so that pair counts as equal. Each factory call builds a
 * new comparator, and the collator-based ones each own their own Collator.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

@SuppressWarnings("serial")
public class SearchErrorReportVO implements Serializable {
    /**
     * Every string field starts as an empty string, so getters return "" rather than null until a
     * setter stores something else; setters accept null unchanged, and a null later reaching a
     * comparator is absorbed by its catch blocks as a result of 0.
     */
    private String errId = "";
    private String ertId = "";
    private String erpId = "";
    private String eesId = "";
    private String ersId = "";
    private String borId = "";
    private String arcId = "";
    private String arcName = "";
    private String erpName = "";
    private String ertName = "";
    private String street = "";
    private String streetNo = "";
    private String letter = "";
    private String municipality = "";
    private String propertyNo = "";
    private String block = "";
    private String plot = "";
    private String keyNumber = "";
    private String created = "";
    private String createdFrom = "";
    private String createdTo = "";
    /**
     * Kept under its odd capitalised name; the getter and setter pair below is the only access to
     * it.
     */
    private String IInstallationId = "";
    private String orgNo = "";
    private String measurandNo = "";
    private String ersName = "";
    private String firstName = "";
    private String lastName = "";
    private String createdUserId = "";

    /**
     * Package-private raw Collection with no element type, so nothing here checks what it holds;
     * the constructor replaces the null initializer with an empty Vector.
     */
    Collection reportColl = null;

    /**
     * Gives reportColl an empty Vector with initial capacity 0, so getReportColl returns a
     * non-null collection unless setReportColl(null) is called later.
     */
    public SearchErrorReportVO() {
        reportColl = new Vector(0);
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getErrId() {
        return errId;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public String getErtId() {
        return ertId;
    }

    public void setErtId(String ertId) {
        this.ertId = ertId;
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public String getEesId() {
        return eesId;
    }

    public void setEesId(String eesId) {
        this.eesId = eesId;
    }

    public String getErsId() {
        return ersId;
    }

    public void setErsId(String ersId) {
        this.ersId = ersId;
    }

    public String getBorId() {
        return borId;
    }

    public void setBorId(String borId) {
        this.borId = borId;
    }

    public String getArcId() {
        return arcId;
    }

    public void setArcId(String arcId) {
        this.arcId = arcId;
    }

    public String getArcName() {
        return arcName;
    }

    public void setArcName(String arcName) {
        this.arcName = arcName;
    }

    public String getErpName() {
        return erpName;
    }

    public void setErpName(String erpName) {
        this.erpName = erpName;
    }

    public String getErtName() {
        return ertName;
    }

    public void setErtName(String ertName) {
        this.ertName = ertName;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public String getCreatedTo() {
        return createdTo;
    }

    public void setCreatedTo(String createdTo) {
        this.createdTo = createdTo;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getIInstallationId() {
        return IInstallationId;
    }

    public void setIInstallationId(String string) {
        IInstallationId = string;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getMeasurandNo() {
        return measurandNo;
    }

    public void setMeasurandNo(String measurandNo) {
        this.measurandNo = measurandNo;
    }

    public String getErsName() {
        return ersName;
    }

    public void setErsName(String ersName) {
        this.ersName = ersName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    /**
     * Returns the stored reference itself, so elements a caller adds or removes change this
     * object's collection directly.
     */
    public Collection getReportColl() {
        return reportColl;
    }

    /**
     * Stores the given collection as is, null included, replacing the Vector created by the
     * constructor.
     */
    public void setReportColl(Collection reportColl) {
        this.reportColl = reportColl;
    }

    /**
     * Orders by errId parsed as an int, largest first: errIds "12" and "5" give 5 - 12 = -7, so
     * "12" sorts before "5". If either errId is not an integer, including the default "", the pair
     * compares as 0.
     */
    public static Comparator getComparatorForErrId() {
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                int num1 = 0;
                int num2 = 0;
                try {
                    // A ClassCastException from a non-SearchErrorReportVO argument is caught by
                    // the outer try and also yields 0.
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        num1 = Integer.parseInt(vo1.getErrId());
                        num2 = Integer.parseInt(vo2.getErrId());
                        return (num2 - num1);
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by ersName with Swedish collation, for example "Abc" and "abc" compare as 0
     * at SECONDARY strength because case differences are ignored while accent differences still
     * count.
     */
    public static Comparator getComparatorForErsName() {
        return new Comparator() {
            // One Collator per comparator instance, created when the factory runs and reused for
            // every compare call on that instance.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        // The strength is set again on each call; it persists on this comparator's
                        // own collator and must be in place before compare for case to be ignored.
                        collator.setStrength(Collator.SECONDARY);
                        // A null ersName makes the collator throw, and the inner catch turns that
                        // into 0.
                        return collator.compare(vo1.getErsName(), vo2.getErsName());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by block with Swedish collation at SECONDARY strength, then, only within
     * equal blocks, by plot parsed as an int.
     */
    public static Comparator getComparatorForBlock() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                int num1 = 0;
                int num2 = 0;
                int retVal = 0;

                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        retVal = collator.compare(vo1.getBlock(), vo2.getBlock());
                        // Different blocks return the collator result directly, ascending, without
                        // parsing plots. Within a block a plot that is not an integer, such as an
                        // empty string, sorts after every numeric plot and ties only with other
                        // non-numeric plots.
                        if (retVal == 0) {
                            // Both flags start true and are cleared only when the matching plot
                            // fails to parse, so each side is classified independently before any
                            // result is chosen.
                            boolean numeric1 = true;
                            boolean numeric2 = true;
                            try {
                                // A null plot also throws NumberFormatException from
                                // Integer.parseInt, so it is treated like any other non-numeric
                                // plot.
                                num1 = Integer.parseInt(vo1.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric1 = false;
                            }
                            try {
                                num2 = Integer.parseInt(vo2.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric2 = false;
                            }
                            // Exactly one side is numeric: the numeric plot gets -1 and sorts
                            // first, for example plots "4" and "" give -1 for the "4" side.
                            if (numeric1 != numeric2) {
                                return numeric1 ? -1 : 1;
                            }
                            // Reaching here means both flags are equal, so false means neither
                            // plot is numeric and the pair ties.
                            if (!numeric1) {
                                return 0;
                            }
                        } else {
                            return retVal;
                        }
                        // Both plots are numeric and sort largest first: in one block, plots "3"
                        // and "10" give 10 - 3 = 7, so "10" comes before "3".
                        return (num2 - num1);
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by municipality using this instance's Swedish collator at SECONDARY
     * strength, so names differing only in case compare as 0.
     */
    public static Comparator getComparatorForMunicipality() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getMunicipality(), vo2.getMunicipality());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by street name with Swedish collation; case-only differences tie, and a
     * null street yields 0 through the catch.
     */
    public static Comparator getComparatorForStreet() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getStreet(), vo2.getStreet());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Compares keyNumber as text, not as a number, so "10" sorts before "9" because collation
     * looks at "1" against "9" first.
     */
    public static Comparator getComparatorForKeyNumber() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getKeyNumber(), vo2.getKeyNumber());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by erpName with Swedish collation at SECONDARY strength; any exception,
     * including a failed cast, gives 0.
     */
    public static Comparator getComparatorForErpName() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getErpName(), vo2.getErpName());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders by created ascending, first as a long after passing each value through
     * KSSUtil.getStringWhithoutMinusChar, and if that fails for either side, by plain
     * String.compareTo on the same converted values.
     */
    public static Comparator getComparatorForCreated() {
        return new Comparator() {
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO export1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO export2 = (SearchErrorReportVO) data2;
                    try {
                        // Long rather than int parsing is used here, so longer digit strings than
                        // an int can hold still compare numerically.
                        long l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export1.getCreated()));
                        long l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export2.getCreated()));
                        // Uses comparisons instead of subtraction and sorts ascending, unlike the
                        // errId comparator: converted values 123 and 45 give 1, so 45 comes first.
                        return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
                    } catch (Exception e) {
                        // Reached when either value does not parse as a long; the converted
                        // strings are then compared character by character, so "9" sorts after
                        // "10", and the helper is called again for each value.
                        try {
                            return KSSUtil.getStringWhithoutMinusChar(export1.getCreated())
                                .compareTo(KSSUtil.getStringWhithoutMinusChar(export2.getCreated()));
                        } catch (Exception f) {
                            // If the helper or compareTo throws here too, for example on a null
                            // value, the pair is treated as equal.
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by createdUserId with Swedish collation; user ids differing only in letter
     * case compare as 0 at SECONDARY strength.
     */
    public static Comparator getComparatorForCreatedUserId() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getCreatedUserId(), vo2.getCreatedUserId());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Orders ascending by ertName with this instance's collator, re-setting SECONDARY strength
     * before each comparison.
     */
    public static Comparator getComparatorForErtName() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getErtName(), vo2.getErtName());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Compares measurandNo as collated text rather than numerically, so "100" sorts before "20";
     * any exception gives 0.
     */
    public static Comparator getComparatorForMeasurandNo() {
        return new Comparator() {
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));
            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportVO vo1 = (SearchErrorReportVO) data1;
                    SearchErrorReportVO vo2 = (SearchErrorReportVO) data2;
                    try {
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getMeasurandNo(), vo2.getMeasurandNo());
                    } catch (Exception e) {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }
}
