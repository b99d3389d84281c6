package com.cktim.camera2library;

// Stand-in for camera2library's Camera2Config: the settings MyApplication writes (no camera
// screen of that library is used, so nothing reads them).

public class Camera2Config {
    public static int RECORD_MAX_TIME;
    public static int RECORD_MIN_TIME;
    public static int RECORD_PROGRESS_VIEW_COLOR;
    public static int PREVIEW_MAX_HEIGHT;
    public static String PATH_SAVE_VIDEO;
    public static String PATH_SAVE_PIC;
    public static boolean ENABLE_CAPTURE;
}
