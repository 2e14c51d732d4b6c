package com.calvofen.sdk.utils;

import android.content.Context;

import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.promises.ServerErrorException;
import com.calvofen.sdk.exceptions.ConferenceAtMaxCapacityError;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.ConferenceUser;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *  ConferenceUtils contains a set of utils properties to handle conference
 *  type of operations and values.
 */

public class ConferenceUtils {

    public static final int UNMUTE_FACTOR = 1;

    public static final int MUTE_FACTOR = 10000;

    /**
     * The server error code that, inside a 403 response, means the conference is full.
     */
    public static final int CAPACITY_ERROR = 108;

    public static final int STATUS_FORBIDDEN = 403;

    private ConferenceUtils() {

    }

    /**
     * Flags can only be turned off here, never on. A flag stays true only if it was requested, the
     * conference is not paused, the app holds the Android permission, and the server granted the
     * send permission. Example: audio requested and the microphone allowed, but no SEND_AUDIO,
     * gives audio false. permissions must not be null.
     */
    public static void checkAndUpdateConstraints(Constraints constraints, Context context, Set<ConferencePermission> permissions, boolean paused)
    {
        //audio constraints
        constraints.audio = constraints.audio && !paused && Validate.hasMicrophonePermissions(context);

        //video constraints
        constraints.video = constraints.video && !paused && Validate.hasCameraPermissions(context);

        //check permissions from the server
        if (!permissions.contains(ConferencePermission.SEND_AUDIO)) {
            constraints.audio = false;
        }

        if (!permissions.contains(ConferencePermission.SEND_VIDEO)) {
            constraints.video = false;
        }
    }

    /**
     * This methods check in a list of users if the give id match a user in the list.
     * @param id : the id to match
     * @param users : the list of users to check
     * @return the user instance, or null otherwise
     */
    public static ConferenceUser findConferenceUserById (String id, List<ConferenceUser> users)
    {
        // Ids are compared ignoring case and the first match wins. A null id or a null list
        // returns null.
        if(users != null)
        {
            for (ConferenceUser user: users)
            {
                if(id!= null && id.equalsIgnoreCase(user.getUserId()))
                {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * This methods check in a list of users if the give id match a user in the list.
     * @param id : the id to match
     * @param users : the list of users to check
     * @return a list of user instance matching the given id
     */
    public static List<Participant> findParticipantsMatching (String id,
                                                          List<Participant> users)
    {
        // Returns every match, not just the first. Null entries are skipped, and a null id or list
        // gives an empty list, never null.
        List<Participant> conferenceUsers = new ArrayList<>();
        if(id != null && users != null)
        {
            for (Participant user: users)
            {
                if(user == null) {
                    continue;
                }
                if(id!= null && id.equalsIgnoreCase(user.getId()))
                {
                    conferenceUsers.add(user);
                }
            }
        }
        return conferenceUsers;
    }

    /**
     * This methods check in a list of users if the give id match a user in the list.
     * @param id : the id to match
     * @param users : the list of users to check
     * @return the user instance, or null otherwise
     */
    public static Participant findUserById (String id, List<Participant> users)
    {
        // Same rules as findConferenceUserById, for Participant: case-insensitive, first match,
        // null when none.
        if(users != null)
        {
            for (Participant user: users)
            {
                if(id!= null && id.equalsIgnoreCase(user.getId()))
                {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * This method check and return a list of user instance matching a specific status.
     * @param users: the users list to check
     * @param state: the ConferenceParticipantStatus state
     * @return a list of user matching the given ConferenceParticipantStatus status
     */
    public static List<Participant> getConferenceUserInState (List<Participant> users,
                                                          ConferenceParticipantStatus state)
    {
        // users and state must not be null, because equals is called on state. Null entries are
        // skipped.
        List<Participant> inStates = new ArrayList<>();
        for (Participant user : users)
        {
            if(user == null) {
                continue;
            }

            if(state.equals(user.getStatus()))
            {
                inStates.add(user);
            }
        }
        return inStates;
    }

    /**
     * This method check and return a list of user instance matching a specific status.
     * @param users: the users list to check
     * @param state: the ConferenceParticipantStatus state
     * @return a list of user matching the given ConferenceParticipantStatus status
     */
    public static List<Participant> getUserInState (List<Participant> users,
                                                          ConferenceParticipantStatus state)
    {
        // Same body as getConferenceUserInState, so both return the same participants for the same
        // input.
        List<Participant> inStates = new ArrayList<>();
        for (Participant user : users)
        {
            if(user == null) {
                continue;
            }

            if(state.equals(user.getStatus()))
            {
                inStates.add(user);
            }
        }
        return inStates;
    }

    public static Throwable handleConferenceHttpError(HttpException httpException, ServerErrorOrigin serverErrorOrigin) {
        Throwable error = null;
        // Only a 403 whose body error_code is 108 becomes ConferenceAtMaxCapacityError. Any other
        // status, including 403 with another code, is wrapped with the origin. The body error is
        // only read when the status is 403.
        if (httpException.code == STATUS_FORBIDDEN && httpException.error.error_code == CAPACITY_ERROR) {
            error = new ConferenceAtMaxCapacityError();
        } else {
            error = new ServerErrorException(httpException.error, serverErrorOrigin, httpException);
        }

        return error;
    }
}
