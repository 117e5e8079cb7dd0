package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RoomServiceInfo implements Serializable {
    public String strSrvName;
    public String strSrvAddr;
}
