/*
 * Stand-in for the old support library's AppCompatActivity, the base class of uCrop 2.2.0's UCropActivity: UCrop.start
 * names UCropActivity in its Intent, which needs this class to load. UCropActivity itself is not run here.
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
