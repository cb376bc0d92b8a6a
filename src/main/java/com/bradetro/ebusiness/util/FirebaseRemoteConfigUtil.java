/*
 * Builds the Remote Config default table as a plain map from key name to value: booleans for
 * switches, long numbers for numeric settings and strings for URLs. URL strings are assembled by
 * joining one of the three bracketed base tokens, a path, and a query string of $...$ tokens. Many
 * web pages share the single WEB_PARAMS query string. The has_ flags come from a loop over
 * MENU_TYPES rather than being listed by hand. The class holds no mutable state, and each call to
 * getDefaults fills and returns its own map.
 */
package com.bradetro.ebusiness.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Defaults of every Firebase Remote Config key the app reads. RemoteConfigRepository hands them
 * to FirebaseRemoteConfig.setDefaultsAsync, so they answer any key the fetched config lacks, and
 * every key when the config cannot be fetched.
 * <p>
 * URL values may use the [url_bradetro_base], [url_bradetro_images_base] and
 * [url_bradetro_volumes_base] placeholders, which ServiceUtils.getUrl fills from the base keys.
 * Keys read straight from RemoteConfigRepository.getString (url_feature_toggles,
 * url_learning_center, url_order_tracking) hold full URLs. The $...$ placeholders are filled by
 * the data sources, ServiceUtils and the OkHttp interceptors.
 */
public final class FirebaseRemoteConfigUtil {

    private static final String BASE = "[url_bradetro_base]";
    private static final String IMAGES_BASE = "[url_bradetro_images_base]";
    private static final String VOLUMES_BASE = "[url_bradetro_volumes_base]";

    /**
     * Query string of the web pages opened in the app's web views.
     */
    private static final String WEB_PARAMS = "?eid=$EID$&ticket=$TICKET$&locale=$LOCALE$&client=$CLIENT$";

    /**
     * Navigation drawer types. Each menu entry is shown only while "has_" + its type is true.
     */
    private static final String[] MENU_TYPES = {
            "actioncenter", "activitystream", "awards", "chatbot", "circlegroup", "commissions",
            "commissionsstatement", "connect", "dashboard", "documents", "earnings", "executiveba",
            "expandedgroup", "expandedteam", "feedback", "goals", "gpsreport", "inbox",
            "leaderboards", "leadershipteams", "learningcenter", "legalcorner", "logout", "mysite", "nextstep",
            "mysupport", "office", "ops", "ops1", "orders", "ordersADR", "ordersRC",
            "ordersReturns", "orderslist", "otherapps", "passcode", "preferences", "productsales",
            "recognition", "resources", "sales", "salesorganization", "selectmarket", "shop",
            "shop1", "signup_invitation", "successtrip", "supersharingbonus", "taxdocuments",
            "teamawards", "teamelite", "teamelitemilestone", "teameliteplatinum", "volumessummary"
    };

    /**
     * Throwing instead of leaving an empty body means that even a reflective call cannot create an
     * instance.
     */
    private FirebaseRemoteConfigUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Builds a new map of the defaults on every call.
     *
     * @return The default value of each remote config key.
     */
    public static Map<String, Object> getDefaults() {
        // The map is created inside the method, not kept in a static field, so a caller that edits
        // the returned map changes nothing for later calls.
        Map<String, Object> defaults = new HashMap<>();

        // App state and service settings.
        defaults.put("is_maintenance_mode", false);
        // Empty values make ServiceUtils.getRequestHeaders use its own fallback values.
        defaults.put("client_id", "");
        defaults.put("client_secret", "");
        // Numeric defaults are written as long literals (24L, 15L), so they are boxed as Long, not
        // Integer, in the map.
        defaults.put("vg_text_cache_hours", 24L);
        defaults.put("refresh_time_minutes", 15L);
        // Both are divisors in the block views, so they must not be 0.
        defaults.put("earnings_points_block", 1000L);
        defaults.put("qual_blocks_per_period", 4L);
        defaults.put("statements_display_pdf", false);
        defaults.put("qual_vol_transpose", false);
        defaults.put("dashboard_url_fix", false);

        // Features. The menu entries and cards keep their own server and account checks.
        for (String type : MENU_TYPES) {
            // The key is "has_" plus the array entry, with its case kept. For example, "ordersADR"
            // gives "has_ordersADR". Every generated flag defaults to true, so an entry is hidden
            // only when the fetched config sets its flag to false. A repeated array entry would
            // simply overwrite the same key with the same value.
            defaults.put("has_" + type, true);
        }
        // These three flags are not menu types, so they are set on their own, and two of them
        // default to false, unlike the generated ones.
        defaults.put("has_pay_me_now", true);
        defaults.put("has_passcode_description", false);
        defaults.put("has_contact_details_subtitle", false);

        // Bases.
        defaults.put("url_bradetro_base", "https://www.company.example");
        defaults.put("url_bradetro_images_base", "https://www.company.example/images");
        defaults.put("url_bradetro_volumes_base", "https://www.company.example/volumes");

        // Read without ServiceUtils.getUrl, so these are full URLs.
        defaults.put("url_feature_toggles", "https://www.company.example/feature-toggles?user=$USER_ID$");
        defaults.put("url_learning_center", "https://www.company.example/learning-center");
        defaults.put("url_order_tracking", "https://www.company.example/order-tracking/");
        // A YouTube video id, not a URL; empty means no video configured.
        defaults.put("url_leads_optin_cue_video", "");

        // App services.
        defaults.put("url_maintenance", BASE + "/maintenance?locale=$LOCALE$");
        defaults.put("url_vg_text", BASE + "/vg-text");
        defaults.put("url_renew_eid", BASE + "/vg-auth/renew");
        defaults.put("url_root_info", BASE + "/vg-root-info/$EID$?locale=$LOCALE$");
        defaults.put("url_root_info_disclaimer", BASE + "/vg-root-info/disclaimer/$EID$?locale=$LOCALE$");
        defaults.put("url_mark_alert_viewed", BASE + "/vg-root-info/alerts/viewed/$EID$");
        // VgMessageRemoteDataSource appends "/accepted", so no query string here.
        defaults.put("url_vg_message", BASE + "/vg-message/$EID$");
        defaults.put("url_vg_details", BASE + "/vg-details/contact/$DISTRIBUTOR_ID$?locale=$LOCALE$");
        defaults.put("url_vg_details_info", BASE + "/vg-details/info/$DISTRIBUTOR_ID$?period=$PERIOD$");
        // Contact page tabs (ui/contact_page/NavigationUtils); the data sources fill $DISTRIBUTOR_ID$.
        defaults.put("url_vg_history", VOLUMES_BASE + "/vg-history/$DISTRIBUTOR_ID$?locale=$LOCALE$");
        defaults.put("url_vg_upline", VOLUMES_BASE + "/vg-upline/$DISTRIBUTOR_ID$?period=$PERIOD$&locale=$LOCALE$");
        defaults.put("url_vg_proxy", VOLUMES_BASE + "/vg-proxy/$DISTRIBUTOR_ID$?period=$PERIOD$");
        defaults.put("url_vg_cg_summary", VOLUMES_BASE + "/vg-cg-summary/$DISTRIBUTOR_ID$?period=$PERIOD$&locale=$LOCALE$");
        defaults.put("url_vg_recognition", BASE + "/vg-recognition/$DISTRIBUTOR_ID$?locale=$LOCALE$");
        defaults.put("url_chatbot_v2", BASE + "/vg-chatbot/v2?client=$CLIENT$&locale=$LOCALE$");
        defaults.put("url_pay_me_now", BASE + "/vg-pay-me/$EID$");

        // Earnings.
        defaults.put("url_earnings", BASE + "/vg-earnings/$EID$?locale=$LOCALE$");
        defaults.put("url_earnings_goal", BASE + "/vg-earnings/sharing-goal/$EID$");
        defaults.put("url_sharing_blocks", BASE + "/vg-earnings/sharing-blocks/$EID$?period=$PERIOD$");
        // {goal} is written with braces, unlike the $...$ tokens around it, and is kept verbatim
        // in the default string.
        defaults.put("url_sharing_tracker_block_goal", BASE + "/vg-earnings/sharing-blocks/goal/{goal}/$EID$");
        defaults.put("url_earnings_blocks", BASE + "/vg-earnings/building-blocks/$EID$?period=$PERIOD$&details=$DETAILS$");
        defaults.put("url_building_block_goal", BASE + "/vg-earnings/building-blocks/goal/{goal}/$EID$");
        defaults.put("url_earning_details", BASE + "/vg-earnings/details/$EID$?key=$KEY$");
        defaults.put("url_earnings_hold", BASE + "/vg-earnings/hold/$EID$?key=$KEY$");
        defaults.put("url_earnings_g1_summary", BASE + "/vg-earnings/g1-summary/$EID$?period=$PERIOD$");
        defaults.put("url_earnings_history_graph", BASE + "/vg-earnings/history/$EID$?locale=$LOCALE$");
        // This URL does not use WEB_PARAMS. It adds period, currency and pdf tokens and has no eid
        // parameter, so the two query strings must not be swapped.
        defaults.put("url_statement_webpage", BASE + "/vg-statements?period=$PERIOD$&currency=$CURRENCY$"
                + "&pdf=$DISPLAY_PDF$&ticket=$TICKET$&locale=$LOCALE$&client=$CLIENT$");

        // Awards.
        defaults.put("url_awards_v2", BASE + "/vg-awards/v2/$EID$?locale=$LOCALE$");
        defaults.put("url_recent_awards", BASE + "/vg-awards/recent/$EID$?locale=$LOCALE$");
        defaults.put("url_mark_award_viewed", BASE + "/vg-awards/viewed/$EID$");
        // This key is built on the images base, not the main base, so moving the images host moves
        // it with the others in that group.
        defaults.put("url_image_awards", IMAGES_BASE + "/awards/$EID$");

        // Leaderboards and leads.
        defaults.put("url_leaderboard", BASE + "/vg-leaderboard/$EID$");
        defaults.put("url_leaderboard_v2", BASE + "/vg-leaderboard/v2/$EID$");
        defaults.put("url_leaderboards", BASE + "/vg-leaderboards/$EID$");
        defaults.put("url_leaderboard_name", BASE + "/vg-leaderboard/name/$EID$");
        defaults.put("url_optout", BASE + "/vg-leaderboard/optout/$EID$");
        defaults.put("url_optin", BASE + "/vg-leaderboard/optin/$EID$");
        // Appending WEB_PARAMS gives
        // "[url_bradetro_base]/leads/optin?eid=$EID$&ticket=$TICKET$&locale=$LOCALE$&client=$CLIENT$".
        // Any path joined this way must not already contain a "?".
        defaults.put("url_leads_optin", BASE + "/leads/optin" + WEB_PARAMS);
        defaults.put("url_leads_view_process", BASE + "/vg-leads/view/$EID$");
        defaults.put("url_leads_optin_process", BASE + "/vg-leads/optin/$EID$");
        defaults.put("url_leads_optout_process", BASE + "/vg-leads/optout/$EID$");

        // Sharing goal images.
        defaults.put("url_init_image_upload_request", IMAGES_BASE + "/upload/request/$EID$");
        // The user id goes in the path here, and the eid and client go in the query string.
        defaults.put("url_upload_photo_info", IMAGES_BASE + "/upload/info/$USER_ID$?eid=$EID$&client=$CLIENT$");

        // Volumes.
        defaults.put("url_volume_summary", VOLUMES_BASE + "/vg-volume-summary/$EID$?period=$PERIOD$&locale=$LOCALE$");
        defaults.put("url_vg_qual_vol_summary", VOLUMES_BASE + "/vg-volume-summary/qualifying/$DISTRIBUTOR_ID$"
                + "?period=$PERIOD$&transpose=$TRANSPOSE$");
        defaults.put("url_vg_qual_vol_summary_v2", VOLUMES_BASE + "/vg-volume-summary/v2/qualifying/$EID$?period=$PERIOD$");
        defaults.put("url_vg_qual_vol_blocks", VOLUMES_BASE + "/vg-volume-summary/qualifying-blocks/$DISTRIBUTOR_ID$?period=$PERIOD$");
        defaults.put("url_vg_qual_vol_summary_table_v2", VOLUMES_BASE + "/vg-volume-summary/v2/qualifying-table/$EID$?period=$PERIOD$");
        // VgDownlineRemoteDataSource appends "&level=", so these keep a query string.
        defaults.put("url_vg_downline", VOLUMES_BASE + "/vg-downline/$EID$?period=$PERIOD$&filter=$FILTER_ID$");
        defaults.put("url_vg_downline_detail", VOLUMES_BASE + "/vg-downline/detail/$EID$?period=$PERIOD$&hint=$HINT$");

        // Product sales.
        String productSales = VOLUMES_BASE + "/vg-product-sales";
        String productSalesParams = "/$EID$?category=$CATEGORY_ID$&period=$PERIOD$&view=$VIEW$";
        // ProductSalesConfigurator.getDownloadUrl fills no category, so the downloads name none.
        String downloadParams = "/$EID$?period=$PERIOD$&view=$VIEW$";
        // The categories key spells its query inline. It is the same text as downloadParams, but
        // it is placed after "/categories".
        defaults.put("url_product_sales_categories", productSales + "/categories/$EID$?period=$PERIOD$&view=$VIEW$");
        defaults.put("url_product_sales_overall", productSales + "/overall" + productSalesParams);
        defaults.put("url_product_sales_overall_pdf", productSales + "/overall" + downloadParams + "&format=pdf");
        defaults.put("url_product_sales_overall_excel", productSales + "/overall" + downloadParams + "&format=excel");
        defaults.put("url_product_sales_line", productSales + "/line" + productSalesParams);
        defaults.put("url_product_sales_line_pdf", productSales + "/line" + downloadParams + "&format=pdf");
        defaults.put("url_product_sales_line_excel", productSales + "/line" + downloadParams + "&format=excel");
        defaults.put("url_product_sales_market", productSales + "/market" + productSalesParams);
        defaults.put("url_product_sales_market_pdf", productSales + "/market" + downloadParams + "&format=pdf");
        defaults.put("url_product_sales_market_excel", productSales + "/market" + downloadParams + "&format=excel");

        // Web pages.
        defaults.put("url_privacy_policy", BASE + "/privacy-policy?locale=$LOCALE$");
        defaults.put("url_data_processing_agreement", BASE + "/data-processing-agreement" + WEB_PARAMS);
        // The key name is mixed case, unlike its neighbours, and map keys match case-sensitively,
        // so it must be looked up exactly as written.
        defaults.put("url_letterOfIntent", BASE + "/letter-of-intent/$USER_ID$?eid=$EID$&locale=$LOCALE$&client=$CLIENT$");
        defaults.put("url_feedback", BASE + "/feedback" + WEB_PARAMS);
        defaults.put("url_bradetro_connect", BASE + "/connect" + WEB_PARAMS);
        // Each vgapp page is its path under the main base followed by the shared WEB_PARAMS query
        // string.
        defaults.put("url_success_trip", BASE + "/vgapp/success-trip" + WEB_PARAMS);
        defaults.put("url_vgapp_awards", BASE + "/vgapp/awards" + WEB_PARAMS);
        defaults.put("url_vgapp_team_awards", BASE + "/vgapp/team-awards" + WEB_PARAMS);
        defaults.put("url_vgapp_circle_group", BASE + "/vgapp/circle-group" + WEB_PARAMS);
        defaults.put("url_vgapp_executive_breakaway", BASE + "/vgapp/executive-breakaway" + WEB_PARAMS);
        defaults.put("url_vgapp_earnings", BASE + "/vgapp/earnings" + WEB_PARAMS);
        defaults.put("url_vgapp_gps", BASE + "/vgapp/gps" + WEB_PARAMS);
        defaults.put("url_vgapp_leaderboards", BASE + "/vgapp/leaderboards" + WEB_PARAMS);
        defaults.put("url_vgapp_retail_customers", BASE + "/vgapp/retail-customers" + WEB_PARAMS);
        defaults.put("url_vgapp_super_sharing_bonus", BASE + "/vgapp/super-sharing-bonus" + WEB_PARAMS);
        defaults.put("url_vgapp_tax_documents", BASE + "/vgapp/tax-documents" + WEB_PARAMS);
        defaults.put("url_vgapp_team_elite", BASE + "/vgapp/team-elite" + WEB_PARAMS);
        defaults.put("url_vgapp_team_elite_milestone", BASE + "/vgapp/team-elite-milestone" + WEB_PARAMS);
        defaults.put("url_vgapp_team_elite_platinum", BASE + "/vgapp/team-elite-platinum" + WEB_PARAMS);
        defaults.put("url_vgapp_documents", BASE + "/vgapp/documents" + WEB_PARAMS);
        defaults.put("url_vgapp_resources", BASE + "/vgapp/resources" + WEB_PARAMS);
        defaults.put("url_vgapp_signup_invitation", BASE + "/vgapp/signup-invitation" + WEB_PARAMS);
        defaults.put("url_vgapp_mysite", BASE + "/vgapp/mysite" + WEB_PARAMS);

        // The map returned is a mutable HashMap, so its iteration order follows hashing, not the
        // order in which the keys were put.
        return defaults;
    }
}
