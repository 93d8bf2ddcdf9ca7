// Stand-in for the cloud video SDK: a meeting member.
package com.cloudroom.cloudroomvideosdk.model;

public class MemberInfo {
    public String userId;

    public MemberInfo(String userId) {
        this.userId = userId;
    }
}
