/*
 * Lists local draft contracts from a list of ContractModel, showing each one's code, borrower
 * name, product and stage, and opens DraftsDetailActivity with the contract id when a row is
 * tapped. On each bind the borrower name is looked up through the greenDAO DAOs, from
 * CustomerModel for a personal contract and from BusinessModel for an enterprise one. In selection
 * mode, set by setChick, each row shows a checkbox. checkBoxTagList holds the ids of checked
 * contracts and is filled by row checks or by setAllChick, and each checkbox change calls
 * OnAllSelectListener with the row position.
 */
package com.cylarex.videoproject.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.BusinessModelDao;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.order.activity.DraftsDetailActivity;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private int total = 0;
    private Context mContext;
    private List<ContractModel> contractModels;
    private boolean isChick;
    private boolean allChick = false;
    private OnAllSelectListener onAllSelectListener;
    private ContractModelDao contractModelDao;
    private CustomerModelDao customerModelDao;
    private BusinessModelDao businessModelDao;
    private Map<String, Long> chickMap;
    private DaoSession daoSession;
    /**
     * Holds contract ids, not positions, so a selection stays tied to its contract when rows are
     * recycled. No id is added twice.
     */
    private List<Long> checkBoxTagList = new ArrayList<>();

    public DraftsAdapter(Context mContext, List<ContractModel> list) {
        this.mContext = mContext;
        this.contractModels = list;
        // The DAOs come from the application's shared session, so each bind queries the database
        // directly.
        daoSession = AppApplication.getInstance().getDaoSession();
        contractModelDao = daoSession.getContractModelDao();
        customerModelDao = daoSession.getCustomerModelDao();
        businessModelDao = daoSession.getBusinessModelDao();
    }


    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_drafts_all_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder myHolder = (ItemViewHolder) holder;
        final ContractModel contractModel = contractModels.get(position);
        myHolder.tvContractCodeNum.setText(contractModel.getContactCodeStr());
        // isChick only affects rows bound after setChick, so callers have to rebind rows for the
        // checkbox to show or hide.
        if (isChick) {
            myHolder.tvOrderType.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvOrderType.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked. Otherwise restoring the state of a
        // recycled row would fire the previous contract's listener and change that contract's
        // entry in the list.
        myHolder.tvOrderType.setOnCheckedChangeListener(null);
        // The tag carries this row's id, so the listener checks membership against the contract
        // the checkbox now shows.
        myHolder.tvOrderType.setTag(contractModel.getId());
        myHolder.tvOrderType.setChecked(checkBoxTagList.contains(contractModel.getId()));
        myHolder.tvOrderType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("选择checkbox", "=========" + position);
                //把选中的标记过的实体类数据源保存在集合里面
                if (isChecked) {//选中显示的时候存起来
                    if (!checkBoxTagList.contains(buttonView.getTag())) {
                        checkBoxTagList.add(contractModel.getId());
                    }
                } else {//不选中显示的时候将其删除掉
                    if (checkBoxTagList.contains(buttonView.getTag())) {
                        // getId returns a Long, so this calls remove(Object) and drops the id by
                        // value, not by index.
                        checkBoxTagList.remove(contractModel.getId());
                    }
                }
                if (onAllSelectListener != null) {
                    // Called for every user check change, but not for the setChecked above,
                    // because the listener is attached after it.
                    onAllSelectListener.onAllSelect(position);
                }
            }
        });
        Long contractModelId = contractModel.getId();
        String customType = contractModel.getCustomType();
        // Cleared first so that a recycled row does not keep the previous borrower's name when no
        // branch sets one.
        myHolder.tvBorrowerName.setText("");
        if ("个人".equals(customType)) {
            // Picks this contract's customer row whose PeopleType is "1". unique() expects at most
            // one match and gives null when there is none, in which case "无" is shown.
            CustomerModel customerModel = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId), CustomerModelDao.Properties.PeopleType.eq("1")).unique();
            if (customerModel != null) {
                String identityCardType = customerModel.getSelectCard();
                // The name field depends on the card type. Both ID-card types use getIdCardName, both
                // permit types use getGatName, and any other type uses getOtherName.
                if ("身份证".equals(identityCardType) || "临时身份证".equals(identityCardType)) {
                    myHolder.tvBorrowerName.setText(customerModel.getIdCardName());
                } else if ("护照".equals(identityCardType)) {
                    myHolder.tvBorrowerName.setText(customerModel.getHuZhaoName());
                } else if ("港澳居民往来内地通行证".equals(identityCardType)) {
                    myHolder.tvBorrowerName.setText(customerModel.getGatName());
                } else if ("台湾居民往来内地通行证".equals(identityCardType)) {
                    myHolder.tvBorrowerName.setText(customerModel.getGatName());
                } else {
                    myHolder.tvBorrowerName.setText(customerModel.getOtherName());
                }
            } else {
                myHolder.tvBorrowerName.setText("无");
            }
        } else if ("企业".equals(customType)) {
            // An enterprise contract takes its name from its single BusinessModel row. For any
            // other customType the name view stays empty.
            BusinessModel businessModel = businessModelDao.queryBuilder().where(BusinessModelDao.Properties.ContractModelId.eq(contractModelId)).unique();
            if (businessModel != null) {
                myHolder.tvBorrowerName.setText(businessModel.getJbNameBusiness());
            } else {
                myHolder.tvBorrowerName.setText("无");
            }
        }
        myHolder.tvProduct.setText(contractModel.getProductInfoStr());

        // currentType "0"–"4" selects the stage label. For "1" the label depends on customType,
        // and other values leave it empty.
        myHolder.tvLcjdType.setText("");
        if ("0".equals(contractModel.getCurrentType())) {
            myHolder.tvLcjdType.setText("合同信息");
        } else if ("1".equals(contractModel.getCurrentType())) {
            if ("个人".equals(customType)) {
                myHolder.tvLcjdType.setText("客户信息");
            } else if ("企业".equals(customType)) {
                myHolder.tvLcjdType.setText("企业信息");
            }
        } else if ("2".equals(contractModel.getCurrentType())) {
            myHolder.tvLcjdType.setText("配偶信息");
        } else if ("3".equals(contractModel.getCurrentType())) {
            myHolder.tvLcjdType.setText("担保人信息");
        } else if ("4".equals(contractModel.getCurrentType())) {
            myHolder.tvLcjdType.setText("驾驶证信息");
        }

        myHolder.llGoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DraftsDetailActivity.class);
                Log.e("contractModelId:", contractModel.getId() + "");
                // The id is passed as a String. startActivity below needs mContext to be an
                // Activity, or the cast throws ClassCastException.
                intent.putExtra("contractModelId", contractModel.getId() + "");
                ((Activity) mContext).startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return contractModels.size();
    }

    public void setChick(boolean chick) {
        isChick = chick;
    }
    public void setAllChick(boolean allChick) {
        // Selecting all adds each listed id once, and deselecting empties the whole list,
        // including ids not in contractModels. Checkboxes only show the change once rows are
        // rebound.
        if (allChick) {
            for (int i = 0; i < contractModels.size(); i++) {
                Long id = contractModels.get(i).getId();
                if (!checkBoxTagList.contains(id)) {
                    checkBoxTagList.add(id);
                }
            }
        } else {
            checkBoxTagList.clear();
        }
    }

    /**
     * chickMap is only stored, returned and cleared here. Checkbox selection is kept in
     * checkBoxTagList instead.
     */
    public Map<String, Long> getChickMap() {
        return chickMap;
    }

    public void setChickMap(Map<String, Long> chooseMap) {
        this.chickMap = chooseMap;
    }

    public void clearMap() {
        if (chickMap != null) {
            chickMap.clear();
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvContractCodeNum;
        CheckBox tvOrderType;
        TextView tvBorrowerName;
        TextView tvProduct;
        TextView tvLcjdType;
        LinearLayout llGoDetail;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tvContractCodeNum = itemView.findViewById(R.id.tv_contract_code_num);
            tvOrderType = itemView.findViewById(R.id.tv_order_type);
            tvBorrowerName = itemView.findViewById(R.id.tv_borrower_name);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvLcjdType = itemView.findViewById(R.id.tv_lcjd_type);
            llGoDetail = itemView.findViewById(R.id.ll_go_detail);
        }
    }

    public void setOnAllSelectListener(OnAllSelectListener onAllSelectListener) {
        this.onAllSelectListener = onAllSelectListener;
    }

    public interface OnAllSelectListener {
        void onAllSelect(int position);
    }

}
