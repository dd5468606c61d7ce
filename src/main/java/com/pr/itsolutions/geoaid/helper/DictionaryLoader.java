/*
 * Downloads the user's dictionary and its version number from the server and turns the dictionary
 * JSON into DictionaryEntry objects. Each public getter wraps its fetch in a FutureTask, runs it
 * on a single background thread, then blocks the caller until it finishes, so the network call
 * leaves the caller's thread but the caller still waits. Both requests post the stored email and
 * password as a JSON body to a full URL built from ApiClient.serverUrl. Any failure comes back as
 * null, and only the dictionary path tells the user.
 */
package com.pr.itsolutions.geoaid.helper;

import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.DictionaryEntry;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DictionaryLoader {

    private final PreferencesHelper prefs;
    private final DictionaryApi api;
    /**
     * Being single-threaded, the executor runs fetches one at a time in the order they are
     * submitted.
     */
    private ExecutorService executor;

    public DictionaryLoader(){
        prefs = new PreferencesHelper(AppController.appContext);
        api = ApiClient.createService(DictionaryApi.class);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Null ec_fg, ec_fd1 and ec_fd2 are replaced with "", so later code can use them without null
     * checks. A parse failure gives null, like a failed fetch.
     */
    private List<DictionaryEntry> parseDictionary(String block) {
        ObjectMapper mapper = new ObjectMapper();
        List<DictionaryEntry> dList;
        try {
            // The TypeReference keeps the element type, so Jackson builds DictionaryEntry objects
            // and not generic maps.
            dList = mapper.readValue(block, new TypeReference<List<DictionaryEntry>>(){});

            for (int i=0; i < dList.size(); ++i) {
                if (dList.get(i).ec_fg == null)
                    dList.get(i).ec_fg = "";
                if (dList.get(i).ec_fd1 == null)
                    dList.get(i).ec_fd1 = "";
                if (dList.get(i).ec_fd2 == null)
                    dList.get(i).ec_fd2 = "";
            }
            return dList;
        } catch (IOException e) {
            e.printStackTrace();
            UiMessages.showErrorMessage("Konwersja słownika się nie powiodła, niepoprawnny format");
            return null;
        }
    }

    private String fetchDictionaryJson(){
        DictionaryRequest req = new DictionaryRequest();
        req.email = prefs.getEmail();
        req.password = prefs.getPassword();
        // Retrofit uses an absolute @Url as given and ignores the base URL, so the server address
        // comes only from serverUrl.
        Call<DictionaryResponse> call = api.fetchDictionary(ApiClient.serverUrl("https://api.example") + "/android/api/getDictionary", req);
        try {
            Response<DictionaryResponse> resp = call.execute();
            // A non-2xx response falls through to null just like an IOException, so callers cannot
            // tell these cases apart.
            if (resp.isSuccessful() ) {
                // The dictionary arrives as a JSON string inside the "dictionary" field and is
                // parsed later by parseDictionary.
                return resp.body().dictionary;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Integer fetchDictionaryVersion() {
        Integer version = null;
        DictionaryVersionRequest req = new DictionaryVersionRequest();
        req.email = prefs.getEmail();
        req.password = prefs.getPassword();
        Call<VersionResponse> call = api.fetchVersion(ApiClient.serverUrl("https://api.example") + "/android/api/getDictionaryVersion", req);
        try {
            Response<VersionResponse> resp = call.execute();
            if (resp.isSuccessful()) {
                // The result is still null when the response has no "version" field.
                version = resp.body().version;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }

    private String loadDictionaryJson() {
        return fetchDictionaryJson();
    }

    private Integer loadDictionaryVersion() {
        return fetchDictionaryVersion();
    }

    /**
     * Blocks on task.get(). Returns null when the fetch fails or the JSON is malformed.
     */
    public List<DictionaryEntry> getDictionary() {
        FutureTask<String> task = new FutureTask<>(() -> {
            return loadDictionaryJson();
        });
        executor.execute(task);
        try {
            // task.get() rethrows any exception from the callable wrapped in ExecutionException,
            // which the catch below handles.
            String result = task.get();
            if (result == null) {
                // The "[N]" tag sets this case, a fetch that returned null, apart from the
                // thrown-exception message below.
                UiMessages.showErrorMessage("Błąd podczas pobierania słownika[N]");
                return null;
            }
            else
                return parseDictionary(result);
        } catch (InterruptedException | ExecutionException e) {
            UiMessages.showErrorMessage("Błąd podczas pobierania słownika");
            e.printStackTrace();
            return null;
        }
    }

    public Integer getDictionaryVersion() {
        FutureTask<Integer> task = new FutureTask<>(() -> {
            return loadDictionaryVersion();
        });
        executor.execute(task);
        Integer result = null;
        try {
            // Unlike getDictionary, a failure here shows no message, and callers should read null
            // as an unknown version.
            result = task.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
        if (result == null) {
            return null;
        }
        else
            return result;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private class DictionaryRequest {
        @JsonProperty("email")
        public String email;
        @JsonProperty("password")
        public String password;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DictionaryResponse {
        @JsonProperty("dictionary")
        public String dictionary;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VersionResponse {
        @JsonProperty("version")
        public Integer version;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private class DictionaryVersionRequest {
        @JsonProperty("email")
        public String email;
        @JsonProperty("password")
        public String password;
    }

    private interface DictionaryApi {
        @POST()
        Call<VersionResponse> fetchVersion(@Url String url, @Body DictionaryVersionRequest req);
        @POST()
        Call<DictionaryResponse> fetchDictionary(@Url String url, @Body DictionaryRequest req);
    }
}
