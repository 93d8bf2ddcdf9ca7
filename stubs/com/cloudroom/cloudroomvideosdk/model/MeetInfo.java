// Stand-in for the cloud video SDK: a meeting's id and password.
package com.cloudroom.cloudroomvideosdk.model;

public class MeetInfo {
    public int ID;
    public String pswd;
}
