package com.bramerel.frame.editor.gridcollage;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps the folders it serves from its first use, and each test has its own storage. */
public final class SharedFolders {
    private SharedFolders() {
    }

    /** Makes FileProvider read its folders again, for this test's storage. */
    public static void forget() throws Exception {
        // sCache is a private static map inside FileProvider, so it is reached by reflection and
        // read with a null owner. Clearing it drops the folders of every authority.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
