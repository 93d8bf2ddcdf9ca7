/*
 * Robolectric tests of the collateral step and of submitting a whole order. One test runs the full
 * entry through EntrySteps, scans a vehicle licence, submits, and follows the order into the list
 * and its detail. The others build the stored step-1 and borrower rows with third() and start
 * OrderInputThirdActivity directly, with the Intent extras the borrower step passes. The checks
 * cover which collateral section res01 shows, the order of validation toasts, and that a
 * successful submit deletes the local draft rows while a refused one keeps them. The contract
 * field is shared state that each third() call replaces.
 */
package com.cylarex.videoproject.order.submit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.activity.OrderInputThirdActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.entry.EntrySteps;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.ProductInfo;
import com.cylarex.videoproject.order.model.ProductType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.cylarex.videoproject.order.entry.EntrySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collateral screen (OrderInputThirdActivity) and the submit of the whole order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitTest {

    /**
     * Logged-in main screen; the submitted order is reached again from it once the app has
     * returned there.
     */
    private Activity main;
    /**
     * Draft built by the last third() call, read after submit to check whether its row was
     * deleted.
     */
    private ContractModel contract;

    @Before
    public void setUp() {
        Screens.server();
        // Camera and storage permissions are granted up front so the photo and scan flows run
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Screens.login();
    }

    @Test
    public void carOrderWithLicenceScanIsSubmittedAndListed() {
        // 录入：第一步（合同）-> 借款人（身份证识别）-> 第三步（抵押物）
        Activity second = EntrySteps.contract(EntrySteps.first(main), "HT-T4-0001", true);
        Activity third = EntrySteps.personal(second, false, false, false);
        assertEquals(OrderInputThirdActivity.class, third.getClass());
        // A car-loan product shows only the vehicle section, with the hint that at least one
        // vehicle field is needed.
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_drive_info).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.ll_house_info).getVisibility());
        assertTrue(Screens.texts(third).contains("以下车辆资料请至少选填一项。"));

        // 行驶证识别：拍照 -> 裁剪 -> ocr/uploadPic?type=6 填入车辆资料
        Screens.click(third, R.id.iv_drive_scan);
        // Takes and crops a photo; the recognised fields arrive asynchronously, so the test waits
        // until the owner name is filled.
        EntrySteps.photo(third);
        Screens.until(() -> text(third, R.id.et_drive_name).length() > 0);
        assertEquals("京A12345", text(third, R.id.et_drive_car_num));
        assertEquals("LSVAU2180N2123456", text(third, R.id.et_drive_car_scan_num));
        assertEquals("小型轿车", text(third, R.id.et_drive_car_type));
        // The licence photo is also kept, as the single picture in the vehicle image list.
        assertEquals(1, EntrySteps.pictures(third, R.id.rv_drive_card_imgs));

        Screens.click(third, R.id.tv_commit);
        Screens.until(() -> "订单提交成功".equals(Screens.toast()));
        // On success the app returns to MainActivity and both local draft tables are emptied.
        assertEquals(MainActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        DaoSession db = AppApplication.getInstance().getDaoSession();
        assertEquals(0, db.getContractModelDao().count());
        assertEquals(0, db.getCustomerModelDao().count());

        // 主页（singleTask，回到同一个）-> 全部订单：新订单排在最前
        Screens.click(main, R.id.ll_order_all);
        // Because MainActivity is reused, the original main screen opens the order list.
        Activity list = Screens.next(main);
        assertEquals(OrderListActivity.class, list.getClass());
        Screens.until(() -> Screens.texts(list).contains("HT-T4-0001"));
        List<String> texts = Screens.texts(list);
        // The value follows the first 合同编号： label, which belongs to the newest order; for example,
        // a label at index 4 gives row 5, and the six texts from there must include borrower and
        // product.
        int row = texts.indexOf("合同编号：") + 1;
        assertEquals("HT-T4-0001", texts.get(row));
        assertTrue(texts.toString(), texts.subList(row, row + 6).containsAll(Arrays.asList("李明", "新车按揭贷")));
        // 订单详情：服务器收到的抵押车辆资料
        list.findViewById(R.id.ll_go_detail).performClick();
        // The first ll_go_detail found belongs to the first row, and the detail shows the vehicle
        // data the server received.
        Activity detail = Screens.next(list);
        Screens.until(() -> Screens.texts(detail).contains("京A12345"));
        assertTrue(Screens.texts(detail).contains("LSVAU2180N2123456"));
    }

    @Test
    public void carValidationsStopTheSubmit() {
        // res01 "0" gives a car product, so the vehicle checks apply.
        Activity third = third("0", "101", "新车按揭贷");
        // Each pair names the field filled before the tap and the toast expected after it. Each
        // toast asks for the field the next pair fills, so the list fixes the check order, which
        // ends with the licence photo.
        String[][] steps = {
                {"", "请至少填写一个资料"},
                {"et_drive_sysz", "请输入所有人姓名"},
                {"et_drive_name", "请输入号牌号码"},
                {"et_drive_car_num", "请输入车辆识别号"},
                {"et_drive_car_scan_num", "请输入发动机号码"},
                {"et_drive_fdj_num", "请输入住址"},
                {"et_drive_address", "请将行驶证拍照上传"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                // getIdentifier turns the id name into its resource id at run time.
                Screens.type(third, third.getResources().getIdentifier(step[0], "id", third.getPackageName()), "x");
            }
            Screens.click(third, R.id.tv_commit);
            assertEquals(step[1], Screens.toast());
        }
        // Failed validations submit nothing and keep the draft row.
        assertEquals(1, AppApplication.getInstance().getDaoSession().getContractModelDao().count());
    }

    @Test
    public void houseAndOtherSectionsFollowTheProductType() {
        // 草稿里的产品 999 服务器已没有（已下架）
        Activity house = third("1", "999", "住房抵押贷");
        assertEquals(View.VISIBLE, house.findViewById(R.id.ll_house_info).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.ll_drive_info).getVisibility());
        Screens.click(house, R.id.tv_commit);
        assertEquals("请至少填写一个资料", Screens.toast());
        Screens.type(house, R.id.et_house_name, "李明");
        Screens.type(house, R.id.et_house_num, "京房权证001");
        Screens.type(house, R.id.et_house_address, "北京市朝阳区建国路88号");
        Screens.type(house, R.id.et_house_jzmj, "98.5");
        Screens.click(house, R.id.tv_commit);
        // With the house fields filled, the photo is the next check.
        assertEquals("请将房产证拍照上传", Screens.toast());
        // 房产证照片上传后提交：服务器拒绝，草稿保留
        EntrySteps.addPicture(house, R.id.rv_house_card_imgs);
        Screens.click(house, R.id.tv_commit);
        // The refusal arrives as a toast after the upload, and the draft stays.
        Screens.until(() -> "产品不存在".equals(Screens.toast()));
        // Keeps the house draft's id before the next third() call replaces contract.
        Long houseDraft = contract.getId();

        // res01 "2" shows the other-collateral section, where one invoice photo alone satisfies
        // the at-least-one check.
        Activity other = third("2", "301", "设备抵押贷");
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_other_info).getVisibility());
        Screens.click(other, R.id.tv_commit);
        assertEquals("请至少填写一个资料", Screens.toast());
        // 发票照片：拍照 -> 裁剪 -> uploadPicture，再提交
        EntrySteps.addPicture(other, R.id.rv_other_fapiao_imgs);
        Screens.click(other, R.id.tv_commit);
        Screens.until(() -> "订单提交成功".equals(Screens.toast()));
        ContractModelDao drafts = AppApplication.getInstance().getDaoSession().getContractModelDao();
        // Only the submitted draft is deleted; the refused house draft survives.
        assertNull(drafts.load(contract.getId()));
        assertNotNull(drafts.load(houseDraft));
    }

    /** Rows of steps 1 and 2 as they store them, then the Intent the borrower step builds for the collateral screen. */
    private Activity third(String res01, String productId, String productName) {
        ProductType type = new ProductType();
        // Maps res01 "0", "1" and any other value to type ids "1", "2" and "3".
        type.setId(res01.equals("0") ? "1" : res01.equals("1") ? "2" : "3");
        type.setProductTypeName("抵押贷");
        type.setRes01(res01);
        ProductInfo info = new ProductInfo();
        info.setId(productId);
        info.setProductName(productName);
        contract = new ContractModel();
        contract.setUserId(AppApplication.getInstance().getId());
        contract.setContactCodeStr("HT-T4-0001");
        contract.setCustomCodeStr("KH-T4-0001");
        contract.setAreaSelectStr("城东支行");
        contract.setProductType(type);
        contract.setProductInfo(info);
        contract.setLoanMoneyStr("10000");
        contract.setFenQiQiXian("12个月");
        contract.setPayMoneyType("等额本息");
        contract.setEtArpStr("6");
        contract.setGiveMoneyDateStr("15");
        contract.setEveryMonthMoneyStr("860.66元");
        contract.setPayTotalMoneyStr("10327.97元");
        contract.setPayTotalInterestStr("327.97元");
        contract.setProductTypeId(type.getId());
        contract.setProductTypeStr(type.getProductTypeName());
        contract.setRes01(res01);
        contract.setProductInfoId(productId);
        contract.setProductInfoStr(productName);
        contract.setCreateTime(new Date());
        contract.setCustomType("个人");
        contract.setCurrentType("1");
        DaoSession db = AppApplication.getInstance().getDaoSession();
        // insertOrReplace returns the row id, which is set on the model before the borrower links
        // to it and before the model goes into the Intent.
        contract.setId(db.getContractModelDao().insertOrReplace(contract));

        CustomerModel customer = new CustomerModel();
        customer.setSelectCard("身份证");
        customer.setIdCardName("李明");
        customer.setIdSex("男");
        customer.setIdCard("110105198503122018");
        customer.setIdBirthday("1985-03-12");
        customer.setIdMinzu("汉");
        customer.setIdAddress("北京市朝阳区建国路88号");
        customer.setIdQfjg("北京市公安局朝阳分局");
        customer.setIdYouXiaoQi("2015.06.01-2035.06.01");
        customer.setIdPhone("13911112222");
        customer.setCardImgs(Arrays.asList("http://127.0.0.1/files/sample.png"));
        customer.setCardImgsStr("http://127.0.0.1/files/sample.png");
        customer.setHeaderImg("http://127.0.0.1/files/sample.png");
        customer.setMarryStyle("未婚");
        customer.setDanBaoRen("无担保人");
        customer.setContractModelId(contract.getId());
        customer.setPeopleType("1");
        customer.setId(db.getCustomerModelDao().insertOrReplace(customer));

        Intent intent = new Intent(main, OrderInputThirdActivity.class);
        // The collateral screen reads the contract, the borrower, and the contract id as a string
        // from these extras.
        intent.putExtra("contractModel", contract);
        intent.putExtra("customerModel_custom", customer);
        intent.putExtra("contractModelId", String.valueOf(contract.getId()));
        // setup() runs create, start and resume, and idle(0) then runs what those posted.
        Activity third = Robolectric.buildActivity(OrderInputThirdActivity.class, intent).setup().get();
        Screens.idle(0);
        return third;
    }
}
