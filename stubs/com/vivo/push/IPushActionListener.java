// Stand-in for the vivo push SDK's action listener: receives the state code of turnOnPush / turnOffPush.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
