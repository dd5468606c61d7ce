package com.pr.itsolutions.geoaid.helper;

import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.DictionaryEntry;

import d2.s_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import o6.t_2;

import q6.o_2;

import t1.p_2;
import t1.u_2;

/**
 * Fetches the dictionary and its version over HTTP. Every public call blocks its caller until the
 * single worker thread finishes.
 */
public class DictionaryLoader {

    private final UserCache prefs;
    private final DictionaryApi api;
    private ExecutorService executor;

    public DictionaryLoader(){
        prefs = new UserCache(AppController.appContext);
        api = ApiClient.createService(DictionaryApi.class);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Null ec_fg, ec_fd1 and ec_fd2 are replaced with "", so later code can use them without null
     * checks. A parse failure gives an empty list, not null.
     */
    private List<DictionaryEntry> parseDictionary(String block) {
        s_2 mapper = new s_2();
        List<DictionaryEntry> dList;
        try {
            dList = mapper.w(block, new b2.b_2<List<DictionaryEntry>>(){});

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
            GeoHelper.showErrorMessage("Konwersja słownika się nie powiodła, niepoprawnny format");
            return new ArrayList<>();
        }
    }

    /**
     * Returns null for a non-success response or an I/O failure.
     */
    private String fetchDictionaryJson(){
        DictionaryRequest req = new DictionaryRequest();
        req.email = prefs.getEmail();
        req.password = prefs.getPassword();
        // The full URL passed here overrides the base URL set in ApiClient.
        o6.b_2<DictionaryResponse> call = api.fetchDictionary("https://api.example/android/api/getDictionary", req);
        try {
            t_2<DictionaryResponse> resp = call.b();
            if (resp.e() ) {
                return resp.a().dictionary;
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
        o6.b_2<VersionResponse> call = api.fetchVersion("https://api.example/android/api/getDictionaryVersion", req);
        try {
            t_2<VersionResponse> resp = call.b();
            if (resp.e()) {
                version = resp.a().version;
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
     * Blocks on task.get(). Returns null when the fetch fails, and an empty list when the JSON is
     * malformed.
     */
    public List<DictionaryEntry> getDictionary() {
        FutureTask<String> task = new FutureTask<>(() -> {
            return loadDictionaryJson();
        });
        executor.execute(task);
        try {
            String result = task.get();
            if (result == null) {
                GeoHelper.showErrorMessage("Błąd podczas pobierania słownika[N]");
                return null;
            }
            else
                return parseDictionary(result);
        } catch (InterruptedException | ExecutionException e) {
            GeoHelper.showErrorMessage("Błąd podczas pobierania słownika");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null on any failure, so a null result cannot be told apart from a missing version
     * field.
     */
    public Integer getDictionaryVersion() {
        FutureTask<Integer> task = new FutureTask<>(() -> {
            return loadDictionaryVersion();
        });
        executor.execute(task);
        Integer result = null;
        try {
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

    @p_2(ignoreUnknown = true)
    private class DictionaryRequest {
        @u_2("email")
        public String email;
        @u_2("password")
        public String password;
    }

    @p_2(ignoreUnknown = true)
    public static class DictionaryResponse {
        @u_2("dictionary")
        public String dictionary;
    }

    @p_2(ignoreUnknown = true)
    public static class VersionResponse {
        @u_2("version")
        public Integer version;
    }

    @p_2(ignoreUnknown = true)
    private class DictionaryVersionRequest {
        @u_2("email")
        public String email;
        @u_2("password")
        public String password;
    }

    private interface DictionaryApi {
        @o_2()
        o6.b_2<VersionResponse> fetchVersion(@q6.y_2 String url, @q6.a_2 DictionaryVersionRequest req);
        @o_2()
        o6.b_2<DictionaryResponse> fetchDictionary(@q6.y_2 String url, @q6.a_2 DictionaryRequest req);
    }
}
