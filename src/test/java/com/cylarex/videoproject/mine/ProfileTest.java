/*
 * Tests the personal-data screen reached from my page. It covers replacing the avatar by camera or
 * gallery through a UCrop crop and an upload, and changing the phone number with a code the test
 * server issued. The camera, crop and gallery screens do not run. Instead the test writes PNG
 * bytes to the files they would produce and returns their results to the screen with
 * receiveResult. glideModel reads the URL last given to Glide, which is how the uploaded avatar
 * and its later appearance on my page are detected.
 */
package com.cylarex.videoproject.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.vondear.rxtools.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;

import stubserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A real 2x2 red PNG, other bytes than the seeded avatar. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    private static final String NEW_PHONE = "13912345678";

    /**
     * Set by open(), so the phone test can pass the personal screen's result back to it.
     */
    private Activity main;

    @Before
    public void setUp() {
        Screens.server();
        // Camera and storage are granted before every test, so permission checks on them do not
        // hold up the image flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void takesACroppedAvatarAndChangesThePhoneWithACode() throws IOException {
        Activity personal = open();
        assertTrue(Screens.texts(personal).containsAll(Arrays.asList("编辑个人资料", "张伟", "13800138000")));
        // 拍照 -> 裁剪 -> 上传
        choose(personal, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera would write its photo to the EXTRA_OUTPUT uri. The test writes the PNG to the
        // path RxPhotoTool resolves for that uri and then reports success.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(RxPhotoTool.getImageAbsolutePath(personal, photo)));
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop's input is the camera's output uri, so the crop works on the photo just taken.
        assertEquals(photo, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        File cropped = write(new File(personal.getCacheDir(), "cropped.png"));
        // The crop result carries the cropped file's uri under EXTRA_OUTPUT_URI, the way a
        // finished crop returns it.
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // Right after the crop the view still shows the avatar passed in as userImg, and the
        // change to another URL marks the finished upload.
        String seeded = personal.getIntent().getStringExtra("userImg");
        assertEquals(seeded, glideModel(personal.findViewById(R.id.user_img)));
        Screens.until(() -> !seeded.equals(glideModel(personal.findViewById(R.id.user_img))));
        String avatar = glideModel(personal.findViewById(R.id.user_img));
        // Downloading the new avatar URL must give back exactly the bytes that were written, which
        // shows the upload stored the cropped image.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(PNG, readAll(in));
        }
        // 换手机号：先取验证码，再保存
        Screens.type(personal, R.id.user_phone, NEW_PHONE);
        Screens.click(personal, R.id.get_code);
        Screens.until(() -> "验证码已发送，请注意查收！".equals(Screens.toast()));
        // AppServer.lastCode returns the code the test server generated for that number, so the
        // test can type it.
        Screens.type(personal, R.id.user_car, AppServer.lastCode(NEW_PHONE));
        Screens.click(personal, R.id.user_sucsess);
        // The screen finishes after a successful save, and until waits for that.
        Screens.until(personal::isFinishing);
        assertEquals("修改成功", Screens.toast());
        // The result is handed to main explicitly, so its result handling updates my page and the
        // order page.
        shadowOf(main).receiveResult(personal.getIntent(), shadowOf(personal).getResultCode(),
                shadowOf(personal).getResultIntent());
        Screens.idle(0);
        // 新头像与手机号到了“我的”页与订单页
        assertEquals(NEW_PHONE, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(avatar, glideModel(main.findViewById(R.id.civ_user_head)));
        assertEquals(avatar, glideModel(main.findViewById(R.id.civ_user_head_order)));
        // Reopening the header row checks that the intent main now builds carries the new avatar
        // and phone number as extras.
        Screens.click(main, R.id.userInfo);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(avatar, again.getStringExtra("userImg"));
        assertEquals(NEW_PHONE, again.getStringExtra("userPhone"));
    }

    @Test
    public void picksAnAvatarFromTheGalleryForCropping() throws IOException {
        Activity personal = open();
        choose(personal, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(write(new File(personal.getCacheDir(), "picked.png")));
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        // The picked image also goes on to cropping, under UCrop's request code.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void checksThePhoneAndTheCode() {
        Activity personal = open();
        // An empty phone number is refused both for the code request and for saving.
        Screens.type(personal, R.id.user_phone, "");
        Screens.click(personal, R.id.get_code);
        assertEquals("请输入手机号", Screens.toast());
        Screens.click(personal, R.id.user_sucsess);
        assertEquals("请输入手机号", Screens.toast());
        // Ten digits fail the format check locally, so the server never issues a code for that
        // number.
        Screens.type(personal, R.id.user_phone, "1391234567");
        Screens.click(personal, R.id.get_code);
        assertEquals("手机号码格式不正确", Screens.toast());
        assertNull(AppServer.lastCode("1391234567"));
        // 换了号码就要验证码，错的验证码由服务器拒绝
        Screens.type(personal, R.id.user_phone, NEW_PHONE);
        // A changed number without a code is refused locally, while a wrong code reaches the
        // server, which answers with the error.
        Screens.click(personal, R.id.user_sucsess);
        assertEquals("请输入验证码", Screens.toast());
        Screens.type(personal, R.id.user_car, "000000");
        Screens.click(personal, R.id.user_sucsess);
        Screens.until(() -> "验证码错误".equals(Screens.toast()));
        assertFalse(personal.isFinishing());
    }

    /** From the program's start: my page, then the header row. */
    private Activity open() {
        main = Screens.login();
        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.userInfo);
        Activity personal = Screens.next(main);
        assertEquals(PersonalActivity.class, personal.getClass());
        // After 1100 ms of idle the screen must still be open, so nothing during its start-up
        // closes it.
        Screens.idle(1100);
        assertFalse(personal.isFinishing());
        return personal;
    }

    /** Taps the avatar and the given choice of the image-source dialog. */
    private static void choose(Activity personal, String label) {
        Screens.click(personal, R.id.user_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The choice is found by its label in the dialog's view tree and then clicked.
        find(dialog.getWindow().getDecorView(), label).performClick();
        Screens.idle(0);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, returning null
     * if there is none. A null result makes performClick in choose throw a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URL (or other model) Glide was last asked to show in the view. */
    private static String glideModel(ImageView view) {
        // The tag stored under glide_custom_view_target_tag is read as Glide's request, and its
        // private model field is read by reflection. With no tag the method returns an empty
        // string; otherwise it returns the model as text.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request == null ? "" : String.valueOf((Object) ReflectionHelpers.getField(request, "model"));
    }

    private static File write(File file) throws IOException {
        // Parent directories are created first so that a camera or cache path can be written, and
        // the file always receives the PNG bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
