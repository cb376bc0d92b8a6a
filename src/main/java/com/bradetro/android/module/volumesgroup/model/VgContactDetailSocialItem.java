/*
 * One messaging or social media entry parsed from the contact JSON; any field missing there stays
 * null.
 */
package com.bradetro.android.module.volumesgroup.model;

public class VgContactDetailSocialItem {
    /**
     * Type codes are held as strings, so compare them with equals rather than the == operator.
     */
    public static final String FACEBOOK_TYPE = "1";
    public static final String INSTAGRAM_TYPE = "2";
    public static final String SNAPCHAT_TYPE = "3";
    public static final String TWITTER_TYPE = "4";
    public static final String LINKEDIN_TYPE = "5";
    public static final String WHATSAPP_TYPE = "6";
    public static final String WECHAT_TYPE = "7";
    public static final String KAKAOTALK_TYPE = "8";
    public static final String LINE_TYPE = "9";
    public static final String YOUTUBE_TYPE = "10";

    public String type;
    public String typeId;
    public String value;
    public String imageUrl;
    public String siteUrl;
}
