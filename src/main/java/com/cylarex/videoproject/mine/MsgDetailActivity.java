/*
 * Shows one message passed in by the list screen and, when that message is still unread, tells the
 * server it has been read. onCreate fills the views from the Serializable "msgDetail" extra and
 * stores the message's id and read flag. initData then uses those two fields to decide whether to
 * send the request.
 */
package com.cylarex.videoproject.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.model.Message;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;

/**
 * 消息详情
 */
public class MsgDetailActivity extends AppCompatActivity {
    /**
     * 消息id
     */
    private String msgId;
    /**
     * 已阅未阅标志
     */
    private String isReader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        init();
        initData();
    }

    private void init() {
        Intent intent = getIntent();
        Message msg = (Message) intent.getSerializableExtra("msgDetail");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("消息详情");


        TextView tvMsgTitle = (TextView) findViewById(R.id.tv_msg_detail_title);
        TextView tvMsgTime = (TextView) findViewById(R.id.tv_msg_detail_time);
        TextView tvMsgContent = (TextView) findViewById(R.id.tv_msg_detail_content);

        if (msg != null) {
            msgId = msg.getId();
            // res02 holds the read flag, with "0" meaning unread, as in the badge logic of the
            // list screen.
            isReader = msg.getRes02();

            tvMsgTitle.setText(msg.getTitle());
            // The time shown here is sendTime, not the createTime used in the list rows.
            tvMsgTime.setText(msg.getSendTime());
            tvMsgContent.setText(msg.getContent());
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        // A missing extra leaves msgId null, so no request is sent. Messages whose flag is
        // anything other than "0" are skipped as well.
        if (!TextUtils.isEmpty(msgId) && "0".equals(isReader)) {
            HttpHelper.getApiService().updateMessageState(msgId)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscribe<Object>(MsgDetailActivity.this, false) {
                        @Override
                        protected void _onNext(Object object) {
                            // Success is only logged; nothing on the screen changes.
                            Log.e("更新已读","成功");
                        }

                        @Override
                        protected void _onError(String errorMsg) {
                            ComUtils.showToast(errorMsg);
                        }
                    });
        }
    }
}
