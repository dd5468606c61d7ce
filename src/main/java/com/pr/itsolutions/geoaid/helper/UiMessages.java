package com.pr.itsolutions.geoaid.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.example.itsolutions.geotech.R;
import com.google.android.material.snackbar.Snackbar;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.CPTLevel;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.DPXLevel;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.LPDLevel;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;
import com.pr.itsolutions.geoaid.types.VSSLevel;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.data.GeotechConstants;
import app.data.GeotechConstants.ProbeType;
import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.CharSequenceTranslator;
import org.apache.commons.text.translate.LookupTranslator;

public class UiMessages {

    public static final DecimalFormat oneDecimal = new DecimalFormat("0.0", createEnglishSymbols());
    public static final DecimalFormat twoDecimals = new DecimalFormat("0.00", createEnglishSymbols());
    public static final DecimalFormat threeDecimals = new DecimalFormat("0.000", createEnglishSymbols());
    public static final DecimalFormat fiveDecimals = new DecimalFormat("0.00000", createEnglishSymbols());   

    private static DecimalFormat df = null;
    private static final String[] invalidCharNames = new String[]{"[|]", "[\\\\]", "[\"]", "[/]", "[']", "[?]", "[*]", "[<]", "[:]", "[>]", "[\\[]", "[\\]]"};
    public static String emDash = "\u2014";
    private static final String[] quoteChars = new String[]{"\"", "'", "`", "\\"};
    private static final PreferencesHelper settings = new PreferencesHelper(AppController.appContext);
    public static final CharSequenceTranslator escaper;

    static {
        Map escapes = new HashMap();
        escapes.put("'", "\\'");
        escapes.put("\"", "\\\"");
        escapes.put("\\", "\\\\");
        escapes.put("/", "\\/");

        escaper = new AggregateTranslator(new LookupTranslator(Collections.unmodifiableMap(escapes)));
    }

    public static int indexOfSelection(String groundShortName){
        int orderIndex = indexOfString(GeotechConstants.groundShortNames, groundShortName);
        for (int i = 0; i < GeotechConstants.orderIndexes.length; i++)
            if(GeotechConstants.orderIndexes[i] == orderIndex){
                return i;
            }
        return -1;
    }

    public static String formatDouble(Double val){
        if(df == null) {
            df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.DOWN);
        }
        return df.format(val);
    }

    public static String generateUniqueId(){
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
    }

    public static String consistencyClass(final double consistencyIndex) {
        if((consistencyIndex <=0) || (consistencyIndex >=1))
            return emDash;
        else if(consistencyIndex>0d && consistencyIndex<=0.33)
            return "ln";
        else if(consistencyIndex>0.33d && consistencyIndex<=0.67d)
            return "szg";
        else if(consistencyIndex>0.67d && consistencyIndex<=0.8)
            return "zg";
        else
            return "bzg";
    }

    public static String densityClass(final double sandDamping) {
        if((sandDamping <0) || (sandDamping >=1))
            return emDash;
        else if(sandDamping==0d)
            return "pzw";
        else if(sandDamping>0d && sandDamping<=0.25)
            return "tpl";
        else if(sandDamping>0.25d && sandDamping<=0.5d)
            return "pl";
        else
            return "mpl";
    }

    public static DecimalFormatSymbols createEnglishSymbols() {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        return dfs;
    }

    public static int indexOfString(String[] arr, String key) {
        for (int i = 0; i < arr.length; i++) {
            if(arr[i].equals(key))
                return i;
        }
        return -1;
    }

    public static boolean isSandType(String probeType) {
        return GeotechConstants.ProbeType.SL.toString().equals(probeType)
                || GeotechConstants.ProbeType.SG.toString().equals(probeType);
    }

    public static boolean isCptType(String probeType) {
        return GeotechConstants.ProbeType.CPT.toString().equals(probeType)
                || GeotechConstants.ProbeType.CPTG.toString().equals(probeType);
    }

    public static boolean isDpType(String probeType) {
        return probeType.contains("dp");
    }

    public static boolean isLpdType(String probeType) {
        return GeotechConstants.ProbeType.LPD.toString().equals(probeType)
                || GeotechConstants.ProbeType.LPDG.toString().equals(probeType);
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) AppController.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isCoreType(String probeType) {
        return GeotechConstants.ProbeType.RL.toString().equals(probeType)
                || GeotechConstants.ProbeType.RG.toString().equals(probeType);
    }

    public static boolean hasData(ProjectElementBase base, GeotechConstants.ProbeType probeType) {
        if (probeType.equals(GeotechConstants.ProbeType.CPT)
                || probeType.equals(GeotechConstants.ProbeType.CPTG)) {
            CPT cpt = (CPT) base;
            if (cpt.levels == null || cpt.levels.isEmpty())
                return false;
            else
                return cpt.levels.stream().anyMatch(UiMessages::hasCptValue);
        } else if (isDpType(probeType.toString())) {
            DPX dpx = (DPX) base;
            if (dpx.levels == null || dpx.levels.isEmpty())
                return false;
            else
                return dpx.levels.stream().anyMatch(UiMessages::hasDpxBlows);
        } else if (probeType.equals(GeotechConstants.ProbeType.VSS)
                || probeType.equals(GeotechConstants.ProbeType.VSSG)) {
            VSS vss = (VSS) base;
            if (vss.levels == null || vss.levels.isEmpty())
                return false;
            else
                return vss.levels.stream().anyMatch(UiMessages::hasVssDeformation);
        } else if (probeType.equals(GeotechConstants.ProbeType.LPD)
                || probeType.equals(GeotechConstants.ProbeType.LPDG)) {
            LPD lpd = (LPD) base;
            if (lpd.levels == null || lpd.levels.isEmpty())
                return false;
            else
                return lpd.levels.stream().anyMatch(UiMessages::hasEvdValue);
        } else if (probeType.equals(GeotechConstants.ProbeType.SL)
                || probeType.equals(GeotechConstants.ProbeType.SG)) {
            Borehole borehole = (Borehole) base;
            if((borehole.layers == null || borehole.layers.isEmpty())
                    && (borehole.isoLayers == null || borehole.isoLayers.isEmpty()))
                return false;
        }
        if (probeType.equals(GeotechConstants.ProbeType.RL)
                || probeType.equals(GeotechConstants.ProbeType.RG)) {
            Core core = (Core) base;
            if (core.coreLevels == null || core.coreLevels.isEmpty())
                return false;
        }
        return true;
    }

    public static boolean isVssType(String probeType) {
        return GeotechConstants.ProbeType.VSS.toString().equals(probeType)
                || GeotechConstants.ProbeType.VSSG.toString().equals(probeType);
    }

    private static void openLocationSettings(Context context, DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gpsOptionsIntent);
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private static boolean hasEvdValue(LPDLevel elem) {
        return elem.evd != LPDLevel.DOUBLE_DEFAULT;
    }

    private static boolean hasCptValue(CPTLevel element) {
        return element.fs != CPTLevel.DOUBLE_DEFAULT || element.qc != CPTLevel.DOUBLE_DEFAULT;
    }

    private static boolean hasDpxBlows(DPXLevel elem) {
        return elem.iloscUderzen != DPXLevel.DEFAULT_INT;
    }

    private static boolean hasVssDeformation(VSSLevel elem) {
        return elem.deformation != VSSLevel.DOUBLE_DEFAULT;
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    private static void updateDateText(TextView dateText, DatePicker datePicker, int year, int month,
                                       int day) {
        String date = formatDate(year, month, day);
        dateText.setText(date);
    }

    private static void dismissSnackbar(Snackbar snackbar, View v) {
        snackbar.dismiss();
    }

    private static boolean isPlaceholderEntry(String name) {
        return name.equals(GeotechConstants.groundFullNames[0]);
    }

    private static boolean isPlaceholderValue(String value) {
        return value.equals(GeotechConstants.groundFullNames[0]);
    }

    public static <ProjectElement extends ProjectElementBase> void showNotesDialog(Activity activity, ProjectElement projectElement) {
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.90);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View layoutView = activity.getLayoutInflater().inflate(R.layout.notes_lookup, null);
        Button closeBtn = layoutView.findViewById(R.id.close_btn);
        TextView notesView = layoutView.findViewById(R.id.notes_lookup_view);
        notesView.setMovementMethod(new ScrollingMovementMethod());
        layoutView.setMinimumHeight(height);
        layoutView.setMinimumWidth(width);
        String simpleNotes = "";
        StringBuilder notes = new StringBuilder();
        if (activity instanceof BoreholeActivity) {
            simpleNotes = ((Borehole) projectElement).komentarz;
            if (((Borehole) projectElement).layers.size() != 0) {
                notes.append(((BoreholeActivity)activity).describeLayers());
            } else if (((Borehole) projectElement).isoLayers.size() != 0) {
                notes.append(((BoreholeActivity)activity).describeIsoLayers());
            }
        }

        if(activity instanceof CoreActivity){
            notes.append(((CoreActivity)activity).buildCoreReport());
            simpleNotes = ((Core) projectElement).komentarz;
        }
        if(!simpleNotes.isEmpty())
            notes.append("\nOpis odwiertu:\n").append(simpleNotes);
        notesView.setText(notes.toString());
        dialogBuilder.setView(layoutView);

        final AlertDialog dialog = dialogBuilder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    public static final String typeNameForIndex(final int spinnerIndex) {
        ProbeType result;
        if (spinnerIndex == 0)
            result = ProbeType.SL;
        else if(spinnerIndex == 1)
            result = ProbeType.RL;
        else if(spinnerIndex == 2)
            result = ProbeType.DPL;
        else if(spinnerIndex == 3)
            result = ProbeType.DPM;
        else if(spinnerIndex == 4)
            result = ProbeType.DPH;
        else if(spinnerIndex == 5)
            result = ProbeType.DPSH;
        else if(spinnerIndex == 6)
            result = ProbeType.CPT;
        else if(spinnerIndex == 7)
            result = ProbeType.LPD;
        else if(spinnerIndex == 8)
            result = ProbeType.VSS;
        else
            return "";
        return result.toString();
    }

    public static String replaceInvalidChars(String input) {
        return input.replaceAll("[^\\u0000-\\uFFFF]", "\uFFFD");
    }

    public static Set<String> intersectInOrder(Set<String> setA, List<String> listB) {
        Set<String> result = new LinkedHashSet<>();
        for (String item : setA) {
            if (listB.contains(item)) {
                result.add(item);
            }
        }

        return result;
    }


    // Each forbidden character is replaced by its own run of underscores (1, 2, 3, ...).
    public static String sanitizeFileName(String name) {
        for(int i=0; i < invalidCharNames.length; i++) {
            String trailingString = "_";
            for(int j = 0; j<i; j++){
                trailingString = trailingString + "_";
            }
            name = name.replaceAll(invalidCharNames[i], trailingString);
        }
        return name;
    }

    public static double roundTo(double value, int n) {
        double scale = (int) Math.pow(10, n);
        return (double) Math.round(value * scale) / scale;
    }

    public static void showDatePicker(Context context, TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) ->
                        updateDateText(textView, view, year, monthOfYear, dayOfMonth), mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    // Only projects with a master account restrict editing to the element's author.
    public static <T extends ProjectElementBase> boolean checkEditable(T projectElement,
                                                                       boolean showWarning,
                                                                       ProbeType probeType) {
        String masterEmail = RoomDBInstance.getInstance().getProjectDao().getMasterEmail(projectElement.project_id);
        if(masterEmail == null || masterEmail.isEmpty())
            return true;

        final PreferencesHelper pref = new PreferencesHelper(AppController.appContext);

        if(projectElement.global_user_id == null) {
            if(hasData(projectElement, probeType))
                projectElement.global_user_id = pref.getUidInt();
            return true;
        } else if(projectElement.global_user_id == pref.getUidInt())
            return true;
        if(showWarning)
            showWarningMessage("Nie mo\u017cna modifykowa\u0107 bada\u0144 przeprowadzonych przez innego u\u017cytkownika. Zmiany nie zostan\u0105 zapisane.");
        return false;
    }

    public static void showErrorMessage(String msg) {
        showSnackbar(msg, R.color.abort);
    }

    public static void showSuccessMessage(String msg) {
        showSnackbar(msg, R.color.succes_green);
    }

    public static void showSnackbar(String msg, int colorId){
        final Activity activity = AppController.getCurrentActivity();
        if(activity == null) {
            Toast toast = Toast.makeText(AppController.appContext, msg, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Snackbar snackbar =  Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Ukryj", (View v) -> dismissSnackbar(snackbar, v));
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = 60;
        snackbarView.setLayoutParams(params);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(4);
        textView.setTextSize(23);
        textView.setTextColor(AppController.appContext.getResources()
                .getColor(R.color.primary_text, null));
        textView.setTypeface(ResourcesCompat.getFont(AppController.appContext, R.font.cairo));
        snackbar.getView().getBackground().setColorFilter(AppController.appContext.getResources()
                .getColor(colorId), PorterDuff.Mode.SRC_IN);
        snackbar.show();
    }

    public static void showWarningMessage(String msg) {
        showSnackbar(msg, R.color.warning_yellow);
    }

    public static int addToGroundSelection(String groundShortcut) {
        int idx = indexOfString(GeotechConstants.groundShortNames, groundShortcut);
        if(idx < 0)
            return idx;
        final PreferencesHelper pref = settings;
        Set<String> groundList = new LinkedHashSet<>(pref.getCoresList());
        String groundName = pref.isUseCoreSoilShortcut() ? GeotechConstants.groundShortNames[idx] : GeotechConstants.groundFullNames[idx];
        groundList.add(groundName);
        updateGroundSelection(groundList, pref.isUseCoreSoilShortcut());
        return idx;
    }

    public static Double parseDouble(String number) {
        return Double.valueOf(number);
    }

    public static int addToSoilSelection(String groundShortcut) {
        int idx = indexOfString(GeotechConstants.groundShortNames, groundShortcut);
        if(idx < 0)
            return idx;
        final PreferencesHelper pref = settings;
        Set<String> groundList = new LinkedHashSet<>(pref.getSoilList());
        String groundName = pref.isUseSoilShortcut() ? GeotechConstants.groundShortNames[idx] : GeotechConstants.groundFullNames[idx];
        groundList.add(groundName);
        updateSoilSelection(groundList, pref.isUseSoilShortcut());
        return idx;
    }

    public static String toDisplayGround(String given) {
        int position = indexOfString(GeotechConstants.groundShortNames, given);
        if(position < 0)
            return given;
        return GeotechConstants.ecShortNames[position];
    }

    public static int indexOfInverse(String groundShortcut) {
        int idx = indexOfString(GeotechConstants.groundShortNames, groundShortcut);
        for (int i = 0; i < GeotechConstants.sortOrderIndexes.length; i++)
            if(GeotechConstants.sortOrderIndexes[i] == idx){
                return i;
            }
        return -1;
    }

    public static boolean approxEquals(final double x, final double y) {
        double epsilon = 0.00001d;
        return x == y || Math.abs(x - y) < epsilon;
    }

    public static int typeIndex(String probeTypeString) {
        if(probeTypeString.equals(GeotechConstants.ProbeType.SL.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.SG.toString())){
            return 0;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.RL.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.RG.toString())){
            return 1;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.DPL.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.DPLG.toString())){
            return 2;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.DPM.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.DPMG.toString())){
            return 3;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.DPH.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.DPHG.toString())){
            return 4;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.DPSH.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.DPSHG.toString())){
            return 5;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.CPT.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.CPTG.toString())){
            return 6;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.LPD.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.LPDG.toString())){
            return 7;
        } else if(probeTypeString.equals(GeotechConstants.ProbeType.VSS.toString())
                || probeTypeString.equals(GeotechConstants.ProbeType.VSSG.toString())){
            return 8;
        }
        return -1;
    }

    public static void showConfirmDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.yes),
                        (dialog, id) -> openLocationSettings(context, dialog, id))
                .setNegativeButton(context.getResources().getString(R.string.no),
                        (dialog, id) -> cancelDialog(dialog, id));

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void updateGroundSelection(Set<String> addedElement, boolean useAbbreviations) {
        final List<String> originalNames = Arrays.asList(useAbbreviations ? GeotechConstants.groundShortNames : GeotechConstants.groundFullNames);
        Set<String> savedElement = addedElement == null ?
                new LinkedHashSet<>(originalNames) :
                addedElement;
        List<String> names = new ArrayList<>(intersectInOrder(savedElement, originalNames));
        final PreferencesHelper pref = new PreferencesHelper(AppController.appContext);
        if(pref.getSortDictionary())
            Collections.sort(names);
        names.removeIf(UiMessages::isPlaceholderEntry);
        names.add(0, GeotechConstants.groundFullNames[0]);
        int[] indexes = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int idx = originalNames.indexOf(name);
            indexes[i] = idx;
        }
        GeotechConstants.typeNameList = names;
        GeotechConstants.sortOrderIndexes = indexes;
        pref.saveOrderedCores(new LinkedHashSet<>(names), useAbbreviations);
    }

    private static long folderSize(File directory) {
        long length = 0;
        if(directory == null)
            return 0;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if(files != null) {
                for (File file : files) {
                    if (file.isFile())
                        length += file.length();
                    else if (file.isDirectory())
                        length += folderSize(file);
                }
            }
        }
        return length;
    }

    public static void updateSoilSelection(Set<String> addedElement, boolean useAbbreviations) {
        final List<String> originalNames = Arrays.asList(useAbbreviations ? GeotechConstants.groundShortNames : GeotechConstants.groundFullNames);
        Set<String> savedElement = addedElement == null ?
                new LinkedHashSet<>(originalNames) :
                addedElement;
        List<String> names = new ArrayList<>(intersectInOrder(savedElement, originalNames));
        final PreferencesHelper pref = new PreferencesHelper(AppController.appContext);
        if(pref.getSortDictionary())
            Collections.sort(names);
        names.removeIf(UiMessages::isPlaceholderValue);
        names.add(0, GeotechConstants.groundFullNames[0]);
        int[] indexes = new int[names.size()];
        List<String> values = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int idx = originalNames.indexOf(name);
            indexes[i] = idx;
            values.add(useAbbreviations ? GeotechConstants.ecShortNames[idx] : GeotechConstants.ecFullNames[idx]);
        }
        GeotechConstants.fullNameList = names;
        GeotechConstants.shortNameList = values;
        GeotechConstants.orderIndexes = indexes;
        pref.saveOrderedSoils(new LinkedHashSet<>(names), useAbbreviations);
    }

    public static String formatFileSize(File exportDirectory) {
        long sizeBytes = folderSize(exportDirectory);
        double sizeMB = sizeBytes / (1024.0 * 1024);
        return UiMessages.twoDecimals.format(sizeMB) + " MB";
    }

    public static boolean containsQuote(String text) {
        for (String quote : quoteChars) {
            if (text.contains(quote))
                return true;
        }
        return false;
    }

    public static String groundForPosition(int position) {
        if(position == -1)
            return GeotechConstants.groundShortNames[0];
        int idxInput = GeotechConstants.sortOrderIndexes[position];
        return GeotechConstants.groundShortNames[idxInput];
    }

    public static String formatDate(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        if(month < 9)
            builder.append("-0");
        else
            builder.append("-");
        builder.append((month + 1));
        if(day < 10)
            builder.append("-0");
        else
            builder.append("-");
        builder.append(day);
        return builder.toString();
    }

    public static String groundAtIndex(int position) {
        int idxInput = GeotechConstants.orderIndexes[position];
        return GeotechConstants.groundShortNames[idxInput];
    }

    public static final String lookupInArray(String themeName, final String[] array) {
        int idx = indexOfString(GeotechConstants.groundShortNames, themeName);
        return array[idx];
    }

    public static boolean checkGroundExists(String groundName) {
        final Boolean found = Arrays.stream(GeotechConstants.groundShortNames)
                .anyMatch(groundName::equals);
        if(!found)
            showErrorMessage("Brak gruntu: " + groundName + ". Uzupe\u0142nij wpis aby edytowa\u0107 badanie.");
        return found;
    }

    public static void disableViews(ViewGroup parentView) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            childView.setEnabled(false);
            if (childView instanceof ViewGroup)
                disableViews((ViewGroup) childView);
        }
    }

    public static String escapeText(String input) {
        return UiMessages.replaceInvalidChars(escaper.translate(input));
    }

}
