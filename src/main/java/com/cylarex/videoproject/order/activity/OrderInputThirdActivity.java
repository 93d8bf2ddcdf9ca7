/*
 * Collects the collateral details for one loan order on the third input step, then builds and
 * submits the whole order. Contract, customer, spouse, guarantor and business data arrive as
 * Intent extras, and the contract's product type decides whether the vehicle, house or other-item
 * section is shown and validated. Each image grid is backed by a list of server URLs: a tap
 * records the target in imageType and opens the camera, and the photo is then cropped, uploaded
 * and its returned URL appended. The scan button runs a recognition upload that fills the vehicle
 * fields instead. On commit the visible section is validated, an OrderRequest is assembled and
 * saved, and on success the locally stored draft rows are deleted before MainActivity is opened.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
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
import com.cylarex.videoproject.db.BusinessModelDao;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.OCRResult;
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
 * 订单录入第三步
 */
public class OrderInputThirdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so anonymous listeners and Rx callbacks can pass it as a Context without
     * qualifying this.
     */
    private OrderInputThirdActivity mContext;

    /**
     * The dismissible prompt banner, hidden when its delete icon is tapped in onClick.
     */
    private LinearLayout llPrompt;
    /**
     * Kept as a field and registered with this activity's onClick, where a tap runs commitData.
     */
    private TextView tvCommit;

    /**
     * Vehicle licence inputs. commitData reads them only for product type "0", and a successful
     * recognition upload in uploadPic overwrites all ten at once.
     */
    private EditText etDriveName;
    private EditText etDriveNum;
    private EditText etDriveScanNum;
    private EditText etDriveFdjNum;
    private EditText etDriveAddress;
    private EditText etDriveSysz;
    private EditText etDrivePpxh;
    private EditText etDriveZcrq;
    private EditText etDriveFzrq;
    private EditText etDriveCarType;

    /**
     * Vehicle image grids, each with its own adapter and list set up in init. When any vehicle
     * text is entered, commitData requires only the first of them, the licence photos.
     */
    private RecyclerView rvDriveCardImgs;
    private RecyclerView rvDriveCardJdImgs;
    private RecyclerView rvDriveGcpzImgs;
    private RecyclerView rvDriveClbxdImgs;
    private RecyclerView rvDriveOtherZlImgs;

    /**
     * House certificate inputs, read and validated by commitData only for product type "1".
     */
    private EditText etHouseName;
    private EditText etHouseNum;
    private EditText etHouseAddress;
    private EditText etHouseJzmj;
    private EditText etHouseFwyt;
    private EditText etHouseQlly;

    /**
     * House image grids. houseCardImgsList must hold at least one photo whenever any house text is
     * entered.
     */
    private RecyclerView rvHouseCardImgs;
    private RecyclerView rvHouseOtherZlImgs;

    /**
     * Grids for the other-item product type "2". commitData requires only that at least one of the
     * two holds an image.
     */
    private RecyclerView rvOtherFapiaoImgs;
    private RecyclerView rvOtherInfoImgs;


    // 上一界面传递过来的数据
    private ContractModel contractModel;
    /**
     * Filled from the extras customerModel_custom, customerModel_spouse and
     * customerModel_guarantor. Any of them may be null, and commitData then skips the matching
     * block of the request.
     */
    private CustomerModel customerModel;
    private CustomerModel customerModelSpouse;
    private CustomerModel customerModelGuarantor;
    /**
     * Used only when the contract's customer type is the enterprise label. Its selected card
     * decides the company type and which company block is sent.
     */
    private BusinessModel businessModel;
    /**
     * Set in initDate. deleteDbData checks it for null before removing the stored draft rows.
     */
    private DaoSession daoSession;
    /**
     * Read from the contractModelId extra. The draft rows are deleted by contractModel's own id,
     * not by this value.
     */
    private String contractModelId;

    /**
     * One adapter per grid, each given its list at construction. Every grid is refreshed by
     * changing that list and then calling notifyDataSetChanged.
     */
    private UploadImagesAdapter driveCardImgsAdapter;
    private UploadImagesAdapter driveCardJdImgsAdapter;
    private UploadImagesAdapter driveCardGcpzImgsAdapter;
    private UploadImagesAdapter driveCardClbxdImgsAdapter;
    private UploadImagesAdapter driveCardOtherZlImgsAdapter;

    private UploadImagesAdapter houseCardImgsAdapter;
    private UploadImagesAdapter houseOtherZlImgsAdapter;

    private UploadImagesAdapter otherFaPiaoImgsAdapter;
    private UploadImagesAdapter otherInfoImgsAdapter;

    /**
     * Each list holds the URL strings returned by the upload calls, not local file paths.
     * commitData passes them to the pawn request with a comma separator.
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

    // 图片类型
    private ImageType imageType;

    /**
     * Builds the screen from Intent extras, asks for camera and storage permissions, and then
     * loads the database session.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_third);
        mContext = this;

        // The extras are deserialized copies, so edits to these models on this screen would not
        // reach the earlier step's objects.
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");

        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");
        customerModelGuarantor = (CustomerModel) getIntent().getSerializableExtra("customerModel_guarantor");

        businessModel = (BusinessModel) getIntent().getSerializableExtra("businessModel");

        // init must run after contractModel is read, because it picks the visible section from the
        // contract's product type. Reordering these steps would leave every section at its layout
        // visibility.
        init();

        // 申请权限
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    // RxPermissions emits a single boolean for the whole request, true only when
                    // all three permissions are granted. Any denial shows a toast and closes this
                    // step, since every grid and the scan button start the camera.
                    @Override
                    public void call(Boolean result) {
                        if (!result) {
                            Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

        // Runs as soon as the permission request is issued, without waiting for the answer, so the
        // DAO session is available even while the permission dialog is showing.
        initDate();

    }

    /**
     * Takes the greenDAO session held by the application object. If it is null, deleteDbData later
     * does nothing.
     */
    private void initDate() {
        daoSession = AppApplication.getInstance().getDaoSession();
        contractModelId = getIntent().getStringExtra("contractModelId");
    }

    /**
     * Binds every view, shows the collateral section that fits the product type, and wires the
     * nine image grids to their lists, adapters and tap handlers. Clicks on the buttons are routed
     * to onClick.
     */
    private void init() {
        llPrompt = findViewById(R.id.ll_prompt);
        TextView tvPrompt = findViewById(R.id.tv_prompt);
        ImageView ivDeletePrompt = findViewById(R.id.iv_delete_prompt);
        TextView tvPre5 = findViewById(R.id.tv_pre5);
        tvCommit = findViewById(R.id.tv_commit);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The close icon is made visible here and sent to onClick, where it opens MainActivity.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);

        // Starts the recognition flow rather than a plain photo upload (see onClick and
        // onActivityResult).
        ImageView ivDriveScan = findViewById(R.id.iv_drive_scan);

        // At most one of these three sections is made visible below. They stay locals because
        // their visibility is set only once, here.
        LinearLayout llDriveInfo = findViewById(R.id.ll_drive_info);
        LinearLayout llHouseInfo = findViewById(R.id.ll_house_info);
        LinearLayout llOtherInfo = findViewById(R.id.ll_other_info);

        etDriveName = findViewById(R.id.et_drive_name); // 所有人姓名
        etDriveNum = findViewById(R.id.et_drive_car_num); // 号牌号码
        etDriveScanNum = findViewById(R.id.et_drive_car_scan_num); // 车辆识别号
        etDriveFdjNum = findViewById(R.id.et_drive_fdj_num); // 发动机号
        etDriveAddress = findViewById(R.id.et_drive_address); // 地址
        etDriveSysz = findViewById(R.id.et_drive_sysz); // 使用性质
        etDrivePpxh = findViewById(R.id.et_drive_ppxh); // 品牌型号
        etDriveZcrq = findViewById(R.id.et_drive_zcrq); // 注册日期
        etDriveFzrq = findViewById(R.id.et_drive_fzrq); // 发证日期
        etDriveCarType = findViewById(R.id.et_drive_car_type); // 汽车类型

        rvDriveCardImgs = findViewById(R.id.rv_drive_card_imgs); // 行驶证照片
        rvDriveCardJdImgs = findViewById(R.id.rv_drive_card_jd_imgs); // 机动车登记证书
        rvDriveGcpzImgs = findViewById(R.id.rv_drive_gcpz_imgs); // 购车凭证
        rvDriveClbxdImgs = findViewById(R.id.rv_drive_clbxd_imgs); // 车辆保险单
        rvDriveOtherZlImgs = findViewById(R.id.rv_drive_other_zl_imgs); // 其他资料

        etHouseName = findViewById(R.id.et_house_name); // 房屋所有人姓名
        etHouseNum = findViewById(R.id.et_house_num); // 产权证号
        etHouseAddress = findViewById(R.id.et_house_address); // 房屋坐落
        etHouseJzmj = findViewById(R.id.et_house_jzmj); // 建筑面积
        etHouseFwyt = findViewById(R.id.et_house_fwyt); // 房屋用途
        etHouseQlly = findViewById(R.id.et_house_qlly); // 权利来源

        rvHouseCardImgs = findViewById(R.id.rv_house_card_imgs); //房屋产权证照片
        rvHouseOtherZlImgs = findViewById(R.id.rv_house_other_zl_imgs); // 其他资料

        rvOtherFapiaoImgs = findViewById(R.id.rv_other_fapiao_imgs); // 发票
        rvOtherInfoImgs = findViewById(R.id.rv_other_info_imgs); // 其他资料

        // The product type comes from getRes01 of the contract's product type: "0" shows only the
        // vehicle section, "1" only the house section and "2" only the other-item section. Any
        // other value changes only the prompt text. With no contract or product type, even the
        // prompt keeps its layout text. In both cases section visibility stays as the layout
        // defines it.
        if (contractModel != null && contractModel.getProductType() != null) {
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
                tvPrompt.setText("以下资料请至少选填一项。");
            }
        }

        // All nine grid blocks follow one pattern. Each sets a three-column grid, attaches an
        // adapter over its own list, and registers a listener whose tap records the target
        // ImageType before opening the camera.
        rvDriveCardImgs.setLayoutManager(new GridLayoutManager(this, 3));
        driveCardImgsAdapter = new UploadImagesAdapter(mContext, driveCardImgsList);
        rvDriveCardImgs.setAdapter(driveCardImgsAdapter);
        driveCardImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.DRIVE_CARD_IMGS;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                driveCardImgsList.remove(position);
                if (driveCardImgsAdapter != null) {
                    driveCardImgsAdapter.notifyDataSetChanged();
                }
            }
        });


        rvDriveCardJdImgs.setLayoutManager(new GridLayoutManager(this, 3));
        driveCardJdImgsAdapter = new UploadImagesAdapter(mContext, driveCardJdImgsList);
        rvDriveCardJdImgs.setAdapter(driveCardJdImgsAdapter);
        driveCardJdImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the motor vehicle registration certificate list.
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

        rvDriveGcpzImgs.setLayoutManager(new GridLayoutManager(this, 3));
        driveCardGcpzImgsAdapter = new UploadImagesAdapter(mContext, driveCardGcpzImgsList);
        rvDriveGcpzImgs.setAdapter(driveCardGcpzImgsAdapter);
        driveCardGcpzImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the purchase receipt list.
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

        rvDriveClbxdImgs.setLayoutManager(new GridLayoutManager(this, 3));
        driveCardClbxdImgsAdapter = new UploadImagesAdapter(mContext, driveCardClbxdImgsList);
        rvDriveClbxdImgs.setAdapter(driveCardClbxdImgsAdapter);
        driveCardClbxdImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the vehicle insurance policy list.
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

        rvDriveOtherZlImgs.setLayoutManager(new GridLayoutManager(this, 3));
        driveCardOtherZlImgsAdapter = new UploadImagesAdapter(mContext, driveCardOtherZlImgsList);
        rvDriveOtherZlImgs.setAdapter(driveCardOtherZlImgsAdapter);
        driveCardOtherZlImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the vehicle's other-documents list.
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

        rvHouseCardImgs.setLayoutManager(new GridLayoutManager(this, 3));
        houseCardImgsAdapter = new UploadImagesAdapter(mContext, houseCardImgsList);
        rvHouseCardImgs.setAdapter(houseCardImgsAdapter);
        houseCardImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the house certificate list, the one the house
                // validation requires.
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


        rvHouseOtherZlImgs.setLayoutManager(new GridLayoutManager(this, 3));
        houseOtherZlImgsAdapter = new UploadImagesAdapter(mContext, houseOtherZlImgsList);
        rvHouseOtherZlImgs.setAdapter(houseOtherZlImgsAdapter);
        houseOtherZlImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the house other-documents list, which validation
                // never requires on its own.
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


        rvOtherFapiaoImgs.setLayoutManager(new GridLayoutManager(this, 3));
        otherFaPiaoImgsAdapter = new UploadImagesAdapter(mContext, otherFaPiaoImgsList);
        rvOtherFapiaoImgs.setAdapter(otherFaPiaoImgsAdapter);
        otherFaPiaoImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the invoice list of the other-item section.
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

        rvOtherInfoImgs.setLayoutManager(new GridLayoutManager(this, 3));
        otherInfoImgsAdapter = new UploadImagesAdapter(mContext, otherInfoImgsList);
        rvOtherInfoImgs.setAdapter(otherInfoImgsAdapter);
        otherInfoImgsAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Routes the next uploaded URL to the other-item documents list.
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

        // Only these five views and iv_close reach onClick. The prompt text and the section
        // layouts have no click handling.
        ivDeletePrompt.setOnClickListener(this);
        tvPre5.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDriveScan.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

    }


    /**
     * Dispatches by view id. The back arrow and tv_pre5 both finish this step. iv_close opens
     * MainActivity without calling finish, so this step stays below it in the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_prompt: // 删除提示
                llPrompt.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
            case R.id.tv_pre5:
                finish();
                break;
            case R.id.iv_close:
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.iv_drive_scan:
                // The scan button sets the recognition image type, which onActivityResult sends to
                // uploadPic instead of uploadPicture after the crop.
                imageType = ImageType.DRIVE_CARD_IMGS_OCR;
                ComUtils.getPicFromCamera(mContext);
                break;
            case R.id.tv_commit:
                commitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // These are declared outside the validation branches because the pawn objects built after
        // validation reuse the same trimmed values. Fields for an unused product type stay empty
        // strings.
        String driveDetailsName = "";
        String driveDetailsNumber = "";
        String driveDetailsIdentify = "";
        String driveDetailsEngine = "";
        String driveDetailsAddress = "";
        String driveProperty = "";
        String driveBrand = "";
        String registerDate = "";
        String driveDateFirst = "";
        String driveDetailsType = "";

        String houseDetailsName = "";
        String houseDetailsNumber = "";
        String houseAddress = "";
        String houseArea = "";
        String housePurpose = "";
        String houseDetailsSource = "";
        // Without a contract or a product type no validation runs at all, and the request is built
        // directly.
        if (contractModel != null && contractModel.getProductType() != null) {
            String productType = contractModel.getProductType().getRes01();
            if ("0".equals(productType)) {
                driveDetailsName = etDriveName.getText().toString().trim();
                driveDetailsNumber = etDriveNum.getText().toString().trim();
                driveDetailsIdentify = etDriveScanNum.getText().toString().trim();
                driveDetailsEngine = etDriveFdjNum.getText().toString().trim();
                driveDetailsAddress = etDriveAddress.getText().toString().trim();
                driveProperty = etDriveSysz.getText().toString().trim();
                driveBrand = etDrivePpxh.getText().toString().trim();
                registerDate = etDriveZcrq.getText().toString().trim();
                driveDateFirst = etDriveFzrq.getText().toString().trim();
                driveDetailsType = etDriveCarType.getText().toString().trim();

                // Rejects the commit when all ten vehicle fields are blank and all five vehicle
                // image lists are empty. A single image in any list, for example one insurance
                // policy photo, is enough to pass this check.
                if (TextUtils.isEmpty(driveDetailsName) && TextUtils.isEmpty(driveDetailsNumber) && TextUtils.isEmpty(driveDetailsIdentify) && TextUtils.isEmpty(driveDetailsEngine) && TextUtils.isEmpty(driveDetailsAddress) && TextUtils.isEmpty(driveProperty) && TextUtils.isEmpty(driveBrand) && TextUtils.isEmpty(registerDate) && TextUtils.isEmpty(driveDateFirst) && TextUtils.isEmpty(driveDetailsType) && driveCardImgsList.size() == 0 && driveCardJdImgsList.size() == 0 && driveCardGcpzImgsList.size() == 0 && driveCardClbxdImgsList.size() == 0 && driveCardOtherZlImgsList.size() == 0) {
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }
                // Any non-blank vehicle field, or any licence photo, triggers the stricter checks;
                // the other four image lists do not. For example, a lone registration certificate
                // photo passes straight through, while a lone owner name fails at the plate number
                // prompt. The checks run in the order name, plate, identification number, engine
                // number, address, licence photo, and only the first gap is reported. Usage,
                // brand, registration date, issue date and vehicle type stay optional.
                if (!TextUtils.isEmpty(driveDetailsName) || !TextUtils.isEmpty(driveDetailsNumber) || !TextUtils.isEmpty(driveDetailsIdentify) || !TextUtils.isEmpty(driveDetailsEngine) || !TextUtils.isEmpty(driveDetailsAddress) || !TextUtils.isEmpty(driveProperty) || !TextUtils.isEmpty(driveBrand) || !TextUtils.isEmpty(registerDate) || !TextUtils.isEmpty(driveDateFirst) || !TextUtils.isEmpty(driveDetailsType) || driveCardImgsList.size() > 0) {
                    if (TextUtils.isEmpty(driveDetailsName)) {
                        ComUtils.showToast("请输入所有人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(driveDetailsNumber)) {
                        ComUtils.showToast("请输入号牌号码");
                        return;
                    }
                    if (TextUtils.isEmpty(driveDetailsIdentify)) {
                        ComUtils.showToast("请输入车辆识别号");
                        return;
                    }
                    if (TextUtils.isEmpty(driveDetailsEngine)) {
                        ComUtils.showToast("请输入发动机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(driveDetailsAddress)) {
                        ComUtils.showToast("请输入住址");
                        return;
                    }
                    if (driveCardImgsList.size() == 0) {
                        ComUtils.showToast("请将行驶证拍照上传");
                        return;
                    }
                }
            } else if ("1".equals(productType)) {
                // Same pattern for houses. The six trimmed house fields are read only for product
                // type "1".
                houseDetailsName = etHouseName.getText().toString().trim();
                houseDetailsNumber = etHouseNum.getText().toString().trim();
                houseAddress = etHouseAddress.getText().toString().trim();
                houseArea = etHouseJzmj.getText().toString().trim();
                housePurpose = etHouseFwyt.getText().toString().trim();
                houseDetailsSource = etHouseQlly.getText().toString().trim();

                // Rejects the commit when every house field is blank and both house image lists
                // are empty.
                if (TextUtils.isEmpty(houseDetailsName) && TextUtils.isEmpty(houseDetailsNumber) && TextUtils.isEmpty(houseAddress) && TextUtils.isEmpty(houseArea) && TextUtils.isEmpty(housePurpose) && TextUtils.isEmpty(houseDetailsSource) && houseCardImgsList.size() == 0 && houseOtherZlImgsList.size() == 0) {
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }
                // Any house text, or any certificate photo, makes owner name, certificate number,
                // location, area and at least one certificate photo mandatory, checked in that
                // order. Usage and rights source stay optional.
                if (!TextUtils.isEmpty(houseDetailsName) || !TextUtils.isEmpty(houseDetailsNumber) || !TextUtils.isEmpty(houseAddress) || !TextUtils.isEmpty(houseArea) || !TextUtils.isEmpty(housePurpose) || !TextUtils.isEmpty(houseDetailsSource) || houseCardImgsList.size() > 0) {
                    if (TextUtils.isEmpty(houseDetailsName)) {
                        ComUtils.showToast("请输入所有人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(houseDetailsNumber)) {
                        ComUtils.showToast("请输入产权证号");
                        return;
                    }
                    if (TextUtils.isEmpty(houseAddress)) {
                        ComUtils.showToast("请输入房屋位置");
                        return;
                    }
                    if (TextUtils.isEmpty(houseArea)) {
                        ComUtils.showToast("请输入建筑面积");
                        return;
                    }
                    if (houseCardImgsList.size() == 0) {
                        ComUtils.showToast("请将房产证拍照上传");
                        return;
                    }
                } else if (houseCardImgsList.size() <= 0) {
                    if (houseOtherZlImgsList.size() == 0) {
                        ComUtils.showToast("请将资料拍照上传");
                        return;
                    }
                }
            } else if ("2".equals(productType)) {
                // 如果都没有选填的话
                if (otherFaPiaoImgsList.size() == 0 && otherInfoImgsList.size() == 0) {
                    // Other-item products have no text inputs, so only the two image lists are
                    // checked; one image in either list is enough.
                    ComUtils.showToast("请至少填写一个资料");
                    return;
                }
            }
        }

        // When contractModel is null every block below is skipped, and an OrderRequest with
        // nothing set is still posted.
        OrderRequest orderRequest = new OrderRequest();
        if (contractModel != null) {
            Order order = new Order();
            // The order carries only the selected product id and the organization id from the
            // application object, stored in res04.
            order.setProductId(contractModel.getProductInfo().getId()); // 所选产品ID
            order.setRes04(AppApplication.getInstance().getOrganizationId()); // 机构ID
            orderRequest.setOrder(order);

            Contractvo contractvo = new Contractvo();
            // 获取用户数据
            Contract contract = new Contract();
            // Contract values are copied from the earlier step's ContractModel as they are; no
            // parsing or range checks happen here.
            contract.setContractNumber(contractModel.getContactCodeStr());
            contract.setClientNumber(contractModel.getCustomCodeStr());
            contract.setBusinessAre(contractModel.getAreaSelectStr());
            contract.setLoanAmount(contractModel.getLoanMoneyStr());
            contract.setStagingPeriod(contractModel.getFenQiQiXian());
            contract.setPaymentMethod(contractModel.getPayMoneyType());
            contract.setAnnualRate(contractModel.getEtArpStr());
            contract.setRepaymentDate(contractModel.getGiveMoneyDateStr());
            contract.setMonthlyPay(contractModel.getEveryMonthMoneyStr());
            contract.setTotalMoney(contractModel.getPayTotalMoneyStr());
            contract.setTotalInterest(contractModel.getPayTotalInterestStr());
            // The customer type is compared against the personal and enterprise labels. Personal
            // sets client type 0 and enterprise sets 1. Any other label sets neither, and no
            // client or company data is added further down either.
            String customerType = contractModel.getCustomType();
            if (customerType.equals("个人")) {
                contract.setClientType(0);
                // res01 and res02 both receive the same header image. A missing customer model
                // gives empty strings instead.
                contract.setRes01(customerModel != null ? customerModel.getHeaderImg() : "");
                contract.setRes02(customerModel != null ? customerModel.getHeaderImg() : "");
            } else if (customerType.equals("企业")) {
                contract.setClientType(1);
                // Company type is 1 for a business licence, 2 for an organization code certificate
                // and 3 for any other selected card. With no business model, or no selected card,
                // the company type and images stay unset.
                if (businessModel != null && businessModel.getSelectCard() != null) {
                    contract.setRes01(businessModel.getHeaderImg());
                    contract.setRes02(businessModel.getHeaderImg());
                    String selectCard = businessModel.getSelectCard();
                    if (selectCard.equals("营业执照")) {
                        contract.setCompanyType(1);
                    } else if (selectCard.equals("组织机构代码证")) {
                        contract.setCompanyType(2);
                    } else {
                        contract.setCompanyType(3);
                    }
                }
            }
            contractvo.setContract(contract);

            ClientVo clientVo = new ClientVo();
            if (customerType.equals("个人")) {
                // 获取用户资料
                if (customerModel != null) {
                    Client client = new Client();
                    // The client number is taken from the contract, not from the customer model.
                    client.setClientNumber(contractModel.getCustomCodeStr());

                    // A null selected card becomes "", so the comparisons below cannot throw, and
                    // that case falls into the last branch, which reads the other* fields.
                    String cardType = customerModel.getSelectCard() != null ? customerModel.getSelectCard() : "";
                    // Resident and temporary ID cards share the id* fields. Only this branch sets
                    // nation, and only the ID and passport branches set an address. The Hong
                    // Kong/Macau and Taiwan permit branches read the same gat* fields.
                    if (cardType.equals("身份证") || cardType.equals("临时身份证")) {
                        client.setName(customerModel.getIdCardName());
                        client.setIphone(customerModel.getIdPhone());
                        client.setSex(customerModel.getIdSex());
                        client.setNation(customerModel.getIdMinzu());
                        client.setAddress(customerModel.getIdAddress());
                    } else if (cardType.equals("护照")) {
                        client.setName(customerModel.getHuZhaoName());
                        client.setIphone(customerModel.getHuZhaoPhone());
                        client.setSex(customerModel.getHuZhaoSex());
                        client.setAddress(customerModel.getHuZhaoAddress());
                    } else if (cardType.equals("港澳居民往来内地通行证")) {
                        client.setName(customerModel.getGatName());
                        client.setIphone(customerModel.getGatPhone());
                        client.setSex(customerModel.getGatSex());
                    } else if (cardType.equals("台湾居民往来内地通行证")) {
                        client.setName(customerModel.getGatName());
                        client.setIphone(customerModel.getGatPhone());
                        client.setSex(customerModel.getGatSex());
                    } else {
                        client.setName(customerModel.getOtherName());
                        client.setIphone(customerModel.getOtherPhone());
                        client.setSex(customerModel.getOtherSex());
                    }
                    String marryStyle = customerModel.getMarryStyle();
                    client.setMaritalStatus(marryStyle);
                    // The flags are sent as the strings "1" or "0". The wife flag is "1" only for
                    // the exact married label, the guarantor flag only for the exact has-guarantor
                    // label, and the driver flag follows isHaveJiaShiCard.
                    client.setIsHaveWife(marryStyle != null && marryStyle.equals("已婚") ? "1" : "0");
                    client.setIsHaveBondsman(customerModel.getDanBaoRen() != null && customerModel.getDanBaoRen().equals("有担保人") ? "1" : "0");
                    client.setIsHaveDrive(customerModel.isHaveJiaShiCard() ? "1" : "0");
                    clientVo.setClient(client);

                    // The driving licence block is added only when the customer has one. Its
                    // images are passed with a comma separator.
                    if (customerModel.isHaveJiaShiCard()) {
                        DrivingLicence drivingLicence = new DrivingLicence();
                        drivingLicence.setName(customerModel.getJiaShiName());
                        drivingLicence.setSex(customerModel.getJiaShiSex());
                        drivingLicence.setIdNumber(customerModel.getJiaShiCard());
                        drivingLicence.setDrivingType(customerModel.getJiaShiZJCX());
                        drivingLicence.setDateFirstApplication(customerModel.getJiaShiGetDate());
                        drivingLicence.setValidPeriod(customerModel.getJiaShiYxq());
                        drivingLicence.setAddress(customerModel.getJiaShiAddress());
                        drivingLicence.setPictureUrl(ComUtils.listToString(customerModel.getJiashiImgs(), ","));
                        clientVo.setDrivingLicence(drivingLicence);
                    }
                    // The certificate block is skipped when no card type is selected, and the type
                    // sent is the selected label itself. Only the passport branch sets an issuing
                    // date. The fallback branch sets just name, number and birth date.
                    if (!TextUtils.isEmpty(customerModel.getSelectCard())) {
                        PersonalCertificate personalCertificate = new PersonalCertificate();
                        personalCertificate.setType(customerModel.getSelectCard());
                        if (cardType.equals("身份证") || cardType.equals("临时身份证")) {
                            personalCertificate.setName(customerModel.getIdCardName());
                            personalCertificate.setNumber(customerModel.getIdCard());
                            personalCertificate.setIssuingAuthority(customerModel.getIdQfjg());
                            personalCertificate.setPeriodValidity(customerModel.getIdYouXiaoQi());
                            personalCertificate.setBirthDate(customerModel.getIdBirthday());
                        } else if (cardType.equals("护照")) {
                            personalCertificate.setName(customerModel.getHuZhaoName());
                            personalCertificate.setNumber(customerModel.getHuZhaoCard());
                            personalCertificate.setIssuingAuthority(customerModel.getHuZhaoQfjg());
                            personalCertificate.setPeriodValidity(customerModel.getHuZhaoYxq());
                            personalCertificate.setAddress(customerModel.getHuZhaoQfdd()); // 签发地点
                            personalCertificate.setBirthDate(customerModel.getHuZhaoBirthday());
                            personalCertificate.setIssuingDate(customerModel.getHuZhaoQfrq()); // 签发日期
                        } else if (cardType.equals("港澳居民往来内地通行证")) {
                            personalCertificate.setName(customerModel.getGatName());
                            personalCertificate.setNumber(customerModel.getGatCard());
                            personalCertificate.setIssuingAuthority(customerModel.getGatQfjg());
                            personalCertificate.setPeriodValidity(customerModel.getGatYxq());
                            personalCertificate.setAddress(customerModel.getGatQfdd()); // 签发地点
                            personalCertificate.setBirthDate(customerModel.getGatBirthday());
                        } else if (cardType.equals("台湾居民往来内地通行证")) {
                            personalCertificate.setName(customerModel.getGatName());
                            personalCertificate.setNumber(customerModel.getGatCard());
                            personalCertificate.setIssuingAuthority(customerModel.getGatQfjg());
                            personalCertificate.setPeriodValidity(customerModel.getGatYxq());
                            personalCertificate.setAddress(customerModel.getGatQfdd()); // 签发地点
                            personalCertificate.setBirthDate(customerModel.getGatBirthday());
                        } else {
                            personalCertificate.setName(customerModel.getOtherName());
                            personalCertificate.setNumber(customerModel.getOtherCard());
                            personalCertificate.setBirthDate(customerModel.getOtherBirthday());
                        }
                        personalCertificate.setPictureUrl(ComUtils.listToString(customerModel.getCardImgs(), ","));
                        clientVo.setPersonalCertificate(personalCertificate);
                    }
                    // The spouse block needs both the married label and a spouse model. It maps
                    // the Client and the certificate the same way as the main customer, but also
                    // sets date of birth on the Client.
                    if (marryStyle != null && marryStyle.equals("已婚")) {
                        if (customerModelSpouse != null) {
                            ClientWifeBondsmanVo clientWifeBondsmanVo = new ClientWifeBondsmanVo();
                            Client clientWifeBondsman = new Client();
                            String cardType_wife = customerModelSpouse.getSelectCard() != null ? customerModelSpouse.getSelectCard() : "";
                            if (cardType_wife.equals("身份证") || cardType_wife.equals("临时身份证")) {
                                clientWifeBondsman.setName(customerModelSpouse.getIdCardName());
                                clientWifeBondsman.setIphone(customerModelSpouse.getIdPhone());
                                clientWifeBondsman.setSex(customerModelSpouse.getIdSex());
                                clientWifeBondsman.setDateBirth(customerModelSpouse.getIdBirthday());
                                clientWifeBondsman.setNation(customerModelSpouse.getIdMinzu());
                                clientWifeBondsman.setAddress(customerModelSpouse.getIdAddress());
                            } else if (cardType_wife.equals("护照")) {
                                clientWifeBondsman.setName(customerModelSpouse.getHuZhaoName());
                                clientWifeBondsman.setIphone(customerModelSpouse.getHuZhaoPhone());
                                clientWifeBondsman.setSex(customerModelSpouse.getHuZhaoSex());
                                clientWifeBondsman.setDateBirth(customerModelSpouse.getHuZhaoBirthday());
                                clientWifeBondsman.setAddress(customerModelSpouse.getHuZhaoAddress());
                            } else if (cardType_wife.equals("港澳居民往来内地通行证")) {
                                clientWifeBondsman.setName(customerModelSpouse.getGatName());
                                clientWifeBondsman.setIphone(customerModelSpouse.getGatPhone());
                                clientWifeBondsman.setSex(customerModelSpouse.getGatSex());
                                clientWifeBondsman.setDateBirth(customerModelSpouse.getGatBirthday());
                            } else if (cardType_wife.equals("台湾居民往来内地通行证")) {
                                clientWifeBondsman.setName(customerModelSpouse.getGatName());
                                clientWifeBondsman.setIphone(customerModelSpouse.getGatPhone());
                                clientWifeBondsman.setSex(customerModelSpouse.getGatSex());
                                clientWifeBondsman.setDateBirth(customerModelSpouse.getGatBirthday());
                            } else {
                                clientWifeBondsman.setName(customerModelSpouse.getOtherName());
                                clientWifeBondsman.setIphone(customerModelSpouse.getOtherPhone());
                                clientWifeBondsman.setSex(customerModelSpouse.getOtherSex());
                                clientWifeBondsman.setDateBirth(customerModelSpouse.getOtherBirthday());
                            }
                            clientWifeBondsmanVo.setClientWifeBondsman(clientWifeBondsman);
                            if (!TextUtils.isEmpty(customerModelSpouse.getSelectCard())) {
                                PersonalCertificate personalCertificate = new PersonalCertificate();
                                personalCertificate.setType(customerModelSpouse.getSelectCard());
                                if (cardType_wife.equals("身份证") || cardType_wife.equals("临时身份证")) {
                                    personalCertificate.setName(customerModelSpouse.getIdCardName());
                                    personalCertificate.setNumber(customerModelSpouse.getIdCard());
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getIdQfjg());
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getIdYouXiaoQi());
                                    personalCertificate.setBirthDate(customerModelSpouse.getIdBirthday());
                                } else if (cardType_wife.equals("护照")) {
                                    personalCertificate.setName(customerModelSpouse.getHuZhaoName());
                                    personalCertificate.setNumber(customerModelSpouse.getHuZhaoCard());
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getHuZhaoQfjg());
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getHuZhaoYxq());
                                    personalCertificate.setAddress(customerModelSpouse.getHuZhaoQfdd()); // 签发地点
                                    personalCertificate.setBirthDate(customerModelSpouse.getHuZhaoBirthday());
                                    personalCertificate.setIssuingDate(customerModelSpouse.getHuZhaoQfrq()); // 签发日期
                                } else if (cardType_wife.equals("港澳居民往来内地通行证")) {
                                    personalCertificate.setName(customerModelSpouse.getGatName());
                                    personalCertificate.setNumber(customerModelSpouse.getGatCard());
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getGatQfjg());
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getGatYxq());
                                    personalCertificate.setAddress(customerModelSpouse.getGatQfdd()); // 签发地点
                                    personalCertificate.setBirthDate(customerModelSpouse.getGatBirthday());
                                } else if (cardType_wife.equals("台湾居民往来内地通行证")) {
                                    personalCertificate.setName(customerModelSpouse.getGatName());
                                    personalCertificate.setNumber(customerModelSpouse.getGatCard());
                                    personalCertificate.setIssuingAuthority(customerModelSpouse.getGatQfjg());
                                    personalCertificate.setPeriodValidity(customerModelSpouse.getGatYxq());
                                    personalCertificate.setAddress(customerModelSpouse.getGatQfdd()); // 签发地点
                                    personalCertificate.setBirthDate(customerModelSpouse.getGatBirthday());
                                } else {
                                    personalCertificate.setName(customerModelSpouse.getOtherName());
                                    personalCertificate.setNumber(customerModelSpouse.getOtherCard());
                                    personalCertificate.setBirthDate(customerModelSpouse.getOtherBirthday());
                                }
                                personalCertificate.setPictureUrl(ComUtils.listToString(customerModelSpouse.getCardImgs(), ","));
                                clientWifeBondsmanVo.setPersonalCertificate(personalCertificate);
                            }
                            clientVo.setClientWifeBondsmanVo(clientWifeBondsmanVo);
                        }
                    }
                    // 获取担保人资料
                    String danBaoRen = customerModel.getDanBaoRen();
                    // The guarantor is mapped exactly like the spouse but stored with
                    // setClientWifeBondsmanVo1, so spouse and guarantor occupy separate slots of
                    // the same type. It is sent only for the has-guarantor label with a guarantor
                    // model present.
                    if (danBaoRen != null) {
                        if (danBaoRen.equals("有担保人")) {
                            if (customerModelGuarantor != null) {
                                ClientWifeBondsmanVo clientWifeBondsmanVo = new ClientWifeBondsmanVo();
                                Client clientWifeBondsman = new Client();
                                String cardType_guarantor = customerModelGuarantor.getSelectCard() != null ? customerModelGuarantor.getSelectCard() : "";
                                if (cardType_guarantor.equals("身份证") || cardType_guarantor.equals("临时身份证")) {
                                    clientWifeBondsman.setName(customerModelGuarantor.getIdCardName());
                                    clientWifeBondsman.setIphone(customerModelGuarantor.getIdPhone());
                                    clientWifeBondsman.setSex(customerModelGuarantor.getIdSex());
                                    clientWifeBondsman.setDateBirth(customerModelGuarantor.getIdBirthday());
                                    clientWifeBondsman.setNation(customerModelGuarantor.getIdMinzu());
                                    clientWifeBondsman.setAddress(customerModelGuarantor.getIdAddress());
                                } else if (cardType_guarantor.equals("护照")) {
                                    clientWifeBondsman.setName(customerModelGuarantor.getHuZhaoName());
                                    clientWifeBondsman.setIphone(customerModelGuarantor.getHuZhaoPhone());
                                    clientWifeBondsman.setSex(customerModelGuarantor.getHuZhaoSex());
                                    clientWifeBondsman.setDateBirth(customerModelGuarantor.getHuZhaoBirthday());
                                    clientWifeBondsman.setAddress(customerModelGuarantor.getHuZhaoAddress());
                                } else if (cardType_guarantor.equals("港澳居民往来内地通行证")) {
                                    clientWifeBondsman.setName(customerModelGuarantor.getGatName());
                                    clientWifeBondsman.setIphone(customerModelGuarantor.getGatPhone());
                                    clientWifeBondsman.setSex(customerModelGuarantor.getGatSex());
                                    clientWifeBondsman.setDateBirth(customerModelGuarantor.getGatBirthday());
                                } else if (cardType_guarantor.equals("台湾居民往来内地通行证")) {
                                    clientWifeBondsman.setName(customerModelGuarantor.getGatName());
                                    clientWifeBondsman.setIphone(customerModelGuarantor.getGatPhone());
                                    clientWifeBondsman.setSex(customerModelGuarantor.getGatSex());
                                    clientWifeBondsman.setDateBirth(customerModelGuarantor.getGatBirthday());
                                } else {
                                    clientWifeBondsman.setName(customerModelGuarantor.getOtherName());
                                    clientWifeBondsman.setIphone(customerModelGuarantor.getOtherPhone());
                                    clientWifeBondsman.setSex(customerModelGuarantor.getOtherSex());
                                    clientWifeBondsman.setDateBirth(customerModelGuarantor.getOtherBirthday());
                                }
                                clientWifeBondsmanVo.setClientWifeBondsman(clientWifeBondsman);
                                if (!TextUtils.isEmpty(customerModelGuarantor.getSelectCard())) {
                                    PersonalCertificate personalCertificate = new PersonalCertificate();
                                    personalCertificate.setType(customerModelGuarantor.getSelectCard());
                                    if (cardType_guarantor.equals("身份证") || cardType_guarantor.equals("临时身份证")) {
                                        personalCertificate.setName(customerModelGuarantor.getIdCardName());
                                        personalCertificate.setNumber(customerModelGuarantor.getIdCard());
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getIdQfjg());
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getIdYouXiaoQi());
                                        personalCertificate.setBirthDate(customerModelGuarantor.getIdBirthday());
                                    } else if (cardType_guarantor.equals("护照")) {
                                        personalCertificate.setName(customerModelGuarantor.getHuZhaoName());
                                        personalCertificate.setNumber(customerModelGuarantor.getHuZhaoCard());
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getHuZhaoQfjg());
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getHuZhaoYxq());
                                        personalCertificate.setAddress(customerModelGuarantor.getHuZhaoQfdd()); // 签发地点
                                        personalCertificate.setIssuingDate(customerModelGuarantor.getHuZhaoQfrq()); // 签发日期
                                        personalCertificate.setBirthDate(customerModelGuarantor.getHuZhaoBirthday());
                                    } else if (cardType_guarantor.equals("港澳居民往来内地通行证")) {
                                        personalCertificate.setName(customerModelGuarantor.getGatName());
                                        personalCertificate.setNumber(customerModelGuarantor.getGatCard());
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getGatQfjg());
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getGatYxq());
                                        personalCertificate.setAddress(customerModelGuarantor.getGatQfdd()); // 签发地点
                                        personalCertificate.setBirthDate(customerModelGuarantor.getGatBirthday());
                                    } else if (cardType_guarantor.equals("台湾居民往来内地通行证")) {
                                        personalCertificate.setName(customerModelGuarantor.getGatName());
                                        personalCertificate.setNumber(customerModelGuarantor.getGatCard());
                                        personalCertificate.setIssuingAuthority(customerModelGuarantor.getGatQfjg());
                                        personalCertificate.setPeriodValidity(customerModelGuarantor.getGatYxq());
                                        personalCertificate.setAddress(customerModelGuarantor.getGatQfdd()); // 签发地点
                                        personalCertificate.setBirthDate(customerModelGuarantor.getGatBirthday());
                                    } else {
                                        personalCertificate.setName(customerModelGuarantor.getOtherName());
                                        personalCertificate.setNumber(customerModelGuarantor.getOtherCard());
                                        personalCertificate.setBirthDate(customerModelGuarantor.getOtherBirthday());
                                    }
                                    personalCertificate.setPictureUrl(ComUtils.listToString(customerModelGuarantor.getCardImgs(), ","));
                                    clientWifeBondsmanVo.setPersonalCertificate(personalCertificate);
                                }
                                clientVo.setClientWifeBondsmanVo1(clientWifeBondsmanVo);
                            }
                        }
                    }
                }
            } else if (customerType.equals("企业")) {
                // 获取企业信息资料
                if (businessModel != null) {
                    // For enterprises the selected card picks the company block. A business
                    // licence fills ClientCompanyInformation, an organization code certificate
                    // fills InstitutionalFramework, and any other card adds neither. Both blocks
                    // go on the Contractvo, not the ClientVo.
                    String org_type = businessModel.getSelectCard() != null ? businessModel.getSelectCard() : "";
                    if (org_type.equals("营业执照")) {
                        // 企业信息
                        ClientCompanyInformation clientCompanyInformation = new ClientCompanyInformation();
                        clientCompanyInformation.setCompanyName(businessModel.getNameBusiness()); //企业名称
                        clientCompanyInformation.setSocialCreditCode(businessModel.getsHXYcodeBusiness()); //社会信用代码
                        clientCompanyInformation.setAddress(businessModel.getAddressBusiness()); //公司地址
                        clientCompanyInformation.setJuridicalPerson(businessModel.getFaRenBusiness()); //企业法人
                        clientCompanyInformation.setRegisteredCapital(businessModel.getZczbBusiness()); //注册资本
                        clientCompanyInformation.setRegistrationDate(businessModel.getZcrqBusiness()); //注册日期
                        clientCompanyInformation.setCompanyImage(ComUtils.listToString(businessModel.getBusinessCardImgs(), ",")); //企业图片
                        contractvo.setClientCompanyInformation(clientCompanyInformation);
                    } else if (org_type.equals("组织机构代码证")) {
                        // 机构信息
                        InstitutionalFramework institutionalFramework = new InstitutionalFramework();
                        institutionalFramework.setInstitutionCode(businessModel.getJgCodeBusiness()); // 机构代码
                        institutionalFramework.setInstitutionName(businessModel.getJgNameBusiness()); // 机构名称
                        institutionalFramework.setInstitutionType(businessModel.getJgTypeBusiness()); // 机构类型
                        institutionalFramework.setAddress(businessModel.getJgAddressBusiness()); // 单位地址
                        institutionalFramework.setPeriodValidity(businessModel.getJgYxqBusiness()); // 有效期
                        institutionalFramework.setRegisterNumber(businessModel.getJgDjhBusiness()); // 登记号
                        institutionalFramework.setUnitsAwarded(businessModel.getJgBfdwBusiness()); // 颁发单位
                        institutionalFramework.setInstitutionImage(ComUtils.listToString(businessModel.getBusinessCardImgs(), ",")); // 机构图片
                        contractvo.setInstitutionalFramework(institutionalFramework);
                    }
                    // 获取经办人资料
                    GeneralCertificate generalCertificate = new GeneralCertificate();
                    // The handling person's certificate is added whenever a business model exists,
                    // whatever the card type. Its images come from getIdCardImgs rather than the
                    // business card images.
                    generalCertificate.setGeneralNumber(businessModel.getJbCardNumBusiness()); // 证件号
                    generalCertificate.setIphone(businessModel.getJbPhoneBusiness()); // 手机号
                    generalCertificate.setSex(businessModel.getJbSexBusiness()); // 性别
                    generalCertificate.setDateBirth(businessModel.getJbBirthBusiness()); // 出生日期
                    generalCertificate.setAddress(businessModel.getJbAddressBusiness()); // 住址
                    generalCertificate.setName(businessModel.getJbNameBusiness()); // 姓名
                    generalCertificate.setPictureUrl(ComUtils.listToString(businessModel.getIdCardImgs(), ",")); // 个人资料图片
                    contractvo.setGeneralCertificate(generalCertificate);
                }
            }
            // clientVo is attached even when nothing was put into it, for example for an
            // enterprise customer.
            contractvo.setClientVo(clientVo);
            orderRequest.setContractVo(contractvo);

            PawnVo pawnVo = new PawnVo();
            Pawn pawn = new Pawn();
            // The product type is read again here because the earlier local was scoped to the
            // validation block. The same three values pick the pawn type and its detail object.
            String productType = contractModel.getProductType() != null ? contractModel.getProductType().getRes01() : null;
            if ("0".equals(productType)) {
                pawn.setPawnType(0);
                PawnCar pawnCar = new PawnCar();
                pawnCar.setName(driveDetailsName);
                pawnCar.setCarNumber(driveDetailsNumber);
                pawnCar.setCarDiscern(driveDetailsIdentify);
                pawnCar.setEngine(driveDetailsEngine);
                pawnCar.setAddress(driveDetailsAddress);
                pawnCar.setNature(driveProperty);
                pawnCar.setBrand(driveBrand);
                pawnCar.setRegisterDate(registerDate);
                pawnCar.setCertificateDate(driveDateFirst);
                pawnCar.setCarType(driveDetailsType);
                // Each image list is passed to the pawn request as one string joined with a comma
                // separator, in upload order minus any deletions.
                pawnCar.setCarDrivingUrl(ComUtils.listToString(driveCardImgsList, ","));
                pawnCar.setRegistrationUrl(ComUtils.listToString(driveCardJdImgsList, ","));
                pawnCar.setPayCarUrl(ComUtils.listToString(driveCardGcpzImgsList, ","));
                pawnCar.setInsuranceUrl(ComUtils.listToString(driveCardClbxdImgsList, ","));
                pawnCar.setOtherUrl(ComUtils.listToString(driveCardOtherZlImgsList, ","));
                pawnVo.setPawnCar(pawnCar);
            } else if ("1".equals(productType)) {
                pawn.setPawnType(1);
                PawnHouse pawnHouse = new PawnHouse();
                pawnHouse.setName(houseDetailsName);
                pawnHouse.setHouseNumber(houseDetailsNumber);
                pawnHouse.setAddress(houseAddress);
                pawnHouse.setHouseArea(houseArea);
                pawnHouse.setPurpose(housePurpose);
                pawnHouse.setSource(houseDetailsSource);
                pawnHouse.setHouseUrl(ComUtils.listToString(houseCardImgsList, ","));
                pawnHouse.setOtherUrl(ComUtils.listToString(houseOtherZlImgsList, ","));
                pawnVo.setPawnHouse(pawnHouse);
            } else if ("2".equals(productType)) {
                pawn.setPawnType(2);
                PawnOther pawnOther = new PawnOther();
                pawnOther.setInvoiceUrl(ComUtils.listToString(otherFaPiaoImgsList, ","));
                pawnOther.setOtherUrl(ComUtils.listToString(otherInfoImgsList, ","));
                pawnVo.setPawnOther(pawnOther);
            }

            // For any other product type the Pawn is sent with no type set, and the PawnVo holds
            // no detail object.
            pawnVo.setPawn(pawn);
            orderRequest.setPawnVo(pawnVo);
        }

        // The save runs asynchronously. Result handling from RxHelper is composed in before
        // subscribing, and the callbacks below receive either the string result or an error
        // message.
        HttpHelper.getApiService().saveOrder(orderRequest)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    // Local draft rows are removed only after the server accepts the order, so a
                    // failed save keeps them for another attempt. The returned string is shown as
                    // the toast before MainActivity opens.
                    @Override
                    protected void _onNext(String s) {
                        // 清空数据库表
                        deleteDbData();

                        Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the local draft and this screen's inputs stay untouched, so
                        // the user can commit again.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Removes the contract row and the rows tied to it by contract id: customers with people type
     * "1", "2" and "3", and the business model. Each lookup uses greenDAO's unique(), which
     * returns null when nothing matches, so absent rows are skipped by the checks below. The id is
     * taken from the contractModel passed in the Intent.
     */
    private void deleteDbData() {
        if (daoSession != null) {
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            BusinessModelDao businessModelDao = daoSession.getBusinessModelDao();


            ContractModel unique = contractModelDao.queryBuilder()
                    .where(ContractModelDao.Properties.Id.eq(contractModel.getId())).unique();
            CustomerModel unique1 = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModel.getId()),
                            CustomerModelDao.Properties.PeopleType.eq("1"))
                    .unique();
            CustomerModel unique2 = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModel.getId()),
                            CustomerModelDao.Properties.PeopleType.eq("2"))
                    .unique();
            CustomerModel unique3 = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModel.getId()),
                            CustomerModelDao.Properties.PeopleType.eq("3"))
                    .unique();
            BusinessModel unique4 = businessModelDao.queryBuilder()
                    .where(BusinessModelDao.Properties.ContractModelId.eq(contractModel.getId()))
                    .unique();

            // All lookups finish before any delete runs, so no query can depend on a row removed
            // earlier in this method.
            if (unique != null) {
                contractModelDao.delete(unique);
            }
            if (unique1 != null) {
                customerModelDao.delete(unique1);
            }
            if (unique2 != null) {
                customerModelDao.delete(unique2);
            }
            if (unique3 != null) {
                customerModelDao.delete(unique3);
            }
            if (unique4 != null) {
                businessModelDao.delete(unique4);
            }
        }
    }

    /**
     * 拍照及裁剪返回的接口方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps chain here. The camera result, request code 6001, starts a crop, and the crop
        // result is uploaded. imageType decides between the recognition upload and the plain
        // upload.
        switch (requestCode) {
            case 6001: // 拍照返回
                if (resultCode == RESULT_OK) {
                    // The result intent is not read. The captured image is taken from the static
                    // ComUtils.imageUriFromCamera.
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput gives the URI of the cropped file in the cache directory,
                    // and RxPhotoTool converts it to a file path for the upload.
                    Uri mImageCaptureUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", mImageCaptureUri.toString());
                    // Only the scan button sets DRIVE_CARD_IMGS_OCR. Every other type goes to
                    // uploadPicture, which picks its target list from the same field.
                    if (imageType == ImageType.DRIVE_CARD_IMGS_OCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, mImageCaptureUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    } else {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, mImageCaptureUri));
                        uploadPicture(file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // A crop error only shows a toast, and nothing is uploaded.
                    UCrop.getError(data);
                    ComUtils.showToast("图片裁剪失败");
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data).printStackTrace();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化UCrop
     */
    private void initUCrop(Uri sourceUri) {
        //这里使用时间作为裁剪出图片的名称
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // The name is the local time formatted to the second plus .jpeg, so two crops started
        // within the same second use the same cache file name.
        String destinationFileName = imageFileName + ".jpeg";

        UCrop.Options options = new UCrop.Options();
        //设置各选项卡允许的手势（缩放、旋转、全部）
        options.setAllowedGestures(1, 2, 3);
        //设置工具栏和状态栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));

        // Zoom is capped at five times, and the snap-back animation runs for 666 ms. Free-style
        // crop lets the user drag the frame away from the initial 4:3 ratio set below.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true);

        // The output goes to the app cache directory and is scaled down to fit within 1440 by 2960
        // pixels. start(this) returns through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }


    /**
     * 上传行驶证图片并识别
     */
    private void uploadPic(File file) {
        // Sends the cropped licence photo for recognition. On success the licence photo list and
        // all ten vehicle fields are replaced with the result.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> uploadpdf = new HashMap<>();
        // The key closes the name quote and adds a filename attribute, so when the map is sent as
        // multipart parts the part is named file and carries the file's own name.
        uploadpdf.put("file\"; filename=\"" + file.getName(), fileBody);

        HttpHelper.getApiService().uploadPic("6", uploadpdf)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        Log.e("行驶证返回数据", "成功");
                        // A successful recognition clears the licence photo list and adds only the
                        // returned picture URL, so any earlier licence photos are dropped.
                        String picUrl = ocrResult.getPicUrl();
                        driveCardImgsList.clear();
                        driveCardImgsList.add(picUrl);
                        if (driveCardImgsAdapter != null) {
                            driveCardImgsAdapter.notifyDataSetChanged();
                        }
                        // 将数据自动填写到行驶证资料中

                        etDriveName.setText(ocrResult.getOwner()); // 所有人姓名
                        // Each field is overwritten with the recognized value, replacing anything
                        // the user had typed.
                        etDriveNum.setText(ocrResult.getVehicleNumber()); // 号牌号码
                        etDriveScanNum.setText(ocrResult.getIdentifyCode()); // 车辆识别号
                        etDriveFdjNum.setText(ocrResult.getEngineNumber()); // 发动机号
                        etDriveAddress.setText(ocrResult.getAddress()); // 地址
                        etDriveSysz.setText(ocrResult.getUsingProperties()); // 使用性质
                        etDrivePpxh.setText(ocrResult.getBrandModel()); // 品牌型号
                        etDriveZcrq.setText(ocrResult.getRegistrationDate()); // 注册日期
                        etDriveFzrq.setText(ocrResult.getOpeningDate()); // 发证日期
                        etDriveCarType.setText(ocrResult.getVehicleType()); // 汽车类型
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure nothing is filled and the licence photo list is left
                        // unchanged.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * 上传图片文件
     */
    private void uploadPicture(File file) {
        // Uploads one cropped image and appends the returned URL to the list chosen by imageType.
        // The field is read when the response arrives, so if another grid was tapped in the
        // meantime the URL goes to that newer target.
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // Uses the same part-key form as uploadPic, with the body declared as image/png.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> uploadpdf = new HashMap<>();
        uploadpdf.put("file\"; filename=\"" + file.getName(), fileBody);

        HttpHelper.getApiService().uploadPicture(uploadpdf)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        Log.e("返回数据", "-----   " + s);
                        // DRIVE_CARD_IMGS_OCR has no branch here because that type is routed to
                        // uploadPic. A type with no branch leaves every list unchanged.
                        if (imageType == ImageType.DRIVE_CARD_IMGS) { // 行驶证照片
                            // Appending keeps earlier photos, and the adapter redraws from this
                            // same list object.
                            driveCardImgsList.add(s);
                            if (driveCardImgsAdapter != null) {
                                driveCardImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_JD_IMGS) { // 机动车登记证书
                            driveCardJdImgsList.add(s);
                            if (driveCardJdImgsAdapter != null) {
                                driveCardJdImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_GCPZ_IMGS) { // 购车凭证
                            driveCardGcpzImgsList.add(s);
                            if (driveCardGcpzImgsAdapter != null) {
                                driveCardGcpzImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_CLBXD_IMGS) { // 车辆保险单
                            driveCardClbxdImgsList.add(s);
                            if (driveCardClbxdImgsAdapter != null) {
                                driveCardClbxdImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.DRIVE_CARD_OTHER_ZL_IMGS) { // 其他资料
                            driveCardOtherZlImgsList.add(s);
                            if (driveCardOtherZlImgsAdapter != null) {
                                driveCardOtherZlImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.HOUSE_CARD_IMGS) { // 房产证照片
                            houseCardImgsList.add(s);
                            if (houseCardImgsAdapter != null) {
                                houseCardImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.HOUSE_OTHER_ZL_IMGS) { // 房屋其他资料
                            houseOtherZlImgsList.add(s);
                            if (houseOtherZlImgsAdapter != null) {
                                houseOtherZlImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.OTHER_FAPIAO_IMGS) { // 发票
                            otherFaPiaoImgsList.add(s);
                            if (otherFaPiaoImgsAdapter != null) {
                                otherFaPiaoImgsAdapter.notifyDataSetChanged();
                            }
                        } else if (imageType == ImageType.OTHER_INFO_IMGS) { // 其它资料
                            otherInfoImgsList.add(s);
                            if (otherInfoImgsAdapter != null) {
                                otherInfoImgsAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure no list changes, so the grid keeps its previous images.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The target of the next captured image. The grid listeners and the scan button store it in
     * imageType, and it is read when the crop and the upload complete. There is one value per
     * grid, plus the recognition scan.
     */
    private enum ImageType {
        DRIVE_CARD_IMGS_OCR, // 行驶证扫描识别
        DRIVE_CARD_IMGS, // 行驶证照片
        DRIVE_CARD_JD_IMGS, // 机动车登记证书
        DRIVE_CARD_GCPZ_IMGS, // 购车凭证
        DRIVE_CARD_CLBXD_IMGS, // 车辆保险单
        DRIVE_CARD_OTHER_ZL_IMGS, // 车辆其他资料
        HOUSE_CARD_IMGS, // 房产证照片
        HOUSE_OTHER_ZL_IMGS, // 房屋其他资料
        OTHER_FAPIAO_IMGS, // 其他资料发票
        OTHER_INFO_IMGS, // 其他资料
    }

}
