package app.config;

import com.bramerel.frame.editor.gridcollage.activity.MainActivity;

public class AppConstants {

    /**
     * Built once, when the class is first loaded, from the native string plus a suffix.
     */
    public static String actionUrl = MainActivity.stringFromJNI()+"action.php";
    public static String cachedResult = null;
}
