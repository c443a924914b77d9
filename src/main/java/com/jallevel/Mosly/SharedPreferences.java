/*
 * Provides static read, write and clear helpers for the app's profile, contact, topic, device and
 * location values, all kept as strings in the default preferences file for the given Context.
 * Every accessor goes through getSharedPreferences, so all values share one file and any screen
 * can read what another wrote. Each setter opens its own editor, stores one string and applies it;
 * each getter returns the stored string, or an empty string when the key was never written or has
 * been removed. clearUser removes the profile, contact and topic keys in one step, and three
 * smaller methods remove single keys.
 */
package com.jallevel.Mosly;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The class name shadows android.content.SharedPreferences inside this package, so every reference
 * to the platform type below has to be written out in full.
 */
public class SharedPreferences {


    /**
     * These strings are the real names the values are stored under, so renaming one leaves any
     * value already saved under the old name unreachable. Key names are case-sensitive: "Email"
     * and "email" are two separate entries.
     */
    static final String KEY_fullname = "Fullname";
    static final String KEY_number = "Number";
    static final String KEY_birthdate = "Birthdate";
    static final String KEY_gender = "Gender";
    static final String KEY_email = "Email";
    static final  String KEY_id_distributor = "id_distributor";
    static final String KEY_id_branch_distributor = "id_branch_distributor";
    static final String KEY_kodecustdistributor = "kodecustdistributor";


    /**
     * Contact keys, removed by clearUser along with the profile keys.
     */
    static final String KEY_fb_contact = "fb";
    static final String KEY_ig_contact = "ig";
    static final String KEY_email_contact = "email";
    static final String KEY_wa_contact = "wa";

    /**
     * Topic keys, also removed by clearUser.
     */
    static final String KEY_topic_gender = "gender";
    static final String KEY_topic_umur = "umur";
    static final String KEY_topic_branch = "branch";

    /**
     * Keys for session, OTP, location and device values. Of this group only status, id, id_user
     * and id_partner are removed by clearUser.
     */
    static final String KEY_status = "status";
    static final String KEY_id = "id";
    static final String KEY_id_user = "id_user";
    static final String KEY_id_partner = "id_partner";
    static final String KEY_age = "Age";
    static final String KEY_otptype = "otptype";
    static final String KEY_provider = "provider";
    static final String KEY_Location_permission ="Location_permission";
    static final String KEY_Longitude ="longitude";
    static final String KEY_Latitude = "latitude";
    static final String KEY_Accuracy = "accuracy";
    static final String KEY_imei = "imei";
    static final String KEY_versi_os = "versi_os";
    /**
     * The stored key contains a space and must be matched exactly as written.
     */
    static final String KEY_dev_name = "dev name";
    static final String KEY_versi_app = "versi_app";

    /**
     * Returns the app's default preferences file for the given Context. The platform caches the
     * instance per file, so calling this on every access is cheap and every accessor sees the same
     * data.
     */
    private static android.content.SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    //Set Data KeyFullname
    public static void setKeyFullname(Context ctx, String KeyFullname) {
        // edit() starts a new editor; the put below is only staged until apply() runs.
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // Passing null as the value removes the key, so a later getKeyFullname returns the empty
        // default.
        editor.putString(KEY_fullname, KeyFullname);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after this already sees the new value. It returns no success result and does
        // not block the caller.
        editor.apply();
    }

    //Get Data KeyFullname
    public static String getKeyFullname(Context ctx) {
        // A missing key yields "". If some other code stored a non-string value under "Fullname",
        // getString throws ClassCastException.
        return getSharedPreferences(ctx).getString(KEY_fullname, "");
    }


    //Set Data versi_app
    public static void setKEY_versi_app(Context ctx, String versi_app) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(KEY_versi_app, versi_app);
        editor.apply();
    }

    //Get Data versi_app
    public static String getKey_versi_app(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_versi_app, "");
    }

    //Set Data KeyGender
    public static void setKeyGender(Context ctx, String KeyGender) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(KEY_gender, KeyGender);
        editor.apply();
    }

    //Get Data KeyGender
    public static String getKeyGender(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_gender, "");
    }

    //Set Data KeyEmail
    public static void setKeyEmail(Context ctx, String KeyEmail) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(KEY_email, KeyEmail);
        editor.apply();
    }

    //Get Data KeyEmail
    public static String getKeyEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_email, "");
    }

    //Set Data KeyNumber
    public static void setKeyNumber(Context ctx, String KeyNumber) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(KEY_number, KeyNumber);
        editor.apply();
    }

    //Get Data KeyNumber
    public static String getKeyNumber(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_number, "");
    }

    //Set Data KeyBirthdate
    public static void setKeyBirthdate(Context ctx, String KeyBirthdate) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(KEY_birthdate, KeyBirthdate);
        editor.apply();
    }

    //Get Data KeyBirthdate
    public static String getKeyBirthdate(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_birthdate, "");
    }


    //Set Data otptype
    public static void setKEY_otptype(Context ctx, String KEY_otptype) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_otptype, KEY_otptype);
        editor.apply();
    }

    //Get Data otptype
    public static String getKEY_otptype(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_otptype, "");
    }


    //Set Data status
    public static void setKEY_status(Context ctx, String KEY_status) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_status, KEY_status);
        editor.apply();
    }

    //Get Data status
    public static String getKEY_status(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_status, "");
    }

    //Set Data id
    public static void setKEY_id(Context ctx, String KEY_id) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_id, KEY_id);
        editor.apply();
    }

    //Get Data id
    public static String getKEY_id(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_id, "");
    }

    //Set Data id_user
    public static void setKEY_id_user(Context ctx, String KEY_id_user) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_id_user, KEY_id_user);
        editor.apply();
    }

    //Get Data id_user
    public static String getKEY_id_user(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_id_user, "");
    }


    //Set Data id_partner
    public static void setKEY_id_partner(Context ctx, String KEY_id_partner) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_id_partner, KEY_id_partner);
        editor.apply();
    }

    //Get Data id_partner
    public static String getKEY_id_partner(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_id_partner, "");
    }

    //Set Data KeyAge
    public static void setKEY_age(Context ctx, String KEY_age) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_age, KEY_age);
        editor.apply();
    }

    //Get Data KeyAge
    public static String getKEY_age(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_age, "");
    }

    //Set Data KeyProvider
    public static void setKEY_provider(Context ctx, String KEY_provider) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_provider, KEY_provider);
        editor.apply();
    }

    //Get Data KeyProvider
    public static String getKEY_provider(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_provider, "");
    }

    //Set KEY_Location_permission
    public static void setKEY_Location_permission(Context ctx, String KEY_Location_permission) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_Location_permission, KEY_Location_permission);
        editor.apply();
    }

    //Get KEY_Location_permission
    public static String getKEY_Location_permission(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_Location_permission, "");
    }

    //Set KEY_Longitude
    public static void setKEY_Longitude(Context ctx, String KEY_Longitude) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_Longitude, KEY_Longitude);
        editor.apply();
    }

    //Get KEY_Longitude
    public static String getKEY_Longitude(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_Longitude, "");
    }

//Set KEY_Latitude
    public static void setKEY_Latitude(Context ctx, String KEY_Latitude) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_Latitude, KEY_Latitude);
        editor.apply();
    }

    //Get KEY_Latitude
    public static String getKEY_Latitude(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_Latitude, "");
    }

    //Set KEY_Accuracy
    public static void setKEY_Accuracy(Context ctx, String KEY_Accuracy) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_Accuracy, KEY_Accuracy);
        editor.apply();
    }

    //Get KEY_Accuracy
    public static String getKEY_Accuracy(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_Accuracy, "");
    }


    //Set KEY_imei
    public static void setKEY_imei(Context ctx, String KEY_imei) {
        // Stored like every other value here, with no format check.
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_imei, KEY_imei);
        editor.apply();
    }

    //Get KEY_imei
    public static String getKEY_imei(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_imei, "");
    }

    //Set KEY_dev_name
    public static void setKEY_dev_name(Context ctx, String KEY_dev_name) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_dev_name, KEY_dev_name);
        editor.apply();
    }

    //Get KEY_dev_name
    public static String getKey_dev_name(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_dev_name, "");
    }

    //Set KEY_versi_os
    public static void setKEY_versi_os(Context ctx, String KEY_versi_os) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_versi_os, KEY_versi_os);
        editor.apply();
    }

    //Get KEY_versi_os
    public static String getKey_versi_os(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_versi_os, "");
    }

    //Set KEY_id_distributor
    public static void setKEY_id_distributor(Context ctx, String KEY_id_distributor) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_id_distributor, KEY_id_distributor);
        editor.apply();
    }

    //Get KEY_id_distributor
    public static String getKey_id_distributor(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_id_distributor, "");
    }

    //Set KEY_id_branch_distributor
    public static void setKEY_id_branch_distributor(Context ctx, String KEY_id_branch_distributor) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_id_branch_distributor, KEY_id_branch_distributor);
        editor.apply();
    }

    //Get KEY_id_branch_distributor
    public static String getKey_id_branch_distributor(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_id_branch_distributor, "");
    }

    //Set KEY_kodecustdistributor
    public static void setKEY_kodecustdistributor(Context ctx, String KEY_kodecustdistributor) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_kodecustdistributor, KEY_kodecustdistributor);
        editor.apply();
    }

    //Get KEY_kodecustdistributor
    public static String getKey_kodecustdistributor(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_kodecustdistributor, "");
    }

    /**
     * The value goes under KEY_email_contact ("email"), not KEY_email ("Email").
     */
    public static void setKeyEmailContact(Context ctx, String email_contact) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_email_contact, email_contact);
        editor.apply();
    }
    /**
     * Reads the "email" contact key, which is separate from the "Email" key read by getKeyEmail.
     */
    public static String getKeyEmailContact(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_email_contact, "");
    }

    public static void setKeyIgContact(Context ctx, String ig_contact) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_ig_contact, ig_contact);
        editor.apply();
    }
    public static String getKeyIgContact(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_ig_contact, "");
    }

    public static void setKeyFbContact(Context ctx, String fb_contact) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_fb_contact, fb_contact);
        editor.apply();
    }
    public static String getKeyFbContact(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_fb_contact, "");
    }

    public static void setKeyWaContact(Context ctx, String wa_contact) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_wa_contact, wa_contact);
        editor.apply();
    }
    public static String getKeyWaContact(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_wa_contact, "");
    }


    ///SET DE GET TOPIC SHARED PREF
    public static void setKeytopicgender(Context ctx, String topic_gender) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_topic_gender, topic_gender);
        editor.apply();
    }
    public static String getKeytopicgender(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_topic_gender, "");
    }

    public static void setKeytopicumur(Context ctx, String topic_umur) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_topic_umur, topic_umur);
        editor.apply();
    }
    public static String getKeytopicumur(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_topic_umur, "");
    }

    public static void setKeytopicbranch(Context ctx, String topic_branch) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SharedPreferences.KEY_topic_branch, topic_branch);
        editor.apply();
    }
    public static String getKeytopicbranch(Context ctx) {
        return getSharedPreferences(ctx).getString(KEY_topic_branch, "");
    }
    /**
     * Removes 19 keys: the profile, id, distributor, contact and topic keys. The other 11 keys
     * stay, among them otptype, provider, the location permission flag, the coordinates, the
     * device values and versi_app, so a stored "Y" still skips the permission request at the next
     * splash.
     */
    public static void clearUser(Context ctx) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(KEY_fullname);
        editor.remove(KEY_number);
        editor.remove(KEY_birthdate);
        editor.remove(KEY_gender);
        editor.remove(KEY_email);
        editor.remove(KEY_status);
        editor.remove(KEY_id);
        editor.remove(KEY_id_partner);
        editor.remove(KEY_id_user);
        editor.remove(KEY_id_branch_distributor);
        editor.remove(KEY_kodecustdistributor);
        editor.remove(KEY_id_distributor);

        editor.remove(KEY_fb_contact);
        editor.remove(KEY_ig_contact);
        editor.remove(KEY_email_contact);
        editor.remove(KEY_wa_contact);

        editor.remove(KEY_topic_branch);
        editor.remove(KEY_topic_umur);
        editor.remove(KEY_topic_gender);


        // One apply for all the removals, so they land together. Removing a key that was never set
        // does nothing.
        editor.apply();
    }

    //Clear KeyOTP
    public static void clearOTPType(Context ctx) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(KEY_otptype);

        editor.apply();
    }

    //Clear KeyUserID
    public static void clearid(Context ctx) {
        // Removes only id, which clearUser also removes along with the other user keys.
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(KEY_id);

        editor.apply();
    }

    //Clear Provider
    public static void clearprovider(Context ctx) {
        // Like otptype, provider survives clearUser and is removed only here.
        android.content.SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(KEY_provider);

        editor.apply();
    }
}
