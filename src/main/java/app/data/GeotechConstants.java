/*
 * Holds the app's lookup tables of display names, most of them loaded once from Android
 * string-array resources, along with the string keys shared between screens and the probe-type
 * enum. Class initialization runs top to bottom. Every final array is filled by loadStringArray,
 * then the static block calls loadGroundDictionaries and after that registerDictionaries. The
 * ground and EC name arrays and the type map are not final, and loadGroundDictionaries is public,
 * so these can be rebuilt from the preferences dictionary later by replacing each array reference.
 * Because initialization reads AppController.appContext, that context must be set before this
 * class is first touched.
 */
package app.data;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.types.DictionaryEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class GeotechConstants {

    /**
     * Looks up a string array by resource id through the application context; every final field
     * initializer below goes through here, so an unknown id throws Resources.NotFoundException and
     * class initialization fails.
     */
    static String[] loadStringArray(int resId) {
        return AppController.appContext.getResources().getStringArray(resId);
    }

    /**
     * Builds the fallback map from ground short name to ground type. Each resource entry is split
     * at its first pipe only, so "A|b|c" gives key "A" and value "b|c"; an entry with no pipe
     * leaves parts with one element and parts[1] throws. A repeated key keeps the last entry's
     * value.
     */
    static HashMap<String, String> buildGroundTypeMap() {
        HashMap<String, String> map = new HashMap<>();

        String[] entries = AppController.appContext.getResources().getStringArray(R.array.klasyfikacja_gruntow);
        for (String entry : entries) {
            String[] parts = entry.split("\\|", 2);
            map.put(parts[0], parts[1]);
        }

        return map;
    }

    /**
     * Passes the ordered soil and core sets and their shortcut flags from saved preferences to
     * UiMessages; the static block calls it after loadGroundDictionaries, so the ground
     * dictionaries are already in place when it runs.
     */
    static void registerDictionaries() {
        PreferencesHelper prefsHelper = new PreferencesHelper(AppController.appContext);

        UiMessages.updateSoilSelection(prefsHelper.getOrderedSoilSet(), prefsHelper.isUseSoilShortcut());
        UiMessages.updateGroundSelection(prefsHelper.getOrderedCoresSet(), prefsHelper.isUseCoreSoilShortcut());
    }

    /**
     * Rebuilds the ground and EC name arrays and the type map. With no stored dictionary it falls
     * back to resources; otherwise it builds parallel arrays in which index 0 is a dash
     * placeholder and dictionary entry i sits at index i + 1.
     */
    public static void loadGroundDictionaries() {
        PreferencesHelper prefsHelper = new PreferencesHelper(AppController.appContext);
        List<DictionaryEntry> dictionary = prefsHelper.getDictionary();

        // Fallback path: no placeholder row is added here, unlike in the dictionary path below.
        if (dictionary == null) {
            groundFullNames = loadStringArray(R.array.grunt_pelna_array);
            groundShortNames = loadStringArray(R.array.grunt_skrot_array);
            groundTypeByShortName = buildGroundTypeMap();

            // The EC arrays become the very same array objects as the ground arrays, so a write
            // through one field is visible through the other.
            ecShortNames = groundShortNames;
            ecFullNames = groundFullNames;

            // The resources supply no FG or FD values, so these arrays are filled with empty
            // strings at the same length as the name arrays, which keeps every index valid across
            // the parallel arrays.
            ecFgNames = new String[ecFullNames.length];
            Arrays.fill(ecFgNames, "");

            ecFd1Names = new String[groundFullNames.length];
            Arrays.fill(ecFd1Names, "");

            ecFd2Names = new String[groundFullNames.length];
            Arrays.fill(ecFd2Names, "");
            return;
        }

        // One extra slot for the placeholder at index 0: a dictionary of 3 entries gives arrays of
        // length 4, and an empty dictionary gives length 1 holding only the dash.
        int size = dictionary.size() + 1;

        String[] full = new String[size];
        String[] shortNames = new String[size];
        String[] ecFull = new String[size];
        String[] ecShort = new String[size];
        String[] ecFg = new String[size];
        String[] ecFd1 = new String[size];
        String[] ecFd2 = new String[size];
        HashMap<String, String> typeMap = new HashMap<>();

        full[0] = "—";
        shortNames[0] = "—";
        ecFull[0] = "—";
        ecShort[0] = "—";
        ecFg[0] = "—";
        ecFd1[0] = "—";
        ecFd2[0] = "—";
        // The placeholder short name is mapped to "organiczne", so a type lookup on the dash still
        // finds a value.
        typeMap.put("—", "organiczne");

        for (int i = 0; i < dictionary.size(); i++) {
            full[i + 1] = dictionary.get(i).pn_full;
            shortNames[i + 1] = dictionary.get(i).pn_short;
            ecFull[i + 1] = dictionary.get(i).ec_full;
            ecShort[i + 1] = dictionary.get(i).ec_short;
            ecFg[i + 1] = dictionary.get(i).ec_fg;
            ecFd1[i + 1] = dictionary.get(i).ec_fd1;
            ecFd2[i + 1] = dictionary.get(i).ec_fd2;
            // If two entries share a pn_short, the later entry's typ wins in the map, while both
            // keep their own rows in the arrays.
            typeMap.put(dictionary.get(i).pn_short, dictionary.get(i).typ);
        }

        // The fields are replaced only after every local array is complete, so code reading them
        // afterwards on this thread never sees a half-filled table.
        groundFullNames = full;
        groundShortNames = shortNames;
        ecFullNames = ecFull;
        ecShortNames = ecShort;
        ecFgNames = ecFg;
        ecFd1Names = ecFd1;
        ecFd2Names = ecFd2;
        groundTypeByShortName = typeMap;
    }

    /**
     * Each of these is read from resources once at class initialization and never reassigned. A
     * full array and its matching short array come from separate resources, so their lengths match
     * only if those resources agree.
     */
    public static final String[] plasticityFullNames = loadStringArray(R.array.plastycznosc_pelna_array);
    public static final String[] plasticityShortNames = loadStringArray(R.array.plastycznosc_skrot_array);
    public static final String[] stratigraphyNames = loadStringArray(R.array.stratygrafia_array);
    public static final String[] stratigraphyShortNames = loadStringArray(R.array.stratygrafia_skrot_array);
    public static final String[] interbedFullNames = loadStringArray(R.array.przewarstwienie_pelna_array);
    public static final String[] interbedShortNames = loadStringArray(R.array.przewarstwienie_skrot_array);
    public static final String[] drillingTypeNames = loadStringArray(R.array.typ_wiercenia_array);
    public static final String[] moistureFullNames = loadStringArray(R.array.wilgotnosc_pelna_array);
    public static final String[] moistureShortNames = loadStringArray(R.array.wilgotnosc_skrot_array);
    public static final String[] projectTypes = loadStringArray(R.array.typy_projektow);
    public static final String[] densityFullNames = loadStringArray(R.array.zageszczenie_pelna_array);
    public static final String[] densityShortNames = loadStringArray(R.array.zageszczenie_skrot_array);
    public static final String[] originFullNames = loadStringArray(R.array.geneza_pelna_array);
    public static final String[] originShortNames = loadStringArray(R.array.geneza_skrot_array);
    public static final String[] formatNames = loadStringArray(R.array.format_array);
    public static final String[] scaleNames = loadStringArray(R.array.skala_array);
    public static final String[] carbonateNames = loadStringArray(R.array.caco3_array);
    public static final String[] vss45MpaNames = loadStringArray(R.array.vss_45_mpa_array);
    public static final String[] vss35MpaNames = loadStringArray(R.array.vss_35_mpa_array);
    public static final String[] vss25MpaNames = loadStringArray(R.array.vss_25_mpa_array);
    public static final String[] vssTypeNames = loadStringArray(R.array.vss_types_array);
    public static final String[] hclNames = loadStringArray(R.array.hcl_array);
    public static final String[] thielNames = loadStringArray(R.array.thiel_array);
    public static final String[] rockConditionFullNames = loadStringArray(R.array.stan_gruntu_skaly_array);
    public static final String[] rockConditionShortNames = loadStringArray(R.array.stan_gruntu_skaly_skrot_array);
    public static final String[] rockHardnessNames = loadStringArray(R.array.stopien_twardości_skaly_array);
    public static final String[] fractureNames = loadStringArray(R.array.char_spekan_array);
    public static final String[] rockWeatheringNames = loadStringArray(R.array.stopien_zwietrzenia_skaly_array);
    public static final String[] coreDiameterNames = loadStringArray(R.array.srednica_rdzeniowania_array);
    public static final String[] coringTypeNames = loadStringArray(R.array.typ_rdzeniowania_array);
    public static final String[] sampleCategoryNames = loadStringArray(R.array.kategoria_proby_array);
    public static final String[] isoMoistureNames = loadStringArray(R.array.wilgotnosc_iso);
    public static final String[] isoMoistureShortNames = loadStringArray(R.array.wilgotnosc_iso_short);
    public static final String[] isoPlasticityNames = loadStringArray(R.array.plastycznosc_iso);
    public static final String[] isoCohesionNames = loadStringArray(R.array.spojnosc_iso);
    public static final String[] isoCohesionShortNames = loadStringArray(R.array.spojnosc_iso_short);
    public static final String[] isoDilatancyNames = loadStringArray(R.array.dylatancja_iso);
    public static final String[] isoToughnessNames = loadStringArray(R.array.zwiezlosc_iso);
    public static final String[] isoFeelNames = loadStringArray(R.array.odczucie_iso);
    public static final String[] isoFeelShortNames = loadStringArray(R.array.odczucie_iso_short);
    public static final String[] isoConsistencyNames = loadStringArray(R.array.konsystencja_iso);
    public static final String[] isoConsistencyShortNames = loadStringArray(R.array.konsystencja_iso_short);
    public static final String[] isoRoundnessNames = loadStringArray(R.array.obtoczenie_iso);
    public static final String[] isoRoundnessShortNames = loadStringArray(R.array.obtoczenie_iso_short);
    public static final String[] isoShapeNames = loadStringArray(R.array.forma_iso);
    public static final String[] isoShapeShortNames = loadStringArray(R.array.forma_iso_short);
    public static final String[] isoSurfaceNames = loadStringArray(R.array.powierzchnia_iso);
    public static final String[] isoSurfaceShortNames = loadStringArray(R.array.powierzchnia_iso_short);
    public static final String[] isoHclNames = loadStringArray(R.array.hcl_iso);
    public static final String[] isoHclShortNames = loadStringArray(R.array.hcl_iso_short);
    public static final String[] isoOrganicNames = loadStringArray(R.array.organika_iso);
    public static final String[] isoOrganicShortNames = loadStringArray(R.array.organika_iso_short);
    public static final String[] isoSoilTypeNames = loadStringArray(R.array.typ_gruntu_iso);
    public static final String[] isoFractionDescriptionNames = loadStringArray(R.array.opis_frakcji_iso);
    public static final String[] isoDiscontinuityNames = loadStringArray(R.array.warstwowanie_nieciaglosci_iso);
    public static final String[] isoDiscontinuityShortNames = loadStringArray(R.array.warstwowanie_nieciaglosci_iso_short);
    public static final String[] isoInterbedShortNames = loadStringArray(R.array.przewarstwienie_iso_skrot_array);

    /**
     * String keys and a default id; these are plain public static fields rather than constants,
     * and they are already set when the static block below runs.
     */
    public static String projectNameKey = "project_name";
    public static String projectIdKey = "project_id";
    public static Long defaultProjectId = -1L;
    public static String testTypeKey = "typ_badania";
    public static String uploadProjectKey = "upload_project";
    public static String vssTypeKey = "vss_type";
    public static String isoStandardKey = "iso_norma";
    public static String dpxDepthKey = "dpx_depth";
    public static String boreholeDepthKey = "borehole_depth";
    public static String boreholeNameKey = "borehole_name";
    public static String coreLevelKey = "core_level";
    public static String levelPhotosHashKey = "level_photos_hash";
    public static String boreholeExistsKey = "borehole_exists";
    public static String dpxNameKey = "DPXname";
    public static String dpxExistsKey = "dpx_exists";
    public static String positionKey = "position";
    public static String insertKey = "insert";
    public static String triggerDictionaryUpdateKey = "trigger_dictionary_update";
    public static String boreholeDiameterKey = "srednica_wiercenia";
    public static String drillingStepKey = "dlugosc_kroku";

    /**
     * Assigned only by loadGroundDictionaries and null until the static block has run. Indexes
     * line up across all seven arrays, and groundTypeByShortName is keyed by the entries of
     * groundShortNames.
     */
    public static String[] groundFullNames;
    public static String[] groundShortNames;
    public static String[] ecFullNames;
    public static String[] ecShortNames;
    public static String[] ecFgNames;
    public static String[] ecFd1Names;
    public static String[] ecFd2Names;
    public static HashMap<String, String> groundTypeByShortName;

    public static List<String> typeNameList;
    public static List<String> fullNameList;
    public static List<String> shortNameList;
    public static int[] orderIndexes;
    public static int[] sortOrderIndexes;

    static {
        // Static initializers run in textual order, so this runs after every field initializer
        // above it, and the final arrays and keys exist before the ground dictionaries are loaded
        // and registered.
        loadGroundDictionaries();
        registerDictionaries();
    }

    /**
     * Probe kinds with a numeric code. Codes are not unique: DPL, DPM, DPH and DPSH all use 4, and
     * their G variants use 5, so a code cannot be mapped back to a single constant.
     */
    public enum ProbeType {
        SL(0),
        SG(1),
        RL(2),
        RG(3),
        DPL(4),
        DPLG(5),
        DPM(4),
        DPMG(5),
        DPH(4),
        DPHG(5),
        DPSH(4),
        DPSHG(5),
        CPT(6),
        CPTG(7),
        LPD(8),
        LPDG(9),
        VSS(10),
        VSSG(11);

        public final int code;

        ProbeType(int code) {
            this.code = code;
        }

        /**
         * Returns null for null input. Otherwise it upper-cases the text and calls valueOf, so
         * "dpl" gives DPL, while an unknown name such as "xyz" throws IllegalArgumentException.
         */
        public static ProbeType parse(String value) {
            return value == null ? null : valueOf(value.toUpperCase());
        }

        /**
         * Lower-cases the constant name, so DPSHG prints as "dpshg" and parse(toString()) returns
         * the same constant.
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }
}
