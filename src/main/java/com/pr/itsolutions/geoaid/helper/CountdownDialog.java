/*
 * Shows a two-minute countdown in a dialog, and constructing the object shows the dialog and
 * starts the timer at once. A CountDownTimer ticks about once a second, adds one to elapsedSeconds
 * on a progress bar scaled 0 to 120, and shows the seconds left. The dialog closes when time runs
 * out or when the stop button cancels the timer.
 */
package com.pr.itsolutions.geoaid.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.itsolutions.geotech.R;

public class CountdownDialog {

    CountDownTimer timer;
    TextView timerText;
    ProgressBar progressBar;
    Button stopButton;
    Activity activity;
    int elapsedSeconds = 0;

    public CountdownDialog(Activity activity)
    {
        this.activity = activity;
        showCountdown();
    }

    private void stopTimer(final AlertDialog dialog, View buttonView)
    {
        // Guards the cancel in case the timer field has not been set.
        if (timer!=null)
        {
            timer.cancel();
        }
        dialog.cancel();
    }

    private void showCountdown()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.cpt_countdown_timer, null);
        stopButton = (Button)view.findViewById(R.id.stop_timer_button);
        timerText = (TextView)view.findViewById(R.id.tv_timer);
        progressBar = (ProgressBar)view.findViewById(R.id.view_progress_bar);
        // 120 steps match two minutes of one-second ticks, so elapsedSeconds fills the bar by the
        // end.
        progressBar.setMax(120);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // Turns the bar a quarter turn counter-clockwise around its centre, and fillAfter keeps it
        // turned once the animation ends.
        final Animation an = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an.setFillAfter(true);
        progressBar.startAnimation(an);

        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(120);
        elapsedSeconds = 0;
        // 60000*2 ms is 120 s in total, with onTick called about every 1000 ms.
        timer = new CountDownTimer(60000*2, 1000)
        {
            public void onFinish()
            {
                progressBar.setProgress(elapsedSeconds);
                dialog.cancel();
            }

            public void onTick(long millisUntilFinished)
            {
                elapsedSeconds+=1;
                progressBar.setProgress(elapsedSeconds);
                // Integer division gives whole seconds left, so 119500 ms shows 119. Any value
                // below 120 passes through % 120 unchanged.
                int timerVal = (int) (millisUntilFinished / 1000) % 120;
                timerText.setText(String.valueOf(timerVal));
            }
        };

        stopButton.setOnClickListener(v -> stopTimer(dialog, v));
        dialog.show();
        timer.start();
    }
}
