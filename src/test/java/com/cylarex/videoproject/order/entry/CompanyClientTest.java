/*
 * Walks the company branch of new-order entry: step 1 is filled with 企业, and the company step
 * recognises a business licence and the handler's ID card from answered camera, crop and scan
 * requests. On 下一步 the step saves a BusinessModel through the app's DAO session. The first test
 * takes the happy path and checks the saved row. The second drives the validation chain one toast
 * at a time and checks that nothing is saved until every field and photo is present.
 */
package com.cylarex.videoproject.order.entry;

import android.app.Activity;
import android.view.View;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.OrderInputThirdActivity;
import com.cylarex.videoproject.order.activity.OrderInputTwoActivity;
import com.cylarex.videoproject.order.model.BusinessModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cylarex.videoproject.order.entry.EntrySteps.pictures;
import static com.cylarex.videoproject.order.entry.EntrySteps.stopped;
import static com.cylarex.videoproject.order.entry.EntrySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyClientTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void companyIsRecognisedPhotographedAndSaved() {
        // Passing false picks 企业 on step 1, so the step that opens is the company step rather than
        // the borrower step.
        Activity two = EntrySteps.contract(EntrySteps.first(), "HT0002", false);
        assertEquals(OrderInputTwoActivity.class, two.getClass());
        assertEquals("营业执照", text(two, R.id.ns_id_card_business));
        Screens.click(two, R.id.iv_scan_business);
        EntrySteps.photo(two);
        // The licence is recognised asynchronously after the cropped photo comes back, so this
        // waits for the company name to appear.
        Screens.until(() -> "北京远航科技有限公司".equals(text(two, R.id.et_name_business)));
        assertEquals("91110105MA01ABCD2X", text(two, R.id.et_shxy_code_business));
        assertEquals("赵强", text(two, R.id.et_fr_business));
        assertEquals("2016-03-22", text(two, R.id.et_zcrq_business));
        // The recognised licence photo itself fills the first slot of the grid.
        assertEquals(1, pictures(two, R.id.rv_business_imgs));
        EntrySteps.addPicture(two, R.id.rv_business_imgs);

        Screens.click(two, R.id.iv_jb_scan_business);
        EntrySteps.scanIdCard(two);
        assertEquals("李明", text(two, R.id.et_jb_name_business));
        assertEquals("110105198503122018", text(two, R.id.et_jb_card_number_business));
        // The ID scan hands back two pictures, front and back.
        assertEquals(2, pictures(two, R.id.rv_jbr_imgs));
        EntrySteps.addPicture(two, R.id.rv_jbr_imgs);
        // Adding a third picture and then removing index 2 checks that removing works and leaves
        // the two scanned pictures.
        EntrySteps.removePicture(two, R.id.rv_jbr_imgs, 2);
        Screens.type(two, R.id.et_jb_phone_business, "13966667777");
        Screens.click(two, R.id.tv_nexttwo);
        assertEquals(OrderInputThirdActivity.class, Screens.next(two).getClass());

        // Only one company is entered, so the first stored row is the one just saved.
        BusinessModel saved = AppApplication.getInstance().getDaoSession().getBusinessModelDao().loadAll().get(0);
        assertEquals("营业执照", saved.getSelectCard());
        assertEquals("北京远航科技有限公司", saved.getNameBusiness());
        assertEquals("13966667777", saved.getJbPhoneBusiness());
        // Picture lists are stored as one comma-joined string, so the split count equals the
        // pictures left in each grid.
        assertEquals(2, saved.getBusinessCardImgsStr().split(",").length);
        assertEquals(2, saved.getIdCardImgsStr().split(",").length);
        assertTrue(saved.getHeaderImg(), saved.getHeaderImg().startsWith("http"));
        // After the company step the contract draft's current type reads "1"; after step 1 alone
        // it reads "0" (see OrderInputFirstTest).
        assertEquals("1", AppApplication.getInstance().getDaoSession().getContractModelDao().loadAll().get(0).getCurrentType());
    }

    @Test
    public void organizationCodeAndHandlerStopNextUntilComplete() {
        Activity two = EntrySteps.contract(EntrySteps.first(), "HT0002", false);
        stopped(two, R.id.tv_nexttwo, "请输入公司名称");
        // Index 1 switches to the organization code certificate (组织机构代码证), which swaps the licence
        // fields for the organization fields.
        EntrySteps.spinner(two, R.id.ns_id_card_business).selectItem(1);
        assertEquals(View.VISIBLE, two.findViewById(R.id.ll_zzjg_card).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.ll_business_license).getVisibility());
        stopped(two, R.id.tv_nexttwo, "请输入机构代码");
        Screens.type(two, R.id.et_jg_code_business, "12120000401234567A");
        stopped(two, R.id.tv_nexttwo, "请输入机构名称");
        Screens.type(two, R.id.et_jg_name_business, "天津市和平区社区服务中心");
        stopped(two, R.id.tv_nexttwo, "请输入机构类型");
        Screens.type(two, R.id.et_jg_type_business, "事业单位");
        stopped(two, R.id.tv_nexttwo, "请对经办人信息进行识别");
        Screens.click(two, R.id.iv_jb_scan_business);
        EntrySteps.scanIdCard(two);
        stopped(two, R.id.tv_nexttwo, "请输入经办人手机号");
        Screens.type(two, R.id.et_jb_phone_business, "1396666");
        stopped(two, R.id.tv_nexttwo, "经办人手机号码格式不正确");
        Screens.type(two, R.id.et_jb_phone_business, "13966667777");
        Screens.type(two, R.id.et_jb_birth_business, "1985/03/12");
        stopped(two, R.id.tv_nexttwo, "经办人出生日期格式不正确");
        Screens.type(two, R.id.et_jb_birth_business, "1985-03-12");
        stopped(two, R.id.tv_nexttwo, "请将企业证件拍照上传");
        // Removing index 1 before index 0 keeps the second index valid, because removing 0 first
        // would shift the other picture into slot 0.
        EntrySteps.removePicture(two, R.id.rv_jbr_imgs, 1);
        EntrySteps.removePicture(two, R.id.rv_jbr_imgs, 0);
        EntrySteps.addPicture(two, R.id.rv_business_imgs);
        stopped(two, R.id.tv_nexttwo, "请将经办人证件拍照上传");
        // Every failed press leaves the DAO empty, so saving happens only once all checks pass.
        assertEquals(0, AppApplication.getInstance().getDaoSession().getBusinessModelDao().count());

        EntrySteps.addPicture(two, R.id.rv_jbr_imgs);
        Screens.click(two, R.id.tv_nexttwo);
        assertEquals(OrderInputThirdActivity.class, Screens.next(two).getClass());
        BusinessModel saved = AppApplication.getInstance().getDaoSession().getBusinessModelDao().loadAll().get(0);
        assertEquals("组织机构代码证", saved.getSelectCard());
        assertEquals("12120000401234567A", saved.getJgCodeBusiness());
    }
}
