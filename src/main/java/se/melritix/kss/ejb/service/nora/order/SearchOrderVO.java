/*
 * Holds one row of an order search as string fields plus a collection of orders, and offers static
 * factories for Comparators that sort such rows by firstname, orgNo, company name, assigner,
 * created, status, delivery date or application id. Text columns are ordered by a
 * java.text.Collator for locale ("sv", "SV") at SECONDARY strength. The orgNo, created and
 * delivery-date columns are compared numerically, with a string fallback, and status uses plain
 * String.compareTo. Every comparator casts both arguments to SearchOrderVO and turns any exception
 * into 0, so a bad element sorts as equal to its neighbour instead of aborting the sort.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;

public class SearchOrderVO implements Serializable
{
 
    /**
     * All string fields start as "", so a getter returns null only after its setter was given
     * null.
     */
    private String ordId = "";
    private String borId = "";
   
    private String orgNo = "";
    private String firstname = "";
    private String lastname = "";
    private String active = "";
    private String companyName = "";
    private String assignerName = "";
    private String created = "";
    private String deliveryDate = "";
    private String createdApplicationId = "";
    
    /**
     * Raw Collection, initially an empty Vector, with no element type fixed here; getOrders hands
     * out this same object, so changes a caller makes to it show in this VO.
     */
    private Collection orders = new java.util.Vector(0);

    
    public String getOrdId()
    {
        return ordId;
    }

    public void setOrdId(String ordId)
    {
        this.ordId = ordId;
    }

    public String getFirstname()
    {
        return firstname;
    }

    public void setFirstname(String firstname)
    {
        this.firstname = firstname;
    }

    public String getLastname()
    {
        return lastname;
    }

    public void setLastname(String lastname)
    {
        this.lastname = lastname;
    }

	public String getActive()
	{
		return active;
	}

	public void setActive( String active )
	{
		this.active = active;
	}

	public String getAssignerName()
	{
		return assignerName;
	}

	public void setAssignerName( String assignerName )
	{
		this.assignerName = assignerName;
	}

	public String getBorId()
	{
		return borId;
	}

	public void setBorId( String borId )
	{
		this.borId = borId;
	}

	public String getOrgNo()
	{
		return orgNo;
	}

	public void setOrgNo( String orgNo )
	{
		this.orgNo = orgNo;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName( String companyName )
	{
		this.companyName = companyName;
	}

	public String getCreated()
	{
		return created;
	}

	public void setCreated( String created )
	{
		this.created = created;
	}

	public String getDeliveryDate()
	{
		return deliveryDate;
	}

	public void setDeliveryDate( String deliveryDate )
	{
		this.deliveryDate = deliveryDate;
	}
	
	

	public String getCreatedApplicationId() {
		return createdApplicationId;
	}

	public void setCreatedApplicationId(String createdApplicationId) {
		this.createdApplicationId = createdApplicationId;
	}

	/**
	 * Returns a new comparator on each call, ordering rows by firstname. The collator is a field
	 * of the anonymous comparator, so each returned instance has its own Collator and reuses it
	 * across all its compare calls.
	 */
	public static Comparator getComparatorForName()
		{
		return new java.util.Comparator()
			{

				java.text.Collator collator = java.text.Collator.getInstance( new java.util.Locale( "sv", "SV" ) );

				public int compare( Object data1, Object data2 )
				{
					try
					{
						SearchOrderVO export1 = (SearchOrderVO) data1;
						SearchOrderVO export2 = (SearchOrderVO) data2;
						try
						{
							// SECONDARY strength makes letters that differ only in case compare
							// equal while accented and plain letters still differ, so "anna" and
							// "Anna" give 0.
							collator.setStrength(java.text.Collator.SECONDARY);
							return  collator.compare( export1.getFirstname(),export2.getFirstname() );
						}
						catch ( Exception e )
						{/*nothing*/
						}

					}
					catch ( Exception e )
					{/*nothing*/
					}
					// Reached when a cast or the comparison throws; the exception is dropped and
					// the pair is reported as equal.
					return 0;
				}
			};
		}
	
    /**
     * Orders rows by orgNo, first as numbers and, if that fails, as text.
     */
    public static Comparator getComparatorForOrgNo()
    {
	    return new java.util.Comparator()
		    {

		        public int compare( Object data1, Object data2 )
		        {
		            try
		            {
		                SearchOrderVO export1 = (SearchOrderVO) data1;
		                SearchOrderVO export2 = (SearchOrderVO) data2;
		                try
		                {
		                    // Each orgNo is passed through KSSUtil.getStringWhithoutMinusChar and
		                    // parsed as a long; a result that does not parse throws
		                    // NumberFormatException, which moves control to the string comparison
		                    // below.
		                    long l1 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getOrgNo()));
		                    long l2 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getOrgNo()));
		                    // Explicit comparison keeps the result at -1, 0 or 1 with no overflow
		                    // risk. For parsed values 9 and 10 it returns -1, whereas the string
		                    // fallback would put "10" before "9".
		                    return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
		                }
		                catch ( Exception e )
		                {
		                    // Fallback when either value is not a valid long: both processed
		                    // strings are compared with String.compareTo, character by character
		                    // and case-sensitive. If this also throws, control falls through to
		                    // return 0.
		                    try
		                    {
		                        return se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getOrgNo()).compareTo( se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getOrgNo()));
		                    }
		                    catch ( Exception ex )
		                    {/*nothing*/
		                    }
		                }
		            }
		            catch ( Exception e )
		            {/*nothing*/
		            }
		            return 0;
		        }
		    };
    }
	
    /**
     * Same collator scheme as getComparatorForName, applied to companyName, with a separate
     * Collator in each returned comparator.
     */
    public static Comparator getComparatorForCompanyName()
	{
		return new java.util.Comparator()
			{

				java.text.Collator collator = java.text.Collator.getInstance( new java.util.Locale( "sv", "SV" ) );

				public int compare( Object data1, Object data2 )
				{
					try
					{
						SearchOrderVO export1 = (SearchOrderVO) data1;
						SearchOrderVO export2 = (SearchOrderVO) data2;
						try
						{
							collator.setStrength(java.text.Collator.SECONDARY);
							return  collator.compare( export1.getCompanyName(),export2.getCompanyName() );
						}
						catch ( Exception e )
						{/*nothing*/
						}

					}
					catch ( Exception e )
					{/*nothing*/
					}
					return 0;
				}
			};
		}
    
    /**
     * Same collator-based ordering, applied to assignerName.
     */
    public static Comparator getComparatorForAssignerName()
	{
		return new java.util.Comparator()
			{

				java.text.Collator collator = java.text.Collator.getInstance( new java.util.Locale( "sv", "SV" ) );

				public int compare( Object data1, Object data2 )
				{
					try
					{
						SearchOrderVO export1 = (SearchOrderVO) data1;
						SearchOrderVO export2 = (SearchOrderVO) data2;
						try
						{
							collator.setStrength(java.text.Collator.SECONDARY);
							return  collator.compare( export1.getAssignerName(),export2.getAssignerName() );
						}
						catch ( Exception e )
						{/*nothing*/
						}

					}
					catch ( Exception e )
					{/*nothing*/
					}
					return 0;
				}
			};
		}    
    
    /**
     * Orders rows by created with the same numeric-then-text steps as getComparatorForOrgNo, so a
     * value that parses as a long after KSSUtil.getStringWhithoutMinusChar sorts by its number.
     */
    public static Comparator getComparatorForCreated()
	{
	    return new java.util.Comparator()
		    {

		        public int compare( Object data1, Object data2 )
		        {
		            try
		            {
		                SearchOrderVO export1 = (SearchOrderVO) data1;
		                SearchOrderVO export2 = (SearchOrderVO) data2;
		                try
		                {
		                    long l1 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getCreated()));
		                    long l2 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getCreated()));
		                    return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
		                }
		                catch ( Exception e )
		                {
		                    try
		                    {
		                        return se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getCreated()).compareTo( se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getCreated()));
		                    }
		                    catch ( Exception ex )
		                    {/*nothing*/
		                    }
		                }
		            }
		            catch ( Exception e )
		            {/*nothing*/
		            }
		            return 0;
		        }
		    };
		}
    
    /**
     * Orders rows by active with String.compareTo and no collator, so case and accents both count
     * and ASCII uppercase letters sort before lowercase ones.
     */
    public static Comparator getComparatorForStatus()
	{
		return new java.util.Comparator()
			{
				public int compare( Object data1, Object data2 )
				{
					try
					{
						SearchOrderVO export1 = (SearchOrderVO) data1;
						SearchOrderVO export2 = (SearchOrderVO) data2;
						try
						{
							return  export1.getActive().compareTo( export2.getActive() );
						}
						catch ( Exception e )
						{/*nothing*/
						}

					}
					catch ( Exception e )
					{/*nothing*/
					}
					return 0;
				}
			};
		}
    
    /**
     * Orders rows by deliveryDate, numeric first with a text fallback, in the same way as the
     * created comparator.
     */
    public static Comparator getComparatorForDeliveryDate()
	{
	    return new java.util.Comparator()
		    {

		        public int compare( Object data1, Object data2 )
		        {
		            try
		            {
		                SearchOrderVO export1 = (SearchOrderVO) data1;
		                SearchOrderVO export2 = (SearchOrderVO) data2;
		                try
		                {
		                    long l1 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getDeliveryDate()));
		                    long l2 = Long.parseLong(se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getDeliveryDate()));
		                    return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
		                }
		                catch ( Exception e )
		                {
		                    try
		                    {
		                        return se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export1.getDeliveryDate()).compareTo( se.melritix.kss.util.KSSUtil.getStringWhithoutMinusChar(export2.getDeliveryDate()));
		                    }
		                    catch ( Exception ex )
		                    {/*nothing*/
		                    }
		                }
		            }
		            catch ( Exception e )
		            {/*nothing*/
		            }
		            return 0;
		        }
		    };
		}
    
    /**
     * Orders rows by createdApplicationId through a ("sv", "SV") collator at SECONDARY strength,
     * so ids that differ only in letter case compare equal.
     */
    public static Comparator getComparatorForApplication()
	{
		return new java.util.Comparator()
			{

				java.text.Collator collator = java.text.Collator.getInstance( new java.util.Locale( "sv", "SV" ) );

				public int compare( Object data1, Object data2 )
				{
					try
					{
						SearchOrderVO export1 = (SearchOrderVO) data1;
						SearchOrderVO export2 = (SearchOrderVO) data2;
						try
						{
							collator.setStrength(java.text.Collator.SECONDARY);
							return  collator.compare( export1.getCreatedApplicationId(),export2.getCreatedApplicationId() );
						}
						catch ( Exception e )
						{/*nothing*/
						}

					}
					catch ( Exception e )
					{/*nothing*/
					}
					return 0;
				}
			};
		}

	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public Collection getOrders() {
		return orders;
	}

	/**
	 * Replaces the collection reference; passing null makes getOrders return null.
	 */
	public void setOrders(Collection orders) {
		this.orders = orders;
	}
	
	
	

}
