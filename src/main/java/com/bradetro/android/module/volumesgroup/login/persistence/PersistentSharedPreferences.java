package com.bradetro.android.module.volumesgroup.login.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.login.model.BusinessEntity;
import com.bradetro.android.module.volumesgroup.login.model.Login;

/**
 * Reads and writes the signed-in user's details in the default SharedPreferences, under the key
 * constants below.
 */
public class PersistentSharedPreferences {
  public static final String ACCOUNT_TYPE = "accountType";
  public static final String ATLAS_ID = "atlasId";
  public static final String COUNTRY_CD = "countryCd";
  public static final String CUSTOMER_TYPE = "customerType";
  public static final String EMAIL = "email";
  public static final String ENCRYPTED_ID = "encryptedId";
  public static final String FIRST_NAME = "firstName";
  public static final String ID = "id";
  public static final String IS_USER_A_BUSINESS_ENTITY = "isUserABusinessEntity";
  public static final String LAST_NAME = "lastName";
  public static final String LAST_USER_INTERACTION = "lastUserInteraction";
  public static final String LOCAL_NAME = "localName";
  public static final String NAME = "name";
  public static final String PRICE_TYPE = "priceType";
  public static final String TICKET = "ticket";
  public static final String USER_SUB_RANK = "userSubRank";

  /**
   * Gets the base user data from a business entity.
   *
   * @param entity {@link SharedPreferences}
   * @param id     {@link String}
   * @return {@link BusinessEntity}
   */
  public static BusinessEntity getBaseBusinessEntity(SharedPreferences entity, String id) {
    // Missing keys come back as empty strings or 0, so a partly saved entity still loads without
    // nulls.
    BusinessEntity ret = new BusinessEntity();
    ret.id = id;
    ret.name = entity.getString(NAME, "");
    ret.accountType = entity.getInt(ACCOUNT_TYPE, 0);
    ret.customerType = entity.getString(CUSTOMER_TYPE, "");
    return ret;
  }

  /**
   * Gets the encrypted ID of the current logged in user.
   *
   * @param context {@link Context}
   * @return {@link String}
   */
  public static String getUserEid(Context context) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    return p.getString(ENCRYPTED_ID, "");
  }

  /**
   * Gets the user sub rank.
   *
   * @param context {@link Context}
   * @return {@link Integer}
   */
  public static int getUserSubRank(Context context) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    return p.getInt(USER_SUB_RANK, 0);
  }

  /**
   * Checks if the user has been inactive for more than one hour.
   *
   * @param context {@link Context}
   * @return {@code true} or {@code false}
   */
  public static boolean isUserInactive(Context context) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    // Time is kept in whole seconds, the same unit setLastUserInteractionTime stores.
    Long now = System.currentTimeMillis() / 1000;
    // With no stored interaction, last equals now, so a fresh install never counts as inactive.
    Long last = p.getLong(LAST_USER_INTERACTION, now);
    // 3600 seconds is one hour. For example, last = 1000 and now = 4601 gives 3601, so the user is
    // inactive.
    return (now - last) > 3600;
  }

  /**
   * Reads the user credentials from shared preferences.
   *
   * @param context {@link Context}
   * @return {@link Login} containing the user information
   */
  public static Login readCredentials(Context context) {
    Login ret = new Login();
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    if (p != null) {
      // This flag decides which key set is read. saveCredentials sets it in both branches.
      boolean isUserBusinessEntity = p.getBoolean(IS_USER_A_BUSINESS_ENTITY, false);
      String id = p.getString(ID, "");
      // An empty ID means no one has logged in, so only the guest check below can fill the result.
      if (!id.isEmpty()) {
        if (isUserBusinessEntity) {
          BusinessEntity entity = getBaseBusinessEntity(p, id);
          entity.encryptedId = p.getString(ENCRYPTED_ID, "");
          entity.email = p.getString(EMAIL, "");
          entity.localName = p.getString(LOCAL_NAME, "");
          entity.countryCd = p.getString(COUNTRY_CD, "");
          entity.priceType = p.getString(PRICE_TYPE, "");
          ret.businessEntity = entity;
        } else {
          ret.id = id;
          ret.eid = p.getString(ENCRYPTED_ID, "");
          ret.name = p.getString(NAME, "");
          ret.firstName = p.getString(FIRST_NAME, "");
          ret.lastName = p.getString(LAST_NAME, "");
          ret.email = p.getString(EMAIL, "");
          ret.ticket = p.getString(TICKET, "");
          ret.atlasId = p.getString(ATLAS_ID, "");
        }
      } else {
        // A missing ACCOUNT_TYPE reads as GUEST, so a store that never saved a type also counts as
        // guest.
        boolean isGuest = p.getInt(ACCOUNT_TYPE, AccountType.GUEST.getType()) == AccountType.GUEST.getType();
        if (isGuest) {
          // Here id is empty, so the guest entity carries an empty ID and only name, type and
          // customer type.
          ret.businessEntity = getBaseBusinessEntity(p, id);
        }
      }
    }
    // Never null. When nothing is stored, every field of the returned Login is left unset.
    return ret;
  }

  /**
   * Gets the ID of the current logged in user.
   *
   * @param context {@link Context}
   * @return {@link String}
   */
  public static String readUserId(Context context) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    return p.getString(ID, "");
  }

  /**
   * Gets the username of the current logged in user.
   *
   * @param context {@link Context}
   * @return {@link String}
   */
  public static String readUserName(Context context) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    return p.getString(NAME, "");
  }

  /**
   * Saves the user credentials to shared preferences.
   *
   * @param context {@link Context}
   * @param login   {@link Login}
   */
  public static boolean saveCredentials(Context context, Login login) {
    // A null login writes nothing and returns false.
    if (login != null) {
      SharedPreferences.Editor p = PreferenceManager.getDefaultSharedPreferences(context).edit();
      BusinessEntity entity = login.businessEntity;
      // A business entity takes precedence over login.id, even when both are set.
      if (entity != null) {
        p.putString(ID, entity.id);
        p.putString(NAME, entity.name);
        p.putString(EMAIL, entity.email);
        p.putString(LOCAL_NAME, entity.localName);
        p.putInt(ACCOUNT_TYPE, entity.accountType);
        p.putString(COUNTRY_CD, entity.countryCd);
        p.putString(PRICE_TYPE, entity.priceType);
        p.putString(ENCRYPTED_ID, entity.encryptedId);
        p.putString(CUSTOMER_TYPE, entity.customerType);
        p.putBoolean(IS_USER_A_BUSINESS_ENTITY, true);
        // commit() writes synchronously and returns whether the write succeeded. Callers get that
        // result.
        return p.commit();
      } else if (login.id != null) {
        p.putString(ID, login.id);
        p.putString(ENCRYPTED_ID, login.eid);
        p.putString(FIRST_NAME, login.firstName);
        p.putString(LAST_NAME, login.lastName);
        p.putString(NAME, login.name);
        p.putString(EMAIL, login.email);
        p.putString(TICKET, login.ticket);
        p.putString(ATLAS_ID, login.atlasId);
        p.putBoolean(IS_USER_A_BUSINESS_ENTITY, false);
        return p.commit();
      }
    }
    return false;
  }

  /**
   * Sets the timestamp for the last user interaction.
   *
   * @param context {@link Context}
   * @return {@code true} or {@code false}
   * @see java.lang.System#currentTimeMillis()
   */
  public static boolean setLastUserInteractionTime(Context context) {
    SharedPreferences.Editor p = PreferenceManager.getDefaultSharedPreferences(context).edit();
    // Stored in seconds so isUserInactive can compare it against its one-hour threshold.
    p.putLong(LAST_USER_INTERACTION, System.currentTimeMillis() / 1000);
    return p.commit();
  }
}
