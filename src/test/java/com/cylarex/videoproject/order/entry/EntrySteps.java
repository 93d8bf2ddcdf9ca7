package com.cylarex.videoproject.order.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.IdCardScanActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.angmarch.views.NiceSpinner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the new-order entry through the app's own screens, for tests that need to get past them:
 * first() opens 录入 after login, contract() fills step 1, personal() fills the borrower step,
 * photo() and scanIdCard() answer the camera / crop / ID-scan requests as the host would.
 */
public class EntrySteps {

    /** A 1x1 PNG: the picture the camera / crop hand back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private EntrySteps() {
    }

    /** Logs in, taps 录入 on the order page and returns step 1 with the product types loaded. */
    public static Activity first() {
        return first(Screens.login());
    }

    /** Taps 录入 on the order page of the main page and returns step 1 with the product types loaded. */
    public static Activity first(Activity main) {
        Screens.click(main, R.id.ll_order_input);
        Activity first = Screens.next(main);
        Screens.until(() -> loaded(first, R.id.ns_product_type));
        return first;
    }

    /**
     * Fills step 1 with 车辆抵押贷 / 新车按揭贷, 12个月, 等额本息, 100000, day 15, the given codes, 个人 or 企业,
     * presses 下一步 and returns the screen it opened (permissions granted), or null when none.
     */
    public static Activity contract(Activity first, String contractNo, boolean personal) {
        chooseProduct(first, 0, 0);
        spinner(first, R.id.ns_fenqi_list).selectItem(0);
        spinner(first, R.id.ns_pay_back_money).selectItem(0);
        Screens.type(first, R.id.et_loan_money, "100000");
        Screens.type(first, R.id.et_contact_code, contractNo);
        Screens.type(first, R.id.et_custom_code, "KH" + contractNo);
        Screens.type(first, R.id.et_give_money_date, "15");
        Screens.click(first, personal ? R.id.rb_people : R.id.rb_company);
        Screens.click(first, R.id.tv_next1);
        return customerStep(first);
    }

    /** Picks product type i, waits for its products and picks product j. */
    public static void chooseProduct(Activity first, int i, int j) {
        spinner(first, R.id.ns_product_type).selectItem(i);
        Screens.until(() -> loaded(first, R.id.ns_product_list));
        spinner(first, R.id.ns_product_list).selectItem(j);
    }

    /** Starts the screen the given one opened, grants the camera/storage request it makes, or null. */
    public static Activity customerStep(Activity from) {
        Activity next = Screens.next(from);
        if (next != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Screens.idle(1100);
        }
        return next;
    }

    /**
     * Borrower step with an ID card: scans it through IdCardScanActivity, types the phone, answers
     * 婚姻 / 担保人 / 驾照, presses 下一步 and returns the screen it opened.
     */
    public static Activity personal(Activity second, boolean married, boolean guarantor, boolean licence) {
        Screens.click(second, R.id.iv_id_scan);
        scanIdCard(second);
        Screens.type(second, R.id.et_id_phone, "13911112222");
        return answer(second, married, guarantor, licence);
    }

    /** Answers 婚姻 / 担保人 / 驾照 on the borrower step, presses 下一步 and returns the screen it opened. */
    public static Activity answer(Activity second, boolean married, boolean guarantor, boolean licence) {
        Screens.click(second, married ? R.id.rb_married : R.id.rb_nomarried);
        Screens.click(second, guarantor ? R.id.rb_have_danbaoren : R.id.rb_no_danbaoren);
        Screens.click(second, licence ? R.id.rb_have_jiazhao : R.id.rb_no_jiazhao);
        Screens.click(second, R.id.tv_next2);
        return customerStep(second);
    }

    /**
     * Answers the camera request the screen just made (RESULT_OK) and then the uCrop request it makes
     * next with a small picture at uCrop's output Uri, as the host apps would.
     */
    public static void photo(Activity activity) {
        ShadowActivity screen = shadowOf(activity);
        Intent camera = screen.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        screen.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Screens.idle(0);
        Intent crop = screen.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
            file.write(PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        Screens.idle(0);
    }

    /** Runs the IdCardScanActivity the screen asked for (front, then back) and hands its result back. */
    public static void scanIdCard(Activity from) {
        ShadowActivity screen = shadowOf(from);
        Intent request = screen.getNextStartedActivity();
        assertEquals(IdCardScanActivity.class.getName(), request.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(IdCardScanActivity.class, request).setup().get();
        Screens.click(scan, R.id.frame_idcard_front);
        photo(scan);
        Screens.until(() -> scan.findViewById(R.id.tv_front_tips).getVisibility() == View.GONE);
        Screens.click(scan, R.id.frame_idcard_back);
        photo(scan);
        Screens.until(scan::isFinishing);
        screen.receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Screens.idle(0);
    }

    /** Taps the add tile of an upload grid, answers camera and crop, waits for the uploaded picture. */
    public static void addPicture(Activity activity, int gridId) {
        int before = pictures(activity, gridId);
        tile(activity, gridId, before).findViewById(R.id.iv_item_img).performClick();
        photo(activity);
        Screens.until(() -> pictures(activity, gridId) == before + 1);
    }

    /** Taps the delete mark of picture i in an upload grid. */
    public static void removePicture(Activity activity, int gridId, int i) {
        tile(activity, gridId, i).findViewById(R.id.iv_delete_img).performClick();
        Screens.idle(0);
    }

    private static View tile(Activity activity, int gridId, int i) {
        Screens.idle(0);
        RecyclerView grid = activity.findViewById(gridId);
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Number of pictures in an upload grid (the last tile is the add button while below the limit). */
    public static int pictures(Activity activity, int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        return grid.getAdapter().getItemCount() - 1;
    }

    public static NiceSpinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a step's 下一步 button and checks the toast that stops it. */
    public static void stopped(Activity screen, int next, String toast) {
        Screens.click(screen, next);
        assertEquals(toast, Screens.toast());
    }

    /** Whether the spinner's list has come in from the server. */
    public static boolean loaded(Activity activity, int id) {
        try {
            spinner(activity, id).getItemAtPosition(0);
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }
}
