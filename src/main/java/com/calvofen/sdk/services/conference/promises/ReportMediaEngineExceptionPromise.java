/*
 * Reports a media engine failure to the server for the current conference. The conference id is
 * computed once in the constructor. createPromise then sends the exception in a
 * MediaEngineExceptionBody and returns HttpHelper's promise of the raw HTTP answer, tagged with
 * the REPORT_MEDIA error origin.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ReportMediaEngineExceptionPromise extends AbstractPromiseable<HttpHelper.HttpAnswer<ResponseBody>, IRestApiConferenceAccess> {

    private static final String TAG = ReportMediaEngineExceptionPromise.class.getSimpleName();

    private final String conferenceId;

    private final MediaEngineException exception;

    public ReportMediaEngineExceptionPromise(ConferenceService parent,
                                             MediaDeviceService mediaDeviceService,
                                             IRestApiConferenceAccess api,
                                             ConferenceInformation information,
                                             EventBus callbacks,
                                             final MediaEngineException exception) {
        super(parent, mediaDeviceService, api, information, callbacks);
        // Falls back to "_" when the information, its conference or the id is null, so a report is
        // still sent when no conference id is known.
        this.conferenceId = Opt.of(information).then(ConferenceInformation::getConference).then(Conference::getId).or("_");
        this.exception = exception;
    }

    @Override
    protected Promise<HttpHelper.HttpAnswer<ResponseBody>> createPromise(IRestApiConferenceAccess api) {
        // The request is built when createPromise runs, and no extra executor wraps it, so the
        // returned promise is the one HttpHelper creates.
        return HttpHelper.promise(api.error(conferenceId, new IRestApiConferenceAccess.MediaEngineExceptionBody(exception)), ServerErrorOrigin.REPORT_MEDIA);
    }
}
