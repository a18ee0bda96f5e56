/*
 * Static, app-wide settings: two ID strings, a store flag, and parallel arrays in which one index
 * gives a track's title, wallpaper and list icon.
 */
package com.fenvazo.shrivaishnochalisa.commons;

import com.fenvazo.shrivaishnochalisa.R;

public class CommonStateParams {
    public static final String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
    public static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
    protected static boolean publishingForAmazon = false; // if publishing in amazon, set this var to true.
    public static String[] _AartiFileNameList = { "Shri Vaishno Chalisa" };
    public static int _WallpapersId[] = { R.drawable.ic_vaishno };
    public static int[] _listIcons = { R.drawable.ic_l_vaishno };
}
