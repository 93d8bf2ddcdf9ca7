/*
 * Holds shared constants: string keys naming the customer, guarantor, spouse, business and
 * contract models, and the account, password hash and server host used to log in to the video
 * service.
 */
package com.cylarex.videoproject.utils;

import com.cylarex.videoproject.tool.MD5Util;

/**
 * Function:常量key
 */
public class ConstantKey {



    public static final String CUSTOMERMODEL_GUARANTOR = "customerModel_guarantor";       //担保人model
    public static final String CUSTOMERMODEL_SPOUSE = "customerModel_spouse";             //配偶model
    public static final String CUSTOMERMODEL = "customerModel_custom";                    //客户model
    public static final String BUSINESSMODEL = "businessModel";                           //业务
    public static final String CONTRACTMODEL = "contractModel";                           //合同

    //云屋账号
    public static final String YUNWU_ACCOUNT = "YOUR_CLOUDROOM_ACCOUNT";
    /**
     * MD5Util.MD5 runs once, when the class is first loaded, and the field stores only its result.
     */
    public static final String YUNWU_PSWD = MD5Util.MD5("YOUR_CLOUDROOM_PASSWORD");
    public static final String YUNWU_SERVER = "www.cloudroom.com";
}
