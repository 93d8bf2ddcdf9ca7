/*
 * Declares the app's HTTP API as a Retrofit interface. Every method posts to a path under BASEURL
 * and returns an RxJava Observable of BaseModel wrapping the typed result. BASEURL's host comes
 * from the "videoproject.server" system property, or from a built-in default when the property is
 * unset. Most calls send form-encoded fields. saveOrder and updateOrder send an OrderRequest as a
 * JSON body, and the two picture calls send multipart parts. No request is made until a Retrofit
 * instance builds the implementation and something subscribes to the returned Observable.
 */
package com.cylarex.videoproject.retrofit;

import com.cylarex.videoproject.face.MyFaceResult;
import com.cylarex.videoproject.login.model.LoginResult;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.order.model.Message;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.model.OrderListResultModel;
import com.cylarex.videoproject.order.model.OrderNumberResult;
import com.cylarex.videoproject.order.model.ProcessInfoResult;
import com.cylarex.videoproject.order.model.ProductInfo;
import com.cylarex.videoproject.order.model.ProductType;
import com.cylarex.videoproject.order.order_request.OrderRequest;
import com.cylarex.videoproject.video.model.QueueModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * No path constant starts with a slash, so Retrofit resolves each one below BASEURL's
 * /blade-person/videoApp/ segment. A leading slash would resolve from the host root and drop that
 * segment.
 */
public interface APIService {
    //服务器地址
    String BASEURL = System.getProperty("videoproject.server", "http://203.0.113.10:80") + "/blade-person/videoApp/";
    //登录
    String LOGIN = "person/login";
    //获取订单列表
    String ORDER_LIST = "order/list";
    //获取产品类型
    String PRODUCT_TYPE = "product/productType";
    //获取订单详情
    String ORDER_DETAIL = "order/detail";
    //获取个人信息
    String PERSON_INFO = "person/personInfo";
    //获取具体产品信息
    String PRODUCT_DETAIL = "product/productDetail";
    //获取流程信息
    String PROCESS_INFO = "process/processInfo";

    /**************************** 任务队列********************************/
    String QUEUE_LIST = "myPerson/getSitOperator";

    /**************************** 消息********************************/
    String MESSAGE = "myPerson/myMessage";
    /**
     * DELETEMSG and UPDATEMESSAGESTATE each act on one message id, while UPDATEMESSAGESTATEAll is
     * posted with no fields at all.
     */
    String DELETEMSG = "myPerson/deleteMessage";
    String UPDATEMESSAGESTATE = "myPerson/updateMessageState";
    String UPDATEMESSAGESTATEAll = "myPerson/updateMessageStateAll";
    /*********************************************************/


    /**************************** 我的********************************/
    //获取自己订单数量
    String GETMYORDERNUMBER = "order/getMyWork";
    //获取联系电话
    String GET_TEL_CALL = "myPerson/getClientTel";
    //更新个人资料
    String UPDATEPEOPLE = "myPerson/updatePersonInfo";
    //获取验证码
    String CODE = "myPerson/getMobileCode";
    //修改密码
    String UPDATEPWD = "myPerson/updateOldPassword";
    //退出登录
    String EXIT_LOGIN = "person/logout";
    //删除订单
    String ORDER_DELETE = "order/deleteOrder";


    /****************************** 上传订单********************************/

    //添加订单
    String SAVE_ORDER = "order/saveOrder";
    //修改订单
    String UPDATE_ORDER = "order/editOrder";
    //订单人脸识别
    String GET_FACE_ID = "face/faceId";
    /**********************************************************************/

    /**************************** 上传图片********************************/
    //上传图片
    String UPLOADPICTURE = "uploadPicture";
    //提交标签识别图片
    String UPLOADPIC = "ocr/uploadPic";
    //上传视频
    String AUTO_UPLOADVIDEO = "uploadVideo";
    //保存人脸识别结果
    String FACE_RESULT = "order/resignResult";

    @FormUrlEncoded
    @POST(LOGIN)
    Observable<BaseModel<LoginResult>> loginRequest(
            @Field("username") String username,
            @Field("password") String password
    );


    @FormUrlEncoded
    @POST(ORDER_LIST)
    Observable<BaseModel<OrderListResultModel>> requestOrderList(
            @Field("contractNumber") String contractNumber,
            @Field("currentPage") String currentPage,
            @Field("rows") String rows
    );

    /**
     * Uses the same path as requestOrderList plus a type field. Retrofit converts the int to its
     * decimal text, so 2 is sent as type=2.
     */
    @FormUrlEncoded
    @POST(ORDER_LIST)
    Observable<BaseModel<OrderListResultModel>> requestOrderListTwo(
            @Field("contractNumber") String contractNumber,
            @Field("type") int type,
            @Field("currentPage") String currentPage,
            @Field("rows") String rows
    );

    /**
     * Has no parameters, so the POST carries no form fields; the result is a list of ProductType.
     */
    @POST(PRODUCT_TYPE)
    Observable<BaseModel<ArrayList<ProductType>>> requestProductType();


    /**
     * The explicit JSON content type goes with an OrderRequest body, which is serialized by the
     * converter the Retrofit instance was built with. The payload comes back as a String inside
     * BaseModel.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST(SAVE_ORDER)
    Observable<BaseModel<String>> saveOrder(@Body OrderRequest orderRequest);

    /**
     * Takes the same body type as saveOrder, but its payload is typed as Object, so no specific
     * model is bound to the reply.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST(UPDATE_ORDER)
    Observable<BaseModel<Object>> updateOrder(@Body OrderRequest orderRequest);

    /**
     * The Java parameter is id, but the server sees the form field name orderId.
     */
    @FormUrlEncoded
    @POST(ORDER_DETAIL)
    Observable<BaseModel<OrderDetailResult>> requestOrderDetail(
            @Field("orderId") String id
    );

    /**
     * Posts a single id field and expects the UserInfo model back.
     */
    @FormUrlEncoded
    @POST(PERSON_INFO)
    Observable<BaseModel<UserInfo>> requestPersonInfo(
            @Field("id") String id
    );

    /**
     * Posts a product id and expects a list of ProductInfo back.
     */
    @FormUrlEncoded
    @POST(PRODUCT_DETAIL)
    Observable<BaseModel<ArrayList<ProductInfo>>> requestProductList(
            @Field("id") String id
    );

    /**
     * Both ids are sent together as form fields to the process-info path.
     */
    @FormUrlEncoded
    @POST(PROCESS_INFO)
    Observable<BaseModel<ProcessInfoResult>> requestProcessInfo(
            @Field("processNodeId") String processNodeId,
            @Field("productId") String productId
    );

    /**************************** 任务队列 ********************************/
    @FormUrlEncoded
    @POST(QUEUE_LIST)
    Observable<BaseModel<List<QueueModel>>> requestQueueList(
            @Field(value = "orderId") String orderId
    );
    /*********************************************************/


    /**************************** 消息 ********************************/
    @POST(MESSAGE)
    Observable<BaseModel<List<Message>>> getMessage();

    /**
     * Posts the id of one message whose state is to be updated.
     */
    @FormUrlEncoded
    @POST(UPDATEMESSAGESTATE)
    Observable<BaseModel<Object>> updateMessageState(
            @Field("id") String id
    );

    /**
     * Has no fields, since it applies to all messages rather than a chosen one.
     */
    @POST(UPDATEMESSAGESTATEAll)
    Observable<BaseModel<Object>> updateMessageStateAll();

    /**
     * Posts the id of the message to delete.
     */
    @FormUrlEncoded
    @POST(DELETEMSG)
    Observable<BaseModel<Object>> deleteMsg(
            @Field("id") String id
    );
    /****************************************************/


    /**************************** 我的********************************/
    @POST(GETMYORDERNUMBER)
    Observable<BaseModel<OrderNumberResult>> getOrderNumber();

    /**
     * Has no fields; the contact number arrives as the String payload.
     */
    @POST(GET_TEL_CALL)
    Observable<BaseModel<String>> getTelPhone();

    /**
     * Sends mobile, imageUrl and mobileCode as three separate form fields in a single request.
     */
    @FormUrlEncoded
    @POST(UPDATEPEOPLE)
    Observable<BaseModel<Object>> updatePeople(
            @Field("mobile") String mobile,
            @Field("imageUrl") String imageUrl,
            @Field("mobileCode") String mobileCode
    );

    /**
     * Posts only the mobile number the code should be sent to.
     */
    @FormUrlEncoded
    @POST(CODE)
    Observable<BaseModel<Object>> getVerification(
            @Field("mobile") String mobile
    );

    /**
     * Sends the old and new password together as plain form fields.
     */
    @FormUrlEncoded
    @POST(UPDATEPWD)
    Observable<BaseModel<Object>> updatePwd(
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword
    );

    /**
     * Has no fields; the server's reply payload is typed as a String.
     */
    @POST(EXIT_LOGIN)
    Observable<BaseModel<String>> exitLogin();

    /**
     * As in requestOrderDetail, the Java parameter id is sent under the field name orderId.
     */
    @FormUrlEncoded
    @POST(ORDER_DELETE)
    Observable<BaseModel<Object>> deleteOrder(
            @Field("orderId") String id
    );

    /**
     * Posts a url field and maps the reply onto MyFaceResult.
     */
    @FormUrlEncoded
    @POST(GET_FACE_ID)
    Observable<BaseModel<MyFaceResult>> getFaceId(
            @Field("url") String url
    );
    /**********************************************************/


    /*********************** 上传图片**********************************/
    @Multipart
    @POST(UPLOADPICTURE)
    Observable<BaseModel<String>> uploadPicture(@PartMap Map<String, RequestBody> filesMap);

    //提交标签识别图片
    @Multipart
    @POST(UPLOADPIC)
    Observable<BaseModel<OCRResult>> uploadPic(@Query("type") String type, @PartMap Map<String, RequestBody> filesMap);
    /***********************************************************************/




    @FormUrlEncoded
    @POST(AUTO_UPLOADVIDEO)
    Observable<BaseModel<Object>> uploadAutoVideo(
            @Field("videoName") String videoName,
            @Field("videoType") String videoType,
            @Field("orderId") String orderId,
            @Field("nodeId") String nodeId,
            @Field("nodeName") String nodeName,
            @Field("uploadType") String uploadType,
            @Field("videoHours") String videoHours,
            @Field("signAddress") String signAddress,
            @Field("address") String address,
            @Field("faceResult") String faceResult,
            @Field("comeFace") String comeFace
    );

    /**
     * Sends the order id and the result as two form fields.
     */
    @FormUrlEncoded
    @POST(FACE_RESULT)
    Observable<BaseModel<Object>> saveFaceResult(@Field("orderId") String orderId,
                                                 @Field("result") String result);
}
