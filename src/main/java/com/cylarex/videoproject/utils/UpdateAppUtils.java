/*
 * Checks the server for a newer app version and shows the update dialog when one exists. It posts
 * the current version name and code through UpdateAppHttpUtil to a version endpoint. It then
 * parses the JSON reply into an UpdateAppBean, which tells the update library whether to update,
 * where the package is, what text to show and whether the update is forced. The isShow flag only
 * decides whether a server error message appears as a toast.
 */
package com.cylarex.videoproject.utils;

import android.app.Activity;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtils {


    // 使用自定义样式
    public static void updateDiy(Activity activity, final boolean isShow){
        Map<String,String> map=new HashMap<>();
        map.put("versionName",AppUpdateUtils.getVersionName(activity));
        // The int version code is sent as a decimal string.
        map.put("versionsCode",AppUpdateUtils.getVersionCode(activity)+"");
        new UpdateAppManager
                .Builder()
                .setActivity(activity)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(System.getProperty("videoproject.server", "http://203.0.113.10:80") + "/blade-person/videoApp/myPerson/getVersion")
                .handleException(new ExceptionHandler() {//校验异常回调
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(map)
                .setThemeColor(0xffffac5d)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        //用户点击了更新提示弹窗的暂不更新
                    }
                })
                .build().checkNewApp(new UpdateCallback() {
            /**
             * 解析json,自定义协议
             *
             * @param json 后台返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    JSONObject ob = new JSONObject(json);
                    // optString yields an empty string for a missing field, so these equals calls
                    // cannot throw on absent keys.
                    if(ob.optString("code").equals("000000")){
                        String versionName=ob.optString("versionsName");
                        // res01 equal to "1" means an update exists, and any other value or a
                        // missing field gives "No". For res02 only "0" leaves the update optional,
                        // while a missing field reads as "" and makes it forced.
                        updateAppBean.setUpdate(ob.optString("res01").equals("1") ? "Yes" : "No")
                                .setNewVersion(versionName)
                                .setApkFileUrl(ob.optString("downLoadUrl"))
                                .setUpdateDefDialogTitle(String.format("签里眼是否升级到%s版本？",versionName))
                                .setUpdateLog(ob.optString("versionsDescribe"))
                                .setConstraint("0".equals(ob.optString("res02"))? false:true);
                    }else if(isShow) {
                        // Shown only when isShow is true, so a check run with false stays silent
                        // on server errors.
                        ComUtils.showToast(ob.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a non-success code or unparsable JSON, the bean comes back with none of these
                // fields set.
                return updateAppBean;
            }

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Reached when the parsed bean reports an update; it shows the library's update
                // dialog.
                updateAppManager.showDialogFragment();
            }

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore() {

            }

            /**
             * 网路请求之后
             */
            @Override
            public void onAfter() {

            }

            /**
             * 没有新版本
             */
            @Override
            public void noNewApp(String error) {

            }
        });
    }

}
