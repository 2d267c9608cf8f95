/*
 * Builds a profile of a user and, for web requests, caches it in the HTTP session.
 * retrieveUserInfo loads the user's ACS record, keeps the user's performer groups with case type
 * id "126" as reader groups, and keeps those of them with sort order "1" as team-leader groups.
 * For each team-leader group it asks PerformerServiceRemote for the group's users. The group
 * setters also set the reader and team-leader flags, so after retrieveUserInfo each flag is true
 * exactly when its list is non-empty.
 */
package se.melritix.kss.servlets.util;

import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.performer.PerformerServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class FocusUserInfo
{

    /**
     * Session attribute name under which getCurrentUser(HttpServletRequest) caches the built
     * profile.
     */
    public static final String FOCUS_USER_INFO_KEY = "FOCUS_USER_INFO_KEY";
 
    boolean             isTeamLeader               = false;
    boolean             isReader                   = false;

    List                myReaderGroups             = new ArrayList();
    List                myTeamLeaderGroups         = new ArrayList();

    /**
     * Maps each team-leader group object to the users found for it. Lookup uses the group's equals
     * and hashCode, so callers should pass objects taken from getMyTeamLeaderGroups.
     */
    Hashtable           myTeamLeaderGroupsUsers    = new Hashtable();

    private AcsUserBeanData userInfo = new AcsUserBeanData();

    /**
     * The first call in a session builds the profile and stores it, and later calls return the
     * stored object. Group changes made after that are not seen until a new session starts.
     * getSession() creates a session if none exists.
     */
    public static FocusUserInfo getCurrentUser(HttpServletRequest req) throws Exception
    {
        HttpSession session = req.getSession();

        if ( session.getAttribute( FOCUS_USER_INFO_KEY ) == null )
        {
            // getRemoteUser() is null for an unauthenticated request. getAcsUserDataFromUserName
            // then throws ParameterException, and nothing is cached.
            String signature = req.getRemoteUser();

            FocusUserInfo user = retrieveUserInfo( signature );    
            
            session.setAttribute( FOCUS_USER_INFO_KEY, user );
            
            return user;
        }
        else
        {
            return (FocusUserInfo) session.getAttribute( FOCUS_USER_INFO_KEY );
        }
    }

    /**
     * Builds a new profile on every call with no session caching, so each call goes to the remote
     * services again.
     */
    public static FocusUserInfo getCurrentUser(String signature) throws Exception
    {
        FocusUserInfo user = retrieveUserInfo( signature );        
        
        return user;
    }
    
    /**
     * The user record is loaded twice: once here and again inside
     * getFocusReadingCasePerformerGroupsForUser, each a separate remote call. The team-leader
     * groups are filtered out of the reader list, so that list must be fetched first.
     */
    private static FocusUserInfo retrieveUserInfo(String signature) throws ApplicationException
    {
        FocusUserInfo user = new FocusUserInfo();

        AcsUserBeanData userInfo = new AcsUserBeanData();

        userInfo.setUserName( signature );

        // Hämta ut informationen om användaren utifrån inloggat användar-id
        userInfo = getAcsUserDataFromUserName( userInfo );

        user.userInfo = userInfo;

        // Returnera en lista
        List pGroups = getFocusReadingCasePerformerGroupsForUser( signature );

        // Besvara, är denna signatur jobbar-man grupp
        user.setMyReaderGroups( pGroups );

        // Plocka ut ledar grupperna
        Vector tGroups = filterOutTeamLeaderGroups( pGroups );

        // Besides storing the list, this sets isTeamLeader, which is true only if at least one
        // group with sort order "1" was found.
        user.setMyTeamLeaderGroups( tGroups );

        // Jag har hittat en eller fler grupper, med ledar status här
        // Plocka ut alla underställda signaturer i denna/dessa grupp(er).
        // Varje grupp läggs som nyckel, och innehållet innehåller listan med signaturer.
        Hashtable groupUsersHash = new Hashtable();
        // With no team-leader groups the loop does not run and an empty table is stored. For each
        // group, the search is filtered by that group's region, district, case type group, case
        // type and performer unit. The result is expected to be a non-empty ArrayList, because
        // only its first element's user vector is kept.
        for( int i = 0; i < tGroups.size(); i++ )
        {
            CompositePerformerVO o = (CompositePerformerVO) tGroups.get( i );

            // Returnera en lista
            ArrayList users = (ArrayList) searchPerformerGroups( signature, o.getRegionId(), o.getDistrictId(), o.getCaseTypeGroupId(), o.getCaseTypeId(), o.getPerformerUnitId() );

            // Mitt eget vo plockar ut värdet
            CompositePerformerGroupVO gvo = (CompositePerformerGroupVO) users.get( 0 );

            // ...och läggs i min hashtabell
            groupUsersHash.put( o, gvo.getUserVec() );
        }

        user.setMyTeamLeaderGroupsUsers( groupUsersHash );

        return user;
    }

    /**
     * Returnerar alla grupper, med signaturen, som avläsare
     **/
    private static List getFocusReadingCasePerformerGroupsForUser(String username) throws ClientException
    {
        AcsUserBeanData performerUser = null;
        List            currentUserPerformerGroups = null;
        try
        {
            performerUser = new AcsUserBeanData();
            performerUser.setUserName( username );
           
            Vector tmp = new Vector();

            performerUser = getAcsUserDataFromUserName( performerUser );

            // Fetches every performer group of the loaded user, and the loop keeps only those with
            // case type id "126". For ids "126", "130", "126", the first and third remain.
            currentUserPerformerGroups = ServiceLocator.getService( AcsUserServiceRemote.class )
                            .searchUserPerformerGroups( performerUser );
            CompositePerformerVO performer = null;
            for ( int i = 0; i < currentUserPerformerGroups.size(); i++ )
            {
                performer = (CompositePerformerVO) currentUserPerformerGroups.get( i );
                
                // A group with a null case type id throws NullPointerException here, which the
                // catch below turns into a ClientException.
                if(performer.getCaseTypeId().equals( "126" ))
                	tmp.add( performer );
            }
            
            // Jag vill att den endast skall besvara om det finns nr 126 instan-typ
            currentUserPerformerGroups = tmp;
        }
        catch ( Exception ejbe )
        {
            // Any failure in this method, including the ParameterException for an empty name, is
            // rethrown as a ClientException with the original passed along.
            throw new ClientException( "An unexpected error occurred when a jms-message was about to be sent", "Unexpected Error", "", "", ejbe );
        }
        return currentUserPerformerGroups;
    }

    private static Collection searchPerformerGroups(String username, String regionId, String districtId, String caseGroupId, String caseTypeId, String performerUnitId)
                    throws ApplicationException
    {
        Collection currentUserPerformerGroups = null;
        try
        {
            // Only EJBException is wrapped in a ClientException; other exceptions from the service
            // propagate unchanged.
            currentUserPerformerGroups = ServiceLocator.getService( PerformerServiceRemote.class )
                            .searchPerformerGroups( regionId, districtId, caseGroupId, caseTypeId, performerUnitId, true );
        }
        catch ( EJBException ejbe )
        {
            throw new ClientException( "An unexpected error occurred when a jms-message was about to be sent", "Unexpected Error", "", "", ejbe );
        }

        return currentUserPerformerGroups;
    }

    private static AcsUserBeanData getAcsUserDataFromUserName(AcsUserBeanData handlerUser) throws ApplicationException
    {
        AcsUserBeanData user = null;
        // Rejects a null record, a null name or an empty name. A name made only of spaces passes
        // this check and goes to the service.
        if ( handlerUser == null || handlerUser.getUserName() == null || handlerUser.getUserName().equalsIgnoreCase( "" ) )
        {
            throw new ParameterException( "Användarnamn får inte vara tomt när snabbsökning på användare utförs." );
        }
        else
        {
            AcsUserServiceRemote userService = ServiceLocator.getService( AcsUserServiceRemote.class );
            // The caller uses the record the service returns; the passed object only supplies the
            // user name.
            user = userService.loadUserByUserName( handlerUser );
        }
        return user;
    }

    
    /**
     * Keeps groups whose sort order is "1", in list order: sort orders "1", "2", "1" give a vector
     * of the first and third. A null sort order throws NullPointerException, which is not caught
     * here.
     */
    private static Vector filterOutTeamLeaderGroups(List currentUserPerformerGroups)
    {
        Vector tmp = new Vector();
        
        CompositePerformerVO performer = null;
        for ( int i = 0; i < currentUserPerformerGroups.size(); i++ )
        {
            performer = (CompositePerformerVO) currentUserPerformerGroups.get( i );
            
            if(performer.getSortOrder().equals( "1" ))
            {
                tmp.add(performer);
            }
        }
       
        return tmp;
    }
    public boolean isTeamLeader()
    {
        return isTeamLeader;
    }

    public void setTeamLeader(boolean teamLeader)
    {
        isTeamLeader = teamLeader;
    }

    public boolean isReader()
    {
        return isReader;
    }

    public void setReader(boolean reader)
    {
        isReader = reader;
    }

    public List getMyReaderGroups()
    {
        return myReaderGroups;
    }

    public void setMyReaderGroups(List groups)
    {
        // A null list becomes an empty one, so getMyReaderGroups returns a non-null list after
        // this call and isReader is false in that case.
        groups = groups == null ? new ArrayList() : groups;
        
        isReader = groups != null && groups.size() > 0;

        myReaderGroups = groups;
    }

    public List getMyTeamLeaderGroups()
    {
        return myTeamLeaderGroups;
    }

    public void setMyTeamLeaderGroups(List groups)
    {
        groups = groups == null ? new ArrayList() : groups;
        
        // Same rule as setMyReaderGroups: null becomes an empty list, and isTeamLeader is true
        // only for a non-empty list.
        isTeamLeader = groups != null && groups.size() > 0;
        myTeamLeaderGroups = groups;
    }

    public Hashtable getMyTeamLeaderGroupsUsers()
    {
        return myTeamLeaderGroupsUsers;
    }

    public void setMyTeamLeaderGroupsUsers(Hashtable myTeamLeaderGroupsUsers)
    {
        this.myTeamLeaderGroupsUsers = myTeamLeaderGroupsUsers;
    }

    /**
     * Returns null for a group with no entry in the table; otherwise it returns a new array filled
     * in order from that group's Vector. The array is new, but its elements are the same objects
     * held in the Vector.
     */
    public CompositePerformerVO[] getUsersInTeamLeaderGroup(CompositePerformerVO group)
    {
        Vector user = (Vector) myTeamLeaderGroupsUsers.get( group );
        if(user == null)
            return null;
        
        CompositePerformerVO[] users = new CompositePerformerVO[user.size()];
        
        user.copyInto( users );

        return users;                
    }

    public AcsUserBeanData getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo(AcsUserBeanData userInfo)
    {
        this.userInfo = userInfo;
    }
    
    @Override
    public String toString()
    {
        // Each field is followed by a line break and the next one starts with ", ", so the text
        // spans several lines.
        return
            "FocusUserInfo{" +
            "isTeamLeader=" + isTeamLeader + "\n" +
            ", " +
            "isReader=" + isReader + "\n" +
            ", " +
            "myReaderGroups=" + myReaderGroups + "\n" +
            ", " +
            "myTeamLeaderGroups=" + myTeamLeaderGroups + "\n" +
            ", " +
            "myTeamLeaderGroupsUsers=" + myTeamLeaderGroupsUsers + "\n" +
            ", " +
            "userInfo=" + userInfo + "\n" +
            "}";
    }
}
