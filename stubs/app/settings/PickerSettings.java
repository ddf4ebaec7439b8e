package app.settings;

import com.huantansheng.easyphotos.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPhotos' settings (not served): how the next picker behaves. The stand-in picker
 * uses the image engine, the count limits, the file-size limits and the three labels (the album
 * title, the import button and the selection hint); the rest is kept as the launcher sets it.
 */
public final class PickerSettings {
    public static ImageEngine imageEngine;
    public static int maxCount = 1;
    public static int minCount = 1;
    public static long minFileSize = 1;
    public static long maxFileSize = Long.MAX_VALUE;
    public static int spanCount = 3;
    public static int pageSize = 1;
    public static int selectionMode;
    public static final List<String> excludedItems = new ArrayList<>();
    public static String customTitle = "";
    public static String allText = "";
    public static String importText = "";
    public static String selectText = "";
    public static boolean showCamera;
    public static boolean onlyCamera;
    public static boolean showPreview = true;
    public static List<String> selectedTypes = new ArrayList<>();
    public static boolean gifIncluded;
    public static boolean videoIncluded;
    public static boolean keepSelection = true;

    public static boolean hasType(String type) {
        return selectedTypes.contains(type);
    }

    public static boolean isVideoOnly() {
        return selectedTypes.size() == 1 && selectedTypes.contains("video");
    }
}
