package info.emm.sdk;

import android.util.Log;

/**
 * Decodes one remote stream into the surface and, with useMiniRtmp, receives the data on its own
 * thread.
 */
public class RemoteVideo extends VideoTask {
    // when set, Start also runs a thread that receives the stream data
    public static boolean useMiniRtmp = false;

    private String  _address;

    public long _ctx = 0;

    private int _bandwidth = 0;

    private native long StartDecoding(boolean isBackCam, Object surface, long decodeSettings, boolean isVoipChannel, int mcuid);
    private native void StopDecoding(long ctx);
    private native void Decode(long ctx, byte[] data);
    private native void GetVideoSize(long ctx, Integer width, Integer height);

    private native long StartRecv(char[] rtmpAddress);
    private native void StopRecv(long ctx);
    private native byte[] RecvData(long ctx);

    private native int GetDownBandWidth(long ctx);

    private RecvThread _recvThread = null;

    /**
     * Start play the remote call stream.
     * This publicly facing method internally calls a native method to start the decoding of video data.
     * @param address the RTMP address to decode
     * @param mcuid the mcu ID associated with the channel
     * @return the native decoding context
     */
    public long Start(String address, int mcuid, long decodeSettings, String channelUserName) {
        EmmLog.i(TAG,"RemoteVideo::Start "+address + ", " + mcuid);
        // A second Start while running returns the existing context and ignores the new arguments.
        if(_ctx != 0){
            return _ctx;
        }
        _address = address;
        _channelid = mcuid;
        _path = channelUserName;

        _ctx = StartDecoding(false, _surface, decodeSettings, false, mcuid);
        if(useMiniRtmp) {
            _recvThread = new RecvThread();
            _recvThread.start();
        }
        return _ctx;
    }

    /**
     * Stop the currently displayed remote call
     */
    public void Stop() {
        // stop() clears the loop flag and waits for the thread to end before decoding is torn
        // down below.
        if(_recvThread != null){
            _recvThread.stop();
            _recvThread = null;
        }
        StopDecoding(_ctx);
        _ctx = 0;
        EmmLog.i(TAG,"RemoteVideo::Stop " + _address);
    }

    /**
     * return download bandwidth.
     */
    public int GetBandwidth() {
        return _bandwidth;
    }

    /**
     * Receive loop: reconnects after each dropped connection until stop() clears iNeedToRun.
     */
    public class RecvThread implements Runnable {
        private Thread thread;
        private volatile boolean iNeedToRun = true;

        public void start() {
            iNeedToRun = true;
            thread = new Thread(this);
            thread.start();
        }

        public void stop() {
            iNeedToRun = false;
            if (thread != null && thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        public void run() {
            EmmLog.i(TAG, "##RecvThread run....");
            while (iNeedToRun) {
                long recvctx = StartRecv(_address.toCharArray());
                // A failed connect ends the thread for good instead of retrying.
                if (recvctx == 0) {
                    Log.e(TAG, "##RecvThread StartRecv failed");
                    return;
                }
                EmmLog.i(TAG, "##RecvStarted....");
                int oWidth = 0, oHeight = 0;
                while (iNeedToRun) {
                    byte[] data = null;
                    try {
                        data = RecvData(recvctx);
                        _bandwidth = GetDownBandWidth(recvctx);
                        // Below 80 the low-bandwidth warning code 3 is raised on every packet
                        // read.
                        if(_bandwidth < 80 && iNeedToRun){
                            RtmpClientMgr.getInstance().onWarning(3); //3-warning on low download bandwidth
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A null packet ends the inner loop and is treated as a dropped connection.
                    if ((!iNeedToRun) || (data == null))
                        break;
                    // Packets of five bytes or fewer are skipped and not decoded.
                    if(data.length > 5){
                        Decode(_ctx, data);
                        // check if the video size has changed
                        Integer owidth = new Integer(0);
                        Integer oheight = new Integer(0);
                        GetVideoSize(_ctx, owidth, oheight);
                        // A zero size means the decoder has no frame size yet, so nothing is
                        // reported.
                        if (owidth != 0 && oheight != 0) {
                            // Integer against int unboxes, so the sizes are compared by value; the
                            // callback fires only on a real change.
                            if (owidth != oWidth || oheight != oHeight) {
                                oWidth = owidth;
                                oHeight = oheight;
                                RtmpClientMgr.getInstance().onVideoSizeChanged(_path, oWidth, oHeight);
                            }
                        }
                    }
                } // while
                StopRecv(recvctx);
                EmmLog.i(TAG, "##RecvStopped....");
                // Reaching here while still meant to run means the connection dropped, so warning
                // 4 is raised before reconnecting.
                if(iNeedToRun){
                    RtmpClientMgr.getInstance().onWarning(4); //4-warning on dropped connection
                }
            }
            EmmLog.i(TAG, "##RecvThread end...." + _address);
        }
    } // end RecvThread
}
