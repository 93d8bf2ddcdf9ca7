/*
 * Robolectric tests for the borrower step of order entry. Each test starts contract HT0001 through
 * EntrySteps to reach the second screen, then scans, photographs or types details and presses
 * next. It then checks which screen opened, which toast stopped it, or what greenDAO stored.
 * Stored people are read back by people type: "1" for the borrower, "2" for the spouse and "3" for
 * the guarantor. The contract row's current type records the last step saved: "1" after the
 * borrower, "3" after the guarantor and "4" after the driving licence. The recognise helpers
 * choose a certificate type, take a photo and wait for the recognised name, because the
 * recognition result appears later than the click.
 */
package com.cylarex.videoproject.order.entry;

import android.app.Activity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.order.activity.OrderInputSecondActivity;
import com.cylarex.videoproject.order.activity.OrderInputSecondDriveInfoActivity;
import com.cylarex.videoproject.order.activity.OrderInputSecondGuarantorActivity;
import com.cylarex.videoproject.order.activity.OrderInputSecondSpouseActivity;
import com.cylarex.videoproject.order.activity.OrderInputThirdActivity;
import com.cylarex.videoproject.order.model.CustomerModel;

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
public class PersonalClientTest {

    @Before
    public void setUp() {
        // Runs before every test and ahead of any screen, so each test's EntrySteps.first() starts
        // under the same Screens setup.
        Screens.server();
    }

    @Test
    public void borrowerIsScannedPhotographedAndSaved() {
        // The second screen opens with the certificate spinner already on the ID card choice, so
        // scanning with iv_id_scan fills the ID fields without selecting a type.
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        assertEquals(OrderInputSecondActivity.class, second.getClass());
        assertEquals("身份证", text(second, R.id.ns_id_card));
        Screens.click(second, R.id.iv_id_scan);
        EntrySteps.scanIdCard(second);
        assertEquals("李明", text(second, R.id.et_id_name));
        assertEquals("110105198503122018", text(second, R.id.et_id_card));
        assertEquals("北京市公安局朝阳分局", text(second, R.id.et_id_qfjg));
        // Scanning leaves two pictures in the list. Adding one and then removing index 0 returns
        // the count to two, which checks that add and remove pair up.
        assertEquals(2, pictures(second, R.id.rv_custom_imgs));
        EntrySteps.addPicture(second, R.id.rv_custom_imgs);
        EntrySteps.removePicture(second, R.id.rv_custom_imgs, 0);
        assertEquals(2, pictures(second, R.id.rv_custom_imgs));

        Screens.type(second, R.id.et_id_phone, "13911112222");
        // With all three answers false, next goes straight to the third screen. The first false
        // also yields the 未婚 marriage state asserted below.
        assertEquals(OrderInputThirdActivity.class, EntrySteps.answer(second, false, false, false).getClass());
        CustomerModel saved = customer("1");
        assertEquals("李明", saved.getIdCardName());
        assertEquals("13911112222", saved.getIdPhone());
        assertEquals("未婚", saved.getMarryStyle());
        // The stored image string is comma-joined, so its two parts match the two pictures still
        // shown.
        assertEquals(2, saved.getCardImgsStr().split(",").length);
        // The header image value is passed as the assertion message, so a failure prints what was
        // stored.
        assertTrue(saved.getHeaderImg(), saved.getHeaderImg().startsWith("http"));
        // Current type "1" means only the borrower step has been saved for the contract.
        assertEquals("1", AppApplication.getInstance().getDaoSession().getContractModelDao().loadAll().get(0).getCurrentType());
    }

    @Test
    public void answersDecideTheNextStep() {
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        // The three flags are checked in order: spouse first, then guarantor, then driving
        // licence. The first true flag picks the screen, and three false flags lead to the third
        // screen.
        assertEquals(OrderInputSecondSpouseActivity.class, EntrySteps.personal(second, true, true, true).getClass());
        // answer reuses the same second screen each time, so every line below presses next again
        // on that screen with new answers.
        assertEquals(OrderInputSecondGuarantorActivity.class, EntrySteps.answer(second, false, true, true).getClass());
        assertEquals(OrderInputSecondDriveInfoActivity.class, EntrySteps.answer(second, false, false, true).getClass());
        assertEquals(OrderInputThirdActivity.class, EntrySteps.answer(second, false, false, false).getClass());
        // every 下一步 replaces the one borrower row
        assertEquals(1, AppApplication.getInstance().getDaoSession().getCustomerModelDao().count());
        // The last answers, all false, are the ones kept in the single borrower row.
        assertEquals("未婚", customer("1").getMarryStyle());
    }

    @Test
    public void eachMissingAnswerStopsNextWithItsToast() {
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        // The checks below follow the screen's validation order. Each stopped call presses next
        // and expects exactly that toast, so each fix moves the failure on to the next rule.
        stopped(second, R.id.tv_next2, "请进行身份证证件识别");
        Screens.click(second, R.id.iv_id_scan);
        EntrySteps.scanIdCard(second);
        stopped(second, R.id.tv_next2, "请输入手机号码");
        Screens.type(second, R.id.et_id_phone, "1391111");
        // A seven-digit number is present but fails the format check, which is a separate rule
        // from the empty check above.
        stopped(second, R.id.tv_next2, "手机号码格式不正确");
        Screens.type(second, R.id.et_id_phone, "13911112222");
        Screens.type(second, R.id.et_id_card, "110105198503122019");
        // Only the last character differs from the scanned number, so this is rejected by the
        // number check and not by its length.
        stopped(second, R.id.tv_next2, "身份证号格式不正确");
        Screens.type(second, R.id.et_id_card, "110105198503122018");
        Screens.type(second, R.id.et_id_birthday, "1985.03.12");
        // Dots are rejected as a date separator, while the dashed form typed next is accepted.
        stopped(second, R.id.tv_next2, "出生日期格式不正确");
        Screens.type(second, R.id.et_id_birthday, "1985-03-12");
        // Index 1 is removed before index 0, so the second removal still points at a picture that
        // exists.
        EntrySteps.removePicture(second, R.id.rv_custom_imgs, 1);
        EntrySteps.removePicture(second, R.id.rv_custom_imgs, 0);
        stopped(second, R.id.tv_next2, "请将个人证件拍照上传");
        EntrySteps.addPicture(second, R.id.rv_custom_imgs);
        stopped(second, R.id.tv_next2, "请选择婚姻状况");
        Screens.click(second, R.id.rb_liyi);
        stopped(second, R.id.tv_next2, "请选择有无担保人");
        Screens.click(second, R.id.rb_no_danbaoren);
        stopped(second, R.id.tv_next2, "请选择驾照信息");
        // Every press was stopped, so no customer row was written.
        assertEquals(0, AppApplication.getInstance().getDaoSession().getCustomerModelDao().count());
    }

    @Test
    public void otherCertificatesAreRecognisedFromPhotos() {
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        // Types 1 to 4 are recognised one after another on the same screen. Type 1 uses the ID
        // scan button, type 2 the passport fields, and types 3 and 4 share the gat fields, told
        // apart by the issue place.
        recognise(second, 1, R.id.iv_id_scan, R.id.et_id_name, "王芳");
        assertEquals("上海市公安局徐汇分局", text(second, R.id.et_id_qfjg));
        recognise(second, 2, R.id.iv_huzhao_scan, R.id.et_huzhao_name, "陈伟");
        assertEquals("E12345678", text(second, R.id.et_huzhao_card));
        assertEquals("公安部出入境管理局", text(second, R.id.et_huzhao_qfjg));
        recognise(second, 3, R.id.iv_gat_scan, R.id.et_gat_name, "黄志强");
        assertEquals("香港", text(second, R.id.et_gat_qfdd));
        recognise(second, 4, R.id.iv_gat_scan, R.id.et_gat_name, "林雅婷");
        assertEquals("台北", text(second, R.id.et_gat_qfdd));
        // After four recognitions, only one picture is left in the list.
        assertEquals(1, pictures(second, R.id.rv_custom_imgs));

        // The phone is typed into the gat field because type 4 is still selected, and that field
        // is the one checked on save.
        Screens.type(second, R.id.et_gat_phone, "13922223333");
        assertEquals(OrderInputThirdActivity.class, EntrySteps.answer(second, false, false, false).getClass());
        CustomerModel saved = customer("1");
        // The stored certificate choice and number come from the last recognition, type 4.
        assertEquals("台湾居民往来内地通行证", saved.getSelectCard());
        assertEquals("T12345678", saved.getGatCard());
        assertTrue(saved.getHeaderImg(), saved.getHeaderImg().startsWith("http"));
    }

    @Test
    public void spouseAndGuarantorAreSavedAsPeopleTypes2And3() {
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        // With spouse and guarantor answered yes and driving licence no, the spouse screen opens
        // first, and the guarantor screen follows it.
        Activity spouse = EntrySteps.personal(second, true, true, false);
        Screens.click(spouse, R.id.iv_id_scan_spouse);
        EntrySteps.scanIdCard(spouse);
        // The spouse scan returns the same canned name as the borrower scan. The name typed next
        // overwrites it, and the typed name is what gets stored.
        assertEquals("李明", text(spouse, R.id.et_id_name_spouse));
        Screens.type(spouse, R.id.et_id_name_spouse, "刘洋");
        Screens.type(spouse, R.id.et_id_phone_spouse, "13944445555");
        Screens.click(spouse, R.id.tv_next3);
        Activity guarantor = EntrySteps.customerStep(spouse);
        assertEquals(OrderInputSecondGuarantorActivity.class, guarantor.getClass());
        // The six-argument form is needed because the guarantor screen has its own spinner,
        // ns_id_card_guarantor.
        recognise(guarantor, 2, R.id.ns_id_card_guarantor, R.id.iv_huzhao_scan_guarantor, R.id.et_huzhao_name_guarantor, "陈伟");
        // One added picture plus the one from recognition gives the two stored images checked
        // below.
        EntrySteps.addPicture(guarantor, R.id.rv_custom_imgs_guarantor);
        Screens.type(guarantor, R.id.et_huzhao_phone_guarantor, "13955556666");
        Screens.click(guarantor, R.id.tv_next4);
        assertEquals(OrderInputThirdActivity.class, opened(guarantor));

        assertEquals("刘洋", customer("2").getIdCardName());
        assertEquals("13944445555", customer("2").getIdPhone());
        assertEquals("E12345678", customer("3").getHuZhaoCard());
        assertEquals(2, customer("3").getCardImgsStr().split(",").length);
        // Current type "3" shows the guarantor step was the last one saved.
        assertEquals("3", AppApplication.getInstance().getDaoSession().getContractModelDao().loadAll().get(0).getCurrentType());
    }

    @Test
    public void drivingLicenceIsRecognisedAndStoredOnTheBorrower() {
        Activity second = EntrySteps.contract(EntrySteps.first(), "HT0001", true);
        // Only the driving licence flag is true, so the second screen goes directly to the driving
        // info screen.
        Activity drive = EntrySteps.personal(second, false, false, true);
        assertEquals(OrderInputSecondDriveInfoActivity.class, drive.getClass());
        Screens.click(drive, R.id.iv_jiashizheng);
        EntrySteps.photo(drive);
        // Recognition fills the licence class later than the click, so the test waits for C1
        // before reading the validity field.
        Screens.until(() -> "C1".equals(text(drive, R.id.et_jiashi_zjcx)));
        assertEquals("2014-09-01至2024-09-01", text(drive, R.id.et_jiashi_yxq));
        EntrySteps.addPicture(drive, R.id.rv_jiashizheng_imgs);
        assertEquals(2, pictures(drive, R.id.rv_jiashizheng_imgs));
        Screens.click(drive, R.id.tv_next5);
        assertEquals(OrderInputThirdActivity.class, opened(drive));

        CustomerModel borrower = customer("1");
        assertEquals("李明", borrower.getIdCardName());
        // The licence number stored on the borrower is the ID number from the borrower scan.
        assertEquals("110105198503122018", borrower.getJiaShiCard());
        assertEquals("2008-09-01", borrower.getJiaShiGetDate());
        assertEquals(2, borrower.getJiashiImgsStr().split(",").length);
        // Current type "4" marks the driving licence step as the last one saved.
        assertEquals("4", AppApplication.getInstance().getDaoSession().getContractModelDao().loadAll().get(0).getCurrentType());
    }

    /** Chooses certificate type i on the borrower step, photographs it with the scan button, waits for the name. */
    private static void recognise(Activity screen, int type, int scan, int nameField, String name) {
        // Borrower-screen form: the spinner is fixed to ns_id_card.
        recognise(screen, type, R.id.ns_id_card, scan, nameField, name);
    }

    /**
     * The certificate type must be selected before scan is clicked, so the photo is recognised as
     * that type. The wait ends once the name field equals the expected name; it keeps waiting
     * while the field still holds older text.
     */
    private static void recognise(Activity screen, int type, int spinner, int scan, int nameField, String name) {
        EntrySteps.spinner(screen, spinner).selectItem(type);
        Screens.click(screen, scan);
        EntrySteps.photo(screen);
        Screens.until(() -> name.equals(text(screen, nameField)));
    }

    /** The class of the screen the given one opened. */
    private static Class<?> opened(Activity screen) {
        return Screens.next(screen).getClass();
    }

    /**
     * greenDAO's unique() returns null when no row has that people type and throws if more than
     * one does, so each type must be stored once at most.
     */
    private static CustomerModel customer(String peopleType) {
        return AppApplication.getInstance().getDaoSession().getCustomerModelDao().queryBuilder()
                .where(CustomerModelDao.Properties.PeopleType.eq(peopleType)).unique();
    }
}
