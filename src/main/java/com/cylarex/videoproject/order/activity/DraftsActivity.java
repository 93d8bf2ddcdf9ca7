/*
 * Lists the current user's saved draft orders (ContractModel rows read through greenDAO's
 * DaoSession), newest first, or shows a no-data view when there are none. The "管理" text toggles an
 * edit mode that shows the drafts_layout bar with a select-all checkbox and a delete button, and
 * it tells the adapter about the mode. Selection lives in each model's checked flag: row taps
 * arrive through the adapter's OnAllSelectListener, and select-all writes every flag. Delete asks
 * for confirmation. It then removes each checked contract together with its linked customer and
 * business rows from the database, and finally drops those contracts from contractModels, the same
 * list the adapter displays.
 */
package com.cylarex.videoproject.order.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.BusinessModelDao;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.order.adapter.DraftsAdapter;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.List;

public class DraftsActivity extends AppCompatActivity {

    private TextView tvText;
    /**
     * Despite its name, this holds the draft order list (list_contract_model).
     */
    private RecyclerView rvEveryMonthMoney;
    private List<ContractModel> contractModelList;
    private LinearLayout llNoData;
    private TextView tvRightText;
    private DaoSession daoSession;//数据库操作
    private List<ContractModel> contractModels;//草稿箱订单数据
    /**
     * 控制编辑模式和正常模式之间的转换
     */
    public boolean isChick = false;
    /**
     * The drafts_layout bar, which is visible only in edit mode.
     */
    private RelativeLayout relativeLayout;
    private DraftsAdapter draftsAdapter;//草稿箱数据
    private CheckBox checkBox;//编辑状态下的全选按钮
    private TextView deleteView;//编辑状态下的删除按钮
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractmode_list);
        // The session is fetched before init and initData, because initData queries through it.
        daoSession = AppApplication.getInstance().getDaoSession();
        init();
        // initData runs after init because it uses the list, the no-data view and the checkbox
        // that init looks up.
        initData();
    }

    private void init() {
        ImageView imageView = findViewById(R.id.iv_back);
        tvText = findViewById(R.id.tv_title);
        tvText.setText("草稿箱");
        relativeLayout=findViewById(R.id.drafts_layout);
        rvEveryMonthMoney = findViewById(R.id.list_contract_model);
        rvEveryMonthMoney.setLayoutManager(new LinearLayoutManager(this));
        llNoData = findViewById(R.id.ll_no_data1);
        tvRightText = findViewById(R.id.tv_right_text);
        tvRightText.setText("管理");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there are no drafts, so edit mode cannot be entered on an
                // empty list.
                if (contractModels.size()>0){
                    if (isChick) {
                        //设置编辑状态转化为普通状态
                        isChick = false;
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        //设置普通转化为编辑状态
                        isChick = true;
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is null when no drafts were loaded.
                    if (draftsAdapter != null){
                        draftsAdapter.setChick(isChick);
                        draftsAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        checkBox = findViewById(R.id.drafts_chick);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("全选状态改变 ","是"+checkBox.isChecked());
                if (draftsAdapter==null){
                    return;
                }
                // CheckBox toggles itself before the click listener runs, so isChecked already
                // holds the new state. Writing it into every model keeps deleteOrder, which reads
                // the model flags, in step with what the adapter shows.
                if (contractModels.size()>0) {
                    //把全选状态同步到每条草稿
                    for (int i = 0; i < contractModels.size(); i++) {
                        contractModels.get(i).setChecked(checkBox.isChecked());
                    }
                    draftsAdapter.setAllChick(checkBox.isChecked());
                    draftsAdapter.notifyDataSetChanged();
                }
            }
        });
        deleteView = findViewById(R.id.drafts_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyPromptDialog();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        if (daoSession != null) {
            // Only rows whose UserId matches the current user are read, ordered by CreateTime
            // descending so the newest draft comes first.
            contractModels = daoSession.getContractModelDao().queryBuilder()
                    .where(ContractModelDao.Properties.UserId.eq(AppApplication.getInstance().getId()))
                    .orderDesc(ContractModelDao.Properties.CreateTime).list();

            if (contractModels != null && contractModels.size() > 0) {
                rvEveryMonthMoney.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);

                draftsAdapter = new DraftsAdapter(this, contractModels);
                // The list always starts in normal mode, matching isChick being false.
                draftsAdapter.setChick(false);
                rvEveryMonthMoney.setAdapter(draftsAdapter);
                draftsAdapter.setOnAllSelectListener(new DraftsAdapter.OnAllSelectListener() {
                    @Override
                    public void onAllSelect(int position) {
                        //切换该条草稿的选中状态，并据此更新全选按钮
                        contractModels.get(position).setChecked(!contractModels.get(position).isChecked());
                        // Select-all is ticked only when every draft is checked. For example, with
                        // three drafts of which two are checked, checking the third ticks it, and
                        // then unchecking any one clears it. setChecked does not fire the
                        // checkbox's OnClickListener, so this does not push the state back onto
                        // every model.
                        boolean isAll=true;
                        for (int i=0;i<contractModels.size();i++){
                            if (!contractModels.get(i).isChecked()){
                                isAll=false;
                                break;
                            }
                        }
                        checkBox.setChecked(isAll);
                    }
                });
            } else {
                rvEveryMonthMoney.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 提示是否删除草稿箱
     */
    private void showVerifyPromptDialog() {
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
        // Back and outside touches cannot dismiss the dialog, so the user has to press one of its
        // two buttons.
        rxDialogSureCancel.setCancelable(false);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.setContent("是否要删除订单？");
        // The labels are placed so that the "sure" button reads 否 and only dismisses, while the
        // "cancel" button reads 是 and performs the deletion in its listener below.
        rxDialogSureCancel.setSure("否");
        rxDialogSureCancel.setCancel("是");
        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                deleteOrder();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * 删除选中的草稿订单
     */
    private void deleteOrder() {
        if (draftsAdapter==null){
            return;
        }
        // Nothing is deleted when the list was never loaded or is empty.
        if (contractModels==null||contractModels.size()<=0){
            return;
        }
        ContractModelDao contractModelDao = daoSession.getContractModelDao();
        CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
        BusinessModelDao businessModelDao=daoSession.getBusinessModelDao();
        for (int i = 0; i < contractModels.size(); i++) {
            ContractModel contractModel = contractModels.get(i);
            if (contractModel.isChecked()) {
                Long id = contractModel.getId();
                // Linked rows share the contract's id as ContractModelId. Up to three customer
                // rows are looked up, one for each PeopleType value "1", "2" and "3". greenDAO's
                // unique() returns null when no row matches and throws when more than one does.
                CustomerModel oneCustomerModel = customerModelDao.queryBuilder()
                        .where(CustomerModelDao.Properties.ContractModelId.eq(id),CustomerModelDao.Properties.PeopleType.eq("1"))
                        .unique();
                CustomerModel twoCustomerModel = customerModelDao.queryBuilder()
                        .where(CustomerModelDao.Properties.ContractModelId.eq(id),CustomerModelDao.Properties.PeopleType.eq("2"))
                        .unique();
                CustomerModel fiveCustomerModel = customerModelDao.queryBuilder()
                        .where(CustomerModelDao.Properties.ContractModelId.eq(id),CustomerModelDao.Properties.PeopleType.eq("3"))
                        .unique();
                BusinessModel businessModel = businessModelDao.queryBuilder().where(BusinessModelDao.Properties.ContractModelId.eq(id)).unique();
                // The linked rows are queried before the contract is deleted by key. After that,
                // each customer or business row is deleted only if the query found it.
                contractModelDao.deleteByKey(id);
                if (oneCustomerModel != null) {
                    customerModelDao.delete(oneCustomerModel);
                }
                if (twoCustomerModel != null) {
                    customerModelDao.delete(twoCustomerModel);
                }
                if (fiveCustomerModel != null) {
                    customerModelDao.delete(fiveCustomerModel);
                }
                if (businessModel!=null){
                    businessModelDao.delete(businessModel);
                }
            }
        }
        // A second pass removes the checked models from the in-memory list. The i-- offsets the
        // shift after remove: with [A checked, B checked, C], removing A leaves [B, C], and i goes
        // back to 0 so B is still examined. Without it, B would be skipped.
        for (int i = 0; i < contractModels.size(); i++) {
            ContractModel contractModel = contractModels.get(i);
            if (contractModel.isChecked()) {
                contractModels.remove(contractModel);
                i--;
            }
        }
        // The adapter is refreshed because it displays this same list.
        draftsAdapter.notifyDataSetChanged();
        // Once every draft has been removed, the list and the edit bar are hidden and the no-data
        // view is shown.
        if (contractModels.size() == 0) {
            rvEveryMonthMoney.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
