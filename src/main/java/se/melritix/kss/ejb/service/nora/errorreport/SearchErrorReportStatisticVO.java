package se.melritix.kss.ejb.service.nora.errorreport;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * This is a value object class representing a form used for searching for
 * Errorreports.
 */
@SuppressWarnings("serial")
public class SearchErrorReportStatisticVO implements Serializable {

    /**
     * Every string criterion defaults to "" rather than null, so a getter returns null only if a
     * setter was given null.
     */
    private String errId = "";
    private String ertId = "";
    private String erpId = "";
    private String eesId = "";
    private String ersId = "";
    private String ersIdTo = "";
    private String ersIdFrom = "";
    private String borId = "";
    private String arcId = "";
    private String arcName = "";
    private String erpName = "";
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
    private String IInstallationId = "";
    private String orgNo = "";
    private String measurandNo = "";
    private String ersName = "";
    private String firstName = "";
    private String lastName = "";
    private String ersIdToDateFrom = "";
    private String ersIdToDateTo = "";
    private String ersId1Date = "";
    private String ersId2Date = "";
    private String ersId4Date = "";
    private String asgId = "";
    private String companyName = "";
    private String createdUserId = "";
    private String erhCreatedUserId = "";
    private String erhErsId = "";

    private Collection reportCollection = null;
    private String processTime = "";

    /**
     * Constructor
     *
     */
    public SearchErrorReportStatisticVO() {

        // The collection starts empty rather than null, so callers can iterate it before any
        // results are set.
        this.reportCollection = new Vector(0);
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

    /**
     * Returns the errId.
     *
     * @return the errId.
     */
    public String getErrId() {

        return errId;
    }

    /**
     * Sets the errId.
     *
     * @param errId the errId.
     */
    public void setErrId(String errId) {

        this.errId = errId;
    }

    /**
     * Returns the ertId.
     *
     * @return the ertId.
     */
    public String getErtId() {

        return ertId;
    }

    /**
     * Sets the ertId.
     *
     * @param ertId the ertId.
     */
    public void setErtId(String ertId) {

        this.ertId = ertId;
    }

    /**
     * Returns the erpId.
     *
     * @return the erpId.
     */
    public String getErpId() {

        return erpId;
    }

    /**
     * Sets the erpId.
     *
     * @param erpId the erpId.
     */
    public void setErpId(String erpId) {

        this.erpId = erpId;
    }

    /**
     * Returns the eesId.
     *
     * @return the eesId.
     */
    public String getEesId() {

        return eesId;
    }

    /**
     * Sets the eesId.
     *
     * @param eesId the eesId.
     */
    public void setEesId(String eesId) {

        this.eesId = eesId;
    }

    /**
     * Returns the ersId.
     *
     * @return the ersId.
     */
    public String getErsId() {

        return ersId;
    }

    /**
     * Sets the ersId.
     *
     * @param ersId the ersId.
     */
    public void setErsId(String ersId) {

        this.ersId = ersId;
    }

    /**
     * Returns the borId.
     *
     * @return the borId.
     */
    public String getBorId() {

        return borId;
    }

    /**
     * Sets the borId.
     *
     * @param borId the borId.
     */
    public void setBorId(String borId) {

        this.borId = borId;
    }

    /**
     * Returns the arcId.
     *
     * @return the arcId.
     */
    public String getArcId() {

        return arcId;
    }

    /**
     * Sets the arcId.
     *
     * @param arcId the arcId.
     */
    public void setArcId(String arcId) {

        this.arcId = arcId;
    }

    /**
     * Returns the arcName.
     *
     * @return the arcName.
     */
    public String getArcName() {

        return arcName;
    }

    /**
     * Sets the arcName.
     *
     * @param arcName the arcName.
     */
    public void setArcName(String arcName) {

        this.arcName = arcName;
    }

    /**
     * Returns the erpName.
     *
     * @return the erpName.
     */
    public String getErpName() {

        return erpName;
    }

    /**
     * Sets the erpName.
     *
     * @param erpName the erpName.
     */
    public void setErpName(String erpName) {

        this.erpName = erpName;
    }

    /**
     * Returns the keyNumber.
     *
     * @return the keyNumber.
     */
    public String getKeyNumber() {

        return keyNumber;
    }

    /**
     * Sets the keyNumber.
     *
     * @param keyNumber the keyNumber.
     */
    public void setKeyNumber(String keyNumber) {

        this.keyNumber = keyNumber;
    }

    /**
     * Returns the created.
     *
     * @return the created.
     */
    public String getCreated() {

        return created;
    }

    /**
     * Sets the created.
     *
     * @param created the created.
     */
    public void setCreated(String created) {

        this.created = created;
    }

    /**
     * Returns the createdFrom.
     *
     * @return the createdFrom.
     */
    public String getCreatedFrom() {

        return createdFrom;
    }

    /**
     * Sets the createdFrom.
     *
     * @param createdFrom the createdFrom.
     */
    public void setCreatedFrom(String createdFrom) {

        this.createdFrom = createdFrom;
    }

    /**
     * Returns the createdTo.
     *
     * @return the createdTo.
     */
    public String getCreatedTo() {

        return createdTo;
    }

    /**
     * Sets the createdTo.
     *
     * @param createdTo the createdTo.
     */
    public void setCreatedTo(String createdTo) {

        this.createdTo = createdTo;
    }

    /**
     * Returns the municipality.
     *
     * @return the municipality.
     */
    public String getMunicipality() {

        return municipality;
    }

    /**
     * Sets the municipality.
     *
     * @param municipality the municipality.
     */
    public void setMunicipality(String municipality) {

        this.municipality = municipality;
    }

    /**
     * Returns the propertyNo.
     *
     * @return the propertyNo.
     */
    public String getPropertyNo() {

        return propertyNo;
    }

    /**
     * Sets the propertyNo.
     *
     * @param propertyNo the propertyNo.
     */
    public void setPropertyNo(String propertyNo) {

        this.propertyNo = propertyNo;
    }

    /**
     * Returns the IInstallationId.
     *
     * @return the IInstallationId.
     */
    public String getIInstallationId() {

        return IInstallationId;
    }

    /**
     * Sets the IInstallationId.
     *
     * @param IInstallationId the IInstallationId.
     */
    public void setIInstallationId(String IInstallationId) {

        this.IInstallationId = IInstallationId;
    }

    /**
     * Returns the orgNo.
     *
     * @return the orgNo.
     */
    public String getOrgNo() {

        return orgNo;
    }

    /**
     * Sets the orgNo.
     *
     * @param orgNo the orgNo.
     */
    public void setOrgNo(String orgNo) {

        this.orgNo = orgNo;
    }

    /**
     * Returns the measurandNo.
     *
     * @return the measurandNo.
     */
    public String getMeasurandNo() {

        return measurandNo;
    }

    /**
     * Sets the measurandNo.
     *
     * @param measurandNo the measurandNo.
     */
    public void setMeasurandNo(String measurandNo) {

        this.measurandNo = measurandNo;
    }

    /**
     * Returns the ersName.
     *
     * @return the ersName.
     */
    public String getErsName() {

        return ersName;
    }

    /**
     * Sets the ersName.
     *
     * @param ersName the ersName.
     */
    public void setErsName(String ersName) {

        this.ersName = ersName;
    }

    /**
     * Returns the firstName.
     *
     * @return the firstName.
     */
    public String getFirstName() {

        return firstName;
    }

    /**
     * Sets the firstName.
     *
     * @param firstName the firstName.
     */
    public void setFirstName(String firstName) {

        this.firstName = firstName;
    }

    /**
     * Returns the lastName.
     *
     * @return the lastName.
     */
    public String getLastName() {

        return lastName;
    }

    /**
     * Sets the lastName.
     *
     * @param lastName the lastName.
     */
    public void setLastName(String lastName) {

        this.lastName = lastName;
    }

    public String getErsIdTo() {

        return ersIdTo;
    }

    public void setErsIdTo(String ersIdTo) {

        this.ersIdTo = ersIdTo;
    }

    public String getErsIdFrom() {

        return ersIdFrom;
    }

    public void setErsIdFrom(String ersIdFrom) {

        this.ersIdFrom = ersIdFrom;
    }

    public String getErsIdToDateFrom() {

        return ersIdToDateFrom;
    }

    public void setErsIdToDateFrom(String ersIdToDateFrom) {

        this.ersIdToDateFrom = ersIdToDateFrom;
    }

    public String getErsIdToDateTo() {

        return ersIdToDateTo;
    }

    public void setErsIdToDateTo(String ersIdToDateTo) {

        this.ersIdToDateTo = ersIdToDateTo;
    }

    /**
     * @return Returns the reportCollection.
     */
    public Collection getReportCollection() {

        return reportCollection;
    }

    /**
     * @param reportCollection The reportCollection to set.
     */
    public void setReportCollection(Collection reportCollection) {

        // The given collection is stored as is, without copying, so later changes by the caller
        // are visible through getReportCollection.
        this.reportCollection = reportCollection;
    }

    /**
     * @return Returns the processTime.
     */
    public String getProcessTime() {

        return processTime;
    }

    /**
     * @param processTime The processTime to set.
     */
    public void setProcessTime(String processTime) {

        this.processTime = processTime;
    }

    /**
     * @return Returns the ersId1Date.
     */
    public String getErsId1Date() {

        return ersId1Date;
    }

    /**
     * @param ersId1Date The ersId1Date to set.
     */
    public void setErsId1Date(String ersId1Date) {

        this.ersId1Date = ersId1Date;
    }

    /**
     * @return Returns the ersId2Date.
     */
    public String getErsId2Date() {

        return ersId2Date;
    }

    /**
     * @param ersId2Date The ersId2Date to set.
     */
    public void setErsId2Date(String ersId2Date) {

        this.ersId2Date = ersId2Date;
    }

    /**
     * @return Returns the ersId4Date.
     */
    public String getErsId4Date() {

        return ersId4Date;
    }

    /**
     * @param ersId4Date The ersId4Date to set.
     */
    public void setErsId4Date(String ersId4Date) {

        this.ersId4Date = ersId4Date;
    }
    

    /**
     * @return Returns the asgId.
     */
    public String getAsgId() {

        return asgId;
    }

    /**
     * @param asgId The asgId to set.
     */
    public void setAsgId(String asgId) {

        this.asgId = asgId;
    }

    /**
     * @return Returns the companyName.
     */
    public String getCompanyName() {

        return companyName;
    }

    /**
     * @param companyName The companyName to set.
     */
    public void setCompanyName(String companyName) {

        this.companyName = companyName;
    }

    /**
     * @return Returns the createdUserId.
     */
    public String getCreatedUserId() {

        return createdUserId;
    }

    /**
     * @param createdUserId The createdUserId to set.
     */
    public void setCreatedUserId(String createdUserId) {

        this.createdUserId = createdUserId;
    }
    

    /**
     * @return Returns the erhCreatedUserId.
     */
    public String getErhCreatedUserId() {

        return erhCreatedUserId;
    }

    /**
     * @param erhCreatedUserId The erhCreatedUserId to set.
     */
    public void setErhCreatedUserId(String erhCreatedUserId) {

        this.erhCreatedUserId = erhCreatedUserId;
    }

    /**
     * @return Returns the erhErsId.
     */
    public String getErhErsId() {

        return erhErsId;
    }

    /**
     * @param erhErsId The erhErsId to set.
     */
    public void setErhErsId(String erhErsId) {

        this.erhErsId = erhErsId;
    }

    public static Comparator getComparatorForErrId() {
        return new Comparator() {

            // Any value that is not a SearchErrorReportStatisticVO, or whose errId is not an
            // integer, makes the pair compare as equal (0) rather than throwing.
            public int compare(Object data1, Object data2) {
                try {
                    int num1 = 0;
                    int num2 = 0;

                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        // Orders by numeric errId, highest first. For example, "12" comes before
                        // "3", whereas a string sort would put "12" first only by accident of its
                        // characters.
                        num1 = Integer.parseInt(vo1.getErrId());
                        num2 = Integer.parseInt(vo2.getErrId());
                        // Subtracting num1 from num2 makes the order descending. Swapping the
                        // operands would flip the list to ascending.
                        return num2 - num1;
                    } catch (Exception e) {
                    }
                    // Reached when either errId does not parse, including the default empty
                    // string. Such rows tie with every other row and keep their relative order
                    // under a stable sort.
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    public static Comparator getComparatorForErsName() {
        return new Comparator() {

            // Each comparator instance owns its own Swedish collator. The strength is set on every
            // compare, so the instance keeps SECONDARY strength even if the collator were altered
            // elsewhere.
            Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        // SECONDARY strength treats case as equal but keeps accent and base-letter
                        // differences. So "abc" and "ABC" tie, while "a" and "ä" do not.
                        collator.setStrength(Collator.SECONDARY);
                        return collator.compare(vo1.getErsName(), vo2.getErsName());
                    } catch (Exception e) {
                    }
                    // Reached only if the collator throws, for example on a null name. The pair is
                    // then treated as equal.
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    public static Comparator getComparatorForBlock() {
        return new Comparator() {

            Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            // Sorts by block alphabetically (Swedish, case-insensitive). Rows with the same block
            // are then sorted by numeric plot, highest first.
            public int compare(Object data1, Object data2) {

                int num1 = 0;
                int num2 = 0;
                int retVal = 0;

                try {
                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        collator.setStrength(Collator.SECONDARY);
                        retVal = collator.compare(vo1.getBlock(), vo2.getBlock());
                        // Plot is consulted only when the blocks tie, so a bad plot value never
                        // affects rows in different blocks.
                        if (retVal == 0) {
                            // A plot that is not an integer, such as an empty string, sorts after
                            // every numeric plot and ties only with other non-numeric plots.
                            boolean numeric1 = true;
                            boolean numeric2 = true;
                            try {
                                num1 = Integer.parseInt(vo1.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric1 = false;
                            }
                            try {
                                num2 = Integer.parseInt(vo2.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric2 = false;
                            }
                            if (numeric1 != numeric2) {
                                return numeric1 ? -1 : 1;
                            }
                            if (!numeric1) {
                                return 0;
                            }
                            // Descending by plot. For example, plots "7" and "2" in the same block
                            // give 2 - 7 = -5, placing plot 7 before plot 2.
                            return num2 - num1;
                        } else {
                            return retVal;
                        }
                    } catch (Exception e) {
                    }
                    // Reached when a block is null. Both rows then count as equal.
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    public static Comparator getComparatorForStreet() {
        return new Comparator() {

            Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        collator.setStrength(Collator.SECONDARY);
                        // Alphabetical street order using the Swedish collator. Case differences
                        // between street names do not affect order.
                        return collator.compare(vo1.getStreet(), vo2.getStreet());
                    } catch (Exception e) {
                    }
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    /**
     * Comparator for ersId1 date values
     * @return Comparator
     */
    public static Comparator getComparatorForErsId1Date() {
        return new Comparator() {

            // Ascending order of ersId1Date, with minus characters stripped before comparing. A
            // date such as "2008-03-15" becomes 20080315, so the numeric order matches calendar
            // order for this fixed-width form.
            public int compare(Object oldExport, Object newExport) {
                try {
                    SearchErrorReportStatisticVO export1 = (SearchErrorReportStatisticVO) oldExport;
                    SearchErrorReportStatisticVO export2 = (SearchErrorReportStatisticVO) newExport;

                    try {
                        long l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export1.getErsId1Date()));
                        long l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export2.getErsId1Date()));

                        // Explicit comparison instead of subtraction, because the values are longs
                        // and the method must return an int.
                        if (l1 > l2) {
                            return 1;
                        } else if (l1 < l2) {
                            return -1;
                        } else {
                            return 0;
                        }

                    } catch (Exception e) {
                        // If either value does not parse as a number, for example when it is empty
                        // or holds other separators, the stripped strings are compared character
                        // by character instead.
                        try {
                            return KSSUtil.getStringWhithoutMinusChar(export1.getErsId1Date()).compareTo(KSSUtil.getStringWhithoutMinusChar(export2.getErsId1Date()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                // Reached when both the numeric and the string comparison fail, for example when a
                // date is null or an object has the wrong type. The pair is then treated as equal.
                return 0;
            }
        };
    }

    /**
     * Comparator for ersId2 date values
     * @return Comparator
     */
    public static Comparator getComparatorForErsId2Date() {
        return new Comparator() {

            // Same rules as the ersId1Date comparator, applied to ersId2Date: numeric ascending
            // after stripping minus characters, with a string comparison as fallback and 0 as the
            // last resort.
            public int compare(Object oldExport, Object newExport) {
                try {
                    SearchErrorReportStatisticVO export1 = (SearchErrorReportStatisticVO) oldExport;
                    SearchErrorReportStatisticVO export2 = (SearchErrorReportStatisticVO) newExport;

                    try {
                        long l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export1.getErsId2Date()));
                        long l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export2.getErsId2Date()));

                        if (l1 > l2) {
                            return 1;
                        } else if (l1 < l2) {
                            return -1;
                        } else {
                            return 0;
                        }

                    } catch (Exception e) {
                        try {
                            return KSSUtil.getStringWhithoutMinusChar(export1.getErsId2Date()).compareTo(KSSUtil.getStringWhithoutMinusChar(export2.getErsId2Date()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }

    /**
     * Comparator for ersId4 date values
     * @return Comparator
     */
    public static Comparator getComparatorForErsId4Date() {
        return new Comparator() {

            // Same rules as the ersId1Date comparator, applied to ersId4Date: numeric ascending
            // after stripping minus characters, with a string comparison as fallback and 0 as the
            // last resort.
            public int compare(Object oldExport, Object newExport) {
                try {
                    SearchErrorReportStatisticVO export1 = (SearchErrorReportStatisticVO) oldExport;
                    SearchErrorReportStatisticVO export2 = (SearchErrorReportStatisticVO) newExport;

                    try {
                        long l1 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export1.getErsId4Date()));
                        long l2 = Long.parseLong(KSSUtil.getStringWhithoutMinusChar(export2.getErsId4Date()));

                        if (l1 > l2) {
                            return 1;
                        } else if (l1 < l2) {
                            return -1;
                        } else {
                            return 0;
                        }

                    } catch (Exception e) {
                        try {
                            return KSSUtil.getStringWhithoutMinusChar(export1.getErsId4Date()).compareTo(KSSUtil.getStringWhithoutMinusChar(export2.getErsId4Date()));
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                }
                return 0;
            }
        };
    }

    public static Comparator getComparatorForFirstName() {
        return new Comparator() {

            Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        collator.setStrength(Collator.SECONDARY);
                        // Alphabetical order by first name using the Swedish collator at SECONDARY
                        // strength, so case is ignored. Any failure yields 0.
                        return collator.compare(vo1.getFirstName(), vo2.getFirstName());
                    } catch (Exception e) {
                    }
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    public static Comparator getComparatorForCreatedUserId() {
        return new Comparator() {

            Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                try {
                    SearchErrorReportStatisticVO vo1 = (SearchErrorReportStatisticVO) data1;
                    SearchErrorReportStatisticVO vo2 = (SearchErrorReportStatisticVO) data2;

                    try {
                        collator.setStrength(Collator.SECONDARY);
                        // Alphabetical order by created user id using the Swedish collator at
                        // SECONDARY strength, so case is ignored. Any failure yields 0.
                        return collator.compare(vo1.getCreatedUserId(), vo2.getCreatedUserId());
                    } catch (Exception e) {
                    }
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }
}
