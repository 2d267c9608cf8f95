package se.melritix.kss.ejb.dao.mrp.export;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.util.KSSUtil;

public class OracleExportProcessDAO extends OracleBaseExportDAO {

    protected void populateInstallationAndMeterData(ResultSet rsMatchingInstallations,
        CompositeExportReadingVO ereading, ArrayList list) throws SQLException {

        CompositeExportMeterVO metvo = new CompositeExportMeterVO();
        ereading.setCompositeExportMeterVO( metvo );
        CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
        ereading.setCompositeExportInstallationVO( instvo);
        CompositeExportCustomerVO custvo = new CompositeExportCustomerVO();
        ereading.setCompositeExportCustomerVO( custvo );


        // Columns are read in the order of the installation select
        int i = 0;
        metvo.setFactorId( rsMatchingInstallations.getString( ++i ) );
        metvo.setManufId( rsMatchingInstallations.getString( ++i ) );
        metvo.setManufCode( rsMatchingInstallations.getString( ++i ) );
        metvo.setMeterNo( rsMatchingInstallations.getString( ++i ) );
        metvo.setNextRevYear( rsMatchingInstallations.getString( ++i ) );
        metvo.setVerDate( rsMatchingInstallations.getString( ++i ) );


        instvo.setApartmentNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setCategoryCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setFuse( rsMatchingInstallations.getString( ++i ) );
        instvo.setHouseType( rsMatchingInstallations.getString( ++i ) );
        instvo.setInstallationId( rsMatchingInstallations.getString( ++i ) );
        instvo.setKeyNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterBoard( rsMatchingInstallations.getString( ++i ) );
        instvo.setNetwork( rsMatchingInstallations.getString( ++i ) );
        String tmpCode = rsMatchingInstallations.getString( ++i );
        if ( tmpCode != null ) {
            // A 6-character post code has its fourth character removed, e.g. "123 45" becomes
            // "12345". Other lengths are stored unchanged, and a null code leaves the post code
            // unset.
            instvo.setPostCode( (tmpCode.length() == 6) ? tmpCode.substring( 0, 3 ) +
                                                          tmpCode.substring( 4, 6 ) :
                                tmpCode );
        }
        String meterPlacement =  rsMatchingInstallations.getString( ++i );
        instvo.setMeterPlacement( meterPlacement );


        // A placement containing "schakt", "grop" or "tunnel" anywhere, in any letter case, is
        // flagged "Y". Any other text, and a null placement, gives "N".
        if ( meterPlacement != null &&
             (
              meterPlacement.toLowerCase().indexOf( "schakt" ) != -1 ||
              meterPlacement.toLowerCase().indexOf( "grop" ) != -1 ||
              meterPlacement.toLowerCase().indexOf( "tunnel" ) != -1
             )
            ) {
            instvo.setSpecialMeterplacement( "Y" );
        }
        else {
            instvo.setSpecialMeterplacement( "N" );
        }
        // The reason is the same fixed text for every row and is not read from the result set.
        instvo.setReason( "Årsavläsning" );



        instvo.setScbCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setSniCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setSelfReading( rsMatchingInstallations.getString( ++i ) );
        instvo.setStreet( rsMatchingInstallations.getString( ++i ) );
        instvo.setTechnicalNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setVoltage( rsMatchingInstallations.getString( ++i ) );

        custvo.setCustomerId( rsMatchingInstallations.getString( ++i ) );
        custvo.setAddressSeq( rsMatchingInstallations.getString( ++i ) );
        custvo.setAddressType( rsMatchingInstallations.getString( ++i ) );

        // The measurand id is read here to keep the column order. It is only used when the
        // measurand object is built below.
        String measurandid = rsMatchingInstallations.getString( ++i );

        instvo.setSysDate( rsMatchingInstallations.getString( ++i ) );
        instvo.setReadingPathNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setTariffName( rsMatchingInstallations.getString( ++i ) );
        instvo.setTariffCode( rsMatchingInstallations.getString( ++i ) );

        instvo.setReadingInfo( rsMatchingInstallations.getString( ++i ) );
        instvo.setCounterNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setDistrict( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStreet( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStreetNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterLetter( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStairs( rsMatchingInstallations.getString( ++i ) );
        instvo.setStreetNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setLetter( rsMatchingInstallations.getString( ++i ) );
        instvo.setStairs( rsMatchingInstallations.getString( ++i ) );
        instvo.setEntrance( rsMatchingInstallations.getString( ++i ) );
        instvo.setPostAddress( rsMatchingInstallations.getString( ++i ) );
        instvo.setStatus( rsMatchingInstallations.getString( ++i ) );
        instvo.setHouseTypeDesc( rsMatchingInstallations.getString( ++i ) );
        instvo.setReadingArea( rsMatchingInstallations.getString( ++i ) );
        instvo.setPropertyNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setScbCodeDesc( rsMatchingInstallations.getString( ++i ) );
        // A null real district is passed through KSSUtil.NVL before it is stored.
        instvo.setRealDistrict( KSSUtil.NVL( rsMatchingInstallations.getString( ++i ) ) );

        instvo.setCategoryCodeDesc( rsMatchingInstallations.getString( ++i ) );

        CompositeExportMeasurandVO measurand = new CompositeExportMeasurandVO();
        measurand.setMeasurandId( measurandid );
        measurand.setCounterno( instvo.getCounterNo() );


        // Rows of the same installation share one reading; only the measurand is added
        if ( list.size() > 0 && list.get( list.size() - 1 ) != null ) {
            CompositeExportReadingVO prevInList =
                (CompositeExportReadingVO)list.get( list.size() - 1 );
            // The same installation id means this row only adds another measurand to the previous
            // reading. The new ereading and its meter, installation and customer objects are then
            // dropped, not added to the list.
            if ( instvo.getInstallationId().equals( prevInList.getCompositeExportInstallationVO().getInstallationId() ) ) {
                Vector prevInListsMeasurands = prevInList.getExportMeasurandVec();
                prevInListsMeasurands.add(  measurand );
            }
            else {
                Vector v = new Vector();
                v.add( measurand );
                ereading.setExportMeasurandVec( v );

                list.add( ereading );
            }
        }
        else {
            Vector v = new Vector();
            v.add( measurand );
            ereading.setExportMeasurandVec( v );

            list.add( ereading );
        }



    }



    /**
     * getSortBy must not be null. An empty value, a null or empty reading vector, or an unknown
     * key leaves the order from the select, which is installation id then counter.
     */
    protected void sortSelection( ExportMeterReadingVO meterVO, CompositeExportVO exportvo ) {
        if ( !meterVO.getSortBy().equals( "" ) && exportvo.getExportReadingVec() != null &&
             exportvo.getExportReadingVec().size() != 0 ) {
            if ( meterVO.getSortBy().equals( "readingPathNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForReadingPathNo() );
            }
            else if ( meterVO.getSortBy().equals( "installationId" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForInstallationId() );
            }
            else if ( meterVO.getSortBy().equals( "readingArea" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForReadingArea() );
            }
            else if ( meterVO.getSortBy().equals( "district" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForDistrikt() );
            }
            else if ( meterVO.getSortBy().equals( "technicalNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForTechnicalNo() );
            }
            else if ( meterVO.getSortBy().equals( "streetAndStreetNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForStreetAndStreetNo() );
            }

        }
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSqlLiteral( String value ) {
        return value == null ? null : value.replace( "'", "''" );
    }

    protected StringBuffer buildInstallationSelection( ExportMeterReadingVO meterVO,
                                                       StringBuffer sqlInstallationSelection ) {
        // Two independent selections can be given. Each one adds "and" conditions, so both must
        // hold. The selection codes handled are "1" installation id, "2" reading area, "3" work
        // district, "4" reading path and "7" technical number. Any other code adds no condition.
        if( meterVO.getSelection1() != null && !meterVO.getSelection1().equals( "" ) ) {
             // Both prefixes are built here but used only by codes "3" and "7". The other codes
             // write the same comparison inline.
             String from = ">='" + escapeSqlLiteral( meterVO.getSelectionFrom1() );
             String to   = "<='" + escapeSqlLiteral( meterVO.getSelectionTo1() );
             if( meterVO.getSelection1().equals( "1" ) ) {
                 // When selection 1 is set, selectionTo1 must not be null, because equals is
                 // called on it directly. An empty upper bound means an exact match on the from
                 // value.
                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.installation_id = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                 }
                 else {
                    sqlInstallationSelection.append( " and avl_export.installation_id>='" +
                                                      escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "' " );
                    // Each string bound is paired with a length bound. The plain string compare
                    // alone would let values of another width through. For example, "5" >= "100"
                    // as text, but a length of 1 is less than 3, so "5" is excluded. For
                    // equal-width digit strings the pair then behaves like a numeric range.
                    sqlInstallationSelection.append( " and length(avl_export.installation_id) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("") ) {
                        sqlInstallationSelection.append( " and avl_export.installation_id<='" +
                                                          escapeSqlLiteral( meterVO.getSelectionTo1() ) + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.installation_id) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection1().equals( "2" ) ) {
                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.reading_area = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                 }
                 else {
                    sqlInstallationSelection.append( " and avl_export.reading_area >='" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_area) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_area<='" + escapeSqlLiteral( meterVO.getSelectionTo1() ) + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_area) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            // Work district is filtered only when a from value is given. An empty from with code
            // "3" adds nothing.
            if( meterVO.getSelection1().equals( "3" ) && !meterVO.getSelectionFrom1().equals( "" ) ) {


                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.work_district = '" +  escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "' " );
                 }
                 else {
                    sqlInstallationSelection.append( " and avl_export.work_district" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.work_district) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.work_district" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.work_district) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection1().equals( "4" ) ) {
                if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no>='" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_path_no) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"') " );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_path_no<='" + escapeSqlLiteral( meterVO.getSelectionTo1() )  + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_path_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"') " );

                    }
                }
            }
            if( meterVO.getSelection1().equals( "7" ) ) {
                if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.technical_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.technical_no" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.technical_no) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.technical_no" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.technical_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"') " );

                    }
                }
            }


        }
        // Same rules as selection 1, using the from and to values of selection 2.
        if( meterVO.getSelection2() != null && !meterVO.getSelection2().equals( "" ) ) {
           String from = ">='" + escapeSqlLiteral( meterVO.getSelectionFrom2() );
           String to   = "<='" + escapeSqlLiteral( meterVO.getSelectionTo2() );
           if( meterVO.getSelection2().equals( "1" ) ) {
               if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.installation_id = '"
                        + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
               }
               else {
                    sqlInstallationSelection.append( " and avl_export.installation_id >='"
                    + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.installation_id) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.installation_id<='" + escapeSqlLiteral( meterVO.getSelectionTo2() ) + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.installation_id) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "2" ) ) {
               if ( meterVO.getSelectionTo2().equals( "" )) {
                   sqlInstallationSelection.append( " and avl_export.reading_area = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
               }
               else {
                   sqlInstallationSelection.append( " and avl_export.reading_area >='" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "' " );
                   sqlInstallationSelection.append( " and length(avl_export.reading_area) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                   if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                       sqlInstallationSelection.append( " and avl_export.reading_area<='" + escapeSqlLiteral( meterVO.getSelectionTo2() ) + "' " );
                       sqlInstallationSelection.append( " and length(avl_export.reading_area) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                   }
               }
            }
            if( meterVO.getSelection2().equals( "3" ) && !meterVO.getSelectionFrom2().equals( "" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" )) {
                    sqlInstallationSelection.append( " and avl_export.work_district = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "' " );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.work_district" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.work_district) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.work_district" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.work_district) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "4" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "' " );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no>='" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_path_no) >=length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"') " );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_path_no<='" + escapeSqlLiteral( meterVO.getSelectionTo2() )  + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_path_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"') " );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "7" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.technical_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.technical_no" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.technical_no) >=length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"') " );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.technical_no" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.technical_no) <=length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"') " );

                    }
                }
            }
        }

        if(meterVO.getMeterPlacement() != null) {
            String[] meterPlacement = meterVO.getMeterPlacement();
            StringBuffer arrayBuff = new StringBuffer();
            for (int j = 0; j < meterPlacement.length; j++) {
                arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeSqlLiteral(meterPlacement[j].trim().toLowerCase())).append("%'");
            }
            // The condition starts with "1=0" so every placement term can begin with "or". With an
            // empty array, only 1=0 remains and no rows match. Terms are trimmed, lower-cased and
            // matched as substrings against the lower-cased column.
            sqlInstallationSelection.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
        }
        if( meterVO.getNetworkArray() != null ) {
            // A single network uses "=", and several use an "in" list of quoted values.
            if ( meterVO.getNetworkArray().length == 1 ) {
                sqlInstallationSelection.append( " and avl_export.network='" + escapeSqlLiteral( meterVO.getNetworkArray()[0] ) + "' " );
            }
            else {
                String[] network = meterVO.getNetworkArray();
                StringBuffer arrayBuff = new StringBuffer();
                for( int j=0; j<network.length; j++ ) {
                    arrayBuff.append( "'" ).append( escapeSqlLiteral( network[j] ) ).append( "'" );
                    if( j != network.length-1 ) {
                        arrayBuff.append( "," );
                    }
                }
                sqlInstallationSelection.append( " and avl_export.network in (" + arrayBuff.toString() + ")" );
            }
        }
        // selfReading must not be null. "1" keeps only 'Y'. "2" keeps 'N', null and empty values.
        // Any other value adds no filter.
        if(meterVO.getSelfReading().equals( "1" )) {
                sqlInstallationSelection.append(" and avl_export.self_reading = 'Y' ");
        }
        else if(meterVO.getSelfReading().equals( "2" )) {
                sqlInstallationSelection.append(" and ( avl_export.self_reading = 'N' or avl_export.self_reading is null or avl_export.self_reading = '' )");
        }
        if(meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals( "" )) {
                sqlInstallationSelection.append(" and avl_export.CONCESSION_AREA = '" + escapeSqlLiteral( meterVO.getConcessionArea() ) + "' ");
        }
        // activeCustomersOnly must not be null. Only "1" adds the status filter.
        if(meterVO.getActiveCustomersOnly().equals("1")) {
            sqlInstallationSelection.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
        }
        if(meterVO.getReadingType() != null){ // Selected reading methods
            String[] types = meterVO.getReadingType();
            StringBuffer arrayBuff = new StringBuffer();
            arrayBuff.append(" (");
            for (int j = 0; j < types.length; j++) {
                // Each reading type must parse as a number, or a NumberFormatException is thrown.
                // Writing it back through toPlainString puts only numeric text into the "in" list.
                arrayBuff.append(new BigDecimal(types[j].trim()).toPlainString());
                if( j != types.length-1 ) {
                    arrayBuff.append(", ");
                }
            }
            arrayBuff.append(" )");
            sqlInstallationSelection.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
        }
        else{
            // With no reading types chosen, only reading method 1 is selected.
            sqlInstallationSelection.append(" and avl_export.reading_method = 1  ");
        }
        // Only measure method Z01
        sqlInstallationSelection.append( " and avl_export.measure_method = 'Z01' " );
        // Outer joins on property and category code
        sqlInstallationSelection.append( " and avl_export.propertyno = ip.propertyno(+) " );
        sqlInstallationSelection.append( " and avl_export.category_code = lcc.category_code(+) " );

        // This order by is needed by the measurand merge in populateInstallationAndMeterData. It
        // must stay last, so nothing may be appended after it.
        sqlInstallationSelection.append( " order by avl_export.installation_id, avl_export.counterno" );

        // The same buffer that was passed in is returned, now with the extra conditions appended.
        return sqlInstallationSelection;
    }


}
