/*
 * Shows the user's messages in a pull-to-refresh list and lets the user open a message, delete
 * order messages and mark all messages as read. onCreate inflates the layout, wires the views and
 * then fetches the list. Each server response either replaces or edits the shared messages list
 * and then calls notifyDataSetChanged, and MyAdatper renders its rows straight from that list. The
 * isAllRead flag links the mark-all request to the adapter: once it is true, every row hides its
 * unread badge whatever the server field says, until a pull-to-refresh resets it. Leaving by the
 * back arrow or by system back both set MSG_RESULT before finishing.
 */
package com.cylarex.videoproject.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.model.Message;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.view.SwipeLayout;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MsgActivity extends AppCompatActivity {
    /**
     * 消息Activity发起请求
     */
    public static final int MSG_REQUEST = 0x303;
    /**
     * 消息Activity返回请求
     */
    public static final int MSG_RESULT = 0x304;
    private TextView tvText;
    private TextView tvRightText;
    private ImageView iv_back;
    private LinearLayout llNoData;
    private ListView lv;
    private SwipeRefreshLayout srlMsgList;
    /**
     * Current list of messages from the server. It stays null until the first successful fetch,
     * which is why getCount guards against null. getMsg replaces it as a whole and deleteMsg
     * shrinks it in place.
     */
    private List<Message> messages;
    private MyAdatper myAdatper;
    /**
     * When true, the adapter hides every unread badge without looking at each message's res02
     * value. It is set only after the mark-all request succeeds and is cleared on pull-to-refresh.
     */
    private boolean isAllRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // initView must run before initData because the callbacks in getMsg use srlMsgList,
        // llNoData and myAdatper.
        initView();
        initData();
    }

    private void initView() {
        tvText = (TextView) findViewById(R.id.tv_title);
        tvText.setText("消息列表");
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("全部已读");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        lv = (ListView) findViewById(R.id.lv);
        // The adapter is attached before any data exists; getCount returns 0 while messages is
        // null, so the list starts empty.
        myAdatper = new MyAdatper();
        lv.setAdapter(myAdatper);
        srlMsgList = (SwipeRefreshLayout) findViewById(R.id.srl_msg_list);
        srlMsgList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so that the refreshed rows show badges from the server's res02 values
                // again, rather than from the local mark-all state.
                isAllRead = false;
                getMsg();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both exit paths report MSG_RESULT with no data intent, so the caller gets the
                // same result code whichever way the user leaves.
                setResult(MSG_RESULT);
                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAllMsgReader();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed, which finishes the activity; it gives
        // the same code as the back arrow.
        setResult(MSG_RESULT);
        super.onBackPressed();
    }

    private void initData() {
        getMsg();
    }

    private void getMsg() {
        // Fetches the full list. RxHelper.handleResult sits between the request and the
        // subscriber, so _onNext receives the message list and _onError receives a display string.
        HttpHelper.getApiService().getMessage()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<Message>>(MsgActivity.this) {
                    @Override
                    protected void _onNext(List<Message> messages) {
                        // The spinner is stopped in both callbacks so that a failed refresh does
                        // not leave it running.
                        if (srlMsgList != null) {
                            srlMsgList.setRefreshing(false);
                        }
                        // A null payload changes nothing on screen. An empty list swaps in the
                        // no-data placeholder and hides the refresh layout; a non-empty list does
                        // the reverse.
                        if (messages != null) {
                            if (messages.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                srlMsgList.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                srlMsgList.setVisibility(View.GONE);
                            }
                            // The callback parameter shadows the field, so the qualified name is
                            // needed to replace the activity's list.
                            MsgActivity.this.messages = messages;
                            myAdatper.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        if (srlMsgList != null) {
                            srlMsgList.setRefreshing(false);
                        }
                        ComUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Deletes on the server first and removes the row locally only after success. position is the
     * adapter index captured when the row was bound, so it must still point at the same message;
     * if a refresh replaced messages in between, a different entry would be removed.
     */
    private void deleteMsg(String id, final int position) {
        HttpHelper.getApiService().deleteMsg(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(MsgActivity.this) {
                    @Override
                    protected void _onNext(Object object) {
                        // After removal, the visibility toggle repeats the rule from getMsg, so
                        // deleting the last message (size 1 going to 0) switches to the no-data
                        // placeholder.
                        if (object != null) {
                            ComUtils.showToast("删除成功");
                            messages.remove(position);
                            if (myAdatper != null) {
                                myAdatper.notifyDataSetChanged();
                            }
                            if (messages.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                srlMsgList.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                srlMsgList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        ComUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * 全部已读
     */
    private void changeAllMsgReader() {
        // Marks everything read on the server, then only sets isAllRead and redraws. The messages
        // are not fetched again, so their res02 values stay as they were loaded.
        HttpHelper.getApiService().updateMessageStateAll()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(MsgActivity.this) {
                    @Override
                    protected void _onNext(Object object) {
                        if (myAdatper != null) {
                            isAllRead = true;
                            myAdatper.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        ComUtils.showToast(errorMsg);
                    }
                });
    }

    class MyAdatper extends BaseAdapter {
        /**
         * Swipe rows that are currently open. Starting to open a row closes the rows recorded
         * here, so only the newly opened row stays open.
         */
        private ArrayList<SwipeLayout> openedItems = new ArrayList<>();

        @Override
        public int getCount() {
            if (messages != null) {
                return messages.size();
            } else {
                return 0;
            }
        }

        /**
         * Rows read their data from messages by position, so this class does not use getItem or
         * getItemId to obtain data.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;
            // Standard view recycling: a new row inflates item_msg_list and caches its child views
            // in an ItemViewHolder tag, while a recycled row reuses that tag. Because of this,
            // every field set below must be reset for the new position.
            if (view == null) {
                view = View.inflate(MsgActivity.this, R.layout.item_msg_list, null);
                viewHolder = new ItemViewHolder();
                viewHolder.ll_go_detail = (LinearLayout) view.findViewById(R.id.ll_go_detail);
                viewHolder.ivMsgTypeImg = (ImageView) view.findViewById(R.id.iv_msg_type_img);
                //已阅未阅
                viewHolder.tvIsReader = (TextView) view.findViewById(R.id.tv_isreader);
                //消息类容
                viewHolder.msgText = (TextView) view.findViewById(R.id.msg_text);
                //消息标题
                viewHolder.msgTitle = (TextView) view.findViewById(R.id.msg_title);
                //时间
                viewHolder.msgTime = (TextView) view.findViewById(R.id.tv_msg_time);
                viewHolder.deletView = (TextView) view.findViewById(R.id.delete_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }
            // Listeners are assigned again on every bind because a recycled view may still carry
            // listeners for a different position i.
            viewHolder.ll_go_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the badge on this row right away; the detail screen is what reports
                    // the read state to the server.
                    viewHolder.tvIsReader.setVisibility(View.GONE);
                    Message message = messages.get(i);
                    Intent intent = new Intent(MsgActivity.this, MsgDetailActivity.class);
                    // The message is passed as an extra, and MsgDetailActivity reads it back with
                    // getSerializableExtra.
                    intent.putExtra("msgDetail", message);
                    startActivity(intent);
                }
            });
            viewHolder.deletView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(MsgActivity.this);
                    rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
                    rxDialogSureCancel.setCancelable(false);
                    rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.colorDark));
                    Message message = messages.get(i);
                    // Only messageType "1" can be deleted. In this dialog the cancel button is
                    // labelled 是 and triggers the deletion, while the sure button is labelled 否
                    // and only dismisses the dialog.
                    if (messages.get(i).getMessageType() != null && messages.get(i).getMessageType().equals("1")) {
                        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.colorDark));
                        rxDialogSureCancel.setContent("是否要删除该消息？");
                        rxDialogSureCancel.setSure("否");
                        rxDialogSureCancel.setCancel("是");
                        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rxDialogSureCancel.dismiss();
                                deleteMsg(messages.get(i).getId(), i);
                            }
                        });
                    } else {
                        // Any other type, including null, gets a dialog that only informs the
                        // user, with a single sure button that closes it.
                        rxDialogSureCancel.setContent("系统消息不可删除");
                        rxDialogSureCancel.setSure("取消");
                        rxDialogSureCancel.getCancelView().setVisibility(View.GONE);
                    }
                    // This listener is registered in both branches, so the sure button only ever
                    // dismisses the dialog.
                    rxDialogSureCancel.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rxDialogSureCancel.dismiss();
                        }
                    });
                    rxDialogSureCancel.show();
                }
            });
            // "0" shows the system icon and "1" shows the order icon. Any other value clears the
            // image, so a recycled row does not keep the icon of a previous row.
            String messageType = messages.get(i).getMessageType();
            if ("0".equals(messageType)) {
                viewHolder.ivMsgTypeImg.setImageResource(R.mipmap.msg_sys);
            } else if ("1".equals(messageType)) {
                viewHolder.ivMsgTypeImg.setImageResource(R.mipmap.msg_order);
            } else {
                viewHolder.ivMsgTypeImg.setImageDrawable(null);
            }
            /*是否已读*/
            if (!isAllRead) {
                // res02 "0" shows the unread badge and "1" hides it; any other value leaves the
                // badge as the recycled view last had it.
                String res02 = messages.get(i).getRes02();
                if ("0".equals(res02)) {
                    viewHolder.tvIsReader.setVisibility(View.VISIBLE);
                } else if ("1".equals(res02)) {
                    viewHolder.tvIsReader.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvIsReader.setVisibility(View.GONE);
            }
            viewHolder.msgText.setText(messages.get(i).getContent());
            viewHolder.msgTitle.setText(messages.get(i).getTitle());
            String CreateTime = messages.get(i).getCreateTime();
            // Cuts the text at the last colon, so "12:30:45" becomes "12:30"; a null or empty time
            // is shown as an empty string.
            viewHolder.msgTime.setText(TextUtils.isEmpty(CreateTime) ? "" : CreateTime.substring(0, CreateTime.lastIndexOf(":")));//去除秒
            // The swipe container is looked up on every bind instead of being cached in the
            // holder, and its listener is replaced each time as well.
            SwipeLayout sl = (SwipeLayout) view.findViewById(R.id.sl);
            sl.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Starting to open a row closes every recorded open row with animation and
                    // then empties the list, so the rows behave like an accordion.
                    for (int i = 0; i < openedItems.size(); i++) {
                        openedItems.get(i).close(true);
                    }
                    openedItems.clear();
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // onOpen records the row and onClose forgets it, which keeps openedItems in
                    // step with the rows shown open.
                    openedItems.add(layout);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    openedItems.remove(layout);
                }
            });
            return view;
        }

        /**
         * 整个item的控件
         */
        class ItemViewHolder {
            LinearLayout ll_go_detail; //item
            ImageView ivMsgTypeImg;//消息图标
            TextView tvIsReader; //已阅未阅
            TextView msgText;    //消息内容
            TextView msgTitle;   //消息标题
            TextView msgTime;    //发送时间
            TextView deletView;    //删除
        }
    }

}
