/*
 * Read-only profile of the current user: display name, phone, avatar address and organization with
 * its id. No method here assigns a field, so every getter returns null until an outside source
 * fills the object.
 */
package com.cylarex.videoproject.login.model;

import java.io.Serializable;

/**
 * 当前用户信息 (在Intent中传递)
 */
public class UserInfo implements Serializable {

    /**
     * Java serialization checks this value when reading back, so keeping it fixed lets older
     * copies still load.
     */
    private static final long serialVersionUID = 1L;

    private String name; // 姓名

    private String iphone; // 手机号

    private String image; // 头像地址

    private String organization; // 所属机构

    private String organizationId; // 机构id

    public String getName() {
        return name;
    }

    public String getIphone() {
        return iphone;
    }

    public String getImage() {
        return image;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrganizationId() {
        return organizationId;
    }
}
