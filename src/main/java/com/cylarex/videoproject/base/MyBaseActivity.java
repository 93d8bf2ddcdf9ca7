/*
 * Base activity with a loading dialog created on the first showLoading call and reused afterwards;
 * dismissLoading hides it but keeps the instance, and does nothing before the first show.
 */
package com.cylarex.videoproject.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class MyBaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog ;
    public void showLoading(){
        if(progressDialog == null)
            progressDialog = ProgressDialog.show(this, null, "请稍后……");
        progressDialog.show();
    }
    public void dismissLoading(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
