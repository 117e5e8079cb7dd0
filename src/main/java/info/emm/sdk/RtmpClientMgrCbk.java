package info.emm.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Events sent from the RTMP client manager to the app, with the camera events of LocalVideoCbk
 * added.
 */
public interface RtmpClientMgrCbk extends LocalVideoCbk{
    /**
     * Called once a connection is made, with its connection and MCU ids.
     */
    public void onConnect(int conId, int mcuId);

    /**
     * Called when the connection ends, with the reason code.
     */
    public void onDisconnect(int reason);

    /*
     * reason: the reason code
     *     0 = call was disconnected by other party - remote normal
     *     1 = call failed for unknown reason
     *     2 = local hang up normal
     *	   3 = remote busy
     *     4 = cancelled by remote
     *     5 = cancelled due to no response from remote
     *     6 = network error connecting to emmeeting
     *     7 = fail to make the call
     *     8 = fail due to emmeeting server error
     *     9 = 3rd party not connected
     *     10 = call was disconnect by MCU
     *     11 = fail to present
     */
    public void onWatchStopped(int mcuid, int reason);

    /**
     * callback notifying video size has changed.
     */
    public void onVideoSizeChanged(int orientation, int width, int height, int callerCameraOrientation);
    /**
     * notifying a single user has been received.
     *
     * @param userjson the user information
     */
    public void ClientFunc_UserIn(JSONObject userjson);

    /**
     * notifying an array of users have been received
     */
    public void ClientFunc_UserInList(JSONArray array);

    /**
     * notifying that a user has exited.
     * the userID being received as input.
     */
    public void ClientFunc_UserOut(int uid);

    /**
     * notify presentation state.
     *
     * @param jsoncontent the presentation information
     */
    public void ClientFunc_EnablePresence(JSONObject jsoncontent);

    /**
     * notifying a p2p call.
     *
     * @param sCaller the caller
     * @param flag the call type
     * @param cb the call data
     */
    public void ClientFunc_Call(String sCaller, int flag, Object cb);	//flag:0-audio,  1-video

    /**
     * 1. calling to receive the text message from the remote user client.
     *
     * @param  bsucc - return value for the message
     *         jsnMExtend - remote meeting user info
     *         content - message content
     * @return void
     */
    public void Remote_Msg(boolean bsucc, JSONObject jsnMExtend, byte[] content);

    /**
     * notifying the current property of the client.
     *
     * @param property json object containing the properties
     */
    public void ClientFunc_ClientProperty(JSONObject property);

    /**
     * this is the warning callback. 
     * warningCode=0 : call disconnected by low quality. call can be resumed. 
     * warningCode=1 : call disconnected by low quality. call can't resumed. 
     * warningCode=2 : open callback listener failed. 20% possible to have data lost.
     * warningCode=3 : warning on low download bandwidth
     * warningCode=4 : warning on dropped connection
     */
    public void onWarning(int warningCode);

    /**
     * Called when a presentation has finished.
     */
    public void onPresentComplete();
}
