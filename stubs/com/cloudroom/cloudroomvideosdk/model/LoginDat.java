// Stand-in for the cloud video SDK: login parameters (credentials are not checked).
package com.cloudroom.cloudroomvideosdk.model;

public class LoginDat {
    public String nickName;
    public String privAcnt;
    public String authAcnt;
    public String authPswd;
}
