/*
 * Lists a project's elements (DPX, VSS, CPT and LPD probes, and boreholes or cores) in a
 * RecyclerView and turns gestures on each row into actions. A single tap opens the element in its
 * own activity and finishes the current one, a long press asks to delete it along with its photo
 * folder, and a double tap renames it (for a Core it also edits step length and diameter). All
 * database work goes through one single-thread executor per adapter, so deletes and renames run in
 * the order they were submitted. The rename and the CPT check block the UI thread until their
 * result arrives. The list given to the constructor is kept as is and later cleared and refilled
 * by replaceItems.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.CPTLevel;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;

import app.data.GeotechConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public class ProjectElementsAdapter extends RecyclerView.Adapter<ProjectElementsAdapter.ProjectElementViewHolder>
{
    /**
     * The caller's own list object, not a copy; replaceItems clears and refills it in place.
     */
    private final List <? extends ProjectElementBase> items;
    private final LayoutInflater inflater;
    private final String projectType;
    private final RoomDBInstance roomDb;
    private final Activity activity;
    /**
     * A single worker thread, so database tasks from this adapter never run concurrently and keep
     * submission order.
     */
    private final ExecutorService executor;
    /**
     * Supplies the user's email for photo folder paths and the user id for ownership checks.
     */
    private final PreferencesHelper session;

    public ProjectElementsAdapter( List <? extends ProjectElementBase> collection, Activity activity )
    {
        this.items = collection;
        this.inflater = (LayoutInflater)AppController.appContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.activity = activity;
        this.roomDb = RoomDBInstance.getInstance();
        this.executor = Executors.newSingleThreadExecutor();
        this.session = new PreferencesHelper( AppController.appContext );
        // The activity must be a ProjectActivity, otherwise this cast throws ClassCastException.
        this.projectType = ( ( ProjectActivity ) activity ).projectType;
    }

    /**
     * Elements count as the same row when their names match, and as unchanged when equals says so.
     */
    class ProjectElementDiffCallback extends DiffUtil.Callback
    {
        private final List <? extends ProjectElementBase> oldList;
        private final List <? extends ProjectElementBase> newList;

        public ProjectElementDiffCallback( List <? extends ProjectElementBase> oldList, List <? extends ProjectElementBase> newList )
        {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize()
        {
            return oldList.size();
        }

        @Override
        public int getNewListSize()
        {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame( int oldItemPosition, int newItemPosition )
        {
            // Objects.equals lets a null name match another null name without throwing.
            return Objects.equals( oldList.get( oldItemPosition ).name, newList.get( newItemPosition ).name );
        }

        @Override
        public boolean areContentsTheSame( int oldItemPosition, int newItemPosition )
        {
            return oldList.get( oldItemPosition ).equals( newList.get( newItemPosition ) );
        }
    }

    @Override
    public void onBindViewHolder( @NonNull ProjectElementViewHolder holder, int position )
    {
        holder.bindElement( items.get( position ) );
    }

    @NonNull
    @Override
    public ProjectElementViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View v = inflater.inflate(R.layout.project_elements_list, parent, false );
        return new ProjectElementsAdapter.ProjectElementViewHolder( v );
    }

    /**
     * If the stored list is null the call does nothing, and the view is not updated.
     */
    public <Element extends ProjectElementBase> void replaceItems( List <Element> items )
    {
        if ( this.items != null )
        {
            // The diff has to be computed before clear(), because the callback reads this.items
            // directly and would otherwise see an empty old list.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff( new ProjectElementDiffCallback( this.items, items ) );
            this.items.clear();
            ( ( List <ProjectElementBase> ) this.items ).addAll( items );
            // Sends fine-grained insert, remove, move and change events to the RecyclerView
            // instead of redrawing everything.
            result.dispatchUpdatesTo( this );
        }
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    public class ProjectElementViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Filled in by ButterKnife.bind at the end of the constructor, so it is null before that
         * call.
         */
        @BindView( R.id.borehole_list_element_name )
        public TextView elementName;
        /**
         * The item last bound to this row; the long-press and double-tap handlers act on it, while
         * a single tap reads the adapter position instead.
         */
        public ProjectElementBase element;

        public ProjectElementViewHolder( View itemView )
        {
            super( itemView );
            // A single tap opens, a long press deletes, and a double tap edits;
            // onSingleTapConfirmed waits until a double tap has been ruled out.
            GestureDetector gestureDetector = new GestureDetector( activity, new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapConfirmed( MotionEvent e )
                {
                    int i = getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder is not bound to a position,
                    // so such taps, and out-of-range positions, are ignored.
                    if ( i < 0 || i >= items.size() ) return super.onSingleTapConfirmed( e );
                    ProjectElementBase item = items.get( i );

                    // Probe types open ProbeActivity; every other element is treated as a Borehole
                    // or Core and opened with its depth.
                    if ( item instanceof DPX || item instanceof VSS || item instanceof CPT || item instanceof LPD )
                    {
                        openProbe( item );
                        return super.onSingleTapConfirmed( e );
                    }
                    // Boreholes give their profile depth and cores their drilling depth, and that
                    // value is passed on as the depth extra.
                    Double depth = 0.0;

                    if( item instanceof Borehole )
                        depth = ((Borehole)item).glebokoscProfilu;
                    else depth = ((Core)item).glebokoscOdwiertu;

                    openBorehole( item, depth );
                    return super.onSingleTapConfirmed( e );
                }

                @Override
                public void onLongPress( MotionEvent e )
                {
                    // Example: on a 2000 x 1080 px screen the dialog is at least 240 px high and
                    // 972 px wide.
                    int alertHeight = (int)(AppController.appContext.getResources().getDisplayMetrics().heightPixels * 0.12);
                    int alertWidth = (int)(AppController.appContext.getResources().getDisplayMetrics().widthPixels * 0.9);
                    AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                    LayoutInflater inflater = activity.getLayoutInflater();
                    final View explicitRemoveAlert = inflater.inflate( R.layout.remove_explicit_alert, null );
                    final Button removalBtn = ( Button ) explicitRemoveAlert.findViewById( R.id.remove_btn );
                    final Button abortBtn = ( Button ) explicitRemoveAlert.findViewById( R.id.abort_remove_btn );
                    final TextView name = ( TextView ) explicitRemoveAlert.findViewById( R.id.remove_name_label );

                    // Boreholes and cores are named "odwiert", every other element "sondowanie".
                    name.setText( "Czy chcesz usunąć " + ( element instanceof Borehole || element instanceof Core ? "odwiert " : "sondowanie " ) + element.name );

                    explicitRemoveAlert.setMinimumHeight( alertHeight );
                    explicitRemoveAlert.setMinimumWidth( alertWidth );

                    builder.setView( explicitRemoveAlert );

                    final AlertDialog explicitRemoveAlertDialog = builder.create();

                    explicitRemoveAlertDialog.show();

                    removalBtn.setOnClickListener( ( view ) ->    //REMOVE BUTTON
                    {
                        // The photo folder path depends on the project's database version; when it
                        // cannot be read the folder stays, an error is shown, and the database row
                        // is still deleted below.
                        Integer pht = CameraActivity.fetchDbVersion( element.project_id );
                        if ( pht != null )
                        {
                            Path projectDir = Paths.get( CameraActivity.buildProjectDir( AppController.appContext.getFilesDir(), session.getEmail(), element.projectName, element.name, String.valueOf( element.project_id ), pht ) );
                            if ( Files.exists( projectDir ) )
                                CameraActivity.deleteRecursively( projectDir.toFile() );
                        }
                        else UiMessages.showErrorMessage( "Błąd odczytu wersji projektu [PHT_RM]" );

                        // The row is deleted on the worker thread and nothing waits for it. Core
                        // is tested before the final else, which casts everything left to
                        // Borehole.
                        executor.execute( () ->
                        {
                            if ( element instanceof DPX ) roomDb.getDpxDao().deleteDPX( ( DPX ) element );
                            else if ( element instanceof CPT ) roomDb.getCptDao().deleteCPT( ( CPT ) element );
                            else if ( element instanceof VSS ) roomDb.getVssDao().deleteVSS( ( VSS ) element );
                            else if ( element instanceof LPD ) roomDb.getLpdDao().deleteLPD( ( LPD ) element );
                            else if ( element instanceof Core ) roomDb.getCoreDao().deleteCore( ( Core ) element );
                            else roomDb.getBoreholeDao().deleteBorehole( ( Borehole ) element );
                        } );

                        explicitRemoveAlertDialog.dismiss();
                    } );
                    abortBtn.setOnClickListener( ( view ) -> //ABORT BUTTON
                    {
                        explicitRemoveAlertDialog.dismiss();
                    } );
                    super.onLongPress( e );
                }

                @Override
                public boolean onDoubleTap( MotionEvent e )
                {
                    // Core dialogs are taller because they also hold step and diameter fields;
                    // e.g. 0.22 x 2000 px = 440 px versus 340 px for other elements.
                    int alertHeight = (int)( ( element instanceof Core ? 0.22d : 0.17d ) * AppController.appContext.getResources().getDisplayMetrics().heightPixels );
                    int alertWidth = (int)( 0.9d * AppController.appContext.getResources().getDisplayMetrics().widthPixels );
                    AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                    LayoutInflater inflater = activity.getLayoutInflater();
                    final View changeNameAlert = element instanceof Core ? inflater.inflate( R.layout.change_core_data, null ) : inflater.inflate( R.layout.change_borehole_name_alert, null );
                    inflater.inflate( R.layout.change_borehole_name_alert, null );
                    final Button changeBtn = ( Button ) changeNameAlert.findViewById( R.id.change_borehole_name_btn );
                    final Button abortBtn = ( Button ) changeNameAlert.findViewById( R.id.abort_change_name_btn );
                    final EditText name = ( EditText ) changeNameAlert.findViewById( R.id.borehole_current_name_edit );
                    // Both stay null unless the element is a Core.
                    EditText step = null;
                    Spinner diameters = null;

                    if ( element instanceof Core )
                    {
                        step = ( EditText ) changeNameAlert.findViewById( R.id.step );
                        diameters = ( Spinner ) changeNameAlert.findViewById( R.id.diameter_spinner );

                        ArrayAdapter diametersAdapter = new ArrayAdapter<>( AppController.appContext, R.layout.spinner_element_layout_soil_centre, GeotechConstants.coreDiameterNames );
                        diametersAdapter.setDropDownViewResource( R.layout.spinner_element_layout_soil_centre );
                        diameters.setAdapter( diametersAdapter );

                        Core c = ( Core ) element;

                        step.setText( c.dlugoscKroku.toString() );
                        // Preselects the spinner entry whose text equals the core's stored
                        // diameter.
                        diameters.setSelection( UiMessages.indexOfString( GeotechConstants.coreDiameterNames, c.srednica ) );
                    }

                    // The old name is captured before editing, because it is the key for both the
                    // database update and the old photo folder.
                    final String currentName = elementName.getText().toString();

                    name.setText( elementName.getText() );

                    changeNameAlert.setMinimumHeight( alertHeight );
                    changeNameAlert.setMinimumWidth( alertWidth );

                    builder.setView( changeNameAlert );

                    final AlertDialog changeNameAlertDialog = builder.create();

                    changeNameAlertDialog.show();

                    // step and diameters are reassigned after declaration, so they are not
                    // effectively final and cannot be captured by the lambda directly; the
                    // references wrap them.
                    AtomicReference <EditText> rstep = new AtomicReference <>( step );
                    AtomicReference <Spinner> rdiameters = new AtomicReference <>( diameters );

                    changeBtn.setOnClickListener( ( view ) ->    //CHANGE BUTTON
                    {
                        // Names containing quote characters are rejected before any database work.
                        if ( UiMessages.containsQuote( name.getText().toString() ) )
                        {
                            UiMessages.showErrorMessage( "Nazwa otworu nie może zawierać znaków \" , ' oraz `" );
                            return;
                        }

                        // Elements owned by another user id cannot be edited; a null owner id
                        // counts as editable.
                        if ( element.global_user_id != null && element.global_user_id != session.getUidInt() )
                        {
                            UiMessages.showErrorMessage( "Nie możesz edytować badań przeprowadzonych przez innego użytkownika." );
                            return;
                        }

                        // Picks the rename call by element type; Borehole and Core both fall
                        // through to the borehole call, and the Core case is replaced just below.
                        FutureTask <Boolean> updateOp = element instanceof DPX ? new FutureTask <>( () ->
                                roomDb.getDpxDao().updateDPXName( element.project_id, currentName, name.getText().toString() ) ) :
                                element instanceof CPT ? new FutureTask <>( () ->
                                        roomDb.getCptDao().updateCPTName( element.project_id, currentName, name.getText().toString() ) ) :
                                        element instanceof VSS ? new FutureTask <>( () ->
                                                roomDb.getVssDao().updateVSSName( element.project_id, currentName, name.getText().toString() ) ) :
                                                element instanceof LPD ? new FutureTask <>( () ->
                                                        roomDb.getLpdDao().updateLPDName( element.project_id, currentName, name.getText().toString() ) ) :
                                                        new FutureTask <>( () -> roomDb.getBoreholeDao().updateBoreholeName( element.project_id, currentName, name.getText().toString() ) );

                        if ( element instanceof Core )
                        {
                            // For a Core, the name, diameter and step are all written in one
                            // update.
                            updateOp = new FutureTask <>( () ->     //SHADOW PREVIOUS FUTURETASK INSTANCE
                            {
                                Core c = ( Core ) element;
                                String didiameter = c.srednica;
                                Double step2 = c.dlugoscKroku;

                                try
                                {
                                    // If the step text does not parse, the core's current step
                                    // length is kept.
                                    step2 = Double.valueOf( rstep.get().getText().toString() );
                                } catch ( NumberFormatException ex )
                                {
                                    ex.printStackTrace();
                                }

                                if ( rdiameters.get() != null )
                                    didiameter = GeotechConstants.coreDiameterNames[ rdiameters.get().getSelectedItemPosition() ];

                                return roomDb.getCoreDao().updateCoreData( element.project_id, currentName, name.getText().toString(), didiameter, step2 );
                            } );
                        }

                        // Queued on the worker thread, but get() below blocks the UI thread until
                        // the task has run.
                        executor.execute( updateOp );
                        boolean result;

                        try
                        {
                            result = updateOp.get();

                            // false is read as the new name already existing, and the dialog stays
                            // open.
                            if ( !result )
                            {
                                boolean isBoreholeLike = element instanceof Borehole || element instanceof Core;
                                String message = isBoreholeLike ? "Odwiert o nazwie " : "Sondowanie o nazwie ";

                                message += name.getText().toString();
                                message += " już istnieje";

                                UiMessages.showErrorMessage( message );
                                return;
                            }

                            // After a successful rename, the photo folder is moved from the old
                            // name to the new one, using the same path scheme as in the delete
                            // handler.
                            Integer pht = CameraActivity.fetchDbVersion( element.project_id );

                            if ( pht != null )
                            {
                                Path oldDir = Paths.get( CameraActivity.buildProjectDir( AppController.appContext.getFilesDir(), session.getEmail(), element.projectName, currentName, String.valueOf( element.project_id ), pht ) );

                                // REPLACE_EXISTING overwrites whatever sits at the new path;
                                // nothing is moved if the old folder is missing.
                                if ( Files.exists( oldDir ) )
                                    Files.move( oldDir, Paths.get( CameraActivity.buildProjectDir( AppController.appContext.getFilesDir(), session.getEmail(), element.projectName, name.getText().toString(), String.valueOf( element.project_id ), pht ) ), StandardCopyOption.REPLACE_EXISTING );
                            }
                            else UiMessages.showErrorMessage( "Błąd odczytu wersji projektu [PHT]" );
                        } catch ( InterruptedException | ExecutionException | IOException ex )
                        {
                            // On failure the dialog stays open so the user can retry or abort.
                            UiMessages.showErrorMessage( "Błąd podczas zmiany nazwy odwiertu" );
                            ex.printStackTrace();
                            return;
                        }

                        // Only reached on success, or when the version lookup failed after the
                        // database rename.
                        changeNameAlertDialog.dismiss();
                    } );

                    abortBtn.setOnClickListener( ( view ) -> //ABORT BUTTON
                    {
                        changeNameAlertDialog.dismiss();
                    } );

                    return super.onDoubleTap( e );
                }
            } );

            itemView.setOnTouchListener( new View.OnTouchListener()
            {
                public boolean onTouch( View v, MotionEvent event )
                {
                    gestureDetector.onTouchEvent( event );
                    // Returning true consumes every event, so the detector sees complete gesture
                    // sequences and the row gets no default click handling.
                    return true;
                }
            } );

            // Runs after the listeners are set up but before any bind; elementName is null until
            // this call.
            ButterKnife.bind( this, itemView );
        }

        void bindElement( ProjectElementBase item )
        {
            // A null item leaves the row showing whatever it displayed before.
            if ( item != null )
            {
                elementName.setText( item.name );
                element = item;

                AppCompatImageView iconView = ( ( AppCompatImageView ) itemView.findViewById( R.id.project_element_icon ) );

                // Borehole and core projects use the borehole icon and all other projects use the
                // probe icon; either one is shown locked when another user owns the element.
                if ( UiMessages.isSandType( projectType ) || UiMessages.isCoreType( projectType ) )
                {
                    // The icon is set on every bind, so a recycled view does not keep the locked
                    // icon from an earlier row.
                    iconView.setImageResource( element.global_user_id == null || element.global_user_id == session.getUidInt() ? R.drawable.boreholes_list_element_icon : R.drawable.boreholes_list_element_icon_locked );
                }
                else iconView.setImageResource( element.global_user_id == null || element.global_user_id == session.getUidInt() ? R.drawable.sondowanie_icon : R.drawable.sondowanie_icon_locked );
            }
        }

        void openBorehole( ProjectElementBase element, Double depth )
        {
            // Core projects open CoreActivity, all other projects BoreholeActivity, with the same
            // extras.
            Intent borehole = UiMessages.isCoreType( projectType ) ? new Intent( activity, CoreActivity.class ) : new Intent( activity, BoreholeActivity.class );

            borehole.putExtra( GeotechConstants.projectNameKey, element.projectName );
            borehole.putExtra( GeotechConstants.projectIdKey, element.project_id );
            borehole.putExtra( GeotechConstants.boreholeNameKey, element.name );
            borehole.putExtra( GeotechConstants.boreholeDepthKey, depth );
            // Marks the borehole as existing, so the target activity treats it as already saved.
            borehole.putExtra( GeotechConstants.boreholeExistsKey, true );
            borehole.putExtra( GeotechConstants.testTypeKey, projectType );
            activity.startActivity( borehole );
            // The current activity is finished, so going back does not return to this list.
            activity.finish();
        }

        void openProbe( ProjectElementBase element )
        {
            // For CPT projects the stored CPT is loaded first, and every level's soil type must
            // pass checkGroundExists; the probe is not opened if any level fails.
            if ( UiMessages.isCptType( projectType ) )
            {
                FutureTask <CPT> task = new FutureTask <>( () -> fetchCpt( element ) );
                executor.execute( task );

                try
                {
                    CPT cpt = task.get();
                    // A null CPT skips the check and the probe still opens; a null levels list
                    // throws NullPointerException, which is reported below.
                    if ( cpt != null )
                        for ( CPTLevel l : cpt.levels )
                            if ( !UiMessages.checkGroundExists( l.grunt ) ) return;
                } catch ( InterruptedException | ExecutionException | NullPointerException ex )
                {
                    UiMessages.showErrorMessage( "Odczyt sondowania nie powiódł sie! Raport: " + ex.getMessage() );
                    ex.printStackTrace();
                    return;
                }
            }

            // Probes use the DPX name and existence keys for every probe type.
            Intent probe = new Intent( activity, ProbeActivity.class );

            probe.putExtra( GeotechConstants.projectNameKey, element.projectName );
            probe.putExtra( GeotechConstants.projectIdKey, element.project_id );
            probe.putExtra( GeotechConstants.dpxNameKey, element.name );
            probe.putExtra( GeotechConstants.dpxExistsKey, true );
            probe.putExtra( GeotechConstants.testTypeKey, projectType );
            activity.startActivity( probe );
            activity.finish();
        }

        /**
         * Called only on the worker thread; the lookup uses the project id and element name.
         */
        private CPT fetchCpt( ProjectElementBase element )
        {
            return roomDb.getCptDao().getCPT( element.project_id, element.name );
        }
    }
}
