/*
 * Moves projects and their typed elements between the local database and the server. uploadProject
 * posts a project through the Volley queue. onProjectUploaded then records the returned global id
 * and, when the server sends elements back, merges them through importProjectElements and
 * prepareElements. Group projects are downloaded with a blocking Retrofit call in
 * downloadGroupProjects and stored by addGroupProjectToDb, which creates typed elements via
 * insertGroupPoints. Blocking database and Retrofit work runs on a new single-thread executor
 * while the caller waits on the FutureTask, and user feedback goes through UiMessages.
 */
package com.pr.itsolutions.geoaid.helper;

import android.util.Log;

import api.GetGroupProjectsDto;
import api.GetGroupProjectsResponseDto;
import api.RemoteApi;

import com.pr.itsolutions.geoaid.activity.LoginActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.GroupProject;
import com.pr.itsolutions.geoaid.types.GroupProjectPoint;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;

import app.data.GeotechConstants;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ProjectRemoteManager {
    //Importuje elementy do obecnego projektu
    private static <T extends ProjectElementBase> List<T> prepareElements(List<T> drawnBack, List<T> readBack,
                                                                          long newProjectId, int userId, String projectName) {
        // readBack holds the local elements. Names of those whose global_user_id equals userId go
        // to avoid, and all other names go to replace. Example: with local A (user 5) and B (user
        // 7), userId 5 and incoming A, B, C, A is dropped, B takes the local B's id and C gets id
        // 0. Both lists are changed in place, and drawnBack itself is returned.
        final Set<String> avoid = new LinkedHashSet<>();
        final Set<String> replace = new LinkedHashSet<>();

        for (T c : readBack) {
            (Objects.equals(c.global_user_id, userId) ? avoid : replace).add(c.name);
        }

        // Incoming elements whose name matches a local element owned by this user are discarded,
        // so the local copy stays as it is.
        drawnBack.removeIf(i -> avoid.contains(i.name));

        for (T c : drawnBack) {
            c.project_id = newProjectId;
            c.user_id = userId;
            c.projectName = projectName;
        }

        for (T c : drawnBack) {
            // findAndRemove deletes the matched local element from readBack, so each local id is
            // handed out at most once. A second incoming element with the same name then finds
            // nothing and gets id 0, as do names not in replace.
            T found = replace.contains(c.name) ? findAndRemove(readBack, i -> i.name.equals(c.name)) : null;
            c.id = found != null ? found.id : 0;
        }
        return drawnBack;
    }

    /**
     * The result is an object whose "project" field holds the project's JSON as a text string, not
     * as a nested object. A writer failure returns "", which uploadProject treats as a failed
     * conversion.
     */
    private static String serializeProject(Project project) {
        final ObjectMapper mapper = new ObjectMapper();
        final ObjectNode rootNode = mapper.createObjectNode();

        putProjectJson(mapper, rootNode, project);

        try {
            return mapper.writer().writeValueAsString(rootNode);
        } catch (JsonProcessingException e) {
            Log.e("JSON CONVERSION ERROR", "Could not read json string from array node");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Importuje elementy asynchronicznie. Zwraca true jeśli import zakończył się sukcesem, w przeciwnym
     * przypadku zwraca false.
     * @param serializedElements Elementy do zaimportowania
     * @return true jeśli import się powiódł
     */
    public static boolean importElementsAsync(String serializedElements, Project project) throws InterruptedException, ExecutionException {
        // The caller waits in task.get() until importProjectElements finishes on the new thread;
        // an exception thrown inside the task reaches the caller as ExecutionException.
        final FutureTask<Boolean> task = new FutureTask<>(
                () -> importProjectElements(project, serializedElements));
        Executors.newSingleThreadExecutor().execute(task);
        return task.get();
    }

    /**
     * Dodaje wpisany przez użytkownika projekt na serwer.
     */
    public static void uploadProject(Project project) {
        // Credentials come from stored preferences and are sent in the request body together with
        // the serialized project and hardware id. A JSONException while building params stops
        // before any request is made.
        PreferencesHelper uc = new PreferencesHelper(AppController.appContext);
        JsonObjectRequest uploadProjectRequest;
        JSONObject params = new JSONObject();
        try {
            params.put("email", uc.getEmail());
            params.put("password", uc.getPassword());

            String serializedProject = serializeProject(project);
            // serializeProject returns "" when writing fails, so this stops the upload with the
            // PCONVI message instead of sending an empty project.
            if (serializedProject == null || serializedProject.isEmpty()) {
                UiMessages.showErrorMessage("Przesłanie projektu nie powiodło się [PCONVI]");
                return;
            }
            params.put("project", serializedProject);
            params.put("hardware_id", LoginActivity.getHardwareId());
        } catch (JSONException e) {
            e.printStackTrace();
            UiMessages.showErrorMessage("Przesłanie projektu nie powiodło się [PCONVO]");
            return;
        }

        // Method 1 is Volley's POST. The call returns at once; the outcome arrives later through
        // onProjectUploaded or onUploadError, and "upload_project" is the tag the request is
        // queued under.
        uploadProjectRequest = new JsonObjectRequest(1, ApiClient.serverUrl("https://api.example") + "/android/api/uploadProject", params,
                response -> onProjectUploaded(project, response),
                ProjectRemoteManager::onUploadError);

        AppController.getInstance().addToRequestQueue(uploadProjectRequest, "upload_project");
    }


    /**
     * Dodaje projekt grupowy do bazy danych użytkownika.
     * @param groupProject Projekt grupowy do dodania
     * @return true jeśli operacja wykonana pomyślnie, w przeciwnym razie false
     */
    public static boolean addGroupProject(GroupProject groupProject) {
        // Uses the same wait-on-FutureTask pattern as importElementsAsync, but checked failures,
        // including a JsonProcessingException from insertGroupPoints, are rethrown unchecked as
        // RuntimeException.
        FutureTask<Boolean> tsk = new FutureTask<>(() -> addGroupProjectToDb(groupProject));

        Executors.newSingleThreadExecutor().execute(tsk);

        try {
            return tsk.get();
        } catch (ExecutionException | InterruptedException e){
            throw new RuntimeException(e);
        }

    }

    /**
     * Wstawia punkty do projektu grupowego
     * @param jsonPoints Jsonowa postać punktów
     * @param type Typ punktów
     * @param localProjectId Id projektu grupowego
     * @param projectName Nazwa projektu grupowgo
     * @param iso jest/nije iso
     */
    static void insertGroupPoints(String jsonPoints, String type, long localProjectId, String projectName, boolean iso) throws JsonProcessingException {

        // Parse errors reach the caller as JsonProcessingException; an empty list returns before
        // any preferences or database access.
        List<GroupProjectPoint> points = parseGroupPoints(jsonPoints);
        if (points.isEmpty()) return;

        for (GroupProjectPoint point : points) {
            if (point.notes == null) point.notes = "";
            // Missing, zero or negative coordinates are replaced with
            // ProjectElementBase.DEFAULT_GEO, so X = -3.0 and X = null both become DEFAULT_GEO;
            // notes are never left null.
            if (point.X == null || point.X <= 0) point.X = ProjectElementBase.DEFAULT_GEO;
            if (point.Y == null || point.Y <= 0) point.Y = ProjectElementBase.DEFAULT_GEO;
            if (point.Z == null || point.Z <= 0) point.Z = ProjectElementBase.DEFAULT_GEO;
        }
        RoomDBInstance rdbi = RoomDBInstance.getInstance();
        PreferencesHelper uc = new PreferencesHelper(AppController.appContext);
        int userId = uc.getUidInt();

        // The type is tested in this order and the first match wins; a type matching none of the
        // six checks inserts nothing and reports nothing. Each branch builds all its elements
        // first and then inserts them with one insertMultiple call.
        if (UiMessages.isSandType(type)) {
            List<Borehole> boreholes = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                final Borehole borehole = Borehole.createBorehole();
                borehole.name = point.name;
                borehole.glebokoscProfilu = point.depth;
                borehole.komentarz = point.notes;
                borehole.rzedna_geo = point.Z;
                // X is stored as szerokosc_geo, Y as dlugosc_geo and Z as rzedna_geo, the same
                // mapping in every branch.
                borehole.szerokosc_geo = point.X;
                borehole.dlugosc_geo = point.Y;
                borehole.project_id = localProjectId;
                borehole.projectName = projectName;
                borehole.user_id = userId;
                borehole.operator = uc.getOperatorDefault();
                borehole.nadzor = uc.getNadzorDefault();
                borehole.typWiercenia = uc.getDrillTypeDefault();
                borehole.typWiertnicy = uc.getDrillerTypeDefault();
                borehole.isoLayers = new ArrayList<>();
                borehole.layers = new ArrayList<>();
                boreholes.add(borehole);
            }
            rdbi.getBoreholeDao().insertMultiple(boreholes);
        } else if (UiMessages.isCoreType(type)) {
            List<Core> cores = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                // Points with a missing or non-positive step, or a diameter not found in
                // GeotechConstants.coreDiameterNames, are skipped with one error message each. The
                // rest are still inserted, so the list passed to insertMultiple can be empty.
                if (point.coreStep == null || point.coreDiameter == null) {
                    UiMessages.showErrorMessage("Brak średnicy wiercenia lub długości kroku w badaniu " + point.name);
                    continue;
                } else if (point.coreStep <= 0 || UiMessages.indexOfString(GeotechConstants.coreDiameterNames, point.coreDiameter) == -1) {
                    UiMessages.showErrorMessage("Niepoprawna wartość średnicy lub kroku w badaniu " + point.name);
                    continue;
                }

                final Core core = Core.createCore();
                core.name = point.name;
                core.glebokoscOdwiertu = point.depth;
                core.komentarz = point.notes;
                core.rzedna_geo = point.Z;
                core.szerokosc_geo = point.X;
                core.dlugosc_geo = point.Y;
                core.dlugoscKroku = point.coreStep;
                core.srednica = point.coreDiameter;
                core.project_id = localProjectId;
                core.projectName = projectName;
                core.user_id = userId;
                core.operator = uc.getOperatorDefault();
                core.nadzor = uc.getNadzorDefault();
                core.typWiercenia = uc.getDrillTypeDefault();
                core.typWiertnicy = uc.getDrillerTypeDefault();
                core.coreLevels = new ArrayList<>();
                cores.add(core);
            }
            rdbi.getCoreDao().insertMultiple(cores);
        } else if (UiMessages.isCptType(type)) {
            List<CPT> cpts = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                final CPT cpt = CPT.createCPT();
                cpt.name = point.name;
                cpt.komentarz = point.notes;
                cpt.rzedna_geo = point.Z;
                cpt.szerokosc_geo = point.X;
                cpt.dlugosc_geo = point.Y;
                cpt.project_id = localProjectId;
                cpt.projectName = projectName;
                cpt.user_id = userId;
                cpt.operator = uc.getOperatorDefault();
                cpt.nadzor = uc.getNadzorDefault();
                cpt.levels = new ArrayList<>();
                // Starting levels are generated only for a positive depth; a null or zero depth
                // leaves the level list empty.
                if (point.depth != null && point.depth > 0)
                    cpt.fillInitialCPTLevels(point.depth);

                cpts.add(cpt);
            }
            rdbi.getCptDao().insertMultiple(cpts);
        } else if (UiMessages.isDpType(type)) {
            List<DPX> dpxs = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                final DPX dpx = DPX.createDpx();
                dpx.name = point.name;
                dpx.komentarz = point.notes;
                dpx.rzedna_geo = point.Z;
                dpx.szerokosc_geo = point.X;
                dpx.dlugosc_geo = point.Y;
                dpx.project_id = localProjectId;
                dpx.projectName = projectName;
                dpx.user_id = userId;
                dpx.levels = new ArrayList<>();
                if (point.depth != null && point.depth > 0)
                    dpx.fillInitialDpxLevels(point.depth);

                dpxs.add(dpx);
            }
            rdbi.getDpxDao().insertMultiple(dpxs);
        } else if (UiMessages.isLpdType(type)) {
            List<LPD> lpds = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                final LPD lpd = LPD.createLPD();
                lpd.name = point.name;
                lpd.komentarz = point.notes;
                lpd.rzedna_geo = point.Z;
                lpd.szerokosc_geo = point.X;
                lpd.dlugosc_geo = point.Y;
                lpd.project_id = localProjectId;
                lpd.projectName = projectName;
                lpd.user_id = userId;
                lpd.levels = new ArrayList<>();
                lpds.add(lpd);
            }
            rdbi.getLpdDao().insertMultiple(lpds);
        } else if (UiMessages.isVssType(type)) {
            List<VSS> vsss = new ArrayList<>();
            for (GroupProjectPoint point : points) {
                // Only vssType 25, 35 or 45 is accepted. Null or any other value skips that point
                // with a message, and the remaining points are still inserted.
                if (point.vssType == null || (point.vssType != 25 && point.vssType != 35 && point.vssType != 45)) {
                    UiMessages.showErrorMessage("Brak zadanego ciśnienia w badaniu " + point.name);
                    continue;
                }
                final VSS vss = VSS.createVSS();
                vss.name = point.name;
                vss.komentarz = point.notes;
                vss.rzedna_geo = point.Z;
                vss.szerokosc_geo = point.X;
                vss.dlugosc_geo = point.Y;
                vss.vssType = point.vssType;
                vss.project_id = localProjectId;
                vss.projectName = projectName;
                vss.user_id = userId;
                vss.levels = new ArrayList<>();
                vsss.add(vss);
            }
            rdbi.getVssDao().insertMultiple(vsss);
        }
    }

    //Serializuje projekt do postaci Json
    private static void putProjectJson(ObjectMapper mapper, ObjectNode rootNode, Project project) {
        try {
            // writeValueAsString produces text, so "project" holds an escaped JSON string inside
            // rootNode. On failure only a log entry is written, and rootNode is left without the
            // field.
            rootNode.put("project", mapper.writeValueAsString(project));

        } catch (JsonProcessingException e) {
            Log.e("JSON CONVERSION ERROR", "Could not convert project object to string");
            e.printStackTrace();
        }
    }

    //Wewnętrzne
    private static <T> List<T> parseListOf(String jsonList, Class<T> clazz) throws JsonProcessingException {
        final ObjectMapper rd = new ObjectMapper();
        rd.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // T is erased at runtime, so the anonymous TypeReference overrides getType to build
        // List<clazz> from the mapper's type factory; without this, Jackson would fill the list
        // with maps instead of clazz objects. Unknown JSON fields are ignored here, unlike in
        // parseGroupPoints and parseGroupProjects, which keep Jackson's default of failing on
        // them.
        return rd.readValue(jsonList, new TypeReference<List<T>>() {
            @Override
            public Type getType() {
                return rd.getTypeFactory().constructCollectionType(List.class, clazz);
            }
        });
    }

    /**
     * Scans with the iterator so the first match can be removed in place, which means the iterable
     * must support Iterator.remove. Returns null when nothing matches, so a matched null element
     * looks the same as no match.
     */
    public static <T> T findAndRemove(Iterable<? extends T> in, Predicate<? super T> p) {
        for (Iterator<? extends T> inIt = in.iterator(); inIt.hasNext(); ) {
            final T next = inIt.next();
            if (p.test(next)) {
                inIt.remove();
                return next;
            }
        }
        return null;
    }

    /**
     * Pobiera projekty grupowe z serwera.
     * @return Pobrane projekty grupowe.
     */
    public static List<GroupProject> fetchGroupProjects() {
        // Waits for downloadGroupProjects on a new thread. A null result means failure: either the
        // download returned null after showing a message, or the wait itself failed and the
        // exception was dropped without a message.
        FutureTask<List> tsk = new FutureTask<>(ProjectRemoteManager::downloadGroupProjects);
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(tsk);
        try {
            return tsk.get();
        } catch (ExecutionException | InterruptedException ignored){

        }
        return null;
    }

    public static List<GroupProjectPoint> parseGroupPoints(String jsonArray) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        // The empty anonymous subclass keeps the full List<GroupProjectPoint> type for Jackson;
        // unknown properties in the JSON make this throw.
        return mapper.readValue(jsonArray, new TypeReference<List<GroupProjectPoint>>() {
        });
    }

    private static List<GroupProject> parseGroupProjects(String jsonArray) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(jsonArray, new TypeReference<List<GroupProject>>() {
        });
    }

    private static void showAddedGroupProjects(StringBuilder builder) {
        UiMessages.showSuccessMessage("Dodano projekt grupowy: " + builder);
    }

    private static Boolean addGroupProjectToDb(GroupProject groupProject) throws JsonProcessingException {
        RoomDBInstance rdbi = RoomDBInstance.getInstance();
        PreferencesHelper uc = new PreferencesHelper(AppController.appContext);
        StringBuilder builder = new StringBuilder();
        // Iso group projects are accepted only for the sand type, while a non-iso or null-iso
        // project is accepted for any type. Example: iso true with a CPT type falls to the
        // invalid-type error and returns false.
        if ((groupProject.iso == null || !groupProject.iso) || UiMessages.isSandType(groupProject.type)) {
            // Duplicates are detected by masterId for the current user, so adding the same group
            // project again only shows a warning.
            if (!rdbi.getProjectDao().groupProjectAlreadyAdded(groupProject.masterId, uc.getUidInt())) {
                Project p = new Project(groupProject.project_name, uc.getUidInt(),
                        groupProject.inwestor, groupProject.zleceniodawca, groupProject.rejon, groupProject.miasto,
                        groupProject.gmina, groupProject.powiat, groupProject.projectDate,
                        uc.getEmail(), groupProject.type, groupProject.master, groupProject.iso, groupProject.masterId, groupProject.masterId);
                Long insertedId = rdbi.getProjectDao().insertProject(p);

                // A negative insertedId shows a warning and adds nothing to builder. The method
                // still returns true below, because only the already-added check decides the
                // result.
                if (insertedId >= 0) {
                    builder.append(groupProject.project_name).append(" - ").append(groupProject.master).append("\n");
                    if (groupProject.points != null)
                        ProjectRemoteManager.insertGroupPoints(groupProject.points, groupProject.type, insertedId, groupProject.project_name, groupProject.iso);
                } else {
                    UiMessages.showWarningMessage("Dodanie projektu " + groupProject.project_name + " nie jest możliwe gdyż taki projekt już istnieje.");
                }

                if (!builder.toString().isEmpty()) {
                    // This runs on the executor thread, so the success message is posted to the
                    // current activity's UI thread; builder is non-empty only when the insert
                    // succeeded.
                    AppController.getCurrentActivity().runOnUiThread(() -> ProjectRemoteManager.showAddedGroupProjects(builder));
                }
                return true;
            } else {
                UiMessages.showWarningMessage("Projekt już został wcześniej dodany: " + groupProject.project_name);
            }
        } else {
            UiMessages.showErrorMessage("Niepoprawny typ badania. Nie udało się dodać projektu: " + groupProject.project_name);
        }
        return false;
    }

    private static List downloadGroupProjects()
    {
        PreferencesHelper uc = new PreferencesHelper(AppController.appContext);
        GetGroupProjectsDto getGroupProjectsDto = new GetGroupProjectsDto();
        getGroupProjectsDto.email = uc.getEmail();
        getGroupProjectsDto.password = uc.getPassword();
        getGroupProjectsDto.getAllProjects = true;

        Call<GetGroupProjectsResponseDto> call = ApiClient.createService(RemoteApi.class)
                .request("/android/api/getGroupProjects", getGroupProjectsDto);

        Response<GetGroupProjectsResponseDto> response;
        try {
            // execute() blocks for the whole HTTP round trip; this method is called here only from
            // fetchGroupProjects, whose executor keeps that wait off the calling thread.
            response = call.execute();
        } catch (IOException e) {
            UiMessages.showErrorMessage((!UiMessages.isNetworkConnected())
                    ? "Nie udało się pobrać nowych grupowych projektów. Brak dostępu do internetu."
                    : "Nie udało się pobrać nowych grupowych projektów[C].");
            return null;
        }
        // isSuccessful covers HTTP 2xx codes; any other status shows the [N] message and returns
        // null.
        if (response.isSuccessful()) {
            try {
                GetGroupProjectsResponseDto rsp = response.body();

                // A successful status still carries the server's own error flag. When it is set,
                // the server's message is shown and null is returned; otherwise data is parsed as
                // the list of group projects.
                if (!rsp.error) {
                    return ProjectRemoteManager.parseGroupProjects(rsp.data);
                }
                UiMessages.showErrorMessage(rsp.message);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                Log.i("Project remote manager", e.getMessage());
                UiMessages.showErrorMessage("Nie udało się odczytać nowych grupowych projektów[J].");
            }
        } else {
            UiMessages.showErrorMessage("Nie udało się odczytać nowych grupowych projektów[N].");
        }
        return null;
    }

    //Importuje brakujące punkty z zewnętrznego źródła
    private static Boolean importProjectElements(Project project, String requestedElements) {

        long localProjectID = project.id;
        String projectType = project.projectType;

        final RoomDBInstance rdbi = RoomDBInstance.getInstance();

        try {
            // The local project's type selects the entity class. Incoming elements are parsed as
            // that class and merged with the project's existing ones by prepareElements, and only
            // a non-empty result is inserted.
            if (UiMessages.isSandType(projectType)) {
                List<Borehole> boreholes = parseListOf(requestedElements, Borehole.class);
                List<Borehole> localBoreholes = rdbi.getBoreholeDao().getAllProjectBoreholesSimpleList(localProjectID);
                boreholes = prepareElements(boreholes, localBoreholes, localProjectID, project.user_id, project.nazwa);
                if (!boreholes.isEmpty()) rdbi.getBoreholeDao().insertMultiple(boreholes);
            } else if (UiMessages.isDpType(projectType)) {
                List<DPX> dpxes = parseListOf(requestedElements, DPX.class);
                List<DPX> localDpxes = rdbi.getDpxDao().getAllProjectDPXsSimpleList(localProjectID);
                dpxes = prepareElements(dpxes, localDpxes, localProjectID, project.user_id, project.nazwa);
                if (!dpxes.isEmpty()) rdbi.getDpxDao().insertMultiple(dpxes);
            } else if (UiMessages.isCptType(projectType)) {
                List<CPT> cpts = parseListOf(requestedElements, CPT.class);
                List<CPT> localCpts = rdbi.getCptDao().getAllProjectCPTsSimpleList(localProjectID);
                cpts = prepareElements(cpts, localCpts, localProjectID, project.user_id, project.nazwa);
                if (!cpts.isEmpty()) rdbi.getCptDao().insertMultiple(cpts);
            } else if (UiMessages.isLpdType(projectType)) {
                List<LPD> lpds = parseListOf(requestedElements, LPD.class);
                List<LPD> localLpds = rdbi.getLpdDao().getAllProjectLPDsSimpleList(localProjectID);
                lpds = prepareElements(lpds, localLpds, localProjectID, project.user_id, project.nazwa);
                if (!lpds.isEmpty()) rdbi.getLpdDao().insertMultiple(lpds);
            } else if (UiMessages.isVssType(projectType)) {
                List<VSS> vsses = parseListOf(requestedElements, VSS.class);
                List<VSS> localVsses = rdbi.getVssDao().getAllProjectVSSsSimpleList(localProjectID);
                vsses = prepareElements(vsses, localVsses, localProjectID, project.user_id, project.nazwa);
                if (!vsses.isEmpty()) rdbi.getVssDao().insertMultiple(vsses);
            } else if (UiMessages.isCoreType(projectType)) {
                List<Core> cores = parseListOf(requestedElements, Core.class);
                List<Core> localCores = rdbi.getCoreDao().getAllProjectCoresSimpleList(localProjectID);
                cores = prepareElements(cores, localCores, localProjectID, project.user_id, project.nazwa);
                if (!cores.isEmpty()) rdbi.getCoreDao().insertMultiple(cores);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            // Only a JSON parse failure returns false; an unrecognised project type does nothing
            // and still returns true.
            return false;
        }
        return true;
    }

    private static Integer updateProjectGlobalId2(Long globalId, Project project) {
        final RoomDBInstance rdbi = RoomDBInstance.getInstance();
        // Writes the server's id onto the local project row matched by project.id and returns the
        // DAO's Integer result, which the caller does not use.
        return rdbi.getProjectDao().updateProjectGlobalId(globalId, project.id);
    }

    //Wywoływane po udanej próbie dodania projektu. Importuje z zewnętrznej bazy
    //brakujące elementy. W przeciwnym razie wyświetla komunikat błędu.
    private static void onProjectUploaded(Project project, JSONObject response) {
        try {
            if (!response.getBoolean("error")) {
                // -1 stands for an absent or non-numeric globalId, which skips the update.
                // Otherwise the update runs on its own executor and is awaited, so the id is
                // stored before any elements are imported below.
                Long globalId = response.optLong("globalId", -1);
                if (globalId != -1) {
                    FutureTask<Integer> updateTsk = new FutureTask<>(
                            () -> ProjectRemoteManager.updateProjectGlobalId2(globalId, project));
                    Executors.newSingleThreadExecutor().execute(updateTsk);
                    updateTsk.get();
                }

                String requestedElements = response.optString("sync", null);
                // Elements are merged only when the server sent "sync" and the project has a
                // masterId; the success message is shown whether or not anything was merged.
                if (requestedElements != null && project.masterId != null) {
                    importElementsAsync(requestedElements, project);
                }
                UiMessages.showSuccessMessage(response.getString("message"));
            } else {
                UiMessages.showErrorMessage(response.getString("message"));
            }
        } catch (JSONException|ExecutionException|InterruptedException e) {
            // Covers a missing "error" or "message" key and failures of either awaited task; each
            // of these shows the same generic error.
            e.printStackTrace();
            UiMessages.showErrorMessage("Błąd podczas dodawania projektu");
            Log.i("Project remote manager", e.getMessage());
        }
    }

    /**
     * getClass().equals matches TimeoutError exactly, so a subclass of it gets the generic [C]
     * message.
     */
    private static void onUploadError(VolleyError error) {
        // Only a TimeoutError gets the re-login hint.
        UiMessages.showErrorMessage((error.getClass().equals(TimeoutError.class)) ?
                "Nie udało się przesłać projektu. Jeżeli zmieniano ostatnio hasło należy ponownie zalogować się w aplikacji." :
                "Nie udało się przesłać projektu.[C]");
    }
}
