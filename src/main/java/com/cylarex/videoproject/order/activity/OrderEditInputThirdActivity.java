/*
 * Lets the user review and change the collateral data of an existing order, then submits the whole
 * edited order to the server. onCreate reads the serialized order, contract, customer, spouse,
 * guarantor and business models from the launching Intent, binds views in init and fills fields
 * and photo grids in initData, so init must run first. Each photo grid shares one List of URL
 * strings with its UploadImagesAdapter: a tap records the target in imageType, the camera photo is
 * cropped with UCrop and uploaded, and the returned URL joins that list. commitData validates the
 * section chosen by the product type, copies every model into an OrderRequest and sends it.
 */
package com.cylarex.videoproject.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.factory.OrderListFragmentFactory;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.order_request.Client;
import com.cylarex.videoproject.order.order_request.ClientCompanyInformation;
import com.cylarex.videoproject.order.order_request.ClientVo;
import com.cylarex.videoproject.order.order_request.ClientWifeBondsmanVo;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.Contractvo;
import com.cylarex.videoproject.order.order_request.DrivingLicence;
import com.cylarex.videoproject.order.order_request.GeneralCertificate;
import com.cylarex.videoproject.order.order_request.InstitutionalFramework;
import com.cylarex.videoproject.order.order_request.Order;
import com.cylarex.videoproject.order.order_request.OrderRequest;
import com.cylarex.videoproject.order.order_request.Pawn;
import com.cylarex.videoproject.order.order_request.PawnCar;
import com.cylarex.videoproject.order.order_request.PawnHouse;
import com.cylarex.videoproject.order.order_request.PawnOther;
import com.cylarex.videoproject.order.order_request.PawnVo;
import com.cylarex.videoproject.order.order_request.PersonalCertificate;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 编辑订单第三步
 */
public class OrderEditInputThirdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself. It is the Context handed to the adapters, toasts, ComUtils camera
     * calls and each RxSubscribe, and onCreate sets it before init so the adapters built there
     * receive a non-null reference.
     */
    private OrderEditInputThirdActivity mContext;
    /**
     * Stored order read from the extra "orderDetail". initData fills the screen from its
     * collateral parts, and commitData copies its order and contract ids into the request. If the
     * extra is absent it stays null, and both methods skip every step that needs it.
     */
    private OrderDetailResult orderDetailResult;
    /**
     * Contract data entered on earlier steps. Its product type res01 ("0", "1" or "2") picks which
     * collateral section is shown, validated and sent, and commitData builds the contract
     * sub-object from its values. When it is null, no section is validated and the request gets no
     * sub-objects.
     */
    private ContractModel contractModel;
    /**
     * Main customer, spouse and guarantor, read from three separate extras. Only commitData uses
     * them. The spouse model is read only when the main customer's marital text is "已婚", and the
     * guarantor model only when the guarantor answer is "有担保人".
     */
    private CustomerModel customerModel, customerModelSpouse, customerModelGuarantor;
    /**
     * Enterprise customer data. commitData uses it only when the contract's customer type is "企业",
     * for the header image, the company type code and the company or institution certificate.
     */
    private BusinessModel businessModel;
    /**
     * Section containers. For product types "0", "1" and "2", initData makes exactly one of the
     * three visible. For any other type it leaves the layout's own visibility. llPrompt is the
     * hint box that the delete icon hides.
     */
    private LinearLayout llPrompt,
            llDriveInfo,
            llHouseInfo,
            llOtherInfo;
    private TextView tvPrompt,
            tvCommit;
    /**
     * Vehicle licence inputs. initData fills them from the stored PawnCar, and uploadPic fills
     * them from the recognition result. commitData reads them trimmed only when the product type
     * is "0".
     */
    private EditText etDriveName,//所有人姓名
            etDriveNum,//号牌号码
            etDriveScanNum,//车辆识别号
            etDriveFdjNum,//发动机号码
            etDriveAddress,//住址
            etDriveSysz,//使用性质
            etDrivePpxh,//品牌型号
            etDriveZcrq,//注册日期
            etDriveFzrq,//发证日期
            etDriveCarType;//车辆类型

    /**
     * Property inputs. initData fills them from the stored PawnHouse, and commitData reads them
     * trimmed only when the product type is "1".
     */
    private EditText etHouseName,//所有人姓名
            etHouseNum,//产权证号
            etHouseAddress,//房屋位置
            etHouseJzmj,//建筑面积
            etHouseFwyt,//房屋用途
            etHouseQlly;//权利来源

    /**
     * One adapter per photo grid, each built in init around the matching list below. The adapter
     * and the activity hold the same List object, so any code that changes a list must call
     * notifyDataSetChanged on the matching adapter before the grid redraws.
     */
    private UploadImagesAdapter driveCardImgsAdapter,
            driveCardJdImgsAdapter,
            driveCardGcpzImgsAdapter,
            driveCardClbxdImgsAdapter,
            driveCardOtherZlImgsAdapter,
            houseCardImgsAdapter,
            houseOtherZlImgsAdapter,
            otherFaPiaoImgsAdapter,
            otherInfoImgsAdapter;

    /**
     * Uploaded photo URLs per grid, kept in the order they were added. Each list starts empty and
     * is seeded from the stored joined strings in initData. It grows with each finished upload and
     * shrinks by index on delete. commitData joins it with "," into the request.
     */
    private List<String> driveCardImgsList = new ArrayList<>();
    private List<String> driveCardJdImgsList = new ArrayList<>();
    private List<String> driveCardGcpzImgsList = new ArrayList<>();
    private List<String> driveCardClbxdImgsList = new ArrayList<>();
    private List<String> driveCardOtherZlImgsList = new ArrayList<>();
    private List<String> houseCardImgsList = new ArrayList<>();
    private List<String> houseOtherZlImgsList = new ArrayList<>();
    private List<String> otherFaPiaoImgsList = new ArrayList<>();
    private List<String> otherInfoImgsList = new ArrayList<>();

    /**
     * Destination of the next camera photo. DRIVE_CARD_IMGS_OCR sends the cropped image to
     * recognition in uploadPic. Every other value names the one grid that uploadPicture appends
     * the returned URL to.
     */
    private enum ImageType {
        DRIVE_CARD_IMGS_OCR,
        DRIVE_CARD_IMGS,
        DRIVE_CARD_JD_IMGS,
        DRIVE_CARD_GCPZ_IMGS,
        DRIVE_CARD_CLBXD_IMGS,
        DRIVE_CARD_OTHER_ZL_IMGS,
        HOUSE_CARD_IMGS,
        HOUSE_OTHER_ZL_IMGS,
        OTHER_FAPIAO_IMGS,
        OTHER_INFO_IMGS
    }

    /**
     * Set just before each camera launch, by a grid tap or by the scan button. onActivityResult
     * reads it after cropping to choose between recognition and a plain upload. It is null until
     * the first such tap.
     */
    private ImageType imageType;

    /**
     * Sets the layout, reads the extras, binds the views in init, requests permissions and then
     * fills the screen in initData. initData writes into the views, adapters and lists that init
     * prepares, so swapping those two calls would leave initData writing to null views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init calls findViewById, because every lookup in init
        // searches this content view.
        setContentView(R.layout.activity_order_input_third);

        mContext = this;

        // Each extra is cast to its model type, and a key missing from the Intent gives null. The
        // keys must match the ones the launching screen used, otherwise the matching model is
        // silently null and its data is left out of the request.
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");
        customerModelGuarantor = (CustomerModel) getIntent().getSerializableExtra("customerModel_guarantor");
        businessModel = (BusinessModel) getIntent().getSerializableExtra("businessModel");

        init();

        // The three permissions are requested together, and RxPermissions reports one Boolean that
        // is false if any of them is refused. In that case the screen shows a toast and finishes.
        // The request is asynchronous, so initData below runs before the answer arrives.
        RxPermissions rxPermissions = new RxPermissions(OrderEditInputThirdActivity.this);
        rxPermissions.request("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

        // Runs straight after the permission request is issued and does not wait for its result,
        // so stored data is on screen even while the permission dialog is showing.
        initData();

    }

    /**
     * Fills the collateral section from the stored order, then sets the visible section from the
     * contract. The outer tests form an else-if chain, so only the first one that holds runs. Its
     * inner test then loads data only if the stored collateral object exists and the product type
     * matches. Example: pawnType 1 with only house info and product type "1" fails the car test,
     * passes the house test, and loads the house fields and photos.
     */
    private void initData() {

        if (null != orderDetailResult) {

            Pawn clientPawnInfo = orderDetailResult.getClientPawnInfo();
            // Defaults to 0 when the order has no Pawn record. In that case the first outer test
            // holds, so only the car branch can load data.
            int pawnType = 0;
            if (null != clientPawnInfo) {
                pawnType = clientPawnInfo.getPawnType(); // 抵押物类型  0：汽车抵押，1：房产抵押；2：其他类型
            }
            // Any of these three can be null. Each branch tests its own object before reading from
            // it.
            PawnCar pawnCarInfo = orderDetailResult.getPawnCarInfo(); //汽车抵押的相关信息
            PawnHouse pawnHouseInfo = orderDetailResult.getPawnHouseInfo(); //房产抵押的相关信息
            PawnOther pawnOtherInfo = orderDetailResult.getPawnOtherInfo(); // 其他类型抵押的相关信息

            // Stays empty when the contract or its product type is missing. An empty string
            // matches none of "0", "1" or "2", so no inner branch loads anything.
            String productType = "";
            if (null != contractModel && null != contractModel.getProductType()) {
                productType = contractModel.getProductType().getRes01();
            }

            // Car branch. Besides showing the car section, it copies the ten stored vehicle values
            // into the inputs and seeds the five vehicle photo grids.
            if (pawnType == 0 || pawnCarInfo != null) {
                if (pawnCarInfo != null && "0".equals(productType)) { // 汽车抵押
                    tvPrompt.setText("以下车辆资料请至少选填一项。");

                    llDriveInfo.setVisibility(View.VISIBLE);
                    llHouseInfo.setVisibility(View.GONE);
                    llOtherInfo.setVisibility(View.GONE);

                    etDriveName.setText(pawnCarInfo.getName());
                    etDriveNum.setText(pawnCarInfo.getCarNumber());
                    etDriveScanNum.setText(pawnCarInfo.getCarDiscern());
                    etDriveFdjNum.setText(pawnCarInfo.getEngine());
                    etDriveAddress.setText(pawnCarInfo.getAddress());
                    etDriveSysz.setText(pawnCarInfo.getNature());
                    etDrivePpxh.setText(pawnCarInfo.getBrand());
                    etDriveZcrq.setText(pawnCarInfo.getRegisterDate());
                    etDriveFzrq.setText(pawnCarInfo.getCertificateDate());
                    etDriveCarType.setText(pawnCarInfo.getCarType());

                    // Each stored photo string becomes a list through ComUtils.strToList, which
                    // reverses the "," join that commitData uses when saving. The list is then
                    // appended to the grid's list. A null or empty string is skipped, so that grid
                    // stays empty.
                    String carDrivingUrl = pawnCarInfo.getCarDrivingUrl();// carDrivingUrl	行驶证照片
                    if (!TextUtils.isEmpty(carDrivingUrl)) {
                        List<String> list = ComUtils.strToList(carDrivingUrl);
                        driveCardImgsList.addAll(list);
                        // init has already created the adapter, so the null check only matters if
                        // initData ever runs earlier. The refresh makes the grid show the URLs
                        // just added.
                        if (driveCardImgsAdapter != null) {
                            driveCardImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    // The same load-and-refresh step repeats for the registration, purchase proof,
                    // insurance and other-documents grids, each from its own stored URL string.
                    String registrationUrl = pawnCarInfo.getRegistrationUrl();// registrationUrl	登记证书照片
                    if (!TextUtils.isEmpty(registrationUrl)) {
                        List<String> list = ComUtils.strToList(registrationUrl);
                        driveCardJdImgsList.addAll(list);
                        if (driveCardJdImgsAdapter != null) {
                            driveCardJdImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    String payCarUrl = pawnCarInfo.getPayCarUrl();// payCarUrl	购车凭证照片
                    if (!TextUtils.isEmpty(payCarUrl)) {
                        List<String> list = ComUtils.strToList(payCarUrl);
                        driveCardGcpzImgsList.addAll(list);
                        if (driveCardGcpzImgsAdapter != null) {
                            driveCardGcpzImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    String insuranceUrl = pawnCarInfo.getInsuranceUrl();// insuranceUrl	车辆保险单
                    if (!TextUtils.isEmpty(insuranceUrl)) {
                        List<String> list = ComUtils.strToList(insuranceUrl);
                        driveCardClbxdImgsList.addAll(list);
                        if (driveCardClbxdImgsAdapter != null) {
                            driveCardClbxdImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    String otherUrl = pawnCarInfo.getOtherUrl();// otherUrl	其他资料照片
                    if (!TextUtils.isEmpty(otherUrl)) {
                        List<String> list = ComUtils.strToList(otherUrl);
                        driveCardOtherZlImgsList.addAll(list);
                        if (driveCardOtherZlImgsAdapter != null) {
                            driveCardOtherZlImgsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (pawnType == 1 || pawnHouseInfo != null) {
                // House branch. It copies the six property values and seeds the property
                // certificate grid and the other-documents grid.
                if (pawnHouseInfo != null && "1".equals(productType)) { // 房产抵押
                    tvPrompt.setText("以下房屋资料请至少选填一项。");

                    llDriveInfo.setVisibility(View.GONE);
                    llHouseInfo.setVisibility(View.VISIBLE);
                    llOtherInfo.setVisibility(View.GONE);

                    etHouseName.setText(pawnHouseInfo.getName());
                    etHouseNum.setText(pawnHouseInfo.getHouseNumber());
                    etHouseAddress.setText(pawnHouseInfo.getAddress());
                    etHouseJzmj.setText(pawnHouseInfo.getHouseArea());
                    etHouseFwyt.setText(pawnHouseInfo.getPurpose());
                    etHouseQlly.setText(pawnHouseInfo.getSource());

                    // Property certificate photos come from houseUrl, the field that commitData
                    // fills from houseCardImgsList.
                    String houseUrl = pawnHouseInfo.getHouseUrl();// houseUrl	房产证照
                    if (!TextUtils.isEmpty(houseUrl)) {

                        List<String> list = ComUtils.strToList(houseUrl);
                        houseCardImgsList.addAll(list);
                        if (houseCardImgsAdapter != null) {
                            houseCardImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    String otherUrl = pawnHouseInfo.getOtherUrl();// otherUrl	其他资料照片
                    if (!TextUtils.isEmpty(otherUrl)) {
                        List<String> list = ComUtils.strToList(otherUrl);
                        houseOtherZlImgsList.addAll(list);
                        if (houseOtherZlImgsAdapter != null) {
                            houseOtherZlImgsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (pawnType == 2 || pawnOtherInfo != null) {
                // Other-goods branch. This type has no text inputs, so only the invoice grid and
                // the other-information grid are seeded.
                if (pawnOtherInfo != null && "2".equals(productType)) { // 物品抵押
                    tvPrompt.setText("以下物品资料请至少选填一项。");

                    llDriveInfo.setVisibility(View.GONE);
                    llHouseInfo.setVisibility(View.GONE);
                    llOtherInfo.setVisibility(View.VISIBLE);

                    String invoiceUrl = pawnOtherInfo.getInvoiceUrl(); // invoiceUrl	购物发票，凭证
                    if (!TextUtils.isEmpty(invoiceUrl)) {
                        List<String> list = ComUtils.strToList(invoiceUrl);
                        otherFaPiaoImgsList.addAll(list);
                        if (otherFaPiaoImgsAdapter != null) {
                            otherFaPiaoImgsAdapter.notifyDataSetChanged();
                        }
                    }
                    String otherUrl = pawnOtherInfo.getOtherUrl(); // otherUrl	其他相关资料
                    if (!TextUtils.isEmpty(otherUrl)) {
                        List<String> list = ComUtils.strToList(otherUrl);
                        otherInfoImgsList.addAll(list);
                        if (otherInfoImgsAdapter != null) {
                            otherInfoImgsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Second pass that sets the prompt and the visible section from the product type alone,
        // whether or not stored collateral was found. For types "0" to "2" it repeats what the
        // matching branch above set. For any other type it changes only the prompt text.
        if (null != contractModel && null != contractModel.getProductType()) {
            String productType = contractModel.getProductType().getRes01();
            if ("0".equals(productType)) {
                tvPrompt.setText("以下车辆资料请至少选填一项。");

                llDriveInfo.setVisibility(View.VISIBLE);
                llHouseInfo.setVisibility(View.GONE);
                llOtherInfo.setVisibility(View.GONE);
            } else if ("1".equals(productType)) {
                tvPrompt.setText("以下房屋资料请至少选填一项。");

                llDriveInfo.setVisibility(View.GONE);
                llHouseInfo.setVisibility(View.VISIBLE);
                llOtherInfo.setVisibility(View.GONE);
            } else if ("2".equals(productType)) {
                tvPrompt.setText("以下物品资料请至少选填一项。");

                llDriveInfo.setVisibility(View.GONE);
                llHouseInfo.setVisibility(View.GONE);
                llOtherInfo.setVisibility(View.VISIBLE);
            } else {
                // Unknown product types keep the generic prompt, and commitData skips validation
                // for them.
                tvPrompt.setText("以下资料请至少选填一项。");
            }
        }

    }

    /**
     * Binds every view and gives each of the nine photo RecyclerViews a three-column grid with its
     * own adapter and list. It then registers this activity as the click handler for the buttons
     * that onClick handles. The adapters must exist before initData seeds the lists and before any
     * upload returns.
     */
    private void init() {

        llPrompt = findViewById(R.id.ll_prompt);
        tvPrompt = findViewById(R.id.tv_prompt);
        // The delete icon, back text, back arrow and scan icon are kept as locals, because only
        // their click registration is needed after init.
        ImageView ivDeletePrompt = findViewById(R.id.iv_delete_prompt);

        TextView tvPre5 = findViewById(R.id.tv_pre5);
        tvCommit = findViewById(R.id.tv_commit);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The close icon is made visible and wired here. In onClick it leads to MainActivity.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);

        ImageView ivDriveScan = findViewById(R.id.iv_drive_scan);

        // Only one of these three containers is shown at a time, as set by initData.
        llDriveInfo = findViewById(R.id.ll_drive_info);
        llHouseInfo = findViewById(R.id.ll_house_info);
        llOtherInfo = findViewById(R.id.ll_other_info);

        etDriveName = findViewById(R.id.et_drive_name);
        etDriveNum = findViewById(R.id.et_drive_car_num);
        etDriveScanNum = findViewById(R.id.et_drive_car_scan_num);
        etDriveFdjNum = findViewById(R.id.et_drive_fdj_num);
        etDriveAddress = findViewById(R.id.et_drive_address);
        etDriveSysz = findViewById(R.id.et_drive_sysz);
        etDrivePpxh = findViewById(R.id.et_drive_ppxh);
        etDriveZcrq = findViewById(R.id.et_drive_zcrq);
        etDriveFzrq = findViewById(R.id.et_drive_fzrq);
        etDriveCarType = findViewById(R.id.et_drive_car_type);

        // The five vehicle grids, in the order of the vehicle photo fields in PawnCar.
        RecyclerView rvDriveCardImgs = findViewById(R.id.rv_drive_card_imgs);
        RecyclerView rvDriveCardJdImgs = findViewById(R.id.rv_drive_card_jd_imgs);
        RecyclerView rvDriveGcpzImgs = findViewById(R.id.rv_drive_gcpz_imgs);
        RecyclerView rvDriveClbxdImgs = findViewById(R.id.rv_drive_clbxd_imgs);
        RecyclerView rvDriveOtherZlImgs = findViewById(R.id.rv_drive_other_zl_imgs);

        etHouseName = findViewById(R.id.et_house_name);
        etHouseNum = findViewById(R.id.et_house_num);
        etHouseAddress = findViewById(R.id.et_house_address);
        etHouseJzmj = findViewById(R.id.et_house_jzmj);
        etHouseFwyt = findViewById(R.id.et_house_fwyt);
        etHouseQlly = findViewById(R.id.et_house_qlly);

        RecyclerView rvHouseCardImgs = findViewById(R.id.rv_house_card_imgs);
        RecyclerView rvHouseOtherZlImgs = findViewById(R.id.rv_house_other_zl_imgs);

        RecyclerView rvOtherFapiaoImgs = findViewById(R.id.rv_other_fapiao_imgs);
        RecyclerView rvOtherInfoImgs = findViewById(R.id.rv_other_info_imgs);


        //所有人行驶证
        rvDriveCardImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Built around driveCardImgsList itself, so the grid always shows that list. The same list
        // later becomes the carDrivingUrl in commitData, and uploadPic replaces its contents after
        // a recognition scan.
        driveCardImgsAdapter = new UploadImagesAdapter(mContext, driveCardImgsList);
        rvDriveCardImgs.setAdapter(driveCardImgsAdapter);
        // Pattern shared by all nine grids. A tap records which grid the next photo belongs to and
        // opens the camera. A delete removes the entry at the given position from the shared list
        // and refreshes. imageType must be set before getPicFromCamera, because onActivityResult
        // routes the crop result by it.
        driveCardImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                // Removes by index, so the position must match this list's current order. Removing
                // the last driving-licence photo can make commitData ask for one again if any
                // vehicle text is filled.
                driveCardImgsList.remove(position);
                if (driveCardImgsAdapter != null) {
                    driveCardImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvDriveCardJdImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Registration certificate grid. It is routed as DRIVE_CARD_JD_IMGS and sent as
        // registrationUrl.
        driveCardJdImgsAdapter = new UploadImagesAdapter(mContext, driveCardJdImgsList);
        rvDriveCardJdImgs.setAdapter(driveCardJdImgsAdapter);
        driveCardJdImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_JD_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                driveCardJdImgsList.remove(position);
                if (driveCardJdImgsAdapter != null) {
                    driveCardJdImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvDriveGcpzImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Purchase proof grid. It is routed as DRIVE_CARD_GCPZ_IMGS and sent as payCarUrl.
        driveCardGcpzImgsAdapter = new UploadImagesAdapter(mContext, driveCardGcpzImgsList);
        rvDriveGcpzImgs.setAdapter(driveCardGcpzImgsAdapter);
        driveCardGcpzImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_GCPZ_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                driveCardGcpzImgsList.remove(position);
                if (driveCardGcpzImgsAdapter != null) {
                    driveCardGcpzImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvDriveClbxdImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Vehicle insurance grid. It is routed as DRIVE_CARD_CLBXD_IMGS and sent as insuranceUrl.
        driveCardClbxdImgsAdapter = new UploadImagesAdapter(mContext, driveCardClbxdImgsList);
        rvDriveClbxdImgs.setAdapter(driveCardClbxdImgsAdapter);
        driveCardClbxdImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_CLBXD_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                driveCardClbxdImgsList.remove(position);
                if (driveCardClbxdImgsAdapter != null) {
                    driveCardClbxdImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvDriveOtherZlImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Vehicle other-documents grid, sent as the PawnCar otherUrl. A photo here alone passes
        // the vehicle check without making the text fields mandatory.
        driveCardOtherZlImgsAdapter = new UploadImagesAdapter(mContext, driveCardOtherZlImgsList);
        rvDriveOtherZlImgs.setAdapter(driveCardOtherZlImgsAdapter);
        driveCardOtherZlImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_OTHER_ZL_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                driveCardOtherZlImgsList.remove(position);
                if (driveCardOtherZlImgsAdapter != null) {
                    driveCardOtherZlImgsAdapter.notifyDataSetChanged();
                }
            }
        });

        //房产
        rvHouseCardImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Property certificate grid, sent as houseUrl. commitData requires at least one photo here
        // as soon as any property text field is filled.
        houseCardImgsAdapter = new UploadImagesAdapter(mContext, houseCardImgsList);
        rvHouseCardImgs.setAdapter(houseCardImgsAdapter);
        houseCardImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.HOUSE_CARD_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                houseCardImgsList.remove(position);
                if (houseCardImgsAdapter != null) {
                    houseCardImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvHouseOtherZlImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Property other-documents grid, sent as the PawnHouse otherUrl. It alone satisfies the
        // property check when every text field and the certificate grid are empty.
        houseOtherZlImgsAdapter = new UploadImagesAdapter(mContext, houseOtherZlImgsList);
        rvHouseOtherZlImgs.setAdapter(houseOtherZlImgsAdapter);
        houseOtherZlImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.HOUSE_OTHER_ZL_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                houseOtherZlImgsList.remove(position);
                if (houseOtherZlImgsAdapter != null) {
                    houseOtherZlImgsAdapter.notifyDataSetChanged();
                }
            }
        });

        //其他
        rvOtherFapiaoImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Invoice grid for other goods, sent as invoiceUrl. For product type "2", this grid or the
        // next one must hold a photo.
        otherFaPiaoImgsAdapter = new UploadImagesAdapter(mContext, otherFaPiaoImgsList);
        rvOtherFapiaoImgs.setAdapter(otherFaPiaoImgsAdapter);
        otherFaPiaoImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.OTHER_FAPIAO_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                otherFaPiaoImgsList.remove(position);
                if (otherFaPiaoImgsAdapter != null) {
                    otherFaPiaoImgsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvOtherInfoImgs.setLayoutManager(new GridLayoutManager(OrderEditInputThirdActivity.this, 3));//网格布局
        // Other-information grid, sent as the PawnOther otherUrl.
        otherInfoImgsAdapter = new UploadImagesAdapter(mContext, otherInfoImgsList);
        rvOtherInfoImgs.setAdapter(otherInfoImgsAdapter);
        otherInfoImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.OTHER_INFO_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                otherInfoImgsList.remove(position);
                if (otherInfoImgsAdapter != null) {
                    otherInfoImgsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Every button goes through the single onClick switch below, which tells them apart by
        // view id.
        ivDeletePrompt.setOnClickListener(this);
        tvPre5.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDriveScan.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The two back controls only finish this screen. The close icon starts
     * MainActivity and does not finish this one. The scan icon starts the recognition photo flow,
     * and the commit text runs commitData.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_delete_prompt: // 关闭提示框
                // Hiding the prompt only changes visibility. Validation does not depend on it.
                llPrompt.setVisibility(View.GONE);
                break;
            case R.id.tv_pre5: // 返回
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.iv_close: // 回首页
                intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_drive_scan: // ocr扫描行驶证
                // Marks the next photo for recognition, so after cropping onActivityResult sends
                // it to uploadPic rather than uploadPicture.
                imageType = ImageType.DRIVE_CARD_IMGS_OCR;
                ComUtils.getPicFromCamera(mContext);
                break;
            case R.id.tv_commit: // 保存
                commitData();
                break;
            default:
                break;
        }
    }

    /**
     * 编辑订单
     */
    private void commitData() {

        // Validates the inputs for the product type, then builds and sends the OrderRequest. These
        // locals start empty and are read from the inputs only in the matching product branch. The
        // same variables later fill PawnCar or PawnHouse, so the request carries exactly the
        // trimmed text that passed validation.
        String name = "", carNumber = "", carDiscern = "", engine = "", address = "", nature = "",
                brand = "", registerDate = "", certificateDate = "", carType = "";

        String hname = "", hhouseNumber = "", haddress = "", hhouseArea = "", hpurpose = "", hsource = "";

        // 产品类型 res01	0:车贷，1：房贷，2：其他
        if (null != contractModel && null != contractModel.getProductType()) {
            // res01 picks the checks: "0" vehicle, "1" property, "2" other goods. Any other value
            // skips validation and goes straight to building the request.
            String productType = contractModel.getProductType().getRes01();
            if ("0".equals(productType)) {
                name = etDriveName.getText().toString().trim(); //所有人姓名
                carNumber = etDriveNum.getText().toString().trim(); //号牌号码
                carDiscern = etDriveScanNum.getText().toString().trim(); //车辆识别号
                engine = etDriveFdjNum.getText().toString().trim(); //发动机号码
                address = etDriveAddress.getText().toString().trim(); //住址
                nature = etDriveSysz.getText().toString().trim(); //使用性质
                brand = etDrivePpxh.getText().toString().trim(); //品牌型号
                registerDate = etDriveZcrq.getText().toString().trim(); //注册日期
                certificateDate = etDriveFzrq.getText().toString().trim(); //发证日期
                carType = etDriveCarType.getText().toString().trim(); //车辆类型

                // Rejects a fully empty vehicle section, meaning all ten text fields are blank and
                // all five photo grids are empty.
                if (TextUtils.isEmpty(name)
                        && TextUtils.isEmpty(carNumber)
                        && TextUtils.isEmpty(carDiscern)
                        && TextUtils.isEmpty(engine)
                        && TextUtils.isEmpty(address)
                        && TextUtils.isEmpty(nature)
                        && TextUtils.isEmpty(brand)
                        && TextUtils.isEmpty(registerDate)
                        && TextUtils.isEmpty(certificateDate)
                        && TextUtils.isEmpty(carType)
                        && driveCardImgsList.size() == 0
                        && driveCardJdImgsList.size() == 0
                        && driveCardGcpzImgsList.size() == 0
                        && driveCardClbxdImgsList.size() == 0
                        && driveCardOtherZlImgsList.size() == 0) {
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }

                // Once any vehicle text or a driving-licence photo is present, owner, plate
                // number, identification number, engine number, address and a licence photo become
                // mandatory. Use type, brand, dates and vehicle type stay optional. Example: only
                // an insurance photo passes the check above and skips this block. Typing only a
                // brand then demands the five fields and the photo.
                if (!TextUtils.isEmpty(name)
                        || !TextUtils.isEmpty(carNumber)
                        || !TextUtils.isEmpty(carDiscern)
                        || !TextUtils.isEmpty(engine)
                        || !TextUtils.isEmpty(address)
                        || !TextUtils.isEmpty(nature)
                        || !TextUtils.isEmpty(brand)
                        || !TextUtils.isEmpty(registerDate)
                        || !TextUtils.isEmpty(certificateDate)
                        || !TextUtils.isEmpty(carType)
                        || driveCardImgsList.size() > 0) { // 车辆信息只要有任一个就代表全需：

                    // The checks stop at the first missing item, so the user sees one toast at a
                    // time, in this order.
                    if (TextUtils.isEmpty(name)) {
                        ComUtils.showToast("请输入所有人姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(carNumber)) {
                        ComUtils.showToast("请输入号牌号码");
                        return;
                    }

                    if (TextUtils.isEmpty(carDiscern)) {
                        ComUtils.showToast("请输入车辆识别号");
                        return;
                    }
                    if (TextUtils.isEmpty(engine)) {
                        ComUtils.showToast("请输入发动机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        ComUtils.showToast("请输入住址");
                        return;
                    }

                    if (driveCardImgsList.size() == 0) {
                        ComUtils.showToast("请将行驶证拍照上传");
                        return;
                    }
                }

            } else if ("1".equals(productType)) {
                // Property values are trimmed, so input made only of spaces counts as empty in the
                // checks below.
                hname = etHouseName.getText().toString().trim(); //所有人姓名
                hhouseNumber = etHouseNum.getText().toString().trim(); //产权证号
                haddress = etHouseAddress.getText().toString().trim(); //房屋位置
                hhouseArea = etHouseJzmj.getText().toString().trim(); //建筑面积
                hpurpose = etHouseFwyt.getText().toString().trim(); //房屋用途
                hsource = etHouseQlly.getText().toString().trim(); //权利来源

                // Rejects a fully empty property section, meaning all six text fields are blank
                // and both property grids are empty.
                if (TextUtils.isEmpty(hname)
                        && TextUtils.isEmpty(hhouseNumber)
                        && TextUtils.isEmpty(haddress)
                        && TextUtils.isEmpty(hhouseArea)
                        && TextUtils.isEmpty(hpurpose)
                        && TextUtils.isEmpty(hsource)
                        && houseCardImgsList.size() == 0
                        && houseOtherZlImgsList.size() == 0) {
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }

                // With every text field blank and no certificate photo, only the other-documents
                // grid is checked. Any text or a certificate photo switches to the else branch.
                // That branch requires owner, certificate number, location, floor area and a
                // certificate photo, while purpose and source stay optional. Example: entering
                // only a location triggers the owner prompt first.
                if (TextUtils.isEmpty(hname)
                        && TextUtils.isEmpty(hhouseNumber)
                        && TextUtils.isEmpty(haddress)
                        && TextUtils.isEmpty(hhouseArea)
                        && TextUtils.isEmpty(hpurpose)
                        && TextUtils.isEmpty(hsource)
                        && houseCardImgsList.size() <= 0) {
                    if (houseOtherZlImgsList.size() == 0) {
                        ComUtils.showToast("请将资料拍照上传");
                        return;
                    }
                } else { // 房屋信息只要有任一个就代表全需

                    if (TextUtils.isEmpty(hname)) {
                        ComUtils.showToast("请输入所有人姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(hhouseNumber)) {
                        ComUtils.showToast("请输入产权证号");
                        return;
                    }

                    if (TextUtils.isEmpty(haddress)) {
                        ComUtils.showToast("请输入房屋位置");
                        return;
                    }

                    if (TextUtils.isEmpty(hhouseArea)) {
                        ComUtils.showToast("请输入建筑面积");
                        return;
                    }

                    if (houseCardImgsList.size() == 0) {
                        ComUtils.showToast("请将房产证拍照上传");
                        return;
                    }
                }
            } else if ("2".equals(productType)) {
                // Other goods have no text fields, so one photo in either grid is enough.
                if (otherFaPiaoImgsList.size() == 0 && otherInfoImgsList.size() == 0) {
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }
            }
        }

        // Filled only when the contract, the stored order and its Order object are all present.
        // Otherwise the request is sent without sub-objects.
        OrderRequest orderRequest = new OrderRequest();

        // ==========================  合同信息子实体 对象：order
        if (null != contractModel && null != orderDetailResult && null != orderDetailResult.getOrder()) {

            Order orderData = orderDetailResult.getOrder();

            // Keeps the stored contract and order ids so the server updates the existing order.
            // The product id comes from the contract model and the organization id from the
            // application instance.
            Order order = new Order();
            order.setContractId(orderData.getContractId());
            order.setProductId(contractModel.getProductInfo().getId());
            order.setOrderId(orderData.getOrderId());
            order.setRes04(AppApplication.getInstance().getOrganizationId());

            orderRequest.setOrder(order);
            // 合同信息子实体 对象：order
            // ==========================

            // ==========================  合同信息 对象：contractVo
            Contractvo contractvo = new Contractvo();

            // A fresh Contract is built for the request. Only its id comes from the stored
            // contract, and every other value comes from contractModel.
            Contract contract = new Contract(); // 请求用的合同对象

            Contract orderContract = orderDetailResult.getContract(); // order里的contract合同的的对象

            if (null != orderContract) {
                contract.setContractId(orderContract.getContractId());
            }

            contract.setContractNumber(contractModel.getContactCodeStr()); // 【合同号】将 contractModel对象里的 合同号数据。 填（set）到请求实体类contract对象中
            contract.setClientNumber(contractModel.getCustomCodeStr()); // 【客户编号】将 contractModel对象里的 客户编号数据。 填（set）到请求实体类contract对象中
            contract.setBusinessAre(contractModel.getAreaSelectStr()); // 【营业地区】将 contractModel对象里的 营业地区码数据。 填（set）到请求实体类contract对象中
            contract.setLoanAmount(contractModel.getLoanMoneyStr()); // 【放款本金】将 contractModel对象里的 放款本金数据。 填（set）到请求实体类contract对象中
            contract.setStagingPeriod(contractModel.getFenQiQiXian()); // 【分期期限】将 contractModel对象里的  分期期限数据。 填（set）到请求实体类contract对象中

            // 还款方式
            String paymentMethod = contractModel.getPayMoneyType();
            contract.setPaymentMethod(paymentMethod); // 【还款方式】

            contract.setAnnualRate(contractModel.getEtArpStr()); // 【年化率】将 contractModel对象里的  年化率数据。 填（set）到请求实体类contract对象中

            contract.setRepaymentDate(contractModel.getGiveMoneyDateStr()); // 【还款日期】将 contractModel对象里的  还款日期数据。 填（set）到请求实体类contract对象中

            contract.setMonthlyPay(contractModel.getEveryMonthMoneyStr()); // 【每月还款】将 contractModel对象里的  每月还款数据。 填（set）到请求实体类contract对象中

            contract.setTotalMoney(contractModel.getPayTotalMoneyStr()); // 【还款总额】将 contractModel对象里的  还款总额数据。 填（set）到请求实体类contract对象中

            contract.setTotalInterest(contractModel.getPayTotalInterestStr()); // 【利息总额】将 contractModel对象里的  利息总额数据。 填（set）到请求实体类contract对象中


            // The customer type text decides the client type code and which source fills the
            // client data. "个人" gives 0 and uses customerModel. "企业" gives 1 and uses
            // businessModel. Any other text sets neither.
            String clientType = contractModel.getCustomType();// 【客户类型】

            if (clientType.equals("个人")) {

                contract.setClientType(0); // 【客户类型】为 个人 时 的（请求）状态值为0

                // Res01 and Res02 both receive the customer's header image, or an empty string
                // when no customer model was passed.
                contract.setRes01(customerModel != null ? customerModel.getHeaderImg() : ""); // 客户头像
                contract.setRes02(customerModel != null ? customerModel.getHeaderImg() : "");

            } else if (clientType.equals("企业")) {

                contract.setClientType(1); // 【客户类型】为 公司 时 的（请求）状态值为1

                // Header image and company type are set only when an enterprise certificate type
                // was chosen. Otherwise the contract leaves them unset.
                if (businessModel != null && null != businessModel.getSelectCard()) { // 已选择企业证件类型时

                    contract.setRes01(businessModel.getHeaderImg()); // 企业头像
                    contract.setRes02(businessModel.getHeaderImg());

                    // （除个人外）客户证件类型，营业执照，组织机构代码证，其他
                    String selectCard = businessModel.getSelectCard();

                    // Company type code: business licence gives 1, organization code certificate
                    // gives 2, and any other chosen type gives 3. For example, a selection of "其他"
                    // yields 3.
                    if (selectCard.equals("营业执照")) {
                        contract.setCompanyType(1);
                    } else if (selectCard.equals("组织机构代码证")) {
                        contract.setCompanyType(2);
                    } else {
                        contract.setCompanyType(3);
                    }
                }
            }

            contractvo.setContract(contract); // 【合同信息】 的 子级——合同信息清单。将其 子级“合同信息” 填（set）到请求实体类contractvo对象中
            // 合同信息 对象：contractVo
            // ==========================

            // ==========================  客户信息 对象：ClientVo
            ClientVo clientVo = new ClientVo();

            // Personal branch. It builds the Client and its certificates from customerModel, then
            // adds the optional spouse and guarantor entries. Nothing is added when customerModel
            // is null.
            if (clientType.equals("个人")) {

                if (customerModel != null) {

                    Client client = new Client();

                    client.setClientNumber(contractModel.getCustomCodeStr()); // 【客户信息清单】 的 子级——客户编号

                    // 客户证件类型 填（set）到请求实体类client对象中
                    String selectCard = customerModel.getSelectCard();

                    // The certificate type decides which getters fill the client. ID cards also
                    // send ethnicity and address, and passports send address. Both pass types use
                    // the Gat getters, and any other type falls back to the Other getters.
                    if (selectCard.equals("身份证")
                            || selectCard.equals("临时身份证")) {

                        client.setName(customerModel.getIdCardName()); // 【客户信息清单】 的 子级——姓名
                        client.setIphone(customerModel.getIdPhone()); // 【客户信息清单】 的 子级——手机号
                        client.setSex(customerModel.getIdSex()); // 【客户信息清单】 的 子级——性别
                        client.setNation(customerModel.getIdMinzu()); // 【客户信息清单】 的 子级——民族

                        client.setAddress(customerModel.getIdAddress()); // 【客户信息清单】 的 子级——住址

                    } else if (selectCard.equals("护照")) {

                        client.setName(customerModel.getHuZhaoName()); // 【客户信息清单】 的 子级——姓名
                        client.setIphone(customerModel.getHuZhaoPhone()); // 【客户信息清单】 的 子级——手机号
                        client.setSex(customerModel.getHuZhaoSex()); // 【客户信息清单】 的 子级——性别

                        client.setAddress(customerModel.getHuZhaoAddress()); // 【客户信息清单】 的 子级——住址

                    } else if (selectCard.equals("港澳居民往来内地通行证")) {

                        client.setName(customerModel.getGatName()); // 【客户信息清单】 的 子级——姓名
                        client.setIphone(customerModel.getGatPhone()); // 【客户信息清单】 的 子级——手机号
                        client.setSex(customerModel.getGatSex()); // 【客户信息清单】 的 子级——性别

                    } else if (selectCard.equals("台湾居民往来内地通行证")) {

                        client.setName(customerModel.getGatName()); // 【客户信息清单】 的 子级——姓名
                        client.setIphone(customerModel.getGatPhone()); // 【客户信息清单】 的 子级——手机号
                        client.setSex(customerModel.getGatSex()); // 【客户信息清单】 的 子级——性别

                    } else {

                        client.setName(customerModel.getOtherName()); // 【客户信息清单】 的 子级——姓名
                        client.setIphone(customerModel.getOtherPhone()); // 【客户信息清单】 的 子级——手机号
                        client.setSex(customerModel.getOtherSex()); // 【客户信息清单】 的 子级——性别
                    }

                    // The raw marital text is sent unchanged and also drives the spouse flag and
                    // the spouse block below.
                    String affectiveState = customerModel.getMarryStyle(); // 【客户信息清单】 的 子级——婚姻状况

                    client.setMaritalStatus(affectiveState); // 婚姻状况

                    // Has-spouse flag from the marital text: exactly "已婚" gives "1", and any other
                    // value, including null, gives "0". The guarantor flag on the next line
                    // follows the same rule with "有担保人".
                    client.setIsHaveWife("已婚".equals(affectiveState) ? "1" : "0"); // 是否有配偶（是 1 否 0）

                    client.setIsHaveBondsman("有担保人".equals(customerModel.getDanBaoRen()) ? "1" : "0"); // 是否有担保人（是 1 否 0）

                    // The flag and the DrivingLicence block below both depend on isHaveJiaShiCard,
                    // so the flag is "1" exactly when a licence object is attached.
                    client.setIsHaveDrive(customerModel.isHaveJiaShiCard() ? "1" : "0"); // 是否有驾驶证 1:是，0：否

                    clientVo.setClient(client); // 【客户信息清单】 的 父级——客户信息。将其 子级“客户信息清单” 填（set）到请求实体类clientVo对象中

                    // 驾驶证信息子实体 对象：DrivingLicence
                    if (customerModel.isHaveJiaShiCard()) { // true：有驾驶证卡，false:无驾驶证卡

                        DrivingLicence drivingLicence = new DrivingLicence();

                        drivingLicence.setName(customerModel.getJiaShiName()); // 【姓名】将 customerModel对象里的 姓名数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setSex(customerModel.getJiaShiSex()); // 【性别】将 customerModel对象里的 性别数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setIdNumber(customerModel.getJiaShiCard()); // 【证号】将 customerModel对象里的 证号数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setDrivingType(customerModel.getJiaShiZJCX()); // 【准驾车型】将 customerModel对象里的 准驾车型数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setDateFirstApplication(customerModel.getJiaShiGetDate()); // 【初次申请日期】将 customerModel对象里的 初次申请日期数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setValidPeriod(customerModel.getJiaShiYxq()); // 【有效期】将 customerModel对象里的 有效期数据。 填（set）到请求实体类drivingLicence对象中
                        drivingLicence.setAddress(customerModel.getJiaShiAddress()); // 【住址】将 customerModel对象里的 住址数据。 填（set）到请求实体类drivingLicence对象中
                        // Licence photos are joined with "," into one string, the same format used
                        // for every picture URL in this request.
                        drivingLicence.setPictureUrl(ComUtils.listToString(customerModel.getJiashiImgs(), ",")); // 【驾驶证照片】将 customerModel对象里的 照片数组数据。 填（set）到请求实体类drivingLicence对象中

                        clientVo.setDrivingLicence(drivingLicence); // 驾驶证信息子实体。将其“驾驶证信息”填（set）到请求实体类clientVo对象中
                    }
                    // 驾驶证信息子实体 对象：DrivingLicence

                    // 证件信息子实体 对象：PersonalCertificate	个人证件信息
                    if (!TextUtils.isEmpty(customerModel.getSelectCard())) {

                        PersonalCertificate personalCertificate = new PersonalCertificate();

                        personalCertificate.setType(customerModel.getSelectCard());// 客户证件类型 填（set）到请求实体类personalCertificate对象中

                        // Follows the client mapping above but also sends number, issuing
                        // authority, validity and birth date. Passports add issuing place and
                        // date, and both pass types add issuing place. The fallback sends only
                        // name, number and birth date.
                        if (selectCard.equals("身份证")
                                || selectCard.equals("临时身份证")) {

                            personalCertificate.setName(customerModel.getIdCardName()); // 【客户信息清单】 的 子级——姓名
                            personalCertificate.setNumber(customerModel.getIdCard()); // 【证件号码】将 customerModel对象里的 身份证号码数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setIssuingAuthority(customerModel.getIdQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setPeriodValidity(customerModel.getIdYouXiaoQi()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setBirthDate(customerModel.getIdBirthday()); // 【身份证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                        } else if (selectCard.equals("护照")) {

                            personalCertificate.setName(customerModel.getHuZhaoName()); // 【客户信息清单】 的 子级——姓名
                            personalCertificate.setNumber(customerModel.getHuZhaoCard()); // 【证件号码】将 customerModel对象里的 护照号码数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setIssuingAuthority(customerModel.getHuZhaoQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setPeriodValidity(customerModel.getHuZhaoYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setAddress(customerModel.getHuZhaoQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                            personalCertificate.setBirthDate(customerModel.getHuZhaoBirthday()); // 【护照】的 出生日期。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setIssuingDate(customerModel.getHuZhaoQfrq()); // 【护照】的 签发日期。 填（set）到请求实体类personalCertificate对象中

                        } else if (selectCard.equals("港澳居民往来内地通行证")) {

                            personalCertificate.setName(customerModel.getGatName()); // 【客户信息清单】 的 子级——姓名
                            personalCertificate.setNumber(customerModel.getGatCard()); // 【证件号码】将 customerModel对象里的 港澳证号码数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setIssuingAuthority(customerModel.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setPeriodValidity(customerModel.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setAddress(customerModel.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                            personalCertificate.setBirthDate(customerModel.getGatBirthday()); // 【港澳证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                        } else if (selectCard.equals("台湾居民往来内地通行证")) {

                            personalCertificate.setName(customerModel.getGatName()); // 【客户信息清单】 的 子级——姓名
                            personalCertificate.setNumber(customerModel.getGatCard()); // 【证件号码】将 customerModel对象里的 台湾证号码数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setIssuingAuthority(customerModel.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setPeriodValidity(customerModel.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                            personalCertificate.setAddress(customerModel.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                            personalCertificate.setBirthDate(customerModel.getGatBirthday()); // 【台湾证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                        } else {

                            personalCertificate.setName(customerModel.getOtherName()); // 【客户信息清单】 的 子级——姓名
                            personalCertificate.setNumber(customerModel.getOtherCard()); // 【证件号码】将 customerModel对象里的 其他证号码数据。 填（set）到请求实体类personalCertificate对象中

                            personalCertificate.setBirthDate(customerModel.getOtherBirthday()); // 【其他证】的 出生日期。 填（set）到请求实体类personalCertificate对象中
                        }

                        personalCertificate.setPictureUrl(ComUtils.listToString(customerModel.getCardImgs(), ",")); // 【证件照片】将 customerModel对象里的 证件照片数组数据。 填（set）到请求实体类personalCertificate对象中

                        clientVo.setPersonalCertificate(personalCertificate); // 个人证件信息子实体。将其“证件信息”填（set）到请求实体类clientVo对象中
                    }
                    // 证件信息子实体 对象：PersonalCertificate	个人证件信息

                    // 配偶信息
                    if (affectiveState != null && affectiveState.equals("已婚")) {

                        // Spouse data is sent only when the marital text is "已婚" and a spouse
                        // model was passed. The entry is stored with setClientWifeBondsmanVo,
                        // while the guarantor below uses setClientWifeBondsmanVo1.
                        if (customerModelSpouse != null) {

                            ClientWifeBondsmanVo clientWifeBondsmanVo = new ClientWifeBondsmanVo(); // 配偶、担保人信息整个实体

                            Client clientVoSpouse = new Client();

                            // 配偶 客户证件类型 填（set）到请求实体类client对象中
                            selectCard = customerModelSpouse.getSelectCard();

                            // selectCard now holds the spouse's certificate type, and the spouse
                            // certificate block below relies on that. Unlike the main client,
                            // spouse entries also carry a birth date.
                            if (selectCard.equals("身份证")
                                    || selectCard.equals("临时身份证")) {

                                clientVoSpouse.setName(customerModelSpouse.getIdCardName()); // 【配偶、担保人信息】 的 子级——姓名
                                clientVoSpouse.setIphone(customerModelSpouse.getIdPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                clientVoSpouse.setSex(customerModelSpouse.getIdSex()); // 【配偶、担保人信息】 的 子级——性别
                                clientVoSpouse.setDateBirth(customerModelSpouse.getIdBirthday()); // 【配偶、担保人信息】 的 子级——出生日期
                                clientVoSpouse.setNation(customerModelSpouse.getIdMinzu()); // 【配偶、担保人信息】 的 子级——民族

                                clientVoSpouse.setAddress(customerModelSpouse.getIdAddress()); // 【配偶、担保人信息】 的 子级——住址

                            } else if (selectCard.equals("护照")) {

                                clientVoSpouse.setName(customerModelSpouse.getHuZhaoName()); // 【配偶、担保人信息】 的 子级——姓名
                                clientVoSpouse.setIphone(customerModelSpouse.getHuZhaoPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                clientVoSpouse.setSex(customerModelSpouse.getHuZhaoSex()); // 【配偶、担保人信息】 的 子级——性别
                                clientVoSpouse.setDateBirth(customerModelSpouse.getHuZhaoBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                                clientVoSpouse.setAddress(customerModelSpouse.getHuZhaoAddress()); // 【配偶、担保人信息】 的 子级——住址

                            } else if (selectCard.equals("港澳居民往来内地通行证")) {

                                clientVoSpouse.setName(customerModelSpouse.getGatName()); // 【配偶、担保人信息】 的 子级——姓名
                                clientVoSpouse.setIphone(customerModelSpouse.getGatPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                clientVoSpouse.setSex(customerModelSpouse.getGatSex()); // 【配偶、担保人信息】 的 子级——性别
                                clientVoSpouse.setDateBirth(customerModelSpouse.getGatBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                            } else if (selectCard.equals("台湾居民往来内地通行证")) {

                                clientVoSpouse.setName(customerModelSpouse.getGatName()); // 【配偶、担保人信息】 的 子级——姓名
                                clientVoSpouse.setIphone(customerModelSpouse.getGatPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                clientVoSpouse.setSex(customerModelSpouse.getGatSex()); // 【配偶、担保人信息】 的 子级——性别
                                clientVoSpouse.setDateBirth(customerModelSpouse.getGatBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                            } else {

                                clientVoSpouse.setName(customerModelSpouse.getOtherName()); // 【配偶、担保人信息】 的 子级——姓名
                                clientVoSpouse.setIphone(customerModelSpouse.getOtherPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                clientVoSpouse.setSex(customerModelSpouse.getOtherSex()); // 【配偶、担保人信息】 的 子级——性别
                                clientVoSpouse.setDateBirth(customerModelSpouse.getOtherBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                            }

                            clientWifeBondsmanVo.setClientWifeBondsman(clientVoSpouse); // 【配偶、担保人信息】的子级——客户信息清单。将其 填（set）到请求实体类clientWifeBondsmanVo对象中

                            // 证件信息子实体 对象：PersonalCertificate	个人证件信息（配偶）
                            if (!TextUtils.isEmpty(customerModelSpouse.getSelectCard())) {

                                // Same type-based certificate mapping as for the main customer,
                                // applied to the spouse model.
                                PersonalCertificate personalCertificate = new PersonalCertificate();

                                personalCertificate.setType(customerModelSpouse.getSelectCard());// 客户证件类型 填（set）到请求实体类personalCertificate对象中

                                if (selectCard.equals("身份证")
                                        || selectCard.equals("临时身份证")) {

                                    personalCertificate.setName(customerModelSpouse.getIdCardName()); // 【客户信息清单】 的 子级——姓名
                                    personalCertificate.setNumber(customerModelSpouse.getIdCard()); // 【证件号码】将 customerModel对象里的 身份证号码数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getIdQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getIdYouXiaoQi()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setBirthDate(customerModelSpouse.getIdBirthday()); // 【身份证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                } else if (selectCard.equals("护照")) {

                                    personalCertificate.setName(customerModelSpouse.getHuZhaoName()); // 【客户信息清单】 的 子级——姓名
                                    personalCertificate.setNumber(customerModelSpouse.getHuZhaoCard()); // 【证件号码】将 customerModel对象里的 护照号码数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getHuZhaoQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getHuZhaoYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setAddress(customerModelSpouse.getHuZhaoQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                    personalCertificate.setBirthDate(customerModelSpouse.getHuZhaoBirthday()); // 【护照】的 出生日期。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setIssuingDate(customerModelSpouse.getHuZhaoQfrq()); // 【护照】的 签发日期。 填（set）到请求实体类personalCertificate对象中

                                } else if (selectCard.equals("港澳居民往来内地通行证")) {

                                    personalCertificate.setName(customerModelSpouse.getGatName()); // 【客户信息清单】 的 子级——姓名
                                    personalCertificate.setNumber(customerModelSpouse.getGatCard()); // 【证件号码】将 customerModel对象里的 港澳证号码数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setAddress(customerModelSpouse.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                    personalCertificate.setBirthDate(customerModelSpouse.getGatBirthday()); // 【港澳证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                } else if (selectCard.equals("台湾居民往来内地通行证")) {

                                    personalCertificate.setName(customerModelSpouse.getGatName()); // 【客户信息清单】 的 子级——姓名
                                    personalCertificate.setNumber(customerModelSpouse.getGatCard()); // 【证件号码】将 customerModel对象里的 台湾证号码数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                    personalCertificate.setAddress(customerModelSpouse.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                    personalCertificate.setBirthDate(customerModelSpouse.getGatBirthday()); // 【台湾证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                } else {

                                    personalCertificate.setName(customerModelSpouse.getOtherName()); // 【客户信息清单】 的 子级——姓名
                                    personalCertificate.setNumber(customerModelSpouse.getOtherCard()); // 【证件号码】将 customerModel对象里的 其他证号码数据。 填（set）到请求实体类personalCertificate对象中

                                    personalCertificate.setBirthDate(customerModelSpouse.getOtherBirthday()); // 【其他证】的 出生日期。 填（set）到请求实体类personalCertificate对象中
                                }

                                personalCertificate.setPictureUrl(ComUtils.listToString(customerModelSpouse.getCardImgs(), ",")); // 【证件照片】将 customerModel对象里的 证件照片数组数据。 填（set）到请求实体类personalCertificate对象中

                                clientWifeBondsmanVo.setPersonalCertificate(personalCertificate); // 配偶、担保人信息 子实体下的个人证件信息子实体。将其“证件信息”填（set）到请求实体类clientWifeBondsmanVo对象中
                            }
                            // 证件信息子实体 对象：PersonalCertificate	个人证件信息（配偶）

                            clientVo.setClientWifeBondsmanVo(clientWifeBondsmanVo); // 配偶、担保人信息，将其填（set）到请求实体类clientVo对象中
                        }
                    }

                    // 担保人信息
                    String guaranteeType = customerModel.getDanBaoRen();
                    // Guarantor data is added only when the guarantor answer is "有担保人" and a
                    // guarantor model exists. A null answer skips the whole block.
                    if (guaranteeType != null) {
                        if (guaranteeType.equals("有担保人")) {

                            if (customerModelGuarantor != null) {

                                ClientWifeBondsmanVo clientWifeBondsmanVo = new ClientWifeBondsmanVo(); // 配偶、担保人信息整个实体

                                Client clientVoGuarantor = new Client();

                                // 客户证件类型 填（set）到请求实体类client对象中
                                selectCard = customerModelGuarantor.getSelectCard();

                                // selectCard is reassigned again, to the guarantor's certificate
                                // type, and the mapping that follows matches the spouse version.
                                if (selectCard.equals("身份证")
                                        || selectCard.equals("临时身份证")) {

                                    clientVoGuarantor.setName(customerModelGuarantor.getIdCardName()); // 【配偶、担保人信息】 的 子级——姓名
                                    clientVoGuarantor.setIphone(customerModelGuarantor.getIdPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                    clientVoGuarantor.setSex(customerModelGuarantor.getIdSex()); // 【配偶、担保人信息】 的 子级——性别
                                    clientVoGuarantor.setDateBirth(customerModelGuarantor.getIdBirthday()); // 【配偶、担保人信息】 的 子级——出生日期
                                    clientVoGuarantor.setNation(customerModelGuarantor.getIdMinzu()); // 【配偶、担保人信息】 的 子级——民族

                                    clientVoGuarantor.setAddress(customerModelGuarantor.getIdAddress()); // 【配偶、担保人信息】 的 子级——住址

                                } else if (selectCard.equals("护照")) {

                                    clientVoGuarantor.setName(customerModelGuarantor.getHuZhaoName()); // 【配偶、担保人信息】 的 子级——姓名
                                    clientVoGuarantor.setIphone(customerModelGuarantor.getHuZhaoPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                    clientVoGuarantor.setSex(customerModelGuarantor.getHuZhaoSex()); // 【配偶、担保人信息】 的 子级——性别
                                    clientVoGuarantor.setDateBirth(customerModelGuarantor.getHuZhaoBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                                    clientVoGuarantor.setAddress(customerModelGuarantor.getHuZhaoAddress()); // 【配偶、担保人信息】 的 子级——住址

                                } else if (selectCard.equals("港澳居民往来内地通行证")) {

                                    clientVoGuarantor.setName(customerModelGuarantor.getGatName()); // 【配偶、担保人信息】 的 子级——姓名
                                    clientVoGuarantor.setIphone(customerModelGuarantor.getGatPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                    clientVoGuarantor.setSex(customerModelGuarantor.getGatSex()); // 【配偶、担保人信息】 的 子级——性别
                                    clientVoGuarantor.setDateBirth(customerModelGuarantor.getGatBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                                } else if (selectCard.equals("台湾居民往来内地通行证")) {

                                    clientVoGuarantor.setName(customerModelGuarantor.getGatName()); // 【配偶、担保人信息】 的 子级——姓名
                                    clientVoGuarantor.setIphone(customerModelGuarantor.getGatPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                    clientVoGuarantor.setSex(customerModelGuarantor.getGatSex()); // 【配偶、担保人信息】 的 子级——性别
                                    clientVoGuarantor.setDateBirth(customerModelGuarantor.getGatBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                                } else {

                                    clientVoGuarantor.setName(customerModelGuarantor.getOtherName()); // 【配偶、担保人信息】 的 子级——姓名
                                    clientVoGuarantor.setIphone(customerModelGuarantor.getOtherPhone()); // 【配偶、担保人信息】 的 子级——手机号
                                    clientVoGuarantor.setSex(customerModelGuarantor.getOtherSex()); // 【配偶、担保人信息】 的 子级——性别
                                    clientVoGuarantor.setDateBirth(customerModelGuarantor.getOtherBirthday()); // 【配偶、担保人信息】 的 子级——出生日期

                                }

                                clientWifeBondsmanVo.setClientWifeBondsman(clientVoGuarantor); // 【配偶、担保人信息】的子级——客户信息清单。将其 填（set）到请求实体类clientWifeBondsmanVo对象中

                                // 证件信息子实体 对象：PersonalCertificate	个人证件信息（担保人）
                                if (!TextUtils.isEmpty(customerModelGuarantor.getSelectCard())) {

                                    // Builds the guarantor's certificate with the same type-based
                                    // mapping as the spouse's.
                                    PersonalCertificate personalCertificate = new PersonalCertificate();

                                    personalCertificate.setType(customerModelGuarantor.getSelectCard()); // 客户证件类型 填（set）到请求实体类personalCertificate对象中

                                    if (selectCard.equals("身份证")
                                            || selectCard.equals("临时身份证")) {

                                        personalCertificate.setName(customerModelGuarantor.getIdCardName()); // 【客户信息清单】 的 子级——姓名
                                        personalCertificate.setNumber(customerModelGuarantor.getIdCard()); // 【证件号码】将 customerModel对象里的 身份证号码数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getIdQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getIdYouXiaoQi()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setBirthDate(customerModelGuarantor.getIdBirthday()); // 【身份证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                    } else if (selectCard.equals("护照")) {

                                        personalCertificate.setName(customerModelGuarantor.getHuZhaoName()); // 【客户信息清单】 的 子级——姓名
                                        personalCertificate.setNumber(customerModelGuarantor.getHuZhaoCard()); // 【证件号码】将 customerModel对象里的 护照号码数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getHuZhaoQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getHuZhaoYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setAddress(customerModelGuarantor.getHuZhaoQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                        personalCertificate.setIssuingDate(customerModelGuarantor.getHuZhaoQfrq()); // 【护照】的 签发日期。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setBirthDate(customerModelGuarantor.getHuZhaoBirthday()); // 【护照】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                    } else if (selectCard.equals("港澳居民往来内地通行证")) {

                                        personalCertificate.setName(customerModelGuarantor.getGatName()); // 【客户信息清单】 的 子级——姓名
                                        personalCertificate.setNumber(customerModelGuarantor.getGatCard()); // 【证件号码】将 customerModel对象里的 港澳证号码数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setAddress(customerModelGuarantor.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                        personalCertificate.setBirthDate(customerModelGuarantor.getGatBirthday()); // 【港澳证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                    } else if (selectCard.equals("台湾居民往来内地通行证")) {

                                        personalCertificate.setName(customerModelGuarantor.getGatName()); // 【客户信息清单】 的 子级——姓名
                                        personalCertificate.setNumber(customerModelGuarantor.getGatCard()); // 【证件号码】将 customerModel对象里的 台湾证号码数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getGatQfjg()); // 【发证机关】将 customerModel对象里的 发证机关数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getGatYxq()); // 【有效期限】将 customerModel对象里的 有效期限数据。 填（set）到请求实体类personalCertificate对象中
                                        personalCertificate.setAddress(customerModelGuarantor.getGatQfdd()); // 【发证地点】将 customerModel对象里的 发证地点数据。 填（set）到请求实体类personalCertificate对象中

                                        personalCertificate.setBirthDate(customerModelGuarantor.getGatBirthday()); // 【台湾证】的 出生日期。 填（set）到请求实体类personalCertificate对象中

                                    } else {

                                        personalCertificate.setName(customerModelGuarantor.getOtherName()); // 【客户信息清单】 的 子级——姓名
                                        personalCertificate.setNumber(customerModelGuarantor.getOtherCard()); // 【证件号码】将 customerModel对象里的 其他证号码数据。 填（set）到请求实体类personalCertificate对象中

                                        personalCertificate.setBirthDate(customerModelGuarantor.getOtherBirthday()); // 【其他证】的 出生日期。 填（set）到请求实体类personalCertificate对象中
                                    }

                                    personalCertificate.setPictureUrl(ComUtils.listToString(customerModelGuarantor.getCardImgs(), ",")); // 【证件照片】将 customerModel对象里的 证件照片数组数据。 填（set）到请求实体类personalCertificate对象中

                                    clientWifeBondsmanVo.setPersonalCertificate(personalCertificate); // 配偶、担保人信息 子实体下的个人证件信息子实体。将其“证件信息”填（set）到请求实体类clientWifeBondsmanVo对象中
                                }
                                // 证件信息子实体 对象：PersonalCertificate	个人证件信息（担保人）

                                clientVo.setClientWifeBondsmanVo1(clientWifeBondsmanVo); // 配偶、担保人信息，将其填（set）到请求实体类clientVo对象中
                            }
                        }
                    }
                }
            } else if (clientType.equals("企业")) {

                // Enterprise branch. The chosen certificate type decides which company object goes
                // on contractvo. The GeneralCertificate is attached for any enterprise customer
                // with a business model, whatever the type.
                if (businessModel != null) {

                    // （除个人外）客户证件类型，营业执照，组织机构代码证，其他
                    String selectCard = businessModel.getSelectCard();

                    // The constant comes first in these equals calls, so a null card type simply
                    // matches nothing. A business licence attaches ClientCompanyInformation, an
                    // organization code certificate attaches InstitutionalFramework, and any other
                    // type attaches neither.
                    if ("营业执照".equals(selectCard)) { // 营业执照 类型的 证件信息

                        // 企业信息实体 对象：ClientCompanyInformation	企业证件信息子实体
                        ClientCompanyInformation clientCompanyInformation = new ClientCompanyInformation();

                        clientCompanyInformation.setCompanyName(businessModel.getNameBusiness()); // 【公司名称】 的 子级——公司名称
                        clientCompanyInformation.setSocialCreditCode(businessModel.getsHXYcodeBusiness()); // 【社会信用代码】 的 子级——社会信用代码
                        clientCompanyInformation.setAddress(businessModel.getAddressBusiness()); // 【公司地址】 的 子级——公司地址
                        clientCompanyInformation.setJuridicalPerson(businessModel.getFaRenBusiness()); // 【法人】 的 子级——法人
                        clientCompanyInformation.setRegisteredCapital(businessModel.getZczbBusiness()); // 【注册资本】 的 子级——注册资本
                        clientCompanyInformation.setRegistrationDate(businessModel.getZcrqBusiness()); // 【注册日期】 的 子级——注册日期

                        // Both company objects take their images from the same businessCardImgs
                        // list, joined with ",".
                        clientCompanyInformation.setCompanyImage(ComUtils.listToString(businessModel.getBusinessCardImgs(), ","));// 【企业图片】将 businessModel对象里的 证件照片数组数据。 填（set）到请求实体类clientCompanyInformation对象中

                        contractvo.setClientCompanyInformation(clientCompanyInformation);
                        // 证件信息子实体 对象：ClientCompanyInformation	企业证件信息子实体

                    } else if ("组织机构代码证".equals(selectCard)) { // 组织机构代码证 类型的 证件信息

                        // 组织机构信息实体 对象：InstitutionalFramework
                        InstitutionalFramework institutionalFramework = new InstitutionalFramework();

                        institutionalFramework.setInstitutionCode(businessModel.getJgCodeBusiness()); // 【代码】将 businessModel对象里的 代码数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setInstitutionName(businessModel.getJgNameBusiness()); // 【名称】将 businessModel对象里的 名称数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setInstitutionType(businessModel.getJgTypeBusiness()); // 【类型】将 businessModel对象里的 类型数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setAddress(businessModel.getJgAddressBusiness()); // 【地址】将 businessModel对象里的 地址数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setPeriodValidity(businessModel.getJgYxqBusiness()); // 【有效期限】将 businessModel对象里的 有效期限数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setRegisterNumber(businessModel.getJgDjhBusiness()); // 【登记号】将 businessModel对象里的 登记号数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setUnitsAwarded(businessModel.getJgBfdwBusiness()); // 【颁发单位】将 businessModel对象里的 颁发单位数据。 填（set）到请求实体类institutionalFramework对象中
                        institutionalFramework.setInstitutionImage(ComUtils.listToString(businessModel.getBusinessCardImgs(), ",")); // 【机构图片】将 businessModel对象里的 证件照片数组数据。 填（set）到请求实体类institutionalFramework对象中

                        contractvo.setInstitutionalFramework(institutionalFramework);
                        // 证件信息子实体 对象：InstitutionalFramework
                    }

                    // 个人证件信息子实体 对象：GeneralCertificate
                    GeneralCertificate generalCertificate = new GeneralCertificate();

                    // The person details come from the businessModel getters with the Jb prefix.
                    // The photos come from its idCardImgs list.
                    generalCertificate.setGeneralNumber(businessModel.getJbCardNumBusiness()); // 【身份证号码】
                    generalCertificate.setIphone(businessModel.getJbPhoneBusiness()); // 【手机号】
                    generalCertificate.setSex(businessModel.getJbSexBusiness()); // 【性别】
                    generalCertificate.setDateBirth(businessModel.getJbBirthBusiness()); // 【生日】
                    generalCertificate.setAddress(businessModel.getJbAddressBusiness()); // 【住址】
                    generalCertificate.setName(businessModel.getJbNameBusiness()); // 【姓名】

                    generalCertificate.setPictureUrl(ComUtils.listToString(businessModel.getIdCardImgs(), ",")); // 【身份证照片】将 businessModel对象里的 证件照片数组数据。 填（set）到请求实体类generalCertificate对象中

                    contractvo.setGeneralCertificate(generalCertificate);
                    // 个人证件信息子实体 对象：GeneralCertificate
                }
            }

            // clientVo is attached even when neither branch filled it, so an enterprise request
            // carries an empty client part.
            contractvo.setClientVo(clientVo); // 客户信息 。将其 填（set）到请求实体类contractvo对象中

            orderRequest.setContractVo(contractvo);
            // 客户信息 对象：ClientVo
            // ==========================

            // ==========================  抵押物信息 抵押物信息清单
            PawnVo pawnVo = new PawnVo();

            // Collateral part. The product type decides the pawn type code and which one of
            // PawnCar, PawnHouse or PawnOther is attached.
            Pawn pawn = new Pawn();

            // contractModel is read again here. The enclosing check guarantees it is non-null.
            String productType = contractModel.getProductType().getRes01(); // 产品类型
            // 产品类型 res01	0:车贷，1：房贷，2：其他

            if ("0".equals(productType)) {

                // The pawn type code follows the product type: 0 car, 1 house, 2 other. For an
                // unknown product type, the Pawn is sent with no type set and no detail object.
                pawn.setPawnType(0); // 抵押物类型  0：汽车抵押，1：房产抵押；2：其他类型


                // 汽车实体 对象：PawnCar	汽车抵押信息
                PawnCar pawnCar = new PawnCar();

                // These are the trimmed values read during validation, so what passed the checks
                // is exactly what is sent.
                pawnCar.setName(name); // 【所有人姓名】将输入的 姓名数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setCarNumber(carNumber); // 【号牌号码】将输入的 号牌号码数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setCarDiscern(carDiscern); // 【车辆识别号】将输入的 车辆识别号数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setEngine(engine); // 【发动机号码】将输入的 发动机号码数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setAddress(address); // 【住址】将输入的 住址数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setNature(nature); // 【使用性质】将输入的 使用性质数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setBrand(brand); // 【品牌型号】将输入的 品牌型号数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setRegisterDate(registerDate); // 【注册日期】将输入的 注册日期数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setCertificateDate(certificateDate); // 【发证日期】将输入的 发证日期数据。 填（set）到请求实体类pawnCar对象中
                pawnCar.setCarType(carType); // 【车辆类型】将输入的 车辆类型数据。 填（set）到请求实体类pawnCar对象中

                // Each grid list is joined with ",". initData can split the resulting strings back
                // into grids when the order is edited again.
                pawnCar.setCarDrivingUrl(ComUtils.listToString(driveCardImgsList, ",")); // 【行驶证照片】将已上传的照片列表 填（set）到请求实体类pawnCar对象中
                pawnCar.setRegistrationUrl(ComUtils.listToString(driveCardJdImgsList, ",")); // 【登记证书照片】将已上传的照片列表 填（set）到请求实体类pawnCar对象中
                pawnCar.setPayCarUrl(ComUtils.listToString(driveCardGcpzImgsList, ",")); // 【购车凭证照片】将已上传的照片列表 填（set）到请求实体类pawnCar对象中
                pawnCar.setInsuranceUrl(ComUtils.listToString(driveCardClbxdImgsList, ",")); // 【车辆保险单】将已上传的照片列表 填（set）到请求实体类pawnCar对象中
                pawnCar.setOtherUrl(ComUtils.listToString(driveCardOtherZlImgsList, ",")); // 【其他资料照片】将已上传的照片列表 填（set）到请求实体类pawnCar对象中

                pawnVo.setPawnCar(pawnCar); // 汽车实体 抵押信息，将其填（set）到请求实体类pawnVo对象中
                // 汽车实体 对象：PawnCar	汽车抵押信息

            } else if ("1".equals(productType)) {

                pawn.setPawnType(1); // 抵押物类型  0：汽车抵押，1：房产抵押；2：其他类型


                // 房产实体 对象：PawnHouse	房产抵押信息
                PawnHouse pawnHouse = new PawnHouse();

                pawnHouse.setName(hname); // 【所有人姓名】将输入的 姓名数据。 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setHouseNumber(hhouseNumber); // 【产权证号】将输入的 产权证号数据。 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setAddress(haddress); // 【房屋位置】将输入的 房屋位置数据。 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setHouseArea(hhouseArea); // 【建筑面积】将输入的 建筑面积数据。 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setPurpose(hpurpose); // 【房屋用途】将输入的 房屋用途数据。 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setSource(hsource); // 【权利来源】将输入的 权利来源数据。 填（set）到请求实体类pawnHouse对象中

                pawnHouse.setHouseUrl(ComUtils.listToString(houseCardImgsList, ",")); // 【房产证照】将已上传的照片列表 填（set）到请求实体类pawnHouse对象中
                pawnHouse.setOtherUrl(ComUtils.listToString(houseOtherZlImgsList, ",")); // 【其他资料照片】将已上传的照片列表 填（set）到请求实体类pawnHouse对象中

                pawnVo.setPawnHouse(pawnHouse); // 房产实体 抵押信息，将其填（set）到请求实体类pawnVo对象中
                // 房产实体 对象：PawnHouse	房产抵押信息

            } else if ("2".equals(productType)) {

                pawn.setPawnType(2); // 抵押物类型  0：汽车抵押，1：房产抵押；2：其他类型


                // 其他实体 对象：PawnOther	其他类型抵押信息
                PawnOther pawnOther = new PawnOther();

                // Only the two photo strings describe other goods, because this type has no text
                // inputs.
                pawnOther.setInvoiceUrl(ComUtils.listToString(otherFaPiaoImgsList, ",")); // 【购物发票，凭证】将已上传的照片列表 填（set）到请求实体类pawnOther对象中
                pawnOther.setOtherUrl(ComUtils.listToString(otherInfoImgsList, ",")); // 【其他相关资料】将已上传的照片列表 填（set）到请求实体类pawnOther对象中

                pawnVo.setPawnOther(pawnOther); // 其他实体 抵押信息，将其填（set）到请求实体类pawnVo对象中
                // 其他实体 对象：PawnOther	其他类型抵押信息
            }

            // The Pawn is attached alongside whichever detail object the product branch set.
            pawnVo.setPawn(pawn);
            orderRequest.setPawnVo(pawnVo); // 抵押物信息 抵押物信息清单 ，将其 填（set）到请求实体类orderRequest对象中
            // 抵押物信息 抵押物信息清单
            // ==========================
        }

        // Sends the update. On success, the cached order list in OrderListFragmentFactory is
        // cleared, a long toast confirms, and MainActivity is started. On failure the server
        // message is shown and the screen stays as it was.
        HttpHelper.getApiService().updateOrder(orderRequest)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(mContext) {
                    @Override
                    protected void _onNext(Object obj) {

                        OrderListFragmentFactory.getInstance().clearOldCache();

                        ComUtils.showToast("编辑成功", Toast.LENGTH_LONG);
                        Intent intent = new Intent(OrderEditInputThirdActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    protected void _onError(String message) {
                        // After a failed save the inputs and lists are untouched, so pressing save
                        // again resends the same data.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Handles the two-step photo flow. The camera return, case 6001, starts a crop of
     * ComUtils.imageUriFromCamera. The crop result is then routed by imageType. A cancelled result
     * does nothing in either step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {

            case 6001: // 拍照返回
                if (resultCode == RESULT_OK) {
                    // 拍照后进行裁剪
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    //裁剪后的结果处理
                    final Uri resultUri = UCrop.getOutput(intent);
                    // UCrop.getOutput returns the destination Uri that initUCrop set up in the
                    // cache directory.
                    Log.e("返回的Uri", resultUri.toString());
                    // Both branches turn the Uri into a file path with RxPhotoTool. A recognition
                    // photo goes to uploadPic, and every other photo goes to uploadPicture, which
                    // files the URL under imageType.
                    if (imageType == ImageType.DRIVE_CARD_IMGS_OCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(OrderEditInputThirdActivity.this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    } else {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(OrderEditInputThirdActivity.this, resultUri));
                        uploadPicture(file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    //错误处理
                    UCrop.getError(intent);
                    // A failed crop only shows a toast. No upload starts and no list changes.
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(intent);
                cropError.printStackTrace();
                break;
        }
    }


    //初始化裁剪的UCrop
    private void initUCrop(Uri uri) {
        // The crop output is named with the pattern yyyyMMdd_HHmmss plus ".jpeg" and written to
        // the app cache directory.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTime = System.currentTimeMillis(); //获取毫秒数.
        String timeStamp = timeStampFormat.format(new Date(currentTime));

        String destinationFileName = timeStamp + ".jpeg";
        Uri destination = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        // Crop options: the toolbar and status bar use the app's primary colours, zoom is capped
        // at five times, and the snap-back animation runs 666 ms. Free-style cropping lets the
        // user resize the frame away from its starting ratio.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true);

        // Starts the crop from the camera Uri with a 4:3 starting frame and a result capped at
        // 1440 by 2960 pixels. UCrop answers through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, destination)
                .withAspectRatio(4, 3)// 设置裁剪比例
                .withMaxResultSize(1440, 2960) // 设置裁剪结果的最大尺寸
                .withOptions(options)
                .start(this);
    }


    /**
     * ocr识别行驶证图片
     *
     * @param file
     */
    private void uploadPic(File file) {

        // Sends the cropped licence photo as one multipart file to uploadPic. The result fills
        // both the driving-licence grid and the vehicle text fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        Map<String, RequestBody> params = new HashMap<>();
        // The map key holds the part name and, through the embedded quotes, a filename attribute.
        // The part header then reads as a file upload named after the cropped file.
        params.put("file\"; filename=\"" + file.getName(), requestBody);

        HttpHelper.getApiService().uploadPic("6", params)
                .compose(RxHelper.<OCRResult>handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {

                    @Override
                    protected void _onNext(OCRResult ocrResults) {

                        Log.e("行驶证返回数据", "成功");

                        // The picture URL returned with the recognition result replaces the whole
                        // driving-licence list, so a scan leaves exactly one licence photo however
                        // many were there before.
                        String picUrl = ocrResults.getPicUrl();
                        driveCardImgsList.clear();
                        driveCardImgsList.add(picUrl);
                        if (driveCardImgsAdapter != null) {
                            driveCardImgsAdapter.notifyDataSetChanged();
                        }

                        // Each recognized value overwrites the matching input, including text the
                        // user already entered.
                        etDriveName.setText(ocrResults.getOwner());
                        etDriveNum.setText(ocrResults.getVehicleNumber());
                        etDriveScanNum.setText(ocrResults.getIdentifyCode());
                        etDriveFdjNum.setText(ocrResults.getEngineNumber());
                        etDriveAddress.setText(ocrResults.getAddress());
                        etDriveSysz.setText(ocrResults.getUsingProperties());
                        etDrivePpxh.setText(ocrResults.getBrandModel());
                        etDriveZcrq.setText(ocrResults.getRegistrationDate());
                        etDriveFzrq.setText(ocrResults.getOpeningDate());
                        etDriveCarType.setText(ocrResults.getVehicleType());
                    }

                    @Override
                    protected void _onError(String message) {
                        // On a failed recognition, neither the grid nor the inputs are changed.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadPicture(File file) {
        final ImageType imageType = this.imageType;

        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; filename=\"" + file.getName(), requestBody);

        // The response body is the uploaded picture's URL as a String. Only a successful response
        // adds anything to a grid.
        HttpHelper.getApiService().uploadPicture(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {

                    @Override
                    protected void _onNext(String s) {
                        Log.e("返回数据", "-----   " + s);

                        // The target grid is taken from imageType as it stood when the upload
                        // started, so a photo picked in between does not change it. A null
                        // imageType, or the recognition value, matches no branch, so the URL is
                        // dropped.
                        if (imageType == ImageType.DRIVE_CARD_IMGS) {
                            // Appended at the end, so the grid shows photos in upload order and
                            // commitData joins them in that same order.
                            driveCardImgsList.add(s);
                            if (driveCardImgsAdapter != null) {
                                driveCardImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_JD_IMGS) {
                            driveCardJdImgsList.add(s);
                            if (driveCardJdImgsAdapter != null) {
                                driveCardJdImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_GCPZ_IMGS) {
                            driveCardGcpzImgsList.add(s);
                            if (driveCardGcpzImgsAdapter != null) {
                                driveCardGcpzImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_CLBXD_IMGS) {
                            driveCardClbxdImgsList.add(s);
                            if (driveCardClbxdImgsAdapter != null) {
                                driveCardClbxdImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_OTHER_ZL_IMGS) {
                            driveCardOtherZlImgsList.add(s);
                            if (driveCardOtherZlImgsAdapter != null) {
                                driveCardOtherZlImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.HOUSE_CARD_IMGS) {
                            houseCardImgsList.add(s);
                            if (houseCardImgsAdapter != null) {
                                houseCardImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.HOUSE_OTHER_ZL_IMGS) {
                            houseOtherZlImgsList.add(s);
                            if (houseOtherZlImgsAdapter != null) {
                                houseOtherZlImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.OTHER_FAPIAO_IMGS) {
                            otherFaPiaoImgsList.add(s);
                            if (otherFaPiaoImgsAdapter != null) {
                                otherFaPiaoImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.OTHER_INFO_IMGS) {
                            otherInfoImgsList.add(s);
                            if (otherInfoImgsAdapter != null) {
                                otherInfoImgsAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure nothing is added to any list, and the user can tap the grid
                        // again to retake the photo.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
