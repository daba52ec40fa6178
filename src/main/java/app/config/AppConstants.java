package app.config;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

public class AppConstants {

    /**
     * Built once, when the class is first loaded, from the native string plus a suffix.
     */
    public static String actionUrl = MainActivity.stringFromJNI()+"action.php";
    public static String cachedResult = null;
    /**
     * Token sent with each category request; no value ships with the app.
     */
    public static String apiToken = "";
}
