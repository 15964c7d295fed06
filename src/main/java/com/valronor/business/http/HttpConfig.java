/*
 * Holds the server root URL and the relative operation paths that BaseHttp.send appends to it.
 */
package com.valronor.business.http;

public class HttpConfig {

    /**
     * Overridable through the magicmirror.http.root system property. Operations have no leading
     * slash and are appended directly, so the root must end with a slash, e.g. root plus
     * "Glasses/GetGlasses".
     */
    public static final String HTTP_ROOT = System.getProperty("magicmirror.http.root", "http://app-server.example:8003/");

    // operation
    public static final String SAVE_USER = "User/UserLogin";
    public static final String FIND_WORKS = "Content/SerachHotContentList";
    public static final String FIND_WORKS_DETAIL = "Content/SearchHotContentDetail";
    public static final String USER_REGISTER = "User/UserRegister";
    public static final String USER_ACTIVE = "User/UserActive";
    public static final String USER_OWN_LOGIN = "User/UserOwnLogin";
    public static final String APP_UPDATE = "Version/CheckUpdate";
    public static final String GET_GLASSES = "Glasses/GetGlasses";
    public static final String GET_ACTIVITY_AREA = "Popularize/GetActivities";
    public static final String SAVE_CONTENT = "Content/SaveContentNew";
    public static final String GET_MASKS = "Mask/GetMasks";
    public static final String GET_PLAYS = "Play/GetPlays";
    public static final String VIEW_CONTENT = "UserViewContent/ViewContent";
    public static final String LIKE = "UserPraiseContent/PraiseContent";
    public static final String UNLIKE = "UserPraiseContent/CanclePraiseContent";
    public static final String REPORT = "Report/ReportContent";
    public static final String GET_ADVERTISEMENTS = "Popularize/GetAdvertisements";
    public static final String SAVE_SHARE = "Share/SaveShare";
}
