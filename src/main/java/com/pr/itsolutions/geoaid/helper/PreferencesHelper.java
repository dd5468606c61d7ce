/*
 * Stores the app's login session, default settings, soil and core pick lists and a term dictionary
 * in one private SharedPreferences file named "user_cache". The constructor creates one Editor,
 * and every writer method shares it: each writer stages its keys and then calls commit, which
 * writes synchronously. Some values are kept in encoded forms. The dictionary is a set of
 * pipe-joined strings plus a separate set of positions, and the ordered lists and the per-user ISO
 * flag are Gson JSON. Readers decode these and return defaults or null when a key is absent or
 * malformed.
 */
package com.pr.itsolutions.geoaid.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pr.itsolutions.geoaid.types.DictionaryEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class PreferencesHelper {
	
	/**
	 * Log tag used by setLoggedIn and saveUserCredentials.
	 */
	private static final String TAG = "y";

	SharedPreferences prefs;
	/**
	 * The Editor is created once and reused, so any change staged but not yet committed is shared
	 * by all writer methods and goes out with the next commit.
	 */
	SharedPreferences.Editor editor;
	Context context;
	
	int counter = 0;
	
	//========================================================================================================================
	public PreferencesHelper(Context context) {
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		prefs = context.getSharedPreferences("user_cache", 0);
		editor = prefs.edit();
	}
	//========================================================================================================================
	private static int getSortOrder(Map<String, Integer> sortPositions, DictionaryEntry item) {
		// An entry whose pn_short has no stored position gets 1000, so it sorts after positioned
		// entries, which start at 1. Collections.sort is stable, so such entries keep their
		// relative order.
		return sortPositions.getOrDefault(item.pn_short, 1000);
	}
	
	//========================================================================================================================
	public void clearUserCache() {
		// Only these session keys are removed; the dictionary, pick lists and default settings
		// stay. "user_cache" here is a key inside the file, not the file itself.
		editor.remove("user_cache");
		editor.remove("isLoggedIn");		
		editor.remove("email");
		editor.remove("password");
		editor.remove("uid");
		editor.remove("uid_int");
		editor.remove("name");
		editor.remove("version");
		editor.commit();
	}
	//========================================================================================================================
	public Boolean getAutoProjectUpload() {
		return prefs.getBoolean("auto_project_upload", true);
	}
	//========================================================================================================================
	public Boolean getCameraDateDefault() {
		return prefs.getBoolean("camera_date_default", true);
	}
	//========================================================================================================================
	public boolean isUseCoreSoilShortcut() {
		return prefs.getBoolean("use_core_soil_shortcut", false);
	}
	//========================================================================================================================
	public Boolean getCameraGpsDefault() {
		return prefs.getBoolean("camera_gps_default", true);
	}
	//========================================================================================================================
	public Boolean getCameraTimeDefault() {
		return prefs.getBoolean("camera_time_default", true);
	}
	//========================================================================================================================
	@SuppressWarnings("unchecked")
	public List<DictionaryEntry> getDictionary() {
		// Returns null when no dictionary has been saved, so callers must handle null as well as
		// an empty list.
		final Set<String> items = prefs.getStringSet("dictionary", null);
		if (items == null) {
			return null;
		}
		Set<String> restoreDictionaryOrder = prefs.getStringSet("restore_dictionary_order", null);
		Map<String, Integer> sortPositions;
		// The saved order is used only when both sets have the same size; otherwise entries come
		// back in the string set's iteration order.
		if ((restoreDictionaryOrder != null) && (items.size() == restoreDictionaryOrder.size())) {
			sortPositions = new HashMap<String, Integer>();
			for (String restoreDictionaryOrderItem : restoreDictionaryOrder) {
				// Each order entry is "position|pn_short", so "3|Cl" gives key "Cl" at position 3.
				// Limit 2 keeps any further pipes inside the key.
				List<String> list = Arrays.asList(restoreDictionaryOrderItem.split("\\|", 2));
				// A single malformed entry drops all ordering rather than sorting only part of the
				// list.
				if (list.size() != 2) {
					sortPositions = null;
					break;
				}
				try {
					// A repeated pn_short overwrites its earlier position, so the map ends smaller
					// than the list and the size check below skips sorting.
					sortPositions.put(list.get(1), Integer.valueOf(list.get(0)));
				} catch (NumberFormatException e) {
					sortPositions = null;
					break;
				}
			}
		} else {
			sortPositions = null;
		}
		final List<DictionaryEntry> list = new ArrayList<DictionaryEntry>();
		for (String item : items) {
			// Limit -1 keeps trailing empty fields, so "Clay|Cl|s|c|C|||" still splits into 8
			// parts instead of 5.
			final List<String> parts = Arrays.asList(item.split("\\|", -1));
			// Any entry with another field count makes the whole read return null, as though no
			// dictionary existed.
			if ((parts.size() != 3) && (parts.size() != 5) && (parts.size() != 8)) {
				return null;
			}
			DictionaryEntry dictionaryEntry = new DictionaryEntry();
			dictionaryEntry.pn_full = parts.get(0);
			dictionaryEntry.pn_short = parts.get(1);
			dictionaryEntry.typ = parts.get(2);
			
			// Five-part entries lack the three trailing fields, which are filled with empty
			// strings.
			if (parts.size() == 5) {
				dictionaryEntry.ec_short = parts.get(3);
				dictionaryEntry.ec_full = parts.get(4);
				dictionaryEntry.ec_fg = "";
				dictionaryEntry.ec_fd1 = "";
				dictionaryEntry.ec_fd2 = "";
			} else if (parts.size() != 3) {
				if (parts.size() == 8) {
					dictionaryEntry.ec_short = parts.get(3);
					dictionaryEntry.ec_full = parts.get(4);
					dictionaryEntry.ec_fg = parts.get(5);
					dictionaryEntry.ec_fd1 = parts.get(6);
					dictionaryEntry.ec_fd2 = parts.get(7);
				}
			} else {
				// Three-part entries reuse pn_short and pn_full as ec_short and ec_full.
				dictionaryEntry.ec_short = parts.get(1);
				dictionaryEntry.ec_full = parts.get(0);
				dictionaryEntry.ec_fg = "";
				dictionaryEntry.ec_fd1 = "";
				dictionaryEntry.ec_fd2 = "";
			}
			list.add(dictionaryEntry);
		}
		// Sorting needs one position per built entry. For example, 4 entries with 4 distinct
		// pn_short values sort by their saved positions.
		if ((sortPositions != null) && (sortPositions.size() == list.size())) {
			final Map<String, Integer> positions = sortPositions;
			Collections.sort(list, Comparator.comparingInt(item -> getSortOrder(positions, item)));
		}
		return list;
	}
	//========================================================================================================================
	public Integer getDictionaryVersion() {
		return prefs.getInt("dictionary_version",0);
	}
	//========================================================================================================================
	public String getDrillTypeDefault() {
		return prefs.getString("drill_type_default","");
	}
	//========================================================================================================================
	public String getDrillerTypeDefault() {
		return prefs.getString("driller_type_default","");
	}
	//========================================================================================================================
	public Boolean getSoilsIsoNorm() {
		return prefs.getBoolean("soils_iso_norm", true);
	}
	//========================================================================================================================
	public String getNadzorDefault() {
		return prefs.getString("nadzor_default","");
	}	
	//========================================================================================================================
	public String getOperatorDefault() {
		return prefs.getString("operator_default","");
	}
	//========================================================================================================================
	public String getPassword() {
		return prefs.getString("password", null);
	}
	//========================================================================================================================
	public Boolean getPhotoProjectNameDefault() {
		return prefs.getBoolean("photo_project_name_default", false);
	}
	//========================================================================================================================
	public Boolean getSortDictionary() {
		return prefs.getBoolean("sort_dictionary", true);
	}
	//========================================================================================================================
	public String getVersion() {
		return prefs.getString("version", null);
	}
	//========================================================================================================================
	public Integer getRemoteDictionaryVersion() {
		// Until a remote version is stored, this returns the local dictionary version, so
		// comparing the two shows no update.
		return prefs.getInt("remote_dictionary_version",getDictionaryVersion());
	}
	//========================================================================================================================
	public List<String> getCoresList() {
		final Set<String> items;
		// The JSON-encoded ordered list takes priority over the older string-set key, whose
		// iteration order is not guaranteed. If that JSON fails to parse, the result is null even
		// when the older key exists.
		if (prefs.contains("ordered_cores_list")) {
			items = parseStringSet(prefs.getString("ordered_cores_list", null));
		} else {
			items = prefs.getStringSet("cores_list", null);
		}
		if (items == null) return null;
		// The copy keeps the set's iteration order, which for parsed JSON is the saved order.
		return new ArrayList<String>(items);
	}
	//========================================================================================================================
	public List<String>getSoilList() {
		final Set<String> items;
		if (prefs.contains("ordered_soil_list")) {
			items = parseStringSet(prefs.getString("ordered_soil_list", null));
		} else {
			items = prefs.getStringSet("soil_list", null);
		}
		if (items == null) return null;
		return new ArrayList<String>(items);
	}
	
	/**
	 * Uses the same lookup as getCoresList but returns the set itself. For the string-set key,
	 * that is the instance from SharedPreferences, which callers must not modify.
	 */
	public Set<String> getOrderedCoresSet() {
		if (prefs.contains("ordered_cores_list")) {
			return parseStringSet(prefs.getString("ordered_cores_list", null));
		} else {
			return prefs.getStringSet("cores_list", null);
		}
	}
	/**
	 * Soil counterpart of getOrderedCoresSet, with the same precedence and null cases.
	 */
	public Set<String> getOrderedSoilSet() {
		if (prefs.contains("ordered_soil_list")) {
			return parseStringSet(prefs.getString("ordered_soil_list", null));
		}
		return prefs.getStringSet("soil_list", null);
	}
	
	//========================================================================================================================
	public String getEmail() {
		return prefs.getString("email", null);
	}
	//========================================================================================================================
	public int getUidInt() {
		return prefs.getInt("uid_int", 0);
	}
	//========================================================================================================================
	public String getName() {
		return prefs.getString("name", null);
	}
	
	public Set<String> getWasherAdditions() {
		final Set<String> result = prefs.getStringSet("washer_additions", null);
		// An absent key yields a new empty set, so callers need no null check.
		return result == null ? new LinkedHashSet<>() : result;
	}
	
	public boolean isLoggedIn() {
		return prefs.getBoolean("isLoggedIn",false);
	}

	//========================================================================================================================
	public boolean isShowIsoFieldForPnb() {
		if (prefs.contains("show_iso_field_for_pnb")) {
			// The flag is a JSON map from email to boolean, so each account keeps its own setting.
			// A missing key, unreadable JSON or no stored email all read as false.
			final Map<String, Boolean> map = jsonToMap(prefs.getString("show_iso_field_for_pnb", null), Boolean.class);
			if (map == null) return false;
			final String userId = getEmail();
			return (userId == null) ? false : map.getOrDefault(userId, false).booleanValue();
		} else
			return false;
	}
	//========================================================================================================================
	public boolean isUseSoilShortcut() {
		return prefs.getBoolean("use_soil_shortcut", false);
	}
	
	/**
	 * Returns false without writing anything if any field is null or contains '|', the separator
	 * that getDictionary splits on. Otherwise it replaces both stored sets and returns true.
	 */
	public  boolean saveDictionary(List<DictionaryEntry> dictionary) {
		//--- dictionary -------------------------------------------------------------------------
		final Set<String> items = new LinkedHashSet<>();
		final Set<String> restoreDictionaryOrder = new LinkedHashSet<>();
		// This local counter hides the field of the same name; positions start at 1 and follow the
		// list order.
		int counter = 0;
		for (DictionaryEntry dictionaryEntry : dictionary) {
			++counter;
			if (!isValidField(dictionaryEntry.pn_full)) return false;
			if (!isValidField(dictionaryEntry.pn_short)) return false;
			if (!isValidField(dictionaryEntry.typ)) return false;
			if (!isValidField(dictionaryEntry.ec_short)) return false;
			if (!isValidField(dictionaryEntry.ec_full)) return false;
			if (!isValidField(dictionaryEntry.ec_fg)) return false;
			if (!isValidField(dictionaryEntry.ec_fd1)) return false;
			if (!isValidField(dictionaryEntry.ec_fd2)) return false;
			// Always writes eight fields. For example, pn_full "Clay", pn_short "Cl", typ "s",
			// ec_short "c", ec_full "C" and three empty fields give "Clay|Cl|s|c|C|||". Identical
			// entries collapse in the set, which leaves it smaller than the order set, so
			// getDictionary then skips sorting.
			items.add(dictionaryEntry.pn_full +
					'|' +
					dictionaryEntry.pn_short +
					'|' +
					dictionaryEntry.typ +
					'|' +
					dictionaryEntry.ec_short +
					'|' +
					dictionaryEntry.ec_full +
					'|' +
					(dictionaryEntry.ec_fg == null ? "" : dictionaryEntry.ec_fg) +
					'|' +
					(dictionaryEntry.ec_fd1 == null ? "" : dictionaryEntry.ec_fd1) +
					'|' +
					(dictionaryEntry.ec_fd2 == null ? "" : dictionaryEntry.ec_fd2)
			);
			// The second entry, with pn_short "Cl", is stored as "2|Cl". This set exists because a
			// string set keeps no guaranteed order.
			restoreDictionaryOrder.add(counter +
					"|" +
					dictionaryEntry.pn_short);
		}
		// Both sets go out in one commit, so their sizes match when read back.
		editor.putStringSet("dictionary", items);
		editor.putStringSet("restore_dictionary_order", restoreDictionaryOrder);
		editor.commit();
		return true;
	}
	//========================================================================================================================
	public void setDictionaryVersion(Integer version) {
		// The Integer is unboxed for putInt, so a null version throws NullPointerException before
		// anything is staged.
		editor.putInt("dictionary_version",version);
		editor.commit();
	}
	//========================================================================================================================
	public void setDrillTypeDefault(final String drillTypeDefault) {
		editor.putString("drill_type_default", drillTypeDefault);
		editor.commit();
	}
	//========================================================================================================================
	public void setDrillerTypeDefault(final String drillerTypeDefault) {
		editor.putString("driller_type_default", drillerTypeDefault);
		editor.commit();
	}
	//========================================================================================================================
	public void setAutoProjectUpload(Boolean auto_project_upload) {
		// The Boolean is unboxed for putBoolean; the same null rule applies to the other Boolean
		// setters.
		editor.putBoolean("auto_project_upload", auto_project_upload);
		editor.commit();
	}
	//========================================================================================================================
	public void setCameraDateDefault(Boolean camera_date_default) {
		editor.putBoolean("camera_date_default", camera_date_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setCameraGpsDefault(Boolean camera_gps_default) {
		editor.putBoolean("camera_gps_default", camera_gps_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setCameraTimeDefault(Boolean camera_time_default) {
		editor.putBoolean("camera_time_default", camera_time_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setLoggedIn(boolean isLoggedIn) {
		editor.putBoolean("isLoggedIn", isLoggedIn);
		editor.commit();
		Log.d(TAG, "User login session modified!");
	}
	//========================================================================================================================
	private boolean isValidField(String field) {
		// Null counts as invalid, and '|' is rejected because it separates the stored fields.
		return (field == null) ? false : !field.contains("|");
	}
	//========================================================================================================================
	public void setNadzorDefault(String nadzor_default) {
		editor.putString("nadzor_default", nadzor_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setSoilsIsoNorm(Boolean soils_iso_norm) {
		editor.putBoolean("soils_iso_norm", soils_iso_norm);
		editor.commit();
	}
	//========================================================================================================================
	public void setOperatorDefault(final String operator_default) {
		editor.putString("operator_default", operator_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setPhotoProjectNameDefault(Boolean photo_project_name_default) {
		editor.putBoolean("photo_project_name_default", photo_project_name_default);
		editor.commit();
	}
	//========================================================================================================================
	public void setShowIsoFieldForPnb(boolean isShowIsoFieldForPnb) {
		final String userId = getEmail();
		// Without a stored email there is no key to store the setting under, so the call does
		// nothing.
		if (userId == null) return;
		// Reads the existing map and replaces only this user's entry, keeping the flags of other
		// accounts. Unreadable or absent JSON starts a new map.
		Map<String, Boolean> map = jsonToMap(prefs.getString("show_iso_field_for_pnb", null), Boolean.class);
		if (map == null) {
			map = new HashMap<>();
		}
		map.put(userId, Boolean.valueOf(isShowIsoFieldForPnb));
		final String json = mapToJson(map);
		editor.putString("show_iso_field_for_pnb", json);
		editor.commit();
	}
	//========================================================================================================================
	public void setSortDictionary(Boolean sort_dictionary) {
		editor.putBoolean("sort_dictionary", sort_dictionary);
		editor.commit();
	}
	//========================================================================================================================
	public void setVersion(String version) {
		editor.putString("version", version);
		editor.commit();
	}
	//========================================================================================================================
	public void setRemoteDictionaryVersion(Integer version) {
		editor.putInt("remote_dictionary_version",version);
		editor.commit();
	}
	
	public void saveOrderedCores(final Set<String> items, boolean useShortcut) {
		// JSON keeps the caller's iteration order, unlike putStringSet; the shortcut flag is
		// committed in the same write.
		editor.putString("ordered_cores_list", setToJson(items));
		editor.putBoolean("use_core_soil_shortcut", useShortcut);
		editor.commit();
	}
	
	public void saveOrderedSoils(final Set<String> items, boolean useShortcut) {
		editor.putString("ordered_soil_list", setToJson(items));
		editor.putBoolean("use_soil_shortcut", useShortcut);
		editor.commit();
	}
	
	public void setWasherAdditions(final Set<String> items) {
		// The set is stored as given; getStringSet returns it without a guaranteed order.
		editor.putStringSet("washer_additions", items);
		editor.commit();
	}
	
	public void saveUserCredentials(String email, String uid, String name, String password) {
		editor.putString("email", email);
		editor.putString("uid", uid);
		editor.putString("name", name);
		editor.putString("password", password);
		// uid must be a decimal integer string. Otherwise Integer.valueOf throws
		// NumberFormatException and this method commits nothing.
		editor.putInt("uid_int", Integer.valueOf(uid));
		editor.commit();
		Log.d(TAG, "User email stored session modified!");
	}
	
	private final Set<String> parseStringSet(String jsonString) {
		try {
			// The anonymous TypeToken subclass captures the generic type, so Gson builds a
			// LinkedHashSet in JSON array order. A null input string returns null.
			return new Gson().fromJson(jsonString, new TypeToken<LinkedHashSet<String>>(){}.getType());
		} catch (JsonSyntaxException e) {
			// Malformed JSON is logged and reported to the caller as null.
			e.printStackTrace();
		}
		return null;
	}
	
	private final String setToJson(Set<String> set) {
		return new Gson().toJson(set);
	}
	
	/**
	 * Gson writes the map as a JSON object, which jsonToMap reads back.
	 */
	public static <T> String mapToJson(Map<String, T> map) {
		return new Gson().toJson(map);
	}
	
	public static <T> Map<String, T> jsonToMap(String jsonString, Class<T> klass) {
		try {
			// getParameterized builds Map<String, klass> at runtime, so Gson converts values to
			// the requested class. Null input or a syntax error gives null.
			return new Gson().fromJson(jsonString, TypeToken.getParameterized(Map.class, String.class, klass).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
}
